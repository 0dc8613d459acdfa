/*
 * Lays out a list of photos (gallery items, photo contents or scorecard images) inside a frame
 * layout chosen by the photo count and the first photos' shapes. setImageForFrame is the main
 * entry: it clears the view, may first render photo 0 with the scorecard drawn over it, and then
 * inflates the frame layout, collects its ivFrame slots and binds each photo to a slot. When a
 * scorecard render finishes, its callback may replace photo 0 in the caller's list and run
 * setImageForFrame again. The scorecard, its details and the nine-hole flag must be set before the
 * call for the overlay to appear. The slot list is a static field shared by every instance.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.PlayGolfFragment;

public class ItemFrameImageFromGallery extends RelativeLayout{

    /**
     * Lets the scorecard overlay run once per true value: setImageForFrame clears it on first use,
     * so the re-render from the bitmap callback skips the overlay branch.
     */
    private boolean isAddTemp = true;
    LayoutInflater inflater;
    private LinearLayout lnFrameContent;
    private OnViewImageListener onViewImageListener;
    List<ScoreCardDetail> scoreCardDetails;
    ScoreCard mScoreCard;
    private Context context;
    /**
     * Static, so every instance shares it; each constructor and each render replaces it with the
     * slots of the newest frame.
     */
    public static List<ItemImageViewGallery> listImegeView;
    private boolean mStartAfter9 ;
    private View viewDefault;
    private CallBackLoadDoneBitmapListener listener;
    private CallBackLoadBitmapListener callBackLoadBitmapListener;
    private ItemImageViewGallery.OnChangeListener onChangeListener;

    public void setCallBackLoadBitmapListener(CallBackLoadBitmapListener callBackLoadBitmapListener) {
        this.callBackLoadBitmapListener = callBackLoadBitmapListener;
    }

    public void setOnChangeListener(ItemImageViewGallery.OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public ItemFrameImageFromGallery(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listImegeView = new ArrayList<ItemImageViewGallery>();
    }

    public void setAddTemp(boolean addTemp) {
        isAddTemp = addTemp;
    }

    public ItemFrameImageFromGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listImegeView = new ArrayList<ItemImageViewGallery>();
    }

    public void setImageForFrame(final List<Object> lstPhotos){
        setImageForFrame(lstPhotos, true);
    }

    /**
     * Returns early on a null or empty list. A list holding only one null item shows the default
     * scorecard image instead of a frame. Exceptions are passed to GolfHCPCommon.handleException
     * rather than thrown to the caller.
     */
    public void setImageForFrame(final List<Object> lstPhotos, final boolean isShowButtonEdit){
        try {
            Log.e("setImageForFrame","setImageForFrame");
            removeAllViews();

            if (lstPhotos == null || lstPhotos.size() == 0)
                return;

            if(createDefaultImageWithScorecard(lstPhotos))
                return;

            int layoutID = getLayoutIDMarkListPhoto(lstPhotos);
            if(layoutID == 0)
                throw new Exception("Không có frame ảnh nào thích hợp với List PhotoContent!!!");

            View viewGallery = inflater.inflate(R.layout.view_frame__gallery_image_v1, this, false);
            lnFrameContent = (LinearLayout) viewGallery.findViewById(R.id.lnFrameContent);
            ItemImageViewGallery imgView = (ItemImageViewGallery) viewGallery.findViewById(R.id.ivFrame1);


            // The overlay branch needs both scorecard data and the one-shot flag; otherwise slot
            // one of this inflated view only has its edit icon hidden, and the view is discarded.
            if(scoreCardDetails != null && mScoreCard != null && isAddTemp){
                isAddTemp = false;
                imgView.setOnChangeListener(onChangeListener);
                // The edit icon shows only for a single photo when editing is allowed; with two or
                // more photos it is always hidden.
                if(!isShowButtonEdit || lstPhotos.size() !=1){
                    imgView.showIconChangeDefaultScorecard(View.GONE);
                }
                else
                    imgView.showIconChangeDefaultScorecard(View.VISIBLE);
                // In this first pass, both this overlay view and the frame added below stay in the
                // layout until the callback re-renders.
                addView(viewGallery);
                imgView.setOnBitMapListener(new ItemImageViewGallery.OnBitMapListener() {
                    @Override
                    public void setBitmap(Bitmap bitmap) {

                        try {
                            ScorecardImageObject imageObject;
                            Object o = lstPhotos.get(0);
                            // A raw gallery pick is wrapped as an edited GROSS scorecard image,
                            // with the original object kept as the before-edit image, so the next
                            // pass measures it from its edited bitmap. Other types are left as
                            // they are.
                            if(o instanceof CustomGallery){
                                imageObject = new ScorecardImageObject();
                                imageObject.setEditorImageBitmap(bitmap);
                                imageObject.setScorecardStatusEnum(GolfHCPEnum.ScorecardStatusEnum.GROSS);
                                imageObject.setTypeImage(ScorecardImageObject.IMAGE_TYPE_GALLERY);
                                imageObject.setEdittor(true);
                                imageObject.setImagePath(((CustomGallery)o).getSdcardPath());
                                imageObject.setBeforeEditorImageBitmap(o);
                                imageObject.setFrameNameChose(PlayGolfFragment.frameChose);
                                lstPhotos.set(0, imageObject);
                                GolfHCPApplication.setObjectList(lstPhotos);
                            }
                            // Re-renders with the updated list; because isAddTemp is now false,
                            // this pass draws only the frame layout.
                            setImageForFrame(lstPhotos, isShowButtonEdit);
                            if (listener != null) {
                                listener.onBitmapLoadDoneListnener();
                            }
                            if (callBackLoadBitmapListener != null) {
                                callBackLoadBitmapListener.onBitmapLoadDone(bitmap);
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                imgView.bindingImage(lstPhotos, 0, mScoreCard, scoreCardDetails, mStartAfter9);
                int screenWidth = GolfHCPCommon.getScreenWidthinPixcel(context);
                // Example: on a 1080 px wide screen a square frame is 1080 px tall, any other
                // frame 1080 * 2 / 3 = 720 px.
                int heightImageView = isSquareFrame(lstPhotos, 0) ? screenWidth : screenWidth * 2 / 3;
                imgView.getLayoutParams().height = heightImageView;
                imgView.getLayoutParams().width = screenWidth;
            }
            else{
                imgView.showIconChangeDefaultScorecard(View.GONE);
            }

            //Add frame
            viewGallery = inflater.inflate(layoutID, this, false);
            lnFrameContent = (LinearLayout) viewGallery.findViewById(R.id.lnFrameContent);

            // Replaces the shared slot list with the slots found in the new frame, so bindingData
            // binds to this frame's views.
            listImegeView = getListControlImageView(viewGallery);
            if(listImegeView.size() > 0)
                bindingData(lstPhotos, isShowButtonEdit);

            setHeightFrameContent(layoutID, lstPhotos.get(0));
            addView(viewGallery);


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * True when the globally chosen frame is the square scorecard, or when the object at that
     * position is a scorecard image whose frame type is square; gallery items and photo contents
     * count as square only through the global choice.
     */
    private boolean isSquareFrame(List<Object> lstObject, int position) {
        if(GolfHCPCommon.compareString(PlayGolfFragment.frameChose, GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue())) {
            return true;
        }
        else {
            Object object = lstObject.get(position);
            return object instanceof ScorecardImageObject && ((ScorecardImageObject) object).getTypeFrame() == GolfHCPEnum.TypeShapeFrame.SQUARE.getValue();
        }
    }

    public void setListener(CallBackLoadDoneBitmapListener listener) {
        this.listener = listener;
    }

    public void setIsStartAfter9Hole(boolean mStartAfter9) {
        this.mStartAfter9 = mStartAfter9;
    }

    /**
     * Handles only the exact case of a one-item list whose item is null, returning true so the
     * caller stops. The bitmap callback swaps that null for a default-type GROSS scorecard image
     * but does not re-render and does not notify the load-done listener, only the bitmap listener.
     */
    private boolean createDefaultImageWithScorecard(final List<Object> lstPhotos){
        if(lstPhotos != null && lstPhotos.size() == 1 && lstPhotos.get(0) == null)
        {
            viewDefault = inflater.inflate(R.layout.view_frame__gallery_image_v1, this, false);
            ItemImageViewGallery imgView = (ItemImageViewGallery) viewDefault.findViewById(R.id.ivFrame1);
            addView(viewDefault);
            int heightImageView;
            int screenWidth = GolfHCPCommon.getScreenWidthinPixcel(context);
            // Same height rule as the overlay: full width for the square scorecard frame, two
            // thirds of the width otherwise.
            if(GolfHCPCommon.compareString(PlayGolfFragment.frameChose, GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue()))
                heightImageView = screenWidth;
            else
                heightImageView = screenWidth * 2 / 3;
            imgView.getLayoutParams().height = heightImageView;
            imgView.getLayoutParams().width = screenWidth;
            imgView.setOnChangeListener(onChangeListener);
            imgView.bindingDefaultImage(mScoreCard, scoreCardDetails, mStartAfter9);

            imgView.setOnBitMapListener(new ItemImageViewGallery.OnBitMapListener() {
                @Override
                public void setBitmap(Bitmap bitmap) {
                    try {
                        ScorecardImageObject imageObject = new ScorecardImageObject();
                        imageObject.setEditorImageBitmap(bitmap);
                        imageObject.setScorecardStatusEnum(GolfHCPEnum.ScorecardStatusEnum.GROSS);
                        imageObject.setTypeImage(ScorecardImageObject.IMAGE_TYPE_DEFAULT);
                        imageObject.setEdittor(true);
                        lstPhotos.set(0, imageObject);
                        if (callBackLoadBitmapListener != null)
                            callBackLoadBitmapListener.onBitmapLoadDone(bitmap);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            return true;
        }
        return false;
    }

    /**
     * Re-draws the frame layout alone, with no scorecard overlay and no default-image case; the
     * edit icon stays hidden because bindingData is called with editing off.
     */
    public void setImageUpdateForFrame(List<Object> lstPhotos){

        try {
            removeAllViews();

            if (lstPhotos == null || lstPhotos.size() == 0)
                return;

            int layoutID = getLayoutIDMarkListPhoto(lstPhotos);
            if(layoutID == 0)
                throw new Exception("Không có frame ảnh nào thích hợp với List PhotoContent!!!");

            View viewGallery = inflater.inflate(layoutID, this, false);
            lnFrameContent = (LinearLayout) viewGallery.findViewById(R.id.lnFrameContent);

            listImegeView = getListControlImageView(viewGallery);
            if(listImegeView.size() > 0)
                bindingData(lstPhotos);

            setHeightFrameContent(layoutID, lstPhotos.get(0));
            addView(viewGallery);


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The last line applies whatever screenWidth holds after the switch as the content height, so
     * each case works by rewriting that variable. Example on a 1080 px screen: two-square 540,
     * three-square 360, five-horizontal 1080, five-vertical 810; layouts without a case get the
     * full 1080.
     */
    private void setHeightFrameContent(int layoutID, Object object){
        int screenWidth = GolfHCPCommon.getScreenWidthinPixcel(context);
        int heightImage;

        WidthHeightImage widthHeightImage = getWidthHeightImage(object);
        switch (layoutID){
            case R.layout.view_frame__gallery_image_v1:
                // A zero width means the size could not be read, so the height stays equal to the
                // screen width. Example: a 4000 x 3000 photo gives 1080 * 3000 / 4000 = 810 px.
                if(widthHeightImage.getWidth() > 0){
                    heightImage = widthHeightImage.getHeight();
                    heightImage = screenWidth * heightImage / widthHeightImage.getWidth();
                    screenWidth = heightImage;
                }
                break;

            case R.layout.view_frame_image_gallery_v2_square:
                screenWidth = screenWidth /2;
                lnFrameContent.getLayoutParams().height = screenWidth;
                break;
            case R.layout.view_frame_image_gallery_v3_square:
                screenWidth = screenWidth /3;
                lnFrameContent.getLayoutParams().height = screenWidth;
                break;
            case R.layout.view_frame_image_v5_horizontal_gallery:
                lnFrameContent.getLayoutParams().height = screenWidth;
                break;
            case R.layout.view_frame_image_v5_vertical_gallery:
                screenWidth = screenWidth *3/4;
                lnFrameContent.getLayoutParams().height = screenWidth;
                break;
        }

        lnFrameContent.getLayoutParams().height = screenWidth;
    }

    public void removeViewDefault(){
        // Removes the view made by createDefaultImageWithScorecard; if that method has not run,
        // viewDefault is still null.
        removeView(viewDefault);
        this.invalidate();
    }
    /**
     * The first photo's size is read for every list, including a single photo; for a NONE-status
     * scorecard image that means decoding the whole file.
     */
    private int getLayoutIDMarkListPhoto(List<Object> lstPhotos){
        if(lstPhotos == null || lstPhotos.size() == 0)
            return R.layout.view_frame_image_empty;

        WidthHeightImage widthHeightImage1 = getWidthHeightImage(lstPhotos.get(0));

        if(lstPhotos.size() == 1){
            return R.layout.view_frame__gallery_image_v1;
        }
        else if(lstPhotos.size() == 2){
            WidthHeightImage widthHeightImage2 = getWidthHeightImage(lstPhotos.get(1));

            // Two photos get the vertical layout only when both are portrait; a square or
            // landscape photo in either place selects the square layout.
            if(widthHeightImage1.getWidth() < widthHeightImage1.getHeight() && widthHeightImage2.getWidth() < widthHeightImage2.getHeight())
                return R.layout.view_frame_image_v2_vertical_gallery;
            else
                return R.layout.view_frame_image_gallery_v2_square;
        }
        else if(lstPhotos.size() == 3){
            // With three or four photos only the first one's shape decides: landscape, exactly
            // square, or portrait.
            if(widthHeightImage1.getWidth() > widthHeightImage1.getHeight())
                return R.layout.view_frame_image_v3_horizontal_gallery;
            else if(widthHeightImage1.getWidth() == widthHeightImage1.getHeight())
                return R.layout.view_frame_image_gallery_v3_square;
            else
                return R.layout.view_frame_image_v3_vertical_gallery;
        }
        else if(lstPhotos.size() == 4){
            if(widthHeightImage1.getWidth() > widthHeightImage1.getHeight())
                return R.layout.view_frame_image_v4_horizontal_gallery;
            else if(widthHeightImage1.getWidth() == widthHeightImage1.getHeight())
                return R.layout.view_frame_image_gallery_v4_square;
            else
                return R.layout.view_frame_image_v4_vertical_gallery;
        } else if(lstPhotos.size() >= 5){
            // With five or more photos the first two are ignored and the third to fifth are
            // counted; portrait or square counts as vertical. Example: portrait, square, landscape
            // gives a count of 2 and the vertical layout.
            WidthHeightImage widthHeightImage2 = getWidthHeightImage(lstPhotos.get(2));
            WidthHeightImage widthHeightImage3 = getWidthHeightImage(lstPhotos.get(3));
            WidthHeightImage widthHeightImage4 = getWidthHeightImage(lstPhotos.get(4));

            int countVerticalImage = 0;
            if(widthHeightImage2.getWidth() <= widthHeightImage2.getHeight())
                countVerticalImage++;
            if(widthHeightImage3.getWidth() <= widthHeightImage3.getHeight())
                countVerticalImage++;
            if(widthHeightImage4.getWidth() <= widthHeightImage4.getHeight())
                countVerticalImage++;

            if(countVerticalImage >= 2)
                return R.layout.view_frame_image_v5_vertical_gallery;
            else
                return R.layout.view_frame_image_v5_horizontal_gallery;
        }

        return R.layout.view_frame_image_empty;
    }

    public void setListScorecardDetail(List<ScoreCardDetail> scoreCardDetails) {
        this.scoreCardDetails = scoreCardDetails;
    }

    public void setScoreCard(ScoreCard scoreCard) {
        mScoreCard = scoreCard;
    }

    /**
     * Returns 0 x 0 for null, for unknown types, for a scorecard image without an edited bitmap,
     * or when reading the file fails; callers treat a zero width as an unknown size.
     */
    private WidthHeightImage getWidthHeightImage(Object object){
        int width =0, height = 0;
        if(object instanceof CustomGallery)
        {
            width = ((CustomGallery)object).getWidth();
            height = ((CustomGallery)object).getHeight();
        }
        else if(object instanceof PhotoContent){
            width = ((PhotoContent)object).getWidth();
            height = ((PhotoContent)object).getHeight();
        }
        else if(object instanceof ScorecardImageObject){
            //Trạng thái None --> lấy kích thước từ bitmap của file ảnh

            if(((ScorecardImageObject)object).getScorecardStatusEnum() == GolfHCPEnum.ScorecardStatusEnum.NONE){
                Uri imgPath = Uri.fromFile(new File(((ScorecardImageObject)object).getImagePath()));
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imgPath);
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else{
                Bitmap bitmap = ((ScorecardImageObject)object).getEditorImageBitmap();
                if(bitmap != null){
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                }
            }
        }

        WidthHeightImage widthHeightImage = new WidthHeightImage();
        widthHeightImage.setWidth(width);
        widthHeightImage.setHeight(height);
        return widthHeightImage;
    }

    /**
     * Slots are collected in order one to five and missing ids are skipped, so list index i
     * matches photo index i for every layout.
     */
    private List<ItemImageViewGallery> getListControlImageView(View viewGallery) {
        List<ItemImageViewGallery> list = new ArrayList<>();

        ItemImageViewGallery imgView = (ItemImageViewGallery) viewGallery.findViewById(R.id.ivFrame1);
        if(imgView != null)
            list.add(imgView);

        imgView = (ItemImageViewGallery) viewGallery.findViewById(R.id.ivFrame2);
        if(imgView != null)
            list.add(imgView);

        imgView = (ItemImageViewGallery) viewGallery.findViewById(R.id.ivFrame3);
        if(imgView != null)
            list.add(imgView);

        imgView = (ItemImageViewGallery) viewGallery.findViewById(R.id.ivFrame4);
        if(imgView != null)
            list.add(imgView);

        imgView = (ItemImageViewGallery) viewGallery.findViewById(R.id.ivFrame5);
        if(imgView != null)
            list.add(imgView);

        return list;
    }

    private void bindingData(final List<Object> lstPhotos) {
        bindingData(lstPhotos, false);
    }

    /**
     * Binds only as many slots as there are photos, so a frame with more slots than photos leaves
     * the rest unbound.
     */
    private void bindingData(final List<Object> lstPhotos, final boolean isShowButtonEdit){
        for (int i = 0; i < listImegeView.size(); i++) {
            if(i <= lstPhotos.size() - 1){
                ItemImageViewGallery imgView = listImegeView.get(i);
                imgView.setOnChangeListener(onChangeListener);
                imgView.bindingImage(lstPhotos, i);
                if(scoreCardDetails != null && mScoreCard != null){
                    if (!isShowButtonEdit || lstPhotos.size() !=1){
                        imgView.showIconChangeDefaultScorecard(View.GONE);
                    }
                    else
                        imgView.showIconChangeDefaultScorecard(View.VISIBLE);
                }

                // The fifth slot shows how many photos did not fit. Example: eight photos gives 8
                // - 5 = 3; with five or fewer it shows 0.
                if(i == 4 && lstPhotos.size() > 5)
                {
                    imgView.visibleSeeMore(lstPhotos.size() - 5);
                }
                else
                    imgView.visibleSeeMore(0);

                // Copied into a final local so each click reports its own slot's position along
                // with the whole list.
                final int index = i;
                imgView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onViewImageListener != null)
                            onViewImageListener.onViewImageListener(lstPhotos, index);
                    }
                });
            }
        }
    }

    public void setOnViewImageListener(OnViewImageListener onViewImageListener) {
        this.onViewImageListener = onViewImageListener;
    }

    public interface OnViewImageListener {
        void onViewImageListener(List<Object> lstPhotos, int index);
    }

    /**
     * Holds the size read by getWidthHeightImage; both values start at zero, which callers read as
     * an unknown size.
     */
    private class WidthHeightImage{
        int width, height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Fired only from the overlay path in setImageForFrame, after the re-render that follows a
     * finished scorecard bitmap.
     */
    public interface CallBackLoadDoneBitmapListener{
        void onBitmapLoadDoneListnener();
    }

    /**
     * Receives the finished scorecard bitmap from both the overlay path and the default scorecard
     * image path.
     */
    public interface CallBackLoadBitmapListener{
        void onBitmapLoadDone(Bitmap bitmap);
    }

}
