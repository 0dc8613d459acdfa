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

/**
 * Shows up to five photos of a feed attachment in a grid layout chosen from the photo count and
 * shapes. All views are removed and rebuilt on every bind.
 */
public class ItemFrameImageNewsfeed extends RelativeLayout{
	private Context context;
	LayoutInflater inflater;
	List<ItemImageViewNewsfeed> listImegeView;
	private LinearLayout lnFrameContent;
	public ItemFrameImageNewsfeed(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listImegeView = new ArrayList<>();
	}

    public ItemFrameImageNewsfeed(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listImegeView = new ArrayList<>();
    }

	/**
	 * Cập nhật frame với hình ảnh mới
	 */
	public void setImageForFrame(FeedAttachmentItem attachmentItem) {
		try {		
			// xóa tất cả các view đang có
			removeAllViews();
			
			List<PhotoContent> listPhoto = attachmentItem.listPhoto;
			
			// A null or empty list returns after the removal above, so the frame shows nothing.
			// The layout chooser reads index 0 and must not get an empty list.
			if (listPhoto==null || listPhoto.size()==0 ) return;
			
			// 1. Tìm id cho phù hợp với List PhotoContent
			int layoutID = getLayoutIDMarkListPhoto(listPhoto);
			if (layoutID == 0) {
				throw new Exception("Không có frame ảnh nào thích hợp với List PhotoContent!!!");
			}
			
			// 2. Tạo View theo id vừa tìm được, gán view tạo ra vào Control này
			View content = inflater.inflate(layoutID, this, false);
			
			// 3. Khởi tạo các control cần thiết
			lnFrameContent = (LinearLayout) content.findViewById(R.id.lnFrameContent);
			
			// Set lại chiều cao cho hình ảnh
			PhotoContent firstPhoto = listPhoto.get(0);			
			// The height is set on the inflated content before it is added, so the first layout
			// pass already uses it.
			setHeightFrameContent(layoutID, firstPhoto );
		
			
			// 4. Add view vào control này
			this.addView(content);
			
			// Tìm ra các imageView trong content vừa add vào control
			listImegeView = getListControlImageView(content);
			
			// 5. binding Data đoạn ảnh lên frame và các ImageView
			// gắn vào luôn Url, và image hiện tại
			
			if(listImegeView.size()>0){
				// Only slots that both the layout and the photo list provide are bound.
				bindingData(attachmentItem);
			}
		}
		catch (Exception ex) {
			// Xử lý Exception chung !
			GolfHCPCommon.handleException(ex);
		}
	}
	
	/**
	 * Sets the lnFrameContent height from the screen width in pixels. With a width of 1080: one
	 * photo of 800x600 gives 1080*600/800 = 810, the square pair gives 540, five vertical gives
	 * 810, three square gives 360, and any other layout keeps 1080.
	 */
	private void setHeightFrameContent(int layoutID,	PhotoContent photoContent) {

		int chieuRong = GolfHCPCommon.getScreenWidthinPixcel(context);
		int chieucao = chieuRong;

		switch (layoutID) {
		// trường hợp 1 ảnh thì chiều cao phụ thuộc vào tỉ lệ của ảnh.
		case R.layout.view_frame_image_v1:
			// chiều cao theo tỉ lệ cao/rộng của ảnh.
			if(photoContent.getWidth() >0){
				// Multiplying before dividing keeps integer division from collapsing the ratio to
				// 0 or 1. A width of 0 or less keeps the square height.
				chieucao = chieuRong * photoContent.getHeight()/photoContent.getWidth();
			}
			lnFrameContent.getLayoutParams().height = chieucao;
			break;
		// trường hợp 2 ảnh thì chiều cao phụ thuộc vào view
		case R.layout.view_frame_image_v2_square_newsfeed:
			// chiều rộng màn hình / 2 chính là chiều cao của ảnh.
			chieucao = chieuRong / 2 ;
			lnFrameContent.getLayoutParams().height = chieucao;
			break;
			
		case R.layout.view_frame_image_v5_vertical_newsfeed:
			// chiều rộng màn hình * 3/4 chính là chiều cao của ảnh.
			chieucao = chieuRong * 3/4 ;
			lnFrameContent.getLayoutParams().height = chieucao;
			break;
							
		case R.layout.view_frame_image_v3_square:
			// chiều rộng màn hình / 3 chính là chiều cao của ảnh.
			chieucao = chieuRong / 3 ;
			lnFrameContent.getLayoutParams().height = chieucao;
			break;		
			
		case R.layout.view_frame_image_v5_horizontal_newsfeed:
			// chiều rộng màn hình chính là chiều cao của ảnh.
			lnFrameContent.getLayoutParams().height = chieucao;
			break;						

		default:
			break;
		}
		// This applies chieucao to every layout. Layouts without a case, such as the two-portrait
		// one, get a height equal to the screen width.
		lnFrameContent.getLayoutParams().height = chieucao;
	}

	/***
	 * Function return ID Layout Relavent
	 */
	private int getLayoutIDMarkListPhoto(List<PhotoContent> listPhoto) {
		

		// The caller guarantees a non-empty list, because index 0 is read before any size check.
		PhotoContent firstPhoto = listPhoto.get(0);
		// Trường hợp chỉ có 1 ảnh
		if (listPhoto.size() == 1) {
			return R.layout.view_frame_image_v1;
		}
		
		// Trường hợp có 2 ảnh
		if (listPhoto.size() == 2) {
			// Both photos must be strictly taller than wide for the vertical pair. Any square or
			// landscape photo falls to the square pair.
			PhotoContent secondPhoto = listPhoto.get(1);
			
			// kiểm tra trường hợp 2 ảnh dọc
			if(firstPhoto.getWidth() < firstPhoto.getHeight() && secondPhoto.getWidth() < secondPhoto.getHeight())
			{
				return R.layout.view_frame_image_v2_vertical_newsfeed;
			}
			
			// trường hợp 2 ảnh sắp xếp hình vuông
			return R.layout.view_frame_image_v2_square_newsfeed;
		}
		
		
		//Trường hợp có 3 ảnh
		if (listPhoto.size() == 3) {
			
			// trường hợp 1 ảnh lớn ở trên, 2 ảnh bé phía dưới xếp ngang
			if(firstPhoto.getWidth() > firstPhoto.getHeight()){	
				// For three or four photos only the first photo's shape decides: landscape,
				// exactly square, or otherwise portrait.
				return R.layout.view_frame_image_v3_horizontal_newsfeed;
			}
			
			if(firstPhoto.getWidth() == firstPhoto.getHeight()){
				return R.layout.view_frame_image_v3_square;
			}
			
			return R.layout.view_frame_image_v3_vertical_newsfeed;

		}

		//Trường hợp có 4 ảnh
		if (listPhoto.size() == 4) {
						
			if(firstPhoto.getWidth() > firstPhoto.getHeight()){	
				return R.layout.view_frame_image_v4_horizontal_newsfeed;
			}
			
			if(firstPhoto.getWidth() == firstPhoto.getHeight()){	
				return R.layout.view_frame_image_v4_square;
			}
			
			return R.layout.view_frame_image_v4_vertical_newsfeed;
		}
		
		//Trường hợp có từ 5 ảnh trở lên
		if (listPhoto.size() >= 5) {
			
			PhotoContent photo_3 = listPhoto.get(2);
			PhotoContent photo_4 = listPhoto.get(3);
			PhotoContent photo_5 = listPhoto.get(4);
			int itemSoDoc = 0;
			// Square photos count as upright here, unlike the strict checks above. For example, a
			// third photo of 600x600, a fourth of 800x600 and a fifth of 500x900 give 2, which
			// picks the vertical layout.
			if(photo_3.getWidth() <= photo_3.getHeight() ) itemSoDoc ++;
			if(photo_4.getWidth() <= photo_4.getHeight() ) itemSoDoc ++;
			if(photo_5.getWidth() <= photo_5.getHeight() ) itemSoDoc ++;
			
			
			if(itemSoDoc >=2){
				return R.layout.view_frame_image_v5_vertical_newsfeed;
			}
			
			return R.layout.view_frame_image_v5_horizontal_newsfeed;
		}

		// Trường hợp không có item ảnh nào phù hợp, Trả về View rỗng
		return R.layout.view_frame_image_empty;

	}

	/***
	 * Function return list ImageView in Layout Relevant
	 */
	private List<ItemImageViewNewsfeed> getListControlImageView(View parentView) {
		List<ItemImageViewNewsfeed> listControlImage = new ArrayList<ItemImageViewNewsfeed>();
		
		// Slots are collected in id order from ivFrame1 to ivFrame5, and missing ids are skipped.
		// Slot index i matches photo index i only when a layout declares its slots from 1 without
		// gaps.
		ItemImageViewNewsfeed ivFrame_1 = (ItemImageViewNewsfeed) parentView.findViewById(R.id.ivFrame1);
		if(ivFrame_1 != null) listControlImage.add(ivFrame_1);
		
		ItemImageViewNewsfeed ivFrame_2 = (ItemImageViewNewsfeed) parentView.findViewById(R.id.ivFrame2);
		if(ivFrame_2 != null) listControlImage.add(ivFrame_2);
		
		ItemImageViewNewsfeed ivFrame_3 = (ItemImageViewNewsfeed) parentView.findViewById(R.id.ivFrame3);
		if(ivFrame_3 != null) listControlImage.add(ivFrame_3);
		
		ItemImageViewNewsfeed ivFrame_4 = (ItemImageViewNewsfeed) parentView.findViewById(R.id.ivFrame4);
		if(ivFrame_4 != null) listControlImage.add(ivFrame_4);
		
		ItemImageViewNewsfeed ivFrame_5 = (ItemImageViewNewsfeed) parentView.findViewById(R.id.ivFrame5);
		if(ivFrame_5 != null) listControlImage.add(ivFrame_5);
		
		return listControlImage;
	}

	/***
	 * Function binding data to this Frame Layout
	 */
	private void bindingData(FeedAttachmentItem attachmentItem)
	{
		List<PhotoContent> listPhoto = attachmentItem.listPhoto;
		for (int i = 0; i < listImegeView.size(); i++) {
			
			if(i <= listPhoto.size() -1){
				ItemImageViewNewsfeed itemImage = listImegeView.get(i);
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
}
