/*
 * Turns Journal records into the rows of a news-feed list, and handles what those rows offer:
 * sharing to Facebook, opening detail screens, editing or deleting posts, and patching an
 * adapter's item list after a change. Each instance is bound to an Activity. The two-argument
 * constructor also binds a BaseFragment that receives pushed screens, and methods that read
 * currentfragment need it. Sharing runs in chains: onShare leads through shareFacebook and
 * shareJournalWithoutScoreCard to fbLogin and the ShareDialog helpers, while onHotShare collects
 * bitmaps and ends in postScoreToFB; results come back through the caller's CallbackManager.
 * Fields such as bitmapList, listURL and imageIndex are shared between one share request and its
 * asynchronous image callbacks, and each new request resets them.
 */
package vn.com.cyretro.viewcontroller.newsfeed.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.asynctask.DeleteJournalAsyncTask;
import vn.com.cyretro.asynctask.HidePostTask;
import vn.com.cyretro.asynctask.UpdateAdsStatisticTask;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.ArrowBottomSheetDialog;
import vn.com.cyretro.control.LikerPopUpWindow;
import vn.com.cyretro.control.PinPostGroupBottomSheetDialog;
import vn.com.cyretro.control.PinScorecardGroupBottomSheetDialog;
import vn.com.cyretro.control.ShareBottomSheetDialog;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IUpdateJournalData;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.DeleteJournalParam;
import vn.com.cyretro.model.DesciptionLink;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.InputShareItem;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalComment;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.JournalScoreCard;
import vn.com.cyretro.model.PendingScoreCard;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.model.ShareItem;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.model.Video;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.YouTubeHelper;
import vn.com.cyretro.viewcontroller.flight.ScorecardDetailFlightLandscapeActivity;
import vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.more.ViewProfileCaddyFragment;
import vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity;
import vn.com.cyretro.viewcontroller.newsfeed.JournalDetailFragmentv2;
import vn.com.cyretro.viewcontroller.newsfeed.UpdateJournalFragment;
import vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedAttachmentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedContentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedMenuItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedShareFacebookItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.JournalCommentItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.LoadmoreItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.RemindUpdateItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.SuggestItem;
import vn.com.cyretro.viewcontroller.newsfeed.golfedit.HomePageFragment;

public class JournalUltil {
    /**
     * Kept in a field because the sequential loadImage callbacks can only reach fields, and they
     * pass it on to postScoreToFB. Only the first onHotShare overload sets it.
     */
    CallbackManager callbackManager;
    /**
     * Receives share clicks forwarded from the bottom sheet that topButtonClick opens for
     * news-type journals. While it is null, those clicks are dropped by the null check in the
     * forwarding listener.
     */
    private ArrowBottomSheetDialog.ListenerClickShare listenerClickShare;
    /**
     * Log tag for the ShareApi callbacks. It stays empty with the one-argument constructor and is
     * the fragment's simple class name with the other.
     */
    private String TAG = "";

    private Activity activity;
    /**
     * Anchor view for the author's options popup in topButtonClick. While it is null, the author
     * gets no popup there and no sheet in topButtonClickGroup.
     */
    private View arrowNewsFeed;
    /**
     * Gson with Date adapters, used only by buildJournalContentObject; the other parsing in this
     * class goes through GolfHCPCommon.createGson instead.
     */
    private Gson gson;
    /**
     * Handed to the bottom sheets shown to viewers of other golfers' posts; it stays null until
     * setOnConfirmScorecard is called.
     */
    private IConfirmScorecard onConfirmScorecard;
    /**
     * Host screen that receives pushed fragments, dim and brighten calls, the image pager launch,
     * and the layout check in createNewsFeedItem.
     */
    private BaseFragment currentfragment;
    /**
     * Last journal content parsed by onShare or onHotShare; each call overwrites it.
     */
    private JournalContent mJournalContent;
    /**
     * Set to true by the success callback of the photo share in postScoreToFB.
     */
    private boolean isSuccessFB;
    /**
     * Field read in the postScoreToFB success callback to decide whether the posting-score toast
     * appears; it is distinct from that method's parameter of the same name.
     */
    private boolean isSuccessGolf;
    /**
     * Decides how a photo share ends: false also clears the playing flag before returning to the
     * main tabs, true only returns.
     */
    private boolean isEditScore;
    /**
     * Popup entries; index 0 is update and index 1 is delete, matching the positions in the switch
     * of topButtonClick.
     */
    private List<String> listOption;
    /**
     * Bitmaps collected for postScoreToFB. Each onHotShare call rebuilds it, and Glide callbacks
     * fill it as images arrive.
     */
    private List<Bitmap> bitmapList;
    /**
     * Source objects read by getListBitmapScoreEditor; both onHotShare overloads reset it to an
     * empty list.
     */
    private List<Object> lstImageObject;
    /**
     * Size limit, in pixels, passed to decodeImageWithMaxSize when local image files are decoded
     * in addBitmapToList.
     */
    private static final int IMAGE_MAX_SIZE = 1242;
    private Fragment fragment;
    /**
     * Position in listURL of the image that the loadImage chain is fetching.
     */
    int imageIndex;
    /**
     * Image URLs in photo order for the loadImage chain; the share fires when bitmapList reaches
     * the same size.
     */
    List<String> listURL;

    /**
     * Creates a helper with no host fragment. TAG stays empty, and methods that push fragments or
     * read currentfragment would meet a null reference.
     */
    public JournalUltil(Activity activity) {
        this.activity = activity;
        // Dates arrive as Unix timestamp strings. A value that fails to parse is reported and
        // becomes a null date instead of failing the whole document. The serializer writes dates
        // back as ISO-8601 text, so reading and writing use different formats, and null dates
        // become JSON null.
        gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(Date.class, (JsonDeserializer<Date>) (element, type, context) -> {
                    try {
                        return GolfHCPDateHelper.getDateFromUnixTimestamp(element.getAsJsonPrimitive().getAsString());
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                    return null;
                })
                .registerTypeHierarchyAdapter(Date.class, (JsonSerializer<Date>) (src, typeOfSrc, context) -> src == null ? null : new JsonPrimitive(GolfHCPDateHelper.dateToISO8601(src)))
                .create();
    }

    /**
     * Full constructor. It binds the host fragment so navigation methods can push screens, takes
     * the log tag from the fragment's class name, and builds the same Date-aware Gson as the other
     * constructor, written with anonymous classes.
     */
    public JournalUltil(Activity activity, BaseFragment fragment) {
        this.activity = activity;
        this.currentfragment = fragment;
        this.TAG = fragment.getClass().getSimpleName();
        gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                        try {
                            return GolfHCPDateHelper.getDateFromUnixTimestamp(json.getAsJsonPrimitive().getAsString());
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                        return null;
                    }
                })
                .registerTypeHierarchyAdapter(Date.class, new JsonSerializer<Date>() {
                    @Override
                    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                        return src == null ? null : new JsonPrimitive(GolfHCPDateHelper.dateToISO8601(src));
                    }
                })
                .create();
    }

    /**
     * Set this before topButtonClick runs for news-type journals, because the forwarding listener
     * reads the field only when the share item is tapped.
     */
    public void setListenerClickShare(ArrowBottomSheetDialog.ListenerClickShare listenerClickShare) {
        this.listenerClickShare = listenerClickShare;
    }

    /**
     * Records one ad event of the given kind, with a count of 1. It does so only when the journal
     * is an ad posted by someone other than the viewer, a connection is up, the journal is liked,
     * and the ad status is RUNNING; otherwise it does nothing. The task is started and not
     * awaited.
     */
    public void updateAdsStatistic(Journal journal, Golfer currentGolfer, GolfHCPEnum.AdsStatisticEnum adsStatisticEnum) {
        if (journal.isJournalAds() && !journal.getGolferID().equalsIgnoreCase(currentGolfer.getGolferID()) && GolfHCPCommon.checkConnection(activity)) {
            if (journal.isLiked() && journal.getAdvertisementStatus() == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()) {
                UpdateAdsStatisticTask updateAdsStatisticTask = new UpdateAdsStatisticTask(journal.getAdvertisementID(), adsStatisticEnum.getValue(), 1);
                updateAdsStatisticTask.execute();
            }
        }
    }

    /**
     * Chooses how to share a journal. A journal with photos goes straight to the Facebook checks.
     * Without photos, a scorecard journal owned by the viewer, with a callback in golfER, is
     * handed to that callback with its scorecard ID. Every other case also goes to the Facebook
     * checks.
     */
    public void onShare(Context context, Golfer currentGolfer, Fragment fragment, Journal mJournal, boolean isScorecardDetail, String golfName, CallbackManager callbackManager, Object... golfER) {
        try {
            Type type = new TypeToken<ArrayList<PhotoContent>>() {
            }.getType();
            // The journal content is JSON text, and its photo list is a second JSON string inside
            // it, hence two parses.
            mJournalContent = GolfHCPCommon.createGson().fromJson(mJournal.getJournalContent(), JournalContent.class);
            List<PhotoContent> photoContentList = GolfHCPCommon.createGson().fromJson(mJournalContent.getPhotoContent(), type);

            if (photoContentList != null && photoContentList.size() > 0) {
                shareFacebook(context, currentGolfer, fragment, mJournal, isScorecardDetail, golfName, callbackManager);
            } else {
                // Only the journal's author takes the scorecard route; other viewers' scorecard
                // journals go through the normal text or photo share.
                if (golfER != null && golfER.length > 0 && currentGolfer.getGolferID().equals(mJournal.getGolferID())
                        && mJournal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_SCORECARD.getValue()) {
                    // golfER[0] must implement ICallCreateSrocecard; anything else throws
                    // ClassCastException, which the catch below reports.
                    ICallCreateSrocecard interf = (ICallCreateSrocecard) golfER[0];
                    interf.IcreateSrocecard(mJournal.getScoreCardID());
                } else {
                    shareFacebook(context, currentGolfer, fragment, mJournal, isScorecardDetail, golfName, callbackManager);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Checks that the Facebook app is installed and enabled before sharing. Each failed check
     * shows a dialog and stops; only when both pass does shareJournalWithoutScoreCard run.
     */
    private void shareFacebook(Context context, Golfer currentGolfer, Fragment fragment, Journal mJournal, boolean isScorecardDetail, String golfName, CallbackManager callbackManager) {
        try {
            // Looks for the Facebook app by its package name; when it is absent, the user is
            // offered its store page.
            if (!GolfHCPCommon.isPackageInstalled("com.facebook.katana", context.getPackageManager())) {
                new AlertDialogFragment(null, context.getString(R.string.dialog_facebook_is_installed), context.getString(R.string.ok), context.getString(R.string.cancel), new AlertDialogFragment.OnClickListener() {

                    @Override
                    public void onClickPostive() {
                        try {
                            // The market scheme opens a store app; if starting it throws, the web
                            // store page is opened instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                        } catch (Exception e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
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
                }).show(((FragmentActivity) context).getSupportFragmentManager(), "");
                // Returns here so that no share is attempted without the app.
                return;
            }
            // The app may be installed but disabled; in that case the dialog offers to open its
            // system settings page.
            if (!GolfHCPCommon.isEnableFacebook((Activity) context)) {
                final AlertDialogFragment alertDialogFB = new AlertDialogFragment("", context.getResources().getString(R.string.text_warning_facebook), context.getResources().getString(R.string.confirm_yes), context.getResources().getString(R.string.confirm_no),
                        new AlertDialogFragment.OnClickListener() {

                            @Override
                            public void onClickPostive() {

                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A package URI selects the Facebook app's details page in
                                    // system settings.
                                    intent.setData(Uri.fromParts("package", "com.facebook.katana", null));
                                    context.startActivity(intent);
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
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
                // Unlike the install dialog, this one is shown only when the context can supply a
                // fragment manager.
                if (context instanceof FragmentActivity) {
                    alertDialogFB.show(((FragmentActivity) context).getSupportFragmentManager(), "check enable facebook");
                }
            } else {
                // Both checks passed, so the share text is built and sent on.
                shareJournalWithoutScoreCard(context, currentGolfer, fragment, mJournal, isScorecardDetail, golfName, callbackManager);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Pushes the golf home page for the given ID onto the host fragment's stack; it needs the
     * constructor that sets currentfragment.
     */
    public void viewPageGolfEdit(Integer GolfHCPID) {
        try {
            currentfragment.pushFragment(HomePageFragment.newIntance(GolfHCPID));
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Shares every photo of a journal as a photo post. It builds listURL from the photo list, then
     * starts loadImage at index 0, which downloads the images one after another and calls
     * postScoreToFB once they have all arrived.
     */
    public void onHotShare(Context activity, Golfer currentGolfer, Fragment fragment, Journal mJournal, boolean isScorecardDetail, String golfName, CallbackManager callbackManager) {
        try {
            // Stored in the field because the loadImage callbacks post the share with
            // this.callbackManager, not with this parameter.
            this.callbackManager = callbackManager;
            if (mJournal.getJournalContent() != null) {
                try {
                    // Fresh lists on each call, so bitmaps from an earlier share are not posted
                    // again.
                    bitmapList = new ArrayList<>();
                    lstImageObject = new ArrayList<>();
                    listURL = new ArrayList<>();
                    mJournalContent = GolfHCPCommon.createGson().fromJson(mJournal.getJournalContent(), JournalContent.class);
                    List<String> strPhotoContent = new ArrayList<>();
                    Type type = new TypeToken<ArrayList<PhotoContent>>() {
                    }.getType();
                    List<PhotoContent> photoContentList = GolfHCPCommon.createGson().fromJson(mJournalContent.getPhotoContent(), type);
                    if (photoContentList != null && photoContentList.size() > 0) {

                        for (PhotoContent photoC : photoContentList) {

                            // strPhotoContent collects the same URLs as listURL but stays local to
                            // this method.
                            strPhotoContent.add(GolfHCPCommon.getGolfImageURL(photoC.getPhotoName(), photoC.getGolferID(), photoC.getAlbumID(), photoC.getGroupID(), photoC.getCourseID(), photoC.getPhotoType()));
                            String imageURL = GolfHCPCommon.getGolfImageURL(photoC.getPhotoName(), photoC.getGolferID(), photoC.getAlbumID(), photoC.getGroupID(),
                                    photoC.getCourseID(), photoC.getPhotoType());
                            listURL.add(imageURL);
                        }
                    }
                    // The index restarts at position 0 of listURL. With no photos, listURL is
                    // empty, get(0) throws IndexOutOfBoundsException, the inner catch reports it,
                    // and nothing is shared.
                    imageIndex = 0;
                    loadImage(listURL.get(0));

                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
            if (bitmapList != null && bitmapList.size() != 0) {
                postScoreToFB(activity, true, callbackManager);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Fetches one image as a Bitmap with Glide. When it arrives, the bitmap is appended to
     * bitmapList and the next URL is requested, so images load strictly in order. Once bitmapList
     * holds as many bitmaps as listURL has URLs, postScoreToFB runs. Example with three URLs: the
     * third callback raises imageIndex to 3, starts nothing more, sees sizes 3 and 3, and posts.
     */
    public void loadImage(String url) {
        try {
            Glide.with(activity).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    try {
                        if (listURL != null) {
                            bitmapList.add(resource);
                            //Gọi load ảnh
                            imageIndex++;
                            if (listURL != null && listURL.size() > imageIndex) {
                                loadImage(listURL.get(imageIndex));
                            }
                            // The check compares counts rather than the index, so the post happens
                            // on the callback that adds the last bitmap.
                            if (listURL.size() == bitmapList.size()) {

                                postScoreToFB(activity, true, callbackManager);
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
     * targetBitmap goes first in the shared list. The journal's photos are appended as Glide
     * delivers them, and postScoreToFB is called once the last of them has arrived or failed.
     */
    public void onHotShare(Context activity, Golfer currentGolfer, Fragment fragment
            , Bitmap targetBitmap, Journal mJournal, boolean isScorecardDetail, String golfName, CallbackManager callbackManager) {
        try {
            this.fragment = fragment;
            // Tracks whether any Glide load was started. If one was, the last load callback posts
            // the share instead of this method.
            boolean hasPhotos = false;
            if (mJournal.getJournalContent() != null) {
                try {
                    bitmapList = new ArrayList<>();
                    if (targetBitmap != null) {
                        bitmapList.add(targetBitmap);
                    }
                    lstImageObject = new ArrayList<>();
                    mJournalContent = GolfHCPCommon.createGson().fromJson(mJournal.getJournalContent(), JournalContent.class);
                    List<String> strPhotoContent = new ArrayList<>();
                    Type type = new TypeToken<ArrayList<PhotoContent>>() {
                    }.getType();
                    List<PhotoContent> photoContentList = GolfHCPCommon.createGson().fromJson(mJournalContent.getPhotoContent(), type);
                    if (photoContentList != null && photoContentList.size() > 0) {
                        // Photos still to arrive; the last one to arrive or fail posts the share.
                        final int[] pending = {photoContentList.size()};
                        for (PhotoContent photoC : photoContentList) {

                            strPhotoContent.add(GolfHCPCommon.getGolfImageURL(photoC.getPhotoName(), photoC.getGolferID(), photoC.getAlbumID(), photoC.getGroupID(), photoC.getCourseID(), photoC.getPhotoType()));
                            String imageURL = GolfHCPCommon.getGolfImageURL(photoC.getPhotoName(), photoC.getGolferID(), photoC.getAlbumID(), photoC.getGroupID(),
                                    photoC.getCourseID(), photoC.getPhotoType());
                            hasPhotos = true;
                            // All loads start together, so photos are appended in the order they
                            // arrive, not in their order in the journal.
                            Glide.with(JournalUltil.this.activity).load(imageURL).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    bitmapList.add(resource);
                                    onPhotoDone();
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    onPhotoDone();
                                }

                                private void onPhotoDone() {
                                    if (--pending[0] == 0) {
                                        postScoreToFB(activity, true, callbackManager);
                                    }
                                }
                            });
                        }
                    }

                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
            // When photos are loading, the last one to arrive or fail posts the share.
            if (hasPhotos) {
                return;
            }
            // Reached only when no photo load was started. If the list was never made, a new list
            // holding targetBitmap is posted; otherwise the existing bitmapList is posted as it
            // stands.
            if (bitmapList == null || bitmapList.size() == 0) {
                bitmapList = new ArrayList<>();
                bitmapList.add(targetBitmap);
                postScoreToFB(activity, true, callbackManager);
            } else {
                postScoreToFB(activity, true, callbackManager);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Builds a photo share from bitmapList and opens the Facebook share dialog. Each outcome
     * (success, cancel or error) leaves for the main tab screen; success first shows its toasts.
     * When the photo dialog cannot be shown, the method repeats the install and enabled checks of
     * shareFacebook and shares nothing. The parameter gates the whole method, and every call in
     * this class passes true.
     */
    private void postScoreToFB(final Context activity, boolean isSuccessGolf, CallbackManager callbackManager) {
        if (isSuccessGolf) {
            try {
                // The share attempt is logged to analytics before the dialog opens, so cancelled
                // shares are counted too.
                GolfHCPCommon.analysticFunction(FireBaseConstant.PostScorecard_ShareFB);
                // Reads the shared list once; bitmaps added after this point are not part of this
                // share.
                List<Bitmap> listbitmap = bitmapList;
                ShareDialog share = new ShareDialog(JournalUltil.this.activity);
                // canShow asks the SDK whether a photo share dialog is available on this device.
                if (ShareDialog.canShow(SharePhotoContent.class)) {
                    List<SharePhoto> photos = new ArrayList<>();

                    // Each bitmap becomes one SharePhoto, in list order.
                    for (Bitmap b : listbitmap) {
                        SharePhoto sharePhoto = new SharePhoto.Builder()
                                .setBitmap(b)
                                .build();
                        photos.add(sharePhoto);
                    }

                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhotos(photos)
                            .build();
                    share.show(content);
                    // Results come back through callbackManager, which the hosting activity has to
                    // feed from onActivityResult for these callbacks to run.
                    share.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

                        @Override
                        public void onSuccess(Sharer.Result result) {

                            try {
                                JournalUltil.this.isSuccessFB = true;
                                // This reads the field, not the parameter of the same name.
                                if (JournalUltil.this.isSuccessGolf) {
                                    GolfHCPCommon.showCustomToast(JournalUltil.this.activity, JournalUltil.this.activity.getResources().getString(R.string.posting_score_successfully), false);
                                }
                                // Leaving the share always ends the current flow; isEditScore
                                // decides whether the playing flag is cleared as well.
                                if (!isEditScore) {
                                    exitToMainScreenAndUpdatePlayingFlag();
                                } else {
                                    exitToMainScreen();
                                }
                                GolfHCPCommon.showCustomToast(JournalUltil.this.activity, JournalUltil.this.activity.getResources().getString(R.string.share_facebook_success), false);
                                Log.e("devuser", "onSuccess");
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }

                        @Override
                        public void onCancel() {

                            try {
                                if (!isEditScore) {
                                    exitToMainScreenAndUpdatePlayingFlag();
                                } else {
                                    exitToMainScreen();
                                }
                                Log.e("devuser", "onCancel");
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }

                        }

                        @Override
                        public void onError(FacebookException error) {

                            try {
                                if (!isEditScore) {
                                    exitToMainScreenAndUpdatePlayingFlag();
                                } else {
                                    exitToMainScreen();
                                }
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    });
                } else {
                    // Same install check as in shareFacebook, with activity in place of context;
                    // the cast again requires a FragmentActivity.
                    if (!GolfHCPCommon.isPackageInstalled("com.facebook.katana", activity.getPackageManager())) {
                        new AlertDialogFragment(null, activity.getString(R.string.dialog_facebook_is_installed), activity.getString(R.string.ok), activity.getString(R.string.cancel), new AlertDialogFragment.OnClickListener() {

                            @Override
                            public void onClickPostive() {
                                try {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                                } catch (Exception e) {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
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
                        }).show(((FragmentActivity) activity).getSupportFragmentManager(), "");
                        return;
                    }
                    // Same enabled check as in shareFacebook; nothing is retried after the user
                    // changes the setting.
                    if (!GolfHCPCommon.isEnableFacebook((Activity) activity)) {
                        final AlertDialogFragment alertDialogFB = new AlertDialogFragment("", activity.getResources().getString(R.string.text_warning_facebook), activity.getResources().getString(R.string.confirm_yes), activity.getResources().getString(R.string.confirm_no),
                                new AlertDialogFragment.OnClickListener() {

                                    @Override
                                    public void onClickPostive() {

                                        try {
                                            Intent intent = new Intent();
                                            intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", "com.facebook.katana", null));
                                            activity.startActivity(intent);
                                        } catch (Exception ex) {
                                            GolfHCPCommon.handleException(ex);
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
                        if (activity instanceof FragmentActivity) {
                            alertDialogFB.show(((FragmentActivity) activity).getSupportFragmentManager(), "check enable facebook");
                        }
                    }
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Returns to the main tab activity. CLEAR_TOP finishes the activities above an existing
     * instance, and finishing this activity removes it from the back stack.
     */
    private void exitToMainScreen() {
        AppMainTabActivity.showTabs();

        // The intent targets AppMainTabActivity through the base context of the stored activity.
        Intent mainApp = new Intent(activity.getBaseContext(), AppMainTabActivity.class);
        mainApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mainApp);
        activity.finish();
    }

    /**
     * Same as exitToMainScreen, but first marks the app as no longer playing a round.
     */
    private void exitToMainScreenAndUpdatePlayingFlag() {
        GolfHCPApplication.setPlaying(false);
        AppMainTabActivity.showTabs();

        Intent mainApp = new Intent(activity.getBaseContext(), AppMainTabActivity.class);
        mainApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mainApp);
        activity.finish();

    }

    /**
     * Returns a new list holding the bitmaps from getListBitmapScoreEditor.
     */
    private List<Bitmap> getImageBitmap() {
        List<Bitmap> listbitmap = new ArrayList<>();
        List<Bitmap> bitmapScoreEditor = getListBitmapScoreEditor();
        listbitmap.addAll(bitmapScoreEditor);
        return listbitmap;
    }

    /**
     * Turns the objects in lstImageObject into bitmaps, in order. An edited scorecard image uses
     * its editor bitmap, an unedited one (status NONE) is decoded from its image path, and a
     * gallery entry is decoded from its own path. Objects of any other type are skipped.
     */
    private List<Bitmap> getListBitmapScoreEditor() {
        List<Bitmap> listbitmap = new ArrayList<>();
        for (Object obj : lstImageObject) {
            if (obj instanceof ScorecardImageObject) {
                ScorecardImageObject scObj = (ScorecardImageObject) obj;
                if (scObj.getScorecardStatusEnum() != GolfHCPEnum.ScorecardStatusEnum.NONE) {
                    Bitmap imgBitmap = scObj.getEditorImageBitmap();
                    listbitmap.add(imgBitmap);
                } else {
                    // Only the path is set on the wrapper, so the rotation step uses the
                    // orientation value of a newly created CustomGallery.
                    CustomGallery gallery = new CustomGallery();
                    gallery.setSdcardPath(scObj.getImagePath());
                    addBitmapToList(listbitmap, gallery);
                }
            }
            if (obj instanceof CustomGallery) {
                CustomGallery gallery = (CustomGallery) obj;
                addBitmapToList(listbitmap, gallery);
            }
        }
        return listbitmap;
    }

    /**
     * Decodes an image file within the IMAGE_MAX_SIZE limit, rotates it by the gallery's
     * orientation and appends it. An empty path adds nothing.
     */
    private void addBitmapToList(List<Bitmap> listbitmap, CustomGallery gallery) {
        String ImageUrl = gallery.getSdcardPath();
        if (!GolfHCPCommon.isNullOrEmpty(ImageUrl)) {
            File imgFile = new File(ImageUrl);
            Bitmap imgBitmap = GolfHCPCommon.decodeImageWithMaxSize(imgFile, IMAGE_MAX_SIZE);
            //Check góc quay và xử lý
            int rotateOrientation = 0;
            // Maps degrees to ExifInterface constants, because rotateBitmap takes an EXIF
            // orientation. Any other angle leaves 0, which is ExifInterface.ORIENTATION_UNDEFINED.
            if (gallery.getOrientation() == 0) {
                rotateOrientation = ExifInterface.ORIENTATION_NORMAL;
            } else if (gallery.getOrientation() == 180) {
                rotateOrientation = ExifInterface.ORIENTATION_ROTATE_180;
            } else if (gallery.getOrientation() == 90) {
                rotateOrientation = ExifInterface.ORIENTATION_ROTATE_90;
            } else if (gallery.getOrientation() == 270) {
                rotateOrientation = ExifInterface.ORIENTATION_ROTATE_270;
            }
            // The rotated bitmap replaces the decoded one before it is added to the list.
            imgBitmap = GolfHCPCommon.rotateBitmap(imgBitmap, rotateOrientation);
            listbitmap.add(imgBitmap);
        }
    }

    /**
     * Builds the text of a Facebook share from the journal and passes it on through fbLogin. The
     * message is the post text and a separator, then, for scorecard journals, a caption line and a
     * multi-line description of the round. The journal's privacy level picks the audience string.
     */
    private void shareJournalWithoutScoreCard(final Context context, Golfer currentGolfer, Fragment fragment, final Journal mJournal, boolean isScorecardDetail,
                                              String golfName, CallbackManager callbackManager) {
        // The spinner cannot be dismissed by touching outside it. The privacy switch dismisses it
        // before fbLogin, and the catch below cancels it on failure.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(context.getResources().getString(R.string.share_fb_message));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        if (mJournal != null) {
            String caption = "";
            String description = "";
            try {
                JournalContent journalContent = mJournal.getJournalContentObject();

                // The caption defaults to the app name; scorecard journals replace it with the
                // score line.
                caption = context.getResources().getString(R.string.app_name);

                StringBuilder sb = new StringBuilder();
                if (!GolfHCPCommon.isNullOrEmpty(journalContent.getContent())) {
                    sb.append(journalContent.getContent());
                    // The separator is added only when there is post text, so an empty post starts
                    // directly with the caption lines.
                    sb.append("\r\n" + "---");
                }

                // Open Graph action and object names. They default to a status post and are empty
                // for journal types that are neither scorecard nor status.
                String objectAction = "post";
                String objectText = "status";
                // photoList decides both whether this is a photo share and whether caption and
                // description are passed on separately.
                String[] photoList = journalContent.getPhotoURLList();
                if (mJournal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_SCORECARD.getValue()) {
                    // A share from the scorecard detail screen posts as a status; a scorecard
                    // shared from anywhere else is posted as playing golf.
                    if (isScorecardDetail) {
                        objectAction = "post";
                        objectText = "status";
                    } else {
                        objectAction = "play";
                        objectText = "golf";
                    }

                    JournalScoreCard journalScoreCard = journalContent.getJournalScoreCard();

                    if (isScorecardDetail) {
                        // Example: golfName X and a gross score of 85 at Course A give "X shots 85
                        // at Course A" on the detail screen, and "Shot 85 at Course A" elsewhere.
                        caption = golfName + " shots " + journalScoreCard.getTotalGrossScore() + " at " + journalScoreCard.getCourseName();
                    } else {
                        caption = "Shot " + journalScoreCard.getTotalGrossScore() + " at " + journalScoreCard.getCourseName();
                    }
                    // Each non-zero count is appended with a trailing ", ", except Par, which
                    // always comes last with no separator.
                    boolean isHasPar = false;
                    StringBuilder sbScoreEventLeftSize = new StringBuilder();
                    if (journalScoreCard.getHIO() != null && journalScoreCard.getHIO() > 0) {
                        sbScoreEventLeftSize.append("HIO: " + journalScoreCard.getHIO() + ", ");
                    }
                    if (journalScoreCard.getCondor() != null && journalScoreCard.getCondor() > 0) {
                        sbScoreEventLeftSize.append("Condor: " + journalScoreCard.getCondor() + ", ");
                    }
                    if (journalScoreCard.getAlbatross() != null && journalScoreCard.getAlbatross() > 0) {
                        sbScoreEventLeftSize.append("Albatross: " + journalScoreCard.getAlbatross() + ", ");
                    }
                    if (journalScoreCard.getEagle() != null && journalScoreCard.getEagle() > 0) {
                        sbScoreEventLeftSize.append("Eagle: " + journalScoreCard.getEagle() + ", ");
                    }
                    if (journalScoreCard.getBirdie() != null && journalScoreCard.getBirdie() > 0) {
                        sbScoreEventLeftSize.append("Birdie: " + journalScoreCard.getBirdie() + ", ");
                    }
                    if (journalScoreCard.getPar() != null && journalScoreCard.getPar() > 0) {
                        sbScoreEventLeftSize.append("Par: " + journalScoreCard.getPar());
                        isHasPar = true;
                    }
                    String scoreEventLeftSize = "";
                    boolean isHasScoreEvent = false;
                    // Removes the trailing separator when Par is absent. Example: Eagle 1 and
                    // Birdie 2 give "Eagle: 1, Birdie: 2, "; splitting on commas yields "Eagle:
                    // 1", " Birdie: 2" and " ", and the loop joins all but the last piece with
                    // commas into "Eagle: 1, Birdie: 2". With Par present, the text already ends
                    // cleanly and is used as is.
                    if (!GolfHCPCommon.isNullOrEmpty(sbScoreEventLeftSize.toString())) {
                        String[] arrlstScoreEvent = sbScoreEventLeftSize.toString().split(",");
                        if (isHasPar) {
                            scoreEventLeftSize = sbScoreEventLeftSize.toString();
                        } else {
                            if (arrlstScoreEvent.length > 1) {
                                for (int i = 0; i < arrlstScoreEvent.length - 1; i++) {
                                    if (i != arrlstScoreEvent.length - 2) {
                                        if (arrlstScoreEvent[i] != null && !arrlstScoreEvent[i].equalsIgnoreCase(""))
                                            scoreEventLeftSize += (arrlstScoreEvent[i] + ",");
                                    } else {
                                        scoreEventLeftSize += (arrlstScoreEvent[i]);
                                    }
                                }
                            } else {
                                if (arrlstScoreEvent.length == 1) {
                                    scoreEventLeftSize = arrlstScoreEvent[0];
                                }
                            }
                        }
                        isHasScoreEvent = true;
                    }

                    // The description takes one of four layouts. When both round-over values are
                    // present and the round is not 9 holes, 1st and 2nd round lines are added; any
                    // score events add a final line. Example: an 18-hole card with both values and
                    // one Eagle takes this branch, and a 9-hole card with no events takes the last
                    // one.
                    if (journalScoreCard.getFirstRoundOver() != null && journalScoreCard.getSecondRoundOver() != null && journalScoreCard.getHoleNumber() != 9 && isHasScoreEvent) {
                        description = "Over: " + journalScoreCard.getOver()
                                + ";                              S36: " + journalScoreCard.getS36()
                                + "\r\n"
                                + "HCP Before: " + journalScoreCard.getHCPBefore()
                                + ";               HCP After: " + journalScoreCard.getHCPAfter()
                                + "\r\n"
                                + "Course HCP Before: " + journalScoreCard.getRoundCourseHCPBefore()
                                + ";       Course HCP After: " + journalScoreCard.getRoundCourseHCPAfter()
                                + "\r\n"
                                + "1st Round Over: " + journalScoreCard.getFirstRoundOver()
                                + ";                  2nd Round Over: " + journalScoreCard.getSecondRoundOver()
                                + "\r\n"
                                + scoreEventLeftSize;
                    } else if (journalScoreCard.getFirstRoundOver() != null && journalScoreCard.getSecondRoundOver() != null && journalScoreCard.getHoleNumber() != 9) {
                        description = "Over: " + journalScoreCard.getOver()
                                + ";                                   S36: " + journalScoreCard.getS36()
                                + "\r\n"
                                + "HCP Before: " + journalScoreCard.getHCPBefore()
                                + ";                    HCP After: " + journalScoreCard.getHCPAfter()
                                + "\r\n"
                                + "Course HCP Before: " + journalScoreCard.getRoundCourseHCPBefore()
                                + ";       Course HCP After: " + journalScoreCard.getRoundCourseHCPAfter()
                                + "\r\n"
                                + "1st Round Over: " + journalScoreCard.getFirstRoundOver()
                                + ";                2nd Round Over: " + journalScoreCard.getSecondRoundOver();
                    } else if (isHasScoreEvent && !scoreEventLeftSize.equalsIgnoreCase("")) {
                        description = "Over: " + journalScoreCard.getOver()
                                + ";                                   S36: " + journalScoreCard.getS36()
                                + "\r\n"
                                + "HCP Before: " + journalScoreCard.getHCPBefore()
                                + ";                    HCP After: " + journalScoreCard.getHCPAfter()
                                + "\r\n"
                                + "Course HCP Before: " + journalScoreCard.getRoundCourseHCPBefore()
                                + ";       Course HCP After: " + journalScoreCard.getRoundCourseHCPAfter()
                                + "\r\n"
                                + scoreEventLeftSize;
                    } else {
                        description = "Over: " + journalScoreCard.getOver()
                                + ";                                   S36: " + journalScoreCard.getS36()
                                + "\r\n"
                                + "HCP Before: " + journalScoreCard.getHCPBefore()
                                + ";                    HCP After: " + journalScoreCard.getHCPAfter()
                                + "\r\n"
                                + "Course HCP Before: " + journalScoreCard.getRoundCourseHCPBefore()
                                + ";       Course HCP After: " + journalScoreCard.getRoundCourseHCPAfter();
                    }

                    // Caption and description always go into the message text, even when they are
                    // not passed on separately below.
                    sb.append("\r\n");
                    sb.append(caption);
                    sb.append("\r\n");
                    sb.append(description);
                    // Without photos the description is not passed on
                    if (photoList == null || photoList.length == 0) {
                        description = "";
                        caption = context.getString(R.string.app_name);
                    }
                } else if (mJournal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_STATUS.getValue()) {
                    objectAction = "post";
                    objectText = "status";
                } else {
                    objectAction = "";
                    objectText = "";
                }

                // isPhoto decides, in publishFeedOpenGraphUsingSharingDialog, between a photo
                // share and a link share.
                boolean isPhoto = false;
                if (photoList != null && photoList.length > 0) {
                    isPhoto = true;
                }
                // Privacy levels 0, 1 and 2 map to the audiences EVERYONE, ALL_FRIENDS and SELF;
                // any other level shares nothing.
                switch (mJournal.getPrivacyLevel()) {
                    case 0:
                        progressDialog.dismiss();
                        fbLogin(context, progressDialog, currentGolfer.getGolferID(), fragment, mJournal, sb.toString(), caption, description, "{\"value\":\"EVERYONE\"}", isPhoto, objectText,
                                objectAction,
                                photoList, callbackManager);
                        break;
                    case 1:
                        progressDialog.dismiss();
                        fbLogin(context, progressDialog, currentGolfer.getGolferID(), fragment, mJournal, sb.toString(), caption, description, "{\"value\":\"ALL_FRIENDS\"}", isPhoto, objectText,
                                objectAction,
                                photoList, callbackManager);
                        break;
                    case 2:
                        progressDialog.dismiss();
                        fbLogin(context, progressDialog, currentGolfer.getGolferID(), fragment, mJournal, sb.toString(), caption, description, "{\"value\":\"SELF\"}", isPhoto, objectText,
                                objectAction,
                                photoList, callbackManager);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any failure while reading the journal or its scorecard ends the share with a
                // toast.
                progressDialog.cancel();
                Toast.makeText(context, context.getResources().getString(R.string.share_facebook_went_wrong), Toast.LENGTH_SHORT).show();
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Chuyển tiếp sang chia sẻ bằng hộp thoại Facebook
     *
     * @param context     Context của FragmentActivity
     * @param caption     Lời chú thích.
     * @param description Mô tả.
     * @param privacy     Quyền riêng tư (bạn bè, everyone).
     * @param objectText  Object Text
     * @param objectAction Action Text
     */
    public void fbLogin(final Context context, final ProgressDialog pd, final String currentGlofferID, Fragment fragment, final Journal mJournal, String content, String caption, String description, String privacy, boolean isPhoto, String objectText, String objectAction,
                        String[] listPhotoURL, CallbackManager callbackManager) {
        // Forwards to publishFeedOpenGraphUsingSharingDialog, which chooses the photo or link
        // path.
        publishFeedOpenGraphUsingSharingDialog(context, pd, currentGlofferID, mJournal, content, caption, description, privacy, isPhoto, objectText, objectAction,
                listPhotoURL, callbackManager);
    }

    /**
     * Chuyển sang hình thức chia sẻ bằng OpenGraph
     *
     * @param mJournal    journal Object chia sẻ
     * @param caption     Lời chú thích.
     * @param description Mô tả.
     * @param privacy     Quyền riêng tư (bạn bè, everyone).
     * @param objectText Tên action Object
     * @param actionText tên action
     * @param currentGlofferID Golffer ID đang xem
     */
    public void publishFeedOpenGraph(Context context, final ProgressDialog pd, final String currentGlofferID, final Journal mJournal,
                                     String content, String caption,
                                     String description, String privacy, boolean isPhoto, String objectText, String actionText,
                                     String[] listPhotoURL) {

        // Posts an Open Graph action through ShareApi, which publishes directly without showing a
        // dialog. The object type and action type are objectText and actionText with the app's
        // Open Graph namespace prefixed. The object is attached under the objectText property, and
        // the message carries the full content with the privacy JSON.
        StringBuilder sb = new StringBuilder();
        sb.append(content);
        try {
            ShareOpenGraphObject.Builder shareObjectBuilder = new ShareOpenGraphObject.Builder()
                    .putString("og:type", "misagolfhcp:" + objectText)
                    .putString("og:title", caption)
                    .putString("og:description", description);
            ShareOpenGraphObject object = shareObjectBuilder.build();

            ShareOpenGraphAction.Builder shareBuilder = new ShareOpenGraphAction.Builder()
                    .setActionType("misagolfhcp:" + actionText)
                    .putBoolean("user_messages", true)
                    .putBoolean("user_generated", true)
                    .putBoolean("fb:explicitly_shared", true)
                    .putString("message", sb.toString())
                    .putString("privacy", privacy)
                    .putObject(objectText, object);

            ShareOpenGraphAction action = shareBuilder.build();
            // The preview property has to name the property that holds the object, so objectText
            // is used in both places.
            ShareApi.share(new ShareOpenGraphContent.Builder().setPreviewPropertyName(objectText).setAction(action).build(), new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    try {
                        if (pd != null)
                            pd.cancel();
                        if (result != null) {
                            Log.i(TAG, "Post id: " + result.getPostId());
                            // A post counts as shared only when it has a non-empty ID that parses
                            // as a non-zero number. An ID that does not parse throws here, the
                            // catch reports it, and no toast is shown.
                            if (!GolfHCPCommon.isNullOrEmpty(result.getPostId()) && Long.valueOf(result.getPostId()) != 0) {
                                GolfHCPCommon.showCustomToast(context, context.getResources().getString(R.string.share_facebook_successfully), false);
                                if (mJournal != null) {
                                    // updateAdsStatistic needs only the viewer's ID, so a bare
                                    // Golfer carries it.
                                    Golfer curentGolfer = new Golfer();
                                    curentGolfer.setGolferID(currentGlofferID);
                                    updateAdsStatistic(mJournal, curentGolfer, GolfHCPEnum.AdsStatisticEnum.SHARE);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onCancel() {
                    if (pd != null)
                        pd.cancel();
                    Log.i(TAG, "ShareApi_onCancel");
                }

                @Override
                public void onError(FacebookException error) {
                    if (pd != null)
                        pd.cancel();
                    Log.i(TAG, "ShareApi_onError. FacebookException: " + error.getMessage());
                }
            });
        } catch (Exception e) {
            if (pd != null)
                pd.cancel();
            GolfHCPCommon.showCustomToast(context, context.getResources().getString(R.string.share_facebook_went_wrong), true);
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Chia sẻ lên Facebook
     *
     * @param activity    Activity đang gọi phương thức
     * @param caption     Lời chú thich
     * @param description Lời mô tả
     * @param privacy     Quyền Riêng tư
     */
    public void publishFeedOpenGraphUsingSharingDialog(final Context activity, final ProgressDialog pd, final String currentGlofferID, final Journal mJournal, String content, String caption,
                                                       String description, String privacy, boolean isPhoto, String objectText, String actionText,
                                                       String[] listPhotoURL, CallbackManager callbackManager) {
        // Chooses the share form: isPhoto with a non-empty URL list leads to a photo share, and
        // anything else to a link share.
        try {
            if ((isPhoto && listPhotoURL != null) && listPhotoURL.length > 0) {
                sharePhotoToFacebook(activity, pd, listPhotoURL, callbackManager);
            } else {
                shareTextToFacebook(activity, pd, content, caption, description, privacy, objectText, actionText, callbackManager, mJournal);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Chia sẻ text, link URL lên facebook
     */
    private void shareTextToFacebook(final Context activity, final ProgressDialog pd, String content, String caption,
                                     String description, String privacy, String objectText, String actionText,
                                     CallbackManager callbackManager, Journal journal) {
        // Shares a link through the Facebook share dialog on a worker thread. Journals of type
        // FIND_PLAYER link to their play schedule by ID, and every other journal uses a fixed
        // link. The callback is registered on the UI thread; each outcome dismisses pd, with a
        // toast on success or error.
        try {
            Thread t = new Thread(() -> {
                try {
                    ShareDialog shareDialog = new ShareDialog(JournalUltil.this.activity);
                    if (ShareDialog.canShow(ShareOpenGraphContent.class)) {
                        String url = "http://portal.example/dl";
                        // This needs the journal's content object with play schedule content; if
                        // either is missing, it throws, the handler inside the thread reports it,
                        // and no dialog appears.
                        if(journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.FIND_PLAYER.getValue()) {
                            JournalContent journalContent = journal.getJournalContentObject();
                            url = String.format("https://portal.example/shareLink?type=3&screen=8&playScheduleID=%s", journalContent.getPlayScheduleContent().getPlayScheduleID());
                        }

                        // Only the link is set on the content; caption, description and message
                        // are not part of it.
                        ShareLinkContent content1 = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(url))
                                .build();

                        shareDialog.show(content1);
                        JournalUltil.this.activity.runOnUiThread(() -> shareDialog
                                .registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                                    @Override
                                    public void onSuccess(Sharer.Result result) {
                                        pd.dismiss();
                                        GolfHCPCommon.showCustomToast(activity, activity.getString(R.string.share_facebook_successfully), false);
                                    }

                                    @Override
                                    public void onCancel() {
                                        pd.dismiss();
                                    }

                                    @Override
                                    public void onError(FacebookException error) {
                                        pd.dismiss();
                                        GolfHCPCommon.showCustomToast(activity, activity.getResources().getString(R.string.share_facebook_failed),
                                                true);

                                    }
                                }));
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            });
            t.start();
        } catch (Exception e) {
            // Only failures while creating or starting the thread land here; errors inside the
            // thread go to the handler within it.
            e.printStackTrace();
            if (pd != null)
                pd.cancel();
            GolfHCPCommon.showCustomToast(activity, activity.getResources().getString(R.string.share_facebook_went_wrong),
                    true);
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Chia sẻ ảnh lên facebook
     */
    private void sharePhotoToFacebook(final Context activity, final ProgressDialog pd, final String[] listPhotoURL,
                                      CallbackManager callbackManager) {
        // Downloads each photo URL to a bitmap on a worker thread, because network access is not
        // allowed on the main thread. It then opens a media share dialog with the photos that
        // decoded. When that dialog is unavailable, it shows a warning and offers the Facebook
        // app's store page instead.
        try {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    ShareMediaContent.Builder builder = new ShareMediaContent.Builder();
                    for (int i = 0; i < listPhotoURL.length; ++i) {
                        Bitmap bitmap = getBitmapFromUrl(listPhotoURL[i]);
                        // URLs that fail to download or decode are skipped, so the share may hold
                        // fewer photos than the journal.
                        if (bitmap != null) {
                            SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).setUserGenerated(true)
                                    .build();
                            builder.addMedium(photo);
                        }
                    }
                    // The dialog is built on the stored activity, not on the context parameter.
                    final ShareDialog shareDialog = new ShareDialog(JournalUltil.this.activity);
                    if (ShareDialog.canShow(ShareMediaContent.class)) {
                        shareDialog.show(builder.build());

                        // The callback is registered on the UI thread; each outcome dismisses pd.
                        JournalUltil.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                                    @Override
                                    public void onSuccess(Sharer.Result result) {
                                        pd.dismiss();
                                        GolfHCPCommon.showCustomToast(activity,
                                                activity.getString(R.string.share_facebook_successfully), false);
                                    }

                                    @Override
                                    public void onCancel() {
                                        pd.dismiss();
                                    }

                                    @Override
                                    public void onError(FacebookException error) {
                                        pd.dismiss();
                                        GolfHCPCommon.showCustomToast(activity,
                                                activity.getResources().getString(R.string.share_facebook_failed), true);
                                    }
                                });
                            }
                        });

                    } else {
                        // UI work from the worker thread is posted with runOnUiThread.
                        JournalUltil.this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                                GolfHCPCommon.showCustomToast(activity,
                                        activity.getString(R.string.warning_share_image), true);
                                final AlertDialogFragment alertDialogFB = new AlertDialogFragment("",
                                        activity.getResources().getString(R.string.warning_share_image),
                                        activity.getResources().getString(R.string.confirm_yes),
                                        activity.getResources().getString(R.string.confirm_no),
                                        new AlertDialogFragment.OnClickListener() {

                                            @Override
                                            public void onClickPostive() {
                                                try {
                                                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                            Uri.parse("market://details?id=com.facebook.katana")));
                                                } catch (Exception e) {
                                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                                            "https://play.google.com/store/apps/details?id=com.facebook.katana")));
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
                                if (activity instanceof FragmentActivity) {
                                    alertDialogFB.show(((FragmentActivity) activity).getSupportFragmentManager(),
                                            "check enable facebook");
                                }
                            }
                        });
                    }
                }
            });
            t.start();
        } catch (Exception e) {
            if (pd != null)
                pd.cancel();
            GolfHCPCommon.showCustomToast(activity,
                    activity.getResources().getString(R.string.share_facebook_went_wrong), true);
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * convert từ đường dẫn ảnh sang bitmap
     */

    static Bitmap getBitmapFromUrl(String src) {
        // Downloads the given URL over HTTP and decodes it into a bitmap. It returns null on any
        // I/O failure, including a malformed URL, and BitmapFactory also returns null for data it
        // cannot decode. The stream is closed by try-with-resources and the connection is released
        // in finally on every path. The call blocks, so it must run off the main thread.
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();
                try (InputStream input = connection.getInputStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(input);

                    return bitmap;
                }
            } finally {
                connection.disconnect();
            }

        } catch (IOException e) {

            return null;
        }
    }

    /**
     * Shows the popup listing who liked the journal, centred over view. The screen is dimmed
     * before showing and brightened through brightScreen, both only while the host fragment is
     * attached. Tapping a golfer pushes that golfer's timeline.
     */
    public void showLikeGolfer(Journal currentJournal, View view) {
        LikerPopUpWindow windowLike = new LikerPopUpWindow(GolfHCPApplication.getContext(), 1,
                currentJournal.getJournalID()) {

            @Override
            public void brightScreen() {
                if (JournalUltil.this.currentfragment.mActivity != null && JournalUltil.this.currentfragment.isAdded()) {
                    JournalUltil.this.currentfragment.mActivity.brightScreen();
                }
            }

            @Override
            public void goToTimeline(Golfer golfer) {
                try {
                    currentfragment.pushFragment(GolferTimelineFragment.newInstance(golfer.getGolferID()));
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        };
        // Attachment is checked so that no dimming call reaches a detached fragment's activity.
        if (JournalUltil.this.currentfragment.mActivity != null && JournalUltil.this.currentfragment.isAdded()) {
            JournalUltil.this.currentfragment.mActivity.dimScreen();
        }
        windowLike.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds the row that asks the user to update their details; isPersonal is stored as
     * isPersonalInfo.
     */
    public RemindUpdateItem createRemindUpdateItem(boolean isPersonal) {
        RemindUpdateItem remindUpdateItem = new RemindUpdateItem();
        remindUpdateItem.isPersonalInfo = isPersonal;
        return remindUpdateItem;
    }

    /**
     * Builds the row of suggested golfers, tagged with the viewer's ID.
     */
    public SuggestItem createSuggestItem(Golfer currentGolfer, List<SuggestedGolfer> listSuggestedGolfer) {
        SuggestItem suggestItem = new SuggestItem();
        suggestItem.golferID = currentGolfer.getGolferID();
        suggestItem.suggestGolferList = listSuggestedGolfer;
        return suggestItem;
    }

    /**
     * Builds the header row. A running ad shows the sponsor label and public privacy, whatever its
     * date. Any other journal with a date shows the relative time and its own privacy. A journal
     * with no date that is not a running ad leaves both fields at their defaults.
     */
    public FeedHeaderItem createFeedHeaderItem(Journal mJournal) {
        FeedHeaderItem headerItem = new FeedHeaderItem();
        if (mJournal.getCreatedDate() != null) {
            if (mJournal.isJournalAds() && mJournal.getAdvertisementStatus() == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()) {
                headerItem.feedTime = activity.getString(R.string.sponsor_text);
                headerItem.privacyLevel = GolfHCPEnum.PrivacyEnum.Privacy_Public.getValue();
            } else {
                String relativeTime = GolfHCPDateHelper
                        .getRelativeTime(mJournal.getCreatedDate(), GolfHCPApplication.getContext());
                headerItem.feedTime = relativeTime;
                headerItem.privacyLevel = mJournal.getPrivacyLevel();
            }
        } else if (mJournal.isJournalAds() && mJournal.getAdvertisementStatus() == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()) {
            headerItem.feedTime = activity.getString(R.string.sponsor_text);
            headerItem.privacyLevel = GolfHCPEnum.PrivacyEnum.Privacy_Public.getValue();
        }
        headerItem.feedOwner = mJournal.getFullName();
        headerItem.journal = mJournal;
        headerItem.journalGolferID = mJournal.getGolferID();
        // Journal type 9 takes its avatar from the caddie ID instead of the golfer ID.
        if (headerItem.journal.getJournalType() == 9) {
            headerItem.avatarUrl = GolfHCPCommon.getAvatarURL(mJournal.getAvatarURL(), mJournal.getCaddieID());
        } else {
            headerItem.avatarUrl = GolfHCPCommon.getAvatarURL(mJournal.getAvatarURL(), mJournal.getGolferID());
        }
        // The owner actions at the top are hidden for every ad journal, running or not.
        headerItem.actionTopVisibility = mJournal.isJournalAds() ? View.GONE : View.VISIBLE;
        return headerItem;
    }

    /**
     * Group version of createFeedHeaderItem. The avatar always uses the golfer ID. Any exception
     * makes it return null, so callers must check for null.
     */
    public FeedHeaderItem createFeedHeaderGroupItem(Journal mJournal, Group curentGroup) {
        try {
            Golfer curentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();

            FeedHeaderItem headerItem = new FeedHeaderItem();
            // isAdmin is set only when the group reports admin rights and the cached viewer wrote
            // the journal.
            if (curentGroup.isAdmin() && curentGolfer.getGolferID().equalsIgnoreCase(mJournal.getGolferID())) {
                headerItem.isAdmin = true;
            }
            if (mJournal.getCreatedDate() != null) {
                if (mJournal.isJournalAds() && mJournal.getAdvertisementStatus() == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()) {
                    headerItem.feedTime = activity.getString(R.string.sponsor_text);
                    headerItem.privacyLevel = GolfHCPEnum.PrivacyEnum.Privacy_Public.getValue();
                } else {
                    String relativeTime = GolfHCPDateHelper
                            .getRelativeTime(mJournal.getCreatedDate(), GolfHCPApplication.getContext());
                    headerItem.feedTime = relativeTime;
                    headerItem.privacyLevel = mJournal.getPrivacyLevel();
                }
            } else if (mJournal.isJournalAds() && mJournal.getAdvertisementStatus() == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()) {
                headerItem.feedTime = activity.getString(R.string.sponsor_text);
                headerItem.privacyLevel = GolfHCPEnum.PrivacyEnum.Privacy_Public.getValue();
            }
            headerItem.feedOwner = mJournal.getFullName();
            headerItem.journal = mJournal;
            headerItem.journalGolferID = mJournal.getGolferID();
            headerItem.avatarUrl = GolfHCPCommon.getAvatarURL(mJournal.getAvatarURL(), mJournal.getGolferID());
            headerItem.actionTopVisibility = mJournal.isJournalAds() ? View.GONE : View.VISIBLE;
            return headerItem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the content row: post text visibility and, for journals with a scorecard, the
     * scorecard block, the round-over row and the line of score achievements. Only
     * Resources.NotFoundException is caught here; other exceptions reach the caller, and
     * createNewsFeedItem catches them.
     */
    public FeedContentItem createFeedContentItem(Journal mJournal) {
        FeedContentItem contentItem = null;

        try {
            contentItem = new FeedContentItem();
            contentItem.journal = mJournal;
            // Without a content object, only the journal is set and every visibility keeps its
            // default.
            if (mJournal.getJournalContentObject() != null) {

                if (!GolfHCPCommon.isNullOrEmpty(mJournal.getJournalContentObject().getContent())) {
                    contentItem.contentVisibility = View.VISIBLE;
                    contentItem.feedContent = mJournal.getJournalContentObject().getContent();
                } else {
                    contentItem.contentVisibility = View.GONE;
                }

                if (mJournal.getJournalContentObject().getJournalScoreCard() != null) {
                    contentItem.scorecardVisibility = View.VISIBLE;
                    contentItem.journalScoreCard = mJournal.getJournalContentObject().getJournalScoreCard();

                    // The round-over row needs both keys present in the raw JSON text, not just
                    // non-null values, and the scorecard must be of the detail type.
                    if (mJournal.getJournalContent().contains("FirstRoundOver")
                            && mJournal.getJournalContent().contains("SecondRoundOver")
                            && mJournal.getJournalContentObject().getJournalScoreCard().isIsTypeScoreCardDetail()) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(2015, 2, 30); // Ngày dùng để so sánh
                        Date time = cal.getTime();

                        // && binds tighter than ||, so the row is hidden when the journal has
                        // photos and was created before a fixed cutoff date, or when the round has
                        // 9 holes, whatever its photos or date.
                        if (mJournal.getJournalContentObject().getPhotoURLList() != null && mJournal.getJournalContentObject().getPhotoURLList().length > 0 &&
                                mJournal.getCreatedDate().before(time)
                                || mJournal.getJournalContentObject().getJournalScoreCard().getHoleNumber() == 9) {
                            contentItem.roundOverVisibility = View.GONE;
                        } else {
                            contentItem.roundOverVisibility = View.VISIBLE;
                        }
                    } else {
                        contentItem.roundOverVisibility = View.GONE;
                    }

                    boolean isHasPar = false;
                    StringBuilder stringBuilder = new StringBuilder();
                    JournalScoreCard journalScoreCard = mJournal.getJournalContentObject().getJournalScoreCard();
                    // Same achievement line as the share text, but with localized labels; HIO uses
                    // a formatted resource that takes the count.
                    if (journalScoreCard.getHIO() != null && journalScoreCard.getHIO() > 0) {
                        stringBuilder.append(activity.getResources().getString(R.string.HIO, journalScoreCard.getHIO())
                                + ", ");
                    }
                    if (journalScoreCard.getCondor() != null && journalScoreCard.getCondor() > 0) {
                        stringBuilder
                                .append(activity.getResources().getString(R.string.condor) + ": " + journalScoreCard.getCondor()
                                        + ", ");
                    }
                    if (journalScoreCard.getAlbatross() != null && journalScoreCard.getAlbatross() > 0) {
                        stringBuilder.append(activity.getResources().getString(R.string.albatross) + ": "
                                + journalScoreCard.getAlbatross() + ", ");
                    }
                    if (journalScoreCard.getEagle() != null && journalScoreCard.getEagle() > 0) {
                        stringBuilder
                                .append(activity.getResources().getString(R.string.eagle) + ": " + journalScoreCard.getEagle() + ", ");
                    }
                    if (journalScoreCard.getBirdie() != null && journalScoreCard.getBirdie() > 0) {
                        stringBuilder
                                .append(activity.getResources().getString(R.string.birdie) + ": " + journalScoreCard.getBirdie() + ", ");
                    }
                    if (journalScoreCard.getPar() != null && journalScoreCard.getPar() > 0) {
                        stringBuilder.append(activity.getResources().getString(R.string.par) + ": " + journalScoreCard.getPar());
                        isHasPar = true;
                    }

                    // Trailing-separator removal as in shareJournalWithoutScoreCard: without Par
                    // the last comma piece is dropped, so a lone Birdie count of 3 ends as its
                    // label and 3 with no trailing comma.
                    if (!GolfHCPCommon.isNullOrEmpty(stringBuilder.toString())) {
                        String stringBuilderleftSize = "";

                        String[] arrlstScoreEvent = stringBuilder.toString().split(",");
                        if (isHasPar) {
                            stringBuilderleftSize = stringBuilder.toString();
                        } else {
                            if (arrlstScoreEvent.length > 1) {
                                for (int i = 0; i < arrlstScoreEvent.length - 1; i++) {
                                    if (i != arrlstScoreEvent.length - 2) {
                                        if (arrlstScoreEvent[i] != null && !arrlstScoreEvent[i].equalsIgnoreCase(""))
                                            stringBuilderleftSize += (arrlstScoreEvent[i] + ",");
                                    } else {
                                        stringBuilderleftSize += (arrlstScoreEvent[i]);
                                    }
                                }
                            } else {
                                if (arrlstScoreEvent.length == 1) {
                                    stringBuilderleftSize = arrlstScoreEvent[0];
                                }
                            }
                        }
                        contentItem.scoreAchieveVisibility = View.VISIBLE;
                        contentItem.scoreAchieve = stringBuilderleftSize;
                    } else {
                        contentItem.scoreAchieveVisibility = View.GONE;
                    }
                    contentItem.journalScoreCard = journalScoreCard;
                } else {
                    contentItem.scorecardVisibility = View.GONE;
                }
            }
        } catch (Resources.NotFoundException e) {
            GolfHCPCommon.handleException(e);
        }
        return contentItem;
    }

    /**
     * Builds the photo row. More than one photo hides the single-image view; exactly one shows it,
     * sized from the photo's stored dimensions.
     */
    public FeedAttachmentItem createFeedAttachmentItem(Journal mJournal) {
        FeedAttachmentItem attachmentItem = new FeedAttachmentItem();
        try {
            if (mJournal.getJournalContentObject() != null) {
                attachmentItem.imgUrl = mJournal.getJournalContentObject().getPhotoURLList();
                attachmentItem.feedJournal = mJournal;
                attachmentItem.listPhoto = mJournal.getJournalContentObject().listPhoto;

                // A null URL list throws here; the catch reports it and the item is returned with
                // only the fields set so far. createNewsFeedItem calls this only when the list is
                // non-empty.
                if (mJournal.getJournalContentObject().getPhotoURLList().length > 1) {
                    attachmentItem.oneImageVisibility = View.GONE;
                } else {
                    if (mJournal.getJournalContentObject().getPhotoURLList().length == 1) {
                        attachmentItem.oneImageVisibility = View.VISIBLE;
                        attachmentItem.oneImageUrl = mJournal.getJournalContentObject().getPhotoURLList()[0];

                        // All four conditions must hold before dividing; a positive width keeps
                        // the division below from dividing by zero.
                        if (mJournal.getJournalContentObject().listPhoto != null
                                && mJournal.getJournalContentObject().listPhoto.size() > 0
                                && mJournal.getJournalContentObject().listPhoto.get(0).getWidth() > 0
                                && mJournal.getJournalContentObject().listPhoto.get(0).getHeight() > 0) {
                            // The image fills the screen width, keeps its aspect ratio, and is
                            // capped at 1470 px high. Example: width 1080 and a 4000×3000 photo
                            // give 1080×3000/4000 = 810; a 1000×2000 photo gives 2160, which is
                            // capped to 1470. Without stored dimensions, width and height stay
                            // unset.
                            int width = activity.getResources().getDisplayMetrics().widthPixels;
                            int height = width * mJournal.getJournalContentObject().listPhoto.get(0).getHeight()
                                    / mJournal.getJournalContentObject().listPhoto.get(0).getWidth();
                            if (height > 1470)
                                height = 1470;

                            attachmentItem.oneImageWidth = width;
                            attachmentItem.oneImageHeight = height;
                        }
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return attachmentItem;
    }

    /**
     * Builds the like and comment row from the journal's counts and the viewer's like state.
     */
    public FeedMenuItem createFeedMenuItem(final Journal mJournal, Golfer currentGolfer
    ) {
        FeedMenuItem menuItem = new FeedMenuItem();
        menuItem.feedJournal = mJournal;
        menuItem.golferID = currentGolfer.getGolferID();
        menuItem.isLiked = mJournal.isLiked();
        menuItem.iLikeCount = mJournal.getLikeCount();
        menuItem.iCommentCount = mJournal.getCommentCount();
        menuItem.iMarkCount = mJournal.getMarkCount();
        menuItem.iReportCount = mJournal.getReportCount();

        // Counts above 1 use the plural resources and counts of 0 or 1 the singular ones, so 0
        // likes uses the singular string with "0".
        menuItem.sLikeCount =
                mJournal.getLikeCount() > 1 ? activity.getResources()
                        .getString(R.string.likes_number, "" + mJournal.getLikeCount())
                        : activity.getResources().getString(R.string.like_number, "" + mJournal.getLikeCount());
        menuItem.sCommentCount =
                mJournal.getCommentCount() > 1
                        ? activity.getResources().getString(R.string.comments_number, "" + mJournal
                        .getCommentCount())
                        : activity.getResources().getString(R.string.comment_number, "" + mJournal.getCommentCount());
        return menuItem;
    }

    /**
     * Builds the row that loads more entries for mJournal.
     */
    public LoadmoreItem createLoadmoreItem(Journal mJournal
    ) {
        LoadmoreItem loadmoreItem = new LoadmoreItem();
        loadmoreItem.feedJournal = mJournal;
        return loadmoreItem;
    }

    /**
     * Copies a comment's fields into a list row.
     */
    public JournalCommentItem createCommentJouraItem(JournalComment mJournalComment
            , Journal mJournal) {
        JournalCommentItem commentItem = new JournalCommentItem();
        commentItem.AvatarURL = mJournalComment.getAvatarURL();
        commentItem.Comment = mJournalComment.getComment();
        commentItem.CommentV2 = mJournalComment.getCommentV2();
        commentItem.CreatedDate = mJournalComment.getCreatedDate();
        commentItem.FullName = mJournalComment.getFullName();
        commentItem.GolferID = mJournalComment.getGolferID();
        commentItem.LikeCount = mJournalComment.getLikeCount();
        commentItem.IsAllowDelete = mJournalComment.isIsAllowDelete();
        commentItem.IsCommentEmotion = mJournalComment.isCommentEmotion();
        commentItem.JournalCommentID = mJournalComment.getJournalCommentID();
        commentItem.ParentJournalCommentID = mJournalComment.getParentJournalCommentID();
        commentItem.JournalID = mJournalComment.getJournalID();
        commentItem.Liked = mJournalComment.isLiked();
        commentItem.IsAllowUpdate = mJournalComment.isIsAllowUpdate();
        commentItem.ChildCommentCount = mJournalComment.getChildCommentCount();
        commentItem.IsJournalCommentChild = mJournalComment.isJournalCommentChild();
        // A reply keeps its own parent golfer; a top-level comment takes the journal's author as
        // its parent.
        if (mJournalComment.isJournalCommentChild()) {
            commentItem.golferParentID = mJournalComment.getGolferParentID();
        } else {
            commentItem.golferParentID = mJournal.getGolferID();
        }
        commentItem.golferParentName = mJournalComment.getGolferParentName();
        commentItem.isLastReply = mJournalComment.isLastReply();
        commentItem.isViewPreviousReplies = mJournalComment.isViewPreviousReplies();
        return commentItem;
    }

    /**
     * Returns a video row only when the description link is a YouTube URL, and null otherwise. The
     * title is used for both title and description.
     */
    public Video createVideoItem(Journal mJournal, Activity context) {
        Video videoItem = null;
        String descriptionLink = mJournal.getDescriptionLink();
        if (descriptionLink != null && !descriptionLink.isEmpty()) {
            DesciptionLink desciptionLink = GolfHCPCommon.createGson().fromJson(descriptionLink, DesciptionLink.class);
            if (desciptionLink != null && !GolfHCPCommon.isNullOrEmpty(desciptionLink.getUrlString())) {
                String inputStr = desciptionLink.getUrlString().trim();

                // Drops a fixed query parameter before the YouTube check and the ID extraction;
                // replaceAll treats the text as a regular expression.
                String url = inputStr.replaceAll("&feature=youtu.be", "");
                YouTubeHelper youtubeHelper = new YouTubeHelper();
                if (youtubeHelper.isYoutubeLink(url)) {
                    videoItem = new Video();
                    videoItem.videoId = youtubeHelper.extractVideoIdFromUrl(url);
                    videoItem.image.url = desciptionLink.getImageURL();
                    videoItem.image.width = GolfHCPCommon.getScreenWidth(context);
                    // The thumbnail spans the screen width at 16:9; for example, width 1080 gives
                    // 1080×9/16 = 607 with integer division.
                    videoItem.image.height = (GolfHCPCommon.getScreenWidth(context) * 9) / 16;
                    videoItem.title = desciptionLink.getTitle();
                    videoItem.description = desciptionLink.getTitle();
                }
            }
        }
        return videoItem;
    }

    /**
     * Assembles a journal's rows in display order: an optional share-to-Facebook prompt, header,
     * content, the embedded shared journal's rows, video, photos and the menu. A journal without a
     * content object gives an empty list; an exception partway through returns the rows built so
     * far.
     */
    public List<BaseFeedItem> createNewsFeedItem(Journal mJournal, Golfer currentGolfer) {
        List<BaseFeedItem> feedItems = new ArrayList<>();
        try {
            if (mJournal.getJournalContentObject() != null) {
                // The prompt appears only for the viewer's own scorecard journals, and only in the
                // fragment whose layout is the main news feed.
                if (mJournal.getScoreCardID() > 0) {
                    String currentGolferID = GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID();
                    if (mJournal.getGolferID().equals(currentGolferID) && currentfragment.getFragmentID() == R.layout.fragment_news_feed_v2) {
                        FeedShareFacebookItem shareFacebookItem = new FeedShareFacebookItem();
                        shareFacebookItem.feedJournal = mJournal;
                        feedItems.add(shareFacebookItem);
                    }
                }
                feedItems.add(createFeedHeaderItem(mJournal));
                feedItems.add(createFeedContentItem(mJournal));
                // Share journals place the original's framed block between their own content and
                // their own media.
                if (mJournal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE.getValue()) {
                    feedItems.addAll(createFeedItemsForShareJournal(mJournal));
                }

                Video videoItem = createVideoItem(mJournal, activity);
                if (videoItem != null) {
                    feedItems.add(videoItem);
                }
                if (mJournal.getJournalContentObject().getPhotoURLList() != null && mJournal
                        .getJournalContentObject().getPhotoURLList().length > 0) {
                    feedItems.add(createFeedAttachmentItem(mJournal));
                }
                feedItems.add(createFeedMenuItem(mJournal, currentGolfer));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return feedItems;
    }

    /**
     * Builds the nested rows of a shared journal, each marked isShareJournal and given a border
     * piece so that together they read as one framed block. Journals of another type, or without a
     * content object, give an empty list.
     */
    public List<BaseFeedItem> createFeedItemsForShareJournal(Journal mJournal) {
        List<BaseFeedItem> feedItems = new ArrayList<>();
        try {
            Journal journalShare = null;
            if (mJournal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_SAHRE.getValue()
                    && mJournal.getJournalContentObject() != null) {
                // A share whose original content is missing becomes a single placeholder row with
                // a full border.
                if (mJournal.getJournalContentObject().getContentShare() == null) {
                    FeedContentItem contentShare = new FeedContentItem();
                    contentShare.isEmptyJournalShare = true;
                    contentShare.isShareJournal = true;
                    contentShare.resBorderShareJournal = R.drawable.journal_share_full_border;
                    feedItems.add(contentShare);
                    return feedItems;
                }
                journalShare = mJournal.getJournalContentObject().getContentShare();
            }

            if (journalShare == null) {
                return feedItems;
            }

            // The embedded journal may arrive with only its JSON text, so its content object is
            // built here before the rows read it.
            if (journalShare.getJournalContentObject() == null) {
                buildJournalContentObject(journalShare);
            }

            // The nested journal is flagged so the rows and screens built from it can tell it
            // apart from a top-level journal.
            journalShare.isJournalShare = true;

            FeedHeaderItem headerItem = createFeedHeaderItem(journalShare);
            headerItem.isShareJournal = true;
            headerItem.resBorderShareJournal = R.drawable.journal_share_header_border;
            feedItems.add(headerItem);

            FeedContentItem contentShare = createFeedContentItem(journalShare);
            contentShare.isShareJournal = true;
            feedItems.add(contentShare);

            Video videoItem = createVideoItem(journalShare, activity);
            if (videoItem != null) {
                videoItem.isShareJournal = true;
                videoItem.resBorderShareJournal = R.drawable.journal_share_end_border;
                feedItems.add(videoItem);
            }

            FeedAttachmentItem attachmentItem = null;
            if (journalShare.getJournalContentObject().getPhotoURLList() != null && journalShare
                    .getJournalContentObject().getPhotoURLList().length > 0) {
                attachmentItem = createFeedAttachmentItem(journalShare);
                attachmentItem.isShareJournal = true;
                attachmentItem.resBorderShareJournal = R.drawable.journal_share_end_border;
                feedItems.add(attachmentItem);
            }

            // The content row closes the frame only when nothing follows it; otherwise it takes
            // the middle border, and the video or photo row closes the frame.
            if (attachmentItem == null && videoItem == null) {
                contentShare.resBorderShareJournal = R.drawable.journal_share_end_border;
            } else {
                contentShare.resBorderShareJournal = R.drawable.journal_share_body_border;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

        return feedItems;
    }

    /**
     * Parses the journal's JSON content with this class's Date-aware Gson and attaches the result,
     * adding the photo list and a URL array in the same order. If the parse gives null, the
     * journal is left unchanged.
     */
    public void buildJournalContentObject(Journal mJournal
    ) {
        JournalContent journalContent = gson.fromJson(mJournal.getJournalContent(), JournalContent.class);
        if (journalContent != null) {
            if (!GolfHCPCommon.isNullOrEmpty(journalContent.getContent())) {
                journalContent.setContent(journalContent.getContent());
            }

            // The photo list is itself JSON inside the content; an empty string skips it.
            if (!TextUtils.isEmpty(journalContent.getPhotoContent())) {
                Type type = new TypeToken<ArrayList<PhotoContent>>() {
                }.getType();
                List<PhotoContent> photoContentList = gson.fromJson(journalContent.getPhotoContent(), type);
                journalContent.listPhoto = photoContentList;
                if (photoContentList != null && photoContentList.size() > 0) {
                    String[] photoURLList = new String[photoContentList.size()];

                    for (int i = 0; i < photoContentList.size(); i++) {
                        PhotoContent photoContent = photoContentList.get(i);
                        // A null entry leaves a null URL at the same index, keeping positions
                        // aligned with listPhoto.
                        if (photoContent != null)
                            photoURLList[i] = GolfHCPCommon.getGolfImageURL(photoContent.getPhotoName(),
                                    photoContent.getGolferID(), photoContent.getAlbumID(), photoContent.getGroupID(),
                                    photoContent.getCourseID(), photoContent.getPhotoType());
                    }
                    journalContent.setPhotoURLList(photoURLList);
                }
            }

            mJournal.setJournalContentObject(journalContent);
        }
    }

    /**
     * Pushes the golfer's timeline onto the host fragment.
     */
    public void viewTimeLine(String GolferID) {
        currentfragment.pushFragment(GolferTimelineFragment.newInstance(GolferID));
    }

    /**
     * Pushes the caddie's profile onto the host fragment.
     */
    public void viewInfoCaddie(String CaddieID) {
        currentfragment.pushFragment(ViewProfileCaddyFragment.newInstance(CaddieID));
    }

    /**
     * Opens the portrait scorecard screen. A pending ID above 0 opens the pending card with the
     * pushed flag set; otherwise the saved scorecard is opened by its ID with the flag false. Both
     * paths pass the journal under the base key.
     */
    public void viewScorseCard(JournalScoreCard mJournalScoreCard, Journal mJournal) {
        try {
            if (mJournalScoreCard.getPendingID() > 0) {
                Intent scoreCard = new Intent(activity, ScorecardDetailPotraitActivity.class);
                scoreCard.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
                scoreCard.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.pendingID", mJournalScoreCard.getPendingID());
                scoreCard.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity", mJournal);
                activity.startActivity(scoreCard);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                Intent scoreCard = new Intent(activity, ScorecardDetailPotraitActivity.class);
                scoreCard.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", false);
                scoreCard.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", mJournalScoreCard.getScoreCardID());
                scoreCard.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity", mJournal);
                activity.startActivity(scoreCard);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Opens the flight landscape scorecard and waits for its result; the host activity's
     * onActivityResult receives it under request code 234.
     */
    public void viewScorseCardFlight(JournalScoreCard mJournalScoreCard, Journal mJournal) {
        try {
            Intent scoreCard = new Intent(activity, ScorecardDetailFlightLandscapeActivity.class);
            scoreCard.putExtra("KEY_JOURNAL", mJournal);
            scoreCard.putExtra("KEY_JOURNALSCORECARD", mJournalScoreCard);
            activity.startActivityForResult(scoreCard,234);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Opens the list of scorecards used for the handicap calculation, passing only the journal's
     * ID.
     */
    public void viewListScorseCardCalculateHCP(Journal mJournal
    ) {
        Intent scoreCard = new Intent(activity, ListScoreCardDetailActivity.class);
        scoreCard.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.isPushedFrom", false);
        scoreCard.putExtra("vn.com.cyretro.viewcontroller.golf.ListScoreCardDetailActivity.journal", mJournal.getJournalID());
        activity.startActivity(scoreCard);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Replaces an edited journal's rows in the adapter's list. The block starts at the first row,
     * outside shared content, that is the journal's header (type 6, cast to FeedHeaderItem) or its
     * share prompt (type 24). Rows are removed until one of type 0 sits at that position; that row
     * is removed too, and feedItems is inserted in their place. Afterwards every row of type 28 is
     * refreshed.
     */
    public void notifyListNewsFeedOnUpdateJournal(Journal updateJournal, List<BaseFeedItem> mFeedItems,
                                                  List<BaseFeedItem> feedItems, NewsFeedAdapterv2 mAdapter) {
        try {
            if (updateJournal != null) {
                int index = -1;
                for (int i = 0; i < mFeedItems.size(); i++) {
                    // Rows of an embedded shared journal are skipped, so a journal that also
                    // appears inside another journal's share is matched only at its own block.
                    if (mFeedItems.get(i).isShareJournal) {
                        continue;
                    }

                    if (mFeedItems.get(i).getFeedItemType() == 6) {
                        FeedHeaderItem headerItem = (FeedHeaderItem) mFeedItems.get(i);
                        if (headerItem.journal.getJournalID() == updateJournal.getJournalID()) {
                            index = i;
                            break;
                        }
                    }
                    if (mFeedItems.get(i).getFeedItemType() == 24) {
                        FeedShareFacebookItem shareFacebookItem = (FeedShareFacebookItem) mFeedItems.get(i);
                        if (shareFacebookItem.feedJournal.getJournalID() == updateJournal.getJournalID()) {
                            index = i;
                            break;
                        }
                    }
                }
                if (index != -1) {
                    int removed = 1;
                    // i only caps the removals at feedItems.size() + 1; each pass removes at the
                    // same index. Example: index 5, rows 5 to 8 of other types and row 9 of type
                    // 0: four removals raise removed to 5, then the type-0 row goes too, five rows
                    // in all, matching the reported range.
                    for (int i = index; i <= feedItems.size() + index; i++) {
                        if (mFeedItems.get(index).getFeedItemType() == 0) {
                            break;
                        }
                        mFeedItems.remove(index);
                        removed++;
                    }
                    // This removes the type-0 row that stopped the loop.
                    mFeedItems.remove(index);

                    mFeedItems.addAll(index, feedItems);
                    // Removal is reported before insertion, so the adapter's positions follow the
                    // list's changes in order.
                    mAdapter.notifyItemRangeRemoved(index, removed);
                    mAdapter.notifyItemRangeInserted(index, feedItems.size());
                }
                // This pass runs whether or not a block was found.
                for (int i = 0; i < mFeedItems.size(); i++) {
                    if (mFeedItems.get(i).getFeedItemType() == 28) {
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Removes a deleted journal's block from the list using the same search and removal as
     * notifyListNewsFeedOnUpdateJournal; here feedItems only caps how many rows are removed. If
     * the viewer wrote the journal, the cached golfer is reloaded in the background.
     */
    public void notifyListNewsFeedOnDeleteJournal(Journal updateJournal, List<BaseFeedItem> mFeedItems,
                                                  List<BaseFeedItem> feedItems, NewsFeedAdapterv2 mAdapter
    ) {
        try {

            int index = -1;
            for (int i = 0; i < mFeedItems.size(); i++) {
                if (mFeedItems.get(i).isShareJournal) {
                    continue;
                }

                if (mFeedItems.get(i).getFeedItemType() == 6) {
                    FeedHeaderItem headerItem = (FeedHeaderItem) mFeedItems.get(i);
                    if (headerItem.journal.getJournalID() == updateJournal.getJournalID()) {
                        index = i;
                        break;
                    }
                }
                if (mFeedItems.get(i).getFeedItemType() == 24) {
                    FeedShareFacebookItem shareFacebookItem = (FeedShareFacebookItem) mFeedItems.get(i);
                    if (shareFacebookItem.feedJournal.getJournalID() == updateJournal.getJournalID()) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                // Same removal as notifyListNewsFeedOnUpdateJournal. The old block is dropped up
                // to and including the first item of type 0 found at the start position, and the
                // adapter is told how many rows were actually removed.
                int removed = 1;
                for (int i = index; i <= feedItems.size() + index; i++) {
                    if (mFeedItems.get(index).getFeedItemType() == 0) {
                        break;
                    }
                    mFeedItems.remove(index);
                    removed++;
                }
                mFeedItems.remove(index);
                mAdapter.notifyItemRangeRemoved(index, removed);
            }

            // Rows of type 28 are refreshed only when a block was removed.
            if (index != -1) {
                for (int i = 0; i < mFeedItems.size(); i++) {
                    if (mFeedItems.get(i).getFeedItemType() == 28) {
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }

            Golfer currentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            // Only the viewer's own deletions trigger the reload.
            if (updateJournal.getGolferID().equalsIgnoreCase(currentGolfer.getGolferID())) {
                new GetGolferByID(updateJournal.getGolferID()).start();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Implemented by the caller and passed as onShare's first extra argument; it receives the
     * scorecard ID of the journal being shared.
     */
    public interface ICallCreateSrocecard {
        public void IcreateSrocecard(int scorecardID);
    }

    /**
     * Fetches the golfer from the service on its own thread and stores it as the cached current
     * golfer. Errors are reported and leave the cache unchanged.
     */
    private class GetGolferByID extends Thread {
        private String golferID;

        GetGolferByID(String golferID) {
            this.golferID = golferID;
        }

        @Override
        public void run() {
            super.run();
            try {
                Golfer updateCurrentGolfer = new HDCMobileService().getGolferByID(golferID);
                GolfHCPCache.getInstance().setPreferences_Golfer(updateCurrentGolfer);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

    }

    /**
     * Returns the widest measured item view of the adapter. Every item is measured unconstrained
     * inside one FrameLayout, so layout params resolve against a parent.
     */
    private int measureContentWidth(ListAdapter listAdapter) {
        ViewGroup mMeasureParent = null;
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;

        final ListAdapter adapter = listAdapter;
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A view is reused only between consecutive items of the same view type; a change of
            // type drops it, so the adapter creates a fresh one.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            if (mMeasureParent == null) {
                mMeasureParent = new FrameLayout(activity);
            }

            // The previous view is passed for reuse, as an adapter expects for recycling.
            itemView = adapter.getView(i, itemView, mMeasureParent);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);

            final int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }
        return maxWidth;
    }

    /**
     * Handles the top-right button of a feed row. For journals other than news, the author gets a
     * popup to update or delete, anchored to arrowNewsFeed, and anyone else gets an
     * ArrowBottomSheetDialog flagged with whether a scorecard is attached. News journals always
     * get the bottom sheet, with share clicks forwarded to listenerClickShare.
     */
    public void topButtonClick(Golfer curentGolfer, Journal mJournal, IUpdateJournalData updateJournal,
                               DeleteJournalAsyncTask deleteJournalAsyncTask
                               , HidePostTask hidePostTask    ) {
        try {
            if (mJournal.getJournalType() != GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_NEWS.getValue()) {
                if (curentGolfer.getGolferID().equalsIgnoreCase(mJournal.getGolferID())) {
                    // With no anchor set, the author sees nothing.
                    if (JournalUltil.this.arrowNewsFeed != null) {
                        final ListPopupWindow listPopupWindow = new ListPopupWindow(activity);
                        listOption = new ArrayList<>();
                        listOption.add(JournalUltil.this.activity.getString(R.string.update_journal));
                        listOption.add(JournalUltil.this.activity.getString(R.string.delete_journal));
                        ArrayAdapter<String> stringArrayAdapter =
                                new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, listOption);
                        listPopupWindow.setAdapter(stringArrayAdapter);
                        listPopupWindow.setAnchorView(JournalUltil.this.arrowNewsFeed);
                        // The popup is half again as wide as its widest entry, and the negative
                        // offset lines its right edge up with the anchor's right edge. Example: a
                        // widest entry of 200 px gives 300 px; with a 48 px anchor, the offset is
                        // -300 + 48 = -252.
                        int maxWidth = (int) (measureContentWidth(stringArrayAdapter) * 1.5);
                        int horizontalOffset = (-maxWidth) + JournalUltil.this.arrowNewsFeed.getWidth();
                        listPopupWindow.setHorizontalOffset(horizontalOffset);
                        // Content width wraps while the window width is the computed maxWidth.
                        listPopupWindow.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                        listPopupWindow.setWidth(maxWidth);
                        listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
                        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                switch (position) {
                                    case 0:
                                        //update journal
                                        if (updateJournal != null) {
                                            try {
                                                GolfHCPCommon.analysticFunction(FireBaseConstant.TimeLine_EditJournal);
                                                listPopupWindow.dismiss();
                                                UpdateJournalFragment updateFragment =
                                                        UpdateJournalFragment.newInstance(mJournal, -1);
                                                updateFragment.setListenerUpdateJournalData(updateJournal);
                                                currentfragment.pushFragment(updateFragment);
                                            } catch (Exception e) {
                                                GolfHCPCommon.handleException(e);
                                            }
                                        }
                                        break;
                                    case 1:
                                        //delete content
                                        deleteContent(deleteJournalAsyncTask, listPopupWindow, mJournal);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                        listPopupWindow.show();
                    }
                } else {
                    boolean has_score_card =true;
                    // This requires a content object; without one it throws, the outer catch
                    // reports it, and no sheet is shown.
                    if(mJournal.getJournalContentObject().getJournalScoreCard()==null) {
                        has_score_card = false;
                    }else{
                        has_score_card = true;
                    }
                    ArrowBottomSheetDialog bottomSheetFragment = new ArrowBottomSheetDialog(activity,this.currentfragment,mJournal,hidePostTask,onConfirmScorecard);
                    bottomSheetFragment.setActivity(activity);
                     bottomSheetFragment.setHasScorecard(has_score_card);
                    bottomSheetFragment.show();
                    GolfHCPCommon.hideSoftKeyboard(activity);
                }
            } else {
                boolean has_score_card =true;
                if(mJournal.getJournalContentObject().getJournalScoreCard()==null) {
                    has_score_card = false;
                }else{
                    has_score_card = true;
                }
                ArrowBottomSheetDialog bottomSheetFragment = new ArrowBottomSheetDialog(activity,this.currentfragment,mJournal,hidePostTask,onConfirmScorecard);
                bottomSheetFragment.setActivity(activity);
                bottomSheetFragment.setHasScorecard(has_score_card);
                // Share clicks are forwarded only from this news-type path.
                bottomSheetFragment.setListenerClickShare(new ArrowBottomSheetDialog.ListenerClickShare() {
                    @Override
                    public void clickShare(Journal journal) {
                        try {
                            if(listenerClickShare!=null)
                                listenerClickShare.clickShare(journal);
                        }catch (Exception ex){
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                bottomSheetFragment.show();
                GolfHCPCommon.hideSoftKeyboard(activity);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
    /**
     * Asks for confirmation, then deletes the journal through the caller's task with the flag
     * false. An AsyncTask can execute only once, so each delete needs a fresh task; a second
     * execute throws IllegalStateException, and the catch inside the click reports it. With a null
     * task nothing happens.
     */
    private void deleteContent(final DeleteJournalAsyncTask deleteJournalAsyncTask, final ListPopupWindow listPopupWindow, final Journal mJournal) {
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.TimeLine_RemoveJournal);
            if (deleteJournalAsyncTask != null) {
                // The popup is dismissed before the dialog appears, so the two are not on screen
                // together.
                listPopupWindow.dismiss();
                new AlertDialog.Builder(activity).setMessage(JournalUltil.this.activity.getResources().getString(R.string.journal_delete_confirm_message))
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    deleteJournalAsyncTask.execute(new DeleteJournalParam(mJournal.getJournalID(), false));
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                }).create().show();
            }
        } catch (Resources.NotFoundException e) {
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * Group version of topButtonClick. The author gets the pin and post sheet with update and
     * delete hooks; others get the scorecard sheet flagged with whether a scorecard is attached.
     * setRefresh receives isCreateGroup in both cases.
     */
    public void topButtonClickGroup(Golfer curentGolfer, Journal mJournal, Group mGroup, final IUpdateJournalData updateJournal, final DeleteJournalAsyncTask deleteJournalAsyncTask, HidePostTask hidePostTask, boolean  isCreateGroup) {
        try {
            // The author's sheet is also gated on arrowNewsFeed being set, although the sheet does
            // not use the anchor.
            if (curentGolfer.getGolferID().equalsIgnoreCase(mJournal.getGolferID())) {
                if (JournalUltil.this.arrowNewsFeed != null) {
                    PinPostGroupBottomSheetDialog bottomSheetFragment = new PinPostGroupBottomSheetDialog(activity,R.style.BottomSheetDialogTheme,this.currentfragment,mJournal,mGroup,updateJournal,deleteJournalAsyncTask);
                   bottomSheetFragment.setRefresh(isCreateGroup);
                    bottomSheetFragment.show();
                    GolfHCPCommon.hideSoftKeyboard(activity);

                }
            } else {

                boolean has_score_card =true;
                if(mJournal.getJournalContentObject().getJournalScoreCard()==null) {
                    has_score_card = false;
                }else{
                    has_score_card = true;
                }

                PinScorecardGroupBottomSheetDialog bottomSheetFragmentScorecard = new PinScorecardGroupBottomSheetDialog(activity,R.style.BottomSheetDialogTheme,this.currentfragment,mJournal,mGroup,hidePostTask,onConfirmScorecard);
               bottomSheetFragmentScorecard.setHasScorecard(has_score_card);
                bottomSheetFragmentScorecard.setActivity(activity);
                bottomSheetFragmentScorecard.setRefresh(isCreateGroup);
                bottomSheetFragmentScorecard.show();
                GolfHCPCommon.hideSoftKeyboard(activity);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }



    /**
     * Opens the journal detail screen, optionally scrolled to a comment, and lets it report
     * changes back through the listener.
     */
    public void gotoJournalDetails(Journal mJournal, boolean isScrollToComment, int commentID, IUpdateJournalData updateJournalOnListNewsfeed) {
        JournalDetailFragmentv2 journalDetailFragment = JournalDetailFragmentv2.newInstance(mJournal, isScrollToComment, commentID);
        journalDetailFragment.setOnUpdateJournalOnListNewsfeed(updateJournalOnListNewsfeed);
        currentfragment.pushFragment(journalDetailFragment);
    }

    /**
     * Same as gotoJournalDetails, but marks the screen as opened from a group timeline and gives
     * it that group's info.
     */
    public void gotoJournalDetailsFromGroup(Journal mJournal, boolean isScrollToComment, int commentID, IUpdateJournalData updateJournalOnListNewsfeed, Group mGroup) {
        JournalDetailFragmentv2 journalDetailFragment = JournalDetailFragmentv2.newInstance(mJournal, isScrollToComment, commentID);
        journalDetailFragment.setOnUpdateJournalOnListNewsfeed(updateJournalOnListNewsfeed);
        journalDetailFragment.setFromGroupTimeline(true);
        journalDetailFragment.setGroupInfo(mGroup);
        currentfragment.pushFragment(journalDetailFragment);
    }

    /**
     * Opens the full-screen image pager at currentPage, launched through the host fragment.
     */
    public void viewImageAttachment(Journal mJournal, String[] listPhotoUrlObj, int currentPage) {
        try {
            Intent intent = ImagePagerActivity.newInstance(activity, mJournal, listPhotoUrlObj, currentPage);
            currentfragment.startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Asks for confirmation before deleting a journal tied to a leaderboard, then runs the task
     * with the flag true. Cancel does nothing.
     */
    public void confirmDeleteReferenceAward(final Journal mJournal, final DeleteJournalAsyncTask deleteJournalAsyncTask) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.mes_confirm_delete_journal_with_leader_boaard))
                .setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Without a connection, the OK button closes the dialog and nothing is
                            // sent.
                            if (GolfHCPCommon.checkConnection(activity)) {
                                deleteJournalAsyncTask.execute(new DeleteJournalParam(mJournal.getJournalID(), true));
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                }).setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * Offers share destinations for a journal. When the journal is itself a share, the original
     * journal is offered instead. Choosing the group destination only shows a notice.
     */
    public void onShareAction(Journal mJournal, final IActionShareJournalListener callback) {
        try {
            Journal journalShare = mJournal;
            // The original is used only when the share still carries its content.
            if (mJournal.getJournalContentObject() != null && mJournal.getJournalContentObject().getContentShare() != null) {
                journalShare = mJournal.getJournalContentObject().getContentShare();
            }

            final Journal journalShareFinal = journalShare;
            ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog(activity, new ShareBottomSheetDialog.IActionShareListener() {
                @Override
                public void onAction(ShareBottomSheetDialog.ShareActionEnum shareAction) {
                    try {
                        switch (shareAction) {
                            case NEWS_FEED:
                                callback.shareJournal(journalShareFinal, ShareBottomSheetDialog.ShareActionEnum.NEWS_FEED);
                                break;
                            case GROUP:
                                GolfHCPCommon.showCustomToast(activity, activity.getResources().getString(R.string.feature_under_contruction), false);
                                break;
                            case FACEBOOK:
                                callback.shareJournal(journalShareFinal, ShareBottomSheetDialog.ShareActionEnum.FACEBOOK);
                                break;
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            Golfer currentlGoflfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            // News feed is excluded when the viewer wrote the journal being shared.
            if (currentlGoflfer.getGolferID().equalsIgnoreCase(journalShare.getGolferID())) {
                shareBottomSheetDialog.listActionExclude.add(ShareBottomSheetDialog.ShareActionEnum.NEWS_FEED);
            }

            // OTHER is excluded on every call.
            shareBottomSheetDialog.listActionExclude.add(ShareBottomSheetDialog.ShareActionEnum.OTHER);

            shareBottomSheetDialog.show();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Opens the post composer with the journal attached as the shared item; a null journal does
     * nothing.
     */
    public void shareJournalToNewsFeed(Journal mJournal) {
        if(mJournal!=null){
            try {
                Intent intent = new Intent(activity, WritePostActivity.class);
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.KeyBundle", "NewsFeed");
                intent.putExtra("vn.com.cyretro.viewcontroller.newsfeed.WritePostActivity.journalShare", mJournal);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.hold, R.anim.slide_in_bottom);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
    /**
     * Must be set before topButtonClick or topButtonClickGroup builds a sheet, since the sheets
     * receive the value current at that moment.
     */
    public void setOnConfirmScorecard(IConfirmScorecard onConfirmScorecard) {
        this.onConfirmScorecard = onConfirmScorecard;
    }

    /**
     * Loads a pending scorecard by ID off the main thread and opens it in the portrait detail
     * screen. A progress dialog is shown from onPreExecute until onPostExecute finishes, whatever
     * the outcome.
     */
    public class GetPendingScoreAsync extends AsyncTask<Void, Void, PendingScoreCard> {
        int pendingscorecardID;
        private ProgressDialog pDialog;
        GetPendingScoreAsync(int pendingscorecardID) {
            this.pendingscorecardID = pendingscorecardID;
        }

        @Override
        protected void onPreExecute() {
            // The null check keeps a second onPreExecute on the same task from stacking dialogs.
            if (pDialog == null) {
                pDialog = GolfHCPCommon.showProgressDialog(activity, activity.getString(R.string.getting_data));
            }
            super.onPreExecute();
        }

        @Override
        protected PendingScoreCard doInBackground(Void... voids) {
            try {
                // I/O errors yield null, which onPostExecute treats as nothing to show.
                return new HDCMobileService().getGetPendingScorecardByID(pendingscorecardID);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(PendingScoreCard pendingScoreCard) {
            super.onPostExecute(pendingScoreCard);
            try {
                if (pendingScoreCard != null) {
                    try {
                        String scoreCardStr = pendingScoreCard.getScoreCard();
                        // The pending record carries the scorecard as JSON text with ISO-8601
                        // dates; both the parsed card and the raw record are passed to the screen.
                        ScoreCard scoreCard = GolfHCPCommon.createGsonISO8601().fromJson(scoreCardStr, ScoreCard.class);
                        if (scoreCard != null) {
                            Intent scoreCardIntent = new Intent(activity, ScorecardDetailPotraitActivity.class);
                            scoreCardIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.isPushedFrom", true);
                            scoreCardIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.Scorecard", scoreCard);
                            scoreCardIntent.putExtra("vn.com.cyretro.viewcontroller.golf.ScorecardDetailsActivity.ScorecardDetail", pendingScoreCard);
                            activity.startActivity(scoreCardIntent);
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                // Runs on every path, including a null result and parse failures.
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }
    }

    /**
     * Caller side of onShareAction: receives the journal to share and the chosen destination.
     */
    public interface IActionShareJournalListener {
        public void shareJournal(Journal mJournal, ShareBottomSheetDialog.ShareActionEnum shareActionEnum);
    }

    public ShareItem createShareItem() {
        return new ShareItem();
    }
    public InputShareItem createInputShareItem() { return new InputShareItem(); }

    /**
     * Handed to the bottom sheets built in topButtonClick and topButtonClickGroup for posts
     * written by other golfers.
     */
    public interface IConfirmScorecard {
        void confirmScorecard(Journal mJournal);
    }

    /**
     * Anchor for the author's options popup; it must be set before topButtonClick for that popup
     * to appear.
     */
    public void setArrowNewsFeed(View arrowNewsFeed) {
        this.arrowNewsFeed = arrowNewsFeed;
    }
}
