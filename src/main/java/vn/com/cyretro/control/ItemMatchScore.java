/*
 * Shows one match as a card: the course name, the host, the tee date and a nested list of ranked
 * player scores. setData copies the match's score list into the list the inner adapter reads,
 * refreshes the adapter and then resizes the ListView. The delete button first checks the
 * connection and then asks for confirmation. OK runs a background task that deletes by the stored
 * match ID and passes a non-null result to the listener before asking it to reload the score tab.
 * Row taps send the scorecard ID to the same listener, so setData must run before delete or a row
 * tap can do anything.
 */
package vn.com.cyretro.control;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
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
import com.lany.picker.R;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.model.MatchScore;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.ScoreRanking;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;

/**
 * Chức năng: a container class to define the design of a Match Scores item
 */
public class ItemMatchScore extends LinearLayout {

    /**
     * Optional. Every callback checks it for null first, so with no listener, row taps and delete
     * results are silently dropped.
     */
    private ItemMatchScoreListener listener;

    public ItemMatchScoreListener getListener() {
        return this.listener;
    }

    public void setListener(ItemMatchScoreListener listener) {
        this.listener = listener;
    }

    private Context context;
    private TextView tvCourseName;
    private TextView tvHostBy;
    private TextView tvTeeTime;
    private LinearLayout lnDeleteMatchScore;
    private ListView lvMatchScores;

    /**
     * The only list instance the adapter reads. setData changes it in place rather than replacing
     * it, so the adapter's reference stays valid.
     */
    private List<ScoreRanking> mScoreRankingList;
    /**
     * Set only by setData. Confirming a delete before that makes getMatchID throw a
     * NullPointerException, which the confirm handler catches and passes to handleException.
     */
    private MatchScore mMatchScore;
    private ScoresAdapter mAdapter;

    public ItemMatchScore(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewGettingStarted();
    }

    public ItemMatchScore(Context context) {
        super(context);
        this.context = context;
        viewGettingStarted();
    }

    /**
     * Both constructors call this. The layout is inflated with attachToRoot true, so the child
     * views are looked up on this view. A failure is passed to handleException and leaves the
     * later fields null; calls that use them then throw inside their own try blocks.
     */
    private void viewGettingStarted() {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(vn.com.cyretro.golfhcp.R.layout.item_match_score_container, this, true);

            tvCourseName = (TextView) this.findViewById(vn.com.cyretro.golfhcp.R.id.tvCourseName);
            tvHostBy = (TextView) this.findViewById(vn.com.cyretro.golfhcp.R.id.tvHostedBy);
            tvTeeTime = (TextView) this.findViewById(vn.com.cyretro.golfhcp.R.id.tvTeeTime);
            lnDeleteMatchScore = (LinearLayout) this.findViewById(vn.com.cyretro.golfhcp.R.id.lnDeleteMatchScore);
            // onDeleteListener is a field initializer. It runs right after super(), before the
            // constructor body calls this method, so it is already non-null here.
            lnDeleteMatchScore.setOnClickListener(onDeleteListener);

            lvMatchScores = (ListView) this.findViewById(vn.com.cyretro.golfhcp.R.id.lvMatchScores);

            mScoreRankingList = new ArrayList<>();

            // The adapter holds the same list reference as mScoreRankingList, so
            // notifyDataSetChanged is enough after the list is mutated.
            mAdapter = new ScoresAdapter(mScoreRankingList);
            lvMatchScores.setAdapter(mAdapter);

        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * A null match is ignored, so the card keeps whatever it showed before. The date is shown as
     * two-digit month, two-digit day and four-digit year.
     */
    public void setData(MatchScore matchScore){
        try{
            if(matchScore != null){
                mMatchScore = matchScore;
                tvCourseName.setText(matchScore.getCourseName());
                tvHostBy.setText(getResources().getString(vn.com.cyretro.golfhcp.R.string.match_hosted_by_arg, "" + matchScore.getHostGolferName()));
                tvTeeTime.setText(GolfHCPDateHelper.getFormattedDate(matchScore.getTeeTime(), "MM/dd/yyyy"));

                // Clearing before addAll replaces the rows instead of adding to them, so calling
                // setData twice does not duplicate entries.
                mScoreRankingList.clear();
                mScoreRankingList.addAll(matchScore.getScoreList());
                mAdapter.notifyDataSetChanged();

                // Runs after the adapter notification, so the height is computed from the new row
                // count.
                GolfHCPCommon.setListViewHeightBasedOnChildren(lvMatchScores);
            }

        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    private OnClickListener onDeleteListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // When the connection check fails, only a toast is shown and no dialog opens.
                if (GolfHCPCommon.checkConnection(context) == true) {
                    AlertDialog alertDelete = new AlertDialog.Builder(context)
                            .setMessage(getResources().getString(vn.com.cyretro.golfhcp.R.string.delete_score_dialog_message))
                            .setPositiveButton(getResources().getString(vn.com.cyretro.golfhcp.R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // The task's match ID comes from the last setData call.
                                        // The dialog closes on its own after a button press.
                                        new DeleteMatchScoreTask().execute(mMatchScore.getMatchID());
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, int id) {
                                    try {
                                        dialog.cancel();

                                        // Cancelling also asks the listener to reload the score
                                        // tab, the same call a completed delete makes.
                                        if (listener != null)
                                            listener.updateScoreTab(true);
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            }).create();
                    // With both of these off, only the two buttons can close the dialog, so cancel
                    // always goes through the handler above.
                    alertDelete.setCanceledOnTouchOutside(false);
                    alertDelete.setCancelable(false);
                    alertDelete.show();
                } else {
                    GolfHCPCommon.showCustomToast(context, context.getString(vn.com.cyretro.golfhcp.R.string.no_connection), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    public interface ItemMatchScoreListener{
        void onDeleteMatchScoreResult(ObjectResult matchscoreResult);
        void updateScoreTab(boolean isReload);

        /**
         * Receives the scorecard ID of the tapped score row, not its position.
         */
        void OnListMatchScoreItemClick(int scoreCardID);
    }

    private class ScoresAdapter extends BaseAdapter{

        private List<ScoreRanking> lstScoreRanking;

        public ScoresAdapter(List<ScoreRanking> lstscoreRanking) {
            lstScoreRanking = lstscoreRanking;
        }
        @Override
        public int getCount() {
            return lstScoreRanking != null ? lstScoreRanking.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the ScoreRanking; getView reads the list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ScoreRanking scoreRanking = lstScoreRanking.get(position);
            final ViewHolder holder;
            // A recycled row reuses its ViewHolder from the view tag, which avoids repeating the
            // findViewById lookups.
            if(convertView == null){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(vn.com.cyretro.golfhcp.R.layout.item_match_score, parent, false);
                holder = new ViewHolder();
                holder.ivMatchScoreGolferAvatar = (ImageView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.ivMatchScoreGolferAvatar);
                holder.tvMatchScoreGolferName = (TextView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.tvMatchScoreGolferName);
                holder.tvMatchScoreOver = (TextView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.tvMatchScoreOver);
                holder.tvMatchScoreResult = (TextView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.tvMatchScoreResult);
                holder.tvMatchScoreHCP = (TextView) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.tvMatchScoreHCP);
                holder.lnMatchScore = (LinearLayout) convertView.findViewById(vn.com.cyretro.golfhcp.R.id.lnMatchscore);
                // This tag is written only when the row is first inflated, and the click handling
                // below does not read it; it uses the captured scorecard ID instead.
                holder.lnMatchScore.setTag(position);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            // If binding throws, for example when getGolfer returns null, the error is handled and
            // the row is returned with whatever values it already held.
            try {
                holder.tvMatchScoreGolferName.setText(scoreRanking.getGolfer().getFullName());

                // Resets the recycled image view to the default avatar and replaces any pending load.
                Glide.with(context)
                        .load(vn.com.cyretro.golfhcp.R.drawable.default_avatar)
                        .into(holder.ivMatchScoreGolferAvatar);

                // The URL is loaded only when both the raw avatar URL and the cropped URL are
                // non-empty; otherwise the default image set above stays.
                if(!GolfHCPCommon.isNullOrEmpty(scoreRanking.getGolfer().getAvatarURL())){

                    // The crop is requested square, 40 dp converted to pixels for both width and
                    // height.
                    int avaSize = (int) GolfHCPCommon.convertDpToPixel(context, 40);
                    String avatarURL = GolfHCPCommon.getAvatarURLWithCropSize(scoreRanking.getGolfer().getAvatarURL(),
                            scoreRanking.getGolfer().getGolferID(), avaSize, avaSize);
                    if (!GolfHCPCommon.isNullOrEmpty(avatarURL))
                        Glide.with(context)
                                .load(avatarURL)
                                .placeholder(vn.com.cyretro.golfhcp.R.drawable.default_avatar)
                                .into(holder.ivMatchScoreGolferAvatar);
                }

                // Double.toString prints the handicap with at least one decimal, so a value of 12
                // shows as "12.0".
                holder.tvMatchScoreHCP.setText(Double.toString(scoreRanking.getHCP()));
                holder.tvMatchScoreResult.setText(scoreRanking.getResult());
                holder.tvMatchScoreOver.setText(Integer.toString(scoreRanking.getOver()));

                // A local final copy is needed because the anonymous listener captures it. Each
                // rebinding replaces the previous listener, so a recycled row reports its current
                // scorecard ID.
                final int scoreID = scoreRanking.getScoreCardID();

                holder.lnMatchScore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null)
                            listener.OnListMatchScoreItemClick(scoreID);
                    }
                });
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }

            return convertView;

        }

        private class ViewHolder{
            ImageView ivMatchScoreGolferAvatar;
            TextView tvMatchScoreGolferName;
            TextView tvMatchScoreOver;
            TextView tvMatchScoreResult;
            TextView tvMatchScoreHCP;
            LinearLayout lnMatchScore;
        }

    }

    /**
     * Long match ID in, no progress values, ObjectResult out. onPreExecute and onPostExecute run
     * on the UI thread and doInBackground runs off it.
     */
    private class DeleteMatchScoreTask extends AsyncTask<Long, Void, ObjectResult>{

        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            if (pDialog != null)
                pDialog.cancel();
            // Each delete creates a new task, so this dialog belongs to the current run only.
            pDialog = new ProgressDialog(context);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage(getResources().getString(vn.com.cyretro.golfhcp.R.string.deleting_message));
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(Long... params) {
            HDCMobileService service = new HDCMobileService();
            ObjectResult result = null;
            try {
                // Any exception from the service is handled here, and the task then yields a null
                // result.
                result = service.deleteMatchScore(params[0]);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            // A null result means the call failed, so neither callback fires and only the progress
            // dialog is closed.
            if(result != null){
                if (listener != null) {
                    listener.onDeleteMatchScoreResult(result);

                    listener.updateScoreTab(true);
                }
            }
            // Runs whether or not the delete succeeded, so the spinner never stays on screen.
            pDialog.cancel();
            super.onPostExecute(result);
        }
    }
}
