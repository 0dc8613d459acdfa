/*
 * Fixed pair of a favorite flag and a course ID. The ID is a boxed Integer, so it may be null.
 */
package vn.com.cyretro.event;

public class UpdateFavorite {
    private boolean isFavorite;
    private Integer courseID;

    public UpdateFavorite(boolean isFavorite, Integer courseID) {
        this.isFavorite = isFavorite;
        this.courseID = courseID;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public Integer getCourseID() {
        return courseID;
    }
}
