/*
 * Delivers the ObjectActionDialog that was picked in a dialog.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.ObjectActionDialog;

public interface ISelectedActionOnDialog {
    void onSelectedAction(ObjectActionDialog actionDialog);
}
