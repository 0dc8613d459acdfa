/*
 * Shows one group's timeline: a collapsing app bar with the group's cover and name, above a
 * RecyclerView feed whose first row is a group header and whose other rows are built from the
 * group's journals. getTimelineData starts a GetGroupTimelineDataTask1 worker thread that fetches
 * the group info and a page of journals, turns each journal into rows with getNewsFeedItem, and
 * applies them to baseItemList on the UI thread. lastJournalIDLoaded is the paging cursor, and
 * isLoadingData lets only one load run at a time. Adapter callbacks, EventBus events and small
 * AsyncTasks (join, leave, mark, report, delete, cover upload) either patch rows in place or start
 * a full reload.
 */
package vn.com.cyretro.viewcontroller.group;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.FriendGolferAdapter;
import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.adapter.TagJournalAdapter;
import vn.com.cyretro.asynctask.DeleteJournalAsyncTask;
import vn.com.cyretro.asynctask.HidePostTask;
import vn.com.cyretro.asynctask.LeaveGroupAsyncTaskBase;
import vn.com.cyretro.asynctask.UpdateInfoGroupAsyncTaskBase;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ChangeGolferTimelineImageDialog;
import vn.com.cyretro.control.ConfirmationDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.ShareBottomSheetDialog;
import vn.com.cyretro.control.SlowSmoothLayoutManager;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.enums.ReasonType;
import vn.com.cyretro.event.EventAddFriend;
import vn.com.cyretro.event.EventAdminPermission;
import vn.com.cyretro.event.EventDeleteImage;
import vn.com.cyretro.event.EventDeleteJournal;
import vn.com.cyretro.event.EventNotifyConfirmScorecard;
import vn.com.cyretro.event.EventNotifyReport;
import vn.com.cyretro.event.EventPinSticky;
import vn.com.cyretro.event.IReportScorecard;
import vn.com.cyretro.event.OnScorecardListener;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IFragmentManager;
import vn.com.cyretro.interfaces.IFullScreenListener;
import vn.com.cyretro.interfaces.IHeaderGroupTimelineListener;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.interfaces.IRefeshNewsfeed;
import vn.com.cyretro.interfaces.IReloadGroupInfoListener;
import vn.com.cyretro.interfaces.IResultDialogListener;
import vn.com.cyretro.interfaces.IUpdateJournalData;
import vn.com.cyretro.model.DeleteJournalParam;
import vn.com.cyretro.model.DesciptionLink;
import vn.com.cyretro.model.FirtGolferConfirm;
import vn.com.cyretro.model.GetJournalGroupParameter;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferLeaderboard;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.MarkerScoreCard;
import vn.com.cyretro.model.MarkerScoreCardPaging;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.model.TagJournal;
import vn.com.cyretro.model.TagJournalPaging;
import vn.com.cyretro.model.UpdateGroupInfoParam;
import vn.com.cyretro.model.Video;
import vn.com.cyretro.model.VideoBinder;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.CropImageUtil;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.YouTubeHelper;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.more.ViewImageActivity;
import vn.com.cyretro.viewcontroller.newsfeed.FragmentWritePost;
import vn.com.cyretro.viewcontroller.newsfeed.ReportActivity;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedContentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedLeaderBoardTimeLineItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedMenuItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSeparatorItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.HeaderGroupTimelineItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.SuggestItem;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.VideoViewHolder;

/**
 * Timeline cua mot group: thong tin group va cac bai dang trong group
 */
public class GroupTimelineFragment extends BaseFragment implements IUpdateJournalData, INewsFeedAdapterv3,
        IHeaderGroupTimelineListener, IRefeshNewsfeed, JournalUltil.IConfirmScorecard {

    /**
     * Paging cursor sent to the server as the ID of the last journal already shown; -1 asks for
     * the first page. getTimelineData and the loader reset it to -1 on reload, and the loader sets
     * it from the last journal of each page it applies.
     */
    private long lastJournalIDLoaded = -1;

    /**
     * Factory for the normal group timeline. The group goes into the arguments Bundle for onCreate
     * to read, and the instance is flagged as a group timeline so fragmentGettingStarted shows the
     * app bar. The flag is a plain field and is not stored in the Bundle.
     */
    public static GroupTimelineFragment newInstance(Group group) {
        GroupTimelineFragment fragment = new GroupTimelineFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GROUP_INFO, group);
        fragment.setArguments(args);
        fragment.isGroupTimeLine = true;
        return fragment;
    }

    /**
     * The listener reaches the adapter only through the set call in fragmentGettingStarted, so it
     * must be set before the view is built to have any effect.
     */
    public void setiFullScreenListenner(IFullScreenListener iFullScreenListenner) {
        this.iFullScreenListenner = iFullScreenListenner;
    }

    /**
     * As with the full-screen listener, this value is handed to mAdapter.setFragmentManager only
     * when the view is built, so a later call does not reach the adapter.
     */
    public void setiFragment(IFragmentManager iFragment) {
        this.iFragment = iFragment;
    }

    /**
     * Factory for opening the timeline at a given journal. The ID goes to journalIDFocus, and
     * every feed request passes it to getGroupNewsfeed until a swipe refresh, an admin-removal
     * event or a pin refresh resets it to -1. Passing isGroupTimeLine false hides the app bar.
     */
    public static GroupTimelineFragment newInstance(Group group, boolean isGroupTimeLine, long journalID) {
        GroupTimelineFragment fragment = new GroupTimelineFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GROUP_INFO, group);
        fragment.setArguments(args);
        fragment.isGroupTimeLine = isGroupTimeLine;
        fragment.setJournalID(journalID);
        return fragment;
    }

    // region variables
    private LinearLayoutManager mLayoutManager;
    /**
     * Created in onCreate. onActivityResult forwards every result to it, so share flows started
     * through journalUltil.onShare receive their outcome.
     */
    private CallbackManager mCallbackManager;

    public FragmentManager getManager() {
        return getFragmentManager();
    }

    /**
     * Group info
     */
    private Group currentgroup;
    /**
     * Logged-in golfer read from GolfHCPCache when the view is built. It is used to build menu
     * rows, mark scorecards, record the first confirmer, and tell the golfer's own posts from
     * others' when sharing.
     */
    private Golfer cacheGolfer;
    private String TAG;
    private JournalUltil journalUltil;
    private boolean isNavigateToRequestLayout;
    /**
     * Arguments key under which newInstance stores the Group and onCreate reads it back.
     */
    private static final String KEY_GROUP_INFO = "vn.com.cyretro.golfhcp.GolferTimelineFragment.GroupInfo";
    public static final String KEY_NAVIGATE_TO_REQUEST_LAYOUT = "vn.com.cyretro.golfhcp.GolferTimelineFragment.NavigateToRequestLayout";
    private static final String KEY_GROUPID = "vn.com.cyretro.golfhcp.GolferTimelineFragment.GroupID";
    /**
     * Request code for WritePostActivity. Its result is compared against
     * ObjectResultValue.VALUE_TRUE rather than RESULT_OK.
     */
    private static final int REQUEST_CODE_WRITE_POST = 39000;
    /**
     * Request code given to the leave-group ConfirmationDialog as its target code; a RESULT_OK
     * result with it runs leaveGroup.
     */
    private static final int REQUEST_LEAVE_GROUP = 168;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    private Toolbar toolbar;
    private TextView tvPrivacyTitleGroup;
    private TextView tvMemberCount;
    /**
     * Adapter hien thi newsfeed
     */
    private NewsFeedAdapterv2 mAdapter;

    /**
     * Danh sach cac item hien thi tren newsfeed
     */
    private List<BaseFeedItem> baseItemList;
    /**
     * Raw journals of the loaded pages, kept in step with baseItemList: both are cleared on reload
     * and both are appended for each applied page.
     */
    private List<Journal> listJournal;
    private BottomSheetDialog bottomSheetDialog;
    private RecyclerView rvFriends;
    public static final String AVATAR_CLICK_DIALOG = "AvatarClickOption";
    /**
     * Loading dialog shared by the two friend-list paging tasks. It is created lazily, reused for
     * later pages, and set to null in onAttach so a new dialog is built for the new activity.
     */
    private ProgressDialog pDialog;
    /**
     * Paging state of the friend bottom sheet. paddingIndex is the next page to request, starting
     * at 1, and pageCount is the total the server last reported; more pages are fetched only while
     * paddingIndex <= pageCount.
     */
    private int pageCount;
    private int paddingIndex;
    private List<TagJournal> mTagJournalList;
    private TagJournalAdapter mTagJournalAdapter;
    private List<MarkerScoreCard> mMarkerScoreCardList;
    private FriendGolferAdapter mFriendGolferAdapter;
    private SlowSmoothLayoutManager layoutManager;
    private CropImageUtil cropImageUtil;
    private IFullScreenListener iFullScreenListenner;
    private IFragmentManager iFragment;
    /**
     * Journal ID sent with each feed request as the focus journal; -1 means none.
     */
    private long journalIDFocus;

    /*************************************************************************************************
     ****** Khai bao doi tuong giao dien moi
     *************************************************************************************************/
    private MISAGolfRecyclerView rvNewsfeed;
    private RelativeLayout rlContainerCover;
    private RelativeLayout rlReminderImage;
    private ImageView ivGroupCadidate;
    private TextView tvGroupName;
    private SwipeRefreshLayout mSwipeLayout;
    private LinearLayout lnNoData;
    /**
     * Is Load data?
     */
    private boolean isLoadingData;
    /**
     * Page size sent with each feed request. The loader also compares the number of rows built,
     * not journals, against it to decide whether more pages may follow.
     */
    private static final int GET_NUMBER_OF_NEWSFEED = 10;
    int lastIndex;

    /**
     * Sentinel journal ID that the loader inserts at the head of a reloaded list, so
     * getNewsFeedItem turns it into the group header row.
     */
    private final int PROFILE_ITEM_KEY = -131;
    /**
     * Gate checked by the adapter's load-more callback. The loader sets it again after every page
     * from the row count of that page.
     */
    private boolean isAllowLoadMore;
    private boolean showReminderUpdateAvatar = true;
    private boolean isGroupTimeLine = false;
    /**
     * Group info fetched by the latest reload on the worker thread; it is passed to the journal
     * detail and top-button menus. currentgroup starts as the argument group and is replaced by
     * this value when a reload produces rows.
     */
    private Group groupInfo;
    // endregion

    public GroupTimelineFragment() {
        // Load-more starts enabled and stays enabled until a page comes back short.
        isAllowLoadMore = true;
        this.lastIndex = -1;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_group_timeline;
    }

    /**
     * Duocj goi khi fragment can khoi tao du lieu
     *
     * @param view
     * @return void
     */
    @Override
    public void fragmentGettingStarted(View view) {
        // Finds the views, fills the header from the argument group, wires the adapter and the
        // refresh and scroll listeners, then triggers the first full load.
        try {
            toolbar = view.findViewById(R.id.toolbar);
            tvGroupName = view.findViewById(R.id.tvGroupName);
            ivGroupCadidate = view.findViewById(R.id.ivGroupCadidate);
            collapsingToolbarLayout = view.findViewById(R.id.collapsingToolbarLayout);
            tvPrivacyTitleGroup = view.findViewById(R.id.tvPrivacyTitleGroup);
            tvMemberCount = view.findViewById(R.id.tvMemberCount);
            appBarLayout = view.findViewById(R.id.appbar);
            mActivity.setSupportActionBar(toolbar);
            // Only the group-timeline variant created by newInstance shows the app bar with the
            // cover and the collapsing title.
            if (isGroupTimeLine) {
                appBarLayout.setVisibility(View.VISIBLE);
            } else {
                appBarLayout.setVisibility(View.GONE);
            }
            isNavigateToRequestLayout = getArguments().getBoolean(KEY_NAVIGATE_TO_REQUEST_LAYOUT);
            // The header texts come from the argument group until the first reload replaces
            // currentgroup.
            if (currentgroup != null) {
                toolbar.setTitle(currentgroup.getGroupName());
                collapsingToolbarLayout.setTitle(currentgroup.getGroupName());
                // A transparent expanded title keeps the name hidden over the cover; it appears
                // only once the toolbar collapses.
                collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
                GolfHCPEnum.GroupPrivacyEnum privacyEnum = GolfHCPEnum.GroupPrivacyEnum.getEnumGroupPrivacyByValue(currentgroup.getPrivacy());
                tvPrivacyTitleGroup.setText(privacyEnum.getPrivacyTitleGroup());
                String groupCount;
                // Two or more members use the plural string and anything lower uses the singular
                // one. For example, 2 gives group_multi_member_count, while 1 and also 0 give
                // group_member_count.
                if (currentgroup.getMemberCount() >= 2) {
                    groupCount = String.format(getString(R.string.group_multi_member_count), currentgroup.getMemberCount());
                } else {
                    groupCount = String.format(getString(R.string.group_member_count), currentgroup.getMemberCount());
                }
                tvMemberCount.setText(groupCount);
            }
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                }
            });
            // load a bitmap from drawables
            BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher);
            Bitmap bitmap = drawable.getBitmap();
            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    applyPalette(palette);
                }
            });

            /*Ánh xạ giao diện mới*/
            rvNewsfeed = (MISAGolfRecyclerView) view.findViewById(R.id.rvNewsfeed);
            mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeLayout);
            lnNoData = (LinearLayout) view.findViewById(R.id.lnNoData);
            rlContainerCover = (RelativeLayout) view.findViewById(R.id.rlContainerCover);
            lnNoData.setVisibility(View.GONE);
            GolfHCPCommon.initColorSwipeRefreshLayout(mSwipeLayout);
            cacheGolfer = getCachedGolfer();

            /*Click vào cover*/
            rlContainerCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onActionClickListener(GolfHCPEnum.GroupProfileTimelineActionEnum.ACTION_VIEW_COVER);
                }
            });
            /*Khởi taio danh sách các bài viết trên newsfeed*/
            baseItemList = new ArrayList<>();
            /*Khởi tạo danh sách các bài viết từ service*/
            listJournal = new ArrayList<>();
            // Kept in a field because the idle-scroll handler asks it for the first and last
            // visible positions.
            mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            rvNewsfeed.setLayoutManager(mLayoutManager);

            // The adapter shares baseItemList by reference, so each change to the list has to be
            // followed by a notify call on mAdapter for the rows to update.
            mAdapter = new NewsFeedAdapterv2(getActivity(), baseItemList, rvNewsfeed, cacheGolfer);
            mAdapter.setNewsFeedAdapterListener(this);
            mAdapter.setHeaderGroupTimelineListener(this);
            mAdapter.setFullScreenListenner(iFullScreenListenner);
            mAdapter.setFragmentManager(iFragment);
            rvNewsfeed.setAdapter(mAdapter);
            // Appends a progress row at the bottom before requesting the next page. The loader
            // removes it through showLoadingBottom(false) when the page is applied, is empty or
            // fails. Nothing happens once a short page has turned isAllowLoadMore off.
            mAdapter.setOnLoadMoreListener(() -> {
                if (isAllowLoadMore) {
                	baseItemList.add(new ProgressItem());
                	getActivity().runOnUiThread(() -> {
                		try {
                            mAdapter.notifyItemInserted(baseItemList.size() - 1);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    });
                	getTimelineData(false);
                }
            });
            // A swipe drops the focused journal and reloads from the first page.
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        journalIDFocus = -1;
                        getTimelineData(true);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            /*Khi hien thi fragment thi cho hien thi loading*/
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mSwipeLayout.setRefreshing(true);
                        getTimelineData(true);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            toolbar.setNavigationIcon(R.drawable.ic_arraw_back);
            mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
            mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar arrow behaves like the system back key.
                    mActivity.onBackPressed();
                }
            });
            rvNewsfeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so autoplay is evaluated only after
                    // scrolling stops.
                    if (newState == 0) {
                        try {
                            int firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
                            int lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                            if (firstVisiblePosition != -1 && lastVisiblePosition != -1) {
                                // Scans the visible rows from top to bottom and starts at most one
                                // video: the first video row whose position differs from
                                // lastIndex. AUTO_PLAY_WIFI also requires Wi-Fi, and any other
                                // autoplay setting ends the scan at the first row.
                                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                                    BaseFeedItem baseFeedItem = baseItemList.get(i);
                                    if (GolfHCPCache.getInstance().getCacheAutoPlayStatus() == GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY) {
                                        // 17: video item
                                        if (baseFeedItem.getFeedItemType() == 17) {
                                            if (i != lastIndex) {
                                                // The cast relies on rows of type 17 being bound to
                                                // a VideoViewHolder; any exception is caught by the
                                                // surrounding handler.
                                                VideoViewHolder myViewHolder = (VideoViewHolder) rvNewsfeed.findViewHolderForAdapterPosition(i);
                                                mAdapter.playVideo(myViewHolder.itemView, (Video) baseFeedItem, myViewHolder);
                                                break;
                                            }
                                        }
                                    } else if (GolfHCPCache.getInstance().getCacheAutoPlayStatus() == GolfHCPEnum.AutoPlayStatusEnum.AUTO_PLAY_WIFI) {
                                        if (baseFeedItem.getFeedItemType() == 17) {
                                            if (i != lastIndex) {
                                                if (GolfHCPCommon.checkWifiConnected(mActivity)) {
                                                    VideoViewHolder myViewHolder = (VideoViewHolder) rvNewsfeed.findViewHolderForAdapterPosition(i);
                                                    mAdapter.playVideo(myViewHolder.itemView, (Video) baseFeedItem, myViewHolder);
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }

                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            TAG = GroupTimelineFragment.class.getSimpleName();
            // Registers for the @Subscribe handlers below; onDestroy unregisters.
            EventBus.getDefault().register(this);
            // currentgroup must be read here, before fragmentGettingStarted uses it for the header
            // texts and before any load, since getTimelineData does nothing while it is null.
            currentgroup = (Group) getArguments().getSerializable(KEY_GROUP_INFO);
            // Retaining the instance keeps the lists, adapter and group across activity
            // recreation; onAttach then rebuilds the activity-bound helpers.
            setRetainInstance(true);
            AppEventsLogger.activateApp(getActivity().getApplication());
            mCallbackManager = CallbackManager.Factory.create();
            // Both helpers take the activity and this fragment; JournalUltil drives journal
            // actions and CropImageUtil drives the pick-crop-upload flow for the cover.
            journalUltil = new JournalUltil(getActivity(), this);
            cropImageUtil = new CropImageUtil(getActivity(), this);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // The base onCreate runs after the fields are set, even when reading the arguments failed.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The retained instance is attached to a new activity, so helpers bound to the old one
            // are rebuilt for it.
            if (journalUltil != null) {
                journalUltil = new JournalUltil(getActivity(), this);
                cropImageUtil = new CropImageUtil(getActivity(), this);
                pDialog = null;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Dung video dang phat khi fragment tam dung
     */
    @Override
    public void onPause() {
        // Stops only the player reached through VideoBinder's static accessor, and only while it
        // is playing: it is paused, released and cleared, and its fragment is removed. The method
        // returns after the first such video row, since the player is shared.
        super.onPause();
        try {
            for (BaseFeedItem item : baseItemList) {
                if (item instanceof Video) {
                    if (VideoBinder.getYouTubePlayer() != null && VideoBinder.getYouTubePlayer().isPlaying()) {
                        VideoBinder.getYouTubePlayer().pause();
                        VideoBinder.getYouTubePlayer().release();
                        VideoBinder.setYouTubePlayer(null);
                        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(VideoBinder.getYouTubePlayerFragment()).commit();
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
    public void onDestroy() {
        try {
            System.gc();
            // Pairs with the register in onCreate; without it the bus would keep
            // delivering events to a destroyed fragment.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventAdminPermission(EventAdminPermission event) {
        try {
            // Only the GROUP_REMOVE_ADMIN action reloads. It also drops the focused journal so the
            // feed starts from the top.
            if (event.getAction() == GolfHCPEnum.ActionDialogEnum.GROUP_REMOVE_ADMIN.getValue()) {
                try {
                    journalIDFocus = -1;
                    getTimelineData(true);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void applyPalette(Palette palette) {
        try {
            // Both fallbacks are colorPrimary. The palette's muted colour becomes the collapsed
            // toolbar scrim and its dark muted colour the status-bar scrim.
            int contentScrimColor = getResources().getColor(R.color.colorPrimary);
            int primaryColor = getResources().getColor(R.color.colorPrimary);
            collapsingToolbarLayout.setContentScrimColor(palette.getMutedColor(primaryColor));
            collapsingToolbarLayout.setStatusBarScrimColor(palette.getDarkMutedColor(contentScrimColor));
            // Releases a postponed enter transition once the colours are set.
            mActivity.supportStartPostponedEnterTransition();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /***********************************************************************************************************************************
     * Gọi service lấy dữ liệu timeline
     * isReload: True nếu là load lại từ đầu và ngược lại
     **********************************************************************************************************************************/
    private void getTimelineData( boolean isReload) {
        try {
            // Offline requests never reach the loader; see the else branch.
            if (GolfHCPCommon.checkConnection(getActivity())) {
                // A request made while a load is running is dropped, not queued. The flag is set
                // here, before the thread starts, so a call made after this point is ignored until
                // the loader clears it.
                if (!isLoadingData) {
                    if (currentgroup != null) {
                        if (isReload) {
                            // A reload restarts paging from the newest journal.
                            lastJournalIDLoaded = -1;
                        }
                        isLoadingData = true;
                        // The parameter carries the group ID, the cursor and the page size of 10.
                        new GetGroupTimelineDataTask1(isReload,
                                new GetJournalGroupParameter(currentgroup.getGroupID(), lastJournalIDLoaded,
                                        GET_NUMBER_OF_NEWSFEED)).start();
                    }
                }
            } else {
            	// Offline: the spinner stops, the empty view appears only when nothing has been
            	// loaded yet, and a no-connection toast is shown in either case.
            	if(mSwipeLayout.isRefreshing()) {
            		mSwipeLayout.setRefreshing(false);
            	}
            	/*Nếu chưa có dữ liệu*/
            	if(baseItemList.isEmpty()) {
            		lnNoData.setVisibility(View.VISIBLE);
            	}
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private Golfer getCachedGolfer() {
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    // region -- NewsFeed Item
    private HeaderGroupTimelineItem getProfileItem() {
        // The loader puts the header first on reload, so only row 0 is checked. Returns null for
        // an empty list or when row 0 is some other type.
        if (baseItemList != null && !baseItemList.isEmpty()) {
            BaseFeedItem item = baseItemList.get(0);
            // 14: header cua group
            if (item.getFeedItemType() == 14) {
                return (HeaderGroupTimelineItem) item;
            }
        }
        return null;
    }

    /*************************************************************************************
     * Hàm callback khi có sự thay đổi hình ảnh từ journal
     ************************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteImage(final EventDeleteImage eventDeleteImage) {
        // A null event is ignored. A null journal in the event leaves nothing to patch, so the
        // whole timeline reloads. Otherwise the journal's rows are rebuilt and handed to
        // JournalUltil, which updates the matching rows in baseItemList and notifies mAdapter.
        if(eventDeleteImage!=null) {
        	try {
        		// The change runs 500 ms later; isAdded guards against the fragment having left
        		// its activity during the delay.
        		new Handler().postDelayed(()-> {
        			if (isAdded()) {
        				if(eventDeleteImage.getJournal() == null) {
        					getTimelineData(true);
        					return;
        				}
        				List<BaseFeedItem> itemList = getNewsFeedItem(eventDeleteImage.getJournal(), currentgroup);
        				journalUltil.notifyListNewsFeedOnUpdateJournal(eventDeleteImage.getJournal(), baseItemList, itemList, mAdapter);
        			}
        		}, 500);
        	} catch (Exception e) {
        		GolfHCPCommon.handleException(e);
        	}
        }
    }

    /*****************************************************************************************
     * Được gọi khi thay đổi thông tin dữ liệu của bài viết
     ****************************************************************************************/
    @Override
    public void updateJournalData(Journal journal, int index) {
        // Same delayed patch as for an image deletion: rebuild the journal's rows and let
        // JournalUltil update them. The index argument is not used; JournalUltil finds the rows
        // from the journal.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isAdded()) {
                            List<BaseFeedItem> itemList = getNewsFeedItem(journal, currentgroup);
                            journalUltil.notifyListNewsFeedOnUpdateJournal(journal, baseItemList, itemList, mAdapter);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }, 500);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**********************************************************************************************************
     * Hàm callback khi sứ kiện xóa bài viết
     **********************************************************************************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeleteJournal(final EventDeleteJournal eventDeleteJournal) {
        try {
            // Deletion broadcast on the bus; after 500 ms, and only while attached, the journal's
            // rows are removed through deleteJournalSuccess.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        deleteJournalSuccess(eventDeleteJournal.getJournal());
                    }
                }
            }, 500);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void scrollToTop() {
        try {
            // Posted so the scroll runs after any pending layout of the list.
            rvNewsfeed.post(new Runnable() {
                @Override
                public void run() {
                    rvNewsfeed.smoothScrollToPosition(0);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /*****************************************************************************************************************
     * call back khi xóa 1 bài viết thành công
     * journal: Bài viết tương ứng
     * index: vị trí của bài viết trong baseItemList
     ******************************************************************************************************************/
    @Override
    public void onDeleteJournalSuccess(final Journal journal, int index) {
        // Callback form of the same removal, also delayed 500 ms. The index is not used; the rows
        // are located from the journal itself.
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isAdded()) {
                            deleteJournalSuccess(journal);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }, 500);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onInsertJournalSuccess() {
        try {
            // Reloads only when online. getTimelineData would otherwise take its offline branch
            // and show the no-connection toast.
            if (GolfHCPCommon.checkConnection(getActivity())) {
                getTimelineData(true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void viewImage(String imageURL, String teeName) {
        // Opens the full-screen viewer with the image URL and the title, and replaces the exit
        // animation with a slide out to the top.
        startActivity(ViewImageActivity.newInstance(getActivity(), imageURL, teeName, ""));
        getActivity().overridePendingTransition(0, R.anim.slide_out_to_top);

    }

    private void onCoverClickListener() {
        // Admins get a choice dialog to upload or view the cover; other golfers can only view it,
        // and only when a cover name is set.
        if (currentgroup == null) {
            return;
        }
        if (currentgroup.isAdmin()) {
            // Set before the chooser opens so the later crop result is treated as a group cover
            // rather than an avatar.
            cropImageUtil.setCropEnum(GolfHCPEnum.CropImageEnum.CROP_COVER);
            ChangeGolferTimelineImageDialog changeGolferCoverDialog = new ChangeGolferTimelineImageDialog();
            changeGolferCoverDialog.setDialogListener(new IResultDialogListener() {
                @Override
                public void onResult(int resultCode) {
                    // A dismissed or cancelled dialog does nothing.
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    try {
                        GolfHCPEnum.AvatarClickEnum selectedOption = changeGolferCoverDialog
                                .getChosenOption();
                        if (selectedOption == GolfHCPEnum.AvatarClickEnum.UPLOAD_PHOTO) {
                            cropImageUtil.choseImageFromCameraOrGalaxy();
                        } else if (selectedOption == GolfHCPEnum.AvatarClickEnum.VIEW_PHOTO) {
                            // The cover URL is built from the stored cover name and the group ID;
                            // an empty name shows nothing.
                            if (!GolfHCPCommon.isNullOrEmpty(currentgroup.getCoverImage())) {
                                viewImage(
                                        GolfHCPCommon.getCoverGroupPhotoURL(currentgroup.getCoverImage(),currentgroup.getGroupID()),
                                        currentgroup.getGroupName());
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            final FragmentManager fm = getActivity().getSupportFragmentManager();
            // Guards against showing the same dialog instance twice.
            if (!changeGolferCoverDialog.isAdded()) {
                changeGolferCoverDialog.show(fm, AVATAR_CLICK_DIALOG);
            }
        } else {
            if (!GolfHCPCommon.isNullOrEmpty(currentgroup.getCoverImage())) {
                viewImage(
                        GolfHCPCommon.getCoverGroupPhotoURL(currentgroup.getCoverImage(),currentgroup.getGroupID()),
                        currentgroup.getGroupName());
            }
        }
    }

    @Override
    public void onActionClickListener(GolfHCPEnum.GroupProfileTimelineActionEnum action) {
        try {
            // Routes the header's buttons and the cover tap to their handlers; unknown actions are
            // ignored.
            switch (action) {
                case ACTION_POST_PHOTO:
                    postNewJournalToGroup(true);
                    break;
                case ACTION_POST_JOURNAL:
                    postNewJournalToGroup(false);
                    break;
                case ACTION_ADD_MEMBER:
                    addMemberToGroup();
                    break;
                case ACTION_ABOUT:
                    viewAboutGroup();
                    break;
                case ACTION_LEAVE_GROUP:
                    confirmLeaveGroup();
                    break;
                case ACTION_REQUEST_JOIN_GROUP:
                    if (currentgroup != null) {
                        // HAS_LEFT and NOT_MEMBER send a join request, PENDDING cancels the
                        // pending request, and any other status, such as MEMBER, does nothing
                        // here. Leaving goes through ACTION_LEAVE_GROUP instead.
                        if (currentgroup.getMemberStatus() == GolfHCPEnum.GroupMemberStatusEnum.HAS_LEFT.getValue()) {
                            requestJoinGroup();
                        } else if (currentgroup.getMemberStatus() == GolfHCPEnum.GroupMemberStatusEnum.NOT_MEMBER.getValue()) {
                            requestJoinGroup();
                        } else if (currentgroup.getMemberStatus() == GolfHCPEnum.GroupMemberStatusEnum.PENDDING.getValue()) {
                            cancelRequestJoinGroup();
                        }
                    }
                    break;
                case ACTION_VIEW_COVER:
                    onCoverClickListener();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void viewAboutGroup() {
        // GroupInfoFragment gets the same cropImageUtil. When it reports a change, the timeline
        // reloads after 500 ms with the swipe spinner shown.
        final GroupInfoFragment fragment = GroupInfoFragment.newInstance(currentgroup, cropImageUtil);
        fragment.setReloadTimeLineGroupListener(new IReloadGroupInfoListener() {
            @Override
            public void onNotify() {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mSwipeLayout.setRefreshing(true);
                                getTimelineData(true);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    }, 500);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        pushFragment(fragment);
    }

    private void postNewJournalToGroup(boolean clickPostPhoto) {
        // The write screen opens in group mode with this group attached. IS_SHOWKEYBOARD is the
        // inverse of the photo flag, so a text post opens with the keyboard and a photo post does
        // not.
        Intent writePostIntent = new Intent(getActivity(), WritePostActivity.class);
        writePostIntent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "PostInGroup");
        writePostIntent.putExtra("GROUP_INFO", currentgroup);
        writePostIntent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PostPhoto", clickPostPhoto);
        writePostIntent.putExtra("IS_SHOWKEYBOARD", !clickPostPhoto);
        // Started on the activity with REQUEST_CODE_WRITE_POST; the result is checked in
        // onActivityResult against VALUE_TRUE.
        getActivity().startActivityForResult(writePostIntent, REQUEST_CODE_WRITE_POST);
        getActivity().overridePendingTransition(R.anim.hold, R.anim.slide_in_bottom);
        // Static fields on FragmentWritePost give the write screen a direct route to
        // updateJournalData and refreshNewsfeed on this fragment.
        FragmentWritePost.listenerUpdateJournalData = this;
        FragmentWritePost.listenerRefreshNewsfeed = this;
    }

    private void addMemberToGroup() {
        pushFragment(AddMemberToGroupFragment.newInstance(currentgroup));
    }

    private void viewListMember() {
    }

    /**
     * Cancels the golfer's pending join request for the group ID passed to execute. Success needs
     * STATUS_OK and a response value that Boolean.parseBoolean reads as true. The header's group
     * is then set to NOT_MEMBER and row 0 is redrawn so it offers joining again; any other outcome
     * leaves the header unchanged.
     */
    public class CancelGroupMemberRequestAsyncTask extends AsyncTask<Long, Void, ObjectResponse> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        protected ObjectResponse doInBackground(Long... params) {
            try {
                // With no currentgroup, the service is not called and null is returned, which
                // onPostExecute treats as failure.
                if (currentgroup != null) {
                    HDCMobileService mobileService = new HDCMobileService();
                    return mobileService.cancelGroupMemberRequest(params[0]);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResponse result) {
            try {
                super.onPostExecute(result);
                if (result != null) {
                    if (result.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        if (Boolean.parseBoolean(result.getResponseValue()) == true) {
                            HeaderGroupTimelineItem item = getProfileItem();
                            if (item != null) {
                                item.group.setMemberStatus(GolfHCPEnum.GroupMemberStatusEnum.NOT_MEMBER.getValue());
                                mAdapter.notifyItemChanged(0);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * The leave request itself runs in LeaveGroupAsyncTaskBase. On success the feed is emptied and
     * reloaded, so the header returns with the new membership and posts the golfer can no longer
     * see drop out. Nothing changes when no header row is present.
     */
    public class LeaveGroupAsyncTask extends LeaveGroupAsyncTaskBase {

        @Override
        protected void onPostExecute(ObjectResponse result) {
            try {
                super.onPostExecute(result);
                if (ObjectResponse.isSuccess(result)) {
                    HeaderGroupTimelineItem item = getProfileItem();
                    if (item != null) {
                        baseItemList.clear();
                        mAdapter.notifyDataSetChanged();
                        getTimelineData(true);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    private void cancelRequestJoinGroup() {
        if (currentgroup != null) {
            // Uses the group ID of the current group; a null group sends nothing.
            new CancelGroupMemberRequestAsyncTask().execute(currentgroup.getGroupID());
        }
    }

    private void leaveGroup() {
      // Reached only from onActivityResult after the confirmation dialog returns RESULT_OK.
      new LeaveGroupAsyncTask().execute(currentgroup);
    }

    private void confirmLeaveGroup() {
        if (currentgroup != null) {
            // Only members are asked to confirm; other statuses show nothing.
            if (currentgroup.getMemberStatus() == GolfHCPEnum.GroupMemberStatusEnum.MEMBER.getValue()) {
                ConfirmationDialog dialog = ConfirmationDialog.newInstance("",
                        getActivity().getString(R.string.group_leave_group_question));
                // The target fragment makes the dialog's result arrive in onActivityResult with
                // REQUEST_LEAVE_GROUP.
                dialog.setTargetFragment(this, REQUEST_LEAVE_GROUP);
                dialog.show(getFragmentManager(), TAG);
            }
        }
    }

    private void requestJoinGroup() {
        if (currentgroup != null) {
            new SendRequestJointGroupAsyncTask().execute(currentgroup.getGroupID());
        }
    }

    /**
     * Sends a join request for the group ID passed to execute. On STATUS_OK with a response value
     * read as true, the header's group becomes PENDDING and row 0 is redrawn, so the next tap on
     * the same button cancels the request.
     */
    public class SendRequestJointGroupAsyncTask extends AsyncTask<Long, Void, ObjectResponse> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        protected ObjectResponse doInBackground(Long... params) {
            try {
                if (currentgroup != null) {
                    HDCMobileService mobileService = new HDCMobileService();
                    return mobileService.sendRequestJointGroup(params[0]);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResponse result) {
            try {
                super.onPostExecute(result);
                if (result != null) {
                    if (result.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        if (Boolean.parseBoolean(result.getResponseValue()) == true) {
                            HeaderGroupTimelineItem item = getProfileItem();
                            if (item != null) {
                                item.group.setMemberStatus(GolfHCPEnum.GroupMemberStatusEnum.PENDDING.getValue());
                                mAdapter.notifyItemChanged(0);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Facebook callback manager first, whatever the request
        // code.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        try {
            // RESULT_OK covers the leave confirmation and the two-step cover flow: the chooser
            // result goes to cropImageUtil for cropping, and the crop result is then uploaded.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_LEAVE_GROUP) {
                    leaveGroup();
                } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    // anh da crop xong
                    uploadImageAfterCrop(data);
                }else if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
                    // anh vua duoc chon, dem di crop
                    cropImageUtil.receiveImageToCrop(data);
                }
            }
            // Checked outside the RESULT_OK block because the write screen signals success with
            // VALUE_TRUE.
            if (requestCode == REQUEST_CODE_WRITE_POST) {
                if (resultCode == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    getTimelineData(true);
                }
            }
            // 999 is the request code used when ReportActivity is started from the more menu. The
            // returned journal's report counts are then refetched by ReportAsync; a missing Intent
            // ends in the inner catch.
            if (requestCode == 999) {
                try {
                    Journal journal = (Journal) data.getSerializableExtra("Misa.JournalIntent");
                    if (journal != null) {
                        new ReportAsync(journal).execute();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only permission results that cropImageUtil recognises as its own are forwarded to
            // it.
            if (cropImageUtil.isPermissionCropImage(requestCode)) {
                cropImageUtil.checkPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void uploadImageAfterCrop(final Intent data) {
        // A null bitmap, from a failed or cancelled crop, stops the upload.
        Bitmap thePic = cropImageUtil.getBitmapAfterCropImage(data);
        if (thePic == null) {
            return;
        }
        Toast.makeText(getActivity(), getActivity().getString(R.string.uploading_avatar), Toast.LENGTH_SHORT).show();
        final Bitmap finalThePic = thePic;
        // The upload is network work, so it runs on a new thread; updateInfoGroup posts back to
        // the main looper when done.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    updateInfoGroup(finalThePic);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }
        });
        thread.start();
    }

    public void updateInfoGroup(final Bitmap bitmap) {
        // Runs on the upload thread started by uploadImageAfterCrop; only the code posted to the
        // main looper touches views or starts the AsyncTask.
        HDCDataService service = new HDCDataService();
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(bitmap);
        // Uploads the single bitmap under the group-cover path with public privacy. The first
        // returned photo's name becomes the new cover image.
        final List<PhotoContent> listPhotoContent = service.uploadImageFile(bitmaps, 0, -1, -1,GolfHCPEnum.PhotoPathEnum.GroupCover,GolfHCPEnum.PrivacyEnum.Privacy_Public,false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The upload may finish after the fragment is gone. The cover is still
                    // updated, but the error toast needs it attached.
                    // All other group fields are copied from currentgroup, so only the cover
                    // changes. An empty upload result shows a generic error instead.
                    if (listPhotoContent != null && listPhotoContent.size() > 0) {
                        UpdateGroupInfoParam param = new UpdateGroupInfoParam();
                        param.GroupID = currentgroup.getGroupID();
                        param.GroupName = currentgroup.getGroupName();
                        param.CoverImage = listPhotoContent.get(0).getPhotoName();
                        param.Description = currentgroup.getDescription();
                        param.Privacy = currentgroup.getPrivacy();
                        new UpdateInfoGroupAsyncTask().execute(param);
                    } else if (isAdded()) {
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong),true);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    @Override
    public void refreshNewsfeed() {
        try {
            getTimelineData(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void confirmScorecard(Journal journal) {
        // Called through JournalUltil.IConfirmScorecard; runs the same mark or unmark request as
        // the more menu.
        new MarkJournalTask(journal).execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmScorecard(OnScorecardListener event) {
        // Walks the rows in list order. getNewsFeedItem emits a journal's header row, then its
        // content row, then its menu row, so the header and content of the matching scorecard are
        // updated before its menu row is reached, and the break there ends the scan.
        Journal journal = event.getJournal();
        int position = 0;
        for (BaseFeedItem item : baseItemList) {
            if (item instanceof FeedMenuItem) {
                FeedMenuItem bp = (FeedMenuItem) item;
                if (bp.feedJournal.getScoreCardID() == journal.getScoreCardID()) {

                    bp.iMarkCount = journal.getMarkCount();
                    int index = baseItemList.indexOf(item);
                    mAdapter.notifyItemChanged(position);
                    mAdapter.notifyItemChanged(index);
                    bp.feedJournal.setMarked(journal.isMarked());
                    break;
                }
            }
            if (item instanceof FeedHeaderItem) {
                FeedHeaderItem headerItem = (FeedHeaderItem) item;
                if (headerItem.journal.getScoreCardID() == journal.getScoreCardID()) {
                    headerItem.journal.setMarked(!journal.isMarked());
                    headerItem.journal.setMarkCount(journal.getMarkCount());
                    int index = baseItemList.indexOf(item);
                    mAdapter.notifyItemChanged(index);
                }
            }
            if (item instanceof FeedContentItem) {
                FeedContentItem contentItem = (FeedContentItem) item;
                if (contentItem.journal.getScoreCardID() == journal.getScoreCardID()) {
                    // The content row takes the event's Journal object itself rather than copying
                    // fields into the old one.
                    contentItem.journal = journal;
                    contentItem.journal.setMarkCount(journal.getMarkCount());
                    position = baseItemList.indexOf(item);
                }
            }
        }
    }

    /**
     * load list friend
     *
     * @param headerItem journal item
     */
    @Override
    public void loadListFriend(FeedHeaderItem headerItem) {
        try {
            // Stops any playing video before the sheet covers the feed.
            pauseVideo();
            // Paging restarts at page 1 for every sheet opened.
            paddingIndex = 1;
            pageCount = 1;
            bottomSheetDialog = new BottomSheetDialog(mActivity);
            final GetTagJournalPaging getTagJournalPaging = new GetTagJournalPaging();
            final GetAllMarkerScoreCardPagingTask getAllMarkerScoreCardPagingTask = new GetAllMarkerScoreCardPagingTask();
            // scoreCardID 0 marks a plain post, whose tagged golfers are listed; otherwise the
            // markers of the scorecard are listed. Both request page paddingIndex with 15 per
            // page, and the list and adapter are created just before the request so onPostExecute
            // has a target.
            if (headerItem.getJournal().getScoreCardID() == 0) {
                loadTagFriendListInStatus();
                getTagJournalPaging.execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(headerItem.getJournal().getJournalID()), String.valueOf(2), String.valueOf(paddingIndex), String.valueOf(15));
            } else {
                loadTagFriendListInScoreCard();
                getAllMarkerScoreCardPagingTask.execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(headerItem.journal.getScoreCardID()), String.valueOf(paddingIndex), String.valueOf(15));
            }
            View view = View.inflate(mActivity, R.layout.dialog_friend, null);
            bottomSheetDialog.setContentView(view);
            GolfHCPTitleBar titleBar = bottomSheetDialog.findViewById(R.id.titleBar);
            titleBar.setText(getString(R.string.people_with));
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            // A peek height equal to the screen height makes the sheet open at full height.
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) view.getParent());
            mBehavior.setPeekHeight(GolfHCPCommon.getScreenHeight(mActivity));
            bottomSheetDialog.show();
            // The list is looked up after show(), once the sheet's content view is in place.
            rvFriends = bottomSheetDialog.findViewById(R.id.rvReplyComment);
            if (rvFriends != null) {
                if (headerItem.getJournal().getScoreCardID() == 0) {
                    rvFriends.setAdapter(mTagJournalAdapter);
                } else {
                    rvFriends.setAdapter(mFriendGolferAdapter);
                }
                layoutManager = new SlowSmoothLayoutManager(mActivity);
                rvFriends.setLayoutManager(layoutManager);
                rvFriends.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        try {
                            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                            // Runs on every scroll callback while pages remain and no loading
                            // dialog is showing; the visible dialog stands for a request in
                            // progress. With pageCount 3, pages 2 and 3 are requested,
                            // paddingIndex becomes 4 and fetching stops.
                            if (lastItemPosition != -1 && paddingIndex <= pageCount
                                    && (pDialog == null || !pDialog.isShowing())) {
                                if (headerItem.getJournal().getScoreCardID() == 0) {
                                    new GetTagJournalPaging().execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(headerItem.getJournal().getJournalID()), String.valueOf(2), String.valueOf(paddingIndex), String.valueOf(15));
                                } else {
                                    new GetAllMarkerScoreCardPagingTask().execute(String.valueOf(getCachedGolfer().getGolferID()), String.valueOf(headerItem.journal.getScoreCardID()), String.valueOf(paddingIndex), String.valueOf(15));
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFriend(final EventAddFriend event) {
        try {
            // Advances the friend list by one row after a friend is added. With 5 tags and row 2
            // as the last visible one, it scrolls to row 3; at row 4, the last, it stays. It uses
            // the layout manager and lists of the most recently opened sheet.
            int position = layoutManager.findLastVisibleItemPosition();
            if (event.getTypeTag() == GolfHCPEnum.TypeTag.POST_STATUS.getValue()) {
                if (position < mTagJournalList.size() - 1)
                    layoutManager.smoothScrollToPosition(rvFriends, null, position + 1);
            } else if (event.getTypeTag() == GolfHCPEnum.TypeTag.POST_SCORECARD.getValue()) {
                if (position < mMarkerScoreCardList.size() - 1)
                    layoutManager.smoothScrollToPosition(rvFriends, null, position + 1);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    // endregion

    @Override
    public void onClickFeedback(final Journal journal) {
    }

    /**
     * Parameters are strings: golfer ID, journal ID, a type value, page index and page size,
     * parsed in doInBackground. A page counts only when the server reports pageCount > 0;
     * pageCount is then updated and paddingIndex advanced.
     */
    private class GetTagJournalPaging extends AsyncTask<String, Void, List<TagJournal>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The dialog is created once and reused for each page of the sheet.
                if (pDialog == null) {
                    pDialog = new ProgressDialog(getActivity());
                    pDialog.setMessage(getString(R.string.loading_data));
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                pDialog.show();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        protected List<TagJournal> doInBackground(String... strings) {
            HDCMobileService mobileService = new HDCMobileService();
            List<TagJournal> list = null;
            try {
                TagJournalPaging tagJournalPaging = mobileService.GetTagJournalPaging(strings[0], Long.valueOf(strings[1]), Integer.valueOf(strings[2]), Integer.valueOf(strings[3]), Integer.valueOf(strings[4]));
                if (tagJournalPaging != null && tagJournalPaging.getPageCount() > 0) {
                    list = tagJournalPaging.getListTagJournal();
                    pageCount = tagJournalPaging.getPageCount();
                    // The counter advances on the worker thread, before onPostExecute appends the
                    // page, so the next scroll asks for the following page.
                    paddingIndex++;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<TagJournal> tagJournals) {
            super.onPostExecute(tagJournals);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                // The adapter shares mTagJournalList, so appending and notifying shows the new
                // page.
                mTagJournalList.addAll(tagJournals);
                mTagJournalAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Same paging as GetTagJournalPaging for scorecard markers; parameters are golfer ID,
     * scorecard ID, page index and page size.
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
                }
                pDialog.show();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        protected List<MarkerScoreCard> doInBackground(String... params) {
            HDCMobileService mobileService = new HDCMobileService();
            List<MarkerScoreCard> list = null;
            try {
                MarkerScoreCardPaging markerScoreCardPaging = mobileService.GetAllMarkerScoreCardPaging(params[0], Integer.valueOf(params[1]), Integer.valueOf(params[2]), Integer.valueOf(params[3]));
                if (markerScoreCardPaging != null && markerScoreCardPaging.getPageCount() > 0) {
                    list = markerScoreCardPaging.getListMarkerScoreCard();
                    pageCount = markerScoreCardPaging.getPageCount();
                    paddingIndex++;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<MarkerScoreCard> markerScoreCards) {
            super.onPostExecute(markerScoreCards);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                mMarkerScoreCardList.addAll(markerScoreCards);
                mFriendGolferAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * Xac nhan (hoac bo xac nhan) scorecard cua bai viet
     */
    private class MarkJournalTask extends AsyncTask<Void, Void, ObjectResult> {
        /**
         * Journal whose scorecard is marked or unmarked; its isMarked value decides the direction
         * and its mark count is adjusted on success.
         */
        Journal journal;

        public MarkJournalTask(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected ObjectResult doInBackground(Void... voids) {
            HDCMobileService mobileService = new HDCMobileService();
            try {
                // The service receives the journal's current isMarked value along with the
                // journal, golfer and scorecard IDs.
                return mobileService.markJournal(journal.getJournalID(), cacheGolfer.getGolferID(), journal.isMarked(), journal.getScoreCardID());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try {
                // Status 1 is handled as success; any other status shows the generic error toast.
                if (result.getStatus() == 1) {
                    // A marked journal loses one mark and an unmarked one gains one. For example,
                    // unmarked with count 3 becomes 4 with the accept toast, and marked with count
                    // 4 becomes 3 with the unmark toast.
                    if (journal.isMarked()) {
                        journal.setMarkCount(journal.getMarkCount() - 1);
                    } else {
                        journal.setMarkCount(journal.getMarkCount() + 1);
                    }
                    GolfHCPCommon.showCustomToast(mActivity, journal.isMarked() ? getString(R.string.toast_unmark_success) : getString(R.string.toast_accept_success), false);
                    // Rows are patched only for scorecard journals; a journal with scoreCardID 0
                    // gets only the count change and the toast.
                    if (journal.getScoreCardID() != 0) {
                        // Holds the content row's index once found. The content row precedes the
                        // menu row, so by the time the menu row matches, both rows can be redrawn
                        // before returning.
                        int contentPosition = 0;
                        for (BaseFeedItem item : baseItemList) {
                            if (item instanceof FeedMenuItem) {
                                FeedMenuItem menuItem = (FeedMenuItem) item;
                                if (menuItem.feedJournal.getScoreCardID() == journal.getScoreCardID()) {
                                    menuItem.iMarkCount = journal.getMarkCount();
                                    int index = baseItemList.indexOf(item);
                                    mAdapter.notifyItemChanged(contentPosition);
                                    mAdapter.notifyItemChanged(index);
                                    menuItem.feedJournal.setMarked(journal.isMarked());
                                    return;
                                }
                            }
                            if (item instanceof FeedHeaderItem) {
                                FeedHeaderItem headerItem = (FeedHeaderItem) item;
                                if (headerItem.journal.getScoreCardID() == journal.getScoreCardID()) {
                                    headerItem.journal.setMarked(!journal.isMarked());
                                    headerItem.journal.setMarkCount(journal.getMarkCount());
                                    int index = baseItemList.indexOf(item);
                                    mAdapter.notifyItemChanged(index);
                                }
                            }
                            if (item instanceof FeedContentItem) {
                                FeedContentItem contentItem = (FeedContentItem) item;
                                if (contentItem.journal.getScoreCardID() == journal.getScoreCardID()) {
                                    contentItem.journal = journal;
                                    contentItem.journal.setMarkCount(journal.getMarkCount());
                                    contentPosition = baseItemList.indexOf(item);
                                    // The content JSON is parsed with ISO-8601 dates. When no
                                    // first confirmer is recorded, the cached golfer is written as
                                    // the first, the content is serialized back into the row's
                                    // journal, and the scorecard's verify status becomes Accepted.
                                    Gson gson = GolfHCPCommon.createGsonISO8601();
                                    JournalContent journalContent = gson.fromJson(journal.getJournalContent(), JournalContent.class);
                                    // golfer dau tien xac nhan scorecard
                                    if (TextUtils.isEmpty(journalContent.getFirtGolferConfirm())) {
                                        FirtGolferConfirm firtGolferConfirm = new FirtGolferConfirm();
                                        firtGolferConfirm.setGolferID(cacheGolfer.getGolferID());
                                        firtGolferConfirm.setFullName(cacheGolfer.getFullName());
                                        journalContent.setFirtGolferConfirm(gson.toJson(firtGolferConfirm));
                                        contentItem.journal.setJournalContent(gson.toJson(journalContent));
                                        contentItem.journalScoreCard.setVerifyStatus(GolfHCPEnum.VerifyScorecard.Accepted.getValue());
                                    }
                                }
                            }
                        }
                        return;
                    }
                } else {
                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    private void loadTagFriendListInStatus() {
        try {
            // A fresh list and adapter per sheet, so earlier results do not carry over. Tapping a
            // tag closes the sheet and opens that golfer's timeline.
            mTagJournalList = new ArrayList<>();
            mTagJournalAdapter = new TagJournalAdapter(mActivity, mTagJournalList, new TagJournalAdapter.IOnUpdateInfor() {
                @Override
                public void OnUpdateInfor(final TagJournal tagJournal) {
                    try {
                        bottomSheetDialog.dismiss();
                        mActivity.pushFragment(GolferTimelineFragment.newInstance(tagJournal.getGolferID()));
                    } catch (Exception e) {
                        try {
                            MISACommon.handleException(e);
                        } catch (Exception e1) {
                            MISACommon.handleException(e1);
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
            // Same as the status list, for scorecard markers; a tap closes the sheet and pushes
            // the marker's golfer timeline.
            mMarkerScoreCardList = new ArrayList<>();
            mFriendGolferAdapter = new FriendGolferAdapter(mActivity, mMarkerScoreCardList, new FriendGolferAdapter.IOnUpdateInfor() {
                @Override
                public void OnUpdateInfor(final MarkerScoreCard markerScoreCard) {
                    try {
                        bottomSheetDialog.dismiss();
                        pushFragment(GolferTimelineFragment.newInstance(markerScoreCard.getGolferID()));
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
    public void onLikeButtonClickListener(Journal journal) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPin(EventPinSticky event) {
        // A refresh event reloads from the top and drops the focused journal. Otherwise, walking
        // the rows in order, every header and menu row visited has its sticky flag cleared, and
        // the rows with the event's journal ID take the event's pin value. The walk returns at
        // that journal's menu row after a full redraw, so rows after it keep their flags.
        if (event != null) {
            try {
                if (event.isRefresh()) {
                    journalIDFocus = -1;
                    getTimelineData(true);
                    rvNewsfeed.scrollToPosition(0);
                } else {
                    for (BaseFeedItem item : baseItemList) {
                        if (item instanceof FeedHeaderItem) {
                            FeedHeaderItem headerItem = (FeedHeaderItem) item;
                            if (headerItem.getJournal().getSticky()) {
                                headerItem.getJournal().setSticky(false);
                            }
                            if (headerItem.getJournal().getJournalID() == event.getJournalID()) {
                                headerItem.getJournal().setSticky(event.isPinSticky());
                                mAdapter.notifyItemChanged(baseItemList.indexOf(item));
                            }
                        }
                        if (item instanceof FeedMenuItem) {
                            FeedMenuItem menuItem = (FeedMenuItem) item;
                            if (menuItem.feedJournal.getSticky()) {
                                menuItem.feedJournal.setSticky(false);
                            }
                            if (menuItem.feedJournal.getJournalID() == event.getJournalID()) {
                                menuItem.feedJournal.setSticky(event.isPinSticky());
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onFeedHolderClickListener(Journal journal, BaseFeedItem baseFeedItem, boolean openComment) {
        try {
            pauseVideo();
            // The view statistic is recorded only while attached and when both the journal and the
            // golfer are known.
            if (isAdded() && journal != null && cacheGolfer != null) {
                journalUltil.updateAdsStatistic(journal, cacheGolfer, GolfHCPEnum.AdsStatisticEnum.VIEW_DETAIL);
            }
            // The award index is copied from the award content onto the journal before it is
            // handed to the detail screen.
            if (journal.getJournalContentObject() != null && journal.getJournalContentObject().getAwardContent() != null) {
                journal.setAwardIndex(journal.getJournalContentObject().getAwardContent().getIndex());
            }
            // groupInfo is the group from the latest reload, which gives the detail screen the
            // current membership.
            journalUltil.gotoJournalDetailsFromGroup(journal, openComment, -1, this, groupInfo);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onShareButtonClickListener(Journal journal) {
        try {
            // Sharing needs the cached golfer; without it the click does nothing.
            if (cacheGolfer != null) {
                pauseVideo();
                journalUltil.onShareAction(journal, new JournalUltil.IActionShareJournalListener() {
                    @Override
                    public void shareJournal(Journal shareJournal, ShareBottomSheetDialog.ShareActionEnum shareAction) {
                        try {
                            // Newsfeed shares go through JournalUltil, group shares show an
                            // under-construction toast, and Facebook shares go through
                            // shareJournalToFacebook; other choices are ignored.
                            switch (shareAction) {
                                case NEWS_FEED:
                                    journalUltil.shareJournalToNewsFeed(shareJournal);
                                    break;
                                case GROUP:
                                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.feature_under_contruction), false);
                                    break;
                                case FACEBOOK:
                                    shareJournalToFacebook(shareJournal);
                                    break;
                                default:
                                    break;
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

    private void shareJournalToFacebook(Journal journal) {
        // Golfer IDs are strings compared case-insensitively. The golfer's own post is shared with
        // flag false and their own name, and someone else's with flag true and the author's name.
        if (cacheGolfer.getGolferID().equalsIgnoreCase(journal.getGolferID())) {
            journalUltil.onShare(getActivity(), cacheGolfer, this, journal, false, cacheGolfer.getFullName(), mCallbackManager);
        } else {
            journalUltil.onShare(getActivity(), cacheGolfer, this, journal, true, journal.getFullName(), mCallbackManager);
        }
    }

    @Override
    public void onMoreButtonClickListener(Journal journal) {
        // A new sheet is built per click. The third entry's label reads reject when the journal is
        // already marked and accept otherwise.
        BottomSheetDialog dialogMore = new BottomSheetDialog(mActivity);
        dialogMore.setContentView(R.layout.dialog_more);
        dialogMore.show();
        TextView tvShare = dialogMore.findViewById(R.id.tvShare);
        TextView tvReport = dialogMore.findViewById(R.id.tvReport);
        TextView tvAcceptionHCP = dialogMore.findViewById(R.id.tvAcceptionHCP);
        tvAcceptionHCP.setText(journal.isMarked() ? R.string.reject_handicap : R.string.accept_handicap);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
                onShareButtonClickListener(journal);
            }
        });
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialogMore.dismiss();
                    Intent reportIntent = new Intent(mActivity, ReportActivity.class);
                    reportIntent.putExtra("SCORECARD_ID", journal.getScoreCardID());
                    reportIntent.putExtra("REASON_TYPE", ReasonType.WRONG);
                    // Started on the activity with code 999, the code that onActivityResult maps
                    // to a report-count refresh.
                    mActivity.startActivityForResult(reportIntent, 999);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        });
        tvAcceptionHCP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMore.dismiss();
                // Toggles the mark in the direction given by the journal's current isMarked,
                // through the same task as confirmScorecard.
                new MarkJournalTask(journal).execute();
            }
        });
    }

    /**
     * handle delete journal succeess
     * @param journal
     */
    private void deleteJournalSuccess(Journal journal) {
        // Rebuilding the journal's rows gives JournalUltil the block to remove, so getNewsFeedItem
        // must produce the same rows as when the journal was loaded.
        try {
            List<BaseFeedItem> itemList = getNewsFeedItem(journal, currentgroup);
            journalUltil.notifyListNewsFeedOnDeleteJournal(journal, baseItemList, itemList, mAdapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private List<BaseFeedItem> getNewsFeedItem(Journal journal, Group groupInfo) {

        // Returns an empty list for a null journal and for journals that fit no branch below.
        List<BaseFeedItem> baseFeedItems = new ArrayList<>();

        if (journal != null) {
            // Vote của golf cho các giải đầu tháng và cuối tháng
            if (journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_MONTHBESTGROSS.getValue()
                    || journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_WEEKCHAMPION.getValue()) {
                // Monthly best-gross and weekly champion journals become a leaderboard row, a menu
                // row and a separator, but only when the content is non-empty and carries award
                // content; otherwise they produce no rows.
                if (!GolfHCPCommon.isNullOrEmpty(journal.getJournalContent())) {
                    JournalContent journalContent = journal.getJournalContentObject();
                    FeedLeaderBoardTimeLineItem feedLeaderBoardTimeLineItem = new FeedLeaderBoardTimeLineItem();
                    GolferLeaderboard golferLeaderboard = journalContent.getAwardContent();
                    if (golferLeaderboard != null) {
                        golferLeaderboard.setJournalID(journal.getJournalID());
                        feedLeaderBoardTimeLineItem.setGolferLeaderboard(golferLeaderboard);
                        feedLeaderBoardTimeLineItem.setJounalType(journal.getJournalType());
                        baseFeedItems.add(feedLeaderBoardTimeLineItem);
                        FeedMenuItem feedMenuItem = journalUltil.createFeedMenuItem(journal, cacheGolfer);
                        // Share is hidden on the menu of award rows.
                        feedMenuItem.isShowShare = false;
                        baseFeedItems.add(feedMenuItem);
                        baseFeedItems.add(new FeedSeparatorItem());
                    }
                }
            } else {
				// The header sentinel becomes the group header and a separator, only when group
				// info is available.
				if (journal.getJournalID() == PROFILE_ITEM_KEY) {
                    if (groupInfo != null) {
                        HeaderGroupTimelineItem headerGroupItem = new HeaderGroupTimelineItem();
                        headerGroupItem.group = groupInfo;
                        baseFeedItems.add(headerGroupItem);
                        baseFeedItems.add(new FeedSeparatorItem());
                    }
                } else if (journal.getJournalID() > 0) {
                    FeedHeaderItem feedHeaderItem = journalUltil.createFeedHeaderItem(journal);
                    // Each post header carries the group's privacy, so groupInfo must be non-null
                    // here.
                    feedHeaderItem.setPrivacyGroup(groupInfo.getPrivacy());
                    baseFeedItems.add(feedHeaderItem);

                    /*Nội dung*/
                    FeedContentItem feedContentItem = journalUltil.createFeedContentItem(journal);
                    baseFeedItems.add(feedContentItem);
                    /*Chia sẻ*/
                    if (journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE.getValue()) {
                        List<BaseFeedItem> feedItems = journalUltil.createFeedItemsForShareJournal(journal);
                        baseFeedItems.addAll(feedItems);
                    }

                    /*Create Video*/
                    Video video = createVideoItem(journal,mActivity);
                    if (video != null) {
                        baseFeedItems.add(video);
                    }
                    /*Attachment*/
                    if (journal.getJournalContentObject().getPhotoURLList() != null) {
                        if (journal.getJournalContentObject().getPhotoURLList().length > 0) {
                            /*Thêm vào danh sách cái chỗ chứa danh sách ảnh*/
                            baseFeedItems.add(journalUltil.createFeedAttachmentItem(journal));
                        }
                    }
                    /*Menu bottom*/
                    FeedMenuItem feedMenuItem = journalUltil.createFeedMenuItem(journal, cacheGolfer);
                    baseFeedItems.add(feedMenuItem);
                    baseFeedItems.add(new FeedSeparatorItem());

                }
            }
        }
        return baseFeedItems;
    }

    /**
     * Refetches a journal by golfer and journal ID and copies its report count onto the loaded
     * rows of the same scorecard, then redraws them. A failed fetch or a journal with scoreCardID
     * 0 changes nothing.
     */
    public class ReportAsync extends AsyncTask<Void, Void, Journal> {
        private Journal journal;

        public ReportAsync(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected Journal doInBackground(Void... voids) {
            try {
                return new HDCMobileService().getJournalByID(journal.getGolferID(), journal.getJournalID());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Journal result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    int scoreCardID = result.getScoreCardID();
                    if (scoreCardID != 0) {
                        int count = 0;
                        // count holds the index of the last matching header or content row. When
                        // the menu row matches, it and that row are redrawn and the walk stops.
                        for (BaseFeedItem item : baseItemList) {
                            if (item instanceof FeedMenuItem) {
                                FeedMenuItem bp = (FeedMenuItem) item;
                                if (bp.feedJournal.getScoreCardID() == scoreCardID) {
                                    bp.iReportCount = result.getReportCount();
                                    int index = baseItemList.indexOf(item);

                                    mAdapter.notifyItemChanged(index);
                                    mAdapter.notifyItemChanged(count);
                                    break;
                                }
                            }
                            if (item instanceof FeedHeaderItem) {
                                FeedHeaderItem headerItem = (FeedHeaderItem) item;
                                if (headerItem.journal.getScoreCardID() == scoreCardID) {
                                    count = baseItemList.indexOf(item);
                                    headerItem.journal.setReportCount(result.getReportCount());
                                    int index = baseItemList.indexOf(item);
                                    mAdapter.notifyItemChanged(index);
                                }
                            }
                            if (item instanceof FeedContentItem) {
                                FeedContentItem contentItem = (FeedContentItem) item;
                                if (contentItem.journal.getScoreCardID() == scoreCardID) {
                                    count = baseItemList.indexOf(item);
                                    contentItem.journal.setReportCount(result.getReportCount());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenReport(IReportScorecard event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyConfirmScorecard(EventNotifyConfirmScorecard event) {
        try {
            // Any scorecard-confirmation notification triggers a full reload instead of a row
            // patch.
            getTimelineData(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotify(EventNotifyReport event) {
        try {
            // A report notification refetches the journal's report count through ReportAsync.
            new ReportAsync(event.getJournal()).execute();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onViewGolferNameClickListener(String golferId) {
        try {
            pauseVideo();
            // Stops any playing video before opening the golfer's timeline.
            journalUltil.viewTimeLine(golferId);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewPageGolfEdit(Integer golfCourseId) {
    }

    @Override
    public void viewCaddieInfo(String caddieInfo) {
    }

    /**
     * Used by the second newInstance; it affects the first load only when set before the view is
     * built.
     */
    public void setJournalID(long journalID) {
        this.journalIDFocus = journalID;
    }

    @Override
    public void findPlayerTogether() {
    }

    @Override
    public void onClickLink(String url) {
        try {
            pauseVideo();
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            // An empty URL is ignored; otherwise the page opens in a popup web view with the
            // keyboard hidden.
            if (!TextUtils.isEmpty(url)) {
                CustomPopupWebView webView = new CustomPopupWebView();
                webView.renderWebview(getActivity(), url);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Stops the first video row whose binder holds a player: pause, release, clear the reference
     * and remove the player fragment. Called before each action that leaves the feed or covers it.
     */
    private void pauseVideo() {
        try {
            for (BaseFeedItem item : baseItemList) {
                if (item instanceof Video) {
                    Video video = (Video) item;
                    VideoBinder videoBinder = video.binder;
                    if (videoBinder.getYouTubePlayer() != null) {
                        videoBinder.getYouTubePlayer().pause();
                        videoBinder.getYouTubePlayer().release();
                        videoBinder.setYouTubePlayer(null);
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(videoBinder.getYouTubePlayerFragment()).commit();
                        videoBinder.getYouTubePlayerFragment().onPause();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewListScoreCardCalculateHCPListener(Journal journal) {
        try {
            pauseVideo();
            journalUltil.viewListScorseCardCalculateHCP(journal);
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

    @Override
    public void onViewScoreDetailFlightClickListener(JournalScoreCard journalScoreCard, Journal journal) {
        try {
            journalUltil.viewScorseCardFlight(journalScoreCard, journal);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewImageClickListener(final Journal journal, String[] photoURLList, int startIndex) {
        try {
            if (isAdded()) {
                pauseVideo();
                journalUltil.viewImageAttachment(journal, photoURLList, startIndex);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Su kien khi click vao button Show More
     *
     * @param baseFeedItem feedItem
     */
    @Override
    public void onActionTopButtonClickListener(BaseFeedItem baseFeedItem) {
        try {
            if (isAdded()) {
                pauseVideo();
                // Called for post header rows, so the item is cast to FeedHeaderItem to reach its
                // journal.
                FeedHeaderItem feedHeaderItem = (FeedHeaderItem) baseFeedItem;
                final Journal journal = feedHeaderItem.journal;
                // JournalUltil receives a delete task and a hide task prepared for this journal; a
                // successful hide removes the rows the same way a delete does.
                journalUltil.topButtonClick(cacheGolfer, journal, this, new NewsFeedDeleteJournalAsyncTask(journal), new HidePostTask(getActivity(), journal) {
                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        try {
                            if (aBoolean) {
                                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.hide_post_successfully_toast),false);
                                if (!baseItemList.isEmpty()) {
                                    if (getJournal() != null) {
                                        deleteJournalSuccess(getJournal());
                                    }
                                }
                            } else {
                                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.hide_post_unsuccessfully_toast),true);
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                        super.onPostExecute(aBoolean);
                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Su kien khi click vao button Show More
     *
     * @param baseFeedItem feedItem
     */
    @Override
    public void onActionTopButtonClickListenerv2(BaseFeedItem baseFeedItem, View view) {
        try {
            if (isAdded()) {
                pauseVideo();
                FeedHeaderItem feedHeaderItem = (FeedHeaderItem) baseFeedItem;
                final Journal journal = feedHeaderItem.journal;
                // The clicked view anchors the menu, this fragment becomes the scorecard-confirm
                // callback, and groupInfo lets the menu offer group-specific actions.
                journalUltil.setOnConfirmScorecard(this);
                journalUltil.setArrowNewsFeed(view);
                journalUltil.topButtonClickGroup(cacheGolfer, journal,groupInfo, this, new NewsFeedDeleteJournalAsyncTask(journal), new HidePostTask(getActivity(), journal) {
                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        try {
                            if (aBoolean) {
                                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.hide_post_successfully_toast),false);
                                if (!baseItemList.isEmpty()) {
                                    if (getJournal() != null) {
                                        deleteJournalSuccess(getJournal());
                                    }
                                }
                            } else {
                                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.hide_post_unsuccessfully_toast),true);
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                        super.onPostExecute(aBoolean);
                    }
                },true);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Deletes a journal and, on success, removes its rows. It keeps its own dialog field, separate
     * from the fragment's pDialog.
     */
    public class NewsFeedDeleteJournalAsyncTask extends DeleteJournalAsyncTask {
        private ProgressDialog pDialog;
        private Journal journal;

        public NewsFeedDeleteJournalAsyncTask(Journal journal) {
            this.journal = journal;
        }

        @Override
        protected ObjectResponse doInBackground(DeleteJournalParam... params) {
            ObjectResponse objectResult = null;
            try {
                if (params != null) {
                    // Exactly one parameter is expected; any other count returns null, which
                    // onPostExecute ignores.
                    if (params.length == 1) {
                        Long journalID = params[0].journalID;
                        boolean isForgeDelete = params[0].isForgeDelete;
                        mobileService = new HDCMobileService();
                        objectResult = mobileService.deleteJournal(journalID, isForgeDelete);
                        mobileService = null;
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return objectResult;
        }

        /**
         * Ham duoc goi truoc khi thuc thi
         */
        @Override
        protected void onPreExecute() {
            try {
                // Cancels any dialog left from an earlier run of this instance before showing a
                // new one.
                if (pDialog != null) {
                    pDialog.cancel();
                }
                pDialog = new ProgressDialog(getActivity());
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage(getString(R.string.deleting_message));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        /**
         * Ham duoc goi sau khi thuc thi
         *
         * @param result
         */
        @Override
        protected void onPostExecute(ObjectResponse result) {
            super.onPostExecute(result);
            if (pDialog != null) {
                pDialog.cancel();
            }
            if (result != null) {
                if (result.getResponseCode() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    // The response value is parsed as an integer status. SUCCESS removes the rows.
                    // REFERENT_AWARD asks JournalUltil to confirm with a fresh task, because an
                    // AsyncTask instance can run only once.
                    if (Integer.parseInt(result.getResponseValue()) == GolfHCPEnum.DeleteJournalStatusEnum.SUCCESS.getValue()) {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.delete_successfully),false);
                        if (!baseItemList.isEmpty()) {
                            if (journal != null) {
                                deleteJournalSuccess(journal);
                            }
                        }
                    } else if (Integer.parseInt(result.getResponseValue()) == GolfHCPEnum.DeleteJournalStatusEnum.REFERENT_AWARD.getValue()) {
                        NewsFeedDeleteJournalAsyncTask deleteJournalAsyncTask = new NewsFeedDeleteJournalAsyncTask(journal);
                        journalUltil.confirmDeleteReferenceAward(journal, deleteJournalAsyncTask);
                    }
                }
            }
        }
    }

    @Override
    public void gotoTournament() {
    }

    /**
     * Sau khi cập nhật thông tin nhóm thì tải lại timeline
     */
    public class UpdateInfoGroupAsyncTask extends UpdateInfoGroupAsyncTaskBase {

        @Override
        protected void onPostExecute(ObjectResponse result) {
            try {
                super.onPostExecute(result);
                if (ObjectResponse.isSuccess(result)) {
                    getTimelineData(true);
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void gotoFriendFrament() {
    }

    @Override
    public void gotoRanking() {
    }

    @Override
    public void enterScorecard() {
    }

    @Override
    public void gotoBooking() {
    }

    @Override
    public void joinSchedule(int scheduleID, int golferID) {
    }

    @Override
    public void gotoGolfShop() {
    }

    @Override
    public void gotoMisaGolf() {
    }

    @Override
    public void gotoNews() {
    }

    @Override
    public void showDetail(int type, int topicId) {
    }

    @Override
    public void onHideSuggestItemClickListener(SuggestItem suggestItem) {

    }

    @Override
    public void onSuggestItemClickListener(SuggestedGolfer suggestedGolfer) {

    }

    @Override
    public void onRemindButtonClickListener(boolean isRemind, GolfHCPEnum.RemindButtonTypeEnum remindButtonTypeEnum) {
    }

    /**
     * class lấy dữ liệu cho timeline
     */
    private class GetGroupTimelineDataTask1 extends Thread {

        private boolean isReload;
        private GetJournalGroupParameter getJournalGroupParameter;
        private List<Journal> list;
        List<BaseFeedItem> tmpBaseItemList;
        /**
         * The list starts empty, so the header sentinel can still be inserted when the feed is not
         * fetched.
         */
        private GetGroupTimelineDataTask1(boolean isReload, GetJournalGroupParameter getJournalGroupParameter) {
            this.list = new ArrayList<>();
            this.isReload = isReload;
            this.getJournalGroupParameter = getJournalGroupParameter;
        }
        
        /**
         * Runs on a worker thread. Network calls and row building happen here, and every change to
         * baseItemList and the views is posted to the UI thread through runOnUiThread.
         * isLoadingData is set true before the thread starts and cleared once the UI has applied
         * this page or the load has failed, so getTimelineData ignores further requests until then.
         */
        public void run() {
        	super.run();
            try {
            	// Already set by getTimelineData; setting it again keeps the flag up if the thread
            	// is started some other way.
            	isLoadingData = true;
            	tmpBaseItemList = new ArrayList<>();
            	if (isReload) lastJournalIDLoaded = -1;
            	HDCMobileService mobileService = new HDCMobileService();
            	GetJournalGroupParameter param = getJournalGroupParameter;
            	/*view news feed*/
            	if (isReload) {
                    //reload layout
            		groupInfo = mobileService.getGroupInfo(param.getGroupID());
                    if (groupInfo != null) {
                        //get journal
                        if (groupInfo.getMemberStatus() == GolfHCPEnum.GroupMemberStatusEnum.MEMBER.getValue()
                                || GolfHCPEnum.GroupPrivacyEnum.getEnumGroupPrivacyByValue(groupInfo.getPrivacy()) == GolfHCPEnum.GroupPrivacyEnum.PUBLIC) {
                            // On reload the cursor in param is -1, set by getTimelineData, so the
                            // first page is requested.
                            list = mobileService.getGroupNewsfeed(param.getGroupID(), param.getJournalID(), param.getTop(), true,journalIDFocus);
                        }
                        //add header
                        list.add(0, new Journal(PROFILE_ITEM_KEY));
                    }
                } else {
                    list = mobileService.getGroupNewsfeed(param.getGroupID(), param.getJournalID(), param.getTop(), true,journalIDFocus);
                }
                
                // Two passes: content objects are built for every journal first, because
                // getNewsFeedItem reads getJournalContentObject for photos and awards.
                if (list != null && list.size() > 0) {
                	for (Journal journal : list) {
                		if (journal != null) {
                			if (!GolfHCPCommon.isNullOrEmpty(journal.getJournalContent())) {
                				journalUltil.buildJournalContentObject(journal);
                			}
                		}
                	}
                	for (Journal journal : list) {
                		tmpBaseItemList.addAll(getNewsFeedItem(journal, groupInfo));
                	}
                }
                // Everything below touches baseItemList or views and therefore runs on the UI
                // thread.
                getActivity().runOnUiThread(() -> {
                	try {
                		if (isAdded()) {
                			if (tmpBaseItemList != null && tmpBaseItemList.size() > 0) {
                                lnNoData.setVisibility(View.GONE);
	                			if (isReload) {
	                				if (groupInfo != null) {
	                					Glide.with(getActivity())
	                                     .load(GolfHCPCommon.getCoverGroupPhotoURL(groupInfo.getCoverImage(), groupInfo.getGroupID()))
	                                     .override(1600, 900)
	                                     .into(ivGroupCadidate);
	                					// The cover is 16:9 at screen width. For a 1080-pixel-wide
	                					// screen, 1080 * 9 / 16 = 607 after integer division.
	                					int widthBase = GolfHCPCommon.getScreenWidth(getActivity());
	                					int height = widthBase * 9/16;
	                					rlContainerCover.getLayoutParams().height = height;
	                					ivGroupCadidate.getLayoutParams().height = height;
	                					ivGroupCadidate.setScaleType(ImageView.ScaleType.CENTER_CROP);
	                					tvGroupName.setText(groupInfo.getGroupName());
	                					// On reload the old rows are cleared before the new page
	                					// is appended, so the page replaces the feed instead of
	                					// adding to it.
	                					baseItemList.clear();
                                        listJournal.clear();
	                					mAdapter.notifyDataSetChanged();
	                					// Later actions such as join, leave and cover change then
	                					// use the freshly fetched group and membership.
	                					currentgroup = groupInfo;
	                				} else {
	                					GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),getString(R.string.load_data_failed), true);
	                				}
	                			} else {
	                				// For load-more, the progress row added by the adapter
	                				// callback is removed before the page is appended.
	                				showLoadingBottom(false);
	                			}
	                			if (mSwipeLayout != null) {
	                            	if (mSwipeLayout.isRefreshing() && isReload) {
	                            		mSwipeLayout.setRefreshing(false);
	                            	}
	                            }
	                			// The new cursor is the last journal's ID. After a reload that
	                			// returned only the header, it is the sentinel ID.
	                			Journal lastItem = list.get(list.size()-1);
	                			if (lastItem != null) {
	                				lastJournalIDLoaded = lastItem.getJournalID();
	                			}
	                			// Counts rows, not journals. An ordinary journal gives at least
	                			// four rows (header, content, menu, separator), so a reload with
	                			// two journals yields 2 + 8 = 10 rows and keeps load-more on,
	                			// while one journal yields 6 and turns it off.
	                			if (tmpBaseItemList.size() < GET_NUMBER_OF_NEWSFEED) {
	                				showLoadingBottom(false);
	                				isAllowLoadMore = false;
                                } else {
                                    isAllowLoadMore = true;
                                }
	                			if(tmpBaseItemList.size() > 0) {
                                    baseItemList.addAll(tmpBaseItemList);
                                    listJournal.addAll(list);
                                    mAdapter.notifyDataSetChanged();
                                }
	                			// Lets the adapter fire its load-more callback again.
	                			mAdapter.setLoaded();
                			} else {
                				// An empty page only removes the progress row; on an empty reload
                				// the old rows stay on screen.
                				showLoadingBottom(false);
                			}
                		}
                		if (mSwipeLayout.isRefreshing() && isReload) {
                			mSwipeLayout.setRefreshing(false);
                		}
                		// Cleared only after the UI has applied the page, so no new load can start
                		// in between.
                		isLoadingData = false;
                	} catch (Exception e) {
                		GolfHCPCommon.handleException(e);
                	}
                });
                
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                Activity activity = getActivity();
                // Without an activity there is no UI thread to post to, so the flag is cleared
                // directly to avoid blocking later loads.
                if (activity == null) {
                    isLoadingData = false;
                    return;
                }
                activity.runOnUiThread(() -> {
                    try {
                        showLoadingBottom(false);
                        if (mSwipeLayout.isRefreshing() && isReload) {
                            mSwipeLayout.setRefreshing(false);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                    isLoadingData = false;
                });
            }
        }
    }
    
    /**
     * AsyncTask form of the same load: onPreExecute sets the flag and resets the cursor,
     * doInBackground fetches and builds rows, and onPostExecute applies them as the thread version
     * does. getTimelineData starts the thread version.
     */
    public class GetGroupTimelineDataTask extends AsyncTask<GetJournalGroupParameter, Void, Boolean> {

        private boolean isReload;
        private List<Journal> list;
        List<BaseFeedItem> tmpBaseItemList;

        private GetGroupTimelineDataTask(boolean isReload) {
            this.list = new ArrayList<>();
            this.isReload = isReload;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoadingData = true;
            tmpBaseItemList = new ArrayList<>();
            if(isReload) lastJournalIDLoaded = -1;
        }

        @Override
        protected Boolean doInBackground(GetJournalGroupParameter... params) {
            boolean result = false;
            try {
                HDCMobileService mobileService = new HDCMobileService();
                GetJournalGroupParameter param = params[0];
                /*view news feed*/
                if (isReload) {
                    //reload layout
                	groupInfo = mobileService.getGroupInfo(param.getGroupID());
                    if (groupInfo != null) {
                        //get journal
                        if (groupInfo.getMemberStatus() == GolfHCPEnum.GroupMemberStatusEnum.MEMBER.getValue()
                                || GolfHCPEnum.GroupPrivacyEnum.getEnumGroupPrivacyByValue(groupInfo.getPrivacy()) == GolfHCPEnum.GroupPrivacyEnum.PUBLIC) {
                            list = mobileService.getGroupNewsfeed(param.getGroupID(), param.getJournalID(), param.getTop(), true,journalIDFocus);
                        }
                        //add header
                        list.add(0, new Journal(PROFILE_ITEM_KEY));
                    }
                } else {
                    list = mobileService.getGroupNewsfeed(param.getGroupID(), param.getJournalID(), param.getTop(), true,journalIDFocus);
                }
                
                if (list != null && list.size() > 0) {
                	for (Journal journal : list) {
                		if (journal != null) {
                			if (!GolfHCPCommon.isNullOrEmpty(journal.getJournalContent())) {
                				journalUltil.buildJournalContentObject(journal);
                			}
                		}
                	}
                	for (Journal journal : list) {
                		tmpBaseItemList.addAll(getNewsFeedItem(journal, groupInfo));
                	}
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // The result is true exactly when at least one row was built; fetch errors leave it
            // false.
            if (tmpBaseItemList != null && tmpBaseItemList.size() > 0) {
            	result = true;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The apply steps match GetGroupTimelineDataTask1's UI block, including clearing the
            // feed on reload and using the row count to set isAllowLoadMore.
            if (isAdded()) {
                if (result) {
                    lnNoData.setVisibility(View.GONE);
                    if (isReload) {
                        if (groupInfo != null) {
                            Glide.with(getActivity())
                             .load(GolfHCPCommon.getCoverGroupPhotoURL(groupInfo.getCoverImage(), groupInfo.getGroupID()))
                             .override(1600, 900)
                             .into(ivGroupCadidate);
                            int widthBase = GolfHCPCommon.getScreenWidth(getActivity());
                            int height = widthBase * 9/16;
                            rlContainerCover.getLayoutParams().height = height;
                            ivGroupCadidate.getLayoutParams().height = height;
                            ivGroupCadidate.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            tvGroupName.setText(groupInfo.getGroupName());
                            baseItemList.clear();
                            listJournal.clear();
                            mAdapter.notifyDataSetChanged();
                            currentgroup = groupInfo;
                        } else {
                            GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(),getString(R.string.load_data_failed), true);
                        }
                    } else {
                        showLoadingBottom(false);
                    }
                    if (mSwipeLayout != null) {
                        if (mSwipeLayout.isRefreshing() && isReload) {
                            mSwipeLayout.setRefreshing(false);
                        }
                    }
                    // The cursor becomes the last journal's ID, as in the thread version.
                    Journal lastItem = list.get(list.size()-1);
                    if (lastItem != null) {
                        lastJournalIDLoaded = lastItem.getJournalID();
                    }
                    if (tmpBaseItemList.size() < GET_NUMBER_OF_NEWSFEED) {
                        showLoadingBottom(false);
                        isAllowLoadMore = false;
                    } else {
                        isAllowLoadMore = true;
                    }
                    if(tmpBaseItemList.size() > 0) {
                        baseItemList.addAll(tmpBaseItemList);
                        listJournal.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.setLoaded();
                } else {
                    showLoadingBottom(false);
                }
            }
            if (mSwipeLayout.isRefreshing() && isReload) {
                mSwipeLayout.setRefreshing(false);
            }
            isLoadingData = false;
            super.onPostExecute(result);
        }
    }

    public Video createVideoItem(Journal journal, Activity activity) {
        // The description link is JSON; a missing or empty value means the journal has no video
        // row.
        String descriptionLink = journal.getDescriptionLink();
        if (descriptionLink == null || descriptionLink.isEmpty()) {
            return null;
        }
        DesciptionLink desciptionLink = GolfHCPCommon.createGson().fromJson(descriptionLink, DesciptionLink.class);
        if (desciptionLink != null) {
            String linkUrl = desciptionLink.getUrlString();
            if (!GolfHCPCommon.isNullOrEmpty(linkUrl)) {
                // "&feature=youtu.be" is removed before the link is checked and its video ID
                // extracted.
                String url = linkUrl.trim().replaceAll("&feature=youtu.be", "");
                YouTubeHelper utubeHelper = new YouTubeHelper();
                if (utubeHelper.isYoutubeLink(url)) {
                    Video video = new Video();
                    video.videoId = utubeHelper.extractVideoIdFromUrl(url);
                    video.image.url = desciptionLink.getImageURL();
                    // The thumbnail spans the screen width at 16:9; for a 720-pixel-wide screen
                    // the height is 720 * 9 / 16 = 405.
                    video.image.width = GolfHCPCommon.getScreenWidth(activity);
                    video.image.height = GolfHCPCommon.getScreenWidth(activity) * 9 / 16;
                    video.title = desciptionLink.getTitle();
                    // The link title fills both the title and the description.
                    video.description = desciptionLink.getTitle();
                    return video;
                }
            }
        }
        return null;
    }

    /***************************************************************************************************************
     * Hàm hiện hoặc ẩn item đang hiển thị loadmore
     * isShow: Hiện hoặc ẩn
     **************************************************************************************************************/
    private void showLoadingBottom(boolean isShow) {

        // Showing appends a progress row at the end. Hiding removes the last row only when it is a
        // progress row, so calling it with no progress row present is harmless.
        if (isShow) {//hiện
            baseItemList.add(new ProgressItem());
            mAdapter.notifyItemInserted(baseItemList.size() - 1);
        } else {
            if (!baseItemList.isEmpty()) {
                // 4: item loading
                if (baseItemList.get(baseItemList.size() - 1).getFeedItemType() == 4) {
                    baseItemList.remove(baseItemList.size() - 1);
                    // After the removal, size() equals the removed row's old index. With 11 rows,
                    // index 10 is removed and position 10 is notified.
                    mAdapter.notifyItemRemoved(baseItemList.size());
                }
            }
        }
    }

    /**
     * Fetches the admin list for the group ID passed to execute. A null result shows the generic
     * error toast; a non-null list needs no further action in onPostExecute.
     */
    public class GetGroupAdminAsyncTask extends AsyncTask<Long, Void, List<GolferMini>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<GolferMini> doInBackground(Long... params) {
            List<GolferMini> admins = null;
            try {
                HDCMobileService service = new HDCMobileService();
                admins = service.getGroupAdmin(params[0]);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return admins;
        }

        @Override
        protected void onPostExecute(List<GolferMini> admin) {
            try {
                super.onPostExecute(admin);
                if (admin == null) {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public void onJournalLikeNumberClickListener(int likeCount, long journalID, View view) {
        // The likers list opens only for a positive count, using a Journal built from the ID alone
        // and the tapped view.
        if (likeCount > 0) {
            try {
                journalUltil.showLikeGolfer(new Journal(journalID), view);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
