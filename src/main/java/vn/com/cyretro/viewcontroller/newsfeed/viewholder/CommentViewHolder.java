/*
 * Renders one comment or reply row in a journal's comment list and wires up everything the user
 * can do with it. The adapter builds the holder with the host activity, the journal, the adapter
 * listener and four callbacks, then calls bindData for each item. bindData stores the item in
 * journalCommentItem, and most click, long-click and dialog handlers read that field when the
 * event fires, so they act on whatever item is bound at that moment. Top-level comments and child
 * replies get different indentation, avatar size and reply controls. Like and unlike run network
 * calls on AsyncTasks and write the result back into the model item. Edit, delete, reply and
 * view-earlier-replies are passed to the callbacks, after checkUpdateDeleteComment decides which
 * long-press menu the row offers.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.Emoji;
import vn.com.cyretro.control.LikerPopUpWindow;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalComment;
import vn.com.cyretro.model.MentionComment;
import vn.com.cyretro.model.MentionGolfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.newsfeed.data.JournalCommentItem;

/**
 * The activity passed in must be an AppMainTabActivity, because avatar, name, liker and mention
 * taps cast it to push fragments or dim the screen. It must also be a FragmentActivity, because
 * both delete confirmations are shown through its support fragment manager.
 */
public class CommentViewHolder extends BaseViewHolder {

    /**
     * Called when the user picks the update entry in the edit/delete dialog. It receives the bound
     * item together with its JournalCommentID.
     */
    public interface OnEditComment {
        public void onEditComment(JournalCommentItem journalComment, long commentId);
    }

    /**
     * Called only after the user confirms deletion in the AlertDialogFragment. It also receives
     * the row layout rnRowCmt, so the receiver can act on the row view itself.
     */
    public interface OnLoadDeleteComment {
        public void onLoadDeleteComment(JournalCommentItem journalComment, long commentId, RelativeLayout rowLayout);
    }

    /**
     * Fired by the "view previous replies" link. That link is shown only for items with more than
     * one child comment that are not yet expanded.
     */
    public interface OnViewPreviousReplies {
        public void onViewPreviousReplies(JournalCommentItem journalComment);
    }

    /**
     * Fired both by the tvReply link on top-level comments and by the reply entry row shown under
     * the last reply.
     */
    public interface OnReplyComment {
        public void onReplyCommentListener(JournalCommentItem journalComment);
    }

    private OnLoadDeleteComment onLoadDeleteComment;
    private OnEditComment onEditComment;
    private OnViewPreviousReplies onViewPreviousReplies;
    private OnReplyComment onReplyComment;

    private Activity activity;
    /**
     * Item from the latest bindData call. RecyclerView reuses holders, so this is replaced on
     * every bind. The like callbacks compare against it to tell whether the row still shows the
     * same item.
     */
    private JournalCommentItem journalCommentItem;
    private INewsFeedAdapterv3 newsFeedAdapterListener;
    private Journal mJournal;
    private List<JournalComment> mCommentList;

    private TextView tvName;
    private TextView tvContent;
    private TextView tvTime;
    private TextView tvLike;
    private TextView tvReply;
    private TextView tvLikeCount;
    private TextView tvDot;
    private TextView tvDotBeforeReply;
    private CircleImageView ivAvatar;
    private CircleImageView ivAvatarSmall;
    private ImageView ivEmotion;
    private LinearLayout lnNameContent;
    private RelativeLayout rlComment;
    /**
     * Signed-in golfer, read from the cache once when the holder is constructed. Its GolferID is
     * compared case-insensitively to decide edit/delete rights, and it is sent with like and
     * unlike requests.
     */
    private Golfer mCurrentGolfer;
    // progressbar for like/unlike
    private ProgressBar like_progress;
    /**
     * Row layout that is passed to OnLoadDeleteComment when a deletion is confirmed.
     */
    private RelativeLayout rnRowCmt;
    private TextView tvViewPreviousReplies;
    private LinearLayout lnReplyComment;
    private CircleImageView ivAvatarReply;
    private TextView tvReplyComment;

    /**
     * Tag set on a view when a delete-only long press starts. Any non-null tag makes the mention
     * span's next click return early, so lifting the finger after a long press does not also open
     * a timeline.
     */
    private final String TAG_ON_LONG_CLICK = "TagOnLongClick";

    /**
     * Constructor
     *
     * @param v (not null)
     */
    public CommentViewHolder(View v, Activity activity, INewsFeedAdapterv3 adapterListener, Journal journal, List<JournalComment> mListData, OnLoadDeleteComment onLoadDeleteComment, OnEditComment onEditComment, OnReplyComment onReplyComment, OnViewPreviousReplies onViewPreviousReplies) {
        super(v);
        this.activity = activity;
        this.newsFeedAdapterListener = adapterListener;
        this.mJournal = journal;
        this.mCommentList = mListData;
        this.onLoadDeleteComment = onLoadDeleteComment;
        this.onEditComment = onEditComment;
        this.onReplyComment = onReplyComment;
        this.onViewPreviousReplies = onViewPreviousReplies;

        // Cached here rather than per bind, so every bind of this holder uses the golfer that was
        // signed in when it was created.
        mCurrentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();

        rlComment = (RelativeLayout) v.findViewById(R.id.rlComment);
        tvDotBeforeReply = (TextView) v.findViewById(R.id.tvDotBeforeReply);
        tvDot = (TextView) v.findViewById(R.id.tvDot);
        ivAvatar = (CircleImageView) v.findViewById(R.id.ivAvatar);
        ivAvatarSmall = (CircleImageView) v.findViewById(R.id.ivAvatarSmall);
        ivEmotion = (ImageView) v.findViewById(R.id.ivEmotion);
        lnNameContent = (LinearLayout) v.findViewById(R.id.lnNameContent);
        tvName = (TextView) v.findViewById(R.id.tvName);
        tvContent = (TextView) v.findViewById(R.id.tvContent);
        tvTime = (TextView) v.findViewById(R.id.tvTime);
        tvLike = (TextView) v.findViewById(R.id.tvLike);
        tvReply = (TextView) v.findViewById(R.id.tvReply);
        tvLikeCount = (TextView) v.findViewById(R.id.tvLikeCount);
        like_progress = (ProgressBar) v.findViewById(R.id.like_progress);
        rnRowCmt = (RelativeLayout) v.findViewById(R.id.relComment);
        tvViewPreviousReplies = (TextView) v.findViewById(R.id.tvViewPreviousReplies);
        lnReplyComment = (LinearLayout) v.findViewById(R.id.lnReplyComment);
        ivAvatarReply = (CircleImageView) v.findViewById(R.id.ivAvatarReply);
        tvReplyComment = (TextView) v.findViewById(R.id.tvReplyComment);
    }

    /**
     * Bind data
     */
    @Override
    public void bindData(BaseFeedItem journalComment) {
        try {
            // Only JournalCommentItem is accepted. Any other BaseFeedItem raises
            // ClassCastException, which the catch below does not handle because it only catches
            // Resources.NotFoundException.
            journalCommentItem = (JournalCommentItem) journalComment;

            // Top-level comments show the reply link and use the narrow left padding. Child
            // replies hide the link and are indented under their parent.
            if (!journalCommentItem.IsJournalCommentChild) {
                tvDotBeforeReply.setVisibility(View.VISIBLE);
                tvReply.setVisibility(View.VISIBLE);
                // With ChildCommentCount 2, the label is "2 " followed by the replies string. With
                // 0, it is the plain reply_comment string.
                tvReply.setText(journalCommentItem.ChildCommentCount > 0 ? journalCommentItem.ChildCommentCount + " " + activity.getString(R.string.replies) : activity.getString(R.string.reply_comment));
                setPaddingLeftForComment();
            } else {
                tvDotBeforeReply.setVisibility(View.GONE);
                tvReply.setVisibility(View.GONE);
                setPaddingLeftForReply();
            }

            // Sets the bubble background and padding from IsCommentEmotion, so it runs before the
            // content views are filled.
            checkViewBackgroundNameContent();

            //bind view user comment name
            bindViewNameCommentOwner();
            //bind view user comment content
            bindViewCommentContent();
            // bind create time
            tvTime.setText(GolfHCPDateHelper.getPostTime(journalCommentItem.CreatedDate, GolfHCPApplication.getContext()));

            if (journalCommentItem.IsCommentEmotion) {
                tvContent.setVisibility(View.GONE);
                ivEmotion.setVisibility(View.VISIBLE);
                Log.e("CommentViewHolder", String.valueOf(journalCommentItem.Comment));

                // For emotion comments, the Comment field is used as the image source Glide loads
                // into ivEmotion. The default avatar is shown while it loads.
                Glide.with(activity)
                        .load(journalCommentItem.Comment)
                        .asBitmap()
                        .placeholder(R.drawable.default_avatar)
                        .into(ivEmotion);
            } else {
                ivEmotion.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
            }

            // The dot next to the like count is visible only when the item has at least one like.
            // INVISIBLE, rather than GONE, keeps the row layout width stable.
            tvDot.setVisibility(journalCommentItem.getLikeCount() > 0 ? View.VISIBLE : View.INVISIBLE);
            //set like text color
            tvLike.setTextColor(journalCommentItem.Liked ? activity.getResources().getColor(R.color.blue) : activity.getResources().getColor(R.color.gray_like_comment));
            // Reply taps go to onReplyCommentListener, which reads journalCommentItem at tap time.
            tvReply.setOnClickListener(onReplyCommentListener);
            tvLike.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    likeOrUnlikeComment();
                }

                /**
                 * Like or unlike the comment
                 */
                private void likeOrUnlikeComment() {
                    try {
                        //api like comment
                        final JournalCommentItem item = journalCommentItem;
                        // The current isLiked() state decides the direction: an unliked comment is
                        // liked, a liked comment is unliked.
                        if (!journalCommentItem.isLiked()) {// not like => process like
                            if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                                // tvLike is disabled while the request runs so a second tap cannot
                                // start a parallel request. onPostExecute always re-enables it,
                                // whether the call succeeded or failed.
                                tvLike.setClickable(false);
                                like_progress.setVisibility(View.VISIBLE);
                                // doInBackground makes the network call off the UI thread. This
                                // anonymous onPostExecute then runs on the UI thread, where it is
                                // safe to touch the views.
                                new LikeCommentAsync(journalCommentItem.JournalCommentID) {
                                    @Override
                                    protected void onPostExecute(Boolean result) {
                                        like_progress.setVisibility(View.GONE);
                                        // The model is changed only on a server success that was
                                        // not cancelled. A failure leaves the count and the liked
                                        // state as they were.
                                        if (result && !isCancelled()) {
                                            // Example: with LikeCount 3, a successful like stores
                                            // 4 and Liked true, and the label shows the like_count
                                            // string for 4.
                                            int likeCount = item.LikeCount + 1;
                                            item.setLiked(true);
                                            item.setLikeCount(likeCount);
                                            // Views are updated only if the holder still shows the
                                            // same item object. After a rebind the model is still
                                            // updated, and the new values appear the next time
                                            // that item is bound.
                                            if (item == journalCommentItem) {
                                                tvLike.setTextColor(activity.getResources().getColor(R.color.blue));
                                                tvLikeCount.setVisibility(View.VISIBLE);
                                                tvLikeCount.setText(activity.getString(R.string.like_count, likeCount));
                                                tvDot.setVisibility(item.getLikeCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                                            }
                                        }
                                        tvLike.setClickable(true);
                                        super.onPostExecute(result);
                                    }
                                }.execute((Void) null);
                            } else {
                                // Without a connection no request is made and the like state is
                                // unchanged; only a toast is shown.
                                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), activity.getString(R.string.no_connection), true);
                            }
                        } else {// like => process unlike
                            if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                                tvLike.setClickable(false);
                                like_progress.setVisibility(View.VISIBLE);
                                // Unlike mirrors the like flow with the opposite count change and
                                // colour.
                                new UnlikeCommentAsync(journalCommentItem.JournalCommentID) {
                                    @Override
                                    protected void onPostExecute(Boolean result) {
                                        like_progress.setVisibility(View.GONE);
                                        if (result && !isCancelled()) {
                                            // Example: with LikeCount 1, a successful unlike
                                            // stores 0, so both tvLikeCount and tvDot become
                                            // invisible. With 3 it stores 2 and both stay visible.
                                            int likeCount = item.LikeCount - 1;
                                            item.setLiked(false);
                                            item.setLikeCount(likeCount);
                                            if (item == journalCommentItem) {
                                                tvLike.setTextColor(activity.getResources().getColor(R.color.gray_like_comment));
                                                tvLikeCount.setText(activity.getString(R.string.like_count, likeCount));
                                                if (likeCount > 0) {
                                                    tvLikeCount.setVisibility(View.VISIBLE);
                                                } else {
                                                    tvLikeCount.setVisibility(View.INVISIBLE);
                                                }
                                                tvDot.setVisibility(item.getLikeCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                                            }
                                        }
                                        tvLike.setClickable(true);
                                        super.onPostExecute(result);
                                    }
                                }.execute((Void) null);
                            } else {
                                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), activity.getString(R.string.no_connection), true);
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // bind like count
            if (journalCommentItem.LikeCount > 0) {
                tvLikeCount.setText(activity.getString(R.string.like_count, journalCommentItem.LikeCount));
                tvLikeCount.setVisibility(View.VISIBLE);
            } else {
                tvLikeCount.setVisibility(View.INVISIBLE);
            }
            // Tapping the like count opens a popup listing the users who liked this comment.
            tvLikeCount.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // show popup window liker
                    // hide soft keyboard
                    GolfHCPCommon.hideSoftKeyboard(activity);
                    // The popup is created with the activity, the literal 2 and the comment id.
                    // Its overrides restore the screen brightness and push a golfer timeline when
                    // an entry is chosen.
                    LikerPopUpWindow likerPopUpWindow = new LikerPopUpWindow(activity, 2, journalCommentItem.JournalCommentID) {

                        @Override
                        public void brightScreen() {
                            ((AppMainTabActivity) activity).brightScreen();
                        }

                        @Override
                        public void goToTimeline(Golfer myGolfer) {
                            ((AppMainTabActivity) activity).pushFragment(GolferTimelineFragment.newInstance(myGolfer.getGolferID()));
                        }
                    };
                    ((AppMainTabActivity) activity).dimScreen();
                    // The screen is dimmed just before the popup is shown, and the brightScreen
                    // override undoes this.
                    likerPopUpWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
            });

            //bind avatar
            if (!journalCommentItem.IsJournalCommentChild) {
                // Top-level comments use the large avatar. The small avatar is hidden and its
                // listener removed, so a recycled row does not keep a handler from a reply it
                // showed before.
                ivAvatar.setVisibility(View.VISIBLE);
                // Avatar taps open the commenter's timeline. GolferID is read at tap time from the
                // currently bound item.
                ivAvatar.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            ((AppMainTabActivity) activity).pushFragment(GolferTimelineFragment.newInstance(journalCommentItem.GolferID));
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                ivAvatarSmall.setVisibility(View.GONE);
                ivAvatarSmall.setOnClickListener(null);
                // The crop size requested in the avatar URL matches the on-screen pixel size of
                // the large avatar, taken from journal_avatar_size.
                int avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.journal_avatar_size);
                String avatarURL = GolfHCPCommon.getAvatarURLWithCropSize(journalCommentItem.AvatarURL, journalCommentItem.GolferID, avatarSize, avatarSize);
                // If no URL can be built, the default avatar drawable is set directly, so a
                // recycled view never keeps the previous golfer's picture.
                if (!GolfHCPCommon.isNullOrEmpty(avatarURL)) {
                    Glide.with(activity)
                            .load(avatarURL)
                            .asBitmap()
                            .placeholder(R.drawable.default_avatar)
                            .into(ivAvatar);
                } else {
                    ivAvatar.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_avatar));
                }
            } else {
                // Replies swap to the small avatar and clear the large one's listener, the reverse
                // of the top-level branch.
                ivAvatar.setVisibility(View.GONE);
                ivAvatar.setOnClickListener(null);
                ivAvatarSmall.setVisibility(View.VISIBLE);
                ivAvatarSmall.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            ((AppMainTabActivity) activity).pushFragment(GolferTimelineFragment.newInstance(journalCommentItem.GolferID));
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });

                // Replies request a crop at journal_avatar_size_reply, the smaller avatar's pixel
                // size.
                int avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.journal_avatar_size_reply);
                String avatarURL = GolfHCPCommon.getAvatarURLWithCropSize(journalCommentItem.AvatarURL, journalCommentItem.GolferID, avatarSize, avatarSize);
                if (!GolfHCPCommon.isNullOrEmpty(avatarURL)) {
                    Glide.with(activity)
                            .load(avatarURL)
                            .asBitmap()
                            .placeholder(R.drawable.default_avatar)
                            .into(ivAvatarSmall);
                } else {
                    ivAvatarSmall.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_avatar));
                }
            }

            // process link in comment
            tvContent.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The check runs on the displayed text, so for mention comments it sees
                        // the parsed comment text, not the raw CommentV2 JSON.
                        if (tvContent.getText().toString().trim().toLowerCase().startsWith("http://") || tvContent.getText().toString().trim().toLowerCase().startsWith("https://")) {
                            // show webview detail
                            if (newsFeedAdapterListener != null) {
                                // check connection
                                if (!MISACommon.checkConnection(activity)) {
                                    // With no connection the link is not opened; a toast is shown
                                    // instead.
                                    GolfHCPCommon.showCustomToast(activity, activity.getString(R.string.no_connection), true);
                                    return;
                                }
                                // The trimmed text is passed as the link, so leading and trailing
                                // spaces never reach onClickLink.
                                newsFeedAdapterListener.onClickLink(tvContent.getText().toString().trim());
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // Runs last in the try block, because it depends on IsCommentEmotion and the golfer
            // ids of the item just stored.
            checkUpdateDeleteComment();
        } catch (Resources.NotFoundException e) {
            // Only resource lookup failures are swallowed here. The reply-related binding below
            // still runs after such a failure.
            GolfHCPCommon.handleException(e);
        }

        // Example: with ChildCommentCount 4 and no expansion yet, the link is shown and the format
        // receives "3", the replies beyond the one already visible. A count of 1 or an expanded
        // item hides the link and clears its listener.
        if (journalCommentItem.ChildCommentCount > 1 && !journalCommentItem.isViewPreviousReplies) {
            tvViewPreviousReplies.setVisibility(View.VISIBLE);
            tvViewPreviousReplies.setText(String.format(activity.getString(R.string.view_previous_replies), String.valueOf(journalCommentItem.ChildCommentCount - 1)));
            tvViewPreviousReplies.setOnClickListener(onViewPreviousRepliesListener);
        } else {
            tvViewPreviousReplies.setVisibility(View.GONE);
            tvViewPreviousReplies.setOnClickListener(null);
        }

        // Only the item flagged as the last reply shows the reply entry row. That row carries the
        // signed-in golfer's own avatar.
        if (journalCommentItem.isLastReply) {
            lnReplyComment.setVisibility(View.VISIBLE);
            tvReplyComment.setOnClickListener(onReplyCommentListener);
            int avatarSize = activity.getResources().getDimensionPixelSize(R.dimen.journal_avatar_size_reply);
            // Unlike mCurrentGolfer, the golfer is read from the cache again here, so the avatar
            // follows the current cached profile.
            Golfer preferences_Golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            String imageUrl = preferences_Golfer.getAvatarURL();
            String avatarURL = GolfHCPCommon.getAvatarURLWithCropSize(imageUrl, preferences_Golfer.getGolferID(), avatarSize, avatarSize);
            if (!GolfHCPCommon.isNullOrEmpty(avatarURL)) {
                Glide.with(activity)
                        .load(avatarURL)
                        .asBitmap()
                        .placeholder(R.drawable.default_avatar)
                        .into(ivAvatarReply);
            } else {
                ivAvatarReply.setImageDrawable(activity.getResources().getDrawable(R.drawable.default_avatar));
            }
        } else {
            lnReplyComment.setVisibility(View.GONE);
            tvReplyComment.setOnClickListener(null);
        }
    }

    /**
     * Sets which long-press handler each view gets. The journal owner can delete any comment. Each
     * author can edit or delete their own text comments, but only delete their own emotion
     * comments. The author of a parent comment can delete replies under it. Everyone else gets no
     * long-press action. GolferID comparisons ignore case.
     */
    private void checkUpdateDeleteComment() {
        try {
            // First branch: the signed-in golfer owns the journal.
            if (mJournal.getGolferID().equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                if (journalCommentItem.GolferID.equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                    // Emotion comments have no text to edit, so the owner only gets the delete
                    // confirmation, on the image and the name area.
                    if (journalCommentItem.IsCommentEmotion) {
                        ivEmotion.setOnLongClickListener(onDeleteCommentListener);
                        lnNameContent.setOnLongClickListener(onDeleteCommentListener);
                    } else {
                        tvContent.setOnLongClickListener(onUpdateDeleteCommentListener);
                        lnNameContent.setOnLongClickListener(onUpdateDeleteCommentListener);
                    }
                } else {
                    // The journal owner can delete other people's comments but not edit them.
                    tvContent.setOnLongClickListener(onDeleteCommentListener);
                    ivEmotion.setOnLongClickListener(onDeleteCommentListener);
                    lnNameContent.setOnLongClickListener(onDeleteCommentListener);
                }
            } else {
                // Second branch: the signed-in golfer does not own the journal. Rights for replies
                // also depend on who wrote the parent comment.
                if (journalCommentItem.IsJournalCommentChild) {
                    if (journalCommentItem.GolferID.equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                        if (journalCommentItem.IsCommentEmotion) {
                            ivEmotion.setOnLongClickListener(onDeleteCommentListener);
                            lnNameContent.setOnLongClickListener(onDeleteCommentListener);
                        } else {
                            tvContent.setOnLongClickListener(onUpdateDeleteCommentListener);
                            lnNameContent.setOnLongClickListener(onUpdateDeleteCommentListener);
                        }
                    } else {
                        // A non-owner who wrote the parent comment can delete any reply under it.
                        if (journalCommentItem.golferParentID.equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                            tvContent.setOnLongClickListener(onDeleteCommentListener);
                            ivEmotion.setOnLongClickListener(onDeleteCommentListener);
                            lnNameContent.setOnLongClickListener(onDeleteCommentListener);
                        } else {
                            // Listeners are cleared explicitly, so a recycled row does not keep
                            // delete rights from the item it showed before.
                            tvContent.setOnLongClickListener(null);
                            ivEmotion.setOnLongClickListener(null);
                            lnNameContent.setOnLongClickListener(null);
                        }
                    }
                } else {
                    // Top-level comment on someone else's journal: only its own author gets a
                    // menu.
                    if (journalCommentItem.GolferID.equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                        if (journalCommentItem.IsCommentEmotion) {
                            ivEmotion.setOnLongClickListener(onDeleteCommentListener);
                            lnNameContent.setOnLongClickListener(onDeleteCommentListener);
                        } else {
                            tvContent.setOnLongClickListener(onUpdateDeleteCommentListener);
                            lnNameContent.setOnLongClickListener(onUpdateDeleteCommentListener);
                        }
                    } else {
                        tvContent.setOnLongClickListener(null);
                        ivEmotion.setOnLongClickListener(null);
                        lnNameContent.setOnLongClickListener(null);
                    }
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Update/delete journal comment
     */
    private OnLongClickListener onUpdateDeleteCommentListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            try {
                // Any non-null tag makes the mention span skip the click that ends this long
                // press.
                v.setTag("TAG");
                // Opens the two-option dialog. Editing and deleting go through separate buttons
                // inside it.
                handleDialogUpdateDeleteComment();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Returning true marks the long press as handled. The tag set above covers the tap the
            // mention span would otherwise receive.
            return true;
        }
    };

    /**
     * Delete journal comment event
     */
    private OnLongClickListener onDeleteCommentListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            try {
                // Same tap suppression as in the update/delete listener, using the
                // TAG_ON_LONG_CLICK value.
                v.setTag(TAG_ON_LONG_CLICK);
                // show AlertDialog
                AlertDialogFragment deleteCommentDialog = new AlertDialogFragment(activity.getString(R.string.delete_comment_title), activity.getString(R.string.delete_comment_message), activity.getString(R.string.ok), activity.getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {

                    @Override
                    public void onClickPostive() {
                        // Deletion is left to the callback; this holder does not remove the row or
                        // change any list.
                        onLoadDeleteComment.onLoadDeleteComment(journalCommentItem, journalCommentItem.JournalCommentID, rnRowCmt);
                    }

                    @Override
                    public void onClickNegative() {

                    }

                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
                // Shown with a null tag through the activity's support fragment manager, which
                // requires a FragmentActivity.
                deleteCommentDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), null);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return true;
        }
    };

    /**
     * Asynctask like a comment
     */
    private class LikeCommentAsync extends AsyncTask<Void, Void, Boolean> {
        private long mCommentId;

        private LikeCommentAsync(long mCommentId) {
            this.mCommentId = mCommentId;
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // Runs on a background thread. It creates a new service instance for each call and
            // sends the comment id with the signed-in golfer's id.
            try {
                HDCMobileService golfService = new HDCMobileService();
                ObjectResult result = golfService.likeComment(mCommentId, mCurrentGolfer.getGolferID());
                // Only a non-null result with status 1 counts as success. Any other status, a null
                // result or a thrown exception ends in false.
                if (result != null && result.getStatus() == 1) {// success
                    return true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // A false result leaves the model untouched in onPostExecute; it only re-enables the
            // like button.
            return false;
        }
    }

    /**
     * Asynctask unlike a comment
     */
    private class UnlikeCommentAsync extends AsyncTask<Void, Void, Boolean> {
        private long mCommentId;

        private UnlikeCommentAsync(long mCommentId) {
            this.mCommentId = mCommentId;
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // Same contract as LikeCommentAsync, but it calls unlikeComment: true only for a
            // non-null result with status 1.
            try {
                HDCMobileService golfService = new HDCMobileService();
                ObjectResult result = golfService.unlikeComment(mCommentId, mCurrentGolfer.getGolferID());
                if (result != null && result.getStatus() == 1) {// success
                    return true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false;
        }
    }

    /**
     * handle update/delete comment
     */
    private void handleDialogUpdateDeleteComment() {
        try {
            // A plain Dialog built from dialog_delete_update_journal, without a title bar, showing
            // an update button and a delete button.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The layout must contain tvUpdate, btnUpdate, tvDelete and btnDelete. A missing id
            // gives a null view, and the resulting exception is caught and reported below.
            dialog.setContentView(R.layout.dialog_delete_update_journal);
            TextView tvUpdate = (TextView) dialog.findViewById(R.id.tvUpdate);
            tvUpdate.setText(activity.getString(R.string.dialog_update_comment_label));
            dialog.findViewById(R.id.btnUpdate).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The menu is closed before the edit callback runs, so the edit UI does
                        // not open behind it.
                        dialog.cancel();
                        if (onEditComment != null) {
                            onEditComment.onEditComment(journalCommentItem, journalCommentItem.JournalCommentID);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            TextView tvDelete = (TextView) dialog.findViewById(R.id.tvDelete);
            tvDelete.setText(activity.getString(R.string.dialog_delete_comment_label));

            dialog.findViewById(R.id.btnDelete).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The menu is closed first, then a second confirmation is shown. Deletion
                        // happens only through its positive button.
                        dialog.cancel();
                        // show AlertDialog
                        AlertDialogFragment deleteCommentDialog = new AlertDialogFragment(activity.getString(R.string.delete_comment_title), activity.getString(R.string.delete_comment_message), activity.getString(R.string.ok), activity.getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {

                            @Override
                            public void onClickPostive() {
                                if (onLoadDeleteComment != null) {
                                    // Unlike the delete-only long press, this path checks the
                                    // callback for null before using it.
                                    onLoadDeleteComment.onLoadDeleteComment(journalCommentItem, journalCommentItem.JournalCommentID, rnRowCmt);
                                }
                            }

                            @Override
                            public void onClickNegative() {

                            }

                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                        deleteCommentDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), null);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // Showing the dialog last ensures both buttons are wired before the user can press
            // them.
            dialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * bind view comment content
     */
    private void bindViewCommentContent() {
        try {
            // CommentV2 holds a JSON MentionComment, the comment text plus mention ranges. When it
            // is present it takes priority over the plain Comment field.
            if (journalCommentItem.CommentV2 != null && !GolfHCPCommon.isNullOrEmpty(journalCommentItem.CommentV2)) {
                String commentV2 = journalCommentItem.CommentV2;
                // Invalid JSON or out-of-range mention offsets throw here or in setSpan. The catch
                // below reports them and leaves the previous text in tvContent.
                MentionComment mentionComment = new Gson().fromJson(commentV2, MentionComment.class);
                SpannableString spannableString = new SpannableString(mentionComment.getComment());
                List<MentionGolfer> listGolferMentions = mentionComment.getListGolferMentions();
                if (listGolferMentions != null && listGolferMentions.size() > 0) {
                    for (final MentionGolfer item : listGolferMentions) {

                        // Each mention covers [location, location + length). Example: location 6
                        // and length 4 make characters 6 to 9 bold, clickable and black.
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                                item.getLocation(),
                                item.getLocation() +
                                        item.getLength(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        // The clickable span drops the default underline, so mentions look like
                        // bold black text rather than links.
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View v) {
                                try {
                                    // skip the click that follows a long click
                                    if (v.getTag() != null) {
                                        v.setTag(null);
                                        return;
                                    }
                                    // The keyboard is hidden before the mentioned golfer's
                                    // timeline is pushed.
                                    GolfHCPCommon.hideSoftKeyboard(activity);
                                    ((AppMainTabActivity) activity).pushGolferTimelineFragment(GolferTimelineFragment.newInstance(item.getGolferID()));
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        }, item.getLocation(),
                                item.getLocation() +
                                        item.getLength(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), item.getLocation(),
                                item.getLocation() +
                                        item.getLength(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    }
                }
                // LinkMovementMethod is required for the ClickableSpans to receive taps.
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                if (spannableString.toString().toLowerCase().startsWith("http://") || spannableString.toString().toLowerCase().startsWith("https://")) {
                    tvContent.setPaintFlags(tvContent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    tvContent.setTextColor(Color.BLUE);
                } else {
                    tvContent.setPaintFlags(tvContent.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                    tvContent.setTextColor(Color.BLACK);
                }
                tvContent.setText(spannableString);
            } else {
                // Plain comments reset the link styling. The Comment field is then parsed as HTML
                // and emoji codes are replaced by images sized to the text's font metrics and
                // 16dp.
                tvContent.setPaintFlags(tvContent.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                tvContent.setTextColor(Color.BLACK);
                // set emoji for comment
                tvContent.setText(Emoji.replaceEmoji(Html.fromHtml(journalCommentItem.Comment), tvContent.getPaint().getFontMetricsInt(), GolfHCPCommon.dp(16)));
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * bind view name of comment owner
     */
    private void bindViewNameCommentOwner() {
        try {
            // The whole FullName is bold, clickable and black. A null FullName throws, which the
            // catch reports, and tvName keeps its previous text.
            SpannableString spanString = new SpannableString(journalCommentItem.FullName);
            // set bold
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, journalCommentItem.FullName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // set on click name
            ClickableSpan golferNameOnClickListener = new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                // Name taps open the commenter's timeline. GolferID is read at tap time from the
                // bound item.
                @Override
                public void onClick(View widget) {
                    try {
                        ((AppMainTabActivity) activity).pushFragment(GolferTimelineFragment.newInstance(journalCommentItem.GolferID));
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            };
            spanString.setSpan(golferNameOnClickListener, 0, journalCommentItem.FullName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // set color
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, journalCommentItem.FullName.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvName.setText(spanString);
            // Needed so the name's ClickableSpan gets touch events; without it the name would not
            // react to taps.
            tvName.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Top-level comment padding in pixels: 10dp left, 10dp top, none on the right, 5dp bottom.
     */
    private void setPaddingLeftForComment() {
        try {
            float left = 10;
            float right = 10;
            int paddingLeft = (int) GolfHCPCommon.convertDpToPixel(activity, left);
            // The value named right is used as the top padding.
            int paddingTop = (int) GolfHCPCommon.convertDpToPixel(activity, right);
            int paddingBottom = (int) GolfHCPCommon.convertDpToPixel(activity, 5);
            rlComment.setPadding(paddingLeft, paddingTop, 0, paddingBottom);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Reply padding: a 65dp left indent places replies under the parent comment's avatar, with 5dp
     * top and 5dp bottom.
     */
    private void setPaddingLeftForReply() {
        try {
            float left = 65;
            float right = 5;
            int paddingLeft = (int) GolfHCPCommon.convertDpToPixel(activity, left);
            int paddingTop = (int) GolfHCPCommon.convertDpToPixel(activity, right);
            int paddingBottom = (int) GolfHCPCommon.convertDpToPixel(activity, 5);
            rlComment.setPadding(paddingLeft, paddingTop, 0, paddingBottom);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Shared listener for the view-previous-replies link. It reads the bound item at tap time and
     * does nothing when no callback was given.
     */
    private OnClickListener onViewPreviousRepliesListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (onViewPreviousReplies != null) {
                    onViewPreviousReplies.onViewPreviousReplies(journalCommentItem);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Shared by tvReply and tvReplyComment. Both report the bound item to OnReplyComment, and a
     * null callback makes taps do nothing.
     */
    private OnClickListener onReplyCommentListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                if (onReplyComment != null) {
                    onReplyComment.onReplyCommentListener(journalCommentItem);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Emotion comments drop the grey bubble and use padding of 0dp left, 5dp top, 10dp right and
     * 5dp bottom. Text comments get the rounded grey background with 10dp sides and 5dp top and
     * bottom.
     */
    private void checkViewBackgroundNameContent() {
        try {
            if (journalCommentItem.IsCommentEmotion) {
                lnNameContent.setBackgroundResource(android.R.color.transparent);
                // The padding_ names do not match their values: padding_10 is 0dp, padding_5 is
                // 10dp and padding_8 is 5dp.
                int padding_10 = (int) GolfHCPCommon.convertDpToPixel(activity, 0);
                int padding_5 = (int) GolfHCPCommon.convertDpToPixel(activity, 10);
                int padding_8 = (int) GolfHCPCommon.convertDpToPixel(activity, 5);
                lnNameContent.setPadding(padding_10, padding_8, padding_5, padding_8);
            } else {
                lnNameContent.setBackgroundResource(R.drawable.background_gray_radius);
                int padding_10 = (int) GolfHCPCommon.convertDpToPixel(activity, 10);
                int padding_8 = (int) GolfHCPCommon.convertDpToPixel(activity, 5);
                lnNameContent.setPadding(padding_10, padding_8, padding_10, padding_8);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
