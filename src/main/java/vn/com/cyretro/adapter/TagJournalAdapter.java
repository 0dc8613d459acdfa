/*
 * Shows golfers as tag rows, where each TagJournal's friend status decides which action views
 * appear, how bright the row is and whether it reacts to taps. For the not-yet-friend status, the
 * action button sends a friend request in the background. On success it switches the row to the
 * pending look and posts an EventAddFriend on the default EventBus. Row taps hand the TagJournal
 * to an IOnUpdateInfor callback. The signed-in golfer, read from GolfHCPCache, has the action
 * button and send icon hidden on their own row whatever the status.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.asynctask.MakeFriendRequestAsyncTask;
import vn.com.cyretro.event.EventAddFriend;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.TagJournal;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * Description: Show tag
 */
public class TagJournalAdapter extends RecyclerView.Adapter<TagJournalAdapter.ViewHolder> {
    /**
     * Kept by reference from the constructor, and getItemCount reads its size directly, so it has
     * to be non-null.
     */
    List<TagJournal> golfers;
    LayoutInflater inflater;
    IOnUpdateInfor iOnUpdateInfor;
    Activity activity;

    public TagJournalAdapter(Activity activity, List<TagJournal> golfers, IOnUpdateInfor onUpdateInfor) {
        this.activity = activity;
        this.golfers = golfers;
        this.iOnUpdateInfor = onUpdateInfor;
        this.inflater = activity.getLayoutInflater();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_friend_golfer, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The signed-in golfer from the preference cache. Binding compares every row's id against it,
     * so a null result ends the bind in the catch.
     */
    private Golfer getCachedGolfer() {
        return GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    @Override
    public void onBindViewHolder(@NonNull TagJournalAdapter.ViewHolder holder, int position) {

        try {
            TagJournal golfer = golfers.get(position);

            if (golfer != null) {
                holder.tvFriendGolferName.setText(golfer.getFullName());
                // The handicap text is filled in but the view stays hidden.
                holder.tvFriendHDCP.setVisibility(View.GONE);
                holder.tvFriendHDCP.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndex()));
                // The row's original background is restored on every bind because status 6 clears
                // it and holders are reused.
                holder.lnGolferInfo.setBackground(holder.golferInfoBackground);
                int friendStatus = golfer.getFriendStatus();
                // Each listed status sets the three action views and the alpha explicitly. An
                // unlisted status changes nothing, so a recycled row keeps the views, alpha and
                // click listener from its previous bind.
                switch (friendStatus) {
                    // not friend yet
                    case 3:
                        holder.tvActionButton.setSelected(false);
                        holder.tvActionButton.setText(activity.getString(R.string.add_friend));
                        holder.tvActionButton.setVisibility(View.VISIBLE);
                        holder.ivSend.setVisibility(View.GONE);
                        holder.tvFriend.setVisibility(View.GONE);
                        holder.lnGolferInfo.setAlpha(1.0f);
                        holder.tvActionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A new task is built per click for this golfer's id. Its
                                // onPostExecute updates the captured holder only when the result
                                // is true. A relation id above 0 switches the row to the pending
                                // look, while an id of 0 or less shows the failure toast. A false
                                // result shows nothing.
                                MakeFriendRequestAsyncTask makeFriendRequestAsyncTask = new MakeFriendRequestAsyncTask(golfer.getGolferID()) {
                                    @Override
                                    protected void onPostExecute(Boolean aBoolean) {
                                        if (aBoolean) {
                                            if (getFriendRelation().getFriendRelationID() > 0) {
                                                holder.tvActionButton.setSelected(true);
                                                holder.tvActionButton.setText(activity.getString(R.string.pending));
                                                holder.tvActionButton.setVisibility(View.GONE);
                                                holder.ivSend.setVisibility(View.VISIBLE);
                                                GolfHCPCommon.showCustomToast(activity, activity.getString(R.string.request_sent), false);

                                                // The tag type value POST_STATUS goes with the event
                                                // so subscribers elsewhere can react to the new
                                                // request.
                                                EventBus.getDefault().post(new EventAddFriend(GolfHCPEnum.TypeTag.POST_STATUS.getValue()));
                                            } else {
                                                GolfHCPCommon.showCustomToast(activity, "Send request failed!", true);
                                            }
                                        }
                                        super.onPostExecute(aBoolean);
                                    }
                                };
                                // The connection is checked first. When offline, a toast is shown
                                // and the task is never executed.
                                boolean isConnected = GolfHCPCommon.checkConnection(activity);
                                if (isConnected) {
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

                    // friend
                    case 1:
                        holder.tvActionButton.setSelected(true);
                        holder.tvActionButton.setText(activity.getString(R.string.friend_label));
                        holder.tvActionButton.setVisibility(View.GONE);
                        holder.ivSend.setVisibility(View.GONE);
                        holder.tvFriend.setVisibility(View.VISIBLE);
                        holder.lnGolferInfo.setAlpha(1f);
                        // On the signed-in golfer's own row, the friend label is hidden as well.
                        if (golfer.getGolferID().equalsIgnoreCase(getCachedGolfer().getGolferID())) {
                            holder.tvFriend.setVisibility(View.GONE);
                        }
                        holder.lnGolferInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (iOnUpdateInfor != null) {
                                    iOnUpdateInfor.OnUpdateInfor(golfer);
                                }
                            }
                        });
                        break;

                    // request pending
                    case 2:
                        holder.tvActionButton.setSelected(true);
                        holder.tvActionButton.setText(activity.getString(R.string.pending));
                        holder.tvActionButton.setVisibility(View.GONE);
                        holder.ivSend.setVisibility(View.VISIBLE);
                        holder.tvFriend.setVisibility(View.GONE);
                        holder.lnGolferInfo.setAlpha(1f);
                        holder.lnGolferInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (iOnUpdateInfor != null) {
                                    iOnUpdateInfor.OnUpdateInfor(golfer);
                                }
                            }
                        });
                        break;

                    // Status 5 dims the row to 40% but still forwards taps to the callback.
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

                    // Status 6 is dimmed as well, but leaves no click listener and removes the
                    // row background.
                    case 6:
                        holder.tvActionButton.setSelected(true);
                        holder.tvActionButton.setVisibility(View.GONE);
                        holder.ivSend.setVisibility(View.GONE);
                        holder.lnGolferInfo.setAlpha(0.4f);
                        holder.tvFriend.setVisibility(View.GONE);
                        holder.lnGolferInfo.setBackground(null);
                        holder.lnGolferInfo.setOnClickListener(null);
                        break;

                    default:
                        break;
                }
                // This runs after the switch so it overrides whatever any branch made visible.
                if (getCachedGolfer().getGolferID().equalsIgnoreCase(golfer.getGolferID())) {
                    holder.tvActionButton.setVisibility(View.GONE);
                    holder.ivSend.setVisibility(View.GONE);
                }
                GolfHCPCommon.loadAvatar(activity, holder.imgFriendAvatar, golfer.getAvatarURL(), golfer.getGolferID(), 90.0f);
            }
        } catch (
                Exception e) {
            // Any exception, such as a null cached golfer or golfer id, ends binding for this row
            // with the views partly updated.
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        return golfers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lnGolferInfo;
        private final ImageView imgFriendAvatar;
        TextView tvFriendGolferName, tvFriendHDCP;
        ImageView ivSend;
        TextView tvFriend, tvActionButton;
        final Drawable golferInfoBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvActionButton = itemView.findViewById(R.id.tvActionButton);
            tvFriendHDCP = itemView.findViewById(R.id.tvFriendHDCP);
            lnGolferInfo = itemView.findViewById(R.id.lnGolferInfo);
            // The layout's own background is captured once per holder so each bind can restore it
            // after status 6 has cleared it.
            golferInfoBackground = lnGolferInfo.getBackground();
            tvFriendGolferName = itemView.findViewById(R.id.tvFriendGolferName);
            imgFriendAvatar = itemView.findViewById(R.id.imgFriendAvatar);
            ivSend = itemView.findViewById(R.id.ivSend);
            tvFriend = itemView.findViewById(R.id.tvFriend);
        }

    }

    /**
     * Called with the tapped row's TagJournal for statuses 1, 2, 3 and 5.
     */
    public interface IOnUpdateInfor {
        void OnUpdateInfor(TagJournal tagJournal);
    }
}
