/*
 * Hosts the ad screens for one journal post. It picks the first screen from the ad status in the
 * intent and keeps a stack of BaseAdsFragment instances for forward and back navigation.
 * pushFragment and popFragment keep mStack in step with the single fragment container, where each
 * change replaces the fragment shown. Fragments reach the title bar through changeTitleBarName,
 * addButtonToRight and hideButtonRight. Back presses go first to the top fragment, whose answer
 * decides whether the activity finishes, pops or does nothing more.
 */
package vn.com.cyretro.viewcontroller.more.golfads;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Stack;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class FeedAdsActivity extends FragmentActivity {
    public static final String EXTRA_JOURNAL_ID = "vn.com.cyretro.viewcontroller.more.golfads.FeedAdsActivity.journalID";
    public static final String EXTRA_ADS_STATUS = "vn.com.cyretro.viewcontroller.more.golfads.FeedAdsActivity.adsStatus";

    private GolfHCPCache mCache;
    private GolfHCPTitleBar titleBar;
    private Golfer mCachedGolfer;
    /**
     * Fragments in navigation order, top last; only the top one is attached to the container at a
     * time.
     */
    private Stack<BaseAdsFragment> mStack;
    private View gradientView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The window feature and language are set before super.onCreate and setContentView, so
            // the layout inflates in the golfer's language.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //Change language
            GolfHCPCommon.changeLanguage(this, GolfHCPCache.getInstance().getPreferences_Golfer().getAppLanguage());
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_feed_ads);
            //Cache
            mCache = GolfHCPCache.getInstance();
            //Golfer
            mCachedGolfer = mCache.getPreferences_Golfer();
            mStack = new Stack<>();
            gradientView = findViewById(R.id.gradient_view);
            //Title bar
            titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
            titleBar.setText(getString(R.string.fragment_ads_title));
            titleBar.showBackButton(backButtonOnClickListener);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                gradientView.setVisibility(View.VISIBLE);
            } else {
                gradientView.setVisibility(View.GONE);
            }
            Intent intent = getIntent();
            // Both extras default to -1 when missing; if the status matches none of the values
            // below, no fragment is pushed and the container stays empty.
            long journalID = intent.getLongExtra(EXTRA_JOURNAL_ID, -1);
            int adStatus = intent.getIntExtra(EXTRA_ADS_STATUS, -1);

            if (adStatus == GolfHCPEnum.AdsStatusEnum.BOOST_POST.getValue()) {
                // When getAdvertiser().isBanded() is true, the reason screen opens with -1 in
                // place of the journal ID instead of the boost setup.
                if (GolfHCPApplication.getAdvertiser() != null && GolfHCPApplication.getAdvertiser().isBanded()) {
                    // Show Reason
                    pushFragment(AdsReasonFragment.newInstance(-1L));
                } else {
                    pushFragment(SetupBoostFeedFragment.newInstance(journalID, mCachedGolfer.getFullName()));
                }
            } else if (adStatus == GolfHCPEnum.AdsStatusEnum.LOCKED.getValue()
                    || adStatus == GolfHCPEnum.AdsStatusEnum.REJECT.getValue()
                    || adStatus == GolfHCPEnum.AdsStatusEnum.STOP.getValue()) {
                // Show Reason
                pushFragment(AdsReasonFragment.newInstance(journalID));
            } else if (adStatus == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()
                    || adStatus == GolfHCPEnum.AdsStatusEnum.WAITING.getValue()
                    || adStatus == GolfHCPEnum.AdsStatusEnum.APPROVED.getValue()
                    || adStatus == GolfHCPEnum.AdsStatusEnum.PAUSE.getValue()
                    || adStatus == GolfHCPEnum.AdsStatusEnum.FINISH.getValue()) {
                // Show details
                pushFragment(AdsDetailsFragment.newInstance(journalID, mCachedGolfer.getFullName()));
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Getter cache
     *
     * @return Cache
     */
    public GolfHCPCache getCache() {
        return mCache;
    }

    public Golfer getGolfer() {
        return mCachedGolfer;
    }

    /**
     * Change title bar of this activity
     * Fragment will call this method
     */
    public void changeTitleBarName(String title) {
        // Null or empty titles are ignored, and the current title stays.
        if (!GolfHCPCommon.isNullOrEmpty(title))
            titleBar.setText(title);
    }

    /**
     * Add new view button to the right of title bar
     *
     * @param v
     * @param onClickListener
     */
    public void addButtonToRight(View v, View.OnClickListener onClickListener) {
        try {
            titleBar.addButtonToRightAndSetListener(v, onClickListener);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Hide the button in right of title bar
     *
     * @param v
     */
    public void hideButtonRight(View v) {
        try {
            titleBar.hideRightButtonItem(v);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void showFragment(Fragment fragment, boolean isBack) {
        if (fragment == null)
            return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (isBack) {
            transaction.setCustomAnimations(R.anim.slide_in_left,
                    R.anim.slide_out_right);
        } else {
            transaction
                    .setCustomAnimations(R.anim.slide_in_right,
                            R.anim.slide_out_left);
        }
        // replace removes the current fragment from the container, so only the new one is
        // attached; isBack chooses the reverse slide direction.
        transaction.replace(R.id.feed_ads_fragment_container, fragment);
        transaction.commit();
    }

    protected void popFragment() {
        // Shows the fragment below the top, then drops the top entry; with one entry or none
        // nothing happens, so the first screen is never popped this way.
        if (mStack.size() > 1) {
            Fragment fragment = mStack.get(mStack.size() - 2);
            mStack.pop();
            showFragment(fragment, true);

        }
    }

    protected void pushFragment(BaseAdsFragment fragment) {
        if (fragment != null) {
            // Recorded before the transaction is committed, so the fragment is already the top of
            // mStack when it is shown.
            mStack.add(fragment);
            showFragment(fragment, false);
        }
    }

    /**
     * If the top fragment returns false, or mStack is empty, the activity finishes. If it returns
     * true, only the three classes named below are popped. Other
     * fragments returning true handle back themselves.
     */
    @Override
    public void onBackPressed() {
        // An empty stack counts as unhandled. An unhandled press finishes the activity with
        // VALUE_TRUE as the result code and a backward slide. The three classes are matched by
        // simple name as strings, so renaming one stops it being popped, and a single remaining
        // entry is never popped.
        boolean handled = !mStack.isEmpty() && mStack.get(mStack.size() - 1).onBackPressed();
        if (handled == false) {
            setResult(GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue());
            finish();
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_right);
        } else {
            if (handled == true) {
                if (mStack.get(mStack.size() - 1).getClass().getSimpleName().equalsIgnoreCase("UpdateBoostPostFragment")
                        || mStack.get(mStack.size() - 1).getClass().getSimpleName().equalsIgnoreCase("AdsDetailsResultFragment")
                        || mStack.get(mStack.size() - 1).getClass().getSimpleName().equalsIgnoreCase("ChooseCountryForAdsFragment")) {
                    if (mStack.size() > 1) {
                        popFragment();
                    }
                }
            }
        }

    }

    /**
     * The title-bar back arrow takes the same path as the system back key.
     */
    public View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                onBackPressed();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the top fragment of mStack and are dropped when the stack is empty;
        // super.onActivityResult is not called.
        if (mStack.size() == 0)
            return;
        Fragment f = mStack.lastElement();
        f.onActivityResult(requestCode, resultCode, data);
    }
}
