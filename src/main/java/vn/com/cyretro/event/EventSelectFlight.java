/*
 * Stores the given FlightGolfer list reference without copying, so later changes to that list show
 * through the getter; the setter replaces the reference outright.
 */
package vn.com.cyretro.event;

import java.util.List;

import vn.com.cyretro.model.FlightGolfer;

/**
 * @Description sự kiện lưu các Golfer cùng nhóm có sẵn
 */
public class EventSelectFlight {
    private List<FlightGolfer> lstOldFlightGolfer;
    public EventSelectFlight(List<FlightGolfer> lstFlights) {
        this.lstOldFlightGolfer = lstFlights;
    }

    public List<FlightGolfer> getLstOldFlightGolfer() {
        return lstOldFlightGolfer;
    }

    public void setLstOldFlightGolfer(List<FlightGolfer> lstOldFlightGolfer) {
        this.lstOldFlightGolfer = lstOldFlightGolfer;
    }
}
