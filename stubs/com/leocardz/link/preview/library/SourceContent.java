// Stand-in for Android Link Preview by leocardz (not served by any registry here): only the members this app calls.
package com.leocardz.link.preview.library;

import java.util.ArrayList;
import java.util.List;

/** What was read from a page: its address after redirects, its host, title, description and images. */
public class SourceContent {
    private String finalUrl = "";
    private String cannonicalUrl = "";
    private String title = "";
    private String description = "";
    private final List<String> images = new ArrayList<>();

    public String getFinalUrl() {
        return finalUrl;
    }

    void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    /** The host of the page, e.g. "www.example.com". */
    public String getCannonicalUrl() {
        return cannonicalUrl;
    }

    void setCannonicalUrl(String cannonicalUrl) {
        this.cannonicalUrl = cannonicalUrl;
    }

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    void setDescription(String description) {
        this.description = description;
    }

    /** Absolute addresses of the page's images, the preview image first. */
    public List<String> getImages() {
        return images;
    }
}
