/*
 * Shows a full-height bottom sheet listing courses so the user can pick one, with the currently
 * selected course handed to the adapter. newInstance copies the course list and stores the
 * selected course and listener in fields. onCreateDialog stretches and expands the sheet when it
 * appears, and onViewCreated binds the list and the cancel icon. A tap on a course goes to the
 * listener and closes the sheet, while the cancel icon closes it without a callback.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import vn.com.cyretro.adapter.ListCaddieCourseAdapter;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseV2;
import vn.com.cyretro.util.GolfHCPCommon;

public class SearchCourseCaddieBottomSheetDialog extends BottomSheetDialogFragment {
    private RecyclerView rvCourse;
    private ImageView ivCancel;
    private List<CourseV2> listCourse;
    private CourseV2 selectedCourse;
    private ISearchCourseListener listener;
    private ListCaddieCourseAdapter adapter;

    public static SearchCourseCaddieBottomSheetDialog newInstance(CourseV2 selectedCourse, List<CourseV2> listCourse,
                                                                  ISearchCourseListener listener) {
        Bundle args = new Bundle();
        SearchCourseCaddieBottomSheetDialog fragment = new SearchCourseCaddieBottomSheetDialog();
        fragment.setArguments(args);
        // The Gson round trip to JSON and back gives the dialog its own copies of the courses, so
        // later changes to the caller's list or its items do not reach the sheet; a null list
        // comes back as null.
        String json = new Gson().toJson(listCourse);
        Type type = new TypeToken<List<CourseV2>>() {
        }.getType();
        fragment.setListCourse((List<CourseV2>) new Gson().fromJson(json, type));
        fragment.setSelectedCourse(selectedCourse);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-less style and the app's bottom sheet theme must be set here in onCreate,
        // before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.BaseBottomSheetDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Sizing is deferred to onShow, so the sheet frame looked up in setupFullHeight belongs to
        // a dialog that is already showing.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog bottomSheet = (BottomSheetDialog) dialog;
                setupFullHeight(bottomSheet);
            }
        });
        return dialog;
    }

    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = getWindowHeight();
        // Gives the frame the full display height and forces the expanded state, so the list opens
        // at full size instead of the collapsed peek height; without layout params the height is
        // left as is, but the state is still expanded.
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private int getWindowHeight() {
        // Calculate window height for fullscreen use
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            rvCourse = view.findViewById(R.id.rvCourse);
            ivCancel = view.findViewById(R.id.ivCancel);

            // The click callback reports the course and closes the sheet only when a listener is
            // set, so with no listener a tap does nothing.
            adapter = new ListCaddieCourseAdapter(selectedCourse, getContext(), course -> {
                if (listener != null) {
                    listener.selectedCourse(course);
                    dismissAllowingStateLoss();
                }
            });
            rvCourse.setLayoutManager(new LinearLayoutManager(getContext()));
            rvCourse.setAdapter(adapter);
            // The list reaches the adapter only here, so calling setListCourse after the view
            // exists does not change what is shown.
            adapter.setData(listCourse);

            // dismissAllowingStateLoss still closes the sheet after the host has saved its state,
            // where a plain dismiss would throw.
            ivCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to container because the dialog fragment adds the returned view
        // to its dialog itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_search_course_caddie, container, false);
    }

    public List<CourseV2> getListCourse() {
        return listCourse;
    }

    public void setListCourse(List<CourseV2> listCourse) {
        this.listCourse = listCourse;
    }

    public CourseV2 getSelectedCourse() {
        return selectedCourse;
    }

    public void setSelectedCourse(CourseV2 selectedCourse) {
        this.selectedCourse = selectedCourse;
    }

    public ISearchCourseListener getListener() {
        return listener;
    }

    public void setListener(ISearchCourseListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the course the user taps in the list, just before the sheet closes.
     */
    public interface ISearchCourseListener {
        void selectedCourse(CourseV2 course);
    }

    /**
     * ISearchCourseListener under the name the caddie play screen uses: selectItem receives the picked course.
     */
    public interface OnSelectedItem extends ISearchCourseListener {
        void selectItem(CourseV2 course);

        @Override
        default void selectedCourse(CourseV2 course) {
            selectItem(course);
        }
    }
}
