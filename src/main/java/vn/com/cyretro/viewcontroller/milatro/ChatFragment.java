/*
 * Shows one chat conversation as a scrolling list, keeps it in step with live chat events, and
 * sends text and photos into it. On startup the view is built, and 300 ms later the latest
 * messages are fetched, given date markers, shown, and marked read. Scrolling to the top fetches
 * the page before the oldest loaded sequence and prepends it. Local broadcasts for added or
 * updated messages and updated conversations, plus an EventBus leave/join event, change the shared
 * message list and conversation. If the fragment is not attached when one arrives, the redraw is
 * deferred to onResume through flags. Whether the input bar is shown depends on the current
 * golfer's membership in the participant list.
 */
package vn.com.cyretro.viewcontroller.milatro;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CustomGallery;
import vn.com.cyretro.model.ObjectResultEntity;
import vn.com.cyretro.model.PlaySchedule;
import vn.com.cyretro.model.ScheduleInfo;
import vn.com.cyretro.model.milatro.EventLeaveConversationSchedule;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.CustomBroadCastManager;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.findplayer.ScheduleInfoFragment;
import vn.com.cyretro.viewcontroller.findplayer.TabConversationFragment;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.newsfeed.CameraRollActivity;
import vn.com.cyretro.viewcontroller.milatro.utils.Notify;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroMessageListener;
import vn.com.cyretro.viewcontroller.milatro.utils.Utils;

/**
 * BaseFragment drives the screen through its hooks: fragmentGettingStarted binds the view,
 * initialCustomToolbar fills the title bar, and onBackPressed releases the receivers. The same
 * instance also listens to broadcasts and EventBus from onCreate onward, so its handlers can run
 * before the view exists or after it is gone.
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener {
    private FrameLayout sendLayout;
    private ImageButton recordButton;
    private EditText messageEditText;
    private ImageView sendMessageButton;
    private RecyclerView messagesRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * This one list is shared by reference with MessageAdapter, and each change to it is followed
     * by notifyDataSetChanged. It runs oldest to newest and mixes real messages with date-marker
     * items of type TEMP_DATE. After addItemDate, index 0 is a marker.
     */
    private List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * True from the moment an older page is requested until that page has been merged on the UI
     * thread. While it is true, more top-of-list scroll callbacks cannot start a second request.
     */
    private boolean isLoading;
    /**
     * Set from onTopMessage during paging. Once it is true, reaching the top no longer requests
     * older messages.
     */
    private boolean isTop = false;
    public static final String Milatro_userID_Key = "Milatro_userID_Key";
    public static final String Milatro_From_Push = "Milatro_From_Push";
    public static final String Milatro_From_PlaySchedule = "Milatro_From_PlaySchedule";
    /**
     * Starts empty and is set from the conversation in onCreate or reloadChat. Conversation
     * broadcasts are matched against it case-insensitively.
     */
    String currentConvID = "";
    /**
     * Filled only for a one-to-one conversation, from the title user in initialCustomToolbar. The
     * info button uses it to open that user's timeline.
     */
    String userChatID;
    /**
     * Read from the arguments in onCreate. When true, going back shows the main tabs again.
     */
    boolean isFromPush = false;
    /**
     * When true, the title bar is hidden and the keyboard is not opened automatically after the
     * first load.
     */
    boolean isFromPlaySchedule = false;
    private PlaySchedule playSchedule = null;
    private ImageView ivAttachImage;

    /**
     * Set when a message event arrives while the fragment is not added. onResume then redraws the
     * list once and clears the flag.
     */
    private boolean isReloadMessageByNotify = false;
    /**
     * Set by a matching conversation update or a join event while the view is away. onResume
     * refetches the conversation once and clears the flag.
     */
    private boolean isReloadConversationByNotify = false;
    /**
     * Holds the strongest pending message action: an added message outranks an update. It decides
     * whether the deferred redraw in onResume also scrolls to the bottom.
     */
    private String messageNotifyType;

    /**
     * Request code passed to the photo picker and matched in onActivityResult.
     */
    public static final int REQUEST_ATTACHMENT_PHOTO = 2001;
    private Message messageNoty = null;
    /**
     * The input area. checkUserIntoConversation hides it when the current golfer is no longer a
     * participant.
     */
    private LinearLayout bottomLayout;

    /**
     * Registered in onCreate for MESSAGE_ADDED and MESSAGE_UPDATED. It passes each message to
     * onAddMessage or onUpdateMessage, and those drop messages from other conversations.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                if (Notify.MESSAGE_ADDED.getValue().equalsIgnoreCase(intent.getAction())
                        || Notify.MESSAGE_UPDATED.getValue().equalsIgnoreCase(intent.getAction())) {
                    Bundle b = intent.getExtras();
                    // The message travels as a Serializable extra under the key "message". Missing
                    // extras throw, and the catch below absorbs it.
                    Message message = (Message) b.getSerializable("message");
                    if (message != null) {
                        //neu khong di chuyen den view
                        if (!ChatFragment.this.isAdded()) {
                            // The shared list is still updated below, but reloadRecyclerViewChat
                            // only redraws while the fragment is added, so the redraw waits for
                            // onResume.
                            isReloadMessageByNotify = true;
                        }
                        if (Notify.MESSAGE_ADDED.getValue().equalsIgnoreCase(intent.getAction())) {
                            ChatFragment.this.onAddMessage(message);
                            messageNotifyType = intent.getAction();
                        } else {
                            ChatFragment.this.onUpdateMessage(message);
                            // An update does not overwrite an earlier MESSAGE_ADDED. For example,
                            // added then updated leaves messageNotifyType at MESSAGE_ADDED, and
                            // onResume calls reloadRecyclerViewChat(true) so the list still
                            // scrolls to the new message.
                            if (!Notify.MESSAGE_ADDED.getValue().equalsIgnoreCase(messageNotifyType))
                                messageNotifyType = intent.getAction();
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    //region BroadcastReceiver
    private BroadcastReceiver conversationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            try {
                // The filter also delivers CONVERSATION_ADDED, but only updates lead to action
                // here.
                if (Notify.CONVERSATION_UPDATED.getValue().equalsIgnoreCase(intent.getAction())) {
                    Bundle b = intent.getExtras();
                    Conversation c = (Conversation) b.getSerializable("conversation");
                    if (c != null) {
                        // Only the conversation on screen matters. When attached it is refetched
                        // now, otherwise the refetch waits for onResume.
                        if (ChatFragment.this.currentConvID.equalsIgnoreCase(c.getId())) {
                            //neu khong di chuyen den view
                            if (ChatFragment.this.isAdded()) {
                                ChatFragment.this.reloadConversation();
                            } else {
                                isReloadConversationByNotify = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    //endregion

    public static ChatFragment newInstance(Conversation conversation, boolean isFromPlaySchedule) {
        // onCreate reads back the "conversation" and Milatro_From_PlaySchedule keys written here.
        Bundle args = new Bundle();
        args.putSerializable("conversation", conversation);
        args.putBoolean(Milatro_From_PlaySchedule, isFromPlaySchedule);
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When arguments exist they must hold a conversation, since its id is read right away.
            // Milatro_From_Push is not set by newInstance, so it reads false unless added by the
            // caller.
            isFromPlaySchedule = bundle.getBoolean(Milatro_From_PlaySchedule);
            conversation = (Conversation) bundle.getSerializable("conversation");
            isFromPush = bundle.getBoolean(Milatro_From_Push);
            currentConvID = conversation.getId();
        }
        // EventBus throws if the same subscriber registers twice, so the check lets onCreate run
        // again on a retained object without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getActivity() is already attached in onCreate, so the broadcast manager can be obtained
        // here before any view exists.
        registerBroadcast();
    }

    /**
     * Switches this fragment to another conversation and refetches its latest messages. It calls
     * getMessages, which touches prLoading, so the view must already be built. The adapter keeps
     * the conversation object it was created with.
     */
    public void reloadChat(Conversation conv) {
        this.conversation = conv;
        currentConvID = this.conversation.getId();
        // A static marker of the open chat, shared across the app. onDestroy resets it to an empty
        // string.
        MilatroChatManagement.conversationCurrentChatID = this.conversation.getId();
        this.getMessages();
    }

    private ProgressBar prLoading;

    private Conversation conversation;

    // an o nhap tin nhan neu nguoi dung hien tai khong con trong conversation
    private void checkUserIntoConversation(List<User> lstUser) {
        // A null or empty participant list counts as membership, so the input stays visible.
        // Otherwise the golfer's id must match one participant's id, ignoring case. For example,
        // if "ab" is compared with a participant "AB", the input is shown.
        String userId = Utils.getUserIDOfCurrentGolfer();
        boolean isInConversation = true;
        if (lstUser != null && lstUser.size() > 0) {
            isInConversation = false;
            for (User user : lstUser) {
                if (userId.equalsIgnoreCase(user.getUserId())) {
                    isInConversation = true;
                    break;
                }
            }
        }
        if (isInConversation) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Delivered on the main thread, so view changes are allowed. The event's conversation replaces
     * the stored one. A join only marks the conversation for refetch on the next onResume. A leave
     * checks membership against the event's old user list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLeaveConversationSchedule(EventLeaveConversationSchedule eventReloadChatSchedule) {
        try {
            if (eventReloadChatSchedule != null && eventReloadChatSchedule.conversation != null) {
                conversation = eventReloadChatSchedule.conversation;
                if (eventReloadChatSchedule.isJoin) {
                    isReloadConversationByNotify = true;
                } else {
                    checkUserIntoConversation(eventReloadChatSchedule.listUserOld);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Handles message events that arrived while the fragment was not added. The list
            // already holds the changes, so only a redraw is needed, with a scroll only when a
            // message was added.
            if (isReloadMessageByNotify) {
                isReloadMessageByNotify = false;
                if (Notify.MESSAGE_ADDED.getValue().equalsIgnoreCase(messageNotifyType)) {
                    reloadRecyclerViewChat(true);
                } else {
                    reloadRecyclerViewChat(false);
                }

            }
            if (isReloadConversationByNotify) {
                isReloadConversationByNotify = false;
                reloadConversation();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Refetches the open conversation by currentConvID. The callback may arrive on another thread,
     * so the result is applied via runOnUiThread. There the stored conversation is replaced, the
     * title is renamed, and the input bar is re-evaluated. If the activity is gone, getActivity()
     * is null and the outer catch absorbs it.
     */
    private void reloadConversation() {
        MilatroChatManagement.getInstance().getConversationBySid(currentConvID, new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(final Conversation objConversation) {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                conversation = objConversation;
                                User userTitle = Utils.getUserTitle(conversation);
                                titleBar.setText(userTitle.getName());
                                checkUserIntoConversation(conversation.getParticipants());
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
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
     * dang ky cac receiver
     */
    private void registerBroadcast() {
        //message
        IntentFilter filter = new IntentFilter(Notify.MESSAGE_ADDED.getValue());
        // Both receivers go through the app's CustomBroadCastManager rather than system
        // broadcasts. removeBroadcastReceive must unregister these same objects.
        filter.addAction(Notify.MESSAGE_UPDATED.getValue());
        CustomBroadCastManager.getInstance(getActivity())
                .registerReceiver(messageReceiver, filter);

        //conversation
        IntentFilter f = new IntentFilter(Notify.CONVERSATION_ADDED.getValue());
        f.addAction(Notify.CONVERSATION_UPDATED.getValue());
        CustomBroadCastManager.getInstance(getActivity()).registerReceiver(conversationReceiver, f);
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        // The tab bar is hidden while the chat is open.
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }

    @Override
    public int getFragmentID() {
        // BaseFragment inflates this layout and then passes the view to fragmentGettingStarted.
        return R.layout.fragment_chat;
    }

    @Override
    public void onDestroy() {
        try {
            // The tab stacks destroy a fragment they cover and add it again later, so besides
            // onBackPressed the registrations are dropped only when the activity finishes.
            if (getActivity() != null && getActivity().isFinishing()) {
                removeBroadcastReceive();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // Runs on every destroy, even when the receivers stay registered, so the static open-chat
        // marker is empty while this screen is gone.
        MilatroChatManagement.conversationCurrentChatID = "";
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Only a message added while the view is away may scroll on the next onResume.
        messageNotifyType = null;
        super.onStop();
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // Views are bound before any listener is attached, because the listeners and
            // getMessages use these fields.
            prLoading = view.findViewById(R.id.prLoading);
            sendMessageButton = view.findViewById(R.id.sendMessageButton);
            ivAttachImage = view.findViewById(R.id.ivAttachImage);
            sendLayout = view.findViewById(R.id.sendLayout);
            bottomLayout = view.findViewById(R.id.bottomLayout);
            sendLayout.setOnClickListener(this);
            ivAttachImage.setOnClickListener(this);

            messageEditText = view.findViewById(R.id.messageEditText);
            // A chat shown inside the play schedule screen has no title bar of its own.
            if (isFromPlaySchedule) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
            }

            messageEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The scroll runs 500 ms after the tap, not right away. With an empty list
                        // the target position is -1.
                        messageEditText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                messagesRecyclerView.scrollToPosition(messages.size() - 1);
                            }
                        }, 500);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // Gaining focus triggers the same delayed scroll to the newest item as a tap.
            messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        try {
                            messageEditText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    messagesRecyclerView.scrollToPosition(messages.size() - 1);
                                }
                            }, 500);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                }
            });
            messageEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Whitespace-only text shows the disabled send icon. Only the icon
                        // changes, and sendMessage is still reachable by clicking sendLayout.
                        if (s.toString().trim().length() > 0) {
                            handleSendAndRecordButtonView(true);
                        } else {
                            handleSendAndRecordButtonView(false);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            messagesRecyclerView = view.findViewById(R.id.messagesRecyclerView);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            messagesRecyclerView.setLayoutManager(linearLayoutManager);
            // The list size changes often, but the RecyclerView's own bounds are treated as
            // independent of its content.
            messagesRecyclerView.setHasFixedSize(true);
            // conversation is null when the fragment was created without arguments. The marker is
            // then left unchanged and the adapter gets null.
            if (conversation != null) {
                MilatroChatManagement.conversationCurrentChatID = conversation.getId();
            }
            // The adapter keeps the same list object as this fragment, so later in-place edits to
            // messages show up after notifyDataSetChanged.
            adapter = new MessageAdapter(getActivity(), messages, conversation);
            messagesRecyclerView.setAdapter(adapter);
            messagesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        super.onScrolled(recyclerView, dx, dy);

                        // canScrollVertically(-1) is false only when the list is at its top edge.
                        // Each scroll callback there may start paging, unless a page is in flight
                        // or the start of history has been reached.
                        if (!recyclerView.canScrollVertically(-1)) {
                            if (isLoading || isTop) {
                                return;
                            }
                            // Captured before the merge, so the scroll after inserting the page
                            // can bring the same item back into view.
                            final int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                            Log.d("Milatro", "Last position: " + lastPosition);
                            isLoading = true;
                            prLoading.setVisibility(View.VISIBLE);
                            // Skips markers to find the sequence of the oldest real message, and
                            // the page is requested before it. With no real message loaded, the
                            // value stays 0.
                            long sequence = 0;
                            for (int i = 0; i < messages.size(); i++) {
                                Message message = messages.get(i);
                                if (message.getType() == Message.Type.TEMP_DATE) {
                                    continue;
                                }
                                sequence = message.getSequence();
                                break;
                            }
                            MilatroChatManagement.getInstance()
                                    .getMessagesBefore(conversation, sequence, new MilatroMessageListener() {
                                        @Override
                                        public void onTopMessage(boolean isTopMessage) {
                                            // The chat manager reports whether this page reaches
                                            // the start of the history, which stops further
                                            // paging.
                                            isTop = isTopMessage;
                                        }

                                        @Override
                                        public void onSuccess(final List<Message> lstMessages) {
                                            try {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            prLoading.setVisibility(View.GONE);
                                                            // An empty page only hides the spinner and resets
                                                            // isLoading.
                                                            if (lstMessages.size() > 0) {
                                                                // The merge keeps exactly one leading marker and a
                                                                // marker at any large gap. For example, page [A,B]
                                                                // becomes [D,A,B]. The old list [D0,C] loses D0 and
                                                                // becomes [C]. If C is far from B, a marker M is
                                                                // appended, giving [D,A,B,M,C].
                                                                addItemDate(lstMessages);
                                                                if (messages.get(0).getType() == Message.Type.TEMP_DATE) {
                                                                    messages.remove(0);
                                                                }
                                                                Message tempItem = createItemDateMess(messages.get(0), lstMessages.get(lstMessages.size() - 1));
                                                                if (tempItem != null) {
                                                                    lstMessages.add(tempItem);
                                                                }
                                                                messages.addAll(0, lstMessages);
                                                                adapter.notifyDataSetChanged();
                                                                // Keeps the previously visible item in place. For
                                                                // example, an item at index 5 shifts to 4 when the
                                                                // old leading marker is removed, and then to 8 after
                                                                // a 4-item page is prepended: 4 + 5 - 1.
                                                                messagesRecyclerView.scrollToPosition(lstMessages.size() + lastPosition - 1);
                                                            }
                                                            isLoading = false;
                                                        } catch (Exception e) {
                                                            GolfHCPCommon.handleException(e);
                                                        }
                                                    }
                                                });
                                            } catch (Exception ex) {
                                                GolfHCPCommon.handleException(ex);
                                            }
                                        }
                                    });
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            // The first load starts 300 ms after the view is bound rather than inside this method.
            messagesRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        getMessages();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            }, 300);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        try {
            // When the chat was opened from a push notification, the main tabs are restored on the
            // way back.
            if (isFromPush) {
                AppMainTabActivity.showTabs();
            }
            // Leaving by back releases both receivers and the EventBus subscription. Otherwise
            // this happens only in onDestroy when the activity is finishing.
            removeBroadcastReceive();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return super.onBackPressed();
    }

    /**
     * Public, so a containing screen can release this fragment's broadcast and EventBus
     * subscriptions directly.
     */
    public void removeBroadcastReceive() {
        CustomBroadCastManager.getInstance(getContext()).unRegisterReceiver(conversationReceiver);
        CustomBroadCastManager.getInstance(getContext()).unRegisterReceiver(messageReceiver);
        EventBus.getDefault().unregister(this);
    }
    //region set title bar
    @Override
    public void initialCustomToolbar(GolfHCPTitleBar titleBar) {
        // Needs a non-null conversation, because its title user and group flag are read here. Any
        // failure is passed to handleException and the toolbar stays partly set up.
        try {
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        clickBack();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            User userTitle = Utils.getUserTitle(conversation);

            titleBar.setText(userTitle.getName());
            // For a group, userChatID stays null, and the info button uses the group path instead.
            if (!conversation.isGroup()) {
                userChatID = userTitle.getUserId();
            }
            TitleButton titleButton = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
            titleButton.ivImage.setImageResource(R.drawable.ic_info_page);
            // The info icon is fixed at 18 dp on each side, converted to pixels with the
            // application context.
            titleButton.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 18);
            titleButton.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 18);
            titleButton.setOnClickListener(onClickInfoListener);
            titleBar.addButtonToRight(titleButton);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    //endregion

    boolean isCheckingInfo = false;

    // click info: xem thông tin lịch chơi (group) hoặc trang cá nhân người chat
    private View.OnClickListener onClickInfoListener = new View.OnClickListener() {
        // For a group, the play schedule linked to the conversation is fetched off the main
        // thread. Its info screen is opened if one exists, and the group info screen otherwise. A
        // one-to-one chat opens the other golfer's timeline straight away.
        @Override
        public void onClick(View v) {
            try {
                if (conversation.isGroup()) {
                    //dang get thong tin => kg cho click tiep
                    if (isCheckingInfo) {
                        return;
                    }
                    new AsyncTask<Void, Void, ScheduleInfo>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            // Set on the UI thread before the background work starts, so a second
                            // tap in the same moment is already blocked.
                            isCheckingInfo = true;
                        }

                        @Override
                        protected ScheduleInfo doInBackground(Void... params) {
                            try {
                                HDCMobileService service = new HDCMobileService();
                                // A null or unsuccessful result yields null, and then the group's
                                // own info screen is opened.
                                ObjectResultEntity<ScheduleInfo> sInfo = service.getPlayScheduleInfoByConversationID(conversation.getId());
                                if (sInfo != null) {
                                    if (ObjectResultEntity.isSuccess(sInfo)) {
                                        return sInfo.getData();
                                    }
                                }
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                                isCheckingInfo = false;
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(ScheduleInfo sInfo) {
                            try {
                                super.onPostExecute(sInfo);
                                if (sInfo != null) {
                                    ScheduleInfoFragment scheduleInfoFragment = ScheduleInfoFragment.newInstance(sInfo, -1);
                                    // Marks the schedule screen as opened from a chat.
                                    scheduleInfoFragment.isFromChat = true;
                                    pushFragment(scheduleInfoFragment);
                                } else {
                                    // nhóm không có lịch chơi: xem thông tin nhóm chat
                                    GroupConversationInfoFragment infoFragment = new GroupConversationInfoFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("conversation", conversation);
                                    infoFragment.setArguments(bundle);
                                    pushFragment(infoFragment);
                                }
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            } finally {
                                // Cleared whatever the outcome, so the info button works again
                                // after each lookup.
                                isCheckingInfo = false;
                            }
                        }
                    }.execute();
                } else {
                    isCheckingInfo = false;
                    // The id taken from the title user is converted before it is passed to the
                    // timeline screen.
                    String userId = Utils.convertGuidIDToMilatroID(userChatID, false);
                    //sang màn hình GolferTimeline
                    GolferTimelineFragment golferTimelineFragment = GolferTimelineFragment.newInstance(userId);
                    pushFragment(golferTimelineFragment);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    @Override
    public void onClick(View view) {
        try {
            // Both actions need a conversation, so clicks are ignored until one has been set.
            if (conversation == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.ivAttachImage:
                    //lay anh tu trong dien thoai
                    chosePhotoFromCamera();
                    break;
                case R.id.sendLayout:
                    sendMessage();
                    break;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void sendMessage() {
        // The trimmed text is handed to the chat manager, and both callbacks are empty, so the
        // send result does not change this screen.
        MilatroChatManagement.getInstance().sendTextMessage(conversation, messageEditText.getText().toString().trim(), new StatusListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(MilatroError milatroError) {
            }
        });
        // The input is cleared right after the hand-off, without waiting for the send to finish.
        messageEditText.setText("");
    }

    /**
     * Replaces the whole list with the latest page and adds date markers. It then redraws and
     * scrolls to the newest item, and marks the page read. The spinner stays visible until the
     * callback runs on the UI thread.
     */
    private void getMessages() {
        prLoading.setVisibility(View.VISIBLE);
        MilatroChatManagement.getInstance().getLastMessages(conversation, new MilatroMessageListener() {
            @Override
            public void onSuccess(final List<Message> listMessagelast) {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                prLoading.setVisibility(View.GONE);
                                // Clearing and refilling the same list object keeps the adapter
                                // pointed at current data.
                                messages.clear();
                                messages.addAll(listMessagelast);
                                addItemDate(messages);
                                adapter.notifyDataSetChanged();
                                messagesRecyclerView.scrollToPosition(messages.size() - 1);
                                readMessages(messages);

                                // The keyboard opens 200 ms after the list is drawn, and not at
                                // all for a chat shown inside the play schedule.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (!isFromPlaySchedule) {
                                                messageEditText.requestFocus();
                                                GolfHCPCommon.showSoftKeyboard(getActivity(), messageEditText);
                                            }
                                        } catch (Exception e) {
                                            GolfHCPCommon.handleException(e);
                                        }
                                    }
                                }, 200);
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    });
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
    }

    /**
     * Inserts a marker between neighbours that are far apart and ensures one leading marker. The
     * list is changed in place and returned. It walks from the end so each insert at i does not
     * shift the pairs still to visit. For example, [A,B,C] with a gap between B and C first
     * becomes [A,B,M,C], and then the pair A,B is checked.
     */
    private List<Message> addItemDate(List<Message> messages) {
        if (messages.size() == 0) {
            return messages;
        }
        for (int i = messages.size() - 1; i > 0; i--) {
            Message current = messages.get(i);
            Message pre = messages.get(i - 1);
            Message tempItem = createItemDateMess(current, pre);
            if (tempItem != null) {
                messages.add(i, tempItem);
            }
        }
        // A list that already starts with a marker, such as a merged page, is left as is.
        // Otherwise a marker carrying the first message's time is placed in front.
        if (messages.get(0).getType() != Message.Type.TEMP_DATE) {
            Message mess = new Message();
            mess.setCreatedAt(messages.get(0).getCreatedAt());
            messages.add(0, mess);
        }
        return messages;
    }

    private Message createItemDateMess(Message current, Message pre) {
        // No marker goes next to an existing marker, which keeps two from ever sitting side by
        // side.
        if (current.getType() == Message.Type.TEMP_DATE
                || pre.getType() == Message.Type.TEMP_DATE) {
            return null;
        }
        long distanceTime = Utils.compareDateMessage(pre, current);
        // Utils.compareDateMessage measures the gap from pre to current. At 30 or more, a marker
        // carrying current's time is created to sit before current.
        if (distanceTime >= 30) {
            Message tempItem = new Message();
            tempItem.setCreatedAt(current.getCreatedAt());
            return tempItem;
        }
        return null;
    }

    /**
     * nhan message moi tu milatro
     *
     * @param message
     */
    public void onAddMessage(Message message) {
        // Events for other conversations are dropped. This match is case-sensitive, unlike the one
        // in the conversation receiver.
        if (!message.getConversationId().equals(conversation.getId())) {
            return;
        }
        if (messages.size() > 0) {
            // The new message is compared with the last item. If that item is itself a marker, no
            // second marker is added.
            Message tempItem = createItemDateMess(message, messages.get(messages.size() - 1));
            if (tempItem != null) {
                messages.add(messages.size(), tempItem);
            }
        }
        messages.add(message);
        reloadRecyclerViewChat(true);
        // Read receipts are sent only while attached, and only for received messages. Inside a
        // TabConversationFragment, they are sent only when its schedule info tab index is 1. Under
        // any other parent they are always sent.
        if (isAdded()) {
            Fragment parentFragment = getParentFragment();
            boolean isCurrentTabSchedule = true;
            if (parentFragment != null && parentFragment instanceof TabConversationFragment) {
                if (((TabConversationFragment) parentFragment).getScheduleInfoTabIndex() != 1) {
                    isCurrentTabSchedule = false;
                }
            }
            if (isCurrentTabSchedule) {
                if (message.getMsgType() == Message.MsgType.RECEIVE) {
                    List<Message> listMessages = new ArrayList<>();
                    listMessages.add(message);
                    MilatroChatManagement.getInstance().readMessages(listMessages, new StatusListener() {
                        @Override
                        public void onSuccess() {
                        }
                    });
                }
            }
        }

    }

    private void reloadRecyclerViewChat(boolean isScroll) {
        // No redraw while detached, and onResume makes up for it. The scroll to the newest item is
        // posted 300 ms later on the main looper, so it runs after the data change.
        if (isAdded()) {
            adapter.notifyDataSetChanged();
            if (isScroll) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            messagesRecyclerView.scrollToPosition(messages.size() - 1);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                }, 300);
            }
        }
    }

    public void onUpdateMessage(Message message) {
        if (!message.getConversationId().equals(conversation.getId())) {
            return;
        }
        // Walks from newest to oldest over sent messages. Each one with a sequence at or below the
        // update's is raised to the update's state if that state's value is higher. The walk stops
        // at the first one already at that state or beyond. For example, an update with sequence 4
        // and state 2 skips sequence 5, raises 4 and then 3 from state 1.
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message msg = messages.get(i);
            if (msg.getMsgType() == Message.MsgType.SEND) {
                if (message.getSequence() >= msg.getSequence()) {
                    if (message.getState().getValue() > msg.getState().getValue()) {
                        msg.setState(message.getState());
                    } else {
                        break;
                    }
                }
            }
        }
        reloadRecyclerViewChat(false);
    }

    public void handleSendAndRecordButtonView(boolean isSendButtonVisible) {
        // Only the icon changes, between the active and the disabled drawable.
        if (isSendButtonVisible) {
            sendMessageButton.setImageResource(R.drawable.milatro_ic_send_message);
        } else {
            sendMessageButton.setImageResource(R.drawable.milatro_ic_send_message_disable);
        }
    }

    private void readMessages(List<Message> messages) {
        // Hands the given list to the chat manager to be marked read. The result is not used here.
        MilatroChatManagement.getInstance().readMessages(messages, new StatusListener() {
            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * chon anh tu gallery
     */
    private void chosePhotoFromCamera() {
        // The picker result comes back through onActivityResult under REQUEST_ATTACHMENT_PHOTO.
        Intent it = CameraRollActivity.newInstance(getContext(), true);
        startActivityForResult(it, REQUEST_ATTACHMENT_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled pick is ignored.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_ATTACHMENT_PHOTO: {
                        if (conversation == null) {
                            return;
                        }
                        // Only the first selected photo is sent, and only when its local path is
                        // non-empty. The result of the upload is not reported on this screen.
                        ArrayList<CustomGallery> photos = (ArrayList<CustomGallery>) data.getSerializableExtra("SELECTED_PHOTOS");
                        if (photos != null && photos.size() > 0) {
                            CustomGallery cg = photos.get(0);
                            String pathLink = cg.getSdcardPath();
                            if (!GolfHCPCommon.isNullOrEmpty(pathLink)) {
                                MilatroChatManagement.getInstance().sendPhoto(conversation, pathLink, new StatusListener() {
                                    @Override
                                    public void onSuccess() {

                                    }
                                });
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
