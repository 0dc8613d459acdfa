/*
 * Holds a suggested-golfer row with an avatar, a title and a radio button, and tapping anywhere on
 * the row container toggles the radio button. bindData does not read the item, so the checked
 * state lives only in the RadioButton view. That state stays with the holder when it is rebound to
 * another item.
 */
package vn.com.cyretro.viewcontroller.booking.holder;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class ContentSuggessHolder extends BaseViewHolder {

    private RelativeLayout RnClick;
    private CircleImageView ivAvatar;
    private TextView tvTitleGolfer;
    private RadioButton radcheck;

    public ContentSuggessHolder(Activity context, View itemView) {
        super(itemView);

        RnClick = itemView.findViewById(R.id.RnClick);
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        tvTitleGolfer = itemView.findViewById(R.id.tvTitleGolfer);
        radcheck = itemView.findViewById(R.id.radcheck);
    }

    @Override
    public void bindData(BaseFeedItem data) {
        try {
            RnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The branch flips the state, so checked becomes unchecked and unchecked
                        // becomes checked. A RadioButton on its own cannot do this, since tapping
                        // it only ever checks it.
                        if (radcheck.isChecked()) {
                            radcheck.setChecked(false);
                        } else {
                            radcheck.setChecked(true);
                        }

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
