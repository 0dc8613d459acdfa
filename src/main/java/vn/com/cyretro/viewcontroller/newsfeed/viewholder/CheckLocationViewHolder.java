/*
 * Gives the location row a single action: tapping the location text calls checkLocation on the
 * callback passed in at construction, if that callback is non-null. bindData ignores the item, so
 * the text stays as the layout inflated it, and no per-item data reaches the callback.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.adapter.BookingAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class CheckLocationViewHolder extends BaseViewHolder {
    private TextView tvLocation;
    private Context context;

    public CheckLocationViewHolder(View itemView, Context context, final BookingAdapter.ICheckLoction iCheckLoction) {
        super(itemView);
        this.context = context;
        tvLocation = itemView.findViewById(R.id.tvLocation);
        // The listener is attached once for the life of the holder, so recycling this holder needs
        // no rebinding.
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (iCheckLoction != null)
                        iCheckLoction.checkLocation();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    @Override
    public void bindData(BaseFeedItem item) {

    }
}
