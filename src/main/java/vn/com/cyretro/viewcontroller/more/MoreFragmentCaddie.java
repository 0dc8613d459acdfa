/*
 * Shows the More tab for a caddie account: the golfer's name, course, caddie code, avatar and how
 * complete the profile is, plus menu rows that open other fragments, activities or a web popup.
 * fragmentGettingStarted binds the views with findView, fills them with initView and wires the
 * taps with initListener, and initView relies on the views findView assigned. Golfer data starts
 * in GolfHCPCache, is refetched from HDCMobileService on worker threads and is shown again through
 * runOnUiThread. Sign-out passes from a confirmation dialog to onActivityResult, then to
 * LogOutTask, whose success path calls doLogout to clear caches and open a login screen.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.azstack.AZStackManagerment;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseCaddieFragment;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CircularProgressBar;
import vn.com.cyretro.control.ConfirmationDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.MoreMenuItem;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.MainLoginActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.ReloginActivity;
import vn.com.cyretro.golfhcp.caddie.complain.ComplaintManagementActivity;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferAccountManager;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.ChangePasswordFragment;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;

public class MoreFragmentCaddie extends BaseCaddieFragment {
    /**
     * Request code given to the sign-out confirmation dialog through setTargetFragment;
     * onActivityResult starts logging out only when requestCode equals it.
     */
    private static final int REQUEST_SIGNOUT = 1;
    private static final String DIALOG_SIGNOUT = "SignoutConfirmDialog";
    private RelativeLayout rlProfile;
    private TextView tvCaddieName, tvPlace, tvCaddieCode;
    private LinearLayout lnUpdateInfo;
    private MoreMenuItem menu_myCourse, change_pass_menu,
            linkedAccountsMenu, help_menu, signOutMenu, about_menu, item_setting, itemSetup, languageMenu, otherUtilities;
    private Golfer mGolfer;
    private GolfHCPTitleBar titleBar;
    private CircleImageView ivAvatar;
    private SwipeRefreshLayout swipeRefresh;
    private NestedScrollView scrollView;
    private GolfHCPCache mCache;
    /**
     * Holds the last profile fragment opened; the update-info banner and the profile header each
     * replace it with a new instance.
     */
    ViewProfileCaddyFragment fragment;
    private LinearLayout lnOtherUtilities, lnSetting;
    private CircularProgressBar stepProgressbar;
    private TextView tvStep, tvRemain;
    private MoreMenuItem menu_myComplaint;

    /**
     * Request code for ActivityMyGolfCourse; onActivityResult reloads the golfer when the returned
     * result code equals 10.
     */
    public static final int REQUEST_UPDATE = 10;

    @Override
    public int getFragmentID() {
        return R.layout.fragment_more_caddie;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Reads the cached golfer before super.onCreate, so mGolfer is already set when the
            // view setup renders it; if the cache holds no golfer, initView's dereference fails
            // and is caught there.
            mCache = GolfHCPCache.getInstance();
            mGolfer = mCache.getPreferences_Golfer();
            mCache.getPreference_ChoosenLanguage();
            // EventBus throws if the same subscriber registers twice, so the registration is
            // checked first.
            if (!EventBus.getDefault().isRegistered(mActivity)) {
                EventBus.getDefault().register(mActivity);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        super.onDestroy();
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // Order matters: initView and initListener both use the view fields that findView
            // sets.
            findView(view);
            initView();
            initListener();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            lnUpdateInfo.setOnClickListener(v -> {
                fragment = new ViewProfileCaddyFragment();
               // When the profile screen reports a change, the golfer is read again from the cache
               // and the header is redrawn.
               fragment.setCallBackUpdate(() -> {
                    Log.e("caddie_more","call back");
                    mGolfer = mCache.getPreferences_Golfer();
                    initView();
                });
                pushFragment(fragment);
            });
            rlProfile.setOnClickListener(view -> {
                fragment = new ViewProfileCaddyFragment();
                fragment.setCallBackUpdate(() -> {
                    mGolfer=mCache.getPreferences_Golfer();
                    initView();
                });
                pushFragment(fragment);
            });
            menu_myCourse.setOnClickItemListener(view -> {
                try {
                    Intent i = new Intent(getContext(), ActivityMyGolfCourse.class);
                    startActivityForResult(i, REQUEST_UPDATE);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            otherUtilities.setLnContain(lnOtherUtilities);
            item_setting.setLnContain(lnSetting);
            otherUtilities.setOnClickItemListener(view -> {
                // Tapping the group header scrolls toward the help row once the 300 ms delay in
                // smoothScroll has passed.
                smoothScroll(R.id.help_menu);
            });
            item_setting.setOnClickItemListener(view -> {
                smoothScroll(R.id.about_menu);
            });
            // Pull-to-refresh fetches the golfer from the server; the spinner is stopped only in
            // loadGolferInfor's UI-thread callback.
            swipeRefresh.setOnRefreshListener(() -> {
                loadGolferInfor();
            });
            linkedAccountsMenu.setOnClickItemListener(view -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_LinkedAccounts);
                    pushFragment(new LinkedAccountsFragment());
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            help_menu.setOnClickItemListener(view -> {
                try {
                    int languageCode = GolfHCPCache.getInstance().getPreference_ChoosenLanguage();
                    // Maps the stored language code to its enum string; concatenating with ""
                    // turns a null string into the text "null" instead of throwing. A language
                    // string L gives the path "L/".
                    String language = "" + GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(languageCode).getStringLanguage();
                    String langPath = language + "/";
                    this.onClickLink("https://help.example/app/Help/" + langPath);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            itemSetup.setOnClickItemListener(view -> {
                try {
                    onSetting();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            change_pass_menu.setOnClickItemListener(view -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_ChangePassword);
                    // A golfer who already has an email and password gets the change-password
                    // screen; any other golfer gets the set-password screen, built from the
                    // current golfer.
                    if (mGolfer.isHasSetEmailAndPassword())
                        pushFragment(new ChangePasswordFragment());
                    else {
                        pushFragment(SetPasswordFragment.newInstance(mGolfer));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            languageMenu.setOnClickItemListener(view -> {
                GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_Language);
                pushFragment(new ChangeLanguageFragment());
            });
            about_menu.setOnClickItemListener(view -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_About);
                    pushFragment(new AboutFragmentV2());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            signOutMenu.setOnClickItemListener(view -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_Signout);
                    ConfirmationDialog confirmationDialog = ConfirmationDialog.newInstance(getString(R.string.more_menu_signout), getString(R.string.signout_confirm_message));
                    // Makes the dialog's result come back to this fragment's onActivityResult with
                    // REQUEST_SIGNOUT as the request code.
                    confirmationDialog.setTargetFragment(this, REQUEST_SIGNOUT);
                    // The dialog is shown only while the fragment is attached to an activity.
                    if (getActivity() != null)
                        confirmationDialog.show(getActivity().getSupportFragmentManager(), DIALOG_SIGNOUT);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            menu_myComplaint.setOnClickItemListener(view -> {
                startActivity(new Intent(mActivity, ComplaintManagementActivity.class));
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private void onSetting() {
        try {
            pushFragment(SettingFragment.newInstance());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void onClickLink(String virtual_path) {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            // Empty or null paths open no popup, but the keyboard is still hidden.
            if (!TextUtils.isEmpty(virtual_path)) {
                new CustomPopupWebView().renderWebview(getActivity(), virtual_path);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Waits 300 ms, then scrolls by the target's top offset within its parent. This is a relative
     * scroll: with the view's top at 800 px and the scroll at 200, it ends near 1000.
     */
    public void smoothScroll(int id_scroolTo) {
        new Handler().postDelayed(() -> {
            View root = getView();
            // The delay lets the fragment lose its view first, so the callback does nothing in
            // that case.
            if (root == null) {
                return;
            }
            View v = root.findViewById(id_scroolTo);
            int scrollDestination = v.getTop();
            scrollView.smoothScrollBy(0, scrollDestination);
        }, 300);
    }

    @Override
    public void pushFragment(Fragment fragment) {
        try {
            if (mActivity != null) {
                // Adds the fragment to the back stack of the activity's current tab; nothing
                // happens while mActivity is null.
                mActivity.pushFragments(mActivity.getCurrentTab(), fragment, true, true);
                GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void findView(View mRootView) {
        try {
            titleBar = (GolfHCPTitleBar) mRootView.findViewById(R.id.titleBar);
            ivAvatar = (CircleImageView) mRootView.findViewById(R.id.ivAvatar);
            tvCaddieName = (TextView) mRootView.findViewById(R.id.tvCaddieName);
            tvPlace = (TextView) mRootView.findViewById(R.id.tvPlace);
            tvCaddieCode = (TextView) mRootView.findViewById(R.id.tvCaddieCode);
            lnUpdateInfo = (LinearLayout) mRootView.findViewById(R.id.lnUpdateInfo);
            RelativeLayout rlStepProgress = (RelativeLayout) mRootView.findViewById(R.id.rlStepProgress);
            stepProgressbar = (CircularProgressBar) mRootView.findViewById(R.id.stepProgressbar);
            tvStep = (TextView) mRootView.findViewById(R.id.tvStep);
            tvRemain = (TextView) mRootView.findViewById(R.id.tvRemain);
            menu_myCourse = (MoreMenuItem) mRootView.findViewById(R.id.menu_myCourse);
            otherUtilities = (MoreMenuItem) mRootView.findViewById(R.id.otherUtilities);
            lnOtherUtilities = (LinearLayout) mRootView.findViewById(R.id.lnOtherUtilities);
            linkedAccountsMenu = (MoreMenuItem) mRootView.findViewById(R.id.linkedAccountsMenu);
            help_menu = (MoreMenuItem) mRootView.findViewById(R.id.help_menu);
            item_setting = (MoreMenuItem) mRootView.findViewById(R.id.item_setting);
            lnSetting = (LinearLayout) mRootView.findViewById(R.id.lnSetting);
            itemSetup = (MoreMenuItem) mRootView.findViewById(R.id.itemSetup);
            change_pass_menu = (MoreMenuItem) mRootView.findViewById(R.id.change_pass_menu);
            languageMenu = (MoreMenuItem) mRootView.findViewById(R.id.languageMenu);
            about_menu = (MoreMenuItem) mRootView.findViewById(R.id.about_menu);
            signOutMenu = (MoreMenuItem) mRootView.findViewById(R.id.signOutMenu);
            rlProfile = (RelativeLayout) mRootView.findViewById(R.id.rlProfile);
            scrollView = (NestedScrollView) mRootView.findViewById(R.id.scrollView);
            swipeRefresh = (SwipeRefreshLayout) mRootView.findViewById(R.id.swpLayout);
            menu_myComplaint = (MoreMenuItem) mRootView.findViewById(R.id.menu_myComplaint);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private void initView() {
        try {
            // With an avatar URL, a worker thread refetches the golfer and the image is loaded on
            // the UI thread; without one, the default avatar is shown straight away.
            if (mGolfer.getAvatarURL() != null) {
                new Thread(() -> {
                    HDCMobileService hdcMobileService = new HDCMobileService();
                    try {
                        List<Golfer> listGolfer = hdcMobileService.getCurrentGolfer();
                        if (listGolfer != null && listGolfer.size() > 0) {
                            // Only the first returned golfer is used. It replaces mGolfer but,
                            // unlike in loadGolferInfor, is not written back to the cache.
                            mGolfer = listGolfer.get(0);
                        }
                        mActivity.runOnUiThread(() -> {
                            try {
                                String imageUrl = GolfHCPCommon.getAvatarURL(mGolfer.getAvatarURL(), mGolfer.getGolferID());
                                if (!GolfHCPCommon.isNullOrEmpty(imageUrl)) {
                                    // Requests a 60 dp square image in pixels; at density 2.0 that
                                    // is 120, giving the suffix "&width=120&height=120". The
                                    // leading & means the suffix extends a query string the URL
                                    // already has.
                                    int imgSize = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 60);
                                    imageUrl = imageUrl + String.format("&width=%d&height=%d", imgSize, imgSize);
                                    // Glide loads the image as a bitmap and keeps the default
                                    // avatar in place until it arrives.
                                    Glide.with(mActivity)
                                            .load(imageUrl)
                                            .asBitmap()
                                            .placeholder(R.drawable.default_avatar)
                                            .into(ivAvatar);
                                } else {
                                    ivAvatar.setImageResource(R.drawable.default_avatar);
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        });
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }).start();
            } else {
                ivAvatar.setImageResource(R.drawable.default_avatar);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        // A separate try block, so the text fields still render when the avatar step throws.
        try {
            titleBar.tvTitleName.setText(mActivity.getString(R.string.statistics_other));
            tvCaddieName.setText(MISACommon.getStringValue(mGolfer.getFullName()));
            tvPlace.setText(MISACommon.getStringValue(mGolfer.getCourseCaddieName()));
            tvCaddieCode.setText(String.format(mActivity.getString(R.string.caddy_code_v2),
                    GolfHCPCommon.getStringValue(mGolfer.getCaddieCode())));
            // The banner hides only at exactly 100. At 65 it shows "65%", sets the progress to 65
            // of 100 and fills the remaining-text template with "35%".
            int percent = GolfHCPCommon.getStepUpdateInfoV2(mGolfer);
            stepProgressbar.setProgressMax(100);
            if (percent == 100) {
                lnUpdateInfo.setVisibility(View.GONE);
            } else {
                lnUpdateInfo.setVisibility(View.VISIBLE);
                tvStep.setText(String.valueOf(percent + "%"));
                stepProgressbar.setProgress(percent);
                tvRemain.setText(String.format(getString(R.string.remain_process_update_profile), String.valueOf(Math.round(100 - percent) + "%")));
            }
            // Every render hides and disables the setup row, so its click listener cannot be
            // reached by tapping.
            itemSetup.setVisibility(View.GONE);
            itemSetup.setEnabled(false);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * load thong tin golfer
     */
    private void loadGolferInfor() {
        // With no connection, no request is made.
        if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
            new Thread(() -> {
                try {
                    HDCMobileService hdcMobileService = new HDCMobileService();
                    Golfer golferTmp = null;
                    List<Golfer> lstGolferTmp = hdcMobileService.getCurrentGolfer();
                    if (lstGolferTmp.size() > 0) {
                        golferTmp = lstGolferTmp.get(0);
                    }
                    if (golferTmp != null) {
                        mGolfer = golferTmp;
                        // Saving to the cache keeps the profile callbacks, which read the cache,
                        // in step with the server.
                        mCache.setPreferences_Golfer(golferTmp);
                    }
                    // Runs even when the server returned no golfer, which redraws the cached data
                    // and stops the refresh spinner.
                    mActivity.runOnUiThread(() -> {
                        initView();
                        swipeRefresh.setRefreshing(false);
                    });
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }).start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == REQUEST_UPDATE) {
                loadGolferInfor();
            }
            // A result code of 4020 returns at once, skipping both the sign-out branch and the
            // super call.
            if (resultCode == 4020) {
                return;
            }
            if (requestCode == REQUEST_SIGNOUT) {
                // RESULT_OK means the user confirmed in the dialog; any other result leaves the
                // session as it is.
                if (resultCode == Activity.RESULT_OK) {
                    if (GolfHCPCommon.checkConnection(mActivity)) {
                        try {
                            new LogOutTask().execute();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    } else {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection),
                                true);
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //--------------------------------------------------------------------------------------------------
    // START LOG OUT
    //--------------------------------------------------------------------------------------------------

    /**
     * Doi tuong xu ly dang xuat
     */
    private class LogOutTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Created on first use in onPreExecute and cancelled in onPostExecute.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            try {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(mActivity);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.setMessage(getString(R.string.signout_progress));
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                mProgressDialog.show();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // logoutJson runs in finally, so the server logout is attempted even when
            // unregistering the push device fails. The task returns true whenever logoutJson does
            // not throw, so the failure toast appears only after cancellation.
            AuthSvcClient service = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
            try {
                // The push device is unregistered only when a registration id is stored.
                String regId = mCache.getPreferences_RegId();
                if (!GolfHCPCommon.isNullOrEmpty(regId)) {
                    HDCMobileService hdcMobileService = new HDCMobileService();
                    hdcMobileService.unregisterDevice(regId, GolfHCPEnum.DeviceTypeEnum.Android.getValue());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            } finally {
                service.logoutJson();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            try {
                // The fragment may be detached by the time the background work ends; in that case
                // no cleanup runs, but the progress dialog is still cancelled.
                if (isAdded()) {
                    if (success && !isCancelled()) {
                        // clear cache
                        GolferAccountManager.getInstance().cacheAccountBeforeLogout();
                        GolfHCPCache.getInstance().clearCache();
                        MISACache.getInstance().clear("cacheToken");
                        doLogout();
                    } else {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.logout_failed),
                                true);
                    }
                }
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(success);
        }

    }

    /**
     * Thuc hien log out
     */
    private void doLogout() {
        try {
            // remove cache key-user
            AZStackManagerment.getInstance().logout();
            MilatroChatManagement.getInstance().logout();
            GolferAccountManager.getInstance().cacheAccountBeforeLogout();
            mCache.clearCache();
            AppMainTabActivity.mIsRegisterNew = false;
            AppMainTabActivity.isShowShare = false;
            MISACache.getInstance().putBoolean("UPDATE_AVATAR", false);
            // mGolfer is a field and is not touched by clearCache, so its id stays available for
            // these per-golfer clears.
            mCache.clearCacheReportAskedTime(mGolfer.getGolferID());
            mCache.clearCacheRemindUpdateInfo(mGolfer.getGolferID());
            mCache.clearCacheLoginOAuthInfo();
            GolfHCPApplication.setPlaying(false);
            MISACache.getInstance().clear("DATE_SHOW_PRIVACY");

            //Kiểm tra thông tin người dùng đã đăng nhập
            if (mCache.getPref_List_AccountInfor().size() > 0) {
                Intent reLoginIntent = new Intent(mActivity, ReloginActivity.class);
                startActivity(reLoginIntent);
                mActivity.finish();
            } else {
                Intent loginIntent = new Intent(mActivity, MainLoginActivity.class);
                //Xóa tất cả các activity khác
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                loginIntent.putExtra("vn.com.cyretro.golfhcp.MainLoginActivity.callFrom", false);
                //Gửi tín hiệu cho các màn chưa thực hiện đăng xuất tự đăng xuất khi nhận được CLOSE_APPLICATION
                mActivity.raiseLocalBroadcast_ApplicationClose();
                startActivity(loginIntent);
                GolfHCPCache.getInstance().saveIsReLogin(false);
                MISACache.getInstance().putBoolean("NEED_LOGOUT", false);
                mActivity.finish();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }
}
