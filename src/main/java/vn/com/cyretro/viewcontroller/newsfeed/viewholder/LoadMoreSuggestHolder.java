/*
 * Placeholder holder for a load-more suggestion row: the constructor only passes the view to
 * BaseViewHolder, ignoring the activity and listener, and bindData does nothing.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.interfaces.IGolfBookingListener;

public class LoadMoreSuggestHolder extends BaseViewHolder {
    public LoadMoreSuggestHolder(View v, FragmentActivity activity, IGolfBookingListener iNewsFeedListener) {
        super(v);
    }

    @Override
    public void bindData(BaseFeedItem item) {

    }
}
