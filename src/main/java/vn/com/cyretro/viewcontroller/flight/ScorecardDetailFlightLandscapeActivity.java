/*
 * Landscape screen that shows one flight's scorecard, meaning every golfer in the group, for a
 * journal entry passed in by intent. bindUI reads the Journal and JournalScoreCard extras, fills
 * the header and starts one of two background threads, chosen by journal type. Each thread fetches
 * a list of ScorecardDetailFlight and, on the UI thread, builds four CustomScorecardFlight panels
 * plus one golfer card per entry. Golfer taps and the gross/over toggle share lstDetailFlights,
 * lstSelectFlight and positionCache to keep the panels' focus and the card highlight in step.
 * Leaving sends back RESULT_CANCELED on close or back, or RESULT_OK with the journal extras on
 * comment.
 */
package vn.com.cyretro.viewcontroller.flight;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomScorecardFlight;
import vn.com.cyretro.control.CustomScorecardGolferFlight;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.ScorecardDetailFlight;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ScorecardDetailFlightLandscapeActivity extends BaseActivity {
    /**
     * Intent extra keys used both to read this screen's input in bindUI and to write the result
     * intent when the comment area is tapped.
     */
    public static final String KEY_JOURNAL = "KEY_JOURNAL";
    public static final String KEY_JOURNALSCORECARD = "KEY_JOURNALSCORECARD";
    public static final String KEY_FLIGHT = "KEY_FLIGHT";
    private Journal journal;
    private ProgressDialog progressDialog;
    @BindView(R.id.lnData)
    LinearLayout lnData;
    @BindView(R.id.tvCourseName)
    CustomTextView tvCourseName;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.tvPlayDate)
    TextView tvPlayDate;
    @BindView(R.id.ivclose)
    ImageView ivclose;
    @BindView(R.id.lnComment)
    LinearLayout lnComment;
    @BindView(R.id.radioGross)
    RadioButton radioGross;
    @BindView(R.id.rgGroup)
    RadioGroup rgGroup;
    @BindView(R.id.radioOver)
    RadioButton radioOver;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    /**
     * Written by whichever fetch thread runs and read afterwards on the UI thread by the panels,
     * golfer cards and the gross/over toggle; stays null until a fetch returns.
     */
    private List<ScorecardDetailFlight> lstDetailFlights;
    private JournalScoreCard journalScoreCard;
    /**
     * After a fetch this holds the last of the four panels created, so every later updateFocus and
     * bindDataGrossOver call goes to that one instance.
     */
    private CustomScorecardFlight customScorecardFlight;

    /**
     * Inflated golfer card roots in the same order as lstDetailFlights, so an index here is also
     * an index into that list.
     */
    private List<View> lstSelectFlight;
    /**
     * Created empty in bindUI and handed to every CustomScorecardFlight call; nothing in this
     * class adds to it.
     */
    private List<CustomScorecardGolferFlight> lstSelectGolferFlight;
    /**
     * Index of the selected golfer card, 0 until a card is tapped; ViewOverGross uses it to
     * restore focus and highlight after switching views.
     */
    private int positionCache;
    @BindView(R.id.lnContainerGolfer)
    LinearLayout lnContainerGolfer;
    @BindView(R.id.lnContainerflight)
    LinearLayout lnContainerflight;
    @BindView(R.id.lnHolebyHole)
    LinearLayout lnHolebyHole;
    @Override
    public int getLayout() {
        return R.layout.fragment_scoredetails_landscape_flight;
    }

    /**
     * Binds the views, applies the cached golfer's app language (0 when no golfer is cached) and
     * then sets the comment and radio labels, so those strings come from the chosen language.
     */
    @Override
    public void initView() {
        try {
            ButterKnife.bind(this);
            Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            int language = (golfer != null) ? golfer.getAppLanguage() : 0;
            GolfHCPCommon.changeLanguage(getApplicationContext(), language);
            tvComment.setText(getString(R.string.comment));
            radioGross.setText(getString(R.string.view_gross));
            radioOver.setText(getString(R.string.view_over));

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
    }

    /**
     * Applies the language again, resets both selection lists before any fetch thread can use
     * them, then reads the extras. If the scorecard extra is missing, no header is filled, no
     * dialog is shown and nothing is fetched.
     */
    @Override
    public void bindUI() {
        try {
            Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            int language = (golfer != null) ? golfer.getAppLanguage() : 0;
            GolfHCPCommon.changeLanguage(getApplicationContext(), language);
            lstSelectFlight = new ArrayList<>();
            lstSelectGolferFlight = new ArrayList<>();
            journal = (Journal) getIntent().getSerializableExtra(KEY_JOURNAL);
            journalScoreCard = (JournalScoreCard) getIntent().getSerializableExtra(KEY_JOURNALSCORECARD);
            if (journalScoreCard != null) {
                tvCourseName.setText(journalScoreCard.getCourseName());

                // The play date falls back to the journal's creation date when the scorecard has
                // no date at all or has one equal to the epoch.
                String playdate = "";
                if (journalScoreCard.getPlayDate() != null) {
                    playdate = GolfHCPCommon.convertDateToString(ScorecardDetailFlightLandscapeActivity.this, journalScoreCard.getPlayDate());
                    // An epoch play date means no real date was recorded; fall back to the journal's creation date
                    if (playdate.equals(new SimpleDateFormat(getString(R.string.date_format)).format(new Date(0)))) {
                        playdate = GolfHCPCommon.convertDateToString(ScorecardDetailFlightLandscapeActivity.this, journal.getCreatedDate());
                    }
                } else {
                    playdate = GolfHCPCommon.convertDateToString(ScorecardDetailFlightLandscapeActivity.this, journal.getCreatedDate());
                }
                tvPlayDate.setText(playdate);
                // A dialog is created only when none exists yet; the fetch threads dismiss it when
                // they finish.
                if (progressDialog == null)
                    progressDialog = GolfHCPCommon.showProgressDialog(this, getString(R.string.getting_data));
                // Caddie posts are looked up by the caddie scorecard ID held in the journal
                // content; every other type is looked up by scorecard or pending ID.
                if (journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.CADDIE_POST.getValue()) {
                    new GetFlightScoreCardByCaddie().start();
                } else {
                    new GetFlightScoreCardByScoreCardID().start();
                }

                // The comment area is disabled and dimmed to 0.6 alpha only for a VERIFYSTATUS
                // journal whose scorecard is Unverified, Violated or Rejected. A disabled view
                // delivers no click, so onClick never sees it; in every other case it is enabled
                // at full alpha.
                if (journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.VERIFYSTATUS.getValue() && ((journal.getJournalContentObject().getJournalScoreCard() != null && (journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.Unverified.getValue() || journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.Violated.getValue())) || (journal.getJournalContentObject().getJournalScoreCard() != null && journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.Rejected.getValue()))) {
                    lnComment.setEnabled(false);
                    lnComment.setAlpha(0.6F);
                } else {
                    lnComment.setEnabled(true);
                    lnComment.setAlpha(1);
                }
            }


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * The network call runs off the main thread, and all view changes are posted with
     * runOnUiThread. If the fetch itself throws, the no-data message is shown and the dialog is
     * dismissed.
     */
    private class GetFlightScoreCardByCaddie extends Thread {
        /**
         * The journal content is stored as JSON, so it is parsed with the ISO-8601 Gson to reach
         * the scoreCardCaddieID that the service call needs.
         */
        @Override
        public void run() {
            super.run();
            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                Gson gson = GolfHCPCommon.createGsonISO8601();
                JournalContent journalContent = gson.fromJson(journal.getJournalContent(), JournalContent.class);
                lstDetailFlights = hdcMobileService.getFlightScoreCardByCaddie(journal.getJournalID(), journalContent.getJournalScoreCard().getScoreCardCaddieID());
                runOnUiThread(() -> {
                    try {
                        if (lstDetailFlights != null && lstDetailFlights.size() > 0) {
                            tvNodata.setVisibility(View.GONE);
                            lnData.setVisibility(View.VISIBLE);
                            // Builds four panels with indexes 1 to 4, all fed the first entry's
                            // scorecard detail and the whole list. The field keeps only the last
                            // one.
                            for (int i = 1; i < 5; i++) {
                                customScorecardFlight = new CustomScorecardFlight(ScorecardDetailFlightLandscapeActivity.this);
                                customScorecardFlight.bindData(ScorecardDetailFlightLandscapeActivity.this, i, lstSelectGolferFlight, true,  lstDetailFlights.get(0).getScorecardDetail(), journalScoreCard, lstDetailFlights);
                                lnContainerflight.addView(customScorecardFlight);
                            }
                            // Golfer cards are added after the panels so customScorecardFlight is
                            // already set when the first card asks for focus.
                            bindingGolfer(lstDetailFlights);
                        } else {
                            tvNodata.setVisibility(View.VISIBLE);
                            lnData.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        tvNodata.setVisibility(View.VISIBLE);
                        lnData.setVisibility(View.GONE);
                        GolfHCPCommon.handleException(e);
                    } finally {
                        dismissDialog();
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                runOnUiThread(() -> {
                    tvNodata.setVisibility(View.VISIBLE);
                    lnData.setVisibility(View.GONE);
                    dismissDialog();
                });
            }
        }
    }

    /**
     * Clears the golfer row and adds one card per fetched entry with its list index; an empty list
     * leaves the row empty.
     */
    private void bindingGolfer(List<ScorecardDetailFlight> lstDetailFlights) {
        try {
            lnContainerGolfer.removeAllViews();
            for (int i = 0; i < lstDetailFlights.size(); i++) {
                addViewGolfer(lstDetailFlights.get(i), i);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * These fields are overwritten for each inflated card and point at the newest card's views, so
     * setDataGolferFlight has to run right after the lookups in addViewGolfer.
     */
    CircleImageView ivAvatar;
    TextView tvName, tvHDCGross, tvHDCGrossWhs, txtGross, tvTeeName;

    LinearLayout lnGolfer, lnTeeColor, lnStroke;

    /**
     * Inflates one golfer card, records it in lstSelectFlight, fills it from the entry and wires
     * its tap. A width of 0 with weight 1 makes all cards share the row equally, for example four
     * golfers get a quarter each.
     */
    private void addViewGolfer(ScorecardDetailFlight scorecardDetailFlight, int i) {
        try {
            LayoutInflater vi;
            vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.view_golfer_flight, null);
            lstSelectFlight.add(v);
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            v.setLayoutParams(layoutParam);
            ivAvatar = v.findViewById(R.id.ivAvatar);
            tvName = v.findViewById(R.id.tvName);
            tvHDCGross = v.findViewById(R.id.tvHDCGross);
            lnTeeColor = v.findViewById(R.id.lnTeeColor);
            lnStroke = v.findViewById(R.id.lnStroke);
            tvTeeName = v.findViewById(R.id.tvTeeName);
            lnGolfer = v.findViewById(R.id.lnGolfer);
            tvHDCGrossWhs = v.findViewById(R.id.tvHDCGrossWhs);
            txtGross = v.findViewById(R.id.txtGross);
            // Must follow the findViewById calls above because it writes through the shared view
            // fields.
            setDataGolferFlight(scorecardDetailFlight);

            // The first card starts focused and highlighted to match positionCache's default of 0;
            // the others get no background.
            if (i == 0) {
                if (customScorecardFlight != null)
                    customScorecardFlight.updateFocus(ScorecardDetailFlightLandscapeActivity.this, scorecardDetailFlight, 0, lstSelectGolferFlight);
                v.setBackgroundResource(R.drawable.selection_button_blue);
                v.setAlpha(1);
            } else {
                v.setBackgroundResource(0);
            }
            // The listener captures this card's own entry, and the position comes from where the
            // tapped view sits in lstSelectFlight; that position is cached for later gross/over
            // switches.
            lnGolfer.setOnClickListener(v1 -> {
                try {
                    int temp = lstSelectFlight.indexOf(v1);
                    positionCache = temp;
                    if (customScorecardFlight != null)
                        customScorecardFlight.updateFocus(ScorecardDetailFlightLandscapeActivity.this, scorecardDetailFlight, temp, lstSelectGolferFlight);
                    updatebackgroud(temp);

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            lnContainerGolfer.addView(v);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Dims every card to 0.6 and clears its background, then highlights the one at temp. An index
     * outside the list throws, and the exception is passed to handleException.
     */
    private void updatebackgroud(int temp) {
        try {
            for (View v : lstSelectFlight) {
                v.setAlpha(0.6F);
                v.setBackgroundResource(0);
            }
            lstSelectFlight.get(temp).setBackgroundResource(R.drawable.selection_button_blue);
            lstSelectFlight.get(temp).setAlpha(1);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Fills the current card with avatar, name, both handicap indexes, total gross and tee.
     * Color.parseColor throws on an unparsable tee color, which skips the display-mode step.
     */
    public void setDataGolferFlight(ScorecardDetailFlight scorecard) {
        try {

            GolfHCPCommon.loadAvatar(this, ivAvatar, scorecard.getAvatarURL(), scorecard.getGolferID(), 90);
            tvName.setText(scorecard.getFullname());
            // USGA handicap text; the WHS line below uses the second handicap index with its own
            // format string.
            tvHDCGross.setText(String.format(getString(R.string.hdc_gross_usga), GolfHCPCommon.convertDoubleToFloatString(scorecard.getHandicapIndex())));
            tvHDCGrossWhs.setText(String.format(getString(R.string.hdc_gross_whs), GolfHCPCommon.convertDoubleToFloatString(scorecard.getHandicapIndexV2())));
            txtGross.setText(String.format(getString(R.string.hdc_gross_number), String.valueOf(scorecard.getTotalGrossScore())));
            tvTeeName.setText(scorecard.getTeeName());
            lnTeeColor.setBackground(new ColorDrawable(Color.parseColor(scorecard.getTeeColor())));
            setDisplayScore(GolfHCPCommon.optionDisplayScore());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Chooses which handicap lines the current card shows: WHS only, USGA only, or both for All.
     * Any other value leaves the layout's defaults.
     */
    private void setDisplayScore(GolfHCPEnum.SelectScoreDisplay type) {
        switch (type) {
            case WHS:
                tvHDCGrossWhs.setVisibility(View.VISIBLE);
                tvHDCGross.setVisibility(View.GONE);
                break;
            case USGA:
                tvHDCGrossWhs.setVisibility(View.GONE);
                tvHDCGross.setVisibility(View.VISIBLE);
                break;
            case All:
                tvHDCGrossWhs.setVisibility(View.VISIBLE);
                tvHDCGross.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The radio pair is restyled by hand, with the selected side white on its own background and
     * the other yellow, and then the panels are rebound for that mode.
     */
    @OnClick({R.id.lnComment, R.id.ivclose, R.id.radioGross, R.id.radioOver})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.radioOver:
                    radioOver.setTextColor(ActivityCompat.getColor(this, R.color.white));
                    radioGross.setTextColor(ActivityCompat.getColor(this, R.color.yellow));
                    radioGross.setBackgroundResource(R.drawable.radio_button_center_yellow);
                    radioOver.setBackgroundResource(R.drawable.radio_button_right_yellow_v2);
                    // Over mode: panels are rebound with isGross false.
                    ViewOverGross(false);
                    break;
                case R.id.radioGross:
                    radioGross.setTextColor(ActivityCompat.getColor(this, R.color.white));
                    radioOver.setTextColor(ActivityCompat.getColor(this, R.color.yellow));
                    radioGross.setBackgroundResource(R.drawable.radio_button_left_yellow_v2);
                    radioOver.setBackgroundResource(R.drawable.radio_button_center_yellow);
                    ViewOverGross(true);

                    break;

                case R.id.ivclose:
                    // Portrait is requested before finishing so the calling screen comes back
                    // upright.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                case R.id.lnComment:
                    // Portrait is requested 500 ms later on a Handler while the result is set at
                    // once. The incoming intent is reused as the result with both objects and
                    // KEY_FLIGHT true added.
                    new Handler().postDelayed(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT), 500);
                    Intent intent = getIntent();
                    intent.putExtra(KEY_JOURNAL, journal);
                    intent.putExtra(KEY_JOURNALSCORECARD, journalScoreCard);
                    intent.putExtra(KEY_FLIGHT, true);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Calls bindDataGrossOver on the single stored panel once for each index 1 to 4, then restores
     * focus and highlight at positionCache while dimming the rest. Before any fetch the panel is
     * null and lstSelectFlight is empty, so nothing happens.
     */
    private void ViewOverGross(boolean isGross) {
        try {
            for (int i = 1; i < 5; i++) {

                if (customScorecardFlight != null)
                    customScorecardFlight.bindDataGrossOver(this, i, lstSelectGolferFlight, isGross, lstDetailFlights, journalScoreCard);
            }
            for (int j = 0; j < lstSelectFlight.size(); j++) {
                if (j == positionCache) {
                    if (customScorecardFlight != null)
                        customScorecardFlight.updateFocus(this, lstDetailFlights.get(positionCache), positionCache, lstSelectGolferFlight);
                    lstSelectFlight.get(positionCache).setBackgroundResource(R.drawable.selection_button_blue);
                    lstSelectFlight.get(positionCache).setAlpha(1);
                } else {
                    lstSelectFlight.get(j).setAlpha(0.6F);
                    lstSelectFlight.get(j).setBackgroundResource(0);
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same flow as the caddie fetch, but looked up by scorecard or pending ID. Its UI step
     * dismisses the dialog in its finally block.
     */
    private class GetFlightScoreCardByScoreCardID extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                // Use the saved scorecard ID when present (type 1), otherwise the pending ID (type 2)
                int id = (journal.getScoreCardID() > 0) ? journal.getScoreCardID() : ((journalScoreCard.getPendingID() > 0) ? journalScoreCard.getPendingID() : 0);
                // For example, scoreCardID 0 and pendingID 57 give id 57 with type 2. Both at 0
                // give id 0 with type 2, and scoreCardID 12 gives id 12 with type 1.
                int type = (journal.getScoreCardID() > 0) ? 1 : 2;
                lstDetailFlights = hdcMobileService.getFlightScoreCardByScoreCardID(journal.getJournalID(), id, type);
                runOnUiThread(() -> {
                    try {
                        if (lstDetailFlights != null && lstDetailFlights.size() > 0) {
                            tvNodata.setVisibility(View.GONE);
                            lnData.setVisibility(View.VISIBLE);
                            for (int i = 1; i < 5; i++) {
                                customScorecardFlight = new CustomScorecardFlight(ScorecardDetailFlightLandscapeActivity.this);
                                customScorecardFlight.bindData(ScorecardDetailFlightLandscapeActivity.this, i, lstSelectGolferFlight, true, lstDetailFlights.get(0).getScorecardDetail(), journalScoreCard, lstDetailFlights);
                                lnContainerflight.addView(customScorecardFlight);
                            }
                            bindingGolfer(lstDetailFlights);
                        } else {
                            tvNodata.setVisibility(View.VISIBLE);
                            lnData.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        tvNodata.setVisibility(View.VISIBLE);
                        lnData.setVisibility(View.GONE);
                        GolfHCPCommon.handleException(e);
                    } finally {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }

                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Dismisses any open progress dialog before the activity is torn down, so its window does not
     * outlive the activity.
     */
    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Back behaves like the close icon: portrait is requested and RESULT_CANCELED is set before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setResult(RESULT_CANCELED);
        finish();
        super.onBackPressed();
    }

}
