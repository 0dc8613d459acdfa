/*
 * Hosts GPSAddressFragment for choosing a course's address, passing it the launch intent's
 * MISA_ENTITY_STATE extra and course name, and forwarding permission results to it. The title bar
 * carries a close button on the left that backs out. The fragment returns its coordinates on the
 * EventBus, so this activity sets no result of its own.
 */
package vn.com.cyretro.viewcontroller.golf.map;

import android.content.Intent;
import android.view.View;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class MapActivity extends BaseActivity {
    /**
     * Extra key the caller must use for the course name that seeds the fragment's search.
     */
    private final String COURSE_NAME = "CourseName";
    private GolfHCPTitleBar titleBar;
    private MISAEntityState misaEntityState;
    private GPSAddressFragment mapFragment;
    private String mCourseName;
    private Intent intent;

    @Override
    public void bindUI() {
        try {
            intent = getIntent();
            if (intent != null) {
                misaEntityState = (MISAEntityState)
                        intent.getSerializableExtra("MISA_ENTITY_STATE");

                // With no launch intent both values stay null and the fragment still opens with
                // them.
                mCourseName = intent.getStringExtra(COURSE_NAME);
            }
            mapFragment = GPSAddressFragment.newInstance(misaEntityState, mCourseName);
            // commitAllowingStateLoss runs the replace even after state was saved, at the risk of
            // it not being restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, mapFragment, "GPSAddressFragment").commitAllowingStateLoss();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the fragment's check for request code 205 can read the location
        // after a grant.
        mapFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initView() {
        try {
            titleBar = findViewById(R.id.titleBar);
            titleBar.setText(getString(R.string.frag_address_title));

            // close button
            mTitleButtonCancel = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            mTitleButtonCancel.ivImage.setImageResource(R.drawable.ic_close_white);
            // Image width is set from 32 dp through convertDpToPixel and height from the title bar
            // dimension, so the icon spans the bar's height.
            mTitleButtonCancel.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(this, 32);
            mTitleButtonCancel.ivImage.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.title_bar_newsfeed_height);
            mTitleButtonCancel.setOnClickListener(onCloseListener);
            titleBar.addButtonToLeft(mTitleButtonCancel);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_map;
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Built in initView and added to the left of the title bar; its click runs onCloseListener.
     */
    private TitleButton mTitleButtonCancel;

    private View.OnClickListener onCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    private View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };
}
