/*
 * Hosts a two-page ViewPager with a recent-courses page (RecentFragment) and a map page
 * (MapFragment), plus tab headers, a search entry and a back arrow. fragmentGettingStarted binds
 * the views, registers this instance on NewAllCourseFragment's static listeners, and styles the
 * headers from AppMainTabActivity.isHasFavouriteCourse. It then posts initViewPager 350 ms later,
 * which builds the adapter and lets checkCurrentFragment pick the starting page from the
 * connection state and the local database. Header clicks and page changes both go through
 * checkFragment and changeTextStyle to keep the header styling in step with the pager. A first-run
 * tutorial is started from onCreateView or after the slide-in enter animation, and onDestroy
 * clears the static listeners only if they still point at this instance.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.map.MapFragment;

/**
 * Container screen with the recent and nearby course tabs
 *
 */
public class CourseContainerFragment extends BaseFragment
        implements NewAllCourseFragment.IAllowPopFragment,
        NewAllCourseFragment.INewSearchStateRetainable, RecentFragment.IRecentTab {
    private static final String TAB_POSITION = "TAB_POSITION";
    /**
     * Bundle key for the root view flag. newInstance(boolean) and setRootView write it, and
     * onCreate reads it back.
     */
    private static final String IS_ROOT_VIEW = "IS_ROOT_VIEW";
    private ViewPager mTabPager;
    private CoursePagerAdapter mCoursePagerAdapter;
    /**
     * Map page created in initViewPager and stored in the adapter at position 1.
     */
    private MapFragment mapFragment;
    private double lat = 0.0;
    private double lng = 0.0;
    /**
     * Pager index of the chosen tab, using CourseDefaultTabEnum values. onCreate sets it to
     * recent, fragmentGettingStarted replaces it from the favourite course flag, and tab clicks
     * and page changes update it.
     */
    private int mDefaultTabPosition;
    /**
     * Set by NewAllCourseFragment through IAllowPopFragment. onBackPressed returns it only when
     * the current page is neither 0 nor 1.
     */
    private boolean isNotAllowPopFragment;
    private LinearLayout lnSearchCourse;
    /**
     * mSearchKeyword is filled by setSearchKeyWord, which NewAllCourseFragment reaches through the
     * static retainable listener.
     */
    private String mSearchKeyword, mRecentKeyword, mNearbyKeyword;
    public static final String CURENT_TAB = "CurrentTab";
    public static final String SEARCH_KEY = "SearchKey";
    public static final String RECENT_KEY = "RecentKey";
    public static final String NEARBY_KEY = "NearbyKey";
    public static final String DEFAULT_TAG = CourseContainerFragment.class.getName() + ".defaultTabTag";
    private TextView tvTabRecent;
    private LinearLayout lnProgressTop;
    private TextView tvTabNearby;
    private LinearLayout lnTabRecentContainer;
    private RelativeLayout lnTabNearbyContainer;
    /**
     * When true, initToolBar hides the back arrow. The value lives in this field and, where
     * possible, in the arguments bundle.
     */
    private boolean isRootView;

    LinearLayout clearTextButton;
    ImageView ivBack;
    LinearLayout lnSeachGoler;

    /**
     * Static, so it is not tied to one instance. Whatever is stored here gets
     * onBackPressedOnPagerFragment(true) on every back press handled by this fragment, and this
     * class never resets it.
     */
    public static IOnBackPressed listenerOnBackPressed;

    /**
     * tab default
     *
     */
    public enum CourseDefaultTabEnum {
        RECENT_TAB(0),
        NEARBY_TAB(1),
        SEARCH_TAB(2);

        private int value;

        CourseDefaultTabEnum(int tabPosition) {
            value = tabPosition;
        }

        public int getValue() {
            return value;
        }

    }

    /**
     * create fragment
     *
     * @param moveToNearbyTab true if shown as root view (back button hidden)
     */

    public static CourseContainerFragment newInstance(boolean moveToNearbyTab) {
        // The root view flag is also kept in the arguments bundle, so a fragment recreated by the
        // system restores it in onCreate.
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_ROOT_VIEW, moveToNearbyTab);
        CourseContainerFragment instance = new CourseContainerFragment();
        // setRootView runs before setArguments, so getArguments is still null inside it and only
        // the field is set. The bundle written above is what survives recreation.
        instance.setRootView(moveToNearbyTab);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Returns a fragment with no arguments, so onCreate leaves isRootView false and the back arrow
     * is shown.
     */
    public static CourseContainerFragment newInstance(int tabPosition) {
        CourseContainerFragment instance = new CourseContainerFragment();
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Recent is the starting default. fragmentGettingStarted overrides it once the view
        // exists.
        mDefaultTabPosition = CourseDefaultTabEnum.RECENT_TAB.getValue();
        // The flag is read only if the arguments contain it. Otherwise the field keeps its current
        // value, false for a fresh instance.
        if (getArguments() != null && getArguments().containsKey(IS_ROOT_VIEW)) {
            isRootView = getArguments().getBoolean(IS_ROOT_VIEW);
        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the base class already holds a root view, the tutorial is offered here. Otherwise
        // onCreateAnimation offers it after the slide-in animation ends.
        if (mRootview != null) {
            onShowCaseView();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Binds the views of the inflated layout, wires the header and toolbar listeners, and
     * schedules the pager setup. Any exception is passed to GolfHCPCommon.handleException, and the
     * remaining steps are skipped.
     */
    @Override
    public void fragmentGettingStarted(View mRootView) {
        try {
            mTabPager = (ViewPager) mRootView.findViewById(R.id.coursePager);
            tvTabRecent = (TextView) mRootView.findViewById(R.id.tvTabRecentCourse);
            tvTabNearby = (TextView) mRootView.findViewById(R.id.tvTabNearbyCourse);
            lnTabRecentContainer = (LinearLayout) mRootView.findViewById(R.id.lnTabRecentCourseContainer);
            lnTabNearbyContainer = (RelativeLayout) mRootView.findViewById(R.id.lnTabNearbyCourseContainer);
            tvTabRecent.setOnClickListener(click_change_tab);
            tvTabNearby.setOnClickListener(click_change_tab);
            lnSearchCourse = (LinearLayout) mRootView.findViewById(R.id.lnSearchCourse);
            titleBar = (GolfHCPTitleBar) mRootView.findViewById(R.id.titleBar);
            lnSeachGoler = (LinearLayout) mRootView.findViewById(R.id.lnSeachGoler);
            clearTextButton = (LinearLayout) mRootView.findViewById(R.id.clear_text_button);
            ivBack = (ImageView) mRootView.findViewById(R.id.ivBack);
            lnProgressTop = (LinearLayout) mRootView.findViewById(R.id.lnProgressTop);
            // set listener for fragment
            NewAllCourseFragment.listenerAllowPopFragment = this;
            // Both statics point at this instance until onDestroy clears them. Through them,
            // NewAllCourseFragment reports its pop permission and search keyword back here.
            NewAllCourseFragment.listenerSearchStateRetainable = this;
            // With favourite courses the recent header (0) is styled as active, otherwise the
            // nearby header (1). Only the headers change here because the pager has no adapter
            // yet.
            if (AppMainTabActivity.isHasFavouriteCourse) {
                mDefaultTabPosition = 0;
            }else{
                mDefaultTabPosition = 1;
            }
            checkFragment(mDefaultTabPosition);
            /** setup viewpager */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 350 ms later on the thread that created the Handler. Until then
                    // mCoursePagerAdapter is null and the pager has no pages.
                    initViewPager();
                }
            }, 350);
            // Runs right away, before the delayed pager setup.
            initToolBar();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        // Keeps the app's tab bar visible while this screen is shown.
        return GolfHCPEnum.ConfigShowTabBarEnum.SHOW;
    }

    @Override
    public boolean onBackPressed() {
        GolfHCPCommon.hideSoftKeyboard(getActivity());
        // The static listener is notified on every back press, before the page check.
        if (listenerOnBackPressed != null) {
            listenerOnBackPressed.onBackPressedOnPagerFragment(true);
        }
        // Returns false while page 0 or 1 is current. Any other page returns isNotAllowPopFragment
        // after calling onDestroyView on the registered map page.
        if (mTabPager.getCurrentItem() == CourseDefaultTabEnum.RECENT_TAB.getValue()
                || mTabPager.getCurrentItem() == CourseDefaultTabEnum.NEARBY_TAB.getValue()) {
            return false;
        } else {
            ((MapFragment) mCoursePagerAdapter.getRegisteredFragment(1)).onDestroyView();
            return isNotAllowPopFragment;
        }
    }

    @Override
    public void setNotAllowPopFragment(boolean notAllowPopFragment) {
        // Called by NewAllCourseFragment through the static listener registered in
        // fragmentGettingStarted.
        isNotAllowPopFragment = notAllowPopFragment;
    }

    @Override
    public boolean getNotAllowPopFragment() {
        return isNotAllowPopFragment;
    }

    /**
     * set up toolbar
     *
     */
    private void initToolBar() {
        try {
            ivBack.setOnClickListener(this::onClick);
            lnSeachGoler.setOnClickListener(onSearchCourseListener);
            // Root screens hide the back arrow. isRootView comes from newInstance, onCreate or
            // setRootView.
            if (isRootView) {
                ivBack.setVisibility(View.GONE);
            } else {
                ivBack.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onClick(View view) {
        mActivity.onBackPressed();
    }


    /**
     * store keyword state in recent fragment
     *
     */
    @Override
    public void setSearchKeyWord(String keyWord) {
        mSearchKeyword = keyWord;
    }

    /**
     * delegate for request permission
     *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to index 1, the map page. getItem reads it from the
        // adapter's SparseArray, so initViewPager must have run first.
        Fragment mapFragment = mCoursePagerAdapter.getItem(1);
        mapFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * get last known location from gps, network or passive provider
     *
     */
    private void getCurrentLocation() {
        try {
            Location locNet = null;
            LocationManager locationManager;
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            // check permission
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locNet = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (locNet != null) {
                updateMyLocation(locNet);
                return;
            }
            locNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (locNet != null) {
                updateMyLocation(locNet);
                return;
            }
            locNet = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (locNet != null) {
                updateMyLocation(locNet);
                return;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void updateMyLocation(Location loc) {
        try {
            lat = loc.getLatitude();
            lng = loc.getLongitude();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * build tab
     *
     */
    private void initViewPager() {
        try {
            // Pages are managed by getFragmentManager(), the manager this fragment itself belongs
            // to, rather than a child manager.
            mCoursePagerAdapter = new CoursePagerAdapter(getFragmentManager(), getActivity());
            Bundle argRecent = new Bundle();
            argRecent.putString(RECENT_KEY, mRecentKeyword);
            RecentFragment recentFragment = RecentFragment.newInstance();
            // RecentFragment gets this container as its IRecentTab and shares lnProgressTop as its
            // progress indicator.
            recentFragment.setiRecentTab(this);
            recentFragment.setProgress(lnProgressTop);
            // Pages are registered under fixed keys 0 and 1 before setAdapter, so the pager sees
            // two pages on its first query.
            mCoursePagerAdapter.addFragment(recentFragment, 0);

            mapFragment = MapFragment.newInstance(MISAEntityState.VIEW);
            mCoursePagerAdapter.addFragment(mapFragment, 1);

            mTabPager.setAdapter(mCoursePagerAdapter);
            // From here on, page changes drive the header styling through onPage_Change.
            mTabPager.setOnPageChangeListener(onPage_Change);
            // Must follow setAdapter, so that setCurrentItem has pages to move to.
            checkCurrentFragment();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * select the starting tab, falling back to offline data without connection
     *
     */
    private void checkCurrentFragment() {
        try {
            // Online, favourites pick page 0 and otherwise page 1. Offline, a toast is shown and
            // the page depends on the local database. For example, three stored recent courses
            // give page 0, and none gives page 1.
            if (GolfHCPCommon.checkConnection(getActivity())) {
                if (AppMainTabActivity.isHasFavouriteCourse) {
                    mTabPager.setCurrentItem(0);
                } else {
                    mTabPager.setCurrentItem(1);
                }
            } else {
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.offline_data), true);
                if (loadCoursesFromDB()) {
                    mTabPager.setCurrentItem(0);
                } else {
                    mTabPager.setCurrentItem(1);
                }
                // Headers are restyled explicitly on the offline branch. The online branch uses
                // the same favourite flag as fragmentGettingStarted, so the headers already match.
                checkFragment(mTabPager.getCurrentItem());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * check the recent courses stored locally for the current golfer
     *
     * @return true if a recent course is stored, false otherwise or on error
     */
    private boolean loadCoursesFromDB() {
        // A new database helper is created on each call. The golfer ID comes from the cached
        // preferences, and any exception while reading counts as no stored courses.
        GolfHCPDatabase database = new GolfHCPDatabase(GolfHCPApplication.getContext());
        int size;
        try {
            size = database.getRecentCourses(GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID()).size();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return false;
        }
        // A size of 0 means no recent course is stored, which sends checkCurrentFragment to the
        // nearby page.
        return size != 0;
    }


    /**
     * listen click on search group
     */
    private View.OnClickListener onSearchCourseListener = new View.OnClickListener() {
        @Override
        public void onClick(@NonNull View view) {
            try {
                GolfHCPCommon.enableView(view);
                Bundle args = new Bundle();
                args.putString(SEARCH_KEY, mSearchKeyword);
                // Opens NewAllCourseFragment through the activity. That screen reports its keyword
                // and pop permission back through the static listeners set in
                // fragmentGettingStarted.
                mActivity.addFragment(NewAllCourseFragment.newInstance());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * listen click on toolbar
     */
    private View.OnClickListener onClickToobar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.ivBack:
                        mActivity.popFragments();
                        break;
                    case R.id.lnSeachGoler:
                        mActivity.pushFragment(NewAllCourseFragment.newInstance());
                        break;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };


    /**
     * A header click moves the pager, restyles the headers and logs an analytics event. Moving to
     * a different page also fires onPageSelected, which restyles through checkFragment. The
     * tvTabSearch case only logs an event, and fragmentGettingStarted attaches this listener only
     * to the recent and nearby headers.
     */
    private View.OnClickListener click_change_tab = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.tvTabRecentCourse:
                        mDefaultTabPosition = CourseDefaultTabEnum.RECENT_TAB.getValue();
                        mTabPager.setCurrentItem(0);
                        changeTextStyle(CourseDefaultTabEnum.RECENT_TAB.getValue());
                        GolfHCPCommon.analysticFunction(FireBaseConstant.EnterScore_RecentCourse);
                        break;
                    case R.id.tvTabNearbyCourse:
                        mDefaultTabPosition = CourseDefaultTabEnum.NEARBY_TAB.getValue();
                        mTabPager.setCurrentItem(1);
                        changeTextStyle(CourseDefaultTabEnum.NEARBY_TAB.getValue());
                        GolfHCPCommon.analysticFunction(FireBaseConstant.EnterScore_NearbyCourse);
                        break;
                    case R.id.tvTabSearch:
                        GolfHCPCommon.analysticFunction(FireBaseConstant.EnterScore_FilterCourse);
                        break;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Any position other than recent, including 2, styles the nearby header as active. The active
     * header is black and the other is black_85.
     */
    private void changeTextStyle(int position) {
        try {
            if (position == CourseDefaultTabEnum.RECENT_TAB.getValue()) {
                tvTabRecent.setTextColor(getResources().getColor(R.color.black));
                tvTabNearby.setTextColor(getResources().getColor(R.color.black_85));
            } else {
                tvTabRecent.setTextColor(getResources().getColor(R.color.black_85));
                tvTabNearby.setTextColor(getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * custom viewpager adapter
     *
     */
    private class CoursePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. It holds the fragments from addFragment and is overwritten by
         * instantiateItem with the instance the base class returns. getItem, getCount and
         * getRegisteredFragment all read from it.
         */
        private SparseArray<Fragment> registeredFragments;
        private Context context;

        public CoursePagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            registeredFragments = new SparseArray<Fragment>();
            this.context = context;

        }

        @Override
        public Fragment getItem(int position) {
            return registeredFragments.get(position);
        }

        @Override
        public int getCount() {
            return registeredFragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the restored or newly created fragment for this position.
            // Storing it means later lookups by position get the instance the pager is showing.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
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

        public void addFragment(Fragment fragment, int number) {
            // SparseArray.append is cheapest when keys rise, as with initViewPager's 0 then 1. A
            // smaller key still ends up in sorted order.
            registeredFragments.append(number, fragment);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are rebuilt.
            return POSITION_NONE;
        }
    }

    /**
     * listener viewpager change
     */
    private ViewPager.OnPageChangeListener onPage_Change = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            try {
                // Swipes and programmatic moves both record the new page and restyle the headers.
                // The soft keyboard is closed on each change.
                mDefaultTabPosition = position;
                checkFragment(mTabPager.getCurrentItem());
                GolfHCPCommon.hideSoftKeyboard(getActivity());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float position_offset, int position_offset_pixels) {
        }


    };

    /**
     * handle check change fragment
     *
     * @param position current fragment on viewpager
     */
    public void checkFragment(int position) {
        try {
            // Pages 0 and 1 set the selection state, bold type and colours of both headers. Page 2
            // only clears both selections and leaves type and colours as they were, and any other
            // value changes nothing. The method is public, and fragmentGettingStarted also calls
            // it before the pager has an adapter.
            switch (position) {
                case 0:
                    lnTabRecentContainer.setSelected(true);
                    lnTabNearbyContainer.setSelected(false);
                    tvTabRecent.setTypeface(null, Typeface.BOLD);
                    tvTabNearby.setTypeface(null, Typeface.NORMAL);
                    changeTextStyle(CourseDefaultTabEnum.RECENT_TAB.getValue());
                    break;
                case 1:
                    lnTabRecentContainer.setSelected(false);
                    lnTabNearbyContainer.setSelected(true);
                    tvTabRecent.setTypeface(null, Typeface.NORMAL);
                    tvTabNearby.setTypeface(null, Typeface.BOLD);
                    changeTextStyle(CourseDefaultTabEnum.NEARBY_TAB.getValue());
                    break;
                case 2:
                    lnTabRecentContainer.setSelected(false);
                    lnTabNearbyContainer.setSelected(false);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        // Layout id that supplies coursePager, the tab headers and the toolbar views looked up in
        // fragmentGettingStarted.
        return R.layout.fragment_course_container;
    }

    @Nullable
    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       final int resAnimationID) {
        // An id of zero or less means no custom animation. The default path is used, and no
        // tutorial is triggered from here.
        if(resAnimationID <= 0){
            return super.onCreateAnimation(transit,enter,resAnimationID);
        }
        Animation anim = AnimationUtils.loadAnimation(getActivity(), resAnimationID);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    if (mRootview != null) {
                        // lnProgressTop is also looked up in fragmentGettingStarted, before
                        // initViewPager passes it to RecentFragment.
                        lnProgressTop = (LinearLayout) mRootview.findViewById(R.id.lnProgressTop);
                    }

                    // Only the slide_in_right enter animation starts the tutorial, posted 5 ms
                    // after the animation ends. Exceptions inside the posted task are handled
                    // there, since the outer catch has already returned.
                    if (resAnimationID == R.anim.slide_in_right) {
                        //Animation finish
                        Log.d("CourseContainerFragment","animation finish");
                        new Handler().postDelayed(() -> {
                            try {
                                onShowCaseView();
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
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
        return anim;
    }

    public void onShowCaseView() {
        try {
            // The tutorial runs only while the cached IsFirstRun flag is true. It defaults to true
            // when nothing is stored.
            boolean isFirstRun = MISACache.getInstance().getBoolean("IsFirstRun", true);
            if (isFirstRun) {
                // Two steps in order: the recent header first, then the nearby header. Each step
                // is dismissed by touch or by the skip text.
                CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(mActivity);
                MaterialShowcaseView showcaseView = new MaterialShowcaseView.Builder(mActivity)
                        .setTarget(lnTabRecentContainer)
                        .setContentAlign(Gravity.LEFT | Gravity.CENTER_VERTICAL)
                        .setImagePosition(ImageType.TOP_LEFT)
                        .setContentText(getString(R.string.caseview_all_course_just_play))
                        .setDismissOnTouch(true)
                        .setDismissText(getString(R.string.skip))
                        .withRectangleShape(false)
                        .setShapePaddingOut(4)
                        .setNoPageText("6/22")
                        .setPaddingImage(0, 0, 0, 0)
                        .setImageRotation(-30f)
                        .setPaddingContent(20, 0, 20, 0)
                        .build();
                sequence.addSequenceItem(showcaseView);
                sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                    @Override
                    public void onDismiss(MaterialShowcaseView itemView, int position) {
                        if (itemView.getContentText().equalsIgnoreCase(getString(R.string.caseview_all_course_just_play))) {

                        } else if (itemView.getContentText().equalsIgnoreCase(getString(R.string.casevew_course_nearest))) {

                        }
                    }

                    @Override
                    public void onIgnore(MaterialShowcaseView itemView) {

                    }

                    @Override
                    public void onFinish(MaterialShowcaseView itemView) {

                    }
                });
                MaterialShowcaseView showcaseViewFiftyOne = new MaterialShowcaseView.Builder(mActivity)
                        .setTarget(lnTabNearbyContainer)
                        .setContentAlign(Gravity.CENTER)
                        .setImagePosition(ImageType.TOP_CENTER)
                        .setContentText(getString(R.string.casevew_course_nearest))
                        .setDismissOnTouch(true)
                        .setDismissText(getString(R.string.skip))
                        .withRectangleShape(false)
                        .setShapePaddingOut(4)
                        .setNoPageText("7/22")
                        .setPaddingImage(0, 0, 0, 0)
                        .setPaddingContent(20, 0, 20, 0)
                        .build();
                sequence.addSequenceItem(showcaseViewFiftyOne);
                // Both steps are added before start, so the sequence shows them in the order they
                // were added.
                sequence.start();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Cleared only if still pointing at this instance, so a newer container that registered
        // later keeps its listener.
        if (NewAllCourseFragment.listenerAllowPopFragment == this) {
            NewAllCourseFragment.listenerAllowPopFragment = null;
        }
        if (NewAllCourseFragment.listenerSearchStateRetainable == this) {
            NewAllCourseFragment.listenerSearchStateRetainable = null;
        }
        super.onDestroy();
    }

    @Override
    public void autoLoadMapFragment() {

    }

    /**
     * Updates the field and, when arguments already exist, the bundle too, so a recreated fragment
     * restores the new value in onCreate. When called before setArguments, as in newInstance, it
     * sets only the field.
     */
    public void setRootView(boolean rootView){
        isRootView = rootView;
        if (getArguments() != null) {
            getArguments().putBoolean(IS_ROOT_VIEW, rootView);
        }
    }
}
