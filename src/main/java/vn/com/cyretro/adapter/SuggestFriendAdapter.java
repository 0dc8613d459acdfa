/*
 * Shows a RecyclerView list of suggested golfers, one row each with avatar, name, handicap index
 * and an add-friend toggle, and runs the friend-request and relation-delete tasks from that
 * toggle. onBindViewHolder copies one SuggestedGolfer into a SuggestGolferViewHolder and stores
 * the row position as the toggle's tag. The holder's click handlers read that tag to find the
 * golfer in the shared list, change its sent-request flag, and post the whole list on EventBus.
 * Callers replace the list through swapData and receive clicks through the listener fields, which
 * are read at click time so they can be set after construction.
 */
package vn.com.cyretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.asynctask.DeleteFriendRelationTaskNew;
import vn.com.cyretro.asynctask.MakeFriendRequestAsyncTask;
import vn.com.cyretro.event.SuggestGolfer;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.interfaces.ISuggestFriendAdapterv2;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.SuggestedGolfer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Adapter for suggested golfers.
 */
public class SuggestFriendAdapter extends RecyclerView.Adapter {

    /**
     * Receives avatar taps as a golfer ID; a null listener makes the tap do nothing.
     */
    private final INewsFeedAdapterv3 newsFeedListener;
    /**
     * Used for resources, dp conversion, connection checks, toasts, the delete task and Glide
     * loads.
     */
    private Context context;

    /**
     * Constructor
     *
     * @param suggestedGolferList
     * @param context
     */
    public SuggestFriendAdapter(List<SuggestedGolfer> suggestedGolferList, Context context, RecyclerView mRecyclerView, INewsFeedAdapterv3 listener) {
        // The list passed in is kept by reference, so flags changed by the click handlers are seen
        // by any other holder of the same list.
        super();
        this.suggestedGolferList = suggestedGolferList;
        this.context = context;
        this.mRecyclerView = mRecyclerView;
        newsFeedListener = listener;

        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
                    .getLayoutManager();
        }
    }

    /**
     * The list backing every position; swapData replaces it and the click handlers change its
     * items' sent-request flags in place.
     */
    private List<SuggestedGolfer> suggestedGolferList;
    private RecyclerView mRecyclerView;

    /**
     * The listener is read when the remove view is clicked, so setting it later still applies to
     * rows already bound.
     */
    public void setListenerDelete(DeleteSuggestFriend listenerDelete) {
        this.listenerDelete = listenerDelete;
    }

    private DeleteSuggestFriend listenerDelete;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        final View suggestGolferView = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_suggestion_golfer,
                parent, false);
        final SuggestGolferViewHolder holder = new SuggestGolferViewHolder(
                suggestGolferView);

        return holder;
    }

    /**
     * Swaps the list reference and redraws every row; the click handlers look golfers up in the
     * new list from then on.
     */
    public void swapData(List<SuggestedGolfer> suggestedGolferList) {
        try {
            this.suggestedGolferList = suggestedGolferList;
            this.notifyDataSetChanged();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderView, final int arg1) {
        try {
            // Each bound view, including the add-friend text, icon and selected state, is set in
            // both branches, because a recycled holder still shows the previous golfer's values.
            final SuggestedGolfer suggestedGolfer = suggestedGolferList
                    .get(arg1);
            ((SuggestGolferViewHolder) holderView).tvGolferName
                    .setText(suggestedGolfer.getSuggestedFullName());
            ((SuggestGolferViewHolder) holderView).suggestGolfer = suggestedGolfer;
            // The "%s" format only passes the converted handicap string through unchanged, and the
            // result is appended after the idx_handicap label and a space.
            final String strPercentHcpIndex = String.format("%s",
                    GolfHCPCommon.convertDoubleToFloatString(suggestedGolfer
                            .getSuggestedHandicapIndex()));
            ((SuggestGolferViewHolder) holderView).tvSuggestMutualFriend
                    .setVisibility(View.VISIBLE);

            ((SuggestGolferViewHolder) holderView).tvSuggestMutualFriend
                    .setText(context.getResources().getString(
                            R.string.idx_handicap)
                            + " "
                            + strPercentHcpIndex);

            // Three avatar cases: a null avatar gets the default image; an empty one gets the
            // default and no load; a non-empty one gets the default, then a Glide load if
            // getAvatarURL returns a URL.
            if (suggestedGolfer.getSuggestedAvatar() != null) {
                // Clearing first cancels any load still pending for the golfer this recycled
                // holder showed before, so it cannot replace the new row's image.
                Glide.clear(((SuggestGolferViewHolder) holderView).ivAvatar);
                ((SuggestGolferViewHolder) holderView).ivAvatar.setImageResource(R.drawable.default_avatar);
                if (!GolfHCPCommon.isNullOrEmpty(suggestedGolfer.getSuggestedAvatar())) {
                    final String avatar = GolfHCPCommon.getAvatarURL(
                            suggestedGolfer.getSuggestedAvatar(),
                            suggestedGolfer.getSuggestedGolferID());
                    if (avatar != null) {
                        // The request size is 180 dp turned into pixels for this device.
                        int size = (int) GolfHCPCommon.convertDpToPixel(this.context, 180);
                        // The size is added with "&", not "?". If convertDpToPixel gives 360, the
                        // URL ends in "&width=360&height=360".
                        final String urlAvatarScale = String.format("%s&width=%d&height=%d", avatar, size, size);
                        // The placeholder stays visible until the scaled image arrives.
                        Glide.with(context)
                                .load(urlAvatarScale)
                                .placeholder(
                                        R.drawable.default_avatar)
                                .into(((SuggestGolferViewHolder) holderView).ivAvatar);
                    }
                }
            } else {
                Glide.clear(((SuggestGolferViewHolder) holderView).ivAvatar);
                ((SuggestGolferViewHolder) holderView).ivAvatar
                        .setImageResource(R.drawable.default_avatar);
            }

            ((SuggestGolferViewHolder) holderView).ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // suggestedGolfer is the final value captured at bind time, so each avatar
                        // tap reports the golfer bound to that row.
                        if (newsFeedListener != null) {
                            newsFeedListener.onViewGolferNameClickListener(suggestedGolfer.getSuggestedGolferID());
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            ((SuggestGolferViewHolder) holderView).lnAddFriend.setTag(arg1);

            /*show add-friend or undo state depending on whether a request was already sent*/
            if (!suggestedGolfer.isIsSentRequest()) {
                    ((SuggestGolferViewHolder) holderView).lnAddFriend.setSelected(false);
                ((SuggestGolferViewHolder) holderView).tvAddFriend.setSelected(false);
                ((SuggestGolferViewHolder) holderView).tvAddFriend.setText(
                            context.getResources().getString(R.string.add_friend));
                    ((SuggestGolferViewHolder) holderView).ivAddFriend.setVisibility(View.VISIBLE);
                ((SuggestGolferViewHolder) holderView).ivAddFriend.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_suggest_addfriend));


            } else {
                ((SuggestGolferViewHolder) holderView).lnAddFriend.setSelected(true);
                ((SuggestGolferViewHolder) holderView).tvAddFriend.setSelected(true);

                ((SuggestGolferViewHolder) holderView).tvAddFriend.setText(
                            context.getResources().getString(R.string.dialog_cancel_exp));
                ((SuggestGolferViewHolder) holderView).ivAddFriend.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_suggest_addfriend_undo));
                ((SuggestGolferViewHolder) holderView).ivAddFriend.setVisibility(View.VISIBLE);

            }
        } catch (Exception ex) {
            // Any exception skips the rest of this row's binding steps and goes to
            // GolfHCPCommon.handleException.
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so it changes only after swapData or a change to that same
        // list.
        return suggestedGolferList.size();
    }

    /**
     * Holds one row's views and the golfer last bound to it; all click handlers are set once here
     * rather than on every bind.
     */
    private class SuggestGolferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public SuggestGolferViewHolder(View suggestFriendView) {
            super(suggestFriendView);
            try {
                // Views are looked up once per holder, and the bind code reuses them each time the
                // holder is recycled.
                tvSuggestMutualFriend = (TextView)
                        suggestFriendView
                                .findViewById(R.id.tvSuggestMutualFriend);
                lnAddFriend = (LinearLayout) suggestFriendView.findViewById(R.id.lnAddSuggestFriend);

                tvGolferName = (TextView) suggestFriendView.findViewById(R.id.tvSuggestName);
                ivAvatar = (ImageView) suggestFriendView.findViewById(R.id.imgSuggestGolferAvatar);

                removeFriend = (LinearLayout) suggestFriendView.findViewById(R.id.removeFriend);
                tvAddFriend = (TextView) suggestFriendView.findViewById(R.id.tvAddFriend);
                ivAddFriend = (ImageView) suggestFriendView.findViewById(R.id.ivAddFriend);


                // Hands the bound golfer object, not a position, to the delete listener.
                removeFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (listenerDelete != null) {
                                listenerDelete.onDeleteSuggestFriend(suggestGolfer);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                // A tap on the name goes to the ISuggestFriendAdapterv2 listener with the bound
                // golfer.
                tvGolferName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (listener != null) {
                                listener.onSuggestItemHolderClickListener(suggestGolfer);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });

                // The sent-request flag flips locally at once, before the server answers. The
                // result callbacks below set the flag back when the server reports a failure.
                lnAddFriend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The tag is the adapter position stored during binding. After
                            // notifyItemChanged the row is rebound, so the tag is refreshed.
                            final int tag = (int) v.getTag();

                            // The current flag picks the action: already sent means undo by
                            // deleting the relation, otherwise send a new request.
                            if (suggestedGolferList.get(tag).isIsSentRequest()) {
                                //call api to delete the relation
                                final SuggestedGolfer golfer = suggestedGolferList.get(tag);
                                // With no connection, only a toast appears and the flag stays as
                                // it is.
                                if (GolfHCPCommon.checkConnection(context)) {
                                    // onPostExecute for an AsyncTask runs on the main thread after
                                    // this click handler returns. So the local flag set further
                                    // down is always in place before this callback can reset it.
                                    final DeleteFriendRelationTaskNew myTask = new DeleteFriendRelationTaskNew(context) {
                                        @Override
                                        protected void onPostExecute(ObjectResult result) {
                                            // A null result is ignored. A failed delete sets the
                                            // local flag back so the row shows the sent state again.
                                            if (result != null) {
                                                // Any status other than STATUS_OK counts as a
                                                // failure.
                                                final int status = result.getStatus();
                                                if (status == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                                                    // delete ok
                                                } else {
                                                    // delete failed
                                                    golfer.setIsSentRequest(true);
                                                    // The golfer captured by reference is reset, not the
                                                    // item at the old index. A full refresh is used
                                                    // because its row may have moved.
                                                    EventBus.getDefault().post(new SuggestGolfer(SuggestFriendAdapter.this.suggestedGolferList));
                                                    SuggestFriendAdapter.this.notifyDataSetChanged();
                                                }
                                            }
                                            super.onPostExecute(result);
                                        }
                                    };
                                    // The task gets one parameter, the suggested golfer's ID.
                                    final String[] params = new String[]{suggestedGolferList.get(tag).getSuggestedGolferID()};
                                    myTask.execute(params);
                                } else {
                                    // Returning here skips the local flag change, the event and
                                    // the row refresh.
                                    GolfHCPCommon.showCustomToast(context, context.getString(R.string.no_connection), true);
                                    return;
                                }

                                // Runs only once the delete request has been sent.
                                suggestedGolferList.get(tag).setIsSentRequest(false);
                                // The event carries the whole list, so subscribers get the new
                                // flag for every golfer.
                                EventBus.getDefault().post(new SuggestGolfer(suggestedGolferList));

                                // Rebinding this row only switches it from the undo state back to
                                // the add-friend state.
                                notifyItemChanged(tag);
                            } else {

                                // Kept as a final reference so the result callback can reset this
                                // golfer even if positions change.
                                final SuggestedGolfer golfer = suggestedGolferList.get(tag);
                                // The task is built before the connection check; offline it is
                                // created but never executed.
                                final MakeFriendRequestAsyncTask makeFriendRequestAsyncTask = new MakeFriendRequestAsyncTask(suggestedGolferList.get(tag).getSuggestedGolferID()) {
                                    @Override
                                    protected void onPostExecute(Boolean aBoolean) {
                                        try {
                                            // aBoolean reports whether the request task succeeded.
                                            // Only false resets the flag; a REQUESTING status
                                            // needs nothing more, since the flag is already true.
                                            if (aBoolean) {
                                                // getFriendRelation is read only on success; on the
                                                // failure branch it is not read.
                                                final int status = this.getFriendRelation()
                                                        .getFriendStatus();
                                                if (status == GolfHCPEnum.FriendRelationStatusEnum.REQUESTING
                                                        .getValue()) {
                                                    // invite friend ok
                                                }
                                            } else {
                                                // invite friend failed
                                                golfer.setIsSentRequest(false);
                                                // Puts the row back to the add-friend state and
                                                // shares the change with EventBus subscribers.
                                                EventBus.getDefault().post(new SuggestGolfer(SuggestFriendAdapter.this.suggestedGolferList));
                                                SuggestFriendAdapter.this.notifyDataSetChanged();
                                            }
                                        } catch (Exception ex) {
                                            GolfHCPCommon.handleException(ex);
                                        }
                                        // The superclass callback still runs after a failure and
                                        // after any exception caught above.
                                        super.onPostExecute(aBoolean);
                                    }
                                };
                                // The request is sent before the flag flips. The callback cannot
                                // run until this handler ends, so it sees the flag already set to
                                // true.
                                if (GolfHCPCommon.checkConnection(context)) {
                                    makeFriendRequestAsyncTask.execute();
                                } else {
                                    // Offline, only a toast appears and nothing is marked as sent.
                                    GolfHCPCommon.showCustomToast(context, context.getString(R.string.no_connection), true);
                                    return;
                                }
                                // Marks the request as sent at once, so the row changes to the
                                // undo state without waiting for the server.
                                suggestedGolferList.get(tag).setIsSentRequest(true);
                                EventBus.getDefault().post(new SuggestGolfer(suggestedGolferList));
                                // A single-item refresh is enough here; the tag keeps the same
                                // position.
                                notifyItemChanged(tag);

                                // Only fires on the add path, after the row is rebound and the
                                // request was sent over the network.
                                if (iClickItemFriend != null) {
                                    iClickItemFriend.addFriend(tag);
                                }
                            }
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
        public void onClick(View v) {
            try {
                if (listener != null) {
                    listener.onSuggestItemHolderClickListener(suggestGolfer);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }

        /**
         * The Suggested Golfer Avatar Image
         */
        private ImageView ivAvatar;

        /**
         * Shows the suggested golfer's handicap index
         */
        private TextView tvSuggestMutualFriend;

        /**
         * The SuggestedGolfer bound to this holder
         */
        private SuggestedGolfer suggestGolfer;
        /**
         * Shows either the add-friend icon or the undo icon, set on every bind.
         */
        private ImageView ivAddFriend;
        /**
         * Shows either the add_friend label or dialog_cancel_exp, and follows the row's selected
         * state.
         */
        private TextView tvAddFriend;
        private TextView tvGolferName;
        /**
         * Its tag holds the row position read by the add/undo handler.
         */
        private LinearLayout lnAddFriend;
        private LinearLayout removeFriend;
    }

    /**
     * Read at click time by the name tap and the holder's onClick; null makes those taps do
     * nothing.
     */
    private ISuggestFriendAdapterv2 listener;
    /**
     * Called only after a friend request has been sent, with the row position.
     */
    private IClickItemFriend iClickItemFriend;

    /**
     * Set suggest adapter listener
     *
     * @param listener
     */
    public void setSuggestAdapterListener(ISuggestFriendAdapterv2 listener) {
        // Takes effect for rows already on screen, since handlers read the field when clicked.
        this.listener = listener;
    }

    /**
     * Get suggest friend list
     */
    public List<SuggestedGolfer> getListSuggest() {
        // Returns the adapter's own list, not a copy, so changes made through it change what the
        // rows show.
        return suggestedGolferList;
    }

    /*
    khai bao interface lang nghe su kien
     */
    public interface IClickItemFriend {
        /**
         * Receives the adapter position of the golfer whose request was just sent.
         */
        void addFriend(int tag);
    }

    /*
    gan doi tuong su dung interface
     */
    public void setiClickItemFriend(IClickItemFriend iClickItemFriend){
        // Passing null stops the add-friend callback; the request itself is still sent.
        this.iClickItemFriend = iClickItemFriend;
    }

    public interface DeleteSuggestFriend{
        /**
         * Receives the golfer bound to the row whose remove view was tapped; the adapter does not
         * remove it from the list itself.
         */
        void onDeleteSuggestFriend(SuggestedGolfer suggestedGolfer);
    }
}
