/*
 * Shows the participants of one chat conversation in a RecyclerView and lets the user act on each
 * row. The conversation arrives in the fragment arguments, and its sorted participant list is kept
 * in listUser, which MemberAdapter reads for both count and binding. A receiver for
 * CONVERSATION_UPDATED fetches the conversation again by its ID, either at once if the fragment is
 * added or later in onResume through isReload. Each row's more icon opens a popup: the signed-in
 * golfer's own row offers leaving, which deletes the conversation, broadcasts CONVERSATION_DELETED
 * and pops back to the conversation list, while other rows offer the timeline and, for the creator
 * only, removal.
 */
package vn.com.cyretro.viewcontroller.milatro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.CustomBroadCastManager;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.milatro.utils.Notify;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;
import vn.com.cyretro.viewcontroller.milatro.utils.Utils;

/**
 * Lives in the app's tab stack, opened and closed through pushFragment and popToFragment; the
 * toolbar plus button and each row's more icon are its only entry points for actions.
 */
public class ConversationMemberFragment extends BaseFragment {
    //region Init Variable

    private String currentConvID = ""; //ID conversation hiện tại
    private Conversation conversation; //Conversation hiện tại
    /**
     * Null until fragmentGettingStarted finds a conversation in the arguments, while getItemCount
     * and onBindViewHolder read it directly, so a conversation must be passed in before the
     * adapter is attached.
     */
    private List<User> listUser; //List các user trong nhóm hiện tại (lấy từ conversation)
    private RecyclerView rcvMember; //Danh sách các membertrong group
    private MemberAdapter userAdapter; //Adapter hiển thị user

    //click thêm thành viên vào nhóm
    private View.OnClickListener onClickAddMember = new View.OnClickListener() {
        // Opens AddUserChatFragment in add-member mode, handing it the current conversation under
        // the "conversation" key; while conversation is still null a tap does nothing.
        @Override
        public void onClick(View view) {
            try {
                if (conversation != null) {
                    AddUserChatFragment fragment = new AddUserChatFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("conversation", conversation);
                    bundle.putString("AddUserChat_Type_Key", "TYPE_ADD_MEMBER");
                    fragment.setArguments(bundle);
                    pushFragment(fragment);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    //endregion

    //region Init receiver

    private boolean isReload = false; //có cần reload lại conversation hay không
    //Nhận các thay đổi của group
    private BroadcastReceiver conversationReceiver = new BroadcastReceiver() {

        // Only CONVERSATION_UPDATED intents carrying a conversation whose ID matches
        // currentConvID, ignoring case, are acted on. When the fragment is added the fetch runs
        // now; otherwise isReload defers it to onResume, because reloadConversation needs
        // getActivity() to post its result to the UI thread.
        public void onReceive(Context context, Intent intent) {
            try {
                if (Notify.CONVERSATION_UPDATED.getValue().equalsIgnoreCase(intent.getAction())) {
                    Conversation conv = (Conversation) intent.getExtras().getSerializable("conversation");
                    if (conv != null) {
                        if (currentConvID.equalsIgnoreCase(conv.getId())) {
                            if (isAdded()) {
                                reloadConversation();
                            } else {
                                isReload = true;
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    //endregion

    //region Init method from parent

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_conversation_member;
    }

    /**
     * The back arrow calls clickBack, and a right-hand image button, with its icon set to 24 dp
     * wide and high, routes taps to onClickAddMember.
     */
    @Override
    public void initialCustomToolbar(GolfHCPTitleBar customToolbar) {
        customToolbar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    clickBack();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });

        customToolbar.setText("Thành viên");

        TitleButton btn = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.IMAGE_BUTTON);
        btn.ivImage.setImageResource(R.drawable.ic_add_white);

        btn.ivImage.getLayoutParams().width = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 24);
        btn.ivImage.getLayoutParams().height = (int) GolfHCPCommon.convertDpToPixel(GolfHCPApplication.getContext(), 24);

        btn.setOnClickListener(onClickAddMember);
        customToolbar.addButtonToRight(btn);
    }

    /**
     * Reads the conversation from the arguments, remembers its ID for matching broadcasts and
     * takes its participant list as the adapter's data, then builds the list and registers the
     * update receiver. The list goes through Utils.sortListUserConversation before the adapter is
     * created, so the first layout already uses that order.
     */
    @Override
    public void fragmentGettingStarted(View v) {

        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                conversation = (Conversation) bundle.getSerializable("conversation");
                if (conversation != null) {
                    currentConvID = conversation.getId();
                    listUser = conversation.getParticipants();
                    Utils.sortListUserConversation(listUser);
                }
            }

            rcvMember = v.findViewById(R.id.rcvMember);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rcvMember.setLayoutManager(linearLayoutManager);
            userAdapter = new MemberAdapter();
            rcvMember.setAdapter(userAdapter);

            //register sự kiện
            registerBroadcast();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
    //endregion

    //region Override method
    @Override
    public void onResume() {
        // Runs a fetch that a broadcast deferred while the fragment was not added. The flag is
        // cleared before the call, so one pending update leads to one reload.
        try {
            super.onResume();
            //nếu có cập nhật thông tin của group thì thực hiện load lại dữ liệu của group lên
            if (isReload) {
                isReload = false;
                reloadConversation();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The tab stacks destroy a fragment they cover and add it again later, and the
            // receiver is registered only once, so it is dropped only when the activity finishes.
            if (getActivity() != null && getActivity().isFinishing()) {
                CustomBroadCastManager.getInstance(getActivity()).unRegisterReceiver(conversationReceiver);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        // Kept outside the try so the parent's teardown runs even when unregistering throws.
        super.onDestroy();
    }

    //endregion

    //region Init private method

    //Thực hiện load lại dữ liệu từ group hiện tại lên và adapter
    private void reloadConversation() {
        // Asks MilatroChatManagement for the conversation by currentConvID. The result is applied
        // through runOnUiThread, so conversation, listUser and the adapter are changed on the UI
        // thread. Only onSuccess is overridden here.
        MilatroChatManagement.getInstance().getConversationBySid(currentConvID, new CallbackListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conv) {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                conversation = conv;
                                // The old list is emptied, then listUser is pointed at the new
                                // participants, which are sorted before notifyDataSetChanged
                                // redraws every row.
                                listUser.clear();
                                listUser = conversation.getParticipants();
                                //Sort lại danh sách
                                Utils.sortListUserConversation(listUser);
                                //reload lại adapter
                                userAdapter.notifyDataSetChanged();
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

    //endregion

    //region Init inner class
    public class MemberAdapter extends RecyclerView.Adapter {
        /**
         * Inflates one milatro_item_member row per holder without attaching it, since RecyclerView
         * attaches it itself; returns null when the inflater service is not available.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater == null) {
                return null;
            }

            View view = layoutInflater.inflate(R.layout.milatro_item_member, parent, false);
            return new UserViewHolder(view);
        }

        /**
         * Binds the user at the same index of listUser. An exception from the lookup, such as an
         * index past the end, goes to handleException and leaves the row unbound.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            try {
                UserViewHolder memberHolder = (UserViewHolder) holder;
                User user = listUser.get(position);
                memberHolder.bindingData(user);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }

        /**
         * Follows whatever list listUser points at, so once reloadConversation swaps it,
         * notifyDataSetChanged picks up the new size.
         */
        @Override
        public int getItemCount() {
            return listUser.size();
        }

        /**
         * The position itself serves as the ID; stable IDs are not turned on here, so RecyclerView
         * does not depend on it.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Holds the views of one member row; only the more icon opens the action popup.
         */
        class UserViewHolder extends RecyclerView.ViewHolder {
            public CircleImageView ivAvatar;
            public TextView tvUserName;
            public ImageView imgMore;
            public LinearLayout lnContent;

            //View Item click event
            private final View.OnClickListener clickAction = new View.OnClickListener() {
                // Does anything only when both the conversation and the cached golfer exist.
                // getLayoutPosition is checked against the list size, so a position past the end
                // of listUser, for example after a reload shortened it, returns without a menu.
                @Override
                public void onClick(View view) {
                    try {
                        Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();

                        //Hiển thị popup
                        if (conversation != null && golfer != null) {
                            int position = getLayoutPosition();
                            if (listUser.size() <= position) {
                                return;
                            }
                            //Hiển thị menu nếu user hiện tại khi hover vào cell
                            User user = listUser.get(position);
                            // The own golfer ID is converted with true before it is compared with
                            // the row's Milatro user ID. A match shows the leave menu, and any
                            // other user gets the timeline and remove menu.
                            String myGuid = Utils.convertGuidIDToMilatroID(golfer.getGolferID(), true);

                            if (myGuid.equalsIgnoreCase(user.getUserId())) {
                                actionMenu(user);
                            } else {
                                actionMenuOtherUser(user);
                            }
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            };

            /**
             * method do tính toán chiều rộng của Listview
             *
             * @param mAdapter
             * @return int
             */
            private int measureContentWidth(ListAdapter mAdapter) {
                // Measures every adapter item with no width or height limit inside a throwaway
                // FrameLayout and returns the widest measured width in pixels, or 0 when the
                // adapter is empty.
                ViewGroup mMeasureParent = null;
                int maxWidth = 0;
                View itemView = null;
                int itemType = 0;

                final ListAdapter adapter = mAdapter;
                final int widthMeasureSpec =
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                final int heightMeasureSpec =
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                final int count = adapter.getCount();
                for (int i = 0; i < count; i++) {
                    final int positionType = adapter.getItemViewType(i);
                    // A view is reused for the next position only while the view type stays the
                    // same. When the type changes the cached view is dropped, so getView builds a
                    // new one; itemType starts at 0.
                    if (positionType != itemType) {
                        itemType = positionType;
                        itemView = null;
                    }

                    // The parent is created once, on first use, only to pass to getView; it is
                    // never shown.
                    if (mMeasureParent == null) {
                        mMeasureParent = new FrameLayout(getContext());
                    }

                    itemView = adapter.getView(i, itemView, mMeasureParent);
                    itemView.measure(widthMeasureSpec, heightMeasureSpec);

                    final int itemWidth = itemView.getMeasuredWidth();
                    if (itemWidth > maxWidth) {
                        maxWidth = itemWidth;
                    }
                }
                return maxWidth;
            }


            /**
             * Builds the popup for another member's row. The timeline entry is always index 0. The
             * remove entry is added as index 1 only when the signed-in golfer's converted ID
             * equals the conversation's creator, so case 1 can fire only for the creator.
             */
            private void actionMenuOtherUser(final User user) {
                final ListPopupWindow listPopupWindow = new ListPopupWindow(getActivity());
                List<String> listFunc = new ArrayList<>();
                listFunc.add(getActivity().getString(R.string.group_member_action_view_time_line));
                Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();

                if (conversation != null && golfer != null) {
                    if (Utils.convertGuidIDToMilatroID(golfer.getGolferID(), true).equalsIgnoreCase(conversation.getCreator())) {
                        listFunc.add("Xóa khỏi nhóm");
                    }
                }
                ArrayAdapter _ad = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, listFunc);
                listPopupWindow.setAdapter(_ad);
                listPopupWindow.setAnchorView(imgMore);
                // The popup is as wide as its widest item and is shifted left by that width minus
                // the icon's width, so its right edge lines up with the icon's right edge. For
                // example, a 300 px list and a 48 px icon give an offset of -252.
                float nWidth = measureContentWidth(_ad),
                        padding = imgMore.getWidth();
                listPopupWindow.setHorizontalOffset((int) (-nWidth + padding));
                listPopupWindow.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                listPopupWindow.setWidth((int) nWidth);
                listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            switch (i) {
                                case 0: {
                                    listPopupWindow.dismiss();
                                    gotoTimeLine(user);
                                }
                                break;
                                case 1: {
                                    listPopupWindow.dismiss();
                                    removeUser(user);
                                }
                                break;
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });

                listPopupWindow.show();
            }

            /**
             * Popup for the signed-in golfer's own row. It has a single entry at index 0, which
             * starts leaveGroup.
             */
            private void actionMenu(final User user) {
                final ListPopupWindow listPopupWindow = new ListPopupWindow(getActivity());
                List<String> listFunc = new ArrayList<>();
                listFunc.add("Rời khỏi nhóm");
                ArrayAdapter _ad = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, listFunc);
                listPopupWindow.setAdapter(_ad);
                listPopupWindow.setAnchorView(imgMore);
                // Here the measured width is scaled by 1.5 and cut to an int before the same
                // right-edge alignment. For example, 200 px measured becomes 300, and with a 48 px
                // icon the offset is -252.
                int nWidth = (int) (measureContentWidth(_ad) * 1.5),
                        padding = imgMore.getWidth();
                listPopupWindow.setHorizontalOffset(-nWidth + padding);
                listPopupWindow.setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                listPopupWindow.setWidth(nWidth);
                listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        switch (i) {
                            case 0: {
                                listPopupWindow.dismiss();
                                leaveGroup(user);
                            }
                            break;
                        }
                    }
                });
                listPopupWindow.show();
            }

            /**
             * Sends a one-element list holding the chosen user to removeMemberConversation for the
             * current conversation. The success callback is empty, so this method itself changes
             * neither listUser nor the adapter.
             */
            private void removeUser(User user) {
                if (conversation != null) {
                    List<User> listU = new ArrayList<>();
                    listU.add(user);

                    MilatroChatManagement.getInstance().removeMemberConversation(conversation, listU, new CallbackListener() {
                        @Override
                        public void onSuccess(Object o) {

                        }
                    });
                }
            }

            /**
             * Asks for confirmation first; only the positive button calls deleteConversation, and
             * that call covers the whole current conversation.
             */
            private void leaveGroup(final User user) {

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
                    builder.setMessage(getActivity().getString(R.string.milatro_leave_group_question));

                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int button) {
                            try {
                                dialog.dismiss();
                                MilatroChatManagement.getInstance().deleteConversation(conversation, new StatusListener() {
                                    @Override
                                    public void onSuccess() {
                                        // The result can arrive after the fragment is detached;
                                        // with no activity there is nothing to broadcast from or
                                        // pop, so it stops.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    //send notify xuống tab khác để reload lại conversation
                                                    Intent intent = new Intent(Notify.CONVERSATION_DELETED.getValue());
                                                    // The deleted conversation is sent under the
                                                    // "conversation" key so CONVERSATION_DELETED
                                                    // listeners can tell which one went. Afterwards the
                                                    // tab stack is popped back to
                                                    // ConversationListFragment.
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("conversation", conversation);
                                                    intent.putExtras(bundle);
                                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                                    ((AppMainTabActivity) getActivity()).popToFragment(ConversationListFragment.class);
                                                } catch (Exception ex) {
                                                    GolfHCPCommon.handleException(ex);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(MilatroError error) {
                                        super.onError(error);
                                    }
                                });
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    });
                    // The cancel button only closes the dialog and leaves the conversation
                    // untouched.
                    builder.setNegativeButton(com.lany.picker.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int button) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }

                        }
                    });

                    // Create the AlertDialog object and show it
                    AlertDialog dialog = builder.create();
                    dialog.show();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }

            /**
             * Passes the row's user ID through convertGuidIDToMilatroID with the flag false and
             * pushes the resulting GolferTimelineFragment onto the tab stack.
             */
            private void gotoTimeLine(final User user) {
                GolferTimelineFragment golfHCPTimelineFragment = GolferTimelineFragment.newInstance(Utils.convertGuidIDToMilatroID(user.getUserId(), false));
                pushFragment(golfHCPTimelineFragment);
            }

            /**
             * Only imgMore gets the click listener, so taps elsewhere on the row do nothing.
             */
            public UserViewHolder(final View view) {
                super(view);
                lnContent = view.findViewById(R.id.lnContent);
                ivAvatar = view.findViewById(R.id.ivAvatar);
                tvUserName = view.findViewById(R.id.tvUserName);

                imgMore = view.findViewById(R.id.imgMore);

                imgMore.setOnClickListener(clickAction);
            }

            /**
             * Loads the avatar as a bitmap, showing default_avatar while it loads. The name falls
             * back to a fixed text when it is null or empty. Errors go to handleException rather
             * than up to onBindViewHolder.
             */
            public void bindingData(User user) {
                try {
                    //set image
                    Glide.with(getContext()).load(user.getAvatarUrl()).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);
                    //bind info
                    if (!GolfHCPCommon.isNullOrEmpty(user.getName())) {
                        tvUserName.setText(user.getName());
                    } else {
                        tvUserName.setText("Unknow");
                    }


                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        }
    }

    //endregion

    //region Init Mothod from another class

    //Đăng ký các sự kiện broadcast xuống
    private void registerBroadcast() {
        // Listens for CONVERSATION_UPDATED only, through CustomBroadCastManager. It is called once
        // from fragmentGettingStarted, and onDestroy removes the receiver only when the activity
        // is finishing.
        IntentFilter intentFilter = new IntentFilter(Notify.CONVERSATION_UPDATED.getValue());
        CustomBroadCastManager.getInstance(getActivity()).registerReceiver(conversationReceiver, intentFilter);
    }
    //endregion

}
