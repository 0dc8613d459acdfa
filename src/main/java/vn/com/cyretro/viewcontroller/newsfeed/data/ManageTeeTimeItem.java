/*
 * Serializable tee time row whose constructor sets all fields: time, date, play time, course name,
 * an int enum value and an int named url. It reports view type 0.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;

public class ManageTeeTimeItem extends BaseFeedItem implements Serializable {

    public String time;
    public int manageYardEnum;
    public String courseName;
    public String date;
    public String timePlay;
    /**
     * Holds an int rather than a text address.
     */
    public int url;
    public ManageTeeTimeItem(String time, int manageYardEnum, String courseName, String date, String timePlay, int url){

        this.time       = time;
        this.manageYardEnum    = manageYardEnum;
        this.courseName = courseName;
        this.date       = date;
        this.timePlay   = timePlay;
        this.url        = url;
    }

    @Override
    public int getFeedItemType() {

        return 0;
    }
}
