/*
 * Lets the user manage emotion sets across two tabs of a ViewPager: the user's own sets and all
 * sets. The pager adapter serves two fragment fields. The activity keeps those fields pointing at
 * whatever instances are actually attached, so the Done button reaches the live "my" fragment.
 * Done saves through onActionDone, returns RESULT_OK with empty extras and closes.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Cài đặt bộ biểu tượng cảm xúc: tab "của tôi" (các bộ đã tải, kéo để sắp xếp) và tab "tất cả" (tải / bỏ bộ).
 * Nút Xong lưu thứ tự rồi đóng màn hình; màn hình gọi mở lại bảng biểu tượng khi quay về.
 */
public class AddEmotionActivity extends BaseActivity {

    private GolfHCPTitleBar titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Replaced in instantiateItem by the instance actually attached, which after recreation may
     * not be the one built in bindUI.
     */
    private FragmentEmotion fragmentEmotion;
    private FragmentAllEmotion fragmentAllEmotion;

    @Override
    public int getLayout() {
        return R.layout.activity_add_emotion;
    }

    @Override
    public void initView() {
        try {
            titleBar = findViewById(R.id.titleBar);
            tabLayout = findViewById(R.id.tabLayout);
            viewPager = findViewById(R.id.viewPager);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {
        try {
            titleBar.setText(getString(R.string.emotion_setting_title));
            titleBar.showBackButton(v -> onBackPressed());
            TitleButton btnDone = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnDone.tvButtonName.setText(getString(R.string.done));
            // The back button goes through onBackPressed instead, which this class does not
            // override, so onActionDone and setResult are skipped on that path.
            btnDone.setOnClickListener(v -> {
                try {
                    if (fragmentEmotion != null) {
                        fragmentEmotion.onActionDone();
                    }
                    setResult(RESULT_OK, new Intent().putExtras(new Bundle()));
                    finish();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            titleBar.addButtonToRight(btnDone);

            // Built before the adapter is set, so getItem always has an instance to return.
            fragmentEmotion = new FragmentEmotion(this);
            fragmentAllEmotion = new FragmentAllEmotion(this);
            final String[] titles = {getString(R.string.emotion_tab_my), getString(R.string.emotion_tab_all)};
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the
            // resumed state; the other stays started.
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    return position == 0 ? fragmentEmotion : fragmentAllEmotion;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    // FragmentPagerAdapter reuses a fragment the FragmentManager already holds for
                    // a page instead of calling getItem. The fields are refreshed here to follow
                    // that reused instance.
                    Object item = super.instantiateItem(container, position);
                    if (position == 0 && item instanceof FragmentEmotion) {
                        fragmentEmotion = (FragmentEmotion) item;
                    } else if (position == 1 && item instanceof FragmentAllEmotion) {
                        fragmentAllEmotion = (FragmentAllEmotion) item;
                    }
                    return item;
                }

                @Override
                public int getCount() {
                    // Page count follows the titles array, so tabs and pages stay in step at two.
                    return titles.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            });
            // Tabs are created from getPageTitle and kept in sync with swipes.
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
    }
}
