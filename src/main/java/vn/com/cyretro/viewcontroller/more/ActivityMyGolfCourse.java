/*
 * Shows a caddie's golf course work history as a paged list and lets the caddie change course and
 * caddie code through a bottom sheet. bindUI fills the header from the cached golfer, builds the
 * title bar and list, then starts GetGolfCourseWorkHistory, which fetches pages of 20 rows and
 * either replaces or appends to the adapter. pageIndex, canLoadMore and isLoading are shared by
 * the pull-to-refresh listener, the scroll listener and the fetch task, and both listeners skip
 * starting a fetch while isLoading is set. A chosen course arrives as an EventBus event that sets
 * mCourse; Finish then runs UpdateGolfCourseCaddy, which on success closes the sheet and reloads
 * from page 1.
 */
package vn.com.cyretro.viewcontroller.more;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.ChooseCourseBottomSheetDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.event.EventSaveCaddieCourse;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.WorkHistoryEntity;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class ActivityMyGolfCourse extends BaseActivity {

    private GolfHCPTitleBar titleBar;
    private TextView tvGolfCourseNow;
    private TextView tvGolfCourseId;
    private AdapterCaddyGolfCourse adapter;
    private RecyclerView rcvData;
    private SwipeRefreshLayout swipeRefreshLayout = null;
    private ArrayList<WorkHistoryEntity> mData = null;
    /**
     * These bottom sheet views stay null until showBottomSheetDialog first builds the sheet;
     * onEvent returns early while they are null.
     */
    private EditText tvCaddyID = null;
    private LinearLayout btnFinish = null;
    private TextView tvGolfCourse = null;
    /**
     * Page to request next, starting at 1; it is reset to 1 on refresh or after a successful
     * update, and advanced only after a full page arrives.
     */
    private int pageIndex = 1;
    private Golfer mGolfer;
    /**
     * True while the last page held at least 20 rows, meaning more may follow; it gates
     * scroll-triggered loading.
     */
    private Boolean canLoadMore = true;
    /**
     * Set in onPreExecute and cleared in onPostExecute of the fetch task; the refresh and scroll
     * listeners check it so they do not start overlapping fetches.
     */
    private Boolean isLoading = false;
    private BottomSheetDialog bottomSheetDialog = null;
    /**
     * Course picked in the bottom sheet, set only by onEvent; it is null until a choice arrives,
     * which keeps Finish disabled.
     */
    private Course mCourse;
    private GolfHCPCache mCache;

    @Override
    public int getLayout() {
        return R.layout.activity_my_golf_course;
    }

    @Override
    public void initView() {
        try {
            titleBar = findViewById(R.id.titleBar);
            tvGolfCourseNow = findViewById(R.id.tvGolfCourseNow);
            tvGolfCourseId = findViewById(R.id.tvGolfCourseId);
            rcvData = findViewById(R.id.rcvData);
            mCache = GolfHCPCache.getInstance();
            // bindUI reads this golfer without a null check, so the cached golfer has to be
            // available before bindUI runs.
            mGolfer = mCache.getPreferences_Golfer();
            swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    @Override
    public void bindUI() {
        try {
            // The header starts from the cached golfer and is overwritten by the first row of page
            // 1 once the history loads.
            tvGolfCourseNow.setText(MISACommon.getStringValue(mGolfer.getCourseCaddieName()));
            tvGolfCourseId.setText(String.format(getString(R.string.caddy_code_v2), mGolfer.getCaddieCode()));
            TitleButton btnBack = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            TitleButton btnEdit = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);

            // 25dp is converted to pixels so the icon keeps the same physical size on any screen
            // density.
            btnBack.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(this, 25f);
            btnBack.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(this, 25f);
            btnBack.ivImage.setImageResource(R.drawable.ic_back);
            btnBack.setOnClickListener(v -> {
                finish();
            });

            btnEdit.tvButtonName.setText(getString(R.string.edit));
            btnEdit.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(this, 25f);
            btnEdit.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(this, 25f);
            btnEdit.setOnClickListener(v -> {
                showBottomSheetDialog();
            });
            titleBar.addButtonToLeft(btnBack);
            titleBar.addButtonToRight(btnEdit);
            titleBar.tvTitleName.setText(R.string.tittle_my_golf_course);

            // If a fetch is already running, the spinner is stopped and nothing else happens;
            // otherwise paging is reset so the task fetches page 1 and replaces the list.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                if (isLoading) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                canLoadMore = true;
                pageIndex = 1;
                new GetGolfCourseWorkHistory().execute();
            });
            // The adapter has to exist before the first fetch, because onPostExecute writes rows
            // into it.
            initRcv();

            new GetGolfCourseWorkHistory().execute();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Ham tao RecyclerView
     */
    private void initRcv() {
        try {

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            rcvData.setLayoutManager(layoutManager);

            adapter = new AdapterCaddyGolfCourse();
            rcvData.setAdapter(adapter);
            rcvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    try {
                        // The next page loads when the last visible row is within 5 of the end.
                        // For example, 40 items with row 35 visible gives 40 <= 40. A load also
                        // needs more pages, no running fetch and a network connection.
                        if ((layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 5)
                                && canLoadMore && !isLoading && GolfHCPCommon.checkConnection(getApplicationContext())) {
                            new GetGolfCourseWorkHistory().execute();

                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // Pull-to-refresh is enabled only at the top of the list: the first
                        // visible row must be 0, and either it is fully visible or no row is
                        // (NO_POSITION is -1). Mid-list, a downward swipe therefore scrolls
                        // instead of refreshing.
                        swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() <= 0 && layoutManager.findFirstVisibleItemPosition() == 0);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }

            });

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }


    /**
     * Fetches one page of 20 work history rows for the current pageIndex and merges it into the
     * adapter on the main thread.
     */
    private class GetGolfCourseWorkHistory extends AsyncTask<Void, Void, ObjectResult> {

        @Override
        protected void onPreExecute() {
            isLoading = true;
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {


            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            isLoading = false;

            // Only a successful, non-empty result changes anything; null, failed or empty data
            // leaves the rows, pageIndex and canLoadMore as they were.
            if (objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue() && objectResult.getData() != null && !objectResult.getData().isEmpty()) {
                Type type = new TypeToken<ArrayList<WorkHistoryEntity>>() {
                }.getType();


                try {
                    mData = (ArrayList<WorkHistoryEntity>) MISACommon.convertJsonToList(objectResult.getData(), type);
                } catch (Exception e) {
                    MISACommon.handleException(e);

                }
                isLoading = false;

                if (mData != null) {
                    // A full page means more may follow. Page 1 with 20 rows sets canLoadMore and
                    // moves pageIndex to 2; a later page with 7 rows clears canLoadMore, and
                    // pageIndex stays where it is.
                    canLoadMore = mData.size() >= 20;
                    // Page 1 replaces the list, as on refresh or after an update, while later
                    // pages are appended.
                    if (pageIndex == 1) {
                        adapter.setData(mData);

                    } else {
                        adapter.insertData(mData);
                    }

                }

                // The first row of page 1 becomes the current course and caddie code shown in the
                // header.
                if (pageIndex == 1 && mData != null && !mData.isEmpty()) {
                    WorkHistoryEntity current = mData.get(0);
                    tvGolfCourseNow.setText(MISACommon.getStringValue(current.getCourseName()));
                    tvGolfCourseId.setText(String.format(getString(R.string.caddy_code_v2), current.getCaddieCode()));
                }
                if (canLoadMore) {
                    pageIndex += 1;
                }

            }

            super.onPostExecute(objectResult);
        }

        @Override
        protected ObjectResult doInBackground(Void... voids) {

            ObjectResult objectResult = null;

            HDCMobileService service = new HDCMobileService();
            try {
                // pageIndex is read on the background thread; any exception leaves the result
                // null, which onPostExecute treats as no data.
                objectResult = service.getCaddieWorkHistory(pageIndex, 20);

            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return objectResult;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        try {
            // The isRegistered guard avoids a second registration, which EventBus rejects with an
            // exception; registration happens before super.onCreate runs.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        try {
            // Unregistering mirrors onCreate so the bus keeps no reference to a destroyed
            // activity.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated() {

    }

    /**
     * Builds a new bottom sheet on each call and stores its input views in fields so onEvent and
     * checkEnableButton can reach them; Finish starts dimmed and disabled.
     */
    private void showBottomSheetDialog() {
        try {
            bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogThemeV2);
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_change_golf_course_caddy, null);

            RelativeLayout rlTop = view.findViewById(R.id.rlTop);
            AppCompatImageView ivClose = rlTop.findViewById(R.id.ivCloseBs);

            LinearLayout lnChooseGolfCourse = view.findViewById(R.id.lnChooseGolfCourse);
            tvGolfCourse = lnChooseGolfCourse.findViewById(R.id.tvGolfCourse);

            LinearLayout lnEnterID = view.findViewById(R.id.lnEnterID);
            tvCaddyID = lnEnterID.findViewById(R.id.tvCaddyID);
            btnFinish = view.findViewById(R.id.btnFinish);
            btnFinish.setAlpha(0.4f);
            btnFinish.setEnabled(false);

            // Closing the sheet also hides the soft keyboard, which may still be open for the
            // caddie code field.
            ivClose.setOnClickListener(v -> {
                bottomSheetDialog.dismiss();
                bottomSheetDialog.cancel();
                GolfHCPCommon.hideSoftKeyboard(this);
            });

            lnChooseGolfCourse.setOnClickListener(v -> {
                // This activity learns of a chosen course only through onEvent, which is the only
                // place mCourse is set.
                ChooseCourseBottomSheetDialog cd = ChooseCourseBottomSheetDialog.newInstance(mCourse);
                cd.setSelectedCourse(null);


                cd.show(getSupportFragmentManager(), "");

            });


            //Bat/tat nut hoan thanh theo ma caddie va san da chon
            tvCaddyID.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Finish is enabled only when a caddie code has been typed and a course has
                    // been chosen; checkEnableButton applies the same rule when the course
                    // changes.
                    if (editable.toString().isEmpty() || mCourse == null) {
                        btnFinish.setAlpha(0.4f);
                        btnFinish.setEnabled(false);

                    } else {
                        btnFinish.setAlpha(1.0f);
                        btnFinish.setEnabled(true);
                    }
                }
            });

            btnFinish.setOnClickListener(v -> {
                if (GolfHCPCommon.checkConnection(getApplicationContext())) {
                    // The update task starts only when checkConnection passes.
                    new UpdateGolfCourseCaddy().execute();
                }
            });
            // Posting with zero delay defers the expand until after the dialog is shown, then
            // opens the Material design_bottom_sheet container fully so the form is not
            // half-collapsed.
            bottomSheetDialog.setOnShowListener(dialog -> {
                new Handler().postDelayed(() -> {
                    BottomSheetDialog d = (BottomSheetDialog) dialog;
                    FrameLayout bottomSheetInternal = d.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheetInternal != null)
                        BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED);
                }, 0);
            });
            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.show();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Repeats the text watcher's rule because picking a course does not trigger a text change, so
     * the button would otherwise keep its old state.
     */
    private void checkEnableButton() {
        try {

            if (TextUtils.isEmpty(tvCaddyID.getText()) || mCourse == null) {
                btnFinish.setAlpha(0.4f);
                btnFinish.setEnabled(false);

            } else {
                btnFinish.setAlpha(1.0f);
                btnFinish.setEnabled(true);
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Does nothing until the bottom sheet has been built, since the views it updates live in that
     * sheet.
     */
    @Subscribe
    public void onEvent(EventSaveCaddieCourse event) {
        try {
            if (event == null || btnFinish == null || tvGolfCourse == null || tvCaddyID == null) {
                return;
            }
            mCourse = event.getSelectedCourse();

            checkEnableButton();
            tvGolfCourse.setText(mCourse.getCourseName());

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    /**
     * Sends the chosen course and caddie code to the service behind a non-cancelable spinner; on
     * success it closes the sheet, sets result code 10 and reloads history from page 1.
     */
    private class UpdateGolfCourseCaddy extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {

            if (pDialog == null) {
                pDialog = new ProgressDialog(ActivityMyGolfCourse.this);
                pDialog.setMessage(getString(R.string.update_updating));
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();

            } else {
                pDialog.cancel();
            }

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            try {
                if (pDialog != null) {
                    pDialog.cancel();
                }
                // A null or false result leaves the sheet open so the caddie can try again.
                if (Boolean.TRUE.equals(aBoolean)) {
                    if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                        bottomSheetDialog.dismiss();
                        bottomSheetDialog.cancel();
                    }
                    setResult(10);
                    // Paging is reset so the reload replaces the list and the header shows the
                    // updated current course.
                    canLoadMore = true;
                    pageIndex = 1;
                    new GetGolfCourseWorkHistory().execute();
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

            super.onPostExecute(aBoolean);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            ObjectResult objectResult = null;

            try {
                WorkHistoryEntity model = new WorkHistoryEntity();
                // Only fields that have values go into the request; a blank golfer ID, a course ID
                // of 0 or less, or an empty caddie code is left unset.
                if (mGolfer.getGolferID() != null && !TextUtils.isEmpty(mGolfer.getGolferID())) {
                    model.setCaddieID(mGolfer.getGolferID());
                }
                if (mCourse.getCourseID() > 0) {
                    model.setCourseID(mCourse.getCourseID());
                }
                if (!TextUtils.isEmpty(tvCaddyID.getText())) {
                    model.setCaddieCode(tvCaddyID.getText().toString());
                }
                if (mCourse.getCourseName() != null && !TextUtils.isEmpty(mGolfer.getGolferID())) {
                    model.setCourseName(mCourse.getCourseName());
                }


                objectResult = service.updateCaddieWorkHistory(model);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

            // Success needs both status OK and value TRUE; an exception leaves objectResult null,
            // which yields false.
            return objectResult != null && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue();
        }
    }
}
