/*
 * Ranks location levels from country (0) to ward (3) and maps a code or a level to a constant or a
 * localized label.
 */
package vn.com.cyretro.enums;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;

public enum KindLocation {
	CONTRY(0),
	PROVIDER(1),
	DISTRIC(2),
	WARD(3);
	int value;
	KindLocation(int value){
		this.value = value;
	}
	public int getValue(){
		return value;
	}
	
	/**
	 * Codes other than 1–3 fall back to CONTRY.
	 */
	public static KindLocation getKindLocation(int value){
		switch (value) {
		case 1:
			return PROVIDER;
		case 2:
			return DISTRIC;
		case 3:
			return WARD;
		default:
			return CONTRY;
		}
	}
	
	/********************************************************
	 * Description : Lay ten hien thi cho kind location
	 *********************************************************/
	public static String getNameDisplay(KindLocation kindLocation) {
		// CONTRY has no resource label and gets the fixed text in the default branch; a null
		// argument throws NullPointerException at the switch.
		switch (kindLocation) {
		case PROVIDER:
			return GolfHCPApplication.getContext().getString(R.string.province_city);

		case DISTRIC:
			return GolfHCPApplication.getContext().getString(R.string.district);
		case WARD:
			return GolfHCPApplication.getContext().getString(R.string.commune_ward);
		default:
			return "MISA Golf";
		}
	}
}
