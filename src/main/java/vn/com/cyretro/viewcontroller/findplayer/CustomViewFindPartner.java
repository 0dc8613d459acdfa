/*
 * Shows one play schedule as a list item: a creator line, the course name in the chosen language,
 * the weekday, date and start time, a row of avatar slots, and join/joined buttons. The
 * constructor inflates the item layout into this view and caches the child views. bindFindPlayer
 * then fills them from a PlayScheduleContent by calling bindDate, bindListGolfer and
 * enableJoinButton in turn. bindListGolfer rebuilds the avatar row through addView and addDefault,
 * which share the numberGolfer counter to track how many slots are taken. disableView is called
 * separately to switch between the expired and active colour styles, and each step passes its own
 * exceptions to GolfHCPCommon.handleException.
 */
package vn.com.cyretro.viewcontroller.findplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.PartnerUp;
import vn.com.cyretro.model.PlayScheduleContent;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class CustomViewFindPartner extends LinearLayout {

    /**
     * Number of avatar slots in a full row; the final padding step of bindListGolfer fills the row
     * up to this count.
     */
    public static final int MAX_GOLFER = 4;
    private LinearLayout lnContainerListGolfer;
    private LinearLayout btnJoin;
    private LinearLayout btnJoined;
    /**
     * Must be assigned before bindFindPlayer, because the click handler is attached only when this
     * is non-null at binding time.
     */
    public CustomViewFindPartner.IViewDetailSchedule viewScheduleListener;
    private TextView tvCreatedBy;
    private TextView tvCourseName;
    private TextView tvDayOfWeek;
    private TextView tvDate;
    private TextView tvTime;
    /**
     * Slots already added to the avatar row. bindListGolfer resets it, and both addView and
     * addDefault increment it.
     */
    private int numberGolfer = 0;
    private LinearLayout lnContainer;
    private Context context;

    public CustomViewFindPartner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so initView can find its children directly. If
        // inflation fails, the exception goes to handleException, the child fields stay null, and
        // later binds end in their own catch blocks.
        try {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.item_finding_parter, this, true);
            initView();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initView() {
        lnContainerListGolfer = (LinearLayout) findViewById(R.id.lnContainerListGolfer);
        lnContainer = (LinearLayout) findViewById(R.id.lnContainer);
        btnJoin = (LinearLayout) findViewById(R.id.btnJoin);
        btnJoined = (LinearLayout) findViewById(R.id.btnJoined);
        tvCreatedBy = (TextView) findViewById(R.id.tvCreatedBy);
        tvCourseName = (TextView) findViewById(R.id.tvCourseName);
        tvDayOfWeek = (TextView) findViewById(R.id.tvDayOfWeek);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvTime = (TextView) findViewById(R.id.tvTime);
    }

    /**
     * A null item hides the whole view instead of binding it. The click listener captures this
     * item and position, so the callback reports exactly what was bound here.
     */
    public void bindFindPlayer(PlayScheduleContent item, int position) {
        try {
            if (item == null) {
                this.setVisibility(GONE);
                return;
            }
            this.setVisibility(VISIBLE);
            if (viewScheduleListener != null) {
                this.setOnClickListener(view -> {
                    try {
                        viewScheduleListener.onViewDetail(item, position);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                });
            }

            // When the admin name is empty, the creator text is left as it was.
            if (!GolfHCPCommon.isNullOrEmpty(item.getAdminName())) {
                tvCreatedBy.setText(String.format(context.getString(R.string.created_by), item.getAdminName()));
            }
            // The course name prefers the language chosen in the app and falls back to the other
            // language when the preferred name is empty.
            if (GolfHCPCommon.iSChoosenLanguageIsVietnamese()) {
                if (!TextUtils.isEmpty(item.getCourseNameVI())) {
                    tvCourseName.setText(item.getCourseNameVI());
                } else {
                    tvCourseName.setText(item.getCourseNameEN());
                }
            } else if (!TextUtils.isEmpty(item.getCourseNameEN())) {
                tvCourseName.setText(item.getCourseNameEN());
            } else {
                tvCourseName.setText(item.getCourseNameVI());
            }
            bindDate(item);
            bindListGolfer(item);
            enableJoinButton(item);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bindFindPlayer does not call this, so callers invoke it separately. Expired items get a grey
     * frame, grey texts and a grey time badge. Other items get a blue frame, a red date, a black
     * weekday and white time text on the active badge.
     */
    public void disableView(PlayScheduleContent playScheduleContent) {
        try {
            if (playScheduleContent.isExpire()) {
                lnContainer.setBackgroundResource(R.drawable.shape_radius_gray_v2);
                tvDate.setTextColor(ContextCompat.getColor(context, R.color.text_2));
                tvDayOfWeek.setTextColor(ContextCompat.getColor(context, R.color.text_2));
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.text_2));
                tvTime.setBackgroundResource(R.drawable.custom_time_schedule_gray);
            } else {
                tvDate.setTextColor(ContextCompat.getColor(context, R.color.text_color_red));
                tvDayOfWeek.setTextColor(ContextCompat.getColor(context, R.color.black));
                tvTime.setTextColor(ContextCompat.getColor(context, R.color.white));
                tvTime.setBackgroundResource(R.drawable.custom_time_schedule);
                lnContainer.setBackgroundResource(R.drawable.shape_radius_blue_v2);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Expired items hide both buttons. Otherwise a user who has joined sees the joined button
     * whether or not slots remain. A user who has not joined sees the join button only while
     * getMissingSlot() is above zero, and sees neither button when no slot is missing.
     */
    private void enableJoinButton(PlayScheduleContent item) {
        try {
            if (item.isExpire()) {
                btnJoin.setVisibility(GONE);
                btnJoined.setVisibility(GONE);
            } else if (item.getMissingSlot() > 0) {
                if (item.isJoinPlaySchedule()) {
                    btnJoin.setVisibility(GONE);
                    btnJoined.setVisibility(VISIBLE);
                }
                else {
                    btnJoin.setVisibility(VISIBLE);
                    btnJoined.setVisibility(GONE);
                }
            } else {
                if (item.isJoinPlaySchedule()) {
                    btnJoin.setVisibility(GONE);
                    btnJoined.setVisibility(VISIBLE);
                }
                else {
                    btnJoin.setVisibility(GONE);
                    btnJoined.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * bind date, start time
     */
    private void bindDate(PlayScheduleContent item) {
        try {
            Calendar calendar = Calendar.getInstance();
            // With no play date, the three texts keep whatever they showed before.
            if (item.getPlayDate() != null) {
                calendar.setTime(item.getPlayDate());
                // getType can return null for an unmatched day value. requireNonNull then throws,
                // and the catch skips the date and time texts as well.
                tvDayOfWeek.setText(context.getString(Objects.requireNonNull(GolfHCPEnum.TypeDayOfWeekV2.getType(GolfHCPCommon.getDayOfWeek(calendar))).getValue()));
                tvDate.setText(GolfHCPCommon.getDateBySimpleFormat(item.getPlayDate(), context.getString(R.string.format_date)));
                // Fixed 24-hour pattern, unlike the date pattern, which comes from a string
                // resource.
                tvTime.setText(GolfHCPCommon.getDateBySimpleFormat(item.getPlayDate(), "HH:mm"));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindListGolfer(PlayScheduleContent item) {
        try {
            // init data
            numberGolfer = 0;
            // Clearing the row and resetting the counter first keeps a reused view from piling up
            // slots across binds. A null or empty golfer list leaves the row empty.
            lnContainerListGolfer.removeAllViews();
            List<PartnerUp> items = item.getListGolfer();

            if (items != null && items.size() > 0) {

                // if playschedule don't have admin. Add another golfer
                if (!items.get(0).isAdminPlaySchedule()) {
                    for (int i = 0; i < items.size(); i++) {
                        addView(items.get(i).getAvatarURL(), items.get(i).getGolferID(), i);
                    }

                    // add view default player
                    int curentGofer = 4 - items.size();
                    for (int i = curentGofer; i > 0; i--) {
                        addDefault(R.drawable.ic_join_schedule);
                    }
                } else {
                    // visibility avatar admin
                    addView(items.get(0).getAvatarURL(), items.get(0).getGolferID(), 0);

                    // add default player (who play with admin)
                    int currentGofer = 4 - item.getNumberPlayer();
                    if (currentGofer > 1) {
                        for (int j = 0; j < currentGofer - 1; j++) {
                            addDefault(R.drawable.ic_friend_play_with);
                        }
                    }

                    // visibility avatar of list partner
                    if (items.size() > 1) {
                        for (int i = 1; i < items.size(); i++) {
                            addView(items.get(i).getAvatarURL(), items.get(i).getGolferID(), i);
                        }
                    }

                    // add view default player
                    currentGofer = MAX_GOLFER - numberGolfer;
                    for (int i = 0; i < currentGofer; i++) {
                        addDefault(R.drawable.ic_join_schedule);
                    }
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void addView(String url, String golferID, int position) {
        try {
            // The counter is raised before inflating, so a slot is counted even if building its
            // view then fails.
            numberGolfer++;

            RelativeLayout viewAvatar = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_avatar, null);
            CircleImageView ivAvatar = (CircleImageView) viewAvatar.findViewById(R.id.ivAvatar);
            String urlFormated = GolfHCPCommon.getAvatarURL(url, golferID);
            // Glide shows default_avatar until the formatted URL loads, then puts the result into
            // the circular image view as a bitmap.
            Glide.with(context).load(urlFormated).asBitmap().placeholder(R.drawable.default_avatar).into(ivAvatar);

            // Zero width with weight 1 splits the row equally among all slots. Every avatar after
            // position 0 gets a left margin of -15 pixels, so it overlaps the one before it.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            if (position != 0) {
                param.leftMargin = -15;
            }
            viewAvatar.setLayoutParams(param);
            lnContainerListGolfer.addView(viewAvatar);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Placeholder slots always take the -15 pixel overlap, even when one is the first child, and
     * show the given drawable resource unchanged.
     */
    private void addDefault( int imagedefault) {
        try {
            numberGolfer++;

            RelativeLayout viewAvatar = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_avatar, null);
            CircleImageView ivAvatar = (CircleImageView) viewAvatar.findViewById(R.id.ivAvatar);
            ivAvatar.setImageResource(imagedefault);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            param.leftMargin = -15;
            viewAvatar.setLayoutParams(param);
            lnContainerListGolfer.addView(viewAvatar);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Callback for a tap on the item; it receives the bound schedule and the position that was
     * passed to bindFindPlayer.
     */
    public interface IViewDetailSchedule {
        void onViewDetail(PlayScheduleContent playScheduleContent, int position);
    }
}
