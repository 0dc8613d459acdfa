/*
 * Three handicap modes, each carrying a settable double; Handicap(status) returns 0 for every mode
 * and ignores the stored value.
 */
package vn.com.cyretro.enums;

public enum HandicapEnum {
	ME , FRIEND, OPTION;
	double Handicap;
	public double getHandicap() {
		return Handicap;
	}
	public void setHandicap(double handicap) {
		this.Handicap = handicap;
	}
	public double Handicap(HandicapEnum status){
		switch (status) {
		case ME:
			
			return 0;
		case FRIEND:
			
			return 0;
		case OPTION:
			
			return 0;

		default:
			return 0;
		}
	}
}
