/*
 * Shows the signed-in golfer's email and mobile, lets the user edit either on
 * RegisterNumberPhoneActivity, and saves the returned value to the server. Row clicks start that
 * screen with request code 99 (phone) or 100 (email), and onActivityResult stores the returned
 * value in tmpGolfer before calling onSaveInfo. onSaveInfo runs UpdateGolferInfoTask only when
 * isChangeInfo finds a difference from cachedGolfer. On success the task updates cachedGolfer and
 * the cache, and reLogin starts UserLoginTask with the new value and the password of the matching
 * stored account. reLogin then returns cachedGolfer as this screen's result and closes it.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.io.IOException;
import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RegisterNumberPhoneActivity;
import vn.com.cyretro.model.AccountInfor;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferAccountManager;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class EditContactInformationActivity extends BaseActivity {

    //region Variable
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.lnPhoneNumber)
    LinearLayout lnPhoneNumber;
    @BindView(R.id.lnEmail)
    LinearLayout lnEmail;
    @BindView(R.id.ivEditEmail)
    ImageView ivEditEmail;
    private Unbinder unbinder;
    /**
     * Holds only values returned from the editing screen; a field left null is treated by
     * isChangeInfo as unchanged.
     */
    private Golfer tmpGolfer = new Golfer();
    private GolfHCPCache mCache;
    /**
     * Baseline for change detection; updated in place after a successful save and returned to the
     * caller under KEY_GOLFER.
     */
    private Golfer cachedGolfer;
    /**
     * KEY_PHONE and KEY_EMAIL are read from the editing screen's result; KEY_GOLFER is written
     * into this screen's own result.
     */
    public static String KEY_PHONE = "KEY_PHONE";
    public static String KEY_EMAIL = "KEY_EMAIL";
    public static String KEY_GOLFER = "KEY_GOLFER";
    @BindView(R.id.tvNoteEmail)
    TextView tvNoteEmail;
    @BindView(R.id.tvNotePhone)
    TextView tvNotePhone;
    @BindView(R.id.ivEditPhone)
    ImageView ivEditPhone;
    /**
     * Stored account whose golfer ID matches the cached golfer; stays null when none matches, and
     * its password is reused for the automatic login.
     */
    private AccountInfor account;
    //endregion

    //region Life Circle

    @Override
    public int getLayout() {
        return R.layout.activity_edit_contact_information;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Clears bound views and click listeners; a second unbind, or a null unbinder after a
            // failed bind, throws and is caught here.
            unbinder.unbind();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        try {
            // Until this bind runs, every @BindView field is null.
            unbinder = ButterKnife.bind(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {
        try {
            // If no golfer is cached, onBindContactInfo fails inside its own catch and the toolbar
            // is still bound.
            cachedGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            onBindContactInfo(cachedGolfer);
            bindToolBar();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    //endregion

    //region Event

    /**
     * Bind thông tin Golfer vào textview
     */
    private void onBindContactInfo(Golfer golfer) {
        try {
            // mCache is set here and later used by both tasks, so this method must have run before
            // any save.
            mCache = GolfHCPCache.getInstance();
            List<AccountInfor> listAccount = mCache.getPref_List_AccountInfor();
            // Linear search; the first account with the same golfer ID wins.
            for (AccountInfor lastAccount : listAccount) {
                if (lastAccount.getGolfer().getGolferID().equals(golfer.getGolferID())) {
                    account = lastAccount;
                    break;
                }
            }
            // The phone note wins whenever the last login was by phone, even for an OAuth account.
            // Otherwise a Facebook or Google account hides both notes, and any other case shows
            // only the email note.
            if (mCache.getPreferences_LastLoginEnum(golfer.getGolferID()) == GolfHCPEnum.LoginEnum.PHONE.getValue()) {
                tvNotePhone.setVisibility(View.VISIBLE);
                tvNoteEmail.setVisibility(View.GONE);
            } else if (account != null && (account.getmLastOAuthProvider() == GolfHCPEnum.OAuthProviderEnum.FACEBOOK.getValue() || account.getmLastOAuthProvider() == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue())) {
                tvNotePhone.setVisibility(View.GONE);
                tvNoteEmail.setVisibility(View.GONE);
            } else {
                tvNotePhone.setVisibility(View.GONE);
                tvNoteEmail.setVisibility(View.VISIBLE);
            }
            // Html.fromHtml renders markup held in the string resources; both texts are set even
            // when a note is hidden.
            tvNotePhone.setText(Html.fromHtml(getString(R.string.change_phone)));
            tvNoteEmail.setText(Html.fromHtml(getString(R.string.change_email)));
            // bind email
            if (!golfer.isIsRandomEmail())
                tvEmail.setText(golfer.getEmail());
            // bind phone
            if (!GolfHCPCommon.isNullOrEmpty(golfer.getMobile()))
                tvPhoneNumber.setText(golfer.getMobile());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Bind Toolbar
     */
    private void bindToolBar() {
        try {
            titleBar.setText(getString(R.string.contact_info));
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {

    }

    // nhận kết quả từ màn hình sửa số điện thoại / email
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editing screen, or one that returns no data, leaves everything unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // 99 matches the request code in phoneLogin and 100 matches the one in emailLogin.
                case 99:
                    try {
                        if (GolfHCPCommon.isShowKeyboard(this))
                            GolfHCPCommon.hideSoftKeyboard(this);
                        String phone = data.getStringExtra(KEY_PHONE);
                        // The value is staged in tmpGolfer before onSaveInfo so isChangeInfo sees
                        // it; the phone text view is updated only after the server accepts.
                        tmpGolfer.setMobile(phone);
                        onSaveInfo(phone, GolfHCPEnum.LoginEnum.PHONE.getValue());
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    break;
                case 100:
                    try {
                        String email = data.getStringExtra(KEY_EMAIL);
                        // The email is shown at once, before the server answers; the error branch
                        // in onPostExecute relies on this to tell an email update from a phone
                        // one.
                        tvEmail.setText(email);
                        tmpGolfer.setEmail(email);
                        onSaveInfo(email, GolfHCPEnum.LoginEnum.EMAIL.getValue());
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    break;
            }
        }
    }

    private void emailLogin() {
        try {
            Intent intent = new Intent(this, RegisterNumberPhoneActivity.class);
            // Only the email path passes FromEdit; phoneLogin sends just the register type.
            intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditEmailContactInfo.getValue());
            intent.putExtra("FromEdit", true);
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Cập nhật thông tin email hoặc mobile
     */
    private void onSaveInfo(String updateKey, int updateType) {
        try {
            // An unchanged value skips the server and simply leaves. For example, a cached mobile
            // of 0901 and a returned 0901 goes straight back.
            if (!isChangeInfo()) {
                onBackPressed();
            } else if (GolfHCPCommon.checkConnection(this)) {
                UpdateGolferInfoTask golferInfoTask = new UpdateGolferInfoTask(updateKey, updateType);
                golferInfoTask.execute();
            } else {
                // When offline the staged value stays in tmpGolfer and nothing is sent.
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    // kiểm tra golfer có thay đổi thông tin không
    private boolean isChangeInfo() {
        try {
            // Returns true if either staged value is non-null and differs from the cached one; any
            // exception, such as a null cachedGolfer, yields false.
            if (tmpGolfer.getEmail() != null && !tmpGolfer.getEmail().equals(cachedGolfer.getEmail())) {
                return true;
            }
            if (tmpGolfer.getMobile() != null && !tmpGolfer.getMobile().equals(cachedGolfer.getMobile())) {
                return true;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return false;
    }

    @OnClick({R.id.lnPhoneNumber, R.id.lnEmail, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lnPhoneNumber:
                phoneLogin();
                break;
            case R.id.lnEmail:
                emailLogin();
                break;
        }
    }

    // endregion

    // region Service
    private class UpdateGolferInfoTask extends AsyncTask<Void, Void, ObjectResult> {
        private ProgressDialog pDialog;
        private String updateKey;
        private int updateType;

        public UpdateGolferInfoTask(String updateKey, int updateType) {
            this.updateKey = updateKey;
            this.updateType = updateType;
        }

        @Override
        protected void onPreExecute() {
            // A new task is created per save, so this dialog is shown on each run; it is not
            // cancelable, which blocks input during the request.
            if (pDialog == null) {
                pDialog = new ProgressDialog(EditContactInformationActivity.this);
                pDialog.setMessage(getString(R.string.update_updating));
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } else {
                pDialog.cancel();
            }
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(Void... voids) {
            // Runs off the UI thread; any exception leaves null, and onPostExecute then shows
            // nothing.
            HDCMobileService mService = new HDCMobileService();
            ObjectResult objectResult = null;
            try {
                if (tmpGolfer != null)
                    objectResult = mService.updateContactGolferInfo(updateKey, updateType);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return objectResult;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            try {
                // The dialog is dismissed before the result is examined.
                pDialog.cancel();
                if (objectResult != null) {
                    // STATUS_OK with VALUE_TRUE means saved, and STATUS_OK with VALUE_FALSE means
                    // rejected. Any other status or value gets the generic failure toast.
                    if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                            && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        GolfHCPCommon.showCustomToast(EditContactInformationActivity.this,
                                getString(R.string.update_update_successfull_message), false);
                        if (updateType == GolfHCPEnum.LoginEnum.EMAIL.getValue()) {
                            tmpGolfer.setEmail(updateKey);
                            cachedGolfer.setEmail(updateKey);
                            tvEmail.setText(updateKey);
                        } else {
                            tmpGolfer.setMobile(updateKey);
                            cachedGolfer.setMobile(updateKey);
                            tvPhoneNumber.setText(updateKey);
                            // The new mobile also becomes the stored user name, matching the login
                            // id used by reLogin.
                            mCache.setPreferences_UserName(updateKey);
                        }
                        // The updated golfer is persisted before the account snapshot and the
                        // re-login.
                        mCache.setPreferences_Golfer(cachedGolfer);
                        GolferAccountManager.getInstance().cacheAccountBeforeLogout();
                        reLogin(updateKey);
                    } else if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                            && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_FALSE.getValue()) {
                        // After an email update tvEmail already holds updateKey, so they match and
                        // the email message shows. After a phone update tvEmail keeps the old
                        // email, so the phone message shows.
                        if (updateKey.equals(tvEmail.getText().toString().trim())) {
                            GolfHCPCommon.showCustomToast(EditContactInformationActivity.this, getString(R.string.not_email), true);
                        } else {
                            GolfHCPCommon.showCustomToast(EditContactInformationActivity.this, getString(R.string.not_phone), true);
                        }
                    } else {
                        if (tmpGolfer != null) {
                            GolfHCPCommon.showCustomToast(EditContactInformationActivity.this,
                                    getString(R.string.update_update_fail_message), true);
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(objectResult);
        }
    }
    //endregion

    // region Code

    /**
     * Auto login lại sau khi cập nhật thông tin liên hệ
     *
     * @throws IOException
     */
    private void reLogin(String updateKey) throws IOException {
        try {
            // The AsyncTask is started through runOnUiThread; called from onPostExecute, which is
            // already on the UI thread, it runs immediately.
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // The returned client is discarded; UserLoginTask obtains the same shared
                        // client again.
                        AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
                        UserLoginTask loginTask = new UserLoginTask(updateKey);
                        loginTask.execute();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            Intent intent = new Intent();
            intent.putExtra(KEY_GOLFER, cachedGolfer);
            // The result is set before onBackPressed so the caller receives the updated golfer;
            // the login task keeps running after the screen closes.
            setResult(RESULT_OK, intent);
            onBackPressed();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            // On failure the screen still closes.
            onBackPressed();
        }
    }

    /**
     * Mở màn hình sửa số điện thoại
     */
    public void phoneLogin() {
        try {
            Intent intent = new Intent(this, RegisterNumberPhoneActivity.class);
            intent.putExtra("RegisterType", GolfHCPEnum.ConfirmAccountEnum.EditPhoneContactInfo.getValue());
            // Request code 99 routes the returned phone to the first case of onActivityResult.
            startActivityForResult(intent, 99);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Golfer dang nhap
     *
     */
    private class UserLoginTask extends AsyncTask<Void, Void, Integer> {

        private String updateKey;
        private AuthSvcClient authClient;
        private int loginResult = 0;

        public UserLoginTask(String updateKey) {
            this.updateKey = updateKey;
        }

        @Override
        protected Integer doInBackground(Void... voids) {

            // Kept in a field so onPostExecute can read the session cookies from the same client.
            AuthSvcClient sharedClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
            authClient = sharedClient;
            try {
                // Logs in with the new email or phone as the user name and the stored account
                // password; a null account throws here and is caught.
                int result = sharedClient.loginJson(updateKey, account.getmPassword(), "", false);
                return result;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Any failure returns 0, which onPostExecute compares against AT_SUCCESS.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer intResultCode) {

            // On success the golfer, user name, password and cookies are saved to the cache;
            // otherwise nothing is stored.
            if (intResultCode != null && intResultCode == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                mCache.setPreferences_Golfer(cachedGolfer);
                mCache.setPreferences_UserName(updateKey);
                mCache.setPreferences_Password(account.getmPassword());

                GolfHCPCache cache = GolfHCPCache.getInstance();
                cache.saveSharedPreferencesCookies(authClient.getCookieStore().getCookies());
            }
            super.onPostExecute(intResultCode);
        }
    }
    // endregion
}
