/*
 * Binds an upcoming booking (ResponseUpComing) into a feed row: the play date, a countdown to the
 * tee time, the course name, the hole and golfer counts, and the tee time in AM/PM form. The
 * constructor looks up every child view once, and bindData fills them in and attaches two click
 * handlers. One handler opens driving directions in the Google Maps app, and the other passes the
 * booking ID to the IGolfBookingListener. If any step of binding fails, both handlers are cleared
 * and the exception goes to GolfHCPCommon.handleException.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.PorterShapeImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGolfBookingListener;
import vn.com.cyretro.model.booking.ResponseUpComing;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * The constructor resolves the view references once, and every bindData call reuses them.
 */
public class QuickLinkViewHolderV2 extends BaseViewHolder {
    private PorterShapeImageView ivAvatar;
    private ImageView ivMaps;
    private TextView tvToday;
    private TextView tvTimeRemain;
    private TextView tvCourseName;
    private TextView tvNumberHole;
    private TextView tvNumberGolfer;
    private TextView tvTime;
    private LinearLayout lnCourseToday;

    /**
     * The context supplies the string resources and the package manager, and it starts the maps
     * activity.
     */
    private Context context;
    private IGolfBookingListener listener;

    public QuickLinkViewHolderV2(View itemView, IGolfBookingListener listener, Context context) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        ivAvatar = (PorterShapeImageView) itemView.findViewById(R.id.ivAvatar);
        ivMaps = (ImageView) itemView.findViewById(R.id.ivMaps);
        tvToday = (TextView) itemView.findViewById(R.id.tvToday);
        tvTimeRemain = (TextView) itemView.findViewById(R.id.tvTimeRemain);
        tvCourseName = (TextView) itemView.findViewById(R.id.tvCourseName);
        tvNumberHole = (TextView) itemView.findViewById(R.id.tvNumberHole);
        tvNumberGolfer = (TextView) itemView.findViewById(R.id.tvNumberGolfer);
        tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        lnCourseToday = (LinearLayout) itemView.findViewById(R.id.lnCourseToday);
    }

    @Override
    public void bindData(final BaseFeedItem item) {
        try {


            // The cast throws ClassCastException for any other feed item type. The outer catch
            // then clears both click listeners.
            final ResponseUpComing responseUpComing = (ResponseUpComing) item;
            tvToday.setText(String.format(context.getString(R.string.schedule_today),
                    GolfHCPCommon.convertDateZToString(responseUpComing.getPlayDate(), context.getString(R.string.date_format))));
            //calculate remain time
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            // The play date is parsed without a time zone, so it is read as device-local time. Its
            // time of day is then overwritten with the separate play time. For example, a play
            // date whose time part is midnight, with play time 07:30, becomes that same day at
            // 07:30. countDownTimer turns that moment into the remaining-time text.
            Date date = formatter.parse(responseUpComing.getPlayDate());
            // The play time must hold a colon. Without one, hourAndMin[1] throws, and parts that
            // are not numbers throw NumberFormatException. Both cases fall to the outer catch.
            // Seconds such as the trailing part of 07:30:00 are ignored because only the first two
            // parts are read.
            String[] hourAndMin = responseUpComing.getPlayTime().split(":");
            date.setHours(Integer.parseInt(hourAndMin[0]));
            date.setMinutes(Integer.parseInt(hourAndMin[1]));
            tvTimeRemain.setText(String.format(context.getString(R.string.time_remain), GolfHCPCommon.countDownTimer(context, date)));

            tvCourseName.setText(responseUpComing.getCourseNameVI());
            tvNumberHole.setText(String.format(context.getString(R.string.hold), String.valueOf(responseUpComing.getHoleAmount())));

            tvNumberGolfer.setText(String.format(context.getString(R.string.golfer), String.valueOf(responseUpComing.getGolferAmount())));

            tvTime.setText(GolfHCPCommon.convertTimeToAmPm(responseUpComing.getPlayTime()));

            ivMaps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The destination is sent to the maps app as latitude and longitude joined
                        // by a comma. The app is chosen by pinning the intent to its package.
                        // resolveActivity returns null when that app is missing, so the tap then
                        // does nothing instead of throwing.
                        String uri = "http://maps.google.com/maps?daddr=" + responseUpComing.getLatitude() + "," + responseUpComing.getLongtitude();
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(uri));
                        intent.setPackage("com.google.android.apps.maps");
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            lnCourseToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (listener != null) {
                            // The booking ID is captured when bindData runs, so a tap reports the
                            // booking that was last bound to this row.
                            listener.onClickInfo(responseUpComing.getBookingID());
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            // Clearing the listeners keeps a row that failed to bind from still acting on the
            // booking it showed before.
            ivMaps.setOnClickListener(null);
            lnCourseToday.setOnClickListener(null);
            GolfHCPCommon.handleException(e);
        }
    }
}
