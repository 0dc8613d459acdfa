/*
 * Shows the golfer's name and a QR code for them with their avatar, clipped to a circle, in the
 * centre, and lets the user save or share that image. After the view exists, initData reads the
 * golfer from the cache, fills in the name, then asks Glide for the avatar. handleGenerateQRCode
 * runs only from Glide's success or failure callback, each of which sets mAvatarBitmap first.
 * generateQRCode draws the ZXing matrix into a bitmap, overlays the circular avatar and keeps the
 * result in mQRCode. The save and share buttons do nothing until mQRCode exists, may ask for
 * storage permissions first, and onRequestPermissionsResult resumes the chosen action.
 */
package vn.com.cyretro.viewcontroller.more;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;

public class QRCodeMyCodeFragment extends Fragment {
    /**
     * Side length in pixels for the QR code; handleGenerateQRCode uses the smaller of WIDTH and
     * HEIGHT, which is 300.
     */
    private static int HEIGHT = 300;
    private static int WIDTH = 300;
    /**
     * Used only when the avatar fails to load: the bundled default avatar is scaled to 75x75
     * before it is clipped.
     */
    private static int AVATAR_SIZE = 75;
    /**
     * Crop size passed into the avatar URL request, so a loaded avatar is requested at 96x96.
     */
    private static int AVATAR_RESIZE = 96;
    /**
     * Charset for the byte round-trip applied to the content before it is encoded.
     */
    private static String CHARSET = "UTF-8";
    /**
     * Null until generateQRCode finishes; the save and share clicks check it, so nothing is saved
     * or shared before the code is drawn.
     */
    private Bitmap mQRCode;
    /**
     * Avatar to overlay on the code; set by one of the Glide callbacks just before generation and
     * read by generateQRCode.
     */
    private Bitmap mAvatarBitmap;
    private Golfer mCurrentGolfer;

    private ImageView ivMyQRCode;

    //doi tuong hien thi ten
    private TextView tvGolferName;

    private LinearLayout lnSaveCode;
    private LinearLayout lnShareCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode_my_code, container, false);
        try {
            initView(view);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            initData();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void initView(View view) {
        try {
            ivMyQRCode = (ImageView) view.findViewById(R.id.ivMyQRCode);
            tvGolferName = (TextView) view.findViewById(R.id.tvGolferName);
            lnSaveCode = (LinearLayout) view.findViewById(R.id.lnSaveCode);
            //khai bao su kien
            lnSaveCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQRCode != null)
                        checkStoragePermission();
                }
            });

            lnShareCode = (LinearLayout) view.findViewById(R.id.lnShareCode);
            //khai bao su kien
            lnShareCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQRCode != null) {
                        GolfHCPCommon.enableView(lnShareCode);
                        // Only on API 28 and below, where writing to shared storage needs
                        // WRITE_EXTERNAL_STORAGE, a missing grant is requested with code 202 and
                        // onRequestPermissionsResult shares once it is accepted. Newer versions
                        // share at once.
                        if (Build.VERSION.SDK_INT <= 28 && PermissionUtils.isNeedRequestPermission(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                            PermissionUtils.requestPermissionsFromFragment(QRCodeMyCodeFragment.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 202);
                        else
                            shareQRCode();
                    }
                }
            });

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void initData() {
        try {
            // Must come first because setViewDefault and getAvatarResource both read
            // mCurrentGolfer.
            mCurrentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            setViewDefault();

            //luôn lấy ảnh rồi nhận được bitmap avatar sau đó mới tạo qr code
            getAvatarResource();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void setViewDefault() {
        try {
            // With no cached golfer the name keeps its layout text; a null or empty full name
            // clears it.
            if (mCurrentGolfer != null) {
                if (!MISACommon.isNullOrEmpty(mCurrentGolfer.getFullName()))
                    tvGolferName.setText(mCurrentGolfer.getFullName());
                else
                    tvGolferName.setText("");
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Load avatar
     */
    private void getAvatarResource() {
        try {
            // Loads into a SimpleTarget rather than an ImageView so the bitmap arrives in a
            // callback that can start QR generation. The URL is built from the golfer's avatar
            // URL, ID and the 96x96 crop size.
            Glide.with(getActivity())
                    .load(GolfHCPCommon.getAvatarURLWithCropSize(mCurrentGolfer.getAvatarURL(), mCurrentGolfer.getGolferID(), AVATAR_RESIZE, AVATAR_RESIZE))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            try {
                                mAvatarBitmap = bitmap;
                                handleGenerateQRCode();
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // On failure the bundled default avatar is decoded and shrunk to
                            // AVATAR_SIZE, so a QR code is still produced. A successfully loaded
                            // avatar is used at whatever size Glide delivers.
                            mAvatarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
                            mAvatarBitmap = getResizedBitmap(mAvatarBitmap, AVATAR_SIZE, AVATAR_SIZE);
                            handleGenerateQRCode();
                        }
                    });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * handle event generate QR Code
     */
    private void handleGenerateQRCode() {
        try {
            // With WIDTH and HEIGHT both 300 this is 300, passed as both sides of the QR image.
            int avatarSize = Math.min(WIDTH, HEIGHT);

            Map<EncodeHintType, Object> hintMap = new HashMap<EncodeHintType, Object>();
            // Level H is ZXing's highest error correction, which leaves room for the centred
            // avatar to cover modules while the code still scans.
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            String QRCODE_PRESENT = "www.app.example/View/PlayerTimeline/PlayerTimeline?gID=";
            // The content is the fixed prefix followed by the golfer ID; for ID 42 it ends in
            // gID=42.
            String qrCodeData = String.format("%s%s", QRCODE_PRESENT, mCurrentGolfer.getGolferID());

            //generate custom qrcode
            generateQRCode(qrCodeData, CHARSET, hintMap, avatarSize, avatarSize);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * khởi tạo QR code
     */
    private void generateQRCode(String codeOBJ, String c, Map<EncodeHintType, Object> hintMap, int h, int w) {

        try {
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            // The content is turned into UTF-8 bytes and back before ZXing encodes it as a QR code
            // of the requested width and height.
            BitMatrix bitMatrix = multiFormatWriter.encode(new String(codeOBJ.getBytes(c), c), BarcodeFormat.QR_CODE, w, h, hintMap);

            // The size is read back from the matrix instead of assumed, and the pixel array is
            // sized from it.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                // Row-major layout: pixel (x, y) goes to y * width + x, so (5, 2) in a 300-wide
                // image lands at index 605. Set modules become black and the rest white.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // ARGB_8888 is the config that mergeBitmaps copies for the merged result.
            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //gán setPixels cho bitmap bm
            bm.setPixels(pixels, 0, width, 0, 0, width, height);

            // The avatar is clipped to a circle first, then drawn over the centre of the QR
            // bitmap; only a non-null merge result is shown.
            Bitmap avatarClip = getCircularBitmap(mAvatarBitmap);
            mQRCode = mergeBitmaps(avatarClip, bm);

            if (mQRCode != null)
                ivMyQRCode.setImageBitmap(mQRCode);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * method merge 2 bitmap --> qr with avatar
     */
    private Bitmap mergeBitmaps(Bitmap overlay, Bitmap qrcode) {
        Bitmap result = null;

        try {
            int height = qrcode.getHeight();
            // The result takes the QR bitmap's size and config. The QR is drawn at the origin
            // first so the overlay lands on top of it.
            result = Bitmap.createBitmap(qrcode.getWidth(), height, qrcode.getConfig());

            Canvas canvas = new Canvas(result);
            int widthQRCode = canvas.getWidth();
            int heightQRCode = canvas.getHeight();
            canvas.drawBitmap(qrcode, new Matrix(), null);
            //đặt ở vị trí tâm qr code
            int centreX = (widthQRCode - overlay.getWidth()) / 2;
            int centreY = (heightQRCode - overlay.getHeight()) / 2;
            canvas.drawBitmap(overlay, centreX, centreY, null);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        // If createBitmap throws, result stays null, and generateQRCode checks for that before
        // showing it.
        return result;
    }

    /**
     * method resize avatar
     */
    private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        Bitmap resizedBitmap = null;

        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            // Each axis is scaled on its own, so the aspect ratio is not kept: a 150x100 source
            // sized to 75x75 uses factors 0.5 and 0.75.
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            // RESIZE THE BIT MAP
            matrix.postScale(scaleWidth, scaleHeight);

            // "RECREATE" THE NEW BITMAP
            resizedBitmap = Bitmap.createBitmap(
                    bm, 0, 0, width, height, matrix, false);
            // The source is recycled once copied, so callers must stop using it; onLoadFailed
            // overwrites its only reference with the returned bitmap.
            bm.recycle();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        return resizedBitmap;
    }

    /**
     * method clip avatar
     */
    private static Bitmap getCircularBitmap(Bitmap bitmap) {

        Bitmap output = null;

        try {
            // The output is a square with the shorter edge as its side, so a 96x120 bitmap yields
            // 96x96.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                output = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            } else {
                output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            float r = 0;

            if (bitmap.getWidth() > bitmap.getHeight()) {
                // Half the shorter edge is computed in integer arithmetic before it becomes a
                // float, so a 97-wide bitmap gets radius 48, not 48.5.
                r = bitmap.getHeight() / 2;
            } else {
                r = bitmap.getWidth() / 2;
            }
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            // The opaque circle is painted on a transparent canvas. With SRC_IN, the bitmap drawn
            // next keeps its pixels only where the circle is and everything outside becomes
            // transparent; only the circle's coverage matters, not its grey colour.
            canvas.drawCircle(r, r, r, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Source and destination rects are both the full input size at the origin, so nothing
            // is scaled; on a non-square input the strip beyond the square output, right or
            // bottom, is cut off.
            canvas.drawBitmap(bitmap, rect, rect, paint);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        return output;
    }

    /**
     * method save qr code to storage
     */
    private void saveQRCode() {

        try {

            Uri uri = null;

            //lấy tên ảnh
            String fileName = "GolfIMG_" + System.currentTimeMillis();
            uri = GolfHCPCommon.saveImageToExternalFilesDirReturnUri(mQRCode, fileName, getContext());
            // The saved file's path goes to the media scanner so the image is indexed. The toast
            // comes first, and the scan has its own try so a scan failure is handled separately.
            String currentPhotoPath = uri.getPath();
            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.photo_saved), false);

            try {
                MediaScannerConnection.scanFile(getActivity(), new String[]{currentPhotoPath}, new String[]{"image/jpeg"}, null);

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * method share qr code
     */
    private void shareQRCode() {
        try {
            //lấy tên ảnh
            String fileName = "GolfIMG_" + System.currentTimeMillis();
            // The image is saved through the same helper as saveQRCode, but the shared stream is a
            // separate copy inserted into MediaStore, and its content URI is what the chooser's
            // target receives.
            Uri uri = GolfHCPCommon.saveImageToExternalFilesDirReturnUri(mQRCode, fileName, getContext());
            uri.getPath();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), mQRCode, "Image " + Calendar.getInstance().getTimeInMillis(), null)));
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * check storage permission depending on android version
     */
    private void checkStoragePermission() {
        try {

            //check permission storage, images, audio
            if (Build.VERSION.SDK_INT >= 34) { // android 14+
                if (!PermissionUtils.isNeedRequestPermission(getContext(), new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO})) {//check quyền truy cập, nếu không có mới request
                    GolfHCPCommon.enableView(lnSaveCode);
                    saveQRCode();
                } else {
                    try {
                        DialogRequirePermisionFragment dialogRequirePermision = new DialogRequirePermisionFragment();
                        dialogRequirePermision.setContentRequire(getString(R.string.content_require_permission_storage));
                        dialogRequirePermision.setPermissionName(getString(R.string.access_storage));
                        dialogRequirePermision.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                            @Override
                            public void onClickAccpet() {
                                try {
                                    if (Build.VERSION.SDK_INT >= 34) { // android 14+
                                        // Accept requests the set that matches the running SDK
                                        // with code 201 and closes the dialog, and the save
                                        // continues in onRequestPermissionsResult. Skip only
                                        // closes it, so nothing is saved.
                                        PermissionUtils.requestPermissionsFromFragment(QRCodeMyCodeFragment.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES}, 201);
                                    } else if (Build.VERSION.SDK_INT >= 33) { // android 13
                                        PermissionUtils.requestPermissionsFromFragment(QRCodeMyCodeFragment.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES}, 201);
                                    } else // android 12 and below
                                        PermissionUtils.requestPermissionsFromFragment(QRCodeMyCodeFragment.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);

                                    dialogRequirePermision.dismiss();
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }

                            @Override
                            public void onClickSkip() {
                                try {
                                    dialogRequirePermision.dismiss();
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        });
                        dialogRequirePermision.show(getActivity().getSupportFragmentManager(), getActivity().getPackageName().getClass().getName());

                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

            } else if (Build.VERSION.SDK_INT >= 33) { // android 13
                // Same flow as the branch above, using the Android 13 image and audio permissions.
                if (!PermissionUtils.isNeedRequestPermission(getContext(), new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO})) {//check quyền truy cập, nếu không có mới request
                    GolfHCPCommon.enableView(lnSaveCode);
                    saveQRCode();
                } else {
                    try {
                        DialogRequirePermisionFragment dialogRequirePermision = new DialogRequirePermisionFragment();
                        dialogRequirePermision.setContentRequire(getString(R.string.content_require_permission_storage));
                        dialogRequirePermision.setPermissionName(getString(R.string.access_storage));
                        dialogRequirePermision.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                            @Override
                            public void onClickAccpet() {
                                try {
                                    if (Build.VERSION.SDK_INT >= 34) { // android 14 +
                                        PermissionUtils.requestPermissionsFromFragment(QRCodeMyCodeFragment.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES}, 201);
                                    } else if (Build.VERSION.SDK_INT >= 33) { // android 13
                                        PermissionUtils.requestPermissionsFromFragment(QRCodeMyCodeFragment.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES}, 201);
                                    } else // android 12 and below
                                        PermissionUtils.requestPermissionsFromFragment(QRCodeMyCodeFragment.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
                                    dialogRequirePermision.dismiss();
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }

                            @Override
                            public void onClickSkip() {
                                try {
                                    dialogRequirePermision.dismiss();
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        });
                        dialogRequirePermision.show(getActivity().getSupportFragmentManager(), getActivity().getPackageName().getClass().getName());

                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

            } else {
                // Same flow again, using the external storage read and write permissions for
                // versions below 13.
                if (!PermissionUtils.isNeedRequestPermission(getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {//check quyền truy cập, nếu không có mới request
                    GolfHCPCommon.enableView(lnSaveCode);
                    saveQRCode();
                } else {
                    try {
                        DialogRequirePermisionFragment dialogRequirePermision = new DialogRequirePermisionFragment();
                        dialogRequirePermision.setContentRequire(getString(R.string.content_require_permission_storage));
                        dialogRequirePermision.setPermissionName(getString(R.string.access_storage));
                        dialogRequirePermision.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                            @Override
                            public void onClickAccpet() {
                                try {
                                    if (Build.VERSION.SDK_INT >= 34) { // android 14+
                                        PermissionUtils.requestPermissionsFromFragment(QRCodeMyCodeFragment.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES}, 201);
                                    } else if (Build.VERSION.SDK_INT >= 33) { // android 13
                                        PermissionUtils.requestPermissionsFromFragment(QRCodeMyCodeFragment.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES}, 201);
                                    } else // android 12 and below
                                        PermissionUtils.requestPermissionsFromFragment(QRCodeMyCodeFragment.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);

                                    dialogRequirePermision.dismiss();
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }

                            @Override
                            public void onClickSkip() {
                                try {
                                    dialogRequirePermision.dismiss();
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        });
                        dialogRequirePermision.show(getActivity().getSupportFragmentManager(), getActivity().getPackageName().getClass().getName());

                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Other request codes are ignored, and after a rejected result the user has to tap
            // save or share again to retry.
            if (PermissionUtils.isRequestSuccess(grantResults)) {
                // 201 is the save request and 202 the share request. Each runs only when
                // isRequestSuccess accepts the results.
                if (requestCode == 201) {
                    GolfHCPCommon.enableView(lnSaveCode);
                    saveQRCode();
                } else if (requestCode == 202) {
                    GolfHCPCommon.enableView(lnShareCode);
                    shareQRCode();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}
