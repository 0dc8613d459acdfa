/*
 * Quick-compose row at the top of the news feed. bindData shows the current golfer's avatar, or
 * the default avatar when the URL is empty. onClick routes taps to a photo picker, the adapter's
 * scorecard entry, the news feed fragment's new-post editor, or the golfer's profile through the
 * avatar. The constructor registers the holder as click listener on four views and gives the
 * avatar a gray border of width 1. The avatar tap reads the golfer stored by bindData, so a bind
 * must come first. tagFriend launches TagFriendActivity with the tagged golfers as JSON.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.CameraRollActivity;
import vn.com.cyretro.viewcontroller.newsfeed.NewsFeedFragmentv3;
import vn.com.cyretro.viewcontroller.newsfeed.TagFriendActivity;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedQuickWriteStatusItem;

public class FeedQuickWriteStatusHolder  extends BaseViewHolder implements Serializable {

    private INewsFeedAdapterv3 newsFeedListener;

    private Activity context;

    private LinearLayout lnTagFriend;
    /**
     * Layout post ảnh
     */
    private LinearLayout lnPostPhoto;
    /**
     * Layout nhập kết quả
     */
    private LinearLayout lnEnterScorecard;

    /**
     * Golfers that tagFriend sends to TagFriendActivity; when the list is null or empty, the extra
     * is left out.
     */
    private List<Golfer> friendTag;
    /**
     * Avatar
     */
    private CircleImageView ivAvatar;
    /**
     * Layout viết status
     */
    private LinearLayout lnWriteStatus;
    /**
     * Request code khi thực hiện so photo
     */
    public static final int REQUEST_PHOTO = 1200;

    /**
     * Đối tượng feed item
     */
    private FeedQuickWriteStatusItem feedMenuItem;

    /**
     * Đối tượng golfer hiện tại
     */
    private Golfer currentGolfer;

    public FeedQuickWriteStatusHolder(View view, Activity context, INewsFeedAdapterv3 ls) {
        super(view);
        newsFeedListener = ls;
        this.context = context;
        // Lookups and listener setup share one try, so a missing view stops the remaining setup.
        // The exception goes to GolfHCPCommon.handleException.
        try {
            lnPostPhoto = (LinearLayout) view.findViewById(R.id.lnPostPhoto);
            lnEnterScorecard = (LinearLayout) view.findViewById(R.id.lnEnterScorecard);
            ivAvatar = (CircleImageView) view.findViewById(R.id.image_avatar);
            lnWriteStatus = (LinearLayout) view.findViewById(R.id.lnWriteStatus);

            // The border color is resolved through ContextCompat from R.color.gray.
            ivAvatar.setBorderColor(ContextCompat.getColor(context, R.color.gray));
            ivAvatar.setBorderWidth(1);
            lnPostPhoto.setOnClickListener(this);
            lnEnterScorecard.setOnClickListener(this);
            ivAvatar.setOnClickListener(this);
            lnWriteStatus.setOnClickListener(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {
        try {
            feedMenuItem = (FeedQuickWriteStatusItem) feedItem;
            currentGolfer = feedMenuItem.golfer;
            // A null or empty avatar URL sets R.drawable.default_avatar directly, replacing
            // whatever image the view showed before.
            if(!TextUtils.isEmpty(currentGolfer.getAvatarURL())) {
                String avatarURL =
                        GolfHCPCommon.getAvatarURL(currentGolfer.getAvatarURL(), currentGolfer.getGolferID());
                int size = context.getResources().getDimensionPixelSize(R.dimen.journal_avatar_size);
                // Same query suffix as the timeline holder: a 96px dimension gives
                // &width=96&height=96.
                avatarURL = avatarURL + String.format("&width=%d&height=%d", size, size);
                Glide.with(context)
                        .load(avatarURL)
                        .asBitmap()
                        .placeholder(R.drawable.default_avatar)
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.default_avatar);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    // sự kiện click
    @Override
    public void onClick(View v) {
        // The base handler runs first, then GolfHCPCommon.enableView is called on the tapped view,
        // and only then does the id dispatch run.
        super.onClick(v);
        try {
            GolfHCPCommon.enableView(v);
            switch (v.getId()) {
                case R.id.lnPostPhoto:
                    chosePhotoFromCamera();
                    break;
                case R.id.lnEnterScorecard:
                    // newsFeedListener is called without a null check here, unlike the avatar
                    // case; a failure is printed by the catch below.
                    newsFeedListener.enterScorecard();
                    break;
                // Opens the editor through the static NewsFeedFragmentv3.mNewsFeedFragment. If
                // that is null or of another type, the call throws and the catch below prints it.
                case  R.id.lnWriteStatus:
                   ((NewsFeedFragmentv3) NewsFeedFragmentv3.mNewsFeedFragment).handleNewPostNewsFeed(null,true);
                    break;
                case R.id.image_avatar:
                    if (newsFeedListener != null) {
                        // Uses currentGolfer from the last bindData; before any bind it is null,
                        // and the catch below receives the exception.
                        newsFeedListener.onViewGolferNameClickListener(currentGolfer.getGolferID());
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Tag bạn bè lúc đăng ảnh
     *
     */
    private void tagFriend() {
        // Logs PostScorecard_TagFriend, then starts TagFriendActivity with request code 199. That
        // code differs from REQUEST_PHOTO (1200), so the two results can be told apart.
        try {
            GolfHCPCommon.analysticFunction(FireBaseConstant.PostScorecard_TagFriend);
            Intent tagFriend = new Intent(context, TagFriendActivity.class);
            if (friendTag != null && !friendTag.isEmpty()) {
                Gson gson = new Gson();
                // Gson serializes the list as JSON under the FRIEND_LIST extra.
                tagFriend.putExtra("FRIEND_LIST", gson.toJson(friendTag));
            }
            context.startActivityForResult(tagFriend, 199);
        } catch (Exception ex) {
            // Errors here go to MISACommon.handleException, unlike the rest of this class.
            MISACommon.handleException(ex);
        }
    }

    /**
     * Đăng ảnh
     */
    private void chosePhotoFromCamera() {
        try {
            // Same launch as the timeline holder: REQUEST_PHOTO as request code and
            // NUMBER_USER_CHOOSE_PHOTO set to 0.
            Intent camera = new Intent(context, CameraRollActivity.class);
            camera.putExtra("NUMBER_USER_CHOOSE_PHOTO", 0);
            context.startActivityForResult(camera, REQUEST_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
