/*
 * Shows a pageable, newest-first list of chat conversations and keeps it current.
 * fragmentGettingStarted wires the views, starts the first load through getLatestConversations and
 * registers conversationReceiver. Scrolling to the bottom after a touch pages older items with
 * loadMoreConversation, and a pull-to-refresh reloads from the top. Both loads pass through merge,
 * which appends GolfHCPCommon.clone copies, collapses entries with the same id and sorts by last
 * message time, while broadcast add, update and delete events edit conversationList directly.
 * Events that arrive while the fragment is not added are held in three fields and replayed in
 * onResume.
 */
package vn.com.cyretro.viewcontroller.milatro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milatro.messaging.Conversation;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.CustomBroadCastManager;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.milatro.utils.Notify;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroConversationListener;

/**
 * Shows the user's conversations newest first. Pages come from MilatroChatManagement, and live
 * changes arrive as broadcasts.
 */
public class ConversationListFragment extends BaseFragment {
    @BindView(R.id.rcvMessage)
    RecyclerView rcvMessage;

    /**
     * Backing list the adapter is built over, kept sorted by getLastTimeNewMsg descending, so
     * index 0 is the newest and the last item is the paging cursor; each change to it below is
     * followed by notifyDataSetChanged.
     */
    private List<Conversation> conversationList = new ArrayList<>();
    private ConversationAdapter adapter;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Set on the first touch of the list; until then onScrolled never pages, so scroll callbacks
     * caused by layout alone do not load more.
     */
    private boolean isTouched;
    private boolean isLoading;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tvNoData;
    private LinearLayout lnSearch;
    /**
     * True once the chat service reports no older conversations; it stops paging until a
     * pull-to-refresh clears it.
     */
    private boolean isLast;

    /**
     * Chooses between the tab-hosted form (tab bar shown, no back button) and the pushed form (tab
     * bar hidden, back button shown).
     */
    public boolean isAddToTabActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initialCustomToolbar(GolfHCPTitleBar customToolbar) {
        // A back button is added only when the fragment is not shown as a tab.
        if (!isAddToTabActivity) {
            customToolbar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        clickBack();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        }
        customToolbar.setText(getString(R.string.more_menu_messenger));

        TitleButton btnRight = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
        btnRight.ivImage.setImageResource(R.drawable.milatro_ic_create_chat);
        // The icon is forced to a 24dp square, converted to pixels for the device density.
        btnRight.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 24);
        btnRight.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 24);
        // The right toolbar button opens group creation; the one-to-one search is opened from
        // lnSearch instead.
        btnRight.setOnClickListener(onNewGroupClickListener);
        customToolbar.addButtonToRight(btnRight);
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        if (isAddToTabActivity) {
            return GolfHCPEnum.ConfigShowTabBarEnum.SHOW;
        } else {
            return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_conversations;
    }

    private View.OnClickListener onNewGroupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Without a connection only a toast is shown and nothing is pushed.
                if (!GolfHCPCommon.checkConnection(getContext())) {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                    return;
                }

                AddUserChatFragment fragment = new AddUserChatFragment();
                Bundle bundle = new Bundle();
                bundle.putString("AddUserChat_Type_Key", "TYPE_CREATE_GROUP");
                fragment.setArguments(bundle);

                pushFragment(fragment);

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private View.OnClickListener onNewConversationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (!GolfHCPCommon.checkConnection(getContext())) {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
                    return;
                }
                SearchUserChatFragment fragment = new SearchUserChatFragment();
                // Pushes onto the current tab of the host; if the host is not an
                // AppMainTabActivity the cast throws and the catch below passes it to
                // handleException.
                AppMainTabActivity activity = (AppMainTabActivity) getActivity();
                activity.pushFragments(activity.getCurrentTab(), fragment, false, true);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * These three fields hold the latest broadcast that arrived while the fragment was not added;
     * a later one overwrites an earlier one, so only the last change is replayed.
     */
    private String conversationNotifyType;
    private boolean isReloadConversationByNotify = false;
    private Conversation conversationNoty = null;

    @Override
    public void onResume() {
        try {
            super.onResume();
            if (isReloadConversationByNotify) {
                // The flag is cleared before replaying, so if a handler throws, the same event is
                // not replayed on every later resume.
                isReloadConversationByNotify = false;
                if (conversationNoty != null) {
                    // Same add, delete or otherwise update dispatch as the receiver, keyed on the
                    // stored action string and compared ignoring case.
                    if (Notify.CONVERSATION_ADDED.getValue().equalsIgnoreCase(conversationNotifyType)) {
                        onAddConversation(conversationNoty);
                    } else if (Notify.CONVERSATION_DELETED.getValue().equalsIgnoreCase(conversationNotifyType)) {
                        onDeleteConversation(conversationNoty);
                    } else {
                        onUpdateConversation(conversationNoty);
                    }
                }
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private BroadcastReceiver conversationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle bundle = intent.getExtras();
                // An intent without extras makes bundle null, and the resulting
                // NullPointerException is caught below.
                Conversation conversation = (Conversation) bundle.getSerializable(ConversationMainActivity.ConversationKey);
                if (conversation != null) {
                    // isAdded decides between applying the change now and deferring it to
                    // onResume.
                    if (isAdded()) {
                        if (Notify.CONVERSATION_ADDED.getValue().equalsIgnoreCase(intent.getAction())) {
                            onAddConversation(conversation);
                        } else if (Notify.CONVERSATION_DELETED.getValue().equalsIgnoreCase(intent.getAction())) {
                            onDeleteConversation(conversation);
                        } else { // updated
                            onUpdateConversation(conversation);
                        }
                    } else {
                        // Lưu lại để reload dữ liệu khi fragment hiển thị trở lại
                        isReloadConversationByNotify = true;
                        conversationNotifyType = intent.getAction();
                        conversationNoty = conversation;
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private void registerBroadcast() {
        // Listens for the three conversation actions on CustomBroadCastManager; called once per
        // fragmentGettingStarted.
        IntentFilter intentFilter = new IntentFilter(Notify.CONVERSATION_ADDED.getValue());
        intentFilter.addAction(Notify.CONVERSATION_UPDATED.getValue());
        intentFilter.addAction(Notify.CONVERSATION_DELETED.getValue());
        CustomBroadCastManager.getInstance(getActivity()).registerReceiver(conversationReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // The tab stacks destroy a fragment they cover and add it again later, and the receiver is
        // registered only once, so it is dropped only when the activity finishes.
        if (getActivity() != null && getActivity().isFinishing()) {
            CustomBroadCastManager.getInstance(getActivity()).unRegisterReceiver(conversationReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void fragmentGettingStarted(View v) {
        // bind view
        ButterKnife.bind(this, v);

        // Only rcvMessage is set by the ButterKnife bind above; these views are looked up by id
        // directly.
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout_newsfeed);
        tvNoData = (TextView) v.findViewById(R.id.tvNoData);
        lnSearch = (LinearLayout) v.findViewById(R.id.lnSearch);

        GolfHCPCommon.initColorSwipeRefreshLayout(mSwipeRefreshLayout);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        rcvMessage.setLayoutManager(linearLayoutManager);

        // Because the adapter is constructed with this list object, reloads clear and refill it in
        // place instead of assigning a new list.
        adapter = new ConversationAdapter(getActivity(), conversationList);
        rcvMessage.setAdapter(adapter);
        adapter.gotoChatListener = new IGotoChatListener() {
            @Override
            public void onGotoChat(Conversation conversation) {
                try {
                    gotoChat(conversation);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        };
        lnSearch.setOnClickListener(onNewConversationClickListener);

        rcvMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTouched = true;
                // Returning false leaves the touch to the RecyclerView, so scrolling works as
                // usual.
                return false;
            }
        });
        rcvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    // canScrollVertically(1) is false once the bottom is reached; paging also
                    // needs a prior touch and no end-of-history flag.
                    if (!recyclerView.canScrollVertically(1) && !isLoading && !isLast && isTouched) {
                        Log.e("ConversationList", "loadMoreConversation");
                        loadMoreConversation();
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Clears the end flag so paging works again after the list is reloaded from
                    // the newest page.
                    isLast = false;
                    getHistoryConversation();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

        // The spinner is shown at once, and the load is posted to the swipe layout's message queue
        // so it starts after this setup finishes.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    getHistoryConversation();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });

        registerBroadcast();
    }

    /**
     * Opens the chat whose id the host passed under ConversationPushIDKey; with no arguments or an
     * empty id it does nothing.
     */
    public void checkConversationPush() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String convId = bundle.getString(ConversationMainActivity.ConversationPushIDKey);
                if (!GolfHCPCommon.isNullOrEmpty(convId)) {
                    MilatroChatManagement.getInstance().getConversationBySid(convId, new CallbackListener<Conversation>() {
                        @Override
                        public void onSuccess(Conversation conversation) {
                            try {
                                gotoChat(conversation);
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Requests conversations older than the last, oldest item's last message time, and requests
     * nothing on an empty list. Example: if the bottom row's getLastTimeNewMsg is 1000, the
     * request asks for conversations before 1000, and merge keeps a single copy of any row that
     * comes back twice.
     */
    private void loadMoreConversation() {
        if (conversationList != null && conversationList.size() > 0) {
            long time = conversationList.get(conversationList.size() - 1).getLastTimeNewMsg();
            MilatroChatManagement.getInstance().getConversationsBefore(time, new MilatroConversationListener() {
                @Override
                public void onSuccess(final List<Conversation> conversations) {
                    try {
                        isLoading = false;
                        // Results are applied on the UI thread, and they are dropped when the page
                        // is empty or the fragment has no activity.
                        if (conversations.size() > 0 && getActivity() != null) {
                            // merge conversation list
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        merge(conversations);
                                        adapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        GolfHCPCommon.handleException(e);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onLastConversation(boolean isLast) {
                    ConversationListFragment.this.isLast = isLast;
                }
            });
        }
    }

    /**
     * When online, the spinner is stopped later in the getLatestConversations callback. When
     * offline, it is stopped here and the empty label reflects whatever is already listed.
     */
    private void getHistoryConversation() {
        if (GolfHCPCommon.checkConnection(getContext())) {
            getLatestConversations();
        } else {
            GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
            visibleNoData();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void visibleNoData() {
        if (conversationList != null && conversationList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens ChatFragment with the conversation under the key "conversation"; offline, only a toast
     * is shown.
     */
    private void gotoChat(Conversation conversation) {
        if (GolfHCPCommon.checkConnection(getContext())) {
            ChatFragment fragment = new ChatFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("conversation", conversation);
            fragment.setArguments(bundle);

            pushFragment(fragment);
        } else {
            GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
        }
    }

    /**
     * Fetches the newest page and replaces the whole list with it; onLastConversation can mark
     * that page as the only one.
     */
    private void getLatestConversations() {
        MilatroChatManagement.getInstance().getLatestConversations(new MilatroConversationListener() {
            @Override
            public void onSuccess(final List<Conversation> conversations) {
                try {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // merge conversation list
                                conversationList.clear();

                                merge(conversations);
                                adapter.notifyDataSetChanged();

                                // Ends the spinner started by fragmentGettingStarted or by the
                                // pull gesture.
                                mSwipeRefreshLayout.setRefreshing(false);
                                visibleNoData();
                            }
                        });
                    }

                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onLastConversation(boolean isLast) {
                ConversationListFragment.this.isLast = isLast;
            }
        });
    }

    /**
     * Appends the GolfHCPCommon.clone result for each incoming item. It then sorts by id with the
     * newest copy of each id first, drops later copies of the same id and re-sorts newest first.
     * Example: list [A t=5], incoming [A t=9, B t=7]; sorting by id gives A9, A5, B7; the backward
     * pass removes A5 because it follows A9; the final sort gives A9, B7.
     */
    private void merge(List<Conversation> conversations) {
        for (Conversation conv : conversations) {
            Conversation cloneConv = (Conversation) GolfHCPCommon.clone(conv);
            conversationList.add(cloneConv);
        }

        Collections.sort(conversationList, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation conversation, Conversation conversation2) {
                String id1 = conversation.getId();
                String id2 = conversation2.getId();

                // For the same id, the later last-message time sorts first, so the newest copy
                // leads its group.
                if (id1.equals(id2)) {
                    if (conversation.getLastTimeNewMsg() > conversation2.getLastTimeNewMsg()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }

                return id1.compareTo(id2);
            }
        });

        // Walks from the end so removals do not shift indexes still to be visited; an item whose
        // id equals its predecessor's is removed, keeping the group's first, newest copy.
        for (int i = conversationList.size() - 1; i >= 0; i--) {
            if (i > 0) {
                String id1 = conversationList.get(i).getId();
                String id2 = conversationList.get(i - 1).getId();

                if (id1 != null && id2 != null && id1.equals(id2)) {
                    conversationList.remove(i);
                }
            }
        }

        // The final order is descending last-message time, the order the adapter shows and
        // loadMoreConversation relies on for its cursor.
        Collections.sort(conversationList, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation conversation, Conversation conversation2) {
                return Long.compare(conversation2.getLastTimeNewMsg(), conversation.getLastTimeNewMsg());
            }
        });
    }

    /**
     * Any existing entry with the same id, compared ignoring case, is removed first, and then the
     * new one is added and the list re-sorted newest first. If several entries match, only the
     * last one found is removed.
     */
    public void onAddConversation(Conversation conv) {
        Conversation temp = null;
        for (Conversation conversation : conversationList) {
            if (conversation.getId().equalsIgnoreCase(conv.getId())) {
                temp = conversation;
            }
        }

        if (temp != null) {
            conversationList.remove(temp);
        }

        conversationList.add(conv);
        // sort
        Collections.sort(conversationList, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation conversation, Conversation conversation2) {
                return Long.compare(conversation2.getLastTimeNewMsg(), conversation.getLastTimeNewMsg());
            }
        });

        adapter.notifyDataSetChanged();

        visibleNoData();
    }

    public void onUpdateConversation(Conversation conv) {
        // Updates whose text is empty are ignored entirely, leaving the list unchanged.
        if (GolfHCPCommon.isNullOrEmpty(conv.getText())) {
            return;
        }
        boolean add = false;
        // Scans from the end and replaces the first match found there; an unknown id is appended
        // instead, so an update can also insert.
        for (int i = conversationList.size() - 1; i >= 0; i--) {
            Conversation conversation = conversationList.get(i);
            if (conv.getId().equals(conversation.getId())) {
                conversationList.set(i, conv);
                add = true;
                break;
            }
        }

        if (!add) {
            conversationList.add(conv);
        }

        // sort
        Collections.sort(conversationList, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation conversation, Conversation conversation2) {
                return Long.compare(conversation2.getLastTimeNewMsg(), conversation.getLastTimeNewMsg());
            }
        });

        adapter.notifyDataSetChanged();

        visibleNoData();
    }

    /**
     * Removes at most one entry with this id, the one nearest the end, and refreshes the view and
     * empty label even when none matched.
     */
    public void onDeleteConversation(Conversation conv) {
        for (int i = conversationList.size() - 1; i >= 0; i--) {
            Conversation conversation = conversationList.get(i);
            if (conv.getId().equals(conversation.getId())) {
                conversationList.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        visibleNoData();
    }

}
