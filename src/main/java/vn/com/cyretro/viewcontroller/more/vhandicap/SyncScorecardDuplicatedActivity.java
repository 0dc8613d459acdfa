/*
 * Shows a list of scorecards received as JSON, lets the user tick them one at a time or all
 * together, and passes the result to ResultSyncScorecardActivity. bindUI reads a base count, a
 * JSON id array and a JSON scorecard list from the intent extras, then builds the adapter and
 * shows or hides the empty message; it needs the views that initView binds. The adapter reports
 * row changes through updateCountScorecard, while onLnTickClicked flips every item, and both keep
 * countDuplicated and the header text in step. onBtnContinueClicked adds the ids of ticked items
 * to the received id list and sends it on with the count.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.SyncScorecardAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.SyncScorecard;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Màn danh sách scorecard bị trùng
 */
public class SyncScorecardDuplicatedActivity extends BaseActivity {

  /**
   * Extra keys shared with the screens that start and follow this one; KEY_COURSEID and KEY_COUNT
   * are also written when ResultSyncScorecardActivity is started.
   */
  public static String KEY_DUPLICATED = "KEY_DUPLICATED";
  public static String KEY_NOT_DUPLICATED = "KEY_NOT_DUPLICATED";
  public static String KEY_COURSEID = "KEY_COURSEID";
  public static String KEY_COUNT = "KEY_COUNT";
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
  @BindView(R.id.tvBkTeeTime)
  TextView tvBkTeeTime;
  @BindView(R.id.divider)
  LinearLayout divider;
  @BindView(R.id.lnDuplicated)
  LinearLayout lnDuplicated;
  @BindView(R.id.divider3)
  LinearLayout divider3;
  @BindView(R.id.rnIndicator)
  RelativeLayout rnIndicator;
  @BindView(R.id.tvNote)
  TextView tvNote;
  @BindView(R.id.view1)
  View view1;
  @BindView(R.id.radioCheckAll)
  RadioButton radioCheckAll;
  @BindView(R.id.tvScorecard)
  TextView tvScorecard;
  @BindView(R.id.lnTick)
  LinearLayout lnTick;
  @BindView(R.id.view2)
  View view2;
  @BindView(R.id.rcvData)
  RecyclerView rcvData;
  @BindView(R.id.btnContinue)
  Button btnContinue;
  @BindView(R.id.processBar)
  ProgressBar processBar;
  @BindView(R.id.tvNoData)
  TextView tvNoData;
  /**
   * Scorecards parsed from the KEY_DUPLICATED extra; their check flags are the selection that the
   * continue button reads.
   */
  private List<SyncScorecard> lstScoreCard;
  /**
   * Ids parsed from the KEY_COURSEID extra; continuing copies this list rather than changing it.
   */
  private List<Long> lstCourseID;
  private SyncScorecardAdapter mAdapter;
  private String strCoursID;
  /**
   * Base count from KEY_COUNT, which is 0 when the bundle has no such extra; every selected total
   * starts from this value.
   */
  private int countScorecard;
  /**
   * Current selected total. It stays 0 until the adapter reports a change or the tick-all row is
   * used, and onBtnContinueClicked treats 0 as no selection made.
   */
  private int countDuplicated;
  /**
   * Raw JSON text from the KEY_DUPLICATED extra, parsed by bindataScorecard.
   */
  private String ListNoDuplicated;


  @Override
  public void bindUI() {
    try {

      // Both lists start empty, so the size checks and the copy in onBtnContinueClicked still work
      // when there is no bundle or the JSON text is empty.
      lstScoreCard = new ArrayList<>();
      lstCourseID = new ArrayList<>();
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
        countScorecard = bundle.getInt(KEY_COUNT);
        strCoursID = bundle.getString(KEY_COURSEID);
        ListNoDuplicated = bundle.getString(KEY_DUPLICATED);
        // Ids are parsed before scorecards. Each parse handles its own exceptions, so a bad id
        // string still lets the scorecard list load, and the reverse also holds.
        bindataVCourseID();
        bindataScorecard();
      }

      rcvData.setLayoutManager(new LinearLayoutManager(this));
      // The adapter calls back with the new selected total whenever a row changes; exceptions from
      // the update are handled here so they do not reach the adapter.
      mAdapter = new SyncScorecardAdapter(this, countScorecard1 -> {
        try {
          updateCountScorecard(countScorecard1);
        } catch (Exception ex) {
          GolfHCPCommon.handleException(ex);
        }

      }, countScorecard);
      rcvData.setAdapter(mAdapter);
      // The header first shows only the base count, because bindataScorecard leaves every received
      // scorecard unticked.
      tvScorecard.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.scorecard_tick), String.valueOf(countScorecard))));
      processBar.setVisibility(View.GONE);

      // An empty list shows tvNoData; the adapter is still set, so later toggles behave the same
      // either way.
      if (lstScoreCard.size() == 0) {
        tvNoData.setVisibility(View.VISIBLE);
      } else {
        tvNoData.setVisibility(View.GONE);
      }
      mAdapter.setDataDuplicated(lstScoreCard, countScorecard);
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }

  /**
   * Hàm cập nhật số lượng scorecard đc chọn
   */
  private void updateCountScorecard(int countScorecard) {
    try {
      this.countDuplicated = countScorecard;
      // Example: with a base count of 3 and 4 listed scorecards, a reported total of 7 means every
      // item is ticked, so the tick-all control gets its ic_sign look; any other total gives
      // ic_bo_tich.
      if (countScorecard == lstScoreCard.size() + this.countScorecard) {
        radioCheckAll.setChecked(false);
        radioCheckAll.setBackgroundResource(R.drawable.ic_sign);
      } else {
        radioCheckAll.setChecked(true);
        radioCheckAll.setBackgroundResource(R.drawable.ic_bo_tich);
      }
      tvScorecard.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.scorecard_tick), String.valueOf(countScorecard))));
    } catch (Exception e) {
      GolfHCPCommon.handleException(e);
    }

  }

  /**
   * Bind dữ liệu Array courseID truyền sang
   */
  private void bindataVCourseID() {
    try {
      if (!TextUtils.isEmpty(strCoursID)) {
        // A TypeToken keeps the generic element type, so Gson builds Long values instead of its
        // default number type.
        Type type = new TypeToken<ArrayList<Long>>() {}.getType();
        List<Long> listVCourseID = new Gson().fromJson(strCoursID, type);
        lstCourseID = listVCourseID;
      }
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }

  /**
   * Bind dữ liệu scorecard list scorecard ko bị trùng truyền sang
   */
  private void bindataScorecard() {
    try {
      if (!TextUtils.isEmpty(ListNoDuplicated)) {
        Type type = new TypeToken<ArrayList<SyncScorecard>>() {}.getType();
        List<SyncScorecard> list = new Gson().fromJson(ListNoDuplicated, type);
        lstScoreCard = list;
        // Every item is reset to unticked, whatever the JSON held, so the screen always starts
        // with nothing selected.
        for (SyncScorecard syncScorecard : lstScoreCard) {
          syncScorecard.setCheck(false);
        }
      }
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }


  @Override
  public void initView() {
    try {
      ButterKnife.bind(this);
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }

  @Override
  public int getLayout() {
    return R.layout.activity_sync_scorecard_duplicated;
  }

  @Override
  public void onViewCreated() {

  }

  /**
   * button quay trở lại
   */
  @OnClick(R.id.ivBack)
  public void onIvBackClicked() {
    try {
      onBackPressed();
    } catch (Exception e) {
      GolfHCPCommon.handleException(e);
    }
  }

  /**
   * Hàm chọn tất cả số lượng scorecard
   */
  @OnClick(R.id.lnTick)
  public void onLnTickClicked() {
    try {
      // The checked state of radioCheckAll alone decides the direction: checked means tick every
      // item, unchecked means clear them all.
      if (radioCheckAll.isChecked()) {
        if (lstScoreCard != null && lstScoreCard.size() > 0) {
          for (SyncScorecard syncScorecard : lstScoreCard) {
            syncScorecard.setCheck(true);
          }
          // Example: a base of 3 and 4 listed items gives a selected total of 7.
          countDuplicated = countScorecard + lstScoreCard.size();
        } else {
          countDuplicated = countScorecard;
        }
        radioCheckAll.setChecked(false);
        radioCheckAll.setBackgroundResource(R.drawable.ic_sign);
        tvScorecard.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.scorecard_tick), String.valueOf(countDuplicated))));
      } else {
        if (lstScoreCard != null && lstScoreCard.size() > 0) {
          for (SyncScorecard syncScorecard : lstScoreCard) {
            syncScorecard.setCheck(false);
          }
        }
        // Clearing all items drops the total back to the base count alone.
        countDuplicated = countScorecard;
        radioCheckAll.setChecked(true);
        radioCheckAll.setBackgroundResource(R.drawable.ic_bo_tich);
        tvScorecard.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.scorecard_tick), String.valueOf(countDuplicated))));

      }
      // The adapter gets the same list objects whose flags were just changed, along with the new
      // total, so it can redraw their states.
      mAdapter.setDataDuplicated(lstScoreCard, countDuplicated);
    } catch (Exception e) {
      GolfHCPCommon.handleException(e);
    }
  }

  /**
   * button tiếp tục
   */
  @OnClick(R.id.btnContinue)
  public void onBtnContinueClicked() {
    try {
      // The ids of selected scorecards are appended to a copy of the incoming id list, which is
      // then sent as JSON under KEY_COURSEID.
      List<Long> lstSendCourseID = new ArrayList<>(lstCourseID);
      for (SyncScorecard syncScorecard : lstScoreCard) {
        if (syncScorecard.isCheck()) {
          lstSendCourseID.add(Long.valueOf(syncScorecard.getVScorecardID()));
        }
      }

      String strCourseID = new Gson().toJson(lstSendCourseID);
      Intent intent = new Intent(this, ResultSyncScorecardActivity.class);
      // When countDuplicated is 0 the base count is sent instead; for example, with a base of 3
      // and no selection change, 3 is sent.
      intent.putExtra(KEY_COUNT, countDuplicated == 0 ? countScorecard : countDuplicated);
      intent.putExtra(KEY_COURSEID, strCourseID);
      startActivity(intent);
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }
}
