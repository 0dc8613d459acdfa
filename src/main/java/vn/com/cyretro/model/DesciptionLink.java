/*
 * Holds the preview of a link attached to a post: title, domain, summary text, image address, link
 * address and an edit-news ID. All six fields are Strings with plain getters and setters; none is
 * checked or filled in, so each stays null until set or read from JSON.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Xem trước đường link đính kèm bài viết; sent and read as JSON text (Journal.DescriptionLink).
 */
public class DesciptionLink implements Serializable {

    private String Title;
    private String Domain;
    private String Content;
    private String ImageURL;
    private String UrlString;
    /**
     * This ID is kept as a String, like the other five fields, so it is stored exactly as
     * received.
     */
    private String GolfEditNewsID;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getUrlString() {
        return UrlString;
    }

    public void setUrlString(String urlString) {
        UrlString = urlString;
    }

    public String getGolfEditNewsID() {
        return GolfEditNewsID;
    }

    public void setGolfEditNewsID(String golfEditNewsID) {
        GolfEditNewsID = golfEditNewsID;
    }
}
