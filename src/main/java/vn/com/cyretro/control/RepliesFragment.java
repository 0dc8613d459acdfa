/*
 * Drives a reply thread screen: it shows one root comment with its child replies and lets the user
 * post, edit, delete and react with emoticons. On start, fragmentGettingStarted finds the views,
 * wires adapters and the mention helper, then loads the journal. Only after the journal loads are
 * the root comment and its replies fetched, so every refresh or successful write goes through
 * getJournalByID and then loadListComment. Shared state ties the steps together: the current
 * journal, the loaded root comment, an edit-mode flag with the comment being edited, and the
 * keyboard height that sizes the emoticon popup. Network work runs in AsyncTasks whose
 * onPostExecute updates the list and posts an OnUpdateListComment event on EventBus.
 */
package vn.com.cyretro.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.percolate.caffeine.ViewUtils;
import com.percolate.mentions.Mentionable;
import com.percolate.mentions.Mentions;
import com.percolate.mentions.QueryListener;
import com.percolate.mentions.SuggestionsListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import vn.com.cyretro.adapter.EmoticonsGridAdapter;
import vn.com.cyretro.adapter.EmotionPagerAdapter;
import vn.com.cyretro.adapter.GolferMentionAdapter;
import vn.com.cyretro.adapter.ReplyCommentAdapter;
import vn.com.cyretro.asynctask.GetJournalByIDAsync;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.event.OnUpdateListComment;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ILoadMentionListListener;
import vn.com.cyretro.interfaces.IOnCommentListener;
import vn.com.cyretro.model.EmotionCategory;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.InsertReplyCommentParam;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalComment;
import vn.com.cyretro.model.Mention;
import vn.com.cyretro.model.MentionComment;
import vn.com.cyretro.model.MentionGolfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.JournalDetailFragmentv2;
import vn.com.cyretro.viewcontroller.newsfeed.common.MentionsLoaderUtils;
import vn.com.cyretro.viewcontroller.newsfeed.common.RecyclerItemClickListener;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.AddEmotionActivity;

/**
 * Acts as the comment callback target for ReplyCommentAdapter and as the query and suggestion
 * listener for the Mentions helper built in bindUI.
 */
public class RepliesFragment extends BaseFragment implements IOnCommentListener, QueryListener, SuggestionsListener {
    /**
     * Journal whose comment thread is shown; getJournalByID fetches it on start, on
     * pull-to-refresh and after each successful write.
     */
    private long journalID;
    /**
     * ID of the root comment; loadListComment fetches that comment together with all of its
     * replies.
     */
    private long journalCommentID;
    private RecyclerView rvReplyComment;
    private EditText edComment;
    private LinearLayout lnCommentbar;
    private FrameLayout flBackground;
    private LinearLayout lnViewPost;
    private PopupWindow popupWindow;
    private ImageView ivSmile;
    private TabLayout tabs;
    private ReplyCommentAdapter adapter;
    private GolfHCPTitleBar titleBar;
    private RecyclerView.LayoutManager layoutManager;
    private LinearLayout lnEmoj;
    private RelativeLayout lnDialog;
    /**
     * Keyboard height measured on the previous layout pass; checkKeyboardHeight compares it with
     * the new value to tell when the keyboard has just closed.
     */
    private int previousHeightDiffrence = 0;
    /**
     * Pixel height given to the emoticon popup, taken from the measured keyboard; bindUI seeds it
     * from the keyboard_height dimension before any keyboard has been seen.
     */
    private int keyboardHeight;
    /**
     * Set on each layout pass in checkKeyboardHeight; decides whether the emoticon footer is shown
     * when the popup opens.
     */
    private boolean isKeyBoardVisible;
    private View popUpView;
    private LinearLayout emoticonsCover;
    /**
     * Popup categories with a null entry at index 0 for the history tab; enablePopUpView rebuilds
     * it to hold only downloaded categories after that entry.
     */
    private List<EmotionCategory> lsEmotionCategory;
    private TextView tvPost;
    /**
     * One-shot request to scroll to the newest reply after the next list load; bindDataToList
     * clears it once the scroll is posted.
     */
    private boolean isScrollToBottom;
    private boolean focusNewComment;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Backing list of the reply adapter: the root comment at index 0, then its child replies in
     * server order.
     */
    private List<JournalComment> journalComments;
    private Golfer mCurrentGolfer;
    private TextView tvPostDetail;
    private MentionsLoaderUtils mMentionsLoaderUtils;
    private Mentions mMentions;
    private GolferMentionAdapter mGolferMentionAdapter;
    private Journal mJournal;
    /**
     * Root comment from the last successful load; replies and emoticon posts use its IDs as the
     * parent.
     */
    private JournalComment journalComment;
    /**
     * When true the post button sends an edit of mEditedJournalComment instead of a new reply;
     * onReplyComment, a finished edit, and the keyboard closing over a blank box all reset it.
     */
    private boolean mIsEditComment;
    private JournalComment mEditedJournalComment;
    /**
     * Index in journalComments to scroll to after the next load; 0 means no scroll, so the root
     * row is never the target.
     */
    private int mPositionToScroll;

    public RepliesFragment() {
    }

    /**
     * Sets the three values straight on the new instance; isScrollToBottom true asks the first
     * load to end at the last reply.
     */
    public static RepliesFragment newInstance(long _journalID, long _journalCommentID, boolean isScrollToBottom) {
        RepliesFragment fragment = new RepliesFragment();
        fragment.journalID = _journalID;
        fragment.journalCommentID = _journalCommentID;
        fragment.isScrollToBottom = isScrollToBottom;
        return fragment;
    }


    /**
     * Builds the mention search helper from mMentions, so bindUI must already have run through
     * fragmentGettingStarted; any failure is caught and logged.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            mMentionsLoaderUtils = new MentionsLoaderUtils(getContext(), mMentions.getOriginInsertedMentions());
            setupMentionsList();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Called by the Mentions helper for each query typed after an "@". Needs mCurrentGolfer and
     * mJournal to be set, and an exception in that case is caught and logged.
     */
    @Override
    public void onQueryReceived(final String query) {
        try {
            if (GolfHCPCommon.checkConnection(getContext())) {
                // Cancle if received new query words
                mMentionsLoaderUtils.setCancelTask();
                // The pending search is cancelled before this check, so an empty query only stops
                // the previous search and starts none.
                if (!MISACommon.isNullOrEmpty(query)) {
                    // The search is scoped to the current golfer and journal; the callback
                    // replaces the adapter contents and shows the list, or shows the empty view
                    // when the result is null or has no items.
                    mMentionsLoaderUtils.searchUsers(mCurrentGolfer.getGolferID(), mJournal.getJournalID(), query, new ILoadMentionListListener() {
                        @Override
                        public void onLoadMentionList(List<Golfer> listMentionLoader) {
                            try {
                                if (listMentionLoader != null && !listMentionLoader.isEmpty()) {
                                    mGolferMentionAdapter.clear();
                                    mGolferMentionAdapter.setCurrentQuery(query);
                                    mGolferMentionAdapter.addAll(listMentionLoader);
                                    showMentionsList(true);
                                } else {
                                    showMentionsList(false);
                                }
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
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
     * The mentions list is looked up in the activity, not in this fragment's view. A tap turns the
     * chosen golfer into a Mention (ID and full name) and hands it to mMentions for insertion into
     * the comment box.
     */
    private void setupMentionsList() {
        RecyclerView rvMentions = (RecyclerView) ViewUtils.findViewById(getActivity(), R.id.mentions_list);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rvMentions.setLayoutManager(llm);
        mGolferMentionAdapter = new GolferMentionAdapter(getContext());
        rvMentions.setAdapter(mGolferMentionAdapter);
        rvMentions.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Get item at position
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

    // Show the mentions list, or its empty view when nothing was found
    private void showMentionsList(boolean mentionsFound) {
        ViewUtils.showView(getActivity(), R.id.mentions_list_layout);
        flBackground.setVisibility(View.VISIBLE);
        // The list layout and the dim background are shown in both cases; only the list or its
        // empty view is swapped.
        if (mentionsFound) {
            // Display the mentions list
            ViewUtils.showView(getActivity(), R.id.mentions_list);
            ViewUtils.hideView(getActivity(), R.id.mentions_empty_view);
        } else {
            ViewUtils.hideView(getActivity(), R.id.mentions_list);
            ViewUtils.showView(getActivity(), R.id.mentions_empty_view);
        }
    }

    /**
     * Called by the Mentions helper to show or hide the whole suggestion panel together with the
     * dim background behind it.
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
     * Runs after bindUI, since it needs titleBar, swipeLayout and lnEmoj to be set;
     * pull-to-refresh reloads the journal and then its comments.
     */
    protected void onListener() {
        titleBar.showBackButton(backButtonClickListener);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    getJournalByID();
                } catch (JSONException e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

        lnEmoj.setOnClickListener(onEmotionClick);
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_replies;
    }

    /**
     * Back first closes an open emoticon popup and consumes the event; only otherwise does the
     * base class handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * On handle click back button
     */
    private View.OnClickListener backButtonClickListener = new View.OnClickListener() {
        // The title bar back button follows the same rule as onBackPressed: close the popup if it
        // shows, else pass back to the activity.
        @Override
        public void onClick(View v) {
            try {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    getActivity().onBackPressed();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };


    /**
     * On key click listener
     */
    private EmoticonsGridAdapter.KeyClickListener onKeyClick = new EmoticonsGridAdapter.KeyClickListener() {
        // Picking an emoticon closes the popup and posts it straight away as a reply, without
        // touching the text in the comment box.
        @Override
        public void onEmotionClick(String emotion) {
            try {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                insertEmotion(emotion);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * on handle click emoticon
     */
    private View.OnClickListener onEmotionClick = new View.OnClickListener() {
        // Toggles the emoticon popup, building it on first use or after the sticker settings
        // screen has dropped it.
        @Override
        public void onClick(View v) {
            try {

                if (popupWindow == null) {
                    enablePopUpView();
                }
                // The height is reset on each show because checkKeyboardHeight may have measured a
                // new keyboard since the popup was built.
                if (!popupWindow.isShowing()) {
                    popupWindow.setHeight(keyboardHeight);
                    // With the keyboard up the popup covers it; with the keyboard down the footer
                    // is shown instead.
                    if (isKeyBoardVisible) {
                        emoticonsCover.setVisibility(View.GONE);
                    } else {
                        emoticonsCover.setVisibility(View.VISIBLE);
                    }
                    popupWindow.showAtLocation(lnDialog, Gravity.BOTTOM, 0, 0);
                    ivSmile.setImageResource(R.drawable.icon_emoji_dark_selected);
                } else {
                    popupWindow.dismiss();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Keeps the post button enabled only while the box holds non-blank text, graying it out
     * otherwise.
     */
    private TextWatcher edCommentTextChangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (GolfHCPCommon.isNullOrEmpty(edComment.getText().toString().trim())) {
                tvPost.setEnabled(false);
                tvPost.setTextColor(getResources().getColor(R.color.background_post_label_gray));
            } else {
                tvPost.setEnabled(true);
                tvPost.setTextColor(getResources().getColor(R.color.blue));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An emptied box also hides the mention panel and cancels a pending search, so a late
            // result cannot reopen the list.
            if (s.length() == 0) {
                ViewUtils.hideView(getActivity(), R.id.mentions_list_layout);
                flBackground.setVisibility(View.GONE);
                // Cancle delayed request
                mMentionsLoaderUtils.setCancelTask();

                // Disabled send button
                tvPost.setEnabled(false);
                tvPost.setTextColor(getResources().getColor(R.color.background_post_label_gray));
            } else if (s.toString().trim().length() > 0) {
                // enable button send
                tvPost.setEnabled(true);
                tvPost.setTextColor(getResources().getColor(R.color.blue));
            }
        }
    };

    /**
     * On create and load tab in emoticon popup.
     */
    private View createTabItem(EmotionCategory category) {
        // Inflates one custom tab view; a null category is the history tab and gets the fixed
        // history icon. Returns null on failure, and the caller then keeps the default tab.
        View item = null;
        try {
            item = (RelativeLayout) LayoutInflater
                    .from(mActivity)
                    .inflate(
                            R.layout.item_emotion_tab_layout,
                            null);
            ImageView categoryIcon = (ImageView) item
                    .findViewById(R.id.ivEmotion);
            ImageView statusView = (ImageView) item.findViewById(R.id.ivDownloadEmotion);
            if (category != null) {
                if (category.getThumbnailURL() != null) {
                    GolfHCPCommon.setEmotionIconCategory(mActivity, category.getThumbnailURL(), categoryIcon);
                }
                statusView.setVisibility(View.GONE);
                // The download marker shows only for categories not yet downloaded;
                // enablePopUpView passes only downloaded ones, so there it stays hidden.
                if (category.isDownloaded()) {
                    statusView.setVisibility(View.GONE);
                } else {
                    statusView.setVisibility(View.VISIBLE);
                }
            } else {
                categoryIcon.setImageResource(R.drawable.ic_sticker_history);
                statusView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return null;
        }
        return item;
    }

    /**
     * On back and change height view have keyboard or no keyboard
     */
    private void changeKeyboardHeight(int heightDiffrence) {
        // Ignores heights that are not taller than the bottom navigation bar plus 100 px, so a
        // bare navigation bar is not taken for a keyboard.
        try {
            if (heightDiffrence > GolfHCPCommon.getHeightNavigationBottom(mActivity) + 100) {

                // Example: a 900 px difference with a 48 px navigation bar gives keyboardHeight
                // 852; the footer is that height less the tab widget's height.
                keyboardHeight = heightDiffrence - GolfHCPCommon.getHeightNavigationBottom(mActivity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        keyboardHeight - AppMainTabActivity.getTabHost().getTabWidget().getHeight());
                emoticonsCover.setLayoutParams(params);

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Posts the chosen emoticon as a reply to the loaded root comment, so journalComment must
     * already be set.
     */
    private void insertEmotion(String emotion) {
        long journalID = journalComment.getJournalID();
        String golferID = mCurrentGolfer.getGolferID();
        long journalCommentID = journalComment.getJournalCommentID();
        // Both the full emoticon string and its path are sent Base64 encoded with the DEFAULT
        // flag, which adds line breaks to the output.
        String comment = Base64.encodeToString(emotion.getBytes(), Base64.DEFAULT);

        // Keeps the text from the first "/Emotion" to the end, e.g. "x/Emotion/y.png" gives
        // "/Emotion/y.png"; without that marker indexOf returns -1 and substring throws.
        String imagePath = emotion.substring(emotion.indexOf("/Emotion"), emotion.length());
        String imageURL = Base64.encodeToString(imagePath.getBytes(), Base64.DEFAULT);

        // Emoticon replies carry no mention JSON and no mentioned golfer list, so both are passed
        // as null.
        new InsertCommentEmotionAsyncTask(null, null)
                .execute(new InsertReplyCommentParam(journalID, golferID, comment, journalCommentID, true, imageURL));
    }

    /**
     * Check height keyboard on view
     */
    private void checkKeyboardHeight(final View view) {
        // Watches every layout pass of the given view to follow the soft keyboard opening and
        // closing.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        try {
                            Rect rect = new Rect();
                            view.getWindowVisibleDisplayFrame(rect);
                            // The gap between the root view's bottom and the visible frame's
                            // bottom is taken as the keyboard height plus any navigation bar.
                            int heightDiffrence = view.getRootView().getHeight() - rect.bottom;

                            // A drop of more than the navigation bar height plus 50 px since the
                            // last pass means the keyboard just closed, so the popup is closed
                            // with it.
                            if (previousHeightDiffrence - heightDiffrence > GolfHCPCommon.getHeightNavigationBottom(mActivity) + 50) {
                                popupWindow.dismiss();
                            }

                            previousHeightDiffrence = heightDiffrence;
                            // Same threshold as changeKeyboardHeight: more than navigation bar
                            // plus 100 px counts as a visible keyboard and updates the stored
                            // height.
                            if (heightDiffrence > GolfHCPCommon.getHeightNavigationBottom(mActivity) + 100) {
                                isKeyBoardVisible = true;
                                changeKeyboardHeight(heightDiffrence);
                            } else {
                                isKeyBoardVisible = false;
                            }

                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                });
    }

    /**
     * Add item all emoticon to popup.
     */
    private void createEmotion() {
        // Prepares the category list before the first popup is built; enablePopUpView reads the
        // last-used order from it and then refills it.
        try {
            // The list taken from the cache is used directly, so the null added below goes into
            // that same list.
            lsEmotionCategory = GolfHCPCache.getInstance().getListEmotionCategories();
            if (lsEmotionCategory == null) {
                lsEmotionCategory = new ArrayList<>();
            }
            // The null at index 0 stands for the history tab, matching createTabItem's null case.
            lsEmotionCategory.add(0, null);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * On create emoticon popup
     */
    @SuppressLint("InflateParams")
    private void enablePopUpView() {
        // Builds the emoticon popup: a pager of categories tied to a tab strip, a dismiss hook and
        // a sticker settings button. The popup is created without focus so the comment box keeps
        // the keyboard.
        try {
            popUpView = LayoutInflater.from(mActivity).inflate(R.layout.popup_emotion, null, true);
            // Width matches the parent and height is the current keyboardHeight; the click handler
            // sets the height again before each show.
            popupWindow = new PopupWindow(popUpView, LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight, false);
            ImageView ivStickSetting = (ImageView) popUpView.findViewById(R.id.ivStickSetting);
            final ViewPager pager = (ViewPager) popUpView.findViewById(R.id.emoticons_pager);
            tabs = (TabLayout) popUpView.findViewById(R.id.tabs);
            // Keeps up to seven pages on each side of the current page alive so switching tabs
            // does not rebuild them.
            pager.setOffscreenPageLimit(7);

            // Lay vi tri cua lan vao sticker gan nhat
            int lastItemSelected = GolfHCPCommon.getSortOrderOfLastest(lsEmotionCategory);

            // Lay lai danh sach
            lsEmotionCategory.clear();
            // The rebuilt list keeps the null history entry first, then only downloaded categories
            // from the cache, in cache order.
            lsEmotionCategory.add(0, null);

            // Read the cache again here, since the list held in lsEmotionCategory was just
            // cleared.
            List<EmotionCategory> listCategory = GolfHCPCache.getInstance().getListEmotionCategories();
            for (EmotionCategory emotionCategory : listCategory) {
                if (emotionCategory.isDownloaded())
                    lsEmotionCategory.add(emotionCategory);
            }
            // The adapter gets the last-used position read before the rebuild, so the starting
            // page reflects the user's last category.
            final EmotionPagerAdapter emoticonsPagerAdapter = new EmotionPagerAdapter(mActivity, onKeyClick, lsEmotionCategory, lastItemSelected);

            pager.setAdapter(emoticonsPagerAdapter);
            tabs.setupWithViewPager(pager);
            // Addd content
            for (int i = 0; i < lsEmotionCategory.size(); i++) {
                // Tab i matches page i, because setupWithViewPager made one tab per adapter page
                // just above.
                View tabItem = createTabItem(lsEmotionCategory.get(i));
                if (tabItem != null)
                    tabs.getTabAt(i).setCustomView(tabItem);
            }

            tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
                public void onPageSelected(int position) {
                    // The chosen page index is stored under "ITEM_SELECTED" so later popups can
                    // reopen at the same category.
                    MISACache.getInstance().putInt("ITEM_SELECTED", position);
                    // The history page is refreshed each time it is shown, so newly used emoticons
                    // appear on it.
                    if (position == 0) {
                        emoticonsPagerAdapter.refesh(pager, position);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // With history plus at least two categories, the first downloaded category is selected
            // instead of history.
            if (tabs.getTabCount() > 2) {
                tabs.getTabAt(1).select();
            }

            // Closing the popup, by any path, hides the footer and restores the plain smile icon.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    emoticonsCover.setVisibility(View.GONE);
                    ivSmile.setImageResource(R.drawable.ic_msg_panel_smiles);
                }
            });

            // Opens the sticker manager only when at least one category is downloaded. The popup
            // is discarded so the next tap rebuilds it with the updated categories; the result
            // comes back to the activity with request code 1.
            ivStickSetting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        List<EmotionCategory> listCategory = GolfHCPCache.getInstance().getListEmotionCategories();
                        List<EmotionCategory> listCachedCategory = new ArrayList<EmotionCategory>();
                        for (EmotionCategory emotionCategory : listCategory) {
                            if (emotionCategory.isDownloaded())
                                listCachedCategory.add(emotionCategory);
                        }

                        // Settings open only when at least one category is downloaded. popupWindow
                        // stays null until the emoticon button rebuilds it; onBackPressed and the back button check for that.
                        if (!listCachedCategory.isEmpty()) {
                            emoticonsCover.setVisibility(View.GONE);
                            popupWindow.dismiss();
                            popupWindow = null;
                            Intent intentSticker = new Intent(mActivity, AddEmotionActivity.class);
                            mActivity.startActivityForResult(intentSticker, 1);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Runs after initView and before onListener. The adapter and its list are created before the
     * journal request starts, because the request's result is written into them.
     */
    protected void bindUI() {
        try {
            // Init adapter
            layoutManager = new LinearLayoutManager(mActivity);
            rvReplyComment.setLayoutManager(layoutManager);
            journalComments = new ArrayList<>();
            adapter = new ReplyCommentAdapter(mActivity, journalComments, this);
            rvReplyComment.setAdapter(adapter);
            mCurrentGolfer = GolfHCPCommon.getCachedGolfer();

            GolfHCPCommon.initColorSwipeRefreshLayout(swipeLayout);
            getJournalByID();

            // Seeds the keyboard height: the dimension plus the navigation bar height passes the
            // threshold, leaving keyboardHeight equal to the dimension (e.g. 250 + 48 = 298 gives
            // 250).
            changeKeyboardHeight((int) mActivity.getResources().getDimension(R.dimen.keyboard_height) + GolfHCPCommon.getHeightNavigationBottom(mActivity));
            // Starts keyboard tracking on the dialog root before the popup is first built.
            checkKeyboardHeight(lnDialog);
            createEmotion();
            // Categories must be prepared by createEmotion first, since the popup reads and
            // refills that list.
            enablePopUpView();
            edComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Focusing or tapping the comment box closes the emoticon popup so the
                    // keyboard can take its place.
                    if (hasFocus && popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            edComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            edComment.addTextChangedListener(edCommentTextChangeWatcher);
            //Neu co focus o le tao cuoc tro chuyen thi focus len edt
            if (focusNewComment) {
                focusTextEditNewComment();
            }

            //Disabled button send comment
            tvPost.setEnabled(false);
            tvPost.setTextColor(getResources().getColor(R.color.background_post_label_gray));
            // The mention panel is hidden first; then edit mode decides between updating the
            // chosen comment and posting a new reply.
            tvPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Disabled mention list layout was Show
                        ViewUtils.hideView(getActivity(), R.id.mentions_list_layout);
                        flBackground.setVisibility(View.GONE);
                        if (mIsEditComment) {
                            editCommentReply();
                        } else {
                            sendComment();
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });

            // Built after the text watcher is attached; onViewCreated reads the mentions from this
            // object, so it must exist by then.
            mMentions = new Mentions.Builder(getContext(), edComment)
                    .suggestionsListener(this)
                    .queryListener(this)
                    .highlightColor(R.color.mention_background_color)
                    .build();

            // A height gap of at most 200 dp between the root view and the dialog is read as a
            // closed keyboard; if the box is also blank, edit mode ends so the next post is a new
            // reply.
            lnDialog.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            try {
                                int heightDiff = lnDialog.getRootView().getHeight() - lnDialog.getHeight();
                                if (heightDiff <= GolfHCPCommon.dpToPx(mActivity, 200)) {
                                    if (GolfHCPCommon.isNullOrEmpty(edComment.getText().toString().trim())) {
                                        mIsEditComment = false;
                                    }
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Sends the edited text for mEditedJournalComment; does nothing without a chosen comment or
     * with blank text.
     */
    private void editCommentReply() {
        try {
            if (mEditedJournalComment == null || TextUtils.isEmpty(edComment.getText().toString().trim())) {
                return;
            }

            // The keyboard is hidden before the connection check, so it closes even when no
            // request is sent.
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            if (!GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
                return;
            }

            // The mention JSON and ID list are built before the box is cleared, since both read
            // the current text and mMentions.
            MentionComment mentionComment = createMentionComment();
            Gson gson = new Gson();
            String mJsonListGolferID = createJsonListMentionGolferID();
            // The text is cleared right after the request starts, without waiting for the server
            // result; onPostExecute reloads or reports failure.
            new EditCommentAsync(mEditedJournalComment, GolfHCPCommon.getPostContent(edComment.getText().toString().trim()), gson.toJson(mentionComment), mJsonListGolferID).execute((Void) null);
            edComment.setText(null);
            edComment.setHint(mActivity.getString(R.string.write_reply));

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Fetches the root comment with all its replies; getJournalByID calls it only after the
     * journal loads.
     */
    private void loadListComment() {
        try {
            if (GolfHCPCommon.checkConnection(mActivity)) {
                // journalCommentID is the only argument; the task's doInBackground returns null
                // for any other number of parameters.
                new GetCommentAndAllReplyCommentByCommentIDTask().execute(journalCommentID);
            } else {
                GolfHCPCommon.showCustomToast(mActivity, getString(R.string.something_went_wrong), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gui tin nhan
     */
    private void sendComment() {
        // Posts a new reply under the loaded root comment, whichever comment's reply button was
        // tapped.
        try {
            if (!TextUtils.isEmpty(edComment.getText().toString().trim())) {
                GolfHCPCommon.hideSoftKeyboard(mActivity);
                if (GolfHCPCommon.checkConnection(mActivity)) {
                    // Needs journalComment from a finished load; before that this call throws and
                    // the catch below logs it.
                    long journalCommentID = journalComment.getJournalCommentID();
                    String content = edComment.getText().toString().trim();
                    MentionComment mentionComment = createMentionComment();
                    Gson gson = new Gson();
                    String mJsonListGolferID = createJsonListMentionGolferID();
                    // The request carries the post content of the trimmed text, the mention
                    // details as JSON and the JSON list of mentioned golfer IDs.
                    new AddNewComment(GolfHCPCommon.getPostContent(content), gson.toJson(mentionComment), mJsonListGolferID, journalCommentID).execute((Void) null);
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), mActivity.getString(R.string.no_connection), true);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Tao json list golfer id
     */
    private String createJsonListMentionGolferID() {
        // Builds a JSON array of mentioned golfer IDs as strings by hand, e.g. IDs 12 and 34 give
        // "[\"12\",\"34\"]"; any exception also yields "[]".
        try {
            StringBuilder listGolerIDMentions = new StringBuilder();
            List<Mentionable> listMentionables = mMentions.getInsertedMentions();
            // With no mentions the empty array returns early, so the trailing comma trim below
            // always has at least one entry to work on.
            if (listMentionables.isEmpty()) {
                return "[]";
            }

            listGolerIDMentions.append("[");
            for (Mentionable mentionable : listMentionables) {
                listGolerIDMentions.append("\"");
                listGolerIDMentions.append(mentionable.getMentionId());
                listGolerIDMentions.append("\",");
            }
            // Every entry ends with a comma, so the last character is dropped before the closing
            // bracket is added.
            String jsonLitGolferID = listGolerIDMentions.substring(0, listGolerIDMentions.length() - 1);
            jsonLitGolferID = jsonLitGolferID + "]";
            return jsonLitGolferID;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return "[]";
    }

    /**
     * Khoi tao doi tuong mention comment
     */
    private MentionComment createMentionComment() {
        // Collects the post content and, for each inserted mention, its golfer ID, name, offset
        // and length; handleEditCommentMention later reads these back.
        MentionComment mentionComment = new MentionComment();
        try {
            // With no post content an empty MentionComment is returned, and Gson turns it into an
            // object with no fields set.
            if (GolfHCPCommon.isNullOrEmpty(GolfHCPCommon.getPostContent(edComment.getText().toString()))) {
                return mentionComment;
            }

            mentionComment.setComment(GolfHCPCommon.getPostContent(edComment.getText().toString()));
            List<MentionGolfer> lstMentionGolfer = new ArrayList<>();
            List<Mentionable> lstMentionable = mMentions.getInsertedMentions();
            // The mention list is set only when there is at least one mention, so otherwise it
            // stays unset in the JSON.
            if (lstMentionable != null && lstMentionable.size() > 0) {
                for (Mentionable mention : lstMentionable) {
                    MentionGolfer mentionGolfer = new MentionGolfer();
                    mentionGolfer.setGolferID(mention.getMentionId());
                    mentionGolfer.setFullName(mention.getMentionName());
                    mentionGolfer.setLocation(mention.getMentionOffset());
                    mentionGolfer.setLength(mention.getMentionLength());
                    lstMentionGolfer.add(mentionGolfer);
                }
                mentionComment.setListGolferMentions(lstMentionGolfer);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return mentionComment;
    }

    private void focusTextEditNewComment() {
        edComment.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard up after giving the box focus, because requestFocus alone may
        // not open it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Sets the call order the fields depend on: views first, then data and adapters, then the
     * listeners that use both.
     */
    @Override
    public void fragmentGettingStarted(View view) {
        initView(view);
        bindUI();
        onListener();
    }

    @Override
    public void onDeleteComment(JournalComment journalComment) {
        try {
            // The delete runs with the comment from the tapped row; onPostExecute treats a root
            // comment and a child reply differently.
            new DeleteCommentAsync(journalComment).execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onReplyComment(JournalComment journalComment) {
        try {
            GolfHCPCommon.requestFocus(mActivity, edComment);
            // Leaving edit mode here makes the next post a new reply rather than an update of an
            // earlier chosen comment.
            mIsEditComment = false;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Remembers the comment and its row, then loads its text into the box in edit mode.
     */
    @Override
    public void onEditComment(JournalComment journalComment) {
        if (journalComment == null) {
            return;
        }

        try {
            mEditedJournalComment = journalComment;
            getPositionToScroll(journalComment);
            handleEditComment(journalComment);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Stores the index of the comment with the same ID in journalComments; if none matches, the
     * old value stays.
     */
    private void getPositionToScroll(JournalComment journalComment) {
        try {
            if (adapter == null || journalComments == null || journalComments.size() <= 0) {
                return;
            }

            for (JournalComment comment : journalComments) {
                if (comment.getJournalCommentID() == journalComment.getJournalCommentID()) {
                    mPositionToScroll = journalComments.indexOf(comment);
                    return;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Emoticon comments cannot be edited. A text comment with mention JSON in CommentV2 is rebuilt
     * with its mentions, otherwise its plain text is used.
     */
    private void handleEditComment(JournalComment journalComment) {
        try {
            if (journalComment != null && !journalComment.isCommentEmotion()) {
                if (!GolfHCPCommon.isNullOrEmpty(journalComment.getComment())) {
                    if (!GolfHCPCommon.isNullOrEmpty(journalComment.getCommentV2())) {
                        viewOriginalCommentWithMention(journalComment);
                    } else {
                        edComment.setText(journalComment.getComment());
                    }

                    // The cursor is put at the end of the plain comment's length, then the
                    // keyboard is forced open.
                    edComment.setSelection(journalComment.getComment().length());
                    focusTextEditNewComment();
                }
                // Edit mode is set even for an empty comment, as long as it is not an emoticon.
                mIsEditComment = true;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void viewOriginalCommentWithMention(JournalComment mComment) {
        try {
            if (!GolfHCPCommon.isNullOrEmpty(mComment.getCommentV2())) {
                // CommentV2 holds the MentionComment JSON written by createMentionComment, so it
                // maps back to the same type.
                MentionComment mentionComment = new Gson().fromJson(mComment.getCommentV2(), MentionComment.class);
                handleEditCommentMention(mentionComment);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


    /**
     * Rebuilds the edit box from stored text plus mention offsets so the Mentions helper tracks
     * each mention again. Each stored location is an offset into the comment text.
     */
    private void handleEditCommentMention(MentionComment mentionComment) {
        try {
            String comment = mentionComment.getComment();
            List<MentionGolfer> lstGolferMentions = mentionComment.getListGolferMentions();
            // Without mentions the plain text is enough and no mention spans are rebuilt.
            if (lstGolferMentions == null || lstGolferMentions.size() <= 0) {
                edComment.setText(comment);
                return;
            }

            // Each pass puts an "@" back at the mention's location, rewrites the box from there to
            // the end, moves the cursor to the end and registers the mention with mMentions.
            edComment.setText(comment);
            for (int i = 0; i < lstGolferMentions.size(); i++) {
                MentionGolfer mentionGolfer = lstGolferMentions.get(i);
                Mention mention = new Mention();
                mention.setMentionId(mentionGolfer.getGolferID());
                mention.setMentionName(mentionGolfer.getFullName());

                // Example: "Hi Ann" with a mention at 3 gives result "Hi @Ann"; the box keeps "Hi
                // " and gets "@Ann" appended.
                StringBuilder sb = new StringBuilder(comment);
                String result = sb.insert(mentionGolfer.getLocation(), "@").toString();

                edComment.getText().delete(mentionGolfer.getLocation(), edComment.getText().toString().length());
                edComment.getText().insert(mentionGolfer.getLocation(), result.substring(mentionGolfer.getLocation(), result.length()));
                edComment.setSelection(edComment.getText().toString().length());

                mMentions.insertMention(mention);

                // Between mentions, the rest of result past the box length plus one is appended so
                // the next pass has the following text.
                if (i < lstGolferMentions.size() - 1) {
                    edComment.getText().insert(edComment.getText().toString().length(), result.substring(edComment.getText().toString().length() + 1, result.length()));
                }

                // The next pass starts from result with every "@" removed, which also drops any
                // "@" typed in the original text.
                comment = result.replaceAll("@", "");
            }

            // After the last mention, any part of the comment longer than the box is appended so
            // the full text is restored.
            int curLength = edComment.getText().toString().length();

            if (curLength < comment.length()) {
                edComment.getText().insert(curLength, comment.substring(curLength, comment.length()));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Looks up every view the other methods use; it must run before bindUI and onListener, which
     * use these fields straight away.
     */
    protected void initView(View view) {
        try {
            //region Title Bar
            titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titleBar);
            titleBar.setText(mActivity.getString(R.string.replies));
            //endregion Title Bar

            lnViewPost = (LinearLayout) view.findViewById(R.id.lnViewPost);
            lnViewPost.setOnClickListener(onViewPostListener);
            tvPostDetail = (TextView) view.findViewById(R.id.tvPostDetail);

            lnCommentbar = (LinearLayout) view.findViewById(R.id.lnCommentbar);
            flBackground = (FrameLayout) view.findViewById(R.id.flBackground);
            rvReplyComment = (RecyclerView) view.findViewById(R.id.rvReplyComment);
            edComment = (EditText) view.findViewById(R.id.edComment);
            ivSmile = (ImageView) view.findViewById(R.id.ivSmile);
            lnEmoj = (LinearLayout) view.findViewById(R.id.emojiButton);
            lnDialog = (RelativeLayout) view.findViewById(R.id.lnDialog);
            emoticonsCover = (LinearLayout) view.findViewById(R.id.footer_for_emoticons);
            tvPost = (TextView) view.findViewById(R.id.tvPost);
            swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Loads the journal and, on success, the reply thread; refresh, successful posts and edits all
     * go through here.
     */
    private void getJournalByID() throws JSONException {
        try {
            // The spinner is shown in onPreExecute and cleared in onPostExecute, whatever the
            // result.
            GetJournalByIDAsync getJournalByIDAsync = new GetJournalByIDAsync(journalID) {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(true);
                    }
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    try {
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }

                        // On success the journal goes to the adapter and the header, and only then
                        // are the comments fetched, so mJournal is set before a new reply needs
                        // it.
                        if (result) {
                            mJournal = getJournal();
                            if (adapter != null && mJournal != null) {
                                adapter.setJournal(mJournal);
                            }

                            handleViewPostDetail();
                            loadListComment();

                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    super.onPostExecute(result);

                }
            };
            // Without a connection the task is never started, so the spinner is never shown and a
            // toast appears instead.
            if (GolfHCPCommon.checkConnection(mActivity)) {
                getJournalByIDAsync.execute();
            } else {
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), mActivity.getString(R.string.no_connection), true);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    // Handle view post detail
    private void handleViewPostDetail() {
        // Shows the link to the full post with the author's name; the Vietnamese text ends with a
        // period, other languages add the view_post_detail_post string instead.
        try {
            if (mJournal != null) {
                lnViewPost.setVisibility(View.VISIBLE);
                if (GolfHCPEnum.SelectedLanguageEnum.getLanguageEnumByCode(GolfHCPCache.getInstance()
                        .getPreference_ChoosenLanguage()) == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE) {

                    tvPostDetail.setText(Html.fromHtml(mActivity.getString(R.string.reply_to_name_in_post
                            , mActivity.getString(R.string.view_post_detail), mJournal.getFullName() + ".")));
                } else {
                    tvPostDetail.setText(Html.fromHtml(mActivity.getString(R.string.reply_to_name_in_post
                            , mActivity.getString(R.string.view_post_detail)
                            , mJournal.getFullName() + mActivity.getString(R.string.view_post_detail_post))));
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void scrollToBottom() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Posted to the main thread so the scroll runs after the adapter has taken the
                    // new list; an empty list gives -1 and the exception is logged.
                    layoutManager.scrollToPosition(journalComments.size() - 1);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    private void scrollToComment() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits 200 ms for the list to lay out, then scrolls only to a valid row
                        // above 0 and resets the target so it is used once.
                        if (layoutManager != null && adapter != null && adapter.getItemCount() > mPositionToScroll && mPositionToScroll > 0) {
                            rvReplyComment.scrollToPosition(mPositionToScroll);
                            mPositionToScroll = 0;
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
     * Opens the full journal detail screen for the loaded journal.
     */
    private View.OnClickListener onViewPostListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                pushFragment(JournalDetailFragmentv2.newInstance(mJournal, false, -1, true));
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Fetches the root comment with its replies off the main thread, then replaces the list and
     * runs any pending scroll.
     */
    private class GetCommentAndAllReplyCommentByCommentIDTask extends AsyncTask<Long, Long, JournalComment> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(true);
            }
        }

        @Override
        protected JournalComment doInBackground(Long[] params) {
            // Expects exactly one ID; any other argument count, or a failed request, returns null
            // and leaves the list as it was.
            if (params != null && params.length == 1) {
                try {
                    Long journalCommentID = params[0];
                    HDCMobileService hdcMobileService = new HDCMobileService();
                    return hdcMobileService.getCommentAndAllReplyCommentByCommentID(journalCommentID);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                    return null;
                }
            } else {
                return null;
            }

        }

        @Override
        protected void onPostExecute(JournalComment journalComment) {
            super.onPostExecute(journalComment);
            try {
                // The fetched comment is stored even when it is null, so later replies use
                // whatever the last load returned.
                RepliesFragment.this.journalComment = journalComment;
                bindDataToList(journalComment);
                scrollToComment();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }

        /**
         * The root goes first, then every child, so index 0 is always the root in the adapter.
         */
        private void bindDataToList(JournalComment journalComment) {
            swipeLayout.setRefreshing(false);
            if (journalComment != null) {
                journalComments.clear();
                journalComments.add(journalComment);
                List<JournalComment> listComment = journalComment.getListChildComments();
                // Each child is tagged with the root's golfer ID so the adapter knows whose
                // comment it answers.
                for (JournalComment childComment : listComment) {
                    childComment.setGolferParentID(journalComment.getGolferID());
                }
                journalComments.addAll(listComment);
                adapter.notifyDataSetChanged();
                // The flag is cleared after one use, so later refreshes keep the user's scroll
                // position.
                if (isScrollToBottom) {
                    scrollToBottom();
                    isScrollToBottom = false;
                }
            }

        }
    }

    /**
     * Sends an emoticon reply; the mention fields passed to the constructor go straight to the
     * service call.
     */
    private class InsertCommentEmotionAsyncTask extends AsyncTask<InsertReplyCommentParam, Void, ObjectResult> {
        private String mMentionComment;
        private String mJsonListGolferID;

        private InsertCommentEmotionAsyncTask(String mentionComment, String jsonListGolferID) {
            mMentionComment = mentionComment;
            mJsonListGolferID = jsonListGolferID;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            super.onPostExecute(objectResult);
            try {
                // Success is status 1; it triggers a reload that ends at the bottom, clears the
                // box and tells other screens the comment list changed.
                if (objectResult.getStatus() == 1) {
                    isScrollToBottom = true;
                    getJournalByID();
                    edComment.setText("");
                    EventBus.getDefault().post(new OnUpdateListComment());
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }

        @Override
        protected ObjectResult doInBackground(InsertReplyCommentParam... insertProductsParams) {
            try {
                HDCMobileService service = new HDCMobileService();
                // Only the first parameter is used; with no parameters or a failed call the result
                // is null.
                if (insertProductsParams != null) {
                    InsertReplyCommentParam param = insertProductsParams[0];
                    return service.InsertReplyComment(param.getJournalID(), param.getParentJournalCommentID(), param.getGolferID()
                            , param.getComment(), mMentionComment, mJsonListGolferID, param.getImageURL(), param.isCommentEmotion());
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;

        }
    }

    /**
     * Updates a comment's text and mentions, keyed by its journal, golfer and comment IDs.
     */
    private class EditCommentAsync extends AsyncTask<Void, Void, Boolean> {
        private JournalComment journalComment;
        private String mComment;
        private String mMentionComment;
        private String mJsonListGolferID;

        private EditCommentAsync(JournalComment journalComment, String mComment, String mentionComment, String jsonListGolferID) {
            this.journalComment = journalComment;
            this.mComment = mComment;
            mMentionComment = mentionComment;
            mJsonListGolferID = jsonListGolferID;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                HDCMobileService service = new HDCMobileService();
                ObjectResult objectResult = service.editComment(journalComment.getJournalID(), journalComment.getGolferID()
                        , journalComment.getJournalCommentID(), mComment, mMentionComment, mJsonListGolferID);
                if (objectResult != null && objectResult.getStatus() == 1) {
                    return true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Edit mode ends whatever the result, so a failed edit does not leave the next
                // post as an edit.
                mIsEditComment = false;
                // Success reloads the journal and thread; failure, or a cancelled task, shows the
                // edit failed toast.
                if (result && !isCancelled()) {
                    getJournalByID();
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), RepliesFragment.this.getString(R.string.edit_comment_failed), true);
                }
                super.onPostExecute(result);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Inserts a reply with its mention data under the given parent comment ID.
     */
    private class AddNewComment extends AsyncTask<Void, Void, Boolean> {
        private String mComment;
        private String mMentionComment;
        private String mJsonListGolferID;
        private long mParentJournalCommentID;

        private AddNewComment(String mComment, String mentionComment, String jsonListGolferID, long parentJournalCommentID) {
            this.mComment = mComment;
            mMentionComment = mentionComment;
            mJsonListGolferID = jsonListGolferID;
            mParentJournalCommentID = parentJournalCommentID;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                HDCMobileService service = new HDCMobileService();
                // Uses mJournal and mCurrentGolfer from the fragment, so the journal must have
                // loaded before posting.
                ObjectResult objectResult = service.insertComment(mJournal.getJournalID(), mCurrentGolfer.getGolferID()
                        , mComment, mMentionComment, mJsonListGolferID, mParentJournalCommentID);
                if (objectResult != null && objectResult.getStatus() == 1) {
                    return true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result && !isCancelled()) {
                    // Asks the reload that follows to end at the newest reply, which is where the
                    // new one appears.
                    isScrollToBottom = true;
                    getJournalByID();
                    edComment.setText("");
                    // The event lets other screens showing this journal's comments update their
                    // counts or lists.
                    EventBus.getDefault().post(new OnUpdateListComment());
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), RepliesFragment.this.getString(R.string.insert_comment_failed), true);
                }
                super.onPostExecute(result);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Deletes one comment by ID and updates the list without a full reload.
     */
    private class DeleteCommentAsync extends AsyncTask<Void, Void, Boolean> {
        private JournalComment journalComment;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            swipeLayout.setRefreshing(true);
        }

        private DeleteCommentAsync(JournalComment journalComment) {
            this.journalComment = journalComment;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                HDCMobileService service = new HDCMobileService();
                ObjectResult objectResult = service.deleteComment(journalComment.getJournalCommentID());
                if (objectResult != null && objectResult.getStatus() == 1) {
                    return true;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                swipeLayout.setRefreshing(false);
                if (result && !isCancelled()) {
                    // Deleting the root empties the whole thread and hides the comment bar, since
                    // no parent is left to reply to.
                    if (!journalComment.isJournalCommentChild()) {
                        journalComments.clear();
                        adapter.notifyDataSetChanged();
                        lnCommentbar.setVisibility(View.GONE);
                        EventBus.getDefault().post(new OnUpdateListComment());
                    } else {
                        // The index is read before removal so the adapter can animate that exact
                        // row out.
                        int pos = journalComments.indexOf(journalComment);
                        journalComments.remove(journalComment);
                        adapter.notifyItemRemoved(pos);
                    }
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), RepliesFragment.this.getString(R.string.delete_comment_failed), true);
                }
                super.onPostExecute(result);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

}
