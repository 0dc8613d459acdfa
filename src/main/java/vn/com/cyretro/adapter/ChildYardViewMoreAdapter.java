/*
 * Lists ManageBookingTeeTime bookings in a RecyclerView, using one tee-time layout for every item.
 * It keeps the list passed to the constructor, so the rows reflect that same list, and changes to
 * it need a notify call. Binding fills the course name, hole and golfer counts, date, tee time and
 * first cover image. For bookings in the playing state, binding also adds a countdown from the
 * play date and time. A row tap passes its booking to ManageTeeCallback.direct.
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
import java.util.Date;
import java.util.List;

import vn.com.cyretro.control.PorterShapeImageView;
import vn.com.cyretro.enums.ManageYardEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ManageTeeCallback;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;

public class ChildYardViewMoreAdapter extends RecyclerView.Adapter<ChildYardViewMoreAdapter.ChildHolder> {
    private List<ManageBookingTeeTime> itemsList;
    private Context context;
    private ManageTeeCallback manageTeeCallback;

    /**
     * The list may be null, in which case no rows are shown.
     */
    public ChildYardViewMoreAdapter(Context context, List<ManageBookingTeeTime> baseFeedItem, ManageTeeCallback manageTeeCallback) {
        this.itemsList = baseFeedItem;
        this.manageTeeCallback = manageTeeCallback;
        this.context = context;
    }

    @Override
    public ChildHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is not checked, so every item gets the tee-time layout whatever its feed
        // type.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_item_manage_tee_time, null);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildHolder viewHolder, int i) {
        viewHolder.bind();
    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each distinct feed type gets its own recycling pool in RecyclerView, even though all
        // types share one layout.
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
                    if (manageTeeCallback != null) {
                        // The booking is read at the holder's current adapter position, so a tap
                        // after rows have moved still sends the booking on screen.
                        manageTeeCallback.direct(itemsList.get(getAdapterPosition()));
                    }
                }
            });
        }

        private void bind() {
            try {
                ManageBookingTeeTime manageBookingTeeTime = itemsList.get(getAdapterPosition());
                // The first cover is loaded at 100 by 70 pixels. With no cover, the request is
                // cleared so a recycled row does not keep an old picture.
                if (manageBookingTeeTime.getListCovers().size() > 0) {
                    Glide.with(context).load(manageBookingTeeTime.getListCovers().get(0)).asBitmap().override(100, 70).into(ivAvatar);
                } else {
                    Glide.clear(ivAvatar);
                    ivAvatar.setImageDrawable(null);
                }

                tvNameCourse.setText(manageBookingTeeTime.getCourseNameVI());
                tvHoldAmount.setText(String.format(context.getString(R.string.hold), String.valueOf(manageBookingTeeTime.getHoleAmount())));
                tvGolfAmount.setText(String.format(context.getString(R.string.golfer), String.valueOf(manageBookingTeeTime.getGolferAmount())));
                tvTeeDate.setText(GolfHCPCommon.convertDateZToString(manageBookingTeeTime.getPlayDate(),context.getString(R.string.date_format)));

                GolfHCPDateHelper.getFormattedDate(GolfHCPDateHelper.stringToDate(manageBookingTeeTime.getPlayTime(), "hh:mm"), "hh:mm a");
                // The tee-time text comes from convertTimeToAmPm applied to the raw play time
                // string.
                tvTeeTime.setText(GolfHCPCommon.convertTimeToAmPm(manageBookingTeeTime.getPlayTime()));
                if (manageBookingTeeTime.getBookingStatus() == ManageYardEnum.BookingCourseStatePlaying.getValue()) {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(GolfHCPDateHelper.getFormattedDate(GolfHCPDateHelper.stringToDate(manageBookingTeeTime.getPlayTime(), "HH:mm"), "HH:mm"));
                    // As in ChildYardAdapter, the day comes from playDate and the hour and minute
                    // from playTime. For example, "14:05" sets hours 14 and minutes 5. A malformed
                    // value is caught below, and the rest of the row stays unbound.
                    Date date1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(manageBookingTeeTime.getPlayDate());
                    String[] separated = manageBookingTeeTime.getPlayTime().split(":");
                    date1.setHours(Integer.parseInt(separated[0]));
                    date1.setMinutes(Integer.parseInt(separated[1]));
                    tvTime.setText(GolfHCPCommon.countDownTimer(context, date1));
                    tvTime.setBackground(GolfHCPCommon.colorTime(context, date1));
                } else {
                    // INVISIBLE hides the timer but keeps its space in the row layout.
                    tvTime.setVisibility(View.INVISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }


}
