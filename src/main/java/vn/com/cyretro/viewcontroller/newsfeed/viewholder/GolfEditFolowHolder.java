/*
 * Binds a page-info card from a feed item, showing its title, follower count, avatar and a follow
 * toggle. bindData casts the item to FeedFolowGolfEditItem and reads its PageInfoJournal, and
 * bindFollow derives the button label and the count from that page's follow flag and total. A
 * follow tap reports the adapter position and the state before the tap to the listener. It then
 * flips the flag and count on the same page object and calls bindFollow again, so the card changes
 * without waiting for any reply.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.OnClickFolowListener;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.PageInfoJournal;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedFolowGolfEditItem;

/**
 * Thẻ thông tin trang (GolfEdit) trên trang chủ của trang: ảnh đại diện, tên, số người theo dõi và nút theo dõi / bỏ theo dõi.
 */
public class GolfEditFolowHolder extends BaseViewHolder {

    private final CircleImageView ivAvatar;
    private final TextView tvTitle;
    private final TextView tvTotalFollow;
    private final TextView tvFollow;
    private final Activity activity;
    private final Golfer currentGolfer;
    private final OnClickFolowListener onClickFolowListener;

    public GolfEditFolowHolder(View itemView, Activity activity, Golfer currentGolfer, OnClickFolowListener onClickFolowListener) {
        super(itemView);
        this.activity = activity;
        this.currentGolfer = currentGolfer;
        this.onClickFolowListener = onClickFolowListener;
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvTotalFollow = itemView.findViewById(R.id.tvTotalFollow);
        tvFollow = itemView.findViewById(R.id.tvFollow);
    }

    @Override
    public void bindData(BaseFeedItem feedItem) {
        try {
            // If the item is another type, the cast throws; the catch at the end of the method
            // hands the exception to handleException, and the views keep what they last showed.
            final PageInfoJournal page = ((FeedFolowGolfEditItem) feedItem).pageInfoJournal;
            // A null page returns before any text, image or click listener is set, so the views
            // keep their previous content and handlers.
            if (page == null) {
                return;
            }
            tvTitle.setText(page.getTitle());
            bindFollow(page);
            // A null or empty avatar name gives a null URL, and Glide is never asked to load.
            // Otherwise the name is combined with the AvatarGolfEdit path value to form the full
            // URL.
            final String avatarUrl = TextUtils.isEmpty(page.getAvatar()) ? null
                    : GolfHCPCommon.getUrlImage(page.getAvatar(), GolfHCPEnum.PhotoPathEnum.AvatarGolfEdit.getValue());
            if (avatarUrl != null) {
                Glide.with(activity).load(avatarUrl).placeholder(R.drawable.default_avatar).into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.default_avatar);
            }
            // This listener is replaced on each bind and captures this bind's avatarUrl. A tap
            // with no avatar does nothing.
            ivAvatar.setOnClickListener(v -> {
                try {
                    if (avatarUrl != null && onClickFolowListener != null) {
                        onClickFolowListener.onClickAvatar(avatarUrl);
                    }
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
            tvFollow.setOnClickListener(v -> {
                try {
                    // A null follow flag counts as not followed, both here and in bindFollow.
                    boolean isFollow = page.getFollow() != null && page.getFollow();
                    if (onClickFolowListener != null) {
                        // The listener gets the state before the toggle: true means the user is
                        // unfollowing.
                        onClickFolowListener.onClickFolow(getAdapterPosition(), isFollow);
                    }
                    // Cập nhật ngay trạng thái trên thẻ
                    int total = page.getTotalFollow() == null ? 0 : page.getTotalFollow();
                    page.setFollow(!isFollow);
                    // Following with a total of 5 becomes not following with 4. Not following with
                    // a null total becomes following with 1. Math.max keeps an unfollow from a
                    // total of 0 at 0 instead of -1.
                    page.setTotalFollow(Math.max(0, isFollow ? total - 1 : total + 1));
                    bindFollow(page);
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindFollow(PageInfoJournal page) {
        boolean isFollow = page.getFollow() != null && page.getFollow();
        tvFollow.setText(isFollow ? R.string.golfedit_following : R.string.golfedit_follow);
        int total = page.getTotalFollow() == null ? 0 : page.getTotalFollow();
        // A null total is shown as 0. The string resource must take one integer argument.
        tvTotalFollow.setText(String.format(activity.getString(R.string.golfedit_total_follow), total));
    }
}
