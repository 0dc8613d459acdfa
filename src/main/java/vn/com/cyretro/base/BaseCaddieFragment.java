package vn.com.cyretro.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Fragment trong các tab của AppMainTabCaddieActivity. Dùng lại toàn bộ BaseFragment; chỉ khác
 * activity chứa (mActivity là AppMainTabCaddieActivity) nên việc đẩy fragment và ẩn/hiện tab đi
 * qua activity đó.
 */
public abstract class BaseCaddieFragment extends BaseFragment {

    public AppMainTabCaddieActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A retained instance is attached again to each new host, so the reference is refreshed here.
        this.mActivity = context instanceof AppMainTabCaddieActivity ? (AppMainTabCaddieActivity) context : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof AppMainTabCaddieActivity) {
            this.mActivity = (AppMainTabCaddieActivity) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mActivity != null) {
            GolfHCPEnum.ConfigShowTabBarEnum showTabBarEnumConfig = getConfigShowTabBar();
            if (showTabBarEnumConfig == GolfHCPEnum.ConfigShowTabBarEnum.HIDE) {
                AppMainTabCaddieActivity.hideTabs();
            } else if (showTabBarEnumConfig == GolfHCPEnum.ConfigShowTabBarEnum.SHOW) {
                AppMainTabCaddieActivity.showTabs();
            }
        }
    }

    @Override
    public void pushFragment(Fragment fragment) {
        try {
            if (this.mActivity != null) {
                this.mActivity.pushFragments(mActivity.getCurrentTab(), fragment, true, true);
                GolfHCPApplication.getInstance().trackScreenView(fragment.getTag());
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}
