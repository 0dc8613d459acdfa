package vn.com.cyretro.model;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;

/**
 * 	Entity chứa thông tin sân golf
 */
public class AddressItem extends BaseFeedItem implements Serializable {	

	/**
	 * Every constructor sets CourseName and Country. Whatever a constructor leaves out keeps its
	 * default: null for Strings and 0 for ints.
	 */
	private String CourseName;
	private String City;
	private String Country;
	private int CourseID;	
	private String CityID;
	private String CourseGroupName;
	private int CourseGroupId;
	
	
	/**
	 * Lấy tên nhóm sân
	 * @return
	 */
	public String getCourseGroupName() {
		return CourseGroupName;
	}

	/**
	 * Set tên nhóm sân
	 * @param courseGroupName
	 */
	public void setCourseGroupName(String courseGroupName) {
		CourseGroupName = courseGroupName;
	}

	/**
	 * Lấy id nhóm sân
	 * @return
	 */
	public int getCourseGroupId() {
		return CourseGroupId;
	}

	/**
	 * Set id nhóm sân
	 * @param courseGroupId
	 */
	public void setCourseGroupId(int courseGroupId) {
		CourseGroupId = courseGroupId;
	}

	/**
	 * @param CourseName
	 * @param Country
	 */
	public AddressItem(String CourseName, String Country) {
		// Only name and country are set here. City and CityID stay null; CourseID and
		// CourseGroupId stay 0.
		this.CourseName = CourseName;
		this.Country = Country;
	}
	
	/**
	 * @param CourseName
	 * @param City
	 * @param Country
	 * @param CourseID
	 * @param CityID
	 */
	public AddressItem(String CourseName, String City, String Country, int CourseID, String CityID) {
		// The group fields are not set here: CourseGroupName stays null and CourseGroupId stays 0.
		this.CourseName = CourseName;
		this.City = City;
		this.Country = Country;
		this.CourseID = CourseID;
		this.CityID = CityID;		
	}
	
	/**
	 * Constructor
	 * @param CourseName 			Tên sân
	 * @param City       			Tỉnh thành
	 * @param Country    			Quốc gia
	 * @param CourseID   			Id sân
	 * @param CityID     			Id tỉnh thành
	 * @param CourseGroupName       Tên nhóm sân
	 * @param CourseGroupId         Id nhóm sân
	 */
	public AddressItem(String CourseName, String City, String Country, int CourseID, String CityID,String CourseGroupName,int CourseGroupId) {
		// This is the only constructor that fills all seven fields.
		this.CourseName = CourseName;
		this.City = City;
		this.Country = Country;
		this.CourseID = CourseID;
		this.CityID = CityID;	
		this.CourseGroupName = CourseGroupName;
		this.CourseGroupId = CourseGroupId;
	}
	
	/**
	 * 	Lấy CityID
	 * @return
	 */
	public String getCityID() {
		return CityID;
	}

	/**
	 * 	Set CityID
	 * @param cityID
	 */
	public void setCityID(String cityID) {
		CityID = cityID;
	}
	
	/**
	 *	Get CourseName
	 * @return
	 */
	public String getCourseName() {
		return CourseName;
	}

	/**
	 *	Set course name
	 * @param courseName
	 */
	public void setCourseName(String courseName) {
		this.CourseName = courseName;
	}

	/**
	 * 	Get City
	 * @return
	 */
	public String getCity() {
		return City;
	}

	/**
	 * 	Set City
	 * @param city
	 */
	public void setCity(String city) {
		City = city;
	}

	/**
	 * 	Get Country
	 * @return
	 */
	public String getCountry() {
		return Country;
	}

	/**
	 * 	Set country
	 * @param country
	 */
	public void setCountry(String country) {
		Country = country;
	}
	
	/**
	 * 	Get CourseID
	 * @return
	 */
	public int getCourseID() {
		return CourseID;
	}

	/**
	 * 	Set CourseID
	 * @param courseID
	 */
	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

	/**
	 * Always ITEM_ADDRESS (4), whichever constructor built the item. Changing that constant in
	 * BookingType changes what this reports.
	 */
	@Override
	public int getFeedItemType() {
		return BookingType.ITEM_ADDRESS;
	}
	
}
