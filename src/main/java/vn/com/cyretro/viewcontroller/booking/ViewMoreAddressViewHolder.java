/*
 * Renders a "view all" link row whose label and click action depend on the view type given at
 * construction. Clicks go to the matching method of OnViewMoreAddressListener, and nothing happens
 * when the listener is null. The bound item itself is never read.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;

public class ViewMoreAddressViewHolder extends BaseViewHolder {
    private TextView tvViewMore;
    OnViewMoreAddressListener listener;
    private Activity mActivity;
    private int viewType;
    public ViewMoreAddressViewHolder(View itemView, OnViewMoreAddressListener listener, int viewType, Activity activity) {
        super(itemView);
        this.listener = listener;
        this.mActivity = activity;
        this.viewType = viewType;
        tvViewMore = itemView.findViewById(R.id.tvViewMore);
    }

    @Override
    public void bindData(BaseFeedItem data) {
        // view type 9 lists addresses, anything else lists courses
        if (viewType == 9) {
            // The address label is resolved through the stored activity, while the course label is
            // set by resource id; both become the text of the same view.
            tvViewMore.setText(mActivity.getString(R.string.view_all_address));
        }else {
            tvViewMore.setText(R.string.view_all_course);
        }

        // Each bind replaces the previous listener. The type check runs at click time against the
        // viewType fixed in the constructor.
        tvViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    if (viewType == 9)
                        listener.onViewMoreListener();
                    else
                        listener.onViewMoreCourseListener();
                }
            }
        });
    }



    public interface OnViewMoreAddressListener{
        void onViewMoreListener();
        void onViewMoreCourseListener();
    }
}
