/*
 * Holds a golfer row with an avatar and a title inside a clickable container. bindData ignores the
 * item and sets a click listener with an empty body on the container, so taps are taken by the row
 * but trigger nothing. Exceptions go to GolfHCPCommon.handleException.
 */
package vn.com.cyretro.viewcontroller.booking.holder;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class ContentGolferHolder extends BaseViewHolder {

    private RelativeLayout RnClick;
    private CircleImageView ivAvatar;
    private TextView tvTitleGolfer;

    public ContentGolferHolder(Activity context, View itemView) {
        super(itemView);

        // Views are looked up once here, and the Activity parameter is not stored.
        RnClick = itemView.findViewById(R.id.RnClick);
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        tvTitleGolfer = itemView.findViewById(R.id.tvTitleGolfer);
    }

    @Override
    public void bindData(BaseFeedItem data) {
        try {
            RnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
