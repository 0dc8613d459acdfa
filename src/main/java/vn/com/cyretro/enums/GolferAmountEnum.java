package vn.com.cyretro.enums;

/**
 * @description Enum interact with the number of Player
 */
public enum GolferAmountEnum {
	/**
	 * Any is 0; the others carry the count they name.
	 */
	Any(0),One(1),Two(2),Three(3),four(4);
	int value;
	GolferAmountEnum(int value){
		this.value = value;
	}
	public int getValue(){
		return value;
	}
}
