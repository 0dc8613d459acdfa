/*
 * Shows two tabs in a ViewPager: the golfer's friend list and a global golfer search. The current
 * golfer is read from the cache when the view is set up. Both tab fragments receive the same
 * ISearchGlobalInfo, which newInstance sets on the field. The adapter builds both fragments as
 * soon as it is created.
 */
package vn.com.cyretro.viewcontroller.more;

import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;

/**
 * Shows the friend list and the global search in a TabLayout
 * ViewPager
 */
public class SearchFriendFragment extends BaseFragment {
    ViewPager viewPager;
    TabLayout tabLayout;

    // Passed on to the tab fragments
    SearchGlobalFragment.ISearchGlobalInfo iSearchGlobalInfo;
    /**
     * Read from the cache in fragmentGettingStarted and passed to FriendsFragment when the adapter
     * is built.
     */
    private Golfer currentGolfer; // The current golfer

    @Override
    public int getFragmentID() {
        return R.layout.fragment_search_golfer;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        // The current golfer
        currentGolfer = this.getCachedGolfer();
        // The title bar
        titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titleBar);
        titleBar.setText(getString(R.string.friend_label));
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tabs);

        // The child fragment manager nests the tab fragments inside this fragment.
        GlobalAdapter adapter = new GlobalAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per page (two here), so both indexes exist when the
        // titles are set.
        tabLayout.getTabAt(0).setText(R.string.friend_label);
        tabLayout.getTabAt(1).setText(R.string.search_tab);

    }

    /**
     * Builds both fragments up front, and the page count is fixed at 2 to match the list.
     */
    public class GlobalAdapter extends FragmentStatePagerAdapter {
        private List<BaseFragment> fragments = new ArrayList<>();

        public GlobalAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(FriendsFragment.newInstance(currentGolfer, iSearchGlobalInfo));
            fragments.add(SearchGlobalFragment.newInstance(iSearchGlobalInfo));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no page state is saved for this adapter.
            return null;
        }
    }

    /**
     * Method get the currently logged in golfer
     *
     * @return The golfer
     */
    private Golfer getCachedGolfer() {
        GolfHCPCache cache = GolfHCPCache.getInstance();
        Golfer golfer = cache.getPreferences_Golfer();
        return golfer;
    }

    /**
     * Instantiate a new instance of SearchFriendFragment
     *
     * @param iSearchGlobalInfo
     * @return A new instance of fragment SearchFriendFragment.
     */
    public static SearchFriendFragment newInstance(SearchGlobalFragment.ISearchGlobalInfo iSearchGlobalInfo) {
        SearchFriendFragment fragment = new SearchFriendFragment();
        // Set interface
        fragment.iSearchGlobalInfo = iSearchGlobalInfo;
        return fragment;
    }
}
