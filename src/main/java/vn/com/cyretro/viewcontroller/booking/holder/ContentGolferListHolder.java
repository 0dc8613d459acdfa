/*
 * Hosts a horizontal RecyclerView of golfers backed by an InfoGolferPaymentListAdapter built once
 * per holder. bindData ignores the item, so the inner list keeps whatever the adapter already
 * holds.
 */
package vn.com.cyretro.viewcontroller.booking.holder;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.adapter.InfoGolferPaymentListAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.RecyclerLinearLayoutManager;
import vn.com.cyretro.golfhcp.R;

public class ContentGolferListHolder extends BaseViewHolder {

    private RecyclerView rcvData;
    private InfoGolferPaymentListAdapter adapter;

    public ContentGolferListHolder(Activity context, View itemView) {
        super(itemView);

        rcvData = itemView.findViewById(R.id.rcvData);
        rcvData.setLayoutManager(new RecyclerLinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // A fixed size lets the inner RecyclerView skip re-measuring itself when the adapter
        // contents change.
        rcvData.setHasFixedSize(true);
        adapter = new InfoGolferPaymentListAdapter(context);
        rcvData.setAdapter(adapter);
    }

    @Override
    public void bindData(BaseFeedItem data) {
    }
}
