/*
 * Shows one golf course's details in the booking flow: a cover pager, a static map, the rating
 * summary, the latest review, services, booking and cancellation rules, and any promotion. The
 * course arrives either as a serialized extra or, when that is missing, is fetched by ID; both
 * paths end in setObject, which hands off to bindData, the cover pager, bindRating, bindUtilities
 * and the promotion request. initView must have found the views and created apiService before
 * bindUI runs, and onViewCreated wires the section toggles and navigation clicks. The like state
 * lives in isFavorite and two heart icons; a tap updates them at once, and the like and unlike
 * callbacks then confirm or roll them back and post an UpdateFavorite event.
 */
package vn.com.cyretro.viewcontroller.booking;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.kcode.autoscrollviewpager.view.AutoScrollViewPager;
import com.kcode.autoscrollviewpager.view.BaseViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.cyretro.adapter.CourseSlopeAdapter;
import vn.com.cyretro.adapter.UtilitiesAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.bookingservice.APIService;
import vn.com.cyretro.bookingservice.ServiceRetrofit;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.CustomTextViewRegular;
import vn.com.cyretro.control.HeaderScrollView;
import vn.com.cyretro.event.UpdateFavorite;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Utilities;
import vn.com.cyretro.model.booking.BaseResponse;
import vn.com.cyretro.model.booking.BaseResultEntity;
import vn.com.cyretro.model.booking.BookingCourseDetail;
import vn.com.cyretro.model.booking.CourseService;
import vn.com.cyretro.model.booking.LastestRating;
import vn.com.cyretro.model.booking.Promotion;
import vn.com.cyretro.model.booking.TeeBox;
import vn.com.cyretro.util.CustomRatingBar;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * Receives slope row taps, utilities strip taps and header scroll fades through the three
 * interfaces it implements.
 */
public class DetailInfoActivity extends BaseActivity implements CourseSlopeAdapter.IClickRecyclerview, UtilitiesAdapter.IUtilitiesListenner, HeaderScrollView.IFade {
    /**
     * Intent extra key for the course ID, read only when no serialized course is passed in.
     */
    public static final String COUREID = "COUREID";
    /**
     * Intent extra key for a boolean that decides whether the tee-time button opens booking or
     * just closes this screen.
     */
    public static final String EXTRA_CHOOSE_TEE_TIME = "EXTRA_CHOOSE_TEE_TIME";
    public static final String fullDetailYard = "%s";
    @BindView(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tvDescriptionRating)
    TextView tvDescriptionRating;
    @BindView(R.id.cvLastestRatingbar)
    CustomRatingBar cvLastestRatingbar;
    @BindView(R.id.tvNameGolferRating)
    CustomTextView tvNameGolferRating;
    @BindView(R.id.tvCreateRating)
    TextView tvCreateRating;
    @BindView(R.id.tvViewAllRating)
    TextView tvViewAllRating;
    @BindView(R.id.tvAverageScore)
    CustomTextView tvAverageScore;
    @BindView(R.id.lnToolbar)
    LinearLayout lnToolbar;
    @BindView(R.id.rvUtilities)
    RecyclerView rvUtilities;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.ivArrowBookCourse)
    ImageView ivArrowBookCourse;
    @BindView(R.id.spin_kit)
    SpinKitView spin_kit;
    @BindView(R.id.tvPromotion)
    TextView tvPromotion;
    @BindView(R.id.lnPromotion)
    LinearLayout lnPromotion;
    @BindView(R.id.lnContainer)
    LinearLayout lnContainer;
    @BindView(R.id.tvBookCourse)
    CustomTextViewRegular tvBookCourse;
    @BindView(R.id.tvDescription)
    CustomTextViewRegular tvDescription;
    @BindView(R.id.tvDesPromotion)
    CustomTextView tvDesPromotion;
    /**
     * Coordinates copied from the course in setObject; directGoogleMap reads them, and they stay
     * 0.0 when the course has none.
     */
    private double lat;
    private double lng;
    /**
     * Slope list toggle: false means only the first tee box is shown, true means all of them;
     * expandCoslapeSlope flips it.
     */
    private boolean isExpand;
    private boolean isViewAll;
    /**
     * Every tee box of the course, while listTeeBox holds only what the slope list currently
     * shows.
     */
    private List<TeeBox> listRealTeebox;
    private ImageView ivBack;
    private ImageView ivBack1;
    private ImageView ivHistory;
    private ImageView ivHistory1;
    private CourseSlopeAdapter adapter;
    private TextView tvViewRating;
    private TextView tvGolfName;
    private TextView tvAddress;
    private RelativeLayout rlLike;
    private RelativeLayout rlLike1;
    private CustomRatingBar ratingBar;
    /**
     * Local like state, kept in step with the two heart icons by likeOnClick, setObject and
     * setFavoriteState.
     */
    private boolean isFavorite;
    private TextView tvDetailYard;
    /**
     * Short form of the course description, cut to 25 words when the full text is longer.
     */
    private String description;
    private String fullDescription;
    /**
     * The course being shown; null until the extra or the detail request supplies it, and the
     * binding steps read it from here.
     */
    private BookingCourseDetail courseDetail;
    private ImageView ivStaticMap;
    private LinearLayout lnRating;
    private LinearLayout lnService;
    HeaderScrollView scrollView;
    private UtilitiesAdapter utilitiesAdapter;
    private List<TeeBox> listTeeBox;
    /**
     * Defaults to 0 when the intent carries no COUREID.
     */
    private int courseID;
    private APIService apiService;
    private List<Utilities> infomation;
    private String[] paths = {"https://ss3.baidu.com/-fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D200/sign=c493b482b47eca800d053ee7a1229712/8cb1cb1349540923abd671df9658d109b2de49d7.jpg",
            "https://ss3.baidu.com/-fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D200/sign=c493b482b47eca800d053ee7a1229712/8cb1cb1349540923abd671df9658d109b2de49d7.jpg",
            "https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D200/sign=ff0999f6d4160924c325a51be406359b/86d6277f9e2f070861ccd4a0ed24b899a801f241.jpg",
    };
    private AutoScrollViewPager mViewPager;
    /**
     * Cover image URLs for the pager; bindData fills it and adds one placeholder entry when the
     * course has no covers.
     */
    private List<String> covers;
    /**
     * States of the cancel rules and booking rules panels; both start true, so the first tap on
     * each collapses it.
     */
    private boolean isExpandCancelCourse = true;
    private boolean isExpandBookCourse = true;
    /**
     * Taken from EXTRA_CHOOSE_TEE_TIME and false unless the caller sets it.
     */
    private boolean isChooseTeeTime;

    private View.OnClickListener likeOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When offline, a tap only shows a toast and leaves the like state alone.
            if (GolfHCPCommon.checkConnection(DetailInfoActivity.this)) {
                // Before the course loads there is no ID to like, so the tap is ignored.
                if (courseDetail == null) {
                    return;
                }
                // isFavorite flips and both icons change before the server answers. The request
                // callbacks set isFavorite again on success and revert it and the icons otherwise.
                isFavorite = !isFavorite;
                if (isFavorite) {
                    likeCourse();
                } else {
                    unLikeCourse();
                }
                ivHistory.setImageResource(isFavorite ? R.drawable.ic_like_on : R.drawable.ic_like_off);
                ivHistory1.setImageResource(!isFavorite ? R.drawable.ic_like_off : R.drawable.ic_like_on);
            } else {
                GolfHCPCommon.showCustomToast(DetailInfoActivity.this, getString(R.string.no_connection), true);
            }
        }
    };

    private View.OnClickListener onback = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    private BaseViewPagerAdapter<String> mBaseViewPagerAdapter;
    /**
     * Taps on a cover page arrive here and have no effect.
     */
    private BaseViewPagerAdapter.OnAutoViewPagerItemClickListener listener = new BaseViewPagerAdapter.OnAutoViewPagerItemClickListener<String>() {
        @Override
        public void onItemClick(int position, String data) {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_detail_info;
    }

    @Override
    public void bindUI() {
        try {
            listTeeBox = new ArrayList<>();
            listRealTeebox = new ArrayList<>();
            // These views come from initView, so this method depends on initView having run first.
            ivBack.setOnClickListener(onback);
            ivBack1.setOnClickListener(onback);
            rlLike.setOnClickListener(likeOnClick);
            rlLike1.setOnClickListener(likeOnClick);
            Intent intent = getIntent();
            // A course passed under this key skips the network request; otherwise the course is
            // fetched by courseID.
            courseDetail = (BookingCourseDetail) intent.getSerializableExtra("course infor");
            courseID = intent.getIntExtra(COUREID, 0);
            isChooseTeeTime = intent.getBooleanExtra(DetailInfoActivity.EXTRA_CHOOSE_TEE_TIME, false);
            if (courseDetail == null) {
                callInfoDetail();
            } else {
                // The spinner is only needed while fetching, so it is hidden at once.
                spin_kit.setVisibility(View.GONE);
                setObject();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void callInfoDetail() {
        try {
            // Without a connection the spinner is hidden and the screen stays unbound.
            if (!MISACommon.checkConnection(this)) {
                GolfHCPCommon.showCustomToast(DetailInfoActivity.this, getString(R.string.no_connection), true);
                spin_kit.setVisibility(View.GONE);
                return;
            }
            apiService.getCourseDetail(courseID).enqueue(new Callback<BaseResultEntity<BookingCourseDetail>>() {
                @Override
                public void onResponse(Call<BaseResultEntity<BookingCourseDetail>> call, Response<BaseResultEntity<BookingCourseDetail>> response) {
                    try {
                        // The spinner is hidden on every response, including an empty one.
                        spin_kit.setVisibility(View.GONE);
                        // A missing body or missing data leaves the screen unbound, and no message
                        // is shown.
                        if (response.body() == null || response.body().getData() == null) return;
                        courseDetail = response.body().getData();
                        setObject();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                        spin_kit.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<BaseResultEntity<BookingCourseDetail>> call, Throwable t) {
                    try {
                        spin_kit.setVisibility(View.GONE);
                        GolfHCPCommon.showCustomToast(DetailInfoActivity.this, getString(R.string.something_went_wrong), true);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void setObject() {
        try {
            if (courseDetail != null) {
                // A course without both coordinates hides the map, and hiding it also removes the
                // only path to directGoogleMap.
                if (courseDetail.getLatitude() == null || courseDetail.getLongtitude() == null) {
                    ivStaticMap.setVisibility(View.GONE);

                } else {
                    ivStaticMap.setVisibility(View.VISIBLE);
                    lat = courseDetail.getLatitude();
                    lng = courseDetail.getLongtitude();
                    // Fills the static map template with the coordinates, a fixed zoom and size,
                    // and the API key, then loads the resulting image into the map view.
                    String imgStatic = String.format(GolfHCPConstant.GOOGLE_STATIC_MAP_2, String.valueOf(lat), String.valueOf(lng),
                            "zoom=13&size=600x300", GolfHCPConstant.GOOGLE_API_KEY);
                    Glide.with(getApplicationContext()).load(imgStatic).asBitmap()
                            .placeholder(R.drawable.background_scorecard).into(ivStaticMap);
                }
                // bindData must run first because it fills covers, which the check below and the
                // pager's loadImage both read.
                bindData();
                initRecyclerview();
                // bindData always leaves covers with at least one entry, so the pager is created
                // whenever bindData got as far as setting covers.
                if (covers != null && !covers.isEmpty()) {
                    loadCoverScroll();
                }
                // A rating count of 0 hides the stars; bindData also hides the whole rating block
                // in that case.
                if (courseDetail.getRatingCount() == 0) {
                    ratingBar.setVisibility(View.INVISIBLE);
                } else {
                    // Rounds the average to one decimal: 4.26 becomes 42.6, rounds to 43, and
                    // divides back to 4.3.
                    float average = Math.round(courseDetail.getRatingAverageScore() * 10) / (float) 10;
                    ratingBar.setRating(average);
                    tvAverageScore.setText(String.valueOf(average));
                    ratingBar.setIsIndicator(true);
                }
                // The icons and isFavorite start from the server's value, so later taps flip from
                // there.
                ivHistory.setImageResource(courseDetail.isFavorite() ? R.drawable.ic_like_on : R.drawable.ic_like_off);
                ivHistory1.setImageResource(!courseDetail.isFavorite() ? R.drawable.ic_like_off : R.drawable.ic_like_on);
                isFavorite = courseDetail.isFavorite();
                if (mBaseViewPagerAdapter != null) {
                    // A single cover gets no page indicator.
                    if (covers != null && covers.size() == 1) {
                        mBaseViewPagerAdapter.setShowCheckPoint(false);
                    }
                    if (courseDetail.getCovers() != null && courseDetail.getCovers().size() > 0) {
                        // This list only sets how many pages the pager has, one per cover.
                        // loadImage ignores its string and picks the image from covers by
                        // position. Each entry, an empty string, reaches setSubTitle as the
                        // page subtitle.
                        mBaseViewPagerAdapter.add(initData(courseDetail.getCovers().size()));
                    } else {
                        // With no server covers, one empty entry gives the pager one page for the
                        // placeholder cover.
                        mBaseViewPagerAdapter.add(initData());
                    }
                }
                // These run after the main fields; getCoursePromotion starts another request,
                // whose answer may arrive later.
                bindRating();
                bindUtilities();
                getCoursePromotion();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Bế rating mới nhất
     */
    private void bindRating() {
        try {
            // Returns early when the course has no latest review.
            if (courseDetail == null || courseDetail.getRating() == null) {
                return;
            }
            LastestRating lastestRating = courseDetail.getRating();
            if (lastestRating != null) {
                tvDescriptionRating.setText(lastestRating.getDescription());
                // The score is turned into a float for the rating bar by way of its string form.
                cvLastestRatingbar.setRating(Float.valueOf(String.valueOf(lastestRating.getScore())));
                // Appends a width and height of 150 to the avatar URL, joined with an '&'
                // separator.
                String url = String.format("%s&width=%s&height=%s", lastestRating.getAvatarUrl(), 150, 150);
                Glide.with(this).load(url).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);
                tvNameGolferRating.setText(lastestRating.getFullName());
                // Formats the review date with the app's date_format string.
                String date = GolfHCPCommon.convertDateZToString(lastestRating.getCreatedDate(), getString(R.string.date_format));
                tvCreateRating.setText(date);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * bind widget and service
     */
    private void bindUtilities() {
        try {
            List<Utilities> utilitiesList = new ArrayList<>();
            // Builds the utility rows from the course services before the adapter is created.
            List<CourseService> serviceList = courseDetail.getCourseServices();
            if (serviceList != null && serviceList.size() > 0) {
                for (CourseService temp : serviceList) {
                    // Null entries and services with an empty code are skipped.
                    if (temp != null && !TextUtils.isEmpty(temp.getCode())) {
                        // A code known to the service enum gets the enum's drawable; an unknown
                        // code still shows, with the generic service icon, if it has a name, and
                        // is dropped if not.
                        if (GolfHCPEnum.TypeUtilitiesAndService.getType(temp.getCode()) != null) {
                            utilitiesList.add(new Utilities(temp.getServiceName(), GolfHCPEnum.TypeUtilitiesAndService.getDrawableResource()));
                        } else {
                            if (!GolfHCPCommon.isNullOrEmpty(temp.getServiceName())) {
                                utilitiesList.add(new Utilities(temp.getServiceName(), R.drawable.ic_service));
                            }
                        }
                    }
                }
            }
            // A fresh horizontal adapter is set on each call, so a repeated setObject replaces the
            // earlier rows.
            rvUtilities.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            utilitiesAdapter = new UtilitiesAdapter();
            utilitiesAdapter.setListenner(this);
            rvUtilities.setAdapter(utilitiesAdapter);
            utilitiesAdapter.addList(utilitiesList);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * direc to widget and service activity
     */
    private void startUtilitiesActivity() {
        try {
            Intent intent = new Intent(this, WidgetAndServiceActivity.class);
            // Passes the whole course under the same 'course infor' key that bindUI reads.
            intent.putExtra("course infor", courseDetail);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * call api like course
     */
    private void likeCourse() {
        // Sends the like request for the current course; the caller has already switched the
        // icons.
        apiService.likeCourse(courseDetail.getCourseID()).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                try {
                    // A null body counts as unsuccessful, so the like is reverted and no event follows.
                    if (response.body() != null && response.body().isSuccess()) {
                        isFavorite = true;
                        EventBus.getDefault().post(new UpdateFavorite(isFavorite, courseDetail.getCourseID()));
                    } else {
                        // Any non-success reply rolls the state back to not liked.
                        setFavoriteState(false);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                try {
                    // A network failure also rolls back, and shows a generic error toast.
                    setFavoriteState(false);
                    GolfHCPCommon.showCustomToast(DetailInfoActivity.this, getString(R.string.something_went_wrong), true);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

        });
    }

    /**
     * get course promotion
     */
    private void getCoursePromotion() {
        // Asks for the course promotion; the promotion section changes only when data arrives.
        apiService.onCoursePromotio(courseDetail.getCourseID()).enqueue(new Callback<BaseResultEntity<Promotion>>() {
            @Override
            public void onResponse(Call<BaseResultEntity<Promotion>> call, Response<BaseResultEntity<Promotion>> response) {
                try {
                    if (response.body() != null) {
                        Promotion promotion = response.body().getData();
                        if (promotion != null) {
                            lnPromotion.setVisibility(View.VISIBLE);
                            // The percent is cut to an int, not rounded: 15.7 gives '15%', which
                            // fills the sale_upto text and shows as '-15%' in the badge.
                            String upto = String.valueOf((int) promotion.getPromotionPercent()) + "%";
                            tvDesPromotion.setText(String.format(getString(R.string.sale_upto), upto));
                            tvPromotion.setText("-" + upto);
                        }
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            // Failures are ignored, and the promotion section keeps its layout state.
            @Override
            public void onFailure(Call<BaseResultEntity<Promotion>> call, Throwable t) {
            }

        });
    }

    /**
     * call api unlike course
     */
    private void unLikeCourse() {
        // Mirror of likeCourse: success confirms not liked, and any other reply or a failure
        // restores liked.
        apiService.unLikeCourse(courseDetail.getCourseID()).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                try {
                    if (response.body() != null && response.body().isSuccess()) {
                        isFavorite = false;
                        EventBus.getDefault().post(new UpdateFavorite(isFavorite, courseDetail.getCourseID()));
                    } else {
                        setFavoriteState(true);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                try {
                    setFavoriteState(true);
                    GolfHCPCommon.showCustomToast(DetailInfoActivity.this, getString(R.string.something_went_wrong), true);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

        });
    }

    /**
     * Sets the flag and both heart icons in one place; the like and unlike callbacks use it to
     * undo an early tap.
     */
    private void setFavoriteState(boolean favorite) {
        isFavorite = favorite;
        ivHistory.setImageResource(favorite ? R.drawable.ic_like_on : R.drawable.ic_like_off);
        ivHistory1.setImageResource(favorite ? R.drawable.ic_like_on : R.drawable.ic_like_off);
    }

    /**
     * Starts the slope list with only the first tee box, which matches isExpand being false.
     */
    private void initRecyclerview() {
        try {
            // Replaces the empty list from bindUI with the course's list; a null list ends in the
            // catch, and the shown list stays empty.
            listRealTeebox = courseDetail.getListTeeBox();
            if (!listRealTeebox.isEmpty()) {
                listTeeBox.add(listRealTeebox.get(0));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Creates the pager adapter, which must exist before setObject adds pages to it.
     */
    private void loadCoverScroll() {
        try {
            mBaseViewPagerAdapter = new BaseViewPagerAdapter<String>(this, listener) {

                @Override
                public void loadImage(ImageView iv, int position, final String data) {
                    try {
                        if (covers != null && !covers.isEmpty()) {
                            // Picks the cover by position modulo the cover count; a result of 5 or
                            // more keeps covers.get(0). With 3 covers, position 4 gives 4 % 3 = 1,
                            // the second cover.
                            String path = covers.get(0);
                            switch (position % covers.size()) {
                                case 0:
                                    path = covers.get(0);
                                    break;
                                case 1:
                                    path = covers.get(1);
                                    break;
                                case 2:
                                    path = covers.get(2);
                                    break;
                                case 3:
                                    path = covers.get(3);
                                    break;
                                case 4:
                                    path = covers.get(4);
                                    break;
                            }

                            Glide.with(DetailInfoActivity.this).load(path).asBitmap().placeholder(R.drawable.background_scorecard).into(iv);
                            // With a single cover the auto scroll is stopped, so the one page
                            // stays put.
                            if (covers.size() == 1) {
                                {
                                    mBaseViewPagerAdapter.stop();
                                }
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void setSubTitle(TextView sTitle, int position, String data) {
                    try {
                        // The page data is the empty string from initData, so the subtitle is
                        // blank.
                        sTitle.setText(data);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            };
            mViewPager.setAdapter(mBaseViewPagerAdapter);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    private void bindData() {

        try {
            if (courseDetail != null) {
                // The single fallback entry keeps covers non-empty, so the pager is still created
                // and shows one page.
                if (courseDetail.getCovers() != null && courseDetail.getCovers().size() > 0) {
                    covers = courseDetail.getCovers();
                } else {
                    covers = new ArrayList<>();
                    covers.add("test.png");
                }
                tvGolfName.setText(courseDetail.getCourseNameEN());
                // A count of 0 hides the count text, the stars and the rating block; any other
                // count shows them, with the count filled into view_list_rating.
                if (courseDetail.getRatingCount() == 0) {
                    tvViewRating.setVisibility(View.GONE);
                    ratingBar.setVisibility(View.GONE);
                    lnRating.setVisibility(View.GONE);
                } else {
                    lnRating.setVisibility(View.VISIBLE);
                    ratingBar.setVisibility(View.VISIBLE);
                    tvViewRating.setVisibility(View.VISIBLE);
                    String sizeRating = String.format(getString(R.string.view_list_rating), String.valueOf(courseDetail.getRatingCount()));
                    tvViewRating.setText(sizeRating);
                }

                // The view-all link is hidden only when the count is exactly one.
                if (courseDetail.getRatingCount() == 1) {
                    tvViewAllRating.setVisibility(View.GONE);
                } else {
                    tvViewAllRating.setVisibility(View.VISIBLE);
                }
                tvAddress.setText(courseDetail.getAddress());
                // Fills the description and then the booking and cancellation rules.
                getDataYard();
                getData();
            }
        } catch (Exception e) {
            // Errors here are only printed, not passed to handleException.
            e.printStackTrace();
        }
    }

    /**
     * One empty entry, which gives the pager a single page.
     */
    private List<String> initData() {
        List<String> data = new ArrayList<>();
        data.add("");
        return data;
    }

    /**
     * One empty entry per cover. Only the count matters to the pager, and the empty entry leaves
     * the page subtitle blank.
     */
    private List<String> initData(int size) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            data.add("");
        }
        return data;
    }

    private void getDataYard() {
        try {
            // A null or empty description leaves tvDetailYard as laid out.
            if (!GolfHCPCommon.isNullOrEmpty(courseDetail.getDescription())) {
                fullDescription = courseDetail.getDescription();
                // Counts words by single spaces. With 30 words the full text is shown, rendered as
                // HTML, and a 25-word cut is stored in description; with 25 or fewer the text is
                // shown as plain text.
                if (fullDescription.split(" ").length > 25) {
                    description = GolfHCPCommon.getShortString(fullDescription, 25);
                    tvDetailYard.setText(GolfHCPCommon.fromHtml(fullDescription));
                } else {
                    description = fullDescription;
                    tvDetailYard.setText(description);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        try {
            // ButterKnife binds the annotated fields; the rest are looked up one by one below.
            ButterKnife.bind(this);
            mViewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);
            tvDetailYard = (TextView) this.findViewById(R.id.tvDetailYard);
            lnRating = (LinearLayout) this.findViewById(R.id.lnRating);
            tvGolfName = (TextView) this.findViewById(R.id.tvGolfName);
            tvViewRating = (TextView) this.findViewById(R.id.tvViewRateList);
            tvAddress = (TextView) this.findViewById(R.id.tvAddress);
            ratingBar = (CustomRatingBar) this.findViewById(R.id.ratingBar);
            ivStaticMap = (ImageView) this.findViewById(R.id.ivStaticMap);
            rlLike = (RelativeLayout) this.findViewById(R.id.RnHistory);
            rlLike1 = (RelativeLayout) this.findViewById(R.id.rlLike1);
            ivHistory = (ImageView) this.findViewById(R.id.ivHistory);
            ivHistory1 = (ImageView) this.findViewById(R.id.ivHistory1);
            ivBack = (ImageView) this.findViewById(R.id.ivBack);
            ivBack1 = (ImageView) this.findViewById(R.id.ivBack1);
            lnService = this.findViewById(R.id.lnService);
            scrollView = findViewById(R.id.scrollView);
            // Every request in this class goes through the apiService created here.
            apiService = ServiceRetrofit.newIntance();
            // Registers this activity to receive onFade from the header scroll.
            scrollView.setiFade(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // Tapping the map opens Google Maps directions to the course.
            ivStaticMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    directGoogleMap();
                }
            });
            tvViewAllRating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewAllRating();
                }
            });
            findViewById(R.id.tvViewRateList).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Each panel's flag is passed as it stands and flipped afterward, so at call time it
            // means the panel is currently expanded.
            findViewById(R.id.lnWidgetAndService).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExpandCoslapeView(tvDescription, isExpandCancelCourse, ivArrow);
                    isExpandCancelCourse = !isExpandCancelCourse;
                }
            });
            findViewById(R.id.lnRule).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExpandCoslapeView(tvBookCourse, isExpandBookCourse, ivArrowBookCourse);
                    isExpandBookCourse = !isExpandBookCourse;
                }
            });
            // Opens the services screen with the whole course, as onDirect does.
            findViewById(R.id.lnService).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), WidgetAndServiceActivity.class);
                        intent.putExtra("course infor", courseDetail);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Logs an analytics event, then calls enableView on the button before onChooseTeeTime.
            findViewById(R.id.btnChooseTeeTime).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.Chon_TeeTime_Trong_ChiTietSan);
                    GolfHCPCommon.enableView(v);
                    onChooseTeeTime();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onChooseTeeTime() {
        try {
            // When the caller asked for tee-time selection, opens booking with the course ID;
            // otherwise this screen closes and returns to the caller.
            if (isChooseTeeTime) {
                Intent intent = new Intent(new Intent(DetailInfoActivity.this, DetailCourseBookingActivity.class));
                // This key uses an underscore and carries only the ID, not the serialized course.
                intent.putExtra("course_infor", courseDetail.getCourseID());
                startActivity(intent);
            } else {
                finish();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * show list rating
     */
    private void onViewAllRating() {
        try {
            // Hands the whole course to the rating list under 'course infor'.
            Intent intent = new Intent(getApplicationContext(), ListRatingActivity.class);
            intent.putExtra("course infor", courseDetail);
            startActivity(intent);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * ham drop down
     *
     * @param tvDescription
     * @param isExpandCancelCourse
     * @param imageView
     */
    private void onExpandCoslapeView(final View tvDescription, boolean isExpandCancelCourse, final View imageView) {
        try {
            // A false flag expands: the arrow rotates from -90 to 0 over 200 ms, the view opens,
            // and 600 ms later the scroll view jumps to the bottom so the opened text is in view.
            // A true flag collapses the view and turns the arrow back to -90.
            if (!isExpandCancelCourse) {
                GolfHCPCommon.rotationView(imageView, -90, 0, 200);
                GolfHCPCommon.expand(tvDescription);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 600);
            } else {
                GolfHCPCommon.collapse(tvDescription);
                GolfHCPCommon.rotationView(imageView, 0, -90, 200);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void expandCoslapeSlope() {
        try {
            // Rebuilds the shown list from listRealTeebox: a collapsed list grows to all tee
            // boxes, and an expanded one goes back to the first only. With three tee boxes, the
            // first tap shows three and the next shows one.
            if (listTeeBox != null && listRealTeebox != null) {
                listTeeBox.clear();
                if (isExpand) {
                    if (listRealTeebox.size() > 0) {
                        listTeeBox.add(listRealTeebox.get(0));
                    }
                } else {
                    listTeeBox.addAll(listRealTeebox);
                }
                isExpand = !isExpand;
                // Redraws the slope list through the adapter field.
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void directGoogleMap() {
        try {
            // Create a Uri from an intent string. Use the result to create an Intent.
            Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?daddr=" + lat + "," + lng);
            // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Make the Intent explicit by setting the Google Maps package
            mapIntent.setPackage("com.google.android.apps.maps");
            // Attempt to start an activity that can handle the Intent
            if (mapIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(mapIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        try {
            StringBuilder teeTimeBooking = new StringBuilder();
            // The day limit is a string parsed as an int, and only values above 0 add a rule line.
            // A non-numeric value throws, the catch prints it, and tvBookCourse keeps its old
            // text.
            if (courseDetail.getAllowBookingBeforeInDay() != null && Integer.parseInt(courseDetail.getAllowBookingBeforeInDay()) > 0) {
                String mceAllowBookingBeforeInDay = String.format(getString(R.string.desc_rule_book_tee_time_before), courseDetail.getAllowBookingBeforeInDay());
                teeTimeBooking.append(mceAllowBookingBeforeInDay).append("\n");
            }
            // The accompany-person line is added only when the field reads 'true', in any letter
            // case.
            if (courseDetail.getRequireFillAccompanyPerson().equalsIgnoreCase(Boolean.TRUE.toString())) {
                String fillAccompanyPerson = getString(R.string.desc_require_fill_accompanyperson);
                teeTimeBooking.append(fillAccompanyPerson).append(" \n");
            }
            // The check-in rule is always added, whatever its value.
            String infoCheckInAtTeebox = String.format(getString(R.string.desc_require_checkin_before), courseDetail.getRequireCheckinAtTeeBeforePlay());
            teeTimeBooking.append(infoCheckInAtTeebox);
            // The buggy rule is added only for a positive maximum, on its own line.
            if (courseDetail.getMaxPersonPerBuggy() != null && courseDetail.getMaxPersonPerBuggy() > 0) {
                String rule = String.format(getString(R.string.rule_buggy), String.valueOf(courseDetail.getMaxPersonPerBuggy()));
                teeTimeBooking.append("\n").append(rule);
            }

            tvBookCourse.setText(teeTimeBooking.toString());

            StringBuilder cancelTeeTime = new StringBuilder();

            // Policy code 0 or 1 gives a share of the reservation fee, 2 gives the full green fee,
            // and any other number gives null and no fee line; a non-numeric code throws into the
            // catch.
            String policyCancelFee = getPolicy(Integer.parseInt(courseDetail.getPolicyCancelFee()));
            if (!GolfHCPCommon.isNullOrEmpty(policyCancelFee)) {
                cancelTeeTime.append("\n").append(String.format(getString(R.string.rule_cancel_tee_time_fee), (policyCancelFee)));
            }
            // The free-cancel time line comes first; the fee line, if any, follows after a
            // newline.
            String freeTimeCancel = String.format(getString(R.string.rule_cancel_tee_time_time), (courseDetail.getPolicyTimeForFreeCancel()));
            String tempFreeTimeCancel = freeTimeCancel + cancelTeeTime.toString();
            tvDescription.setText(tempFreeTimeCancel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the cancel fee code to text; for example, 1 gives '50% ' followed by the
     * reservation_fee string.
     */
    public String getPolicy(int code) {
        switch (code) {
            case 0:
                return "100% " + getString(R.string.reservation_fee);

            case 1:
                return "50% " + getString(R.string.reservation_fee);

            case 2:
                return "100% green fee";

            default:
                return null;

        }
    }

    /**
     * Slope row taps switch between showing the first tee box and showing all of them.
     */
    @Override
    public void clickRecyclerview() {
        expandCoslapeSlope();
    }

    /**
     * Taps on the utilities strip open the services screen.
     */
    @Override
    public void onDirect() {
        try {
            startUtilitiesActivity();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onFade(float alpha) {
        lnToolbar.setVisibility(alpha > 0 ? View.VISIBLE : View.GONE);
        lnToolbar.setAlpha(alpha);
    }

    /**
     * Inflates one rule row with no parent and renders msg as HTML into its text view.
     */
    private void addView(String msg) {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            View viewTicket = inflater.inflate(R.layout.item_rule_booking, null);
            TextView tvRule = (TextView) viewTicket.findViewById(R.id.tvRuleBookTeeTimes);
            tvRule.setText(GolfHCPCommon.fromHtml(msg));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Takes the same steps as addView, for a cancellation rule row.
     */
    private void addViewCancle(String msg) {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            View viewTicket = inflater.inflate(R.layout.item_rule_booking, null);
            TextView tvRule = (TextView) viewTicket.findViewById(R.id.tvRuleBookTeeTimes);
            tvRule.setText(GolfHCPCommon.fromHtml(msg));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

}
