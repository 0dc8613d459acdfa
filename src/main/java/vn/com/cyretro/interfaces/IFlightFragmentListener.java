/*
 * Single callback that receives a List of FlightGolfer objects to add.
 */
package vn.com.cyretro.interfaces;

import java.util.List;

import vn.com.cyretro.model.FlightGolfer;

public interface IFlightFragmentListener {
    void addFlightGolfer(List<FlightGolfer> flightGolfers);
}
