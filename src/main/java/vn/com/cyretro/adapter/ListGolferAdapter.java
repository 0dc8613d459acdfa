/*
 * Lists the golfers in a round, each row showing name, avatar, computed course handicap and chosen
 * tee, and forwards tee-change and remove taps to the ISelectedGolfer listener given at
 * construction. The handicap needs the PlayGolfData (holes and tees) and the selected course, both
 * set through setters, so they should be set before rows bind; while the play data is null the row
 * shows "HDC 0". The adapter starts with its own empty list. setData copies into that list, while
 * setItems swaps in the caller's list.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.CourseV2;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Hole;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class ListGolferAdapter extends RecyclerView.Adapter<ListGolferAdapter.GolferViewHolder> {
    /**
     * Created empty in the constructor; getItemCount reads its size directly.
     */
    private List<Golfer> mItems;
    private PlayGolfData mPlayGolfData;
    private Activity activity;
    private ISelectedGolfer listener;
    private CourseV2 selectedCourse;

    public void setSelectedCourse(CourseV2 selectedCourse) {
        this.selectedCourse = selectedCourse;
    }

    public void setmPlayGolfData(PlayGolfData mPlayGolfData) {
        this.mPlayGolfData = mPlayGolfData;
    }



    /**
     * Copies the given golfers into the existing list instead of keeping the caller's list, then
     * redraws every row.
     */
    public void setData(List<Golfer> lstGolfer) {
        this.mItems.clear();
        this.mItems.addAll(lstGolfer);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made by the caller reach the adapter but appear
     * only after a notify.
     */
    public List<Golfer> getItems() {
        return mItems;
    }

    /**
     * Replaces the list reference without notifying; the caller's list becomes the adapter's
     * backing list.
     */
    public void setItems(List<Golfer> items) {
        this.mItems = items;
    }

    /**
     * Positions at or past the end are ignored. The full refresh rebinds every remaining row,
     * which also renumbers the default "golfer N" names that depend on position.
     */
    public void remove(int position) {
        try {
            if (mItems != null) {
                if (position < mItems.size()) {
                    mItems.remove(position);
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the new last row is announced, so existing rows are not rebound.
     */
    public void addItem(Golfer item) {
        try {
            if(mItems != null){
                mItems.add(item);
                notifyItemInserted(mItems.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ListGolferAdapter(Activity activity, ISelectedGolfer listener) {
        mItems = new ArrayList<>();
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public GolferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GolferViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_golfer,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull GolferViewHolder holder, int position) {
        try {
            holder.bindData(mItems.get(position));
        } catch (Exception e){
            MISACommon.handleException(e);
        }

    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class GolferViewHolder extends RecyclerView.ViewHolder {
        TextView tvGolferName;
        ImageView ivAvatar;
        TextView tvHandicap;
        LinearLayout lnRemove;
        LinearLayout lnTee;
        TextView tvTeeName;
        ImageView ivTeeColor;
        public GolferViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                findView(itemView);
            }catch (Exception e){
                MISACommon.handleException(e);
            }

        }

        public void findView(View itemView){
            try {
                tvGolferName = itemView.findViewById(R.id.tvFriendGolferName);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                tvHandicap = itemView.findViewById(R.id.tvHandicap);
                lnRemove = itemView.findViewById(R.id.lnRemove);
                lnTee = itemView.findViewById(R.id.lnTee);
                tvTeeName = itemView.findViewById(R.id.tvTeeName);
                ivTeeColor = itemView.findViewById(R.id.ivTeeColor);

                // The position is checked against NO_POSITION before the golfer is looked up,
                // because a row being laid out has no adapter position.
                lnTee.setOnClickListener(view -> {
                    int position = getAdapterPosition();
                    if(listener != null && position != RecyclerView.NO_POSITION){
                        listener.changeTee(position, mItems.get(position));
                    }
                });

                lnRemove.setOnClickListener(view -> {
                    if(listener != null){
                        // The raw adapter position is passed on without a NO_POSITION check.
                        listener.onRemove(getAdapterPosition());
                    }
                });
            } catch (Exception e){
                MISACommon.handleException(e);
            }

        }

        public void bindData(Golfer golfer){
            try {
                if (golfer != null) {
                    if (golfer.getFullName() != null && !golfer.getFullName().isEmpty()) {
                        tvGolferName.setText(golfer.getFullName());
                    } else {
                        // A golfer with no name is labelled by row number; the third row, for
                        // example, gets the golfer_v2 string followed by "3".
                        String nameDefault = activity.getString(R.string.golfer_v2) + (getAdapterPosition() + 1);
                        tvGolferName.setText(nameDefault);
                    }
                    // Bind avatar
                    GolfHCPCommon.loadAvatar(activity, ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(), 90f);

                    tvHandicap.setText("HDC " + calCourseHandicap(golfer));

                    // A golfer without an ID gets no handicap, remove or tee controls.
                    if (golfer.getGolferID() != null) {
                        tvHandicap.setVisibility(View.VISIBLE);
                        lnRemove.setVisibility(View.VISIBLE);
                        lnTee.setVisibility(View.VISIBLE);
                    } else {
                        tvHandicap.setVisibility(View.GONE);
                        lnRemove.setVisibility(View.GONE);
                        lnTee.setVisibility(View.GONE);
                    }


                    // The defaults are written on every bind because holders are recycled;
                    // otherwise a row could keep the previous golfer's tee.
                    tvTeeName.setText(R.string.play_golf_tee);
                    ivTeeColor.setImageResource(R.drawable.bg_tee_white);
                    if (golfer.getCourseTee() != null) {
                        CourseTee courseTee = golfer.getCourseTee();


                        // The name and colour are set only when present; otherwise the row keeps
                        // the layout's "Tee" label and white icon set above.
                        if (courseTee.getTeeName() != null) {
                            tvTeeName.setText(courseTee.getTeeName());
                        }

                        if (!GolfHCPCommon.isNullOrEmpty(courseTee.getTeeColor())) {
                            // The colour string must be in a form Color.parseColor accepts, such
                            // as "#FFFFFF"; otherwise it throws and the catch below handles the
                            // exception.
                            ivTeeColor.setImageDrawable(new ColorDrawable(Color.parseColor(courseTee.getTeeColor())));

                        }
                    }
                }
            }catch (Exception e){
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Course handicap is index × slope / 113 + (course rating − total par). For a course that is
     * not 18 holes, half the index is used. Example for 18 holes: index 10, slope 125, rating 72.1
     * and par 72 give 10 × 1.106 + 0.1 ≈ 11.16, shown as "11". If anything throws, for instance
     * because no tee matched, the value stays 0.
     */
    private String calCourseHandicap(Golfer golfer) {
        double courseHandicap = 0;
        try {
            if (mPlayGolfData != null) {

                CourseTee courseTee = findCurrentCourse(golfer);
                // Par is summed over every hole in the play data, not only the holes of the
                // golfer's tee.
                int parOut = calTotalPar();

                // 113 is the standard slope rating
                if (selectedCourse.getHoleAmount() == 18) {
                    // If findCurrentCourse returned null, reading the slope throws. The catch
                    // leaves courseHandicap at 0.
                    courseHandicap = (golfer.getHandicapIndexV2() * (courseTee.getSlopeRating() / 113.0)) + (courseTee.getCourseRating() - parOut);
                } else {
                    double handicap = golfer.getHandicapIndexV2();
                    courseHandicap = (handicap / 2) * (courseTee.getSlopeRating() / 113.0)
                            + (courseTee.getCourseRating() - parOut);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "%.0f" rounds half up to a whole number, so 11.5 becomes "12" and −0.4 becomes "-0".
        return String.format("%.0f", courseHandicap);
    }

    /**
     * Returns 0 when the hole list is null or empty.
     */
    private int calTotalPar() {
        int total = 0;
        try {
            if (mPlayGolfData.getListHole() != null) {
                for (Hole hole : mPlayGolfData.getListHole()) {
                    total += hole.getPar();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Finds the play data's tee whose name equals the golfer's tee name, taking the first match.
     * It returns null when nothing matches; if the golfer has no tee, the exception is caught and
     * null is returned as well.
     */
    private CourseTee findCurrentCourse(Golfer golfer) {
        try {
            if (mPlayGolfData.getListCourseTee() != null) {
                for (CourseTee courseTee : mPlayGolfData.getListCourseTee()) {
                    if (courseTee.getTeeName().equals(golfer.getCourseTee().getTeeName())) {
                        return courseTee;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Callbacks for the tee-change and remove taps on a row, given the row's adapter position.
     */
    public interface ISelectedGolfer {
        public void changeTee(int position, Golfer golfer);

        public void onRemove(int position);
    }
}
