package vn.com.cyretro.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity;

/**
 * Control hiển thị ảnh kèm thẻ điểm
 */
public class ItemImageViewScorecard extends RelativeLayout {
    /**
     * Control hiển thị ảnh
     */
    private ImageView ivNewsFeed;

    /**
     * Control rl content
     */
    private RelativeLayout rlContent;
    /**
     * Text view số lượng ảnh
     */
    private TextView tvCountImage;
    private Context context;
    /**
     * Control bóng mờ content
     */
    private View viewDark;
    /**
     * Khai báo id của tvHoleScore
     */
    int[] tvIdsNineHoleBefore = {R.id.tvOverHoleOne, R.id.tvOverHoleTwo,
            R.id.tvOverHoleThree, R.id.tvOverHoleFor, R.id.tvOverHoleFive, R.id.tvOverHoleSix,
            R.id.tvOverHoleSeven, R.id.tvOverHoleEight, R.id.tvOverHoleNine,};
    int[] tvIdsAllHole = {R.id.tvOverHoleOne, R.id.tvOverHoleTwo,
            R.id.tvOverHoleThree, R.id.tvOverHoleFor, R.id.tvOverHoleFive, R.id.tvOverHoleSix,
            R.id.tvOverHoleSeven, R.id.tvOverHoleEight, R.id.tvOverHoleNine, R.id.tvOverHoleTen,
            R.id.tvOverHoleEleven, R.id.tvOverHoleTwelve, R.id.tvOverHoleThirt,
            R.id.tvOverHoleFour, R.id.tvOverHoleFitt, R.id.tvOverHoleSixty, R.id.tvOverHoleSeventy,
            R.id.tvOverHoleEighty,};
    /**
     * Inflater để tạo layout
     */
    LayoutInflater inflater;

    int numberBogey;
    int numberPar;
    int numberBirdie;
    int numEagle;
    int numberAlbatross;
    int numberCondor;
    int numberHIO;
    int numberDoubleBogey;
    /**
     * rlbackground content
     */
    private RelativeLayout rlbackground;
    /**
     * Rl image content
     */
    private RelativeLayout rlImageContent;

    TextView tvHIO;
    TextView tvEagle;
    TextView tvCondor;
    TextView tvAlbatross;
    TextView tvPar;
    TextView tvBirdie;
    private GolfHCPEnum.ScorecardStatusEnum scorecardStatusEnum;
    private int numberHole;
    private int totalOver;
    private int totalIn;
    private int totalOut;

    /**
     * The inflater must be fetched before initView runs, because initView inflates the layout
     * through it.
     */
    public ItemImageViewScorecard(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    /**
     * This is the constructor used when the view is declared in XML. It does the same setup as the
     * code-only constructor, so both paths end up with the same child views.
     */
    public ItemImageViewScorecard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    /**
     * Khởi tạo view
     */
    private void initView() {
        try {
            // The layout is attached to this view, so the findViewById calls below search its
            // children. If inflation fails, the error is only printed and every child field stays
            // null.
            inflater.inflate(R.layout.view_item_image_gallery, this, true);
            rlContent = (RelativeLayout) findViewById(R.id.rlContent);
            rlImageContent = (RelativeLayout) findViewById(R.id.rlImageContent);
            ivNewsFeed = (ImageView) findViewById(R.id.ivNewsFeed);
            tvCountImage = (TextView) findViewById(R.id.tvCountImage);
            viewDark = findViewById(R.id.viewDark);
            tvHIO = (TextView) findViewById(R.id.tvHIO);
            tvEagle = (TextView) findViewById(R.id.tvEagle);
            tvCondor = (TextView) findViewById(R.id.tvCondor);
            tvAlbatross = (TextView) findViewById(R.id.tvAlbatross);
            tvPar = (TextView) findViewById(R.id.tvPar);
            tvBirdie = (TextView) findViewById(R.id.tvBirdie);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hiển thị số lượng ảnh tăng thêm
     *
     * @param count số lượng ảnh tăng thêm
     */
    public void visibleSeeMore(int count) {
        // A positive count shows the dark overlay with a "+N" label, for example 3 gives "+3".
        // Zero or a negative count hides both.
        try {
            // Nếu số lượng ảnh tăng thêm > 0 thì hiển thị
            if (count > 0) {
                viewDark.setVisibility(View.VISIBLE);
                tvCountImage.setVisibility(View.VISIBLE);
                tvCountImage.setText("+" + String.valueOf(count));
            } else {
                // Ngược lại thì ẩn
                viewDark.setVisibility(View.GONE);
                tvCountImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binding ảnh vào view kèm dữ liệu thẻ điểm
     *
     * @param lstImages
     * @param position
     */
    public void bindingImage(final List<Object> lstImages, int position, ScoreCard scoreCard, List<ScoreCardDetail> listScoreCardDetails) {
        try {
            // position must be a valid index into lstImages. An out-of-range index throws here,
            // before any image or scorecard is bound.
            Object img = lstImages.get(position);
            // Kiểm tra nếu kiểm tra loại là kiểu CustomGallery
            if (img instanceof CustomGallery) {
                // Binding ảnh lên control
                Glide.with(context)
                        .load(Uri.parse("file://" + ((CustomGallery) img).getSdcardPath()))
                        .asBitmap()
                        .into(ivNewsFeed);
                // Nếu kiểm tra loại là kiểu String
            } else if (img instanceof String) {
                Glide.with(context)
                        .load(img.toString())
                        .asBitmap()
                        .placeholder(R.drawable.default_avatar)
                        .into(ivNewsFeed);
            } else if (img instanceof ScorecardImageObject) {
                // A scorecard image with a status other than NONE is shown from its bitmap already
                // held in memory. Only a NONE image is loaded from its file path.
                if (((ScorecardImageObject) img).getScorecardStatusEnum() != GolfHCPEnum.ScorecardStatusEnum.NONE) {
                    Bitmap bm = ((ScorecardImageObject) img).getEditorImageBitmap();
                    ivNewsFeed.setImageBitmap(bm);
                } else {
                    Glide.with(context)
                            .load(Uri.parse("file://" + ((ScorecardImageObject) img).getImagePath()))
                            .asBitmap()
                            .into(ivNewsFeed);
                }
            }
            // binding data thẻ điểm
            boolean gross = true;
            // This fills the scorecard overlay views. The delayed snapshot below captures them, so
            // this call has to come first.
            createGrossScoreCard(gross, scoreCard, listScoreCardDetails);
            // chụp ảnh nội dung rồi gán vào ảnh hiển thị
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This runs on the Looper of the thread that called bindingImage, about 400 ms
                    // later, so the filled scorecard has had time to lay out before it is
                    // captured.
                    rlImageContent.setDrawingCacheEnabled(true);
                    Bitmap bitmap = rlImageContent.getDrawingCache();
                    if (bitmap == null) {
                        return;
                    }
                    // The image view gets its own copy of the captured bitmap rather than the
                    // view's drawing cache itself, because that cache belongs to rlImageContent.
                    Bitmap bm = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                    // The overlay views are hidden only after the snapshot has been taken. From
                    // then on they appear only inside the image, not also as live views on top of
                    // it.
                    ivNewsFeed.setImageBitmap(bm);
                    // ẩn bóng mờ
                    findViewById(R.id.ivShaldow).setVisibility(View.GONE);
                    // ẩn logo
                    findViewById(R.id.lnGolfLogo).setVisibility(View.GONE);
                    // ẩn thông tin sân
                    findViewById(R.id.lnCourseInfor).setVisibility(View.GONE);
                    // ẩn infor
                    findViewById(R.id.lnInfor).setVisibility(View.GONE);
                    //Ẩn hole score
                    findViewById(R.id.lnHoleScore).setVisibility(View.GONE);
                    //Ẩn special
                    findViewById(R.id.lnSpecial).setVisibility(View.GONE);
                }
            }, 400);
        } catch (Exception ex) {
            // An exception here stops the remaining steps. The delayed snapshot is scheduled only
            // if everything above it succeeded.
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Tạo dữ liệu thẻ điểm gross
     *
     * @param gross                = true: loại thẻ là gross  false: Loại thẻ là over
     * @param scoreCard
     * @param listScoreCardDetails
     */
    public void createGrossScoreCard(boolean gross, ScoreCard scoreCard, List<ScoreCardDetail> listScoreCardDetails) {
        try {
            // hiện bóng mờ
            findViewById(R.id.ivShaldow).setVisibility(View.VISIBLE);
            // hiện ảnh logo
            findViewById(R.id.lnGolfLogo).setVisibility(View.VISIBLE);

            // The status field records whether the card is gross or over.
            if (gross) {
                scorecardStatusEnum = GolfHCPEnum.ScorecardStatusEnum.GROSS;
            } else {
                scorecardStatusEnum = GolfHCPEnum.ScorecardStatusEnum.OVER;
            }

            /* -----------Thông kê điểm khi đánh xong các hố------------- */
            numberDoubleBogey = 0;
            // The counters are fields that calculateNumberScorecard adds to, so they are reset on
            // every call. Without this, binding the same view twice would double the totals.
            numberBogey = 0;
            numberPar = 0;
            numberBirdie = 0;
            numEagle = 0;
            numberAlbatross = 0;
            numberCondor = 0;
            numberHIO = 0;
            // Every section is made visible before the scores are filled in. The 9-hole path in
            // createDisplayGrossOrOverScore then hides lnInfor again, so this order has to be
            // kept.
            findViewById(R.id.lnCourseInfor).setVisibility(View.VISIBLE);
            //Hiện infor
            findViewById(R.id.lnInfor).setVisibility(View.VISIBLE);
            //Hiện hole score
            findViewById(R.id.lnHoleScore).setVisibility(View.VISIBLE);
            //Hiện special
            findViewById(R.id.lnSpecial).setVisibility(View.VISIBLE);

            /* -----------Tạo dữ liệu thẻ điểm------------- */
            createDisplayGrossOrOverScore(true, listScoreCardDetails);
            //điểm gross
            calculateOver(gross, listScoreCardDetails);

            /* -----------Tạo thông tin thẻ điểm------------- */
            // Tên sân
            ((TextView) findViewById(R.id.tvNameCourse)).setText(scoreCard.getCourseNameEN()
                    + " (" + GolfHCPDateHelper.getFormattedDate(scoreCard.getPlayedDate(), "dd/MM/yyyy") + ")");
            // Tên người chơi
            ((TextView) findViewById(R.id.tvPlayDate)).setText(GolfHCPCache.getInstance()
                    .getPreferences_Golfer().getFullName());

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * thiết lập điểm
     *
     * @param gross                = true: loại thẻ là gross  false: Loại thẻ là over
     * @param listScoreCardDetails
     */
    private void calculateOver(boolean gross, List<ScoreCardDetail> listScoreCardDetails) {
        // The totals are reset on each call. This method reads numberHole, which
        // createDisplayGrossOrOverScore sets, so that method must run first.
        totalOver = 0;
        totalOut = 0;
        totalIn = 0;
        if (!gross) {
            for (ScoreCardDetail scoreDetail : listScoreCardDetails) {
                totalOver += scoreDetail.getScore() - scoreDetail.getPar();
            }
            //Khi đánh 18 hố thì hiện thị điểm out và in
            if (numberHole >= 18) {
                // The front and back nine are taken by list position, not by hole index, so this
                // assumes at least 18 details in hole order. For example, scores 5 and 4 on two
                // par-4 holes add +1 to the over total.
                for (int i = 0; i < 9; i++) {
                    totalOut += listScoreCardDetails.get(i).getScore() - listScoreCardDetails.get(i).getPar();
                }
                for (int i = 9; i < 18; i++) {
                    totalIn += listScoreCardDetails.get(i).getScore() - listScoreCardDetails.get(i).getPar();
                }

                ((TextView) findViewById(R.id.tvOverOut)).setText((totalOut > 0 ? "+" : "") + totalOut);
                ((TextView) findViewById(R.id.tvOverIn)).setText((totalIn > 0 ? "+" : "") + totalIn);
            }
            ((TextView) findViewById(R.id.tvTotalOver)).setText((totalOver > 0 ? "+" : "") + totalOver);
        } else {
            // In gross mode the raw strokes are summed with no sign prefix. In over mode a
            // positive total is shown with "+", and zero or a negative total is shown as it
            // stands.
            for (ScoreCardDetail scoreDetail : listScoreCardDetails) {
                totalOver += scoreDetail.getScore();
            }
            //Khi đánh 18 hố thì hiện thị điểm out và in
            if (numberHole >= 18) {
                // Nếu số hố từ 18 trở lên
                for (int i = 0; i < 9; i++) {
                    totalOut += listScoreCardDetails.get(i).getScore();
                }
                for (int i = 9; i < 18; i++) {
                    totalIn += listScoreCardDetails.get(i).getScore();
                }
                ((TextView) findViewById(R.id.tvOverOut)).setText("" + totalOut);
                ((TextView) findViewById(R.id.tvOverIn)).setText("" + totalIn);
            }
            ((TextView) findViewById(R.id.tvTotalOver)).setText("" + totalOver);
        }
    }

    /**
     * Binding list điểm vào thẻ điểm
     *
     * @param gross    = true: loại thẻ là gross  false: Loại thẻ là over
     * @param scoreCardDetails list chi tiết điểm
     */
    private void createDisplayGrossOrOverScore(boolean gross, List<ScoreCardDetail> scoreCardDetails) {
        //Thiết lập dữ liệu
        if (scoreCardDetails != null) {
            // With a null list nothing is bound: numberHole keeps its earlier value and the
            // special counts are not redrawn.
            numberHole = scoreCardDetails.size();
            // Only lists of exactly 9 or 18 details fill the hole cells. Any other size still
            // reaches displayScoreSpecial with every counter at zero.
            if (numberHole == 18) {
                // Hiện vạch chia điểm
                findViewById(R.id.viewSeparator).setVisibility(View.VISIBLE);
                // Hiện 9 hố sau
                findViewById(R.id.lnNightHoleAfter).setVisibility(View.VISIBLE);
                //Hiện số điểm
                for (ScoreCardDetail item : scoreCardDetails) {
                    for (int i = 0; i < tvIdsAllHole.length; i++) {
                        int id = tvIdsAllHole[i];
                        // Hole indexes are 1-based, so hole index 10 uses tvIdsAllHole[9]. A
                        // detail whose index is outside 1..18 is neither shown nor counted.
                        if (item.getHoleIndex() == i + 1) {
                            // Đếm số lượng theo loại điểm
                            calculateNumberScorecard(item);
                            // tv score gros
                            ((CustomItemScore) findViewById(id)).setGrossStatus(gross);
                            // Thiết lập giá trị điểm
                            ((CustomItemScore) findViewById(id)).setValue(item);
                            break;
                        }
                    }
                }
            } else if (numberHole == 9) {
                // Ẩn vạch chia điểm
                findViewById(R.id.viewSeparator).setVisibility(View.GONE);
                // ẩn cột vạch chia điểm in, out
                findViewById(R.id.lnInfor).setVisibility(View.GONE);
                // Ẩn vạch chia điểm
                findViewById(R.id.viewSeparator).setVisibility(View.GONE);
                // Ẩn 9 hố sau
                findViewById(R.id.lnNightHoleAfter).setVisibility(View.GONE);
                // In the 9-hole case only indexes 1..9 match. The back-nine row and the in/out
                // column are hidden above.
                for (ScoreCardDetail item : scoreCardDetails) {
                    for (int i = 0; i < tvIdsNineHoleBefore.length; i++) {
                        int id = tvIdsNineHoleBefore[i];
                        if (item.getHoleIndex() == i + 1) {
                            // tv score gros
                            ((CustomItemScore) findViewById(id)).setGrossStatus(gross);
                            // Thiết lập giá trị điểm
                            ((CustomItemScore) findViewById(id)).setValue(item);
                            // Đếm số lượng theo loại điểm
                            calculateNumberScorecard(item);
                            break;
                        }
                    }
                }
            }
            //hiển thị ghí chú điểm
            displayScoreSpecial();
        }
    }

    /**
     * Hiển thị số lượng HIO, Albatross,...
     */
    private void displayScoreSpecial() {
        // HIO
        if (numberHIO == 0) {
            // Any category with a count of zero is hidden, so only results that actually happened
            // are listed.
            tvHIO.setVisibility(View.GONE);
        } else {
            tvHIO.setVisibility(View.VISIBLE);
            tvHIO.setText(Html.fromHtml("<b>" + numberHIO + "</b>" + "  HIO"));
        }
        // Eagle
        if (numEagle == 0) {
            tvEagle.setVisibility(View.GONE);
        } else {
            tvEagle.setVisibility(View.VISIBLE);
            tvEagle.setText(Html.fromHtml("<b>" + numEagle + "</b>" + " Eagle"));
        }
        // Condor
        if (numberCondor == 0) {
            tvCondor.setVisibility(View.GONE);
        } else {
            tvCondor.setVisibility(View.VISIBLE);
            tvCondor.setText(Html.fromHtml("<b>" + numberCondor + "</b>" + " Condor"));
        }
        // Albatross
        if (numberAlbatross == 0) {
            tvAlbatross.setVisibility(View.GONE);
        } else {
            tvAlbatross.setVisibility(View.VISIBLE);
            tvAlbatross.setText(Html.fromHtml("<b>" + numberAlbatross + "</b>" + " Albatross"));
        }
        // Par
        if (numberPar == 0) {
            tvPar.setVisibility(View.GONE);
        } else {
            tvPar.setVisibility(View.VISIBLE);
            tvPar.setText(Html.fromHtml("<b>" + numberPar + "</b>" + " Par"));
        }
        // Birdie
        if (numberBirdie == 0) {
            tvBirdie.setVisibility(View.GONE);
        } else {
            tvBirdie.setVisibility(View.VISIBLE);
            tvBirdie.setText(Html.fromHtml("<b>" + numberBirdie + "</b>" + " Birdie"));
        }
    }

    /**
     * Tính toán đếm số lượng điểm
     *
     * @param scoreCardDetail
     */
    private void calculateNumberScorecard(ScoreCardDetail scoreCardDetail) {
        // Nếu điểm bằng 1
        if (scoreCardDetail.getScore() == 1) {
            // A score of 1 is checked before any comparison with par. A hole-in-one on a par 3
            // (which is -2) therefore counts as HIO and not as Eagle, and a result better than -4
            // or worse than +2 is not counted at all.
            numberHIO += 1;
            // Nếu điểm so với par bằng -4
        } else if (scoreCardDetail.getScore() - scoreCardDetail.getPar() == -4) {
            numberCondor += 1;
            // Nếu điểm so với par bằng -3
        } else if (scoreCardDetail.getScore() - scoreCardDetail.getPar() == -3) {
            numberAlbatross += 1;
            // Nếu điểm so với par bằng -2
        } else if (scoreCardDetail.getScore() - scoreCardDetail.getPar() == -2) {
            numEagle += 1;
            // Nếu điểm so với par bằng -1
        } else if (scoreCardDetail.getScore() - scoreCardDetail.getPar() == -1) {
            numberBirdie += 1;
            // Nếu điểm so với par bằng 0
        } else if (scoreCardDetail.getScore() - scoreCardDetail.getPar() == 0) {
            numberPar += 1;
            // Nếu điểm so với par bằng 1
        } else if (scoreCardDetail.getScore() - scoreCardDetail.getPar() == 1) {
            // Bogey and double bogey are counted, but displayScoreSpecial shows neither count.
            numberBogey += 1;
            // Nếu điểm so với par bằng 2
        } else if (scoreCardDetail.getScore() - scoreCardDetail.getPar() == 2) {
            numberDoubleBogey += 1;
        }
    }

    /**
     * Binding ảnh vào từng view
     *
     * @param lstImages
     * @param position
     */
    public void bindingImage(final List<Object> lstImages, int position) {
        // This overload loads only the image. It does not touch the scorecard overlay or schedule
        // a snapshot, and a list entry of any other type leaves the previous image in place.
        try {
            Object img = lstImages.get(position);
            // Kiểm tra nếu kiểm tra loại là kiểu CustomGallery
            if (img instanceof CustomGallery) {
                // Binding ảnh lên control
                Glide.with(context)
                        .load(Uri.parse("file://" + ((CustomGallery) img).getSdcardPath()))
                        .asBitmap()
                        .into(ivNewsFeed);
                // Nếu kiểm tra loại là kiểu String
            } else if (img instanceof String) {
                Glide.with(context)
                        .load(img.toString())
                        .asBitmap()
                        .placeholder(R.drawable.default_avatar)
                        .into(ivNewsFeed);
            } else if (img instanceof ScorecardImageObject) {
                if (((ScorecardImageObject) img).getScorecardStatusEnum() != GolfHCPEnum.ScorecardStatusEnum.NONE) {
                    Bitmap bm = ((ScorecardImageObject) img).getEditorImageBitmap();
                    ivNewsFeed.setImageBitmap(bm);
                } else {
                    Glide.with(context)
                            .load(Uri.parse("file://" + ((ScorecardImageObject) img).getImagePath()))
                            .asBitmap()
                            .into(ivNewsFeed);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Lấy  chiều rộng màn hình chuyển sang DP
     *
     * @return chiều rộng theo dp
     */
    private int getscreenWithDP() {
        // The width is converted to dp and truncated, for example 1080 px at density 3.0 gives
        // 360.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    /**
     * Mở màn hình xem ảnh đính kèm
     *
     * @param journal      bản ghi journal
     * @param imageList    mảng string ảnh đính kèm
     * @param positionOnly vị trí cần show
     */
    public void viewImageAttachment(final Journal journal, final String[] imageList, int positionOnly) {
        // The analytics event is logged before the viewer opens. The viewer receives the whole
        // image array plus the index to show first.
        GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ViewPicture);
        Intent intent = ImagePagerActivity.newInstance(context, journal, imageList, positionOnly);
        context.startActivity(intent);
    }
}
