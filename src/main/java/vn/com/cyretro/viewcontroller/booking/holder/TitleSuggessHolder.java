/*
 * Holds the suggestion section header, which keeps its inflated layout because the constructor
 * only passes the view on and bindData does nothing.
 */
package vn.com.cyretro.viewcontroller.booking.holder;

import android.app.Activity;
import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;

public class TitleSuggessHolder extends BaseViewHolder {


    public TitleSuggessHolder(Activity context, View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseFeedItem data) {
    }
}
