/*
 * Shows one golf tournament's details and a list of suggested tournaments, filled from two
 * background tasks that start when the view is created. TournamentDetailTask fetches the
 * tournament into the shared tournamentDetail field, then onPostExecute runs onProcess, which
 * styles the action buttons and binds every field. SuggestTournamentTask appends a separator and a
 * suggestion row to the list that initRecyclerview created, so the list and adapter must exist
 * before its onPostExecute runs. Clicks on register, contact and the cover image all read
 * tournamentDetail, so they depend on the detail task having stored it first.
 */
package vn.com.cyretro.viewcontroller.tournament;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import vn.com.cyretro.adapter.NewsFeedAdapterv2;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ContactTournamentBottomSheetDialog;
import vn.com.cyretro.control.CustomTextView;
import vn.com.cyretro.control.CustomTextViewRegular;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.customwebview.CustomPopupWebView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ITournamentListener;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.Tournament;
import vn.com.cyretro.model.booking.TournamentInfo;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.ImagePagerActivity;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSeparatorItem;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedSuggestTournamentItem;

public class TournamentDetailFragment extends BaseFragment implements ITournamentListener, View.OnClickListener {

    @BindView(R.id.vSeparator)
    View vSeparator;
    @BindView(R.id.tvTournamentName)
    CustomTextView tvTournamentName;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvDay)
    CustomTextView tvDay;
    @BindView(R.id.tvTimeRemaining)
    TextView tvTimeRemaining;
    @BindView(R.id.tvRegistrationExpiryDate)
    CustomTextViewRegular tvRegistrationExpiryDate;
    @BindView(R.id.tvPlayTime)
    CustomTextViewRegular tvPlayTime;
    @BindView(R.id.tvOrganizational)
    CustomTextView tvOrganizational;
    @BindView(R.id.tvCourseName)
    CustomTextViewRegular tvCourseName;
    @BindView(R.id.tvPriceTournament)
    TextView tvPriceTournament;
    @BindView(R.id.tvPeopleInterested)
    TextView tvPeopleInterested;
    @BindView(R.id.ivCoverTournament)
    ImageView ivCoverTournament;
    @BindView(R.id.rvSuggestTournament)
    RecyclerView rvSuggestTournament;
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.tvContactToCreator)
    TextView tvContactToCreator;
    @BindView(R.id.lnOrganizer)
    LinearLayout lnOrganizer;
    @BindView(R.id.lnCoursename)
    LinearLayout lnCoursename;
    @BindView(R.id.lnExpireDate)
    LinearLayout lnExpireDate;
    @BindView(R.id.lnTimeRemain)
    LinearLayout lnTimeRemain;
    @BindView(R.id.btnRegister)
    LinearLayout btnRegister;
    @BindView(R.id.btncontactTouranment)
    LinearLayout btncontactTouranment;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Set through newInstance before the fragment starts; when it stays null the detail task is
     * never launched.
     */
    private Integer tournamentID;
    private NewsFeedAdapterv2 adapter;
    /**
     * Backing list shared with the adapter, so items added here appear after notifyDataSetChanged.
     */
    private List<BaseFeedItem> suggestTournament;
    /**
     * Copy of the fetched suggestions handed to the suggestion row, kept apart from the task's own
     * list.
     */
    private List<BaseFeedItem> tempTournament;
    private Unbinder unbinder;
    /**
     * Dates formatted with R.string.date_format. They are compared as strings in bindData to tell
     * a one-day event from a multi-day one.
     */
    private String start, end;
    private Tournament tournamentDetail;
    /**
     * Whole days until the start date. It is computed in the end-date branch of bindData and read
     * again by the play-time branch.
     */
    private int dateRemain;

    public static TournamentDetailFragment newInstance(Integer tournamentID) {
        TournamentDetailFragment fragment = new TournamentDetailFragment();
        fragment.setTournamentID(tournamentID);
        return fragment;
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            unbinder = ButterKnife.bind(this, rootView);
            initView();
            if (tournamentID != null)
                new TournamentDetailTask(tournamentID).execute();
            initRecyclerview();
            fetchSuggestTournament();
            eventListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void eventListener() {
        btnRegister.setOnClickListener(this);
        btncontactTouranment.setOnClickListener(this);
        ivCoverTournament.setOnClickListener(this);
    }

    /**
     * Shows the no-connection toast and skips the fetch when offline, so the suggestion list
     * simply stays empty.
     */
    private void fetchSuggestTournament() {
        if (!GolfHCPCommon.checkConnection(mActivity)) {
            GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
            return;
        }
        new SuggestTournamentTask().execute();
    }

    @Override
    public void onClick(View v) {
        try {
            int iD = v.getId();
            switch (iD) {
                case R.id.btnRegister:
                    onRegisterTournament();
                    break;
                case R.id.btncontactTouranment:
                    onContactToCreator();
                    break;
                case R.id.ivCoverTournament:
                    Journal journal = new Journal();
                    // Builds the same image-handler URL that bindData uses to load the cover, so
                    // the pager opens the image shown on screen. If tournamentDetail is still
                    // null, the exception goes to the catch below.
                    String urlpath = String.format(GolfHCPConstant.SERVICE_ADDRESS + "/Handler/ImageHandler.ashx?PhotoName=%s&PhotoType=17", this.tournamentDetail.getTournamentCover());
                    startActivity(ImagePagerActivity.newInstance(mActivity, journal, new String[]{urlpath}, 0));
                    break;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onViewDetailTournament(TournamentInfo tournamentInfo) {

    }

    /**
     * Fetches suggested tournaments for the outer tournamentID and appends them to the shared list
     * on the main thread.
     */
    public class SuggestTournamentTask extends AsyncTask<Void, Void, Boolean> {
        private List<Tournament> tournaments;

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                if (GolfHCPCommon.checkConnection(mActivity)) {
                    tournaments = new HDCMobileService().getTournament(tournamentID);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // Reports success only for a non-empty list. A null result, whether from being offline
            // or from an exception, counts as failure.
            return tournaments != null && tournaments.size() > 0;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            try {
                if (b) {
                    // The separator is added before the suggestion row, so the row follows it in
                    // the list.
                    tempTournament = new ArrayList<>();
                    tempTournament.addAll(tournaments);
                    suggestTournament.add(new FeedSeparatorItem());
                    suggestTournament.add(new FeedSuggestTournamentItem(tempTournament));
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    private void onRegisterTournament() {
        // Opens the registration page only when a URL exists. onExecuteView hides this button in
        // the same case, so the null check covers an empty value only if the button is still
        // visible.
        try {
            if (tournamentDetail.getTournamentUrl() != null)
                onClickLink(tournamentDetail.getTournamentUrl());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void onContactToCreator() {
        try {
            // The dialog receives the whole tournamentDetail, which may still be null if the
            // detail task has not finished.
            ContactTournamentBottomSheetDialog dialog = new ContactTournamentBottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme, tournamentDetail);
            dialog.show();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    public void onClickLink(String link) {
        // Hides the keyboard first. An empty link then does nothing more, so no popup web view is
        // created for it.
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            if (!TextUtils.isEmpty(link)) {
                CustomPopupWebView webView = new CustomPopupWebView();
                webView.renderWebview(getActivity(), link);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void initRecyclerview() {
        suggestTournament = new ArrayList<>();
        rvSuggestTournament.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSuggestTournament.setHasFixedSize(true);
        // Nested scrolling is off, so the list scrolls with the surrounding NestedScrollView
        // instead of by itself.
        rvSuggestTournament.setNestedScrollingEnabled(false);
        // The fragment is passed as the ITournamentListener, so the adapter's "view all" action
        // reaches onViewAllTournament.
        adapter = new NewsFeedAdapterv2(suggestTournament, getActivity(), this);
        adapter.setOtherTournament(true);
        rvSuggestTournament.setAdapter(adapter);
    }

    private void initView() {
        titleBar.setText(getString(R.string.tournament_detail));
        titleBar.showBackButton(onBackPress);
    }

    private View.OnClickListener onBackPress = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                getActivity().onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Must be called before the fragment's view is created, because fragmentGettingStarted reads
     * the ID only once.
     */
    public void setTournamentID(Integer tournamentID) {
        this.tournamentID = tournamentID;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // unbinder is null if ButterKnife.bind threw earlier. That exception is caught here.
            unbinder.unbind();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_tournament_detail;
    }

    @Override
    public void onViewAllTournament() {
        try {
            pushFragment(TournamentFragment.newInstance());
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Loads the tournament detail off the main thread. It stores the result in the fragment's
     * tournamentDetail field, not in a task field.
     */
    public class TournamentDetailTask extends AsyncTask<Void, Void, Boolean> {
        Integer tournamentID;

        public TournamentDetailTask(Integer tournamentID) {
            this.tournamentID = tournamentID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the rlProgress overlay. onPostExecute hides it again whatever the outcome.
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean hasTournament = true;
            try {
                if (GolfHCPCommon.checkConnection(mActivity)) {
                    HDCMobileService hdcMobileService = new HDCMobileService();
                    tournamentDetail = hdcMobileService.getTournamentDetail(tournamentID);
                } else {
                    // Offline returns false at once, so onPostExecute neither shows the scroll
                    // view nor binds any data.
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                    return false;
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // Success means only that a detail object came back. An exception from the service
            // leaves the field as it was and is judged by this same null check.
            hasTournament = tournamentDetail == null ? false : true;
            return hasTournament;
        }

        @Override
        protected void onPostExecute(Boolean requestSuccess) {
            super.onPostExecute(requestSuccess);
            hideProgressDialog();
            try {
                if (requestSuccess) {
                    // The scroll view is made visible only after a successful load, and the fields
                    // are filled right after.
                    scrollView.setVisibility(View.VISIBLE);
                    onProcess();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    private void onProcess() {
        // Button styling runs before binding, and both read the same tournamentDetail.
        onExecuteView();
        bindData();
    }

    private void onExecuteView() {
        try {
            // With no registration URL, the register button is hidden and the contact button gets
            // the green filled style, making contact the only action. Otherwise register shows and
            // contact takes the white, gray-bordered style.
            if (tournamentDetail == null || GolfHCPCommon.isNullOrEmpty(tournamentDetail.getTournamentUrl())) {
                btncontactTouranment.setBackgroundResource(R.drawable.custom_button_green);
                tvContactToCreator.setTextColor(ActivityCompat.getColor(getContext(), R.color.white));
                btnRegister.setVisibility(View.GONE);
            } else {
                btnRegister.setVisibility(View.VISIBLE);
                btncontactTouranment.setBackgroundResource(R.drawable.selector_button_bg_white_border_gray);
                GolfHCPCommon.setTextColorSelector(tvContactToCreator, getContext(), R.color.selector_color_button_bg_gray);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void bindData() {
        try {
            if (tournamentDetail != null) {
                if (tournamentDetail.getTournamentName() != null) {
                    tvTournamentName.setText(tournamentDetail.getTournamentName());
                }
                if (tournamentDetail.getStartDate() != null) {
                    start = GolfHCPDateHelper.getFormattedDate(tournamentDetail.getStartDate(), getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
                    // The month label comes from a string resource chosen by month number, and the
                    // day label is the plain day of month.
                    tvMonth.setText(getString(GolfHCPCommon.getMonthOfYear(GolfHCPCommon.getMothByDate(tournamentDetail.getStartDate()))));
                    tvDay.setText(String.valueOf(GolfHCPCommon.getDayByDate(tournamentDetail.getStartDate())));
                    if (tournamentDetail.getEndDate() != null) {
                        end = GolfHCPDateHelper.getFormattedDate(tournamentDetail.getEndDate(), getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
                        final Calendar c1 = Calendar.getInstance();
                        c1.set(Calendar.HOUR_OF_DAY, 0);
                        c1.set(Calendar.MINUTE, 0);
                        c1.set(Calendar.SECOND, 0);
                        Date today = c1.getTime();
                        GolfHCPCommon.getFormattedDate(today);
                        // Days from today until the start date
                        long ld = (tournamentDetail.getStartDate().getTime() - today.getTime()) / 86400;
                        float difference = ld / (1000.0f);
                        dateRemain = Math.round(difference);
                        // The countdown shows only for 1 to 7 days. Today, past dates and starts
                        // more than a week ahead hide it.
                        if (dateRemain > 0 && dateRemain <= 7) {
                            tvTimeRemaining.setVisibility(View.VISIBLE);
                            tvTimeRemaining.setText(String.format(getString(R.string.remain_time), String.valueOf(dateRemain)));
                        } else {
                            tvTimeRemaining.setVisibility(View.GONE);
                        }
                    }
                }
                if (tournamentDetail.getRegistrationExpiryDate() != null) {
                    String regisDate = GolfHCPDateHelper.getFormattedDate(tournamentDetail.getRegistrationExpiryDate(), getString(R.string.date_format), GolfHCPCommon.getCurrentLocale());
                    tvRegistrationExpiryDate.setText(regisDate);
                    lnExpireDate.setVisibility(View.VISIBLE);
                } else {
                    lnExpireDate.setVisibility(View.GONE);
                }
                // Relies on start and end having been set above. When either date is null the
                // play time is left unset and the remaining fields are still bound.
                if (start != null && start.equals(end)) {
                    String day = "";
                    if (GolfHCPCommon.compareDate(GolfHCPCommon.getCurrentDateV2(), tournamentDetail.getStartDate()) == 0) {
                        day = getString(R.string.today);
                        // On the day itself the countdown is hidden even if the rounding above
                        // gave a positive value.
                        tvTimeRemaining.setVisibility(View.GONE);
                    } else {
                        day = GolfHCPDateHelper.getFormattedDate(tournamentDetail.getStartDate(), "EEEE", GolfHCPCommon.getCurrentLocale());
                        // Shows the countdown again under the same 1-to-7-day rule used above.
                        if (dateRemain > 0 && dateRemain <= 7) {
                            tvTimeRemaining.setVisibility(View.VISIBLE);
                        }
                    }
                    tvPlayTime.setText(String.format("%s, %s", day, start));
                } else if (start != null && end != null) {
                    // Both dates are split on "/". When each has three parts and the third parts
                    // match, the third part is dropped from the start, so "a/b/c" and "d/e/c" show
                    // as "a/b - d/e/c". Any other shape falls back to "start - end".
                    String[] arrStartDate = start.split("/");
                    String[] arrEndDate = end.split("/");
                    if (arrEndDate.length == 3 && arrStartDate.length == 3 && arrStartDate[2].equals(arrEndDate[2])) {
                        tvPlayTime.setText(arrStartDate[0] + "/" + arrStartDate[1] + " - " + end);
                    } else
                        tvPlayTime.setText(String.format("%s - %s", start, end));
                }
                if (!GolfHCPCommon.isNullOrEmpty(tournamentDetail.getCreator())) {
                    tvOrganizational.setText(tournamentDetail.getCreator());
                    lnOrganizer.setVisibility(View.VISIBLE);
                } else {
                    lnOrganizer.setVisibility(View.GONE);
                }
                if (!GolfHCPCommon.isNullOrEmpty(tournamentDetail.getTournamentPlace())) {
                    tvCourseName.setText(tournamentDetail.getTournamentPlace());
                    lnCoursename.setVisibility(View.VISIBLE);
                } else {
                    lnCoursename.setVisibility(View.GONE);
                }
                // Only a positive admission charge is shown. A null or zero charge hides the price
                // view.
                if (tournamentDetail.getAdmissionCharge() != null && tournamentDetail.getAdmissionCharge() > 0) {
                    tvPriceTournament.setText(GolfHCPCommon.fromHtml(GolfHCPCommon.convertDoubleToStringWithDigitNumberUnderline(getContext(), tournamentDetail.getAdmissionCharge())));
                    tvPriceTournament.setVisibility(View.VISIBLE);
                } else {
                    tvPriceTournament.setVisibility(View.GONE);
                }
                String interestedText = "";
                String friendText = "";
                if (tournamentDetail.getTournamentViewed() != null) {
                    // The view count is formatted with convertDoubleToStringNotCurrency and
                    // combined with the people-interested string through the shared
                    // tournament_interested pattern.
                    interestedText = String.format(getString(R.string.tournament_interested), GolfHCPCommon.convertDoubleToStringNotCurrency(tournamentDetail.getTournamentViewed().intValue()),
                            getString(R.string.people_interest));
                }
                if (tournamentDetail.getLastFriendViewed() != null) {
                    // The last friend's full name uses the same pattern with the "and" string,
                    // plus a trailing space, and is placed before the count text. Either part may
                    // be empty, and the result is rendered as HTML.
                    friendText = String.format(getString(R.string.tournament_interested), tournamentDetail.getLastFriendViewed().getFullName(), getString(R.string.and)) + " ";
                }
                tvPeopleInterested.setText(GolfHCPCommon.fromHtml(friendText + interestedText));
                if (tournamentDetail.getTournamentCover() != null) {
                    // The cover is loaded by Glide from the image handler. When the load fails,
                    // the leaderboard background drawable is shown.
                    String urlpath = String.format(GolfHCPConstant.SERVICE_ADDRESS + "/Handler/ImageHandler.ashx?PhotoName=%s&PhotoType=17", tournamentDetail.getTournamentCover());
                    Glide.with(getActivity())
                            .load(urlpath)
                            .error(R.drawable.background_detail_leaderboard)
                            .into(ivCoverTournament);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void showProgressDialog() {
        try {
            // The overlay is a layout inside this fragment rather than a dialog, so it covers only
            // this view.
            rlProgress.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void hideProgressDialog() {
        try {
            rlProgress.setVisibility(View.GONE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}
