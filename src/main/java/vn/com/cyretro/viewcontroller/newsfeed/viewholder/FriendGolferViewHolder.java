/*
 * Shows one SearchGlobal golfer with name, search key and avatar, plus either an add-friend button
 * or a sent label. It lets the user open the golfer's timeline or send a friend request. bindData
 * first sets the labels from the friend status, then starts a thread that fetches the Golfer by
 * ID. Back on the UI thread, it switches to a blocked label when that golfer is blocked. Click
 * listeners are set anew on every bind and capture that bind's item, while boundGlobal ties each
 * background result to the bind that started it.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import vn.com.cyretro.adapter.FindFriendAdapter2;
import vn.com.cyretro.asynctask.MakeFriendRequestAsyncTask;
import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.SearchGlobal;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;

public class FriendGolferViewHolder extends BaseViewHolder{

    LinearLayout lnGolferInfo;
    CircleImageView ivFriendAvatar;
    TextView tvName, tvAddFriend, tvMobile, tvSend, tvBlocked;
    AppMainTabActivity activity;
    private FindFriendAdapter2.IFindFriendListener iFindFriendListener;
    /**
     * Item of the latest bind; the background check compares against it by reference to drop
     * results for an item this holder no longer shows.
     */
    private SearchGlobal boundGlobal;

    public FriendGolferViewHolder(View v, AppMainTabActivity activity, FindFriendAdapter2.IFindFriendListener iFindFriendListener) {
        super(v);
        this.activity = activity;
        this.iFindFriendListener = iFindFriendListener;
        lnGolferInfo = v.findViewById(R.id.lnGolferInfo);
        tvName = v.findViewById(R.id.tvName);
        tvAddFriend = v.findViewById(R.id.tvAddFriend);
        tvMobile = v.findViewById(R.id.tvMobile);
        tvSend = v.findViewById(R.id.tvSend);
        tvBlocked = v.findViewById(R.id.tvBlocked);
        ivFriendAvatar = v.findViewById(R.id.ivFriendAvatar);
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            SearchGlobal global = (SearchGlobal) item;
            boundGlobal = global;

            tvName.setText(global.getFullName());
            tvMobile.setText(global.getSearchGlobalKey());

            // Each bind resets the labels from the status alone, since a recycled holder may still
            // show the blocked state of an earlier item.
            tvBlocked.setVisibility(View.GONE);
            // Only the UNFRIEND status shows the add button; every other status shows the sent
            // label.
            boolean unfriend = global.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue();
            tvAddFriend.setVisibility(unfriend ? View.VISIBLE : View.GONE);
            tvSend.setVisibility(unfriend ? View.GONE : View.VISIBLE);

            // Check blocking
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HDCMobileService service = new HDCMobileService();
                    Golfer golfer = null;
                    try {
                        golfer = service.getGolferByID(global.getGolferID());
                        Golfer finalGolfer = golfer;
                        // Views are changed only on the UI thread, so the result is posted through
                        // the activity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // E.g. the holder is bound to golfer A, then recycled to B before
                                // A's lookup returns; A's result finds boundGlobal set to B and is
                                // dropped.
                                if (boundGlobal != global) {
                                    return;
                                }
                                // A blocked golfer hides both the add button and the sent label.
                                if (finalGolfer.isBlocked()) {
                                    tvBlocked.setVisibility(View.VISIBLE);
                                    tvAddFriend.setVisibility(View.GONE);
                                    tvSend.setVisibility(View.GONE);
                                } else {
                                    tvBlocked.setVisibility(View.GONE);
                                    // The status is read again here because a successful friend
                                    // request may have changed it after this bind started.
                                    if(global.getFriendStatus() == GolfHCPEnum.FriendRelationStatusEnum.UNFRIEND.getValue()) {
                                        tvAddFriend.setVisibility(View.VISIBLE);
                                        tvSend.setVisibility(View.GONE);
                                    } else {
                                        tvAddFriend.setVisibility(View.GONE);
                                        tvSend.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    } catch (IOException e) {
                        // On IOException the visibility of the three labels stays as set at the
                        // start of this bind.
                        e.printStackTrace();
                    }
                }
            }).start();

            GolfHCPCommon.loadAvatar(activity, ivFriendAvatar, global.getAvatarURL(), global.getGolferID(),
                    activity.getResources().getDimension(R.dimen.width_image_avatar_normal_small));

            lnGolferInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the timeline of the golfer captured at bind time.
                    activity.pushFragment(GolferTimelineFragment.newInstance(global.getGolferID()));
                }
            });

            tvAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        MakeFriendRequestAsyncTask task = new MakeFriendRequestAsyncTask(global.getGolferID()) {
                            @Override
                            protected void onPostExecute(Boolean result) {
                                // A true result with a relation ID above zero counts as sent; a
                                // true result with an ID of zero or below shows the failure toast,
                                // and a false result shows nothing.
                                if (result) {
                                    if (getFriendRelation().getFriendRelationID() > 0) {
                                        GolfHCPCommon.showCustomToast(activity, activity.getString(R.string.request_sent), false);
                                        tvAddFriend.setVisibility(View.GONE);
                                        tvSend.setVisibility(View.VISIBLE);
                                        // Updating the item keeps the sent label on later binds of
                                        // this same item.
                                        global.setFriendStatus(GolfHCPEnum.FriendRelationStatusEnum.REQUESTING.getValue());
                                        if(iFindFriendListener!= null){
                                            iFindFriendListener.onAutoScrollDownOneItem();
                                        }
                                    } else {
                                        GolfHCPCommon.showCustomToast(activity, activity.getString(R.string.send_request_failed), true);
                                    }
                                }

                                // The base post-execute runs after the holder's own handling.
                                super.onPostExecute(result);
                            }
                        };
                        // Without a connection the task is never started and only a toast is
                        // shown.
                        if (GolfHCPCommon.checkConnection(activity)) {
                            task.execute();
                        } else {
                            GolfHCPCommon.showCustomToast(activity, activity.getString(R.string.no_connection), true);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }
}
