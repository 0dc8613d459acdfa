/*
 * Shows a group conversation's details (title, an avatar block for larger groups) and offers
 * renaming, viewing members and leaving the group. fragmentGettingStarted finds the views, wires
 * the click listeners, registers a receiver for conversation updates and then loads the
 * conversation passed in the arguments. The screen is filled only after a fresh copy is fetched by
 * id through MilatroChatManagement; later update broadcasts for the same id trigger the same
 * fetch. If such an update arrives while the fragment is not added, isReload defers the fetch to
 * onResume. Leaving the group asks for confirmation, deletes the conversation, broadcasts the
 * deletion and returns to the conversation list.
 */
package vn.com.cyretro.viewcontroller.milatro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.lany.picker.R;
import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.util.CustomBroadCastManager;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.milatro.utils.Notify;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;
import vn.com.cyretro.viewcontroller.milatro.utils.Utils;

public class GroupConversationInfoFragment extends BaseFragment {
    private CircleImageView avatarImage1,avatarImage2;
    private TextView tvMemberAddCount,tvLeaveGroup;
    private  TextView tvGroupName;
    /**
     * imview hiển thị image back
     */
    private ImageView imgBack;
    /**
     * Relative chứa logo nhóm
     */
    private RelativeLayout rlImage3;
    /**
     * linlayout thay đổi tên nhóm
     */
    private LinearLayout lnChangeGroupName;
    /**
     * Linear layout hiển thị thành viên
     */
    private LinearLayout lnMember;

    /**
     * milatro_conversation
     */
    private Conversation conversation;
    /**
     * Id of the shown conversation, set once from the arguments and compared case-insensitively
     * with the id in each update broadcast; it also drives every refetch.
     */
    private String currentConvID = "";
    /**
     * Set when a matching update arrives while the fragment is not added; onResume clears it and
     * refetches once, so several missed updates collapse into a single reload.
     */
    private boolean isReload = false;


    @Override
    public void fragmentGettingStarted(View view) {
        try {
            imgBack  = view.findViewById(vn.com.cyretro.golfhcp.R.id.imgBack);
            rlImage3  = view.findViewById(vn.com.cyretro.golfhcp.R.id.rlImage3);
            tvMemberAddCount = view.findViewById(vn.com.cyretro.golfhcp.R.id.tvMemberAddCount);
            tvGroupName  = view.findViewById(vn.com.cyretro.golfhcp.R.id.tvGroupName);
            avatarImage1  = view.findViewById(vn.com.cyretro.golfhcp.R.id.avatarImage1);
            avatarImage2  = view.findViewById(vn.com.cyretro.golfhcp.R.id.avatarImage2);
            lnChangeGroupName  = view.findViewById(vn.com.cyretro.golfhcp.R.id.lnChangeGroupName);
            lnMember = view.findViewById(vn.com.cyretro.golfhcp.R.id.lnMember);
            tvLeaveGroup = view.findViewById(vn.com.cyretro.golfhcp.R.id.tvLeaveGroup);

            imgBack.setOnClickListener(onClickBack);
            lnChangeGroupName.setOnClickListener(onClickChangeGroupName);
            lnMember.setOnClickListener(onClickViewMember);
            tvLeaveGroup.setOnClickListener(onClickLeaveGroup);

            registerBroadcast();
            loadConverasation();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * đăng ký bộ lắng nghe
     */
    private void registerBroadcast() {
        // Only CONVERSATION_UPDATED is listened for here, and it goes through
        // CustomBroadCastManager rather than LocalBroadcastManager.
        IntentFilter intentFilter = new IntentFilter(Notify.CONVERSATION_UPDATED.getValue());
        CustomBroadCastManager.getInstance(getActivity()).registerReceiver(conversationReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        try {
            // The tab stacks destroy a fragment they cover and add it again later, and the
            // receiver is registered only once, so it is dropped only when the activity finishes.
            if (getActivity() != null && getActivity().isFinishing()) {
                CustomBroadCastManager.getInstance(getActivity()).unRegisterReceiver(conversationReceiver);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onDestroy();
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        // The tab bar is hidden while this screen is shown.
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }

    private BroadcastReceiver conversationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();

                if (Notify.CONVERSATION_UPDATED.getValue().equalsIgnoreCase(action)) {
                    // getExtras() is null for a broadcast without extras; the resulting
                    // NullPointerException is caught below and the broadcast is ignored.
                    Conversation convUpdated = (Conversation) intent.getExtras().getSerializable("conversation");
                    // Updates for other conversations, or without a conversation, are dropped.
                    if (convUpdated != null && currentConvID.equalsIgnoreCase(convUpdated.getId())) {
                        // Views are refreshed only while the fragment is added; otherwise the work
                        // waits for onResume through isReload.
                        if (isAdded()) {
                            reloadConversation();
                        } else {
                            isReload = true;
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };


    @Override
    public void onResume() {
        try {
            // super.onResume runs first, then any update deferred while the fragment was not added
            // is applied.
            super.onResume();
            if (isReload) {
                isReload = false;
                reloadConversation();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Load lại conversation
     */
    private void reloadConversation(){
        // The fetch is asynchronous and only onSuccess is handled, so on failure the screen keeps
        // its previous content. The result is applied on the UI thread because bindingData touches
        // views; if the fragment is detached, getActivity() is null, the exception is caught below
        // and the result is dropped.
        MilatroChatManagement.getInstance().getConversationBySid(currentConvID, new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(final Conversation conv) {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The fetched copy replaces the field used by the rename, member
                                // and leave handlers, so they act on the latest data.
                                conversation = conv;
                                bindingData();
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
    }
    /**
     * laod conversation
     */
    private void loadConverasation(){
        // The views stay unbound until the fetch succeeds, but the argument copy already backs the
        // click handlers. Without arguments or a "conversation" entry nothing is loaded and
        // currentConvID stays empty.
        Bundle bundle = getArguments();
        if(bundle != null){
            conversation = (Conversation) bundle.getSerializable("conversation");
            if(conversation != null){
                currentConvID = conversation.getId();
                reloadConversation();
            }
        }
    }
    /**
     * binding dữ liệu
     */
    private void bindingData(){
        // The group name shown is the name of the User that Utils.getUserTitle returns for this
        // conversation.
        User curentUser  = Utils.getUserTitle(conversation);
        tvGroupName.setText(curentUser.getName());
        List<User> lstParticipant = conversation.getParticipants();
        // A null participant list counts as empty, which hides the avatar block below.
        if(lstParticipant == null){
            lstParticipant = new ArrayList<>();
        }
        // The avatar block appears only for more than two participants; for example five
        // participants give countUser = 5 - 2 = 3, shown as "+3" next to two avatars.
        if(lstParticipant.size() > 2){
            rlImage3.setVisibility(View.VISIBLE);
            int countUser = lstParticipant.size() - 2;
            tvMemberAddCount.setText("+"+String.valueOf(countUser));


            // Both images are reset first so that avatars from an earlier binding do not remain
            // while Glide loads or when fewer than two URLs come back.
            avatarImage2.setImageResource(vn.com.cyretro.golfhcp.R.drawable.default_avatar);
            avatarImage1.setImageResource(vn.com.cyretro.golfhcp.R.drawable.default_avatar);
            // Asks for at most two avatar URLs; each image is loaded only if its URL exists, so
            // one URL leaves the second image at the default.
            List<String> lstUrl = Utils.getListAvatarGroup(conversation,2);
            if(lstUrl.size() > 0){
                Glide.with(getContext()).load(lstUrl.get(0)).asBitmap()
                        .placeholder(vn.com.cyretro.golfhcp.R.drawable.default_avatar).into(avatarImage1);
            }
            if(lstUrl.size() > 1){
                Glide.with(getContext()).load(lstUrl.get(1)).asBitmap()
                        .placeholder(vn.com.cyretro.golfhcp.R.drawable.default_avatar).into(avatarImage2);
            }

        }else {
            // With two or fewer participants the block is hidden and its images and count text are
            // left as they were.
            rlImage3.setVisibility(View.GONE);
        }
    }


    /**
     * Trả về layout id
     * @return trả về layout id
     */
    @Override
    public int getFragmentID() {
        return vn.com.cyretro.golfhcp.R.layout.fragment_group_conversation_info;
    }
    /**
     * thao tác click vào imgBack
     */
    private View.OnClickListener onClickBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                clickBack();
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }

        }
    };
    /**
     * sự kiện click vào imLayout thay đổi tên nhóm
     */
    private View.OnClickListener onClickChangeGroupName = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(conversation != null){
                    // Does nothing until a conversation is known; the dialog receives the current
                    // copy.
                    DialogChangeGroupName dialogChangeGroupName = DialogChangeGroupName.newInstance(conversation);
                    dialogChangeGroupName.show(getFragmentManager(), "DialogChangeGroupName");
                }
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Sự kiện click vào lnMember
     */
    private View.OnClickListener onClickViewMember = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if(conversation != null){
                    // The member list receives the conversation under the same "conversation" key
                    // this fragment reads and is pushed onto the current tab stack.
                    ConversationMemberFragment conversationMemberFragment = new ConversationMemberFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("conversation",conversation);
                    conversationMemberFragment.setArguments(bundle);
                    pushFragment(conversationMemberFragment);
                }
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * sự kiện click rời khỏi nhóm
     */
    private View.OnClickListener onClickLeaveGroup = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Leaving the group deletes the conversation through MilatroChatManagement, but
                // only after the user confirms.
                new AlertDialog.Builder(getActivity(),vn.com.cyretro.golfhcp.R.style.AlertDialogTheme).setMessage(getActivity().getString(vn.com.cyretro.golfhcp.R.string.milatro_leave_group_question)).setPositiveButton(vn.com.cyretro.golfhcp.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            dialogInterface.dismiss();
                            // Deletion is asynchronous; the dialog is dismissed first and the
                            // screen stays until the deletion succeeds.
                            MilatroChatManagement.getInstance().deleteConversation(conversation, new StatusListener() {
                                @Override
                                public void onSuccess() {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The deletion notice carries the deleted
                                                // conversation under "conversation" so receivers can
                                                // tell which one went away; it is sent through
                                                // LocalBroadcastManager.
                                                Intent intent = new Intent(Notify.CONVERSATION_DELETED.getValue());
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("conversation", conversation);
                                                intent.putExtras(bundle);
                                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                                ((AppMainTabActivity)getActivity()).popToFragment(ConversationListFragment.class);
                                            }catch (Exception e){
                                                GolfHCPCommon.handleException(e);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onError(MilatroError milatroError) {
                                    // A failed deletion only reaches StatusListener's default
                                    // handling; nothing is shown to the user here and the screen
                                    // stays open.
                                    super.onError(milatroError);
                                }
                            });

                        }catch (Exception e){
                           GolfHCPCommon.handleException(e);
                        }
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // Cancelling only closes the dialog; the conversation is left
                            // untouched.
                            dialogInterface.dismiss();
                        }catch (Exception e){
                            GolfHCPCommon.handleException(e);
                        }
                    }
                }).create().show();
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };
}
