/*
 * Shows the registration-complete layout. Both back controls close it and post
 * EventBackToMainTournamentActivity so subscribed screens, such as the confirm activity, finish as
 * well.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.event.EventBackToMainTournamentActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class RegisterSuggestActivity extends BaseActivity {
  @Override
  public void initView() {
    ButterKnife.bind(this);
  }

  @Override
  public void bindUI() {

  }

  @Override
  public int getLayout() {
    return R.layout.activity_register_tournament_complete;
  }

  @Override
  public void onViewCreated() {

  }

  private void onBack() {
    try {
      // The event is posted before finish so the other registered screens close along with this
      // one. An exception from either call goes to handleException.
      EventBus.getDefault().post(new EventBackToMainTournamentActivity(true));
      finish();
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }

  @OnClick({R.id.btnBack, R.id.ivBack})
  public void onViewClicked(View view) {
    // btnBack and ivBack lead to the same onBack. Other ids are ignored.
    switch (view.getId()) {
      case R.id.btnBack:
        onBack();
        break;
      case R.id.ivBack:
        onBack();
        break;
    }
  }
}
