/*
 * Lets a caddie set up a round by picking a course, a starting hole and up to four golfers with
 * their tees, then opens the scorecard activity with all the choices packed into an Intent.
 * fragmentGettingStarted wires the views and starts GetCourseByCaddie, whose result selects the
 * first course and chains GetPlayGolfData to load that course's tee list and pick a default tee.
 * Golfers enter the four fixed adapter slots in three ways: a debounced text search
 * (SearchGolferAsync), a QR scan looked up by ID (SearchGolferByQRCodeAsync), or an EventBus
 * EventSelectFlight. After each change, `flight` is rebuilt from the filled slots. startPlaying
 * needs the loaded play data and a non-empty `flight`, so it only works once both loads and at
 * least one golfer selection have finished.
 */
package vn.com.cyretro.golfhcp.caddie.playgolfcaddie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.adapter.ListGolferAdapter;
import vn.com.cyretro.adapter.ListSearchGolferAdapter;
import vn.com.cyretro.base.BaseCaddieFragment;
import vn.com.cyretro.control.HoleDialog;
import vn.com.cyretro.control.SearchCourseCaddieBottomSheetDialog;
import vn.com.cyretro.control.TeeDialog;
import vn.com.cyretro.event.EventSelectFlight;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.CourseV2;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferPaging;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.service.HDCCaddieMobileService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.golf.EnterScorecardAndSkillActivity;
import vn.com.cyretro.viewcontroller.more.QRCodeScannerFragment;

/**
 * Screen state lives in fields that the view callbacks, the EventBus handler and the inner
 * AsyncTasks all read and write directly, for example keyword, listCourse, mPlayGolfData and
 * mChosenTee.
 */
public class PlayGolfCaddieFragment extends BaseCaddieFragment {

    /**
     * Request code passed with setTargetFragment to HoleDialog, so its result comes back to
     * onActivityResult under this value.
     */
    public static final int REQUEST_STARTING_HOLE = 11;
    /**
     * Request code for TeeDialog results handled in onActivityResult; it pairs with positionGolfer
     * to know which row changed.
     */
    private static final int REQUEST_TEE = 111;

    /**
     * The listener is kept only in a field, not in the arguments bundle; the back button calls it
     * only when it is non-null.
     */
    public static PlayGolfCaddieFragment newInstance(IPlayGolfListener listener) {
        PlayGolfCaddieFragment fragment = new PlayGolfCaddieFragment();
        fragment.setArguments(new Bundle());
        fragment.setListener(listener);
        return fragment;
    }

    private RecyclerView rvGolfer, rvSearchGolfer;
    private RadioButton rbEnterScored, rbEnterScoredAndSkill;
    private TextView tvEnterScorecard;
    private LinearLayout lnSearchGolfer, lnChooseCourse, lnStartingHole;
    private TextView tvCourseName, tvAddress, tvStartingHole;
    private ImageView ivArrow;
    /**
     * Four placeholder Golfer objects fill the list at start; a slot counts as empty while its
     * golferID is null.
     */
    private List<Golfer> lstSelectedGolfer;
    /**
     * One list instance is cleared and refilled on each search result, then handed to
     * searchAdapter again.
     */
    private List<Golfer> lstSearchGolfer = new ArrayList<>();
    private ListGolferAdapter adapter;
    private EditText edtSearch;
    private ListSearchGolferAdapter searchAdapter;
    private AppCompatImageView ivScanQr;
    private QRCodeScannerFragment qrCodeScannerFragment;

    private List<CourseV2> listCourse;
    private CourseV2 selectedCourse;
    private int mCourseId;
    private PlayGolfData mPlayGolfData;
    private Date mPlayDate;
    private List<CourseTee> mTeeList;
    private CourseTee mChosenTee;
    /**
     * Constructor defaults are starting hole 1 and 18 holes. The hole count is later replaced by
     * the selected course's hole amount.
     */
    private int mChosenStartingHole, mChosenHoleCount;
    private Golfer mCurrentGolfer;
    private long mJoinedFlightID = -1;
    /**
     * Golfers that have an ID, in adapter slot order, each with its tee. The list is rebuilt after
     * every add and sent to the scorecard activity.
     */
    private ArrayList<FlightGolfer> flight;
    private GolfHCPCache mCache;
    private IPlayGolfListener listener;
    /**
     * Written by the text watcher's timer thread and by the QR callback, and read by the search
     * tasks in doInBackground.
     */
    private String keyword;
    private boolean isFirstLoad;
    /**
     * Index of the row whose tee dialog is open; it stays -1 until changeTee is first called, and
     * onActivityResult skips the row update while it is negative.
     */
    private int positionGolfer = -1;

    /**
     * Defaults are set here rather than in onCreate, so they hold before any view or dialog reads
     * them. mPlayDate is fixed to the moment the fragment is constructed.
     */
    public PlayGolfCaddieFragment() {
        flight = new ArrayList<>();
        mChosenStartingHole = 1;
        mChosenHoleCount = 18;
        mPlayDate = new Date();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Matches the register call in initView, so the fragment stops receiving EventSelectFlight
        // once destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_play_golf_caddie;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        // initView must run before bindView because bindView writes to the views it looks up. The
        // course request can start before the adapters are built because an AsyncTask's
        // onPostExecute runs later on the main thread, after this method returns.
        try {
            initView(view);
            bindView();
            callApiGetData();
            initRecyclerview();
            initSearchRecyclerview();
            addListener();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void addListener() {
        try {
            // The same activity is launched whichever radio button is set; startPlaying turns the
            // checked button into the mode extra.
            tvEnterScorecard.setOnClickListener(v -> {
                startPlaying(EnterScorecardAndSkillActivity.class);
            });
            lnStartingHole.setOnClickListener(v -> {
                // The dialog is given the current hole count and starting hole so it can offer the
                // valid holes with the current choice marked.
                HoleDialog dialog = HoleDialog.newInstance(mChosenHoleCount, mChosenStartingHole);
                dialog.setTargetFragment(PlayGolfCaddieFragment.this, REQUEST_STARTING_HOLE);
                dialog.show(getActivity().getSupportFragmentManager(), "");
            });
            lnChooseCourse.setOnClickListener(v -> {
                try {
                    // The sheet receives the current selection and the full course list loaded by
                    // GetCourseByCaddie.
                    SearchCourseCaddieBottomSheetDialog control = SearchCourseCaddieBottomSheetDialog.newInstance(selectedCourse, listCourse, new SearchCourseCaddieBottomSheetDialog.OnSelectedItem() {
                        @Override
                        public void selectItem(CourseV2 course) {
                            // selectedCourse must be set before rebindCourseInfo and getCourseID
                            // read it. Reloading play data then replaces the tee list and default
                            // tee for the new course.
                            setSelectedCourse(course);
                            rebindCourseInfo();
                            mCourseId = selectedCourse.getCourseID();
                            new GetPlayGolfData(getContext(), mCourseId).execute();
                        }
                    });
                    control.show(getChildFragmentManager(), "");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
            ivScanQr.setOnClickListener(v -> {
                // The scanner replaces the content of frameContainer and is added to the back
                // stack, so popping the stack returns to this screen.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frameContainer, qrCodeScannerFragment = QRCodeScannerFragment.newInstance(new QRCodeScannerFragment.QRCodeScannerListener() {
                    @Override
                    public void onResult(String qrCode) {
                        Log.e("devtag1", qrCode);
                        // Pops only when the stack holds more than one entry, which leaves a
                        // single remaining entry in place.
                        if (fragmentManager.getBackStackEntryCount() > 1) {
                            fragmentManager.popBackStack();
                        }
                        // Runs on the main thread after 200 ms. setText also fires the
                        // TextWatcher, which 500 ms later runs a name search for the same text,
                        // while onSearchByQRCode looks the text up as a golfer ID and adds the
                        // golfer directly.
                        new Handler().postDelayed(() -> {
                            edtSearch.setText(qrCode);
                            keyword = qrCode;
                            onSearchByQRCode();
                        }, 200);
                    }
                }, 0));
                fragmentTransaction.addToBackStack(QRCodeScannerFragment.class.getName());
                fragmentTransaction.commit();
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindView() {
        try {
            mCache = GolfHCPCache.getInstance();
            mCurrentGolfer = mCache.getPreferences_Golfer();
            // Shows the ordinal form of the default starting hole, 1.
            tvStartingHole.setText(GolfHCPCommon.getOrdinal(mChosenStartingHole));
            // Score-only mode is the default until the user picks the skill option.
            rbEnterScored.setChecked(true);
            titleBar.setText(getString(R.string.chart_enter_scorecard));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void callApiGetData() {
        GetCourseByCaddie getCourseByCaddie = new GetCourseByCaddie(getContext());
        getCourseByCaddie.execute();
    }

    private void initRecyclerview() {
        try {
            // Four slots set the flight's maximum size: onSelectedSearchGolfer reports the limit
            // once no slot is empty, and onRemove keeps the count at four.
            lstSelectedGolfer = new ArrayList<>();
            lstSelectedGolfer.add(new Golfer());
            lstSelectedGolfer.add(new Golfer());
            lstSelectedGolfer.add(new Golfer());
            lstSelectedGolfer.add(new Golfer());
            adapter = new ListGolferAdapter(getActivity(), new ListGolferAdapter.ISelectedGolfer() {
                @Override
                public void changeTee(int position, Golfer data) {
                    try {
                        positionGolfer = position;
                        // The dialog gets the course tee list loaded by GetPlayGolfData and the
                        // row's current tee.
                        TeeDialog dialog = TeeDialog.newInstance(mTeeList, data.getCourseTee());
                        dialog.setTargetFragment(PlayGolfCaddieFragment.this, REQUEST_TEE);
                        dialog.show(getActivity().getSupportFragmentManager(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRemove(int position) {
                    // Removes the same index from flight and from the adapter, relying on filled
                    // slots being packed at the front in both. A blank Golfer is appended so four
                    // rows remain. Example: slots A, B, C, blank with position 1 become A, C,
                    // blank, blank, and flight becomes A, C.
                    if (position >= 0) {
                        if (position < flight.size()) {
                            flight.remove(position);
                        }
                        if (position < adapter.getItems().size()) {
                            adapter.remove(position);
                            adapter.addItem(new Golfer());
                        }
                    }
                }
            });
            rvGolfer.setLayoutManager(new LinearLayoutManager(getContext()));
            rvGolfer.setAdapter(adapter);
            adapter.setData(lstSelectedGolfer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initSearchRecyclerview() {
        try {
            // Picking a search result goes through the same add path used by the QR lookup.
            searchAdapter = new ListSearchGolferAdapter(getActivity(), new ListSearchGolferAdapter.ISelectedGolfer() {
                @Override
                public void onSelected(int position, Golfer data) {
                    try {
                        onSelectedSearchGolfer(data);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            rvSearchGolfer.setLayoutManager(new LinearLayoutManager(getContext()));
            rvSearchGolfer.setAdapter(searchAdapter);
            searchAdapter.setData(lstSearchGolfer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Scans the slots in order. The first empty slot receives the golfer with the current default
     * tee. A matching ID found before an empty slot shows the duplicate toast instead. If all four
     * slots are filled and none match, the limit toast is shown.
     */
    private void onSelectedSearchGolfer(Golfer data) {
        try {
            boolean showReachMaximum = true;
            List<Golfer> lstTempGolfer = adapter.getItems();
            for (int i = 0; i < lstTempGolfer.size(); i++) {
                Golfer item = lstTempGolfer.get(i);
                if (item.getGolferID() == null) {
                    showReachMaximum = false;
                    // mChosenTee is null until GetPlayGolfData has finished, so a golfer added
                    // earlier carries no tee.
                    data.setCourseTee(mChosenTee);
                    lstTempGolfer.set(i, data);
                    adapter.notifyDataSetChanged();
                    break;
                } else {
                    if (item.getGolferID().equals(data.getGolferID())) {
                        showReachMaximum = false;
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.golfer_exist), true);
                        break;
                    }
                }
            }
            rvSearchGolfer.setVisibility(View.GONE);
            // Clearing the field also fires the TextWatcher; an empty keyword hides the search
            // list after the 500 ms delay.
            edtSearch.setText("");
            if (showReachMaximum) {
                GolfHCPCommon.showCustomToast(getContext(), getString(R.string.out_of_number_flight), true);
            }
            // flight is rebuilt from scratch so it always mirrors the filled slots in order,
            // including after a duplicate or a full flight left the slots unchanged.
            flight.clear();
            for (Golfer tmp : lstTempGolfer) {
                if (tmp.getGolferID() != null) {
                    FlightGolfer flightGolfer = new FlightGolfer();
                    flightGolfer.setGolfer(tmp);
                    flightGolfer.setTee(tmp.getCourseTee());
                    flight.add(flightGolfer);
                }
            }
            GolfHCPCommon.hideSoftKeyboard(getActivity());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initView(View view) {
        try {
            // Registers for EventSelectFlight; onDestroy unregisters.
            EventBus.getDefault().register(this);
            rvGolfer = view.findViewById(R.id.rvGolfer);
            rvSearchGolfer = view.findViewById(R.id.rvSearchGolfer);
            rbEnterScored = view.findViewById(R.id.rbEnterScored);
            rbEnterScoredAndSkill = view.findViewById(R.id.rbEnterScoredAndSkill);
            tvEnterScorecard = view.findViewById(R.id.tvEnterScorecard);
            lnSearchGolfer = view.findViewById(R.id.lnSearchGolfer);
            tvCourseName = view.findViewById(R.id.tvCourseName);
            tvAddress = view.findViewById(R.id.tvAddress);
            ivArrow = view.findViewById(R.id.ivArrow);
            lnChooseCourse = view.findViewById(R.id.lnChooseCourse);
            lnStartingHole = view.findViewById(R.id.lnStartingHole);
            tvStartingHole = view.findViewById(R.id.tvStartingHole);
            edtSearch = view.findViewById(R.id.edtSearch);
            ivScanQr = view.findViewById(R.id.ivScanQr);
            titleBar.showBackButton(v -> {
                if (listener != null) {
                    listener.onBackPress();
                }
            });
            // Debounces typing: a search starts only after 500 ms pass with no further edit.
            edtSearch.addTextChangedListener(new TextWatcher() {
                private final long DELAY = 500;
                private Timer timer = new Timer();
                private Thread waitingThread;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // A cancelled Timer cannot schedule again, so each edit discards it and
                    // creates a new one. Example: typing "abc" quickly cancels the tasks for "a"
                    // and "ab", and only one search for "abc" runs.
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's own thread, so view changes are posted with
                            // runOnUiThread.
                            keyword = editable.toString();
                            if (!keyword.isEmpty()) {
                                onSearch();
                                // getActivity is null once the fragment is detached, in which case
                                // the visibility change is skipped.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rvSearchGolfer.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            } else {
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            rvSearchGolfer.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        }
                    }, DELAY);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onSearch() {
        try {
            // A fresh task is created each time because an AsyncTask instance can execute only
            // once.
            new SearchGolferAsync().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSearchByQRCode() {
        try {
            SearchGolferByQRCodeAsync searchGolferByQRCodeAsync = new SearchGolferByQRCodeAsync();
            searchGolferByQRCodeAsync.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class SearchGolferAsync extends AsyncTask<Void, Void, Boolean> {

        private GolferPaging golferPaging;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCCaddieMobileService service = new HDCCaddieMobileService();
            try {
                // Asks the caddie service for page 1 with up to 10 golfers matching keyword.
                golferPaging = service.getGolferPaging(1, 10, keyword);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // True only for a non-empty list. An exception leaves golferPaging null, which also
            // gives false and hides the result list.
            return !(golferPaging == null || golferPaging.getListGolfer() == null || golferPaging.getListGolfer().size() <= 0);
        }

        @Override
        protected void onPostExecute(Boolean b) {
            try {
                if (b) {
                    // Results replace the previous list rather than appending to it.
                    lstSearchGolfer.clear();
                    lstSearchGolfer.addAll(golferPaging.getListGolfer());
                    searchAdapter.setData(lstSearchGolfer);
                    rvSearchGolfer.setVisibility(View.VISIBLE);
                } else {
                    rvSearchGolfer.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
                rvSearchGolfer.setVisibility(View.GONE);
            }
            super.onPostExecute(b);
        }
    }

    private class SearchGolferByQRCodeAsync extends AsyncTask<Void, Void, Boolean> {

        private Golfer golferPaging;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            try {
                // The scanned text is used as the golfer ID.
                golferPaging = service.getGolferByID(keyword);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return !(golferPaging == null);
        }

        @Override
        protected void onPostExecute(Boolean b) {
            try {
                if (b) {
                    // A found golfer is added to the next empty slot. When nothing is found,
                    // nothing is shown.
                    onSelectedSearchGolfer(golferPaging);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(b);
        }
    }

    /**
     * Copies each golfer from the event's old flight into the slot with the same index, giving it
     * the default tee when it has none. It then rebuilds flight from all slots, as
     * onSelectedSearchGolfer does.
     */
    @Subscribe
    public void onEventSelectFlight(EventSelectFlight eventSelectFlight) {
        try {
            List<FlightGolfer> oldFlightGolfer = eventSelectFlight.getLstOldFlightGolfer();
            List<Golfer> lstTempGolfer = adapter.getItems();
            if (oldFlightGolfer != null) {
                for (int i = 0; i < oldFlightGolfer.size(); i++) {
                    if (oldFlightGolfer.get(i) != null && oldFlightGolfer.get(i).getGolfer() != null) {
                        Golfer golfer = oldFlightGolfer.get(i).getGolfer();
                        if (golfer.getCourseTee() == null) {
                            golfer.setCourseTee(mChosenTee);
                        }
                        // Overwrites whatever golfer held slot i, so an earlier selection at that
                        // index is replaced.
                        lstTempGolfer.set(i, golfer);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            flight.clear();
            for (Golfer tmp : lstTempGolfer) {
                if (tmp.getGolferID() != null) {
                    FlightGolfer flightGolfer = new FlightGolfer();
                    flightGolfer.setGolfer(tmp);
                    flightGolfer.setTee(tmp.getCourseTee());
                    flight.add(flightGolfer);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }


    private class GetCourseByCaddie extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog progressDialog;
        private Context context;

        public GetCourseByCaddie(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // progressDialog is always null here because each call creates a new task, so the
            // dialog is shown every time.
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
            try {
                // Writes the shared listCourse field directly from the background thread;
                // onPostExecute reads it afterwards on the main thread.
                listCourse = service.getCourseByCaddie();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return !(listCourse == null);
        }

        @Override
        protected void onPostExecute(Boolean b) {
            try {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // bindCourseInfo runs even when loading failed; its own null and empty check then
                // leaves the course area unset.
                bindCourseInfo();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(b);
        }
    }

    /**
     * hasBlueTee:
     *
     * @return the first tee of the course whose name contains "blue", or null
     */
    private CourseTee hasBlueTee() {
        // Matches on a lowercase substring, so a tee named "Blue Men" counts. The first match in
        // list order wins.
        try {
            if (mTeeList != null) {
                for (CourseTee tee : mTeeList) {
                    if (tee.getTeeName().toLowerCase().contains("blue")) {
                        return tee;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * hasblueTeeV2:
     *
     * @return the first tee in the flight named "blue", or null
     */
    private CourseTee hasBlueTeeV2() {
        try {
            // Unlike hasBlueTee, this needs the whole lowercased name to equal "blue", so "Blue
            // Men" does not match. It looks at the tees golfers in flight play, not the course
            // list.
            for (FlightGolfer golfer : flight) {
                if (golfer.getTee().getTeeName().toLowerCase().equals("blue")) {
                    return golfer.getTee();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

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
            try {
                // Overwrites the shared mPlayGolfData. It is reset to null on failure, so
                // startPlaying then returns without launching.
                mPlayGolfData = service.getPlayGolfDataByCourseID(courseID);
            } catch (Exception ex) {
                mPlayGolfData = null;
                GolfHCPCommon.handleException(ex);
            }
            return !(mPlayGolfData == null);
        }

        @Override
        protected void onPostExecute(Boolean b) {
            try {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // Default tee rule: the first tee whose name contains "blue", else the first tee
                // in the list, else null.
                mTeeList = mPlayGolfData.getListCourseTee();
                CourseTee blueTee = hasBlueTee();
                if (blueTee != null) {
                    mChosenTee = blueTee;
                } else {
                    mChosenTee = (mTeeList != null && !mTeeList.isEmpty()) ? mTeeList.get(0) : null;
                }
                if (b) {
                    // The adapter gets the play data only when the load succeeded.
                    adapter.setmPlayGolfData(mPlayGolfData);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPostExecute(b);
        }
    }

    private void bindCourseInfo() {
        try {
            // The first course is selected automatically. An empty or missing list leaves no
            // course selected and no play data loaded.
            if (listCourse != null && listCourse.size() > 0) {
                setSelectedCourse(listCourse.get(0));
                mChosenHoleCount = selectedCourse.getHoleAmount();
                rebindCourseInfo();
                mCourseId = selectedCourse.getCourseID();
                // Chains the tee and play-data load for the chosen course, as a course pick from
                // the bottom sheet does.
                new GetPlayGolfData(getContext(), mCourseId).execute();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the adapter's course in step with the fragment's, so every course change should go
     * through here.
     */
    private void setSelectedCourse(CourseV2 course) {
        selectedCourse = course;
        adapter.setSelectedCourse(selectedCourse);
    }

    private void rebindCourseInfo() {
        tvCourseName.setText(selectedCourse.getCourseNameEN());
        tvAddress.setText(selectedCourse.getAddress());
        mChosenHoleCount = selectedCourse.getHoleAmount();
        // Hides the selector arrow when there is only one course to choose from.
        if (listCourse.size() == 1) {
            ivArrow.setVisibility(View.GONE);
        } else {
            ivArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled dialogs change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_STARTING_HOLE:
                try {
                    // A missing extra yields 0. It is stored anyway, but the label changes only
                    // for a hole above 0.
                    int startingHole = data.getIntExtra("vn.com.cyretro.control.DialogFragment.ChosenHole", 0);
                    mChosenStartingHole = startingHole;
                    if (startingHole > 0) {
                        tvStartingHole.setText(GolfHCPCommon.getOrdinal(startingHole));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case REQUEST_TEE:
                try {
                    // Writes the new tee into the flight entry, the initial slot list and the
                    // adapter's items at the same index, then refreshes just that row.
                    CourseTee tee = (CourseTee) data.getSerializableExtra("vn.com.cyretro.control.DialogFragment.ChosenTee");
                    if (positionGolfer >= 0) {
                        flight.get(positionGolfer).setTee(tee);
                        List<Golfer> lstTempGolfer = adapter.getItems();
                        lstSelectedGolfer.get(positionGolfer).setCourseTee(tee);
                        lstTempGolfer.get(positionGolfer).setCourseTee(tee);
                        adapter.notifyItemChanged(positionGolfer);
                    }
                    // After a tee change, if no golfer in flight plays a tee named exactly "blue",
                    // the default tee becomes the first golfer's tee. Example: with flight tees
                    // Red and White, mChosenTee becomes Red; if one golfer plays Blue, mChosenTee
                    // stays unchanged.
                    CourseTee temp = hasBlueTeeV2();
                    if (temp == null) {
                        mChosenTee = flight.get(0).getTee();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns silently while play data is missing, and shows a toast when no golfer has been
     * added.
     */
    private void startPlaying(Class cls) {
        if (mPlayGolfData == null) {
            return;
        }
        if (flight == null || flight.size() <= 0) {
            GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_selected_golfer), true);
            return;
        }

        // The score table and the cached last flight are cleared before the new round starts, so
        // nothing is carried over from a previous round.
        GolfHCPCommon.clearScoreTable();
        mCache.clearPref_LastPlayedFlight();

        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", mChosenHoleCount);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.startingHole", mChosenStartingHole);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playGolfData", mPlayGolfData);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.tee", mChosenTee);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", mCourseId);
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseName", selectedCourse.getCourseNameEN());
        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.playDate", mPlayDate);
        // One golfer is sent as a Gson JSON string under EXTRA_ONE_GOLFER; two or more are sent as
        // the serializable list under the flightGolfers key.
        if (flight != null) {
            if (flight.size() == 1) {
                intent.putExtra(PlayGolfCaddieFragment.EXTRA_ONE_GOLFER, new Gson().toJson(flight.get(0)));
            } else {
                intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.flightGolfers", flight);
            }
        }
        // The checked radio button selects the post mode value. With neither checked, no mode
        // extra is added.
        if (rbEnterScored.isChecked()) {
            intent.putExtra(PlayGolfCaddieFragment.EXTRA_MODE_POST_SCORECARD, GolfHCPEnum.ModeCaddiePostScorecard.OnlyPostScoreCard.getValue());
        } else if (rbEnterScoredAndSkill.isChecked()) {
            intent.putExtra(PlayGolfCaddieFragment.EXTRA_MODE_POST_SCORECARD, GolfHCPEnum.ModeCaddiePostScorecard.PostScorecardAndSkill.getValue());
        }
        startActivity(intent);
        // Replaces the default transition with a slide in from the right and a fade out.
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out);
    }

    public void setListener(IPlayGolfListener listener) {
        this.listener = listener;
    }

    /**
     * Public keys, so the launched activity can read the single-golfer and mode extras.
     */
    public final static String EXTRA_ONE_GOLFER = "EXTRA_ONE_GOLFER";
    public final static String EXTRA_MODE_POST_SCORECARD = "EXTRA_MODE_POST_SCORECARD";
}
