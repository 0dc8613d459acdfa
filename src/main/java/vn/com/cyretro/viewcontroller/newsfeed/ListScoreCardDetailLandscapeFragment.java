/*
 * Shows one golfer's handicap detail in landscape: a header with name, handicap index coloured by
 * handicap type, and update date, above a numbered list of the scorecards counted in the
 * calculation. The journal and golfer IDs come from the fragment arguments, and a background task
 * fetches the detail through HDCMobileService, first shortly after the view is set up and again on
 * each pull-to-refresh. Each result fills the header through bindingHeader and replaces the
 * adapter's rows with only the calculated scorecards. Three help answer texts toggle between one
 * collapsed line and their full text on tap, each tracked by its own flag, and the back button
 * pushes ListScoreCardDetailFragment with the same two IDs.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.AbstractListAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.TextViewWithImages;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.HandicapDetailObject;
import vn.com.cyretro.model.ScoreCardViewHCPDetail;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.MISACommon;

/**
 * Handles clicks on the three help answer texts itself; the back button uses its own anonymous
 * listener instead.
 */
public class ListScoreCardDetailLandscapeFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * key for the IDs to arrive.
     */
    public static final String KEY_JOURNALID = "KEY_JOURNALID";
    public static final String KEY_GOLFID = "KEY_GOLFID";

    private TextView tvGolferName;
    private TextView tvHandicapIndex;
    private TextView tvHandicap;
    private TextView tvPlayDate;
    private MISAGolfRecyclerView rvScoreCard;

    /**
     * The adapter receives detailList through setData, and every later change goes through the
     * adapter's clear and add calls.
     */
    private ListScorecardDetailAdapterr detailAdapterr;
    private List<ScoreCardViewHCPDetail> detailList;
    private LinearLayout lnBack;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Stays 0 when the argument is missing, because Bundle.getLong defaults to 0, and loadData
     * then never starts a fetch.
     */
    private long journalID;
    private String golferID;
    private RelativeLayout RnHelp;
    private TextViewWithImages tvAnswer;
    private TextViewWithImages tvAnswer2;
    private TextViewWithImages tvAnswer3;
    private TextViewWithImages tvHelp1;
    private TextViewWithImages tvHelp2;
    private TextViewWithImages tvHelp3;
    /**
     * True while the matching answer text is expanded; each click flips its flag and picks the
     * expand or collapse branch from it.
     */
    private boolean isFirstAnswer = false;
    private boolean isFirstAnswer2 = false;
    private boolean isFirstAnswer3 = false;

    private MISAGolfRecyclerView rvScoreCardLandscape;

    /**
     * Builds the fragment with both IDs stored in its arguments, so they are restored with the
     * fragment instead of being passed to a constructor.
     */
    public static ListScoreCardDetailLandscapeFragment newInstance(long JournalID, String GolfID) {
        ListScoreCardDetailLandscapeFragment fragment = new ListScoreCardDetailLandscapeFragment();
        // supply arguments to bundle.
        Bundle args = new Bundle();
        args.putLong(KEY_JOURNALID, JournalID);
        args.putString(KEY_GOLFID, GolfID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If there are no arguments, the exception is caught and handled, journalID keeps its
            // default of 0, and no data is ever loaded.
            this.journalID = getArguments().getLong(KEY_JOURNALID);
            this.golferID = getArguments().getString(KEY_GOLFID);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Binds views, wires listeners and the adapter, then schedules the first load; any exception
     * during setup is passed to the shared handler.
     */
    @Override
    public void fragmentGettingStarted(View fragmentView) {
        try {
            tvGolferName = fragmentView.findViewById(R.id.tvGolferName);
            tvHandicapIndex = fragmentView.findViewById(R.id.tvHandicapIndex);
            tvPlayDate = fragmentView.findViewById(R.id.tvPlayDate);
            rvScoreCard = fragmentView.findViewById(R.id.rvScoreCard);
            swipeRefresh = fragmentView.findViewById(R.id.swipeRefresh);
            tvHandicap = fragmentView.findViewById(R.id.tvHandicap);
            lnBack = fragmentView.findViewById(R.id.btnBack);

            // Back pushes a new ListScoreCardDetailFragment built from the IDs read in onCreate
            // rather than popping this fragment.
            lnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pushFragment(ListScoreCardDetailFragment.newInstance(journalID, golferID));
                }
            });
            RnHelp = fragmentView.findViewById(R.id.RnHelp);
            // The help panel starts hidden whenever the view is set up.
            RnHelp.setVisibility(View.GONE);

            tvAnswer = fragmentView.findViewById(R.id.tvAnswer);
            tvAnswer2 = fragmentView.findViewById(R.id.tvAnswer2);
            tvAnswer3 = fragmentView.findViewById(R.id.tvAnswer3);
            tvHelp1 = fragmentView.findViewById(R.id.tvHelp1);
            tvHelp2 = fragmentView.findViewById(R.id.tvHelp2);
            tvHelp3 = fragmentView.findViewById(R.id.tvHelp3);
            tvAnswer.setText(Html.fromHtml(getString(R.string.help_send)));
            tvAnswer2.setText(Html.fromHtml(getString(R.string.help_send_2)));
            tvAnswer3.setText(Html.fromHtml(getString(R.string.help_send_3)));
            tvHelp1.setText(Html.fromHtml(getString(R.string.help_score)));
            tvHelp2.setText(Html.fromHtml(getString(R.string.help_score_2)));
            tvHelp3.setText(Html.fromHtml(getString(R.string.help_score_3)));
            // Only the three answer texts are clickable; the help texts are display only.
            tvAnswer.setOnClickListener(this);
            tvAnswer2.setOnClickListener(this);
            tvAnswer3.setOnClickListener(this);

            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);

            // The list starts empty, so the adapter shows no rows until the first fetch returns.
            detailList = new ArrayList<>();
            final LinearLayoutManager linearLayoutManager
                    = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvScoreCard.setLayoutManager(linearLayoutManager);
            detailAdapterr = new ListScorecardDetailAdapterr(getContext());
            detailAdapterr.setData(detailList);
            rvScoreCard.setAdapter(detailAdapterr);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
            // Turns the spinner on and runs the first load 200 ms after setup, posted through the
            // refresh view, so the user sees progress during the initial fetch.
            swipeRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(true);
                    loadData();
                }
            }, 200);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Starts a new fetch task on each call; it is skipped while journalID is 0 or negative, so a
     * missing argument leaves the screen empty.
     */
    private void loadData() {
        /* get data all journal & golf_id */
        if(journalID > 0){
            // journalID is boxed to Long and passed first, then golferID, matching the casts and
            // order that doInBackground expects.
            new GetListScoreCardAsync().execute(journalID, golferID);
        }
    }

    /**
     * Runs the service call off the main thread and applies the result to the views on the main
     * thread in onPostExecute.
     */
    private class GetListScoreCardAsync extends AsyncTask<Object, Void, HandicapDetailObject> {

        @Override
        protected HandicapDetailObject doInBackground(Object... objects) {
            HandicapDetailObject response = null;
            try {
                // Arguments are read by position: index 0 must be a Long journal ID and index 1 a
                // String golfer ID, or the cast throws and the task yields null.
                Long mJournalID = (Long) objects[0];
                String mGolfID = (String) objects[1];
                HDCMobileService service = new HDCMobileService();
                response = service.getHCPDetailV2(mJournalID, mGolfID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                // Any failure yields null, so onPostExecute only stops the spinner and the rows
                // from the last successful load stay shown.
                return null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(HandicapDetailObject result) {
            try {
                super.onPostExecute(result);
                // The spinner stops before the null check, so it also stops after a failed fetch.
                swipeRefresh.setRefreshing(false);

                /* check data */
                if (result != null) {
                    bindingHeader(result);
                    // Old rows are cleared and only scorecards flagged as calculated are added;
                    // for example, 20 scorecards with 8 calculated give 8 rows numbered 1 to 8.
                    detailAdapterr.clear();
                    for (ScoreCardViewHCPDetail detail : result.getScorecards()) {
                        if (detail.isIsCaculated()) {
                            detailAdapterr.add(detail);
                        }
                    }
                    // One notify after all adds redraws the list once, instead of once per row.
                    detailAdapterr.notifyDataSetChanged();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Fills the header from the fetched detail; a failure here is handled without stopping
     * onPostExecute from filling the list.
     */
    private void bindingHeader(HandicapDetailObject result) {
        try {
            tvGolferName.setText(result.getFullName());
            tvHandicapIndex.setText(GolfHCPCommon.convertDoubleToFloatString(result.getHandicapIndex()));
            // The label is a fixed prefix followed by the played date formatted with the app's
            // date_format string.
            String sDate = "Ng\u00e0y c\u1eadp nh\u1eadt: " + GolfHCPDateHelper.getFormattedDate(result.getPlayedDate(), getString(R.string.date_format));
            tvPlayDate.setText(sDate);
            // Handicap. 1-green, 2-brown, 3-red
            if(result.getTypeOfHandicap() == 1){
                // Types 1 to 3 each get a coloured border background with white text.
                tvHandicapIndex.setBackgroundResource(R.drawable.border_green);
                tvHandicapIndex.setTextColor(getResources().getColor(R.color.white));
            } else if(result.getTypeOfHandicap() == 2){
                tvHandicapIndex.setBackgroundResource(R.drawable.border_brown);
                tvHandicapIndex.setTextColor(getResources().getColor(R.color.white));
            } else if(result.getTypeOfHandicap() == 3){
                tvHandicapIndex.setBackgroundResource(R.drawable.border_red);
                tvHandicapIndex.setTextColor(getResources().getColor(R.color.white));
            } else {
                // Any other type leaves the background as the layout set it and only switches the
                // text to dark gray.
                tvHandicapIndex.setTextColor(getResources().getColor(R.color.dark_gray_text));
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Each answer text toggles independently: expanding lifts the line limit, removes the side
     * icon and rebuilds the text with an inline expand-more icon at its end; collapsing limits it
     * to one line and restores an expand-less icon on the right.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tvAnswer:
                    if (!isFirstAnswer) {
                        isFirstAnswer = true;
                        tvAnswer.setMaxLines(Integer.MAX_VALUE);
                        // expanded: drop the side icon and append it inline at the end of the text
                        tvAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        // The text is rebuilt from the raw string resource, so the expanded text
                        // does not go through Html.fromHtml as the initial text does.
                        String str = getString(R.string.help_send);
                        // Two spaces are appended so the image can replace the first one while the
                        // second keeps a gap after it.
                        SpannableString spanString = new SpannableString(str + "  ");
                        Drawable mDrawable = getResources().getDrawable(R.drawable.ic_expand_more_black_12dp);
                        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                        ImageSpan span = new ImageSpan(mDrawable, ImageSpan.ALIGN_BOTTOM);
                        // The span covers exactly the first added space; for a 10-character string
                        // it spans index 10 to 11 of the 12-character text.
                        spanString.setSpan(span, str.length(), str.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvAnswer.setText(spanString);
                    } else {
                        isFirstAnswer = false;
                        // Collapsing does not reset the text, so the spanned text with the inline
                        // icon stays set, cut to one line.
                        tvAnswer.setMaxLines(1);
                        // collapsed: show the icon at the right side again
                        tvAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_12dp, 0);
                    }
                    break;
                case R.id.tvAnswer2:
                    if (!isFirstAnswer2) {
                        isFirstAnswer2 = true;
                        tvAnswer2.setMaxLines(Integer.MAX_VALUE);
                        tvAnswer2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        String str = getString(R.string.help_send_2);
                        SpannableString spanString = new SpannableString(str + "  ");
                        Drawable mDrawable = getResources().getDrawable(R.drawable.ic_expand_more_black_12dp);
                        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                        ImageSpan span = new ImageSpan(mDrawable, ImageSpan.ALIGN_BOTTOM);
                        spanString.setSpan(span, str.length(), str.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvAnswer2.setText(spanString);
                    } else {
                        isFirstAnswer2 = false;
                        tvAnswer2.setMaxLines(1);
                        tvAnswer2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_12dp, 0);
                    }
                    break;
                case R.id.tvAnswer3:
                    if (!isFirstAnswer3) {
                        isFirstAnswer3 = true;
                        tvAnswer3.setMaxLines(Integer.MAX_VALUE);
                        tvAnswer3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        String str = getString(R.string.help_send_3);
                        SpannableString spanString = new SpannableString(str + "  ");
                        Drawable mDrawable = getResources().getDrawable(R.drawable.ic_expand_more_black_12dp);
                        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
                        ImageSpan span = new ImageSpan(mDrawable, ImageSpan.ALIGN_BOTTOM);
                        spanString.setSpan(span, str.length(), str.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvAnswer3.setText(spanString);
                    } else {
                        isFirstAnswer3 = false;
                        tvAnswer3.setMaxLines(1);
                        tvAnswer3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_black_12dp, 0);
                    }
                    break;
            }
        } catch (Exception ex) {
            // Click failures go to MISACommon's handler, while the rest of this fragment uses
            // GolfHCPCommon's.
            MISACommon.handleException(ex);
        }
    }

    @Override
    public int getFragmentID() {
        // BaseFragment inflates this layout, so every view id looked up in fragmentGettingStarted
        // and the holder must exist in it or its item layout.
        return R.layout.fragment_listscoredetails_landscape;
    }

    /**
     * Row adapter over ScoreCardViewHCPDetail; storage, getItem, clear and add come from
     * AbstractListAdapter.
     */
    private class ListScorecardDetailAdapterr
            extends AbstractListAdapter<ScoreCardViewHCPDetail, ListScorecardDetailAdapterr.ScoreCardDetailViewHolder> {

        public ListScorecardDetailAdapterr(Context context) {
            super(context);
        }

        @Override
        public ScoreCardDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // mInflater comes from the base adapter; each row inflates item_list_score_card_detail
            // without attaching it, so RecyclerView can add it.
            View view = mInflater.inflate(R.layout.item_list_score_card_detail, parent, false);
            return new ScoreCardDetailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(
                @NonNull ListScorecardDetailAdapterr.ScoreCardDetailViewHolder holder, int i) {
            // The row index is passed on so the holder can show a 1-based position number.
            ScoreCardViewHCPDetail mScoreCard = getItem(i);
            holder.bindData(mScoreCard, i);
        }

        @Override
        public Filter getFilter() {
            return null;
        }

        /**
         * Looks up each row's views once when the holder is created and reuses them on every bind.
         */
        public class ScoreCardDetailViewHolder extends RecyclerView.ViewHolder {
            private TextView tvCourseName;
            private TextView tvGross;
            private TextView tvDiff;
            private TextView tvCourseAndSlopeRating;
            private TextView tvAdjustScore;
            private TextView tvPlayedDate;
            private ImageView ivTeeColor;
            private TextView tvPosition;

            public ScoreCardDetailViewHolder(@NonNull View itemView) {
                super(itemView);
                tvCourseName = itemView.findViewById(R.id.tvCourseName);
                tvGross = itemView.findViewById(R.id.tvGross);
                tvDiff = itemView.findViewById(R.id.tvDiff);
                tvCourseAndSlopeRating = itemView.findViewById(R.id.tvCourseAndSlopeRating);
                tvAdjustScore = itemView.findViewById(R.id.tvAdjustScore);
                tvPlayedDate = itemView.findViewById(R.id.tvPlayedDate);
                ivTeeColor = itemView.findViewById(R.id.ivTeeColor);
                tvPosition = itemView.findViewById(R.id.tvPosition);
            }

            /**
             * Joins course name, city and country with commas and skips empty parts; for example,
             * course "Hill", empty city and country "Vietnam" give "Hill, Vietnam".
             */
            public void bindData(ScoreCardViewHCPDetail model, int position) {
                String sCourseCity = model.getCourseNameEN();
                if (!TextUtils.isEmpty(model.getCity())) {
                    sCourseCity += ", " + model.getCity();
                }
                if (!TextUtils.isEmpty(model.getCountryName())) {
                    sCourseCity += ", " + model.getCountryName();
                }
                // The position shown is 1-based, so the first row reads 1.
                tvPosition.setText(String.valueOf(position + 1));
                tvCourseName.setText(sCourseCity);
                // The tee colour must be a colour string that Color.parseColor accepts, such as
                // "#FF0000", which gives a solid red swatch.
                ivTeeColor.setImageDrawable(new ColorDrawable(Color.parseColor(model.getTeeColor())));
                tvDiff.setText(String.valueOf(model.getHandicapDifferential()));
                tvGross.setText(String.valueOf(model.getTotalGrossScore()));
                // The course rating keeps its decimals while the slope is cut to an int; for
                // example, 72.1 and 131.0 show as "72.1/131".
                tvCourseAndSlopeRating.setText(String.valueOf(model.getCourseRating()) + "/"
                        + String.valueOf((int) model.getSlopeRating()));
                tvAdjustScore.setText(String.valueOf(model.getTotalAdjustedGrossScore()));
                // The played date uses the same date_format string as the header's update date.
                tvPlayedDate.setText(GolfHCPDateHelper.getFormattedDate(model.getPlayedDate(), getString(R.string.date_format)));
            }
        }
    }
}
