/*
 * Hosts ViewProfileCaddyFragment for the caddie id passed in the intent under
 * EXTRA_CADDIE_GOLFER_ID. bindUI places the fragment in viewContainerProfileCaddie; initView and
 * onViewCreated do nothing.
 */
package vn.com.cyretro.viewcontroller.more;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.golfhcp.R;

public class ViewProfileCaddyActivity extends BaseActivity {

    public static final String EXTRA_CADDIE_GOLFER_ID = "EXTRA_CADDIE_GOLFER_ID";

    String caddieID;

    @Override
    public void bindUI() {
        try {
            caddieID = getIntent().getStringExtra(EXTRA_CADDIE_GOLFER_ID);
            // replace removes any fragment already in the container, so a repeated bindUI still
            // leaves only one profile fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.viewContainerProfileCaddie, ViewProfileCaddyFragment.newInstance(caddieID)).commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_view_profile_caddie;
    }
}
