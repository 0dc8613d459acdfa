package vn.com.cyretro.golfhcp.caddie.complain;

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

import java.util.ArrayList;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedAttachmentItem;

/**
 * Control ImageView hiển thị phần ảnh
 *
 */
public class ItemImageViewComplain extends RelativeLayout {
    /**
     * Inflates view_item_image_news_feed into itself. Each bindingImage call loads one photo and
     * replaces the click listener.
     */
    private Context context;
    LayoutInflater inflater;

    private RelativeLayout rlbackground;    //Background ảnh

    private RelativeLayout rlContent;       //Layout chứa ImageView
    private RelativeLayout rlImageContent;  //Layout chứa ImageContent

    private ImageView ivNewsFeed;           //ImageView

    private View viewDark;                  //View Background đen
    private TextView tvCountImage;          //Hiển thị số ảnh dư phía sau

    public ItemImageViewComplain(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    public ItemImageViewComplain(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    /**
     * Khởi tạo dữ liệu cho view
     */
    private void initView(){
        try{
            // Attached to this view, so the child lookups below search this view itself.
            inflater.inflate(R.layout.view_item_image_news_feed, this, true);

            //Lấy các view trong layout
            rlContent = findViewById(R.id.rlContent);
            rlImageContent = findViewById(R.id.rlImageContent);
            ivNewsFeed = findViewById(R.id.ivNewsFeed);
            tvCountImage = findViewById(R.id.tvCountImage);
            viewDark = findViewById(R.id.viewDark);
        }catch (Exception e){
            // If inflation fails, the view fields stay null and later calls fail inside their own
            // catch blocks.
            e.printStackTrace();
        }
    }

    /**
     * Hiển thị số ảnh dư phía sau
     *
     * @param countImage Số ảnh dư (+)
     */
    public void visibleSeeMore(int countImage){
        try{
            // Zero or a negative count hides both the dark overlay and the count, so a slot loses
            // any earlier badge.
            if(countImage > 0){
                viewDark.setVisibility(VISIBLE);
                tvCountImage.setVisibility(VISIBLE);
                tvCountImage.setText("+" + String.valueOf(countImage));
            }else{
                viewDark.setVisibility(GONE);
                tvCountImage.setVisibility(GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binding dữ liệu
     *
     */
    public void bindingImage(FeedAttachmentItem feedAttachmentItem, int position) {
        try{
            // position must be a valid index into listPhoto. An out-of-range value is caught and
            // handled.
            PhotoContent pt = feedAttachmentItem.listPhoto.get(position);

            //Binding đường dẫn ảnh
                int imageScreenWidth = GolfHCPCommon.getScreenWidthinPixcel(context);
                //Giới hạn chiều rộng ảnh tối đa 720
                if(imageScreenWidth > 720){
                    // The requested image width is capped at 720 px. The same capped width is used
                    // for the viewer URLs.
                    imageScreenWidth = 720;
                }


                String attachUrl = GolfHCPCommon.getAttachmentImageURL(pt.getPhotoName(),
                        pt.getGolferID(), pt.getAlbumID(),
                        pt.getGroupID(), pt.getCourseID(),
                        pt.getPhotoType(), imageScreenWidth, 0);

                //Hiển thị ảnh
                Glide.with(context).load(attachUrl).into(ivNewsFeed);

                //Sự kiện bấm thì hiển thị ảnh
                int widthPixcel = imageScreenWidth;
                // widthPixcel copies the capped width because a lambda can only capture
                // effectively final locals, and imageScreenWidth is reassigned. URLs for the whole
                // list are rebuilt at click time.
                rlContent.setOnClickListener(view -> {
                    try{
                        ArrayList<String> listURL = new ArrayList<>();
                        for(PhotoContent pt1: feedAttachmentItem.listPhoto){
                            //Get Image URL
                            String attachImageUrl = GolfHCPCommon.getAttachmentImageURL(pt1.getPhotoName(),
                                    pt1.getGolferID(), pt1.getAlbumID(),
                                    pt1.getGroupID(), pt1.getCourseID(),
                                    pt1.getPhotoType(), widthPixcel, 0);
                            // Null or empty URLs are dropped, so the URL array matches listPhoto
                            // in length only when every photo yields a URL. position is passed
                            // unchanged.
                            if(attachImageUrl == null || attachImageUrl.isEmpty()){
                                continue;
                            }else{
                                listURL.add(attachImageUrl);
                            }
                        }
                        // listPhoto must be an ArrayList. Otherwise the cast throws and
                        // handleException receives it.
                        viewImageAttachment((ArrayList<PhotoContent>) feedAttachmentItem.listPhoto, listURL.toArray(new String[listURL.size()]), position);
                    }catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }
                });

        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hàm lấy số chiều rộng màn hình
     *
     * @return Chiều rộng màn hình tính theo dp
     */
    private int getscreenWithDP(){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Converts pixels to dp: 1080 px at density 3.0 gives 360. The result is the width,
        // despite the variable name.
        int dpHeight = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return dpHeight;
    }

    /**
     * Hiển thị ảnh đính kèm
     *
     * @param listpt List hình ảnh đính kèm
     * @param actualImageUrls URL hình
     * @param position Vị trí hiển thị ảnh
     */
    public void viewImageAttachment(ArrayList<PhotoContent> listpt, String[] actualImageUrls, int position){
        //Sự kiện - Analytics
        GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewPicture);

        //Mở activity
        Intent iNewsfeed = ImagePagerComplainActivity.newInstance(context, listpt, actualImageUrls, position);
        // The analytics event is logged before the viewer activity starts.
        context.startActivity(iNewsfeed);
    }
}
