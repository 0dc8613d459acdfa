/*
 * Lets the golfer pick friends to verify a scorecard, then either posts the scorecard with its
 * images or updates the verifiers of a pending journal. initView binds the views, reads a pending
 * scorecard and a Gson-encoded SearchFriendParam from the intent, and sets up two RecyclerViews: a
 * paged friend list and a keyword search result list. bindUI then loads the first friend page. The
 * selection lives in lstChooseFriend, mirrored in the same order by chip views in
 * lnContainerFriend, and the choose flags of both lists are re-synced from it. The post button
 * runs PostJournalAsync, which calls postScoreCardAndImages off the main thread, or starts
 * UpdateFriendVerifyThread for a pending journal. Either path opens PostCompletedActivity on
 * success.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import vn.com.cyretro.adapter.SearchFriendVerifyAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.control.BaseCancelBookingDialog;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.HidingScrollListener;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.event.EventVerifyScorecard;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IFriendVerify;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.DesciptionLink;
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.PlayScheduleContent;
import vn.com.cyretro.model.PostJournalData;
import vn.com.cyretro.model.PostScorecardData;
import vn.com.cyretro.model.ReviewGolferInfo;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardResult;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.model.SearchFriendParam;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.model.SearchGlobalPaging;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.friend.data.NoFriendItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FriendVerifyItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.NoDataItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;

/**
 * Ui tìm kiếm cựu thủ khi đăng kq
 */
public class SearchFriendVerifyActivity extends BaseActivity implements IFriendVerify {

    /**
     * Bundle key whose string value is the JSON of a SearchFriendParam; initDataFromIntent parses
     * it with a default Gson to fill the post fields.
     */
    public static final String KEY_SEARCH_FRIEND_PARAM = "KEY_SEARCH_FRIEND_PARAM";


    @Override
    public int getLayout() {
        return R.layout.fragment_search_friend_verify;
    }

    @Override
    public void onViewCreated() {

    }

    //region VIEW
    private static final int DELAY_TIME_MILISECOND = 1000;
    /**
     * Size bound passed to decodeImageWithMaxSize for every gallery image, before it is rotated
     * and added to the upload list in addBitmapToList.
     */
    private static final int IMAGE_MAX_SIZE = 1242;
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.rcvData)
    RecyclerView rcvDataFriend;
    @BindView(R.id.btnPostScorecard)
    CustomTextView btnPostScorecard;
    /**
     * Wraps the friend list; GetListFriendsTask shows it, and search results hide it while they
     * are on screen.
     */
    @BindView(R.id.swipe_refresh_home_friend)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Holds one chip per selected golfer; chip i matches lstChooseFriend entry i, and
     * removeViewAt(index) in the choose callbacks relies on that shared order.
     */
    @BindView(R.id.lnContainerFriend)
    LinearLayout lnContainerFriend;
    /**
     * Its background turns gray while the search panel is open and white otherwise, set from
     * showViewSearch, afterTextChanged and the search task.
     */
    @BindView(R.id.scrContainerFriend)
    HorizontalScrollView scrContainerFriend;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.lnSearchHome)
    LinearLayout lnSearchHome;

    @BindView(R.id.ivLeftSearch)
    ImageView ivLeftSearch;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    /**
     * Search panel shown by showViewSearch in place of lnSearchHome, which is the tappable entry
     * that opens it.
     */
    @BindView(R.id.lnSearch)
    LinearLayout lnSearch;
    /**
     * Edittext search
     */
    @BindView(R.id.custom_edit_text)
    EditText edtSearch;
    /**
     * Search container home
     */
    @BindView(R.id.etSearchHome)
    EditText etSearchHome;
    @BindView(R.id.lnSearchResult)
    LinearLayout lnSearchResult;
    /**
     * Clear-text control, visible only while edtSearch holds text (see afterTextChanged).
     */
    @BindView(R.id.clear_text_button)
    LinearLayout lnClearButton;
    /**
     * Spinner shown when a debounced search starts and hidden when its results arrive.
     */
    @BindView(R.id.processBar)
    ProgressBar processBar;
    /**
     * Search result list; its scroll listener pages further results through loadFriend.
     */
    @BindView(R.id.rcvDataSearch)
    RecyclerView rcvDataSearch;

    /**
     * Backing list of adapterFriend: FriendVerifyItem rows, plus at most one progressItem at the
     * end while a page loads, or a single NoFriendItem when no friend was loaded.
     */
    private List<BaseFeedItem> lstDataFriend = new ArrayList<>();
    /**
     * Backing list of adapterSearch: SearchGlobal rows, plus progressItemSearch while loading, or
     * a NoDataItem when the search returned nothing.
     */
    private List<BaseFeedItem> lstDataResult = new ArrayList<>();
    /**
     * Trang hien tai
     */
    private int pageIndexFriend = 1;
    /**
     * Next search page to fetch; reset to 1 when a new keyword settles and incremented after each
     * successful search response.
     */
    private int pageIndexListSearch = 1;
    /**
     * Bién kiem tra xem da het data va con data trên service hay ko
     */
    private boolean endLoadFriend;
    /**
     * Becomes true once the last search page has been fetched; the search scroll listener asks for
     * more only while it is false.
     */
    private boolean enableLoadSearchFriend;
    /**
     * True while the search panel is open; showViewSearch reads it to choose which layout to show.
     */
    private boolean isShowSearch;
    /**
     * Set true in GetListFriendSearch.onPreExecute and false once its results are handled.
     */
    private boolean isLoadingFriend;
    /**
     * Keyword tim kiem
     */
    private String keyWord = "";

    /**
     * Page count from the latest friend page; lastItemListener compares pageIndexListSearch
     * against it.
     */
    private int pageCount;
    private boolean isLoadMore = false;
    /**
     * A single shared instance, so the remove-then-add in the scroll listener leaves at most one
     * spinner row in the list.
     */
    private ProgressItem progressItem = new ProgressItem();
    private ProgressItem progressItemSearch = new ProgressItem();
    /**
     * Tag cho đăng bài ở trạng thái New, edit and pending post
     */
    public int typePost = NEW_POST;
    /**
     * typePost is sent as the "post_scorecard" extra to PostCompletedActivity; getDataIntent sets
     * it to 1 (EDIT_POST) when a pending scorecard brings existing reviewers.
     */
    public static final int NEW_POST = 0;
    public static final int EDIT_POST = 1;
    /**
     * Passed as the post text through initPostScorecardData; getPostContent later turns its
     * newlines into <br>.
     */
    private String strJournalContent;
    /**
     * Reviewers parsed from the pending scorecard's journal content; they become the initial
     * selection.
     */
    private List<ReviewGolferInfo> reviewGolferInfo;
    private Golfer currentGolfer;
    private TitleButton titleButton;
    private SearchFriendVerifyAdapter adapterFriend;
    private SearchFriendVerifyAdapter adapterSearch;
    /**
     * Read from the intent, and overwritten on each loop pass in executePostScorecard1.
     */
    private ReviewGolferInfo reviewGolfer;

    /**
     * Non-null means this screen updates the verifiers of an existing pending journal instead of
     * posting; isPostScorecard tests exactly this.
     */
    private PendingScoreCard mPendingScorecard;
    /**
     * Its group ID is copied onto the main scorecard and onto every pending scorecard posted in
     * postScoreCardAndImages.
     */
    private ScoreCard mScoreCard;
    private DesciptionLink desciptionLink;
    private List<ScoreCardDetail> mScoreCardDetails;
    /**
     * When non-empty, postScoreCardAndImages replaces its contents in place with the final photo
     * list before serializing it.
     */
    private List<PhotoContent> lstPhotoContentPending;
    /**
     * Tag dang post
     */
    private boolean isPostForMatch;
    /**
     * The match endpoints are used only when isPostForMatch is set and neither mMatchID nor
     * mMatchFlightID is -1.
     */
    private long mMatchID;
    private long mMatchFlightID;
    /**
     * One spinner dialog, created lazily by showProgress or PostJournalAsync.onPreExecute with the
     * same settings and cancelled in onPostExecute.
     */
    private ProgressDialog mDialog;
    /**
     * Indices 0, 1 and 2 are read, and index 2 is parsed as an int; a non-empty array sends the
     * post through acceptPendingScore and later through deletePendingScoreByGolferID.
     */
    private String[] pendingExtras;
    private boolean isShowKeyboard;
    private JournalContent mJournalContent;
    private GolfHCPCache cache;
    /**
     * While true, searchFriend ignores text changes; afterTextChanged resets it to false after
     * every edit.
     */
    public boolean isChangeText;
    /**
     * Static, so it is shared by every instance; it goes as the first argument to
     * acceptPendingScore.
     */
    private static int type;
    /**
     * Danh sach tra cuu ten cựu thủ
     */
    List<GolferMini> listGoflerMini;
    /**
     * Static listener notified with true when acceptPendingScore returns a scorecard ID above 0;
     * it must be set before posting to receive that call.
     */
    public static FragmentWritePost.IAcceptPendingSuccess listenerAcceptSuccess;
    /**
     * Together with isDefaultImg it picks the last flag passed to uploadImageFile: true only when
     * both are true.
     */
    private boolean isScorecardImg;
    /**
     * Recomputed for each ScorecardImageObject and CustomGallery in getListBitmapScoreEditor, so
     * the last image in the list decides its value.
     */
    private boolean isDefaultImg;
    /**
     * Taken from FragmentWritePost.lstImageObject; it mixes ScorecardImageObject, CustomGallery
     * and already uploaded PhotoContent entries, each handled differently.
     */
    private List<Object> lstImageObject;
    private GolfHCPEnum.PrivacyEnum mSelectedPrivacyPost;
    /**
     * Tagged golfers: their IDs form the JSON array from createJsonListMarkerScoreCardID and they
     * are appended to listGoflerMini for the pending batch.
     */
    private List<Golfer> friendTag;
    /**
     * Attached to the journal content only for FIND_PLAYER posts.
     */
    private PlayScheduleContent playScheduleContent;
    /**
     * Its journal ID is set as the share ID only for JOURNAL_SAHRE posts.
     */
    private Journal journalShare;

    //endregion

    private LinearLayout lnFindPlayer;

    /**
     * Loads the next search page while pageIndexListSearch is at most pageCount; for example page
     * 3 of 3 still loads, and page 4 stops.
     */
    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            try {
                if (pageIndexListSearch <= pageCount) {
                    loadFriend();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * ButterKnife binds here and again in initView; binding twice sets the same fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind
        ButterKnife.bind(this);
    }

    /**
     * Handle View Click
     *
     * @param view clicked view
     */
    @OnClick({R.id.btnPostScorecard, R.id.etSearchHome,R.id.lnSearchHome})
    public void onViewClicked(View view) {
        // One handler for the post button and both search entry views, dispatched by view ID.
        int id = view.getId();
        switch (id) {
            // Posts the scorecard or updates the pending verifiers, depending on isPostScorecard.
            case R.id.btnPostScorecard:
                clickPostScorecard();
                break;
            case R.id.lnSearchHome:
            // Opens the search panel only when it is closed; the isShowSearch guard keeps repeated
            // taps from redoing the layout switch and keyboard request.
            case R.id.etSearchHome:
                if (!isShowSearch) {
                    edtSearch.setFocusable(true);
                    isShowSearch = true;
                    edtSearch.requestFocus();
                    showViewSearch();
                }
                break;
        }
    }

    /**
     * Update verifier for friend  if post status process pending in journal history
     */
    private void updateFriendVerify(final int pendingJournalID, final List<ReviewGolferInfo> lstFriend) {
        // Runs the update on its own thread; an exception from creating or starting the thread
        // goes to the shared handler.
        try {
            new UpdateFriendVerifyThread(pendingJournalID, lstFriend).start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Sends the chosen verifiers for a pending journal off the main thread, then returns to the UI
     * thread to open the success screen.
     */
    private class UpdateFriendVerifyThread extends Thread {

        private int journalID;
        private List<ReviewGolferInfo> golferReviews;

        public UpdateFriendVerifyThread(int journalID, List<ReviewGolferInfo> golferReviews) {
            this.journalID = journalID;
            Gson gsonWriter = GolfHCPCommon.createGsonISO8601();
            // The Gson round trip builds new ReviewGolferInfo objects, so later edits to the
            // caller's list do not change what the thread sends.
            this.golferReviews = gsonWriter.fromJson(gsonWriter.toJson(golferReviews), new TypeToken<List<ReviewGolferInfo>>() {
            }.getType());
        }

        @Override
        public void run() {
            super.run();
            HDCMobileService mService = new HDCMobileService();
            ObjectResult objectResult = mService.updateGolferReviewScorecard(this.journalID, this.golferReviews);
            // A status of 1 is success; any other status leaves the screen as it is, with no
            // message.
            if (objectResult.getStatus() == 1) {
                // upload thành công -> goto màn hình thành công.
                runOnUiThread(() -> {
                    gotoPostCompleteSuccess();
                });
            }
        }
    }

    /**
     * show progress dialog
     */
    private void executePostScorecard() {
        // Only shows the spinner; the posting itself is done by executePostScorecard1 and
        // PostJournalAsync.
        try {
            showProgress();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void executePostScorecard1() {
        try {
            // Builds the golfers to send from the current selection in lstChooseFriend via
            // EventVerifyScorecard.
            List<Golfer> lst = new EventVerifyScorecard(lstChooseFriend).getGolfer();
            List<ReviewGolferInfo> lstFriend = new ArrayList<>();
            // The reviewers on mJournalContent are replaced only when the selection is non-empty;
            // after the skip dialog clears the list, the journal keeps its earlier reviewers and
            // the post still goes ahead.
            if (lst != null && lst.size() > 0) {
                for (Golfer item : lst) {
                    reviewGolfer = new ReviewGolferInfo(item.getFullName(), item.getAvatarURL(), item.getGolferID());
                    lstFriend.add(reviewGolfer);
                }
                if (mJournalContent != null) {
                    mJournalContent.setReviewGolferInfo(lstFriend);
                }
            }

            // Runs whether or not any reviewer was chosen.
            postOneScoreCard();

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void postOneScoreCard() {
        try {
            // Gathers the post data, decoding the images, on the calling thread, before the
            // background task starts.
            PostScorecardData postScorecardData = initPostScorecardData();

            PostJournalAsync postJournalAsync = new PostJournalAsync(postScorecardData);
            postJournalAsync.execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private PostScorecardData initPostScorecardData() {
        // Bundles the journal, post text, scorecard, details, decoded bitmaps and privacy as a
        // scorecard-type journal.
        return new PostScorecardData(this.mJournalContent, this.strJournalContent, this.mScoreCard, this.mScoreCardDetails, getImageBitmap(), this.mSelectedPrivacyPost, GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_SCORECARD, null);
    }

    private PostJournalData initPostJournalData(PostScorecardData postScorecardData) {
        // Adds the activity's pending extras, pending photos, match flags and IDs and the
        // description link to the scorecard data, ready for postScoreCardAndImages.
        PostJournalData data = new PostJournalData(this.mJournalContent, postScorecardData.getPostContent(), postScorecardData.getScoreCard(), postScorecardData.getScoreCardDetails(), postScorecardData.getBitmaps(), postScorecardData.getSelectedPrivacyPost(), postScorecardData.getPostType(), postScorecardData.getLstPendingScoreCard(), this.pendingExtras, this.lstPhotoContentPending, this.isPostForMatch, this.mMatchID, this.mMatchFlightID, 0L, desciptionLink);
        return data;
    }

    private List<Bitmap> getImageBitmap() {
        // Copies the editor bitmaps into a new list.
        List<Bitmap> lst = new ArrayList<>();
        lst.addAll(getListBitmapScoreEditor());
        return lst;
    }

    /**
     * lay hinh trong score editor/ Gallery
     *
     * @return hinh anh cuoi cung
     */
    private List<Bitmap> getListBitmapScoreEditor() {
        // The list is created before the loop, so when one image throws, the handler runs and the
        // bitmaps gathered so far are returned; a null lstImageObject yields an empty list.
        List<Bitmap> lstBitmapPosted = null;
        try {
            lstBitmapPosted = new ArrayList<>();
            for (Object objectImageCurrent : this.lstImageObject) {
                // A scorecard image with no path counts as the default image. One with a status
                // other than NONE uses its edited bitmap as it is; with status NONE it is decoded
                // from its path.
                if (objectImageCurrent instanceof ScorecardImageObject) {
                    if (((ScorecardImageObject) objectImageCurrent).getImagePath() != null) {
                        isDefaultImg = false;
                    } else {
                        isDefaultImg = true;
                    }
                    if (((ScorecardImageObject) objectImageCurrent).getScorecardStatusEnum() != GolfHCPEnum.ScorecardStatusEnum.NONE) {
                        lstBitmapPosted.add(((ScorecardImageObject) objectImageCurrent).getEditorImageBitmap());
                    } else {
                        CustomGallery customGallery = new CustomGallery();
                        customGallery.setSdcardPath(((ScorecardImageObject) objectImageCurrent).getImagePath());
                        addBitmapToList(lstBitmapPosted, customGallery);
                    }
                }

                // Gallery picks are never the default image and are always decoded from their
                // file.
                if (objectImageCurrent instanceof CustomGallery) {
                    isDefaultImg = false;
                    CustomGallery customGallery = (CustomGallery) objectImageCurrent;
                    addBitmapToList(lstBitmapPosted, customGallery);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return lstBitmapPosted;

    }

    private void addBitmapToList(List<Bitmap> lstBitmapPosted, CustomGallery customGallery) {
        String mFilePath = customGallery.getSdcardPath();
        // An empty path is skipped silently, so the bitmap list can hold fewer entries than
        // lstImageObject.
        if (GolfHCPCommon.isNullOrEmpty(mFilePath)) {
            return;
        }

        // Maps a rotation in degrees to the EXIF constant that rotateBitmap takes; for example 90
        // becomes ORIENTATION_ROTATE_90, and any angle other than 0, 90, 180 or 270 stays
        // ORIENTATION_UNDEFINED.
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        if (customGallery.getOrientation() == 0) {
            orientation = ExifInterface.ORIENTATION_NORMAL;
        } else if (customGallery.getOrientation() == 180) {
            orientation = ExifInterface.ORIENTATION_ROTATE_180;
        } else if (customGallery.getOrientation() == 90) {
            orientation = ExifInterface.ORIENTATION_ROTATE_90;
        } else if (customGallery.getOrientation() == 270) {
            orientation = ExifInterface.ORIENTATION_ROTATE_270;
        }

        // Decodes within IMAGE_MAX_SIZE first, then rotates the smaller bitmap.
        Bitmap bmp = GolfHCPCommon.decodeImageWithMaxSize(new File(mFilePath), IMAGE_MAX_SIZE);
        lstBitmapPosted.add(GolfHCPCommon.rotateBitmap(bmp, orientation));
    }


    /**
     * Post scorecard and image in this scorecard to system
     *
     * @param data data post scorecard
     */
    public Object postScoreCardAndImages(PostJournalData data) {
        // Runs in PostJournalAsync.doInBackground and makes blocking network calls. It uploads
        // images, then posts the scorecard or journal by type, then handles pending scorecards;
        // any exception returns null.
        try {
            ScoreCard scoreCard = data.getScoreCard();
            long matchID = data.getMatchID();
            long matchFlightID = data.getMatchFlightID();
            List<ScoreCardDetail> scoreCardDetails = data.getScoreCardDetails();
            List<PendingScoreCard> lstPendingScorecards = data.getLstPendingScores();
            boolean isPostForMatch = data.isPostForMatch();
            GolfHCPEnum.PrivacyEnum privacyEnum = data.getSelectedPrivacyPost();
            String[] pendingExtras = data.getPendingExtras();
            GolfHCPEnum.JournalTypeEnum mPostType = data.getPostType();
            JournalContent journalContent = data.getJournalContent();
            // scorecard post needs scorecard and its details
            if (mPostType == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_SCORECARD) {
                // A scorecard post without its scorecard or details returns null, which
                // PostJournalAsync reports as a failure.
                if (scoreCard == null || scoreCardDetails == null) {
                    return null;
                }

            } else {
                // Other post types start from an empty JournalContent, so only the content, photos
                // and type-specific fields set below are sent.
                journalContent = new JournalContent();
            }
            // Reads Dates from unix-timestamp strings and writes them as ISO 8601; a null Date is
            // written as null.
            Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(Date.class,
                    new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(final JsonElement json,
                                                final Type typeOfT,
                                                final JsonDeserializationContext context)
                                throws JsonParseException {
                            return GolfHCPDateHelper.getDateFromUnixTimestamp(json
                                    .getAsJsonPrimitive().getAsString());
                        }
                    }).registerTypeHierarchyAdapter(Date.class,
                    (JsonSerializer<Date>) (date, type, jsonSerializationContext) -> (date == null) ? null : new JsonPrimitive(
                            GolfHCPDateHelper.dateToISO8601(date))).create();

            // POST NEWS FEED
            boolean postSuccess = false;
            Object result = null;
            String postContentAll = "";
            // The link is sent only when it has content; checkLinkThumbnail empties that content
            // whenever bitmaps are posted, so a post with images carries no link here.
            if (data.getDesciptionLink() != null && !GolfHCPCommon.isNullOrEmpty(data.getDesciptionLink().getContent())) {
                postContentAll = gson.toJson(data.getDesciptionLink());
            }
            // Post image news feed
            List<PhotoContent> lstNewsFeedPhotoContent = new ArrayList<>();
            // lay hinh da upload trong danh sach hinh
            for (Object objectImageCurrent : lstImageObject) {
                // Photos uploaded earlier are reused without uploading again and stay ahead of the
                // new ones in the final list.
                if (objectImageCurrent instanceof PhotoContent) {
                    lstNewsFeedPhotoContent.add((PhotoContent) objectImageCurrent);
                }
            }
            if (data.getBitmaps() != null && !data.getBitmaps().isEmpty()) {
                List<PhotoContent> lstPostedPhotoContent = new ArrayList<>();
                HDCDataService dataService = new HDCDataService();
                // The last upload flag is true only for a scorecard image that is also the default
                // image; every other case passes false.
                if (isScorecardImg) {
                    if (isDefaultImg) {
                        lstPostedPhotoContent = dataService.uploadImageFile(data.getBitmaps(), -1, -1, -1, GolfHCPEnum.PhotoPathEnum.GolferJournal, privacyEnum, true);
                    } else {
                        lstPostedPhotoContent = dataService.uploadImageFile(data.getBitmaps(), -1, -1, -1, GolfHCPEnum.PhotoPathEnum.GolferJournal, privacyEnum, false);
                    }
                } else {
                    lstPostedPhotoContent = dataService.uploadImageFile(data.getBitmaps(), -1, -1, -1, GolfHCPEnum.PhotoPathEnum.GolferJournal, privacyEnum, false);
                }
                // Bo sung widh va height cho hinh
                if (lstPostedPhotoContent != null && lstPostedPhotoContent.size() > 0) {
                    // Sizes are copied by index, so the upload must return at least one
                    // PhotoContent per bitmap, in the same order; a shorter list throws and the
                    // whole post returns null.
                    for (int i = 0; i < data.getBitmaps().size(); i++) {
                        lstPostedPhotoContent.get(i).setWidth(
                                data.getBitmaps().get(i).getWidth());
                        lstPostedPhotoContent.get(i).setHeight(
                                data.getBitmaps().get(i).getHeight());
                    }
                    // Upload hinh thanh cong -----> add vao danh sach
                    lstNewsFeedPhotoContent.addAll(lstPostedPhotoContent);
                }
            }

            // Stays empty when there are no photos, and then the journal's photo content is left
            // as it was.
            String jsonPostedPhotoContent = "";
            Type typePhotoContent = new TypeToken<ArrayList<PhotoContent>>() {
            }.getType();
            //Post bài post
            if (lstNewsFeedPhotoContent.size() > 0) {
                // Journal come from pending scorecard
                if (lstPhotoContentPending != null && lstPhotoContentPending.size() > 0) {
                    // The pending photo list is refilled in place, so the same list object, shared
                    // through the intent parameter, ends up holding the final photos.
                    lstPhotoContentPending.clear();
                    lstPhotoContentPending.addAll(lstNewsFeedPhotoContent);
                    jsonPostedPhotoContent = gson.toJson(lstPhotoContentPending, typePhotoContent);

                } else {
                    // journal come from new post.
                    jsonPostedPhotoContent = gson.toJson(lstNewsFeedPhotoContent, typePhotoContent);

                }
                if (journalContent != null) {
                    // For non-scorecard types this sets photos on the new empty content created
                    // above.
                    journalContent.setPhotoContent(jsonPostedPhotoContent);

                }
                // Update photoContent to lstPendingScorecard

                if (lstPendingScorecards != null && lstPendingScorecards.size() > 0) {
                    // Each pending scorecard's journal JSON is parsed, given the same photo JSON
                    // and written back, so the pending batch posts with the same pictures.
                    for (int idx = 0; idx < lstPendingScorecards.size(); idx++) {
                        JournalContent journalTemp = gson.fromJson(lstPendingScorecards.get(idx).getJournalContent(), JournalContent.class);
                        journalTemp.setPhotoContent(jsonPostedPhotoContent);
                        lstPendingScorecards.get(idx).setJournalContent(gson.toJson(journalTemp));

                    }
                }
            }

            HDCMobileService mService = new HDCMobileService();
            GolfHCPCache cache = GolfHCPCache.getInstance();
            // JSON array of tagged golfer IDs, or "[]" when there are none.
            String jsonFriendTag = createJsonListMarkerScoreCardID();


            // With pending scorecards, the main scorecard goes to the match endpoint when both
            // match IDs are set, otherwise to postScoreCardWithMarker. postSuccess becomes true
            // either way, whatever the server answers, which enables the deletion and batch steps
            // below.
            if (lstPendingScorecards != null && lstPendingScorecards.size() > 0) {
                journalContent.setContent(getPostContent(data.getPostContent()));
                scoreCard.setPrivacyLevel(privacyEnum.getValue());
                scoreCard.setGroupID(mScoreCard.getGroupID());
                if (isPostForMatch && matchID != -1 && matchFlightID != -1) {
                    result = mService.postScoreCardForMatch(matchID, matchFlightID, scoreCard, scoreCardDetails, journalContent);
                    postSuccess = true;
                } else {
                    ScoreCardResult scoreCardResult = mService.postScoreCardWithMarker(scoreCard, scoreCardDetails, journalContent, cache.getPreferences_Golfer().getGolferID(), jsonFriendTag, postContentAll);
                    // The cached score table is cleared only when the result's error code equals
                    // GolfHCPEnum.ScoreCardResult.ErrorCode.
                    if (scoreCardResult != null && scoreCardResult.getErrorCode() == GolfHCPEnum.ScoreCardResult.ErrorCode.getValue()) {
                        // clear the cached score table once posted
                        GolfHCPCommon.clearScoreTable();
                    }
                    result = scoreCardResult;
                    postSuccess = true;
                }
            } else {
                // Without pending scorecards, the branch depends on the post type; only the
                // in-group branch sets postSuccess, so pending deletion below runs only in the
                // pending-scorecard branch or for group posts.
                journalContent.setContent(getPostContent(data.getPostContent()));
                if (mPostType == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_SCORECARD) {
                    // update privacy
                    scoreCard.setPrivacyLevel(privacyEnum.getValue());
                    scoreCard.setGroupID(mScoreCard.getGroupID());
                    // Same match rule as above: both IDs must be other than -1.
                    if(isPostForMatch && matchFlightID!=-1 && matchID!=-1) {
                        result = mService.postScoreCardForMatch(matchID, matchFlightID, scoreCard, scoreCardDetails, journalContent);
                    } else {
                        ScoreCardResult scoreCardResult;
                        if (pendingExtras != null && pendingExtras.length > 0) {
                            // Arguments come from pendingExtras in the order index 1, index 2
                            // parsed as an int, then index 0; a non-numeric index 2 throws and the
                            // post returns null.
                            scoreCardResult = mService.acceptPendingScore(type, pendingExtras[1], Integer.parseInt(pendingExtras[2]), pendingExtras[0], scoreCard, scoreCardDetails, journalContent, createJsonListMarkerScoreCardID());
                            // The accept listener fires only when the server returned a scorecard
                            // ID above 0.
                            if (scoreCardResult != null && scoreCardResult.getScoreCardID() > 0) {
                                if (listenerAcceptSuccess != null) {
                                    listenerAcceptSuccess.onAcceptPendingSuccess(true);
                                }
                            }
                        } else {
                            // A normal scorecard post with the tagged-friend array and description
                            // link, tagged by the cached golfer's ID.
                            scoreCardResult = mService.postScoreCardWithMarker(scoreCard, scoreCardDetails, journalContent, cache.getPreferences_Golfer().getGolferID(), jsonFriendTag, postContentAll);
                            if (scoreCardResult != null && scoreCardResult.getErrorCode() == GolfHCPEnum.ScoreCardResult.ErrorCode.getValue()) {
                                // clear the cached score table once posted
                                GolfHCPCommon.clearScoreTable();
                            }
                        }
                        // For scorecard posts the result is the ScoreCardResult, or whatever the
                        // match endpoint returned.
                        result = scoreCardResult;
                    }
                } else if (mPostType == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_STATUS) {
                    // Status posts send the whole journal content as JSON with privacy and tags;
                    // -1 is passed for both IDs.
                    result = mService.insertJournalWithTag(gson.toJson(journalContent), mPostType.getValue(), privacyEnum.getValue(), -1, -1, jsonFriendTag, postContentAll);
                } else if (mPostType == GolfHCPEnum.JournalTypeEnum.FIND_PLAYER) {
                    // Find-player posts add the play schedule before serializing.
                    journalContent.setPlayScheduleContent(playScheduleContent );
                    result = mService.insertJournalWithTag(gson.toJson(journalContent), mPostType.getValue(), privacyEnum.getValue(), -1, -1, jsonFriendTag, postContentAll);
                } else if (mPostType == GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE) {
                    // Share posts carry the shared journal's ID when one was given.
                    if(journalShare!=null) {
                        journalContent.setJournalShareID(journalShare.getJournalID());
                    }
                    result = mService.insertJournalWithTag(gson.toJson(journalContent), mPostType.getValue(), privacyEnum.getValue(), -1, -1, jsonFriendTag, postContentAll);
                } else if (mPostType == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_IN_GROUP) {
                    // Unlike postContentAll above, the group post sends the link JSON whenever a
                    // link object exists, even with empty content.
                    String journalContentJson = gson.toJson(journalContent);
                    String postAllContent = "";
                    if (data.getDesciptionLink() != null) {
                        postAllContent = gson.toJson(data.getDesciptionLink());
                    }
                    result = mService.insertGroupJournal(journalContentJson, data.getGroupID(), postAllContent);
                    postSuccess = true;
                }


            }

            // delete pending scorecard if post from pending scorecard success
            if (postSuccess) {
                // Deletes the pending score using index 2 as an int, then indices 0 and 1.
                if (pendingExtras != null && pendingExtras.length > 0) {
                    mService.deletePendingScoreByGolferID(Integer.parseInt(pendingExtras[2]), pendingExtras[0], pendingExtras[1]);
                }
            }



            // POST MORE PENDING SCORE(IF CURRENT SCORE NOT NULL OR EMPTY) FOR NEWSFEED, JOURNAL
            if (postSuccess && (lstPendingScorecards != null && lstPendingScorecards.size() > 0)) {
                // The pending batch is sent only after a successful main post.
                Type scoreCardDetailType = new TypeToken<ArrayList<ScoreCardDetail>>() {
                }.getType();

                ScoreCard scPostData = null;
                List<ScoreCardDetail> lstScoreCardDetailTemp = null;
                for (int idx = 0; idx < lstPendingScorecards.size(); idx++) {
                    // Each pending scorecard and its details are parsed from their stored JSON
                    // strings.
                    scPostData = gson.fromJson(lstPendingScorecards.get(idx).getScoreCard(), ScoreCard.class);
                    lstScoreCardDetailTemp = gson.fromJson(lstPendingScorecards.get(idx).getScoreCardDetails(), scoreCardDetailType);

                    // calculate first, second round
                    String[] roundOverPars = GolfHCPCommon.calculateRoundOverParList(lstScoreCardDetailTemp);
                    // The round figures are applied only when exactly three values come back:
                    // index 0 is the first-round over, index 1 the second-round over and index 2
                    // the par list string.
                    if (roundOverPars != null && roundOverPars.length == 3) {
                        scPostData.setFirstRoundOver(Integer.parseInt(roundOverPars[0]));
                        scPostData.setSecondRoundOver(Integer.parseInt(roundOverPars[1]));
                        scPostData.setParList(roundOverPars[2]);
                    }
                    // Update PrivacyLevel
                    scPostData.setPrivacyLevel(privacyEnum.getValue());
                    // Every pending scorecard takes the chosen privacy and the group of
                    // mScoreCard, then is re-serialized with buildJsonScoreCard.
                    scPostData.setGroupID(mScoreCard.getGroupID());
                    // convert again object scorecard to json.
                    lstPendingScorecards.get(idx).setScoreCard(buildJsonScoreCard(scPostData));
                }

                ObjectResult pendingResult = new ObjectResult();
                // Match posts send the batch to the match endpoint; otherwise the tagged friends
                // and then the current golfer are appended to listGoflerMini and sent as markers.
                if (isPostForMatch && matchID!=-1 && matchFlightID!=-1) {
                    pendingResult = mService.postPendingScoreForMatch(matchID,matchFlightID, lstPendingScorecards);
                } else {
                    // listGoflerMini comes from the intent parameter; if it is null the add throws
                    // and the whole post returns null.
                    if(friendTag!=null && !friendTag.isEmpty()) {
                        for (Golfer golfer : friendTag) {
                            GolferMini golferMini = new GolferMini();
                            golferMini.setGolferID(golfer.getGolferID());
                            golferMini.setFullName(golfer.getFullName());
                            listGoflerMini.add(golferMini);
                        }
                    }
                    GolferMini golferMini = new GolferMini();
                    golferMini.setFullName(currentGolfer.getFullName());
                    golferMini.setGolferID(currentGolfer.getGolferID());
                    listGoflerMini.add(golferMini);
                    pendingResult = mService.postPendingScoreCardsWithMarker(lstPendingScorecards, listGoflerMini);
                }

                // The batch outcome does not change the returned value, which is still the main
                // post's result.
                if (pendingResult != null && pendingResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    pendingResult.getValue();
                }
            }

            return result;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return null;
        }
    }

    /**
     * Tao chuoi list ID nhung nguoi dung trong mang
     *
     * @return chuoi Json list ID
     */
    private String createJsonListMarkerScoreCardID() {
        // Builds a JSON array of quoted IDs by hand; for IDs 12 and 34 it yields ["12","34"], the
        // trailing comma cut off by the substring. An empty list gives "[]", and a null friendTag
        // throws and also gives "[]".
        try {
            if (friendTag.isEmpty()) {
                return "[]";
            }
            String strListID = "[";
            for (Golfer g : friendTag) {
                strListID += "\"" + g.getGolferID() + "\",";
            }
            strListID = strListID.substring(0, strListID.length() - 1);
            strListID += "]";
            return strListID;
        } catch (Exception exception) {
            MISACommon.handleException(exception);
            return "[]";
        }
    }

    /**
     * Xu ly post content truoc khi post
     *
     * @param postContent: ndung post bai
     * @return ndung da doi xuong dong thanh <br>
     */
    public static String getPostContent(String postContent) {
        // Doi xuong dong thanh the <br>
        if (!GolfHCPCommon.isNullOrEmpty(postContent)) {
            // For example "a\nb" becomes "a<br>b"; null or empty content is returned unchanged.
            postContent = postContent.replace("\n", "<br>");
        }
        return postContent;
    }

    /**
     * Build json from score card
     *
     * @param scoreCard ScoreCard
     * @return Json String
     */
    private static String buildJsonScoreCard(ScoreCard scoreCard) {

        // Writes the scorecard fields under fixed keys, with dates through getJsonDate. If a put
        // throws, the handler runs and the fields written so far are still returned.
        JSONObject jObject = new JSONObject();
        try {

            // Key names and casing are sent exactly as written, the first in lowercase unlike the
            // rest; renaming one changes the JSON each pending scorecard carries.
            jObject.put("scoreCardClientID", scoreCard.getScoreCardClientID());
            jObject.put("CourseNameEN", scoreCard.getCourseNameEN());
            jObject.put("TeeName", scoreCard.getTeeName());
            jObject.put("TeeColor", scoreCard.getTeeColor());
            jObject.put("PlayedDate", GolfHCPDateHelper.getJsonDate(scoreCard.getPlayedDate()));

            jObject.put("CreatedDate", GolfHCPDateHelper.getJsonDate(scoreCard.getCreatedDate()));
            jObject.put("HandicapIndexBefore", scoreCard.getHandicapIndexBefore());
            jObject.put("CourseRating", scoreCard.getCourseRating());
            jObject.put("Fairway", scoreCard.getFairway());
            jObject.put("SystemHDC", scoreCard.getSystemHDC());
            jObject.put("SlopeRating", scoreCard.getSlopeRating());
            jObject.put("Putt", scoreCard.getPutt());
            jObject.put("HandicapDifferential", scoreCard.getHandicapDifferential());
            jObject.put("GIR", scoreCard.getGIR());
            jObject.put("PenaltyStroke", scoreCard.getPenaltyStroke());
            jObject.put("OverScore", scoreCard.getOverScore());
            jObject.put("PostStatus", scoreCard.getPostStatus());
            jObject.put("PrivacyLevel", scoreCard.getPrivacyLevel());
            jObject.put("HoleMorePar3", scoreCard.getHoleMorePar3());

            jObject.put("SandShot", scoreCard.getSandShot());

            jObject.put("ScoreCardID", scoreCard.getScoreCardID());
            jObject.put("IsTypeScoreCardDetail", scoreCard.isIsTypeScoreCardDetail());
            jObject.put("StartHoleNumber", scoreCard.getStartHoleNumber());
            jObject.put("IsMigrated", scoreCard.isIsMigrated());
            jObject.put("IsCaculated", scoreCard.isIsCaculated());
            jObject.put("TeeID", scoreCard.getTeeID());
            jObject.put("HoleNumber", scoreCard.getHoleNumber());
            jObject.put("TotalGrossScore", scoreCard.getTotalGrossScore());
            jObject.put("TotalHitCount", scoreCard.getTotalHitCount());
            jObject.put("CourseID", scoreCard.getCourseID());
            // first, second round
            jObject.put("FirstRoundOver", scoreCard.getFirstRoundOver());
            // Round figures set in the pending loop above, written next to the par list.
            jObject.put("SecondRoundOver", scoreCard.getSecondRoundOver());
            jObject.put("ParList", scoreCard.getParList());
            jObject.put("GroupID", scoreCard.getGroupID());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

        return jObject.toString();
    }


    /**
     * Kiem tra xem thumbnail da chon de post va goi ham reset link
     *
     * @param photos danh sach hinh se post
     */
    private void checkLinkThumbnail(List<Bitmap> photos) {
        // Runs in the background task before posting. When photos are present it blanks the link's
        // content and news ID, which keeps the link out of postScoreCardAndImages; no photos
        // leaves the link alone.
        try {
            if (photos == null || photos.size() <= 0) {
                return;
            }
            if (desciptionLink != null) {
                desciptionLink.setContent("");
                desciptionLink.setGolfEditNewsID(null);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Displays a dialog with spinning cursor
     */
    private void showProgress() {
        // Creates the dialog once, non-cancelable and spinner-style, and shows it only if it is
        // not already showing.
        try {
            if (mDialog == null) {
                mDialog = new ProgressDialog(SearchFriendVerifyActivity.this);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setMessage(getString(R.string.posting_score_card));
                mDialog.setCancelable(false);
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Move to post complete page success
     */
    private void gotoPostCompleteSuccess() {
        try {
            // Tells PostCompletedActivity whether this was a new post (0) or one loaded with
            // existing reviewers (1).
            Intent intent = new Intent(SearchFriendVerifyActivity.this, PostCompletedActivity.class);
            intent.putExtra("post_scorecard", typePost);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Khoi tao title bar
     */
    private void initTitleBar() {
        try {
            // Back button defers to onBackPressed.
            titleBar.showBackButton((View view) -> {
                onBackPressed();
            });
            // The label set here is replaced in bindUI with skip or send, so initTitleBar must run
            // before bindUI or that call fails on a null titleButton.
            titleButton = new TitleButton(SearchFriendVerifyActivity.this, GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            titleButton.tvButtonName.setText(R.string.journal_detail_title);
            titleButton.tvButtonName.setOnClickListener((View view) -> {
                // The right title button asks before posting without verifiers.
                showDialog();
            });
            titleBar.addButtonToRight(titleButton);
            titleBar.setText(getString(R.string.confirm_select_friend));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void showDialog() {
        try {
            // Confirming clears the whole selection and then posts, so the scorecard goes out with
            // no new verifiers, or a pending journal is updated with an empty list; declining does
            // nothing.
            BaseCancelBookingDialog cancelBookingDialog = BaseCancelBookingDialog.newInstance(new BaseCancelBookingDialog.OnClickListenerDialog() {
                @Override
                public void onClickPostive() {
                    lstChooseFriend.clear();
                    clickPostScorecard();
                }

                @Override
                public void onClickNagative() {

                }
            });
            cancelBookingDialog.setTextPositive(getString(R.string.yes));
            cancelBookingDialog.setTextNagative(getString(R.string.no));
            // Not cancelable, so one of the two buttons must close it.
            cancelBookingDialog.setCancelable(false);
            cancelBookingDialog.setContent(getString(R.string.remind_skip_post_scorecard));
            cancelBookingDialog.show(getSupportFragmentManager(), "");

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void clickPostScorecard() {
        // A null mPendingScorecard means a new post; otherwise the chosen golfers become
        // ReviewGolferInfo entries for the pending journal.
        try {
            if (isPostScorecard()) {
                executePostScorecard1();
            } else {
                // update pending journal verify
                List<ReviewGolferInfo> lstReviewGolfers = new ArrayList<>();
                for (Golfer item : lstChooseFriend) {
                    lstReviewGolfers.add(new ReviewGolferInfo(item.getFullName(), item.getAvatarURL(), item.getGolferID()));
                }
                // Sends the reviewer list with the pending journal's ID through
                // UpdateFriendVerifyThread.
                updateFriendVerify(mPendingScorecard.getPendingJournalID(), lstReviewGolfers);

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);

        }
    }

    private boolean isPostScorecard() {
        // True when no pending scorecard came in the intent.
        if (mPendingScorecard == null)
            return true;
        else
            return false;
    }

    public boolean checkGolferInForm() {
        try {
            // The post button is enabled exactly when this returns true, that is when at least one
            // golfer is chosen.
            if (lstChooseFriend.size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);

            return false;
        }
    }

    /**
     * Choose friend and verify
     *
     * @param friendVerifyItem selected friend
     * @param position         position
     */
    @Override
    public void chooseFriendVerify(FriendVerifyItem friendVerifyItem, int position) {
        // The isChoose flag holds the state before this tap. An unchosen row is added to the
        // selection with a chip; a chosen row's chip and entry are removed at the same index. A
        // null item or golfer is ignored.
        try {
            if (friendVerifyItem == null || friendVerifyItem.getGolfer() == null) {
                return;
            }
            Golfer golfer = friendVerifyItem.getGolfer();
            if (!friendVerifyItem.isChoose()) {
                lstChooseFriend.add(golfer);
                //Add view to form
                addView(golfer);
            } else {
                int index = lstChooseFriend.indexOf(golfer);
                lnContainerFriend.removeViewAt(index);
                lstChooseFriend.remove(index);
            }
            // Picking a golfer closes the search panel and clears the search text through
            // showViewSearch.
            if (isShowSearch) {
                isShowSearch = false;
                showViewSearch();
            }
            GolfHCPCommon.hideSoftKeyboard(this);
            // Redraws only the tapped row and then re-checks whether posting is allowed.
            adapterFriend.notifyItemChanged(position);
            hideShowPost();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);

        }
    }

    @Override
    public void chooseFriendVerifyInListSearch(SearchGlobal searchGlobal, int position) {
        try {
            Golfer golfer = getGolfer(searchGlobal);
            if (searchGlobal == null) {
                return;
            }
            if (!searchGlobal.isChoose()) {
                lstChooseFriend.add(golfer);
                addView(getGolfer(searchGlobal));
                // After adding, rows of the friend list with the same golfer ID are flagged as
                // chosen so both lists agree.
                setCheckInListFriendFromSearch();
                adapterFriend.setData(lstDataFriend);
            } else {
                int index = lstChooseFriend.indexOf(golfer);
                lnContainerFriend.removeViewAt(index);
                lstChooseFriend.remove(index);
                // Clears the chosen flag for this golfer in both the friend list and the search
                // list.
                unCheckInList(golfer);
            }
            if (isShowSearch) {
                isShowSearch = false;
                showViewSearch();
            }
            GolfHCPCommon.hideSoftKeyboard(this);
            adapterSearch.notifyItemChanged(position);
            hideShowPost();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Copies ID, name, avatar and friend status into a new Golfer; a null search row gives an
     * empty Golfer.
     */
    private Golfer getGolfer(SearchGlobal searchGlobal) {
        Golfer golfer = new Golfer();
        try {
            if (searchGlobal != null) {
                golfer.setAvatarURL(searchGlobal.getAvatarURL());
                golfer.setFullName(searchGlobal.getFullName());
                golfer.setGolferID(searchGlobal.getGolferID());
                golfer.setFriendStatus(searchGlobal.getFriendStatus());
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return golfer;
    }

    /**
     * @param golfer tag friend
     */
    private void addView(Golfer golfer) {
        // Inflates a chip with name and avatar and appends it to lnContainerFriend, keeping chip
        // order in step with lstChooseFriend.
        try {
            View view = LayoutInflater.from(this).inflate(R.layout.item_friend_choose, null);
            final TextView tvName = (TextView) view.findViewById(R.id.tvName);
            RelativeLayout rlAvatar = (RelativeLayout) view.findViewById(R.id.rlAvatar);

            CircleImageView imageView = (CircleImageView) view
                    .findViewById(R.id.ivAvatar);
            tvName.setText(GolfHCPCommon.fromHtml(golfer
                    .getFullName()));
            GolfHCPCommon.loadAvatar(SearchFriendVerifyActivity.this, imageView, golfer.getAvatarURL(), golfer.getGolferID(), getResources()
                    .getDimension(R.dimen.width_image_avatar_normal_small));
            rlAvatar.setOnClickListener((View v) -> {
                // Tapping the avatar removes this chip and golfer by reference, clears its flags
                // in both lists and refreshes the post button.
                lnContainerFriend.removeView(view);
                lstChooseFriend.remove(golfer);
                unCheckInList(golfer);
                hideShowPost();
            });
            lnContainerFriend.addView(view);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Finds the first row matching the golfer's ID in each list, clears its flag and refreshes
     * that adapter; a null golfer is ignored.
     */
    private void unCheckInList(Golfer golfer) {
        if (golfer == null) {
            return;
        }
        try {
            for (int i = 0; i < lstDataFriend.size(); i++) {
                FriendVerifyItem friendVerifyItem = (FriendVerifyItem) lstDataFriend.get(i);
                if (friendVerifyItem != null && friendVerifyItem.getGolfer().getGolferID().equals(golfer.getGolferID())) {
                    ((FriendVerifyItem) lstDataFriend.get(i)).setChoose(false);
                    adapterFriend.setData(lstDataFriend);
                    break;
                }
            }
            // The search rows live in lstSearch, which is also appended to lstDataResult, so
            // refreshing with lstDataResult shows the change.
            for (int j = 0; j < lstSearch.size(); j++) {
                if (getGolfer(lstSearch.get(j)).getGolferID().equals(golfer.getGolferID())) {
                    lstSearch.get(j).setChoose(false);
                    adapterSearch.setData(lstDataResult);
                    break;
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

  

    /**
     * Flags each row of the new page as chosen when its ID matches any selected golfer, then
     * appends the page to lstDataFriend. For chosen IDs [5, 7], row 7 is set false at j=0 and true
     * at j=1, where the loop breaks; with nothing chosen the flags are left as they are.
     */
    private void setCheckInListFriend() {
        try {
            for (int i = 0; i < lstFriendInPage.size(); i++) {
                for (int j = 0; j < lstChooseFriend.size(); j++) {
                    if (lstFriendInPage.get(i).getGolfer().getGolferID().equals(lstChooseFriend.get(j).getGolferID())) {
                        lstFriendInPage.get(i).setChoose(true);
                        break;
                    } else {
                        lstFriendInPage.get(i).setChoose(false);
                    }
                }
            }
            lstDataFriend.addAll(lstFriendInPage);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Same matching over the whole friend list, guarded by instanceof so NoFriendItem and progress
     * rows are skipped; lstFriendInPage is cleared after each page merge, so the final addAll
     * normally adds nothing.
     */
    private void setCheckInListFriendFromSearch() {
        try {
            for (int i = 0; i < lstDataFriend.size(); i++) {
                for (int j = 0; j < lstChooseFriend.size(); j++) {
                    if (lstDataFriend.get(i) instanceof FriendVerifyItem) {
                        if (((FriendVerifyItem) lstDataFriend.get(i)).getGolfer().getGolferID().equals(lstChooseFriend.get(j).getGolferID())) {
                            ((FriendVerifyItem) lstDataFriend.get(i)).setChoose(true);
                            break;
                        } else {
                            if (lstDataFriend.get(i) instanceof FriendVerifyItem) {
                                ((FriendVerifyItem) lstDataFriend.get(i)).setChoose(false);
                            }

                        }
                    }
                }
            }
            lstDataFriend.addAll(lstFriendInPage);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * With nothing chosen, every search row is unflagged; otherwise each row is flagged by ID
     * match as in setCheckInListFriend. The page is then appended to lstDataResult, which page 1
     * clears beforehand.
     */
    private void setCheckInListSearch() {
        try {
            if (lstChooseFriend.size() == 0) {
                for (int i = 0; i < lstSearch.size(); i++) {
                    lstSearch.get(i).setChoose(false);
                }
            } else {
                for (int i = 0; i < lstSearch.size(); i++) {
                    for (int j = 0; j < lstChooseFriend.size(); j++) {
                        if (getGolfer(lstSearch.get(i)).getGolferID().equals(lstChooseFriend.get(j).getGolferID())) {
                            lstSearch.get(i).setChoose(true);
                            break;
                        } else {
                            lstSearch.get(i).setChoose(false);
                        }
                    }
                }
            }
            lstDataResult.addAll(lstSearch);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Both lists use the same adapter class with this activity passed in, and each list gets its
     * own LinearLayoutManager.
     */
    private void initRecyclerview() {
        try {
            adapterFriend = new SearchFriendVerifyAdapter(SearchFriendVerifyActivity.this, SearchFriendVerifyActivity.this);
            mLayoutManager = new LinearLayoutManager(SearchFriendVerifyActivity.this);
            mLayoutManagerSearch = new LinearLayoutManager(SearchFriendVerifyActivity.this);
            rcvDataFriend.setLayoutManager(mLayoutManager);
            rcvDataFriend.setAdapter(adapterFriend);

            adapterSearch = new SearchFriendVerifyAdapter(SearchFriendVerifyActivity.this, SearchFriendVerifyActivity.this);
            rcvDataSearch.setLayoutManager(mLayoutManagerSearch);
            rcvDataSearch.setAdapter(adapterSearch);
            rcvDataFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                        int totalItemCount = mLayoutManager.getItemCount();

                        // Loads the next friend page when within 5 rows of the end; for example
                        // with 20 rows and row 15 last visible, 20 <= 20 triggers it.
                        // GetListFriendsTask sets endLoadFriend at start, so further scroll events
                        // wait for that page.
                        if (!endLoadFriend && (totalItemCount <= lastVisibleItem + 5)) {
                            if (GolfHCPCommon.checkConnection(SearchFriendVerifyActivity.this)) {
                                // Remove then add keeps exactly one spinner row at the end.
                                lstDataFriend.remove(progressItem);
                                lstDataFriend.add(progressItem);
                                // The adapter update is posted to run after the current scroll
                                // callback rather than inside it.
                                rcvDataFriend.post(() -> {
                                    try {
                                        adapterFriend.setData(lstDataFriend);
                                    } catch (Exception ex) {
                                        GolfHCPCommon.handleException(ex);
                                    }
                                });
                                getAllFriend();
                            } else {
                                GolfHCPCommon.showCustomToast(SearchFriendVerifyActivity.this, getString(R.string.no_connection), true);
                            }
                        }

                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            rcvDataSearch.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        int lastVisibleItem = mLayoutManagerSearch.findLastVisibleItemPosition();
                        int totalItemCount = mLayoutManagerSearch.getItemCount();
                        // The same 5-row rule for search pages; nothing blocks repeated scroll
                        // events here, but loadFriend cancels a running search before starting the
                        // next.
                        if (!enableLoadSearchFriend && (totalItemCount <= lastVisibleItem + 5)) {
                            if (GolfHCPCommon.checkConnection(SearchFriendVerifyActivity.this)) {
                                lstDataResult.remove(progressItemSearch);
                                lstDataResult.add(progressItemSearch);
                                rcvDataSearch.post(() -> {
                                    try {
                                        adapterSearch.setData(lstDataResult);
                                    } catch (Exception ex) {
                                        GolfHCPCommon.handleException(ex);
                                    }
                                });
                                loadFriend();
                            } else {
                                GolfHCPCommon.showCustomToast(SearchFriendVerifyActivity.this, getString(R.string.no_connection), true);
                            }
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
     * Goi ham cap nhat viec lam moi lstFriend
     */
    public void onRefresh() {
        // Only allows more friend pages and hides the spinner; it neither refetches nor resets
        // pageIndexFriend.
        try {
            endLoadFriend = false;
            swipeRefresh.setRefreshing(true);
            swipeRefresh.setRefreshing(false);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Chuyen doi qua lai giua 2 man hinh khi an vao search
     */
    private void showViewSearch() {
        // Open: the title bar, note and post button are hidden, the search bar is shown and the
        // keyboard opens. Closed: the normal layout returns and the search text is cleared.
        try {
            if (isShowSearch) {
                rcvDataFriend.setBackgroundResource(R.color.gray_v2);
                scrContainerFriend.setBackgroundResource(R.color.gray_v2);
                titleBar.setVisibility(View.GONE);
                tvNote.setVisibility(View.GONE);
                btnPostScorecard.setVisibility(View.GONE);
                lnSearch.setVisibility(View.VISIBLE);
                lnSearchHome.setVisibility(View.GONE);
                // The keyboard is requested 200 ms later, once edtSearch is visible.
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    try {
                        GolfHCPCommon.showSoftKeyboard(SearchFriendVerifyActivity.this, edtSearch);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }, 200);

            } else {
                rcvDataFriend.setBackgroundResource(R.color.white);
                scrContainerFriend.setBackgroundResource(R.color.white);
                titleBar.setVisibility(View.VISIBLE);
                tvNote.setVisibility(View.VISIBLE);
                btnPostScorecard.setVisibility(View.VISIBLE);
                lnSearch.setVisibility(View.GONE);
                lnSearchHome.setVisibility(View.VISIBLE);
                // Clearing the text triggers afterTextChanged, which brings back the friend list
                // and hides the search results.
                edtSearch.setText("");
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    final View.OnClickListener clickClear = (View v) -> {
        // Emptying the field goes through the same watcher path, restoring the friend list.
        edtSearch.setText("");
    };

    /**
     * Closes the panel, re-syncs the friend list flags with the current selection and hides the
     * keyboard.
     */
    View.OnClickListener clickBackSearch = (View v) -> {
        if (isShowSearch) {
            isShowSearch = false;
            showViewSearch();
        }
        setCheckInListFriendFromSearch();
        adapterFriend.setData(lstDataFriend);
        GolfHCPCommon.hideSoftKeyboard(SearchFriendVerifyActivity.this);
    };

    /**
     * Debounces typing in two stages: each keystroke restarts a 250 ms Timer, and the timer then
     * starts a thread that waits another 1000 ms before searching. Typing "ab" quickly therefore
     * searches once, about 1250 ms after the last key.
     */
    private TextWatcher edKeyWordWatcher = new TextWatcher() {
        private Thread waitingThread;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            // A cancelled Timer cannot schedule again, so a new one replaces it on each change.
            delayTimer.cancel();
            delayTimer = new Timer();
            delayTimer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Hops back to the UI thread because the watcher state and
                                    // views are touched there.
                                    searchFriend(s);
                                }
                            });

                        }
                    },
                    250
            );
        }

        private void searchFriend(CharSequence s) {
            // Ignores text changes while isChangeText is set.
            if (isChangeText) {
                return;
            }
            // keyWord is shared: GetListFriendsTask also sends it, so friend pages loaded later
            // are filtered by the last search word.
            keyWord = String.valueOf(s).trim();
            if (keyWord.isEmpty()) {
                // Emptying the field interrupts the waiting thread; the interrupted sleep throws,
                // the handler runs and no search starts.
                if (waitingThread != null && waitingThread.isAlive()) {
                    waitingThread.interrupt();
                }
            } else {
                // Earlier waiting threads keep running when a new one starts; each reads keyWord
                // when it wakes, so all search the latest word, and loadFriend cancels a search
                // still in flight.
                waitingThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(1000);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each settled keyword starts again from the first result
                                    // page.
                                    pageIndexListSearch = 1;
                                    if (keyWord != null && !keyWord.isEmpty()) {
                                        processBar.setVisibility(View.VISIBLE);
                                        //bat dau goi service 
                                        loadFriend();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                };
                waitingThread.start();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // With text, the clear button shows and any field error is removed. With an empty
            // field, the friend list returns and the search results hide, with the strip
            // background set by whether the panel is open.
            isChangeText = false;
            if (edtSearch.getText() != null && edtSearch.getText().length() > 0) {
                lnClearButton.setVisibility(View.VISIBLE);
                edtSearch.setError(null);
            } else {
                lnClearButton.setVisibility(View.GONE);
                swipeRefresh.setVisibility(View.VISIBLE);
                lnSearchResult.setVisibility(View.GONE);
                if (isShowSearch) {
                    scrContainerFriend.setBackgroundResource(R.color.gray_v2);
                } else {
                    scrContainerFriend.setBackgroundResource(R.color.white);
                }
            }
        }
    };

    /**
     * Index 2 is the right-hand compound drawable. The listener returns false, so the EditText
     * still handles every touch normally.
     */
    View.OnTouchListener searchOnTouchListener = (View v, MotionEvent event) -> {
        if (event.getAction() == MotionEvent.ACTION_UP && this.edtSearch.getCompoundDrawables()[2] != null) {
            float x = event.getRawX();
            float leftBound = this.edtSearch.getRight()
                    - this.getResources().getDimensionPixelOffset(
                    R.dimen.margin_normal)
                    - this.edtSearch.getCompoundDrawables()[2].getBounds()
                    .width();
        }
        return false;
    };

    /**
     * Enter or Done hides the keyboard and returns false, leaving the default action to run as
     * well.
     */
    TextView.OnEditorActionListener searchEditorActionListener = (TextView v, int actionId, KeyEvent event) -> {
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
            GolfHCPCommon.hideKeyboardInputDevice(edtSearch);
        }
        return false;
    };

    /**
     * The Search action is consumed after hiding the keyboard; any other action goes to
     * searchEditorActionListener.
     */
    private TextView.OnEditorActionListener onKeySearchClick = (TextView v, int actionId, KeyEvent event) ->
    {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            try {
                GolfHCPCommon.hideSoftKeyboard(SearchFriendVerifyActivity.this);
                return true;
            } catch (Exception ex) {
                MISACommon.handleException(ex);
                return false;
            }
        }
        return searchEditorActionListener.onEditorAction(v, actionId, event);
    };

    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager mLayoutManagerSearch;
    /**
     * Holds one fetched friend page while its flags are set, then is cleared after being merged
     * into lstDataFriend.
     */
    private List<FriendVerifyItem> lstFriendInPage = new ArrayList<>();
    /**
     * The current selection. It starts from the pending reviewers, if any, and its order matches
     * the chips in lnContainerFriend.
     */
    private List<Golfer> lstChooseFriend = new ArrayList<Golfer>();

    /**
     * Needs titleButton from initTitleBar and mPendingScorecard from getDataIntent: the labels
     * read post or skip for a new post and send for a pending one. It then loads the first friend
     * page.
     */
    @Override
    public void bindUI() {
        try {
            if (isPostScorecard()) {
                btnPostScorecard.setText(getString(R.string.post_this_score));
                titleButton.tvButtonName.setText(R.string.skip);
            } else {
                btnPostScorecard.setText(getString(R.string.send_request_verify));
                titleButton.tvButtonName.setText(R.string.send_button);
            }
            getDataFriend();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Order matters here. initButtonPost disables the button before getDataIntent, whose
     * hideShowPost can enable it again for preloaded reviewers; reversing them would leave the
     * button disabled despite a selection.
     */
    @Override
    public void initView() {
        try {
            // Bind
            ButterKnife.bind(this);
            cache = GolfHCPCache.getInstance();
            initTitleBar();
            initButtonPost();
            initRecyclerview();
            getDataIntent();
            initDataFromIntent();
            // The spinner stays until the first friend page arrives and GetListFriendsTask stops
            // it.
            swipeRefresh.setRefreshing(true);
            swipeRefresh.setOnRefreshListener(()->{
                try {
                    onRefresh();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            eventListener();

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void initDataFromIntent() {
        // With no extras or no parameter JSON the fields keep their defaults; lstImageObject comes
        // from the static FragmentWritePost field rather than from the parameter, so that field
        // must already be filled.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SearchFriendParam currentSearchFriendParam = new Gson().fromJson(bundle.getString(KEY_SEARCH_FRIEND_PARAM), SearchFriendParam.class);
            if (currentSearchFriendParam != null) {
                //refer to create Journal params
                this.mJournalContent = currentSearchFriendParam.getmJournalContent();
                this.reviewGolfer = currentSearchFriendParam.getReviewGolfer();
                this.isShowKeyboard = currentSearchFriendParam.isShowKeyboard();
                this.isScorecardImg = currentSearchFriendParam.isScorecardImg();
                this.isDefaultImg = currentSearchFriendParam.isDefaultImg();
                this.mMatchFlightID = currentSearchFriendParam.getmMatchFlightID();
                this.mMatchID = currentSearchFriendParam.getmMatchID();
                this.listGoflerMini = currentSearchFriendParam.getListGoflerMini();
                this.mScoreCard = currentSearchFriendParam.getmScoreCard();
                this.mScoreCardDetails = currentSearchFriendParam.getmScoreCardDetails();
                this.friendTag = currentSearchFriendParam.getFriendTag();
                this.desciptionLink =currentSearchFriendParam.getDesciptionLink();
                this.lstPhotoContentPending = currentSearchFriendParam.getLstPhotoContentPending();
                this.playScheduleContent = currentSearchFriendParam.getPlayScheduleContent();
                // The image list is read from FragmentWritePost.lstImageObject, not from the
                // parameter.
                this.lstImageObject = FragmentWritePost.lstImageObject;
                this.journalShare= currentSearchFriendParam.getJournalShare();
                this.pendingExtras=currentSearchFriendParam.getPendingExtras();
                this.isPostForMatch = currentSearchFriendParam.isPostForMatch();
                this.mSelectedPrivacyPost = currentSearchFriendParam.getmSelectedPrivacyPost();
            }
        }
    }


    private void initButtonPost() {
        try {
            // The post button starts disabled and is enabled only by hideShowPost once someone is
            // chosen.
            btnPostScorecard.setEnabled(false);
            btnPostScorecard.setBackgroundResource(R.drawable.selector_button_disable);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void getDataIntent() {
        try {
            // A missing extra parses to null, which leaves mPendingScorecard null and the screen
            // in new-post mode.
            String jsonScorecard = getIntent().getStringExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail");
            Gson gson = GolfHCPCommon.createGsonISO8601();
            mPendingScorecard = gson.fromJson(jsonScorecard, PendingScoreCard.class);
            if (mPendingScorecard != null ) {
                // The pending journal's reviewer JSON is parsed a second time; each reviewer
                // becomes a Golfer in the selection and gets a chip, and typePost becomes 1.
                JournalContent journalContent = gson.fromJson(mPendingScorecard.getJournalContent(), JournalContent.class);
                Type ReviewGolferInfo = new TypeToken<List<ReviewGolferInfo>>() {
                }.getType();
                reviewGolferInfo = gson.fromJson(journalContent.getReviewGolferInfo(), ReviewGolferInfo);
                if (reviewGolferInfo != null && reviewGolferInfo.size() > 0) {
                    Golfer golferTemp;
                    for (ReviewGolferInfo lstReview : reviewGolferInfo) {
                        golferTemp = new Golfer();

                        golferTemp.setGolferID(lstReview.getGolferID());
                        golferTemp.setFullName(lstReview.getFullName());
                        golferTemp.setAvatarURL(lstReview.getAvatarURL());

                        lstChooseFriend.add(golferTemp);
                    }
                    typePost = 1;
                    addGolferSelected();
                    hideShowPost();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Enables the blue post button when at least one golfer is chosen, otherwise disables it and
     * shows the disabled style.
     */
    private void hideShowPost() {
        try {
            if (checkGolferInForm()) {
                btnPostScorecard.setEnabled(true);
                btnPostScorecard.setBackgroundResource(R.drawable.selector_button_blue);
            } else {
                btnPostScorecard.setEnabled(false);
                btnPostScorecard.setBackgroundResource(R.drawable.selector_button_disable);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Adds one chip per selected golfer in list order, keeping chips and selection aligned.
     */
    private void addGolferSelected() {
        try {
            for (int i = 0; i < lstChooseFriend.size(); i++) {
                addView(lstChooseFriend.get(i));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Wires the search field's editor action, text watcher and touch listener, the clear and back
     * buttons, and the search list scroll listener.
     */
    private void eventListener() {
        try {
            edtSearch.setOnEditorActionListener(onKeySearchClick);
            isChangeText = false;
            edtSearch.addTextChangedListener(edKeyWordWatcher);
            edtSearch.setOnTouchListener(searchOnTouchListener);
            edtSearch.setOnEditorActionListener(onKeySearchClick);
            lnClearButton.setOnClickListener(clickClear);
            ivLeftSearch.setOnClickListener(clickBackSearch);
            // Scrolling the search results in either direction hides the keyboard.
            rcvDataSearch.addOnScrollListener(new HidingScrollListener() {

                @Override
                public void onHide() {
                    GolfHCPCommon.hideKeyboardInputDevice(edtSearch);

                }

                @Override
                public void onShow() {
                    GolfHCPCommon.hideKeyboardInputDevice(edtSearch);

                }

                @Override
                public void onChange() {
                }
            });

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Lay toan bo danh sach co ban nhan vao process ds
     */
    private void getDataFriend() {
        // The cached golfer must be read before getAllFriend, because the task's background step
        // sends that golfer's ID.
        try {
            currentGolfer = GolfHCPCache.getInstance()
                    .getPreferences_Golfer();
            getAllFriend();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Goi async task lay ds co ban cua cựu thủ
     */
    public void getAllFriend() {
        // An AsyncTask runs only once, so every page request uses a new task.
        try {
            GetListFriendsTask task = new GetListFriendsTask();
            task.execute();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private List<SearchGlobal> lstSearch = new ArrayList<>();

    /**
     * Wraps each golfer in a FriendVerifyItem; returns null, not an empty list, for a null or
     * empty input.
     */
    private Collection<? extends BaseFeedItem> createListFriend(List<Golfer> lstFriend) {
        if (lstFriend == null || lstFriend.size() <= 0) {
            return null;
        }
        List<BaseFeedItem> lst = new ArrayList<>();

        for (Golfer golfer : lstFriend) {
            lst.add(new FriendVerifyItem(golfer));
        }
        return lst;
    }

    /**
     * Replaced on every keystroke by the text watcher.
     */
    Timer delayTimer = new Timer();

    GetListFriendSearch getListFriendSearch;

    /**
     * Tim kiem keyword theo dieu kien
     */
    private void loadFriend() {
        // A running search is cancelled and a new task always starts, so only the latest keyword
        // and page are applied; a cancelled AsyncTask does not call onPostExecute.
        if (getListFriendSearch == null) {
            getListFriendSearch = new GetListFriendSearch();
        }
        if (getListFriendSearch.getStatus() == AsyncTask.Status.RUNNING) {
            getListFriendSearch.cancel(true);
        }
        getListFriendSearch = new GetListFriendSearch();
        getListFriendSearch.execute();
    }

    /**
     * Tim kiem ten cựu thủ khi search
     */
    class GetListFriendSearch extends AsyncTask<Void, Void, Boolean> {

        private SearchGlobalPaging listSearch;

        @Override
        protected void onPreExecute() {
            try {
                isLoadingFriend = true;

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            try {
                // Asks for 15 results per page, using the page index and keyword current when the
                // background step runs.
                listSearch = service.searchGlobal(pageIndexListSearch, 15, keyWord);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // Success means only that a paging object came back, even if it holds no rows.
            return listSearch != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result) {
                    // The first page replaces earlier results; later pages append.
                    if (pageIndexListSearch == 1) {
                        lstDataResult.clear();
                    }
                    // A non-empty page switches to the result list, replaces lstSearch with this
                    // page, syncs the chosen flags and appends the rows.
                    if (listSearch.getListResult().size() > 0) {
                        swipeRefresh.setVisibility(View.GONE);
                        lnSearchResult.setVisibility(View.VISIBLE);
                        scrContainerFriend.setBackgroundResource(R.color.white);
                        lstSearch = listSearch.getListResult();
                        setCheckInListSearch();
                        // More pages remain while the current index is below the count; page 1 of
                        // 3 keeps loading open, page 3 of 3 closes it.
                        if (pageIndexListSearch < listSearch.getPageCount()) {
                            enableLoadSearchFriend = false;
                        } else {
                            enableLoadSearchFriend = true;
                        }
                    }
                    // An empty result list shows a single NoDataItem row.
                    if (lstDataResult.size() == 0) {
                        lstDataResult.add(new NoDataItem());
                        adapterSearch.notifyDataSetChanged();
                    }
                    lstDataResult.remove(progressItemSearch);
                    // The page index advances after every successful response, including an empty
                    // one.
                    pageIndexListSearch += 1;
                    processBar.setVisibility(View.GONE);
                    adapterSearch.setData(lstDataResult);
                } else {
                    // On failure a toast is shown and the page index stays unchanged.
                    GolfHCPCommon.showCustomToast(SearchFriendVerifyActivity.this, getString(R.string.load_data_failed), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            isLoadingFriend = false;
            super.onPostExecute(result);
        }

    }

     /**
     * Get all base data of friend for verify info( avatar, profile image, name, id)
     */
    private class GetListFriendsTask extends AsyncTask<Void, Void, Boolean> {

        private FriendPaging friendPaging;

        @Override
        protected void onPreExecute() {
            try {
                // Blocks the scroll listener from starting another friend request while this one
                // runs.
                endLoadFriend = true;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService mService = new HDCMobileService();
            try {
                // Asks for 10 friends per page, filtered by the current keyWord.
                friendPaging = mService.getFriendList(currentGolfer.getGolferID(), pageIndexFriend, 10, keyWord, 0L);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            return friendPaging != null ? true : false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Each friend page response switches the view back from search results to the
                // friend list.
                lnSearchResult.setVisibility(View.GONE);
                swipeRefresh.setVisibility(View.VISIBLE);
                if (friendPaging != null && friendPaging.getListFriend() != null &&
                        friendPaging.getListFriend().size() > 0) {
                    // The first page replaces the list; later pages append.
                    if (pageIndexFriend == 1) {
                        lstDataFriend.clear();
                    }
                    pageCount = friendPaging.getPageCount();
                    for (Golfer golfer : friendPaging.getListFriend()) {
                        lstFriendInPage.add(new FriendVerifyItem(golfer));
                    }
                    //check data in list search
                    setCheckInListFriend();
                    // Paging stops once the fetched page reaches the page count; for example page
                    // 2 of 2 sets endLoadFriend to true.
                    if (pageIndexFriend < friendPaging.getPageCount()) {
                        endLoadFriend = false;
                    } else {
                        endLoadFriend = true;
                    }
                    //set page for load more when call async
                    pageIndexFriend += 1;
                    lstFriendInPage.clear();
                } else {
                    // An empty page or failed request stops further paging until onRefresh clears
                    // the flag.
                    endLoadFriend = true;
                }
                // With nothing loaded at all, a single NoFriendItem row is shown.
                if (lstDataFriend.size() == 0) {
                    lstDataFriend.add(new NoFriendItem());
                }
                // The spinner row is removed before the adapter refresh.
                lstDataFriend.remove(progressItem);
                adapterFriend.setData(lstDataFriend);
                swipeRefresh.setRefreshing(false);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * thuc hien add noi dung post moi cho journal detail
     */
    private class PostJournalAsync extends AsyncTask<Void, Void, Boolean> {

        /**
         * Result of the main post, cast from what postScoreCardAndImages returns.
         */
        private ScoreCardResult postResult;
        private JournalContent journalContent;
        private String postContent;
        private ScoreCard scoreCard;
        private List<ScoreCardDetail> scoreCardDetails;
        private List<Bitmap> bitmaps;
        private GolfHCPEnum.PrivacyEnum selectedPrivacyPost;
        private GolfHCPEnum.JournalTypeEnum postType;
        private PostScorecardData postScorecardData;
        private List<PendingScoreCard> lstPendingScores;


        /**
         * Copies the post data into fields; the background step uses the bitmaps and the original
         * postScorecardData.
         */
        PostJournalAsync(PostScorecardData postScorecardData) {
            super();
            this.journalContent = postScorecardData.getJournalContent();
            this.postContent = postScorecardData.getPostContent();
            this.scoreCard = postScorecardData.getScoreCard();
            this.scoreCardDetails = postScorecardData.getScoreCardDetails();
            this.bitmaps = postScorecardData.getBitmaps();
            this.selectedPrivacyPost = postScorecardData.getSelectedPrivacyPost();
            this.postType = postScorecardData.getPostType();
            this.postScorecardData = postScorecardData;
            this.lstPendingScores = postScorecardData.getLstPendingScoreCard();
        }

        @Override
        protected void onPreExecute() {
            try {
                // Shows the same spinner as showProgress if it is not already visible.
                if (mDialog == null) {
                    mDialog = new ProgressDialog(SearchFriendVerifyActivity.this);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setMessage(getString(R.string.posting_score_card));
                    mDialog.setCancelable(false);
                    mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }


            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            this.postResult = null;
            try {

                checkLinkThumbnail(this.bitmaps);
                // If the returned object is not a ScoreCardResult, the cast throws, the exception
                // is handled and postResult stays null, so the task reports failure.
                postResult = (ScoreCardResult) postScoreCardAndImages(initPostJournalData(postScorecardData));

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Success requires a result whose error code equals
            // GolfHCPEnum.ScoreCardResult.ErrorCode.
            if (this.postResult != null
                    && this.postResult.getErrorCode() == GolfHCPEnum.ScoreCardResult.ErrorCode
                    .getValue()) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean postSuccess) {
            try {
                // The dialog is closed whether the post worked or not.
                if (mDialog != null) {
                    mDialog.cancel();
                }

                if (postSuccess && !isCancelled()) {

                    // Marks in the cache that a scorecard was posted, and clears the cached match
                    // and flight data for match posts.
                    GolfHCPCache.getInstance().setPreferences_PostScorecard(true);
                    if (isPostForMatch) {
                        GolfHCPCache.getInstance().clearcacheMatchNFlight();
                    }
                    //Khi post scorecard thi log lan sau update ngay
                    Calendar calendar = Calendar.getInstance();
                    // The cache's last date is set 3 seconds ahead of now, then the success screen
                    // opens.
                    calendar.add(Calendar.SECOND, 3);
                    cache.setLastDate(calendar.getTimeInMillis());
                    gotoPostCompleteSuccess();
                } else {
                    // Any failure shows a generic error toast and keeps the user on this screen.
                    GolfHCPCommon.showCustomToast(SearchFriendVerifyActivity.this, getString(R.string.something_went_wrong), true);
                }

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            super.onPostExecute(postSuccess);
        }


    }

}
