/*
 * Holds one golf course's details and serves both as a feed item, through BaseFeedItem, and as a
 * map cluster item, through ClusterItem. Most members are plain accessors. getCourseName picks the
 * Vietnamese or English name from the cached golfer's app language, falling back to the other name
 * when the chosen one is empty. compare checks that name, four string fields and the hole count
 * against another course. getPosition builds the marker location from Latitude and Longtitude, and
 * cloneObject returns a fixed sample course with hard-coded values.
 */
package vn.com.cyretro.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class Course extends BaseFeedItem implements Serializable, ClusterItem {

	/**
	 * These are feed item type codes. getFeedItemType always returns CONTENT, so this class never
	 * reports LOAD_MORE itself.
	 */
	public static final int LOAD_MORE = 1;
	public static final int CONTENT = 2;
	/**
	 * Address
	 */
	private String Address;

	/**
	 * CourseID
	 */
	private int CourseID;

	/**
	 * CourseNameEN
	 */
	private String CourseNameEN;

	/**
	 * CourseNameVI
	 */
	private String CourseNameVI;

	/**
	 * CreatedDate
	 */
	private Date CreatedDate;

	/**
	 * Description
	 */
	private String Description;

	/**
	 * Email
	 */
	private String Email;

	/**
	 * Fax
	 */
	private String Fax;

	/**
	 * HoleAmount
	 */
	private int HoleAmount;

	/**
	 * IsParent
	 */
	private boolean IsParent;

	/**
	 * LikeCount
	 */
	private int LikeCount;

	/**
	 * ModifiedDate
	 */
	private Date ModifiedDate;

	/**
	 * Office
	 */
	private String Office;

	/**
	 * ParentID
	 */
	private int ParentID;

	/**
	 * ParentName
	 */
	private String ParentName;

	/**
	 * Tel
	 */
	private String Tel;

	/**
	 * Type
	 */
	private String Type;

	/**
	 * Website
	 */
	private String Website;

	/**
	 * YearBuilt
	 */
	private Date YearBuilt;

	/**
	 * CourseHCP
	 */
	private Double CourseHCP;

	/**
	 * Latitude
	 */
	private Double Latitude;

	/**
	 * Longtitude
	 */
	private Double Longtitude;

	/**
	 * Distance
	 */
	private Double Distance;

	/**
	 * Country
	 */
	private String Country;

	/**
	 * CountryID
	 */
	private String CountryID;

	/**
	 * CountryName
	 */
	private String CountryName;

	private int IconMarker;

	private String ShortAddress;
	/**
	 * A separately stored int that getFeedItemType ignores.
	 */
	private int itemType;
	private boolean isSelected = false;
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getShortAddress() {
		return ShortAddress;
	}

	public void setShortAddress(String shortAddress) {
		ShortAddress = shortAddress;
	}

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	private List<String> ImageNames;

	public List<String> getImageNames() {
		return ImageNames;
	}

	public void setImageNames(List<String> imageNames) {
		ImageNames = imageNames;
	}

	/**
	 * Public, so it can be set directly as well as through setSupportGPS.
	 */
	public boolean IsSupportGPS;

	public boolean isSupportGPS() {
		return IsSupportGPS;
	}

	public void setSupportGPS(boolean supportGPS) {
		IsSupportGPS = supportGPS;
	}

	private String HoleGps;

	public String getHoleGps() {
		return HoleGps;
	}

	public void setHoleGps(String holeGps) {
		HoleGps = holeGps;
	}

	private CourseTee courseTee;

	public CourseTee getCourseTee()
	{
		return courseTee;
	}
	public void setCourseTee(CourseTee val)
	{
		courseTee = val;
	}

	public int getIconMarker() {
		return IconMarker;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getCountryID() {
		return CountryID;
	}

	public void setCountryID(String countryID) {
		CountryID = countryID;
	}

	public String getCountryName() {
		return CountryName;
	}

	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

	public String getCourseNameEN() {
		return CourseNameEN;
	}

	public void setCourseNameEN(String courseNameEN) {
		CourseNameEN = courseNameEN;
	}

	public String getCourseNameVI() {
		return CourseNameVI;
	}

	public void setCourseNameVI(String courseNameVI) {
		CourseNameVI = courseNameVI;
	}

	public Date getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		Fax = fax;
	}

	public int getHoleAmount() {
		return HoleAmount;
	}

	public void setHoleAmount(int holeAmount) {
		HoleAmount = holeAmount;
	}

	public boolean isParent() {
		return IsParent;
	}

	public void setIsParent(boolean isParent) {
		IsParent = isParent;
	}

	public int getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(int likeCount) {
		LikeCount = likeCount;
	}

	public Date getModifiedDate() {
		return ModifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		ModifiedDate = modifiedDate;
	}

	public String getOffice() {
		return Office;
	}

	public void setOffice(String office) {
		Office = office;
	}

	public int getParentID() {
		return ParentID;
	}

	public void setParentID(int parentID) {
		ParentID = parentID;
	}

	public String getParentName() {
		return ParentName;
	}

	public void setParentName(String parentName) {
		ParentName = parentName;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getWebsite() {
		return Website;
	}

	public void setWebsite(String website) {
		Website = website;
	}

	public Date getYearBuilt() {
		return YearBuilt;
	}

	public void setYearBuilt(Date yearBuilt) {
		YearBuilt = yearBuilt;
	}

	public Double getCourseHCP() {
		return CourseHCP;
	}

	public void setCourseHCP(Double courseHCP) {
		CourseHCP = courseHCP;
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

	public Double getDistance() {
		return Distance;
	}

	public void setDistance(Double distance) {
		Distance = distance;
	}

	/**
	 * Keeping this value fixed lets earlier serialized courses still deserialize. Changing it
	 * makes them unreadable.
	 */
	private static final long serialVersionUID = -6696769204716785818L;

	public void setIconMarker(int iconMarker) {
		IconMarker = iconMarker;
	}

	/**
	 * Returns only the English name, which may be null, and ignores the selected language.
	 */
	@Override
	public String toString() {
		return CourseNameEN;
	}

	/**
	 * If a golfer is cached with Vietnamese as the app language, this returns CourseNameVI, or
	 * CourseNameEN when CourseNameVI is null or empty. In every other case it returns
	 * CourseNameEN, or CourseNameVI when the English name is empty. For example, with Vietnamese
	 * selected and an empty CourseNameVI, the English name is returned.
	 */
	public String getCourseName(){
		try {
			// The null check sends the no-golfer case to the English-first branch instead of
			// dereferencing null.
			if(GolfHCPCache.getInstance().getPreferences_Golfer() != null && GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() == GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()){
				if(!GolfHCPCommon.isNullOrEmpty(getCourseNameVI())){
					return getCourseNameVI();
				}else return getCourseNameEN();
			}else{
				if(!GolfHCPCommon.isNullOrEmpty(getCourseNameEN())){
					return getCourseNameEN();
				}else return getCourseNameVI();
			}
		}catch (Exception e){
			MISACommon.handleException(e);
		}
		return getCourseNameEN();
	}
	/**
	 * Returns true only when the selected-language name, description, address, website, country
	 * and hole count all match, and stops at the first mismatch. CourseID, Tel, Email and the
	 * other fields are not compared.
	 */
	public boolean compare(Course course){
		// A null argument is replaced by a blank course whose only set field is Country. This
		// course is then compared against empty strings, zero holes and that country code.
		if(course == null){
			course = new Course();
			Country country = new Country();
			int codeLanguage = GolfHCPCache.getInstance().getPreference_ChoosenLanguage();
			// Runs with the cached language code before Locale.getDefault() is read below.
			GolfHCPCommon.changeLanguage(GolfHCPApplication.getContext(), codeLanguage);
			GolfHCPEnum.SelectedLanguageEnum languageEnum = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(codeLanguage);
			// For a locale with language "vi" and country "VN" this gives "vi-VN".
			String codeCountry = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
			String codeLanguage1 = languageEnum.getStringLanguage();
			// If the device code is in SUPPORTED_LANGUAGE, the country is taken from the chosen
			// language's code. Otherwise it is taken from the device locale's own code.
			if (GolfHCPCommon.isSubsetOf(Collections.singletonList(codeCountry), GolfHCPConstant.SUPPORTED_LANGUAGE)) {
				Locale locale = new Locale(codeLanguage1.split("-")[0], codeLanguage1.split("-")[1]);
				country.setCountryName(locale.getDisplayCountry());
				country.setCountryID(locale.getCountry());
			} else {
				// A split limit of -1 keeps trailing empty parts. A locale with no country gives
				// "en-", which splits into "en" and "", so index 1 exists and the country is
				// empty.
				Locale locale = new Locale(codeCountry.split("-", -1)[0], codeCountry.split("-", -1)[1]);
				country.setCountryName(locale.getDisplayCountry());
				country.setCountryID(locale.getCountry());
			}
			// Only the country ID is copied into the blank course. The Country object's display
			// name is not used after this.
			course.setCountry(country.getCountryID());
		}
		// Both sides go through getCourseName, so the names compared depend on the current app
		// language.
		if(!GolfHCPCommon.compareString(getCourseName(), course.getCourseName())){
			return false;
		}
		if(!GolfHCPCommon.compareString(getDescription(), course.getDescription())){
			return false;
		}
		if(!GolfHCPCommon.compareString(getAddress(), course.getAddress())){
			return false;
		}
		if(!GolfHCPCommon.compareString(getWebsite(), course.getWebsite())){
			return false;
		}
		if(!GolfHCPCommon.compareString(getCountry(), course.getCountry())){
			return false;
		}
		if(getHoleAmount() != course.getHoleAmount()){
			return false;
		}
		return true;
	}
	/**
	 * Copies no existing course. It builds a new course filled with fixed sample values, including
	 * 18 holes and country code "VN". Latitude and Longtitude stay null, so getPosition throws for
	 * this course.
	 */
	public static Course cloneObject() {
		Course course = new Course();
		course.Country="VN";
		course.CountryID="VN";
		course.setAddress("Quang Cu Commune, Sam Son Town, Thanh Hoa Province");
		course.setCountryName("Vietnam");
		course.setCourseID(80258);
		course.setCourseNameEN("FLC Samson Golf Links");
		course.setCourseNameVI("Sân golf FLC Sầm Sơn");
		course.setEmail("info@thesamsongolflinks.com");
		course.setHoleAmount(18);
		course.setTel("+84 (237) 3966 666");
		course.setWebsite("www.thesamsongolflinks.com");
		return course;
	}

	@Override
	public LatLng getPosition() {
		// Both Double fields are unboxed here, so a null Latitude or Longtitude throws
		// NullPointerException. Set both before the course is placed on a map.
		return new LatLng(Latitude, Longtitude);
	}

	/**
	 * Title and snippet are always null, so this class supplies no text for cluster markers.
	 */
	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public String getSnippet() {
		return null;
	}

	/**
	 * Returns CONTENT whatever itemType holds.
	 */
	@Override
	public int getFeedItemType() {
		return CONTENT;
	}
}
