/*
 * Shows an empty-suggestion row exactly as inflated: the activity and type arguments go unused and
 * bindData changes nothing.
 */
package vn.com.cyretro.viewcontroller.booking.holder;

import android.app.Activity;
import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;

public class NoDataSuggestViewHolder extends BaseViewHolder {

    public NoDataSuggestViewHolder(View itemView, Activity activity, int type) {
        super(itemView);
    }


    @Override
    public void bindData(BaseFeedItem data) {
    }
}
