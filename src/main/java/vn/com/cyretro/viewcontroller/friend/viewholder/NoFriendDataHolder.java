/*
 * Holder for the no-friend row, which carries no data, so binding leaves the inflated view as it
 * is.
 */
package vn.com.cyretro.viewcontroller.friend.viewholder;

import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;

public class NoFriendDataHolder extends BaseViewHolder {
    public NoFriendDataHolder(View v) {
        super(v);
    }

    @Override
    public void bindData(BaseFeedItem item) {

    }
}
