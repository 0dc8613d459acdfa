/*
 * Holds a golf course's descriptive record: ids, names in two languages, hole count, media
 * strings, location, GPS data, grouping, departure type and status. Every field is a boxed type or
 * a String, so the no-argument constructor leaves all of them null, and callers must check before
 * unboxing. The second constructor fills all twenty fields at once in its parameter order, and the
 * remaining methods are one-line getters and setters.
 */
package vn.com.cyretro.model.booking;

public class Course {
    /**
     * Leaves every field null, so the fields are then filled one at a time through the setters.
     */
    public Course(){
    }
    /**
     * Assigns the arguments purely by position, and several neighbours share a type, such as
     * courseNameVI and courseNameEN or latitude and longtitude, so swapping two of them still
     * compiles but stores each value in the other field.
     */
    public Course(Integer courseID, String courseNameVI, String courseNameEN, Integer holeAmount, String description, String logo, String cover,
                  Boolean isActive, String countryId, String city, Double latitude, Double longtitude, String keyword,
                  Boolean isSupportGPS, String clubName, Integer courseLength, String holeGps, Integer courseGroupID,
                  Integer typeOfDeparture, Integer status) {
        CourseID = courseID;
        CourseNameVI = courseNameVI;
        CourseNameEN = courseNameEN;
        HoleAmount = holeAmount;
        Description = description;
        Logo = logo;
        Cover = cover;
        IsActive = isActive;
        CountryId = countryId;
        City = city;
        Latitude = latitude;
        Longtitude = longtitude;
        Keyword = keyword;
        IsSupportGPS = isSupportGPS;
        ClubName = clubName;
        CourseLength = courseLength;
        HoleGps = holeGps;
        CourseGroupID = courseGroupID;
        TypeOfDeparture = typeOfDeparture;
        Status = status;

    }

    public Integer getCourseID() {
        return CourseID;
    }

    public void setCourseID(Integer courseID) {
        CourseID = courseID;
    }

    public String getCourseNameVI() {
        return CourseNameVI;
    }

    public void setCourseNameVI(String courseNameVI) {
        CourseNameVI = courseNameVI;
    }

    public String getCourseNameEN() {
        return CourseNameEN;
    }

    public void setCourseNameEN(String courseNameEN) {
        CourseNameEN = courseNameEN;
    }

    public Integer getHoleAmount() {
        return HoleAmount;
    }

    public void setHoleAmount(Integer holeAmount) {
        HoleAmount = holeAmount;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String cover) {
        Cover = cover;
    }

    /**
     * The accessor names drop the field's Is prefix, so IsActive is read through getActive and
     * IsSupportGPS through getSupportGPS; both return the boxed value and may be null.
     */
    public Boolean getActive() {
        return IsActive;
    }

    public void setActive(Boolean active) {
        IsActive = active;
    }

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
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

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public Boolean getSupportGPS() {
        return IsSupportGPS;
    }

    public void setSupportGPS(Boolean supportGPS) {
        IsSupportGPS = supportGPS;
    }

    public String getClubName() {
        return ClubName;
    }

    public void setClubName(String clubName) {
        ClubName = clubName;
    }

    /**
     * Integer getters such as this one throw NullPointerException if the result is assigned to an
     * int while the field is still null.
     */
    public Integer getCourseLength() {
        return CourseLength;
    }

    public void setCourseLength(Integer courseLength) {
        CourseLength = courseLength;
    }

    public String getHoleGps() {
        return HoleGps;
    }

    public void setHoleGps(String holeGps) {
        HoleGps = holeGps;
    }

    public Integer getCourseGroupID() {
        return CourseGroupID;
    }

    public void setCourseGroupID(Integer courseGroupID) {
        CourseGroupID = courseGroupID;
    }

    public Integer getTypeOfDeparture() {
        return TypeOfDeparture;
    }

    public void setTypeOfDeparture(Integer typeOfDeparture) {
        TypeOfDeparture = typeOfDeparture;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

    /**
     * The order of the fields here does not matter to the constructor, which assigns each one by
     * name; only the constructor's parameter order is fixed for callers.
     */
    private Integer CourseID;
    private String CourseNameVI;

    private String CourseNameEN;
    private Integer HoleAmount;
    private String Description;
    private String Logo;
    private String Cover;
    private Boolean IsActive;
    private String CountryId;
    private String City;
    private Double Latitude;
    private Double Longtitude;
    private String Keyword;
    private Boolean IsSupportGPS;
    private String ClubName;
    private Integer CourseLength;
    private String HoleGps;
    private Integer CourseGroupID;
    private Integer TypeOfDeparture;
    private Integer Status;

}
