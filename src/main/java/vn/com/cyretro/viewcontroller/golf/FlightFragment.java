/*
 * Lets the user pick friends for a golf flight, and a tee for each, from a paged friend list
 * filtered by keyword and fetched in the background. The flight list and a default tee arrive in
 * the fragment arguments. A JSON deep copy of the flight is kept so the back button can restore
 * it, while the save button copies each row's tee into the flight and hands the list to the static
 * flightGolferListener. listFriend (the loaded rows) and lstOldFlightGolfer (the flight) are
 * passed to the adapter, whose select and tee callbacks edit them in place. The paging fields
 * pageIndex, pageCount and isLoadingFriend are shared by the load tasks, performSearch and the
 * last-item listener, and performSearch resets them before each new query.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.adapter.FindFlightGolferAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.TeeDialog;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ISelectFlightGolfer;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectSelectFlightGolfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class FlightFragment extends BaseFragment {

    /**
     * Static, so one listener is shared by every instance of this fragment; save only acts while
     * it is non-null.
     */
    public static FlightGolferFragment.FlightGolferListener flightGolferListener;
    /**
     * Argument keys read in onCreate: the flight list, the flight ID and the default tee.
     */
    public static final String KEY_LIST_OLD_FLIGHT = "vn.com.cyretro.FlightFragment.OldFlightGolfers";
    public static final String KEY_MATCH_FLIGHT_ID = "vn.com.cyretro.FlightFragment.matchFlightID";
    public static final String KEY_MATCH_TEE = "vn.com.cyretro.FlightFragment.matchTee";
    /**
     * Request code given to TeeDialog through setTargetFragment; onActivityResult only handles
     * results carrying it.
     */
    private static final int REQUEST_TEE = 1;
    private static final String TEE_DIALOG_TAG = "TeeDialog";
    private EditText edtKeyWord;
    private Context context;
    /**
     * 1-based number of the next page to request. Each load that returns rows advances it by one.
     */
    private int pageIndex;
    /**
     * Page total from the last response; the last-item listener stops loading once pageIndex
     * passes it.
     */
    private int pageCount;
    /**
     * Row of listFriend whose tee dialog was opened last; onActivityResult writes the chosen tee
     * to that row.
     */
    private int indexPosition;
    /**
     * True only when onCreate ran with no root view yet. It decides whether fragmentGettingStarted
     * runs the first search.
     */
    private boolean isFirstLoad;
    /**
     * Set while a load task runs so that scrolling to the end does not start a second load for the
     * same page.
     */
    private boolean isLoadingFriend;
    private GetListGolferMini mLoadTask;
    private long matchFlightID = -1;
    private TitleButton btnSave;
    private List<Golfer> listFriend;
    /**
     * Flight being edited. It also goes to the adapter, so changes made here and in the adapter
     * land in one list.
     */
    private List<FlightGolfer> lstOldFlightGolfer;
    /**
     * Separate deep copy of the flight as it was on entry, used by the back button to undo edits.
     */
    private List<FlightGolfer> lstOldFlightGolferClone;
    private MISAListView listViewFindGolfer;
    private FindFlightGolferAdapter adapter;
    private String keyWord = "";
    private LinearLayout mClearText;
    private TextView tvFindNoFriend;
    private static final int DELAY_TIME_MILLISECOND = 1000;
    /**
     * Read from the cache once, when the fragment is built; its golfer ID is the user sent with
     * every friend request.
     */
    private Golfer currentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
    private ISelectFlightGolfer selectFlightGolferListener;
    /**
     * Default tee for rows that are not in the flight. A tee picked in the dialog replaces it, so
     * pages loaded later start with that tee.
     */
    private CourseTee mChosenTee;

    public void setSelectFlightGolferListener(ISelectFlightGolfer selectFlightGolferListener) {
        this.selectFlightGolferListener = selectFlightGolferListener;
    }


    @Override
    public int getFragmentID() {
        return R.layout.fragment_flight;
    }

    @Override
    public void onResume() {
        // The clear button starts hidden each time the fragment resumes.
        mClearText.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onPause() {
        GolfHCPCommon.hideSoftKeyboard(getActivity());
        super.onPause();
    }

    public android.view.View.OnClickListener backButtonOnClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            try {
                if (mActivity != null) {
                    // Clears and refills the same list object with the snapshot from onCreate, so
                    // tee and member edits made on this screen are dropped before leaving.
                    lstOldFlightGolfer.clear();
                    lstOldFlightGolfer.addAll(lstOldFlightGolferClone);
                    mActivity.onBackPressed();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A cancelled dialog returns a code other than RESULT_OK, and nothing changes.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_TEE) {
            // Also replaces the default tee, so rows on pages loaded after this pick start with
            // it.
            mChosenTee = (CourseTee) result.getSerializableExtra("vn.com.cyretro.control.DialogFragment.ChosenTee");
            if (mChosenTee != null) {
                if (indexPosition != -1) {
                    listFriend.get(indexPosition).setCourseTee(mChosenTee);
                    // Flight entries match by exact golfer ID here, and every matching entry gets
                    // the tee.
                    for (FlightGolfer flightGolfer : lstOldFlightGolfer) {
                        if (flightGolfer.getGolfer().getGolferID().equals(listFriend.get(indexPosition).getGolferID())) {
                            flightGolfer.setTee(mChosenTee);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, result);
    }

    /**
     * cap nhat thong tin chuyen bang giua 2 view
     *
     */
    private View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // With no listener registered the click does nothing and the screen stays open.
                if (flightGolferListener != null) {
                    if (!lstOldFlightGolfer.isEmpty()) {
                        // Starts at 1, so the first flight entry keeps its own tee. Each other
                        // entry takes the tee of the first row with its golfer ID; an entry with
                        // no loaded row is left alone.
                        for (int i = 1; i < lstOldFlightGolfer.size(); i++) {
                            for (Golfer golfer: listFriend) {
                                if (lstOldFlightGolfer.get(i).getGolfer().getGolferID().equalsIgnoreCase(golfer.getGolferID())) {
                                    lstOldFlightGolfer.get(i).setTee(golfer.getCourseTee());
                                    break;
                                }
                            }
                        }
                    }
                    // Hands over the edited list itself, not a copy, and only then leaves the
                    // screen.
                    flightGolferListener.addFlight(lstOldFlightGolfer);
                    getActivity().onBackPressed();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     *  < Fragment life cycle >
     *
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            context = GolfHCPApplication.getContext();
            // The flight list is required: without arguments the exception is handled and the
            // fragment has no flight list.
            lstOldFlightGolfer = (List<FlightGolfer>) getArguments().getSerializable(KEY_LIST_OLD_FLIGHT);
            lstOldFlightGolferClone = new ArrayList<FlightGolfer>();
            Gson gson = new Gson();
            // The round trip through JSON builds new FlightGolfer objects, so later edits to the
            // flight do not reach the snapshot.
            lstOldFlightGolferClone = gson.fromJson(gson.toJson(lstOldFlightGolfer), new TypeToken<List<FlightGolfer>>(){}.getType());
            matchFlightID = getArguments().getLong(KEY_MATCH_FLIGHT_ID);
            mChosenTee = (CourseTee) getArguments().getSerializable(KEY_MATCH_TEE);
            // A fragment whose view already exists, from an earlier creation, skips the first
            // search.
            isFirstLoad = mRootview == null;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads one page of ten friends for the current keyword and appends it to listFriend, giving
     * each new row its starting tee.
     */
    private class GetListGolferMini extends AsyncTask<Long, Void, FriendPaging> {

        private FriendPaging friendForMatchPaging;

        @Override
        protected void onPreExecute() {
            try {
                listViewFindGolfer.showLoadingBottom();
                isLoadingFriend = true;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected FriendPaging doInBackground(Long... voids) {
            HDCMobileService service = new HDCMobileService();
            try {
                // Any failure is handled here and leaves the field null, which onPostExecute
                // reports as a failed load.
                friendForMatchPaging = service.getFriendListForPlayWith(currentGolfer.getGolferID(), pageIndex, 10, keyWord);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return friendForMatchPaging;
        }

        @Override
        protected void onPostExecute(FriendPaging result) {
            try {
                // The result is dropped if the fragment is no longer attached, but the loading
                // flag is still cleared below.
                if (isAdded()) {
                    if (friendForMatchPaging != null) {
                        // An empty page changes no rows and leaves pageIndex as it was.
                        if (friendForMatchPaging.getListFriend().size() > 0) {
                            List<Golfer> listGolfer = friendForMatchPaging.getListFriend();
                            if (listGolfer != null && listGolfer.size() > 0) {
                                listFriend.addAll(listGolfer);
                                // Runs over the page just added only. Every new golfer first
                                // gets mChosenTee, and a golfer already in the flight then takes
                                // that flight entry's tee. Tees picked on earlier rows are kept.
                                for (Golfer golfer : listGolfer) {
                                    golfer.setCourseTee(mChosenTee);

                                    for (FlightGolfer flightGolfer: lstOldFlightGolfer) {
                                        if (flightGolfer.getGolfer().getGolferID().equalsIgnoreCase(golfer.getGolferID())) {
                                            golfer.setCourseTee(flightGolfer.getTee());
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                            pageCount = friendForMatchPaging.getPageCount();
                            // The loader stays visible while pages remain. With pageCount 3, page
                            // 1 shows it and pageIndex becomes 2; page 3 hides it and pageIndex
                            // becomes 4, so 4 <= 3 fails and scrolling loads no more.
                            if ((pageIndex != pageCount) && friendForMatchPaging.getListFriend().size() != 0)
                                listViewFindGolfer.showLoadingBottom();
                            else
                                listViewFindGolfer.hideLoadingBottom();
                            pageIndex++;
                        }
                    } else {
                        // A null result, from a failed request, shows a toast and hides the loader
                        // without touching the rows.
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
                        listViewFindGolfer.hideLoadingBottom();
                    }
                    // The empty-list message also covers an empty first page, and hides the loader
                    // that onPreExecute showed.
                    if (listFriend.isEmpty()) {
                        tvFindNoFriend.setVisibility(View.VISIBLE);
                        listViewFindGolfer.hideLoadingBottom();
                    }
                    else {
                        tvFindNoFriend.setVisibility(View.GONE);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Cleared outside the try, so a failure while updating the view still lets the next
            // scroll start a load.
            isLoadingFriend = false;
            super.onPostExecute(result);
        }

    }


    /**
     * Another pager over the friend list. It follows the same paging rules as GetListGolferMini,
     * but calls getFriendList and appends rows without setting any tee.
     */
    class GetListFriendSearch extends AsyncTask<Void, Void, Boolean> {

        private FriendPaging friendPaging;

        @Override
        protected void onPreExecute() {
            try {
                listViewFindGolfer.showLoadingBottom();
                isLoadingFriend = true;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HDCMobileService service = new HDCMobileService();
            try {
                // Requests page pageIndex, ten rows, filtered by keyWord; the final 0L is passed
                // to the service unchanged.
                friendPaging = service.getFriendList(currentGolfer.getGolferID(), pageIndex, 10, keyWord, 0L);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // A null page, from a failed call, becomes false, and onPostExecute then shows the
            // failure toast.
            return friendPaging != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (isAdded()) {
                if (result) {
                    // The rows are added as returned, with no tee copied from the flight.
                    if (friendPaging.getListFriend().size() > 0) {
                        listFriend.addAll(friendPaging.getListFriend());
                        adapter.notifyDataSetChanged();
                    }
                    pageCount = friendPaging.getPageCount();
                    if ((pageIndex != pageCount) && friendPaging.getListFriend().size() != 0)
                        listViewFindGolfer.showLoadingBottom();
                    else
                        listViewFindGolfer.hideLoadingBottom();
                    // Advances even when the page is empty, unlike GetListGolferMini.
                    pageIndex++;
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
                    listViewFindGolfer.hideLoadingBottom();
                }
                if (listFriend.isEmpty())
                    tvFindNoFriend.setVisibility(View.VISIBLE);
                else
                    tvFindNoFriend.setVisibility(View.GONE);
            }
            isLoadingFriend = false;
            super.onPostExecute(result);
        }

    }

    /**
     * Event handler: marks the loaded row for the golfer in the event as added or removed,
     * matching IDs without case and stopping at the first match. A golfer not yet loaded is
     * ignored.
     */
    @Subscribe
    public void onEvent(ObjectSelectFlightGolfer flightGolfer) {
        if (flightGolfer == null || flightGolfer.getFlightGolfer() == null) return;
        Golfer object = null;
        for (Golfer golfer : listFriend) {
            if (golfer.getGolferID().equalsIgnoreCase(flightGolfer.getFlightGolfer().getGolfer().getGolferID())) {
                object = golfer;
                break;
            }
        }
        if (object != null) {
            object.setIsAdded(flightGolfer.isSelected());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does the same as onEvent but is called directly instead of through an event.
     */
    public void onNotify(ObjectSelectFlightGolfer flightGolfer) {
        if (flightGolfer == null || flightGolfer.getFlightGolfer() == null) return;
        Golfer object = null;
        for (Golfer golfer : listFriend) {
            if (golfer.getGolferID().equalsIgnoreCase(flightGolfer.getFlightGolfer().getGolfer().getGolferID())) {
                object = golfer;
                break;
            }
        }
        if (object != null) {
            object.setIsAdded(flightGolfer.isSelected());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * fragment getting started
     *
     * @param fragmentRootView
     */
    @Override
    public void fragmentGettingStarted(View fragmentRootView) {
        try {

            CustomSearchBar searchBar = (CustomSearchBar) fragmentRootView.findViewById(R.id.search_golfer_bar);
            edtKeyWord = (EditText) searchBar.findViewById(R.id.custom_edit_text);
            mClearText = (LinearLayout) searchBar.findViewById(R.id.clear_text_button);

            edtKeyWord.setHint(getString(R.string.hint_find_friend));

            // The keyboard search action takes the text as the new keyword and starts a fresh
            // search from page 1; other editor actions are left to the default handling.
            edtKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent keyevent) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        keyWord = v.getText().toString();
                        listViewFindGolfer.requestFocus();
                        performSearch();
                        return true;
                    }
                    return false;
                }
            });

            listViewFindGolfer = (MISAListView) fragmentRootView.findViewById(R.id.lstSearchedGolfer);
            tvFindNoFriend = (TextView) fragmentRootView.findViewById(R.id.tvFindNoGolfer);
            tvFindNoFriend.setVisibility(View.GONE);
            // Pull to refresh is off; more rows only load through the last-item listener.
            listViewFindGolfer.setMode(PullToRefreshBase.Mode.DISABLED);
            listViewFindGolfer.setOnLastItemVisibleListener(lastItemListener);

            listViewFindGolfer.showPaddingBottom();
            listFriend = new ArrayList<Golfer>();
            // listFriend is new here, so this sets pageIndex to 1.
            pageIndex = listFriend.size() + 1;

            // The adapter gets the default tee and the same two lists this fragment edits.
            adapter = new FindFlightGolferAdapter(getActivity(), mChosenTee, listFriend, lstOldFlightGolfer);
            adapter.setSelectFlightGolferListener(new ISelectFlightGolfer() {
                @Override
                public void selectedFlightGolfer(ObjectSelectFlightGolfer flightGolfer) {
                    try {
                        if (flightGolfer == null || flightGolfer.getFlightGolfer() == null) return;
                        FlightGolfer object = null;
                        // Matches by golfer ID without case and keeps the last match. A selected
                        // golfer is added once; an unselected one removes only that match.
                        for (FlightGolfer golfer : lstOldFlightGolfer) {
                            if (golfer.getGolfer().getGolferID().equalsIgnoreCase(flightGolfer.getFlightGolfer().getGolfer().getGolferID())) {
                                object = golfer;
                            }
                        }
                        if (flightGolfer.isSelected()) {
                            if (object == null) {
                                lstOldFlightGolfer.add(flightGolfer.getFlightGolfer());
                            }
                        } else {
                            if (object != null) {
                                lstOldFlightGolfer.remove(object);
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            adapter.setOnSelectTeeListener(new FindFlightGolferAdapter.OnSelectTeeListener() {
                @Override
                public void onSelectTee(int position) {
                    indexPosition = position;
                    // The tee choices come from the first flight entry, so this requires the
                    // flight to hold at least one golfer. The dialog preselects the row's tee, or
                    // the default tee when the row has none.
                    List<CourseTee> tees = lstOldFlightGolfer.get(0).getTees();
                    CourseTee chosenTee =  listFriend.get(position).getCourseTee();
                    TeeDialog dialog = TeeDialog.newInstance(tees, (chosenTee == null) ? mChosenTee : chosenTee);
                    // The dialog's result returns through onActivityResult with REQUEST_TEE, and
                    // indexPosition, set above, says which row it belongs to.
                    dialog.setTargetFragment(FlightFragment.this, REQUEST_TEE);
                    dialog.show(getActivity().getSupportFragmentManager(), TEE_DIALOG_TAG);
                }
            });
            listViewFindGolfer.setAdapter(adapter);

            if (!GolfHCPCommon.isNullOrEmpty(keyWord))
                edtKeyWord.setText(keyWord);

            // Only the first view creation searches right away, with the empty starting keyword.
            if (isFirstLoad) {
                performSearch();
                // Inside this branch the flag is true, so this always sets it to false.
                isFirstLoad = isFirstLoad ? false : true;
            }

            btnSave = new TitleButton(context, GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnSave.tvButtonName.setText(getString(R.string.button_save));
            btnSave.setOnClickListener(onSaveClickListener);
            // The save button is added to the title bar each time this method runs.
            titleBar.addButtonToRight(btnSave);

            titleBar.showBackButton(backButtonOnClickListener);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    //*****************************************************************************************************
    // < Custom methods >
    //*****************************************************************************************************

    private void loadFriend() {
        // A task still running for an earlier query is cancelled, so its page is not appended.
        // When offline no task starts. The loader is hidden and a toast is shown instead.
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
        // Reset here because the cancelled task may not reach onPostExecute to clear it.
        isLoadingFriend = false;
        // When there is no connection no task starts and pageIndex stays as it is, so a later
        // scroll can retry.
        if (GolfHCPCommon.checkConnection(context)) {
            mLoadTask = new GetListGolferMini();
            mLoadTask.execute();
        } else {
            listViewFindGolfer.hideLoadingBottom();
            GolfHCPCommon.showCustomToast(context, getString(R.string.no_connection), true);
        }
    }

    /**
     * load du lieu lan dau tien
     *
     */
    private void performSearch() {
        try {
            // A new query restarts at page 1 with no rows, and the list is redrawn empty before
            // the first page arrives.
            pageIndex = 1;
            listFriend.clear();
            adapter.notifyDataSetChanged();
            listViewFindGolfer.showLoadingBottom();
            // The keyboard is hidden after the load starts.
            loadFriend();
            GolfHCPCommon.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    //*****************************************************************************************************
    // < Event/Listeners methods >
    //*****************************************************************************************************

    /**
     * Keywork edittext's listener
     */
    private TextWatcher edtKeyWordWatcher = new TextWatcher() {

        // Thread for the pending delayed search; a new keystroke interrupts it so only the last
        // edit within the delay starts a load.
        private Thread waitingThread;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Edits are ignored while isFirstLoad is false. afterTextChanged sets it back to true,
            // so the edit that does this is skipped and later edits are handled.
            if (!isFirstLoad) return;
            keyWord = edtKeyWord.getText().toString();
            // neu thread da duoc khoi tao thi se huy bo
            if (waitingThread != null && waitingThread.isAlive()) {
                waitingThread.interrupt();

            }
            // Sleeps DELAY_TIME_MILLISECOND (1000 ms) and then loads on the UI thread. An
            // interrupt during the sleep throws, goes to the handler, and stops this search.
            waitingThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // dung thread trong 1 giay
                        Thread.sleep(DELAY_TIME_MILLISECOND);
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // start cac tac vu tim tin khi hoan thanh
                                // viec
                                // do
                                // den
                                pageIndex = 1;
                                // Unlike performSearch, the adapter is not notified here; the rows
                                // show again once the first page arrives.
                                listFriend.clear();
                                loadFriend();
                            }
                        });
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }

                }

            };
            waitingThread.start();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged, so the check there still sees the flag's old value for
            // this edit.
            isFirstLoad = true;
        }

    };

    /**
     * event load more when reach list's bottom
     */
    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            try {
                // Loads the next page only while pages remain and no load is running. With
                // pageCount 2 and pageIndex 3 nothing more loads.
                if (pageIndex <= pageCount && !isLoadingFriend)
                    loadFriend();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

}
