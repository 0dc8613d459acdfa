/*
 * Holds a golfer section header. The title view is looked up but never set, and bindData ignores
 * the item, so the header keeps its layout text.
 */
package vn.com.cyretro.viewcontroller.booking.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;

public class TitleGolferHolder extends BaseViewHolder {

    private TextView tvTitleGolfer;

    public TitleGolferHolder(Activity context, View itemView) {
        super(itemView);
        tvTitleGolfer = itemView.findViewById(R.id.tvTitleGolfer);

    }

    @Override
    public void bindData(BaseFeedItem data) {
    }
}
