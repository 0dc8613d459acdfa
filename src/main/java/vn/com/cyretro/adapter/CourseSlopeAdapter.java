/*
 * Lists a course's tee boxes in a RecyclerView, one row per TeeBox showing tee name, par, length
 * in yards, course rating and slope rating. The list is kept as passed in. A tap anywhere on a row
 * goes to an optional IClickRecyclerview callback, which is not told which row was tapped.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.booking.TeeBox;

public class CourseSlopeAdapter extends RecyclerView.Adapter<CourseSlopeAdapter.CourseHolder> {

    /**
     * Kept by reference; getItemCount treats null as an empty list.
     */
    private List<TeeBox> courses;
    private Context context;

    public CourseSlopeAdapter(List<TeeBox> recents, Context context) {
        this.courses = recents;
        this.context = context;
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the RecyclerView supplies no layout params; the next
            // line sets full width and content height instead.
            View view = inflater.inflate(R.layout.item_course_slope, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new CourseHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, final int position) {
        // bind takes no arguments and looks up its TeeBox from the holder's own position.
        holder.bind();
    }

    public class CourseHolder extends RecyclerView.ViewHolder {

        private TextView tvRating, tvSlope, tvTee, tvPar, tvLength;

        public CourseHolder(View itemView) {
            super(itemView);

            tvTee = (TextView) itemView.findViewById(R.id.tvTee);
            tvPar = (TextView) itemView.findViewById(R.id.tvPar);
            tvLength = (TextView) itemView.findViewById(R.id.tvLength);
            tvRating = (TextView) itemView.findViewById(R.id.tvRating);
            tvSlope = (TextView) itemView.findViewById(R.id.tvSlope);

            // The callback is read at click time, so one set after the rows exist is still used.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iClickRecyclerview != null)
                        iClickRecyclerview.clickRecyclerview();
                }
            });
        }

        public void bind() {
            try {
                // Uses the holder's adapter position, not the position argument passed to
                // onBindViewHolder.
                TeeBox teeBox = courses.get(getAdapterPosition());
                if (teeBox != null) {

                    // Each field is cleared first and written only when present, so a null value
                    // shows as empty.
                    tvPar.setText("");
                    tvRating.setText("");
                    tvSlope.setText("");
                    tvLength.setText("");
                    tvTee.setText("");
                    if (teeBox.getPar() != null) {
                        tvPar.setText(String.valueOf(teeBox.getPar()));
                    }
                    if (teeBox.getCourseRating() != null) {
                        tvRating.setText(String.valueOf(teeBox.getCourseRating()));
                    }
                    if (teeBox.getSlopeRating() != null) {
                        tvSlope.setText(String.valueOf(teeBox.getSlopeRating()));
                    }
                    if (teeBox.getYard() != null) {
                        // The yard value is turned into a string and passed as the argument of the
                        // length_yard format resource.
                        tvLength.setText(String.format(context.getString(R.string.length_yard), String.valueOf(teeBox.getYard()) ));
                    }

                    if (teeBox.getTeeBoxName() != null) {
                        tvTee.setText(teeBox.getTeeBoxName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {

        return courses == null ? 0 : courses.size();
    }

    private void setColorTee(String teeColor, ImageView view) {

        if (teeColor.equalsIgnoreCase(context.getResources().getString(R.string.tee_black))) {
            view.setBackground(context.getResources().getDrawable(R.drawable.bg_tee_black));
        } else if (teeColor.equalsIgnoreCase(context.getResources().getString(R.string.tee_blue))) {
            view.setBackground(context.getResources().getDrawable(R.drawable.bg_tee_blue));
        } else if (teeColor.equalsIgnoreCase(context.getResources().getString(R.string.tee_white))) {
            view.setBackground(context.getResources().getDrawable(R.drawable.bg_tee_white));
        } else if (teeColor.equalsIgnoreCase(context.getResources().getString(R.string.tee_red))) {
            view.setBackground(context.getResources().getDrawable(R.drawable.bg_tee_red));
        } else if (teeColor.equalsIgnoreCase(context.getResources().getString(R.string.tee_gold))) {
            view.setBackground(context.getResources().getDrawable(R.drawable.bg_tee_gold));
        }

    }

    /**
     * Sets or replaces the row-tap callback; null turns taps into no-ops.
     */
    public void setiClickRecyclerview(IClickRecyclerview iClickRecyclerview) {
        this.iClickRecyclerview = iClickRecyclerview;
    }

    private IClickRecyclerview iClickRecyclerview;

    /**
     * Row-tap callback that the owning screen provides.
     */
    public interface IClickRecyclerview {
        void clickRecyclerview();
    }
}
