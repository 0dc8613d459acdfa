/*
 * Binds a ScorecardReview feed item that carries a pending scorecard. The pending card's JSON
 * strings are parsed into a ScoreCard and a JournalContent, which fill in the course, date, tee,
 * gross and over-par scores and a row of per-category score badges. The title shows the golfer
 * linked to the pending card as a tappable link. The constructor wires four click targets to
 * IVerifyScorecard callbacks: accept, reject, hide and view detail. Each callback reads the fields
 * that bindData last set, so each is guarded off while no pending card is bound.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import vn.com.cyretro.interfaces.IVerifyScorecard;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardParList;
import vn.com.cyretro.model.ScorecardReview;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * The holder's state fields are overwritten on every bindData call, and the click listeners
 * installed once in the constructor always see the latest values.
 */
public class RemindVerifyViewHolder extends BaseViewHolder {
    /**
     * Parsed from the pending card's scorecard JSON on each bind, then read again when the accept
     * and row-detail clicks fire.
     */
    private ScoreCard tmpScoreCard;
    /**
     * Only whether this is null is used here: it gates the row click, and bindData clears it when
     * the item has no pending card.
     */
    private JournalContent tmpContent;

    /**
     * Pending card of the last bound item, or null; while null, the accept, report and close
     * clicks do nothing.
     */
    private PendingScoreCard pendingScorecard;
    private ScorecardReview scorecardReview;

    private Activity activity;
    /**
     * Gson built by GolfHCPCommon.createGson in the constructor and reused for the journal
     * content, scorecard and marker JSON on every bind.
     */
    private Gson gson;
    private Golfer currentGolfer;

    private RelativeLayout item_wrapper;
    private TextView tvCourseName;
    private TextView tvFlightPlayedDate;
    private TextView tv_score_shot_at;
    private TextView tv_score_over;

    private TextView tvColorTee;
    private TextView tvTee;
    private LinearLayout lnTeeColor;
    private LinearLayout lnScoreCard;
    private TextView tvGolferName;
    private ImageView ivClose;
    private LinearLayout lnConfirmScorecard;
    private LinearLayout lnReportScorecard;

    /**
     * Receives every user action from this row; if it is null, each click handler skips its call.
     */
    private IVerifyScorecard iVerifyScorecard;

    /**
     * Badge row for score categories; it is hidden when the scorecard has no par list or no
     * positive count in it.
     */
    private TableRow tblAchieve;
    private TextView tv_score_achieve_hio;
    private TextView tv_score_achieve_condor;
    private TextView tv_score_achieve_albatross;
    private TextView tv_score_achieve_Birdie;
    private TextView tv_score_achieve_Par;
    private TextView tv_score_achieve_Bogey;
    private TextView tv_score_achieve_Dơuble;
    private TextView tv_score_achieve_Tripple;
    private TextView tv_score_achieve_Quadrubple;
    private TextView tv_score_achieve_Other;
    private TextView tv_score_achieve_Eagle;
    private TextView tvTitleConfirm;
    private AlertDialog confirmScoreDialog;

    /**
     * Finds each view once and installs the click listeners; the listeners read the holder's
     * fields at click time, so they only act after bindData has set a pending card.
     */
    public RemindVerifyViewHolder(View itemView, Activity activity, IVerifyScorecard iVerifyScorecard) {
        super(itemView);

        this.activity = activity;
        this.iVerifyScorecard = iVerifyScorecard;
        gson = GolfHCPCommon.createGson();

        currentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();

        tvGolferName = itemView.findViewById(R.id.tvGolferPlayedWith);
        item_wrapper = itemView.findViewById(R.id.item_wrapper);
        tvCourseName = itemView.findViewById(R.id.tvFlightCourseName);
        tvFlightPlayedDate = itemView.findViewById(R.id.tvFlightPlayedDate);
        tv_score_shot_at = itemView.findViewById(R.id.tv_score_shot_at);
        tv_score_over = itemView.findViewById(R.id.tv_score_over);
        tvColorTee = itemView.findViewById(R.id.tvColorTee);
        tvTee = itemView.findViewById(R.id.tvTee);
        lnTeeColor = itemView.findViewById(R.id.lnTeeColor);
        lnScoreCard = itemView.findViewById(R.id.lnScoreCard);
        ivClose = itemView.findViewById(R.id.ivClose);

        lnConfirmScorecard = itemView.findViewById(R.id.lnConfirmScorecard);
        lnReportScorecard = itemView.findViewById(R.id.lnReportScorecard);

        tblAchieve = itemView.findViewById(R.id.tblrNumberOfAchieve);
        tv_score_achieve_hio = itemView.findViewById(R.id.tv_score_achieve_hio);
        tv_score_achieve_condor = itemView.findViewById(R.id.tv_score_achieve_condor);
        tv_score_achieve_albatross = itemView.findViewById(R.id.tv_score_achieve_albatross);
        tv_score_achieve_Birdie = itemView.findViewById(R.id.tv_score_achieve_Birdie);
        tv_score_achieve_Par = itemView.findViewById(R.id.tv_score_achieve_Par);
        tv_score_achieve_Bogey = itemView.findViewById(R.id.tv_score_achieve_Bogey);
        tv_score_achieve_Dơuble = itemView.findViewById(R.id.tv_score_achieve_Dơuble);
        tv_score_achieve_Tripple = itemView.findViewById(R.id.tv_score_achieve_Tripple);
        tv_score_achieve_Quadrubple = itemView.findViewById(R.id.tv_score_achieve_Quadrubple);
        tv_score_achieve_Other = itemView.findViewById(R.id.tv_score_achieve_Other);
        tv_score_achieve_Eagle = itemView.findViewById(R.id.tv_score_achieve_Eagle);
        tvTitleConfirm = itemView.findViewById(R.id.tvTitleConfirm);

        // Accept passes the pending ID, the parsed scorecard's journal ID and the row's adapter
        // position, which is read at click time rather than captured during binding.
        lnConfirmScorecard.setOnClickListener(v -> {
            try {
                if (iVerifyScorecard != null && pendingScorecard != null) {
                    iVerifyScorecard.accepScorecard(pendingScorecard.getPendingID(), tmpScoreCard.getJournalID(), this.getAdapterPosition());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });

        // Report sends only the pending ID and position; checkIsVerify hides this button when the
        // pending card already has a positive scorecard ID.
        lnReportScorecard.setOnClickListener(view -> {
            try {
                if (iVerifyScorecard != null && pendingScorecard != null) {
                    iVerifyScorecard.rejectScorecard(pendingScorecard.getPendingID(), this.getAdapterPosition());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });

        // Close asks the callback to hide the row at its current position, with the same
        // pending-card guard as the two buttons.
        ivClose.setOnClickListener(view -> {
            try {
                if (iVerifyScorecard != null && pendingScorecard != null) {
                    iVerifyScorecard.hidePost(this.getAdapterPosition());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });

        // A tap elsewhere on the row opens the detail view with both the pending card and the
        // parsed scorecard; the guard checks tmpContent, which bindData clears when no pending
        // card was bound.
        itemView.setOnClickListener(view -> {
            try {
                if (iVerifyScorecard != null && tmpContent != null) {
                    iVerifyScorecard.viewDetailScorecard(pendingScorecard, tmpScoreCard);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        });
    }

    /**
     * Any exception is handled in the final catch and stops the rest of the binding, including a
     * ClassCastException for a non-ScorecardReview item or a color string that cannot be parsed;
     * views set before the failure keep their new values.
     */
    @Override
    public void bindData(BaseFeedItem item) {
        try {
            this.scorecardReview = (ScorecardReview) item;
            // With no review or no pending card, both pending fields are cleared and every display
            // step below is skipped.
            if (this.scorecardReview != null && this.scorecardReview.getPendingScoreCard() != null) {
                this.pendingScorecard = this.scorecardReview.getPendingScoreCard();
            } else {
                this.pendingScorecard = null;
                tmpContent = null;
            }
            if (this.pendingScorecard != null) {
                // The journal content and the scorecard are held in the pending card as JSON
                // strings and are parsed again on every bind.
                tmpContent = this.gson.fromJson(this.pendingScorecard.getJournalContent(), JournalContent.class);

                tmpScoreCard = this.gson.fromJson(this.pendingScorecard.getScoreCard(), ScoreCard.class);
                // A tee color string is shown as a swatch; Color.parseColor throws on text it
                // cannot parse, which ends the binding. With no color, the swatch is INVISIBLE, so
                // it keeps its space in the layout.
                if (!GolfHCPCommon.isNullOrEmpty(tmpScoreCard.getTeeColor())) {
                    tvColorTee.setBackgroundColor(Color.parseColor(tmpScoreCard.getTeeColor()));
                    lnTeeColor.setVisibility(View.VISIBLE);

                    // A tee name containing "white" in any letter case gets the
                    // shape_background_color_item drawable behind the swatch; any other name has
                    // its background removed with resource 0, so a reused row does not keep the
                    // drawable.
                    if (tmpScoreCard.getTeeName() != null && tmpScoreCard.getTeeName().toLowerCase().contains("white")) {
                        lnTeeColor.setBackgroundResource(R.drawable.shape_background_color_item);
                    } else {
                        lnTeeColor.setBackgroundResource(0);
                    }
                } else
                    lnTeeColor.setVisibility(View.INVISIBLE);

                // The tee name also becomes INVISIBLE rather than GONE when it is empty, so the
                // neighboring views keep their positions.
                if (!GolfHCPCommon.isNullOrEmpty(tmpScoreCard.getTeeName())) {
                    tvTee.setText(tmpScoreCard.getTeeName());
                    tvTee.setVisibility(View.VISIBLE);
                } else
                    tvTee.setVisibility(View.INVISIBLE);

                if (tmpScoreCard != null) {
                    // The Vietnamese course name is used only when the chosen language is
                    // VIETNAMESE and that name is non-empty; every other case shows the English
                    // name.
                    int preference_ChoosenLanguage = GolfHCPCache.getInstance().getPreference_ChoosenLanguage();

                    if (tmpScoreCard.getCourseNameVI() != null && tmpScoreCard.getCourseNameVI().length() > 0
                            && preference_ChoosenLanguage == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {
                        tvCourseName.setText(tmpScoreCard.getCourseNameVI());
                    } else {
                        tvCourseName.setText(tmpScoreCard.getCourseNameEN());
                    }

                    // Gross score is shown as a plain number with no formatting.
                    tv_score_shot_at.setText(String.valueOf(tmpScoreCard.getTotalGrossScore()));

                    String over = "";
                    // The over-par text always carries a sign: 0 shows "+0", 5 shows "+5", and -2
                    // shows "-2" because String.valueOf keeps the minus.
                    if (tmpScoreCard.getOverScore() >= 0) {
                        over = "+" + tmpScoreCard.getOverScore();
                    } else {
                        over = String.valueOf(tmpScoreCard.getOverScore());
                    }
                    tv_score_over.setText(over);
                }

                // The played date is formatted with the date_format string resource, and the text
                // is empty when there is no date.
                tvFlightPlayedDate.setText(tmpScoreCard.getPlayedDate() != null
                        ? GolfHCPDateHelper.getFormattedDate(tmpScoreCard.getPlayedDate(), activity.getString(R.string.date_format))
                        : "");

                // The title begins with the tracking golfer's name as a link to that golfer's
                // timeline, followed by the request text.
                singleTextView(tvTitleConfirm, this.pendingScorecard.getGolferTrackingScoreName(), this.pendingScorecard.getGolferTrackingScoreID());

                this.pendingScorecard.getPendingID();
                this.pendingScorecard.getPendingClientID();
                this.pendingScorecard.getPendingGolferID();

                List<FlightGolfer> flightGolferList = new ArrayList<>();
                if (this.pendingScorecard.getMarkers() != null && !this.pendingScorecard.getMarkers().isEmpty()) {
                    String golferListJson = this.pendingScorecard.getMarkers();
                    Type type = new TypeToken<ArrayList<GolferMini>>() {
                    }.getType();
                    List<GolferMini> markers = gson.fromJson(golferListJson, type);

                    if (markers != null && !markers.isEmpty()) {
                        for (GolferMini marker : markers) {
                            if (marker != null) {
                                FlightGolfer flightGolfer = new FlightGolfer();
                                Golfer golfer = new Golfer();
                                golfer.setGolferID(marker.getGolferID());
                                golfer.setFullName(marker.getFullName());
                                flightGolfer.setGolfer(golfer);
                                flightGolferList.add(flightGolfer);
                            }
                        }
                    }
                }

                // All badges are reset before the par list is read, so badges from a previously
                // bound item do not remain when this card has fewer categories.
                disableScorecard();
                Gson gson = new Gson();
                // With no par list at all, the badge row is hidden.
                if (tmpScoreCard.getParList() != null) {
                    ScoreCardParList parList = gson.fromJson(tmpScoreCard.getParList(), ScoreCardParList.class);
                    if (parList != null) {
                        // Entries of the form "label: count, " are added in a fixed order (condor,
                        // albatross, eagle, birdie, then par with no trailing separator), and only
                        // counts that are non-null and above zero are included.
                        StringBuilder strBuilder = new StringBuilder();
                        if (parList.getCondor() != null && parList.getCondor() > 0) {
                            strBuilder.append(activity.getResources().getString(R.string.condor) + ": " + parList.getCondor() + ", ");
                        }
                        if (parList.getAlbatross() != null && parList.getAlbatross() > 0) {
                            strBuilder.append(activity.getResources().getString(R.string.albatross) + ": " + parList.getAlbatross() + ", ");
                        }
                        if (parList.getEagle() != null && parList.getEagle() > 0) {
                            strBuilder.append(activity.getResources().getString(R.string.eagle) + ": " + parList.getEagle() + ", ");
                        }
                        if (parList.getBirdie() != null && parList.getBirdie() > 0) {
                            strBuilder.append(activity.getResources().getString(R.string.birdie) + ": " + parList.getBirdie() + ", ");
                        }
                        boolean hasPar = false;
                        if (parList.getPar() != null && parList.getPar() > 0) {
                            strBuilder.append(activity.getResources().getString(R.string.par) + ": " + parList.getPar());
                            hasPar = true;
                        }
                        // An empty builder means no category had a positive count, so the badge
                        // row is hidden.
                        if (!GolfHCPCommon.isNullOrEmpty(strBuilder.toString())) {
                            String[] arr = strBuilder.toString().split(",");
                            StringBuilder strParList = new StringBuilder();
                            // Without a par entry the text ends with a trailing ", " that has to be dropped
                            if (!hasPar) {
                                // Example with labels E and B: eagle 1 and birdie 3 give "E: 1, B:
                                // 3, ", which splits into ["E: 1", " B: 3", " "]. The loop stops
                                // before the last piece, appends "E: 1" plus a comma, then " B: 3"
                                // with no comma, giving "E: 1, B: 3".
                                if (arr.length > 1) {
                                    for (int i = 0; i < arr.length - 1; i++) {
                                        if (i != arr.length - 2) {
                                            if (arr[i] != null && !arr[i].equalsIgnoreCase("")) {
                                                strParList.append(arr[i]);
                                                strParList.append(",");
                                            }
                                        } else {
                                            strParList.append(arr[i]);
                                        }

                                    }
                                } else if (arr.length == 1) {
                                    strParList.append(arr[0]);
                                }
                            } else {
                                // With par present, the text already ends with the par entry and
                                // is used unchanged, for example "B: 3, P: 10".
                                strParList.append(strBuilder.toString());
                            }

                            tblAchieve.setVisibility(View.VISIBLE);
                            // The text becomes a Spanned through GolfHCPCommon.fromHtml, and
                            // scoreAchieve splits it again into one badge per entry.
                            scoreAchieve(GolfHCPCommon.fromHtml(strParList.toString()));
                        } else
                            tblAchieve.setVisibility(View.GONE);
                    }
                } else
                    tblAchieve.setVisibility(View.GONE);

                // The report button's visibility is set last, after the scorecard has been parsed.
                checkIsVerify();

            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds "<key> <request text>" with a clickable span over the key alone; the span starts at
     * length minus key length, which is 0 here because the builder starts empty.
     */
    private void singleTextView(TextView tv, String key, String golferID) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(key);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                if (iVerifyScorecard != null) {
                    iVerifyScorecard.viewGolferTimeline(golferID);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The span uses the paint's link color and drops the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        }, ssb.length() - key.length(), ssb.length(), 0);
        ssb.append(" ").append(activity.getString(R.string.send_request_confirm_scorcard_2));

        // LinkMovementMethod routes taps on the TextView to the ClickableSpan; without it, the
        // name would look like a link but would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    private void checkIsVerify() {
        try {
            if (this.pendingScorecard != null) {
                if (this.tmpScoreCard != null) {
                    this.tmpScoreCard.getJournalID().longValue();
                    this.tmpScoreCard.getScoreCardID();
                }
            }
            // A pending card with a scorecard ID above zero hides the report button; an ID of zero
            // or below, or no pending card, shows it.
            if (this.pendingScorecard != null && this.pendingScorecard.getScorecardID() > 0) {
                lnReportScorecard.setVisibility(View.GONE);
            } else {
                lnReportScorecard.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * All badges are hidden here, and the hole-in-one through bogey badges get their disabled
     * backgrounds. Double, triple, quadruple and other keep their current background.
     */
    private void disableScorecard() {
        try {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each comma-separated entry is checked against the category labels in chain order, and the
     * first label it contains wins, so the order decides the badge when one label's text lies
     * inside another's. The badge shows the count before the label, so " B: 3" becomes "3 B". An
     * entry without ":" has no index 1; the exception ends the loop through the catch, and badges
     * already set stay visible.
     */
    private void scoreAchieve(Spanned strScoreAchieve) {
        try {
            // The escaped comma in the regex matches a literal comma, the same separator that
            // bindData writes between entries.
            String[] scoreAchieveSplited = strScoreAchieve.toString().split("\\,");
            if (scoreAchieveSplited.length > 0) {
                for (int i = 0; i < scoreAchieveSplited.length; i++) {
                    if (scoreAchieveSplited[i].contains(activity.getResources().getString(R.string.hio))) {
                        tv_score_achieve_hio.setVisibility(View.VISIBLE);
                        String[] strHio = scoreAchieveSplited[i].split("\\:");
                        tv_score_achieve_hio.setText(strHio[1].trim() + " " + strHio[0].trim());
                    } else if (scoreAchieveSplited[i].contains(activity.getResources().getString(R.string.condor))) {
                        tv_score_achieve_condor.setVisibility(View.VISIBLE);
                        String[] strCondor = scoreAchieveSplited[i].split("\\:");
                        tv_score_achieve_condor.setText(strCondor[1].trim() + " " + strCondor[0].trim());
                    } else if (scoreAchieveSplited[i].contains(activity.getResources().getString(R.string.albatross))) {
                        tv_score_achieve_albatross.setVisibility(View.VISIBLE);
                        tv_score_achieve_albatross.setText(scoreAchieveSplited[i]);
                        String[] strAlbatross = scoreAchieveSplited[i].split("\\:");
                        tv_score_achieve_albatross.setText(strAlbatross[1].trim() + " " + strAlbatross[0].trim());
                    } else if (scoreAchieveSplited[i].contains(activity.getResources().getString(R.string.eagle))) {
                        tv_score_achieve_Eagle.setVisibility(View.VISIBLE);
                        String[] strEagle = scoreAchieveSplited[i].split("\\:");
                        tv_score_achieve_Eagle.setText(strEagle[1].trim() + " " + strEagle[0].trim());
                    } else if (scoreAchieveSplited[i].contains(activity.getResources().getString(R.string.birdie))) {
                        tv_score_achieve_Birdie.setVisibility(View.VISIBLE);
                        String[] strBirdie = scoreAchieveSplited[i].split("\\:");
                        tv_score_achieve_Birdie.setText(strBirdie[1].trim() + " " + strBirdie[0].trim());
                    } else if (scoreAchieveSplited[i].contains(activity.getResources().getString(R.string.par))) {
                        tv_score_achieve_Par.setVisibility(View.VISIBLE);
                        String[] strPar = scoreAchieveSplited[i].split("\\:");
                        tv_score_achieve_Par.setText(strPar[1].trim() + " " + strPar[0].trim());
                    } else if (scoreAchieveSplited[i].contains(activity.getResources().getString(R.string.bogey))) {
                        tv_score_achieve_Bogey.setVisibility(View.VISIBLE);
                        String[] strBogey = scoreAchieveSplited[i].split("\\:");
                        tv_score_achieve_Bogey.setText(strBogey[1].trim() + " " + strBogey[0].trim());
                    } else if (scoreAchieveSplited[i].contains(activity.getResources().getString(R.string.double_bogey))) {
                        tv_score_achieve_Dơuble.setVisibility(View.VISIBLE);
                        String[] strDuoble = scoreAchieveSplited[i].split("\\:");
                        tv_score_achieve_Dơuble.setText(strDuoble[1].trim() + " " + strDuoble[0].trim());
                    } else if (scoreAchieveSplited[i].contains(activity.getResources().getString(R.string.triple_bogey))) {
                        tv_score_achieve_Tripple.setVisibility(View.VISIBLE);
                        String[] strTriple = scoreAchieveSplited[i].split("\\:");
                        tv_score_achieve_Tripple.setText(strTriple[1].trim() + " " + strTriple[0].trim());
                    } else if (scoreAchieveSplited[i].contains(activity.getResources().getString(R.string.quad_bogey))) {
                        tv_score_achieve_Quadrubple.setVisibility(View.VISIBLE);
                        String[] strQuadruble = scoreAchieveSplited[i].split("\\:");
                        tv_score_achieve_Quadrubple.setText(strQuadruble[1].trim() + " " + strQuadruble[0].trim());
                    } else if (scoreAchieveSplited[i].contains(activity.getResources().getString(R.string.over))) {
                        tv_score_achieve_Other.setVisibility(View.VISIBLE);
                        String[] strOther = scoreAchieveSplited[i].split("\\:");
                        tv_score_achieve_Other.setText(strOther[1].trim() + " " + strOther[0].trim());
                    }
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
