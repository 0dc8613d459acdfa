package vn.com.cyretro.model;

/**
 * Carries a single flag saying whether a golf booking is involved.
 */
public class EventGolfBooking {
	private boolean isGolfBooking;

	/**
	 * @return the isGolfBooking
	 */
	public boolean isGolfBooking() {
		return isGolfBooking;
	}

	/**
	 * @param isGolfBooking the isGolfBooking to set
	 */
	public void setGolfBooking(boolean isGolfBooking) {
		this.isGolfBooking = isGolfBooking;
	}

	/**
	 * The flag must be given at construction; there is no no-arg constructor.
	 */
	public EventGolfBooking(boolean isGolfBookingCustom){
		this.isGolfBooking = isGolfBookingCustom;
	}
}
