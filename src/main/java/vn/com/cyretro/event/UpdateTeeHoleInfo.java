/*
 * Wraps a single TeeHole, set at construction and replaceable by the setter. The field is also
 * package-visible.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.model.TeeHole;

public class UpdateTeeHoleInfo {
    TeeHole teeHole;

    public UpdateTeeHoleInfo(TeeHole teeHole) {
        this.teeHole = teeHole;
    }

    public TeeHole getTeeHole() {
        return teeHole;
    }

    public void setTeeHole(TeeHole teeHole) {
        this.teeHole = teeHole;
    }
}
