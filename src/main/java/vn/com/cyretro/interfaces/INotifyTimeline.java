/*
 * Callback that passes a Journal so the implementer can update its timeline.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.Journal;

public interface INotifyTimeline {
    void notifyTimeline(Journal journal);
}
