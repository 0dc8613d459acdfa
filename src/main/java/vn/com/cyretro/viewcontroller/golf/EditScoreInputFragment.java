/*
 * Lets a golfer edit a pending scorecard hole by hole and then post it, mark it as practice or
 * delete it. Setup reads the pending record and course data from the launching activity's intent
 * and decodes the record's JSON fields with a Gson instance carrying custom Date adapters. It then
 * builds one input view per played hole, in rows of nine, in playing order from the starting hole.
 * Keyboard keys, view taps and updateScoreCardInput all write into the selected view, move the
 * selection on and call calculateAndUpdateScore, which refills the shared row total fields that
 * updateTotalScoreCard displays and makeScoreCard sums. The end-game dialog routes to one of three
 * paths: WritePostActivity for a full post, an AsyncTask that posts as practice and then removes
 * the pending record, or a task that only deletes the record.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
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
import java.util.Date;
import java.util.List;

import vn.com.cyretro.asynctask.DeletePendingScoreTask;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.EndGameDialog;
import vn.com.cyretro.control.HandicapInputControlView;
import vn.com.cyretro.control.InputScoreCardKeyBoardView;
import vn.com.cyretro.control.TitleScorecardView;
import vn.com.cyretro.golfhcp.R;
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
import vn.com.cyretro.util.GolfHCPEnum.EndGameOption;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultStatus;
import vn.com.cyretro.util.GolfHCPEnum.PostStatusEnum;
import vn.com.cyretro.util.GolfHCPEnum.PrivacyEnum;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;

/**
 * Per-hole views, totals and selection are kept as instance state so the fragment's methods share
 * them instead of passing values around. A list position in handicapInputControlViews, listHole
 * and listTeeHole is the playing order, not the hole number.
 */
public class EditScoreInputFragment extends Fragment {
    private InputScoreCardKeyBoardView inputScorecardKeyboard;  //Bàn phím input điểm
    private LinearLayout ln9HoldBefore;     /*Layout chứa View thông tin 9 lỗ trước*/
    private LinearLayout ln9HoldAfter;      /*Layout chứa View thông tin các lỗ từ 9-17*/
    private LinearLayout ln27Hold;          /*Layout chứa View thông tin các lỗ từ 18-26*/
    /**
     * Position i holds the view for the i-th hole played. calculateAndUpdateScore and
     * makeScoreCard read positions 0 to mNumberOfHole - 1, so the list must hold that many views.
     */
    private List<HandicapInputControlView> handicapInputControlViews;   /*Danh sách HoldViews*/
    private TitleScorecardView titleScorecardView9Before;               /*TitleView trước lỗ 9*/
    private TitleScorecardView titleScorecardView9After;                /*TitleView lỗ 9-17*/
    private TitleScorecardView titleScorecardView27;                    /*TitleView lỗ 18-26*/
    private TitleScorecardView titleScorecardView9Total;                /*Total View lỗ trước lỗ 9*/
    private TitleScorecardView titleScorecardView9AfterTotal;           /*TotalView lỗ 9-17*/
    private TitleScorecardView titleScorecardView27Total;               /*TotalView lỗ 18-26*/

    private Golfer currentGolfer;


    private GolfHCPCache mCache;
    private FragmentActivity mActivity;
    /**
     * True while the keyboard is in over mode. It starts false and is changed only by
     * onChangeKeyboardStatus, which is attached after the views are built, so views made during
     * setup begin in gross mode. updateScoreCardInput reads it to choose between writing gross or
     * over.
     */
    private boolean isOver;
    /**
     * Details decoded from the pending record's JSON. Entry i fills the view at list position i
     * during setup, so the list needs at least mNumberOfHole entries.
     */
    private List<ScoreCardDetail> mScoreCardDetail;
    int totalOver9Before = 0;       /*Tổng trong 9 lỗ trước*/
    int totalOver9After = 0;        /*Tổng trong 9 lỗ 9-17*/
    int totalOver27 = 0;            /*Tổng trong 9 lỗ 18-26*/
    int totalGross9Before = 0;      /*Tổng gronss trong 9 lỗ trước*/
    int totalGross9After = 0;       /*Tổng gross trong 9 lỗ 9-17*/
    int totalGross27 = 0;           /*Tổng gross trong 9 lỗ 18-26*/
    int totalPar27 = 0;             /*Tổng par trong 9 lỗ 18-26*/
    int totalPar9Afer = 0;          /*Tổng par trong 9 lỗ sau*/
    int totalPar9Before = 0;        /*Tổng par trong 9 lỗ trước*/
    private int mTotal = 0;              /*Tổng gross của sân golf chơi*/
    private int mTotalOver = 0;          /*Tổng over của sân golf chơi*/
    private List<Hole> listHole;         /*Danh sách holo trong sân golf của sân đang chọn chơi*/
    /**
     * Tee data for the chosen tee, aligned by position with listHole; makeScoreCard reads both
     * lists at the same index.
     */
    private List<TeeHole> listTeeHole;
    /**
     * List position of the view that receives the next key. Every path that moves it wraps to 0
     * after the last view, which keeps it inside the list.
     */
    int holdIndexSelect = 0;             /*Hold đang được chọn*/
    private boolean mStartAfter9;                                   /*Flag xác định chơi từ lỗ thứ bao nhiêu*/
    /**
     * Rebuilt on every makeScoreCard call. postScorecard and postAsPractice read it right after
     * that call, so the details sent match the scorecard just built.
     */
    private List<ScoreCardDetail> mListScoreCardDetails;
    private Date mPlayDate;
    private int mStartIndex;        /* Index lỗ đầu, số thứ  tự từ 1*/
    private int mNumberOfHole;      /* Số lỗ chơi*/
    private PlayGolfData mPlayGolfData;
    private CourseTee mTee;
    private int mCourseId;
    private PendingScoreCard mPendingScore;
    protected View mRootview;
    /**
     * Value of the launching intent's IS_EDIT extra, default 0, passed on unchanged to
     * WritePostActivity.
     */
    private int type;
    // gson builder
    private Gson gson;
    /**
     * Journal content decoded from the pending record; makeJournalContent reuses only its photo
     * content.
     */
    private JournalContent mPendingJournalContent;
    /**
     * Count of holes with par above 3 across every hole of the play data, not just the holes
     * played.
     */
    private int mHoleParMoreThan3;
    /**
     * Static, so it is shared by every instance and is set from outside this class; each use
     * checks it for null first.
     */
    public static EditPendingScoreActivity.IEditPendingScore listenerEditPending;
    /**
     * Rebuilt in postScorecard from the pending record's markers and handed to WritePostActivity.
     */
    private List<FlightGolfer> flight;
    private String mCourseName;
    /**
     * Chuyển đổi bàn phím giữa chế độ nhập gross và over
     * Sau đó cập nhập lại điểm
     */
    private InputScoreCardKeyBoardView.OnChangeKeyBoardStatus onChangeKeyboardStatus = new InputScoreCardKeyBoardView.OnChangeKeyBoardStatus() {
        @Override
        public void onChangeKeyBoardStatusListener(boolean over) {
            // isOver is stored first so that later updateScoreCardInput calls already use the new
            // mode.
            isOver = over;
            // Each view's value is converted with that view's par before the view switches mode,
            // so the number shown fits the new mode: par 4 with gross 6 becomes over 2, and par 3
            // with over -1 becomes gross 2. Views with no value are only switched.
            if (over) {
                for (int i = 0; i < handicapInputControlViews.size(); i++) {
                    if (handicapInputControlViews.get(i).getGross() != null) {
                        int iover = handicapInputControlViews.get(i).getGross() - handicapInputControlViews.get(i).getPar();
                        handicapInputControlViews.get(i).setOver("" + iover);
                    }
                    handicapInputControlViews.get(i).setOver(over);
                }
            } else {
                for (int i = 0; i < handicapInputControlViews.size(); i++) {
                    if (handicapInputControlViews.get(i).getOver() != null) {
                        int gross = handicapInputControlViews.get(i).getOver() + handicapInputControlViews.get(i).getPar();
                        handicapInputControlViews.get(i).setGross("" + gross);
                    }
                    handicapInputControlViews.get(i).setOver(over);
                }
            }
            // Totals are recomputed after the switch so the total views show the figure for the
            // new mode.
            calculateAndUpdateScore();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and set up only once per fragment instance, and later calls
        // reuse it. A reused view is detached from its old parent first, because Android throws
        // when a view that already has a parent is added to another container.
        if (mRootview == null) {
            mRootview = inflater.inflate(getFragmentID(), container, false);

            try {
                // Any setup failure, such as a missing intent extra, goes to handleException and
                // the partly built view is still returned.
                fragmentGettingStarted(mRootview);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        } else {
            ViewGroup parent = (ViewGroup) mRootview.getParent();
            if (parent != null) {
                parent.removeView(mRootview);
            }
        }
        return mRootview;
    }


    /**
     * Setup runs in a required order: look up the layouts, decode the pending record, build one
     * input view per hole, attach the selection and key listeners, then compute the first totals.
     * setSelectHold and calculateAndUpdateScore both expect the views to exist already.
     */
    public void fragmentGettingStarted(View view) {

        ln9HoldBefore = view.findViewById(R.id.ln9HoldBefore);
        ln9HoldAfter = view.findViewById(R.id.ln9HoldAfter);
        ln27Hold = view.findViewById(R.id.ln27HoldAfter);
        inputScorecardKeyboard = view.findViewById(R.id.inputScorecardKeyboard);
        mActivity = getActivity();
        mListScoreCardDetails = new ArrayList<>();
        listTeeHole = new ArrayList<>();
        listHole = new ArrayList<>();
        handicapInputControlViews = new ArrayList<>();
        listTeeHole = new ArrayList<>();

        // The cached golfer supplies the handicap index that postScorecard puts into the journal
        // summary.
        mCache = GolfHCPCache.getInstance();
        mCache.getPreferences_Golfer().getAppLanguage();
        currentGolfer = mCache.getPreferences_Golfer();

        // Init gson builder
        gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context)
                    throws JsonParseException {
                // Strings containing "Date" go through the Unix timestamp helper, and strings with
                // AM or PM go through the "MMM dd, yyyy hh:mm:ss aaa" pattern. Any other form, or
                // a parse error, gives a null date instead of failing the whole parse.
                String strDate = json.getAsJsonPrimitive().getAsString();
                try {
                    if (strDate.contains("Date")) {
                        return GolfHCPDateHelper.getDateFromUnixTimestamp(strDate);
                    } else {
                        if (strDate.contains("AM") || strDate.contains("PM")) {
                            return GolfHCPDateHelper.stringToDate(strDate, "MMM dd, yyyy hh:mm:ss aaa");
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
                return null;
            }
        }).registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
            @Override
            public JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
                // Dates are written as ISO 8601 strings through the helper, and a null date
                // becomes a null element.
                return date == null ? null : new JsonPrimitive(GolfHCPDateHelper.dateToISO8601(date));
            }
        }).create();

        // The pending record must be present. Its scoreCardDetails, scoreCard and journalContent
        // fields are JSON strings decoded right away with the Gson built above, so any Date fields
        // inside them pass through the custom deserializer.
        mPendingScore = (PendingScoreCard) mActivity.getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.EditPendingScoreActivity.pendingScore");
        mScoreCardDetail = gson.fromJson(mPendingScore.getScoreCardDetails(), new TypeToken<ArrayList<ScoreCardDetail>>() {
        }.getType());
        mScoreCard = gson.fromJson(mPendingScore.getScoreCard(), ScoreCard.class);
        mPendingJournalContent = gson.fromJson(mPendingScore.getJournalContent(), JournalContent.class);
        mPlayDate = (Date) mActivity.getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate");
        // Set play date = today
        if (mPlayDate == null) {
            mPlayDate = new Date();
        }
        type = mActivity.getIntent().getIntExtra("IS_EDIT", 0);
        // The starting hole is 1-based and defaults to 1, and the hole count defaults to 9.
        // Together they drive positionToIndex and the number of views built.
        mStartIndex = mActivity.getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole", 1);
        mNumberOfHole = mActivity.getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 9);
        mPlayGolfData = (PlayGolfData) mActivity.getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData");
        //Đếm số lỗ có par lớn hơn 3

        mHoleParMoreThan3 = 0;
        for (Hole hole : mPlayGolfData.getListHole()) {
            if (hole.getPar() > 3) {
                mHoleParMoreThan3++;
            }
        }

        // The chosen tee is used to look up each hole's tee data here and, in makeScoreCard, for
        // the scorecard's tee ID, name and color.
        mTee = (CourseTee) mActivity.getIntent().getSerializableExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee");
        // Course ID defaults to -1 and is copied into the scorecard; the course name goes into
        // both the scorecard and the journal summary.
        mCourseId = mActivity.getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", -1);
        mCourseName = mActivity.getIntent().getStringExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName");
        // For each list position the hole number is positionToIndex(position) + 1, shifted by 9
        // more when mStartAfter9 is set. With starting hole 10 of 18, position 0 gets hole 10 and
        // position 9 wraps to hole 1. The hole, its tee data and its view are appended in the same
        // step, which keeps listHole, listTeeHole and handicapInputControlViews aligned.
        for (int index = 0; index < mNumberOfHole; index++) {
            if (mPlayGolfData != null) {
                Hole hole;
                if (!mStartAfter9) {
                    hole = mPlayGolfData.getHoleByIndex(positionToIndex(index) + 1);

                } else {
                    hole = mPlayGolfData.getHoleByIndex(positionToIndex(index) + 1 + 9);
                }
                listHole.add(hole);
                TeeHole teeHole = mPlayGolfData.getTeeHole(mTee, hole.getHoleID());
                listTeeHole.add(teeHole);

                // The stored detail at the same list position, not at the hole number, supplies
                // the score shown in this view.
                createInputHandicapViews(hole, index, mScoreCardDetail.get(index));
            }
        }

        // The end-game dialog acts only on RESULT_OK; the chosen option then picks practice
        // posting, deletion or full posting, and any other result does nothing.
        view.findViewById(R.id.btn_end_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final EndGameDialog endGameDialog = new EndGameDialog();
                    endGameDialog.setResult(new EndGameDialog.IResult() {
                        @Override
                        public void onResult(int resultCode) {
                            if (resultCode == Activity.RESULT_OK) {
                                EndGameOption option = endGameDialog.getChosenOption();
                                if (option == EndGameOption.MARK_AS_PRACTICE) {
                                    postScoreCardAsPractice();
                                } else if (option == EndGameOption.DELETE_THIS_SCORE) {
                                    deletePendingScore();
                                } else if (option == EndGameOption.POST_SCORECARD) {
                                    postScorecard();
                                }
                            }
                        }
                    });
                    endGameDialog.show(mActivity.getSupportFragmentManager(), "DialogEndGame");
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        // Called once every view exists, so the first view can be selected and each view gets its
        // listeners.
        setSelectHold();
        /*Set xự kiện click vào item bàn phím bên dưới*/
        inputScorecardKeyboard.setOnKeyClickListener(new InputScoreCardKeyBoardView.OnKeyClickListener() {
            @Override
            public void onKeyClickListener(View v) {
                try {
                    // Key tags are numeric strings. Tags 100 and 200 switch the keyboard through
                    // setGrossKeyBoardGreateTen and setGrossKeyBoardLessTen, and any other tag is
                    // the value entered. A non-numeric tag makes Integer.valueOf throw, which goes
                    // to handleException.
                    int gpi33Status = Integer.valueOf((String) v.getTag());
                    switch (gpi33Status) {
                        case 100:
                            inputScorecardKeyboard.setGrossKeyBoardGreateTen();
                            break;
                        case 200:
                            inputScorecardKeyboard.setGrossKeyBoardLessTen();
                            break;
                        default:
                            // Value keys do nothing when no views were built.
                            if (!handicapInputControlViews.isEmpty()) {
                                HandicapInputControlView holdHandicapInputControlView = handicapInputControlViews.get(holdIndexSelect);
                                // The tag is stored as gross or over according to the selected
                                // view's own mode.
                                if (!holdHandicapInputControlView.isOver()) {
                                    holdHandicapInputControlView.setGross((String) v.getTag());
                                } else {
                                    holdHandicapInputControlView.setOver((String) v.getTag());
                                }
                                // Selection then moves one position on and wraps from the last to
                                // 0: with 18 views, entering a value at position 17 selects
                                // position 0. Totals are recomputed after every entry.
                                if (handicapInputControlViews.size() - 1 > holdIndexSelect) {
                                    unSelectAllHold();
                                    holdIndexSelect++;
                                    handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                                } else {
                                    if (handicapInputControlViews.size() - 1 == holdIndexSelect) {
                                        unSelectAllHold();
                                        holdIndexSelect = 0;
                                        handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                                    }
                                }
                                calculateAndUpdateScore();
                            }
                            break;
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

        });


        // The mode listener is attached only now, after the views are built, so isOver cannot
        // change while setup is creating them.
        inputScorecardKeyboard.setGrossKeyBoardLessTen();
        inputScorecardKeyboard.setOnChangeKeyBoardStatus(onChangeKeyboardStatus);
        // Fills the totals from the scores loaded into the views, so they show before any key is
        // pressed.
        calculateAndUpdateScore();
    }


    /**
     * Maps a list position to a 0-based hole offset by rotating from the starting hole: with
     * mStartIndex 10 and 18 holes, position 0 gives 9, position 8 gives 17 and position 9 gives 0.
     * The modulus keeps the result below mNumberOfHole, and callers add 1 to get a hole number.
     */
    private int positionToIndex(int index) {
        return (mStartIndex - 1 + index) % mNumberOfHole;
    }

    /**
     * Bỏ chọn tấc cả các hole
     */
    private void unSelectAllHold() {
        for (HandicapInputControlView holdView : handicapInputControlViews) {
            holdView.setSelected(false);
        }
    }

    /**
     * Chọn lỗ đầu tiên,
     * Và bắt sự kiện chọn View
     */
    private void setSelectHold() {
        // Does nothing when no views were built, so an empty list never reaches get(0).
        if (!handicapInputControlViews.isEmpty()) {
            // The view at list position 0, which shows the starting hole, is selected first.
            holdIndexSelect = 0;
            handicapInputControlViews.get(holdIndexSelect).setSelected(true);
            for (final HandicapInputControlView handicapInputControlView : handicapInputControlViews) {
                handicapInputControlView.setOnSelectHoldListener(new HandicapInputControlView.OnSelectHoldListener() {
                    @Override
                    public void onSelectHolderListener(int index) {
                        // Clearing every view before marking the tapped one keeps at most one view
                        // selected. holdIndexSelect takes the index the view reports, and the key
                        // handler then uses it as a list position. The keyboard is shown again if
                        // it was hidden.
                        unSelectAllHold();
                        handicapInputControlView.setSelected(true);
                        holdIndexSelect = index;
                        if (inputScorecardKeyboard.getVisibility() != View.VISIBLE) {
                            inputScorecardKeyboard.setVisibility(View.VISIBLE);
                        }
                    }
                });
                handicapInputControlView.setOnUpdateKeyBoard(new HandicapInputControlView.OnUpdateKeyBoard() {
                    @Override
                    public void onUpdateKeyBoard() {
                        // Only refreshes the total display from the current sums;
                        // calculateAndUpdateScore is the step that recomputes them.
                        updateTotalScoreCard();
                        // Disable keys if Hole is par3
                        if (handicapInputControlView.getPar() == 3) {
                            inputScorecardKeyboard.setEableKeyCode(false);
                        } else {
                            inputScorecardKeyboard.setEableKeyCode(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Cập nhập và tính tổng lại thông tin Gross, Over
     * Sau khi click vào một Item bàn phím
     */
    private void calculateAndUpdateScore() {
        // Only the gross and over sums are reset. The par sums are built once while the views are
        // created and are not touched here.
        totalOver9Before = 0;
        totalGross9Before = 0;
        totalOver9After = 0;
        totalGross9After = 0;
        totalOver27 = 0;
        totalGross27 = 0;
        // Reads one view per played hole, so the view list must hold at least mNumberOfHole
        // entries. A gross value gives over = gross - par; an over value is read second, wins, and
        // gives gross = par + over, so par 4 with over 2 counts as gross 6. A hole with neither
        // value adds 0 to both sums.
        for (int i = 0; i < mNumberOfHole; i++) {
            int iGross = 0;
            int iOver = 0;


            if (handicapInputControlViews.get(i).getGross() != null) {
                iGross = handicapInputControlViews.get(i).getGross();
                iOver = iGross - handicapInputControlViews.get(i).getPar();
            }
            if (handicapInputControlViews.get(i).getOver() != null) {
                iOver = handicapInputControlViews.get(i).getOver();
                iGross = handicapInputControlViews.get(i).getPar() + iOver;
            }
            calculateTotalGrossAndOver(i, iGross, iOver);
        }
        updateTotalScoreCard();


    }

    /**
     * Update giá trị gross và over đang chọn hiển thị phần scorecardTitle
     */
    private void updateTotalScoreCard() {
        // Check if selected over key
        if (!handicapInputControlViews.get(0).isOver()) {
            // The first view's mode stands for all views, because the mode listener switches every
            // view together; this read needs at least one view. Total and header views exist only
            // for rows that were built, hence the null checks.
            if (titleScorecardView9Total != null) {
                titleScorecardView9Total.setGross(totalGross9Before + "");
            }
            if (titleScorecardView9AfterTotal != null) {
                titleScorecardView9AfterTotal.setGross(totalGross9After + "");
            }
            if (titleScorecardView27Total != null) {
                titleScorecardView27Total.setGross(totalGross27 + "");
            }
            // The headers get the literal Gross or Over label to match the current mode, while
            // setup gave them the localized gross string.
            if (titleScorecardView9After != null) {
                titleScorecardView9After.setGross("Gross");

            }
            if (titleScorecardView9Before != null) {
                titleScorecardView9Before.setGross("Gross");
            }
            if (titleScorecardView27 != null) {
                titleScorecardView27.setGross("Gross");
            }
        } else {
            if (titleScorecardView9Total != null) {
                // Over totals carry an explicit plus sign when positive, so 3 shows as +3, while 0
                // and -2 show as 0 and -2.
                titleScorecardView9Total.setOver(totalOver9Before > 0 ? "+" + totalOver9Before : totalOver9Before + "");
            }
            if (titleScorecardView9AfterTotal != null) {
                titleScorecardView9AfterTotal.setOver(totalOver9After > 0 ? "+" + totalOver9After : totalOver9After + "");
            }
            if (titleScorecardView27Total != null) {
                titleScorecardView27Total.setOver(totalOver27 > 0 ? "+" + totalOver27 : totalOver27 + "");
            }
            if (titleScorecardView9After != null) {
                titleScorecardView9After.setOver("Over");
            }
            if (titleScorecardView9Before != null) {
                titleScorecardView9Before.setOver("Over");
            }
            if (titleScorecardView27 != null) {
                titleScorecardView27.setOver("Over");
            }
        }
    }

    /**
     * Tổng over,gross
     *
     * @param i
     * @param iGross
     * @param iOver
     */
    private void calculateTotalGrossAndOver(int i, int iGross, int iOver) {
        // Buckets by list position, not hole number: positions 0-8 go to the first row, 9-17 to
        // the second and every later one to the third, matching the rows built in
        // createInputHandicapViews.
        if (i < 9) {
            totalGross9Before = totalGross9Before + iGross;
            totalOver9Before = totalOver9Before + iOver;
        } else if (i >= 9 && i < 18) {
            totalGross9After = totalGross9After + iGross;
            totalOver9After = totalOver9After + iOver;
        } else {
            totalGross27 = totalGross27 + iGross;
            totalOver27 = totalOver27 + iOver;
        }

    }

    /**
     * Make Score Card Postion Detail
     *
     * @param teeHole
     * @param hole
     * @param grossToPost
     * @return
     */

    public ScoreCardDetail makeScoreCardDetail(TeeHole teeHole, Hole hole, int grossToPost) {
        // Builds one detail from the tee hole distance, the hole's HDCP, index and par, the cached
        // golfer's full name, the current time and the gross to post; the remaining arguments are
        // passed as -1 or null.
        return new ScoreCardDetail(-1, null, teeHole
                .getDistance(), -1, -1, hole.getHDCP(), hole.getHoleIndex(),
                GolfHCPCache.getInstance().getPreferences_Golfer().getFullName(), new Date(), hole.getPar(), -1, -1, -1, grossToPost);
    }

    /**
     * Decoded from the pending record during setup; makeScoreCard builds a fresh ScoreCard instead
     * of reading this one.
     */
    private ScoreCard mScoreCard;

    /**
     * Make Score Card
     *
     * @param postStatus
     * @return
     */
    private ScoreCard makeScoreCard(PostStatusEnum postStatus) {
        // Replacing the list here keeps mListScoreCardDetails matched to the most recent
        // scorecard. Gross and over totals come from the fields last filled by
        // calculateAndUpdateScore, not from the details.
        mListScoreCardDetails = new ArrayList<>();
        double putt = 0;
        int puttHoleNumber = 0;
        int fairwayHit = 0;
        int sandShot = 0;
        int penaltyStroke = 0;
        int scoreCardDetailhole = 0;
        int holeNoPar3 = 0;
        int GIR = 0;
        int girHoleNumber = 0;

        // Statistics skip detail fields holding -1: putts, sand shots and penalty strokes are
        // summed only where set, and a detail counts as a fairway hit only when its fairway equals
        // the HIT value.
        for (int index = 0; index < mNumberOfHole; index++) {
            ScoreCardDetail scoreCardDetail = makeScoreCardDetail(listTeeHole.get(index), listHole.get(index), handicapInputControlViews.get(index).getGrossToPost());
            mListScoreCardDetails.add(scoreCardDetail);
            if (scoreCardDetail != null) {
                scoreCardDetailhole++;
                if (scoreCardDetail.getFairway() == GolfHCPEnum.FairwayEnum.HIT.getValue()) {
                    fairwayHit++;
                }
                if (scoreCardDetail.getPutt() != -1) {
                    putt += scoreCardDetail.getPutt();
                    puttHoleNumber++;
                }
                if (scoreCardDetail.getSandShot() != -1) {
                    sandShot += scoreCardDetail.getSandShot();
                }
                if (scoreCardDetail.getPenaltyStroke() != -1) {
                    penaltyStroke += scoreCardDetail.getPenaltyStroke();
                }
                if (scoreCardDetail.getPar() > 3) {
                    // A hole counts as a green in regulation when strokes before putting are at
                    // most par minus 2. Par 5 with score 5 and 2 putts gives 3, which counts; with
                    // 1 putt it gives 4 and does not. Par-3 holes never enter this count or
                    // holeNoPar3.
                    if (scoreCardDetail.getPutt() != -1) {
                        int scoreCardPutt = scoreCardDetail.getScore() - scoreCardDetail.getPutt();
                        if (scoreCardPutt <= (scoreCardDetail.getPar() - 2)) {
                            GIR++;
                        }
                        girHoleNumber++;
                    }
                    holeNoPar3++;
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
        // Every scorecard built here gets the Only Me privacy level, and the post status passed in
        // by the caller.
        scoreCard.setPrivacyLevel(PrivacyEnum.Privacy_OnlyMe.getValue());
        scoreCard.setPostStatus(postStatus.getValue());
        // mTotal and mTotalOver also stay on the fragment as the sums of the three row totals.
        mTotal = totalGross9Before + totalGross9After + totalGross27;
        mTotalOver = totalOver9Before + totalOver9After + totalOver27;
        scoreCard.setTotalGrossScore(mTotal);
        scoreCard.setOverScore(mTotalOver);
        scoreCard.setIsTypeScoreCardDetail(true);
        scoreCard.setCourseNameEN(mCourseName);
        /*Set lại HCP*/
        scoreCard.setHandicapIndexBefore(mCache.getPreferences_Golfer().getHandicapIndex());
        if (scoreCardDetailhole != 0) {
            if (puttHoleNumber > 0) {
                // Putt is an average over holes with putts recorded: putts of 2, 2 and 1 on three
                // holes give 5 / 3, about 1.67. With no such hole it is 0 rather than -1.
                scoreCard.setPutt(putt / puttHoleNumber);
            } else {
                scoreCard.setPutt(0);
            }
            // Fairway is a percentage over holeNoPar3, the played holes with par above 3, so 7
            // hits over 14 holes gives 50.0. It is -1 when no such hole was played.
            scoreCard.setFairway(holeNoPar3 != 0 ? (fairwayHit * 1.0 / holeNoPar3) * 100 : -1);
            scoreCard.setSandShot(sandShot);
            scoreCard.setPenaltyStroke(penaltyStroke);
            if (girHoleNumber != 0) {
                // GIR is stored as a fraction from 0 to 1, so 3 of 12 gives 0.25, while fairway is
                // a percentage. -1 means no hole with par above 3 had putts recorded.
                scoreCard.setGIR(GIR * 1.0 / girHoleNumber);
            } else {
                scoreCard.setGIR(-1);
            }
        } else {
            // When the loop counted no detail, every statistic is set to -1.
            scoreCard.setFairway(-1);
            scoreCard.setGIR(-1);
            scoreCard.setPutt(-1);
            scoreCard.setSandShot(-1);
            scoreCard.setPenaltyStroke(-1);
        }

        return scoreCard;

    }

    /**
     * Delete Pending Scorecard
     */
    void deletePendingScore() {
        try {
            // Deletion asks for confirmation first. Touching outside the dialog does not close it,
            // so the golfer must pick OK or cancel.
            AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                    .setMessage(getString(R.string.delete_score_dialog_message))
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {

                                // Without a connection no task starts and the dialog just closes.
                                if (GolfHCPCommon.checkConnection(mActivity)) {
                                    // The task takes the pending client ID, golfer ID and pending
                                    // ID as a string, in that order. A progress dialog is shown
                                    // before it runs and cancelled when the result arrives.
                                    new DeletePendingScoreTask() {
                                        CustomProgressDialog pDialog;

                                        @Override
                                        protected void onPreExecute() {
                                            try {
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
                                        protected void onPostExecute(
                                                ObjectResult result) {
                                            try {
                                                if (pDialog != null) {
                                                    pDialog.cancel();
                                                }
                                                // Success means a non-null result with status 1. The
                                                // static listener is then told through
                                                // onDeclineSuccess(true) and the activity closes
                                                // with a slide transition. Any other result, or an
                                                // exception while handling it, shows a failure toast
                                                // and keeps the screen open.
                                                if (result != null
                                                        && result.getStatus() == 1) {
                                                    GolfHCPCommon
                                                            .showCustomToast(
                                                                    mActivity,
                                                                    getString(R.string.delete_successfully),
                                                                    false);
                                                    if (listenerEditPending != null) {
                                                        listenerEditPending.onDeclineSuccess(true);
                                                    }
                                                    mActivity.finish();
                                                    mActivity
                                                            .overridePendingTransition(
                                                                    R.anim.slide_in_left,
                                                                    R.anim.slide_out_right);

                                                } else {
                                                    GolfHCPCommon
                                                            .showCustomToast(
                                                                    mActivity,
                                                                    getString(R.string.something_went_wrong),
                                                                    true);
                                                }
                                            } catch (Exception e) {
                                                GolfHCPCommon.handleException(e);
                                                GolfHCPCommon.showCustomToast(
                                                        mActivity,
                                                        getString(R.string.something_went_wrong),
                                                        true);
                                            }
                                        }
                                    }.execute(mPendingScore.getPendingClientID(), mPendingScore.getPendingGolferID(), Integer.toString(mPendingScore.getPendingID()));

                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    })
                    .setNegativeButton(getString(com.lany.picker.R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        dialog.cancel();
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            }).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Tạo view tương ứng với từng loại lỗ
     *
     * @param hole
     * @param i
     * @param scoreCardDetail
     */
    private void createInputHandicapViews(Hole hole, int i, ScoreCardDetail scoreCardDetail) {
        // The list position picks the row: 0-8, 9-17 or 18-26. A position of 27 or more gets no
        // view.
        if (i < 9) {
            createHoleInput9HoleBefore(hole, i, scoreCardDetail);
        } else if (i >= 9 && i < 18) {
            create18HoleInputView(hole, i, scoreCardDetail);
        } else if (i >= 18 && i < 27) {
            createHole27InputView(hole, i, scoreCardDetail);
        }
    }

    /**
     * Tạo view 9 lỗ cuối 18-26
     *
     * @param hole
     * @param i
     * @param scoreCardDetail
     */
    private void createHole27InputView(Hole hole, int i, ScoreCardDetail scoreCardDetail) {
        // Each row builder adds a header view before the row's first position, 18 here, then one
        // input view per call, and a total view after the row's last position, 26 here. A row that
        // ends before its last position never gets a total view, which is why the total fields may
        // stay null.
        HandicapInputControlView holdScoreCardView;
        if (i == 18) {
            titleScorecardView27 = new TitleScorecardView(getContext());
            titleScorecardView27.setPar("Par");
            titleScorecardView27.setHoldIndex(getString(R.string.hole));
            titleScorecardView27.setGross(getString(R.string.gross_lower));
            titleScorecardView27.setOver("Over");
            ln27Hold.addView(titleScorecardView27);
        }
        // The row's par sum grows as views are added, so the total view made at the last position
        // shows the full par of the row.
        totalPar27 = totalPar27 + hole.getPar();

        holdScoreCardView = new HandicapInputControlView(getContext());
        // Each input view gets one ninth of the screen width left after the margin on both sides,
        // with integer division: a 1080 px screen with 60 px margins gives 960 / 9 = 106 px.
        int width = GolfHCPCommon.getScreenWidth(getActivity())
                - getActivity().getResources()
                .getDimensionPixelOffset(R.dimen.azstack_margin_horizontal_40)
                * 2;
        holdScoreCardView.setWidth(width / 9);
        ln27Hold.addView(holdScoreCardView);
        holdScoreCardView.setSelected(false);
        holdScoreCardView.setPar(hole.getPar() + "");
        holdScoreCardView.setHoldIndex(String.valueOf(hole.getHoleIndex()));
        handicapInputControlViews.add(holdScoreCardView);
        if (scoreCardDetail != null) {
            // isOver is still false during setup, so the stored score shows as gross. In over mode
            // it would show as score minus the detail's par, so 5 on a par 4 shows 1. A null
            // detail leaves the view without a value.
            if (!isOver) {
                holdScoreCardView.setOver(false);
                holdScoreCardView.setGross("" + scoreCardDetail.getScore());
            } else {
                holdScoreCardView.setOver(true);
                holdScoreCardView.setOver("" + String.valueOf((scoreCardDetail.getScore() - scoreCardDetail.getPar())));
            }
        }

        if (i == 26) {
            titleScorecardView27Total = new TitleScorecardView(getContext());
            titleScorecardView27Total.setPar("" + totalPar27);
            // The third row's total is labelled Out, like the first row's, while the second row's
            // is labelled In.
            titleScorecardView27Total.setHoldIndex("Out");
            titleScorecardView27Total.setGross("");
            titleScorecardView27Total.setOver("");
            ln27Hold.addView(titleScorecardView27Total);

        }


    }

    /**
     * Tạo View 9 lỗ 9-17
     *
     * @param hole
     * @param i
     * @param scoreCardDetail
     */
    private void create18HoleInputView(Hole hole, int i, ScoreCardDetail scoreCardDetail) {
        HandicapInputControlView holdScoreCardView;
        // Same layout as the third row, built into ln9HoldAfter for positions 9 to 17, with the
        // header at 9 and the total at 17.
        if (i == 9) {
            titleScorecardView9After = new TitleScorecardView(getContext());
            titleScorecardView9After.setPar("Par");
            titleScorecardView9After.setHoldIndex(getString(R.string.hole));
            titleScorecardView9After.setGross(getString(R.string.gross_lower));
            titleScorecardView9After.setOver("Over");


            ln9HoldAfter.addView(titleScorecardView9After);
        }
        totalPar9Afer = totalPar9Afer + hole.getPar();
        holdScoreCardView = new HandicapInputControlView(getContext());
        int width = GolfHCPCommon.getScreenWidth(getActivity())
                - getActivity().getResources()
                .getDimensionPixelOffset(R.dimen.azstack_margin_horizontal_40)
                * 2;
        holdScoreCardView.setWidth(width / 9);
        ln9HoldAfter.addView(holdScoreCardView);
        holdScoreCardView.setSelected(false);
        holdScoreCardView.setPar(hole.getPar() + "");
        holdScoreCardView.setHoldIndex(String.valueOf(hole.getHoleIndex()));
        handicapInputControlViews.add(holdScoreCardView);
        if (!isOver) {
            holdScoreCardView.setOver(false);
            holdScoreCardView.setGross("" + scoreCardDetail.getScore());
        } else {
            holdScoreCardView.setOver(true);
            holdScoreCardView.setOver("" + String.valueOf((scoreCardDetail.getScore() - scoreCardDetail.getPar())));
        }


        if (i == 17) {

            titleScorecardView9AfterTotal = new TitleScorecardView(getContext());
            titleScorecardView9AfterTotal.setPar("" + totalPar9Afer);
            titleScorecardView9AfterTotal.setHoldIndex("In");
            titleScorecardView9AfterTotal.setGross("");
            titleScorecardView9AfterTotal.setOver("");
            ln9HoldAfter.addView(titleScorecardView9AfterTotal);


        }
    }

    /**
     * Tạo view 9 lỗ đầu 0-8
     *
     * @param hole
     * @param i
     * @param scoreCardDetail
     */
    private void createHoleInput9HoleBefore(Hole hole, int i, ScoreCardDetail scoreCardDetail) {
        HandicapInputControlView holdScoreCardView;
        // Position 0 always builds the first row's header, so any game with at least one hole has
        // titleScorecardView9Before.
        if (i == 0) {
            titleScorecardView9Before = new TitleScorecardView(getContext());
            titleScorecardView9Before.setPar("Par");
            titleScorecardView9Before.setHoldIndex(getString(R.string.hole));
            titleScorecardView9Before.setGross(getString(R.string.gross_lower));
            titleScorecardView9Before.setOver("Over");

            ln9HoldBefore.addView(titleScorecardView9Before);
        }

        totalPar9Before = totalPar9Before + hole.getPar();
        holdScoreCardView = new HandicapInputControlView(getContext());

        int width = GolfHCPCommon.getScreenWidth(getActivity())
                - getActivity().getResources()
                .getDimensionPixelOffset(R.dimen.azstack_margin_horizontal_40)
                * 2;
        holdScoreCardView.setWidth(width / 9);
        ln9HoldBefore.addView(holdScoreCardView);
        holdScoreCardView.setSelected(false);
        // The over value uses the par stored in the detail rather than the hole's par.
        if (!isOver) {
            holdScoreCardView.setOver(false);
            holdScoreCardView.setGross("" + scoreCardDetail.getScore());
        } else {
            holdScoreCardView.setOver(true);
            holdScoreCardView.setOver("" + String.valueOf((scoreCardDetail.getScore() - scoreCardDetail.getPar())));
        }


        holdScoreCardView.setPar(hole.getPar() + "");
        holdScoreCardView.setHoldIndex(String.valueOf(hole.getHoleIndex()));
        handicapInputControlViews.add(holdScoreCardView);
        // The total view after position 8 carries the first row's par sum; its gross and over
        // texts stay empty until updateTotalScoreCard fills them.
        if (i == 8) {
            titleScorecardView9Total = new TitleScorecardView(getContext());
            titleScorecardView9Total.setPar("" + totalPar9Before);
            titleScorecardView9Total.setHoldIndex("Out");
            titleScorecardView9Total.setGross("");
            titleScorecardView9Total.setOver("");
            ln9HoldBefore.addView(titleScorecardView9Total);
        }
    }

    /**
     * Make JournalContent
     *
     * @param scoreCard
     * @return
     */
    public JournalContent makeJournalContent(ScoreCard scoreCard) {
        // The journal text is empty. The pending record's photo content is carried over, or an
        // empty string is used when there is no pending journal content.
        JournalContent journalContent = new JournalContent();
        journalContent.setContent("");
        String photo = mPendingJournalContent != null ? mPendingJournalContent.getPhotoContent() : "";
        journalContent.setPhotoContent(photo);
        // The summary copies the course name, over score, handicap before and after, scorecard ID,
        // gross total, hole count, detail flag and post status, with 0 as the fifth argument.
        // getHandicapIndexBefore() is unboxed here, so it relies on makeScoreCard having set it.
        JournalScoreCard journalScoreCard = new JournalScoreCard(mCourseName, scoreCard.getOverScore(),
                scoreCard.getHandicapIndexBefore().doubleValue(), scoreCard.getHandicapIndexAfter(), 0,
                scoreCard.getScoreCardID(), scoreCard.getTotalGrossScore(), scoreCard.getHoleNumber(),
                scoreCard.isIsTypeScoreCardDetail(), scoreCard.getPostStatus());
        journalContent.setJournalScoreCard(journalScoreCard);
        return journalContent;
    }

    // Post scorecard
    public void postScorecard() {
        // The post itself happens in WritePostActivity. This method builds the scorecard with
        // POST_TO_CLOUD, its journal content and details, and hands them over as intent extras
        // together with the pending IDs.
        flight = new ArrayList<>();
        int pendingID = mPendingScore.getPendingID();
        String playClientId = mPendingScore.getPendingClientID();
        String playGolferId = mPendingScore.getPendingGolferID();

        ScoreCard scoreCard = makeScoreCard(PostStatusEnum.POST_TO_CLOUD);
        final JournalContent journalContent = makeJournalContent(scoreCard);
        // The journal's handicap before comes from currentGolfer, read from the cache during
        // setup.
        journalContent.getJournalScoreCard().setHCPBefore(currentGolfer.getHandicapIndex());
        Intent intent = new Intent(mActivity, WritePostActivity.class);
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey", "true");
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard", scoreCard);
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent", journalContent);
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.editScore", true);
        // The cast holds because makeScoreCard, called just above, assigns a new ArrayList to
        // mListScoreCardDetails.
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails",
                (ArrayList<ScoreCardDetail>) mListScoreCardDetails);
        // Markers are a JSON list of GolferMini. Each non-null entry becomes a FlightGolfer
        // carrying only the golfer ID and full name; with no markers the flight list is sent
        // empty.
        if (mPendingScore.getMarkers() != null && !mPendingScore.getMarkers().isEmpty()) {
            List<GolferMini> listGolferMini;
            listGolferMini = gson.fromJson(mPendingScore.getMarkers(), new TypeToken<ArrayList<GolferMini>>() {
            }.getType());

            if (listGolferMini != null && !listGolferMini.isEmpty()) {
                for (GolferMini golferMini : listGolferMini) {
                    if (golferMini != null) {
                        FlightGolfer flightGolfer = new FlightGolfer();
                        Golfer golfer = new Golfer();
                        golfer.setGolferID(golferMini.getGolferID());
                        golfer.setFullName(golferMini.getFullName());
                        flightGolfer.setGolfer(golfer);
                        flight.add(flightGolfer);
                    }

                }
            }


        }
        intent.putExtra("IS_EDIT", type);
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers", (ArrayList<FlightGolfer>) flight);
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingClientID", playClientId);
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingGolferID", playGolferId);
        // The pending ID is sent as a string, like the client and golfer IDs.
        intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingID", pendingID + "");
        startActivity(intent);
        mActivity.overridePendingTransition(R.anim.slide_in_from_bottom,
                android.R.anim.fade_out);

    }

    // Mark card as practice
    public void postScoreCardAsPractice() {
        // Asks for confirmation before posting as practice. The title is wrapped in an HTML font
        // tag and passed through Html.fromHtml to color it, and only OK continues to
        // postAsPractice.
        String strMsg = getString(R.string.post_practice_message_one_player);
        String strTitle = getString(R.string.post_practice_title_one_player);
        // build the alert dialog
        new AlertDialog.Builder(mActivity)
                .setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + strTitle + "</font>"))
                .setMessage(strMsg)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                postAsPractice();
                            }
                        }
                )
                .setNegativeButton(com.lany.picker.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                ).show();
    }

    /**
     * Do post card as practice
     */
    private void postAsPractice() {
        // The scorecard is built with MARK_AS_PRACTICE before the connection check; offline,
        // nothing is sent and a no-connection toast is shown. The task params are client ID,
        // golfer ID and pending ID as a string, the order doInBackground reads them in.
        final ScoreCard scoreCard = makeScoreCard(PostStatusEnum.MARK_AS_PRACTICE);
        JournalContent journalContent = makeJournalContent(scoreCard);
        if (GolfHCPCommon.checkConnection(mActivity)) {
            new PostAsPracticeTask(mActivity, scoreCard, mListScoreCardDetails, journalContent).execute(mPendingScore.getPendingClientID(), mPendingScore.getPendingGolferID(), Integer.toString(mPendingScore.getPendingID()));
        } else {
            GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
        }
    }

    /**
     * Do post scorecard as practice
     */
    private class PostAsPracticeTask extends AsyncTask<String, Void, ObjectResult> {
        /**
         * Holds the scorecard, details and journal content given at construction. The Context
         * argument is not stored, and the dialogs use mActivity.
         */
        private ScoreCard score;
        private List<ScoreCardDetail> scoreDetail;
        private JournalContent journalContent;
        private ProgressDialog mProgressDialog;

        public PostAsPracticeTask(Context context, ScoreCard score,
                                  List<ScoreCardDetail> scoreDetail, JournalContent journalContent) {
            this.score = score;
            this.scoreDetail = scoreDetail;
            this.journalContent = journalContent;
        }

        @Override
        protected void onPreExecute() {
            // The spinner dialog cannot be closed by touching outside, so it stays up until
            // onPostExecute cancels it.
            if (mProgressDialog != null)
                mProgressDialog.cancel();
            mProgressDialog = new ProgressDialog(mActivity);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setMessage(mActivity
                    .getString(R.string.posting_score_card));
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(String... params) {
            HDCMobileService service = new HDCMobileService();
            ObjectResult result = null;
            try {
                // The pending record is deleted only after the post returns a scorecard ID above
                // 0, so a failed post leaves the record in place. Success is reported only when
                // both steps succeed; a null result from either step, or an exception, reaches
                // onPostExecute as null or non-OK and shows the failure toast.
                ScoreCardResult scoreCardResult = service.postScoreCard(
                        score, scoreDetail, journalContent);
                if (scoreCardResult != null && scoreCardResult.getScoreCardID() > 0) {
                    result = service.deletePendingScoreByGolferID(Integer.parseInt(params[2]), params[0], params[1]);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            try {
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
                // On STATUS_OK the static listener gets onPostAsPracticeSuccess(true), the
                // activity finishes with a slide transition and a success toast is shown.
                if (result != null && result.getStatus() == ObjectResultStatus.STATUS_OK.getValue()) {
                    if (listenerEditPending != null) {
                        listenerEditPending.onPostAsPracticeSuccess(true);
                    }
                    mActivity.finish();
                    mActivity.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_right);
                    GolfHCPCommon
                            .showCustomToast(
                                    mActivity,
                                    getString(R.string.posting_score_successfully),
                                    false);
                } else {
                    GolfHCPCommon.showCustomToast(mActivity,
                            getString(R.string.posting_score_failed),
                            true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sets the value of the first view whose hole index equals holdIndex, for input that does not
     * come from the keyboard. In over mode the gross is converted first, so gross 3 on a par 4
     * stores -1. Totals are then recomputed and selection moves to the next list position,
     * wrapping to 0. With no matching view nothing changes.
     */
    public void updateScoreCardInput(int holdIndex, int gross, boolean isOver) {
        try {
            for (HandicapInputControlView handicapInputControlView : handicapInputControlViews) {
                if (handicapInputControlView.getHoldIndex() == holdIndex) {
                    if (!this.isOver) {
                        handicapInputControlView.setGross("" + gross);
                    } else {
                        if (this.isOver) {
                            int over = gross - handicapInputControlView.getPar();
                            handicapInputControlView.setOver("" + over);
                        }
                    }
                    calculateAndUpdateScore();
                    // Selection moves to the list position after the updated hole, wrapping from
                    // the last position back to 0.
                    int nextPosition = handicapInputControlViews.indexOf(handicapInputControlView) + 1;
                    if (nextPosition < handicapInputControlViews.size())
                        holdIndexSelect = nextPosition;
                    else
                        holdIndexSelect = 0;
                    unSelectAllHold();
                    handicapInputControlViews.get(holdIndexSelect).setSelected(true);
                    return;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Layout inflated once by onCreateView. It must contain the row layouts, the keyboard and the
     * end-game button looked up in fragmentGettingStarted.
     */
    public int getFragmentID() {
        return R.layout.fragment_score_input;
    }

}
