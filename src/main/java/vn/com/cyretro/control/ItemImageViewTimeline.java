package vn.com.cyretro.control;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.more.ImagePagerTimelineActivity;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedAttachmentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.ImageTimelineItem;

/**
 * Control hiển thị ảnh timeline
 */
public class ItemImageViewTimeline extends RelativeLayout {
    /**
     * Control hiển thị ảnh
     */
    private ImageView ivNewsFeed;
    /**
     * Control rl content
     */
    private RelativeLayout rlContent;
    /**
     * Control bóng mờ content
     */
    private View viewDark;
    /**
     * Text view số lượng ảnh
     */
    private TextView tvCountImage;
    /**
     * rlbackground content
     */
    private RelativeLayout rlbackground;
    /**
     * Rl image content
     */
    private RelativeLayout rlImageContent;
    /**
     * Context của view
     */
    private Context context;
    /**
     * Inflater để tạo layout
     */
    LayoutInflater inflater;

    /**
     * The inflater must be fetched before initView runs, because initView inflates the layout
     * through it.
     */
    public ItemImageViewTimeline(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    public ItemImageViewTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    /**
     * Khởi tạo view
     */
    private void initView() {
        try {
            // The news-feed layout is attached to this view, so the lookups below search its
            // children. If inflation fails, the error is only printed and the fields stay null.
            inflater.inflate(R.layout.view_item_image_news_feed, this, true);
            rlContent = (RelativeLayout) findViewById(R.id.rlContent);
            rlImageContent = (RelativeLayout) findViewById(R.id.rlImageContent);
            ivNewsFeed = (ImageView) findViewById(R.id.ivNewsFeed);
            tvCountImage = (TextView) findViewById(R.id.tvCountImage);
            viewDark = findViewById(R.id.viewDark);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hiển thị số lượng ảnh tăng thêm
     *
     * @param count số lượng ảnh tăng thêm
     */
    public void visibleSeeMore(int count) {
        // A positive count shows "+N" over a darkened image. Zero or a negative count hides both.
        try {
            // Nếu số lượng ảnh tăng thêm > 0 thì hiển thị
            if (count > 0) {
                viewDark.setVisibility(View.VISIBLE);
                tvCountImage.setVisibility(View.VISIBLE);
                tvCountImage.setText("+" + String.valueOf(count));
            } else {
                // Ngược lại thì ẩn
                viewDark.setVisibility(View.GONE);
                tvCountImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binding ảnh timeline vào view
     *
     * @param imageTimelineItems
     * @param position
     */
    public void bindingImage(final ImageTimelineItem imageTimelineItems, int position) {
        try {
            // position must be a valid index into listPhoto, or nothing is loaded and no click
            // handler is set.
            final List<PhotoContent> lstPhotos = imageTimelineItems.listPhoto;
            final PhotoContent photoContent = lstPhotos.get(position);
            // The requested width is capped at 720 px, so a 1080 px screen asks for 720 and a 480
            // px screen asks for 480.
            int screenWidthinPixcel = GolfHCPCommon.getScreenWidthinPixcel(context);
            // giới hạn kích cỡ max là 720
            screenWidthinPixcel = screenWidthinPixcel > 720 ? 720 : screenWidthinPixcel;
            // Lấy đường dẫn
            String imgUrl = GolfHCPCommon.getAttachmentImageURL(photoContent.getPhotoName(), photoContent.getGolferID(), photoContent.getAlbumID(),
                    photoContent.getGroupID(), photoContent.getCourseID(), photoContent.getPhotoType(), screenWidthinPixcel, 0);
            Glide.with(context)
                    .load(imgUrl)
                    .into(ivNewsFeed);
            // Sự kiện click để view ảnh
            rlContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each bind replaces the click handler. The viewer opens with the list and the
                    // photo captured by the most recent bind.
                    try {
                        viewImageAttachment(lstPhotos, photoContent);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Binding ảnh newsfeed vào view
     *
     * @param imageTimelineItems
     * @param position
     */
    public void bindingImageNewsfeed(final FeedAttachmentItem imageTimelineItems, int position) {
        // This does the same as bindingImage, but reads its photos from a feed attachment item.
        try {
            final List<PhotoContent> lstPhotos = imageTimelineItems.listPhoto;
            final PhotoContent photoContent = lstPhotos.get(position);
            int screenWidthinPixcel = GolfHCPCommon.getScreenWidthinPixcel(context);
            // giới hạn kích cỡ max là 720
            screenWidthinPixcel = screenWidthinPixcel > 720 ? 720 : screenWidthinPixcel;
            // Lấy đường dẫn
            String imgUrl = GolfHCPCommon.getAttachmentImageURL(photoContent.getPhotoName(), photoContent.getGolferID(), photoContent.getAlbumID(),
                    photoContent.getGroupID(), photoContent.getCourseID(), photoContent.getPhotoType(), screenWidthinPixcel, 0);
            Glide.with(context)
                    .load(imgUrl)
                    .into(ivNewsFeed);
            // Sự kiện click để view ảnh
            rlContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        viewImageAttachment(lstPhotos, photoContent);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Lấy  chiều rộng màn hình chuyển sang DP
     *
     * @return chiều rộng theo dp
     */
    private int getscreenWithDP() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    /**
     * Mở màn hình xem ảnh đính kèm
     *
     * @param photoContentList danh sách ảnh đính kèm
     * @param itemPhotoContent ảnh cần show
     */
    public void viewImageAttachment(final List<PhotoContent> photoContentList, final PhotoContent itemPhotoContent) {
        // The viewer receives the whole photo list plus the photo to show first.
        Intent intent = ImagePagerTimelineActivity.newInstance(context, photoContentList, itemPhotoContent);
        context.startActivity(intent);
    }
}
