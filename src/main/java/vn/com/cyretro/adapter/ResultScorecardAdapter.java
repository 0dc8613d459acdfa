/*
 * Shows one row per caddie scorecard result, with the golfer's name, handicap and avatar, the tee
 * name and colour, the gross and over-par totals, and a text tally of how many holes ended at each
 * score relative to par. GolferViewHolder.bindData resets the adapter-wide hmSkill map, fills it
 * through calPar once per hole, and then turns it into text with buildSkill, so those three steps
 * must run in that order for each row. The adapter owns the row list, and setData, remove and
 * addItem change it and notify RecyclerView.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.ResultCaddieScorecard;
import vn.com.cyretro.model.ScoreCardCaddie;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class ResultScorecardAdapter extends RecyclerView.Adapter<ResultScorecardAdapter.GolferViewHolder> {

    /**
     * Backing list for the rows; setData copies into it, while setItems swaps in the caller's own
     * list.
     */
    private List<ResultCaddieScorecard> mItems = new ArrayList<>();
    /**
     * Scratch tally shared by all holders: the key is a hole's score minus par and the value is
     * how many holes had that difference. It only ever holds the row currently being bound,
     * because bindData clears it first.
     */
    private Map<Integer, Integer> hmSkill = new HashMap<>();
    /**
     * Used for string resources in buildSkill and for avatar loading in bindData.
     */
    private Activity activity;

    public ResultScorecardAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Copies the given items into the existing list instead of keeping the caller's reference,
     * then redraws every row.
     */
    public void setData(List<ResultCaddieScorecard> items) {
        this.mItems.clear();
        this.mItems.addAll(items);
        notifyDataSetChanged();
    }

    public List<ResultCaddieScorecard> getItems() {
        return mItems;
    }

    /**
     * Replaces the list reference without notifying RecyclerView, so the caller must trigger a
     * refresh. Later setData calls then clear and refill this caller-owned list.
     */
    public void setItems(List<ResultCaddieScorecard> mItems) {
        this.mItems = mItems;
    }

    /**
     * Positions at or past the end are ignored; a removal is announced with notifyItemRemoved so
     * that only that row animates out.
     */
    public void remove(int postition) {
        try {
            if (mItems != null && postition < mItems.size()) {
                this.mItems.remove(postition);
                notifyItemRemoved(postition);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The new item always goes at the end, so its inserted index is size - 1, e.g. 3 after adding
     * to a list of 3.
     */
    public void addItem(ResultCaddieScorecard item) {
        try {
            if (mItems != null) {
                mItems.add(item);
                notifyItemInserted(mItems.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public GolferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GolferViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_scorecard_caddie, parent, false));
    }

    /**
     * Exceptions from binding go to MISACommon.handleException, so one bad item does not stop the
     * list from drawing.
     */
    @Override
    public void onBindViewHolder(@NonNull GolferViewHolder holder, int position) {
        try {
            ResultCaddieScorecard object = mItems.get(position);
            holder.bindData(object);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class GolferViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOver;
        private TextView tvGross;
        private TextView tvGolferName;
        private TextView tvTeeName;
        private ImageView ivTeeColor;
        private TextView tvHandicap;
        private CircleImageView ivAvatar;
        private TextView tvSkill;

        public GolferViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                this.findView(itemView);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }

        /**
         * Looks up every widget of item_preview_scorecard_caddie once per holder, so binding does
         * not search the view tree again.
         */
        public void findView(View v) {
            try {
                tvOver = v.findViewById(R.id.tvOver);
                tvGross = v.findViewById(R.id.tvGross);
                tvGolferName = v.findViewById(R.id.tvGolferName);
                tvTeeName = v.findViewById(R.id.tvTeeName);
                ivTeeColor = v.findViewById(R.id.ivTeeColor);
                tvHandicap = v.findViewById(R.id.tvHandicap);
                ivAvatar = v.findViewById(R.id.ivAvatar);
                tvSkill = v.findViewById(R.id.tvSkill);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }

        /**
         * A null scorecard leaves the row showing whatever was bound before.
         */
        public void bindData(ResultCaddieScorecard scoreCard) {
            if (scoreCard == null)
                return;

            try {
                int gross = 0;
                int over = 0;
                // The map is shared across holders, so it must be emptied here or counts from the
                // previously bound row would add into this one.
                hmSkill.clear();
                if (scoreCard.getFlightOneGolfer() != null) {
                    FlightGolfer flightGolfer = scoreCard.getFlightOneGolfer();
                    // Name and handicap are set together and only when a full name exists; the
                    // avatar below only needs a golfer.
                    if (flightGolfer.getGolfer() != null && flightGolfer.getGolfer().getFullName() != null) {
                        tvGolferName.setText(scoreCard.getFlightOneGolfer().getGolfer().getFullName());
                        tvHandicap.setText(GolfHCPCommon.convertDoubleToFloatString(flightGolfer.getGolfer().getHandicapIndexV2()));

                    }
                    if (flightGolfer.getGolfer() != null) {
                        // The avatar request is sized 64 and keyed by the golfer's ID as well as
                        // the URL.
                        GolfHCPCommon.loadAvatar(activity, ivAvatar, flightGolfer.getGolfer().getAvatarURL(), flightGolfer.getGolfer().getGolferID(), 64);
                    }


                }
                if (scoreCard.getScoreCardCaddie() != null) {
                    ScoreCardCaddie caddie = scoreCard.getScoreCardCaddie();
                    tvTeeName.setText(caddie.getTeeName());
                    // Color.parseColor throws on a colour string it cannot parse. That is caught
                    // here so the totals and the skill text for this row are still set.
                    try {
                        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(caddie.getTeeColor()));
                        ivTeeColor.setImageDrawable(colorDrawable);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
                // Each hole adds its score to gross and its score minus par to over, and calPar
                // counts the difference. Example: scores 5, 4 and 3 on three par-4 holes give
                // gross 12, over 0 and the tally {+1:1, 0:1, -1:1}.
                if (scoreCard.getListScorecardDetail() != null) {
                    for (ScoreCardDetail item : scoreCard.getListScorecardDetail()) {
                        gross = gross + item.getScore();
                        over = over + (item.getScore() - item.getPar());

                        calPar(item.getScore(), item.getPar());
                    }
                    tvGross.setText(String.valueOf(gross));
                    tvOver.setText(String.valueOf(over));
                } else {
                    tvGross.setText("");
                    tvOver.setText("");
                }
                // Built after the loop, so the text reflects every hole of this scorecard.
                tvSkill.setText(buildSkill());

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Walks the differences from -4 to 4 in ascending order. For each one present in hmSkill whose
     * ScoreStatusEnum is not Default, it appends the count, a space, the status's string resource
     * and ", ". Differences outside -4..4 are counted by calPar but never shown here.
     */
    private String buildSkill() {
        StringBuilder builder = new StringBuilder();
        try {
            for (int i = -4; i <= 4; i++) {
                GolfHCPEnum.ScoreStatusEnum statusEnum = GolfHCPEnum.ScoreStatusEnum.getScoreStatus(i);
                if (hmSkill.get(i) != null) {
                    if (statusEnum != GolfHCPEnum.ScoreStatusEnum.Default) {
                        builder.append(hmSkill.get(i)).append(" ").append(activity.getString(statusEnum.getText())).append(", ");
                    }

                }
            }
            // Trimming removes the space of the last separator, and the char-code test against 44
            // then removes one more character. If nothing was appended the string is empty, charAt
            // throws, and the catch leads to the empty return below.
            String str = builder.toString().trim();
            if ((int) str.charAt(str.length() - 1) == 44) {
                str = str.substring(0, str.length() - 1);
            }
            return str;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Adds one to the tally for score minus par and starts a missing key at 1; e.g. score 6 on par
     * 4 increments key 2.
     */
    private void calPar(int score, int par) {
        int status = score - par;
        try {

            if (hmSkill.get(status) != null) {
                int result = hmSkill.get(status) + 1;
                hmSkill.put(status, result);
            } else {
                hmSkill.put(status, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
