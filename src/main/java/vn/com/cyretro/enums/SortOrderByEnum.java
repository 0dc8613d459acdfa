package vn.com.cyretro.enums;

/**
 * @description enum sap xep cho list course
 */
public enum SortOrderByEnum {
	/**
	 * Values match declaration order; no lookup from int is defined here.
	 */
	TimeUp(0),    //0.Thời gian tăng dần.
	CourseAZ(1),  //1.Sân từ A-Z
	CourseZA(2),   //2.Sân từ Z-A
	FriceUp(3),    //3.Giá thấp
	FriceDown(4),   //4.Giá cao
	Rating(5);     //5.Đánh giá
	int value;
	SortOrderByEnum(int value){
		this.value = value;
	}
	public int getValue(){
		return value;
	}
}
