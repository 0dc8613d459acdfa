/*
 * View holder that only hands its view to the base class and binds nothing, so the row shows its
 * layout as inflated.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;

public class ShareAppCodeViewHolder extends BaseViewHolder {
    public ShareAppCodeViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void bindData(BaseFeedItem item) {

    }
}
