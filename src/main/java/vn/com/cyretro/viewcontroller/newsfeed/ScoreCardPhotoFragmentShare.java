/*
 * Draws a golf scorecard over a background photo so the composed view can be captured as a bitmap
 * for sharing. A factory method stores the hole details, the scorecard and either a local file
 * path or a remote image object on a new fragment. initView keeps the view references that bindUI
 * and the drawing methods use. bindUI loads the background with Glide and, for OVER or GROSS
 * status, fills the per-hole cells, the front/back nine and total figures, and the special-score
 * counts. getImageEditorFromGallery packs the status, the image source and a snapshot of the
 * content layout into a ScorecardImageObject. The crop listener writes the background to
 * cropPhoto.png in the app's external files directory, starts the cropper, and onActivityResult
 * shows the cropped result as the new background.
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

public class ScoreCardPhotoFragmentShare extends BaseFragmentV2 {
    LinearLayout lnCourseInfor, lnSpecial, lnNightHoleAfter;
    private LinearLayout lnGross9Before;
    LinearLayout lnInfor;
    TextView tvNameCourse, tvTotalOver, tvOverOut, tvOverIn, tvPlayDate, tvHIO, tvEagle, tvBirdie, tvPar, tvAlbatross,
            tvCondor;
    /**
     * Local file path of the background; when non-null it wins over scoreImageUrlObject in
     * getImagePath, getImageEditorFromGallery and the crop listener.
     */
    private String imagePath;
    /**
     * These three totals are recomputed by calculateOver: strokes minus par in OVER mode, raw
     * strokes in GROSS mode.
     */
    private int totalOver;
    private int totalOut;
    private int totalIn;
    private Golfer mCurrenGolfer;
    private ScoreCard scoreCard;
    /**
     * NONE, OVER or GROSS; bindUI draws the overlay from it, createGrossScoreCard overwrites it
     * and removeAllView resets it to NONE.
     */
    private GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum;
    /**
     * Set from the factory's isLoad argument, and set to true in getImageEditorFromGallery
     * whenever the status is not NONE.
     */
    private boolean isEditor;
    private List<ScoreCardDetail> scoreCardDetails;
    private ScoreImageUrlObject scoreImageUrlObject;
    private int mImageThumbSize;
    private LinearLayout lnHoleScore;
    RelativeLayout relScorecard;
    /**
     * Reset to zero by createGrossScoreCard before each redraw and incremented once per matched
     * hole by calculateNumberScorecard.
     */
    int numberHIO, numEagle, numberBirdie, numberPar, numberBogey, numberDoubleBogey, numberAlbatross, numberCondor;
    private ImageView ivCrop, ivBackGround, ivShaldow;
    RelativeLayout relScorecardContent;
    private static final String IMAGE_CACHE_DIR = "thumbs";
    private GolfHCPCache golfHCPCache;
    private LinearLayout lnGolfLogo;
    View viewSeparator;
    private View rootView;
    private View lnGross9After;
    /**
     * Size of scoreCardDetails, set in createDisplayGrossOrOverScore; calculateOver reads it, so
     * it must be set first.
     */
    private int numberHole;
    /**
     * Index i holds the cell for hole i + 1; each nine-hole array repeats the first nine entries
     * of its eighteen-hole array.
     */
    int[] tvIdsNineHoleBefore = new int[]{R.id.tvOverHoleOne, R.id.tvOverHoleTwo, R.id.tvOverHoleThree, R.id.tvOverHoleFor, R.id.tvOverHoleFive, R.id.tvOverHoleSix, R.id.tvOverHoleSeven, R.id.tvOverHoleEight, R.id.tvOverHoleNine};
    int[] tvIdsAllHole = new int[]{R.id.tvOverHoleOne, R.id.tvOverHoleTwo, R.id.tvOverHoleThree, R.id.tvOverHoleFor, R.id.tvOverHoleFive, R.id.tvOverHoleSix, R.id.tvOverHoleSeven, R.id.tvOverHoleEight, R.id.tvOverHoleNine, R.id.tvOverHoleTen, R.id.tvOverHoleEleven, R.id.tvOverHoleTwelve, R.id.tvOverHoleThirt, R.id.tvOverHoleFour, R.id.tvOverHoleFitt, R.id.tvOverHoleSixty, R.id.tvOverHoleSeventy, R.id.tvOverHoleEighty};
    int[] tvIdsGrossHoleBefore = new int[]{R.id.tvGrossHoleOne, R.id.tvGrossHoleTwo, R.id.tvGrossHoleThree, R.id.tvGrossHoleFor, R.id.tvGrossHoleFive, R.id.tvGrossHoleSix, R.id.tvGrossHoleSeven, R.id.tvGrossHoleEight, R.id.tvGrossHoleNine};
    int[] tvIdsGrossAllHole = new int[]{R.id.tvGrossHoleOne, R.id.tvGrossHoleTwo, R.id.tvGrossHoleThree, R.id.tvGrossHoleFor, R.id.tvGrossHoleFive, R.id.tvGrossHoleSix, R.id.tvGrossHoleSeven, R.id.tvGrossHoleEight, R.id.tvGrossHoleNine, R.id.tvGrossHoleTen, R.id.tvGrossHoleEleven, R.id.tvGrossHoleTwelve, R.id.tvGrossHoleThirt, R.id.tvGrossHoleFour, R.id.tvGrossHoleFitt, R.id.tvGrossHoleSixty, R.id.tvGrossHoleSeventy, R.id.tvGrossHoleEighty};
    private CropImageUtilV2 cropImageUtil;

    public ScoreImageUrlObject getScoreImageUrlObject() {
        return scoreImageUrlObject;
    }

    @Override
    protected void bindUI() {
        // Relies on the views found in initView; a failure anywhere here goes to the shared
        // exception handler and leaves later steps, including the golfer lookup, undone.
        try {
            // The local file is loaded as a file URI, with the default scorecard background as
            // placeholder while it decodes.
            if (imagePath != null) {
                Glide.with(this.getContext()).load(Uri.parse("file://" + imagePath)).placeholder(R.drawable
                        .background_scorecard).into(ivBackGround);
            }

            // With both sources set, the URL request is issued last for the same ImageView, so it
            // is the one shown; the remote object's status also replaces the one passed to the
            // factory.
            if (scoreImageUrlObject != null) {
                Glide.with(this.getContext()).load(scoreImageUrlObject.getImgUrl()).into(ivBackGround);
                scorecardStatusEnum = scoreImageUrlObject.getScorecardStatusEnum();
            }
            // Any other status, such as NONE, leaves the overlay views as they are in the layout.
            if (scorecardStatusEnum == GolfHCPEnum.ScorecardStatusEnum.OVER) {
                createGrossScoreCard(false);
            } else if (scorecardStatusEnum == GolfHCPEnum.ScorecardStatusEnum.GROSS) {
                createGrossScoreCard(true);
            }
            ivCrop.setOnClickListener(cropImageListener);
            golfHCPCache = GolfHCPCache.getInstance();
            mCurrenGolfer = golfHCPCache.getPreferences_Golfer();
            // The crop button is hidden, so its listener only fires if the button is made visible
            // again.
            ivCrop.setVisibility(View.GONE);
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
     * Hides the scorecard overlay and sets the status to NONE, so a later snapshot holds only the
     * background; lnSpecial becomes INVISIBLE rather than GONE, so it still takes up its space in
     * the layout.
     */
    public void removeAllView() {
        ivShaldow.setVisibility(View.GONE);
        lnGolfLogo.setVisibility(View.GONE);
        scorecardStatusEnum = GolfHCPEnum.ScorecardStatusEnum.NONE;
        lnCourseInfor.setVisibility(View.GONE);
        lnInfor.setVisibility(View.GONE);
        viewSeparator.setVisibility(View.GONE);
        lnHoleScore.setVisibility(View.GONE);
        lnSpecial.setVisibility(View.INVISIBLE);
    }

    /**
     * Totals come from list order, not holeIndex. Example in OVER mode with holes 5/par 4, 3/par
     * 4, 4/par 4: 1 - 1 + 0 = 0, shown as "0"; a positive total gets a leading "+", and a negative
     * one keeps its own minus sign.
     */
    private void calculateOver(boolean isGross) {
        totalOver = 0;
        totalOut = 0;
        totalIn = 0;
        if (!isGross) {
            for (ScoreCardDetail scoreCardDetail : scoreCardDetails) {
                totalOver += scoreCardDetail.getScore() - scoreCardDetail.getPar();
            }
            // With more than nine holes the list must have at least 18 entries: indexes 0-8 make
            // the out total and 9-17 the in total. A nine-hole card leaves the out and in texts
            // untouched.
            if (numberHole > 9) {
                for (int i = 0; i < 9; i++) {
                    totalOut += scoreCardDetails.get(i).getScore() - scoreCardDetails.get(i).getPar();
                }
                for (int i = 9; i < 18; i++) {
                    totalIn += scoreCardDetails.get(i).getScore() - scoreCardDetails.get(i).getPar();
                }
                tvOverOut.setText(totalOut > 0 ? "+" + totalOut : "" + totalOut);
                tvOverIn.setText(totalIn > 0 ? "+" + totalIn : "" + totalIn);
            }
            tvTotalOver.setText(totalOver > 0 ? "+" + totalOver : "" + totalOver);
        } else {
            for (ScoreCardDetail scoreCardDetail : scoreCardDetails) {
                totalOver += scoreCardDetail.getScore();
            }
            if (numberHole > 9) {
                for (int i = 0; i < 9; i++) {
                    totalOut += scoreCardDetails.get(i).getScore();
                }
                for (int i = 9; i < 18; i++) {
                    totalIn += scoreCardDetails.get(i).getScore();
                }
                tvOverOut.setText("" + totalOut);
                tvOverIn.setText("" + totalIn);
            }
            tvTotalOver.setText("" + totalOver);
        }
    }

    @Override
    protected void initView(View v) {
        // rootView is kept so the per-hole cells can be found by id later in
        // createDisplayGrossOrOverScore.
        rootView = v;
        tvNameCourse = v.findViewById(R.id.tvNameCourse);
        tvTotalOver = v.findViewById(R.id.tvTotalOver);
        tvOverOut = v.findViewById(R.id.tvOverOut);
        tvPlayDate = v.findViewById(R.id.tvPlayDate);
        tvOverIn = v.findViewById(R.id.tvOverIn);
        lnInfor = v.findViewById(R.id.lnInfor);
        lnCourseInfor = v.findViewById(R.id.lnCourseInfor);
        lnHoleScore = v.findViewById(R.id.lnHoleScore);
        ivBackGround = v.findViewById(R.id.ivBackGround);
        ivCrop = v.findViewById(R.id.ivCrop);
        relScorecardContent = v.findViewById(R.id.relScorecardContent);
        ivShaldow = v.findViewById(R.id.ivShaldow);
        lnNightHoleAfter = v.findViewById(R.id.lnNightHoleAfter);
        lnSpecial = v.findViewById(R.id.lnSpecial);
        relScorecard = v.findViewById(R.id.relScorecard);
        viewSeparator = v.findViewById(R.id.viewSeparator);
        lnGolfLogo = v.findViewById(R.id.lnGolfLogo);
        tvHIO = v.findViewById(R.id.tvHIO);
        tvEagle = v.findViewById(R.id.tvEagle);
        tvBirdie = v.findViewById(R.id.tvBirdie);
        tvPar = v.findViewById(R.id.tvPar);
        tvAlbatross = v.findViewById(R.id.tvAlbatross);
        tvCondor = v.findViewById(R.id.tvCondor);
        lnGross9After = v.findViewById(R.id.lnGross9After);
        lnGross9Before = v.findViewById(R.id.lnGross9Before);
    }

    /**
     * Hien thi do hoa the cham GROSS hoac OVER
     */
    public void createGrossScoreCard(boolean isGross) {
        // Order matters: the counters are reset first, createDisplayGrossOrOverScore then counts
        // holes and sets numberHole, and only then does calculateOver read numberHole. An
        // exception, for example from a null scoreCard, goes to the handler and leaves the overlay
        // half filled.
        try {
            ivShaldow.setVisibility(View.VISIBLE);
            lnGolfLogo.setVisibility(View.VISIBLE);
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
            lnCourseInfor.setVisibility(View.VISIBLE);
            lnInfor.setVisibility(View.VISIBLE);
            lnHoleScore.setVisibility(View.VISIBLE);
            lnSpecial.setVisibility(View.VISIBLE);
            createDisplayGrossOrOverScore(isGross);
            calculateOver(isGross);
            // The title combines course name and play date as dd/MM/yyyy; tvPlayDate receives the
            // golfer's full name.
            tvNameCourse.setText(scoreCard.getCourseNameEN() + " ("
                    + GolfHCPDateHelper.getFormattedDate(scoreCard.getPlayedDate(), "dd/MM/yyyy") + ")");
            tvPlayDate.setText(scoreCard.getFullName());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * hien thi diem gross hoac over
     */
    private void createDisplayGrossOrOverScore(boolean isGross) {
        // For each detail, the id array is scanned for the position whose i + 1 equals holeIndex;
        // holeIndex 10 matches i = 9, the tenth cell, and the break stops the scan. A detail whose
        // holeIndex is outside 1-18 (or 1-9) is neither drawn nor counted, and a list size other
        // than 9 or 18 fills no cells at all.
        if (scoreCardDetails != null) {
            numberHole = scoreCardDetails.size();
            if (numberHole == 18) {
                viewSeparator.setVisibility(View.VISIBLE);
                for (ScoreCardDetail scoreCardDetailBefore : scoreCardDetails) {
                    for (int i = 0; i < tvIdsAllHole.length; i++) {
                        int idOverHole = tvIdsAllHole[i];
                        int idGrossHole = tvIdsGrossAllHole[i];
                        int holeNumber = i + 1;
                        if (scoreCardDetailBefore.getHoleIndex() == holeNumber) {
                            calculateNumberScorecard(scoreCardDetailBefore);
                            ((CustomItemScore) rootView.findViewById(idOverHole)).setGrossStatus(isGross);
                            ((CustomItemScore) rootView.findViewById(idOverHole)).setValue(scoreCardDetailBefore);
                            break;
                        }
                    }
                }
            } else if (numberHole == 9) {
                // A nine-hole card hides the back-nine row, the out/in info row and the separator.
                viewSeparator.setVisibility(View.GONE);
                lnInfor.setVisibility(View.GONE);
                viewSeparator.setVisibility(View.GONE);
                lnNightHoleAfter.setVisibility(View.GONE);

                for (ScoreCardDetail scoreCardDetailBefore : scoreCardDetails) {
                    for (int i = 0; i < tvIdsNineHoleBefore.length; i++) {
                        int idOverHole = tvIdsNineHoleBefore[i];
                        int idGrossHole = tvIdsGrossHoleBefore[i];
                        int holeNumber = i + 1;
                        if (scoreCardDetailBefore.getHoleIndex() == holeNumber) {
                            ((CustomItemScore) rootView.findViewById(idOverHole)).setGrossStatus(isGross);
                            ((CustomItemScore) rootView.findViewById(idOverHole)).setValue(scoreCardDetailBefore);
                            calculateNumberScorecard(scoreCardDetailBefore);
                            break;
                        }
                    }
                }

            }
            // Runs for every non-null detail list, so the special-score labels are refreshed even
            // when no cell matched.
            displayScoreSpecial();
        }
    }

    /**
     * hien thi do hoa diem dac biet
     */

    private void displayScoreSpecial() {
        // Each label is hidden when its count is zero; otherwise Html.fromHtml makes the number
        // bold, so 3 birdies read "3 Birdie" with the 3 in bold.
        if (numberHIO == 0) {
            tvHIO.setVisibility(View.GONE);
        } else {
            tvHIO.setVisibility(View.VISIBLE);
            tvHIO.setText(Html.fromHtml("<b>" + numberHIO + "</b>  HIO"));
        }

        if (numEagle == 0) {
            tvEagle.setVisibility(View.GONE);
        } else {
            tvEagle.setVisibility(View.VISIBLE);
            tvEagle.setText(Html.fromHtml("<b>" + numEagle + "</b> Eagle"));
        }
        if (numberCondor == 0) {
            tvCondor.setVisibility(View.GONE);
        } else {
            tvCondor.setVisibility(View.VISIBLE);
            tvCondor.setText(Html.fromHtml("<b>" + numberCondor + "</b> Condor"));
        }
        if (numberAlbatross == 0) {
            tvAlbatross.setVisibility(View.GONE);
        } else {
            tvAlbatross.setVisibility(View.VISIBLE);
            tvAlbatross.setText(Html.fromHtml("<b>" + numberAlbatross + "</b> Albatross"));
        }
        if (numberPar == 0) {
            tvPar.setVisibility(View.GONE);
        } else {
            tvPar.setVisibility(View.VISIBLE);
            tvPar.setText(Html.fromHtml("<b>" + numberPar + "</b> Par"));
        }
        if (numberBirdie == 0) {
            tvBirdie.setVisibility(View.GONE);
        } else {
            tvBirdie.setVisibility(View.VISIBLE);
            tvBirdie.setText(Html.fromHtml("<b>" + numberBirdie + "</b> Birdie"));
        }
    }

    /**
     * dem so ho theo loai diem (HIO, Condor, Albatross, Eagle, Birdie, Par, Bogey, Double Bogey)
     */
    private void calculateNumberScorecard(ScoreCardDetail scoreCardDetailBefore) {
        // The first matching branch wins: a score of 1 always counts as HIO, so a 1 on a par 4 is
        // not also counted as an albatross. Results of three or more over par, or more than four
        // under, fall through every branch and are not counted.
        if (scoreCardDetailBefore.getScore() == 1) {
            numberHIO++;
        } else if (scoreCardDetailBefore.getScore() - scoreCardDetailBefore.getPar() == -4) {
            numberCondor++;
        } else if (scoreCardDetailBefore.getScore() - scoreCardDetailBefore.getPar() == -3) {
            numberAlbatross++;
        } else if (scoreCardDetailBefore.getScore() - scoreCardDetailBefore.getPar() == -2) {
            numEagle++;
        } else if (scoreCardDetailBefore.getScore() - scoreCardDetailBefore.getPar() == -1) {
            numberBirdie++;
        } else if (scoreCardDetailBefore.getScore() - scoreCardDetailBefore.getPar() == 0) {
            numberPar++;
        } else if (scoreCardDetailBefore.getScore() - scoreCardDetailBefore.getPar() == 1) {
            numberBogey++;
        } else if (scoreCardDetailBefore.getScore() - scoreCardDetailBefore.getPar() == 2) {
            numberDoubleBogey++;
        }
    }

    public GolfHCPEnum.ScorecardStatusEnum getScorecardStatusEnum() {
        return scorecardStatusEnum;
    }

    /**
     * The type is GALLERY when a local path is set, otherwise URL, dropping to DEFAULT when there
     * is no remote object or its URL is null. The remote URL is copied whenever the remote object
     * exists, even in the gallery case.
     */
    public ScorecardImageObject getImageEditorFromGallery() {
        ScorecardImageObject scorecardImageObject = new ScorecardImageObject();
        scorecardImageObject.setScorecardStatusEnum(getScorecardStatusEnum());
        scorecardImageObject.setImagePath(getImagePath());
        if (!GolfHCPCommon.isNullOrEmpty(imagePath)) {
            scorecardImageObject.setTypeImage(ScorecardImageObject.IMAGE_TYPE_GALLERY);
        } else {
            scorecardImageObject.setTypeImage(ScorecardImageObject.IMAGE_TYPE_URL);
            if (scoreImageUrlObject == null || scoreImageUrlObject != null && scoreImageUrlObject.getImgUrl() == null) {
                scorecardImageObject.setTypeImage(ScorecardImageObject.IMAGE_TYPE_DEFAULT);
            }
        }
        if (scoreImageUrlObject != null) {
            scorecardImageObject.setImageUrl(scoreImageUrlObject.getImgUrl());
        }

        if (scorecardStatusEnum != GolfHCPEnum.ScorecardStatusEnum.NONE) {
            isEditor = true;
        }
        // The editor flag on the result is always true, whatever isEditor holds.
        scorecardImageObject.setEdittor(true);
        Log.e("TIme", "time");
        // The elapsed milliseconds of the snapshot are logged around the bitmap capture.
        long t1 = Calendar.getInstance().getTimeInMillis();
        scorecardImageObject.setEditorImageBitmap(getEditorScorecardBitmap());
        Log.e("Time", "time" + (Calendar.getInstance().getTimeInMillis() - t1));
        return scorecardImageObject;
    }

    public void setScorecardStatusEnum(GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum) {
        this.scorecardStatusEnum = scorecardStatusEnum;
    }

    public Bitmap getEditorScorecardBitmap() {
        // Reads the drawing cache of the content layout, so the view must already be laid out and
        // this must run on the UI thread; the copy keeps the cache's config and mutability, so the
        // caller does not hold the cache's own bitmap.
        relScorecardContent.setDrawingCacheEnabled(true);
        Bitmap bitmap = relScorecardContent.getDrawingCache();
        Bitmap bmCopy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
        return bmCopy;
    }

    /**
     * Variant for a remote background: the parameter named imagePath is the remote image object,
     * whose own status takes over in bindUI. Fields are set directly on the new instance before it
     * is shown.
     */
    public static ScoreCardPhotoFragmentShare newInstanceNew(List<ScoreCardDetail> scoreCardDetail, ScoreCard scoreCard,
                                                             ScoreImageUrlObject imagePath, GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum, boolean isLoad) {
        ScoreCardPhotoFragmentShare scoreCardPhotoFragmentShare = new ScoreCardPhotoFragmentShare();
        scoreCardPhotoFragmentShare.scoreCardDetails = scoreCardDetail;
        scoreCardPhotoFragmentShare.scoreCard = scoreCard;
        scoreCardPhotoFragmentShare.scoreImageUrlObject = imagePath;
        scoreCardPhotoFragmentShare.scorecardStatusEnum = scorecardStatusEnum;
        scoreCardPhotoFragmentShare.isEditor = isLoad;
        return scoreCardPhotoFragmentShare;
    }

    /**
     * Variant for a local background file; the status passed here is the one bindUI draws.
     */
    public static ScoreCardPhotoFragmentShare newInstance(List<ScoreCardDetail> scoreCardDetail, ScoreCard scoreCard,
                                                          String imagePath, GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum
            , boolean isLoad) {
        ScoreCardPhotoFragmentShare scoreCardPhotoFragmentShare = new ScoreCardPhotoFragmentShare();
        scoreCardPhotoFragmentShare.scoreCardDetails = scoreCardDetail;
        scoreCardPhotoFragmentShare.scoreCard = scoreCard;
        scoreCardPhotoFragmentShare.scorecardStatusEnum = scorecardStatusEnum;
        scoreCardPhotoFragmentShare.imagePath = imagePath;
        scoreCardPhotoFragmentShare.isEditor = isLoad;
        return scoreCardPhotoFragmentShare;
    }

    /**
     * Prefers the local path, then the remote URL, and returns null when neither is set.
     */
    public String getImagePath() {
        if (this.imagePath != null) {
            return imagePath;
        } else if (scoreImageUrlObject != null) {
            return scoreImageUrlObject.getImgUrl();
        }
        return null;
    }

    /**
     * Decodes the default scorecard drawable and writes it as PNG to cropPhoto.png, overwriting
     * any earlier copy; the quality value does not matter for lossless PNG. Errors are only
     * printed, so the crop that follows may open an older or missing file.
     */
    private void saveImgDrawable(Context context) {
        int resId = R.drawable.background_scorecard;
        String filePath = context.getExternalFilesDir(null).getAbsolutePath();
        File file = new File(filePath, "cropPhoto.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            Bitmap map = BitmapFactory.decodeResource(context.getResources(), resId);
            map.compress(Bitmap.CompressFormat.PNG, 100, out);


            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Picks a crop source in order: the local file is cropped directly; a non-empty remote URL is
     * first downloaded; otherwise the default drawable is written out. Both file writes run on a
     * worker thread, and the cropper is started back on the UI thread from the same fixed
     * cropPhoto.png path.
     */
    private View.OnClickListener cropImageListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // A new crop helper is made on each tap; onRequestPermissionsResult talks to whichever
            // helper was made last.
            cropImageUtil = new CropImageUtilV2(getActivity(), ScoreCardPhotoFragmentShare.this);
            // The threads keep the activity of the tap: once the user has left the screen the
            // fragment is detached, getActivity() and getContext() return null and no crop starts.
            final Activity activity = getActivity();

            if (imagePath != null) {
                Uri uriImage = Uri.parse("file://" + imagePath);
                cropImageUtil.cropImage(uriImage);
            } else if (scoreImageUrlObject != null && !GolfHCPCommon.isNullOrEmpty(scoreImageUrlObject.getImgUrl())) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        saveImageToTempMemory(activity);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Starts the crop only if the fragment is still attached, because
                                // the crop result comes back to this fragment.
                                if (isAdded()) {
                                    cropImageUtil.cropImage(Uri.parse("file://" + activity.getExternalFilesDir(null).getAbsolutePath() + "/cropPhoto.png"));
                                }
                            }
                        });
                    }
                });
                thread.start();
            } else {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveImgDrawable(activity);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdded()) {
                                    cropImageUtil.cropImage(Uri.parse("file://" + activity.getExternalFilesDir(null).getAbsolutePath() + "/cropPhoto.png"));
                                }
                            }
                        });
                    }
                });
                thread.start();
            }
        }
    };

    /**
     * Streams the remote image into cropPhoto.png in 2048-byte chunks until read returns -1;
     * try-with-resources closes both streams. On a failed or malformed request the error is only
     * printed, and the file may be partial or left from an earlier write.
     */
    private void saveImageToTempMemory(Context context) {
        String url = scoreImageUrlObject.getImgUrl();
        try (InputStream inputStream = new URL(url).openStream();
             OutputStream outputStream = new FileOutputStream(context.getExternalFilesDir(null) + "/cropPhoto" +
                     ".png")) {
            byte[] buffer = new byte[2048];
            int length = 0;
            while ((length = inputStream.read(buffer, 0, buffer.length)) >= 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the permission result to the crop helper only for its own request codes. Before the
     * first crop tap the helper field is null, and the resulting exception goes to the shared
     * handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permission[], int[] grantResults) {
        try {
            if (cropImageUtil.isPermissionCropImage(requestCode)) {
                cropImageUtil.checkPermissionsResult(requestCode, permission, grantResults);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }

    }

    /**
     * Only a successful crop result is handled; a cancelled crop leaves the background as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Xu ly ket qua crop image
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                updateBackgroundData(data);
            }
        }
    }

    /**
     * Cap nhat thong tin backGround
     */
    private void updateBackgroundData(Intent data) {
        // The crop result is decoded to a bitmap only to check that it can be read; the background
        // is cleared first, so an unreadable result leaves it empty. When it can be read, Glide
        // loads the cropped URI into the background.
        try {
            Bitmap bitmap = getBitmapAfterCropImage(data);
            ivBackGround.setImageResource(0);
            if (bitmap != null) {
                if (data != null) {

                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    Glide.with(getContext()).load(result.getUri()).asBitmap().into(ivBackGround);
                }

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * lay bitmap sau khi cat image
     */
    public Bitmap getBitmapAfterCropImage(Intent data) {
        // Returns null when the intent is null or the cropped URI cannot be read.
        Bitmap bitmap = null;
        if (data != null) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            bitmap = getBitmapFromUri(result.getUri());
        }
        return bitmap;
    }

    /**
     * lay bitmap
     */
    public Bitmap getBitmapFromUri(Uri uriImage) {
        // Reads the image through the activity's content resolver; any exception, including one
        // from a detached fragment with no activity, goes to the handler and the method returns
        // null.
        Bitmap bitmap = null;
        try {
            if (uriImage != null) {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uriImage);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return bitmap;
    }

    /**
     * The layout must contain every id looked up in initView and listed in the per-hole id arrays.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_score_card_photo_share;
    }
}
