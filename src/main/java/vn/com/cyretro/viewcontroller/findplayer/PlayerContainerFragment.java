/*
 * Hosts a two-page pager (a search page and a play-schedule page) under a tab strip, with a back
 * icon and a create-schedule button in the header. fragmentGettingStarted binds the views, but the
 * pager and tabs are built only after the slide_in_right enter animation ends. At that point
 * initViewPager sets the adapter first, then initTabLayout creates the tabs and fills their custom
 * views. The page listener restyles the two tab labels on each selection. The schedule page
 * reports a count through showNotifyNumberSchedule, which drives the badge on the second tab.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class PlayerContainerFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitleName)
    CustomTextView tvTitleName;
    @BindView(R.id.menu_right_container)
    LinearLayout menuRightContainer;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.coursePager)
    MISAViewPager coursePager;
    @BindView(R.id.mFrame)
    LinearLayout mFrame;

    /**
     * Created in initViewPager, so it stays null until the enter animation has finished.
     */
    private PartnerViewPagerAdapter pagerAdapter;
    /**
     * initTabLayout looks these up inside the tab custom views, so they are null before it runs;
     * tvNoteChat is the count badge on the second tab.
     */
    private TextView tvTabSearch, tvTabSchedule, tvNoteChat;


    /**
     * Medium font loaded in initTabLayout and reused to mark whichever tab label is selected.
     */
    private Typeface tf;


    public PlayerContainerFragment() {
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, final int resAnimationID) {
        // With no animation resource, nothing is loaded here and this method never builds the
        // pager or tabs.
        if (resAnimationID <= 0)
            return super.onCreateAnimation(transit, enter, resAnimationID);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), resAnimationID);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    // Only the slide-in enter animation triggers setup, and the short delay runs
                    // it after the animation callback returns. The adapter must be set before
                    // initTabLayout, because setupWithViewPager creates the tabs from it.
                    if (resAnimationID == R.anim.slide_in_right) {
                        Log.d("playerdev", "animation finish");
                        new Handler().postDelayed(() -> {
                            initViewPager();
                            initTabLayout();
                        }, 5);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    public static PlayerContainerFragment newInstance() {
        PlayerContainerFragment fragment = new PlayerContainerFragment();
        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.activity_container_player;
    }

    /**
     * Starting on page 0 matches the black, medium-font search label that initTabLayout sets, and
     * the listener added here keeps the labels in step afterwards.
     */
    private void initViewPager() {
        try {
            pagerAdapter = new PartnerViewPagerAdapter(getFragmentManager(), getContext());
            coursePager.setAdapter(pagerAdapter);
            coursePager.setCurrentItem(0);
            coursePager.addOnPageChangeListener(onPageChangeListener);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * show or hide so luong messgae lich choi
     */
    public void showNotifyNumberSchedule(int number) {
        // A positive count shows on the badge, for example 3 shows "3"; zero or a negative count
        // hides the badge and clears its text. Before initTabLayout runs, the badge is unassigned,
        // so a call ends in the catch block.
        try {
            if (number > 0) {
                tvNoteChat.setVisibility(View.VISIBLE);
                tvNoteChat.setText(String.valueOf(number));
            } else {
                tvNoteChat.setVisibility(View.GONE);
                tvNoteChat.setText("");
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void initTabLayout() {
        try {
            // Tabs exist only after this call, one per adapter page, so getTabAt(0) and
            // getTabAt(1) are valid because the adapter reports exactly 2 pages.
            tabLayout.setupWithViewPager(coursePager);
            tabLayout.getTabAt(0).setCustomView(R.layout.item_tab_schedule);
            tabLayout.getTabAt(1).setCustomView(R.layout.item_tab_schedule);
            // Both tabs use the same layout, so the id tvTabSchedule gives each tab's label, while
            // the badge is taken only from the second tab.
            tvNoteChat = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tvNoteChat);
            tvTabSearch = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tvTabSchedule);
            tvTabSchedule = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tvTabSchedule);
            // The badge starts hidden until the schedule page reports a count.
            showNotifyNumberSchedule(0);
            tvTabSearch.setText(getString(R.string.search));
            tvTabSchedule.setText(getString(R.string.title_schedule));

            // The first tab starts in the selected style, black text in the medium font, to match
            // page 0 being current.
            tf = Typeface.createFromAsset(getActivity().getAssets(), "Roboto_Medium.ttf");
            tvTabSearch.setTypeface(tf);
            tvTabSearch.setTextColor(getResources().getColor(R.color.black));

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public void initView(View view) {
        try {
            // Binds the annotated fields and click handlers to the inflated view; initViewPager
            // and initTabLayout later rely on these fields.
            ButterKnife.bind(this, view);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void fragmentGettingStarted(View view) {
        initView(view);
        bindUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener
            = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            try {
                // Page 0 gives the search label the selected style. Any other position selects the
                // schedule label and also hides the soft keyboard.
                if (position == 0) {
                    tvTabSchedule.setTextColor(getResources().getColor(R.color.tab_unselected_color));
                    tvTabSearch.setTextColor(getResources().getColor(R.color.black));
                    tvTabSchedule.setTypeface(null, Typeface.NORMAL);
                    tvTabSearch.setTypeface(tf);
                } else {
                    GolfHCPCommon.hideSoftKeyboard(getActivity());
                    tvTabSearch.setTextColor(getResources().getColor(R.color.tab_unselected_color));
                    tvTabSchedule.setTextColor(getResources().getColor(R.color.black));
                    tvTabSearch.setTypeface(null, Typeface.NORMAL);
                    tvTabSchedule.setTypeface(tf);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    public void bindUI() {

    }


    @OnClick({R.id.ivBack, R.id.menu_right_container})
    public void onViewClicked(View view) {
        // Back closes this screen through the host activity; the header button opens the
        // create-schedule screen.
        switch (view.getId()) {
            case R.id.ivBack:
                mActivity.onBackPressed();
                break;
            case R.id.menu_right_container:
                createSchedule();
            default:
                break;
        }
    }

    /**
     * tao tao lich moi
     */
    private void createSchedule() {
        try {
            pushFragment(CreateScheduleFragment.newInstance());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }

    /**
     * Builds the page fragments and records the live ones by position in registeredFragments, so
     * getRegisteredFragment returns null for a page that is not currently instantiated.
     */
    private class PartnerViewPagerAdapter extends FragmentStatePagerAdapter {

        private Context context;
        private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        private PartnerViewPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int i) {
            // Runs each time a page fragment is created, so the analytics event is sent on every
            // creation. Page 1 is wired to showNotifyNumberSchedule so the count it reports
            // updates the badge. getCount is 2, so only indices 0 and 1 are normally requested.
            switch (i) {
                case 0: {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.kSearchPlaySchedule);
                    return FindCourseFragment.newInstance();
                }
                case 1: {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.kMyPlaySchedule);
                    PlayScheduleFragmentV2 playScheduleFragment = PlayScheduleFragmentV2.newInstance();
                    playScheduleFragment.setCallBackPlaySchedule(PlayerContainerFragment.this::showNotifyNumberSchedule);
                    return playScheduleFragment;
                }
                default:
                    return FindCourseFragment.newInstance();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so
            // all pages are rebuilt through getItem.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Records the fragment so it can be fetched by position; destroyItem removes the entry
            // again.
            registeredFragments.put(position, fragment);
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Parcelable saveState() {
            // Returning null gives the pager no saved adapter state to restore.
            return null;
        }
    }


}
