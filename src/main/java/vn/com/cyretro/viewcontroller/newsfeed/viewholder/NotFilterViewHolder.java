/*
 * View holder for a feed row with a filter link. Tapping tvFilter calls the INotFilter callback
 * passed in, and bindData changes nothing because the row shows no item data.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.adapter.BookingAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class NotFilterViewHolder extends BaseViewHolder {
    public NotFilterViewHolder(View itemView, final BookingAdapter.INotFilter iNotFilter) {
        super(itemView);
        TextView tvNotFilter = (TextView) itemView.findViewById(R.id.tvFilter);
        tvNotFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    iNotFilter.notFilter();
                } catch (Exception ex) {
                    // Any exception from the callback goes to GolfHCPCommon.handleException
                    // instead of propagating out of the click.
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {

    }

}
