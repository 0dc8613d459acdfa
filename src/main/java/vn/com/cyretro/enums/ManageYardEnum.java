package vn.com.cyretro.enums;

public enum ManageYardEnum {
	/**
	 * Values run from -1 to 8, so ordinal() never equals getValue(); use getValue() when storing.
	 */
	BookingCourseStateFaild(-1),
	BookingCourseStateWaiting(0),  //Cho da phe
	BookingCourseStatePlaying(1), //Dang choi
	BookingCourseStatePaused(2),   //Tam dung
	BookingCourseStateRejected(3), //Tu choi
	BookingCourseStatePlayed(4),   //Da hoan thanh
	BookingCourseStatePlayedAbsent(5), //Vang mat
	BookingCourseStateCancel(6), //Huy
	BookingCourseStateCancelByCourse(7), //Huy
	BookingCourseNotPayment(8);
	int value;
	ManageYardEnum(int value){
		this.value = value;
	}
	public int getValue(){
		return value;
	}
}
