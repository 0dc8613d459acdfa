/*
 * A row that inflates a scorecard summary layout and fills its title with HTML text built from the
 * total gross score, the course name, the location and a date. displayJournalScoreCard takes the
 * journal's creation date when a journal is given. Otherwise it takes the played date of a
 * ScoreCard passed as the first extra argument, or else the current date. The detail button is
 * exposed through getScoreDetailBtn for callers to handle.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.util.GolfHCPCommon;

public class ItemJournalScoreCard extends LinearLayout {
    private TextView tvScoreTitle;
    private ImageView mScoreDetailBtn;
    private Context context;

    public ItemJournalScoreCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater)context.getSystemService(infService);
        // Attaching to this view lets viewGettingStarted find the title and button among the
        // inflated children.
        li.inflate(R.layout.item_journal_scorecard, this, true);

        viewGettingStarted();
    }

    private void viewGettingStarted() {
        try {
            tvScoreTitle = (TextView) findViewById(R.id.text_score_title);
            mScoreDetailBtn = (ImageView) findViewById(R.id.score_detail_btn);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * hiển thị dữ liệu cho 1 score card trong journal
     *
     * @param objJournalScoreCard
     */
    public void displayJournalScoreCard(JournalScoreCard objJournalScoreCard, boolean isMyJournal, boolean isPublicJournal, Journal objJournal, Object... objects) {
        // A null scorecard leaves the title as it was. Any failure inside, such as a first extra
        // argument that is not a ScoreCard, goes to the common handler with the title unchanged.
        if (objJournalScoreCard != null) {
            try {
                String placeName = "";
                String timeDisplay = "";
                String rounDetail = "";
                if (objJournal != null) {
                    // The location suffix is added only when both city and country are non-empty,
                    // giving course name plus ", city, country".
                    if (!TextUtils.isEmpty(objJournal.getCity()) && !TextUtils.isEmpty(objJournal.getCountryName())) {
                        placeName = ", " + objJournal.getCity() + ", " + objJournal.getCountryName();
                    }
                    timeDisplay = GolfHCPCommon.convertDateToString(context, objJournal.getCreatedDate());
                } else {
                    if (objects != null && objects.length > 0) {
                        ScoreCard score = (ScoreCard) objects[0];
                        timeDisplay = GolfHCPCommon.convertDateToString(context, score.getPlayedDate());
                    } else {
                        timeDisplay = GolfHCPCommon.convertDateToString(context, new Date());
                    }
                }
                if (!GolfHCPCommon.isNullOrEmpty(objJournalScoreCard.getCourseName())) {
                    // Course name and location are HTML-escaped because the result is parsed by
                    // Html.fromHtml; the format takes gross score, location and date in that
                    // order.
                    rounDetail = String.format(getResources().getString(R.string.shot_at), objJournalScoreCard.getTotalGrossScore(), TextUtils.htmlEncode(objJournalScoreCard.getCourseName() + placeName), timeDisplay);
                } else {
                    // Without a course name, the other format takes only the gross score and the
                    // date.
                    rounDetail = String.format(getContext().getString(R.string.date_v2),
                            objJournalScoreCard.getTotalGrossScore(),
                            timeDisplay);
                }


                tvScoreTitle.setText(Html.fromHtml(rounDetail));
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * getter for mScoreDetailBtn
     *
     * @return
     */
    public ImageView getScoreDetailBtn() {
        return mScoreDetailBtn;
    }
}
