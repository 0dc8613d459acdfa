/*
 * Placeholder fragment that shows only a title bar with a back button. newInstance stores the
 * title in the arguments under KEY_UNDERCONSTRUCTION, onCreate reads it back into titleFragment,
 * and fragmentGettingStarted puts it on the inherited titleBar.
 */
package vn.com.cyretro.golfhcp;

import android.os.Bundle;
import android.view.View;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Màn hình dành cho các màn mà tính năng đang trong quá trình phát triển
 */
public class UnderConstructionFragment extends BaseFragment {
    public static String KEY_UNDERCONSTRUCTION = "UnderConstruction";
    String titleFragment = null;

    @Override
    public int getFragmentID() {
        return R.layout.fragment_under_contruction;
    }

    /**
     * Create the fragment through this factory. One built with the plain constructor has no
     * arguments, so the getString call in onCreate throws; the exception is only logged and the
     * title stays null.
     */
    public static UnderConstructionFragment newInstance(String title) {
        UnderConstructionFragment fragment = new UnderConstructionFragment();
        try {
            Bundle args = new Bundle();
            args.putString(KEY_UNDERCONSTRUCTION, title);
            fragment.setArguments(args);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            titleFragment = getArguments().getString(KEY_UNDERCONSTRUCTION);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            titleBar.setText(titleFragment);
            titleBar.showBackButton(onBackPressed);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }


    }

    /**
     * Back delegates to the host activity's onBackPressed.
     */
    View.OnClickListener onBackPressed = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getActivity().onBackPressed();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
}
