/*
 * Composes one gallery or newsfeed image with an optional golf scorecard overlay and captures the
 * result as a Bitmap. Callers bind an image through one of the bindingImage overloads or through
 * bindingDefaultImage. On the scorecard path, createGrossScoreCard tallies totals in calculateOver
 * and then either fills the fixed 9/18-hole grid (createDisplayGrossOrOverScore) or builds a row
 * of score cells (bindScore, followed by loadDefaultFrame for the frame image and text colour).
 * Once the background is set, a posted Runnable snapshots rlImageContent and hands the Bitmap to
 * OnBitMapListener. The methods share the per-category counters, the totals, numberHole, the texts
 * list and static fields read from PlayGolfFragment and GolfHCPApplication, and button taps are
 * forwarded to OnChangeListener.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.FrameImage;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.model.TextScore;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.vectorchildfinder.VectorChildFinder;
import vn.com.cyretro.viewcontroller.golf.PlayGolfFragment;
import vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity;

/**
 * Both constructors keep the Context and inflate the same layout into this view, so it can be
 * built from code or from XML. The width-based sizing and capture steps cast that Context to
 * Activity.
 */
public class ItemImageViewGallery extends RelativeLayout {
    private Context context;
    LayoutInflater inflater;

    /**
     * Records whether the last scorecard was built as GROSS or OVER; createGrossScoreCard sets it
     * from its isGross flag.
     */
    private GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum;
    OnBitMapListener onBitMapListener;

    private ImageView ivNewsFeed,ivLocate,ivFrame;
    private TextView tvCountImage, tvTotal, tvDif;
    private LinearLayout lnGolferInfo, lnGolfLogo,lnFrameScore,lnOldScore, lnEdit, lnChangeFrame,lnGross9Before;
    LinearLayout lnChangeImage;
    private View viewDark, lnGross9After;
    ImageView ivClose;
    private RelativeLayout rlContent;
    private RelativeLayout rlbackground, rlImageContent;
    OnChangeListener onChangeListener;
    /**
     * Hole count of the current scorecard list; calculateOver fills the in-nine total only when
     * this is above 9.
     */
    private int numberHole;


    TextView tvCondor, tvAlbatross, tvHIO, tvEagle, tvBirdie, tvPar;
    /**
     * Per-category tallies that calculateNumberScorecard increments while the grid is filled.
     * createGrossScoreCard zeroes them first so a rebind does not add onto the previous card's
     * counts.
     */
    int numberHIO = 0, numEagle = 0, numberBirdie = 0, numberPar = 0, numberBogey = 0, numberCondor = 0, numberAlbatross = 0,numberDoubleBogey = 0;
    public static String frameChoseRandom;
    /**
     * Totals written by calculateOver. totalOver is the sum of score minus par, totalOut the first
     * nine scores, and totalIn holes ten to eighteen, left at 0 on a nine-hole card.
     */
    private int totalOver;
    private int totalOut;
    private int totalIn;

    /**
     * Over-score cells of the nine-hole grid. The ids equal the first nine of tvIdsAllHole, and
     * slot i lines up with slot i of the gross and par arrays.
     */
    int[] tvIdsNineHoleBefore = {
            R.id.tvOverHoleOne,
            R.id.tvOverHoleTwo,
            R.id.tvOverHoleThree,
            R.id.tvOverHoleFor,
            R.id.tvOverHoleFive,
            R.id.tvOverHoleSix,
            R.id.tvOverHoleSeven,
            R.id.tvOverHoleEight,
            R.id.tvOverHoleNine,
    };

    /**
     * Over-score cells of the 18-hole grid; index i is the slot for hole i+1, paired by index with
     * tvIdsGrossAllHole and tvIdsParAllHole.
     */
    int[] tvIdsAllHole = {
            R.id.tvOverHoleOne,
            R.id.tvOverHoleTwo,
            R.id.tvOverHoleThree,
            R.id.tvOverHoleFor,
            R.id.tvOverHoleFive,
            R.id.tvOverHoleSix,
            R.id.tvOverHoleSeven,
            R.id.tvOverHoleEight,
            R.id.tvOverHoleNine,
            R.id.tvOverHoleTen,
            R.id.tvOverHoleEleven,
            R.id.tvOverHoleTwelve,
            R.id.tvOverHoleThirt,
            R.id.tvOverHoleFour,
            R.id.tvOverHoleFitt,
            R.id.tvOverHoleSixty,
            R.id.tvOverHoleSeventy,
            R.id.tvOverHoleEighty,
    };

    /**
     * Gross-score cells of the nine-hole grid, indexed like tvIdsNineHoleBefore.
     */
    int[] tvIdsGrossHoleBefore = {
            R.id.tvGrossHoleOne,
            R.id.tvGrossHoleTwo,
            R.id.tvGrossHoleThree,
            R.id.tvGrossHoleFor,
            R.id.tvGrossHoleFive,
            R.id.tvGrossHoleSix,
            R.id.tvGrossHoleSeven,
            R.id.tvGrossHoleEight,
            R.id.tvGrossHoleNine,

    };

    /**
     * Gross-score cells of the 18-hole grid, indexed like tvIdsAllHole.
     */
    int[] tvIdsGrossAllHole = {
            R.id.tvGrossHoleOne,
            R.id.tvGrossHoleTwo,
            R.id.tvGrossHoleThree,
            R.id.tvGrossHoleFor,
            R.id.tvGrossHoleFive,
            R.id.tvGrossHoleSix,
            R.id.tvGrossHoleSeven,
            R.id.tvGrossHoleEight,
            R.id.tvGrossHoleNine,
            R.id.tvGrossHoleTen,
            R.id.tvGrossHoleEleven,
            R.id.tvGrossHoleTwelve,
            R.id.tvGrossHoleThirt,
            R.id.tvGrossHoleFour,
            R.id.tvGrossHoleFitt,
            R.id.tvGrossHoleSixty,
            R.id.tvGrossHoleSeventy,
            R.id.tvGrossHoleEighty,
    };

    /**
     * Par labels of the nine-hole grid, indexed like tvIdsNineHoleBefore.
     */
    int[] tvIdsParHoleBefore = {
            R.id.tvPar1,
            R.id.tvPar2,
            R.id.tvPar3,
            R.id.tvPar4,
            R.id.tvPar5,
            R.id.tvPar6,
            R.id.tvPar7,
            R.id.tvPar8,
            R.id.tvPar9,

    };

    /**
     * Hole-number labels, rewritten only in the nine-hole grid so that a back nine reads 10 to 18.
     */
    int[] tvIdsHoleNumberBefore = {
            R.id.tvHole1,
            R.id.tvHole2,
            R.id.tvHole3,
            R.id.tvHole4,
            R.id.tvHole5,
            R.id.tvHole6,
            R.id.tvHole7,
            R.id.tvHole8,
            R.id.tvHole9,
    };

    /**
     * Par labels of the 18-hole grid, indexed like tvIdsAllHole.
     */
    int[] tvIdsParAllHole = {
            R.id.tvPar1,
            R.id.tvPar2,
            R.id.tvPar3,
            R.id.tvPar4,
            R.id.tvPar5,
            R.id.tvPar6,
            R.id.tvPar7,
            R.id.tvPar8,
            R.id.tvPar9,
            R.id.tvPar10,
            R.id.tvPar11,
            R.id.tvPar12,
            R.id.tvPar13,
            R.id.tvPar14,
            R.id.tvPar15,
            R.id.tvPar16,
            R.id.tvPar17,
            R.id.tvPar18,
    };

    /**
     * Every hole and subtotal cell that addView and addViewTotal create, kept so that
     * setTextScoreColor can recolour text and shape backgrounds after the row is built.
     */
    private List<TextScore> texts = new ArrayList<>();


    public ItemImageViewGallery(Context context) {
        super(context);
        this.context = context;
        // The inflater must be set before initView, which uses it to inflate the layout.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    public ItemImageViewGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();

    }

    /**
     * Inflates the layout with attachToRoot true, caches the child views and wires the three
     * buttons. A failure here is only printed, and the fields from that point on stay null.
     */
    private void initView() {
        try {
            inflater.inflate(R.layout.view_item_image_gallery, this, true);
            rlContent = (RelativeLayout) findViewById(R.id.rlContent);
            rlImageContent = (RelativeLayout) findViewById(R.id.rlImageContent);
            ivNewsFeed = (ImageView) findViewById(R.id.ivNewsFeed);
            tvCountImage = (TextView) findViewById(R.id.tvCountImage);
            viewDark = findViewById(R.id.viewDark);
            lnChangeImage = (LinearLayout) findViewById(R.id.lnChangeImage);
            ivClose = (ImageView) findViewById(R.id.ivClose);
            lnGolferInfo = (LinearLayout) findViewById(R.id.lnGolferInfo);
            lnGolfLogo = (LinearLayout) findViewById(R.id.lnGolfLogo);
            lnFrameScore = (LinearLayout) findViewById(R.id.lnFrameScore);
            lnChangeFrame = (LinearLayout) findViewById(R.id.lnChangeFrame);
            tvTotal = (TextView) findViewById(R.id.tvTotal);
            tvDif = (TextView) findViewById(R.id.tvDif);
            lnEdit = (LinearLayout) findViewById(R.id.lnEdit);
            ivLocate = findViewById(R.id.ivLocate);
            ivFrame = findViewById(R.id.ivFrame);
            lnGross9Before = findViewById(R.id.lnGross9Before);
            lnGross9After = findViewById(R.id.lnGross9After);


            tvCondor = findViewById(R.id.tvCondor);
            tvAlbatross = findViewById(R.id.tvAlbatross);
            tvHIO = findViewById(R.id.tvHIO);
            tvEagle = findViewById(R.id.tvEagle);
            tvBirdie = findViewById(R.id.tvBirdie);
            tvPar = findViewById(R.id.tvPar);
            lnOldScore = findViewById(R.id.lnOldScore);


            // Posted so it runs once the view is attached and its layout params exist. The height
            // is screen width times 328/1920; a 1080 px wide screen gives 1080*328/1920 = 184 px
            // after integer division.
            lnChangeFrame.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        int screenWith = GolfHCPCommon.getScreenWidth((Activity) context);
                        int heightChangeFrame = screenWith * 328 / 1920;
                        ViewGroup.LayoutParams params = lnChangeFrame.getLayoutParams();
                        params.height = heightChangeFrame;
                        lnChangeFrame.setLayoutParams(params);
                        lnChangeFrame.requestLayout();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });


            // Each button only forwards to the OnChangeListener, so a tap with no listener set
            // does nothing.
            lnChangeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChangeListener != null) {
                        onChangeListener.onChangeImageListener();
                    }
                }
            });

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChangeListener != null) {
                        onChangeListener.onClose();
                    }
                }
            });

            lnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onChangeListener != null) {
                        onChangeListener.onEditImage();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hiển thị button xem thêm nếu số ảnh trên newsFeed nhiều hơn 1
     *
     * @param count số lượng ảnh còn lại trên newfeed nhật kí
     */
    public void visibleSeeMore(int count) {
        // A positive count shows the dark overlay and a label such as "+3" for a count of 3. Zero
        // or a negative count hides both.
        try {
            if (count > 0) {
                viewDark.setVisibility(VISIBLE);
                tvCountImage.setVisibility(VISIBLE);
                tvCountImage.setText("+" + String.valueOf(count));
            } else {
                viewDark.setVisibility(GONE);
                tvCountImage.setVisibility(GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * bind image để hiển thị
     */

    public void bindingImage(final List<Object> listImages, final int position, final ScoreCard scoreCard, List<ScoreCardDetail> listGross, final boolean isBackNine) {
        // Chooses the loader by the runtime type of the element at position. CustomGallery paths
        // and String URLs go through Glide into simpleTarget, so processWhenLoadDoneBitmap
        // composes and captures them later. An edited ScorecardImageObject is shown at once and
        // its bitmap passed to the listener. An unedited one loads straight into ivNewsFeed with
        // no capture, and any other type leaves the image untouched. The overlay is built right
        // after the request starts, so it is in place before Glide returns the bitmap on a later
        // pass.
        try {
            // A SimpleTarget receives the decoded Bitmap instead of Glide setting the ImageView,
            // which lets the overlay be baked into the captured image.
            SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    processWhenLoadDoneBitmap(bitmap);
                }
            };
            // An out-of-range position throws here, and the catch then skips building the overlay
            // as well.
            final Object object = listImages.get(position);
            if (object instanceof CustomGallery) {
                Glide.with(context).load(Uri.parse("file://" + ((CustomGallery) object).getSdcardPath())).asBitmap().into(simpleTarget);
            } else if (object instanceof String) {
                Glide.with(context).load(object.toString()).asBitmap().placeholder(R.drawable.image_default).into(simpleTarget);
            } else if (object instanceof ScorecardImageObject) {
                if (((ScorecardImageObject) object).getScorecardStatusEnum() != GolfHCPEnum.ScorecardStatusEnum.NONE) {
                    Bitmap bitmap = ((ScorecardImageObject) object).getEditorImageBitmap();
                    ivNewsFeed.setImageBitmap(bitmap);
                    if (onBitMapListener != null) {
                        onBitMapListener.setBitmap(bitmap);
                    }
                } else {
                    // This branch never calls the bitmap listener, so the caller receives no
                    // captured image for an unedited scorecard photo.
                    Glide.with(context).load(Uri.parse("file://" + ((ScorecardImageObject) object).getImagePath())).asBitmap().into(ivNewsFeed);
                }
            }
            createGrossScoreCard(true, scoreCard, listGross, isBackNine);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Hides the change, edit and close controls; it is called before each capture so they stay out
     * of the bitmap.
     */
    public void hideIconChangeDeFaultScorecard() {
        showIconChangeDefaultScorecard(GONE);
    }


    /**
     * The capture height depends only on PlayGolfFragment.frameChose: a square frame gives width
     * by width, anything else two thirds, e.g. 1080 by 720. The capture is posted so it runs after
     * the pending layout pass. The controls are hidden only around getBitmapFromView and shown
     * again afterwards, so only the captured bitmap lacks them.
     */
    private void genarateImageScorcard() {
        final int screenWith = GolfHCPCommon.getScreenWidth((Activity) context);
        final int heightSquare;
        if (GolfHCPCommon.compareString(PlayGolfFragment.frameChose, GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue())) {
            heightSquare = screenWith;
        } else {
            heightSquare = screenWith * 2 / 3;
        }
        rlImageContent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    hideIconChangeDeFaultScorecard();
                    rlImageContent.setDrawingCacheEnabled(true);
                    Bitmap bitmap = GolfHCPCommon.getBitmapFromView(rlImageContent, screenWith, heightSquare);
                    if (onBitMapListener != null) {
                        onBitMapListener.setBitmap(bitmap);
                    }
                    showIconChangeDefaultScorecard(VISIBLE);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });

    }


    /**
     * Shows image_default, then switches to the course bitmap kept in PlayGolfFragment when one
     * exists. It builds the overlay before scheduling the capture so that the posted snapshot
     * includes the scores.
     */
    public void bindingDefaultImage(ScoreCard scoreCard, List<ScoreCardDetail> listGross, boolean isBackNine) {
        try {
            ivNewsFeed.setImageResource(R.drawable.image_default);
            if (PlayGolfFragment.bitmapImageCourse != null) {
                ivNewsFeed.setImageBitmap(PlayGolfFragment.bitmapImageCourse);
            }
            createGrossScoreCard(true, scoreCard, listGross, isBackNine);
            genarateImageScorcard();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Ẩn hiện Icon của chế độ lựa chọn ảnh mặc định trong scorecard game
     *
     * @param visible
     */
    public void showIconChangeDefaultScorecard(int visible) {
        // Toggles the change, edit and close controls together.
        lnChangeImage.setVisibility(visible);
        lnEdit.setVisibility(visible);
        ivClose.setVisibility(visible);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * Callbacks for the change, close and edit buttons that initView wires up.
     */
    public interface OnChangeListener {
        void onChangeImageListener();

        void onClose();

        void onEditImage();
    }

    /**
     * thực hiện đổ bitemap đã chỉnh sửa lên
     *
     * @param bitmap bitmap đã chỉnh sửa
     */
    private void processWhenLoadDoneBitmap(Bitmap bitmap) {
        // Runs when Glide delivers the bitmap. The controls are hidden before the post so the
        // capture excludes them, and this path does not show them again. The capture of image plus
        // overlay replaces ivNewsFeed's bitmap. The shadow, logo and change-frame bar are then
        // hidden, and the listener gets the same bitmap. Height comes from isSquareFrame, which
        // also accepts a saved square frame, unlike genarateImageScorcard.
        hideIconChangeDeFaultScorecard();
        ivNewsFeed.setImageBitmap(bitmap);
        rlImageContent.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int screenWith = GolfHCPCommon.getScreenWidth((Activity) context);
                    final int heightSquare;
                    if (isSquareFrame()) {
                        heightSquare = screenWith;
                    } else {
                        heightSquare = screenWith * 2 / 3;
                    }
                    Bitmap bitmap = GolfHCPCommon.getBitmapFromView(rlImageContent, screenWith, heightSquare);
                    ivNewsFeed.setImageBitmap(bitmap);
                    findViewById(R.id.ivShaldow).setVisibility(GONE);
                    findViewById(R.id.lnGolfLogo).setVisibility(GONE);
                    lnChangeFrame.setVisibility(GONE);
                    //set bitmap listener
                    if (onBitMapListener != null) {
                        onBitMapListener.setBitmap(bitmap);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }

    /**
     * Receives each composed or edited bitmap that this view produces.
     */
    public interface OnBitMapListener {
        void setBitmap(Bitmap bitmap);
    }

    public void setOnBitMapListener(OnBitMapListener onBitMapListener) {
        this.onBitMapListener = onBitMapListener;
    }


    /**
     * Routes by frame shape. Non-square frames hide the golfer block, put the played date in
     * tvNameCourse and draw the score row. Square frames show the golfer block, put the course
     * name with the date in tvNameCourse and fill the hole grid.
     */
    public void createGrossScoreCard(boolean isGross, ScoreCard sc, List<ScoreCardDetail> scoreCardDetail, boolean isBackNine) {
        try {
            // The shadow, logo and change-frame bar are made visible again here because
            // processWhenLoadDoneBitmap hides them after a capture.
            findViewById(R.id.ivShaldow).setVisibility(VISIBLE);
            findViewById(R.id.lnGolfLogo).setVisibility(VISIBLE);
            // isGross only chooses the status enum; the totals in this method are computed with
            // isGross false in every case.
            if (isGross) {
                scorecardStatusEnum = GolfHCPEnum.ScorecardStatusEnum.GROSS;
            } else {
                scorecardStatusEnum = GolfHCPEnum.ScorecardStatusEnum.OVER;
            }
            numberDoubleBogey = 0;
            numberBogey = 0;
            numberPar = 0;
            numberBirdie = 0;
            numEagle = 0;
            numberAlbatross = 0;
            numberCondor = 0;
            numberHIO = 0;
            lnChangeFrame.setVisibility(VISIBLE);
            // numberHole is taken from this list before the first calculateOver, so the in-nine
            // total follows the current scorecard. createDisplayGrossOrOverScore sets
            // numberHole and runs calculateOver again, and that second result is the one that
            // stays on screen. The list must have at least 9 entries. A null or shorter list
            // throws, and the outer catch then skips every later step of this method.
            numberHole = scoreCardDetail.size();
            calculateOver(false, scoreCardDetail);
            if(sc!=null)
            {
                if(!GolfHCPCommon.isNullOrEmpty(sc.getCourseNameEN()))
                {
                    TextView tvCourseName = findViewById(R.id.tvCourseName);
                    tvCourseName.setText(sc.getCourseNameEN());
                }

            }
            TextView tvPlayDate = findViewById(R.id.tvPlayDate);
            // tvPlayDate receives the golfer's trimmed full name from the cache. If that lookup
            // throws, the catch skips all the layout steps below.
            tvPlayDate.setText(GolfHCPCache.getInstance().getPreferences_Golfer().getFullName().trim());
            if (!isSquareFrame()) {
                lnGolferInfo.setVisibility(GONE);
                if (sc != null) {
                    if (sc.getPlayedDate() != null) {
                        ((TextView) findViewById(R.id.tvNameCourse)).setText(GolfHCPDateHelper.getFormattedDate(sc.getPlayedDate(), context.getString(R.string.date_format)));
                    }
                }
                if (GolfHCPCommon.compareString(PlayGolfFragment.frameChose, GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue())) {
                    createDisplayGrossOrOverScore(scoreCardDetail, isBackNine);
                } else {
                    bindScore(scoreCardDetail);
                }
            } else {
                lnGolferInfo.setVisibility(VISIBLE);
                // The square layout writes the course name followed by the formatted date in
                // parentheses into tvNameCourse.
                if (sc != null) {
                    if (sc.getPlayedDate() != null) {
                        ((TextView) findViewById(R.id.tvNameCourse)).setText((sc.getCourseNameEN() + "(" + GolfHCPDateHelper.getFormattedDate(sc.getPlayedDate(), context.getString(R.string.date_format)) + ")"));
                    }
                }
                createDisplayGrossOrOverScore(scoreCardDetail, isBackNine);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Kiểm tra có phải là ảnh vuông đã chọn nhưng chưa save lên hay không?
     *
     * @return
     */
    private boolean isSquareFrame() {
        // Returns true in two cases: frameChose names the square frame (chosen but not saved), or
        // the first element of the application's object list is a ScorecardImageObject whose
        // typeFrame is SQUARE. Only element 0 is checked, and any exception yields false.
        try {
            // ảnh vuông đã chọn nhưng chưa save lên
            if (GolfHCPCommon.compareString(PlayGolfFragment.frameChose, GolfHCPEnum.TypeFrameDefault.SQUARE_SCORECARD.getValue())) {
                return true;
            } else {
                // ảnh vuông đã save
                List<Object> listObjects = GolfHCPApplication.getObjectList();
                if (listObjects != null && listObjects.size() > 0) {
                    if (listObjects.get(0) instanceof ScorecardImageObject) {
                        if (((ScorecardImageObject) listObjects.get(0)).getTypeFrame() == GolfHCPEnum.TypeShapeFrame.SQUARE.getValue()) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return false;
    }


    /**
     * Rebuilds the score row with one cell per hole and a subtotal cell after the 9th and 18th
     * entries. Example: an 18-hole card with a front 40 and back 38 shows subtotals 40 and 38, and
     * tvTotal reads 78. loadDefaultFrame runs last because its recolouring walks the cells added
     * here.
     */
    private void bindScore(List<ScoreCardDetail> scoreCardDetail) {
        try {
            lnFrameScore.removeAllViews();
            int total = 0;
            int count = 0;
            for (int i = 0; i < scoreCardDetail.size(); i++) {
                addView(scoreCardDetail.get(i));
                count += scoreCardDetail.get(i).getScore();
                // Indexes 8 and 17 close the front and back nines, and count restarts after each
                // subtotal.
                if (i == 8 || i == 17) {
                    addViewTotal(String.valueOf(count));
                    total += count;
                    count = 0;
                }

            }
            lnFrameScore.requestLayout();
            tvTotal.setText(String.valueOf(total));
            int calOver = calScoreOver(scoreCardDetail);
            // A non-negative difference gets an explicit plus, e.g. 6 gives "(+6)" and 0 gives
            // "(+0)"; a negative value carries its own minus, e.g. "(-2)".
            if (calOver >= 0)
                tvDif.setText("(+" + String.valueOf(calOver) + ")");
            else
                tvDif.setText("(" + String.valueOf(calOver) + ")");
            loadDefaultFrame();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Load lại dữ liệu ảnh mặc định có Frame
     */
    private void loadDefaultFrame() {
        // Any frame other than NONE shows the frame parts and then recolours the text. NONE hides
        // those parts and leaves the colours as they were.
        try {
            if (!GolfHCPCommon.compareString(PlayGolfFragment.frameChose, GolfHCPEnum.TypeFrameDefault.NONE.getValue())) {
                showScoreFrame(VISIBLE);
                // Prefers the cached default frame bitmap and falls back to the bundled
                // frame_blue_new drawable.
                if (PlayGolfFragment.bitmapFrameDefault != null) {
                    ivFrame.setImageBitmap(PlayGolfFragment.bitmapFrameDefault);
                } else {
                    ivFrame.setImageResource(R.drawable.frame_blue_new);
                }
// set color for score

                List<FrameImage> mFrames = GolfHCPCache.getInstance().getPreferences_FrameImage();
                // White is the fallback when no cached FrameImage matches frameChose. The first
                // match wins because of the break, and a null cached list throws in the loop so
                // the catch skips the recolouring.
                String colorHex = "#FFFFFF";
                for (FrameImage frameImage : mFrames) {
                    if (GolfHCPCommon.compareString(frameImage.getFrameImage(), PlayGolfFragment.frameChose)) {
                        colorHex = frameImage.getTextColor();
                        break;
                    }
                }

                setTextScoreColor(colorHex);
            } else {
                showScoreFrame(GONE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Shows or hides the frame image, shadow, change-frame bar, golfer block and logo together.
     */
    private void showScoreFrame(int visible) {
        try {
            ivFrame.setVisibility(visible);
            findViewById(R.id.ivShaldow).setVisibility(visible);
            lnChangeFrame.setVisibility(visible);
            lnGolferInfo.setVisibility(visible);
            lnGolfLogo.setVisibility(visible);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Here color is a colour resource id that getColor resolves. Rectangle-type cells get a
     * triangle background chosen by comparing that id with the FRAME_GRAY and FRAME_GOLD enum
     * colours, and every stored cell's text takes the colour.
     */
    private void setTextScoreColor(int color) {
        try {
            tvTotal.setTextColor(ActivityCompat.getColor(context, color));
            tvDif.setTextColor(ActivityCompat.getColor(context, color));
            ((TextView) findViewById(R.id.tvCourseName)).setTextColor(ActivityCompat.getColor(context, color));
            ivLocate.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY);

            if (this.texts != null && this.texts.size() > 0) {
                for (TextScore textScore : this.texts) {
                    if (textScore.getType() == GolfHCPEnum.TypeScorecard.RETANGLE.getValue()) {
                        if (color == GolfHCPEnum.ScoreColorType.FRAME_GRAY.getColor()) {
                            textScore.getTvScore().setBackgroundResource(R.drawable.ic_triangle_blue);
                        } else if (color == GolfHCPEnum.ScoreColorType.FRAME_GOLD.getColor()) {
                            textScore.getTvScore().setBackgroundResource(R.drawable.ic_triangle_brown);
                        } else {
                            textScore.getTvScore().setBackgroundResource(R.drawable.ic_triangle);
                        }
                    }
                    textScore.getTvScore().setTextColor(ActivityCompat.getColor(context, color));
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * set Color for Score
     *
     * @param colorHex
     */
    private void setTextScoreColor(String colorHex) {
        // colorHex goes through Color.parseColor, so a value it cannot parse throws at the first
        // call and the outer catch skips all recolouring. Each shape cell gets its own
        // VectorChildFinder on the matching drawable, and the named path is filled. The per-cell
        // catch keeps one failing cell from stopping the rest, and cells with another type get
        // only the text colour.
        try {
            tvTotal.setTextColor(Color.parseColor(colorHex));
            tvDif.setTextColor(Color.parseColor(colorHex));
            ((TextView) findViewById(R.id.tvCourseName)).setTextColor(Color.parseColor(colorHex));
            ImageViewCompat.setImageTintList(ivLocate, ColorStateList.valueOf(Color.parseColor(colorHex)));
            if (this.texts != null && this.texts.size() > 0) {
                for (TextScore textScore : this.texts) {
                    if (textScore.getType() == GolfHCPEnum.TypeScorecard.RETANGLE.getValue()) {
                        try {
                            VectorChildFinder ReavatarVectorChildFinder = new VectorChildFinder(context, R.drawable.ic_square_vector, textScore.getTvScore());
                            ReavatarVectorChildFinder.findPathByName("square").setFillColor(Color.parseColor(colorHex));
                            textScore.getTvScore().invalidate();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    } else {
                        if (textScore.getType() == GolfHCPEnum.TypeScorecard.CIRCLE.getValue()) {
                            try {
                                VectorChildFinder ReavatarVectorChildFinder = new VectorChildFinder(context, R.drawable.ic_circle_vector, textScore.getTvScore());
                                ReavatarVectorChildFinder.findPathByName("circle").setFillColor(Color.parseColor(colorHex));
                                textScore.getTvScore().invalidate();
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        } else {
                            if (textScore.getType() == GolfHCPEnum.TypeScorecard.TRIANGLE.getValue()) {
                                try {
                                    VectorChildFinder ReavatarVectorChildFinder = new VectorChildFinder(context, R.drawable.ic_triangle_vector, textScore.getTvScore());
                                    ReavatarVectorChildFinder.findPathByName("triangle").setFillColor(Color.parseColor(colorHex));
                                    textScore.getTvScore().invalidate();
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        }
                    }
                    textScore.getTvScore().setTextColor(Color.parseColor(colorHex));
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Sums score minus par over all entries; e.g. scores 5 and 3 on two par 4s give +1 and -1, so
     * 0. If an entry throws partway through, the sum reached so far is returned.
     */
    private int calScoreOver(List<ScoreCardDetail> detailList) {
        int over = 0;
        try {

            for (ScoreCardDetail sc : detailList) {
                over += sc.getScore() - sc.getPar();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return over;
    }

    /**
     * The cell shape marks the score against par. Over par gets a transparent background and no
     * type. Par gets a circle, one under par a triangle, and two or more under a square
     * (RETANGLE); e.g. par 4 with score 2 gives -2, a square. Each cell has weight 1 in the row,
     * and its TextScore is added to texts for later recolouring.
     */
    private void addView(ScoreCardDetail detail) {
        try {
            LinearLayout.LayoutParams lp;

            View view = LayoutInflater.from(context).inflate(R.layout.view_score, null);
            TextView tvScore = (TextView) view.findViewById(R.id.tvScore);
            TextScore textScore = new TextScore(tvScore);
            tvScore.setText(String.valueOf(detail.getScore()));
            if (detail.getScore() > detail.getPar()) {
                tvScore.setBackgroundResource(R.drawable.transparent);
            } else if (detail.getScore() == detail.getPar()) {
                tvScore.setBackgroundResource(R.drawable.ic_circle_vector);
                textScore.setType(GolfHCPEnum.TypeScorecard.CIRCLE.getValue());

            } else if (detail.getScore() - detail.getPar() == -1) {
                tvScore.setBackgroundResource(R.drawable.ic_triangle_vector);
                textScore.setType(GolfHCPEnum.TypeScorecard.TRIANGLE.getValue());

            } else {             // chênh lệch <= -2 -> hình vuông
                textScore.setType(GolfHCPEnum.TypeScorecard.RETANGLE.getValue());
                tvScore.setBackgroundResource(R.drawable.ic_square_vector);
            }
            lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            view.setLayoutParams(lp);
            lnFrameScore.addView(view);
            texts.add(textScore);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * A subtotal cell takes weight 2, twice the width of a hole cell, with a -5 top margin. It is
     * added to texts as well, so it is recoloured along with the hole cells.
     */
    private void addViewTotal(String score) {
        try {
            LinearLayout.LayoutParams lp;
            View view = LayoutInflater.from(context).inflate(R.layout.view_score_total, null);
            TextView tvScore = (TextView) view.findViewById(R.id.tvScore);
            TextScore textScore = new TextScore(tvScore);
            tvScore.setText(score);
            lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);

            lp.setMargins(0, -5, 0, 0);
            view.setLayoutParams(lp);
            lnFrameScore.addView(view);
            texts.add(textScore);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    // Tính và hiển thị tổng điểm out/in/over của scorecard
    private void calculateOver(boolean isGross, List<ScoreCardDetail> scoreCardDetail) {
        // With isGross false, totalOver sums score minus par over every entry, totalOut adds the
        // first nine scores, and tvTotalGross shows out plus in. Example: nine par-4 holes scored
        // 36 in total give out 36, in 0, tvTotalGross 36 and tvTotalOver "(+0)". The first nine
        // are read by index, so a list shorter than nine throws.
        totalOver = 0;
        totalOut = 0;
        totalIn = 0;
        if (!isGross) {
            for (ScoreCardDetail sc : scoreCardDetail) {
                totalOver = totalOver + (sc.getScore() - sc.getPar());
            }
            for (int i = 0; i < 9; i++) {
                totalOut += scoreCardDetail.get(i).getScore();
            }
            // The in-nine loop reads indexes 9 to 17, so a card above nine holes needs eighteen
            // entries. The out and in labels are written only for such cards.
            if (numberHole > 9) {
                for (int i = 9; i < 18; i++) {
                    totalIn += scoreCardDetail.get(i).getScore();
                }
                ((TextView) findViewById(R.id.tvOverOut)).setText(String.valueOf(totalOut));
                ((TextView) findViewById(R.id.tvOverIn)).setText(String.valueOf(totalIn));
            }
            ((TextView) findViewById(R.id.tvTotalGross)).setText(String.valueOf(totalOut + totalIn));
            if (totalOver >= 0) {
                ((TextView) findViewById(R.id.tvTotalOver)).setText("(+" + totalOver + ")");
            } else {
                ((TextView) findViewById(R.id.tvTotalOver)).setText("(" + totalOver + ")");
            }
        } else {
            // With isGross true, the plain score sum goes into tvTotalOver, and out and in are
            // computed and shown only for more than nine holes.
            for (ScoreCardDetail sc1 : scoreCardDetail) {
                totalOver += sc1.getScore();
            }
            if (numberHole > 9) {
                for (int i = 0; i < 9; i++) {
                    totalOut += scoreCardDetail.get(i).getScore();
                }
                for (int i = 9; i < 18; i++) {
                    totalIn += scoreCardDetail.get(i).getScore();
                }
                ((TextView) findViewById(R.id.tvOverOut)).setText(totalOut + "");
                ((TextView) findViewById(R.id.tvOverIn)).setText(totalIn + "");
            }
            ((TextView) findViewById(R.id.tvTotalOver)).setText(totalOver + "");
        }

    }

    /**
     * Passing true shows the custom frame and change-frame bar and hides lnOldScore; false does
     * the reverse for the grid layout.
     */
    private void showCustomFrame(boolean isCustom) {
        try {
            ivFrame.setVisibility(isCustom ? VISIBLE : GONE);
            lnChangeFrame.setVisibility(isCustom ? VISIBLE : GONE);
            lnOldScore.setVisibility(isCustom ? GONE : VISIBLE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Fills the fixed grid. Each detail is matched to its slot by its 1-based holeIndex, so list
     * order does not matter and details whose index has no slot are skipped. A list of neither 9
     * nor 18 entries fills no cells but still refreshes the special labels and totals. A null list
     * skips the grid, and its exception from calculateOver goes to the caller's catch.
     */
    private void createDisplayGrossOrOverScore(List<ScoreCardDetail> listScoreCardDetail, boolean isBackNine) {
        lnGross9Before.setVisibility(VISIBLE);
        lnGross9After.setVisibility(VISIBLE);
        showCustomFrame(false);
        if (listScoreCardDetail != null) {
            numberHole = listScoreCardDetail.size();
            if (numberHole == 18) {
                findViewById(R.id.viewSeparator).setVisibility(VISIBLE);
                for (ScoreCardDetail detail : listScoreCardDetail) {
                    for (int i = 0; i < tvIdsAllHole.length; i++) {
                        int idOverScore = tvIdsAllHole[i];
                        int idGrossScore = tvIdsGrossAllHole[i];
                        int idParScore = tvIdsParAllHole[i];
                        // holeIndex 1 maps to slot 0. The break stops at the first matching slot,
                        // so each detail is tallied once.
                        if (detail.getHoleIndex() == i + 1) {
                            calculateNumberScorecard(detail);
                            ((CustomItemScore) findViewById(idOverScore)).setGrossStatus(false);
                            ((CustomItemScore) findViewById(idOverScore)).setValue(detail);
                            ((CustomItemScore) findViewById(idGrossScore)).setGrossStatus(true);
                            ((CustomItemScore) findViewById(idGrossScore)).setValue(detail);
                            ((TextView) findViewById(idParScore)).setText(detail.getPar() + "");
                            break;
                        }
                    }
                }
            } else if (numberHole == 9) {
                // The nine-hole layout hides the separator, the info block and the back-nine row.
                findViewById(R.id.viewSeparator).setVisibility(GONE);
                findViewById(R.id.lnInfor).setVisibility(GONE);
                findViewById(R.id.viewSeparator).setVisibility(GONE);
                findViewById(R.id.lnNightHoleAfter).setVisibility(GONE);
                // The hole numbers follow the slots: 10-18 on the back nine, 1-9 otherwise.
                for (int i = 0; i < tvIdsHoleNumberBefore.length; i++) {
                    ((TextView) findViewById(tvIdsHoleNumberBefore[i])).setText(String.valueOf(positionToIndex(i, isBackNine) + 1));
                }
                // With isBackNine true, slot 0 takes the detail whose holeIndex is 10, because
                // positionToIndex gives 9 and one is added.
                for (ScoreCardDetail detail : listScoreCardDetail) {
                    for (int i = 0; i < tvIdsNineHoleBefore.length; i++) {
                        int idOverScore = tvIdsNineHoleBefore[i];
                        int idGrossScore = tvIdsGrossHoleBefore[i];
                        int idParScore = tvIdsParHoleBefore[i];
                        if (detail.getHoleIndex() == positionToIndex(i, isBackNine) + 1) {
                            ((TextView) findViewById(idParScore)).setText(detail.getPar() + "");
                            ((CustomItemScore) findViewById(idOverScore)).setGrossStatus(false);
                            ((CustomItemScore) findViewById(idOverScore)).setValue(detail);
                            ((CustomItemScore) findViewById(idGrossScore)).setGrossStatus(true);
                            ((CustomItemScore) findViewById(idGrossScore)).setValue(detail);
                            calculateNumberScorecard(detail);
                            break;
                        }

                    }
                }
            }
            // Runs after every detail has been tallied, so each label reflects the whole card.
            displayScoreSpecial();
        }
        calculateOver(false, listScoreCardDetail);
    }

    /**
     * Each label is hidden at zero and otherwise shows the bold count followed by its name through
     * Html.fromHtml, e.g. 2 birdies show a bold 2 then Birdie. Bogey and double bogey counts get
     * no label here.
     */
    private void displayScoreSpecial() {
        if (numberHIO == 0) {
            tvHIO.setVisibility(View.GONE);
        } else {
            tvHIO.setVisibility(View.VISIBLE);
            String text = "<b>" + numberHIO + "</b>" + "  HIO";
            tvHIO.setText(Html.fromHtml(text));
        }
        if (numEagle == 0) {
            tvEagle.setVisibility(View.GONE);
        } else {
            tvEagle.setVisibility(View.VISIBLE);
            String text = "<b>" + numEagle + "</b>" + " Eagle";
            tvEagle.setText(Html.fromHtml(text));
        }
        if (numberCondor == 0) {
            tvCondor.setVisibility(View.GONE);
        } else {
            tvCondor.setVisibility(View.VISIBLE);
            String text = "<b>" + numberCondor + "</b>" + " Condor";
            tvCondor.setText(Html.fromHtml(text));
        }

        if (numberAlbatross == 0) {
            tvAlbatross.setVisibility(View.GONE);
        } else {
            tvAlbatross.setVisibility(View.VISIBLE);
            String text = "<b>" + numberAlbatross + "</b>" + " Albatross";
            tvAlbatross.setText(Html.fromHtml(text));
        }

        if (numberPar == 0) {
            tvPar.setVisibility(View.GONE);
        } else {
            tvPar.setVisibility(View.VISIBLE);
            String text = "<b>" + numberPar + "</b>" + " Par";
            tvPar.setText(Html.fromHtml(text));
        }

        if (numberBirdie == 0) {
            tvBirdie.setVisibility(View.GONE);
        } else {
            tvBirdie.setVisibility(View.VISIBLE);
            String text = "<b>" + numberBirdie + "</b>" + " Birdie";
            tvBirdie.setText(Html.fromHtml(text));
        }
    }

    /**
     * A score of 1 is checked first, so it counts as HIO even when its difference matches another
     * class; score 1 on a par 3 counts as HIO, not Eagle. Otherwise a score minus par from -4 to
     * +2 selects one counter, and a difference outside that range, such as +3, counts nothing.
     */
    private void calculateNumberScorecard(ScoreCardDetail scSelect) {
        if (scSelect.getScore() == 1) {
            numberHIO++;
        } else if (scSelect.getScore() - scSelect.getPar() == -4) {
            numberCondor++;
        } else if (scSelect.getScore() - scSelect.getPar() == -3) {
            numberAlbatross++;
        } else if (scSelect.getScore() - scSelect.getPar() == -2) {
            numEagle++;
        } else if (scSelect.getScore() - scSelect.getPar() == -1) {
            numberBirdie++;
        } else if (scSelect.getScore() - scSelect.getPar() == 0) {
            numberPar++;
        } else if (scSelect.getScore() - scSelect.getPar() == 1) {
            numberBogey++;
        } else if (scSelect.getScore() - scSelect.getPar() == 2) {
            numberDoubleBogey++;
        }
    }

    /**
     * bind image dùng cho zoom ảnh
     *
     */

    public void bindingImage(List<Object> listImages, final int position) {
        // Loads the element at position straight into ivNewsFeed, with no overlay or capture. A
        // LinkedTreeMap, which Gson produces for objects read without a concrete type, is turned
        // back into a CustomGallery through a JSON round trip to get its path. PhotoContent builds
        // a URL from its photo fields. A ScorecardImageObject without an edited bitmap shows the
        // default drawable when its pre-edit value is an Integer and loads it when it is a String;
        // any other value leaves the view unchanged.
        try {
            Object object = listImages.get(position);

            if (object instanceof CustomGallery) {
                Glide.with(context).load(Uri.parse("file://" + ((CustomGallery) object).getSdcardPath())).asBitmap().into(ivNewsFeed);
            } else if (object instanceof LinkedTreeMap) {
                CustomGallery gallery = GolfHCPCommon.createGson().fromJson(GolfHCPCommon.createGson().toJson(object), CustomGallery.class);
                Glide.with(context).load(Uri.parse("file://" + gallery.getSdcardPath())).asBitmap().into(ivNewsFeed);

            } else if (object instanceof PhotoContent) {
                String imageURL = GolfHCPCommon.getGolfImageURL(((PhotoContent) object).getPhotoName(),
                        ((PhotoContent) object).getGolferID(),
                        ((PhotoContent) object).getAlbumID(),
                        ((PhotoContent) object).getGroupID(),
                        ((PhotoContent) object).getCourseID(),
                        ((PhotoContent) object).getPhotoType());
                Glide.with(context).load(imageURL).asBitmap().placeholder(R.drawable.image_default).into(ivNewsFeed);
            } else if (object instanceof ScorecardImageObject) {
                if (((ScorecardImageObject) object).getEditorImageBitmap() == null) {
                    if (((ScorecardImageObject) object).getBeforeEditorImageBitmap() instanceof Integer) {
                        ivNewsFeed.setImageResource(R.drawable.image_default);
                    } else if (((ScorecardImageObject) object).getBeforeEditorImageBitmap() instanceof String) {
                        Glide.with(context).load(((ScorecardImageObject) object).getBeforeEditorImageBitmap()).asBitmap().into(ivNewsFeed);
                    }
                } else {
                    // When an edited bitmap exists, a status other than NONE shows that bitmap,
                    // while NONE reloads the file at getImagePath.
                    if (((ScorecardImageObject) object).getScorecardStatusEnum() != GolfHCPEnum.ScorecardStatusEnum.NONE) {
                        Bitmap bitmap = ((ScorecardImageObject) object).getEditorImageBitmap();
                        ivNewsFeed.setImageBitmap(bitmap);
                    } else {
                        Glide.with(context).load(Uri.parse("file://" + ((ScorecardImageObject) object).getImagePath())).asBitmap().into(ivNewsFeed);
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Uses the same type dispatch and targets as bindingImage(List, int).
     */
    public void bindingImageOLD(List<Object> listImages, final int position) {
        try {
            Object object = listImages.get(position);

            if (object instanceof CustomGallery) {
                Glide.with(context).load(Uri.parse("file://" + ((CustomGallery) object).getSdcardPath())).asBitmap().into(ivNewsFeed);
            } else if (object instanceof LinkedTreeMap) {
                CustomGallery gallery = GolfHCPCommon.createGson().fromJson(GolfHCPCommon.createGson().toJson(object), CustomGallery.class);
                Glide.with(context).load(Uri.parse("file://" + gallery.getSdcardPath())).asBitmap().into(ivNewsFeed);

            } else if (object instanceof PhotoContent) {
                String imageURL = GolfHCPCommon.getGolfImageURL(((PhotoContent) object).getPhotoName(),
                        ((PhotoContent) object).getGolferID(),
                        ((PhotoContent) object).getAlbumID(),
                        ((PhotoContent) object).getGroupID(),
                        ((PhotoContent) object).getCourseID(),
                        ((PhotoContent) object).getPhotoType());
                Glide.with(context).load(imageURL).asBitmap().placeholder(R.drawable.image_default).into(ivNewsFeed);
            } else if (object instanceof ScorecardImageObject) {
                if (((ScorecardImageObject) object).getEditorImageBitmap() == null) {
                    if (((ScorecardImageObject) object).getBeforeEditorImageBitmap() instanceof Integer) {
                        ivNewsFeed.setImageResource(R.drawable.image_default);
                    } else if (((ScorecardImageObject) object).getBeforeEditorImageBitmap() instanceof String) {
                        Glide.with(context).load(((ScorecardImageObject) object).getBeforeEditorImageBitmap()).asBitmap().into(ivNewsFeed);
                    }
                } else {
                    if (((ScorecardImageObject) object).getScorecardStatusEnum() != GolfHCPEnum.ScorecardStatusEnum.NONE) {
                        Bitmap bitmap = ((ScorecardImageObject) object).getEditorImageBitmap();
                        ivNewsFeed.setImageBitmap(bitmap);
                    } else {
                        Glide.with(context).load(Uri.parse("file://" + ((ScorecardImageObject) object).getImagePath())).asBitmap().into(ivNewsFeed);
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * Returns the screen width in dp, truncated; 1080 px at density 3.0 gives 360.
     */
    private int getscreenWithDP() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int dpWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        return dpWidth;
    }

    /**
     * Logs the NewsFeed_ViewPicture analytics event, then opens ImagePagerActivity for the
     * journal's images starting at index.
     */
    public void viewImageAttachment(final Journal journal,String[] listImage, int index) {
        GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewPicture);
        Intent intent = ImagePagerActivity.newInstance(context, journal,listImage, index);
        context.startActivity(intent);
    }
    /**
     * Maps a grid slot to a zero-based hole index: unchanged on the front nine, plus 9 on the back
     * nine, e.g. slot 3 gives 12.
     */
    private int positionToIndex(int position, boolean isBackNine) {
        return isBackNine ? position += 9 : position;
    }
}
