/*
 * Lets a golfer reopen a pending scorecard, edit it hole by hole, then post it, mark it as
 * practice or delete it. Setup reads the pending card and round data from the launching intent and
 * decodes the stored JSON with a Gson that has its own Date handling. It then creates one
 * InputScoreFragmentV2 per hole and seeds each with its saved score before the ViewPager adapter
 * is attached. The pager starts at the round's starting hole and wraps around; positionToIndex and
 * indexToPosition convert between pager positions and list slots, and the title bar arrows follow
 * the current hole. Hole pages push running totals back through the TotalScoreChangable callbacks.
 * makeScoreCard rolls every page's detail into a ScoreCard, which either goes to WritePostActivity
 * or to PostAsPracticeTask, and that task posts the card and then deletes the pending entry.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.asynctask.DeletePendingScoreTask;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.control.ArrowTitleButtonv2;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.EndGameDialog;
import vn.com.cyretro.control.GolfHCPTitleBarv2;
import vn.com.cyretro.control.PrePostScoreCardDialog;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IResultDialogListener;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferExperience;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.HoleDataFlightGolfer;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailDB;
import vn.com.cyretro.model.ScoreCardResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GolfHCPEnum.EndGameOption;
import vn.com.cyretro.util.GolfHCPEnum.FairwayEnum;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultStatus;
import vn.com.cyretro.util.GolfHCPEnum.PostScoreOption;
import vn.com.cyretro.util.GolfHCPEnum.PostStatusEnum;
import vn.com.cyretro.util.GolfHCPEnum.PrivacyEnum;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * Hosts the hole pages and implements TotalScoreChangable, so each InputScoreFragmentV2 created
 * with this as its host can read and push the round totals kept here.
 */
public class EditPendingHoleInputFragment extends BaseFragmentV2 implements InputScoreFragmentV2.TotalScoreChangable {
    /**
     * Intent key for the PendingScoreCard; its score card, details, journal and markers fields are
     * JSON strings decoded in activityGettingStarted and postScorecard.
     */
    public static final String EXTRA_PENDING_SCORE = "vn.com.cyretro.viewcontroller.golf.EditPendingScoreActivity.pendingScore";
    /**
     * Fragment manager tag for the end-game dialog opened by the end game button.
     */
    public static final String END_GAME_DIALOG = "DialogEndGame";
    /**
     * Fragment manager tag for the dialog listing unfinished holes, shown when posting an
     * incomplete card.
     */
    public static final String POST_SCORE_DIALOG = "PostScore";
    public static final int REQUEST_END_GAME = 1;
    public static final int REQUEST_CONFIRM_DIALOG_OK = 2;
    //Khoi tao cached handle
    private GolfHCPCache mCache;
    private ViewPager mScorePager;
    private GolfHCPTitleBarv2 mTitleBar;
    /**
     * Play date from the intent, or the moment setup ran when none is given; written into every
     * ScoreCard built here.
     */
    private Date mPlayDate;
    /**
     * Course ID from the intent, -1 when absent; copied into the ScoreCard.
     */
    private int mCourseId;
    private String mCourseName;
    /**
     * Holes in the round, read from the intent with 9 as default. It is the pager's page count and
     * the modulo in both position conversions; getNextHole and getPrevHole only special-case 9 and
     * 18.
     */
    private int mNumberOfHole;
    private PlayGolfData mPlayGolfData;
    private CourseTee mTee;
    /**
     * Number of holes in this round with par above 3, the denominator of the fairway percentage in
     * makeScoreCard.
     */
    private int mHoleParMoreThan3;
    /**
     * One page per hole in course order from the round's first hole: slot 0 is hole 1, or hole 10
     * when mStartAfter9. This is not pager order; positionToIndex maps pager positions onto these
     * slots.
     */
    private List<InputScoreFragmentV2> mListFragment;

    /**
     * Rebuilt on every makeScoreCard call with one entry per page in slot order, null where a page
     * returns no detail; sent along with the ScoreCard.
     */
    private List<ScoreCardDetail> mListScoreCardDetails;

    private ArrowTitleButtonv2 mBtnPrevious;
    private ArrowTitleButtonv2 mBtnNext;
    /**
     * Saved hole details decoded from the pending card; read only to seed the pages with their
     * cached scores.
     */
    private List<ScoreCardDetail> mScoreCardDetail;
    private PendingScoreCard mPendingScore;
    private ScoreCard mScoreCard;
    private FragmentActivity mActivity;
    /**
     * True for a 9-hole round whose start is past hole 9, meaning the pages cover holes 10 to 18
     * and hole numbers are offset by 9.
     */
    private boolean mStartAfter9;
    /**
     * 1-based starting hole from the intent, default 1; pager position 0 shows this hole and
     * navigation wraps around to the hole before it.
     */
    private int mStartIndex;
    /**
     * Flight golfers rebuilt from the pending card's markers on each postScorecard call and handed
     * to WritePostActivity.
     */
    List<FlightGolfer> flight;
    /**
     * Journal decoded from the pending card; only its photo content is carried into the journals
     * built by makeJournalContent, and a null journal gives an empty string.
     */
    private JournalContent mPendingJournalContent;
    //Bien kiem soat edit score, mac dinh la 0
    private int type;
    /**
     * Golfer from the cache; its handicap index becomes the journal's HCP before value when
     * posting.
     */
    private Golfer currentGolfer;
    /**
     * Current pager position, kept by onPageSelected and used by the previous and next buttons to
     * move exactly one page.
     */
    private int mTempIndex;
    /**
     * Running gross and over-par totals pushed in by the hole pages through setTotalValues;
     * makeScoreCard copies these into the ScoreCard instead of summing the details.
     */
    private int mTotal;
    private int mTotalOver;

    /**
     * Static, so every instance shares one listener. The caller sets it and is told when a delete
     * or a practice post succeeds; each call site checks it for null.
     */
    public static IEditPendingScore listenerEditPending;
    /**
     * Built in initView before activityGettingStarted, which needs it to decode the pending card's
     * JSON strings.
     */
    private Gson gson;

    /**
     * Left empty; views are looked up in initView instead.
     */
    @Override
    protected void bindUI() {

    }

    /**
     * Callbacks to the screen that opened this editor, fired only after a server call succeeds.
     */
    public interface IEditPendingScore {
        /**
         * Receives true after the server reports the pending score deleted, just before the
         * activity finishes.
         */
        void onDeclineSuccess(boolean isDeclined);

        /**
         * Receives true after both the practice post and the pending deletion succeed.
         */
        void onPostAsPracticeSuccess(boolean isPostAsPractice);

    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_edit_pending_hole_input;
    }

    /**
     * Order matters here: the Gson and the title bar must exist before activityGettingStarted,
     * which uses both, and activityGettingStarted must run before the pager is built, because it
     * sets mNumberOfHole and fills mListFragment.
     */
    @Override
    protected void initView(View view) {
        //Load cached
        mCache = GolfHCPCache.getInstance();
        currentGolfer = mCache.getPreferences_Golfer();
        // The same Date type gets a deserializer and a serializer, so dates read from the pending
        // card and dates written back use the formats chosen here.
        gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                String dateString = json.getAsJsonPrimitive().getAsString();
                try {
                    // Strings containing Date go to the Unix timestamp helper, and strings with AM
                    // or PM are parsed with a month-name pattern. Any other form, or a failed
                    // parse, yields null, so one bad date leaves that field null instead of
                    // aborting the whole decode.
                    if (dateString.contains("Date")) {
                        return GolfHCPDateHelper.getDateFromUnixTimestamp(dateString);
                    } else if (dateString.contains("AM") || dateString.contains("PM")) {
                        return GolfHCPDateHelper.stringToDate(dateString, "MMM dd, yyyy hh:mm:ss aaa");
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                return null;
            }
        }).registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
            @Override
            public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                // Dates are written as ISO 8601 text through the helper; a null date stays null.
                return src == null ? null : new JsonPrimitive(GolfHCPDateHelper.dateToISO8601(src));
            }
        }).create();
        mActivity = getActivity();
        mTitleBar = (GolfHCPTitleBarv2) view.findViewById(R.id.titleBar);
        activityGettingStarted();
        // Leaves the editor with a slide-out animation without posting, deleting or saving
        // anything.
        view.findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, R.anim.slide_out_to_top);
            }
        });
        // The end-game dialog offers three outcomes; only a RESULT_OK close acts, and any other
        // chosen option does nothing.
        view.findViewById(R.id.btn_end_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final EndGameDialog endGameDialog = new EndGameDialog();
                    endGameDialog.setResult(new EndGameDialog.IResult() {
                        @Override
                        public void onResult(int whatDone) {
                            if (whatDone != Activity.RESULT_OK) {
                                return;
                            }

                            // Practice and delete each ask for confirmation first, while posting
                            // checks for missed holes before opening the post screen.
                            EndGameOption reason = endGameDialog.getChosenOption();
                            if (reason == EndGameOption.MARK_AS_PRACTICE) {
                                // Mark scorecard as practice
                                postScoreCardAsPractice();
                            } else if (reason == EndGameOption.DELETE_THIS_SCORE) {
                                deletePendingScore();
                            } else if (reason == EndGameOption.POST_SCORECARD) {
                                postScorecard();
                            }
                        }
                    });
                    endGameDialog.show(mActivity.getSupportFragmentManager(), END_GAME_DIALOG);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        mScorePager = (ViewPager) view.findViewById(R.id.pager);
        // The adapter uses the activity's fragment manager and draws its pages from mListFragment,
        // so the list must be complete by now.
        mScorePager.setAdapter(new SectionsPagerAdapter(mActivity.getSupportFragmentManager()));
        // With the limit equal to the hole count, the pager keeps every hole page on either side
        // of the current one, so no page is destroyed while swiping.
        mScorePager.setOffscreenPageLimit(mNumberOfHole);
        mScorePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                try {
                    // Remembered so the arrow buttons can move relative to the page now shown.
                    mTempIndex = i;
                    InputScoreFragmentV2 ucCurrentFragment = mListFragment.get(positionToIndex(i));
                    // Totals are pushed only when the page has built its view, so the running
                    // totals follow the golfer from page to page.
                    if (ucCurrentFragment.mRootview != null) {
                        ucCurrentFragment.setTotalValues(mTotal, mTotalOver);
                    }
                    // Converts the pager position into a 1-based hole number. With 9 holes
                    // starting at hole 13, position 0 gives slot (12 + 0) % 9 = 3, and 3 + 1 + 9 =
                    // 13.
                    int index = -1;
                    if (mStartAfter9) {
                        index = positionToIndex(i) + 1 + 9;
                    } else {
                        index = positionToIndex(i) + 1;
                    }

                    // Updates arrow visibility, labels and the title for this hole before the next
                    // button's action is chosen below.
                    setupNavigationBarWithIndex(index);
                    // Toggle NEXT to POST
                    if (index == getLastHole()) {
                        mBtnNext.setOnClickListener(lastClickListener);
                    } else {
                        mBtnNext.setOnClickListener(onNextClickListener);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @SuppressWarnings("unchecked")
    void activityGettingStarted() {
        try {
            mPendingScore = (PendingScoreCard) mActivity.getIntent().getSerializableExtra(EXTRA_PENDING_SCORE);
            // The pending card stores details, score card and journal as JSON strings, decoded
            // here with the custom Date handling.
            mScoreCardDetail = gson.fromJson(mPendingScore.getScoreCardDetails(), new TypeToken<ArrayList<ScoreCardDetail>>() {
            }.getType());
            mScoreCard = gson.fromJson(mPendingScore.getScoreCard(), ScoreCard.class);
            mPendingJournalContent = gson.fromJson(mPendingScore.getJournalContent(), JournalContent.class);
            // Falls back to the current time when the intent has no play date.
            mPlayDate = (Date) mActivity.getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate");
            if (mPlayDate == null) {
                mPlayDate = new Date();
            }
            type = mActivity.getIntent().getIntExtra("IS_EDIT", 0);
            // Defaults are starting hole 1 and a 9-hole round when the intent omits them.
            mStartIndex = mActivity.getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole", 1);
            mNumberOfHole = mActivity.getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9);
            mPlayGolfData = (PlayGolfData) mActivity.getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData");
            mHoleParMoreThan3 = 0;
            // Counts par-above-3 holes among the holes of this round. makeScoreCard divides
            // fairway hits by this count.
            int firstHole = (mNumberOfHole == 9 && mStartIndex > 9) ? 10 : 1;
            for (Hole hole : mPlayGolfData.getListHole()) {
                // A 9-hole round starting at 13 sets firstHole to 10 and counts holes 10 to 18; an
                // 18-hole round counts holes 1 to 18.
                if (hole.getPar() > 3 && hole.getHoleIndex() >= firstHole && hole.getHoleIndex() < firstHole + mNumberOfHole) {
                    mHoleParMoreThan3++;
                }
            }
            mTee = (CourseTee) mActivity.getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee");
            mCourseId = mActivity.getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", -1);
            mCourseName = mActivity.getIntent().getStringExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName");
            // mStartAfter9 = Starting Index of a 9-hole game larger than 9
            mStartAfter9 = false;
            // An 18-hole round never sets this, whatever its start, because its list already
            // covers every hole.
            if (mNumberOfHole == 9 && mStartIndex > 9) {
                mStartAfter9 = true;
            }

            // Both arrows are created here and added to the title bar; the next button starts by
            // moving one page forward.
            mBtnPrevious = new ArrowTitleButtonv2(mActivity, GolfHCPEnum.ArrowTextButtonEnum.PREVIOUS_BUTTON);
            mBtnPrevious.setOnClickListener(onPreviousClickListener);
            mTitleBar.addButtonToLeft(mBtnPrevious);

            mBtnNext = new ArrowTitleButtonv2(mActivity, GolfHCPEnum.ArrowTextButtonEnum.NEXT_BUTTON);
            mBtnNext.setOnClickListener(onNextClickListener);
            mTitleBar.addButtonToRight(mBtnNext);

            mListFragment = new ArrayList<>();
            // Slot j holds hole j + 1, or hole j + 10 for a back-nine round, together with that
            // hole's golfer experience.
            for (int j = 0; j < mNumberOfHole; j++) {
                Hole hole;
                GolferExperience mGolferExperience;
                if (mStartAfter9) {
                    hole = mPlayGolfData.getHoleByIndex(j + 1 + 9);
                    mGolferExperience = mPlayGolfData.getGolferExperienceByIndex(j + 1 + 9);
                } else {
                    hole = mPlayGolfData.getHoleByIndex(j + 1);
                    mGolferExperience = mPlayGolfData.getGolferExperienceByIndex(j + 1);
                }
                // Passing this as the host lets the page call back into setTotalValues and the
                // other TotalScoreChangable methods.
                InputScoreFragmentV2 ucCurrentFragment = InputScoreFragmentV2.newInstance(this, hole, mPlayGolfData.getTeeHole(mTee, hole.getHoleID()), mPlayGolfData.getListClubOffTee(), null, mGolferExperience);
                mListFragment.add(ucCurrentFragment);
            }
            for (ScoreCardDetail score : mScoreCardDetail) {
                // Hole indices in the stored details are 1-based, so hole n seeds list slot n-1,
                // or n-10 when the list holds holes 10 to 18.
                // The cached score goes into the fragment's arguments before initView creates the
                // pager adapter.
                mListFragment.get(score.getHoleIndex() - (mStartAfter9 ? 10 : 1)).getArguments().putSerializable("vn.com.cyretro.viewcontroller.golf.InputScoreFragment.cachedScore", new ScoreCardDetailDB(score.getHoleIndex(), score.getScore(),
                        score.getFairway(), score.getPutt(), score.getSandShot(), score.getPenaltyStroke(), score.getClubOffTeeID()));
            }
            // Sets up the bar for the starting hole, which is shown at pager position 0 before any
            // page change is reported.
            setupNavigationBarWithIndex(mStartIndex);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Moves one page back from mTempIndex; the previous arrow is hidden on the starting hole.
     */
    View.OnClickListener onPreviousClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                mScorePager.setCurrentItem(mTempIndex - 1, true);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Moves one page forward; on the last hole onPageSelected swaps in lastClickListener instead.
     */
    View.OnClickListener onNextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                mScorePager.setCurrentItem(mTempIndex + 1, true);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Attached to the next button only while the last hole is shown, turning it into the post
     * action.
     */
    View.OnClickListener lastClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                postScorecard();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Post scorecard action
     */
    public void postScorecard() {
        // Starts each call with an empty flight so repeated posts do not stack marker golfers.
        flight = new ArrayList<>();
        // Check if user missed some holes
        final List<Integer> unfinishedHoles = getUnfinishedHoles();
        // Only a card with every hole finished goes to WritePostActivity; otherwise the
        // missed-holes dialog offers a jump back or a practice post.
        if (unfinishedHoles.isEmpty()) {
            int pendingID = mPendingScore.getPendingID();
            String pendingClientID = mPendingScore.getPendingClientID();
            String pendingGolferID = mPendingScore.getPendingGolferID();
            // makeScoreCard also refills mListScoreCardDetails, which the intent reads a few steps
            // later, so it has to run first.
            ScoreCard scoreCard = makeScoreCard(PostStatusEnum.POST_TO_CLOUD);
            JournalContent journalContent = makeJournalContent(scoreCard);
            // Overrides the journal's HCP before value with the cached golfer's handicap index.
            journalContent.getJournalScoreCard().setHCPBefore(currentGolfer.getHandicapIndex());
            Intent intent = new Intent(mActivity, WritePostActivity.class);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey", "true");
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard", scoreCard);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails", (ArrayList<ScoreCardDetail>) mListScoreCardDetails);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent", journalContent);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.editScore", true);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isShareFb", true);

            // Markers are a JSON list of golfer ID and name; each becomes a FlightGolfer holding a
            // Golfer with only those two fields. Null or empty markers leave the flight empty.
            if (mPendingScore.getMarkers() != null && !mPendingScore.getMarkers().isEmpty()) {
                List<GolferMini> golferMiniList = gson.fromJson(mPendingScore.getMarkers(), new TypeToken<ArrayList<GolferMini>>() {
                }.getType());
                if (golferMiniList != null && !golferMiniList.isEmpty()) {
                    for (GolferMini golferMini : golferMiniList) {
                        FlightGolfer flightGolfer = new FlightGolfer();
                        Golfer glOMini = new Golfer();
                        glOMini.setGolferID(golferMini.getGolferID());
                        glOMini.setFullName(golferMini.getFullName());
                        flightGolfer.setGolfer(glOMini);
                        flight.add(flightGolfer);
                    }
                }
            }

            intent.putExtra("IS_EDIT", type);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers", (ArrayList<FlightGolfer>) flight);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingClientID", pendingClientID);
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingGolferID", pendingGolferID);
            // The numeric pending ID is sent as a string, alongside the client and golfer IDs.
            intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingID", pendingID + "");
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(R.anim.slide_in_from_bottom,
                    android.R.anim.fade_out);
        } else {
            // The dialog gets the unfinished slot list built by getUnfinishedHoles.
            final PrePostScoreCardDialog prePostScoreCardDialog = PrePostScoreCardDialog.newInstance(unfinishedHoles, getString(R.string.you_uppercase));
            prePostScoreCardDialog.setDialogListener(new IResultDialogListener() {
                @Override
                public void onResult(int whatDone) {
                    if (whatDone != Activity.RESULT_OK) {
                        return;
                    }
                    if (prePostScoreCardDialog.getChosenOption() == PostScoreOption.BACK_TO_FIRST_MISSED) {
                        // Turns the first missed slot back into its pager position and scrolls
                        // there with animation.
                        mScorePager.setCurrentItem(indexToPosition(unfinishedHoles.get(0)), true);
                    } else if (prePostScoreCardDialog.getChosenOption() == PostScoreOption.MARK_AS_PRACTICE) {
                        // Mark scorecard as practice
                        postScoreCardAsPractice();
                    }
                }
            });
            prePostScoreCardDialog.show(mActivity.getSupportFragmentManager(), POST_SCORE_DIALOG);
        }
    }

    /**
     * Asks for confirmation before posting as practice; cancel just closes the dialog.
     */
    public void postScoreCardAsPractice() {
        String title = getString(R.string.post_practice_title_one_player);
        // The title is built from HTML so it can carry its own text colour.
        new AlertDialog.Builder(mActivity)
                .setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + title + "</font>"))
                .setMessage(getString(R.string.post_practice_message_one_player))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postAsPractice();
                    }
                })
                .setNegativeButton(com.lany.picker.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Builds the card with practice status and hands it, its details and journal to
     * PostAsPracticeTask. The three string parameters are the pending client ID, golfer ID and
     * numeric ID in that order, and doInBackground reads them by position. Offline, only a toast
     * is shown.
     */
    public void postAsPractice() {
        ScoreCard scoreCard = makeScoreCard(PostStatusEnum.MARK_AS_PRACTICE);
        JournalContent journalContent = makeJournalContent(scoreCard);
        if (GolfHCPCommon.checkConnection(mActivity)) {
            new PostAsPracticeTask(mActivity, scoreCard, mListScoreCardDetails, journalContent).
                    execute(mPendingScore.getPendingClientID(), mPendingScore.getPendingGolferID(), Integer.toString(mPendingScore.getPendingID()));
        } else {
            GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
        }
    }

    /**
     * Update score card for HoleInput, That nghiep vu :D
     */
    public void updateScoreCardInput(int mHoleIndex, int input, boolean puttMode) {
        // Routes an input from outside the page to the page for mHoleIndex and brings that page
        // into view without animation; if no page holds that hole, nothing changes.
        try {
            for (InputScoreFragmentV2 fragment : mListFragment) {
                // Only the first fragment whose hole matches is updated, and setCurrentItem then
                // receives the pager position of that fragment's list slot.
                if (fragment.getHole().getHoleIndex() == mHoleIndex) {
                    int index = mListFragment.indexOf(fragment);
                    mListFragment.get(index).updateScoreCardInput(mHoleIndex, input, puttMode);
                    mScorePager.setCurrentItem(indexToPosition(index));
                    return;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * @return JournalContent
     */
    public JournalContent makeJournalContent(ScoreCard scoreCard) {
        // Builds a new journal with empty text, the pending journal's photo content, or an empty
        // string when there was none, and a JournalScoreCard copied from the given card.
        JournalContent journalContent = new JournalContent();
        journalContent.setContent("");
        journalContent.setPhotoContent(mPendingJournalContent != null ? mPendingJournalContent.getPhotoContent() : "");
        // Argument order follows the JournalScoreCard constructor; course name, over score,
        // handicap before and after, card ID, gross, hole count, detail flag and post status all
        // come from the card or from mCourseName.
        journalContent.setJournalScoreCard(new JournalScoreCard(mCourseName, scoreCard.getOverScore(), scoreCard
                .getHandicapIndexBefore(), scoreCard.getHandicapIndexAfter(), 0, scoreCard
                .getScoreCardID(), scoreCard.getTotalGrossScore(), scoreCard.getHoleNumber(), scoreCard.isIsTypeScoreCardDetail(),
                scoreCard.getPostStatus()));
        return journalContent;
    }

    /**
     * Convert list scorecard input in fragment to specific objects
     *
     * @return
     */
    private ScoreCard makeScoreCard(PostStatusEnum postStatus) {
        // These counters cover entered holes only; a page that returns null adds a null detail but
        // changes none of them.
        int int_scoreEntered = 0;
        int int_totalPutt = 0;
        int int_totalFairwayHitted = 0;
        int int_totalHoleCountePutt = 0;
        int int_totalSandShot = 0;
        int int_totalPenatyStroke = 0;
        int int_totalHoleCountGIR = 0;
        int int_totalHoleGIR = 0;

        // Rebuilt on each call, so the details always match the card made by the latest call.
        mListScoreCardDetails = new ArrayList<>();
        for (InputScoreFragmentV2 fragment : mListFragment) {
            ScoreCardDetail scoreCardDetail = fragment.makeScoreCardDetail();
            mListScoreCardDetails.add(scoreCardDetail);
            if (scoreCardDetail != null) {
                int_scoreEntered++;
                if (scoreCardDetail.getFairway() == FairwayEnum.HIT.getValue()) {
                    int_totalFairwayHitted++;
                }
                // A value of -1 marks an unrecorded field, so putts are averaged only over holes
                // with a putt count, and sand shots and penalties skip -1 values.
                if (scoreCardDetail.getPutt() != -1) {
                    int_totalPutt += scoreCardDetail.getPutt();
                    int_totalHoleCountePutt++;
                }
                if (scoreCardDetail.getSandShot() != -1) {
                    int_totalSandShot += scoreCardDetail.getSandShot();
                }
                if (scoreCardDetail.getPenaltyStroke() != -1) {
                    int_totalPenatyStroke += scoreCardDetail.getPenaltyStroke();
                }
                if (scoreCardDetail.getPar() > 3) {
                    // A hole counts as a green in regulation when score minus putt is at most
                    // par minus 2. Only holes with par above 3 are counted. For par 4, a score of
                    // 5 with 3 putts gives 2, which counts; a score of 6 with 3 putts gives 3,
                    // which does not.
                    if (scoreCardDetail.getScore() - scoreCardDetail.getPutt() <= scoreCardDetail.getPar() - 2) {
                        int_totalHoleGIR++;
                    }
                    // The GIR denominator counts every entered hole with par above 3, whether or
                    // not it was a green in regulation.
                    int_totalHoleCountGIR++;
                }
            }
        }

        ScoreCard scoreCard = new ScoreCard();
        scoreCard.setTeeID(mTee.getTeeID());
        scoreCard.setTeeName(mTee.getTeeName());
        scoreCard.setTeeColor(mTee.getTeeColor());
        scoreCard.setCourseID(mCourseId);
        scoreCard.setHoleNumber(mNumberOfHole);
        scoreCard.setPlayedDate(mPlayDate);
        // Cards built here are saved with the only-me privacy level.
        scoreCard.setPrivacyLevel(PrivacyEnum.Privacy_OnlyMe.getValue());
        scoreCard.setPostStatus(postStatus.getValue());
        // Gross and over-par totals come from the values pushed in by the pages, not from the
        // details summed above.
        scoreCard.setTotalGrossScore(mTotal);
        scoreCard.setOverScore(mTotalOver);
        scoreCard.setIsTypeScoreCardDetail(true);
        scoreCard.setCourseNameEN(mCourseName);
        // The handicap before comes from the cached golfer at build time.
        scoreCard.setHandicapIndexBefore(mCache.getPreferences_Golfer().getHandicapIndex());
        // With no hole entered, every statistic is set to -1. Otherwise putts fall back to 0, and
        // fairway and GIR to -1, when their denominators are 0.
        if (int_scoreEntered != 0) {
            if (int_totalHoleCountePutt > 0) {
                // Average putts per counted hole: 30 putts over 15 holes give 2.0.
                scoreCard.setPutt((double) int_totalPutt / int_totalHoleCountePutt);
            } else {
                scoreCard.setPutt(0);
            }
            // Fairway is a percentage over every hole of this round with par above 3, not
            // only the holes entered. It stays -1 when the round has no such hole. Three hits
            // over 7 such holes give about 42.86.
            if (mHoleParMoreThan3 > 0) {
                scoreCard.setFairway((double) int_totalFairwayHitted / mHoleParMoreThan3 * 100);
            } else {
                scoreCard.setFairway(-1);
            }
            scoreCard.setSandShot(int_totalSandShot);
            scoreCard.setPenaltyStroke(int_totalPenatyStroke);
            if (int_totalHoleCountGIR != 0) {
                // GIR is a fraction from 0 to 1, unlike the fairway percentage: 4 greens over 10
                // counted holes give 0.4.
                scoreCard.setGIR((double) int_totalHoleGIR / int_totalHoleCountGIR);
            } else {
                scoreCard.setGIR(-1);
            }
        } else {
            scoreCard.setFairway(-1);
            scoreCard.setGIR(-1);
            scoreCard.setPutt(-1);
            scoreCard.setSandShot(-1);
            scoreCard.setPenaltyStroke(-1);
        }
        return scoreCard;
    }

    /**
     * Delete Pending Score
     */
    void deletePendingScore() {
        // Asks for confirmation first, in a dialog that a touch outside does not dismiss. On OK
        // with a connection, the task deletes the pending score by client ID, golfer ID and
        // numeric ID; with no connection, nothing further happens.
        try {
            //Hien thi dialog xac nhan xoa score
            AlertDialog dialog = new AlertDialog.Builder(mActivity).setMessage(getString(R.string.delete_score_dialog_message)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        //Kiem tra ket noi
                        if (GolfHCPCommon.checkConnection(mActivity)) {
                            //Khoi tao task xoa score
                            DeletePendingScoreTask deletePendingScoreTask = new DeletePendingScoreTask() {
                                // Progress dialog owned by this task instance, shown before the
                                // request and cancelled when the result arrives.
                                CustomProgressDialog pDialog;

                                @Override
                                protected void onPreExecute() {
                                    try {
                                        //Thong bao dialog
                                        if (pDialog != null) {
                                            pDialog.cancel();
                                        }
                                        pDialog = new CustomProgressDialog(mActivity);
                                        pDialog.show();
                                        super.onPreExecute();
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }

                                @Override
                                protected void onPostExecute(ObjectResult result) {
                                    try {
                                        if (pDialog != null) {
                                            pDialog.cancel();
                                        }
                                        // A non-null result with status 1 counts as success. The
                                        // listener is told, then the activity closes with a
                                        // slide-back animation; anything else shows a failure
                                        // toast and keeps the editor open.
                                        if (result != null && result.getStatus() == 1) {
                                            GolfHCPCommon.showCustomToast(mActivity, getString(R.string.delete_successfully), false);
                                            if (listenerEditPending != null) {
                                                listenerEditPending.onDeclineSuccess(true);
                                            }
                                            //Xoa score thanh cong se tro lai trang truoc
                                            mActivity.finish();
                                            mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                        } else {
                                            GolfHCPCommon.showCustomToast(mActivity, getString(R.string.something_went_wrong), true);
                                        }
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                        GolfHCPCommon.showCustomToast(mActivity, getString(R.string.something_went_wrong), true);
                                    }
                                }
                            };
                            // Parameter order is client ID, golfer ID, then the numeric pending ID
                            // as a string.
                            deletePendingScoreTask.execute(mPendingScore.getPendingClientID(), mPendingScore.getPendingGolferID(), Integer.toString(mPendingScore.getPendingID()));
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }).setNegativeButton(getString(com.lany.picker.R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        dialog.cancel();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Takes a 1-based hole number. The starting hole hides the previous arrow, the last hole from
     * getLastHole hides the next arrow and relabels it, and other holes show both arrows labelled
     * with the neighbouring holes' ordinals. If the start is also the last hole, the first branch
     * wins.
     */
    void setupNavigationBarWithIndex(int index) {
        // check the current index is first hole
        if (index == mStartIndex) {
            mBtnPrevious.setVisibility(View.INVISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);

            // set text for the next button
            mBtnNext.tvText.setText(GolfHCPCommon.getOrdinal(getNextHole(index)));
            mBtnNext.getIvNextImage().setVisibility(View.VISIBLE);
        } else if (index == getLastHole()) { // check the current index is last hole
            mBtnPrevious.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.GONE);

            // set text for the previous button
            mBtnPrevious.tvText.setText(GolfHCPCommon.getOrdinal(getPrevHole(index)));

            // set text for the next button
            mBtnNext.tvText.setText(getString(R.string.post_scorecard));
            mBtnNext.getIvNextImage().setVisibility(View.GONE);
        } else {
            mBtnPrevious.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);

            // set text for the next button
            mBtnNext.tvText.setText(GolfHCPCommon.getOrdinal(getNextHole(index)));

            // set text for the previous button
            mBtnPrevious.tvText.setText(GolfHCPCommon.getOrdinal(getPrevHole(index)));
            mBtnNext.getIvNextImage().setVisibility(View.VISIBLE);
        }
        mTitleBar.setText(GolfHCPCommon.getOrdinal(index));
    }

    /**
     * Returns the hole just before the start, with wrapping. Starting at 1 ends at mNumberOfHole,
     * a back-nine round from 10 ends at 18, and any other start ends at start - 1; 18 holes from 5
     * end at 4, and 9 holes from 13 end at 12.
     */
    private int getLastHole() {
        if (mStartIndex == 1) {
            return mNumberOfHole;
        }
        if (mStartIndex == 10 && mStartAfter9) {
            return 18;
        }
        return mStartIndex - 1;
    }

    /**
     * Label for the next arrow. The special cases keep a 9-hole round inside 1 to 9 or 10 to 18
     * and wrap an 18-hole round from 18 to 1.
     */
    private int getNextHole(int hole) {
        if (mNumberOfHole == 18 && hole == 18) {
            return 1;                       // next hole after 18 is 1 in 18-hole golf
        }
        if (mNumberOfHole == 9 && hole == 18) {
            return 10;                      // next hole after 18 is 10 in 9-hole golf
        }
        if (mNumberOfHole == 9 && hole == 9) {
            return 1;                       // next hole after 9 is 1 in 9-hole golf
        }
        return hole + 1;
    }

    /**
     * Label for the previous arrow, mirroring getNextHole: a 9-hole round stays inside 1 to 9 or
     * 10 to 18, and an 18-hole round wraps from 1 to 18.
     */
    private int getPrevHole(int hole) {
        if (mNumberOfHole == 18 && hole == 1) {
            return 18;                      // prev hole before 1 is 18 in 18-hole golf
        }
        if (mNumberOfHole == 9 && hole == 1) {
            return 9;                       // prev hole before 1 is 9 in 9-hole golf
        }
        if (mNumberOfHole == 9 && hole == 10) {
            return 18;                      // prev hole before 10 is 18 in 9-hole golf
        }
        return hole - 1;
    }

    /**
     * Collects the pages whose IsFinished is false, walking pager positions in order so the first
     * entry is the earliest missed hole after the start.
     */
    private List<Integer> getUnfinishedHoles() {
        List<Integer> unfinishedHoles = new ArrayList<>();
        for (int j = 0; j < mNumberOfHole; j++) {
            if (!mListFragment.get(positionToIndex(j)).IsFinished()) {
                if (mStartAfter9) {
                    // With 9 holes, adding 9 before the modulo leaves the result unchanged, so
                    // both branches store the same 0-based slot. postScorecard turns the first
                    // entry back into a pager position with indexToPosition.
                    unfinishedHoles.add(positionToIndex(j + 9));
                } else {
                    unfinishedHoles.add(positionToIndex(j));
                }
            }
        }
        return unfinishedHoles;
    }

    // Get current hole from fragment's position in ViewPager
    private int positionToIndex(int position) {
        // Rotates by the starting hole and returns a list slot, not a hole number. With 18 holes
        // starting at 10, position 0 gives slot 9, which is hole 10, and position 9 gives (9 + 9)
        // % 18 = 0, which is hole 1.
        return (mStartIndex - 1 + position) % (mNumberOfHole);
    }

    private int indexToPosition(int index) {
        // Turns a 0-based list slot back into a pager position. Adding mNumberOfHole after the
        // first modulo lifts the negative difference that appears for slots before the start. With 9
        // holes starting at hole 5, slot 4 gives position 0 and slot 0 gives position 5.
        return ((index - mStartIndex + 1) % mNumberOfHole + mNumberOfHole) % mNumberOfHole;
    }


    @Override
    public int getTotalScore() {
        return mTotal;
    }

    @Override
    public int getTotalOver() {
        return mTotalOver;
    }

    @Override
    public void setTotalValues(int total, int totalOver) {
        mTotal = total;
        mTotalOver = totalOver;
        InputScoreFragmentV2 ucCurrentFragment = mListFragment.get(positionToIndex(mScorePager.getCurrentItem()));
        ucCurrentFragment.setTotalValues(mTotal, mTotalOver);
    }

    /**
     * The flight callbacks of TotalScoreChangable do nothing here, and the per-golfer getters
     * below return null or 0 for any golfer ID.
     */
    @Override
    public void setFlightTotalValues(String golferID, int total, int over) {

    }

    /**
     * Posts the score card, then deletes the pending entry only if the server returned a score
     * card ID above 0. A null result, whether from a failed post, a failed delete or an exception,
     * leads to the failure toast.
     */
    private class PostAsPracticeTask extends AsyncTask<String, Void, ObjectResult> {
        private ProgressDialog mProgressDialog;
        private ScoreCard score;
        private List<ScoreCardDetail> scoreDetail;
        private JournalContent journalContent;

        public PostAsPracticeTask(Context context, ScoreCard score, List<ScoreCardDetail> scoreDetail, JournalContent journalContent) {
            this.score = score;
            this.scoreDetail = scoreDetail;
            this.journalContent = journalContent;
        }

        @Override
        protected void onPreExecute() {
            // Cancels any earlier dialog from this task before showing a new spinner that a touch
            // outside cannot dismiss.
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
            }
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(mActivity.getString(R.string.posting_score_card));
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(String... params) {
            HDCMobileService mService = new HDCMobileService();
            ObjectResult result = null;

            try {
                // Runs on the background thread; the card, details and journal were captured in
                // the constructor from the values makeScoreCard built.
                ScoreCardResult scorecardResult = mService.postScoreCard(score, scoreDetail, journalContent);
                if (scorecardResult != null && scorecardResult.getScoreCardID() > 0) {
                    // Reads the parameters by position: index 2 is parsed to the numeric pending
                    // ID, and indexes 0 and 1 are the client and golfer IDs.
                    result = mService.deletePendingScoreByGolferID(Integer.parseInt(params[2]), params[0], params[1]);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            try {
                if (mProgressDialog != null)
                    mProgressDialog.cancel();
                // On STATUS_OK, the listener is told, the activity closes with a slide-back
                // animation and a success toast follows; otherwise the editor stays open with a
                // failure toast.
                if (result != null && result.getStatus() == ObjectResultStatus.STATUS_OK.getValue()) {
                    if (listenerEditPending != null) {
                        listenerEditPending.onPostAsPracticeSuccess(true);
                    }
                    mActivity.finish();
                    mActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.posting_score_successfully), false);
                } else {
                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.posting_score_failed), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            super.onPostExecute(result);
        }
    }



    /**
     * Adapter for the score ViewPager.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Receives the activity's fragment manager from initView.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Maps the pager position through positionToIndex, so page 0 shows the starting hole
            // and later pages wrap around the round.
            return mListFragment.get(positionToIndex(position));
        }

        @Override
        public int getCount() {
            // One page per hole, matching the size of mListFragment.
            return mNumberOfHole;
        }
    }

    @Override
    public void getActiveGolferID(String golferID) {

    }

    @Override
    public void setHoleDataFlight(String golferID, int holeIndex, HoleDataFlightGolfer holeDataFlightGolfer) {

    }

    @Override
    public HoleDataFlightGolfer getHoleDataFlightGolfer(int holeIndex, String golferID) {
        return null;
    }

    @Override
    public int getTotalScore(String golferID) {
        return 0;
    }

    @Override
    public int getTotalOver(String golferID) {
        return 0;
    }
}
