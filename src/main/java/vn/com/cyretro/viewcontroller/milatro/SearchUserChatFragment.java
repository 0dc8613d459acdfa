/*
 * Lets the user search their friends list and open a one-to-one chat with the friend they pick.
 * Typing in the keyword box is debounced by a background thread. After a second with no change, it
 * clears the list and restarts paging from page 1. GetListFriendsTask fetches one page of 30 using
 * the shared pageIndex and keyWord fields and adds the results to listFriend; reaching the bottom
 * of the list or pulling to refresh asks for more or reloads. Tapping a row turns the Golfer into
 * a chat user, creates a conversation through MilatroChatManagement, drops the last back-stack
 * entry and pushes ChatFragment with that conversation.
 */
package vn.com.cyretro.viewcontroller.milatro;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.FriendPaging;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;

/**
 * màn hình tìm kiếm người bạn để bắt đầu cuộc trò chuyện
 */
public class SearchUserChatFragment extends BaseFragment implements View.OnClickListener {

    /**
     * dinh-nghia-bien
     */
    private static final int DELAY_TIME_MILISECOND = 1000;

    //link-view
    private LinearLayout lnBack;
    private LinearLayout lnClearTextButton;
    private UserAdapter userAdapter;

    /**
     * Latest text of the search box, set on every change and read by the background fetch, so a
     * fetch uses whatever text is current when it runs; it starts empty, so the first load sends
     * an empty keyword.
     */
    private String keyWord = "";
    /**
     * Backing list for UserAdapter; a page 1 result replaces its contents and later pages are
     * appended.
     */
    private List<Golfer> listFriend;
    private RecyclerView rcvFriend;
    /**
     * Becomes true on the first touch of the list and then stays true, so scroll callbacks fired
     * before the user has touched the list never start paging.
     */
    private boolean isTouched;
    private TextView tvNoData;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Next page number to request, starting at 1; it goes up only after a page loads successfully.
     */
    private int pageIndex;
    /**
     * Stops two fetches from running at once: set in onPreExecute, cleared in onPostExecute or by
     * cancelLoadFriend.
     */
    private boolean isLoadingFriend;
    LinearLayoutManager layoutManager;
    /**
     * Paging needs the last visible item to be within 8 rows of the end, e.g. 30 items loaded with
     * item 22 visible gives 30 <= 22 + 8.
     */
    private int visibleThreshold = 8;
    /**
     * Total pages reported by the last successful response; it is 0 until then, so scroll paging
     * cannot start before the first page arrives (pageIndex 1 <= 0 is false).
     */
    private int pageCount;
    private EditText edKeyWord;
    /**
     * The most recent fetch task, kept so that a new search or a refresh can cancel it.
     */
    private GetListFriendsTask getListFriendsTask;

    public IAddUserChatListener addUserChatListener;

    @Override
    public int getFragmentID() {
        return R.layout.fragment_search_user_chat;
    }

    /**
     * di-chuyen-den-stringeechatfragment
     */
    public void onAddUserChat(Golfer golfer) {
        // Wraps the golfer in a one-element user list and asks MilatroChatManagement to create a
        // conversation with an empty name; the outcome arrives through the callback, not as a
        // return value.
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            List<User> users = new ArrayList<>();
            User user = MilatroChatManagement.getInstance().getUserChatFromGolfer(golfer);
            users.add(user);
            MilatroChatManagement.getInstance().createConversation("", users, false, new CallbackListener<Conversation>() {

                @Override
                public void onSuccess(final Conversation conv) {
                    try {
                        // The callback switches to the UI thread before it touches the back stack
                        // and fragments.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    // remove friend fragment
                                    ((AppMainTabActivity) getActivity()).removeLastBackStrack();
                                    // The back-stack entry is removed before the chat is pushed,
                                    // so Back from the chat does not return to the removed entry.
                                    gotoChat(conv);

                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        });
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }

                }

                @Override
                public void onError(MilatroError error) {
                    try {
                        // On failure only a toast naming the golfer is shown; the list stays as it
                        // is, so the user can tap the row again.
                        String msg = String.format("Golfer %s can not connect. Please try again", golfer.getFullName());
                        GolfHCPCommon.showCustomToast(getContext(), msg, true);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }

                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * go-to chat
     */
    private void gotoChat(Conversation conv) {
        // The connection is checked again here because the conversation can arrive some time after
        // the tap.
        if (!GolfHCPCommon.checkConnection(getContext())) {
            GolfHCPCommon.showCustomToast(getContext(), getString(R.string.no_connection), true);
            return;
        }
        ChatFragment chatFragment = new ChatFragment();
        Bundle bundle = new Bundle();
        // ChatFragment must read the conversation back as a Serializable under the same
        // "conversation" key.
        bundle.putSerializable("conversation", conv);
        chatFragment.setArguments(bundle);
        pushFragment(chatFragment);
    }

    /**
     * khoi-tao-custom-toolbar
     */
    @Override
    public void initialCustomToolbar(GolfHCPTitleBar ctbToolbar) {
        ctbToolbar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    clickBack();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
        ctbToolbar.setText(getString(R.string.more_menu_friends));
        ctbToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * khoi-tao-du-lieu-man-hinh
     */
    @Override
    public void fragmentGettingStarted(View fragmentView) {
        try {
            lnBack = (LinearLayout) fragmentView.findViewById(R.id.lnBack);
            lnClearTextButton = (LinearLayout) fragmentView.findViewById(R.id.lnClearTextButton);
            rcvFriend = (RecyclerView) fragmentView.findViewById(R.id.rcvFriend);
            tvNoData = (TextView) fragmentView.findViewById(R.id.tvNoData);
            swipeRefresh = (SwipeRefreshLayout) fragmentView.findViewById(R.id.swipeRefresh);

            edKeyWord = (EditText) fragmentView.findViewById(R.id.edKeyWord);
            edKeyWord.addTextChangedListener(edKeyWordWatcher);

            //khoi tao bien
            listFriend = new ArrayList<>();
            // Paging starts from page 1 with an empty list; pageCount stays 0 until the first
            // response arrives.
            pageIndex = 1;

            layoutManager = new LinearLayoutManager(getActivity());
            rcvFriend.setLayoutManager(layoutManager);
            userAdapter = new UserAdapter();
            rcvFriend.setAdapter(userAdapter);

            //Cau hinh color cho swipe
            GolfHCPCommon.initColorSwipeRefreshLayout(swipeRefresh);

            // set su kien
            lnBack.setOnClickListener(this);
            lnClearTextButton.setOnClickListener(this);

            //Set su kien khi keo xuong
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        reloadData();
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }
            });
            //set ontouch listener
            rcvFriend.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Returning false lets the RecyclerView still handle the touch for scrolling.
                    isTouched = true;
                    return false;
                }
            });

            //set su kien pagging cho list
            rcvFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    try {
                        // canScrollVertically(1) being false means the list is at its bottom. A
                        // fetch then starts only if none is running, the list was touched, the
                        // threshold is met and pages remain. For example, pageIndex 3 with
                        // pageCount 3 loads the last page, and pageIndex 4 stops.
                        if (!recyclerView.canScrollVertically(1)) {
                            if (!isLoadingFriend && isTouched
                                    && (layoutManager.getItemCount() <= (layoutManager
                                    .findLastVisibleItemPosition() + visibleThreshold)
                                    && pageIndex <= pageCount)) {
                                loadFriend();
                            }
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            // SwipeRefreshLayout keeps a single refresh listener, so this registration, made last,
            // is the one that pull-to-refresh calls.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        reloadData();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });

            edKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search key only closes the keyboard and consumes the action; the search
                    // itself is driven by the text watcher.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        try {
                            GolfHCPCommon.hideSoftKeyboard(getActivity());
                            return true;
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                    return false;
                }
            });

            // Posted so that focus, keyboard and the first load run after the view is attached;
            // this first loadFriend fetches page 1 with the current keyword.
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        edKeyWord.requestFocus();
                        GolfHCPCommon.showSoftKeyboard(getActivity(), edKeyWord);
                        visibleClearButton();
                        loadFriend();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }

                }
            });
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }

    /**
     * Load danh sach ban be
     */
    private void loadFriend() {
        // A new task starts only when online and no fetch is running; a call made during a fetch
        // is dropped, not queued.
        if (GolfHCPCommon.checkConnection(getActivity())) {
            if (!isLoadingFriend) {
                getListFriendsTask = new GetListFriendsTask();
                getListFriendsTask.execute();
            }
        } else GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
    }

    /**
     * Huy task dang chay de co the load lai tu trang dau
     */
    private void cancelLoadFriend() {
        // isLoadingFriend is reset here because a cancelled AsyncTask gets onCancelled instead of
        // onPostExecute; otherwise the flag would stay set and block every later load.
        if (getListFriendsTask != null) getListFriendsTask.cancel(true);
        isLoadingFriend = false;
    }

    /**
     * Load lai du lieu
     */
    public void reloadData() {
        // Shows the spinner even when the reload is not started by a swipe; onPostExecute hides
        // it.
        swipeRefresh.setRefreshing(true);
        //Load lai du lieu
        cancelLoadFriend();
        // Reset after the cancel, so the new task reads page 1 and its result replaces the list.
        pageIndex = 1;
        loadFriend();
    }

    /**
     * bat-su-kien-nut
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.lnBack:
                    clickBack();
                    break;
                case R.id.lnClearTextButton:
                    // Clearing the text fires the watcher, which reloads the list with an empty
                    // keyword after the usual delay.
                    edKeyWord.setText("");
                    break;
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * su-kien-thay-doi-search
     */
    private TextWatcher edKeyWordWatcher = new TextWatcher() {

        private Thread t;

        public void afterTextChanged(final Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Each change interrupts the pending thread, whose sleep then throws InterruptedException
        // into its catch, so only the last change within one second triggers a reload. E.g. typing
        // "a" and then "ab" 300 ms later gives a single reload, 1000 ms after "ab".
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            try {
                visibleClearButton();
                keyWord = edKeyWord.getText().toString();
                if (t != null && t.isAlive()) {
                    t.interrupt();
                }
                t = new Thread() {
                    public void run() {
                        try {
                            Thread.sleep(DELAY_TIME_MILISECOND);
                            // run on UI thread
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    // Cancels any fetch in flight and empties the list before page
                                    // 1 is requested, so results for the old keyword are not mixed
                                    // with the new ones.
                                    cancelLoadFriend();
                                    pageIndex = 1;
                                    listFriend.clear();
                                    userAdapter.notifyDataSetChanged();
                                    if (keyWord != null)
                                        loadFriend();
                                }
                            });
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                };
                t.start();

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    private class GetListFriendsTask extends AsyncTask<Void, Void, Boolean> {

        // tao doi tuong xu ly de su dung trong cac ham
        private FriendPaging friendPaging;

        @Override
        protected void onPreExecute() {
            try {
                isLoadingFriend = true;
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            try {
                //Lay du lieu
                friendPaging = new HDCMobileService().getFriendList(GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID(), pageIndex, 30, keyWord, 0L);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);

            }
            return (friendPaging != null);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // View updates are skipped once the fragment is no longer added, since getString
                // and the views would not be usable then.
                if (SearchUserChatFragment.this.isAdded()) {
                    //Tat swipe lai
                    swipeRefresh.setRefreshing(false);
                    if (result) {
                        // Page 1 replaces the list and later pages are appended. pageIndex
                        // advances only on success, so a failed page is requested again on the
                        // next scroll.
                        if (pageIndex == 1) listFriend.clear();
                        listFriend.addAll(friendPaging.getListFriend());
                        userAdapter.notifyDataSetChanged();
                        pageCount = friendPaging.getPageCount();
                        pageIndex++;
                    } else {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
                    }
                    //Reload lai
                    userAdapter.notifyDataSetChanged();
                    if (listFriend.size() == 0) tvNoData.setVisibility(View.VISIBLE);
                    else tvNoData.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // Cleared even when the fragment is detached or the update threw, so later loads are
            // not blocked.
            isLoadingFriend = false;
            super.onPostExecute(result);
        }
    }

    /**
     * hien-nut-clear-key-word
     */
    private void visibleClearButton() {
        // The clear button is shown only while the box has text.
        if (GolfHCPCommon.isNullOrEmpty(edKeyWord.getText().toString())) {
            lnClearTextButton.setVisibility(View.GONE);
        } else
            lnClearTextButton.setVisibility(View.VISIBLE);
    }

    public class UserAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                View view = inflater.inflate(R.layout.item_add_user_chat_single, parent, false);
                viewHolder = new UserViewHolder(view);
                return viewHolder;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                //Bind du lieu
                ((UserViewHolder) holder).bindingData(listFriend.get(position));
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public int getItemCount() {
            return listFriend.size();
        }

        class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            // khai bao view
            public LinearLayout lnContent;
            public CircleImageView ivAvatar;
            public TextView tvGolferName;

            public UserViewHolder(final View itemView) {
                super(itemView);
                // Map du lieu
                lnContent = (LinearLayout) itemView.findViewById(R.id.lnContent);
                ivAvatar = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
                tvGolferName = (TextView) itemView.findViewById(R.id.tvGolferName);
                // Set su kien
                lnContent.setOnClickListener(this);
            }

            /**
             * Binding du lieu man hinh len control
             *
             * @param golfer
             */
            public void bindingData(Golfer golfer) {
                try {
                    //set avatar
                    GolfHCPCommon.loadAvatar(getActivity(), ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(), getActivity().getResources().getDimension(R.dimen.width_image_avatar_small_small));

                    tvGolferName.setText(golfer.getFullName());

                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }

            }

            @Override
            public void onClick(View view) {
                try {
                    // The position is checked against the list size because a new search can clear
                    // the list while the row is still on screen.
                    int postion = getLayoutPosition();
                    if (listFriend.size() <= postion) return;
                    Golfer golfer = listFriend.get(postion);
                    onAddUserChat(golfer);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        }
    }
}
