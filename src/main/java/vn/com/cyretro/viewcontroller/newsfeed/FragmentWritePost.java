/*
 * Composes and publishes a newsfeed post: free text with an optional link preview, attached
 * photos, tagged friends and a privacy level, or a finished round's scorecard for one golfer or a
 * whole flight. onCreateView fills fields from the arguments and the host activity's intent in
 * getDefaultData, inflates the layout once and wires every control in fragmentGettingStarted.
 * Images are held in the static lstImageObject, which picker results, the frame view and the
 * posting code all read and rewrite. Posting runs clickPostScorecard, an optional link crawl, then
 * saveStatus, which starts one of three AsyncTasks that all call postScoreCardAndImages on a
 * worker thread; without a connection the scorecard goes to the local database instead.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.enums.ImageType;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomMaterialShowcaseSequence;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.DeletePostDialog;
import vn.com.cyretro.control.DialogRequirePermisionFragment;
import vn.com.cyretro.control.Emoji;
import vn.com.cyretro.control.EmojiView;
import vn.com.cyretro.control.ItemFrameImageFromGallery;
import vn.com.cyretro.control.ItemImageViewGallery;
import vn.com.cyretro.control.ItemJournalScoreCard;
import vn.com.cyretro.control.LinkEditText;
import vn.com.cyretro.control.LinkEnabledTextView;
import vn.com.cyretro.control.SizeNotifierRelativeLayout;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IDialogScorecardListenner;
import vn.com.cyretro.interfaces.IPhotoListener;
import vn.com.cyretro.interfaces.IRefeshNewsfeed;
import vn.com.cyretro.interfaces.IUpdateJournalData;
import vn.com.cyretro.model.CreateScorecardObj;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.DesciptionLink;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.News;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.PlayScheduleContent;
import vn.com.cyretro.model.ReviewGolferInfo;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDb;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardResult;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.model.ScrorecardImageObjectTiny;
import vn.com.cyretro.model.SearchFriendParam;
import vn.com.cyretro.model.UpdateListImageAttach;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FileUtil;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACache;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.NotificationCenter;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.findplayer.CustomViewFindPartner;

import static vn.com.cyretro.viewcontroller.newsfeed.SearchFriendVerifyActivity.getPostContent;

/**
 * Acts as the listener for the privacy picker, the emoji notification channel, layout size
 * changes, the scorecard-photo dialog, the photo frame and image edits, so most callbacks below
 * are entry points called by those components rather than by this class.
 */
public class FragmentWritePost extends Fragment implements FragmentShareWith.FragmentShareWithListener, NotificationCenter.NotificationCenterDelegate,
        SizeNotifierRelativeLayout.SizeNotifierRelativeLayoutDelegate, IDialogScorecardListenner, IPhotoListener, ItemImageViewGallery.OnChangeListener {
    /**
     * Inflated once in onCreateView and reused afterwards, so the widgets keep their state when
     * the fragment's view is requested again.
     */
    protected View mRootview;
    private TextCrawler textCrawler;
    private EditText editTextTitlePost;
    private EditText editTextDescriptionPost;
    private CircleImageView ivAvatar;
    private CircleImageView ivPhoto;
    private TextView tvName;
    private TextView tvGolferName;
    private ImageView ivSelectedPrivacy;
    private TextView tvSelectedPrivacy;
    private LinearLayout lnPostScoreCardContainer;
    private Bitmap currentImage;
    private LinearLayout lnShareWith;
    private Bitmap[] currentImageSet;
    /**
     * Holds the link preview card; the crawl callback adds its views here and any new image
     * selection empties it, because an attached image replaces the preview.
     */
    private ViewGroup dropPreview;
    /**
     * Index of the preview image currently shown by changeImage; every new crawl resets it to 0.
     */
    private int currentItem = 0;
    private String currentTitle;
    private String currentDescription;
    private String currentUrl;
    private String currentCannonicalUrl;
    private boolean noThumb;
    /**
     * Updated by onSizeChanged as height > 0; when false the emoji panel pads the layout itself so
     * the content stays above it.
     */
    private boolean keyboardVisible;
    private RelativeLayout RnChooseImage;
    private TextView tvChooseImage;
    private LinearLayout lnContainerInputContent;
    private LinearLayout journalScorecardContainer;
    private ItemJournalScoreCard mJournalScorecard;
    private LinearLayout lnInfo;
    private LinearLayout lnGolferInfo;
    private LinearLayout btnBack;
    private SizeNotifierRelativeLayout sizeNotifierRelativeLayout;

    /**
     * Used as an off-screen link detector: text goes into gatherLinksForText and getUrls() returns
     * the spans found, of which only the first URL is ever used.
     */
    private LinkEnabledTextView tvTemp;

    /**
     * Per-golfer flags read from the cache that decide whether a default scorecard image frame is
     * prepared; although named as a map it is a List, and showDialogConfirm writes it back to the
     * cache.
     */
    private List<CreateScorecardObj> createScorecardHashMap;
    private WindowManager.LayoutParams windowLayoutParams;
    private EmojiView emojiView;
    private boolean showingEmoji;
    /**
     * Last measured soft keyboard height in pixels, also persisted under kbd_height in the "emoji"
     * preferences; it sizes the emoji panel so the panel takes the keyboard's place.
     */
    private int keyboardHeight;
    private TextView tvPost;
    private ImageButton btnComposerPhoto;
    private ImageView ivCamera;
    private ImageView ivTag;
    private Uri mSharedImageUri;
    private ArrayList<Uri> mSharedImageUriList;
    private String mSharedText;
    private boolean isPostForMatch;
    private long mMatchFlightID;
    private long mMatchID;

    /**
     * Request code for EditFrameImageActivity; on RESULT_OK onActivityResult rebuilds the image
     * list from GolfHCPApplication's object list.
     */
    public static final int EXTRA_IMAGE_DEFAULT = 289;

    /**
     * Static, so every instance shares it and it outlives this fragment; fragmentGettingStarted
     * replaces it with a new list. It mixes CustomGallery, ScorecardImageObject, PhotoContent and
     * a null placeholder, so every reader tests each entry with instanceof.
     */
    public static List<Object> lstImageObject;
    /**
     * Static copy of the cached golfer, set in getDefaultData; the flight loops compare golfer IDs
     * against it, so it must be set before they run.
     */
    private static Golfer currentGolfer;
    private Group group;
    /**
     * Static and written only when the opened scorecard has a played date, so without one it keeps
     * whatever an earlier screen stored.
     */
    public static Date playDate;

    public static final String NUMBER_USER_CHOOSE_PHOTO = "NUMBER_USER_CHOOSE_PHOTO";
    public static final String PASS_START_AFTER9 = "PASS_START_AFTER9";
    public static final String PASS_LIST_SCORE = "PASS_LIST_SCORE";

    private List<ScorecardImageObject> lsscorecardImage;
    private ScoreCard mScoreCard;
    /**
     * Static course name and ID, updated only when the scorecard carries an English course name;
     * otherwise the previous values remain.
     */
    public static String currentCourse;
    public static int courseID;
    private String pendingGolferID;
    private String pendingClientID;
    /**
     * Pending client, golfer and pending IDs; pendingExtras is built from them only when all three
     * are non-empty.
     */
    private String pendingID;
    /**
     * Ordered as client ID, golfer ID, pending ID; postScoreCardAndImages reads the slots by index
     * and parses slot 2 as an int.
     */
    private String[] pendingExtras;
    private DesciptionLink desciptionLink;
    /**
     * Static hooks filled by other screens; the posting tasks call them after a successful post
     * when they are non-null.
     */
    public static IUpdateJournalData listenerUpdateJournalData;
    public static IAcceptPendingSuccess listenerAcceptSuccess;
    public static IRefeshNewsfeed listenerRefreshNewsfeed;
    private boolean isPostPhoto;
    private ReviewGolferInfo reviewGolfer;
    /**
     * Static value read from the IS_EDIT argument and passed as the first argument to
     * acceptPendingScore.
     */
    private static int type;
    /**
     * Flight members converted by setFlightGoler while the flight rows are drawn;
     * postScoreCardInFlight serializes this list into every flight journal, so it is only complete
     * after bindingJournalContent ran.
     */
    private List<vn.com.cyretro.model.flightGolfer.FlightGolfer> lstFlightGolfers;
    /**
     * Static flight members taken from the arguments; index 0 is treated as the host whose
     * scorecard is posted directly, the others become pending scorecards.
     */
    private static List<FlightGolfer> lstFlightGolfer;
    private LinearLayout lnFindPlayer;
    private TextView tvTooltip;
    private TextView tvTile;
    private CustomViewFindPartner viewFindPartner;
    private CustomPreviewShareJournal viewShareJournal;
    private PlayScheduleContent playScheduleContent;
    private Journal journalShare;
    private boolean mStartAfter9;
    private List<ScoreCard> lstFlightScoreCards;
    private List<JournalContent> lstFlightJournalContent;
    private ImageView ivCreateScoreCardPhoto;
    private ItemFrameImageFromGallery itemFrameImageNewsfeed;
    private List<CustomGallery> dataT;
    private boolean isFlight;
    private HashMap<String, List<ScoreCardDetail>> lstFlightScoreCardDetails;
    private List<PhotoContent> lstPhotoContentPending;
    /**
     * Last URL sent to the preview crawler; link checks skip a URL equal to it ignoring case, so
     * typing around the same link does not crawl it again.
     */
    private String urlTemp = "";
    /**
     * Shared progress dialog: the description crawl or PostJournalAsync creates it when null, and
     * InsertJournalAsync copies the reference so it closes the same dialog.
     */
    private ProgressDialog mDialog;
    private LinearLayout emojiButton;
    private List<String> photoContentUrls;
    private Gson mGson;
    private List<Golfer> friendTag;

    /**
     * Static list rebuilt before each flight post: tagged friends first, then the current golfer
     * as the last entry.
     */
    private static List<GolferMini> listGoflerMini;
    private TextView tvAttach;
    private boolean isShowKeyboard;
    private boolean isEditScore;
    /**
     * Set by showCaseView on first run; when true the editor's click and focus listeners are not
     * installed.
     */
    private boolean isHideKeyBoard;
    private ArrayList<CustomGallery> arrImageScoreCard;
    private LinkEditText etJournalContent;
    private News mNews;
    private boolean mIsAppOnBackground;
    private GolfHCPCache cache;
    /**
     * Starts true and is reset to true after a failed scorecard post; PostJournalAsync returns to
     * the main screen only while it is true.
     */
    private boolean isBackToMain = true;
    private List<ScoreCardDetail> mScoreCardDetails;
    private JournalContent mJournalContent;
    private GolfHCPEnum.PrivacyEnum mSelectedPrivacyPost;
    /**
     * Written as a side effect of getListBitmapScoreEditor, with the last scorecard or gallery
     * entry deciding it; postScoreCardAndImages reads it to choose the upload flag, so images must
     * be collected first.
     */
    private boolean isDefaultImg;
    /**
     * Set to true by saveStatus for scorecard posts and to false by postStatus; the upload flag
     * depends on it together with isDefaultImg.
     */
    private boolean isScorecardImg;
    /**
     * Counts text changes whose text contains a newline; the text watcher crawls a link only when
     * this reaches exactly 1.
     */
    private int count = 0;
    private int countBigImages = 0;
    private boolean isShowURLPreview = false;

    /**
     * Each factory stores its input straight into fields, while getDefaultData reads every other
     * input from the arguments bundle.
     */
    public static FragmentWritePost newInstance(PlayScheduleContent content) {
        FragmentWritePost fragmentWritePost = new FragmentWritePost();
        fragmentWritePost.playScheduleContent = content;
        return fragmentWritePost;
    }
    public static FragmentWritePost newInstance(Journal journalShare) {
        FragmentWritePost fragmentWritePost = new FragmentWritePost();
        fragmentWritePost.journalShare = journalShare;
        return fragmentWritePost;
    }
    /**
     * Copies the tagged friends into a fresh list; getDefaultData later keeps this list and
     * appends flight members after these entries.
     */
    public static FragmentWritePost newInstance(List<CustomGallery> dataT, List<Golfer> friends) {
        FragmentWritePost fragmentWritePost = new FragmentWritePost();
        fragmentWritePost.setDataT(dataT);
        if (fragmentWritePost.friendTag == null) {
            fragmentWritePost.friendTag = new ArrayList<>();
        } else {
            fragmentWritePost.friendTag.clear();
        }
        if (friends != null) {
            fragmentWritePost.friendTag.addAll(friends);
        }
        return fragmentWritePost;
    }
    /**
     * Only records whether the keyboard should open; fragmentGettingStarted opens it 200 ms after
     * wiring when the flag is set.
     */
    public static FragmentWritePost newInstance(boolean isShowKeyboard) {
        FragmentWritePost fragmentWritePost = new FragmentWritePost();
        fragmentWritePost.setShowKeyboard(isShowKeyboard);
        return fragmentWritePost;
    }
    private Context context;
    /**
     * Request code for CreateScoreCardPhotoActivity when it is started with already attached
     * images.
     */
    private int REQUEST_CREATE_SCORECARD = 207;
    private boolean isCreateScoreCard = false;
    private boolean isCreateScoreCardDefault = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Public so the host activity can recognise the tag-friend result; onActivityResult replaces
     * friendTag when it comes back OK.
     */
    public static final int REQUEST_TAG = 199;
    private static final int REQUEST_PHOTO = 200;
    /**
     * Serves both as the activity request code for picking scorecard photos and as the permission
     * request code that onRequestPermissionsResult accepts.
     */
    private static final int REQUEST_PHOTO_CREATE_SCORECARD = 201;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because createCustomGallery, getRealPathFromUri, inflateFinishedFlightScore
        // and PostJournalAsync read this field instead of calling getActivity().
        context = getActivity();
    }

    /**
     * Must run before the layout is wired, since nearly every binder reads what it fills. All
     * reads sit in one try block, so a failure such as a missing arguments bundle is only logged
     * and leaves every later field at its default.
     */
    private void getDefaultData() {
        try {
            lsscorecardImage = new ArrayList<>();
            lstFlightGolfers = new ArrayList<>();
            // These two values come from the host activity's intent, not from the fragment
            // arguments like the rest.
            mStartAfter9 = getActivity().getIntent().getBooleanExtra("ISSTARTAFTERHOLE9", false);
            String selectedImages = getActivity().getIntent().getStringExtra("SELECTED_PHOTOS");
            if (selectedImages != null && !selectedImages.isEmpty()) {
                // The JSON list of selected photos replaces dataT only when present, so a list
                // passed through newInstance survives otherwise.
                Type type = new TypeToken<List<CustomGallery>>() {
                }.getType();
                dataT = new Gson().fromJson(selectedImages, type);
            }
            listGoflerMini = new ArrayList<>();
            mScoreCard = (ScoreCard) getArguments().get("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard");
            if (mScoreCard != null) {
                // A fresh random group ID is attached each time the screen opens; the flight and
                // single posting paths copy it onto every scorecard they send so they share one
                // group.
                mScoreCard.setGroupID(UUID.randomUUID().toString());
            }
            if (mScoreCard != null && !GolfHCPCommon.isNullOrEmpty(mScoreCard.getCourseNameEN())) {
                currentCourse = mScoreCard.getCourseNameEN();
                courseID = mScoreCard.getCourseID();
            }
            if (mScoreCard != null && mScoreCard.getPlayedDate() != null) {
                playDate = mScoreCard.getPlayedDate();
            }
            mScoreCardDetails = (List<ScoreCardDetail>) getArguments().get("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCardDetails");
            mJournalContent = (JournalContent) getArguments().get("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.scoreCard.journalContent");
            if (getArguments().get("EXTRA_IS_FLIGHT") != null) {
                isFlight = (Boolean) getArguments().get("EXTRA_IS_FLIGHT");
            }
            group = (Group) getArguments().get("GROUP_INFO");
            isPostPhoto = getArguments().getBoolean("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PostPhoto");
            arrImageScoreCard = (ArrayList<CustomGallery>) getArguments().get("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.imageScore");
            // Reads dates from a Unix timestamp string and writes them with getJsonDate; this
            // instance serializes score details, photo lists and pending scorecards, while
            // postScoreCardAndImages builds its own that writes ISO 8601.
            mGson = new GsonBuilder().registerTypeHierarchyAdapter(Date.class,
                    new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) throws JsonParseException {
                            return GolfHCPDateHelper.getDateFromUnixTimestamp(json.getAsJsonPrimitive().getAsString());
                        }
                    }).registerTypeHierarchyAdapter(Date.class,
                    new JsonSerializer<Date>() {
                        @Override
                        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                            return src == null ? null : new JsonPrimitive(GolfHCPDateHelper.getJsonDate(src));
                        }
                    }).create();
            photoContentUrls = new ArrayList<>();
            lstPhotoContentPending = new ArrayList<>();
            // Photos already attached to a pending journal are turned into display URLs; a parse
            // failure is logged and leaves both lists empty.
            if (mJournalContent != null && mJournalContent.getPhotoContent() != null) {
                try {
                    Type photoType = new TypeToken<ArrayList<PhotoContent>>() {
                    }.getType();
                    lstPhotoContentPending = mGson.fromJson(mJournalContent.getPhotoContent(), photoType);
                    if (lstPhotoContentPending != null && lstPhotoContentPending.size() > 0) {
                        for (PhotoContent content : lstPhotoContentPending) {
                            photoContentUrls.add(GolfHCPCommon.getGolfImageURL(content.getPhotoName(), content.getGolferID(), content.getAlbumID(), content.getGroupID(), content.getCourseID(), content.getPhotoType()));
                        }
                    }
                    // Keeps the keyboard closed when a journal with attached photos is reopened.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
            pendingClientID = getArguments().getString("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingClientID");
            pendingGolferID = getArguments().getString("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingGolferID");
            pendingID = getArguments().getString("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingID");
            // All three pending values must be non-empty; with any missing, pendingExtras stays
            // null and posting takes the normal marker route instead of accepting a pending score.
            if (!GolfHCPCommon.isNullOrEmpty(pendingClientID) && !GolfHCPCommon.isNullOrEmpty(pendingGolferID) && !GolfHCPCommon.isNullOrEmpty(pendingID)) {
                pendingExtras = new String[]{pendingClientID, pendingGolferID, pendingID};
            }
            // Ensures friendTag is non-null, which the flight loop below and later readers rely
            // on.
            if (friendTag == null) {
                friendTag = new ArrayList<>();
            }
            // Must be set before the flight loop, which compares each member's ID against it.
            currentGolfer = getCachedGolfer();
            lstFlightGolfer = (List<FlightGolfer>) getArguments().get("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightGolfers");
            // Each flight member other than the current golfer is tagged; for a flight of four,
            // three friends are added after any passed in through newInstance.
            if (lstFlightGolfer != null && !lstFlightGolfer.isEmpty()) {
                for (FlightGolfer flightGolfer : lstFlightGolfer) {
                    if (!flightGolfer.getGolfer().getGolferID().equalsIgnoreCase(currentGolfer.getGolferID())) {
                        friendTag.add(flightGolfer.getGolfer());
                    }
                }
            }
            lstFlightScoreCards = (List<ScoreCard>) getArguments().get("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCards");
            lstFlightJournalContent = (List<JournalContent>) getArguments().get("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightJournalContent");
            lstFlightScoreCardDetails = (HashMap<String, List<ScoreCardDetail>>) getArguments().get("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.FlightScoreCardDetails");
            isPostForMatch = getArguments().getBoolean("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.postForMatch");
            mMatchFlightID = getArguments().getLong("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.matchFlightID");
            mMatchID = getArguments().getLong("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.matchID");
            mNews = (News) getArguments().get("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.news");
            mIsAppOnBackground = getArguments().getBoolean("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.isAppOnBackground");
            mSharedText = (String) getArguments().get("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedText");
            mSharedImageUri = (Uri) getArguments().get("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedImageUri");
            mSharedImageUriList = (ArrayList<Uri>) getArguments().get("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.sharedImageUriList");
            type = getArguments().getInt("IS_EDIT");
            isEditScore = getArguments().getBoolean("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.editScore");
            cache = GolfHCPCache.getInstance();
            // A scorecard or flight list marks this as a create-scorecard session unless the
            // intent's PendingKey extra is exactly the string "true".
            if ((mScoreCard != null || lstFlightGolfer != null) && (getActivity().getIntent().getStringExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey") == null
                    || !getActivity().getIntent().getStringExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.PendingKey").equals("true"))) {
                isCreateScoreCard = true;
            }
            // Stored globally for other screens that lay out relative to the status bar.
            GolfHCPCommon.statusBarHeight = GolfHCPCommon.getStatusBarHeight(getActivity());

            // check whether a scorecard image is created by default
            createScorecardHashMap = cache.getCreateScorecardHashMap();
            // With nothing cached, a single entry for the current golfer set to true is assumed,
            // so a default scorecard frame is prepared by default.
            if (createScorecardHashMap == null) {
                createScorecardHashMap = new ArrayList<>();
                CreateScorecardObj createScorecardObj = new CreateScorecardObj(currentGolfer.getGolferID(), true);
                createScorecardHashMap.add(createScorecardObj);
            }
            // The first entry whose golfer ID matches ignoring case decides
            // isCreateScoreCardDefault; with no match it stays false.
            for (CreateScorecardObj obj : createScorecardHashMap) {
                if (obj.getGolferID().equalsIgnoreCase(currentGolfer.getGolferID())) {
                    isCreateScoreCardDefault = obj.isCreateScoreCard();
                    break;
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Data loading and wiring happen only for the first inflation; later calls hand back the
        // same view.
        if (mRootview == null) {
            getDefaultData();
            mRootview = inflater.inflate(R.layout.fragment_write_post, container, false);
            fragmentGettingStarted(mRootview);
        } else {
            // A view can have only one parent, so the cached root is detached from its old
            // container first; returning it while still attached would make the framework throw
            // when it adds it again.
            ViewGroup parent = (ViewGroup) mRootview.getParent();
            if (parent != null) {
                parent.removeView(mRootview);
            }
        }
        return mRootview;
    }

    private Golfer getCachedGolfer() {
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    /**
     * Runs once per fragment, right after inflation. Order matters: showCaseView sets
     * isHideKeyBoard before the editor listeners test it, lstImageObject is reset before shared
     * images, journal photos or gallery picks are added, and bindingJournalContent fills
     * lstFlightGolfers before any flight post.
     */
    private void fragmentGettingStarted(View v) {
        try {
            viewFindPartner = (CustomViewFindPartner) v.findViewById(R.id.viewFindPartner);
            viewShareJournal = (CustomPreviewShareJournal) v.findViewById(R.id.viewShareJournal);
            lnFindPlayer = (LinearLayout) v.findViewById(R.id.lnFindPlayer);
            tvTooltip = (TextView) v.findViewById(R.id.tvTooltip);
            tvTile = (TextView) v.findViewById(R.id.tvTile);
            btnComposerPhoto = (ImageButton) v.findViewById(R.id.composer_photo);
            ivCreateScoreCardPhoto = (ImageView) v.findViewById(R.id.ivCreateScoreCardPhoto);
            ivCamera = (ImageView) v.findViewById(R.id.ivCamera);
            ivTag = (ImageView) v.findViewById(R.id.ivTag);
            tvTemp = (LinkEnabledTextView) v.findViewById(R.id.tvTemp);
            tvPost = (TextView) v.findViewById(R.id.tvPost);
            lnShareWith = (LinearLayout) v.findViewById(R.id.lnShareWith);
            ivAvatar = (CircleImageView) v.findViewById(R.id.ivAvatar);
            ivPhoto = (CircleImageView) v.findViewById(R.id.ivPhoto);
            tvName = (TextView) v.findViewById(R.id.tvName);
            lnPostScoreCardContainer = (LinearLayout) v.findViewById(R.id.post_content_container);
            tvSelectedPrivacy = (TextView) v.findViewById(R.id.text_selected_privacy);
            ivSelectedPrivacy = (ImageView) v.findViewById(R.id.image_selected_privacy);
            lnContainerInputContent = (LinearLayout) v.findViewById(R.id.container_input_content);
            etJournalContent = (LinkEditText) v.findViewById(R.id.edittext_journal_content);
            journalScorecardContainer = (LinearLayout) v.findViewById(R.id.journal_scorecard_container);
            mJournalScorecard = (ItemJournalScoreCard) v.findViewById(R.id.journal_scorecard);
            tvChooseImage = (TextView) v.findViewById(R.id.tvChooseImage);
            RnChooseImage = (RelativeLayout) v.findViewById(R.id.RnChooseImage);
            btnBack = (LinearLayout) v.findViewById(R.id.btnBack);
            emojiButton = (LinearLayout) v.findViewById(R.id.emojiButton);
            tvAttach = (TextView) v.findViewById(R.id.tvAttach);
            sizeNotifierRelativeLayout = (SizeNotifierRelativeLayout) v.findViewById(R.id.write_post_layout);
            // Lets onSizeChanged receive layout heights, which drive keyboard detection and emoji
            // panel sizing.
            sizeNotifierRelativeLayout.delegate = this;
            // Every post starts as public; the privacy picker reports changes back through
            // onPrivacySelectedListener.
            setSelectedShareWith(GolfHCPEnum.PrivacyEnum.Privacy_Public);
            lnShareWith.setOnClickListener(selectShareWithClickListener);

            // Replaces the shared static list so images from an earlier instance are not carried
            // over.
            lstImageObject = new ArrayList<>();
            itemFrameImageNewsfeed = (ItemFrameImageFromGallery) v.findViewById(R.id.itemFrameImageNewsfeed);
            btnComposerPhoto.setOnClickListener(composerPhotoClickListener);
            ivCamera.setOnClickListener(composerPhotoClickListener);
            tvChooseImage.setOnClickListener(composerPhotoClickListener);
            v.findViewById(R.id.btnPost).setOnClickListener(writePostButtonClickListener);
            btnBack.setOnClickListener(onBackButtonClickListener);
            ivTag.setOnClickListener(onTagClickListener);

            emojiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the panel; showingEmoji holds its current state.
                    showEmojiPopup(!showingEmoji);
                }
            });

            dropPreview = (ViewGroup) v.findViewById(R.id.drop_preview);
            tvPost.setOnClickListener(writePostButtonClickListener);
            lnGolferInfo = (LinearLayout) v.findViewById(R.id.lnGolferInfo);
            lnInfo = (LinearLayout) v.findViewById(R.id.lnInfo);
            tvGolferName = (TextView) v.findViewById(R.id.tvGolferName);
            setUIPostInGroup();
            bindingJournalContent();
            // Observer 999 is removed again in onDestroyView; didReceivedNotification redraws the
            // emoji views when it fires.
            NotificationCenter.getInstance().addObserver(this, 999);
            if (arrImageScoreCard != null) {
                arrImageScoreCard.size();
            }
            // A request to post a photo opens the picker immediately.
            if (isPostPhoto) {
                chosePhotoFromCamera();
            }
            GolfHCPCommon.loadAvatar(getActivity(), ivPhoto, currentGolfer.getAvatarURL(), currentGolfer.getGolferID(), 90);
            // Sets the header once here and again after the gallery check, so friends added in
            // getDefaultData are shown.
            setPost();
            setVisibleTagButton();
            showCaseView();

            if (!isHideKeyBoard) {
                etJournalContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showingEmoji) {
                            hideEmojiPopup();
                        }
                    }
                });

                // The input container's focusable and pressed states mirror the editor's focus,
                // giving it a highlighted look while typing.
                etJournalContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        lnContainerInputContent.setFocusable(hasFocus);
                        lnContainerInputContent.setPressed(hasFocus);
                    }
                });
            }


            textCrawler = new TextCrawler();
            // Crawls a link only for the first change that contains a newline: typing "hi" then
            // Enter makes count 1 and triggers detection, while every later change raises count
            // past 1 and does nothing; Enter presses afterwards are handled by the editor action
            // listener.
            etJournalContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        if (!TextUtils.isEmpty(s.toString())) {
                            if (s.toString().contains("\n")) {
                                count++;
                                if (count == 1) {

                                    // A preview is only offered while no image is attached.
                                    // getImageBitmap decodes every attached image from disk and
                                    // also updates isDefaultImg.
                                    if (getImageBitmap() != null && getImageBitmap().size() == 0) {
                                        // The text is parsed as HTML and emoji-replaced before
                                        // detection, so links are found in the text as a post
                                        // would display it.
                                        tvTemp.gatherLinksForText(Emoji.replaceEmoji(Html.fromHtml(s.toString()), tvTemp.getPaint().getFontMetricsInt(),
                                                GolfHCPCommon.dp(16)).toString());
                                        if (tvTemp.getUrls() != null) {
                                            List<URLSpan> urlSpans = Arrays.asList(tvTemp.getUrls());
                                            if (!urlSpans.isEmpty()) {
                                                String url = urlSpans.get(0).getURL();
                                                // Skips the URL most recently sent to the crawler,
                                                // compared ignoring case.
                                                if (!urlTemp.equalsIgnoreCase(url)) {
                                                    showPreviewLink(url);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            etJournalContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                    try {
                        // Only the key-down of Enter counts; the listener returns false so the
                        // editor still inserts the newline.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (getImageBitmap() != null && getImageBitmap().size() == 0) {
                                tvTemp.gatherLinksForText(Emoji.replaceEmoji(Html.fromHtml(v.getText().toString()), tvTemp.getPaint().getFontMetricsInt(),
                                        GolfHCPCommon.dp(16)).toString());
                                if (tvTemp.getUrls() != null) {
                                    List<URLSpan> urlSpans = Arrays.asList(tvTemp.getUrls());
                                    if (!urlSpans.isEmpty()) {
                                        String url = urlSpans.get(0).getURL();
                                        if (!urlTemp.equalsIgnoreCase(url)) {
                                            showPreviewLink(url);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    return false;
                }
            });

            // News link first, then shared text; both may start a crawl, and urlTemp stops the
            // same URL from being crawled twice.
            pasteLinkNews();
            sharedData();
            // Shared images are loaded only after the storage permission check.
            if (mSharedImageUri != null) {
                checkStoragePermissionShareImage();
            }
            if (mSharedImageUriList != null && mSharedImageUriList.size() > 0) {
                checkStoragePermissionShareImageList();
            }
            ivCreateScoreCardPhoto.setOnClickListener(onCreateScoreCardPhotoListener);
            // Both branches hide the create-scorecard-photo button; they differ only in the
            // first-use tooltip handling.
            if (mJournalContent != null || lstFlightGolfer != null) {
                ivCreateScoreCardPhoto.setVisibility(View.GONE);
                // tooltip for the first use
                if (!cache.getPref_IsShowTooltip()) {
                    tvTooltip.setVisibility(View.GONE);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvTooltip.setVisibility(View.GONE);
                            cache.setPref_IsShowTooltip(true);
                        }
                    }, 3000);
                }
            } else {
                ivCreateScoreCardPhoto.setVisibility(View.GONE);
            }
            // Prepares the default scorecard frame only when the golfer's flag allows it and this
            // is a create-scorecard session.
            if (isCreateScoreCardDefault && isCreateScoreCard) {
                itemFrameImageNewsfeed.setOnChangeListener(this);
                // With no photos picked, a null placeholder stands for the empty scorecard image;
                // onActivityResult drops a null at index 0 before handling any result.
                if (dataT == null || dataT.size() == 0) {
                    // placeholder for the empty scorecard image
                    lstImageObject.add(null);
                }
                setParamForFrameImage();
            } else {
                // Otherwise the journal's existing photos become frame entries and the journal's
                // photo field is blanked, so postScoreCardAndImages rebuilds it from
                // lstImageObject when posting.
                Type photoType = new TypeToken<List<PhotoContent>>() {
                }.getType();
                if (mJournalContent != null) {
                    List<PhotoContent> photoContentList = mGson.fromJson(mJournalContent.getPhotoContent(), photoType);
                    if (photoContentList != null && photoContentList.size() > 0) {
                        lstImageObject.addAll(photoContentList);
                    }
                    mJournalContent.setPhotoContent("");
                }
                itemFrameImageNewsfeed.setImageUpdateForFrame(lstImageObject);
            }
            // handle view image full screen
            itemFrameImageNewsfeed.setOnViewImageListener(new ItemFrameImageFromGallery.OnViewImageListener() {
                @Override
                public void onViewImageListener(List<Object> lstImages, int index) {
                    try {
                        // Opens the full-screen viewer; the images travel through
                        // GolfHCPApplication's object list plus a cloned copy in
                        // ViewListImageActivity.listTempObject.
                        Intent intent = new Intent(getActivity(), ViewListImageActivity.class);
                        intent.putExtra(ViewListImageActivity.INDEX_IMAGE, index);
                        Gson gson = new Gson();
                        // With two or more flight detail lists the current golfer's details are
                        // sent, otherwise the single scorecard's details.
                        intent.putExtra(PASS_LIST_SCORE, lstFlightScoreCardDetails != null && lstFlightScoreCardDetails.size() >= 2 ? gson.toJson(lstFlightScoreCardDetails.get(getCachedGolfer().getGolferID())) : gson.toJson(mScoreCardDetails));
                        GolfHCPApplication.setObjectList(lstImages);
                        ViewListImageActivity.listTempObject = MISACommon.clone(lstImages);
                        // Started from the activity with code 209; onActivityResult treats 209 as
                        // the viewer returning an edited image list.
                        getActivity().startActivityForResult(intent, 209);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // Load data from GalerryActivity
            if (dataT != null) {
                // dataT comes from newInstance or the intent's SELECTED_PHOTOS; gallery loading
                // merges it into lstImageObject on a worker thread.
                loadPhotoFromGalerry(dataT);
            } else {
                if (friendTag != null) {
                    setPost();
                }
            }
            // Both binders set the title and show their preview only when their content object
            // exists.
            bindingScheduleInfo();
            bindingJournalShare();
            if (isShowKeyboard) {
                // The 200 ms delay lets the layout settle before focus is requested and the
                // keyboard opened.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GolfHCPCommon.requestFocus(getActivity(), etJournalContent);
                        GolfHCPCommon.showSoftKeyboard(getActivity(), etJournalContent);
                    }
                }, 200);

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Packs the post state into a SearchFriendParam serialized with plain Gson, so its dates use
     * Gson's default format rather than mGson's.
     */
    private void startSearchFriendVerifyActivity() {
        try {
            Intent mIntent = new Intent(getActivity(), SearchFriendVerifyActivity.class);
            Bundle mBundle = new Bundle();
            SearchFriendParam mSearchFriendParam = new SearchFriendParam();
            mSearchFriendParam.setDefaultImg(isDefaultImg);
            mSearchFriendParam.setDesciptionLink(desciptionLink);
            mSearchFriendParam.setFriendTag(friendTag);
            mSearchFriendParam.setJournalShare(journalShare);
            mSearchFriendParam.setListGoflerMini(listGoflerMini);
            mSearchFriendParam.setLstPhotoContentPending(lstPhotoContentPending);
            mSearchFriendParam.setmMatchID(mMatchID);
            mSearchFriendParam.setmMatchFlightID(mMatchFlightID);
            mSearchFriendParam.setScorecardImg(isScorecardImg);
            mSearchFriendParam.setReviewGolfer(reviewGolfer);
            mSearchFriendParam.setPlayScheduleContent(playScheduleContent);
            mSearchFriendParam.setmJournalContent(mJournalContent);
            mSearchFriendParam.setPostForMatch(isPostForMatch);
            mSearchFriendParam.setmScoreCardDetails(mScoreCardDetails);
            mSearchFriendParam.setmScoreCard(mScoreCard);
            mSearchFriendParam.setPendingExtras(pendingExtras);
            mSearchFriendParam.setmSelectedPrivacyPost(mSelectedPrivacyPost);
            mBundle.putString("KEY_SEARCH_FRIEND_PARAM", new Gson().toJson(mSearchFriendParam));
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindingScheduleInfo() {
        // A play schedule turns the post into a find-player share showing the schedule card.
        if (playScheduleContent != null) {
            tvTile.setText(R.string.allow_share_to_newsfeed);
            lnFindPlayer.setVisibility(View.VISIBLE);
            viewFindPartner.bindFindPlayer(playScheduleContent, -1);
        } else {
            lnFindPlayer.setVisibility(View.GONE);
        }
    }

    private void bindingJournalShare() {
        // Sharing an existing journal shows its preview and hides the camera button;
        // showPreviewLink also refuses link crawls while a journal is shared.
        if (journalShare != null) {
            tvTile.setText(R.string.allow_share_to_newsfeed);
            viewShareJournal.setVisibility(View.VISIBLE);
            ivCamera.setVisibility(View.GONE);
            viewShareJournal.bindingData(journalShare);
        } else {
            viewShareJournal.setVisibility(View.GONE);
        }
    }

    private void sharedData() {
        try {
            if (!GolfHCPCommon.isNullOrEmpty(mSharedText)) {
                tvTemp.gatherLinksForText(Emoji.replaceEmoji(Html.fromHtml(mSharedText), tvTemp.getPaint().getFontMetricsInt(),
                        GolfHCPCommon.dp(16)).toString());
                if (tvTemp.getUrls() != null) {
                    List<URLSpan> urlSpans = Arrays.asList(tvTemp.getUrls());
                    if (!urlSpans.isEmpty()) {
                        String url = urlSpans.get(0).getURL();
                        if (!urlTemp.equalsIgnoreCase(url)) {
                            showPreviewLink(url);
                        }
                    } else {
                        etJournalContent.setText(mSharedText);
                        // The cursor goes to the trimmed length, so for "hello  " (7 characters)
                        // it lands at 5, before the trailing spaces.
                        etJournalContent.setSelection(etJournalContent.getText().toString().trim().length());
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * A news link passed in is turned into a preview using the same first-URL detection as typed
     * text.
     */
    private void pasteLinkNews() {
        try {
            if (mNews != null && !GolfHCPCommon.isNullOrEmpty(mNews.getLink())) {
                tvTemp.gatherLinksForText(Emoji.replaceEmoji(Html.fromHtml(mNews.getLink()), tvTemp.getPaint().getFontMetricsInt(),
                        GolfHCPCommon.dp(16)).toString());
                if (tvTemp.getUrls() != null) {
                    List<URLSpan> urlSpans = Arrays.asList(tvTemp.getUrls());
                    if (!urlSpans.isEmpty()) {
                        String url = urlSpans.get(0).getURL();
                        if (!urlTemp.equalsIgnoreCase(url)) {
                            showPreviewLink(url);
                        }
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Splits the attached entries into gallery photos and scorecard images; with neither, the
     * choice dialog opens, otherwise CreateScoreCardPhotoActivity starts with both lists as
     * extras.
     */
    private View.OnClickListener onCreateScoreCardPhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                GolfHCPCommon.analysticFunction(FireBaseConstant.PostScorecard_CreateImage);
                List<CustomGallery> lstGallery = new ArrayList<>();
                List<ScrorecardImageObjectTiny> lstScrorecardImageObjectTiny = new ArrayList<>();
                for (Object object : lstImageObject) {
                    if (object instanceof CustomGallery) {
                        lstGallery.add((CustomGallery) object);
                    }
                    if (object instanceof ScorecardImageObject) {
                        // Only the path and status of each scorecard image are sent, not its
                        // bitmap.
                        ScrorecardImageObjectTiny temp = new ScrorecardImageObjectTiny(((ScorecardImageObject) object).getImagePath(), ((ScorecardImageObject) object).getScorecardStatusEnum());
                        lstScrorecardImageObjectTiny.add(temp);
                    }
                }
                if (lstGallery.isEmpty() && lstScrorecardImageObjectTiny.isEmpty()) {
                    // The dialog calls back into useDefaultScorecardImageListener or
                    // selectFromLibrary on this fragment.
                    PostScorecardWithPhotoDialog dialog = PostScorecardWithPhotoDialog.newInstance(FragmentWritePost.this);
                    dialog.show(getActivity().getSupportFragmentManager(), "PostScorecardWithPhotoDialog");
                } else {
                    Intent intent = createIntentScorecardPhoto();
                    if (!lstScrorecardImageObjectTiny.isEmpty()) {
                        intent.putExtra("LIST_SCORE_CARD_TINY", GolfHCPCommon.createGson().toJson(lstScrorecardImageObjectTiny));
                    }
                    if (!lstGallery.isEmpty()) {
                        // getArrayFromList returns null for an empty list, which is why this
                        // conversion runs only when lstGallery is non-empty.
                        String[] gallery = getArrayFromList(lstGallery);
                        List<String> list = Arrays.asList(gallery);
                        ArrayList<String> arrayList = new ArrayList<String>();
                        arrayList.addAll(list);
                        intent.putStringArrayListExtra("LIST_GALLERY", arrayList);
                    }
                    startActivityForResult(intent, REQUEST_CREATE_SCORECARD);
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * A single scorecard sends its own details and card; otherwise the current golfer's entry in
     * the flight detail map and the first flight scorecard are sent.
     */
    private Intent createIntentScorecardPhoto() {
        Intent intent = new Intent(getActivity(), CreateScoreCardPhotoActivity.class);
        if (mScoreCardDetails != null) {
            intent.putExtra("LIST_SCORE_DETAIL", mGson.toJson(mScoreCardDetails));
            intent.putExtra("SCORECARD", mScoreCard);
        } else {
            lstFlightScoreCardDetails.get(mGson.toJson(lstFlightGolfer.get(0).getGolfer().getGolferID()));
            // Keyed by golfer ID, so the current golfer must be one of the flight members for
            // details to be found.
            List<ScoreCardDetail> cache = lstFlightScoreCardDetails.get(getCachedGolfer().getGolferID());
            intent.putExtra("LIST_SCORE_DETAIL", mGson.toJson(cache));
            if (lstFlightScoreCards != null && !lstFlightScoreCards.isEmpty()) {
                intent.putExtra("SCORECARD", lstFlightScoreCards.get(0));
            }
        }
        return intent;
    }

    /**
     * Converts the single shared URI into a gallery entry and replaces every attached image with
     * it.
     */
    private void shareImage() {
        try {
            ArrayList<Uri> listUri = new ArrayList<>();
            listUri.add(mSharedImageUri);
            ArrayList<CustomGallery> customGalleryList = createCustomGallery(listUri);
            if (customGalleryList != null && customGalleryList.size() > 0) {
                if (lstImageObject != null) {
                    // Clearing first means any placeholder or earlier pick is replaced rather than
                    // merged.
                    lstImageObject.clear();
                    lstImageObject.addAll(customGalleryList);
                    itemFrameImageNewsfeed.setImageForFrame(lstImageObject);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same as shareImage for a list of shared URIs; a conversion that yields nothing leaves the
     * current images alone.
     */
    private void shareImageList() {
        try {
            ArrayList<CustomGallery> customGalleryList = createCustomGallery(mSharedImageUriList);
            if (customGalleryList != null && customGalleryList.size() > 0) {
                if (lstImageObject != null) {
                    lstImageObject.clear();
                    lstImageObject.addAll(customGalleryList);
                    itemFrameImageNewsfeed.setImageForFrame(lstImageObject);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void checkStoragePermissionShareImage() {
        try {
            boolean isGranted;
            // Without a context the permission is treated as granted and the image is loaded
            // directly.
            if (getContext() == null) {
                isGranted = true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                isGranted = !PermissionUtils.isNeedRequestPermission(getContext(), new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO});
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                isGranted = !PermissionUtils.isNeedRequestPermission(getContext(), new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO});
            } else {
                isGranted = !PermissionUtils.isNeedRequestPermission(getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            }
            if (isGranted) {
                shareImage();
            } else {
                // When permission is missing, an explanation dialog asks first; Accept requests
                // the permissions and Skip just closes it, leaving the shared image unloaded.
                DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_storage));
                dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_storage));
                dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                PermissionUtils.requestPermissionsFromFragment(FragmentWritePost.this,
                                        new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO},
                                        REQUEST_PHOTO_CREATE_SCORECARD);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                PermissionUtils.requestPermissionsFromFragment(FragmentWritePost.this,
                                        new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO},
                                        REQUEST_PHOTO_CREATE_SCORECARD);
                            } else {
                                PermissionUtils.requestPermissionsFromFragment(FragmentWritePost.this,
                                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                        REQUEST_PHOTO_CREATE_SCORECARD);
                            }

                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                if (getActivity() != null) {
                    // The tag is getClass().getName() of the package-name String, so it is always
                    // java.lang.String.
                    dialogRequirePermisionFragment.show(getActivity().getSupportFragmentManager(), getActivity().getPackageName().getClass().getName());
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Same flow as checkStoragePermissionShareImage for a list of shared URIs; on Accept the
     * requested permissions again depend on the API level.
     */
    private void checkStoragePermissionShareImageList() {
        try {
            if (!PermissionUtils.isNeedRequestPermission(getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                shareImageList();
            } else {
                DialogRequirePermisionFragment dialogRequirePermisionFragment = new DialogRequirePermisionFragment();
                dialogRequirePermisionFragment.setContentRequire(getString(R.string.content_require_permission_storage));
                dialogRequirePermisionFragment.setPermissionName(getString(R.string.access_storage));
                dialogRequirePermisionFragment.setOnClickListener(new DialogRequirePermisionFragment.OnClickListener() {
                    @Override
                    public void onClickAccpet() {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                PermissionUtils.requestPermissionsFromFragment(FragmentWritePost.this,
                                        new String[]{Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO},
                                        REQUEST_PHOTO_CREATE_SCORECARD);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                PermissionUtils.requestPermissionsFromFragment(FragmentWritePost.this,
                                        new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO},
                                        REQUEST_PHOTO_CREATE_SCORECARD);
                            } else {
                                PermissionUtils.requestPermissionsFromFragment(FragmentWritePost.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        REQUEST_PHOTO_CREATE_SCORECARD);
                            }

                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }

                    @Override
                    public void onClickSkip() {
                        try {
                            dialogRequirePermisionFragment.dismiss();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                dialogRequirePermisionFragment.show(getActivity().getSupportFragmentManager(), getActivity().getPackageName().getClass().getName());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Proceeds only when isRequestSuccess reports the grant results as successful and
            // either the request code matches or the manifest declares the visual-user-selected
            // permission; then it retries whichever shared-image path applies.
            if (PermissionUtils.isRequestSuccess(grantResults)
                    && (REQUEST_PHOTO_CREATE_SCORECARD == requestCode
                    || PermissionUtils.hasPermissionInManifest(getContext(), Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))) {
                if (mSharedImageUri != null) {
                    shareImage();
                }
                if (mSharedImageUriList != null && mSharedImageUriList.size() > 0) {
                    shareImageList();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds one gallery entry per URI with the cached golfer, the media-store orientation and the
     * resolved file path; an exception is logged and the entries built so far are returned.
     */
    private ArrayList<CustomGallery> createCustomGallery(ArrayList<Uri> listUri) {
        ArrayList<CustomGallery> customGalleryArrayList = new ArrayList<>();
        try {
            if (listUri != null && listUri.size() > 0) {
                for (Uri uri : listUri) {
                    CustomGallery customGallery = new CustomGallery();
                    customGallery.setGolfer(getCachedGolfer());
                    customGallery.setOrientation(FileUtil.getDataColumnByImageColumn(this.context, uri, MediaStore.Images.Media.ORIENTATION, null, null));
                    customGallery.setSdcardPath(FileUtil.getPath(this.context, uri));
                    customGallery.setSeleted(false);
                    customGalleryArrayList.add(customGallery);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return customGalleryArrayList;
    }

    /**
     * Falls back to the URI's own path when the query yields no cursor or a null data column; the
     * cursor is closed in finally even when the query throws.
     */
    private String getRealPathFromUri(Uri contentUri) {
        String realPath;
        Cursor cursor = null;
        try {
            realPath = contentUri.getPath();
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = this.context.getContentResolver().query(contentUri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                if (cursor.getString(column_index) != null) {
                    realPath = cursor.getString(column_index);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return realPath;
    }

    /**
     * Returns the index that getColumnIndexOrThrow gives for the orientation column when the query
     * yields a cursor, and 0 when there is none or anything throws.
     */
    private int getImageOrientation(Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA,
                    MediaStore.Images.ImageColumns.ORIENTATION};
            cursor = this.context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int orientationColumn = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);
                cursor.moveToFirst();
                return orientationColumn;
            }
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Ignored while sharing a journal; otherwise the URL is recorded in urlTemp before the crawl,
     * so repeated detections of it are skipped.
     */
    private void showPreviewLink(final String urlTemp) {
        if (journalShare == null) {
            this.urlTemp = urlTemp;
            textCrawler.makePreview(callback, urlTemp);
        }

    }

    private void showCaseView() {
        try {
            // Runs only while IsFirstRun is true in the cache; the flag itself is not written
            // here.
            if (MISACache.getInstance().getBoolean("IsFirstRun", true)) {
                // Set before the editor listeners are installed in fragmentGettingStarted, so
                // during the showcase they are not added.
                isHideKeyBoard = true;
                CustomMaterialShowcaseSequence showcaseSequence = new CustomMaterialShowcaseSequence(getActivity());
                showcaseSequence.addSequenceItem(new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(lnPostScoreCardContainer)
                        .setContentAlign(Gravity.CENTER)
                        .setImagePosition(ImageType.TOP_CENTER)
                        .setContentText(getString(R.string.caseview_post_scorecard))
                        .setDismissOnTouch(true)
                        .setDismissText(getString(R.string.skip))
                        .withRectangleShape(false)
                        .setShapePaddingOut(4)
                        .setNoPageText("18/22")
                        .setPaddingImage(0, 0, 0, 0)
                        .setPaddingContent(0, 0, 0, 0)
                        .build());
                showcaseSequence.start();
                showcaseSequence.setOnItemDismissedListener(new MaterialShowcaseSequence.OnSequenceItemDismissedListener() {
                    @Override
                    public void onDismiss(MaterialShowcaseView itemView, int position) {
                        try {
                            // Dismissing the showcase item leaves this screen for the main tabs
                            // and marks the next showcase as due.
                            exitToMainScreen();
                            MISACache.getInstance().putBoolean("IS_CASEVIEW_CHAT", true);
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }

                    @Override
                    public void onIgnore(MaterialShowcaseView itemView) {

                    }

                    @Override
                    public void onFinish(MaterialShowcaseView itemView) {

                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void setVisibleTagButton() {
        try {
            // Tagging is unavailable for group posts.
            if (group != null) {
                ivTag.setVisibility(View.GONE);
            } else {
                ivTag.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Builds the header from the tagged friends: none shows only the author, one names that
     * friend, more names the first and the count of others; with three friends the count passed is
     * "2". The post or tag wording depends on whether a scorecard with details is posted.
     */
    private void setPost() {
        try {
            if (friendTag != null && !friendTag.isEmpty()) {
                if (friendTag.size() == 1) {
                    if (mScoreCard != null && mScoreCardDetails != null) {
                        tvName.setText(Html.fromHtml(getString(R.string.post_with_only_friend, currentGolfer.getFullName(), friendTag.get(0).getFullName())));
                    } else {
                        tvName.setText(Html.fromHtml(getString(R.string.tag_with_only_friend, currentGolfer.getFullName(), friendTag.get(0).getFullName())));
                    }
                }

                if (friendTag.size() > 1) {
                    if (mScoreCard != null && mScoreCardDetails != null) {
                        tvName.setText(Html.fromHtml(getString(R.string.post_with_more_friend, currentGolfer.getFullName(), friendTag.get(0).getFullName(), String.valueOf(friendTag.size() - 1))));
                    } else {
                        tvName.setText(Html.fromHtml(getString(R.string.tag_with_more_friend, currentGolfer.getFullName(), friendTag.get(0).getFullName(), String.valueOf(friendTag.size() - 1))));
                    }
                }


            } else {
                tvName.setText(Html.fromHtml(getString(R.string.name_post, currentGolfer.getFullName())));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Group posts show the author block with avatar and name and hide the privacy and tag row.
     */
    private void setUIPostInGroup() {
        if (group != null) {
            lnGolferInfo.setVisibility(View.VISIBLE);
            lnInfo.setVisibility(View.GONE);
            Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            if (golfer != null) {
                GolfHCPCommon.loadAvatar(getActivity(), ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(),
                        getActivity().getResources().getDimension(R.dimen.width_image_avatar_small_small));
                tvGolferName.setText(golfer.getFullName());
            }
        } else {
            lnGolferInfo.setVisibility(View.GONE);
            lnInfo.setVisibility(View.VISIBLE);
        }
    }

    void bindingJournalContent() {
        // A flight list shows every member's finished score; otherwise a journal scorecard has its
        // counters recomputed from the details and is displayed.
        if (isFlight && lstFlightGolfer != null && lstFlightGolfer.size() > 0) {
            showFlightFinishScore(lstFlightGolfer);
            tvAttach.setVisibility(View.VISIBLE);
        } else if (mJournalContent != null && mJournalContent.getJournalScoreCard() != null) {
            // Round-over values and the per-result hole counts (HIO through double bogey) are
            // recalculated from the hole details, so stored counters never override what the
            // details say.
            JournalScoreCard journalScoreCardNParScore = GolfHCPCommon.calculateRoundOverNParList(mScoreCardDetails);
            mJournalContent.getJournalScoreCard().setFirstRoundOver(journalScoreCardNParScore.getFirstRoundOver());
            mJournalContent.getJournalScoreCard().setSecondRoundOver(journalScoreCardNParScore.getSecondRoundOver());
            mJournalContent.getJournalScoreCard().setHIO(journalScoreCardNParScore.getHIO());
            mJournalContent.getJournalScoreCard().setAlbatross(journalScoreCardNParScore.getAlbatross());
            mJournalContent.getJournalScoreCard().setCondor(journalScoreCardNParScore.getCondor());
            mJournalContent.getJournalScoreCard().setEagle(journalScoreCardNParScore.getEagle());
            mJournalContent.getJournalScoreCard().setBirdie(journalScoreCardNParScore.getBirdie());
            mJournalContent.getJournalScoreCard().setPar(journalScoreCardNParScore.getPar());
            mJournalContent.getJournalScoreCard().setBogey(journalScoreCardNParScore.getBogey());
            mJournalContent.getJournalScoreCard().setDoubleBogey(journalScoreCardNParScore.getDoubleBogey());
            journalScorecardContainer.setVisibility(View.VISIBLE);
            tvAttach.setVisibility(View.VISIBLE);
            mJournalScorecard.displayJournalScoreCard(mJournalContent.getJournalScoreCard(), true, true, null, mScoreCard);
        }
    }

    /**
     * Bubble sort in place by net score, total score minus the handicap index cast to int; 85 with
     * 12.7 gives 73. Each pass shrinks the range by one through j, only a strictly larger value
     * swaps so ties keep their order, and the same list is returned.
     */
    private List<FlightGolfer> sortFlightGolferByNetScore(List<FlightGolfer> lstNetScore) {
        List<FlightGolfer> lstNetScoreTemp = new ArrayList<>();
        try {
            FlightGolfer tempGolferInfo = new FlightGolfer();
            boolean swapped = true;
            int j = 0;

            while (swapped) {
                j++;
                swapped = false;
                for (int i = 0; i < lstNetScore.size() - j; i++) {
                    int preNetValue = lstNetScore.get(i).getTotalScore() - (int) lstNetScore.get(i).getGolfer().getHandicapIndex();
                    int afterNetValue = lstNetScore.get(i + 1).getTotalScore() - (int) lstNetScore.get(i + 1).getGolfer().getHandicapIndex();
                    if (preNetValue > afterNetValue) {
                        tempGolferInfo = lstNetScore.get(i);
                        FlightGolfer afterGolferInfo = lstNetScore.get(i + 1);
                        // The remove and add pairs swap the entries at i and i+1 within the list.
                        lstNetScore.remove(i);
                        lstNetScore.add(i, afterGolferInfo);
                        lstNetScore.remove(i + 1);
                        lstNetScore.add(i + 1, tempGolferInfo);
                        swapped = true;
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return lstNetScore;
    }

    private void showFlightFinishScore(List<FlightGolfer> lstFlightGolfer) {
        try {
            // Any exception while building rows, such as a malformed tee colour that
            // Color.parseColor rejects, is caught here and stops the remaining rows.
            LinearLayout linearLayout = (LinearLayout) mRootview.findViewById(R.id.journal_flight_scorecard);
            linearLayout.setVisibility(View.VISIBLE);
            inflateFinishedFlightScore(lstFlightGolfer, linearLayout);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void inflateFinishedFlightScore(List<FlightGolfer> lstFlightGolfer, LinearLayout linearLayout) {
        // Also fills lstFlightGolfers, marking the current golfer as flight owner, which
        // postScoreCardInFlight later serializes into every journal.
        for (int size = 0; size < lstFlightGolfer.size(); size++) {
            FlightGolfer flightGolfer = lstFlightGolfer.get(size);
            if (!flightGolfer.getGolfer().getGolferID().equalsIgnoreCase(currentGolfer.getGolferID())) {
                setFlightGoler(lstFlightGolfers, FragmentWritePost.lstFlightGolfer.get(size), false);
            } else {
                setFlightGoler(lstFlightGolfers, FragmentWritePost.lstFlightGolfer.get(size), true);
            }
            // Each row is inflated without a parent and added to the container at the end of the
            // loop.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_flight_finished_score, null);
            TextView tvFinishedFlightGolferName = (TextView) view.findViewById(R.id.tvFinishedFlightGolferName);
            TextView tvFinishedFlightGolferTeeName = (TextView) view.findViewById(R.id.tvFinishedFlightGolferTeeName);
            TextView tvFinishedTotalScore = (TextView) view.findViewById(R.id.tvFinishedTotalScore);
            CircleImageView imgFinishFlightGolferAvatar = (CircleImageView) view.findViewById(R.id.imgFinishFlightGolferAvatar);
            ImageView imgFinishedFlightGolferTee = (ImageView) view.findViewById(R.id.imgFinishedFlightGolferTee);
            // this way can avoid showing wrong image
            imgFinishFlightGolferAvatar.setImageResource(R.drawable.default_avatar);

            if (flightGolfer.getGolfer().getAvatarURL() != null) {
                // Avatars are requested cropped to 90 dp converted to pixels, both width and
                // height.
                int imageSizeTemp = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 90);
                String imageURL = GolfHCPCommon.getAvatarURLWithCropSize(flightGolfer.getGolfer().getAvatarURL(), flightGolfer.getGolfer().getGolferID(), imageSizeTemp, imageSizeTemp);
                if (!GolfHCPCommon.isNullOrEmpty(imageURL)) {
                    Glide.with(context).load(imageURL).asBitmap().into(imgFinishFlightGolferAvatar);
                }
            }
            if (!GolfHCPCommon.isNullOrEmpty(flightGolfer.getGolfer().getFullName())) {
                tvFinishedFlightGolferName.setText(flightGolfer.getGolfer().getFullName());
            }
            tvFinishedFlightGolferTeeName.setText(flightGolfer.getTee().getTeeName());
            imgFinishedFlightGolferTee.setImageDrawable(new ColorDrawable(Color.parseColor(flightGolfer.getTee().getTeeColor())));
            // Concatenating with "" turns the integer score into text; passing the int alone would
            // be read as a string resource ID.
            tvFinishedTotalScore.setText("" + flightGolfer.getTotalScore());
            linearLayout.addView(view);
        }

    }

    /**
     * Copies avatar, name, ID, gross score, handicap index and owner flag into the list model and
     * appends it; an exception only skips that member.
     */
    private void setFlightGoler(List<vn.com.cyretro.model.flightGolfer.FlightGolfer> lstFlightGolfers, FlightGolfer flightGolfer, boolean isFlightOwner) {
        try {
            vn.com.cyretro.model.flightGolfer.FlightGolfer flightGolferObj = new vn.com.cyretro.model.flightGolfer.FlightGolfer();
            flightGolferObj.setAvatarURL(flightGolfer.getGolfer().getAvatarURL());
            flightGolferObj.setFullname(flightGolfer.getGolfer().getFullName());
            flightGolferObj.setGolferID(flightGolfer.getGolfer().getGolferID());
            flightGolferObj.setGrossScore(flightGolfer.getTotalScore());
            flightGolferObj.setIsFlightOwner(isFlightOwner);
            flightGolferObj.setHandicapIndex(flightGolfer.getGolfer().getHandicapIndex());
            lstFlightGolfers.add(flightGolferObj);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private View.OnClickListener onBackButtonClickListener = v -> {
        onBackPressed();
    };

    /**
     * Opens the tag screen with the current friends as JSON and a flag telling whether tags belong
     * to a scorecard post; the result comes back as REQUEST_TAG.
     */
    private View.OnClickListener onTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                GolfHCPCommon.analysticFunction(FireBaseConstant.PostScorecard_TagFriend);
                Intent tagFriendIntent = new Intent(getActivity(), TagFriendActivity.class);
                if (friendTag != null && !friendTag.isEmpty()) {
                    tagFriendIntent.putExtra("FRIEND_LIST", new Gson().toJson(friendTag));
                }
                if (mScoreCard != null && mScoreCardDetails != null) {
                    tagFriendIntent.putExtra(IS_TAG_IN_SCORECARD, true);
                } else {
                    tagFriendIntent.putExtra(IS_TAG_IN_SCORECARD, false);
                }
                getActivity().startActivityForResult(tagFriendIntent, FragmentWritePost.REQUEST_TAG);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private static String IS_TAG_IN_SCORECARD = "IsTagInScorecard";

    /**
     * Three cases: without shared content, a scorecard closes at once and a draft with text or
     * images asks before discarding; with shared content, a scorecard closes the task at once;
     * otherwise shared content also asks first when anything was entered.
     */
    public void onBackPressed() {
        try {
            List<CustomGallery> lstGallerys = getCustomGalleries();
            hideEmojiPopup();
            if (mSharedText == null && mSharedImageUri == null && mSharedImageUriList == null) {
                if (mScoreCard != null && mScoreCardDetails != null) {
                    finishFragmentWritePost();
                } else {
                    String postContent = etJournalContent.getText().toString();
                    // getArrayFromList returns null for an empty list, so lstImages is either null
                    // or holds at least one path.
                    String[] lstImages = lstGallerys.size() > 0 ? getArrayFromList(lstGallerys) : null;
                    if (GolfHCPCommon.isNullOrEmpty(postContent) && (lstImages == null || lstImages.length <= 0) && (mScoreCard == null || mScoreCardDetails == null)) {
                        finishFragmentWritePost();
                    } else {
                        DeletePostDialog deletePostDialog = new DeletePostDialog();
                        deletePostDialog.newInstance(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishFragmentWritePost();
                            }
                        });
                        deletePostDialog.show(getFragmentManager(), "");
                    }
                }
            } else if (mScoreCard != null && mScoreCardDetails != null) {
                // When the share arrived while the app was in the background, the app is closed
                // entirely instead of only this task.
                if (mIsAppOnBackground) {
                    handleCloseAppAfterShare(0);
                } else {
                    // finishAndRemoveTask also drops the share task from recents on LOLLIPOP and
                    // later; older versions only finish the activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getActivity().finishAndRemoveTask();
                    } else {
                        getActivity().finish();
                    }
                }
            } else {
                String postContent = etJournalContent.getText().toString();
                String[] lstImages = lstGallerys.size() > 0 ? getArrayFromList(lstGallerys) : null;
                if (GolfHCPCommon.isNullOrEmpty(postContent) && (lstImages == null || lstImages.length <= 0) && (mScoreCard == null || mScoreCardDetails == null)) {
                    if (mIsAppOnBackground) {
                        handleCloseAppAfterShare(0);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().finishAndRemoveTask();
                        } else {
                            getActivity().finish();
                        }
                    }
                } else {
                    DeletePostDialog deletePostDialog = new DeletePostDialog();
                    deletePostDialog.newInstance(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mIsAppOnBackground) {
                                handleCloseAppAfterShare(0);
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    getActivity().finishAndRemoveTask();
                                } else {
                                    getActivity().finish();
                                }
                            }
                        }
                    });
                    deletePostDialog.show(getFragmentManager(), "");
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private List<CustomGallery> getCustomGalleries() {
        List<CustomGallery> lstGallerys = new ArrayList<>();
        if (lstImageObject != null && !lstImageObject.isEmpty()) {
            for (Object object : lstImageObject) {
                if (object instanceof CustomGallery) {
                    lstGallerys.add((CustomGallery) object);
                }
                if (object instanceof ScorecardImageObject) {
                    ScorecardImageObject scorecardImageObject = (ScorecardImageObject) object;
                    if (!GolfHCPCommon.isNullOrEmpty(scorecardImageObject.getImagePath())) {
                        CustomGallery customGallery = new CustomGallery();
                        customGallery.setSdcardPath(scorecardImageObject.getImagePath().replaceAll("file://", ""));
                        lstGallerys.add(customGallery);
                    }
                }
            }
        }
        return lstGallerys;
    }

    /**
     * Hides the keyboard before finishing so it does not linger over the previous screen.
     */
    private void finishFragmentWritePost() {
        GolfHCPCommon.hideSoftKeyboard(getActivity());
        getActivity().finish();
    }

    private View.OnClickListener writePostButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                GolfHCPCommon.enableView(v);
                // Every post click runs link resolution and posting through clickPostScorecard.
                clickPostScorecard();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private void clickPostScorecard() {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.PostScorecard_Post);
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            // A link already resolved by the preview is used directly; otherwise the first URL in
            // the text is crawled before posting.
            if (desciptionLink != null) {
                saveStatus();
            } else {
                loadDescriptLink();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Online, a flight of more than one member posts all scorecards, a single scorecard with
     * details posts it alone, and anything else posts a status; offline, the scorecard is saved
     * locally.
     */
    private void saveStatus() {
        try {
            if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                // A flight needs at least two members here; a one-member flight with a scorecard
                // takes the single path.
                if (isFlight && lstFlightGolfer != null && lstFlightGolfer.size() > 1) {
                    isScorecardImg = true;
                    AppMainTabActivity.isHasFavouriteCourse = true;
                    postScoreCardInFlight();
                } else if (mScoreCard != null && mScoreCardDetails != null) {
                    isScorecardImg = true;
                    AppMainTabActivity.isHasFavouriteCourse = true;
                    postOneScoreCard();
                } else {
                    postStatus();
                }
            } else {
                // The offline save needs mScoreCard and mJournalContent; without them it fails
                // inside saveJournalToDB and shows the error toast.
                saveJournalToDB();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Crawls the first URL in the text and lets the crawl callback call saveStatus; without a URL,
     * while sharing a journal, or on any exception, saveStatus runs at once.
     */
    private void loadDescriptLink() {
        try {
            tvTemp.gatherLinksForText(Emoji.replaceEmoji(Html.fromHtml(etJournalContent.getText().toString()), tvTemp.getPaint().getFontMetricsInt(), GolfHCPCommon.dp(16)).toString());
            if (journalShare == null && tvTemp.getUrls() != null) {
                List<URLSpan> urlSpans = Arrays.asList(tvTemp.getUrls());
                if (!urlSpans.isEmpty()) {
                    String url = urlSpans.get(0).getURL();
                    textCrawler.makePreview(getDescriptionDetailTask, url);
                } else {
                    saveStatus();
                }
            } else {
                saveStatus();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            saveStatus();
        }

    }

    /**
     * Picks the journal type (find-player, journal share, or plain status) and posts only when
     * there is text, an image, a resolved link, or one of the two special types; otherwise it
     * returns without posting or feedback.
     */
    private void postStatus() {
        try {
            List<CustomGallery> lstGallerys = getCustomGalleries();
            GolfHCPEnum.JournalTypeEnum mJournalType = GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_STATUS;
            if (playScheduleContent != null) {
                mJournalType = GolfHCPEnum.JournalTypeEnum.FIND_PLAYER;
            } else if (journalShare != null) {
                mJournalType = GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE;
            }

            if (!GolfHCPCommon.isNullOrEmpty(getPostContent(etJournalContent.getText().toString())) || lstGallerys.size() > 0 || desciptionLink != null
                    || mJournalType == GolfHCPEnum.JournalTypeEnum.FIND_PLAYER || mJournalType == GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE) {
                // Group posts go through their own task, which sends the group ID to the group
                // journal endpoint.
                if (group == null) {
                    isScorecardImg = false;
                    new InsertJournalAsync(mJournalType).execute();
                } else {
                    isScorecardImg = false;
                    new PostJournalToGroupAsync().execute();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Posts the single scorecard with the editor text and decoded images; no pending scorecards
     * are passed.
     */
    private void postOneScoreCard() {
        try {
            new PostJournalAsync(mJournalContent, etJournalContent.getText().toString(), mScoreCard, mScoreCardDetails, getImageBitmap(), mSelectedPrivacyPost, GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_SCORECARD, null).execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Requires lstFlightJournalContent, lstFlightScoreCards and lstFlightGolfer to share indices,
     * with index 0 the host. Members from index 1 become pending scorecards and the host's
     * scorecard is posted with them.
     */
    private void postScoreCardInFlight() {
        try {
            List<PendingScoreCard> lstPendingScoreCard = new ArrayList<>();
            Gson gson = new Gson();

            // Every flight journal, the host's included, carries the same JSON list of flight
            // members built in inflateFinishedFlightScore.
            for (JournalContent flightJournalContent : lstFlightJournalContent) {
                flightJournalContent.setFlightGolfer(GolfHCPCommon.createGson().toJson(lstFlightGolfers));
            }

            for (int i = 1; i < lstFlightGolfer.size(); i++) {
                JournalContent journalContent = lstFlightJournalContent.get(i);
                journalContent.setContent(getPostContent(etJournalContent.getText().toString()));
                // This local shadows the field; the field's group ID is copied onto it so all
                // cards share one group.
                ScoreCard mScoreCard = lstFlightScoreCards.get(i);
                if (this.mScoreCard != null) {
                    mScoreCard.setGroupID(this.mScoreCard.getGroupID());
                }
                List<ScoreCardDetail> mScoreCardDetails = lstFlightScoreCardDetails.get(lstFlightGolfer.get(i).getGolfer().getGolferID());
                // The text set just above is blanked before serialization, so pending journals are
                // stored with empty content.
                journalContent.setContent("");

                PendingScoreCard pendingScoreCard = new PendingScoreCard();
                pendingScoreCard.setJournalContent(gson.toJson(journalContent));
                pendingScoreCard.setGroupID(mScoreCard.getGroupID());
                pendingScoreCard.setCreatedDate(new Date());
                // Built with buildJsonScoreCard rather than Gson, so only the listed fields are
                // sent.
                pendingScoreCard.setScoreCard(buildJsonScoreCard(mScoreCard));
                pendingScoreCard.setScoreCardDetails(mGson.toJson(mScoreCardDetails));
                pendingScoreCard.setGolferTrackingScoreID(cache.getPreferences_Golfer().getGolferID());
                pendingScoreCard.setGolferTrackingScoreName(cache.getPreferences_Golfer().getFullName());
                pendingScoreCard.setPendingGolferID(lstFlightGolfer.get(i).getGolfer().getGolferID());

                lstPendingScoreCard.add(pendingScoreCard);
            }

            // The host's details are looked up in the map by the host's golfer ID.
            FlightGolfer host = lstFlightGolfer.get(0);
            new PostJournalAsync(lstFlightJournalContent.get(0), etJournalContent.getText().toString(),
                    lstFlightScoreCards.get(0), lstFlightScoreCardDetails.get(host.getGolfer().getGolferID()),
                    getImageBitmap(), mSelectedPrivacyPost, GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_SCORECARD,
                    lstPendingScoreCard).execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Writes a fixed set of scorecard fields under the names the service reads, with dates through
     * getJsonDate; if a put throws, the fields written so far are still returned.
     */
    private static String buildJsonScoreCard(ScoreCard scoreCard) {
        JSONObject jsonScoreCard = new JSONObject();
        try {
            jsonScoreCard.put("scoreCardClientID", scoreCard.getScoreCardClientID());
            jsonScoreCard.put("CourseNameEN", scoreCard.getCourseNameEN());
            jsonScoreCard.put("TeeName", scoreCard.getTeeName());
            jsonScoreCard.put("TeeColor", scoreCard.getTeeColor());
            jsonScoreCard.put("PlayedDate", GolfHCPDateHelper.getJsonDate(scoreCard.getPlayedDate()));
            jsonScoreCard.put("CreatedDate", GolfHCPDateHelper.getJsonDate(scoreCard.getCreatedDate()));
            jsonScoreCard.put("HandicapIndexBefore", scoreCard.getHandicapIndexBefore());
            jsonScoreCard.put("CourseRating", scoreCard.getCourseRating());
            jsonScoreCard.put("Fairway", scoreCard.getFairway());
            jsonScoreCard.put("SystemHDC", scoreCard.getSystemHDC());
            jsonScoreCard.put("SlopeRating", scoreCard.getSlopeRating());
            jsonScoreCard.put("Putt", scoreCard.getPutt());
            jsonScoreCard.put("HandicapDifferential", scoreCard.getHandicapDifferential());
            jsonScoreCard.put("GIR", scoreCard.getGIR());
            jsonScoreCard.put("PenaltyStroke", scoreCard.getPenaltyStroke());
            jsonScoreCard.put("OverScore", scoreCard.getOverScore());
            jsonScoreCard.put("PostStatus", scoreCard.getPostStatus());
            jsonScoreCard.put("PrivacyLevel", scoreCard.getPrivacyLevel());
            jsonScoreCard.put("HoleMorePar3", scoreCard.getHoleMorePar3());
            jsonScoreCard.put("SandShot", scoreCard.getSandShot());
            jsonScoreCard.put("ScoreCardID", scoreCard.getScoreCardID());
            jsonScoreCard.put("IsTypeScoreCardDetail", scoreCard.isIsTypeScoreCardDetail());
            jsonScoreCard.put("StartHoleNumber", scoreCard.getStartHoleNumber());
            jsonScoreCard.put("IsMigrated", scoreCard.isIsMigrated());
            jsonScoreCard.put("IsCaculated", scoreCard.isIsCaculated());
            jsonScoreCard.put("TeeID", scoreCard.getTeeID());
            jsonScoreCard.put("HoleNumber", scoreCard.getHoleNumber());
            jsonScoreCard.put("TotalGrossScore", scoreCard.getTotalGrossScore());
            jsonScoreCard.put("TotalHitCount", scoreCard.getTotalHitCount());
            jsonScoreCard.put("CourseID", scoreCard.getCourseID());
            jsonScoreCard.put("FirstRoundOver", scoreCard.getFirstRoundOver());
            jsonScoreCard.put("SecondRoundOver", scoreCard.getSecondRoundOver());
            jsonScoreCard.put("ParList", scoreCard.getParList());
            jsonScoreCard.put("GroupID", scoreCard.getGroupID());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return jsonScoreCard.toString();
    }

    @Override
    public void onDestroyView() {
        try {
            // Observer 999 is removed here to balance the addObserver in fragmentGettingStarted.
            System.gc();
            NotificationCenter.getInstance().removeObserver(this, 999);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the static image hand-over lists so the next screen does not see this screen's
        // images.
        GolfHCPApplication.objectList = null;
        hideEmojiPopup();
        GolfHCPCommon.hideSoftKeyboard(getActivity());
        ViewListImageActivity.listTempObject = null;
        super.onDestroy();
    }

    /**
     * Called only on worker threads, since it uploads and posts synchronously. Each caller casts
     * the result to its own type: ScoreCardResult for scorecards, ObjectResult for statuses,
     * ObjectResponse for group posts. Any exception is logged and returns null.
     */
    public Object postScoreCardAndImages(JournalContent journalContent, String postContent,
                                         ScoreCard scoreCard,
                                         List<ScoreCardDetail> scoreCardDetails,
                                         List<Bitmap> imageBitmaps,
                                         GolfHCPEnum.PrivacyEnum selectedPrivacyPost,
                                         GolfHCPEnum.JournalTypeEnum postType,
                                         List<PendingScoreCard> lstPendingScoreCard,
                                         String[] pendingExtras,
                                         List<PhotoContent> lstPhotoContentPending,
                                         boolean isPostForMatch,
                                         long matchID,
                                         long matchFlightID,
                                         long groupID,
                                         DesciptionLink desciptionLink) {
        Object result = null;
        try {
            JournalContent uploadContent;
            // A scorecard post needs both the card and its details and returns null without them;
            // other types start from a new empty journal.
            if (postType == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_SCORECARD) {
                if (scoreCard == null || scoreCardDetails == null) {
                    return null;
                }
                uploadContent = journalContent;
            } else {
                uploadContent = new JournalContent();
            }

            // This local Gson shadows the field and writes dates as ISO 8601 while still reading
            // Unix timestamps.
            Gson mGson = new GsonBuilder().registerTypeHierarchyAdapter(Date.class,
                    new JsonDeserializer<Date>() {
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) throws JsonParseException {
                            return GolfHCPDateHelper.getDateFromUnixTimestamp(json.getAsJsonPrimitive().getAsString());
                        }
                    }).registerTypeHierarchyAdapter(Date.class,
                    new JsonSerializer<Date>() {
                        @Override
                        public JsonElement serialize(Date src, Type typeOfSrc,
                                                     JsonSerializationContext context) {
                            return src == null ? null : new JsonPrimitive(GolfHCPDateHelper.dateToISO8601(src));
                        }
                    }).create();
            // The link travels as JSON only when it has description content; checkLinkThumbnail
            // blanks that content when images are attached, so such posts carry no link.
            String jsonObject = "";
            if (desciptionLink != null && !GolfHCPCommon.isNullOrEmpty(desciptionLink.getContent())) {
                jsonObject = mGson.toJson(desciptionLink);
            }
            // Photos already uploaded earlier stay in the list as PhotoContent entries and are
            // kept alongside new uploads.
            List<PhotoContent> lstPhotoContents = new ArrayList<>();
            for (Object object : lstImageObject) {
                if (object instanceof PhotoContent) {
                    lstPhotoContents.add((PhotoContent) object);
                }
            }
            if (imageBitmaps != null && !imageBitmaps.isEmpty()) {
                List<PhotoContent> lstPhotoContentTemp = new ArrayList<>();
                // upload image
                HDCDataService mDataService = new HDCDataService();
                // The upload flag is true only for a scorecard post whose images include a default
                // scorecard image; every other case passes false.
                if (isScorecardImg) {
                    if (isDefaultImg) {
                        lstPhotoContentTemp = mDataService.uploadImageFile(imageBitmaps, -1, -1, -1, GolfHCPEnum.PhotoPathEnum.GolferJournal,
                                selectedPrivacyPost, true);
                    } else {
                        lstPhotoContentTemp = mDataService.uploadImageFile(imageBitmaps, -1, -1, -1, GolfHCPEnum.PhotoPathEnum.GolferJournal,
                                selectedPrivacyPost, false);
                    }
                } else {
                    lstPhotoContentTemp = mDataService.uploadImageFile(imageBitmaps, -1, -1, -1, GolfHCPEnum.PhotoPathEnum.GolferJournal,
                            selectedPrivacyPost, false);
                }
                if (lstPhotoContentTemp != null && lstPhotoContentTemp.size() > 0) {
                    // Widths and heights are copied by index, so the upload must return at least
                    // one entry per bitmap in the same order.
                    for (int i = 0; i < imageBitmaps.size(); i++) {
                        lstPhotoContentTemp.get(i).setWidth(imageBitmaps.get(i).getWidth());
                        lstPhotoContentTemp.get(i).setHeight(imageBitmaps.get(i).getHeight());
                    }
                    lstPhotoContents.addAll(lstPhotoContentTemp);
                }
            }
            if (lstPhotoContents.size() > 0) {
                String scorecardImages = "";
                Type photoType = new TypeToken<ArrayList<PhotoContent>>() {
                }.getType();
                // When the journal already had pending photos, that shared list is replaced by the
                // full photo list before serialization.
                if (lstPhotoContentPending != null && lstPhotoContentPending.size() > 0) {
                    lstPhotoContentPending.clear();
                    lstPhotoContentPending.addAll(lstPhotoContents);
                    scorecardImages = mGson.toJson(lstPhotoContentPending, photoType);
                } else {
                    scorecardImages = mGson.toJson(lstPhotoContents, photoType);
                }
                uploadContent.setPhotoContent(scorecardImages);
                // Each pending journal gets the same photo JSON, so every flight member's post
                // shows the uploaded images.
                if (lstPendingScoreCard != null && lstPendingScoreCard.size() > 0) {
                    for (int i = 0; i < lstPendingScoreCard.size(); i++) {
                        JournalContent jourContent = mGson.fromJson(lstPendingScoreCard.get(i).getJournalContent(), JournalContent.class);
                        jourContent.setPhotoContent(scorecardImages);
                        lstPendingScoreCard.get(i).setJournalContent(mGson.toJson(jourContent));
                    }
                }
            }

            // Post Scorecard
            HDCMobileService hdcMobileService = new HDCMobileService();
            GolfHCPCache cache = GolfHCPCache.getInstance();
            boolean isSucess = false;
            // Serialized tagged-friend IDs, sent to every endpoint that accepts markers.
            String markerScoreCardIDs = createJsonListMarkerScoreCardID();
            // Flight path: the host's card is posted with privacy and group ID, and isSucess is
            // set whatever the service returns.
            if (lstPendingScoreCard != null && lstPendingScoreCard.size() > 0) {
                uploadContent.setContent(getPostContent(postContent));
                scoreCard.setPrivacyLevel(selectedPrivacyPost.getValue());
                if (this.mScoreCard != null) {
                    scoreCard.setGroupID(this.mScoreCard.getGroupID());
                }
                // Match posting needs both IDs different from -1; callers outside a match pass -1.
                if (isPostForMatch && matchID != -1 && matchFlightID != -1) {
                    result = hdcMobileService.postScoreCardForMatch(matchID, matchFlightID, scoreCard, scoreCardDetails, uploadContent);
                } else {
                    result = hdcMobileService.postScoreCardWithMarker(scoreCard, scoreCardDetails, uploadContent, cache.getPreferences_Golfer().getGolferID(), markerScoreCardIDs, jsonObject);
                    // The error code compared with GolfHCPEnum.ScoreCardResult.ErrorCode marks the
                    // result PostJournalAsync counts as success; the local score table is cleared
                    // then.
                    if (result != null && ((ScoreCardResult) result).getErrorCode() == GolfHCPEnum.ScoreCardResult.ErrorCode.getValue()) {
                        GolfHCPCommon.clearScoreTable();
                    }
                }
                isSucess = true;
            } else {
                uploadContent.setContent(getPostContent(postContent));
                if (postType == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_SCORECARD) {
                    scoreCard.setPrivacyLevel(selectedPrivacyPost.getValue());
                    if (this.mScoreCard != null) {
                        scoreCard.setGroupID(this.mScoreCard.getGroupID());
                    }
                    if (isPostForMatch && matchFlightID != -1 && matchID != -1) {
                        result = hdcMobileService.postScoreCardForMatch(matchID, matchFlightID, scoreCard, scoreCardDetails, uploadContent);
                    } else {
                        // Pending extras turn the post into accepting a pending score; a
                        // non-numeric pending ID makes parseInt throw, which the outer catch turns
                        // into a null result.
                        if (pendingExtras != null && pendingExtras.length > 0) {
                            result = hdcMobileService.acceptPendingScore(type, pendingExtras[1], Integer.parseInt(pendingExtras[2]), pendingExtras[0], scoreCard, scoreCardDetails, uploadContent, createJsonListMarkerScoreCardID());
                            // A positive scorecard ID counts as an accepted pending score and
                            // notifies the listener.
                            if (result != null && ((ScoreCardResult) result).getScoreCardID() > 0) {
                                if (listenerAcceptSuccess != null) {
                                    listenerAcceptSuccess.onAcceptPendingSuccess(true);
                                }
                            }
                        } else {
                            result = hdcMobileService.postScoreCardWithMarker(scoreCard, scoreCardDetails, uploadContent, cache.getPreferences_Golfer().getGolferID(), markerScoreCardIDs, jsonObject);
                            if (result != null && ((ScoreCardResult) result).getErrorCode() == GolfHCPEnum.ScoreCardResult.ErrorCode.getValue()) {
                                GolfHCPCommon.clearScoreTable();
                            }
                        }
                    }
                } else if (postType == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_STATUS) {
                    // Status, find-player and share posts all use the tagged journal endpoint;
                    // they differ only in what is set on the journal first.
                    result = hdcMobileService.insertJournalWithTag(mGson.toJson(uploadContent), postType.getValue(), selectedPrivacyPost.getValue(), -1, -1, markerScoreCardIDs, jsonObject);
                } else if (postType == GolfHCPEnum.JournalTypeEnum.FIND_PLAYER) {
                    uploadContent.setPlayScheduleContent(playScheduleContent);
                    result = hdcMobileService.insertJournalWithTag(mGson.toJson(uploadContent), postType.getValue(), selectedPrivacyPost.getValue(), -1, -1, markerScoreCardIDs, jsonObject);
                } else if (postType == GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE) {
                    if (journalShare != null) {
                        uploadContent.setJournalShareID(journalShare.getJournalID());
                    }
                    result = hdcMobileService.insertJournalWithTag(mGson.toJson(uploadContent), postType.getValue(), selectedPrivacyPost.getValue(), -1, -1, markerScoreCardIDs, jsonObject);
                } else if (postType == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_IN_GROUP) {
                    // Group posts send the full link JSON whenever a link object exists, even with
                    // empty content.
                    result = hdcMobileService.insertGroupJournal(mGson.toJson(uploadContent), groupID, desciptionLink != null ? mGson.toJson(desciptionLink) : jsonObject);
                    isSucess = true;
                }
            }

            // isSucess is set only on the flight path and the group path, so only those delete the
            // pending score named by pendingExtras.
            if (isSucess) {
                if (pendingExtras != null && pendingExtras.length > 0) {
                    hdcMobileService.deletePendingScoreByGolferID(Integer.parseInt(pendingExtras[2]), pendingExtras[0], pendingExtras[1]);
                }
            }

            // For flight
            if (isSucess && lstPendingScoreCard != null && lstPendingScoreCard.size() > 0) {
                // Pending cards get their round-over values and par list recomputed from their own
                // details, then the chosen privacy and group ID, before being rebuilt as JSON.
                Type type = new TypeToken<ArrayList<ScoreCardDetail>>() {
                }.getType();
                // set privacy level for pending scorecard
                for (int i = 0; i < lstPendingScoreCard.size(); i++) {
                    ScoreCard scoreCardTemp = mGson.fromJson(lstPendingScoreCard.get(i).getScoreCard(), ScoreCard.class);
                    String[] firstSecondOverAndParList = GolfHCPCommon.calculateRoundOverParList(mGson.fromJson(lstPendingScoreCard.get(i).getScoreCardDetails(), type));
                    // Applied only when the helper returns exactly three values: first round over,
                    // second round over, par list.
                    if (firstSecondOverAndParList != null && firstSecondOverAndParList.length == 3) {
                        scoreCardTemp.setFirstRoundOver(Integer.parseInt(firstSecondOverAndParList[0]));
                        scoreCardTemp.setSecondRoundOver(Integer.parseInt(firstSecondOverAndParList[1]));
                        scoreCardTemp.setParList(firstSecondOverAndParList[2]);
                    }
                    scoreCardTemp.setPrivacyLevel(selectedPrivacyPost.getValue());
                    if (this.mScoreCard != null) scoreCardTemp.setGroupID(this.mScoreCard.getGroupID());
                    lstPendingScoreCard.get(i).setScoreCard(buildJsonScoreCard(scoreCardTemp));
                }

                // Pending cards go to the match endpoint inside a match; otherwise they go with
                // the marker list of tagged friends plus the current golfer.
                ObjectResult flightResult = new ObjectResult();
                if (isPostForMatch && matchID != -1 && matchFlightID != -1) {
                    flightResult = hdcMobileService.postPendingScoreForMatch(matchID, matchFlightID,
                            lstPendingScoreCard);
                } else {
                    // listGoflerMini is static and is emptied before each post. It gets the
                    // tagged friends first and the current golfer as the last entry.
                    listGoflerMini.clear();
                    if (friendTag != null && !friendTag.isEmpty()) {
                        for (Golfer gofler : friendTag) {
                            GolferMini golferMini = new GolferMini();
                            golferMini.setGolferID(gofler.getGolferID());
                            golferMini.setFullName(gofler.getFullName());
                            listGoflerMini.add(golferMini);
                        }
                    }

                    GolferMini golferMini = new GolferMini();
                    golferMini.setFullName(currentGolfer.getFullName());
                    golferMini.setGolferID(currentGolfer.getGolferID());
                    listGoflerMini.add(golferMini);

                    flightResult = hdcMobileService.postPendingScoreCardsWithMarker(lstPendingScoreCard, listGoflerMini);
                }

                if (flightResult != null && flightResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    int messageCount = flightResult.getValue();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            result = null;
        }
        return result;
    }

    /**
     * Builds a JSON array of tagged golfer IDs by string joining: IDs "a" and "b" give ["a","b",]
     * and the substring drops the trailing comma to give ["a","b"]. No tags, or any exception,
     * gives "[]".
     */
    private String createJsonListMarkerScoreCardID() {
        try {
            if (friendTag.isEmpty()) {
                return "[]";
            }
            String result = "[";
            for (Golfer friend : friendTag) {
                result += "\"" + friend.getGolferID() + "\",";
            }
            result = result.substring(0, result.length() - 1);
            result += "]";
            return result;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return "[]";
    }

    /**
     * Crawl callback used only when posting: it shows the shared progress dialog and, whatever the
     * crawl returns, continues to saveStatus.
     */
    private LinkPreviewCallback getDescriptionDetailTask = new LinkPreviewCallback() {
        @Override
        public void onPre() {
            try {
                // The dialog is created once and reused, and later tasks close the same object.
                if (mDialog == null) {
                    mDialog = new ProgressDialog(getActivity());
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setMessage(getString(R.string.posting_status));
                    mDialog.setCancelable(false);
                    mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onPos(final SourceContent result, boolean isNull) {
            try {
                // saveStatus runs whatever the crawl yields. The link is attached only when a
                // final URL and a description came back.
                if (result != null && result.getFinalUrl() != null && !result.getFinalUrl().equals("")) {
                    if (!GolfHCPCommon.isNullOrEmpty(result.getDescription())) {
                        // The link object is rebuilt from the crawl, keeping the news ID when the
                        // post shares a news item.
                        desciptionLink = new DesciptionLink();
                        desciptionLink.setTitle(result.getTitle());
                        desciptionLink.setDomain(result.getCannonicalUrl());
                        desciptionLink.setContent(result.getDescription());
                        if (result.getImages() != null && !result.getImages().isEmpty()) {
                            desciptionLink.setImageURL(result.getImages().get(0));
                        }
                        desciptionLink.setUrlString(result.getFinalUrl());
                        if (mNews != null && !GolfHCPCommon.isNullOrEmpty(mNews.getNewsID())) {
                            desciptionLink.setGolfEditNewsID(mNews.getNewsID());
                        }
                    }
                }
                saveStatus();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private class InsertJournalAsync extends AsyncTask<Void, Void, ObjectResult> {
        /**
         * Copies the fragment's dialog at construction, so a dialog the crawl showed is the one
         * this task closes.
         */
        private ProgressDialog mDialog = FragmentWritePost.this.mDialog;
        private String sJournalContent;
        private GolfHCPEnum.JournalTypeEnum journalType = GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_STATUS;
        long start, end;

        public InsertJournalAsync(GolfHCPEnum.JournalTypeEnum mJournalType) {
            this.journalType = mJournalType;
        }

        /**
         * Without a crawl dialog a new one is made, and it is not stored in the fragment field.
         */
        @Override
        protected void onPreExecute() {
            start = System.currentTimeMillis();
            if (mDialog == null) {
                mDialog = new ProgressDialog(getActivity());
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setMessage(getString(R.string.posting_status));
                mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            mDialog.show();
            if (etJournalContent != null) {
                // The text is read on the UI thread before the background work starts.
                sJournalContent = etJournalContent.getText().toString();
            }
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(Void... params) {
            ObjectResult result = null;
            try {
                // Blanks the link when images are attached, then collects the images again for the
                // upload; each getImageBitmap call decodes every attached image.
                checkLinkThumbnail(getImageBitmap());
                result = (ObjectResult) postScoreCardAndImages(mJournalContent, sJournalContent,
                        mScoreCard, mScoreCardDetails, getImageBitmap(), mSelectedPrivacyPost, journalType, null, null, null, false, -1, -1, 0, desciptionLink);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            try {
                if (isAdded()) {
                    this.mDialog.cancel();
                    cache.setLastDate((new Date()).getTime());
                    // Shared content ends the share task or the app whether or not posting
                    // succeeded; a normal post finishes only on success and stays open after a
                    // failure.
                    if (mSharedText != null || mSharedImageUri != null || mSharedImageUriList != null) {
                        if (!isCancelled()
                                && result != null
                                && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && result.getValue() > 0) {
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.posting_status_successfully), false);
                        } else {
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.posting_status_failed), true);
                        }
                        if (mIsAppOnBackground) {
                            // The 1500 ms delay comes after the toast, before the app closes.
                            handleCloseAppAfterShare(1500);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                getActivity().finishAndRemoveTask();
                            } else {
                                // The false result is set only on the pre-LOLLIPOP branch.
                                getActivity().setResult(GolfHCPEnum.ObjectResultValue.VALUE_FALSE.getValue());
                                getActivity().finish();
                            }
                        }
                    } else {
                        // Success needs an OK status and a positive value; only then is the true
                        // result set and the activity finished.
                        if (!isCancelled()
                                && result != null
                                && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && result.getValue() > 0) {
                            getActivity().setResult(GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue());
                            getActivity().finish();
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.posting_status_successfully), false);
                        } else {
                            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.posting_status_failed), true);
                        }
                    }
                    // The newsfeed is refreshed after both success and failure.
                    if (listenerRefreshNewsfeed != null) {
                        listenerRefreshNewsfeed.refreshNewsfeed();
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }

    private class PostJournalToGroupAsync extends AsyncTask<Void, Void, ObjectResponse> {
        private ProgressDialog mDialog;
        private String sJournalContent;

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // The link crawl may have shown the fragment's dialog; this task shows its own.
                if (FragmentWritePost.this.mDialog != null) {
                    FragmentWritePost.this.mDialog.dismiss();
                }
                // Uses a dialog from GolfHCPCommon rather than the shared field, after closing the
                // crawl dialog.
                mDialog = GolfHCPCommon.showProgressDialog(getActivity(), getString(R.string.posting_status));
                if (etJournalContent != null) {
                    sJournalContent = etJournalContent.getText().toString();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        protected ObjectResponse doInBackground(Void... params) {
            ObjectResponse result = null;
            try {
                checkLinkThumbnail(getImageBitmap());
                // Requires group to be non-null, which postStatus guarantees before starting this
                // task.
                result = (ObjectResponse) postScoreCardAndImages(mJournalContent,
                        sJournalContent,
                        mScoreCard, mScoreCardDetails,
                        getImageBitmap(),
                        mSelectedPrivacyPost,
                        GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_IN_GROUP,
                        null, null, null, false, -1, -1, group.getGroupID(),
                        desciptionLink);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ObjectResponse result) {
            if (isAdded()) {
                // A response code of 1 counts as success.
                if (!isCancelled()
                        && result != null && result.getResponseCode() == 1) {
                    getActivity().setResult(GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue());
                    getActivity().finish();
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.posting_status_successfully), false);
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.posting_status_failed), true);
                }
                if (listenerRefreshNewsfeed != null) {
                    listenerRefreshNewsfeed.refreshNewsfeed();
                }
                mDialog.cancel();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Posts one scorecard, plus pending flight scorecards when given, using the values captured at
     * construction and the pending, match and link state read from the fragment.
     */
    private class PostJournalAsync extends AsyncTask<Void, Void, Boolean> {
        private ScoreCardResult postResult;
        private JournalContent journalContent;
        private String postContent;
        private ScoreCard scoreCard;
        private List<ScoreCardDetail> scoreCardDetails;
        private List<Bitmap> bitmaps;
        private GolfHCPEnum.PrivacyEnum selectedPrivacyPost;
        private GolfHCPEnum.JournalTypeEnum postType;
        private List<PendingScoreCard> lstPendingScores;

        PostJournalAsync(JournalContent journalContent, String postContent, ScoreCard scoreCard,
                         List<ScoreCardDetail> scoreCardDetails, List<Bitmap> bitmaps,
                         GolfHCPEnum.PrivacyEnum selectedPrivacyPost, GolfHCPEnum.JournalTypeEnum postType,
                         List<PendingScoreCard> lstPendingScores) {
            this.journalContent = journalContent;
            this.postContent = postContent;
            this.scoreCard = scoreCard;
            this.scoreCardDetails = scoreCardDetails;
            this.bitmaps = bitmaps;
            this.selectedPrivacyPost = selectedPrivacyPost;
            this.postType = postType;
            this.lstPendingScores = lstPendingScores;
        }

        @Override
        protected void onPreExecute() {
            try {
                // Reuses the fragment's dialog; when the crawl already created it, its message
                // stays posting_status and posting_score_card applies only to a dialog made here.
                if (mDialog == null) {
                    mDialog = new ProgressDialog(context);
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
            postResult = null;
            try {
                checkLinkThumbnail(bitmaps);
                postResult = (ScoreCardResult) postScoreCardAndImages(journalContent, postContent, scoreCard,
                        scoreCardDetails, bitmaps, selectedPrivacyPost, postType, lstPendingScores, pendingExtras,
                        lstPhotoContentPending, isPostForMatch, mMatchID, mMatchFlightID, 0, desciptionLink);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Success uses the same error-code comparison as postScoreCardAndImages.
            return postResult != null && postResult.getErrorCode() == GolfHCPEnum.ScoreCardResult.ErrorCode.getValue();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (mDialog != null) {
                    mDialog.cancel();
                }
                if (result && !isCancelled()) {
                    GolfHCPCache.getInstance().setPreferences_PostScorecard(true);
                    // Reads as pending extras present or GolfHCPCommon.isCheckRegionCountry false;
                    // either case shows the posting_score_successfully toast.
                    if (pendingExtras != null && pendingExtras.length > 0
                            || !GolfHCPCommon.isCheckRegionCountry(getActivity())) {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.posting_score_successfully), false);
                    } else {
                        GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.post_scorecard_success), false);
                    }
                    if (isPostForMatch) {
                        GolfHCPCache.getInstance().clearcacheMatchNFlight();
                    }
                    // Editing a score returns without touching the playing flag; a new post also
                    // ends the playing state.
                    if (isBackToMain) {
                        if (!isEditScore) {
                            exitToMainScreenAndUpdatePlayingFlag();
                        } else {
                            exitToMainScreen();
                        }
                    }
                    // Without a listener, the cached last date is pushed 3 seconds ahead instead.
                    if (listenerUpdateJournalData != null) {
                        listenerUpdateJournalData.onInsertJournalSuccess();
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.SECOND, 3);
                        cache.setLastDate(calendar.getTimeInMillis());
                    }
                } else {
                    isBackToMain = true;
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }

    public static interface IAcceptPendingSuccess {
        public void onAcceptPendingSuccess(boolean isAcceptSuccess);
    }

    private void chosePhotoFromCamera() {
        chosePhotoFromCamera(true);
    }

    /**
     * Opens the photo picker with the count of already chosen photos and, when wanted, their paths
     * so they appear preselected; the result comes back to the activity as REQUEST_PHOTO.
     */
    private void chosePhotoFromCamera(boolean showSelectedImage) {
        Intent imageIntent = new Intent(getActivity(), CameraRollActivity.class);
        // Shared URIs take priority over pending photos: one shared image gives 1 and two shared
        // URIs give 2, whatever the pending list holds.
        int numberUserSelectPhoto = 0;
        if (mSharedImageUri != null) {
            numberUserSelectPhoto = 1;
        } else if (mSharedImageUriList != null) {
            numberUserSelectPhoto = mSharedImageUriList.size();
        } else if (lstPhotoContentPending != null) {
            numberUserSelectPhoto = lstPhotoContentPending.size();
        }
        imageIntent.putExtra(NUMBER_USER_CHOOSE_PHOTO, numberUserSelectPhoto);
        List<CustomGallery> lstGallerys = getCustomGalleries();
        if (lstGallerys.size() > 0 && showSelectedImage) {
            String[] imagesPath = getArrayFromList(lstGallerys);
            imageIntent.putExtra("SELECTED_PHOTOS", imagesPath);
        }
        // Tells the picker this is a create-scorecard session.
        if (isCreateScoreCard) {
            imageIntent.putExtra("KEY_IS_CREATE_SCORECARD_PHOTOS", true);
        }
        getActivity().startActivityForResult(imageIntent, REQUEST_PHOTO);
    }

    /**
     * Returns null for an empty or null list; a null entry leaves a null slot at its index.
     */
    private String[] getArrayFromList(List<CustomGallery> lstGallerys) {
        String[] imagesPath = null;
        if (lstGallerys != null && lstGallerys.size() > 0) {
            imagesPath = new String[lstGallerys.size()];
            for (int i = 0; i < lstGallerys.size(); i++) {
                CustomGallery customGallery = lstGallerys.get(i);
                if (customGallery != null) {
                    imagesPath[i] = customGallery.getSdcardPath();
                }
            }
        }

        return imagesPath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Drops the null scorecard placeholder before any result is applied, whatever the
            // request code.
            if (lstImageObject != null && lstImageObject.size() > 0) {
                Object defaultObject = lstImageObject.get(0);
                if (defaultObject == null) {
                    lstImageObject.remove(0);
                }
            }
            if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_PHOTO) {
                // In a create-scorecard session the frame stays invisible until its images finish
                // loading.
                if (isCreateScoreCard) {
                    itemFrameImageNewsfeed.setVisibility(View.INVISIBLE);
                } else {
                    itemFrameImageNewsfeed.setVisibility(View.VISIBLE);
                }
                loadPhotoFromGalerry(data);
            } else if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_PHOTO_CREATE_SCORECARD) {
                // Scorecard photos picked from the library go straight to
                // CreateScoreCardPhotoActivity with their paths and the score details.
                String[] list = getArrayFromList((ArrayList<CustomGallery>) data.getSerializableExtra("SELECTED_PHOTOS"));
                ArrayList<String> arrayList = new ArrayList<String>();
                List<String> lstString = Arrays.asList(list);
                Intent intent = new Intent(getActivity(), CreateScoreCardPhotoActivity.class);
                if (mScoreCardDetails != null) {
                    intent.putExtra("LIST_SCORE_DETAIL", mGson.toJson(mScoreCardDetails));
                    intent.putExtra("SCORECARD", mScoreCard);
                } else {
                    lstFlightScoreCardDetails.get(mGson.toJson(lstFlightGolfer.get(0).getGolfer().getGolferID()));
                    List<ScoreCardDetail> cache = lstFlightScoreCardDetails.get(getCachedGolfer().getGolferID());
                    intent.putExtra("LIST_SCORE_DETAIL", mGson.toJson(cache));
                    if (lstFlightScoreCards != null && !lstFlightScoreCards.isEmpty()) {
                        intent.putExtra("SCORECARD", lstFlightScoreCards.get(0));
                    }
                }
                arrayList.addAll(lstString);
                intent.putStringArrayListExtra("LIST_GALLERY", arrayList);
                startActivity(intent);
            } else if (requestCode == REQUEST_TAG && resultCode == Activity.RESULT_OK) {
                String mFriendsJson = data.getStringExtra("FRIEND_LIST");
                Type type = new TypeToken<List<Golfer>>() {
                }.getType();
                friendTag.clear();
                if (mFriendsJson != null) {
                    List<Golfer> mFriends = new Gson().fromJson(mFriendsJson, type);
                    friendTag.addAll(mFriends);
                }
                setPost();
            } else if (requestCode == 209 && resultCode == Activity.RESULT_OK) {
                if (lstImageObject != null) {
                    lstImageObject.clear();
                    lstImageObject.addAll(GolfHCPApplication.getObjectList());
                    if (lstImageObject.size() == 0) {
                        if (journalScorecardContainer.getVisibility() == View.VISIBLE) {
                            RnChooseImage.setVisibility(View.VISIBLE);
                        } else {
                            if (lstFlightGolfer != null && lstFlightGolfer.size() > 0) {
                                RnChooseImage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    itemFrameImageNewsfeed.setImageForFrame(lstImageObject);
                }
            } else if (requestCode == EXTRA_IMAGE_DEFAULT && resultCode == Activity.RESULT_OK) {
                if (lstImageObject != null) {
                    lstImageObject.clear();
                    lstImageObject.addAll(GolfHCPApplication.getObjectList());
                    if (lstImageObject.size() == 0) {
                        if (journalScorecardContainer.getVisibility() == View.VISIBLE) {
                            RnChooseImage.setVisibility(View.VISIBLE);
                        }
                    }
                    itemFrameImageNewsfeed.setImageForFrame(lstImageObject);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Reads image sizes on a worker thread, then merges a picker result into lstImageObject and
     * redraws the frame on the UI thread.
     */
    private void loadPhotoFromGalerry(Intent data) {
        // Picking images removes the link preview and blanks its content, so the post carries
        // images instead of the link.
        if (desciptionLink != null) {
            desciptionLink.setContent("");
            desciptionLink.setGolfEditNewsID(null);
            dropPreview.removeAllViews();
        }
        itemFrameImageNewsfeed.setAddTemp(true);
        itemFrameImageNewsfeed.removeAllViews();

        // The frame becomes visible and the choose-image row is hidden once the frame reports its
        // bitmaps loaded.
        itemFrameImageNewsfeed.setListener(new ItemFrameImageFromGallery.CallBackLoadDoneBitmapListener() {
            @Override
            public void onBitmapLoadDoneListnener() {
                try {
                    itemFrameImageNewsfeed.setVisibility(View.VISIBLE);
                    RnChooseImage.setVisibility(View.GONE);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

        });
        // The picker's selection; an empty list removes every local image and keeps only uploaded
        // photos.
        final ArrayList<CustomGallery> dataT = (ArrayList<CustomGallery>) data.getSerializableExtra("SELECTED_PHOTOS");
        // A progress dialog is shown only in create-scorecard sessions.
        final CustomProgressDialog customProgressDialog = isCreateScoreCard ? GolfHCPCommon.showCustomProgressDialog(getActivity()) : null;
        final Activity activity = getActivity();
        if (dataT.size() > 0) {
            // Image sizes are read off the UI thread with inJustDecodeBounds, which fills outWidth
            // and outHeight without decoding pixels.
            new Thread(new Runnable() {
                public void run() {
                    List<CustomGallery> customGalleryList = new ArrayList<>();
                    if (dataT.size() > 0) {
                        for (CustomGallery itemPhotoUrl : dataT) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            File imageFile = new File(itemPhotoUrl.getSdcardPath());
                            String imagePath = imageFile.getAbsolutePath();
                            BitmapFactory.decodeFile(imagePath, options);
                            int imageHeight = options.outHeight;
                            int imageWidth = options.outWidth;
                            itemPhotoUrl.setHeight(imageHeight);
                            itemPhotoUrl.setWidth(imageWidth);
                        }
                    }
                    // The merge runs on the UI thread: picks not yet attached are added, and local
                    // images missing from the selection are removed. With [A, B] attached and [B,
                    // C] picked, A is removed and C added, giving [B, C].
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (CustomGallery itemPhoto : dataT) {
                                if (lstImageObject.size() > 0) {
                                    Object object = getScoreImage(lstImageObject, itemPhoto);
                                    if (object != null) {
                                        continue;
                                    }
                                    customGalleryList.add(itemPhoto);
                                } else {
                                    customGalleryList.add(itemPhoto);
                                }
                            }
                            // Only gallery and scorecard entries can be removed here; uploaded
                            // PhotoContent entries always stay.
                            List<Object> lstRemoveObject = new ArrayList<>();
                            for (Object object : lstImageObject) {
                                boolean isExist = isExistGallery(dataT, object);
                                if (!isExist && (object instanceof CustomGallery || object instanceof ScorecardImageObject)) {
                                    lstRemoveObject.add(object);
                                }
                            }
                            lstImageObject.removeAll(lstRemoveObject);
                            lstImageObject.addAll(customGalleryList);
                            RnChooseImage.setVisibility(View.GONE);
                            setParamForFrameImage();
                            // The progress dialog closes 400 ms after the frame is refreshed.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                        customProgressDialog.dismiss();
                                    }
                                }
                            },400);
                        }
                    });
                }

            }).start();
        } else {
            // Each local image is matched to its entry and all are removed; the choose-image row
            // is shown again only in create-scorecard sessions.
            List<CustomGallery> lstGalerys = getCustomGalleries();
            List<Object> lstRemoveObject = new ArrayList<>();
            for (CustomGallery customGallery : lstGalerys) {
                Object object = getScoreImage(lstImageObject, customGallery);
                lstRemoveObject.add(object);
            }
            lstImageObject.removeAll(lstRemoveObject);
            if (customProgressDialog != null && customProgressDialog.isShowing()) {
                customProgressDialog.dismiss();
            }
            RnChooseImage.setVisibility(isCreateScoreCard ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same merge as the Intent overload for photos passed in at creation, except that sizes and
     * list changes are both done on the worker thread and only the frame refresh is posted to the
     * UI thread.
     */
    private void loadPhotoFromGalerry(List<CustomGallery> dataT) {
        try {
            if (desciptionLink != null) {
                desciptionLink.setContent("");
                desciptionLink.setGolfEditNewsID(null);
                dropPreview.removeAllViews();
            }
            itemFrameImageNewsfeed.setAddTemp(true);
            itemFrameImageNewsfeed.removeAllViews();

            itemFrameImageNewsfeed.setListener(new ItemFrameImageFromGallery.CallBackLoadDoneBitmapListener() {
                @Override
                public void onBitmapLoadDoneListnener() {
                    itemFrameImageNewsfeed.setVisibility(View.VISIBLE);
                }
            });
            final CustomProgressDialog customProgressDialog = isCreateScoreCard ? GolfHCPCommon.showCustomProgressDialog(getActivity()) : null;
            if (dataT.size() > 0) {
                new Thread(new Runnable() {
                    public void run() {
                        List<CustomGallery> customGalleryList = new ArrayList<>();
                        if (dataT.size() > 0) {
                            for (CustomGallery itemPhotoUrl : dataT) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                File imageFile = new File(itemPhotoUrl.getSdcardPath());
                                String imagePath = imageFile.getAbsolutePath();
                                BitmapFactory.decodeFile(imagePath, options);
                                int imageHeight = options.outHeight;
                                int imageWidth = options.outWidth;
                                itemPhotoUrl.setHeight(imageHeight);
                                itemPhotoUrl.setWidth(imageWidth);
                            }
                        }
                        for (CustomGallery itemPhoto : dataT) {
                            if (lstImageObject.size() > 0) {
                                Object object = getScoreImage(lstImageObject, itemPhoto);
                                if (object != null) {
                                    continue;
                                }
                                customGalleryList.add(itemPhoto);
                            } else {
                                customGalleryList.add(itemPhoto);
                            }
                        }
                        List<Object> lstRemoveObject = new ArrayList<>();
                        for (Object object : lstImageObject) {
                            boolean isExist = isExistGallery(dataT, object);
                            if (!isExist && (object instanceof CustomGallery || object instanceof ScorecardImageObject)) {
                                lstRemoveObject.add(object);
                            }
                        }
                        lstImageObject.removeAll(lstRemoveObject);
                        lstImageObject.addAll(customGalleryList);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setParamForFrameImage();
                                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                                    customProgressDialog.dismiss();
                                }
                            }
                        });
                    }

                }).start();
            } else {
                List<CustomGallery> lstGalerys = getCustomGalleries();
                List<Object> lstRemoveObject = new ArrayList<>();
                for (CustomGallery customGallery : lstGalerys) {
                    Object object = getScoreImage(lstImageObject, customGallery);
                    lstRemoveObject.add(object);
                }
                lstImageObject.removeAll(lstRemoveObject);
                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Create-scorecard sessions feed the frame either the single scorecard's details or the
     * current golfer's flight details with the first flight card, then the frame is redrawn from
     * lstImageObject.
     */
    private void setParamForFrameImage() {
        try {
            if (isCreateScoreCard) {
                // The single-card details are used only when no flight detail map exists.
                if (mScoreCardDetails != null && lstFlightScoreCardDetails == null) {
                    itemFrameImageNewsfeed.setListScorecardDetail(mScoreCardDetails);
                    itemFrameImageNewsfeed.setScoreCard(mScoreCard);
                } else {
                    itemFrameImageNewsfeed.setListScorecardDetail(lstFlightScoreCardDetails.get(getCachedGolfer().getGolferID()));
                    itemFrameImageNewsfeed.setScoreCard(lstFlightScoreCards.get(0));
                }
            }
            itemFrameImageNewsfeed.setIsStartAfter9Hole(mStartAfter9);
            itemFrameImageNewsfeed.setImageForFrame(lstImageObject, true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public Object getScoreImage(List<Object> lstImages, CustomGallery mCustomGallery) {
        try {
            if (mCustomGallery != null && !GolfHCPCommon.isNullOrEmpty(mCustomGallery.getSdcardPath())) {
                for (Object object : lstImages) {
                    if (object instanceof ScorecardImageObject) {
                        if (!GolfHCPCommon.isNullOrEmpty(((ScorecardImageObject) object).getImagePath())) {
                            if (mCustomGallery.getSdcardPath().equalsIgnoreCase(
                                    ((ScorecardImageObject) object).getImagePath().replaceAll("file://", ""))) {
                                return object;
                            }
                        }
                    } else if (object instanceof CustomGallery) {
                        if (mCustomGallery.getSdcardPath().equalsIgnoreCase(
                                ((CustomGallery) object).getSdcardPath().replaceAll("file://", ""))) {
                            return object;
                        }
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return null;
    }

    public boolean isExistGallery(List<CustomGallery> lstGalerys, Object object) {
        for (CustomGallery itemPhoto : lstGalerys) {
            if (object instanceof ScorecardImageObject) {
                ScorecardImageObject mScorecardImageObject = (ScorecardImageObject) object;
                if (!GolfHCPCommon.isNullOrEmpty(mScorecardImageObject.getImagePath())) {
                    if (itemPhoto.getSdcardPath().equalsIgnoreCase(
                            mScorecardImageObject.getImagePath().replaceAll("file://", ""))) {
                        return true;
                    }
                }
            } else if (object instanceof CustomGallery) {
                CustomGallery customGallery = (CustomGallery) object;
                if (!GolfHCPCommon.isNullOrEmpty(customGallery.getSdcardPath())) {
                    if (itemPhoto.getSdcardPath().equalsIgnoreCase(
                            (customGallery.getSdcardPath().replaceAll("file://", "")))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void useDefaultScorecardImageListener() {
        try {
            // Opens the scorecard image creator with no photos, from the dialog shown when nothing
            // is attached.
            startActivity(createIntentScorecardPhoto());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void selectFromLibrary() {
        try {
            choosePhotoCreateScorecardFromCamera();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Like chosePhotoFromCamera but always preselects attached photos and returns as
     * REQUEST_PHOTO_CREATE_SCORECARD, so onActivityResult forwards the picks to the scorecard
     * image creator.
     */
    private void choosePhotoCreateScorecardFromCamera() {
        try {
            Intent imageIntent = new Intent(getActivity(), CameraRollActivity.class);
            int numberUserSelectPhoto = 0;
            if (mSharedImageUri != null) {
                numberUserSelectPhoto = 1;
            } else if (mSharedImageUriList != null) {
                numberUserSelectPhoto = mSharedImageUriList.size();
            } else if (lstPhotoContentPending != null) {
                numberUserSelectPhoto = lstPhotoContentPending.size();
            }
            imageIntent.putExtra(NUMBER_USER_CHOOSE_PHOTO, numberUserSelectPhoto);
            List<CustomGallery> lstGallerys = getCustomGalleries();
            if (lstGallerys.size() > 0) {
                String[] imagesPath = getArrayFromList(lstGallerys);
                imageIntent.putExtra("SELECTED_PHOTOS", imagesPath);
            }
            getActivity().startActivityForResult(imageIntent, REQUEST_PHOTO_CREATE_SCORECARD);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onPrivacySelectedListener(GolfHCPEnum.PrivacyEnum mPrivacyEnum) {
        try {
            // Called back by the privacy picker.
            setSelectedShareWith(mPrivacyEnum);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void setSelectedShareWith(GolfHCPEnum.PrivacyEnum mPrivacyEnum) {
        try {
            // The field is stored before the switch, so a value outside the three cases still
            // changes the posted privacy without updating the icon or label.
            mSelectedPrivacyPost = mPrivacyEnum;
            switch (mSelectedPrivacyPost) {
                case Privacy_Public:
                    ivSelectedPrivacy.setImageResource(R.drawable.audience_everyone);
                    tvSelectedPrivacy.setText(R.string.write_post_public);
                    break;
                case Privacy_Friends:
                    ivSelectedPrivacy.setImageResource(R.drawable.audience_friends);
                    tvSelectedPrivacy.setText(R.string.write_post_friends);
                    break;
                case Privacy_OnlyMe:
                    ivSelectedPrivacy.setImageResource(R.drawable.audience_only_me);
                    tvSelectedPrivacy.setText(R.string.write_post_only_me);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private View.OnClickListener selectShareWithClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                FragmentShareWith fragmentShareWith = new FragmentShareWith();
                fragmentShareWith.setSelectedPrivacyListener(FragmentWritePost.this);
                // The picker gets the current value and this fragment as its listener, and is
                // pushed onto the host activity's fragment stack.
                fragmentShareWith.setSelectedPrivacy(mSelectedPrivacyPost);
                ((WritePostActivity) getActivity()).pushFragment(fragmentShareWith);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    private View.OnClickListener composerPhotoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                GolfHCPCommon.analysticFunction(FireBaseConstant.PostScorecard_AttachImage);
                // All three photo buttons open the picker with current images preselected.
                chosePhotoFromCamera();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public void onRemoveImagePhoto(Object object) {
        try {
            // The removed entry is found with equals, and the frame is redrawn from the updated
            // list.
            int index = lstImageObject.indexOf(object);
            lstImageObject.remove(object);
            itemFrameImageNewsfeed.setImageForFrame(lstImageObject);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onClose() {
        try {
            // Closing the frame drops every attached entry, uploaded photos included, and shows
            // the choose-image row again.
            RnChooseImage.setVisibility(View.VISIBLE);
            itemFrameImageNewsfeed.removeAllViews();
            lstImageObject.clear();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Confirms removing the default scorecard frame; when the box is checked, the current golfer's
     * flag is turned off and the list saved, so later posts skip the default frame.
     */
    private void showDialogConfirm() {
        DialogConfirmCreateScorecardFragment dialog = new DialogConfirmCreateScorecardFragment();
        dialog.setOnAcceptListener(new DialogConfirmCreateScorecardFragment.OnAcceptListener() {
            @Override
            public void onAcceptionListener(boolean isCheck) {
                itemFrameImageNewsfeed.removeViewDefault();
                if (isCheck) {
                    // update createScorecardHashMap
                    if (createScorecardHashMap != null && !createScorecardHashMap.isEmpty()) {
                        for (CreateScorecardObj obj : createScorecardHashMap) {
                            if (obj.getGolferID().equalsIgnoreCase(currentGolfer.getGolferID())) {
                                obj.setCreateScoreCard(false);
                                break;
                            }
                        }
                        cache.saveScreateScorecardHashMap(createScorecardHashMap);
                    }
                }
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getTAG());
    }

    @Override
    public void onChangeImageListener() {
        try {
            chosePhotoFromCamera(true);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onEditImage() {
        try {
            Gson gson = new Gson();
            // Chooses score details the same way as the full-screen viewer.
            String scoreCardDetail = lstFlightScoreCardDetails != null && lstFlightScoreCardDetails.size() >= 2 ? gson.toJson(lstFlightScoreCardDetails.get(getCachedGolfer().getGolferID())) : gson.toJson(mScoreCardDetails);
            Intent intent = new Intent(context, EditFrameImageActivity.class);
            Bundle bundle = new Bundle();
            GolfHCPApplication.getObjectList();
            // Passes -1 as the image index, and the result returns as EXTRA_IMAGE_DEFAULT.
            bundle.putInt("EXTRA_PASS_IMAGE_URL", -1);
            bundle.putString(PASS_LIST_SCORE, scoreCardDetail);
            bundle.putBoolean(PASS_START_AFTER9, mStartAfter9);
            bundle.putBoolean("KEY_IS_VIEW_LIST_SCREEN", false);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, FragmentWritePost.EXTRA_IMAGE_DEFAULT);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }



    /**
     * Crawl callback for the on-screen preview: onPre shows a loading card in dropPreview, onPos
     * replaces it with the preview or an error card and stores the link for posting.
     */
    private LinkPreviewCallback callback = new LinkPreviewCallback() {
        private View mainView;
        private LinearLayout linearLayout;
        private View loading;
        private ImageView imageView;

        @Override
        public void onPre() {
            try {
                releasePreviewArea();
                currentImageSet = null;
                currentItem = 0;
                currentImage = null;
                noThumb = false;
                // Preview state is reset before each crawl so a slow earlier result cannot mix
                // with the new one.
                currentTitle = currentDescription = currentUrl = currentCannonicalUrl = "";
                mainView = getActivity().getLayoutInflater().inflate(R.layout.main_view, null);
                linearLayout = (LinearLayout) mainView.findViewById(R.id.external);
                // Inflating with a parent attaches the loading view to linearLayout, which onPos
                // clears.
                loading = getActivity().getLayoutInflater().inflate(R.layout.loading_small, linearLayout);
                dropPreview.addView(mainView);
            } catch (Exception e) {
                try {
                    GolfHCPCommon.handleException(e);
                } catch (Exception exe) {
                    GolfHCPCommon.handleException(exe);
                }
            }
        }

        @Override
        public void onPos(final SourceContent result, boolean isNull) {
            try {
                linearLayout.removeAllViews();
                // The success card fills desciptionLink from the crawl; the else branch shows an
                // error card and leaves desciptionLink as it was.
                if (!isNull && (result == null || result.getFinalUrl() == null || !result.getFinalUrl().equals(""))) {
                    // One slot per crawled image, filled lazily as images load.
                    currentImageSet = new Bitmap[result.getImages().size()];
                    View previewView = getActivity().getLayoutInflater().inflate(R.layout.preview_content, linearLayout);
                    LinearLayout infoView = (LinearLayout) previewView.findViewById(R.id.info_wrap);
                    LinearLayout titleBarView = (LinearLayout) infoView.findViewById(R.id.title_wrap);
                    final ImageView imageView = (ImageView) previewView.findViewById(R.id.image_post_set);
                    ImageView closeView = (ImageView) previewView.findViewById(R.id.close);
                    TextView titleView = (TextView) titleBarView.findViewById(R.id.title);
                    TextView canonicalView = (TextView) previewView.findViewById(R.id.description);
                    titleView.setText(currentTitle);
                    // Closing the preview blanks the link's content and news ID, so a later post
                    // sends no link.
                    closeView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            desciptionLink.setContent("");
                            desciptionLink.setGolfEditNewsID(null);
                            releasePreviewArea();
                        }
                    });
                    if (result.getImages().size() > 0) {
                        // Only the first image is loaded; when loaded it becomes both the current
                        // image and slot 0.
                        UrlImageViewHelper.setUrlDrawable(imageView, result.getImages().get(0), new UrlImageViewCallback() {
                            @Override
                            public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {

                                if (loadedBitmap != null) {
                                    currentImage = loadedBitmap;
                                    currentImageSet[0] = loadedBitmap;
                                }
                            }
                        });
                    } else {
                        showHideImage(imageView, infoView, false);
                    }
                    titleView.setText(result.getTitle());
                    canonicalView.setText(result.getDescription());
                    // The link object built here is what clickPostScorecard sees as already
                    // resolved, so posting skips a second crawl.
                    desciptionLink = new DesciptionLink();
                    desciptionLink.setTitle(result.getTitle());
                    desciptionLink.setDomain(result.getCannonicalUrl());
                    desciptionLink.setContent(result.getDescription());
                    if (result.getImages() != null && !result.getImages().isEmpty()) {
                        desciptionLink.setImageURL(result.getImages().get(0));
                    }
                    desciptionLink.setUrlString(result.getFinalUrl());
                    if (mNews != null && !GolfHCPCommon.isNullOrEmpty(mNews.getNewsID())) {
                        desciptionLink.setGolfEditNewsID(mNews.getNewsID());
                    }
                } else {
                    View errorView = getActivity().getLayoutInflater().inflate(R.layout.failed, linearLayout);
                    TextView titleView = (TextView) errorView.findViewById(R.id.text);
                    ImageView closeView = (ImageView) errorView.findViewById(R.id.close);
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            releasePreviewArea();
                        }
                    });
                    titleView.setText("Bad Request" + "\n" + result.getFinalUrl());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

        // Removes every preview view, loading, success or error.
        private void releasePreviewArea() {
            dropPreview.removeAllViews();
        }

        // Without an image the text block widens from weight 2 to 3 in the horizontal row.
        private void showHideImage(View imageView, View infoView, boolean show) {
            try {
                if (show) {
                    imageView.setVisibility(View.VISIBLE);
                    infoView.setPadding(5, 5, 5, 5);
                    infoView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
                } else {
                    imageView.setVisibility(View.GONE);
                    infoView.setPadding(5, 5, 5, 5);
                    infoView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }

        // Shows image i from the cache or loads it, then updates the pager: with i = 0 of 3
        // images, previous is disabled, next enabled and the label reads "1 Off 3".
        private void changeImage(final Button previousView, final Button nextView, final int i, SourceContent result, TextView countView, final ImageView imageView, String url, final int index) {
            if (currentImageSet[i] != null) {
                currentImage = currentImageSet[i];
                imageView.setImageBitmap(currentImage);
            } else {
                UrlImageViewHelper.setUrlDrawable(imageView, url, new UrlImageViewCallback() {
                    @Override
                    public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
                        if (loadedBitmap != null) {
                            currentImage = loadedBitmap;
                            currentImageSet[i] = loadedBitmap;
                        }
                    }
                });
            }
            currentItem = i;
            if (i == 0) {
                previousView.setEnabled(false);
            } else {
                previousView.setEnabled(true);
            }
            if (i == result.getImages().size() - 1) {
                nextView.setEnabled(false);
            } else {
                nextView.setEnabled(true);
            }
            countView.setText(i + 1 + " Off " + result.getImages().size());

        }
    };

    /**
     * With images attached, the link content and news ID are blanked so postScoreCardAndImages
     * sends no link JSON.
     */
    private void checkLinkThumbnail(List<Bitmap> imgBitmaps) {
        try {
            if (imgBitmaps != null && imgBitmaps.size() > 0) {
                if (desciptionLink != null) {
                    desciptionLink.setContent("");
                    desciptionLink.setGolfEditNewsID(null);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * After the delay, shared content makes the activity report RESULT_CANCELED, finish its whole
     * affinity and end the process; on versions before JELLY_BEAN nothing happens.
     */
    private void handleCloseAppAfterShare(int miliseconds) {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mSharedText != null || mSharedImageUri != null || mSharedImageUriList != null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                getActivity().setResult(Activity.RESULT_CANCELED);
                                getActivity().finishAffinity();
                                System.exit(0);
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }, miliseconds);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Offline save: the scorecard, its details and the journal text go into the local database
     * under the scorecard's client ID, followed by each attached image decoded to at most 1024.
     */
    private void saveJournalToDB() {
        try {
            String[] lstImages = null;

            List<CustomGallery> lstGallerys = getCustomGalleries();
            if (lstGallerys.size() > 0) {
                lstImages = getArrayFromList(lstGallerys);
            }
            // The text is stored in the journal before serialization, so the later upload posts it
            // as the content.
            mJournalContent.setContent(getPostContent(etJournalContent.getText().toString()));
            Gson gson = new Gson();
            String scoreCardClientID = mScoreCard.getScoreCardClientID();
            String journalContent = gson.toJson(mJournalContent);
            String scoreCard = gson.toJson(mScoreCard);
            String scoreCardDetails = gson.toJson(mScoreCardDetails);
            GolfHCPDatabase golfHCPDatabase = new GolfHCPDatabase(GolfHCPApplication.getContext());
            // -1 fills both IDs, and the stored privacy level is read back when the offline card
            // is posted.
            golfHCPDatabase.saveScoreCard(scoreCardClientID, journalContent, scoreCard, scoreCardDetails, -1, -1, GolfHCPEnum.PhotoPathEnum.GolferJournal.getValue(),
                    mSelectedPrivacyPost.getValue());
            if (lstImages != null && lstImages.length > 0) {
                for (String imageStr : lstImages) {
                    File imagePath = new File(imageStr);
                    Bitmap bitmap = GolfHCPCommon.decodeImageWithMaxSize(imagePath, 1024);
                    GolfHCPDatabase golfHCPDatabase1 = new GolfHCPDatabase(GolfHCPApplication.getContext());
                    golfHCPDatabase1.saveImage(scoreCardClientID, bitmap);
                }
            }
            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.post_later), false);
            // After saving, the screen leaves to the main tabs and ends the playing state, as a
            // successful post does.
            exitToMainScreenAndUpdatePlayingFlag();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.error_saving), true);
        }
    }

    /**
     * Clears the playing flag, shows the tabs, and brings back the main activity with CLEAR_TOP
     * before finishing this one.
     */
    private void exitToMainScreenAndUpdatePlayingFlag() {
        GolfHCPApplication.setPlaying(false);
        AppMainTabActivity.showTabs();
        Intent intent = new Intent(getActivity().getBaseContext(), AppMainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Same as exitToMainScreenAndUpdatePlayingFlag without clearing the playing flag.
     */
    private void exitToMainScreen() {
        AppMainTabActivity.showTabs();
        Intent intent = new Intent(getActivity().getBaseContext(), AppMainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Always returns a new list, possibly empty, so callers can test its size without a null
     * check.
     */
    private List<Bitmap> getImageBitmap() {
        List<Bitmap> lstBitmaps = new ArrayList<>();
        lstBitmaps.addAll(getListBitmapScoreEditor());
        return lstBitmaps;
    }

    /**
     * Longest side, in pixels, that attached images are decoded to before upload.
     */
    private static final int IMAGE_MAX_SIZE = 1242;

    /**
     * Collects one bitmap per scorecard or gallery entry in list order; PhotoContent and null
     * entries add nothing. An exception returns the bitmaps collected so far.
     */
    private List<Bitmap> getListBitmapScoreEditor() {
        List<Bitmap> mListBitmaps = null;
        try {
            mListBitmaps = new ArrayList<>();
            for (Object object : lstImageObject) {
                if (object instanceof ScorecardImageObject) {
                    if (((ScorecardImageObject) object).getImagePath() != null) {
                        // A scorecard image without a path is the generated default image; the
                        // last scorecard or gallery entry in the list decides isDefaultImg.
                        isDefaultImg = false;
                    } else {
                        isDefaultImg = true;
                    }
                    // Edited scorecard images use their editor bitmap; untouched ones are decoded
                    // from their path like a gallery photo.
                    if (((ScorecardImageObject) object).getScorecardStatusEnum() != GolfHCPEnum.ScorecardStatusEnum.NONE) {
                        mListBitmaps.add(((ScorecardImageObject) object).getEditorImageBitmap());
                    } else {
                        CustomGallery mCusGallery = new CustomGallery();
                        mCusGallery.setSdcardPath(((ScorecardImageObject) object).getImagePath());
                        addBitmapToList(mListBitmaps, mCusGallery);
                    }
                }
                if (object instanceof CustomGallery) {
                    isDefaultImg = false;
                    addBitmapToList(mListBitmaps, (CustomGallery) object);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return mListBitmaps;
    }

    /**
     * Entries without a path are skipped. The stored degrees map to codes for rotateBitmap: 0 to
     * 1, 180 to 3, 90 to 6, 270 to 8, the same numbers the EXIF orientation tag uses; any other
     * value gives 0.
     */
    private void addBitmapToList(List<Bitmap> mListBitmaps, CustomGallery mCustomGallery) {
        String sdcardPath = mCustomGallery.getSdcardPath();
        if (!GolfHCPCommon.isNullOrEmpty(sdcardPath)) {
            int orientationAngle = 0;
            if (mCustomGallery.getOrientation() == 0)
                orientationAngle = 1;
            else if (mCustomGallery.getOrientation() == 180)
                orientationAngle = 3;
            else if (mCustomGallery.getOrientation() == 90)
                orientationAngle = 6;
            else if (mCustomGallery.getOrientation() == 270)
                orientationAngle = 8;
            File imagePath = new File(sdcardPath);
            Bitmap bitmap = GolfHCPCommon.decodeImageWithMaxSize(imagePath, IMAGE_MAX_SIZE);
            bitmap = GolfHCPCommon.rotateBitmap(bitmap, orientationAngle);
            mListBitmaps.add(bitmap);
        }
    }

    /**
     * Starts one upload task per stored scorecard, checking the connection before each;
     * synchronized, so two calls cannot read the database at the same time.
     */
    public synchronized void postOfflineScoreFromDatabase() {
        List<ScoreCardDb> lstOfflineScoreCards = null;
        GolfHCPDatabase golfHCPDatabase = new GolfHCPDatabase(GolfHCPApplication.getContext());
        try {
            lstOfflineScoreCards = golfHCPDatabase.getDBScoreCards();
            for (ScoreCardDb offlineScoreCard : lstOfflineScoreCards) {
                if (GolfHCPCommon.checkConnection(GolfHCPApplication.getContext())) {
                    new PostOfflineScoreCard(offlineScoreCard).execute(new Void[]{null});
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Posts one stored scorecard and, on success, deletes its database row and then its images.
     */
    class PostOfflineScoreCard extends AsyncTask<Void, Void, Boolean> {
        private ScoreCardDb mScoreCardDb;

        public PostOfflineScoreCard(ScoreCardDb scoreCardDb) {
            this.mScoreCardDb = scoreCardDb;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Privacy comes from the stored level; no link, tags or pending data are sent.
            Object result = postScoreCardAndImages(mScoreCardDb.getJournalContent(),
                    mScoreCardDb.getJournalContent().getContent(), mScoreCardDb.getScoreCard(),
                    mScoreCardDb.getScoreCardDetail(), mScoreCardDb.getBitmaps(), GolfHCPEnum.PrivacyEnum.getEnumByValue(mScoreCardDb.getPrivacyLevel()),
                    GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_SCORECARD, null, null, null, false, -1, -1, 0, null);
            return result != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result && !isCancelled()) {
                GolfHCPDatabase golfHCPDatabase = new GolfHCPDatabase(GolfHCPApplication.getContext());
                try {
                    // Images are deleted only when the scorecard row was deleted, so a failed
                    // delete keeps both for a later retry.
                    if (golfHCPDatabase.deleteOfflineScoreCard(mScoreCardDb.getScoreCardOfflineID())) {
                        golfHCPDatabase.deleteOfflineImage(mScoreCardDb.getScoreCardOfflineID());
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }

            super.onPostExecute(result);
        }
    }

    public void hideEmojiPopup() {
        if (showingEmoji) {
            showEmojiPopup(false);
        }
    }

    /**
     * Read once during wiring, so it must be set before the view is created.
     */
    public void setShowKeyboard(boolean showKeyboard) {
        isShowKeyboard = showKeyboard;
    }

    /**
     * Called from newInstance before the view exists; getDefaultData may replace it with the
     * intent's selection.
     */
    public void setDataT(List<CustomGallery> dataT) {
        this.dataT = dataT;
    }

    /**
     * Showing adds the emoji panel as a separate window sized to the keyboard and pads the layout
     * when the keyboard is closed; hiding removes the window and resets the padding on the next
     * frame.
     */
    private void showEmojiPopup(boolean show) {
        showingEmoji = show;
        if (show) {
            AppMainTabActivity.hideTabs();
            // The panel and its window parameters are created once and reused on later shows.
            if (emojiView == null) {
                if (getActivity() == null) {
                    return;
                }
                emojiView = new EmojiView(getActivity());
                emojiView.setListener(new EmojiView.Listener() {
                    public void onBackspace() {
                        // The panel's backspace is passed to the editor as a raw key event rather
                        // than by editing the text directly.
                        etJournalContent.dispatchKeyEvent(new KeyEvent(0, 67));
                    }

                    public void onEmojiSelected(String symbol) {
                        // A negative selection end means no cursor, so insertion falls back to the
                        // start.
                        int i = etJournalContent.getSelectionEnd();
                        if (i < 0) {
                            i = 0;
                        }
                        try {
                            CharSequence localCharSequence = Emoji.replaceEmoji(symbol, etJournalContent.getPaint().getFontMetricsInt(), GolfHCPCommon.dp(20));
                            // The emoji is inserted at the cursor and the cursor moved past it:
                            // with the cursor at 4 and a 2-character emoji, it ends at 6.
                            etJournalContent.setText(etJournalContent.getText().insert(i, localCharSequence));
                            int j = i + localCharSequence.length();
                            etJournalContent.setSelection(j, j);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                windowLayoutParams = new WindowManager.LayoutParams();
                windowLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                // A panel window tied to the activity's window token stays within that activity.
                windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                windowLayoutParams.token = getActivity().getWindow().getDecorView().getWindowToken();
                // Not focusable, so the editor keeps input focus while the panel is shown.
                windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            }
            // Without a measured height the stored one is used, defaulting to 200 dp.
            if (keyboardHeight <= 0) {
                keyboardHeight = GolfHCPApplication.getInstance().getSharedPreferences("emoji", Context.MODE_PRIVATE).getInt("kbd_height", GolfHCPCommon.dp(200));
            }
            int currentHeight = keyboardHeight;
            WindowManager wm = (WindowManager) GolfHCPApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);

            windowLayoutParams.height = currentHeight;
            windowLayoutParams.width = GolfHCPCommon.displaySize.x;

            try {
                // The view is removed first if still attached, since adding a view that is already
                // in a window throws.
                if (emojiView.getParent() != null) {
                    wm.removeViewImmediate(emojiView);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            try {
                wm.addView(emojiView, windowLayoutParams);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
                return;
            }
            // With the keyboard open its space is already reserved; otherwise bottom padding equal
            // to the panel height keeps content above it.
            if (!keyboardVisible) {
                if (sizeNotifierRelativeLayout != null) {
                    sizeNotifierRelativeLayout.setPadding(0, 0, 0, currentHeight);
                }
            }
        } else {
            removeEmojiWindow();
            if (sizeNotifierRelativeLayout != null) {
                // The padding reset is posted so it happens after the window removal settles.
                sizeNotifierRelativeLayout.post(new Runnable() {
                    public void run() {
                        if (sizeNotifierRelativeLayout != null) {
                            sizeNotifierRelativeLayout.setPadding(0, 0, 0, 0);
                        }
                    }
                });
            }
            AppMainTabActivity.showTabs();
        }
    }

    /**
     * Does nothing when the panel was never created or is not attached; removal errors are only
     * logged.
     */
    private void removeEmojiWindow() {
        if (emojiView == null) {
            return;
        }
        try {
            if (emojiView.getParent() != null) {
                WindowManager wm = (WindowManager) GolfHCPApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
                wm.removeViewImmediate(emojiView);
            }
        } catch (Exception e) {
            Log.e("golfhcp", e.getMessage());
        }
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Notification 999 redraws the emoji panel and the editor text.
        if (id == 999) {
            if (emojiView != null) {
                emojiView.invalidateViews();
            }
            if (etJournalContent != null) {
                etJournalContent.postInvalidate();
            }
        }
    }

    /**
     * Called on every layout size change; height is treated as the keyboard height and 0 as
     * closed.
     */
    @Override
    public void onSizeChanged(int height) {
        Rect localRect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);

        WindowManager wm = (WindowManager) GolfHCPApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || wm.getDefaultDisplay() == null) {
            return;
        }

        // Stores heights above 50 dp only while the keyboard was already known to be visible,
        // using the value from the previous call; a height of 700 then becomes the new panel
        // height.
        if (height > GolfHCPCommon.dp(50) && keyboardVisible) {
            keyboardHeight = height;
            GolfHCPApplication.getInstance().getSharedPreferences("emoji", Context.MODE_PRIVATE).edit().putInt("kbd_height", keyboardHeight).commit();
        }

        // A visible panel is resized to the display width and the keyboard height whenever either
        // changed, with padding re-applied when the keyboard is closed.
        if (showingEmoji) {
            int newHeight = keyboardHeight;
            if (windowLayoutParams.width != GolfHCPCommon.displaySize.x || windowLayoutParams.height != newHeight) {
                windowLayoutParams.width = GolfHCPCommon.displaySize.x;
                windowLayoutParams.height = newHeight;
                wm.updateViewLayout(emojiView, windowLayoutParams);
                if (!keyboardVisible) {
                    sizeNotifierRelativeLayout.post(new Runnable() {
                        public void run() {
                            if (sizeNotifierRelativeLayout != null) {
                                sizeNotifierRelativeLayout.setPadding(0, 0, 0, windowLayoutParams.height);
                                sizeNotifierRelativeLayout.requestLayout();
                            }
                        }
                    });
                }
            }
        }

        boolean oldValue = keyboardVisible;
        keyboardVisible = height > 0;
        // The keyboard appearing while the layout is still padded for the panel closes the panel.
        if (keyboardVisible && sizeNotifierRelativeLayout.getPaddingBottom() > 0) {
            showEmojiPopup(false);
        } else if (!keyboardVisible && keyboardVisible != oldValue && showingEmoji) {
            showEmojiPopup(false);
        }
    }

    /**
     * Event bus subscriber: updated scorecard images replace matching attached entries by path, or
     * become the whole list when no local images are attached.
     */
    @Subscribe
    public void onEvent(UpdateListImageAttach updateListImageAttach) {
        try {
            if (updateListImageAttach != null) {
                lsscorecardImage = updateListImageAttach.getScorecardImageObjects();
            }
            if (lsscorecardImage != null) {
                List<CustomGallery> lstGalleries = getCustomGalleries();
                if (lstGalleries.size() > 0) {
                    for (ScorecardImageObject mScorecardImageObject : lsscorecardImage) {
                        for (Object object : lstImageObject) {
                            if (object instanceof CustomGallery) {
                                if (((CustomGallery) object).getSdcardPath().equalsIgnoreCase(mScorecardImageObject.getImagePath())) {
                                    lstImageObject.remove(object);
                                    lstImageObject.add(mScorecardImageObject);
                                    break;
                                }
                            } else if (object instanceof ScorecardImageObject) {
                                if (((ScorecardImageObject) object).getImagePath() != null) {
                                    if (((ScorecardImageObject) object).getImagePath().replaceAll("file://", "").equalsIgnoreCase(mScorecardImageObject.getImagePath())) {
                                        lstImageObject.remove(object);
                                        lstImageObject.add(mScorecardImageObject);
                                        break;
                                    }
                                }
                            } else {
                                // Any other entry, such as uploaded PhotoContent or a null
                                // placeholder, ends the search by appending the image without
                                // removing anything.
                                lstImageObject.add(mScorecardImageObject);
                                break;
                            }
                        }
                    }
                } else {
                    // With no local images, uploaded photos and placeholders are dropped and the
                    // list becomes exactly the event's images; both branches below add each image
                    // the same way.
                    lstImageObject.clear();
                    for (ScorecardImageObject mScorecardImageObject : lsscorecardImage) {
                        if (mScorecardImageObject.isEdittor() && mScorecardImageObject.getScorecardStatusEnum() == GolfHCPEnum.ScorecardStatusEnum.NONE) {
                            lstImageObject.add(mScorecardImageObject);
                        } else {
                            lstImageObject.add(mScorecardImageObject);
                        }
                    }
                }
                // The frame is redrawn only when a list of scorecard images is held.
                itemFrameImageNewsfeed.setImageForFrame(lstImageObject);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
