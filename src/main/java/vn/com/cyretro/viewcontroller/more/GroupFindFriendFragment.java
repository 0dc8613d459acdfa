/*
 * Hosts four friend-finding pages in a tabbed view pager, with a sync button and a QR-scan entry
 * above them. fragmentGettingStarted builds the pager, adapter and tab labels, and onViewCreated
 * then attaches the listeners to those views. GroupFriendPagerAdapter creates each page and
 * records live page fragments by position, and the sync button, permission results and activity
 * results are all forwarded to whichever registered fragment sits at the current pager position.
 * If no fragment is registered there, the lookup yields null and the resulting exception goes to
 * handleException.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class GroupFindFriendFragment extends BaseFragment {
    private MISAViewPager misaViewPager;
    private GroupFriendPagerAdapter adapter;
    private boolean hasLoadOnce;
    private TabLayout tabLayout;
    private ImageView ivSync;
    private LinearLayout lnScan;
    /**
     * Intent extra key for the tab QRCodeActivity opens first; the scan button passes 0.
     */
    private static final String QR_CODE_DEFAULT_TAB = "QRCodeDefaultTab";

    /**
     * @return GroupFriendsFragment
     */
    public static GroupFindFriendFragment newInstance() {
        Bundle bundle = new Bundle();
        GroupFindFriendFragment fragment = new GroupFindFriendFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_group_find_friend;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            misaViewPager = (MISAViewPager) view
                    .findViewById(R.id.vpGroupFindFriend);
            tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
            ivSync = (ImageView) view.findViewById(R.id.ivSync);
            lnScan = (LinearLayout) view.findViewById(R.id.lnScan);
            // The adapter is given the activity's fragment manager, not this fragment's child
            // manager, so the pages are managed at activity level.
            adapter = new GroupFriendPagerAdapter(mActivity.getSupportFragmentManager(), mActivity);
            misaViewPager.setAdapter(adapter);
            // A limit of 4 with only 4 pages keeps all four pages instantiated, so swiping between
            // them does not trigger destroyItem.
            misaViewPager.setOffscreenPageLimit(4);
            tabLayout.setupWithViewPager(misaViewPager);
            // Labels are set after setupWithViewPager, which builds one tab per adapter page;
            // getTabAt(0) to getTabAt(3) rely on getCount returning 4.
            tabLayout.getTabAt(0).setText(getString(R.string.more_menu_findmyfirends));
            tabLayout.getTabAt(1).setText(getString(R.string.contact));
            tabLayout.getTabAt(2).setText(R.string.facebook);
            tabLayout.getTabAt(3).setText(R.string.google);
            titleBar.setText(getString(R.string.more_menu_findmyfirends));
            titleBar.showBackButton(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    try {
                        mActivity.onBackPressed();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            misaViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The first page hides the sync button; the other three pages show it.
                    if (i == 0) {
                        ivSync.setVisibility(View.GONE);
                    } else {
                        ivSync.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            ivSync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The clicked view goes to enableView before the sync request is forwarded
                        // to the current page, which must be a BaseFragment for the cast to
                        // succeed.
                        GolfHCPCommon.enableView(view);
                        ((BaseFragment) adapter.getRegisteredFragment(misaViewPager.getCurrentItem())).onSyncContact();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            lnScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intentQRCode = new Intent(mActivity, QRCodeActivity.class);
                    intentQRCode.putExtra(QR_CODE_DEFAULT_TAB, 0);
                    // Request code 10010 comes back through onActivityResult below, which hands
                    // the result to the current page.
                    startActivityForResult(intentQRCode, 10010);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // hasLoadOnce becomes true the first time the fragment is visible while its hint turns
        // false, and nothing in this class resets it.
        if (isVisible()) {
            if (!isVisibleToUser) {
                if (!hasLoadOnce) {
                    hasLoadOnce = true;
                }
            }
        }
    }

    private class GroupFriendPagerAdapter extends FragmentStatePagerAdapter {
        private Context context;
        /**
         * Maps pager position to the live fragment; filled in instantiateItem and cleared in
         * destroyItem, so a lookup for a position not currently instantiated returns null.
         */
        private SparseArray<Fragment> registeredFragments = new SparseArray<>();

        public GroupFriendPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int i) {
            // Positions 3, 2 and 1 map to Gmail, Facebook and contact search; position 0 and any
            // other value create FindFriendFragment with a hide-action-bar flag set to true in its
            // arguments.
            switch (i) {
                case 3:
                    return FindFriendByGmailFragment.newInstance();
                case 2:
                    return FindFriendByFacebookFragment.newInstance();
                case 1:
                    return FindFriendByContactFragment.newInstance();
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("vn.com.cyretro.viewcontroller.more.FindFriendFragment.HideActionbar", true);
                    return Fragment.instantiate(context, FindFriendFragment.class.getName(), bundle);

                default:
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("vn.com.cyretro.viewcontroller.more.FindFriendFragment.HideActionbar", true);
                    return Fragment.instantiate(context, FindFriendFragment.class.getName(), bundle1);
            }
        }


        // Keeping track of the fragments
        public Object instantiateItem(ViewGroup container, int position) {
            // Records the fragment the pager created or restored for this position so
            // getRegisteredFragment can find it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return super.instantiateItem(container, position);
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        // Getting a reference to the fragments
        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are destroyed and rebuilt rather than kept.
            return POSITION_NONE;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        try {
            // Forwards the permission result to the current page; a null lookup throws and is
            // passed to handleException.
            adapter.getRegisteredFragment(misaViewPager.getCurrentItem()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first, then the current page gets the same result, which is how a QR scan
        // result started with code 10010 reaches that page.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            adapter.getRegisteredFragment(misaViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

}
