/*
 * Shows a golfer's handicap screen with the current and beginning handicap index, a one-page
 * pager, a course search that looks up the golfer's course handicap, and a share action that turns
 * the golfer card and course handicap list into an image. onCreate reads the viewed golfer from
 * the arguments and the logged-in golfer from the cache. fragmentGettingStarted wires the views
 * and starts GetCourseHCPThread, which loads favourite courses, builds the pager and then starts
 * GetPermissionChangeHCPThread to decide whether the beginning index may be edited. An edit goes
 * through ChangeBeginningHCPDialog, comes back in onActivityResult and is sent by
 * ChangeBeginningHCPAsync. The edit button is made visible only when the viewed golfer's ID equals
 * the cached golfer's.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.adapter.SearchCourseAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ChangeBeginningHCPDialog;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CourseListDialog;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CourseHandicapResponse;
import vn.com.cyretro.model.CourseHandicapTeeResponse;
import vn.com.cyretro.model.FavouriteCourse;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.adapter.CourseHandicapListAdapter;

/**
 * Implements SearchCourseAdapter.OnItemClick so the course popup can hand the picked course back
 * through OnItemClickListener.
 */
public class MyHandicapFragment extends BaseFragment implements SearchCourseAdapter.OnItemClick {
    /**
     * Static, so it outlives any single instance. actionShare uses it as the rows of the shared
     * image, and calculateHeight expects each row to report its own height through getHeightItem.
     */
    public static List<CourseHandicapResponse> lstCurrentCourseHandicap = new ArrayList<>();
    /**
     * Handicap list inside the golfer card, used only for the share image. It is looked up at the
     * end of fragmentGettingStarted and filled in actionShare.
     */
    ListView hcpListView;
    /**
     * Callback for the calculate-course-handicap button. The fragment only forwards the click to
     * it.
     */
    interface IMyHandicapListener{
        void onCalculateCourseHandicapClick();
    }

    /**
     * Static and set from outside this class. While it is null, the calculate button does nothing.
     */
    public static IMyHandicapListener iMyHandicapListener;
    private static final String CHANGE_HCP_DIALOG = "CHANGE_HCP_DIALOG";
    /**
     * Default passed to getDoubleExtra, so a result without a NewHCP extra is recognised and no
     * change is sent.
     */
    private static final double INVALID_HCP = 999;
    /**
     * Request code the change dialog is targeted with. onActivityResult acts only on this code.
     */
    private static final int CHANGE_HCP_REQUEST = 1;
    private MyHandicapPagerAdapter mAdapter;
    private ViewPager mHandicapPager;
    private RadioButton mRbHandicap, mRbCourseHandicap;
    private Golfer mGolfer, mCachedGolfer;
    private View mDeleteButton;
    /**
     * Taken from the argument golfer in onCreate and used as the key for both the favourite-course
     * and the course-handicap lookups. It stays null when no golfer was passed.
     */
    private String golferID;
    private TextView tvHandicapIndex;
    private TextView mTvBeginningHCP;
    private ImageButton mEditHCPBtn;
    /**
     * False until GetPermissionChangeHCPThread reports permission, so tapping edit before the
     * check answers only shows the refusal toast.
     */
    private boolean alowChangeHCP;
    private List<FavouriteCourse> mCourseList;
    private boolean isNewRegisterUser;
    private TextView tvHandicapCourse;
    private ProgressDialog progressDialog;
    /**
     * Shown by GetCourseHCPThread and dismissed in the finally block of
     * GetPermissionChangeHCPThread.
     */
    private ProgressDialog pDialog;
    private LinearLayout lnGolferInfo;
    private LinearLayout lnCourseHCP;
    private LinearLayout lnContent;
    /**
     * Stores the golfer in the arguments bundle under the same key that onCreate and the pager
     * pages read, so the fragment can be recreated with it. The Golfer must be Serializable for
     * putSerializable.
     */
    public static MyHandicapFragment newInstance(Golfer mGolfer) {
        MyHandicapFragment newMyHandicapFragment = new MyHandicapFragment();
        Bundle args = new Bundle();
        args.putSerializable("vn.com.cyretro.HandicapFragment.Golfer", mGolfer);
        newMyHandicapFragment.setArguments(args);
        return newMyHandicapFragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_my_handicaps;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getArguments returns null when the fragment was not built through newInstance. The
            // exception that follows is handled here and leaves mGolfer and golferID null.
            mGolfer = (Golfer) getArguments().getSerializable("vn.com.cyretro.HandicapFragment.Golfer");
            if (mGolfer != null) {
                golferID = mGolfer.getGolferID();
            }
            // The logged-in golfer as cached on the device. It is compared with mGolfer to tell
            // whether the user is viewing their own handicap.
            mCachedGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void fragmentGettingStarted(View currentView) {
        try {
            lnContent = (LinearLayout) currentView.findViewById(R.id.lnContent);
            TitleButton mBtnShare = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            mBtnShare.ivImage.setImageResource(R.drawable.ic_share_hdc);
            ViewGroup.LayoutParams layoutParams = mBtnShare.ivImage.getLayoutParams();
            // The share icon is sized to 30 by 32 dp, converted to pixels for the current screen
            // density.
            layoutParams.width = (int)GolfHCPCommon.convertDpToPixel(getContext(),30);
            layoutParams.height = (int)GolfHCPCommon.convertDpToPixel(getContext(),32);
            mBtnShare.setOnClickListener(onShareListener);
            titleBar = (GolfHCPTitleBar) currentView.findViewById(R.id.titleBar);
            titleBar.setText(getString(R.string.my_handicap_title));
            titleBar.showBackButton(backButtonOnClickListener);
            titleBar.addButtonToRight(mBtnShare);

            resultList = new ArrayList<>();
            tvHandicapCourse = (TextView) currentView.findViewById(R.id.tvHandicapCourse);
            tvHandicapIndex = (TextView) currentView.findViewById(R.id.tvHandicap);
            
            // The button is shown when either golfer is unknown or both have the same ID, ignoring
            // case. It is hidden only when a known user views a different known golfer.
            if (mCachedGolfer == null || mGolfer == null || mCachedGolfer.getGolferID().equalsIgnoreCase(mGolfer.getGolferID())) {
                isShowButtonCalculate = true;
            } else {
                isShowButtonCalculate = false;
            }
            View btnCalculate = currentView.findViewById(R.id.btnCalculateCourseHandicap);
            btnCalculate.setVisibility(isShowButtonCalculate ? View.VISIBLE : View.GONE);
            btnCalculate.setOnClickListener(onCalculateCourseHandicapClick);

            RadioGroup mRgMyHandicap = (RadioGroup) currentView.findViewById(R.id.rg_my_handicap);
            mRbHandicap = (RadioButton) currentView.findViewById(R.id.rb_handicap);
            mRbCourseHandicap = (RadioButton) currentView.findViewById(R.id.rb_course_handicap);
            mHandicapPager = (ViewPager) currentView.findViewById(R.id.handicapPager);
            edCourseName = currentView.findViewById(R.id.tv_auto_course_name);
            lnCourseHCP = (LinearLayout)currentView.findViewById(R.id.lnCourseHCP);
            // The course handicap panel stays hidden until a course lookup returns tees.
            lnCourseHCP.setVisibility(View.GONE);
            mHandicapPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stops the enclosing container from taking the gesture, so horizontal swipes
                    // reach the pager. Returning false still lets the pager handle the event
                    // itself.
                    mHandicapPager.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            // mGolfer is dereferenced here, so a missing golfer ends the rest of the setup in the
            // catch below.
            tvHandicapIndex.setText(String.valueOf(GolfHCPCommon.convertDoubleToFloatString(mGolfer.getHandicapIndexV2())));

            mRgMyHandicap.setOnCheckedChangeListener(onRgMyHandicapCheckedChangeListener);

            mTvBeginningHCP = (TextView) currentView.findViewById(R.id.beginning_handicap_index);
            mCourseList = new ArrayList<>();
            mTvBeginningHCP.setText(getString(R.string.beginning_handicap_index, GolfHCPCommon.convertDoubleToFloatString(mGolfer.getBeginningHandicapIndexV2())));
            mEditHCPBtn = (ImageButton) currentView.findViewById(R.id.change_hcp_btn);
            mEditHCPBtn.setOnClickListener(onChangeBeginningHCPListener);

            // Places the cursor after the trimmed text already in the field.
            edCourseName.setSelection(edCourseName.getText().toString().trim().length());
            edCourseName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action is handled here. Other actions return
                    // false so their default handling runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        try {
                            // mDeleteButton is assigned further down this method, but this
                            // listener only runs after setup has finished, when the field is set.
                            if (!(edCourseName.getText() == null) && !(edCourseName.getText().length() <= 0)) {
                                mDeleteButton.setVisibility(View.VISIBLE);
                                edCourseName.setError(null);
                                // neu co ket qua tra ve thi mo dialog tim kiem
                                resultList.clear();
                                keyword = edCourseName.getText().toString();
                                showCoursePopup(edCourseName);
                            } else {
                                mDeleteButton.setVisibility(View.GONE);
                            }
                            // Returning true consumes the search action, so the keyboard's default
                            // handling does not also run.
                            return true;
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                            return false;
                        }
                    }
                    return false;
                }
            });

            edCourseName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        // Touching the field shows the clear button when there is text to clear.
                        // Returning false keeps normal cursor placement and focus handling.
                        if (!(edCourseName.getText() == null) && !(edCourseName.getText().length() <= 0)) {
                            mDeleteButton.setVisibility(View.VISIBLE);
                            edCourseName.setError(null);
                        } else {
                            mDeleteButton.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    return false;
                }
            });

            mDeleteButton = currentView.findViewById(R.id.clear_text_button);
            mDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clearing the search also hides the last course handicap and the clear
                        // button itself.
                        edCourseName.setText(null);
                        lnCourseHCP.setVisibility(View.GONE);
                        mDeleteButton.setVisibility(View.GONE);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            edCourseName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try {
                        // With empty text neither branch runs, so the clear button keeps its
                        // current visibility.
                        if (hasFocus && !(edCourseName.getText().toString() == null) && !(edCourseName.getText().length() <= 0)) {
                            mDeleteButton.setVisibility(View.VISIBLE);
                        } else if (!hasFocus && !(edCourseName.getText().toString() == null) && !(edCourseName.getText().length() <= 0)) {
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

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Any edit that empties the field hides the course handicap panel, so a
                        // stale result never shows without a course name.
                        if (MISACommon.isNullOrEmpty(s.toString())) {
                            lnCourseHCP.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // Favourite courses load only with a connection. Without one, only the toast appears
            // and the pager is given no adapter.
            if (GolfHCPCommon.checkConnection(getActivity())) {
                new GetCourseHCPThread().start();
            } else {
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
            }
            lnGolferInfo = (LinearLayout)currentView.findViewById(R.id.lnGolferInfoV2);
            hcpListView = (ListView) currentView.findViewById(R.id.course_hcp_list_v2);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Decided once in fragmentGettingStarted. It is declared after its first use, which Java
     * allows for fields.
     */
    private boolean isShowButtonCalculate = false;
    private String keyword = "";
    /**
     * Cleared before each search from the keyboard action.
     */
    private List<Course> resultList;
    private CourseListDialog coursePopupWindow;
    /**
     * Hides the keyboard so it does not cover the results, then opens CourseListDialog with the
     * trimmed query and this fragment as its click callback. The dialog is anchored to the field
     * and offset by the small margin on both axes.
     */
    private void showCoursePopup(final EditText et) {
        GolfHCPCommon.hideSoftKeyboard(mActivity);
        // Initialize a new instance of popup window
        coursePopupWindow = new CourseListDialog(mActivity, et.getText().toString().trim(),this);

        //show the popup window
        coursePopupWindow.showAsDropDown(et,-mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small),-mActivity.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_small));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Brings the radio buttons back in line with the pager's page when the fragment returns to
        // the foreground.
        checkFragment();
    }

    @Override
    public void onDestroy() {
        // Cancels a load dialog that may still be open, so it does not stay attached to the
        // destroyed screen.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        super.onDestroy();
    }

    /**
     * Hàm xử lý kết quả nhập vào khi nhấn Ok với EditText mới cho đối tượng mGolfer
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the change-HCP dialog's result is handled, and the dialog sends its value in the
        // NewHCP extra.
        if (requestCode == CHANGE_HCP_REQUEST) {
            double newHCPReturnValue = data.getDoubleExtra("NewHCP", INVALID_HCP);
            // For example, a result with NewHCP 12.4 starts the update with 12.4. A result without
            // the extra yields 999, and nothing is sent.
            if (newHCPReturnValue != INVALID_HCP) {
                new ChangeBeginningHCPAsync().execute(newHCPReturnValue);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a new beginning handicap index to the service. On success it writes the value into the
     * cached golfer and the on-screen text. On failure or an exception nothing local changes and
     * an error toast is shown.
     */
    private class ChangeBeginningHCPAsync extends AsyncTask<Double, Void, ObjectResult> {

        private double mNewHCP;

        @Override
        protected ObjectResult doInBackground(Double... params) {
            HDCMobileService mBusiness = new HDCMobileService();
            try {
                // Kept in a field so onPostExecute can store and show the same value that was
                // sent.
                mNewHCP = params[0];
                // The request passes the cached golfer's current beginning index together with the
                // new one.
                return mBusiness.changeBeginningHCP(mCachedGolfer.getBeginningHandicapIndex(), mNewHCP);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            // A null result means the request threw. Any status other than STATUS_OK counts as a
            // failure.
            if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.successful_change_hcp), false);
                mCachedGolfer.setBeginningHandicapIndexV2(mNewHCP);
                // Saving the updated golfer back to the cache keeps the new value for anything
                // that later reads the cached golfer.
                GolfHCPCache.getInstance().setPreferences_Golfer(mCachedGolfer);
                mTvBeginningHCP.setText(getString(R.string.beginning_handicap_index, GolfHCPCommon.convertDoubleToFloatString(mNewHCP)));
            } else {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.error_change_hcp), true);
            }
            super.onPostExecute(objectResult);
        }
    }


    /**
     * Đối tượng PagerAdapter
     *
     */
    private class MyHandicapPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Passed to each page under the same argument key that newInstance uses.
         */
        private Golfer golfer;
        private Context context;

        public MyHandicapPagerAdapter(FragmentManager fm, Golfer golfer, Context context) {
            super(fm);
            this.golfer = golfer;
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Every position returns a new CourseHandicapFragment with the golfer in its
            // arguments. Position 1 and the default path build the same page.
            switch (position) {
                case 1:
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("vn.com.cyretro.HandicapFragment.Golfer", golfer);
                    return Fragment.instantiate(context, CourseHandicapFragment.class.getName(), mBundle);
            }
            Bundle handicapBundle = new Bundle();
            handicapBundle.putSerializable("vn.com.cyretro.HandicapFragment.Golfer", golfer);
            return Fragment.instantiate(context, CourseHandicapFragment.class.getName(), handicapBundle);
        }

        @Override
        public int getCount() {
            // One page only, so the pager holds a single CourseHandicapFragment.
            return 1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as removed whenever the
            // adapter's data changes, so pages are rebuilt instead of reused.
            return POSITION_NONE;
        }
    }

    /**
     * <p>Lấy danh sách HCP của sân gôn</p>
     *
     */
    private class GetCourseHCPThread extends Thread {
        /**
         * Filled by the background request and read by the result runnable. It is null when the
         * request threw.
         */
        List<FavouriteCourse> mListCourses;
        @Override
        public void run() {
            super.run();
            try {
                // Posted before the request starts. Calls to runOnUiThread from a background
                // thread are queued in order, so the dialog is shown before the result runnable
                // below can run.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is created only once per fragment. A later run leaves an
                        // existing dialog as it is.
                        if (pDialog == null) {
                            pDialog = new ProgressDialog(getActivity());
                            pDialog.setCanceledOnTouchOutside(false);
                            pDialog.setMessage(getString(R.string.loading_data));
                            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            pDialog.show();
                        }
                    }
                });

                HDCMobileService mBussiness = new HDCMobileService();
                try {
                    mListCourses =
                            mBussiness.getFavouriteCourseByGolferID(golferID);
                } catch (Exception e) {
                    // A failed request leaves the list null, so the result runnable below still
                    // runs, sets up the pager and starts the check that dismisses pDialog.
                    GolfHCPCommon.handleException(e);
                }

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A non-empty list is appended to mCourseList. An empty or null list
                            // marks the golfer as newly registered instead.
                            if (mListCourses != null && mListCourses.size() > 0) {
                                mCourseList.addAll(mListCourses);
                            } else {
                                isNewRegisterUser = true;
//                        User đăng ký mới, kiểm tra nếu là user, thì hiển thị nút thay đổi HCP, nếu user là người khác xem thì không hiển thị
                                if (mGolfer.getGolferID().equals(mCachedGolfer.getGolferID())) {
                                    mEditHCPBtn.setVisibility(View.VISIBLE);
                                }
                            }
                            // Without a connection the permission check is skipped, and
                            // alowChangeHCP stays false.
                            if (GolfHCPCommon.checkConnection(getActivity())) {
                                new GetPermissionChangeHCPThread().start();
                            }
                            // A new adapter is built from mGolfer for each load, using the
                            // fragment manager.
                            mAdapter = new MyHandicapPagerAdapter(getFragmentManager(), mGolfer, getActivity());
                            mHandicapPager.setAdapter(mAdapter);
                            // Keeps up to two pages on each side alive instead of recreating them
                            // when they scroll off screen.
                            mHandicapPager.setOffscreenPageLimit(2);
                            // Swipes then re-check the matching radio button through
                            // checkFragment.
                            mHandicapPager.setOnPageChangeListener(onPage_Change);
                            // Check xem Fragment nào đang hiển thị
                            checkFragment();
                        }catch(Exception e){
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
     * <p>Lấy danh sách HCP của sân gôn</p>
     *
     */
    private class GetCourseHCPAsync extends AsyncTask<Void, Void, Boolean> {

        List<FavouriteCourse> mListCourses;

        @Override
        protected void onPreExecute() {
            try {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMessage(getString(R.string.loading_data));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.show();
                } else {
                    progressDialog.cancel();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService mBussiness = new HDCMobileService();
            try {
                mListCourses =
                        mBussiness.getFavouriteCourseByGolferID(golferID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return mListCourses != null;
        }

        @Override
        protected void onPostExecute(Boolean isSucess) {
            super.onPostExecute(isSucess);
            try {
                if (MyHandicapFragment.this.isAdded() && !isCancelled()) {
                    if (isSucess) {
                        mCourseList.addAll(mListCourses);
                        if (mListCourses.size() == 0) {
                            isNewRegisterUser = true;
//                        User đăng ký mới, kiểm tra nếu là user, thì hiển thị nút thay đổi HCP, nếu user là người khác xem thì không hiển thị
                            if (mGolfer.getGolferID().equals(mCachedGolfer.getGolferID())) {
                                mEditHCPBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        isNewRegisterUser = true;
//                        User đăng ký mới, kiểm tra nếu là user, thì hiển thị nút thay đổi HCP, nếu user là người khác xem thì không hiển thị
                        if (mGolfer.getGolferID().equals(mCachedGolfer.getGolferID())) {
                            mEditHCPBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    if (GolfHCPCommon.checkConnection(getActivity())) {
                        new GetPermissionChangeHCPTask().execute();
                    }
                    mAdapter = new MyHandicapPagerAdapter(getFragmentManager(), mGolfer, getActivity());
                    mHandicapPager.setAdapter(mAdapter);
                    mHandicapPager.setOffscreenPageLimit(2);
                    mHandicapPager.setOnPageChangeListener(onPage_Change);
                    // Check xem Fragment nào đang hiển thị
                    checkFragment();
                }
                if (progressDialog != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.cancel();
                        }
                    }, 250);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Called by CourseListDialog when a course is picked. It closes the popup, shows the course's
     * English name with the cursor at the end, and starts the course handicap lookup.
     */
    @Override
    public void  OnItemClickListener(Course item) {
        coursePopupWindow.dismiss();
        edCourseName.setText(item.getCourseNameEN());
        edCourseName.setSelection(edCourseName.getText().toString().trim().length());
        getAllCourseHandicapByCourseID(item);
    }
    /**
     * Looks up the viewed golfer's course handicap for one course on a worker thread, then shows
     * one tee's value in the course handicap panel.
     */
    private class GetAllCourseHandicapByCourseIDThread extends Thread {
        /**
         * This thread's own CustomProgressDialog, separate from the fragment's pDialog of the same
         * name.
         */
        private CustomProgressDialog pDialog;
        private Course course;
        List<CourseHandicapTeeResponse> output;
        public GetAllCourseHandicapByCourseIDThread(Course course) {
            this.course = course;
        }
        @Override
        public void run() {
            super.run();
            try {
                // The show runnable is queued before the result and finally runnables, so the
                // dialog exists by the time they try to dismiss it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (pDialog == null) {
                                pDialog = new CustomProgressDialog(getActivity());
                                pDialog.show();
                            }
                        }catch (Exception e){
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                HDCMobileService mBusiness = new HDCMobileService();
                try {

                    // The course ID is converted to a long through its string form.
                    ObjectResponse res = mBusiness.getCourseHandicapByCourseId(golferID, Long.valueOf(String.valueOf(course.getCourseID())));
                    // Only a STATUS_OK response with a non-empty value is parsed. Anything else
                    // posts no result and leaves the panel as it was.
                    if (res != null && res.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && !GolfHCPCommon.isNullOrEmpty(res.getResponseValue())) {
                        // TypeToken carries the generic list type, so Gson builds
                        // CourseHandicapTeeResponse elements instead of untyped maps.
                        Type listType = new TypeToken<List<CourseHandicapTeeResponse>>() {
                        }.getType();
                        output = mBusiness.getGson().fromJson(res.getResponseValue(), listType);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    GolfHCPCommon.hideSoftKeyboard(getActivity());
                                    if (output != null && output.size() > 0) {
                                        lnCourseHCP.setVisibility(View.VISIBLE);
                                        // Shows the first tee named like the blue string, or else
                                        // the first tee. For tees White 12 then Blue 14, index 0
                                        // writes 12, and index 1 overwrites it with 14 and stops.
                                        // With no blue tee, the text keeps the first tee's value.
                                        for (int i = 0; i < output.size(); i++) {
                                            if (output.get(i).getTeeName().equals(getString(R.string.blue))) {
                                                tvHandicapCourse.setText("" + output.get(i).getCourseHandicap());
                                                break;
                                            } else {
                                                tvHandicapCourse.setText("" + output.get(0).getCourseHandicap());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                } finally {
                                    if (pDialog != null && pDialog.isShowing())
                                        pDialog.dismiss();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                } finally {
                    // Also closes the dialog when the lookup throws, is refused or comes back
                    // empty, where no result runnable is posted.
                    getActivity().runOnUiThread(() -> {
                        if (pDialog != null && pDialog.isShowing())
                            pDialog.dismiss();
                    });
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    }
    /**
     * A null course starts no lookup.
     */
    private void getAllCourseHandicapByCourseID(Course course) {
        try {
            if (course != null)
                new GetAllCourseHandicapByCourseIDThread(course).start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private EditText edCourseName;
    private View.OnClickListener onShareListener = v -> {
        actionShare();
    };

    /**
     * Fills the golfer card and handicap list that make up the share image. After 200 ms it
     * renders the card into a bitmap, saves it to the device's image store and opens a share
     * chooser for it.
     */
    private void actionShare() {
        try {
            // The rows come from the static lstCurrentCourseHandicap, so the image shows whatever
            // list was stored there last.
            CourseHandicapListAdapter adapter = new CourseHandicapListAdapter(getActivity(), android.R.layout.simple_list_item_1, lstCurrentCourseHandicap);
            hcpListView.setAdapter(adapter);

            CircleImageView imgGolferIcon = (CircleImageView) lnGolferInfo.findViewById(R.id.imgMoreGolferAvatarV2);
            TextView mtvGolferName = (TextView) lnGolferInfo.findViewById(R.id.tvGolferNameV2);
            TextView mtvHandicap = (TextView) lnGolferInfo.findViewById(R.id.tvHandicapV2);
            ImageView ivDenied = (ImageView) lnGolferInfo.findViewById(R.id.ivVerifyV2);
            CustomTextView mtvMISA_ID = (CustomTextView) lnGolferInfo.findViewById(R.id.tvMISA_IDV2);
            String imgUrl = GolfHCPCommon.getAvatarURL(mGolfer.getAvatarURL(), mGolfer.getGolferID());
            if (!GolfHCPCommon.isNullOrEmpty(imgUrl)) {
                // Requests a 60 dp square avatar. At a density of 2 this is 120 px, and the URL
                // gets &width=120&height=120 appended.
                int dimensionPixelSize = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), (float) 60);
                String formatString = "&width=%d&height=%d";
                String imgUrlSize = imgUrl + String.format(formatString, dimensionPixelSize, dimensionPixelSize);
                // Glide loads the avatar as a bitmap and shows the default avatar until the bitmap
                // arrives.
                Glide.with(mActivity)
                        .load(imgUrlSize)
                        .asBitmap()
                        .placeholder(R.drawable.default_avatar)
                        .into(imgGolferIcon);
            } else {
                imgGolferIcon.setImageResource(R.drawable.default_avatar);
            }
            if (!GolfHCPCommon.isNullOrEmpty(mGolfer.getFullName())) {
                mtvGolferName.setText(mGolfer.getFullName());
            }
            mtvMISA_ID.setText(String.valueOf(mGolfer.getMisaGolferID()));
            // The handicap_index string is used as a format string and filled with the handicap
            // index.
            mtvHandicap.setText(String.format(getString(R.string.handicap_index), mGolfer.getHandicapIndexV2()));
            // Runs 200 ms later, after the text, avatar request and badge visibility set in this
            // method.
            new Handler().postDelayed(() -> {
                int screenWidth = GolfHCPCommon.getScreenWidth(mActivity);
                // The image height is 20 dp plus the header's measured height plus the sum of the
                // row heights. At density 2, with a 100 px header and three 80 px rows, that is 40
                // + 100 + 240 = 380 px.
                int hightContent = Math.round(MISACommon.convertDpToPixel(getContext(), 20));
                View viewHeader = lnGolferInfo.findViewById(R.id.lnHeaderV2);
                hightContent += viewHeader.getMeasuredHeight();
                hightContent += calculateHeight(hcpListView);
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // A view can have only one parent, so the card is detached before it is added to
                // the new wrapper. On a later share the parent is the previous wrapper, and it is
                // removed the same way.
                if (lnGolferInfo.getParent() != null) {
                    ((ViewGroup)lnGolferInfo.getParent()).removeView(lnGolferInfo);
                }
                linearLayout.addView(lnGolferInfo);
                Bitmap bitmap = loadBitmapFromView(linearLayout, screenWidth, hightContent);
                // insertImage writes the bitmap into the device's image store, titled with the
                // current time in milliseconds, and returns its content URI as a string.
                String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                        bitmap, "Image " + Calendar.getInstance().getTimeInMillis(), null);
                // No path when the media store could not save the image: there is nothing to share.
                if (path == null) {
                    return;
                }
                Uri uri = Uri.parse(path);

                // The chooser offers every app that accepts an image/jpeg stream.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);

                startActivity(Intent.createChooser(share, "Share Image"));
            }, 200);
            // Confirmed golfers get the verification badge in the card. This is set before the
            // delayed capture runs.
            if (mGolfer.isConfirmed()) {
                ivDenied.setVisibility(View.VISIBLE);
            } else {
                ivDenied.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds up the height each row reports through getHeightItem instead of measuring the views, so
     * every adapter item must be a CourseHandicapResponse. If an exception occurs, the sum so far
     * is returned.
     */
    private int calculateHeight(ListView listView) {
        int currentY = 0;
        try {
            for (int i = 0; i < listView.getAdapter().getCount(); i++) {
                CourseHandicapResponse item = (CourseHandicapResponse) listView.getAdapter().getItem(i);
                currentY+= item.getHeightItem();
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return currentY;
    }

    /**
     * Measures the view at exactly the given width and height and creates an ARGB_8888 bitmap of
     * the measured size. It fills the bitmap white, so transparent areas come out white, then
     * draws the view into it. It returns null if any step throws.
     */
    private Bitmap loadBitmapFromView(View v, int screenWidth, int screenHeight) {
        try {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY);
            v.measure(widthSpec, heightSpec);
            Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawColor(0xFFFFFFFF);
            v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            v.draw(c);
            return b;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    /**
     * OnCheckedChangeListener của RadioGroup để thay đổi Fragment khi chọn 1 trong
     * các RadioButton
     */
    private RadioGroup.OnCheckedChangeListener onRgMyHandicapCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        // Moves the pager to the page that matches the checked button: course handicap goes to 1
        // and handicap goes to 0.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_course_handicap:
                    mHandicapPager.setCurrentItem(1);
                    break;
                case R.id.rb_handicap:
                    mHandicapPager.setCurrentItem(0);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * OnPageChangeListener của ViewPager để thay đổi RadioGroup khi thay đổi
     * Fragment
     */
    private ViewPager.OnPageChangeListener onPage_Change = new ViewPager.OnPageChangeListener() {

        // Only page selection matters here. It re-checks the matching radio button through
        // checkFragment.
        @Override
        public void onPageSelected(int position) {
            try {
                checkFragment();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    /**
     * Set RadioButton được check khi thay đổi Fragment
     */
    private void checkFragment() {
        // Checks the radio button for the pager's current page. Positions other than 0 and 1
        // change nothing. This is called on resume, after each adapter is set and on every page
        // selection.
        int position = mHandicapPager.getCurrentItem();

        switch (position) {
            case 0:
                mRbHandicap.setChecked(true);
                break;
            case 1:
                mRbCourseHandicap.setChecked(true);
                break;

            default:
                break;
        }
    }

    /**
     * Lấy OnClickListener của Button tính điểm HCP
     */
    private View.OnClickListener onCalculateCourseHandicapClick = new View.OnClickListener() {
        // Forwards the click to the static listener when one is registered.
        @Override
        public void onClick(View v) {
            try {
                if (iMyHandicapListener != null) {
                    iMyHandicapListener.onCalculateCourseHandicapClick();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * <p>Xử lý sự kiện khi click vào nút thay đổi điểm Handicap ban đầu</p>
     */
    private View.OnClickListener onChangeBeginningHCPListener = new View.OnClickListener() {
        // With permission, opens ChangeBeginningHCPDialog targeted at this fragment with
        // CHANGE_HCP_REQUEST, so its result comes back through onActivityResult. Without
        // permission, only a toast is shown.
        @Override
        public void onClick(View v) {
            try {
                if (alowChangeHCP) {
                    final ChangeBeginningHCPDialog dialog = new ChangeBeginningHCPDialog();
                    dialog.setTargetFragment(MyHandicapFragment.this, CHANGE_HCP_REQUEST);
                    dialog.show(getFragmentManager(), CHANGE_HCP_DIALOG);
                    // DialogFragment.show only schedules the dialog, so the keyboard is raised for
                    // its input field after 200 ms.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            GolfHCPCommon.showSoftKeyboard(mActivity, dialog.getmNewHCP());
                        }
                    }, 200);
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.could_not_change_begining_hcp),true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Asks the service whether the beginning index may be changed and applies the answer on the UI
     * thread. This is also the step that closes the loading dialog opened by GetCourseHCPThread.
     */
    private class GetPermissionChangeHCPThread extends Thread{
        @Override
        public void run() {
            super.run();
            HDCMobileService mBusiness = new HDCMobileService();
            // Stays null if the request throws. It is copied into the effectively final
            // finalResult so the runnable can read it.
            ObjectResult result = null;
            try {
                result = mBusiness.getPermissionChangeHCP();

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            ObjectResult finalResult = result;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only status 1 is acted on: value 1 grants the change and value 0 revokes
                        // it. Any other value leaves alowChangeHCP unchanged.
                        if (finalResult != null && finalResult.getStatus() == 1) {
                            if (finalResult.getValue() == 1) {
                                alowChangeHCP = true;
//                        User tạo mới và User hiện tại và user được xem có giống nhau, hiển thị button để sửa HCP
                                if (mGolfer.getGolferID().equals(mCachedGolfer.getGolferID())) {
                                    mEditHCPBtn.setVisibility(View.VISIBLE);
                                }
                            } else if (finalResult.getValue() == 0) {
                                alowChangeHCP = false;
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    } finally {
                        // Dismissed in finally, so the loading dialog closes whatever the answer
                        // was, even when applying it throws.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }
            });


        }
    }
    private class GetPermissionChangeHCPTask extends AsyncTask<Void, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(Void... params) {
            HDCMobileService mBusiness = new HDCMobileService();
            ObjectResult permisionAction = null;
            try {
                permisionAction = mBusiness.getPermissionChangeHCP();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return permisionAction;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            if (objectResult != null && objectResult.getStatus() == 1) {
                if (objectResult.getValue() == 1) {
                    alowChangeHCP = true;
//                        User tạo mới và User hiện tại và user được xem có giống nhau, hiển thị button để sửa HCP
                    if (mGolfer.getGolferID().equals(mCachedGolfer.getGolferID())) {
                        mEditHCPBtn.setVisibility(View.VISIBLE);
                    }
                } else if (objectResult.getValue() == 0) {
                    alowChangeHCP = false;
                }
            }
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            super.onPostExecute(objectResult);
        }
    }
}
