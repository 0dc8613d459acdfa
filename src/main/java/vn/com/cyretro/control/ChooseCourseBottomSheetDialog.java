/*
 * Presents course selection in a bottom sheet that can't be dragged or closed by tapping outside
 * it. It hosts CourseContainerFragmentV2 in courseContainer, whose callbacks either close the
 * sheet or stack a SearchAllCourseFragment above it on the child back stack. The search fragment's
 * own callback pops it off again. The course passed to newInstance is held in a field and carried
 * across recreation through the saved state bundle.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.golf.CourseContainerFragmentV2;
import vn.com.cyretro.viewcontroller.golf.SearchAllCourseFragment;

public class ChooseCourseBottomSheetDialog extends BottomSheetDialogFragment {
    private static final String KEY_SELECTED_COURSE = "SelectedCourse";
    private ImageView ivCancel;
    private Course selectedCourse;

    /**
     * The course goes into a field, not into arguments, so onSaveInstanceState and onCreate are
     * what preserve it.
     */
    public static ChooseCourseBottomSheetDialog newInstance(Course selectedCourse) {
        ChooseCourseBottomSheetDialog dialog = new ChooseCourseBottomSheetDialog();
        dialog.setSelectedCourse(selectedCourse);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated by the system (e.g. after rotation) gets its course back from the
        // saved state.
        if (savedInstanceState != null) {
            selectedCourse = (Course) savedInstanceState.getSerializable(KEY_SELECTED_COURSE);
        }
        // The style has to be set before onCreateDialog builds the dialog, which is why it is done
        // here.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseBottomSheetDialog);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null course is stored as null and comes back as null in onCreate.
        outState.putSerializable(KEY_SELECTED_COURSE, selectedCourse);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The container views are looked up when the dialog is shown, once its window holds the
        // Material bottom-sheet layout.
        dialog.setOnShowListener(dialog1 -> {
            View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
            // Tapping outside the sheet no longer dismisses it.
            dialog.getWindow().findViewById(R.id.touch_outside).setOnClickListener(null);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // Remove the bottom sheet behavior so the sheet can't be dragged
            layoutParams.setBehavior(null);
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The view is inflated against the parent for its layout params but not attached, because
        // the fragment attaches it itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose_course, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            this.ivCancel = view.findViewById(R.id.ivCancel);
            ivCancel.setOnClickListener(v -> {
                dismissAllowingStateLoss();
            });

            // The first callback closes the whole sheet and the second opens the course search.
            CourseContainerFragmentV2 courseFragment = CourseContainerFragmentV2.newInstance(selectedCourse, () -> {
                //Dong dialog
                dismissAllowingStateLoss();
            }, () -> {
                //Mo search
                SearchAllCourseFragment searchFragment = SearchAllCourseFragment.newInstance(() -> getChildFragmentManager().popBackStack());
                // The search is added over the course fragment instead of replacing it. Its
                // back-stack entry lets a pop reveal the course list again with its state intact.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(R.id.courseContainer, searchFragment);
                transaction.addToBackStack(searchFragment.getClass().getName());
                transaction.commit();
            });

            // Replace removes any fragment already in the container before the course fragment is
            // shown, so repeated view creation does not stack copies.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.courseContainer, courseFragment);
            transaction.commit();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    public Course getSelectedCourse() {
        return selectedCourse;
    }

    public void setSelectedCourse(Course selectedCourse) {
        this.selectedCourse = selectedCourse;
    }
}
