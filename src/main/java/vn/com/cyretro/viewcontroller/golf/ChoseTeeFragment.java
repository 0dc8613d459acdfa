/*
 * Lets the user pick a tee from a list and, in edit mode, change each tee's course and slope
 * ratings and submit them. onCreate reads the tee list, chosen tee and course name from the
 * arguments. It also stores clones of each tee in oldTeeHashMap, keyed by tee ID, plus a clone of
 * the chosen tee, which serve as the baseline for change detection and restore. The title button
 * switches the rows from read-only to EditTexts. A second press copies the typed values into
 * mTeeList, checks their ranges and, if any rating differs, asks for confirmation through
 * ConfirmationDialog. A positive answer arrives in onActivityResult, which notifies the listener,
 * starts a feedback report and a change request on AsyncTasks, and closes the screen. Going back
 * in edit mode restores the baseline ratings; otherwise it reports the chosen tee to the listener.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jess.ui.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.cyretro.adapter.BaseAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ConfirmationDialog;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.CourseTeeRequest;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ReportedCourse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ChoseTeeFragment extends BaseFragment {

    public static final String EXTRA_CHOSEN_TEE = "ChosenTee";
    public static final String EXTRA_TEE_LIST = "TeeList";
    public static final String EXTRA_COURSE_NAME_EN = "CourseNameEN";

    private static final String DIALOG_FEEDBACK_TEE = "FeedbackUpdateTee";
    /**
     * Constant's defination
     */
    private static final int REQUEST_FEEDBACK_TEE = 15;
    /**
     * Upper bounds 100 and 200, matching the limits checked in validateData.
     */
    private final int MaxCourse = 100;
    private final int MaxSlope = 200;
    private ListView lvTeeData;
    private TeeAdapter teeAdapter;
    private TitleButton btnAction;
    /**
     * The tee currently check-marked. getView compares it by reference, so the mark shows only
     * when it is the same object as an entry in mTeeList.
     */
    private CourseTee mChosenTee;
    /**
     * False until the first press of the action button. It selects which row layout is shown and
     * whether going back discards edits.
     */
    private boolean isEditing = false;
    private boolean isHasChange = false;
    private String courseNameEN;
    private ISelectedTeeCompleteListtener selectedTeeCompleteListtener;
    /**
     * Replaced in onCreate by the argument list. The adapter's getItem and getCount read this list
     * directly, and edits are written into its entries.
     */
    private List<CourseTee> mTeeList = new ArrayList<>();
    private List<CourseTee> mTeeListOld = new ArrayList<>();

    /**
     * Baseline ratings by tee ID, taken at creation. With duplicate IDs only the last tee is kept.
     */
    private HashMap<Integer, CourseTee> oldTeeHashMap = new HashMap<>();
    private HashMap<Integer, CourseTee> newTeeHashMap = new HashMap<>();
    /**
     * Baseline copy of the chosen tee; onBack uses its ID to find the originally chosen entry
     * again.
     */
    private CourseTee oldTee;

    /**
     * The listener may stay null; every call site checks for that.
     */
    public void setSelectedTeeCompleteListtener(ISelectedTeeCompleteListtener selectedTeeCompleteListtener) {
        this.selectedTeeCompleteListtener = selectedTeeCompleteListtener;
    }

    public static ChoseTeeFragment newInstance(List<CourseTee> teeList, CourseTee chosenTee, String courseNameEN) {
        ChoseTeeFragment fragment = new ChoseTeeFragment();

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_CHOSEN_TEE, chosenTee);
        // The cast requires the list implementation itself to be serializable, such as ArrayList.
        args.putSerializable(EXTRA_TEE_LIST, (Serializable) teeList);
        args.putString(EXTRA_COURSE_NAME_EN, courseNameEN);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CourseTee chosenTee = (CourseTee) getArguments().getSerializable(EXTRA_CHOSEN_TEE);
        mChosenTee = chosenTee;
        // Change detection and restore only work if clone returns objects independent of the list
        // entries that get edited later.
        oldTee = (CourseTee) GolfHCPCommon.clone(chosenTee);

        mTeeList = (List<CourseTee>) getArguments().getSerializable(EXTRA_TEE_LIST);

        //Clone data
        for (CourseTee tee : mTeeList) {
            CourseTee courseTee = (CourseTee) GolfHCPCommon.clone(tee);
            // Tees are keyed by ID, so lookups later match edited entries to their baseline by ID,
            // not by position.
            oldTeeHashMap.put(courseTee.getTeeID(), courseTee);
        }

        courseNameEN = getArguments().getString(EXTRA_COURSE_NAME_EN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getFragmentID() {
        return vn.com.cyretro.golfhcp.R.layout.fragment_chose_tee;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            //Set Title
            titleBar.setText(getString(vn.com.cyretro.golfhcp.R.string.tee_dialog_title));

            //Set function for back button
            titleBar.showBackButton(backClickListener);

            //Set content for action buttom
            btnAction = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            // The button starts as "edit"; onDoneClickListener relabels it when edit mode begins.
            btnAction.tvButtonName.setText(vn.com.cyretro.golfhcp.R.string.edit);
            btnAction.setOnClickListener(onDoneClickListener);
            titleBar.addButtonToRight(btnAction);

            lvTeeData = (ListView) view.findViewById(vn.com.cyretro.golfhcp.R.id.lvTeeData);

            teeAdapter = new TeeAdapter(getContext());
            // getItem and getCount are overridden to read mTeeList, so the rows always reflect
            // that list.
            teeAdapter.addAll(mTeeList);

            lvTeeData.setAdapter(teeAdapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onBack();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private View.OnClickListener onDoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Two-state button. The first press enters edit mode, and each later press reads,
                // validates and either confirms or closes.
                if (isEditing) {
                    // This must run before validation so mTeeList holds the typed values. Empty or
                    // non-numeric text makes parseDouble throw, which is caught below and leaves
                    // edit mode on.
                    getDataFromUI();
                    if (validateData()) {
                        GolfHCPCommon.hideSoftKeyboard(getActivity());
                        // When something changed, the answer returns through onActivityResult with
                        // REQUEST_FEEDBACK_TEE, and the screen stays open until then.
                        if (isHasChangeData()) {
                            ConfirmationDialog dialog = ConfirmationDialog.newInstance(getString(R.string.app_name),
                                    getString(vn.com.cyretro.golfhcp.R.string.edit_tee_notify), getString(vn.com.cyretro.golfhcp.R.string.dialog_update_tee_send_button), getString(vn.com.cyretro.golfhcp.R.string.dialog_update_tee_cancel_button));
                            dialog.setTargetFragment(ChoseTeeFragment.this, REQUEST_FEEDBACK_TEE);
                            dialog.show(getActivity().getSupportFragmentManager(), DIALOG_FEEDBACK_TEE);
                        } else {
                            // With valid but unchanged values the current choice is reported and
                            // the screen closes.
                            if (selectedTeeCompleteListtener != null) {
                                selectedTeeCompleteListtener.onSelectedTee(mChosenTee);
                            }
                            if (mActivity != null) {
                                mActivity.onBackPressed();
                            }
                        }
                    } else {
                        // Reached when any tee is out of range, for example a slope of 250 or a
                        // course rating of 0.
                        Toast.makeText(getContext(), vn.com.cyretro.golfhcp.R.string.update_tee_mess_error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Redrawing makes every row switch to its EditText layout, filled from the
                    // current model values.
                    btnAction.tvButtonName.setText(vn.com.cyretro.golfhcp.R.string.done);
                    isEditing = true;
                    teeAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * In edit mode it discards edits: ratings are restored from the baseline, mChosenTee is reset
     * to the original choice, and the listener is not called. Outside edit mode the current choice
     * is reported. Both paths then pop the screen.
     */
    private void onBack() {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            if (isEditing) {
                for (CourseTee courseTee : mTeeList) {
                    if (oldTeeHashMap.containsKey(courseTee.getTeeID())) {
                        CourseTee oldTee = oldTeeHashMap.get(courseTee.getTeeID());
                        courseTee.setSlopeRating(oldTee.getSlopeRating());
                        courseTee.setCourseRating(oldTee.getCourseRating());
                    }
                    // The local oldTee above is scoped to the if block, so this is the field
                    // holding the original choice. A row tapped in edit mode is therefore not kept
                    // as the choice.
                    if (courseTee.getTeeID() == oldTee.getTeeID()) {
                        mChosenTee = courseTee;
                    }
                }
            } else {
                if (selectedTeeCompleteListtener != null) {
                    selectedTeeCompleteListtener.onSelectedTee(mChosenTee);
                }
            }

            if (mActivity != null) {
                mActivity.onBackPressed();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Every tee needs a course rating in [1, 100] and a slope in [1, 200], and the loop stops at
     * the first failure. For example, 72.1/113 passes and 0/113 fails; an empty list passes.
     */
    private boolean validateData() {
        boolean result = true;
        for (CourseTee courseTee : mTeeList) {
            if (courseTee.getCourseRating() < 1 || courseTee.getCourseRating() > 100 || courseTee.getSlopeRating() < 1 || courseTee.getSlopeRating() > 200) {
                result = false;
                break;
            }
        }
        return result;

    }

    /**
     * Uses exact double comparison against the baseline; tees without a baseline entry are
     * ignored. For example, 72.0 retyped as "72" parses to 72.0 and counts as unchanged.
     */
    private boolean isHasChangeData() {
        boolean result = false;
        for (CourseTee courseTee : mTeeList) {
            if (oldTeeHashMap.containsKey(courseTee.getTeeID())) {
                CourseTee oldTee = oldTeeHashMap.get(courseTee.getTeeID());
                if (courseTee.getCourseRating() != oldTee.getCourseRating() ||
                        courseTee.getSlopeRating() != oldTee.getSlopeRating()) {
                    result = true;
                    break;
                }
            }
        }
        return result;

    }

    /**
     * Receives the chosen tee when the screen closes outside edit mode, closes without changes, or
     * after a confirmed update.
     */
    public interface ISelectedTeeCompleteListtener {
        void onSelectedTee(CourseTee courseTee);
    }

    /**
     * Each row holds both a read-only and an editable rating layout, and isEditing decides which
     * one is visible.
     */
    public class TeeAdapter extends BaseAdapter<CourseTee> {

        public TeeAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        public TeeAdapter(Context context) {
            super(context, vn.com.cyretro.golfhcp.R.layout.item_tee_edit);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            //Neu view chua khoi tao
            if (convertView == null) {
                // New rows look up their views once and keep them in a Holder stored as the view
                // tag; recycled rows reuse it.
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(vn.com.cyretro.golfhcp.R.layout.item_tee_edit, parent, false);
                holder = new Holder();
                holder.lnContent = (LinearLayout) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.lnContent);
                holder.dialog_item_image = (ImageView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.dialog_item_image);
                holder.ivCheckSelected = (ImageView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.ivCheckSelected);
                holder.tvTeeName = (TextView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.tvTeeName);
                holder.tvCourseRating = (TextView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.tvCourseRating);
                holder.tvSlopeRating = (TextView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.tvSlopeRating);
                holder.lnCourseAndSlope = (LinearLayout) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.lnCourseAndSlope);
                holder.lnCourseAndSlopeEdit = (LinearLayout) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.lnCourseAndSlopeEdit);

                holder.edtCourseRating = (EditText) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.edtCourseRating);
                holder.edtSlopeRating = (EditText) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.edtSlopeRating);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            final CourseTee tee = getItem(position);
            // The swatch is set only for a non-empty color; the color string must be in a format
            // Color.parseColor accepts.
            if (!GolfHCPCommon.isNullOrEmpty(tee.getTeeColor())) {
                holder.dialog_item_image.setImageDrawable(new ColorDrawable(Color.parseColor(tee.getTeeColor())));
            }
            holder.tvTeeName.setText(Html.fromHtml(tee.getTeeName()));
            holder.tvCourseRating.setText(String.valueOf(tee.getCourseRating()));
            // The EditTexts are refilled from the model on every bind. Typed text therefore
            // survives a redraw only if getDataFromUI has already copied it into mTeeList.
            holder.edtCourseRating.setText(String.valueOf(tee.getCourseRating()));
            // The slope is shown truncated to an int (113.7 shows as 113), while the course rating
            // uses the double's text form, such as 72.0.
            holder.tvSlopeRating.setText(String.valueOf((int) tee.getSlopeRating()));
            holder.edtSlopeRating.setText(String.valueOf((int) tee.getSlopeRating()));
            if (isEditing) {
                holder.lnCourseAndSlope.setVisibility(View.GONE);
                holder.lnCourseAndSlopeEdit.setVisibility(View.VISIBLE);
            } else {
                holder.lnCourseAndSlope.setVisibility(View.VISIBLE);
                holder.lnCourseAndSlopeEdit.setVisibility(View.GONE);
            }

            // Reference comparison, so an equal but separate CourseTee is not marked.
            if (mChosenTee != null && tee == mChosenTee) {
                holder.ivCheckSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivCheckSelected.setVisibility(View.GONE);
            }

            holder.lnContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mChosenTee = tee;
                        // Typed values are copied before notifyDataSetChanged rebinds the rows
                        // from the model. onBack then decides whether they are kept or restored.
                        getDataFromUI();
                        TeeAdapter.this.notifyDataSetChanged();
                        onBack();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            return convertView;
        }

        @Override
        public CourseTee getItem(int position) {
            // Reads the fragment's list instead of the base adapter's own storage.
            return mTeeList.get(position);
        }

        @Override
        public int getCount() {
            return mTeeList.size();
        }

        public class Holder {
            LinearLayout lnContent, lnCourseAndSlope, lnCourseAndSlopeEdit;
            ImageView dialog_item_image;
            ImageView ivCheckSelected;
            TextView tvTeeName, tvCourseRating, tvSlopeRating;

            EditText edtCourseRating;
            EditText edtSlopeRating;
        }
    }

    /**
     * Only rows currently on screen exist as child views, and a child's list index is the first
     * visible position plus its child index. For example, first visible 3 and child 1 give index
     * 4. Parsing stops at the first empty or non-numeric field, with earlier rows already written.
     */
    private void getDataFromUI() {
        for (int i = 0; i < lvTeeData.getChildCount(); i++) {
            View view = lvTeeData.getChildAt(i);
            int position = lvTeeData.getFirstVisiblePosition() + i;
            EditText edtCourseRating = (EditText) view.findViewById(vn.com.cyretro.golfhcp.R.id.edtCourseRating);
            EditText edtSlopeRating = (EditText) view.findViewById(vn.com.cyretro.golfhcp.R.id.edtSlopeRating);

            double courseRating = Double.parseDouble(edtCourseRating.getText().toString());
            double slopeRating = Double.parseDouble(edtSlopeRating.getText().toString());
            mTeeList.get(position).setCourseRating(courseRating);
            mTeeList.get(position).setSlopeRating(slopeRating);
        }
    }

    /**
     * Builds one report whose description lists every tee, not just changed ones, and starts it
     * without waiting for a result.
     */
    private void sendFeedbackCourseAndSlopeRating() {
        ReportedCourse reportedCourse = new ReportedCourse();
        reportedCourse.setCourseName(courseNameEN);
        reportedCourse.setDescriptionType(GolfHCPEnum.ReportCourseDescriptionEnum.INCORRECT_HOLE_DETAILS.getValue());

        StringBuilder sbDes = new StringBuilder();
        for (CourseTee courseTee : mTeeList) {
            // Each entry reads like "<tee label> Blue  (72.1 - 113);  ", with the slope truncated
            // to an int.
            sbDes.append(String.format("%s %s  (%s - %s)", getContext().getString(vn.com.cyretro.golfhcp.R.string.tee), courseTee.getTeeName(), courseTee.getCourseRating(), (int) courseTee.getSlopeRating()));
            sbDes.append(";  ");
        }
        reportedCourse.setDescription(sbDes.toString());
        new ReportCourseAndSlopeRating().execute(reportedCourse);
    }

    /**
     * Sends one request per tee whose ratings differ from the baseline, and nothing when none
     * differ.
     */
    private void sendUpdateTeeToServer() {
        List<CourseTeeRequest> lstCourseTeeRequest = new ArrayList<>();

        for (CourseTee courseTee : mTeeList) {
            if (oldTeeHashMap.containsKey(courseTee.getTeeID())) {
                CourseTee oldTee = oldTeeHashMap.get(courseTee.getTeeID());
                if (courseTee.getCourseRating() != oldTee.getCourseRating() ||
                        courseTee.getSlopeRating() != oldTee.getSlopeRating()) {
                    CourseTeeRequest courseTeeRequest = new CourseTeeRequest();
                    courseTeeRequest.setCourseID(courseTee.getCourseID());
                    courseTeeRequest.setCourseRating(courseTee.getCourseRating());
                    courseTeeRequest.setSlopeRating(courseTee.getSlopeRating());
                    courseTeeRequest.setCourseTeeID(courseTee.getCourseTeeID());
                    lstCourseTeeRequest.add(courseTeeRequest);
                }
            }
        }

        if (!lstCourseTeeRequest.isEmpty()) {
            new SendTeeUpdateToServer().execute(lstCourseTeeRequest);
        }
    }

    /**
     * Only an OK result from the confirmation dialog triggers the update. Any other result leaves
     * the screen open in edit mode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            if (requestCode == REQUEST_FEEDBACK_TEE) {
                if (selectedTeeCompleteListtener != null) {
                    selectedTeeCompleteListtener.onSelectedTee(mChosenTee);
                }
                sendFeedbackCourseAndSlopeRating();
                // Both tasks are started before the screen is popped and run on independently of
                // it.
                sendUpdateTeeToServer();
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            }
            // Reached only for OK results, because other results return early above.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private class ReportCourseAndSlopeRating extends AsyncTask<ReportedCourse, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(ReportedCourse... params) {
            // Stays null when building the request or the web call throws.
            ObjectResult result = null;

            try {
                ReportedCourse reportedCourse = params[0];
                String deviceInfo = GolfHCPCommon.getDeviceInfo(getContext());
                /** Call WS **/
                HDCMobileService service = new HDCMobileService();
                // The report is sent together with device information gathered on the background
                // thread.
                result = service.reportCourseWithAgentInfo(reportedCourse, deviceInfo);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }
    }

    private class SendTeeUpdateToServer extends AsyncTask<List<CourseTeeRequest>, Void, ObjectResult> {

        @Override
        protected ObjectResult doInBackground(List<CourseTeeRequest>... params) {
            // Stays null when the web call throws.
            ObjectResult result = null;

            try {
                List<CourseTeeRequest> courseTeeUpdate = params[0];

                /** Call WS **/
                HDCMobileService service = new HDCMobileService();
                // All changed tees go to the server in one call.
                result = service.insertChangeCourseTeeRequest(courseTeeUpdate);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }
    }

}
