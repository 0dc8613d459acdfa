/*
 * Carries one emotion category's ID, name, thumbnail URL, download and default flags, emotion
 * count, sort order and entity state, plus a separate string for its emotions. Gson maps the
 * annotated fields by the names given, which equal the field names, and maps the rest by field
 * name.
 */
package vn.com.cyretro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmotionCategory implements Serializable{
    @SerializedName("EmotionCategoryID")
    private String EmotionCategoryID;

    @SerializedName("EmotionCategoryName")
    private String EmotionCategoryName;

    @SerializedName("ThumbnailURL")
    private String ThumbnailURL;

    @SerializedName("IsDownloaded")
    private boolean IsDownloaded;

    /**
     * Has no serialized-name annotation, so Gson uses the lowercase key listEmotion, unlike the
     * capitalised keys of every other field.
     */
    private String listEmotion;

    public String getListEmotion() {
        return listEmotion;
    }

    public void setListEmotion(String emotions) {
        this.listEmotion = emotions;
    }

    @SerializedName("EmotionNumber")
    private int EmotionNumber;

    @SerializedName("IsDefault")
    private boolean IsDefault;


    private int SortOrder;

    private int MISAEntityState;

    public boolean isDefault() {
        return IsDefault;
    }

    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    /**
     * Two setters exist for this field: this one takes an int, the other an Integer that is
     * unboxed on assignment.
     */
    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public int getEmotionNumber() {
        return EmotionNumber;
    }

    public void setEmotionNumber(int emotionNumber) {
        EmotionNumber = emotionNumber;
    }

    public String getEmotionCategoryID() {
        return EmotionCategoryID;
    }

    public void setEmotionCategoryID(String emotionCategoryID) {
        EmotionCategoryID = emotionCategoryID;
    }

    public String getEmotionCategoryName() {
        return EmotionCategoryName;
    }

    public void setEmotionCategoryName(String emotionCategoryName) {
        EmotionCategoryName = emotionCategoryName;
    }

    public String getThumbnailURL() {
        return ThumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        ThumbnailURL = thumbnailURL;
    }

    public boolean isDownloaded() {
        return IsDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        IsDownloaded = downloaded;
    }

    /**
     * Boxes the int field, so it never returns null; an unset value reads as 0.
     */
    public Integer getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        SortOrder = sortOrder;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }
}
