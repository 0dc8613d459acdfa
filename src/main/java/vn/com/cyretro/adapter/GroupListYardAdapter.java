/*
 * Shows yard sections as collapsible headers, each with its own nested list of booking tee times
 * drawn by a ChildYardAdapter. setData copies the sections into the adapter's list and redraws.
 * Tapping a header flips the section's expanded flag and rebinds that row. Before any header is
 * tapped, rows are shown or hidden at once; after the first tap every bind animates. When
 * isCheckViewMore is false, each section shows at most two tee times followed by a view-more
 * entry.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ManageTeeCallback;
import vn.com.cyretro.model.GroupListYard;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;
import vn.com.cyretro.model.GroupListYardViewMore;
import vn.com.cyretro.util.GolfHCPCommon;

public class GroupListYardAdapter extends RecyclerView.Adapter<GroupListYardAdapter.ItemRowHolder> {

    private List<GroupListYard> dataList;
    private Context context;
    /**
     * When true, sections list all their items with no view-more entry; it is also passed on to
     * each child adapter.
     */
    private boolean isCheckViewMore;
    private ManageTeeCallback callback;
    /**
     * Shared by all rows: it starts true and becomes false for good after the first header tap.
     */
    private boolean isFirst = true;

    /**
     * The data list stays null until setData is called, and getItemCount reports 0 until then.
     */
    public GroupListYardAdapter(Context context, boolean isCheckViewMore) {
        this.context = context;
        this.isCheckViewMore = isCheckViewMore;
    }

    @NonNull
    @Override
    public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_group_list_yard, null);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemRowHolder itemRowHolder, int i) {
        itemRowHolder.bind(dataList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private RecyclerView rvGroupListYard;
        private LinearLayout lnGroup;
        private LinearLayout lnRv;
        private LinearLayout lnTitle;
        private ImageView ivExpand;
        private TextView tvNumberYard;


        private ItemRowHolder(View itemView) {
            super(itemView);

            this.tvTitle = itemView.findViewById(R.id.tvTitle);
            this.rvGroupListYard = itemView.findViewById(R.id.rvGroupListYard);
            this.lnGroup = itemView.findViewById(R.id.lnGroup);
            this.lnRv = itemView.findViewById(R.id.lnRv);
            this.lnTitle = itemView.findViewById(R.id.lnTitle);

            this.ivExpand = itemView.findViewById(R.id.ivExpand);
            this.tvNumberYard = itemView.findViewById(R.id.tvNumberYard);

            rvGroupListYard.setHasFixedSize(true);
            // A staggered grid with one vertical span, so the nested tee times appear as a single
            // column.
            rvGroupListYard.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

            lnTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing isFirst before the rebind makes that bind animate the expand or
                    // collapse instead of jumping.
                    isFirst = false;
                    GroupListYard yard = dataList.get(getAdapterPosition());
                    // The expanded state lives on the section object, so it survives recycling and
                    // rebinds.
                    yard.setExpanded(!yard.isExpanded());
                    notifyItemChanged(getAdapterPosition());
                }
            });
        }

        private void bind(GroupListYard pt) {
            try {
                if (pt.isExpanded()) ivExpand.setImageResource(R.drawable.ic_arrow_down2);
                else
                    ivExpand.setImageResource(R.drawable.ic_arrow_right);

                // While isFirst holds, visibility is set at once so that the first layout does not
                // play any animation.
                if (!pt.isExpanded() && isFirst) lnRv.setVisibility(View.GONE);
                else if (pt.isExpanded() && isFirst) lnRv.setVisibility(View.VISIBLE);

                // After the first tap every row is animated on bind, including rows that scroll
                // back into view.
                if (!isFirst) {
                    if (pt.isExpanded()) {
                        GolfHCPCommon.expand(lnRv);
                        ivExpand.setImageResource(R.drawable.ic_arrow_down2);
                    } else {
                        GolfHCPCommon.collapse(lnRv);
                        ivExpand.setImageResource(R.drawable.ic_arrow_right);
                    }
                }

                final String groupName = pt.getHeaderTitle();
                final List<ManageBookingTeeTime> allItemsInSection = pt.getAllItemsInSection();
                List<BaseFeedItem> listData;
                listData = new ArrayList<>();

                // A section with no items keeps the title, count and child adapter of the recycled
                // row.
                if (allItemsInSection != null) {
                    tvTitle.setText(groupName);
                    // Example: a section with 5 tee times shows "(5)".
                    tvNumberYard.setText(String.format("(%s)", String.valueOf(allItemsInSection.size())));

                    if (isCheckViewMore) {
                        listData.addAll(allItemsInSection);
                    } else {
                        // Example: with 5 items and isCheckViewMore false, the child list holds
                        // items 0 and 1 plus one view-more entry that carries all 5; with 2 items,
                        // both are shown and no view-more entry is added.
                        if (allItemsInSection.size() > 2) {
                            for (int i = 0; i < 2; i++) {
                                listData.add(allItemsInSection.get(i));
                            }
                            listData.add(new GroupListYardViewMore(pt.getHeaderTitle(), allItemsInSection));
                        } else {
                            listData.addAll(allItemsInSection);
                        }
                    }

                    // A new child adapter is built on each bind with the callback current at that
                    // moment, so setCallback must be called before rows are bound.
                    ChildYardAdapter childYardAdapter = new ChildYardAdapter(context, callback, isCheckViewMore);
                    childYardAdapter.setData(listData);
                    rvGroupListYard.setAdapter(childYardAdapter);
                }
            } catch (Exception e) {
                // Binding errors are only printed here and are not passed to the shared handler.
                e.printStackTrace();
            }
        }
    }

    public void setData(List<GroupListYard> dataList) {
        try {
            // The list is created once and then reused, so later calls replace its contents
            // instead of swapping the reference.
            if (this.dataList == null)
                this.dataList = new ArrayList<>();

            // A null argument leaves the current sections in place and skips the redraw.
            if (dataList != null) {
                this.dataList.clear();
                this.dataList.addAll(dataList);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setCallback(ManageTeeCallback callback) {
        this.callback = callback;
    }
}
