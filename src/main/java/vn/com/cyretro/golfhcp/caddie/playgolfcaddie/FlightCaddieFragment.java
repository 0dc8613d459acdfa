/*
 * Lets a caddie search golfers page by page, mark which of them join a flight, and pick a tee for
 * each before saving. The flight list, a match flight ID and a default tee come from the
 * arguments. The flight list is edited in place, and a deep copy made through a Gson JSON round
 * trip lets the back button restore it. A search resets paging and runs GetGolferPagingAsync,
 * which appends results, gives each golfer a tee and advances pageIndex; scrolling to the last row
 * loads the next page. Save copies the chosen tees onto the flight entries, posts
 * EventSelectFlight and pops the back stack.
 */
package vn.com.cyretro.golfhcp.caddie.playgolfcaddie;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.adapter.FindFlightGolferByCaddieAdapter;
import vn.com.cyretro.base.BaseCaddieFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.TeeDialog;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.event.EventSelectFlight;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.ISelectFlightGolfer;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferPaging;
import vn.com.cyretro.model.ObjectSelectFlightGolfer;
import vn.com.cyretro.service.HDCCaddieMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.FlightGolferFragment;

public class FlightCaddieFragment extends BaseCaddieFragment {
    public static FlightGolferFragment.FlightGolferListener flightGolferListener;
    /**
     * Bundle keys read in onCreate: the flight list, the match flight ID and the default tee.
     */
    public static final String KEY_LIST_OLD_FLIGHT = "vn.com.cyretro.FlightFragment.OldFlightGolfers";
    private static final String TEE_DIALOG_TAG = "TeeDialog";
    /**
     * Request code given to TeeDialog as target request, so onActivityResult can tell its result
     * apart.
     */
    private static final int REQUEST_TEE = 1;
    public static final String KEY_MATCH_FLIGHT_ID = "vn.com.cyretro.FlightFragment.matchFlightID";
    public static final String KEY_MATCH_TEE = "vn.com.cyretro.FlightFragment.matchTee";

    private Context context;
    private EditText edtKeyWord;
    private LinearLayout mClearText;
    private MISAListView listViewFindGolfer;
    /**
     * Search results gathered across all loaded pages; a new search clears it before page 1 is
     * fetched.
     */
    private List<Golfer> listFriend;
    private FindFlightGolferByCaddieAdapter adapter;
    private TitleButton btnSave;

    /**
     * Next 1-based page to request; it starts at 1 and each non-empty response adds one.
     */
    private int pageIndex;
    /**
     * Page total from the last non-empty response; it stays 0 until then, so scrolling loads
     * nothing before the first search returns.
     */
    private int pageCount;
    private static final int DELAY_TIME_MILLISECOND = 1000;
    private String keyWord = "";
    private TextView tvFindNoFriend;
    private ISelectFlightGolfer selectFlightGolferListener;

    private Golfer currentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
    public void setSelectFlightGolferListener(ISelectFlightGolfer selectFlightGolferListener) {
        this.selectFlightGolferListener = selectFlightGolferListener;
    }

    /**
     * Flight being edited, changed in place by selection, tee choice and back; entry 0 also
     * supplies the tee options offered in the dialog.
     */
    private List<FlightGolfer> lstOldFlightGolfer;


    /**
     * Independent copy of the flight as it was on entry, put back by the back button.
     */
    private List<FlightGolfer> lstOldFlightGolferClone;


    /**
     * True only when the fragment had no root view at creation, so only the first view build
     * starts a search.
     */
    private boolean isFirstLoad;
    private long matchFlightID = -1;
    /**
     * Set while a page request is running, so last-row scroll events do not start overlapping
     * loads.
     */
    private boolean isLoadingFriend;
    private GetGolferPagingAsync golferPagingTask;


    /**
     * Default tee for listed golfers; a tee picked in the dialog replaces it, so later page loads
     * use the picked tee for golfers not in the flight.
     */
    private CourseTee mChosenTee;
    /**
     * Row whose tee dialog is open, set by the adapter's tee listener.
     */
    private int indexPosition;

    @Override
    public void onResume() {
        // The search text is kept across pauses, but the clear-text button starts hidden on each
        // resume.
        mClearText.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_flight;
    }

    @Override
    public void onPause() {
        GolfHCPCommon.hideSoftKeyboard(getActivity());
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled dialog changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_TEE) {
            // A missing or non-tee extra gives null, which the next check ignores.
            mChosenTee = (CourseTee) data.getSerializableExtra("vn.com.cyretro.control.DialogFragment.ChosenTee");
            if (mChosenTee != null) {
                if (this.indexPosition != -1) {
                    // The tee is set on both the row and the matching flight entry, so it is kept
                    // even if the row is reloaded or save is not reached through that row.
                    listFriend.get(this.indexPosition).setCourseTee(mChosenTee);
                    //map lại golfer có đánh dấu
                    for (FlightGolfer ft : lstOldFlightGolfer) {
                        if (ft.getGolfer().getGolferID().equals(listFriend.get(this.indexPosition).getGolferID())) {
                            ft.setTee(mChosenTee);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // set context
            this.context = GolfHCPApplication.getContext();
            // Any failure here, such as missing arguments, goes to handleException and leaves the
            // later fields unset.
            lstOldFlightGolfer = (List<FlightGolfer>) this.getArguments().getSerializable(KEY_LIST_OLD_FLIGHT);
            lstOldFlightGolferClone = new ArrayList<>();
            Gson gson = new Gson();
            String strListFlight = gson.toJson(lstOldFlightGolfer);
            // Serializing and parsing back builds new objects, so later setTee calls or removals
            // on the live list do not reach this copy.
            lstOldFlightGolferClone = gson.fromJson(strListFlight , new TypeToken<List<FlightGolfer>>(){}.getType());
            // Bundle.getLong gives 0 when the key is absent.
            matchFlightID = this.getArguments().getLong(KEY_MATCH_FLIGHT_ID);
            mChosenTee = (CourseTee) this.getArguments().getSerializable(KEY_MATCH_TEE);
            isFirstLoad = mRootview == null;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The list is restored in place rather than replaced, so the same list object that
                // came in through the arguments and was passed to the adapter holds the original
                // entries again, discarding additions, removals and tee changes.
                lstOldFlightGolfer.clear();
                lstOldFlightGolfer.addAll(lstOldFlightGolferClone);
                getActivity().onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Subscribe
    public void onEvent(ObjectSelectFlightGolfer obj) {
        // Ignore events without a flight golfer.
        if (null == obj || null == obj.getFlightGolfer()) {
            return;
        }
        Golfer golferUpdate = null;
        // Only the first result with the same ID, compared without case, gets its added flag
        // updated.
        for (Golfer g : listFriend) {
            if (g.getGolferID().equalsIgnoreCase(obj.getFlightGolfer().getGolfer().getGolferID())) {
                golferUpdate = g;
                break;
            }
        }
        if (golferUpdate != null) {
            golferUpdate.setIsAdded(obj.isSelected());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same matching as onEvent, for direct calls rather than bus delivery.
     */
    public void onNotify(ObjectSelectFlightGolfer obj) {
        if (null == obj || null == obj.getFlightGolfer()) {
            return;
        }
        Golfer golferUpdate = null;
        for (Golfer g : listFriend) {
            if (g.getGolferID().equalsIgnoreCase(obj.getFlightGolfer().getGolfer().getGolferID())) {
                golferUpdate = g;
                break;
            }
        }
        if (golferUpdate != null) {
            golferUpdate.setIsAdded(obj.isSelected());
            adapter.notifyDataSetChanged();
        }
    }

    private View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // For each flight entry from index 1, the tee is copied from the first result with
                // the same ID; for example, entries [me, A, B] with only A in the results update A
                // alone, and B keeps its tee.
                if (!lstOldFlightGolfer.isEmpty()) {
                    for (int i = 1; i < lstOldFlightGolfer.size(); i++) {//0 là chính bản thân golfer, 0 sẽ không tính
                        for (Golfer g : listFriend) {
                            if (lstOldFlightGolfer.get(i).getGolfer().getGolferID().equalsIgnoreCase(g.getGolferID())) {
                                lstOldFlightGolfer.get(i).setTee(g.getCourseTee());
                                break;
                            }
                        }
                    }
                }
                // publish the updated flight to subscribers
                EventBus.getDefault().post(new EventSelectFlight(lstOldFlightGolfer));
                // Popping the back stack, rather than the back button's path, keeps the edited
                // list instead of restoring the copy.
                getActivity().getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public void fragmentGettingStarted(View v) {
        try {
            CustomSearchBar customSearchbar = (CustomSearchBar) v.findViewById(R.id.search_golfer_bar);
            edtKeyWord = (EditText) customSearchbar.findViewById(R.id.custom_edit_text);
            mClearText = (LinearLayout) customSearchbar.findViewById(R.id.clear_text_button);
            edtKeyWord.setHint(getString(R.string.hint_find_friend));
            edtKeyWord.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action runs a search; the keyword is taken at
                    // that moment, and other actions fall through to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        keyWord = v.getText().toString();
                        listViewFindGolfer.requestFocus();
                        performSearch();
                        return true;
                    }
                    return false;
                }
            });
            listViewFindGolfer = (MISAListView) v.findViewById(R.id.lstSearchedGolfer);
            tvFindNoFriend = (TextView) v.findViewById(R.id.tvFindNoGolfer);
            tvFindNoFriend.setVisibility(View.GONE);
            // Pull to refresh is off; paging happens only through the last-row listener.
            listViewFindGolfer.setMode(PullToRefreshBase.Mode.DISABLED);
            listViewFindGolfer.setOnLastItemVisibleListener(lastItemListener);

            // set padding bottom
            listViewFindGolfer.showPaddingBottom();
            listFriend = new ArrayList<>();
            // The list has just been created empty, so paging starts at page 1.
            pageIndex = listFriend.size() + 1;

            adapter = new FindFlightGolferByCaddieAdapter(getActivity(), mChosenTee, listFriend, lstOldFlightGolfer);
            adapter.setSelectFlightGolferListener(new ISelectFlightGolfer() {
                @Override
                public void selectedFlightGolfer(ObjectSelectFlightGolfer obj) {
                    try {
                        // check để sửa
                        if (null != obj && null != obj.getFlightGolfer()) {
                            // The last flight entry with the same ID, compared without case, is
                            // the one found.
                            FlightGolfer golferUpdate = null;
                            for (FlightGolfer g : lstOldFlightGolfer) {
                                if (g.getGolfer().getGolferID().equalsIgnoreCase(obj.getFlightGolfer().getGolfer().getGolferID())) {
                                    golferUpdate = g;
                                }
                            }
                            // Selecting adds the adapter's FlightGolfer at the end only if no
                            // entry has that ID yet, so no duplicates appear and entry 0 stays
                            // first; deselecting removes the found entry.
                            if (obj.isSelected()) {
                                if (golferUpdate != null) {
                                    return;
                                } else {
                                    lstOldFlightGolfer.add(obj.getFlightGolfer());
                                }
                            } else {
                                if (golferUpdate != null) {
                                    lstOldFlightGolfer.remove(golferUpdate);
                                }
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            adapter.setOnSelectTeeListener(position -> {
                indexPosition = position;
                // Tee options always come from entry 0, so this needs a non-empty flight list.
                List<CourseTee> courseTees = lstOldFlightGolfer.get(0).getTees();
                CourseTee currentTee = listFriend.get(position).getCourseTee();
                // The row's own tee is preselected, or the default tee if the row has none.
                TeeDialog dialog = TeeDialog.newInstance(courseTees, currentTee == null ? mChosenTee : currentTee);
                // The target fragment and REQUEST_TEE bring the dialog's result back to
                // onActivityResult.
                dialog.setTargetFragment(this, REQUEST_TEE);
                dialog.show(getActivity().getSupportFragmentManager(), TEE_DIALOG_TAG);
            });
            listViewFindGolfer.setAdapter(adapter);

            // Puts the last keyword back in the box when the view is rebuilt.
            if (!GolfHCPCommon.isNullOrEmpty(keyWord))
                edtKeyWord.setText(keyWord);

            if (isFirstLoad) {
                performSearch();
                // Always leaves the flag false, so rebuilding the view later does not search
                // again.
                isFirstLoad = isFirstLoad ? false : isFirstLoad;
            }

            btnSave = new TitleButton(context, GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnSave.tvButtonName.setText(getString(R.string.button_save));
            btnSave.setOnClickListener(onSaveClickListener);
            // Save sits on the right of the title bar, and the back button uses the restoring
            // listener.
            titleBar.addButtonToRight(btnSave);
            titleBar.showBackButton(backButtonOnClickListener);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            try {
                // The next page is loaded only while pages remain and none is loading; with
                // pageCount 3, pageIndex reaches 4 after page 3 and scrolling stops loading.
                if (pageIndex <= pageCount && !isLoadingFriend) {
                    loadFriend();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private void loadFriend() {
        if (golferPagingTask != null) {
            // cancel(false) lets a running request finish but stops its onPostExecute, so the
            // loading flag is cleared here instead.
            golferPagingTask.cancel(false);
            isLoadingFriend = false;
        }
        // Without a connection, nothing is fetched; the spinner is hidden and a toast is shown.
        if (GolfHCPCommon.checkConnection(context)) {
            golferPagingTask = new GetGolferPagingAsync();
            golferPagingTask.execute();
        } else {
            listViewFindGolfer.hideLoadingBottom();
            GolfHCPCommon.showCustomToast(context, getString(R.string.no_connection), true);
        }
    }

    private void performSearch() {
        try {
            // The reset comes before the load so page 1 goes into an empty list, and the notify
            // empties the visible list at once.
            pageIndex = 1;
            listFriend.clear();
            adapter.notifyDataSetChanged();
            listViewFindGolfer.showLoadingBottom();
            loadFriend();
            GolfHCPCommon.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private TextWatcher edtKeyWordWatcher = new TextWatcher() {
        private Thread waitingThread;

        public void beforeTextChanged(CharSequence charsequence, int param1, int param2, int param3) {
        }

        public void onTextChanged(CharSequence charsequence, int param1, int param2, int param3) {
            if (!isFirstLoad)
                return;
            keyWord = edtKeyWord.getText().toString();
            if (waitingThread != null && waitingThread.isAlive()) {
                waitingThread.interrupt();
            }
            waitingThread = new Thread() {

                @Override
                public void run() {
                    try {
                        Thread.sleep(DELAY_TIME_MILLISECOND);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pageIndex = 1;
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

        public void afterTextChanged(Editable editable) {
            isFirstLoad = true;
        }
    };


    /**
     * Fetches page pageIndex of 10 golfers matching keyWord, reading both fields when it runs, and
     * appends the page to listFriend.
     */
    private class GetGolferPagingAsync extends AsyncTask<Long, Void, GolferPaging> {
        private GolferPaging friendForMatchPaging;

        @Override
        protected void onPreExecute() {
            try {
                listViewFindGolfer.showLoadingBottom();
                // Runs on the main thread before the request, so the flag is set before any later
                // scroll event is handled.
                isLoadingFriend = true;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        @Override
        protected GolferPaging doInBackground(Long... params) {
            HDCCaddieMobileService serviceObj = new HDCCaddieMobileService();
            try {
                // A failed request leaves the field null, which onPostExecute reports as a load
                // failure.
                friendForMatchPaging = serviceObj.getGolferPaging(pageIndex, 10, keyWord);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return friendForMatchPaging;
        }

        @Override
        protected void onPostExecute(GolferPaging result) {
            try {
                // UI updates are skipped once the fragment is no longer added.
                if (isAdded()) {
                    if (friendForMatchPaging != null) {
                        // An empty page changes neither pageCount nor pageIndex.
                        if (friendForMatchPaging.getListGolfer().size() > 0) {
                            List<Golfer> lstFriend = friendForMatchPaging.getListGolfer();
                            if (lstFriend != null && lstFriend.size() > 0) {
                                listFriend.addAll(lstFriend);
                                // Every golfer in the whole list, not only the new page, gets the
                                // default tee again and then the tee of a flight entry with the
                                // same ID; the last matching entry wins.
                                for (Golfer g : listFriend) {
                                    g.setCourseTee(mChosenTee);
                                    for(FlightGolfer f : lstOldFlightGolfer){
                                        if(f.getGolfer().getGolferID().equalsIgnoreCase(g.getGolferID())){
                                            g.setCourseTee(f.getTee());
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                            pageCount = friendForMatchPaging.getPageCount();
                            // On the last page the spinner is hidden; for example, page 2 of 2
                            // hides it and pageIndex becomes 3, which ends scroll loading.
                            if (pageIndex == pageCount || friendForMatchPaging.getListGolfer().size() == 0) {
                                listViewFindGolfer.hideLoadingBottom();
                            } else {
                                listViewFindGolfer.showLoadingBottom();
                            }
                            pageIndex += 1;
                        }
                    } else {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
                        listViewFindGolfer.hideLoadingBottom();
                    }

                    // The empty message appears only when nothing has been loaded at all.
                    if (listFriend.isEmpty()) {
                        tvFindNoFriend.setVisibility(View.VISIBLE);
                        listViewFindGolfer.hideLoadingBottom();
                    } else {
                        tvFindNoFriend.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even if the UI update failed, so scrolling can start another load.
            isLoadingFriend = false;
            super.onPostExecute(result);
        }
    }
}
