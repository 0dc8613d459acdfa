/*
 * Lists saved course-edit drafts, one row per DraftUpdateCourse. Each row reads the course name
 * from the draft's JSON extra data, which is parsed into an UpdateCourseRequest. It labels the
 * draft as an add or an update from its edit mode and shows its modified date. Three buttons per
 * row pass that draft to the IDrafCourseListener to send, edit or delete it. The adapter holds no
 * state beyond the list and the listener, so the caller must update the list and notify after an
 * action.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.DraftUpdateCourse;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.model.UpdateCourseRequest;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.MISACommon;

public class DraftCourseAdapter extends RecyclerView.Adapter<DraftCourseAdapter.ViewHolder> {
    private Activity mActivity;
    private List<DraftUpdateCourse> arrDraftCourse;
    private LayoutInflater inflater;

    /**
     * May be null, and each click checks it before calling.
     */
    IDrafCourseListener drafCourseListener;

    public DraftCourseAdapter(Activity activity, List<DraftUpdateCourse> draftUpdateCourses, IDrafCourseListener listener) {
        this.mActivity = activity;
        this.arrDraftCourse = draftUpdateCourses;
        inflater = activity.getLayoutInflater();
        this.drafCourseListener = listener;
    }


    @NonNull
    @Override
    public DraftCourseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DraftCourseAdapter.ViewHolder(inflater.inflate(R.layout.item_draft, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DraftCourseAdapter.ViewHolder holder, int position) {
        try {
            final DraftUpdateCourse draftUpdateCourse = arrDraftCourse.get(position);
            // A new Gson is built on every bind. The factory's name points to ISO 8601 date
            // handling for the draft JSON.
            Gson gson = GolfHCPCommon.createGsonISO8601();
            // Gson returns null for null or empty JSON. The course name is then shown empty and
            // the rest of the row is still bound to this draft.
            UpdateCourseRequest request = gson.fromJson(draftUpdateCourse.getExtraData(), UpdateCourseRequest.class);
            holder.tvCourseName.setText(request != null && request.getCourse() != null ? request.getCourse().getCourseName() : "");
            // The edit mode is stored as an int and compared with the value of ADD. Every other
            // value, not only an update value, shows the update label.
            holder.tvStateCourse.setText(draftUpdateCourse.getEditMode() == MISAEntityState.getValue(MISAEntityState.ADD) ? R.string.add_course : R.string.update_course);
            // The date is formatted as dd/MM/yyyy and inserted into a string resource.
            // Html.fromHtml lets that resource carry markup around the date.
            holder.tvUpdateNearest.setText(Html.fromHtml(mActivity.getString(R.string.modifidate, GolfHCPDateHelper.getFormattedDate(draftUpdateCourse.getModifiedDate(), "dd/MM/yyyy"))));

            // The listeners are recreated on each bind and capture this position's draft, so a
            // recycled row always reports the draft it currently shows.
            holder.lnSendConf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drafCourseListener != null) {
                        drafCourseListener.OnSendRequest(draftUpdateCourse);
                    }
                }
            });

            holder.lnEditDraft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drafCourseListener != null) {
                        drafCourseListener.OnEditRequest(draftUpdateCourse);
                    }
                }
            });

            holder.lnDeleteDraft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drafCourseListener != null) {
                        drafCourseListener.OnDeleteDraft(draftUpdateCourse);
                    }
                }
            });

        } catch (Exception ex) {
            MISACommon.handleException(ex);

        }
    }

    @Override
    public int getItemCount() {
        return arrDraftCourse.size();
    }

    /**
     * Static, so it holds no adapter reference. The views are looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCourseName;
        TextView tvStateCourse;
        TextView tvUpdateNearest;
        LinearLayout lnSendConf;
        LinearLayout lnEditDraft;
        LinearLayout lnDeleteDraft;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCourseName = (TextView) itemView.findViewById(R.id.tvCourseName);
            tvStateCourse = (TextView) itemView.findViewById(R.id.tvStateCourse);
            tvUpdateNearest = (TextView) itemView.findViewById(R.id.tvUpdateNearest);
            lnSendConf = (LinearLayout) itemView.findViewById(R.id.lnSendConf);
            lnEditDraft = (LinearLayout) itemView.findViewById(R.id.lnEditDraft);
            lnDeleteDraft = (LinearLayout) itemView.findViewById(R.id.lnDeleteDraft);
        }
    }

    /**
     * The adapter passes the DraftUpdateCourse objects straight from its list. Acting on them is
     * left to the implementer.
     */
    public interface IDrafCourseListener {
        void OnDeleteDraft(DraftUpdateCourse draftUpdateCourse);

        void OnEditRequest(DraftUpdateCourse draftUpdateCourse);

        void OnSendRequest(DraftUpdateCourse draftUpdateCourse);
    }
}
