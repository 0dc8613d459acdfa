/*
 * Lists scorecards offered for sync as selectable rows and keeps a running count of selected rows,
 * reporting it to an IUpdateScorecard after each tap. Selection is stored in each SyncScorecard's
 * own check flag, so it survives rebinding and the adapter's full refreshes. setData loads items
 * and recounts their flags, while setDataDuplicated loads items and takes the count from the
 * caller. The list exists only after one of these two calls, and until then getItemCount reports
 * zero.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.SyncScorecard;
import vn.com.cyretro.util.GolfHCPCommon;

public class SyncScorecardAdapter extends RecyclerView.Adapter<SyncScorecardAdapter.ViewHolder> {
    /**
     * Receives the adapter's selected count after every row tap.
     */
    public interface IUpdateScorecard {
        void updateScorecard(int count);
    }

    /**
     * IUpdateScorecard under the name the sync screen uses: loadData receives the selected total.
     */
    public interface ILoadDataCount extends IUpdateScorecard {
        void loadData(int count);

        /**
         * Forwarding to loadData lets an ILoadDataCount be passed wherever an IUpdateScorecard is
         * expected.
         */
        @Override
        default void updateScorecard(int count) {
            loadData(count);
        }
    }

    private Activity activity;
    private List<SyncScorecard> lstFeedItems;
    private LayoutInflater inflater;
    private IUpdateScorecard iUpdateScorecard;
    /**
     * Number of selected rows as tracked here. It starts from the constructor argument, is
     * recomputed by setData, is overwritten by setDataDuplicated and moves by one per tap.
     */
    private int count;

    public SyncScorecardAdapter(Activity activity, IUpdateScorecard iUpdateScorecard, int count) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.iUpdateScorecard = iUpdateScorecard;
        this.count = count;
    }

    @NonNull
    @Override
    public SyncScorecardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_scorecard_sync, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SyncScorecardAdapter.ViewHolder holder, int position) {
        try {
            SyncScorecard syncScorecard = lstFeedItems.get(position);
            holder.tv_score_shot_at.setText(String.valueOf(syncScorecard.getTotalGross()));
            holder.tvDateTime.setText(syncScorecard.getDatePlayed());
            holder.tvTeeName.setText(syncScorecard.getTeeName());
            // A non-negative value gets a plus sign, so 0 shows "+0" and 3 shows "+3", while -2
            // stays "-2".
            String totalOver = syncScorecard.getTotalOver() >= 0 ? "+" + syncScorecard.getTotalOver() : String.valueOf(syncScorecard.getTotalOver());
            holder.tv_score_over.setText(totalOver);
            holder.tvCourseName.setText(syncScorecard.getCourseName());
            // Both states are set explicitly because holders are recycled and would otherwise keep
            // the previous row's check and icon.
            if (!syncScorecard.isCheck()) {
                holder.radioCheck.setBackgroundResource(R.drawable.ic_bo_tich);
                holder.radioCheck.setChecked(false);
            } else {
                holder.radioCheck.setBackgroundResource(R.drawable.ic_sign);
                holder.radioCheck.setChecked(true);
            }
            // Color.parseColor throws IllegalArgumentException on a string it cannot read. The
            // catch then skips the remaining steps for this row, including attaching its click
            // listener.
            if (!GolfHCPCommon.isNullOrEmpty(syncScorecard.getTeeColor())) {
                holder.tvColorTee.setBackgroundColor(Color.parseColor(syncScorecard.getTeeColor()));
                holder.lnTeeColor.setVisibility(View.VISIBLE);
                // Tee names containing "white" in any case get a shape background behind the
                // swatch. Any other tee name has its background cleared with resource 0.
                if (syncScorecard.getTeeName().toLowerCase().contains("white")) {
                    holder.lnTeeColor.setBackgroundResource(R.drawable.shape_background_color_item);
                } else {
                    holder.lnTeeColor.setBackgroundResource(0);
                }
            } else {
                holder.lnTeeColor.setVisibility(View.INVISIBLE);
            }
            // The listener is rebuilt on each bind so it captures the holder and item currently
            // shown.
            holder.lnClickScorecard.setOnClickListener(onclick(holder, syncScorecard));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The tap reads the RadioButton's state rather than the model, then updates the flag, button
     * and icon together. A checked row lowers count, never below 0, so count 2 becomes 1. An
     * unchecked row raises it, so count 2 becomes 3. The callback then gets the new total and all
     * rows are redrawn.
     */
    private View.OnClickListener onclick(ViewHolder holder, SyncScorecard syncScorecard) {
        return (view) -> {
            try {
                if (holder.radioCheck.isChecked()) {
                    syncScorecard.setCheck(false);
                    holder.radioCheck.setChecked(false);
                    holder.radioCheck.setBackgroundResource(R.drawable.ic_bo_tich);
                    if (count > 0) {
                        count--;
                    }
                } else {
                    syncScorecard.setCheck(true);
                    holder.radioCheck.setChecked(true);
                    holder.radioCheck.setBackgroundResource(R.drawable.ic_sign);
                    count++;
                }
                if (iUpdateScorecard != null) {
                    iUpdateScorecard.updateScorecard(count);

                }
                this.notifyDataSetChanged();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        };
    }

    @Override
    public int getItemCount() {
        return lstFeedItems != null ? lstFeedItems.size() : 0;
    }

    /**
     * A null argument throws in addAll and is passed to handleException, leaving the list empty
     * and count at 0. As an example, three items with two checked flags give count 2.
     */
    public void setData(List<SyncScorecard> syncScorecardList) {
        try {
            if (lstFeedItems == null) {
                lstFeedItems = new ArrayList<>();
            }
            // count is the number of checked items.
            count = 0;
            this.lstFeedItems.clear();
            this.lstFeedItems.addAll(syncScorecardList);
            for (SyncScorecard scorecard : lstFeedItems) {
                if (scorecard.isCheck()) {
                    count++;
                }
            }
            this.notifyDataSetChanged();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The count is not recomputed from the items' flags, so it has to agree with them or later
     * taps will report totals offset by the difference.
     */
    public void setDataDuplicated(List<SyncScorecard> syncScorecardList, int count) {
        try {
            if (lstFeedItems == null) {
                lstFeedItems = new ArrayList<>();
            }
            this.count = count;
            this.lstFeedItems.clear();
            this.lstFeedItems.addAll(syncScorecardList);
            this.notifyDataSetChanged();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton radioCheck;
        private LinearLayout lnScoreCard;
        private LinearLayout lnTeeColor;
        private TextView tv_score_shot_at;
        private TextView tvDateTime;
        private TextView tvTeeName;
        private CustomTextView tv_score_over;
        private CustomTextView tvCourseName;
        private TextView tvColorTee;
        private LinearLayout lnClickScorecard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            radioCheck = itemView.findViewById(R.id.radioCheck);
            lnScoreCard = itemView.findViewById(R.id.lnScoreCard);
            lnTeeColor = itemView.findViewById(R.id.lnTeeColor);
            tv_score_shot_at = itemView.findViewById(R.id.tv_score_shot_at);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            tvTeeName = itemView.findViewById(R.id.tvTeeName);
            tv_score_over = itemView.findViewById(R.id.tv_score_over);
            tvCourseName = itemView.findViewById(R.id.tvCourseName);
            lnClickScorecard = itemView.findViewById(R.id.lnClickScorecard);
            tvColorTee = itemView.findViewById(R.id.tvColorTee);
        }
    }
}
