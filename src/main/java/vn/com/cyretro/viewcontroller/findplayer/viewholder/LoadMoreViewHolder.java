/*
 * Wraps a load-more row in the feed list. Binding an item sets nothing, so the row shows its
 * layout as inflated.
 */
package vn.com.cyretro.viewcontroller.findplayer.viewholder;

import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;

public class LoadMoreViewHolder extends BaseViewHolder {

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseFeedItem item) {

    }

}
