/*
 * Collects a golfer's family and given names, lets the user pick and crop a square avatar, then
 * saves the golfer to the cache and opens ChooseCountryActivity. bindUI fills the two name boxes
 * from the cached golfer and swaps them for non-Vietnamese languages. Submitting by the Next view,
 * the Enter key or the Done action runs gotoChangeAvatar, which validates the names. For Facebook
 * or Google sign-ins it first runs SignInOAuthTaskV2, whose onPostExecute calls uploadImage; other
 * provider codes call uploadImage directly. The avatar chain goes from camera permission (202) to
 * the image picker (200), then storage permission (201), then the crop screen (203), and leaves
 * the result in the bitmap field that uploadImage reads.
 */
package vn.com.cyretro.golfhcp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.model.ContactDetail;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ImageUploadResult;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.service.HDCOAuthService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;

/**
 * Màn hình nhập họ và tên golfer
 */
public class EnterGolferNameActivity extends BaseActivity {

    public static final String KEY_ACCOUNT_KIT = "KEY_ACCOUNT_KIT";
    /**
     * Cropped avatar set by uploadImageAfterCrop; uploadImage starts UpdateAvatarTask only when
     * this is non-null, otherwise it goes straight to the next screen.
     */
    private Bitmap bitmap;
    /**
     * Spinner for the avatar upload: uploadImage creates it once and reuses it on later submits,
     * and UpdateAvatarTask dismisses it; SignInOAuthTaskV2 shows its own dialog instead.
     */
    private ProgressDialog pDialog;
    public static boolean isRequestPermision;

    @Override
    public void bindUI() {
        try {
            mCache = GolfHCPCache.getInstance();
            // The caddie info is only passed on to ChooseCountryActivity; the token and provider
            // code choose the sign-in path in gotoChangeAvatar, and the provider code is 0 when
            // the extra is absent.
            strCaddieInfo = getIntent().getStringExtra("KEY_CADDIE_INFO");
            accessToken = getIntent().getStringExtra("EXTRA_ACCESS_TOKEN");

            providerCode = getIntent().getIntExtra("EXTRA_PROVIDER_CODE", 0);
            // Kept for getAndUpdateCurrentGolfer, which writes it over a randomly generated email
            // after a Google sign-in.
            mEmail = mCache.getPreferences_UserName();
            tempGolfer = GolfHCPCommon.getCachedGolfer();
            mCache = GolfHCPCache.getInstance();
            if (tempGolfer != null) {

                // The full name is split only when it is present and both name parts are empty; if
                // either part is already set, the stored parts are used as they are.
                if (!GolfHCPCommon.isNullOrEmpty(tempGolfer.getFullName()) && (GolfHCPCommon.isNullOrEmpty(tempGolfer.getFirstName()) && GolfHCPCommon.isNullOrEmpty(tempGolfer.getLastName()))) {
                    // Splitting on a single space drops trailing empty pieces, so a name of only
                    // spaces gives an empty list and the golfer is left unchanged.
                    List<String> asList = Arrays.asList(tempGolfer.getFullName().split(" "));

                    if (!asList.isEmpty()) {
                        // With one token, such as "An", both the first and last name become "An".
                        if (asList.size() == 1) {
                            tempGolfer.setLastName(asList.get(0));
                            tempGolfer.setFirstName(asList.get(0));
                        } else {
                            // The first token is treated as the family name, which Vietnamese
                            // order puts first.
                            tempGolfer.setLastName(asList.get(0));

                            // The second name part is cut from the full name at the length of the
                            // first token and trimmed. For example, "Nguyen Van An" gives last
                            // name "Nguyen" and first name "Van An".
                            String firstName = tempGolfer.getFullName().substring(asList.get(0).length(),
                                    tempGolfer.getFullName().length()).trim();

                            tempGolfer.setFirstName(firstName);
                        }
                    }
                }


                // In Vietnamese order edLastName holds the family name and edFirstName the given
                // name.
                if (!GolfHCPCommon.isNullOrEmpty(tempGolfer.getLastName())) {
                    edLastName.setText(tempGolfer.getLastName());
                }

                if (!GolfHCPCommon.isNullOrEmpty(tempGolfer.getFirstName())) {
                    edFirstName.setText(tempGolfer.getFirstName());
                }

                // For any other language the boxes swap: edFirstName shows the family name and
                // edLastName the given name. This matches the hints set by checkFirstAndLastName
                // and the way gotoChangeAvatar reads the boxes back. Each swap only overwrites a
                // box when its value is non-empty.
                if (GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(GolfHCPCache.getInstance().
                        getPreference_ChoosenLanguage()) != GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE) {
                    if (!GolfHCPCommon.isNullOrEmpty(tempGolfer.getLastName())) {
                        edFirstName.setText(tempGolfer.getLastName());
                    }

                    if (!GolfHCPCommon.isNullOrEmpty(tempGolfer.getFirstName())) {
                        edLastName.setText(tempGolfer.getFirstName());
                    }
                }
            }

            //các phần dưới set phần hint cho tên và họ, sau đó đưa con trỏ về cuối chữ đang nhập.
            checkFirstAndLastName();
            edLastName.setSelection(edLastName.getText().toString().length());
            edFirstName.setSelection(edFirstName.getText().toString().length());

            // Rebuilds the cookie store from saved cookies; when nothing is saved, cookieStore
            // stays null until a sign-in sets it.
            List<Cookie> loadSharedPreferencesCookie = mCache.loadSharedPreferencesCookie();

            if (loadSharedPreferencesCookie != null) {
                cookieStore = new BasicCookieStore();
                for (Cookie cook : loadSharedPreferencesCookie) {
                    cookieStore.addCookie(cook);
                }
            }


            // Opens the soft keyboard on edLastName 200 ms after binding instead of in the same
            // pass.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GolfHCPCommon.showSoftKeyboard(EnterGolferNameActivity.this, edLastName);
                }
            }, 200);

        } catch (Exception e) {
            // On any exception the screen keeps whatever had been filled in up to that point.
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        // bindUI, onViewCreated and the other methods all use these fields without null checks, so
        // this lookup has to happen before them.
        edLastName = findViewById(R.id.edLastName);
        edFirstName = findViewById(R.id.edFirstName);
        btnNext = findViewById(R.id.btnNext);
        tvError = findViewById(R.id.tvError);
        ivCamera = findViewById(R.id.ivCamera);
        ivAvatar = findViewById(R.id.ivAvatar);
        lnUpdateAvatar = findViewById(R.id.lnUpdateAvatar);
    }

    @Override
    public void onViewCreated() {

        // Tapping the avatar area starts the permission, pick and crop chain.
        lnUpdateAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startPickImage();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    GolfHCPCommon.enableView(view);
                    //up avatar và phần golfer info tiếp theo là ảnh đại diện.
                    gotoChangeAvatar();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        //đè lên nút next. cho người dùng bấm vào lại up lên server.
        edFirstName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter submits, so the matching ACTION_UP does not submit
                // a second time; returning true consumes the key.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    gotoChangeAvatar();

                    return true;
                }
                return false;
            }
        });

        edFirstName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action submits in the same way; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    gotoChangeAvatar();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Bắt đầu mở máy ảnh / thư viện ảnh
     */
    private void startPickImage() {
        try {
            // If the camera permission still has to be asked, an explanation dialog comes first.
            // Accept requests it with code 202, which onRequestPermissionsResult handles; Skip
            // only closes the dialog, so nothing is picked.
            if (PermissionUtils.isNeedRequestPermission(this, new String[]{PERMISSION_CAMERA})) {
                DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_camera_storage));
                dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_camera_storage));
                dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            PermissionUtils.requestPermissions(EnterGolferNameActivity.this, new String[]{PERMISSION_CAMERA}, REQUEST_CODE_READ_CAMERA);
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                // The tag comes from the class of the String returned by getPackageName, so both
                // permission dialogs use the tag "java.lang.String".
                dialogRequirePermisionFragment.show(getSupportFragmentManager(), getPackageName().getClass().getName());
            } else {
                // The picker result comes back to onActivityResult, where request code 200
                // (REQUEST_CODE_GET_IMAGE) sends it to receiveImageToCrop.
                CropImage.startPickImageActivity(this);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the camera request the picker opens when the grant succeeded, or when
        // PermissionUtils finds the partial media-selection permission in the manifest; otherwise
        // only a toast is shown.
        if (requestCode == REQUEST_CODE_READ_CAMERA) {
            try {
                if (PermissionUtils.isRequestSuccess(grantResults) || PermissionUtils.hasPermissionInManifest(this,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                    CropImage.startPickImageActivity(this);
                } else {

                    Toast.makeText(this, R.string.access_permission, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        } else if (requestCode == 201) {
            try {
                // The first permission asked is the image one on every SDK level; the others
                // (e.g. audio) are not needed to read the picked image.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mPendingCropData != null) {
                    cropImage(mPendingCropData);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    //Ô nhập tên
    EditText edFirstName;

    //Ô nhập họ
    EditText edLastName;

    //Nút tiếp tục
    LinearLayout btnNext;

    //Dòng chữ báo lỗi
    TextView tvError;

    private static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;

    /**
     * Differs from 200, 201 and 203, so the result handlers can tell each flow apart.
     */
    private static final int REQUEST_CODE_READ_CAMERA = 202;

    /**
     * Pick result kept while the storage permission is being asked, so cropImage can run once the
     * grant arrives.
     */
    private Intent mPendingCropData;


    //Access token
    private String accessToken;

    //Provider code
    private int providerCode;

    //Info golf thủ
    private Golfer mGolfer;

    List<ContactDetail> list = new ArrayList<>();

    //Email (Nếu có)
    private String mEmail;

    //Cache lưu thông tin người dùng.
    private GolfHCPCache mCache;

    private String strCaddieInfo;

    /**
     * Working golfer record: read from the cache in bindUI, replaced by the server golfer after a
     * successful OAuth sign-in, and written back by uploadImage and UpdateAvatarTask.
     */
    private Golfer tempGolfer;

    /**
     * Given name as read by gotoChangeAvatar from whichever box holds it for the current language;
     * uploadImage reads it.
     */
    private String mFirstName;

    /**
     * Family name, read the same way as mFirstName.
     */
    private String mLastName;

    /**
     * Request code of the image picker result.
     */
    private static final int REQUEST_CODE_GET_IMAGE = 200;
    /**
     * Request code under which cropImage starts the crop screen.
     */
    private static final int REQUEST_CODE_CROP_IMAGE = 203;

    RelativeLayout lnUpdateAvatar;

    //click out 1 lần để hiện thông báo, click lần 2 để out app
    private boolean mBackPressedOnce = false;

    CircleImageView ivCamera;

    CircleImageView ivAvatar;

    /**
     * Session cookies: loaded in bindUI, replaced from the OAuth service after sign-in, and saved
     * by onPostExecute and cacheOAuthInfo.
     */
    private CookieStore cookieStore;

    @Override
    public void onBackPressed() {
        try {
            // A second back press within 2000 ms finishes the screen; the delayed runnable clears
            // the flag after that window.
            if (mBackPressedOnce) {
                finish();
            } else {
                mBackPressedOnce = true;
                Toast.makeText(this, R.string.back_again_to_exit, Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBackPressedOnce = false;
                    }
                }, 2000);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // The two request codes differ, so at most one branch runs; cancelled or failed
            // results are ignored.
            if (requestCode == REQUEST_CODE_CROP_IMAGE && resultCode == RESULT_OK) {
                uploadImageAfterCrop(data);
            }

            if (requestCode == REQUEST_CODE_GET_IMAGE && resultCode == RESULT_OK) {
                receiveImageToCrop(data);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Lấy ảnh sau khi crop và hiển thị lên avatar
     *
     * @param data
     */
    public void uploadImageAfterCrop(Intent data) {
        try {
            // A null result also replaces any earlier cropped bitmap, so uploadImage will then
            // skip the upload even though ivAvatar still shows the old picture.
            bitmap = getBitmapAfterCropImage(data);
            if (bitmap == null) return;
            updateAvatar(bitmap);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Hiển thị ảnh lên avatar
     *
     * @param bitmap
     */
    public void updateAvatar(Bitmap bitmap) {
        try {
            ivAvatar.setImageBitmap(bitmap);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Lấy bitmap từ kết quả crop ảnh
     *
     * @param data
     * @return
     */
    public Bitmap getBitmapAfterCropImage(Intent data) {
        // The crop screen returns the Uri of the cropped image in its result, and that file is
        // decoded here.
        return data != null ? getBitmapFromUri(CropImage.getActivityResult(data).getUri()) : null;
    }

    /**
     * Đọc bitmap từ uri
     *
     * @param uri
     * @return
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bm = null;
        if (uri != null) {
            try {
                // Decodes the whole image at the Uri; if the read throws, the exception goes to
                // the handler and null is returned.
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
        return bm;
    }

    @Override
    public int getLayout() {
        return R.layout.acitivity_enter_golfer_name;
    }

    /**
     * Kiểm tra quyền đọc bộ nhớ rồi mở giao diện crop ảnh
     *
     * @param data
     */
    public void receiveImageToCrop(final Intent data) {
        try {
            // The library checks whether reading the picked Uri needs storage permission. If it
            // does, the intent is saved and the user is asked; if not, cropping starts at once.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, CropImage.getPickImageResultUri(this, data))) {
                DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                mPendingCropData = data;
                dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_storage));
                dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_storage));
                dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            // The permission set depends on the SDK level: 34 and up add partial
                            // media selection to images and audio, 33 asks for images and audio,
                            // and lower levels ask for external storage. All of them use code 201.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                PermissionUtils.requestPermissions(EnterGolferNameActivity.this, new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO}, 201);
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                                PermissionUtils.requestPermissions(EnterGolferNameActivity.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO}, 201);
                            } else {
                                PermissionUtils.requestPermissions(EnterGolferNameActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);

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
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                dialogRequirePermisionFragment.show(getSupportFragmentManager(), getPackageName().getClass().getName());
            } else {
                cropImage(data);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * hàm mở giao diện crop ảnh.
     * cố định tỉ lệ khung ảnh 1:1
     *
     * @param data
     */
    public void cropImage(Intent data) {
        try {
            // A pick result without a usable Uri ends here without opening the crop screen.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                CropImageOptions cropImageOptions = new CropImageOptions();
                cropImageOptions.aspectRatioX = 200;
                cropImageOptions.aspectRatioY = 200;
                // Locks the 200:200 ratio so the user cannot drag the frame to another shape.
                cropImageOptions.fixAspectRatio = true;
                Intent intent = new Intent(this, CropImageActivity.class);
                intent.putExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE, imageUri);
                intent.putExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS, cropImageOptions);

                // The crop result comes back under 203 and goes to uploadImageAfterCrop.
                startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * ẩn hiện lỗi nếu các phần text ở tên và họ rỗng. nếu lỗi thì hiện dòng chữ báo lỗi và focus vào ô bị rỗng.
     * <p>
     * nếu tốt hết rồi thì lưu thông tin và gửi lên server.
     */
    private void gotoChangeAvatar() {
        try {
            GolfHCPEnum.SelectedLanguageEnum currentLanguage = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(
                    GolfHCPCache.getInstance().getPreference_ChoosenLanguage()
            );

            // Hides any earlier error before checking again.
            tvError.setVisibility(View.GONE);
            // Both branches check the edLastName box before edFirstName, so the error and focus
            // always go to edLastName first. A box holding only spaces counts as filled, because
            // TextUtils.isEmpty checks only for zero length.
            if (currentLanguage != GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE) {
                mLastName = edFirstName.getText().toString();
                mFirstName = edLastName.getText().toString();
                if (TextUtils.isEmpty(mFirstName)) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(getString(R.string.error_firstname_empty));
                    edLastName.requestFocus();
                    GolfHCPCommon.showSoftKeyboard(this, edLastName);
                    return;
                }

                if (TextUtils.isEmpty(mLastName)) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(getString(R.string.error_lastname_empty));
                    edFirstName.requestFocus();
                    GolfHCPCommon.showSoftKeyboard(this, edFirstName);
                    return;
                }
            } else {

                mLastName = edLastName.getText().toString();
                mFirstName = edFirstName.getText().toString();
                if (TextUtils.isEmpty(mLastName)) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(getString(R.string.error_lastname_empty));
                    edLastName.requestFocus();
                    GolfHCPCommon.showSoftKeyboard(this, edLastName);
                    return;
                }

                if (TextUtils.isEmpty(mFirstName)) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(getString(R.string.error_firstname_empty));
                    edFirstName.requestFocus();
                    GolfHCPCommon.showSoftKeyboard(this, edFirstName);
                    return;
                }


            }

            // Facebook or Google first signs in on a background task, and its onPostExecute then
            // calls uploadImage. Every other provider code, including the default 0, goes straight
            // to uploadImage.
            if (providerCode == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue() || providerCode == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue()) {
                //nếu là login bằng fb gg thì gọi hàm login
                new SignInOAuthTaskV2(accessToken, providerCode).execute();

            } else {
                // up avatar theo sdt phone
                uploadImage();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * up avatar người dùng lên server và chuyển sang chọn nước.
     */
    private void uploadImage() {
        try {

            // tempGolfer is null when the cache had no golfer at bindUI, so the cache is read
            // again here.
            if (tempGolfer == null) {
                tempGolfer = GolfHCPCommon.getCachedGolfer();
            }
            tempGolfer.setFirstName(mFirstName);
            tempGolfer.setLastName(mLastName);
            // The default order is given name then family name, so first "An" and last "Nguyen"
            // give "An Nguyen"; Vietnamese overrides this to "Nguyen An".
            tempGolfer.setFullName(mFirstName + " " + mLastName);
            if (GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(GolfHCPCache.getInstance().
                    getPreference_ChoosenLanguage()) == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE) {
                tempGolfer.setFullName(mLastName + " " + mFirstName);

            }

            // Saved before any upload, so the cached golfer keeps the new names even if the avatar
            // upload later fails.
            mCache.setPreferences_Golfer(tempGolfer);
            if (bitmap != null) { //upload ảnh lên
                // The dialog is created once and made non-cancellable so it stays up until
                // UpdateAvatarTask dismisses it.
                if (pDialog == null) {
                    pDialog = new ProgressDialog(this);
                    pDialog.setCancelable(false);
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setMessage(getString(R.string.register_progress_dialog_message));
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                if (!pDialog.isShowing()) {
                    pDialog.show();
                }
                new UpdateAvatarTask(bitmap).execute();
            } else {
                // Without an avatar, the next screen opens at once; the caddie info is added only
                // when non-empty, and this activity is not finished.
                Intent intent = new Intent(this, ChooseCountryActivity.class);
                if (strCaddieInfo != null && !strCaddieInfo.isEmpty()) {
                    intent.putExtra("KEY_CADDIE_INFO", strCaddieInfo);
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * đổi hint của tên với họ cho đúng với đa ngôn ngữ.
     */
    private void checkFirstAndLastName() {
        try {
            GolfHCPEnum.SelectedLanguageEnum currentLanguage = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(
                    GolfHCPCache.getInstance().getPreference_ChoosenLanguage()
            );
            // The hints swap for non-Vietnamese languages to match the swapped contents set in
            // bindUI.
            if (currentLanguage != GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE) {
                edLastName.setHint(R.string.first_name_);
                edFirstName.setHint(R.string.last_name_);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * API để Login bằng Google hoặc Facebook
     */
    private class SignInOAuthTaskV2 extends AsyncTask<Void, Void, ObjectResult> {

        private String accessToken;
        private int providerCode;
        private HDCOAuthService service;
        private CustomProgressDialog pDialog;


        public SignInOAuthTaskV2(String accessToken, int providerCode) {
            this.accessToken = accessToken;
            this.providerCode = providerCode;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                pDialog = new CustomProgressDialog(EnterGolferNameActivity.this);
                pDialog.show();
                super.onPreExecute();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            // Kept in a field so onPostExecute can read this service's cookie store after the
            // call.
            service = new HDCOAuthService();
            ObjectResult result = null;
            try {
                result = service.signInOAuth(accessToken, providerCode, false);

                // The current golfer is fetched only when the status is OK and the value is
                // SUCCESS or REGISTER_SUCCESS; an exception leaves result as whatever was assigned
                // before it.
                if (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    if (result.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue() || result.getValue() == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue()) {
                        getAndUpdateCurrentGolfer();
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return result;
        }

        /**
         * Lấy và cập nhật Golfer hiện tại sau khi login
         *
         * @throws IOException
         */
        private void getAndUpdateCurrentGolfer() throws IOException {
            HDCMobileService service = new HDCMobileService();
            List<Golfer> listGolfer = service.getCurrentGolfer();
            if (listGolfer != null && !listGolfer.isEmpty()) {
                // The first golfer in the list is taken as the signed-in user.
                mGolfer = listGolfer.get(0);

                // For Google only, with a cached email present and a server email flagged as
                // random, the cached email replaces it. The code then clears both flags and sends
                // the update to the server from this background thread.
                if (GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue() == providerCode ) {
                    if(!GolfHCPCommon.isNullOrEmpty(mEmail)){
                        if (mGolfer.isIsRandomEmail()) {
                            mGolfer.setEmail(mEmail);
                            MainLoginActivity.EMAIL_GOOGLE = mEmail;
                            MainLoginActivity.NAME_FB = null;
                            mGolfer.setHasSetEmailAndPassword(false);
                            mGolfer.setIsRandomEmail(false);
                            service.updateGolferInfo(mGolfer);
                        }
                    }
                }

                // The golfer is cached whether or not the email was updated.
                cacheGolferInfo();
            }
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                // Uses the same success test as doInBackground. On success it marks the login as
                // OAuth, saves the service cookies, flags a new registration and caches the token
                // and provider.
                if (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() &&
                        (result.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue() || result.getValue() == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue())) {

                    int sign = result.getValue();
                    // Save to shared preference.
                    mCache.setPref_IsLastLoginByOAuth(true);

                    //Get cookie from service witch is called API.
                    cookieStore = service.getCookieStore();
                    if (cookieStore != null && cookieStore.getCookies() != null && cookieStore.getCookies().size() > 0) {
                        mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
                    }
                    if (sign == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue()) {
                        AppMainTabActivity.mIsRegisterNew = true;
                    }
                    cacheOAuthInfo(accessToken, providerCode);
                    if (mGolfer != null) {
                        // Adopting the server golfer means uploadImage writes the typed names onto
                        // that record.
                        tempGolfer = mGolfer;
                    }
                }

                // Runs on every outcome, including failure or a null result, so the flow goes on
                // with the names and the cached golfer.
                uploadImage();
                super.onPostExecute(result);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }

    /**
     * Ghi nhớ provider đã sử dụng để đăng nhập.
     *
     * @param accessToken  Access token
     * @param providerCode Provider code
     */
    private void cacheOAuthInfo(String accessToken, int providerCode) {
        // Stores the token and provider for the next launch. It reads cookieStore, which
        // onPostExecute assigns just before calling this.
        mCache.setPref_AccessToken(accessToken);
        mCache.setPref_OAuthProvider(providerCode);

        if (cookieStore.getCookies() != null && cookieStore.getCookies().size() > 0) {
            mCache.saveSharedPreferencesCookies(cookieStore.getCookies());
        }
    }

    /**
     * Ghi nhớ user đã login
     */
    private void cacheGolferInfo() {
        // Called from doInBackground, so this cache write runs off the main thread.
        mCache.setPreferences_Golfer(mGolfer);
    }

    /**
     * Upload ảnh đại diện lên server rồi chuyển sang màn hình chọn nước
     */
    private class UpdateAvatarTask extends AsyncTask<Void, ImageUploadResult, ImageUploadResult> {

        private Bitmap thePic;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        UpdateAvatarTask(Bitmap bitmap) {
            thePic = bitmap;
        }

        @Override
        protected ImageUploadResult doInBackground(Void... params) {
            HDCDataService service = new HDCDataService();
            // Runs on the background thread; a null return is treated as a failed upload in
            // onPostExecute.
            return service.changeAvatar(thePic);
        }

        @Override
        protected void onPostExecute(ImageUploadResult result) {
            super.onPostExecute(result);
            // Dismisses the activity's spinner that uploadImage showed.
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (result != null) {
                try {
                    String imageURL = result.getImageURL();
                    int left, right;
                    // Keeps the part from just after "PhotoName=" (10 characters) to the end of
                    // the last "jpg". For "…?PhotoName=abc.jpg", that gives "abc.jpg". If the
                    // markers are missing, substring can throw; the exception is handled and no
                    // navigation happens.
                    left = imageURL.indexOf("PhotoName=") + 10;
                    right = imageURL.lastIndexOf("jpg") + 3;
                    tempGolfer.setAvatarURL(imageURL.substring(left, right));
                    mCache.setPreferences_Golfer(tempGolfer);

                    Intent intent = new Intent(EnterGolferNameActivity.this, ChooseCountryActivity.class);
                    if (strCaddieInfo != null && !strCaddieInfo.isEmpty()) {
                        intent.putExtra("KEY_CADDIE_INFO", strCaddieInfo);
                    }
                    startActivity(intent);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            } else {
                // On failure a toast is shown, and after 2000 ms the country screen opens anyway,
                // with the avatar URL left unchanged.
                Toast.makeText(EnterGolferNameActivity.this, String.format(getString(R.string.error_uploading_avatar), getString(R.string.avatar)), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Intent intent = new Intent(EnterGolferNameActivity.this, ChooseCountryActivity.class);
                            if (strCaddieInfo != null && !strCaddieInfo.isEmpty()) {
                                intent.putExtra("KEY_CADDIE_INFO", strCaddieInfo);
                            }
                            startActivity(intent);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                }, 2000);
            }

        }
    }

}
