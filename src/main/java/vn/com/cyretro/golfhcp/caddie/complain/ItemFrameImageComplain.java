package vn.com.cyretro.golfhcp.caddie.complain;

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
 * Control frame image attach
 *
 */
public class ItemFrameImageComplain extends RelativeLayout {
    /**
     * Shows up to five photo slots in a layout chosen by photo count and orientation. The frame is
     * rebuilt on every setImageForFrame call.
     */
    private Context context;
    LayoutInflater inflater;

    List<ItemImageViewComplain> listImegeView;    //Danh sách các imageview trong layout

    private LinearLayout lnFrameContent;    //Layout nội dung

    public ItemFrameImageComplain(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        listImegeView = new ArrayList<>();
    }

    public ItemFrameImageComplain(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        listImegeView = new ArrayList<>();
    }

    public void setImageForFrame(FeedAttachmentItem feedAttachmentItem) {
        try {

            // Clearing first means a null or empty photo list leaves the frame empty instead of
            // showing the previous item's photos.
            this.removeAllViews();      //Xóa layout cũ đi

            List<PhotoContent> listPC = feedAttachmentItem.listPhoto;

            if (listPC != null && listPC.size() != 0) {
                int layoutFrame = getLayoutIDMarkListPhoto(listPC);

                if (layoutFrame != 0) {
                    // Inflated with attachToRoot false so the frame root gets layout params from
                    // this view. It is then added explicitly below.
                    View view = inflater.inflate(layoutFrame, this, false);

                    lnFrameContent = view.findViewById(R.id.lnFrameContent);
                    // Height is set before addView and depends only on the first photo's size.
                    setHeightFrameContent(layoutFrame, listPC.get(0));

                    this.addView(view);     //Thêm vào Frame image để hiển thị

                    // Replaces the list each time. The slots are in ivFrame1..ivFrame5 order,
                    // which fixes which photo each slot shows.
                    listImegeView = getListControlImageView(view);      //Lấy các ImageView trong layout
                    if (listImegeView.size() > 0){
                        bindingData(feedAttachmentItem);        //Binding image lên view
                    }

                } else {
                    throw new Exception("Không có frame ảnh nào thích hợp với List PhotoContent!!!");
                }
            }

        } catch (Exception e) {
            // Any failure here, including a layout without lnFrameContent, goes to handleException
            // and leaves whatever views were already added.
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Chỉnh lại chiều cao của frame content
     *
     * @param layoutFrame Layout ID cần hiển thị
     * @param pt Thông tin ảnh trong layout
     */
    private void setHeightFrameContent(int layoutFrame, PhotoContent pt) {
        //Giá trị chiều cao mặc định
        int screenHeight = GolfHCPCommon.getScreenWidthinPixcel(context);
        // The base value is the screen width in pixels. Any layout not matched below keeps a
        // square frame of that width.
        switch (layoutFrame) {
            case R.layout.view_frame_image_complain:
                //Một ảnh: chiều cao theo tỉ lệ ảnh
                if(pt.getWidth() > 0){
                    // Scales the photo's aspect ratio to the screen width, multiplying before
                    // dividing to keep integer precision. An 800x600 photo on a 1080 px screen
                    // gives 600*1080/800 = 810. A zero width keeps the square default.
                    screenHeight = pt.getHeight() *screenHeight/pt.getWidth();
                }
                break;
            case R.layout.view_frame_image_v2_square_complain:
                screenHeight = screenHeight/2;
                lnFrameContent.getLayoutParams().height = screenHeight;
                break;
            case R.layout.view_frame_image_v3_complain:
                screenHeight = screenHeight/3;
                lnFrameContent.getLayoutParams().height = screenHeight;
                break;
            case R.layout.view_frame_image_v5_horizontal_complain:
                lnFrameContent.getLayoutParams().height = screenHeight;
                break;
            case R.layout.view_frame_image_v5_vertical_complain:
                screenHeight = (screenHeight * 3)/4;
                lnFrameContent.getLayoutParams().height = screenHeight;
                break;
        }

        // Applied in every case, so the value left in screenHeight is the one used.
        lnFrameContent.getLayoutParams().height = screenHeight;
    }

    /**
     * Lấy layout ID của layout sẽ hiển thị ảnh
     *
     *
     * @return layout ID hiển thị dữ liệu
     */
    private int getLayoutIDMarkListPhoto(List<PhotoContent> listPC){
        int layoutID = 0;
        // Reads the first photo before checking the size, so the list must not be empty. The
        // caller checks this.
        PhotoContent pt1 = listPC.get(0);

        if(listPC.size() == 1){
            //Ảnh 1
            layoutID = R.layout.view_frame_image_complain;
        }else if(listPC.size() == 2){
            //Ảnh 2: vertical khi cả 2 ảnh đều dọc, ngược lại square
            PhotoContent pt2 = listPC.get(1);
            // Both photos must be strictly portrait. A square photo selects the square layout.
            if(pt1.getWidth() < pt1.getHeight() && pt2.getWidth() < pt2.getHeight()){
                layoutID = R.layout.view_frame_image_v2_vertical_complain;
            }else{
                layoutID = R.layout.view_frame_image_v2_square_complain;
            }
        }else if(listPC.size() == 3){
            //Ảnh 3: check 3 kiểu ảnh
            if(pt1.getWidth() > pt1.getHeight()){
                // Three and four photos are classified by the first photo only: landscape, exactly
                // square or portrait.
                layoutID = R.layout.view_frame_image_v3_horizontal_complain;
            }else if(pt1.getWidth() == pt1.getHeight()){
                layoutID = R.layout.view_frame_image_v3_complain;
            }else{
                layoutID = R.layout.view_frame_image_v3_vertical_complain;
            }
        }else if(listPC.size() == 4){
            //Ảnh 4:
            if(pt1.getWidth() > pt1.getHeight()){
                layoutID = R.layout.view_frame_image_v4_horizontal_complain;
            }else if(pt1.getWidth() == pt1.getHeight()){
                layoutID = R.layout.view_frame_image_v4_square_complain;
            }else{
                layoutID = R.layout.view_frame_image_v4_vertical_complain;
            }
        }else if (listPC.size() >= 5){
            //Ảnh >= 5: Đếm số ảnh dọc trong các ảnh ở vị trí 2, 3, 4; nhiều ảnh dọc hơn thì load kiểu
            //5 ảnh dọc, ngược lại load 5 ảnh ngang
            PhotoContent pt2 = listPC.get(2), pt3 = listPC.get(3), pt4 = listPC.get(4);
            int countVertical = 0;

            // Indices 2, 3 and 4 (the third to fifth photos) are counted. Square photos count as
            // vertical here, unlike the two-photo case. Portrait, landscape and square give 2, so
            // the vertical layout is used.
            if(pt2.getWidth() <= pt2.getHeight()){
                countVertical ++;
            }
            if(pt3.getWidth() <= pt3.getHeight()){
                countVertical ++;
            }
            if(pt4.getWidth() <= pt4.getHeight()){
                countVertical ++;
            }

            //Ảnh dọc nhiều hơn => load kiểu ảnh dọc
            if(countVertical >= 2){
                layoutID = R.layout.view_frame_image_v5_vertical_complain;
            }else{
                layoutID = R.layout.view_frame_image_v5_horizontal_complain;
            }

        }else{
            layoutID = R.layout.view_frame_image_empty;
        }
        return layoutID;
    }

    /**
     * Lấy toàn bộ các Control ImageView trong layout
     *
     * @param layoutView Layout chứa các ImageView
     * @return Danh sách các ImageView tìm được
     */
    private List<ItemImageViewComplain> getListControlImageView(View layoutView){
        List<ItemImageViewComplain> listReturn = new ArrayList<>();

        // Found slots are appended in order and missing IDs are skipped. The list therefore holds
        // at most five views, and a layout's slot count caps how many photos are shown.
        ItemImageViewComplain itemImageViewComplain = layoutView.findViewById(R.id.ivFrame1);
        if(itemImageViewComplain != null){
            listReturn.add(itemImageViewComplain);
        }

        itemImageViewComplain = layoutView.findViewById(R.id.ivFrame2);
        if(itemImageViewComplain != null){
            listReturn.add(itemImageViewComplain);
        }

        itemImageViewComplain = layoutView.findViewById(R.id.ivFrame3);
        if(itemImageViewComplain != null){
            listReturn.add(itemImageViewComplain);
        }

        itemImageViewComplain = layoutView.findViewById(R.id.ivFrame4);
        if(itemImageViewComplain != null){
            listReturn.add(itemImageViewComplain);
        }

        itemImageViewComplain = layoutView.findViewById(R.id.ivFrame5);
        if(itemImageViewComplain != null){
            listReturn.add(itemImageViewComplain);
        }

        return listReturn;
    }

    /**
     * Binding dữ liệu lên ImageView
     *
     * @param feedAttachmentItem Dữ liệu của hình
     */
    private void bindingData(FeedAttachmentItem feedAttachmentItem){
        List<PhotoContent> listPC = feedAttachmentItem.listPhoto;
        for(int i=0; i<listImegeView.size(); i++){
            // Slots beyond the photo count are left unbound and untouched.
            if(i <= listPC.size() - 1){
                ItemImageViewComplain itemImageViewComplain = listImegeView.get(i);
                itemImageViewComplain.bindingImage(feedAttachmentItem, i);
                // Only the fifth slot shows the overflow badge, counting the photos not shown: 8
                // photos give +3. Layouts with fewer than five slots never show it.
                if(i == 4 && listPC.size() > 5){
                    itemImageViewComplain.visibleSeeMore(listPC.size() - 5);    //Giảm 5 ảnh đã hiển thị
                }else{
                    itemImageViewComplain.visibleSeeMore(0);    //Ko hiển thị số ảnh dư
                }
            }
        }
    }


}
