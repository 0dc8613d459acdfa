package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedAttachmentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.ImageTimelineItem;

/**
 * Timeline counterpart of the newsfeed frame, with its own layouts and ItemImageViewTimeline
 * slots. No frame height is set in code, so each layout's own height stands.
 */
public class ItemFrameImageTimeLine extends RelativeLayout{
	private Context context;
	LayoutInflater inflater;
	List<ItemImageViewTimeline> listImegeView;
	private LinearLayout lnFrameContent;
	public ItemFrameImageTimeLine(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listImegeView = new ArrayList<>();
	}

    public ItemFrameImageTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listImegeView = new ArrayList<>();
    }

	/**
	 * Cập nhật frame với hình ảnh mới
	 */
	public void setImageForFrame(ImageTimelineItem attachmentItem) {
		// Unlike the newsfeed frame, an empty or null list here inflates the empty layout instead
		// of leaving the frame with no children.
		try {		
			// xóa tất cả các view đang có
			removeAllViews();
			
			// 1. Tìm id cho phù hợp với List PhotoContent
			int layoutID = getLayoutIDMarkListPhoto(attachmentItem.listPhoto);
			if (layoutID == 0) {
				throw new Exception("Không có frame ảnh nào thích hợp với List PhotoContent!!!");
			}
			
			// 2. Tạo View theo id vừa tìm được, gán view tạo ra vào Control này
			View content = inflater.inflate(layoutID, this, false);
			
			// 3. Khởi tạo các control cần thiết
			lnFrameContent = (LinearLayout) content.findViewById(R.id.lnFrameContent);
			
			// 4. Add view vào control này
			this.addView(content);
			
			// Tìm ra các imageView trong content vừa add vào control
			listImegeView = getListControlImageView(content);
			
			// 5. binding Data đoạn ảnh lên frame và các ImageView
			// gắn vào luôn Url, và image hiện tại
			
			if(listImegeView.size()>0){
				bindingData(attachmentItem);
			}
		}
		catch (Exception ex) {
			// Xử lý Exception chung !
			GolfHCPCommon.handleException(ex);
		}
	}
	
	/**
	 * Same steps as setImageForFrame but for a feed attachment, binding each slot through
	 * bindingImageNewsfeed.
	 */
	public void setImageForFrameNewfeed(FeedAttachmentItem attachmentItem) {
		try {		
			// xóa tất cả các view đang có
			removeAllViews();
			
			List<PhotoContent> listPhoto = attachmentItem.listPhoto;
			
			// 1. Tìm id cho phù hợp với List PhotoContent
			int layoutID = getLayoutIDMarkListPhoto(listPhoto);
			if (layoutID == 0) {
				throw new Exception("Không có frame ảnh nào thích hợp với List PhotoContent!!!");
			}
			
			// 2. Tạo View theo id vừa tìm được, gán view tạo ra vào Control này
			View content = inflater.inflate(layoutID, this, false);
			
			// 3. Khởi tạo các control cần thiết
			lnFrameContent = (LinearLayout) content.findViewById(R.id.lnFrameContent);

			
			// 4. Add view vào control này
			this.addView(content);
			
			// Tìm ra các imageView trong content vừa add vào control
			listImegeView = getListControlImageView(content);
			
			// 5. binding Data đoạn ảnh lên frame và các ImageView
			// gắn vào luôn Url, và image hiện tại
			
			if(listImegeView.size()>0){
				bindingDataNewsfeed(attachmentItem);
			}
		}
		catch (Exception ex) {
			// Xử lý Exception chung !
			GolfHCPCommon.handleException(ex);
		}
	}
	
	/**
	 * Sets nothing, so heights in this frame come from the inflated layout alone.
	 */
	private void setHeightFrameContent(int layoutID,	PhotoContent photoContent) {
	}

	/***
	 * Function return ID Layout Relavent
	 */
	private int getLayoutIDMarkListPhoto(List<PhotoContent> listPhoto) {
		
		// Null or empty maps to the empty layout here, so both entry points can pass the list
		// without checking it.
		if (listPhoto==null || listPhoto.size()==0 ) return R.layout.view_frame_image_empty;

		PhotoContent firstPhoto = listPhoto.get(0);
		// Trường hợp chỉ có 1 ảnh
		if (listPhoto.size() == 1) {
			return R.layout.view_frame_image_v1_timeline;
		}
		
		// Trường hợp có 2 ảnh
		if (listPhoto.size() == 2) {
			PhotoContent secondPhoto = listPhoto.get(1);
			
			// kiểm tra trường hợp 2 ảnh dọc
			if(firstPhoto.getWidth() < firstPhoto.getHeight() && secondPhoto.getWidth() < secondPhoto.getHeight())
			{
				return R.layout.view_frame_image_v2_vertical_timeline;
			}
			
			// Two photos use three layouts: both strictly portrait, both strictly landscape, or
			// otherwise the square pair, which covers mixed shapes and any square photo.
			if(firstPhoto.getWidth() > firstPhoto.getHeight() && secondPhoto.getWidth() > secondPhoto.getHeight())
			{
				return R.layout.view_frame_image_v2_horizontal_timeline;
			}
			
			// trường hợp 2 ảnh sắp xếp hình vuông
			return R.layout.view_frame_image_v2_square_timeline;
		}
		
		
		//Trường hợp có 3 ảnh
		if (listPhoto.size() == 3) {
			
			// trường hợp 1 ảnh lớn ở trên, 2 ảnh bé phía dưới xếp ngang
			if(firstPhoto.getWidth() > firstPhoto.getHeight()){	
				// For three or four photos only the first photo matters. Landscape picks
				// horizontal, and square or portrait picks vertical, since there is no square
				// layout here.
				return R.layout.view_frame_image_v3_horizontal_timeline;
			}
			return R.layout.view_frame_image_v3_vertical_timeline;
		}

		//Trường hợp có 4 ảnh
		if (listPhoto.size() == 4) {
						
			if(firstPhoto.getWidth() > firstPhoto.getHeight()){	
				return R.layout.view_frame_image_v4_horizontal_timeline;
			}
			
			return R.layout.view_frame_image_v4_vertical_timeline;
		}
		
		//Trường hợp có từ 5 ảnh trở lên
		if (listPhoto.size() >= 5) {
			
			PhotoContent photo_3 = listPhoto.get(2);
			PhotoContent photo_4 = listPhoto.get(3);
			PhotoContent photo_5 = listPhoto.get(4);
			int itemSoDoc = 0;
			// Square counts as upright. Two or more upright photos among the third to fifth pick
			// the vertical layout.
			if(photo_3.getWidth() <= photo_3.getHeight() ) itemSoDoc ++;
			if(photo_4.getWidth() <= photo_4.getHeight() ) itemSoDoc ++;
			if(photo_5.getWidth() <= photo_5.getHeight() ) itemSoDoc ++;
			
			
			if(itemSoDoc >=2){
				return R.layout.view_frame_image_v5_vertical_timeline;
			}
			
			return R.layout.view_frame_image_v5_horizontal_timeline;
		}

		// Trường hợp không có item ảnh nào phù hợp, Trả về View rỗng
		return R.layout.view_frame_image_empty;

	}

	/***
	 * Function return list ImageView in Layout Relevant
	 */
	private List<ItemImageViewTimeline> getListControlImageView(View parentView) {
		List<ItemImageViewTimeline> listControlImage = new ArrayList<ItemImageViewTimeline>();
		
		// The order ivFrame1 to ivFrame5 decides which photo each slot gets, and ids absent from a
		// layout are skipped.
		ItemImageViewTimeline ivFrame_1 = (ItemImageViewTimeline) parentView.findViewById(R.id.ivFrame1);
		if(ivFrame_1 != null) listControlImage.add(ivFrame_1);
		
		ItemImageViewTimeline ivFrame_2 = (ItemImageViewTimeline) parentView.findViewById(R.id.ivFrame2);
		if(ivFrame_2 != null) listControlImage.add(ivFrame_2);
		
		ItemImageViewTimeline ivFrame_3 = (ItemImageViewTimeline) parentView.findViewById(R.id.ivFrame3);
		if(ivFrame_3 != null) listControlImage.add(ivFrame_3);
		
		ItemImageViewTimeline ivFrame_4 = (ItemImageViewTimeline) parentView.findViewById(R.id.ivFrame4);
		if(ivFrame_4 != null) listControlImage.add(ivFrame_4);
		
		ItemImageViewTimeline ivFrame_5 = (ItemImageViewTimeline) parentView.findViewById(R.id.ivFrame5);
		if(ivFrame_5 != null) listControlImage.add(ivFrame_5);
		
		return listControlImage;
	}

	/***
	 * Function binding data to this Frame Layout
	 */
	private void bindingData(ImageTimelineItem attachmentItem)
	{
		List<PhotoContent> listPhoto = attachmentItem.listPhoto;
		for (int i = 0; i < listImegeView.size(); i++) {
			
			// Only slots that have a photo are bound. The fifth slot of a list longer than five
			// shows "+N" with N = size - 5, so 7 photos give "+2".
			if(i <= listPhoto.size() -1){
				ItemImageViewTimeline itemImage = listImegeView.get(i);
				itemImage.bindingImage(attachmentItem, i);
				// xử lý có text SeeMore hay không
				if(i == 4 && listPhoto.size() > 5 ){
					int countReal = listPhoto.size() -5;
					itemImage.visibleSeeMore(countReal);
				}
				else{
					itemImage.visibleSeeMore(0);
				}
			}
		}	
	}
	
	/**
	 * Same binding as bindingData, but for the feed attachment type.
	 */
	private void bindingDataNewsfeed(FeedAttachmentItem attachmentItem)
	{
		List<PhotoContent> listPhoto = attachmentItem.listPhoto;
		for (int i = 0; i < listImegeView.size(); i++) {
			
			if(i <= listPhoto.size() -1){
				ItemImageViewTimeline itemImage = listImegeView.get(i);
				itemImage.bindingImageNewsfeed(attachmentItem, i);
				// xử lý có text SeeMore hay không
				if(i == 4 && listPhoto.size() > 5 ){
					int countReal = listPhoto.size() -5;
					itemImage.visibleSeeMore(countReal);
				}
				else{
					itemImage.visibleSeeMore(0);
				}
			}
		}	
	}
}
