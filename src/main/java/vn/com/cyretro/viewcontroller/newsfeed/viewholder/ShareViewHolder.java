/*
 * Renders the newsfeed card that invites the user to share the app. Binding wires its detail link
 * to open ShareAppToFriendFragment on the hosting tab activity, then log an analytics event and
 * notify the share-code listener.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IShareCodeListener;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.more.ShareAppToFriendFragment;

public class ShareViewHolder extends BaseViewHolder {

    private TextView tvViewDetail;
    IShareCodeListener iShareCodeListener;
    AppMainTabActivity activity;

    public ShareViewHolder(AppMainTabActivity activity,View itemView, IShareCodeListener iShareCodeListener) {
        super(itemView);
        this.activity =activity;
        tvViewDetail =itemView.findViewById(R.id.tvViewDetail);

        this.iShareCodeListener=iShareCodeListener;
    }

    @Override
    public void bindData(BaseFeedItem data) {
        try {
            // The click handler is attached again on every bind, replacing the earlier one. The
            // feed item itself is not read, so any item type binds the same way.
            tvViewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // The fragment is pushed even without a listener. The analytics event and
                        // the onViewDetail callback run only when a listener was supplied.
                        activity.pushFragment(new ShareAppToFriendFragment());
                        if(iShareCodeListener!=null){
                            GolfHCPCommon.analysticFunction(FireBaseConstant.ShareCode);
                            iShareCodeListener.onViewDetail();

                        }

                    }catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }
}
