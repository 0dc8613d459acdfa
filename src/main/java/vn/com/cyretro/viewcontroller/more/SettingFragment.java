/*
 * Shows the settings menu with two entries, notifications and account; each entry opens its own
 * settings fragment. fragmentGettingStarted runs initView, bindData and onEventClick in that
 * order, because the later steps use the views that initView finds. The fragment itself is the
 * click listener and chooses its action by view id. Each step catches its own exceptions and hands
 * them to GolfHCPCommon.handleException.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These rows are looked up by hand in initView. They are not bound by the generated binding
     * class.
     */
    LinearLayout
            lnNotify,
            lnAccount;

    @BindView(R.id.vSeparator)
    View vSeparator;

    @BindView(R.id.menu_left_container)
    ImageView menuLeftContainer;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public void fragmentGettingStarted(View view) {
        // If initView fails, the later steps can throw when they use the missing views. Their own
        // catch blocks then pass that exception to handleException.
        initView(view);
        bindData();
        onEventClick();
    }

    /**
     * sự kiện click
     */
    private void onEventClick() {
        try {
            lnNotify.setOnClickListener(this);
            lnAccount.setOnClickListener(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void bindData() {
        try {
            // titleBar is assigned in initView, which must therefore run first.
            titleBar.setText(getString(R.string.more_menu_setting));
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        getActivity().onBackPressed();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initView(View view) {
        try {
            titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titleBar);
            lnNotify = (LinearLayout) view.findViewById(R.id.lnNotify);
            lnAccount = (LinearLayout) view.findViewById(R.id.lnAccount);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_setting;
    }

    /**
     * Bật tắt thông báo
     */
    private void onStartOnOffNotify() {
        try {
            // pushFragment places the notification settings screen on top of this one, so back
            // returns here.
            pushFragment(SettingNotifyFragment.newInstance());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public void onClick(View v) {
        try {
            // Ids that match no case do nothing.
            switch (v.getId()) {
                case R.id.lnNotify:
                    onStartOnOffNotify();
                    break;
                case R.id.lnAccount:
                    try {
                        // The account case has its own try block, so a failure to open the account
                        // screen is reported from here.
                        pushFragment(AccountSettingFragment.newInstance());
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                    break;
                case R.id.menu_left_container:
                    getActivity().onBackPressed();
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }
}
