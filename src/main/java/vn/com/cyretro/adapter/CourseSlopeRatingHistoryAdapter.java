/*
 * Shows one row per course tee, with a tee-colour swatch, the tee name and course and slope
 * ratings held in EditText fields. Each bound row attaches watchers that write edits straight back
 * into that row's CourseTee, so the list returned by getTeeList reflects the edits. Empty or
 * out-of-range values are replaced by the defaults 72 and 113. Only the first row's icon is
 * enabled, and every click on it goes to a single AddNewTeeListener.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.MyTextWatcher;

public class CourseSlopeRatingHistoryAdapter extends RecyclerView.Adapter<CourseSlopeRatingHistoryAdapter.CourseSlopeHolder> {
    /**
     * Kept only to get the inflater in the constructor.
     */
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The adapter edits the CourseTee objects in this caller-owned list in place; it does not copy
     * them.
     */
    List<CourseTee> teeTypeEnumList;
    AddNewTeeListener addNewTeeListener;
    /**
     * Chooses between the plain add icon and the up/down icon on the first row.
     */
    MISAEntityState misaEntityState;

    public CourseSlopeRatingHistoryAdapter(Activity activity, MISAEntityState state, List<CourseTee> teeTypeEnumList, AddNewTeeListener addNewTeeListener) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.teeTypeEnumList = teeTypeEnumList;
        this.addNewTeeListener = addNewTeeListener;
        this.misaEntityState = state;
    }

    @NonNull
    @Override
    public CourseSlopeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row's layout params come from the
        // RecyclerView without attaching it twice.
        return new CourseSlopeHolder(inflater.inflate(R.layout.item_course_slope_rating, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CourseSlopeHolder holder, int position) {
        try {
            final CourseTee courseTee = teeTypeEnumList.get(position);
            // Only tee IDs 1 to 5 set a background. Any other ID clears the background.
            switch (courseTee.getTeeID()) {
                case 1:
                    holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_black);
                    break;
                case 2:
                    holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_blue);
                    break;
                case 3:
                    holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_white);
                    break;
                case 4:
                    holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_red);
                    break;
                case 5:
                    holder.ivTeeColor.setBackgroundResource(R.drawable.bg_tee_gold);
                    break;
                default:
                    holder.ivTeeColor.setBackgroundResource(0);
                    break;
            }
            holder.tvTitle.setText(courseTee.getTeeName());
            holder.edCourse.setEnabled(false);
            holder.edSlope.setEnabled(false);
            // A recycled holder still carries watchers bound to the CourseTee it showed before;
            // removing them before setText keeps that old tee from being overwritten with this
            // row's values.
            if (holder.courseWatcher != null) {
                holder.edCourse.removeTextChangedListener(holder.courseWatcher);
            }
            if (holder.slopeWatcher != null) {
                holder.edSlope.removeTextChangedListener(holder.slopeWatcher);
            }
            // Text is set before the new watchers are attached, so filling the row does not
            // trigger the fallback logic. Course rating keeps its decimals, so 72.0 shows as
            // "72.0".
            holder.edCourse.setText(String.valueOf(courseTee.getCourseRating()));
            // Slope is truncated to an int for display, so 113.7 shows as "113".
            holder.edSlope.setText(String.valueOf((int) courseTee.getSlopeRating()));
            holder.edCourse.setSelection(String.valueOf((int) courseTee.getCourseRating()).length());
            holder.edSlope.setSelection(String.valueOf((int) courseTee.getSlopeRating()).length());
            // Both branches show and enable the icon on position 0 only. In any state other than
            // ADD, the icon also shows up or down depending on isExpense.
            if (misaEntityState == MISAEntityState.ADD) {
                holder.ivAdd.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                holder.ivAdd.setEnabled(position == 0);
            } else {
                holder.ivAdd.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                holder.ivAdd.setImageResource(courseTee.isExpense() ? R.drawable.ic_up : R.drawable.ic_down);
                holder.ivAdd.setEnabled(position == 0);
            }
            // Every row gets the same shared listener, but only the enabled first-row icon reacts.
            holder.ivAdd.setOnClickListener(onAddNewTeeListener);
            // Empty or out-of-range input falls back to the default course rating (72)
            holder.courseWatcher = new MyTextWatcher(holder.edCourse) {
                @Override
                public void afterTextChanged(View v) {
                    try {
                        if (holder.edCourse.getText().toString().trim().isEmpty()) {
                            courseTee.setCourseRating(72);
                            holder.edCourse.setText("72");
                            holder.edCourse.selectAll();
                        } else if (holder.edCourse.getText().toString().equalsIgnoreCase(".") || holder.edCourse.getText().toString().equalsIgnoreCase("0")) {
                            holder.edCourse.setText("72");
                            courseTee.setCourseRating(72);
                            holder.edCourse.selectAll();

                        } else if (Double.valueOf(holder.edCourse.getText().toString()) <= 0 || Double.valueOf(holder.edCourse.getText().toString()) >= 100) {
                            holder.edCourse.setText("72");
                            courseTee.setCourseRating(72);
                            holder.edCourse.selectAll();
                        } else {
                            courseTee.setCourseRating(Double.valueOf(holder.edCourse.getText().toString().trim()));
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
            holder.edCourse.addTextChangedListener(holder.courseWatcher);
            // Empty or out-of-range input falls back to the default slope rating (113)
            holder.slopeWatcher = new MyTextWatcher(holder.edSlope) {
                @Override
                public void afterTextChanged(View v) {
                    try {
                        if (holder.edSlope.getText().toString().trim().isEmpty()) {
                            courseTee.setSlopeRating(113);
                            holder.edSlope.setText("113");
                            holder.edSlope.selectAll();

                        } else if (holder.edSlope.getText().toString().equalsIgnoreCase(".") || holder.edSlope.getText().toString().equalsIgnoreCase("0")) {
                            holder.edSlope.setText("113");
                            courseTee.setSlopeRating(113);
                            holder.edSlope.selectAll();
                        } else if (Double.valueOf(holder.edSlope.getText().toString()) <= 0 || Double.valueOf(holder.edSlope.getText().toString()) >= 200) {
                            holder.edSlope.setText("113");
                            courseTee.setSlopeRating(113);
                            holder.edSlope.selectAll();
                        } else {
                            courseTee.setSlopeRating(Double.valueOf(holder.edSlope.getText().toString().trim()));
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            };
            holder.edSlope.addTextChangedListener(holder.slopeWatcher);
            // setOnFocusChangeListener keeps a single listener, so each bind replaces the previous
            // row's listener and no removal is needed. Leaving an empty field restores the default
            // on both the view and the tee.
            holder.edCourse.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus && holder.edCourse.getText().toString().trim().isEmpty()) {
                        holder.edCourse.setText("72.0");
                        courseTee.setCourseRating(72);
                        holder.edCourse.selectAll();
                    }
                }
            });
            holder.edSlope.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus && holder.edSlope.getText().toString().trim().isEmpty()) {
                        holder.edSlope.setText("113");
                        courseTee.setSlopeRating(113);
                        holder.edSlope.selectAll();
                    }
                }
            });

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }


    }

    /**
     * Returns the live list, including any edits the watchers have written into its CourseTee
     * objects.
     */
    public List<CourseTee> getTeeList() {
        return teeTypeEnumList;
    }

    /**
     * Replaces every zero course rating with 72, then rebinds all rows so the fields show the new
     * values.
     */
    public void resetCourseRatting() {
        for (CourseTee teeT: teeTypeEnumList) {
            if (teeT.getCourseRating() == 0) {
                teeT.setCourseRating(72);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return teeTypeEnumList.size();
    }

    public class CourseSlopeHolder extends RecyclerView.ViewHolder {
        ImageView ivTeeColor;
        TextView tvTitle;

        EditText edCourse;
        EditText edSlope;
        ImageView ivAdd;
        /**
         * Kept on the holder so the next onBindViewHolder can detach it.
         */
        MyTextWatcher courseWatcher;
        MyTextWatcher slopeWatcher;

        public CourseSlopeHolder(@NonNull View itemView) {
            super(itemView);
            ivTeeColor = (ImageView) itemView.findViewById(R.id.ivTeeColor);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            edCourse = (EditText) itemView.findViewById(R.id.edCourse);
            edSlope = (EditText) itemView.findViewById(R.id.edSlope);
            ivAdd = (ImageView) itemView.findViewById(R.id.ivAdd);
        }
    }

    /**
     * A single instance shared by all rows. A null listener makes clicks do nothing.
     */
    private View.OnClickListener onAddNewTeeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (addNewTeeListener != null) {
                    addNewTeeListener.onAddNewTee();
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    public interface AddNewTeeListener {
        void onAddNewTee();
    }
}
