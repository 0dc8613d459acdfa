package vn.com.cyretro.model;

/**
 * GroupID and Privacy are primitives, so a field left unset is sent as 0, not null.
 */
public class UpdateGroupInfoParam {
    /**
     * Ảnh cover
     */
    public String CoverImage;

    /**
     * Mô tả
     */
    public String Description;

    /**
     * ID của nhóm
     */
    public long GroupID;

    /**
     * Tên nhóm
     */
    public String GroupName;

    /**
     * Quyền riêng tư
     */
    public int Privacy;
}
