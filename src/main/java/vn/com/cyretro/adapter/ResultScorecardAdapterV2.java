/*
 * Shows one row per caddie scorecard detail, with golfer name, handicap, avatar, tee name and
 * colour, gross and over totals, and a result line. The totals arrive precomputed on
 * ScorecardCaddieDetail, while the tee data and the result line are each decoded from JSON strings
 * that the item carries. Binding runs in separate try blocks, so a failure in the tee JSON, the
 * avatar or the par list still leaves the other fields bound. setData, remove and addItem change
 * the list and notify RecyclerView.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ParList;
import vn.com.cyretro.model.ScoreCardCaddieV2;
import vn.com.cyretro.model.ScorecardCaddieDetail;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class ResultScorecardAdapterV2 extends RecyclerView.Adapter<ResultScorecardAdapterV2.GolferViewHolder> {

    /**
     * Adapter-owned row list; setData copies into it, and setItems replaces it with the caller's
     * list.
     */
    private List<ScorecardCaddieDetail> mItems = new ArrayList<>();
    private Activity activity;

    public ResultScorecardAdapterV2(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<ScorecardCaddieDetail> items) {
        this.mItems.clear();
        this.mItems.addAll(items);
        notifyDataSetChanged();
    }

    public List<ScorecardCaddieDetail> getItems() {
        return mItems;
    }

    /**
     * No notify call here, so the caller must refresh the view after swapping the list.
     */
    public void setItems(List<ScorecardCaddieDetail> mItems) {
        this.mItems = mItems;
    }

    /**
     * Only positions below the current size are removed.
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
     * Appended items are announced at index size - 1.
     */
    public void addItem(ScorecardCaddieDetail item) {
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
        // Inflates the V2 row layout, whose views findView looks up, including tvResult.
        return new GolferViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_scorecard_caddie_v2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GolferViewHolder holder, int position) {
        try {
            ScorecardCaddieDetail object = mItems.get(position);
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
        private TextView tvResult;

        public GolferViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                this.findView(itemView);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }

        public void findView(View v) {
            try {
                tvOver = v.findViewById(R.id.tvOver);
                tvGross = v.findViewById(R.id.tvGross);
                tvGolferName = v.findViewById(R.id.tvGolferName);
                tvTeeName = v.findViewById(R.id.tvTeeName);
                ivTeeColor = v.findViewById(R.id.ivTeeColor);
                tvHandicap = v.findViewById(R.id.tvHandicap);
                ivAvatar = v.findViewById(R.id.ivAvatar);
                tvResult = v.findViewById(R.id.tvResult);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }

        /**
         * A null detail leaves the row untouched.
         */
        public void bindData(ScorecardCaddieDetail cardDetail) {
            if (cardDetail == null)
                return;
            try {
                try {
                    // The scorecard JSON is parsed only to read the tee colour and name. If
                    // parsing or Color.parseColor fails, the tee name keeps its previous text,
                    // because both steps sit in the same try block.
                    ScoreCardCaddieV2 scoreCard = MISACommon.convertJsonToObject(cardDetail.getScoreCard(), ScoreCardCaddieV2.class);
                    ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(scoreCard.getTeeColor()));
                    ivTeeColor.setImageDrawable(colorDrawable);
                    tvTeeName.setText(MISACommon.getStringValue(scoreCard.getTeeName()));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

                try {
                    // A missing or empty avatar URL shows default_avatar directly instead of
                    // requesting an image.
                    if (!GolfHCPCommon.isNullOrEmpty(cardDetail.getAvatarURL())) {
                        String url = GolfHCPCommon.getAvatarURL(cardDetail.getAvatarURL(),
                                cardDetail.getGolferID());
                        // Width and height both use the same pixel value for 60 dp, and they are
                        // appended with "&" after whatever getAvatarURL returns.
                        int size = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 60);
                        String formatWH = "&width=%d&height=%d";
                        formatWH = url + String.format(formatWH, size, size);
                        // Glide shows default_avatar until the bitmap arrives.
                        Glide.with(activity).load(formatWH).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);
                    } else {
                        ivAvatar.setImageResource(R.drawable.default_avatar);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
                // The handicap is printed with String.valueOf of the raw value, without the
                // formatting that ResultScorecardAdapter applies.
                tvHandicap.setText(String.valueOf(cardDetail.getHandicapIndex()));
                tvGolferName.setText(MISACommon.getStringValue(cardDetail.getGolferName()));
                // The over and gross totals come straight from the detail instead of being summed
                // per hole.
                tvOver.setText(String.valueOf(cardDetail.getOverGrossScore()));
                tvGross.setText(String.valueOf(cardDetail.getTotalGrossScore()));
                try {
                    // The result line is whatever ParList.toString gives for the decoded par-list
                    // JSON; if decoding fails, the previous text stays.
                    ParList parList = MISACommon.convertJsonToObject(cardDetail.getParList(), ParList.class);
                    tvResult.setText(parList.toString());
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
