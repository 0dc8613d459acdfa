/*
 * Scans QR codes either live through a ZXing camera view or from a gallery image that the crop
 * helper turns into a bitmap, then routes the decoded text. Text holding the player-timeline link
 * has its id split off, set as an activity result extra and passed to the IGolferResponse
 * listener. Any other text goes through link detection and ends in a dialog offering to open the
 * first URL or copy the text. The camera starts from onResume only for tab index 0 once camera
 * permission is held, stops in onPause, and after each result waits until a dialog button,
 * resumeCamera or an OnViewTimelineAfterScan event resumes the preview.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.Arrays;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.control.LinkEnabledTextView;
import vn.com.cyretro.control.QRCodeResultDialog;
import vn.com.cyretro.event.OnViewTimelineAfterScan;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.caddie.playgolfcaddie.PlayGolfCaddieActivity;
import vn.com.cyretro.util.CropImageCommon;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;

public class QRCodeScannerFragment extends Fragment {

    /**
     * Created and added to content_frame in onCreateView; initCamera builds a new one only if this
     * is still null, so normally the same view is started, stopped and resumed throughout.
     */
    private ZXingScannerView mScannerView;
    private ViewGroup contentFrame;
    /**
     * Khai báo biến
     */
    private final String SPLIT_TEXT = "ID=";
    /**
     * Serves both as the intent extra key for the scanned id and as the clipboard label when text
     * is copied.
     */
    private final String SCAN_QR_CODE_RESULT = "ScanQRCodeResult";
    /**
     * Variable for check the camera is start or not
     */
    private boolean mIsCameraStart;
    /**
     * Variable for init QR Code Scanner
     */
    private int tabIndexDefault = -1;

    /**
     * Khai báo view
     */
    private LinearLayout lnChooseImage;
    /**
     * Used here only by checkIsUrl, which feeds scanned text into it and reads back the URL spans.
     */
    private LinkEnabledTextView tvTemp;

    /**
     * Only the value 0 lets onResume start the camera; the permission-denied path sets -1 so the
     * next onResume does not ask again.
     */
    public void setTabIndexDefault(int tabIndexDefault) {
        this.tabIndexDefault = tabIndexDefault;
    }

    /**
     * Truyền sự kiện thông qua interface về class cha để xử lý
     */
    public interface IGolferResponse{
        void onCallBackResult(String gId);
    }

    /**
     * IGolferResponse under the name the caddie play screen uses: onResult receives the scanned id.
     */
    public interface QRCodeScannerListener extends IGolferResponse {
        void onResult(String qrCode);

        /**
         * Implementers supply only onResult; this default forwards the id handed to
         * onCallBackResult, so the fragment can call the base interface either way.
         */
        @Override
        default void onCallBackResult(String gId) {
            onResult(gId);
        }
    }

    /**
     * Truyen su kien thong qua interface ve class cha de xu ly
     */
    private IGolferResponse iGolferResponse;

    /**
     * The listener and tab index are written to fields rather than the empty argument bundle, so a
     * fragment the system recreates through its no-argument constructor has no listener and tab
     * index -1. Passing 0 makes the camera start on the first onResume.
     */
    public static QRCodeScannerFragment newInstance(IGolferResponse iGolferResponse,int tabIndexDefault){
        Bundle bundle = new Bundle();
        QRCodeScannerFragment qrCodeScannerFragment = new QRCodeScannerFragment();
        qrCodeScannerFragment.iGolferResponse = iGolferResponse;
        qrCodeScannerFragment.tabIndexDefault = tabIndexDefault;
        qrCodeScannerFragment.setArguments(bundle);
        return qrCodeScannerFragment;
    }

    /**
     * Ham khoi tao
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registration here pairs with unregister in onDestroy, so OnEvent can receive
            // OnViewTimelineAfterScan for the whole life of the fragment, even while it is paused.
            EventBus.getDefault().register(this);
            // onActivityResult later asks this helper for the bitmap of the gallery pick returned
            // under request code 200.
            mCropImage = new CropImageCommon(getActivity(), this);
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_qrcode_scanner, container, false);
        // Câu lệnh try catch bắt lỗi
        try {
            // Tìm id
            contentFrame = (ViewGroup) v.findViewById(R.id.content_frame);
            // Khởi tạo view scan qr code
            mScannerView = new ZXingScannerView(getContext());
            // This first scanner view is added to the frame but not started; initCamera attaches
            // the result handler and starts it once permission is held.
            mScannerView.setAutoFocus(true);

            contentFrame.addView(mScannerView);

            LinearLayout linearLayout = v.findViewById(R.id.lnBottom);
            // Raises the bottom bar to the top of its parent's drawing order so the camera preview
            // does not cover it.
            linearLayout.bringToFront();

            tvTemp = (LinkEnabledTextView) v.findViewById(R.id.tvTemp);

            lnChooseImage = (LinearLayout)v.findViewById(R.id.lnChooseImage);
            // Tapping this area runs onChooseImageListener, which either asks for media permission
            // or opens the gallery picker.
            lnChooseImage.setOnClickListener(onChooseImageListener);
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }

        return v;
    }

    /**
     * Sự kiện mở màn hình mà fragment đã được khởi tạo
     */
    @Override
    public void onResume() {
       super.onResume();

       try{
           // Only tab index 0 starts scanning automatically; mIsCameraStart, cleared in onPause
           // and releaseCamera and set by initCamera and the resume paths, keeps an already
           // running camera from being started again.
           if(tabIndexDefault == 0 && !mIsCameraStart){
               checkCameraPermission();
           }
       }catch (Exception e){
           GolfHCPCommon.handleException(e);
       }
    }

    /**
     * Sự kiện tạm dừng ngay khi chuyển sang 1 trang khác
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stopping the camera on pause and clearing the flag means the next onResume with tab
        // index 0 goes through the permission check and restarts it.
        mScannerView.stopCamera();
        mIsCameraStart = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lấy ảnh ở trong thư viện và trả về bitmap
     */
    private CropImageCommon mCropImage;

    /**
     * Ham dung de lay gia tri trong su kien getbitmap cua Crop
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gọi lại hàm gốc
        super.onActivityResult(requestCode, resultCode, data);
        // Nếu mà click chọn ảnh
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            // Câu lệnh form đã chọn ảnh
            try {
                // Request code 200 is taken as the gallery pick; a decoded non-empty text goes the
                // same way as a live scan, while an image with no readable code shows the no-QR
                // dialog. A null bitmap is ignored without any message.
                Bitmap bitmap = mCropImage.getBitmapAfterChoseFromGallery(data);
                if (bitmap != null) {
                    String barcodeText = handleScanBitmap(bitmap);
                    if (!MISACommon.isNullOrEmpty(barcodeText)) {
                        handleScanResult(barcodeText);
                    } else showDialogNoQRCode(getString(R.string.frag_qr_code_scanner_no_qr_code));
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Kiem tra camera qr code
     */
    public void checkCameraPermission(){

        try {
            // With camera permission already held the camera starts at once; otherwise an
            // explanation dialog comes first, and the system request it triggers answers in
            // onRequestPermissionsResult under request code 202.
            if(!PermissionUtils.isNeedRequestPermission(getContext(), new String[]{"android.permission.CAMERA"})){
                initCamera();
            }else{
                /**
                 * Open dialog cho phep
                 */
                DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_camera));
                dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_camera));
                dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            // Request code 202 marks the camera request;
                            // onRequestPermissionsResult starts the camera on grant, and on
                            // refusal sets tab index -1 before calling onResume.
                            PermissionUtils.requestPermissionsFromFragment(QRCodeScannerFragment.this, new String[]{"android.permission.CAMERA"}, 202);
                            dialogRequirePermisionFragment.dismiss();
                        }catch (Exception e){
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            // Skipping only closes the dialog: the camera stays off and the flag
                            // stays false, so the next time onResume runs with tab index 0 this
                            // dialog is shown again.
                            dialogRequirePermisionFragment.dismiss();
                        }catch (Exception e){
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                dialogRequirePermisionFragment.show(getActivity().getSupportFragmentManager(),getActivity().getPackageName().getClass().getName());
            }
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Check QR Code trong Crop
     */
    private String handleScanBitmap(Bitmap bitmap) {
        // Stays null when decoding throws, which callers read as no QR code in the image.
        String barcodeValue = null;
        try {
            // Chuyển bitmap thành array color
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            // getPixels fills the array row by row with ARGB ints, stride equal to the width; a
            // 100 by 50 bitmap gives 5000 entries, which RGBLuminanceSource reads as luminance.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));

            Reader reader = new MultiFormatReader();
            // MultiFormatReader without hints is not limited to QR and throws NotFoundException
            // when nothing decodes; the catch below turns that into a null return.
            Result result = reader.decode(binaryBitmap);

            barcodeValue = result.getText();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return barcodeValue;
    }

    /**
     * Ham dung de tach text lay ra id truoc khi chuyen sang trang cá nhân
     * @param text
     */
    private void handleScanResult(String text) {
        try{
            // Null or empty text does nothing, leaving a live scan paused until something resumes
            // the preview.
            if (!MISACommon.isNullOrEmpty(text)){
                // Link trang cá nhân thì tách lấy gID
                if (text.contains("www.scorecard.example/View/PlayerTimeline/PlayerTimeline?gID=")){
                    // The split marker ID= also matches inside gID=, so a scan of
                    // ...PlayerTimeline?gID=123 splits into the part ending in g and 123, and
                    // spArr[1] is the id. If nothing follows ID=, split drops the trailing empty
                    // piece, the index throws and the catch passes it to the exception handler.
                    String[] spArr = text.split(SPLIT_TEXT);
                    if (!MISACommon.isNullOrEmpty(spArr[1])){
                        Intent intent = new Intent().putExtra(SCAN_QR_CODE_RESULT, spArr[1]);
                        // Result code 10010 with the id under SCAN_QR_CODE_RESULT goes to
                        // whichever activity started the host; outside PlayGolfCaddieActivity the
                        // host's back handling then runs, while the caddie screen stays and learns
                        // the id through the listener.
                        getActivity().setResult(10010, intent);
                        // Xử lý điều hướng khi đã quét xong QR CODE
                        if(!(getActivity() instanceof PlayGolfCaddieActivity)){
                            getActivity().onBackPressed();
                        }
                        // The listener is null when the fragment was created without newInstance
                        // or recreated by the system, in which case only the activity result
                        // carries the id.
                        if (iGolferResponse != null){
                            iGolferResponse.onCallBackResult(spArr[1]);
                        }
                    }
                } else {
                    //Các trường hợp khác
                    checkIsUrl(text);
                }
            }

        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Check String String có phải là link không
     */
    private void checkIsUrl(String content){
        try {
            // After gatherLinksForText, getUrls gives URLSpan entries; the first one's URL is
            // offered in the open dialog, and an empty or null array falls back to offering the
            // text for copying.
            tvTemp.gatherLinksForText(content);
            if (tvTemp.getUrls() != null){
                List<URLSpan> urls = Arrays.asList(tvTemp.getUrls());
                if (urls.size() > 0){
                    showDialogWithOpen(urls.get(0).getURL());
                } else {
                    showDialogWithCopy(content);
                }
                return;
            }
            showDialogWithCopy(content);
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hiển thị dialog cho trường hợp không nhận dạng được QR CODE
     */
    private void showDialogNoQRCode(String message){
        try {
            // Passes no positive label and an empty positive action; only the negative action does
            // anything, resuming the preview.
            QRCodeResultDialog dialog = new QRCodeResultDialog(getString(R.string.qr_code_result_dialog_title),
                    message,
                    null,
                    getString(R.string.qr_code_result_dialog_cancel),
                    new QRCodeResultDialog.OnClickListener() {
                        @Override
                        public void onClickPositive() {

                        }

                        @Override
                        public void onClickNegative() {
                            // The scanner holds back further results after delivering one, so
                            // resuming the preview with resultHandler is what lets the next code
                            // be read; the flag is set so OnEvent and onResume see a running
                            // camera.
                            mScannerView.resumeCameraPreview(resultHandler);
                            mIsCameraStart = true;
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
            dialog.show(getActivity().getSupportFragmentManager(), null);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị dialog cho trường hợp mở trình duyệt của QR CODE
     */
    private void showDialogWithOpen(String url){
        try {
            // The message is the localized open-link text, a space, then the URL.
            String message = String.format("%s %s", getString(R.string.qr_code_result_dialog_open_link), url);
            QRCodeResultDialog dialog = new QRCodeResultDialog(getString(R.string.qr_code_result_dialog_title),
                    message,
                    getString(R.string.qr_code_result_dialog_open),
                    getString(R.string.qr_code_result_dialog_cancel),
                    new QRCodeResultDialog.OnClickListener() {
                        @Override
                        public void onClickPositive() {
                            openURLOnBrowser(url);
                        }

                        @Override
                        public void onClickNegative() {
                            mScannerView.resumeCameraPreview(resultHandler);
                            mIsCameraStart = true;
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
            dialog.show(getActivity().getSupportFragmentManager(), null);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị dialog cho trường hợp Copy text của QRCODE
     */
    private void showDialogWithCopy(String text){
        try {
            String message = String.format("%s %s", getString(R.string.qr_code_result_dialog_copy_content),
                    text);
            QRCodeResultDialog dialog = new QRCodeResultDialog(getString(R.string.qr_code_result_dialog_title),
                    message,
                    getString(R.string.qr_code_result_dialog_copy),
                    getString(R.string.qr_code_result_dialog_cancel),
                    new QRCodeResultDialog.OnClickListener() {
                        @Override
                        public void onClickPositive() {
                            copyTextToClipBoard(text);
                        }

                        @Override
                        public void onClickNegative() {
                            mScannerView.resumeCameraPreview(resultHandler);
                            mIsCameraStart = true;
                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
            dialog.show(getActivity().getSupportFragmentManager(), null);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm mở trình duyệt mặc định để link tới
     */
    private void openURLOnBrowser(String url) {
        try {
            // When no installed app handles ACTION_VIEW for the parsed URL, startActivity throws
            // ActivityNotFoundException and the catch below takes it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm copy đoạn text vào clipboard
     */
    private void copyTextToClipBoard(String text){
        try {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip replaces whatever was on the primary clipboard.
            ClipData clip = ClipData.newPlainText(SCAN_QR_CODE_RESULT, text);
            clipboard.setPrimaryClip(clip);
        }catch (Exception e){
            MISACommon.handleException(e);
        }
    }

    /**
     * Chọn ảnh trong thư viện
     */
    private View.OnClickListener onChooseImageListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        try {
            // On API 34 and up the check covers three media permissions, on API 33 two, and below
            // that READ_EXTERNAL_STORAGE. The dialog appears only when that check wants a request
            // and the manifest does not declare READ_MEDIA_VISUAL_USER_SELECTED; otherwise the
            // gallery picker opens directly.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    ? PermissionUtils.isNeedRequestPermission(getActivity(), new String[] { "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO" }) :
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU
                            ? PermissionUtils.isNeedRequestPermission(getActivity(), new String[] { "android.permission.READ_MEDIA_IMAGES",
                                    "android.permission.READ_MEDIA_AUDIO" }) :
                            PermissionUtils.isNeedRequestPermission(getActivity(), new String[] { "android.permission.READ_EXTERNAL_STORAGE" }))
                    && !PermissionUtils.hasPermissionInManifest(getContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                /**
                 * Open dialog cho phep
                 */
                DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_storage));
                dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_storage));
                dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            // The SDK branches match the check above, and request code 201 brings
                            // the grant back to onRequestPermissionsResult, which opens the
                            // gallery picker.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                PermissionUtils.requestPermissionsFromFragment(QRCodeScannerFragment.this,
                                        new String[] { "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_MEDIA_AUDIO",
                                                "android.permission.READ_MEDIA_IMAGES"}, 201);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                                PermissionUtils.requestPermissionsFromFragment(QRCodeScannerFragment.this,
                                        new String[] { "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES" }, 201);
                            } else {
                                PermissionUtils.requestPermissionsFromFragment(QRCodeScannerFragment.this,
                                        new String[] { "android.permission.READ_EXTERNAL_STORAGE"}, 201);
                            }
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            dialogRequirePermisionFragment.dismiss();
                        }catch (Exception e){
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                dialogRequirePermisionFragment.show(getActivity().getSupportFragmentManager(),getActivity().getPackageName().getClass().getName());
            } else {
                CropImage.startPickImageActivityGallery(getActivity());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
};

    /**
     * Khởi tạo QRCodeResultHandler
     */
    private ZXingScannerView.ResultHandler resultHandler = new ZXingScannerView.ResultHandler() {
        @Override
        public void handleResult(Result result) {
            try {
                // A null or empty result shows the no-QR dialog, whose cancel button resumes
                // scanning; anything else goes through handleScanResult.
                if (result != null && !MISACommon.isNullOrEmpty(result.getText())) {
                    handleScanResult(result.getText());
                } else {
                    showDialogNoQRCode(getString(R.string.frag_qr_code_scanner_no_qr_code));
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Khởi tạo camera
     */
    private void initCamera(){
        try {
            // Nếu mà QRCodeScanner chưa được khởi tạo thì khởi tạo
            if (mScannerView == null) {
                mScannerView = new ZXingScannerView(getActivity());
                mScannerView.setAutoFocus(true);
                contentFrame.addView(mScannerView);
            }
            // Setting the handler before starting means the first decoded frame already reaches
            // resultHandler.
            mScannerView.setResultHandler(resultHandler);
            mScannerView.startCamera();
            mIsCameraStart = true;
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hàm được public phục vụ cho việc tắt camera
     */
    public void releaseCamera() {
        // Does what onPause does, for callers outside the lifecycle; clearing the flag makes
        // OnEvent ignore events until scanning runs again.
        mScannerView.stopCamera();
        mIsCameraStart = false;
    }

    /**
     * Hàm được public phục vụ cho việc mở camera
     */
    public void resumeCamera(){
        // Resumes delivery of results with the same handler after one has been handled; it does
        // not call startCamera.
        mScannerView.resumeCameraPreview(resultHandler);
        mIsCameraStart = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // 201 is the media request from the choose-image dialog and 202 the camera request. A
            // refused camera request sets tab index -1, so the onResume call that follows skips
            // checkCameraPermission and the dialog does not reappear at once.
            if(PermissionUtils.isRequestSuccess(grantResults)){
                if (requestCode == 201) {
                    CropImage.startPickImageActivityGallery(getActivity());
                }

                if(requestCode == 202){
                    initCamera();
                }
            }else{
                if(requestCode == 202){
                    setTabIndexDefault(-1);
                    onResume();
                }
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * EventBus calls this for each posted OnViewTimelineAfterScan while registered; null events
     * and events arriving while mIsCameraStart is false are ignored.
     */
    @Subscribe
    public void OnEvent(OnViewTimelineAfterScan onViewTimelineAfterScan){
        if (onViewTimelineAfterScan !=null && mIsCameraStart){
            try {

                // Scanning resumes when an OnViewTimelineAfterScan event arrives while the camera
                // runs, so the next code can be read; a camera stopped by onPause is opened again
                // by onResume.
                mScannerView.resumeCameraPreview(resultHandler);
                mIsCameraStart = true;
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    }

}
