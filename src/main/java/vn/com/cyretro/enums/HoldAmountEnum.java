package vn.com.cyretro.enums;

/**
 * @description Enum interact with the Amount of Golf Player
 */
public enum HoldAmountEnum {
	/**
	 * No lookup from int is defined here; callers compare getValue().
	 */
	Any(0),nice(1),rd18Hole(2);
	int value;
	HoldAmountEnum(int value){
		this.value = value;
	}
	public int getValue(){
		return value;
	}
}
