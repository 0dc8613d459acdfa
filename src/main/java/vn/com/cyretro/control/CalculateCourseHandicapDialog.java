/*
 * Lets a golfer pick a course by typing its name, then shows the golfer's course handicap for each
 * tee of that course. The golfer arrives through the fragment arguments and is read back in
 * onCreate. In onCreateView, choosing a course from the auto-complete field starts
 * GetAllCourseHandicapByCourseIDTask with the golfer and course IDs. The task's result is copied
 * into hcpList, the list the tee adapter draws from, and the result panel is shown; any later edit
 * to the course name hides that panel again. onStart then sizes the dialog window to a share of
 * the screen width.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.CourseFilterAdapter;
import vn.com.cyretro.asynctask.GetAllCourseHandicapByCourseIDTask;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.CourseHandicapTeeResponse;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;

public class CalculateCourseHandicapDialog extends DialogFragment {
	/**
	 * Argument key under which newInstance stores the golfer and onCreate reads it back.
	 */
	private static final String EXTRA_GOLFER = "vn.com.cyretro.control.CalculateCourseHandicapDialog.Golfer";

	private DelayAutoCompleteTextView mAutoCourseName;
	private Golfer mGolfer;
	private LinearLayout mContainerCourseHCPList;
	/**
	 * Backing list shared with the adapter; it is refilled in place and never replaced, so the
	 * adapter always sees the same list object.
	 */
	private List<CourseHandicapTeeResponse> hcpList;
	private HCPListAdapterAdapter adapter;

	/**
	 * The golfer travels in the arguments Bundle rather than a constructor, so when the framework
	 * rebuilds the fragment through its no-argument constructor, onCreate can still read the
	 * golfer.
	 */
	public static CalculateCourseHandicapDialog newInstance(Golfer golfer) {
		CalculateCourseHandicapDialog dialog = new CalculateCourseHandicapDialog();

		Bundle args = new Bundle();
		args.putSerializable(EXTRA_GOLFER, golfer);
		dialog.setArguments(args);

		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A dialog fragment must have a default cstr
		mGolfer = (Golfer) getArguments().getSerializable(EXTRA_GOLFER);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		// The no-title feature has to be requested before any content is placed in the dialog
		// window, which the fragment does with the view this method returns.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		View parent = inflater
		        .inflate(R.layout.dialog_calculate_course_handicap, container,
		                false);

		mContainerCourseHCPList = (LinearLayout) parent
		        .findViewById(R.id.container_course_handicap_list);

		hcpList = new ArrayList<CourseHandicapTeeResponse>();
		adapter = new HCPListAdapterAdapter(getActivity(),
		        android.R.layout.simple_dropdown_item_1line, hcpList);
		ListView hcpListview = (ListView) parent
		        .findViewById(R.id.course_hcp_list);
		hcpListview.setAdapter(adapter);

		(mAutoCourseName = (DelayAutoCompleteTextView) parent
		        .findViewById(R.id.tv_auto_course_name))
		        .addTextChangedListener(new TextWatcher() {
			        @Override
			        public void onTextChanged(CharSequence s, int start,
			                int before, int count) {
			        }

			        @Override
			        public void beforeTextChanged(CharSequence s, int start,
			                int count, int after) {
			        }

			        @Override
			        public void afterTextChanged(Editable s) {
				        try {
					        // Any edit to the name hides the tee list, so handicaps for the
					        // previously chosen course do not stay on screen beside new text; the
					        // list reappears only once a new course is chosen and its task
					        // completes.
					        mContainerCourseHCPList.setVisibility(View.GONE);
				        } catch (Exception e) {
					        GolfHCPCommon.handleException(e);
				        }
			        }
		        });
		// Course suggestions are requested only once at least three characters have been typed.
		mAutoCourseName.setThreshold(3);
		mAutoCourseName.setAdapter(new CourseFilterAdapter(getActivity(), false));
		mAutoCourseName.setLoadingIndicator((ProgressBar) parent
		        .findViewById(R.id.pbLoadingIndicator));
		mAutoCourseName
		        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
			        @Override
			        public void onItemClick(AdapterView<?> parent, View view,
			                int position, long id) {
				        Course selectedCourse = (Course) parent
				                .getItemAtPosition(position);
				        // Without a connection the selection is ignored and no task is started.
				        if (GolfHCPCommon
				                .checkConnection(getActivity()) == true) {

					        // The anonymous subclass overrides onPostExecute so the result lands
					        // in this dialog's list; the two string arguments are the golfer ID
					        // and the course ID.
					        new GetAllCourseHandicapByCourseIDTask(
					                getActivity()) {
						        protected void onPostExecute(
						                java.util.List<CourseHandicapTeeResponse> result) {
							        super.onPostExecute(result);

							        try {
								        mAutoCourseName.requestFocus();
								        GolfHCPCommon
								                .hideSoftKeyboard(CalculateCourseHandicapDialog.this.getActivity());

								        // The panel is made visible before the null check, so a
								        // null result shows the panel with whatever rows the list
								        // already held.
								        mContainerCourseHCPList
								                .setVisibility(View.VISIBLE);
								        if (result == null) {
									        return;
								        } else {
									        // Clearing and then adding all rows replaces the
									        // content of the list shared with the adapter, and
									        // notifyDataSetChanged makes the ListView redraw from
									        // it.
									        hcpList.clear();
									        hcpList.addAll(result);

									        adapter.notifyDataSetChanged();
								        }
							        } catch (Exception e) {
								        GolfHCPCommon.handleException(e);
							        }

						        };
					        }.execute(mGolfer.getGolferID(),
					                String.valueOf(selectedCourse.getCourseID()));
				        }
			        }
		        });

		return parent;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		return super.onCreateDialog(savedInstanceState);
	}

	/**
	 * super.onStart shows the dialog, so its window exists for the resize; the width is 90 percent
	 * of SCREEN_WIDTH, e.g. 1080 pixels gives 972, and the height wraps the content.
	 */
	@Override
	public void onStart() {
		super.onStart();

		// Change dialog layout
		getDialog()
		        .getWindow()
		        .setLayout((int) (0.9 * GolfHCPApplication.SCREEN_WIDTH),
		                LayoutParams.WRAP_CONTENT);

	}

	/**
	 * Draws one row per tee with its name, course handicap and a colour swatch; the dropdown
	 * layout passed to super goes unused, because getView inflates its own row layout.
	 */
	private class HCPListAdapterAdapter
	        extends ArrayAdapter<CourseHandicapTeeResponse> {
		public HCPListAdapterAdapter(Context context, int textViewResourceId,
		        List<CourseHandicapTeeResponse> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, so every field below must be set again on each
			// call or it would show the previous tee's values.
			if (convertView == null) {
				convertView = CalculateCourseHandicapDialog.this.getActivity()
				        .getLayoutInflater().inflate(
				                R.layout.item_course_handicap_by_tee_list,
				                parent, false);
			}

			// The tee's colour string is parsed by Color.parseColor, for example a "#RRGGBB"
			// value, and wrapped in a ColorDrawable that fills the swatch image.
			CourseHandicapTeeResponse currentTee = getItem(position);
			((TextView) convertView.findViewById(R.id.tv_tee_name))
			        .setText(currentTee.getTeeName());
			((TextView) convertView.findViewById(R.id.course_hcp))
			        .setText(currentTee.getCourseHandicap() + "");

			((ImageView) convertView.findViewById(R.id.iv_tee_color))
			        .setImageDrawable(new ColorDrawable(Color
			                .parseColor(currentTee.getTeeColor())));

			return convertView;
		}
	}

}
