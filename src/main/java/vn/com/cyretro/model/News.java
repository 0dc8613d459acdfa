/*
 * Serializable data object for one news item: eleven string fields plus a read flag. Only NewsID
 * and the flag have setters; no code here assigns the other strings, which are only read through
 * their getters.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Một bản tin (GolfEdit). isNewStatus is client-side state: true while the news has not been read.
 */
public class News implements Serializable {

    private String NewsID;
    private String Title;
    private String Summary;
    private String Body;
    private String Image;
    private String Link;
    private String Author;
    private String PostName;
    private String NewsType;
    /**
     * Both dates are kept as raw strings, and no parsing or format check happens here.
     */
    private String CreateDate;
    private String ModifiedDate;
    /**
     * A boolean field starts false, so an object made without calling setNewStatus(true) counts as
     * read.
     */
    private boolean isNewStatus;

    public String getNewsID() {
        return NewsID;
    }

    public void setNewsID(String newsID) {
        NewsID = newsID;
    }

    public String getTitle() {
        return Title;
    }

    public String getSummary() {
        return Summary;
    }

    public String getBody() {
        return Body;
    }

    public String getImage() {
        return Image;
    }

    public String getLink() {
        return Link;
    }

    public String getAuthor() {
        return Author;
    }

    public String getPostName() {
        return PostName;
    }

    public String getNewsType() {
        return NewsType;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public boolean isNewStatus() {
        return isNewStatus;
    }

    public void setNewStatus(boolean newStatus) {
        isNewStatus = newStatus;
    }

}
