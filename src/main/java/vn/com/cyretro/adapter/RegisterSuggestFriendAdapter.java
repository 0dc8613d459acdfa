/*
 * Shows friend suggestions during registration in a RecyclerView with three kinds of row. The row
 * kind comes from each BaseFeedItem's feed item type: a header with Google and Facebook connect
 * buttons, suggested friends, and a loading indicator. addList replaces the friends list
 * wholesale, and each holder reads it by adapter position when binding. Taps on add-friend, on a
 * suggestion row and on the connect buttons go to an OnAddFriendListener set through setListener.
 * The adapter keeps the last header holder it created, so onGoneHeaderTitle can toggle that
 * header's title from outside.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.HeaderSearchGlobalItem;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.viewholder.ProgressViewHolder;

public class RegisterSuggestFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The first constructor keeps the caller's list itself. The second leaves this null until
     * addList is called.
     */
    private List<BaseFeedItem> friends;
    private OnAddFriendListener listener;
    private Activity context;
    /**
     * Holds only the most recently created header holder, and stays null until a type 22 row has
     * been created.
     */
    private HeaderSuggestFriendViewHolder headerSuggestFriendViewHolder;

    public RegisterSuggestFriendAdapter(Activity context, List<BaseFeedItem> friends) {
        this.friends = friends;
        this.context = context;
    }

    public RegisterSuggestFriendAdapter(Activity context) {
        this.context = context;
    }

    public List<BaseFeedItem> getFriends() {
        return friends;
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind is whatever the item reports: 2, 4 or 22 are handled in onCreateViewHolder.
        BaseFeedItem item = friends.get(position);
        return item.getFeedItemType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View rootView = null;
        RecyclerView.ViewHolder holder = null;
        // 2: friend item, 4: load more, 22: register suggest friend header
        switch (viewType) {
            case 2:
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_register_suggest_friend, parent, false);
                // The Activity is passed along because the holder needs it for avatar loading and
                // resources.
                holder = new SuggestFriendViewHolder(rootView, context);
                break;
            case 4:
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.progress_item, parent, false);
                holder = new ProgressViewHolder(rootView);
                break;
            case 22:
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_header_register_suggest_friend, parent, false);
                headerSuggestFriendViewHolder = new HeaderSuggestFriendViewHolder(rootView, context);
                holder = headerSuggestFriendViewHolder;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Progress rows have nothing to bind, so only the friend and header holders get a bind
        // call.
        if (holder instanceof SuggestFriendViewHolder)
            ((SuggestFriendViewHolder) holder).bind();
        else if (holder instanceof HeaderSuggestFriendViewHolder)
            ((HeaderSuggestFriendViewHolder) holder).bind();
    }

    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    /**
     * ẩn title
     */
    public void onGoneHeaderTitle(boolean isGone) {
        // Does nothing when no header row has been created yet.
        try {
            if (headerSuggestFriendViewHolder != null) {
                headerSuggestFriendViewHolder.onGoneTitle(isGone);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public void setListener(OnAddFriendListener listener) {
        this.listener = listener;
    }

    public void addList(List<BaseFeedItem> pagings) {
        if (friends == null)
            friends = new ArrayList<>();
        // pagings may be this adapter's own list, so it is copied before the clear.
        if (pagings != null)
            pagings = new ArrayList<>(pagings);
        // Clears only after the copy above, so the new contents survive even when pagings was
        // friends itself.
        friends.clear();
        if (pagings != null) {
            friends.addAll(pagings);
        }
        notifyDataSetChanged();
    }

    public class SuggestFriendViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDescription;
        private CircleImageView ivFriendAvatar;
        private TextView tvGolferName;
        private TextView tvAddFriend;
        private Activity context;
        private ImageView ivSend;
        private LinearLayout lnSuggestFriend;

        public SuggestFriendViewHolder(@NonNull View itemView, Activity context) {
            super(itemView);
            this.context = context;
            tvGolferName = (TextView) itemView.findViewById(R.id.tvGolferName);
            ivFriendAvatar = (CircleImageView) itemView.findViewById(R.id.image_avatar);
            tvAddFriend = (TextView) itemView.findViewById(R.id.tvAddFriend);
            ivSend = (ImageView) itemView.findViewById(R.id.ivSend);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            lnSuggestFriend = (LinearLayout) itemView.findViewById(R.id.lnSuggestFriend);
        }

        public void bind() {
            try {
                // Expects rows of this kind to hold SearchGlobal. Any other item type throws
                // ClassCastException, which the catch below hands to handleException.
                SearchGlobal searchGlobal = (SearchGlobal) friends.get(getAdapterPosition());
                if (searchGlobal != null) {
                    tvGolferName.setText(searchGlobal.getFullName());
                    //ảnh đại diện
                    GolfHCPCommon.loadAvatar(context,ivFriendAvatar,searchGlobal.getAvatarURL()
                            ,searchGlobal.getGolferID(),context.getResources().getDimension(R.dimen.width_image_avatar_normal_small));
                }
                //add bạn
                tvAddFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (listener != null) {
                            listener.onAddFriendListener(searchGlobal);
                        }
                    }
                });
                lnSuggestFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddFriendListener(searchGlobal);
                        }
                    }
                });
                // Picks the origin text: Facebook, Google, or the contact list for every other
                // type.
                int typeSearch = searchGlobal.getTypeFriend();
                if (typeSearch == GolfHCPEnum.TypeFindFriendEnum.FACEBOOK.getValue()) {
                    tvDescription.setText(R.string.exist_in_facebook);
                } else if (typeSearch == GolfHCPEnum.TypeFindFriendEnum.GMAIL.getValue()) {
                    tvDescription.setText(R.string.existing_in_gg);
                } else {
                    tvDescription.setText(R.string.existing_in_contact);
                }
                //Add hoặc trạng thái kết bạn

                int status = searchGlobal.getFriendStatus();
                // A pending request swaps the add button for the sent icon, an existing friend
                // shows neither, and any other status shows only the add button.
                if (status == GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue()) {
                    tvAddFriend.setVisibility(View.GONE);
                    ivSend.setVisibility(View.VISIBLE);
                } else if (status == GolfHCPEnum.FriendRelationStatusEnum.IS_FRIEND.getValue()) {
                    tvAddFriend.setVisibility(View.GONE);
                    ivSend.setVisibility(View.GONE);
                } else {
                    tvAddFriend.setVisibility(View.VISIBLE);
                    ivSend.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

        }

    }

    private class HeaderSuggestFriendViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserGoogleName;
        private TextView tvUserFacebookName;
        private TextView tvSuggestFriend;
        private LinearLayout btnConnectGoogle;
        private LinearLayout btnConnectFacebook;
        private Activity context;

        HeaderSuggestFriendViewHolder(@NonNull View itemView, Activity context) {
            super(itemView);
            this.context = context;
            tvSuggestFriend = itemView.findViewById(R.id.tvSuggestFriend);
            btnConnectFacebook = itemView.findViewById(R.id.btnConnectFacebook);
            btnConnectGoogle = itemView.findViewById(R.id.btnConnectGoogle);
            tvUserGoogleName = itemView.findViewById(R.id.tvUserGoogleName);
            tvUserFacebookName = itemView.findViewById(R.id.tvUserFacebookName);

        }

        public void bind() {
            try {
                // The header row's item is expected to be a HeaderSearchGlobalItem. Name fields
                // that are null leave the previous text in place.
                HeaderSearchGlobalItem item = (HeaderSearchGlobalItem) friends.get(getAdapterPosition());
                if (item.getUsernameGoogle() != null)
                    tvUserGoogleName.setText(item.getUsernameGoogle());
                if (item.getUsernameFacebook() != null)
                    tvUserFacebookName.setText(item.getUsernameFacebook());
                // The header itself counts as one item, so the title shows only when at least one
                // suggestion follows it (size 2 or more).
                if (friends != null && friends.size() > 1)
                    tvSuggestFriend.setVisibility(View.VISIBLE);
                else
                    tvSuggestFriend.setVisibility(View.GONE);
                btnConnectFacebook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Any exception thrown while reporting the network goes to
                            // handleException instead of propagating.
                            listener.onConnectSocial(GolfHCPEnum.TypeFindFriendEnum.FACEBOOK);
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                btnConnectGoogle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            listener.onConnectSocial(GolfHCPEnum.TypeFindFriendEnum.GMAIL);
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
         * Overrides the visibility that bind chose, but only until that header is bound again.
         */
        public void onGoneTitle(boolean isGone) {
            try {
                if (isGone)
                    tvSuggestFriend.setVisibility(View.GONE);
                else
                    tvSuggestFriend.setVisibility(View.VISIBLE);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }


    /**
     * onAddFriendListener serves both the add button and a row tap. onConnectSocial receives
     * FACEBOOK or GMAIL from the header buttons.
     */
    public interface OnAddFriendListener {
        void onAddFriendListener(SearchGlobal searchGlobal);
        void onConnectSocial(GolfHCPEnum.TypeFindFriendEnum typeFindFriendEnum);
    }
}
