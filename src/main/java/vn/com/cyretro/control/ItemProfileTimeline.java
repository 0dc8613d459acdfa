/*
 * Renders a golfer's profile header (cover photo, avatar, name, handicap, friend-request button,
 * chat and call buttons, and a reminder to complete profile details) and forwards user taps to an
 * ItemProfileTimelineListener. Both constructors inflate the layout and wire click handlers.
 * setGolfer then fills the views and decides whether this is the signed-in user's own profile by
 * comparing golfer IDs with mCachedGolfer. On the own profile, avatar and cover taps open a dialog
 * offering upload or view, and a delayed popover prompts for a missing avatar or cover. On other
 * profiles, taps go straight to viewing the image. The show*Button methods read golfer, so they
 * expect setGolfer to have run with a valid golfer first.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import vn.com.cyretro.azstack.AZStackManagerment;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IResultDialogListener;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.CameraRollActivity;

/**
 * Header view for a golfer profile that also receives popover callbacks, so tapping a reminder
 * popover can start the avatar or cover flow.
 */
public class ItemProfileTimeline extends RelativeLayout implements PopoverView.PopoverViewDelegate {
    /**
     * Fragment tag for the image-option dialog, shared by the avatar path and the cover path.
     */
    public static final String AVATAR_CLICK_DIALOG = "AvatarClickOption";
    private ImageView ivCoverPhoto, ivAvatar, ivRequest;
    private LinearLayout lnAddFriend, lnTLAddFriend, lnScores, lnAbout, lnFriends;
    private TextView tvGolferName, tvGolferHDCP, tvRemindQuestion, tvRemindInfoCount, tvRequest, tvBlocked;
    private LinearLayout containerRemindUpdate, lnChat;
    private ImageButton ibChat, ibCall;
    private PopoverView popoverView;
    private ItemProfileTimelineListener listener;
    private RelativeLayout containerAvatar;
    private ImageView ivEditAvatar;
    public ProgressBar progressBar;
    /**
     * Golfer currently displayed. It is assigned only by setGolfer and only when the golfer has a
     * non-empty ID.
     */
    private Golfer golfer;
    /**
     * The signed-in golfer; a match of its ID against golfer's ID marks the profile as the
     * viewer's own, which unlocks editing.
     */
    private Golfer mCachedGolfer;
    /**
     * Third field parsed from the remind-update info string in setGolfer, handed back unchanged
     * when the reminder container is tapped.
     */
    private int remindUpdateEnumValue;
    private View separatorRemindUpdate;
    /**
     * Kept for resource lookups, system services, and casts to Activity or FragmentActivity, so it
     * must be a FragmentActivity for the dialog paths to work.
     */
    private Context context;

    /**
     * Only stores the value and does not refresh views, so call it before setGolfer for the
     * own-profile check to use the new golfer.
     */
    public void setCachedGolfer(Golfer mCachedGolfer) {
        this.mCachedGolfer = mCachedGolfer;
    }

    private ImageView ivEditCover;

    public ItemProfileTimeline(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialView();
    }

    /**
     * Programmatic constructor that takes the signed-in golfer up front, so it is in place before
     * any setGolfer call.
     */
    public ItemProfileTimeline(Context context, Golfer cachedGolfer) {
        super(context);
        this.context = context;
        this.mCachedGolfer = cachedGolfer;
        initialView();
    }

    /**
     * Inflates item_profile_timeline into this view, caches every child view once, and attaches
     * click handlers. Setup runs here instead of per setGolfer call, so handlers are attached only
     * once.
     */
    private void initialView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_profile_timeline, this, true);
        ivCoverPhoto = (ImageView) findViewById(R.id.imgTLCover);
        ivAvatar = (ImageView) findViewById(R.id.imgTLAvatar);
        ivRequest = (ImageView) findViewById(R.id.imgTLRequest);
        lnAddFriend = (LinearLayout) findViewById(R.id.lnAddFriend);
        lnTLAddFriend = (LinearLayout) findViewById(R.id.lnTLAddFriend);
        lnScores = (LinearLayout) findViewById(R.id.lnScores);
        lnAbout = (LinearLayout) findViewById(R.id.lnAbout);
        lnFriends = (LinearLayout) findViewById(R.id.lnFriends);
        ivEditCover = (ImageView) findViewById(R.id.image_edit_cover);
        tvGolferName = (TextView) findViewById(R.id.tvTLGolferName);
        tvGolferHDCP = (TextView) findViewById(R.id.tvTLGolferHDCP);
        tvRequest = (TextView) findViewById(R.id.tvTLRequest);
        ivEditAvatar = (ImageView) findViewById(R.id.image_edit_avatar);
        // The progress bar id comes from the Facebook SDK's R class rather than the app's, so it
        // only resolves if the layout includes a view with that id.
        progressBar = (ProgressBar) findViewById(com.facebook.R.id.progress_bar);
        containerAvatar = (RelativeLayout) findViewById(R.id.container_avatar);
        separatorRemindUpdate = findViewById(R.id.seperator_remind_update);
        containerRemindUpdate = (LinearLayout) findViewById(R.id.container_remind_update);
        tvRemindQuestion = (TextView) findViewById(R.id.tv_remind_question);
        tvRemindInfoCount = (TextView) findViewById(R.id.notification_icon);
        tvBlocked = (TextView) findViewById(R.id.tv_blocked);
        lnChat = (LinearLayout) findViewById(R.id.lnChat);
        ibChat = (ImageButton) findViewById(R.id.ibChat);
        ibCall = (ImageButton) findViewById(R.id.ibCall);
        ibCall.setOnClickListener(onCallClickListener);
        ibChat.setOnClickListener(onChatClickListener);

        // One shared handler serves the add-friend, scores, about, friends, handicap and blocked
        // views; it tells them apart by view id.
        lnAddFriend.setOnClickListener(onActionClickListener);
        lnScores.setOnClickListener(onActionClickListener);
        lnAbout.setOnClickListener(onActionClickListener);
        lnFriends.setOnClickListener(onActionClickListener);
        containerAvatar.setOnClickListener(onAvatarContainerClickListener);
        ivCoverPhoto.setOnClickListener(onCoverClickListener);
        tvGolferHDCP.setOnClickListener(onActionClickListener);
        containerRemindUpdate.setOnClickListener(onContainerRemindClickListener);
        tvBlocked.setOnClickListener(onActionClickListener);
    }

    /**
     * Wraps the avatar flow so an exception from the dialog or activity casts is passed to the
     * common handler and does not reach the UI thread.
     */
    private View.OnClickListener onAvatarContainerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onAvatarClickListener();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * ivEditAvatar is visible only when setGolfer found an own profile, so its visibility doubles
     * as the "may edit" flag. The own profile gets the upload/view dialog; any other profile opens
     * the image viewer directly.
     */
    private void onAvatarClickListener() {
        if (ivEditAvatar.getVisibility() != View.GONE) {
            final ChangeGolferTimelineImageDialog avatarDialog = new ChangeGolferTimelineImageDialog();
            avatarDialog.setDialogListener(new IResultDialogListener() {
                @Override
                public void onResult(int resultCode) {
                    switch (resultCode) {
                        case Activity.RESULT_OK:
                            GolfHCPEnum.AvatarClickEnum selectedValue = avatarDialog.getChosenOption();
                            if (selectedValue != null) {
                                if (selectedValue == GolfHCPEnum.AvatarClickEnum.UPLOAD_PHOTO) {
                                    // Upload uses request code 200, while the cover path uses 300,
                                    // so the host activity can tell which image the picked photo
                                    // is for.
                                    Intent intent = CameraRollActivity.newInstance(context, true);
                                    ((Activity) context).startActivityForResult(intent, 200);
                                } else if (selectedValue == GolfHCPEnum.AvatarClickEnum.VIEW_PHOTO) {
                                    avatarClick();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            // A new dialog is created on every tap, so this check guards only this instance.
            if (!avatarDialog.isAdded())
                avatarDialog.show(fm, AVATAR_CLICK_DIALOG);

        } else avatarClick();
    }

    /**
     * Does nothing without a listener, a golfer, or an avatar URL. With a null modified date, an
     * empty string is passed as the date. Otherwise the date is turned into relative text for
     * display.
     */
    private void avatarClick() {
        if (listener != null && golfer != null && !GolfHCPCommon.isNullOrEmpty(golfer.getAvatarURL())) {
            String modifiedDate = "";
            if (golfer.getModifiedDate() != null) {
                modifiedDate = GolfHCPDateHelper.getRelativeTime(golfer.getModifiedDate(),context);
            }
            listener.onViewImageClickListener(GolfHCPCommon.getAvatarURL(golfer.getAvatarURL(), golfer.getGolferID()), golfer.getFullName(), modifiedDate);
        }
    }

    /**
     * Tap events are dropped while no listener is set. Ids not listed fall to the default case and
     * are ignored.
     */
    private View.OnClickListener onActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null)
                switch (v.getId()) {
                    case R.id.lnAddFriend:
                        listener.onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_ADD_FRIENDS);
                        break;
                    case R.id.tvTLGolferHDCP:
                        listener.onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_VIEW_HANDICAP);
                        break;
                    case R.id.lnScores:
                        listener.onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_SCORES);
                        break;
                    case R.id.lnAbout:
                        listener.onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_ABOUT);
                        break;
                    case R.id.lnFriends:
                        listener.onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_FRIENDS);
                        break;
                    case R.id.tv_blocked:
                        listener.onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_UNBLOCK);
                        break;
                    default:
                        break;
                }
        }
    };

    private View.OnClickListener onCoverClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                onCoverClickListener();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * Chat and call both require a displayed golfer and delegate to the shared AZStack manager.
     * Exceptions are passed to the common handler.
     */
    private View.OnClickListener onChatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (golfer != null) {
                    AZStackManagerment.getInstance().chat(context, golfer);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };
    private View.OnClickListener onCallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (golfer != null) {
                    AZStackManagerment.getInstance().call(context, golfer);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    /**
     * Requires both a listener and a golfer. If the signed-in golfer's ID matches, ignoring case,
     * it shows the same upload/view dialog as the avatar path; otherwise it goes straight to
     * viewing the cover.
     */
    private void onCoverClickListener() {
        if (listener != null && golfer != null) {
            if (mCachedGolfer.getGolferID().equalsIgnoreCase(golfer.getGolferID())) {
                final ChangeGolferTimelineImageDialog avatarDialog = new ChangeGolferTimelineImageDialog();
                avatarDialog.setDialogListener(new IResultDialogListener() {
                    @Override
                    public void onResult(int resultCode) {
                        switch (resultCode) {
                            case Activity.RESULT_OK:
                                GolfHCPEnum.AvatarClickEnum selectedValue = avatarDialog.getChosenOption();
                                if (selectedValue != null) {
                                    if (selectedValue == GolfHCPEnum.AvatarClickEnum.UPLOAD_PHOTO) {
                                        Intent intent = CameraRollActivity.newInstance(context, true);
                                        ((Activity) context).startActivityForResult(intent, 300);
                                    } else if (selectedValue == GolfHCPEnum.AvatarClickEnum.VIEW_PHOTO) {
                                        coverClick();
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                if (!avatarDialog.isAdded())
                    avatarDialog.show(fm, AVATAR_CLICK_DIALOG);
            } else coverClick();
        }

    }

    /**
     * Reached only after onCoverClickListener checked listener and golfer, which is why neither is
     * checked here. A golfer without a cover image produces no callback.
     */
    private void coverClick() {
        if (!GolfHCPCommon.isNullOrEmpty(golfer.getCoverImage())) {
            String modifiedDate = "";
            if (golfer.getModifiedDate() != null) {
                modifiedDate = GolfHCPDateHelper.getRelativeTime(golfer.getModifiedDate(),context);
            }
            listener.onViewImageClickListener(GolfHCPCommon.getCoverPhotoURL(golfer.getCoverImage(), golfer.getGolferID()), golfer.getFullName(), modifiedDate);
        }
    }

    /**
     * Chat and call are enabled together, following the AZStack connection state at the moment of
     * the call. The method is re-run from the connect callbacks once that state changes.
     */
    private void setEnableChatAndCall() {
        try {
            boolean isConnect = AZStackManagerment.getInstance().isConnect();
            ibChat.setEnabled(isConnect);
            ibCall.setEnabled(isConnect);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * A null golfer or one with an empty ID is ignored, so the previous content stays on screen.
     * Every step is inside one try, so a failure part way leaves the views partly updated.
     */
    public void setGolfer(Golfer golfer) {
        if (golfer != null && !GolfHCPCommon.isNullOrEmpty(golfer.getGolferID()))
            try {
                this.golfer = golfer;
                tvGolferName.setText(golfer.getFullName());
                tvGolferHDCP.setText(String.format("%s: %s", context.getString(R.string.handicap_title), golfer.getHandicapIndex()));
                if (tvBlocked != null)
                    tvBlocked.setVisibility(golfer.isBlocked() ? VISIBLE : GONE);


                // Chat is hidden for blocked golfers and when viewing oneself, which is detected
                // by comparing with the golfer stored in preferences.
                if (golfer.isBlocked() || golfer.getGolferID().equalsIgnoreCase(GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID())) {
                    lnChat.setVisibility(GONE);
                } else {
                    lnChat.setVisibility(VISIBLE);
                    setEnableChatAndCall();
                    // When not yet connected, a listener is registered before initialising the
                    // client, so success and error both refresh the button state.
                    if (!AZStackManagerment.getInstance().isConnect()) {
                        AZStackManagerment.getInstance().setConnectAZStackListener(new AZStackManagerment.IConnectAZStack() {
                            @Override
                            public void onConectSuccess() {
                                setEnableChatAndCall();
                            }

                            @Override
                            public void onConectError() {
                                setEnableChatAndCall();
                            }
                        });
                        AZStackManagerment.getInstance().initAzStackClient(context);
                    }
                }
                // Blocked golfers keep the add-friend row on screen but it stops reacting to taps.
                lnAddFriend.setClickable(!golfer.isBlocked());


                // The avatar is requested cropped to width_image_avatar in both dimensions, giving
                // a square image. The default avatar shows until it loads; with no URL, the view
                // keeps what it already had.
                if (!GolfHCPCommon.isNullOrEmpty(golfer.getAvatarURL()))
                    Glide.with(context)
                            .load(GolfHCPCommon.getAvatarURLWithCropSize(golfer.getAvatarURL(), golfer.getGolferID(),
                                    context.getResources().getDimensionPixelSize(R.dimen.width_image_avatar),
                                    context.getResources().getDimensionPixelSize(R.dimen.width_image_avatar)))
                            .placeholder(R.drawable.default_avatar)
                            .into(ivAvatar);

                if (!GolfHCPCommon.isNullOrEmpty(golfer.getCoverImage())) {
                    Glide.with(context)
                            .load(GolfHCPCommon.getCoverPhotoURL(golfer.getCoverImage(), golfer.getGolferID()))
                            .placeholder(R.drawable.cover)
                            .into(ivCoverPhoto);
                }

                // Edit icons are reset to hidden on every call, so reusing the view for another
                // golfer does not carry over edit rights from the previous one.
                ivEditAvatar.setVisibility(View.GONE);
                ivEditCover.setVisibility(View.GONE);
                if (mCachedGolfer != null && !GolfHCPCommon.isNullOrEmpty(mCachedGolfer.getGolferID()) &&
                        mCachedGolfer.getGolferID().equalsIgnoreCase(golfer.getGolferID())) {
                    ivEditAvatar.setVisibility(View.VISIBLE);
                    ivEditCover.setVisibility(View.VISIBLE);
                    // "count,questionResId,remindEnumValue"
                    String info = GolfHCPCommon.countGolferInfoNeedRemindUpdate(golfer);
                    // Parses the triple; for example "2,-1,5" gives a count of 2 so the reminder
                    // shows "2", a resId of -1 so the question text is left as it was, and an enum
                    // value of 5 stored for the tap callback.
                    int infoCount = Integer.valueOf(info.split(",")[0]);
                    int resId = Integer.valueOf(info.split(",")[1]);
                    remindUpdateEnumValue = Integer.valueOf(info.split(",")[2]);
                    if (infoCount > 0) {
                        separatorRemindUpdate.setVisibility(VISIBLE);
                        containerRemindUpdate.setVisibility(View.VISIBLE);
                        tvRemindInfoCount.setText(infoCount + "");

                        if (resId != -1)
                            tvRemindQuestion.setText(getResources().getString(resId));


                    } else {
                        separatorRemindUpdate.setVisibility(GONE);
                        containerRemindUpdate.setVisibility(View.GONE);
                    }

                    // At most one reminder popover is scheduled, and the avatar takes priority.
                    // The cover prompt appears only when an avatar exists but no cover does. The
                    // one-second delay lets the layout settle before its position is measured.
                    if (GolfHCPCommon.isNullOrEmpty(golfer.getAvatarURL()))
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    showPopoverView(containerAvatar, R.layout.popup_remind_avatar);
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        }, 1000);
                    else if (GolfHCPCommon.isNullOrEmpty(golfer.getCoverImage()))
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    showPopoverView(ivEditCover, R.layout.popup_remind_cover);
                                } catch (Exception ex) {
                                    GolfHCPCommon.handleException(ex);
                                }
                            }
                        }, 1000);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
    }

    /**
     * Only one popover is kept: any earlier one is dismissed before the new one is created. The
     * size passed is 80% of the screen width by the title-bar height, for example 864 by that
     * height on a 1080-pixel-wide display.
     */
    private void showPopoverView(View view, int layoutResource) {
        Point startingPoint;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        startingPoint = new Point((int) (screenWidth * 0.8),
                context.getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        if (popoverView != null)
            popoverView.dismissPopover(true);

        popoverView = new PopoverView(context, layoutResource);
        popoverView.setContentSizeForViewInPopover(startingPoint);
        popoverView.setDelegate(this);

        // The popover is anchored to the frame of the given view and placed inside rootLayout.
        popoverView.showPopoverFromRectInViewGroup(mainLayout, PopoverView.getFrameForView(view),
                2, true);
    }

    /**
     * Safe to call repeatedly. It closes only the most recently created popover.
     */
    public void dismissToolTip() {
        if (popoverView != null)
            popoverView.dismissPopover(true);
    }

    /**
     * Closing the popover on detach keeps it from outliving the header view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissToolTip();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any non-visible state, whether invisible or gone, also closes the tooltip.
        if (visibility != View.VISIBLE)
            dismissToolTip();
    }

    @Override
    public void popoverViewWillShow(PopoverView view) {
    }

    @Override
    public void popoverViewDidShow(PopoverView view) {

    }

    @Override
    public void popoverViewWillDismiss(PopoverView view) {

    }

    /**
     * Touching the popover follows the same priority as setGolfer: a missing avatar first, then a
     * missing cover. The popover is dismissed only when one of those flows was started.
     */
    @Override
    public void popoverViewOnTouch(PopoverView view) {
        if (golfer != null && GolfHCPCommon.isNullOrEmpty(golfer.getAvatarURL())) {
            onAvatarClickListener();
            view.dismissPopover(true);
        } else if (golfer != null && GolfHCPCommon.isNullOrEmpty(golfer.getCoverImage())) {
            onCoverClickListener();
            view.dismissPopover(true);
        }
    }

    @Override
    public void popoverViewDidDismiss(PopoverView view) {

    }

    /**
     * Exposes the current popover, which may be null if none has been shown yet.
     */
    public PopoverView getToolTipPopupView() {
        return popoverView;
    }

    /**
     * Sends back the enum value parsed during the last own-profile setGolfer, which is 0 if that
     * never ran.
     */
    private RelativeLayout.OnClickListener onContainerRemindClickListener = new RelativeLayout.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (listener != null)
                    listener.onRemindUpdateClickListener(remindUpdateEnumValue);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    public ItemProfileTimelineListener getListener() {
        return listener;
    }

    public void setListener(ItemProfileTimelineListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the "friend" state. When isShow is false or the golfer is blocked nothing changes,
     * unlike showRequestFriendButton, which hides the button in that case.
     */
    public void showIsFriendButton(boolean isShow) {
        if (isShow && !golfer.isBlocked()) {
            lnTLAddFriend.setVisibility(VISIBLE);
            tvRequest.setText(getResources().getString(R.string.friend_label));
            tvRequest.setTextColor(getResources().getColor(R.color.request_textview_color));
            ivRequest.setBackgroundResource(R.drawable.timeline_add_friend_sent);
            lnTLAddFriend.setEnabled(true);
            lnAddFriend.setEnabled(true);
        }
    }

    /**
     * The only show method that hides the friend button when its condition fails, so calling it
     * with false clears the request UI.
     */
    public void showRequestFriendButton(boolean isShow) {
        if (isShow && !golfer.isBlocked()) {
            lnTLAddFriend.setVisibility(VISIBLE);
            tvRequest.setText(getResources().getString(R.string.add_friend));
            tvRequest.setTextColor(getResources().getColor(R.color.request_add_text_color));
            ivRequest.setBackgroundResource(R.drawable.selector_timeline_add_friends);
            lnTLAddFriend.setEnabled(true);
            lnAddFriend.setEnabled(true);
        } else
            lnTLAddFriend.setVisibility(GONE);
    }

    /**
     * Same styling as the friend state but labelled as a sent request, for a request that is still
     * pending.
     */
    public void showSentRequestFriendButton(boolean isShow) {
        if (isShow && !golfer.isBlocked()) {
            lnTLAddFriend.setVisibility(VISIBLE);
            ivRequest.setBackgroundResource(R.drawable.timeline_add_friend_sent);
            tvRequest.setText(getResources().getString(R.string.sent_friend));
            tvRequest.setTextColor(getResources().getColor(R.color.request_textview_color));
            lnTLAddFriend.setEnabled(true);
            lnAddFriend.setEnabled(true);
        }
    }

    /**
     * Labelled for answering an incoming request; otherwise styled like the sent state.
     */
    public void showRespondRequestButton(boolean isShow) {
        if (isShow && !golfer.isBlocked()) {
            lnTLAddFriend.setVisibility(VISIBLE);
            ivRequest.setBackgroundResource(R.drawable.timeline_add_friend_sent);
            tvRequest.setText(getResources().getString(R.string.respond_request_label));
            tvRequest.setTextColor(getResources().getColor(R.color.request_textview_color));
            lnTLAddFriend.setEnabled(true);
            lnAddFriend.setEnabled(true);
        }
    }

    /**
     * Switches to the sent-request look without changing visibility or checking whether the golfer
     * is blocked, for use right after a request is sent from the visible button.
     */
    public void changeStatusRequestButton() {
        try {
            ivRequest.setBackgroundResource(R.drawable.timeline_add_friend_sent);
            tvRequest.setText(getResources().getString(R.string.sent_friend));
            tvRequest.setTextColor(getResources().getColor(R.color.request_textview_color));
            lnAddFriend.setEnabled(true);
            lnTLAddFriend.setEnabled(true);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Lets callers override the blocked label chosen by setGolfer, for example after an unblock.
     */
    public void setBlockedTextViewVisibility(int visibility) {
        if (tvBlocked != null)
            tvBlocked.setVisibility(visibility);
    }

    /**
     * Callbacks out of the header: an action from the shared tap handler, an image to view along
     * with the golfer name and relative modified date (which may be empty), and the stored
     * remind-update value.
     */
    public interface ItemProfileTimelineListener {
        void onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum action);

        void onViewImageClickListener(String url, String name, String date);

        void onRemindUpdateClickListener(int remindUpdateEnumValue);
    }

}
