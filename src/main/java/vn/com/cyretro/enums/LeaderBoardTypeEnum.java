/*
 * Leader board periods coded 1 for month and 2 for week.
 */
package vn.com.cyretro.enums;

/**
 * @description enum o che do leader board
 */
public enum LeaderBoardTypeEnum {
	BY_MONTH(1),
	BY_WEEK(2);
	int value;
	LeaderBoardTypeEnum(int value){
		this.value = value;
	}
	public int getValue(){
		return value;
	}
	/**
	 * Any other code, including 0, defaults to BY_MONTH.
	 */
	public static LeaderBoardTypeEnum getLeaderBoardType(int value){
		switch (value) {
		case 1:
			return BY_MONTH;
		case 2:
			return BY_WEEK;
		default:
			return BY_MONTH;
		}
	}
}
