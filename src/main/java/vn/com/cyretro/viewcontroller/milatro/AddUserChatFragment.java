/*
 * Lets the user pick friends from a paged, searchable friend list, then either creates a chat
 * conversation with them or adds them to an existing one, depending on the type passed in the
 * arguments. onCreate reads the mode and the conversation, and records its participants so that
 * GetListFriendsTask can drop friends who are already members. The list is filled page by page by
 * GetListFriendsTask, which loadFriend starts on first display, on scrolling near the end, and
 * after a search keyword change settles. Selection is stored on each Golfer object, so the confirm
 * button gathers the selected friends from listFriend and calls addMember or createGroup.
 */
package vn.com.cyretro.viewcontroller.milatro;

import android.app.ProgressDialog;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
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
import vn.com.cyretro.viewcontroller.milatro.utils.Utils;

public class AddUserChatFragment extends BaseFragment {
    private Context context;

    // List thông tin user.
    private List<Golfer> listFriend;
    private boolean isFirstLoad;

    private RecyclerView rcvFriend;

    private TextView tvNoData;

    /**
     * pageIndex is the 1-based page the next fetch will request and is advanced only after a
     * successful load; pageCount comes from the last server response; visibleThreshold (10) is
     * used both as the scroll look-ahead and as the "page too small" limit that triggers an
     * automatic extra fetch.
     */
    private int pageIndex, pageCount, visibleThreshold = 10;
    /**
     * Set in onPreExecute and cleared in onPostExecute, so loadFriend never starts a second task
     * while one is running.
     */
    private boolean isLoadingFriend;
    /**
     * Kept so that a new search can cancel the running fetch before starting over.
     */
    private GetListFriendsTask friendTask;
    /**
     * Becomes true on the first touch of the list and is never reset, so scroll callbacks fired by
     * layout alone cannot start paging before the user has interacted.
     */
    private boolean isTouched;
    LinearLayoutManager layoutManager;

    private String keyWord = "";

    private EditText edKeyWord;
    private ImageButton btnClear;

    public static final String AddUserChat_Type_Key = "AddUserChat_Type_Key";
    public static final String TYPE_CREATE_GROUP = "TYPE_CREATE_GROUP";
    public static final String TYPE_ADD_MEMBER = "TYPE_ADD_MEMBER";
    String type = TYPE_CREATE_GROUP;
    private Conversation conversation;

    private UserAdapter userAdapter;

    // Lắng nghe sự kiện thêm user chat ra
    public IAddUserChatListener addUserChatListener;

    /**
     * Participant ids of the existing conversation, keyed by user id; doInBackground checks
     * converted golfer ids against these keys to hide people who are already members.
     */
    private HashMap<String, User> mapUser = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so type and mapUser are set before the base
        // class goes on to build the view.
        try {
            this.context = GolfHCPApplication.getContext();
            Bundle bundle = this.getArguments();
            // Lấy type
            if (bundle != null) {
                // Bundle.getString returns null when the key is absent, and a null type falls
                // through to createGroup in the confirm handler.
                type = bundle.getString(AddUserChat_Type_Key);
                conversation = (Conversation) bundle.getSerializable("conversation");
                if (conversation != null) {
                    List<User> listUser = conversation.getParticipants();
                    // The containsKey check keeps the first User seen for an id when participants
                    // repeat.
                    for (User user : listUser) {
                        if (!mapUser.containsKey(user.getUserId())) {
                            mapUser.put(user.getUserId(), user);
                        }
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_add_user_chat;
    }

    @Override
    public void initialCustomToolbar(GolfHCPTitleBar golfHCPTitleBar) {
        golfHCPTitleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Back về trang trước
                    clickBack();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        });
        golfHCPTitleBar.setText(getString(R.string.more_menu_friends));
        // Tạo nút xác nhận.
        TitleButton buttonImage = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
        buttonImage.ivImage.setImageResource(R.drawable.ic_check_white);
        // The confirm icon is sized to 24dp in both directions, converted to pixels for the
        // current screen density.
        buttonImage.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 24);
        buttonImage.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 24);
        buttonImage.setOnClickListener(onDoneClickListener);
        golfHCPTitleBar.addButtonToRight(buttonImage);
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }

    private void addMember(List<Golfer> listGolfer) {
        try {
            // This dialog is dismissed from onSuccess or onError below.
            final ProgressDialog progressDialog = GolfHCPCommon.showProgressDialog(getContext(), "");
            List<User> listUser = new ArrayList<>();
            for (Golfer golfer : listGolfer) {
                User user = MilatroChatManagement.getInstance().getUserChatFromGolfer(golfer);
                listUser.add(user);
            }
            // The callbacks post their work through runOnUiThread, so dismissing the dialog and
            // navigating back run on the main thread whatever thread the library calls back on.
            MilatroChatManagement.getInstance().addMemberToConversation(conversation, listUser, new CallbackListener() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Ẩn dialog loading
                                    progressDialog.dismiss();
                                    // Quay lại
                                    clickBack();
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onError(MilatroError error) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    progressDialog.dismiss();
                                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.error), true);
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
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void createGroup(List<Golfer> listFriend) {
        try {
            List<User> listUser = new ArrayList<>();
            for (Golfer golfer : listFriend) {
                User user = MilatroChatManagement.getInstance().getUserChatFromGolfer(golfer);
                listUser.add(user);
            }
            // One selected friend gives a one-to-one conversation and two or more give a group;
            // for example, picking 3 friends passes isGroup = true.
            boolean isGroup = listFriend.size() >= 2;
            MilatroChatManagement.getInstance().createConversation("", listUser, isGroup, new CallbackListener<Conversation>() {
                @Override
                public void onSuccess(final Conversation conversation) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Quay về trang trò chuyện
                                    ((AppMainTabActivity) getActivity()).removeLastBackStrack();
                                    gotoChat(conversation);
                                } catch (Exception e) {
                                    GolfHCPCommon.handleException(e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onError(MilatroError error) {
                    try {
                        String message = getString(R.string.error);
                        GolfHCPCommon.showCustomToast(getContext(), message, true);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void gotoChat(Conversation conversation) {
        // Without a connection the conversation already exists but is not opened; only a toast is
        // shown.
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

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // Khởi tạo control
            this.rcvFriend = (RecyclerView) view.findViewById(R.id.rcvFriend);
            this.tvNoData = (TextView) view.findViewById(R.id.tvNoData);
            this.edKeyWord = (EditText) view.findViewById(R.id.edKeyWord);
            this.btnClear = (ImageButton) view.findViewById(R.id.btnClear);

            this.edKeyWord.setHint(getString(R.string.hint_find_friend));
            edKeyWord.addTextChangedListener(edKeyWordWatcher);
            this.btnClear.setOnClickListener(onClearSearchClickListener);

            this.listFriend = new ArrayList<>();
            this.pageIndex = 1;
            layoutManager = new LinearLayoutManager(context);
            rcvFriend.setLayoutManager(layoutManager);
            this.userAdapter = new UserAdapter();
            this.rcvFriend.setAdapter(userAdapter);
            // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls
            // normally; the listener only records that a touch happened.
            this.rcvFriend.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    isTouched = true;
                    return false;
                }
            });
            this.rcvFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    try {
                        // canScrollVertically(1) is false only once the list cannot move further
                        // down, so a fetch is considered only at the bottom.
                        if (!view.canScrollVertically(1)) {
                            // All four conditions must hold. For example, with 30 items and the
                            // last visible position at 25, 30 <= 35 passes, and the fetch goes
                            // ahead if no load is running, the user has touched the list and
                            // pageIndex has not passed pageCount.
                            if (!isLoadingFriend && isTouched &&
                                    layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + visibleThreshold) &&
                                    pageIndex <= pageCount) {
                                // Tải user
                                loadFriend();
                            }
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            edKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Search already runs from the text watcher, so the search key only hides the
                    // keyboard and consumes the event.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        /* Xử lý sự kiện ACTION_SEARCH */
                        try {
                            // Ẩn bàn phím
                            GolfHCPCommon.hideSoftKeyboard(getActivity());
                            return true;
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                            return false;
                        }
                    }
                    return false;
                }
            });

            // Load thông tin user
            loadFriend();

            // Hiển thị nút close nếu có từ tìm kiếm
            visibleButtonClearSearch();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Load thông tin danh sách bạn bè của golfer.
     */
    private void loadFriend() {
        // Without a connection no task starts and isLoadingFriend stays false, so a later scroll
        // or keystroke can retry.
        if (GolfHCPCommon.checkConnection(context)) {
            if (!isLoadingFriend) {
                GetListFriendsTask task = new GetListFriendsTask();
                friendTask = task;
                task.execute();
            }
        } else {
            GolfHCPCommon.showCustomToast(context, getString(R.string.no_connection), true);
        }
    }

    /**
     * Resetting pageIndex to 1 makes onPostExecute clear listFriend before adding the fresh page,
     * so the list is replaced rather than appended.
     */
    public void reloadData() {
        pageIndex = 1;
        loadFriend();
    }

    private TextWatcher edKeyWordWatcher = new TextWatcher() {
        // Holds the pending delayed search so a newer keystroke can interrupt it.
        private Thread waitingThread;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // keyWord is captured on each change and read again by the background task when it
                // runs, so the fetch uses the latest text.
                keyWord = edKeyWord.getText().toString();
                if (waitingThread != null && waitingThread.isAlive()) {
                    // Interrupting a thread that is still sleeping makes sleep throw; the catch
                    // below swallows that, so its search is never posted. Typing three letters
                    // quickly therefore leaves only the last thread's search alive.
                    waitingThread.interrupt();
                }
                visibleButtonClearSearch();
                waitingThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Waits DELAY_TIME_MILISECOND (1000 ms) after the latest keystroke
                            // before searching.
                            sleep(DELAY_TIME_MILISECOND);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (friendTask != null) {
                                        // cancel(false) does not interrupt doInBackground, but a
                                        // cancelled AsyncTask gets onCancelled instead of
                                        // onPostExecute, so its stale page is never added to the
                                        // list.
                                        friendTask.cancel(false);
                                    }
                                    // The cancelled task will not reach onPostExecute to clear
                                    // this flag, so it is reset here; otherwise the loadFriend
                                    // call below would be skipped.
                                    isLoadingFriend = false;
                                    pageIndex = 1;
                                    // Clearing the list also discards the Golfer objects that
                                    // carry selection flags, so friends picked before a keyword
                                    // change are no longer counted by the confirm button.
                                    listFriend.clear();
                                    userAdapter.notifyDataSetChanged();
                                    if (keyWord != null) {
                                        // Tìm kiếm InAppUser
                                        loadFriend();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                };
                waitingThread.start();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Hiển thị nút close search khi có keyword
     */
    private void visibleButtonClearSearch() {
        // The clear button is shown only while the search box holds text; it runs on every text
        // change and once at startup.
        if (!GolfHCPCommon.isNullOrEmpty(edKeyWord.getText().toString())) {
            btnClear.setVisibility(View.VISIBLE);
        } else {
            btnClear.setVisibility(View.GONE);
        }
    }

    /**
     * The debounce delay, in milliseconds, used by the keyword watcher.
     */
    private static final int DELAY_TIME_MILISECOND = 1000;

    /**
     * Hàm xử lý sự kiện nút clear
     */
    private View.OnClickListener onClearSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Setting empty text fires the keyword watcher, which after the delay reloads page
                // 1 with no keyword and hides this button.
                edKeyWord.setText("");
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    // Hiển thị thông tin user
    public class UserAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v;
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // LayoutInflater comes from the application context stored in onCreate.
            if (vi == null) return null;
            v = vi.inflate(R.layout.item_add_user_chat, viewGroup, false);
            return new UserViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            try {
                UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
                // The position indexes straight into listFriend, so the adapter must be notified
                // whenever that list changes, as the task and the watcher do.
                Golfer golfer = listFriend.get(i);
                userViewHolder.bindingData(golfer);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public int getItemCount() {
            return listFriend.size();
        }

        @Override
        public long getItemId(int i) {
            // The id is only the position, so it does not stay fixed for a friend when the list
            // changes.
            return i;
        }

        class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public LinearLayout lnContent;
            public CircleImageView ivAvatar;
            public TextView tvGolferName;
            public ImageView imgCheck;
            public ImageView imgUnCheck;

            public UserViewHolder(View itemView) {
                super(itemView);
                this.lnContent = (LinearLayout) itemView.findViewById(R.id.lnContent);
                this.ivAvatar = (CircleImageView) itemView.findViewById(R.id.ivAvatar);
                this.tvGolferName = (TextView) itemView.findViewById(R.id.tvGolferName);
                this.imgCheck = (ImageView) itemView.findViewById(R.id.imgCheck);

                this.imgUnCheck = (ImageView) itemView.findViewById(R.id.imgUnCheck);

                this.lnContent.setOnClickListener(this);
            }

            public void bindingData(Golfer golfer) {
                try {
                    // The avatar is loaded by URL, with the golfer id also passed, at the small
                    // avatar dimension from resources.
                    GolfHCPCommon.loadAvatar(getActivity(), ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(), getActivity().getResources().getDimension(R.dimen.width_image_avatar_small_small));
                    tvGolferName.setText(golfer.getFullName());
                    // INVISIBLE rather than GONE keeps both icons taking up space, so the row
                    // layout does not shift when selection toggles.
                    if (golfer.isSelected()) {
                        imgCheck.setVisibility(View.VISIBLE);
                        imgUnCheck.setVisibility(View.INVISIBLE);
                    } else {
                        imgCheck.setVisibility(View.INVISIBLE);
                        imgUnCheck.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }

            @Override
            public void onClick(View view) {
                try {
                    // getLayoutPosition can point past the end if the list was cleared by a new
                    // search before the layout updated, hence the bounds check below.
                    int position = getLayoutPosition();
                    // Kiểm tra vị trí click có >= list không
                    if (listFriend.size() <= position) {
                        return;
                    }
                    Golfer golfer = listFriend.get(position);
                    // Selection is stored on the Golfer itself, so it survives view recycling:
                    // bindingData redraws the icons from isSelected.
                    golfer.setSelected(!golfer.isSelected());
                    if (golfer.isSelected()) {
                        imgCheck.setVisibility(View.VISIBLE);
                        imgUnCheck.setVisibility(View.INVISIBLE);
                    } else {
                        imgCheck.setVisibility(View.INVISIBLE);
                        imgUnCheck.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            }
        }
    }

    // Lắng nghe sự kiện xác nhận lấy dữ liệu user
    private View.OnClickListener onDoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Ẩn bàn phím
                GolfHCPCommon.hideSoftKeyboard(getActivity());
                List<Golfer> listGolfer = new ArrayList<>();
                // Duyệt list user
                for (Golfer golfer : listFriend) {
                    // Nếu được chọn thêm vào list
                    if (golfer.isSelected()) {
                        listGolfer.add(golfer);
                    }
                }

                // Nếu có từ 1 user trở lên được chọn
                if (listGolfer.size() > 0) {
                    // The comparison ignores case; any type other than TYPE_ADD_MEMBER, including
                    // null, creates a new conversation.
                    if (TYPE_ADD_MEMBER.equalsIgnoreCase(type)) {
                        addMember(listGolfer);
                    } else {
                        // Tạo nhóm chat
                        createGroup(listGolfer);
                    }
                } else {
                    // With nothing selected no request is sent; the user is asked to choose at
                    // least one friend.
                    String message = getString(R.string.milatro_mess_chose_1_friend);
                    GolfHCPCommon.showCustomToast(context, message, true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    private class GetListFriendsTask extends AsyncTask<Void, Void, Boolean> {
        private FriendPaging friendPaging;

        protected void onPreExecute() {
            try {
                // onPreExecute runs on the main thread before doInBackground, so the loading flag
                // is set before any scroll callback can check it again.
                isLoadingFriend = true;
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPreExecute();
        }

        protected Boolean doInBackground(Void... arg0) {
            try {
                HDCMobileService service = new HDCMobileService();
                // Requests 30 friends per page for the current pageIndex and keyWord, using the
                // logged-in golfer's id from the cached preferences.
                friendPaging = service.getFriendList(GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID(),
                        pageIndex, 30, keyWord, 0L);
                if (friendPaging != null) {
                    List<Golfer> result = friendPaging.getListFriend();
                    if (result != null) {
                        // Iterating from the end lets remove(i) drop an entry without shifting the
                        // indexes still to be visited.
                        for (int i = result.size() - 1; i >= 0; i--) {
                            Golfer golfer = result.get(i);
                            // Each golfer id is converted to the chat user-id form so it can be
                            // matched against the participant keys in mapUser.
                            String userId = Utils.convertGuidIDToMilatroID(golfer.getGolferID(), true);
                            if (mapUser.containsKey(userId)) {
                                friendPaging.getListFriend().remove(i);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // A failed or thrown request leaves friendPaging null and yields false; a page that is
            // empty after filtering still counts as success.
            if (friendPaging == null) {
                return false;
            } else {
                return true;
            }
        }

        protected void onPostExecute(final Boolean result) {
            boolean loadMore = false;
            try {
                // isAdded guards against touching views and resources after the fragment has been
                // detached while the request was running.
                if (isAdded()) {
                    if (result) {
                        // Page 1 means a fresh load, from startup, reloadData or a new keyword, so
                        // the old rows are replaced; later pages are appended.
                        if (pageIndex == 1) {
                            listFriend.clear();
                        }
                        listFriend.addAll(friendPaging.getListFriend());
                        userAdapter.notifyDataSetChanged();
                        pageCount = friendPaging.getPageCount();
                        pageIndex++;
                        // If filtering left a small page, the next one is fetched at once. For
                        // example, page 1 returns 30 friends, 25 are already members, 5 <= 10
                        // remains, and with pageCount 3 the new pageIndex 2 triggers page 2.
                        if (friendPaging.getListFriend().size() <= visibleThreshold && pageIndex <= pageCount) {
                            loadMore = true;
                        }
                    } else {
                        GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
                    }
                    userAdapter.notifyDataSetChanged();
                    // The empty-state text is shown after success or failure whenever the list
                    // ends up with no rows.
                    if (listFriend.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // The flag is cleared before the follow-up call, otherwise loadFriend would see a load
            // in progress and do nothing.
            isLoadingFriend = false;
            if (loadMore) {
                loadFriend();
            }
            super.onPostExecute(result);
        }
    }
}
