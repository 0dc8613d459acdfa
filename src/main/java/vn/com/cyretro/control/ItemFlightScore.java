/*
 * Shows one flight's name above a list of golfer score rows, each row showing an avatar, name,
 * handicap, result and over value. Construction inflates the layout and binds an adapter to a list
 * this view owns. setData refills that list in place, notifies the adapter, then resizes the
 * ListView to fit its rows. Tapping a row reports its scorecard ID through the listener given to
 * setListener, if one is set. Exceptions in setup, setData and row binding go to
 * GolfHCPCommon.handleException instead of being thrown.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FlightRanking;
import vn.com.cyretro.model.ScoreRanking;
import vn.com.cyretro.util.GolfHCPCommon;

public class ItemFlightScore extends LinearLayout {
    private Context context;
    private TextView tvFlightName;
    private ListView lvScores;
    private FlightScoreAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so setData must change its contents rather than
     * assign a new list, or the adapter would keep showing the old rows.
     */
    private List<ScoreRanking> mScoreRankings;

    public void setListener(IItemFlightScore listener) {
        this.listener = listener;
    }

    /**
     * The listener is read when a row is clicked, not when the row is bound, so one set after rows
     * appear still gets clicks; while it is null, clicks do nothing.
     */
    private IItemFlightScore listener;

    public ItemFlightScore(Context context) {
        super(context);
        this.context = context;
        viewGettingStarted();
    }

    public ItemFlightScore(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewGettingStarted();
    }

    /**
     * Inflates the flight layout and attaches the score list adapter
     */
    private void viewGettingStarted() {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Attaching to this view puts the inflated children under this LinearLayout, which is
            // why the findViewById calls below can find them.
            inflater.inflate(R.layout.item_match_score_flight, this, true);
            tvFlightName = findViewById(R.id.tvMatchFlightScoreName);
            lvScores = findViewById(R.id.lvScoreFlight);
            mScoreRankings = new ArrayList<>();
            mAdapter = new FlightScoreAdapter(mScoreRankings);
            lvScores.setAdapter(mAdapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setData(FlightRanking flightRankings) {
        try {
            // With null input, the previous flight name and rows stay as they were.
            if (flightRankings == null || flightRankings.getListScoreRanking() == null) {
                return;
            }
            tvFlightName.setText(flightRankings.getFlightName());
            mScoreRankings.clear();
            mScoreRankings.addAll(flightRankings.getListScoreRanking());
            mAdapter.notifyDataSetChanged();
            // This runs after notifyDataSetChanged so the height is taken from the new rows.
            GolfHCPCommon.setListViewHeightBasedOnChildren(lvScores);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public interface IItemFlightScore {
        void onListFlightScoreItemClick(int scoreCardID);
    }

    private class FlightScoreAdapter extends BaseAdapter {
        private List<ScoreRanking> lstScores;

        public FlightScoreAdapter(List<ScoreRanking> lstScores) {
            this.lstScores = lstScores;
        }

        @Override
        public int getCount() {
            return lstScores != null ? lstScores.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index, not the ScoreRanking; getView reads the list directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ScoreRanking scoreRanking = lstScores.get(position);
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_match_score, parent, false);
                holder = new ViewHolder();
                holder.ivMatchScoreGolferAvatar = convertView.findViewById(R.id.ivMatchScoreGolferAvatar);
                holder.tvMatchScoreGolferName = convertView.findViewById(R.id.tvMatchScoreGolferName);
                holder.tvMatchScoreOver = convertView.findViewById(R.id.tvMatchScoreOver);
                holder.tvMatchScoreResult = convertView.findViewById(R.id.tvMatchScoreResult);
                holder.tvMatchScoreHCP = convertView.findViewById(R.id.tvMatchScoreHCP);
                holder.lnMatchScore = convertView.findViewById(R.id.lnMatchscore);
                holder.lnMatchScore.setTag(position);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                holder.tvMatchScoreGolferName.setText(scoreRanking.getGolfer().getFullName());
                // The default avatar is loaded first so that a recycled row does not keep the
                // previous golfer's picture when this golfer has no usable avatar URL.
                Glide.with(context).load(R.drawable.default_avatar).into(holder.ivMatchScoreGolferAvatar);
                if (!GolfHCPCommon.isNullOrEmpty(scoreRanking.getGolfer().getAvatarURL())) {
                    // The crop size is 40 dp converted to pixels for this device, with the same
                    // value for width and height, so the requested image is square.
                    int ava_width = (int) GolfHCPCommon.convertDpToPixel(context, 40);
                    int ava_height = (int) GolfHCPCommon.convertDpToPixel(context, 40);
                    String avatarUrl = GolfHCPCommon.getAvatarURLWithCropSize(scoreRanking.getGolfer().getAvatarURL(),
                            scoreRanking.getGolfer().getGolferID(), ava_width, ava_height);
                    if (!GolfHCPCommon.isNullOrEmpty(avatarUrl))
                        Glide.with(context).load(avatarUrl).placeholder(R.drawable.default_avatar).into(holder.ivMatchScoreGolferAvatar);
                }
                holder.tvMatchScoreHCP.setText(Double.toString(scoreRanking.getHCP()));
                holder.tvMatchScoreResult.setText(scoreRanking.getResult());
                holder.tvMatchScoreOver.setText(Integer.toString(scoreRanking.getOver()));
                final int scoreID = scoreRanking.getScoreCardID();
                // A new click listener is set on every bind, replacing the one from the row's
                // earlier position, and it captures this row's scorecard ID.
                holder.lnMatchScore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener!=null)
                            listener.onListFlightScoreItemClick(scoreID);
                    }
                });
            } catch (Exception e) {
                // If binding fails partway, for example because the golfer is null, the error is
                // reported and the row is still returned, possibly showing fields from an earlier
                // binding.
                GolfHCPCommon.handleException(e);
            }
            return convertView;
        }

        /**
         * Caches a row's child views in the row's tag, so recycled rows skip the findViewById
         * lookups.
         */
        private class ViewHolder {
            ImageView ivMatchScoreGolferAvatar;
            TextView tvMatchScoreGolferName;
            TextView tvMatchScoreOver;
            TextView tvMatchScoreResult;
            TextView tvMatchScoreHCP;
            LinearLayout lnMatchScore;
        }
    }

}
