/*
 * Binds the quick-link feed row, which has a course block for the item's tee time, a directions
 * button and a badge with the confirm count. With a tee time, the block shows the course name,
 * hole count, golfer count with a language-dependent plural, AM/PM time and a static map image.
 * Without one, the block is hidden. Tapping the block passes the tee time's booking ID to
 * IGolfBookingListener, and tapping directions opens the item's coordinates in the Google Maps app
 * through directGoogleMap.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.SelectableRoundedImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGolfBookingListener;
import vn.com.cyretro.model.QuickLinkItem;
import vn.com.cyretro.model.booking.ManageBookingTeeTime;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;

public class QuickLinkViewHolder extends BaseViewHolder {
    private FragmentActivity activity;
    private IGolfBookingListener listener;
    private LinearLayout lnCourseToday;
    private TextView tvNameGolf;
    private TextView tvNumberHole;
    private TextView tvNumberGolfer;
    private TextView tvTime;
    private SelectableRoundedImageView ivAvatar;
    private ImageView ivDirection;
    private TextView notification_icon;
    public QuickLinkViewHolder(View itemView, IGolfBookingListener listener, FragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        lnCourseToday = (LinearLayout) itemView.findViewById(R.id.lnCourseToday);
        tvNameGolf = (TextView) itemView.findViewById(R.id.tvNameGolf);
        tvNumberHole = (TextView) itemView.findViewById(R.id.tvNumberHole);
        tvNumberGolfer = (TextView) itemView.findViewById(R.id.tvNumberGolfer);
        tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        ivAvatar = (SelectableRoundedImageView) itemView.findViewById(R.id.ivAvatar);
        ivDirection = (ImageView) itemView.findViewById(R.id.ivDirection);
        notification_icon = (TextView) itemView.findViewById(R.id.notification_icon);
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {
        try {
            final QuickLinkItem item = (QuickLinkItem) feedItem;
            if (item != null) {
                if (item.getTeeTime() != null) {
                    lnCourseToday.setVisibility(View.VISIBLE);
                    ManageBookingTeeTime teeTime = item.getTeeTime();
                    if (teeTime != null) {
                        tvNameGolf.setText(teeTime.getCourseNameEN());
                        tvNumberHole.setText(String.format(activity.getString(R.string.hold), String.valueOf(teeTime.getHoleAmount())));
                        String golfer = "";
                        // A plural s is appended only when there is more than one golfer and the
                        // cached golfer's app language is not Vietnamese. For example, 3 golfers
                        // in English gives the formatted golfer string plus s. One golfer, or
                        // Vietnamese, keeps the formatted string unchanged.
                        if(teeTime.getGolferAmount() > 1){
                            if(GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue() != GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage()) {
                                golfer = String.format(activity.getString(R.string.golfer), String.valueOf(teeTime.getGolferAmount())) + "s";
                            } else {
                                golfer = String.format(activity.getString(R.string.golfer), String.valueOf(teeTime.getGolferAmount()));
                            }
                        } else {
                            golfer = String.format(activity.getString(R.string.golfer), String.valueOf(teeTime.getGolferAmount()));
                        }
                        tvNumberGolfer.setText(golfer);
                        String playtime = GolfHCPCommon.convertTimeToAmPm(teeTime.getPlayTime());
                        if (playtime != null) {
                            tvTime.setText(playtime);
                        }
                        // Having at least one cover decides whether an image is loaded. The URL,
                        // though, is a static map of the item's latitude and longitude at zoom 13
                        // and size 650x350, formatted into GOOGLE_STATIC_MAP_2 with
                        // GOOGLE_API_KEY.
                        if (teeTime.getListCovers() != null && teeTime.getListCovers().size() > 0) {
                            String imageUrl = String.format(GolfHCPConstant.GOOGLE_STATIC_MAP_2, String.valueOf(item.getLatitude()), String.valueOf(item.getLongtitude()), "zoom=13&size=650x350", GolfHCPConstant.GOOGLE_API_KEY);
                            Glide.with(activity).load(imageUrl).asBitmap().placeholder(R.drawable.background_scorecard).into(ivAvatar);
                        } else {
                            // Clearing cancels any pending Glide load on this recycled view before
                            // the placeholder is set, so that load cannot replace it later.
                            Glide.clear(ivAvatar);
                            ivAvatar.setImageResource(R.drawable.background_scorecard);
                        }
                    }
                } else {
                    // GONE removes the block from the layout and it stops receiving clicks, so its
                    // click listener does not run for an item without a tee time.
                    lnCourseToday.setVisibility(View.GONE);
                }

                // The listener captures the item from this bind, so directions use the coordinates
                // of the item currently shown.
                ivDirection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        directGoogleMap(item.getLatitude(), item.getLongtitude());
                    }
                });
                // A count of zero hides the badge with INVISIBLE, which keeps its space in the
                // layout. The text is set in either case.
                if (item.getConfirmCount()==0) {
                    notification_icon.setVisibility(View.INVISIBLE);
                } else {
                    notification_icon.setVisibility(View.VISIBLE);
                }
                notification_icon.setText(String.valueOf(item.getConfirmCount()));
            }
            // The booking ID is read at click time from the captured item's tee time. Failures go
            // to GolfHCPCommon.handleException.
            lnCourseToday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(listener != null) {
                            listener.onClickCourseToday(item.getTeeTime().getBookingID());
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            // Bind failures, including a wrong item type from the cast, are only printed here.
            e.printStackTrace();
        }
    }
    /**
     * Builds a maps URL with the coordinates as daddr, the destination, and pins the intent to the
     * Google Maps package. The intent starts only when that app resolves it, so without the app a
     * tap does nothing. A null coordinate is concatenated as the text null.
     */
    private void directGoogleMap(Double latitude, Double longitude){
        try {
            Uri uri = Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.setPackage("com.google.android.apps.maps");
            if(intent.resolveActivity(activity.getPackageManager()) != null){
                activity.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
