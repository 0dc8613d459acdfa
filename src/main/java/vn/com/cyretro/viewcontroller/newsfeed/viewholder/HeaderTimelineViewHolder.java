/*
 * Fills the profile header row of a golfer timeline and routes its taps. The constructor looks up
 * every view once and attaches three shared click listeners. bindData then takes the golfer from a
 * HeaderTimelineItem and sets texts, colors, cups, cover and avatar layout, the friend or blocked
 * button and chat state; on one's own profile it also sets the update reminder and completion
 * progress. Most taps become ProfileTimelineActionEnum values or calls on IHeaderTimelineListener,
 * while chat, ID copy, the more-options dialog and profile editing are handled here. Click
 * handlers read the golfer and remindUpdateEnumValue stored by the latest bindData, so binding
 * must come first.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.milatro.exception.MilatroError;
import com.milatro.messaging.Conversation;
import com.milatro.messaging.User;
import com.milatro.messaging.listeners.CallbackListener;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CircularProgressBar;
import vn.com.cyretro.control.OptionMoreTimelineDialog;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGolferTimelineListenner;
import vn.com.cyretro.interfaces.IHeaderTimelineListener;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum.FriendRelationStatusEnum;
import vn.com.cyretro.util.GolfHCPEnum.GenderEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.UpdateProfileActivity;
import vn.com.cyretro.viewcontroller.newsfeed.data.HeaderTimelineItem;
import vn.com.cyretro.viewcontroller.milatro.ChatFragment;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;

import static android.content.Context.CLIPBOARD_SERVICE;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static vn.com.cyretro.util.FireBaseConstant.TimeLine_CopyID;
import static vn.com.cyretro.util.FireBaseConstant.TimeLine_Friends;
import static vn.com.cyretro.util.FireBaseConstant.TimeLine_Handicap;
import static vn.com.cyretro.util.FireBaseConstant.TimeLine_Scores;
import static vn.com.cyretro.util.FireBaseConstant.TimeLine_UpdatePersonInfor;
import static vn.com.cyretro.util.GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_ABOUT;
import static vn.com.cyretro.util.GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_ADD_FRIENDS;
import static vn.com.cyretro.util.GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_AVATAR;
import static vn.com.cyretro.util.GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_CORVER;
import static vn.com.cyretro.util.GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_FRIENDS;
import static vn.com.cyretro.util.GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_SCORES;
import static vn.com.cyretro.util.GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_ACTION_UNBLOCK;
import static vn.com.cyretro.util.GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_HANDICAP;
import static vn.com.cyretro.util.GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_HANDICAP_USGA;
import static vn.com.cyretro.util.GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_INTRODUCE;
import static vn.com.cyretro.util.GolfHCPEnum.ProfileTimelineActionEnum.PROFILE_MATCHES;

/**
 * Implements IGolferTimelineListenner so that the options dialog opened from the more button can
 * be handed this holder, whose interface methods at the end supply the ID text, copying, blocking
 * and reporting.
 */
public class HeaderTimelineViewHolder extends BaseViewHolder implements IGolferTimelineListenner {
    public static final String AVATAR_CLICK_DIALOG = "AvatarClickOption";
    /**
     * Item passed to the latest bindData; showOptionMore reads its golfer, which bindData also
     * copies into the golfer field.
     */
    private HeaderTimelineItem headerTimelineItem;
    private ImageView ivCoverPhoto;
    private CircleImageView ivAvatar;
    private ImageView ivRequest;
    private LinearLayout lnAddFriend;
    private LinearLayout lnTLAddFriend;
    private LinearLayout lnScores;
    private LinearLayout lnIntroduce;
    private LinearLayout lnAbout;
    private LinearLayout lnFriends;
    private LinearLayout rlEditCover;
    private ImageView ivEditCover;
    /**
     * Public, so code outside the holder can reach it; it is looked up with an id from the
     * Facebook SDK's R class rather than the app's own R.
     */
    public ProgressBar progressBar;
    private TextView tvGolferName;
    private TextView tvGolferHDCP;
    private TextView tvHdcUsga;
    private TextView tvMISA_ID;
    private TextView tvRequest;
    private LinearLayout lnHandicap;
    private LinearLayout lnHdcUsga;
    private LinearLayout lnMatches;
    private TextView tvNumberFriend;
    private TextView tvNumberMatch;


    private ImageView ivTypeCup1;
    private ImageView ivTypeCup2;
    private ImageView ivTypeCup3;

    private RelativeLayout rlEditAvatar;
    private RelativeLayout containerAvatar;
    private ImageView ivEditAvatar;
    private View separatorRemindUpdate;
    private LinearLayout containerRemindUpdate;
    private TextView tvRemindQuestion;
    private TextView tvRemindInfoCount;
    private RelativeLayout rlBlocked;
    private LinearLayout rlCallAndChat;
    private ImageButton ibChat;
    private ImageButton ibCall;
    private ImageButton ibMore;
    private RelativeLayout rlContainerCover;

    private LinearLayout lnUpdateInfo;
    private LinearLayout lnRequest;
    private ImageView ivBack;
    private ImageView ivQRCode;

    private LinearLayout lnFrameAccept;
    private LinearLayout lnAccept;
    private LinearLayout lnDeleteRequest;

    private CircularProgressBar stepProgressbar;
    private TextView tvStep;
    private TextView tvRemain;
    private ImageView ivConfirm;

    /**
     * Golfer shown by this header, replaced on each bindData; it is null until the first bind,
     * which the chat and copy handlers check for.
     */
    private Golfer golfer;
    private Activity activity;
    /**
     * Golfer supplied by the holder's creator; when its id matches the shown golfer, bindData
     * treats the header as the owner's profile and shows edit overlays and the update reminder.
     */
    private Golfer mCachedGolfer;

    /**
     * Receiver for forwarded actions; it may be null, and then every tap routed through
     * onActionClickListener or the reminder row is ignored.
     */
    private IHeaderTimelineListener listener;
    /**
     * Third comma-separated field from countGolferInfoNeedRemindUpdate, saved while binding the
     * owner's profile and passed back when the reminder row is tapped; it stays 0 until such a
     * bind.
     */
    private int remindUpdateEnumValue;

    /**
     * Caches all header views from itemView, so binding never searches the view tree again. The
     * activity serves resources, clipboard, dialogs and UI-thread posting, and the listener
     * receives forwarded taps.
     */
    public HeaderTimelineViewHolder(View itemView, Activity activity, Golfer mCachedGolfer, IHeaderTimelineListener listener) {
        super(itemView);
        this.activity = activity;
        this.mCachedGolfer = mCachedGolfer;
        this.listener = listener;

        ivCoverPhoto = (ImageView) itemView.findViewById(R.id.imgTLCover);
        ivAvatar = (CircleImageView) itemView.findViewById(R.id.imgTLAvatar);
        ivRequest = (ImageView) itemView.findViewById(R.id.ivRequest);
        lnAddFriend = (LinearLayout) itemView.findViewById(R.id.lnAddFriend);
        lnTLAddFriend = (LinearLayout) itemView.findViewById(R.id.lnTLAddFriend);
        lnScores = (LinearLayout) itemView.findViewById(R.id.lnScores);
        lnIntroduce = (LinearLayout) itemView.findViewById(R.id.lnIntroduce);
        lnAbout = (LinearLayout) itemView.findViewById(R.id.lnAbout);
        lnFriends = (LinearLayout) itemView.findViewById(R.id.lnFriends);
        rlEditCover = (LinearLayout) itemView.findViewById(R.id.rlEditCover);
        ivEditCover = (ImageView) itemView.findViewById(R.id.ivEditCover);
        tvGolferName = (TextView) itemView.findViewById(R.id.tvTLGolferName);
        tvGolferHDCP = (TextView) itemView.findViewById(R.id.tvTLGolferHDCP);
        tvHdcUsga = (TextView) itemView.findViewById(R.id.tvHdcUsga);
        tvMISA_ID = (TextView) itemView.findViewById(R.id.tvMISA_ID);
        tvRequest = (TextView) itemView.findViewById(R.id.tvRequest);
        rlEditAvatar = (RelativeLayout) itemView.findViewById(R.id.rlEditAvatar);
        progressBar = (ProgressBar) itemView.findViewById(com.facebook.R.id.progress_bar);
        containerAvatar = (RelativeLayout) itemView.findViewById(R.id.container_avatar);
        ivEditAvatar = (ImageView) itemView.findViewById(R.id.ivEditAvatar);
        separatorRemindUpdate = itemView.findViewById(R.id.seperator_remind_update);
        containerRemindUpdate = (LinearLayout) itemView.findViewById(R.id.container_remind_update);
        tvRemindQuestion = (TextView) itemView.findViewById(R.id.tv_remind_question);
        // The reminder count is drawn in the view whose id is notification_icon.
        tvRemindInfoCount = (TextView) itemView.findViewById(R.id.notification_icon);
        rlBlocked = (RelativeLayout) itemView.findViewById(R.id.rlBlocked);
        rlCallAndChat = (LinearLayout) itemView.findViewById(R.id.rlCallAndChat);
        ibChat = (ImageButton) itemView.findViewById(R.id.ibChat);
        ibCall = (ImageButton) itemView.findViewById(R.id.ibCall);
        ibMore = (ImageButton) itemView.findViewById(R.id.ibMore);

        ivTypeCup1 = (ImageView) itemView.findViewById(R.id.ivTypeCup1);
        ivTypeCup2 = (ImageView) itemView.findViewById(R.id.ivTypeCup2);
        ivTypeCup3 = (ImageView) itemView.findViewById(R.id.ivTypeCup3);

        rlContainerCover = (RelativeLayout) itemView.findViewById(R.id.rlContainerCover);
        lnUpdateInfo = (LinearLayout) itemView.findViewById(R.id.lnUpdateInfo);
        lnRequest = (LinearLayout) itemView.findViewById(R.id.lnRequest);
        ivBack = (ImageView) itemView.findViewById(R.id.ivBack);
        ivQRCode = (ImageView) itemView.findViewById(R.id.ivQRCode);

        lnFrameAccept = (LinearLayout) itemView.findViewById(R.id.lnFrameAccept);
        lnAccept = (LinearLayout) itemView.findViewById(R.id.lnAccept);
        lnDeleteRequest = (LinearLayout) itemView.findViewById(R.id.lnDeleteRequest);

        stepProgressbar = (CircularProgressBar) itemView.findViewById(R.id.stepProgressbar);
        tvStep = (TextView) itemView.findViewById(R.id.tvStep);
        tvRemain = (TextView) itemView.findViewById(R.id.tvRemain);
        ivConfirm = (ImageView) itemView.findViewById(R.id.ivConfirm);

        lnHandicap = (LinearLayout) itemView.findViewById(R.id.lnHandicap);
        lnHdcUsga = (LinearLayout) itemView.findViewById(R.id.lnHdcUsga);
        lnMatches = (LinearLayout) itemView.findViewById(R.id.lnMatches);
        tvNumberFriend = (TextView) itemView.findViewById(R.id.tvNumberFriend);
        tvNumberMatch = (TextView) itemView.findViewById(R.id.tvNumberMatch);


        // The call button is hidden from the start and never shown by this class;
        // setEnableChatAndCall also keeps it disabled.
        ibCall.setVisibility(GONE);
        //sự kiện
        lnAddFriend.setOnClickListener(onActionClickListener);
        // Nearly all clickable views share onActionClickListener, which tells them apart by view
        // id, so a new button also needs a case in that switch.
        lnScores.setOnClickListener(onActionClickListener);
        lnIntroduce.setOnClickListener(onActionClickListener);
        lnAbout.setOnClickListener(onActionClickListener);
        lnFriends.setOnClickListener(onActionClickListener);
        containerAvatar.setOnClickListener(onActionClickListener);
        rlEditAvatar.setOnClickListener(onActionClickListener);
        ivEditAvatar.setOnClickListener(onActionClickListener);
        ivEditCover.setOnClickListener(onActionClickListener);
        ivCoverPhoto.setOnClickListener(onActionClickListener);
        rlEditCover.setOnClickListener(onActionClickListener);
        // The reminder row gets its own listener because it passes remindUpdateEnumValue along
        // with the tap.
        containerRemindUpdate.setOnClickListener(onContainerRemindClickListener);
        rlBlocked.setOnClickListener(onActionClickListener);
        tvMISA_ID.setOnClickListener(onActionClickListener);
        ibCall.setOnClickListener(onCallClickListener);
        ibChat.setOnClickListener(onChatClickListener);
        ibMore.setOnClickListener(onActionClickListener);

        lnUpdateInfo.setOnClickListener(onActionClickListener);
        lnRequest.setOnClickListener(onActionClickListener);
        ivBack.setOnClickListener(onActionClickListener);
        ivQRCode.setOnClickListener(onActionClickListener);
        lnAccept.setOnClickListener(onActionClickListener);
        lnDeleteRequest.setOnClickListener(onActionClickListener);

        lnHandicap.setOnClickListener(onActionClickListener); // chỉ số
        lnHdcUsga.setOnClickListener(onActionClickListener);// chỉ số USGA
        lnMatches.setOnClickListener(onActionClickListener); // trận đấu
    }

    /**
     * Forwards a tap on the delete-request button. Like the three forwarders below, it skips the
     * call when no listener is set and only prints any exception the listener throws, so the tap
     * does not crash the list.
     */
    private void onDeleteRequest() {
        try {
            if(listener != null) {
                listener.onDeleteRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the accept button of the pending friend-request frame.
     */
    private void onAccept() {
        try {
            if(listener != null) {
                listener.onAcceptFriend();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the QR code icon, which bindData shows only on the logged-in golfer's own header.
     */
    private void onQRCode() {
        try {
            if(listener != null) {
                listener.onQRCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the back arrow; what going back means is left to the listener.
     */
    private void onBack() {
        try {
            if(listener != null) {
                listener.onBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the TimeLine_UpdatePersonInfor event and hands the listener the value saved by the
     * last owner bind; both steps sit inside the null check, so nothing happens without a
     * listener.
     */
    private OnClickListener onContainerRemindClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (listener != null) {
                    GolfHCPCommon.analysticFunction(TimeLine_UpdatePersonInfor);
                    listener.onRemindUpdateClickListener(remindUpdateEnumValue);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * sự kiện nút cuộc gọi
     */
    private OnClickListener onCallClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };


    /**
     * sự kiện nút gửi tin nhắn
     */
    private OnClickListener onChatClickListener = new OnClickListener() {
        // Opens a conversation with the shown golfer. It converts the golfer to a chat User, asks
        // MilatroChatManagement to create a conversation containing only that user, and on success
        // pushes a ChatFragment carrying it. Before the first bind golfer is null and the tap does
        // nothing.
        @Override
        public void onClick(View view) {
            try {
                if (golfer != null) {
                    List<User> listUserChat = new ArrayList<>();
                    listUserChat.add(MilatroChatManagement.getInstance().getUserChatFromGolfer(golfer));
                    // An empty string and false are passed as they stand; the conversation arrives
                    // through the callback rather than as a return value.
                    MilatroChatManagement.getInstance().createConversation("", listUserChat, false, new CallbackListener<Conversation>() {
                        @Override
                        public void onSuccess(final Conversation conv) {
                            try {
                                // The fragment push is posted with runOnUiThread so the fragment
                                // transaction runs on the main thread, whatever thread delivers
                                // the callback.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ChatFragment fragment = new ChatFragment();
                                            // The conversation is stored under the key
                                            // "conversation", and the receiving fragment has to
                                            // read it with the same key.
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("conversation", conv);
                                            // After the arguments are set, the activity is cast to
                                            // AppMainTabActivity to push the fragment; any other
                                            // activity type throws ClassCastException, which goes
                                            // to handleException.
                                            fragment.setArguments(bundle);
                                            ((AppMainTabActivity) activity).pushFragment(fragment);
                                        } catch (Exception e) {
                                            GolfHCPCommon.handleException(e);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                GolfHCPCommon.handleException(e);
                            }
                        }

                        @Override
                        public void onError(MilatroError error) {
                            try {
                                // Builds the toast text by inserting the golfer's full name at %s,
                                // then shows it with the flag set to true.
                                String msg = String.format("Golfer %s can not connect. Please try again", golfer.getFullName());
                                GolfHCPCommon.showCustomToast(activity, msg, true);
                            } catch (Exception ex) {
                                GolfHCPCommon.handleException(ex);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    /**
     * sự kiện click các nút trong timeline
     */
    private OnClickListener onActionClickListener = new OnClickListener() {
        // Dispatches by clicked view id. Every branch, including the local ones for copying, more
        // options and profile editing, sits inside the listener null check, so no tap here has any
        // effect while no listener is set.
        @Override
        public void onClick(View view) {
            if (listener != null) {
                switch (view.getId()) {
                    // The avatar container, its edit overlay and the edit icon all map to
                    // PROFILE_ACTION_AVATAR, so tapping the overlay or the photo behaves the same.
                    case R.id.container_avatar:
                        listener.onActionClickListener(PROFILE_ACTION_AVATAR);
                        break;
                    case R.id.rlEditAvatar:
                        listener.onActionClickListener(PROFILE_ACTION_AVATAR);
                        break;
                    case R.id.ivEditAvatar:
                        listener.onActionClickListener(PROFILE_ACTION_AVATAR);
                        break;

                    // In the same way, the edit icon, the edit bar and the cover image itself all
                    // send PROFILE_ACTION_CORVER.
                    case R.id.ivEditCover:
                        listener.onActionClickListener(PROFILE_ACTION_CORVER);
                        break;
                    case R.id.rlEditCover:
                        listener.onActionClickListener(PROFILE_ACTION_CORVER);
                        break;
                    case R.id.imgTLCover:
                        listener.onActionClickListener(PROFILE_ACTION_CORVER);
                        break;

                    // Tapping the blocked banner sends PROFILE_ACTION_UNBLOCK.
                    case R.id.rlBlocked:
                        listener.onActionClickListener(PROFILE_ACTION_UNBLOCK);
                        break;

                    case R.id.tvMISA_ID:
                        copyMisaIdToClipboard();
                        break;

                    case R.id.ibMore:
                        showOptionMore();
                        break;

                    case R.id.lnUpdateInfo:
                        // Opens UpdateProfileActivity with the golfer stored in GolfHCPCache under
                        // the extra UPDATE_GOLFER, not with the displayed golfer. The result comes
                        // back to the activity's onActivityResult tagged with request code 10.
                        try {
                            GolfHCPCommon.enableView(view);
                            Intent updateProfile = new Intent(activity, UpdateProfileActivity.class);
                            updateProfile.putExtra("UPDATE_GOLFER", GolfHCPCache.getInstance().getPreferences_Golfer());
                            activity.startActivityForResult(updateProfile, 10);
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                        break;

                    case R.id.lnRequest:
                        // The shared request button changes meaning with block state. For a
                        // blocked golfer it asks to unblock; otherwise it sends
                        // PROFILE_ACTION_ADD_FRIENDS whatever relation label the button currently
                        // shows.
                        if (!golfer.isBlocked()) {
                            listener.onActionClickListener(PROFILE_ACTION_ADD_FRIENDS);
                        } else {
                            listener.onActionClickListener(PROFILE_ACTION_UNBLOCK);
                        }
                        break;

                    // Back, QR, accept and delete go through the private forwarders above, which
                    // call dedicated listener methods instead of onActionClickListener.
                    case R.id.ivBack:
                        onBack();
                        break;
                    case R.id.ivQRCode:
                        onQRCode();
                        break;

                    case R.id.lnAccept:
                        onAccept();
                        break;
                    case R.id.lnDeleteRequest:
                        onDeleteRequest();
                        break;
                    // Scores, about and friends record an event before forwarding, and the about
                    // row records TimeLine_Handicap; introduce, both handicap rows and matches
                    // only forward.
                    case R.id.lnScores:
                        GolfHCPCommon.analysticFunction(TimeLine_Scores);
                        listener.onActionClickListener(PROFILE_ACTION_SCORES);
                        break;
                    case R.id.lnIntroduce:
                        listener.onActionClickListener(PROFILE_INTRODUCE);
                        break;
                    case R.id.lnAbout:
                        GolfHCPCommon.analysticFunction(TimeLine_Handicap);
                        listener.onActionClickListener(PROFILE_ACTION_ABOUT);
                        break;
                    case R.id.lnFriends:
                        GolfHCPCommon.analysticFunction(TimeLine_Friends);
                        listener.onActionClickListener(PROFILE_ACTION_FRIENDS);
                        break;
                    case R.id.lnHandicap:
                        listener.onActionClickListener(PROFILE_HANDICAP);
                        break;
                    case R.id.lnHdcUsga:
                        listener.onActionClickListener(PROFILE_HANDICAP_USGA);
                        break;
                    case R.id.lnMatches:
                        listener.onActionClickListener(PROFILE_MATCHES);
                        break;
                }
            }
        }
    };

    /**
     * hiển thị dialog option more
     */
    private void showOptionMore() {
        // Builds an OptionMoreTimelineDialog with the bottom-sheet style for the bound item's
        // golfer and registers this holder through setListenner. Failures, including a tap before
        // any bind, go to handleException.
        try {
            OptionMoreTimelineDialog optionMoreTimelineDialog = new OptionMoreTimelineDialog(activity, R.style.BottomSheetDialogTheme);
            optionMoreTimelineDialog.setGolfer(headerTimelineItem.golfer);
            optionMoreTimelineDialog.setListenner(this);
            optionMoreTimelineDialog.show();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * sao chép mã MISA ID của golfer vào bộ nhớ đệm
     */
    private void copyMisaIdToClipboard() {
        // Records TimeLine_CopyID on every attempt, then copies the golfer's MISA ID as plain text
        // labelled MISA_ID and confirms with a toast; without a bound golfer only the event is
        // recorded.
        try {
            GolfHCPCommon.analysticFunction(TimeLine_CopyID);
            if (golfer != null && !MISACommon.isNullOrEmpty(String.valueOf(golfer.getMisaGolferID()))) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("MISA_ID", String.valueOf(golfer.getMisaGolferID()));
                clipboard.setPrimaryClip(clip);
                GolfHCPCommon.showCustomToast(activity, activity.getString(R.string.copied_to_clipboard), false);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Casts the item to HeaderTimelineItem, so any other BaseFeedItem type ends in handleException
     * before anything is shown. Steps run in a fixed order: texts, handicap color, cups, chat, QR,
     * avatar, cover, owner or relation controls, block banner, badge, then owner step info. An
     * exception in any step skips all later ones.
     */
    @Override
    public void bindData(BaseFeedItem baseFeedItem) {
        try {
            headerTimelineItem = (HeaderTimelineItem) baseFeedItem;
            golfer = headerTimelineItem.golfer;

            //bind dữ liệu golfer vào view
            bindDataToView();
            //gán màu cho số điểm handicap
            if(golfer.getTypeOfHandicap() == 1) {
                // The handicap type picks the number's color: 1 green, 2 yellow, 3 red, and any
                // other value the highlight color.
                tvGolferHDCP.setTextColor(activity.getResources().getColor(R.color.green_tournament));
            } else if(golfer.getTypeOfHandicap() == 2) {
                tvGolferHDCP.setTextColor(activity.getResources().getColor(R.color.color_report_yellow));
            } else if(golfer.getTypeOfHandicap() == 3) {
                tvGolferHDCP.setTextColor(activity.getResources().getColor(R.color.color_red_error));
            } else {
                tvGolferHDCP.setTextColor(activity.getResources().getColor(R.color.text_highlight));
            }

            // All three cups are hidden first, so a value outside 1 to 3 leaves none shown. The
            // chain below shows one cup per level; for example, contribution 2 shows cups 1 and 2.
            ivTypeCup1.setVisibility(GONE);
            ivTypeCup2.setVisibility(GONE);
            ivTypeCup3.setVisibility(GONE);

            if (golfer.getTypeOfContribution() == 0) {
                ivTypeCup1.setVisibility(GONE);
                ivTypeCup2.setVisibility(GONE);
                ivTypeCup3.setVisibility(GONE);
            } else if (golfer.getTypeOfContribution() == 1) {
                ivTypeCup1.setVisibility(VISIBLE);
                ivTypeCup2.setVisibility(GONE);
                ivTypeCup3.setVisibility(GONE);
            } else if (golfer.getTypeOfContribution() == 2) {
                ivTypeCup1.setVisibility(VISIBLE);
                ivTypeCup2.setVisibility(VISIBLE);
                ivTypeCup3.setVisibility(GONE);
            } else if (golfer.getTypeOfContribution() == 3) {
                ivTypeCup1.setVisibility(VISIBLE);
                ivTypeCup2.setVisibility(VISIBLE);
                ivTypeCup3.setVisibility(VISIBLE);
            }

            // hiện nút gửi tin nhắn khi milatro đã kết nối thành công
            if (!golfer.isBlocked() && !golfer.getGolferID().equalsIgnoreCase(GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID())) {
                // Chat state is refreshed only for an unblocked golfer other than the logged-in
                // one from GolfHCPCache; otherwise the button keeps whatever enabled state and
                // icon it had.
                setEnableChatAndCall();
            }

            // On the logged-in golfer's own header the QR icon replaces the call and chat row. The
            // id comparison ignores case and uses the GolfHCPCache golfer, not mCachedGolfer.
            if(golfer.getGolferID().equalsIgnoreCase(GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID())) {
                ivQRCode.setVisibility(VISIBLE);
                rlCallAndChat.setVisibility(GONE);
            } else {
                ivQRCode.setVisibility(GONE);
                rlCallAndChat.setVisibility(VISIBLE);
            }

            // nếu đã chặn thì disable nút thêm bạn bè
            lnAddFriend.setClickable(!golfer.isBlocked());

            //load hình đại diện
            GolfHCPCommon.loadAvatar(activity, ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(), activity.getResources().getDimensionPixelSize(R.dimen.width_image_avatar));

            //load hình bìa
            coverPhoto();

            // The edit overlays are reset to hidden before the owner check. This covers a holder
            // bound again for another golfer and coverPhoto having just shown the cover edit bar;
            // only the owner branch below turns them back on.
            rlEditAvatar.setVisibility(View.GONE);

            rlEditCover.setVisibility(View.GONE);
            // Owner and relation controls are decided only when a cached golfer with a non-empty
            // id exists; otherwise this bind sets neither the reminder nor any relation button.
            if (mCachedGolfer != null && !GolfHCPCommon.isNullOrEmpty(mCachedGolfer.getGolferID())) {
                //nếu là chủ profile thì hiển thị số cần update
                if (mCachedGolfer.getGolferID().equalsIgnoreCase(golfer.getGolferID())) {
                    rlEditAvatar.setVisibility(View.VISIBLE);
                    rlEditCover.setVisibility(View.VISIBLE);
                    // The helper's comma-separated result is read as count, question string
                    // resource id and enum value. For example, 3,-1,4 shows a count of 3, skips
                    // the question text because the code treats -1 as no resource, and saves 4 for
                    // the reminder tap. Fewer than three fields throws and ends the bind.
                    String[] info = GolfHCPCommon.countGolferInfoNeedRemindUpdate(golfer).split(",");
                    int countInfoNeedRemindToUpdate = Integer.valueOf(info[0]);
                    int remindQuestionID = Integer.valueOf(info[1]);
                    remindUpdateEnumValue = Integer.valueOf(info[2]);
                    if (countInfoNeedRemindToUpdate > 0) {
                        separatorRemindUpdate.setVisibility(View.VISIBLE);
                        containerRemindUpdate.setVisibility(View.VISIBLE);
                        tvRemindInfoCount.setText(String.valueOf(countInfoNeedRemindToUpdate));
                        if (remindQuestionID != (-1)) {
                            tvRemindQuestion.setText(activity.getResources().getString(remindQuestionID));
                        }
                    } else {
                        separatorRemindUpdate.setVisibility(View.GONE);
                        containerRemindUpdate.setVisibility(View.GONE);
                    }
                } else {
                    // For someone else's profile the relation status picks the button: REQUESTING
                    // shows sent and IS_FRIEND shows friend. WATING_RESPONSE shows respond with
                    // accept and delete, and any other value shows add friend.
                    if (golfer.getFriendStatus() == FriendRelationStatusEnum.REQUESTING.getValue()) {
                        showSentRequestFriendButton(true);
                    } else if (golfer.getFriendStatus() == FriendRelationStatusEnum.IS_FRIEND.getValue()) {
                        showIsFriendButton(true);
                    } else if (golfer.getFriendStatus() == FriendRelationStatusEnum.WATING_RESPONSE.getValue()) {
                        showRespondRequestButton(true);
                    } else {
                        showRequestFriendButton(true);
                    }
                }
            }
            // Runs after the relation buttons, so a block restyles the same request button as
            // Blocked and hides the accept frame. Passing false changes nothing, because
            // showBlockView acts only when asked to show.
            if (rlBlocked != null && golfer.isBlocked()) {
                showBlockView(true);
            } else {
                showBlockView(false);
            }

            // The confirmation badge follows isConfirmed here; bindStepInfo may change it again on
            // the owner's header.
            if(golfer.isConfirmed()) {
                ivConfirm.setVisibility(View.VISIBLE);
            } else {
                ivConfirm.setVisibility(View.GONE);
            }
            // Completion progress is set only on the logged-in golfer's own header. The maximum is
            // set to 100 first, so the step value is drawn on a 0 to 100 scale.
            if(golfer.getGolferID().equalsIgnoreCase(GolfHCPCache.getInstance().getPreferences_Golfer().getGolferID())) {
                stepProgressbar.setProgressMax(100f);
                bindStepInfo();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Đổ dữ liệu golfer lên view
     */
    private void bindDataToView() {
        // Writes the name, both handicap values through convertDoubleToFloatString, the labelled
        // MISA ID, and the scorecard and friend counts. getHandicapIndexV2 fills the main handicap
        // text and getHandicapIndex fills the USGA one.
        try {
            tvGolferName.setText(golfer.getFullName());
            tvGolferHDCP.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndexV2()));
            tvHdcUsga.setText(GolfHCPCommon.convertDoubleToFloatString(golfer.getHandicapIndex()));
            tvMISA_ID.setText(createTextMisaID());
            if(golfer != null) {
                tvNumberMatch.setText(String.valueOf(golfer.getCountScorecard()));
                tvNumberFriend.setText(String.valueOf(golfer.getCountFriend()));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * xử lý tính toán chiều cao phần cover photo
     */
    private void coverPhoto() {
        // Loads the cover, sizes the cover area to a 16:9 strip across the screen width, and moves
        // the avatar so its center sits on the cover's bottom edge.
        try {
            /**
             * setting kích thước hình cho đúng tỉ lệ
             * setting hình bìa
             */
            if (!GolfHCPCommon.isNullOrEmpty(golfer.getCoverImage())) {
                // The image is requested at 1600 by 900, the same 16:9 ratio as the strip it
                // fills.
                Glide.with(activity)
                        .load(GolfHCPCommon.getCoverPhotoURL(golfer.getCoverImage(), golfer.getGolferID()))
                        .override(1600, 900)
                        .into(ivCoverPhoto);
                // Here the edit bar shows only on an exact, case-sensitive id match with
                // mCachedGolfer, but bindData hides it right afterwards and shows it again only
                // for the owner.
                if (!golfer.getGolferID().equals(mCachedGolfer.getGolferID())) {
                    rlEditCover.setVisibility(View.GONE);
                } else {
                    rlEditCover.setVisibility(View.VISIBLE);
                }
            } else {
                // Without a cover image a bundled background is shown, and the edit bar is not
                // touched here.
                ivCoverPhoto.setImageResource(R.drawable.background_scorecard);
            }

            /**
             * setting vị trí avatar đè lên hình bìa
             */
            int avatarCenterTop;
            int coverPhotoHeight;
            // Integer math truncates; for example, a 1080 px wide screen gives 1080 * 9 / 16 = 607
            // px.
            coverPhotoHeight = GolfHCPCommon.getScreenWidth(activity) * 9 / 16;
            //set chiều cao hình bìa
            rlContainerCover.getLayoutParams().height = coverPhotoHeight;
            ivCoverPhoto.getLayoutParams().height = coverPhotoHeight;
            ivCoverPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The top margin is the cover height minus half the avatar container height. With a
            // 607 px cover and a 200 px container the margin is 507, which puts the avatar's
            // center on the cover's lower edge.
            avatarCenterTop = coverPhotoHeight - (containerAvatar.getLayoutParams().height / 2);
            // The params are cast to RelativeLayout.LayoutParams, so the avatar container's parent
            // must be a RelativeLayout; otherwise the cast fails into handleException.
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) containerAvatar.getLayoutParams();
            rl.setMargins(0, avatarCenterTop, 0, 0);
            containerAvatar.setLayoutParams(rl);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Posts the completion UI to the main thread. A confirmed golfer shows the badge and hides the
     * update row; otherwise the rounded step percentage decides. For example, 75 shows 75% done,
     * 25% remaining and the update row, while 99.6 rounds to 100 and shows the badge instead.
     */
    private void bindStepInfo() {
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getStepUpdateInfo(mCachedGolfer);
                    if(golfer.isConfirmed()) {
                        ivConfirm.setVisibility(VISIBLE);
                        lnUpdateInfo.setVisibility(GONE);
                    } else {
                        ivConfirm.setVisibility(GONE);
                        lnUpdateInfo.setVisibility(VISIBLE);
                        float percent = (float) golfer.getStepCompleted();
                        // completePercent equals the step value itself, since it is divided by 100
                        // and multiplied back by 100; for example, 40 gives 40.
                        float completePercent = (percent/100) * 100;
                        if(Math.round(completePercent) == 100) {
                            ivConfirm.setVisibility(VISIBLE);
                            lnUpdateInfo.setVisibility(GONE);
                        } else {
                            ivConfirm.setVisibility(GONE);
                            lnUpdateInfo.setVisibility(VISIBLE);
                        }
                        // The avatar is loaded again here only when its URL is non-empty.
                        if(golfer.getAvatarURL() != null && !golfer.getAvatarURL().isEmpty()) {
                            GolfHCPCommon.loadAvatar(activity, ivAvatar, golfer.getAvatarURL(), golfer.getGolferID(), activity.getResources().getDimensionPixelSize(R.dimen.width_image_avatar));
                        }
                        tvStep.setText(String.valueOf(Math.round(completePercent) + "%"));
                        // The remaining share is 100 minus the rounded percentage, inserted with a
                        // percent sign into remain_complete_profile.
                        tvRemain.setText(String.format(activity.getString(R.string.remain_complete_profile), String.valueOf( 100 - Math.round(completePercent) + "%")));
                        stepProgressbar.setProgress(golfer.getStepCompleted());
                    }

                }
            });
        }   catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Counts up to eight filled profile areas: avatar URL, first or last name, a mobile number
     * longer than 8 characters, non-empty email, birth date, a gender other than UNKNOWN, country
     * or address, and company, title or business segment. For example, name, email and gender
     * alone give 3. Any exception returns 0 instead of a partial count.
     */
    private int getStepUpdateInfo(Golfer golfer) {
        int step = 0;
        try {
            if(golfer.getAvatarURL() != null) {
                step++;
            }

            if(golfer.getFirstName() != null || golfer.getLastName() != null) {
                step++;
            }

            // The length must exceed 8, so a mobile number of exactly 8 characters does not count.
            if(golfer.getMobile() != null && golfer.getMobile().length() > 8) {
                step++;
            }

            if(golfer.getEmail() != null && !golfer.getEmail().isEmpty()) {
                step++;
            }

            if(golfer.getBirthDate() != null) {
                step++;
            }

            if(golfer.getGender() != GenderEnum.UNKNOWN.getValue()) {
                step++;
            }

            if ((golfer.getCountryID() != null && !golfer.getCountryID().isEmpty()) || (golfer.getAddress() != null && !golfer.getAddress().isEmpty())) {
                step++;
            }

            if ((golfer.getCompany() != null && !golfer.getCompany().isEmpty()) || (golfer.getTitle() != null && !golfer.getTitle().isEmpty()) || (golfer.getBusinessSegment() != null && !golfer.getBusinessSegment().isEmpty())) {
                step++;
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
            return 0;
        }
        return step;
    }

    /**
     * làm tiêu đề MISA ID
     */
    private String createTextMisaID() {
        // Prefixes the golfer's MISA ID with the timeline_misa_id label and a space. If formatting
        // fails, for example before any golfer is bound, the initial empty value is returned.
        String misaID = "";
        try {
            misaID = String.format("%s %s", activity.getString(R.string.timeline_misa_id), golfer.getMisaGolferID());
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return misaID;
    }
    /**
     * Enables chat only while MilatroChatManagement reports a connection, and keeps the call
     * button disabled. The chat icon switches to the blue drawable when enabled and to the plain
     * one when not. The connection is checked only at bind time, so later changes appear on the
     * next bind.
     */
    private void setEnableChatAndCall() {
        try {
            boolean isConnected = MilatroChatManagement.getInstance().isConnected();
            ibChat.setEnabled(isConnected);
            ibCall.setEnabled(false);

            if (ibChat.isEnabled()) {
                ibChat.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_chat_blue_timeline));
            } else {
                ibChat.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_chat_timeline));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public IHeaderTimelineListener getListener() {
        return listener;
    }

    /**
     * Replaces the receiver used by all forwarded taps from then on, including a null that
     * silences them.
     */
    public void setListener(IHeaderTimelineListener listener) {
        this.listener = listener;
    }

    /**
     * Restyles the shared request button as a Blocked label on an orange background with white
     * text, and hides the accept frame; false leaves the views as they are.
     */
    private void showBlockView(boolean isShow) {
        if (isShow) {
            try {
                lnRequest.setVisibility(View.VISIBLE);
                tvRequest.setText(activity.getResources().getString(R.string.blocked));
                ivRequest.setImageResource(R.drawable.ic_blocked);
                lnRequest.setBackgroundResource(R.drawable.block_orange_radius);
                tvRequest.setTextColor(ActivityCompat.getColor(activity, R.color.white));
                lnFrameAccept.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the request button as Friend on a green background with white text and hides the
     * accept frame; false leaves everything unchanged.
     */
    public void showIsFriendButton(boolean isShow) {
        if (isShow) {
            try {
                lnRequest.setVisibility(View.VISIBLE);
                tvRequest.setText(activity.getResources().getString(R.string.friend_label));
                ivRequest.setImageResource(R.drawable.ic_add_request_white);
                lnRequest.setBackgroundResource(R.drawable.custom_button_green);
                tvRequest.setTextColor(ActivityCompat.getColor(activity, R.color.white));
                lnFrameAccept.setVisibility(View.GONE);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With true, styles the request button as Add friend unless the golfer is blocked, in which
     * case nothing is changed here. With false it hides lnTLAddFriend, a different container from
     * the request button.
     */
    public void showRequestFriendButton(boolean isShow) {
        try {
            if(isShow) {
                if(!golfer.isBlocked()) {
                    tvRequest.setText(activity.getResources().getString(R.string.add_friend));
                    ivRequest.setImageResource(R.drawable.ic_add_friend_timeline);
                    lnRequest.setBackgroundResource(R.drawable.selector_send_request_friend);
                    tvRequest.setTextColor(ActivityCompat.getColor(activity, R.color.color_button_request_friend));
                    lnFrameAccept.setVisibility(View.GONE);
                    lnRequest.setVisibility(VISIBLE);
                }
            } else {
                lnTLAddFriend.setVisibility(GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles the request button as Sent request on a grey selector, sets its text color through
     * setTextColorSelector and hides the accept frame.
     */
    public void showSentRequestFriendButton(boolean isShow) {
        try {
            if (isShow) {
                ivRequest.setImageResource(R.drawable.ic_request);
                tvRequest.setText(activity.getResources().getString(R.string.sent_request));
                lnRequest.setBackgroundResource(R.drawable.selector_button_gray_add_friend);
                GolfHCPCommon.setTextColorSelector(tvRequest, activity, R.color.text_highlight);
                lnFrameAccept.setVisibility(View.GONE);
                lnRequest.setVisibility(VISIBLE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Styles the request button as Respond and shows lnFrameAccept; this is the only state in this
     * class that reveals the accept and delete buttons.
     */
    public void showRespondRequestButton(boolean isShow) {
        try {
            if (isShow) {
                ivRequest.setImageResource(R.drawable.ic_add_request);
                tvRequest.setText(activity.getResources().getString(R.string.respond_request_label));
                lnRequest.setBackgroundResource(R.drawable.selector_send_request_friend);
                tvRequest.setTextColor(activity.getResources().getColor(R.color.color_button_request_friend));
                lnFrameAccept.setVisibility(View.VISIBLE);
                lnRequest.setVisibility(VISIBLE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Interface callback returning the same labelled ID text that the header shows.
     */
    @Override
    public String onCreateMisaID() {
        return createTextMisaID();
    }

    /**
     * Interface callback that runs the same copy path as tapping the ID, including the event
     * record and the toast.
     */
    @Override
    public void onCopyMisaID() {
        copyMisaIdToClipboard();
    }

    /**
     * Passes a block choice to the listener. This method changes no views; the blocked look
     * appears when bindData next runs with a blocked golfer.
     */
    @Override
    public void onBlockGolfer() {
        try {
            if(listener != null) {
                listener.onBlockGolfer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a report choice to the listener and only prints any exception the listener throws.
     */
    @Override
    public void onReportGolfer() {
        try {
            if(listener != null) {
                listener.onReportGolfer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
