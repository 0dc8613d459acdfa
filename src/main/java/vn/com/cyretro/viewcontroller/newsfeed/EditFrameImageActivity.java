/*
 * Lets the user pick a frame for a post photo, preview it over the image in a crop view and save
 * the framed result. bindUI reads hole scores from the intent as JSON and picks the source image.
 * That source is an item of the app-wide temporary or object list, a course cover URL or a bundled
 * drawable. It then builds the frame preview list and reselects the frame chosen before. Choosing
 * a preview row goes through loadFrameIntoView. That shows no overlay, the bundled blue overlay, a
 * downloaded frame bitmap, or the square scorecard panel filled by createDisplayGrossOrOverScore
 * and calculateOver. onDone2 captures either the framed area or the plain crop and wraps it in a
 * ScorecardImageObject with its frame name and pre-edit source, writes it back into the app-wide
 * list, posts EventBindData and finishes. Play date, course name and last chosen frame are shared
 * through static fields of other screens, read here and partly written back.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.adapter.PreviewScorecardAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomItemScore;
import vn.com.cyretro.control.SlowSmoothLayoutManager;
import vn.com.cyretro.control.UTMTextAvoBold;
import vn.com.cyretro.event.EventBindData;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.FrameImage;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.model.TextScore;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.vectorchildfinder.VectorChildFinder;
import vn.com.cyretro.viewcontroller.cropimage.imagecrop.view.ImageCropView;
import vn.com.cyretro.viewcontroller.golf.PlayGolfFragment;

/**
 * chọn ảnh hiển thị của bài viết
 */
public class EditFrameImageActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife in initView; ivCropView is also looked up again there with
     * findViewById, which yields the same view.
     */
    @BindView(R.id.ivCropView)
    ImageCropView ivCropView;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.frameBlack)
    ImageView frameBlack;
    @BindView(R.id.frameChervo)
    ImageView frameChervo;
    @BindView(R.id.frameGreen)
    ImageView frameGreen;
    @BindView(R.id.frameGold)
    ImageView frameGold;
    @BindView(R.id.frameRed)
    ImageView frameRed;
    /**
     * Overlay above the crop view: the bundled blue frame is set as its image source, while a
     * downloaded frame is set as its background.
     */
    @BindView(R.id.ivFrame)
    ImageView ivFrame;
    @BindView(R.id.frameDefault)
    ImageView frameDefault;
    @BindView(R.id.frameBlue)
    ImageView frameBlue;
    @BindView(R.id.lnFrame)
    LinearLayout lnFrame;
    /**
     * Row that bindScore fills with one score cell per hole and one subtotal cell after each
     * completed nine.
     */
    @BindView(R.id.lnFrameScore)
    LinearLayout lnFrameScore;
    @BindView(R.id.tvNameCourse)
    TextView tvNameCourse;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.ivLocate)
    ImageView ivLocate;
    @BindView(R.id.tvDif)
    TextView tvDif;
    /**
     * Area captured by getBitmapCropImage when a frame is applied; resizeFrameImage sets its
     * height from the screen width.
     */
    @BindView(R.id.lnMain)
    LinearLayout lnMain;
    /**
     * Band whose background is the frame drawable set by the click handlers; calculateFrameSize
     * sets its height.
     */
    @BindView(R.id.lnChangeFrame)
    LinearLayout lnChangeFrame;
    @BindView(R.id.lnContainFrame)
    LinearLayout lnContainFrame;
    @BindView(R.id.scrollview)
    HorizontalScrollView scrollview;
    @BindView(R.id.tvDate)
    TextView tvDate;
    /**
     * Square scorecard panel; showCustomFrame shows it exactly when the frame overlay views are
     * hidden, and hides it otherwise.
     */
    @BindView(R.id.lnOldScore)
    LinearLayout lnOldScore;
    @BindView(R.id.lnInfo)
    LinearLayout lnInfo;
    @BindView(R.id.lnGolfLogo)
    LinearLayout lnGolfLogo;
    @BindView(R.id.tvGolferName)
    TextView tvGolferName;
    @BindView(R.id.tvMISA)
    UTMTextAvoBold tvMISA;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    /**
     * These views carry no binding annotation, so initView finds them by id after ButterKnife has
     * bound the rest.
     */
    private LinearLayout lnGross9Before;
    private View lnGross9After;
    TextView tvCondor, tvAlbatross, tvHIO;
    TextView tvEagle;
    TextView tvBirdie;
    TextView tvPar;
    /**
     * Set to true only by clickFrameDefault and back to false by the other frame click handlers;
     * getBitmapCropImage returns the plain crop when true and a capture of lnMain otherwise.
     */
    private boolean isClickDefault;
    @BindView(R.id.rvPreview)
    RecyclerView rvPreview;
    /**
     * Source currently shown in the crop view; bindImage handles a LinkedTreeMap, CustomGallery,
     * PhotoContent, ScorecardImageObject, Integer resource id or String URI and ignores any other
     * type.
     */
    private Object imageUrl;
    /**
     * Unedited source stored with the result by onDone2 when no temporary list is being edited, so
     * a later edit can start again from the original.
     */
    private Object beforeImage;
    private Unbinder unbinder;


    /**
     * Each value equals the index of its frame view in listFrame, which onSelectedFrame relies on;
     * onScrollFrame also turns these values into a child index of lnContainFrame.
     */
    public enum FrameType {
        FRAME_DEFAULT(0),
        FRAME_CHERVO(1),
        FRAME_BLUE(2),
        FRAME_RED(3),
        FRAME_BLACK(4),
        FRAME_GOLD(5),
        FRAME_GRAY(6);

        private int value;

        FrameType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Hole scores parsed from the PASS_LIST_SCORE extra; stays null when the extra is missing or
     * empty.
     */
    private List<ScoreCardDetail> mScoreCardDetails;
    /**
     * Index of the item being edited in the temporary list, or -1 when the result is written to
     * the object list instead.
     */
    private int position;

    /**
     * Score cells made by addView and addViewTotal, kept so setTextScoreColor can recolor their
     * text and shape backgrounds when the frame changes.
     */
    private List<TextScore> texts = new ArrayList<>();

    /**
     * Slot ids for the first nine holes; each nine-entry array is the first half of the matching
     * eighteen-entry array, and createDisplayGrossOrOverScore reads the over, gross and par arrays
     * with one shared index, so all must keep the same order and length.
     */
    int tvIdsNineHoleBefore[] = {R.id.tvOverHoleOne, R.id.tvOverHoleTwo, R.id.tvOverHoleThree, R.id.tvOverHoleFor
            , R.id.tvOverHoleFive, R.id.tvOverHoleSix, R.id.tvOverHoleSeven, R.id.tvOverHoleEight, R.id.tvOverHoleNine,};

    /**
     * Index i of the eighteen-hole arrays is the slot for hole i + 1.
     */
    int tvIdsAllHole[] = {R.id.tvOverHoleOne, R.id.tvOverHoleTwo, R.id.tvOverHoleThree, R.id.tvOverHoleFor
            , R.id.tvOverHoleFive, R.id.tvOverHoleSix, R.id.tvOverHoleSeven, R.id.tvOverHoleEight, R.id.tvOverHoleNine
            , R.id.tvOverHoleTen, R.id.tvOverHoleEleven, R.id.tvOverHoleTwelve, R.id.tvOverHoleThirt, R.id.tvOverHoleFour
            , R.id.tvOverHoleFitt, R.id.tvOverHoleSixty, R.id.tvOverHoleSeventy, R.id.tvOverHoleEighty};

    int tvIdsGrossHoleBefore[] = {R.id.tvGrossHoleOne, R.id.tvGrossHoleTwo, R.id.tvGrossHoleThree, R.id.tvGrossHoleFor
            , R.id.tvGrossHoleFive, R.id.tvGrossHoleSix, R.id.tvGrossHoleSeven, R.id.tvGrossHoleEight, R.id.tvGrossHoleNine};

    int tvIdsGrossAllHole[] = {R.id.tvGrossHoleOne, R.id.tvGrossHoleTwo, R.id.tvGrossHoleThree, R.id.tvGrossHoleFor
            , R.id.tvGrossHoleFive, R.id.tvGrossHoleSix, R.id.tvGrossHoleSeven, R.id.tvGrossHoleEight, R.id.tvGrossHoleNine
            , R.id.tvGrossHoleTen, R.id.tvGrossHoleEleven, R.id.tvGrossHoleTwelve, R.id.tvGrossHoleThirt, R.id.tvGrossHoleFour
            , R.id.tvGrossHoleFitt, R.id.tvGrossHoleSixty, R.id.tvGrossHoleSeventy, R.id.tvGrossHoleEighty};

    int tvIdsParHoleBefore[] = {R.id.tvPar1, R.id.tvPar2, R.id.tvPar3, R.id.tvPar4
            , R.id.tvPar5, R.id.tvPar6, R.id.tvPar7, R.id.tvPar8, R.id.tvPar9};

    int tvIdsParAllHole[] = {R.id.tvPar1, R.id.tvPar2, R.id.tvPar3, R.id.tvPar4
            , R.id.tvPar5, R.id.tvPar6, R.id.tvPar7, R.id.tvPar8, R.id.tvPar9,
            R.id.tvPar10, R.id.tvPar11, R.id.tvPar12, R.id.tvPar13, R.id.tvPar14
            , R.id.tvPar15, R.id.tvPar16, R.id.tvPar17, R.id.tvPar18};
    /**
     * Counts per result type, reset and refilled by createDisplayGrossOrOverScore each time a
     * scorecard is bound.
     */
    int numberHIO;
    int numberCondor;
    int numberAlbatross;
    int numberBogey;
    int numberPar;
    int numberDoubleBogey;
    int numEagle;
    int numberBirdie;
    private String listScore;
    /**
     * Number of holes in the bound scorecard; calculateOver reads it to decide whether there is a
     * back nine, so createDisplayGrossOrOverScore must set it first.
     */
    private int numberHole;
    /**
     * Copy of the temporary list, filled only when position is not -1; loadFrameByName reads the
     * stored frame name from it.
     */
    private List<Object> listImage;
    private boolean isRandom;
    /**
     * Last frame bitmap delivered by Glide in loadFrameIntoView; onDone2 hands it to
     * PlayGolfFragment when a frame name was chosen.
     */
    private Bitmap currentFrameChoose;

    /**
     * Frame views in FrameType order, filled by onInitFrame.
     */
    private List<ImageView> listFrame = new ArrayList<>();
    /**
     * True while the square scorecard frame is shown; decides the height in resizeFrameImage and
     * the shape type onDone2 saves.
     */
    private boolean isSquareFrame;
    /**
     * Name of the frame currently chosen, from a preview click or the restored frame; onDone2
     * saves it and it stays null if neither happened.
     */
    private String chooseFrame;
    private String courseName;
    /**
     * Separate copy of the cached frames that also gets the built-in entries and the selection
     * flags, so the cached list in frameRealImages stays as read.
     */
    private List<FrameImage> frameShowImage;
    private List<FrameImage> frameRealImages;
    private PreviewScorecardAdapter previewAdapter;
    private boolean isShowFromViewList;
    private boolean smStartAfter9;
    /**
     * Kept as a field so onScrollCenterView can read the visible range.
     */
    private SlowSmoothLayoutManager layoutManager;

    @Override
    public int getLayout() {
        return R.layout.activity_edit_frame_image;
    }

    /**
     * Binding must come first: onInitFrame collects the bound frame views, and the lookups below
     * fill the fields ButterKnife does not bind.
     */
    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        ivCropView = findViewById(R.id.ivCropView);
        lnGross9Before = findViewById(R.id.lnGross9Before);
        lnGross9After = findViewById(R.id.lnGross9After);
        tvCondor = findViewById(R.id.tvCondor);
        tvAlbatross = findViewById(R.id.tvAlbatross);
        tvHIO = findViewById(R.id.tvHIO);
        tvEagle = findViewById(R.id.tvEagle);
        tvBirdie = findViewById(R.id.tvBirdie);
        tvPar = findViewById(R.id.tvPar);
        onInitFrame();
    }

    @Override
    public void onViewCreated() {
    }

    /**
     * The steps here depend on each other. The frame list is cloned before the image is chosen,
     * and the score views exist before a frame recolors them. processFrameImage then builds the
     * preview list and reselects the stored frame, so scrollSelectedFrame runs last.
     */
    @Override
    public void bindUI() {
        calculateFrameSize();
        // position -1 means a new image; any other value indexes the temporary list being edited.
        position = getIntent().getIntExtra("EXTRA_PASS_IMAGE_URL", -1);
        listScore = getIntent().getStringExtra("PASS_LIST_SCORE");
        smStartAfter9 = getIntent().getBooleanExtra("PASS_START_AFTER9", false);
        // Without score JSON mScoreCardDetails stays null, bindScore then throws on first access
        // and its handler leaves the score row empty.
        if (!GolfHCPCommon.isNullOrEmpty(listScore)) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<ScoreCardDetail>>() {
            }.getType();
            mScoreCardDetails = gson.fromJson(listScore, type);
        }

        listImage = new ArrayList<>();

        cloneListFrame();

        // The crop rectangle is held at 16:9.
        ivCropView.setAspectRatio(16, 9);
        // The course name comes from the write-post screen first and the journal update screen
        // otherwise; it stays null when both are empty.
        if (!GolfHCPCommon.isNullOrEmpty(FragmentWritePost.currentCourse)) {
            courseName = FragmentWritePost.currentCourse;
        } else if (!GolfHCPCommon.isNullOrEmpty(UpdateJournalFragment.currentCourse)) {
            courseName = UpdateJournalFragment.currentCourse;
        }
        // Unless a frame was already loaded into view, the flag is still false here, so the
        // per-hole score row is built; the square scorecard is filled later when that frame is
        // selected.
        if (isSquareFrame()) {
            bindSquareFrameScore();
        } else {
            bindScore();
        }
        // Editing an item of the temporary list: the list is copied so loadFrameByName can read
        // the item's stored frame name.
        if (position != -1) {
            if (GolfHCPApplication.getTmpObjectList() != null) {
                listImage.addAll(GolfHCPApplication.getTmpObjectList());
                imageUrl = listImage.get(position);
            }
            // An already framed item shows the logo and info only if its saved frame is the square
            // scorecard.
            if (imageUrl instanceof ScorecardImageObject) {
                if (GolfHCPCommon.compareString(((ScorecardImageObject) imageUrl).getFrameNameChose(), GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue())) {
                    showLogo(true);
                } else {
                    showLogo(false);
                }
                // The pre-edit source is preferred so the new frame is applied to the original
                // image, not on top of the earlier framed result.
                if (((ScorecardImageObject) imageUrl).getBeforeEditorImageBitmap() != null) {
                    imageUrl = ((ScorecardImageObject) imageUrl).getBeforeEditorImageBitmap();
                }
            }
            // The frame is restored again by onBindFrame once processFrameImage has built the full
            // preview list.
            randomFrame();
            bindImage();
        } else {
            // New image: the first item of the object list is used; only a ScorecardImageObject or
            // CustomGallery first item sets imageUrl.
            List<Object> objectList = GolfHCPApplication.getObjectList();
            if (objectList != null && objectList.size() != 0) {
                if (objectList.get(0) instanceof ScorecardImageObject) {
                    // Ảnh được chỉnh sửa
                    ScorecardImageObject scorecardImageObject = (ScorecardImageObject) objectList.get(0);
                    if (scorecardImageObject.getBeforeEditorImageBitmap() != null) {
                        imageUrl = scorecardImageObject.getBeforeEditorImageBitmap();
                        beforeImage = scorecardImageObject.getBeforeEditorImageBitmap();
                    } else {
                        imageUrl = objectList.get(0);
                    }
                } else if (objectList.get(0) instanceof CustomGallery) {
                    imageUrl = objectList.get(0);
                    beforeImage = objectList.get(0);
                    isRandom = true;
                }
                bindImage();
            } else if (!GolfHCPCommon.isNullOrEmpty(PlayGolfFragment.imageCourseName) && FragmentWritePost.courseID != -1) {
                String output = String.format(GolfHCPConstant.LINK_IMAGE_COVER, PlayGolfFragment.imageCourseName, 18, String.valueOf(FragmentWritePost.courseID));
                Glide.with(this).load(output).asBitmap().into(ivCropView);
                beforeImage = output;
            } else {
                // Stored as an Integer resource id, which bindImage can show again later.
                ivCropView.setImageResource(R.drawable.image_default);
                beforeImage = R.drawable.image_default;
            }
        }

        processFrameImage();

        scrollSelectedFrame();
    }


    /**
     * Scrolls the preview list so a selected row beyond index 2 ends up near the start, two rows
     * in. For example a selection at index 5 scrolls to row 3, while a selection at index 0 to 2
     * causes no scroll.
     */
    private void scrollSelectedFrame() {
        try {
            for (int i = 0; i < frameShowImage.size(); i++) {
                if (i > 2) {
                    if (frameShowImage.get(i).isSelected()) {
                        rvPreview.scrollToPosition(i - 2);
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Fills the square scorecard; createDisplayGrossOrOverScore runs first because it sets
     * numberHole, which calculateOver needs to decide whether to total a back nine.
     */
    private void bindSquareFrameScore() {
        try {
            createDisplayGrossOrOverScore(mScoreCardDetails, smStartAfter9);
            calculateOver(false, mScoreCardDetails);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Results of the last calculateOver run: over-par sum or gross sum, front nine, back nine.
     */
    private int totalOver;
    private int totalOut;
    private int totalIn;

    /**
     * With isGross false, totalOver is the sum of score minus par, e.g. a 5 and a 3 on two par 4s
     * give +1 - 1 = 0, and the gross total is out plus in. With isGross true, totalOver is the
     * plain sum of scores.
     */
    private void calculateOver(boolean isGross, List<ScoreCardDetail> cardDetails) {
        try {
            totalOver = 0;
            totalOut = 0;
            totalIn = 0;
            if (!isGross) {
                for (ScoreCardDetail scorecardInfo : cardDetails) {
                    totalOver += scorecardInfo.getScore() - scorecardInfo.getPar();
                }
                // More than nine holes is read as eighteen: holes 1 to 9 go to out and 10 to 18 to
                // in. A shorter list throws on the missing index, and the handler below catches
                // it, leaving the later labels unchanged.
                if (numberHole > 9) {
                    for (int i = 0; i < 9; i++) {
                        totalOut += cardDetails.get(i).getScore();
                    }
                    for (int i = 9; i < 18; i++) {
                        totalIn += cardDetails.get(i).getScore();
                    }
                    ((TextView) findViewById(R.id.tvOverOut)).setText(String.valueOf(totalOut));
                    ((TextView) findViewById(R.id.tvOverIn)).setText(String.valueOf(totalIn));
                } else {
                    // A nine-hole round has only an out total, so the gross total shown is that
                    // front nine.
                    for (int i = 0; i < 9; i++) {
                        totalOut += cardDetails.get(i).getScore();
                    }
                }
                ((TextView) findViewById(R.id.tvTotalGross)).setText(String.valueOf(totalOut + totalIn));
                // Level par shows as (+0); under par shows the minus sign from the number, e.g.
                // (-3).
                if (totalOver >= 0) {
                    ((TextView) findViewById(R.id.tvTotalOver)).setText("(+" + totalOver + ")");
                } else {
                    ((TextView) findViewById(R.id.tvTotalOver)).setText("(" + totalOver + ")");
                }
            } else {
                for (ScoreCardDetail scorecardInfo : cardDetails) {
                    totalOver += scorecardInfo.getScore();
                }
                if (numberHole > 9) {
                    for (int i = 0; i < 9; i++) {
                        totalOut += cardDetails.get(i).getScore();
                    }
                    for (int i = 9; i < 18; i++) {
                        totalIn += cardDetails.get(i).getScore();
                    }
                    ((TextView) findViewById(R.id.tvOverOut)).setText(totalOut + "");
                    ((TextView) findViewById(R.id.tvOverIn)).setText(totalIn + "");
                }
                ((TextView) findViewById(R.id.tvTotalOver)).setText(totalOver + "");

            }
            // The square scorecard shows the course name with the play date in brackets.
            tvDate.setText(courseName + "(" + GolfHCPDateHelper.getFormattedDate(FragmentWritePost.playDate, getString(R.string.date_format)) + ")");
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The Gson round trip creates new FrameImage objects, so selection flags and list changes made
     * on frameShowImage do not touch the cached list.
     */
    private void cloneListFrame() {
        try {
            frameRealImages = GolfHCPCache.getInstance().getPreferences_FrameImage();
            if (frameRealImages != null && frameRealImages.size() > 0) {
                Gson gson = new Gson();
                String json = gson.toJson(frameRealImages);// tạo ra 1 biến độc lập trên bộ nhớ
                frameShowImage = gson.fromJson(json, new TypeToken<List<FrameImage>>() {
                }.getType());
            } else {
                frameShowImage = new ArrayList<>();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The final preview list is built here. Index 0 is the no-frame entry, then come the cached
     * frames that fully downloaded, or the bundled blue frame when there is no cache, and the
     * square scorecard entry comes last. Two good cached frames A and B give [NONE, A, B, SQUARE].
     */
    private void processFrameImage() {
        try {
            initPreviewRecyclerview();
            if (frameRealImages != null && frameRealImages.size() > 0) {
                // Entries whose frame or preview image did not download are dropped so no empty
                // preview rows appear.
                removeItemNotSuccess();
            } else {
                FrameImage frameImage = new FrameImage();
                frameImage.setFrameImage(GolfHCPEnum.TypeFrameDefault.BLUE.getValue());
                frameImage.setPreviewImage(GolfHCPEnum.TypeFrameDefault.BLUE.getValue());
                frameImage.setFrameResource(R.drawable.frame_blue);
                frameShowImage.add(frameImage);
            }
            FrameImage frameImage = new FrameImage();
            frameImage.setPreviewImage(GolfHCPEnum.TypeFrameDefault.NONE.getValue());
            frameImage.setFrameImage(GolfHCPEnum.TypeFrameDefault.NONE.getValue());
            frameImage.setFrameResource(R.drawable.frame_default);
            // The no-frame entry is inserted at index 0; clickPreviewItem hides the logo only for
            // that index.
            frameShowImage.add(0, frameImage);

            FrameImage frameImageSquare = new FrameImage();
            frameImageSquare.setPreviewImage(GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue());
            frameImageSquare.setFrameImage(GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue());
            frameImageSquare.setFrameResource(R.drawable.frame_old);
            // The square scorecard entry must stay last: clickPreviewItem adds the course name to
            // the date only for the last index.
            frameShowImage.add(frameImageSquare);
            previewAdapter.addList(frameShowImage);
            // Runs after addList so focusPreview can notify the adapter about the restored
            // selection.
            onBindFrame();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * The overlay ends up showing frame_blue_new on every path; the checks above only set the
     * visibility of the overlay views when the list holds an entry at frameID.
     */
    private void loadFrameDefaultIntoView(int frameID) {
        try {
            if (frameShowImage != null && frameShowImage.size() > 0) {
                if (frameShowImage.get(frameID).getFrameResource() == R.drawable.frame_blue) {
                    ivFrame.setImageResource(R.drawable.frame_blue_new);
                    showFrameNone(View.VISIBLE);
                } else if (frameShowImage.get(frameID).getFrameResource() == R.drawable.frame_default) {
                    ivFrame.setImageResource(frameShowImage.get(frameID).getFrameResource());
                    showFrameNone(8);
                }
            }
            ivFrame.setImageResource(R.drawable.frame_blue_new);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * chọn lại frame đã chọn khi mở màn hình chỉnh sửa
     */
    private void onBindFrame() {
        // Any failure while restoring the frame is handed to the common handler, so the screen
        // stays open with no frame selected.
        try {
            loadFrameByName();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Shows the chosen frame and keeps isSquareFrame in step with it. An empty or null frame name
     * changes nothing.
     */
    private void loadFrameIntoView(FrameImage frameImage) {
        if (!GolfHCPCommon.isNullOrEmpty(frameImage.getFrameImage())) {
            // The no-frame entry hides the overlay views and the scorecard panel.
            if (GolfHCPCommon.compareString(frameImage.getFrameImage(), GolfHCPEnum.TypeFrameDefault.NONE.getValue())) {
                showFrameNone(8);
                lnOldScore.setVisibility(View.GONE);
                isSquareFrame = false;
            } else if (GolfHCPCommon.compareString(frameImage.getFrameImage(), GolfHCPEnum.TypeFrameDefault.BLUE.getValue())) {
                showFrameNone(View.VISIBLE);
                ivFrame.setImageResource(R.drawable.frame_blue_new);
                lnOldScore.setVisibility(View.GONE);
                isSquareFrame = false;
            } else if (GolfHCPCommon.compareString(frameImage.getFrameImage(), GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue())) {
                isSquareFrame = true;
                bindSquareFrameScore();
            } else {
                isSquareFrame = false;
                showCustomFrame(true);
                // Any other name is a downloaded frame; the link is built from its name and the
                // frame image type.
                String frameUrl = GolfHCPCommon.buildImageLink(frameImage.getFrameImage(), GolfHCPEnum.TypeImage.FRAME.getValue());

                // The bitmap arrives asynchronously, so the overlay changes after this method
                // returns and currentFrameChoose holds the most recent delivery.
                Glide.with(this).load(frameUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                        try {
                            Drawable d = new BitmapDrawable(getResources(), resource);
                            // Set as the background rather than the image source, so a bundled
                            // frame set earlier as source remains drawn on top.
                            ivFrame.setBackground(d);
                            showFrameNone(View.VISIBLE);
                            currentFrameChoose = resource;
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
            }
            // Called after isSquareFrame is updated so the square frame gets a square area and the
            // others a 3:2 one.
            resizeFrameImage();
        }
    }

    /**
     * Sets one visibility on all overlay views; callers pass 8, which is View.GONE, to hide them.
     */
    private void showFrameNone(int visibilityFocus) {
        try {
            lnChangeFrame.setVisibility(visibilityFocus);
            ivFrame.setVisibility(visibilityFocus);
            lnInfo.setVisibility(visibilityFocus);
            lnGolfLogo.setVisibility(visibilityFocus);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Builds the horizontal preview list; the click listener is the main path for changing the
     * frame after the screen opens.
     */
    private void initPreviewRecyclerview() {

        try {
            previewAdapter = new PreviewScorecardAdapter(this);
            layoutManager = new SlowSmoothLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            rvPreview.setLayoutManager(layoutManager);
            rvPreview.setHasFixedSize(true);
            rvPreview.setAdapter(previewAdapter);
            ((SimpleItemAnimator) rvPreview.getItemAnimator()).setSupportsChangeAnimations(false);
            previewAdapter.setListener(new PreviewScorecardAdapter.IPreviewImageListener() {
                @Override
                public void clickPreviewItem(int i) {
                    try {
                        focusPreview(i);

                        // i indexes frameShowImage directly, since the adapter was given that same
                        // list.
                        if (frameShowImage != null && frameShowImage.size() > 0) {
                            loadFrameIntoView(frameShowImage.get(i));
                            chooseFrame = frameShowImage.get(i).getFrameImage();
                            setTextScoreColor(frameShowImage.get(i).getTextColor());
                            // The last row is the square scorecard, whose date line also carries
                            // the course name.
                            if (i == frameShowImage.size() - 1) {
                                tvDate.setText(courseName + "(" + GolfHCPDateHelper.getFormattedDate(FragmentWritePost.playDate, getString(R.string.date_format)) + ")");
                            } else {
                                tvDate.setText(GolfHCPDateHelper.getFormattedDate(FragmentWritePost.playDate, getString(R.string.date_format)));
                            }
                            // Every frame but the no-frame entry at index 0 shows the logo and
                            // info.
                            if (i != 0) {
                                showLogo(true);
                            } else {
                                showLogo(false);
                            }
                        } else {
                            // Only reached with an empty or missing preview list.
                            loadFrameDefaultIntoView(i);
                        }
                        onScrollCenterView(i);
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
     * Compares the clicked row with the middle of the visible range and scrolls one row past it in
     * that direction. With rows 2 to 6 visible the middle is 4; clicking 6 scrolls to 7 and
     * clicking 2 scrolls to 1, while clicking 4 does not scroll.
     */
    private void onScrollCenterView(int i) {
        try {
            int firstPosition = (layoutManager.findFirstVisibleItemPosition() + layoutManager.findLastVisibleItemPosition()) / 2;
            if (i > firstPosition) {
                rvPreview.smoothScrollToPosition(i + 1);
            } else if (i < firstPosition) {
                rvPreview.smoothScrollToPosition(i - 1);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The iterator's remove is used so the list can be changed while walking it; an entry is kept
     * only when both its frame and preview image downloaded.
     */
    private void removeItemNotSuccess() {
        try {
            Iterator<FrameImage> iterator = frameShowImage.iterator();
            while (iterator.hasNext()) {
                FrameImage item = iterator.next();
                if (item.isGetSuccessFrameImage() && item.isGetSuccessPreviewImage()) {
                    continue;
                } else {
                    iterator.remove();
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private boolean isSquareFrame() {
        return isSquareFrame;
    }

    /**
     * Sets the overlay band height to 328/1920 of the screen width, e.g. 1080 px wide gives 328 *
     * 1080 / 1920 = 184 px. It is posted so the change applies after the first layout pass.
     */
    private void calculateFrameSize() {
        resizeFrameImage();

        lnChangeFrame.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int widthFrame = GolfHCPCommon.getScreenWidth(EditFrameImageActivity.this);
                    int heightFrame = (328 * widthFrame) / 1920;
                    final ViewGroup.LayoutParams layoutParams = lnChangeFrame.getLayoutParams();
                    layoutParams.height = heightFrame;

                    lnChangeFrame.setLayoutParams(layoutParams);
                    lnChangeFrame.requestLayout();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
    }

    /**
     * The image area is as tall as the screen is wide for the square frame and two thirds of the
     * width otherwise, e.g. 1080 px wide gives 720 px. The height is taken when this runs, not
     * when the posted task runs.
     */
    private void resizeFrameImage() {
        try {
            int screenWidth = GolfHCPCommon.getScreenWidth(this);
            int imgFullHeight;
            if (isSquareFrame()) {
                imgFullHeight = screenWidth;
            } else {
                imgFullHeight = screenWidth * 2 / 3;
            }


            // Posted so the layout params exist and the new height applies after the current
            // layout pass.
            lnMain.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final ViewGroup.LayoutParams layoutParams = lnMain.getLayoutParams();
                        layoutParams.height = imgFullHeight;
                        lnMain.setLayoutParams(layoutParams);
                        lnMain.requestLayout();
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
     * Switches between the frame overlay and the square scorecard panel; exactly one of the two is
     * visible after the call.
     */
    private void showCustomFrame(boolean isShow) {
        try {
            ivFrame.setVisibility(isShow ? View.VISIBLE : View.GONE);
            lnChangeFrame.setVisibility(isShow ? View.VISIBLE : View.GONE);
            lnOldScore.setVisibility(isShow ? View.GONE : View.VISIBLE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Builds the score row for the rectangular frames and fills the course, date, over-par and
     * golfer labels.
     */
    private void bindScore() {
        try {
            showCustomFrame(true);
            int scoreTotal = 0;
            int score = 0;
            for (int i = 0; i < mScoreCardDetails.size(); i++) {
                addView(mScoreCardDetails.get(i));
                score += mScoreCardDetails.get(i).getScore();
                // After the 9th and 18th holes a subtotal cell is added and folded into
                // scoreTotal.
                if (i == 8 || i == 17) {
                    addViewTotal(String.valueOf(score));
                    scoreTotal += score;
                    score = 0;
                }
            }

            // scoreTotal counts only completed blocks of nine, e.g. 18 holes give front plus back
            // and 9 holes give the front nine.
            tvTotal.setText(String.valueOf(scoreTotal));
            tvNameCourse.setText(courseName);

            // ngày đã chơi
            tvDate.setText(GolfHCPDateHelper.getFormattedDate(FragmentWritePost.playDate, getString(R.string.date_format)));

            // Over par covers every hole in the list, not only completed nines.
            int scoreOver = calScoreOver(mScoreCardDetails);
            if (scoreOver >= 0)
                tvDif.setText("(+" + String.valueOf(scoreOver) + ")");
            else {
                tvDif.setText("(" + String.valueOf(scoreOver) + ")");
            }
            tvGolferName.setText(GolfHCPCache.getInstance().getPreferences_Golfer().getFullName().trim());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Sum of score minus par over all holes; if reading a hole fails, the sum up to that hole is
     * returned.
     */
    private int calScoreOver(List<ScoreCardDetail> scorecardInfos) {
        int total = 0;
        try {
            for (ScoreCardDetail scorecardInfo : scorecardInfos) {
                total += scorecardInfo.getScore() - scorecardInfo.getPar();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return total;
    }

    /**
     * Overload for a color resource id; it recolors the labels and the location icon, and of the
     * shaped cells only square backgrounds.
     */
    private void setTextScoreColor(int color) {
        try {
            tvTotal.setTextColor(ActivityCompat.getColor(this, color));
            tvDif.setTextColor(ActivityCompat.getColor(this, color));
            tvNameCourse.setTextColor(ActivityCompat.getColor(this, color));
            GolfHCPCommon.setTintColor(ivLocate, this, color);
            if (texts != null && texts.size() > 0) {
                for (TextScore text : texts) {
                    if (text.getType() == GolfHCPEnum.TypeScorecard.RETANGLE.getValue()) {
                        // Rebuilds the square vector on the cell and fills its path named square
                        // with the new color, then redraws the cell.
                        VectorChildFinder vector = new VectorChildFinder(this, R.drawable.ic_square_vector, text.getTvScore());
                        vector.findPathByName("square").setFillColor(ActivityCompat.getColor(this, color));
                        text.getTvScore().invalidate();
                    }
                    text.getTvScore().setTextColor(ActivityCompat.getColor(this, color));
                }

            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Overload for a color string from a frame entry; a null or empty string leaves all colors
     * unchanged.
     */
    private void setTextScoreColor(String color) {
        try {
            if (!GolfHCPCommon.isNullOrEmpty(color)) {
                // Color.parseColor throws on a string it cannot parse; the outer handler then
                // catches it and the remaining views keep their old colors.
                tvTotal.setTextColor(Color.parseColor(color));
                tvDif.setTextColor(Color.parseColor(color));
                tvNameCourse.setTextColor(Color.parseColor(color));
                ImageViewCompat.setImageTintList(ivLocate, ColorStateList.valueOf(Color.parseColor(color)));
                if (texts != null && texts.size() > 0) {
                    for (TextScore text : texts) {
                        if (text.getType() == GolfHCPEnum.TypeScorecard.RETANGLE.getValue()) {
                            // Each shape is recolored in its own try so one failing vector does
                            // not stop the rest of the cells.
                            try {
                                VectorChildFinder vector = new VectorChildFinder(this, R.drawable.ic_square_vector, text.getTvScore());
                                vector.findPathByName("square").setFillColor(Color.parseColor(color));
                                text.getTvScore().invalidate();
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        } else if (text.getType() == GolfHCPEnum.TypeScorecard.CIRCLE.getValue()) {
                            try {
                                VectorChildFinder vector = new VectorChildFinder(this, R.drawable.ic_circle_vector, text.getTvScore());
                                vector.findPathByName("circle").setFillColor(Color.parseColor(color));
                                text.getTvScore().invalidate();
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }

                        } else if (text.getType() == GolfHCPEnum.TypeScorecard.TRIANGLE.getValue()) {
                            try {
                                VectorChildFinder vector = new VectorChildFinder(this, R.drawable.ic_triangle_vector, text.getTvScore());
                                vector.findPathByName("triangle").setFillColor(Color.parseColor(color));
                                text.getTvScore().invalidate();
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                        text.getTvScore().setTextColor(Color.parseColor(color));
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Adds one cell for a hole, its background chosen by the score against par. Over par gets no
     * shape, par a circle, one under a triangle, two or more under a square. For example 3 on a
     * par 5 gives a square.
     */
    private void addView(ScoreCardDetail scorecardInfo) {
        try {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_score, null);
            TextView textView = layout.findViewById(R.id.tvScore);
            TextScore textScore = new TextScore(textView);
            textView.setText(String.valueOf(scorecardInfo.getScore()));
            if (scorecardInfo.getScore() > scorecardInfo.getPar()) {
                textView.setBackgroundResource(R.drawable.transparent);
            } else if (scorecardInfo.getScore() == scorecardInfo.getPar()) {
                textView.setBackgroundResource(R.drawable.ic_circle_vector);
                textScore.setType(GolfHCPEnum.TypeScorecard.CIRCLE.getValue());
            } else {
                if (scorecardInfo.getScore() - scorecardInfo.getPar() == -1) {
                    textView.setBackgroundResource(R.drawable.ic_triangle_vector);
                    textScore.setType(GolfHCPEnum.TypeScorecard.TRIANGLE.getValue());
                } else {
                    textView.setBackgroundResource(R.drawable.ic_square_vector);
                    textScore.setType(GolfHCPEnum.TypeScorecard.RETANGLE.getValue());
                }
            }

            // Weight 1 shares the row equally among the hole cells.
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            layout.setLayoutParams(layoutparams);
            lnFrameScore.addView(layout);

            // The cell is recorded so later frame choices can recolor it and its shape.
            texts.add(textScore);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Adds a subtotal cell twice as wide as a hole cell and raised by 5 px through a negative top
     * margin.
     */
    private void addViewTotal(String total) {
        try {
            View linearLayout = LayoutInflater.from(this).inflate(R.layout.view_score_total, null);
            TextView textView = linearLayout.findViewById(R.id.tvScore);
            TextScore textScore = new TextScore(textView);
            textView.setText(total);

            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f);
            layoutparams.setMargins(0, -5, 0, 0);
            linearLayout.setLayoutParams(layoutparams);
            lnFrameScore.addView(linearLayout);

            texts.add(textScore);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * binding image
     */
    private void bindImage() {
        // Loads imageUrl into the crop view by its runtime type; a null value leaves the view as
        // it is.
        try {
            if (imageUrl != null) {
                // A LinkedTreeMap is a gallery item that Gson read without a concrete type; it is
                // serialized again and read back as a CustomGallery.
                if (imageUrl instanceof LinkedTreeMap) {
                    CustomGallery customGallery = GolfHCPCommon.createGson().fromJson(GolfHCPCommon.createGson().toJson(imageUrl), CustomGallery.class);
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile only reads the image size and
                    // allocates no pixels.
                    bmOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile((new File(customGallery.getSdcardPath())).getAbsolutePath(), bmOptions);
                    int imageHeight = bmOptions.outHeight;
                    int imageWidth = bmOptions.outWidth;
                    Glide.with(this).load(Uri.parse("file://" + customGallery.getSdcardPath())).
                            asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCropView);
                } else if (imageUrl instanceof CustomGallery) {


                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    bmOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile((new File(((CustomGallery) imageUrl).getSdcardPath())).getAbsolutePath(), bmOptions);
                    int imageHeight = bmOptions.outHeight;
                    int imageWidth = bmOptions.outWidth;
                    // The crop view is stretched to the screen width before the picture loads.
                    ivCropView.getLayoutParams().width = GolfHCPCommon.getScreenWidth(this);

                    Glide.with(this).load(Uri.parse("file://" + ((CustomGallery) imageUrl).getSdcardPath())).
                            asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCropView);
                } else if (imageUrl instanceof PhotoContent) {
                    // A stored photo is loaded from the link built from its name, owner, album,
                    // group, course and type, with the default avatar as placeholder.
                    if (((PhotoContent) imageUrl).getHeight() == 0) {
                        ivCropView.getLayoutParams().width = GolfHCPCommon.getScreenWidth(this);
                    } else {
                        int imageHeight = ((PhotoContent) imageUrl).getHeight();
                        int imageWidth = ((PhotoContent) imageUrl).getWidth();
                        ivCropView.getLayoutParams().width = GolfHCPCommon.getScreenWidth(this);
                    }
                    String urlImage = GolfHCPCommon.getGolfImageURL(((PhotoContent) imageUrl).getPhotoName(), ((PhotoContent) imageUrl).getGolferID(), ((PhotoContent) imageUrl).getAlbumID(),
                            ((PhotoContent) imageUrl).getGroupID(), ((PhotoContent) imageUrl).getCourseID(), ((PhotoContent) imageUrl).getPhotoType());
                    Glide.with(this).load(urlImage)
                            .asBitmap().placeholder(R.drawable.default_avatar).into(ivCropView);
                } else if (imageUrl instanceof ScorecardImageObject) {
                    // An item already edited shows its saved bitmap; an unedited one is loaded
                    // from its file path.
                    if (((ScorecardImageObject) imageUrl).getScorecardStatusEnum() != GolfHCPEnum.ScorecardStatusEnum.NONE) {
                        // ảnh đã được chỉnh sửa
                        Bitmap bitmapCache = ((ScorecardImageObject) imageUrl).getEditorImageBitmap();
                        ivCropView.setImageBitmap(bitmapCache);
                    } else {
                        Glide.with(this).load(Uri.parse("file://" + ((ScorecardImageObject) imageUrl).getImagePath())).
                                asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCropView);
                    }
                } else if (imageUrl instanceof Integer) {
                    // An Integer is a drawable resource id, such as the default image stored as
                    // beforeImage.
                    ivCropView.setImageResource((Integer) imageUrl);
                } else if (imageUrl instanceof String) {
                    // A String is parsed as a URI, such as the course cover link.
                    Glide.with(this).load(Uri.parse(imageUrl.toString())).
                            asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivCropView);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The order must match FrameType values, since onSelectedFrame selects by index.
     */
    private void onInitFrame() {
        try {
            listFrame = new ArrayList<>();
            listFrame.add(frameDefault);
            listFrame.add(frameChervo);
            listFrame.add(frameBlue);
            listFrame.add(frameRed);
            listFrame.add(frameBlack);
            listFrame.add(frameGold);
            listFrame.add(frameGreen);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Delegates to loadFrameByName; the handler here catches any failure while restoring the
     * frame.
     */
    private void randomFrame() {
        try {
            loadFrameByName();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Finds the frame name to restore and applies it. For an edited item it is that item's saved
     * name. For a new image it is the first object's saved name, or PlayGolfFragment.frameChose
     * when the object list is empty. Other item types give "", which hides the overlay.
     */
    private void loadFrameByName() {
        try {
            String frame = "";
            if (position > -1 && position < listImage.size()) {
                if (listImage.get(position) instanceof ScorecardImageObject) {
                    frame = ((ScorecardImageObject) listImage.get(position)).getFrameNameChose();
                }
            } else {
                List<Object> objectList = GolfHCPApplication.getObjectList();
                if (objectList != null && objectList.size() > 0) {
                    if (objectList.get(0) instanceof ScorecardImageObject) {
                        frame = ((ScorecardImageObject) objectList.get(0)).getFrameNameChose();
                    }
                } else {
                    frame = PlayGolfFragment.frameChose;
                }
            }

            bindFrameIsChoose(frame);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * kiểm tra frame có trong danh sách frame hiển thị không
     */
    private boolean checkRandomFrameInListCache(String value) {
        // True on the first preview entry whose frame name matches value; false on no match, an
        // empty list or an error.
        try {
            if (frameShowImage != null && frameShowImage.size() > 0) {
                for (FrameImage frameImage : frameShowImage) {
                    if (GolfHCPCommon.compareString(frameImage.getFrameImage(), value)) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return false;
    }

    /**
     * duyệt chọn lại frame khi duyệt/chỉnh sửa
     */
    private void bindFrameIsChoose(String frame) {
        // Selects the preview entry named frame, records it as chooseFrame, shows it and applies
        // its text color. An unknown name leaves everything unchanged, and an empty name hides the
        // overlay.
        if (frameShowImage != null && frameShowImage.size() > 0) {
            if (!GolfHCPCommon.isNullOrEmpty(frame)) {
                for (FrameImage frameImage : frameShowImage) {
                    if (GolfHCPCommon.compareString(frameImage.getFrameImage(), frame)) {
                        // indexOf finds this same object, so the position matches the loop entry.
                        focusPreview(frameShowImage.indexOf(frameImage));
                        chooseFrame = frame;
                        loadFrameIntoView(frameImage);
                        setTextScoreColor(frameImage.getTextColor());
                        break;
                    }
                }
            } else {
                showFrameNone(8);
            }
        } else {
            // With no preview list the bundled blue frame is shown instead.
            loadFrameDefaultIntoView(position);
        }
    }


    /**
     * Makes position the only selected preview entry, notifying only rows whose flag changed. An
     * index outside the list just clears the old selection.
     */
    private void focusPreview(int position) {
        try {
            for (int i = 0; i < frameShowImage.size(); i++) {
                if (frameShowImage.get(i).isSelected()) {
                    if (i != position) {
                        frameShowImage.get(i).setSelected(false);
                        previewAdapter.notifyItemChanged(i);
                    }
                }
                if (i == position) {
                    if (!frameShowImage.get(i).isSelected()) {
                        frameShowImage.get(i).setSelected(true);
                        previewAdapter.notifyItemChanged(i);
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Shows or hides the logo and info views together.
     */
    private void showLogo(boolean isShow) {
        try {
            if (isShow) {
                lnGolfLogo.setVisibility(View.VISIBLE);
                lnInfo.setVisibility(View.VISIBLE);
            } else {
                lnGolfLogo.setVisibility(View.GONE);
                lnInfo.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Fills the square scorecard's over, gross and par slots from the hole list and counts the
     * special results. Only lists of 9 or 18 holes fill slots; any other size still sets
     * numberHole, and every special label stays hidden.
     */
    private void createDisplayGrossOrOverScore(List<ScoreCardDetail> listCardDetail, boolean isStartAfter9) {
        numberHIO = 0;
        numberCondor = 0;
        numberAlbatross = 0;
        numEagle = 0;
        numberBirdie = 0;
        numberPar = 0;
        numberBogey = 0;
        numberDoubleBogey = 0;
        // Both halves are shown first; the nine-hole branch below hides the back half again.
        lnGross9Before.setVisibility(View.VISIBLE);
        lnGross9After.setVisibility(View.VISIBLE);
        // Hides the frame overlay and shows the scorecard panel.
        showCustomFrame(false);
        if (listCardDetail != null) {
            numberHole = listCardDetail.size();
            if (listCardDetail.size() == 18) {
                findViewById(R.id.viewSeparator).setVisibility(View.VISIBLE);
                for (ScoreCardDetail scorecard : listCardDetail) {
                    int i = 0;
                    for (int idScoreOver : tvIdsAllHole) {
                        int idScoreGross = tvIdsGrossAllHole[i];
                        int idPar = tvIdsParAllHole[i];
                        // The slot is chosen by the hole index, not the list order, so a list out
                        // of order still lands each hole in its own slot; a hole with no matching
                        // slot is skipped and not counted.
                        if (scorecard.getHoleIndex() == i + 1) {
                            calculateNumberScorecard(scorecard);
                            ((CustomItemScore) findViewById(idScoreOver)).setGrossStatus(false);
                            ((CustomItemScore) findViewById(idScoreOver)).setValue(scorecard);

                            ((CustomItemScore) findViewById(idScoreGross)).setGrossStatus(true);
                            ((CustomItemScore) findViewById(idScoreGross)).setValue(scorecard);

                            ((TextView) findViewById(idPar)).setText("" + scorecard.getPar());
                            break;
                        }
                        i++;
                    }
                }
            } else if (listCardDetail.size() == 9) {
                findViewById(R.id.viewSeparator).setVisibility(View.GONE);
                findViewById(R.id.lnInfor).setVisibility(View.GONE);
                findViewById(R.id.viewSeparator).setVisibility(View.GONE);
                findViewById(R.id.lnNightHoleAfter).setVisibility(View.GONE);
                for (ScoreCardDetail scorecard : listCardDetail) {
                    int i = 0;
                    for (int idScoreOver : tvIdsNineHoleBefore) {
                        int idScoreGross = tvIdsGrossHoleBefore[i];
                        int idPar = tvIdsParHoleBefore[i];
                        // When play started after the ninth, slot i holds hole i + 10, e.g. slot 0
                        // shows hole 10.
                        if (scorecard.getHoleIndex() == (positionToIndex(i, isStartAfter9)) + 1) {
                            ((TextView) findViewById(idPar)).setText("" + scorecard.getPar());
                            ((CustomItemScore) findViewById(idScoreOver)).setGrossStatus(false);
                            ((CustomItemScore) findViewById(idScoreOver)).setValue(scorecard);

                            ((CustomItemScore) findViewById(idScoreGross)).setGrossStatus(true);
                            ((CustomItemScore) findViewById(idScoreGross)).setValue(scorecard);
                            calculateNumberScorecard(scorecard);
                            break;
                        }
                        i++;
                    }
                }
            }

            // Runs after all holes are counted so the labels show the final totals.
            displayScoreSpecial();
        }
    }

    /**
     * Puts each hole in one bucket at most, by the first matching rule. A score of 1 counts only
     * as a hole in one, even when it is also an eagle on a par 3. Results above +2 or below -4 are
     * counted nowhere.
     */
    private void calculateNumberScorecard(ScoreCardDetail scorecardInfo) {
        if (scorecardInfo.getScore() == 1) {
            numberHIO++;
            return;
        }

        if (scorecardInfo.getScore() - scorecardInfo.getPar() == -4) {
            numberCondor++;
            return;
        }

        if (scorecardInfo.getScore() - scorecardInfo.getPar() == -3) {
            numberAlbatross++;
            return;
        }

        if (scorecardInfo.getScore() - scorecardInfo.getPar() == -2) {
            numEagle++;
            return;
        }

        if (scorecardInfo.getScore() - scorecardInfo.getPar() == -1) {
            numberBirdie++;
            return;
        }

        if (scorecardInfo.getScore() - scorecardInfo.getPar() == 0) {
            numberPar++;
            return;
        }

        if (scorecardInfo.getScore() - scorecardInfo.getPar() == 1) {
            numberBogey++;
            return;
        }

        if (scorecardInfo.getScore() - scorecardInfo.getPar() == 2) {
            numberDoubleBogey++;
            return;
        }
    }

    /**
     * Shows each special count with its number in bold and hides labels whose count is zero.
     */
    private void displayScoreSpecial() {
        if (numberHIO == 0) {
            tvHIO.setVisibility(View.GONE);
        } else {
            tvHIO.setVisibility(View.VISIBLE);
            tvHIO.setText(Html.fromHtml("<b>" + numberHIO + "</b>" + "  HIO"));
        }

        if (numEagle == 0) {
            tvEagle.setVisibility(View.GONE);
        } else {
            tvEagle.setVisibility(View.VISIBLE);
            tvEagle.setText(Html.fromHtml("<b>" + numEagle + "</b>" + " Eagle"));
        }
        if (numberCondor == 0) {
            tvCondor.setVisibility(View.GONE);
        } else {
            tvCondor.setVisibility(View.VISIBLE);
            tvCondor.setText(Html.fromHtml("<b>" + numberCondor + "</b>" + " Condor"));
        }

        if (numberAlbatross == 0) {
            tvAlbatross.setVisibility(View.GONE);
        } else {
            tvAlbatross.setVisibility(View.VISIBLE);
            tvAlbatross.setText(Html.fromHtml("<b>" + numberAlbatross + "</b>" + " Albatross"));
        }

        if (numberPar == 0) {
            tvPar.setVisibility(View.GONE);
        } else {
            tvPar.setVisibility(View.VISIBLE);
            tvPar.setText(Html.fromHtml("<b>" + numberPar + "</b>" + " Par"));
        }

        if (numberBirdie == 0) {
            tvBirdie.setVisibility(View.GONE);
        } else {
            tvBirdie.setVisibility(View.VISIBLE);
            tvBirdie.setText(Html.fromHtml("<b>" + numberBirdie + "</b>" + " Birdie"));
        }
    }


    /**
     * Releases the ButterKnife bindings after the base class has finished, and clears the lists
     * and adapter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        texts = null;
        frameRealImages = null;
        previewAdapter = null;
    }

    /**
     * The view must already be laid out: a zero width or height makes Bitmap.createBitmap throw.
     */
    private Bitmap getBitmapFromView(View view) {
        //Define a bitmap with the same size as the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Handles the fixed frame views, the close button and Done.
     */
    @OnClick({R.id.frameBlack, R.id.ivClose, R.id.tvDone, R.id.frameChervo, R.id.frameDefault, R.id.frameGold, R.id.frameGreen, R.id.frameBlue, R.id.frameRed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frameBlack:
                clickFrameBlack();
                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvDone:
                onDone2();
                break;
            case R.id.frameChervo:
                clickFrameChervo();
                break;
            case R.id.frameDefault:
                clickFrameDefault();
                break;
            case R.id.frameGold:
                clickFrameGold();
                break;
            case R.id.frameGreen:
                // The green view selects FRAME_GRAY, whose value 6 is the green view's index in
                // listFrame.
                clickFrameGray();
                break;
            case R.id.frameBlue:
                clickFrameBlue();
                break;
            case R.id.frameRed:
                clickFrameRed();
                break;
            default:
                break;
        }
    }

    /**
     * FrameType value of the last frame view clicked, or -1 before any click.
     */
    int frame = -1;

    /**
     * Passing value + 1 = 2 makes onScrollFrame scroll to child 0, the same as the blue frame;
     * showFrame(0, ...) makes the band visible.
     */
    private void clickFrameChervo() {
        try {
            onScrollFrame(FrameType.FRAME_CHERVO.getValue() + 1);
            isClickDefault = false;
            showFrame(0, true);
            lnChangeFrame.setBackgroundResource(R.drawable.frame_chervo);
            onSelectedFrame(FrameType.FRAME_CHERVO.getValue());
            showLogo(true);
            frame = FrameType.FRAME_CHERVO.getValue();
            setTextScoreColor(GolfHCPEnum.ScoreColorType.FRAME_CHERVO.getColor());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Red has value 3, so onScrollFrame scrolls to child 1 of the frame strip.
     */
    private void clickFrameRed() {
        try {
            onScrollFrame(FrameType.FRAME_RED.getValue());
            isClickDefault = false;
            showFrame(0, false);
            lnChangeFrame.setBackgroundResource(R.drawable.frame_red_v2);
            onSelectedFrame(FrameType.FRAME_RED.getValue());
            showLogo(true);
            frame = FrameType.FRAME_RED.getValue();
            setTextScoreColor(GolfHCPEnum.ScoreColorType.FRAME_RED.getColor());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Unlike the other frame handlers this one does not scroll the frame strip.
     */
    private void clickFrameGray() {
        try {
            isClickDefault = false;
            showFrame(0, false);
            lnChangeFrame.setBackgroundResource(R.drawable.frame_gray);
            onSelectedFrame(FrameType.FRAME_GRAY.getValue());
            showLogo(true);
            frame = FrameType.FRAME_GRAY.getValue();
            setTextScoreColor(GolfHCPEnum.ScoreColorType.FRAME_GRAY.getColor());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Gold has value 5, so onScrollFrame scrolls to child 3.
     */
    private void clickFrameGold() {
        try {
            onScrollFrame(FrameType.FRAME_GOLD.getValue());
            isClickDefault = false;
            showFrame(0, false);
            lnChangeFrame.setBackgroundResource(R.drawable.frame_gold_v2);
            onSelectedFrame(FrameType.FRAME_GOLD.getValue());
            showLogo(true);
            frame = FrameType.FRAME_GOLD.getValue();
            setTextScoreColor(GolfHCPEnum.ScoreColorType.FRAME_GOLD.getColor());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void clickFrameBlue() {
        try {
            onScrollFrame(FrameType.FRAME_BLUE.getValue());
            isClickDefault = false;
            showFrame(0, false);
            lnChangeFrame.setBackgroundResource(R.drawable.frame_blue_v2);
            onSelectedFrame(FrameType.FRAME_BLUE.getValue());
            showLogo(true);
            frame = FrameType.FRAME_BLUE.getValue();
            setTextScoreColor(GolfHCPEnum.ScoreColorType.FRAME_BLUE.getColor());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Black has value 4, so onScrollFrame scrolls to child 2.
     */
    private void clickFrameBlack() {
        try {
            onScrollFrame(FrameType.FRAME_BLACK.getValue());
            isClickDefault = false;
            showFrame(0, false);
            lnChangeFrame.setBackgroundResource(R.drawable.frame_black_2);
            onSelectedFrame(FrameType.FRAME_BLACK.getValue());
            showLogo(true);
            frame = FrameType.FRAME_BLACK.getValue();
            setTextScoreColor(GolfHCPEnum.ScoreColorType.FRAME_BLACK.getColor());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Sets the visibility of the frame band; 0 is View.VISIBLE.
     */
    private void showFrame(int visibility, boolean isArrowDown) {
        try {
            lnChangeFrame.setVisibility(visibility);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Changes neither the band nor the overlay; it only marks the plain crop as the output and
     * hides the logo.
     */
    private void clickFrameDefault() {
        try {
            isClickDefault = true;
            onSelectedFrame(FrameType.FRAME_DEFAULT.getValue());
            showLogo(false);
            frame = FrameType.FRAME_DEFAULT.getValue();
            setTextScoreColor(GolfHCPEnum.ScoreColorType.FRAME_DEFAULT.getColor());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Scrolls so the child two places before i is at the left edge, with values under 2 raised to
     * 2. For example gold with value 5 scrolls to child 3's left edge, and values 0 to 2 all
     * scroll to child 0.
     */
    private void onScrollFrame(int i) {
        try {
            if (i < 2) {
                i = 2;
            }

            int loc = lnContainFrame.getChildAt(i - 2).getLeft();
            scrollview.smoothScrollTo(loc, 0);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Marks only the frame view at index as selected; an index outside listFrame clears them all.
     */
    public void onSelectedFrame(int index) {
        try {
            for (int i = 0; i < listFrame.size(); i++) {
                if (i == index) {
                    listFrame.get(i).setSelected(true);
                } else {
                    listFrame.get(i).setSelected(false);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Saves the result after a 200 ms delay on a Handler bound to the calling thread's looper,
     * then returns RESULT_OK with the intent the screen was started with.
     */
    private void onDone2() {
        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // lưu frame được chọn cuối cùng
                        if (!GolfHCPCommon.isNullOrEmpty(chooseFrame)) {
                            if (!GolfHCPCommon.compareString(chooseFrame, GolfHCPEnum.TypeFrameDefault.NONE.getValue())) {
                                GolfHCPCache.getInstance().setPreferences_FrameName(chooseFrame);
                            }
                            PlayGolfFragment.frameChose = chooseFrame;
                            if (currentFrameChoose != null) {
                                PlayGolfFragment.bitmapFrameDefault = currentFrameChoose;
                            }
                        }

                        // bitmap crop
                        Bitmap bitmapCrop = getBitmapCropImage();

                        ScorecardImageObject scorecardImageObject = null;
                        List<Object> listEdit = null;
                        // Only an edit of an existing item writes back into the temporary list.
                        if (position != -1) {
                            listEdit = GolfHCPApplication.getTmpObjectList();
                        }
                        scorecardImageObject = new ScorecardImageObject();

                        // Gán ảnh đã edit ở đây
                        scorecardImageObject.setEditorImageBitmap(bitmapCrop);
                        // set type frame

                        GolfHCPEnum.TypeShapeFrame typeFrame;
                        // The shape type tells later readers whether the saved image is square or
                        // rectangular.
                        if (isSquareFrame()) {
                            typeFrame = GolfHCPEnum.TypeShapeFrame.SQUARE;
                        } else {
                            typeFrame = GolfHCPEnum.TypeShapeFrame.RETANGLE;
                        }
                        scorecardImageObject.setTypeFrame(typeFrame.getValue());

                        // Editing: the new object replaces the item at position and keeps a
                        // pre-edit source so the frame can be changed again later.
                        if (listEdit != null && listEdit.size() > 0) {
                            if (position == -1) {
                                position = 0;
                            }
                            // An item edited before keeps its original pre-edit source and file
                            // path, so a second edit starts from the original, not the framed
                            // result.
                            if (listEdit.get(position) instanceof ScorecardImageObject) {
                                scorecardImageObject.setBeforeEditorImageBitmap(((ScorecardImageObject) listEdit.get(position)).getBeforeEditorImageBitmap());
                                if (!GolfHCPCommon.isNullOrEmpty(((ScorecardImageObject) listEdit.get(position)).getImagePath())) {
                                    scorecardImageObject.setImagePath(((ScorecardImageObject) listEdit.get(position)).getImagePath());
                                }
                            } else if (listEdit.get(position) instanceof CustomGallery) {
                                scorecardImageObject = new ScorecardImageObject();
                                scorecardImageObject.setEditorImageBitmap(bitmapCrop);
                                scorecardImageObject.setBeforeEditorImageBitmap(listEdit.get(position));
                                scorecardImageObject.setImagePath(((CustomGallery) listEdit.get(position)).getSdcardPath());
                            } else if (listEdit.get(position) instanceof PhotoContent) {
                                scorecardImageObject = new ScorecardImageObject();
                                scorecardImageObject.setEditorImageBitmap(bitmapCrop);
                                scorecardImageObject.setBeforeEditorImageBitmap(listEdit.get(position));
                            }
                            // gán tên frame
                            scorecardImageObject.setFrameNameChose(chooseFrame);
                            listEdit.set(position, scorecardImageObject);
                        } else {
                            listEdit = new ArrayList<>();
                            // beforeImage is what bindUI loaded: a pre-edit source, the gallery
                            // photo, the cover URL or the default resource id. It stays null when
                            // an edited first item without a pre-edit source was shown as is.
                            scorecardImageObject.setBeforeEditorImageBitmap(beforeImage);
                            // gán tên frame
                            scorecardImageObject.setFrameNameChose(chooseFrame);
                            if (beforeImage instanceof CustomGallery){
                                if (!GolfHCPCommon.isNullOrEmpty(((CustomGallery) beforeImage).getSdcardPath())){
                                    scorecardImageObject.setImagePath(((CustomGallery) beforeImage).getSdcardPath());
                                }
                            }
                            listEdit.add(scorecardImageObject);
                        }
                        // The result goes back to the list it came from: temporary when editing,
                        // the object list for a new image.
                        if (position != -1) {
                            GolfHCPApplication.setTmpObjectList(listEdit);
                        } else {
                            GolfHCPApplication.setObjectList(listEdit);
                        }
                        // Listeners are told to rebind before the result is returned and the
                        // screen closes.
                        EventBus.getDefault().post(new EventBindData());
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }, 200);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * With a frame, lnMain is captured at screen width and its own height from its top offset, so
     * the frame and score views are included. With the default frame only the cropped picture is
     * returned. Any failure gives null.
     */
    private Bitmap getBitmapCropImage() {
        Bitmap bitmap = null;
        try {
            if (!isClickDefault) {
                lnChangeFrame.setDrawingCacheEnabled(true);
                int widthCrop = GolfHCPCommon.getScreenWidth(this);
                int heightCrop = lnMain.getHeight();
                int yOffSet = lnMain.getTop();
                bitmap = GolfHCPCommon.getBitmapFromViewMargin(lnMain, widthCrop, heightCrop, yOffSet);
            } else {
                bitmap = ivCropView.getCroppedImage();
            }
        } catch (Exception ex) {
            bitmap = null;
            GolfHCPCommon.handleException(ex);
        }
        return bitmap;
    }

    /**
     * Scales leftImg to rightImg's width, keeping its aspect, on a canvas 70 px taller, and draws
     * rightImg so its bottom meets the canvas bottom. E.g. left 1000x500 and right 500x100 give
     * left at 500x250, a 500x320 canvas and right drawn from y = 250 - 100 + 70 = 220. Any failure
     * returns null.
     */
    public Bitmap combineImage(Bitmap leftImg, Bitmap rightImg) {
        try {
            float ratioBitmap = (float) rightImg.getWidth() / leftImg.getWidth();


            int finalWidth = rightImg.getWidth();
            int finalHeight = (int) (leftImg.getHeight() * ratioBitmap);

            Bitmap leftBitmap = Bitmap.createScaledBitmap(leftImg, finalWidth, finalHeight, true);
            int heightResult = 70;
            Bitmap result = Bitmap.createBitmap(rightImg.getWidth(), leftBitmap.getHeight() + heightResult, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(leftBitmap, 0f, 0f, null);
            canvas.drawBitmap(rightImg, 0f, leftBitmap.getHeight() - rightImg.getHeight() + heightResult, null);
            return result;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return null;
    }

    /**
     * Maps a nine-hole slot to a zero-based hole index, adding 9 when play started after the
     * ninth, e.g. slot 3 becomes 12.
     */
    private int positionToIndex(int position, boolean isAfter9) {
        if (isAfter9) {
            return position + 9;
        } else {
            return position;
        }
    }
}
