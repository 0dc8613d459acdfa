/*
 * Shows one newsfeed journal entry and turns taps on it into callbacks and background tasks. The
 * constructor looks up the child views once and attaches the shared click listeners. bindData then
 * fills the views from a FeedItem: avatar, text, scorecard, either a single image or a paged
 * gallery, the like and comment counts, and the privacy icon. Every click handler reads the
 * feedItem field when it runs, so it always acts on the item most recently bound. Like taps change
 * the journal object at once and then start like or unlike tasks. For ad journals owned by another
 * golfer, taps also record ad statistics.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.content.Context;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Date;
import java.util.List;

import vn.com.cyretro.asynctask.LikeJournalAsyncTask;
import vn.com.cyretro.asynctask.UnLikeJournalAsyncTask;
import vn.com.cyretro.asynctask.UpdateAdsStatisticTask;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.Emoji;
import vn.com.cyretro.control.ItemJournalScoreCard;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.LikeJournalParameter;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedItem;

/**
 * Holds the views of one feed row and the journal currently shown in it. bindData must have run
 * before any click handler, because every handler reads feedItem.
 */
public class FeedViewHolder extends BaseViewHolder {

    private ImageView ivGolferAvatar, ivFeedPrivacy, ivFeedImage,ivLikeIcon
            ,ivCommentIcon,ivShareIcon;

    private TextView tvGolferFullName, tvFeedCreatedDate, tvFeedContent, tvFeedLikeCount,
                tvFeedCommentCount,tvButtonLikeTitle,tvButtonCommentTitle;

    private LinearLayout lnFeedOptionsMenu,lnButtonLike,lnButtonComment,lnButtonShare;

    private ProgressBar loadingOneImage;

    private ItemJournalScoreCard journalScoreCard;

    private ViewPager viewPager;

    private ImagePagerAdapter imagePagerAdapter;

    private ImageView ivViewScoreDetail;

    /**
     * Used for resources, animations, Glide requests, the connectivity check and the pager
     * adapter's inflater.
     */
    private Context context;

    private FeedItem feedItem;

    /**
     * Supplied once at construction and compared with the journal owner to decide whether ad
     * statistics are recorded.
     */
    private Golfer currentGolfer;

    /**
     * Time of the previous like-button tap, accepted or ignored, used by onLikeClickListener to
     * drop taps that come within 600 ms of the last one.
     */
    private Date lastestLikePressed;

    /**
     * Receives every user action that this holder does not handle itself; the handlers that
     * forward to it check it for null first.
     */
    private INewsFeedAdapterv3 itemNewsFeedListener;

    /**
     * Opens the options menu for the bound item, through the top-right arrow button.
     */
    private View.OnClickListener onActionTopRightButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(itemNewsFeedListener!=null)
                itemNewsFeedListener.onActionTopButtonClickListener(feedItem);
        }
    };

    /**
     * Attached to every gallery page; the page index comes from the string tag set in
     * instantiateItem, and it is passed with the adapter's full URL array so the viewer can open
     * at the tapped image.
     */
    private View.OnClickListener onImagePagerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Returns early without a journal, adapter or listener; a null or non-numeric tag
                // would throw and end up in handleException.
                if (feedItem.feedJournal == null || imagePagerAdapter == null || itemNewsFeedListener == null )
                    return;
                itemNewsFeedListener.onViewImageClickListener(feedItem.feedJournal,imagePagerAdapter.getImages(),Integer.valueOf(v.getTag().toString()));
            }
            catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }
    };


    /**
     * Used by both the name and the avatar; it passes the journal owner's golfer ID, so a missing
     * journal ends in the catch block.
     */
    private View.OnClickListener onViewGolferTimelineListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (itemNewsFeedListener != null)
                    itemNewsFeedListener.onViewGolferNameClickListener(feedItem.feedJournal.getGolferID());
            }
            catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Opens the journal detail without focusing comments (false) and, for a running ad owned by
     * someone else, records one VIEW_DETAIL statistic.
     */
    private View.OnClickListener onViewJournalDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (itemNewsFeedListener != null)
                    itemNewsFeedListener.onFeedHolderClickListener(feedItem.feedJournal,feedItem,false);

                // ghi nhan view detail voi AD
                if(feedItem.feedJournal!=null && currentGolfer!=null) {
                    // The owner test is case-insensitive, so IDs that differ only in letter case
                    // count as the current golfer and record nothing.
                    if(feedItem.feedJournal.isJournalAds() && !feedItem.feedJournal.getGolferID().equalsIgnoreCase(currentGolfer.getGolferID()) )
                    {
                        // With no connection the statistic is not sent at all; it is not queued
                        // for later.
                        if(GolfHCPCommon.checkConnection(context))
                        {
                            if(feedItem.feedJournal.getAdvertisementStatus()
                                    == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()) {
                                UpdateAdsStatisticTask updateAdsStatisticTask = new UpdateAdsStatisticTask(feedItem.feedJournal.getAdvertisementID(),
                                        GolfHCPEnum.AdsStatisticEnum.VIEW_DETAIL.getValue(),
                                        1);
                                updateAdsStatisticTask.execute();
                            }
                        }
                    }

                }
            }
            catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Bound to both the scorecard view and its detail button, so either one opens the same score
     * detail with the item's scorecard and journal.
     */
    private View.OnClickListener onViewScoreDetailListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (itemNewsFeedListener == null)
                    return;
                itemNewsFeedListener.onViewScoreDetailClickListener(feedItem.feedJournalScoreCard, feedItem.feedJournal);
            }
            catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Toggles the like state optimistically: the journal's flag and count change and the button
     * and count are redrawn before any server call is made.
     */
    private View.OnClickListener onLikeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                ivLikeIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_out_journal_action));
                Date currentDate = new Date();
                // Example: taps at 0, 500 and 1000 ms accept only the first, because each ignored
                // tap still moves lastestLikePressed forward, so the 1000 ms tap is 500 ms after
                // the previous one.
                if (feedItem.feedJournal != null && (lastestLikePressed == null || currentDate.getTime() - lastestLikePressed.getTime() > 600)) {
                    if (feedItem.feedJournal.isLiked()) {
                        feedItem.feedJournal.setLiked(false);
                        feedItem.feedJournal.setLikeCount(feedItem.feedJournal.getLikeCount() - 1);
                    } else {
                        feedItem.feedJournal.setLiked(true);
                        feedItem.feedJournal.setLikeCount(feedItem.feedJournal.getLikeCount() + 1);
                    }
                    setLikeButton(feedItem.feedJournal.isLiked());
                    setTextLikeCount(feedItem.feedJournal.getLikeCount());
                    // The server update is skipped without a cached golfer, so in that case only
                    // the local journal object and the view change.
                    if (feedItem.cachedGolfer != null) {
                        LikeJournalParameter likeJournalParameter = new LikeJournalParameter(
                                feedItem.feedJournal.getJournalID(),
                                feedItem.cachedGolfer.getGolferID()
                        );
                        if (feedItem.feedJournal.isLiked()) {
                            LikeJournalAsyncTask likeJournalAsyncTask = new LikeJournalAsyncTask();
                            likeJournalAsyncTask.execute(likeJournalParameter);
                        } else {
                            UnLikeJournalAsyncTask unLikeJournalAsyncTask = new UnLikeJournalAsyncTask();
                            unLikeJournalAsyncTask.execute(likeJournalParameter);
                        }
                    }
                    // Ghi nhan lich su like
                    if (feedItem.feedJournal.isJournalAds() && !feedItem.feedJournal.getGolferID().equalsIgnoreCase(currentGolfer.getGolferID())) {
                        if (GolfHCPCommon.checkConnection(context)) {
                            if (feedItem.feedJournal.isLiked() && feedItem.feedJournal.getAdvertisementStatus()
                                    == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()) {
                                UpdateAdsStatisticTask updateAdsStatisticTask = new UpdateAdsStatisticTask(feedItem.feedJournal.getAdvertisementID(),
                                        GolfHCPEnum.AdsStatisticEnum.LIKE.getValue(),
                                        1);
                                updateAdsStatisticTask.execute();
                            }
                        }
                    }
                }
                // Updated after the guarded block, so a tap that was ignored still resets the 600
                // ms window.
                lastestLikePressed = currentDate;
            }
            catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Passes the current like count, journal ID and tapped view so the listener can show who liked
     * the journal.
     */
    private View.OnClickListener onLikeNumberClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (itemNewsFeedListener != null)
                    itemNewsFeedListener.onJournalLikeNumberClickListener(feedItem.feedJournal.getLikeCount(),feedItem.feedJournal.getJournalID(),view);
            }
            catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Same as the detail handler except that it animates the icon and passes true so the detail
     * opens for commenting; it also records a VIEW_DETAIL statistic, not a separate comment
     * statistic.
     */
    private View.OnClickListener onCommentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                ivCommentIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_out_journal_action));
                if(itemNewsFeedListener!=null)
                    itemNewsFeedListener.onFeedHolderClickListener(feedItem.feedJournal,feedItem,true);

                if(feedItem.feedJournal!=null && currentGolfer!=null) {
                    if(feedItem.feedJournal.isJournalAds() && !feedItem.feedJournal.getGolferID().equalsIgnoreCase(currentGolfer.getGolferID()) )
                    {
                        if(GolfHCPCommon.checkConnection(context))
                        {
                            {
                                if(feedItem.feedJournal.getAdvertisementStatus()
                                        == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()) {
                                    UpdateAdsStatisticTask updateAdsStatisticTask = new UpdateAdsStatisticTask(feedItem.feedJournal.getAdvertisementID(),
                                            GolfHCPEnum.AdsStatisticEnum.VIEW_DETAIL.getValue(),
                                            1);
                                    updateAdsStatisticTask.execute();
                                }
                            }
                        }
                    }

                }
            }
            catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }

        }
    };

    /**
     * Only animates the icon and forwards the journal; any sharing happens in the listener.
     */
    private View.OnClickListener onShareJournalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                ivShareIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_out_journal_action));
                if(itemNewsFeedListener!=null)
                    itemNewsFeedListener.onShareButtonClickListener(feedItem.feedJournal);
            }
            catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Fires for taps on the row that no child listener consumes, with the same detail-open and ad
     * statistic logic as onViewJournalDetailListener.
     */
    private View.OnClickListener onRootViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (itemNewsFeedListener != null)
                    itemNewsFeedListener.onFeedHolderClickListener(feedItem.feedJournal,feedItem,false);

                // ghi nhan view detail voi AD
                if(feedItem.feedJournal!=null && currentGolfer!=null) {
                    if(feedItem.feedJournal.isJournalAds() && !feedItem.feedJournal.getGolferID().equalsIgnoreCase(currentGolfer.getGolferID()) )
                    {
                        if(GolfHCPCommon.checkConnection(context))
                        {
                            {
                                if(feedItem.feedJournal.getAdvertisementStatus()
                                        == GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()) {
                                    UpdateAdsStatisticTask updateAdsStatisticTask = new UpdateAdsStatisticTask(feedItem.feedJournal.getAdvertisementID(),
                                            GolfHCPEnum.AdsStatisticEnum.VIEW_DETAIL.getValue(),
                                            1);
                                    updateAdsStatisticTask.execute();
                                }
                            }
                        }
                    }

                }
            }
            catch (Exception ex){
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Finds every child view once and attaches the listeners; the listeners hold no item data, so
     * binding a new item needs no re-registration.
     */
    public FeedViewHolder(View itemView, Context context, Golfer currentGolfer, INewsFeedAdapterv3 listener) {
        super(itemView);
        this.context = context;
        this.itemNewsFeedListener = listener;
        this.currentGolfer = currentGolfer;

        ivGolferAvatar = (ImageView) itemView.findViewById(R.id.image_avatar);
        ivFeedPrivacy = (ImageView) itemView.findViewById(R.id.image_privacy_level);
        ivFeedImage = (ImageView) itemView.findViewById(R.id.iv_feed_image);

        ivLikeIcon = (ImageView) itemView.findViewById(R.id.button_like_icon);
        ivCommentIcon= (ImageView) itemView.findViewById(R.id.button_comment_icon);
        ivShareIcon = (ImageView) itemView.findViewById(R.id.button_share_icon);

        tvGolferFullName = (TextView) itemView.findViewById(R.id.text_fullname);
        tvFeedCreatedDate = (TextView) itemView.findViewById(R.id.text_date);
        tvFeedContent = (TextView) itemView.findViewById(R.id.text_content);
        tvFeedLikeCount = (TextView) itemView.findViewById(R.id.text_like_number);
        tvFeedCommentCount = (TextView) itemView.findViewById(R.id.text_comment_number);
        tvButtonLikeTitle = (TextView) itemView.findViewById(R.id.text_like_button);
        tvButtonCommentTitle = (TextView) itemView.findViewById(R.id.text_comment_button);

        lnFeedOptionsMenu = (LinearLayout) itemView.findViewById(R.id.arrowdown_button);
        lnButtonLike = (LinearLayout) itemView.findViewById(R.id.button_like);
        lnButtonComment = (LinearLayout) itemView.findViewById(R.id.button_comment);
        lnButtonShare = (LinearLayout) itemView.findViewById(R.id.button_share);

        loadingOneImage = (ProgressBar) itemView.findViewById(R.id.loading_one_image);
        // The single-image spinner starts hidden and is shown only while a single image is
        // loading.
        loadingOneImage.setVisibility(View.GONE);

        journalScoreCard = (ItemJournalScoreCard) itemView.findViewById(R.id.journal_scorecard);
        viewPager = (ViewPager) itemView.findViewById(R.id.image_pager);
        // With clipToPadding off, the 25 px side padding lets the edges of the neighbouring pages
        // show; the page margin puts 5 px between pages.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(25,0,25,0);
        viewPager.setPageMargin(5);

        // The scorecard control supplies its own detail button, which is forced visible here so
        // score details can be opened from the feed.
        ivViewScoreDetail = journalScoreCard.getScoreDetailBtn();
        ivViewScoreDetail.setVisibility(View.VISIBLE);

        lnFeedOptionsMenu.setOnClickListener(onActionTopRightButtonClickListener);
        tvGolferFullName.setOnClickListener(onViewGolferTimelineListener);
        ivViewScoreDetail.setOnClickListener(onViewScoreDetailListener);
        journalScoreCard.setOnClickListener(onViewScoreDetailListener);
        lnButtonLike.setOnClickListener(onLikeClickListener);
        lnButtonComment.setOnClickListener(onCommentClickListener);
        tvFeedLikeCount.setOnClickListener(onLikeNumberClickListener);
        // Tapping the comment count opens the journal detail rather than the comment composer.
        tvFeedCommentCount.setOnClickListener(onViewJournalDetailListener);
        lnButtonShare.setOnClickListener(onShareJournalClickListener);
        ivGolferAvatar.setOnClickListener(onViewGolferTimelineListener);
        // Set last so the more specific child listeners above take their own taps.
        itemView.setOnClickListener(onRootViewClickListener);
    }

    /**
     * Binding assumes feedJournal is non-null: the avatar URL, image checks, like count and
     * privacy all read it without a check.
     */
    @Override
    public void bindData(BaseFeedItem item) {

        // The cast requires every item bound to this holder to be a FeedItem; any other
        // BaseFeedItem throws ClassCastException.
        this.feedItem = (FeedItem) item;
        // Hien thi binh thuong
        ivGolferAvatar.setImageResource(R.drawable.default_avatar);
        {

            // The default avatar has already been set, so an empty avatar name or URL leaves the
            // default rather than a picture from an earlier bind.
            if(!GolfHCPCommon.isNullOrEmpty(this.feedItem.feedOwnerAvatar)) {
                // The crop size is the avatar dimension in pixels, used for both width and height
                // so the server returns a square image.
                int avatarSize = this.context.getResources()
                        .getDimensionPixelSize(R.dimen.journal_avatar_size);

                String avatarURL = GolfHCPCommon.getAvatarURLWithCropSize(this.feedItem.feedOwnerAvatar,
                        this.feedItem.feedJournal.getGolferID(),
                        avatarSize, avatarSize);
                if(!GolfHCPCommon.isNullOrEmpty(avatarURL)) {
                    Glide.with(context)
                            .load(avatarURL)
                            .placeholder(R.drawable.default_avatar)
                            .into(ivGolferAvatar);
                }
            }

            tvGolferFullName.setText(this.feedItem.feedOwnerFullname);
            tvFeedCreatedDate.setText(this.feedItem.feedCreatedDate);
            // Content is parsed as HTML and emoji are then swapped for images sized to the text's
            // font metrics at 16 dp; empty content hides the view.
            if(!GolfHCPCommon.isNullOrEmpty(this.feedItem.feedContent)) {
                tvFeedContent.setVisibility(View.VISIBLE);
                tvFeedContent.setText(Emoji.replaceEmoji(Html.fromHtml(this.feedItem.feedContent),tvFeedContent.getPaint().getFontMetricsInt(), GolfHCPCommon.dp(16)));
            }
            else
                tvFeedContent.setVisibility(View.GONE);
            // journal scorecard
            if(this.feedItem.feedJournalScoreCard!=null)
            {
                // The last argument passes the journal to the scorecard control together with the
                // round-over flag.
                journalScoreCard.setVisibility(View.VISIBLE);
                journalScoreCard.displayJournalScoreCard(this.feedItem.feedJournalScoreCard,false,feedItem.isContainRoundOver,this.feedItem.feedJournal);
            }
            else
            {
                journalScoreCard.setVisibility(View.GONE);
            }

            // Reset list image
            if(this.feedItem.feedJournal.getJournalContentObject()!=null)
            {
                // Visibility of the pager, single image and spinner is reset in every case so a
                // reused row does not keep a previous item's layout.
                if(this.feedItem.isContainImage)
                {
                    if(!this.feedItem.isContainOneImage)
                    {
                        viewPager.setVisibility(View.VISIBLE);
                        ivFeedImage.setVisibility(View.GONE);
                        loadingOneImage.setVisibility(View.GONE);
                        // A new adapter is made on every bind; imgUrl sets the page count and
                        // listPhoto supplies per-page photo details, so listPhoto needs at least
                        // as many entries as imgUrl.
                        imagePagerAdapter = new ImagePagerAdapter(context,
                                this.feedItem.imgUrl,
                                this.feedItem.feedJournal.getJournalContentObject().listPhoto
                        );
                        viewPager.setAdapter(imagePagerAdapter);
                    }
                    else
                    {
                        ivFeedImage.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                        // The spinner is shown before the request and hidden in both listener
                        // callbacks, whether the load succeeds or fails.
                        loadingOneImage.setVisibility(View.VISIBLE);

                        // Returning false from both callbacks leaves Glide's normal handling in
                        // place, so the loaded image or error result is still set on ivFeedImage.
                        Glide.with(context)
                                .load(this.feedItem.feedOneImageUrl)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        loadingOneImage.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        loadingOneImage.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .into(ivFeedImage);

                        // Set only in the single-image branch and always opens the viewer at index
                        // 0 with the item's full URL array.
                        ivFeedImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    if (feedItem.feedJournal == null || feedItem.imgUrl == null || itemNewsFeedListener == null )
                                        return;
                                    itemNewsFeedListener.onViewImageClickListener(feedItem.feedJournal,feedItem.imgUrl, 0);
                                }
                                catch (Exception ex){
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        });

                    }
                }
                else
                {
                    // A journal with content but no images hides both image views; the spinner was
                    // not shown here in this bind.
                    viewPager.setVisibility(View.GONE);
                    ivFeedImage.setVisibility(View.GONE);
                }
            }
            else
            {
                // Without a content object the text and scorecard are hidden as well, overriding
                // the visibility set above.
                tvFeedContent.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                journalScoreCard.setVisibility(View.GONE);
                ivFeedImage.setVisibility(View.GONE);
            }


            // Both come from the journal object, so changes made by the like handler on that
            // object survive a rebind.
            setTextLikeCount(this.feedItem.feedJournal.getLikeCount());
            setLikeButton(this.feedItem.feedJournal.isLiked());

            // Only counts above 1 use the plural string; 0 and 1 both use the singular form.
            String commentCountText = feedItem.feedCommentCount > 1 ? context.getResources().getString(R.string.comments_number, String.valueOf(feedItem.feedCommentCount)) : context.getResources().getString(R.string.comment_number, String.valueOf(feedItem.feedCommentCount));
            tvFeedCommentCount.setText(commentCountText);

            // The stored privacy level is used directly as an index into PrivacyEnum.values(), so
            // it must match the enum's declaration order.
            setPrivacyImage(GolfHCPEnum.PrivacyEnum.values()[this.feedItem.feedJournal.getPrivacyLevel()]);
            // The options arrow appears only when the item allows actions.
            lnFeedOptionsMenu.setVisibility(feedItem.isShowActionButton ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Chooses plural or singular by count, as for comments: 2 gives the plural string, 0 or 1 the
     * singular one.
     */
    private void setTextLikeCount(int likeCount) {
        String likeCountText = String.valueOf(likeCount);
        String lastLikeCountText = likeCount > 1 ? context.getResources().getString(R.string.likes_number, likeCountText) : context.getResources().getString(R.string.like_number, likeCountText);
        tvFeedLikeCount.setText(lastLikeCountText);
    }

    /**
     * Values with no case leave the icon from the previous bind in place.
     */
    private void setPrivacyImage(GolfHCPEnum.PrivacyEnum privacy) {
        switch (privacy) {
            case Privacy_Public: {
                ivFeedPrivacy.setImageResource(R.drawable.privacy_scope_everyone);
            }
            break;
            case Privacy_Friends: {
                ivFeedPrivacy.setImageResource(R.drawable.privacy_scope_friends);
            }
            break;
            case Privacy_OnlyMe: {
                ivFeedPrivacy.setImageResource(R.drawable.privacy_scope_only_me);
            }
            break;
        }
    }

    /**
     * Sets the icon and the label colour together so the two always show the same state.
     */
    private void setLikeButton(boolean isLiked) {
        if (isLiked) {
            ivLikeIcon.setImageResource(R.drawable.like_active);
            tvButtonLikeTitle.setTextColor(context.getResources().getColor(R.color.journal_action_color_pressed));
        }
        else
        {
            ivLikeIcon.setImageResource(R.drawable.ic_thich_v2);
            tvButtonLikeTitle.setTextColor(context.getResources().getColor(R.color.journal_action_button_text));
        }
    }

    /**
     * Builds each gallery page on demand from a photo record, loading a cropped image sized to the
     * screen width.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        /**
         * The URL array that sets the page count and is handed to the image viewer.
         */
        private String[] images;
        /**
         * Per-page photo records used to build the cropped request URL; read by position.
         */
        private List<PhotoContent> lstPhotoContent;
        private LayoutInflater inflater;

        /**
         * The inflater comes from the context given here, not the holder's field, although both
         * are the same context when created in bindData.
         */
        ImagePagerAdapter(Context context, String[] images,List<PhotoContent> lstPhotoContent) {
            this.images = images;
            this.lstPhotoContent = lstPhotoContent;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Removes the page view created in instantiateItem, which is also the key object that
         * isViewFromObject compares.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The page count follows the URL array, not the photo list.
         */
        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Reads the photo record at the same index as the page, so a shorter list throws for
            // later pages.
            PhotoContent photoContent = lstPhotoContent.get(position);

            View imageLayout = inflater.inflate(R.layout.item_pager_image_for_ads, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
            final ImageButton retry = (ImageButton) imageLayout.findViewById(R.id.retry);
            spinner.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);

            // The target width is the screen width less 20 dp, and the height is the fixed pager
            // height, so the server crops to the on-screen page size.
            int maxWidth = context.getResources().getDisplayMetrics().widthPixels - (int) GolfHCPCommon.convertDpToPixel(context, 20);
            String imageURL = GolfHCPCommon.getGolfImageURLWithCropSize(photoContent.getPhotoName(),
                    photoContent.getGolferID(),
                    photoContent.getAlbumID(),
                    photoContent.getGroupID(),
                    photoContent.getCourseID(),
                    photoContent.getPhotoType(),
                    maxWidth,
                    context.getResources().getDimensionPixelSize(R.dimen.image_pager_height)
            );
            Glide.with(context).load(imageURL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // On failure the retry button is shown, and the spinner is hidden.
                            spinner.setVisibility(View.GONE);
                            // The retry button is only shown here; no click handler is attached to
                            // it in this adapter.
                            retry.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            spinner.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);

            // The position is stored as a string tag because onImagePagerClickListener parses it
            // back with Integer.valueOf.
            imageLayout.setOnClickListener(onImagePagerClickListener);
            imageLayout.setTag(String.valueOf(position));

            // The page view is added to the container before being returned, as PagerAdapter
            // requires.
            view.addView(imageLayout, ViewPager.LayoutParams.MATCH_PARENT);

            return imageLayout;
        }

        /**
         * Pages use their own view as the key object, so equality of the view and object
         * identifies the page.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * Nothing is saved or restored, so pages are rebuilt from the adapter's arrays whenever
         * the pager needs them.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Returns the same array the adapter pages through, so indexes match the page tags.
         */
        public String[] getImages(){
            return images;
        }
    }
}
