/*
 * Shows a two-page pager of advertiser feed lists, and attaches the pager only once
 * GolfHCPApplication holds an advertiser record. fragmentGettingStarted takes one of two paths. If
 * a record is already stored, it shows the tabs at once and refreshes the record on a plain
 * background thread. If not, it runs GetAdvertiserStatusTask, which stores the fetched record and
 * then either attaches the adapter or shows a reload panel whose button reruns the task. Tab label
 * taps and page swipes both end in checkFragment, which marks the matching tab container selected.
 * A YouTube player reported through IFullScreenListener is kept so that a back press first leaves
 * full screen.
 */
package vn.com.cyretro.viewcontroller.more.golfads;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.youtube.player.YouTubePlayer;

import java.io.IOException;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IFragmentManager;
import vn.com.cyretro.interfaces.IFullScreenListener;
import vn.com.cyretro.model.Advertiser;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCAdsService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class FeedAdsTabManagerFragment extends BaseFragment implements IFragmentManager, IFullScreenListener {

    //ViewPager
    private ViewPager mTabPager;
    private AdvertisePagerAdapter mAdvertisePagerAdapter;

    //Tab My Ads
    private TextView tvTabAll;
    private TextView tvTabRunning;
    private LinearLayout tabAllAdsContainer;
    private LinearLayout tabRunningAdsContainer;
    private LinearLayout tabContainer;

    private RelativeLayout containerLoadFailed;
    private Button btnReloadData;

    private YouTubePlayer youTubePlayer;

    /**
     * Set in onPreExecute and cleared in onPostExecute, so it refers to a task only while that
     * task runs. onDestroyView reads it to reach the task's dialog.
     */
    private GetAdvertiserStatusTask mStatusTask;

    /**
     * KEY to get result of Activity from bundle
     */
    public static final String KEY_ACTIVITY_RESULT = "vn.com.cyretro.viewcontroller.more.golfads.FeedAdsTabManagerFragment.activityResult";
    /**
     * Value of result
     */
    public static int activityResult = -1;

    @Override
    public void fragmentGettingStarted(View layout) {
        try {

            titleBar.setText(getString(R.string.fragment_ads_title));
            titleBar.showBackButton(backButtonOnClickListener);

            //Tab Pager
            mTabPager = (ViewPager) layout.findViewById(R.id.adsPager);
            tvTabAll = (TextView) layout.findViewById(R.id.text_tab_ads);
            tvTabRunning = (TextView) layout.findViewById(R.id.text_tab_running_ads);
            tabAllAdsContainer = (LinearLayout) layout.findViewById(R.id.tab_all_journal_ads);
            tabRunningAdsContainer = (LinearLayout) layout.findViewById(R.id.tab_all_journal_running_ads);
            tabContainer = (LinearLayout) layout.findViewById(R.id.tab_manager_container);
            containerLoadFailed = (RelativeLayout) layout.findViewById(R.id.container_load_data_failed);
            btnReloadData = (Button) layout.findViewById(R.id.refresh_load_data);

            // The adapter is created here but attached to the pager only after an advertiser is
            // known, in one of the two places further down.
            mAdvertisePagerAdapter = new AdvertisePagerAdapter(getFragmentManager(), getActivity());
            // The tab strip stays hidden until an advertiser is available, so no page is built
            // before that.
            tabContainer.setVisibility(View.GONE);
            containerLoadFailed.setVisibility(View.GONE);

            btnReloadData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Without a connection the tap does nothing and the failure panel stays
                        // visible. With one, the panel is hidden and a fresh task shows its own
                        // progress dialog.
                        if (GolfHCPCommon.checkConnection(getActivity())) {
                            containerLoadFailed.setVisibility(View.GONE);
                            new GetAdvertiserStatusTask().execute();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            mTabPager.setOnPageChangeListener(onPage_Change);
            tvTabAll.setOnClickListener(click_change_tab);
            tvTabRunning.setOnClickListener(click_change_tab);

            if (GolfHCPApplication.getAdvertiser() != null) {
                // The UI does not wait for this refresh. A response other than STATUS_OK leaves
                // the stored advertiser unchanged. An OK response with an empty value replaces it
                // with a blank Advertiser, and IOException is only reported.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HDCAdsService hdsClub = new HDCAdsService();
                            ObjectResponse response = hdsClub.getAdvertiserStatus();
                            if (response != null && response.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK
                                    .getValue()) {
                                if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
                                    Advertiser advertiser = hdsClub.getGson().fromJson(response.getResponseValue(),
                                            Advertiser.class);
                                    GolfHCPApplication.setAdvertiser(advertiser);
                                } else {
                                    GolfHCPApplication.setAdvertiser(new Advertiser());
                                }
                            }
                        } catch (IOException e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                }).start();
                tabContainer.setVisibility(View.VISIBLE);
                mTabPager.setAdapter(mAdvertisePagerAdapter);
                // There are only two pages, so a limit of 2 keeps both alive and switching tabs
                // does not rebuild them.
                mTabPager.setOffscreenPageLimit(2);
                checkFragment();
            } else {
                // Without a connection no task starts, so the failure panel is shown to offer a
                // reload.
                containerLoadFailed.setVisibility(View.GONE);

                if (GolfHCPCommon.checkConnection(getActivity())) {
                    new GetAdvertiserStatusTask().execute();
                } else {
                    containerLoadFailed.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the tab highlight with the pager's current page when the fragment comes back to
        // the foreground.
        checkFragment();
    }

    @Override
    public void onDestroyView() {
        // Only the dialog goes with the view: the kept view comes back without
        // fragmentGettingStarted, so the task goes on and shows its result there.
        if (mStatusTask != null && mStatusTask.progressDialog != null) {
            mStatusTask.progressDialog.cancel();
        }
        super.onDestroyView();
    }

    private ViewPager.OnPageChangeListener onPage_Change = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            try {
                // Keeps the highlight in step when the user swipes instead of tapping a label.
                checkFragment();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private View.OnClickListener click_change_tab = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.text_tab_ads: {
                        // Tapping a label only moves the pager. The resulting page change reaches
                        // onPage_Change, which updates the highlight through checkFragment.
                        mTabPager.setCurrentItem(0);
                    }
                    break;
                    case R.id.text_tab_running_ads: {
                        mTabPager.setCurrentItem(1);
                    }
                    break;
                    default:
                        break;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    /**
     * ViewPagerAdapter 2 Tab
     */
    class AdvertisePagerAdapter extends FragmentStatePagerAdapter {
        private Context context;

        /**
         * Constructor
         *
         * @param fm
         * @param context
         */
        public AdvertisePagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 1 builds the all-ads list. Only this page is wired to this
            // fragment as its IFragmentManager and IFullScreenListener, so only players reported
            // from it reach onFullScreenListener.
            if (position != 1) {
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_ACTIVITY_RESULT, activityResult);
                FeedAdsListFragment listAdvertisf = (FeedAdsListFragment) Fragment.instantiate(context, FeedAdsListFragment.class.getName(), bundle);
                listAdvertisf.setiFragmentManager(FeedAdsTabManagerFragment.this);
                listAdvertisf.setiFullScreenListener(FeedAdsTabManagerFragment.this);
                return listAdvertisf;
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_ACTIVITY_RESULT, activityResult);
                return Fragment.instantiate(context, FeedRunningAdsListFragment.class.getName(), bundle);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as stale whenever the data
            // set changes. Those pages are then destroyed and rebuilt through getItem, which picks
            // up the current activityResult.
            return POSITION_NONE;
        }
    }

    /*
     * Check Fragment
     */
    public void checkFragment() {
        try {
            // Only positions 0 and 1 change the selection state. Any other value leaves both
            // containers as they were.
            int currentTab = mTabPager.getCurrentItem();
            switch (currentTab) {
                case 0: {
                    tabAllAdsContainer.setSelected(true);
                    tabRunningAdsContainer.setSelected(false);
                }
                break;
                case 1: {
                    tabAllAdsContainer.setSelected(false);
                    tabRunningAdsContainer.setSelected(true);
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // The pause is forwarded by hand only to the all-ads page, and only while it is the
            // current item. The running-ads page never receives it from here.
            if (mTabPager.getCurrentItem() == 0) {
                // instantiateItem returns the page on screen; getItem(0) would build a new one.
                ((Fragment) mAdvertisePagerAdapter.instantiateItem(mTabPager, 0)).onPause();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onFullScreenListener(YouTubePlayer youTubePlayer) {
        // Only the latest player is kept. onBackPressed uses it to leave full screen before normal
        // back handling.
        this.youTubePlayer = youTubePlayer;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Pages asking for a fragment manager through IFragmentManager get this fragment's child
        // manager, so fragments they add are nested under this one.
        return getChildFragmentManager();
    }

    @Override
    public boolean onBackPressed() {
        // With a player stored, back only leaves full screen and consumes the press. The reference
        // is then dropped, so the next back press goes to the base handling.
        if (this.youTubePlayer != null) {
            this.youTubePlayer.setFullscreen(false);
            this.youTubePlayer = null;
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_feed_ads_tab;
    }

    @Override
    public Fragment getSupportFragment() {
        return this;
    }

    /**
     * Fetches the advertiser status off the main thread behind a progress dialog. It then either
     * attaches the pager or shows the reload panel.
     */
    private class GetAdvertiserStatusTask extends AsyncTask<Void, Void, Boolean> {
        private CustomProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            // Registers itself so that onDestroyView can cancel this dialog if the view goes away
            // mid-request.
            mStatusTask = this;
            progressDialog = new CustomProgressDialog(getActivity());
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCAdsService hdsClub = new HDCAdsService();

            try {
                // Stores the result with the same rules as the refresh thread: non-OK responses
                // keep the old record, and an empty OK value stores a blank Advertiser.
                ObjectResponse response = hdsClub.getAdvertiserStatus();
                if (response != null && response.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK
                        .getValue()) {
                    if (!GolfHCPCommon.isNullOrEmpty(response.getResponseValue())) {
                        Advertiser advertiser = hdsClub.getGson().fromJson(response.getResponseValue(),
                                Advertiser.class);
                        GolfHCPApplication.setAdvertiser(advertiser);
                    } else {
                        GolfHCPApplication.setAdvertiser(new Advertiser());
                    }
                }
            } catch (IOException e) {
                GolfHCPCommon.handleException(e);
                return false;
            }
            // Success means any advertiser is held afterwards. That includes one kept from before
            // a non-OK response, while a non-OK response with nothing stored yields false.
            return GolfHCPApplication.getAdvertiser() != null;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            // Clearing the reference means a later onDestroyView no longer touches this finished
            // task's dialog.
            mStatusTask = null;
            // True attaches the adapter exactly as the cached-advertiser path does. False reveals
            // the panel whose button retries.
            if (isSuccess) {
                tabContainer.setVisibility(View.VISIBLE);
                mTabPager.setAdapter(mAdvertisePagerAdapter);
                mTabPager.setOffscreenPageLimit(2);
                checkFragment();
            } else {
                containerLoadFailed.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(isSuccess);
        }
    }


}
