/*
 * Shows a fixed success message with a description and closes when the home button is tapped.
 * initView binds the two text views and keeps the unbinder, and bindUI fills them from string
 * resources. onViewCreated connects btnGoHome through findViewById, and onDestroy releases the
 * bindings.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * kết quả scorecard sau khi đồng bộ
 */
public class SyncVGASuccessActivity extends BaseActivity {

  @BindView(R.id.tvContentNoti)
  TextView tvContentNoti;
  @BindView(R.id.tvDesc)
  TextView tvDesc;
  /**
   * Returned by ButterKnife.bind in initView and used in onDestroy; it stays null if binding
   * fails.
   */
  private Unbinder unbinder;

  @Override
  public void bindUI() {
    try {
      tvContentNoti.setText(getString(R.string.send_successfully));
      tvDesc.setText(getString(R.string.desc_vga_success));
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
  public int getLayout() {
    return R.layout.activity_post_completed;
  }

  @Override
  public void onViewCreated() {
    try {
      findViewById(R.id.btnGoHome).setOnClickListener(view -> {
        finish();
      });
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    try {
      // A failed bind leaves the unbinder null; the exception that follows is handled here so that
      // destruction still completes.
      unbinder.unbind();
    } catch (Exception ex) {
      GolfHCPCommon.handleException(ex);
    }
  }
}
