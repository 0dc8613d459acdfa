/*
 * Shows bookings in an expandable RecyclerView list. Each group row carries a title and a child
 * count, and each child row is either a tee-time booking card or a view-more link. The base
 * adapter's data list supplies the groups, and the numeric view types decide which layout and
 * holder each row gets. Child-row clicks go to a ManageTeeCallback that can be set at any time,
 * because the listeners read that field only when tapped. Group rows can also scroll an optional
 * RecyclerView after their base click handling.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

import vn.com.cyretro.base.expandable.BaseExpandableRecyclerViewAdapter;
import vn.com.cyretro.base.expandable.BaseExpandableRecyclerViewChildViewHolder;
import vn.com.cyretro.base.expandable.BaseExpandableRecyclerViewGroupViewHolder;
import vn.com.cyretro.base.expandable.MISAGeneralExpandableChild;
import vn.com.cyretro.base.expandable.MISAGeneralExpandableGroup;
import vn.com.cyretro.control.PorterShapeImageView;
import vn.com.cyretro.enums.ManageYardEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ManageTeeCallback;
import vn.com.cyretro.model.GroupListYard;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class GroupListYardAdapterV2 extends BaseExpandableRecyclerViewAdapter<MISAGeneralExpandableGroup<GroupListYard>, MISAGeneralExpandableChild<ManageBookingTeeTime>> {

    /**
     * Used for strings in the default-expansion check and the golfer label, and handed to the
     * group holder's base constructor.
     */
    private Context context;
    /**
     * Receives view-more and booking taps. It may stay null; every listener checks it first, so
     * taps then do nothing.
     */
    private ManageTeeCallback callback;
    /**
     * Fixed at construction. When true, every group starts expanded whatever its title.
     */
    private boolean isCheckViewMore;

    /**
     * Optional. Without it, group clicks still run the base handling but no scroll happens.
     */
    private RecyclerView recyclerView;

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public GroupListYardAdapterV2(Context context, boolean isCheckViewMore) {
        super(context);
        this.context = context;
        this.isCheckViewMore = isCheckViewMore;
    }

    /**
     * Decides initial expansion per group position. With isCheckViewMore every group expands.
     * Otherwise only a group whose title equals the localized absent string, compared ignoring
     * case, starts expanded. A null data list falls back to expanded.
     */
    @Override
    public boolean isDefaultExpandAll(int position) {
        if (isCheckViewMore) {
            return true;
        } else if (mData != null) {

            if (mData.get(position).getTitle().equalsIgnoreCase(context.getString(R.string.absent))) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Types 24, 28, 29, 30, 33 and 34 share one title layout; any other view type yields null.
     */
    @Override
    public BaseExpandableRecyclerViewGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 24 ||
                viewType == 28 ||
                viewType == 29 ||
                viewType == 30 ||
                viewType == 34 ||
                viewType == 33) {
            View v = mInflater.inflate(R.layout.view_group_list_yard_v2, parent, false);
            return new GroupTitleHolder(v);

        } else {
            return null;
        }


    }

    /**
     * Types 25, 26 and 27 get the view-more row, and 23, 31, 32, 35 and 36 get the booking card;
     * anything else yields null.
     */
    @Override
    public BaseExpandableRecyclerViewChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 27 ||
                viewType == 25 ||
                viewType == 26) {
            View v = mInflater.inflate(R.layout.view_item_manage_view_more, parent, false);
            return new ViewMoreHolder(v);
        } else if (viewType == 23 ||
                viewType == 31 ||
                viewType == 32 ||
                viewType == 35 ||
                viewType == 36
        ) {
            View v = mInflater.inflate(R.layout.view_item_manage_tee_time, parent, false);
            return new ChildHolder(v);
        } else {
            return null;
        }

    }

    public void setCallback(ManageTeeCallback callback) {
        this.callback = callback;
    }

    /**
     * Lists the same eight values that onCreateChildViewHolder turns into holders.
     */
    @Override
    public boolean isChild(int viewType) {
        return viewType == 25 ||
                viewType == 27 ||
                viewType == 26 ||
                viewType == 23 ||
                viewType == 31 ||
                viewType == 32 ||
                viewType == 35 ||
                viewType == 36;
    }

    /**
     * Reports 28, 29, 30, 33 and 34 as group view types.
     */
    @Override
    public boolean isGroupItem(int viewType) {
        return viewType == 28 ||
                viewType == 29 ||
                viewType == 30 ||
                viewType == 34 ||
                viewType == 33;
    }

    /**
     * Child row whose only view is a link that hands the entity's list and title to the callback.
     */
    private class ViewMoreHolder extends BaseExpandableRecyclerViewChildViewHolder<MISAGeneralExpandableChild<ManageBookingTeeTime>> {

        private TextView tvViewMore;

        ViewMoreHolder(View view) {
            super(view);
        }

        @Override
        public void initView(View view) {
            try {
                tvViewMore = view.findViewById(R.id.tvViewMore);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void binData(final MISAGeneralExpandableChild<ManageBookingTeeTime> entity, int index) {
            try {
                // The listener is replaced on each bind, so a reused holder reports the entity it
                // currently shows rather than an earlier one.
                tvViewMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            if (callback != null) {
                                callback.clickViewMore(entity.getLstData(), entity.getTitle());
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private class GroupTitleHolder extends BaseExpandableRecyclerViewGroupViewHolder<MISAGeneralExpandableGroup<GroupListYard>> {


        private TextView tvTitle;
        private TextView tvNumberYard;

        /**
         * Passes the outer adapter's context to the base group holder; the child holders take only
         * the view.
         */
        private GroupTitleHolder(View view) {
            super(context, view);
        }

        @Override
        public void initView(View view) {
            try {
                tvTitle = view.findViewById(R.id.tvTitle);
                tvNumberYard = view.findViewById(R.id.tvNumberYard);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void binData(MISAGeneralExpandableGroup<GroupListYard> group, final int groupPosition) {
            try {
                String title = group.getTitle();
                // Title and count are written only when the group has an item list. With null
                // items, the reused views keep their previous text. The count comes from
                // getCountChild, so 4 children read "(4)".
                if (group.getItems() != null) {
                    tvTitle.setText(title);
                    tvNumberYard.setText(String.format("(%s)", String.valueOf(group.getCountChild())));
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        /**
         * Tells the base holder which view in the group layout serves as the right-hand expand
         * indicator.
         */
        @Override
        public int getImageViewRightIndicatorId() {
            return R.id.ivExpand;
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
            // Positions 0 to 4 scroll to themselves. From 5 on, the target is two rows further
            // down, e.g. position 7 scrolls to 9, bringing the rows below the tapped group into
            // view.
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(getAdapterPosition() < 5 ? getAdapterPosition() : getAdapterPosition() + 2);
            }
        }
    }

    /**
     * Booking card showing cover, course name, holes, golfers, date and time; tapping the course
     * area forwards the booking.
     */
    private class ChildHolder extends BaseExpandableRecyclerViewChildViewHolder<MISAGeneralExpandableChild<ManageBookingTeeTime>> {

        private TextView tvGolfAmount;
        private TextView tvNameCourse;
        private TextView tvTime;
        private TextView tvTeeDate;
        private TextView tvHoldAmount;
        private TextView tvTeeTime;
        private LinearLayout lnCourseInfor;
        private PorterShapeImageView ivAvatar;

        private ChildHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View view) {
            try {
                tvNameCourse = view.findViewById(R.id.tvNameCourse);
                tvHoldAmount = view.findViewById(R.id.tvHoldAmount);
                tvGolfAmount = view.findViewById(R.id.tvGolfAmount);
                tvTeeDate = view.findViewById(R.id.tvTeeDate);
                tvTeeTime = view.findViewById(R.id.tvTeeTime);
                ivAvatar = view.findViewById(R.id.ivAvatar);
                lnCourseInfor = view.findViewById(R.id.lnCourseInfor);


            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void binData(final MISAGeneralExpandableChild<ManageBookingTeeTime> itemsList, int index) {
            try {
                ManageBookingTeeTime data = itemsList.getData();
                // Only the first cover is loaded, as a bitmap sized 100 by 70. With no covers, the
                // pending Glide request is cleared and the image emptied, so a reused holder does
                // not keep another booking's cover.
                if (data.getListCovers().size() > 0) {
                    Glide.with(mContext).load(data.getListCovers().get(0))
                            .asBitmap().override(100, 70).into(ivAvatar);
                } else {
                    Glide.clear(ivAvatar);
                    ivAvatar.setImageDrawable(null);
                }
                tvNameCourse.setText(data.getCourseNameEN());
                // The hold string is a format pattern filled with the hole count as text.
                tvHoldAmount.setText(String.format(mContext.getString(R.string.hold), String.valueOf(data.getHoleAmount())));
                String golfer;
                // Plural suffix only for languages other than Vietnamese
                if (data.getGolferAmount() > 1 && (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() != GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage())) {

                    // For example, three golfers in a non-Vietnamese language give the formatted
                    // golfer text followed by "s". A count of one gets no suffix, and neither does
                    // any count in Vietnamese.
                    golfer = String.format(context.getString(R.string.golfer), String.valueOf(data.getGolferAmount())) + "s";
                } else {
                    golfer = String.format(context.getString(R.string.golfer), String.valueOf(data.getGolferAmount()));
                }
                tvGolfAmount.setText(golfer);
                // The date uses the localized date_format pattern, and the time goes through a
                // shared AM/PM conversion helper.
                tvTeeDate.setText(GolfHCPCommon.convertDateZToString(data.getPlayDate(), mContext.getString(R.string.date_format)));
                tvTeeTime.setText(GolfHCPCommon.convertTimeToAmPm(data.getPlayTime()));

                // Only bookings in the playing state start a countdown. The play date is parsed
                // with a zone-less pattern in the device's default zone, then its hour and minute
                // are replaced from playTime. For example, a playTime of "07:30" sets 7 h 30 min
                // and keeps the seconds from the date. A parse failure or a playTime without ':'
                // is caught and logged here, and the click listener below is still attached.
                if (data.getBookingStatus() == ManageYardEnum.BookingCourseStatePlaying.getValue()) {
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        Date date = dateFormat.parse(data.getPlayDate());
                        String[] tmps = data.getPlayTime().split(":");
                        date.setHours(Integer.parseInt(tmps[0]));
                        date.setMinutes(Integer.parseInt(tmps[1]));
                        GolfHCPCommon.countDownTimer(mContext, date);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
                // enableView is called on the tapped view before the callback receives this
                // child's booking data. Both happen only when a callback is set.
                lnCourseInfor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (callback != null) {

                                GolfHCPCommon.enableView(view);
                                callback.direct(itemsList.getData());
                            }

                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    }
}
