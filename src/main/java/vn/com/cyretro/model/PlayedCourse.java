package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Course a golfer has played. Fields start with a capital letter, and Java serialization records
 * fields by name, so renaming one breaks reading instances serialized earlier.
 */
public class PlayedCourse implements Serializable{

    /**
     * Fixed serialVersionUID. Changing it makes earlier serialized instances fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 4163464848536142799L;
	private int CourseID;
    private String Country;
    private String City;
    private String CourseNameEN;
    private String CourseNameVI;
    private int NumberOfScore;
    private String State;
    private String Address;
    private String Email;
    private String Fax;
    private int HoleAmount;
    private boolean IsParent;
    private int LikeCount;
    private String Office;
    private int ParentID;
    private String ParentName;
    private String Tel;
    private String Type;
    private String Website;
    /**
     * YearBuilt is a full Date, not a plain year number.
     */
    private Date YearBuilt;
    private Date LastPlayedDate;
    
    
    /**
     * Boxed Double, so latitude and longitude can be null when unknown. Unboxing a null value to
     * double throws NullPointerException.
     */
    private Double Latitude;
    /**
     * The spelling Longtitude is shared by the getter, the setter and toString. Renaming the field
     * also changes its serialized name.
     */
    private Double Longtitude;
    
	/**
	 * @return the courseID
	 */
	public int getCourseID() {
		return CourseID;
	}
	/**
	 * @param courseID the courseID to set
	 */
	public void setCourseID(int courseID) {
		CourseID = courseID;
	}
	/**
	 * @return the courseNameEN
	 */
	public String getCourseNameEN() {
		return CourseNameEN;
	}
	/**
	 * @param courseNameEN the courseNameEN to set
	 */
	public void setCourseNameEN(String courseNameEN) {
		CourseNameEN = courseNameEN;
	}
	/**
	 * @return the courseNameVI
	 */
	public String getCourseNameVI() {
		return CourseNameVI;
	}
	/**
	 * @param courseNameVI the courseNameVI to set
	 */
	public void setCourseNameVI(String courseNameVI) {
		CourseNameVI = courseNameVI;
	}
	/**
	 * @return the numberOfScore
	 */
	public int getNumberOfScore() {
		return NumberOfScore;
	}
	/**
	 * @param numberOfScore the numberOfScore to set
	 */
	public void setNumberOfScore(int numberOfScore) {
		NumberOfScore = numberOfScore;
	}
	/**
	 * @return the country
	 */
	public String getCountry() {
		return Country;
	}
	/**
	 * @param country the country to set
	 */
	public void setCountry(String country) {
		Country = country;
	}
	/**
	 * @return the city
	 */
	public String getCity() {
		return City;
	}
	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		City = city;
	}
	/**
	 * @return the state
	 */
	public String getState() {
		return State;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		State = state;
	}
	/**
	 * @return the address
	 */
	public String getAddress() {
		return Address;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		Address = address;
	}
	/**
	 * @return the email
	 */
	public String getEmail() {
		return Email;
	}
	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		Email = email;
	}
	/**
	 * @return the fax
	 */
	public String getFax() {
		return Fax;
	}
	/**
	 * @param fax the fax to set
	 */
	public void setFax(String fax) {
		Fax = fax;
	}
	/**
	 * @return the holeAmount
	 */
	public int getHoleAmount() {
		return HoleAmount;
	}
	/**
	 * @param holeAmount the holeAmount to set
	 */
	public void setHoleAmount(int holeAmount) {
		HoleAmount = holeAmount;
	}
	/**
	 * @return the isParent
	 */
	public boolean isIsParent() {
		return IsParent;
	}
	/**
	 * @param isParent the isParent to set
	 */
	public void setIsParent(boolean isParent) {
		IsParent = isParent;
	}
	/**
	 * @return the likeCount
	 */
	public int getLikeCount() {
		return LikeCount;
	}
	/**
	 * @param likeCount the likeCount to set
	 */
	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}
	/**
	 * @return the office
	 */
	public String getOffice() {
		return Office;
	}
	/**
	 * @param office the office to set
	 */
	public void setOffice(String office) {
		Office = office;
	}
	/**
	 * @return the parentID
	 */
	public int getParentID() {
		return ParentID;
	}
	/**
	 * @param parentID the parentID to set
	 */
	public void setParentID(int parentID) {
		ParentID = parentID;
	}
	/**
	 * @return the parentName
	 */
	public String getParentName() {
		return ParentName;
	}
	/**
	 * @param parentName the parentName to set
	 */
	public void setParentName(String parentName) {
		ParentName = parentName;
	}
	/**
	 * @return the tel
	 */
	public String getTel() {
		return Tel;
	}
	/**
	 * @param tel the tel to set
	 */
	public void setTel(String tel) {
		Tel = tel;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return Type;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		Type = type;
	}
	/**
	 * @return the website
	 */
	public String getWebsite() {
		return Website;
	}
	/**
	 * @param website the website to set
	 */
	public void setWebsite(String website) {
		Website = website;
	}
	/**
	 * @return the yearBuilt
	 */
	public Date getYearBuilt() {
		// Returns the stored Date itself, and Date is mutable, so a caller that changes it also
		// changes this course.
		return YearBuilt;
	}
	/**
	 * @param yearBuilt the yearBuilt to set
	 */
	public void setYearBuilt(Date yearBuilt) {
		YearBuilt = yearBuilt;
	}

	public Date getLastPlayedDate() {
		return LastPlayedDate;
	}

	public void setLastPlayedDate(Date lastPlayedDate) {
		LastPlayedDate = lastPlayedDate;
	}
	
	
	

	public Double getLatitude() {
		return Latitude;
	}

	public void setLatitude(Double latitude) {
		Latitude = latitude;
	}

	public Double getLongtitude() {
		return Longtitude;
	}

	public void setLongtitude(Double longtitude) {
		Longtitude = longtitude;
	}

	@Override
	public String toString() {
		// Lists every field, including Email, Tel and Address, so any log of this string carries
		// those contact details.
		return "PlayedCourse [CourseID=" + CourseID + ", Country="
				+ Country + ", City=" + City + ", CourseNameEN="
				+ CourseNameEN + ", CourseNameVI=" + CourseNameVI
				+ ", NumberOfScore=" + NumberOfScore + ", State=" + State + ", Address=" + Address + ", Email="
				+ Email + ", Fax=" + Fax + ", HoleAmount=" + HoleAmount + ", IsParent=" + IsParent + ", LikeCount=" + LikeCount + ", Office="
				+ Office + ", ParentID=" + ParentID + ", ParentName=" + ParentName + ", Tel=" + Tel + ", Type=" + Type
				+ ", Website=" + Website + ", YearBuilt="
				+ YearBuilt + ", LastPlayedDate=" + LastPlayedDate + ", Latitude=" + Latitude + ", Longtitude="
				+ Longtitude + "]";
	}
	
}
