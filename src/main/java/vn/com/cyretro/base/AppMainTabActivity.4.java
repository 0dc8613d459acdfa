package vn.com.cyretro.base;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.milatro.messaging.listeners.ChangeEventListener;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Stack;
import vn.com.cyretro.asynctask.RetrieveTokenTask;
import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.control.ItemTabbarGolf;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.ReloginActivity;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCOAuthService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.CourseContainerFragment;
import vn.com.cyretro.viewcontroller.golf.PlayGolfActivity;
import vn.com.cyretro.viewcontroller.golf.QuickInputScoreActivity;
import vn.com.cyretro.viewcontroller.golf.ScoreContainerFragment;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.newsfeed.JournalDetailFragmentv2;
import vn.com.cyretro.viewcontroller.newsfeed.NewsFeedWithNewsFragment;

public class AppMainTabActivity extends AppCompatActivity implements ChangeEventListener {

    public static TextView tvSeeMoreFeed;
    public static RelativeLayout myRelative;

    private static LinearLayout lnPopupTabs;
    private static LinearLayout lnButtonGolf;
    private static TabHost mTabHost;

    /**
     * The tag of selected tab
     */
    private String mCurrentTab;
    /**
     * Use for hold all stack manager
     */
    private HashMap<String, Stack<Fragment>> mStacks;

    private final CourseContainerFragment courseContainerFragment = CourseContainerFragment.newInstance();
    private boolean mIsCallGolferTimeline;
    private String mGolferID;

    private Golfer mCachedGolfer;
    private GolfHCPCache mCache;
    private boolean isError;
    private Journal journalFlight;
    private boolean isGolferFlight;
    private JournalScoreCard journalScoreCard;

    public String getCurrentTab() {
        return mCurrentTab;
    }

    @Override
    protected void onResume() {
        // A null mCachedGolfer or an uninitialised mCache throws here, and the catch then skips
        // every later step of this block, including the badge, task and language updates.
        try {
            ISMAC.getNotificationFromiSMAC(this,
                    new UserISMAC(GolfHCPCommon.calculateGolferAge(mCachedGolfer), mCachedGolfer.getGender(), "vi-VN"),
                    null,
                    "MISAGolfHandicap");

            if (ISMAC.GetTotalNotification(this) > 0)
            {
                // Index 4 is the "TAB_More" tab in both layouts built by initializeTabs, so the
                // ISMAC count is shown on that tab. A negative count leaves the badge as it was.
                final ItemTabbar item = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(4);
                item.tvNotification.setVisibility(View.VISIBLE);
                item.tvNotification.setText(Integer.toString(ISMAC.GetTotalNotification(this)));
            }
            else if (ISMAC.GetTotalNotification(this) == 0)
            {
                final ItemTabbar item = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(4);
                item.tvNotification.setVisibility(View.GONE);
            }

            GetUnSeenNotificationTask cdsbmt = new GetUnSeenNotificationTask();
            cdsbmt.execute();

            CountAndGetSinglePendingScorecard task = new CountAndGetSinglePendingScorecard();
            task.execute();

            int languageID = this.mCache.getPreferences_Golfer().getAppLanguage();
            this.mCache.setPreference_ChoosenLanguage(languageID);
            GolfHCPCommon.changeLanguage(AppMainTabActivity.this, languageID);


            if (mIsCallGolferTimeline) {
                // Cleared before the push, so the golfer timeline is opened once per request and
                // not on every resume.
                mIsCallGolferTimeline = false;
                pushGolferTimelineFragment(GolferTimelineFragment.newInstance(mGolferID));
            }

            if (journalFlight != null) {
                pushFragment(JournalDetailFragmentv2.newInstance(journalFlight, true, isGolferFlight, journalScoreCard));
            }

        }
        catch (Exception ex)
        {
            GolfHCPCommon.handleException(ex);
        }
        // Runs after the try/catch, so the superclass is always resumed even when a step above
        // fails.
        super.onResume();
    }

    /**
     * Returns false without setting isError when the last login was not by OAuth. A missing expiry
     * date counts as an error. The returned value does not report whether an async Google token
     * refresh was started.
     */
    private boolean autLoginByToken() {

        boolean success = false;
        GolfHCPCache golfHCPCache = GolfHCPCache.getInstance();
        if(golfHCPCache.getPref_IsLastLoginByOAuth()){
            String token = golfHCPCache.getPref_AccessToken();
            int provider = golfHCPCache.getPref_OAuthProvider();
            Date expireDate = golfHCPCache.getPref_TokenExpireDate();
            Calendar currentDate = Calendar.getInstance();
            if(expireDate != null) {
                // Cleared before the expiry check, so it is reset on both the early-return path
                // and the network path.
                mCache.saveIsReLogin(false);
                // Expired or missing credentials return true without a network call; for a Google
                // account with a gmail address, a fresh token is fetched in the background
                // instead.
                if(provider == -1 || GolfHCPCommon.isNullOrEmpty(token) || !currentDate.getTime().before(expireDate)){
                    if(isLoginByGmail(mCachedGolfer, provider)){
                        new ReGetGoogleAccessTokenTask(this).execute(mCachedGolfer.getEmail());
                    }
                    return true;
                }

                ObjectResult signInOAuthResult = null;
                HDCOAuthService service = new HDCOAuthService();
                try {
                    signInOAuthResult = service.signInOAuth(token, provider, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A null result means signInOAuth threw an IOException. Any outcome other than
                // blocked, OK or EXPIRED also sets isError.
                if(signInOAuthResult != null) {
                    success = true;
                    if (signInOAuthResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_ERROR.getValue() &&
                            signInOAuthResult.getValue() == GolfHCPEnum.SignInOAuthEnum.ACCOUNT_IS_BLOCKED.getValue()){
                        isError = true;
                        success = false;
                    }
                    else if(signInOAuthResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() &&
                            (signInOAuthResult.getValue() == GolfHCPEnum.SignInOAuthEnum.SUCCESS.getValue() || signInOAuthResult.getValue() == GolfHCPEnum.SignInOAuthEnum.REGISTER_SUCCESS.getValue())){
                        // Session cookies are persisted only on a successful sign-in or
                        // registration.
                        GolfHCPCache.getInstance().saveSharedPreferencesCookies(service.getCookieStore().getCookies());
                        success = true;
                    }
                    else if(signInOAuthResult.getStatus() == GolfHCPEnum.SignInOAuthEnum.EXPIRED.getValue()){
                        if(isLoginByGmail(mCachedGolfer, provider)){
                            new ReGetGoogleAccessTokenTask(this).execute(mCachedGolfer.getEmail());
                        }
                        success = true;
                    }
                    else if(signInOAuthResult.getStatus() == GolfHCPEnum.SignInOAuthEnum.ERROR.getValue()){
                        isError = true;
                        success = false;
                    }
                    else {
                        isError = true;
                        success = false;
                    }
                }
                else {
                    isError = true;
                    success = false;
                }

            }
            else {
                isError = true;
            }
        }

        return success;
    }

    private boolean isLoginByGmail(Golfer golfer, int provider){
        // Requires the Google provider and an email containing "gmail.com". A null golfer returns
        // false.
        if (provider == GolfHCPEnum.OAuthProviderEnum.GOOGLE.getValue() && golfer != null && !GolfHCPCommon.isNullOrEmpty(golfer.getEmail()) &&
                golfer.getEmail().contains("gmail.com")){
            return true;
        }
        return false;
    }

    /**
     * mTabHost must be initialised and tabIndex must be an existing tab, or the cast item is null.
     * A count of zero or less hides the badge.
     */
    public static void showTabNotificationBadges(int tabIndex, int numberNotification) {
        ItemTabbar item = (ItemTabbar) mTabHost.getTabWidget().getChildTabViewAt(tabIndex);
        if (numberNotification > 0) {
            item.tvNotification.setVisibility(View.VISIBLE);
            item.tvNotification.setText(Integer.toString(numberNotification));
        } else {
            item.tvNotification.setVisibility(View.GONE);
        }
    }

    private boolean reLogin() {
        GolfHCPCache golfHCPCache = GolfHCPCache.getInstance();
        if(golfHCPCache.getPref_IsLastLoginByOAuth()){
            // OAuth logins take the token path. All other logins use the stored user name and
            // password.
            return autLoginByToken();
        }
        else {
            GolfHCPCache.getInstance().saveIsReLogin(false);
            AuthSvcClient authSvcClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
            int result = 0;
            String email = golfHCPCache.getPreferences_UserName();
            String password = golfHCPCache.getPreferences_Password();
            try {
                // result stays 0 if the call throws, and 0 is then treated as an unrecognised
                // result, so the method returns false.
                result = authSvcClient.loginJson(email, password, "", false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (result == GolfHCPEnum.LoginConstant.AT_SUCCESS.getValue()) {
                GolfHCPCache.getInstance().saveSharedPreferencesCookies(authSvcClient.getCookieStore().getCookies());
                return true;
            } else if (result == GolfHCPEnum.LoginConstant.AT_USERPASS_INCORRECT.getValue()) {
                mCache.setPref_IsLastLoginByOAuth(false);
                return false;
            } else if (result == GolfHCPEnum.LoginConstant.GOLFER_IS_BLOCKED.getValue()) {
                gotoLogin();
            }
            return false;
        }

    }

    private void gotoReLoginActivity() {
        // Does nothing when no saved accounts exist, and this activity stays open.
        if (mCache.getPref_List_AccountInfor().size() > 0) {
            Intent intent = new Intent(this, ReloginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void gotoLogin() {
        try {
            Context c = GolfHCPApplication.getContext();
            Intent intent = new Intent(c, ReloginActivity.class);

            // Broadcast is sent before the relogin screen starts, so local listeners can close
            // their screens first.
            Intent intentBroadcast = new Intent("LocalBroadcast_ApplicationClose");

            LocalBroadcastManager bm = LocalBroadcastManager.getInstance(GolfHCPApplication.getContext());
            bm.sendBroadcast(intentBroadcast);

            // NEW_TASK is required because the activity is started from the application context.
            // CLEAR_TASK removes the existing screens beneath it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            c.startActivity(intent);
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private class ReGetGoogleAccessTokenTask extends RetrieveTokenTask {

        public ReGetGoogleAccessTokenTask(Context activity) {
            super(activity);
        }


        @Override
        protected void onPostExecute(String accessToken) {
            super.onPostExecute(accessToken);
            try{
                // An empty or null token leaves the cached token and expiry untouched and starts
                // no follow-up task.
                if (!GolfHCPCommon.isNullOrEmpty(accessToken)) {
                    mCache.setPref_AccessToken(accessToken);
                    Calendar tempCalendar = Calendar.getInstance();
                    // The new expiry is one hour from now, for example a token received at 10:15
                    // expires at 11:15.
                    tempCalendar.add(Calendar.HOUR_OF_DAY, 1);
                    mCache.setPref_TokenExpireDate(tempCalendar.getTime());
                    new ReloginTask().execute();
                }
            }
            catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    private void setupOnClickTabItem() {
        try {
            int l = mTabHost.getTabWidget().getChildCount();
            for (int i = 0; i < l; i++) {
                mTabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // The tag is the Integer set in initializeTabs, equal to the tab's
                            // position.
                            int index = Integer.valueOf(v.getTag().toString());

                            // Tapping the tab that is already selected resets its stack to the
                            // root fragment instead of switching tabs.
                            if (index == mTabHost.getCurrentTab()) {
                                popToTopFragment();
                            } else {
                                setCurrentTab(index);
                            }

                            myRelative.setSelected(index == 2);


                            // Throws on an empty stack for the current tab. The exception is
                            // caught, and the see-more label is then left as it was.
                            if ( !(mStacks.get(mCurrentTab).lastElement() instanceof NewsFeedWithNewsFragment))
                                tvSeeMoreFeed.setVisibility(View.GONE);

                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public static TabHost getTabHost() {
        return mTabHost;
    }

    public static RelativeLayout getTabGolf() {
        return myRelative;
    }

    public static void showTabs() {
        try {
            lnPopupTabs.setVisibility(View.VISIBLE);
            lnButtonGolf.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public static void hideTabs() {
        try {
            lnPopupTabs.setVisibility(View.GONE);
            lnButtonGolf.setVisibility(View.GONE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private ItemTabbar createTabView(int tabImage, int tabName) {
        ItemTabbar tabItem = new ItemTabbar(AppMainTabActivity.this);
        tabItem.tvTabName.setText(getResources().getString(tabName));
        tabItem.ivTabIcon.setImageDrawable(getResources().getDrawable(tabImage));
        tabItem.tvbadge.setVisibility(View.GONE);
        return tabItem;
    }

    private ItemTabbarGolf createTabGolfView(int tabImage) {
        ItemTabbarGolf tabItemGolf = new ItemTabbarGolf(AppMainTabActivity.this);
        tabItemGolf.ivTabIcon.setImageDrawable(getResources().getDrawable(tabImage));
        return tabItemGolf;
    }

    public void initializeTabs() {
        TabHost.TabSpec spec;
        View tabView;

        // Tabs must be added in tag order 0 to 4, because tags double as TabHost indices. onResume
        // and showTabNotificationBadges rely on those positions.
        spec = mTabHost.newTabSpec("TAB_NewsFeed");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        tabView = createTabView(R.drawable.selector_tabbar_feed, R.string.tab_newsfeed_name_new);
        tabView.setTag(0);
        spec.setIndicator(tabView);
        mTabHost.addTab(spec);

        //tabGolf
        if(!isGolfBooking()) {

            spec = mTabHost.newTabSpec("TAB_Message");
            spec.setContent(new TabHost.TabContentFactory() {
                public View createTabContent(String tag) {
                    return findViewById(R.id.realtabcontent);
                }
            });
            tabView = createTabView(R.drawable.selector_tabbar_message, R.string.tab_message_name);
            tabView.setTag(1);
            spec.setIndicator(tabView);
            mTabHost.addTab(spec);

            spec = mTabHost.newTabSpec("TAB_Golf");
            spec.setContent(new TabHost.TabContentFactory() {
                public View createTabContent(String tag) {
                    return findViewById(R.id.realtabcontent);
                }
            });
            tabView = createTabView(R.drawable.selector_tabbar_golf, R.string.tab_golf_name_new);
            tabView.setTag(2);
            spec.setIndicator(tabView);
            mTabHost.addTab(spec);
        }
        else {

            spec = mTabHost.newTabSpec("TAB_Booking");
            spec.setContent(new TabHost.TabContentFactory() {
                public View createTabContent(String tag) {
                    return findViewById(R.id.realtabcontent);
                }
            });
            tabView = createTabView(R.drawable.selector_tabbar_friend, R.string.friend_label);
            tabView.setTag(1);
            spec.setIndicator(tabView);
            mTabHost.addTab(spec);

            spec = mTabHost.newTabSpec("TAB_Golf");
            spec.setContent(new TabHost.TabContentFactory() {
                public View createTabContent(String tag) {
                    return findViewById(R.id.realtabcontent);
                }
            });
            tabView = createTabView(R.drawable.selector_tabbar_golf_new, R.string.tab_golf_name_new);
            tabView.setTag(2);
            spec.setIndicator(tabView);
            mTabHost.addTab(spec);
        }

        spec = mTabHost.newTabSpec("TAB_Notifications");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        tabView = createTabView(R.drawable.selector_tabbar_notification, R.string.tab_notifications_name_new);
        tabView.setTag(3);
        spec.setIndicator(tabView);
        mTabHost.addTab(spec);

        spec = mTabHost.newTabSpec("TAB_More");
        spec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        tabView = createTabView(R.drawable.selector_tabbar_more, R.string.tab_more_name_new);
        tabView.setTag(4);
        spec.setIndicator(tabView);
        mTabHost.addTab(spec);

        if (GolfHCPCommon.checkConnection(this))
            setCurrentTabByTag("TAB_NewsFeed");
        else
            setCurrentTabByTag("TAB_Golf");

        // Code 1003 opens the score screen on the golf tab. popToTopFragment runs before the tab
        // switch, so it acts on whichever tab is current at that moment.
        int jumpToFragmentCode = this.getIntent().getIntExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", 0);
        if(jumpToFragmentCode==1003){
            try {
                popToTopFragment();
                setCurrentTabByTag("TAB_Golf");
                pushFragments("TAB_Golf", ScoreContainerFragment.newInstance(ScoreContainerFragment.ScoreContainerPushedEnum.FROM_NOTIFICATION_FRAGMENT,0,0 ),false,true);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    public void pushTabGolf() {
        try {
            setCurrentTabByTag("TAB_Golf");
            popToTopFragment();
            // While a round is in progress, the existing play or score-entry activity is brought
            // to the front rather than a new one created, and no fragment is pushed.
            if (GolfHCPApplication.isPlaying()) {
                if (mCache.getPref_playType() == GolfHCPEnum.PlayGolfScreenEnum.INPUT_AFTER_PLAY.getValue()) {
                    Intent i = new Intent(AppMainTabActivity.this, QuickInputScoreActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(i);
                } else {
                    Intent i = new Intent(AppMainTabActivity.this, PlayGolfActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(i);
                }

            } else {
                // Always pushes the same courseContainerFragment instance held by this activity.
                pushFragments(getCurrentTab(), courseContainerFragment, false, true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setCurrentTab(int val) {
        mTabHost.setCurrentTab(val);
    }

    public void setCurrentTabByTag(String tag) {
        mTabHost.setCurrentTabByTag(tag);
    }

    /**
     * shouldAnimate decides only whether the fragment is recorded on the tab's stack, and forward
     * decides only the slide animation. The stack for tag must already exist, or the
     * NullPointerException is caught and the view is left unchanged.
     */
    public void pushFragments(String tag, Fragment fragment, boolean forward, boolean shouldAnimate) {
        try {
            tvSeeMoreFeed.setVisibility(View.GONE);
            if (shouldAnimate) {
                mStacks.get(tag).push(fragment);
            }
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            if (forward) {
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            }

            // Replace without addToBackStack means the per-tab Stack is the only navigation
            // history for fragments pushed here.
            ft.replace(R.id.realtabcontent, fragment);
            ft.commit();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * add keeps the previous fragment's view underneath, and the FragmentManager back stack is
     * used, unlike in pushFragments. Exceptions are not caught here.
     */
    public void addFragments(String tag, Fragment fragment, boolean forward, boolean shouldAnimate) {
        if (shouldAnimate) {
            mStacks.get(tag).push(fragment);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        if (forward) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        ft.add(R.id.realtabcontent, fragment);
        ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }

    public void pushGolferTimelineFragment(String tag, Fragment fragment, boolean forward, boolean shouldAnimate) {
        if (shouldAnimate) {
            mStacks.get(tag).push(fragment);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        if (forward) {
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        ft.add(R.id.realtabcontent, fragment);
        ft.addToBackStack(fragment.getClass().getName());
        // Allows committing after the activity state has been saved, at the cost of losing this
        // transaction if the state is later restored.
        ft.commitAllowingStateLoss();
    }

    public void popFragments() {
        // Needs at least two entries on the current tab's stack, or elementAt throws. The fragment
        // below the top is read before the pop: [A, B, C] shows B and leaves [A, B].
        Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);

        mStacks.get(mCurrentTab).pop();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.realtabcontent, fragment);
        ft.commit();
    }

    public void popFragments(boolean animate) {
        // Same precondition as popFragments(): the stack needs at least two entries. A false
        // animate plays the backward slide, and true plays the forward slide.
        Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);
        mStacks.get(mCurrentTab).pop();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (!animate)
            ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        else ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        ft.replace(R.id.realtabcontent, fragment);
        ft.commit();
    }

    /**
     * Remove a last fragment on stack.
     */
    public void removeLastBackStrack() {
        // The root fragment is never removed. Only the stack changes, and no fragment transaction
        // is made.
        if (mStacks.get(mCurrentTab).size() > 1) {
            mStacks.get(mCurrentTab).pop();
        }
    }

    public void removeFragmentBackStrack(int index) {
        // Out-of-range indices are ignored. Index 0 removes the root.
        if (mStacks.get(mCurrentTab).size() > index && index >= 0) {
            mStacks.get(mCurrentTab).remove(index);
        }
    }

    public int getBackStrackCount() {
        return mStacks.get(mCurrentTab).size();
    }

    public void popToFragment(Class<?> fClass) {
        if (mStacks.get(mCurrentTab).size() > 1) {
            Fragment fragment = mStacks.get(mCurrentTab).lastElement();
            // Class names are compared without regard to case. If no match is found, popping stops
            // at the root, which is then shown.
            while (mStacks.get(mCurrentTab).size() > 1 && fragment != null && !fragment.getClass().getName().equalsIgnoreCase(fClass.getName())) {
                removeLastBackStrack();
                fragment = mStacks.get(mCurrentTab).lastElement();
            }
            fragment = mStacks.get(mCurrentTab).lastElement();
            if (fragment != null) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.realtabcontent, fragment);
                ft.commit();
            }
        }
    }

    public void popToTopFragment() {
        // A stack of one or none is left untouched, and no transaction is committed.
        if (mStacks.get(mCurrentTab).size() > 1) {
            Fragment fragment = mStacks.get(mCurrentTab).elementAt(0);
            while (mStacks.get(mCurrentTab).size() > 1) {
                mStacks.get(mCurrentTab).pop();
            }

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(R.id.realtabcontent, fragment);
            ft.commit();
        }
    }

}
