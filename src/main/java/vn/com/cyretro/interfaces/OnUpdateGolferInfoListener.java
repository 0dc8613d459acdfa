/*
 * Reports whether a golfer update succeeded, along with the resulting Golfer object.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.Golfer;

public interface OnUpdateGolferInfoListener {
    void onUpdateFinish(boolean isUpdateSuccess, Golfer updateGolfer);
}
