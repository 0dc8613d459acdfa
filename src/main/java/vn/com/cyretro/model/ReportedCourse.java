/*
 * Mutable, serializable report of a course: a name, a numeric description type with free text,
 * photo content as a string, a position and an address, each with a getter and a setter that store
 * values unchecked.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Báo cáo sân thiếu / sai thông tin (request of ReportCourse).
 */
public class ReportedCourse implements Serializable {

    private String courseName;
    /**
     * A bare int with no range check here.
     */
    private int descriptionType;
    private String description;
    /**
     * The photo is carried as a string, not as a file or bytes, and stays null until set.
     */
    private String photoContent;
    /**
     * lat and lon are primitive doubles, so an unset position reads as 0.0 rather than null and
     * can't be told apart from a real point at 0,0.
     */
    private double lat;
    private double lon;
    private String address;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getDescriptionType() {
        return descriptionType;
    }

    public void setDescriptionType(int descriptionType) {
        this.descriptionType = descriptionType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhotoContent() {
        return photoContent;
    }

    public void setPhotoContent(String photoContent) {
        this.photoContent = photoContent;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
