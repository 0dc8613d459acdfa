/*
 * Delivers an ObjectSelectFlightGolfer that describes the chosen flight golfer.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.ObjectSelectFlightGolfer;

public interface ISelectFlightGolfer {
    void selectedFlightGolfer(ObjectSelectFlightGolfer objectSelectFlightGolfer);
}
