/*
 * Lets a golfer edit a pending score card, then post it, mark it as practice, or delete it. Setup
 * reads the pending record and round data from the launching intent. It parses the stored JSON
 * details with a Gson instance that has its own Date rules, and builds one input cell per hole in
 * up to three rows of nine. Keyboard keys, the free-entry dialog and cell taps share
 * holdIndexSelect and isOver: each entry writes gross or over into the selected cell, moves the
 * selection on (unless a score of 1 raises a prompt first), and calls calculateAndUpdateScore to
 * refresh the row sums. makeScoreCard reads those sums and the cells, so it must run after the
 * latest recalculation, and it fills mListScoreCardDetails, which the post and practice paths send
 * on.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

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
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.asynctask.DeletePendingScoreTask;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.ArrowTitleButton;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.EndGameDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.HandicapInputControlView;
import vn.com.cyretro.control.InputScoreCardKeyBoardViewV2;
import vn.com.cyretro.control.InputScorecardDialog;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.control.TitleScorecardView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGrossDialogListener;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardResult;
import vn.com.cyretro.model.TeeHole;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

public class EditScoreCardAcitivity extends BaseActivity {
    /**
     * Title bar of the screen
     */
    private GolfHCPTitleBar titleBar;
    private ScoreCard mScoreCard;

    //listener handle event when update pending score success or failure
    public static EditPendingScoreActivity.IEditPendingScore listenerEditPending;
    /**
     * Set to this activity during setup; the anonymous listeners, dialogs and tasks use it as
     * their context and to finish the screen.
     */
    private FragmentActivity mActivity;

    /**
     * One cell per hole in play order: position i holds the cell for positionToIndex(i).
     * calculateAndUpdateScore and makeScoreCard index it from 0 to mNumberOfHole - 1, so it needs
     * at least that many entries.
     */
    private List<HandicapInputControlView> handicapInputControlViews;
    private LinearLayout ln9HoldBefore;
    private LinearLayout ln9HoldAfter;
    private LinearLayout ln27Hold;

    private InputScoreCardKeyBoardViewV2 inputScorecardKeyboard;

    private TitleButton mBtnPost;
    private ArrowTitleButton mBtnPrevious;

    private GolfHCPCache mCache;
    /**
     * IS_EDIT value read from the launching intent, 0 when absent, and handed unchanged to the
     * write post screen.
     */
    private int type;
    /**
     * Tee of select score, which is selected by users before
     */
    private CourseTee mTee;
    /**
     * Course ID of select score, which is selected by users before
     */
    private int mCourseId;
    /**
     * Course Name of select score, which is selected by users before
     */
    private String mCourseName;
    /**
     * Date of select score, which is selected by users before
     */
    private Date mPlayDate;
    /**
     * Number of hole of course, which is selected by users before
     */
    private int mNumberOfHole;
    /**
     * Data of select score, which is selected by users before
     */
    private PlayGolfData mPlayGolfData;



    private PendingScoreCard mPendingScore;
    /**
     * Details parsed from the pending record's JSON. makeScoreCard and the hole-in-one undo read
     * them by list position, while seeding the cells looks them up by hole through
     * getScrocardByIndex.
     */
    private List<ScoreCardDetail> mScoreCardDetail;

    //hole index of the first hole in the pending score
    private int mStartIndex;
    //flag specify pending score start after 9th hole
    private boolean mStartAfter9;

    //list holes that course selected
    private List<Hole> listHole;
    //list teeHole that course selected
    private List<TeeHole> listTeeHole;

    private JournalContent mPendingJournalContent;

    //the object holds current golfer.
    private Golfer currentGolfer;

    //list golfer of jounal
    private  List<FlightGolfer> flight;

    /**
     * Built during setup with the Date adapters below; also used later in postScorecard to parse
     * the markers JSON.
     */
    private Gson gson;

    /**
     * Filled anew by each makeScoreCard call and sent with the card by both the post and the
     * practice paths.
     */
    private List<ScoreCardDetail> mListScoreCardDetails;

    /**
     * Number of hole that has par > 3.
     */
    private int mHoleParMoreThan3;

    /**
     * Row sums rebuilt from zero by every calculateAndUpdateScore: 9Before covers positions 0-8,
     * 9After positions 9-17 and 27 every later position. makeScoreCard adds the three to get the
     * card totals.
     */
    int totalOver9Before=0;
    int totalOver9After=0;
    int totalOver27=0;

    int totalGross9Before=0;
    int totalGross9After=0;
    int totalGross27=0;
    /**
     * Par sums grow as each row's cells are created and appear in that row's total cell; unlike
     * the score sums, nothing resets them.
     */
    int totalPar27 = 0;



    int totalPar9Afer = 0;
    int totalPar9Before = 0;

    /**
     * Copies of the card totals last computed by makeScoreCard.
     */
    private int mTotal = 0;
    private int mTotalOver = 0;
    /**
     * true when entries are scores relative to par, false when they are gross strokes. It starts
     * true, so cells are first seeded with over values; the keyboard's mode switch flips it.
     */
    private boolean isOver = true;




	/**
	 * init fragment view
	 */
    public void fragmentGettingStarted() {
        titleBar = (GolfHCPTitleBar)findViewById(R.id.titleBar);
        titleBar.setText(getString(R.string.update_title));

        ln9HoldBefore = (LinearLayout) findViewById(R.id.ln9HoldBefore);
        ln9HoldAfter = (LinearLayout) findViewById(R.id.ln9HoldAfter);
        ln27Hold = (LinearLayout) findViewById(R.id.ln27HoldAfter);

        inputScorecardKeyboard = (InputScoreCardKeyBoardViewV2) findViewById(R.id.inputScorecardKeyboard);

        mActivity = this;

        mListScoreCardDetails = new ArrayList<>();

        listTeeHole = new ArrayList<>();

        //list hole that course selected
        listHole = new ArrayList<>();

        handicapInputControlViews= new ArrayList<>();

        listTeeHole=new ArrayList<>();

        //get cache.
        mCache = GolfHCPCache.getInstance();

        mCache.getPreferences_Golfer().getAppLanguage();
        // The golfer is captured once here; postScorecard later reads its handicap index for the
        // journal.
        currentGolfer = mCache.getPreferences_Golfer();

        //gson with custom Date parsing and ISO 8601 output
        gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                            throws JsonParseException {
                        // Text containing "Date" goes through the Unix timestamp helper, text with
                        // AM or PM is parsed with the "MMM dd, yyyy hh:mm:ss aaa" pattern, and any
                        // other form or a parse error yields null, so one bad date does not abort
                        // the whole parse.
                        String date = json.getAsJsonPrimitive().getAsString();
                        try {
                            // check for contain Date()
                            if (date.contains("Date")) {
                                return GolfHCPDateHelper.getDateFromUnixTimestamp(date);

                            }
                            // in some case, the date value is in client format with AM/PM
                            else if (date.contains("AM") || date.contains("PM")) {
                                return GolfHCPDateHelper.stringToDate(date, "MMM dd, yyyy hh:mm:ss aaa");
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                        return null;
                    }
                })
                .registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
                    @Override
                    public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
                        // A null date serializes to null rather than an empty string.
                        return date == null ? null
                                : new JsonPrimitive(GolfHCPDateHelper.dateToISO8601(date));
                    }
                })
                .create();

        //get pending score to edit
        mPendingScore = (PendingScoreCard) mActivity.getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.EditPendingScoreActivity.pendingScore");

        // handle list scorecard detail
        mScoreCardDetail = gson.fromJson(mPendingScore.getScoreCardDetails(),new TypeToken<ArrayList<ScoreCardDetail>>(){}.getType());
        // The first parsed detail decides where the round starts: its hole index becomes
        // mStartIndex, and a value above 9 marks a round begun on the back nine. Example: a first
        // detail for hole 10 gives mStartIndex 10 and mStartAfter9 true.
        if(mScoreCardDetail != null) {
            mStartIndex = mScoreCardDetail.get(0).getHoleIndex();
            if(mScoreCardDetail.get(0).getHoleIndex() > 9) { //startAfter9
                mStartAfter9 = true;
            }
        }

        // init score card variable
        mScoreCard = gson.fromJson(mPendingScore.getScoreCard(),ScoreCard.class);
        //init journal content
        mPendingJournalContent = gson.fromJson(mPendingScore.getJournalContent(),JournalContent.class);


        // A missing play date falls back to the current time.
        mPlayDate = (Date) mActivity.getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate");
        if (mPlayDate == null) {
            mPlayDate = new Date();
        }
        type = mActivity.getIntent().getIntExtra("IS_EDIT", 0);
        //init value hole number
        mNumberOfHole = mActivity.getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9);

        // get data play golf from input
        mPlayGolfData = (PlayGolfData) mActivity.getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData");
        // loop thru all holes to find out number of hole has par > 3
        mHoleParMoreThan3 = 0;
        // Counts holes with par above 3 over the whole course list.
        for (Hole hole : mPlayGolfData.getListHole()) {
            if (hole.getPar() > 3) mHoleParMoreThan3++;
        }

        //get tee
        mTee = (CourseTee) mActivity.getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee");

        //get course ID
        mCourseId = mActivity.getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", -1);
        //get course Name
        mCourseName = mActivity.getIntent().getStringExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName");


        // Builds one cell per position. For a 9-hole round that started after hole 9, 9 is added
        // so positions 0..8 reach holes 10..18 and their details: with mStartIndex 10, position 0
        // gives positionToIndex 0 and hole index 0 + 1 + 9 = 10. Holes, tee holes and cells are
        // appended in the same order, so the three lists share positions and makeScoreCard can
        // pair them by index.
        for(int i = 0; i< mNumberOfHole; i++) {
            if(mPlayGolfData != null) {
                Hole hole = (mStartAfter9 && mNumberOfHole <= 9)? mPlayGolfData.getHoleByIndex(positionToIndex(i) + 1+9) : mPlayGolfData.getHoleByIndex(positionToIndex(i) + 1);
                listHole.add(hole);

                //list teeHole that course selected
                TeeHole teeHOle = mPlayGolfData.getTeeHole(mTee, hole.getHoleID());
                listTeeHole.add(teeHOle);
                createInputHandicapViews(hole, i, getScrocardByIndex((mStartAfter9 && mNumberOfHole <= 9)? positionToIndex(i) + 9 : positionToIndex(i)));
            }

        }

        findViewById(R.id.btn_end_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final EndGameDialog endGameDialog = new EndGameDialog();
                    endGameDialog.setResult(new EndGameDialog.IResult() {
                        @Override
                        public void onResult(int result) {
                            // Only the positive button acts; the chosen option then picks
                            // practice, delete or post, and any other option does nothing.
                            if(result != DialogInterface.BUTTON_POSITIVE) return;
                            GolfHCPEnum.EndGameOption option = endGameDialog.getChosenOption();
                            if (option == GolfHCPEnum.EndGameOption.MARK_AS_PRACTICE) {
                                postScoreCardAsPractice();
                            } else if (option == GolfHCPEnum.EndGameOption.DELETE_THIS_SCORE){
                                deletePendingScore();
                            } else if(option == GolfHCPEnum.EndGameOption.POST_SCORECARD) {
                                postScorecard();
                            }

                        }
                    });
                    endGameDialog.show(mActivity.getSupportFragmentManager(), "DialogEndGame");
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        //check select hole
        setSelectHold();


        inputScorecardKeyboard.setOnKeyClickListener(new InputScoreCardKeyBoardViewV2.OnKeyClickListener() {
            @Override
            public void onKeyClickListener(View view) {
                try {
                    // Each key carries its value as a number string in its tag; a non-numeric tag
                    // throws here and lands in the catch below.
                    int index = Integer.valueOf((String) view.getTag());
                    // 1000 opens the free-entry list for the selected hole's par, 200 is ignored,
                    // and every other tag is written into the selected cell as gross or as over
                    // depending on isOver.
                    if(index == 1000) {
                        showInputScoreDialog(handicapInputControlViews.get(holdIndexSelect).getPar());
                    }
                    else if(index != 200) {
                        if (!handicapInputControlViews.isEmpty()) {
                            HandicapInputControlView handicapInputControlView = handicapInputControlViews.get(holdIndexSelect);
                            if (!isOver) {
                                handicapInputControlView.setGross((String) view.getTag());
                            } else {
                                handicapInputControlView.setOver((String) view.getTag());
                            }
                            // A posted gross of 1 raises the hole-in-one prompt and leaves the
                            // selection for that prompt to move. Otherwise the selection steps to
                            // the next cell, and from the last position it wraps back to 0.
                            if (handicapInputControlView.getGrossToPost() == 1) {
                                showDialogAlert(handicapInputControlView.getHoldIndex());
                            } else if (handicapInputControlViews.size() - 1 > holdIndexSelect) {

                                unSelectAllHold();
                                holdIndexSelect++;
                                handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                            } else if (handicapInputControlViews.size() - 1 == holdIndexSelect) {
                                unSelectAllHold();
                                holdIndexSelect=0;
                                handicapInputControlViews.get(holdIndexSelect).setSelected(true);

                            }
                            // Refreshed after every key so the total cells and the sums
                            // makeScoreCard later reads include this entry.
                            calculateAndUpdateScore();
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }
        });

        // The mode switch converts each cell's value between gross and over, so switching keeps
        // what was entered.
        inputScorecardKeyboard.setOnChangeKeyBoardStatus(onChangeKeyboardStatus);

        // First pass fills the total cells from the seeded pending scores before any input.
        calculateAndUpdateScore();

        // The back arrow goes through onBackPressed; nothing is saved on the way out.
        mBtnPrevious = new ArrowTitleButton(this, GolfHCPEnum.ArrowTextButtonEnum.PREVIOUS_BUTTON);
        mBtnPrevious.setOnClickListener(onBackListener);
        titleBar.addButtonToLeft(mBtnPrevious);

        // The title bar Post button runs the same postScorecard as the end game dialog's post
        // option.
        mBtnPost = new TitleButton(this,GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
        mBtnPost.tvButtonName.setText(getString(R.string.write_post_post));
        mBtnPost.setOnClickListener(lastClickListener);
        titleBar.addButtonToRight(mBtnPost);

        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
    }

    /**
     * Maps a play position to a zero-based hole index, wrapping past the last hole. Example:
     * mStartIndex 10 in an 18-hole round gives position 0 → 9 (hole 10), position 8 → 17 (hole 18)
     * and position 9 → 0 (hole 1). For a 9-hole round from hole 10 the result stays in 0..8 and
     * callers add 9.
     */
    private int positionToIndex(int position) {
        int index = (mStartIndex - 1 + position) % mNumberOfHole;
        return index;
    }

    /**
     * Linear search for the detail whose hole index equals holeIndex + 1, so a zero-based 9 finds
     * hole 10. When nothing matches, the first parsed detail is returned instead of null, so the
     * seeding code always gets a detail.
     */
    private ScoreCardDetail getScrocardByIndex(int holeIndex) {
        for(ScoreCardDetail scorecardDetail : mScoreCardDetail) {
            if(scorecardDetail.getHoleIndex() == holeIndex + 1) {
                return scorecardDetail;
            }
        }
        return mScoreCardDetail.get(0);
    }

    /**
     * Delegates to fragmentGettingStarted, which holds the view lookup and data setup.
     */
    @Override
    public void initView() {
        fragmentGettingStarted();
    }

    @Override
    public void bindUI() {

    }

    /**
     * Layout with the three row containers, keyboard, title bar and the end game and home buttons
     * looked up during setup.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_score_input;
    }

    @Override
    public void onViewCreated() {

    }
    /**
     * Prompt raised when a cell's posted gross is 1, showing holeIndex in the message. Confirming
     * moves the selection to the next cell, wrapping to 0; declining writes back the score of the
     * parsed detail at the current list position and recalculates, leaving the selection where it
     * is.
     */
    private void showDialogAlert(final int holeIndex) {
        try {
            new AlertDialogFragment("", getString(R.string.mess_hole_in_one,""+holeIndex), getString(R.string.ok), getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        if (handicapInputControlViews.size() - 1 > holdIndexSelect) {

                            unSelectAllHold();
                            holdIndexSelect++;
                            handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                        } else if (handicapInputControlViews.size() - 1 == holdIndexSelect) {
                            unSelectAllHold();
                            holdIndexSelect=0;
                            handicapInputControlViews.get(holdIndexSelect).setSelected(true);

                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onClickNegative() {
                    int score = mScoreCardDetail.get(holdIndexSelect).getScore();
                    handicapInputControlViews.get(holdIndexSelect).setGross(""+score);
                    calculateAndUpdateScore();
                }

                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {

                }
            }).show(getSupportFragmentManager(), QuickInputScoreActivity.class.getName());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Shows the main tabs and brings the tab activity forward with a request to jump to the news
     * feed. REORDER_TO_FRONT reuses an existing instance instead of stacking a new one; this
     * screen is not finished here.
     */
    private void goHome() {
        // show tabs
        try {
            AppMainTabActivity.showTabs();
            Intent intent = new Intent(this, AppMainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("vn.com.cyretro.base.AppMainTabActivity.jumpToFragment", AppMainTabActivity.CODE_TO_NEWS_FEED);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Choice list for the free-entry key. Gross mode offers 1..20; over mode offers the same
     * strokes relative to par, 1 - par to 20 - par, so par 4 gives -3..16. The picked value is
     * handled like a keyboard key: written, checked for a gross of 1, then the selection advances
     * and totals are recalculated.
     */
    private void showInputScoreDialog(final int par) {
        String title = "";
        if(!isOver){
            title =getString(R.string.enter_gross );
            values = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
                    "11", "12", "13", "14", "15", "16", "17", "18", "19", "20");
        }else{

            title  =getString(R.string.enter_over);
            values = new ArrayList<>();
            for(int i=1-par;i<=20-par;i++){
                values.add(""+i);
            }
        }
        new InputScorecardDialog().newInstance(title ,values,isOver,new IGrossDialogListener() {
            @Override
            public void onClickButton(String score) {
                Log.d("onClickButton" ,score);
                if (!handicapInputControlViews.isEmpty()) {
                    HandicapInputControlView handicapInputControlView = handicapInputControlViews.get(holdIndexSelect);
                    if (!isOver) {
                        handicapInputControlView.setGross(score);
                    } else {
                        handicapInputControlView.setOver(score);
                    }
                    if(handicapInputControlView.getGrossToPost() == 1){
                        showDialogAlert(handicapInputControlView.getHoldIndex());
                    }else  if (handicapInputControlViews.size() - 1 > holdIndexSelect) {

                        unSelectAllHold();
                        holdIndexSelect++;
                        handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                    } else if (handicapInputControlViews.size() - 1 == holdIndexSelect) {
                        unSelectAllHold();
                        holdIndexSelect=0;
                        handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                    }
                    calculateAndUpdateScore();

                }
            }
        }).show(getSupportFragmentManager());
    }
    /**
     * Clears selection on every cell so the caller can select exactly one afterwards.
     */
    private void unSelectAllHold() {
        for (HandicapInputControlView handicapInputControlView : handicapInputControlViews){
            handicapInputControlView.setSelected(false);
        }
    }

    /**
     * Turns the hole value reported by a tapped cell into a list position; adding mNumberOfHole
     * keeps the left side non-negative before the modulo. Example: mStartIndex 10, 18 holes, a
     * value of 9 gives (9 - 10 + 1 + 18) % 18 = 0 and a value of 0 gives 9.
     */
    private int indexToPosition(int index) {
        return (index-mStartIndex + 1 + mNumberOfHole) % mNumberOfHole;
    }

    /**
     * Position in handicapInputControlViews of the selected cell; the code that advances it wraps
     * to 0 past the end.
     */
    int holdIndexSelect=0;

    /**
     * Selects the first cell and wires each cell's tap listener: a tap reselects that cell,
     * converts its reported hole to a position and shows the keyboard if it was hidden. With no
     * cells nothing is selected or wired.
     */
    private void setSelectHold() {
        if(!handicapInputControlViews.isEmpty()){
            holdIndexSelect =0;
            handicapInputControlViews.get(0).setSelected(true);
            for(final HandicapInputControlView handicapInputControlView : handicapInputControlViews){
                handicapInputControlView.setOnSelectHoldListener(new HandicapInputControlView.OnSelectHoldListener() {
                    @Override
                    public void onSelectHolderListener(int holdIndex) {
                        unSelectAllHold();
                        handicapInputControlView.setSelected(true);
                        holdIndexSelect = indexToPosition(holdIndex);
                        if(inputScorecardKeyboard.getVisibility() != View.VISIBLE)
                        inputScorecardKeyboard.setVisibility(View.VISIBLE);

                    }
                });
            }
        }
    }




    /**
     * Rebuilds the row sums from the cells. A cell with a gross adds gross and gross - par, but an
     * over value takes precedence and adds over + par as gross; a cell with neither adds 0.
     * Example: over 1 on par 4 adds gross 5 and over 1.
     */
    private void  calculateAndUpdateScore(){
        totalGross27 = 0;
        totalOver27 = 0;
        totalGross9After = 0;
        totalOver9After = 0;
        totalGross9Before = 0;
        totalOver9Before = 0;


        int gross  = 0;
        int over = 0;
        for(int i =0;i< mNumberOfHole;i++){
            if(handicapInputControlViews.get(i).getGross()!=null){
                gross = handicapInputControlViews.get(i).getGross();
                over = gross - handicapInputControlViews.get(i).getPar();
            }

            if(handicapInputControlViews.get(i).getOver()!= null){
                over =handicapInputControlViews.get(i).getOver();
                gross = over +  handicapInputControlViews.get(i).getPar();
            }
            calculateTotalGrossAndOver(i,gross,over);
            // Reset per cell so one without values does not repeat the previous cell's numbers.
            gross = 0;
            over = 0;


        }
        updateTotalScoreCard();


    }

    /**
     * Writes the sums into the total cells, prefixing positive over with "+" (3 → "+3", 0 → "0",
     * -2 → "-2"), and resets the header cells to their labels. The null checks skip rows never
     * built because the round has fewer positions.
     */
    private void updateTotalScoreCard() {
        if(titleScorecardView9Total != null){
            titleScorecardView9Total.setGross(""+totalGross9Before);
            titleScorecardView9Total.setOver(totalOver9Before>0? "+" + totalOver9Before:""+totalOver9Before);
        }
        if(titleScorecardView9AfterTotal != null){
            titleScorecardView9AfterTotal.setGross(""+totalGross9After);
            titleScorecardView9AfterTotal.setOver(totalOver9After>0? "+" + totalOver9After:""+totalOver9After);
        }
        if(titleScorecardView27Total!= null){
            titleScorecardView27Total.setGross(""+totalGross27);
            titleScorecardView27Total.setOver(totalOver27>0? "+" + totalOver27:""+totalOver27);
        }

        if(titleScorecardView9After != null){
            titleScorecardView9After.setGross("Gross");
            titleScorecardView9After.setOver("Over");
        }
        if(titleScorecardView9Before!= null){
            titleScorecardView9Before.setGross("Gross");
            titleScorecardView9Before.setOver("Over");
        }
        if(titleScorecardView27!= null){
            titleScorecardView27.setGross("Gross");
            titleScorecardView27.setOver("Over");
        }


    }

    /**
     * Buckets by play position, not by hole number: 0-8 front row, 9-17 second row, 18 and up
     * third row, matching the rows createInputHandicapViews builds.
     */
    private void calculateTotalGrossAndOver(int holdIndex,int gross,int over) {
        if(holdIndex<9){
            totalGross9Before+=gross;
            totalOver9Before+=over;

        }else if(holdIndex>=9&&holdIndex<18){
            totalGross9After+=gross;
            totalOver9After+=over;
        }else{
            totalGross27+=gross;
            totalOver27+=over;
        }
    }

    /**
     * Builds a new detail for one hole: distance from the tee hole; par, HDCP and hole index from
     * the hole; fairway and putt carried over from the earlier detail; the cached golfer's full
     * name; the current time; and the new score. The remaining slots are -1 or null.
     */
    public ScoreCardDetail makeScoreCardDetail(TeeHole teeHole, Hole _hole, int score, ScoreCardDetail scoreCardDetail) {
        return new ScoreCardDetail(
                -1,
                null,
                teeHole.getDistance(),
                scoreCardDetail.getFairway(),
                -1,
                _hole.getHDCP(),
                _hole.getHoleIndex(),
                GolfHCPCache.getInstance().getPreferences_Golfer().getFullName(),
                new Date(),
                _hole.getPar(),
                -1,
                scoreCardDetail.getPutt(),
                -1,
                score
        );
    }

    /**
     * Make a ScoreCard object with input data from user <br>
     * This score card will be used to post online or save to local db.
     */
    private ScoreCard makeScoreCard(GolfHCPEnum.PostStatusEnum postStatus) {
        // Rebuilt on each call; postScorecard and postAsPractice read it right after this method
        // returns, so it must be called first.
        mListScoreCardDetails = new ArrayList<ScoreCardDetail>();

        // total gross and over score
        int gross = 0;
        int over = 0;

        // total score of Putt, SandShot, PenaltyStroke category
        int puttTotal = 0;
        int sandShotTotal = 0;
        int penaltyTotal = 0;

        // total score of played hole, total score of hole that has par > 3
        int totalHoleCount = 0;
        int holeParMoreThan3Count = 0;
        // counts of putt holes, fairway hits and GIR holes
        int puttCount = 0;
        int holesHitFairway = 0;
        int holeGIR = 0;

        // loop through all holes to make scorecard detail list and calculate total stats
        for(int i = 0; i< mNumberOfHole; i++) {
            TeeHole teeHole = listTeeHole.get(i); // tee
            Hole hole = listHole.get(i); // hole
            ScoreCardDetail previousScorecardDetail = mScoreCardDetail.get(i); // previousScorecardDetail
            int score = handicapInputControlViews.get(i).getGrossToPost(); // score

            ScoreCardDetail scoreCardDetail = makeScoreCardDetail(teeHole, hole, score, previousScorecardDetail);

            mListScoreCardDetails.add(scoreCardDetail);
            // init total statistics variables
            if (scoreCardDetail != null) {
                // makeScoreCardDetail always returns a new object, so every hole is counted and
                // this ends equal to mNumberOfHole.
                totalHoleCount++;
                if(scoreCardDetail.getFairway() == GolfHCPEnum.FairwayEnum.HIT.getValue()) holesHitFairway++;
                // -1 marks a missing value; only holes with a putt value enter the average.
                // Example: putts 2, 1 and -1 give 3 / 2 = 1.5.
                if(scoreCardDetail.getPutt() != -1) {
                    puttTotal += scoreCardDetail.getPutt();
                    puttCount++;
                }
                if(scoreCardDetail.getSandShot() !=-1)
                    sandShotTotal += scoreCardDetail.getSandShot();
                if(scoreCardDetail.getPenaltyStroke() !=-1)
                    penaltyTotal += scoreCardDetail.getPenaltyStroke();
                // count for GIR:
                if(scoreCardDetail.getPar() > 3) {
                    // A hole with par above 3 counts toward GIR only when score minus putts is
                    // at most par minus 2.
                    if (scoreCardDetail.getScore()- scoreCardDetail.getPutt() <= scoreCardDetail.getPar() - 2) {
                        // Example: par 4, score 4, 2 putts gives 2 <= 2 and counts; score 5 with 2
                        // putts gives 3 and does not.
                        holeGIR++;
                    }
                    holeParMoreThan3Count++;
                }
            }
        }

        ScoreCard card = new ScoreCard();

        card.setTeeID(mTee.getTeeID());
        card.setTeeName(mTee.getTeeName());
        card.setTeeColor(mTee.getTeeColor());
        card.setCourseID(mCourseId);
        card.setHoleNumber(mNumberOfHole);
        card.setPlayedDate(mPlayDate);
        // Privacy is set to only-me here regardless of the pending card.
        card.setPrivacyLevel(GolfHCPEnum.PrivacyEnum.Privacy_OnlyMe.getValue());
        card.setPostStatus(postStatus.getValue());
        // set total gross and over score
        mTotal =  gross = totalGross9Before+totalGross9After+totalGross27 ;

        // Card totals come from the sums of the last calculateAndUpdateScore, not from the loop
        // above, so they match the total cells on screen; mTotal and mTotalOver keep a copy.
        mTotalOver = over= totalOver9Before+totalOver9After+totalOver27 ;
        card.setTotalGrossScore(gross);
        card.setOverScore(over);
        card.setIsTypeScoreCardDetail(true);
        card.setCourseNameEN(mCourseName);
        // Handicap index before posting comes from the cached golfer.
        card.setHandicapIndexBefore(mCache.getPreferences_Golfer().getHandicapIndex());

        // if user input at least 1 hole, calculate statistics
        if (totalHoleCount != 0) {
            // Putt average falls to 0.0 when no hole carries a putt value.
            if(puttCount > 0) card.setPutt((double) puttTotal/puttCount);
            else card.setPutt(0.0);
            // Fairway is a percentage over this card's holes with par above 3, -1 when there is
            // none. GIR below is a plain ratio over the same holes. Example: 7 hits of 14 gives
            // 50.0 here, while 7 GIR of 14 gives 0.5.
            card.setFairway(holeParMoreThan3Count != 0 ? (double) holesHitFairway / holeParMoreThan3Count * 100 : -1.0);
            card.setSandShot(sandShotTotal);
            card.setPenaltyStroke(penaltyTotal);
            if(holeParMoreThan3Count != 0)
                card.setGIR((double) holeGIR/holeParMoreThan3Count);
            else
                card.setGIR(-1.0);

        } else {
            // With no holes counted, fairway, GIR, putt, sand shot and penalty are all -1 to mark
            // them absent.
            card.setFairway(-1.0);
            card.setGIR(-1.0);
            card.setPutt(-1.0);
            card.setSandShot(-1);
            card.setPenaltyStroke(-1);

        }


        return card;
    }
    /**
     * Asks for confirmation, then deletes the pending record on the server. Without a connection
     * this method goes no further; status 1 toasts success, tells listenerEditPending through
     * onDeclineSuccess and closes the screen with a slide, and anything else toasts a generic
     * error.
     */
    void deletePendingScore() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                    .setMessage(getString(R.string.delete_score_dialog_message))
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (GolfHCPCommon.checkConnection(mActivity)) {
                                    DeletePendingScoreTask asyncTask = new DeletePendingScoreTask() {
                                        CustomProgressDialog pDialog;

                                        @Override
                                        protected void onPreExecute() {
                                            try {
                                                // Cancels any earlier spinner before showing a new
                                                // one so only one stays up.
                                                if (pDialog != null) pDialog.cancel();

                                                pDialog = new CustomProgressDialog(mActivity);
                                                pDialog.show();
                                                super.onPreExecute();
                                            } catch (Exception e) {
                                                GolfHCPCommon.handleException(e);
                                            }
                                        }

                                        @Override
                                        protected void onPostExecute(ObjectResult objectResult) {
                                            try {
                                                if (pDialog != null) pDialog.cancel();

                                                if (objectResult != null && objectResult.getStatus() == 1) {
                                                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.delete_successfully), false);
                                                    if(listenerEditPending != null)
                                                        listenerEditPending.onDeclineSuccess(true);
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
                                    // Arguments are client ID, golfer ID and the pending ID as a
                                    // string, the same order PostAsPracticeTask reads.
                                    asyncTask.execute(mPendingScore.getPendingClientID(), mPendingScore.getPendingGolferID(), Integer.toString(mPendingScore.getPendingID()));
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    })
                    .setNegativeButton(getString(com.lany.picker.R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.cancel();
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }

                        }
                    })
                    .create();
            // Taps outside the dialog do not dismiss it, so the user must press a button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Routes a play position to its row: 0-8, 9-17 or 18-26; positions from 27 on get no cell.
     */
    private void createInputHandicapViews(Hole _hole, int index, ScoreCardDetail scorecardDetail) {
        if(index < 9) { // 9 hole before
            createHoleInput9HoleBefore(_hole, index, scorecardDetail);

        } else if(index >= 9 && index < 18) {
            create18HoleInputView( _hole,  index,  scorecardDetail);
        } else if(index >= 18 && index < 27) {
            createHole27InputView( _hole,  index,  scorecardDetail);
        }

    }

    /**
     * Third row: a header cell is added before position 18 and a total cell showing the row's
     * summed par after position 26. Unlike the other two rows, seeding is skipped when the detail
     * is null.
     */
    private void createHole27InputView(Hole _hole, int index, ScoreCardDetail scorecardDetail) {

        if(index == 18){
            titleScorecardView27 = new TitleScorecardView(mActivity);
            titleScorecardView27.setPar("Par");
            titleScorecardView27.setHoldIndex(getString(R.string.hole));
            titleScorecardView27.setGross(getString(R.string.gross_lower));
            titleScorecardView27 .setOver("Over");
            ln27Hold.addView(titleScorecardView27);
        }
        totalPar27 += _hole.getPar();
        HandicapInputControlView handicapInputControlView = new HandicapInputControlView(mActivity);
        // Nine cells share the screen width minus two side margins with integer division, e.g.
        // 1080 px less 2 × 60 px gives 960 / 9 = 106 px per cell.
        int width = (GolfHCPCommon.getScreenWidth(mActivity) - (2* mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_horizontal_40)))/9;

        handicapInputControlView.setWidth(width);
        ln27Hold.addView(handicapInputControlView);
        handicapInputControlView.setSelected(false);
        handicapInputControlView.setPar(""+_hole.getPar());
        handicapInputControlView.setHoldIndex(String.valueOf(_hole.getHoleIndex()));
        handicapInputControlViews.add(handicapInputControlView);
        // Seeds the cell from the pending detail in the current mode: gross mode shows its score,
        // over mode shows score - par using the detail's par, so 5 on a par 4 shows "1".
        if(scorecardDetail!=null) {
            if (!isOver) {
                handicapInputControlView.setOver(false);
                handicapInputControlView.setGross(""+ scorecardDetail.getScore());
            } else {
                handicapInputControlView.setOver(true);
                handicapInputControlView.setOver(""+String.valueOf(scorecardDetail.getScore() - scorecardDetail.getPar()));
            }
        }
        if(index == 26){
            titleScorecardView27Total = new TitleScorecardView(mActivity);
            titleScorecardView27Total.setPar(""+totalPar27);
            titleScorecardView27Total.setHoldIndex("Out");
            titleScorecardView27.setGross("");
            titleScorecardView27 .setOver("");
            ln27Hold.addView(titleScorecardView27Total);
        }

    }

    /**
     * Second row, built like the first: header before position 9, then a total cell labelled "In"
     * with the summed par after position 17.
     */
    private void create18HoleInputView(Hole hole, int index, ScoreCardDetail scorecardDetail) {
        if(index == 9){
            titleScorecardView9After = new TitleScorecardView(mActivity);
            titleScorecardView9After .setPar("Par");
            titleScorecardView9After .setHoldIndex(getString(R.string.hole));
            titleScorecardView9After .setGross(getString(R.string.gross_lower));
            titleScorecardView9After .setOver("Over");
            ln9HoldAfter.addView(titleScorecardView9After);
        }
        totalPar9Afer += hole.getPar();
        HandicapInputControlView handicapInputControlView = new HandicapInputControlView(mActivity);
        int width = (GolfHCPCommon.getScreenWidth(mActivity) - (2* mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_horizontal_40)))/9;
        handicapInputControlView.setWidth(width);
        ln9HoldAfter.addView(handicapInputControlView);
        handicapInputControlView.setSelected(false);
        handicapInputControlView.setPar(""+hole.getPar());
        handicapInputControlView.setHoldIndex(String.valueOf(hole.getHoleIndex()));
        handicapInputControlViews.add(handicapInputControlView);
        if(!isOver) {
            handicapInputControlView.setOver(false);
            handicapInputControlView.setGross(""+ scorecardDetail.getScore());
        }else {
            handicapInputControlView.setOver(true);
            handicapInputControlView.setOver(""+String.valueOf(scorecardDetail.getScore()-scorecardDetail.getPar()));

        }
        if(index == 17){
            titleScorecardView9AfterTotal = new TitleScorecardView(mActivity);
            titleScorecardView9AfterTotal.setPar(""+totalPar9Afer);
            titleScorecardView9AfterTotal.setHoldIndex("In");
            titleScorecardView9AfterTotal.setGross("");
            titleScorecardView9AfterTotal .setOver("");
            ln9HoldAfter.addView(titleScorecardView9AfterTotal);
        }

    }

    /**
     * First row: header before position 0, one cell per hole, and after position 8 a total cell
     * labelled "Out" with the summed par.
     */
    private void createHoleInput9HoleBefore(Hole hole, int index, ScoreCardDetail scorecardDetail) {
        if(index == 0){
            titleScorecardView9Before = new TitleScorecardView(mActivity);
            titleScorecardView9Before .setPar("Par");
            titleScorecardView9Before .setHoldIndex(getString(R.string.hole));
            titleScorecardView9Before .setGross(getString(R.string.gross_lower));
            titleScorecardView9Before .setOver("Over");
            ln9HoldBefore.addView(titleScorecardView9Before);
        }
        totalPar9Before += hole.getPar();
        HandicapInputControlView handicapInputControlView = new HandicapInputControlView(mActivity);
        int width = (GolfHCPCommon.getScreenWidth(mActivity) - 2* mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_horizontal_40))/9;
        handicapInputControlView.setWidth(width);
        ln9HoldBefore.addView(handicapInputControlView);
        handicapInputControlView.setPar(String.valueOf(hole.getPar()));
        handicapInputControlView.setSelected(false);

        if(!isOver) {
            handicapInputControlView.setOver(false);
            handicapInputControlView.setGross(""+ scorecardDetail.getScore());
        }else {
            handicapInputControlView.setOver(true);
            handicapInputControlView.setOver(""+String.valueOf(scorecardDetail.getScore()-scorecardDetail.getPar()));

        }
        handicapInputControlView.setPar(""+hole.getPar());
        handicapInputControlView.setHoldIndex(String.valueOf(hole.getHoleIndex()));
        handicapInputControlViews.add(handicapInputControlView);
        if(index == 8){
            titleScorecardView9Total = new TitleScorecardView(mActivity);
            titleScorecardView9Total.setPar(""+totalPar9Before);
            titleScorecardView9Total .setHoldIndex("Out");
            titleScorecardView9Total.setGross("");
            titleScorecardView9Total.setOver("");
            ln9HoldBefore.addView(titleScorecardView9Total);
        }
    }
    /**
     * Header and total cells of each row; each stays null until its row's first or last position
     * is built, which is why updateTotalScoreCard checks them.
     */
    private TitleScorecardView titleScorecardView9Total;
    private TitleScorecardView titleScorecardView9Before;
    private TitleScorecardView titleScorecardView9After;
    private TitleScorecardView titleScorecardView9AfterTotal;
    private TitleScorecardView titleScorecardView27;
    private TitleScorecardView titleScorecardView27Total;
    /**
     * Choice list last built by showInputScoreDialog and handed to the dialog.
     */
    private List<String> values;



    /* ================================== HELPER FUNCTIONS ================================== */

    /**
     * create jounal scorecard content
     */
    public JournalContent makeJournalContent(ScoreCard card) {
        // Post text starts empty; the pending journal's photo is kept when there was one,
        // otherwise the photo is empty.
        JournalContent journalContent = new JournalContent();
        journalContent.setContent("");
        journalContent.setPhotoContent(mPendingJournalContent != null? mPendingJournalContent.getPhotoContent():"");
        //add JournalScoreCard
        journalContent.setJournalScoreCard(new JournalScoreCard(
                mCourseName,
                card.getOverScore(),
                card.getHandicapIndexBefore() ,
                card.getHandicapIndexAfter(),
                0,
                card.getScoreCardID(),
                card.getTotalGrossScore(),
                card.getHoleNumber(),
                card.isIsTypeScoreCardDetail(),
                card.getPostStatus()));
        return journalContent;
    }

    /**
     * Build the score card and journal, then open the write post screen
     */
    public void postScorecard() {
        // A new list on each call, so posting again does not repeat markers.
        flight = new ArrayList<>();
        //get variable for handle pending scorecard
        int flag = mPendingScore.getPendingID();
        String pendingClientID = mPendingScore.getPendingClientID();
        String pendingGolferID = mPendingScore.getPendingGolferID();
        //create scorecard

        ScoreCard scoreCard  = makeScoreCard(GolfHCPEnum.PostStatusEnum.POST_TO_CLOUD);
        //make journal
        JournalContent journalContent = makeJournalContent(scoreCard);
        // The journal's handicap before is overwritten with the golfer captured during setup.
        journalContent.getJournalScoreCard().setHCPBefore(currentGolfer.getHandicapIndex());
        // The write post screen gets the card, the details makeScoreCard just filled, the journal
        // and the edit flags; this screen is not finished and stays underneath.
        Intent intent = new Intent(mActivity, WritePostActivity.class);
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey", "true");
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard", scoreCard);
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails", (ArrayList<ScoreCardDetail>) mListScoreCardDetails);
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent", journalContent);
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.editScore", true);

        // parse markers
        if(mPendingScore.getMarkers() != null && !mPendingScore.getMarkers().isEmpty()) {
            // Markers are stored as a JSON list of GolferMini; each non-null entry becomes a
            // FlightGolfer holding only the golfer's ID and full name. A missing or empty marker
            // string leaves the flight empty.
            List<GolferMini> markers = gson.fromJson(mPendingScore.getMarkers(), new TypeToken<ArrayList<GolferMini>>(){}.getType());
            if(markers != null && !markers.isEmpty()) {
                for(GolferMini gm : markers) {
                    if(gm != null) {
                        FlightGolfer fg = new FlightGolfer();
                        Golfer golfer = new Golfer();
                        golfer.setGolferID(gm.getGolferID());
                        golfer.setFullName(gm.getFullName());
                        fg.setGolfer(golfer);
                        flight.add(fg);
                    }
                }
            }
        }
        // The IS_EDIT value read during setup is passed on unchanged.
        intent.putExtra("IS_EDIT", type);
        //send for control
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers", (ArrayList<FlightGolfer>) flight);
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingClientID", pendingClientID);
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingGolferID", pendingGolferID);
        // The numeric pending ID goes as a string like the client and golfer IDs.
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingID", Integer.toString(flag));
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);

    }
    /**
     * Listener for select data of handicap value
     */
    private InputScoreCardKeyBoardViewV2.OnChangeKeyBoardStatus onChangeKeyboardStatus = new InputScoreCardKeyBoardViewV2.OnChangeKeyBoardStatus() {
        @Override
        public void onChangeKeyBoardStatusListener(boolean isOverStatus) {
            // Entering over mode sets each cell's over to gross - par before switching its
            // display; leaving it sets gross to over + par. Cells without a value are only
            // switched. Example: gross 6 on par 4 becomes over 2, and switching back gives 6.
            isOver = isOverStatus;
            if (isOver) {

                for(int i=0;i<handicapInputControlViews.size();i++) {
                    if (handicapInputControlViews.get(i).getGross() != null) {
                        int over =handicapInputControlViews.get(i).getGross() - handicapInputControlViews.get(i).getPar();
                        handicapInputControlViews.get(i).setOver(""+over);

                    }
                    handicapInputControlViews.get(i).setOver(isOverStatus);

                }
            } else {
                for(int i=0;i<handicapInputControlViews.size();i++) {
                    if (handicapInputControlViews.get(i).getOver() != null) {
                        int gross = handicapInputControlViews.get(i).getOver() + (handicapInputControlViews.get(i).getPar());
                        handicapInputControlViews.get(i).setGross(""+gross);

                    }
                    handicapInputControlViews.get(i).setOver(isOverStatus);

                }
            }
            // Totals are refreshed after the conversion so the total cells match the new mode.
            calculateAndUpdateScore();
        }
    };

    /**
     * Not save and quit
     */
    private View.OnClickListener onBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();

        }
    };

    /**
     * Post the score card
     */
    private View.OnClickListener lastClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            postScorecard();
        }
    };

    /**
     * Post score card as practice
     */
    public void postScoreCardAsPractice() {
        //create string dialog
        String Title = getString(R.string.post_practice_title_one_player);

        // The title is tinted through an HTML font tag; only OK goes on to postAsPractice.
        new AlertDialog.Builder(mActivity)
                .setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + Title + "</font>"))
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
     * Post this scoreCard for practice
     */
    private void postAsPractice() {
        // Built with the practice status; the card, the details list it fills and the journal go
        // to the task.
        ScoreCard card = makeScoreCard(GolfHCPEnum.PostStatusEnum.MARK_AS_PRACTICE);
        JournalContent jouralContent = makeJournalContent(card);

        // Without a connection only a toast is shown and nothing is sent.
        if (GolfHCPCommon.checkConnection(mActivity)) {
            PostAsPracticeTask task = new PostAsPracticeTask(mActivity, card, mListScoreCardDetails, jouralContent);
            task.execute(mPendingScore.getPendingClientID(), mPendingScore.getPendingGolferID(), Integer.toString(mPendingScore.getPendingID()));
        } else {
            GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
        }
    }

    /**
     * Posts the score card as practice, then deletes the pending score
     */
    private class PostAsPracticeTask extends AsyncTask<String, Void, ObjectResult> {

        /**
         * Spinner shown while the post and delete run; cancelled before a new one is made and when
         * the task ends.
         */
        private ProgressDialog mProgressDialog;
        private ScoreCard score;
        private List<ScoreCardDetail> scoreDetail;
        private JournalContent journalContent;
        /**
         * Keeps the card, details and journal for the background post.
         */
        public PostAsPracticeTask(final Context context, final ScoreCard score, final List<ScoreCardDetail> scoreDetail, final JournalContent data) {
            this.score = score;
            this.scoreDetail = scoreDetail;
            this.journalContent = data;
        }

        @Override
        protected void onPreExecute() {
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
            // params are client ID, golfer ID and pending ID. The pending record is deleted only
            // after the post returns a card ID above 0; a failed post, a null card or an exception
            // leaves result null, which onPostExecute reports as a failure.
            HDCMobileService service = new HDCMobileService();
            ObjectResult result = null;
            try {
                ScoreCardResult returnCard = service.postScoreCard(score, scoreDetail, journalContent);
                if (returnCard != null && returnCard.getScoreCardID() > 0) {
                    // score card post successfully, delete this pending score card
                    result = service.deletePendingScoreByGolferID(Integer.parseInt(params[2]), params[0], params[1]);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(final ObjectResult result) {
            try {
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                // Success requires the delete's status to equal STATUS_OK; the listener is told,
                // the screen closes with a slide and a success toast follows.
                if (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    //handle event post success
                    if(listenerEditPending != null)
                        listenerEditPending.onPostAsPracticeSuccess(true);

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
     * Applies a gross value to the cell whose hole index equals index: stored as is in gross mode,
     * or as value - par when the screen is in over mode.
     */
    public void updateScoreCardInput(int index,int over,boolean isOver){
            try {
                for (HandicapInputControlView handicapInputControlView : handicapInputControlViews) {
                    if (handicapInputControlView.getHoldIndex() == index) {
                        if (!this.isOver) {
                            handicapInputControlView.setGross("" + over);
                        } else {
                            if (this.isOver) {
                                handicapInputControlView.setOver("" + (over - handicapInputControlView.getPar()));
                            }
                        }
                        calculateAndUpdateScore();
                        // The hole index then serves as the next position: in a round starting at
                        // hole 1, updating hole 3 (position 2) selects position 3, the next hole,
                        // and updating hole 9 of 9 wraps to 0.
                        if(index< mNumberOfHole){
                            holdIndexSelect = index;
                        }else{
                            holdIndexSelect = 0;
                        }
                        unSelectAllHold();
                        handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                        // Stops at the first matching cell.
                        break;
                    }
                }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
