/*
 * Chooses what the conversation tab of one play schedule shows and swaps a child fragment into
 * R.id.frameContainer to match. The child is a ChatFragment once a Conversation is held, or a
 * ScheduleConversationEmptyFragment tagged with a flag. fragmentGettingStarted picks the path from
 * the ScheduleInfo given to newInstance. Loading, joining and creating a conversation all store
 * the result in the conversation field before calling pushFragmentChat, which does nothing while
 * that field is null. Joining first calls the joinPlaySchedule service on an AsyncTask, then joins
 * the group chat with the first listed golfer as inviter. Failures show a generic toast, and
 * exceptions go to GolfHCPCommon.handleException.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.listeners.CallbackListener;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PlaySchedule;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.viewcontroller.milatro.ChatFragment;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;

/**
 * Mục đích
 * Fragment của tab conversation
 */
public class TabConversationFragment extends BaseFragment {
    public static final String Key_ScheduleInfo = "Key_ScheduleInfo";
    /**
     * Set only by newInstance and read by every path below. If it is null, fragmentGettingStarted
     * pushes no child, so the container stays empty.
     */
    public ScheduleInfo scheduleInfo;
    /**
     * Stays null until getConversation, a successful group join or createConversation assigns it.
     * pushFragmentChat reads it to build the chat.
     */
    public Conversation conversation;
    /**
     * It is never assigned in this class. When it is null, getScheduleInfoTabIndex returns 0 and
     * the unread badge update in getConversation is skipped.
     */
    public ScheduleInfoFragment scheduleInfoFragment;


    /**
     * Puts the schedule straight on the new instance's field. No arguments Bundle is set.
     */
    public static TabConversationFragment newInstance(ScheduleInfo scheduleInfo){
        TabConversationFragment fragment = new TabConversationFragment();
        fragment.scheduleInfo = scheduleInfo;
        return  fragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_schedule_conversation;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try{
            GolfHCPCommon.analysticFunction(FireBaseConstant.kChatPlaySchedule);
            // Decision table: an admin with a conversation ID loads the chat, and an admin without
            // one gets flag 1. A member with an ID who has joined loads the chat. A member who has
            // not joined, or who has no ID, gets -1 when the schedule is expired or
            // getMissingSlot() is 0 or less. Otherwise a member with an ID gets flag 2 and one
            // without an ID gets 3. Example: member, ID present, not joined, 2 missing slots, not
            // expired, which gives flag 2.
            if(scheduleInfo != null){
                if(scheduleInfo.isAdmin()){
                    // là admin của group
                    if(!GolfHCPCommon.isNullOrEmpty(scheduleInfo.getConversationID())){
                        // lấy thông tin conversation
                        getConversation();
                    }
                    else{
                        // Flag 1 is used only for an admin whose schedule has no conversation yet.
                        pushFragmentEmpty(1);
                    }
                }
                else{
                    // kiểm tra xem đã có conversationID chưa
                    if(!GolfHCPCommon.isNullOrEmpty(scheduleInfo.getConversationID())){
                        // nếu có thì kiểm tra xem có tham gia vào play schedule chưa
                        if(scheduleInfo.isJoinPlaySchedule()){
                            // nếu đã tham gia thì kho mời tham gia lại
                            getConversation();
                        }
                        else{
                            // nếu chưa thì đẩy sang màn hình mời join
                            if(scheduleInfo.isExpire() || scheduleInfo.getMissingSlot() <= 0){
                                // hết hạn hoặc hết slot thì cũng k cho join
                                pushFragmentEmpty(-1);
                            }
                            else{
                                // cho phép join
                                pushFragmentEmpty(2);
                            }
                        }
                    }
                    else{
                        // xem xem còn hạn vs còn slot ko
                        if(scheduleInfo.isExpire() || scheduleInfo.getMissingSlot() <= 0){
                            // nếu hết hạn chưa tạo thì đẩy sang màn hình rỗng
                            pushFragmentEmpty(-1);
                        }
                        else{
                            // Flag 3 means no conversation exists yet, and the schedule is
                            // unexpired with at least one missing slot.
                            pushFragmentEmpty(3);
                        }
                    }

                }
            }
        }
        catch (Exception e){
            // Any exception here is logged through the common handler and the tab is left as it
            // was.
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Asks scheduleInfoFragment for its current tab and falls back to 0 when none is set.
     */
    public int getScheduleInfoTabIndex(){
        if (scheduleInfoFragment != null){
            return scheduleInfoFragment.getCurrentTabIndex();
        }
        return  0;
    }

    /**
     * Acts only when the child now in frameContainer is a ChatFragment. Otherwise it does nothing.
     */
    public void removeBroadcastReceive(){
        ChatFragment chatFragment = getFragmentChatCurrent();
        if(chatFragment != null){
            chatFragment.removeBroadcastReceive();
        }
    }


    public void pushFragmentChat(){
        try{
            // The isAdded guard matters because getChildFragmentManager throws
            // IllegalStateException while the fragment is not attached to a host.
            if (!isAdded()) {
                return;
            }
            // With no conversation the current child is left in place. No empty screen is pushed.
            if (conversation != null) {
                ChatFragment fragment = ChatFragment.newInstance(conversation, true);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // replace removes whatever child was in frameContainer, whether an empty screen or
                // an earlier chat.
                transaction.replace(R.id.frameContainer, fragment);
                // commit runs asynchronously. If the host state is already saved it throws
                // IllegalStateException, and the catch below handles it.
                transaction.commit();
            }
        }
        catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }

    private ChatFragment getFragmentChatCurrent(){
        // Looks up the child that the replace calls in this class put into frameContainer.
        Fragment currentItem = getChildFragmentManager().findFragmentById(R.id.frameContainer);
        if (currentItem instanceof ChatFragment) {
            return  (ChatFragment) currentItem;
        }
        return null;
    }


    /**
     * Replaces the container with the empty or invite screen for the given flag. The anonymous
     * callbacks route its create and join actions to createConversation and joinSchedule.
     */
    public void pushFragmentEmpty(int flag){
        if (!isAdded()) {
            return;
        }
        // Stops the outgoing ChatFragment's receiver before the replace below removes that chat.
        removeBroadcastReceive();

        ScheduleConversationEmptyFragment fragment =  ScheduleConversationEmptyFragment.newInstance(scheduleInfo, flag, new ScheduleConversationEmptyFragment.ICallbackAction() {
            @Override
            public void onCreateConversation() {
                try{
                    // khởi tạo conversation cho schedule
                    // tạo mới thì đã coi như tham gia roi
                    createConversation();
                }
                catch (Exception e){
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onJoinSchedule() {
                try{
                    // update lên schedule là đã tham gia
                    joinSchedule();
                }
                catch (Exception e){
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.frameContainer, fragment);
        transaction.commit();
    }


    /**
     * Runs in two stages. First it marks the user as joined through the web service on a
     * background thread. Then, on the main thread, it joins the chat group and pushes the chat.
     */
    private void joinSchedule(){
        new AsyncTask<Void, Void, ObjectResult>(){

            @Override
            protected ObjectResult doInBackground(Void... voids) {
                // Stays null on failure, and onPostExecute then shows an error toast.
                ObjectResult objectResult = null;
                try{
                     HDCMobileService service = new HDCMobileService();
                     // A service exception is handled here and leaves objectResult null.
                     objectResult = service.joinPlaySchedule(scheduleInfo.getPlayScheduleID(), true);
                }
                catch (Exception e){
                    GolfHCPCommon.handleException(e);
                }
                return objectResult;
            }

            @Override
            protected void onPostExecute(ObjectResult objectResult) {
                super.onPostExecute(objectResult);
                if(objectResult != null){
                    try{
                        // kiếm tra xem có cập nhật thành công ko
                        if(objectResult.getValue() == 1){
                            // nếu thành công thì đi join vào nhóm
                            // kiếm tra xem đã loadGolfer hay chưa
                            String inviterID = "";
                            // The first golfer in the list becomes the inviter. If the list is
                            // null or empty, inviterID stays "".
                            if(scheduleInfo.getListGolfer() != null && scheduleInfo.getListGolfer().size() > 0){
                                // nếu có lấy người đầu tiên làm inviter
                                inviterID = scheduleInfo.getListGolfer().get(0).getGolferID();
                            }
                            // A missing inviter or conversation ID ends here with no toast and no
                            // dialog, so the screen stays unchanged.
                            if(GolfHCPCommon.isNullOrEmpty(inviterID) || GolfHCPCommon.isNullOrEmpty(scheduleInfo.getConversationID())) return;

                            // Shown before the asynchronous group join. Both callbacks below
                            // dismiss it.
                            ProgressDialog progressDialog = GolfHCPCommon.showCustomProgressDialog(getContext());

                            MilatroChatManagement.getInstance().joinToGroupConversation(inviterID,scheduleInfo.getConversationID(),new MilatroChatManagement.IJoinGroupCallBack() {
                                @Override
                                public void onSuccess(Conversation conversation) {
                                    try{
                                        // join thanh cong
                                        TabConversationFragment.this.conversation = conversation;
                                        // The conversation is stored before pushFragmentChat,
                                        // which returns early while the field is null.
                                        progressDialog.dismiss();
                                        pushFragmentChat();

                                        // Posted only after a successful group join, on the
                                        // default EventBus.
                                        EventBus.getDefault().post(new EventJoinScheduleConversation());
                                    }
                                    catch (Exception e){
                                        GolfHCPCommon.handleException(e);
                                    }
                                }

                                @Override
                                public void onError() {
                                    try{
                                        // Dismissing first keeps the progress dialog from staying
                                        // on screen after a failed group join.
                                        progressDialog.dismiss();
                                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                                    }
                                    catch (Exception e){
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            });
                        }
                        else{
                            // Any value other than 1 counts as a rejected join, so no group join
                            // is attempted.
                            GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                        }
                    }
                    catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }
                }
                else{
                    try{
                        // Reached when doInBackground returned null because the service call
                        // threw.
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                    }
                    catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }
                }
            }
        }.execute();
    }

    private void getConversation(){
        // Fetches the conversation by the schedule's conversation ID. Fragment work is moved onto
        // the UI thread with runOnUiThread.
        MilatroChatManagement.getInstance().getConversationBySid(scheduleInfo.getConversationID(), new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                try{
                    // Assigned before the runnable is posted, so the runnable reads the fetched
                    // conversation through the field.
                    TabConversationFragment.this.conversation = conversation;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if(scheduleInfoFragment != null){
                                    // Passes the fetched conversation's unread total to
                                    // scheduleInfoFragment when that fragment is set.
                                    scheduleInfoFragment.showNotifyChat(TabConversationFragment.this.conversation.getTotalUnread());
                                }
                                pushFragmentChat();
                            }
                            catch (Exception e){
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });
                }
                catch (Exception e){
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onError(MilatroError error) {
                super.onError(error);
                // Any fetch error shows the generic toast and keeps the current child.
                showErrorToastOnUiThread();
            }
        });
    }

    /**
     * Builds a PlaySchedule from the ScheduleInfo and hands it to
     * CreateScheduleFragment.createConversationForSchedule. A null schedule does nothing.
     */
    private void createConversation(){
        if(scheduleInfo != null){
            // The play date is converted with GolfHCPDateHelper.getJsonDate. The other constructor
            // arguments are copied unchanged from scheduleInfo.
            PlaySchedule playSchedule = new PlaySchedule(GolfHCPDateHelper.getJsonDate(scheduleInfo.getPlayDate()),
                    scheduleInfo.getCourseID(), scheduleInfo.getHoleAmount(), scheduleInfo.getNumberPlayer(),
                    scheduleInfo.isBooking(), scheduleInfo.isPushNotification(), scheduleInfo.isPostToNewfeed(),
                    scheduleInfo.getDecription());
            // The constructor takes no ID, so the existing schedule ID is set separately.
            playSchedule.setPlayScheduleID(scheduleInfo.getPlayScheduleID());
            CreateScheduleFragment.createConversationForSchedule(playSchedule, scheduleInfo, new ICreateConversationForScheduleCallback() {
                @Override
                public void onCreateConversation(Conversation conversation) {
                    try{
                        // Writes the new ID into the ScheduleInfo object that
                        // fragmentGettingStarted reads.
                        scheduleInfo.setConversationID(conversation.getId());
                        TabConversationFragment.this.conversation = conversation;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    pushFragmentChat();
                                }
                                catch (Exception e){
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        });
                    }
                    catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onError() {
                    // A failure to create shows the generic toast and leaves the empty screen in
                    // place.
                    showErrorToastOnUiThread();
                }
            });
        }
    }

    /**
     * The outer try covers reaching the activity, for example when getActivity() returns null
     * after detach. The inner try covers building the toast.
     */
    private void showErrorToastOnUiThread(){
        try{
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                    }
                    catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        }
        catch (Exception e){
            GolfHCPCommon.handleException(e);
        }
    }


    /**
     * An empty marker type. Because it is an inner class, each instance created at the post above
     * is bound to this fragment.
     */
    public class EventJoinScheduleConversation{

    }


}
