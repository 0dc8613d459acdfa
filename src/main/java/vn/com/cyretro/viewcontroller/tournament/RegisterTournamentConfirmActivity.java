/*
 * Shows a summary of a tournament registration before payment. bindUI reads the tournament, a JSON
 * player list and an add-golfer flag from the launching intent, then bindData fills the labels.
 * The date label shows one formatted day when start and end compare equal, and a range otherwise.
 * Cost and total come from the participation fee and the player count. Save sends the same data on
 * to PaymentMethodTournamentActivity, the terms text opens a web popup, and an
 * EventBackToMainTournamentActivity from the bus closes this screen.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.event.EventBackToMainTournamentActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.model.booking.TournamentPlayer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;

public class RegisterTournamentConfirmActivity extends BaseActivity {

  @BindView(R.id.tvNameCourse)
  CustomTextView tvNameCourse;
  @BindView(R.id.tvLocation)
  TextView tvLocation;
  @BindView(R.id.tvDate)
  TextView tvDate;
  @BindView(R.id.tvNumberGolfer)
  TextView tvNumberGolfer;
  @BindView(R.id.tvCost)
  TextView tvCost;
  @BindView(R.id.tvTotal)
  CustomTextView tvTotal;
  @BindView(R.id.tvTerm)
  TextView tvTerm;

  /**
   * Filled from intent extras in bindUI. The setters below change these without redrawing.
   */
  private TournamentInfo tournamentInfo;
  private List<TournamentPlayer> list;
  /**
   * Decides which registration type onPayNow passes to the payment screen.
   */
  private boolean isAddNewGolfer;

  @Override
  public void initView() {
    try {
      ButterKnife.bind(this);
      // Registered here and unregistered in onDestroy, so the activity receives the back event
      // only while it exists.
      EventBus.getDefault().register(this);
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }

  @Override
  public void bindUI() {
    Gson gson = new Gson();
    Type listType = new TypeToken<ArrayList<TournamentPlayer>>() {
    }.getType();
    tournamentInfo = (TournamentInfo) getIntent().getSerializableExtra("PASS_TOURNAMENT_INFO");
    // Gson returns null for a null string, so a missing PASS_LIST_PLAYER leaves list null, and
    // bindData then skips the count and cost rows.
    list = gson.fromJson(getIntent().getStringExtra("PASS_LIST_PLAYER"), listType);
    isAddNewGolfer = getIntent().getBooleanExtra("PASS_IS_ADNEWGOLFER", false);
    bindData();
  }

  private void bindData() {
    try {
      if (tournamentInfo != null) {
        tvNameCourse.setText(tournamentInfo.getName() != null ? tournamentInfo.getName() : "");
        tvLocation.setText(tournamentInfo.getCourseName() != null ? tournamentInfo.getCourseName() : "");
        // A result of 0 means the start and end dates compare equal, and the label shows a weekday
        // with one date. Any other result shows "start - end".
        int result = GolfHCPCommon.compareDate(tournamentInfo.getStartDateFormat(), tournamentInfo.getEndDateFormat());
        if (result == 0) {
          Date date = tournamentInfo.getStartDateFormat();
          Calendar mydate = Calendar.getInstance();
          mydate.setTime(date);
          // requireNonNull throws when getType finds no matching weekday. The outer catch passes
          // that to handleException, and the date and later rows stay unset.
          GolfHCPEnum.TypeDayOfWeekV2 typeDayOfWeekV2 = Objects.requireNonNull(GolfHCPEnum.TypeDayOfWeekV2.getType(
              GolfHCPCommon.getDayOfWeek(mydate)));
          String typeOfWeek = getString(typeDayOfWeekV2.getValue());
          String typeOfDate = GolfHCPCommon
              .getDateBySimpleFormat(tournamentInfo.getStartDateFormat(), getString(R.string.date_format));
          tvDate.setText(String.format(getString(R.string.full_date_time), typeOfWeek, typeOfDate, ""));
        } else {
          String strDate = tournamentInfo.getStartDateFormat() != null
              ? GolfHCPCommon.getDateBySimpleFormat(tournamentInfo.getStartDateFormat(), getString(R.string.date_format))
              : null;
          String endDate = tournamentInfo.getEndDateFormat() != null
              ? GolfHCPCommon.getDateBySimpleFormat(tournamentInfo.getEndDateFormat(), getString(R.string.date_format))
              : null;
          // If either date is missing, tvDate keeps its layout text.
          if (strDate != null && endDate != null) {
            tvDate.setText(strDate + " - " + endDate);
          }
        }
        // When the list is empty or null, the count, cost, total and terms views are not set.
        if (list != null && list.size() > 0) {
          tvNumberGolfer.setText(String.format(getString(R.string.amount_golfer), String.valueOf(list.size())));
          tvCost.setText(
              GolfHCPCommon.fromHtml(
                  String.format(getString(R.string.per_golfer),
                      GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(
                          this, tournamentInfo.getParticipateFee()))));
          tvTotal.setText(
              GolfHCPCommon.fromHtml(
                  GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(
                      this, tournamentInfo.getParticipateFee() * list.size())));
          tvTerm.setText(GolfHCPCommon.fromHtml(getString(R.string.misa_terms_of_use_3)));
        }
      }
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }

  /**
   * Only stores the value. bindData runs only from bindUI, so the screen is not refreshed.
   */
  public void setTournamentInfo(TournamentInfo tournamentInfo) {
    this.tournamentInfo = tournamentInfo;
  }

  public void setList(List<TournamentPlayer> list) {
    this.list = list;
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_register_tournament_confirm;
  }

  @Override
  public void onViewCreated() {

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBackToBookingMain(EventBackToMainTournamentActivity event) {
    try {
      finish();
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }

  @OnClick({R.id.ivBack, R.id.btnSave, R.id.tvTerm})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ivBack:
        try {
          finish();
        } catch (Exception ex) {
          GolfHCPCommon.handleException(ex);
        }
        break;
      case R.id.btnSave:
        onPayNow();
        break;
      case R.id.tvTerm:
        directToMisaTerm();
        break;
    }
  }

  private void directToMisaTerm() {
    try {
      onClickLink(GolfHCPConstant.WEBSITE_ADDRESS + "/GolferPolicy.html");
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }

  public void onClickLink(String url) {
    try {
      GolfHCPCommon.hideSoftKeyboard(this);
      // An empty or null url only hides the keyboard and opens no popup.
      if (!TextUtils.isEmpty(url)) {
        new CustomPopupWebView().renderWebview(this, url);
      }
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }

  private void onPayNow() {
    try {
      Gson gson = new Gson();
      // The tournament is passed as Serializable and the players are passed again as JSON,
      // matching the keys this activity reads in bindUI.
      Intent intent = new Intent(this, PaymentMethodTournamentActivity.class);
      intent.putExtra("PASS_TOURNAMENT_INFO", tournamentInfo);
      intent.putExtra("PASS_LIST_PLAYER", gson.toJson(list));
      // The flag picks which TypeRegisterTournament value the payment screen receives under
      // PASS_TYPE_REGISTER_TOURNAMENT.
      if (isAddNewGolfer) {
        intent.putExtra("PASS_TYPE_REGISTER_TOURNAMENT",
            GolfHCPEnum.TypeRegisterTournament.New_Register.getValue());
      } else {
        intent.putExtra("PASS_TYPE_REGISTER_TOURNAMENT",
            GolfHCPEnum.TypeRegisterTournament.Add_Golfer.getValue());
      }
      startActivity(intent);
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }

  @Override
  public void onDestroy() {
    // Unregisters before super.onDestroy so no bus event reaches the activity once it is
    // destroyed.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Like the other setters, this has no visible effect until onPayNow reads the flag.
   */
  public void setAddNewGolfer(boolean addNewGolfer) {
    isAddNewGolfer = addNewGolfer;
  }
}
