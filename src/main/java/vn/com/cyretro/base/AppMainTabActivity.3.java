package vn.com.cyretro.base;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.milatro.messaging.listeners.ChangeEventListener;
import com.theartofdev.edmodo.cropper.CropImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import vn.com.cyretro.asynctask.LoadEmotionCategoryAsyncTask;
import vn.com.cyretro.azstack.AZStackManagerment;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RegisterNumberPhoneActivity;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.golf.CourseDetailFragment;

/**
 * Hosts one fragment stack per tab. It prompts the golfer to update avatar, email or phone, routes
 * permission results to the avatar flow, a registered callback or the top fragment, and checks for
 * a newer store version.
 */
public class AppMainTabActivity extends AppCompatActivity implements ChangeEventListener {

    private Dialog dialog;
    private EditText edEmail;
    private EditText edMobile;
    private ImageView ivAvatar;
    /**
     * Each tab name maps to its own fragment stack. The last element is the visible fragment and
     * also receives permission results.
     */
    private HashMap<String, Stack<Fragment>> mStacks;
    private TextView tvSkip;
    private TextView tvUpdateEmail;
    private TextView tvUpdateMobile;
    private TextView tvWait;
    private View vSkip;
    private String mCurrentTab;
    private ICustomRequestPemission requestPemissionCallback;
    private boolean mReturningWithResult = false;
    private boolean isUpdateAvatar;

    private Golfer mCachedGolfer;


    /**
     * Check yêu cầu update avatar
     */
    private void ShowDialogCheckRequireAvatar() {
        try {
            // Each prompt replaces the shared dialog field, and the skip handlers dismiss whatever
            // the field holds when clicked.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_update_avatar);
            // Back and outside touches do not close the dialog. Only the skip action dismisses it,
            // and skip is hidden after two showings.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ivAvatar = (ImageView) dialog.findViewById(R.id.ivAvatar);
            tvWait = (TextView) dialog.findViewById(R.id.tvWait);
            tvSkip = (TextView) dialog.findViewById(R.id.tvSkip);
            TextView tvChooseAlbum = (TextView) dialog.findViewById(R.id.tvChooseAlbum);
            TextView tvTakePicture = (TextView) dialog.findViewById(R.id.tvTakePicture);
            vSkip = dialog.findViewById(R.id.vSkipLine);
            // Skip counter per golfer: a missing key reads as 1, and each showing with skip
            // available adds 1. First showing 1→2, second 2→3, third finds 3 and hides skip, so
            // skip is offered twice. The count grows when the dialog is shown, not when skip is
            // pressed. A null mCachedGolfer throws here and the catch below means the dialog is
            // never shown.
            int iSkipCount = MISACache.getInstance().getInt("iSkipCount_Avatar_" + mCachedGolfer.getGolferID(), 1);
            if (iSkipCount > 2) {
                tvSkip.setVisibility(View.GONE);
                vSkip.setVisibility(View.GONE);
            } else {
                MISACache.getInstance().putInt("iSkipCount_Avatar_" + mCachedGolfer.getGolferID(), MISACache.getInstance().getInt("iSkipCount_Avatar_" + mCachedGolfer.getGolferID(), 1) + 1);
                tvSkip.setVisibility(View.VISIBLE);
                vSkip.setVisibility(View.VISIBLE);
            }
            tvTakePicture.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Set before any permission request so onRequestPermissionsResult treats codes
                    // 201/202 as avatar results.
                    isUpdateAvatar = true;
                    boolean isBoolean;
                    // Permission sets follow the platform split: API 34+ adds
                    // READ_MEDIA_VISUAL_USER_SELECTED, API 33 uses the READ_MEDIA_* pair, and
                    // older versions use READ_EXTERNAL_STORAGE. The request in onClickAccpet must
                    // ask for the same set.
                    if (Build.VERSION.SDK_INT >= 34) {
                        isBoolean = PermissionUtils.isNeedRequestPermission(AppMainTabActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES});
                    } else if (Build.VERSION.SDK_INT == 33) {
                        isBoolean = PermissionUtils.isNeedRequestPermission(AppMainTabActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES});
                    } else {
                        isBoolean = PermissionUtils.isNeedRequestPermission(AppMainTabActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
                    }
                    // The camera starts without the explanation dialog when nothing needs
                    // requesting, or when the helper reports READ_MEDIA_VISUAL_USER_SELECTED in
                    // the manifest, even if other permissions are still missing.
                    if (!isBoolean || PermissionUtils.hasPermissionInManifest(AppMainTabActivity.this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                        CropImage.startCameraImageActivity(AppMainTabActivity.this);
                    } else {
                        final DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                        dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_camera_storage));
                        dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_camera_storage));
                        dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {

                            @Override
                            public void onClickAccpet() {
                                try {
                                    if (Build.VERSION.SDK_INT >= 34) {
                                        // Code 202 routes the result to the camera branch of
                                        // onRequestPermissionsResult.
                                        PermissionUtils.requestPermissions(AppMainTabActivity.this, new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO}, 202);
                                    } else if (Build.VERSION.SDK_INT == 33) {
                                        PermissionUtils.requestPermissions(AppMainTabActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_AUDIO}, 202);
                                    }else{
                                        PermissionUtils.requestPermissions(AppMainTabActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 202);
                                    }
                                    dialogRequirePermisionFragment.dismiss();
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }

                            @Override
                            public void onClickSkip() {
                                try {
                                    dialogRequirePermisionFragment.dismiss();
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        });
                        // The tag is the class name of a String, so both permission dialogs share
                        // one tag.
                        dialogRequirePermisionFragment.show(getSupportFragmentManager(), getPackageName().getClass().getName());
                    }
                }
            });
            tvChooseAlbum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        isUpdateAvatar = true;
                        boolean isNeedRequestPermission;

                        if (Build.VERSION.SDK_INT >= 34) {
                            isNeedRequestPermission = PermissionUtils.isNeedRequestPermission(AppMainTabActivity.this, new String[]{ Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO});
                        } else if (Build.VERSION.SDK_INT >= 33) {
                            isNeedRequestPermission = PermissionUtils.isNeedRequestPermission(AppMainTabActivity.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES,Manifest.permission.READ_MEDIA_AUDIO});
                        } else {
                            isNeedRequestPermission = PermissionUtils.isNeedRequestPermission(AppMainTabActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                        }
                        if (!isNeedRequestPermission || PermissionUtils.hasPermissionInManifest(AppMainTabActivity.this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                            CropImage.startPickImageActivityGallery(AppMainTabActivity.this);
                        } else {
                            final DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                            dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_storage));
                            dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_storage));
                            dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {

                                @Override
                                public void onClickAccpet() {
                                    try {
                                        if (Build.VERSION.SDK_INT >= 34) {
                                            // Code 201 routes the result to the gallery branch of
                                            // onRequestPermissionsResult.
                                            PermissionUtils.requestPermissions(AppMainTabActivity.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,Manifest.permission.READ_MEDIA_IMAGES}, 201);
                                        } else if (Build.VERSION.SDK_INT >= 33) {
                                            PermissionUtils.requestPermissions(AppMainTabActivity.this, new String[]{Manifest.permission.READ_MEDIA_AUDIO,Manifest.permission.READ_MEDIA_IMAGES}, 201);
                                        } else {
                                            PermissionUtils.requestPermissions(AppMainTabActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                                        }
                                        dialogRequirePermisionFragment.dismiss();
                                    } catch (Exception ex) {
                                        GolfHCPCommon.handleException(ex);
                                    }
                                }

                                @Override
                                public void onClickSkip() {
                                    try {
                                        dialogRequirePermisionFragment.dismiss();
                                    } catch (Exception ex) {
                                        GolfHCPCommon.handleException(ex);
                                    }
                                }
                            });
                            dialogRequirePermisionFragment.show(getSupportFragmentManager(), getPackageName().getClass().getName());
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Xử lý tắt
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Kiểm tra yêu cầu cập nhật Email
     */
    private void ShowDialogCheckRequireEmail() {
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_update_email);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            edEmail = (EditText) dialog.findViewById(R.id.edEmail);
            TextView skip = (TextView) dialog.findViewById(R.id.tvSkip);
            tvUpdateEmail = (TextView) dialog.findViewById(R.id.tvUpdateEmail);
            vSkip = dialog.findViewById(R.id.vSkip);
            // Not focusable, so tapping opens the registration screen instead of a keyboard. The
            // focus listener covers focus arriving by other means.
            edEmail.setFocusable(false);
            // Same twice-only skip rule as the avatar dialog, with a separate key per golfer for
            // email.
            int iSkipCount = MISACache.getInstance().getInt("iSkipCount_Email_" + mCachedGolfer.getGolferID(), 1);
            if (iSkipCount > 2) {
                skip.setVisibility(View.GONE);
                vSkip.setVisibility(View.GONE);
            } else {
                MISACache.getInstance().putInt("iSkipCount_Email_" + mCachedGolfer.getGolferID(), MISACache.getInstance().getInt("iSkipCount_Email_" + mCachedGolfer.getGolferID(), 1) + 1);
                skip.setVisibility(View.VISIBLE);
                vSkip.setVisibility(View.VISIBLE);
            }
            edEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        emailLogin();
                    }
                }
            });
            edEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emailLogin();
                }
            });

            // Checked once, while the dialog is built. Later text changes do not make the update
            // button clickable.
            if (edEmail.getText().toString().length() != 0) {
                tvUpdateEmail.setClickable(true);
                tvUpdateEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Xử lý cập nhật Email
                        callUpdateInforGolferEmail();
                        dialog.dismiss();
                    }
                });
            } else {
                tvUpdateEmail.setClickable(false);
            }
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Xử lý tắt
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Kiểm tra yêu cầu cập nhật mobile
     */
    private void ShowDialogCheckRequireMobile() {
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_update_mobile);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            edMobile = (EditText) dialog.findViewById(R.id.edMobile);
            TextView skip = (TextView) dialog.findViewById(R.id.tvSkip);
            tvUpdateMobile = (TextView) dialog.findViewById(R.id.tvUpdateMobile);
            vSkip = dialog.findViewById(R.id.vSkip);
            edMobile.setFocusable(false);
            // Same twice-only skip rule as the avatar dialog, with a separate key per golfer for
            // phone.
            int iSkipCount = MISACache.getInstance().getInt("iSkipCount_Phone_" + mCachedGolfer.getGolferID(), 1);
            if (iSkipCount > 2) {
                skip.setVisibility(View.GONE);
                vSkip.setVisibility(View.GONE);
            } else {
                MISACache.getInstance().putInt("iSkipCount_Phone_" + mCachedGolfer.getGolferID(), MISACache.getInstance().getInt("iSkipCount_Phone_" + mCachedGolfer.getGolferID(), 1) + 1);
                skip.setVisibility(View.VISIBLE);
                vSkip.setVisibility(View.VISIBLE);
            }
            edMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        phoneLogin();
                    }
                }
            });
            edMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneLogin();
                }
            });
            // Checked once, while the dialog is built. Later text changes do not make the update
            // button clickable.
            if (edMobile.getText().toString().length() != 0) {
                tvUpdateMobile.setClickable(true);
                tvUpdateMobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Xử lý cập nhật mobile
                        callUpdateInforGolferMobile();
                        dialog.dismiss();
                    }
                });
            } else {
                tvUpdateMobile.setClickable(false);
            }
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Xử lý tắt
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * goi intent tuyen dang ky
     */
    private void emailLogin() {
        Intent intent = new Intent(AppMainTabActivity.this, RegisterNumberPhoneActivity.class);
        intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditEmailContactInfo.getValue());
        // The result returns with request code 100 (email). phoneLogin uses 99.
        startActivityForResult(intent, 100);
    }

    /* Open course detail when the intent carries a course */
    private void loadDetailCourse() {
        if (getIntent() != null) {
            // The extra key includes the space. The tab is switched first so the course detail
            // lands on tab 1's stack.
            Course course = (Course) getIntent().getSerializableExtra("course infor");
            if (course != null) {
                setCurrentTab(1);
                pushFragment(CourseDetailFragment.newInstance(course));
            }
        }
    }

    /**
     * Push fragment vào ngăn xếp
     *
     * @param fragment
     */
    public void pushCourseFragment(Fragment fragment) {
        try {
            // Pushes onto the current tab's stack and records the screen view under the fragment's
            // tag. Any failure is handled here, not thrown to the caller.
            pushFragments(getCurrentTab(), fragment, true, true);
            GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * push fragment in stack
     */
    public void pushFragment(Fragment fragment) {
        try {
            pushFragments(getCurrentTab(), fragment, true, true);
            GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * add fragment in stack
     */
    public void addFragment(Fragment fragment) {
        try {
            // Same as pushFragment but goes through addFragments, still on the current tab's
            // stack.
            addFragments(getCurrentTab(), fragment, true, true);
            GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Push fragment vào ngăn xếp
     *
     * @param fragment
     */
    public void pushGolferTimelineFragment(Fragment fragment) {
        try {
            // Delegates to the four-argument overload for the current tab, then tracks the screen
            // view.
            pushGolferTimelineFragment(getCurrentTab(), fragment, true, true);
            GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    @Override
    protected void onPostResume() {
        try {
            super.onPostResume();
            // Cleared on every resume, so the flag only holds between a result arriving and the
            // next resume.
            mReturningWithResult = false;
            // The tab bar is shown again only when the current tab's stack holds at most its root
            // fragment. A tab name missing from mStacks throws, and the exception is handled here.
            if (mStacks.get(mCurrentTab).size() <= 1) {
                showTabs();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Process phone sign in
     */
    public void phoneLogin() {
        Intent intent = new Intent(AppMainTabActivity.this, RegisterNumberPhoneActivity.class);
        intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditPhoneContactInfo.getValue());
        // The result returns with request code 99 (phone). emailLogin uses 100.
        startActivityForResult(intent, 99);
    }

    /*
     * check require permission
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            //Create/Updade avatar only need grant permission camera storage
            if (requestCode == 202 && isUpdateAvatar) {
                isUpdateAvatar = false;
                if (PermissionUtils.isRequestSuccess(grantResults)) {
                    CropImage.startCameraImageActivity(AppMainTabActivity.this);
                } else {
                    Toast.makeText(AppMainTabActivity.this, R.string.access_permission, Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 201 && isUpdateAvatar) {
                isUpdateAvatar = false;
                // Gallery also opens when the helper reports READ_MEDIA_VISUAL_USER_SELECTED in
                // the manifest, so partial photo access on API 34+ still lets the picker run after
                // a denial.
                if (PermissionUtils.isRequestSuccess(grantResults) || PermissionUtils.hasPermissionInManifest(AppMainTabActivity.this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                    CropImage.startPickImageActivityGallery(AppMainTabActivity.this);
                } else {
                    Toast.makeText(AppMainTabActivity.this, R.string.access_permission, Toast.LENGTH_LONG).show();
                }
            } else if (!(requestPemissionCallback != null && PermissionUtils.isRequestSuccess(grantResults) && requestCode == requestPemissionCallback.getRequestCode())) {
                mStacks.get(mCurrentTab).lastElement().onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                requestPemissionCallback.onContinuteAfterRequest();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }




    private void getAndCacheEmotionCategory() {
        new LoadEmotionCategoryAsyncTask().execute("-1");
    }

    // dang ky ben azstack
    private void registerAZStack() {
        try {
            Log.w("AZStack Client ", "Khởi tạo");
            // Failures while starting the client are handled here and do not stop the activity.
            AZStackManagerment.getInstance().initAzStackClient(this);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Store version followed by change log lines; always empty at present.
     *
     * @param url
     * @return
     */
    private List<String> getAppStoreVersion(String url) {
        List<String> lstResult = new ArrayList<>();
        return lstResult;
    }

    /**
     * Kiểm tra version của GolfHCP đang sử dụng với version trên cửa hàng ứng dụng
     * Nếu version cửa hàng lớn hơn version đang sử dụng trả về dialog thông báo
     */
    private void checkGolfChangeLog() {
        List<String> lstResult = null;
        try {
            lstResult = getAppStoreVersion("https://play.google.com/store/apps/details?id=vn.com.cyretro.golfhcp");
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        // Element 0 is the store version and the rest are change log lines shown in the dialog. An
        // empty list or blank first entry means no prompt.
        if (lstResult != null && lstResult.size() > 0 && !GolfHCPCommon.isNullOrEmpty(lstResult.get(0))) {
            try {
                String lasteststring = lstResult.get(0);
                // Versions are made comparable as doubles by keeping the first dot and joining the
                // later parts, e.g. "1.2.3" becomes "1.23". Two-part strings such as "1.2" are
                // used as they are.
                String kq[] = lasteststring.split("\\.");
                StringBuilder builder = new StringBuilder();
                if (kq.length >= 3) {
                    builder.append(kq[0]);
                    builder.append(".");
                    for (int i = 1; i < kq.length; i++) {
                        builder.append(kq[i]);
                    }
                } else {
                    builder.append(lstResult.get(0));
                }
                String currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                String kqCu[] = currentVersion.split("\\.");
                StringBuilder builderCu = new StringBuilder();
                if (kqCu.length >= 3) {
                    builderCu.append(kqCu[0]);
                    builderCu.append(".");
                    for (int i = 1; i < kqCu.length; i++) {
                        builderCu.append(kqCu[i]);
                    }
                } else {
                    builderCu.append(currentVersion);
                }
                // Identical strings skip the numeric test. A version part that is not numeric
                // makes parseDouble throw, and the catch below drops the prompt.
                if (!currentVersion.equalsIgnoreCase(lstResult.get(0)) && Double.parseDouble(builderCu.toString()) < Double.parseDouble(builder.toString())) {
                    final StringBuilder strBuilder = new StringBuilder();
                    for (int i = 1; i < lstResult.size(); i++) {
                        strBuilder.append(lstResult.get(i));
                        strBuilder.append("\n");
                    }
                    final List<String> lstVersion = lstResult;
                    // The dialog is posted to the UI thread, so this check can be called off the
                    // main thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            AlertDialog.Builder alertDialog = null;
                            try {
                                alertDialog = new AlertDialog.Builder(AppMainTabActivity.this);
                                alertDialog.setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + getString(R.string.update_available) + "</font>"));
                                alertDialog.setMessage(getString(R.string.update_version, lstVersion.get(0)) + "\n" + strBuilder + getString(R.string.ask_update));
                                alertDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=vn.com.cyretro.golfhcp")));
                                        } catch (ActivityNotFoundException anfe) {
                                            GolfHCPCommon.handleException(anfe);
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=vn.com.cyretro.golfhcp")));
                                        }
                                    }
                                });

                                // The cancel label comes from the picker library's resources, not
                                // the app's.
                                alertDialog.setNegativeButton(getString(com.lany.picker.R.string.cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

}
