/*
 * Holds one course entry for a feed: names, covers, price range, tee-time window, rating,
 * location, contact details, and promotion and favorite flags. Gson fills the fields by their
 * names, and plain getters and setters read them back. It extends BaseFeedItem and reports feed
 * type 2, so a feed can tell it apart from other items such as CourseTitleItem, which reports 40.
 * No method derives or checks a value; each setter overwrites only its own field.
 */
package vn.com.cyretro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;

public class CourseItem extends BaseFeedItem implements Serializable {

	private int CourseGroupId;

	/**
	 * Boxed, so it stays null when the JSON has no HasPromotion key, and unboxing
	 * getHasPromotion() into a boolean then throws NullPointerException. The boxed HasTeeTime and
	 * CourseID behave the same way, while the primitive fields fall back to 0 or false.
	 */
	private Boolean HasPromotion;
	private double PromotionPercent;
	private boolean HasChild;
	/**
	 * The annotation names the same key Gson would use by default, so renaming the field keeps the
	 * "Date" key only while the annotation stays.
	 */
	@SerializedName("Date")
	private String Date;
	private Integer CourseID;
	private double DisplayAvgRating;

	public double getDisplayAvgRating() {
		return DisplayAvgRating;
	}

	public void setDisplayAvgRating(double displayAvgRating) {
		DisplayAvgRating = displayAvgRating;
	}

	/**
	 * Public, like CourseNameVI, so code can write it directly without calling setDistance. Gson
	 * still fills it from a "Distance" key, just as it does the private fields.
	 */
	public double Distance;

	/**
	 * The Display fields are stored apart from CourseNameVI, CourseNameEN, HasPromotion and
	 * IsFavorite. No method here keeps them in step, so a caller that changes one side must set
	 * the other itself.
	 */
	private String DisplayCourseName;
	private boolean DisplayHasPromotion;
	private boolean DisplayFavorite;

	public String CourseNameVI;
	private String CourseNameEN;
	/**
	 * setCovers stores the caller's list reference and getCovers returns that same reference, so
	 * changes made through either side show in this item.
	 */
	private List<String> Covers;

	private double MaxPrice;
	private double MinPrice;
	private String TeeTimeStart;
	private String TeeTimeEnd;
	private Boolean HasTeeTime;

	private double RatingAverageScore;
	private int RatingCount;
	private double Latitude;
	/**
	 * Gson reads and writes this under the key Longtitude, exactly as the field is named.
	 */
	private double Longtitude;
	private String Address;
	/**
	 * Gson binds by field name, so the JSON keys are IsFavorite and IsPrimary, even though the
	 * accessors are isFavorite/setFavorite and isPrimary/setPrimary.
	 */
	private boolean IsFavorite;
	private boolean IsPrimary;

	private int HoleAmount;
	private String Hotline;
	private String Phone;
	private String Email;
	private String Description;

	public Boolean getHasTeeTime() {
		return HasTeeTime;
	}

	public void setHasTeeTime(Boolean hasTeeTime) {
		HasTeeTime = hasTeeTime;
	}

	public boolean isHasChild() {
		return HasChild;
	}

	public void setHasChild(boolean hasChild) {
		HasChild = hasChild;
	}

	public double getPromotionPercent() {
		return PromotionPercent;
	}

	public void setPromotionPercent(double promotionPercent) {
		PromotionPercent = promotionPercent;
	}

	public Boolean getHasPromotion() {
		return HasPromotion;
	}

	public void setHasPromotion(Boolean hasPromotion) {
		HasPromotion = hasPromotion;
	}

	public int getCourseGroupId() {
		return CourseGroupId;
	}

	public void setCourseGroupId(int courseGroupId) {
		CourseGroupId = courseGroupId;
	}

	public boolean isPrimary() {
		return IsPrimary;
	}

	public void setPrimary(boolean isPrimary) {
		IsPrimary = isPrimary;
	}

	public String getDisplayCourseName() {
		return DisplayCourseName;
	}

	public void setDisplayCourseName(String displayCourseName) {
		DisplayCourseName = displayCourseName;
	}

	public boolean isDisplayHasPromotion() {
		return DisplayHasPromotion;
	}

	public void setDisplayHasPromotion(boolean displayHasPromotion) {
		DisplayHasPromotion = displayHasPromotion;
	}

	public boolean isDisplayFavorite() {
		return DisplayFavorite;
	}

	public void setDisplayFavorite(boolean displayFavorite) {
		DisplayFavorite = displayFavorite;
	}

	public double getMaxPrice() {
		return MaxPrice;
	}

	public void setMaxPrice(double maxPrice) {
		MaxPrice = maxPrice;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getCourseNameVI() {
		return CourseNameVI;
	}

	public void setCourseNameVI(String courseNameVI) {
		CourseNameVI = courseNameVI;
	}

	public double getDistance() {
		return Distance;
	}

	public void setDistance(double distance) {
		Distance = distance;
	}

	public Integer getCourseID() {
		return CourseID;
	}

	public void setCourseID(Integer courseID) {
		CourseID = courseID;
	}

	public String getCourseNameEN() {
		return CourseNameEN;
	}

	public void setCourseNameEN(String courseNameEN) {
		CourseNameEN = courseNameEN;
	}

	public List<String> getCovers() {
		return Covers;
	}

	public void setCovers(List<String> covers) {
		Covers = covers;
	}

	public String getTeeTimeStart() {
		return TeeTimeStart;
	}

	public void setTeeTimeStart(String teeTimeStart) {
		TeeTimeStart = teeTimeStart;
	}

	public String getTeeTimeEnd() {
		return TeeTimeEnd;
	}

	public void setTeeTimeEnd(String teeTimeEnd) {
		TeeTimeEnd = teeTimeEnd;
	}

	public double getMinPrice() {
		return MinPrice;
	}

	public void setMinPrice(double minPrice) {
		MinPrice = minPrice;
	}

	public double getRatingAverageScore() {
		return RatingAverageScore;
	}

	public void setRatingAverageScore(double ratingAverageScore) {
		RatingAverageScore = ratingAverageScore;
	}

	public int getRatingCount() {
		return RatingCount;
	}

	public void setRatingCount(int ratingCount) {
		RatingCount = ratingCount;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongtitude() {
		return Longtitude;
	}

	public void setLongtitude(double longtitude) {
		Longtitude = longtitude;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public boolean isFavorite() {
		return IsFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		IsFavorite = isFavorite;
	}

	public int getHoleAmount() {
		return HoleAmount;
	}

	public void setHoleAmount(int holeAmount) {
		HoleAmount = holeAmount;
	}

	public String getHotline() {
		return Hotline;
	}

	public void setHotline(String hotline) {
		Hotline = hotline;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	/**
	 * Returns the fixed code 2 for every instance, whatever its fields hold; CourseTitleItem
	 * returns 40 instead.
	 */
	@Override
	public int getFeedItemType() {
		return 2;
	}

}
