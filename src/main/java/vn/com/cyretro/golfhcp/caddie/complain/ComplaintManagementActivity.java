/*
 * Shows a caddie's complaints as a paged list and lets the user open, delete, reject or edit one,
 * with every server call made in a background task. onCreate sets the layout, finds the views,
 * wires up the title bar, adapter and scroll listener, then shows a spinner and loads the first
 * page. The fields pageIndex, canLoadMore and isLoading are shared by pull-to-refresh, the scroll
 * listener and the page task, and each action that changes a complaint sets pageIndex back to 1
 * and loads again. Editing runs two tasks in a row: the first gets the complaint's scorecard
 * detail, whose course ID drives a second fetch of course play data, and then the score entry
 * screen opens with both results.
 */
package vn.com.cyretro.golfhcp.caddie.complain;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ComplainEntity;
import vn.com.cyretro.model.ComplainPagingResponse;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardData;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailCaddie;
import vn.com.cyretro.model.ScoreCardDetailResponse;
import vn.com.cyretro.service.HDCCaddieMobileService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.GsonHelper;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.EnterScorecardAndSkillActivity;
import vn.com.cyretro.viewcontroller.golf.ScorecardDetailPotraitActivity;

/**
 * The background tasks below are inner classes that read and write this activity's fields
 * directly, so each task's results land in the fields of the instance that started it.
 */
public class ComplaintManagementActivity extends AppCompatActivity {
    private GolfHCPTitleBar tittleBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView rvData;
    private ComplainAdapter adapter;
    private BottomSheetDialog bottomSheetDialog = null;
    private BottomSheetDialog bottomSheetDialogReject = null;
    private LinearLayout lnNoHistory;
    private ProgressDialog pDialog;
    /**
     * Holds the 1-based page to request next; it is set back to 1 for a full reload and moves
     * forward only after a full page arrives.
     */
    private int pageIndex = 1; // Số trang bắt đầu
    private final static int pageSize = 10; // Kích thước trang
    /**
     * Turns false once a page shorter than pageSize arrives, which stops scroll-triggered loads;
     * only the page task and the reject task write it.
     */
    private boolean canLoadMore = true;
    /**
     * True from a page task's onPreExecute until its onPostExecute; while set, the scroll listener
     * starts no second load and pull-to-refresh stays disabled.
     */
    private boolean isLoading = false;
    /**
     * Set by the scorecard task for a complaint, then read by startPlaying once the play-data task
     * succeeds.
     */
    private ScoreCardDetailCaddie scoreCardDetailCaddie;
    private PlayGolfData mPlayGolfData;
    /**
     * Fixed when the activity is created and sent as the play date to the score entry screen.
     */
    private Date mPlayDate = new Date();
    /**
     * Written on the background thread of the scorecard task and read on the main thread in its
     * onPostExecute and in startPlaying; it is cleared to null at the start of each fetch.
     */
    private ScoreCardDetailResponse scoreCardDetailResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must exist before initView finds views, bindUI uses those
        // views and creates the adapter, and onViewCreated starts a load that fills that adapter.
        try {
            setContentView(getLayout());
            initView();
            bindUI();
            onViewCreated();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void initView() {
        try {
            swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
            rvData = findViewById(R.id.rvData);
            tittleBar = findViewById(R.id.tittleBar);
            lnNoHistory = findViewById(R.id.lnNoHistory);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public void onViewCreated() {
        try {
            // On the first call this builds and shows a spinner that cannot be cancelled, and the
            // page task's onPostExecute closes it; if the dialog already exists it is cancelled
            // instead and no new spinner appears.
            if (pDialog == null) {
                pDialog = new ProgressDialog(this);
                pDialog.setMessage(getString(R.string.loading_data));
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } else {
                pDialog.cancel();
            }
            // Requests the current pageIndex, which is 1 on first creation, so the first result
            // replaces the adapter contents.
            new GetComplainPaging().execute();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hien thi title
     */
    public void bindUI() {
        try {
            tittleBar.tvTitleName.setText(getString(R.string.complaint_management));
            TitleButton bt = new TitleButton(this, GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            bt.ivImage.setImageResource(R.drawable.ic_back);
            // Sets the back icon to 25dp on each side, converted to pixels so it keeps the same
            // size at every screen density.
            bt.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(this, 25);
            bt.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(this, 25);
            bt.setOnClickListener(v -> {
                onBackPressed();
            });
            tittleBar.addButtonToLeft(bt);

            // A refresh goes back to page 1, so the result replaces the list instead of being
            // appended to it.
            swipeRefreshLayout.setOnRefreshListener(() -> {
                pageIndex = 1;
                new GetComplainPaging().execute();
            });

            adapter = new ComplainAdapter();
            adapter.setContext(this);
            adapter.setClickMore((v, complainEntity) -> {
                showBottomSheetMore(complainEntity);
            });
            adapter.setClickComplain(complainEntity -> {
                // The detail fragment gets a callback that reloads from page 1, so changes made
                // there show up in the list when it is called.
                pushFragment(DetailComplainFragment.newInstance(complainEntity.getComplainID(), () -> {
                    pageIndex = 1;
                    new GetComplainPaging().execute();
                }));
            });
            adapter.setClickScorecard(complainEntity -> {
                Intent intent = new Intent(this, ScorecardDetailPotraitActivity.class);
                // The scorecard screen gets both the caddie scorecard ID and the complaint ID as
                // extras.
                intent.putExtra("EXTRA_SCORECARD_CADDIE_ID", complainEntity.getScorecardCaddieID());
                intent.putExtra("EXTRA_COMPLAIN_ID", complainEntity.getComplainID());
                startActivity(intent);
                // chuyển trang
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            });

            // The layout manager is kept in a final local so the scroll listener below can read
            // item positions from it.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            rvData.setLayoutManager(layoutManager);
            rvData.setAdapter(adapter);
            rvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    try {
                        // Loads the next page when the last visible row is within three of the
                        // end, for example 10 items with position 7 last visible gives 10 <= 7 +
                        // 3, so a load starts; it is checked only when the scroll state changes,
                        // and skipped while loading, after the last page, or with no connection.
                        if (layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 3 && canLoadMore && !isLoading
                                && GolfHCPCommon.checkConnection(getApplicationContext())) {
                            new GetComplainPaging().execute();
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        // Allows pull-to-refresh only when the first row is at the top and no load
                        // is running, so a downward drag in the middle of the list scrolls instead
                        // of refreshing.
                        swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() <= 0
                                && layoutManager.findFirstVisibleItemPosition() == 0 && !isLoading);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fetches one page of complaints; it uses whatever pageIndex holds when doInBackground runs
     * and moves it forward in onPostExecute.
     */
    private class GetComplainPaging extends AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Set on the main thread before the background work starts, so a scroll event
                // arriving in between cannot start a second load.
                isLoading = true;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(false);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            HDCMobileService service = new HDCMobileService();
            // Reads pageIndex and pageSize from the background thread; pageIndex is only changed
            // on the main thread by listeners and by onPostExecute.
            return service.getComplainPaging(pageIndex, pageSize);
        }

        @Override
        protected void onPostExecute(Object response) {
            super.onPostExecute(response);
            try {
                // Turns swipe back on and stops the refresh spinner before parsing, so the screen
                // leaves its loading state even when parsing fails.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setEnabled(true);
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                isLoading = false;
                if (pDialog != null) {
                    pDialog.cancel();
                }
                try {
                    // A cast or parse failure is caught by the inner handler, which leaves the
                    // list, canLoadMore and pageIndex as they were; isLoading has already been
                    // cleared above.
                    ObjectResult obj = (ObjectResult) response;
                    ComplainPagingResponse complainResponse = MISACommon.convertJsonToObject(obj.getData(), ComplainPagingResponse.class);

                    if (complainResponse.getComplainScorecardDetail() != null && !complainResponse.getComplainScorecardDetail().isEmpty()) {
                        // A page shorter than pageSize ends paging. For example, 7 rows against a
                        // size of 10 sets canLoadMore to false. A null or empty later page changes
                        // neither the list nor canLoadMore; a null or empty page 1 clears the list.
                        canLoadMore = complainResponse.getComplainScorecardDetail().size() >= pageSize;
                        if (pageIndex == 1) {
                            adapter.setData(complainResponse.getComplainScorecardDetail());
                        } else {
                            adapter.insertData(complainResponse.getComplainScorecardDetail());
                        }
                    } else if (pageIndex == 1) {
                        adapter.setData(new ArrayList<>());
                    }

                    // The empty-state view depends on the adapter's total row count after this
                    // page is applied, not on the size of this page.
                    if (adapter.getItemCount() > 0) {
                        lnNoHistory.setVisibility(View.GONE);
                    } else {
                        lnNoHistory.setVisibility(View.VISIBLE);
                    }

                    // Moves forward only after a full page; for example, page 1 with 10 rows gives
                    // pageIndex 2, and page 2 with 4 rows clears canLoadMore so pageIndex stays at
                    // 2.
                    if (canLoadMore) {
                        pageIndex++;
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * hien thi bottom sheet chon tuy chon
     */
    private void showBottomSheetMore(ComplainEntity complainEntity) {
        try {
            bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogThemeV2);
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_more_complain, null);

            LinearLayout lnContainer = view.findViewById(R.id.lnContainer);
            LinearLayout btnFinish = view.findViewById(R.id.btnFinish);

            TextView tvDelete = lnContainer.findViewById(R.id.tvDelete);
            TextView tvDenied = lnContainer.findViewById(R.id.tvDenied);
            TextView tvEdit = lnContainer.findViewById(R.id.tvEdit);
            // A complaint with status 2 offers reject and edit, and any other status offers only
            // delete.
            if (complainEntity.getStatus() == 2) {
                tvDelete.setVisibility(View.GONE);
                tvDenied.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.VISIBLE);
            } else {
                tvDelete.setVisibility(View.VISIBLE);
                tvDenied.setVisibility(View.GONE);
                tvEdit.setVisibility(View.GONE);
            }

            // Both dismiss and cancel are called on the same dialog, so any cancel listener also
            // runs.
            btnFinish.setOnClickListener(v -> {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                    bottomSheetDialog.cancel();
                }
            });

            tvDelete.setOnClickListener(view1 -> {
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                    bottomSheetDialog.cancel();
                }

                // iActionClick is an instance field set when the activity is built, so it is
                // already assigned when any option is tapped.
                if (iActionClick != null) {
                    iActionClick.clickDelete(complainEntity);
                }
            });

            tvDenied.setOnClickListener(view1 -> {
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                    bottomSheetDialog.cancel();
                }

                if (iActionClick != null) {
                    iActionClick.clickDenied(complainEntity);
                }
            });

            // Edit only dismisses the sheet and starts the scorecard-by-complaint task, which
            // leads on to the play-data task and then the score entry screen.
            tvEdit.setOnClickListener(view1 -> {
                bottomSheetDialog.dismiss();
                new GetScoreDetailByComplainIDAsync(complainEntity.getComplainID(), complainEntity.getScorecardCaddieID()).execute();
            });

            // Posting with zero delay runs the change on a later turn of the message loop, after
            // the sheet view exists, then forces the sheet fully expanded instead of its default
            // peek height.
            bottomSheetDialog.setOnShowListener(dialog -> new Handler().postDelayed(() -> {
                FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }, 0));

            bottomSheetDialog.setContentView(view);
            bottomSheetDialog.show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hien thi bottom sheet tu choi khieu nai
     */
    private void showBottomSheetDenied(ComplainEntity complainEntity) {
        try {
            bottomSheetDialogReject = new BottomSheetDialog(this, R.style.BottomSheetDialogThemeV2);
            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_reject_complain, null);

            RelativeLayout rlTop = view.findViewById(R.id.rlTop);
            AppCompatImageView ivCloseBs = rlTop.findViewById(R.id.ivCloseBs);
            LinearLayout btnFinish = view.findViewById(R.id.btnFinish);
            // Starts dimmed to 40% opacity and disabled, since the reason field is empty when the
            // form opens.
            btnFinish.setAlpha(0.4f);
            btnFinish.setEnabled(false);
            EditText etReason = view.findViewById(R.id.etReason);
            // Focus goes to the reason field at once so typing can start without a tap.
            etReason.requestFocus();

            ivCloseBs.setOnClickListener(view1 -> {
                hideKeyBoardBottomSheet();
                bottomSheetDialogReject.dismiss();
                bottomSheetDialogReject.cancel();
            });

            etReason.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String msg = editable.toString();
                    // Any non-empty text enables submit, including spaces only; clearing the field
                    // dims and disables it again.
                    if (!msg.isEmpty()) {
                        btnFinish.setAlpha(1f);
                        btnFinish.setEnabled(true);
                    } else {
                        btnFinish.setAlpha(0.4f);
                        btnFinish.setEnabled(false);
                    }
                }
            });

            btnFinish.setOnClickListener(v -> {
                // With no connection the tap does nothing and the form stays open with its text.
                if (GolfHCPCommon.checkConnection(this)) {
                    // Arguments go in as a boxed complaint ID and then the reason string;
                    // doInBackground casts them back in that same order.
                    new RejectComplain().execute(complainEntity.getComplainID(), etReason.getText().toString());
                    hideKeyBoardBottomSheet();
                }
            });

            bottomSheetDialogReject.setOnShowListener(dialog -> new Handler().postDelayed(() -> {
                FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }, 0));

            bottomSheetDialogReject.setContentView(view);
            bottomSheetDialogReject.show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Deletes one complaint; execute must get a single Integer complaint ID as its first argument.
     */
    private class DeleteComplain extends AsyncTask<Object, Void, ObjectResult> {
        private ProgressDialog pDialogDelete;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Each task object starts with a null dialog, so the spinner is built and shown
                // when execute is called.
                if (pDialogDelete == null) {
                    pDialogDelete = new ProgressDialog(ComplaintManagementActivity.this);
                    pDialogDelete.setMessage(getString(R.string.update_updating));
                    pDialogDelete.setCancelable(false);
                    pDialogDelete.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pDialogDelete.show();
                } else {
                    pDialogDelete.cancel();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        protected ObjectResult doInBackground(Object... objects) {
            HDCMobileService service = new HDCMobileService();
            return service.deleteComplain((Integer) objects[0]);
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            try {
                if (pDialogDelete != null) {
                    pDialogDelete.cancel();
                }
                // Closes the options sheet stored by showBottomSheetMore, which is still the one
                // for the complaint being deleted.
                bottomSheetDialog.dismiss();
                bottomSheetDialog.cancel();

                // Counts as success only with non-null data, OK status and a true value; only then
                // does it show a toast and reload, and on failure the dialogs just close.
                if (result != null && result.getData() != null
                        && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                        && result.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                    GolfHCPCommon.showCustomToast(ComplaintManagementActivity.this
                            , getString(R.string.delete_complain_success), false);

                    // Reloads from page 1 so the deleted row disappears; canLoadMore is not reset
                    // here, but a full first page sets it to true again.
                    pageIndex = 1;
                    new GetComplainPaging().execute();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Sends a rejection; execute takes the complaint ID as an Integer and then the reason as a
     * String.
     */
    private class RejectComplain extends AsyncTask<Object, Void, ObjectResult> {
        private ProgressDialog pDialog1;

        @Override
        protected void onPreExecute() {
            // A new task object has a null dialog, so this branch builds and shows the spinner.
            if (pDialog1 == null) {
                pDialog1 = new ProgressDialog(ComplaintManagementActivity.this);
                pDialog1.setMessage(getString(R.string.update_updating));
                pDialog1.setCancelable(false);
                pDialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog1.show();
            } else {
                pDialog1.cancel();
            }
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(Object... objects) {
            HDCMobileService service = new HDCMobileService();
            return service.rejectComplain((Integer) objects[0], (String) objects[1]);
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            try {
                if (pDialog1 != null)
                    pDialog1.cancel();

                // Closes the reject form only if it is still showing, since the user may have
                // closed it already.
                if (bottomSheetDialogReject != null && bottomSheetDialogReject.isShowing()) {
                    bottomSheetDialogReject.dismiss();
                    bottomSheetDialogReject.cancel();
                }

                // Reloads with paging fully reset whatever the server returned, so the list shows
                // the server's current state after a reject.
                canLoadMore = true;
                pageIndex = 1;
                new GetComplainPaging().execute();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Hide keyboard bottom sheet
     */
    public void hideKeyBoardBottomSheet() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the window token of the focused view inside the reject form, so the keyboard
            // opened for the reason field is the one hidden; any exception goes to the shared
            // handler.
            inputManager.hideSoftInputFromWindow(bottomSheetDialogReject.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Adds the fragment over frmContainer and puts it on the back stack under its class's simple
     * name, so Back removes it and shows the list again.
     */
    private void pushFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The same slide animations are used for entering and for popping back.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.addToBackStack(fragment.getClass().getSimpleName());
            transaction.add(R.id.frmContainer, fragment, fragment.getClass().getSimpleName());
            transaction.commit();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Routes options-sheet actions; delete first asks for confirmation and reject opens the reason
     * form.
     */
    private IActionClick iActionClick = new IActionClick() {
        /**
         * click xoa
         */
        @Override
        public void clickDelete(ComplainEntity complainEntity) {
            try {
                // DeleteComplain starts only from the confirm dialog's callback, never directly
                // from the sheet.
                ConfirmDialogFragment
                        .newInstance(() -> new DeleteComplain().execute(complainEntity.getComplainID()))
                        .show(getSupportFragmentManager(), "");
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void clickEdit() {
        }

        @Override
        public void clickDenied(ComplainEntity complainEntity) {
            try {
                showBottomSheetDenied(complainEntity);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    interface IActionClick {
        void clickDelete(ComplainEntity complainEntity);

        void clickEdit();

        void clickDenied(ComplainEntity complainEntity);
    }

    public int getLayout() {
        return R.layout.activity_complain_management;
    }

    /**
     * First step of the edit flow: fetches the scorecard detail for a complaint and its caddie
     * scorecard, then hands the course ID to GetPlayGolfData.
     */
    class GetScoreDetailByComplainIDAsync extends AsyncTask<Void, Void, Boolean> {
        int complainID;
        int scorecardCaddieID;
        private ProgressDialog pDialog;
        private List<ScoreCardDetail> listScoreDetails;
        private ScoreCardData scoreCardData;

        public GetScoreDetailByComplainIDAsync(int complainID, int scorecardCaddieID) {
            this.complainID = complainID;
            this.scorecardCaddieID = scorecardCaddieID;
        }

        @Override
        protected void onPreExecute() {
            // A new task object has a null dialog, so a spinner is shown for each fetch.
            if (pDialog == null) {
                pDialog = GolfHCPCommon.showProgressDialog(ComplaintManagementActivity.this, getString(R.string.getting_data));
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... strings) {
            HDCCaddieMobileService service = new HDCCaddieMobileService();
            scoreCardDetailResponse = null;
            try {
                // Waits one second before the request; an interrupt or a service exception is
                // handled here, leaving the response null so the task reports failure.
                Thread.sleep(1000);
                scoreCardDetailResponse = service.getScorecardDetailByComplainID(complainID, scorecardCaddieID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // Success means only that a response object came back; its inner fields are read later
            // in onPostExecute.
            return scoreCardDetailResponse != null;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Continues only on success and when the task was not cancelled, taking the course ID
            // from the caddie scorecard to start the second fetch.
            if (success && !isCancelled()) {
                scoreCardDetailCaddie = scoreCardDetailResponse.getScoreCaddieDetail();

                int courseID = scoreCardDetailCaddie.getScoreCard().getCourseID();

                new GetPlayGolfData(ComplaintManagementActivity.this, courseID).execute();
            }
            super.onPostExecute(success);
        }
    }

    /**
     * Second step of the edit flow: loads play data for one course into mPlayGolfData, then opens
     * the score entry screen.
     */
    private class GetPlayGolfData extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog progressDialog;
        private Context context;
        private int courseID;

        public GetPlayGolfData(Context context, int courseID) {
            this.context = context;
            this.courseID = courseID;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(context.getString(R.string.loading_data));
                progressDialog.show();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            // Cleared first so a failed fetch cannot leave data from an earlier edit in place.
            mPlayGolfData = null;
            try {
                mPlayGolfData = service.getPlayGolfDataByCourseID(courseID);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return mPlayGolfData != null;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            try {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }

                // Opens score entry only when play data loaded; on failure the spinner closes and
                // nothing else happens.
                if (success) {
                    startPlaying(scoreCardDetailCaddie, EnterScorecardAndSkillActivity.class);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(success);
        }
    }

    /**
     * Builds the extras for the score entry screen from the scorecard detail response, the caddie
     * detail and the loaded play data, all of which must be set before this is called.
     */
    private void startPlaying(ScoreCardDetailCaddie scoreCardDetailCaddie, Class<?> activityClass) {
        ScoreCard scoreCard = scoreCardDetailResponse.getScoreCard();
        List<ScoreCardDetail> listScoreSingle = scoreCardDetailCaddie.getScoreCardDetails();
        // A single tee built from the scorecard is set on both the golfer and the flight golfer,
        // and is also sent as its own extra.
        CourseTee tee = new CourseTee(scoreCard);

        // thiết lập thông tin 1 golfer trong chuyến đi
        FlightGolfer golfAnyOne = new FlightGolfer();
        Golfer golfer = new Golfer();
        golfer.setGolferID(scoreCardDetailCaddie.getGolferID());
        golfer.setFullName(scoreCardDetailCaddie.getGolferName());
        golfer.setCourseTee(tee);
        golfer.setAvatarURL(scoreCardDetailCaddie.getAvatarURL());
        golfAnyOne.setGolfer(golfer);
        golfAnyOne.setTotalOver(scoreCardDetailCaddie.getOverGrossScore());
        golfAnyOne.setTotalScore(scoreCardDetailCaddie.getTotalGrossScore());
        golfAnyOne.setTee(tee);

        Intent intent = new Intent(this, activityClass);
        // Hole count comes from the scorecard, and the starting hole is always 1.
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", scoreCard.getHoleNumber());
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole", 1);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData", mPlayGolfData);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee", tee);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", scoreCard.getCourseID());
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName", scoreCard.getCourseNameEN());
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate", mPlayDate);
        // The golfer, the score rows and the caddie detail go as JSON strings, and the mode extra
        // asks the screen to post both scorecard and skill.
        intent.putExtra("EXTRA_ONE_GOLFER", GsonHelper.getInstance().toJson(golfAnyOne));
        intent.putExtra("EXTRA_SCORE_DATA", GsonHelper.getInstance().toJson(listScoreSingle));
        intent.putExtra("EXTRA_SCORECARD_DETAIL_CADDIE", GsonHelper.getInstance().toJson(scoreCardDetailCaddie));
        intent.putExtra("EXTRA_MODE_POST_SCORECARD", GolfHCPEnum.ModeCaddiePostScorecard.PostScorecardAndSkill.getValue());
        startActivity(intent);

        // Slides the new screen in from the right while this one fades out.
        overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);
    }
}
