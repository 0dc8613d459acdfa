/*
 * Shows a progress screen for scorecard syncing: a visible spinner and a title bar whose text is
 * the sync_scorecard string and whose back button finishes the activity. initView binds the views
 * with ButterKnife before touching spin_kit and titleBar. Any exception in setup or in the back
 * action goes to GolfHCPCommon.handleException and is not rethrown.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;

import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class SynProcessActivity extends BaseActivity {

    private static final float SPEED = 1.0f;
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;
    private List<Integer> listScorecard;

    @Override
    public void bindUI() {

    }

    @Override
    public void initView() {
        try {
            // Must run before the lines below; unbound, spin_kit and titleBar are null and the
            // resulting exception is passed to handleException.
            ButterKnife.bind(SynProcessActivity.this);
            spin_kit.setVisibility(View.VISIBLE);
            // Finishing removes this screen from the back stack.
            titleBar.showBackButton(view -> {
                try {
                    finish();
                } catch (Exception exception) {
                    GolfHCPCommon.handleException(exception);
                }
            });
            titleBar.tvTitleName.setText(getResources().getString(R.string.sync_scorecard));
        } catch (Exception exception) {
            GolfHCPCommon.handleException(exception);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_syn_process;
    }

    /**
     * chuyển dp to pixels
     */
    public int dpToPx(int dp) {
        // Scales by the display density and truncates toward zero; for example, at density 1.5, 15
        // dp gives 22.5, which is returned as 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onViewCreated() {

    }
}
