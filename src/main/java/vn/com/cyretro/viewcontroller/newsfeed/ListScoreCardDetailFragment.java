/*
 * Shows one golfer's handicap detail: a header with avatar, name, handicap index, play date, cup
 * icons and a coloured index badge, above a list of the scorecards marked as calculated.
 * newInstance stores the journal and golfer ids in the arguments, onCreate reads them back, and
 * fragmentGettingStarted binds the views, builds the title bar and list, then starts the first
 * load 200 ms later. loadData runs GetListScoreCardAsync, which fetches off the main thread and,
 * in onPostExecute, fills the header and adapter and then reveals the help panel. Three help
 * answers toggle between one line and full text on tap, each tracked by its own boolean flag.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.AbstractListAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.TextViewWithImages;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.HandicapDetailObject;
import vn.com.cyretro.model.ScoreCardViewHCPDetail;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class ListScoreCardDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance and onCreate; the landscape screen is given the same two
     * ids through its own newInstance.
     */
    public static final String KEY_JOURNALID = "KEY_JOURNALID";
    public static final String KEY_GOLFID = "KEY_GOLFID";
    private ImageView ivAvatar, ivTypeCup1, ivTypeCup2, ivTypeCup3;
    /**
     * Created in fragmentGettingStarted and refilled by GetListScoreCardAsync; the landscape
     * button checks its item count before opening the rotated view.
     */
    private ListScorecardDetailAdapterr detailAdapterr;
    private List<ScoreCardViewHCPDetail> detailList;
    private TextView tvHandicapIndex, tvPlayDate, tvHandicap, tvGolferName;
    private MISAGolfRecyclerView rvScoreCard, rvScoreCardLandscape;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Defaults to 0 when the argument is missing, and loadData does nothing unless this is greater
     * than 0.
     */
    private long journalID;
    private String golferID;
    private TextViewWithImages tvAnswer, tvAnswer2, tvAnswer3, tvHelp1, tvHelp2, tvHelp3;
    /**
     * Each flag is true while its answer is expanded; all three start collapsed, matching the
     * one-line state the layout begins with.
     */
    private boolean isFirstAnswer = false;
    private boolean isFirstAnswer2 = false;
    private boolean isFirstAnswer3 = false;
    /**
     * Help panel kept hidden until a load returns a non-null result.
     */
    private RelativeLayout RnHelp;

    /**
     * Putting the ids in the arguments Bundle, rather than in fields, lets Android restore them
     * when it recreates the fragment, and onCreate reads them from there.
     */
    public static ListScoreCardDetailFragment newInstance(long pJournalID, String pGolferID) {

        ListScoreCardDetailFragment fragment = new ListScoreCardDetailFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_JOURNALID, pJournalID);
        args.putString(KEY_GOLFID, pGolferID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getLong returns 0 for a missing key; if there are no arguments at all, the exception
            // is logged and both ids keep their defaults of 0 and null.
            journalID = getArguments().getLong(KEY_JOURNALID);
            golferID = getArguments().getString(KEY_GOLFID);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void fragmentGettingStarted(View pView) {
        try {
            //binding layout
            ivAvatar = pView.findViewById(R.id.ivAvatar);
            ivTypeCup1 = pView.findViewById(R.id.imgTypeCup1);
            ivTypeCup2 = pView.findViewById(R.id.imgTypeCup2);
            ivTypeCup3 = pView.findViewById(R.id.imgTypeCup3);
            tvGolferName = pView.findViewById(R.id.tvGolferName);
            tvHandicapIndex = pView.findViewById(R.id.tvHandicapIndex);
            tvPlayDate = pView.findViewById(R.id.tvPlayDate);
            rvScoreCard = pView.findViewById(R.id.rvScoreCard);
            swipeRefresh = pView.findViewById(R.id.swipeRefresh);
            tvHandicap = (TextView) pView.findViewById(R.id.tvHandicap);

            RnHelp = pView.findViewById(R.id.RnHelp);
            // Shown again only at the end of a successful onPostExecute, so the help text never
            // appears over an empty screen.
            RnHelp.setVisibility(View.GONE);
            tvAnswer = (TextViewWithImages) pView.findViewById(R.id.tvAnswer);
            tvAnswer2 = (TextViewWithImages) pView.findViewById(R.id.tvAnswer2);
            tvAnswer3 = (TextViewWithImages) pView.findViewById(R.id.tvAnswer3);
            tvHelp1 = (TextViewWithImages) pView.findViewById(R.id.tvHelp1);
            tvHelp2 = (TextViewWithImages) pView.findViewById(R.id.tvHelp2);
            tvHelp3 = (TextViewWithImages) pView.findViewById(R.id.tvHelp3);

            // The help strings contain HTML markup, so they are rendered through Html.fromHtml
            // instead of being set as plain text.
            tvAnswer.setText(Html.fromHtml(getString(R.string.help_send)));
            tvAnswer2.setText(Html.fromHtml(getString(R.string.help_send_2)));
            tvAnswer3.setText(Html.fromHtml(getString(R.string.help_send_3)));
            tvHelp1.setText(Html.fromHtml(getString(R.string.help_score)));
            tvHelp2.setText(Html.fromHtml(getString(R.string.help_score_2)));
            tvHelp3.setText(Html.fromHtml(getString(R.string.help_score_3)));


            // All three answers share this fragment's onClick, which tells them apart by view id.
            tvAnswer.setOnClickListener(this);
            tvAnswer2.setOnClickListener(this);
            tvAnswer3.setOnClickListener(this);

            //title
            titleBar.showBackButton(backButtonOnClickListener);
            titleBar.setText(getActivity().getString(R.string.list_scorecard_title));
            TitleButton btnLandscape = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            btnLandscape.ivImage.setImageResource(R.drawable.ic_rotate_score);
            // Sizes the rotate icon to 30 x 32 dp, converted to pixels for the current screen
            // density.
            btnLandscape.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(getActivity(), 30);
            btnLandscape.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(getActivity(), 32);
            btnLandscape.setOnClickListener(view -> {
                try {
                    // Opens the landscape view only when the adapter holds more than one row; with
                    // zero or one scorecard the tap does nothing.
                    if (detailAdapterr != null && detailAdapterr.getItemCount() > 1) {
                        pushFragment(ListScoreCardDetailLandscapeFragment.newInstance(journalID, golferID));
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            titleBar.addButtonToRight(btnLandscape);

            //init swipe refresh
            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);

            //init list
            detailList = new ArrayList<>();
            // Vertical and not reversed, so the first scorecard is at the top, next to the row
            // number 1.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvScoreCard.setLayoutManager(layoutManager);
            // The adapter must exist before either refresh path can call loadData, because
            // onPostExecute clears and fills it without a null check.
            detailAdapterr = new ListScorecardDetailAdapterr(getContext());
            detailAdapterr.setData(detailList);
            rvScoreCard.setAdapter(detailAdapterr);

            //swipe refresh
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull gesture already shows the layout's spinner, so this path only starts
                    // the load.
                    loadData();
                }
            });
            // The first load is posted 200 ms after setup and turns the spinner on itself, so the
            // indicator is visible while the initial fetch runs.
            swipeRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                    loadData();
                }
            }, 200);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * load data
     */
    private void loadData() {
        // golferID is passed as is, even when null; only the journal id is checked.
        if (journalID > 0) {
            // Arguments are boxed as Long then String, and doInBackground casts them back in that
            // order, so the order here must not change.
            new GetListScoreCardAsync().execute(journalID, golferID);
        }
    }

    /**
     * data binding for header
     *
     * @param pObject
     */
    private void bindingHeader(HandicapDetailObject pObject) {
        try {
            //avatar
            GolfHCPCommon.loadAvatar(getActivity(), ivAvatar,
                    pObject.getAvatarURL(), pObject.getGolferID(),
                    getActivity().getResources().getDimension(R.dimen.width_image_avatar_normal));

            //other
            tvGolferName.setText(pObject.getFullName());
            // The handicap index is a double, shown through the shared float-string formatter.
            tvHandicapIndex.setText(GolfHCPCommon.convertDoubleToFloatString(pObject.getHandicapIndex()));
            tvPlayDate.setText(GolfHCPDateHelper.getFormattedDate(pObject.getPlayedDate(), getString(R.string.date_format)));
            //contribution type
            ivTypeCup1.setVisibility(View.GONE);
            ivTypeCup2.setVisibility(View.GONE);
            ivTypeCup3.setVisibility(View.GONE);

            if (pObject.getTypeOfContribution() == 0) {
                ivTypeCup1.setVisibility(View.GONE);
                ivTypeCup2.setVisibility(View.GONE);
                ivTypeCup3.setVisibility(View.GONE);
            } else if (pObject.getTypeOfContribution() == 1) {
                ivTypeCup1.setVisibility(View.VISIBLE);
                ivTypeCup2.setVisibility(View.GONE);
                ivTypeCup3.setVisibility(View.GONE);
            } else if (pObject.getTypeOfContribution() == 2) {
                ivTypeCup1.setVisibility(View.VISIBLE);
                ivTypeCup2.setVisibility(View.VISIBLE);
                ivTypeCup3.setVisibility(View.GONE);
            } else if (pObject.getTypeOfContribution() == 3) {
                ivTypeCup1.setVisibility(View.VISIBLE);
                ivTypeCup2.setVisibility(View.VISIBLE);
                ivTypeCup3.setVisibility(View.VISIBLE);
            }

            //Handicap backgrounds
            if (pObject.getTypeOfHandicap() == 1) {
                tvHandicapIndex.setBackgroundResource(R.drawable.border_green);
                tvHandicapIndex.setTextColor(getResources().getColor(R.color.white));
            } else if (pObject.getTypeOfHandicap() == 2) {
                tvHandicapIndex.setBackgroundResource(R.drawable.border_brown);
                tvHandicapIndex.setTextColor(getResources().getColor(R.color.white));
            } else if (pObject.getTypeOfHandicap() == 3) {
                tvHandicapIndex.setBackgroundResource(R.drawable.border_red);
                tvHandicapIndex.setTextColor(getResources().getColor(R.color.white));
            } else {
                tvHandicapIndex.setTextColor(getResources().getColor(R.color.dark_gray_text));
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Ids other than the three answers fall through the switch with no effect.
            switch (view.getId()) {
                case R.id.tvAnswer:
                    // Expanding removes the line limit and the right-hand arrow, then rebuilds the
                    // text from the string resource with two spaces appended and an ImageSpan over
                    // the first space, so the arrow sits inline after the last word; for a
                    // 40-character string the span covers index 40 up to 41.
                    if (!isFirstAnswer) {
                        isFirstAnswer = true;
                        tvAnswer.setMaxLines(Integer.MAX_VALUE);
                        tvAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        String lastText = getString(R.string.help_send);
                        SpannableString ss = new SpannableString(lastText + "  ");
                        Drawable d = getResources().getDrawable(R.drawable.ic_expand_more_black_12dp);
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), lastText.length(), lastText.length() + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvAnswer.setText(ss);
                    } else {
                        // Collapsing restores one line and the right-hand arrow; the text set
                        // while expanding, with its inline arrow, stays in place.
                        isFirstAnswer = false;
                        tvAnswer.setMaxLines(1);
                        tvAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_12dp, 0);
                    }
                    break;
                // Same expand and collapse steps as the first answer, using the second string and
                // flag.
                case R.id.tvAnswer2:
                    if (!isFirstAnswer2) {
                        isFirstAnswer2 = true;
                        tvAnswer2.setMaxLines(Integer.MAX_VALUE);
                        tvAnswer2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        String lastText = getString(R.string.help_send_2);
                        SpannableString ss = new SpannableString(lastText + "  ");
                        Drawable d = getResources().getDrawable(R.drawable.ic_expand_more_black_12dp);
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), lastText.length(), lastText.length() + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvAnswer2.setText(ss);
                    } else {
                        isFirstAnswer2 = false;
                        tvAnswer2.setMaxLines(1);
                        tvAnswer2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_12dp, 0);
                    }
                    break;
                // Same expand and collapse steps again, for the third string and flag.
                case R.id.tvAnswer3:
                    if (!isFirstAnswer3) {
                        isFirstAnswer3 = true;
                        tvAnswer3.setMaxLines(Integer.MAX_VALUE);
                        tvAnswer3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        String lastText = getString(R.string.help_send_3);
                        SpannableString ss = new SpannableString(lastText + "  ");
                        Drawable d = getResources().getDrawable(R.drawable.ic_expand_more_black_12dp);
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), lastText.length(), lastText.length() + 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvAnswer3.setText(ss);
                    } else {
                        isFirstAnswer3 = false;
                        tvAnswer3.setMaxLines(1);
                        tvAnswer3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_12dp, 0);
                    }
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public int getFragmentID() {
        // Layout resource for this screen, holding the header, the help panel and the list.
        return R.layout.fragment_list_score_card_detail;
    }

    /**
     * Adapter
     */
    private class ListScorecardDetailAdapterr extends AbstractListAdapter<ScoreCardViewHCPDetail, ListScorecardDetailAdapterr.ScoreCardDetailViewHolder> {

        /**
         * The context goes to AbstractListAdapter, which provides the mInflater, getItem, add and
         * clear used in this class.
         */
        public ListScorecardDetailAdapterr(Context pActivity) {
            super(pActivity);
        }

        @Override
        public ScoreCardDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_list_score_card_detail, parent, false);
            return new ScoreCardDetailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ScoreCardDetailViewHolder holder, int position) {
            ScoreCardViewHCPDetail item = getItem(position);
            holder.bindData(item, position);
        }

        @Override
        public Filter getFilter() {
            // No filtering is offered; callers get null.
            return null;
        }

        /**
         * view holder class
         */
        public class ScoreCardDetailViewHolder extends RecyclerView.ViewHolder {
            private TextView tvCourseName, tvGross, tvDiff, tvCourseAndSlopeRating, tvAdjustScore, tvPlayedDate, tvPosition;
            private ImageView ivTeeColor;

            public ScoreCardDetailViewHolder(View itemView) {
                super(itemView);
                tvCourseName = itemView.findViewById(R.id.tvCourseName);
                tvGross = (TextView) itemView.findViewById(R.id.tvGross);
                tvDiff = (TextView) itemView.findViewById(R.id.tvDiff);
                tvCourseAndSlopeRating = (TextView) itemView.findViewById(R.id.tvCourseAndSlopeRating);
                tvAdjustScore = (TextView) itemView.findViewById(R.id.tvAdjustScore);
                tvPlayedDate = (TextView) itemView.findViewById(R.id.tvPlayedDate);
                ivTeeColor = itemView.findViewById(R.id.ivTeeColor);
                tvPosition = (TextView) itemView.findViewById(R.id.tvPosition);
            }

            /**
             * Builds the course label from the English course name, adding city and country only
             * when they are not empty; a course "Lakeside" with no city and country "Vietnam"
             * gives "Lakeside, Vietnam".
             */
            public void bindData(final ScoreCardViewHCPDetail item, final int position) {
                String courseName = item.getCourseNameEN();
                if (!TextUtils.isEmpty(item.getCity())) {
                    courseName += ", " + item.getCity();
                }

                if (!TextUtils.isEmpty(item.getCountryName())) {
                    courseName += ", " + item.getCountryName();
                }

                //binding data
                tvPosition.setText(String.valueOf(position + 1));
                tvCourseName.setText(courseName);
                // Color.parseColor accepts #RRGGBB, #AARRGGBB or a colour name and throws
                // IllegalArgumentException for anything else.
                ivTeeColor.setImageDrawable(new ColorDrawable(Color.parseColor(item.getTeeColor())));
                tvDiff.setText(String.valueOf(item.getHandicapDifferential()));
                tvGross.setText(String.valueOf(item.getTotalGrossScore()));
                // The slope is cast to int, dropping any fraction: course rating 72.1 with slope
                // 130.0 shows as "72.1/130".
                tvCourseAndSlopeRating.setText(String.valueOf(item.getCourseRating()) + "/" + String.valueOf((int)item.getSlopeRating()));

                tvAdjustScore.setText(String.valueOf(item.getTotalAdjustedGrossScore()));
                // Uses the same date format resource as the header's play date.
                tvPlayedDate.setText(GolfHCPDateHelper.getFormattedDate(item.getPlayedDate(), getString(R.string.date_format)));
            }
        }
    }

    /**
     * Load the handicap detail with its list of scorecards
     */
    private class GetListScoreCardAsync extends AsyncTask<Object, Void, HandicapDetailObject> {

        /**
         * Runs off the main thread; any failure is logged and null is returned, which makes
         * onPostExecute leave the current header and list untouched.
         */
        @Override
        protected HandicapDetailObject doInBackground(Object... objects) {
            HandicapDetailObject result = null;
            try {
                HDCMobileService service = new HDCMobileService();
                result = service.getHCPDetailV2((long) objects[0], (String) objects[1]);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return result;
        }

        @Override
        protected void onPostExecute(HandicapDetailObject pObject) {
            try {
                super.onPostExecute(pObject);
                swipeRefresh.setRefreshing(false);
                if (pObject != null) {
                    bindingHeader(pObject);
                    // Clearing first means a refresh replaces the rows instead of appending to
                    // them.
                    detailAdapterr.clear();
                    //parser to list score
                    if (pObject.getScorecards() != null && !pObject.getScorecards().isEmpty()) {
                        for (ScoreCardViewHCPDetail item : pObject.getScorecards()) {
                            // Only scorecards flagged as calculated are listed; a result with none
                            // gives an empty list while the header still updates.
                            if (item.isIsCaculated()) {
                                detailAdapterr.add(item);
                            }
                        }
                    }
                    // A single notify after all the adds redraws the list once for the whole
                    // batch.
                    detailAdapterr.notifyDataSetChanged();
                    RnHelp.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
