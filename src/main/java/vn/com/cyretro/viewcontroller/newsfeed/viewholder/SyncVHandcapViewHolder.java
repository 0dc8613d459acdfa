package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardParList;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSyncVhandicapItem;

/**
 * This row shows a scorecard another golfer recorded for the current user. It offers accept (opens
 * WritePostActivity prefilled), reject (confirm, then a delete callback), close and a detail view.
 */
public class SyncVHandcapViewHolder extends BaseViewHolder {
    private TextView tvGolferName;
    private RelativeLayout item_wrapper;
    private TextView tvCourseName;
    private TextView tvFlightPlayedDate;
    private TextView tv_score_shot_at;
    private TextView tv_score_over;
    private TextView tvColorTee;
    private TextView tvTee;
    private LinearLayout lnTeeColor, lnScoreCard;
    private ImageView ivClose;
    private LinearLayout lnAccept, lnNotAcceptScore;

    private TableRow tblAchieve;
    private TextView tv_score_achieve_hio, tv_score_achieve_condor, tv_score_achieve_albatross, tv_score_achieve_Birdie,
            tv_score_achieve_Par, tv_score_achieve_Bogey, tv_score_achieve_Dơuble,
            tv_score_achieve_Tripple, tv_score_achieve_Quadrubple, tv_score_achieve_Other,
            tv_score_achieve_Eagle;

    private Activity activity;
    private IPendingScore listener;
    private Gson gson;
    private Golfer currentGolfer;
    private AlertDialog confirmScoreDialog;

    public SyncVHandcapViewHolder(View itemView, Activity activity, IPendingScore listener) {
        super(itemView);
        this.activity = activity;
        this.gson = GolfHCPCommon.createGson();
        this.listener = listener;
        // The cached golfer is read once per holder, so accept uses the handicap index cached when
        // this holder was created.
        currentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();

        tvGolferName = itemView.findViewById(R.id.tvGolferPlayedWith);
        item_wrapper = itemView.findViewById(R.id.item_wrapper);
        tvCourseName = itemView.findViewById(R.id.tvFlightCourseName);
        tvFlightPlayedDate = itemView.findViewById(R.id.tvFlightPlayedDate);
        tv_score_shot_at = itemView.findViewById(R.id.tv_score_shot_at);
        tv_score_over = itemView.findViewById(R.id.tv_score_over);
        tvColorTee = (TextView) itemView.findViewById(R.id.tvColorTee);
        tvTee = (TextView) itemView.findViewById(R.id.tvTee);
        lnTeeColor = (LinearLayout) itemView.findViewById(R.id.lnTeeColor);
        lnScoreCard = (LinearLayout) itemView.findViewById(R.id.lnScoreCard);

        ivClose = (ImageView) itemView.findViewById(R.id.ivClose);
        lnAccept = (LinearLayout) itemView.findViewById(R.id.lnAcceptScore);
        lnNotAcceptScore = (LinearLayout) itemView.findViewById(R.id.lnNotAcceptScore);

        tblAchieve = (TableRow) itemView.findViewById(R.id.tblrNumberOfAchieve);
        tv_score_achieve_hio = (TextView) itemView.findViewById(R.id.tv_score_achieve_hio);
        tv_score_achieve_condor = (TextView) itemView.findViewById(R.id.tv_score_achieve_condor);
        tv_score_achieve_albatross = (TextView) itemView.findViewById(R.id.tv_score_achieve_albatross);
        tv_score_achieve_Birdie = (TextView) itemView.findViewById(R.id.tv_score_achieve_Birdie);
        tv_score_achieve_Par = (TextView) itemView.findViewById(R.id.tv_score_achieve_Par);
        tv_score_achieve_Bogey = (TextView) itemView.findViewById(R.id.tv_score_achieve_Bogey);
        tv_score_achieve_Dơuble = (TextView) itemView.findViewById(R.id.tv_score_achieve_Dơuble);
        tv_score_achieve_Tripple = (TextView) itemView.findViewById(R.id.tv_score_achieve_Tripple);
        tv_score_achieve_Quadrubple = (TextView) itemView.findViewById(R.id.tv_score_achieve_Quadrubple);
        tv_score_achieve_Other = (TextView) itemView.findViewById(R.id.tv_score_achieve_Other);
        tv_score_achieve_Eagle = (TextView) itemView.findViewById(R.id.tv_score_achieve_Eagle);

    }

    @Override
    public void bindData(BaseFeedItem item) {
        // Any exception (wrong item type, empty PendingScorecard list, bad JSON, bad colour) ends
        // binding at that point. Texts, the achievement row and the item listeners are cleared
        // first, so a failed bind does not show or act on the previous item.
        try{
            tvCourseName.setText("");
            tv_score_shot_at.setText("");
            tv_score_over.setText("");
            tvGolferName.setText("");
            tvFlightPlayedDate.setText("");
            tblAchieve.setVisibility(View.GONE);
            lnAccept.setOnClickListener(null);
            lnNotAcceptScore.setOnClickListener(null);
            item_wrapper.setOnClickListener(null);
            FeedSyncVhandicapItem feedSync = (FeedSyncVhandicapItem) item;
            // Only the first pending scorecard of the feed item is shown. An empty list throws and
            // is caught below.
            PendingScoreCard pendingScoreCard = feedSync.PendingScorecard.get(0);
            JournalContent scoreCardContent = this.gson.fromJson(pendingScoreCard.getJournalContent(), JournalContent.class);
            ScoreCard scoreCard = this.gson.fromJson(pendingScoreCard.getScoreCard(), ScoreCard.class);

            if (!GolfHCPCommon.isNullOrEmpty(scoreCard.getTeeColor())) {
                // Color.parseColor throws IllegalArgumentException for text it cannot parse, which
                // aborts the rest of this bind.
                tvColorTee.setBackgroundColor(Color.parseColor(scoreCard.getTeeColor()));
                lnTeeColor.setVisibility(View.VISIBLE);
                // A tee name containing "white" in any case gets the framed background. Other
                // names clear it with 0, because a recycled row may still carry the frame.
                if (scoreCard.getTeeName() != null && scoreCard.getTeeName().toLowerCase().contains("white")) {
                    lnTeeColor.setBackgroundResource(R.drawable.shape_background_color_item);
                } else {
                    lnTeeColor.setBackgroundResource(0);
                }
            } else {
                // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift
                // between tees.
                lnTeeColor.setVisibility(View.INVISIBLE);
            }

            if (!GolfHCPCommon.isNullOrEmpty(scoreCard.getTeeName())) {
                tvTee.setText(scoreCard.getTeeName());
                tvTee.setVisibility(View.VISIBLE);
            } else {
                tvTee.setVisibility(View.INVISIBLE);
            }

            // Listeners are reassigned on every bind so each click acts on the item currently
            // shown.
            ivClose.setOnClickListener(v -> {
                try {
                    if (listener != null) {
                        listener.onCloseScorecard();
                    }
                } catch (Exception e) { GolfHCPCommon.handleException(e); }
            });

            if (scoreCardContent != null && scoreCardContent.getJournalScoreCard() != null) {
                tvCourseName.setText(scoreCardContent.getJournalScoreCard().getCourseName());
                tv_score_shot_at.setText(String.valueOf(scoreCardContent.getJournalScoreCard().getTotalGrossScore()));
                // Non-negative values get an explicit sign: 0 shows "+0" and 3 shows "+3".
                // Negative values already carry "-", so -2 shows "-2".
                String over = scoreCardContent.getJournalScoreCard().getOver() >= 0 ? "+" + scoreCardContent.getJournalScoreCard().getOver() : String.valueOf(scoreCardContent.getJournalScoreCard().getOver());
                tv_score_over.setText(over);
            }

            //tvGolferName: hiển thị tên người chơi chính trên phiếu điểm
            tvGolferName.setText(Html.fromHtml(String.format(activity.getString(R.string.played_with), pendingScoreCard.getGolferTrackingScoreName())));

            // A missing played date shows as empty text.
            tvFlightPlayedDate.setText(scoreCard.getPlayedDate() != null ? GolfHCPDateHelper.getFormattedDate(scoreCard.getPlayedDate(), activity.getString(R.string.date_format)) : "");
            // These are copied into locals so the click lambdas below capture this bind's values,
            // not later ones.
            int pendingID = pendingScoreCard.getPendingID();
            String pendingClientID = pendingScoreCard.getPendingClientID();
            String pendingGolferID = pendingScoreCard.getPendingGolferID();

            //chuan bi data danh sách người chơi
            List<FlightGolfer> flightGolferList = new ArrayList<>();

            // Markers arrive as a JSON array of GolferMini. Each non-null entry becomes a
            // FlightGolfer holding only the ID and full name. Null or empty markers leave the list
            // empty, and it is still passed on accept.
            if (pendingScoreCard.getMarkers() != null && !pendingScoreCard.getMarkers().isEmpty()) {

                List<GolferMini> listGolferMini = gson.fromJson(pendingScoreCard.getMarkers(), new TypeToken<ArrayList<GolferMini>>() {}.getType());

                if (listGolferMini != null && !listGolferMini.isEmpty()){
                    for (GolferMini mini : listGolferMini) {
                        if (mini != null) {
                            FlightGolfer flightGolfer = new FlightGolfer();
                            Golfer golfer = new Golfer();
                            golfer.setGolferID(mini.getGolferID());
                            golfer.setFullName(mini.getFullName());
                            flightGolfer.setGolfer(golfer);
                            flightGolferList.add(flightGolfer);
                        }
                    }
                }
            }

            lnAccept.setOnClickListener(v -> {
                try {
                    // This mutates the parsed journal before it is sent. scoreCardContent and its
                    // journal scorecard must be non-null here, or the click only reports an
                    // exception.
                    scoreCardContent.getJournalScoreCard().setHCPBefore(currentGolfer.getHandicapIndex());
                    Type listType = new TypeToken<ArrayList<ScoreCardDetail>>(){}.getType();
                    // Score card details are parsed only when the user accepts, not on every bind.
                    // Gson builds an ArrayList from this TypeToken, so the cast below holds.
                    List<ScoreCardDetail> scoreCardDetails = gson.fromJson(pendingScoreCard.getScoreCardDetails(), listType);
                    Intent intent = new Intent(activity, WritePostActivity.class);
                    // These extra keys must match the ones WritePostActivity reads.
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "OneGolfer");
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey", "true");
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard", scoreCard);
                    // The ArrayList casts select the Serializable overload of putExtra, which a
                    // plain List does not satisfy.
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails", (ArrayList<ScoreCardDetail>) scoreCardDetails);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent", scoreCardContent);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers", (ArrayList<FlightGolfer>) flightGolferList);
                    intent.putExtra("IS_EDIT", 0);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingClientID", pendingClientID);
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingGolferID", pendingGolferID);
                    // The pending ID goes out as a string here (42 becomes "42") but as an int to
                    // the delete callback.
                    intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingID", "" + pendingID);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
                } catch (Exception e) { GolfHCPCommon.handleException(e); }
            });

            item_wrapper.setOnClickListener(v -> {
                try {
                    if(listener != null){
                        listener.onDetailScorecard(pendingScoreCard, scoreCard);
                    }
                }catch (Exception e) { GolfHCPCommon.handleException(e); }
            });

            //click btn không chấp nhận
            lnNotAcceptScore.setOnClickListener(v -> {
                try {
                    // Cancelling the previous dialog keeps repeated taps from stacking dialogs on
                    // this reused holder.
                    if(confirmScoreDialog != null) {
                        confirmScoreDialog.cancel();
                    }
                    confirmScoreDialog = new AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.delete_score_dialog_message))
                            .setPositiveButton(activity.getString(R.string.ok), (dialog, which) -> {
                                try {
                                    if(listener != null){
                                        listener.onDeletePendingScoreCardTask(pendingClientID, pendingGolferID, pendingID);
                                    }
                                } catch (Exception e) { GolfHCPCommon.handleException(e); }
                            }).setNegativeButton(activity.getString(com.lany.picker.R.string.cancel), (dialog, which) -> {
                                dialog.cancel();
                            }).create();
                    // With both flags false, only the two buttons can dismiss the dialog. Back and
                    // outside touches are ignored.
                    confirmScoreDialog.setCanceledOnTouchOutside(false);
                    confirmScoreDialog.setCancelable(false);
                    confirmScoreDialog.show();
                } catch (Exception e) { GolfHCPCommon.handleException(e); }
            });

            // The achievement cells are reset to their disabled colours before this item's counts
            // are filled in.
            disableScorecard();

            if(scoreCard.getParList() != null) {
                ScoreCardParList scoreCardParList = new Gson().fromJson(scoreCard.getParList(), ScoreCardParList.class);
                if(scoreCardParList != null){
                    StringBuilder strPar = new StringBuilder();
                    boolean hasPar = false;

                    // Each positive count is appended as "label: n, " in this fixed order. Par
                    // goes last with no separator, and hasPar records that no trailing ", " needs
                    // trimming. Null or zero counts are left out.
                    if (scoreCardParList.getCondor() != null && scoreCardParList.getCondor() > 0)
                        strPar.append( activity.getResources().getString(R.string.condor) +": "+scoreCardParList.getCondor()+", ");
                    if (scoreCardParList.getAlbatross() != null && scoreCardParList.getAlbatross() > 0)
                        strPar.append( activity.getResources().getString(R.string.albatross) +": "+scoreCardParList.getAlbatross()+", ");
                    if (scoreCardParList.getEagle() != null && scoreCardParList.getEagle() > 0)
                        strPar.append( activity.getResources().getString(R.string.eagle) +": "+scoreCardParList.getEagle()+", ");
                    if (scoreCardParList.getBirdie() != null && scoreCardParList.getBirdie() > 0)
                        strPar.append( activity.getResources().getString(R.string.birdie) +": "+scoreCardParList.getBirdie()+", ");
                    if (scoreCardParList.getPar() != null && scoreCardParList.getPar() > 0) {
                        strPar.append( activity.getResources().getString(R.string.par) +": "+scoreCardParList.getPar());
                        hasPar = true;
                    }


                    if(!GolfHCPCommon.isNullOrEmpty(strPar.toString())){
                        // Without a par entry the text ends in ", ", so splitting "<eagle>: 1,
                        // <birdie>: 3, " gives ["<eagle>: 1", " <birdie>: 3", " "]. The loop skips
                        // the last piece, joins the rest with "," and leaves the final kept piece
                        // bare, giving "<eagle>: 1, <birdie>: 3".
                        String[] arrStrings = strPar.toString().split(",");
                        StringBuilder sb = new StringBuilder();
                        if(hasPar) {
                            sb = new StringBuilder(strPar.toString());
                        } else {
                            // drop the trailing separator left after the last entry
                            if(arrStrings.length > 1) {
                                for (int i = 0; i < arrStrings.length -1; i++)
                                    if(i != arrStrings.length - 2) {
                                        if (arrStrings[i] == null || arrStrings[i].equalsIgnoreCase(""))
                                            continue;
                                        sb.append(arrStrings[i]);
                                        sb.append(",");
                                    } else
                                        sb.append(arrStrings[i]);
                            } else if (arrStrings.length == 1){
                                sb = new StringBuilder(arrStrings[0]);
                            }
                        }
                        tblAchieve.setVisibility(View.VISIBLE);
                        // The joined text goes through HTML parsing before scoreAchieve splits it
                        // on commas and colons.
                        scoreAchieve(GolfHCPCommon.fromHtml(sb.toString()));
                    } else {
                        tblAchieve.setVisibility(View.GONE);
                    }
                }
            } else { // Par list == null
                tblAchieve.setVisibility(View.GONE);
            }
        } catch (Exception e) { GolfHCPCommon.handleException(e); }
    }

    /**
     * This hides all achievement cells and sets disabled background colours on seven of them. A
     * failure is only printed.
     */
    private void disableScorecard() {
        try{
            tv_score_achieve_hio.setVisibility(View.GONE);
            tv_score_achieve_condor.setVisibility(View.GONE);
            tv_score_achieve_albatross.setVisibility(View.GONE);
            tv_score_achieve_Eagle.setVisibility(View.GONE);
            tv_score_achieve_Birdie.setVisibility(View.GONE);
            tv_score_achieve_Par.setVisibility(View.GONE);
            tv_score_achieve_Bogey.setVisibility(View.GONE);
            tv_score_achieve_Dơuble.setVisibility(View.GONE);
            tv_score_achieve_Tripple.setVisibility(View.GONE);
            tv_score_achieve_Quadrubple.setVisibility(View.GONE);
            tv_score_achieve_Other.setVisibility(View.GONE);
            tv_score_achieve_hio.setBackgroundResource(R.color.hio_disable);
            tv_score_achieve_condor.setBackgroundResource(R.color.condor_disable);
            tv_score_achieve_albatross.setBackgroundResource(R.color.albatross_disable);
            tv_score_achieve_Eagle.setBackgroundResource(R.color.eagle_disable);
            tv_score_achieve_Birdie.setBackgroundResource(R.color.birdie_disable);
            tv_score_achieve_Par.setBackgroundResource(R.color.par_disable);
            tv_score_achieve_Bogey.setBackgroundResource(R.color.bogey_disable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void scoreAchieve(Spanned result) {
        try {
            // Each comma-separated entry is split on ':' and shown as "count label", e.g. "
            // <birdie>: 3" becomes "3 <birdie>". An entry with no ':' throws on items[1], and the
            // catch then stops the remaining entries. Matching uses contains() on the localized
            // labels, so the first label found in the entry wins and the order of these branches
            // matters.
            String[] nums = result.toString().split("\\,");
            if (nums.length > 0) {
                for (int i = 0; i < nums.length; i++) {
                    if (nums[i].contains(activity.getResources().getString(R.string.hio))) {
                        tv_score_achieve_hio.setVisibility(View.VISIBLE);
                        String[] items = nums[i].split("\\:");
                        tv_score_achieve_hio.setText(items[1].trim() +" " +items[0].trim());
                    } else if (nums[i].contains(activity.getResources().getString(R.string.condor))) {
                        tv_score_achieve_condor.setVisibility(View.VISIBLE);
                        String[] items = nums[i].split("\\:");
                        tv_score_achieve_condor.setText(items[1].trim() +" " +items[0].trim());

                    } else if (nums[i].contains(activity.getResources().getString(R.string.albatross))) {
                        tv_score_achieve_albatross.setVisibility(View.VISIBLE);
                        tv_score_achieve_albatross.setText(nums[i]);
                        String[] items = nums[i].split("\\:");
                        tv_score_achieve_albatross.setText(items[1].trim() +" " +items[0].trim());
                    } else if (nums[i].contains(activity.getResources().getString(R.string.eagle))) {
                        tv_score_achieve_Eagle.setVisibility(View.VISIBLE);
                        String[] items = nums[i].split("\\:");
                        tv_score_achieve_Eagle.setText(items[1].trim() +" " +items[0].trim());
                    } else if (nums[i].contains(activity.getResources().getString(R.string.birdie))) {
                        tv_score_achieve_Birdie.setVisibility(View.VISIBLE);
                        String[] items = nums[i].split("\\:");
                        tv_score_achieve_Birdie.setText(items[1].trim() +" " +items[0].trim());
                    } else if (nums[i].contains(activity.getResources().getString(R.string.par))) {
                        tv_score_achieve_Par.setVisibility(View.VISIBLE);
                        String[] items = nums[i].split("\\:");
                        tv_score_achieve_Par.setText(items[1].trim() +" " +items[0].trim());
                    } else if (nums[i].contains(activity.getResources().getString(R.string.bogey))) {
                        tv_score_achieve_Bogey.setVisibility(View.VISIBLE);
                        String[] items = nums[i].split("\\:");
                        tv_score_achieve_Bogey.setText(items[1].trim() +" " +items[0].trim());
                    } else if (nums[i].contains(activity.getResources().getString(R.string.double_bogey))) {
                        tv_score_achieve_Dơuble.setVisibility(View.VISIBLE);
                        String[] items = nums[i].split("\\:");
                        tv_score_achieve_Dơuble.setText(items[1].trim() +" " +items[0].trim());
                    } else if (nums[i].contains(activity.getResources().getString(R.string.triple_bogey))) {
                        tv_score_achieve_Tripple.setVisibility(View.VISIBLE);
                        String[] items = nums[i].split("\\:");
                        tv_score_achieve_Tripple.setText(items[1].trim() +" " +items[0].trim());
                    } else if (nums[i].contains(activity.getResources().getString(R.string.quad_bogey))) {
                        tv_score_achieve_Quadrubple.setVisibility(View.VISIBLE);
                        String[] items = nums[i].split("\\:");
                        tv_score_achieve_Quadrubple.setText(items[1].trim() +" " +items[0].trim());
                    } else if (nums[i].contains(activity.getResources().getString(R.string.over))) {
                        tv_score_achieve_Other.setVisibility(View.VISIBLE);
                        String[] items = nums[i].split("\\:");
                        tv_score_achieve_Other.setText(items[1].trim() +" " +items[0].trim());
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Callbacks the hosting screen implements. This holder calls each one only when the listener
     * is non-null.
     */
    public interface IPendingScore {
        void onDetailScorecard(PendingScoreCard pendingScoreCard, ScoreCard scoreCard);
        void onPendingScorecard();
        void onDeletePendingScoreCardTask(String clientID,String golferID, int pendingID);
        void onCloseScorecard();
    }
}
