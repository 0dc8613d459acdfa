/*
 * Hands the implementer the GolferMini that was selected.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.GolferMini;

public interface ISelectedGolfer {
    void onSelectedGolfer(GolferMini golferMini);
}
