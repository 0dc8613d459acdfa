/*
 * Hosts a GPSFragment in which the user picks course coordinates, and hands them back to the
 * caller as an activity result. The launch intent's MISA_ENTITY_STATE extra is passed to the
 * fragment, and permission results are forwarded to it. Confirming asks the fragment to refresh
 * its location, copies the coordinates and their resolved address into that same launch intent,
 * and finishes with RESULT_OK.
 */
package vn.com.cyretro.viewcontroller.golf.map;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.util.MISACommon;

public class GPSActivity extends BaseActivity {
    GolfHCPTitleBar titleBar;
    private GPSFragment gpsFragment;
    private MISAEntityState misaEntityState;
    private Button btnConfirm;
    /**
     * Kept from bindUI because updateCourseAddress reuses this launch intent as the result data;
     * if it is null, putExtra there throws and the click handler's catch logs it instead of
     * finishing.
     */
    private Intent intent;

    @Override
    public void bindUI() {
        try {
            intent = getIntent();
            if (intent != null) {
                misaEntityState = (MISAEntityState)
                        intent.getSerializableExtra("MISA_ENTITY_STATE");
            }
            gpsFragment = gpsFragment.newInstance(misaEntityState);
            // commitAllowingStateLoss lets the replace run even after the activity state was
            // saved, at the cost that it may not be restored; the tag lets the fragment be found
            // later by name.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, gpsFragment, "MapFragment").commitAllowingStateLoss();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment receives the same result after the activity, so its location logic can
        // react to a grant.
        gpsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initView() {
        try {
            titleBar = findViewById(R.id.titleBar);
            titleBar.setText(getString(R.string.select_course_coordinates));
            titleBar.showBackButton(backButtonOnClickListener);
            btnConfirm = findViewById(R.id.btnConfirm);
            btnConfirm.setOnClickListener(btnDoneOnClikcListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_gps;
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private View.OnClickListener btnDoneOnClikcListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                updateCourseAddress();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * show dialog pick location
     */
    private void showAlertDialog() {
        // The positive button runs the same update as the confirm button; negative, cancel and
        // dismiss do nothing, so the dialog just closes.
        new AlertDialogFragment(null, getString(R.string.pick_localtion), getString(R.string.ok), getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                try {
                    updateCourseAddress();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onClickNegative() {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * function cập nhât dữ liệu trở lại frafment
     */
    private void updateCourseAddress() {
        // The refresh is called before the coordinates are read, so both extras below see whatever
        // it sets, and the address is derived from those same coordinates.
        gpsFragment.updateCurrentLocation();
        intent.putExtra("CURRENT_LOCALTION", gpsFragment.getmLatLng());
        intent.putExtra("CURRENT_ADDRESS", gpsFragment.getAddress(gpsFragment.getmLatLng()));
        // The caller must read the extras under exactly these keys in its onActivityResult.
        setResult(RESULT_OK, intent);
        finish();
    }

    private View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };
}
