/*
 * Same shape as ISelectedGolfer: delivers the selected member's GolferMini.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.GolferMini;

public interface ISelectedMemberGroup {
    void onSelectedMember(GolferMini golferMini);
}
