/*
 * Lists scorecard statistics, one card per StatictisScoreCard, showing course name, played date,
 * total gross score and the counts of birdies, pars, eagles, albatrosses, condors and HIO.
 * ButterKnife fills each ViewHolder's fields from the row layout, bindData writes one scorecard
 * into them, and a tap on the row or its card passes the scorecard and its position to
 * OnMatchesListener. addData replaces the list contents in place and redraws every row. Exceptions
 * during binding, clicking and adding are passed to handleException instead of being thrown.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.service.StatictisScoreCard;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class ArchievementMatchesAdapter extends RecyclerView.Adapter<ArchievementMatchesAdapter.ViewHolder> {
    Activity activity;
    /**
     * May be null: getItemCount treats null as empty, and addData creates a list when needed.
     * Otherwise this is the caller's list object, so addData also changes what the caller holds.
     */
    List<StatictisScoreCard> listOption;
    OnMatchesListener onMatchesListener;

    private LayoutInflater inflater;

    public ArchievementMatchesAdapter(Activity activity, List<StatictisScoreCard> listOption, OnMatchesListener onMatchesListener) {
        this.activity = activity;
        this.listOption = listOption;
        // The Activity's inflater is fetched once and reused for every new row.
        this.inflater = activity.getLayoutInflater();
        this.onMatchesListener = onMatchesListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_matches_total, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // If binding throws, the exception goes to MISACommon and the row may stay partly filled.
        try {
            holder.bindData(listOption.get(position));
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getItemCount() {
        return null != listOption ? listOption.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvScore)
        TextView tvScore;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvCourseName)
        TextView tvCourseName;
        @BindView(R.id.tv_score_achieve_Birdie)
        TextView tv_score_achieve_Birdie;
        @BindView(R.id.tv_score_achieve_Par)
        TextView tv_score_achieve_Par;
        @BindView(R.id.tv_score_achieve_condor)
        TextView tv_score_achieve_condor;
        @BindView(R.id.tv_score_achieve_Eagle)
        TextView tv_score_achieve_Eagle;
        @BindView(R.id.tv_score_achieve_hio)
        TextView tv_score_achieve_hio;
        @BindView(R.id.tv_score_achieve_albatross)
        TextView tv_score_achieve_albatross;
        @BindView(R.id.cardView)
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            // bind must run first, because it assigns cardView, which the next listener uses.
            ButterKnife.bind(this, itemView);
            // The row and the card get the same handler, so a tap on either reports the item.
            // getAdapterPosition returns NO_POSITION (-1) when the holder has no current position;
            // get(-1) then throws, and the exception goes to handleException.
            itemView.setOnClickListener(view -> {
                try {
                    if (onMatchesListener != null) {
                        onMatchesListener.onClickMatch(listOption.get(getAdapterPosition()), getAdapterPosition());
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            cardView.setOnClickListener(view -> {
                try {
                    if (onMatchesListener != null) {
                        onMatchesListener.onClickMatch(listOption.get(getAdapterPosition()), getAdapterPosition());
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        }

        /**
         * A null scorecard leaves the row as it was.
         */
        public void bindData(StatictisScoreCard statictisScoreCard) {
            if (statictisScoreCard != null) {
                try {
                    // The Vietnamese course name is used only when Vietnamese is the chosen
                    // language and that name is not null or empty; otherwise the English name is
                    // shown, even if it is empty.
                    if (GolfHCPCommon.iSChoosenLanguageIsVietnamese() && !GolfHCPCommon.isNullOrEmpty(statictisScoreCard.getCourseNameVI())) {
                        tvCourseName.setText(statictisScoreCard.getCourseNameVI());
                    } else {
                        tvCourseName.setText(statictisScoreCard.getCourseNameEN());
                    }
                    if (statictisScoreCard.getPlayedDate() != null) {
                        // Formatted with the pattern from the date_format string resource; a null
                        // date skips this step.
                        String showDate = GolfHCPCommon.convertDateToString(statictisScoreCard.getPlayedDate(), activity.getString(R.string.date_format));
                        tvDate.setText(showDate);
                    }
                    tvScore.setText(String.valueOf(statictisScoreCard.getTotalGrossScore()));
                    // Each count label shows the number followed by its localized suffix; for
                    // example, a birdie count of 3 shows "3" plus the birdie string. A count of 0
                    // hides the label with GONE, so it takes no space.
                    if (statictisScoreCard.getBirdie() != 0) {
                        tv_score_achieve_Birdie.setVisibility(View.VISIBLE);
                        tv_score_achieve_Birdie.setText(String.valueOf(statictisScoreCard.getBirdie()) + activity.getString(R.string.birdie));
                    } else {
                        tv_score_achieve_Birdie.setVisibility(View.GONE);
                    }
                    if (statictisScoreCard.getPar() != 0) {
                        tv_score_achieve_Par.setVisibility(View.VISIBLE);
                        tv_score_achieve_Par.setText(String.valueOf(statictisScoreCard.getPar()) + activity.getString(R.string.par));
                    } else {
                        tv_score_achieve_Par.setVisibility(View.GONE);
                    }
                    if (statictisScoreCard.getAlbatross() != 0) {
                        tv_score_achieve_albatross.setVisibility(View.VISIBLE);
                        tv_score_achieve_albatross.setText(String.valueOf(statictisScoreCard.getAlbatross()) + activity.getString(R.string.albatross));
                    } else {
                        tv_score_achieve_albatross.setVisibility(View.GONE);
                    }
                    if (statictisScoreCard.getHIO() != 0) {
                        tv_score_achieve_hio.setVisibility(View.VISIBLE);
                        tv_score_achieve_hio.setText(String.valueOf(statictisScoreCard.getHIO()) + activity.getString(R.string.hio));
                    } else {
                        tv_score_achieve_hio.setVisibility(View.GONE);
                    }
                    if (statictisScoreCard.getCondor() != 0) {
                        tv_score_achieve_condor.setVisibility(View.VISIBLE);
                        tv_score_achieve_condor.setText(String.valueOf(statictisScoreCard.getCondor()) + activity.getString(R.string.condor));
                    } else {
                        tv_score_achieve_condor.setVisibility(View.GONE);
                    }
                    if (statictisScoreCard.getEagle() != 0) {
                        tv_score_achieve_Eagle.setVisibility(View.VISIBLE);
                        tv_score_achieve_Eagle.setText(String.valueOf(statictisScoreCard.getEagle()) + activity.getString(R.string.eagle));
                    } else {
                        tv_score_achieve_Eagle.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }

            }
        }
    }

    /**
     * Empties the current list and copies listData into it, so a null listData leaves the adapter
     * empty; notifyDataSetChanged then rebinds all rows.
     */
    public void addData(List<StatictisScoreCard> listData) {
        try {
            if (this.listOption == null) {
                this.listOption = new ArrayList<>();
            }
            this.listOption.clear();
            if (listData != null) {
                this.listOption.addAll(listData);
            }
            notifyDataSetChanged();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Receives the tapped scorecard and its adapter position from either click handler.
     */
    public interface OnMatchesListener {
        void onClickMatch(StatictisScoreCard statictisScoreCard, int pos);

    }
}
