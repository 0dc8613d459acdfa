package vn.com.cyretro.base;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.milatro.messaging.listeners.ChangeEventListener;
import java.util.HashMap;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.control.OptionValidateBookingDialog;
import vn.com.cyretro.event.OnEventShowCaseView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.booking.BookingActivity;
import vn.com.cyretro.viewcontroller.booking.DetailCourseBookingActivity;
import vn.com.cyretro.viewcontroller.booking.OpenDeepLinkActivity;
import vn.com.cyretro.viewcontroller.booking.SearchCourseActivity;
import vn.com.cyretro.viewcontroller.findplayer.ScheduleInfoFragment;
import vn.com.cyretro.viewcontroller.golf.CourseContainerFragment;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.more.ranking.RanKingContainerFragment;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;
import vn.com.cyretro.viewcontroller.tournament.TournamentDetailFragmentV2;
import vn.com.cyretro.viewcontroller.tournament.TournamentDetailRegisterFragment;

/*
 * Main tabbed screen of the app.
 */
public class AppMainTabActivity extends AppCompatActivity implements ChangeEventListener {

    private static TabHost mTabHost;

    private RelativeLayout relGuidle;
    private FrameLayout mFrame;
    boolean isOpenPlaySchedule = false;
    private static LinearLayout lnPopupTabs;
    private static LinearLayout lnButtonGolf;


    private String mCurrentTab;
    private int tournamentId;
    private int isHostedGolfer;
    private boolean isDeeplink;
    private boolean isDeeplinkSearch;
    private boolean isDeeplinkBookingTeetime;
    private String strDateBooking;

    private HashMap<String, Stack<Fragment>> mStacks;
    private String mGolferID;
    private boolean isStartCourseDetail;
    private boolean isStartTimeline;
    private boolean isCheckTabBooking;
    private boolean isCheckTabMore;
    private boolean isCheckTabMoreRanking;
    private Dialog dialog;
    private int type_booking;

    private int courseID;
    private int teetime_index;

    private int playScheduleID;

    private void openDetailTouranment() {
        try {
            // The push is posted to the frame so it runs on the UI thread after the pending layout
            // pass.
            mFrame.post(() -> {
                try {
                    // A negative hosted flag or a tournament id of 0 or less opens nothing. A
                    // value of 0 opens the detail screen and any positive value opens the
                    // registration screen.
                    if(isDeeplink && isHostedGolfer >= 0 && tournamentId > 0){
                        if(isHostedGolfer == 0){
                            pushFragment(TournamentDetailFragmentV2.newInstance(tournamentId));
                        } else {
                            pushFragment(TournamentDetailRegisterFragment.newInstance(tournamentId , () -> {
                            }));
                        }

                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void openPlaySchedule() {
        try {
            mFrame.post(() -> {
                try {
                    // Only the first post acts. The flag is set before any push, so a repeated
                    // call returns here.
                    if(isOpenPlaySchedule)
                        return;
                    if(playScheduleID > 0){
                        isOpenPlaySchedule = true;
                        setCurrentTabByTag("TAB_NewsFeed");
                        popToTopFragment();
                        if(MilatroChatManagement.getInstance().isConnected())
                            pushFragment(ScheduleInfoFragment.newInstance(playScheduleID,0));
                        else {
                            // After one second the schedule is pushed without checking the chat
                            // connection again.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                try {
                                    pushFragment(ScheduleInfoFragment.newInstance(playScheduleID,0));
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }, 1000);
                        }

                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void openBookingPromotion() {
        try {
            // The flags are read when this method is called, not when the posted block runs.
            if (isDeeplink && type_booking == GolfHCPEnum.TypeBooking.PromotionCourse.getValue()) {
                mFrame.post(() -> {
                    try {
                        // The current stack is reset and the booking tab is selected before the
                        // new activity starts, so going back lands on the booking root.
                        popToTopFragment();
                        setCurrentTabByTag("TAB_Booking");
                        Intent intent = new Intent(this, BookingActivity.class);
                        intent.putExtra("DateBooking", strDateBooking);
                        intent.putExtra(OpenDeepLinkActivity.TYPE_BOOKING, GolfHCPEnum.TypeBooking.PromotionCourse.getValue());
                        startActivity(intent);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void openBookingPayment() {
        try {
            // A teetime index of 0 or less, an empty date or a course id of 0 or less skips the
            // deep link entirely.
            if (isDeeplinkBookingTeetime && !TextUtils.isEmpty(strDateBooking) && courseID > 0 && teetime_index > 0) {
                mFrame.post(() -> {
                    try {
                        popToTopFragment();
                        setCurrentTabByTag("TAB_Booking");
                        Intent intent = new Intent(this, DetailCourseBookingActivity.class);
                        intent.putExtra(OpenDeepLinkActivity.KEY_DEEPLINK, true);
                        intent.putExtra(OpenDeepLinkActivity.EXTRA_PASS_COURSE_DATE, strDateBooking);
                        // An Integer matches the Serializable overload of putExtra without
                        // unboxing, so these values are stored through that overload.
                        intent.putExtra(OpenDeepLinkActivity.EXTRA_PASS_COURSE_INFOR, Integer.valueOf(courseID));
                        intent.putExtra(OpenDeepLinkActivity.EXTRA_PASS_TEETIME_INDEX, Integer.valueOf(teetime_index));
                        startActivity(intent);

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void openDetailCourseBooking() {
        try {
            if (isDeeplink && !TextUtils.isEmpty(strDateBooking) && courseID > 0) {
                mFrame.post(() -> {
                    try {
                        popToTopFragment();
                        setCurrentTabByTag("TAB_Booking");
                        Intent intent = new Intent(this, DetailCourseBookingActivity.class);
                        intent.putExtra(OpenDeepLinkActivity.EXTRA_PASS_COURSE_DATE, strDateBooking);
                        intent.putExtra(OpenDeepLinkActivity.EXTRA_PASS_COURSE_INFOR, Integer.valueOf(courseID));
                        startActivity(intent);

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void openSearchBooking() {
        try {
            if (isDeeplinkSearch && !TextUtils.isEmpty(strDateBooking)) {
                mFrame.post(() -> {
                    try {
                        popToTopFragment();
                        setCurrentTabByTag("TAB_Booking");
                        Intent intent = new Intent(this, SearchCourseActivity.class);
                        intent.putExtra("KEY_DATE", strDateBooking);
                        startActivity(intent);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void goToRanking() {
        try {
            // This runs at once rather than posted. If both flags are set, the course search push
            // happens first and the timeline on the More tab is what stays selected.
            if (isStartCourseDetail) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Golf");
                pushFragment(CourseContainerFragment.newInstance(CourseContainerFragment.CourseDefaultTabEnum.SEARCH_TAB.getValue()));
            }
            if (isStartTimeline) {
                Intent intent = getIntent();
                // The golfer id is read from the launch intent on every call and may be null if
                // the extra is absent.
                mGolferID = intent.getStringExtra("vn.com.cyretro.base.AppMainTabActivity.GOLFERID");
                popToTopFragment();
                setCurrentTabByTag("TAB_More");
                pushFragment(GolferTimelineFragment.newInstance(mGolferID));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void openBooking() {
        try {
            if (isCheckTabBooking) {
                popToTopFragment();
                setCurrentTabByTag("TAB_Booking");
                // The booking tab sits at index 1.
                setCurrentTab(1);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void openTabMore() {
        try {
            if (isCheckTabMore) {
                popToTopFragment();
                setCurrentTabByTag("TAB_More");
                // The More tab sits at index 4 when isGolfBooking() is true and at 3 otherwise.
                if (isGolfBooking()) {
                    setCurrentTab(4);
                } else {
                    setCurrentTab(3);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void openRanking() {
        try {
            mFrame.post(() -> {
                try {
                    // The fragment is pushed onto whichever tab is current when the post runs.
                    if (isCheckTabMoreRanking) {
                        RanKingContainerFragment fragment = RanKingContainerFragment.getInstance(GolfHCPEnum.TypeRankEnum.BEST_NET.getValue());
                        pushFragment(fragment);
                    }

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void configKeyBoard() {

        // This listener is never removed, so the check runs on every global layout of the frame.
        mFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    Fragment fragment = getLastVisibleFragment();
                    // A fragment that asks for a hidden tab bar stops the check here, so closing
                    // the keyboard cannot bring the tabs back over it.
                    if (fragment instanceof BaseFragment
                            && ((BaseFragment) fragment).getConfigShowTabBar() == GolfHCPEnum.ConfigShowTabBarEnum.HIDE) {
                        return;
                    }

                    // If the system dimen is not found, the height stays 0 and only the other
                    // terms are used.
                    int resourceId = getResources().getIdentifier("navigation_bar_height",
                            "dimen", "android");
                    int navigationBarHeight = 0;
                    if (resourceId > 0) {
                        navigationBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }
                    resourceId = getResources().getIdentifier("status_bar_height",
                            "dimen", "android");
                    int statusBarHeight = 0;
                    if (resourceId > 0) {
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }
                    Rect rect = new Rect();
                    View decorView = getWindow().getDecorView();
                    decorView.getWindowVisibleDisplayFrame(rect);

                    // The tab bar is treated as covered by the keyboard when the root height is
                    // more than the status bar, navigation bar and visible frame added together.
                    // With a 1920 root, 72 status, 144 nav and 1704 visible, the result is 0 and
                    // the tabs stay. With a 900 visible frame it is 804, and the tabs are hidden.
                    int heightDiff = mFrame.getRootView().getHeight() - (statusBarHeight +
                            navigationBarHeight +
                            rect.height());
                    if (heightDiff <= 0) {
                        mTabHost.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //keyboard closed
                                try {
                                    showTabs();
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        }, 50);

                    } else {
                        //keyboard open
                        hideTabs();
                        lnPopupTabs.setVisibility(View.GONE);
                        lnButtonGolf.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    public Fragment getLastVisibleFragment() {
        // This throws if the current tab has no stack or its stack is empty.
        Fragment fragment = mStacks.get(mCurrentTab).lastElement();
        return fragment;
    }

    private int getImage(String imageName) {

        // Returns 0 when no drawable has that name.
        int drawableResourceId = this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
        return drawableResourceId;
    }

    public void loadAppVersion(){
        try {
            GolfHCPCommon.checkConnection(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private boolean isNeedPermissionContact() {
        return PermissionUtils.isNeedRequestPermission(this, new String[]{android.Manifest.permission.READ_CONTACTS});

    }

    private void showDialogIsBooking() {
        try {
            OptionValidateBookingDialog dialog = OptionValidateBookingDialog.newInstance(new OptionValidateBookingDialog.OnClickListenerDialog() {
                @Override
                public void onClickPostive() {
                    try {
                        restartActivity();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

            });
            dialog.setDesc(getString(R.string.Update_booking));
            dialog.setTextButton(getString(R.string.accept_title));
            // Touching outside the dialog does not dismiss it, so the only way out is the button,
            // which restarts the activity.
            dialog.onDisableClickOutSide();
            dialog.show(getSupportFragmentManager(), "showDialogIsBooking");

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void restartActivity() {
        try {
            // The new instance gets no extras, so no deep link or tab flag carries over. It is
            // started before finish() so the task never runs empty.
            Intent intent = new Intent(this, AppMainTabActivity.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void showCaseViewLastScreen() {
        // Index 4 must exist or the tab host ignores the request.
        mTabHost.setCurrentTab(4);
        // A Handler built without a looper binds to the calling thread, so this must be called on
        // a looper thread. The 350 ms delay lets the tab switch settle before step 22 is
        // announced.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new OnEventShowCaseView(null, 22));
                // Clearing this key marks the guide as not finished.
                MISACache.getInstance().putBoolean("IS_END_GUILD", false);
            }
        }, 350);

    }

    private TextView tvGuildLine;

    private TextView tvIntro;

    private TextView tvStart;

    public void setTextGuild(String textGuild) {
        SpannableString spannableString = new SpannableString(textGuild);
        // The underline spans the whole text. An empty string gives a zero-length span.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        tvGuildLine.setText(spannableString);
    }

    /**
     * The live map is returned, so changes by callers affect tab navigation here.
     */
    public HashMap<String, Stack<Fragment>> getmStacks() {
        return mStacks;
    }

    public void showGuildline() {
        relGuidle.setVisibility(View.VISIBLE);
        setTextGuild(getString(R.string.repeat_guild));
        tvStart.setText(getString(R.string.start_use));
        tvIntro.setText(R.string.start_use_golf);
    }


    private void viewGuildline() {
        try {
            // The overlay is hidden before the showcase starts so it does not cover the
            // highlighted tab.
            relGuidle.setVisibility(View.GONE);
            CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(this);
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                    .setTarget(mTabHost.getCurrentTabView())
                    .setContentAlign(Gravity.BOTTOM | Gravity.LEFT)
                    .setContentText(R.string.desc_show_case)
                    .setDismissOnTouch(true)
                    .setDismissText(R.string.skip)
                    .withRectangleShape(false)
                    .setShapePaddingOut(4)
                    .setNoPageText("1/22")
                    .setPaddingImage(getResources().getDimensionPixelOffset(R.dimen.azstack_margin_top_20), 0, 0, 0)
                    .setPaddingContent(20, 0, 20, 0)
                    .setImageRotation(30)
                    .build());
            // The sequence is handed out through the event bus with step 0. The last step is
            // posted as 22 from showCaseViewLastScreen.
            EventBus.getDefault().post(new OnEventShowCaseView(sequence, 0));
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }

    }
}
