/*
 * Matches the phone's contacts against the server. onHandleIntent reads de-duplicated phone
 * numbers, wraps each one in an invitation record for the cached golfer, and sends them in batches
 * of at most BATCH_SIZE. Each batch's results are tagged with the contact type and appended to one
 * local list. That list replaces the static suggestFriendList only after every batch is done, and
 * then an event is posted. An exception at any step is passed to handleException and skips both
 * the list swap and the event.
 */
package vn.com.cyretro.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import vn.com.cyretro.event.UploadContactEvent;
import vn.com.cyretro.model.ContactDetail;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferFriendsInvitation;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.model.SearchGlobalPaging;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Đọc danh bạ điện thoại, gửi lên máy chủ theo từng lô 100 số (GetSuggestionFriendsPagingV2, kiểu
 * CONTACT) và giữ lại danh sách golfer gợi ý kết bạn trong suggestFriendList. When done it posts
 * UploadContactEvent. Runs on the IntentService worker thread.
 */
public class UploadContactService extends IntentService {
    /**
     * Passed to the IntentService constructor, which uses it to name the worker thread.
     */
    public static final String NAME = "UploadContactService";
    private static final int BATCH_SIZE = 100;
    private static final int PAGE_SIZE = 999;

    /**
     * Golfer gợi ý từ danh bạ; shared with the suggestion screen, which also rebuilds it.
     */
    public static List<SearchGlobal> suggestFriendList = new ArrayList<>();

    /**
     * The server's IsUserAddFriendAll of the last answer.
     */
    public static boolean isUserAddAll;

    public UploadContactService() {
        super(NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Golfer golfer = GolfHCPCommon.getCachedGolfer();
            // Without a cached golfer the job ends at once: nothing is read or sent,
            // suggestFriendList keeps its old value and no event is posted.
            if (golfer == null) {
                return;
            }
            List<ContactDetail> contacts = readContacts();
            List<SearchGlobal> suggestions = new ArrayList<>();
            HDCMobileService service = new HDCMobileService();
            int type = GolfHCPEnum.TypeFindFriendEnum.CONTACT.getValue();
            // Steps through the contacts in slices of BATCH_SIZE. For example, 250 numbers give
            // slices 0-99, 100-199 and 200-249, so three requests. With no contacts the loop is
            // skipped, the list becomes empty and the event still fires.
            for (int index = 0; index < contacts.size(); index += BATCH_SIZE) {
                List<GolferFriendsInvitation> invitations = new ArrayList<>();
                // Math.min keeps the last slice inside the list. subList is a view, so contacts
                // must not change while it is iterated.
                for (ContactDetail contact : contacts.subList(index, Math.min(index + BATCH_SIZE, contacts.size()))) {
                    GolferFriendsInvitation item = new GolferFriendsInvitation();
                    item.setGolferID(golfer.getGolferID());
                    item.setContactName(contact.getContactName());
                    item.setContactKey(contact.getContactKey());
                    item.setType(type);
                    invitations.add(item);
                }
                // The batch goes to the service as one JSON string, not as objects.
                String json = GolfHCPCommon.createGson().toJson(invitations);
                // One request per batch. A null answer adds nothing for that batch and does not
                // stop the job.
                SearchGlobalPaging paging = service.GetSuggestionFriendsPagingV2(golfer.getGolferID(), type, 0, json, PAGE_SIZE, 1);
                if (paging != null) {
                    // Each non-null answer overwrites this at once, before the list swap. After
                    // the loop it holds the value from the last batch that answered, and other
                    // code may see the intermediate values while the job runs.
                    isUserAddAll = paging.isUserAddFriendAll();
                    if (paging.getListResult() != null) {
                        for (SearchGlobal searchGlobal : paging.getListResult()) {
                            // Every result is marked with the contact type before it is kept.
                            searchGlobal.setTypeFriend(type);
                            suggestions.add(searchGlobal);
                        }
                    }
                }
            }
            // The new list is built locally and assigned in one step, so readers never see a
            // half-filled list. Results from earlier runs are dropped, not merged.
            suggestFriendList = suggestions;
            // EventBus delivers this on the worker thread unless a subscriber's ThreadMode says
            // otherwise.
            EventBus.getDefault().post(new UploadContactEvent());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Số điện thoại trong danh bạ (bỏ số rỗng và số trùng), each with its contact name.
     */
    private List<ContactDetail> readContacts() {
        List<ContactDetail> contacts = new ArrayList<>();
        // Holds the numbers already taken, so a number that appears under two contacts is sent
        // once, under the first name the cursor returns.
        HashSet<String> listedKeys = new HashSet<>();
        ContentResolver cr = getContentResolver();
        // Asks only for the name and number columns of phone rows. If contact read permission is
        // missing, the query throws and the catch in onHandleIntent handles it. A null cursor
        // yields an empty list.
        Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String phoneNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (!GolfHCPCommon.isNullOrEmpty(phoneNo)) {
                        ContactDetail contactDetail = new ContactDetail();
                        contactDetail.setContactKey(phoneNo);
                        contactDetail.setContactName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                        // HashSet.add returns false for a number seen before. Matching is on the
                        // exact string, so the same number written with different spacing counts
                        // as a new one.
                        if (listedKeys.add(phoneNo)) {
                            contacts.add(contactDetail);
                        }
                    }
                }
            } finally {
                // Closing in finally frees the cursor even when reading a row throws.
                cursor.close();
            }
        }
        return contacts;
    }
}
