/*
 * Holds work history rows for a RecyclerView and binds each one to a row showing the course name,
 * caddie code and formatted work date. The owner either replaces the whole list with setData or
 * appends a page with insertData; both copy the given rows into the adapter's own list.
 */
package vn.com.cyretro.viewcontroller.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.WorkHistoryEntity;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class AdapterCaddyGolfCourse extends RecyclerView.Adapter<AdapterCaddyGolfCourse.CaddyGolfCourseHolder> {

    /**
     * The adapter owns this list; callers' lists are copied in, so adding to or removing from them
     * later does not affect the adapter.
     */
    private final ArrayList<WorkHistoryEntity> mItems = new ArrayList<>();

    public void setData(ArrayList<WorkHistoryEntity> mItems) {
        this.mItems.clear();
        this.mItems.addAll(mItems);
        // The whole list is replaced, so a full data-set change notification is used instead of a
        // range.
        notifyDataSetChanged();
    }

    public void insertData(ArrayList<WorkHistoryEntity> mItems) {
        int oldSize = this.mItems.size();
        this.mItems.addAll(mItems);
        // Here mItems is the parameter, so the count is the number of new rows. For example, 20
        // existing rows plus 20 new ones notifies an insert starting at 20 with a count of 20.
        notifyItemRangeInserted(oldSize, mItems.size());
    }


    @NonNull
    @Override
    public CaddyGolfCourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CaddyGolfCourseHolder(

                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_golf_course_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CaddyGolfCourseHolder holder, int position) {
        try {
            holder.bindData(mItems.get(position));

        } catch (Exception e) {
            MISACommon.handleException(e);

        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class CaddyGolfCourseHolder extends RecyclerView.ViewHolder {

        private TextView tvCourseID;
        private TextView tvWorkDate;
        private TextView tvCourseName;

        public CaddyGolfCourseHolder(View itemView) {
            super(itemView);
            try {
                findView(itemView);

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        public void findView(View view) {
            try {
                tvCourseID = view.findViewById(R.id.tvCourseID);
                tvWorkDate = view.findViewById(R.id.tvWorkDate);
                tvCourseName = view.findViewById(R.id.tvCourseName);

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        public void bindData(WorkHistoryEntity item) {
            try {
                // The work date is shown as dd/MM/yyyy inside the working date text; its own try
                // block keeps a bad date from stopping the course name and code below.
                tvWorkDate.setText(String.format(itemView.getContext().getString(R.string.working_date_golf_couse), GolfHCPCommon.convertDateZToStringV2(MISACommon.getStringValue(item.getWorkDate()), "dd/MM/yyyy")));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            try {
                tvCourseName.setText(MISACommon.getStringValue(item.getCourseName()));
                tvCourseID.setText(String.format(itemView.getContext().getString(R.string.caddy_code_v2), item.getCaddieCode()));
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }
}
