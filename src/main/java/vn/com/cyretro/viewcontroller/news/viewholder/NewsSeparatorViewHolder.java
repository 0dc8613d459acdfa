/*
 * Holds a separator row whose layout needs no data, so binding leaves the view unchanged.
 */
package vn.com.cyretro.viewcontroller.news.viewholder;

import android.view.View;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;

public class NewsSeparatorViewHolder extends BaseViewHolder {

    public NewsSeparatorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(BaseFeedItem data) {

    }
}
