/*
 * Lists managed tee-time bookings in a RecyclerView and picks a layout from each feed item's type.
 * setData copies the given items into the adapter's own list and refreshes the view. Until setData
 * is first called, the list is null and the count is zero. Tee-time rows show the course name,
 * hole and golfer counts, play date and time, and the first cover image. For bookings in the
 * playing state, the row also shows a countdown built from the play date and time. Tapping a row
 * whose item is a ManageBookingTeeTime hands that item to ManageTeeCallback.direct.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.control.PorterShapeImageView;
import vn.com.cyretro.enums.ManageYardEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ManageTeeCallback;
import vn.com.cyretro.model.GroupListYardViewMore;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;

class ChildYardAdapter extends RecyclerView.Adapter<ChildYardAdapter.ChildHolder> {
    /**
     * Stays null until setData first runs. getItemCount treats null as zero rows.
     */
    private List<BaseFeedItem> itemsList;
    private Context context;
    private ManageTeeCallback manageTeeCallback;
    private boolean ischeckViewMore;


    ChildYardAdapter(Context context, ManageTeeCallback manageTeeCallback, boolean ischeckViewMore) {
        this.manageTeeCallback = manageTeeCallback;
        this.context = context;
        this.ischeckViewMore = ischeckViewMore;

    }


    @Override
    public ChildHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Types 23, 31 and 32 share the tee-time layout, and 25, 26 and 27 share the view-more
        // layout. Any other type yields null.
        switch (viewType) {
            case 23:
            case 31:
            case 32:
                // Inflating with a null parent means the layout params declared on the item's root
                // are not applied.
                View teeTimeView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_item_manage_tee_time, null);
                return new ChildHolder(teeTimeView);
            case 25:
            case 26:
            case 27:
                View viewMoreView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_item_manage_view_more, null);
                // ViewHolderHolder extends ChildHolder, so view-more rows also run the parent
                // constructor's view lookups and row click listener.
                return new ViewHolderHolder(viewMoreView);

        }

        return null;
    }

    @Override
    public void onBindViewHolder(ChildHolder viewHolder, int i) {
        // Both holder kinds run ChildHolder.bind. That method fills views only when the item is a
        // ManageBookingTeeTime, so other rows stay as they were inflated.
        viewHolder.bind();
    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The feed type selects the layout in onCreateViewHolder. It must be one of the six
        // handled values, or no holder is created for the row.
        return itemsList.get(position).getFeedItemType();
    }

    class ChildHolder extends RecyclerView.ViewHolder {


        private TextView tvTime;
        private TextView tvNameCourse;
        private TextView tvHoldAmount;
        private TextView tvGolfAmount;
        private TextView tvTeeDate;
        private TextView tvTeeTime;
        private PorterShapeImageView ivAvatar;


        private ChildHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvNameCourse = (TextView) itemView.findViewById(R.id.tvNameCourse);
            tvHoldAmount = (TextView) itemView.findViewById(R.id.tvHoldAmount);
            tvGolfAmount = (TextView) itemView.findViewById(R.id.tvGolfAmount);
            tvTeeDate = (TextView) itemView.findViewById(R.id.tvTeeDate);
            tvTeeTime = (TextView) itemView.findViewById(R.id.tvTeeTime);
            ivAvatar = (PorterShapeImageView) itemView.findViewById(R.id.ivAvatar);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items that are not a ManageBookingTeeTime, such as view-more entries, ignore
                    // the tap.
                    if (manageTeeCallback != null && itemsList.get(getAdapterPosition()) instanceof ManageBookingTeeTime) {
                        manageTeeCallback.direct((ManageBookingTeeTime) itemsList.get(getAdapterPosition()));
                    }
                }
            });


        }

        private void bind() {
            try {
                if (itemsList.get(getAdapterPosition()) instanceof ManageBookingTeeTime) {
                    ManageBookingTeeTime mainHeader = (ManageBookingTeeTime) itemsList.get(getAdapterPosition());
                    // With no cover, the Glide request is cleared and the image emptied, so a
                    // recycled row does not keep the previous course's picture.
                    if (mainHeader.getListCovers().size() > 0) {
                        Glide.with(context).load(mainHeader.getListCovers().get(0)).asBitmap().into(ivAvatar);
                    } else {
                        Glide.clear(ivAvatar);
                        ivAvatar.setImageDrawable(null);
                    }

                    tvNameCourse.setText(mainHeader.getCourseNameVI());
                    // The counts are passed to the format strings as text. For example, a hole
                    // amount of 18 becomes "18" inside the hold string.
                    tvHoldAmount.setText(String.format(context.getString(R.string.hold), String.valueOf(mainHeader.getHoleAmount())));
                    tvGolfAmount.setText(String.format(context.getString(R.string.golfer), String.valueOf(mainHeader.getGolferAmount())));


                    tvTeeDate.setText(GolfHCPCommon.convertDateZToString(mainHeader.getPlayDate(), context.getString(R.string.date_format)));
                    tvTeeTime.setText(GolfHCPDateHelper.getFormattedDate(GolfHCPDateHelper.stringToDate(mainHeader.getPlayTime(), "HH:mm"), "HH:mm"));
                    // Only bookings in the playing state show the timer. Other states hide it with
                    // INVISIBLE, which keeps its space in the layout.
                    if (mainHeader.getBookingStatus() == ManageYardEnum.BookingCourseStatePlaying.getValue()) {
                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText(GolfHCPDateHelper.getFormattedDate(GolfHCPDateHelper.stringToDate(mainHeader.getPlayTime(), "HH:mm"), "HH:mm"));
                        // The day comes from playDate and the hour and minute come from playTime.
                        // For example, a play time of "07:30" sets hours 7 and minutes 30 on the
                        // parsed date, and its seconds stay as parsed. A malformed value throws,
                        // is caught below, and leaves the rest of the row unbound.
                        Date date1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(mainHeader.getPlayDate());
                        String[] separated = mainHeader.getPlayTime().split(":");
                        date1.setHours(Integer.parseInt(separated[0]));
                        date1.setMinutes(Integer.parseInt(separated[1]));
                        // The countdown text and the background colour are both derived from this
                        // combined date.
                        tvTime.setText(GolfHCPCommon.countDownTimer(context, date1));
                        tvTime.setBackground(GolfHCPCommon.colorTime(context, date1));

                    } else {
                        tvTime.setVisibility(View.INVISIBLE);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    private class ViewHolderHolder extends ChildHolder {
        private TextView tvViewMore;


        ViewHolderHolder(View itemView) {
            super(itemView);
            tvViewMore = (TextView) itemView.findViewById(R.id.tvViewMore);
            tvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (manageTeeCallback != null) {
                            GroupListYardViewMore mainHeader = (GroupListYardViewMore) itemsList.get(getAdapterPosition());

                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });

        }

    }

    /**
     * Items are copied into the adapter's own list, so later changes to the caller's list do not
     * show until setData is called again. A null argument keeps the current items and skips the
     * refresh.
     */
    public void setData(List<BaseFeedItem> baseFeedItem) {
        try {

            if (itemsList == null)
                itemsList = new ArrayList<>();
            if (baseFeedItem != null) {

                itemsList.clear();
                itemsList.addAll(baseFeedItem);
                notifyDataSetChanged();
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


}
