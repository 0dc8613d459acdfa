/*
 * Binds each Conversation to an item_conversation row. Utils.getUserTitle picks the user whose
 * name and avatar head the row, and then the last message text, its time and an unread badge are
 * filled in. Every view is set on every branch, because RecyclerView reuses rows and any view left
 * untouched would show another conversation's data. A tap passes the bound Conversation to
 * gotoChatListener. Exceptions thrown while binding or in the tap handler go to
 * GolfHCPCommon.handleException and do not propagate.
 */
package vn.com.cyretro.viewcontroller.milatro;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.Message;
import com.milatro.messaging.User;

import java.util.List;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.milatro.utils.Utils;

/**
 * Danh sách hội thoại: ảnh, tên (người chat hoặc tên nhóm), tin nhắn cuối, thời gian và số tin chưa đọc.
 * Chạm vào một hội thoại thì báo cho gotoChatListener.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {

    /**
     * Public and assigned from outside after construction; while it is null, taps on rows do
     * nothing.
     */
    public IGotoChatListener gotoChatListener;
    private final Activity activity;
    private final List<Conversation> conversations;

    public ConversationAdapter(Activity activity, List<Conversation> conversations) {
        this.activity = activity;
        this.conversations = conversations;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            final Conversation conversation = conversations.get(position);
            User userTitle = Utils.getUserTitle(conversation);
            holder.tvName.setText(userTitle.getName());
            // A null or empty avatar URL sets the default image directly; otherwise Glide shows
            // the default as a placeholder until the image loads.
            if (!GolfHCPCommon.isNullOrEmpty(userTitle.getAvatarUrl())) {
                Glide.with(activity).load(userTitle.getAvatarUrl()).placeholder(R.drawable.default_avatar).into(holder.ivAvatar);
            } else {
                holder.ivAvatar.setImageResource(R.drawable.default_avatar);
            }
            // The chat screen shows the creation event as an empty row: its text is the raw event data.
            String text = conversation.p == Message.Type.CREATE_CONVERSATION ? "" : conversation.getText();
            // Null or empty text, including the creation event blanked above, leaves the line
            // empty; any other text is formatted by Utils.convertMessageNotify together with its
            // conversation.
            holder.tvLastMessage.setText(GolfHCPCommon.isNullOrEmpty(text) ? "" : Utils.convertMessageNotify(conversation, text));
            long lastTime = conversation.getLastTimeNewMsg();
            // A time of zero or below clears the label instead of being formatted.
            if (lastTime > 0) {
                // Trong ngày hiển thị giờ, ngày khác hiển thị ngày
                holder.tvTime.setText(Utils.isSameCurrentDay(lastTime) ? Utils.getFormattedTimeAsString(lastTime)
                        : Utils.getFormattedDateAsString(lastTime));
            } else {
                holder.tvTime.setText("");
            }
            int unread = conversation.getTotalUnread();
            holder.tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            // Example: 0 unread hides the badge, 7 shows "7" and 150 shows "99+". The text is
            // still set while the badge is hidden.
            holder.tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            holder.itemView.setOnClickListener(v -> {
                try {
                    if (gotoChatListener != null) {
                        // The conversation passed is the one captured at bind time, not looked up
                        // again by position.
                        gotoChatListener.onGotoChat(conversation);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return conversations == null ? 0 : conversations.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView ivAvatar;
        final TextView tvName;
        final TextView tvLastMessage;
        final TextView tvTime;
        final TextView tvUnread;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvName = itemView.findViewById(R.id.tvName);
            tvLastMessage = itemView.findViewById(R.id.tvLastMessage);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvUnread = itemView.findViewById(R.id.tvUnread);
        }
    }
}
