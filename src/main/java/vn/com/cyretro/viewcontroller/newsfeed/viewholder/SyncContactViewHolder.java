/*
 * Binds the sync-contact newsfeed card, forwarding taps on its tvSync and tvSkip views to the
 * IOnClickSyncContactListener given at construction. The bound item's data is not read.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class SyncContactViewHolder extends BaseViewHolder {
    public SyncContactViewHolder(View itemView, IOnClickSyncContactListener listener) {
        super(itemView);
        this.listener=listener;
        tvSkip=itemView.findViewById(R.id.tvSkip);
        tvSync=itemView.findViewById(R.id.tvSync);

    }

    /**
     * Callback pair for the card: onClickSync for the tvSync view and onSkip for tvSkip.
     */
    public interface IOnClickSyncContactListener{
        void onClickSync();
        void onSkip();
    }

    private TextView tvSkip;
    private TextView tvSync;
    private IOnClickSyncContactListener listener;

    @Override
    public void bindData(BaseFeedItem data) {
        try{
            // Both handlers are set again on every bind, replacing the earlier ones.
            tvSync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // With a null listener this call throws NullPointerException, which is
                        // caught and passed to handleException.
                        listener.onClickSync();
                    }catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // The same null-listener rule holds here: the exception is caught and
                        // handled, and the tap has no further effect.
                        listener.onSkip();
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
