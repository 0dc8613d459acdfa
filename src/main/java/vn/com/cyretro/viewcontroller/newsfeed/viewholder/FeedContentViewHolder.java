/*
 * Renders one newsfeed journal into a recycled list row: post text with link detection and a
 * see-more collapse, a link preview card, then a scorecard summary, a flight list or a
 * find-partner view, and a line naming who verified the scorecard. bindData is the entry point. It
 * stores the FeedContentItem in a field that the click listeners and helpers read later, so they
 * act on the last bound item. Taps go to the INewsFeedAdapterv3 listener. mIsExpand carries the
 * see-more state between setSeeMoreView and changeFeedContentViewMode, and the marker dialog
 * shares paddingIndex and pageCount with its AsyncTask.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.adapter.TagJournalAdapter;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomImageView_v2;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.Emoji;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.LinkEnabledTextView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.interfaces.TextLinkClickListener;
import vn.com.cyretro.model.DesciptionLink;
import vn.com.cyretro.model.FirtGolferConfirm;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.News;
import vn.com.cyretro.model.PlayScheduleContent;
import vn.com.cyretro.model.TagJournal;
import vn.com.cyretro.model.TagJournalPaging;
import vn.com.cyretro.model.flightGolfer.FlightGolfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.YouTubeHelper;
import vn.com.cyretro.viewcontroller.findplayer.CustomViewFindPartner;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.news.NewsDetailFragment;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedContentItem;

/**
 * Implements TextLinkClickListener so that links detected in tvFeedContent by gatherLinksForText
 * call back into onTextLinkClick on this holder.
 */
public class FeedContentViewHolder extends BaseViewHolder implements TextLinkClickListener {

    String youtube_regex = "(http(s)?:\\/\\/)?(www\\.|m\\.)?youtu(be\\.com|\\.be)(\\/(?:[\\w\\-]+\\?v=|embed\\/|v\\/)?)" +
            "([\\w\\-]+)(\\S+)?$"; //youtube

    TagJournalAdapter adapter;
    private FeedContentItem feedContentItem;
    /**
     * Next marker page to request in the mark dialog. It is reset to 1 when the dialog opens and
     * advanced by the task after each page that reports a positive page count.
     */
    private int paddingIndex;
    /**
     * Total marker pages as last reported by the service. The scroll listener stops requesting
     * once paddingIndex passes this value.
     */
    private int pageCount;
    /**
     * Most recently started marker page task. The scroll listener starts a new one only when this
     * one has status FINISHED, so scrolling cannot stack concurrent page requests.
     */
    private GetAllMarkerScoreCardPagingTask markerPagingTask;
    /**
     * Character count of the raw feed text above which the feed view shows only the first 200
     * characters plus a see-more label.
     */
    private final int FEED_CONTENT_SEE_MORE_LIMIT = 200;
    /**
     * Receives every forwarded tap. Each use is guarded by a null check, so a holder built with a
     * null listener just ignores taps.
     */
    INewsFeedAdapterv3 newsFeedListener;
    Context context;
    LinkEnabledTextView tvFeedContent;
    private TextView tvEmptyJournalShare;
    private LinearLayout lnEmptyJournalShare;
    private CustomTextView tvAddress;
    private TextView tvShotAt;
    private TextView tvScoreOver;
    ImageView ivStatus;
    private View viewFeed;
    TableRow tbContainerScoreAchieve;
    LinearLayout lnContainerScorecard;
    private RelativeLayout RnClickScorecard;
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

    private CustomImageView_v2 ctvContentUrl;

    private LinearLayout container_feed_content;
    private TextView tvBeforeHandicap;
    private TextView tvAfterHandicap;
    private TextView tvBeforeHdcUSGA;
    private TextView tvAfterHdcUSGA;
    private TextView tvColorTee;
    private TextView tvTee;
    private LinearLayout lnTeeColor;
    private TextView tvDateTime;
    private LinearLayout lnScoreCard;
    LinearLayout lnFindPlayer;
    LinearLayout lnContainer;
    private LinearLayout lnLayoutShareJournal;
    private LinearLayout lnVeriyInfo;
    LinearLayout lnFlight;
    private TextView tvCourseNameVI;
    private TextView tvPlayDate;
    private LinearLayout lnContainerFlight;
    private LinearLayout lnViewScorecard;
    private ImageView ivStatusFlight;
    private RelativeLayout RnFlight;
    private TextView tvVerifyInfo;
    private ImageView ivVerify;
    CustomViewFindPartner viewFindPartner;
    /**
     * Backing list for the marker adapter. It is replaced on each dialog open and appended to by
     * onPostExecute as pages arrive.
     */
    List<TagJournal> golfers;
    private ProgressBar progressBar;
    private boolean mIsExpand; // whether the feed content is expanded
    private boolean mIsJournalDetail; // If is journal detail page
    /**
     * Comma-separated pieces of the score-achieve text from the last scoreAchieve call.
     */
    String[] str_Split;

    /**
     * Handles taps on the post text. It decides whether the tap toggles the see-more state and
     * whether it also opens the journal detail through the listener. btnClick records whether the
     * tap counts as a plain open. It stays false when the text is collapsible, when the post has a
     * link preview, or when the text itself starts with a URL.
     */
    private OnClickListener onViewDetailClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                boolean btnClick = false;
                // Gson returns null for a null or empty JSON string, so desciptionLink is null
                // when the journal has no link preview data.
                String descriptionLink = feedContentItem.journal.getDescriptionLink();
                DesciptionLink desciptionLink = GolfHCPCommon.createGson().fromJson(descriptionLink, DesciptionLink.class);
                if (desciptionLink != null) {
                    // With a preview present, only status journals in the feed toggle here. The
                    // open decision is left to the shared-journal rule below, because btnClick
                    // stays false.
                    if (feedContentItem.journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_STATUS.getValue() && !mIsJournalDetail) {
                        changeFeedContentViewMode();
                    }
                } else {
                    // Text that begins with a URL is neither toggled nor opened by this branch.
                    // Its links are handled through onTextLinkClick.
                    if (!feedContentItem.feedContent.startsWith("http://") && !feedContentItem.feedContent.startsWith("https://")) {
                        // Exactly 200 characters counts as short here (<=), matching setSeeMoreView,
                        // which collapses only above 200 (>).
                        if (feedContentItem.feedContent.length() <= FEED_CONTENT_SEE_MORE_LIMIT) {
                            btnClick = true;
                        } else {
                            // News journals are skipped here because they are toggled once in the
                            // check that follows. This keeps a long news post from being toggled
                            // twice by one tap.
                            if (feedContentItem.journal.getJournalType() != GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_NEWS.getValue() && !mIsJournalDetail) {
                                changeFeedContentViewMode();
                            }
                            btnClick = false;
                        }
                    }
                }
                // News posts in the feed toggle on every tap, whatever their length or preview.
                // For example, a 300-character news post with no preview is skipped above and
                // toggled only here.
                if (!mIsJournalDetail && feedContentItem.journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_NEWS.getValue()) {
                    changeFeedContentViewMode();
                }
                // a shared journal outside the detail page always opens the detail
                boolean iscontinue = mIsJournalDetail ? btnClick : (!feedContentItem.journal.isJournalShare) ? btnClick : true;
                // The third argument is a fixed false for a tap on the post text.
                if (iscontinue && newsFeedListener != null && feedContentItem != null) {
                    newsFeedListener.onFeedHolderClickListener(feedContentItem.journal, feedContentItem, false);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Shared by lnViewScorecard and RnFlight, so a tap on either part of the flight block opens
     * the flight score detail for the bound scorecard and journal.
     */
    private OnClickListener onClickDetailFlight = view -> {
        try {
            if (newsFeedListener != null && feedContentItem != null) {
                newsFeedListener.onViewScoreDetailFlightClickListener(feedContentItem.journalScoreCard, feedContentItem.journal);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    };

    /**
     * Attached to RnClickScorecard, the single-golfer scorecard summary. It opens that scorecard's
     * detail, unlike the flight handler above.
     */
    private OnClickListener onViewScorecardClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (newsFeedListener != null && feedContentItem != null) {
                    newsFeedListener.onViewScoreDetailClickListener(feedContentItem.journalScoreCard, feedContentItem.journal);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Forwards only the journal, for the list of scorecards that feed the handicap calculation.
     */
    private OnClickListener onViewListScorecardCalculateHCPClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (newsFeedListener != null && feedContentItem != null) {
                    newsFeedListener.onViewListScoreCardCalculateHCPListener(feedContentItem.journal);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Constructor
     */
    public FeedContentViewHolder(View itemView, Context parent, INewsFeedAdapterv3 listener) {
        // All views are looked up once here and reused on each bind. Any exception during lookup
        // or listener setup is handed to GolfHCPCommon.handleException, which leaves the remaining
        // fields null.
        super(itemView);
        try {
            // Kept as given. handleViewNews, showDialogMarkAndReport and its adapter cast it to
            // AppMainTabActivity or Activity, so it must be such an activity for those paths to
            // work.
            context = parent;
            newsFeedListener = listener;

            //find all control of feed content holder
            tvFeedContent = itemView.findViewById(R.id.tv_feed_content);
            tvEmptyJournalShare = itemView.findViewById(R.id.tvEmptyJournalShare);
            lnEmptyJournalShare = itemView.findViewById(R.id.lnEmptyJournalShare);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvShotAt = itemView.findViewById(R.id.tv_score_shot_at);
            tvScoreOver = itemView.findViewById(R.id.tv_score_over);
            ivStatus = itemView.findViewById(R.id.ivStatus);
            viewFeed = itemView.findViewById(R.id.viewFeed);
            tbContainerScoreAchieve = itemView.findViewById(R.id.container_score_achieve);
            lnContainerScorecard = itemView.findViewById(R.id.container_journal_score);
            RnClickScorecard = itemView.findViewById(R.id.RnClickScorecard);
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
            ctvContentUrl = itemView.findViewById(R.id.ctvContentUrl);
            container_feed_content = itemView.findViewById(R.id.container_feed_content);
            tvBeforeHandicap = itemView.findViewById(R.id.tvBeforeHandicap);
            tvAfterHandicap = itemView.findViewById(R.id.tvAfterHandicap);
            tvBeforeHdcUSGA = itemView.findViewById(R.id.tvBeforeHdcUsga);
            tvAfterHdcUSGA = itemView.findViewById(R.id.tvAfterHdcUsga);
            tvColorTee = itemView.findViewById(R.id.tvColorTee);
            tvTee = itemView.findViewById(R.id.tvTee);
            lnTeeColor = itemView.findViewById(R.id.lnTeeColor);
            tvDateTime = itemView.findViewById(R.id.tvDateTime);
            lnScoreCard = itemView.findViewById(R.id.lnScoreCard);
            lnFindPlayer = itemView.findViewById(R.id.lnFindPlayer);
            lnContainer = itemView.findViewById(R.id.lnContainer);
            lnLayoutShareJournal = itemView.findViewById(R.id.lnLayoutShareJournal);
            lnVeriyInfo = itemView.findViewById(R.id.lnVeriyInfo);
            lnFlight = itemView.findViewById(R.id.lnFlight);
            tvCourseNameVI = itemView.findViewById(R.id.tvCourseNameVI);
            tvPlayDate = itemView.findViewById(R.id.tvPlayDate);
            lnContainerFlight = itemView.findViewById(R.id.lnContainerFlight);
            lnViewScorecard = itemView.findViewById(R.id.lnViewScorecard);
            ivStatusFlight = itemView.findViewById(R.id.ivStatusFlight);
            RnFlight = itemView.findViewById(R.id.RnFlight);
            tvVerifyInfo = itemView.findViewById(R.id.tvVerifyInfo);
            ivVerify = itemView.findViewById(R.id.ivVerify);
            viewFindPartner = itemView.findViewById(R.id.viewFindPartner);
            // Schedule taps inside the find-partner view come back with their row index and are
            // routed to the listener's showDetail through viewDetailSchedule.
            viewFindPartner.viewScheduleListener = (data, index) -> viewDetailSchedule(data, index);
            //Register events
            tvFeedContent.setOnClickListener(onViewDetailClickListener);
            RnClickScorecard.setOnClickListener(onViewScorecardClickListener);
            lnViewScorecard.setOnClickListener(onClickDetailFlight);
            RnFlight.setOnClickListener(onClickDetailFlight);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * When true, setSeeMoreView is skipped, so the full text stays shown, and taps on the text do
     * not toggle it. It takes effect at the next bindData.
     */
    public void setIsJournalDetail(boolean value) {
        mIsJournalDetail = value;
    }

    /**
     * set layout for journal has share other journal
     */
    private void setLayoutForShareJournal(BaseFeedItem data) {
        // Frames a shared journal with a border and side margins, and resets an unshared one to a
        // white background with zero margins. The reset is needed because the holder is recycled
        // between both kinds.
        int leftRightMargin = 0;
        if (data.isShareJournal) {
            //set background
            if (data.resBorderShareJournal > 0) {
                lnLayoutShareJournal.setBackgroundResource(data.resBorderShareJournal);
            }
            leftRightMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_share_journal);
            context.getResources().getDimensionPixelSize(R.dimen.padding_share_journal);
        } else {
            lnLayoutShareJournal.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // update layout first
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lnLayoutShareJournal.getLayoutParams();
        // Only the left and right margins vary. Top and bottom are forced to zero on each bind.
        layoutParams.setMargins(leftRightMargin, 0, leftRightMargin, 0);
        lnLayoutShareJournal.setLayoutParams(layoutParams);
        lnLayoutShareJournal.requestLayout();
    }

    /**
     * Binding order matters. The text and scorecard are bound first, the flight block may then
     * override scorecard visibility, disableView then overwrites the handicap values, and the
     * share frame is applied last. Any exception stops the remaining steps and is only passed to
     * handleException.
     */
    @Override
    public void bindData(BaseFeedItem data) {
        try {
            // Holder state from here on comes from this item. The cast fails for any other
            // BaseFeedItem subtype, and the catch below then skips the whole bind.
            feedContentItem = (FeedContentItem) data;
            // shared journal whose content is empty => show the empty message only
            if (feedContentItem.isShareJournal && feedContentItem.isEmptyJournalShare) {
                lnEmptyJournalShare.setVisibility(View.VISIBLE);
                lnContainer.setVisibility(View.GONE);
                tvEmptyJournalShare.setText(context.getString(R.string.journal_share_empty));
            } else {
                lnEmptyJournalShare.setVisibility(View.GONE);
                lnContainer.setVisibility(View.VISIBLE);
                //init
                tbContainerScoreAchieve.setVisibility(View.GONE);
                tv_score_achieve_hio.setVisibility(View.GONE);
                tv_score_achieve_condor.setVisibility(View.GONE);
                tv_score_achieve_albatross.setVisibility(View.GONE);
                tv_score_achieve_Birdie.setVisibility(View.GONE);
                tv_score_achieve_Par.setVisibility(View.GONE);
                tv_score_achieve_Bogey.setVisibility(View.GONE);
                tv_score_achieve_Dơuble.setVisibility(View.GONE);
                tv_score_achieve_Tripple.setVisibility(View.GONE);
                tv_score_achieve_Quadrubple.setVisibility(View.GONE);
                tv_score_achieve_Other.setVisibility(View.GONE);
                tv_score_achieve_Eagle.setVisibility(View.GONE);
                //bind content of feed
                bindingContentNewsfeed();
                // Find-player journals show the partner block instead of any scorecard. All other
                // types take the scorecard path.
                if (feedContentItem.journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.FIND_PLAYER.getValue()) {
                    lnContainerScorecard.setVisibility(View.GONE);
                    lnFindPlayer.setVisibility(View.VISIBLE);
                    RnFlight.setVisibility(View.GONE);
                    //bind data for  find partner
                    bindFindPlayer();
                } else {
                    // This visibility is provisional. bindingJournalScorecard replaces it with
                    // scorecardVisibility, and the flight check below may replace it again.
                    lnContainerScorecard.setVisibility(View.VISIBLE);
                    lnFindPlayer.setVisibility(View.GONE);
                    RnFlight.setVisibility(View.GONE);
                    //binding data for journal scorecard
                    bindingJournalScorecard();
                    // The journal content JSON is parsed with the ISO-8601 Gson so that its dates
                    // deserialize. It is needed here for the flight list and the verifier.
                    if (feedContentItem.journal != null && !TextUtils.isEmpty(feedContentItem.journal.getJournalContent())) {
                        Gson iso8601Gson = GolfHCPCommon.createGsonISO8601();
                        JournalContent journalContent = iso8601Gson.fromJson(feedContentItem.journal.getJournalContent(), JournalContent.class);
                        if (!TextUtils.isEmpty(journalContent.getFlightGolfer())) {
                            Type typeListGolferFlight = new TypeToken<ArrayList<FlightGolfer>>() {
                            }.getType();
                            List<FlightGolfer> lstFlight = GolfHCPCommon.createGson().fromJson(journalContent.getFlightGolfer(), typeListGolferFlight);
                            //if only one golfer the flightGolfer is golfer => show status scorecard
                            if (journalContent.getJournalScoreCard().getScoreCardCaddieID() > 0 && lstFlight.size() == 1) {
                                lnContainerScorecard.setVisibility(View.VISIBLE);
                                RnFlight.setVisibility(View.GONE);
                            } else {
                                //if have one more golfer the flightGolfer => show status flight
                                lnContainerScorecard.setVisibility(View.GONE);
                                RnFlight.setVisibility(View.VISIBLE);
                                bindFlight(journalContent.getFlightGolfer());
                            }
                        }
                        // Runs only when journal content is present. A row without content gets no
                        // change to lnVeriyInfo from this call.
                        bindDataVerify(journalContent);
                    }
                }
                // update view by verify status
                disableView();
            }
            setLayoutForShareJournal(data);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * show who verified the scorecard of this journal
     */
    private void bindDataVerify(JournalContent journalContent) {
        try {
            // Gson yields null when the first-confirmer JSON is null or empty, and the line is
            // then hidden.
            FirtGolferConfirm firtGolferConfirm = GolfHCPCommon.createGsonISO8601().fromJson(journalContent.getFirtGolferConfirm(), FirtGolferConfirm.class);
            // With no scorecard, the status defaults to 0 and the check fails unless Accepted also
            // has value 0.
            int verifyStatus = feedContentItem != null && feedContentItem.journalScoreCard != null ? feedContentItem.journalScoreCard.getVerifyStatus() : 0;
            int mark = 0;
            int report = 0;
            if (feedContentItem != null) {
                mark = feedContentItem.journal.getMarkCount();
                report = feedContentItem.journal.getReportCount();
            }
            if (firtGolferConfirm != null && verifyStatus == GolfHCPEnum.VerifyScorecard.Accepted.getValue() && mark - report > 0) {
                lnVeriyInfo.setVisibility(View.VISIBLE);
                Golfer g = GolfHCPCache.getInstance().getPreferences_Golfer();
                // When the confirmer is the signed-in golfer, the localized word for "you"
                // replaces the name. This needs a cached golfer; a null one throws and is caught
                // below.
                String name = firtGolferConfirm.getGolferID().equals(g.getGolferID()) ? context.getString(R.string.you) : firtGolferConfirm.getFullName();
                // get mark count not including the first verifier
                mark -= 1;
                if (mark > 0) {
                    // The count is passed as text, and an empty string tells singleTextView to
                    // omit the "and N others" part.
                    singleTextView(tvVerifyInfo, name, String.valueOf(mark), firtGolferConfirm);
                } else {
                    singleTextView(tvVerifyInfo, name, "", firtGolferConfirm);
                }

                tvVerifyInfo.setTextColor(ActivityCompat.getColor(context, R.color.black));
                ivVerify.setBackgroundResource(R.drawable.ic_check_2);
                ivVerify.setVisibility(View.VISIBLE);
            } else {
                lnVeriyInfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * click on the first verifier opens their profile, click on the mark count shows the list of markers
     */
    private void singleTextView(TextView tv, String name, String mark, FirtGolferConfirm firstGolferConfirm) {
        SpannableStringBuilder ssb;
        ClickableSpan clickableSpan;
        ClickableSpan clickableSpanMark;
        ssb = new SpannableStringBuilder();
        ssb.append(context.getString(R.string.scorecard_verify_by));
        ssb.append(" " + name);
        clickableSpan = new ClickableSpan() {
            public void onClick(View widget) {
                if (newsFeedListener != null && firstGolferConfirm != null && !MISACommon.isNullOrEmpty(firstGolferConfirm.getGolferID()))
                    newsFeedListener.onViewGolferNameClickListener(firstGolferConfirm.getGolferID());
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        // The name occupies the last name.length() characters just appended, so the span covers
        // exactly the name and not the prefix.
        ssb.setSpan(clickableSpan, ssb.length() - name.length(), ssb.length(), 0);
        if (!MISACommon.isNullOrEmpty(mark)) {
            ssb.append(" " + context.getString(R.string.and) + " ");
        }
        ssb.append(mark);
        clickableSpanMark = new ClickableSpan() {
            public void onClick(View widget) {
                showDialogMarkAndReport();
            }

            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        // When mark is empty, this span covers zero characters at the end, so only the name is
        // tappable.
        ssb.setSpan(clickableSpanMark, ssb.length() - mark.length(), ssb.length(), 0);
        if (!MISACommon.isNullOrEmpty(mark)) {
            ssb.append(" " + context.getString(R.string.other_friend));
        }

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    /***
     *  Bind data flight
     */
    private void bindFlight(String flightGolfer) {
        try {
            Type typeListGolferFlight = new TypeToken<ArrayList<FlightGolfer>>() {
            }.getType();
            List<FlightGolfer> lstFlight = GolfHCPCommon.createGson().fromJson(flightGolfer, typeListGolferFlight);
            if (lstFlight != null && lstFlight.size() > 0) {
                JournalScoreCard journalScoreCard = feedContentItem.journalScoreCard;
                setStatus(ivStatusFlight);
                String playDateStr = "";
                // Bind play date
                if (journalScoreCard.getPlayDate() != null) {
                    playDateStr = GolfHCPCommon.convertDateToString(context, journalScoreCard.getPlayDate());
                    if (playDateStr.equals(new SimpleDateFormat(context.getString(R.string.date_format)).format(new Date(0)))) {
                        playDateStr = GolfHCPCommon.convertDateToString(context, feedContentItem.journal.getCreatedDate());
                    }
                } else {
                    playDateStr = GolfHCPCommon.convertDateToString(context, feedContentItem.journal.getCreatedDate());
                }
                tvCourseNameVI.setText(journalScoreCard.getCourseName());
                tvPlayDate.setText(playDateStr);
                // Rows are cleared before adding because the holder is recycled. Without this,
                // each bind would append another set of golfers.
                lnContainerFlight.removeAllViews();
                for (int i = 0; i < lstFlight.size(); i++) {
                    addViewGolfer(i, lstFlight.get(i));
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Picks the scorecard status icon from the difference between reports and marks. Reports above
     * marks show the report icon, and marks above reports show the confirm icon. When they are
     * equal, the icon is shown only for a flight, not for a single caddie-recorded golfer.
     * Example: 2 reports and 1 mark give 1, which is positive, so the report icon is shown. The 18
     * used in setPadding is raw pixels.
     */
    private void setStatus(ImageView ivStatus) {
        JournalContent journalContent = null;
        try {
            if (feedContentItem.journal != null && !TextUtils.isEmpty(feedContentItem.journal.getJournalContent())) {
                Gson iso8601Gson = GolfHCPCommon.createGsonISO8601();
                journalContent = iso8601Gson.fromJson(feedContentItem.journal.getJournalContent(), JournalContent.class);
            }
            //neu report>mark--> show status report
            if ((feedContentItem.journal.getReportCount() - feedContentItem.journal.getMarkCount()) > 0) {
                lnScoreCard.setPadding(0, 18, 0, 0);
                ivStatus.setImageResource(R.drawable.ic_report_score);
                ivStatus.setVisibility(View.VISIBLE);
                setLayoutParamScoreDetail(context.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_horizontal));
            } else if (((feedContentItem.journal.getReportCount() - feedContentItem.journal.getMarkCount()) < 0)) {
                ivStatus.setImageResource(R.drawable.ic_confirm_score);
                lnScoreCard.setPadding(0, 18, 0, 0);
                ivStatus.setVisibility(View.VISIBLE);
                setLayoutParamScoreDetail(context.getResources().getDimensionPixelOffset(R.dimen.azstack_margin_horizontal));
            } else {
                if (journalContent != null && !TextUtils.isEmpty(journalContent.getFlightGolfer())) {
                    Type typeListGolferFlight = new TypeToken<ArrayList<FlightGolfer>>() {
                    }.getType();
                    List<FlightGolfer> lstFlight = GolfHCPCommon.createGson().fromJson(journalContent.getFlightGolfer(), typeListGolferFlight);
                    //if only one golfer the flightGolfer is golfer => remove status scorecard
                    if (journalContent.getJournalScoreCard().getScoreCardCaddieID() > 0 && lstFlight.size() == 1) {
                        lnScoreCard.setPadding(0, 0, 0, 0);
                        setLayoutParamScoreDetail(context.getResources().getDimensionPixelOffset(R.dimen.margin_small));
                        ivStatus.setVisibility(View.GONE);
                    } else {
                        lnScoreCard.setPadding(0, 18, 0, 0);
                        setLayoutParamScoreDetail(context.getResources().getDimensionPixelOffset(R.dimen.margin_small));
                        ivStatus.setVisibility(View.VISIBLE);
                    }
                } else {
                    lnScoreCard.setPadding(0, 0, 0, 0);
                    setLayoutParamScoreDetail(context.getResources().getDimensionPixelOffset(R.dimen.margin_small));
                    ivStatus.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Inflates one golfer row for the flight block: avatar, name and gross score. A separator is
     * shown before every row except the first.
     */
    private void addViewGolfer(int index, FlightGolfer golfer) {
        try {
            // get layout
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_golfer_flight_newsfeed, null);
            // get view in layout
            CircleImageView ivAvatar = convertView.findViewById(R.id.ivAvatar);
            TextView tvName = convertView.findViewById(R.id.tvName);
            TextView tvGross = convertView.findViewById(R.id.tvGross);
            View vSeparator = convertView.findViewById(R.id.vSeparator);

            // Bind data to view
            ivAvatar.setBorderColor(ContextCompat.getColor(context, R.color.gray));
            ivAvatar.setBorderWidth(1);
            int imageSize = context.getResources().getDimensionPixelSize(R.dimen.journal_avatar_size);
            // The crop size is the journal avatar dimension for both width and height. The test
            // below checks the raw avatar URL, not the cropped one.
            String avatarURL = GolfHCPCommon.getAvatarURLWithCropSize(golfer.getAvatarURL(),golfer.getGolferID(),imageSize,imageSize);
            if (!TextUtils.isEmpty(golfer.getAvatarURL())) {
                Glide.with(context).load(avatarURL).asBitmap().into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.default_avatar);
            }

            tvName.setText(golfer.getFullname());
            tvGross.setText(String.valueOf(golfer.getGrossScore()));
            // visible separator
            if (index == 0) {
                vSeparator.setVisibility(View.GONE);
            } else {
                vSeparator.setVisibility(View.VISIBLE);
            }
            //add view to layout container golfer
            lnContainerFlight.addView(convertView);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /***
     * bind data conent of feed content
     */
    private void bindingContentNewsfeed() {
        try {
            tvFeedContent.setVisibility(feedContentItem.contentVisibility);
            // The movement method is installed once per view, and only when the view allows
            // clickable links. Later binds reuse it.
            if (!(tvFeedContent.getMovementMethod() instanceof LinkMovementMethod)) {
                if (tvFeedContent.getLinksClickable()) {
                    tvFeedContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            String descriptionLink = feedContentItem.journal.getDescriptionLink();
            DesciptionLink desciptionLink = GolfHCPCommon.createGson().fromJson(descriptionLink, DesciptionLink.class);

            String feedContent = feedContentItem.feedContent;
            //if content is not visible => do nothing
            if (tvFeedContent.getVisibility() == View.VISIBLE) {
                tvFeedContent.setOnTextLinkClickListener(this);
                // The HTML is parsed and emoji are swapped for 16dp images, but toString drops all
                // spans, so gatherLinksForText receives plain text.
                tvFeedContent.gatherLinksForText(Emoji.replaceEmoji(Html.fromHtml(feedContent), tvFeedContent.getPaint().getFontMetricsInt(), GolfHCPCommon.dp(16)).toString());
                //set color for text
                tvFeedContent.setTextColor(Color.BLACK);
                tvFeedContent.setLinkTextColor(Color.BLUE);
            }

            // In the feed, the full text just set may be replaced at once by a 200-character
            // truncation. On the detail page it stays complete.
            if (!mIsJournalDetail) {
                setSeeMoreView(feedContent);
            }

            // The card is shown whenever raw description JSON exists, then filled only for
            // non-YouTube links. For non-news journals, a missing URL leaves the card visible but
            // its content is not set in this bind.
            if (descriptionLink != null && !descriptionLink.isEmpty()) {
                ctvContentUrl.setVisibility(View.VISIBLE);
                if (feedContentItem.journal.getJournalType() != GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_NEWS.getValue()) {
                    if (desciptionLink != null) {
                        if (!GolfHCPCommon.isNullOrEmpty(desciptionLink.getUrlString())) {
                            // The youtu.be feature suffix is stripped before matching, so shared
                            // short links still count as YouTube and hide the card.
                            String youtube_regex = desciptionLink.getUrlString().trim().replaceAll("&feature=youtu.be", "");
                            if (youtube_regex.matches(this.youtube_regex)) {
                                ctvContentUrl.setVisibility(View.GONE);
                            } else {
                                ctvContentUrl.setTitle(desciptionLink.getTitle());
                                ctvContentUrl.setDomain(desciptionLink.getDomain());
                                ctvContentUrl.loadImage(desciptionLink.getImageURL());
                            }
                        }
                    }
                } else {
                    // Unlike the branch above, a news journal with a null URL still gets its
                    // title, domain and image bound. An empty non-null URL goes through the
                    // YouTube test.
                    if (desciptionLink != null) {
                        if (desciptionLink.getUrlString() != null) {
                            String youtube_regex = desciptionLink.getUrlString().trim().replaceAll("&feature=youtu.be", "");
                            if (youtube_regex.matches(this.youtube_regex)) {
                                ctvContentUrl.setVisibility(View.GONE);
                            } else {
                                ctvContentUrl.setTitle(desciptionLink.getTitle());
                                ctvContentUrl.setDomain(desciptionLink.getDomain());
                                ctvContentUrl.loadImage(desciptionLink.getImageURL());
                            }
                        } else {
                            ctvContentUrl.setTitle(desciptionLink.getTitle());
                            ctvContentUrl.setDomain(desciptionLink.getDomain());
                            ctvContentUrl.loadImage(desciptionLink.getImageURL());
                        }
                    }
                }
            } else {
                ctvContentUrl.setVisibility(View.GONE);
            }

            // Set on each bind and capturing this bind's description JSON. An in-app news id other
            // than "0" opens the news detail first. Otherwise a non-YouTube URL that passes
            // Patterns.WEB_URL opens through openWebView. YouTube links do nothing on a card tap.
            ctvContentUrl.setOnViewDetail(view -> {
                try {
                    GolfHCPCommon.enableView(view);
                    DesciptionLink desciptionLinkOnClick = GolfHCPCommon.createGson().fromJson(descriptionLink, DesciptionLink.class);
                    //view detail news in app
                    if (desciptionLinkOnClick != null && !GolfHCPCommon.isNullOrEmpty(desciptionLinkOnClick.getGolfEditNewsID()) && !desciptionLinkOnClick.getGolfEditNewsID().equals("0")) {
                        handleViewNews(desciptionLinkOnClick.getGolfEditNewsID());
                        return;
                    }
                    // Hanlde view for link other site
                    if (desciptionLinkOnClick != null && !GolfHCPCommon.isNullOrEmpty(desciptionLinkOnClick.getUrlString())) {
                        String youtube_regex = desciptionLinkOnClick.getUrlString().trim().replaceAll("&feature=youtu.be", "");
                        if (!youtube_regex.matches(this.youtube_regex)) { //youtube
                            // Lowercasing applies only to the pattern check. The URL is passed on
                            // with its original case.
                            if (Patterns.WEB_URL.matcher(youtube_regex.toLowerCase()).matches()) {
                                openWebView(youtube_regex);
                            }
                        }
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * find golfer partner in  list journal
     */
    private void bindFindPlayer() {
        // The partner view receives the holder's adapter position, which comes back through
        // viewScheduleListener to identify the row.
        try {
            PlayScheduleContent playScheduleResult = feedContentItem.journal.getJournalContentObject().getPlayScheduleContent();
            viewFindPartner.bindFindPlayer(playScheduleResult, getAdapterPosition());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * event click view detail invitation from journal
     * @param playScheduleContent
     */
    private void viewDetailSchedule(PlayScheduleContent playScheduleContent, int position) {
        try {
            if (newsFeedListener != null && playScheduleContent != null) {
                GolfHCPCommon.analysticFunction(FireBaseConstant.kGotoPlayScheduleFromShare);
                newsFeedListener.showDetail(playScheduleContent.getPlayScheduleID(), position);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * join the play schedule of the journal
     * @param playScheduleContent
     * @param position
     */
    private void joinSchedule(PlayScheduleContent playScheduleContent, int position) {
        try {
            if (newsFeedListener != null && playScheduleContent != null) {
                newsFeedListener.joinSchedule(playScheduleContent.getPlayScheduleID(), position);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /***
     * bind data journal scorecard
     */
    private void bindingJournalScorecard() {
        try {
            // Bind play date,status image scorecard
            String playDateStr = "";
            // The same epoch test as in bindFlight. A missing scorecard or play date falls back
            // directly to the journal's created date.
            if (feedContentItem.journalScoreCard != null && feedContentItem.journalScoreCard.getPlayDate() != null) {
                playDateStr = GolfHCPCommon.convertDateToString(context, feedContentItem.journalScoreCard.getPlayDate());
                if (playDateStr.equals(new SimpleDateFormat(context.getString(R.string.date_format)).format(new Date(0)))) {
                    playDateStr = GolfHCPCommon.convertDateToString(context, feedContentItem.journal.getCreatedDate());
                }
            } else {
                playDateStr = GolfHCPCommon.convertDateToString(context, feedContentItem.journal.getCreatedDate());
            }
            tvDateTime.setText(playDateStr);
            //check set status for scoard up and scoreboard
            setStatus(ivStatus);
            //Check visibility for view scoreboard
            lnContainerScorecard.setVisibility(feedContentItem.scorecardVisibility);
            //Check visibility and bind data for view scoreboard
            if (feedContentItem.scorecardVisibility == View.VISIBLE) {
                String location = "";
                // The location suffix is ", City, Country" when both are set, ", Country" when
                // only the country is set, and empty otherwise. A city without a country is
                // dropped.
                if (!TextUtils.isEmpty(feedContentItem.journal.getCity()) && !TextUtils.isEmpty(feedContentItem.journal.getCountryName())) {
                    location = ", " + feedContentItem.journal.getCity() + ", " + feedContentItem.journal.getCountryName();
                } else if (!TextUtils.isEmpty(feedContentItem.journal.getCountryName())) {
                    location = ", " + feedContentItem.journal.getCountryName();
                }
                tvShotAt.setText(String.valueOf(feedContentItem.journalScoreCard.getTotalGrossScore()));
                tvAddress.setText(feedContentItem.journalScoreCard.getCourseName() + location);
                // Non-negative values get a plus sign: 0 shows "+0", 5 shows "+5", and -2 shows
                // "-2".
                String overScore = feedContentItem.journalScoreCard.getOver() >= 0 ? "+" + feedContentItem.journalScoreCard.getOver() : String.valueOf(feedContentItem.journalScoreCard.getOver());
                tvScoreOver.setText(overScore);
                //Check visibility for score achieve layout
                tbContainerScoreAchieve.setVisibility(feedContentItem.scoreAchieveVisibility);
                //Check bind data for score achieve layout
                if (feedContentItem.scoreAchieveVisibility == View.VISIBLE) {
                    // The achievement text is HTML. Parsing it first leaves plain "label: count"
                    // pieces for scoreAchieve to split.
                    Spanned spaScoreAchive = Html.fromHtml(feedContentItem.scoreAchieve);
                    scoreAchieve(spaScoreAchive);

                }
            }
            //bind data calculate handicap
            bindHandicap();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /***
     * bind the number of hdc, with tee
     */
    private void bindHandicap() {
        try {
            //Bind handicap
            if (feedContentItem != null && feedContentItem.journalScoreCard != null) {
                JournalScoreCard journalScoreCard = feedContentItem.journalScoreCard;
                tvBeforeHandicap.setText(GolfHCPCommon.roundDouble(journalScoreCard.getHCPBeforeV2().doubleValue()));
                tvAfterHandicap.setText(GolfHCPCommon.roundDouble(journalScoreCard.getHCPAfterV2().doubleValue()));
                tvBeforeHdcUSGA.setText(GolfHCPCommon.roundDouble(journalScoreCard.getHCPBefore()));
                tvAfterHdcUSGA.setText(GolfHCPCommon.roundDouble(journalScoreCard.getHCPAfter().doubleValue()));
                //Bind tee name, tee color
                if (!GolfHCPCommon.isNullOrEmpty(journalScoreCard.getTeeName())) {
                    tvTee.setText(journalScoreCard.getTeeName());
                    tvTee.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the tee name's space in the row.
                    tvTee.setVisibility(View.INVISIBLE);
                }
                if (!GolfHCPCommon.isNullOrEmpty(journalScoreCard.getTeeColor())) {
                    // Color.parseColor throws IllegalArgumentException on an unrecognized color
                    // string. The catch below then leaves the rest of the tee views as they were.
                    tvColorTee.setBackgroundColor(Color.parseColor(journalScoreCard.getTeeColor()));
                    lnTeeColor.setVisibility(View.VISIBLE);
                    // A tee whose name contains "white" in any case gets a shaped background
                    // behind its swatch. Other tees have it cleared with resource 0.
                    if (journalScoreCard.getTeeName().toLowerCase().contains("white")) {
                        lnTeeColor.setBackgroundResource(R.drawable.shape_background_color_item);
                    } else {
                        lnTeeColor.setBackgroundResource(0);
                    }
                } else {
                    lnTeeColor.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * view detail news in app
     * @param golfEditNewsID
     */
    private void handleViewNews(String golfEditNewsID) {
        try {
            News news = new News();
            news.setNewsID(golfEditNewsID);
            NewsDetailFragment mainFragment = NewsDetailFragment.newInstance(null, null, news);
            ((AppMainTabActivity) context).pushFragment(mainFragment);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * update default feed content mode
     */
    private void setSeeMoreView(String feedMessage) {
        try {
            String feedContent = feedContentItem.feedContent;
            //check text of feed content is valid
            if (feedContent == null || feedContent.isEmpty()) {
                return;
            }
            //if feed content is longer than the limit (200) => show see more
            if (feedContent.length() > FEED_CONTENT_SEE_MORE_LIMIT) {
                // The cut is made on the raw text before HTML parsing and emoji replacement.
                feedContent = feedContent.substring(0, FEED_CONTENT_SEE_MORE_LIMIT);
                tvFeedContent.setSeeMore(Emoji.replaceEmoji(Html.fromHtml(feedContent), tvFeedContent.getPaint().getFontMetricsInt(), GolfHCPCommon.dp(16)).toString(), context.getString(R.string.feed_content_see_more));
                mIsExpand = false;
            } else {
                String descriptionLink = feedContentItem.journal.getDescriptionLink();
                DesciptionLink desciptionLink = GolfHCPCommon.createGson().fromJson(descriptionLink, DesciptionLink.class);
                if (!feedMessage.startsWith("http://") && !feedMessage.startsWith("https://")) {
                    if (desciptionLink != null) {
                        if (!GolfHCPCommon.isNullOrEmpty(desciptionLink.getUrlString())) {
                            desciptionLink.getUrlString();
                        }
                    }
                }
                tvFeedContent.gatherLinksForText(Emoji.replaceEmoji(Html.fromHtml(feedContentItem.feedContent), tvFeedContent.getPaint().getFontMetricsInt(), GolfHCPCommon.dp(16)).toString());
                mIsExpand = true;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * toggle feed content between collapsed and expanded
     */
    private void changeFeedContentViewMode() {
        // Toggles the text using mIsExpand from setSeeMoreView or an earlier toggle. When
        // expanded, text of 200 or more characters collapses. Unlike setSeeMoreView, exactly 200
        // counts here, so a 200-character news post collapses to the same text plus the label.
        // When collapsed, it expands. News journals use gatherLinksForTextPage on the raw text
        // without HTML parsing.
        try {
            String feedContent = feedContentItem.feedContent;
            if (mIsExpand) {
                if (feedContent == null || feedContent.isEmpty()) {
                    return;
                }
                if (feedContent.length() >= FEED_CONTENT_SEE_MORE_LIMIT) {
                    feedContent = feedContent.substring(0, FEED_CONTENT_SEE_MORE_LIMIT);
                    tvFeedContent.setSeeMore(Emoji.replaceEmoji(Html.fromHtml(feedContent), tvFeedContent.getPaint().getFontMetricsInt(), GolfHCPCommon.dp(16)).toString(), context.getString(R.string.feed_content_see_more));
                    mIsExpand = false;
                } else {
                    // Text under 200 characters cannot collapse, so it is re-gathered in full and
                    // stays expanded.
                    tvFeedContent.gatherLinksForText(Emoji.replaceEmoji(Html.fromHtml(feedContentItem.feedContent), tvFeedContent.getPaint().getFontMetricsInt(), GolfHCPCommon.dp(16)).toString());
                    mIsExpand = true;
                }
            } else {
                if (feedContentItem.journal.getJournalType() != GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_NEWS.getValue()) {
                    tvFeedContent.gatherLinksForText(Emoji.replaceEmoji(Html.fromHtml(feedContentItem.feedContent), tvFeedContent.getPaint().getFontMetricsInt(), GolfHCPCommon.dp(16)).toString());
                } else {
                    tvFeedContent.gatherLinksForTextPage(Emoji.replaceEmoji(feedContentItem.feedContent, tvFeedContent.getPaint().getFontMetricsInt(), GolfHCPCommon.dp(16)).toString());
                }
                mIsExpand = true;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Extracts the video id with YouTubeHelper and starts YouTubePlayerActivity with the default
     * player style, automatic orientation, the audio UI and error handling enabled.
     */
    private void playerYoutubeLink(String youtube_regex) {
        String videoId = new YouTubeHelper().extractVideoIdFromUrl(youtube_regex);
        Intent intent = new Intent(context, YouTubePlayerActivity.class);
        intent.putExtra("video_id", videoId);

        intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
        intent.putExtra("orientation", Orientation.AUTO);
        intent.putExtra("show_audio_ui", true);
        intent.putExtra("handle_error", true);
        context.startActivity(intent);
    }

    private void setLayoutParamScoreDetail(int size) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, size, 0, 0);
    }

    /**
     * show the count of each achieved score type
     *
     * @param spa
     */
    private void scoreAchieve(Spanned spa) {
        try {
            str_Split = spa.toString().split("\\,");

            for (int i = 0; i < str_Split.length; i++) {

                if (str_Split[i].contains(context.getResources().getString(R.string.hio))) {
                    tv_score_achieve_hio.setVisibility(View.VISIBLE);
                    String[] str_Split_Hio = str_Split[i].split("\\:");
                    tv_score_achieve_hio.setText(str_Split_Hio[1].trim() + " " + str_Split_Hio[0].trim());
                } else if (str_Split[i].contains(context.getResources().getString(R.string.condor))) {
                    tv_score_achieve_condor.setVisibility(View.VISIBLE);
                    String[] str_Split_condor = str_Split[i].split("\\:");
                    tv_score_achieve_condor.setText(str_Split_condor[1].trim() + " " + str_Split_condor[0].trim());
                } else if (str_Split[i].contains(context.getResources().getString(R.string.albatross))) {
                    tv_score_achieve_albatross.setVisibility(View.VISIBLE);
                    tv_score_achieve_albatross.setText(str_Split[i]);
                    String[] str_Split_albatross = str_Split[i].split("\\:");
                    tv_score_achieve_albatross.setText(str_Split_albatross[1].trim() + " " + str_Split_albatross[0].trim());
                } else if (str_Split[i].contains(context.getResources().getString(R.string.eagle))) {
                    tv_score_achieve_Eagle.setVisibility(View.VISIBLE);
                    String[] str_Split_Eagle = str_Split[i].split("\\:");
                    tv_score_achieve_Eagle.setText(str_Split_Eagle[1].trim() + " " + str_Split_Eagle[0].trim());
                } else if (str_Split[i].contains(context.getResources().getString(R.string.birdie))) {
                    tv_score_achieve_Birdie.setVisibility(View.VISIBLE);
                    String[] str_Split_Birdie = str_Split[i].split("\\:");
                    tv_score_achieve_Birdie.setText(str_Split_Birdie[1].trim() + " " + str_Split_Birdie[0].trim());
                } else if (str_Split[i].contains(context.getResources().getString(R.string.par))) {
                    tv_score_achieve_Par.setVisibility(View.VISIBLE);
                    String[] str_Split_Par = str_Split[i].split("\\:");
                    tv_score_achieve_Par.setText(str_Split_Par[1].trim() + " " + str_Split_Par[0].trim());
                } else if (str_Split[i].contains(context.getResources().getString(R.string.bogey))) {
                    tv_score_achieve_Bogey.setVisibility(View.VISIBLE);
                    String[] str_Split_Bogey = str_Split[i].split("\\:");
                    tv_score_achieve_Bogey.setText(str_Split_Bogey[1].trim() + " " + str_Split_Bogey[0].trim());
                } else if (str_Split[i].contains(context.getResources().getString(R.string.double_bogey))) {
                    tv_score_achieve_Dơuble.setVisibility(View.VISIBLE);
                    String[] str_Split_Dơuble = str_Split[i].split("\\:");
                    tv_score_achieve_Dơuble.setText(str_Split_Dơuble[1].trim() + " " + str_Split_Dơuble[0].trim());
                } else if (str_Split[i].contains(context.getResources().getString(R.string.triple_bogey))) {
                    tv_score_achieve_Tripple.setVisibility(View.VISIBLE);
                    String[] str_Split_Tripple = str_Split[i].split("\\:");
                    tv_score_achieve_Tripple.setText(str_Split_Tripple[1].trim() + " " + str_Split_Tripple[0].trim());
                } else if (str_Split[i].contains(context.getResources().getString(R.string.quad_bogey))) {
                    tv_score_achieve_Quadrubple.setVisibility(View.VISIBLE);
                    String[] str_Split_Quadrubple = str_Split[i].split("\\:");
                    tv_score_achieve_Quadrubple.setText(str_Split_Quadrubple[1].trim() + " " + str_Split_Quadrubple[0].trim());
                } else if (str_Split[i].contains(context.getResources().getString(R.string.over))) {
                    tv_score_achieve_Other.setVisibility(View.VISIBLE);
                    String[] str_Split_Other = str_Split[i].split("\\:");
                    tv_score_achieve_Other.setText(str_Split_Other[1].trim() + " " + str_Split_Other[0].trim());
                }
            }

        } catch (
                Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * A valid in-app news id in the description takes precedence, so any link in the text then
     * opens that news detail. Otherwise YouTube links and links passing Patterns.WEB_URL both go
     * to openWebView. Other text does nothing.
     */
    @Override
    public void onTextLinkClick(View view, String clickedString) {
        try {
            GolfHCPCommon.enableView(view);
            // This removes the two-character sequence backslash-n, not a newline character.
            String url = clickedString.replace("\\n", "");
            String descriptionLink = feedContentItem.journal.getDescriptionLink();
            DesciptionLink desciptionLink = GolfHCPCommon.createGson().fromJson(descriptionLink, DesciptionLink.class);

            if (desciptionLink != null && !TextUtils.isEmpty(desciptionLink.getGolfEditNewsID()) && !desciptionLink.getGolfEditNewsID().equals("0")) {
                handleViewNews(desciptionLink.getGolfEditNewsID());
            } else {
                if (url.matches(youtube_regex)) {
                    openWebView(url);
                } else if (Patterns.WEB_URL.matcher(clickedString.toLowerCase()).matches()) {
                    openWebView(url);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Without a connection, a toast is shown and the listener is not called. Without a listener,
     * nothing happens at all.
     */
    private void openWebView(String url) {
        try {
            if (newsFeedListener != null) {
                if (!MISACommon.checkConnection(context)) {
                    GolfHCPCommon.showCustomToast(context, context.getString(R.string.no_connection), true);
                    return;
                }
                newsFeedListener.onClickLink(url);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Adjusts the row for the scorecard's verification state. A verify-status journal whose
     * scorecard is unverified, violated, rejected, under friend review or friend-rejected is
     * dimmed to 30% alpha with "--" handicaps. A scorecard journal not yet reviewed shows a red
     * reminder with a warning icon. All other cases restore full alpha, which recycled rows need.
     */
    private void disableView() {
        try {
            if (feedContentItem.journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.VERIFYSTATUS.getValue()) {
                if (feedContentItem.journal.getJournalContentObject().getJournalScoreCard() != null && (feedContentItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.Unverified.getValue()
                        || feedContentItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.Violated.getValue()
                        || feedContentItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.Rejected.getValue()
                        || feedContentItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.FriendReview.getValue()
                        || feedContentItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.FriendRejected.getValue())) {
                    lnContainer.setAlpha(0.3f);
                    tvBeforeHandicap.setText("--");
                    tvAfterHandicap.setText("--");
                    tvBeforeHdcUSGA.setText("--");
                    tvAfterHdcUSGA.setText("--");
                } else {
                    lnContainer.setAlpha(1.0f);
                }
            } else if (feedContentItem.journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_SCORECARD.getValue()) {
                if (feedContentItem.journal.getJournalContentObject().getJournalScoreCard() != null && feedContentItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.NotReview.getValue()) {
                    // This reuses the verifier line for the reminder. Its text, color and icon
                    // replace whatever bindDataVerify set.
                    tvVerifyInfo.setText(context.getString(R.string.title_remind_confirm_scorecard));
                    tvVerifyInfo.setTextColor(ActivityCompat.getColor(context, R.color.red_ranking));
                    lnContainer.setAlpha(1.0f);
                    lnVeriyInfo.setVisibility(View.VISIBLE);
                    ivVerify.setBackgroundResource(R.drawable.ic_warning_v3);
                } else {
                    lnContainer.setAlpha(1.0f);
                }
            } else {
                lnContainer.setAlpha(1.0f);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Compares the cached signed-in golfer id with the journal owner's id. It returns false on a
     * mismatch or when any lookup throws.
     */
    private boolean isCurrentGolfer() {
        try {
            if (GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID().equals(feedContentItem.journal.getGolferID())) {
                return true;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return false;
    }

    //Mark & Report
    private void showDialogMarkAndReport() {
        BottomSheetDialog dialog = new BottomSheetDialog(context);

        golfers = new ArrayList<>();
        adapter = new TagJournalAdapter((Activity) context, golfers, new TagJournalAdapter.IOnUpdateInfor() {
            @Override
            public void OnUpdateInfor(TagJournal tagJournal) {
                dialog.dismiss();
                if (context instanceof AppMainTabActivity)
                    ((AppMainTabActivity) context).pushFragment(GolferTimelineFragment.newInstance(tagJournal.getGolferID()));
            }
        });

        //Call service get all marker scorecard
        GetAllMarkerScoreCardPagingTask getAllMarkerScoreCardPagingTask = new GetAllMarkerScoreCardPagingTask();
        markerPagingTask = getAllMarkerScoreCardPagingTask;

        //Init paging
        paddingIndex = 1;
        pageCount = 1;


        View view = View.inflate(context, R.layout.dialog_friend, null);
        dialog.setContentView(view);
        GolfHCPTitleBar titleBar = dialog.findViewById(R.id.titleBar);
        titleBar.setText(context.getString(R.string.marker));
        titleBar.showBackButton(view1 -> dialog.dismiss());
        // Setting the peek height to the full screen height makes the sheet open fully expanded
        // instead of half-way.
        BottomSheetBehavior.from((View) view.getParent()).setPeekHeight(GolfHCPCommon.getScreenHeight((Activity) context));

        dialog.show();
        // progressBar must be assigned before the first task runs, because onPreExecute uses it.
        // This is why the initial execute comes at the end of the method.
        progressBar = dialog.findViewById(R.id.pr_loading);
        RecyclerView rvReplyComment = dialog.findViewById(R.id.rvReplyComment);
        rvReplyComment.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        rvReplyComment.setLayoutManager(mLayoutManager);

        rvReplyComment.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // Any scroll event with at least one visible row qualifies, not only reaching
                    // the end. Example: the first response sets pageCount to 3 and paddingIndex to
                    // 2, so later scrolls load pages 2 and then 3. After that, paddingIndex is 4
                    // and loading stops.
                    if (mLayoutManager.findLastVisibleItemPosition() != -1 && paddingIndex <= pageCount
                            && markerPagingTask.getStatus() == AsyncTask.Status.FINISHED) {
                        markerPagingTask = new GetAllMarkerScoreCardPagingTask();
                        markerPagingTask.execute(
                                String.valueOf(GolfHCPCommon.getCachedGolfer().getGolferID()),
                                String.valueOf(feedContentItem.journal.getJournalID()), String.valueOf(1),
                                String.valueOf(paddingIndex), String.valueOf(15));
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });

        // Arguments are the signed-in golfer id, the journal id, a fixed 1, the page index and the
        // page size 15. doInBackground parses them back in that order.
        getAllMarkerScoreCardPagingTask.execute(String.valueOf(GolfHCPCommon.getCachedGolfer().getGolferID()),
                String.valueOf(feedContentItem.journal.getJournalID()),
                String.valueOf(1), String.valueOf(paddingIndex), String.valueOf(15));
    }

    //API
    private class GetAllMarkerScoreCardPagingTask extends AsyncTask<String, Void, List<TagJournal>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<TagJournal> doInBackground(String... strings) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            List<TagJournal> golferList = null;
            try {
                // The journal id is parsed as Long and the remaining three values as Integer. A
                // malformed string throws and yields a null result.
                TagJournalPaging tagJournalPaging = hdcMobileService.GetTagJournalPaging(strings[0],
                        Long.valueOf(strings[1]), Integer.valueOf(strings[2]), Integer.valueOf(strings[3]), Integer.valueOf(strings[4]));
                // Only a response with a positive page count advances paddingIndex. A null or
                // empty response leaves the paging state unchanged.
                if (tagJournalPaging != null && tagJournalPaging.getPageCount() > 0) {
                    pageCount = tagJournalPaging.getPageCount();
                    paddingIndex += 1;
                    golferList = tagJournalPaging.getListTagJournal();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return golferList;
        }

        @Override
        protected void onPostExecute(List<TagJournal> golferList) {
            super.onPostExecute(golferList);
            try {
                // A null result adds nothing but still hides the progress bar, so a failed page
                // does not leave the spinner running.
                if (golferList != null) {
                    golfers.addAll(golferList);
                    adapter.notifyDataSetChanged();
                }
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

}
