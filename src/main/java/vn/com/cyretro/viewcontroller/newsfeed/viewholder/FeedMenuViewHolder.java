/*
 * Binds the action bar under a newsfeed journal: like, comment and share buttons, the like and
 * comment counts, and marker and report counts that open bottom-sheet lists of golfers. bindData
 * stores the FeedMenuItem that every click listener and count setter reads and writes, so it must
 * run before any click is handled. A like press flips the state in both the item and its journal
 * at once, then starts a like or unlike task and tells the INewsFeedAdapterv3 listener; the
 * comment, share and detail clicks only forward to that listener. The marker and report sheets
 * share the golfers list, adapter, progressBar, paging counters and loadingTask, which each new
 * sheet replaces before starting its own AsyncTask, whose results are appended on the UI thread.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.adapter.TagJournalAdapter;
import vn.com.cyretro.asynctask.LikeJournalAsyncTask;
import vn.com.cyretro.asynctask.UnLikeJournalAsyncTask;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.model.LikeJournalParameter;
import vn.com.cyretro.model.TagJournal;
import vn.com.cyretro.model.TagJournalPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedMenuItem;

/**
 * The Class FeedMenuViewHolder.
 *
 */
public class FeedMenuViewHolder extends BaseViewHolder implements Serializable {
    /**
     * Looked up once in the constructor and reused for every item this recycled holder binds.
     */
    private TextView tvLikeCount, tvCommentCount, tvButtonLikeTitle, tvMarker, tvTextMore, tvReport;
    private ImageView ivLikeIcon, ivCommentIcon, ivShareIcon;
    private LinearLayout lnButtonLike, lnButtonComment, lnButtonShare, containerFeedMenu, lnContainer;
    private INewsFeedAdapterv3 itemNewsFeedListener;
    /**
     * Set by bindData and read or changed by every listener and count setter. It is null until the
     * first bind; only the journal detail listener checks for that.
     */
    private FeedMenuItem feedMenuItem;
    /**
     * Used for resources and animations, and cast to Activity for hiding the keyboard, building
     * the sheets and reading the screen height.
     */
    private Context context;
    private ProgressBar progressBar;
    /**
     * Time of the most recent like press, whether it was accepted or ignored, used for the 600 ms
     * debounce.
     */
    private Date lastestLikePressed;

    /**
     * Adapter and backing list of the sheet opened most recently; the paging tasks append into
     * this list and notify this adapter.
     */
    TagJournalAdapter adapter;
    List<TagJournal> golfers;
    /**
     * paddingIndex is the next 1-based page to request and pageCount is the total number of pages
     * the server reported. Both are reset to 1 each time a sheet opens and are raised by the
     * paging tasks.
     */
    private int paddingIndex, pageCount;
    /**
     * The task currently filling golfers. It is cancelled when another sheet opens, and the scroll
     * listener polls its status so only one page request runs at a time.
     */
    private AsyncTask<String, Void, List<TagJournal>> loadingTask;
    /**
     * Like event
     */
    private View.OnClickListener onLikeClickListener = new View.OnClickListener() {
        // The local state is flipped first so the icon and count change at once. The server call
        // and the listener callback follow only when the item has a golfer ID.
        @Override
        public void onClick(View view) {
            try {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                ivLikeIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_out_journal_action));
                Date mCurrentDate = new Date();
                // A press within 600 ms of the previous press is ignored. Because the timestamp is
                // stored on every press, taps at 0, 400 and 800 ms toggle only once: the tap at
                // 800 ms comes 400 ms after the one at 400 ms.
                if (lastestLikePressed == null || mCurrentDate.getTime() - lastestLikePressed.getTime() > 600) {
                    // Keeps the FeedMenuItem and its feedJournal in step, e.g. a liked journal
                    // with 5 likes becomes unliked with 4 in both places.
                    if (feedMenuItem.isLiked) {
                        feedMenuItem.isLiked = false;
                        feedMenuItem.iLikeCount = feedMenuItem.iLikeCount - 1;
                        feedMenuItem.feedJournal.setLiked(false);
                        feedMenuItem.feedJournal.setLikeCount(feedMenuItem.iLikeCount);

                    } else {
                        feedMenuItem.isLiked = true;
                        feedMenuItem.iLikeCount = feedMenuItem.iLikeCount + 1;
                        feedMenuItem.feedJournal.setLiked(true);
                        feedMenuItem.feedJournal.setLikeCount(feedMenuItem.iLikeCount);
                    }
                    setLikeButton(feedMenuItem.isLiked);
                    setTextLikeCount(feedMenuItem.iLikeCount);
                    // Without a golfer ID the change stays local: the UI and the item are updated,
                    // but no task runs and the listener is not called.
                    if (!GolfHCPCommon.isNullOrEmpty(feedMenuItem.golferID)) {
                        LikeJournalParameter likeJournalParameter = new LikeJournalParameter(feedMenuItem.feedJournal.getJournalID(), feedMenuItem.golferID);
                        // isLiked already holds the new state, so a journal that is now liked
                        // sends a like request and one that is now unliked sends an unlike
                        // request.
                        if (feedMenuItem.isLiked) {
                            new LikeJournalAsyncTask().execute(likeJournalParameter);
                        } else {
                            new UnLikeJournalAsyncTask().execute(likeJournalParameter);
                        }
                        // Call event

                        if (itemNewsFeedListener != null) {
                            itemNewsFeedListener.onLikeButtonClickListener(feedMenuItem.feedJournal);
                        }
                    }
                }
                // Stored even when the press was ignored, so continued rapid tapping keeps
                // extending the quiet period.
                lastestLikePressed = mCurrentDate;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    /**
     * When User click into Like Number (ListLike)
     */
    private View.OnClickListener onLikeNumberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (itemNewsFeedListener != null) {
                    // Passes the current count, the journal ID and the tapped view so the listener
                    // can open the list of likers.
                    itemNewsFeedListener.onJournalLikeNumberClickListener(feedMenuItem.iLikeCount, feedMenuItem.feedJournal.getJournalID(), view);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    /**
     * Comment Event
     */
    private View.OnClickListener onCommentClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                ivCommentIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_out_journal_action));
                if (itemNewsFeedListener != null) {
                    // true marks a comment-button click; the journal detail listener calls the
                    // same callback with false.
                    itemNewsFeedListener.onFeedHolderClickListener(feedMenuItem.feedJournal, feedMenuItem, true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Share Event.
     */
    private View.OnClickListener onShareJournalClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                ivShareIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_out_journal_action));
                if (itemNewsFeedListener != null) {
                    itemNewsFeedListener.onShareButtonClickListener(feedMenuItem.feedJournal);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Marker and report click listeners are not wired here; bindData sets them on each bind.
     */
    public FeedMenuViewHolder(View itemView, Context context, INewsFeedAdapterv3 onItemNewsFeedListener) {
        super(itemView);
        itemNewsFeedListener = onItemNewsFeedListener;
        this.context = context;
        tvLikeCount = (TextView) itemView.findViewById(R.id.tv_feed_like_count);
        tvCommentCount = (TextView) itemView.findViewById(R.id.tv_feed_comment_count);
        tvButtonLikeTitle = (TextView) itemView.findViewById(R.id.text_like_button);
        tvMarker = (TextView) itemView.findViewById(R.id.tvMarker);
        tvTextMore = (TextView) itemView.findViewById(R.id.text_share_button);
        tvReport = (TextView) itemView.findViewById(R.id.tvReport);

        ivLikeIcon = (ImageView) itemView.findViewById(R.id.button_like_icon);
        ivCommentIcon = (ImageView) itemView.findViewById(R.id.button_comment_icon);
        ivShareIcon = (ImageView) itemView.findViewById(R.id.button_share_icon);

        lnButtonLike = (LinearLayout) itemView.findViewById(R.id.button_like);
        lnButtonComment = (LinearLayout) itemView.findViewById(R.id.button_comment);
        lnButtonShare = (LinearLayout) itemView.findViewById(R.id.button_share);

        containerFeedMenu = (LinearLayout) itemView.findViewById(R.id.container_feed_menu);
        lnContainer = (LinearLayout) itemView.findViewById(R.id.lnContainer);

        lnButtonLike.setOnClickListener(onLikeClickListener);
        lnButtonComment.setOnClickListener(onCommentClickListener);
        lnButtonShare.setOnClickListener(onShareJournalClickListener);

        // Tapping the like count opens the likers list, while both the comment count and the whole
        // menu container open the journal detail.
        tvLikeCount.setOnClickListener(onLikeNumberClickListener);

        tvCommentCount.setOnClickListener(onViewJournalDetailListener);
        containerFeedMenu.setOnClickListener(onViewJournalDetailListener);
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            // Any item type other than FeedMenuItem throws here. The exception is caught and
            // logged, and the views keep whatever the previous bind showed.
            feedMenuItem = (FeedMenuItem) item;
            // Shows the preformatted strings; setTextLikeCount rewrites sLikeCount after each like
            // toggle, so a rebind shows the updated text.
            tvLikeCount.setText(feedMenuItem.sLikeCount);
            tvCommentCount.setText(feedMenuItem.sCommentCount);

            setLikeButton(feedMenuItem.isLiked);

            // Show or hide share button
            if (feedMenuItem.isShowShare) {
                lnButtonShare.setVisibility(View.VISIBLE);
            } else {
                lnButtonShare.setVisibility(View.GONE);
            }

            // Marker and report counts are INVISIBLE, keeping their space in the layout, when the
            // journal has no scorecard (ID 0) or is a caddie post; otherwise they are shown.
            if (feedMenuItem.feedJournal.getScoreCardID() == 0) {
                tvMarker.setVisibility(View.INVISIBLE);
                tvReport.setVisibility(View.INVISIBLE);
            } else if (feedMenuItem.feedJournal.getJournalType() == GolfHCPEnum.JournalTypeEnum.CADDIE_POST.getValue()) {
                tvMarker.setVisibility(View.INVISIBLE);
                tvReport.setVisibility(View.INVISIBLE);
            } else {
                tvMarker.setVisibility(View.VISIBLE);
                tvReport.setVisibility(View.VISIBLE);
            }

            // Rebuilds sReportCount and sMarkCount on the item from the integer counts on every
            // bind.
            setTextReportCount(feedMenuItem.iReportCount);
            setTextMarkerCount(feedMenuItem.iMarkCount);

            // The lambdas read the feedMenuItem field at click time, so they act on the item
            // currently bound. With a zero count a tap only hides the keyboard.
            tvMarker.setOnClickListener(view -> {
                try {
                    GolfHCPCommon.hideSoftKeyboard((Activity) context);
                    if (feedMenuItem.iMarkCount > 0) {
                        showDialogMarkAndReport();
                    }

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }

            });

            tvReport.setOnClickListener(view -> {
                try {
                    GolfHCPCommon.hideSoftKeyboard((Activity) context);
                    if (feedMenuItem.iReportCount > 0) {
                        showDialogReport(feedMenuItem.feedJournal.getScoreCardID(), feedMenuItem.feedJournal.getGolferID());
                    }

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            });

            // Runs last so the enabled state and alpha match this item, overriding whatever a
            // recycled holder kept from its previous item.
            disableView();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The else branch restores full opacity and the enabled state, which recycled holders need
     * after showing a disabled item. The marker and report views are not toggled here.
     */
    private void disableView() {
        try {
            if (isVerifyScorecard()) {
                lnButtonLike.setEnabled(false);
                lnButtonComment.setEnabled(false);
                lnButtonShare.setEnabled(false);
                tvLikeCount.setEnabled(false);
                tvCommentCount.setEnabled(false);
                containerFeedMenu.setEnabled(false);
                lnContainer.setAlpha(0.3f);

            } else {
                lnButtonLike.setEnabled(true);
                lnButtonComment.setEnabled(true);
                lnButtonShare.setEnabled(true);
                tvLikeCount.setEnabled(true);
                tvCommentCount.setEnabled(true);
                containerFeedMenu.setEnabled(true);
                lnContainer.setAlpha(1f);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * True only for VERIFYSTATUS journals whose content holds a scorecard with status Unverified,
     * Violated, Rejected, FriendReview or FriendRejected. The && short-circuit checks the
     * scorecard for null before its status is read.
     */
    private boolean isVerifyScorecard() {
        boolean isValid = feedMenuItem.feedJournal.getJournalType() == GolfHCPEnum.JournalTypeEnum.VERIFYSTATUS.getValue()
                && feedMenuItem.feedJournal.getJournalContentObject().getJournalScoreCard() != null &&
                (feedMenuItem.feedJournal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() ==
                        GolfHCPEnum.VerifyScorecard.Unverified.getValue()
                        || feedMenuItem.feedJournal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() ==
                        GolfHCPEnum.VerifyScorecard.Violated.getValue()
                        || feedMenuItem.feedJournal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() ==
                        GolfHCPEnum.VerifyScorecard.Rejected.getValue()
                        || feedMenuItem.feedJournal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() ==
                        GolfHCPEnum.VerifyScorecard.FriendReview.getValue()
                        || feedMenuItem.feedJournal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() ==
                        GolfHCPEnum.VerifyScorecard.FriendRejected.getValue());

        return isValid;
    }

    /**
     * Opens the marker sheet. Steps run in this order: cancel the old task, create a fresh list
     * and adapter, reset paging, show the sheet, look up progressBar, and only then start the
     * task, because onPreExecute uses progressBar. Later pages load as the list scrolls.
     */
    private void showDialogMarkAndReport() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        // golfers and adapter are fields that are replaced for each dialog. A task still running
        // from an earlier dialog is cancelled first, so it never appends into the new list.
        if (loadingTask != null) {
            loadingTask.cancel(false);
        }
        golfers = new ArrayList<>();
        // Tapping a golfer closes the sheet and, when the host is AppMainTabActivity, opens that
        // golfer's timeline.
        adapter = new TagJournalAdapter((Activity) context, golfers, new TagJournalAdapter.IOnUpdateInfor() {

            @Override
            public void OnUpdateInfor(TagJournal tagJournal) {
                bottomSheetDialog.dismiss();
                if (context instanceof AppMainTabActivity) {
                    ((AppMainTabActivity) context).pushFragment(GolferTimelineFragment.newInstance(tagJournal.getGolferID()));
                }
            }
        });

        GetAllMarkerScoreCardPagingTask getAllMarkerScoreCardPagingTask = new GetAllMarkerScoreCardPagingTask();
        // Stored so the scroll listener can tell when this first request has finished before it
        // asks for the next page.
        loadingTask = getAllMarkerScoreCardPagingTask;

        // init data
        paddingIndex = 1;
        pageCount = 1;

        View dialogView = View.inflate(context, R.layout.dialog_friend, null);
        bottomSheetDialog.setContentView(dialogView);

        GolfHCPTitleBar titleBar = (GolfHCPTitleBar) bottomSheetDialog.findViewById(R.id.titleBar);
        titleBar.setText(context.getString(R.string.marker));
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // A peek height equal to the screen height makes the sheet open fully expanded.
        mBehavior.setPeekHeight(GolfHCPCommon.getScreenHeight((Activity) context));
        bottomSheetDialog.show();

        // Overwrites the shared field so the paging tasks show and hide this sheet's spinner.
        progressBar = (ProgressBar) bottomSheetDialog.findViewById(R.id.pr_loading);

        RecyclerView rv = (RecyclerView) bottomSheetDialog.findViewById(R.id.rvReplyComment);
        rv.setAdapter(adapter);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(mLayoutManager);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {

                    // Any scroll with at least one visible row can start a request, provided pages
                    // remain and the previous task has finished. For example, after page 1 of 3
                    // loads, paddingIndex 2 ≤ pageCount 3, so page 2 is requested; after page 3,
                    // paddingIndex is 4 and requests stop.
                    int lastvisibleitemposition = mLayoutManager.findLastVisibleItemPosition();
                    if (lastvisibleitemposition != RecyclerView.NO_POSITION) {
                        // check show paging
                        if (paddingIndex <= pageCount && loadingTask.getStatus() == AsyncTask.Status.FINISHED) {
                            // running get data from server
                            loadingTask = new GetAllMarkerScoreCardPagingTask();
                            // The arguments are the cached golfer's ID, the journal ID, a constant
                            // 1, the page number and a page size of 15, in the order
                            // doInBackground parses them.
                            loadingTask.execute(String.valueOf(GolfHCPCommon.getCachedGolfer().getGolferID()),
                                    String.valueOf(feedMenuItem.feedJournal.getJournalID()), String.valueOf(1),
                                    String.valueOf(paddingIndex), String.valueOf(15));
                        }
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });

        getAllMarkerScoreCardPagingTask.execute(String.valueOf(GolfHCPCommon.getCachedGolfer().getGolferID()),
                String.valueOf(feedMenuItem.feedJournal.getJournalID()), String.valueOf(1),
                String.valueOf(paddingIndex), String.valueOf(15));
    }

    /**
     * Opens the report sheet. The setup matches the marker sheet, but there is a single request
     * and no scroll paging. The scorecard and golfer IDs go to the task's constructor.
     */
    private void showDialogReport(int scoreCardID, String golferID) {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        if (loadingTask != null) {
            loadingTask.cancel(false);
        }
        golfers = new ArrayList<>();
        adapter = new TagJournalAdapter((Activity) context, golfers, new TagJournalAdapter.IOnUpdateInfor() {

            @Override
            public void OnUpdateInfor(TagJournal tagJournal) {
                bottomSheetDialog.dismiss();
                if (context instanceof AppMainTabActivity) {
                    ((AppMainTabActivity) context).pushFragment(GolferTimelineFragment.newInstance(tagJournal.getGolferID()));
                }
            }
        });

        GetAllReportScoreCardPagingTask getAllMarkerScoreCardPagingTask = new GetAllReportScoreCardPagingTask(scoreCardID, golferID);
        loadingTask = getAllMarkerScoreCardPagingTask;

        // init data
        paddingIndex = 1;
        pageCount = 1;

        View dialogView = View.inflate(context, R.layout.dialog_friend, null);
        bottomSheetDialog.setContentView(dialogView);

        GolfHCPTitleBar titleBar = (GolfHCPTitleBar) bottomSheetDialog.findViewById(R.id.titleBar);
        titleBar.setText(context.getString(R.string.report));
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        mBehavior.setPeekHeight(GolfHCPCommon.getScreenHeight((Activity) context));
        bottomSheetDialog.show();

        progressBar = (ProgressBar) bottomSheetDialog.findViewById(R.id.pr_loading);

        RecyclerView rv = (RecyclerView) bottomSheetDialog.findViewById(R.id.rvReplyComment);
        rv.setAdapter(adapter);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(mLayoutManager);

        // The task parses "0" as an Integer and the journal ID as a Long.
        getAllMarkerScoreCardPagingTask.execute(String.valueOf(0),
                String.valueOf(feedMenuItem.feedJournal.getJournalID()));
    }

    /**
     * bindData applies its own visibility rules on every bind, so the visibility set here holds
     * only until the next bind.
     */
    public void setMarkAndReportButton(boolean isShow) {
        if (isShow) {
            tvMarker.setVisibility(View.VISIBLE);
            tvReport.setVisibility(View.VISIBLE);

        } else {
            tvMarker.setVisibility(View.INVISIBLE);
            tvReport.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set like Button icon and text
     *
     * @param isLike
     */
    private void setLikeButton(boolean isLike) {

        // Only the icon and the title colour change; the count text is handled by
        // setTextLikeCount.
        if (isLike) {
            ivLikeIcon.setImageResource(R.drawable.like_active);
            tvButtonLikeTitle.setTextColor(context.getResources().getColor(R.color.journal_action_color_pressed));
        } else {
            ivLikeIcon.setImageResource(R.drawable.ic_thich_v2);
            tvButtonLikeTitle.setTextColor(context.getResources().getColor(R.color.journal_action_button_text));
        }
    }

    /**
     * For counts above 1 with English selected, an "s" is appended to the end of the formatted
     * resource text. Counts of 0 and 1, and every count in other languages, use the resource text
     * unchanged. The result is also stored in sMarkCount for later binds.
     */
    private void setTextMarkerCount(int number) {
        // set text
        String numberString = String.valueOf(number);
        String sText = "";
        if (number > 1) {
            sText = context.getResources().getString(R.string.mark_number, numberString);
            GolfHCPEnum.SelectedLanguageEnum language = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(GolfHCPCache.getInstance().getPreference_ChoosenLanguage());
            // English plural
            if (language == GolfHCPEnum.SelectedLanguageEnum.ENGLISH && number >= 2) {
                // "%ss" gives the whole formatted text followed by a literal "s".
                sText = String.format("%ss", sText);
            }

        } else {
            sText = context.getResources().getString(R.string.mark_number, numberString);
        }

        feedMenuItem.sMarkCount = sText;
        tvMarker.setText(sText);
    }

    /**
     * Works the same way as setTextMarkerCount but uses report_number and stores the result in
     * sReportCount.
     */
    private void setTextReportCount(int number) {
        // set text
        String numberString = String.valueOf(number);
        String sText = "";
        if (number > 1) {
            sText = context.getResources().getString(R.string.report_number, numberString);
            GolfHCPEnum.SelectedLanguageEnum language = GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(GolfHCPCache.getInstance().getPreference_ChoosenLanguage());
            // English plural
            if (language == GolfHCPEnum.SelectedLanguageEnum.ENGLISH && number >= 2) {
                sText = String.format("%ss", sText);
            }

        } else {
            sText = context.getResources().getString(R.string.report_number, numberString);
        }

        feedMenuItem.sReportCount = sText;
        tvReport.setText(sText);
    }

    /**
     * Set number of likes
     * Like[1] /Likes[>1]
     *
     * @param numberLike
     */
    private void setTextLikeCount(int numberLike) {
        // set text
        String numberString = String.valueOf(numberLike);
        String sLike = "";
        // Counts above 1 use likes_number; 1, 0 and any negative count use like_number. The text
        // is stored in sLikeCount and the count view is animated.
        if (numberLike > 1) {
            sLike = context.getResources().getString(R.string.likes_number, numberString);
        } else {
            sLike = context.getResources().getString(R.string.like_number, numberString);
        }

        feedMenuItem.sLikeCount = sLike;
        tvLikeCount.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_out_journal_action));
        tvLikeCount.setText(sLike);
    }

    /**
     * Journal detail event
     */
    private View.OnClickListener onViewJournalDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Also checks feedMenuItem for null, so a click before the first bind does
                // nothing.
                if (itemNewsFeedListener != null && feedMenuItem != null) {
                    itemNewsFeedListener.onFeedHolderClickListener(feedMenuItem.feedJournal, feedMenuItem, false);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Loads one page of markers. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground runs off it, and all three use the holder's shared fields.
     */
    private class GetAllMarkerScoreCardPagingTask extends AsyncTask<String, Void, List<TagJournal>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<TagJournal> doInBackground(String... strings) {
            HDCMobileService service = new HDCMobileService();
            List<TagJournal> result = null;
            try {
                // The arguments are parsed as golfer ID, journal ID as a Long, then three
                // integers: the constant 1, the page number and the page size. A non-numeric value
                // throws, is caught, and the task returns null.
                TagJournalPaging tagJournalPaging = service.GetTagJournalPaging(strings[0],
                        Long.valueOf(strings[1]), Integer.valueOf(strings[2]),
                        Integer.valueOf(strings[3]), Integer.valueOf(strings[4]));

                // if have data -> show in recyclerView
                // paging
                if (tagJournalPaging != null && tagJournalPaging.getPageCount() > 0) {
                    pageCount = tagJournalPaging.getPageCount();
                    result = tagJournalPaging.getListTagJournal();
                    paddingIndex = paddingIndex + 1;
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<TagJournal> listTagJournal) {
            super.onPostExecute(listTagJournal);
            try {
                // update UI
                if (listTagJournal != null) {
                    // Appends to the list the current adapter was built on. A cancelled task does
                    // not reach onPostExecute, so it cannot add rows to a newer sheet. The spinner
                    // is hidden whether or not rows were added.
                    golfers.addAll(listTagJournal);
                }
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Loads the report list in a single request. It keeps the scorecard and golfer IDs passed to
     * its constructor, and its strings carry the leading integer and the journal ID.
     */
    private class GetAllReportScoreCardPagingTask extends AsyncTask<String, Void, List<TagJournal>> {
        private int scoreCardID;
        private String golferID;

        public GetAllReportScoreCardPagingTask(int _scoreCardID, String _golferID) {
            scoreCardID = _scoreCardID;
            golferID = _golferID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<TagJournal> doInBackground(String... strings) {
            HDCMobileService service = new HDCMobileService();
            List<TagJournal> result = null;
            try {
                // A null response makes getData() throw; the exception is caught, the result stays
                // null, and onPostExecute only refreshes the adapter and hides the spinner.
                result = service.getGolferRejectScorecard(
                        Integer.valueOf(strings[0]), Long.valueOf(strings[1]),
                        scoreCardID, golferID).getData();
                paddingIndex = paddingIndex + 1;

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<TagJournal> listTagJournal) {
            super.onPostExecute(listTagJournal);
            try {
                // update UI
                if (listTagJournal != null) {
                    // Appends to the shared list the report sheet's adapter was built on, then
                    // refreshes it and hides the spinner.
                    golfers.addAll(listTagJournal);
                }
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

}
