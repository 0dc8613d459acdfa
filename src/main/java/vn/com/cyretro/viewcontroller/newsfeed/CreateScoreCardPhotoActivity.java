/*
 * Shows a set of scorecard photos one per page in a ViewPager, lets the user put a gross or over
 * scorecard overlay on the current page or clear it, and on Done hands the edited images back over
 * EventBus before closing. bindUI reads JSON lists and gallery paths from the intent extras and
 * turns each item into a ScoreCardPhotoFragment stored in listFragment. The adapter, the click
 * listeners and onDoneAction all index or iterate this same list, so list position and pager
 * position are the same. The three icon and text pairs act as one single-choice selector that is
 * kept in step with the status of whichever page is showing.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreImageUrlObject;
import vn.com.cyretro.model.ScorecardImageObject;
import vn.com.cyretro.model.ScrorecardImageObjectTiny;
import vn.com.cyretro.model.UpdateListImageAttach;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Màn hình sửa ảnh trong bảng điểm
 *
 */
@SuppressWarnings("ALL")
public class CreateScoreCardPhotoActivity extends BaseActivity {

    /**
     * Each page index is also an index into listFragment, which is why getCurrentItem is passed
     * straight to listFragment.get.
     */
    private ViewPager vpPhotoScorecard;
    /**
     * Each icon is paired with the TextView of the same suffix. Every handler selects exactly one
     * pair and clears the other two.
     */
    ImageView ivGross, ivNone, ivOver;

    GolfHCPTitleBar titleBar;
    private TextView tvOver, tvNone, tvGross;
    /**
     * Emptied and refilled on each Done press with the images that the fragments report as edited.
     */
    private List<ScorecardImageObject> lsscorecardImage;
    Button btnDone;
    List<ScoreCardDetail> scoreCardDetails;
    /**
     * Pages in display order, owned by this activity. The adapter hands out these exact instances
     * instead of creating new ones.
     */
    List<BaseFragmentV2> listFragment;
    private RadioGroup radioGroup;

    /**
     * Gallery image paths from the LIST_GALLERY extra. Each path becomes its own page with status
     * NONE.
     */
    ArrayList<String> lsGalllery;

    /**
     * Parsed from the LIST_SCORE_CARD_URL extra. bindUI first sets it to an empty list, so the
     * isEmpty check there still works when the extra is missing.
     */
    private List<ScoreImageUrlObject> imageUrlObjects;
    /**
     * Parsed from the LIST_SCORE_CARD_TINY extra. It is empty unless that extra holds JSON.
     */
    private List<ScrorecardImageObjectTiny> scrorecardImageObjectTinies;

    @Override
    public int getLayout() {
        return R.layout.activity_create_scorecard_photo;
    }

    @Override
    public void initView() {
        vpPhotoScorecard = (ViewPager) findViewById(R.id.vpPhotoScorecard);
        ivGross = (ImageView) findViewById(R.id.ivGross);
        ivNone = (ImageView) findViewById(R.id.ivNone);
        ivOver = (ImageView) findViewById(R.id.ivOver);
        titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
        tvOver = (TextView) findViewById(R.id.tvOver);
        tvNone = (TextView) findViewById(R.id.tvNone);
        tvGross = (TextView) findViewById(R.id.tvGross);
        btnDone = (Button) findViewById(R.id.btnDone);

        // None is the default selection until a page's status is applied.
        ivNone.setSelected(true);
        tvNone.setSelected(true);

    }

    /**
     * The title bar's back button behaves exactly like the system back key.
     */
    private View.OnClickListener backButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    @Override
    public void onViewCreated() {
        // Selects the gross pair and tells the current page's fragment to draw the gross overlay
        // (argument true). If listFragment is null or has no page at that index, the exception
        // goes to handleException, though the selection has already changed.
        ivGross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int pos = vpPhotoScorecard.getCurrentItem();

                    ivOver.setSelected(false);
                    ivNone.setSelected(false);
                    ivGross.setSelected(true);

                    tvGross.setSelected(true);
                    tvNone.setSelected(false);
                    tvOver.setSelected(false);

                    ((ScoreCardPhotoFragment) listFragment.get(pos)).createGrossScoreCard(true);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

        // Same path as the gross handler, but it passes false so the fragment draws the over
        // overlay instead.
        ivOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int pos = vpPhotoScorecard.getCurrentItem();

                    ivOver.setSelected(true);
                    ivNone.setSelected(false);
                    ivGross.setSelected(false);

                    tvGross.setSelected(false);
                    tvNone.setSelected(false);
                    tvOver.setSelected(true);

                    ((ScoreCardPhotoFragment) listFragment.get(pos)).createGrossScoreCard(false);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

        // Clears the overlay first. If removeAllView throws, the selection is left as it was,
        // because the setSelected calls come after it.
        ivNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int pos = vpPhotoScorecard.getCurrentItem();
                    ((ScoreCardPhotoFragment) listFragment.get(pos)).removeAllView();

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

        // Uses the listFragment built by bindUI, when there is one. A limit equal to the page count
        // keeps every page alive, so none is destroyed and rebuilt while swiping.
        if (listFragment != null) {
            vpPhotoScorecard.setOffscreenPageLimit(listFragment.size());
        }
        // On each page change, the selector is set from the status of the newly shown page. A
        // status other than NONE, GROSS or OVER leaves the previous selection in place.
        vpPhotoScorecard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                pos = vpPhotoScorecard.getCurrentItem();

                if (((ScoreCardPhotoFragment) listFragment.get(pos)).getScorecardStatusEnum()
                        == GolfHCPEnum.ScorecardStatusEnum.NONE) {
                    ivOver.setSelected(false);
                    ivNone.setSelected(true);
                    ivGross.setSelected(false);

                    tvGross.setSelected(false);
                    tvNone.setSelected(true);
                    tvOver.setSelected(false);
                } else if (((ScoreCardPhotoFragment) listFragment.get(pos)).getScorecardStatusEnum()
                        == GolfHCPEnum.ScorecardStatusEnum.GROSS) {
                    ivOver.setSelected(false);
                    ivNone.setSelected(false);
                    ivGross.setSelected(true);

                    tvGross.setSelected(true);
                    tvNone.setSelected(false);
                    tvOver.setSelected(false);
                } else if (((ScoreCardPhotoFragment) listFragment.get(pos)).getScorecardStatusEnum()
                        == GolfHCPEnum.ScorecardStatusEnum.OVER) {
                    ivOver.setSelected(true);
                    ivNone.setSelected(false);
                    ivGross.setSelected(false);

                    tvGross.setSelected(false);
                    tvNone.setSelected(false);
                    tvOver.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Applies the first page's status at start-up. Unlike the page-change handler, any status
        // other than OVER or GROSS shows as None.
        if (listFragment != null && !listFragment.isEmpty()) {
            if (((ScoreCardPhotoFragment) listFragment.get(0)).getScorecardStatusEnum()
                    == GolfHCPEnum.ScorecardStatusEnum.OVER) {
                ivOver.setSelected(true);
                ivNone.setSelected(false);
                ivGross.setSelected(false);

                tvGross.setSelected(false);
                tvNone.setSelected(false);
                tvOver.setSelected(true);
            } else if (((ScoreCardPhotoFragment) listFragment.get(0)).getScorecardStatusEnum()
                    == GolfHCPEnum.ScorecardStatusEnum.GROSS) {
                ivOver.setSelected(false);
                ivNone.setSelected(false);
                ivGross.setSelected(true);

                tvGross.setSelected(true);
                tvNone.setSelected(false);
                tvOver.setSelected(false);
            } else {
                ivOver.setSelected(false);
                ivNone.setSelected(true);
                ivGross.setSelected(false);

                tvGross.setSelected(false);
                tvNone.setSelected(true);
                tvOver.setSelected(false);
            }
        }
    }

    /**
     * Builds the pages and the adapter only when the LIST_SCORE_DETAIL extra is present. The Done
     * listener is attached either way.
     */
    @Override
    public void bindUI() {
        try {
            // Starts every list empty, so later isEmpty checks and onDoneAction never meet a null
            // list even when extras are missing.
            imageUrlObjects = new ArrayList<>();
            scrorecardImageObjectTinies = new ArrayList<>();
            lsscorecardImage = new ArrayList<>();
            titleBar.setText(getString(R.string.scorecard_image));
            titleBar.showBackButton(backButtonClickListener);
            ScoreCard scoreCard = (ScoreCard) getIntent().getSerializableExtra("SCORECARD");
            lsGalllery = getIntent().getStringArrayListExtra("LIST_GALLERY");
            String lsScoreCardString = getIntent().getStringExtra("LIST_SCORE_DETAIL");
            String lsScoreCardTiny = getIntent().getStringExtra("LIST_SCORE_CARD_TINY");
            String lsScoreUrl = getIntent().getStringExtra("LIST_SCORE_CARD_URL");
            // The TypeTokens carry the generic element type, which Gson cannot recover from a
            // plain List class, so parsing yields typed objects.
            Type itemListScoreDetail = new TypeToken<List<ScoreCardDetail>>() {
            }.getType();
            Type itemListScoreTiny = new TypeToken<List<ScrorecardImageObjectTiny>>() {
            }.getType();
            Type itemListScoreUrl = new TypeToken<List<ScoreImageUrlObject>>() {
            }.getType();

            if (lsScoreCardString != null) {
                scoreCardDetails = GolfHCPCommon.createGson().fromJson(
                        lsScoreCardString, itemListScoreDetail);

                // The order of these steps fixes the page order: tiny items first, then URL items,
                // then gallery paths. All of them depend on scoreCardDetails having been parsed
                // just above.
                listFragment = new ArrayList<>();
                getListScoreCardTiny(scoreCard, lsScoreCardTiny, itemListScoreTiny);
                createFragmentFromImageUrlList(scoreCard, lsScoreUrl, itemListScoreUrl);

                // Gallery pages always start with status NONE and the editor flag false.
                if ((lsGalllery != null) && !lsGalllery.isEmpty()) {
                    for (String image : lsGalllery) {
                        listFragment.add(ScoreCardPhotoFragment.newInstance(
                                scoreCardDetails, scoreCard, image,
                                GolfHCPEnum.ScorecardStatusEnum.NONE, false));
                    }
                } else if (GolfHCPCommon.isNullOrEmpty(lsScoreCardTiny) && (lsGalllery == null) && imageUrlObjects.isEmpty()) {
                    // Adds one page with no image when there are no tiny items, no URL items and
                    // no gallery extra. A gallery list that is present but empty does not trigger
                    // it.
                    listFragment.add(ScoreCardPhotoFragment.newInstance(
                            scoreCardDetails, scoreCard, null,
                            GolfHCPEnum.ScorecardStatusEnum.NONE, false));

                }


                // Side padding together with clipToPadding false lets the edges of the
                // neighbouring pages show beside the current one.
                vpPhotoScorecard.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_large), 0,
                        getResources().getDimensionPixelOffset(R.dimen.margin_large), 0);
                vpPhotoScorecard.setClipToPadding(false);
                ScoreCardPhotoAdapter adapter = new ScoreCardPhotoAdapter(getSupportFragmentManager());
                vpPhotoScorecard.setAdapter(adapter);
                // Sizes the pager from the screen width minus two medium margins. For example, a
                // 1080 px wide screen with a 16 px margin_medium gives a 1048 px tall pager.
                vpPhotoScorecard.getLayoutParams().height = GolfHCPCommon.getScreenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.margin_medium) * 2;
            }

            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Disables the button for 5000 ms so that a quick second tap cannot run
                        // onDoneAction again.
                        btnDone.setEnabled(false);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btnDone.setEnabled(true);
                            }
                        }, 5000);
                        onDoneAction();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * lấy ra fragment từ imageUrlList
     *
     * @param scoreCard      thông tin bảng điểm
     * @param lsScoreUrl     imageUrlList
     * @param itemListScoreUrl prototype của imageUrlList
     */
    private void createFragmentFromImageUrlList(ScoreCard scoreCard, String lsScoreUrl, Type itemListScoreUrl) {
        // A null or empty string leaves imageUrlObjects as the empty list set in bindUI. Each
        // parsed item becomes a page with its own status and the editor flag false.
        if (!GolfHCPCommon.isNullOrEmpty(lsScoreUrl)) {
            imageUrlObjects = GolfHCPCommon.createGson().fromJson(lsScoreUrl, itemListScoreUrl);
            for (ScoreImageUrlObject imageUrl : imageUrlObjects) {
                listFragment.add(ScoreCardPhotoFragment.newInstanceNew(
                        scoreCardDetails, scoreCard, imageUrl,
                        imageUrl.getScorecardStatusEnum(), false));
            }
        }
    }

    /**
     * lấy ra fragment từ ListScoreCardTiny
     *
     * @param scoreCard            thông tin bảng điểm
     * @param lsScoreCardTiny      ListScoreCardTiny
     * @param itemListScoreTiny    prototype của ListScoreCardTiny
     */
    private void getListScoreCardTiny(ScoreCard scoreCard, String lsScoreCardTiny, Type itemListScoreTiny) {
        // Picks the fragment factory by image type. Gallery items pass their image path to
        // newInstance. URL and default items wrap their image URL and status in a
        // ScoreImageUrlObject for newInstanceNew. Any other type adds no page. The item's editor
        // flag is passed on in every case.
        if (!GolfHCPCommon.isNullOrEmpty(lsScoreCardTiny)) {
            scrorecardImageObjectTinies = GolfHCPCommon.createGson().fromJson(
                    lsScoreCardTiny, itemListScoreTiny);

            for (ScrorecardImageObjectTiny itemScoreTiny : scrorecardImageObjectTinies) {
                if (itemScoreTiny.getTypeImage() == ScorecardImageObject.IMAGE_TYPE_GALLERY) {
                    listFragment.add(ScoreCardPhotoFragment.newInstance(
                            scoreCardDetails, scoreCard, itemScoreTiny.getImagePath(),
                            itemScoreTiny.getScorecardStatusEnum(), itemScoreTiny.isEditor()));
                } else if (itemScoreTiny.getTypeImage() == ScorecardImageObject.IMAGE_TYPE_URL) {
                    listFragment.add(ScoreCardPhotoFragment.newInstanceNew(
                            scoreCardDetails, scoreCard,
                            new ScoreImageUrlObject(itemScoreTiny.getImageUrl(), itemScoreTiny.getScorecardStatusEnum()),
                            itemScoreTiny.getScorecardStatusEnum(), itemScoreTiny.isEditor()));
                } else if (itemScoreTiny.getTypeImage() == ScorecardImageObject.IMAGE_TYPE_DEFAULT) {
                    listFragment.add(ScoreCardPhotoFragment.newInstanceNew(
                            scoreCardDetails, scoreCard,
                            new ScoreImageUrlObject(itemScoreTiny.getImageUrl(), itemScoreTiny.getScorecardStatusEnum()),
                            itemScoreTiny.getScorecardStatusEnum(), itemScoreTiny.isEditor()));
                }
            }
        }
    }

    /**
     * Because getCount follows listFragment.size(), the adapter must be set only after the list is
     * filled, which bindUI does.
     */
    public class ScoreCardPhotoAdapter extends FragmentStatePagerAdapter {

        public ScoreCardPhotoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) listFragment.get(position);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }
    }


    /**
     * done nhấn vào khi thực hiện xong action
     */
    private void onDoneAction() {
        // Collects the non-null images from the pages in order and posts them as one
        // UpdateListImageAttach on the default EventBus. If no page returns an image, nothing is
        // posted. Either way it dismisses the progress dialog and closes the screen.
        ProgressDialog pb;
        long timeStart = Calendar.getInstance().getTimeInMillis();
        lsscorecardImage.clear();
        pb = GolfHCPCommon.showProgressDialog(this,
                getString(R.string.update_updating));

        // Entries that are not ScoreCardPhotoFragment are skipped.
        for (BaseFragmentV2 f : listFragment) {
            if (f instanceof ScoreCardPhotoFragment) {
                ScoreCardPhotoFragment fragment = (ScoreCardPhotoFragment) f;
                ScorecardImageObject imageItem = fragment.getImageEditorFromGallery();
                if (imageItem != null) {
                    lsscorecardImage.add(imageItem);
                }
            }
        }

        if (lsscorecardImage != null && !lsscorecardImage.isEmpty()) {
            List<ScorecardImageObject> newItem = new ArrayList<>(lsscorecardImage);
            UpdateListImageAttach message = new UpdateListImageAttach();
            // The message holds the field list itself, which is cleared again at the start of the
            // next Done press.
            message.setScorecardImageObjects(lsscorecardImage);
            EventBus.getDefault().post(message);
        }

        if (pb.isShowing()) {
            pb.dismiss();
        }
        // Finishes whether or not anything was posted.
        finish();
        // Logs the milliseconds from the start of this method to just after finish was called.
        long timeFinish = Calendar.getInstance().getTimeInMillis() - timeStart;
        Log.e("Time", "timeFinish " + timeFinish);
    }

}
