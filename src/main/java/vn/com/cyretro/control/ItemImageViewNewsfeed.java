/*
 * Shows one photo tile in a news-feed image frame. Both constructors inflate the tile layout and
 * cache its child views. The frame then calls bindingImage with the attachment and a photo index
 * to load that photo, and calls visibleSeeMore to show or hide the "+N" overlay. Tapping the tile
 * opens the full-screen image pager at the same index.
 */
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

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedAttachmentItem;

public class ItemImageViewNewsfeed extends RelativeLayout {

	private Context context;
	LayoutInflater inflater;

	private RelativeLayout rlContent;
	private RelativeLayout rlImageContent;
	private RelativeLayout rlbackground;
	private ImageView ivNewsFeed;
	private TextView tvCountImage;
	private View viewDark;
	
	public ItemImageViewNewsfeed(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
	}

    public ItemImageViewNewsfeed(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

	private void initView() {
		try {
			// attachToRoot is true, so the inflated children become children of this view. If
			// inflation fails, the error is only printed and the cached fields stay null; later
			// calls then fail inside their own try blocks.
			View view = inflater.inflate(R.layout.view_item_image_news_feed,
					this, true);
			
			rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
			rlImageContent = (RelativeLayout) view.findViewById(R.id.rlImageContent);
			ivNewsFeed = (ImageView) view.findViewById(R.id.ivNewsFeed);
			tvCountImage = (TextView) view.findViewById(R.id.tvCountImage);
			viewDark = view.findViewById(R.id.viewDark);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void visibleSeeMore(int countReal){
		try {			
			// A positive count shows the darkening layer and a "+N" label. For example, the frame
			// passes 7 - 5 = 2 to the fifth tile of a seven-photo post, which shows "+2". Zero or
			// a negative count hides both views.
			if(countReal>0){
				viewDark.setVisibility(VISIBLE);
				tvCountImage.setVisibility(View.VISIBLE);
				tvCountImage.setText("+" + String.valueOf(countReal));
			}else{
				viewDark.setVisibility(GONE);
				tvCountImage.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void bindingImage(final FeedAttachmentItem attachmentItem, final int indexCurrent){
		try {
			// 1. Binding image
			final PhotoContent photoContent = attachmentItem.listPhoto.get(indexCurrent);
			
			int chieurong = GolfHCPCommon.getScreenWidthinPixcel(context);
			// The requested image width is capped at 720 pixels. A 1080-pixel-wide screen asks for
			// 720; a 480-pixel screen asks for 480.
			if(chieurong>720){
				chieurong =720;
			}
			
			String url = GolfHCPCommon.getAttachmentImageURL(photoContent.getPhotoName(), 
					photoContent.getGolferID(), photoContent.getAlbumID(), 
					photoContent.getGroupID(), photoContent.getCourseID(), photoContent.getPhotoType(), chieurong, 0);
			
			// Glide loads the image asynchronously into the ImageView, bound to this context's
			// lifecycle.
			Glide.with(context).load(url).into(ivNewsFeed);
			// 2. Binding click to view Attachment Bit
			
			rlContent.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {	
						// The listener captures the attachment and index, so each tile opens the
						// pager on its own photo.
						viewImageAttachment(attachmentItem.feedJournal, attachmentItem.imgUrl, indexCurrent);
					} catch (Exception e) {
						GolfHCPCommon.handleException(e);
					}
				}
			});
		} catch (Exception ex) {
			GolfHCPCommon.handleException(ex);
		}
	}
	
	/**
	 * tra ve chieu rong man hinh (dp)
	 */
	private int getscreenWithDP(){
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// Converts pixels to density-independent pixels: 1080 px at density 3.0 gives 360 dp.
		int widthDP = (int) (displayMetrics.widthPixels/displayMetrics.density);
		return widthDP;
	}
	
	public void viewImageAttachment(Journal journal, String[] attachmentImageItemUrlArr, int currentIndex)
	{
		// Log Event
		GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewPicture);
		// The analytics event is logged before the pager activity is started with the journal, the
		// URL array and the starting index.
		Intent i = ImagePagerActivity.newInstance(context, journal, attachmentImageItemUrlArr, currentIndex);
		context.startActivity(i);
	}
}
