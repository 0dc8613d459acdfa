/*
 * Shows a golf round as a scorecard drawn over a background photo, lets the user crop that photo,
 * and returns the composed card as a bitmap. The factory methods store the hole details, the
 * round, one image source (a local path or a URL object), a status and an editor flag on a new
 * instance. bindUI uses the views that initView looked up, so initView has to run first; it loads
 * the background and, for OVER or GROSS status, calls createGrossScoreCard to fill the hole cells,
 * special-score labels and totals. Tapping the crop icon prepares an image file and starts a crop,
 * and onActivityResult loads the cropped image into the background. getImageEditorFromGallery then
 * packs the image source, the status and a snapshot of the drawn content for the caller.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.control.CustomItemScore;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreImageUrlObject;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.util.CropImageUtilV2;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * Score card dạng ảnh
 */
public class ScoreCardPhotoFragment extends BaseFragmentV2 {

    RelativeLayout relScorecard;
    TextView tvNameCourse;
    TextView tvTotalOver;
    TextView tvOverOut, tvOverIn;
    TextView tvPlayDate;
    LinearLayout lnCourseInfor, lnInfor, lnHoleScore;

    /**
     * Kept so createDisplayGrossOrOverScore can look up the per-hole score cells by id after
     * initView has run.
     */
    private View rootView;
    private ScoreCard scoreCard;
    private List<ScoreCardDetail> scoreCardDetails;
    /**
     * Local file path, set only by newInstance; when present it wins over the URL object both in
     * getImagePath and when the crop icon is tapped.
     */
    private String imagePath;
    private ImageView ivBackGround, ivCrop;
    private CropImageUtilV2 cropImageUtil;
    private ScoreImageUrlObject scoreImageUrlObject;
    RelativeLayout relScorecardContent;
    LinearLayout lnNightHoleAfter;
    LinearLayout lnSpecial;
    private ImageView ivShaldow;
    private LinearLayout lnGolfLogo;
    /**
     * Decides what bindUI draws: OVER shows strokes relative to par, GROSS shows raw strokes, and
     * any other value leaves the card undrawn. removeAllView sets it to NONE.
     */
    private GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum;
    /**
     * numberHole is set from the list size in createDisplayGrossOrOverScore, and calculateOver
     * reads it to decide whether Out and In subtotals are written.
     */
    private int totalOver, totalOut, totalIn, numberHole;
    private boolean isEditor;
    private int mImageThumbSize;
    private GolfHCPCache golfHCPCache;
    private Golfer mCurrenGolfer;
    //region khai báo biến dành cho scorecard phần đặc biệt
    TextView tvHIO, tvEagle, tvBirdie, tvPar, tvAlbatross, tvCondor;
    /**
     * Counters reset to zero by createGrossScoreCard on every render and increased by
     * calculateNumberScorecard once for each detail that matched a cell.
     */
    int numberHIO;
    int numEagle;
    int numberBirdie;
    int numberPar;
    int numberAlbatross;
    int numberCondor;
    int numberBogey;
    int numberDoubleBogey;
    View viewSeparator;
    //endregion
    // id các ô điểm theo thứ tự hố
    int[] tvIdsNineHoleBefore = {R.id.tvOverHoleOne, R.id.tvOverHoleTwo, R.id.tvOverHoleThree, R.id.tvOverHoleFor,
            R.id.tvOverHoleFive, R.id.tvOverHoleSix, R.id.tvOverHoleSeven, R.id.tvOverHoleEight, R.id.tvOverHoleNine};
    /**
     * Index i holds the cell for hole i + 1, so a detail with holeIndex 10 lands in index 9,
     * tvOverHoleTen; tvIdsNineHoleBefore holds the same first nine ids.
     */
    int[] tvIdsAllHole = {R.id.tvOverHoleOne, R.id.tvOverHoleTwo, R.id.tvOverHoleThree, R.id.tvOverHoleFor,
            R.id.tvOverHoleFive, R.id.tvOverHoleSix, R.id.tvOverHoleSeven, R.id.tvOverHoleEight, R.id.tvOverHoleNine,
            R.id.tvOverHoleTen, R.id.tvOverHoleEleven, R.id.tvOverHoleTwelve, R.id.tvOverHoleThirt, R.id.tvOverHoleFour,
            R.id.tvOverHoleFitt, R.id.tvOverHoleSixty, R.id.tvOverHoleSeventy, R.id.tvOverHoleEighty};
    private static final String IMAGE_CACHE_DIR = "thumbs";

    public ScoreImageUrlObject getScoreImageUrlObject() {
        return scoreImageUrlObject;
    }

    @Override
    protected void bindUI() {
        try {
            // When both sources are set, the URL load is issued last into the same ImageView; the
            // placeholder shows until a load finishes.
            if (this.imagePath != null) {
                Glide.with(getContext()).load(Uri.parse("file://" + imagePath)).placeholder(R.drawable.background_scorecard).into(ivBackGround);
            }
            if (this.scoreImageUrlObject != null) {
                Glide.with(getContext()).load(scoreImageUrlObject.getImgUrl()).placeholder(R.drawable.background_scorecard).into(ivBackGround);
                // A URL object carries its own status, which replaces the one passed to the
                // factory.
                this.scorecardStatusEnum = this.scoreImageUrlObject.getScorecardStatusEnum();
            }
            golfHCPCache = GolfHCPCache.getInstance();
            mCurrenGolfer = golfHCPCache.getPreferences_Golfer();
            //region tính toán đây là Gross hay Over score card
            if (scorecardStatusEnum == GolfHCPEnum.ScorecardStatusEnum.OVER) {
                createGrossScoreCard(false);
            } else if (scorecardStatusEnum == GolfHCPEnum.ScorecardStatusEnum.GROSS) {
                createGrossScoreCard(true);
            }
            //endregion
            // tạo sự kiện khi người dùng ấn vào icon crop
            ivCrop.setOnClickListener(cropImageListener);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Function: xóa tất cả các view trong scorecard
     */
    public void removeAllView() {
        // Hides the card contents and sets the status to NONE; lnSpecial goes INVISIBLE rather
        // than GONE, so it keeps its space in the layout.
        ivShaldow.setVisibility(View.GONE);
        lnGolfLogo.setVisibility(View.GONE);
        this.scorecardStatusEnum = GolfHCPEnum.ScorecardStatusEnum.NONE;
        lnCourseInfor.setVisibility(View.GONE);
        lnInfor.setVisibility(View.GONE);
        viewSeparator.setVisibility(View.GONE);
        lnHoleScore.setVisibility(View.GONE);
        lnSpecial.setVisibility(View.INVISIBLE);
    }

    /**
     * Writes the totals after createDisplayGrossOrOverScore has set numberHole. Positive over-par
     * values get a leading plus: totals of 3, 0 and -2 show as "+3", "0" and "-2".
     */
    private void calculateOver(boolean isGross) {
        totalOver = 0;
        totalOut = 0;
        totalIn = 0;
        if (!isGross) {
            // tính toán các thông số để hiển thị lên scorecard : Over : Gross = Score of HOle scored - Par of Hole
            for (ScoreCardDetail scoreCardDetail : scoreCardDetails) {
                // Over per hole is strokes minus par, so a par 4 played in 6 adds +2 and a par 3
                // played in 2 adds -1.
                totalOver += scoreCardDetail.getScore() - scoreCardDetail.getPar();
            }
            //region tính toán lượng over cho new score card
            if (numberHole > 9) {
                // Out and In go by hole index, as the cells do, so the list order does not matter.
                for (ScoreCardDetail scoreCardDetail : scoreCardDetails) {
                    if (scoreCardDetail.getHoleIndex() <= 9) {
                        totalOut += scoreCardDetail.getScore() - scoreCardDetail.getPar();
                    } else {
                        totalIn += scoreCardDetail.getScore() - scoreCardDetail.getPar();
                    }
                }
                tvOverOut.setText((totalOut > 0 ? "+" : "") + totalOut);
                tvOverIn.setText((totalIn > 0 ? "+" : "") + totalIn);
            }
            //endregion
            tvTotalOver.setText((totalOver > 0 ? "+" : "") + totalOver);
        } else {
            for (ScoreCardDetail scoreCardDetail : scoreCardDetails) {
                // Gross mode sums raw strokes: a front nine of 40 and a back nine of 42 show Out
                // "40", In "42" and total "82".
                totalOver += scoreCardDetail.getScore();
            }
            //region tính toán tổng điểm cho new score card
            if (numberHole > 9) {
                for (ScoreCardDetail scoreCardDetail : scoreCardDetails) {
                    if (scoreCardDetail.getHoleIndex() <= 9) {
                        totalOut += scoreCardDetail.getScore();
                    } else {
                        totalIn += scoreCardDetail.getScore();
                    }
                }
                tvOverOut.setText(totalOut + "");
                tvOverIn.setText(totalIn + "");
            }
            //endregion
            tvTotalOver.setText(totalOver + "");
        }
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        // Every view used by the rendering and crop methods comes from these lookups, so this must
        // run before bindUI or createGrossScoreCard.
        tvNameCourse = (TextView) rootView.findViewById(R.id.tvNameCourse);
        tvTotalOver = (TextView) rootView.findViewById(R.id.tvTotalOver);
        tvOverOut = (TextView) rootView.findViewById(R.id.tvOverOut);
        tvPlayDate = (TextView) rootView.findViewById(R.id.tvPlayDate);
        tvOverIn = (TextView) rootView.findViewById(R.id.tvOverIn);
        lnInfor = (LinearLayout) rootView.findViewById(R.id.lnInfor);
        lnCourseInfor = (LinearLayout) rootView.findViewById(R.id.lnCourseInfor);
        lnHoleScore = (LinearLayout) rootView.findViewById(R.id.lnHoleScore);
        ivBackGround = (ImageView) rootView.findViewById(R.id.ivBackGround);
        ivCrop = (ImageView) rootView.findViewById(R.id.ivCrop);
        relScorecardContent = (RelativeLayout) rootView.findViewById(R.id.relScorecardContent);
        ivShaldow = (ImageView) rootView.findViewById(R.id.ivShaldow);
        lnNightHoleAfter = (LinearLayout) rootView.findViewById(R.id.lnNightHoleAfter);
        lnSpecial = (LinearLayout) rootView.findViewById(R.id.lnSpecial);
        relScorecard = (RelativeLayout) rootView.findViewById(R.id.relScorecard);
        viewSeparator = rootView.findViewById(R.id.viewSeparator);
        lnGolfLogo = (LinearLayout) rootView.findViewById(R.id.lnGolfLogo);
        // các trường dành riêng cho điểm Gross
        tvHIO = (TextView) rootView.findViewById(R.id.tvHIO);
        tvEagle = (TextView) rootView.findViewById(R.id.tvEagle);
        tvBirdie = (TextView) rootView.findViewById(R.id.tvBirdie);
        tvPar = (TextView) rootView.findViewById(R.id.tvPar);
        tvAlbatross = (TextView) rootView.findViewById(R.id.tvAlbatross);
        tvCondor = (TextView) rootView.findViewById(R.id.tvCondor);
    }

    /**
     * Function: hiển thị scorecard dạng Gross hoặc Over
     */
    public void createGrossScoreCard(boolean isGross) {
        try {
            //region ---------------------------Hiện shadow scorecard và logo--------------------------------
            ivShaldow.setVisibility(View.VISIBLE);
            lnGolfLogo.setVisibility(View.VISIBLE);
            //endregion
            if (isGross) {
                this.scorecardStatusEnum = GolfHCPEnum.ScorecardStatusEnum.GROSS;
            } else {
                this.scorecardStatusEnum = GolfHCPEnum.ScorecardStatusEnum.OVER;
            }
            //đặt lại số lượng các score đặc biệt
            numberDoubleBogey = 0;
            numberBogey = 0;
            numberPar = 0;
            numberBirdie = 0;
            numEagle = 0;
            numberAlbatross = 0;
            numberCondor = 0;
            numberHIO = 0;
            // hiện ra phần tổng hợp
            lnCourseInfor.setVisibility(View.VISIBLE);
            lnInfor.setVisibility(View.VISIBLE);
            lnHoleScore.setVisibility(View.VISIBLE);
            lnSpecial.setVisibility(View.VISIBLE);
            //region hiển thị số lên score card
            createDisplayGrossOrOverScore(isGross);
            //endregion
            calculateOver(isGross);
            // Heading text is the course's English name followed by the played date in dd/MM/yyyy
            // form, for example "Course Name (05/03/2020)".
            tvNameCourse.setText(scoreCard.getCourseNameEN() + " (" + GolfHCPDateHelper.getFormattedDate(scoreCard.getPlayedDate(), "dd/MM/yyyy") + ")");
            // tvPlayDate shows the full name of the golfer read from GolfHCPCache in bindUI, not a
            // date.
            tvPlayDate.setText(mCurrenGolfer.getFullName());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Fuction: Hiện các score hole đã đánh lên scorecard
     *
     * @param isGross:nếu là gross thì hiển thị điểm của hố. Nếu là over thì hiển thị lượng over of Par
     */
    private void createDisplayGrossOrOverScore(boolean isGross) {
        // With a null list no cell is filled, no count changes and the special labels are left as
        // they were.
        if (null != scoreCardDetails) {
            numberHole = scoreCardDetails.size();
            // Only lists of exactly 18 or 9 details fill cells; any other size fills none, and
            // displayScoreSpecial then hides every label because all counts stay zero.
            if (numberHole == 18) {
                viewSeparator.setVisibility(View.VISIBLE);
                for (ScoreCardDetail scoreCardDetail : scoreCardDetails) {
                    for (int i = 0; i < tvIdsAllHole.length; i++) {
                        int idView = tvIdsAllHole[i];
                        // Cells are matched by hole index, not by list position, so the list may
                        // arrive in any order; a detail whose index has no cell is neither shown
                        // nor counted, and break stops at the first match.
                        if (scoreCardDetail.getHoleIndex() == i + 1) {
                            calculateNumberScorecard(scoreCardDetail);
                            ((CustomItemScore) rootView.findViewById(idView)).setGrossStatus(isGross);
                            ((CustomItemScore) rootView.findViewById(idView)).setValue(scoreCardDetail);
                            break;
                        }
                    }
                }
            } else if (numberHole == 9) {
                // A nine-hole card hides the back-nine row, the separator and the lnInfor row that
                // createGrossScoreCard had just shown.
                viewSeparator.setVisibility(View.GONE);
                lnInfor.setVisibility(View.GONE);
                viewSeparator.setVisibility(View.GONE);
                lnNightHoleAfter.setVisibility(View.GONE);
                for (ScoreCardDetail scoreCardDetail : scoreCardDetails) {
                    for (int i = 0; i < tvIdsNineHoleBefore.length; i++) {
                        int idView = tvIdsNineHoleBefore[i];
                        if (scoreCardDetail.getHoleIndex() == i + 1) {
                            ((CustomItemScore) rootView.findViewById(idView)).setGrossStatus(isGross);
                            ((CustomItemScore) rootView.findViewById(idView)).setValue(scoreCardDetail);
                            calculateNumberScorecard(scoreCardDetail);
                            break;
                        }
                    }
                }
            }
            displayScoreSpecial();
        }
    }

    /**
     * Function:là hàm hiện các score đặc biệt lên scorccard
     */

    private void displayScoreSpecial() {
        // Each label is hidden at zero, otherwise it shows the count in bold followed by its name;
        // three birdies render as a bold "3" and then " Birdie".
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
     * Function: Hàm tính toán các loại số đặc biệt dành cho score card
     */
    private void calculateNumberScorecard(ScoreCardDetail scoreCardDetail) {
        // The ace check comes first, so a 1 on a par 5 (four under) counts as HIO rather than
        // Condor, and a 1 on a par 3 counts as HIO rather than Eagle. Scores three or more over
        // par match no branch and are not counted.
        if (scoreCardDetail.getScore() == 1) {
            numberHIO += 1;
        } else if ((scoreCardDetail.getScore() - scoreCardDetail.getPar()) == -4) {
            numberCondor += 1;
        } else if ((scoreCardDetail.getScore() - scoreCardDetail.getPar()) == -3) {
            numberAlbatross += 1;
        } else if ((scoreCardDetail.getScore() - scoreCardDetail.getPar()) == -2) {
            numEagle += 1;
        } else if (scoreCardDetail.getScore() - scoreCardDetail.getPar() == -1) {
            numberBirdie += 1;
        } else if (scoreCardDetail.getScore() - scoreCardDetail.getPar() == 0) {
            numberPar += 1;
        } else if (scoreCardDetail.getScore() - scoreCardDetail.getPar() == 1) {
            numberBogey += 1;
        } else if (scoreCardDetail.getScore() - scoreCardDetail.getPar() == 2) {
            numberDoubleBogey += 1;
        }

    }

    //region tìm kiếm trạng thái của gross
    public GolfHCPEnum.ScorecardStatusEnum getScorecardStatusEnum() {
        return scorecardStatusEnum;
    }
//endregion

    /**
     * Hàm lấy dữ liệu để hiển thị file ở image editor dưới bộ nhớ của app
     */
    public ScorecardImageObject getImageEditorFromGallery() {
        // Builds the data passed to the image editor from the current image source, the status and
        // a snapshot of the drawn card.
        ScorecardImageObject scorecardImageObject = new ScorecardImageObject();
        //region scorecard sẽ sửa dụng để phục vụ việc phân biệt kiểu Preview còn lại(Overview)
        this.scorecardStatusEnum = getScorecardStatusEnum();
        scorecardImageObject.setScorecardStatusEnum(scorecardStatusEnum);
        //endregion
        scorecardImageObject.setImagePath(getImagePath());
        //region đặt trạng thái và type cho hình ảnh mà ở bên màn hình image picker chuyển qua
        if (!GolfHCPCommon.isNullOrEmpty(this.imagePath)) {
            scorecardImageObject.setTypeImage(ScorecardImageObject.IMAGE_TYPE_GALLERY);
        } else {
            scorecardImageObject.setTypeImage(ScorecardImageObject.IMAGE_TYPE_URL);
            if (this.scoreImageUrlObject == null) {
                scorecardImageObject.setTypeImage(ScorecardImageObject.IMAGE_TYPE_DEFAULT);
            } else if (this.scoreImageUrlObject != null && this.scoreImageUrlObject.getImgUrl() == null) {
                scorecardImageObject.setTypeImage(ScorecardImageObject.IMAGE_TYPE_DEFAULT);
            }
        }
        if (this.scoreImageUrlObject != null) {
            scorecardImageObject.setImageUrl(this.scoreImageUrlObject.getImgUrl());
        }
        //endregion
        //đánh dấu xem đây có phải là dạng preview trên editor hay không
        if (scorecardStatusEnum != GolfHCPEnum.ScorecardStatusEnum.NONE) {
            isEditor = true;
        }
        scorecardImageObject.setEdittor(true);
        //region đặt ảnh bitmap được crop cho hình ảnh này
        Log.e("TIme", "time");
        // The elapsed milliseconds logged around the snapshot measure how long the bitmap capture
        // takes.
        long currentTimes = Calendar.getInstance().getTimeInMillis();
        scorecardImageObject.setEditorImageBitmap(getEditorScorecardBitmap());
        long countTime = Calendar.getInstance().getTimeInMillis() - currentTimes;
        Log.e("Time", "time" + countTime);
        //endregion
        return scorecardImageObject;
    }

    public void setScorecardStatusEnum(GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum) {
        this.scorecardStatusEnum = scorecardStatusEnum;
    }

    /**
     * Function: tạo bitmap cho dạng ảnh của editor preview
     */
    public Bitmap getEditorScorecardBitmap() {
        // The drawing cache captures relScorecardContent as currently drawn, background plus score
        // overlay, so the card must be laid out before this is called.
        relScorecardContent.setDrawingCacheEnabled(true);
        Bitmap map = relScorecardContent.getDrawingCache();
        // The copy keeps the cache's config and mutability and gives the caller its own bitmap,
        // separate from the one the view holds in its drawing cache.
        Bitmap immutableBmp = map.copy(map.getConfig(), map.isMutable());
        return immutableBmp;
    }

    /**
     * Factory for a card whose background comes from a URL object; imagePath stays null, so the
     * URL is used for display and crop. Values are assigned straight onto the instance.
     */
    public static ScoreCardPhotoFragment newInstanceNew(List<ScoreCardDetail> scoreCardDetails, ScoreCard scoreCard,
                                                        ScoreImageUrlObject imageUrlObject, GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum, boolean isEditor) {
        ScoreCardPhotoFragment fragment = new ScoreCardPhotoFragment();
        fragment.scoreCardDetails = scoreCardDetails;
        fragment.scoreCard = scoreCard;
        fragment.scoreImageUrlObject = imageUrlObject;
        fragment.scorecardStatusEnum = scorecardStatusEnum;
        fragment.isEditor = isEditor;
        return fragment;
    }

    /**
     * Factory for a card whose background is a local file; the URL object stays null, so bindUI
     * takes its status from the argument.
     */
    public static ScoreCardPhotoFragment newInstance(List<ScoreCardDetail> scoreCardDetails, ScoreCard scoreCard,
                                                     String imagePath, GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum, boolean isEditor) {
        ScoreCardPhotoFragment fragment = new ScoreCardPhotoFragment();
        fragment.scoreCardDetails = scoreCardDetails;
        fragment.scoreCard = scoreCard;
        fragment.scorecardStatusEnum = scorecardStatusEnum;
        fragment.imagePath = imagePath;
        fragment.isEditor = isEditor;
        return fragment;
    }

    /**
     * Prefers the local path, then the URL, and returns null when neither source is set.
     */
    public String getImagePath() {
        if (this.imagePath != null) {
            return this.imagePath;
        } else if (this.scoreImageUrlObject != null) {
            return this.scoreImageUrlObject.getImgUrl();
        } else {
            return null;
        }

    }

    /**
     * Hàm lưu hình ảnh từ drawble ra
     */
    private void saveImgDrawable(Context context) {
        // Writes the bundled placeholder background to cropPhoto.png in the app's external files
        // directory, so the crop screen has a file to open when there is no photo.
        File path = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable; this turns that
        // case into an immediate NullPointerException.
        Objects.requireNonNull(path);
        String pathOfImage = path.getAbsolutePath();
        File fileSave = new File(pathOfImage, "cropPhoto" + ".png");

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileSave);
            // PNG is a lossless format, the compression factor (100) is ignored
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_scorecard);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            try {
                if (out != null) {
                    out.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (out != null) {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Hàm tải hình ảnh từ url và lưu vào bộ nhớ tạm
     */
    private void saveImageToTempMemory(Context context) {
        // Downloads the background URL into the same cropPhoto.png that saveImgDrawable uses; it
        // blocks on the network, so the crop listener calls it off the main thread.
        String url = scoreImageUrlObject.getImgUrl();
        try {
            URL googleThumb = new URL(url);
            try (InputStream is = googleThumb.openStream()) {
                File path = context.getExternalFilesDir(null);
                try (OutputStream os = new FileOutputStream(path + "/" + "cropPhoto.png")) {
                    // Copies the stream in 2048-byte chunks until read returns -1 at end of
                    // stream.
                    byte[] b = new byte[2048];
                    int length;
                    while ((length = is.read(b)) != -1) {
                        os.write(b, 0, length);
                    }
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //xử lý sự kiện khi người dùng ấn vào icon crop
    private View.OnClickListener cropImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //region ------------------CROP image------------------
            cropImageUtil = new CropImageUtilV2(getActivity(), ScoreCardPhotoFragment.this);
            // The threads keep the activity of the tap: once the user has left the screen the
            // fragment is detached, getActivity() and getContext() return null and no crop starts.
            final Activity activity = getActivity();
            // A local file is already on disk, so the crop starts at once on the UI thread.
            if (imagePath != null) {
                cropImageUtil.cropImage(Uri.parse("file://" + imagePath));
            } else if (scoreImageUrlObject != null && !GolfHCPCommon.isNullOrEmpty(scoreImageUrlObject.getImgUrl())) {
                // Android does not allow network access on the main thread, so the download runs
                // on a new thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveImageToTempMemory(activity);
                        // The crop starts from the UI thread and only while the fragment is still
                        // added, so a screen left during the download starts nothing.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    cropImageUtil.cropImage(Uri.parse("file://" + activity.getExternalFilesDir(null).getAbsolutePath() + "/" + "cropPhoto.png"));
                                }
                            }
                        });
                    }
                });
                thread.start();
            } else {
                // With no usable image source, the placeholder drawable is written to disk on a
                // worker thread and then cropped the same way.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveImgDrawable(activity);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    cropImageUtil.cropImage(Uri.parse("file://" + activity.getExternalFilesDir(null).getAbsolutePath() + "/" + "cropPhoto.png"));
                                }
                            }
                        });
                    }
                });
                thread.start();
            }
        }

        //endregion
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only request codes that belong to the crop utility are forwarded; results for other
            // requests are ignored here.
            if (cropImageUtil.isPermissionCropImage(requestCode)) {
                cropImageUtil.checkPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // handle result of CropImageActivity
        if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            updateBackgroundData(data);
        }
    }

    /**
     * Cập nhật hinh ảnh sau khi crop
     *
     * @param data : dữ liệu trả về khi sau khi crop
     */
    private void updateBackgroundData(Intent data) {
        try {
            // The bitmap is decoded only to check that the crop produced a readable image; the
            // background is cleared before that check, so a failed decode leaves it empty.
            Bitmap bitmap = getBitmapAfterCropImage(data);
            ivBackGround.setImageResource(0);
            if (bitmap == null) {
                return;
            }
            if (data != null) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // Glide loads the cropped file from its URI as a bitmap into the background view.
                Glide.with(getContext()).load(result.getUri()).asBitmap().into(ivBackGround);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Lay bitmap sau khi crop
     *
     * @param data : dữ liệu trả về khi sau khi crop
     */
    public Bitmap getBitmapAfterCropImage(Intent data) {
        // A null intent gives null, which makes updateBackgroundData stop after clearing the
        // background.
        Bitmap result = null;
        if (data != null) {
            CropImage.ActivityResult result2 = CropImage.getActivityResult(data);
            result = getBitmapFromUri(result2.getUri());
        }
        return result;
    }

    /**
     * Lay bitmap tu uri
     *
     * @param uri : dữ liệu trả về khi sau khi crop
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            if (uri != null) {
                // Decodes the image through the activity's ContentResolver; a null URI or any
                // failure gives null, and failures also go to the common exception handler.
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return bitmap;
    }

    @Override
    protected int getLayout() {
        // Layout inflated by the base fragment; it must contain every id looked up in initView and
        // in both hole-id arrays.
        return R.layout.fragment_score_card_photo;
    }
}
