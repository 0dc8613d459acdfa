/*
 * Defines five lead statuses with codes 0–4 and converts between codes, constants and localized
 * status names. getCapacity turns a code into a constant, and the two getStatusName overloads
 * return the same resource for a constant and its code.
 */
package vn.com.cyretro.enums;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;

public enum LeadStatusType {
	NEW_LEAD(0), VERIFIED(1), INTERESTED(2), UN_INTERESTED(3), NO_VALUED(4);

	private final int value;

	LeadStatusType(int value) {

		this.value = value;

	}

	public int getValue() {

		return value;

	}

	/**
	 * Code 4 and every unknown code, negatives included, map to NO_VALUED.
	 */
	public static LeadStatusType getCapacity(int value) {

		switch (value) {

			case 0:

				return NEW_LEAD;

			case 1:

				return VERIFIED;

			case 2:

				return INTERESTED;

			case 3:

				return UN_INTERESTED;

			default:
				return NO_VALUED;

		}

	}

	public static String getStatusName(LeadStatusType capacity) {

		// A null argument throws NullPointerException at the switch; NO_VALUED is handled by the
		// default branch.
		switch (capacity) {

			case NEW_LEAD:

				return GolfHCPApplication.getContext().getString(R.string.potential_status_new);

			case UN_INTERESTED:

				return GolfHCPApplication.getContext().getString(R.string.potential_status_uninterested);

			case INTERESTED:

				return GolfHCPApplication.getContext().getString(R.string.potential_status_interested);

			case VERIFIED:

				return GolfHCPApplication.getContext().getString(R.string.potential_status_verified);

			default:
				return GolfHCPApplication.getContext().getString(R.string.potential_status_no_value);

		}

	}

	/**
	 * Works without building a constant: getStatusName(2) and getStatusName(INTERESTED) both read
	 * potential_status_interested, and codes above 3 or below 0 get the no-value label.
	 */
	public static String getStatusName(int value) {

		switch (value) {

			case 0:

				return GolfHCPApplication.getContext().getString(R.string.potential_status_new);

			case 1:

				return GolfHCPApplication.getContext().getString(R.string.potential_status_verified);

			case 2:

				return GolfHCPApplication.getContext().getString(R.string.potential_status_interested);

			case 3:

				return GolfHCPApplication.getContext().getString(R.string.potential_status_uninterested);

			default:
				return GolfHCPApplication.getContext().getString(R.string.potential_status_no_value);

		}

	}

}
