/*
 * Lets a golfer pick a course from an autocomplete list and see the course handicap for each of
 * its tees, using their own handicap index, a friend's index, or a typed value. The three radio
 * buttons set handicapEnum, and the friend callbacks or the typed field set handicap. Picking a
 * course stores it in course and calls getAllCourseHandicap, which sends an ME lookup by golfer ID
 * or, for the other modes, a lookup by course and handicap. Both tasks put their result into the
 * shared hcpList shown by the adapter. The mode is saved as JSON under "HANDICAP" in MISACache on
 * destroy and read back on create.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.CourseFilterAdapter;
import vn.com.cyretro.asynctask.GetAllCourseHandicapByCourseIDTask;
import vn.com.cyretro.asynctask.GetCourseHandicapByCourseIDAndHCPTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.DelayAutoCompleteTextView;
import vn.com.cyretro.enums.HandicapEnum;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CourseHandicapTeeResponse;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;

/**
 * Implementing ISearchGlobalInfo lets SearchFriendFragment hand the chosen friend back through
 * updateGlobalInfo or updateGolferInfo, with this fragment passed as the callback.
 */
public class CalculateCourseHandicapFragment extends BaseFragment implements SearchGlobalFragment.ISearchGlobalInfo {

    /**
     * Typed handicap used in OPTION mode; its text watcher keeps the value between 0 and 99.
     */
    EditText edHandicap;

    private DelayAutoCompleteTextView mAutoCourseName;
    private View mDeleteButton;

    private TextView tvHandicap;
    private ImageView ivAvatar;

    private Golfer mGolfer;
    private LinearLayout lnGolferInfo;
    /**
     * Handicap sent with the course-and-handicap lookup. It comes from the typed field or from a
     * chosen friend and stays 0 until one of them sets it, and getAllCourseHandicap skips that
     * lookup while it is 0.
     */
    private double handicap;
    TextView tvFriendGolferName;
    TextView tvHandicapMe;

    AppCompatRadioButton HandicapOption;
    AppCompatRadioButton HandicapFriend;
    AppCompatRadioButton HandicapMe;
    /**
     * Current mode; getAllCourseHandicap and the course picker read it to choose which lookup to
     * run.
     */
    HandicapEnum handicapEnum;

    /**
     * Each branch checks its own button and clears the other two by hand, so exactly one mode
     * shows as selected.
     */
    private View.OnClickListener onActionClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.HandicapMe:
                    GolfHCPCommon.hideSoftKeyboard(mActivity);
                    edHandicap.setText("");
                    HandicapMe.setChecked(true);
                    HandicapFriend.setChecked(false);
                    HandicapOption.setChecked(false);
                    lnGolferInfo.setVisibility(View.GONE);
                    // ME mode runs at once if a course is chosen, because the golfer's own
                    // handicap needs no further input.
                    handicapEnum = HandicapEnum.ME;
                    // Get all CHP by Golfer
                    if (course == null) {
                        // Show message yet input course
                        showRequireCourseInput();
                    } else {
                        // Get list
                        getAllCourseHandicap();
                    }

                    break;
                case R.id.HandicapFriend:
                    // FRIEND mode opens the friend search with this fragment as callback; no
                    // lookup runs here, it waits for updateGlobalInfo or updateGolferInfo.
                    edHandicap.setText("");
                    CalculateCourseHandicapFragment callback = CalculateCourseHandicapFragment.this;
                    SearchFriendFragment dialog = SearchFriendFragment.newInstance(callback);
                    pushFragment(dialog);
                    HandicapFriend.setChecked(true);
                    HandicapOption.setChecked(false);
                    HandicapMe.setChecked(false);

                    handicapEnum = HandicapEnum.FRIEND;
                    break;
                case R.id.HandicapOption:
                    // OPTION mode only focuses the field and raises the keyboard; the lookup waits
                    // for the search key or a course pick.
                    GolfHCPCommon.requestFocus(mActivity, edHandicap);
                    GolfHCPCommon.showSoftKeyboard(mActivity, edHandicap);
                    HandicapOption.setChecked(true);
                    HandicapFriend.setChecked(false);
                    HandicapMe.setChecked(false);
                    lnGolferInfo.setVisibility(View.GONE);
                    handicapEnum = HandicapEnum.OPTION;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Bundle key under which newInstance stores the golfer and onCreate reads it back.
     */
    private static final String EXTRA_GOLFER = "vn.com.cyretro.control.CalculateCourseHandicapDialog.Golfer";

    // Use for bind to list view
    private List<CourseHandicapTeeResponse> hcpList;
    /**
     * The adapter wraps hcpList itself, so the tasks clear and refill that same list and then call
     * notifyDataSetChanged.
     */
    private HCPListAdapterAdapter adapter;
    private ListView hcpListView;
    private View mContainerCourseHCPList;
    /**
     * Selected course; null until a suggestion is picked, and set back to null when the course
     * text is emptied.
     */
    private Course course;

    /**
     * The golfer goes into the arguments Bundle as a Serializable, so onCreate can read it from
     * getArguments.
     */
    public static CalculateCourseHandicapFragment newInstance(Golfer golfer) {
        CalculateCourseHandicapFragment f = new CalculateCourseHandicapFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_GOLFER, golfer);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a golfer; mGolfer gives the own handicap shown on screen and the
        // golfer ID for the ME lookup.
        mGolfer = (Golfer) getArguments().getSerializable(EXTRA_GOLFER);
        handicapEnum = HandicapEnum.ME;
        //Lấy mặc định là lưu trạng aái từ màn hình trước đó vào
        String parseToString = MISACache.getInstance().getString("HANDICAP");
        if (parseToString != null) {
            handicapEnum = new Gson().fromJson(parseToString,HandicapEnum.class);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Hides the keyboard before delegating, so it does not stay open after the screen closes.
        if (getActivity() != null) {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
        }
        return super.onBackPressed();
    }

    @Override
    public void fragmentGettingStarted(View view) {
        // All view setup shares one try block; if any step throws, the rest of the setup is
        // skipped and the exception goes to handleException.
        try {

            titleBar = view.findViewById(R.id.titleBar);
            titleBar.setText(getString(R.string.calculate_course_handicap));
            lnGolferInfo = (LinearLayout) view.findViewById(R.id.lnGolferInfo);
            lnGolferInfo.setVisibility(View.GONE);

            titleBar.showBackButton(backButtonOnClickListener);
            tvFriendGolferName = (TextView) view.findViewById(R.id.tvFriendGolferName);
            tvHandicap = (TextView) view.findViewById(R.id.tvHandicap);
            edHandicap = (EditText) view.findViewById(R.id.edHandicap);
            tvHandicapMe = view.findViewById(R.id.tvHandicapMe);
            mContainerCourseHCPList = view.findViewById(R.id.container_course_handicap_list);
            // The result list stays hidden until a lookup returns.
            mContainerCourseHCPList.setVisibility(View.GONE);
            hcpList = new ArrayList<CourseHandicapTeeResponse>();
            adapter = new HCPListAdapterAdapter(getActivity(),
                    android.R.layout.simple_dropdown_item_1line, hcpList);
            hcpListView = (ListView) view.findViewById(R.id.course_hcp_list);

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View footerView = inflater.inflate(R.layout.item_footer_padding, null, false);
            // The padding footer is added before setAdapter below, giving the list extra space
            // after its last row.
            hcpListView.addFooterView(footerView);
            HandicapMe = (AppCompatRadioButton) view.findViewById(R.id.HandicapMe);
            ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
            HandicapFriend = (AppCompatRadioButton) view.findViewById(R.id.HandicapFriend);
            HandicapOption = (AppCompatRadioButton) view.findViewById(R.id.HandicapOption);
            HandicapMe.setOnClickListener(onActionClick);
            HandicapFriend.setOnClickListener(onActionClick);
            HandicapOption.setOnClickListener(onActionClick);
            hcpListView.setAdapter(adapter);

            mAutoCourseName = (DelayAutoCompleteTextView) view.findViewById(R.id.tv_auto_course_name);
            // The screen always opens with ME checked and the friend row hidden.
            HandicapMe.setChecked(true);
            HandicapFriend.setChecked(false);
            HandicapOption.setChecked(false);
            lnGolferInfo.setVisibility(View.GONE);
            // Shows the golfer's own handicap index, formatted by convertDoubleToFloatString.
            tvHandicapMe.setText(GolfHCPCommon.convertDoubleToFloatString(mGolfer.getHandicapIndex()));
            // Any edit to the course text hides the old results, since they no longer match what
            // is typed.
            mAutoCourseName.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Hide course hcp list .
                        mContainerCourseHCPList.setVisibility(View.GONE);

                        if (mAutoCourseName.getText() != null && mAutoCourseName.getText().length() > 0) {
                            mDeleteButton.setVisibility(View.VISIBLE);
                            mAutoCourseName.setError(null);
                        } else {
                            // Clearing the text drops the chosen course, so later lookups show the
                            // require-course message instead.
                            course = null;
                            mDeleteButton.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
                }
            });

            // Set listener for delete button.
            mDeleteButton = view.findViewById(R.id.clear_text_button);
            mDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mAutoCourseName.setText(null);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            // With text present, the clear button shows only while the field has focus; with no
            // text the watcher has already hidden it.
            mAutoCourseName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try {
                        if (hasFocus && mAutoCourseName.getText().length() > 0) {
                            mDeleteButton.setVisibility(View.VISIBLE);
                        } else if (!hasFocus && mAutoCourseName.getText().length() > 0) {
                            mDeleteButton.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            mAutoCourseName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search key only closes the keyboard and consumes the action; nothing is
                    // looked up from free text.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Only hide the keyboard; the course is picked from the suggestion list
                        GolfHCPCommon.hideSoftKeyboard(mActivity);

                        return true;
                    }
                    return false;
                }
            });
            //Lấy mặc định là hiển thị hcp của golfer
            handicapEnum = HandicapEnum.ME;

            // Suggestions start after three characters, come from CourseFilterAdapter, and show
            // the progress bar while loading.
            mAutoCourseName.setThreshold(3);
            mAutoCourseName.setAdapter(new CourseFilterAdapter(getActivity(), false));
            mAutoCourseName.setLoadingIndicator((ProgressBar) view.findViewById(R.id.pb_loading_course));

            mAutoCourseName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view2, int position, long id) {
                    try {
                        // In OPTION mode a pick with an empty handicap field only stores the
                        // course; a pick in any other mode calls getAllCourseHandicap, which
                        // decides the lookup.
                        course = (Course) parent.getItemAtPosition(position);
                        if (handicapEnum == HandicapEnum.OPTION) {
                            if (!MISACommon.isNullOrEmpty(edHandicap.getText().toString())) {
                                // Text that is not a number makes Double.valueOf throw; the catch
                                // below handles it and no lookup runs.
                                handicap = Double.valueOf(edHandicap.getText().toString());
                                getAllCourseHandicap();
                            }
                        } else {
                            getAllCourseHandicap();
                        }
                        GolfHCPCommon.hideSoftKeyboard(mActivity);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }

                }
            });
            edHandicap.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // The handicap search key needs a chosen course first; without one it
                        // shows the message and consumes the action.
                        if (course == null) {
                            // requrie input course
                            showRequireCourseInput();
                            return true;
                        }
                        // In OPTION mode with text, it runs the course-and-handicap lookup
                        // directly, without the connection check and zero check in
                        // getAllCourseHandicap; in other modes the key is just consumed.
                        if (handicapEnum == HandicapEnum.OPTION
                                && !MISACommon.isNullOrEmpty(edHandicap.getText().toString())) {
                            handicap = Double.valueOf(edHandicap.getText().toString());
                            if (course != null) {
                                getCourseHandicapByCourseIDAndHCP(course);
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });

            edHandicap.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Clamps to 0..99: typing "120" becomes "99" and "-5" becomes "0", and
                        // selectAll makes the next keystroke replace it. The setText fires this
                        // watcher again, but the new value is in range, so it stops. Empty text
                        // makes Double.valueOf throw, and the catch handles it.
                        if (0 > Double.valueOf(s.toString())) {
                            edHandicap.setText("0");// Set lại
                            edHandicap.selectAll();
                        } else if (Double.valueOf(s.toString()) > 99) {
                            edHandicap.setText("99");// Set lại
                            edHandicap.selectAll();
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

            });
            //Khi user nhập vào là sẽ hiển thị hcp
            edHandicap.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        lnGolferInfo.setVisibility(View.GONE);
                        HandicapOption.setChecked(true);
                        HandicapFriend.setChecked(false);
                        HandicapMe.setChecked(false);
                        handicapEnum = HandicapEnum.OPTION;
                        GolfHCPCommon.requestFocus(mActivity, edHandicap);
                        GolfHCPCommon.showSoftKeyboard(mActivity, edHandicap);
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                    return true;
                }
            });
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked}, // checked
                    },

                    new int[]{
                            getActivity().getResources().getColor(R.color.black_40),
                            getActivity().getResources().getColor(R.color.green)
                    }
            );
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void showRequireCourseInput() {
        // The toast asks for a course to be chosen first.
        GolfHCPCommon.showCustomToast(mActivity, getString(R.string.require_course), true);
    }

    /**
     * Nothing runs without a connection. ME uses the golfer's lookup; FRIEND and OPTION need a
     * nonzero handicap, so a friend whose index is 0.0 gets no lookup.
     */
    private void getAllCourseHandicap() {
        try {
            if (GolfHCPCommon.checkConnection(mActivity)) {
                if (handicapEnum == HandicapEnum.ME) {
                    getAllCourseHandicapByCourseID();
                } else {
                    if (handicap != 0) {
                        getCourseHandicapByCourseIDAndHCP(course);
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Ger all hcp board by course id
     */
    private void getAllCourseHandicapByCourseID() {
        try {
            if (course != null) {
                GetAllCourseHandicapByCourseIDTask getCourseHandicapTask = new GetAllCourseHandicapByCourseIDTask(getActivity()) {
                    @Override
                    protected void onPostExecute(List<CourseHandicapTeeResponse> result) {
                        super.onPostExecute(result);
                        try {
                            GolfHCPCommon.hideSoftKeyboard(CalculateCourseHandicapFragment.this.getActivity());
                            mContainerCourseHCPList.setVisibility(View.VISIBLE);
                            if (result != null) {
                                hcpList.clear();
                                hcpList.addAll(result);
                                adapter.notifyDataSetChanged();
                                // Sets the list height from its rows, so all tees show at full
                                // length.
                                GolfHCPCommon.setListViewHeightBasedOnChildren(hcpListView);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                };
                getCourseHandicapTask.execute(mGolfer.getGolferID(), String.valueOf(course.getCourseID()));
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Sends the course ID and handicap as strings, e.g. 12.4 becomes "12.4". The result replaces
     * the list rows the same way as the golfer lookup, and a null course sends nothing.
     */
    private void getCourseHandicapByCourseIDAndHCP(Course courseselect) {
        if (courseselect != null) {
            try {
                GetCourseHandicapByCourseIDAndHCPTask getCrsHCPTask = new GetCourseHandicapByCourseIDAndHCPTask(mActivity) {
                    @Override
                    protected void onPostExecute(List<CourseHandicapTeeResponse> result) {
                        super.onPostExecute(result);
                        try {
                            GolfHCPCommon.hideSoftKeyboard(CalculateCourseHandicapFragment.this.getActivity());
                            mContainerCourseHCPList.setVisibility(View.VISIBLE);
                            if (result != null) {
                                hcpList.clear();
                                hcpList.addAll(result);
                                adapter.notifyDataSetChanged();
                                GolfHCPCommon.setListViewHeightBasedOnChildren(hcpListView);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                };

                getCrsHCPTask.execute(String.valueOf(courseselect.getCourseID()), String.valueOf(handicap));

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Waits 250 ms before raising the keyboard on the handicap field; the inline note says it
        // does not open on the first try without the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // to open the keyboard otherwise the first time its… not opened.
                GolfHCPCommon.showSoftKeyboard(mActivity, edHandicap);
            }
        }, 250);

    }

    @Override
    public int getFragmentID() {
        // BaseFragment uses this layout ID for the screen.
        return R.layout.fragment_calculate_course_handicap;
    }

    @Override
    public void onDestroy() {
        // Saves the current mode as JSON so the next onCreate can read it back.
        super.onDestroy();
        //Add handicap
        String parseToString = new Gson().toJson(handicapEnum);
        MISACache.getInstance().putString("HANDICAP", parseToString);
    }

    @Override
    public void updateGlobalInfo(SearchGlobal globalInfo) {
        try {
            lnGolferInfo.setVisibility(View.VISIBLE);
            tvFriendGolferName.setText(globalInfo.getFullName());
            tvHandicap.setText(GolfHCPCommon.convertDoubleToFloatString(globalInfo.getHandicapIndex()));
            GolfHCPCommon.loadAvatar(mActivity, ivAvatar, globalInfo.getAvatarURL(),
                    globalInfo.getGolferID(), 90);
            handicap = globalInfo.getHandicapIndex();
            if (course==null){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRequireCourseInput();
                    }
                }, 400);
            }else {
                getAllCourseHandicap();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void updateGolferInfo(Golfer golfer) {
        try {
            lnGolferInfo.setVisibility(View.VISIBLE);
            tvFriendGolferName.setText(golfer.getFullName());
            tvHandicap.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndex()));
            GolfHCPCommon.loadAvatar(mActivity, ivAvatar, golfer.getAvatarURL(),
                    golfer.getGolferID(), 90);
            handicap = golfer.getHandicapIndex();

            if (course==null){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRequireCourseInput();
                    }
                }, 400);
            }else {
                getAllCourseHandicap();
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Adapter for the course handicap list.
     */
    private class HCPListAdapterAdapter extends ArrayAdapter<CourseHandicapTeeResponse> {

        /**
         * Passes the resource ID to the ArrayAdapter base, while getView inflates its own row
         * layout whenever no recycled row is given.
         */
        public HCPListAdapterAdapter(Context context, int textViewresourceId,
                                     List<CourseHandicapTeeResponse> objects) {
            super(context, textViewresourceId, objects);
        }

        /**
         * Rows are reused through convertView and only inflated when none is given. An exception
         * while binding is caught, and the row is still returned as far as it was bound.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            try {
                if (view == null) {
                    // Inflate layout for the view.
                    LayoutInflater inflator =
                            getActivity().getLayoutInflater();
                    view = inflator.inflate(R.layout.item_course_handicap_by_tee_list,
                            parent, false);
                }

                // Null items leave the row as inflated or recycled, without new text.
                final CourseHandicapTeeResponse item = this.getItem(position);
                if (item != null) {
                    // Bind data to tee name.
                    TextView courseNameTextView = (TextView) view.findViewById(R.id.tv_tee_name);
                    courseNameTextView.setText(item.getTeeName());

                    // Bind data to course handicap.
                    TextView address = (TextView) view.findViewById(R.id.course_hcp);
                    // The course handicap is turned into text by string concatenation.
                    address.setText(item.getCourseHandicap() + "");

                    // Rows with no tee color keep the image set when the row was last used;
                    // Color.parseColor throws on a color string it cannot read.
                    if (item.getTeeColor() != null) {
                        ImageView colorView = view.findViewById(R.id.iv_tee_color);
                        colorView.setImageDrawable(new ColorDrawable(Color.parseColor(item.getTeeColor())));
                    }
                }
                return view;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
                // If even inflating failed, the base ArrayAdapter builds the row instead.
                return view != null ? view : super.getView(position, null, parent);
            }
        }
    }
}
