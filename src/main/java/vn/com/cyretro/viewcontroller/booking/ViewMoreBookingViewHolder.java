/*
 * Shows a "view more" row for bookings and forwards each tap to onViewMoreBookingListener. The
 * bound item is not read, and a null listener turns taps into no-ops.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;

public class ViewMoreBookingViewHolder extends BaseViewHolder {
    private TextView tvViewMore;
    OnViewMoreAddressListener listener;

    public ViewMoreBookingViewHolder(View itemView, OnViewMoreAddressListener listener) {
        super(itemView);
        this.listener = listener;
        tvViewMore = itemView.findViewById(R.id.tvViewMore);
    }

    @Override
    public void bindData(BaseFeedItem data) {
        try {
            // Each bind replaces the previous listener. Any exception while setting it is printed,
            // and the row is left without a new listener.
            tvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onViewMoreBookingListener();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface OnViewMoreAddressListener {
        void onViewMoreBookingListener();
    }
}
