/*
 * Hosts a two-tab score card screen with a title bar and back button, a TabLayout and a ViewPager
 * whose pages are MarkerScoreCardFragment instances for MARKER and REPORT. newInstance passes the
 * feed item and the chosen type as arguments, and onCreate reads them. fragmentGettingStarted
 * builds the pager and selects the tab that matches the type. It also starts a background fetch of
 * all marker score cards for the golfer held in GolfHCPCache and this feed's score card. The
 * results are appended to golferMinis and the pager adapter is refreshed.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.enums.TypeFriendEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.MarkerScoreCard;
import vn.com.cyretro.model.MarkerScoreCardPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedMenuItem;

public class MarkerScoreCardListFragment extends BaseFragment {

    private static final String EXTRA_FEED_MENU_ITEM = "EXTRA_FEED_MENU_ITEM";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * MarkAndReportAdapter's constructor fills this list, and the adapter reads it for its page
     * count and its items.
     */
    private ArrayList<Fragment> mListFragment;
    private MarkAndReportAdapter adapter;
    private TabLayout tabs;
    private ArrayList<MarkerScoreCard> golferMinis;
    private ViewPager vpMarker;

    private FeedMenuItem feedMenuItem;
    /**
     * Pager adapter over mListFragment, holding the two pages its constructor adds. Index 0 is the
     * MARKER page and index 1 is the REPORT page, an order that getPageTitle and the tab selection
     * in fragmentGettingStarted rely on.
     */
    private class MarkAndReportAdapter extends FragmentStatePagerAdapter {

        public MarkAndReportAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            // The constructor reads feedMenuItem, so the adapter must be created after onCreate
            // has set it. Building an adapter replaces the outer list with a new one.
            mListFragment = new ArrayList<>();
            mListFragment.add(MarkerScoreCardFragment.newInstance(feedMenuItem, TypeFriendEnum.MARKER));
            mListFragment.add(MarkerScoreCardFragment.newInstance(feedMenuItem, TypeFriendEnum.REPORT));
        }

        @Override
        public Fragment getItem(int i) {
            return mListFragment.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mListFragment.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return mListFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled Marker and every other position Reporter, which matches the
            // order the constructor adds the pages.
            if (position == 0) {
                return "Marker";
            } else {
                return "Reporter";
            }
        }
    }

    TypeFriendEnum type;

    /**
     * The feed item and type go in the arguments, which the system keeps, so a screen it recreates
     * after rotation or process restore reads them again in onCreate.
     */
    public static MarkerScoreCardListFragment newInstance(FeedMenuItem feedMenuItem, TypeFriendEnum type) {
        MarkerScoreCardListFragment fragment = new MarkerScoreCardListFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_TYPE, type);
        args.putSerializable(EXTRA_FEED_MENU_ITEM, feedMenuItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = (TypeFriendEnum) getArguments().getSerializable(EXTRA_TYPE);
        feedMenuItem = (FeedMenuItem) getArguments().getSerializable(EXTRA_FEED_MENU_ITEM);
    }
    /**
     * Returns the golfer kept in GolfHCPCache preferences. fragmentGettingStarted uses its ID as
     * the golfer ID for the fetch.
     */
    private Golfer getCachedGolfer() {
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    @Override
    public void fragmentGettingStarted(View v) {

        golferMinis = new ArrayList<MarkerScoreCard>();
        GetAllMarkerScoreCardPagingTask task = new GetAllMarkerScoreCardPagingTask();
        // The request order is the cached golfer ID, the feed journal's score card ID, page 1 and
        // page size 15. The task starts before the pager adapter is built, but onPostExecute only
        // runs later on the main thread, so adapter is already set when it calls
        // notifyDataSetChanged.
        task.execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(feedMenuItem.feedJournal.getScoreCardID()), String.valueOf(1), String.valueOf(15));

        GolfHCPTitleBar titleBar = (GolfHCPTitleBar) v.findViewById(R.id.titleBar);
        titleBar.setText(getString(R.string.scores_fragment_name));
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });

        tabs = (TabLayout) v.findViewById(R.id.tabs);
        vpMarker = (ViewPager) v.findViewById(R.id.vpMarker);
        // The activity's fragment manager is used, so the activity, not this fragment, manages the
        // page fragments.
        adapter = new MarkAndReportAdapter(mActivity.getSupportFragmentManager());
        vpMarker.setAdapter(adapter);
        tabs.setupWithViewPager(vpMarker);
        // MARKER opens the first tab, and REPORT or any other type opens the second.
        switch (type) {
            case MARKER: {
                vpMarker.setCurrentItem(0);
                break;
            }
            default: {
                vpMarker.setCurrentItem(1);
                break;
            }
        }

        // With only two pages, a limit of 2 keeps both page fragments attached while the other one
        // is shown.
        vpMarker.setOffscreenPageLimit(2);
    }

    @Override
    public int getFragmentID() {
        return R.layout.dialog_mark_report;
    }

    // Lấy danh sách MarkerScoreCard từ GetAllMarkerScoreCardPaging Api
    private class GetAllMarkerScoreCardPagingTask extends AsyncTask<String, Void, List<MarkerScoreCard>> {

        @Override
        protected List<MarkerScoreCard> doInBackground(String... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                String golferID = params[0];
                int scoreCardID = Integer.valueOf(params[1]);
                int pageIndex = Integer.valueOf(params[2]);
                int limit = Integer.valueOf(params[3]);
                // This calls the all-markers endpoint without a type, unlike the per-tab fetch in
                // MarkerScoreCardFragment. A null response, a result with no pages or an exception
                // yields null.
                MarkerScoreCardPaging result = service.GetAllMarkerScoreCardPaging(golferID, scoreCardID, pageIndex, limit);
                if (result != null && result.getPageCount() > 0) {
                    return result.getListMarkerScoreCard();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<MarkerScoreCard> result) {
            super.onPostExecute(result);
            try {
                // A null result throws in addAll and is caught here, which leaves golferMinis
                // empty.
                golferMinis.addAll(result);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }
}
