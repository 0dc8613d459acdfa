package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.ChartPageAdapter;
import vn.com.cyretro.asynctask.DeletePendingScoreTask;
import vn.com.cyretro.asynctask.GetPlayGolfDataTask;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.CustomviewDetailScorecard;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.enums.ReasonType;
import vn.com.cyretro.event.EventNotifyConfirmScorecard;
import vn.com.cyretro.event.OnChangeSettingDisplay;
import vn.com.cyretro.event.OnScorecardListener;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CaddieInfoEntity;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FirtGolferConfirm;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.model.ScoreCardDb;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailResponse;
import vn.com.cyretro.service.HDCCaddieMobileService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.ViewProfileCaddyActivity;
import vn.com.cyretro.viewcontroller.newsfeed.FragmentWritePost;
import vn.com.cyretro.viewcontroller.newsfeed.ReportActivity;
import vn.com.cyretro.viewcontroller.newsfeed.SearchFriendVerifyActivity;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

public class ScorecardDetailPotraitActivity extends BaseActivity implements FragmentWritePost.IAcceptPendingSuccess, EditPendingScoreActivity.IEditPendingScore, ChartPageAdapter.IChartListener {


    private LinearLayout lnReport;
    private LinearLayout lnConfirm;
    private LinearLayout lnCalculate;
    private TextView tvConfirm;
    private Journal journal = new Journal();
    private RadioButton rbChart3;
    private RadioButton rbChart4;

    private TextView mHIOView;
    private TextView mCondorView;
    private TextView mAlbatrossView;
    private TextView mEagleView;
    private TextView mBirdieView;
    private TextView mParView;

    private ListView listViewScoreDetail;
    private TextView mTeeNameView;
    private LinearLayout mTeeColorView;
    private TextView mCourseNameVIView;
    private TextView mCourseNameENView;
    private TextView mDatePlayedView;

    private LinearLayout lnStroke;
    private TextView tvRemindConfirm;
    private LinearLayout lnConfirmReport;
    private TextView tvFriendReport;

    private LinearLayout lnPendingScorecard;
    private LinearLayout lnContainerButtonsPending;
    private TextView tvNumberHold;
    private TextView tvPending;
    private LinearLayout lnReject;
    private LinearLayout lnSendRequest;
    private LinearLayout lnDetailMatches;
    private LinearLayout lnStatistic;
    private TextView tvCaddieName;
    private LinearLayout lnCaddieInfo;
    private TextView tvCaddieCode;
    private int complainID;
    private static int scorecardCaddieID;


    private CustomviewDetailScorecard curBeforeWhs;
    private CustomviewDetailScorecard curAfterWhs;
    private CustomviewDetailScorecard curBeforeUsga;
    private CustomviewDetailScorecard curAfterUsga;
    private CustomviewDetailScorecard courseBeforeWhs;
    private CustomviewDetailScorecard courseAfterWhs;
    private CustomviewDetailScorecard courseBeforeUsga;
    private CustomviewDetailScorecard courseAfterUsga;
    private CustomviewDetailScorecard viewPuttsHole;
    private CustomviewDetailScorecard viewBestHole;
    private CustomviewDetailScorecard viewS36;
    private CustomviewDetailScorecard viewInOut;
    private CircleImageView ivAvatar;
    private TextView tvGolferName;
    private TextView tvHandicap;
    private TextView tvGross;
    private TextView tvNet;
    private TextView tvPar;
    private RadioGroup rgChart;
    private ViewPager vpChart;
    private ChartPageAdapter chartPageAdapter;

    private View viewCourseWhs;
    private View viewCourseUsga;
    private View viewSeparatorWhs;
    private View viewSeparatorUsga;
    private LinearLayout lnWhs;
    private LinearLayout lnUsga;
    private LinearLayout lnCourseWhs;
    private LinearLayout lnCourseUsga;
    /**
     * Static fields are shared by every instance of this activity and are read by lambdas and
     * background tasks, so a second instance overwrites them for the first.
     */
    private static List<ScoreCardDetail> mScoreDetails;

    private static Golfer mCurrentGolfer;
    private static ScoreCard scoreCard;
    private static boolean isPushedFromPendingFragment;
    private int pendingID;
    private static int scoreCardID;

    /**
     * Key Intent Extra của ScorecardDetailsActivity
     */
    public static final String EXTRA_SCORECARD_DETAILS_ACTIVITY_PUSHED_FROM = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom";
    public static final String EXTRA_SCORECARD_DETAILS_ACTIVITY_PASS_JOURNAL = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity";
    public static final String EXTRA_SCORECARD_DETAILS_ACTIVITY_SCORE_DETAILS = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail";
    public static final String EXTRA_PENDING_SCORECARD = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.PendingScorecard";
    public static final String EXTRA_PASS_PENDINGID = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.pendingID";
    public static final String EXTRA_PASS_JOURNAL = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Journal";
    public static final String EXTRA_SCORECARD = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard";
    public static final String EXTRA_SCORECARD_DETAILS = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardV2";

    /**
     * Same key string as EXTRA_SCORECARD, so the landscape screen receives the scorecard under
     * either name.
     */
    public static final String EXTRA_SCORECARD_DETAILS_LANDSCAPE = "vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard";
    public static final String EXTRA_SCORECARD_CADDIE_ID = "EXTRA_SCORECARD_CADDIE_ID";
    public static final String EXTRA_COMPLAIN_ID = "EXTRA_COMPLAIN_ID";
    public static ScorecardDetailsActivity.IOnDeclinePendingScoreSuccess listenerDeclineSuccess;
    private ProgressDialog pDialog;
    private ScoreDetailAdapter adapter;
    private GolfHCPCache mCache;
    private int mChosenLanguage;
    private List<ScoreCardDetail> mListScoreDetails;
    private Golfer mCachedGolfer;


    private boolean isTypeHoleByHole;
    private ScoreCardDetailResponse scoreCardDetailResponse;

    private ScoreCardData mScoreData;
    private static Gson gson;
    private Golfer friendGolfer;
    public static final String KEY_GOLFER_FRIEND = "KEY_GOLFER_FRIEND";
    private PendingScoreCard mPendingScoreCard;
    public static boolean isReport;


    /**
     * Xác nhận bảng điểm của bạn bè
     */
    private View.OnClickListener clickAcceptPending = view -> {
        try {
            AcceptVerifyScorecardThread acceptScorecardThread;
            // A journal ID from the passed journal is preferred, with the scorecard's journal ID
            // as fallback.
            if (journal.getJournalID() > 0) {
                acceptScorecardThread = new AcceptVerifyScorecardThread(pendingID, journal.getJournalID());
            } else {
                acceptScorecardThread = new AcceptVerifyScorecardThread(pendingID, scoreCard.getJournalID());
            }
            acceptScorecardThread.start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    private View.OnClickListener clickReportPending = view -> {
        try {
            RejectVerifyScorecardThread rejectScorecardThread = new RejectVerifyScorecardThread(pendingID, "", journal.getJournalID());
            rejectScorecardThread.start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    /**
     * Event click vào send request
     */
    private View.OnClickListener clickSendRequest = view -> {
        try {
            Intent intent = new Intent(this, SearchFriendVerifyActivity.class);
            // The pending card travels as JSON text, not as a serializable extra.
            intent.putExtra(EXTRA_SCORECARD_DETAILS_ACTIVITY_SCORE_DETAILS, new Gson().toJson(mPendingScoreCard));
            this.startActivity(new Intent(intent));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };
    private int page = 0;

    /**
     * Khởi tạo cache và ngôn ngữ hiển thị
     */
    @Override
    public void bindUI() {
        try {
            // Khởi tạo cache
            mCache = GolfHCPCache.getInstance();
            mCachedGolfer = mCache.getPreferences_Golfer();

            // Without a cached golfer the language stays at the int default of 0.
            if (null != mCachedGolfer) {
                mChosenLanguage = mCachedGolfer.getAppLanguage();
            }

            // Đổi ngôn ngữ hiển thị theo chosen language
            GolfHCPCommon.changeLanguage(getApplicationContext(), mChosenLanguage);
            initToolbar();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_scorecard_details;
    }


    /**
     * Khởi tạo toolbar
     */
    private void initToolbar() {
        try {
            // Set title cho fragment và hiển thị button back sang fragment khác
            GolfHCPTitleBar titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
            titleBar.tvTitleName.setText(getString(R.string.scorecard_fragment_name));
            titleBar.showBackButton(view -> {
                try {
                    finish(); // pop ve trang truoc
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right); // Hiệu ứng activity
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            // Button rotate màn hình
            TitleButton rightButton = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            rightButton.ivImage.setImageResource(R.drawable.ic_scorecard_v2);
            rightButton.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(this, 20.0F);
            rightButton.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(this, 20.0F);
            rightButton.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent(this.getApplicationContext(), ScorecardDetailLandscapeActivity.class);
                    // Caddie scorecards pass only IDs, and the landscape screen reloads them.
                    // Other cards pass the full data. This screen finishes so only one orientation
                    // stays in the back stack.
                    if (complainID > 0 && scorecardCaddieID > 0) {
                        intent.putExtra(EXTRA_SCORECARD_CADDIE_ID, scorecardCaddieID);
                        intent.putExtra(EXTRA_COMPLAIN_ID, complainID);
                    } else if (scorecardCaddieID > 0) {
                        intent.putExtra(EXTRA_SCORECARD_CADDIE_ID, scorecardCaddieID);
                    } else {
                        intent.putExtra(EXTRA_SCORECARD_DETAILS_ACTIVITY_PASS_JOURNAL, journal);
                        intent.putExtra(EXTRA_SCORECARD_DETAILS_LANDSCAPE, scoreCard);
                        intent.putExtra(EXTRA_SCORECARD_DETAILS, (Serializable) mScoreDetails);
                        intent.putExtra(EXTRA_PENDING_SCORECARD, isPushedFromPendingFragment);
                        intent.putExtra(EXTRA_SCORECARD_DETAILS_ACTIVITY_SCORE_DETAILS, mPendingScoreCard);
                    }

                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            titleBar.addButtonToRight(rightButton);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Bind thông tin Scorecard detail
     */
    private void bindScorecardInfo() {
        try {
            // Before/after handicap values exist only once the card is posted to a journal.
            // Otherwise every value cell shows "--" and is hidden.
            if (scoreCard.getJournalID() != null && scoreCard.getJournalID() > 0) {
                curBeforeWhs.setScore(String.valueOf(scoreCard.getHandicapIndexBeforeV2()));
                curBeforeWhs.setJournalScoreCard(scoreCard);
                curAfterWhs.setScore(String.valueOf(scoreCard.getHandicapIndexAfterV2()));
                curAfterWhs.setJournalScoreCard(scoreCard);

                curAfterUsga.setScoreTitle(String.valueOf(scoreCard.getHandicapIndexAfter()));
                curAfterUsga.setJournalScoreCard(scoreCard);

                curBeforeUsga.setScoreTitle(String.valueOf(scoreCard.getHandicapIndexBefore()));
                curBeforeUsga.setJournalScoreCard(scoreCard);

                courseBeforeWhs.setScore(String.valueOf(scoreCard.getRoundCourseHCPBeforeV2()));
                courseBeforeWhs.setJournalScoreCardCourse(scoreCard);
                courseAfterWhs.setScore(String.valueOf(scoreCard.getRoundCourseHCPAfterV2()));
                courseAfterWhs.setJournalScoreCardCourse(scoreCard);

                courseBeforeUsga.setScoreTitle(String.valueOf(scoreCard.getRoundCourseHCPBefore()));
                courseAfterUsga.setScoreTitle(String.valueOf(scoreCard.getRoundCourseHCPAfter()));
            } else {
                curBeforeWhs.setScore("--");
                curBeforeWhs.setHide();
                curAfterWhs.setScore("--");
                curAfterWhs.setHide();

                curBeforeUsga.setScore("--");
                curBeforeUsga.setHide();

                curAfterUsga.setScore("--");
                curAfterUsga.setHide();

                courseBeforeWhs.setScore("--");
                courseBeforeWhs.setHide();
                courseAfterWhs.setScore("--");
                courseAfterWhs.setHide();

                courseBeforeUsga.setScore("--");
                courseBeforeUsga.setHide();

                courseAfterUsga.setScore("--");
                courseAfterUsga.setHide();
            }

            // A system handicap of 0 means none, shown as "--". The int cast drops any fraction.
            if (scoreCard.getSystemHDC() == 0) {
                viewS36.setScore("--");
            } else {
                viewS36.setScore(String.valueOf((int) scoreCard.getSystemHDC()));
            }

            tvGross.setText(String.valueOf(scoreCard.getTotalGrossScore()));

            // A net score of 0 is shown as "--".
            if (scoreCard.getNetScore() == 0) {
                tvNet.setText("--");
            } else {
                tvNet.setText(String.valueOf(scoreCard.getNetScore()));
            }

            // Needs mListScoreDetails filled and separator-free, which holds because every load
            // path calls fillDataScoreCard before inserting separators.
            bindingHoleBest();
            // Caddie thì ẩn thông tin HDC
            if (mCachedGolfer.isCaddie()) {
                lnCourseHDC.setVisibility(View.GONE);
                lnHDC.setVisibility(View.GONE);
            } else {
                lnCourseHDC.setVisibility(View.VISIBLE);
                lnHDC.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindingHoleBest() {
        try {
            int backScore = 0;
            int frontScore = 0;
            int totalPar = 0;
            int holePar = 10;
            int bestHole = 0;
            int hdcpHole = 0;
            int dif;
            ScoreCardDetail holeList = null;
            // This runs before any separator is inserted, so every entry is a real hole. The
            // front/back split uses the hole index, not the list position, which is why a
            // back-nine-only round still sums correctly.
            for (ScoreCardDetail port : mListScoreDetails) {
                if (port.getHoleIndex() <= 9) {
                    frontScore += port.getScore();
                } else {
                    backScore += port.getScore();
                }
                if (port.getPutt() >= 0) {
                    int tmpPutt = port.getPutt();
                }
                totalPar += port.getPar();
                dif = port.getScore() - port.getPar();
                // holePar starts at 10, so the first hole with a to-par below 10 becomes the best
                // hole. Equal to-par ties go to the lower HDCP. Example: hole 3 (par 4, score 3,
                // HDCP 7) and hole 12 (par 5, score 4, HDCP 2) both give -1, and hole 12 wins. If
                // no hole beats 10, bestHole stays 0 and holeList stays null.
                if (holePar > dif) {
                    bestHole = port.getHoleIndex();
                    hdcpHole = port.getHDCP();
                    holePar = dif;
                    holeList = port;

                } else if (holePar == dif) {
                    if (hdcpHole > port.getHDCP()) {
                        hdcpHole = port.getHDCP();
                        bestHole = port.getHoleIndex();
                        holeList = port;
                    }
                }
            }
            calculateOutIn(frontScore, backScore);
            tvPar.setText(String.format(getString(R.string.par_detail), String.valueOf(totalPar)));
            setHoleBest(holePar, bestHole, holeList);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void calculateOutIn(int frontScore, int backScore) {
        try {
            // Tính điểm out/in
            int holeNumber = scoreCard.getHoleNumber();
            // A 9-hole card shows one number. When the front sum is 0 the round was played on
            // holes 10-18, so the back sum is shown instead. An 18-hole card shows "front/back",
            // for example "42/45".
            if (holeNumber <= 9) {
                if (frontScore == 0) {
                    viewInOut.setScore(String.valueOf(backScore));
                }else{
                    viewInOut.setScore(String.valueOf(frontScore));

                }
            } else {
                viewInOut.setScore(frontScore + "/" + backScore);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void setHoleBest(int holePar, int bestHole, ScoreCardDetail holeList) {
        try {
            int dif = holePar;
            String titleName;
            int color = R.drawable.selector_button_bg_quadruple_bogey;
            // dif is the best hole's score minus its par. The CONDOR, ALBATROSS and EAGLE cases
            // turn into a hole-in-one label on par 5, 4 and 3 respectively. holeList is
            // null-checked because no best hole may have been found. QUADRUPLE_BOGEY keeps the
            // default background, and anything past the enum is printed with its raw dif.
            switch (GolfHCPEnum.ScoreStatusEnum.getScoreStatus(dif)) {
                case CONDOR:
                    if (holeList != null && holeList.getPar() == 5) {
                        titleName = getString(R.string.hio);
                        color = R.drawable.selector_button_bg_hio;
                    } else {
                        titleName = getString(R.string.condor);
                        color = R.drawable.selector_button_bg_connor;
                    }
                    break;

                case ALBATROSS:
                    if (holeList != null && holeList.getPar() == 4) {
                        titleName = getString(R.string.hio);
                        color = R.drawable.selector_button_bg_hio;
                    } else {
                        titleName = getString(R.string.albatross);
                        color = R.drawable.selector_button_bg_albatross;
                    }
                    break;
                case EAGLE:
                    if (holeList != null && holeList.getPar() == 3) {
                        titleName = getString(R.string.hio);
                        color = R.drawable.selector_button_bg_hio;
                    } else {
                        titleName = getString(R.string.eagle);
                        color = R.drawable.selector_button_bg_eagle;
                    }
                    break;
                case BIRDIE:
                    titleName = getString(R.string.birdie);
                    color = R.drawable.selector_button_bg_birdie;
                    break;
                case PAR:
                    titleName = getString(R.string.par);
                    color = R.drawable.selector_button_bg_par;
                    break;


                case BOGEY:
                    titleName = getString(R.string.bogey);
                    color = R.drawable.selector_button_bg_bogey;
                    break;
                case DOUBLE_BOGEY:
                    titleName = getString(R.string.double_bogey);
                    color = R.drawable.selector_button_bg_double_bogey;
                    break;
                case TRIPLE_BOGEY:
                    titleName = getString(R.string.triple_bogey);
                    color = R.drawable.selector_button_bg_tripple_bogey;
                    break;
                case QUADRUPLE_BOGEY:
                    titleName = getString(R.string.quad_bogey);
                    break;
                default:
                    titleName = String.format(getString(R.string.quadruple_bogey_v2), String.valueOf(dif));
                    break;
            }
            viewBestHole.setOutOfRange(this, titleName, bestHole, color);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Khởi tạo view
     */
    public void initViews() {
        try {
            // Each load path calls initViews once, so the EventBus registration happens once per
            // screen.
            EventBus.getDefault().register(this);
            lnReport = findViewById(R.id.lnReport);
            lnConfirm = findViewById(R.id.lnConfirm);
            tvConfirm = findViewById(R.id.tvConfirm);
            TextView tvReport = findViewById(R.id.tvReport);
            TextView tvFeedback = findViewById(R.id.tvFeedback);
            lnConfirmReport = findViewById(R.id.lnConfirmReport);
            lnSendRequest = findViewById(R.id.lnSendRequest);
            this.tvRemindConfirm = findViewById(R.id.tvRemindConfirm);
            this.tvCaddieName = findViewById(R.id.tvCaddieName);
            this.lnCaddieInfo = findViewById(R.id.lnCaddieInfo);
            this.tvCaddieCode = findViewById(R.id.tvCaddieCode);

            tvReport.setText(getString(R.string.report));
            LinearLayout lnHoleByHole = findViewById(R.id.lnHoleByHole);
            LinearLayout lnTotalOnly = findViewById(R.id.lnTotalOnly);
            // The hole-by-hole and total-only layouts use different view IDs, so this must run
            // after isTypeHoleByHole is known. Every load path sets that flag before calling here.
            // mListScoreDetails and the adapter exist only in the hole-by-hole branch.
            if (isTypeHoleByHole) {
                lnHoleByHole.setVisibility(View.VISIBLE);
                lnTotalOnly.setVisibility(View.GONE);
                mCourseNameENView = findViewById(R.id.tvCourseNameEN);
                mDatePlayedView = findViewById(R.id.tvDateCreate);
                mTeeNameView = findViewById(R.id.tvTeeName);
                mTeeColorView = findViewById(R.id.lnTeeColor);
                this.lnStroke = findViewById(R.id.lnStroke);
                lnContainerButtonsPending = findViewById(R.id.lnContainerButtonsPending);
                Button btnAccept = findViewById(R.id.btnAccept);
                Button btnEdit = findViewById(R.id.btnEdit);
                Button btnDecline = findViewById(R.id.btnDecline);
                // action button
                btnAccept.setOnClickListener(clickAcceptListener);
                btnEdit.setOnClickListener(clickEditListener);
                btnDecline.setOnClickListener(clickDeclineListener);

                listViewScoreDetail = findViewById(R.id.list_score_details);
                mListScoreDetails = new ArrayList<>();
                adapter = new ScoreDetailAdapter(mListScoreDetails, GolfHCPApplication.getContext());
                listViewScoreDetail.setAdapter(adapter);
                mHIOView = findViewById(R.id.tvViewHIO);
                mCondorView = findViewById(R.id.tvViewCondor);
                mAlbatrossView = findViewById(R.id.tvViewAlbatross);
                mEagleView = findViewById(R.id.tvViewEagle);
                mBirdieView = findViewById(R.id.tvViewBirdie);
                mParView = findViewById(R.id.tvViewPar);
                // set listview height = wrap_content
                Handler handler = new Handler();
                handler.post(() -> {
                    GolfHCPCommon.setListViewHeightBasedOnChildren(listViewScoreDetail);
                });
            } else {
                lnTotalOnly.setVisibility(View.VISIBLE);
                lnHoleByHole.setVisibility(View.GONE);
                mCourseNameENView = findViewById(R.id.tvSDCourseNameEN);
                mCourseNameVIView = findViewById(R.id.tvSDCourseNameVI);
                mDatePlayedView = findViewById(R.id.tvSDDateCreate);
                mTeeNameView = findViewById(R.id.tvSDTeeName);
                mTeeColorView = findViewById(R.id.lnSDTeeColor);
                TextView tvTotalFairway = findViewById(R.id.tvTotalFairway);
                TextView tvTotalPenaltyStrokes = findViewById(R.id.tvTotalPenaltyStrokes);
                TextView tvTotalPutts = findViewById(R.id.tvTotalPutts);
                TextView tvTotalSandShots = findViewById(R.id.tvTotalSandShots);
                // Negative statistics are shown as "0". Fairway gets a percent sign, and putts use
                // the one-decimal average format.
                double fairWay = scoreCard.getFairway();
                tvTotalFairway.setText(fairWay >= 0 ? getString(R.string.avg_float_point, (float) scoreCard.getFairway()) + "%" : "0"); // percent fairway
                tvTotalPutts.setText(scoreCard.getPutt() >= 0 ? getString(R.string.avg_float_point, (float) scoreCard.getPutt()) : "0"); // avg putt
                tvTotalSandShots.setText(scoreCard.getSandShot() >= 0 ? scoreCard.getSandShot() + "" : "0"); // avg sand shots
                tvTotalPenaltyStrokes.setText(scoreCard.getPenaltyStroke() >= 0 ? scoreCard.getPenaltyStroke() + "" : "0"); // avg penalty strokes


            }
            // If the passed scorecard differs from the journal's, the journal takes that card's
            // marked flag, journal ID and golfer. A Journal extra, when present, then replaces the
            // whole object.
            if (getIntent().getSerializableExtra(EXTRA_SCORECARD) instanceof ScoreCard) {
                ScoreCard scorecardTemp = (ScoreCard) getIntent().getSerializableExtra(EXTRA_SCORECARD);
                if (scorecardTemp != null && journal.getScoreCardID() != scorecardTemp.getScoreCardID()) {
                    //detail scorecard
                    try {
                        journal.setMarked(scorecardTemp.getMarked());
                        journal.setJournalID(scorecardTemp.getJournalID());
                        journal.setGolferID(scorecardTemp.getGolferID());
                        journal.setScoreCardID(scoreCardID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (getIntent().getSerializableExtra(EXTRA_SCORECARD_DETAILS_ACTIVITY_PASS_JOURNAL) instanceof Journal) {
                journal = (Journal) getIntent().getSerializableExtra(EXTRA_SCORECARD_DETAILS_ACTIVITY_PASS_JOURNAL);
            }

            // Report and confirm are hidden for the viewer's own card, for cards opened as
            // pending, and for deleted cards. They are also hidden when the journal has no golfer.
            if (journal != null && journal.getGolferID() != null) {

                if (TextUtils.equals(journal.getGolferID(), mCurrentGolfer.getGolferID()) || isPushedFromPendingFragment) {
                    lnReport.setVisibility(View.GONE);
                    lnConfirm.setVisibility(View.GONE);
                } else {
                    if (isDeleteScorecard(scoreCard)) {
                        lnReport.setVisibility(View.GONE);
                        lnConfirm.setVisibility(View.GONE);
                    } else {
                        lnReport.setVisibility(View.VISIBLE);
                        lnConfirm.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                lnReport.setVisibility(View.GONE);
                lnConfirm.setVisibility(View.GONE);

            }
            String stringTv = null;
            if (journal != null) {
                stringTv = !journal.isMarked() ? getString(R.string.requests_confirm) : getString(R.string.confirmed);
            }

            // A journal that is already marked needs no confirm button. The label still reads
            // "confirmed".
            if (journal != null && journal.isMarked()) {
                lnConfirm.setVisibility(View.GONE);
            }
            tvConfirm.setText(stringTv);
            lnReport.setOnClickListener(clickReportListener);
            lnConfirm.setOnClickListener(clickAcceptPending);
            lnSendRequest.setOnClickListener(clickSendRequest);
            tvFeedback.setOnClickListener(onClickFeedback);
            tvCaddieName.setOnClickListener(v -> {
                try {
                    // Opens the caddie profile from the caddie response when one was loaded,
                    // otherwise from the scorecard data's caddie.
                    if (scorecardCaddieID > 0 && scoreCardDetailResponse != null) {
                        CaddieInfoEntity caddieInfoEntity = scoreCardDetailResponse.getCaddieInfo();
                        Intent intent = new Intent(this, ViewProfileCaddyActivity.class);
                        intent.putExtra("EXTRA_CADDIE_GOLFER_ID", caddieInfoEntity.getCaddieID());
                        startActivity(intent);
                    } else if (mScoreData != null && mScoreData.getCaddieInfo() != null) {
                        CaddieInfoEntity caddieInfoEntity = mScoreData.getCaddieInfo();
                        Intent intent = new Intent(this, ViewProfileCaddyActivity.class);
                        intent.putExtra("EXTRA_CADDIE_GOLFER_ID", caddieInfoEntity.getCaddieID());
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            lnCourseHDC = findViewById(R.id.lnCourseHDC);
            lnHDC = findViewById(R.id.lnHDC);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private LinearLayout lnCourseHDC;
    private LinearLayout lnHDC;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeDisplayScore(OnChangeSettingDisplay event) {
        // Reapplies the WHS/USGA visibility whenever the display setting changes elsewhere.
        if (null != event) {
            setDisplayScore(GolfHCPCommon.optionDisplayScore());
        }
    }

    /**
     * Kiem tra scorecard da xoa chua
     *
     * @return boolean
     */
    private boolean isDeleteScorecard(ScoreCard scoreCard) {
        // A status of 1 means deleted, and a null status counts as not deleted.
        if (scoreCard.getScoreCardStatus() != null && scoreCard.getScoreCardStatus() == 1) {
            return true;
        }
        return false;
    }


    private View.OnClickListener clickReportListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(getApplicationContext(), ReportActivity.class);
                // Cards without a saved scorecard ID report by their pending ID instead.
                if (scoreCardID > 0) {
                    intent.putExtra("SCORECARD_ID", scoreCardID);
                } else {
                    intent.putExtra("SCORECARD_ID", pendingID);
                }
                intent.putExtra("REASON_TYPE", ReasonType.WRONG);
                intent.putExtra("Misa.JournalIntent", journal);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Class danh cho ListView Score Detail
     */
    private class ScoreDetailAdapter extends BaseAdapter {
        private SparseIntArray mSeparators = new SparseIntArray(); // Lưu vị trí separator và kiểu của separator
        private List<ScoreCardDetail> listScoreDetails;
        private Context context;
        private static final int TYPE_ITEM = 0;
        private static final int TYPE_OUT = 1;
        private static final int TYPE_IN = 2;
        private static final int TYPE_TOTAL = 3;
        private static final int TYPE_MAX_COUNT = TYPE_TOTAL + 1;

        ScoreDetailAdapter(List<ScoreCardDetail> data, Context context) {
            this.listScoreDetails = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return (listScoreDetails != null) ? listScoreDetails.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return listScoreDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Separator rows hold null, so they return id 0.
            try {
                if (listScoreDetails != null && listScoreDetails.get(position) != null) {
                    return listScoreDetails.get(position).getScoreCardDetailID();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_MAX_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions not in mSeparators return -1 and fall through to TYPE_ITEM.
            switch (mSeparators.get(position, -1)) {
                case TYPE_OUT:
                    return TYPE_OUT;

                case TYPE_IN:
                    return TYPE_IN;
                case TYPE_TOTAL:
                    return TYPE_TOTAL;
                default:
                    return TYPE_ITEM;
            }
        }

        // add item vao list theo vi tri va kieu hang
        void addSeparatorItem(int position, int typeRow) {
            // The placeholder row is a null inside the same list the activity holds as
            // mListScoreDetails, so any code that walks that list after separators are added must
            // skip nulls (onClickFeedback does). Positions in mSeparators are absolute, so each
            // insert has to be given its final index.
            listScoreDetails.add(position, null);
            mSeparators.put(position, typeRow);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            String[] arStr;
            int type = getItemViewType(position);

            switch (type) {
                case TYPE_ITEM:
                    ScoreCardDetail port = listScoreDetails.get(position);
                    int putt = port.getScore() - port.getPar();
                    int color = getResources().getColor(R.color.gray_v2);
                    String strGross = "" + port.getScore();
                    String strNet = "0";
                    if (putt != 0) {
                        strNet = GolfHCPCommon.getSignedNumber(putt);
                    }

                    int objGross;
                    // A score of 1 always gets the rectangle border, whatever the to-par value, so
                    // holes-in-one share the eagle-or-better look.
                    if (port.getScore() == 1 || putt == GolfHCPEnum.ScoreStatusEnum.ALBATROSS.getValue() || putt == GolfHCPEnum.ScoreStatusEnum.CONDOR.getValue() || putt == GolfHCPEnum.ScoreStatusEnum.EAGLE.getValue()) {
                        objGross = R.drawable.retangle_bg_gray_border;
                    } else if (putt == GolfHCPEnum.ScoreStatusEnum.BIRDIE.getValue()) {
                        objGross = R.drawable.triangle_bg_gray_border;
                    } else if (putt == GolfHCPEnum.ScoreStatusEnum.PAR.getValue()) {
                        objGross = R.drawable.circle_bg_gray_border;
                    } else {
                        objGross = color;
                    }

                    // Practice holes with a score of 0 show blank gross and net cells on a white
                    // background. mScoreData must already be set before the adapter draws any hole
                    // row.
                    if (mScoreData.getScoreCard().getPostStatus() == GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
                        if (port.getScore() == 0) {
                            strNet = strGross = "";
                            objGross = getResources().getColor(R.color.white);
                        }
                    }
                    // Column order is hole, distance, par, adjusted score, gross, to-par. The
                    // adjusted score follows the WHS/USGA display option and is blank when it is 0
                    // or below.
                    arStr = new String[]{
                        port.getHoleIndex() + "",
                        (int) port.getDistance() + "",
                        port.getPar() + "",
                        (GolfHCPCommon.optionDisplayScore() == GolfHCPEnum.SelectScoreDisplay.WHS ? (port.getAdjustScoreV2() > 0 ? port.getAdjustScoreV2() + "" : "") : (port.getAdjustScore() > 0 ? port.getAdjustScore() + "" : "")),

                        strGross,
                        strNet
                    };

                    view = new ItemScoreDetailsPortraits(context, null, arStr, objGross, true, false);
                    break;
                case TYPE_TOTAL:
                    String lblTotalScore = getResources().getString(R.string.total_score);
                    strNet = "0";
                    //tinh full scorecard
                    int totalHit = 0;
                    int totalPars = 0;
                    int totalPoint = 0;
                    int totalVirtualPoint = 0;
                    if (mScoreData != null && mScoreData.getListScoreCardDetail() != null) {

                        int holeNumbers = mScoreData.getListScoreCardDetail().size();
                        for (int i = 0; i < holeNumbers; i++) {
                            totalPoint += (int) mScoreData.getListScoreCardDetail().get(i).getDistance();
                            totalPars += mScoreData.getListScoreCardDetail().get(i).getPar();
                            totalHit += mScoreData.getListScoreCardDetail().get(i).getScore();
                            totalVirtualPoint += GolfHCPCommon.optionDisplayScore() == GolfHCPEnum.SelectScoreDisplay.WHS ? mScoreData.getListScoreCardDetail().get(i).getAdjustScoreV2() : mScoreData.getListScoreCardDetail().get(i).getAdjustScore();
                        }
                        int point = totalHit - totalPars;

                        String strPoint;
                        if (point != 0) {
                            strPoint = GolfHCPCommon.getSignedNumber(point);
                        } else {
                            strPoint = "0";
                        }
                        // Bảng điểm practice chỉ tính các hố đã có điểm
                        if (mScoreData.getScoreCard().getPostStatus() == GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
                            boolean isEmptyScore = true;
                            int totalVirtualScore = 0;
                            for (int i = 0; i < holeNumbers; i++) {
                                if (mScoreData.getListScoreCardDetail().get(i).getScore() != 0) {
                                    totalVirtualScore += ((mScoreData.getListScoreCardDetail().get(i).getScore() - mScoreData.getListScoreCardDetail().get(i).getPar()));
                                    isEmptyScore = false;
                                }
                            }
                            if (isEmptyScore) {
                                strNet = "";
                            } else {
                                if (totalVirtualScore != 0) {
                                    strNet = GolfHCPCommon.getSignedNumber(totalVirtualScore);
                                }
                            }
                        } else {
                            strNet = strPoint;
                        }
                    }


                    // The gross cell of the TOTAL row comes from the scorecard's stored total, not
                    // from the summed holes, and is blank when that total is 0.
                    String parTotal = scoreCard.getTotalGrossScore() > 0 ? scoreCard.getTotalGrossScore() + "" : "";
                    arStr = new String[]{
                        lblTotalScore,
                        totalPoint > 0 ? totalPoint + "" : "",
                        totalPars + "",
                        totalVirtualPoint > 0 ? totalVirtualPoint + "" : "",
                        parTotal,
                        strNet
                    };
                    view = new ItemScoreDetailsPortraits(context, null, arStr, getResources().getColor(R.color.white), false, true);
                    break;
                case TYPE_OUT:
                    String lblOut = getResources().getString(R.string.out);
                    totalHit = 0;
                    totalPars = 0;
                    totalPoint = 0;
                    totalVirtualPoint = 0;
                    strNet = "0";
                    strGross = "0";
                    //tinh full scorecard
                    if (mScoreData != null && mScoreData.getListScoreCardDetail() != null) {
                        // The OUT row sums the first nine entries of mScoreData's own list, not
                        // the adapter list, so the null separators never appear here. The list
                        // must hold at least nine holes, sorted by hole index.
                        for (int i = 0; i < 9; i++) {
                            totalPoint += (int) mScoreData.getListScoreCardDetail().get(i).getDistance();
                            totalPars += mScoreData.getListScoreCardDetail().get(i).getPar();
                            totalHit += mScoreData.getListScoreCardDetail().get(i).getScore();
                            totalVirtualPoint += GolfHCPCommon.optionDisplayScore() == GolfHCPEnum.SelectScoreDisplay.WHS ? mScoreData.getListScoreCardDetail().get(i).getAdjustScoreV2() : mScoreData.getListScoreCardDetail().get(i).getAdjustScore();
                        }
                        int point = totalHit - totalPars;

                        String strPoint;
                        if (point != 0) {
                            strPoint = GolfHCPCommon.getSignedNumber(point);
                        } else {
                            strPoint = "0";
                        }
                        strGross = "" + totalHit;
                        // Bảng điểm practice chỉ tính các hố đã có điểm
                        if (mScoreData.getScoreCard().getPostStatus() == GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
                            boolean isEmptyScore = true;
                            int totalVirtualScore = 0;
                            for (int i = 0; i < 9; i++) {
                                if (mScoreData.getListScoreCardDetail().get(i).getScore() != 0) {
                                    totalVirtualScore += mScoreData.getListScoreCardDetail().get(i).getScore() - mScoreData.getListScoreCardDetail().get(i).getPar();
                                    isEmptyScore = false;
                                }
                            }
                            if (isEmptyScore) {
                                strGross = "";
                                strNet = "";
                            } else {
                                if (totalVirtualScore != 0) {
                                    strNet = GolfHCPCommon.getSignedNumber(totalVirtualScore);
                                }
                            }
                        } else {
                            strNet = strPoint;
                        }
                        // get is out
                        if (mScoreData.getListScoreCardDetail().get(0).getHoleIndex() <= 9 && mScoreData.getScoreCard().getHoleNumber() == 9) {
                            lblOut = getResources().getString(R.string.out);
                        } else if (mScoreData.getListScoreCardDetail().get(0).getHoleIndex() > 9 && mScoreData.getScoreCard().getHoleNumber() == 9) {
                            lblOut = getResources().getString(R.string.in);
                        }
                    }
                    arStr = new String[]{
                        lblOut,
                        totalPoint > 0 ? totalPoint + "" : "",
                        totalPars + "",
                        totalVirtualPoint > 0 ? totalVirtualPoint + "" : "",
                        strGross,
                        strNet
                    };

                    view = new ItemScoreDetailsPortraits(context, null, arStr, getResources().getColor(R.color.white), false, false);
                    break;
                case TYPE_IN:
                    String lblIn = getResources().getString(R.string.in);
                    totalPoint = 0;
                    totalPars = 0;
                    totalHit = 0;
                    totalVirtualPoint = 0;
                    strNet = "0";
                    strGross = "0";
                    if (mScoreData != null && mScoreData.getListScoreCardDetail() != null) {
                        // The IN row reads entries 9 to 17, so it is only valid for an 18-entry
                        // list. This is why it is only inserted for 18-hole cards.
                        for (int i = 9; i < 18; i++) {
                            ScoreCardDetail scoreHoleItem = mScoreData.getListScoreCardDetail().get(i);
                            totalPars += scoreHoleItem.getPar();
                            totalHit += scoreHoleItem.getScore();
                            totalVirtualPoint += GolfHCPCommon.optionDisplayScore() == GolfHCPEnum.SelectScoreDisplay.WHS ? scoreHoleItem.getAdjustScoreV2() : scoreHoleItem.getAdjustScore();
                            if (scoreHoleItem.getDistance() != 0) {
                                totalPoint += (int) scoreHoleItem.getDistance();
                            }
                        }
                        strGross = "" + totalHit;
                        int point = totalHit - totalPars;

                        String strPoint;
                        if (point != 0) {
                            strPoint = GolfHCPCommon.getSignedNumber(point);
                        } else {
                            strPoint = "0";
                        }
                        // Bảng điểm practice chỉ tính các hố đã có điểm
                        if (mScoreData.getScoreCard().getPostStatus() == GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
                            boolean isEmptyScore = true;
                            int totalVirtualScore = 0;
                            for (int i = 9; i < 18; i++) {
                                if (mScoreData.getListScoreCardDetail().get(i).getScore() != 0) {
                                    totalVirtualScore += mScoreData.getListScoreCardDetail().get(i).getScore() - mScoreData.getListScoreCardDetail().get(i).getPar();
                                    isEmptyScore = false;
                                }
                            }
                            if (isEmptyScore) {
                                strGross = "";
                                strNet = "";
                            } else {
                                if (totalVirtualScore != 0) {
                                    strNet = GolfHCPCommon.getSignedNumber(totalVirtualScore);
                                }
                            }
                        } else {
                            strNet = strPoint;
                        }
                    }
                    arStr = new String[]{
                        lblIn,
                        totalPoint > 0 ? totalPoint + "" : "",
                        totalPars + "",
                        totalVirtualPoint > 0 ? totalVirtualPoint + "" : "",
                        strGross,
                        strNet
                    };

                    view = new ItemScoreDetailsPortraits(context, null, arStr, getResources().getColor(R.color.white), false, false);
                    break;
                default:
                    view = convertView;
            }
            return view;
        }
    }


    /**
     * get du lieu dc dan qua
     */
    private void onPassData() {
        try {

            // khoi tao parse
            gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, typeOfT, context) -> {
                    String date = json.getAsJsonPrimitive().getAsString();
                    try {
                        if (date.contains("Date")) {
                            return GolfHCPDateHelper.getDateFromUnixTimestamp(date);
                        }
                        if (date.contains("AM") || date.contains("PM")) {
                            return GolfHCPDateHelper.stringToDate(date, "MMM dd, yyyy hh:mm:ss aaa");
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    return null;
                }).registerTypeAdapter(Date.class, (JsonSerializer<Date>) (src, typeOfSrc, context) -> src == null ? null : new JsonPrimitive(GolfHCPDateHelper.dateToISO8601(src)))
                .create();

            Intent data = getIntent();

            // get golfer bạn
            if (data.hasExtra(KEY_GOLFER_FRIEND)) {
                String golferFriend = data.getStringExtra(KEY_GOLFER_FRIEND);
                Gson gson = new Gson();
                friendGolfer = gson.fromJson(golferFriend, Golfer.class);
            }

            isPushedFromPendingFragment = data.getBooleanExtra(EXTRA_SCORECARD_DETAILS_ACTIVITY_PUSHED_FROM, false);
            scorecardCaddieID = data.getIntExtra(EXTRA_SCORECARD_CADDIE_ID, 0);
            complainID = data.getIntExtra(EXTRA_COMPLAIN_ID, 0);
            // EXTRA_SCORECARD holds either a serialized ScoreCard or a plain int ID. The
            // instanceof check tells them apart, and the int read yields 0 when neither is
            // present.
            if (!isPushedFromPendingFragment) { // if not GolferScorecardPendingFragment, pending scoreCard == null
                if (data.getSerializableExtra(EXTRA_SCORECARD) instanceof ScoreCard) {
                    // get scorecard
                    scoreCard = (ScoreCard) data.getSerializableExtra(EXTRA_SCORECARD);// get scorecard
                    scoreCardID = scoreCard.getScoreCardID(); // detail
                } else { // if scorecard has come from database, we should get scorecardID -> int
                    scoreCardID = data.getIntExtra(EXTRA_SCORECARD, 0); // detail
                }


            } else {
                // get scorecardID -> Serializable
                // neu isPushed = false => get scorecardID -> int
                if (data.getSerializableExtra(EXTRA_SCORECARD) instanceof ScoreCard) {
                    // get scorecard
                    scoreCard = (ScoreCard) data.getSerializableExtra(EXTRA_SCORECARD);// get scorecard
                    scoreCardID = scoreCard.getScoreCardID(); // detail
                } else { // if scorecard has come from database, we should get scorecardID -> int
                    scoreCardID = data.getIntExtra(EXTRA_SCORECARD, 0); // detail
                }
                // Only the pending path carries a PendingScoreCard. Its hole details arrive as a
                // JSON string and are parsed with the date-aware gson built above.
                mPendingScoreCard = (PendingScoreCard) data.getSerializableExtra(EXTRA_SCORECARD_DETAILS_ACTIVITY_SCORE_DETAILS);
                if (null != mPendingScoreCard) {
                    pendingID = mPendingScoreCard.getPendingID();
                    // Lay list scorecard detail bang pending scorecard
                    mScoreDetails = gson.fromJson(mPendingScoreCard.getScoreCardDetails(), new TypeToken<ArrayList<ScoreCardDetail>>() {
                    }.getType());
                } else {
                    pendingID = data.getIntExtra(EXTRA_PASS_PENDINGID, 0);
                }
            }
            if (data.getSerializableExtra(EXTRA_SCORECARD_DETAILS_ACTIVITY_PASS_JOURNAL) instanceof Journal) {
                journal = (Journal) data.getSerializableExtra(EXTRA_SCORECARD_DETAILS_ACTIVITY_PASS_JOURNAL);
            }
            mCache = GolfHCPCache.getInstance();
            GolfHCPCommon.changeLanguage(this, mCache.getPreferences_Golfer().getAppLanguage());
            mCurrentGolfer = mCache.getPreferences_Golfer();

            // These static listener slots point at this instance, so the accept and edit screens
            // can close it on success. A later instance replaces them.
            FragmentWritePost.listenerAcceptSuccess = this;
            EditPendingScoreActivity.listenerEditPending = this;

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (FragmentWritePost.listenerAcceptSuccess == this) {
            FragmentWritePost.listenerAcceptSuccess = null;
        }
        if (EditPendingScoreActivity.listenerEditPending == this) {
            EditPendingScoreActivity.listenerEditPending = null;
        }
        viewPuttsHole = null;
        viewBestHole = null;
        viewS36 = null;
        viewInOut = null;
        ivAvatar = null;
        tvGolferName = null;
        tvHandicap = null;
        tvGross = null;
        tvNet = null;
        vpChart = null;
    }

    @Override
    public void initView() {
        try {

            curBeforeWhs = findViewById(R.id.curBeforeWhs);
            curAfterWhs = findViewById(R.id.curAfterWhs);
            curBeforeUsga = findViewById(R.id.curBeforeUsga);
            curAfterUsga = findViewById(R.id.curAfterUsga);
            courseBeforeWhs = findViewById(R.id.courseBeforeWhs);
            courseAfterWhs = findViewById(R.id.courseAfterWhs);
            courseBeforeUsga = findViewById(R.id.courseBeforeUsga);
            courseAfterUsga = findViewById(R.id.courseAfterUsga);
            viewPuttsHole = findViewById(R.id.puttsHole);
            viewBestHole = findViewById(R.id.bestHole);
            viewS36 = findViewById(R.id.valueS26);
            viewInOut = findViewById(R.id.valueOutIn);
            ivAvatar = findViewById(R.id.ivAvatar);
            tvGolferName = findViewById(R.id.tvGolferName);
            tvHandicap = findViewById(R.id.tvHandicap);
            tvGross = findViewById(R.id.tvGross);
            tvNet = findViewById(R.id.tvNet);
            tvNumberHold = findViewById(R.id.tvNumberHold);
            tvPar = findViewById(R.id.tvPar);
            rgChart = findViewById(R.id.rgChart);
            vpChart = findViewById(R.id.vpChart);
            ImageView ivCalculate = findViewById(R.id.ivCalculate);

            lnCalculate = findViewById(R.id.lnCalculate);

            //RadioButton
            RadioButton rbChart1 = findViewById(R.id.rbChart1);
            RadioButton rbChart2 = findViewById(R.id.rbChart2);
            rbChart3 = findViewById(R.id.rbChart3);
            rbChart4 = findViewById(R.id.rbChart4);
            //Reject
            lnReject = findViewById(R.id.lnReject);
            tvFriendReport = findViewById(R.id.tvFriendReport);
            tvPending = findViewById(R.id.tvPending);
            lnPendingScorecard = findViewById(R.id.lnPendingScorecard);
            lnDetailMatches = findViewById(R.id.lnDetailMatches);
            lnStatistic = findViewById(R.id.lnStatistic);

            viewSeparatorWhs = findViewById(R.id.viewSeparatorWhs);
            viewSeparatorUsga = findViewById(R.id.viewSeparatorUsga);
            viewCourseWhs = findViewById(R.id.viewCourseWhs);
            viewCourseUsga = findViewById(R.id.viewCourseUsga);
            lnWhs = findViewById(R.id.lnWhs);
            lnUsga = findViewById(R.id.lnUsga);
            lnCourseWhs = findViewById(R.id.lnCourseWhs);
            lnCourseUsga = findViewById(R.id.lnCourseUsga);

            // The chart pager is set up before the passed data is read. It receives the hole list
            // only once a load task fills it.
            initDataForChat();

            onPassData();

            lnCalculate.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent(this, ListScoreCardDetailActivity.class);
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.isPushedFrom", false);
                    // The click reads scoreCard when pressed, so it uses whichever card the load
                    // path set last.
                    intent.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.journal", scoreCard.getJournalID());
                    intent.putExtra("EXTRA_SCORECARD_DETAIL", new Gson().toJson(scoreCard));
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * ALL shows both WHS and USGA blocks with their separators, while each other option hides the
     * other system.
     */
    private void setDisplayScore(GolfHCPEnum.SelectScoreDisplay select) {
        switch (select) {
            case WHS:
                lnWhs.setVisibility(View.VISIBLE);
                viewSeparatorWhs.setVisibility(View.VISIBLE);
                lnCourseWhs.setVisibility(View.VISIBLE);
                viewSeparatorUsga.setVisibility(View.GONE);
                lnUsga.setVisibility(View.GONE);
                lnCourseUsga.setVisibility(View.GONE);
                break;
            case USGA:
                lnWhs.setVisibility(View.GONE);
                viewSeparatorWhs.setVisibility(View.GONE);
                lnCourseWhs.setVisibility(View.GONE);
                viewSeparatorUsga.setVisibility(View.VISIBLE);
                lnUsga.setVisibility(View.VISIBLE);
                lnCourseUsga.setVisibility(View.VISIBLE);
                break;
            case All:
                lnWhs.setVisibility(View.VISIBLE);
                viewSeparatorWhs.setVisibility(View.VISIBLE);
                lnCourseWhs.setVisibility(View.VISIBLE);
                viewSeparatorUsga.setVisibility(View.VISIBLE);
                lnUsga.setVisibility(View.VISIBLE);
                lnCourseUsga.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initDataForChat() {
        //init view page
        chartPageAdapter = new ChartPageAdapter(getSupportFragmentManager(), this, 4);
        chartPageAdapter.setiChartListener(this);
        vpChart.setAdapter(chartPageAdapter);
        rgChart.check(R.id.rbChart1);
        //turn view page
        vpChart.setOffscreenPageLimit(4);
        vpChart.setCurrentItem(page, false);
        vpChart.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int jumpPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio indicator in step with swipes. Pages above 3 change nothing.
                switch (position) {
                    case 0:
                        try {
                            rgChart.check(R.id.rbChart1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            rgChart.check(R.id.rbChart2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            rgChart.check(R.id.rbChart3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            rgChart.check(R.id.rbChart4);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                try {
                    // Only acts once a target page has been stored in jumpPosition. It jumps
                    // without animation after scrolling stops, then clears the target.
                    if (state == ViewPager.SCROLL_STATE_IDLE && jumpPosition >= 0) {
                        vpChart.setCurrentItem(jumpPosition, false);
                        jumpPosition = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onViewCreated() {
        try {
            // Load order: an online fetch by ID for non-pending cards comes first. Next come the
            // caddie paths: a caddie user with a complaint loads by complaint, and any other
            // caddie scorecard loads the caddie post. A non-pending card then falls back to the
            // local database. A pending card is fetched from the server when online, and otherwise
            // rendered from the scorecard passed in.
            if (scoreCardID != 0 && GolfHCPCommon.checkConnection(this) && !isPushedFromPendingFragment) {
                new GetScoreCardDataTask().execute();
            } else {
                // Only a caddie user loads by complaint ID. A golfer holding the same IDs loads
                // the caddie post.
                if (complainID > 0 && scorecardCaddieID > 0) {
                    if (mCurrentGolfer.isCaddie()) {
                        new GetScoreDetailByComplainIDAsync().execute();
                    } else {
                        new GetScoreDetailByCaddieAsync().execute();
                    }
                } else if (scorecardCaddieID > 0) {
                    new GetScoreDetailByCaddieAsync().execute();
                } else if (!isPushedFromPendingFragment) {
                    loadOfflineData();
                } else if (pendingID > 0 && GolfHCPCommon.checkConnection(this)) {
                    // Lấy pending scorecard từ server
                    new GetPendingScoreAsync(pendingID).execute();
                } else {
                    if (scoreCard != null) {
                        loadOfflinePendingScorecard();
                    } else {
                        // Hiển thị thông báo không có dữ liệu
                        GolfHCPCommon.showCustomToast(this, getString(R.string.no_data_2), true);
                    }
                }
            }
            // Runs whatever path was chosen, so the WHS/USGA rows match the current setting even
            // before data arrives.
            setDisplayScore(GolfHCPCommon.optionDisplayScore());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sự kiện decline pending scorecard
     */
    private View.OnClickListener clickDeclineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Decline asks first, and the dialog cannot be dismissed by touching outside it.
                // Without a connection nothing is sent and no message appears.
                AlertDialog safeSignOut = new AlertDialog.Builder(ScorecardDetailPotraitActivity.this)
                    .setMessage(getString(R.string.delete_score_dialog_message))
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Kiem tra ket noi
                                if (GolfHCPCommon.checkConnection(getApplicationContext())) {
                                    new DeletePendingScoreTask() {
                                        CustomProgressDialog pDialog;

                                        @Override
                                        protected void onPreExecute() {
                                            try {
                                                if (pDialog != null) {
                                                    pDialog.cancel();
                                                }
                                                pDialog = new CustomProgressDialog(ScorecardDetailPotraitActivity.this);
                                                pDialog.show();
                                                super.onPreExecute();
                                            } catch (Exception e) {
                                                GolfHCPCommon.handleException(e);
                                            }
                                        }

                                        @Override
                                        protected void onPostExecute(ObjectResult objectResult) {
                                            try {
                                                if (pDialog != null) {
                                                    pDialog.cancel();
                                                }
                                                // Only status 1 counts as success. The listener lets
                                                // the pending list refresh before this screen
                                                // closes.
                                                if (objectResult != null && objectResult.getStatus() == 1) {
                                                    // Xử lý thành công
                                                    GolfHCPCommon.showCustomToast(getApplicationContext(),
                                                        getString(R.string.delete_successfully), false);
                                                    // Gọi listener để notify thay đổi
                                                    if (null != listenerDeclineSuccess) {
                                                        listenerDeclineSuccess.onDeclinePendingSuccess(true);
                                                    }
                                                    finish();
                                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                                } else {
                                                    // Trường hợp api ok nhưng server trả lỗi
                                                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                                                }
                                            } catch (Exception e) {
                                                GolfHCPCommon.handleException(e);
                                                // Hiển thị lỗi chung chung
                                                GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);
                                            }
                                        }
                                    }.execute(mPendingScoreCard.getPendingClientID(), mPendingScoreCard.getPendingGolferID(), Integer.toString(mPendingScoreCard.getPendingID()));
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }

                        }
                    })
                    .setNegativeButton(getString(com.lany.picker.R.string.cancel), (dialog, which) -> {
                        try {
                            dialog.cancel();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    })
                    .create();
                safeSignOut.setCanceledOnTouchOutside(false);
                safeSignOut.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Sự kiện accept scorecard pending
     */
    private View.OnClickListener clickAcceptListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int pendingID = mPendingScoreCard.getPendingID();
                String pendingScoreID = mPendingScoreCard.getPendingClientID();
                String pendingGolferID = mPendingScoreCard.getPendingGolferID();

                JournalContent journalContent = gson.fromJson(mPendingScoreCard.getJournalContent(), JournalContent.class);
                // The handicap before the round is set to the current golfer's index before
                // handing the journal to the post screen.
                journalContent.getJournalScoreCard().setHCPBefore(mCurrentGolfer.getHandicapIndex());
                Intent intent = new Intent(getApplicationContext(), WritePostActivity.class);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey", "true");
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard", scoreCard);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails", (ArrayList<ScoreCardDetail>) mScoreDetails);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent", journalContent);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingClientID", pendingScoreID);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingGolferID", pendingGolferID);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingID", pendingID + "");

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Sự kiện chỉnh sửa pending
     */
    private View.OnClickListener clickEditListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Kiem tra ket noi
                if (GolfHCPCommon.checkConnection(getApplicationContext())) {
                    new GetPlayGolfDataTask(ScorecardDetailPotraitActivity.this, scoreCard.getCourseID()) {
                        @Override
                        protected void onPostExecute(Boolean isSuccess) {
                            try {
                                List<CourseTee> listTee = this.getListCourseTee();
                                CourseTee tmpTee = null;
                                // Get tee tu tee id
                                for (int i = 0; i < listTee.size(); i++) {
                                    if (listTee.get(i).getTeeID() == scoreCard.getTeeID()) {
                                        tmpTee = listTee.get(i);
                                        break;
                                    }
                                }
                                Intent intent = new Intent(getApplicationContext(), EditPendingScoreActivity.class);
                                // Pending Score để show tên
                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.EditPendingScoreActivity.pendingScore", mPendingScoreCard);
                                // Hole count
                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", scoreCard.getHoleNumber());
                                // Hole index
                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole", 1);
                                // Play golf data
                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData", this.getPlayGolfData());
                                // Get tee từ scorecard để có trường distance
                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee", tmpTee);
                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", scoreCard.getCourseID());
                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName", scoreCard.getCourseNameEN());
                                // Trường play date
                                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate", scoreCard.getPlayedDate());
                                startActivity(intent);

                                // Hiệu ứng activity
                                overridePendingTransition(R.anim.slide_in_from_top, android.R.anim.fade_out);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                            super.onPostExecute(isSuccess);
                        }
                    }.execute();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };


    /**
     * Lấy pending scorecard theo ID
     */
    public class GetPendingScoreAsync extends AsyncTask<Void, Void, PendingScoreCard> {

        int pendingscorecardID;

        GetPendingScoreAsync(int id) {
            this.pendingscorecardID = id;
        }

        @Override
        protected void onPreExecute() {
            // The dialog field is shared with loadOfflinePendingScorecard, so only one dialog is
            // created for both steps.
            if (pDialog == null) {
                pDialog = GolfHCPCommon.showProgressDialog(ScorecardDetailPotraitActivity.this, getString(R.string.getting_data));
            }
            super.onPreExecute();
        }

        @Override
        protected PendingScoreCard doInBackground(Void... voids) {
            try {
                HDCMobileService service = new HDCMobileService();
                return service.getGetPendingScorecardByID(pendingscorecardID);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(PendingScoreCard s) {
            super.onPostExecute(s);
            try {
                if (null != s) {
                    String scoreCardCheck = s.getScoreCard();
                    scoreCard = GolfHCPCommon.createGsonISO8601().fromJson(scoreCardCheck, ScoreCard.class);
                    mPendingScoreCard = s;
                    mScoreDetails = gson.fromJson(mPendingScoreCard.getScoreCardDetails(), new TypeToken<ArrayList<ScoreCardDetail>>() {
                    }.getType());

                    // Marks the card as pending so later checks behave as for a card opened from
                    // the pending list. Rendering then goes through the offline pending path.
                    isPushedFromPendingFragment = true;
                    loadOfflinePendingScorecard();
                } else {
                    // Không lấy được pending scorecard
                    GolfHCPCommon.showCustomToast(ScorecardDetailPotraitActivity.this, getString(R.string.no_data_2), true);
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }

            } catch (Exception e) {
                // Không lấy được pending scorecard
                GolfHCPCommon.showCustomToast(ScorecardDetailPotraitActivity.this, getString(R.string.no_data_2), true);
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDeclineSuccess(boolean isSuccess) {
        if (isSuccess) {
            try {
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onPostAsPracticeSuccess(boolean isSuccess) {
        if (isSuccess) {
            try {
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onAcceptPendingSuccess(boolean isSuccess) {
        if (isSuccess) {
            try {
                finish();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void showRadioButton(int position) {
        try {
            // The argument works as a chart count: chart 3 shows for 3 or more, chart 4 for 4 or
            // more. Example: 3 shows the first three buttons.
            if (position >= 3) {
                rbChart3.setVisibility(View.VISIBLE);
            } else {
                rbChart3.setVisibility(View.GONE);
            }
            if (position >= 4) {
                rbChart4.setVisibility(View.VISIBLE);
            } else {
                rbChart4.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Điền dữ liệu cho thông tin ScoreCard
     */
    private void fillDataScoreCard() {
        try {
            String courseNameVI = scoreCard.getCourseNameVI();

            if (!isTypeHoleByHole) {
                if (!GolfHCPCommon.isNullOrEmpty(courseNameVI)) {
                    mCourseNameVIView.setVisibility(View.VISIBLE);
                    mCourseNameVIView.setText(Html.fromHtml(courseNameVI));
                } else {
                    mCourseNameVIView.setVisibility(View.GONE);
                }
            }
            mCourseNameENView.setText(Html.fromHtml(scoreCard.getCourseNameEN()));

            mDatePlayedView.setText(GolfHCPDateHelper
                .getFormattedDate(scoreCard.getPlayedDate(), getString(R.string.date_format)));
            mTeeNameView.setText(scoreCard.getTeeName());
            // Any tee name containing "white", in any case, gets a background shape, and other
            // tees get none.
            if (scoreCard.getTeeName().toLowerCase().contains("white")) {
                lnStroke.setBackgroundResource(R.drawable.shape_background_color_item);
            } else {
                lnStroke.setBackgroundResource(0);
            }
            // parseColor throws on a malformed color string. The catch then skips the caddie,
            // golfer and scorecard binding that follows.
            mTeeColorView.setBackgroundColor(Color.parseColor(scoreCard.getTeeColor()));
            // neu la caddie thi hien ten caddie
            if (scorecardCaddieID > 0 && scoreCardDetailResponse != null) {
                CaddieInfoEntity caddieInfoEntity = scoreCardDetailResponse.getCaddieInfo();
                lnCaddieInfo.setVisibility(View.VISIBLE);
                tvCaddieName.setText(caddieInfoEntity.getFullName());
                tvCaddieCode.setText(caddieInfoEntity.getCaddieCode());
            } else {
                if (mScoreData != null && mScoreData.getCaddieInfo() != null) {
                    CaddieInfoEntity caddieInfoEntity = mScoreData.getCaddieInfo();
                    lnCaddieInfo.setVisibility(View.VISIBLE);
                    tvCaddieName.setText(caddieInfoEntity.getFullName());
                    tvCaddieCode.setText(caddieInfoEntity.getCaddieCode());
                } else {
                    lnCaddieInfo.setVisibility(View.GONE);
                }
            }

            // Golfer info
            bindGolferInfo();
            bindScorecardInfo();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Bind ảnh của Golfer và tên vào view
     */
    private void bindGolferInfo() {
        try {
            // Hiển thị tên golfer
            if (scoreCardDetailResponse != null) {
                // This local scoreCard shadows the field only inside this branch. Lines after the
                // if/else read the activity field.
                ScoreCard scoreCard = scoreCardDetailResponse.getScoreCard();
                if (scoreCard != null && scoreCard.getFullName() != null) {
                    tvGolferName.setText(scoreCard.getFullName());
                } else if (scoreCardDetailResponse.getScoreCaddieDetail() != null &&
                    scoreCardDetailResponse.getScoreCaddieDetail().getGolferName() != null) {
                    tvGolferName.setText(scoreCardDetailResponse.getScoreCaddieDetail().getGolferName());
                }
            } else if (scoreCard.isFromVHandicap()) {
                if (friendGolfer != null) {
                    tvGolferName.setText(friendGolfer.getFullName() != null ?
                        friendGolfer.getFullName() : "");
                } else {
                    tvGolferName.setText(mCachedGolfer.getFullName() != null ?
                        mCachedGolfer.getFullName() : "");
                }
            } else {
                tvGolferName.setText(scoreCard.getFullName() != null ?
                    scoreCard.getFullName() :
                    (mPendingScoreCard != null && !TextUtils.isEmpty(mPendingScoreCard.getGolferTrackingScoreName())
                        ? mPendingScoreCard.getGolferTrackingScoreName() : mCachedGolfer.getFullName()));
            }

            tvHandicap.setText(String.valueOf(scoreCard.getHandicapGofler()));
            tvNumberHold.setText(String.format(getString(R.string.hole_detail), String.valueOf(scoreCard.getHoleNumber())));
            viewPuttsHole.setPutts(scoreCard);
            // Visible calculator button WHS nếu scorecard đã được post lên
            if (this.scoreCard.getJournalID() != null && this.scoreCard.getJournalID() > 0) {
                lnCalculate.setVisibility(View.VISIBLE);
            } else {
                lnCalculate.setVisibility(View.GONE);
            }
            // Kiểm tra trạng thái xác nhận bảng điểm
            if (scoreCard.getScoreCardID() > 0) {
                checkVerifyScorecard(scoreCard.getVerifyStatus(), scoreCard.getGolferID());
            } else if (mPendingScoreCard != null) {
                checkVerifyScorecard(mPendingScoreCard.getVerifyStatus(), mPendingScoreCard.getPendingGolferID());
            }

            // The golfer lookup is a network call, so it runs off the main thread. Its result then
            // overwrites the name set above and loads the avatar on the UI thread.
            Thread thread = new Thread(() -> {
                try {
                    HDCMobileService service = new HDCMobileService();
                    Golfer golfer = service.getGolferByID(scoreCard.getGolferID());
                    runOnUiThread(() -> {
                        try {
                            GolfHCPCommon.loadAvatar(this, ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(), getResources().getDimensionPixelSize(R.dimen.width_image_avatar));
                            tvGolferName.setText(golfer.getFullName());
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    });
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            thread.start();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Hiển thị trạng thái xác nhận của bảng điểm
     */
    private void checkVerifyScorecard(int verifyScorecard, String golferId) {
        try {
            // Bảng điểm của chính golfer
            if (golferId.equalsIgnoreCase(mCachedGolfer.getGolferID())) {
                lnPendingScorecard.setVisibility(View.VISIBLE);
                lnConfirmReport.setVisibility(View.GONE);
                if (verifyScorecard == GolfHCPEnum.VerifyScorecard.Unverified.getValue() || verifyScorecard == GolfHCPEnum.VerifyScorecard.Violated.getValue()) {
                    tvPending.setVisibility(View.VISIBLE);
                    lnReject.setVisibility(View.GONE);
                } else if (verifyScorecard == GolfHCPEnum.VerifyScorecard.Rejected.getValue()) {
                    tvPending.setVisibility(View.GONE);
                    lnReject.setVisibility(View.VISIBLE);
                } else if (verifyScorecard == GolfHCPEnum.VerifyScorecard.FriendRejected.getValue()) {
                    //check bang diem bi report
                    if (journal != null && journal.getJournalContent() != null) {
                        JournalContent journalContent = gson.fromJson(journal.getJournalContent(), JournalContent.class);
                        if (!MISACommon.isNullOrEmpty(journalContent.getFirtGolferConfirm())) {
                            FirtGolferConfirm reportInfo = GolfHCPCommon.createGsonISO8601().fromJson(journalContent.getFirtGolferConfirm(), FirtGolferConfirm.class);
                            if (reportInfo != null) {
                                String reportCount = "";
                                // A report count above 1 names the first reporter plus the rest.
                                // Example: a count of 3 shows that name and "2" others. A count of
                                // 1 uses the single-name message.
                                if (journal.getReportCount() > 1) {
                                    reportCount = String.valueOf(journal.getReportCount() - 1);
                                }
                                if (!GolfHCPCommon.isNullOrEmpty(reportCount)) {
                                    tvFriendReport.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.friend_report_3), reportInfo.getFullName(), reportCount)));
                                } else {
                                    tvFriendReport.setText(GolfHCPCommon.fromHtml(String.format(getString(R.string.friend_report_4), reportInfo.getFullName())));
                                }
                                tvPending.setVisibility(View.GONE);
                                lnReject.setVisibility(View.GONE);
                                tvFriendReport.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (verifyScorecard == GolfHCPEnum.VerifyScorecard.FriendReview.getValue()) {
                    lnPendingScorecard.setVisibility(View.VISIBLE);
                } else {
                    lnPendingScorecard.setVisibility(View.GONE);
                }
            } else {
                lnSendRequest.setVisibility(View.GONE);
                if (verifyScorecard == GolfHCPEnum.VerifyScorecard.FriendReview.getValue()) {
                    lnPendingScorecard.setVisibility(View.VISIBLE);
                    lnReject.setVisibility(View.GONE);
                    tvPending.setVisibility(View.VISIBLE);
                } else if (verifyScorecard == GolfHCPEnum.VerifyScorecard.FriendRejected.getValue()) {
                    lnPendingScorecard.setVisibility(View.VISIBLE);
                    tvPending.setVisibility(View.GONE);
                }
            }
            // Friend-review and not-reviewed cards always show the confirm button. The owner gets
            // "send request", and others get the remind-to-confirm text.
            if (verifyScorecard == GolfHCPEnum.VerifyScorecard.FriendReview.getValue() || verifyScorecard == GolfHCPEnum.VerifyScorecard.NotReview.getValue()) {
                tvPending.setText(getString(R.string.wait_for_friend_verify));
                if (golferId.equalsIgnoreCase(mCachedGolfer.getGolferID())) {
                    lnSendRequest.setVisibility(View.VISIBLE);
                    lnConfirmReport.setVisibility(View.GONE);
                } else {
                    lnSendRequest.setVisibility(View.GONE);
                    lnConfirmReport.setVisibility(View.VISIBLE);
                    tvRemindConfirm.setText(getString(R.string.label_confirm_verify));
                }
                tvRemindConfirm.setVisibility(View.VISIBLE);
                lnConfirm.setVisibility(View.VISIBLE);
            } else {
                tvRemindConfirm.setVisibility(View.GONE);
                if (!journal.isMarked()) {
                    lnConfirm.setVisibility(View.VISIBLE);
                } else {
                    lnConfirm.setVisibility(View.GONE);
                }
            }

            // Chỉ hiện nút report khi pending scorecard chưa được lưu thành scorecard
            if (mPendingScoreCard != null && mPendingScoreCard.getScorecardID() <= 0) {
                lnReport.setVisibility(View.VISIBLE);
            } else {
                lnReport.setVisibility(View.GONE);
            }

            // Trường hợp pending scorecard của đối tác
            if (mPendingScoreCard != null && !mPendingScoreCard.getPendingGolferID().equals(mCachedGolfer.getGolferID())) {
                lnDetailMatches.setVisibility(View.GONE);
                lnStatistic.setVisibility(View.GONE);
                tvPending.setText(getString(R.string.wait_for_friend_verify));
                tvPending.setVisibility(View.VISIBLE);
                if (mPendingScoreCard.getScorecardID() <= 0) {
                    tvRemindConfirm.setVisibility(View.VISIBLE);
                }
                tvRemindConfirm.setText(getString(R.string.label_confirm_verify));
            } else {
                lnDetailMatches.setVisibility(View.VISIBLE);
                lnStatistic.setVisibility(View.VISIBLE);
            }
            // Caddie thì ẩn thông tin HDC
            if (mCachedGolfer.isCaddie()) {
                lnCourseHDC.setVisibility(View.GONE);
                lnHDC.setVisibility(View.GONE);
            } else {
                lnCourseHDC.setVisibility(View.VISIBLE);
                lnHDC.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Tạo custom hiển thị văn bản trong 1 textview có kiểu xử lý riêng biệt
     *
     * @param tvText
     * @param text
     * @param friendName1
     * @param friendGolfer
     */
    private void singleTextView(TextView tvText, String text, String friendName1, FirtGolferConfirm friendGolfer) {
        SpannableStringBuilder span = new SpannableStringBuilder();

        span.append(text);
        // Both spans only bold their text without underline. Clicking does nothing, so the
        // movement method just enables the span styling.
        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        };
        span.setSpan(myClickableSpan, span.length() - text.length(),
            span.length(), 0);
        // "and" is only inserted when there is a second name.
        if (!MISACommon.isNullOrEmpty(friendName1)) {
            span.append(" " + getString(R.string.and) + " ");
        }
        span.append(friendName1);

        ClickableSpan myClickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        };
        span.setSpan(myClickableSpan2, span.length() - friendName1.length(),
            span.length(), 0);
        if (!MISACommon.isNullOrEmpty(friendName1)) {
            span.append(" " + getString(R.string.other_friend));
        }
        span.append(" " + getString(R.string.friend_report_2));
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        tvText.setText(span, TextView.BufferType.SPANNABLE);
    }

    /**
     * Gửi email phản hồi kèm điểm các hố
     */
    private View.OnClickListener onClickFeedback = v -> {
        try {
            if (mListScoreDetails != null && mListScoreDetails.size() > 0) {
                StringBuilder gross = new StringBuilder();
                for (ScoreCardDetail port : mListScoreDetails) {
                    // Separator rows are null entries in this list.
                    if (port != null) {
                        gross.append(port.getScore()).append(", ");
                    }
                }
                // Drops the trailing ", " so the scores read like "4, 5, 3". The size check above
                // is needed because an empty builder would make the substring end negative.
                gross = new StringBuilder(gross.substring(0, gross.length() - 2));
                if (null != friendGolfer) {
                    GolfHCPCommon.sendEmailFeedback(this, gross.toString(), friendGolfer, scoreCard);
                } else {
                    GolfHCPCommon.sendEmailFeedback(this, gross.toString(), mCachedGolfer, scoreCard);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };
    /**
     * Đánh dấu xác nhận journal
     */
    private View.OnClickListener clickConfirmListener = v -> {
        try {
            if (journal != null) {
                new MarkJournalTask(journal).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Lấy dữ liệu scorecard theo ID
     */
    private class GetScoreCardDataTask extends AsyncTask<Void, Void, Boolean> {

        private ScoreCardData scoreCardData;
        private ProgressDialog pDialog;
        private List<ScoreCardDetail> listScoreDetails;

        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = new ProgressDialog(ScorecardDetailPotraitActivity.this);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage(getString(R.string.getting_data));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            try {
                // One-second pause before the request. An exception here leaves scoreCardData null
                // and reports failure.
                Thread.sleep(1000);
                scoreCardData = service.getScoreCardByScoreCardID(scoreCardID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return (scoreCardData != null);
        }


        @Override
        protected void onPostExecute(Boolean success) {
            try {
                if (success && !isCancelled()) {
                    mScoreData = new ScoreCardData();
                    mScoreData = scoreCardData;
                    listScoreDetails = scoreCardData.getListScoreCardDetail();
                    // Sort theo hole index
                    Collections.sort(listScoreDetails, (port1, port2) -> {
                        if (port1.getHoleIndex() == port2.getHoleIndex())
                            return 0;
                        return port1.getHoleIndex() < port2.getHoleIndex() ? -1 : 1;
                    });
                    scoreCard = scoreCardData.getScoreCard();

                    // initViews has to come after scoreCard and isTypeHoleByHole are set, because
                    // it picks the layout and reads scorecard fields.
                    if (scoreCard != null) {
                        isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();
                        initViews();

                        if (isTypeHoleByHole) {
                            if (listScoreDetails.size() > 0) {
                                // addAll copies the holes into the adapter's list, so separators
                                // added later do not touch mScoreData's list that the summary rows
                                // read.
                                mListScoreDetails.addAll(listScoreDetails);
                                if (chartPageAdapter != null) {
                                    chartPageAdapter.setListScoreCardDetails(mListScoreDetails);
                                    chartPageAdapter.notifyDataSetChanged();
                                }
                                adapter.notifyDataSetChanged();

                                if (mListScoreDetails != null) {
                                    showScoreStatusView(mListScoreDetails);
                                }
                            }

                            fillDataScoreCard();
                            // Neu la 9 hole thi hien thi them row out
                            if (scoreCard.getHoleNumber() == 9 && scoreCard.isIsTypeScoreCardDetail()) {
                                // Separators go in only after fillDataScoreCard has run, so
                                // bindingHoleBest sums real holes and never meets the null
                                // placeholders. Each insert shifts later rows by one. With 9
                                // holes, inserting at 9 puts OUT after the ninth hole, and TOTAL
                                // then lands at 10.
                                adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                                adapter.addSeparatorItem(10, ScoreDetailAdapter.TYPE_TOTAL);
                            } else if (scoreCard.getHoleNumber() == 18 && scoreCard.isIsTypeScoreCardDetail()) {
                                // For 18 holes, OUT is inserted at 9, which pushes holes 10 to 18
                                // to positions 10 to 18. IN therefore goes in at 19 and TOTAL at
                                // 20. Changing the order of these calls moves every later row.
                                adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                                adapter.addSeparatorItem(19, ScoreDetailAdapter.TYPE_IN);
                                adapter.addSeparatorItem(20, ScoreDetailAdapter.TYPE_TOTAL);
                            }

                            // Measured again after the separators are added, so the list height
                            // includes the OUT/IN/TOTAL rows.
                            GolfHCPCommon.setListViewHeightBasedOnChildren(listViewScoreDetail);
                        }


                    } else {
                        GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.no_data_2), true);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.no_data_2), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
                GolfHCPCommon.showCustomToast(ScorecardDetailPotraitActivity.this, getString(R.string.no_data_2), true);
            } finally {
                // The dialog is dismissed in every outcome, including an exception while binding.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                super.onPostExecute(success);
            }
        }
    }

    /**
     * Lấy chi tiết bảng điểm caddie theo complainID
     */
    private class GetScoreDetailByComplainIDAsync extends AsyncTask<Void, Void, Boolean> {

        private ProgressDialog pDialog;
        private List<ScoreCardDetail> listScoreDetails;

        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = new ProgressDialog(ScorecardDetailPotraitActivity.this);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage(getString(R.string.getting_data));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCCaddieMobileService service = new HDCCaddieMobileService();
            try {
                Thread.sleep(1000);
                scoreCardDetailResponse = service.getScorecardDetailByComplainID(complainID, scorecardCaddieID);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return (scoreCardDetailResponse != null);
        }


        @Override
        protected void onPostExecute(Boolean success) {
            try {
                if (success && !isCancelled()) {
                    mScoreData = new ScoreCardData();
                    // The caddie response is repacked into a ScoreCardData so the adapter's
                    // summary rows can read it the same way as a normal scorecard.
                    mScoreData.setScoreCard(scoreCardDetailResponse.getScoreCard());
                    mScoreData.setListScoreCardDetail(scoreCardDetailResponse.getListScoreCardDetail());
                    listScoreDetails = scoreCardDetailResponse.getListScoreCardDetail();

                    // Sort theo hole index
                    Collections.sort(listScoreDetails, (port1, port2) -> {
                        if (port1.getHoleIndex() == port2.getHoleIndex())
                            return 0;
                        return port1.getHoleIndex() < port2.getHoleIndex() ? -1 : 1;
                    });
                    scoreCard = scoreCardDetailResponse.getScoreCard();

                    if (scoreCard != null) {
                        isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();
                        initViews();

                        if (isTypeHoleByHole) {
                            if (listScoreDetails.size() > 0) {
                                mListScoreDetails.addAll(listScoreDetails);
                                if (chartPageAdapter != null) {
                                    chartPageAdapter.setListScoreCardDetails(mListScoreDetails);
                                    chartPageAdapter.notifyDataSetChanged();
                                }
                                adapter.notifyDataSetChanged();

                                if (mListScoreDetails != null) {
                                    showScoreStatusView(mListScoreDetails);
                                }
                            }

                            fillDataScoreCard();
                            // Neu la 9 hole thi hien thi them row out
                            if (scoreCard.getHoleNumber() == 9 && scoreCard.isIsTypeScoreCardDetail()) {
                                adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                                adapter.addSeparatorItem(10, ScoreDetailAdapter.TYPE_TOTAL);
                            } else if (scoreCard.getHoleNumber() == 18 && scoreCard.isIsTypeScoreCardDetail()) {
                                adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                                adapter.addSeparatorItem(19, ScoreDetailAdapter.TYPE_IN);
                                adapter.addSeparatorItem(20, ScoreDetailAdapter.TYPE_TOTAL);
                            }

                            GolfHCPCommon.setListViewHeightBasedOnChildren(listViewScoreDetail);
                        }


                    } else {
                        GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.no_data_2), true);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.no_data_2), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
                GolfHCPCommon.showCustomToast(ScorecardDetailPotraitActivity.this, getString(R.string.no_data_2), true);
            } finally {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                super.onPostExecute(success);
            }
        }
    }

    /**
     * Lấy chi tiết bảng điểm caddie
     */
    private class GetScoreDetailByCaddieAsync extends AsyncTask<Void, Void, Boolean> {

        private ProgressDialog pDialog;
        private List<ScoreCardDetail> listScoreDetails;

        @Override
        protected void onPreExecute() {
            if (pDialog == null) {
                pDialog = new ProgressDialog(ScorecardDetailPotraitActivity.this);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage(getString(R.string.getting_data));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCCaddieMobileService service = new HDCCaddieMobileService();
            try {
                Thread.sleep(1000);
                scoreCardDetailResponse = service.getScorecardCaddiePost(scorecardCaddieID);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return (scoreCardDetailResponse != null);
        }


        @Override
        protected void onPostExecute(Boolean success) {
            try {
                if (success && !isCancelled()) {
                    mScoreData = new ScoreCardData();
                    // Same repacking as the complaint path, so the shared rendering code works
                    // unchanged.
                    mScoreData.setScoreCard(scoreCardDetailResponse.getScoreCard());
                    mScoreData.setListScoreCardDetail(scoreCardDetailResponse.getListScoreCardDetail());
                    listScoreDetails = scoreCardDetailResponse.getListScoreCardDetail();

                    // Sort theo hole index
                    Collections.sort(listScoreDetails, (port1, port2) -> {
                        if (port1.getHoleIndex() == port2.getHoleIndex())
                            return 0;
                        return port1.getHoleIndex() < port2.getHoleIndex() ? -1 : 1;
                    });
                    scoreCard = scoreCardDetailResponse.getScoreCard();

                    if (scoreCard != null) {
                        isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();
                        initViews();

                        if (isTypeHoleByHole) {
                            if (listScoreDetails.size() > 0) {
                                mListScoreDetails.addAll(listScoreDetails);
                                if (chartPageAdapter != null) {
                                    chartPageAdapter.setListScoreCardDetails(mListScoreDetails);
                                    chartPageAdapter.notifyDataSetChanged();
                                }
                                adapter.notifyDataSetChanged();

                                if (mListScoreDetails != null) {
                                    showScoreStatusView(mListScoreDetails);
                                }
                            }

                            fillDataScoreCard();
                            // Neu la 9 hole thi hien thi them row out
                            if (scoreCard.getHoleNumber() == 9 && scoreCard.isIsTypeScoreCardDetail()) {
                                adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                                adapter.addSeparatorItem(10, ScoreDetailAdapter.TYPE_TOTAL);
                            } else if (scoreCard.getHoleNumber() == 18 && scoreCard.isIsTypeScoreCardDetail()) {
                                adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                                adapter.addSeparatorItem(19, ScoreDetailAdapter.TYPE_IN);
                                adapter.addSeparatorItem(20, ScoreDetailAdapter.TYPE_TOTAL);
                            }

                            GolfHCPCommon.setListViewHeightBasedOnChildren(listViewScoreDetail);
                        }


                    } else {
                        GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.no_data_2), true);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.no_data_2), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
                GolfHCPCommon.showCustomToast(ScorecardDetailPotraitActivity.this, getString(R.string.no_data_2), true);
            } finally {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                super.onPostExecute(success);
            }
        }
    }


    /**
     * Show thông tin scorestatus ở đầu view
     *
     * @param mListScoreDetails
     */
    private void showScoreStatusView(List<ScoreCardDetail> mListScoreDetails) {
        try {

            int scorestatus_Condor = 0;
            int scorestatus_Albatross = 0;
            int scorestatus_Eagle = 0;
            int scorestatus_Bidie = 0;
            int scorestatus_Hio = 0;
            int scorestatus_Par = 0;
            // to-par equal to the condor, albatross or eagle value on a par 5, 4 or 3 is counted
            // as a hole-in-one instead. A label is only made visible once its count is above 0,
            // but all texts are set.
            for (ScoreCardDetail scorecard : mListScoreDetails) {
                int port = scorecard.getScore() - scorecard.getPar();
                if (port == GolfHCPEnum.ScoreStatusEnum.CONDOR.getValue()) {
                    if (scorecard.getPar() == 5) {
                        scorestatus_Hio++;
                    } else {
                        scorestatus_Condor++;
                        mCondorView.setVisibility(View.VISIBLE);
                    }
                } else if (port == GolfHCPEnum.ScoreStatusEnum.ALBATROSS.getValue()) {
                    if (scorecard.getPar() == 4) {
                        scorestatus_Hio++;
                    } else {
                        scorestatus_Albatross++;
                        mAlbatrossView.setVisibility(View.VISIBLE);
                    }
                } else if (port == GolfHCPEnum.ScoreStatusEnum.EAGLE.getValue()) {
                    if (scorecard.getPar() == 3) {
                        scorestatus_Hio++;
                    } else {
                        scorestatus_Eagle++;
                        mEagleView.setVisibility(View.VISIBLE);
                    }
                } else if (port == GolfHCPEnum.ScoreStatusEnum.BIRDIE.getValue()) {
                    scorestatus_Bidie++;
                    mBirdieView.setVisibility(View.VISIBLE);
                } else if (port == GolfHCPEnum.ScoreStatusEnum.PAR.getValue()) {
                    scorestatus_Par++;
                    mParView.setVisibility(View.VISIBLE);
                }
            }
            if (scorestatus_Hio > 0) {
                mHIOView.setVisibility(View.VISIBLE);
            }

            mHIOView.setText(scorestatus_Hio + " " + getString(R.string.hio));
            mAlbatrossView.setText(scorestatus_Albatross + " " + getString(R.string.albatross));
            mEagleView.setText(scorestatus_Eagle + " " + getString(R.string.eagle));
            mBirdieView.setText(scorestatus_Bidie + " " + getString(R.string.birdie));
            mParView.setText(scorestatus_Par + " " + getString(R.string.par));
            mCondorView.setText(scorestatus_Condor + " " + getString(R.string.condor));

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void loadOfflineData() {
        Handler handler = new Handler();
        // The database read is delayed by one second and runs on the main thread. The local copy
        // found by client ID replaces the passed scorecard.
        handler.postDelayed(() -> {
            try {
                GolfHCPDatabase db = new GolfHCPDatabase(getApplicationContext());
                List<ScoreCardDetail> listScoreCardDetail;
                if (scoreCard != null) {
                    ScoreCardDb scoreCardDb = db.getScoreCardByOffilneID(scoreCard.getScoreCardClientID());
                    if (scoreCardDb != null) {
                        scoreCard = scoreCardDb.getScoreCard();
                        listScoreCardDetail = scoreCardDb.getScoreCardDetail();

                        isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();
                        mScoreData = new ScoreCardData();
                        mScoreData.setScoreCard(scoreCard);
                        mScoreData.setListScoreCardDetail(listScoreCardDetail);
                        initViews();

                        // No OUT/IN/TOTAL rows are inserted on this path, only hole rows.
                        if (listScoreCardDetail.size() > 0) {
                            mListScoreDetails.addAll(listScoreCardDetail);
                            if (chartPageAdapter != null) {
                                chartPageAdapter.setListScoreCardDetails(mListScoreDetails);
                                chartPageAdapter.notifyDataSetChanged();
                            }
                            adapter.notifyDataSetChanged();
                            if (mListScoreDetails != null) {
                                showScoreStatusView(mListScoreDetails);
                            }
                            GolfHCPCommon.setListViewHeightBasedOnChildren(listViewScoreDetail);
                        }

                        fillDataScoreCard();

                    } else {
                        GolfHCPCommon.showCustomToast(ScorecardDetailPotraitActivity.this, getString(R.string.no_data_2), true);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(ScorecardDetailPotraitActivity.this, getString(R.string.no_data_2), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }, 1000);
    }

    private void loadOfflinePendingScorecard() {
        AsyncTask<Void, Void, Void> loadPendingScores = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                if (pDialog == null) {
                    pDialog = GolfHCPCommon.showProgressDialog(ScorecardDetailPotraitActivity.this, getString(R.string.getting_data));
                }
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... aVoid) {
                try {
                    // mScoreData and the hole-by-hole flag are set here, before initViews runs in
                    // onPostExecute.
                    mScoreData = new ScoreCardData();
                    mScoreData.setScoreCard(scoreCard);
                    mScoreData.setListScoreCardDetail(mScoreDetails);
                    isTypeHoleByHole = scoreCard.isIsTypeScoreCardDetail();
                    Thread.sleep(1000); // in offline mode, all data is given and ready to be rendered
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                try {
                    // In hole-by-hole mode the pending buttons stay hidden, and the container is
                    // also hidden after the slide-up animation, so this screen shows no
                    // accept/edit/decline buttons.
                    initViews();
                    if (isTypeHoleByHole) {
                        lnContainerButtonsPending.setVisibility(View.GONE);
                        if (mScoreDetails != null && mScoreDetails.size() > 0) {
                            mListScoreDetails.addAll(mScoreDetails);
                            if (chartPageAdapter != null) {
                                chartPageAdapter.setListScoreCardDetails(mListScoreDetails);
                                chartPageAdapter.notifyDataSetChanged();
                            }
                            adapter.notifyDataSetChanged();
                            if (mListScoreDetails.size() > 0) {
                                showScoreStatusView(mListScoreDetails);
                            }
                        }
                        fillDataScoreCard();

                        // Neu la 9 hole thi hien thi them row out
                        if (scoreCard.getHoleNumber() == 9 && scoreCard.isIsTypeScoreCardDetail()) {
                            adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                            adapter.addSeparatorItem(10, ScoreDetailAdapter.TYPE_TOTAL);
                        } else if (scoreCard.getHoleNumber() == 18 && scoreCard.isIsTypeScoreCardDetail()) {
                            adapter.addSeparatorItem(9, ScoreDetailAdapter.TYPE_OUT);
                            adapter.addSeparatorItem(19, ScoreDetailAdapter.TYPE_IN);
                            adapter.addSeparatorItem(20, ScoreDetailAdapter.TYPE_TOTAL);
                        }
                        GolfHCPCommon.setListViewHeightBasedOnChildren(listViewScoreDetail);

                    }
                    Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_from_bottom_anim);
                    lnContainerButtonsPending.startAnimation(slideUpAnimation);
                    lnContainerButtonsPending.setVisibility(View.GONE);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                } finally {
                    // This also dismisses the shared dialog opened by GetPendingScoreAsync, which
                    // leaves it showing on success.
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    super.onPostExecute(result);
                }
            }
        };
        loadPendingScores.execute();
    }

    /**
     * Xác nhận bảng điểm
     */
    public class AcceptVerifyScorecardThread extends Thread {

        int pendingScore;
        long journalID;

        public AcceptVerifyScorecardThread(int pendingScoreID, long journalID) {
            this.pendingScore = pendingScoreID;
            this.journalID = journalID;
        }

        @Override
        public void run() {
            super.run();
            try {
                HDCMobileService service = new HDCMobileService();
                ObjectResult result = service.acceptScorecard(pendingScore, journalID);
                // A null result throws and is caught, so no toast is shown. On success the same
                // event is posted that this activity also subscribes to.
                if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {

                    runOnUiThread(() -> {
                        GolfHCPCommon.showCustomToast(ScorecardDetailPotraitActivity.this, getString(R.string.accept_successfully), false);
                        lnConfirmReport.setVisibility(View.GONE);
                        tvRemindConfirm.setVisibility(View.GONE);
                        lnPendingScorecard.setVisibility(View.GONE);
                        // Other screens listening for this event refresh. This activity's own
                        // subscriber also hides the same views and finishes.
                        EventBus.getDefault().post(new EventNotifyConfirmScorecard());
                        finish();
                    });

                } else {
                    runOnUiThread(() -> {
                        GolfHCPCommon.showCustomToast(ScorecardDetailPotraitActivity.this, getString(R.string.something_went_wrong), true);
                    });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Báo cáo bảng điểm
     */
    public class RejectVerifyScorecardThread extends Thread {

        int pendingScore;
        private String reportScoreCardRequest; // Nội dung báo cáo vi phạm!
        private long journalID;

        public RejectVerifyScorecardThread(int pendingScoreID, String content, long journalID) {
            this.pendingScore = pendingScoreID;
            this.reportScoreCardRequest = content;
            this.journalID = journalID;
        }

        @Override
        public void run() {
            super.run();
            try {
                HDCMobileService service = new HDCMobileService();
                ObjectResult result = service.rejectScorecard(pendingScore, reportScoreCardRequest, journalID);
                // Same flow as accept. The report text passed in is empty when it comes from
                // clickReportPending.
                if (result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {

                    runOnUiThread(() -> {
                        GolfHCPCommon.showCustomToast(ScorecardDetailPotraitActivity.this, getString(R.string.report_success), false);
                        lnConfirmReport.setVisibility(View.GONE);
                        tvRemindConfirm.setVisibility(View.GONE);
                        lnPendingScorecard.setVisibility(View.GONE);
                        EventBus.getDefault().post(new EventNotifyConfirmScorecard());
                        finish();
                    });

                } else {
                    runOnUiThread(() -> {
                        GolfHCPCommon.showCustomToast(ScorecardDetailPotraitActivity.this, getString(R.string.something_went_wrong), true);
                    });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Đánh dấu / bỏ đánh dấu xác nhận journal
     */
    private class MarkJournalTask extends AsyncTask<Void, Void, ObjectResult> {

        Journal journal;

        MarkJournalTask(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected ObjectResult doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            try {
                return service.markJournal(journal.getJournalID(), mCurrentGolfer.getGolferID(),
                    journal.isMarked(), journal.getScoreCardID());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try {
                // A null result throws here and is swallowed by the catch, so nothing is shown.
                if (result.getStatus() == 1) {
                    if (journal != null) {
                        String tabName;
                        // The count moves by the state before the toggle: unmarked goes +1, marked
                        // goes -1. Example: 5 marks on an unmarked journal gives 6.
                        if (!journal.isMarked()) {
                            journal.setMarkCount(journal.getMarkCount() + 1);
                        } else {
                            journal.setMarkCount(journal.getMarkCount() - 1);
                        }
                        // The label is chosen from the old state. A journal that was marked
                        // becomes unmarked and reads "requests_confirm".
                        tabName = journal.isMarked() ? getString(R.string.requests_confirm) : getString(R.string.confirmed);
                        // ẩn nút accept
                        if (!journal.isMarked()) {
                            lnConfirm.setVisibility(View.GONE);
                        }

                        // The flip happens after the count and label are set and before the toast,
                        // which therefore reads the new state.
                        journal.setMarked(!journal.isMarked());

                        tvConfirm.setText(tabName);

                        GolfHCPCommon.showCustomToast(getApplicationContext(), (!journal.isMarked() ? getString(R.string.toast_unmark_success) : getString(R.string.toast_accept_success)), false);

                        int scoreCardID = journal.getScoreCardID();
                        EventBus.getDefault().post(new OnScorecardListener(journal));
                        // The updated journal is returned through the launching intent, so the
                        // caller receives the new marked state and count.
                        Intent returnIntent = ScorecardDetailPotraitActivity.this.getIntent();
                        returnIntent.putExtra(EXTRA_PASS_JOURNAL, journal);
                        ScorecardDetailPotraitActivity.this.setResult(Activity.RESULT_OK, returnIntent);

                        // A zero scorecard ID adds an error toast after the success toast. The
                        // mark itself has already been applied.
                        if (0 == scoreCardID) {
                            GolfHCPCommon.showCustomToast(getApplicationContext(), getString(R.string.something_went_wrong), true);

                        }
                    }
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotify(EventNotifyConfirmScorecard event) {
        try {
            lnConfirmReport.setVisibility(View.GONE);
            tvRemindConfirm.setVisibility(View.GONE);
            lnPendingScorecard.setVisibility(View.GONE);
            // Triggered both by this activity's own accept/report threads and by the same action
            // on another screen.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
