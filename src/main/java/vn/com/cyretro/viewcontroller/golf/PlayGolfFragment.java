/*
 * Sets up a golf round before play from a course, favourite course or match passed in the
 * arguments, then launches a scoring activity with the player's choices as intent extras. At
 * creation it copies course details, picks a locale and starts a background fetch of hole GPS
 * text. When the view is set up it loads tees, golfer and server time through GetPlayGolfData, or
 * from the offline database when there is no connection. The user then picks a tee, starting hole,
 * 9 or 18 holes, play date and flight. mPlayGolfData, mTeeList, mChosenTee and the flight list are
 * shared by every handler, and index 0 of flight is always rewritten with the current golfer
 * before it is handed on.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;

import vn.com.cyretro.asynctask.GetPlayGolfDataTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.control.HoleDialog;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FavouriteCourse;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.FrameImage;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Match;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.entity.DataPlayGolf;
import vn.com.cyretro.viewcontroller.more.ReportMissCourseFragment;
import vn.com.cyretro.viewcontroller.newsfeed.CameraRollV2Activity;

/**
 * Implements FlightGolferListener so that FlightFragment can report the golfers added to the
 * flight through addFlight. onCreate registers this instance on FlightFragment's static field.
 */
public class PlayGolfFragment extends BaseFragment implements FlightGolferFragment.FlightGolferListener {

    /**
     * Holds a Course, a FavouriteCourse or a Match depending on which factory built the fragment,
     * and onCreate branches on the runtime type of this value.
     */
    public static final String EXTRA_COURSE = "vn.com.cyretro.viewcontroller.golf.PlayGolfragment.course";
    /**
     * Key for the Gson JSON of a DataPlayGolf snapshot that chosePhotoFromCamera sends to the
     * camera roll activity.
     */
    public static final String EXTRA_DATA_PLAY_GOLF = "EXTRA_DATA_PLAY_GOLF";
    public static final String EXTRA_MATCH_INFO = "vn.com.cyretro.viewcontroller.golf.PlayGolfragment.matchInfo";
    public static final String EXTRA_MATCH = "vn.com.cyretro.viewcontroller.golf.PlayGolfragment.match";
    public static final String EXTRA_PLAY_GOLF = "vn.com.cyretro.viewcontroller.golf.PlayGolfragment.playgolf";
    public static final String EXTRA_MATCH_COURSE = "vn.com.cyretro.viewcontroller.golf.PlayGolfragment.matchCourse";
    public static final String EXTRA_FLIGHT_ID = "vn.com.cyretro.viewcontroller.golf.PlayGolfragment.flightID";
    public static final String EXTRA_FLIGHT_NAME = "vn.com.cyretro.viewcontroller.golf.PlayGolfragment.flightName";
    /**
     * Read in onCreate. None of the factories here put it, so infoHole starts null unless the
     * bundle was filled elsewhere, and GetGolfGpsByIdTask replaces it when it returns a value.
     */
    public static final String EXTRA_INFO_HOLE = "vn.com.cyretro.viewcontroller.golf.PlayGolfragment.infohole";
    private static final String TEE_DIALOG_TAG = "TeeDialog";
    private static final String HOLE_DIALOG_TAG = "StartingHoleDialog";
    private static final int REQUEST_TEE = 1;
    /**
     * Request code given to HoleDialog through setTargetFragment, and matched in onActivityResult
     * to read the chosen starting hole.
     */
    private static final int REQUEST_STARTING_HOLE = 2;

    /**
     * Hole GPS text from the service, forwarded unchanged to the play activity and inside the
     * camera roll snapshot.
     */
    private String infoHole;
    private String mMatchFlightName;
    /**
     * Kept so that onStop can cancel the load if the fragment stops before it finishes.
     */
    private GetPlayGolfData mGetPlayGolfData;
    /**
     * Null until the network task, the offline database or the showcase sample fills it, and
     * startPlaying does nothing while it is null.
     */
    private PlayGolfData mPlayGolfData;
    private boolean showBtnMatchInfo = false;
    private Match mMatch;
    private List<CourseTee> mTeeList;
    private CourseTee mChosenTee;
    private TextView tvCourseRating;
    private TextView tvSlopeRating;
    private TextView mTeeValue;
    private TextView mCourseAliasView;
    private ImageView mTeeImage;
    private TextView mCourseNameView;
    private TextView mHoleValue;
    /**
     * Hole count of the course. A value of 9 makes fillData hide the 18-hole option and force the
     * 9-hole choice.
     */
    private int mHoleAmount;
    private int mCourseId;
    private int choosenLanguageCode;
    private Golfer mCurrentGolfer;
    /**
     * Zero means no starting hole has been chosen yet, and fillData turns that into hole 1.
     */
    private int mChosenStartingHole;
    /**
     * Holes to play, 18 by default, changed only by the radio group listener.
     */
    private int mChosenHoleCount;
    private RadioGroup mHoleCountRadioGroup;
    private RadioButton _9Button;
    private RadioButton _18Button;
    private LinearLayout mStartButton;
    private LinearLayout mAfterPlayButton;
    /**
     * Flight ID of a joined match flight, or -1 when none was given. It is passed to
     * FlightFragment and, in match mode, to the play activity.
     */
    private long mJoinedFlightID = -1;
    private GolfHCPCache mCache;
    private String mCourseNameEN;
    private String mCourseNameVI;
    private LinearLayout lnCaseViewPlayGolf;
    private Date mPlayDate;
    /**
     * Set once the user confirms a date, so that the server time arriving later in
     * GetPlayGolfData.onPostExecute does not overwrite the user's choice.
     */
    private boolean mPlayDatePicked;
    private ScrollView scrollPlayGolf;
    private ImageView ivGPS;
    private TextView tvSupportGPS;
    private Locale currentLocale;
    private TextView tvPlayDate;
    /**
     * Taken from the Course or FavouriteCourse argument. The match path never sets it, so it stays
     * false there.
     */
    private boolean IsSupportGPS;
    private TextView tvNumberOfGolfers;
    /**
     * Golfers in the round. Index 0 is reserved for currentFlightGolfer, and the other entries are
     * whatever the list already holds.
     */
    private ArrayList<FlightGolfer> flight;
    public final static int REQUEST_PHOTO = 1200;
    private FlightGolfer currentFlightGolfer;
    /**
     * Static image state shared by every instance. It is cleared in GetPlayGolfData.onPreExecute
     * and filled later by Glide callbacks, so readers can see null or an empty name while a load
     * is still running.
     */
    public static Bitmap bitmapImageCourse;
    public static String imageCourseName;
    public static String frameChose;
    private LinearLayout btnAutoScanScorecard;
    public static Bitmap bitmapFrameDefault;

    /**
     * Builds the fragment for a plain course with no match, so mJoinedFlightID keeps its -1
     * default.
     */
    public static PlayGolfFragment newInstance(Course course) {
        PlayGolfFragment fragment = new PlayGolfFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_COURSE, course);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the Course factory but for a favourite course, and onCreate treats its nullable GPS
     * flag as false when it is missing.
     */
    public static PlayGolfFragment newInstance(FavouriteCourse course) {
        PlayGolfFragment fragment = new PlayGolfFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_COURSE, course);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * In match mode the Match goes under EXTRA_COURSE and the real course under
     * EXTRA_MATCH_COURSE. onCreate reads the course ID, names and hole count from the latter, so
     * it must be present.
     */
    public static PlayGolfFragment newInstance(Match match, Course course, boolean isShowBtnMatchInfo, long joinedFlightID, String flightName) {
        PlayGolfFragment fragment = new PlayGolfFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_COURSE, match);
        args.putSerializable(EXTRA_MATCH_COURSE, course);
        args.putBoolean(EXTRA_MATCH_INFO, isShowBtnMatchInfo);
        args.putLong(EXTRA_FLIGHT_ID, joinedFlightID);
        args.putString(EXTRA_FLIGHT_NAME, flightName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every argument is read before super.onCreate, so the course fields and the locale exist
        // before any view setup uses them.
        Serializable extra = getArguments().getSerializable(EXTRA_COURSE);
        infoHole = getArguments().getString(EXTRA_INFO_HOLE);
        // The listener is a single static slot, so the most recently created PlayGolfFragment is
        // the one that receives addFlight calls.
        FlightFragment.flightGolferListener = this;
        if (extra instanceof Course) {
            Course course = (Course) extra;
            this.mCourseId = course.getCourseID();
            this.mCourseNameEN = course.getCourseNameEN();
            this.mCourseNameVI = course.getCourseNameVI();
            this.mHoleAmount = course.getHoleAmount();
            IsSupportGPS = course.isSupportGPS();
        } else if (extra instanceof FavouriteCourse) {
            FavouriteCourse course = (FavouriteCourse) extra;
            this.mCourseId = course.getCourseID();
            this.mCourseNameEN = course.getCourseNameEN();
            this.mCourseNameVI = course.getCourseNameVI();
            this.mHoleAmount = course.getHoleAmount();
            // FavouriteCourse exposes GPS support as a Boolean, and null is mapped to false here
            // to avoid an unboxing failure.
            IsSupportGPS = course.getSupportGPS() == null ? false : course.getSupportGPS();

        } else if (extra instanceof Match) {
            mMatch = (Match) extra;
            // Throws from onCreate if the match factory was given a null course, because no try
            // block surrounds this branch.
            Course matchCourse = (Course) getArguments().getSerializable(EXTRA_MATCH_COURSE);
            showBtnMatchInfo = getArguments().getBoolean(EXTRA_MATCH_INFO);
            this.mJoinedFlightID = getArguments().getLong(EXTRA_FLIGHT_ID);
            this.mMatchFlightName = getArguments().getString(EXTRA_FLIGHT_NAME);
            this.mCourseId = matchCourse.getCourseID();
            this.mCourseNameEN = matchCourse.getCourseNameEN();
            this.mCourseNameVI = matchCourse.getCourseNameVI();
            this.mHoleAmount = matchCourse.getHoleAmount();
        }
        // Starts the GPS fetch straight away with mCourseId. If the argument matched none of the
        // branches above, the ID is still 0.
        GetGolfGpsByIdTask getGolfGpsByIdTask = new GetGolfGpsByIdTask();
        getGolfGpsByIdTask.execute(mCourseId);
        this.mCache = GolfHCPCache.getInstance();
        GolfHCPEnum.SelectedLanguageEnum languageChoosen = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(this.mCache.getPreference_ChoosenLanguage());
        // Device tag built as language plus "-" plus country, for example "vi-VN", and compared
        // against the supported list below.
        String currentLanguage = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        String libraryLanguageTag = languageChoosen.getStringLanguage();
        // When the device language-country pair is in the supported list, the locale comes from
        // the language chosen in the app. Otherwise it comes from the device. Both tags are split
        // on "-" and index 1 is read as the country, which may be empty for the device tag, e.g.
        // "en-US" gives language "en" and country "US".
        if (GolfHCPCommon.isSubsetOf(Collections.singletonList(currentLanguage), GolfHCPConstant.SUPPORTED_LANGUAGE)) {
            currentLocale = new Locale(libraryLanguageTag.split("-")[0], libraryLanguageTag.split("-")[1]);
        } else {
            // The -1 limit keeps trailing empty fields, so a tag such as "en-" still splits into
            // two elements and index 1 can be read.
            currentLocale = new Locale(currentLanguage.split("-", -1)[0], currentLanguage.split("-", -1)[1]);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getFragmentID() {
        // Layout resource for this screen, returned to the base fragment.
        return R.layout.fragment_play_golf;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        // The whole setup sits in one try block, so an exception part way through skips every
        // binding and listener after it.
        try {
            // Null unless the arguments carried play data; it is normally filled later by the load
            // task or the offline read.
            this.mPlayGolfData = (PlayGolfData) getArguments().getSerializable(EXTRA_PLAY_GOLF);
            choosenLanguageCode = mCache.getPreference_ChoosenLanguage();
            this.mCurrentGolfer = mCache.getPreferences_Golfer();

            // Default set before the radio group listener exists, so a 9-hole course changes it
            // only through the check call in fillData.
            mChosenHoleCount = 18;

            titleBar.setText(this.getString(R.string.play_golf_fragment_name));
            titleBar.showBackButton(this.backButtonOnClickListener);

            //add button report
            TitleButton btnReport = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            btnReport.ivImage.setImageResource(R.drawable.report_flag);
            // Sizes the report icon to 32 dp, converted to pixels for the current screen density.
            btnReport.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 32);
            btnReport.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 32);
            btnReport.setOnClickListener(this.onReportClickListener);
            titleBar.addButtonToRight(btnReport);

            mCourseNameView = (TextView) view.findViewById(R.id.course_name);
            mCourseNameView.setText(Html.fromHtml(mCourseNameEN));
            // Shows the Vietnamese name only when it is non-empty and the app language preference
            // is Vietnamese; otherwise the English name is shown.
            if (this.mCourseNameVI != null && this.mCourseNameVI.length() > 0 && GolfHCPCache.getInstance().getPreference_ChoosenLanguage() == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
                mCourseNameView.setText(Html.fromHtml(this.mCourseNameVI));
            } else {
                mCourseNameView.setText(Html.fromHtml(mCourseNameEN));
            }
            mCourseAliasView = (TextView) view.findViewById(R.id.course_alias);
            if (this.mCourseNameVI != null && this.mCourseNameVI.length() > 0 && choosenLanguageCode == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
                mCourseAliasView.setText(this.mCourseNameVI);
                mCourseAliasView.setVisibility(View.GONE);
            } else {
                mCourseAliasView.setVisibility(View.GONE);
            }
            lnCaseViewPlayGolf = (LinearLayout) view.findViewById(R.id.lnCaseViewPlayGolf);

            mTeeValue = (TextView) view.findViewById(R.id.value_tee);
            mTeeImage = (ImageView) view.findViewById(R.id.tee_image);
            mHoleValue = (TextView) view.findViewById(R.id.value_hole);
            tvCourseRating = (TextView) view.findViewById(R.id.tvCourseRating);
            tvSlopeRating = (TextView) view.findViewById(R.id.tvSlopeRating);
            scrollPlayGolf = (ScrollView) view.findViewById(R.id.scrollPlayGolf);
            ivGPS = (ImageView) view.findViewById(R.id.ivGPS);
            tvSupportGPS = (TextView) view.findViewById(R.id.tvSupportGPS);
            btnAutoScanScorecard = (LinearLayout) view.findViewById(R.id.btnAutoScanScorecard);

            // Opens the tee list with the current selection. The choice comes back through
            // onSelectedTee, and mTeeList is still null here if no data has loaded yet.
            view.findViewById(R.id.input_tee).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.PlayGolf_Tee);
                    try {
                        ChoseTeeFragment fragment = ChoseTeeFragment.newInstance(mTeeList, mChosenTee, mCourseNameEN);
                        fragment.setSelectedTeeCompleteListtener(onSelectedTee);
                        pushFragment(fragment);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            view.findViewById(R.id.input_starting_hole).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.PlayGolf_StartingHole);

                    // The dialog gets 18 and the current starting hole. Because the target
                    // fragment is set, the result arrives in onActivityResult under
                    // REQUEST_STARTING_HOLE.
                    HoleDialog holeDialog = HoleDialog.newInstance(18, mChosenStartingHole);
                    holeDialog.setTargetFragment(PlayGolfFragment.this, REQUEST_STARTING_HOLE);
                    holeDialog.show(getActivity().getSupportFragmentManager(), HOLE_DIALOG_TAG);
                }
            });

            // Created before any click handler can run, so the flight and tee handlers can always
            // add to or read these objects.
            flight = new ArrayList<>();
            currentFlightGolfer = new FlightGolfer();
            currentFlightGolfer.setGolfer(mCurrentGolfer);
            view.findViewById(R.id.rlNumberOfGolfers).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.PlayGolf_Playedwith);

                    // Replaces entry 0 with the current golfer carrying the latest tee, so
                    // FlightFragment sees the current choice. For example, [me with White, A, B]
                    // becomes [me with Blue, A, B] after Blue is chosen.
                    if (flight != null && flight.size() > 0) {
                        flight.remove(0);
                        currentFlightGolfer.setTee(mChosenTee);
                        flight.add(0, currentFlightGolfer);
                    } else {
                        currentFlightGolfer.setTee(mChosenTee);
                        flight.add(currentFlightGolfer);
                    }

                    // FlightFragment receives the current tee, the flight list and the joined
                    // flight ID under its own argument keys.
                    Bundle newFlightArgs = new Bundle();
                    newFlightArgs.putSerializable("vn.com.cyretro.FlightFragment.matchTee", mChosenTee);
                    newFlightArgs.putSerializable("vn.com.cyretro.FlightFragment.OldFlightGolfers", flight);
                    newFlightArgs.putLong("vn.com.cyretro.FlightFragment.matchFlightID", mJoinedFlightID);
                    pushFragment(Fragment.instantiate(getContext(), FlightFragment.class.getName(), newFlightArgs));
                }
            });
            // On first run the network load is skipped. The showcase tutorial fills mPlayGolfData
            // with sample data instead.
            boolean firstRun = MISACache.getInstance().getBoolean("IsFirstRun", true);
            if (!firstRun) {
                if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                    mGetPlayGolfData = new GetPlayGolfData(getActivity(), mCourseId);
                    mGetPlayGolfData.execute();
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.offline_data), true);
                    // Posted to the view so that the offline read and fillData run after the
                    // current setup pass has bound every view that fillData writes to.
                    view.post(() -> loadPlayDataFromDB());
                }
            }

            // Starts at the device clock. The load task later replaces it with server time unless
            // the user has picked a date by then.
            mPlayDate = new Date();
            tvPlayDate = (TextView) view.findViewById(R.id.tvPlayDate);
            tvPlayDate.setText(GolfHCPDateHelper.getFormattedDate(mPlayDate == null ? new Date() : mPlayDate, getString(R.string.date_format)));
            view.findViewById(R.id.rlChoosePlayDate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.PlayGolf_Date);
                        // The picker opens on the current play date, read through a calendar in
                        // the chosen locale.
                        Calendar calendar = Calendar.getInstance(currentLocale);
                        if (mPlayDate != null) {
                            calendar.setTime(mPlayDate);
                        }

                        DatePickerDialog mDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                try {
                                    Calendar cal = Calendar.getInstance(currentLocale);
                                    // Only year, month and day change, so the time of day from
                                    // getInstance is kept. Picking 5 March at 14:30 gives 5 March
                                    // at 14:30.
                                    cal.set(year, monthOfYear, dayOfMonth);

                                    mPlayDate = new Date(cal.getTimeInMillis());
                                    mPlayDatePicked = true;
                                    tvPlayDate.setText(GolfHCPDateHelper.getFormattedDate(mPlayDate, getString(R.string.date_format)));
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        // Dates after the server time cannot be picked. If mCurrentGolfer is null
                        // this throws, the catch handles it and no dialog opens.
                        mDatePickerDialog.getDatePicker().setMaxDate(mCurrentGolfer.getTimeServer().getTime());

                        mDatePickerDialog.show();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            tvNumberOfGolfers = (TextView) view.findViewById(R.id.tvNumberOfGolfers);
            // The count excludes the current golfer at index 0. Here flight is still empty, so the
            // label starts blank.
            if (flight != null && flight.size() > 0) {
                tvNumberOfGolfers.setText(flight.size() - 1 + "");
            } else {
                tvNumberOfGolfers.setText("");
            }

            // Shows the GPS badge and text only when the course supports GPS.
            hideViewGPS();

            mHoleCountRadioGroup = (RadioGroup) view.findViewById(R.id.radio_hole_count);
            // Maps the checked radio ID to 18 or 9. Any other ID leaves mChosenHoleCount
            // unchanged.
            mHoleCountRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id._18_hole_selected:
                        GolfHCPCommon.analysticFunction(FireBaseConstant.PlayGolf_Hole);
                        mChosenHoleCount = 18;
                        break;
                    case R.id._9_hole_selected:
                        GolfHCPCommon.analysticFunction(FireBaseConstant.PlayGolf_Hole);
                        mChosenHoleCount = 9;
                        break;
                }
            });

            _9Button = (RadioButton) view.findViewById(R.id._9_hole_selected);
            _18Button = (RadioButton) view.findViewById(R.id._18_hole_selected);
            mStartButton = (LinearLayout) view.findViewById(R.id.btn_start_playing);
            mAfterPlayButton = (LinearLayout) view.findViewById(R.id.btn_after_playing);
            // Checks that the play date is not after the server date, then opens quick score entry
            // and stores the after-play mode. When the date is later, only a toast is shown.
            mAfterPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.PlayGolf_InputAfterPlay);
                    if (checkValidate()) {
                        startPlaying(QuickInputScoreActivity.class);
                        mCache.setPref_playType(GolfHCPEnum.PlayGolfScreenEnum.INPUT_AFTER_PLAY.getValue());
                    } else {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.posting_score_failed_time), true);
                    }
                }
            });
            // Same date check as the after-play button, but opens live score entry and stores the
            // on-play mode.
            mStartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.PlayGolf_InputWhilePlay);
                    if (checkValidate()) {
                        startPlaying(PlayGolfActivity.class);
                        mCache.setPref_playType(GolfHCPEnum.PlayGolfScreenEnum.INPUT_ON_PLAY.getValue());
                    } else {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.posting_score_failed_time), true);
                    }
                }
            });
            // The button and its description both open the photo flow.
            btnAutoScanScorecard.setOnClickListener(v-> chosePhotoFromCamera());
            view.findViewById(R.id.tvAutoScanScorecardDesc).setOnClickListener(v-> chosePhotoFromCamera());

            showCaseView();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Copies the current choices into a DataPlayGolf, sends it to the camera roll activity as Gson
     * JSON, and only prints any exception. Fields still unset, such as a null tee before loading,
     * are serialised as they are.
     */
    private void chosePhotoFromCamera() {
        try {
            Intent i = new Intent(mActivity, CameraRollV2Activity.class);
            DataPlayGolf dataPlayGolf = new DataPlayGolf();
            dataPlayGolf.mChosenHoleCount = mChosenHoleCount;
            dataPlayGolf.mChosenStartingHole = mChosenStartingHole;
            dataPlayGolf.mPlayGolfData = mPlayGolfData;
            dataPlayGolf.mChosenTee = mChosenTee;
            dataPlayGolf.mCourseId = mCourseId;
            dataPlayGolf.mCourseNameEN = mCourseNameEN;
            dataPlayGolf.mPlayDate = mPlayDate;
            dataPlayGolf.flight = flight;
            dataPlayGolf.infoHole = infoHole;

            i.putExtra(EXTRA_DATA_PLAY_GOLF, new Gson().toJson(dataPlayGolf));
            mActivity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the service on a background thread and returns null if the call throws. onPostExecute
     * assigns only a non-null result while the fragment is still attached, so a failed call keeps
     * the argument value.
     */
    public class GetGolfGpsByIdTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... params) {
            HDCMobileService mobileService = new HDCMobileService();
            String golfGps = null;
            try {
                golfGps = mobileService.getHolegpsCourseByID(params[0]);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return golfGps;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (isAdded() && s != null) {
                    infoHole = s;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows or hides the GPS icon and label together according to the course flag.
     */
    private void hideViewGPS() {
        try {
            if (IsSupportGPS) {
                tvSupportGPS.setVisibility(View.VISIBLE);
                ivGPS.setVisibility(View.VISIBLE);
            } else {
                tvSupportGPS.setVisibility(View.GONE);
                ivGPS.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Format-then-parse with dd/MM/yyyy drops the time part from both dates before comparing them.
     * A server time of 10/05 23:00 and a play date of 10/05 08:00 compare equal and pass, while a
     * play date of 11/05 fails. If any step throws, for example on a null date, the method returns
     * true.
     */
    private boolean checkValidate() {
        try {
            SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
            String now = dateformat.format(this.mCurrentGolfer.getTimeServer());
            String datenow = dateformat.format(dateformat.parse(now));
            String dateParse = dateformat.format(this.mPlayDate);
            Date playDateParse = dateformat.parse(dateParse);
            Date dateServer = dateformat.parse(datenow);
            return !playDateParse.after(dateServer); //ngay choi khong duoc sau ngay lay ve (ko so sanh gio)
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Subclass of the shared load task. The getters used in onPostExecute come from
     * GetPlayGolfDataTask and hold its parsed response.
     */
    private class GetPlayGolfData extends GetPlayGolfDataTask {

        public GetPlayGolfData(Context context, int cource_id) {
            super(context, cource_id);
        }

        @Override
        protected void onPreExecute() {
            // Clears the static image and frame state, so nothing from an earlier load remains
            // while this one runs.
            super.onPreExecute();
            bitmapImageCourse = null;
            imageCourseName = "";
            bitmapFrameDefault = null;
            frameChose = "";
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (isAdded()) {
                    if (result && !isCancelled()) {
                        mPlayGolfData = getPlayGolfData();
                        // The cover image is requested only when the response names one, and its
                        // name is kept in the static field.
                        if (mPlayGolfData != null && !GolfHCPCommon.isNullOrEmpty(PlayGolfFragment.this.mPlayGolfData.getImageNameCourse())) {
                            imageCourseName = PlayGolfFragment.this.mPlayGolfData.getImageNameCourse();
                            getImageCourceAsBitmap();
                        }
                        mTeeList = getListCourseTee();
                        // The current golfer's entry needs the full tee list, because it travels
                        // to FlightFragment and the play activity.
                        currentFlightGolfer.setTees(mTeeList);
                        fillData();
                        // Stores the golfer from the response in the cache and uses it here as the
                        // source of server time and last-played tee.
                        mCache.setPreferences_Golfer(getGolfer());
                        mCurrentGolfer = getGolfer();
                        if (mCurrentGolfer != null && !mPlayDatePicked) {
                            // Replaces the play date with the server time from the response,
                            // unless the user has already picked a date.
                            mPlayDate = mCurrentGolfer.getTimeServer();
                            tvPlayDate.setText(GolfHCPDateHelper.getFormattedDate(mPlayDate != null ? mPlayDate : new Date(), getString(R.string.date_format)));
                        }
                    } else {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.load_data_failed), true);
                        // Only the live-play button is disabled; the tee and date inputs stay
                        // usable.
                        mStartButton.setEnabled(false);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }

        private boolean checkRandomFrameInListCache(List<FrameImage> frameImages, String frameName) {
            try {
                if (frameImages != null && frameImages.size() > 0) {
                    for (FrameImage frame : frameImages) {
                        if (GolfHCPCommon.compareString(frame.getFrameImage(), frameName)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false;
        }

        private void loadDefaultFrame() {
            try {
                GolfHCPCache cache = GolfHCPCache.getInstance();
                List<FrameImage> frameImages = cache.getPreferences_FrameImage();
                frameChose = cache.getPreferences_FrameName();
                if (frameImages != null && frameImages.size() > 0) {
                    if (checkRandomFrameInListCache(frameImages, frameChose)) {
                        Glide.with(getActivity())
                                .load(GolfHCPCommon.buildImageLink(frameChose, GolfHCPEnum.TypeImage.FRAME.getValue()))
                                .asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bmp, GlideAnimation<? super Bitmap> arg1) {
                                try {
                                    bitmapFrameDefault = bmp;
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        });
                    } else {
                        Random r = new Random();
                        int random = r.nextInt(frameImages.size());
                        frameChose = frameImages.get(random).getFrameImage();
                        Glide.with(getActivity())
                                .load(GolfHCPCommon.buildImageLink(frameChose, GolfHCPEnum.TypeImage.FRAME.getValue()))
                                .asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bmp, GlideAnimation<? super Bitmap> arg1) {
                                try {
                                    bitmapFrameDefault = bmp;
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        });
                    }
                } else {
                    frameChose = GolfHCPEnum.TypeFrameDefault.BLUE.getValue();
                    bitmapFrameDefault = ((BitmapDrawable) getActivity().getResources().getDrawable(R.drawable.frame_blue_new)).getBitmap();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        private void getImageCourceAsBitmap() {
            try {
                // Builds the cover URL from the template with the image name, 18 and the course ID
                // as a string.
                String urlImageCourse = String.format(GolfHCPConstant.LINK_IMAGE_COVER, PlayGolfFragment.this.mPlayGolfData.getImageNameCourse(), 18, String.valueOf(PlayGolfFragment.this.mCourseId));
                // Uses the application context, so the load is not tied to this fragment's view
                // lifecycle, and the bitmap lands in the static field whenever it is ready.
                Glide.with(GolfHCPApplication.getInstance().getApplicationContext())
                        .load(urlImageCourse)
                        .asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bmp, GlideAnimation<? super Bitmap> arg1) {
                        try {
                            bitmapImageCourse = bmp;
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Defaults the starting hole to 1 and, when no tee is chosen, picks one in this order: the
     * last-played tee, a tee whose name contains "blue", then the first tee. It then writes the
     * tee, ratings, colour swatch and hole label to the views. A null mTeeList, or an empty one
     * with no match, throws, and the caller's catch handles it.
     */
    private void fillData() {
        if (mChosenStartingHole == 0) {
            mChosenStartingHole = 1;
        }
        if (mChosenTee == null) {
            boolean blue = false;
            boolean lastData = false;
            CourseTee blueTee = null;
            CourseTee lastTee = null;

            // With no last-played tee this defaults to "blue", so both searches look for the same
            // name. For tees ["Black", "Blue Men", "Red"] and no history, "Blue Men" is chosen by
            // the first check.
            String lastDataTeeColor = "blue";
            if (mCurrentGolfer != null && !GolfHCPCommon.isNullOrEmpty(mCurrentGolfer.getLastPlayedTee())) {
                lastDataTeeColor = mCurrentGolfer.getLastPlayedTee();
            }
            for (CourseTee teeData : mTeeList) {
                if (!GolfHCPCommon.isNullOrEmpty(lastDataTeeColor)) {
                    // Tee names and the last-played value are both lowercased before matching.
                    // The loop stops at the first
                    // match, and blueTee holds the last "blue" tee seen before that point.
                    if (teeData.getTeeName().toLowerCase().contains(lastDataTeeColor.toLowerCase())) {
                        lastData = true;
                        lastTee = teeData;
                        break;
                    }
                }
                if (teeData.getTeeName().toLowerCase().contains("blue")) {
                    blue = true;
                    blueTee = teeData;
                }
            }

            // With a last-played value of "gold" and tees ["Blue", "Red"], no name matches,
            // blueTee is "Blue", and that tee is chosen.
            if (lastData == true) {
                mChosenTee = lastTee;
            } else if (blue == true) {
                mChosenTee = blueTee;
            } else {
                mChosenTee = mTeeList.get(0);
            }
        }

        if (mChosenTee != null) {
            mTeeValue.setText(Html.fromHtml(mChosenTee.getTeeName()));
            tvCourseRating.setText(getString(R.string.course_rating, GolfHCPCommon.getDisplayDoubleNumber(mChosenTee.getCourseRating())));
            tvSlopeRating.setText(getString(R.string.slope_rating, GolfHCPCommon.getDisplayDoubleNumber(mChosenTee.getSlopeRating())));
            if (mChosenTee.getTeeColor() == null) {
                // A missing colour becomes white, so Color.parseColor below always gets a value.
                mChosenTee.setTeeColor("#FFFFFF");
            }
            mTeeImage.setImageDrawable(new ColorDrawable(Color.parseColor(mChosenTee.getTeeColor())));
        }
        // Shows the starting hole as an ordinal label through the shared helper.
        mHoleValue.setText(GolfHCPCommon.getOrdinal(mChosenStartingHole));
        // For a 9-hole course, hides the 18 option and checks the 9 button, which fires the radio
        // listener and sets mChosenHoleCount to 9.
        if (mHoleAmount == 9) {
            _18Button.setVisibility(View.GONE);
            _9Button.setBackgroundResource(R.drawable.radio_background_button);
            mHoleCountRadioGroup.check(R.id._9_hole_selected);
        }
    }

    private void startPlaying(Class activity) {
        // The offline copy is saved on a separate thread while the play screen opens, so the
        // database write does not hold up the UI thread. It runs only when mPlayGolfData is loaded.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                saveCourseToDB();
            }
        });
        if (mPlayGolfData != null) {
            thread.start();
        }

        if (mPlayGolfData != null) {
            // Same index-0 rewrite as in the flight handler, so the play activity gets the current
            // golfer with the tee chosen last.
            if (flight != null && flight.size() > 0) {
                flight.remove(0);
                currentFlightGolfer.setTee(mChosenTee);
                flight.add(0, currentFlightGolfer);
            } else {
                currentFlightGolfer.setTee(mChosenTee);
                flight.add(currentFlightGolfer);
            }

            // Clears the score table and the cached last flight before the new round, so the play
            // screen starts empty.
            GolfHCPCommon.clearScoreTable();
            mCache.clearPref_LastPlayedFlight();
            Intent playActivity = new Intent(getActivity(), activity)
                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", mChosenHoleCount)
                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole", mChosenStartingHole)
                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData", mPlayGolfData)
                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee", mChosenTee)
                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", mCourseId)
                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName", mCourseNameEN)
                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate", mPlayDate);
            // The flight is attached only when it holds golfers other than the current one, that
            // is, a size greater than 1.
            if (flight != null && flight.size() > 1) {
                playActivity.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.flightGolfers", flight);
            }
            // The match, its visibility flag and the joined flight ID are added only in match
            // mode.
            if (showBtnMatchInfo) {
                playActivity.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.showMatchInfo", showBtnMatchInfo);
                playActivity.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.match", mMatch);
                playActivity.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.flightID", mJoinedFlightID);
            }
            playActivity.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.infohole", infoHole);
            startActivity(playActivity);
            // Slides the play screen in from the right while this one fades out.
            getActivity().overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);
        }
    }

    private void showCaseView() {
        // Runs the two-step tutorial only on first run, the same case in which
        // fragmentGettingStarted skipped the data load.
        boolean firstRun = MISACache.getInstance().getBoolean("IsFirstRun", true);
        if (firstRun) {
            CustomMaterialShowcaseSequence sequence = new CustomMaterialShowcaseSequence(mActivity);
            sequence.addSequenceItem(new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(lnCaseViewPlayGolf)
                    .setContentAlign(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                    .setImagePosition(ImageType.TOP_CENTER)
                    .setContentText(getString(R.string.caseview_detail_play_golf))
                    .setDismissOnTouch(true)
                    .setDismissText(getString(R.string.skip))
                    .withRectangleShape(false)
                    .setShapePaddingOut(4)
                    .setNoPageText("13/22")
                    .setPaddingImage(0, 0, 0, 0)
                    .setPaddingContent(20, 0, 20, 0)
                    .build());

            sequence.addSequenceItem(new MaterialShowcaseView.Builder(mActivity)
                    .setTarget(mStartButton)
                    .setContentAlign(Gravity.CENTER)
                    .setImagePosition(ImageType.BOTTOM_CENTER)
                    .setContentText(getString(R.string.caseview_start_record))
                    .setViewWrapContent(false)
                    .setDismissOnTouch(true)
                    .setDismissText(getString(R.string.skip))
                    .withCircleShape()
                    .setShapePaddingOut(10)
                    .setNoPageText("14/22")
                    .setPaddingContent(20, 0, 20, 0)
                    .build());

            sequence.start();
            // Identifies the dismissed step by comparing its text with the first step's string
            // resource. Dismissing the first step scrolls to the bottom so the start button is in
            // view. Dismissing the second step loads sample data and opens the play screen with
            // it.
            sequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                @Override
                public void onDismiss(MaterialShowcaseView itemView, int position) {
                    try {
                        if (itemView.getContentText().equalsIgnoreCase(getString(R.string.caseview_detail_play_golf))) {
                            // Posted so the scroll happens after the current layout pass.
                            scrollPlayGolf.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollPlayGolf.fullScroll(View.FOCUS_DOWN);
                                }
                            });
                        } else {
                            // Sample data from the static clone method takes the place of the
                            // skipped network load, so fillData has a tee list and the play
                            // activity gets data.
                            mPlayGolfData = PlayGolfData.cloneObject();
                            mTeeList = mPlayGolfData.getListCourseTee();
                            currentFlightGolfer.setTees(mTeeList);
                            fillData();
                            // jump to play golf
                            Intent playActivity = new Intent(getActivity(), PlayGolfActivity.class)
                                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", mChosenHoleCount)
                                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole", mChosenStartingHole)
                                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData", mPlayGolfData)
                                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee", mChosenTee)
                                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", mCourseId)
                                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName", mCourseNameEN)
                                    .putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate", mPlayDate);
                            startActivity(playActivity);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

                @Override
                public void onIgnore(MaterialShowcaseView itemView) {

                }

                @Override
                public void onFinish(MaterialShowcaseView itemView) {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK are ignored. A missing extra gives 0, which changes the field
        // but leaves the label as it was.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_STARTING_HOLE) {
            mChosenStartingHole = data.getIntExtra("vn.com.cyretro.control.DialogFragment.ChosenHole", 0);
            if (mChosenStartingHole > 0) {
                mHoleValue.setText(GolfHCPCommon.getOrdinal(mChosenStartingHole));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        // cancel(true) interrupts the load, and a cancelled AsyncTask gets onCancelled instead of
        // onPostExecute, so no views are written after the stop.
        if (mGetPlayGolfData != null && !mGetPlayGolfData.isCancelled()) {
            mGetPlayGolfData.cancel(true);
        }
        super.onStop();
    }

    @Override
    public void addFlight(List<FlightGolfer> listAddFlight) {
        if (listAddFlight != null && listAddFlight.size() > 0) {
            updateNumberOfGolfer(listAddFlight.size());
        }
    }

    /**
     * Looks the label up again from the root view and shows the size minus the current golfer, so
     * a flight of 4 shows "3".
     */
    void updateNumberOfGolfer(int flightGolfers) {
        tvNumberOfGolfers = (TextView) mRootview.findViewById(R.id.tvNumberOfGolfers);
        tvNumberOfGolfers.setText(flightGolfers - 1 + "");
    }

    /**
     * Receives the tee picked in ChoseTeeFragment and refreshes the name, course rating, slope
     * rating and colour swatch. A null tee still replaces the stored choice but leaves the views
     * as they were.
     */
    private ChoseTeeFragment.ISelectedTeeCompleteListtener onSelectedTee = new ChoseTeeFragment.ISelectedTeeCompleteListtener() {

        @Override
        public void onSelectedTee(CourseTee teeChosen) {
            try {
                mChosenTee = teeChosen;
                if (mChosenTee != null) {
                    mTeeValue.setText(Html.fromHtml(mChosenTee.getTeeName()));
                    tvCourseRating.setText(String.format(mActivity.getResources().getString(R.string.course_rating),
                            GolfHCPCommon.getDisplayDoubleNumber(mChosenTee.getCourseRating())));
                    tvSlopeRating.setText(String.format(mActivity.getResources().getString(R.string.slope_rating),
                            GolfHCPCommon.getDisplayDoubleNumber(mChosenTee.getSlopeRating())));
                    mTeeImage.setImageDrawable(new ColorDrawable(Color.parseColor(mChosenTee.getTeeColor())));
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Runs on the thread started by startPlaying. It replaces any earlier offline copy for this
     * course and golfer by deleting and then inserting the play data as Gson JSON.
     */
    private void saveCourseToDB() {
        GolfHCPDatabase database = new GolfHCPDatabase(GolfHCPApplication.getContext());
        try {
            String golferID = mCurrentGolfer.getGolferID();
            boolean checkExist = database.OfflineCourseExist(mCourseId, golferID);
            if (checkExist) {
                database.deleteOfflineCourseByID(mCourseId, golferID);
            }
            database.saveCourse(mCourseId, golferID, mCourseNameEN, mCourseNameVI, new Gson().toJson(mPlayGolfData));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Reads the offline copy saved by saveCourseToDB for this course and golfer, then fills the
     * views. Any failure, including a missing golfer, goes to handleException and leaves the tee
     * fields empty.
     */
    private void loadPlayDataFromDB() {
        GolfHCPDatabase database = new GolfHCPDatabase(GolfHCPApplication.getContext());
        try {
            String golferID = mCurrentGolfer.getGolferID();
            this.mPlayGolfData = database.getPlayGolfData(mCourseId, golferID);
            mTeeList = mPlayGolfData.getListCourseTee();
            fillData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens the report screen with the English course name and the incorrect-course-details reason
     * already selected.
     */
    private View.OnClickListener onReportClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                BaseFragment fragment = ReportMissCourseFragment.newInstance(mCourseNameEN, GolfHCPEnum.ReportCourseDescriptionEnum.INCORRECT_COURSE_DETAILS.getValue());
                pushFragment(fragment);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
}
