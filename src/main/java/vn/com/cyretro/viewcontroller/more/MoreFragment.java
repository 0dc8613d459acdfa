/*
 * Builds the More tab: onCreate reads the cached golfer, and fragmentGettingStarted finds the
 * views, wires the menu rows and summary blocks to screens, fragments, share intents or a popup
 * web view, then fills the header from mGolfer. Fresh golfer data comes from background threads in
 * loadGolferInfor and updateAvatar, which replace mGolfer and post view updates to the UI thread.
 * Six parallel GetDataArchievementGolfer threads each fill one chart series of the shared
 * dataArchievement and refresh the single statistics header in rvStatistic. Joined groups,
 * sign-out through a confirmation dialog and LogOutTask, and EventBus events for group updates,
 * the showcase tour and QR scanning are handled by inner tasks and subscribers.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;

import vn.com.cyretro.adapter.GroupAdapter;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.azstack.AZStackManagerment;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.ConfirmationDialog;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.ItemTabbar;
import vn.com.cyretro.control.MoreMenuItem;
import vn.com.cyretro.control.TextViewWithImages;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.enums.ScreenTypeEnum;
import vn.com.cyretro.event.OnEventShowCaseView;
import vn.com.cyretro.event.OnUpdateListGroup;
import vn.com.cyretro.event.OnViewTimelineAfterScan;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.MainLoginActivity;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.ReloginActivity;
import vn.com.cyretro.interfaces.IHeaderTimelineListener;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;
import vn.com.cyretro.model.DataArchievement;
import vn.com.cyretro.model.DraftUpdateCourse;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferAccountManager;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ObjectResultEntity;
import vn.com.cyretro.model.RequestArchievementGolfer;
import vn.com.cyretro.service.AuthSvcClient;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.booking.ManageBookTeeTimeActivity;
import vn.com.cyretro.viewcontroller.golf.AddNewGoftYardActivity;
import vn.com.cyretro.viewcontroller.golf.AttachImageActivity;
import vn.com.cyretro.viewcontroller.golf.ChangePasswordFragment;
import vn.com.cyretro.viewcontroller.golf.InfoCourseConfirmActivity;
import vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity;
import vn.com.cyretro.viewcontroller.golf.ScoreCardActivity;
import vn.com.cyretro.viewcontroller.golf.UpdatePhotosActivity;
import vn.com.cyretro.viewcontroller.group.DetailGroupFragment;
import vn.com.cyretro.viewcontroller.group.GroupFragment;
import vn.com.cyretro.viewcontroller.more.chart.fragment.StatisticArchieveActivity;
import vn.com.cyretro.viewcontroller.more.export.MoreExportActivity;
import vn.com.cyretro.viewcontroller.more.golfads.FeedAdsTabManagerFragment;
import vn.com.cyretro.viewcontroller.more.vhandicap.ConfirmPhoneNumberActivity;
import vn.com.cyretro.viewcontroller.more.vhandicap.SynProcessActivity;
import vn.com.cyretro.viewcontroller.more.vhandicap.SyncScorecardActivity;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedStatisticTimelineItem;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;

/**
 * Implements IHeaderTimelineListener so the statistics header item inside rvStatistic can call
 * back into clickItem and gotoScoreFragment. The other listener callbacks have empty bodies here
 * and do nothing when the adapter fires them.
 */
public class MoreFragment extends BaseFragment implements IHeaderTimelineListener {

    /**
     * Request code given to the sign-out ConfirmationDialog through setTargetFragment.
     * onActivityResult matches it and starts LogOutTask, but only when the dialog returns
     * RESULT_OK.
     */
    private static final int REQUEST_SIGNOUT = 1;
    /**
     * Fragment-manager tag under which the sign-out confirmation dialog is shown.
     */
    private static final String DIALOG_SIGNOUT = "SignoutConfirmDialog";
    /**
     * Extra key sent to QRCodeActivity with value 0 when a timeline-after-scan event arrives.
     */
    private static final String QR_CODE_DEFAULT_TAB = "QRCodeDefaultTab";

    /**
     * Checked against the result code, not the request code, in onActivityResult. Any child screen
     * that finishes with result 10 must put the updated golfer in the CurrentGolfer extra, or the
     * cast and dereference there throw into the catch.
     */
    public static final int REQUEST_UPDATE = 10;
    /**
     * Backing list for rvStatistic. initRecyclerview adds exactly one entry, the
     * feedStatisticTimeline header, and nothing else is added later.
     */
    private List<BaseFeedItem> list = new ArrayList<>();

    /**
     * Shows mGolfer.getMisaGolferID() as plain text. It is set once in fragmentGettingStarted and
     * is not refreshed when mGolfer changes.
     */
    CustomTextView tvMISA_ID;
    /**
     * Menu rows are found in fragmentGettingStarted. They are null before that call, so nothing
     * else may touch them earlier.
     */
    private MoreMenuItem signOutMenu, change_pass_menu, languageMenu, linkedAccountsMenu,
            feedbackMenu, help_menu, about_menu, rateAppMenu, changePassMenu, menu_myCourse,
            addCourseMenu, itemExport, autoPlay, adsMenu, cacular_handicap, itemSetup, groupMenu, item_setting,
            replyForMisa, otherUtilities, menu_card, menu_friends, draft_menu,
            reportCourseMenu, menu_share, menu_facebook_page;

    private CustomTextView tvTLGolferHDCP;
    private CustomTextView tvCourseMore, tvFriends;
    /**
     * Rows given to groupAdapter. GetJoinedGroupAsync fills it with at most the first three joined
     * groups.
     */
    private List<Group> groupList;
    /**
     * Full joined-group list from the server, written on the AsyncTask background thread. It stays
     * null until the first successful fetch.
     */
    private List<Group> groupListTemp;
    private GroupAdapter groupAdapter;

    /**
     * Current golfer. It comes from the cache in onCreate and is then replaced by loadGolferInfor
     * and updateAvatar on background threads, and by onActivityResult on the main thread. Many
     * handlers dereference it without a null check.
     */
    private Golfer mGolfer;
    private TextViewWithImages tvGolferName;
    private SwipeRefreshLayout swipeRefresh;
    private CircleImageView imgAvatar;
    private ImageView ivVerify;
    private GolfHCPCache mCache;
    private TextViewWithImages tvStartInvite;
    /**
     * Public static hole filter, initialised to the eighteen-hole value and shared across all
     * instances.
     */
    public static int chooseHole1 = GolfHCPEnum.HoleType.Eighteen_hole.getValue();
    /**
     * Second public static hole filter, initialised to the All value.
     */
    public static int chooseHole2 = GolfHCPEnum.HoleType.All.getValue();
    public static final int STEP_UPDATE = 100;
    private NestedScrollView scrollView;

    //New UI
    private RecyclerView rvStatistic;
    private AppCompatImageView ivQRCode;
    private CustomTextView tvHdcUSGA;
    private LinearLayout lnReplyForMisa, lnSetting, lnOtherUtilities;
    private LinearLayout lnContent;
    private ItemTabbar tabMore;

    private GolfHCPEnum.SelectedLanguageEnum languageEnum;
    /**
     * The single header row of rvStatistic, built with true. notifyItemChart hands it the
     * accumulated dataArchievement after each chart reply.
     */
    private FeedStatisticTimelineItem feedStatisticTimeline = new FeedStatisticTimelineItem(true);
    private NewsFeedAdapterv2 adapter;
    /**
     * Accumulates the six chart series, each filled by its own request thread. It is passed as an
     * extra to the statistics screens and to GolferTimelineFragment, so those screens may receive
     * it partly filled if opened early.
     */
    private DataArchievement dataArchievement = new DataArchievement();
    /**
     * The same view as help_menu. It is used as the showcase target and as the child brought into
     * view before the tour step.
     */
    private MoreMenuItem moreMenuItem;

    public static final String EXTRA_PASS_DATA_CHART = "EXTRA_PASS_DATA_CHART";

    /**
     * The fragment state is read before super.onCreate runs. If any step throws, the exception is
     * logged by handleException and super.onCreate is still called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Initialize global variables
            mCache = GolfHCPCache.getInstance();
            // A null cached golfer here makes later steps in fragmentGettingStarted throw at their
            // first dereference, which ends that method's single try block early.
            mGolfer = mCache.getPreferences_Golfer();
            languageEnum = GolfHCPEnum.SelectedLanguageEnum
                    .getLanguageEnumByCode(mCache.getPreference_ChoosenLanguage());
            // Child 4 of the main tab widget is treated as this tab's ItemTabbar. Its notification
            // badge is hidden whenever the screen is created and again in onResume.
            tabMore = (ItemTabbar) AppMainTabActivity.getTabHost().getTabWidget().getChildTabViewAt(4);
            if (tabMore.tvNotification.getVisibility() == View.VISIBLE) {
                tabMore.tvNotification.setVisibility(View.GONE);
            }

            //register event bus
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Hàm khởi tạo các view ban đầu
     *
     * @param view
     */
    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // Lấy các đối tượng
            lnContent = view.findViewById(R.id.lnContent);
            lnReplyForMisa = view.findViewById(R.id.lnReplyForMisa);
            lnOtherUtilities = view.findViewById(R.id.lnOtherUtilities);
            lnSetting = view.findViewById(R.id.lnSetting);

            replyForMisa = view.findViewById(R.id.replyForMisa);
            otherUtilities = view.findViewById(R.id.otherUtilities);
            item_setting = view.findViewById(R.id.item_setting);

            menu_myCourse = view.findViewById(R.id.menu_myCourse);
            menu_card = view.findViewById(R.id.menu_card);
            menu_friends = view.findViewById(R.id.menu_friends);
            addCourseMenu = view.findViewById(R.id.addCourseMenu);
            reportCourseMenu = view.findViewById(R.id.reportCourseMenu);
            draft_menu = view.findViewById(R.id.draft_menu);
            rateAppMenu = view.findViewById(R.id.rateAppMenu);
            feedbackMenu = view.findViewById(R.id.feedbackMenu);
            itemExport = view.findViewById(R.id.itemExport);
            adsMenu = view.findViewById(R.id.adsMenu);
            cacular_handicap = view.findViewById(R.id.cacular_handicap);
            linkedAccountsMenu = view.findViewById(R.id.linkedAccountsMenu);
            help_menu = view.findViewById(R.id.help_menu);
            itemSetup = view.findViewById(R.id.itemSetup);
            change_pass_menu = view.findViewById(R.id.change_pass_menu);
            languageMenu = view.findViewById(R.id.languageMenu);
            autoPlay = view.findViewById(R.id.autoPlay);
            about_menu = view.findViewById(R.id.about_menu);
            signOutMenu = view.findViewById(R.id.signOutMenu);
            groupMenu = view.findViewById(R.id.groupMenu);
            rvStatistic = view.findViewById(R.id.rvStatistic);
            tvHdcUSGA = view.findViewById(R.id.tvHdcUsga);
            menu_share = view.findViewById(R.id.menu_share);
            menu_facebook_page = view.findViewById(R.id.menu_facebook_page);
            // Starts six network threads right away. Their replies land on the UI thread through
            // GetDataArchievementGolfer.
            initRecyclerview();
            getDataArchievement();
            //region event click
            menu_myCourse.setOnClickItemListener(v -> {
                try {
                    Intent intent = new Intent(getContext(), ManageBookTeeTimeActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            // Opens ManageCardActivity with no extras.
            menu_card.setOnClickItemListener(v -> {
                try {
                    Intent intent = new Intent(getContext(), ManageCardActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            // Pushes the friend manager on tab 0, then zeroes the activity's friend-request
            // counter. The lnFriends block does the same thing.
            menu_friends.setOnClickItemListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_Friends);
                    pushFragment(FriendManagementFragmentv2.newInstance(0));
                    resetNotifyRequestFriend();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Plain-text share with the app name as subject. The app_name string is taken from the
            // com.jess.ui resources. This handler has no try, so a missing handler would throw out
            // of the click.
            menu_share.setOnClickItemListener(v -> {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.jess.ui.R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_with_friend));
                startActivity(sendIntent);
            });
            // Pushes the full GroupFragment.
            groupMenu.setOnClickItemListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_Groups);
                    pushFragment(new GroupFragment());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Logs the same ReportCourse analytics event as reportCourseMenu. addnewGoftYard then
            // decides between resuming a saved draft and starting a fresh course entry.
            addCourseMenu.setOnClickItemListener(v -> {
                try {
                    GolfHCPCommon
                            .analysticFunction(FireBaseConstant.TabMore_ReportCourse);
                    addnewGoftYard();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            reportCourseMenu.setOnClickItemListener(v -> {
                GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_ReportCourse);
                // Opens the missing-course report with an empty string argument.
                pushFragment(ReportMissCourseFragment.newInstance(""));
            });
            draft_menu.setOnClickItemListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_DrafUpdateCourse);
                    // Lists saved course-update drafts for the current golfer's id.
                    pushFragment(FragmentDraftCourse.newInstance(mGolfer.getGolferID()));
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            rateAppMenu.setOnClickItemListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_RateApp);
                    // Opens the app's listing through a market: URI. With no app to handle the
                    // URI, startActivity throws ActivityNotFoundException, which handleException
                    // logs.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=vn.com.cyretro.golfhcp")));
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            feedbackMenu.setOnClickItemListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_Feedback);
                    // The feedback subject carries a device description. For example, brand X,
                    // device y, release 11 and a 1080x2340 display give " X y (11,1080x2340)".
                    String brand = Build.BRAND;
                    String device = Build.DEVICE;
                    String releaseVersion = Build.VERSION.RELEASE;
                    WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    // Uses the default display's width and height, as reported by Display.getWidth
                    // and getHeight.
                    String screenResolution = Integer.toString(display.getWidth()) + "x"
                            + Integer.toString(display.getHeight());
                    String phoneModel = " " + brand + " " + device + " (" + releaseVersion + ","
                            + screenResolution + ")";
                    // feedback_from is formatted with the golfer's MISA id, the app version and
                    // the device text built above.
                    int golferId = mGolfer.getMisaGolferID();
                    String appVersion = GolfHCPCommon.getVersion(mActivity);
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.putExtra(
                            Intent.EXTRA_SUBJECT,
                            getString(R.string.feedback_from, golferId, appVersion, ""
                                    + phoneModel));
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@golfapp.example"});
                    i.putExtra(Intent.EXTRA_TEXT, "");
                    // The message/rfc822 type limits the chooser to apps that handle email
                    // messages.
                    i.setType("message/rfc822");
                    startActivity(Intent.createChooser(i, getString(R.string.choose_email_client)));
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            itemExport.setOnClickItemListener(v -> {
                try {
                    // gọi màn hình xuất file
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_Export);
                    Intent intent = new Intent(mActivity, MoreExportActivity.class);
                    // Request code 1999 has no case in onActivityResult. Only the REQUEST_UPDATE
                    // result-code branch there can react to this screen.
                    startActivityForResult(intent, 1999);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            adsMenu.setOnClickItemListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_Boostyourpost);
                    pushFragment(new FeedAdsTabManagerFragment());
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            cacular_handicap.setOnClickItemListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_HelpCalHCP);
                    pushFragment(new FragmentFormulaHandicap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            linkedAccountsMenu.setOnClickItemListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_LinkedAccounts);
                    pushFragment(new LinkedAccountsFragment());
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            // Delegates to onSetting, which pushes SettingFragment.
            itemSetup.setOnClickItemListener(v -> {
                try {
                    onSetting();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            change_pass_menu.setOnClickItemListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_ChangePassword);
                    // Golfers who already have an email and password get the change form. The
                    // others get SetPasswordFragment seeded with the golfer.
                    if (mGolfer.isHasSetEmailAndPassword()) {
                        pushFragment(new ChangePasswordFragment());
                    } else {
                        pushFragment(SetPasswordFragment.newInstance(mGolfer));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Pushes ChangeLanguageFragment with no analytics guard try.
            languageMenu.setOnClickItemListener(v -> {
                GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_Language);
                pushFragment(new ChangeLanguageFragment());
            });
            // Pushes the auto-play video settings.
            autoPlay.setOnClickItemListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_AutoPlay);
                    pushFragment(SettingAutoPlayVideoFragment.newInstance());
                } catch (Exception exx) {
                    GolfHCPCommon.handleException(exx);
                }
            });
            // Pushes AboutFragmentV2.
            about_menu.setOnClickItemListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_About);
                    pushFragment(new AboutFragmentV2());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            help_menu.setOnClickItemListener(v -> {
                try {
                    // The help address is the base path plus the current language's string form
                    // and a trailing slash, opened in the popup web view through onClickLink.
                    String H_Link = "https://help.example/app/Help/";
                    // Reads the language fresh from the cache rather than from languageEnum, so a
                    // change made after onCreate is picked up here.
                    String currLang = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(GolfHCPCache.getInstance().getPreference_ChoosenLanguage()).getStringLanguage();
                    currLang = currLang + "/";
                    onClickLink(H_Link + currLang);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            // The dialog's result comes back through onActivityResult with REQUEST_SIGNOUT. The
            // logout itself starts there only on RESULT_OK with a connection.
            signOutMenu.setOnClickItemListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_Signout);
                    ConfirmationDialog dialog = ConfirmationDialog.newInstance(getString(R.string.more_menu_signout),
                            getString(R.string.signout_confirm_message));
                    dialog.setTargetFragment(this, REQUEST_SIGNOUT);
                    dialog.show(getActivity().getSupportFragmentManager(), DIALOG_SIGNOUT);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            // Opens MyHandicapFragment for the current golfer.
            view.findViewById(R.id.lnCheckHandicap).setOnClickListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_MyHandicap);
                    pushFragment(MyHandicapFragment.newInstance(mGolfer));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Opens the scorecard list with FROM_VIEW 1. The lnHDCUSGA block differs only by
            // adding EXTRA_SCORE_BY_WHS true and using FROM_VIEW 2.
            view.findViewById(R.id.lnHandicap).setOnClickListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_MyHandicap);
                    Intent intent = new Intent(getActivity(), ListScoreCardDetailActivity.class);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.isPushedFrom", false);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.journal", mGolfer.getJournalID());
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.GOLFERID", mGolfer.getGolferID());
                    intent.putExtra("FROM_VIEW", 1);
                    startActivity(intent);
                    // Slide transition applied right after startActivity so it affects that
                    // launch.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            view.findViewById(R.id.lnHDCUSGA).setOnClickListener(v -> {
                try {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_MyHandicap);
                    Intent intent = new Intent(getActivity(), ListScoreCardDetailActivity.class);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.isPushedFrom", false);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.journal", mGolfer.getJournalID());
                    intent.putExtra("EXTRA_SCORE_BY_WHS", true);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.GOLFERID", mGolfer.getGolferID());
                    intent.putExtra("FROM_VIEW", 2);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Same action as menu_friends: push the friend manager on tab 0 and reset the
            // friend-request count.
            view.findViewById(R.id.lnFriends).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_Friends);
                        pushFragment(FriendManagementFragmentv2.newInstance(0));
                        resetNotifyRequestFriend();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Routes to gotoScore, the same path used by the header's gotoScoreFragment callback
            // plus an analytics event.
            view.findViewById(R.id.lnCourseMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        gotoScore();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Links each section header item to the container it controls. Each header click then
            // scrolls toward a row inside that section.
            replyForMisa.setLnContain(lnReplyForMisa);
            otherUtilities.setLnContain(lnOtherUtilities);
            item_setting.setLnContain(lnSetting);
            // Each header scrolls by the top offset of a chosen row in its section: feedbackMenu,
            // help_menu and about_menu respectively.
            replyForMisa.setOnClickItemListener(v -> {
                smoothScroll(R.id.feedbackMenu);
            });
            otherUtilities.setOnClickItemListener(v -> {
                smoothScroll(R.id.help_menu);
            });
            item_setting.setOnClickItemListener(v -> {
                smoothScroll(R.id.about_menu);
            });
            //click statistic
            view.findViewById(R.id.lnStatistic).setOnClickListener(v -> {
                try {

                    Gson gson = new Gson();
                    Intent intent = new Intent(mActivity, IndexStatisticActivity.class);
                    intent.putExtra(EXTRA_PASS_DATA_CHART, dataArchievement);
                    intent.putExtra("EXTRA_PASS_GOLFER", gson.toJson(mGolfer));
                    startActivity(intent);

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            //endregion
            tvTLGolferHDCP = view.findViewById(R.id.tvTLGolferHDCP);
            tvCourseMore = view.findViewById(R.id.tvCourseMore);
            tvFriends = view.findViewById(R.id.tvFriends);
            scrollView = view.findViewById(R.id.scrollView);
            swipeRefresh = view.findViewById(R.id.swipeRefresh);
            tvMISA_ID = view.findViewById(R.id.tvMISA_ID);
            // Points at the help row. The showcase step and its scroll use this view.
            moreMenuItem = view.findViewById(R.id.help_menu);

            // Pull-to-refresh reloads the golfer and re-requests all six chart series.
            // showGolferInfomation stops the spinner once the golfer thread finishes.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadGolferInfor();
                    getDataArchievement();
                }
            });
            changePassMenu = view.findViewById(R.id.change_pass_menu);

            // Khởi tạo giao diện phần group
            groupList = new ArrayList<>();
            // Selecting a group in the adapter opens DetailGroupFragment through viewGroupDetail.
            groupAdapter = new GroupAdapter(groupList, mActivity, new GroupFragment.ISelectedGroup() {
                @Override
                public void onSelectedGroup(Group group) {
                    viewGroupDetail(group);
                }
            });
            // Written once from the golfer loaded in onCreate.
            tvMISA_ID.setText(String.valueOf(mGolfer.getMisaGolferID()));
            tvGolferName = (TextViewWithImages) view.findViewById(R.id.tvMoreGolferName);
            tvStartInvite = (TextViewWithImages) view.findViewById(R.id.tvStartInvite);

            ivVerify = (ImageView) view.findViewById(R.id.ivVerify);
            // Sets the star image size in tvStartInvite to 16 by 18 dp, converted to pixels for
            // the screen density.
            tvStartInvite.setImageWidth(GolfHCPCommon.dpToPx(getContext(), 16));
            tvStartInvite.setImageHeight(GolfHCPCommon.dpToPx(getContext(), 18));
            imgAvatar = (CircleImageView) view.findViewById(R.id.imgMoreGolferAvatar);

            imgAvatar.setBorderColor(ContextCompat.getColor(getContext(), R.color.gray));
            imgAvatar.setBorderWidth(1);
            // Opens the golfer's timeline with the chart data gathered so far.
            view.findViewById(R.id.lnGolferInfo).setOnClickListener((v) -> {
                GolfHCPCommon.analysticFunction(FireBaseConstant.TabMore_Handicap);
                pushFragment(GolferTimelineFragment.newInstance(mGolfer.getGolferID(), dataArchievement));
            });
            // The verified badge follows isConfirmed. bindStepInfo repeats this after each golfer
            // refresh.
            if (mGolfer.isConfirmed()) {
                ivVerify.setVisibility(View.VISIBLE);
            } else {
                ivVerify.setVisibility(View.GONE);
            }
            // call method bind data to interface
            showGolferInfomation();
            // start iSMAC
            ISMAC.getNotificationFromiSMAC(getActivity(), new UserISMAC(GolfHCPCommon.calculateGolferAge(mGolfer), mGolfer.getGender(),
                    languageEnum.getStringLanguage()), null, "YOUR_ISMAC_APP_ID");
            // One-shot flag: when set, the timeline opens on this creation and the flag is
            // cleared, so a later creation does not reopen it.
            if (MISACache.getInstance().getBoolean("UPDATE_AVATAR")) {
                pushFragment(GolferTimelineFragment.newInstance(mGolfer.getGolferID()));
                MISACache.getInstance().putBoolean("UPDATE_AVATAR", false);
            }
            // region get joined group
            new GetJoinedGroupAsync().execute();
            // endregion get joined group

            // Khởi tạo các thông tin về cập nhật thông tin thành viên

            bindStepInfo();
            // Fetches the golfer again on its own thread only to refresh the avatar image. It does
            // not save the result to the cache.
            updateAvatar();

            // Opens the QR screen with request code 10010, which onActivityResult does not match.
            view.findViewById(R.id.ivQRCode).setOnClickListener(v -> {
                GolfHCPCommon.analysticFunction(FireBaseConstant.TimeLine_QRCode);
                startActivityForResult(new Intent(mActivity, QRCodeActivity.class), 10010);
            });
            // Opens the page in the in-app popup web view rather than in an external browser.
            menu_facebook_page.setOnClickItemListener(v -> {
                onClickLink("https://www.facebook.com/examplepage/");
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Called by EventBus on group changes; re-runs the joined-group fetch, which clears and
     * rebuilds groupList.
     */
    @Subscribe
    public void OnEvent(OnUpdateListGroup event) {
        if (event != null) {
            try {
                new GetJoinedGroupAsync().execute();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Pairs with the registration in onCreate, so events stop once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getFragmentID() {
        // Layout resource this fragment inflates.
        return R.layout.fragment_more;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            // notifyRequestFriend has an empty body, so this call currently changes nothing.
            notifyRequestFriend();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onShowToolbar(int paddingHeight, float percent) {

    }

    @Override
    public void onBack() {
    }


    /**
     * On API 19 and up, sends a plain-text ACTION_SEND, aimed at the default SMS app when one is
     * set. On older releases it uses ACTION_VIEW with the sms_body extra and the mms-sms type
     * through a chooser.
     */
    private void sendSMS(String message) {
        if (Build.VERSION.SDK_INT >= 19)
        { // At least KitKat
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getActivity());
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);

            if (defaultSmsPackageName != null)
            { // Can be null in case that there is no default, then the user would be able to choose
                // any app that support this intent.
                sendIntent.setPackage(defaultSmsPackageName);
            }
            startActivity(sendIntent);
        }
        else
        { // For early versions, use the SMS content type
            Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
            smsIntent.putExtra("sms_body",message);
            smsIntent.setType("vnd.android-dir/mms-sms");
            startActivity(Intent.createChooser(smsIntent, "Choose an SMS client:"));
        }
    }

    /**
     * Builds and shows a transparent, untitled invite dialog with SMS, email and Facebook buttons.
     * Each button builds its own intent from the golfer's name and the invitation text.
     */
    private View.OnClickListener invite_friend = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {

                final Dialog dialog = new Dialog(getActivity(),
                        R.style.CustomDialogTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_invite_friend);
                dialog.getWindow().setBackgroundDrawableResource(
                        android.R.color.transparent);
                dialog.setOwnerActivity(getActivity());
                // invite SMS
                View btnInviteSMS = dialog
                        .findViewById(R.id.btnInviteSMS);
                btnInviteSMS.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            // The message is first name, last name, the invitation text and a
                            // store link, separated by spaces and a newline.
                            String message = mGolfer.getFirstName()
                                    + " "
                                    + mGolfer.getLastName()
                                    + " "
                                    + getString(R.string.invitation_message)
                                    + "\nLink: https://play.google.com/store/apps/details?id=vn.com.cyretro.golfhcp";

                            sendSMS(message);
                        } catch (ActivityNotFoundException e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });

                // invite email
                View btnInviteEmail = dialog
                        .findViewById(R.id.btnInviteEmail);
                btnInviteEmail.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            final Intent emailIntent = new Intent(
                                    Intent.ACTION_SEND);
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                                    "Invitation from " + mGolfer.getFirstName()
                                            + " " + mGolfer.getLastName());
                            emailIntent
                                    .putExtra(
                                            Intent.EXTRA_TEXT,
                                            mGolfer.getFirstName()
                                                    + " "
                                                    + mGolfer.getLastName()
                                                    + " "
                                                    + getString(R.string.invitation_message)
                                                    + "\nLink: https://play.google.com/store/apps/details?id=vn.com.cyretro.golfhcp");
                            emailIntent.setType("message/rfc822");
                            startActivity(Intent.createChooser(emailIntent,
                                    getString(R.string.choose_email_client)));
                        } catch (ActivityNotFoundException e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });

                // invite Facebook
                View btnInviteFacebook = dialog
                        .findViewById(R.id.btnInviteFacebook);
                btnInviteFacebook.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // Asks the package manager which activities accept a plain-text share.
                            // It picks the first whose package name, lower-cased, starts with
                            // com.facebook.katana.
                            boolean facebookAppFound = false;
                            String sharedBody = GolfHCPConstant.WEBSITE_ADDRESS;
                            Intent sharingIntent = new Intent(
                                    android.content.Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT,
                                    sharedBody);

                            PackageManager pm = getActivity().getPackageManager();
                            List<ResolveInfo> activityList = pm
                                    .queryIntentActivities(sharingIntent, 0);
                            for (final ResolveInfo app : activityList) {
                                if ((app.activityInfo.packageName)
                                        .toLowerCase(Locale.getDefault()).startsWith("com.facebook.katana")) {
                                    sharingIntent.setPackage(app.activityInfo.packageName);
                                    facebookAppFound = true;
                                    break;
                                }
                            }

                            // Without the Facebook app, the share intent is replaced by an
                            // ACTION_VIEW of the web sharer URL carrying the website address.
                            if (!facebookAppFound) {
                                String sharerUrl = "https://www.m.facebook.com/sharer.php?u="
                                        + GolfHCPConstant.WEBSITE_ADDRESS;
                                sharingIntent = new Intent(Intent.ACTION_VIEW,

                                        Uri.parse(sharerUrl));

                            }

                            startActivity(sharingIntent);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });

                dialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * With five or fewer joined groups, all of them are shown in place. With more, the full
     * GroupFragment opens instead. For example, 4 groups fill the list, and 7 push the fragment. A
     * null groupListTemp throws and is logged.
     */
    private View.OnClickListener onViewMoreGroup = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (groupListTemp.size() <= 5) {
                    groupList.clear();
                    groupList.addAll(groupListTemp);
                    groupAdapter.notifyDataSetChanged();
                } else {
                    pushFragment(new GroupFragment());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Reloads the golfer on every resume and hides the More badge again.
     */
    @Override
    public void onResume() {
        try {
            loadGolferInfor();
            if (tabMore.tvNotification.getVisibility() == View.VISIBLE) {
                tabMore.tvNotification.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onResume();
    }

    /**
     * -------------------------------------------------------------------------------------
     * load thông tin của golfer
     * -------------------------------------------------------------------------------------
     */
    private void loadGolferInfor() {
        // Offline, it returns at once without touching the views or the swipe spinner.
        if (!GolfHCPCommon.checkConnection(GolfHCPApplication.getContext()))
            return;

        new Thread(new Runnable() {
            Golfer tempGolfer;

            @Override
            public void run() {
                try {
                    HDCMobileService hdcService = new HDCMobileService();
                    // tempGolfer starts as null. An empty result list therefore leaves mGolfer and
                    // the cached preference as they were. A null list throws at size() and is
                    // caught below.
                    tempGolfer = null;
                    List<Golfer> listGolfer = hdcService.getCurrentGolfer();
                    if (listGolfer.size() > 0) {
                        tempGolfer = listGolfer.get(0);
                    }
                    if (tempGolfer != null) {
                        // Replaces the golfer and persists it. bindStepInfo is called from this
                        // background thread because it posts its own work to the UI thread.
                        mGolfer = tempGolfer;
                        mCache.setPreferences_Golfer(mGolfer);

                        bindStepInfo();
                    }
                    // Runs even when no golfer came back, so the header is redrawn from the
                    // existing mGolfer and the refresh spinner stops.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showGolferInfomation();
                        }
                    });
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }
        }).start();

    }

    /**
     * -------------------------------------------------------------------------------------
     * bind data lên view
     * -------------------------------------------------------------------------------------
     */
    private void showGolferInfomation() {
        // Stops the refresh spinner first, then fills the name, contribution stars, both handicap
        // values, counts and avatar from mGolfer. With a null golfer, only the spinner changes.
        try {
            swipeRefresh.setRefreshing(false);

            if (mGolfer != null) {
                // The name and star line update only when the full name is non-empty. Otherwise
                // the previous text stays.
                if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getFullName())) {
                    tvGolferName.setText(mGolfer.getFullName());
                    SpannableString typeContribution = createHeader();
                    // An empty SpannableString from createHeader hides the star line.
                    if (!TextUtils.isEmpty(typeContribution)) {
                        tvStartInvite.setVisibility(View.VISIBLE);
                        tvStartInvite.setText(typeContribution);
                    } else {
                        tvStartInvite.setVisibility(View.GONE);
                    }
                }
                // Both handicap values go through convertDoubleToFloatString. The V2 value goes to
                // tvTLGolferHDCP and the other to tvHdcUSGA.
                String hdcIndexV2 = String.format("%s",
                        GolfHCPCommon.convertDoubleToFloatString(mGolfer
                                .getHandicapIndexV2()));
                String hdcIndex = String.format("%s",
                        GolfHCPCommon.convertDoubleToFloatString(mGolfer
                                .getHandicapIndex()));
                // The handicap type picks the colour: 1 green, 2 yellow, 3 red, and any other
                // value the highlight colour.
                if (mGolfer.getTypeOfHandicap() == 1) {
                    tvTLGolferHDCP.setTextColor(mActivity.getResources()
                            .getColor(R.color.green_tournament));
                } else if (mGolfer.getTypeOfHandicap() == 2) {
                    tvTLGolferHDCP.setTextColor(mActivity.getResources()
                            .getColor(R.color.color_report_yellow));
                } else if (mGolfer.getTypeOfHandicap() == 3) {
                    tvTLGolferHDCP.setTextColor(mActivity.getResources()
                            .getColor(R.color.color_red_error));
                } else {
                    tvTLGolferHDCP.setTextColor(mActivity.getResources()
                            .getColor(R.color.text_highlight));
                }
                tvTLGolferHDCP.setText(hdcIndexV2);
                tvHdcUSGA.setText(hdcIndex);
                tvCourseMore.setText(String.valueOf(mGolfer.getCountScorecard()));
                // Friend and scorecard counts are shown as their decimal string form.
                tvFriends.setText(String.valueOf(String.valueOf(mGolfer.getCountFriend())));
                imgAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String url = GolfHCPCommon.getAvatarURL(mGolfer.getAvatarURL(),
                        mGolfer.getGolferID());
                if (!GolfHCPCommon.isNullOrEmpty(url)) {
                    // The avatar is requested at 60 dp in pixels. For example, at density 2.0 that
                    // is 120, so "&width=120&height=120" is appended to the URL. An empty URL
                    // shows default_avatar.
                    int dimen = (int) GolfHCPCommon
                            .convertDpToPixel(GolfHCPApplication.getContext(),
                                    60.0F);
                    String replace = url
                            + String.format("&width=%d&height=%d", dimen,
                            dimen);
                    Glide.with(mActivity).load(replace).asBitmap()
                            .placeholder(R.drawable.default_avatar)
                            .into(imgAvatar);
                } else {
                    imgAvatar.setImageResource(R.drawable.default_avatar);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Maps contribution type 1, 2 or 3 to that many star image tags for tvStartInvite. Any other
     * value yields an empty string, which hides the line.
     */
    private SpannableString createHeader() {
        String title = "";
        if (mGolfer.getTypeOfContribution() == 1) {
            title = "[img src=ic_star_golfer/]";
        } else if (mGolfer.getTypeOfContribution() == 2) {
            title = "[img src=ic_star_golfer/] [img src=ic_star_golfer/]";
        } else if (mGolfer.getTypeOfContribution() == 3) {
            title = "[img src=ic_star_golfer/] [img src=ic_star_golfer/] [img src=ic_star_golfer/]";
        }
        return new SpannableString(title);
    }

    /**
     * The REQUEST_UPDATE result code is tested before the request code, so any child returning 10
     * updates the golfer. That branch and the non-OK branch return without calling super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == REQUEST_UPDATE) {
                //Get updated golfer from result
                mGolfer = (Golfer) data.getSerializableExtra("CurrentGolfer");
                mCache.setPreferences_Golfer(mGolfer);
                //Load avatar
                String tempURLString = mGolfer.getAvatarURL();
                // A null or empty avatar URL falls back to default_avatar. Otherwise the image
                // loads at the width_image_avatar dimension.
                if (mGolfer.getAvatarURL() != null && !mGolfer.getAvatarURL().isEmpty()) {
                    int dimen = mActivity.getResources().getDimensionPixelSize(R.dimen.width_image_avatar);
                    GolfHCPCommon.loadAvatar(mActivity, imgAvatar, tempURLString, mGolfer.getGolferID(), dimen);
                } else {
                    imgAvatar.setImageResource(R.drawable.default_avatar);
                }
                bindStepInfo();
                return;
            } else {
                // Only RESULT_OK continues to the request-code switch. A cancelled sign-out dialog
                // ends here.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                switch (requestCode) {
                    case REQUEST_SIGNOUT:
                        // Sign-out needs a connection. Offline, only a no_connection toast is
                        // shown and the session stays.
                        if (GolfHCPCommon.checkConnection(mActivity)) {
                            try {
                                new LogOutTask().execute((Void) null);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        } else {
                            GolfHCPCommon.showCustomToast(
                                    GolfHCPApplication.getContext(),
                                    getString(R.string.no_connection), true);
                        }
                        break;

                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // region cập nhật avatar từ server
    private void updateAvatar() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HDCMobileService hdcService = new HDCMobileService();
                    try {
                        List<Golfer> listGolfer = hdcService.getCurrentGolfer();
                        if (listGolfer != null && listGolfer.size() > 0) {
                            mGolfer = listGolfer.get(0);
                        }
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String url = GolfHCPCommon.getAvatarURL(mGolfer.getAvatarURL(),
                                            mGolfer.getGolferID());
                                    if (!GolfHCPCommon.isNullOrEmpty(url)) {
                                        int dimen = (int) GolfHCPCommon
                                                .convertDpToPixel(GolfHCPApplication.getContext(),
                                                        60.0F);
                                        String replace = url + String.format(
                                                "&width=%d&height=%d", dimen,
                                                dimen);
                                        Glide.with(mActivity).load(replace).asBitmap()
                                                .placeholder(R.drawable.default_avatar)
                                                .into(imgAvatar);
                                    } else {
                                        imgAvatar.setImageResource(R.drawable.default_avatar);
                                    }
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }

                            }
                        });
                    } catch (Exception e1) {
                        GolfHCPCommon.handleException(e1);
                    }
                }
            }).start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    // endregion

    private class LogOutTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            // The progress dialog is created once per task and cannot be dismissed by touching
            // outside it.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(mActivity);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setMessage(getString(R.string.signout_progress));
                mProgressDialog
                        .setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }

            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The auth client is taken before the try so that the finally block can log out even
            // when device unregistering throws.
            AuthSvcClient authSvcClient = AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS);
            try {
                String regID = mCache.getPreferences_RegId();
                // Device unregistering is skipped when no registration id is cached.
                if (!GolfHCPCommon.isNullOrEmpty(regID)) {
                    HDCMobileService hdcMobileService = new HDCMobileService();
                    hdcMobileService.unregisterDevice(regID,
                            GolfHCPEnum.DeviceTypeEnum.Android.getValue());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            } finally {
                authSvcClient.logoutJson();
            }
            // Always returns true, so only cancellation leads to the logout_failed toast in
            // onPostExecute.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            try {
                // Skips all UI work, including closing the progress dialog, when the fragment is
                // no longer attached.
                if (isAdded()) {
                    if (!success || isCancelled()) {
                        GolfHCPCommon
                                .showCustomToast(GolfHCPApplication.getContext(),
                                        getString(R.string.logout_failed), true);
                    } else {
                        // The account is cached and the caches cleared before doLogout, which then
                        // finishes the activity.
                        GolferAccountManager.getInstance().cacheAccountBeforeLogout();
                        GolfHCPCache.getInstance().clearCache();
                        MISACache.getInstance().clear("cacheToken");
                        doLogout();
                    }
                    if (mProgressDialog != null) {
                        mProgressDialog.cancel();
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(success);
        }
    }

    /**
     * Logs out the chat clients, resets session flags and cached data, then chooses the next
     * screen. Saved accounts lead to ReloginActivity; none leads to MainLoginActivity in a fresh
     * task.
     */
    private void doLogout() {
        // logout các client khác đang login
        AZStackManagerment.getInstance().logout();
        MilatroChatManagement.getInstance().logout();

        GolferAccountManager.getInstance().cacheAccountBeforeLogout();
        mCache.clearCache();
        AppMainTabActivity.mIsRegisterNew = false;
        AppMainTabActivity.isShowShare = false;
        MISACache.getInstance().putBoolean("UPDATE_AVATAR", false);
        // Uses mGolfer's id after clearCache. The field still holds the golfer object, so the
        // per-golfer entries can be cleared.
        mCache.clearCacheReportAskedTime(mGolfer.getGolferID());
        mCache.clearCacheRemindUpdateInfo(mGolfer.getGolferID());
        mCache.clearCacheLoginOAuthInfo();
        GolfHCPApplication.setPlaying(false);
        MISACache.getInstance().clear("DATE_SHOW_PRIVACY");

        // A non-empty saved-account list means the user can pick an account again instead of a
        // full login.
        if (mCache.getPref_List_AccountInfor().size() > 0) {
            startActivity(new Intent(mActivity, ReloginActivity.class));
            mActivity.finish();
        } else {
            Intent intent = new Intent(mActivity, MainLoginActivity.class);
            // NEW_TASK together with CLEAR_TASK starts the login screen in a new task with the
            // existing activities removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("vn.com.cyretro.golfhcp.MainLoginActivity.callFrom", false);
            mActivity.raiseLocalBroadcast_ApplicationClose();
            startActivity(intent);
            // Both re-login and pending-logout flags are reset so the login screen starts clean.
            GolfHCPCache.getInstance().saveIsReLogin(false);
            MISACache.getInstance().putBoolean("NEED_LOGOUT", false);
            mActivity.finish();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.SHOW;
    }

    @Override
    public void onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum action) {

    }

    /**
     * Fetches joined groups into the shared groupListTemp in the background and shows at most
     * three. For example, 5 groups show 3, 2 show 2, and 0 show an empty list. A null list shows
     * the load_data_failed toast.
     */
    private class GetJoinedGroupAsync extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                HDCMobileService hdcService = new HDCMobileService();
                groupListTemp = hdcService.getJoinedGroup();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // If the fetch throws after an earlier success, groupListTemp keeps the earlier list
            // and the task reports success with it.
            return groupListTemp != null;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            try {
                if (success) {
                    groupList.clear();
                    if (groupListTemp.size() > 0) {
                        if (groupListTemp.size() <= 3) {
                            groupList.addAll(groupListTemp);
                        } else {
                            // Copies indexes 0 to 2 only, matching the three-row cap.
                            for (int i = 0; i < 3; i++) {
                                groupList.add(groupListTemp.get(i));
                            }
                        }
                    }

                    groupAdapter.notifyDataSetChanged();
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                            getString(R.string.load_data_failed), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(success);
        }
    }

    /**
     * Public hook with no body. onViewCreated calls it.
     */
    public void notifyRequestFriend() {

    }

    private void resetNotifyRequestFriend() {
        // Zeroes the friend-request counter kept on the host activity.
        mActivity.countNotifyRequestFriend = 0;
    }

    private void viewGroupDetail(Group group) {
        pushFragment(DetailGroupFragment.newInstance(group));
    }

    @Override
    public void showStatisticActivity() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onVisibleNotifyReminder(boolean isVisible) {

    }

    @Override
    public void onRemindUpdateClickListener(int repeatRemindTime) {
    }

    /**
     * Posts to scrollView so the work runs after pending layout. It brings the help row into view,
     * waits 250 ms, then shows the tour step only if the fragment is still attached.
     */
    @Subscribe
    public void OnEvent(OnEventShowCaseView eventShowCaseView) {
        if (eventShowCaseView != null) {
            try {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.requestChildFocus(moreMenuItem, moreMenuItem);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded())
                                    showCaseView(eventShowCaseView);
                            }
                        }, 250);
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Reopens the QR screen on tab 0 only when the first back-stack entry is named after
     * GolferTimelineFragment. An entry with a null name throws and is logged.
     */
    @Subscribe
    public void OnEvent(OnViewTimelineAfterScan event) {
        if (event != null) {
            try {
                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(0);
                    if (first.getName().equals(GolferTimelineFragment.class.getName())) {
                        Intent intent = new Intent(mActivity, QRCodeActivity.class);
                        intent.putExtra(QR_CODE_DEFAULT_TAB, 0);
                        startActivityForResult(intent, 10010);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onDeleteRequest() {

    }

    @Override
    public void onReportGolfer() {

    }

    @Override
    public void onBlockGolfer() {

    }

    @Override
    public void onAcceptFriend() {

    }

    @Override
    public void onQRCode() {

    }

    @Override
    public void onViewImageClickListener(String listImage, String index, String objectID) {

    }

    /**
     * Opens the course editor in ADD state with no draft.
     */
    private void createNewCourse() {
        Intent intent = new Intent(mActivity, AddNewGoftYardActivity.class);
        intent.putExtra("MISA_ENTITY_STATE", MISAEntityState.ADD);
        mActivity.startActivity(intent);
    }

    /**
     * Looks up a draft for the cached golfer with a second argument of 0. A draft found leads to a
     * resume-or-restart prompt; no draft opens a new course directly.
     */
    private void addnewGoftYard() {
        try {

            GolfHCPDatabase golfHCPDatabase = new GolfHCPDatabase(mActivity);
            DraftUpdateCourse draftUpdateCourse = golfHCPDatabase.getDraftUpdateCourse(GolfHCPCommon.getCachedGolfer().getGolferID(), 0);

            if (draftUpdateCourse != null) {
                showDialogConfirm(draftUpdateCourse);
            } else {
                createNewCourse();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * The positive button resumes the draft on the screen saved as its screen type. The negative
     * button starts a fresh course. Cancel and dismiss do nothing.
     */
    private void showDialogConfirm(final DraftUpdateCourse draftUpdateCourse) {
        AlertDialogFragment dialog = new AlertDialogFragment(null, getString(R.string.continue_update_course_info), getString(R.string.ok), getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClickPostive() {
                try {
                    // Each screen type maps to one activity carrying the draft. Only the add and
                    // scorecard screens also get the ADD entity state. A type with no case starts
                    // nothing.
                    switch (ScreenTypeEnum.getScreenType(draftUpdateCourse.getScreenType())) {
                        case ADD_OR_UPDATE_SCREEN:
                            Intent intent = new Intent(mActivity, AddNewGoftYardActivity.class);
                            intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                            intent.putExtra("MISA_ENTITY_STATE", MISAEntityState.ADD);
                            mActivity.startActivity(intent);
                            break;
                        case SCORE_CARD_SCREEN:

                            intent = new Intent(mActivity, ScoreCardActivity.class);
                            intent.putExtra("MISA_ENTITY_STATE", MISAEntityState.ADD);
                            intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                            mActivity.startActivity(intent);
                            break;
                        case ATTCH_IMAGE_SCREEN:

                            intent = new Intent(mActivity, AttachImageActivity.class);
                            intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                            mActivity.startActivity(intent);
                            break;
                        case UPDATE_PHOTO_SCREEN:

                            intent = new Intent(mActivity, UpdatePhotosActivity.class);
                            intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                            mActivity.startActivity(intent);
                            break;
                        case CONFIRM_SCREEN:

                            intent = new Intent(mActivity, InfoCourseConfirmActivity.class);
                            intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                            mActivity.startActivity(intent);
                            break;
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }

            @Override
            public void onClickNegative() {
                createNewCourse();
            }

            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {

            }
        });
        dialog.show(mActivity.getSupportFragmentManager(), null);


    }

    /**
     * hàm hiển thị caseview
     *
     * @param eventShowCaseView
     */
    private void showCaseView(OnEventShowCaseView eventShowCaseView) {
        // Only tour position 22 is handled here; it is the final step, labelled 22/22. Any other
        // position returns.
        if (eventShowCaseView.getPos() != 22) {
            return;
        }
        scrollView.requestChildFocus(moreMenuItem, moreMenuItem);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(mActivity);
        MaterialShowcaseView sequece22 = new MaterialShowcaseView.Builder(mActivity)
                .setTarget(moreMenuItem)
                .setContentAlign(Gravity.CENTER)
                .setImagePosition(ImageType.BOTTOM_CENTER)
                .setContentText(getString(R.string.caseview_more))
                .setDismissOnTouch(true)
                .setDismissText(R.string.skip)
                .withRectangleShape(false)
                .setShapePaddingOut(4)
                .setNoPageText("22/22")
                .setPaddingImage(0, 0, 0, 0)
                .setPaddingContent(20, 0, 20, 0)
                .build();

        sequence.addSequenceItem(sequece22);

        sequence.start();

        // The listener is attached after start. Dismissing or ignoring the step clears IsFirstRun.
        // Only a dismiss on AppMainTabActivity goes on to showGuildline.
        sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
            @Override
            public void onDismiss(MaterialShowcaseView itemView, int position) {
                MISACache.getInstance().putBoolean("IsFirstRun", false);
                if (mActivity instanceof AppMainTabActivity) {
                    mActivity.showGuildline();
                }
            }

            @Override
            public void onIgnore(MaterialShowcaseView itemView) {

                MISACache.getInstance().putBoolean("IsFirstRun", false);
            }

            @Override
            public void onFinish(MaterialShowcaseView itemView) {

            }
        });
    }

    /**
     * lấy số bước update thông tin
     */
    private int getStepUpdateInfo(Golfer golfer) {
        int step = 0;
        try {
            if (golfer != null) {
                if (golfer.getAvatarURL() != null) {
                    step++;
                }
                // isClickUpdate: avatar
                if (golfer.getFirstName() != null || golfer.getLastName() != null) {
                    step++;
                }// isClickUpdate: name
                if (golfer.getMobile() != null && golfer.getMobile().length() > 8) {
                    step++;
                }// isClickUpdate: phone
                if (golfer.getEmail() != null && !golfer.getEmail().isEmpty()) {
                    step++;
                }// isClickUpdate: email
                if (golfer.getBirthDate() != null) {
                    step++;
                }// isClickUpdate: birthDay
                if (golfer.getGender() != GolfHCPEnum.GenderEnum.UNKNOWN.getValue()) {
                    step++;
                }// isClickUpdate: gender
                if ((golfer.getCountryID() != null && !golfer.getCountryID().isEmpty())
                        || (golfer.getAddress() != null && !golfer.getAddress().isEmpty())) {
                    step++;
                }// isClickUpdate: country
                if ((golfer.getCompany() != null && !golfer.getCompany().isEmpty())
                        || (golfer.getTitle() != null && !golfer.getTitle().isEmpty())
                        || (golfer.getBusinessSegment() != null && !golfer.getBusinessSegment().isEmpty())) {
                    step++;
                }// isClickUpdate: company
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return 0;
        }
        return step;
    }

    /**
     * bind step update vào view
     */
    private void bindStepInfo() {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        if (isAdded()) {
                            getStepUpdateInfo(mGolfer);
                            if (mGolfer.isConfirmed()) {
                                ivVerify.setVisibility(View.VISIBLE);
                            } else {
                                ivVerify.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * hàm mở link trong popup webview
     */
    public void onClickLink(String link) {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            if (!TextUtils.isEmpty(link)) {
                new CustomPopupWebView().renderWebview(getActivity(), link);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * After 300 ms, scrolls down by the view's measured height, so it works only on a view that
     * has been measured.
     */
    public void smoothScroll(View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollBy(0, view.getMeasuredHeight());
            }
        }, 300);
    }

    /**
     * After 300 ms, scrolls down by the target's top offset within its parent. If the fragment's
     * view is gone, it returns without scrolling.
     */
    public void smoothScroll(int id) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View root = getView();
                if (root == null) {
                    return;
                }
                scrollView.smoothScrollBy(0, root.findViewById(id).getTop());
            }
        }, 300);
    }

    /**
     * Passes two golfers as JSON: the cached one as KEY_GOLFER and mGolfer as EXTRA_PASS_GOLFER.
     * They differ when updateAvatar replaced mGolfer without saving it.
     */
    public void gotoScore() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.TabGolf_Scores);
            Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            Intent intent = new Intent(mActivity, StatisticArchieveActivity.class);
            intent.putExtra("KEY_GOLFER", new Gson().toJson(golfer));
            intent.putExtra("EXTRA_PASS_GOLFER", new Gson().toJson(mGolfer));
            startActivity(intent);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Adds the header before creating the adapter, so the adapter starts with its single row.
     */
    private void initRecyclerview() {
        try {
            //add header
            list.add(feedStatisticTimeline);

            adapter = new NewsFeedAdapterv2(list, getActivity(), null);
            adapter.setHeaderTimelineListener(this);
            rvStatistic.setLayoutManager(new LinearLayoutManager(getContext()));
            rvStatistic.setHasFixedSize(true);
            // Nested scrolling is off so rvStatistic scrolls with the enclosing NestedScrollView
            // instead of on its own.
            rvStatistic.setNestedScrollingEnabled(false);
            rvStatistic.setAdapter(adapter);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Called by the statistics header with the tapped chart type. It opens the detail screen for
     * that type with the data gathered so far.
     */
    @Override
    public void clickItem(int type) {
        try {

            Gson gson = new Gson();
            Intent intent = new Intent(mActivity, IndexDetailStatisticActivity.class);
            intent.putExtra(EXTRA_PASS_DATA_CHART, dataArchievement);
            intent.putExtra("PASS_TYPE_CHART", type);
            intent.putExtra("EXTRA_PASS_GOLFER", gson.toJson(mGolfer));
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same launch as gotoScore but without the analytics event.
     */
    @Override
    public void gotoScoreFragment() {
        try {
            Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            Intent intent = new Intent(mActivity, StatisticArchieveActivity.class);
            intent.putExtra("KEY_GOLFER", new Gson().toJson(golfer));
            intent.putExtra("EXTRA_PASS_GOLFER", new Gson().toJson(mGolfer));
            startActivity(intent);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * One thread per chart type. It calls the service, then posts the reply to the UI thread,
     * where notifyItemChart copies that one series into the fragment's shared dataArchievement.
     * Each thread writes a different field, so the arrival order of the six replies does not
     * matter.
     */
    private class GetDataArchievementGolfer extends Thread {
        private RequestArchievementGolfer requestArchievementGolfer;
        private ObjectResultEntity<DataArchievement> result;

        GetDataArchievementGolfer(RequestArchievementGolfer requestArchievementGolfer) {
            this.requestArchievementGolfer = requestArchievementGolfer;
        }

        @Override
        public void run() {
            super.run();
            try {

                HDCMobileService service = new HDCMobileService();
                result = service.getDataArchievementGolfer(requestArchievementGolfer);
                // getActivity() is null once the fragment is detached. The call then throws and
                // the outer catch logs it.
                getActivity().runOnUiThread(() -> {
                    try {
                        if (result != null) {
                            // Only successful results are applied. A failed or null result leaves
                            // that series as it was.
                            if (ObjectResultEntity.isSuccess(result)) {
                                notifyItemChart(requestArchievementGolfer.getChartType(), result.getData());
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

        /**
         * Copies a series only when its type matches and the reply holds it. For example, SCORE
         * with non-null scores calls setScores. The header and adapter are refreshed even when
         * nothing was copied.
         */
        private void notifyItemChart(int type, DataArchievement dataArchievement) {
            try {
                if (type == GolfHCPEnum.TypeChartStatistic.SCORE.getValue() && dataArchievement.getScores() != null) {
                    MoreFragment.this.dataArchievement.setScores(dataArchievement.getScores());
                } else if (type == GolfHCPEnum.TypeChartStatistic.SCORE_DISTRIBUTE.getValue() && dataArchievement.getScoreDistribution() != null) {
                    MoreFragment.this.dataArchievement.setScoreDistribution(dataArchievement.getScoreDistribution());
                } else if (type == GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue() && dataArchievement.getParAverages() != null) {
                    MoreFragment.this.dataArchievement.setParAverages(dataArchievement.getParAverages());
                } else if (type == GolfHCPEnum.TypeChartStatistic.PUT_PER_HOLE.getValue() && dataArchievement.getPuttsPerHole() != null) {
                    MoreFragment.this.dataArchievement.setPuttsPerHole(dataArchievement.getPuttsPerHole());
                } else if (type == GolfHCPEnum.TypeChartStatistic.GIR.getValue() && dataArchievement.getGreenInRegulation() != null) {
                    MoreFragment.this.dataArchievement.setGreenInRegulation(dataArchievement.getGreenInRegulation());
                } else if (type == GolfHCPEnum.TypeChartStatistic.FAIRWAY_HIT.getValue() && dataArchievement.getFairwayHit() != null) {
                    MoreFragment.this.dataArchievement.setFairwayHit(dataArchievement.getFairwayHit());
                }
                feedStatisticTimeline.setDataArchievement(MoreFragment.this.dataArchievement);
                adapter.notifyDataSetChanged();

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Requests six chart series for the last five matches on eighteen holes for the current
     * golfer. Each request runs on its own thread.
     */
    private void getDataArchievement() {
        try {
            new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE.getValue(), GolfHCPEnum.StatisticFilterType.Five_matches.getValue(),
                    GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
            new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.SCORE_DISTRIBUTE.getValue(), GolfHCPEnum.StatisticFilterType.Five_matches.getValue(),
                    GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
            new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PAR_AVERAGE.getValue(), GolfHCPEnum.StatisticFilterType.Five_matches.getValue(),
                    GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
            new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.PUT_PER_HOLE.getValue(), GolfHCPEnum.StatisticFilterType.Five_matches.getValue(),
                    GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
            new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.GIR.getValue(), GolfHCPEnum.StatisticFilterType.Five_matches.getValue(),
                    GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
            new GetDataArchievementGolfer(new RequestArchievementGolfer(GolfHCPEnum.TypeChartStatistic.FAIRWAY_HIT.getValue(), GolfHCPEnum.StatisticFilterType.Five_matches.getValue(),
                    GolfHCPEnum.HoleType.Eighteen_hole.getValue(), mGolfer.getGolferID())).start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Pushes SettingFragment, logging any failure.
     */
    private void onSetting() {
        try {
            pushFragment(SettingFragment.newInstance());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Shows a progress dialog, checks the token on a background thread, then routes by the result.
     * VALUE_TRUE opens SyncScorecardActivity, 2 opens SynProcessActivity, and any other value
     * opens ConfirmPhoneNumberActivity. A null result shows a toast.
     */
    private class CheckTokenAsyn extends AsyncTask<Void, Void, ObjectResult> {
        private CustomProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                progressDialog = new CustomProgressDialog(getActivity());
                progressDialog.show();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            return hdcMobileService.checkTokenVhandicap();
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            try {
                // If the dialog failed to build in onPreExecute, this dismiss throws and the catch
                // skips the routing below.
                progressDialog.dismiss();
                if (objectResult != null) {
                    if (objectResult.getValue() ==
                            GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                        Intent intent = new Intent(mActivity, SyncScorecardActivity.class);
                        startActivity(intent);
                    } else if (objectResult.getValue() == 2) {
                        Intent intent = new Intent(mActivity, SynProcessActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, ConfirmPhoneNumberActivity.class);
                        startActivity(intent);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(mActivity, getResources().getString(R.string.something_went_wrong), true);
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }


}
