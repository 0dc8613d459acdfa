/*
 * Builds a screen that loads a scorecard and lets the user pick one of several score-card photo
 * pages to post to Facebook. bindUI reads the Journal extra and starts GetScoreCardDataTask, which
 * fetches the scorecard and turns three image sources into one ordered list of
 * ScoreCardPhotoFragmentShare pages: the LIST_SCORE_CARD_TINY extra, the journal's photos, and the
 * lsGalllery paths. The list is shown through ScoreCardPhotoAdapter. The Gross, Over and None
 * buttons and the pager's page listener keep the selector highlight in step with the current
 * page's status. The share button sends that page's edited bitmap through ShareDialog, whose
 * result comes back through callbackManager in onActivityResult.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreImageUrlObject;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.model.ScrorecardImageObjectTiny;
import vn.com.cyretro.model.UpdateListImageAttach;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Views stay hidden until the scorecard arrives, and the pager, listFragment and scoreCardDetails
 * are filled only in GetScoreCardDataTask.onPostExecute. Every handler that indexes listFragment
 * by the pager's current item relies on that load having finished.
 */
public class ShareFacebookWithScoreCardActivity extends BaseActivity {

    ViewPager vpPhotoScorecard;
    ImageView ivGross, ivOver, ivNone;
    GolfHCPTitleBar titleBar;
    Button btnShare;
    /**
     * Hole details from the fetched ScoreCardData; every page fragment gets this same list.
     */
    List<ScoreCardDetail> scoreCardDetails;
    /**
     * Page fragments in display order, and also the backing data of ScoreCardPhotoAdapter;
     * position n in the pager is element n here.
     */
    List<BaseFragmentV2> listFragment;
    /**
     * Extra local image paths appended after the other pages; when null, and no tiny-list extra
     * was passed, a single blank page is added instead.
     */
    ArrayList<String> lsGalllery;
    private ProgressBar progressBar;
    private LinearLayout lnBtnCreateScore;
    /**
     * Parsed journal image URLs, replaced by createFragmentFromImageUrlList on each load.
     */
    private List<ScoreImageUrlObject> imageUrlObjects;
    /**
     * Parsed entries of the LIST_SCORE_CARD_TINY extra, replaced by getListScoreCardTiny.
     */
    private List<ScrorecardImageObjectTiny> scrorecardImageObjectTinies;
    /**
     * Edited images gathered by onDoneAction; it is created in onPostExecute, so onDoneAction
     * needs a successful load before it can clear it.
     */
    private List<ScorecardImageObject> lsscorecardImage;
    private TextView tvOver, tvNone, tvGross;
    /**
     * Receives Facebook SDK results; onActivityResult forwards to it so the share callback can
     * fire.
     */
    private CallbackManager callbackManager;
    private RadioGroup radioGroup;

    /**
     * Post-type codes; mPostType starts at 2, the GROSS_SCORE value.
     */
    private final int GROSS_SCORE = 2;
    private final int OVER_SCORE = 1;
    private final int NONE = 3;
    private int mPostType = 2;
    private Journal journal;
    /**
     * Created in onPostExecute to post setHideButtonCreateScorecard, and used in onDestroy to
     * cancel that post.
     */
    private Handler handlerDelayShowButton;

    @Override
    public int getLayout() {
        // Layout resource inflated by BaseActivity for this screen.
        return R.layout.activity_share_facebook_with_scorecard;
    }

    @Override
    public void bindUI() {
        try {
            // The callback manager must exist before any share starts, because onActivityResult
            // forwards to it unconditionally.
            callbackManager = CallbackManager.Factory.create();
            // The JOURNAL extra supplies both the scorecard ID fetched in the background and the
            // JSON holding the journal photos.
            journal = (Journal) this.getIntent().getSerializableExtra("JOURNAL");
            vpPhotoScorecard.setVisibility(View.GONE);
            lnBtnCreateScore.setVisibility(View.GONE);
            // Everything stays hidden until the task succeeds; with no connection only a toast is
            // shown and the screen stays empty.
            hideLayout(true);

            if (!GolfHCPCommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(this, getResources().getString(R.string.no_connection), true);
            } else {
                new GetScoreCardDataTask().execute();
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Tạo fragment từ url
     *
     * @param scoreCard           : lưu thông tin scorecard
     * @param strImageUrlObjects  : danh sách đường dẫn ảnh (Json)
     * @param typeImageUrlObjects : kiểu dữ liệu
     */
    private void createFragmentFromImageUrlList(ScoreCard scoreCard, String strImageUrlObjects, Type typeImageUrlObjects) {

        // An empty or null JSON string adds no pages and leaves the imageUrlObjects field
        // unchanged.
        if (GolfHCPCommon.isNullOrEmpty(strImageUrlObjects)) return;
        // Gson parses using the list type passed by the caller, for example two entries giving two
        // ScoreImageUrlObjects.
        List<ScoreImageUrlObject> imageUrlObjects = GolfHCPCommon.createGson().fromJson(strImageUrlObjects, typeImageUrlObjects);
        // Overwrites the empty list that onPostExecute created just before this call.
        this.imageUrlObjects = imageUrlObjects;
        for (ScoreImageUrlObject imageUrlObject : imageUrlObjects) {
            // One page per URL, carrying that entry's own status; the trailing false is the editor
            // flag, so these pages are built without it set. Pages are appended after any already
            // in listFragment.
            listFragment.add(ScoreCardPhotoFragmentShare.newInstanceNew(scoreCardDetails, scoreCard, imageUrlObject, imageUrlObject.getScorecardStatusEnum(), false));
        }
    }

    /**
     * @param scoreCard:              dữ liệu scorecard
     * @param scrorecardImageObjects: danh sách ảnh(Json)
     * @param typeListTiny:           kiểu dữ liệu
     */
    private void getListScoreCardTiny(ScoreCard scoreCard, String scrorecardImageObjects, Type typeListTiny) {
        // With no tiny-list extra, nothing is added and the field keeps its empty list.
        if (!GolfHCPCommon.isNullOrEmpty(scrorecardImageObjects)) {
            List<ScrorecardImageObjectTiny> scorecardImageObjects = GolfHCPCommon.createGson().fromJson(scrorecardImageObjects, typeListTiny);

            // Stores the parsed list in the field so the entries stay available after this method.
            this.scrorecardImageObjectTinies = scorecardImageObjects;
            for (ScrorecardImageObjectTiny scorecardImageObjectTiny : scorecardImageObjects) {

                //Thêm các hình ảnh từ thư viện do người dùng lựa chọn
                if (scorecardImageObjectTiny.getTypeImage() == ScorecardImageObject.IMAGE_TYPE_GALLERY) {
                    // Gallery entries are built from a local path with newInstance, while the
                    // URL-based branches below use newInstanceNew.
                    listFragment.add(ScoreCardPhotoFragmentShare.newInstance(scoreCardDetails, scoreCard, scorecardImageObjectTiny.getImagePath(), scorecardImageObjectTiny.getScorecardStatusEnum(), scorecardImageObjectTiny.isEditor()));
                }
                //Nếu là Url
                else if (scorecardImageObjectTiny.getTypeImage() == ScorecardImageObject.IMAGE_TYPE_URL) {
                    // URL entries are wrapped in a ScoreImageUrlObject holding their own status,
                    // and keep their editor flag.
                    listFragment.add(ScoreCardPhotoFragmentShare.newInstanceNew(scoreCardDetails, scoreCard, new ScoreImageUrlObject(scorecardImageObjectTiny.getImageUrl(), scorecardImageObjectTiny.getScorecardStatusEnum()), scorecardImageObjectTiny.getScorecardStatusEnum(), scorecardImageObjectTiny.isEditor()));
                } else if (scorecardImageObjectTiny.getTypeImage() == ScorecardImageObject.IMAGE_TYPE_DEFAULT) {
                    // DEFAULT entries take the same path as URL entries; an entry of any other
                    // type adds no page.
                    listFragment.add(ScoreCardPhotoFragmentShare.newInstanceNew(scoreCardDetails, scoreCard, new ScoreImageUrlObject(scorecardImageObjectTiny.getImageUrl(), scorecardImageObjectTiny.getScorecardStatusEnum()), scorecardImageObjectTiny.getScorecardStatusEnum(), scorecardImageObjectTiny.isEditor()));
                }

            }

        }
    }

    @Override
    public void initView() {

        // Binds the view fields; this must run before bindUI and the listeners use them.
        vpPhotoScorecard = findViewById(R.id.vpPhotoScorecard);
        ivGross = findViewById(R.id.ivGross);
        ivNone = findViewById(R.id.ivNone);
        ivOver = findViewById(R.id.ivOver);
        titleBar = findViewById(R.id.titleBar);
        tvOver = findViewById(R.id.tvOver);
        tvNone = findViewById(R.id.tvNone);
        tvGross = findViewById(R.id.tvGross);
        btnShare = findViewById(R.id.btnDone);
        titleBar.setText(getString(R.string.share));
        titleBar.showBackButton(backButtonClickListener);
        // None starts selected, matching the NONE status given to journal and blank pages.
        ivNone.setSelected(true);
        tvNone.setSelected(true);
        progressBar = findViewById(R.id.progressBar);
        lnBtnCreateScore = findViewById(R.id.lnBtnCreateScore);
    }

    /**
     * Wires the three status selectors and the share button; every selector acts on the page
     * currently showing in the pager.
     */
    @Override
    public void onViewCreated() {
        try {

            ivGross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The tapped selector acts on the visible page, so its fragment is found
                        // by the pager position; this index throws if the pages are not yet built,
                        // and the catch reports it.
                        int currentItem = vpPhotoScorecard.getCurrentItem();
                        ivOver.setSelected(false);
                        ivNone.setSelected(false);
                        ivGross.setSelected(true);
                        tvGross.setSelected(true);
                        tvNone.setSelected(false);
                        tvOver.setSelected(false);
                        ((ScoreCardPhotoFragmentShare) listFragment.get(currentItem)).createGrossScoreCard(true);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            ivOver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int currentItem = vpPhotoScorecard.getCurrentItem();
                        // Highlights Over and clears the other two icon and label pairs, so
                        // exactly one pair stays selected.
                        ivOver.setSelected(true);
                        ivNone.setSelected(false);
                        ivGross.setSelected(false);
                        tvGross.setSelected(false);
                        tvNone.setSelected(false);
                        tvOver.setSelected(true);
                        ((ScoreCardPhotoFragmentShare) listFragment.get(currentItem)).createGrossScoreCard(false);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            ivNone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int currentItem = vpPhotoScorecard.getCurrentItem();
                        // Hủy bỏ hết tất cả ảnh trừ ảnh gốc
                        ((ScoreCardPhotoFragmentShare) listFragment.get(currentItem)).removeAllView();
                        ivOver.setSelected(false);
                        ivNone.setSelected(true);
                        ivGross.setSelected(false);
                        tvGross.setSelected(false);
                        tvNone.setSelected(true);
                        tvOver.setSelected(false);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // Matches the highlight to the first page's status, but only when listFragment is
            // already filled at this point; otherwise the initial onPageSelected call in
            // onPostExecute does it after loading.
            if (listFragment!=null&& !listFragment.isEmpty()){
               if (((ScoreCardPhotoFragmentShare) listFragment.get(0)).getScorecardStatusEnum()==GolfHCPEnum.ScorecardStatusEnum.OVER){
                  ivOver.setSelected(true);
                  ivNone.setSelected(false);
                  ivGross.setSelected(false);
                  tvGross.setSelected(false);
                  tvNone.setSelected(false);
                  tvOver.setSelected(true);
                }else if (((ScoreCardPhotoFragmentShare) listFragment.get(0)).getScorecardStatusEnum()==GolfHCPEnum.ScorecardStatusEnum.GROSS){
                  ivOver.setSelected(false);
                  ivNone.setSelected(false);
                  ivGross.setSelected(true);
                  tvGross.setSelected(true);
                  tvNone.setSelected(false);
                  tvOver.setSelected(false);
               }else{
                  ivOver.setSelected(false);
                  ivNone.setSelected(true);
                  ivGross.setSelected(false);
                  tvGross.setSelected(false);
                  tvNone.setSelected(true);
                  tvOver.setSelected(false);
               }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Three gates run in order: the com.facebook.katana package must be installed,
                    // GolfHCPCommon.isEnableFacebook must pass, and ShareDialog must be able to
                    // show photo content. Each failure opens its own dialog.
                    if (GolfHCPCommon.isPackageInstalled("com.facebook.katana", getPackageManager())) {
                        if (GolfHCPCommon.isEnableFacebook(ShareFacebookWithScoreCardActivity.this)) {
                            // Takes the rendered bitmap of the visible page, with whatever Gross
                            // or Over overlay was last applied.
                            Bitmap bitmap = ((ScoreCardPhotoFragmentShare) listFragment.get(vpPhotoScorecard.getCurrentItem())).getEditorScorecardBitmap();
                            ShareDialog shareDialog = new ShareDialog(ShareFacebookWithScoreCardActivity.this);
                            if (ShareDialog.canShow(SharePhotoContent.class)) {
                                SharePhoto photo = new SharePhoto.Builder()
                                        .setBitmap(bitmap)
                                        .build();
                                SharePhotoContent content = new SharePhotoContent.Builder()
                                        .addPhoto(photo)
                                        .build();
                                // The callback is registered right after show; the result still
                                // comes back through onActivityResult into callbackManager.
                                shareDialog.show(content);
                                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                                    @Override
                                    public void onSuccess(Sharer.Result result) {
                                        // On success the screen is closed first, then the success
                                        // toast is shown using this activity as context.
                                        onBackPressed();
                                        GolfHCPCommon.showCustomToast(ShareFacebookWithScoreCardActivity.this, getString(R.string.share_facebook_success), false);
                                    }

                                    // A cancelled share leaves the screen open and shows nothing.
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onError(FacebookException error) {
                                        GolfHCPCommon.showCustomToast(ShareFacebookWithScoreCardActivity.this, getResources().getString(R.string.share_facebook_went_wrong), true);
                                    }
                                });
                            } else {
                                new AlertDialogFragment("", getString(R.string.warning_share_image), getString(R.string.confirm_yes), getString(R.string.confirm_no), new AlertDialogFragment.OnClickListener() {

                                    @Override
                                    public void onClickPostive() {
                                        //open facebook
                                        try {
                                            // Tries the store app's market URI first; if starting
                                            // it throws, for example because no app handles that
                                            // scheme, the web store page is opened instead.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                                        } catch (Exception e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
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
                                }).show(getSupportFragmentManager(), "check facebook");

                            }
                        } else {
                            // Reached when the package is installed but isEnableFacebook fails;
                            // the positive button opens the system app-details settings page for
                            // that package.
                            AlertDialogFragment alertDialogFragment = new AlertDialogFragment("", getString(R.string.text_warning_facebook), getString(R.string.confirm_yes), getString(R.string.confirm_no), new AlertDialogFragment.OnClickListener() {

                                @Override
                                public void onClickPostive() {
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The package scheme with the app's package name is the
                                        // form the app-details settings action expects.
                                        Uri uri = Uri.fromParts("package", "com.facebook.katana", null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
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
                            alertDialogFragment.show(getSupportFragmentManager(), "check enable facebook");
                        }
                    } else {
                        // Reached when the package is not installed; the positive button opens its
                        // store listing, with the same market-then-web fallback as above.
                        new AlertDialogFragment(null, getString(R.string.dialog_facebook_is_installed), getString(R.string.ok), getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClickPostive() {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                                } catch (Exception e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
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
                        }).show(getSupportFragmentManager(), "");
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }

            }
        });
    }

    /**
     * Collects the edited image from each page, broadcasts the list over EventBus, and closes the
     * screen. It needs lsscorecardImage to have been created by a successful load.
     */
    private void onDoneAction() {
        long timeStart = Calendar.getInstance().getTimeInMillis();
        // Clearing first means a repeated call does not post images twice.
        lsscorecardImage.clear();
        ProgressDialog progressDialog = GolfHCPCommon.showProgressDialog(this, getString(R.string.update_updating));
        for (BaseFragmentV2 baseFragmentV2 : listFragment) {
            if (baseFragmentV2 instanceof ScoreCardPhotoFragmentShare) {
                // Pages with no edited gallery image return null and are left out.
                ScorecardImageObject scorecardImageObject = ((ScoreCardPhotoFragmentShare) baseFragmentV2).getImageEditorFromGallery();
                if (scorecardImageObject != null)
                    lsscorecardImage.add(scorecardImageObject);
            }
        }
        // The event is posted only when at least one page returned an edited image; with none, the
        // screen simply closes.
        if (lsscorecardImage != null && !lsscorecardImage.isEmpty()) {
            List<ScorecardImageObject> lstEdittedImage = new ArrayList<>(lsscorecardImage);
            UpdateListImageAttach updateListImageAttach = new UpdateListImageAttach();
            updateListImageAttach.setScorecardImageObjects(lsscorecardImage);
            EventBus.getDefault().post(updateListImageAttach);
        }
        // The progress dialog is dismissed before finish so it does not outlive the activity.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finish();
        // Elapsed milliseconds since the start of the method, logged for timing.
        long timeFinish = Calendar.getInstance().getTimeInMillis() - timeStart;
        Log.e("Time", "timeFinish "+ timeFinish);
    }

    private View.OnClickListener backButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The title bar's back arrow behaves the same as the system back key.
            onBackPressed();
        }
    };

    /**
     * Phương thức ẩn hiện các button trong màn hình
     *
     * @param hide true để ẩn, false để hiện
     */
    public void hideLayout(boolean hide) {
        // Toggles the six selector views, the pager and the share button together;
        // lnBtnCreateScore is not touched here and is shown by setHideButtonCreateScorecard
        // instead.
        if (hide) {
            ivOver.setVisibility(View.GONE);
            tvOver.setVisibility(View.GONE);
            ivGross.setVisibility(View.GONE);
            tvGross.setVisibility(View.GONE);
            ivNone.setVisibility(View.GONE);
            tvNone.setVisibility(View.GONE);
            vpPhotoScorecard.setVisibility(View.GONE);
            btnShare.setVisibility(View.GONE);
        } else {
            ivOver.setVisibility(View.VISIBLE);
            tvOver.setVisibility(View.VISIBLE);
            ivGross.setVisibility(View.VISIBLE);
            tvGross.setVisibility(View.VISIBLE);
            ivNone.setVisibility(View.VISIBLE);
            tvNone.setVisibility(View.VISIBLE);
            vpPhotoScorecard.setVisibility(View.VISIBLE);
            btnShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Despite its name, this shows the pager and lnBtnCreateScore. onPostExecute posts it 500 ms
     * after hiding both, so they appear only after the adapter is set.
     */
    private Runnable setHideButtonCreateScorecard = new Runnable() {
        @Override
        public void run() {
            try {
                vpPhotoScorecard.setVisibility(View.VISIBLE);
                lnBtnCreateScore.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Starts a fresh GetScoreCardDataTask when run; any failure to start it goes to
     * handleException.
     */
    private Runnable callServiceGetScorecardDetail = new Runnable() {
        @Override
        public void run() {
            try {
                new GetScoreCardDataTask().execute();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancels a pending delayed show so it cannot touch views after destruction; the catch
            // covers the handler not having been created.
            handlerDelayShowButton.removeCallbacks(setHideButtonCreateScorecard);
        }catch (Exception e){
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * <AsyncTask get scoreCard details that binding it to fragment>
     * Class lấy thông tin scorecard bằng 1 service (getScoreCardByScoreCardID)
     */
    class GetScoreCardDataTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Set in doInBackground and read in onPostExecute; the two steps are ordered by AsyncTask,
         * so no locking is used.
         */
        private ScoreCardData scoreCardData;
        private List<ScoreCardDetail> listScoreDetails;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService mobileService = new HDCMobileService();
            try {
                // The scorecard ID comes from the journal; a thrown error leaves scoreCardData
                // null.
                scoreCardData = mobileService.getScoreCardByScoreCardID(journal.getScoreCardID());

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }


            // true only if the service returned data; an exception or a null reply both give
            // false.
            return scoreCardData != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Pauses the UI thread for 500 ms before applying the result.
                Thread.sleep(500);
                if (result) {
                    hideLayout(false);
                    scoreCardDetails = scoreCardData.getListScoreCardDetail();
                    // Fresh lists on each load, so the helper methods start from empty state.
                    imageUrlObjects = new ArrayList<>();
                    scrorecardImageObjectTinies = new ArrayList<>();
                    lsscorecardImage = new ArrayList<>();
                    ScoreCard scoreCard = scoreCardData.getScoreCard();
                    // listScoreCardTiny String
                    String strListScoreCardTiny = getIntent().getStringExtra("LIST_SCORE_CARD_TINY");
                    //Lấy ảnh từ journal
                    String journalContent = ShareFacebookWithScoreCardActivity.this.journal.getJournalContent();
                    // Journal content is JSON whose photoContent field is itself a JSON string, so
                    // it is parsed twice.
                    JournalContent content = GolfHCPCommon.createGson().fromJson(journalContent, JournalContent.class);
                    //Convert Text JournalContent thành List Photo (PhotoContent)
                    Type typePhotoContent = new TypeToken<List<PhotoContent>>() {
                    }.getType();
                    List<PhotoContent> lstPhoto = GolfHCPCommon.createGson().fromJson(content.getPhotoContent(), typePhotoContent);
                    // Images from journal
                    List<ScoreImageUrlObject> imageUrlObjectListNew = new ArrayList<>();
                    Type typeListScoreDetail = new TypeToken<List<ScoreCardDetail>>() {
                    }.getType();
                    Type typeListScoreCardTiny = new TypeToken<List<ScrorecardImageObjectTiny>>() {
                    }.getType();
                    Type typeImageUrlObjects = new TypeToken<List<ScoreImageUrlObject>>() {
                    }.getType();

                    listFragment = new ArrayList<>();
                    // Caps the requested image width at 720 px: a 1080 px screen asks for 720, a
                    // 480 px screen asks for 480.
                    int width = GolfHCPCommon.getScreenWidthinPixcel(ShareFacebookWithScoreCardActivity.this);
                    if (width > 720) {
                        width = 720;
                    }
                    if (lstPhoto!=null){
                        // Each journal photo becomes a URL built from its name, golfer, album,
                        // group and course IDs plus the capped width, and is tagged with status
                        // NONE.
                        for (int i = 0; i < lstPhoto.size(); i++) {
                            String photoPath = GolfHCPCommon.getAttachmentImageURL(lstPhoto.get(i).getPhotoName()
                                    , lstPhoto.get(i).getGolferID()
                                    , lstPhoto.get(i).getAlbumID()
                                    , lstPhoto.get(i).getGroupID()
                                    , lstPhoto.get(i).getCourseID(), 1
                                    , width, 0);
                            ScoreImageUrlObject photoObject = new ScoreImageUrlObject(photoPath, GolfHCPEnum.ScorecardStatusEnum.NONE);
                            imageUrlObjectListNew.add(photoObject);
                        }
                    }
                    // The journal URLs are turned back into JSON so createFragmentFromImageUrlList
                    // can parse them like any other URL list.
                    String strImageUrlList = GolfHCPCommon.createGson().toJson(imageUrlObjectListNew);
                    // Without hole details no pages are built, and the pager and the progress bar
                    // are left as they are.
                    if (scoreCardDetails != null) {
                        // Restarts the page list; the order is tiny-list pages, then journal
                        // photos, then lsGalllery paths. For example, two tiny entries and three
                        // journal photos give five pages, with the first journal photo at index 2.
                        listFragment = new ArrayList<>();
                        getListScoreCardTiny(scoreCard, strListScoreCardTiny, typeListScoreCardTiny);
                        createFragmentFromImageUrlList(scoreCard, strImageUrlList, typeImageUrlObjects);
                        if (lsGalllery != null && !lsGalllery.isEmpty()) {
                            for (String path : lsGalllery) {
                                listFragment.add(ScoreCardPhotoFragmentShare.newInstance(scoreCardDetails, scoreCard, path, GolfHCPEnum.ScorecardStatusEnum.NONE, false));
                            }
                        } else if (GolfHCPCommon.isNullOrEmpty(strListScoreCardTiny) && lsGalllery == null) {
                            listFragment.add(ScoreCardPhotoFragmentShare.newInstance(scoreCardDetails, scoreCard, null, GolfHCPEnum.ScorecardStatusEnum.NONE, false));

                        }

                        // Side padding with clipping turned off lets the next and previous pages
                        // show at the edges.
                        vpPhotoScorecard.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_large), 0, getResources().getDimensionPixelOffset(R.dimen.margin_large), 0);
                        vpPhotoScorecard.setClipToPadding(false);
                        // Pager and button row stay hidden while the adapter attaches and are
                        // shown by the runnable posted 500 ms later.
                        vpPhotoScorecard.setVisibility(View.GONE);
                        lnBtnCreateScore.setVisibility(View.GONE);
                        handlerDelayShowButton = new Handler();
                        handlerDelayShowButton.postDelayed(setHideButtonCreateScorecard, 500);
                        vpPhotoScorecard.setAdapter(new ScoreCardPhotoAdapter(getSupportFragmentManager()));
                        // Height is the screen width minus two medium margins, for example 1080 -
                        // 2 * 16 = 1048 px with a 16 px margin.
                        vpPhotoScorecard.getLayoutParams().height = GolfHCPCommon.getScreenWidth(ShareFacebookWithScoreCardActivity.this) - getResources().getDimensionPixelOffset(R.dimen.margin_medium) * 2;
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // Failed fetch: the controls stay hidden and the user gets a generic error
                    // toast.
                    hideLayout(true);
                    GolfHCPCommon.showCustomToast(ShareFacebookWithScoreCardActivity.this, getResources().getString(R.string.something_went_wrong), true);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                // Keeping every page inside the offscreen limit stops pages from being destroyed
                // while the user swipes.
                vpPhotoScorecard.setOffscreenPageLimit(listFragment.size());
                ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Reads the pager's current item rather than the position argument; a
                        // status other than NONE, GROSS or OVER leaves the highlight unchanged.
                        int currentItem = vpPhotoScorecard.getCurrentItem();
                        if (((ScoreCardPhotoFragmentShare)listFragment.get(currentItem)).getScorecardStatusEnum() == GolfHCPEnum.ScorecardStatusEnum.NONE) {
                            ivOver.setSelected(false);
                            ivNone.setSelected(true);
                            ivGross.setSelected(false);
                            tvGross.setSelected(false);
                            tvNone.setSelected(true);
                            tvOver.setSelected(false);
                        } else if (((ScoreCardPhotoFragmentShare)(listFragment.get(currentItem))).getScorecardStatusEnum() == GolfHCPEnum.ScorecardStatusEnum.GROSS) {
                            ivOver.setSelected(false);
                            ivNone.setSelected(false);
                            ivGross.setSelected(true);
                            tvGross.setSelected(true);
                            tvNone.setSelected(false);
                            tvOver.setSelected(false);
                        } else if (((ScoreCardPhotoFragmentShare)(listFragment.get(currentItem))).getScorecardStatusEnum() == GolfHCPEnum.ScorecardStatusEnum.OVER) {
                            ivOver.setSelected(true);
                            ivNone.setSelected(false);
                            ivGross.setSelected(false);
                            tvGross.setSelected(false);
                            tvNone.setSelected(false);
                            tvOver.setSelected(true);
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                };
                vpPhotoScorecard.addOnPageChangeListener(pageChangeListener);
                if (!listFragment.isEmpty()) {
                    // The listener does not fire for the page shown at first, so it is called once
                    // by hand to set the highlight for that page.
                    pageChangeListener.onPageSelected(vpPhotoScorecard.getCurrentItem());
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            super.onPostExecute(result);
        }
    }

    /**
     * <ScoreCardPhotoAdapter>
     * Class hiển thị hình ảnh scorecard và hình ảnh trong journal
     */
    public class ScoreCardPhotoAdapter extends FragmentStatePagerAdapter {

        public ScoreCardPhotoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance stored at that index, so a selector acting on
            // listFragment.get(currentItem) reaches the page on screen.
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows listFragment's size at the time the pager asks for it.
            return listFragment.size();
        }
    }
}
