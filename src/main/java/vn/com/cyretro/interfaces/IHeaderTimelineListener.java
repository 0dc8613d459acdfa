package vn.com.cyretro.interfaces;

import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Header callbacks for a golfer timeline; onViewImageClickListener passes both avatar sizes plus a
 * title.
 */
public interface IHeaderTimelineListener {

    /**
     * Mở popup qr code
     */
    void onQRCode();

    /**
     * Click action
     *
     * @param actionEnum GolfHCPEnum.ProfileTimelineActionEnum Action
     */
    void onActionClickListener(GolfHCPEnum.ProfileTimelineActionEnum actionEnum);

    /**
     * Nhắc cập nhật scorecard
     *
     * @param reminderType Loại dialog
     */
    void onRemindUpdateClickListener(int reminderType);

    /**
     * Xem anh avatar golfer
     */
    void onViewImageClickListener(String largeAvatar, String smallAvatar, String imageTitle);

    /**
     * Quay lại
     */
    void onBack();

    /**
     * Chấp nhập làm bạn
     */
    void onAcceptFriend();

    /**
     * Xóa yêu cầu kết bạn
     */
    void onDeleteRequest();

    /**
     * Lấy vị trí item được click
     */
    void clickItem (int postion);

    /**
     * Receives a show flag; the next callback mixes an int padding with a float.
     */
    void onVisibleNotifyReminder(boolean isShow);

    /**
     * show toolbar
     */
    void onShowToolbar(int padding, float paddingToolbar);

    /**
     * Golfer block
     */
    void onBlockGolfer();
    /**
     * Golfer report
     */
    void onReportGolfer();
    /**
     * Xem chi tiết thống kê
     */
    void showStatisticActivity();
    /**
     * Chuyen sang tab scores card
     */
    void gotoScoreFragment();
}
