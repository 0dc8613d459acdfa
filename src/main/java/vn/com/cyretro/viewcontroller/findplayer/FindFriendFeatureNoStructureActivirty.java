/*
 * Shows a screen whose only behaviour, set up in initView, is a title bar with the find-friend
 * text and a back button that calls onBackPressed.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.view.View;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

public class FindFriendFeatureNoStructureActivirty extends BaseActivity {

    private GolfHCPTitleBar titleBar;

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setText(getString(R.string.find_friend_together));
        titleBar.showBackButton(view -> {
            onBackPressed();
        });
    }

    @Override
    public void bindUI() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_find_friend_feature_no_structure;
    }

    @Override
    public void onViewCreated() {

    }
}
