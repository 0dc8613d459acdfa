/*
 * Hosts a two-page friends screen: a friends list and a requests page in a swipeable pager with
 * tabs, plus a course search bar that filters the friends list. The search field opens a course
 * popup on the keyboard's search action, and a picked course, a cleared field or closing the bar
 * each tell the friends page to reload its members. The pager adapter keeps friendsFragment
 * pointing at the live friends page and wires the requests page's count callback to the badge on
 * the second tab. Views are looked up in fragmentGettingStarted and listeners are attached in
 * onViewCreated, so the view fields must be set by then.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.adapter.SearchCourseAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.control.CoursePopupWindow;
import vn.com.cyretro.enums.SwipeDirection;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.MyTextWatcher;
import vn.com.cyretro.viewcontroller.requests.RequestsFragment;

public class FriendManagementFragmentv2 extends BaseFragment implements SearchCourseAdapter.OnItemClick {

    /**
     * Argument key for the tab that is selected when the pager is first shown.
     */
    private static final String KEY_TAB_INDEX_DEFAULT = "KEY_TAB_INDEX_DEFAULT";
    private FriendsFragmentV2 friendsFragment;
    public interface OnUpdateListFriend {
        void updateListMember(Course course, boolean isSearchValue, boolean isGoback);
    }

    /**
     * Callback through which the requests page reports how many requests are pending; both adapter
     * paths route it to notifyReqquest.
     */
    public interface INotifyRequestfriend {
        void onNotify(int total);
    }

    /**
     * Stays 1 only if reading the arguments fails in onCreate; otherwise it is replaced by the
     * argument value, or 0 if the key is absent.
     */
    private int tabIndexDefault = 1;
    private LinearLayout lnSearchCourse;
    private EditText edSearchCourse;
    private View mDeleteButton;
    private ImageView ivSearch;
    private MISAViewPager pagerFriend;
    private FriendPagerAdapter pagerAdapter;
    private CoursePopupWindow coursePopupWindow;
    private TabLayout tabLayout;
    private Golfer currentGolfer;
    private LinearLayout lnClose;
    private TextView tvNotification;
    /**
     * The tab index is kept in the fragment arguments, so it is still there when the system
     * recreates the fragment.
     */
    public static FriendManagementFragmentv2 newInstance(int currentPage) {
        FriendManagementFragmentv2 fragment = new FriendManagementFragmentv2();

        Bundle args = new Bundle();
        args.putInt(KEY_TAB_INDEX_DEFAULT, currentPage);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // If there are no arguments, the exception is caught below and tabIndexDefault keeps
            // its initial 1.
            tabIndexDefault = getArguments().getInt(KEY_TAB_INDEX_DEFAULT,0);
            currentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
             titleBar.setText(getString(R.string.more_menu_friends));
                    titleBar.showBackButton(backButtonOnClickListener);
                    tabLayout = view.findViewById(R.id.tabs);
                    edSearchCourse = view.findViewById(R.id.edSearchCourse);
                    ivSearch = view.findViewById(R.id.ivSearch);
                    pagerFriend = view.findViewById(R.id.pagerFriend);
                    //setup pager and tab
                    pagerAdapter = new FriendPagerAdapter(getFragmentManager(),mActivity);
                    pagerFriend.setAdapter(pagerAdapter);
                    // A limit of 2 covers both pages, so neither is destroyed while the user
                    // swipes between them.
                    pagerFriend.setOffscreenPageLimit(2);
                    tabLayout.setupWithViewPager(pagerFriend);
                    mDeleteButton = view.findViewById(R.id.clear_text_button);
                    tabLayout.getTabAt(0).setText(R.string.friend_label);
                    lnClose = view.findViewById(R.id.lnClose);
                    lnClose.setOnClickListener(onActionClick);
                    lnSearchCourse = view.findViewById(R.id.lnSearchCourse);
                    tabLayout.getTabAt(1).setCustomView(R.layout.item_tab_pending_score_card);
                    ((TextView) tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tvTabPending)).setText(R.string.tab_requests_name);
                    // notifyReqquest needs this badge view, so it must be found before the
                    // requests page reports a count.
                    tvNotification = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tvPendingNotification);
                    // Selected last, after both tabs are configured.
                    pagerFriend.setCurrentItem(tabIndexDefault);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * A count of 0 hides the badge, 7 shows "7", and 15 shows "10+", so the badge never shows more
     * than two digits and a plus sign.
     */
    private void notifyReqquest(int total) {
        if(total == 0) {
            tvNotification.setVisibility(View.GONE);
        }
        else {
            tvNotification.setVisibility(View.VISIBLE);
            String totalString = "";
            if(total > 10) {
                totalString = String.valueOf(10) + "+";
            }
            else {
                totalString = String.valueOf(total);
            }
            tvNotification.setText(String.valueOf(totalString));
        }
    }

    /**
     * Swiping is turned off while searching, so the filtered friends page cannot be swiped away
     * while the tabs are hidden.
     */
    public void showSearch() {
        try {
            edSearchCourse.requestFocus();
            tabLayout.setVisibility(View.GONE);
            lnSearchCourse.setVisibility(View.VISIBLE);
            pagerFriend.setAllowedSwipeDirection(SwipeDirection.NONE);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_friend_management_v2;
    }


    private View.OnClickListener onActionClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    // The emptied text fires the watcher while the bar is visible; the watcher
                    // hides this button and reloads the full list with isGoback true.
                    case R.id.clear_text_button:
                        edSearchCourse.setText("");
                        if (coursePopupWindow != null && coursePopupWindow.isShowing()) {
                            coursePopupWindow.dismiss();
                        }
                        return;
                    case R.id.lnClose :
                        try {
                            // The bar is hidden before the text is cleared, so the watcher skips
                            // its reload; the explicit update two lines below then runs with
                            // isGoback false.
                            lnSearchCourse.setVisibility(View.GONE);
                            edSearchCourse.setText("");
                            tabLayout.setVisibility(View.VISIBLE);
                            pagerFriend.setAllowedSwipeDirection(SwipeDirection.ALL);
                            friendsFragment.showChangeHDCP();
                            friendsFragment.updateListMember(null, false, false);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    default:
                        break;

                }
            }
            catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    };


    //region found course
    @Override
    public void OnItemClickListener(Course course) {
        // Shows the picked course name with the cursor at its end. The non-empty text makes the
        // watcher keep the clear button visible, and the friends page is filtered by the course.
        if (course != null) {
            try {
                if (coursePopupWindow != null && coursePopupWindow.isShowing()) {
                    coursePopupWindow.dismiss();
                }
                edSearchCourse.setText(course.getCourseNameEN());
                edSearchCourse.setSelection(course.getCourseNameEN().length());
                friendsFragment.updateListMember(course, true, true);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // edSearchCourse and mDeleteButton must already have been found in fragmentGettingStarted,
        // or these calls fail.
        edSearchCourse.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return showListCourse(actionId);
            }
        });

        edSearchCourse.addTextChangedListener(new MyTextWatcher(edSearchCourse) {
            @Override
            public void afterTextChanged(View view) {
                try {
                    // Only reacts while the search bar is shown, so programmatic clears made after
                    // hiding the bar do not reload the list.
                    if(lnSearchCourse.getVisibility() == View.VISIBLE) {
                        if (edSearchCourse.getText().toString().trim().isEmpty()) {
                            mDeleteButton.setVisibility(View.GONE);
                            friendsFragment.updateListMember(null, false, true);
                        } else {
                            mDeleteButton.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            }
        });
        mDeleteButton.setOnClickListener(onActionClick);
    }

    /**
     * Only the IME search action is handled and returns true, which consumes it. An empty field
     * opens no popup, but the keyboard is still hidden.
     */
    private boolean showListCourse(int actionId) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (edSearchCourse.getText() != null && edSearchCourse.getText().length() > 0) {
                mDeleteButton.setVisibility(View.VISIBLE);
                // Each search builds a new popup and replaces the reference, so the dismiss calls
                // elsewhere act on the latest popup.
                coursePopupWindow = new CoursePopupWindow(mActivity, edSearchCourse.getText().toString().trim(), FriendManagementFragmentv2.this, 0L);

                // The gravity overload of showAsDropDown exists from API 19 on. Both branches move
                // the popup left and up by the same small margin from the search icon.
                if (Build.VERSION.SDK_INT >= 19) {
                    coursePopupWindow.showAsDropDown(ivSearch, -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small),
                            -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small), Gravity.NO_GRAVITY);
                } else {
                    coursePopupWindow.showAsDropDown(ivSearch, -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small),
                            -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small));
                }
            }
            GolfHCPCommon.hideSoftKeyboard(mActivity);
            handled = true;
        }
        return handled;
    }
    //endregion

    //region pager adapter


    private class FriendPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Tracks the live page fragments by position. Entries are added in instantiateItem and
         * removed in destroyItem.
         */
        private SparseArray<Fragment> registeredFragments = new SparseArray<>();
        private Context context;

        public FriendPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;

        }


        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    final Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
                    // The new friends page is stored in friendsFragment so the search handlers can
                    // call it directly.
                    friendsFragment = FriendsFragmentV2.newInstance(golfer,true,FriendManagementFragmentv2.this);
                    return friendsFragment;
                case 1:
                    final Fragment invitationFragment;
                    Bundle bundle =  new Bundle();
                    bundle.putBoolean("vn.com.cyretro.viewcontroller.more.RequestsFragment.HideActionbar", true);
                    invitationFragment = Fragment.instantiate(context, RequestsFragment.class.getName(), bundle);
                    ((RequestsFragment) invitationFragment).setNotifyRequestfriendListener(new INotifyRequestfriend() {
                        @Override
                        public void onNotify(int total) {
                            notifyReqquest(total);
                        }
                    });
                    return invitationFragment;
                default:
                    final Fragment findFriendFragment;

                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("vn.com.cyretro.viewcontroller.more.FindFriendFragment.HideActionbar", true);
                    findFriendFragment = Fragment.instantiate(context, FindFriendFragment.class.getName(), bundle1);
                    return findFriendFragment;
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When a page is restored from saved state, getItem is not called, so the friends
            // reference and the request-count listener are set again here.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            if (fragment instanceof FriendsFragmentV2) {
                friendsFragment = (FriendsFragmentV2) fragment;
            } else if (fragment instanceof RequestsFragment) {
                ((RequestsFragment) fragment).setNotifyRequestfriendListener(new INotifyRequestfriend() {
                    @Override
                    public void onNotify(int total) {
                        notifyReqquest(total);
                    }
                });
            }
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
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page whenever the adapter
            // reports a data change.
            return POSITION_NONE;
        }


    }


    //endregion
}
