/*
 * Shows golfer search results in a RecyclerView and reports a tapped golfer, with its position, to
 * ISelectedGolfer. setData, addItem and remove change mItems and notify the view, while setItems
 * swaps the list without notifying. Rows show the name with the value of getMisaGolferID, the
 * avatar and the handicap. The course and play-data setters feed private helpers that compute a
 * course handicap from the handicap index, the matching tee's slope and course rating, and the
 * summed par of the holes.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ListSearchGolferAdapter extends RecyclerView.Adapter<ListSearchGolferAdapter.GolferViewHolder> {
    /**
     * Starts empty so counting and binding work before any data arrives.
     */
    private List<Golfer> mItems = new ArrayList<>();
    private Activity activity;
    private ISelectedGolfer listener;
    private CourseV2 selectedCourse;
    private PlayGolfData mPlayGolfData;

    public ListSearchGolferAdapter(Activity activity, ISelectedGolfer listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setmPlayGolfData(PlayGolfData mPlayGolfData) {
        this.mPlayGolfData = mPlayGolfData;
    }

    public void setSelectedCourse(CourseV2 selectedCourse) {
        this.selectedCourse = selectedCourse;
    }

    /**
     * Copies the entries into the current list rather than keeping the argument.
     */
    public void setData(List<Golfer> data) {
        this.mItems.clear();
        this.mItems.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made by the caller reach the adapter without a notify.
     */
    public List<Golfer> getItems() {
        return mItems;
    }

    public void setItems(List<Golfer> mItems) {
        this.mItems = mItems;
    }

    /**
     * A negative index passes this check and throws inside remove; the error is caught and
     * printed.
     */
    public void remove(int index) {
        try {
            if (mItems != null && index < mItems.size()) {
                mItems.remove(index);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addItem(Golfer item) {
        try {
            if (mItems != null) {
                mItems.add(item);
                // Notifies only the new last slot, e.g. adding a third item calls
                // notifyItemInserted(2).
                notifyItemInserted(mItems.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ListSearchGolferAdapter.GolferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GolferViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_golfer, parent, false));
    }

    @Override
    public void onBindViewHolder(ListSearchGolferAdapter.GolferViewHolder holder, int position) {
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

    public class GolferViewHolder extends RecyclerView.ViewHolder {

        TextView tvGolferName, tvHandicap;
        ImageView ivAvatar;

        public GolferViewHolder(View itemView) {
            super(itemView);
            try {

                findView(itemView);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }


        public void findView(View itemView) {
            try {
                tvGolferName = itemView.findViewById(R.id.tvFriendGolferName);
                ivAvatar = itemView.findViewById(R.id.ivAvatar);
                tvHandicap = itemView.findViewById(R.id.tvHandicap);

                itemView.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    // NO_POSITION guards taps that arrive while the row is being removed or
                    // rebound.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onSelected(position, mItems.get(position));
                    }
                });

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void bindData(Golfer golfer) {
            if (golfer != null) {
                try {
                    // A missing name leaves the recycled row's previous text in place.
                    if (golfer.getFullName() != null && !golfer.getFullName().isEmpty())
                        tvGolferName.setText(String.format(activity.getString(R.string.golfer_name_and_code), golfer.getFullName(), String.valueOf(golfer.getMisaGolferID())));

                    GolfHCPCommon.loadAvatar(activity, ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(), 90.0F);
                    tvHandicap.setText("HDC " + golfer.getHandicapIndexV2());

                    // The handicap line shows only for golfers that have an ID.
                    if (golfer.getGolferID() != null) {
                        tvHandicap.setVisibility(View.VISIBLE);
                    } else {
                        tvHandicap.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        }
    }

    public interface ISelectedGolfer {
        void onSelected(int position, Golfer golfer);
    }

    // Course handicap = index * (slope / 113) + (course rating - total par); index is halved for 9 holes
    private String calCourseHandicap(Golfer golfer) {
        // Stays 0, formatted as "0", when no play data is set or any lookup throws.
        double courseHdc = 0;
        try {
            if (mPlayGolfData != null) {
                CourseTee courseTee = findCurrentCourse(golfer);
                int totalPar = calTotalPar();
                // Any hole count other than 18 takes the halved branch. Example for 18 holes:
                // index 10, slope 130, rating 72.5, par 72 gives 10*1.1504+0.5 = 12.004, formatted
                // as "12".
                if (selectedCourse.getHoleAmount() == 18) {
                    courseHdc = golfer.getHandicapIndexV2() * (courseTee.getSlopeRating() / 113D) + (courseTee.getCourseRating() - totalPar);

                } else {
                    courseHdc = ((golfer.getHandicapIndexV2() / 2) * (courseTee.getSlopeRating() / 113D)) + (courseTee.getCourseRating() - totalPar);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // "%.0f" rounds to a whole number in the default locale.
        return String.format("%.0f", courseHdc);
    }

    /**
     * Adds up the par of every hole; a null hole list gives 0.
     */
    private int calTotalPar() {
        int par = 0;
        try {
            if (mPlayGolfData.getListHole() != null) {
                for (Hole hole : mPlayGolfData.getListHole()) {
                    par = par + hole.getPar();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return par;
    }

    /**
     * Matches tees by name and returns null when none matches. The formula then throws, and the
     * caller's result stays 0.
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
}
