/*
 * Hosts a two-page ViewPager under a pair of tab labels: page 0 is an AllCourseFragment and page 1
 * is a MapFragmentV3, both created from the selected course. fragmentGettingStarted binds the
 * views and styles the default tab at once, but builds the pager only 350 ms later, so
 * mCoursePagerAdapter and mapFragment are null until that delayed runnable has run. Tab clicks
 * move the pager, and the pager's page-change callback restyles the tabs through checkFragment,
 * with mDefaultTabPosition following the chosen page. The fragment registers on EventBus in
 * onCreate and unregisters in onDestroy, and passes each EventSaveCaddieCourse on to its
 * IChooseCourse listener.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.event.EventSaveCaddieCourse;
import vn.com.cyretro.event.IChooseCourse;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.caddie.AllCourseFragment;
import vn.com.cyretro.interfaces.ISearchCourse;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.map.MapFragmentV3;

public class CourseContainerFragmentV2 extends BaseFragment {
    /**
     * TAB_POSITION : định nghĩa key lưu current_tab.
     */
    private static final String TAB_POSITION = "TAB_POSITION";
    public static final String CURENT_TAB = "CurrentTab";
    private Course selectedCourse;
    private boolean isRootView;
    public static final String DEFAULT_TAG = "vn.com.cyretro.viewcontroller.golf.CourseContainerFragment.defaultTabTag";
    private CoursePagerAdapter mCoursePagerAdapter;
    private ViewPager mTabPager;
    /**
     * Index of the page being shown; onCreate starts it at RECENT_TAB, and both tab clicks and
     * page-change callbacks overwrite it, so it follows the pager rather than staying a fixed
     * default.
     */
    private int mDefaultTabPosition;
    private TextView tvTabRecent;
    private TextView tvTabNearby;
    private LinearLayout lnTabRecentContainer;
    private RelativeLayout lnTabNearbyContainer;
    private LinearLayout lnSearchCourse;
    /**
     * Called when the search row is tapped; the one-argument newInstance never sets it, and while
     * it is null a tap on the search row does nothing.
     */
    private ISearchCourse searchCourseListener;
    LinearLayout clearTextButton;
    /**
     * Not assigned anywhere in this class, so it keeps the boolean default false; onBackPressed
     * returns it when the pager is on a page other than 0 or 1.
     */
    private boolean isNotAllowPopFragment;
    private MapFragmentV3 mapFragment;

    public final static String RECENT_KEY = "RecentKey";
    public final static String NEARBY_KEY = "NearbyKey";
    public final static String SEARCH_KEY = "SearchKey";

    /**
     * Receives onSaveCourse when an EventSaveCaddieCourse is posted; onEvent checks it for null
     * first, so a fragment built without a listener ignores the event.
     */
    private IChooseCourse listener;

    public void setListener(IChooseCourse listener) {
        this.listener = listener;
    }


    /**
     * Creates the fragment with an empty argument bundle and only the root-view flag set;
     * selectedCourse and both listeners stay null, so both pages are later created with a null
     * course.
     */
    public static CourseContainerFragmentV2 newInstance(boolean onlyWatch) {
        Bundle bundle = new Bundle();
        CourseContainerFragmentV2 fragment = new CourseContainerFragmentV2();
        fragment.setRootView(onlyWatch);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The course and both callbacks are set as plain fields, not in the argument bundle, so a
     * fragment re-created by the system from saved state comes back without them.
     */
    public static CourseContainerFragmentV2 newInstance(Course course, IChooseCourse listener,
                                                        ISearchCourse searchListener) {
        CourseContainerFragmentV2 fragment = new CourseContainerFragmentV2();
        fragment.setSelectedCourse(course);
        fragment.setSearchCourseListener(searchListener);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The default page is set before super.onCreate, so when fragmentGettingStarted later
        // calls checkFragment it styles the RECENT tab (0) as selected.
        mDefaultTabPosition = CourseDefaultTabEnum.RECENT_TAB.getValue();
        // This registration is paired with the unregister in onDestroy; tying it to onCreate and
        // onDestroy keeps the subscription in place while the view is destroyed and rebuilt.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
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
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mRootview = this.mRootview;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setSearchCourseListener(ISearchCourse searchCourseListener) {
        this.searchCourseListener = searchCourseListener;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int resAnimationID) {
        // A non-positive animation id means no custom animation was requested, so the base class
        // decides.
        if (resAnimationID <= 0) {
            return super.onCreateAnimation(transit, enter, resAnimationID);
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(), resAnimationID);

        // Any exception thrown inside the end callback goes to MISACommon.handleException instead
        // of propagating into the animation framework.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    if (resAnimationID == R.anim.slide_in_right) {
                        Log.d("truonglv", "animation finish");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 5);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        return animation;
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.SHOW;
    }

    @Override
    public void fragmentGettingStarted(View viewDetail) {
        try {
            mTabPager = (ViewPager) viewDetail.findViewById(R.id.coursePager);
            tvTabRecent = (TextView) viewDetail.findViewById(R.id.tvTabRecentCourse);
            tvTabNearby = (TextView) viewDetail.findViewById(R.id.tvTabNearbyCourse);
            lnTabRecentContainer = (LinearLayout) viewDetail.findViewById(R.id.lnTabRecentCourseContainer);
            lnTabNearbyContainer = (RelativeLayout) viewDetail.findViewById(R.id.lnTabNearbyCourseContainer);
            lnSearchCourse = (LinearLayout) viewDetail.findViewById(R.id.lnSearchCourse);
            titleBar = (GolfHCPTitleBar) viewDetail.findViewById(R.id.titleBar);
            clearTextButton = (LinearLayout) viewDetail.findViewById(R.id.clear_text_button);
            tvTabRecent.setOnClickListener(click_change_tab);
            tvTabNearby.setOnClickListener(click_change_tab);
            lnSearchCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (searchCourseListener != null) {
                        searchCourseListener.onSearchCourse();
                    }
                }
            });
            // Styles the tab labels right away, before the pager exists, so the header already
            // shows the default tab while the delayed pager build is pending.
            checkFragment(mDefaultTabPosition);
            // Pager is built after a short delay
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    initViewPager();

                }
            }, 350);
            initToolBar();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void initViewPager() {
        // Create an adapter that knows which coursePager will be shown
        try {
            // This uses getChildFragmentManager(), so the page fragments are owned by this
            // container and go away with its view.
            mCoursePagerAdapter = new CoursePagerAdapter(getChildFragmentManager(), getActivity());
            Bundle bundleRecent = new Bundle();

            // Pages are added by explicit key into the adapter's SparseArray; getCount is that
            // array's size, so these two adds make the pager two pages long, with the list at 0
            // and the map at 1.
            AllCourseFragment allCoursePage = AllCourseFragment.newInstance(selectedCourse);

            mCoursePagerAdapter.addFragment(allCoursePage, 0);
            // The map page is also kept in mapFragment, alongside its entry in the adapter.
            mapFragment = MapFragmentV3.newInstance(selectedCourse, MISAEntityState.VIEW);
            mCoursePagerAdapter.addFragment(mapFragment, 1);

            // The adapter is attached only after both pages are added, because the pager asks for
            // getCount and getItem as soon as an adapter is set.
            mTabPager.setAdapter(mCoursePagerAdapter);

            // Swipes go through onPage_Change, which keeps mDefaultTabPosition and the tab styling
            // in step with the visible page.
            mTabPager.setOnPageChangeListener(onPage_Change);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_course_container_v2;
    }

    /***
     * Enum khai báo tab hiển thị lần đầu
     *
     */
    public enum CourseDefaultTabEnum {
        /**
         * SEARCH_TAB (2) has no page in the pager; checkFragment's case 2 only clears both tab
         * selections.
         */
        RECENT_TAB(0), NEARBY_TAB(1), SEARCH_TAB(2);

        private int value;

        CourseDefaultTabEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * One SparseArray serves both as the page list filled by addFragment and as the record of
     * instantiated fragments: instantiateItem stores the fragment the manager returns under its
     * position and destroyItem removes that key, so getCount, getItem and getRegisteredFragment
     * all read its current contents.
     */
    private class CoursePagerAdapter extends FragmentStatePagerAdapter {

        private Context context;
        private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        public CoursePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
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

        public void addFragment(Fragment fgm, int position) {
            // SparseArray.append is the fast path for keys added in ascending order; a key added
            // out of order is still stored sorted.
            registeredFragments.append(position, fgm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed on
            // notifyDataSetChanged, so pages are rebuilt rather than kept.
            return POSITION_NONE;
        }

    }

    /**
     * Only RECENT_TAB is tested, so any other value, SEARCH_TAB included, takes the else branch;
     * for example 1 gives the recent label black_85 and the nearby label black, while 0 gives the
     * reverse.
     */
    private void changeTextStyle(int curentCenter) {
        try {
            if (curentCenter == CourseDefaultTabEnum.RECENT_TAB.getValue()) {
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

    private void onClick(View view) {
        mActivity.onBackPressed();
    }

    /**
     * hàm kiểm tra phần tử fragment
     *
     */
    public void checkFragment(int currentFragment) {
        switch (currentFragment) {
            case 0:// fragment thứ 1
                try {
                    lnTabRecentContainer.setSelected(true);
                    lnTabNearbyContainer.setSelected(false);
                    tvTabRecent.setTypeface(null, Typeface.BOLD);
                    tvTabNearby.setTypeface(null, Typeface.NORMAL);
                    changeTextStyle(CourseDefaultTabEnum.RECENT_TAB.getValue());
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                break;
            case 1:// fragment thứ 2
                try {
                    lnTabRecentContainer.setSelected(false);
                    lnTabNearbyContainer.setSelected(true);
                    tvTabRecent.setTypeface(null, Typeface.NORMAL);
                    tvTabNearby.setTypeface(null, Typeface.BOLD);
                    changeTextStyle(CourseDefaultTabEnum.NEARBY_TAB.getValue());
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                break;
            // Case 2 clears both selections but leaves the typefaces and colours as they were.
            case 2:// fragment thứ 3
                try {
                    lnTabRecentContainer.setSelected(false);
                    lnTabNearbyContainer.setSelected(false);

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                break;

            default:
                break;
        }

    }

    /**
     * A label click updates mDefaultTabPosition, moves the pager and sets the colours; when the
     * page actually changes, setCurrentItem fires onPageSelected, which applies bold and selection
     * through checkFragment, but tapping the current tab only refreshes the colours.
     */
    private final View.OnClickListener click_change_tab = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.tvTabRecentCourse: {

                        mDefaultTabPosition = CourseDefaultTabEnum.RECENT_TAB.getValue();
                        mTabPager.setCurrentItem(0);
                        changeTextStyle(CourseDefaultTabEnum.RECENT_TAB.getValue());
                        GolfHCPCommon.analysticFunction(FireBaseConstant.EnterScore_RecentCourse);
                    }
                    break;
                    case R.id.tvTabNearbyCourse: {
                        mDefaultTabPosition = CourseDefaultTabEnum.NEARBY_TAB.getValue();
                        mTabPager.setCurrentItem(1);
                        changeTextStyle(CourseDefaultTabEnum.NEARBY_TAB.getValue());
                        GolfHCPCommon.analysticFunction(FireBaseConstant.EnterScore_NearbyCourse);
                    }
                    break;
                    // The search id only logs an analytics event and then falls through to
                    // default, which just breaks.
                    case R.id.tvTabSearch: {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.EnterScore_FilterCourse);
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Runs for both swipes and programmatic setCurrentItem calls; every page change also hides the
     * soft keyboard.
     */
    private final ViewPager.OnPageChangeListener onPage_Change = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            try {
                mDefaultTabPosition = position;
                // Reads the pager's current item rather than the callback's position argument; by
                // the time onPageSelected fires the two hold the same index.
                checkFragment(mTabPager.getCurrentItem());
                GolfHCPCommon.hideSoftKeyboard(getActivity());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private double lat = 0, lng = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on to the page at position 1, which is the MapFragmentV3 added
        // in initViewPager, looked up through the adapter's SparseArray.
        mCoursePagerAdapter.getItem(1).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressWarnings("unused")
    private void getCurrentLocation() {
        try {
            // Get the location manager
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            if (ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                updateMyLocation(location);
                return;
            }
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                updateMyLocation(location);
                return;
            }
            location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location != null) {
                updateMyLocation(location);
                return;
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void updateMyLocation(Location location) {
        try {
            lat = location.getLatitude();
            lng = location.getLongitude();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    public void setRootView(boolean rootView) {
        isRootView = rootView;
    }

    public Course getSelectedCourse() {
        return selectedCourse;
    }

    public void setSelectedCourse(Course selectedCourse) {
        this.selectedCourse = selectedCourse;
    }

    /**
     * Static, so a single listener is shared by every instance of this fragment and stays set
     * until it is reassigned.
     */
    public static IOnBackPressedV2 listenerOnBackPressed;
    public IOnBackPressedV2 IChooseCourse;

    /**
     * The static listener is told about every back press before the page check; on RECENT_TAB or
     * NEARBY_TAB this returns false, and on any other index it calls onDestroyView on the page
     * registered at NEARBY_TAB and returns isNotAllowPopFragment.
     */
    @Override
    public boolean onBackPressed() {
        GolfHCPCommon.hideSoftKeyboard(getActivity());
        if (listenerOnBackPressed != null) {
            listenerOnBackPressed.onBackPressedOnPagerFragment(true);
        }
        if (mTabPager.getCurrentItem() == CourseDefaultTabEnum.RECENT_TAB.getValue()
                || mTabPager.getCurrentItem() == CourseDefaultTabEnum.NEARBY_TAB.getValue()) {

            return false;
        } else {
            MapFragmentV3 fragment = (MapFragmentV3) mCoursePagerAdapter.getRegisteredFragment(CourseDefaultTabEnum.NEARBY_TAB.getValue());
            fragment.onDestroyView();

            return isNotAllowPopFragment;
        }
    }

    /**
     * Delivered through the registration made in onCreate; with EventBus's default thread mode it
     * runs on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(EventSaveCaddieCourse course) {
        try {
            if (listener != null) {
                listener.onSaveCourse();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initToolBar() {
    }
}
