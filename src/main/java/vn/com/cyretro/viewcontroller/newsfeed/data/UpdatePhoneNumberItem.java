/*
 * Feed item that wraps the Golfer passed to its constructor; it always reports item type 21 and is
 * Serializable.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.Golfer;

public class UpdatePhoneNumberItem extends BaseFeedItem implements Serializable {

    public Golfer golfer;

    public UpdatePhoneNumberItem(Golfer golfer) {
        this.golfer = golfer;
    }

    @Override
    public int getFeedItemType() {
        return 21;
    }
}
