/*
 * Wraps a FlightGolfer with selected and complete flags and a tab index.
 */
package vn.com.cyretro.model;

public class ObjectSelectFlightGolfer {
	private FlightGolfer flightGolfer;
	private boolean isSelected;
	private boolean isComplete;
	private int tabIndexNotify;
	

	public ObjectSelectFlightGolfer() {
		super();
	}

	/**
	 * Sets only the golfer and the selection; isComplete starts false and tabIndexNotify at 0, and
	 * the no-argument constructor also leaves flightGolfer null.
	 */
	public ObjectSelectFlightGolfer(FlightGolfer flightGolfer, boolean isSelected) {
		super();
		this.flightGolfer = flightGolfer;
		this.isSelected = isSelected;
	}

	public int getTabIndexNotify() {
		return tabIndexNotify;
	}

	public void setTabIndexNotify(int tabIndexNotify) {
		this.tabIndexNotify = tabIndexNotify;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public void setComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}

	public FlightGolfer getFlightGolfer() {
		return flightGolfer;
	}

	public void setFlightGolfer(FlightGolfer flightGolfer) {
		this.flightGolfer = flightGolfer;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
