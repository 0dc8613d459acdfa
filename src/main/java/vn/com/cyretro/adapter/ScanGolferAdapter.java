/*
 * Lists golfers with an order number and lets the user reassign that order from a popup. Binding
 * shows the avatar, name and current order, and tapping the order area opens a ListPopupWindow
 * that offers the other numbers from 1 to 4. Picking one swaps numbers with whichever golfers hold
 * it. measureContentWidth sizes the popup from its widest option, and setData fills the list
 * without notifying, so callers must refresh the view afterwards.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.GolferItem;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * @function adapter danh sách golfer
 */
public class ScanGolferAdapter extends RecyclerView.Adapter<ScanGolferAdapter.ViewHolder> {

    /**
     * Golfer rows in display order; each item's getPosition is its order number, not its index in
     * this list.
     */
    private List<GolferItem> lstData;
    private IGolferScanListener ionClickCountry;
    private LayoutInflater inflater;
    private Activity activity;

    public ScanGolferAdapter(Activity activity, IGolferScanListener ionClickCountry) {
        this.activity = activity;
        // The inflater is taken once from the activity and reused for every row.
        inflater = activity.getLayoutInflater();
        this.ionClickCountry = ionClickCountry;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_golfer_scan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // The item and its list position are captured by the click listener below, so the
            // popup edits this row.
            GolferItem item = lstData.get(position);
            if (item != null) {
                if (item.getGolfer() != null) {
                    GolfHCPCommon.loadAvatar(activity, holder.ivAvatar,
                            item.getGolfer().getAvatarURL(),
                            item.getGolfer().getGolferID(), 90);
                    holder.tvGolferName.setText(item.getGolfer().getFullName());
                }
                // Shows the golfer's order number, not the row's index.
                holder.tvOrder.setText(String.valueOf(item.getPosition()));
            }
            holder.lnOrderGolfer.setOnClickListener(view -> {
                if (item != null) {
                    showListPopupWindow(holder, item.getPosition(), position);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Copies result into the existing list without notifying RecyclerView. A null result makes
     * addAll throw after the clear, and handleException receives it, leaving the list empty.
     */
    public void setData(List<GolferItem> result) {
        try {
            if (lstData == null) {
                lstData = new ArrayList<>();
            }
            lstData.clear();
            lstData.addAll(result);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAvatar;
        private TextView tvGolferName, tvOrder;
        private LinearLayout lnOrderGolfer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvGolferName = itemView.findViewById(R.id.tvGolferName);
            tvOrder = itemView.findViewById(R.id.tvOrder);
            lnOrderGolfer = itemView.findViewById(R.id.lnOrderGolfer);
        }
    }

    /**
     * order is the tapped golfer's current number, and position is that golfer's index in lstData.
     */
    public void showListPopupWindow(ViewHolder holder, int order, int position) {
        try {
            final ListPopupWindow listPopupWindow = new ListPopupWindow(activity);

            // The options are 1 to 4 minus the current order; e.g. a current order of 2 gives 1, 3
            // and 4.
            ArrayList listOption = new ArrayList();
            for (int i = 0; i < 4; i++) {
                int num = i + 1;
                if (num != order) {
                    listOption.add(num);
                }
            }

            ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.
                    simple_list_item_1, listOption);

            listPopupWindow.setAdapter(adapter);
            listPopupWindow.setAnchorView(holder.itemView);

            // The popup is four times as wide as the widest option. Offsetting it by minus that
            // width plus the row width lines up the popup's right edge with the row's right edge.
            int width = this.measureContentWidth(adapter) * 4;
            listPopupWindow.setHorizontalOffset(-width + holder.itemView.getWidth());
            listPopupWindow.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            listPopupWindow.setWidth(width);
            listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
            listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // Swaps numbers: every golfer holding the picked number takes this row's old
                    // number, then this row takes the picked number. Example: if this row is at 2
                    // and picks 4, the golfer at 4 becomes 2 and this row becomes 4.
                    int orderGolfer = (int) listOption.get(position1);
                    for (GolferItem item : lstData) {
                        if (item.getPosition() == orderGolfer) {
                            item.setPosition(order);
                        }
                    }
                    lstData.get(position).setPosition(orderGolfer);
                    // The whole list is redrawn because at least two rows change.
                    notifyDataSetChanged();
                    listPopupWindow.dismiss();
                }
            });
            listPopupWindow.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hàm đo chiều rộng của listview
     */
    private int measureContentWidth(ListAdapter adapter) {
        // Measures each option with UNSPECIFIED specs so each view reports its natural width. It
        // reuses one view per view type and a single FrameLayout as the parent passed to getView.
        ViewGroup mMeasureParent = null;
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;

        final ListAdapter listAdapter = adapter;

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        final int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = listAdapter.getItemViewType(i);
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            if (mMeasureParent == null) {
                mMeasureParent = new FrameLayout(activity);
            }

            itemView = listAdapter.getView(i, itemView, mMeasureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            final int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }
        return maxWidth;
    }

    /**
     * trả về data
     */
    public List<GolferItem> getData() {
        // Returns the live list, so the caller sees the order numbers as the popup changed them.
        return lstData;
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData is first called.
        return lstData != null ? lstData.size() : 0;
    }

    public interface IGolferScanListener {
        void onclickCountry(GolferItem golfer);
    }
}
