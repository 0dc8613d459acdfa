/*
 * Holds a course's details in request form: names, contact data, location, a GPS flag and a State
 * code. convertFromCourse builds one by round-tripping a Course through Gson JSON and then
 * overriding three fields. Which values carry over therefore depends on Course's serialized names
 * matching the field names here. Fields with no matching key keep Java defaults: null for strings,
 * 0 for numbers, and false for IsSupportGPS until the converter sets it.
 */
package vn.com.cyretro.model;

import com.google.gson.Gson;

public class CourseUpdateRequest {
	int CourseUpdateRequestID;
	String Address;
	int CourseID;
	String CourseNameEN;
	String CourseNameVI;
	String ParentName;
	String CreatedBy;
	String CreatedDate;
	String Description;
	String LogoURL;
	String Email;
	String Fax;
	/**
	 * Typed as a String, as is YearBuilt. When Gson reads a JSON number into such a field, it
	 * keeps the number's text, so 18 becomes "18".
	 */
	String HoleAmount;
	String Office;
	String Tel;
	String Website;
	String YearBuilt;
	String Type;
	String ClubName;
	/**
	 * convertFromCourse always sets this to 1, whatever value the course carried.
	 */
	int State;
	String City;
	String Country;
	double Latitude;
	/**
	 * Gson copies this only from a key spelled exactly Longtitude; with no such key in the source
	 * JSON, it stays 0.
	 */
	double Longtitude;
	String CountryID;
	/**
	 * Gson binds the key IsSupportGPS, although the accessors are named isSupportGPS and
	 * setSupportGPS.
	 */
	boolean IsSupportGPS;
	String CountryName;
	String HoleGps;
	String KeyWord;

	public int getCourseUpdateRequestID() {
		return CourseUpdateRequestID;
	}

	public void setCourseUpdateRequestID(int courseUpdateRequestID) {
		CourseUpdateRequestID = courseUpdateRequestID;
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

	public String getParentName() {
		return ParentName;
	}

	public void setParentName(String parentName) {
		ParentName = parentName;
	}

	public String getCreatedBy() {
		return CreatedBy;
	}

	public void setCreatedBy(String createdBy) {
		CreatedBy = createdBy;
	}

	public String getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(String createdDate) {
		CreatedDate = createdDate;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getLogoURL() {
		return LogoURL;
	}

	public void setLogoURL(String logoURL) {
		LogoURL = logoURL;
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

	public String getHoleAmount() {
		return HoleAmount;
	}

	public void setHoleAmount(String holeAmount) {
		HoleAmount = holeAmount;
	}

	public String getOffice() {
		return Office;
	}

	public void setOffice(String office) {
		Office = office;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getWebsite() {
		return Website;
	}

	public void setWebsite(String website) {
		Website = website;
	}

	public String getYearBuilt() {
		return YearBuilt;
	}

	public void setYearBuilt(String yearBuilt) {
		YearBuilt = yearBuilt;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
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

	public String getCountryID() {
		return CountryID;
	}

	public void setCountryID(String countryID) {
		CountryID = countryID;
	}

	public boolean isSupportGPS() {
		return IsSupportGPS;
	}

	public void setSupportGPS(boolean isSupportGPS) {
		IsSupportGPS = isSupportGPS;
	}

	public String getCountryName() {
		return CountryName;
	}

	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	public String getHoleGps() {
		return HoleGps;
	}

	public void setHoleGps(String holeGps) {
		HoleGps = holeGps;
	}

	public String getKeyWord() {
		return KeyWord;
	}

	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}

	public String getClubName() {
		return ClubName;
	}

	public void setClubName(String clubName) {
		ClubName = clubName;
	}

	/**
	 * Serializes the course and parses that text into this type. Keys with no field here are
	 * skipped, and a value whose type cannot fit its field, such as an object for a String, makes
	 * fromJson throw. After parsing, the request ID is reset to 0, State set to 1 and GPS support
	 * set to true, replacing any copied values. A null course serializes to "null", which parses
	 * to null, so the first setter then throws NullPointerException.
	 */
	public static CourseUpdateRequest convertFromCourse(Course course) {
		String json = new Gson().toJson(course);
		CourseUpdateRequest request = new Gson().fromJson(json, CourseUpdateRequest.class);
		request.setCourseUpdateRequestID(0);
		request.setState(1);
		request.setSupportGPS(true);

		return request;
	}

}
