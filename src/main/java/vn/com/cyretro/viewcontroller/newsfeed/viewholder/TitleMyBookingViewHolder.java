/*
 * Binds a section title row whose "view more" text opens ManageBookTeeTimeActivity on the tab
 * given by the bound CourseTitleItem.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTitleItem;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.booking.ManageBookTeeTimeActivity;

public class TitleMyBookingViewHolder extends BaseViewHolder {

    private Activity activity;
    private TextView tvViewMore;

    public TitleMyBookingViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        tvViewMore = itemView.findViewById(R.id.tvViewMore);
    }

    @Override
    public void bindData(BaseFeedItem baseFeedItem) {
        try {
            // An item of any other type fails this cast, and the row keeps the listener from its
            // previous bind.
            CourseTitleItem mData = (CourseTitleItem) baseFeedItem;

            // The listener is replaced on every bind so it uses this row's item. The tab position
            // is passed as the KEY_BOOKTEETIME extra, and failures to start the activity go to
            // handleException.
            tvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(activity, ManageBookTeeTimeActivity.class);
                        intent.putExtra(ManageBookTeeTimeActivity.KEY_BOOKTEETIME, mData.getPositionTab());
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
