/*
 * Lists golfers from MarkerScoreCard records in a RecyclerView and styles each row by its friend
 * status, comparing the row with the signed-in golfer read from GolfHCPCache. Rows with status 1,
 * 2, 3 or 5 forward taps on the golfer area to the IOnUpdateInfor callback. Status 3 also lets the
 * user send a friend request through MakeFriendRequestAsyncTask. A request the task reports as
 * successful updates the row in place, shows a toast and posts EventAddFriend on the default
 * EventBus. No method here changes the list, which is held by reference.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.asynctask.MakeFriendRequestAsyncTask;
import vn.com.cyretro.event.EventAddFriend;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.MarkerScoreCard;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

public class FriendGolferAdapter extends RecyclerView.Adapter<FriendGolferAdapter.ViewHolder> {

    Activity activity;
    LayoutInflater inflater;
    List<MarkerScoreCard> golfers;
    IOnUpdateInfor iOnUpdateInfor;

    public FriendGolferAdapter(Activity activity, List<MarkerScoreCard> golfers, IOnUpdateInfor iOnUpdateInfor) {
        this.activity = activity;
        this.golfers = golfers;
        this.iOnUpdateInfor = iOnUpdateInfor;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_friend_golfer, parent, false));
    }

    /**
     * Reads the current golfer from the cache singleton on every call, so a change in the cache is
     * seen at the next bind or tap.
     */
    private Golfer getCachedGolfer() {
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            final MarkerScoreCard golfer = golfers.get(position);
            if (golfer != null) {
                holder.tvFriendGolferName.setText(golfer.getFullName());
                // The handicap text is still filled in while the view stays hidden, so showing it
                // later needs only a visibility change.
                holder.tvFriendHDCP.setVisibility(View.GONE);
                holder.tvFriendHDCP.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndex()));
                holder.ivSend.setVisibility(View.GONE);
                // Alpha is reset to full before the switch because statuses 5 and 6 dim the row to
                // 0.4, and a recycled holder would otherwise keep that dimming.
                holder.lnGolferInfo.setAlpha(1f);
                // Hides the action button on the user's own row before the switch. The cases then
                // set the button again, and case 3 repeats the same own-row check.
                if (getCachedGolfer().getGolferID().equalsIgnoreCase(golfer.getGolferID())) {
                    holder.tvActionButton.setVisibility(View.GONE);
                }
                /*  1: Friend
                    2: Pending
                    3: Not Friend
                 */
                switch (golfer.getFriendStatus()) {
                    // For a friend, the action button is hidden and the friend label is shown,
                    // except on the user's own row, where both are hidden. A tap on the golfer
                    // area goes to the callback.
                    case 1:
                        holder.tvActionButton.setSelected(true);
                        holder.tvActionButton.setText(activity.getString(R.string.friend_label));
                        holder.tvActionButton.setVisibility(View.GONE);
                        holder.ivSend.setVisibility(View.GONE);
                        holder.tvFriend.setVisibility(View.VISIBLE);
                        if (getCachedGolfer().getGolferID().equalsIgnoreCase(golfer.getGolferID())) {
                            holder.tvActionButton.setVisibility(View.GONE);
                            holder.tvFriend.setVisibility(View.GONE);
                        }
                        holder.lnGolferInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (iOnUpdateInfor != null) {
                                    iOnUpdateInfor.OnUpdateInfor(golfer);
                                }
                            }
                        });
                        break;
                    // For a pending request, the send icon takes the place of the action button
                    // and the friend label is hidden. Taps on the golfer area still reach the
                    // callback.
                    case 2:
                        holder.tvActionButton.setSelected(true);
                        holder.tvActionButton.setText(activity.getString(R.string.pending));
                        holder.tvActionButton.setVisibility(View.GONE);
                        holder.ivSend.setVisibility(View.VISIBLE);
                        holder.tvFriend.setVisibility(View.GONE);
                        holder.lnGolferInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (iOnUpdateInfor != null) {
                                    iOnUpdateInfor.OnUpdateInfor(golfer);
                                }
                            }
                        });
                        break;
                    // For a golfer who is not a friend, the add button is shown unless the row is
                    // the user's own. Its click builds a new request task for this golfer each
                    // time.
                    case 3:
                        holder.tvActionButton.setSelected(false);
                        holder.tvActionButton.setText(activity.getString(R.string.add_friend));
                        holder.tvActionButton.setVisibility(getCachedGolfer().getGolferID().equalsIgnoreCase(golfer.getGolferID()) ? View.GONE : View.VISIBLE);
                        holder.ivSend.setVisibility(View.GONE);
                        holder.tvFriend.setVisibility(View.GONE);
                        holder.tvActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The task is an anonymous subclass, so its result handler can
                                // reach this holder, the golfer and the list. It is created on
                                // every click, even when no connection is found.
                                MakeFriendRequestAsyncTask makeFriendRequestAsyncTask = new MakeFriendRequestAsyncTask(golfer.getGolferID()) {
                                    @Override
                                    protected void onPostExecute(Boolean isSuccess) {
                                        if (isSuccess) {
                                            // A positive friend relation ID switches this row, if it
                                            // still shows this golfer, to the pending look in place,
                                            // without rebinding.
                                            // EventAddFriend is then posted on the default
                                            // EventBus with the POST_SCORECARD tag value.
                                            if (getFriendRelation().getFriendRelationID() > 0) {
                                                // getAdapterPosition is NO_POSITION once the holder
                                                // is detached, and indexOf finds the golfer's
                                                // current index through equals. A holder that has
                                                // moved on to another row by the time the request
                                                // ends is therefore left alone.
                                                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION
                                                        && holder.getAdapterPosition() == golfers.indexOf(golfer)) {
                                                    holder.tvActionButton.setSelected(true);
                                                    holder.tvActionButton.setText(activity.getString(R.string.pending));
                                                    holder.tvActionButton.setVisibility(View.GONE);
                                                    holder.ivSend.setVisibility(View.VISIBLE);
                                                }
                                                // The toast and the event happen whether or not the
                                                // row itself was updated.
                                                GolfHCPCommon.showCustomToast(activity, activity.getString(R.string.request_sent), false);
                                                EventBus.getDefault().post(new EventAddFriend(GolfHCPEnum.TypeTag.POST_SCORECARD.getValue()));
                                            } else {
                                                // This branch runs when the task reports success but
                                                // the relation ID is zero or negative; a false
                                                // result from the task shows no message at all.
                                                GolfHCPCommon.showCustomToast(activity, "Send request failed!", true);
                                            }
                                        }
                                        // The superclass hook runs after the row and toast
                                        // handling, on every result.
                                        super.onPostExecute(isSuccess);
                                    }
                                };
                                // The connection is checked only at click time. Without a
                                // connection, the user sees the no-connection toast and the task
                                // is never executed.
                                if (GolfHCPCommon.checkConnection(activity)) {
                                    makeFriendRequestAsyncTask.execute();
                                } else {
                                    GolfHCPCommon.showCustomToast(activity, activity.getString(R.string.no_connection), true);
                                }
                            }
                        });
                        holder.lnGolferInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (iOnUpdateInfor != null) {
                                    iOnUpdateInfor.OnUpdateInfor(golfer);
                                }
                            }
                        });
                        break;
                    // Status 5 hides the action button, the send icon and the friend label, and
                    // dims the golfer area to 0.4 alpha. Taps on it still reach the callback.
                    case 5:
                        holder.tvActionButton.setSelected(true);
                        holder.tvActionButton.setVisibility(View.GONE);
                        holder.ivSend.setVisibility(View.GONE);
                        holder.lnGolferInfo.setAlpha(0.4f);
                        holder.tvFriend.setVisibility(View.GONE);
                        holder.lnGolferInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (iOnUpdateInfor != null) {
                                    iOnUpdateInfor.OnUpdateInfor(golfer);
                                }
                            }
                        });
                        break;
                    // Status 6 dims the row the same way but clears the click listener, so a
                    // recycled row stops forwarding taps from an earlier status.
                    case 6:
                        holder.tvActionButton.setSelected(true);
                        holder.tvActionButton.setVisibility(View.GONE);
                        holder.tvFriend.setVisibility(View.GONE);
                        holder.ivSend.setVisibility(View.GONE);
                        holder.lnGolferInfo.setAlpha(0.4f);
                        holder.lnGolferInfo.setOnClickListener(null);
                        break;
                    default:
                        break;
                }
                // The avatar loads for every non-null golfer after the switch, whatever its
                // status, using the 90f size argument.
                GolfHCPCommon.loadAvatar(activity, holder.imgFriendAvatar, golfer.getAvatarURL(), golfer.getGolferID(), 90f);
            }
        } catch (Exception e) {
            // Any failure in the bind goes to the shared handler and is not rethrown, so the row
            // may stay partly styled.
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return golfers.size();
    }

    /**
     * Looks up each child view once, when the holder is created, so binds only set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvActionButton;
        TextView tvFriendHDCP;
        ImageView ivSend;
        LinearLayout lnGolferInfo;
        TextView tvFriendGolferName;
        private final ImageView imgFriendAvatar;
        TextView tvFriend;

        public ViewHolder(View itemView) {
            super(itemView);
            tvActionButton = (TextView) itemView.findViewById(R.id.tvActionButton);
            tvFriendHDCP = (TextView) itemView.findViewById(R.id.tvFriendHDCP);
            ivSend = (ImageView) itemView.findViewById(R.id.ivSend);
            lnGolferInfo = (LinearLayout) itemView.findViewById(R.id.lnGolferInfo);
            tvFriendGolferName = (TextView) itemView.findViewById(R.id.tvFriendGolferName);
            imgFriendAvatar = (ImageView) itemView.findViewById(R.id.imgFriendAvatar);
            tvFriend = (TextView) itemView.findViewById(R.id.tvFriend);
        }
    }

    /**
     * Receives the MarkerScoreCard of the row whose golfer area was tapped.
     */
    public interface IOnUpdateInfor {
        public void OnUpdateInfor(MarkerScoreCard markerScoreCard);
    }
}
