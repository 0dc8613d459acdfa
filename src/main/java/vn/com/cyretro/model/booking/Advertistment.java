/*
 * Holds one advertisement entry as a mutable bean: name, image, sort position, type codes and
 * redirect details, each read and written through a plain accessor pair with no checks.
 */
package vn.com.cyretro.model.booking;

public class Advertistment {

    /**
     * The int fields start at 0 on a new instance, so a 0 here cannot be told apart from a value
     * that was never set.
     */
    private int CourseId;
    private String CourseGroupName;
    private int SortOrder;
    private String Name;
    private String Image;
    private int AdvertistmentType;
    /**
     * RedirectType is an int code and RedirectData is free text; this class stores both without
     * linking or checking one against the other.
     */
    private int RedirectType;
    private String RedirectData;

    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public int getAdvertistmentType() {
        return AdvertistmentType;
    }

    public void setAdvertistmentType(int advertistmentType) {
        AdvertistmentType = advertistmentType;
    }

    public int getRedirectType() {
        return RedirectType;
    }

    public void setRedirectType(int redirectType) {
        RedirectType = redirectType;
    }

    public String getCourseGroupName() {
        return CourseGroupName;
    }

    public void setCourseGroupName(String courseGroupName) {
        CourseGroupName = courseGroupName;
    }

    public String getRedirectData() {
        return RedirectData;
    }

    public void setRedirectData(String redirectData) {
        RedirectData = redirectData;
    }
}
