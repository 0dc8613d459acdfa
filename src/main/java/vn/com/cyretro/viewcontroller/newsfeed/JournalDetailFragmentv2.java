/*
 * Shows one journal post with its comments and replies, and lets the signed-in golfer comment,
 * reply, edit, delete, send emotion stickers and mention other golfers. It also runs the post's
 * share, menu, tagged-people and scorecard actions. Loading goes through the
 * GetJournalAndCommentByJournalID1 thread: it fetches the journal and its comments off the main
 * thread and flattens replies after their parents with insertReplyToComment. Then, on the UI
 * thread, it clears journalItemList, adds header rows with createDataForJournalNewsFeed and
 * comment rows with fillData or fillDataAfterAddNewComment for NewsFeedAdapterv2 to draw. The
 * first load starts only from bindData, once the fragment's transition animation ends. After a
 * successful comment change, each server task sets shared flags such as mPositionToScroll,
 * isAutoScrollToBottom and isHideLoadMoreCommentItem, then starts a reload; scrollToComment reads
 * those flags 200 ms after the rebuild.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.percolate.caffeine.ViewUtils;
import com.percolate.mentions.Mentionable;
import com.percolate.mentions.Mentions;
import com.percolate.mentions.QueryListener;
import com.percolate.mentions.SuggestionsListener;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.EmoticonsGridAdapter;
import vn.com.cyretro.adapter.EmotionPagerAdapter;
import vn.com.cyretro.adapter.FriendGolferAdapter;
import vn.com.cyretro.adapter.GolferMentionAdapter;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.adapter.TagJournalAdapter;
import vn.com.cyretro.asynctask.DeleteJournalAsyncTask;
import vn.com.cyretro.asynctask.HidePostTask;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.EmojiView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.ItemFrameImageFromGallery;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.enums.ReasonType;
import vn.com.cyretro.event.EventDeleteImage;
import vn.com.cyretro.event.EventDeleteJournal;
import vn.com.cyretro.event.EventPinSticky;
import vn.com.cyretro.event.OnUpdateEmotionCategory;
import vn.com.cyretro.event.OnUpdateListComment;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IFragmentManager;
import vn.com.cyretro.interfaces.IFullScreenListener;
import vn.com.cyretro.interfaces.ILoadMentionListListener;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.interfaces.IUpdateJournalData;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.DeleteJournalParam;
import vn.com.cyretro.model.EmotionCategory;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferLeaderboard;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.InsertCommentEmotionParam;
import vn.com.cyretro.model.InsertReplyCommentParam;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalComment;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.MarkerScoreCard;
import vn.com.cyretro.model.MarkerScoreCardPaging;
import vn.com.cyretro.model.Mention;
import vn.com.cyretro.model.MentionComment;
import vn.com.cyretro.model.MentionGolfer;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.model.TagJournal;
import vn.com.cyretro.model.TagJournalPaging;
import vn.com.cyretro.model.Video;
import vn.com.cyretro.model.VideoBinder;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.NotificationCenter;
import vn.com.cyretro.viewcontroller.findplayer.ScheduleInfoFragment;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.common.MentionsLoaderUtils;
import vn.com.cyretro.viewcontroller.newsfeed.common.RecyclerItemClickListener;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedContentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedLeaderBoardDetailItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedMenuItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.JournalCommentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.LoadmoreItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.SuggestItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.AddEmotionActivity;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.CommentViewHolder;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.LoadMoreCommentViewHolder;

/**
 * Serves as the listener for the feed adapter (INewsFeedAdapterv3), the comment and load-more view
 * holders, the mention library's query and suggestion callbacks, child fragment access and
 * full-screen video. Row taps handled by the adapter arrive in the methods below. Several feed
 * callbacks have empty bodies on this screen.
 */
public class JournalDetailFragmentv2 extends BaseFragment implements NotificationCenter.NotificationCenterDelegate, INewsFeedAdapterv3, LoadMoreCommentViewHolder.OnLoadMore,
        CommentViewHolder.OnLoadDeleteComment,
        CommentViewHolder.OnEditComment, CommentViewHolder.OnReplyComment, CommentViewHolder.OnViewPreviousReplies,
        QueryListener, SuggestionsListener, IFragmentManager, IFullScreenListener, JournalUltil.IConfirmScorecard {

    /**
     * Has the same value as the literal request code 1 that the sticker-settings button uses to
     * open AddEmotionActivity, and as the literal case 1 in onActivityResult. Neither of those
     * places refers to this constant.
     */
    public static final int REQUEST_DELETE = 1;
    /**
     * Kept per instance, so another journal's screen does not change it. It is written by
     * fillDataAfterAddNewComment and read by fillData.
     */
    private int numberCurrentParentComment;
    /**
     * Frame view that composes a scorecard share image. GetScoreCardDataTask feeds it the
     * scorecard and photos, and the frame's bitmap callback passes the finished image to
     * journalUltil.onHotShare.
     */
    private ItemFrameImageFromGallery itemFrameImageNewsfeed;
    /**
     * The title-bar back button first closes an open emotion popup and stops there. Only when no
     * popup is showing does it report the journal to the feed list (not for shared journals, with
     * -1 as the position) and ask the activity to go back. Unlike onBackPressed, it has no video
     * or flight checks.
     */
    private View.OnClickListener backButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    if (onUpdateJournalOnListNewsfeed != null) {
                        if(!isJournalShare){
                            onUpdateJournalOnListNewsfeed.updateJournalData(mJournal, -1);
                        }
                    }
                    mActivity.onBackPressed();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Leaves reply mode without sending: hides the mention suggestions and their dim layer, clears
     * the draft, restores the plain comment hint and hides the reply banner. It resets
     * mPositionToScroll to 0, so a later reload does not scroll to the row of the cancelled reply.
     */
    private View.OnClickListener onCancelReplyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ViewUtils.hideView(getActivity(), R.id.mentions_list_layout);
                flBackground.setVisibility(View.GONE);
                mIsReplyComment = false;
                mPositionToScroll = 0;
                mNewComment.setText(null);
                mNewComment.setHint(mActivity.getString(R.string.write_a_comment));
                rlReplyComment.setVisibility(View.GONE);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Keeps the Post label enabled and blue only while the draft has text, and grey and disabled
     * otherwise. Both text callbacks apply the rule on every keystroke.
     */
    private TextWatcher edCommentTextChangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trims before testing, so spaces alone count as empty at this step.
            if (GolfHCPCommon.isNullOrEmpty(mNewComment.getText().toString().trim())) {
                tvPost.setEnabled(false);
                tvPost.setTextColor(getResources().getColor(R.color.background_post_label_gray));
            } else {
                tvPost.setEnabled(true);
                tvPost.setTextColor(getResources().getColor(R.color.blue));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged and tests the untrimmed length, so its decision is the one
            // that stands. A draft of only spaces ends with Post enabled, and sendComment's
            // trimmed check then sends nothing. An empty box also closes the mention list and
            // cancels any mention search still running.
            if (s.length() == 0) {
                ViewUtils.hideView(getActivity(), R.id.mentions_list_layout);
                flBackground.setVisibility(View.GONE);
                mMentionsLoaderUtils.setCancelTask();
                tvPost.setEnabled(false);
                tvPost.setTextColor(getResources().getColor(R.color.background_post_label_gray));
            } else {
                tvPost.setEnabled(true);
                tvPost.setTextColor(getResources().getColor(R.color.blue));
            }
        }
    };
    /**
     * Keys of the arguments bundle written by the newInstance factories. fragmentGettingStarted
     * reads the journal, scorecard, focus and flight values back under these keys.
     */
    public static final String EXTRA_JOURNAL = "vn.com.cyretro.viewcontroller.newsfeed.JournalDetailActivity.journal";
    public static final String EXTRA_COMMENT = "vn.com.cyretro.viewcontroller.newsfeed.JournalDetailActivity.comment";
    public static final String EXTRA_FOCUS = "vn.com.cyretro.viewcontroller.newsfeed.JournalDetailActivity.focusComment";
    public static final String EXTRA_POSITION = "vn.com.cyretro.viewcontroller.newsfeed.JournalDetailActivity.journalPosition";
    public static final String EXTRA_GOLFERFLIGHT = "vn.com.cyretro.viewcontroller.newsfeed.JournalDetailActivity.golferFlight";
    public static final String EXTRA_JOURNALSCORECARD = "vn.com.cyretro.viewcontroller.newsfeed.JournalDetailActivity.journalScorecard";
    /**
     * The journal on screen. The reload thread replaces it with the freshly fetched object,
     * top-button edits replace it with the returned journal, and copyJournalData and
     * eventJoinSchedule change fields in place. Every server request for comments reads its
     * journal ID.
     */
    public Journal mJournal;
    /**
     * Scorecard from EXTRA_JOURNALSCORECARD, overwritten when a flight scorecard detail is opened.
     */
    public JournalScoreCard journalScoreCard;
    /**
     * Separate from mJournal: holds the journal last chosen for sharing, a flight scorecard view
     * or a schedule update. GetScoreCardDataTask passes this field to onHotShare.
     */
    private Journal journal;
    private Golfer mCurrentGolfer;
    private JournalContent mJournalContent;
    /**
     * Set to mJournal's comment list by the fill methods. At the next reload, mJournal has already
     * been replaced, so clearing this field empties the previous journal object's list, not the
     * new one.
     */
    private List<JournalComment> mCommentList;
    /**
     * Mention helper bound to the comment box. It is built in fragmentGettingStarted, and
     * createMentionComment and createJsonListMentionGolferID read its inserted mentions, with
     * their offsets, when a comment is sent.
     */
    private Mentions mMentions;
    /**
     * Adapter for mention layout.
     */
    private GolferMentionAdapter mGolferMentionAdapter;

    /**
     * Helper class for mentions loading.
     */
    private MentionsLoaderUtils mMentionsLoaderUtils;
    /**
     * View references looked up in fragmentGettingStarted. The listeners and tasks below use them
     * without null checks, so they assume that method has run.
     */
    private MISAGolfRecyclerView rvJournal;
    private SwipeRefreshLayout mSwipeRefresh;
    private RelativeLayout rlReplyComment;
    private TextView tvReplyName;
    private ImageView ivCancelReply;
    private EditText mNewComment;
    /**
     * Draws journalItemList, the same list object this class clears and refills. After each
     * rebuild the list is followed by notifyDataSetChanged.
     */
    private NewsFeedAdapterv2 adapterJournal;
    private ProgressDialog pDialog;
    /**
     * Comment chosen for editing. onEditComment sets it and editCommentReply sends its new text
     * with this item's IDs.
     */
    private JournalCommentItem mEditedCommentItem;
    private LinearLayoutManager layoutManager;
    private JournalUltil journalUltil;
    /**
     * From EXTRA_FOCUS. When true, the comment box takes focus and the keyboard opens during
     * setup.
     */
    private boolean focusNewComment;
    /**
     * Edit mode. The Post button checks it before reply mode, EditCommentAsync clears it once the
     * request ends, and the keyboard layout listener clears it when the keyboard closes over an
     * empty draft.
     */
    private boolean mIsEditComment;
    /**
     * Whether this activity is from timeline of group or not
     */
    private boolean isFromGroupTimeline;
    /**
     * Whether this fragment is opened from the replies screen or not
     */
    private boolean isFromRepliesFragment;
    /**
     * Comment being replied to. A reply to a reply is sent with that reply's
     * ParentJournalCommentID, so the server always receives a top-level comment as the parent.
     */
    private JournalCommentItem mSelectedCommentToReply;
    /**
     * Group passed to topButtonClickGroup when the screen was opened from a group timeline.
     */
    private Group groupInfo;
    private View vRootView;
    /**
     * Static, so all instances share it and each onCreate replaces it. onActivityResult forwards
     * results to whichever manager was created last, and the share calls pass it or
     * getFBCallbackManager's result to journalUltil.
     */
    private static CallbackManager mCallbackManager;
    private ImageView ivSmile;
    private TextView tvPost;
    /**
     * Sheet listing the people with the journal; created by loadListFriend. Item taps in either
     * friend adapter dismiss it before opening a timeline.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Toggles the emotion popup from the smiley button.
     */
    private View.OnClickListener onEmotionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //dung de handle su kien show mo va go ban phim khi click vao smh.
            try {
                if (!popupWindow.isShowing()) {
                    // Height is taken from keyboardHeight on every show, because
                    // checkKeyboardHeight updates that value whenever it measures the keyboard
                    // open.
                    popupWindow.setHeight(keyboardHeight);
                    // With the keyboard up, the popup can sit over it, so the cover is hidden.
                    // With the keyboard down, the cover, sized in changeKeyboardHeight, takes the
                    // keyboard's space under the input while the popup shows.
                    if (isKeyBoardVisible) {
                        emoticonsCover.setVisibility(LinearLayout.GONE);
                    } else {
                        emoticonsCover.setVisibility(View.VISIBLE);
                    }
                    // Anchored to mRootview at the bottom of the screen, over the cover or
                    // keyboard area.
                    popupWindow.showAtLocation(mRootview, Gravity.BOTTOM, 0, 0);
                    ivSmile.setImageResource(R.drawable.icon_emoji_dark_selected);
                } else {
                    popupWindow.dismiss();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    /**
     * Total number of pages of the friend list
     */
    private int pageCount;
    /**
     * The next page to load
     */
    private int paddingIndex;
    /**
     * The page task started by scrolling; no other starts until it has finished, so a page is not
     * asked for twice.
     */
    private AsyncTask<String, Void, ?> mPagingTask;
    /**
     * Rows of mTagJournalAdapter. loadListFriend creates it again for each sheet, and each
     * GetTagJournalPaging page appends to it.
     */
    private List<TagJournal> mTagJournalList;
    /**
     * Rows of mFriendGolferAdapter. loadListFriend creates it again for each sheet, and the marker
     * paging task or the caddie task append to it.
     */
    private List<MarkerScoreCard> mMarkerScoreCardList;
    private TagJournalAdapter mTagJournalAdapter;
    private FriendGolferAdapter mFriendGolferAdapter;
    /**
     * Optional callback to the feed list that opened this screen. It gets the journal when the
     * golfer leaves, and delete or hide notices, each with position -1.
     */
    private IUpdateJournalData onUpdateJournalOnListNewsfeed;
    /**
     * Images handed to the share frame: index 0 is a null placeholder, followed by the journal's
     * photos.
     */
    private List<Object> lstImageObject;
    private LinearLayout emoticonsCover;
    /**
     * Set by checkKeyboardHeight from the visible-frame measurement, and read when the emotion
     * popup opens.
     */
    private boolean isKeyBoardVisible;
    /**
     * From EXTRA_GOLFERFLIGHT. Combined with a flight golfer in the journal content, it makes
     * onBackPressed swallow the press.
     */
    private boolean isGolferFlight;
    /**
     * Leaderboard level shown in the award row. It starts from the passed journal's award index;
     * if that is 0, the first leaderboard row built takes it from the award content's index.
     */
    private int awardIndex;
    /**
     * Chooses fillDataAfterAddNewComment (true) over fillData (false) after a rebuild. Refresh,
     * load-more, reply, edit, delete, image-delete and new-comment success set it true, and
     * nothing here sets it back, so fillData runs only until the first such action.
     */
    private boolean isHideLoadMoreCommentItem;
    private int keyboardHeight;
    /**
     * Height below the visible frame seen at the previous layout pass. A drop from it larger than
     * the navigation bar plus 50 px is read as the keyboard closing.
     */
    private int previousHeightDifference = 0;
    private PopupWindow popupWindow;
    /**
     * Adapter position for scrollToComment. It is set to a comment row's index, moved down one
     * after a reply, set to 3 on load-more and 0 on refresh, and reset to 0 after each post-reload
     * scroll.
     */
    private int mPositionToScroll;
    /**
     * Reply mode. The Post button, sticker taps and AddNewComment's result handling branch on it,
     * and it stays true until a reply succeeds or is cancelled.
     */
    private boolean mIsReplyComment;
    /**
     * Set true before silent reloads. Only the AsyncTask variant GetJournalAndCommentByJournalID
     * reads it, to skip showing its spinner.
     */
    private boolean mIsDisableRefreshAnimation;
    /**
     * One-shot flag: when set, the next scrollToComment jumps to the last row and clears it.
     */
    private boolean isAutoScrollToBottom;
    /**
     * Copied from the journal in bindData. When true, leaving the screen does not send the journal
     * back to the feed list.
     */
    private boolean isJournalShare;
    private View popUpView;
    /**
     * Tab data for the emotion pager: index 0 is a null entry drawn as the history tab, followed
     * by downloaded categories.
     */
    private List<EmotionCategory> lsEmotionCategory;
    /**
     * A sticker tap sends the sticker at once, as a reply in reply mode or as a top-level comment
     * otherwise. The typed draft is left in the box.
     */
    private EmoticonsGridAdapter.KeyClickListener onKeyClick = new EmoticonsGridAdapter.KeyClickListener() {
        @Override
        public void onEmotionClick(String imgPaths) {
            try {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                if (mIsReplyComment) {
                    insertReplyCommentWithEmotion(imgPaths);
                    mNewComment.setHint(mActivity.getString(R.string.write_a_comment));
                } else {
                    sendCommentWithEmotion(imgPaths);
                    mNewComment.setHint(mActivity.getString(R.string.write_a_comment));
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    private TabLayout tabs;
    /**
     * Player reported by onFullScreenListener. The next back press leaves full screen and clears
     * it instead of leaving the screen.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Rows drawn by adapterJournal, in order: header rows from createDataForJournalNewsFeed, then
     * an optional load-more row, then comment rows.
     */
    private List<BaseFeedItem> journalItemList = new ArrayList<BaseFeedItem>();
    /**
     * Dim layer shown and hidden together with the mention suggestions.
     */
    private FrameLayout flBackground;

    /**
     * The journal argument must not be null, because fragmentGettingStarted reads its award index
     * without a check. This factory stores the journal, focus flag and flight flag.
     */
    public static JournalDetailFragmentv2 newInstance(Journal journal, boolean focusNewComment, boolean isGolferFlight) {
        JournalDetailFragmentv2 classFragment = new JournalDetailFragmentv2();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(EXTRA_JOURNAL, journal);
        mBundle.putBoolean(EXTRA_FOCUS, focusNewComment);
        mBundle.putBoolean(EXTRA_GOLFERFLIGHT, isGolferFlight);
        classFragment.setArguments(mBundle);
        return classFragment;
    }

    /**
     * Also stores the scorecard that fragmentGettingStarted reads into journalScoreCard.
     */
    public static JournalDetailFragmentv2 newInstance(Journal journal, boolean focusNewComment, boolean isGolferFlight, JournalScoreCard journalScoreCard) {
        JournalDetailFragmentv2 classFragment = new JournalDetailFragmentv2();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(EXTRA_JOURNAL, journal);
        mBundle.putBoolean(EXTRA_FOCUS, focusNewComment);
        mBundle.putBoolean(EXTRA_GOLFERFLIGHT, isGolferFlight);
        mBundle.putSerializable(EXTRA_JOURNALSCORECARD, journalScoreCard);
        classFragment.setArguments(mBundle);
        return classFragment;
    }

    /**
     * Stores a position instead of the flight flag, so isGolferFlight reads back as false.
     */
    public static JournalDetailFragmentv2 newInstance(Journal journal, boolean focusNewComment, int position) {
        JournalDetailFragmentv2 classFragment = new JournalDetailFragmentv2();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(EXTRA_JOURNAL, journal);
        mBundle.putBoolean(EXTRA_FOCUS, focusNewComment);
        mBundle.putInt(EXTRA_POSITION, position);
        classFragment.setArguments(mBundle);
        return classFragment;
    }

    /**
     * The replies-screen flag is set on the instance, not in the bundle, so it is not part of the
     * arguments the framework restores with the fragment.
     */
    public static JournalDetailFragmentv2 newInstance(Journal journal, boolean focusNewComment, int position, boolean isFromRepliesFragment) {
        JournalDetailFragmentv2 classFragment = new JournalDetailFragmentv2();
        classFragment.setFromRepliesFragment(isFromRepliesFragment);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(EXTRA_JOURNAL, journal);
        mBundle.putBoolean(EXTRA_FOCUS, focusNewComment);
        mBundle.putInt(EXTRA_POSITION, position);
        classFragment.setArguments(mBundle);
        return classFragment;
    }

    public void setAutoScrollToBottom(boolean isAutoScrollToBottom){
        this.isAutoScrollToBottom = isAutoScrollToBottom;
    }

    public void setOnUpdateJournalOnListNewsfeed(IUpdateJournalData onUpdateJournalOnListNewsfeed) {
        this.onUpdateJournalOnListNewsfeed = onUpdateJournalOnListNewsfeed;
    }

    /**
     * Caches the signed-in golfer and sets the window to resize for the keyboard, which keeps the
     * comment input above it. It creates the shared Facebook callback manager and JournalUltil,
     * and registers for EventBus events until onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
        // Stores the status bar height in a static on GolfHCPCommon for other code to read.
        GolfHCPCommon.statusBarHeight = GolfHCPCommon.getStatusBarHeight(getActivity());
        AppEventsLogger.activateApp(getActivity().getApplication());
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mCallbackManager = CallbackManager.Factory.create();
        journalUltil = new JournalUltil(getActivity(), this);
        EventBus.getDefault().register(this);
    }

    /**
     * Needs mMentions, which fragmentGettingStarted builds, because MentionsLoaderUtils takes the
     * mention helper's original inserted-mentions list. If mMentions is still null here, the
     * exception goes to the handler and mention search is not set up.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            mMentionsLoaderUtils = new MentionsLoaderUtils(getContext(), mMentions.getOriginInsertedMentions());
            setupMentionsList();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Undoes registrations made in onCreate and fragmentGettingStarted: the notification observer
     * for id 999 and the EventBus subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            NotificationCenter.getInstance().removeObserver(this, 999);
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Binds views and listeners and reads the arguments, but starts no network load; bindData does
     * that once the transition animation ends.
     */
    @Override
    public void fragmentGettingStarted(View view) {
        try {
            itemFrameImageNewsfeed = (ItemFrameImageFromGallery) view.findViewById(R.id.itemFrameImageNewsfeed);

            Bundle mExtras = getArguments();

            if (mExtras != null)
                mJournal = (Journal) mExtras.getSerializable(EXTRA_JOURNAL);
            journalScoreCard = (JournalScoreCard) mExtras.getSerializable(EXTRA_JOURNALSCORECARD);
            focusNewComment = mExtras.getBoolean(EXTRA_FOCUS);
            isGolferFlight = mExtras.getBoolean(EXTRA_GOLFERFLIGHT);
            // Seeds awardIndex from the passed journal; createDataForJournalNewsFeed may replace
            // it when it is 0.
            awardIndex = mJournal.getAwardIndex();
            titleBar.showBackButton(backButtonClickListener);
            titleBar.setText(getString(R.string.journal_detail_title));

            View rlFooterForEmoticons = view.findViewById(R.id.emojiButton);
            rlFooterForEmoticons.setOnClickListener(onEmotionClick);

            mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.journal_detail_swipe_refresh);
            GolfHCPCommon.initColorSwipeRefreshLayout(mSwipeRefresh);

            rlReplyComment = (RelativeLayout) view.findViewById(R.id.rlReplyComment);
            tvReplyName = (TextView) view.findViewById(R.id.tvReplyName);
            ivCancelReply = (ImageView) view.findViewById(R.id.ivCancelReply);
            ivCancelReply.setOnClickListener(onCancelReplyListener);

            mNewComment = (EditText) view.findViewById(R.id.new_comment);

            mMentions = new Mentions.Builder(getContext(), mNewComment)
                    .suggestionsListener(this)
                    .queryListener(this)
                    .highlightColor(R.color.mention_background_color)
                    .build();

            ivSmile = (ImageView) view.findViewById(R.id.ivSmile);
            emoticonsCover = (LinearLayout) view.findViewById(R.id.footer_for_emoticons);
            // Seeds keyboardHeight before any measurement with a default dimension plus the
            // navigation bar, because changeKeyboardHeight subtracts the bar again. Example: a 260
            // px dimension and a 48 px bar give 308, which is over 148, so keyboardHeight becomes
            // 260. It must run before enablePopUpView, which sizes the popup from it.
            changeKeyboardHeight((int) getResources().getDimension(R.dimen.keyboard_height) + GolfHCPCommon.getHeightNavigationBottom(mActivity));
            // Installs the layout listener that keeps keyboardHeight and isKeyBoardVisible
            // current.
            checkKeyboardHeight(mRootview);
            // createEmotion must run before enablePopUpView, which reads lsEmotionCategory for the
            // sort order before rebuilding it.
            createEmotion();
            enablePopUpView();
            // Focusing the comment box closes the emotion popup, so the popup does not stay over
            // the keyboard that is about to open.
            mNewComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                }
            });
            // A tap on a box that already has focus produces no focus change, so the click
            // listener closes the popup in that case too.
            mNewComment.setOnClickListener(v -> {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            });
            mNewComment.addTextChangedListener(edCommentTextChangeWatcher);
            if (focusNewComment) {
                focusTextEditNewComment();
            }
            tvPost = (TextView) view.findViewById(R.id.tvPost);
            tvPost.setEnabled(false);
            tvPost.setTextColor(getResources().getColor(R.color.background_post_label_gray));
            // Edit mode is checked first, then reply mode, then a new comment. Each send method
            // clears the draft only after its own empty and connection checks pass.
            tvPost.setOnClickListener(v -> {
                try {
                    ViewUtils.hideView(getActivity(), R.id.mentions_list_layout);
                    flBackground.setVisibility(View.GONE);
                    if (mIsEditComment) {
                        editCommentReply();
                        mNewComment.setHint(mActivity.getString(R.string.write_a_comment));
                    } else if (mIsReplyComment) {
                        insertReplyComment();
                        mNewComment.setHint(mActivity.getString(R.string.write_a_comment));
                    } else {
                        sendComment();
                        mNewComment.setHint(mActivity.getString(R.string.write_a_comment));
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });

            // Pull-to-refresh reloads every comment, drops any bottom scroll and scrolls back to
            // the first row. Nested scrolling stays off until the reload finishes.
            mSwipeRefresh.setOnRefreshListener(() -> {
                rvJournal.setNestedScrollingEnabled(false);
                mPositionToScroll = 0;
                isAutoScrollToBottom = false;
                isHideLoadMoreCommentItem = true;
                reloadCommentAndReply();
            });
            flBackground = (FrameLayout) view.findViewById(R.id.flBackground);
            vRootView = view.findViewById(R.id.comment_layout);
            // Compares the window's root height with the comment layout's height; a gap of 200 dp
            // or less is read as the keyboard being closed. If that happens during an edit with an
            // empty draft, edit and reply modes are both dropped, so the next Post sends a new
            // comment.
            vRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                try {
                    int heightDiff = vRootView.getRootView().getHeight() - vRootView.getHeight();
                    if (heightDiff <= GolfHCPCommon.dpToPx(mActivity, 200) && mIsEditComment) {
                        if (GolfHCPCommon.isNullOrEmpty(mNewComment.getText().toString().trim())) {
                            mIsEditComment = false;
                            mIsReplyComment = false;
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            rvJournal = (MISAGolfRecyclerView) view.findViewById(R.id.rvJournal);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvJournal.setLayoutManager(layoutManager);
            // mCommentList is still null at this point. The adapter gets its rows through
            // journalItemList, the list object later cleared and refilled in place.
            adapterJournal = new NewsFeedAdapterv2(getActivity(), journalItemList, mCurrentGolfer, mJournal, mCommentList);
            adapterJournal.setIsJournalDetail(true);
            adapterJournal.setOnLoadCommentListener(this);
            adapterJournal.setOnLoadDeleteComment(this);
            adapterJournal.setOnEditComment(this);
            adapterJournal.setOnReplyComment(this);
            adapterJournal.setOnViewPreviousReplies(this);
            adapterJournal.setFragmentManager(this);
            adapterJournal.setFullScreenListenner(this);
            adapterJournal.setNewsFeedAdapterListener(this);
            rvJournal.setAdapter(adapterJournal);
            // Share handler for rows built by journalUltil. For the golfer's own journal, onShare
            // gets false and the golfer's name; for someone else's, true and the author's name.
            // Either route may call back with a scorecard ID, which createScorecard loads into the
            // share frame.
            journalUltil.setListenerClickShare((journal1) -> {
                try {
                    if (mCurrentGolfer != null) {
                        this.journal = journal1;
                        pauseVideo();
                        if (mCurrentGolfer.getGolferID().equalsIgnoreCase(this.journal.getGolferID())) {
                            journalUltil.onShare(getActivity(), mCurrentGolfer, this, this.journal, false, mCurrentGolfer.getFullName(), getFBCallbackManager(), new JournalUltil.ICallCreateSrocecard() {
                                @Override
                                public void IcreateSrocecard(int scorecardID) {
                                    try {
                                        createScorecard(scorecardID);
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            });
                        } else {
                            journalUltil.onShare(getActivity(), mCurrentGolfer, this, this.journal, true, this.journal.getFullName(), getFBCallbackManager(), new JournalUltil.ICallCreateSrocecard() {
                                @Override
                                public void IcreateSrocecard(int scorecardID) {
                                    try {
                                        createScorecard(scorecardID);
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            // Observes notification id 999, handled in didReceivedNotification and removed in
            // onDestroy.
            NotificationCenter.getInstance().addObserver(this, 999);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Binding data
     */
    private void bindData() {
        // Does nothing without a journal. isJournalShare is copied first so back handling knows
        // it.
        if (mJournal != null) {
            isJournalShare = mJournal.isJournalShare;
            // Leaderboard journals (month best gross, week champion) load without asking for
            // comments, other journals load with them; both pass 2 as the top-comment count and
            // scroll to the bottom once loaded.
            if (mJournal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_MONTHBESTGROSS.getValue()
                    || mJournal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_WEEKCHAMPION.getValue()) {
                // Posted to the swipe layout so the spinner is set from its message queue, once
                // the layout is attached, before the load thread starts.
                mSwipeRefresh.post(() -> {
                    mSwipeRefresh.setRefreshing(true);
                    isAutoScrollToBottom = true;
                    getJournalDataAsync(false, 2);
                });
            } else {
                mSwipeRefresh.post(() -> {
                    mSwipeRefresh.setRefreshing(true);
                    isAutoScrollToBottom = true;
                    getJournalDataAsync(true, 2);
                });
            }
        }
    }

    /**
     * The animation resource is loaded only when one is given; otherwise super's result is
     * returned and nothing here starts a load.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim <= 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        Animation transaction = AnimationUtils.loadAnimation(mActivity,
                nextAnim);
        transaction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            // The screen's first data load happens here: when the transition animation ends,
            // bindData is posted 5 ms later. The enter flag is not checked, so any animation given
            // to this fragment triggers it.
            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    Log.d("journal_detail", "animation finish");
                    new Handler().postDelayed(() -> {
                        try {
                            bindData();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }, 5);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        return transaction;
    }

    /**
     * Reload comment and reply
     */
    private void reloadCommentAndReply() {
        // Silent reload of the journal and all comments (top-comment count TOP_COMMENT_LOAD_MORE)
        // without the spinner flag. Callers set the scroll and fill flags before calling, and
        // offline calls only show a toast.
        try {
            if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                mIsDisableRefreshAnimation = true;
                getJournalDataAsync(true, TOP_COMMENT_LOAD_MORE);
            } else {
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                        getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Focus to text edit
     */
    private void focusTextEditNewComment() {
        // toggleSoftInput with SHOW_FORCED opens the keyboard even without a touch on the box;
        // being a toggle, calling it while the keyboard is already open hides it instead.
        try {
            mNewComment.requestFocus();
            InputMethodManager methodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            methodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Function to create list json mention golfer ID
     *
     * @return Json string of list mention golfer id
     */
    private String createJsonListMentionGolferID() {
        // Builds a JSON array of the mentioned golfer IDs as strings: mentions with IDs a1 and b2
        // give ["a1","b2"], the trailing comma being cut off before the closing bracket. No
        // mentions, or an exception, returns "[]".
        String mentionsJsonArray = "[]";
        try {
            List<Mentionable> mentions = mMentions.getInsertedMentions();

            if (mentions.isEmpty()) return mentionsJsonArray;

            StringBuilder json = new StringBuilder();
            json.append("[");
            boolean mentionFind = false;

            for (Mentionable mention : mentions) {
                mentionFind = true;
                json.append("\"");
                json.append(mention.getMentionId());
                json.append("\",");
            }
            if (mentionFind) {
                mentionsJsonArray = json.substring(0, json.length() - 1) + "]";
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return mentionsJsonArray;
    }

    /**
     * Create MentionComment object
     *
     * @return MentionComment object
     */
    private MentionComment createMentionComment() {
        // Returns an empty MentionComment when the processed draft is empty. Otherwise the comment
        // is the draft after getPostContent and HTML conversion as plain text, and each inserted
        // mention becomes a MentionGolfer with ID, name, character offset and length.
        // handleEditCommentMention later rebuilds mentions from these offsets.
        MentionComment mentionComment = new MentionComment();
        try {
            if (!GolfHCPCommon.isNullOrEmpty(GolfHCPCommon.getPostContent(mNewComment.getText().toString()))) {
                String commentMention = GolfHCPCommon.fromHtml(GolfHCPCommon.getPostContent(mNewComment.getText().toString().trim())).toString();
                mentionComment.setComment(commentMention);

                List<MentionGolfer> listGolferMentions = new ArrayList<>();
                List<Mentionable> mentions = mMentions.getInsertedMentions();

                if (mentions != null && mentions.size() > 0) {
                    for (Mentionable mention : mentions) {
                        MentionGolfer golfer = new MentionGolfer();
                        golfer.setGolferID(mention.getMentionId());
                        golfer.setFullName(mention.getMentionName());
                        golfer.setLocation(mention.getMentionOffset());
                        golfer.setLength(mention.getMentionLength());
                        listGolferMentions.add(golfer);
                    }
                    mentionComment.setListGolferMentions(listGolferMentions);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return mentionComment;
    }

    /**
     * Get journal data async
     */
    private void getJournalDataAsync(boolean isLoadAllComment, int topComment) {
        // Starts a new GetJournalAndCommentByJournalID1 thread for the journal on screen.
        // isLoadAllComment decides whether comments are requested, and topComment is the top-level
        // count passed on. Offline, it only shows a toast.
        try {
            if (GolfHCPCommon.checkConnection(mActivity)) {
                GetJournalAndCommentByJournalID1 getJournalAndCommentByJournalID = new GetJournalAndCommentByJournalID1(mJournal.getJournalID(), topComment, isLoadAllComment);
                getJournalAndCommentByJournalID.start();
            } else {
                GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_journal_detail_v2;
    }

    @Override
    public Fragment getSupportFragment() {
        return JournalDetailFragmentv2.this;
    }

    /**
     * Async get Comment And All Reply Comment By Comment ID
     */
    private void getCommentAndReply(long commentID) {
        // Used by the view-previous-replies row: fetches one comment with all its replies, which
        // GetCommentAndAllReplyCommentByCommentID then splices into the list.
        try {
            if (GolfHCPCommon.checkConnection(mActivity)) {
                GetCommentAndAllReplyCommentByCommentID getNCommentAndAllReplyCommentByCommentID = new GetCommentAndAllReplyCommentByCommentID();
                getNCommentAndAllReplyCommentByCommentID.execute(commentID);
            } else {
                GolfHCPCommon.showCustomToast(mActivity, getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Returning true keeps the screen. The checks run in order: close the emotion popup, then
     * leave video full screen, then report the journal to the feed list. Finally, a flight journal
     * opened with isGolferFlight swallows the press even though the report was already sent;
     * anything else goes to BaseFragment.
     */
    @Override
    public boolean onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        if (youTubePlayer != null) {
            youTubePlayer.setFullscreen(false);
            youTubePlayer = null;
            return true;
        }
        if (onUpdateJournalOnListNewsfeed != null) {
            if(!isJournalShare){
                onUpdateJournalOnListNewsfeed.updateJournalData(mJournal, -1);
            }
        }
        if (mJournal != null && !TextUtils.isEmpty(mJournal.getJournalContent())) {
            Gson gson = GolfHCPCommon.createGson();
            // The raw content JSON is parsed here on each back press just to read the flight
            // golfer.
            JournalContent journalContent = gson.fromJson(mJournal.getJournalContent(), JournalContent.class);
            if (!TextUtils.isEmpty(journalContent.getFlightGolfer()) && isGolferFlight) {
                return true;
            }
        }
        return super.onBackPressed();
    }

    /**
     * Appends comment rows to journalItemList, which the caller has just cleared and filled with
     * header rows. It counts top-level comments to decide on a load-more row, replaces any
     * existing one, and adds it only when the list already has rows and the top-level count
     * differs from numberCurrentParentComment. Then every comment (top-level and flattened
     * replies) follows as a JournalCommentItem.
     */
    private void fillData() {
        try {
            // Clears recycled holders and notifies before the rebuild, so stale row views are not
            // reused for the new rows.
            rvJournal.getRecycledViewPool().clear();
            adapterJournal.notifyDataSetChanged();
            mCommentList = mJournal.getComments();
            List<JournalComment> journalCommentList = new ArrayList<>();
            for (JournalComment journalComment : mCommentList) {
                if (!journalComment.isJournalCommentChild()) {
                    journalCommentList.add(journalComment);
                }
            }
            // Example: a journal with CommentCount 10 whose two fetched top-level comments report
            // 3 and 2 replies gives 10 - 5 = 5, more than 2, so a load-more row is considered.
            if (checkViewLoadMoreCommentItem(journalCommentList)) {
                LoadmoreItem loadItem = journalUltil.createLoadmoreItem(mJournal);
                List<LoadmoreItem> listLoadItem = new ArrayList<>();
                if(journalItemList!= null && journalItemList.size()>0) {
                    for (BaseFeedItem feedItem : journalItemList) {
                        if (feedItem instanceof LoadmoreItem) {
                            listLoadItem.add((LoadmoreItem)feedItem);
                            break;
                        }
                    }
                    if (!listLoadItem.isEmpty()) {
                        journalItemList.removeAll(listLoadItem);
                    }
                    // Example: after fillDataAfterAddNewComment recorded 4 top-level rows, a
                    // reload with 4 top-level comments adds no load-more row, while one returning
                    // 2 does.
                    if(journalCommentList.size()!=numberCurrentParentComment) {
                        journalItemList.add(loadItem);
                    }
                }
            }

            if (mCommentList != null && !mCommentList.isEmpty()) {
                for (JournalComment journalComment : mCommentList) {
                    JournalCommentItem mCmt = journalUltil.createCommentJouraItem(journalComment, mJournal);
                    journalItemList.add(mCmt);
                }
                adapterJournal.notifyDataSetChanged();


            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same rebuild as fillData, except a load-more row is only removed, never added. Afterwards it
     * records in numberCurrentParentComment how many top-level comment rows the list holds, which
     * fillData later compares against.
     */
    private void fillDataAfterAddNewComment() {
        try {
            rvJournal.getRecycledViewPool().clear();
            adapterJournal.notifyDataSetChanged();
            mCommentList = mJournal.getComments();
            List<JournalComment> journalCommentList = new ArrayList<>();
            for (JournalComment journalComment : mCommentList) {
                if (!journalComment.isJournalCommentChild()) {
                    journalCommentList.add(journalComment);
                }
            }
            if (checkViewLoadMoreCommentItem(journalCommentList)) {
                List<LoadmoreItem> listLoadItem = new ArrayList<>();
                if(journalItemList!= null && journalItemList.size()>0) {
                    for (BaseFeedItem feedItem : journalItemList) {
                        if (feedItem instanceof LoadmoreItem) {
                            listLoadItem.add((LoadmoreItem)feedItem);
                            break;
                        }
                    }
                    if (!listLoadItem.isEmpty()) {
                        journalItemList.removeAll(listLoadItem);
                    }

                }
            }
            if (mCommentList != null && !mCommentList.isEmpty()) {
                for (JournalComment journalComment : mCommentList) {
                    JournalCommentItem mCmt = journalUltil.createCommentJouraItem(journalComment, mJournal);
                    journalItemList.add(mCmt);
                }
                // Counts over the whole row list, but only JournalCommentItem rows with
                // ParentJournalCommentID 0 qualify, so header rows do not change the count.
                int parentCount = 0;
                for(BaseFeedItem feedItem : journalItemList){
                    if(feedItem instanceof JournalCommentItem && ((JournalCommentItem)feedItem).ParentJournalCommentID==0){
                        parentCount++;
                    }
                }
                numberCurrentParentComment=parentCount;
                adapterJournal.notifyDataSetChanged();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Check row view load more comment item
     */
    private boolean checkViewLoadMoreCommentItem(List<JournalComment> arrayList) {
        // Comments not yet shown = the journal's CommentCount minus the replies reported by the
        // listed top-level comments; more than 2 shows the load-more row. Example: CommentCount 6
        // with one top-level comment reporting 1 reply gives 5, so true; CommentCount 4 with 2
        // replies gives 2, so false. A null journal or empty list leaves 0, so false.
        int sumChild = 0;
        int remainingComment = 0;
        boolean isShowLoadmoreComment = false;
        if (mJournal != null && arrayList != null && arrayList.size() > 0) {
            for (JournalComment journalComment : arrayList) {
                sumChild = sumChild + journalComment.getChildCommentCount();
            }
            remainingComment = mJournal.getCommentCount() - sumChild;
        }
        if (remainingComment > 2) {
            isShowLoadmoreComment = true;
        }
        return isShowLoadmoreComment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here. The Facebook callback manager receives every
        // result.
        if (resultCode != Activity.RESULT_OK) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
            return;
        }
        try {
            // Case 1 only checks the connection and reads the returned comment. Case 999 matches
            // the request code of the report screen opened from the more menu, and reloads the
            // journal with 2 top comments.
            switch (requestCode) {
                case 1:
                    if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                        JournalComment journalComment = (JournalComment) data.getExtras().getSerializable(EXTRA_COMMENT);
                    } else {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                                getString(R.string.no_connection), true);
                    }
                    break;
                case 999:
                    getJournalDataAsync(true, 2);
                    break;
            }
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // On the OK path super runs after the Facebook manager has seen the result; the non-OK
        // path returns before reaching it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewListScoreCardCalculateHCPListener(Journal journal) {
        // Stops any playing video before leaving for the scorecard list, as the other navigation
        // callbacks here do.
        try {
            pauseVideo();
            journalUltil.viewListScorseCardCalculateHCP(journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Reads the cache on every call instead of using mCurrentGolfer, so paging requests use the
     * golfer stored at the time they start.
     */
    private Golfer getCachedGolfer() {
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    /**
     * Opens a full-height bottom sheet of people linked to the journal. A journal with ScoreCardID
     * 0 lists tagged golfers through GetTagJournalPaging. Otherwise it lists the scorecard's
     * markers through GetAllMarkerScoreCardPagingTask, or, for caddie posts, every golfer of that
     * caddie through GetAllGolferByCaddieTask. Pages of 15 rows are requested, starting with page
     * 1.
     */
    @Override
    public void loadListFriend(FeedHeaderItem headerItem) {
        try {
            pauseVideo();
            // Paging restarts at page 1. Each paging task that returns data stores pageCount and
            // advances paddingIndex, and the scroll listener below keeps loading while
            // paddingIndex <= pageCount.
            paddingIndex = 1;
            pageCount = 1;
            bottomSheetDialog = new BottomSheetDialog(mActivity);
            JournalContent journalContent;
            GetTagJournalPaging mTaskLoadData = new GetTagJournalPaging();
            GetAllMarkerScoreCardPagingTask mTaskLoadListFriend = new GetAllMarkerScoreCardPagingTask();
            if (headerItem.getJournal().getScoreCardID() == 0) {
                // The adapter and its list are created before the first task runs, so the task's
                // onPostExecute has a list to append to.
                loadTagFriendListInStatus();
                mTaskLoadData.execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(headerItem.getJournal().getJournalID()), String.valueOf(2), String.valueOf(paddingIndex), String.valueOf(15));
            } else {
                // Parsed with the ISO-8601 Gson only to read the caddie ID from the scorecard
                // section of the content.
                journalContent = GolfHCPCommon.createGsonISO8601().fromJson
                        (headerItem.journal.getJournalContent(), JournalContent.class);
                loadTagFriendListInScoreCard();
                if (headerItem.journal.getJournalType()
                        == GolfHCPEnum.JournalTypeEnum.CADDIE_POST.getValue()) {
                    new GetAllGolferByCaddieTask().execute(
                            String.valueOf(getCachedGolfer().getGolferID()),
                            String.valueOf(journalContent.getJournalScoreCard().getScoreCardCaddieID()));
                } else {
                    mTaskLoadListFriend.execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(headerItem.journal.getScoreCardID()), String.valueOf(paddingIndex), String.valueOf(15));
                }
            }
            View view = View.inflate(mActivity, R.layout.dialog_friend, null);
            bottomSheetDialog.setContentView(view);
            GolfHCPTitleBar titleView = (GolfHCPTitleBar) bottomSheetDialog.findViewById(R.id.titleBar);
            if (titleView != null) {
                titleView.setText(getString(R.string.people_with));
                titleView.showBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });
            }
            // A peek height equal to the screen height makes the sheet open at full height rather
            // than half way.
            BottomSheetBehavior mBottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
            mBottomSheetBehavior.setPeekHeight(GolfHCPCommon.getScreenHeight(mActivity));
            bottomSheetDialog.show();
            RecyclerView rvReplyComment = (RecyclerView) bottomSheetDialog.findViewById(R.id.rvReplyComment);
            if (rvReplyComment != null) {
                if (headerItem.getJournal().getScoreCardID() == 0) {
                    rvReplyComment.setAdapter(mTagJournalAdapter);
                } else {
                    rvReplyComment.setAdapter(mFriendGolferAdapter);
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
                rvReplyComment.setLayoutManager(layoutManager);
                rvReplyComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        try {
                            int lastVisible = layoutManager.findLastVisibleItemPosition();
                            // Any scroll with a visible row qualifies; it is not limited to the
                            // end of the list. Example: page 1 returns pageCount 3 and leaves
                            // paddingIndex at 2, so the next scroll loads page 2, then page 3;
                            // after that paddingIndex is 4 and loading stops.
                            if (lastVisible != -1 && paddingIndex <= pageCount
                                    && (mPagingTask == null || mPagingTask.getStatus() == AsyncTask.Status.FINISHED)) {
                                if (headerItem.getJournal().getScoreCardID() == 0) {
                                    mPagingTask = new GetTagJournalPaging().execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(headerItem.getJournal().getJournalID()), String.valueOf(2), String.valueOf(paddingIndex), String.valueOf(15));
                                } else {
                                    mPagingTask = new GetAllMarkerScoreCardPagingTask().execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(headerItem.journal.getScoreCardID()), String.valueOf(paddingIndex), String.valueOf(15));
                                }
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void loadTagFriendListInStatus() {
        try {
            mTagJournalList = new ArrayList<>();
            // Tapping a tagged golfer closes the sheet and opens that golfer's timeline through
            // the activity.
            mTagJournalAdapter = new TagJournalAdapter(mActivity, mTagJournalList, new TagJournalAdapter.IOnUpdateInfor() {
                @Override
                public void OnUpdateInfor(TagJournal tagJournal) {
                    try {
                        bottomSheetDialog.dismiss();
                        mActivity.pushFragment(GolferTimelineFragment.newInstance(tagJournal.getGolferID()));
                    } catch (Exception ex) {
                        try {
                            MISACommon.handleException(ex);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    private void loadTagFriendListInScoreCard() {
        try {
            mMarkerScoreCardList = new ArrayList<>();
            // Tapping a golfer closes the sheet and pushes that golfer's timeline from this
            // fragment.
            mFriendGolferAdapter = new FriendGolferAdapter(mActivity, mMarkerScoreCardList, new FriendGolferAdapter.IOnUpdateInfor() {
                @Override
                public void OnUpdateInfor(MarkerScoreCard mMarkerScoreCard) {
                    try {
                        bottomSheetDialog.dismiss();
                        pushFragment(GolferTimelineFragment.newInstance(mMarkerScoreCard.getGolferID()));
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onLoadMore(boolean isLoadAllComment) {
        // Load-more row handler: reloads every comment without the spinner flag and then scrolls
        // to adapter position 3 rather than to the bottom.
        rvJournal.setNestedScrollingEnabled(false);
        isAutoScrollToBottom = false;
        mPositionToScroll = 3;
        isHideLoadMoreCommentItem = true;
        reloadCommentAndReply();
    }

    @Override
    public void onLoadDeleteComment(JournalCommentItem journalCommentItem, long journalCommentID, RelativeLayout rnRowCmt) {
        try {
            // Records the row's index before deleting, so the reload after a successful delete
            // scrolls back to that index.
            getPositionToScroll(journalCommentItem);
            DeleteCommentAsync deleteCommentAsync = new DeleteCommentAsync(journalCommentID, rnRowCmt);
            deleteCommentAsync.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onEditComment(JournalCommentItem journalCommentItem, long journalCommentID) {
        // A null item is ignored.
        if (journalCommentItem != null) {
            try {
                mEditedCommentItem = journalCommentItem;
                getPositionToScroll(mEditedCommentItem);
                handleEditComment(mEditedCommentItem, journalCommentID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Emotion comments are not editable, so nothing happens for them. A comment with CommentV2
     * (mention JSON) is reloaded with live mentions; otherwise its plain Comment is put in the
     * box. Edit mode is switched on even when Comment is empty, with nothing loaded into the box.
     */
    private void handleEditComment(JournalCommentItem journalCommentItem, long journalCommentID) {
        try {
            if (journalCommentItem != null) {
                if (!journalCommentItem.IsCommentEmotion) {
                    if (!GolfHCPCommon.isNullOrEmpty(journalCommentItem.Comment)) {
                        if (!GolfHCPCommon.isNullOrEmpty(journalCommentItem.CommentV2)) {
                            viewOriginalCommentWithMention(journalCommentItem);
                        } else {
                            mNewComment.setText(journalCommentItem.Comment);
                        }
                        if (journalCommentItem.IsJournalCommentChild) {
                            mNewComment.setHint(mActivity.getString(R.string.write_a_reply));
                        } else {
                            mNewComment.setHint(mActivity.getString(R.string.write_a_comment));
                        }
                        // Puts the cursor at the end before focusing and opening the keyboard.
                        mNewComment.setSelection(mNewComment.getText().toString().length());
                        focusTextEditNewComment();
                    }
                    mIsEditComment = true;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Rebuilds mentions one at a time in list order. For each one, an @ is placed at its stored
     * offset in a working copy, the box is cut at that offset and refilled from the copy, the
     * cursor goes to the end and the mention library inserts the mention there. For all but the
     * last, the rest of the copy is appended, and the @ is stripped from the copy before the next
     * mention.
     */
    private void handleEditCommentMention(MentionComment mentionComment) {
        try {
            String content = mentionComment.getComment();
            List<MentionGolfer> listMention = mentionComment.getListGolferMentions();
            if (listMention != null && listMention.size() > 0) {
                mNewComment.setText(content);
                for (int i = 0; i < listMention.size(); i++) {
                    MentionGolfer golfer = listMention.get(i);
                    Mention mention = new Mention();
                    mention.setMentionId(golfer.getGolferID());
                    mention.setMentionName(golfer.getFullName());

                    // Offsets are positions in the stored comment, so they must be ascending and
                    // within its length; an offset past the end makes insert throw, and the
                    // handler ends the rebuild part way.
                    StringBuilder sb = new StringBuilder(content);
                    sb.insert(golfer.getLocation(), "@");
                    content = sb.toString();
                    mNewComment.getText().delete(golfer.getLocation(), mNewComment.getText().toString().length());
                    mNewComment.getText().insert(golfer.getLocation(), content.substring(golfer.getLocation(), content.length()));

                    mNewComment.setSelection(mNewComment.getText().toString().length());
                    mMentions.insertMention(mention);

                    if (i < listMention.size() - 1) {
                        mNewComment.getText().insert(mNewComment.getText().toString().length(), content.substring(mNewComment.getText().toString().length() + 1, content.length()));
                    }
                    content = content.replaceAll("@", "");
                }
                // Text after the last mention that is still missing from the box is appended at
                // the end.
                int currentContent = mNewComment.getText().toString().length();
                if (currentContent < content.length()) {
                    mNewComment.getText().insert(currentContent, content.substring(currentContent, content.length()));
                }
            } else {
                mNewComment.setText(content);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * CommentV2 holds JSON in the MentionComment shape that createMentionComment produces; a plain
     * Gson parses it back.
     */
    private void viewOriginalCommentWithMention(JournalCommentItem item) {
        try {
            if (!GolfHCPCommon.isNullOrEmpty(item.CommentV2)) {
                Gson gson = new Gson();
                MentionComment comment = gson.fromJson(item.CommentV2, MentionComment.class);
                handleEditCommentMention(comment);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Switches to reply mode (dropping edit mode), scrolls to the target comment without resetting
     * the target, and shows the reply banner with the keyboard. For a reply to a reply, the scroll
     * target is one row above the tapped row.
     */
    @Override
    public void onReplyCommentListener(JournalCommentItem journalCommentItem) {
        try {
            mIsEditComment = false;
            mIsReplyComment = true;
            mSelectedCommentToReply = journalCommentItem;
            getPositionToScroll(mSelectedCommentToReply);
            if(mSelectedCommentToReply.IsJournalCommentChild){
                mPositionToScroll -= 1;
            }
            scrollToComment(false);
            handleViewReplyComment(mSelectedCommentToReply);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Finds the row with the same JournalCommentID and stores its index. When no row matches,
     * mPositionToScroll keeps its previous value.
     */
    private void getPositionToScroll(JournalCommentItem journalCommentItem){
        try {
            if (adapterJournal != null && journalItemList != null && journalItemList.size() > 0) {
                for (BaseFeedItem baseFeedItem : journalItemList) {
                    if (baseFeedItem instanceof JournalCommentItem &&
                            ((JournalCommentItem) baseFeedItem).JournalCommentID == journalCommentItem.JournalCommentID) {
                        mPositionToScroll = journalItemList.indexOf(baseFeedItem);
                        break;
                    }
                }
            }
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The banner names golferParentName when the item has one, otherwise the item's own FullName.
     */
    private void handleViewReplyComment(JournalCommentItem journalCommentItem) {
        if (journalCommentItem != null) {
            try {
                rlReplyComment.setVisibility(View.VISIBLE);
                tvReplyName.setText(Html.fromHtml(mActivity.getString(R.string.reply_to_name,
                        mActivity.getString(R.string.replying_to),
                        GolfHCPCommon.isNullOrEmpty(journalCommentItem.golferParentName) ? journalCommentItem.FullName : journalCommentItem.golferParentName)));
                mNewComment.setHint(mActivity.getString(R.string.write_a_reply));
                mNewComment.requestFocus();
                GolfHCPCommon.showSoftKeyboard(getActivity(), mNewComment);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Called by the mention library with the text typed after @. Any running search is cancelled
     * first, so an older query is stopped before a new one starts; an empty query only cancels. A
     * non-empty result replaces the adapter's items and shows the list, while an empty result
     * shows the empty view.
     */
    @Override
    public void onQueryReceived(String query) {
        try {
            if (GolfHCPCommon.checkConnection(getContext())) {
                mMentionsLoaderUtils.setCancelTask();
                if (!MISACommon.isNullOrEmpty(query)) {
                    mMentionsLoaderUtils.searchUsers(mCurrentGolfer.getGolferID(), mJournal.getJournalID(), query, new ILoadMentionListListener() {
                        @Override
                        public void onLoadMentionList(List<Golfer> listGolfer) {
                            try {
                                if (listGolfer != null && !listGolfer.isEmpty()) {
                                    mGolferMentionAdapter.clear();
                                    mGolferMentionAdapter.setCurrentQuery(query);
                                    mGolferMentionAdapter.addAll(listGolfer);
                                    showMentionsList(true);
                                } else {
                                    showMentionsList(false);
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });
                }
            } else {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Set up the list of golfers suggested for a mention
     */
    private void setupMentionsList() {
        // The list is looked up through the activity, not the fragment's view. A tapped golfer
        // becomes a Mention with ID and name, and mMentions.insertMention places it into the
        // draft.
        RecyclerView mentionsList = (RecyclerView) ViewUtils.findViewById(getActivity(), R.id.mentions_list);
        mentionsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mGolferMentionAdapter = new GolferMentionAdapter(getContext());
        mentionsList.setAdapter(mGolferMentionAdapter);
        mentionsList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Golfer golfer = mGolferMentionAdapter.getItem(position);
                    if (golfer != null) {
                        Mention mention = new Mention();
                        mention.setMentionId(golfer.getGolferID());
                        mention.setMentionName(golfer.getFullName());
                        mMentions.insertMention(mention);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }));
    }

    /**
     * Show the mention layout with either the result list or the empty view
     */
    private void showMentionsList(boolean display) {
        ViewUtils.showView(getActivity(), R.id.mentions_list_layout);
        flBackground.setVisibility(View.VISIBLE);
        if (display) {
            ViewUtils.showView(getActivity(), R.id.mentions_list);
            ViewUtils.hideView(getActivity(), R.id.mentions_empty_view);
        } else {
            ViewUtils.hideView(getActivity(), R.id.mentions_list);
            ViewUtils.showView(getActivity(), R.id.mentions_empty_view);
        }
    }

    /**
     * Library callback; shows or hides the suggestion layout and its dim layer together.
     */
    @Override
    public void displaySuggestions(boolean display) {
        try {
            if (display) {
                ViewUtils.showView(getActivity(), R.id.mentions_list_layout);
                flBackground.setVisibility(View.VISIBLE);
            } else {
                ViewUtils.hideView(getActivity(), R.id.mentions_list_layout);
                flBackground.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Blank drafts are ignored, and offline only a toast shows. The draft and banner are cleared
     * as soon as the task starts, but mIsReplyComment stays true until AddNewComment finishes,
     * because its result handling branches on it.
     */
    private void insertReplyComment() {
        try {
            if (!TextUtils.isEmpty(mNewComment.getText().toString().trim())) {
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                    // Replies always carry a top-level parent: a reply's own
                    // ParentJournalCommentID, or the selected comment's ID when it is top-level.
                    long parentCommentID = mSelectedCommentToReply.IsJournalCommentChild
                            ? mSelectedCommentToReply.ParentJournalCommentID : mSelectedCommentToReply.JournalCommentID;
                    String comment = mNewComment.getText().toString().trim();
                    // Mention data is taken before setText(null) below clears the draft, since
                    // both helpers read the live text and its inserted mentions.
                    MentionComment mentionComment = createMentionComment();
                    Gson gson = new Gson();
                    String mentionsJsonArray = createJsonListMentionGolferID();
                    AddNewComment addNewComment = new AddNewComment(GolfHCPCommon.getPostContent(comment), gson.toJson(mentionComment), mentionsJsonArray, parentCommentID);
                    addNewComment.execute((Void[]) null);
                    mNewComment.setText(null);
                    mNewComment.setHint(mActivity.getString(R.string.write_a_comment));
                    rlReplyComment.setVisibility(View.GONE);
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sends a sticker reply with no mention data. The full path, Base64-encoded, is the comment,
     * and the part from "/Emotion" onward, also encoded, is the image URL. Example: a path ending
     * in /Emotion/x/1.png gives /Emotion/x/1.png as the image part. A path without "/Emotion"
     * makes indexOf return -1 and substring throw, so nothing is sent.
     */
    private void insertReplyCommentWithEmotion(String imgPath) {
        try {
            long journalID = mSelectedCommentToReply.JournalID;
            String golferID = mCurrentGolfer.getGolferID();
            long parentCommentID = mSelectedCommentToReply.IsJournalCommentChild
                    ? mSelectedCommentToReply.ParentJournalCommentID : mSelectedCommentToReply.JournalCommentID;
            // Base64.DEFAULT wraps its output with line breaks, and the encoded text is sent as
            // is.
            String encodedComment = Base64.encodeToString(imgPath.getBytes(), Base64.DEFAULT);
            String encodedImage = imgPath.substring(imgPath.indexOf("/Emotion"), imgPath.length());
            String encodedImageURL = Base64.encodeToString(encodedImage.getBytes(), Base64.DEFAULT);
            InsertReplyComment insertReplyComment = new InsertReplyComment(null, null);
            insertReplyComment.execute(new InsertReplyCommentParam(journalID, golferID, encodedComment, parentCommentID, true, encodedImageURL));
            rlReplyComment.setVisibility(View.GONE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Copies the listed fields from newJournal onto mJournal in place. Fields not listed, such as
     * the content, sticky flag and page info, keep their current values.
     */
    private void copyJournalData(Journal newJournal) {
        mJournal.setAvatarURL(newJournal.getAvatarURL());
        mJournal.setCommentCount(newJournal.getCommentCount());
        mJournal.setComments(newJournal.getComments());
        mJournal.setCourseID(newJournal.getCourseID());
        mJournal.setFullName(newJournal.getFullName());
        mJournal.setGroupID(newJournal.getGroupID());
        mJournal.setGolferID(newJournal.getGolferID());
        mJournal.setIsAllowDelete(newJournal.isIsAllowDelete());
        mJournal.setIsAllowUpdate(newJournal.isIsAllowUpdate());
        mJournal.setJournalID(newJournal.getJournalID());
        mJournal.setJournalType(newJournal.getJournalType());
        mJournal.setLikeCount(newJournal.getLikeCount());
        mJournal.setModifiedDate(newJournal.getModifiedDate());
        mJournal.setPrivacyLevel(newJournal.getPrivacyLevel());
        mJournal.setLiked(newJournal.isLiked());
    }

    /**
     * Sends a top-level comment (parent 0). As in insertReplyComment, mention data is read before
     * the draft is cleared. The draft is cleared before the server answers, and a failure only
     * shows a toast.
     */
    private void sendComment() {
        try {
            if (!TextUtils.isEmpty(mNewComment.getText().toString().trim())) {
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                    MentionComment mentionComment = createMentionComment();
                    Gson gson = new Gson();
                    String mentionsJsonArray = createJsonListMentionGolferID();
                    AddNewComment addNewComment = new AddNewComment(GolfHCPCommon.getPostContent(mNewComment.getText().toString().trim()), gson.toJson(mentionComment), mentionsJsonArray, 0);
                    addNewComment.execute((Void[]) null);
                    mNewComment.setText(null);
                    mNewComment.setHint(mActivity.getString(R.string.write_a_comment));
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sends the new text for mEditedCommentItem using that item's journal, golfer and comment IDs.
     * The draft is cleared at once, and EditCommentAsync ends edit mode when the request finishes,
     * whatever the result.
     */
    private void editCommentReply() {
        try {
            if (mEditedCommentItem != null && !TextUtils.isEmpty(mNewComment.getText().toString().trim())) {
                GolfHCPCommon.hideSoftKeyboard(getActivity());

                if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                    MentionComment mentionComment = createMentionComment();
                    Gson gson = new Gson();
                    String mentionsJsonArray = createJsonListMentionGolferID();
                    EditCommentAsync editCommentAsync = new EditCommentAsync(mEditedCommentItem, GolfHCPCommon.getPostContent(mNewComment.getText().toString().trim()), gson.toJson(mentionComment), mentionsJsonArray);
                    editCommentAsync.execute((Void[]) null);
                    mNewComment.setText(null);
                    mNewComment.setHint(mActivity.getString(R.string.write_a_comment));
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Encodes the sticker path the same way as insertReplyCommentWithEmotion and posts it as a
     * top-level emotion comment.
     */
    private void sendCommentWithEmotion(String imgPath) {
        try {
            String journalID = String.valueOf(mJournal.getJournalID());
            String golferID = mCurrentGolfer.getGolferID();
            String encodedComment = Base64.encodeToString(imgPath.getBytes(), Base64.DEFAULT);
            String encodedImage = imgPath.substring(imgPath.indexOf("/Emotion"), imgPath.length());
            String encodedImageURL = Base64.encodeToString(encodedImage.getBytes(), Base64.DEFAULT);
            InsertCommentEmotionAsyncTask insertCommentEmotionAsyncTask = new InsertCommentEmotionAsyncTask();
            insertCommentEmotionAsyncTask.execute(new InsertCommentEmotionParam(journalID, golferID, encodedComment, encodedImageURL));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Delayed 200 ms, after the rebuild's notifyDataSetChanged calls. A pending bottom scroll wins
     * and is cleared; otherwise it scrolls to mPositionToScroll. Both need itemCount >
     * mPositionToScroll: with 10 rows, target 9 scrolls and target 10 does nothing.
     * isResetPosition true puts the target back to 0, and the reply path passes false so the index
     * survives until the reply is sent.
     */
    private void scrollToComment(final boolean isResetPosition) {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (layoutManager != null && adapterJournal != null && adapterJournal.getItemCount() > mPositionToScroll && isAutoScrollToBottom) {
                            rvJournal.scrollToPosition(adapterJournal.getItemCount() - 1);
                            isAutoScrollToBottom  = false;
                        } else if (layoutManager != null && adapterJournal != null && adapterJournal.getItemCount() > mPositionToScroll) {
                            rvJournal.scrollToPosition(mPositionToScroll);
                            if (isResetPosition) {
                                mPositionToScroll = 0;
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }, 200);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Create data for journal news feed
     */
    private void createDataForJournalNewsFeed() {
        // Adds the header rows for mJournal; callers clear journalItemList first. Leaderboard
        // journals get a leaderboard detail row plus a menu row with sharing hidden, or nothing
        // when the content or award data is missing. Other journals get the rows
        // journalUltil.createNewsFeedItem builds.
        try {
            if (mJournal != null) {
                if (mJournal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_MONTHBESTGROSS.getValue()
                        || mJournal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_WEEKCHAMPION.getValue()) {
                    if(!GolfHCPCommon.isNullOrEmpty(mJournal.getJournalContent())) {
                        JournalContent journalContent = mJournal.getJournalContentObject();
                        if (journalContent != null) {
                            FeedLeaderBoardDetailItem leaderBoardDetailItem = new FeedLeaderBoardDetailItem();
                            GolferLeaderboard golferLeaderboard = journalContent.getAwardContent();
                            if (golferLeaderboard != null) {
                                if(awardIndex == 0){
                                    awardIndex = golferLeaderboard.getIndex();
                                }
                                leaderBoardDetailItem.setGolferLeaderboard(golferLeaderboard);
                                leaderBoardDetailItem.setJounalType(mJournal.getJournalType());
                                leaderBoardDetailItem.setDivisionName(golferLeaderboard.getTableName());
                                leaderBoardDetailItem.setLevel(awardIndex);
                                journalItemList.add(leaderBoardDetailItem);
                                FeedMenuItem menuItem = journalUltil.createFeedMenuItem(mJournal, mCurrentGolfer);
                                menuItem.isShowShare = false;
                                journalItemList.add(menuItem);
                            }
                        }
                    }
                }else {
                    journalItemList.addAll(getNewFeedItem(mJournal, false, null));
                }
            }
        }catch (Exception ex){
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Get news feed item
     */
    private List<BaseFeedItem> getNewFeedItem(Journal journal, boolean isAddSuggest, List<SuggestedGolfer> listSuggestGolfers) {
        // Delegates row building to journalUltil with the journal and the signed-in golfer.
        return journalUltil.createNewsFeedItem(journal, mCurrentGolfer);
    }

    /**
     * Flattens replies: after each comment that reports children, its child list is inserted right
     * behind it. The first child is flagged as the last reply and gets the parent's golfer ID and
     * name. The input list is changed in place and returned. Example: [A (count 5, fetched child
     * a1), B] becomes [A, a1, B]. Null or empty input returns a new empty list.
     */
    private List<JournalComment> insertReplyToComment(List<JournalComment> commentList) {
        List<JournalComment> commentArrayList = new ArrayList<>();
        try {
            if (commentList != null && commentList.size() > 0) {
                commentArrayList = commentList;
                for (int i = 0; i < commentList.size(); i++) {
                    if (commentList.get(i).getChildCommentCount() > 0) {
                        commentList.get(i).getListChildComments().get(0).setGolferParentID(commentList.get(i).getGolferID());
                        commentList.get(i).getListChildComments().get(0).setGolferParentName(commentList.get(i).getFullName());
                        commentList.get(i).getListChildComments().get(0).setLastReply(true);
                        // The loop re-reads size each pass, so inserted children are visited too
                        // and are expanded the same way if they report children.
                        commentList.addAll(i + 1, commentList.get(i).getListChildComments());
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return commentArrayList;
    }

    /**
     * CHILD_NUMBER and a top-level count (2 on first load, TOP_COMMENT_LOAD_MORE on full reloads)
     * are the values passed to getCommentAndChildDESCByJournalID.
     */
    private final long COMMENT_ID = -1;
    private final int CHILD_NUMBER = 1;
    private final int TOP_COMMENT = 2;
    private final int TOP_COMMENT_LOAD_MORE = 9999;

    /* Handle get journal and top (2) comment by journalID Asynctask */
    private class GetJournalAndCommentByJournalID extends AsyncTask<Boolean, Void, Boolean> {
        /**
         * Journal ID and top-comment count for this AsyncTask form of the load.
         */
        private long mJournalID;
        private int mTopComment;

        public GetJournalAndCommentByJournalID(long journalID, int topComment) {
            mJournalID = journalID;
            mTopComment = topComment;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // The spinner is shown only when the load is not flagged as silent.
                if (!mIsDisableRefreshAnimation) {
                    mSwipeRefresh.setRefreshing(true);
                }
            }catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        protected Boolean doInBackground(Boolean... params) {
            Boolean result = false;
            try {
                HDCMobileService service = new HDCMobileService();
                boolean isSticky = mJournal != null && mJournal.getSticky() != null ? mJournal.getSticky() : false;
                String avatarURL = null;
                if (mJournal != null && mJournal.getPageInfo() != null) {
                    avatarURL = mJournal.getPageInfo().getAvatar();
                }
                mJournal = service.getJournalByID(GolfHCPCache.getInstance().getPreferences_Golfer()
                        .getGolferID(), mJournalID);
                mJournal.setSticky(isSticky);
                if (mJournal.getPageInfo() != null) {
                    mJournal.getPageInfo().setAvatar(avatarURL);
                }
                if (mJournal != null) {
                    result = true;
                    // params[0] is the flag for requesting comments.
                    if (params[0]) {
                        List<JournalComment> listComment = service.getCommentAndChildDESCByJournalID(mJournal.getJournalID(), -1, CHILD_NUMBER, mTopComment);
                        mJournal.setComments(insertReplyToComment(listComment));
                    }
                    if (!GolfHCPCommon.isNullOrEmpty(mJournal.getJournalContent())) {
                        journalUltil.buildJournalContentObject(mJournal);
                    }
                    if (mCommentList != null && !mCommentList.isEmpty()) {
                        mCommentList.clear();
                    }
                    if (journalItemList != null && !journalItemList.isEmpty()) {
                        journalItemList.clear();
                    }

                    createDataForJournalNewsFeed();
                    result = true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Comment rows are added on the main thread by the same fill methods the thread
                // form uses, chosen by isHideLoadMoreCommentItem.
                if (result && !isCancelled()) {
                    if (isHideLoadMoreCommentItem) {
                        fillDataAfterAddNewComment();
                    } else {
                        fillData();
                    }
                }
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(false);
                }
                rvJournal.setNestedScrollingEnabled(true);
                scrollToComment(true);
                super.onPostExecute(result);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Class insert reply comment
     */
    private class InsertReplyComment extends AsyncTask<InsertReplyCommentParam, Void, ObjectResult> {
        /**
         * Mention comment
         */
        private String mMentionComment;

        /**
         * Json list golfer id each mention comment
         */
        private String mJsonListGolferID;

        /**
         * Mention arguments may be null, as sticker replies pass them.
         */
        public InsertReplyComment(String mentionComment, String jsonListGolferID) {
            mMentionComment = mentionComment;
            mJsonListGolferID = jsonListGolferID;
        }

        @Override
        protected ObjectResult doInBackground(InsertReplyCommentParam... params) {
            // Only the first parameter object is sent.
            try {
                HDCMobileService service = new HDCMobileService();
                if (params != null) {
                    InsertReplyCommentParam param = params[0];
                    return service.InsertReplyComment(param.getJournalID(), param.getParentJournalCommentID(), param.getGolferID(), param.getComment(), mMentionComment, mJsonListGolferID, param.getImageURL(), param.isCommentEmotion());
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return null;
        }

        /**
         * On status 1, leaves reply mode and reloads with the target one row lower, so the new
         * reply is scrolled into view. A null result throws inside the try, so a failed request
         * passes an exception to the handler and shows nothing.
         */
        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try {
                if (result.getStatus() == 1) {
                    mIsReplyComment = false;
                    rvJournal.setNestedScrollingEnabled(false);
                    mPositionToScroll = mPositionToScroll + 1;
                    isAutoScrollToBottom = false;
                    isHideLoadMoreCommentItem = true;
                    reloadCommentAndReply();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Class insert comment emotion task
     */
    private class InsertCommentEmotionAsyncTask extends AsyncTask<InsertCommentEmotionParam, Void, ObjectResult> {
        @Override
        protected ObjectResult doInBackground(InsertCommentEmotionParam... params) {
            try {
                HDCMobileService service = new HDCMobileService();
                if (params != null) {
                    InsertCommentEmotionParam param = params[0];
                    return service.getListEmotionByUserID(param.getJournalID(), param.getGolferID(), param.getComment(), param.getImageURL());
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return null;
        }

        /**
         * On status 1, counts a comment in the ads statistics, then reloads every comment without
         * the spinner flag and scrolls to the bottom. isHideLoadMoreCommentItem is left as it was,
         * so the fill method depends on earlier actions.
         */
        @Override
        protected void onPostExecute(ObjectResult response) {
            super.onPostExecute(response);
            try {
                if (response.getStatus() == 1) {
                    if (mJournal != null && mCurrentGolfer != null) {
                        journalUltil.updateAdsStatistic(mJournal, mCurrentGolfer, GolfHCPEnum.AdsStatisticEnum.COMMENT);
                    }
                    isAutoScrollToBottom = true;
                    mIsDisableRefreshAnimation = true;
                    getJournalDataAsync(true, TOP_COMMENT_LOAD_MORE);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /*Handle edit comment Asynctask */
    private class EditCommentAsync extends AsyncTask<Void, Void, Boolean> {

        /**
         * Mention comment
         */
        private String mMentionComment;

        /**
         * Json list golfer id each mention comment
         */
        private String mJsonListGolferID;

        /**
         * The comment item being edited
         */
        private JournalCommentItem journalCommentItem;

        /**
         * Global comment
         */
        private String mComment;

        private EditCommentAsync(JournalCommentItem journalCommentItem, String strComment, String mentionComment, String jsonListGolferID) {
            this.journalCommentItem = journalCommentItem;
            this.mComment = strComment;
            this.mMentionComment = mentionComment;
            this.mJsonListGolferID = jsonListGolferID;
        }

        /**
         * Success requires a non-null result with status 1; anything else, including an exception,
         * reports failure.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            try {
                ObjectResult objectResult;
                HDCMobileService service = new HDCMobileService();
                objectResult = service.editComment(journalCommentItem.JournalID, journalCommentItem.GolferID, journalCommentItem.JournalCommentID, mComment, mMentionComment, mJsonListGolferID);
                if (objectResult != null && objectResult.getStatus() == 1) {
                    result = true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Edit mode ends whatever the result. On failure a toast shows and the draft,
                // cleared when the edit was sent, stays empty.
                mIsEditComment = false;
                if (result && !isCancelled()) {
                    rvJournal.setNestedScrollingEnabled(false);
                    isAutoScrollToBottom = false;
                    isHideLoadMoreCommentItem = true;
                    reloadCommentAndReply();
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                            getString(R.string.edit_comment_failed), true);
                }
                super.onPostExecute(result);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Handle all delete comment action
     */
    private class DeleteCommentAsync extends AsyncTask<Void, Void, Boolean> {
        /**
         * Delete relative layout
         */
        private RelativeLayout rnRowCmt;
        /**
         * Comment ID will be deleted
         */
        private long deletedComment;

        /**
         * Keeps the deleted comment's ID and its row layout for the duration of the task.
         */
        private DeleteCommentAsync(long journalCommentID, RelativeLayout layout) {
            deletedComment = journalCommentID;
            rnRowCmt = layout;
        }

        /**
         * Status 1 means deleted; a null result, another status or an exception returns false.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                HDCMobileService service = new HDCMobileService();
                ObjectResult objectResult = service.deleteComment(deletedComment);
                if (objectResult != null && objectResult.getStatus() == 1) {
                    return true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false;
        }

        /**
         * On success reloads all comments silently and scrolls to the index recorded for the
         * deleted row; on failure shows a toast.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result && !isCancelled()) {
                    rvJournal.setNestedScrollingEnabled(false);
                    isAutoScrollToBottom = false;
                    isHideLoadMoreCommentItem = true;
                    reloadCommentAndReply();
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.delete_comment_failed), true);
                }
                super.onPostExecute(result);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Replaces the single preloaded reply after a comment with the full reply list. Every reply
     * gets the parent's golfer ID and name, the last one is flagged, the comment is marked as
     * showing previous replies, and the one row after it is replaced by the full list. Example:
     * [A, a3, B] with A's replies [a1, a2, a3] becomes [A, a1, a2, a3, B].
     */
    private void handlePreviousReplies(JournalComment item) {
        try {
            if (item != null) {
                List<JournalComment> listReplies = item.getListChildComments();
                for (int i = 0; i < listReplies.size(); i++) {
                    listReplies.get(i).setGolferParentID(item.getGolferID());
                    listReplies.get(i).setGolferParentName(item.getFullName());
                    if (i == listReplies.size() - 1) {
                        listReplies.get(i).setLastReply(true);
                    }
                }
                // The fetched comment is found with indexOf, which uses equals, so it has to match
                // an element of mJournal's comments; a miss gives -1 and get throws into the
                // handler.
                int index = mJournal.getComments().indexOf(item);
                mJournal.getComments().get(index).setViewPreviousReplies(true);
                mJournal.getComments().remove(index + 1);
                mJournal.getComments().addAll(index + 1, listReplies);
                // fillData appends comment rows. The caller removed the old comment rows first, so
                // the header rows stay and comments are not listed twice.
                fillData();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewPreviousReplies(JournalCommentItem journalCommentItem) {
        getCommentAndReply(journalCommentItem.JournalCommentID);
    }

    /**
     * Leaves the screen 500 ms after a journal-deleted event, telling the activity first when the
     * screen came from the replies screen. isAdded skips this if the fragment was removed
     * meanwhile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteJournal(EventDeleteJournal eventDeleteJournal) {
        try {
            if (eventDeleteJournal != null) {
                new Handler().postDelayed(() -> {
                    if (isAdded()) {
                        if (isFromRepliesFragment) {
                            mActivity.onDeleteJournal();
                        }
                        mActivity.onBackPressed();
                    }
                }, 500);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * 500 ms after an image-deleted event, and only while attached, shows the spinner and reloads
     * the journal and all comments, scrolling back to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteImage(EventDeleteImage eventDeleteImage) {
        try {
            if (eventDeleteImage != null) {
                new Handler().postDelayed(() -> {
                    if (isAdded()) {
                        mSwipeRefresh.setRefreshing(true);
                        rvJournal.setNestedScrollingEnabled(false);
                        mPositionToScroll = 0;
                        isAutoScrollToBottom = false;
                        isHideLoadMoreCommentItem = true;
                        reloadCommentAndReply();
                    }
                }, 500);

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sets the pin state on the first header row only, then redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPin(EventPinSticky eventPinSticky) {
        try {
            for (BaseFeedItem item : journalItemList) {
                if (item instanceof FeedHeaderItem) {
                    ((FeedHeaderItem) item).getJournal().setSticky(eventPinSticky.isPinSticky());
                    adapterJournal.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For id 999, invalidates the views of an EmojiView created for this call.
     */
    @Override
    public void didReceivedNotification(int id, Object... args) {
        EmojiView emojiView = new EmojiView(getActivity());
        if (id == 999) {
            emojiView.invalidateViews();
        }
    }

    /**
     * Builds the emotion popup: a pager with one page and one tab per category, plus a settings
     * button. The popup is created non-focusable, so the comment box keeps focus and the keyboard.
     * Its initial height is keyboardHeight, and onEmotionClick updates it before each show.
     */
    private void enablePopUpView() {
        try {
            popUpView = LayoutInflater.from(mActivity).inflate(R.layout.popup_emotion, null, true);
            popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight, false);
            ImageView ivStickSetting = popUpView.findViewById(R.id.ivStickSetting);
            final ViewPager pager = (ViewPager) popUpView.findViewById(R.id.emoticons_pager);
            tabs = popUpView.findViewById(R.id.tabs);
            // Keeps 7 pages on each side of the current one alive, so switching tabs does not
            // rebuild sticker grids.
            pager.setOffscreenPageLimit(7);

            // The sort order is read from the list as createEmotion left it, before the list is
            // cleared and rebuilt.
            final int sortOder = GolfHCPCommon.getSortOrderOfLastest(lsEmotionCategory);
            // Rebuilt as: index 0 null (the history tab), then only categories from the cache
            // marked downloaded.
            lsEmotionCategory.clear();
            lsEmotionCategory.add(0, null);
            List<EmotionCategory> listEmotionCategoriesDownload = GolfHCPCache.getInstance().getListEmotionCategories();
            for (EmotionCategory item : listEmotionCategoriesDownload) {
                if (item.isDownloaded()) {
                    lsEmotionCategory.add(item);
                }
            }
            EmotionPagerAdapter emotionPagerAdapter = new EmotionPagerAdapter(mActivity, onKeyClick, lsEmotionCategory, sortOder);
            pager.setAdapter(emotionPagerAdapter);
            tabs.setupWithViewPager(pager);
            // Tab i gets the custom view for category i; setupWithViewPager has just made one tab
            // per adapter page.
            for (int i = 0; i < lsEmotionCategory.size(); i++) {
                View tabItem = createTabItem(lsEmotionCategory.get(i));
                if (tabItem != null) {
                    tabs.getTabAt(i).setCustomView(tabItem);
                }
            }

            tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    pager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Stores the selected page in MISACache under ITEM_SELECTED; selecting page 0,
                    // the history tab, asks the adapter to refresh it.
                    MISACache.getInstance().putInt("ITEM_SELECTED", position);
                    if (position == 0) {
                        emotionPagerAdapter.refesh(pager, position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


            // With more than two tabs, the first downloaded category (tab 1) is selected instead
            // of the history tab.
            if (tabs.getTabCount() > 2) {
                tabs.getTabAt(1).select();
            }

            // Whatever closes the popup, the cover collapses and the smiley icon returns to its
            // normal image.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    emoticonsCover.setVisibility(LinearLayout.GONE);
                    ivSmile.setImageResource(R.drawable.ic_msg_panel_smiles);
                }
            });
            // Acts only when at least one category is downloaded. It then dismisses the popup and
            // sets it to null, so onResume builds a new popup with the updated categories, and
            // opens the emotion manager with request code 1.
            ivStickSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        List<EmotionCategory> listEmotionCategoriesDownload = GolfHCPCache.getInstance().getListEmotionCategories();
                        List<EmotionCategory> listHasDownload = new ArrayList<>();
                        for (EmotionCategory item : listEmotionCategoriesDownload) {
                            if (item.isDownloaded()) {
                                listHasDownload.add(item);
                            }
                        }
                        if (!listHasDownload.isEmpty()) {
                            emoticonsCover.setVisibility(LinearLayout.GONE);
                            popupWindow.dismiss();
                            popupWindow = null;
                            Intent intent = new Intent(mActivity, AddEmotionActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * A null category gives the history icon with no download badge. Others load their thumbnail
     * and show the badge only when not downloaded; enablePopUpView passes only downloaded
     * categories.
     */
    private View createTabItem(EmotionCategory item) {
        View view = null;
        try {
            LayoutInflater myInflater = LayoutInflater.from(mActivity);
            RelativeLayout openFragmentLayout = (RelativeLayout) myInflater.inflate(
                    R.layout.item_emotion_tab_layout, null);
            ImageView ivEmotion = openFragmentLayout.findViewById(R.id.ivEmotion);
            ImageView ivDownloadEmotion = openFragmentLayout.findViewById(R.id.ivDownloadEmotion);
            if (item != null) {
                if (item.getThumbnailURL() != null) {
                    GolfHCPCommon.setEmotionIconCategory(mActivity, item.getThumbnailURL(), ivEmotion);
                }
                ivDownloadEmotion.setVisibility(View.GONE);
                if (item.isDownloaded()) {
                    ivDownloadEmotion.setVisibility(View.GONE);
                } else {
                    ivDownloadEmotion.setVisibility(View.VISIBLE);
                }
            } else {
                ivEmotion.setImageResource(R.drawable.ic_sticker_history);
                ivDownloadEmotion.setVisibility(View.GONE);
            }
            view = openFragmentLayout;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return view;
    }

    /**
     * Heights up to the navigation bar plus 100 px are ignored as too small for a keyboard.
     * Otherwise keyboardHeight is the height minus the bar, and the cover is that minus the main
     * tab bar's height. Example: measured 900, bar 100, tabs 150: 900 > 200, keyboardHeight 800,
     * cover 650.
     */
    private void changeKeyboardHeight(int height) {
        try {
            if (height > GolfHCPCommon.getHeightNavigationBottom(mActivity) + 100) {
                keyboardHeight = height - GolfHCPCommon.getHeightNavigationBottom(mActivity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight - AppMainTabActivity.getTabHost().getTabWidget().getHeight());
                emoticonsCover.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /* checking keyboard height */
    private void checkKeyboardHeight(final View parentLayout) {

        // heightDiff is the part of the root view below the visible window frame: the keyboard
        // plus the navigation bar when the keyboard is up.
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    try {

                        Rect r = new Rect();
                        parentLayout.getWindowVisibleDisplayFrame(r);

                        int screenHeight = parentLayout.getRootView().getHeight();
                        int heightDiff = screenHeight - (r.bottom);

                        // A drop larger than the bar plus 50 px since the last pass closes the
                        // popup. Example with a 100 px bar: heightDiff going from 900 to 100 drops
                        // by 800, more than 150, so the popup closes; 100 is also not over 200, so
                        // the keyboard is marked hidden.
                        if (previousHeightDifference - heightDiff > GolfHCPCommon.getHeightNavigationBottom(mActivity) + 50) {
                            popupWindow.dismiss();
                        }
                        previousHeightDifference = heightDiff;
                        if (heightDiff > GolfHCPCommon.getHeightNavigationBottom(mActivity) + 100) {
                            isKeyBoardVisible = true;
                            changeKeyboardHeight(heightDiff);
                        } else {
                            isKeyBoardVisible = false;
                        }

                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                });

    }

    /**
     * Prepares the category list read by enablePopUpView: the cached list, or a new empty one,
     * with a null entry put at index 0.
     */
    private void createEmotion() {
        try {

            lsEmotionCategory = GolfHCPCache.getInstance().getListEmotionCategories();
            if (lsEmotionCategory == null) {
                lsEmotionCategory = new ArrayList<>();
            }
            lsEmotionCategory.add(0, null);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Rebuilds the popup only when it was dropped, as happens when the sticker settings were
     * opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            createEmotion();
            if (popupWindow == null) {
                enablePopUpView();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Reloads with 2 top comments when the comment list changes elsewhere. It has no threadMode,
     * so EventBus calls it on the posting thread.
     */
    @Subscribe
    public void onEvent(OnUpdateListComment event1) {
        try {
            if (event1 != null) {
                getJournalDataAsync(true, 2);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * After a category download, hides the download badge on the tab at the event's position. The
     * tab's custom view is read through reflection on TabLayout.Tab.getCustomView. A position with
     * no tab, or a tab with no custom view, throws inside the try and goes to the handler.
     */
    @Subscribe
    public void onEvent(OnUpdateEmotionCategory event1) {
        if (event1 != null) {
            try {
                int postion = event1.getPostion();
                Method method = TabLayout.Tab.class.getDeclaredMethod("getCustomView");
                method.setAccessible(true);
                View listItemView = null;
                listItemView = (View) method.invoke(tabs.getTabAt(postion));
                RelativeLayout openFragmentLayout = (RelativeLayout) listItemView;
                ImageView ivDownloadEmotion = openFragmentLayout.findViewById(R.id.ivDownloadEmotion);
                ivDownloadEmotion.setVisibility(View.GONE);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Chooses topButtonClickGroup over topButtonClick for the post menu in
     * onActionTopButtonClickListenerv2.
     */
    public void setFromGroupTimeline(boolean isFromGroupTimeline) {
        this.isFromGroupTimeline = isFromGroupTimeline;
    }

    public void setGroupInfo(Group groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * When set, deleting the journal also tells the activity through onDeleteJournal.
     */
    public void setFromRepliesFragment(boolean isFromRepliesFragment) {
        this.isFromRepliesFragment = isFromRepliesFragment;
    }

    /**
     * Stops video and hides the keyboard, then opens non-empty links in a popup web view inside
     * the app.
     */
    @Override
    public void onClickLink(String url) {
        try {
            pauseVideo();
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            if (!TextUtils.isEmpty(url)) {
                CustomPopupWebView customPopupWebView = new CustomPopupWebView();
                customPopupWebView.renderWebview(getActivity(), url);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewScoreDetailClickListener(JournalScoreCard journalScoreCard, Journal journal) {
        try {
            pauseVideo();
            journalUltil.viewScorseCard(journalScoreCard, journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Keeps the scorecard and journal in fields before opening the flight scorecard view.
     */
    @Override
    public void onViewScoreDetailFlightClickListener(JournalScoreCard journalScoreCard, Journal journal) {
        try {
            this.journalScoreCard = journalScoreCard;
            this.journal = journal;
            viewScoreDetailFlight(journalScoreCard, journal);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public void viewScoreDetailFlight(JournalScoreCard journalScoreCard, Journal journal) {
        try {
            journalUltil.viewScorseCardFlight(journalScoreCard, journal);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * This screen does nothing for the feed actions below; calls from the adapter are ignored.
     */
    @Override
    public void enterScorecard() {

    }

    @Override
    public void gotoNews() {

    }

    @Override
    public void gotoTournament() {

    }

    @Override
    public void gotoGolfShop() {

    }

    @Override
    public void gotoRanking() {

    }

    @Override
    public void gotoMisaGolf() {

    }

    @Override
    public void findPlayerTogether() {

    }

    @Override
    public void gotoFriendFrament() {

    }

    @Override
    public void gotoBooking() {

    }

    @Override
    public void joinSchedule(int playScheduleID, int position) {

    }

    /**
     * Opens the schedule's info screen. When the golfer joins there, eventJoinSchedule copies the
     * new schedule state back into this journal's row.
     */
    @Override
    public void showDetail(int playScheduleID, int position) {
        ScheduleInfoFragment scheduleInfoFragment = ScheduleInfoFragment.newInstance(playScheduleID, position);
        scheduleInfoFragment.setListenerEventJoinSchedule((introduction, info, index) -> {
            try {
                eventJoinSchedule(position, info, index);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
        pushFragment(scheduleInfoFragment);
    }

    @Override
    public void viewCaddieInfo(String jsonContent) {
        journalUltil.viewInfoCaddie(jsonContent);
    }

    /**
     * Finds the content row whose play schedule ID matches info and copies the golfer list, join
     * flag, missing slots, player count, play date and course names into it. It then copies the
     * listed fields onto mJournal and rebuilds every row with the fill method chosen by
     * isHideLoadMoreCommentItem. A null info closes the screen.
     */
    private void eventJoinSchedule(int position, ScheduleInfo info, int index) {
        try {
            if (info != null) {
                for (BaseFeedItem item : journalItemList) {
                    if (item instanceof FeedContentItem) {
                        Journal feedJournal = ((FeedContentItem) item).journal;
                        if (feedJournal.getJournalContentObject().getPlayScheduleContent() != null &&
                                feedJournal.getJournalContentObject().getPlayScheduleContent().getPlayScheduleID() == info.getPlayScheduleID()) {
                            journal = feedJournal;
                            journal.getJournalContentObject().getPlayScheduleContent().setListGolfer(info.getListGolfer());
                            journal.getJournalContentObject().getPlayScheduleContent().setJoinPlaySchedule(info.isJoinPlaySchedule());
                            journal.getJournalContentObject().getPlayScheduleContent().setMissingSlot(info.getMissingSlot());
                            journal.getJournalContentObject().getPlayScheduleContent().setNumberPlayer(info.getNumberPlayer());
                            journal.getJournalContentObject().getPlayScheduleContent().setPlayDate(info.getPlayDate());
                            journal.getJournalContentObject().getPlayScheduleContent().setCourseNameEN(info.getCourseNameEN());
                            journal.getJournalContentObject().getPlayScheduleContent().setCourseNameVI(info.getCourseNameVI());
                            copyJournalData(journal);
                            journalItemList.clear();
                            createDataForJournalNewsFeed();
                            if (isHideLoadMoreCommentItem) {
                                fillDataAfterAddNewComment();
                            } else {
                                fillData();
                            }
                            break;
                        }
                    }
                }
            } else {
                mActivity.onBackPressed();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onHideSuggestItemClickListener(SuggestItem suggestItem) {

    }

    @Override
    public void onSuggestItemClickListener(SuggestedGolfer suggestedGolfer) {

    }

    /**
     * A tap asking for the journal detail, which is this screen, focuses the comment box and opens
     * the keyboard instead.
     */
    @Override
    public void onFeedHolderClickListener(Journal journal, BaseFeedItem holderItem, boolean isViewDetailJournal) {
        try {
            pauseVideo();
            if (isViewDetailJournal) {
                mNewComment.requestFocus();
                mNewComment.setHint(mActivity.getString(R.string.write_a_comment));
                GolfHCPCommon.showSoftKeyboard(getActivity(), mNewComment);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Stop and release the YouTube player of the first video item that has one
     */
    private void pauseVideo() {
        // Uses the static VideoBinder player rather than the item's own binder, and returns after
        // the first release, so a call handles at most one player.
        try {
            for (BaseFeedItem item : journalItemList) {
                if (item instanceof Video) {
                    if (VideoBinder.getYouTubePlayer() != null) {
                        VideoBinder.getYouTubePlayer().pause();
                        VideoBinder.getYouTubePlayer().release();
                        VideoBinder.setYouTubePlayer(null);
                        // The player fragment is removed through the child fragment manager, the
                        // one getSupportFragmentManager returns.
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.remove(VideoBinder.getYouTubePlayerFragment()).commit();
                        VideoBinder.getYouTubePlayerFragment().onPause();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewGolferNameClickListener(String golferID) {
        try {
            pauseVideo();
            journalUltil.viewTimeLine(golferID);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewImageClickListener(Journal journal, String[] listImageOfJournal, int position) {
        try {
            pauseVideo();
            journalUltil.viewImageAttachment(journal, listImageOfJournal, position);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewPageGolfEdit(Integer journalType) {

    }

    /**
     * With zero likes nothing opens; otherwise a Journal built from the ID alone is passed to
     * showLikeGolfer.
     */
    @Override
    public void onJournalLikeNumberClickListener(int numberLike, long journalID, View view) {
        if (numberLike > 0) {
            try {
                journalUltil.showLikeGolfer(new Journal(journalID), view);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Opens the post's menu. Edits come back through updateJournalData, which after 500 ms takes
     * the returned journal as mJournal and rebuilds every row. Deletion goes through
     * DeleteJournalOnDetailAsyncTask. Hiding goes through a HidePostTask that, on success, leaves
     * the screen and tells the feed list to drop the post.
     */
    @Override
    public void onActionTopButtonClickListener(BaseFeedItem holderItem) {
        try {
            pauseVideo();
            journalUltil.topButtonClick(mCurrentGolfer, mJournal, new IUpdateJournalData() {
                @Override
                public void updateJournalData(Journal journal, int position) {
                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Rows are rebuilt from the returned journal, and the fill method
                                // follows isHideLoadMoreCommentItem as the reload thread does.
                                mJournal = journal;
                                copyJournalData(journal);
                                journalItemList.clear();
                                createDataForJournalNewsFeed();
                                if (isHideLoadMoreCommentItem) {
                                    fillDataAfterAddNewComment();
                                } else {
                                    fillData();
                                }
                            }
                        }, 500);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onDeleteJournalSuccess(Journal deletedJournal, int position) {

                }

                @Override
                public void onInsertJournalSuccess() {

                }
            }, new DeleteJournalOnDetailAsyncTask(mJournal),
                    new HidePostTask(getActivity(), mJournal) {
                @Override
                protected void onPostExecute(Boolean result) {
                    // mJournal is read when the hide task finishes, so the feed list is told about
                    // the journal on screen at that moment.
                    hidePostSuccess(result, mJournal);
                    super.onPostExecute(result);
                }

                private void hidePostSuccess(boolean result, Journal mJournalToHidePost) {
                    try {
                        if (result) {
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.hide_post_successfully_toast), false);
                            mActivity.onBackPressed();
                            if (onUpdateJournalOnListNewsfeed != null) {
                                onUpdateJournalOnListNewsfeed.onDeleteJournalSuccess(mJournalToHidePost, -1);
                            }
                        } else {
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.hide_post_unsuccessfully_toast), true);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same menu handling as onActionTopButtonClickListener, but anchored on viewAnchor and with
     * scorecard confirmation routed to confirmScorecard. Journals opened from a group timeline use
     * the group menu with groupInfo and a trailing false flag.
     */
    @Override
    public void onActionTopButtonClickListenerv2(BaseFeedItem holderItem, View viewAnchor) {
        try {
            pauseVideo();
            journalUltil.setArrowNewsFeed(viewAnchor);
            journalUltil.setOnConfirmScorecard(this);
            if (!isFromGroupTimeline) {
                journalUltil.topButtonClick(mCurrentGolfer, mJournal, new IUpdateJournalData() {
                    @Override
                    public void updateJournalData(Journal journal, int position) {
                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mJournal = journal;
                                    copyJournalData(journal);
                                    journalItemList.clear();
                                    createDataForJournalNewsFeed();
                                    if (isHideLoadMoreCommentItem) {
                                        fillDataAfterAddNewComment();
                                    } else {
                                        fillData();
                                    }
                                }
                            }, 500);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }

                    @Override
                    public void onDeleteJournalSuccess(Journal deletedJournal, int position) {

                    }

                    @Override
                    public void onInsertJournalSuccess() {

                    }
                }, new DeleteJournalOnDetailAsyncTask(mJournal),
                        new HidePostTask(getActivity(), mJournal) {
                    @Override
                    protected void onPostExecute(Boolean result) {
                        hidePostSuccess(result, mJournal);
                        super.onPostExecute(result);
                    }

                    private void hidePostSuccess(boolean result, Journal mJournalToHidePost) {
                        try {
                            if (result) {
                                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.hide_post_successfully_toast), false);
                                mActivity.onBackPressed();
                                if (onUpdateJournalOnListNewsfeed != null) {
                                    onUpdateJournalOnListNewsfeed.onDeleteJournalSuccess(mJournalToHidePost, -1);
                                }
                            } else {
                                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.hide_post_unsuccessfully_toast), true);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            } else {
                journalUltil.topButtonClickGroup(mCurrentGolfer, mJournal, groupInfo, new IUpdateJournalData() {
                    @Override
                    public void updateJournalData(Journal journal, int position) {
                        try {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mJournal = journal;
                                    copyJournalData(journal);
                                    journalItemList.clear();
                                    createDataForJournalNewsFeed();
                                    if (isHideLoadMoreCommentItem) {
                                        fillDataAfterAddNewComment();
                                    } else {
                                        fillData();
                                    }
                                }
                            }, 500);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }

                    @Override
                    public void onDeleteJournalSuccess(Journal deletedJournal, int position) {

                    }

                    @Override
                    public void onInsertJournalSuccess() {

                    }
                }, new DeleteJournalOnDetailAsyncTask(mJournal),
                        new HidePostTask(getActivity(), mJournal) {
                    @Override
                    protected void onPostExecute(Boolean result) {
                        hidePostSuccess(result, mJournal);
                        super.onPostExecute(result);
                    }

                    private void hidePostSuccess(boolean result, Journal mJournalToHidePost) {
                        try {
                            if (result) {
                                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.hide_post_successfully_toast), false);
                                mActivity.onBackPressed();
                                if (onUpdateJournalOnListNewsfeed != null) {
                                    onUpdateJournalOnListNewsfeed.onDeleteJournalSuccess(mJournalToHidePost, -1);
                                }
                            } else {
                                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.hide_post_unsuccessfully_toast), true);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                }, false);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onClickFeedback(Journal journal) {

    }

    @Override
    public void onRemindButtonClickListener(boolean button, GolfHCPEnum.RemindButtonTypeEnum typeEnum) {

    }

    /**
     * Records a like in the ads statistics for mJournal, not for the journal argument.
     */
    @Override
    public void onLikeButtonClickListener(Journal journal) {
        try {
            journalUltil.updateAdsStatistic(mJournal, mCurrentGolfer, GolfHCPEnum.AdsStatisticEnum.LIKE);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * journalUltil reports which target was picked: Facebook goes to shareJournalToFacebook, group
     * sharing only shows an under-construction toast, and the news feed repost goes back to
     * journalUltil.
     */
    @Override
    public void onShareButtonClickListener(Journal journal) {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            if (mCurrentGolfer != null) {
                pauseVideo();
                this.journal = journal;
                journalUltil.onShareAction(
                        this.journal, (journal1, type) -> {
                            try {
                                switch (type) {
                                    case FACEBOOK:
                                        shareJournalToFacebook(journal1);
                                        break;
                                    case GROUP:
                                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.feature_under_contruction), false);
                                        break;
                                    case NEWS_FEED:
                                        journalUltil.shareJournalToNewsFeed(journal1);
                                        break;
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                );
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Parses the journal content into mJournalContent first, because GetScoreCardDataTask later
     * takes the photo list for the share frame from it. Own journals pass false and the golfer's
     * name to onShare, others pass true and the author's name, with the mCallbackManager field.
     */
    private void shareJournalToFacebook(Journal journal) {
        try {
            mJournalContent = GolfHCPCommon.createGson().fromJson(journal
                    .getJournalContent(), JournalContent.class);
            if (mCurrentGolfer.getGolferID().equalsIgnoreCase(journal.getGolferID())) {
                journalUltil.onShare(getActivity(), mCurrentGolfer, this,
                        journal, false, mCurrentGolfer.getFullName(), mCallbackManager, new JournalUltil.ICallCreateSrocecard() {
                            @Override
                            public void IcreateSrocecard(int scorecardID) {
                                try {
                                    createScorecard(scorecardID);
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        });
            } else {
                journalUltil.onShare(getActivity(), mCurrentGolfer, this,
                        journal, true, journal.getFullName(), mCallbackManager, new JournalUltil.ICallCreateSrocecard() {
                            @Override
                            public void IcreateSrocecard(int scorecardID) {
                                try {
                                    createScorecard(scorecardID);
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Loads the scorecard so the frame view can compose the image that is then shared.
     */
    private void createScorecard(int scoreCardID) {
        try {
            GetScoreCardDataTask getScoreCardDataTask = new GetScoreCardDataTask(scoreCardID);
            getScoreCardDataTask.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * get CallBackManager
     */
    private static CallbackManager getFBCallbackManager() {
        // Returns a newly created manager when the field is null, without storing it in the field.
        if (mCallbackManager != null)
            return mCallbackManager;
        else
            return CallbackManager.Factory.create();
    }

    /**
     * Bottom sheet with share, report and handicap actions; the handicap label reads reject when
     * the journal is marked and accept otherwise. Report opens ReportActivity with the scorecard
     * ID and ReasonType.WRONG, started from the activity with request code 999.
     */
    @Override
    public void onMoreButtonClickListener(Journal journal) {
        try {
            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mActivity);
            mBottomSheetDialog.setContentView(R.layout.dialog_more);
            mBottomSheetDialog.show();
            TextView tvShare = (TextView) mBottomSheetDialog.findViewById(R.id.tvShare);
            TextView tvReport = (TextView) mBottomSheetDialog.findViewById(R.id.tvReport);
            TextView tvAcceptionHCP = (TextView) mBottomSheetDialog.findViewById(R.id.tvAcceptionHCP);
            if (tvAcceptionHCP != null) {
                String acceptHCP = journal.isMarked() ? getString(R.string.reject_handicap) : getString(R.string.accept_handicap);
                tvAcceptionHCP.setText(acceptHCP);
            }
            if (tvShare != null) {
                tvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                        onShareButtonClickListener(journal);
                    }
                });
            }
            if (tvReport != null) {
                tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                        Intent intent = new Intent(mActivity, ReportActivity.class);
                        intent.putExtra("SCORECARD_ID", journal.getScoreCardID());
                        intent.putExtra("REASON_TYPE", ReasonType.WRONG);
                        mActivity.startActivityForResult(intent, 999);
                    }
                });
            }

            if (tvAcceptionHCP != null) {
                tvAcceptionHCP.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                        // MarkJournalTask sends the journal's current isMarked value along with
                        // its IDs.
                        new MarkJournalTask(journal).execute();
                    }
                });
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Deletes the journal shown on this screen
     */
    private class DeleteJournalOnDetailAsyncTask extends DeleteJournalAsyncTask {
        /**
         * This pDialog is the task's own and hides the fragment's field, so the paging tasks'
         * dialog is not affected.
         */
        private ProgressDialog pDialog;
        private Journal journal;

        private DeleteJournalOnDetailAsyncTask(Journal journal) {
            this.journal = journal;
        }

        /**
         * Processes exactly one parameter; none or several return null, and onPostExecute then
         * does nothing.
         */
        @Override
        protected ObjectResponse doInBackground(DeleteJournalParam... params) {
            ObjectResponse objectResponse = null;
            if (params != null) {
                if (params.length == 1) {
                    try {
                        Long journalID = params[0].journalID;
                        boolean isForgeDelete = params[0].isForgeDelete;
                        mobileService = new HDCMobileService();
                        objectResponse = mobileService.deleteJournal(journalID, isForgeDelete);
                        mobileService = null;
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }
            return objectResponse;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (this.pDialog != null) {
                    pDialog.cancel();
                }
                pDialog = new ProgressDialog(getActivity());
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage(getActivity().getString(R.string.deleting_message));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            }catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            super.onPostExecute(objectResponse);
            if (pDialog != null) {
                pDialog.cancel();
            }
            // On success (status OK and SUCCESS value): when opened from the replies screen, the
            // activity is told and a delete event is posted; then the screen goes back, and the
            // feed list is told and a toast shown only when a listener exists. REFERENT_AWARD asks
            // for confirmation with a new task, since an AsyncTask can run only once.
            if (objectResponse != null) {
                if (objectResponse.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    if (Integer.parseInt(objectResponse.getResponseValue()) == GolfHCPEnum.DeleteJournalStatusEnum.SUCCESS.getValue()) {
                        if (isFromRepliesFragment) {
                            mActivity.onDeleteJournal();
                            EventBus.getDefault().post(new EventDeleteJournal(mJournal));
                        }
                        mActivity.onBackPressed();
                        if (onUpdateJournalOnListNewsfeed != null) {
                            onUpdateJournalOnListNewsfeed.onDeleteJournalSuccess(mJournal, -1);
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.delete_successfully), false);
                        }
                    } else if (Integer.parseInt(objectResponse.getResponseValue()) == GolfHCPEnum.DeleteJournalStatusEnum.REFERENT_AWARD.getValue()) {
                        journalUltil.confirmDeleteReferenceAward(journal, new DeleteJournalOnDetailAsyncTask(journal));
                    }
                }
            }
        }
    }

    /**
     * Hides the keyboard and the popup, then releases the first playing video found through the
     * item's own binder and removes its player fragment. Players that are not playing are left as
     * they are.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            for (BaseFeedItem item : journalItemList) {
                if (item instanceof Video) {
                    Video video = (Video) item;
                    if (video.binder.getYouTubePlayer() != null) {
                        if (video.binder.getYouTubePlayer().isPlaying()) {
                            video.binder.getYouTubePlayer().pause();
                            video.binder.getYouTubePlayer().release();
                            video.binder.setYouTubePlayer(null);
                            getSupportFragmentManager().beginTransaction().remove(video.binder.getYouTubePlayerFragment()).commit();
                            video.binder.getYouTubePlayerFragment().onPause();
                            return;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * The video player fragments are added and removed through the child fragment manager.
     */
    @Override
    public FragmentManager getSupportFragmentManager() {
        return getChildFragmentManager();
    }

    /**
     * Keeps the player so the next back press leaves full screen first.
     */
    @Override
    public void onFullScreenListener(YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
        GolfHCPCommon.hideSoftKeyboard(getActivity());
    }

    /**
     * Scorecard confirmation from the menu runs the same mark request as the more-menu handicap
     * action.
     */
    @Override
    public void confirmScorecard(Journal journal) {
        new MarkJournalTask(journal).execute();
    }

    /**
     * Loads every golfer of the caddie's scorecard in one call. It uses the fragment's shared
     * pDialog and adds everyone except the signed-in golfer as MarkerScoreCard rows. It does not
     * set pageCount or paddingIndex.
     */
    private class GetAllGolferByCaddieTask extends AsyncTask<String, Void, List<Golfer>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                // The shared dialog is created once and shown again by later tasks.
                if (pDialog == null) {
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage(getString(R.string.loading_data));
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pDialog.show();
                } else {
                    pDialog.show();
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        protected List<Golfer> doInBackground(String... strings) {
            HDCMobileService mHDCMobileService = new HDCMobileService();
            List<Golfer> result = null;
            try {
                // A task cancelled before starting returns null without a request.
                if (isCancelled()) {
                    return null;
                }
                result = mHDCMobileService.getAllMarkerScoreCardCaddiePaging(strings[0],
                        Integer.valueOf(strings[1]));
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Golfer> listGolfer) {
            super.onPostExecute(listGolfer);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }

                if (isCancelled()) {
                    return;
                }
                List<MarkerScoreCard> listMarkerScoreCards = new ArrayList<>();
                Golfer currentGolfer = GolfHCPCommon.getCachedGolfer();
                // A null list throws here inside the try, so nothing is added and the exception
                // goes to the handler.
                for (Golfer golfer : listGolfer) {
                    // IDs are compared with the golfer from GolfHCPCommon's cache, so the
                    // signed-in golfer is not listed.
                    if (!golfer.getGolferID().equals(currentGolfer.getGolferID())) {
                        MarkerScoreCard markerScoreCard = new MarkerScoreCard();
                        markerScoreCard.setFullName(golfer.getFullName());
                        markerScoreCard.setGolferID(golfer.getGolferID());
                        markerScoreCard.setFriendStatus(golfer.getFriendStatus());
                        markerScoreCard.setAvatarURL(golfer.getAvatarURL());
                        listMarkerScoreCards.add(markerScoreCard);
                    }
                }
                mMarkerScoreCardList.addAll(listMarkerScoreCards);
                mFriendGolferAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Parameters are golfer ID, scorecard ID, page and page size, parsed back from strings.
     * pageCount and paddingIndex change on the worker thread, and only when the page has data.
     */
    private class GetAllMarkerScoreCardPagingTask extends AsyncTask<String, Void, List<MarkerScoreCard>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                if (pDialog == null) {
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage(getString(R.string.loading_data));
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pDialog.show();
                } else {
                    pDialog.show();
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        protected List<MarkerScoreCard> doInBackground(String... strings) {
            HDCMobileService mHDCMobileService = new HDCMobileService();
            List<MarkerScoreCard> result = null;
            try {
                MarkerScoreCardPaging markerScoreCardPaging = mHDCMobileService.GetAllMarkerScoreCardPaging(strings[0],
                        Integer.valueOf(strings[1]),
                        Integer.valueOf(strings[2]),
                        Integer.valueOf(strings[3]));
                // A missing result or a pageCount of 0 or less returns null and leaves
                // paddingIndex as it is; addAll(null) then throws inside onPostExecute's try, so
                // nothing is added.
                if (markerScoreCardPaging == null || markerScoreCardPaging.getPageCount() <= 0) {
                    return null;
                }
                result = (markerScoreCardPaging.getListMarkerScoreCard());
                pageCount = markerScoreCardPaging.getPageCount();
                paddingIndex = paddingIndex + 1;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<MarkerScoreCard> listMarkerScoreCards) {
            super.onPostExecute(listMarkerScoreCards);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                mMarkerScoreCardList.addAll(listMarkerScoreCards);
                mFriendGolferAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Get data
     */
    private class GetTagJournalPaging extends AsyncTask<String, Void, List<TagJournal>> {
        /**
         * Parameters are golfer ID, journal ID, the value 2 from the caller, page and page size,
         * parsed back from strings. The dialog is created once, then shown on every page.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (pDialog == null) {
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage(getString(R.string.loading_data));
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                pDialog.show();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        @Override
        protected List<TagJournal> doInBackground(String... strings) {
            HDCMobileService service = new HDCMobileService();
            List<TagJournal> result = null;
            try {
                TagJournalPaging tagJournalPaging = service.GetTagJournalPaging(strings[0], Long.valueOf(strings[1]), Integer.valueOf(strings[2]), Integer.valueOf(strings[3]), Integer.valueOf(strings[4]));
                // As in the marker task, no data returns null without advancing paddingIndex, and
                // the later addAll(null) throws into the handler, so no rows are added.
                if (tagJournalPaging == null || tagJournalPaging.getPageCount() <= 0) {
                    return null;
                }
                result = (tagJournalPaging.getListTagJournal());
                pageCount = tagJournalPaging.getPageCount();
                paddingIndex = paddingIndex + 1;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<TagJournal> result) {
            super.onPostExecute(result);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                mTagJournalList.addAll(result);
                mTagJournalAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * The task to load score card data from server
     */
    private class GetScoreCardDataTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Keeps the loaded scorecard between the background step and onPostExecute.
         */
        private ProgressDialog pDialog;
        private ScoreCardData scoreCardData;
        private List<ScoreCardDetail> listScoreDetails;
        private int scoreCardID;

        GetScoreCardDataTask(int scoreCardID) {
            this.scoreCardID = scoreCardID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService mobileService = new HDCMobileService();
            try {
                scoreCardData = mobileService.getScoreCardByScoreCardID(scoreCardID);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // Success means the service returned a scorecard object.
            return scoreCardData != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Builds lstImageObject as [null, photos...] from mJournalContent, parsed by
                // shareJournalToFacebook. It then sets that content's photo field to an empty
                // string, so a later run finds no photos there.
                if (result != null && result) {
                    lstImageObject = new ArrayList<>();
                    lstImageObject.add(null);
                    Type type = new TypeToken<List<PhotoContent>>() {
                    }.getType();
                    if (mJournalContent != null) {
                        List<PhotoContent> listPhotoContent = GolfHCPCommon.createGson().fromJson(mJournalContent.getPhotoContent(), type);
                        if (listPhotoContent != null && listPhotoContent.size() > 0) {
                            lstImageObject.addAll(listPhotoContent);
                        }
                        mJournalContent.setPhotoContent("");
                    }

                    // Feeds the frame the scorecard and images. The listeners set next handle
                    // image taps, opening the image viewer with request code 209, and the finished
                    // bitmap, which is shared with the journal field, the golfer's name and the
                    // Facebook manager.
                    setParamForFrameImage(scoreCardData.getListScoreCardDetail(), scoreCardData.getScoreCard());

                    itemFrameImageNewsfeed.setOnViewImageListener(new ItemFrameImageFromGallery.OnViewImageListener() {
                        @Override
                        public void onViewImageListener(List<Object> listObjectImage, int id) {
                            Intent intent = new Intent(getActivity(), ViewListImageActivity.class);
                            intent.putExtra(ViewListImageActivity.INDEX_IMAGE, id);
                            GolfHCPApplication.setObjectList(listObjectImage);
                            getActivity().startActivityForResult(intent, 209);
                        }
                    });
                    itemFrameImageNewsfeed.setCallBackLoadBitmapListener(new ItemFrameImageFromGallery.CallBackLoadBitmapListener() {
                        @Override
                        public void onBitmapLoadDone(Bitmap bitmap) {
                            try {
                                journalUltil.onHotShare(mActivity, mCurrentGolfer, JournalDetailFragmentv2.this, bitmap, journal, false, mCurrentGolfer.getFullName(), getFBCallbackManager());
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });

                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(result);
        }

        /**
         * function to set param for frame image
         *
         * @param listScoreCardDetail
         * @param scoreCard
         */
        private void setParamForFrameImage(List<ScoreCardDetail> listScoreCardDetail, ScoreCard scoreCard) {
            // Passes the details, scorecard and lstImageObject to the frame. setIsStartAfter9Hole
            // gets true for 9 or fewer detail rows and false otherwise: 9 gives true, 18 false. A
            // null list throws at size(), so the frame receives no images.
            try {
                if (listScoreCardDetail != null) {
                    itemFrameImageNewsfeed.setListScorecardDetail(listScoreCardDetail);
                    itemFrameImageNewsfeed.setScoreCard(scoreCard);
                } else {
                    itemFrameImageNewsfeed.setListScorecardDetail(listScoreCardDetail);
                    itemFrameImageNewsfeed.setScoreCard(scoreCard);
                }
                boolean isStartAfterHole9 = listScoreCardDetail.size() <= 9;
                itemFrameImageNewsfeed.setIsStartAfter9Hole(isStartAfterHole9);
                itemFrameImageNewsfeed.setImageForFrame(lstImageObject);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }


        public Object getScoreImage(List<Object> listImage, CustomGallery scoreImage) {
            if (scoreImage != null && !GolfHCPCommon.isNullOrEmpty(scoreImage.getSdcardPath())) {
                for (Object obj : listImage) {
                    if (obj instanceof ScorecardImageObject) {
                        ScorecardImageObject image = (ScorecardImageObject) obj;
                        if (!GolfHCPCommon.isNullOrEmpty(image.getImagePath())) {
                            if (scoreImage.getSdcardPath().equalsIgnoreCase(image.getImagePath().replaceAll("file://", ""))) {
                                return obj;
                            }
                        }
                    } else {
                        if (obj instanceof CustomGallery) {
                            if (scoreImage.getSdcardPath().equalsIgnoreCase(((CustomGallery) obj).getSdcardPath().replaceAll("file://", ""))) {
                                return obj;
                            }
                        }
                    }
                }
            }
            return null;
        }

        /**
         * function to convert a list object image to a list custom gallery
         *
         * @return
         */
        private List<CustomGallery> getCustomGalleries() {
            List<CustomGallery> listGalery = new ArrayList<>();
            if (lstImageObject != null && !lstImageObject.isEmpty()) {
                for (Object obj : lstImageObject) {
                    if (obj instanceof CustomGallery) {
                        listGalery.add((CustomGallery) obj);
                    }
                    if (obj instanceof ScorecardImageObject) {
                        ScorecardImageObject scorecardImageObject = (ScorecardImageObject) obj;
                        if (!GolfHCPCommon.isNullOrEmpty(scorecardImageObject.getImagePath())) {
                            CustomGallery customGallery = new CustomGallery();
                            customGallery.setSdcardPath(scorecardImageObject.getImagePath().replaceAll("file://", ""));
                            listGalery.add(customGallery);
                        }
                    }
                }
            }
            return listGalery;
        }
    }

    /**
     * The class handles marking journal on server
     */
    private class MarkJournalTask extends AsyncTask<Void, Void, ObjectResult> {
        Journal journal;

        private MarkJournalTask(Journal journal) {
            this.journal = journal;
        }

        /**
         * Sends the journal ID, the signed-in golfer, the journal's current mark state and its
         * scorecard ID.
         */
        @Override
        protected ObjectResult doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                return service.markJournal(journal.getJournalID(), mCurrentGolfer.getGolferID(), journal.isMarked(), journal.getScoreCardID());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The toast reads the journal's isMarked value as it was before the request, since this
         * object is not updated here. After a success the journal reloads with 2 top comments.
         */
        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            if (result != null && result.getStatus() == 1) {
                GolfHCPCommon.showCustomToast(mActivity,
                        journal.isMarked() ? getString(R.string.toast_unmark_success) : getString(R.string.toast_accept_success), false);
                getJournalDataAsync(true, 2);
            } else {
                GolfHCPCommon.showCustomToast(mActivity, getString(R.string.something_went_wrong), true);
            }
        }
    }

    /* Handle get journal and ALL comment by journalID Asynctask */
    private class GetJournalAndCommentByJournalID1 extends Thread {
        /**
         * Loads on a plain Thread. Network calls happen here, while view and list changes are
         * posted back with runOnUiThread.
         */
        private long mJournalID;
        private int mTopComment;
        private boolean isLoadAllComment;

        GetJournalAndCommentByJournalID1(long journalID, int topComment, boolean isLoadAllComment) {
            mJournalID = journalID;
            mTopComment = topComment;
            this.isLoadAllComment = isLoadAllComment;
        }

        @Override
        public void run() {
            super.run();
            try {
                HDCMobileService service = new HDCMobileService();
                // The sticky flag and page avatar of the journal on screen are read before it is
                // replaced and written onto the fetched one, so they keep the values shown before
                // the reload.
                boolean isSticky = mJournal != null && mJournal.getSticky() != null ? mJournal.getSticky() : false;
                String avatarURL = null;
                if (mJournal != null && mJournal.getPageInfo() != null) {
                    avatarURL = mJournal.getPageInfo().getAvatar();
                }
                Journal fetchedJournal = service.getJournalByID(GolfHCPCache.getInstance().getPreferences_Golfer()
                        .getGolferID(), mJournalID);
                // A missing journal only stops the spinner and turns nested scrolling back on; the
                // rows already shown stay.
                if (fetchedJournal == null) {
                    // If the fragment has been detached, getActivity returns null and this call
                    // throws into the outer handler.
                    getActivity().runOnUiThread(() -> {
                        try {
                            mSwipeRefresh.setRefreshing(false);
                            rvJournal.setNestedScrollingEnabled(true);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    });
                    return;
                }
                // From here on, the fetched journal is the one the screen and later requests use.
                mJournal = fetchedJournal;
                mJournal.setSticky(isSticky);
                if (mJournal.getPageInfo() != null) {
                    mJournal.getPageInfo().setAvatar(avatarURL);
                }
                if (mJournal != null) {
                    // With isLoadAllComment false no comments are requested, and the fetched
                    // journal keeps whatever comments it came with.
                    if (isLoadAllComment) {
                        // Passes -1, CHILD_NUMBER and mTopComment to the server, then flattens the
                        // returned list with insertReplyToComment.
                        List<JournalComment> listComment = service.getCommentAndChildDESCByJournalID(mJournal.getJournalID(), -1, CHILD_NUMBER, mTopComment);
                        mJournal.setComments(insertReplyToComment(listComment));
                    }
                    if (!GolfHCPCommon.isNullOrEmpty(mJournal.getJournalContent())) {
                        // Runs before the rows are built, because createDataForJournalNewsFeed
                        // reads getJournalContentObject.
                        journalUltil.buildJournalContentObject(mJournal);
                    }
                    // Everything that touches views or the adapter's lists from here on runs on
                    // the UI thread: clearing and rebuilding rows, stopping the spinner, turning
                    // nested scrolling back on and scrolling.
                    getActivity().runOnUiThread(() -> {
                        try {
                            if (mCommentList != null && !mCommentList.isEmpty()) {
                                mCommentList.clear();
                            }
                            // journalItemList is cleared and its header rows rebuilt here. The
                            // comment rows are added afterwards by fillData or
                            // fillDataAfterAddNewComment.
                            if (journalItemList != null && !journalItemList.isEmpty()) {
                                journalItemList.clear();
                            }
                            createDataForJournalNewsFeed();
                            // The fill method follows isHideLoadMoreCommentItem as it stands when
                            // this posted block runs.
                            if (isHideLoadMoreCommentItem) {
                                fillDataAfterAddNewComment();
                            } else {
                                fillData();
                            }
                            if (mSwipeRefresh.isRefreshing()) {
                                mSwipeRefresh.setRefreshing(false);
                            }
                            rvJournal.setNestedScrollingEnabled(true);
                            // Passes true, so the scroll target returns to 0 after this scroll.
                            scrollToComment(true);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    }

    /**
     * Insert new comment
     */
    private class AddNewComment extends AsyncTask<Void, Void, Boolean> {
        /**
         * mParentJournalCommentID is 0 for a top-level comment, otherwise the top-level comment
         * being replied to.
         */
        private long mParentJournalCommentID;
        private String mComment;
        private String mMentionComment;
        private String mJsonListGolferID;

        private AddNewComment(String comment, String mentionComment, String jsonListGolferID, long parentJournalCommentID) {
            this.mComment = comment;
            this.mMentionComment = mentionComment;
            this.mJsonListGolferID = jsonListGolferID;
            this.mParentJournalCommentID = parentJournalCommentID;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            try {
                HDCMobileService mHDCMobileService = new HDCMobileService();
                ObjectResult entityObj = mHDCMobileService.insertComment(mJournal.getJournalID(), mCurrentGolfer.getGolferID(), mComment, mMentionComment,
                        mJsonListGolferID, mParentJournalCommentID);
                // Status 1 means the comment was stored; anything else, a null result or an
                // exception leaves false.
                if (entityObj != null && entityObj.getStatus() == 1) {
                    result = true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // After a successful reply the list reloads with the scroll target one row lower, so the new
                // reply comes into view. A new top-level comment instead reloads every comment and
                // scrolls to the bottom.
                if (mIsReplyComment && result && !isCancelled()) {
                    mIsReplyComment = false;
                    rvJournal.setNestedScrollingEnabled(false);
                    mPositionToScroll = mPositionToScroll + 1;
                    isAutoScrollToBottom = false;
                    isHideLoadMoreCommentItem = true;
                    reloadCommentAndReply();
                } else if (mIsReplyComment) {
                    mNewComment.setText(GolfHCPCommon.fromHtml(mComment).toString());
                    rlReplyComment.setVisibility(View.VISIBLE);
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                            getString(R.string.insert_comment_failed), true);
                } else {
                    if (result && !isCancelled()) {
                        if (mJournal != null && mCurrentGolfer != null) {
                            journalUltil.updateAdsStatistic(mJournal, mCurrentGolfer, GolfHCPEnum.AdsStatisticEnum.COMMENT);
                        }
                        isAutoScrollToBottom = true;
                        mIsDisableRefreshAnimation = true;
                        isHideLoadMoreCommentItem = true;
                        getJournalDataAsync(true, TOP_COMMENT_LOAD_MORE);
                    } else {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),
                                getString(R.string.insert_comment_failed), true);
                    }
                }
                super.onPostExecute(result);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private class GetCommentAndAllReplyCommentByCommentID extends AsyncTask<Long, Long, JournalComment> {

        /**
         * Expects exactly one comment ID; otherwise it returns null.
         */
        @Override
        protected JournalComment doInBackground(Long[] params) {
            JournalComment mJournalComment = null;
            try {
                if (params != null && params.length == 1) {
                    long commentID = params[0];
                    HDCMobileService service = new HDCMobileService();
                    mJournalComment = service.getCommentAndAllReplyCommentByCommentID(commentID);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return mJournalComment;
        }

        /**
         * When a comment came back, every comment row is removed from journalItemList, leaving the
         * header and load-more rows, and handlePreviousReplies appends the comment rows again. A
         * null result skips the removal, and handlePreviousReplies ignores it.
         */
        @Override
        protected void onPostExecute(JournalComment result) {
            super.onPostExecute(result);
            if (result != null) {
                List<JournalCommentItem> listItemReplies = new ArrayList<>();
                if (journalItemList != null && journalItemList.size() > 0) {
                    for (BaseFeedItem journalItem : journalItemList) {
                        if (journalItem instanceof JournalCommentItem) {
                            listItemReplies.add((JournalCommentItem) journalItem);
                        }
                    }
                    if (!listItemReplies.isEmpty()) {
                        journalItemList.removeAll(listItemReplies);
                    }
                }
            }
            handlePreviousReplies(result);
        }
    }
}
