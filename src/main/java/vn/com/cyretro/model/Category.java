/*
 * Serializable holder of a news category's name and type.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Chuyên mục tin tức của một NewsCategory.
 */
public class Category implements Serializable {

    private String NewsName;
    private String NewsType;

    public String getNewsName() {
        return NewsName;
    }

    public void setNewsName(String newsName) {
        NewsName = newsName;
    }

    /**
     * NewsType has no setter in this class, unlike NewsName.
     */
    public String getNewsType() {
        return NewsType;
    }
}
