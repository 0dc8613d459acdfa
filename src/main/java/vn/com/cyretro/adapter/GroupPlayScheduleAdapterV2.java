/*
 * Shows play schedules grouped under title headers in an expandable list built on
 * BaseExpandableRecyclerViewAdapter. View types 4 and 7 become headers, 0 and 1 become schedule
 * rows drawn by CustomViewFindPartner, and 3 becomes an empty-state row with a create button.
 * isChild and isGroupItem report the same sets that the two create methods handle. Row taps and
 * the create button go to the IScheduleListener set through setListener, and a header tap also
 * scrolls the optional RecyclerView.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.base.expandable.BaseExpandableRecyclerViewAdapter;
import vn.com.cyretro.base.expandable.BaseExpandableRecyclerViewChildViewHolder;
import vn.com.cyretro.base.expandable.BaseExpandableRecyclerViewGroupViewHolder;
import vn.com.cyretro.base.expandable.MISAGeneralExpandableChild;
import vn.com.cyretro.base.expandable.MISAGeneralExpandableGroup;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IScheduleListener;
import vn.com.cyretro.model.GroupPlaySchedule;
import vn.com.cyretro.model.PlayScheduleContent;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.findplayer.CustomViewFindPartner;

public class GroupPlayScheduleAdapterV2 extends BaseExpandableRecyclerViewAdapter<MISAGeneralExpandableGroup<GroupPlaySchedule>, MISAGeneralExpandableChild<ScheduleInfo>> {

    /**
     * Used only to scroll when a header is tapped; if it is never set, taps just skip the scroll.
     */
    private RecyclerView recyclerView;
    private IScheduleListener listener;
    /**
     * Shared by all rows and overwritten on every child bind, so it holds the most recently bound
     * row's schedule, not any particular row's.
     */
    private ScheduleInfo scheduleInfo;
    private Context context;

    public GroupPlayScheduleAdapterV2(Context context) {
        super(context);
        this.context = context;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public BaseExpandableRecyclerViewGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Only types 4 and 7 get a header holder; every other type returns null here.
        if (viewType == 4 || viewType == 7) {
            return new GroupTitleHolder(mInflater.inflate(R.layout.view_group_list_yard_v2, parent, false));

        }
        return null;
    }

    @Override
    public BaseExpandableRecyclerViewChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Types 0 and 1 share the schedule row layout and type 3 is the empty-state row, the same
        // set isChild reports.
        if (viewType == 0 || viewType == 1) {
            return new ChildHolder(mInflater.inflate(R.layout.item_play_schedule_incoming, parent, false));
        } else if (viewType == 3) {
            return new NodataHolder(mInflater.inflate(R.layout.item_schedule_nodata, parent, false));
        }
        return null;
    }

    private class ChildHolder extends BaseExpandableRecyclerViewChildViewHolder<MISAGeneralExpandableChild<ScheduleInfo>> {
        CustomViewFindPartner viewFindPartner;

        private ChildHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            try {
                viewFindPartner = itemView.findViewById(R.id.viewFindPartner);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void binData(MISAGeneralExpandableChild<ScheduleInfo> item, int position) {
            try {
                scheduleInfo = item.getData();
                if (scheduleInfo != null) {
                    // keep this row's schedule, the shared field changes as other rows are bound
                    ScheduleInfo itemScheduleInfo = scheduleInfo;
                    itemView.setOnClickListener(v -> viewDetailSchedule(itemScheduleInfo, position));
                    // The row content is rebuilt from the schedule on every bind, and the same
                    // object is passed to both bindFindPlayer and disableView.
                    PlayScheduleContent initContent = PlayScheduleContent.initFrom(scheduleInfo);
                    /// process show detail view
                    viewFindPartner.bindFindPlayer(initContent, position);
                    viewFindPartner.disableView(initContent);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Its binData does nothing, so the row only ever shows the create button wired up in initView.
     */
    private class NodataHolder extends BaseExpandableRecyclerViewChildViewHolder {
        private LinearLayout btnCreateSchedule;

        NodataHolder(View res) {
            super(res);
        }

        @Override
        public void initView(View itemView) {
            btnCreateSchedule = itemView.findViewById(R.id.btnCreateSchedule);
            btnCreateSchedule.setOnClickListener(v -> {
                if (listener != null) {
                    listener.createSchedule();
                }
            });
        }

        @Override
        public void binData(Object item, int position) {
        }
    }

    private void joinSchedule(ScheduleInfo scheduleInfo, int position) {
        try {
            if (this.listener != null) {
                this.listener.joinSchedule(scheduleInfo.getPlayScheduleID(), position);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Ignores the tap when no listener is set or the row had no schedule.
     */
    private void viewDetailSchedule(ScheduleInfo scheduleInfo, int position) {
        try {
            if (this.listener != null && scheduleInfo != null) {
                this.listener.showDetail(scheduleInfo, position);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public boolean isDefaultExpandAll(int groupPosition) {
        // The title is compared, ignoring case, with the localized forthcoming string, so only
        // that group starts expanded; with no data loaded, every group counts as expanded.
        if (mData != null) {
            if (mData.get(groupPosition).getTitle().equalsIgnoreCase(context.getString(R.string.forthcoming))) {
                return true;
            }
            return false;
        }
        return true;
    }

    public void setListener(IScheduleListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChild(int viewType) {
        return viewType == 0 || viewType == 1 || viewType == 3;
    }

    @Override
    public boolean isGroupItem(int viewType) {
        return viewType == 4 || viewType == 7;
    }


    private class GroupTitleHolder extends BaseExpandableRecyclerViewGroupViewHolder<MISAGeneralExpandableGroup<GroupPlaySchedule>> {
        private TextView tvTitle;

        private GroupTitleHolder(View view) {
            super(context, view);
        }

        @Override
        public void initView(View itemView) {
            try {
                tvTitle = itemView.findViewById(R.id.tvTitle);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void binData(MISAGeneralExpandableGroup<GroupPlaySchedule> item, int position) {
            try {
                String title = item.getTitle();
                // The title is shown only when the group has an item list; a group with null items
                // keeps whatever text the recycled header last had.
                if (item.getItems() != null) {
                    tvTitle.setText(title);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void onClick(View v) {
            // Runs the base class's click handling before scrolling.
            super.onClick(v);
            if (recyclerView != null) {
                // Headers near the top scroll to themselves; from position 5 on, the target is two
                // rows past the header, e.g. a header at 6 scrolls to 8, bringing rows below it
                // into view.
                recyclerView.smoothScrollToPosition(getAdapterPosition() < 5 ? getAdapterPosition() : getAdapterPosition() + 2);
            }
        }

        @Override
        public int getImageViewRightIndicatorId() {
            // Names ivExpand as the right-side indicator view used by the base holder.
            return R.id.ivExpand;
        }
    }
}
