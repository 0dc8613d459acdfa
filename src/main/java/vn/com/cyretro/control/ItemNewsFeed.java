/*
 * Renders one news-feed journal as a card and handles the actions on it: liking, commenting, an
 * owner's update/delete menu or a hide/report menu for other golfers, opening photos full screen,
 * and sharing to Facebook. Construction inflates the layout, caches the child views and the
 * logged-in golfer, and wires the click listeners. The host then supplies the listener, hosted
 * fragment, activity and callback manager, and calls setJournal, which stores the journal that the
 * click handlers read. Results go back to the host through ItemNewsFeedListener, and like, unlike
 * and hide requests run as async tasks. Sharing goes from a confirm dialog to message assembly,
 * then fbLogin, then publishFeedOpenGraph.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.asynctask.DeleteJournalAsyncTask;
import vn.com.cyretro.asynctask.HidePostTask;
import vn.com.cyretro.asynctask.LikeJournalAsyncTask;
import vn.com.cyretro.asynctask.UnLikeJournalAsyncTask;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.DeleteJournalParam;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.LikeJournalParameter;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity;

/**
 * Compound view: the inflated layout becomes the children of this RelativeLayout, so the getters
 * below hand out views owned by this card. Subclasses can swap the layout through getLayoutID, but
 * setup looks up the same ids whatever layout is used.
 */
public class ItemNewsFeed extends RelativeLayout{
    private final  String TAG = "ItemNewsFeed";
    /**
     * Constructor context, used for dialogs, Glide, animations and starting activities; the
     * like-count popup casts it to AppMainTabActivity.
     */
    private Context context;
    /**
     * Journal bound by setJournal and read by the click handlers. The like handler,
     * increaseComment and decreaseComment change its counts in place, so the object the caller
     * passed in holds the same changes.
     */
    private Journal selectedJournal;
    /**
     * Activity handed to Facebook's LoginManager in fbLogin. It is only filled by setActivity, so
     * it has to be set before a share that needs a login.
     */
    private Activity activity;
    private LinearLayout btnLike;
    private LinearLayout btnComment;
    private LinearLayout btnShareFB;
    private ImageView imageLike;
    private ImageView imageComment;
    private ImageView imageShare;
    private ImageView ivAvatar;
    private TextView tvFullName;
    private TextView tvDate;
    private ImageView ivPrivacyLevel;
    private TextView tvContent;
    private TextView tvLikeNumber;
    private TextView tvCommentNumber;
    /**
     * Pager for journals with more than one photo; a single photo uses ivOneImage and
     * pbLoadingOneImage instead.
     */
    private ViewPager imagePager;
    private ImageView ivOneImage;
    private ProgressBar pbLoadingOneImage;
    /**
     * Score-card view; setJournal shows it only when the parsed content holds a score card.
     */
    private ItemJournalScoreCard scoreCard;
    /**
     * Label next to the like icon; setLikeButton recolours it to match the liked state.
     */
    private TextView tvLikeButton;
    /**
     * Share confirmation dialog. Each share click cancels the one held here before building a
     * replacement, so at most one is kept.
     */
    private AlertDialog mConfirmShareDialog;
    /**
     * Progress dialog created on the first confirmed share and reused afterwards. Each outcome of
     * the share, and a cancelled or failed login, cancels it.
     */
    private ProgressDialog mShareDialog;
    /**
     * Arrow button that opens the owner or non-owner menu; setJournal hides it for advertisement
     * journals.
     */
    private LinearLayout btnActionTopRight;
    private LinearLayout journalContentContainer;
    /**
     * True after showButtonShare was called with false. The share title then starts with
     * mGolferFullName, and a score card share keeps the status/post Open Graph types.
     */
    private boolean isShareFromOther;
    /**
     * Golfer name that only appears in the share title when isShareFromOther is true.
     */
    private String mGolferFullName;
    /**
     * Adapter for the multi-photo pager, kept so the page click handler can pass the full URL
     * array to ImagePagerActivity. A new one is built only when a journal with more than one photo
     * is bound.
     */
    private ImagePagerAdapter imagePagerAdapter;
    /**
     * Time of the last like press, ignored presses included; onLikeButtonClickListener compares
     * new presses against it with a 600 ms gap.
     */
    private Date lastestLikePressed;
    /**
     * Host callbacks that receive likes, comment clicks, hides, reports, update requests and share
     * results; most call sites skip the call while it is null.
     */
    private ItemNewsFeedListener itemNewsFeedListener;
    /**
     * Facebook callback manager supplied by the host. fbLogin registers its login callback on it,
     * and under the Facebook SDK's design the login result only arrives if the host forwards its
     * activity results to this manager.
     */
    private CallbackManager mCallbackManager;
    /**
     * Fragment that hosts the card; setJournal compares its simple class name to decide who sees
     * the top-right menu button.
     */
    private Fragment hostedFragment;
    /**
     * Logged-in golfer, read once from GolfHCPCache when the card is built. It decides ownership
     * for the top-right menu and supplies the golfer id for like requests; later changes in the
     * cache do not reach this card.
     */
    private Golfer mGolfer;

    /**
     * XML constructor; it and the code constructor below both store the context and run the same
     * view setup, so a card inflated from XML and one built in code start out alike.
     */
    public ItemNewsFeed(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewGettingStarted();
    }

    /**
     * Code constructor; same setup as the XML one, without attributes.
     */
    public ItemNewsFeed(Context context) {
        super(context);
        this.context = context;
        viewGettingStarted();
    }

    /**
     * Inflates getLayoutID() into this view with attachToRoot true, looks up each child view and
     * wires the click listeners. An exception part way through, such as a missing id in an
     * overriding layout, goes to GolfHCPCommon.handleException and leaves every field after the
     * failing line unset.
     */
    private void viewGettingStarted(){
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(getLayoutID(), this, true);
            mGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            btnLike = (LinearLayout) findViewById(R.id.button_like);
            imageLike = (ImageView) findViewById(R.id.button_like_icon);
            btnComment = (LinearLayout) findViewById(R.id.button_comment);
            imageComment = (ImageView) findViewById(R.id.button_comment_icon);
            ivAvatar = (ImageView) findViewById(R.id.image_avatar);
            tvFullName = (TextView) findViewById(R.id.text_fullname);
            tvDate = (TextView) findViewById(R.id.text_date);
            ivPrivacyLevel = (ImageView) findViewById(R.id.image_privacy_level);
            tvContent = (TextView) findViewById(R.id.text_content);
            tvLikeNumber = (TextView) findViewById(R.id.text_like_number);
            tvCommentNumber = (TextView) findViewById(R.id.text_comment_number);
            imagePager = (ViewPager) findViewById(R.id.image_pager);
            ivOneImage = (ImageView) findViewById(R.id.iv_feed_image);
            pbLoadingOneImage = (ProgressBar) findViewById(R.id.loading_one_image);
            scoreCard = (ItemJournalScoreCard) findViewById(R.id.journal_scorecard);
            tvLikeButton = (TextView) findViewById(R.id.text_like_button);
            btnActionTopRight = (LinearLayout) findViewById(R.id.arrowdown_button);
            journalContentContainer = (LinearLayout) findViewById(R.id.container_journal_content);

            // The listeners are field initializers, which run before the constructor body calls
            // this method, so they already exist when they are assigned here.
            btnLike.setOnClickListener(onLikeButtonClickListener);
            btnComment.setOnClickListener(onCommentButtonClickListener);
            btnActionTopRight.setOnClickListener(onActionTopRightButtonClickListener);
            tvLikeNumber.setOnClickListener(onLikeNumberClickListener);
            // Tapping the comment count starts the same host comment flow as the comment button,
            // without the button animation.
            tvCommentNumber.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        itemNewsFeedListener.onCommentButtonClick(selectedJournal);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            btnShareFB =  (LinearLayout)findViewById(R.id.button_share);
            imageShare =  (ImageView)findViewById(R.id.button_share_icon);
            btnShareFB.setOnClickListener(onShareButtonClickListener);
            // With clip-to-padding off and 25 px of side padding, the edges of the neighbouring
            // photos show beside the current page, with a 5 px gap between pages.
            imagePager.setClipToPadding(false);
            imagePager.setPadding(25, 0, 25, 0);
            imagePager.setPageMargin(5);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Opens ImagePagerActivity at the tapped page. The page index comes from the string tag that
     * instantiateItem puts on each page, parsed with Integer.valueOf; a view without that tag
     * throws and the error is passed to handleException.
     */
    private OnClickListener onImagePagerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(selectedJournal != null && imagePagerAdapter != null){
                    Intent intent = ImagePagerActivity.newInstance(context, selectedJournal, imagePagerAdapter.getImages(), Integer.valueOf(v.getTag().toString()));
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Top-right menu. When the cached golfer's id matches the journal's golfer id, ignoring case,
     * the update/delete dialog opens; otherwise the hide/report dialog opens. mGolfer has to be
     * non-null here, or the exception lands in the outer catch and no dialog appears.
     */
    private OnClickListener onActionTopRightButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(mGolfer.getGolferID().equalsIgnoreCase(selectedJournal.getGolferID())){
                    // Title-less dialog built from the update/delete layout. Each of its buttons
                    // cancels it before acting, so the menu closes first.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_delete_update_journal);

                    View btnUpdate = dialog.findViewById(R.id.btnUpdate);
                    btnUpdate.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                dialog.cancel();
                                if(itemNewsFeedListener != null){
                                    itemNewsFeedListener.onPushFragmentUpdateJournal(true, selectedJournal);
                                }
                            } catch (android.content.ActivityNotFoundException e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });
                    View btnDelete = dialog.findViewById(R.id.btnDelete);
                    btnDelete.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try{
                                dialog.cancel();
                                // Deletion asks for a second confirmation in an AlertDialog, and
                                // Cancel only dismisses it.
                                AlertDialog alertDialog = new AlertDialog.Builder(context)
                                        .setMessage(context.getString(R.string.journal_delete_confirm_message))
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    // Confirming takes no action here
                                                } catch (Exception e) {
                                                    GolfHCPCommon.handleException(e);
                                                }
                                            }
                                        })
                                        .setNegativeButton(com.lany.picker.R.string.cancel, new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    dialog.dismiss();
                                                } catch (Exception e) {
                                                    GolfHCPCommon.handleException(e);
                                                }
                                            }
                                        })
                                        .create();
                                alertDialog.show();

                            }catch(ActivityNotFoundException anfe){
                                GolfHCPCommon.handleException(anfe);
                            }

                        }
                    });

                    dialog.show();
                }else{
                    // Non-owner dialog from the report layout, offering hide and report.
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_report_post);

                    View containerHidePost = dialog.findViewById(R.id.container_hide_post);
                    containerHidePost.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                dialog.cancel();

                                // Hiding asks for confirmation first. On OK the request is sent
                                // only when GolfHCPCommon.checkConnection passes; otherwise a
                                // no-connection toast appears and nothing is sent.
                                AlertDialog alertDialog = new AlertDialog.Builder(context)
                                        .setMessage(getResources().getString(R.string.hide_post_dialog_confirm_message))
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    if(GolfHCPCommon.checkConnection(context)) {
                                                        // HidePostTask is subclassed inline so its Boolean
                                                        // result reaches the host through onHidePostSuccess
                                                        // before the task's own onPostExecute runs; the
                                                        // journal id is the only execute argument.
                                                        new HidePostTask(context, selectedJournal) {
                                                            @Override
                                                            protected void onPostExecute(Boolean result) {
                                                                if(itemNewsFeedListener != null){
                                                                    itemNewsFeedListener.onHidePostSuccess(result, selectedJournal);
                                                                }
                                                                super.onPostExecute(result);
                                                            }
                                                        }.execute(selectedJournal.getJournalID());
                                                    }else{
                                                        GolfHCPCommon.showCustomToast(context, getResources().getString(R.string.no_connection), true);
                                                    }
                                                } catch (Exception e) {
                                                    GolfHCPCommon.handleException(e);
                                                }
                                            }
                                        })
                                        .setNegativeButton(com.lany.picker.R.string.cancel, new DialogInterface.OnClickListener(){

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    dialog.dismiss();
                                                } catch (Exception e) {
                                                    GolfHCPCommon.handleException(e);
                                                }
                                            }
                                        })
                                        .create();
                                alertDialog.show();
                            } catch (ActivityNotFoundException anfe) {
                                GolfHCPCommon.handleException(anfe);
                            }
                        }
                    });

                    View containerReportPost = dialog.findViewById(R.id.container_report_post);
                    containerReportPost.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                dialog.cancel();
                                if(itemNewsFeedListener != null){
                                    // Reporting is handed to the host with only the journal id.
                                    itemNewsFeedListener.onPushFragmentInsertReason(selectedJournal.getJournalID());
                                }

                            }catch(ActivityNotFoundException anfe){
                                GolfHCPCommon.handleException(anfe);
                            }
                        }
                    });

                    dialog.show();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Like toggle. The journal's flag and count change and the views are redrawn before any
     * request is sent. A press less than 600 ms after the previous press is ignored, and the
     * timestamp moves on every press, so taps at 0, 400 and 900 ms toggle only once (gaps of 400
     * and 500 ms).
     */
    private OnClickListener onLikeButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The zoom animation plays on every press, ignored ones included.
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(context,  R.anim.zoom_out_journal_action);
                imageLike.startAnimation(myFadeInAnimation);
                Date now = new Date();
                if(selectedJournal != null && (lastestLikePressed == null || (now.getTime() - lastestLikePressed.getTime()) > 600)){
                    // Example: a liked journal with 3 likes becomes unliked with 2; an unliked
                    // journal with 3 becomes liked with 4.
                    if(selectedJournal.isLiked()){
                        selectedJournal.setLiked(false);
                        selectedJournal.setLikeCount(selectedJournal.getLikeCount() - 1);
                    }else{
                        selectedJournal.setLiked(true);
                        selectedJournal.setLikeCount(selectedJournal.getLikeCount() + 1);
                    }
                    setLikeButton(selectedJournal.isLiked());
                    setTextLikeNumber(selectedJournal);
                    // The server request needs the cached golfer; without one only the displayed
                    // state changes.
                    if(mGolfer != null){
                        LikeJournalParameter likeJournalParameter = new LikeJournalParameter(selectedJournal.getJournalID(), mGolfer.getGolferID());
                        if(selectedJournal.isLiked()){
                            new LikeJournalAsyncTask().execute(likeJournalParameter);
                            // Only a new like is reported to the host; an unlike sends its request
                            // without a callback.
                            if(itemNewsFeedListener != null){
                                itemNewsFeedListener.onLikeSuccess(selectedJournal);
                            }
                        }else {
                            new UnLikeJournalAsyncTask().execute(likeJournalParameter);
                        }
                    }
                }
                lastestLikePressed = now;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    /**
     * Comment button: plays the action animation, then lets the host open comments for the bound
     * journal.
     */
    private OnClickListener onCommentButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out_journal_action);
                imageComment.startAnimation(myFadeInAnimation);

                if(itemNewsFeedListener != null){
                    itemNewsFeedListener.onCommentButtonClick(selectedJournal);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Shows the likers popup only when the like count is above zero. context has to be an
     * AppMainTabActivity: the screen is dimmed before the popup shows, and the popup's
     * brightScreen override restores it. Any other context throws ClassCastException, which is
     * passed to handleException.
     */
    private OnClickListener onLikeNumberClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if(selectedJournal.getLikeCount() > 0){
                    // The popup is built with the application context and the journal id; its two
                    // overrides let it reach the activity and the host.
                    LikerPopUpWindow popupWindow = new LikerPopUpWindow(GolfHCPApplication.getContext(), 1, selectedJournal.getJournalID()) {
                        @Override
                        public void brightScreen() {
                            ((AppMainTabActivity)context).brightScreen();
                        }

                        @Override
                        public void goToTimeline(Golfer golfer) {
                            if(itemNewsFeedListener != null){
                                itemNewsFeedListener.onGotoTimeLineClick(golfer);
                            }
                        }
                    };
                    ((AppMainTabActivity)context).dimScreen();
                    // Centred over this card.
                    popupWindow.showAtLocation(ItemNewsFeed.this, Gravity.CENTER, 0, 0);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Binds a journal to the card. The reference is stored first, even when it is null, but the
     * views are refreshed only when the journal has a non-empty golfer id; otherwise they keep the
     * previous journal's content. Most content views have their visibility set on every path, so
     * an earlier photo or score card does not stay visible.
     */
    public void setJournal(Journal journal){
        try {
            this.selectedJournal = journal;
            if(journal!= null && !GolfHCPCommon.isNullOrEmpty(journal.getGolferID())){
                // Resetting to the default first keeps an earlier avatar from showing while Glide
                // loads, or when this journal has no avatar URL.
                ivAvatar.setImageResource(R.drawable.default_avatar);
                if(!GolfHCPCommon.isNullOrEmpty(journal.getAvatarURL())) {
                    // The avatar dimension is passed as both crop width and crop height, giving a
                    // square crop the size of the avatar view.
                    int roundCorner = getContext().getResources().getDimensionPixelSize(R.dimen.journal_avatar_size);
                    String urlAvatar = GolfHCPCommon.getAvatarURLWithCropSize(journal.getAvatarURL(), journal.getGolferID(), roundCorner, roundCorner);
                    if (!GolfHCPCommon.isNullOrEmpty((urlAvatar))){
                        Glide.with(getContext())
                                .load(urlAvatar)
                                .placeholder(R.drawable.default_avatar)
                                .into(ivAvatar);
                    }
                }

                tvFullName.setText(journal.getFullName());
                // Relative time text; the block below computes it again and overwrites it, or
                // replaces it with the sponsor text for a running advertisement.
                if(journal.getCreatedDate() != null){
                    tvDate.setText(GolfHCPDateHelper.getRelativeTime(journal.getCreatedDate(), context));
                }

                if(journal.getCreatedDate() != null){
                        // A running advertisement shows the sponsor text instead of a date, and
                        // the public privacy icon whatever its stored privacy level.
                        if(journal.isJournalAds() && journal.getAdvertisementStatus() == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()){
                        tvDate.setText(getResources().getString(R.string.sponsor_text));
                        // PrivacyEnum.values() is indexed by a constant's own value, so the enum's
                        // declaration order must match those values for this lookup to return
                        // Privacy_Public.
                        setPrivacyImage(GolfHCPEnum.PrivacyEnum.values()[GolfHCPEnum.PrivacyEnum.Privacy_Public.getValue()]);
                        }else{
                        String createdDateString = GolfHCPDateHelper.getRelativeTime(journal.getCreatedDate(), context);
                        tvDate.setText(createdDateString);
                        // The stored privacy level is used directly as an index into
                        // PrivacyEnum.values(); a level outside the array throws, and the outer
                        // catch stops the rest of this binding.
                        setPrivacyImage(GolfHCPEnum.PrivacyEnum.values()[journal.getPrivacyLevel()]);
                        }
                }else if(journal.isJournalAds() && journal.getAdvertisementStatus() == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()){
                        tvDate.setText(getResources().getString(R.string.sponsor_text));
                        setPrivacyImage(GolfHCPEnum.PrivacyEnum.values()[GolfHCPEnum.PrivacyEnum.Privacy_Public.getValue()]);
                }

                JournalContent journalContent = journal.getJournalContentObject();
                if(journalContent != null) {
                    JournalContent data = journal.getJournalContentObject();
                    if(!GolfHCPCommon.isNullOrEmpty(data.getContent())){
                        tvContent.setVisibility(VISIBLE);
                        // The HTML content is converted to styled text, then passed through
                        // Emoji.replaceEmoji with the view's font metrics and a 16 dp size.
                        tvContent.setText(Emoji.replaceEmoji(Html.fromHtml(data.getContent()), tvContent.getPaint().getFontMetricsInt(), GolfHCPCommon.dp((float) 16)));
                    }else{
                        tvContent.setVisibility(GONE);
                    }

                    // Photos need both the JSON photo metadata and the URL list. The number of
                    // URLs chooses between the pager and a single image, while the single image's
                    // address is rebuilt from the parsed PhotoContent entries.
                    if(!GolfHCPCommon.isNullOrEmpty(data.getPhotoContent()) && data.getPhotoURLList() != null){
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<ArrayList<PhotoContent>>(){}.getType();
                        // Gson needs the TypeToken to keep the list's element type. The JSON has
                        // to hold at least as many entries as the URL list, because the pager
                        // pages and the single image read it by index.
                        List<PhotoContent> lstPhotoContent = gson.fromJson(data.getPhotoContent(), collectionType);
                        if(data.getPhotoURLList().length > 1) {
                            imagePager.setVisibility(VISIBLE);
                            ivOneImage.setVisibility(GONE);
                            pbLoadingOneImage.setVisibility(GONE);
                            // A new adapter on each bind replaces the previous journal's pages.
                            imagePagerAdapter = new ImagePagerAdapter(context, data.getPhotoURLList(), lstPhotoContent);
                            imagePager.setAdapter(imagePagerAdapter);
                        }else if(data.getPhotoURLList().length == 1) {
                            ivOneImage.setVisibility(VISIBLE);
                            pbLoadingOneImage.setVisibility(VISIBLE);
                            imagePager.setVisibility(GONE);
                            // The single image's address comes from the first metadata entry, not
                            // from the URL list.
                            String imageURL = GolfHCPCommon.getGolfImageURL(lstPhotoContent.get(0).getPhotoName(), lstPhotoContent.get(0).getGolferID(),
                                    lstPhotoContent.get(0).getAlbumID(), lstPhotoContent.get(0).getGroupID(), lstPhotoContent.get(0).getCourseID(),
                                    lstPhotoContent.get(0).getPhotoType());
                            String imageLinkWithSize = imageURL;
                            // Size parameters are added only when the stored dimensions are
                            // positive, which also keeps the division by width away from zero.
                            // Example: a 1080 px screen with 35 dp converting to 105 px gives
                            // width 975, and a 2000x1500 photo then gets 1500*975/2000 = 731 px of
                            // height. Any height above 1470 becomes 1470.
                            if (lstPhotoContent.get(0).getWidth() > 0 && lstPhotoContent.get(0).getHeight() > 0) {
                                int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                                int minusPadding = (int) GolfHCPCommon.convertDpToPixel(getContext(), 35);
                                int imageWidth = screenWidth - minusPadding;
                                int imageHeight = lstPhotoContent.get(0).getHeight() * imageWidth / lstPhotoContent.get(0).getWidth();
                                imageHeight = imageHeight > 1470 ? 1470 : imageHeight;
                                imageLinkWithSize = imageURL + "&width=" + imageWidth + "&height=" + imageHeight;
                            }

                            // The listener hides the spinner on success and on failure. Returning
                            // false lets Glide still put the image or its error drawable on the
                            // view.
                            Glide.with(context)
                                    .load(imageLinkWithSize)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                            pbLoadingOneImage.setVisibility(GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                            pbLoadingOneImage.setVisibility(GONE);
                                            return false;
                                        }
                                    })
                                    .into(ivOneImage);
                            // The full-screen viewer gets the base URL without size parameters, as
                            // a one-element array opened at index 0.
                            ivOneImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        if(selectedJournal != null){
                                            Intent intent = ImagePagerActivity.newInstance(context, selectedJournal, new String[]{imageURL}, 0);
                                            context.startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            });
                        }
                    }else{
                        imagePager.setVisibility(GONE);
                        ivOneImage.setVisibility(GONE);
                        pbLoadingOneImage.setVisibility(GONE);
                    }
                    // The date check applies only when the raw content text contains both
                    // FirstRoundOver and SecondRoundOver. Among those journals, ones with photos
                    // created before the cutoff get false as the third argument and the rest get
                    // true. Every other score card gets false.
                    if(data.getJournalScoreCard() != null){
                        // Special case for score card journals with photos created before 30/3/2015
                        if(
                                journal.getJournalContent().contains(
                                        "FirstRoundOver") && journal
                                        .getJournalContent()
                                        .contains("SecondRoundOver")) {
                            // Calendar.getInstance() starts from the current moment and only the
                            // date fields are replaced, so the cutoff keeps the current time of
                            // day.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.YEAR, 2015);
                            calendar.set(Calendar.MONTH,
                                    Calendar.MARCH);
                            calendar.set(Calendar.DAY_OF_MONTH, 30);
                            Date date = calendar.getTime();
                            // The created date is read only after photos are found, so on this
                            // path a journal with photos has to have a created date or the outer
                            // catch ends the binding.
                            if (data.getPhotoURLList() != null
                                    && data.getPhotoURLList().length > 0
                                    && journal.getCreatedDate().before(date)) {
                                scoreCard.displayJournalScoreCard(data.getJournalScoreCard(), false,
                                        false, journal);
                            } else {
                                scoreCard.displayJournalScoreCard(data.getJournalScoreCard(), false,
                                        true, journal);
                            }
                        }else {
                            scoreCard.displayJournalScoreCard(data.getJournalScoreCard(), false,
                                    false, journal);
                        }
                        scoreCard.setVisibility(VISIBLE);
                    }else{
                        scoreCard.setVisibility(GONE);
                    }
                }else{
                    // No parsed content: every content view is hidden.
                    tvContent.setVisibility(GONE);
                    imagePager.setVisibility(GONE);
                    scoreCard.setVisibility(GONE);
                    ivOneImage.setVisibility(GONE);
                    pbLoadingOneImage.setVisibility(GONE);
                }

                setTextLikeNumber(journal);
                // Comment counts above one use the plural resource; 0 and 1 both use
                // comment_number.
                tvCommentNumber.setText(journal.getCommentCount() > 1 ? getResources().getString(R.string.comments_number, String.valueOf(journal.getCommentCount())) :
                        getResources().getString(R.string.comment_number, String.valueOf(journal.getCommentCount())));
                setLikeButton(journal.isLiked());

                // The hosting fragment is recognised by its simple class name, compared ignoring
                // case. On that fragment the arrow shows only on the golfer's own
                // non-advertisement journals; elsewhere it shows on every non-advertisement
                // journal, and the menu handler then picks the owner or non-owner dialog.
                if(hostedFragment != null && hostedFragment.getClass().getSimpleName().equalsIgnoreCase("GolferTimelineFragment")) {
                    btnActionTopRight.setVisibility(mGolfer != null && mGolfer.getGolferID().equalsIgnoreCase(journal.getGolferID()) && !journal.isJournalAds() ? VISIBLE : GONE);
                }
                else {
                    btnActionTopRight.setVisibility(!journal.isJournalAds() ? VISIBLE : GONE);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Uses likes_number for counts above one and like_number otherwise: 5 formats likes_number
     * with "5", while 0 and 1 use like_number.
     */
    private void setTextLikeNumber(Journal journal){
        String likeCount = String.valueOf(journal.getLikeCount());
        String textOfLikeNumber = journal.getLikeCount() > 1 ? getResources().getString(R.string.likes_number, likeCount) :
                getResources().getString(R.string.like_number, likeCount);
        tvLikeNumber.setText(textOfLikeNumber);
    }

    /**
     * Swaps the like icon and label colour between the active and inactive look; called by
     * setJournal and after each accepted like press.
     */
    private void setLikeButton(boolean isLiked){
        if(isLiked){
            imageLike.setImageResource(R.drawable.like_active);
            tvLikeButton.setTextColor(getResources().getColor(R.color.journal_action_color_pressed));
        }else{
            imageLike.setImageResource(R.drawable.ic_thich_v2);
            tvLikeButton.setTextColor(getResources().getColor(R.color.journal_action_button_text));
        }
    }

    /**
     * Maps the three known privacy constants to their icons; any other constant leaves the last
     * icon set in place.
     */
    private void setPrivacyImage(GolfHCPEnum.PrivacyEnum privacyEnum){
        switch (privacyEnum){
            case Privacy_Public:
                ivPrivacyLevel.setImageResource(R.drawable.privacy_scope_everyone);
                break;
            case Privacy_Friends:
                ivPrivacyLevel.setImageResource(R.drawable.privacy_scope_friends);
                break;
            case Privacy_OnlyMe:
                ivPrivacyLevel.setImageResource(R.drawable.privacy_scope_only_me);
                break;
            default:
                break;
        }
    }

    /**
     * Layout inflated by viewGettingStarted. An overriding layout needs every id that method looks
     * up.
     */
    protected int getLayoutID() {
        return R.layout.item_newsfeed;
    }

    public ItemNewsFeedListener getItemNewsFeedListener() {
        return itemNewsFeedListener;
    }

    public void setItemNewsFeedListener(ItemNewsFeedListener itemNewsFeedListener) {
        this.itemNewsFeedListener = itemNewsFeedListener;
    }

    /**
     * Needs to be set before a share that needs a Facebook login, because fbLogin registers its
     * login callback on this manager.
     */
    public void setCallbackManager(CallbackManager mCallbackManager){
        this.mCallbackManager = mCallbackManager;
    }

    /**
     * Adds one to the bound journal's comment count and redraws the label with
     * GolfHCPCommon.getTextOfCommentNumber, not with the plural resources that setJournal uses. A
     * journal has to be bound first.
     */
    public void increaseComment(){
        selectedJournal.setCommentCount(selectedJournal.getCommentCount()+1);
        String textOfComment = GolfHCPCommon.getTextOfCommentNumber(selectedJournal.getCommentCount());
        tvCommentNumber.setText(textOfComment);
    }

    /**
     * Overload taking a resource id. It styles the inner item_wrapper view, not this root layout.
     */
    public void setBackground(int resId){
        findViewById(R.id.item_wrapper).setBackgroundResource(resId);
    }

    /**
     * Subtracts one with no lower bound: a count of 0 becomes -1.
     */
    public void decreaseComment(){
        selectedJournal.setCommentCount(selectedJournal.getCommentCount()-1);
        String textOfComment = GolfHCPCommon.getTextOfCommentNumber(selectedJournal.getCommentCount());
        tvCommentNumber.setText(textOfComment);
    }


    /**
     * Pager adapter that inflates one page per photo URL and loads each through Glide with crop
     * dimensions. A destroyed page is removed from the container, and the pager saves no adapter
     * state.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private String[] images;
        private LayoutInflater inflater;
        private List<PhotoContent> lstPhotoContent;

        /**
         * images sets the page count while lstPhotoContent supplies each page's data, so the list
         * needs at least images.length entries.
         */
        ImagePagerAdapter(Context context, String[] images, List<PhotoContent> lstPhotoContent) {
            this.images = images;
            this.lstPhotoContent = lstPhotoContent;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page key is the inflated view itself, so removing it from the container is
            // enough.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Each page reads the parsed metadata at its own index; the URL array only sets the
            // count and feeds the full-screen viewer.
            final PhotoContent photoContent = lstPhotoContent.get(position);
            View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_content);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);

            spinner.setVisibility(VISIBLE);

            // Crop width is the screen width minus 30 dp, 5 dp less than the single-image case;
            // crop height comes from the image_pager_height dimension. Both go to
            // getGolfImageURLWithCropSize.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int minusPadding = (int) GolfHCPCommon.convertDpToPixel(context, 30);
            int imageWidth = screenWidth - minusPadding;
            int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.image_pager_height);
            String imageLink = GolfHCPCommon.getGolfImageURLWithCropSize(photoContent.getPhotoName(), photoContent.getGolferID(),
                    photoContent.getAlbumID(), photoContent.getGroupID(), photoContent.getCourseID(), photoContent.getPhotoType(), imageWidth, imageHeight);

            Glide.with(context)
                    .load(imageLink)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                            spinner.setVisibility(GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                            spinner.setVisibility(GONE);
                            return false;
                        }
                    })
                    .into(imageView);

            // The page position is stored as a string tag so the shared onImagePagerClickListener
            // can tell which page was tapped.
            imageLayout.setOnClickListener(onImagePagerClickListener);
            imageLayout.setTag(String.valueOf(position));
            // The two-argument addView takes an index, and MATCH_PARENT is -1, which adds the page
            // at the end.
            view.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A plain equality check is enough because instantiateItem returns the page view as
            // its key.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Returning null saves no adapter state, and restoreState above does nothing with what it
         * receives.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Full URL array, used to open ImagePagerActivity at any page.
         */
        public String[] getImages() {
            return images;
        }
    }

    public LinearLayout getJournalContentContainer() {
        return journalContentContainer;
    }

    /**
     * Replaces only the stored reference; the view tree does not change.
     */
    public void setJournalContentContainer(LinearLayout journalContentContainer) {
        this.journalContentContainer = journalContentContainer;
    }

    public ItemJournalScoreCard getScoreCard() {
        return scoreCard;
    }

    public Journal getSelectedJournal() {
        return selectedJournal;
    }

    public TextView getTvFullName() {
        return tvFullName;
    }

    public Fragment getHostedFragment() {
        return hostedFragment;
    }

    public void setHostedFragment(Fragment fragment) {
        this.hostedFragment = fragment;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ItemJournalScoreCard getJournalScoreCard() {
        return  this.scoreCard;
    }

    /**
     * Sets the share mode and nothing else: true clears isShareFromOther and false sets it.
     * golferName is stored either way, but it only appears in the share text when isShareFromOther
     * is true. No view becomes visible or hidden here.
     */
    public void showButtonShare(boolean isShare, String golferName) {
        try{
            if(isShare){
                this.isShareFromOther = false;
                this.mGolferFullName = golferName;
            }else{
                this.isShareFromOther = true;
                this.mGolferFullName = golferName;
            }
        }catch(Exception e){
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Implemented by the host to react to card actions. The card itself only starts
     * ImagePagerActivity; every other step out of the card goes through these callbacks.
     */
    public interface ItemNewsFeedListener{
        void onCommentButtonClick(Journal journal);
        void onHidePostSuccess(boolean success, Journal journal);
        void onDeleteJournalSuccess(ObjectResult result, Journal journal);
        void onGotoTimeLineClick(Golfer golfer);
        void onShareFBSuccess(Long postId);
        void onPushFragmentInsertReason(long journalID);
        void onPushFragmentUpdateJournal(boolean isUpdate, Journal journal);
        void onLikeSuccess(Journal journal);
    }

    /**
     * Share flow: a confirm dialog; on Share, a progress dialog and the button animation; then the
     * message is built from the bound journal and fbLogin gets the privacy value that matches the
     * journal's privacy level. An exception while building the confirm dialog closes any progress
     * dialog and shows a toast, while one during the confirmed share only goes to handleException.
     */
    public OnClickListener onShareButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if(mConfirmShareDialog != null){
                    mConfirmShareDialog.cancel();
                }
                mConfirmShareDialog = new AlertDialog.Builder(context)
                        .setMessage(getResources().getString(R.string.share_fb_confirm_message))
                        .setPositiveButton(getResources().getString(R.string.share), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Built on first use and kept in mShareDialog so the fbLogin
                                    // and publishFeedOpenGraph callbacks can close it.
                                    if(mShareDialog == null){
                                        mShareDialog = new ProgressDialog(context);
                                        mShareDialog.setCanceledOnTouchOutside(false);
                                        mShareDialog.setMessage(getResources().getString(R.string.share_fb_message));
                                        mShareDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    }
                                    mShareDialog.show();

                                    Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_out_journal_action);
                                    imageShare.startAnimation(myFadeInAnimation);

                                    if(selectedJournal != null){
                                        JournalContent journalContent = selectedJournal.getJournalContentObject();

                                        // Defaults: the app name as the title, with the status
                                        // object and post action; score cards and other journal
                                        // types change these below.
                                        String subjectOfShare = context.getString(com.jess.ui.R.string.app_name);
                                        StringBuilder message = new StringBuilder();

                                        String detailOfJournal = "";
                                        String subTitle = "";
                                        String objectType = "status";
                                        String actionType = "post";

                                        // The text content goes first, followed by a "---"
                                        // separator line, then the score details when there are
                                        // any.
                                        if (!GolfHCPCommon.isNullOrEmpty(journalContent.getContent())) {
                                            message.append(journalContent.getContent());
                                            message.append("\r\n---");
                                        }
                                        String[] urlPhotoContent = journalContent.getPhotoURLList();

                                        // Score card journals: own shares switch to the golf
                                        // object and play action, while shares with
                                        // isShareFromOther keep status/post. With a total gross
                                        // score of 72, the title reads "Shot 72 at" plus the
                                        // course name for own shares, and the golfer name followed
                                        // by "shots 72 at" and the course otherwise.
                                        if (selectedJournal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_SCORECARD.getValue()) {
                                                if(!isShareFromOther){
                                                    objectType = "golf";
                                                    actionType = "play";
                                                }
                                                JournalScoreCard journalScoreCard = journalContent.getJournalScoreCard();
                                                if(isShareFromOther){
                                                    subjectOfShare = mGolferFullName + " shots " + journalScoreCard.getTotalGrossScore() + " at " + journalScoreCard.getCourseName();
                                                }else{
                                                    subjectOfShare = "Shot " + journalScoreCard.getTotalGrossScore() + " at " + journalScoreCard.getCourseName();
                                                }
                                                // Collects the non-zero Condor, Albatross, Eagle and
                                                // Birdie counts, each followed by ", ", then Par
                                                // with no separator; isHaveBaseScore records that
                                                // Par was added.
                                                StringBuilder condorStringBuilder = new StringBuilder();
                                                boolean isHaveBaseScore = false;

                                                if (journalScoreCard.getCondor() != null
                                                        && journalScoreCard.getCondor() > 0) {
                                                    condorStringBuilder.append("Condor: ").append(
                                                            journalScoreCard.getCondor());
                                                    condorStringBuilder.append(", ");
                                                }
                                                if (journalScoreCard.getAlbatross() != null
                                                        && journalScoreCard.getAlbatross() > 0) {
                                                    condorStringBuilder.append("Albatross: ").append(
                                                            journalScoreCard.getAlbatross());
                                                    condorStringBuilder.append(", ");
                                                }
                                                if (journalScoreCard.getEagle() != null
                                                        && journalScoreCard.getEagle() > 0) {
                                                    condorStringBuilder.append("Eagle: ").append(
                                                            journalScoreCard.getEagle());
                                                    condorStringBuilder.append(", ");
                                                }
                                                if (journalScoreCard.getBirdie() != null
                                                        && journalScoreCard.getBirdie() > 0) {
                                                    condorStringBuilder.append("Birdie: ").append(
                                                            journalScoreCard.getBirdie());
                                                    condorStringBuilder.append(", ");
                                                }
                                                if (journalScoreCard.getPar() != null
                                                        && journalScoreCard.getPar() > 0) {
                                                    condorStringBuilder.append("Par: ").append(
                                                            journalScoreCard.getPar());
                                                    isHaveBaseScore = true;
                                                }
                                                StringBuilder tempList = new StringBuilder();
                                                boolean isHaveGroupScore = false;
                                                if (!GolfHCPCommon
                                                        .isNullOrEmpty(condorStringBuilder
                                                                .toString())) {
                                                    // Without Par the list ends with a stray separator
                                                    // that has to be trimmed. Example: "Eagle: 1,
                                                    // Birdie: 3, " splits into "Eagle: 1", " Birdie: 3"
                                                    // and " "; the loop skips the last piece and
                                                    // rebuilds "Eagle: 1, Birdie: 3". With Par the
                                                    // string already ends cleanly and is copied as it
                                                    // is.
                                                    String[] listGroupScore = condorStringBuilder.toString()
                                                            .split(",");
                                                    isHaveGroupScore = true;
                                                    if (isHaveBaseScore) {
                                                        tempList = new StringBuilder(condorStringBuilder.toString());
                                                    } else {
                                                        // A single score such as "Eagle: 1, " also splits
                                                        // into two pieces, so it goes through the loop and
                                                        // comes out as "Eagle: 1".
                                                        if (listGroupScore.length > 1) {
                                                            for (int index = 0; index < listGroupScore.length - 1; index++) {
                                                                if (index == listGroupScore.length - 2) {
                                                                    tempList.append(listGroupScore[index]);
                                                                } else if (listGroupScore[index] != null && !listGroupScore[index]
                                                                        .equalsIgnoreCase("")) {
                                                                    tempList.append(listGroupScore[index])
                                                                            .append(",");
                                                                }
                                                            }
                                                        } else if (listGroupScore.length == 1) {
                                                            tempList = new StringBuilder(listGroupScore[0]);
                                                        }

                                                    }
                                                }

                                                // All four detail variants carry the Over, S36 and
                                                // handicap lines. The round-over line is added only
                                                // when both round values exist and the hole count is
                                                // not 9, and the score list is appended when one was
                                                // built.
                                                if (journalScoreCard.getFirstRoundOver() != null
                                                        && journalScoreCard.getSecondRoundOver() != null && journalScoreCard.getHoleNumber() != 9 && isHaveGroupScore) {
                                                    detailOfJournal = "Over: " + journalScoreCard.getOver()
                                                            + ";                   S36: "
                                                            + journalScoreCard.getS36()
                                                            + "\r\nHCP Before: "
                                                            + journalScoreCard.getHCPBefore()
                                                            + ";  HCP After: "
                                                            + journalScoreCard.getHCPAfter()
                                                            + "\r\nCourse HCP Before: "
                                                            + journalScoreCard
                                                            .getRoundCourseHCPBefore()
                                                            + ";  Course HCP After: "
                                                            + journalScoreCard
                                                            .getRoundCourseHCPAfter()
                                                            + "\r\n1st Round Over: "
                                                            + journalScoreCard.getFirstRoundOver()
                                                            + ";  2nd Round Over: "
                                                            + journalScoreCard.getSecondRoundOver()
                                                            + "\r\n" + tempList.toString();
                                                } else if (journalScoreCard.getFirstRoundOver() != null
                                                        && journalScoreCard.getSecondRoundOver() != null && journalScoreCard.getHoleNumber() != 9) {
                                                    detailOfJournal = "Over: " + journalScoreCard.getOver()
                                                            + ";                   S36: "
                                                            + journalScoreCard.getS36()
                                                            + "\r\nHCP Before: "
                                                            + journalScoreCard.getHCPBefore()
                                                            + ";  HCP After: "
                                                            + journalScoreCard.getHCPAfter()
                                                            + "\r\nCourse HCP Before: "
                                                            + journalScoreCard
                                                            .getRoundCourseHCPBefore()
                                                            + ";  Course HCP After: "
                                                            + journalScoreCard
                                                            .getRoundCourseHCPAfter()
                                                            + "\r\n1st Round Over: "
                                                            + journalScoreCard.getFirstRoundOver()
                                                            + ";  2nd Round Over: "
                                                            + journalScoreCard.getSecondRoundOver();
                                                } else if(isHaveGroupScore && !tempList.toString().equalsIgnoreCase("")){
                                                    detailOfJournal = "Over: " + journalScoreCard.getOver()
                                                            + ";                   S36: "
                                                            + journalScoreCard.getS36()
                                                            + "\r\nHCP Before: "
                                                            + journalScoreCard.getHCPBefore()
                                                            + ";  HCP After: "
                                                            + journalScoreCard.getHCPAfter()
                                                            + "\r\nCourse HCP Before: "
                                                            + journalScoreCard
                                                            .getRoundCourseHCPBefore()
                                                            + ";  Course HCP After: "
                                                            + journalScoreCard
                                                            .getRoundCourseHCPAfter()
                                                            + "\r\n" + tempList.toString();
                                                } else {
                                                    detailOfJournal = "Over: " + journalScoreCard.getOver()
                                                            + ";                   S36: "
                                                            + journalScoreCard.getS36()
                                                            + "\r\nHCP Before: "
                                                            + journalScoreCard.getHCPBefore()
                                                            + ";  HCP After: "
                                                            + journalScoreCard.getHCPAfter()
                                                            + "\r\nCourse HCP Before: "
                                                            + journalScoreCard
                                                            .getRoundCourseHCPBefore()
                                                            + ";  Course HCP After: "
                                                            + journalScoreCard
                                                            .getRoundCourseHCPAfter();

                                                }
                                                // The message becomes content, separator, title and
                                                // details, each on its own line.
                                                message.append("\r\n");
                                                message.append(subjectOfShare);
                                                message.append("\r\n");
                                                message.append(detailOfJournal);
                                                // With photos the details also become the Open Graph
                                                // description; without photos the title is replaced
                                                // with a fixed string.
                                                if (urlPhotoContent != null
                                                        && urlPhotoContent.length != 0) {
                                                    subTitle = detailOfJournal;
                                                } else {
                                                    subjectOfShare = "Fairway Club";
                                                }
                                        } else if (selectedJournal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_STATUS.getValue()) {
                                                actionType = "post";
                                                objectType = "status";
                                                subTitle = "";
                                        } else {
                                                subTitle = "";
                                                objectType = "";
                                                actionType = "";
                                        }

                                        // The photo flag and URL list are passed through fbLogin
                                        // to publishFeedOpenGraph.
                                        boolean isHavePhotoShare = false;
                                        if (urlPhotoContent != null && urlPhotoContent.length > 0) {
                                            isHavePhotoShare = true;
                                        }

                                        // Privacy levels 0, 1 and 2 map to the Facebook privacy
                                        // values EVERYONE, ALL_FRIENDS and SELF; any other level
                                        // makes no fbLogin call.
                                        switch (selectedJournal.getPrivacyLevel()) {
                                            case 0:

                                                fbLogin(message.toString(), subjectOfShare, subTitle, "{\"value\":\"EVERYONE\"}", isHavePhotoShare, objectType, actionType, urlPhotoContent);
                                                break;
                                            case 1:
                                                fbLogin(message.toString(), subjectOfShare, subTitle, "{\"value\":\"ALL_FRIENDS\"}", isHavePhotoShare, objectType, actionType, urlPhotoContent);
                                                break;
                                            case 2:
                                                fbLogin(message.toString(), subjectOfShare, subTitle, "{\"value\":\"SELF\"}", isHavePhotoShare, objectType, actionType, urlPhotoContent);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        }).setNegativeButton(getResources().getString(com.lany.picker.R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try{
                                    dialog.dismiss();
                                }catch(Exception e){
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        }).create();
                mConfirmShareDialog.show();
            }catch(Exception e){
                if(mShareDialog != null){
                    mShareDialog.dismiss();
                }
                Toast.makeText(context, context.getString(R.string.share_facebook_went_wrong), Toast.LENGTH_SHORT).show();
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Shares through Facebook, logging in with publish permissions first if they are missing.
     */
    @SuppressWarnings("deprecation")
    private void fbLogin(String message, String subject, String messageDescription,
                         String privacy, boolean isHavePhoto, String golfType, String actionType, String[] photoURLList){
        // The journal is published directly only if the current token holds every publish
        // permission. Otherwise the user logs in first and publishing happens from onSuccess. A
        // cancelled or failed login closes the progress dialog and is logged.
        if(AccessToken.getCurrentAccessToken() != null
                && GolfHCPCommon.isSubsetOf(GolfHCPConstant.PUBLISH_PERMISSIONS, AccessToken.getCurrentAccessToken().getPermissions())) {
            // Already authorised: publish at once with the same arguments.
            publishFeedOpenGraph(message, subject, messageDescription, privacy, isHavePhoto, golfType, actionType, photoURLList);
        }

        else {
            // The share arguments are captured by the callback below and published from onSuccess
            // once the login completes.
            LoginManager loginManager = LoginManager.getInstance();
            // Sets the default audience for the login; the privacy value for this post is still
            // sent with the action.
            loginManager.setDefaultAudience(DefaultAudience.EVERYONE);
            loginManager.logInWithPublishPermissions(getActivity(), GolfHCPConstant.PUBLISH_PERMISSIONS);
            loginManager.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult loginResult) {
                    publishFeedOpenGraph(message, subject, messageDescription, privacy, isHavePhoto, golfType, actionType, photoURLList);
                }

                @Override
                public void onCancel() {
                    if(mShareDialog != null){
                        mShareDialog.cancel();
                    }
                    Log.i(TAG, "LoginManager_registerCallback_onCancel");
                }

                @Override
                public void onError(FacebookException e) {
                    if(mShareDialog != null){
                        mShareDialog.cancel();
                    }
                    Log.i(TAG, "LoginManager_registerCallback_onError. Exception: " + e.getMessage());
                }
            });
        }

    }


    /**
     * Publishes the journal as a Facebook Open Graph action.
     */
    @SuppressWarnings("unused")
    private void publishFeedOpenGraph(String message, String subject,
                                      String messageDescription, String privacy, boolean isHavePhoto,
                                      String golfType, String actionType, String[] photoURLList) {
        // Builds an Open Graph object whose og:type is golfType under a fixed namespace prefix,
        // with the title and description, nests it in an action whose type is actionType under the
        // same prefix, and shares it through ShareApi. The object is attached under the golfType
        // property name, which is also the preview property, so the two have to stay equal.
        try {
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append(message);

            final ShareOpenGraphObject objectShare = new ShareOpenGraphObject.Builder()
                    .putString("og:type", "misagolfhcp:" + golfType)
                    .putString("og:title", subject)
                    .putString("og:description", messageDescription)
                    .build();

            // The action carries the whole message and the privacy JSON chosen from the journal's
            // privacy level, and marks the share as user generated and explicitly shared.
            ShareOpenGraphAction.Builder shareOpenGraphActionBuilder = new ShareOpenGraphAction.Builder()
                    .setActionType("misagolfhcp:" + actionType)
                    .putBoolean("user_messages", true)
                    .putBoolean("user_generated",true)
                    .putBoolean("fb:explicitly_shared", true)
                    .putString("message", messageBuilder.toString())
                    .putString("privacy", privacy);
            shareOpenGraphActionBuilder.putObject(golfType, objectShare);
            ShareOpenGraphAction action = shareOpenGraphActionBuilder.build();
            ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                    .setPreviewPropertyName(golfType)
                    .setAction(action).build();

            // ShareApi.share posts without showing a dialog; the result arrives in this callback.
            ShareApi.share(content, new FacebookCallback<Sharer.Result>() {

                @Override
                public void onSuccess(Sharer.Result shareResult) {
                    // Each outcome closes the progress dialog first.
                    if(mShareDialog != null){
                        mShareDialog.cancel();
                    }
                    if(shareResult != null){
                        Log.i(TAG, "Post id: " + shareResult.getPostId());
                        // The post id reaches the host only when it parses as a non-zero long; a
                        // value that does not parse goes to handleException and nothing is
                        // reported.
                        if (!GolfHCPCommon.isNullOrEmpty(shareResult.getPostId())) {
                            try{
                                Long postId = Long.parseLong(shareResult.getPostId());
                                if(postId != 0 && itemNewsFeedListener  != null){
                                    itemNewsFeedListener.onShareFBSuccess(postId);
                                }
                            }catch(Exception e){
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if(mShareDialog != null){
                        mShareDialog.cancel();
                    }
                    Log.i(TAG, "ShareApi_onCancel");
                }

                @Override
                public void onError(FacebookException e) {
                    if(mShareDialog != null){
                        mShareDialog.cancel();
                    }
                    Log.i(TAG, "ShareApi_onError. FacebookException: " + e.getMessage());
                }
            });
        } catch (Exception e) {
            // A failure while building the content closes the dialog, logs the message, shows a
            // toast and goes to handleException.
            if(mShareDialog != null){
                mShareDialog.cancel();
            }
            Log.i(TAG, "Exception: " + e.getMessage());
            GolfHCPCommon.showCustomToast(context, context.getResources().getString(R.string.share_facebook_went_wrong), true);
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Delete task variant that shows a progress dialog while the delete request runs.
     */
    public class NewsFeedDeleteJournalAsyncTask extends DeleteJournalAsyncTask{
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                pDialog = new ProgressDialog(context);
                // Neither the back key nor a touch outside closes it.
                pDialog.setCancelable(false);
                pDialog.setCanceledOnTouchOutside(false);
                pDialog.setMessage(context.getString(R.string.deleting_message));
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }
        @Override
        protected ObjectResponse doInBackground(DeleteJournalParam... params) {
            ObjectResponse deleteJournalResult = null;
            try{
                // Exactly one parameter is accepted; any other count, or an exception during the
                // call, returns null.
                if(params != null && params.length == 1){
                    Long journalID = params[0].journalID;
                    boolean isForge = params[0].isForgeDelete;
                    // A new HDCMobileService is put in the inherited mobileService field for this
                    // call and set back to null afterwards.
                    mobileService = new HDCMobileService();
                    deleteJournalResult = mobileService.deleteJournal(journalID, isForge);
                    mobileService = null;
                }
            }catch(Exception e){
                GolfHCPCommon.handleException(e);
            }
            return deleteJournalResult;
        }

        @Override
        protected void onPostExecute(ObjectResponse result) {
        }
    }
}
