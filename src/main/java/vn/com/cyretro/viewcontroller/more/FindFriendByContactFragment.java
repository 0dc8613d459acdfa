/*
 * Lets the signed-in golfer find friends through the phone's address book. It reads device
 * contacts, uploads their phone numbers to the server, then shows server-suggested golfers in a
 * paged list that a keyword search can narrow. The first time the page becomes visible, it either
 * asks for consent to link contacts, re-syncs if the last sync is more than a week old, or just
 * loads the list. A sync runs a permission check, a background contact read and an upload task,
 * and the upload's completion starts a page load. The list, papeIndex, pageCount and loadMore are
 * shared by the scroll listener, the search box and the tasks, and EventBus events update friend
 * status rows in place.
 */
package vn.com.cyretro.viewcontroller.more;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.adapter.FindFriendAdapter2;
import vn.com.cyretro.adapter.GolferFriendAdapter;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.EndOffsetItemDecoration;
import vn.com.cyretro.control.SlowSmoothLayoutManager;
import vn.com.cyretro.event.EventStatusFriend;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ContactDetail;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferFriendsInvitation;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.model.SearchGlobalPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.PermissionUtils;
import vn.com.cyretro.viewcontroller.newsfeed.data.ProgressItem;

/**
 * Acts as the adapter's listener, so rows can start a contact sync or ask the list to scroll down
 * by one item.
 */
public class FindFriendByContactFragment extends BaseFragment implements FindFriendAdapter2.IFindFriendListener {
    RecyclerView rvFriend;
    private ProgressBar progressBar;
    private TextView tvNodata;
    private CustomSearchBar edSearch;
    /**
     * Holds SearchGlobal results, plus one trailing ProgressItem while a scroll-triggered page
     * load is pending; it is changed from main-thread callbacks.
     */
    private List<BaseFeedItem> dataSource;
    private GolferFriendAdapter adapter;
    private Golfer currentGolfer;
    /**
     * Accumulates contacts across syncs and is not cleared here, which is why the duplicate check
     * in the contact reader is seeded from it.
     */
    private List<ContactDetail> listContact = new ArrayList<>();
    private Cursor cursorPhone;
    /**
     * Keyword sent with each page request; set from the search box on the search action and reset
     * to empty when the box is cleared.
     */
    private String keyWork = "";
    /**
     * One-based number of the next page to request; it is reset to 1 by a new search, a cleared
     * box or a sync, and advanced after each non-null page response.
     */
    private int papeIndex = 1;
    private ProgressDialog customProgressDialog;
    /**
     * Set when the user taps sync and reset whenever the sync dialog is closed.
     */
    private boolean isSyncContact = false;
    /**
     * Last successful sync time in epoch milliseconds, read from the preference cache.
     */
    private long lastDateSync;
    private SlowSmoothLayoutManager mLayoutManager;
    /**
     * Blocks the scroll listener from starting another page load until the pending one returns.
     */
    private boolean loadMore;
    /**
     * Page total reported by the last response; scrolling loads more only while papeIndex is at
     * most this value.
     */
    private int pageCount = 1;
    /**
     * Ensures the visibility-triggered sync or load runs once per fragment instance.
     */
    private boolean hasLoadOnce;
    /**
     * The most recently started page load; older tasks compare themselves to it and drop their
     * results.
     */
    private GetSuggestionFriendsPagingTask currentPagingTask;


    /**
     * Android recreates fragments through a public no-argument constructor, so it must stay.
     */
    public FindFriendByContactFragment() {
    }

    public static FindFriendByContactFragment newInstance() {
        FindFriendByContactFragment fragment = new FindFriendByContactFragment();
        return fragment;
    }

    @Override
    public void fragmentGettingStarted(View rootview) {
        // Paired with the unregister in onDestroyView, so onNotifyStatusFriend receives events
        // only while the view exists.
        EventBus.getDefault().register(this);
        rvFriend = rootview.findViewById(R.id.rvFriend);
        edSearch = rootview.findViewById(R.id.edSearch);
        progressBar = rootview.findViewById(R.id.pr_loading);
        tvNodata = rootview.findViewById(R.id.tvNodata);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is false before the view is attached, so an early hint does nothing and
        // leaves hasLoadOnce false for a later call.
        if (isVisible() && isVisibleToUser && !hasLoadOnce) {
            hasLoadOnce = true;
            synContactPeople();
        }
    }

    @Override
    public void onViewCreated(View rootview, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootview, savedInstanceState);
        try {
            //Tìm kiếm bạn thi đấu
            lastDateSync = GolfHCPCache.getInstance().getPref_LastSyncDate();
            dataSource = new ArrayList<>();
            // The adapter wraps dataSource directly, so every add or remove below must be followed
            // by a notify call.
            adapter = new GolferFriendAdapter(dataSource, mActivity);
            adapter.setiFindFriendListener(this);
            mLayoutManager = new SlowSmoothLayoutManager(mActivity);
            rvFriend.setLayoutManager(mLayoutManager);
            rvFriend.setAdapter(adapter);
            // Adds a 20dp end offset, converted to pixels, after the list.
            rvFriend.addItemDecoration(new EndOffsetItemDecoration(GolfHCPCommon.dpToPx(getContext(), 20), getActivity()));
            currentGolfer = GolfHCPCommon.getCachedGolfer();
            //Tìm kiếm thành viên
            edSearch.etKeyword.setOnEditorActionListener(onKeySearchClick);
            edSearch.etKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        try {
                            GolfHCPCommon.showSoftKeyboard(mActivity, edSearch.etKeyword);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                }
            });
            edSearch.etKeyword.setHint(R.string.hint_find_golfer_contact);
            //Xét scroller
            rvFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        if (dataSource != null && !dataSource.isEmpty()) {
                            int totalItemCount = mLayoutManager.getItemCount();
                            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                            // Loads the next page when the last item is visible. For example, with
                            // pageCount 3, papeIndex becomes 4 after page 3 arrives, so 4 <= 3
                            // fails and no more requests are made.
                            if (lastVisibleItem == (totalItemCount - 1) && !loadMore && papeIndex <= pageCount) {
                                loadMore = true;
                                //add loading progress
                                dataSource.add(new ProgressItem());
                                getActivity().runOnUiThread(() -> {
                                    try {
                                        adapter.notifyItemInserted(dataSource.size() - 1);
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                });
                                loadListGolfer();
                            }
                        }
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
            edSearch.etKeyword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only a blank box triggers a reload; typed text searches only on the keyboard
                    // search action. The cleared list is redrawn when the reload's result calls
                    // notifyDataSetChanged.
                    if (edSearch.etKeyword.getText().toString().trim().isEmpty()) {
                        if (dataSource != null) {
                            dataSource.clear();
                        }
                        keyWork = "";
                        papeIndex = 1;
                        loadListGolfer();
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Synchronize users contact list to server and setdata from server (db)
     */
    private void synContactPeople() {
        //load ds ban be tim dc bang lien he dien thoai
        if (!currentGolfer.isGetPhoneContact()) {
            // Golfers who have not agreed to contact lookup are asked first; on this path the list
            // loads only after they accept and a sync runs.
            showAlertLinkContact();
        } else //Kiem tra lan cuoi dong bo danh ba
        {
            lastDateSync = GolfHCPCache.getInstance().getPref_LastSyncDate();
            Calendar c = Calendar.getInstance(Locale.getDefault());
            // The age of the last sync in milliseconds is compared with one week, which is
            // 1000*60*60*24*7 = 604,800,000 ms. A sync eight days ago gives 691,200,000, which is
            // larger, so contacts are read again.
            long different = c.getTimeInMillis() - lastDateSync;
            long minute = (1000 * 60);
            long hour = minute * 60;
            long day = hour * 24;
            long week = day * 7;
            if (different > week) {
                if (!PermissionUtils.isNeedRequestPermission(mActivity, new String[]{Manifest.permission.READ_CONTACTS})) {
                    this.retrieveContactName();
                } else {
                    // The result arrives in onRequestPermissionsResult, which matches this same
                    // request code 203.
                    PermissionUtils.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, 203);
                }
            } else {
                loadListGolfer();
            }
        }
    }

    /**
     * Show dialog confim linking golfer contact
     */
    private void showAlertLinkContact() {
        // Accepting runs the same permission check as a manual sync; declining, cancelling or
        // dismissing only hides the progress bar, so nothing is loaded.
        AlertDialogFragment alert = new AlertDialogFragment(null, getString(R.string.alert_find_friend_by_contact),
                getString(R.string.accept_pending_title), getString(R.string.deny_group),
                new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClickPostive() {
                        try {
                            if (!PermissionUtils.isNeedRequestPermission(mActivity, new String[]{Manifest.permission.READ_CONTACTS})) {
                                retrieveContactName();
                            } else {
                                PermissionUtils.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, 203);
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                    @Override
                    public void onClickNegative() {
                        //Hiện màn dưới không có dữ liệu...
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void cancel() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void dismiss() {
                        //Ẩn progress đang đọc dữ liệu
                        progressBar.setVisibility(View.GONE);
                    }
                });
        alert.show(mActivity.getSupportFragmentManager(),null);
        // With cancel disabled, back presses and outside taps no longer close the dialog, so the
        // user must choose one of its buttons.
        alert.setCancelable(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 203) {
            try {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    retrieveContactName();
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }

    /**
     * Click to sync contact
     */
    private void retrieveContactName() {
        try {
            // The dialog is built once and reused by later syncs; a later page result or a failed
            // upload closes it.
            if (customProgressDialog == null) {
                customProgressDialog = new ProgressDialog(mActivity);
                customProgressDialog.setCanceledOnTouchOutside(false);
                customProgressDialog.setMessage(getString(R.string.sync));
                customProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
            if (!customProgressDialog.isShowing()) {
                customProgressDialog.show();
            }
            // The list is reloaded from its first page after the sync, not followed by the next one.
            papeIndex = 1;
            // The old rows are cleared before the sync so that earlier results are not shown while
            // it runs.
            dataSource.clear();
            adapter.notifyDataSetChanged();
            new BindingDataContactAsync().execute();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Update status friend after touching button add or accept or unfriend
     * @param friend
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyStatusFriend(EventStatusFriend friend) {
        try {
            // ProgressItem rows are skipped by the type check. Only the first row whose golfer ID
            // matches is updated, because the method returns after it.
            for (int i = 0; i < dataSource.size(); i++) {
                if (dataSource.get(i) instanceof SearchGlobal) {
                    if (((SearchGlobal) dataSource.get(i)).getGolferID().equals(friend.getGolferID())) {
                        // A block marks the row blocked and keeps its friend status; any other
                        // status clears the block and stores the new status.
                        if (friend.getStatus() == GolfHCPEnum.FriendRelationStatusEnum.BLOCKUSER.getValue()) {
                            ((SearchGlobal) dataSource.get(i)).setBlocked(true);
                            adapter.notifyItemChanged(i);
                        } else {
                            ((SearchGlobal) dataSource.get(i)).setBlocked(false);
                            ((SearchGlobal) dataSource.get(i)).setFriendStatus(friend.getStatus());
                            adapter.notifyItemChanged(i);
                        }
                        return;
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onAutoScrollDownOneItem() {
        try {
            // Scrolls one row further unless the last row is already visible. For example, with
            // last visible position 4 and 10 items, it scrolls to position 5.
            int lastCompletelyVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            if (lastCompletelyVisibleItemPosition < dataSource.size() - 1)
                mLayoutManager.smoothScrollToPosition(rvFriend, null, lastCompletelyVisibleItemPosition + 1);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onclickItem(int item) {

    }

    /**
     * Union friend info to sync contact (base app)
     *
     * @param list contact import to server
     */
    private void insertContactList(List<GolferFriendsInvitation> list) {
        try {
            // The upload runs on a background thread; its result handler decides whether the sync
            // time is stored.
            new InsertContactListTask().execute(list);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    private TextView.OnEditorActionListener onKeySearchClick = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            //đã click vào nút search
            boolean isRet = false;
            // Only the keyboard search action is consumed, by returning true; other actions return
            // false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    keyWork = edSearch.etKeyword.getText().toString().trim();
                    GolfHCPCommon.hideSoftKeyboard(mActivity);
                    papeIndex = 1;
                    dataSource.clear();
                    adapter.notifyDataSetChanged();
                    loadListGolfer();
                    isRet = true;
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
            return isRet;
        }
    };

    /**
     * Get all contact info
     */
    private class BindingDataContactAsync extends AsyncTask<Void, Void, Object> {

        @Override
        protected void onPostExecute(Object o) {

            // Reads listContact rather than the task's result. Any collected contacts are
            // converted and uploaded; otherwise the dialog closes and the list loads as it stands.
            try {
                super.onPostExecute(o);
                //Nếu người dùng chưa cho phép lấy danh sách liên hệ thì không lấy.
                if (listContact.size() > 0) {
                    List<GolferFriendsInvitation> list = createGolferFriendInvitationList();
                    insertContactList(list);
                } else {
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                    isSyncContact = false;
                    loadListGolfer();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                ContentResolver cr = getActivity().getContentResolver();
                // Queries every contact with all columns; a null or empty cursor falls through to
                // a null result.
                cursorPhone = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                //cursor không lỗi, có số lượng > 0
                if (cursorPhone != null && cursorPhone.getCount() > 0) {
                    // HashSet.add returns false for a key already present, so a number seen in an
                    // earlier sync, or under an earlier contact, is not added again. If two
                    // contacts share a number, only the first one read keeps its name.
                    HashSet<String> listedKeys = new HashSet<>();
                    for (ContactDetail listed : listContact) {
                        listedKeys.add(listed.getContactKey());
                    }
                    while (cursorPhone.moveToNext()) {
                        String contactId = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.Contacts._ID));
                        String contactName = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        // HAS_PHONE_NUMBER is stored as "0" or "1", so contacts without a number
                        // skip the second query.
                        int contactHasPhoneNumber = Integer.parseInt(cursorPhone.getString(
                                cursorPhone.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                        if (contactHasPhoneNumber > 0) {
                            // Gets every phone row of this contact through a parameterised
                            // selection on its ID.
                            Cursor people = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[]{contactId},
                                    null);
                            if (people != null && people.getCount() > 0) {
                                while (people.moveToNext()) {
                                    String phoneNo = people.getString(
                                            people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    ContactDetail item = new ContactDetail();
                                    // Keys compare as exact strings, so the same number written in
                                    // two formats counts as two entries.
                                    if (!GolfHCPCommon.isNullOrEmpty(phoneNo)) {
                                        item.setContactKey(phoneNo);
                                        item.setContactName(contactName);
                                        //đảm bảo không trùng phone trong list
                                        if (listedKeys.add(phoneNo)) {
                                            listContact.add(item);
                                        }
                                    }
                                }
                                people.close();
                            }
                        }//if has number
                    }//While
                    cursorPhone.close();
                    return listContact;
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            } finally {
                // Closes the cursor even when an exception stops the loop early.
                if (cursorPhone != null && !cursorPhone.isClosed()) {
                    cursorPhone.close();
                }
            }
            return null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Hủy đăng ký
        EventBus.getDefault().unregister(this);
    }

    /**
     * Convert contact info to golfer friends invitation info
     * @return list convert
     */
    private List<GolferFriendsInvitation> createGolferFriendInvitationList() {
        // Each contact becomes an invitation carrying the current golfer's ID and the CONTACT
        // type; an empty contact list gives an empty result.
        List<GolferFriendsInvitation> list = new ArrayList<>();
        if (!listContact.isEmpty()) {
            for (ContactDetail contact : listContact) {
                GolferFriendsInvitation item = new GolferFriendsInvitation();
                item.setGolferID(currentGolfer.getGolferID());
                item.setContactName(contact.getContactName());
                item.setContactKey(contact.getContactKey());
                item.setType(GolfHCPEnum.TypeFindFriendEnum.CONTACT.getValue());
                list.add(item);
            }
        }
        return list;
    }

    /**
     * User click button sync contact
     */
    @Override
    public void onSyncContact() {
        // Uses the same permission gate as the consent dialog, with request code 203.
        isSyncContact = true;
        if (!PermissionUtils.isNeedRequestPermission(mActivity, new String[]{Manifest.permission.READ_CONTACTS})) {
            retrieveContactName();
        } else {
            PermissionUtils.requestPermissions(mActivity, new String[]{Manifest.permission.READ_CONTACTS}, 203);
        }
    }

    /**
     * Get special threading to update contact info
     */
    private class InsertContactListTask extends AsyncTask<List<GolferFriendsInvitation>, Void, ObjectResult> {
        /**
         * Kept as a field so the result handler can compare the last uploaded key with
         * listContact.
         */
        List<GolferFriendsInvitation> uploadList = new ArrayList<>();

        @Override
        protected ObjectResult doInBackground(List<GolferFriendsInvitation>... lists) {
            uploadList = lists[0];
            //check thành công
            ObjectResult ret = null;
            // Names are blanked before serialising, so they are not part of the upload. These are
            // the same objects created from listContact.
            for (GolferFriendsInvitation item : uploadList) {
                item.setContactName("");
            }
            // The invitations are sent to the service as one JSON string.
            String data = GolfHCPCommon.createGson().toJson(uploadList);
            HDCMobileService service = new HDCMobileService();
            try {
                // An IOException leaves ret null, which onPostExecute treats as a failed upload.
                ret = service.InsertDataGolferFriendsInvitation(data, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(ObjectResult objectResult) {
            // Success requires STATUS_OK and a last uploaded key equal to the last key in
            // listContact. Because the upload list is built from listContact in order, this
            // matches whenever the whole list was sent. On success the list reloads and the
            // current time becomes the sync time read by the one-week check; the paging task's
            // result then closes the dialog.
            super.onPostExecute(objectResult);
            //khi kết thúc, cập nhật ngày, giờ sync:
            if (objectResult == null || objectResult.getStatus() != GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                // Upload failed: no sync time is stored, so the contacts are sent again next time.
                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
                isSyncContact = false;
                GolfHCPCommon.showCustomToast(mActivity, getString(R.string.something_went_wrong), true);
                loadListGolfer();
            } else if (!uploadList.isEmpty() && uploadList.get(uploadList.size() - 1).getContactKey()
                    .equalsIgnoreCase(listContact.get(listContact.size() - 1).getContactKey())
            ) {
                //Load lai ds goi y
                loadListGolfer();
                //cap nhat thoi diem sync
                GolfHCPCache.getInstance().setPref_LastSyncDate(Calendar.getInstance().getTimeInMillis());
            }
        }
    }

    /**
     * After synchronize, load list golfer friends from server
     */
    private class GetSuggestionFriendsPagingTask extends AsyncTask<Void, Void, SearchGlobalPaging> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //cập nhật công việc đang diễn ra
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected SearchGlobalPaging doInBackground(Void[] params) {
            SearchGlobalPaging response = null;
            HDCMobileService service = new HDCMobileService();
            try {
                // Requests 15 items per page. papeIndex and keyWork are read when the background
                // work runs, so a search started meanwhile changes what this request asks for.
                response = service.getListFriendPaging(currentGolfer.getGolferID(), 15,
                        papeIndex, keyWork,
                        GolfHCPEnum.TypeFindFriendEnum.CONTACT.getValue());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(SearchGlobalPaging searchFriend) {
            super.onPostExecute(searchFriend);
            // Each new loadListGolfer call replaces currentPagingTask, so a slower, older response
            // is dropped instead of mixing into the new list.
            if (this != currentPagingTask) {
                return;
            }
            try {
                progressBar.setVisibility(View.GONE);
                // An open dialog means this load follows a sync, so its closing shows the success
                // toast; a failed upload has already closed it.
                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                    isSyncContact = false;
                    GolfHCPCommon.showCustomToast(mActivity, getString(R.string.Synchronize_successfull), false);
                }
                //Khác null
                if (searchFriend != null) {
                    //Kiểm tra - nếu đang có load thì ẩn đi
                    if (!dataSource.isEmpty() && dataSource.get(dataSource.size() - 1) instanceof ProgressItem) {
                        // Drops the scroll placeholder before appending, so it never stays between
                        // pages.
                        dataSource.remove(dataSource.size() - 1);
                    }
                    //Xem có dữ liệu ko?
                    pageCount = searchFriend.getPageCount();
                    // A zero page count or a null list shows the no-data text. Otherwise rows are
                    // appended; for example, page 2 adds up to 15 more rows after the first 15.
                    if (searchFriend.getListResult() != null && searchFriend.getPageCount() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        dataSource.addAll(searchFriend.getListResult());
                    } else {
                        //hiện thông báo ko có dữ liệu
                        tvNodata.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    // Advances even when the page was empty, and loadMore is cleared so scrolling
                    // can request the next page.
                    papeIndex++;
                    //đã load xong
                    loadMore = false;
                } else {
                    // A null response, as after an IOException, removes only the placeholder and
                    // leaves papeIndex unchanged, so the next scroll to the end asks for the same
                    // page again.
                    if (!dataSource.isEmpty() && dataSource.get(dataSource.size() - 1) instanceof ProgressItem) {
                        dataSource.remove(dataSource.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                    loadMore = false;
                }
            } catch (Exception e) {
                // Any error while applying the result shows the no-data text.
                tvNodata.setVisibility(View.VISIBLE);
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public int getFragmentID() {
        // Layout inflated for this fragment; it must contain the four view IDs looked up in
        // fragmentGettingStarted.
        return R.layout.fragment_find_by_contact;
    }

    private void fillData() {
    }

    /**
     * Tải trang tiếp theo (papeIndex) danh sách golfer gợi ý từ danh bạ theo từ khoá hiện tại
     */
    private void loadListGolfer() {
        // An earlier task keeps running after this, but its result is ignored once this one
        // becomes current.
        currentPagingTask = new GetSuggestionFriendsPagingTask();
        currentPagingTask.execute();
    }
}
