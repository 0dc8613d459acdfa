/*
 * Lists the golfers of a scorecard, one row per ScorecardCaddieDetail, with the avatar, the
 * golfer's name and the score over gross. Positive scores get a leading plus sign. setData copies
 * entries into the adapter's own list and redraws. setContext must be called before rows with an
 * avatar URL are bound, because Glide uses that context. Each row hides its divider line when it
 * is the last entry, so the list ends without a trailing separator.
 */
package vn.com.cyretro.viewcontroller.caddyworkhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ScorecardCaddieDetail;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class GolferAdapter extends RecyclerView.Adapter<GolferAdapter.ViewHolder> {

    private Context context;
    /**
     * This list object is never replaced; setData empties and refills it, so the adapter owns its
     * contents.
     */
    private ArrayList<ScorecardCaddieDetail> mData = new ArrayList<>();

    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * Because the entries are copied, later changes to the caller's list show only after setData
     * is called again. A null argument throws from addAll after the clear has already run, leaving
     * the list empty with no redraw notice.
     */
    public void setData(ArrayList<ScorecardCaddieDetail> scorecardCaddieDetals) {
        mData.clear();
        mData.addAll(scorecardCaddieDetals);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GolferAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout also holds the divider view vLine, used in bindView.
        return new GolferAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_friend_v2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GolferAdapter.ViewHolder holder, int position) {
        try {
            holder.bindView(mData.get(position));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView ivAvatar;
        private TextView tvFullName, tvScore;
        private View vLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                ivAvatar = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
                tvFullName = (TextView) itemView.findViewById(R.id.tvFullName);
                tvScore = (TextView) itemView.findViewById(R.id.tvScore);
                vLine = itemView.findViewById(R.id.vLine);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void bindView(ScorecardCaddieDetail scorecardCaddieDetail) {
            try {
                try {
                    if (!GolfHCPCommon.isNullOrEmpty(scorecardCaddieDetail.getAvatarUrl())) {
                        // The avatar URL is keyed by the golfer's ID, and the 60dp size is sent as
                        // pixel width and height, as in the complaint adapter.
                        String urlAvatar = GolfHCPCommon.getAvatarURL(scorecardCaddieDetail.getAvatarUrl(), scorecardCaddieDetail.getGolferID());
                        int sizeAvatar = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 60f);
                        String urlImage = urlAvatar + String.format("&width=%d" + "&height=%d", sizeAvatar, sizeAvatar);
                        Glide.with(context)
                                .load(urlImage)
                                .asBitmap()
                                .placeholder(R.drawable.default_avatar)
                                .into(ivAvatar);
                    }else {
                        // Setting the default directly also replaces a picture left from a
                        // recycled row.
                        ivAvatar.setImageResource(R.drawable.default_avatar);
                    }
                } catch (
                        Exception e) {
                    MISACommon.handleException(e);
                }
                try {
                    tvFullName.setText(MISACommon.getStringValue(scorecardCaddieDetail.getGolferName()));
                    // Only values above zero get a "+" prefix. For example, 5 becomes "+5", 0
                    // stays "0", and -2 becomes "-2" through String.valueOf, whose minus sign
                    // comes from the number itself.
                    if (scorecardCaddieDetail.getOverGrossScore() > 0) {
                        String overGrossScore = String.format("+%s", scorecardCaddieDetail.getOverGrossScore());
                        tvScore.setText(overGrossScore);
                    } else {
                        String overGrossScore = String.valueOf(scorecardCaddieDetail.getOverGrossScore());
                        tvScore.setText(overGrossScore);
                    }
                    try {
                        // The position comes from indexOf, which returns the first equal element,
                        // not the holder's adapter position. In a list of 3 entries, the one at
                        // index 2 equals size minus 1, so its divider is hidden. If the last entry
                        // equals an earlier one, indexOf returns the earlier index and the divider
                        // stays visible.
                        int position = mData.indexOf(scorecardCaddieDetail);
                        if (position == mData.size() - 1) {
                            vLine.setVisibility(View.GONE);
                        } else {
                            vLine.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
