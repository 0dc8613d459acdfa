/*
 * Quick-compose row on a golfer's timeline. bindData loads the current golfer's avatar from the
 * bound FeedQuickWritePostTimelineItem. Taps start a photo picker, ask the adapter listener to
 * enter a scorecard, or open a new-post editor on the timeline fragment. The holder is the click
 * listener for four views, and onClick first delegates to BaseViewHolder.onClick and then branches
 * on the view id. The avatar has no case of its own, so a tap on it reaches only the base handler.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.more.GolferTimelineFragment;
import vn.com.cyretro.viewcontroller.newsfeed.CameraRollActivity;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedQuickWritePostTimelineItem;

/**
 * Passing this to setOnClickListener works because BaseViewHolder supplies the
 * View.OnClickListener type.
 */
public class FeedQuickWritePostTimelineHolder  extends BaseViewHolder implements Serializable {

    private INewsFeedAdapterv3 newsFeedListener;

    private Activity context;
    /**
     * Layout post ảnh
     */
    private LinearLayout lnPostPhoto;
    /**
     * Layout nhập kết quả
     */
    private LinearLayout lnEnterScorecard;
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
    private FeedQuickWritePostTimelineItem feedMenuItem;

    /**
     * Đối tượng golfer hiện tại
     */
    private Golfer currentGolfer;

    /**
     * All four views must exist in the inflated layout. The constructor has no catch, so a missing
     * view makes its setOnClickListener call throw to the caller.
     */
    public FeedQuickWritePostTimelineHolder(View view, Activity ctx, INewsFeedAdapterv3 ls) {
        super(view);
        newsFeedListener = ls;
        context = ctx;
        lnPostPhoto = (LinearLayout) view.findViewById(R.id.lnPostPhoto);
        lnEnterScorecard = (LinearLayout) view.findViewById(R.id.lnEnterScorecard);
        ivAvatar = (CircleImageView) view.findViewById(R.id.image_avatar);
        lnWriteStatus = (LinearLayout) view.findViewById(R.id.lnWriteStatus);
        lnPostPhoto.setOnClickListener(this);
        lnEnterScorecard.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        lnWriteStatus.setOnClickListener(this);
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {
        try {
            // Keeps the item and its golfer in fields for use after binding.
            feedMenuItem = (FeedQuickWritePostTimelineItem) feedItem;
            currentGolfer = feedMenuItem.golfer;
            // Only Resources.NotFoundException is caught in this method. A wrong item type or a
            // null golfer throws to the caller.
            String avatarURL =
                    GolfHCPCommon.getAvatarURL(currentGolfer.getAvatarURL(), currentGolfer.getGolferID());
            int size = context.getResources().getDimensionPixelSize(R.dimen.journal_avatar_size);
            // Size parameters are joined with '&', so they extend the query of the URL from
            // getAvatarURL. For example, a 120px dimension appends &width=120&height=120.
            avatarURL = avatarURL + String.format("&width=%d&height=%d", size, size);
            Glide.with(context)
                .load(avatarURL)
                .asBitmap()
                .placeholder(R.drawable.default_avatar)
                .into(ivAvatar);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    // sự kiện click
    @Override
    public void onClick(View v) {
        // The base handler runs before the id dispatch.
        super.onClick(v);
        try {
            switch (v.getId()) {
                case R.id.lnPostPhoto:
                    chosePhotoFromCamera();
                    break;
                case R.id.lnEnterScorecard:
                    // newsFeedListener is called without a null check; any exception is printed by
                    // the catch below.
                    newsFeedListener.enterScorecard();
                    break;
                // Opens the editor through the static
                // GolferTimelineFragment.mGolferTimelineFragment. If that is null or of another
                // type, the call throws and the catch below prints it.
                case  R.id.lnWriteStatus:
                    ((GolferTimelineFragment) GolferTimelineFragment.mGolferTimelineFragment).handleNewPostNewsFeed(null,true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Đăng ảnh
     */
    private void chosePhotoFromCamera() {
        try {
            // Starts the picker with REQUEST_PHOTO (1200), so the result returns to the activity's
            // onActivityResult under that code. NUMBER_USER_CHOOSE_PHOTO is passed as 0.
            Intent camera = new Intent(context, CameraRollActivity.class);
            camera.putExtra("NUMBER_USER_CHOOSE_PHOTO", 0);
            context.startActivityForResult(camera, REQUEST_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
