/*
 * Describes a video feed item, reporting type 17, with an id, title, description and an Image that
 * starts non-null. Each instance builds its own VideoBinder from itself, and the binder field is
 * transient, so Java serialization skips it.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.base.BaseFeedItem;

public class Video extends BaseFeedItem {

    public transient VideoBinder binder = new VideoBinder(this);
    public String videoId;
    public String title;
    public String description;
    public Image image = new Image();

    @Override
    public int getFeedItemType() {
        return 17;
    }
}
