/*
 * Lets the user choose which scorecards fetched from the handicap service to sync. bindUI creates
 * the list and adapter and, when online, starts FetchScorecardFromHandicap, whose onPostExecute
 * parses the response, adds every non-duplicated scorecard pre-checked into lstScoreCard, and
 * switches between the data and no-data layouts. The tick-all row and the adapter's count callback
 * keep countScorecard, radioCheckAll and the tvScorecard label in step. btnContinue either retries
 * the fetch, when its text is the thu_lai string, or collects the checked IDs as JSON and opens
 * ResultSyncScorecardActivity or SyncScorecardDuplicatedActivity, depending on whether the
 * duplicated list is empty.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.SyncScorecardAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.SyncScorecard;
import vn.com.cyretro.model.SyncScorecardVHandicap;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class SyncScorecardActivity extends BaseActivity {
    @BindView(R.id.tvNoDataNotDuplicated)
    TextView tvNoDataNotDuplicated;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitleName)
    TextView tvTitleName;
    @BindView(R.id.ivHistory)
    ImageView ivHistory;
    @BindView(R.id.tvConfirmCount)
    TextView tvConfirmCount;
    @BindView(R.id.RnHistory)
    RelativeLayout RnHistory;
    @BindView(R.id.lnToolbar)
    LinearLayout lnToolbar;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.lnNodata)
    LinearLayout lnNodata;
    @BindView(R.id.btnContinue)
    Button btnContinue;
    @BindView(R.id.processBar)
    ProgressBar processBar;
    @BindView(R.id.rnIndicator)
    RelativeLayout rnIndicator;
    @BindView(R.id.RnData)
    RelativeLayout RnData;
    @BindView(R.id.tvScorecard)
    TextView tvScorecard;
    @BindView(R.id.lnBkTeeTime)
    LinearLayout lnBkTeeTime;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.lnTick)
    LinearLayout lnTick;
    @BindView(R.id.divider)
    LinearLayout divider;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.radioCheckAll)
    RadioButton radioCheckAll;
    @BindView(R.id.tvScorecardDuplicated)
    TextView tvScorecardDuplicated;
    /**
     * Backs the adapter. onPostExecute appends to it, and retry clears it, and each item's check
     * flag decides both the count and which IDs are sent on Continue.
     */
    private List<SyncScorecard> lstScoreCard;
    /**
     * Replaced by each successful fetch; Continue reads its duplicated list to choose the next
     * screen.
     */
    private SyncScorecardVHandicap scorecardVHandicap;
    /**
     * Reused buffer, cleared and rebuilt on every Continue tap.
     */
    private List<Long> lstCourseID;
    private SyncScorecardAdapter mAdapter;
    /**
     * Number of checked scorecards shown in the label and passed on under KEY_COUNT.
     */
    private int countScorecard = 0;

    @Override
    public void bindUI() {
        // Uses rcvData and tvScorecard, so it depends on initView having bound the views first;
        // otherwise the exception goes to handleException.
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.fb_VHandicap_Buoc1);
            lstScoreCard = new ArrayList<>();
            lstCourseID = new ArrayList<>();
            scorecardVHandicap = new SyncScorecardVHandicap();
            //khoi taorecylerView
            rcvData.setLayoutManager(new LinearLayoutManager(this));
            // The adapter reports the new checked count through this callback whenever the user
            // toggles a row.
            mAdapter = new SyncScorecardAdapter(this, new SyncScorecardAdapter.ILoadDataCount() {
                @Override
                public void loadData(int count) {
                    try {
                        udpateCountScorecard(count);
                    } catch (Exception exception) {
                        GolfHCPCommon.handleException(exception);
                    }
                }
            }, countScorecard);
            rcvData.setAdapter(mAdapter);
            // setText cho tvScorecard
            tvScorecard.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.scorecard_tick), String.valueOf(countScorecard))));
            //kiem tra ket noi internet
            boolean checkConnection = GolfHCPCommon.checkConnection(this);
            // With no connection, no fetch starts and the list stays empty until a retry.
            if (checkConnection == true) {
                new FetchScorecardFromHandicap().execute();
            } else {
                GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * check chon radio
     */
    private void udpateCountScorecard(int count) {
        try {
            countScorecard = count;
            // All rows count as checked only when the count equals the list size; for example,
            // with 3 rows, a count of 3 checks the radio and a count of 2 clears it. With 0 rows
            // and a count of 0, it also shows as checked.
            if (countScorecard == lstScoreCard.size()) {
                radioCheckAll.setChecked(true);
                radioCheckAll.setBackgroundResource(R.drawable.ic_sign);
            } else {
                radioCheckAll.setChecked(false);
                radioCheckAll.setBackgroundResource(R.drawable.ic_bo_tich);
            }
            // setText cho tvScorecard
            tvScorecard.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.scorecard_tick), String.valueOf(countScorecard))));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        try {
            ButterKnife.bind(SyncScorecardActivity.this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sync_scorecard;
    }

    @Override
    public void onViewCreated() {

    }

    @OnClick(R.id.ivBack)
    public void onIvBackClicked() {
        try {
            onBackPressed();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @OnClick(R.id.lnTick)
    public void onLnTickClicked() {
        try {
            // Works as a toggle: if all are checked it unchecks every row, otherwise it checks
            // every row.
            if (radioCheckAll.isChecked() == true) {
                if (lstScoreCard != null && lstScoreCard.size() > 0) {
                    for (SyncScorecard scorecard : lstScoreCard) {
                        scorecard.setCheck(false);
                    }
                }
                radioCheckAll.setChecked(false);
                radioCheckAll.setBackgroundResource(R.drawable.ic_bo_tich);
                countScorecard = 0;
                tvScorecard.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.scorecard_tick), String.valueOf(0))));

            } else {
                if (lstScoreCard != null && lstScoreCard.size() > 0) {
                    for (SyncScorecard scorecard : lstScoreCard) {
                        scorecard.setCheck(true);
                    }
                    countScorecard = lstScoreCard.size();
                }
                radioCheckAll.setChecked(true);
                radioCheckAll.setBackgroundResource(R.drawable.ic_sign);
                tvScorecard.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.scorecard_tick), String.valueOf(lstScoreCard.size()))));
            }
            // Pushes the changed check flags to the adapter so the rows redraw.
            mAdapter.setData(lstScoreCard);

        } catch (Exception exception) {
            GolfHCPCommon.handleException(exception);
        }
    }

    @OnClick(R.id.btnContinue)
    public void onBtnContinueClicked() {
        try {
            GolfHCPCommon.enableView(btnContinue);
            // The mode is chosen by the button text: setShowHideView sets it to thu_lai, and a
            // fetch that returns data sets it to continues.
            if (btnContinue.getText().toString().equals(getString(R.string.thu_lai))) {
                boolean checkConnection = GolfHCPCommon.checkConnection(this);
                if (checkConnection == true) {
                    processBar.setVisibility(View.VISIBLE);
                    if (lstScoreCard != null) {
                        // onPostExecute appends rather than replaces, so without this clear every
                        // scorecard would appear twice after a retry.
                        lstScoreCard.clear();
                    }
                    new FetchScorecardFromHandicap().execute();
                } else {
                    GolfHCPCommon.showCustomToast(this, getString(R.string.no_connection), true);
                }
            } else {
                lstCourseID.clear();
                // Only checked rows are sent, in list order.
                for (SyncScorecard scorecard : lstScoreCard) {
                    if (scorecard.isCheck() == true) {
                        lstCourseID.add(scorecard.getVScorecardID());
                    }
                }
                Gson gson = new Gson();
                // For example, checked IDs 101 and 205 serialize to "[101,205]".
                String strCoursID = gson.toJson(lstCourseID);
                Intent intent;
                //kiểm tra list scorecard trùng   ==0 --> ko dùng mã
                if (scorecardVHandicap.getListDuplicated() != null && scorecardVHandicap.getListDuplicated().size() == 0) {
                    intent = new Intent(SyncScorecardActivity.this, ResultSyncScorecardActivity.class);
                    intent.putExtra(SyncScorecardDuplicatedActivity.KEY_NOT_DUPLICATED, true);
                } else {
                    intent = new Intent(SyncScorecardActivity.this, SyncScorecardDuplicatedActivity.class);
                    String listSyncDuplicated = GolfHCPCommon.createGson().toJson(scorecardVHandicap.getListDuplicated());
                    intent.putExtra(SyncScorecardDuplicatedActivity.KEY_DUPLICATED, listSyncDuplicated);
                }
                //truyen dữ liệu qua Activity dùng mã
                intent.putExtra(SyncScorecardDuplicatedActivity.KEY_COUNT, countScorecard);
                intent.putExtra(SyncScorecardDuplicatedActivity.KEY_COURSEID, strCoursID);
                startActivity(intent);
            }

        } catch (Exception exception) {
            GolfHCPCommon.handleException(exception);
        }
    }

    /**
     * xử lý ẩn hiện view
     */
    private void setShowHideView() {
        // Puts the screen into retry mode: the button text makes the next tap refetch, and the
        // data area is replaced by the no-data layout.
        btnContinue.setText(R.string.thu_lai);
        RnData.setVisibility(View.GONE);
        lnNodata.setVisibility(View.VISIBLE);
        tvNoDataNotDuplicated.setVisibility(View.GONE);
    }

    /**
     * doInBackground runs off the main thread, and onPostExecute runs on the main thread, which is
     * where all view changes happen.
     */
    private class FetchScorecardFromHandicap extends AsyncTask<String, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(String... strings) {
            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                // On an exception the task returns null, which onPostExecute treats as a failed
                // fetch.
                return hdcMobileService.postFetchScorecardFromHandicap();

            } catch (Exception exception) {
                GolfHCPCommon.handleException(exception);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            try {
                processBar.setVisibility(View.GONE);
                // Success requires a non-null result whose value equals VALUE_TRUE; anything else
                // shows the no-data layout.
                if (objectResult != null && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    // The response data is JSON holding both the duplicated and non-duplicated
                    // lists.
                    scorecardVHandicap = new Gson().fromJson(objectResult.getData(), SyncScorecardVHandicap.class);
                    // kiểm tra list scorecard trùng
                    if (scorecardVHandicap.getListDuplicated() != null && scorecardVHandicap.getListDuplicated().size() == 0) {
                        tvScorecardDuplicated.setText(getString(R.string.sync_v2));
                    } else {
                        tvScorecardDuplicated.setText(getString(R.string.scorecard_dulicated));
                    }
                    /**
                     * kiem tra listNoDuplicated for data vao lstScoreCard
                     */
                    if (scorecardVHandicap.getListNoDuplicated() != null && scorecardVHandicap.getListNoDuplicated().size() > 0) {
                        tvNoDataNotDuplicated.setVisibility(View.GONE);
                        for (SyncScorecard scorecardEntity : scorecardVHandicap.getListNoDuplicated()) {
                            // Every added scorecard starts checked, which is why the count below
                            // is simply the list size.
                            scorecardEntity.setCheck(true);
                            lstScoreCard.add(scorecardEntity);
                        }
                    } else {
                        tvNoDataNotDuplicated.setVisibility(View.VISIBLE);
                    }
                    /**
                     * kiểm tra cap mảng data
                     */
                    if (scorecardVHandicap.getListDuplicated() != null
                            && scorecardVHandicap.getListDuplicated().size() == 0
                            && scorecardVHandicap.getListNoDuplicated() != null
                            && scorecardVHandicap.getListNoDuplicated().size() == 0) {
                        setShowHideView();
                    } else {
                        RnData.setVisibility(View.VISIBLE);
                        lnNodata.setVisibility(View.GONE);
                        btnContinue.setText(getString(R.string.continues));
                    }
                } else {
                    //Hiển thị  layout nodata
                    setShowHideView();
                }
                //khởi taoj lại data cho recyclerview cập nhập số lượng scoreCard
                countScorecard = lstScoreCard.size();
                mAdapter.setData(lstScoreCard);
                tvScorecard.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.scorecard_tick), String.valueOf(lstScoreCard.size()))));
            } catch (Exception exception) {
                // Any failure while handling the result hides the spinner and falls back to retry
                // mode.
                processBar.setVisibility(View.GONE);
                //Hiển thị  layout nodata
                setShowHideView();
                GolfHCPCommon.handleException(exception);
            }
        }
    }


}
