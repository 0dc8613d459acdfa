/*
 * Shows the players who joined a play schedule in a RecyclerView, one row per PartnerUp, and marks
 * the host with an icon. addList replaces the backing list but does not notify, so the caller must
 * trigger a refresh afterwards. Each holder reads its item from the shared list by adapter
 * position. A null entry is drawn as a row for the host's guest, using the host that an earlier
 * bind stored in the admin field. Tapping a real player row passes that golfer's ID to
 * IJoinListener.viewTimeline.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.PartnerUp;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class ListJoinInAdapter extends RecyclerView.Adapter<ListJoinInAdapter.FindCoursewHolder> {


    private List<PartnerUp> data;
    private Activity activity;
    private LayoutInflater inflater;
    private IJoinListener listener;
    /**
     * Holds the last bound row whose isAdminPlaySchedule was true. Null rows read it, so the host
     * row must be bound before a null row can show the host's name.
     */
    private PartnerUp admin;

    public ListJoinInAdapter(Activity activity, IJoinListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.inflater = this.activity.getLayoutInflater();
    }

    @Override
    public FindCoursewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FindCoursewHolder(inflater.inflate(R.layout.item_list_join_in, parent, false));
    }

    @Override
    public void onBindViewHolder(FindCoursewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemCount() {
        // Zero until addList has run once.
        return data == null ? 0 : data.size();
    }

    /**
     * Reuses the same list object after the first call. A null argument makes addAll throw after
     * the clear; handleException receives the error and the list is left empty.
     */
    public void addList(List<PartnerUp> _data) {
        try {
            if (data == null) {
                data = new ArrayList<>();
            } else {
                data.clear();
            }
            data.addAll(_data);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public class FindCoursewHolder extends RecyclerView.ViewHolder {

        private TextView tvGolferName, tvHDC;
        private CircleImageView ivAvatar;
        private ImageView ivHost;

        FindCoursewHolder(View itemView) {
            super(itemView);
            tvGolferName = itemView.findViewById(R.id.tvGolferName);
            tvHDC = itemView.findViewById(R.id.tvHDC);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            ivHost = itemView.findViewById(R.id.ivHost);
        }

        public void bind() {
            try {
                // Reads the item by adapter position rather than by the position passed to
                // onBindViewHolder.
                PartnerUp obj = data.get(getAdapterPosition());
                if (obj != null) {
                    // The handler looks the item up again at click time, so it follows the row's
                    // current position. An empty golfer ID suppresses the callback.
                    itemView.setOnClickListener(v -> {
                        if (listener != null && !TextUtils.isEmpty(data.get(getAdapterPosition()).getGolferID())) {
                            listener.viewTimeline(data.get(getAdapterPosition()).getGolferID());
                        }
                    });

                    if (obj.isAdminPlaySchedule()) {
                        admin = obj;
                        ivHost.setVisibility(View.VISIBLE);
                    } else {
                        ivHost.setVisibility(View.GONE);
                    }

                    // A missing name clears the text the recycled view already had.
                    if (!GolfHCPCommon.isNullOrEmpty(obj.getFullName())) {
                        tvGolferName.setText(obj.getFullName());
                    } else {
                        tvGolferName.setText("");
                    }
                    tvHDC.setVisibility(View.VISIBLE);
                    // handicap_score is a format string that receives the rounded handicap index.
                    tvHDC.setText(String.format(activity.getString(R.string.handicap_score), GolfHCPCommon.roundDouble(obj.getHandicapIndex())));
                    GolfHCPCommon.loadAvatar(activity, ivAvatar, obj.getAvatarURL(), obj.getGolferID(), 45.0F);

                } else {
                    // Placeholder row for the host's guest
                    itemView.setOnClickListener(null);
                    ivHost.setVisibility(View.GONE);
                    // If no host has been bound yet, the recycled row keeps its previous avatar
                    // and name text.
                    if (admin != null) {
                        ivAvatar.setImageResource(R.drawable.ic_friend_play_with);
                        tvGolferName.setText(String.format(activity.getString(R.string.admin_friend), admin.getFullName()));
                    }
                    tvHDC.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    public interface IJoinListener {
        void viewTimeline(String id);
    }
}
