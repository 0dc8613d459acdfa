/*
 * Holds one rating entry for a feed: golfer name, rating text, star count and a date kept as a
 * plain string. The only constructor takes all four values, so every instance starts with
 * caller-supplied data, which the setters may later replace one by one.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;

public class Rating extends BaseFeedItem implements Serializable {
    private String golferName;
    private String rate;
    /**
     * Boxed Integer, so the star count may be null, and no range is checked here.
     */
    private Integer numberStarRating;
    private String date;

    public Rating(String golferName, String rate, Integer numberStarRating, String date) {
        this.golferName = golferName;
        this.rate = rate;
        this.numberStarRating = numberStarRating;
        this.date = date;
    }

    public String getGolferName() {
        return golferName;
    }

    public void setGolferName(String golferName) {
        this.golferName = golferName;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public Integer getNumberStarRating() {
        return numberStarRating;
    }

    public void setNumberStarRating(Integer numberStarRating) {
        this.numberStarRating = numberStarRating;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the fixed code 113 for every instance.
     */
    @Override
    public int getFeedItemType() {
        return 113;
    }

}
