/*
 * Lets the user search for a course by name with delayed autocomplete and reports the result
 * through the UpdateMemberCourse callback. newInstance stores the callback and an optional course
 * used to prefill the field. fragmentGettingStarted wires the title bar, the suggestion adapter
 * and a clear button, whose visibility follows the text on touch, search action, text change and
 * focus. Picking a suggestion while connected passes the course back and leaves the screen.
 * Pressing back passes null instead.
 */
package vn.com.cyretro.viewcontroller.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import vn.com.cyretro.adapter.CourseFilterAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.DelayAutoCompleteTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Search course
 */
public class SearchCourseFragment extends BaseFragment {
    private DelayAutoCompleteTextView mAutoCourseName;
    private View mContainerCourseHCPList;
    private View mDeleteButton;
    /**
     * Callback receiving the result; every call site checks it for null first.
     */
    UpdateMemberCourse updateMemberCourse;
    /**
     * Optional course used only to prefill the search text.
     */
    private Course course;

    /**
     * Receives the chosen course, or null when the screen is left with back.
     */
    public interface UpdateMemberCourse {
        void updateMemberCourse(Course course);
    }

    /**
     * The callback and course are kept in fields; the arguments bundle is set but left empty.
     */
    public static SearchCourseFragment newInstance(UpdateMemberCourse updateMemberCourse, Course course) {
        SearchCourseFragment fragment = new SearchCourseFragment();
        fragment.updateMemberCourse = updateMemberCourse;
        fragment.setArguments(new Bundle());
        fragment.course = course;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onBackPressed() {
        // Null tells the caller that no course was chosen.
        if (updateMemberCourse != null)
            updateMemberCourse.updateMemberCourse(null);
        if (getActivity() != null)
            GolfHCPCommon.hideSoftKeyboard(getActivity());
        return super.onBackPressed();
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {

            // The title bar is looked up from this fragment's own layout.
            titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titleBar);
            titleBar.setText(getString(R.string.search_course_title));
            titleBar.showBackButton(backButtonOnClickListener);

            mContainerCourseHCPList = view.findViewById(R.id.container_course_handicap_list);

            mAutoCourseName = (DelayAutoCompleteTextView) view.findViewById(R.id.tv_auto_course_name);
            // Prefills the field only when a course was given and its English name is non-empty.
            if (course != null && !course.getCourseNameEN().isEmpty()){
                mAutoCourseName.setText(course.getCourseNameEN());
            }

            // Places the cursor at the trimmed length. For example, "Abc " puts it at 3, before
            // the trailing space.
            mAutoCourseName.setSelection(mAutoCourseName.getText().toString().trim().length());

            mAutoCourseName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean handled = false;
                    // Only the IME search action is handled: it hides the handicap list, toggles
                    // the clear button on the text, and returns true to consume the action.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mContainerCourseHCPList.setVisibility(View.GONE);
                        if (mAutoCourseName.getText() != null && mAutoCourseName.getText().length() > 0) {
                            // mDeleteButton is assigned further down in this method, before any
                            // listener can fire.
                            mDeleteButton.setVisibility(View.VISIBLE);
                            mAutoCourseName.setError(null);
                        } else {
                            mDeleteButton.setVisibility(View.GONE);
                        }
                        handled = true;
                    }
                    return handled;
                }
            });
            //show button X when Touch
            mAutoCourseName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mAutoCourseName.getText() != null && mAutoCourseName.getText().length() > 0) {
                        mDeleteButton.setVisibility(View.VISIBLE);
                        mAutoCourseName.setError(null);
                    } else {
                        mDeleteButton.setVisibility(View.GONE);
                    }
                    // Returns false so the touch still reaches the field's default handling.
                    return false;
                }
            });
            //disappear button X if text area is null
            mAutoCourseName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Any edit hides the handicap list container.
                        mContainerCourseHCPList.setVisibility(View.GONE);
                        if (mAutoCourseName.getText() != null && mAutoCourseName.getText().length() > 0) {
                            mDeleteButton.setVisibility(View.VISIBLE);
                            mAutoCourseName.setError(null);
                        } else {
                            mDeleteButton.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            //create button delete data when click
            mDeleteButton = view.findViewById(R.id.clear_text_button);
            mDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clearing the text triggers afterTextChanged, which hides this button
                        // again.
                        mAutoCourseName.setText(null);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            //Show button delete when onFocus
            mAutoCourseName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus with text shows the button and losing focus with text hides
                    // it; with empty text the visibility is left unchanged.
                    if (hasFocus && mAutoCourseName.getText().toString() != null && mAutoCourseName.getText().length() > 0) {
                        mDeleteButton.setVisibility(View.VISIBLE);

                    } else if (!hasFocus && mAutoCourseName.getText().toString() != null && mAutoCourseName.getText().length() > 0) {
                        mDeleteButton.setVisibility(View.GONE);
                    }

                }
            });

            // Suggestions are requested from the first typed character.
            mAutoCourseName.setThreshold(1);
            mAutoCourseName.setAdapter(new CourseFilterAdapter(getActivity(), false));
            mAutoCourseName.setLoadingIndicator(
                    (ProgressBar) view.findViewById(R.id.pb_loading_course));
            mAutoCourseName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                    // Without a connection or a callback, nothing happens and the screen stays
                    // open.
                    Course course = (Course) adapterView.getItemAtPosition(i);
                    if (GolfHCPCommon.checkConnection(getActivity()) && updateMemberCourse != null) {
                        updateMemberCourse.updateMemberCourse(course);
                        // Leaves the screen only after the chosen course has been delivered.
                        mActivity.onBackPressed();
                    }
                }
            });

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getFragmentID() {
        // Layout inflated for this fragment.
        return R.layout.fragment_search_course;
    }
}
