/*
 * Holds a feed row that only separates other rows. Binding changes nothing, so the row shows its
 * layout as inflated.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;

public class FeedSeparatorViewHolder extends BaseViewHolder {

    public FeedSeparatorViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void bindData(BaseFeedItem feedItem) {

    }
}
