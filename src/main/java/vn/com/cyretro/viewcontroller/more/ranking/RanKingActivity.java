/*
 * Shows three ranking lists (best gross, best net and handicap) as swipeable pages under a tab
 * strip, and opens on the second page. initView finds the header views, fills the update label
 * with yesterday's date, wires the back and info buttons, and then calls setupTabLayout.
 * setupTabLayout builds the pager adapter from three fragments, links the tab strip to the pager,
 * and keeps the fragments in fields so that a re-tapped tab can scroll its own list to the top.
 * Each setup method and listener catches exceptions and passes them to
 * GolfHCPCommon.handleException instead of throwing them.
 */
package vn.com.cyretro.viewcontroller.more.ranking;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseTabLayoutPagerAdapter;
import vn.com.cyretro.control.CustomTabLayoutV2;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;

public class RanKingActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    CustomTabLayoutV2 tabRanking;
    ViewPager viewpager;
    private ImageView ivInfo;
    private ImageView ivBack;


    /**
     * These fields are set in setupTabLayout and read by onTabReselected, so they stay null until
     * setupTabLayout has run.
     */
    private RanKingFragment bestGrossFragment;
    private RanKingNetFragment bestNetFragment;
    private RanKingHandicapFragment handicapFragment;
    TextView tvUpdate;

    @Override
    public int getLayout() {
        return R.layout.activity_ranking;
    }

    @Override
    public void initView() {
        try {
            tvUpdate = findViewById(R.id.tvUpdate);
            tabRanking = findViewById(R.id.tabCharts);
            viewpager = findViewById(R.id.viewpager);
            ivInfo = findViewById(R.id.ivInfo);
            ivBack = findViewById(R.id.ivBack);
            // The format string takes one argument: the day from GolfHCPCommon.getYesterDay,
            // formatted with the R.string.date_format pattern.
            tvUpdate.setText(String.format(getString(R.string.update_ranking), GolfHCPDateHelper.getFormattedDate(GolfHCPCommon.getYesterDay(), getString(R.string.date_format))));

            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            ivInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Calling overridePendingTransition right after startActivity makes the
                        // info screen slide in from the right while this screen slides out to the
                        // left.
                        startActivity(new Intent(RanKingActivity.this, InfoRankingActivity.class));
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            viewpager.addOnPageChangeListener(this);
            // This call comes last because it uses viewpager and tabRanking, which are only found
            // above.
            setupTabLayout();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Thiết lập tablayout xem bảng xếp hạng
     */

    private void setupTabLayout() {
        try {
            TabPageAdapter adapter = new TabPageAdapter(getSupportFragmentManager());
            bestGrossFragment = RanKingFragment.newInstance(this);
            bestNetFragment = RanKingNetFragment.newInstance(this);
            handicapFragment = RanKingHandicapFragment.newInstance(this);
            // The order of the addFragment calls fixes the page positions: 0 is best gross, 1 is
            // best net and 2 is handicap. Both onTabReselected and setCurrentItem(1) depend on
            // this order.
            adapter.addFragment(bestGrossFragment, getString(R.string.charts_best_gross));
            adapter.addFragment(bestNetFragment, getString(R.string.charts_best_net));
            adapter.addFragment(handicapFragment, getString(R.string.charts_handicap));

            viewpager.setAdapter(adapter);
            // The offscreen limit equals the page count (3), so every page is kept once it is
            // created and switching tabs does not rebuild any of them.
            viewpager.setOffscreenPageLimit(adapter.getCount());
            tabRanking.setupWithViewPager(viewpager);
            // Selecting a tab hides the soft keyboard. Tapping the tab that is already selected
            // scrolls that page's list back to the top.
            tabRanking.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        GolfHCPCommon.hideSoftKeyboard(RanKingActivity.this);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    try {
                        // Positions 0 and 1 map to gross and net. Any other position, which in
                        // practice is 2, goes to handicap.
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
            // Opens on best net (index 1) and animates the scroll to it.
            viewpager.setCurrentItem(1, true);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void bindUI() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Class adapter xử lý cho tablayout xem bảng xếp hạng
     */
    private class TabPageAdapter extends BaseTabLayoutPagerAdapter {

        TabPageAdapter(FragmentManager fm) {
            super(fm);
        }
    }


}
