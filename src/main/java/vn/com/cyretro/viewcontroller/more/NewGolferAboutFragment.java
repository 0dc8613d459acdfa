/*
 * Shows a golfer's profile screen with name, ID, avatar and handicap index, a collapsible list of
 * recent course handicaps, an editable beginning handicap, and a course search that fetches a
 * course handicap for the picked course. onCreate reads the golfer from the arguments and compares
 * its ID with the cached signed-in golfer to choose between ME and FRIEND. That choice decides
 * which course handicap lookup runs and whether the title button edits or reports.
 * fragmentGettingStarted wires the views first, fills them, then starts AsyncTasks for recent
 * course handicaps, the permission to change the handicap, and the fashion list, each only when a
 * connection check passes. Changing the beginning handicap goes through a dialog that targets this
 * fragment, returns through onActivityResult, and is sent by ChangeBeginningHCPAsync, which on
 * success updates both golfer objects and the cache.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.AbstractListAdapter;
import vn.com.cyretro.adapter.SearchCourseAdapter;
import vn.com.cyretro.asynctask.GetAllCourseHandicapByCourseIDTask;
import vn.com.cyretro.asynctask.GetCourseHandicapByCourseIDAndHCPTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ChangeBeginningHCPDialog;
import vn.com.cyretro.control.ClothingSizeDialog;
import vn.com.cyretro.control.CourseListDialog;
import vn.com.cyretro.control.RecyclerLinearLayoutManager;
import vn.com.cyretro.control.ShoeSizeDialog;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.enums.HandicapEnum;
import vn.com.cyretro.enums.ReasonType;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.OnUpdateGolferInfoListener;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CourseHandicapResponse;
import vn.com.cyretro.model.CourseHandicapTeeResponse;
import vn.com.cyretro.model.Fashion;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.StatisticsFragment;
import vn.com.cyretro.viewcontroller.newsfeed.ReportActivity;

public class NewGolferAboutFragment extends BaseFragment implements OnUpdateGolferInfoListener, SearchCourseAdapter.OnItemClick {
    //region Declare variables
    private final static String KEY_GOLFER_INFO = "vn.com.cyretro.GolferAboutFragment.GolferInfo";
    /**
     * Number of recent course handicap rows shown at first. For example, with 10 results, rows 0
     * to 6 go to mCourseList and rows 7 to 9 wait in mCourseListSeeMore until the see-more link is
     * tapped.
     */
    private final static int COUNT_VIEW_HANDICAP = 7;
    /**
     * Default passed to getDoubleExtra when the dialog result has no "NewHCP" value;
     * onActivityResult sees it and sends nothing to the service.
     */
    private final static double INVALID_HCP = 999.0;
    private final static String CHANGE_HCP_DIALOG = "CHANGE_HCP_DIALOG";
    /**
     * Request code given to setTargetFragment on the change-handicap dialog so that
     * onActivityResult can recognise its result.
     */
    private final static int CHANGE_HCP_REQUEST = 1;
    // Screen types
    private ScreenTypeEnum screenType;

    private TextView tvDescriptionStatistic;
    private TextView tvFullName;
    private TextView tvHandicapIndex;
    private TextView tvHandicapCourse;
    private TextView tvMisaID;
    private LinearLayout lnGotoHandicap;
    private LinearLayout lnCourseHCP;
    private ImageView ivAvatar;

    private LinearLayout lnGotoStatistic;

    /**
     * Golfer whose profile is shown, read from the arguments in onCreate and replaced in
     * onUpdateFinish after a successful edit.
     */
    private Golfer currentGolfer;
    /**
     * Signed-in golfer read from preferences; its ID is compared with currentGolfer's to tell an
     * own profile from a friend's, and it is written back to the cache after a beginning handicap
     * change.
     */
    private Golfer cachedGolfer;
    private ImageView ivCollage_HDC;
    private LinearLayout lnCourseHandiCap_Content;
    /**
     * Rows currently handed to handicapAdapter; the see-more click appends the held rows to it.
     */
    private List<CourseHandicapResponse> mCourseList = new ArrayList<>();
    private RecyclerView rvCourseHCP;
    private ProgressBar progressBar;
    private TextView tvSeeMore;
    /**
     * Rows beyond COUNT_VIEW_HANDICAP, held back until the see-more link is tapped; it is not
     * cleared afterwards, and the link is hidden so that it is appended only once.
     */
    private List<CourseHandicapResponse> mCourseListSeeMore = new ArrayList<>();
    private int pageIndex = 1;
    /**
     * Set to true after a successful edit in onUpdateFinish; the back button then tells
     * updateInfoTimeLineListener about the changed golfer.
     */
    private boolean isNotifyUpdateTimeLine = false;
    private TitleButton editInfo;
    private TextView mTvBeginningHCP;
    private ImageButton mEditHCPBtn;

    /**
     * Stays false until GetPermissionChangeHCPTask gets a status of 1 and a value of 1; the
     * edit-handicap click checks it before opening the dialog.
     */
    private boolean alowChangeHCP;
    private View mDeleteButton;

    //region List GolferHandicap
    //Adapter list Golfer Handicap
    private RecyclerCourseHandicapAdapter handicapAdapter;
    private NestedScrollView svMainContent;

    /**
     * Handicap index taken in onCreate (the cached golfer's for an own profile, otherwise the
     * shown golfer's); sent as a string when looking up a course handicap for a friend.
     */
    private double handicap;
    /**
     * ME or FRIEND, set in onCreate; OnItemClickListener uses it to choose between the two course
     * handicap lookups.
     */
    private HandicapEnum handicapEnum;
    /**
     * Last course picked from the search popup; getAllCourseHandicapByCourseID does nothing while
     * it is null.
     */
    private Course course;

    /**
     * Fashion entries parsed by GetAllFashionTask; null until that task finishes, so the size
     * listeners check it before filtering.
     */
    private List<Fashion> mFashionList;
    private EditText edCourseName;
    private CourseListDialog coursePopupWindow;
    private List<Course> resultList;
    private String keyword;
    /**
     * When set, picking a course passes it on to this callback and then leaves the screen through
     * onBackPressed.
     */
    private UpdateMemberCourse updateMemberCourse;
    //endregion
    //endregion

    //region Get & Set
    private OnUpdateGolferInfoListener updateInfoTimeLineListener;

    /**
     * Listener told on back press, with the updated golfer, but only after an edit has succeeded.
     */
    public void setUpdateInfoTimeLineListener(OnUpdateGolferInfoListener updateInfoTimeLineListener) {
        this.updateInfoTimeLineListener = updateInfoTimeLineListener;
    }
    //Factory method
    public static NewGolferAboutFragment newInstance(Golfer golfer) {
        // Stores the golfer as a Serializable argument so that onCreate can read it back, also
        // when the framework recreates the fragment from its arguments.
        NewGolferAboutFragment frag = new NewGolferAboutFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GOLFER_INFO, golfer);
        frag.setArguments(args);
        return frag;
    }
    //endregion

    //region Override methods
    @Override
    public int getFragmentID() {
        // Layout resource id this fragment hands to BaseFragment.
        return R.layout.fragment_golfer_about_new;
    }

    //Initialize variables
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate. If reading the golfer or the cached golfer
        // throws, the exception goes to handleException and the fields set after the failing line
        // keep their defaults, so the handicap stays 0.
        try {
            currentGolfer = (Golfer) getArguments().getSerializable(KEY_GOLFER_INFO);
            cachedGolfer = getCachedGolfer();
            handicapEnum = HandicapEnum.ME;
            // IDs are compared ignoring case. An own profile takes the handicap from the cached
            // golfer and a friend's from the shown golfer.
            if (currentGolfer.getGolferID().equalsIgnoreCase(cachedGolfer.getGolferID())){
                handicapEnum = HandicapEnum.ME;
                handicap = cachedGolfer.getHandicapIndex();
            }else{
                handicapEnum = HandicapEnum.FRIEND;
                handicap = currentGolfer.getHandicapIndex();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    //Init view, event, call service
    @Override
    public void fragmentGettingStarted(View view) {
        // initViews must run before setDataToTextView and getCourseHandicap, because both use the
        // view fields that it fills.
        try {
            //Set title bar
            titleBar.tvTitleName.setText(getString(R.string.timeline_about));
            titleBar.showBackButton(this.onBackButtonOnClickListener);
            //Init views
            initViews(view);

            //Set data
            setDataToTextView(currentGolfer);

            //Call service
            getCourseHandicap();

            //Kiem tra quyen HCP
            if (GolfHCPCommon.checkConnection(getActivity())){
                // When the result allows it, the task sets alowChangeHCP and shows the
                // edit-handicap button on an own profile.
                new GetPermissionChangeHCPTask().execute();
            }

            //Clothing Info
            getClothingInfo();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    //endregion

    //region Get course handicap
    private void getCourseHandicap() {
        // The layout manager and adapter are set before the task starts, because the task's
        // onPostExecute hands its rows to handicapAdapter.
        try {
            //Course handicap
            RecyclerLinearLayoutManager lineSpaceLayoutManager = new RecyclerLinearLayoutManager(getContext(),
                    RecyclerLinearLayoutManager.VERTICAL, false);
            rvCourseHCP.setLayoutManager(lineSpaceLayoutManager);

            handicapAdapter = new RecyclerCourseHandicapAdapter(getContext());
            handicapAdapter.setViewHandicapDetail(new IViewHandicapDetail() {
                @Override
                public void viewHandicapDetail(CourseHandicapResponse courseHCP) {
                    try {
                        // Only courses with more than one tee open the detail screen; taps on
                        // single-tee rows do nothing, matching the arrow that bind hides for them.
                        if (courseHCP.getTeeCount() > 1){
                            if (GolfHCPCommon.checkConnection(getActivity())){
                                //Xem chi tiet handicap tren tung course
                                      pushFragment(CourseHandicapDetailFragment.newInstance(currentGolfer, courseHCP));
                            }else {
                                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            rvCourseHCP.setAdapter(handicapAdapter);
            // The list sits inside a NestedScrollView, so its own nested scrolling is turned off
            // and the outer view does the scrolling.
            rvCourseHCP.setNestedScrollingEnabled(false);

            //Get handicap
            if (GolfHCPCommon.checkConnection(getActivity())){
                // The shown golfer's ID is the only parameter; doInBackground reads it as
                // params[0].
                new GetRecentCourseHandicapTask().execute(currentGolfer.getGolferID());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /***
     * Get clothing info
     */
    private void getClothingInfo() {
        try {
            //Call service
            if (GolfHCPCommon.checkConnection(getActivity())) {
                // Fills mFashionList when done; the shirt, trouser and shoe listeners need it
                // before they can show a dialog.
                GetAllFashionTask fashionTask = new GetAllFashionTask();
                fashionTask.execute();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void OnItemClickListener(Course course) {
        // Called by the course popup when a course is picked. It closes the popup, keeps the
        // course, writes its English name into the search field and, with a connection, fetches
        // the course handicap. Without a connection only the course is kept.
        try {
            if (coursePopupWindow != null) {
                if (coursePopupWindow.isShowing()) {
                    coursePopupWindow.dismiss();
                }
            }
            this.course = course;

            if (GolfHCPCommon.checkConnection(getActivity())) {
                edCourseName.setText(course.getCourseNameEN());
                // Puts the caret after the trimmed name so typing continues at the end of the
                // text.
                edCourseName.setSelection(edCourseName.getText().toString().trim().length());
                // An own profile fetches every tee for this golfer and course; a friend's profile
                // looks up the course with the stored handicap index.
                if (handicapEnum == HandicapEnum.ME) {
                    //Call service
                    getAllCourseHandicapByCourseID();
                } else {
                    getCourseHandicapByCourseIDAndHCP(course);
                }
                //Update member course
                if (updateMemberCourse != null){
                    updateMemberCourse.updateMemberCourse(course);
                    mActivity.onBackPressed();
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Signed-in golfer as stored in preferences by GolfHCPCache.
     */
    private Golfer getCachedGolfer() {
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    /**
     * Looks up every view and attaches the listeners. The search-field listeners use
     * mDeleteButton, which is found further down; they can only run after initViews has returned.
     */
    private void initViews(View v){
        try {
            svMainContent = (NestedScrollView) v.findViewById(R.id.svMainContent);
            tvFullName = (TextView) v.findViewById(R.id.tvFullName);
            tvMisaID = (TextView) v.findViewById(R.id.tvMisaID);
            ivAvatar = (ImageView) v.findViewById(R.id.ivAvatar);
            mEditHCPBtn = (ImageButton) v.findViewById(R.id.change_hcp_btn);

            lnGotoStatistic = (LinearLayout) v.findViewById(R.id.lnViewStatistics);
            ivCollage_HDC = (ImageView) v.findViewById(R.id.ivCollage_HDC);
            lnCourseHandiCap_Content = (LinearLayout) v.findViewById(R.id.lnCourseHandiCap_Content);
            rvCourseHCP = (RecyclerView) v.findViewById(R.id.rvCourseHCP);
            tvSeeMore = (TextView) v.findViewById(R.id.tvSeeMore);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
            lnCourseHCP = v.findViewById(R.id.lnCourseHCP);
            //Handicap
            tvHandicapIndex = (TextView) v.findViewById(R.id.tvHandicap);
            tvHandicapCourse = (TextView) v.findViewById(R.id.tvHandicapCourse);
            mTvBeginningHCP = (TextView) v.findViewById(R.id.beginning_handicap_index);
            edCourseName = (EditText) v.findViewById(R.id.tv_auto_course_name);
            //Course popup
            resultList = new ArrayList<>();
            //Statistic
            lnGotoStatistic.setOnClickListener(gotoStatisticClickListener);
            lnGotoHandicap = v.findViewById(R.id.lnViewHandicap);
            lnGotoHandicap.setOnClickListener(gotoHandicapFragmentListener);
            tvSeeMore.setOnClickListener(seeMoreHandicapListener);

            // Any scroll of the main content hides the soft keyboard, so the search field does not
            // keep it open while the user reads.
            svMainContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    GolfHCPCommon.hideSoftKeyboard((mActivity));
                }
            });

            // Set beginning handicap number.
            mTvBeginningHCP.setText(GolfHCPCommon.convertDoubleToFloatString(currentGolfer.getBeginningHandicapIndexV2()));

            if (currentGolfer != null){
                editInfo = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
                editInfo.setOnClickListener(editInfoClickListener);
                // The IDs match exactly for an own profile: the button gets the edit icon and
                // EditInfo. Otherwise it gets the error icon and Report. editInfoClickListener
                // acts on screenType.
                if (currentGolfer.getGolferID().equals(cachedGolfer.getGolferID())){
                    editInfo.ivImage.setImageResource(R.drawable.new_post);
                    screenType = ScreenTypeEnum.EditInfo;
                }else {
                    screenType = ScreenTypeEnum.Report;
                    editInfo.ivImage.setImageResource(R.drawable.ic_error);
                }
            }

            mEditHCPBtn.setOnClickListener(onChangeBeginningHCPListener);
            // Puts the caret at the end of any text already in the field.
            edCourseName.setSelection(edCourseName.getText().toString().trim().length());
            edCourseName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action is handled. With text it shows the delete
                    // button, clears any error, empties resultList, records the keyword and opens
                    // the popup. With empty text it hides the delete button. Both cases return
                    // true so the action is consumed, and an exception returns false.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        try {
                            if (edCourseName.getText() != null && edCourseName.getText().length() > 0){
                                mDeleteButton.setVisibility(View.VISIBLE);
                                edCourseName.setError(null);
                                resultList.clear();
                                keyword = edCourseName.getText().toString();
                                showCoursePopup(edCourseName);
                            }else {
                                mDeleteButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
            });

            // Shows the delete button only when the field holds text, then returns false so the
            // EditText still gets the touch for focus and cursor handling.
            edCourseName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        if (edCourseName.getText() != null && edCourseName.getText().length() > 0){
                            mDeleteButton.setVisibility(View.VISIBLE);
                            edCourseName.setError(null);
                        }else {
                            mDeleteButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    return false;
                }
            });
            // Clear course name.
            mDeleteButton = v.findViewById(R.id.clear_text_button);
            // Setting the text to null also fires afterTextChanged, which hides the course
            // handicap panel; the panel is hidden here as well, together with the button itself.
            mDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        edCourseName.setText(null);
                        lnCourseHCP.setVisibility(View.GONE);
                        mDeleteButton.setVisibility(View.GONE);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // The delete button appears on gaining focus and hides on losing it, but only while
            // the field holds text; with empty text its visibility is left as it is.
            edCourseName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try {
                        if (hasFocus && edCourseName.getText().toString() != null && edCourseName.getText().length() > 0) {
                            mDeleteButton.setVisibility(View.VISIBLE);
                        } else if (!hasFocus && edCourseName.getText().toString() != null && edCourseName.getText().length() > 0) {
                            mDeleteButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            edCourseName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Emptying the field in any way hides the course handicap panel, so a result for
                // an earlier course does not stay on screen.
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (MISACommon.isNullOrEmpty(s.toString())) {
                            lnCourseHCP.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Each search builds a new CourseListDialog from the trimmed text, with this fragment as the
     * click callback, and replaces the coursePopupWindow reference. The popup is placed under the
     * field, shifted left and up by the small margin dimension.
     */
    private void showCoursePopup(EditText text) {
        GolfHCPCommon.hideSoftKeyboard(mActivity);
        coursePopupWindow = new CourseListDialog(mActivity, text.getText().toString().trim(),
                this);
        coursePopupWindow.showAsDropDown(text,
                -mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small), -mActivity
                        .getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small));
    }

    //Result of change beginning handicap dialog
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the change-handicap request is handled, and the result code is not checked. When
        // the dialog returns a "NewHCP" value, for example 18.4, it is sent to the service; a
        // missing value arrives as INVALID_HCP and is ignored.
        if (requestCode == CHANGE_HCP_REQUEST) {
            double newHCP = data.getDoubleExtra("NewHCP", INVALID_HCP);
            if (newHCP != INVALID_HCP) {
                new ChangeBeginningHCPAsync().execute(newHCP);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back press: when an edit succeeded, the listener first gets the updated currentGolfer, and
     * then the activity handles the back action.
     */
    public View.OnClickListener onBackButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(updateInfoTimeLineListener != null && isNotifyUpdateTimeLine) {
                    updateInfoTimeLineListener.onUpdateFinish(true, currentGolfer);
                }
                if(mActivity != null) {
                    mActivity.onBackPressed();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    //endregion
    //region Listener
    private View.OnClickListener onChangeBeginningHCPListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Without permission only a toast is shown. With permission the dialog is shown
                // with this fragment as target, so that its result reaches onActivityResult with
                // CHANGE_HCP_REQUEST.
                if (alowChangeHCP) {
                    ChangeBeginningHCPDialog changeBeginningHCPDialog = new ChangeBeginningHCPDialog();
                    changeBeginningHCPDialog.setTargetFragment(NewGolferAboutFragment.this, CHANGE_HCP_REQUEST);
                    // Final copy captured by the Runnable below so that it can reach the dialog's
                    // input field.
                    final ChangeBeginningHCPDialog dialog = changeBeginningHCPDialog;
                    changeBeginningHCPDialog.show(getFragmentManager(), CHANGE_HCP_DIALOG);
                    //Show keyboard
                    Handler handler = new Handler();
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            GolfHCPCommon.showSoftKeyboard(mActivity,
                                    dialog.getmNewHCP());
                        }
                    };
                    // show() commits the dialog asynchronously, so the keyboard is requested after
                    // a delay of 200, by which time the dialog's field is expected to exist.
                    handler.postDelayed(r, 200);
                }else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.could_not_change_begining_hcp), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private View.OnClickListener seeMoreHandicapListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Hides the link and appends the held rows to both mCourseList and the adapter,
                // then redraws; with no held rows only the link is hidden.
                tvSeeMore.setVisibility(View.GONE);
                if (!mCourseListSeeMore.isEmpty()) {
                    mCourseList.addAll(mCourseListSeeMore);
                    handicapAdapter.addAll(mCourseListSeeMore);
                    handicapAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    private View.OnClickListener editInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // On an own profile this opens the edit screen with this fragment as its listener,
                // so a successful save comes back through onUpdateFinish.
                if (screenType == ScreenTypeEnum.EditInfo){
                    //Go to edit info
                    UpdateGolferInfoFragment frag = UpdateGolferInfoFragment.newsInstance(currentGolfer);
                    frag.setOnUpdateGolferInfoListener(NewGolferAboutFragment.this);
                    pushFragment(frag);
                }else {
                    //Go to report
                    Intent intent = new Intent(mActivity, ReportActivity.class);
                    // For another golfer the report screen is opened with no reason type and the
                    // golfer's ID; request code 999 goes to the activity, so the result is
                    // delivered there and not to this fragment.
                    intent.putExtra("REASON_TYPE", ReasonType.NONE_TYPE);
                    intent.putExtra("GOLFER_ID", currentGolfer.getGolferID());

                    mActivity.startActivityForResult(intent, 999);
                    mActivity.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    private View.OnClickListener gotoStatisticClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens statistics for the shown golfer; unlike the other listeners this one has no
            // try block.
            pushFragment(StatisticsFragment.newInstance(currentGolfer));
        }
    };

    private View.OnClickListener gotoHandicapFragmentListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Toggles the course handicap section: visible content collapses, anything else
                // expands, and visibleCourseHandiCapContent rotates the arrow to match.
                if (lnCourseHandiCap_Content.getVisibility() == View.VISIBLE){
                    visibleCourseHandiCapContent(false);
                }else {
                    visibleCourseHandiCapContent(true);
                }

            }
            catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Hands the golfer's website to GolfHCPCommon.startWebsite; the email and phone listeners
     * below pass the golfer's email and mobile number to their helpers in the same way.
     */
    private View.OnClickListener viewWebsite = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                GolfHCPCommon.startWebsite(getActivity(), currentGolfer.getWebsite());
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };
    private View.OnClickListener sendEmail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                GolfHCPCommon.sendEmail(getActivity(), currentGolfer.getEmail());
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };
    private View.OnClickListener call_sendMsg = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                GolfHCPCommon.callOrSendMessage(getActivity(), currentGolfer.getMobile());
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Listener view shirt size.
     */
    private View.OnClickListener onViewShirtSizeListener = new View.OnClickListener() {
        // Does nothing until the fashion list has loaded. The golfer's gender picks the male or
        // female shirt type, any other gender shows nothing, and the dialog opens only when at
        // least one entry of that type exists.
        @Override
        public void onClick(View v) {
            try {
                if (mFashionList != null && mFashionList.size() > 0){
                    if (GolfHCPEnum.GenderEnum.getEnumByValue(currentGolfer.getGender()) == GolfHCPEnum.GenderEnum.MALE){
                        List<Fashion> fashionList = fillFashionListByType(GolfHCPEnum.FashionTypeEnum.MaleShirt, mFashionList);
                        if (fashionList != null && fashionList.size() > 0){
                            ClothingSizeDialog clothingDialog = ClothingSizeDialog.newInstance(getContext(), GolfHCPEnum.FashionTypeEnum.MaleShirt, fashionList);
                            clothingDialog.show(getFragmentManager());
                        }
                    }else if (GolfHCPEnum.GenderEnum.getEnumByValue(currentGolfer.getGender()) == GolfHCPEnum.GenderEnum.FEMALE){
                        List<Fashion> fashionList = fillFashionListByType(GolfHCPEnum.FashionTypeEnum.FeMaleShirt, mFashionList);
                        if (fashionList != null && fashionList.size() > 0){
                            ClothingSizeDialog clothingDialog = ClothingSizeDialog.newInstance(getContext(), GolfHCPEnum.FashionTypeEnum.FeMaleShirt, fashionList);
                            clothingDialog.show(getFragmentManager());
                        }
                    }
                }
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Same flow as the shirt listener, filtering for male or female pants; an unknown gender or no
     * matching entries opens nothing.
     */
    private View.OnClickListener onViewTrouserSizeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (mFashionList != null && mFashionList.size() > 0){

                    if (GolfHCPEnum.GenderEnum.getEnumByValue(currentGolfer.getGender()) == GolfHCPEnum.GenderEnum.MALE){
                        List<Fashion> fashionList = fillFashionListByType(GolfHCPEnum.FashionTypeEnum.MalePants, mFashionList);
                        if (fashionList != null && fashionList.size() > 0){
                            ClothingSizeDialog clothingDialog = ClothingSizeDialog.newInstance(getContext(), GolfHCPEnum.FashionTypeEnum.MalePants, fashionList);
                            clothingDialog.show(getFragmentManager());
                        }
                    }else if (GolfHCPEnum.GenderEnum.getEnumByValue(currentGolfer.getGender()) == GolfHCPEnum.GenderEnum.FEMALE){
                        List<Fashion> fashionList = fillFashionListByType(GolfHCPEnum.FashionTypeEnum.FeMalePants, mFashionList);
                        if (fashionList != null && fashionList.size() > 0){
                            ClothingSizeDialog clothingDialog = ClothingSizeDialog.newInstance(getContext(), GolfHCPEnum.FashionTypeEnum.FeMalePants, fashionList);
                            clothingDialog.show(getFragmentManager());
                        }
                    }
                }
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Same flow for shoes, filtered by male or female shoe type, but shown in ShoeSizeDialog
     * instead of ClothingSizeDialog.
     */
    private View.OnClickListener onViewShoeSizeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (mFashionList != null && mFashionList.size() > 0){
                    if (GolfHCPEnum.GenderEnum.getEnumByValue(currentGolfer.getGender()) == GolfHCPEnum.GenderEnum.MALE){
                        List<Fashion> fashionList = fillFashionListByType(GolfHCPEnum.FashionTypeEnum.MaleShoes, mFashionList);
                        if (fashionList != null && fashionList.size() > 0){
                            ShoeSizeDialog shoeDialog = ShoeSizeDialog.newInstance(getContext(), GolfHCPEnum.FashionTypeEnum.MaleShoes, fashionList);
                            shoeDialog.show(getFragmentManager());
                        }
                    }else if (GolfHCPEnum.GenderEnum.getEnumByValue(currentGolfer.getGender()) == GolfHCPEnum.GenderEnum.FEMALE){
                        List<Fashion> fashionList = fillFashionListByType(GolfHCPEnum.FashionTypeEnum.FeMaleShoes, mFashionList);
                        if (fashionList != null && fashionList.size() > 0){
                            ShoeSizeDialog shoeDialog = ShoeSizeDialog.newInstance(getContext(), GolfHCPEnum.FashionTypeEnum.FeMaleShoes, fashionList);
                            shoeDialog.show(getFragmentManager());
                        }
                    }
                }
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };
    //endregion

    //region Handicap recyclerView
    /***
    * Interface view handicap detail
    */
    private interface IViewHandicapDetail{
        /**
         * Row-tap callback from the adapter; getCourseHandicap supplies it to open the per-course
         * detail for multi-tee courses.
         */
        void viewHandicapDetail(CourseHandicapResponse courseHCP);
    }
    /**
     * Adapter for course handicap list
     */
    private class RecyclerCourseHandicapAdapter extends AbstractListAdapter<CourseHandicapResponse, RecyclerCourseHandicapAdapter
            .CourseHandicapHolder> {
        /**
         * Set by getCourseHandicap; when it is null, row taps are ignored.
         */
        private IViewHandicapDetail viewHandicapDetail;
        public RecyclerCourseHandicapAdapter(Context context) {
            super(context);
        }

        public void setViewHandicapDetail(IViewHandicapDetail viewHandicapDetail) {
            this.viewHandicapDetail = viewHandicapDetail;
        }

        @Override
        public CourseHandicapHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, because the RecyclerView attaches each row
            // itself.
            View layoutView = mInflater.inflate(R.layout.item_course_handicap_list, parent, false);
            return new CourseHandicapHolder(layoutView);
        }

        @Override
        public void onBindViewHolder(CourseHandicapHolder holder, int position) {
            CourseHandicapResponse course = getItem(position);
            holder.bind(course, position);
        }

        @Override
        public Filter getFilter() {
            // The list has no filtering, so no Filter is provided.
            return null;
        }
        /**
         * Holds the row's views so that bind does not look them up again on every recycle.
         */
        public class CourseHandicapHolder extends RecyclerView.ViewHolder {
            TextView courseName;
            TextView courseHcp;
            ImageView ivArrow;
            TextView teeName;
            ImageView ivTeeColor;
            RelativeLayout rlMain;
            View vSeparator;

            public CourseHandicapHolder(View itemView) {
                super(itemView);
                courseName = (TextView) itemView.findViewById(R.id.course_name);
                courseHcp = (TextView) itemView.findViewById(R.id.course_hcp);
                teeName = (TextView) itemView.findViewById(R.id.tv_tee_name);
                ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                ivTeeColor = (ImageView) itemView.findViewById(R.id.iv_tee_color);
                rlMain = (RelativeLayout) itemView.findViewById(R.id.rlMain);
                vSeparator = itemView.findViewById(R.id.vSeparator);
            }

            /**
             * The click listener is set again on every bind, so a recycled row always forwards the
             * item it currently shows.
             */
            public void bind(final CourseHandicapResponse course, final int position){
                rlMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHandicapDetail != null)
                            viewHandicapDetail.viewHandicapDetail(course);
                    }
                });

                // The course name goes through Html.fromHtml, so markup or entities in the name
                // are rendered and not shown as raw text.
                courseName.setText(Html.fromHtml(course.getCourseNameEN()));
                courseHcp.setText("" + course.getCourseHandicapV2());
                teeName.setText(course.getTeeName());

                // The tee colour string must be in a form Color.parseColor accepts, such as
                // "#RRGGBB", and it fills the tee swatch.
                ColorDrawable color = new ColorDrawable(Color.parseColor(course.getTeeColor()));
                ivTeeColor.setImageDrawable(color);
                // The arrow appears only for courses with more than one tee, the same rule that
                // decides whether a tap opens detail.
                if (course.getTeeCount() > 1){
                    ivArrow.setVisibility(View.VISIBLE);
                }
                else {
                    ivArrow.setVisibility(View.INVISIBLE);
                }

                // The last row hides its separator; with 7 rows, position 6 is the one without it.
                if (position == getItemCount() -1)
                    vSeparator.setVisibility(View.GONE);
                else
                    vSeparator.setVisibility(View.VISIBLE);
            }
        }
    }

    //Change beginning handicap
    private class ChangeBeginningHCPAsync extends AsyncTask<Double, Void, ObjectResult> {
        /**
         * Stored in the background step so that onPostExecute can apply the same value locally
         * after the service accepts it.
         */
        private double mNewHCP;
        @Override
        protected ObjectResult doInBackground(Double... params) {
            ObjectResult result = null;
            HDCMobileService hdcService = new HDCMobileService();
            try {
                mNewHCP = params[0];
                // Sends both the current beginning handicap and the new one; any exception leaves
                // result null, which onPostExecute treats as an error.
                result = hdcService.changeBeginningHCP(currentGolfer.getBeginningHandicapIndexV2(), mNewHCP);
                return result;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            //Success
            if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()){
                //Update local Golfer info
                cachedGolfer.setBeginningHandicapIndexV2(mNewHCP);
                currentGolfer.setBeginningHandicapIndexV2(mNewHCP);
                //Update Golfer into preferences
                GolfHCPCache.getInstance().setPreferences_Golfer(cachedGolfer);
                if (isAdded()) {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.successful_change_hcp), false);
                    mTvBeginningHCP.setText(GolfHCPCommon.convertDoubleToFloatString(mNewHCP));
                }
            }
            //Error
            else if (isAdded()) {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.error_change_hcp), true);
            }
            super.onPostExecute(objectResult);
        }
    }

    //Get all course handicap by courseID
    private void getAllCourseHandicapByCourseID(){
        // Runs only after a course has been picked. It sends the shown golfer's ID and the course
        // ID as strings and, when the list arrives, shows the panel and fills the course handicap
        // from the tee list.
        try {
            if (course != null){
                GetAllCourseHandicapByCourseIDTask handicapTask = new GetAllCourseHandicapByCourseIDTask(getActivity()){
                    @Override
                    protected void onPostExecute(List<CourseHandicapTeeResponse> courseHandicapTees) {
                        super.onPostExecute(courseHandicapTees);
                        try {
                            //Update data view
                            GolfHCPCommon.hideSoftKeyboard(getActivity());
                            if (courseHandicapTees != null){
                                lnCourseHCP.setVisibility(View.VISIBLE);
                                // Each non-blue tee writes the first tee's value, and a tee whose
                                // name matches the blue string overwrites it and stops the loop.
                                // Tees [Red 12, Blue 14] end on 14; with no blue tee the first
                                // tee's 12 stays; an empty list shows the panel with the old text.
                                for (int i = 0; i < courseHandicapTees.size(); i++) {
                                    if (courseHandicapTees.get(i).getTeeName().equals(getString(R.string.blue))){
                                        tvHandicapCourse.setText(courseHandicapTees.get(i).getCourseHandicapV2() + "");
                                        break;
                                    }else {
                                        tvHandicapCourse.setText(courseHandicapTees.get(0).getCourseHandicapV2() + "");
                                    }
                                }
                            }
                        }catch (Exception e){
                            GolfHCPCommon.handleException(e);
                        }
                    }
                };
                handicapTask.execute(currentGolfer.getGolferID(), String.valueOf(course.getCourseID()));
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    //Get Course HCP by courseID and HCP
    private void getCourseHandicapByCourseIDAndHCP(Course course){
        // Looks up the course handicap from the course ID and the stored handicap index; a
        // handicap of 12.5 is sent as "12.5".
        if (course != null) {
            try {
                GetCourseHandicapByCourseIDAndHCPTask task = new GetCourseHandicapByCourseIDAndHCPTask(mActivity) {
                    @Override
                    protected void onPostExecute(List<CourseHandicapTeeResponse> courseHandicapTees) {
                        super.onPostExecute(courseHandicapTees);
                        try {
                            //Update data view
                            GolfHCPCommon.hideSoftKeyboard(getActivity());
                            if (courseHandicapTees != null) {
                                lnCourseHCP.setVisibility(View.VISIBLE);
                                // Returns as soon as a tee named like the blue string is found;
                                // otherwise the loop ends and the first tee's value is shown
                                // below.
                                for (int i = 0; i < courseHandicapTees.size(); i++) {
                                    if (courseHandicapTees.get(i).getTeeName().equals(getString(R.string.blue))) {
                                        tvHandicapCourse.setText(courseHandicapTees.get(i).getCourseHandicapV2() + "");
                                        return;
                                    }
                                }
                            }
                            tvHandicapCourse.setText(courseHandicapTees.get(0).getCourseHandicapV2() + "");
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                };

                task.execute(String.valueOf(course.getCourseID()), String.valueOf(handicap));
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /***
     * Asynctask get permission change HCP
     */
    private class GetPermissionChangeHCPTask extends AsyncTask<Void, Void, ObjectResult>{

        @Override
        protected ObjectResult doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            ObjectResult objectResult = null;
            try {
                objectResult = service.getPermissionChangeHCP();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return objectResult;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            if (objectResult != null){
                // Status 1 with value 1 allows the change and shows the edit button on an own
                // profile; value 0 forbids it; any other status or value leaves the flag as it
                // was.
                if(objectResult.getStatus() == 1){
                    if(objectResult.getValue() == 1) {
                        alowChangeHCP = true;
                        if (currentGolfer.getGolferID().equals(cachedGolfer.getGolferID()))
                            mEditHCPBtn.setVisibility(View.VISIBLE);
                    }
                    else if (objectResult.getValue() == 0){
                        alowChangeHCP = false;
                    }
                }
            }
            super.onPostExecute(objectResult);
        }
    }

    /* Animation */
    private void rotationImageCollapseExpand(ImageView imageView, boolean isUp){
        try {
            if (isUp == true)
                GolfHCPCommon.rotationView(imageView, 90, 0, 200);
            else
                GolfHCPCommon.rotationView(imageView, 0, 90, 200);
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * false hides the course handicap content and turns the arrow to 0; true shows it and turns
     * the arrow to 90, so the arrow always matches the section's state.
     */
    private void visibleCourseHandiCapContent(boolean isUp){
        try {
            if (isUp == false){
                lnCourseHandiCap_Content.setVisibility(View.GONE);
                rotationImageCollapseExpand(ivCollage_HDC, true);
            }else {
                lnCourseHandiCap_Content.setVisibility(View.VISIBLE);
                rotationImageCollapseExpand(ivCollage_HDC, false);
            }
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The background step fetches recent course handicaps for the golfer ID, and when the response
     * code is STATUS_OK and the value is not empty, parses the JSON with the service's Gson. Any
     * other outcome, including an exception, returns null.
     */
    private class GetRecentCourseHandicapTask extends AsyncTask<String, Void, List<CourseHandicapResponse>>{
        @Override
        protected List<CourseHandicapResponse> doInBackground(String... params) {
            HDCMobileService hdcService = new HDCMobileService();
            try {
                ObjectResponse objectResponse = hdcService.getRecentCourseHandicap(params[0]);
                if (objectResponse != null)
                    if (objectResponse.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()){
                        String result = objectResponse.getResponseValue();
                        if (!GolfHCPCommon.isNullOrEmpty(result)){
                            Gson gson = hdcService.getGson();
                            Type t = new TypeToken<List<CourseHandicapResponse>>() {
                            }.getType();

                            List<CourseHandicapResponse> mDownhillCourseList = gson.fromJson(result, t);
                            return mDownhillCourseList;
                        }
                    }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // No data.
            return null;
        }

        @Override
        protected void onPostExecute(List<CourseHandicapResponse> coursesList) {
            super.onPostExecute(coursesList);

            try {
                // The progress bar is hidden in every case, but with a null result the list and
                // the section are left untouched.
                progressBar.setVisibility(View.GONE);
                if (coursesList != null) {
                    // An empty result collapses the section. Otherwise the section expands, and
                    // with more than COUNT_VIEW_HANDICAP results the first 7 are shown, the rest
                    // are held and the see-more link appears; 7 or fewer are all shown and the
                    // link is hidden.
                    if (coursesList.isEmpty()) {
                        visibleCourseHandiCapContent(false);
                    } else {
                        visibleCourseHandiCapContent(true);
                        if (coursesList.size() > COUNT_VIEW_HANDICAP) {
                            for (int i = 0; i < coursesList.size(); i++) {
                                if (i < COUNT_VIEW_HANDICAP) {
                                    mCourseList.add(coursesList.get(i));
                                } else {
                                    mCourseListSeeMore.add(coursesList.get(i));
                                }
                            }
                            tvSeeMore.setVisibility(View.VISIBLE);
                        } else {
                            mCourseList.addAll(coursesList);
                            tvSeeMore.setVisibility(View.GONE);
                        }
                    }
                    // The adapter gets mCourseList after it has been filled, so the first draw
                    // shows at most COUNT_VIEW_HANDICAP rows.
                    handicapAdapter.setData(mCourseList);
                    handicapAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private class GetAllFashionTask extends AsyncTask<Void, ObjectResponse, ObjectResponse>{

        @Override
        protected ObjectResponse doInBackground(Void... params) {
            HDCMobileService hdcService = new HDCMobileService();
            // Starts from an empty ObjectResponse so that, when the service throws, onPostExecute
            // still gets an object to read.
            ObjectResponse objResponse = new ObjectResponse();
            try {
                objResponse = hdcService.getAllFashion();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return objResponse;
        }

        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            super.onPostExecute(objectResponse);

            try {
                Type typeItem = new TypeToken<List<Fashion>>(){}.getType();
                // Parses the response value into the fashion list; a failed parse is handled and
                // leaves mFashionList as it was, so the size listeners keep showing nothing.
                mFashionList = GolfHCPCommon.createGson().fromJson(objectResponse.getResponseValue(), typeItem);
                GolfHCPEnum.GenderEnum.getEnumByValue(currentGolfer.getGender());
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Filter fashion list by fashion type
     */
    private List<Fashion> fillFashionListByType(GolfHCPEnum.FashionTypeEnum type, List<Fashion> list){
        // Never returns null: a null or empty input gives an empty list, and an exception partway
        // through keeps the matches found so far.
        List<Fashion> resultList = new ArrayList<>();
        if (list != null){
            if (list.size() > 0){
                try {
                    for (Fashion item : list){
                        // Each entry's raw fashion type is turned into its enum and compared by
                        // identity with the requested type.
                        if (type == GolfHCPEnum.FashionTypeEnum.getFashtionTypeEnum(item.getFashionType())){
                            resultList.add(item);
                        }
                    }
                }catch (Exception e){
                    GolfHCPCommon.handleException(e);
                }
            }
        }

        return resultList;
    }

    /**
     * Callback for a caller that wants the picked course; OnItemClickListener calls it and then
     * closes this screen.
     */
    public interface UpdateMemberCourse{
        void updateMemberCourse(Course course);
    }
    //endregion

    //region Data settings
    private void setDataToTextView(Golfer golfer) {
        // Does nothing for a null golfer. It fills name, ID and handicap index and hides the
        // course handicap panel, so refreshing after an edit also clears any earlier course
        // result.
        if (golfer != null) {
            try {
                tvFullName.setText(golfer.getFullName());
                tvMisaID.setText(String.format("%s %s", getString(R.string.timeline_misa_id), String.valueOf(golfer.getMisaGolferID())));
                lnCourseHCP.setVisibility(View.GONE);
                tvHandicapIndex.setText(String.valueOf(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndexV2())));
                if (golfer.getAvatarURL() != null) {
                    ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String url = GolfHCPCommon.getAvatarURL(golfer.getAvatarURL(), golfer.getGolferID());

                    // The avatar is requested at the displayed size of 70 dp in pixels: if the
                    // conversion gives 140, the URL gets "&width=140&height=140" appended as
                    // further query parameters.
                    int sizeInPixels = (int) (GolfHCPCommon.convertDpToPixel(getActivity(), 70));
                    String urlWithSize = url + String.format("&width=%d&height=%d", sizeInPixels, sizeInPixels);
                    Glide.with(getActivity())
                            .load(urlWithSize)
                            .placeholder(R.drawable.default_avatar)
                            .into(ivAvatar);
                }

                //Clothing
                setViewClothingInfo(golfer);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Set view clothing info.
     */
    private void setViewClothingInfo(Golfer golfer){
        // Resolves the clothes, shoe and gender enums from the golfer's stored values; null
        // clothes or shoe lookups are skipped, and any gender other than male or female falls to
        // UNKNOWN.
        try {
            //Clothing
            GolfHCPEnum.ClothesTypeEnum clothesTypeEnum = GolfHCPEnum.ClothesTypeEnum.getEnumByValue(golfer.getClothesType());
            //Shoes
            GolfHCPEnum.ShoeTypeEnum shoesTypeEnum = GolfHCPEnum.ShoeTypeEnum.getEnumByValue(golfer.getShoesType());
            if (clothesTypeEnum != null){
                getString(clothesTypeEnum.getStringResourceID());
            }
            if (shoesTypeEnum != null){
                getString(shoesTypeEnum.getStringResourceID());
            }

            //Gender
            GolfHCPEnum.GenderEnum gender = GolfHCPEnum.GenderEnum.getEnumByValue(currentGolfer.getGender());
            if (gender == GolfHCPEnum.GenderEnum.MALE){
                getString(GolfHCPEnum.GenderEnum.MALE.getStringResourceID()).toLowerCase();
            }else if (gender == GolfHCPEnum.GenderEnum.FEMALE){
                getString(GolfHCPEnum.GenderEnum.FEMALE.getStringResourceID()).toLowerCase();
            }else {
                getString(GolfHCPEnum.GenderEnum.UNKNOWN.getStringResourceID()).toLowerCase();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onUpdateFinish(final boolean isSuccess, final Golfer golfer) {
        // Acts only on a successful update with a golfer. The flag makes the back button notify
        // the timeline listener, and the new golfer is applied after a delay of 500.
        if(isSuccess && golfer != null) {
            try {
                isNotifyUpdateTimeLine = true;
                Handler mainHandler = new Handler();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The fragment may have been detached while the delay ran, so the
                            // golfer is replaced and the views refreshed only while it is still
                            // added.
                            if (isAdded()){
                                currentGolfer = golfer;
                                setDataToTextView(currentGolfer);
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                }, 500);
            }
            catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
    //endregion

    private enum ScreenTypeEnum{
        /**
         * Report is used when viewing another golfer and EditInfo on the user's own profile;
         * initViews chooses it and editInfoClickListener acts on it.
         */
        Report, EditInfo;
    }

}
