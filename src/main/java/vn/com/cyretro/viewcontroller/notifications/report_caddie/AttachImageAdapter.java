/*
 * Shows attached images in a RecyclerView. Each row is created as an AttachImageHolder and filled
 * by its bindData with the BaseFeedItem at that position. The adapter keeps the list it is given
 * rather than a copy, so a caller that mutates that list must call notifyDataSetChanged itself.
 * setData instead replaces the contents in place and notifies.
 */
package vn.com.cyretro.viewcontroller.notifications.report_caddie;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class AttachImageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Shared with the caller. It may be null, in which case the adapter reports zero items until
     * setData creates a list.
     */
    private List<BaseFeedItem> datasource;
    public final static int TYPE_IMAGE_ATTACH = 1;


    public AttachImageAdapter(Activity activity, List<BaseFeedItem> lstDatasource) {
        Objects.requireNonNull(activity, "Activity is null");
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.datasource = lstDatasource;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType compared here is whatever getFeedItemType returns for the item, passed
        // through getItemViewType.
        if (viewType == TYPE_IMAGE_ATTACH) {
            try {
                View view = inflater.inflate(R.layout.item_caddie_attach_image, parent, false);
                return new AttachImageHolder(view, activity);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        try {
            if (datasource != null) {
                BaseFeedItem mBaseFeedItem = datasource.get(position);
                holder.bindData(mBaseFeedItem);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getItemCount() {
        if (datasource != null)
            return datasource.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return datasource.get(position).getFeedItemType();
    }

    public void setData(List<BaseFeedItem> lstData) {
        try {
            if (datasource == null) {
                datasource = new ArrayList<>();
            }
            // A null or empty lstData leaves the current items in place, but the view is still
            // told to refresh.
            if (lstData != null && !lstData.isEmpty()) {
                // Copied first because lstData may be the very list held in datasource; clearing
                // datasource before copying would then leave both empty.
                List<BaseFeedItem> items = new ArrayList<>(lstData);
                datasource.clear();
                datasource.addAll(items);
            }
            notifyDataSetChanged();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}
