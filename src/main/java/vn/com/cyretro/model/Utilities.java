/*
 * Pairs a title with either a text value or an int drawable value; each two-argument constructor
 * sets one of the two and leaves the other at null or 0, and the no-argument constructor leaves
 * all three unset.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class Utilities implements Serializable {
    private String  title;
    private String utilities;
    private int drawable;

    public Utilities(String title, String utilities) {
        this.title = title;
        this.utilities = utilities;
    }

    public Utilities(String title, int drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public Utilities() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUtilities() {
        return utilities;
    }

    public void setUtilities(String utilities) {
        this.utilities = utilities;
    }


    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
