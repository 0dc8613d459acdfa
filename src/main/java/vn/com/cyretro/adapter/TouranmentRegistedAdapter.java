/*
 * Shows tournaments as an expandable list, built on BaseExpandableRecyclerViewAdapter, where each
 * titled group header sits over TournamentInfo rows. Holders are chosen by fixed view-type
 * numbers: 118 and 119 give a group header and 115 gives a tournament row, and isGroupItem and
 * isChild must agree with those numbers. The group titled with the touranment_register string
 * starts expanded and its header tap does nothing. Other groups start collapsed and scroll the
 * list when their header is tapped. Rows show name, organization, cover image and a date line,
 * plus a book-now label when registration is allowed, and they report taps to ITournamentListener.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.List;

import vn.com.cyretro.base.expandable.BaseExpandableRecyclerViewAdapter;
import vn.com.cyretro.base.expandable.BaseExpandableRecyclerViewChildViewHolder;
import vn.com.cyretro.base.expandable.BaseExpandableRecyclerViewGroupViewHolder;
import vn.com.cyretro.base.expandable.MISAGeneralExpandableChild;
import vn.com.cyretro.base.expandable.MISAGeneralExpandableGroup;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ITournamentListener;
import vn.com.cyretro.model.GroupPlaySchedule;
import vn.com.cyretro.model.TouranmentRegisted;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;

public class TouranmentRegistedAdapter extends BaseExpandableRecyclerViewAdapter<MISAGeneralExpandableGroup<TouranmentRegisted>, MISAGeneralExpandableChild<TournamentInfo>> {

    /**
     * This field is optional. Without it, header taps still run the base onClick but do not
     * scroll.
     */
    private RecyclerView recyclerView;
    private Context context;
    private ITournamentListener listener;

    public TouranmentRegistedAdapter(Context context, ITournamentListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public BaseExpandableRecyclerViewGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 118:
            case 119:
                return new GroupTitleHolder(mInflater.inflate(R.layout.view_group_touranment, parent, false));
        }
        // Any other view type gets no holder.
        return null;
    }

    @Override
    public BaseExpandableRecyclerViewChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 115:
                return new ChildHolder(mInflater.inflate(R.layout.item_tournament, parent, false));
        }
        return null;
    }

    /**
     * Groups whose title matches touranment_register, ignoring case, start expanded, and all other
     * groups start collapsed. When there is no data, every group defaults to expanded.
     */
    @Override
    public boolean isDefaultExpandAll(int position) {
        if (mData != null) {
            if (mData.get(position).getTitle().equalsIgnoreCase(context.getString(R.string.touranment_register))) {
                return true;
            } else return false;
        } else {
            return true;
        }

    }

    /**
     * The argument is compared as a view type, not an adapter position, and only 115 counts as a
     * child.
     */
    @Override
    public boolean isChild(int position) {
        return position == 115;
    }

    /**
     * Only view types 118 and 119 count as group headers, matching onCreateGroupViewHolder.
     */
    @Override
    public boolean isGroupItem(int position) {
        return position == 118 || position == 119;
    }

    /**
     * Header holder that binds the title and sets the expand arrow's visibility, and names
     * ivExpand as its indicator view through getImageViewRightIndicatorId.
     */
    private class GroupTitleHolder extends BaseExpandableRecyclerViewGroupViewHolder<MISAGeneralExpandableGroup<GroupPlaySchedule>> {
        private TextView tvTitle;
        private LinearLayout lnTitle;
        private ImageView ivExpand;

        private GroupTitleHolder(View itemView) {
            super(context, itemView);
        }

        @Override
        public void initView(View itemView) {
            try {
                tvTitle = itemView.findViewById(R.id.tvTitle);
                lnTitle = itemView.findViewById(R.id.lnTitle);
                ivExpand = itemView.findViewById(R.id.ivExpand);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void binData(MISAGeneralExpandableGroup<GroupPlaySchedule> groupItem, int position) {
            try {
                String title = groupItem.getTitle();
                List<GroupPlaySchedule> listItem = groupItem.getItems();

                // Nothing is set when the group has no item list, so a recycled header keeps its
                // previous title.
                if (listItem != null) {
                    // The register group gets an empty click listener in place of onClick and has
                    // no arrow, so tapping it does not run onClick.
                    if (TextUtils.equals(title, context.getString(R.string.touranment_register))) {
                        lnTitle.setOnClickListener(v -> {

                        });
                        ivExpand.setVisibility(View.GONE);
                    } else {
                        lnTitle.setOnClickListener(this::onClick);
                        ivExpand.setVisibility(View.VISIBLE);
                    }
                    tvTitle.setText(title);
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (recyclerView != null) {
                // Headers among the first five adapter positions scroll to themselves, and later
                // ones scroll two positions further. For example, a header at position 7 scrolls
                // to position 9.
                recyclerView.smoothScrollToPosition(getAdapterPosition() < 5 ? getAdapterPosition() : getAdapterPosition() + 2);
            }
        }

        @Override
        public int getImageViewRightIndicatorId() {
            return R.id.ivExpand;
        }

    }

    /**
     * Tournament row whose data comes from MISAGeneralExpandableChild.getData, with taps routed
     * through onClickItem.
     */
    private class ChildHolder extends BaseExpandableRecyclerViewChildViewHolder<MISAGeneralExpandableChild<TournamentInfo>> {

        private TextView tvDate;
        private TextView tvOrganization;
        private TextView tvBookNow;
        private ImageView ivCoverTournament;
        private View viewSaparator, viewSaparatorBottom;
        private CustomTextView tvDescription;
        private int typeTournament;
        LinearLayout lnFrameTournament;

        private ChildHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            try {
                lnFrameTournament = itemView.findViewById(R.id.lnFrameTournament);
                ivCoverTournament = itemView.findViewById(R.id.ivCoverTournament);
                tvDate = itemView.findViewById(R.id.tvDate);
                tvOrganization = itemView.findViewById(R.id.tvOrganization);
                tvDescription = itemView.findViewById(R.id.tvDescription);
                tvBookNow = itemView.findViewById(R.id.tvBookNow);
                viewSaparator = itemView.findViewById(R.id.viewSaparator);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        /**
         * The callback is skipped when there is no listener or no tournament.
         */
        private void onClickItem(TournamentInfo data) {
            try {
                if(listener != null && data != null){
                    listener.onViewDetailTournament(data);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);

            }
        }

        @Override
        public void binData(final MISAGeneralExpandableChild<TournamentInfo> data, int position) {
            try {
                TournamentInfo touranmentAll = data.getData();
                if (touranmentAll != null) {
                    hideViewSaperator(position, touranmentAll);
                    // The click listener captures this bind's tournament, so a recycled row
                    // reports the item it now shows.
                    itemView.setOnClickListener(v -> onClickItem(touranmentAll));
                    // A null name becomes empty text, so a recycled row does not keep the previous
                    // tournament's name.
                    if (touranmentAll.getName() != null) {
                        tvDescription.setText(touranmentAll.getName());
                    } else {
                        tvDescription.setText("");
                    }
                    if (touranmentAll.isAllowRegister()) {
                        tvBookNow.setVisibility(View.VISIBLE);
                    } else {
                        tvBookNow.setVisibility(View.GONE);
                    }
                    // URL_IMAGE is filled in order with the image url, 1 and the tenant id. A null
                    // image url shows the default thumbnail.
                    if (touranmentAll.getImageUrl() != null) {
                        String urlImage = String.format(GolfHCPConstant.URL_IMAGE, touranmentAll.getImageUrl(), 1, touranmentAll.getTenantId());
                        Glide.with(context).load(urlImage).asBitmap().placeholder(R.drawable.ic_thumbnail).into(ivCoverTournament);
                    } else {
                        // Clearing cancels any Glide load still pending for this recycled view, so
                        // that load cannot replace the default thumbnail afterwards.
                        Glide.clear(ivCoverTournament);
                        ivCoverTournament.setImageResource(R.drawable.ic_thumbnail);
                    }

                    tvOrganization.setText(touranmentAll.getOrganization());
                    Date dateStart = touranmentAll.getStartDateFormat();
                    Date dateEnd = touranmentAll.getEndDateFormat();

                    // A nonzero compareDate result shows a range as "start - end". A zero result
                    // shows a single day as "weekday, date", where the weekday is the full name
                    // ("EEEE") in the current locale. It is replaced by the today string when
                    // compareDate also returns 0 for the current date against the start.
                    int compareDate = GolfHCPCommon.compareDate(dateStart, dateEnd);
                    String dateStartStr;
                    String dateEndStr;
                    String dayOfWeek;
                    String date;
                    if (compareDate != 0) {
                        dateStartStr = GolfHCPDateHelper.getFormattedDate(dateStart, context.getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
                        dateEndStr = GolfHCPDateHelper.getFormattedDate(dateEnd, context.getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
                        tvDate.setText(String.format("%s - %s", dateStartStr, dateEndStr));
                    } else {
                        dayOfWeek = GolfHCPCommon.compareDate(GolfHCPCommon.getCurrentDateV2(), dateStart) == 0 ? context.getString(R.string.today) : GolfHCPDateHelper.getFormattedDate(dateStart, "EEEE", GolfHCPCommon.getCurrentLocale());

                        date = GolfHCPDateHelper.getFormattedDate(dateStart, context.getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
                        tvDate.setText(String.format("%s, %s", dayOfWeek, date));
                    }

                    // For finished tournaments, the text set above is replaced by the end date
                    // alone in the text_2 color. Other tournaments keep that text in the
                    // color_red_note color.
                    if (touranmentAll.isFinished()) {
                        tvDate.setTextColor(ContextCompat.getColor(context, R.color.text_2));
                        dateEndStr = GolfHCPDateHelper.getFormattedDate(dateEnd, context.getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
                        tvDate.setText(dateEndStr);
                    } else {
                        tvDate.setTextColor(ContextCompat.getColor(context, R.color.color_red_note));
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

        /**
         * Acts only when there is more than one group and the second group's title matches
         * touranment_finish, ignoring case; otherwise the separator keeps its current visibility.
         * index is the adapter position minus one. If the group at position in mData holds more
         * than one item, the separator is hidden only for an unfinished tournament with index
         * above 0. Otherwise it is hidden only for an unfinished tournament at index 0. For
         * example, adapter position 3 in a four-item group gives index 2, so an unfinished
         * tournament hides it.
         */
        private void hideViewSaperator(int position, TournamentInfo touranmentAll) {
            try {
                if (getData().size() > 1 && mData.get(1).getTitle().equalsIgnoreCase(context.getString(R.string.touranment_finish))) {
                    int index = getAdapterPosition() - 1;
                    if (mData.get(position).getItems().size() > 1) {
                        if (index > 0 && !touranmentAll.isFinished()) {
                            viewSaparator.setVisibility(View.GONE);
                        } else {
                            viewSaparator.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (index == 0 && !touranmentAll.isFinished()) {
                            viewSaparator.setVisibility(View.GONE);
                        } else {
                            viewSaparator.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
