/*
 * Shows a flat list of journal comments in a RecyclerView. Each row inflates one layout that holds
 * both a top-level comment block and a reply block, and only the block matching
 * isJournalCommentChild is made visible. onBindViewHolder hands each item to bindCommentParent or
 * bindCommentReply, which fill in the name, text or emotion image, time, avatar and like state,
 * then attach long-press actions chosen by who owns the journal, the comment and its parent. Like
 * and unlike taps run a small AsyncTask against HDCMobileService and, only on success, change the
 * shared JournalComment object and refresh the row. Edit, delete and reply are not done here; they
 * are passed to the IOnCommentListener given to the constructor.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.Emoji;
import vn.com.cyretro.control.LikerPopUpWindow;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IOnCommentListener;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalComment;
import vn.com.cyretro.model.MentionComment;
import vn.com.cyretro.model.MentionGolfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;

/**
 * Items come straight from the list passed to the constructor, which is kept by reference.
 * getItemCount reads its size live, so the list and the adapter's notifications have to stay in
 * step. Parent and reply rows share one view type and one layout, and every bind sets all
 * listeners again, because RecyclerView reuses holders across rows and a holder would otherwise
 * keep the handlers of the last comment it showed.
 */
public class ReplyCommentAdapter extends RecyclerView.Adapter<ReplyCommentAdapter.ViewHolder> {

    /**
     * Cast to AppMainTabActivity for timeline navigation, dimming and popups, and to
     * FragmentActivity for the confirmation dialogs. Each cast sits inside a try block, so an
     * activity of another type only reaches GolfHCPCommon.handleException and the action does
     * nothing.
     */
    private Activity activity;
    /**
     * Held by reference, not copied. The like handlers change its elements in place, and isBoundTo
     * compares a holder's current item with a comment object by identity.
     */
    private List<JournalComment> journalComments;
    private LayoutInflater inflater;
    /**
     * Receives reply, edit and delete requests. The reply tap calls it inside a try block, while
     * the edit and delete paths skip the call when it is null.
     */
    private IOnCommentListener onCommentListener;
    /**
     * Marker that every long-press handler puts into the pressed view's tag. The name and mention
     * span click handlers treat any non-null tag as a long press that has just fired: they clear
     * the tag and skip navigation. Releasing a long press on linked text therefore does not also
     * open a timeline.
     */
    private final String TAG_ON_LONG_CLICK = "TagOnLongClick";
    /**
     * Read once from GolfHCPCommon's cache when the adapter is built. All ownership checks and
     * like requests use this snapshot. If it is null, those calls throw and end up in
     * handleException, and a like request then reports failure.
     */
    private Golfer mCurrentGolfer;
    /**
     * Set through setJournal. While it is null the journal-owner branch of both permission checks
     * is skipped. Long-press actions then go only to the comment's author, or for a reply to its
     * author or the author of its parent comment.
     */
    private Journal mJournal;

    /**
     * Only rows bound after this call see the new journal. Rows already on screen keep their
     * long-press handlers until RecyclerView binds them again.
     */
    public void setJournal(Journal mJournal) {
        this.mJournal = mJournal;
    }

    /**
     * The inflater is taken from the activity once and reused for every row, and the current
     * golfer is cached here instead of on each bind.
     */
    public ReplyCommentAdapter(Activity activity, List<JournalComment> journalComments, IOnCommentListener onCommentListener) {
        this.activity = activity;
        this.journalComments = journalComments;
        inflater = activity.getLayoutInflater();
        mCurrentGolfer = GolfHCPCommon.getCachedGolfer();
        this.onCommentListener = onCommentListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_journal_comment whatever the viewType. attachToRoot is false because
        // RecyclerView attaches the returned view itself.
        View view = inflater.inflate(R.layout.item_journal_comment, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * The item's isJournalCommentChild flag picks the reply or the top-level binding. Any
     * exception thrown while binding goes to GolfHCPCommon.handleException instead of propagating
     * to RecyclerView.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final JournalComment journalComment = journalComments.get(position);
            if (journalComment.isJournalCommentChild()) {
                bindCommentReply(holder, journalComment);
            } else {
                bindCommentParent(holder, journalComment);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Fills the top-level block in a fixed order: block visibility, bubble style, name link, reply
     * counter, time, text, emotion switch, like colour and count, like and count taps, separator
     * dot, avatar, long-press actions and the reply tap. Long-press handlers are attached after
     * the content so they match the comment just shown.
     */
    private void bindCommentParent(final ViewHolder holder, final JournalComment journalComment) {
        // The layout holds both blocks; the top-level binding hides the reply block, and
        // bindCommentReply does the opposite.
        holder.relReply.setVisibility(View.GONE);
        holder.relComment.setVisibility(View.VISIBLE);
        checkViewBackgroundNameContentParent(holder, journalComment);
        bindViewNameCommentOwner(holder, journalComment);
        // Example: with 3 child replies the label reads "3 " followed by the replies string; with
        // 0 it falls back to the plain reply_comment label.
        holder.tvReply.setText(journalComment.getChildCommentCount() > 0 ? journalComment.getChildCommentCount() + " " + activity.getString(R.string.replies) : activity.getString(R.string.reply_comment));
        holder.tvTimeParent.setText(GolfHCPDateHelper.getPostTime(journalComment.getCreatedDate(), GolfHCPApplication.getContext()));
        // Text is bound for emotion comments too; the visibility switch below decides whether the
        // text view or the image view is the one seen.
        bindViewCommentContent(holder, journalComment);
        if (journalComment.isCommentEmotion()) {
            holder.tvContentParent.setVisibility(View.GONE);
            holder.ivEmotionParent.setVisibility(View.VISIBLE);
            // For emotion comments the comment string itself is given to Glide as the image
            // source, with the default avatar shown as the placeholder while it loads.
            Glide.with(activity).load(journalComment.getComment()).asBitmap().placeholder(R.drawable.default_avatar).into(holder.ivEmotionParent);
        } else {
            holder.ivEmotionParent.setVisibility(View.GONE);
            holder.tvContentParent.setVisibility(View.VISIBLE);
        }
        holder.tvLikeParent.setTextColor(journalComment.isLiked() ? activity.getResources().getColor(R.color.blue) : activity.getResources().getColor(R.color.gray_like_comment));
        // The count is made INVISIBLE rather than GONE at zero, so it keeps its place in the
        // layout and the row does not shift when a like arrives.
        if (journalComment.getLikeCount() > 0) {
            holder.tvLikeCountParent.setText(activity.getString(R.string.like_count, journalComment.getLikeCount()));
            holder.tvLikeCountParent.setVisibility(View.VISIBLE);
        } else {
            holder.tvLikeCountParent.setVisibility(View.INVISIBLE);
        }
        // Toggles the like through the server. The current isLiked value picks LikeCommentAsync or
        // UnlikeCommentAsync, and nothing changes locally until the request reports success.
        holder.tvLikeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!journalComment.isLiked()) {
                        // With no connection no request is sent; a no_connection toast is shown
                        // and the state stays as it was.
                        if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                            // The label is made unclickable and the spinner shown while the
                            // request runs, so repeated taps cannot start extra requests for the
                            // same comment.
                            holder.tvLikeParent.setClickable(false);
                            holder.progressParent.setVisibility(View.VISIBLE);
                            // Only onPostExecute is overridden; AsyncTask runs it on the main
                            // thread, so the view updates inside it are made from the UI thread.
                            new LikeCommentAsync(journalComment.getJournalCommentID()) {
                                @Override
                                protected void onPostExecute(Boolean result) {
                                    holder.progressParent.setVisibility(View.GONE);
                                    // The model changes only when the server returned true and the
                                    // task was not cancelled. It is updated before the binding
                                    // check so the item keeps the new state even if its holder now
                                    // shows another row.
                                    if (result && !isCancelled()) {
                                        // Example: a comment with 4 likes becomes liked with 5,
                                        // and the count label shows the like_count string
                                        // formatted with 5.
                                        int likeCount = journalComment.getLikeCount() + 1;
                                        journalComment.setLiked(true);
                                        journalComment.setLikeCount(likeCount);
                                        // The holder may have been reused for another comment
                                        // while the request ran. Its views are touched only if it
                                        // still shows this same object.
                                        if (isBoundTo(holder, journalComment)) {
                                            holder.tvLikeParent.setTextColor(activity.getResources().getColor(R.color.blue));
                                            holder.tvLikeCountParent.setVisibility(View.VISIBLE);
                                            holder.tvLikeCountParent.setText(activity.getString(R.string.like_count, likeCount));
                                            // The dot is recomputed from the updated model; after
                                            // a successful like the count is at least 1, so the
                                            // dot is visible.
                                            holder.tvDotParent.setVisibility(journalComment.getLikeCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                                        }
                                    }
                                    // Re-enabled whatever the result, so after a failed request
                                    // the user can tap again.
                                    holder.tvLikeParent.setClickable(true);
                                    super.onPostExecute(result);
                                }

                            }.execute((Void) null);
                        } else {
                            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), activity.getString(R.string.no_connection), true);
                        }
                    } else {
                        if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                            holder.tvLikeParent.setClickable(false);
                            holder.progressParent.setVisibility(View.VISIBLE);
                            // On success the colour goes back to gray and the count drops by one.
                            // Example: 1 like becomes 0, the text is set to the formatted zero and
                            // the label is hidden.
                            new UnlikeCommentAsync(journalComment.getJournalCommentID()) {

                                @Override
                                protected void onPostExecute(final Boolean result) {
                                    holder.progressParent.setVisibility(View.GONE);
                                    if (result && !isCancelled()) {
                                        holder.tvLikeParent.setTextColor(activity.getResources().getColor(R.color.gray_like_comment));
                                        int likeCount = journalComment.getLikeCount() - 1;
                                        journalComment.setLiked(false);
                                        journalComment.setLikeCount(likeCount);
                                        holder.tvLikeCountParent.setText(activity.getString(R.string.like_count, likeCount));
                                        if (likeCount > 0) {
                                            holder.tvLikeCountParent.setVisibility(View.VISIBLE);
                                        } else {
                                            holder.tvLikeCountParent.setVisibility(View.INVISIBLE);
                                        }
                                        // The separator dot follows the same rule as the count:
                                        // visible only while at least one like remains.
                                        holder.tvDotParent.setVisibility(journalComment.getLikeCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                                    }
                                    holder.tvLikeParent.setClickable(true);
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

        // Tapping the count opens the popup that lists who liked this comment.
        holder.tvLikeCountParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListLike(journalComment, v);
            }
        });

        holder.tvDotParent.setVisibility(journalComment.getLikeCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        // An avatar URL makes the image a link to the golfer's timeline. Without one, the default
        // image is loaded and the click listener is cleared, so a reused holder does not keep the
        // previous row's handler.
        if (!GolfHCPCommon.isNullOrEmpty(journalComment.getAvatarURL())) {
            int imageSize = activity.getResources().getDimensionPixelSize(R.dimen.journal_avatar_size);
            // The stored URL is passed with the golfer ID and the journal_avatar_size pixel size,
            // used for both width and height to ask for a square crop.
            String avatarURL = GolfHCPCommon.getAvatarURLWithCropSize(journalComment.getAvatarURL(), journalComment.getGolferID(), imageSize, imageSize);
            // When getAvatarURLWithCropSize returns null or empty no load is started, but the
            // timeline click below is still attached.
            if (!GolfHCPCommon.isNullOrEmpty(avatarURL)) {
                Glide.with(activity).load(avatarURL).asBitmap().placeholder(R.drawable.default_avatar).into(holder.ivAvatarParent);
            }
            holder.ivAvatarParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((AppMainTabActivity) activity).pushFragment(GolferTimelineFragment.newInstance(journalComment.getGolferID()));
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } else {
            // The default drawable is loaded explicitly so a reused image view does not keep
            // another golfer's photo.
            Glide.with(activity).load(R.drawable.default_avatar).asBitmap().into(holder.ivAvatarParent);
            holder.ivAvatarParent.setOnClickListener(null);
        }

        checkUpdateDeleteCommentParent(holder, journalComment);

        // The reply tap opens nothing itself; it passes the comment to the listener, which decides
        // how replying works.
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    onCommentListener.onReplyComment(journalComment);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }


    /**
     * Chooses long-press behaviour for the top-level block from three identities, each compared
     * with the current golfer's ID ignoring case: the journal owner, the comment author and, for
     * replies, the parent comment's author. A long press opens either the combined edit/delete
     * dialog or the delete confirmation directly. A null ID or golfer makes the comparison throw
     * into the catch.
     */
    private void checkUpdateDeleteCommentParent(final ViewHolder holder, final JournalComment journalComment) {

        try {
            // The journal owner may remove any comment on the journal. Their own text comments get
            // the edit/delete dialog, their own emotions get delete only, and other golfers'
            // comments get delete only.
            if (mJournal != null && mJournal.getGolferID().equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                if (journalComment.getGolferID().equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                    // An emotion has no text to edit, so only the image gets a handler and it
                    // leads straight to delete. The text and name handlers are cleared so a reused
                    // row does not keep them.
                    if (journalComment.isCommentEmotion()) {
                        holder.tvContentParent.setOnLongClickListener(null);
                        holder.lnNameContentParent.setOnLongClickListener(null);
                        holder.ivEmotionParent.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Tagging the pressed view lets a span click that arrives on that
                                // same view be ignored once.
                                v.setTag(TAG_ON_LONG_CLICK);
                                deleteJournalComment(journalComment);
                                return true;
                            }
                        });
                    } else {
                        // Own text comments open the edit/delete dialog from either the text or
                        // the surrounding name/content container.
                        holder.tvContentParent.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                v.setTag(TAG_ON_LONG_CLICK);
                                handleDialogUpdateDeleteComment(journalComment);
                                return true;
                            }
                        });
                        holder.lnNameContentParent.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                v.setTag(TAG_ON_LONG_CLICK);
                                handleDialogUpdateDeleteComment(journalComment);
                                return true;
                            }
                        });
                    }
                } else {
                    // A comment by someone else on the owner's journal: text, image and container
                    // all offer delete, never edit.
                    holder.tvContentParent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            v.setTag(TAG_ON_LONG_CLICK);
                            deleteJournalComment(journalComment);
                            return true;
                        }
                    });
                    holder.ivEmotionParent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            v.setTag(TAG_ON_LONG_CLICK);
                            deleteJournalComment(journalComment);
                            return true;
                        }
                    });
                    holder.lnNameContentParent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            v.setTag(TAG_ON_LONG_CLICK);
                            deleteJournalComment(journalComment);
                            return true;
                        }
                    });
                }
            } else {
                // Not the journal owner. Rights come from writing the comment or, for a reply,
                // from writing the parent comment.
                if (journalComment.isJournalCommentChild()) {
                    if (journalComment.getGolferID().equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                        if (journalComment.isCommentEmotion()) {
                            holder.ivEmotionParent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    deleteJournalComment(journalComment);
                                    return true;
                                }
                            });
                        } else {
                            holder.tvContentParent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    handleDialogUpdateDeleteComment(journalComment);
                                    return true;
                                }
                            });
                            holder.lnNameContentParent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    handleDialogUpdateDeleteComment(journalComment);
                                    return true;
                                }
                            });
                        }
                    } else {
                        // The parent comment's author may delete a reply from its text or image; a
                        // long press on the container opens the edit/delete dialog.
                        if (journalComment.getGolferParentID().equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                            holder.tvContentParent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    deleteJournalComment(journalComment);
                                    return true;
                                }
                            });
                            holder.ivEmotionParent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    deleteJournalComment(journalComment);
                                    return true;
                                }
                            });
                            holder.lnNameContentParent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    handleDialogUpdateDeleteComment(journalComment);
                                    return true;
                                }
                            });
                        } else {
                            // No rights: all three handlers are removed, so a long press does
                            // nothing and no earlier row's action remains.
                            holder.tvContentParent.setOnLongClickListener(null);
                            holder.ivEmotionParent.setOnLongClickListener(null);
                            holder.lnNameContentParent.setOnLongClickListener(null);
                        }
                    }
                } else {
                    // Top-level comment on someone else's journal: only its author gets long-press
                    // actions.
                    if (journalComment.getGolferID().equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                        if (journalComment.isCommentEmotion()) {
                            holder.tvContentParent.setOnLongClickListener(null);
                            holder.lnNameContentParent.setOnLongClickListener(null);
                            holder.ivEmotionParent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    deleteJournalComment(journalComment);
                                    return true;
                                }
                            });
                        } else {
                            holder.tvContentParent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    handleDialogUpdateDeleteComment(journalComment);
                                    return true;
                                }
                            });
                            holder.lnNameContentParent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    handleDialogUpdateDeleteComment(journalComment);
                                    return true;
                                }
                            });
                        }
                    } else {
                        // Not the author: every long-press handler on this row is cleared.
                        holder.tvContentParent.setOnLongClickListener(null);
                        holder.ivEmotionParent.setOnLongClickListener(null);
                        holder.lnNameContentParent.setOnLongClickListener(null);
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Emotion comments drop the gray bubble and its left inset so the image sits on the row's
     * edge, with 10dp on the right. Text comments get the rounded gray background with 10dp on
     * both sides. Both cases use 5dp top and bottom, converted by GolfHCPCommon.convertDpToPixel
     * and cut to int.
     */
    private void checkViewBackgroundNameContentParent(final ViewHolder holder, final JournalComment journalComment) {
        try {
            if (journalComment.isCommentEmotion()) {
                holder.lnNameContentParent.setBackgroundResource(android.R.color.transparent);
                // These values are applied as padding of the name/content container, not as layout
                // margins.
                int marginLeftRight = (int) (GolfHCPCommon.convertDpToPixel(activity, 0));
                int marginRight = (int) (GolfHCPCommon.convertDpToPixel(activity, 10));
                int marginTopBottom = (int) (GolfHCPCommon.convertDpToPixel(activity, 5));
                holder.lnNameContentParent.setPadding(marginLeftRight, marginTopBottom, marginRight, marginTopBottom);
            } else {
                holder.lnNameContentParent.setBackgroundResource(R.drawable.background_gray_radius);
                int marginLeftRightParent = (int) (GolfHCPCommon.convertDpToPixel(activity, 10));
                int marginTopBottomParent = (int) (GolfHCPCommon.convertDpToPixel(activity, 5));
                holder.lnNameContentParent.setPadding(marginLeftRightParent, marginTopBottomParent, marginLeftRightParent, marginTopBottomParent);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Handles two storage formats. When commentV2 is present, Gson parses it into a
     * MentionComment, whose plain text is styled with bold, black, clickable ranges for each
     * mentioned golfer. Otherwise the legacy comment field is read as HTML and passed through
     * Emoji.replaceEmoji. Either way the result goes into tvContentParent.
     */
    private void bindViewCommentContent(final ViewHolder holder, final JournalComment journalComment) {
        try {
            // MISACommon.isNullOrEmpty is checked after the explicit null test, so both null and
            // empty commentV2 fall back to the HTML path.
            if (journalComment.getCommentV2() != null && !MISACommon.isNullOrEmpty(journalComment.getCommentV2())) {
                String commentV2 = journalComment.getCommentV2();
                Gson gson = new Gson();
                // Malformed JSON makes Gson throw; the catch below then leaves the text view as it
                // was.
                final MentionComment mentionComment = gson.fromJson(commentV2, MentionComment.class);

                Spannable spannable = new SpannableString(mentionComment.getComment());
                //gán listener cho từng golferMention
                List<MentionGolfer> listGolferMentions = mentionComment.getListGolferMentions();
                // Each mention covers location up to location + length, end excluded. Example:
                // location 8 and length 5 cover characters 8 to 12. A range beyond the text length
                // makes setSpan throw, which also lands in the catch.
                if (listGolferMentions != null && listGolferMentions.size() > 0) {
                    for (final MentionGolfer mentionGolfer : listGolferMentions) {
                        // Bold, clickable and black colour spans share the same range.
                        // INCLUSIVE_EXCLUSIVE means text inserted at the range start would join
                        // the span, but text at its end would not.
                        spannable.setSpan(
                                new StyleSpan(Typeface.BOLD),
                                mentionGolfer.getLocation(),
                                mentionGolfer.getLocation() + mentionGolfer.getLength(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        // The super call keeps the default link drawing state, and the underline
                        // is then switched off so mentions look like plain bold names.
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View view) {
                                try {
                                    // A non-null tag means a long press just fired on this view.
                                    // The tag is cleared and navigation skipped, so only the next
                                    // real tap opens the timeline.
                                    if (view.getTag() != null)
                                        view.setTag(null);
                                    else {
                                        AppMainTabActivity appMainTabActivity = (AppMainTabActivity) activity;
                                        // Mentions open through pushGolferTimelineFragment,
                                        // whereas the name and avatar taps use pushFragment.
                                        appMainTabActivity.pushGolferTimelineFragment(GolferTimelineFragment.newInstance(mentionGolfer.getGolferID()));
                                    }
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        };
                        //gán click
                        spannable.setSpan(
                                clickableSpan,
                                mentionGolfer.getLocation(),
                                mentionGolfer.getLocation() + mentionGolfer.getLength(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                                mentionGolfer.getLocation(),
                                mentionGolfer.getLocation() + mentionGolfer.getLength(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.tvContentParent.setText(spannable);
                // LinkMovementMethod is what delivers taps on the text to its ClickableSpans;
                // without it the mention links would not respond.
                holder.tvContentParent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Legacy comments are parsed as HTML, then given to Emoji.replaceEmoji with this
                // view's font metrics and a size of GolfHCPCommon.dp(16f). This path adds no
                // mention links.
                holder.tvContentParent.setText(Emoji.replaceEmoji((Html.fromHtml(journalComment.getComment())), holder.tvContentParent.getPaint().getFontMetricsInt(), GolfHCPCommon.dp(16f)));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same parsing and mention styling as bindViewCommentContent, with the result written into the
     * reply block's tvContent.
     */
    private void bindViewChildCommentContent(final ViewHolder holder, final JournalComment journalComment) {
        try {
            if (journalComment.getCommentV2() != null && !MISACommon.isNullOrEmpty(journalComment.getCommentV2())) {
                String commentV2 = journalComment.getCommentV2();
                Gson gson = new Gson();
                final MentionComment mentionComment = gson.fromJson(commentV2, MentionComment.class);

                Spannable spannable = new SpannableString(mentionComment.getComment());
                //gán listener cho từng golferMention
                List<MentionGolfer> listGolferMentions = mentionComment.getListGolferMentions();
                if (listGolferMentions != null && listGolferMentions.size() > 0) {
                    for (final MentionGolfer mentionGolfer : listGolferMentions) {
                        spannable.setSpan(
                                new StyleSpan(Typeface.BOLD),
                                mentionGolfer.getLocation(),
                                mentionGolfer.getLocation() + mentionGolfer.getLength(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View view) {
                                try {
                                    if (view.getTag() != null)
                                        view.setTag(null);
                                    else {
                                        AppMainTabActivity appMainTabActivity = (AppMainTabActivity) activity;
                                        appMainTabActivity.pushGolferTimelineFragment(GolferTimelineFragment.newInstance(mentionGolfer.getGolferID()));
                                    }
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        };
                        //gán click
                        spannable.setSpan(
                                clickableSpan,
                                mentionGolfer.getLocation(),
                                mentionGolfer.getLocation() + mentionGolfer.getLength(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                                mentionGolfer.getLocation(),
                                mentionGolfer.getLocation() + mentionGolfer.getLength(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                // The reply block's own text view receives the spans and the movement method;
                // otherwise the logic matches the top-level variant.
                holder.tvContent.setText(spannable);
                holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                holder.tvContent.setText(Emoji.replaceEmoji((Html.fromHtml(journalComment.getComment())), holder.tvContent.getPaint().getFontMetricsInt(), GolfHCPCommon.dp(16f)));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Makes the whole author name one bold, black, underline-free link to that golfer's timeline,
     * with every span running from 0 to the name's length. A null name throws while the
     * SpannableString is built and ends in the catch, so the name view is not updated.
     */
    private void bindViewNameCommentOwner(ViewHolder holder, final JournalComment journalComment) {
        try {
            Spannable spannable = new SpannableString(journalComment.getFullName());
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,
                    journalComment.getFullName().length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    try {
                        // Same long-press guard as the mention spans: a tagged view clears its tag
                        // instead of navigating.
                        if (view.getTag() != null)
                            view.setTag(null);
                        else {
                            AppMainTabActivity appMainTabActivity = (AppMainTabActivity) activity;
                            appMainTabActivity.pushFragment(GolferTimelineFragment.newInstance(journalComment.getGolferID()));
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            };

            spannable.setSpan(
                    clickableSpan,
                    0,
                    journalComment.getFullName().length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                    0,
                    journalComment.getFullName().length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            holder.tvNameParent.setText(spannable);
            // Needed so a tap on the name reaches its ClickableSpan.
            holder.tvNameParent.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Reply-block copy of bindViewNameCommentOwner that writes the linked name into tvName.
     */
    private void bindViewChildNameCommentOwner(ViewHolder holder, final JournalComment journalComment) {
        try {
            Spannable spannable = new SpannableString(journalComment.getFullName());
            spannable.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0,
                    journalComment.getFullName().length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    try {
                        if (view.getTag() != null)
                            view.setTag(null);
                        else {
                            AppMainTabActivity appMainTabActivity = (AppMainTabActivity) activity;
                            appMainTabActivity.pushFragment(GolferTimelineFragment.newInstance(journalComment.getGolferID()));
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            };

            spannable.setSpan(
                    clickableSpan,
                    0,
                    journalComment.getFullName().length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                    0,
                    journalComment.getFullName().length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            holder.tvName.setText(spannable);
            holder.tvName.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Closes the soft keyboard, dims the screen through AppMainTabActivity, then shows a
     * LikerPopUpWindow for this comment's ID, centred in the window of the tapped view. The
     * popup's brightScreen override undoes the dimming, and goToTimeline opens the timeline of the
     * liker that was chosen.
     */
    private void showListLike(JournalComment journalComment, View view) {
        try {
            GolfHCPCommon.hideSoftKeyboard(activity);
            // The popup calls back into the activity for brightness and navigation, so those
            // overrides only work when the activity is an AppMainTabActivity.
            LikerPopUpWindow likerPopUpWindow = new LikerPopUpWindow(activity, 2, journalComment.getJournalCommentID()) {
                @Override
                public void brightScreen() {
                    ((AppMainTabActivity) activity).brightScreen();
                }

                @Override
                public void goToTimeline(Golfer golfer) {
                    ((AppMainTabActivity) activity).pushFragment(GolferTimelineFragment.newInstance(golfer.getGolferID()));
                }
            };
            ((AppMainTabActivity) activity).dimScreen();
            // The screen is dimmed first, and the popup restores it through its brightScreen
            // override.
            likerPopUpWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds a title-less Dialog from dialog_delete_update_journal, relabels its two entries for
     * comments and wires them. Update closes the dialog and asks the listener to edit. Delete
     * closes it and opens the same confirmation that deleteJournalComment shows. Nothing changes
     * locally; editing and removal are left to the listener.
     */
    private void handleDialogUpdateDeleteComment(final JournalComment journalComment) {
        try {
            final Dialog dialog = new Dialog(activity);
            // Android requires window features to be requested before content is set, so this call
            // must stay ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_delete_update_journal);

            // The shared layout's labels are overwritten with comment-specific strings.
            TextView tvUpdate = (TextView) dialog.findViewById(R.id.tvUpdate);
            tvUpdate.setText(activity.getString(R.string.dialog_update_comment_label));
            dialog.findViewById(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dialog is closed before the listener runs, so it does not stay open
                        // over whatever the listener opens.
                        dialog.cancel();
                        if (onCommentListener != null) {
                            onCommentListener.onEditComment(journalComment);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            TextView tvDelete = (TextView) dialog.findViewById(R.id.tvDelete);
            tvDelete.setText(activity.getString(R.string.dialog_delete_comment_label));

            dialog.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.cancel();
                        // A second dialog asks for confirmation. Only its positive button reaches
                        // onDeleteComment; the negative, dismiss and cancel callbacks do nothing.
                        AlertDialogFragment alertDialogFragment = new AlertDialogFragment(
                                activity.getString(R.string.delete_comment_title),
                                activity.getString(R.string.delete_comment_message),
                                activity.getString(R.string.ok),
                                activity.getString(com.lany.picker.R.string.cancel),
                                new AlertDialogFragment.OnClickListener() {
                                    @Override
                                    public void onClickPostive() {
                                        if (onCommentListener != null) {
                                            onCommentListener.onDeleteComment(journalComment);
                                        }
                                    }

                                    @Override
                                    public void onClickNegative() {

                                    }

                                    @Override
                                    public void dismiss() {

                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                        // Showing a DialogFragment needs the support FragmentManager, hence the
                        // FragmentActivity cast; no fragment tag is given.
                        alertDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), null);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // Shown only after both buttons are wired.
            dialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Shows only the delete confirmation, with no edit option. It serves emotion comments and
     * comments the current golfer may remove but did not write. The item stays in journalComments
     * here; removing it is left to onDeleteComment.
     */
    private void deleteJournalComment(final JournalComment journalComment) {
        try {
            AlertDialogFragment alertDialogFragment = new AlertDialogFragment(
                    activity.getString(R.string.delete_comment_title),
                    activity.getString(R.string.delete_comment_message),
                    activity.getString(R.string.ok),
                    activity.getString(com.lany.picker.R.string.cancel),
                    new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClickPostive() {
                            try {
                                if (onCommentListener != null) {
                                    onCommentListener.onDeleteComment(journalComment);
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }

                        @Override
                        public void onClickNegative() {

                        }

                        @Override
                        public void dismiss() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
            alertDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), null);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Fills the reply block in the same order as bindCommentParent, but uses the reply-side views,
     * the journal_avatar_size_reply crop and checkUpdateDeleteCommentChild. It has no reply
     * counter and no reply tap.
     */
    private void bindCommentReply(final ViewHolder holder, final JournalComment journalComment) {
        // Shows the reply block and hides the top-level one in the shared layout.
        holder.relReply.setVisibility(View.VISIBLE);
        holder.relComment.setVisibility(View.GONE);

        // The dot is visible only when the reply has at least one like.
        holder.tvDot.setVisibility(journalComment.getLikeCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        checkViewBackgroundNameContentChild(holder, journalComment);
        bindViewChildNameCommentOwner(holder, journalComment);
        bindViewChildCommentContent(holder, journalComment);
        holder.tvTime.setText(GolfHCPDateHelper.getPostTime(journalComment.getCreatedDate(), GolfHCPApplication.getContext()));
        if (journalComment.isCommentEmotion()) {
            holder.tvContent.setVisibility(View.GONE);
            holder.ivEmotion.setVisibility(View.VISIBLE);
            Glide.with(activity).load(journalComment.getComment()).asBitmap().placeholder(R.drawable.default_avatar).into(holder.ivEmotion);
        } else {
            holder.ivEmotion.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.VISIBLE);
        }
        holder.tvLike.setTextColor(journalComment.isLiked() ? activity.getResources().getColor(R.color.blue) : activity.getResources().getColor(R.color.gray_like_comment));
        holder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!journalComment.isLiked()) {
                        if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                            holder.tvLike.setClickable(false);
                            holder.progress.setVisibility(View.VISIBLE);
                            // On success the reply's model and views are both updated in this
                            // callback. Example: 2 likes becomes 3, the label turns blue and the
                            // count is made visible.
                            new LikeCommentAsync(journalComment.getJournalCommentID()) {
                                @Override
                                protected void onPostExecute(Boolean result) {
                                    holder.progress.setVisibility(View.GONE);
                                    if (result && !isCancelled()) {
                                        holder.tvLike.setTextColor(activity.getResources().getColor(R.color.blue));
                                        holder.tvLikeCount.setVisibility(View.VISIBLE);
                                        int likeCount = journalComment.getLikeCount() + 1;
                                        journalComment.setLiked(true);
                                        journalComment.setLikeCount(likeCount);
                                        holder.tvLikeCount.setText(activity.getString(R.string.like_count, likeCount));
                                        holder.tvDot.setVisibility(journalComment.getLikeCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                                    }
                                    holder.tvLike.setClickable(true);
                                    super.onPostExecute(result);
                                }

                            }.execute((Void) null);
                        } else {
                            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), activity.getString(R.string.no_connection), true);
                        }
                    } else {
                        if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                            holder.tvLike.setClickable(false);
                            holder.progress.setVisibility(View.VISIBLE);
                            // On success the count drops by one. At 0 the label gets the formatted
                            // zero but is hidden, and the dot is hidden with it.
                            new UnlikeCommentAsync(journalComment.getJournalCommentID()) {

                                @Override
                                protected void onPostExecute(final Boolean result) {
                                    holder.progress.setVisibility(View.GONE);
                                    if (result && !isCancelled()) {
                                        holder.tvLike.setTextColor(activity.getResources().getColor(R.color.gray_like_comment));
                                        int likeCount = journalComment.getLikeCount() - 1;
                                        journalComment.setLiked(false);
                                        journalComment.setLikeCount(likeCount);
                                        holder.tvLikeCount.setText(activity.getString(R.string.like_count, likeCount));
                                        if (likeCount > 0) {
                                            holder.tvLikeCount.setVisibility(View.VISIBLE);
                                        } else {
                                            holder.tvLikeCount.setVisibility(View.INVISIBLE);
                                        }
                                        holder.tvDot.setVisibility(journalComment.getLikeCount() > 0 ? View.VISIBLE : View.INVISIBLE);
                                    }
                                    holder.tvLike.setClickable(true);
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

        // Initial count state: visible with the formatted number when positive, otherwise
        // INVISIBLE so it keeps its space.
        if (journalComment.getLikeCount() > 0) {
            holder.tvLikeCount.setText(activity.getString(R.string.like_count, journalComment.getLikeCount()));
            holder.tvLikeCount.setVisibility(View.VISIBLE);
        } else {
            holder.tvLikeCount.setVisibility(View.INVISIBLE);
        }

        holder.tvLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showListLike(journalComment, v);
            }
        });

        // Same avatar rule as the top-level block, cropped to the smaller reply dimension. Without
        // a URL, the default image is loaded and the old click handler is removed.
        if (!GolfHCPCommon.isNullOrEmpty(journalComment.getAvatarURL())) {
            int imageSize = activity.getResources().getDimensionPixelSize(R.dimen.journal_avatar_size_reply);

            String avatarURL = GolfHCPCommon.getAvatarURLWithCropSize(journalComment.getAvatarURL(),
                    journalComment.getGolferID(), imageSize, imageSize);
            if (!GolfHCPCommon.isNullOrEmpty(avatarURL)) {
                Glide.with(activity).load(avatarURL).asBitmap().placeholder(R.drawable.default_avatar).into(holder.ivAvatar);
            }

            holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ((AppMainTabActivity) activity).pushFragment(GolferTimelineFragment.newInstance(journalComment.getGolferID()));
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } else {
            Glide.with(activity).load(R.drawable.default_avatar).asBitmap().into(holder.ivAvatar);
            holder.ivAvatar.setOnClickListener(null);
        }

        // Set last so the long-press handlers match this reply.
        checkUpdateDeleteCommentChild(holder, journalComment);

    }

    /**
     * Reply-block counterpart of checkUpdateDeleteCommentParent. It applies the journal-owner,
     * author and parent-author rules to tvContent, ivEmotion and lnNameContent. Comparisons ignore
     * case, and any exception, such as a null ID, is passed to handleException.
     */
    private void checkUpdateDeleteCommentChild(final ViewHolder holder, final JournalComment journalComment) {

        try {
            // Journal owner: their own text replies get the edit/delete dialog, their own emotions
            // get delete only, and other golfers' replies get delete only.
            if (mJournal != null && mJournal.getGolferID().equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                if (journalComment.getGolferID().equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                    // Emotion reply by the owner: the text and container handlers are cleared and
                    // only the image offers delete.
                    if (journalComment.isCommentEmotion()) {
                        holder.tvContent.setOnLongClickListener(null);
                        holder.lnNameContent.setOnLongClickListener(null);
                        holder.ivEmotion.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                v.setTag(TAG_ON_LONG_CLICK);
                                deleteJournalComment(journalComment);
                                return true;
                            }
                        });
                    } else {
                        holder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                v.setTag(TAG_ON_LONG_CLICK);
                                handleDialogUpdateDeleteComment(journalComment);
                                return true;
                            }
                        });
                        holder.lnNameContent.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                v.setTag(TAG_ON_LONG_CLICK);
                                handleDialogUpdateDeleteComment(journalComment);
                                return true;
                            }
                        });
                    }
                } else {
                    // Someone else's reply on the owner's journal: text, image and container all
                    // lead to the delete confirmation.
                    holder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            v.setTag(TAG_ON_LONG_CLICK);
                            deleteJournalComment(journalComment);
                            return true;
                        }
                    });
                    holder.ivEmotion.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            v.setTag(TAG_ON_LONG_CLICK);
                            deleteJournalComment(journalComment);
                            return true;
                        }
                    });
                    holder.lnNameContent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            v.setTag(TAG_ON_LONG_CLICK);
                            deleteJournalComment(journalComment);
                            return true;
                        }
                    });
                }
            } else {
                // Not the journal owner. Rights come from writing the reply or from writing the
                // comment it answers.
                if (journalComment.isJournalCommentChild()) {
                    if (journalComment.getGolferID().equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                        // Own emotion reply: the text and container handlers are cleared and the
                        // image leads to delete.
                        if (journalComment.isCommentEmotion()) {
                            holder.tvContent.setOnLongClickListener(null);
                            holder.lnNameContent.setOnLongClickListener(null);
                            holder.ivEmotion.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    deleteJournalComment(journalComment);
                                    return true;
                                }
                            });
                        } else {
                            // Own text reply: text and container both open the edit/delete dialog.
                            holder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    handleDialogUpdateDeleteComment(journalComment);
                                    return true;
                                }
                            });
                            holder.lnNameContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    handleDialogUpdateDeleteComment(journalComment);
                                    return true;
                                }
                            });
                        }
                    } else {
                        // Author of the parent comment: text, image and container all lead
                        // straight to the delete confirmation, with no edit.
                        if (journalComment.getGolferParentID().equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                            holder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    deleteJournalComment(journalComment);
                                    return true;
                                }
                            });
                            holder.ivEmotion.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    deleteJournalComment(journalComment);
                                    return true;
                                }
                            });
                            holder.lnNameContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    deleteJournalComment(journalComment);
                                    return true;
                                }
                            });
                        } else {
                            // No rights: all three handlers are removed so a long press does
                            // nothing.
                            holder.tvContent.setOnLongClickListener(null);
                            holder.ivEmotion.setOnLongClickListener(null);
                            holder.lnNameContent.setOnLongClickListener(null);
                        }
                    }
                } else {
                    // Non-reply comment on another golfer's journal: only its author gets
                    // long-press actions.
                    if (journalComment.getGolferID().equalsIgnoreCase(mCurrentGolfer.getGolferID())) {
                        if (journalComment.isCommentEmotion()) {
                            holder.ivEmotion.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    deleteJournalComment(journalComment);
                                    return true;
                                }
                            });
                        } else {
                            holder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    handleDialogUpdateDeleteComment(journalComment);
                                    return true;
                                }
                            });
                            holder.lnNameContent.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    v.setTag(TAG_ON_LONG_CLICK);
                                    handleDialogUpdateDeleteComment(journalComment);
                                    return true;
                                }
                            });
                        }

                    } else {
                        // Not the author: every handler is cleared.
                        holder.tvContent.setOnLongClickListener(null);
                        holder.ivEmotion.setOnLongClickListener(null);
                        holder.lnNameContent.setOnLongClickListener(null);
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Reply-block version of the bubble rule. Emotions get a transparent background with 0dp left
     * and 10dp right, text gets the gray rounded bubble with 10dp on both sides, and both get 5dp
     * top and bottom.
     */
    private void checkViewBackgroundNameContentChild(final ViewHolder holder, final JournalComment journalComment) {
        try {

            if (journalComment.isCommentEmotion()) {
                holder.lnNameContent.setBackgroundResource(android.R.color.transparent);
                int marginLeftRight = (int) (GolfHCPCommon.convertDpToPixel(activity, 0));
                int marginRight = (int) (GolfHCPCommon.convertDpToPixel(activity, 10));
                int marginTopBottom = (int) (GolfHCPCommon.convertDpToPixel(activity, 5));
                holder.lnNameContent.setPadding(marginLeftRight, marginTopBottom, marginRight, marginTopBottom);
            } else {
                holder.lnNameContent.setBackgroundResource(R.drawable.background_gray_radius);
                int marginLeftRight = (int) (GolfHCPCommon.convertDpToPixel(activity, 10));
                int marginTopBottom = (int) (GolfHCPCommon.convertDpToPixel(activity, 5));
                holder.lnNameContent.setPadding(marginLeftRight, marginTopBottom, marginLeftRight, marginTopBottom);

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Tells whether the holder still shows this exact comment after the async wait. NO_POSITION
     * means the holder has no valid adapter position. The size test guards the lookup: for
     * example, position 5 in a 5-item list returns false. The last test compares by reference, so
     * an equal but separate object counts as not bound.
     */
    private boolean isBoundTo(ViewHolder holder, JournalComment journalComment) {
        int position = holder.getAdapterPosition();
        return position != RecyclerView.NO_POSITION && position < journalComments.size()
                && journalComments.get(position) == journalComment;
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list on each call.
        return journalComments.size();
    }

    /**
     * Looks up both blocks of item_journal_comment once, when the holder is created. Fields
     * without a suffix belong to the reply block, fields ending in Parent and tvReply to the
     * top-level block. Each bind shows one block and hides the other without clearing it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvReply;
        CircleImageView ivAvatar;
        TextView tvDot;
        ImageView ivDelete;
        ImageView ivEmotion;
        LinearLayout lnNameContent;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvLike;
        TextView tvLikeCount;
        ProgressBar progress;

        RelativeLayout relComment;
        RelativeLayout relReply;
        CircleImageView ivAvatarParent;
        TextView tvDotParent;
        ImageView ivEmotionParent;
        LinearLayout lnNameContentParent;
        TextView tvNameParent;
        TextView tvContentParent;
        TextView tvTimeParent;
        TextView tvLikeParent;
        TextView tvLikeCountParent;
        ProgressBar progressParent;

        /**
         * A view id absent from the layout leaves its field null; the exception this causes during
         * binding reaches a catch in the bind path.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvReply = (TextView) itemView.findViewById(R.id.tvReply);
            ivAvatar = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
            tvDot = (TextView) itemView.findViewById(R.id.tvDot);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
            ivEmotion = (ImageView) itemView.findViewById(R.id.ivEmotion);
            lnNameContent = (LinearLayout) itemView.findViewById(R.id.lnNameContent);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvLike = (TextView) itemView.findViewById(R.id.tvLike);
            tvLikeCount = (TextView) itemView.findViewById(R.id.tvLikeCount);
            progress = (ProgressBar) itemView.findViewById(R.id.like_progress);

            relComment = (RelativeLayout) itemView.findViewById(R.id.relComment);
            relReply = (RelativeLayout) itemView.findViewById(R.id.relReply);
            ivAvatarParent = (CircleImageView) itemView.findViewById(R.id.ivAvatarParent);
            tvDotParent = (TextView) itemView.findViewById(R.id.tvDotParent);
            ivEmotionParent = (ImageView) itemView.findViewById(R.id.ivEmotionParent);
            lnNameContentParent = (LinearLayout) itemView.findViewById(R.id.lnNameContentParent);
            tvNameParent = (TextView) itemView.findViewById(R.id.tvNameParent);
            tvContentParent = (TextView) itemView.findViewById(R.id.tvContentParent);
            tvTimeParent = (TextView) itemView.findViewById(R.id.tvTimeParent);
            tvLikeParent = (TextView) itemView.findViewById(R.id.tvLikeParent);
            tvLikeCountParent = (TextView) itemView.findViewById(R.id.tvLikeCountParent);
            progressParent = (ProgressBar) itemView.findViewById(R.id.like_progress_parent);
        }
    }

    /**
     * The Class UnlikeCommentAsync represents AsyncTask for UnlikeCommentAsync
     */
    private class UnlikeCommentAsync extends AsyncTask<Void, Void, Boolean> {
        /**
         * Server ID of the comment, sent with the current golfer's ID.
         */
        private long mCommentId;

        /**
         * UnlikeCommentAsync Constructor
         *
         * @param commentId
         */
        private UnlikeCommentAsync(long commentId) {
            mCommentId = commentId;
        }

        /**
         * Runs off the main thread. The call counts as success only when it returns a non-null
         * result with status 1; any other status, a null result or an exception gives false, which
         * onPostExecute treats as no change.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // A new service instance is created for each request.
                HDCMobileService service = new HDCMobileService();
                ObjectResult result = service.unlikeComment(mCommentId, mCurrentGolfer.getGolferID());
                if (result != null && result.getStatus() == 1) {
                    return true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false;
        }
    }

    /**
     * The Class LikeCommentAsync represents AsyncTask of LikeCommentAsync
     */
    private class LikeCommentAsync extends AsyncTask<Void, Void, Boolean> {
        /**
         * Server ID of the comment to like, fixed when the task is created.
         */
        private long mCommentId;

        /**
         * LikeCommentAsync Constructor
         *
         * @param commentId
         */
        private LikeCommentAsync(long commentId) {
            mCommentId = commentId;
        }

        /**
         * Same success rule as the unlike task: true only for a non-null result with status 1,
         * false on anything else, including an exception or a missing cached golfer.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // A new service instance is created for each request; the current golfer's ID
                // identifies who likes the comment.
                HDCMobileService service = new HDCMobileService();
                ObjectResult result = service.likeComment(mCommentId, mCurrentGolfer.getGolferID());
                if (result != null && result.getStatus() == 1) {
                    return true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false;
        }

    }

}
