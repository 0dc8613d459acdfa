/*
 * Shows how many scorecards are ready after confirmation and starts syncing them. bindUI reads a
 * count, a course-ID string and a boolean from the extras, using keys defined in
 * SyncScorecardDuplicatedActivity, and fills the texts. The sync button requires a count above
 * zero. It then shows a non-cancelable progress dialog, starts SynScorecardIntentService with the
 * course IDs, and after a fixed 3000 ms delay returns to AppMainTabActivity on the news feed. The
 * back icon goes through onBackPressed.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * @Summary: kết quả sau khi confirm
 */
public class ResultSyncScorecardActivity extends BaseActivity {
    private Unbinder unbinder;
    /**
     * Created on the first sync tap and kept. The null check means it is created and shown only
     * that first time.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.ivHistory)
    ImageView ivHistory;
    @BindView(R.id.tvTitleConfirmPayment)
    TextView tvTitleConfirmPayment;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.RnHistory)
    RelativeLayout RnHistory;
    @BindView(R.id.tvScorecardDuplicated)
    TextView tvScorecardDuplicated;
    @BindView(R.id.tvTotalScore)
    TextView tvTotalScore;
    @BindView(R.id.tvConfirmCount)
    TextView tvConfirmCount;
    @BindView(R.id.lnDuplicated)
    LinearLayout lnDuplicated;
    @BindView(R.id.divider)
    LinearLayout divider;
    @BindView(R.id.fillInfo)
    LinearLayout fillInfo;
    @BindView(R.id.btnSync)
    LinearLayout btnSync;


    /**
     * Defaults to 0, null and false when the extras are missing. A count of 0 makes the sync
     * button show a toast instead of syncing.
     */
    private int countScorecard;
    private String strCoursID;
    private boolean isDuplicated;
    @Override
    public void bindUI() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.fb_VHandicap_Buoc3);
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // getInt returns 0 when the key is absent.
                countScorecard = bundle.getInt(SyncScorecardDuplicatedActivity.KEY_COUNT);
                strCoursID = bundle.getString(SyncScorecardDuplicatedActivity.KEY_COURSEID);
                // The flag is read from KEY_NOT_DUPLICATED. A value of true shows
                // scorecard_pending, and false shows scorecard_dulicated.
                isDuplicated = bundle.getBoolean(SyncScorecardDuplicatedActivity.KEY_NOT_DUPLICATED);
            }
            if (isDuplicated) {
                tvScorecardDuplicated.setText(getString(R.string.scorecard_pending));
            } else {
                tvScorecardDuplicated.setText(getString(R.string.scorecard_dulicated));

            }
            // Shown as a plain number; for example, 5 becomes "5".
            tvTotalScore.setText(String.valueOf(countScorecard));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void initView() {
        try {
            unbinder = ButterKnife.bind(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    protected void onDestroy() {
        // Unbinds before the superclass teardown.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * One handler serves both IDs and branches on the clicked view's ID.
     */
    @OnClick({R.id.btnSync, R.id.ivBack})
    public void onViewClicked(View view) {
        try {
            GolfHCPCommon.enableView(view);
            switch (view.getId()) {
                case R.id.btnSync:
                    GolfHCPCommon.analysticFunction(FireBaseConstant.fb_VHandicap_DongBo);
                    // For example, a count of 0 shows the not_scorecard toast and starts no
                    // service.
                    if (countScorecard > 0) {
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialog(this);
                            progressDialog.setMessage(getString(R.string.title_confirm_syn));
                            // Non-cancelable, so Back cannot dismiss it during the 3000 ms wait.
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                        // Called on every tap with a positive count, even when the dialog already
                        // exists.
                        onSync();
                    } else {
                        GolfHCPCommon.showCustomToast(this, getString(R.string.not_scorecard), true);
                    }
                    break;
                case R.id.ivBack:
                    onBackPressed();
                    break;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * @Summary: start the sync service, then go back to the main tab after a short delay
     */
    private void onSync() {
        try {
            Intent intentService = new Intent(this, SynScorecardIntentService.class);
            Bundle extra = new Bundle();
            // The service must read the course-ID string as "LIST_SCORE" inside the Bundle stored
            // under "SYN_SCORECARD".
            extra.putString("LIST_SCORE", strCoursID);
            intentService.putExtra("SYN_SCORECARD", extra);
            startService(intentService);

            // The Handler is created on the main thread, so the callback runs there. It fires
            // after 3000 ms whether or not the service has finished.
            new Handler().postDelayed(() -> {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Intent intent = new Intent(ResultSyncScorecardActivity.this, AppMainTabActivity.class);
                    // CLEAR_TOP removes the activities above an existing AppMainTabActivity in the
                    // task, this one included.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Passes CODE_TO_NEWS_FEED under the full string key so the main tab opens the
                    // news feed.
                    intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", AppMainTabActivity.CODE_TO_NEWS_FEED);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }, 3000L);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_result_sync_scorecard;
    }
}
