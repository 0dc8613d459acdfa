/*
 * Startup screen that restores the saved language, greets a remembered golfer and, one second
 * later, routes to the next screen. bindUI reads the credentials, the OAuth state and the cached
 * Golfer from the GolfHCPCache singleton into fields, picks the welcome text, then posts
 * autoLogin. autoLogin first runs checkUpdate, whose language flag decides whether
 * LanguageActivity is shown. It then sends the user to the main tabs, the golfer-name screen, the
 * relogin screen or the main login screen. An exception in either step falls back to
 * MainLoginActivity.
 */
package vn.com.cyretro.golfhcp;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.AppMainTabCaddieActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.model.AccountInfor;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;

public class SplashActivity extends BaseActivity {
    private String mEmail, mPassword;
    private Golfer mGolfer;
    private TextView tvUserName, tvWelcome;
    /**
     * Build number that checkUpdate compares with the stored one; nothing in this class reassigns
     * it.
     */
    private int appVersion = 42;
    private GolfHCPCache mCache;

    @Override
    public int getLayout() {
        return R.layout.activity_spash;
    }

    @Override
    public void initView() {

        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvWelcome = (TextView) findViewById(R.id.tvWelcome);

    }

    @Override
    public void bindUI() {
        try {
            mCache = GolfHCPCache.getInstance();
            mEmail = mCache.getPreferences_UserName();
            mPassword = mCache.getPreferences_Password();
            mGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            // The cached golfer's language wins over the separately chosen language. Without a
            // golfer, the chosen one is applied before any text is set.
            int appLanguage = mCache.getPreference_ChoosenLanguage();
            if (mGolfer != null) {
                appLanguage = mGolfer.getAppLanguage();
            }
            GolfHCPCommon.changeLanguage(getApplicationContext(), appLanguage);


            boolean islastLoginByOAuth = mCache.getPref_IsLastLoginByOAuth();
            String accessToken = mCache.getPref_AccessToken();
            int oauthProvider = mCache.getPref_OAuthProvider();
            // The greeting is shown under nearly the same conditions autoLogin uses to go straight
            // in. Those are a saved email and password with a non-blank name, or an OAuth login
            // with a token, a provider other than -1 and a non-empty name.
            tvWelcome.setText(getString(R.string.wellcome));
            if (!GolfHCPCommon.isNullOrEmpty(mEmail) && !GolfHCPCommon.isNullOrEmpty(mPassword)) {
                if (mGolfer != null && mGolfer.getFullName() != null && !TextUtils.isEmpty(mGolfer.getFullName().trim())) {
                    tvUserName.setText(mGolfer.getFullName());
                    tvWelcome.setVisibility(View.VISIBLE);
                } else {
                    tvWelcome.setVisibility(View.GONE);
                }
            } else if (islastLoginByOAuth && accessToken != null && oauthProvider != -1) {
                if (mGolfer != null && !TextUtils.isEmpty(mGolfer.getFullName())) {
                    tvUserName.setText(mGolfer.getFullName());
                    tvWelcome.setVisibility(View.VISIBLE);
                } else {
                    tvWelcome.setVisibility(View.GONE);
                }
            } else {
                tvWelcome.setVisibility(View.GONE);
            }


            // The one-second delay keeps the splash visible; autoLogin relies on mEmail,
            // mPassword, mGolfer and mCache being set above.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        autoLogin();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }, 1000);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            // đi đến lua chon nhap email, phone hoac dang nhap voi face
            gotoMainLoginActivity();
        }

    }

    @Override
    public void onViewCreated() {


    }

    /**
     * login voi nguoi dung cu tu cache
     */
    public void autoLogin() {
        try {
            GolfHCPCache.getInstance().saveIsReLogin(false);
            boolean islastLoginByOAuth = mCache.getPref_IsLastLoginByOAuth();
            String accessToken = mCache.getPref_AccessToken();
            int oauthProvider = mCache.getPref_OAuthProvider();
            // checkUpdate must run before the language check because it can set the language flag,
            // which lets users upgrading with saved data skip LanguageActivity.
            checkUpdate();

            if (!mCache.getLanguage()) {
                startActivity(new Intent(this, LanguageActivity.class));
                finish();
            } else {
                // co luu user-password, co golfername -> dashboard
                if (!GolfHCPCommon.isNullOrEmpty(mEmail) && !GolfHCPCommon.isNullOrEmpty(mPassword)) {
                    if (mGolfer != null && mGolfer.getFullName() != null && !TextUtils.isEmpty(mGolfer.getFullName().trim())) {
                        goToMainActivity();
                    } else {
                        // NEW_TASK with CLEAR_TASK empties the existing task, so Back from the
                        // name screen cannot return to earlier screens.
                        Intent intent = new Intent(this, EnterGolferNameActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
                // login bang OAuth, co golfername -> dashboard
                else if (islastLoginByOAuth && accessToken != null && oauthProvider != -1 && mGolfer != null) {
                    goToMainActivity();
                } else {
                    //neu k co user tra ve , het accetoken, thi Co 2 th:
                    //1.co nguoi dung se vao man hinh relogin
                    //2. Neu k co nguoi dung thi se tra ve  MainLoginActivity
                    goToLoginOrReloginActivity();
                }
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            gotoMainLoginActivity();
        }
    }

    /**
     * Kiem tra xem version moi hay version cu de login
     */
    private void checkUpdate() {
        try {
            // Example: with a stored version of 40, 40 < 42, and with appVersion at 42 the inner
            // check passes. If any saved account or a cached golfer exists, the language is marked
            // as chosen, and then 42 is stored so later launches skip this block. Errors are only
            // logged, so autoLogin continues.
            int version = mCache.getOldAppVersion();
            if (version < appVersion) {
                if (appVersion <= 42) {
                    List<AccountInfor> tempAcc = mCache.getPref_List_AccountInfor();
                    if ((tempAcc != null && tempAcc.size() > 0) || mGolfer != null) {
                        mCache.setLanguage(true);
                    }
                }
                mCache.setOldAppVersion(appVersion);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Chuyển sang màn hình đăng nhập bằng email, số  phone hoặc facebook
     */
    private void gotoMainLoginActivity() {
        startActivity(new Intent(SplashActivity.this, MainLoginActivity.class));
        finish();
    }

    /**
     *
     * Chuyển sang màn hình đăng nhập lại nếu có tài khoản đã lưu, ngược lại sang màn hình đăng nhập
     *
     */
    private void goToLoginOrReloginActivity() {
        if ( mCache.getPref_List_AccountInfor().size() > 0) {
            Intent intent = new Intent(SplashActivity.this, ReloginActivity.class);
            startActivity(intent);
            finish();
        } else {
            gotoMainLoginActivity();
        }
    }

    /**
     * Chuyển sang main activity
     */
    private void goToMainActivity() {
        // Both callers reach here only with mGolfer non-null. Caddies get the caddie tab activity
        // and others the regular one; both receive startFromLogin set to false.
        if (!mGolfer.isCaddie()) {
            Intent intent = new Intent(SplashActivity.this, AppMainTabActivity.class);
            intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", false);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(SplashActivity.this, AppMainTabCaddieActivity.class);
            intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.startFromLogin", false);
            startActivity(intent);
            finish();
        }
    }

}
