/*
 * Binds the feed's quick-action header: a block warning, five tappable areas that forward to the
 * IGolfBookingListener, and an auto-scrolling advertisement banner. The five areas are nearest
 * courses, favorite courses, tee times, promotions and contact. bindData casts the item to
 * QuickItem, sets the warning from the block-until time and wires each area. It then builds a new
 * BaseViewPagerAdapter over the item's advertisements and attaches it to the pager. The adapter's
 * loadImage callback reads the QuickItem captured in that bindData call, so the banner follows the
 * most recently bound item.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.kcode.autoscrollviewpager.view.AutoScrollViewPager;
import com.kcode.autoscrollviewpager.view.BaseViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CustomTextViewRegular;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGolfBookingListener;
import vn.com.cyretro.model.QuickItem;
import vn.com.cyretro.model.booking.Advertistment;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;

public class QuickViewHolder extends BaseViewHolder {
    private LinearLayout lnDiscount;
    private LinearLayout lnTeeTimes;
    private CustomTextViewRegular tvWarning;
    private LinearLayout lnBlock;
    private LinearLayout lnFavoriteCourse;
    private LinearLayout lnCourseNearest;
    private IGolfBookingListener listener;

    private AutoScrollViewPager mViewPager;
    /**
     * The activity supplies strings, the scope for Glide requests and the banner adapter's
     * context.
     */
    private Activity activity;
    /**
     * This listener is handed unchanged to each new banner adapter, which uses it for banner taps.
     */
    private BaseViewPagerAdapter.OnAutoViewPagerItemClickListener onAutoViewPagerItemClickListener;
    /**
     * A new adapter replaces this field on every bindData call. The loadImage override stops
     * scrolling through this field, so it must point at the adapter that is currently attached.
     */
    private BaseViewPagerAdapter<Advertistment> mBaseViewPagerAdapter;

    public QuickViewHolder(View itemView, IGolfBookingListener listener, FragmentActivity activity,
                           BaseViewPagerAdapter.OnAutoViewPagerItemClickListener onAutoViewPagerItemClickListener) {
        super(itemView);
        this.activity = activity;
        this.listener = listener;
        this.onAutoViewPagerItemClickListener = onAutoViewPagerItemClickListener;

        lnDiscount = (LinearLayout) itemView.findViewById(R.id.lnDiscount);
        lnTeeTimes = (LinearLayout) itemView.findViewById(R.id.lnTeeTimes);
        tvWarning = (CustomTextViewRegular)itemView.findViewById(R.id.tvWarning);
        lnBlock= (LinearLayout)itemView.findViewById(R.id.lnBlock);
        lnFavoriteCourse = (LinearLayout) itemView.findViewById(R.id.lnFavoriteCourse);
        lnCourseNearest = (LinearLayout) itemView.findViewById(R.id.lnCourseNearest);
        mViewPager = (AutoScrollViewPager) itemView.findViewById(R.id.viewPager);
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            final QuickItem loadImageItem = (QuickItem) item;
            // The warning resource is a format string with one placeholder, filled with the
            // block-until time. The result is parsed as HTML so that markup in the resource is
            // rendered.
            tvWarning.setText(Html.fromHtml( String.format(activity.getString(R.string.msg_warning_list_block),loadImageItem.getBlockUntilTime())));
            //click khu vực gần nhất:
            lnCourseNearest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every area's handler checks the listener for null, so taps do nothing when
                    // the holder was built without one.
                    if (listener != null) {
                        listener.onCourseNearestListener();
                    }
                }
            });


            //click khu vực yêu thích
            lnFavoriteCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFavoriteCourseListener();
                    }

                }
            });


            lnTeeTimes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onTeeTimesListener();
                    }

                }
            });

            lnDiscount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onPromotionCourseListener();
                    }

                }
            });
            lnBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {

                        listener.onContactNow();
                    }
                }
            });
            if (loadImageItem.isBlockBooking()) {
                lnBlock.setVisibility(View.GONE);
            } else {
                lnBlock.setVisibility(View.GONE);
            }
            // With no advertisement list, no adapter is built and the pager keeps whatever adapter
            // it had before.
            if (loadImageItem.getLstAdvertistments() != null) {
                mBaseViewPagerAdapter = new BaseViewPagerAdapter<Advertistment>(activity, onAutoViewPagerItemClickListener, "banner") {
                    @Override
                    public void loadImage(final ImageView imageView, int position, Advertistment item) {


                        try {
                            if (!loadImageItem.getLstAdvertistments().isEmpty()) {
                                // The image URL is the booking service base plus a file query. The
                                // file name comes from the advertisement, and the type argument is
                                // fixed at 2.
                                String avatarUrl = String.format(GolfHCPConstant.SERVICE_BOOKING + "/mobapi/File?name=%s&type=%d", item.getImage(), 2);

                                // Glide is scoped to the activity, so the request follows that
                                // activity's lifecycle. The thumb drawable shows while the bitmap
                                // loads.
                                Glide.with(activity).load(avatarUrl).asBitmap().placeholder(R.drawable.thumb).into(imageView);
                            } else {

                                // This branch runs only when the list is empty. The single blank
                                // Advertistment added below is then drawn as the thumb image.
                                imageView.setImageResource(R.drawable.thumb);
                            }
                            // Stop auto scrolling when there is only one banner
                            if (loadImageItem.getLstAdvertistments().size() <= 1) {
                                mBaseViewPagerAdapter.stop();
                            }


                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);

                        }


                    }

                    @Override
                    public void setSubTitle(TextView subTextTextView, int position, Advertistment item) {

                    }
                };
                // Page indicator dots are hidden for zero or one banner and shown for two or more.
                if (loadImageItem.getLstAdvertistments().size() <= 1) {
                    mBaseViewPagerAdapter.setShowCheckPoint(false);
                } else {
                    mBaseViewPagerAdapter.setShowCheckPoint(true);
                }
                mViewPager.setAdapter(mBaseViewPagerAdapter);
                // An empty list still gets one blank Advertistment so the pager has a page for the
                // placeholder image. With zero ads, the pager therefore shows one placeholder
                // page, no dots, and auto-scroll stopped by loadImage.
                if (loadImageItem.getLstAdvertistments().size() > 0) {
                    mBaseViewPagerAdapter.add(loadImageItem.getLstAdvertistments());
                } else {
                    List<Advertistment> mData = new ArrayList<>();
                    mData.add(new Advertistment());
                    mBaseViewPagerAdapter.add(mData);
                }

            }
        }catch (Exception ex){
            // Errors here are only printed, and any listeners set before the failure stay
            // attached.
            ex.printStackTrace();
        }


    }

    /**
     * Opens directions to the given coordinates in the Google Maps app when the package manager
     * resolves it. Any exception is printed.
     */
    private void directGoogleMap(Double cLat,Double cLon ) {
        try {
            String uri = "http://maps.google.com/maps?daddr=" + cLat +","+cLon;
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(uri));
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
}
