/*
 * Single callback that receives the GroupProfileTimelineActionEnum value of the clicked action.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.util.GolfHCPEnum;

public interface IHeaderGroupTimelineListener {
    void onActionClickListener(GolfHCPEnum.GroupProfileTimelineActionEnum actionEnum);
}
