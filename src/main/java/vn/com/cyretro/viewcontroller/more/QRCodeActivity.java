/*
 * Shows the QR-code screen: the window uses a translucent pixel format, the title bar gets a back
 * button, and a QRCodeManagerFragment is placed in frmMainView. bindUI uses titleBar, which
 * initView assigns, so initView has to run first. Results that come back with RESULT_OK are passed
 * to the scanner page inside the manager fragment.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Activity to show QR Code
 */

public class QRCodeActivity extends BaseActivity {
    private GolfHCPTitleBar titleBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void startActivity(Class intentClass) {
        // Passes the call straight to BaseActivity.
        super.startActivity(intentClass);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void bindUI() {
        try {
            titleBar.setText(getString(R.string.act_qr_code_title));
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Instance of Fragment QR Manager
     */
    private QRCodeManagerFragment mQrCodeManagerFragment;

    @Override
    public void initView() {
        try {
            titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Intent extra that picks the starting tab; when it is missing, tab 1 is used.
     */
    private static final String QR_CODE_DEFAULT_TAB = "QRCodeDefaultTab";

    @Override
    public void onViewCreated() {
        try {
            // get tab to show, 1 by default
            int tabDefault = getIntent().getIntExtra(QR_CODE_DEFAULT_TAB, 1);
            // After the activity is recreated, the fragment already in the container is reused, so
            // a second manager is not added on top of it.
            Fragment existing = getSupportFragmentManager().findFragmentById(R.id.frmMainView);
            if (existing instanceof QRCodeManagerFragment) {
                mQrCodeManagerFragment = (QRCodeManagerFragment) existing;
                return;
            }
            mQrCodeManagerFragment = new QRCodeManagerFragment();
            mQrCodeManagerFragment.setTabIndexDefault(tabDefault);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frmMainView, mQrCodeManagerFragment);
            transaction.commit();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                // get component QR
                if (mQrCodeManagerFragment != null) {
                    // Only the pager's first registered page gets the result, and only when it is
                    // a QRCodeScannerFragment; results other than RESULT_OK are not passed on.
                    Fragment fragment = mQrCodeManagerFragment.getPagerAdapter().getRegisteredFragments().get(0);
                    if (fragment instanceof QRCodeScannerFragment) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

}
