/*
 * Shows a golfer's V-Handicap profile for the user to confirm, then sends that confirmation to the
 * server. The caller passes the profile as a JSON string under KEY_CONFIRM. bindUI turns it into a
 * ConfirmVHandicap with Gson and fills the avatar, ID, name and handicap views. The Continue
 * button runs ConfirmVHandicapUser, an AsyncTask that calls the service off the main thread. On a
 * true result it moves on to SyncScorecardActivity; otherwise it toasts the server's message.
 * initView must bind the views before bindUI runs, because bindUI writes to the bound fields.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ConfirmVHandicap;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * @Summary: màn xac nhan v handicap
 */
public class ConfirmVHandicapActivity extends BaseActivity {

    /**
     * Intent extra key under which the confirmation data arrives as a JSON string. Callers use
     * this same constant when they build the intent.
     */
    public static String KEY_CONFIRM = "KEY_CONFIRM";
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvVHandicapID)
    TextView tvVHandicapID;
    @BindView(R.id.tvHDC)
    TextView tvHDC;
    @BindView(R.id.lnUser)
    LinearLayout lnUser;
    @BindView(R.id.btnContinue)
    Button btnContinue;
    @BindView(R.id.btnFinish)
    Button btnFinish;
    @BindView(R.id.lnBottom)
    LinearLayout lnBottom;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Filled only in bindUI from the JSON extra. It stays null when there are no extras or the
     * extra is absent, and then the profile views keep their layout defaults.
     */
    private ConfirmVHandicap confirmVHandicap;

    @Override
    public void bindUI() {
        try {
            titleBar.tvTitleName.setText(R.string.confirm_account);
            // With no extras the field stays null and the whole fill block below is skipped.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String keyInfoUser = bundle.getString(KEY_CONFIRM);
                Gson gson = new Gson();
                // Gson returns null for a null string, so a missing key also leaves the field
                // null. Malformed JSON throws, and the catch below only logs it after the title is
                // already set.
                confirmVHandicap = gson.fromJson(keyInfoUser, ConfirmVHandicap.class);
            }
            if (confirmVHandicap != null) {
                // The avatar loads only for a non-empty URL, with default_avatar shown while
                // loading. An empty URL leaves ivAvatar as laid out.
                if (!TextUtils.isEmpty(confirmVHandicap.getAvatarURL())) {
                    Glide.with(this).load(confirmVHandicap.getAvatarURL()).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);
                }
                if (!TextUtils.isEmpty(confirmVHandicap.getUid())) {
                    tvVHandicapID.setText(confirmVHandicap.getUid());
                }
                if (!TextUtils.isEmpty(confirmVHandicap.getFullName())) {
                    tvUserName.setText(confirmVHandicap.getFullName());
                }
                // Unlike the text fields, the handicap is always written once the object exists.
                // It is rounded by GolfHCPCommon.roundDouble and inserted into the hdc_vhandicap
                // format string.
                tvHDC.setText(String.format(getString(R.string.hdc_vhandicap), GolfHCPCommon.roundDouble(confirmVHandicap.getHandicap())));
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void initView() {
        try {
            // This sets every @BindView field. If it throws, the exception is only logged and the
            // fields stay null for bindUI.
            ButterKnife.bind(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated() {

    }


    @OnClick(R.id.btnContinue)
    public void onBtnContinueClicked() {
        try {
            // Shown before the request starts. onPostExecute hides it again, on both the success
            // path and the error path.
            progressBar.setVisibility(View.VISIBLE);
            GolfHCPCommon.enableView(btnContinue);
            GolfHCPCommon.analysticFunction(FireBaseConstant.fb_VHandicap_XacNhanAccount);
            // Each click creates a new task, because an AsyncTask instance can execute only once.
            new ConfirmVHandicapUser().execute();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    @OnClick(R.id.btnFinish)
    public void onBtnFinishClicked() {
        try {
            finish();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_confirm_vhandicap;
    }

    private class ConfirmVHandicapUser extends AsyncTask<Void, Void, ObjectResult> {


        @Override
        protected ObjectResult doInBackground(Void... voids) {
            try {
                // Runs off the main thread. Any exception is logged and turned into a null result.
                return new HDCMobileService().getonfirmVHandicapUser();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
                return null;
            }
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            try {
                progressBar.setVisibility(View.GONE);
                // A null result, meaning the service threw, only hides the progress bar and shows
                // no message.
                if (objectResult != null) {
                    // Success is judged by the result's value matching VALUE_TRUE, not by its
                    // status.
                    if (objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        Intent intent = new Intent(ConfirmVHandicapActivity.this, SyncScorecardActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen, so Back from SyncScorecardActivity skips
                        // it.
                        finish();
                    } else {
                        GolfHCPCommon.showCustomToast(ConfirmVHandicapActivity.this, objectResult.getMessage(), true);
                    }

                }
            } catch (Exception ex) {
                progressBar.setVisibility(View.GONE);
                GolfHCPCommon.handleException(ex);
            }
        }
    }


}
