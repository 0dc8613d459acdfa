/*
 * Turns a flat list of scorecard detail items into RecyclerView rows, choosing one of four layouts
 * per item from the item's own feed type. Data enters only through add(), which replaces the
 * adapter's list and triggers a full rebind. onCreateViewHolder inflates a layout by view type,
 * and onBindViewHolder fills each holder after checking its class. The header row shows the
 * golfer, handicap indices and cup icons, styled by an app-wide score-display option and the
 * item's fromView; scorecard rows show per-round scores; help rows build icon-prefixed texts or
 * forward a tap to the registered listener. The fromView and isUsga fields are fixed at
 * construction and pick which score variant and which help layout are used.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.control.TextViewWithImages;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.scorecarddetailitem.BaseScorecardDetailItem;
import vn.com.cyretro.viewcontroller.golf.scorecarddetailitem.HeaderScorecardDetailItem;
import vn.com.cyretro.viewcontroller.golf.scorecarddetailitem.ScoreCardDetailDetailItem;

public class ListScoreCardDetailAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes. getItemViewType returns each item's getFeedItemType(), so item types must
     * use these same values for onCreateViewHolder to find a layout.
     */
    public static final int HEADER = 0;
    public static final int SCORECARD = 1;
    public static final int NAME_ROW = 2;
    public static final int Q_AND_A = 3;
    /**
     * Owned by the adapter: every constructor installs a fresh empty ArrayList, and add() copies
     * callers' items into it, so later edits to a caller's list do not reach the rows.
     */
    private List<BaseScorecardDetailItem> listScoreCard;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Set only by the constructor that takes an int, otherwise 0. A value of 2 makes scorecard
     * rows show the non-V2 differential and adjusted gross; any other value, including the
     * default, shows the V2 figures.
     */
    private int fromView;
    /**
     * Set only by the constructor that takes a boolean, otherwise false. It decides whether
     * Q_AND_A rows use the USGA help layout or the WHS one.
     */
    private boolean isUsga;
    /**
     * May stay null; the WHS help row checks for null before calling it.
     */
    private OnClickCaculatorWhsListener listener;

    /**
     * Can be called before or after binding, because the click lambda reads this field at tap
     * time, not at bind time.
     */
    public void setListener(OnClickCaculatorWhsListener listener) {
        this.listener = listener;
    }

    /**
     * The list argument is not kept; the adapter starts with no rows until add() is called.
     * fromView stays 0 and isUsga false, so rows use V2 scores and the WHS help layout.
     */
    public ListScoreCardDetailAdapterV2(List<BaseScorecardDetailItem> listScoreCard, Activity activity) {
        this.listScoreCard = listScoreCard;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.listScoreCard = new ArrayList<>();
    }

    /**
     * Starts the same way as the two-argument constructor, plus the fromView that scorecard rows
     * consult when choosing which differential and adjusted score to show.
     */
    public ListScoreCardDetailAdapterV2(List<BaseScorecardDetailItem> listScoreCard, Activity activity, int fromView) {
        this.listScoreCard = listScoreCard;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.listScoreCard = new ArrayList<>();
        this.fromView = fromView;
    }

    /**
     * Starts the same way as the two-argument constructor, plus the flag that picks the USGA help
     * layout for Q_AND_A rows.
     */
    public ListScoreCardDetailAdapterV2(List<BaseScorecardDetailItem> listScoreCard, Activity activity, boolean isUsga) {
        this.listScoreCard = listScoreCard;
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.listScoreCard = new ArrayList<>();
        this.isUsga = isUsga;
    }

    /**
     * Maps each view-type code to its layout and holder class. For Q_AND_A the layout depends on
     * isUsga rather than on the item. A code outside 0 to 3 reaches the default branch, and the
     * method returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case HEADER: {
                holder = new ScoreCardHeaderViewHolder(inflater.inflate(R.layout.item_header_scorecard_detail, parent, false));
                break;
            }
            case SCORECARD: {
                holder = new ScoreCardViewHolder(inflater.inflate(R.layout.item_list_score_card_detail, parent, false));

                break;
            }
            case NAME_ROW: {
                holder = new NameRowViewHolder(inflater.inflate(R.layout.item_name_row_scorecard_detail, parent, false));
                break;
            }
            case Q_AND_A: {
                if (isUsga) {
                    holder = new HelpViewHolder(inflater.inflate(R.layout.item_help_scorecard_detail, parent, false));
                } else {
                    holder = new HelpWhsViewHolder(inflater.inflate(R.layout.item_help_scorecard_detail_whs, parent, false));
                }
                break;
            }
            default:
                break;

        }
        return holder;
    }

    /**
     * Dispatches on the holder's class, which onCreateViewHolder fixed from the item's view type.
     * It then casts the item at the same position to the matching item class, so the two must
     * agree or the cast throws.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ScoreCardHeaderViewHolder) {
            try {
                ScoreCardHeaderViewHolder holderCourse = (ScoreCardHeaderViewHolder) holder;
                HeaderScorecardDetailItem scoreCardHeader;
                // Everything in this branch runs inside one try. An exception partway through
                // leaves the header partly bound and is handed to GolfHCPCommon.handleException
                // instead of propagating.
                scoreCardHeader = (HeaderScorecardDetailItem) listScoreCard.get(position);

                GolfHCPCommon.loadAvatar(activity, holderCourse.ivAvatar, scoreCardHeader.getAvatarURL(), scoreCardHeader.getGolferID(),
                        activity.getResources().getDimension(R.dimen.width_image_avatar_normal));

                holderCourse.tvGolferName.setText(scoreCardHeader.getFullName());

                holderCourse.tvHandicapIndex.setText(
                        GolfHCPCommon.convertDoubleToFloatString(scoreCardHeader.getHandicapIndexV2()));

                holderCourse.tvIndexUsga.setText(
                        GolfHCPCommon.convertDoubleToFloatString(scoreCardHeader.getHandicapIndex()));

                // A null played date hides the whole date row. The text is still set below from
                // the same value, so the row's content is refreshed either way.
                if (scoreCardHeader.getPlayedDate() != null) {
                    holderCourse.lnPlayDate.setVisibility(View.VISIBLE);
                } else {
                    holderCourse.lnPlayDate.setVisibility(View.GONE);
                }

                holderCourse.tvPlayDate.setText(GolfHCPDateHelper.getFormattedDate(scoreCardHeader.getPlayedDate(),
                        activity.getString(R.string.date_format)));

                // All three icons are hidden first, so a value outside 0 to 3 shows no cups and a
                // recycled header never keeps icons from an earlier bind. For value 2, cups one
                // and two are shown and cup three stays hidden.
                holderCourse.ivTypeCup1.setVisibility(View.GONE);
                holderCourse.ivTypeCup2.setVisibility(View.GONE);
                holderCourse.ivTypeCup3.setVisibility(View.GONE);
                if (scoreCardHeader.getTypeOfContribution() == 0) {
                    holderCourse.ivTypeCup1.setVisibility(View.GONE);
                    holderCourse.ivTypeCup2.setVisibility(View.GONE);
                    holderCourse.ivTypeCup3.setVisibility(View.GONE);
                } else if (scoreCardHeader.getTypeOfContribution() == 1) {
                    holderCourse.ivTypeCup1.setVisibility(View.VISIBLE);
                    holderCourse.ivTypeCup2.setVisibility(View.GONE);
                    holderCourse.ivTypeCup3.setVisibility(View.GONE);
                } else if (scoreCardHeader.getTypeOfContribution() == 2) {
                    holderCourse.ivTypeCup1.setVisibility(View.VISIBLE);
                    holderCourse.ivTypeCup2.setVisibility(View.VISIBLE);
                    holderCourse.ivTypeCup3.setVisibility(View.GONE);
                } else if (scoreCardHeader.getTypeOfContribution() == 3) {
                    holderCourse.ivTypeCup1.setVisibility(View.VISIBLE);
                    holderCourse.ivTypeCup2.setVisibility(View.VISIBLE);
                    holderCourse.ivTypeCup3.setVisibility(View.VISIBLE);
                }

                // Types 1, 2 and 3 give tvHandicapIndex a green, brown or red border with white
                // text. Any other value only sets dark gray text and leaves the background as it
                // was.
                if (scoreCardHeader.getTypeOfHandicap() == 1) {
                    holderCourse.tvHandicapIndex.setBackgroundResource(R.drawable.border_green);
                    holderCourse.tvHandicapIndex.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (scoreCardHeader.getTypeOfHandicap() == 2) {
                    holderCourse.tvHandicapIndex.setBackgroundResource(R.drawable.border_brown);
                    holderCourse.tvHandicapIndex.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (scoreCardHeader.getTypeOfHandicap() == 3) {
                    holderCourse.tvHandicapIndex.setBackgroundResource(R.drawable.border_red);
                    holderCourse.tvHandicapIndex.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    holderCourse.tvHandicapIndex.setTextColor(activity.getResources().getColor(R.color.dark_gray_text));
                }
                // Runs after the styling above, so it resets panel visibility from the app-wide
                // display option. In USGA mode it also styles tvIndexUsga with the same colour
                // rules.
                setDisplayScore(GolfHCPCommon.optionDisplayScore(), holderCourse, scoreCardHeader.getTypeOfHandicap());
                // Applied last, so the header item's own fromView wins over the display option: 1
                // shows only the WHS panel, 2 only the USGA panel, and any other value keeps what
                // setDisplayScore chose.
                if (scoreCardHeader.getFromView() == 1) {
                    holderCourse.lnHDCWhs.setVisibility(View.VISIBLE);
                    holderCourse.lnHDCUSGA.setVisibility(View.GONE);
                } else if (scoreCardHeader.getFromView() == 2) {
                    holderCourse.lnHDCWhs.setVisibility(View.GONE);
                    holderCourse.lnHDCUSGA.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        } else if (holder instanceof ScoreCardViewHolder) {
            ScoreCardViewHolder holderList;

            holderList = (ScoreCardViewHolder) holder;
            // There is no try here, unlike the header branch, so exceptions from this branch reach
            // RecyclerView.
            ScoreCardDetailDetailItem result = (ScoreCardDetailDetailItem) listScoreCard.get(position);
            String courseName = result.getCourseNameEN();
            // Shows the position shifted down by one, so the item at adapter position 3 is
            // labelled 2.
            holderList.tvPosition.setText(String.valueOf(position - 1));
            holderList.tvCourseName.setText(courseName);
            // The comparison is exact and case-sensitive. Only "#FFFFFF" gets the white tee
            // drawable; "#ffffff" or any other string goes to Color.parseColor, which accepts
            // forms like #RRGGBB and #AARRGGBB and throws IllegalArgumentException on text it
            // cannot parse.
            if (result.getTeeColor().equals("#FFFFFF")) {
                holderList.ivTeeColor.setImageResource(R.drawable.bg_tee_white_scorecard_detail);
            } else {
                holderList.ivTeeColor.setImageDrawable(new ColorDrawable(Color.parseColor(result.getTeeColor())));
            }
            holderList.tvGross.setText(String.valueOf(result.getTotalGrossScore()));
            // This reads the adapter's fromView field, not the item's getFromView that the header
            // uses.
            if (fromView == 2) {
                holderList.tvDiff.setText(String.valueOf(result.getHandicapDifferential()));
                holderList.tvAdjustScore.setText(String.valueOf(result.getTotalAdjustedGrossScore()));
            } else {
                holderList.tvDiff.setText(String.valueOf(result.getHandicapDifferentialV2()));
                holderList.tvAdjustScore.setText(String.valueOf(result.getTotalAdjustedGrossScoreV2()));
            }
            // Course rating is printed as a double and slope is truncated to int, so 72.1 and
            // 113.7 give "72.1/113".
            holderList.tvCourseAndSlopeRating.setText(String.valueOf(result.getCourseRating()) + "/"
                    + String.valueOf((int) result.getSlopeRating()));
            // Uses the same date_format pattern as the header's played date.
            holderList.tvPlayedDate.setText(GolfHCPDateHelper.getFormattedDate(result.getPlayedDate(),
                    activity.getString(R.string.date_format)));

        } else if (holder instanceof HelpViewHolder) {
            HelpViewHolder holderList;

            holderList = (HelpViewHolder) holder;
            // Each answer text gets the send icon through an ImageSpan; two spaces are appended to
            // the string before the span is set.
            String text = activity.getString(R.string.help_send);
            SpannableString ss = new SpannableString(text + "  ");
            Drawable dr = activity.getResources().getDrawable(R.drawable.ic_help_send);
            // ImageSpan draws the drawable at its bounds, so the intrinsic size must be set or the
            // icon takes no space.
            dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
            // The span runs from index 0 to 2 exclusive, so the icon is drawn in place of the
            // string's first two characters.
            ss.setSpan(new ImageSpan(dr, ImageSpan.ALIGN_BASELINE), 0, 1 + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            holderList.tvAnswer.setText(ss);

            String text2 = activity.getString(R.string.help_send_2);
            SpannableString ss2 = new SpannableString(text2 + "  ");
            Drawable dr2 = activity.getResources().getDrawable(R.drawable.ic_help_send);
            dr2.setBounds(0, 0, dr2.getIntrinsicWidth(), dr2.getIntrinsicHeight());
            ss2.setSpan(new ImageSpan(dr2, ImageSpan.ALIGN_BASELINE), 0, 1 + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            holderList.tvAnswer2.setText(ss2);

            String text3 = activity.getString(R.string.help_send_3);
            SpannableString ss3 = new SpannableString(text3 + "  ");
            Drawable dr3 = activity.getResources().getDrawable(R.drawable.ic_help_send);
            dr3.setBounds(0, 0, dr3.getIntrinsicWidth(), dr3.getIntrinsicHeight());
            ss3.setSpan(new ImageSpan(dr3, ImageSpan.ALIGN_BASELINE), 0, 1 + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            holderList.tvAnswer3.setText(ss3);

            String text4 = activity.getString(R.string.help_score);
            // Question texts get four leading spaces. The span set below covers indices 0 to 3, so
            // the question icon replaces exactly that padding and the text follows it.
            SpannableString ss4 = new SpannableString("    " + text4);
            Drawable dr4 = activity.getResources().getDrawable(R.drawable.ic_question);
            dr4.setBounds(0, 0, dr4.getIntrinsicWidth(), dr4.getIntrinsicHeight());
            ss4.setSpan(new ImageSpan(dr4, ImageSpan.ALIGN_BASELINE), 0, 3 + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            holderList.tvHelp1.setText(ss4);

            String text5 = activity.getString(R.string.help_score_2);
            SpannableString ss5 = new SpannableString("    " + text5);
            Drawable dr5 = activity.getResources().getDrawable(R.drawable.ic_question);
            dr5.setBounds(0, 0, dr5.getIntrinsicWidth(), dr5.getIntrinsicHeight());
            ss5.setSpan(new ImageSpan(dr5, ImageSpan.ALIGN_BASELINE), 0, 3 + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            holderList.tvHelp2.setText(ss5);

            String text6 = activity.getString(R.string.help_score_3);
            SpannableString ss6 = new SpannableString("    " + text6);
            Drawable dr6 = activity.getResources().getDrawable(R.drawable.ic_question);
            dr6.setBounds(0, 0, dr6.getIntrinsicWidth(), dr6.getIntrinsicHeight());
            ss6.setSpan(new ImageSpan(dr6, ImageSpan.ALIGN_BASELINE), 0, 3 + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            holderList.tvHelp3.setText(ss6);

        } else if (holder instanceof HelpWhsViewHolder) {
            HelpWhsViewHolder helpWhsViewHolder = (HelpWhsViewHolder) holder;

            // A new click handler is set on every bind, replacing the previous one on a recycled
            // row.
            helpWhsViewHolder.lnCheckHandicap.setOnClickListener(view -> {
                try {
                    // With no listener set, a tap does nothing. Any exception thrown by the
                    // callback is caught and passed to handleException.
                    if (listener != null) {
                        listener.onClickCaculatorWhs();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        }
    }

    /**
     * Chooses which handicap panels the header shows from the display option. It also colours one
     * index text by typeOfHandicap: 1 green, 2 brown and 3 red, each with white text; any other
     * value sets dark gray text only.
     */
    private void setDisplayScore(GolfHCPEnum.SelectScoreDisplay option, ScoreCardHeaderViewHolder holderCourse, int typeOfHandicap) {
        switch (option) {
            // WHS shows only the WHS panel and styles tvHandicapIndex, repeating the styling
            // onBindViewHolder has already applied.
            case WHS: {
                holderCourse.lnHDCWhs.setVisibility(View.VISIBLE);
                holderCourse.lnHDCUSGA.setVisibility(View.GONE);
                if (typeOfHandicap == 1) {
                    holderCourse.tvHandicapIndex.setBackgroundResource(R.drawable.border_green);
                    holderCourse.tvHandicapIndex.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (typeOfHandicap == 2) {
                    holderCourse.tvHandicapIndex.setBackgroundResource(R.drawable.border_brown);
                    holderCourse.tvHandicapIndex.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (typeOfHandicap == 3) {
                    holderCourse.tvHandicapIndex.setBackgroundResource(R.drawable.border_red);
                    holderCourse.tvHandicapIndex.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    holderCourse.tvHandicapIndex.setTextColor(activity.getResources().getColor(R.color.dark_gray_text));
                }
            }
            break;

            // USGA shows only the USGA panel and styles tvIndexUsga; this is the only branch that
            // touches that view.
            case USGA: {
                holderCourse.lnHDCWhs.setVisibility(View.GONE);
                holderCourse.lnHDCUSGA.setVisibility(View.VISIBLE);
                if (typeOfHandicap == 1) {
                    holderCourse.tvIndexUsga.setBackgroundResource(R.drawable.border_green);
                    holderCourse.tvIndexUsga.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (typeOfHandicap == 2) {
                    holderCourse.tvIndexUsga.setBackgroundResource(R.drawable.border_brown);
                    holderCourse.tvIndexUsga.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (typeOfHandicap == 3) {
                    holderCourse.tvIndexUsga.setBackgroundResource(R.drawable.border_red);
                    holderCourse.tvIndexUsga.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    holderCourse.tvIndexUsga.setTextColor(activity.getResources().getColor(R.color.dark_gray_text));
                }
            }
            break;

            // All shows both panels, but only tvHandicapIndex is coloured; tvIndexUsga keeps
            // whatever style it had.
            case All: {
                holderCourse.lnHDCWhs.setVisibility(View.VISIBLE);
                holderCourse.lnHDCUSGA.setVisibility(View.VISIBLE);
                if (typeOfHandicap == 1) {
                    holderCourse.tvHandicapIndex.setBackgroundResource(R.drawable.border_green);
                    holderCourse.tvHandicapIndex.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (typeOfHandicap == 2) {
                    holderCourse.tvHandicapIndex.setBackgroundResource(R.drawable.border_brown);
                    holderCourse.tvHandicapIndex.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (typeOfHandicap == 3) {
                    holderCourse.tvHandicapIndex.setBackgroundResource(R.drawable.border_red);
                    holderCourse.tvHandicapIndex.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    holderCourse.tvHandicapIndex.setTextColor(activity.getResources().getColor(R.color.dark_gray_text));
                }
            }
            break;
        }
    }

    /**
     * The row layout comes from the item itself, so one list can mix headers, name rows,
     * scorecards and help rows in any order.
     */
    @Override
    public int getItemViewType(int position) {
        return listScoreCard.get(position).getFeedItemType();
    }

    /**
     * Replaces rather than appends: the current rows are cleared, the given items are copied in,
     * and every row is rebound through notifyDataSetChanged.
     */
    public void add(List<BaseScorecardDetailItem> scricards) {
        listScoreCard.clear();
        listScoreCard.addAll(scricards);
        notifyDataSetChanged();
    }

    /**
     * Counts the adapter's own list, which is 0 before add() has been called.
     */
    @Override
    public int getItemCount() {
        return listScoreCard != null ? listScoreCard.size() : 0;
    }

    /**
     * @Description: ViewHolder cho header
     */
    private class ScoreCardHeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        ImageView ivTypeCup1;
        ImageView ivTypeCup2;
        ImageView ivTypeCup3;
        TextView tvGolferName;
        TextView tvHandicap;
        TextView tvHandicapIndex;
        TextView tvPlayDate;
        LinearLayout lnPlayDate;
        LinearLayout lnHDCWhs;
        LinearLayout lnHDCUSGA;
        TextView tvIndexUsga;

        /**
         * Looks up each header view once so that binds reuse the references instead of searching
         * the layout again.
         */
        private ScoreCardHeaderViewHolder(View r) {
            super(r);
            ivAvatar = r.findViewById(R.id.ivAvatar);
            ivTypeCup1 = r.findViewById(R.id.imgTypeCup1);
            ivTypeCup2 = r.findViewById(R.id.imgTypeCup2);
            ivTypeCup3 = r.findViewById(R.id.imgTypeCup3);
            tvGolferName = r.findViewById(R.id.tvGolferName);
            tvHandicap = r.findViewById(R.id.tvHandicap);
            tvHandicapIndex = r.findViewById(R.id.tvHandicapIndex);
            tvPlayDate = r.findViewById(R.id.tvPlayDate);
            lnPlayDate = r.findViewById(R.id.lnPlayDate);
            lnHDCWhs = r.findViewById(R.id.lnHDCWhs);
            lnHDCUSGA = r.findViewById(R.id.lnHDCUSGA);
            tvIndexUsga = r.findViewById(R.id.tvIndexUsga);
        }
    }

    /**
     * @Description: ViewHlder cho item khong phai la header
     */
    private class ScoreCardViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPosition;
        private TextView tvPlayedDate;
        private TextView tvCourseName;
        private TextView tvCourseAndSlopeRating;
        private ImageView ivTeeColor;
        private TextView tvGross;
        private TextView tvAdjustScore;
        private TextView tvDiff;

        /**
         * Caches the scorecard row's views for onBindViewHolder, which sets all eight on every
         * bind.
         */
        private ScoreCardViewHolder(View itemView) {
            super(itemView);
            tvPosition = itemView.findViewById(R.id.tvPosition);
            tvPlayedDate = itemView.findViewById(R.id.tvPlayedDate);
            tvCourseName = itemView.findViewById(R.id.tvCourseName);
            tvCourseAndSlopeRating = itemView.findViewById(R.id.tvCourseAndSlopeRating);
            ivTeeColor = itemView.findViewById(R.id.ivTeeColor);
            tvGross = itemView.findViewById(R.id.tvGross);
            tvAdjustScore = itemView.findViewById(R.id.tvAdjustScore);
            tvDiff = itemView.findViewById(R.id.tvDiff);

        }
    }

    /**
     * Name rows get no binding; their inflated layout is shown as is.
     */
    private class NameRowViewHolder extends RecyclerView.ViewHolder {

        private NameRowViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the three question texts and three answer texts that onBindViewHolder fills with icon
     * spans built from plain SpannableStrings.
     */
    private class HelpViewHolder extends RecyclerView.ViewHolder {
        private TextViewWithImages tvHelp1;
        private TextViewWithImages tvAnswer;
        private TextViewWithImages tvHelp2;
        private TextViewWithImages tvAnswer2;
        private TextViewWithImages tvHelp3;
        private TextViewWithImages tvAnswer3;

        private HelpViewHolder(View itemView) {
            super(itemView);
            tvHelp1 = itemView.findViewById(R.id.tvHelp1);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            tvHelp2 = itemView.findViewById(R.id.tvHelp2);
            tvAnswer2 = itemView.findViewById(R.id.tvAnswer2);
            tvHelp3 = itemView.findViewById(R.id.tvHelp3);
            tvAnswer3 = itemView.findViewById(R.id.tvAnswer3);
        }
    }

    /**
     * Only the check-handicap area is cached; its click handler is attached on each bind.
     */
    private class HelpWhsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lnCheckHandicap;

        public HelpWhsViewHolder(View view) {
            super(view);
            lnCheckHandicap = view.findViewById(R.id.lnCheckHandicap);
        }
    }

    /**
     * Callback for a tap on the WHS help row's check-handicap area. The adapter does nothing with
     * the tap except call this and catch any exception it throws.
     */
    public interface OnClickCaculatorWhsListener {
        void onClickCaculatorWhs();
    }
}
