/*
 * Binds the header row of one news-feed item: avatar, a composed owner line with clickable names,
 * post time, privacy and pin icons, a verification badge and a scorecard pending/rejected banner.
 * bindData casts the item to FeedHeaderItem, stores it in headerItem and fills the owner line
 * through createHeader. createHeader picks one of three layouts by journal type (caddie post, page
 * post, any other post) and places bold and clickable spans at character offsets summed from the
 * pieces it joined. The span and listener fields are built once per holder but read headerItem
 * when tapped, and forward to INewsFeedAdapterv3.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.TextViewWithImages;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.INewsFeedAdapterv3;
import vn.com.cyretro.model.CaddieFlightGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.PageInfo;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.newsfeed.data.FeedHeaderItem;

/**
 * Views are looked up once in the constructor and reused for every item this holder is bound to,
 * so each bind has to reset any state an earlier item may have left; most visibility setters below
 * have a matching branch for that reason.
 */
public class FeedHeaderViewHolder extends BaseViewHolder {
    private CircleImageView ivAvatar;
    private TextViewWithImages tvFeedOwner;
    private LinearLayout btnActionTopRight;
    private TextView tvFeedTime;
    private LinearLayout lnReject, lnHeader;
    private ImageView ivVerify, ivPinSticky;
    private ImageView ivPrivacy;
    private TextView tvMaketting;
    private TextView tvPending, tvReport;
    private LinearLayout lnPendingScorecard;
    /**
     * Assigned only in bindData and null until the first bind; the spans and listeners read it
     * when tapped, so they act on the item bound most recently, not the one bound when they were
     * attached.
     */
    private FeedHeaderItem headerItem;
    private LinearLayout lnLayoutShareJournal;
    /**
     * Used for resources and Glide, and cast to Activity when the tagged-friends span is tapped,
     * so that tap needs an Activity here.
     */
    private Context context;
    private INewsFeedAdapterv3 newsFeedListener;
    /**
     * Compared by golfer ID in viewTimeLine and getFirstCaddie to find the current golfer's own
     * entries.
     */
    private Golfer currentGolfer;
    /**
     * False until setIsGolferTimeline is called. When true, viewTimeLine opens no page for news
     * posts and does not open the owner's timeline when the owner is the current golfer.
     */
    private boolean mIsGolferTimeline;
    /**
     * Mở trang thông tin của golfer đăng bài
     */
    private ClickableSpan onDetailOwnerGolfer = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            try {
                GolfHCPCommon.enableView(widget);

                viewTimeLine();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The base ClickableSpan styling applies the link color and an underline; the next
            // line removes only the underline, so names keep the link color unless a later color
            // span overrides it.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /***
     * Click vào tên caddie
     */
    private ClickableSpan clickToCaddieInfo = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            try {
                GolfHCPCommon.enableView(widget);
                newsFeedListener.viewCaddieInfo(headerItem.journal.getCaddieID());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Mở trang thông tin của golfer đánh giá
     */
    private ClickableSpan onDetailGolfer = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (newsFeedListener != null) {
                newsFeedListener.onViewGolferNameClickListener(headerItem.journal.getFirstMarkerID());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Mở trang thông tin của golfer đánh giá (click story của caddie) lấy ra ID của golfer
     */
    private ClickableSpan onDetailGolferClickByCaddie = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            try {
                Gson gson = GolfHCPCommon.createGsonISO8601();
                JournalContent journalContent = gson.fromJson(headerItem.journal.getJournalContent(), JournalContent.class);
                // The TypeToken keeps the generic element type, which erasure would otherwise
                // lose, so Gson builds CaddieFlightGolfer objects rather than untyped maps.
                Type type = new TypeToken<ArrayList<CaddieFlightGolfer>>() {
                }.getType();
                List<CaddieFlightGolfer> flightGolferList = gson.fromJson(journalContent.getFlightGolfer(), type);
                // A null or empty list makes the tap do nothing.
                if (flightGolferList != null && flightGolferList.size() > 0) {
                    // Uses the same selection as createHeader, so the ID sent belongs to the name
                    // that was displayed.
                    CaddieFlightGolfer caddieFlightGolfer = getFirstCaddie(flightGolferList);

                    if (newsFeedListener != null) {
                        newsFeedListener.onViewGolferNameClickListener(caddieFlightGolfer.getGolferID());
                    }

                }
            } catch (Exception e) {
                // Parse failures are only printed here, unlike the other spans, which pass errors
                // to a shared handler.
                e.printStackTrace();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /***
     *Hiển thị Dialog danh sách tagger friend
     */
    private ClickableSpan onAllFriend = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            try {
                // The cast throws ClassCastException if the holder was given a non-Activity
                // context; the catch below absorbs it and the list is not loaded.
                GolfHCPCommon.hideSoftKeyboard((Activity) context);
                loadListTagFriends();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };

    /**
     * Handles the top-right action button; it does nothing at all when no listener was supplied.
     */
    private View.OnClickListener onActionTopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                if (newsFeedListener != null) {
                    // FLAG_IGNORE_GLOBAL_SETTING asks Android to play the vibration even if the
                    // user turned touch feedback off in the system settings.
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    // Passes the whole bound item plus the tapped view, so the listener decides
                    // the available actions from the item.
                    newsFeedListener.onActionTopButtonClickListenerv2(headerItem, v);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };


    /***
     * mở màn hình feedback for journal
     */
    private View.OnClickListener onClickFeedBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (newsFeedListener != null) {
                    newsFeedListener.onClickFeedback(headerItem.journal);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /***
     * mở timeline của người đăng bài
     */
    private View.OnClickListener onViewGolferTimelineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                GolfHCPCommon.enableView(v);
                viewTimeLine();

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    /**
     * An exception while finding views is handled here and leaves the later fields null, after
     * which bindData's own catch absorbs the resulting failures.
     */
    public FeedHeaderViewHolder(View view, Context context, Golfer currentGolfer, INewsFeedAdapterv3 newsFeedListener) {
        super(view);
        try {
            this.context = context;
            this.currentGolfer = currentGolfer;
            this.newsFeedListener = newsFeedListener;
            btnActionTopRight = view.findViewById(R.id.arrowdown_button);
            ivAvatar = view.findViewById(R.id.image_avatar);
            ivPrivacy = view.findViewById(R.id.image_privacy_level);
            tvFeedOwner = view.findViewById(R.id.tv_feed_owner);
            tvFeedTime = view.findViewById(R.id.tv_feed_date);
            tvMaketting = view.findViewById(R.id.tvMaketting);
            ivPinSticky = view.findViewById(R.id.ivPinSticky);
            ivVerify = view.findViewById(R.id.ivVerify);
            lnPendingScorecard = view.findViewById(R.id.lnPendingScorecard);
            lnReject = view.findViewById(R.id.lnReject);
            tvReport = view.findViewById(R.id.tvReport);
            tvPending = view.findViewById(R.id.tvPending);
            lnHeader = view.findViewById(R.id.lnHeader);
            lnLayoutShareJournal = view.findViewById(R.id.lnLayoutShareJournal);
            // The avatar border does not depend on the item, so it is styled once here instead of
            // on each bind.
            ivAvatar.setBorderColor(ContextCompat.getColor(context, R.color.gray));
            ivAvatar.setBorderWidth(1);


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /***
     * xem timeline theo loại journal
     */
    private void viewTimeLine() {
        /** TH bài viết golf edit*/
        if (headerItem.journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_NEWS.getValue()) {
            /** check xem có phải timeline hiện tại không*/
            if (!mIsGolferTimeline) {
                // Needs the journal's PageInfo; the page ID is the only value taken from it here.
                PageInfo pageInfo = headerItem.journal.getPageInfo();
                newsFeedListener.onViewPageGolfEdit(pageInfo.getPageId());

            }
            /** TH bài viết của caddie*/
        } else if (headerItem.journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.CADDIE_POST.getValue()) {
            newsFeedListener.viewCaddieInfo(headerItem.journal.getCaddieID());
        }
        /** TH bài viết bình thường*/
        else {
            /** check xem có phải timeline hiện tại không*/
            if (!(mIsGolferTimeline && headerItem.journalGolferID.equalsIgnoreCase(currentGolfer.getGolferID()))) {
                if (newsFeedListener != null && headerItem != null) {
                    newsFeedListener.onViewGolferNameClickListener(headerItem.journalGolferID);
                }
            }
        }
    }

    /**
     * Returns the entry whose golfer ID equals the current golfer's (case-sensitive), else the
     * first entry. Example: for [A, B, C] with current golfer B it returns B; with current golfer
     * D it returns A. An empty list throws from get(0); every caller checks size first.
     */
    private CaddieFlightGolfer getFirstCaddie(List<CaddieFlightGolfer> flightGolferList) {
        for (CaddieFlightGolfer caddieFlightGolfer : flightGolferList) {
            if (caddieFlightGolfer.getGolferID().equals(currentGolfer.getGolferID())) {
                return caddieFlightGolfer;
            }
        }
        return flightGolferList.get(0);
    }


    /**
     * show danh sách tag friend
     */
    private void loadListTagFriends() {

        if (newsFeedListener != null) {
            newsFeedListener.loadListFriend(headerItem);
        }
    }

    /***
     * Khi bật share journal thì setup layout
     */
    private void setLayoutForShareJournal(BaseFeedItem item) {
        /** set layout detail share journal */
        int margin = 0;
        int padding = 0;
        if (item.isShareJournal) {
            // This runs last in bindData, so the visibility set here replaces the one taken from
            // actionTopVisibility earlier in the bind, in both branches.
            btnActionTopRight.setVisibility(View.GONE);
            // A value of 0 or less leaves the background as it was, which may be what a previous
            // bind set.
            if (item.resBorderShareJournal > 0)
                lnLayoutShareJournal.setBackgroundResource(item.resBorderShareJournal);
            margin = context.getResources().getDimensionPixelSize(R.dimen.margin_share_journal);
            padding = context.getResources().getDimensionPixelSize(R.dimen.padding_share_journal);
        } else {
            btnActionTopRight.setVisibility(View.VISIBLE);
            lnLayoutShareJournal.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The cast needs the container's parent to be a LinearLayout; a different parent throws
        // ClassCastException into bindData's catch. Example: a share margin of 12 px gives margins
        // (12, 12, 12, 0); the bottom margin is always 0.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lnLayoutShareJournal.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, 0);

        lnLayoutShareJournal.setLayoutParams(layoutParams);
        // Requests a new layout pass so the changed margins are applied on a view that is already
        // laid out.
        lnLayoutShareJournal.requestLayout();
    }


    /**
     * Read only when a tap reaches viewTimeLine, so it may be called before or after bindData as
     * long as it is before the tap.
     */
    public void setIsGolferTimeline(boolean isGolferTimeline) {
        this.mIsGolferTimeline = isGolferTimeline;
    }

    @Override
    public void bindData(BaseFeedItem item) {
        try {
            // Any item that is not a FeedHeaderItem throws ClassCastException here, which is
            // handled at the end and leaves the views showing the previous item.
            headerItem = (FeedHeaderItem) item;
            int size = context.getResources().getDimensionPixelSize(R.dimen.journal_avatar_size);
            // Appends the avatar pixel size as width and height parameters, so the server can
            // return an image at display size.
            String journalAvatar = headerItem.avatarUrl + String.format("&width=%d&height=%d",
                    size,
                    size);
            // The 16 by 18 dp size is converted to pixels and set on tvFeedOwner before the owner
            // text is assigned below.
            int widthVerify = GolfHCPCommon.dpToPx(context, 16);
            int heightVerify = GolfHCPCommon.dpToPx(context, 18);
            tvFeedOwner.setImageWidth(widthVerify);
            tvFeedOwner.setImageHeight(heightVerify);
            // The marketing label is hidden for every item, though its text is still filled with
            // the journal ID.
            tvMaketting.setVisibility(View.GONE);
            tvMaketting.setText(String.format(context.getString(R.string.tv_maketting), String.valueOf(headerItem.journal.getJournalID())));
            // createHeader may return null, for instance when a single marker has no name, and
            // setText then shows nothing.
            tvFeedOwner.setText(createHeader());
            // LinkMovementMethod makes the TextView pass taps to the ClickableSpans; without it
            // the names in the owner line would not respond.
            tvFeedOwner.setMovementMethod(LinkMovementMethod.getInstance());
            tvFeedTime.setText(headerItem.feedTime);
            btnActionTopRight.setVisibility(headerItem.actionTopVisibility);
            // A null or empty avatar URL skips the network load and shows the default image
            // directly; otherwise the default stays up as a placeholder until the bitmap arrives.
            if (!TextUtils.isEmpty(headerItem.avatarUrl)) {
                Glide.with(context).load(journalAvatar).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.default_avatar);
            }

            // privacyLevel is used as an index into PrivacyEnum.values(), so 0 picks the first
            // constant. A value outside the array throws ArrayIndexOutOfBoundsException, caught
            // below, which skips everything after this line.
            setPrivacyImage(GolfHCPEnum.PrivacyEnum.values()[headerItem.privacyLevel]);

            // getSticky is a Boolean; a null value is treated as not pinned.
            if (headerItem.getJournal().getSticky() != null && headerItem.getJournal().getSticky()) {
                ivPinSticky.setVisibility(View.VISIBLE);
            } else {
                ivPinSticky.setVisibility(View.GONE);
            }
            // For group journals the group's own privacy replaces the icon chosen above; a null
            // group privacy keeps the post-level icon.
            if (headerItem.getJournal().getJournalType() == GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_IN_GROUP.getValue()) {
                if (headerItem.getPrivacyGroup() != null) {
                    bindPrivacyGroup(headerItem.getPrivacyGroup());
                }
            }
            /** TH là bài viết GolfEdit thì ko lấy avatar của golfer, load của page*/

            if (headerItem.journal.getJournalType() != GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_NEWS.getValue()) {
                ivAvatar.setOnClickListener(onViewGolferTimelineListener);

            } else {
                // News posts show the page instead of a golfer, so the page avatar is loaded into
                // the same ImageView; Glide replaces the earlier request for that target.
                PageInfo pageInfo = headerItem.journal.getPageInfo();
                // load avatar, thông tin của page
                String avatarPage = GolfHCPCommon.getAvatarGolfEdit(pageInfo.getAvatar());
                Glide.with(context).load(avatarPage).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);
                SpannableString spannableNamePage = new SpannableString(pageInfo.getName());
                spannableNamePage.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        0,
                        pageInfo.getName() != null ? pageInfo.getName().length() : 0,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableNamePage.setSpan(onDetailOwnerGolfer,
                        0,
                        pageInfo.getName() != null ? pageInfo.getName().length() : 0,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ivAvatar.setOnClickListener(onViewGolferTimelineListener);
            }

            // The verify badge follows isConfirmed on every bind, so a recycled view never keeps
            // another item's badge.
            if (headerItem.journal.isConfirmed()) {
                ivVerify.setVisibility(View.VISIBLE);
            } else {
                ivVerify.setVisibility(View.GONE);
            }
            // Listeners are reattached on each bind but read headerItem when tapped, so they
            // follow whatever item is bound at that moment.
            btnActionTopRight.setOnClickListener(onActionTopClickListener);
            tvReport.setOnClickListener(onClickFeedBack);
            // Runs after the other visibility changes so the scorecard banner and header dimming
            // reflect this item.
            disableView();
            /** set layout create journal share*/
            setLayoutForShareJournal(item);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * privacyGroup is unboxed for the comparison; the only caller passes it after a null check.
     */
    private void bindPrivacyGroup(Integer privacyGroup) {
        try {
            // Only the PUBLIC value gets the everyone icon; any other value, including unknown
            // ones, shows the private group icon.
            if (privacyGroup == GolfHCPEnum.GroupPrivacyEnum.PUBLIC.getValue()) {
                ivPrivacy.setImageResource(R.drawable.privacy_scope_everyone);
            } else {
                ivPrivacy.setImageResource(R.drawable.ic_group_private);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tạo header của bài viết
     */
    private SpannableString createHeader() {
        // Stays null when a required name is missing or an exception occurs before it is built;
        // the caller passes that null straight to setText.
        SpannableString spannableNewString = null;
        // Starting both strings at "" makes the null checks in the span end indexes yield a length
        // rather than fail.
        String groupNewText = "", findPlayerTag = "";
        try {
            String andText, otherFriend, withText;

            // Spaces on both sides let the tag be appended directly after the last name;
            // bindingNameFindPLay adds it only for FIND_PLAYER journals.
            findPlayerTag = " " + context.getString(R.string.share_find_player) + " ";

            // Caddie posts name the flight golfers from the journal content instead of the
            // journal's marker fields, and every text variant contains "Caddie " before the owner,
            // seven characters that shift all offsets in this branch by 7.
            if (headerItem.journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.CADDIE_POST.getValue()) {
                // Each connector is padded with spaces so later offsets can be found by adding
                // string lengths, with no separators to count.
                withText = " " + context.getString(R.string.caddie_with) + " ";
                andText = " " + context.getString(R.string._and) + " ";
                otherFriend = " " + context.getString(R.string.other_friend) + " ";
                Gson gson = GolfHCPCommon.createGsonISO8601();
                JournalContent journalContent = gson.fromJson(headerItem.journal.getJournalContent(), JournalContent.class);
                Type type = new TypeToken<ArrayList<CaddieFlightGolfer>>() {
                }.getType();
                List<CaddieFlightGolfer> flightGolferList = gson.fromJson(journalContent.getFlightGolfer(), type);
                // No flight golfers: only the caddie owner is named, and just the owner spans
                // after this branch are added.
                if (flightGolferList == null || flightGolferList.size() == 0) {

                    // A contribution of 1, 2 or 3 puts that many "[img src=ic_star_golfer/] " tags
                    // in front; each tag with its trailing space is 26 characters, which is the 26
                    // multiplied by the contribution in every offset below. Any other value gives
                    // plain text with no tags.
                    groupNewText = bindingNameFindPLay(findPlayerTag, headerItem.journal.getTypeOfContribution() == 1 ? String.format("[img src=ic_star_golfer/] Caddie %s", headerItem.feedOwner) : headerItem.journal.getTypeOfContribution() == 2 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] Caddie %s", headerItem.feedOwner) : headerItem.journal.getTypeOfContribution() == 3 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] [img src=ic_star_golfer/] Caddie %s", headerItem.feedOwner) : "Caddie " + headerItem.feedOwner);
                    spannableNewString = new SpannableString(groupNewText != null ? groupNewText : "");

                } else if (flightGolferList.size() == 1) {
                    CaddieFlightGolfer caddieFlightGolfer = getFirstCaddie(flightGolferList);
                    if (caddieFlightGolfer.getFullname() != null) {

                        // One flight golfer: the text reads "Caddie <owner><with><golfer name>",
                        // with the golfer chosen by getFirstCaddie.
                        groupNewText = bindingNameFindPLay(findPlayerTag, headerItem.journal.getTypeOfContribution() == 1 ? String.format("[img src=ic_star_golfer/] Caddie %s", headerItem.feedOwner + withText + caddieFlightGolfer.getFullname()) : headerItem.journal.getTypeOfContribution() == 2 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] Caddie %s", headerItem.feedOwner + withText + caddieFlightGolfer.getFullname()) : headerItem.journal.getTypeOfContribution() == 3 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] [img src=ic_star_golfer/] Caddie %s", headerItem.feedOwner + withText + caddieFlightGolfer.getFullname()) : "Caddie " + headerItem.feedOwner + withText + caddieFlightGolfer.getFullname());
                        spannableNewString = new SpannableString(groupNewText != null ? groupNewText : "");

                        if (headerItem.journal.getTypeOfContribution() > 0) {
                            // Example: contribution 2, feedOwner "ABC" and a 6-character withText
                            // put the golfer name at 2*26 + 7 + 3 + 6 = 68; the bold and clickable
                            // spans run from there to the end of the text, including any
                            // find-player tag.
                            spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), (headerItem.journal.getTypeOfContribution() * 26 + 7) + headerItem.feedOwner.length() + withText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableNewString.setSpan(onDetailGolferClickByCaddie, (headerItem.journal.getTypeOfContribution() * 26 + 7) + headerItem.feedOwner.length() + withText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 7 + headerItem.feedOwner.length() + withText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableNewString.setSpan(onDetailGolferClickByCaddie, 7 + headerItem.feedOwner.length() + withText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }

                    } else {
                        // A golfer with no full name returns null here, before the owner spans are
                        // added, so the owner line is left empty.
                        return spannableNewString;
                    }

                } else {
                    // Two or more flight golfers: the text names one golfer and then "and N
                    // others", where N is the list size minus one; a list of 4 shows 3.
                    CaddieFlightGolfer caddieFlightGolfer = getFirstCaddie(flightGolferList);
                    groupNewText = bindingNameFindPLay(findPlayerTag, headerItem.journal.getTypeOfContribution() == 1 ? String.format("[img src=ic_star_golfer/] Caddie %s", headerItem.feedOwner + withText + caddieFlightGolfer.getFullname() + andText + String.valueOf(flightGolferList.size() - 1) + otherFriend) : headerItem.journal.getTypeOfContribution() == 2 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] Caddie %s", headerItem.feedOwner + withText + caddieFlightGolfer.getFullname() + andText + String.valueOf(flightGolferList.size() - 1) + otherFriend) : headerItem.journal.getTypeOfContribution() == 3 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] [img src=ic_star_golfer/] Caddie %s", headerItem.feedOwner + withText + caddieFlightGolfer.getFullname() + andText + String.valueOf(flightGolferList.size() - 1) + otherFriend) : "Caddie " + headerItem.feedOwner + withText + caddieFlightGolfer.getFullname() + andText + String.valueOf(flightGolferList.size() - 1) + otherFriend);
                    spannableNewString = new SpannableString(groupNewText != null ? groupNewText : "");

                    if (headerItem.journal.getTypeOfContribution() > 0) {
                        // Four spans follow: the golfer name is bold and opens that golfer, and
                        // everything after the name plus andText is bold and opens the tagged
                        // list. Continuing the example, a 2-character name covers 68 to 70 and a
                        // 5-character andText makes the others text start at 75.
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), (headerItem.journal.getTypeOfContribution() * 26 + 7) + headerItem.feedOwner.length() + withText.length(), (headerItem.journal.getTypeOfContribution() * 26 + 7) + headerItem.feedOwner.length() + withText.length() + caddieFlightGolfer.getFullname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), (headerItem.journal.getTypeOfContribution() * 26 + 7) + headerItem.feedOwner.length() + withText.length() + andText.length() + caddieFlightGolfer.getFullname().length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(onDetailGolferClickByCaddie, (headerItem.journal.getTypeOfContribution() * 26 + 7) + headerItem.feedOwner.length() + withText.length(), (headerItem.journal.getTypeOfContribution() * 26 + 7) + headerItem.feedOwner.length() + withText.length() + caddieFlightGolfer.getFullname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(onAllFriend, (headerItem.journal.getTypeOfContribution() * 26 + 7) + headerItem.feedOwner.length() + withText.length() + andText.length() + caddieFlightGolfer.getFullname().length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    } else {
                        // Without star tags the same spans start 7 characters in, right after
                        // "Caddie ".
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 7 + headerItem.feedOwner.length() + withText.length(), 7 + headerItem.feedOwner.length() + withText.length() + caddieFlightGolfer.getFullname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 7 + headerItem.feedOwner.length() + withText.length() + andText.length() + caddieFlightGolfer.getFullname().length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(onDetailGolferClickByCaddie, 7 + headerItem.feedOwner.length() + withText.length(), 7 + headerItem.feedOwner.length() + withText.length() + caddieFlightGolfer.getFullname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(onAllFriend, 7 + headerItem.feedOwner.length() + withText.length() + caddieFlightGolfer.getFullname().length() + andText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                // The owner span is added after the layout-specific spans and is shared by all
                // three flight-golfer cases.
                if (spannableNewString != null) {
                    if (headerItem.journal.getTypeOfContribution() > 0) {
                        // Example: contribution 2 and feedOwner "ABC" make the owner span cover 59
                        // to 62, just after the two tags and "Caddie ".
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), headerItem.journal.getTypeOfContribution() * 26 + 7, headerItem.journal.getTypeOfContribution() * 26 + 7 + headerItem.feedOwner.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(clickToCaddieInfo, headerItem.journal.getTypeOfContribution() * 26 + 7, headerItem.journal.getTypeOfContribution() * 26 + 7 + headerItem.feedOwner.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        // With no star tags the owner sits right after "Caddie ", so the span is 7
                        // to 7 plus the owner length, shrinking to empty when feedOwner is null.
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                                7,
                                headerItem.feedOwner != null ? 7 + headerItem.feedOwner.length() : 7,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(clickToCaddieInfo,
                                7,
                                headerItem.feedOwner != null ? 7 + headerItem.feedOwner.length() : 7,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // The black color span runs from index 7 to the end, so it overrides the link
                    // color of the clickable names inside that range.
                    ForegroundColorSpan whiteForegroundSpan = new ForegroundColorSpan(Color.BLACK);
                    spannableNewString.setSpan(whiteForegroundSpan,
                            7,
                            groupNewText != null ? groupNewText.length() : 7,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                return spannableNewString;

            } else if (headerItem.journal.getJournalType() != GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_NEWS.getValue()) {
                andText = " " + context.getString(R.string._and) + " ";
                otherFriend = " " + context.getString(R.string.other_friend) + " ";
                /** check xem nếu là bài viết tag thì đổi from thành tagged*/
                if (headerItem.journal.getScoreCardID() == 0) {
                    withText = " " + context.getString(R.string.tag_with) + " ";
                } else {
                    withText = " " + context.getString(R.string.with) + " ";
                }
                /** check total marker=0 thì chỉ ghi tên người đăng bài*/
                if (headerItem.journal.getTotalMarker() == 0) {
                    groupNewText = bindingNameFindPLay(findPlayerTag, headerItem.journal.getTypeOfContribution() == 1 ? String.format("[img src=ic_star_golfer/] %s", headerItem.feedOwner) : headerItem.journal.getTypeOfContribution() == 2 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] %s", headerItem.feedOwner) : headerItem.journal.getTypeOfContribution() == 3 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] [img src=ic_star_golfer/] %s", headerItem.feedOwner) : headerItem.feedOwner) ;
                    spannableNewString = new SpannableString(groupNewText != null ? groupNewText : "");
                } else if (headerItem.journal.getTotalMarker() == 1) {
                    /** total market=1 thì show ra 1 người*/
                    if (headerItem.journal.getFirstMarkerFullName() != null) {
                        groupNewText = bindingNameFindPLay(findPlayerTag, headerItem.journal.getTypeOfContribution() == 1 ? String.format("[img src=ic_star_golfer/] %s", headerItem.feedOwner + withText + headerItem.journal.getFirstMarkerFullName()) : headerItem.journal.getTypeOfContribution() == 2 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] %s", headerItem.feedOwner + withText + headerItem.journal.getFirstMarkerFullName()) : headerItem.journal.getTypeOfContribution() == 3 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] [img src=ic_star_golfer/] %s", headerItem.feedOwner + withText + headerItem.journal.getFirstMarkerFullName()) : headerItem.feedOwner + withText + headerItem.journal.getFirstMarkerFullName());
                        spannableNewString = new SpannableString(groupNewText != null ? groupNewText : "");

                        if (headerItem.journal.getTypeOfContribution() > 0) {
                            // Example: contribution 1, a 5-character owner and a 6-character
                            // withText put the marker name at 26 + 5 + 6 = 37, and the span runs
                            // to the end of the text.
                            spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), headerItem.journal.getTypeOfContribution() * 26 + headerItem.feedOwner.length() + withText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            spannableNewString.setSpan(onDetailGolfer, headerItem.journal.getTypeOfContribution() * 26 + headerItem.feedOwner.length() + withText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), headerItem.feedOwner.length() + withText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            spannableNewString.setSpan(onDetailGolfer, headerItem.feedOwner.length() + withText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }

                } else {
                    /** lớn hơn 1 thì show 1 người + all friends*/
                    groupNewText = bindingNameFindPLay(findPlayerTag, headerItem.journal.getTypeOfContribution() == 1 ? String.format("[img src=ic_star_golfer/] %s", headerItem.feedOwner + withText + headerItem.journal.getFirstMarkerFullName() + andText + String.valueOf(headerItem.journal.getTotalMarker() - 1) + otherFriend) : headerItem.journal.getTypeOfContribution() == 2 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] %s", headerItem.feedOwner + withText + headerItem.journal.getFirstMarkerFullName() + andText + String.valueOf(headerItem.journal.getTotalMarker() - 1) + otherFriend) : headerItem.journal.getTypeOfContribution() == 3 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] [img src=ic_star_golfer/] %s", headerItem.feedOwner + withText + headerItem.journal.getFirstMarkerFullName() + andText + String.valueOf(headerItem.journal.getTotalMarker() - 1) + otherFriend) : headerItem.feedOwner + withText + headerItem.journal.getFirstMarkerFullName() + andText + String.valueOf(headerItem.journal.getTotalMarker() - 1) + otherFriend);
                    spannableNewString = new SpannableString(groupNewText != null ? groupNewText : "");

                    if (headerItem.journal.getTypeOfContribution() > 0) {
                        // The marker name and the others text each get a bold span, and separate
                        // ClickableSpans open the marker or the tagged list; the others text
                        // starts after the marker name plus andText.
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), headerItem.journal.getTypeOfContribution() * 26 + headerItem.feedOwner.length() + withText.length(), headerItem.journal.getTypeOfContribution() * 26 + headerItem.feedOwner.length() + withText.length() + headerItem.journal.getFirstMarkerFullName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), headerItem.journal.getTypeOfContribution() * 26 + headerItem.feedOwner.length() + withText.length() + andText.length() + headerItem.journal.getFirstMarkerFullName().length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spannableNewString.setSpan(onDetailGolfer, headerItem.journal.getTypeOfContribution() * 26 + headerItem.feedOwner.length() + withText.length(), headerItem.journal.getTypeOfContribution() * 26 + headerItem.feedOwner.length() + withText.length() + headerItem.journal.getFirstMarkerFullName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(onAllFriend, headerItem.journal.getTypeOfContribution() * 26 + headerItem.feedOwner.length() + withText.length() + andText.length() + headerItem.journal.getFirstMarkerFullName().length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        // Same four spans without star tags, with offsets measured from the start
                        // of the owner name.
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), headerItem.feedOwner.length() + withText.length(), headerItem.feedOwner.length() + withText.length() + headerItem.journal.getFirstMarkerFullName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), headerItem.feedOwner.length() + withText.length() + andText.length() + headerItem.journal.getFirstMarkerFullName().length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spannableNewString.setSpan(onDetailGolfer, headerItem.feedOwner.length() + withText.length(), headerItem.feedOwner.length() + withText.length() + headerItem.journal.getFirstMarkerFullName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(onAllFriend, headerItem.feedOwner.length() + withText.length() + headerItem.journal.getFirstMarkerFullName().length() + andText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                // The owner name is made bold and clickable last; it opens the owner through
                // onDetailOwnerGolfer.
                if (spannableNewString != null) {
                    if (headerItem.journal.getTypeOfContribution() > 0) {
                        // Example: contribution 3 puts the owner at 78, after three 26-character
                        // tags, and the span ends 78 plus the owner length.
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), headerItem.journal.getTypeOfContribution() * 26, headerItem.journal.getTypeOfContribution() * 26 + headerItem.feedOwner.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(onDetailOwnerGolfer, headerItem.journal.getTypeOfContribution() * 26, headerItem.journal.getTypeOfContribution() * 26 + headerItem.feedOwner.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    } else {
                        // With no star tags the owner starts at index 0, and a null feedOwner
                        // gives an empty span.
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, headerItem.feedOwner != null ? headerItem.feedOwner.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(onDetailOwnerGolfer, 0, headerItem.feedOwner != null ? headerItem.feedOwner.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    }
                    // The black color covers the whole text, so every clickable name here shows
                    // black instead of the link color.
                    ForegroundColorSpan whiteForegroundSpan = new ForegroundColorSpan(Color.BLACK);
                    spannableNewString.setSpan(whiteForegroundSpan,
                            0,
                            groupNewText != null ? groupNewText.length() : 0,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                return spannableNewString;

            }
            /** TH là bài viết golfEdit*/
            else {
                // Page posts use the same three marker cases as golfer posts, with the page name
                // in the owner position; a null PageInfo throws and ends in the catch below.
                PageInfo pageInfo = headerItem.journal.getPageInfo();
                andText = " " + context.getString(R.string._and) + " ";
                otherFriend = " " + context.getString(R.string.other_friend) + " ";
                /** check xem nếu là bài viết tag thì đổi from thành tagged*/
                if (headerItem.journal.getScoreCardID() == 0) {

                    withText = " " + context.getString(R.string.tag_with) + " ";
                } else {
                    withText = " " + context.getString(R.string.with) + " ";
                }
                /** check total marker=0 thì chỉ ghi tên page*/
                if (headerItem.journal.getTotalMarker() == 0) {
                    groupNewText = bindingNameFindPLay(findPlayerTag, headerItem.journal.getTypeOfContribution() == 1 ? String.format("[img src=ic_star_golfer/] %s", pageInfo.getName()) : headerItem.journal.getTypeOfContribution() == 2 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] %s", pageInfo.getName()) : headerItem.journal.getTypeOfContribution() == 3 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] [img src=ic_star_golfer/] %s", pageInfo.getName()) : pageInfo.getName()) ;
                    spannableNewString = new SpannableString(groupNewText != null ? groupNewText : "");

                } else if (headerItem.journal.getTotalMarker() == 1) {
                    /** total market=1 thì show ra 1 người*/
                    if (headerItem.journal.getFirstMarkerFullName() != null) {
                        // A single marker is shown after the page name and withText; a null marker
                        // name leaves the spannable null and the method returns null.
                        groupNewText = bindingNameFindPLay(findPlayerTag, headerItem.journal.getTypeOfContribution() == 1 ? String.format("[img src=ic_star_golfer/] %s", pageInfo.getName() + withText + headerItem.journal.getFirstMarkerFullName()) : headerItem.journal.getTypeOfContribution() == 2 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] %s", pageInfo.getName() + withText + headerItem.journal.getFirstMarkerFullName()) : headerItem.journal.getTypeOfContribution() == 3 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] [img src=ic_star_golfer/] %s", pageInfo.getName() + withText + headerItem.journal.getFirstMarkerFullName()) : pageInfo.getName() + withText + headerItem.journal.getFirstMarkerFullName());
                        spannableNewString = new SpannableString(groupNewText != null ? groupNewText : "");

                        if (headerItem.journal.getTypeOfContribution() > 0) {
                            // Example: contribution 2, a 4-character page name and a 6-character
                            // withText put the marker name at 52 + 4 + 6 = 62, running to the end
                            // of the text.
                            spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), headerItem.journal.getTypeOfContribution() * 26 + pageInfo.getName().length() + withText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            spannableNewString.setSpan(onDetailGolfer, headerItem.journal.getTypeOfContribution() * 26 + pageInfo.getName().length() + withText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), pageInfo.getName().length() + withText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            spannableNewString.setSpan(onDetailGolfer, pageInfo.getName().length() + withText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                } else {
                    /** lớn hơn 1 thì show 1 người + all friends*/
                    groupNewText = bindingNameFindPLay(findPlayerTag, headerItem.journal.getTypeOfContribution() == 1 ? String.format("[img src=ic_star_golfer/] %s", pageInfo.getName() + withText + headerItem.journal.getFirstMarkerFullName() + andText + String.valueOf(headerItem.journal.getTotalMarker() - 1) + otherFriend) : headerItem.journal.getTypeOfContribution() == 2 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] %s", pageInfo.getName() + withText + headerItem.journal.getFirstMarkerFullName() + andText + String.valueOf(headerItem.journal.getTotalMarker() - 1) + otherFriend) : headerItem.journal.getTypeOfContribution() == 3 ? String.format("[img src=ic_star_golfer/] [img src=ic_star_golfer/] [img src=ic_star_golfer/] %s", pageInfo.getName() + withText + headerItem.journal.getFirstMarkerFullName() + andText + String.valueOf(headerItem.journal.getTotalMarker() - 1) + otherFriend) : pageInfo.getName() + withText + headerItem.journal.getFirstMarkerFullName() + andText + String.valueOf(headerItem.journal.getTotalMarker() - 1) + otherFriend);
                    spannableNewString = new SpannableString(groupNewText != null ? groupNewText : "");

                    if (headerItem.journal.getTypeOfContribution() > 0) {
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), headerItem.journal.getTypeOfContribution() * 26 + pageInfo.getName().length() + withText.length(), headerItem.journal.getTypeOfContribution() * 26 + pageInfo.getName().length() + withText.length() + headerItem.journal.getFirstMarkerFullName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), headerItem.journal.getTypeOfContribution() * 26 + pageInfo.getName().length() + withText.length() + andText.length() + headerItem.journal.getFirstMarkerFullName().length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spannableNewString.setSpan(onDetailGolfer, headerItem.journal.getTypeOfContribution() * 26 + pageInfo.getName().length() + withText.length(), headerItem.journal.getTypeOfContribution() * 26 + pageInfo.getName().length() + withText.length() + headerItem.journal.getFirstMarkerFullName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spannableNewString.setSpan(onAllFriend, headerItem.journal.getTypeOfContribution() * 26 + pageInfo.getName().length() + withText.length() + andText.length() + headerItem.journal.getFirstMarkerFullName().length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), pageInfo.getName().length() + withText.length(), pageInfo.getName().length() + withText.length() + headerItem.journal.getFirstMarkerFullName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), pageInfo.getName().length() + withText.length() + andText.length() + headerItem.journal.getFirstMarkerFullName().length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spannableNewString.setSpan(onDetailGolfer, pageInfo.getName().length() + withText.length(), pageInfo.getName().length() + withText.length() + headerItem.journal.getFirstMarkerFullName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        spannableNewString.setSpan(onAllFriend, pageInfo.getName().length() + withText.length() + headerItem.journal.getFirstMarkerFullName().length() + andText.length(), groupNewText != null ? groupNewText.length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                if (spannableNewString != null) {
                    if (headerItem.journal.getTypeOfContribution() > 0) {
                        // The page name is bold and clickable; onDetailOwnerGolfer goes through
                        // viewTimeLine, which opens the page for news journals.
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), headerItem.journal.getTypeOfContribution() * 26, headerItem.journal.getTypeOfContribution() * 26 + pageInfo.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(onDetailOwnerGolfer, headerItem.journal.getTypeOfContribution() * 26, headerItem.journal.getTypeOfContribution() * 26 + pageInfo.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableNewString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, pageInfo.getName() != null ? pageInfo.getName().length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableNewString.setSpan(onDetailOwnerGolfer, 0, pageInfo.getName() != null ? pageInfo.getName().length() : 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    String s = bindingNameFindPLay(findPlayerTag, groupNewText);
                    ForegroundColorSpan whiteForegroundSpan = new ForegroundColorSpan(Color.BLACK);
                    spannableNewString.setSpan(
                            whiteForegroundSpan,
                            0,
                            s != null ? s.length() : 0,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                return spannableNewString;
            }

        } catch (Exception e) {
            // Any exception is handled here and the method returns whatever was built so far,
            // which may be null or a text lacking some spans.
            GolfHCPCommon.handleException(e);
        }

        return spannableNewString;
    }

    /**
     * Adds the find-player tag only for FIND_PLAYER journals; other types return the text
     * unchanged. It goes at the very end, so offsets counted from the start stay valid, while
     * spans that end at the full text length also cover the tag.
     */
    private String bindingNameFindPLay(String findPlayerTag, String groupNewText) {
        if (headerItem.journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.FIND_PLAYER.getValue()) {
            groupNewText += findPlayerTag;
        }
        return groupNewText;
    }


    /**
     * Thiết lập privacy cho bài viết
     */
    private void setPrivacyImage(GolfHCPEnum.PrivacyEnum privacy) {
        switch (privacy) {
            case Privacy_Public:
                ivPrivacy.setImageResource(R.drawable.privacy_scope_everyone);
                break;
            case Privacy_Friends:
                ivPrivacy.setImageResource(R.drawable.privacy_scope_friends);
                break;
            case Privacy_OnlyMe:
                ivPrivacy.setImageResource(R.drawable.privacy_scope_only_me);
                break;
        }
    }

    /**
     * khóa view khi mà trạng thái socre card là chưa verify, unverify, rejected
     */
    private void disableView() {
        try {
            if (headerItem.journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.VERIFYSTATUS.getValue()
                    && headerItem.journal.getJournalContentObject().getJournalScoreCard() != null
                    && (headerItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.Unverified.getValue()
                    || headerItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.Violated.getValue()
                    || headerItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.Rejected.getValue()
                    || headerItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.FriendReview.getValue()
                    || headerItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.FriendRejected.getValue())) {
                // Unverified, Violated and FriendReview count as pending: the pending label shows
                // and the reject row hides, while tvReport is not changed in this case.
                if (headerItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.Unverified.getValue()
                        || headerItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.Violated.getValue()
                        || headerItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.FriendReview.getValue()

                ) {
                    tvPending.setVisibility(View.VISIBLE);
                    lnReject.setVisibility(View.GONE);

                } else if (headerItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.Rejected.getValue()) {
                    tvPending.setVisibility(View.GONE);
                    tvReport.setVisibility(View.VISIBLE);
                    lnReject.setVisibility(View.VISIBLE);


                } else if (headerItem.journal.getJournalContentObject().getJournalScoreCard().getVerifyStatus() == GolfHCPEnum.VerifyScorecard.FriendRejected.getValue()) {
                    tvPending.setVisibility(View.GONE);
                    lnReject.setVisibility(View.VISIBLE);
                    tvReport.setVisibility(View.GONE);

                }
                // Each of the five states shows the banner and dims the header to 30 percent
                // opacity.
                lnPendingScorecard.setVisibility(View.VISIBLE);
                lnHeader.setAlpha(0.3f);
            } else {
                // Resets both banner and opacity so a recycled view that was dimmed for an earlier
                // item is drawn normally.
                lnPendingScorecard.setVisibility(View.GONE);
                lnHeader.setAlpha(1.0f);

            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }
}
