/*
 * Carries the changed FlightGolfer list; the reference is kept as passed in, so the getter returns
 * that same list, not a copy.
 */
package vn.com.cyretro.event;

import java.util.List;

import vn.com.cyretro.model.FlightGolfer;

/**
 * Mô tả: sự kiện change flight golfer
 **/

public class OnChangedFlightGolferEvent {

    private List<FlightGolfer> mFlightGolfers;

    public OnChangedFlightGolferEvent(List<FlightGolfer> mFlightGolfers) {
        this.mFlightGolfers = mFlightGolfers;
    }

    public List<FlightGolfer> getFlightGolfers() {
        return mFlightGolfers;
    }

}
