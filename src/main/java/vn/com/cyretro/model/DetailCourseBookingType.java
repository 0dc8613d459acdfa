package vn.com.cyretro.model;

/**
 * Class Kiểu của item trong TabBarCourseBooking
 *
 */
public class DetailCourseBookingType {

	/**
	 * Item view types; every constant must stay distinct so items are told apart.
	 */
	public static final int TABBAR_COURSE_BOOKING = 0;

	/**
	 * item danh sách giờ đánh trong màn hình phân loại item list
	 */
	public static final int ITEM_TEE_TIMES = 1;

	/**
	 * item booking theo giờ trong màn hình phân loại item list
	 */
	public static final int ITEM_TEE_TIMES_BOOKING = 2;

	/**
	 * item booking theo đoàn trong màn hình phân loại item list
	 */
	public static final int ITEM_TEE_TIMES_GROUP = 3;

	/**
	 * item đại diện theo giờ trong màn hình phân loại item list
	 */
	public static final int ITEM_TEE_TIMES_THE_BEST = 4;
}
