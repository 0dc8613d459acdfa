/*
 * Shows every item in lstData with the same ContentGolferHolder row and passes each item to that
 * holder's bindData. The count is zero while lstData is null.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.viewcontroller.booking.holder.ContentGolferHolder;

public class InfoGolferPaymentListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private List<BaseFeedItem> lstData;
    private Activity mActivity;
    private LayoutInflater inflater;

    public InfoGolferPaymentListAdapter(Activity activity) {
        this.mActivity = activity;
        inflater = mActivity.getLayoutInflater();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // All rows share one layout, so the type argument is not read.
        return new ContentGolferHolder(mActivity, inflater.inflate(R.layout.content_golfer_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
        BaseFeedItem item = lstData.get(i);
        baseViewHolder.bindData(item);
    }

    @Override
    public int getItemCount() {
        return lstData != null ? lstData.size() : 0;
    }
}
