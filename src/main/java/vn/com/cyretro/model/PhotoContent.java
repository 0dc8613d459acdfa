/*
 * Describes one photo: photo, album, group and course IDs, the owning golfer, file name, type
 * code, pixel width and height, and flags marking avatar, golfer-post and scorecard images. A
 * separate isSelected flag starts false and is changed only through its setter. Apart from
 * toString, every method is a plain accessor that stores or returns its value unchanged.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class PhotoContent implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized instances readable after compatible field
     * changes. Changing this value breaks reading instances written before.
     */
    private static final long serialVersionUID = 6008881811096297079L;
    private long AlbumID;
    private int CourseID;
    private String GolferID;
    private long GroupID;
    private int Height;
    private boolean IsAvatar;
    private boolean IsGolferPost;
    /**
     * These two flags are boxed and stay null until set, so unboxing either getter's result throws
     * NullPointerException, unlike the primitive flags above.
     */
    private Boolean IsScorecardImage;
    private Boolean IsScorecardImageDefault;
    private long PhotoID;
    private String PhotoName;
    private int PhotoType;
    private int Width;
    /**
     * This is the only field with an initializer. Its lowercase name differs from the capitalized
     * IsAvatar style, while its getter is still isSelected.
     */
    private boolean isSelected = false;

    public boolean isAvatar() {
        return this.IsAvatar;
    }

    public void setAvatar(boolean avatar) {
        this.IsAvatar = avatar;
    }

    public boolean isGolferPost() {
        return this.IsGolferPost;
    }

    public void setGolferPost(boolean golferPost) {
        this.IsGolferPost = golferPost;
    }

    public Boolean getScorecardImage() {
        return this.IsScorecardImage;
    }

    public void setScorecardImage(Boolean scorecardImage) {
        this.IsScorecardImage = scorecardImage;
    }

    public Boolean getScorecardImageDefault() {
        return this.IsScorecardImageDefault;
    }

    public void setScorecardImageDefault(Boolean scorecardImageDefault) {
        this.IsScorecardImageDefault = scorecardImageDefault;
    }

    public long getAlbumID() {
        return this.AlbumID;
    }

    public void setAlbumID(long albumID) {
        this.AlbumID = albumID;
    }

    public int getCourseID() {
        return this.CourseID;
    }

    public void setCourseID(int courseID) {
        this.CourseID = courseID;
    }

    public String getGolferID() {
        return this.GolferID;
    }

    public void setGolferID(String golferID) {
        this.GolferID = golferID;
    }

    public long getGroupID() {
        return this.GroupID;
    }

    public void setGroupID(long groupID) {
        this.GroupID = groupID;
    }

    public long getPhotoID() {
        return this.PhotoID;
    }

    public void setPhotoID(long photoID) {
        this.PhotoID = photoID;
    }

    public String getPhotoName() {
        return this.PhotoName;
    }

    public void setPhotoName(String photoName) {
        this.PhotoName = photoName;
    }

    public int getPhotoType() {
        return this.PhotoType;
    }

    public void setPhotoType(int photoType) {
        this.PhotoType = photoType;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getWidth() {
        return this.Width;
    }

    public void setWidth(int width) {
        this.Width = width;
    }

    public int getHeight() {
        return this.Height;
    }

    public void setHeight(int height) {
        this.Height = height;
    }

    public String toString() {
        // Width, Height, the boolean flags and the selection state are left out of this text.
        return "PhotoContent [AlbumID=" + this.AlbumID + ", CourseID=" + this.CourseID + ", GolferID=" + this.GolferID + ", GroupID=" + this.GroupID + ", PhotoID=" + this.PhotoID + ", PhotoName=" + this.PhotoName + ", PhotoType=" + this.PhotoType + "]";
    }
}
