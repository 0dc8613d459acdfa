/*
 * Builds the same three-page ranking view as a fragment and lets the caller choose the starting
 * page. getInstance stores the page in the arguments, onCreate copies it into mPage, and
 * fragmentGettingStarted finds the views, wires the buttons and calls setupTabLayout.
 * setupTabLayout then selects mPage, or best net when no page was given. The main tab bar is
 * hidden through AppMainTabActivity in onResume, and the window's soft-input mode is set to adjust
 * nothing. The back button and onBackPressed show the tabs again, and onBackPressed also switches
 * the soft-input mode back to resize.
 */
package vn.com.cyretro.viewcontroller.more.ranking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.BaseTabLayoutPagerAdapter;
import vn.com.cyretro.control.CustomTabLayoutV2;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;

public class RanKingContainerFragment extends BaseFragment {
    /**
     * The Bundle key under which getInstance stores the starting page and onCreate reads it back.
     */
    private static final String MY_PAGE = "MY_PAGE";
    CustomTabLayoutV2 tabRanking;
    ViewPager viewpager;
    TextView tvUpdate;

    /**
     * These fields are kept so that onTabReselected can call setScrollToTop on the page whose tab
     * was tapped again.
     */
    private RanKingFragment bestGrossFragment;
    private RanKingNetFragment bestNetFragment;
    private RanKingHandicapFragment handicapFragment;

    //region Khoi tao view
    private int mPage = -1;

    /**
     * Any int is accepted. setupTabLayout passes it to ViewPager.setCurrentItem, which clamps it
     * to the range 0..2, so 5 opens handicap. Passing -1 gives the same result as passing no page:
     * best net.
     */
    public static RanKingContainerFragment getInstance(int page) {
        RanKingContainerFragment ranKingContainerFragment = new RanKingContainerFragment();
        try {
            Bundle args = new Bundle();
            args.putInt(MY_PAGE, page);
            ranKingContainerFragment.setArguments(args);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return ranKingContainerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there are no arguments, mPage stays -1. When arguments exist but lack MY_PAGE,
        // getInt returns 0 and the screen opens on best gross.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mPage = bundle.getInt(MY_PAGE);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.activity_ranking;
    }

    @Override
    public void fragmentGettingStarted(View parentView) {
        try {
            tvUpdate = parentView.findViewById(R.id.tvUpdate);
            tabRanking = parentView.findViewById(R.id.tabCharts);
            viewpager = parentView.findViewById(R.id.viewpager);
            ImageView ivInfo = parentView.findViewById(R.id.ivInfo);
            ImageView ivBack = parentView.findViewById(R.id.ivBack);
            // The date pattern comes from R.string.format_date.
            tvUpdate.setText(String.format(getString(R.string.update_ranking), GolfHCPDateHelper.getFormattedDate(GolfHCPCommon.getYesterDay(), getString(R.string.format_date))));

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The Handler uses the looper of the clicking thread. The tabs reappear
                        // 400 ms after the click, while the back press below runs at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppMainTabActivity.showTabs();
                            }
                        }, 400);
                        // Back navigation is handed to the host activity.
                        mActivity.onBackPressed();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            ivInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(mActivity, InfoRankingActivity.class));
                        mActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            // ADJUST_NOTHING keeps the layout from resizing when the keyboard opens. onBackPressed
            // sets the mode back to ADJUST_RESIZE.
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            setupTabLayout();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the tabs are hidden again when the user returns from
        // InfoRankingActivity.
        AppMainTabActivity.hideTabs();
    }

    /**
     * Thiết lập tablayout xem bảng xếp hạng
     */
    private void setupTabLayout() {
        try {
            // The pages are added through getFragmentManager, the manager this fragment itself
            // belongs to.
            TabPageAdapter adapter = new TabPageAdapter(getFragmentManager());
            bestGrossFragment = RanKingFragment.newInstance(mActivity);
            bestNetFragment = RanKingNetFragment.newInstance(mActivity);
            handicapFragment = RanKingHandicapFragment.newInstance(mActivity);
            // Page positions follow this order (0 gross, 1 net, 2 handicap). The onTabReselected
            // branches and the mPage value both depend on it.
            adapter.addFragment(bestGrossFragment, getString(R.string.charts_best_gross));
            adapter.addFragment(bestNetFragment, getString(R.string.charts_best_net));
            adapter.addFragment(handicapFragment, getString(R.string.charts_handicap));

            viewpager.setAdapter(adapter);
            // Setting the limit to the page count keeps all three pages alive once they are
            // created.
            viewpager.setOffscreenPageLimit(adapter.getCount());
            tabRanking.setupWithViewPager(viewpager);
            // Selecting a tab hides the keyboard. Tapping the current tab again scrolls that page
            // to the top.
            tabRanking.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        GolfHCPCommon.hideSoftKeyboard(getActivity());
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    try {
                        if (tab.getPosition() == 0) {
                            bestGrossFragment.setScrollToTop();
                        } else if (tab.getPosition() == 1) {
                            bestNetFragment.setScrollToTop();
                        } else {
                            handicapFragment.setScrollToTop();
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // -1 is the value mPage keeps when no page was given, so best net (index 1) is the
            // default.
            if (mPage == -1) {
                viewpager.setCurrentItem(1);
            } else {
                viewpager.setCurrentItem(mPage);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Puts back the resize mode changed in fragmentGettingStarted and shows the tabs
        // immediately, then takes its return value from BaseFragment.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        AppMainTabActivity.showTabs();
        return super.onBackPressed();
    }
    //endregion Khoi tao view

    //region class adapter
    /**
     * Class adapter xử lý cho tablayout xem bảng xếp hạng
     */
    private class TabPageAdapter extends BaseTabLayoutPagerAdapter {

        TabPageAdapter(FragmentManager fm) {
            super(fm);
        }
    }

    //endregion class adapter
}
