/*
 * A fragment with no behavior of its own beyond the base AndroidX Fragment.
 */
package vn.com.cyretro.viewcontroller.booking;

import androidx.fragment.app.Fragment;

public class StepperFeedbackStepFragment extends Fragment {
}
