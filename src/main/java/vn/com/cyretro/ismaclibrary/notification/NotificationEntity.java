/*
 * Holds one notification as a serializable value object that XMLHelper writes to its file and
 * rebuilds from it. Every field except isForceRead is private and is reached through a getter and
 * setter pair. isForceRead has only a setter, so readers use the public field directly.
 */
package vn.com.cyretro.ismaclibrary.notification;

import java.io.Serializable;

/**
 * Một thông báo iSMAC
 */
public class NotificationEntity implements Serializable {
    private int NotificationID;
    private String Title;
    private String SubContent;
    private String ContentDetail;
    private String DetailUri;
    /**
     * Ngày đẩy thông báo, chuỗi ISO 8601
     */
    private String CreateDate;
    /**
     * Decides whether the adapter draws the title bold; XMLHelper stores it as "true" or "false".
     */
    private boolean isRead;
    /**
     * Thông báo bắt buộc đọc: mở toàn màn hình khi ứng dụng đang mở
     */
    public boolean isForceRead;

    public int getNotificationID() {
        return NotificationID;
    }

    public void setNotificationID(int notificationID) {
        NotificationID = notificationID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubContent() {
        return SubContent;
    }

    public void setSubContent(String subContent) {
        SubContent = subContent;
    }

    public String getContentDetail() {
        return ContentDetail;
    }

    public void setContentDetail(String contentDetail) {
        ContentDetail = contentDetail;
    }

    public String getDetailUri() {
        return DetailUri;
    }

    public void setDetailUri(String detailUri) {
        DetailUri = detailUri;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * There is no matching getter; XMLHelper reads the public field when saving.
     */
    public void setForceRead(boolean forceRead) {
        isForceRead = forceRead;
    }
}
