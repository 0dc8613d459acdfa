/*
 * Edits course rating and slope rating for each tee of a course in a RecyclerView. Accepted values
 * are written straight into the CourseTee objects of the list passed in, which getTeeList hands
 * back. Each bind colours the row by tee ID, fills both fields, and replaces the holder's text
 * watchers and focus listeners with ones tied to the current CourseTee. Empty, ".", "0" or
 * out-of-range input is reset to 72 for course rating and 113 for slope. Only the first row's add
 * button is enabled, and it calls AddNewTeeListener.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.MyTextWatcher;

public class CourseSlopeRatingAdapter extends RecyclerView.Adapter<CourseSlopeRatingAdapter.CourseSlopeHolder> {

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Shared with the caller; edits change these objects in place.
     */
    List<CourseTee> teeTypeEnumList;
    AddNewTeeListener addNewTeeListener;
    /**
     * ADD gives a plain add button on the first row. Any other state also shows an up or down
     * arrow from the tee's isExpense flag.
     */
    MISAEntityState misaEntityState;

    public CourseSlopeRatingAdapter(Activity context, MISAEntityState misaEntityState, List<CourseTee> teeTypeEnumList, AddNewTeeListener addNewTeeListener) {
        this.activity = context;
        this.inflater = context.getLayoutInflater();
        this.teeTypeEnumList = teeTypeEnumList;
        this.addNewTeeListener = addNewTeeListener;
        this.misaEntityState = misaEntityState;

    }

    @Override
    public CourseSlopeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseSlopeHolder(inflater.inflate(R.layout.item_course_slope_rating, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseSlopeHolder holder, int position) {

        try {
            CourseTee courseTee = teeTypeEnumList.get(position);

            // IDs 1 to 5 pick a tee colour; any other ID clears the background.
            switch (courseTee.getTeeID()) {

                case 1: {
                    holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_black);
                    break;
                }
                case 2: {
                    holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_blue);
                    break;
                }
                case 3: {
                    holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_white);
                    break;
                }
                case 4: {
                    holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_red);
                    break;
                }
                case 5: {
                    holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_gold);
                    break;
                }
                default: {
                    holder.ivTeeColor.setBackgroundResource(0);
                    break;
                }
            }

            // The watchers from the last bind are removed before setText. Otherwise setText would
            // fire a watcher still tied to the previous row's CourseTee and overwrite that tee.
            holder.edCourse.removeTextChangedListener(holder.courseWatcher);
            holder.edSlope.removeTextChangedListener(holder.slopeWatcher);

            holder.tvTitle.setText(courseTee.getTeeName());
            holder.edCourse.setText(String.valueOf(courseTee.getCourseRating()));
            // Slope is cast to int for display, so 113.0 shows "113", while course rating keeps
            // its decimal, as in "72.0".
            holder.edSlope.setText(String.valueOf((int)courseTee.getSlopeRating()));

            // Places the cursor at the end of each field's text.
            holder.edCourse.setSelection(String.valueOf(courseTee.getCourseRating()).length());
            holder.edSlope.setSelection(String.valueOf((int)courseTee.getSlopeRating()).length());

            if (misaEntityState == MISAEntityState.ADD) {
                // In ADD state, only the first row shows the button and only that row enables it.
                holder.ivAdd.setVisibility((position == 0) ? View.VISIBLE : View.INVISIBLE);
                holder.ivAdd.setEnabled(position == 0 ? true : false);
            } else {
                if (position == 0) {
                    holder.ivAdd.setVisibility(View.VISIBLE);
                } else {
                    holder.ivAdd.setVisibility(View.INVISIBLE);
                }
                // nếu isExpense = false tức là tee này chưa được mở rộng thì set down, ngược lại set up
                holder.ivAdd.setImageResource(courseTee.isExpense() ? R.drawable.ic_up : R.drawable.ic_down);
                holder.ivAdd.setEnabled(position == 0 ? true : false);
            }

            // Every row shares one listener; disabled rows don't get clicks, so only the first row
            // triggers it.
            holder.ivAdd.setOnClickListener(onAddNewTeeListener);

            // A new watcher is made on every bind so it captures this row's CourseTee. It is
            // stored on the holder so the next bind can remove it.
            holder.courseWatcher = new MyTextWatcher(holder.edCourse) {
                @Override
                public void afterTextChanged(View view) {

                    try {

                        if (holder.edCourse.getText().toString().trim().isEmpty()) {
                            courseTee.setCourseRating(72);
                            holder.edCourse.setText("72");
                            holder.edCourse.selectAll();
                            return;
                        }
                        // A lone "." or "0" also resets, so typing "0" as the first character
                        // becomes "72".
                        if (holder.edCourse.getText().toString().equalsIgnoreCase(".") || holder.edCourse.getText().toString().equalsIgnoreCase("0")) {
                            holder.edCourse.setText("72");
                            courseTee.setCourseRating(72);
                            holder.edCourse.selectAll();
                            return;
                        }
                        // Only values strictly between 0 and 100 are kept: 100 resets to 72, while
                        // 99.9 is stored. Text that isn't a number makes Double.valueOf throw; the
                        // catch handles it and the tee keeps its last value.
                        if (Double.valueOf(holder.edCourse.getText().toString()) <= 0 || Double.valueOf(holder.edCourse.getText().toString()) >= 100) {
                            holder.edCourse.setText("72");
                            courseTee.setCourseRating(72);
                            holder.edCourse.selectAll();
                            return;
                        }
                        courseTee.setCourseRating(Double.valueOf(holder.edCourse.getText().toString().trim()));
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
            holder.edCourse.addTextChangedListener(holder.courseWatcher);

            holder.slopeWatcher = new MyTextWatcher(holder.edSlope) {
                @Override
                public void afterTextChanged(View view) {

                    try {

                        if (holder.edSlope.getText().toString().trim().isEmpty()) {
                            courseTee.setSlopeRating(113);
                            holder.edSlope.setText("113");
                            holder.edSlope.selectAll();
                            return;
                        }
                        if (holder.edSlope.getText().toString().equalsIgnoreCase(".") || holder.edSlope.getText().toString().equalsIgnoreCase("0")) {
                            holder.edSlope.setText("113");
                            courseTee.setSlopeRating(113);
                            holder.edSlope.selectAll();
                            return;
                        }
                        // Slope must be strictly between 0 and 200: 200 resets to 113, while 155
                        // is stored.
                        if (Double.valueOf(holder.edSlope.getText().toString()) <= 0 || Double.valueOf(holder.edSlope.getText().toString()) >= 200) {
                            holder.edSlope.setText("113");
                            courseTee.setSlopeRating(113);
                            holder.edSlope.selectAll();
                            return;
                        }
                        courseTee.setSlopeRating(Double.valueOf(holder.edSlope.getText().toString().trim()));
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
            holder.edSlope.addTextChangedListener(holder.slopeWatcher);

            holder.edCourse.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On losing focus, an empty field is refilled, here shown as "72.0". On
                    // gaining focus, all text is selected so typing replaces it.
                    if (!hasFocus) {
                        if (holder.edCourse.getText().toString().trim().isEmpty()) {
                            holder.edCourse.setText("72.0");
                            courseTee.setCourseRating(72);
                            holder.edCourse.selectAll();
                        }
                    } else {
                        if (!holder.edCourse.getText().toString().trim().isEmpty()) {
                            holder.edCourse.selectAll();
                        }
                    }
                }
            });

            holder.edSlope.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Same focus rule as course rating, refilling an empty slope with "113".
                    if (!hasFocus) {
                        if (holder.edSlope.getText().toString().trim().isEmpty()) {
                            holder.edSlope.setText("113");
                            courseTee.setSlopeRating(113);
                            holder.edSlope.selectAll();
                        }
                    } else {
                        if (!holder.edSlope.getText().toString().trim().isEmpty()) {
                            holder.edSlope.selectAll();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * One listener shared by every row's add button, created once with the adapter.
     */
    private View.OnClickListener onAddNewTeeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (addNewTeeListener != null)
                    addNewTeeListener.onAddNewTee();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Returns the live list, including every edit made in the fields.
     */
    public List<CourseTee> getTeeList() {
        return this.teeTypeEnumList;
    }

    /**
     * Sets 72 on every tee whose course rating is exactly 0, leaves the others as they are, then
     * redraws all rows so the fields show the new values.
     */
    public void resetCourseRatting() {
        for (CourseTee courseTee : teeTypeEnumList) {
            if (courseTee.getCourseRating() == 0) {
                courseTee.setCourseRating(72);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return teeTypeEnumList.size();
    }

    public class CourseSlopeHolder extends RecyclerView.ViewHolder {
        EditText edCourse, edSlope;
        TextView tvTitle;
        ImageView ivTeeColor, ivAdd;
        /**
         * Kept on the holder so the next bind can detach them before changing the text.
         */
        MyTextWatcher courseWatcher, slopeWatcher;

        public CourseSlopeHolder(View itemView) {
            super(itemView);
            ivTeeColor = itemView.findViewById(R.id.ivTeeColor);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            edCourse = itemView.findViewById(R.id.edCourse);
            edSlope = itemView.findViewById(R.id.edSlope);
            ivAdd = itemView.findViewById(R.id.ivAdd);

        }
    }


    /**
     * Callback that the owning screen provides for the first row's add button.
     */
    public interface AddNewTeeListener {
        void onAddNewTee();
    }
}
