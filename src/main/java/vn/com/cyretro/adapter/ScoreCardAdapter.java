/*
 * Binds a list of golf scorecards into ListView rows and offers per-row actions for viewing
 * detail, reporting a rejected card and deleting. getView reuses or inflates a row through Binview
 * and fills it in bindData with the tee, course, gross and over-par scores, handicap before and
 * after, status line and achievement badges. setDisplayScore then decides which handicap columns
 * are visible. Tapping the more icon builds an option list and opens a ListPopupWindow whose click
 * handler decodes positions in that list's order. Deletion goes through a confirmation dialog,
 * then either hands the client ID to IScoreCardAdapter for offline lists or runs one of two
 * AsyncTasks against HDCMobileService that report back through IScoreCardAdapter.
 * setIScoreCardAdapter must be called before a delete is confirmed, since its callbacks are
 * invoked without a null check.
 */
package vn.com.cyretro.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.DeleteScoreCardParam;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.OptionPopupWindow;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardParList;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum.DeleteScoreCardStatusEnum;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultStatus;
import vn.com.cyretro.util.GolfHCPEnum.ObjectResultValue;
import vn.com.cyretro.util.GolfHCPEnum.PostStatusEnum;
import vn.com.cyretro.util.GolfHCPEnum.SelectScoreDisplay;
import vn.com.cyretro.util.GolfHCPEnum.VerifyScorecard;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.ScoreFragment;

import static vn.com.cyretro.util.GolfHCPCommon.checkConnection;
import static vn.com.cyretro.util.GolfHCPCommon.convertDoubleToFloatString;
import static vn.com.cyretro.util.GolfHCPCommon.fromHtml;
import static vn.com.cyretro.util.GolfHCPCommon.isNullOrEmpty;

public class ScoreCardAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is stored as given, not copied. getCount treats null as empty, but
     * getItem, getItemId and getView index it directly, so they need it non-null.
     */
    private List<ScoreCard> listScore;
    private IClickPopupWindow iClickPopupWindow;
    /**
     * Card picked from the popup for deletion. It is set just before deleteScorecard runs so that
     * the confirmation dialogs and confirmDeleteReferenceAward can read its IDs after the popup
     * has closed.
     */
    private ScoreCard deleteScoreCard;
    /**
     * When true, confirming a delete only passes the card's client ID to
     * IScoreCardAdapter.onConfirmDeleteOfflineScore; no connection check or server call is made.
     */
    private boolean isLoadOfflineScores;
    private IScoreCardAdapter iScoreAdapter;
    /**
     * Compared with ScoreFragment.PushedFromFragment.GOLF_MENU after either button of a delete
     * dialog is pressed; on a match IScoreCardAdapter.onUpdateCurrentTab is called.
     */
    private int keyPushedFrom;
    /**
     * ID of the golfer whose cards are listed. When it differs from mCachedGolfer's ID the popup
     * offers only view detail, and the rejected-card position mapping is not used.
     */
    private String golferID;
    /**
     * Rebuilt on every tap of the more icon, so it always matches the status of the card that was
     * tapped.
     */
    private List<OptionPopupWindow> listOption;
    /**
     * Must be non-null with a non-null golfer ID, because the more-icon listener and the pending
     * delete task call getGolferID on it directly.
     */
    private Golfer mCachedGolfer;

    public ScoreCardAdapter(List<ScoreCard> listScore, Context context, boolean isLoadOfflineScores, String golferID,
                            Golfer mCachedGolfer) {
        this.listScore = listScore;
        this.context = context;
        this.isLoadOfflineScores = isLoadOfflineScores;
        this.golferID = golferID;
        this.mCachedGolfer = mCachedGolfer;
    }

    /**
     * Get IScoreCardAdapter
     */
    public IScoreCardAdapter getIScoreCardAdapter() {
        return iScoreAdapter;
    }

    public void setIScoreCardAdapter(IScoreCardAdapter iScoreAdapter) {
        this.iScoreAdapter = iScoreAdapter;
    }

    /**
     * interface IScoreCardAdapter
     */
    public interface IScoreCardAdapter {
        /**
         * Called with true after the server confirms a delete; both tasks that call it pass true.
         */
        void onDeleteScoreSuccessfully(boolean bSuccess);

        /**
         * Receives the client-side ID of a card on an offline list; this adapter removes nothing
         * itself in that case.
         */
        void onConfirmDeleteOfflineScore(String scoreCardClientID);

        /**
         * Called after either delete dialog button when keyPushedFrom matches GOLF_MENU, including
         * when the user cancels.
         */
        void onUpdateCurrentTab();
    }

    @Override
    public int getCount() {
        if (listScore != null) {
            return listScore.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check is made, so position must be below getCount.
        return listScore.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs come from the server scorecard ID. hasStableIds is not overridden and stays
        // false, so the ListView does not rely on these IDs to track rows.
        return listScore.get(position).getScoreCardID();
    }

    @Override
    public View getView(final int itemPosition, View convertView, ViewGroup parent) {
        final ScoreCard score = listScore.get(itemPosition);
        // Binview either inflates a new row with a fresh ViewHolder or reuses convertView and the
        // holder tagged on it; both are read back after invoke.
        Binview binview = new Binview(convertView, parent).invoke();
        convertView = binview.getConvertView();
        ViewHolder holder = binview.getHolder();
        bindData(itemPosition, score, holder);
        // bindData only sets the texts of the WHS and USGA handicap views. Their visibility is
        // decided here from the current display option, which is read again for every row.
        setDisplayScore(holder, GolfHCPCommon.optionDisplayScore());
        return convertView;
    }

    /**
     * Bind data to UI.
     */
    private void bindData(final int itemPosition, final ScoreCard score, final ViewHolder holder) {
        // All binding sits in one try. If a step throws, for example Color.parseColor on an
        // unparsable tee color, the exception goes to handleException and the remaining views keep
        // what the recycled row showed before.
        try {
            if (!isNullOrEmpty(score.getTeeColor())) {
                holder.tvColorTee.setBackgroundColor(Color.parseColor(score.getTeeColor()));
                holder.lnTeeColor.setVisibility(View.VISIBLE);
                // A tee whose name contains "white" gets the shape_background_color_item drawable
                // behind the swatch. Otherwise the background is cleared, so a recycled row does
                // not keep it.
                if (score.getTeeName().toLowerCase().contains("white")) {
                    holder.lnTeeColor.setBackgroundResource(R.drawable.shape_background_color_item);
                } else {
                    holder.lnTeeColor.setBackgroundResource(0);
                }
            } else {
                // INVISIBLE rather than GONE keeps the swatch's space, so the row layout does not
                // shift between cards with and without a tee color.
                holder.lnTeeColor.setVisibility(View.INVISIBLE);
            }

            if (!isNullOrEmpty(score.getTeeName())) {
                holder.tvTee.setText(score.getTeeName());
                holder.tvTee.setVisibility(View.VISIBLE);
            } else {
                holder.tvTee.setVisibility(View.INVISIBLE);
            }

            // Deleted cards (status 1) get disabled text and dimmed badge colors. The else branch
            // restores them because rows are recycled.
            if (isDeleteScorecard(score)) {
                disableScorecard(holder);
            } else {
                enableScorecard(holder);
            }
            String location;
            // The location suffix is added only when both city and country are present; if either
            // is missing, only the course name is shown.
            if (!TextUtils.isEmpty(score.getCity()) && !TextUtils.isEmpty(score.getCountryName())) {
                location = ", " + score.getCity() + ", " + score.getCountryName();
            } else {
                location = "";
            }

            holder.courseNameEN.setText(fromHtml(score.getCourseNameEN() + location));
            holder.tvShotAt.setText(String.valueOf(score.getTotalGrossScore()));
            String strOverScore;
            // Zero takes the plus sign: an over score of 0 shows "+0" and 3 shows "+3", while -2
            // shows "-2" through String.valueOf.
            if (score.getOverScore() >= 0) {
                strOverScore = "+" + score.getOverScore();
            } else {
                strOverScore = String.valueOf(score.getOverScore());
            }
            holder.tvScoreOver.setText(strOverScore);
            //WHS
            if (score.getHandicapIndexAfter() == null || score.getHandicapIndexAfter() > 40.4
                    || score.getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
                // After-round values show "--" when the USGA after index is missing, above 40.4
                // (40.4 still shows, 40.5 does not), or the card is marked as practice. The WHS
                // column is blanked by the same test on the USGA value.
                holder.hcpAfterWhs.setText("--");
                holder.tvAfterHdcUsga.setText("--");
            } else {
                // The WHS view shows the V2 index and the USGA view the plain index; both come
                // from the same card.
                holder.hcpAfterWhs.setText(convertDoubleToFloatString(score.getHandicapIndexAfterV2()));
                holder.tvAfterHdcUsga.setText(convertDoubleToFloatString(score.getHandicapIndexAfter()));
            }

            // Before-round values use the same 40.4 cutoff on the USGA before index but, unlike
            // the after values, are still shown for practice cards.
            if (score.getHandicapIndexBefore() == null || score.getHandicapIndexBefore() > 40.4) {
                holder.hcpBeforeWhs.setText("--");
                holder.tvBeforeHdcUsga.setText("--");
            } else {
                if (score.getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
                    holder.hcpBeforeWhs.setText(convertDoubleToFloatString(score.getHandicapIndexBeforeV2()));
                    holder.tvBeforeHdcUsga.setText(convertDoubleToFloatString(score.getHandicapIndexBefore()));
                } else {
                    holder.hcpBeforeWhs.setText(convertDoubleToFloatString(score.getHandicapIndexBeforeV2()));
                    holder.tvBeforeHdcUsga.setText(convertDoubleToFloatString(score.getHandicapIndexBefore()));
                }
            }

            try {
                // The status line is chosen in priority order: cards from VHandicap, then
                // unverified or violated, then rejected, then the rest. The inner try keeps an
                // exception here from skipping the badge and click bindings that follow.
                holder.tvPlayDate.setText(GolfHCPDateHelper.getFormattedDate(score.getPlayedDate(), context.getString(R.string.date_format)));
                // playDateColors was saved when the row was inflated, so resetting it here undoes
                // a secondary or gray color set by a previous card on this recycled row.
                holder.tvPlayDate.setTextColor(holder.playDateColors);
                if (score.isFromVHandicap()) {
                    // Synced cards show the sync note at full opacity and keep the handicap values
                    // written above.
                    holder.lnContainer.setAlpha(1.0f);
                    holder.dateCreate.setText(context.getString(R.string.scorecard_is_sync));
                    holder.dateCreate.setTextColor(ContextCompat.getColor(context, R.color.black));
                    holder.dateCreate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (score.getVerifyStatus() == VerifyScorecard.Unverified.getValue()
                        || score.getVerifyStatus() == VerifyScorecard.Violated.getValue()) {
                    // Pending cards are drawn at 30% opacity, and their handicap values are
                    // replaced by "--", overriding whatever the cutoff checks above wrote.
                    holder.lnContainer.setAlpha(0.3f);
                    holder.hcpBeforeWhs.setText("--");
                    holder.hcpAfterWhs.setText("--");
                    holder.tvBeforeHdcUsga.setText("--");
                    holder.tvAfterHdcUsga.setText("--");
                    holder.dateCreate.setText(context.getString(R.string.pending_scorecard));
                    holder.dateCreate.setTextColor(ContextCompat.getColor(context, R.color.highlight_total));
                    holder.dateCreate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (score.getVerifyStatus() == VerifyScorecard.Rejected.getValue()) {
                    // Rejected cards are faded and blanked the same way but get a leading icon and
                    // red text.
                    holder.lnContainer.setAlpha(0.3f);
                    holder.hcpBeforeWhs.setText("--");
                    holder.hcpAfterWhs.setText("--");
                    holder.tvBeforeHdcUsga.setText("--");
                    holder.tvAfterHdcUsga.setText("--");
                    holder.dateCreate.setText(context.getString(R.string.reject_scorecard));
                    holder.dateCreate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cham_than, 0, 0, 0);
                    holder.dateCreate.setTextColor(ContextCompat.getColor(context, R.color.text_color_red));
                } else {
                    // Every status branch sets the compound drawable, alpha and text color, so a
                    // recycled row does not carry over the previous card's look.
                    holder.dateCreate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.lnContainer.setAlpha(1.0f);
                    holder.dateCreate.setTextColor(ContextCompat.getColor(context, R.color.black));
                    if (!isDeleteScorecard(score)) {
                        holder.dateCreate.setTextColor(ActivityCompat.getColor(context, R.color.secondaryColor));
                        holder.tvPlayDate.setTextColor(ActivityCompat.getColor(context, R.color.secondaryColor));
                        // For live cards the status line shows practice, migrated or created date,
                        // in that priority; a practice card that is also migrated shows the
                        // practice text.
                        if (score.getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
                            holder.dateCreate.setText(context.getString(R.string.practise_match));
                        } else if (score.isIsMigrated()) {
                            holder.dateCreate.setText(context.getString(R.string.migrate_match));
                        } else {
                            holder.dateCreate.setText(String.format(context.getString(R.string.created_date),
                                    GolfHCPDateHelper.getFormattedDate(score.getCreatedDate(),
                                            context.getString(R.string.date_format))));
                        }
                    } else {
                        // Deleted cards show the deletion date in red with a gray play date.
                        // Without a deletion date the line is emptied.
                        if (score.getDeletedDate() != null) {
                            holder.dateCreate.setText(String.format(context.getString(R.string.deleted_date),
                                    GolfHCPDateHelper.getFormattedDate(score.getDeletedDate(),
                                            context.getString(R.string.date_format))));
                            holder.dateCreate.setTextColor(ActivityCompat.getColor(context, R.color.button_red));
                            holder.tvPlayDate.setTextColor(ActivityCompat.getColor(context, R.color.gray_bg_scorecard));
                        } else {
                            holder.dateCreate.setText("");
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Another golfer's cards offer only view detail. The order built below for
                    // one's own cards is what showPopupWindow's click handler decodes by position,
                    // and delete is left out for caddie-posted cards.
                    if (!mCachedGolfer.getGolferID().equals(golferID)) {
                        listOption = new ArrayList<>();
                        listOption.add(new OptionPopupWindow(context.getString(R.string.view_detail)));
                    } else {
                        listOption = new ArrayList<>();
                        if (score.getVerifyStatus() == VerifyScorecard.Rejected.getValue())
                            listOption.add(new OptionPopupWindow(context.getString(R.string.report_scroecard)));
                        listOption.add(new OptionPopupWindow(context.getString(R.string.view_detail)));
                        if (!score.isCaddiePost()) {
                            listOption.add(new OptionPopupWindow(context.getString(R.string.delete_scorecard), isDeleteScorecard(score)));
                        }
                    }

                    showPopupWindow(v, itemPosition, listOption, score);
                }
            });

            // Practice cards without a par list hide the badge row. Other null par lists reach
            // Gson, whose fromJson returns null for a null string, and are hidden by the parList
            // null check below.
            if (score.getParList() == null && score.getPostStatus() == PostStatusEnum.MARK_AS_PRACTICE.getValue()) {
                holder.tblAchieve.setVisibility(View.GONE);
            } else {
                Gson gson = new Gson();
                ScoreCardParList parList = gson.fromJson(score.getParList(), ScoreCardParList.class);
                if (parList != null) {
                    // Builds a summary in a fixed order (HIO, condor, albatross, eagle, birdie,
                    // par), skipping null or zero counts. The HIO entry comes from a formatted
                    // string resource and the others are written as label, colon, count; every
                    // entry except par is followed by ", ".
                    StringBuilder parListTitle = new StringBuilder();
                    // Records whether par was appended. Par is last and has no trailing separator,
                    // so in that case the text needs no trimming.
                    boolean par = false;
                    if (parList.getHIO() != null && parList.getHIO() > 0) {
                        parListTitle.append(context.getResources().getString(R.string.HIO, parList.getHIO()));
                        parListTitle.append(", ");
                    }
                    if (parList.getCondor() != null && parList.getCondor() > 0) {
                        parListTitle.append(context.getResources().getString(R.string.condor));
                        parListTitle.append(": ");
                        parListTitle.append(parList.getCondor());
                        parListTitle.append(", ");
                    }
                    if (parList.getAlbatross() != null && parList.getAlbatross() > 0) {
                        parListTitle.append(context.getResources().getString(R.string.albatross));
                        parListTitle.append(": ");
                        parListTitle.append(parList.getAlbatross());
                        parListTitle.append(", ");
                    }
                    if (parList.getEagle() != null && parList.getEagle() > 0) {
                        parListTitle.append(context.getResources().getString(R.string.eagle));
                        parListTitle.append(": ");
                        parListTitle.append(parList.getEagle());
                        parListTitle.append(", ");
                    }
                    if (parList.getBirdie() != null && parList.getBirdie() > 0) {
                        parListTitle.append(context.getResources().getString(R.string.birdie));
                        parListTitle.append(": ");
                        parListTitle.append(parList.getBirdie());
                        parListTitle.append(", ");
                    }

                    if (parList.getPar() != null && parList.getPar() > 0) {
                        parListTitle.append(context.getResources().getString(R.string.par));
                        parListTitle.append(": ");
                        parListTitle.append(parList.getPar());
                        par = true;
                    }
                    if (!isNullOrEmpty(parListTitle.toString())) {
                        String[] leng = parListTitle.toString().split(",");
                        StringBuilder newListTitle = new StringBuilder();
                        if (par) { // Par is appended last, so there is no trailing ', '
                            newListTitle = new StringBuilder(parListTitle.toString());
                        } else {
                            // Trims the trailing separator when par is absent. "Eagle: 1, Birdie:
                            // 2, " splits into "Eagle: 1", " Birdie: 2" and " ". The blank tail
                            // survives because split drops only empty trailing pieces, and the
                            // loop joins all but that tail into "Eagle: 1, Birdie: 2".
                            if (leng.length > 1) { // Drop the trailing ', ' if length >1
                                for (int i = 0; i < leng.length - 1; i++) {
                                    if (i != leng.length - 2) {
                                        // Empty earlier pieces are dropped. The piece just before
                                        // the blank tail is appended without a comma, so "Eagle:
                                        // 1, " alone yields "Eagle: 1".
                                        if (leng[i] != null && !leng[i].equalsIgnoreCase("")) {
                                            newListTitle.append(leng[i]);
                                            newListTitle.append(",");
                                        }
                                    } else {
                                        newListTitle.append(leng[i]);
                                    }
                                }
                            } else if (leng.length == 1) {
                                newListTitle = new StringBuilder(leng[0]);
                            }
                        }
                        holder.tblAchieve.setVisibility(View.VISIBLE);
                        // scoreAchieve splits this text back into entries to fill the individual
                        // badges.
                        scoreAchieve(holder, fromHtml(newListTitle.toString()));
                    } else {
                        holder.tblAchieve.setVisibility(View.GONE);
                    }
                } else {
                    holder.tblAchieve.setVisibility(View.GONE);
                }
            }
            // The last row hides its divider. The check runs on every bind, so a recycled row gets
            // the right state for its new position.
            if (listScore != null) {
                if (itemPosition == listScore.size() - 1) {
                    holder.itemDivider.setVisibility(View.GONE);
                } else {
                    holder.itemDivider.setVisibility(View.VISIBLE);
                }
            }
            // The listener is set on each bind so it carries this row's current position rather
            // than the position the recycled view was first made for.
            holder.RnClickScorecard.setOnClickListener(onViewScorecardClickListener(itemPosition));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Row taps open the detail screen only when an IClickPopupWindow listener is set; otherwise
     * the tap does nothing.
     */
    private View.OnClickListener onViewScorecardClickListener(final int itemPosition) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (iClickPopupWindow != null) {
                        iClickPopupWindow.showDetailScorecard(itemPosition);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        };
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById. playDateColors keeps the
     * play date's original colors for restoring.
     */
    private class ViewHolder {
        TextView courseNameEN, tvShotAt, tvBeforeHdcUsga, tvAfterHdcUsga;
        TextView hcpAfterWhs, hcpBeforeWhs, dateCreate, tvTee, tvColorTee, tvPlayDate, tvScoreOver, tvHDCUsga;
        TableRow tblAchieve;
        RelativeLayout RnClickScorecard;
        ImageView ivMore;
        LinearLayout lnContainer, lnHDCWhs;
        TextView tv_score_achieve_hio, tv_score_achieve_condor, tv_score_achieve_albatross, tv_score_achieve_Eagle,
                tv_score_achieve_Birdie, tv_score_achieve_Par, tv_score_achieve_Bogey, tv_score_achieve_Dơuble,
                tv_score_achieve_Tripple, tv_score_achieve_Quadrubple, tv_score_achieve_Other;
        private LinearLayout lnTeeColor;
        View itemDivider;
        ColorStateList playDateColors;
    }

    /**
     * Enable scorecard
     */
    private void enableScorecard(ViewHolder holder) {
        // Restores enabled text and the normal badge colors for hio through bogey after a recycled
        // row showed a deleted card; exceptions are only printed.
        try {

            holder.hcpBeforeWhs.setEnabled(true);
            holder.hcpAfterWhs.setEnabled(true);
            holder.courseNameEN.setEnabled(true);
            holder.tv_score_achieve_hio.setBackgroundResource(R.color.hio);
            holder.tv_score_achieve_condor.setBackgroundResource(R.color.condor);
            holder.tv_score_achieve_albatross.setBackgroundResource(R.color.albatross);
            holder.tv_score_achieve_Eagle.setBackgroundResource(R.color.eagle);
            holder.tv_score_achieve_Birdie.setBackgroundResource(R.color.birdie);
            holder.tv_score_achieve_Par.setBackgroundResource(R.color.par);
            holder.tv_score_achieve_Bogey.setBackgroundResource(R.color.bogey);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disable scorecard
     */
    private void disableScorecard(ViewHolder holder) {
        try {
            // Disabled text and the _disable colors mark a deleted card. The double, triple,
            // quadruple and other badges are not recolored here.
            holder.hcpBeforeWhs.setEnabled(false);
            holder.hcpAfterWhs.setEnabled(false);
            holder.courseNameEN.setEnabled(false);

            holder.tv_score_achieve_hio.setBackgroundResource(R.color.hio_disable);
            holder.tv_score_achieve_condor.setBackgroundResource(R.color.condor_disable);
            holder.tv_score_achieve_albatross.setBackgroundResource(R.color.albatross_disable);
            holder.tv_score_achieve_Eagle.setBackgroundResource(R.color.eagle_disable);
            holder.tv_score_achieve_Birdie.setBackgroundResource(R.color.birdie_disable);
            holder.tv_score_achieve_Par.setBackgroundResource(R.color.par_disable);
            holder.tv_score_achieve_Bogey.setBackgroundResource(R.color.bogey_disable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check delete scorecard
     */
    private boolean isDeleteScorecard(ScoreCard s) {
        // A card counts as deleted only when its status is exactly 1; a null status counts as not
        // deleted.
        if (s.getScoreCardStatus() != null && s.getScoreCardStatus() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Set click popup window listener
     */
    public void setiClickPopupWindow(IClickPopupWindow iClickPopupWindow) {
        this.iClickPopupWindow = iClickPopupWindow;
    }

    /**
     * Screen-level callbacks for row taps and the options popup. Every call in this adapter checks
     * for null first, so it may be left unset.
     */
    public interface IClickPopupWindow {
        void showDetailScorecard(int position);

        void onClickFeedback(int position, ScoreCard scoreCard);

        /**
         * onVisbleGrayBackground runs after the popup is shown; onGoneGrayBackground runs when a
         * delete confirmation opens.
         */
        void onVisbleGrayBackground();

        void onGoneGrayBackground();
    }

    /**
     * Show window popup click more image
     */
    private void showPopupWindow(View v, int itemPosition, List<OptionPopupWindow> listOption, final ScoreCard score) {
        try {
            // Each tap creates a new popup over the options built by the ivMore listener, with
            // PopupWindowItemOneAdapter drawing the rows.
            final ListPopupWindow window = new ListPopupWindow(context);
            PopupWindowItemOneAdapter popupWindowItemOneAdapter = new PopupWindowItemOneAdapter(context, R.layout.item_popup_item_one, listOption);
            window.setAdapter(popupWindowItemOneAdapter);
            window.setAnchorView(v);
            // Width is 1.5 times the widest option, and the offset of minus that width plus the
            // anchor width lines the popup's right edge up with the anchor's. For example, a 200
            // px option gives 300 px; with a 48 px anchor the offset is -252, so the popup ends at
            // the anchor's right edge.
            int desiredWidth = (int) (measureContentWidth(popupWindowItemOneAdapter) * 1.5);
            // Pass a fixed offset x to the dropdown list.
            window.setHorizontalOffset(-desiredWidth + v.getWidth());
            window.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWidth(desiredWidth);
            window.setDropDownGravity(Gravity.BOTTOM);
            // Set the list to respond to click events.
            window.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Option positions must match the order built in the ivMore listener. On the
                    // golfer's own list a rejected scorecard gets the report option at 0, which
                    // shifts view detail to 1 and delete to 2; otherwise view detail is 0 and
                    // delete is 1.
                    if (score.getVerifyStatus() == VerifyScorecard.Rejected.getValue()
                            && mCachedGolfer.getGolferID().equals(golferID)) {
                        switch (position) {
                            case 0:
                                if (iClickPopupWindow != null) {
                                    iClickPopupWindow.onClickFeedback(itemPosition, score);
                                }
                                window.dismiss();
                                break;
                            case 1:
                                if (iClickPopupWindow != null) {
                                    iClickPopupWindow.showDetailScorecard(itemPosition);
                                }
                                window.dismiss();
                                break;
                            case 2:
                                // A tap on delete for a card that is already deleted is ignored,
                                // and the popup stays open.
                                if (!isDeleteScorecard(score)) {
                                    // The field is set before deleteScorecard because its dialog
                                    // reads the card's IDs later, after this callback has
                                    // returned.
                                    deleteScoreCard = listScore.get(itemPosition);
                                    deleteScorecard(score);
                                    window.dismiss();
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        switch (position) {
                            case 0:
                                if (iClickPopupWindow != null) {
                                    iClickPopupWindow.showDetailScorecard(itemPosition);
                                }
                                window.dismiss();
                                break;
                            case 1:
                                if (!isDeleteScorecard(score)) {
                                    deleteScoreCard = listScore.get(itemPosition);
                                    deleteScorecard(score);
                                    window.dismiss();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
            // Shows the popup first, then asks the listener to show its gray backdrop.
            window.show();
            if (iClickPopupWindow != null) {
                iClickPopupWindow.onVisbleGrayBackground();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measure content width
     */
    private int measureContentWidth(ListAdapter listAdapter) {
        // Measures every adapter row with UNSPECIFIED specs to find the widest natural width,
        // returning 0 for an empty adapter. One view is reused for rows of the same view type and
        // dropped when the type changes. A throwaway FrameLayout serves as parent so getView can
        // inflate with layout params.
        ViewGroup mMeasureParent = null;
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;

        final ListAdapter adapter = listAdapter;
        final int widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            if (mMeasureParent == null) {
                mMeasureParent = new FrameLayout(context);
            }

            itemView = adapter.getView(i, itemView, mMeasureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }

        return maxWidth;
    }

    /**
     * Delete scorecard
     */
    private void deleteScorecard(final ScoreCard score) {
        // Hides the gray backdrop first, then asks for confirmation; nothing is deleted until OK
        // is pressed.
        try {
            if (iClickPopupWindow != null) {
                iClickPopupWindow.onGoneGrayBackground();
            }
            new AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.delete_score_dialog_message))
                    .setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
                        try {
                            // Online lists need a connection; otherwise a toast is shown and
                            // nothing is sent. Pending cards (rejected, violated or unverified)
                            // are removed by pending ID through DeleteScoreCardPendingTask, and
                            // all others by scorecard ID through DeleteScoreCardTask without the
                            // force flag.
                            if (!isLoadOfflineScores) {
                                if (checkConnection(context)) {
                                    if (score.getVerifyStatus() == VerifyScorecard.Rejected.getValue() || score.getVerifyStatus() == VerifyScorecard.Violated.getValue() || score.getVerifyStatus() == VerifyScorecard.Unverified.getValue()) {
                                        new DeleteScoreCardPendingTask(context).execute(new DeleteScoreCardParam(deleteScoreCard.getPendingID(), false));
                                    } else {
                                        new DeleteScoreCardTask(context).execute(new DeleteScoreCardParam(deleteScoreCard.getScoreCardID(), false));
                                    }
                                } else {
                                    GolfHCPCommon.showCustomToast(context, context.getString(R.string.no_connection), true);
                                }
                            } else {
                                // Offline deletions skip the connection check and the progress
                                // dialog; removing the card is left to the callback.
                                iScoreAdapter.onConfirmDeleteOfflineScore(deleteScoreCard.getScoreCardClientID());
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                        // Runs whether or not a delete was started, including when the connection
                        // check failed or an exception was handled above.
                        if (keyPushedFrom == ScoreFragment.PushedFromFragment.GOLF_MENU.getValue()) {
                            iScoreAdapter.onUpdateCurrentTab();
                        }
                    })
                    .setNegativeButton(context.getString(com.lany.picker.R.string.cancel), (dialog, which) -> {
                        if (keyPushedFrom == ScoreFragment.PushedFromFragment.GOLF_MENU.getValue()) {
                            iScoreAdapter.onUpdateCurrentTab();
                        }
                    })
                    .create()
                    .show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Task delete scorecard
     */
    @SuppressLint("StaticFieldLeak")
    private class DeleteScoreCardTask extends AsyncTask<DeleteScoreCardParam, Void, ObjectResponse> {
        /**
         * Each delete creates a new task and therefore a new progress dialog. The user cannot
         * dismiss the dialog; it is closed in onPostExecute.
         */
        private ProgressDialog pDialog;
        private Context context;

        DeleteScoreCardTask(Context c) {
            context = c;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                pDialog = new ProgressDialog(context);
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage(context.getString(R.string.deleting_message));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected ObjectResponse doInBackground(DeleteScoreCardParam... params) {
            try {
                // Only a single parameter is handled. Any other count, or an exception from the
                // service, yields null, which onPostExecute treats as no response.
                if (params != null && params.length == 1) {
                    return new HDCMobileService().deleteScoreCard(params[0].ScoreCardID, params[0].IsForgeDelete);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            try {
                // A true response code with value SUCCESS reports success, and value
                // REFERENT_AWARD opens confirmDeleteReferenceAward. An out-of-time code shows an
                // error toast, while a null response or any other code shows nothing. A
                // non-numeric response value makes parseInt throw, which the catch handles.
                if (objectResponse != null && objectResponse.getResponseCode() == ObjectResultValue.VALUE_TRUE.getValue()) {
                    if (Integer.parseInt(objectResponse.getResponseValue()) ==
                            DeleteScoreCardStatusEnum.SUCCESS.getValue()) {
                        iScoreAdapter.onDeleteScoreSuccessfully(true);
                    } else if (Integer.parseInt(objectResponse.getResponseValue()) ==
                            DeleteScoreCardStatusEnum.REFERENT_AWARD.getValue()) {
                        confirmDeleteReferenceAward();
                    }
                } else if (objectResponse != null && objectResponse.getResponseCode() == ObjectResultValue.VALUE_OUT_TIME.getValue()) {
                    GolfHCPCommon.showCustomToast(context, context.getResources().getString(R.string.confirm_delete_scorecard_error), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // The progress dialog is cancelled after the try, so it closes on every outcome,
            // including failures.
            if (pDialog != null) {
                pDialog.cancel();
            }
            super.onPostExecute(objectResponse);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class DeleteScoreCardPendingTask extends AsyncTask<DeleteScoreCardParam, Void, ObjectResult> {
        private ProgressDialog pDialog;
        private Context context;

        DeleteScoreCardPendingTask(Context c) {
            context = c;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                pDialog = new ProgressDialog(context);
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage(context.getString(R.string.deleting_message));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(DeleteScoreCardParam... params) {
            try {
                if (params != null && params.length == 1) {
                    // The pending ID is cast to int here, so only IDs within int range pass
                    // through unchanged.
                    return new HDCMobileService().deletePendingScoreByGolferID((int) params[0].ScoreCardID, "00000000-0000-0000-0000-000000000000", mCachedGolfer.getGolferID());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            try {
                // Success needs a non-null result with STATUS_OK; a null from doInBackground falls
                // into the toast branch.
                if (objectResult != null && objectResult.getStatus() == ObjectResultStatus.STATUS_OK.getValue()) {
                    iScoreAdapter.onDeleteScoreSuccessfully(true);
                } else {
                    GolfHCPCommon.showCustomToast(context, context.getResources().getString(R.string.confirm_delete_scorecard_error), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            if (pDialog != null) {
                pDialog.cancel();
            }
            super.onPostExecute(objectResult);
        }
    }

    /**
     * Set text view show next to image achieve (double birdie,eagle ...)
     */
    private void scoreAchieve(ViewHolder holder, Spanned parListTitle) {
        // Turns the summary back into badges. Every badge is hidden first, then each
        // comma-separated entry that contains a badge's label string shows that badge. The else-if
        // order decides which badge takes an entry that contains more than one label.
        try {
            for (View badge : new View[]{holder.tv_score_achieve_hio, holder.tv_score_achieve_condor,
                    holder.tv_score_achieve_albatross, holder.tv_score_achieve_Eagle, holder.tv_score_achieve_Birdie,
                    holder.tv_score_achieve_Par, holder.tv_score_achieve_Bogey, holder.tv_score_achieve_Dơuble,
                    holder.tv_score_achieve_Tripple, holder.tv_score_achieve_Quadrubple, holder.tv_score_achieve_Other}) {
                badge.setVisibility(View.GONE);
            }
            String[] leng = parListTitle.toString().split("\\,");
            if (leng.length > 0) {
                for (int i = 0; i < leng.length; i++) {
                    if (leng[i].contains(context.getResources().getString(R.string.hio))) {
                        holder.tv_score_achieve_hio.setVisibility(View.VISIBLE);
                        // Entries are written as label, colon, count, and the badge shows them
                        // reversed: "Birdie: 2" becomes "2 Birdie". An entry without a colon makes
                        // str[1] throw, which ends the loop through the catch and leaves later
                        // badges hidden.
                        String[] str = leng[i].split("\\:");
                        holder.tv_score_achieve_hio.setText(str[1].trim() + " " + str[0].trim());
                    } else if (leng[i].contains(context.getResources().getString(R.string.condor))) {
                        holder.tv_score_achieve_condor.setVisibility(View.VISIBLE);
                        String[] str = leng[i].split("\\:");
                        holder.tv_score_achieve_condor.setText(str[1].trim() + " " + str[0].trim());
                    } else if (leng[i].contains(context.getResources().getString(R.string.albatross))) {
                        holder.tv_score_achieve_albatross.setVisibility(View.VISIBLE);
                        holder.tv_score_achieve_albatross.setText(leng[i]);
                        String[] str = leng[i].split("\\:");
                        holder.tv_score_achieve_albatross.setText(str[1].trim() + " " + str[0].trim());
                    } else if (leng[i].contains(context.getResources().getString(R.string.eagle))) {
                        holder.tv_score_achieve_Eagle.setVisibility(View.VISIBLE);
                        String[] str = leng[i].split("\\:");
                        holder.tv_score_achieve_Eagle.setText(str[1].trim() + " " + str[0].trim());
                    } else if (leng[i].contains(context.getResources().getString(R.string.birdie))) {
                        holder.tv_score_achieve_Birdie.setVisibility(View.VISIBLE);
                        String[] str = leng[i].split("\\:");
                        holder.tv_score_achieve_Birdie.setText(str[1].trim() + " " + str[0].trim());
                    } else if (leng[i].contains(context.getResources().getString(R.string.par))) {
                        holder.tv_score_achieve_Par.setVisibility(View.VISIBLE);
                        String[] str = leng[i].split("\\:");
                        holder.tv_score_achieve_Par.setText(str[1].trim() + " " + str[0].trim());
                    } else if (leng[i].contains(context.getResources().getString(R.string.bogey))) {
                        holder.tv_score_achieve_Bogey.setVisibility(View.VISIBLE);
                        String[] str = leng[i].split("\\:");
                        holder.tv_score_achieve_Bogey.setText(str[1].trim() + " " + str[0].trim());
                    } else if (leng[i].contains(context.getResources().getString(R.string.double_bogey))) {
                        holder.tv_score_achieve_Dơuble.setVisibility(View.VISIBLE);
                        String[] str = leng[i].split("\\:");
                        holder.tv_score_achieve_Dơuble.setText(str[1].trim() + " " + str[0].trim());
                    } else if (leng[i].contains(context.getResources().getString(R.string.triple_bogey))) {
                        holder.tv_score_achieve_Tripple.setVisibility(View.VISIBLE);
                        String[] str = leng[i].split("\\:");
                        holder.tv_score_achieve_Tripple.setText(str[1].trim() + " " + str[0].trim());
                    } else if (leng[i].contains(context.getResources().getString(R.string.quad_bogey))) {
                        holder.tv_score_achieve_Quadrubple.setVisibility(View.VISIBLE);
                        String[] str = leng[i].split("\\:");
                        holder.tv_score_achieve_Quadrubple.setText(str[1].trim() + " " + str[0].trim());
                    } else if (leng[i].contains(context.getResources().getString(R.string.over))) {
                        holder.tv_score_achieve_Other.setVisibility(View.VISIBLE);
                        String[] str = leng[i].split("\\:");
                        holder.tv_score_achieve_Other.setText(str[1].trim() + " " + str[0].trim());
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Confirm delete reference with leaderboard
     */
    private void confirmDeleteReferenceAward() {
        // Second confirmation after the server answers REFERENT_AWARD. OK resends the delete with
        // the force flag set; without a connection nothing is sent and no message is shown.
        new android.app.AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.mes_confirm_delete_scorecard_with_leader_boaard))
                .setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
                    try {
                        if (GolfHCPCommon.checkConnection(context)) {
                            // Cards without a scorecard ID fall back to their pending ID. A
                            // scorecard ID of 0 with pending ID 57 sends 57, while scorecard ID
                            // 120 sends 120.
                            long scoreCardID = deleteScoreCard.getScoreCardID() == 0
                                    ?
                                    deleteScoreCard.getPendingID()
                                    :
                                    deleteScoreCard.getScoreCardID();
                            new DeleteScoreCardTask(context).execute(new DeleteScoreCardParam(scoreCardID, true));
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    if (keyPushedFrom == ScoreFragment.PushedFromFragment.GOLF_MENU.getValue()) {
                        iScoreAdapter.onUpdateCurrentTab();
                    }
                })
                .setNegativeButton(context.getString(com.lany.picker.R.string.cancel), (dialog, which) -> {
                    if (keyPushedFrom == ScoreFragment.PushedFromFragment.GOLF_MENU.getValue()) {
                        iScoreAdapter.onUpdateCurrentTab();
                    }
                })
                .create()
                .show();
    }

    /**
     * Set display score on item view
     */
    private void setDisplayScore(ViewHolder holder, SelectScoreDisplay selectScoreDisplay) {
        // WHS shows only the WHS header and values, USGA only the USGA ones, and All shows both.
        // Visibility is set on every bind, so a recycled row follows the current option.
        switch (selectScoreDisplay) {
            case WHS:
                holder.lnHDCWhs.setVisibility(View.VISIBLE);
                holder.hcpBeforeWhs.setVisibility(View.VISIBLE);
                holder.hcpAfterWhs.setVisibility(View.VISIBLE);

                holder.tvHDCUsga.setVisibility(View.GONE);
                holder.tvBeforeHdcUsga.setVisibility(View.GONE);
                holder.tvAfterHdcUsga.setVisibility(View.GONE);
                break;
            case USGA:
                holder.lnHDCWhs.setVisibility(View.GONE);
                holder.hcpBeforeWhs.setVisibility(View.GONE);
                holder.hcpAfterWhs.setVisibility(View.GONE);

                holder.tvHDCUsga.setVisibility(View.VISIBLE);
                holder.tvBeforeHdcUsga.setVisibility(View.VISIBLE);
                holder.tvAfterHdcUsga.setVisibility(View.VISIBLE);
                break;
            case All:
                holder.lnHDCWhs.setVisibility(View.VISIBLE);
                holder.hcpBeforeWhs.setVisibility(View.VISIBLE);
                holder.hcpAfterWhs.setVisibility(View.VISIBLE);

                holder.tvHDCUsga.setVisibility(View.VISIBLE);
                holder.tvBeforeHdcUsga.setVisibility(View.VISIBLE);
                holder.tvAfterHdcUsga.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * init view
     */
    private class Binview {
        private View convertView;
        private ViewHolder holder;
        private ViewGroup parent;

        public Binview(View convertView, ViewGroup parent) {
            this.convertView = convertView;
            this.parent = parent;
        }

        public View getConvertView() {
            return convertView;
        }

        public ViewHolder getHolder() {
            return holder;
        }

        /**
         * A null convertView means there is no row to recycle. In that case item_score_list is
         * inflated against parent without attaching, every child view is looked up once, and the
         * holder is stored as the view's tag. Otherwise the holder is read back from the tag.
         */
        public Binview invoke() {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) GolfHCPApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = new View(GolfHCPApplication.getContext());
                convertView = inflater.inflate(R.layout.item_score_list, parent, false);
                holder = new ViewHolder();
                holder.courseNameEN = convertView.findViewById(R.id.tvSCCourseNameEN);
                holder.tvShotAt = convertView.findViewById(R.id.tv_score_shot_at);
                holder.tvTee = convertView.findViewById(R.id.tvTee);
                holder.tvColorTee = convertView.findViewById(R.id.tvColorTee);
                holder.RnClickScorecard = convertView.findViewById(R.id.RnClickScorecard);
                holder.lnTeeColor = convertView.findViewById(R.id.lnTeeColor);
                holder.hcpAfterWhs = convertView.findViewById(R.id.tvSCHcpAfterWhs);
                holder.hcpBeforeWhs = convertView.findViewById(R.id.tvSCHcpBeforeWhs);
                holder.dateCreate = convertView.findViewById(R.id.tvSCDateCreate);
                holder.tvPlayDate = convertView.findViewById(R.id.tvPlayDate);
                // Captured from the freshly inflated layout before bindData recolors anything, so
                // it holds the layout's own play date colors.
                holder.playDateColors = holder.tvPlayDate.getTextColors();
                holder.tblAchieve = convertView.findViewById(R.id.tblrNumberOfAchieve);
                holder.ivMore = convertView.findViewById(R.id.ivMore);
                holder.lnContainer = convertView.findViewById(R.id.lnContainer);
                holder.tv_score_achieve_hio = convertView.findViewById(R.id.tv_score_achieve_hio);
                holder.tv_score_achieve_condor = convertView.findViewById(R.id.tv_score_achieve_condor);
                holder.tv_score_achieve_albatross = convertView.findViewById(R.id.tv_score_achieve_albatross);
                holder.tv_score_achieve_Birdie = convertView.findViewById(R.id.tv_score_achieve_Birdie);
                holder.tv_score_achieve_Par = convertView.findViewById(R.id.tv_score_achieve_Par);
                holder.tv_score_achieve_Bogey = convertView.findViewById(R.id.tv_score_achieve_Bogey);
                holder.tv_score_achieve_Dơuble = convertView.findViewById(R.id.tv_score_achieve_Dơuble);
                holder.tv_score_achieve_Tripple = convertView.findViewById(R.id.tv_score_achieve_Tripple);
                holder.tv_score_achieve_Quadrubple = convertView.findViewById(R.id.tv_score_achieve_Quadrubple);
                holder.tv_score_achieve_Other = convertView.findViewById(R.id.tv_score_achieve_Other);
                holder.tv_score_achieve_Eagle = convertView.findViewById(R.id.tv_score_achieve_Eagle);
                holder.tvScoreOver = convertView.findViewById(R.id.tv_score_over);
                holder.itemDivider = convertView.findViewById(R.id.item_divider);
                holder.tvHDCUsga = convertView.findViewById(R.id.tvHDCUsga);
                holder.tvBeforeHdcUsga = convertView.findViewById(R.id.tvBeforeHdcUsga);
                holder.tvAfterHdcUsga = convertView.findViewById(R.id.tvAfterHdcUsga);
                holder.lnHDCWhs = convertView.findViewById(R.id.lnHDCWhs);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            return this;
        }
    }
}
