/*
 * Holds a page's profile data (contact details, images, title, description and follower figures)
 * as a mutable bean with a no-argument constructor and one getter/setter pair per field. Nothing
 * is validated or derived: each setter stores its argument as given and each getter returns it
 * unchanged.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape;
 * adding, removing or retyping a field makes instances serialized earlier unreadable.
 */
public class PageInfoJournal implements Serializable {
    private String Address;
    private String Avatar;
    private String Cover;
    private String Description;
    private String Email;
    private Integer Id;
    /**
     * This is a boxed Boolean, so it stays null until set, and getFollow returns that null.
     * Unboxing the result into a boolean then throws NullPointerException.
     */
    private Boolean IsFollow;
    /**
     * This is a primitive, so it reads false when never set, unlike IsFollow.
     */
    private boolean IsMisaPage;
    private String Phone;
    private String Title;
    /**
     * This is null until set, and unboxing a null getTotalFollow result throws.
     */
    private Integer TotalFollow;
    private String Website;

    public PageInfoJournal() {
    }

    public boolean isMisaPage() {
        return this.IsMisaPage;
    }

    public void setMisaPage(boolean misaPage) {
        this.IsMisaPage = misaPage;
    }

    public Integer getTotalFollow() {
        return this.TotalFollow;
    }

    public void setTotalFollow(Integer totalFollow) {
        this.TotalFollow = totalFollow;
    }

    public Boolean getFollow() {
        return this.IsFollow;
    }

    public void setFollow(Boolean follow) {
        this.IsFollow = follow;
    }

    public Integer getId() {
        return this.Id;
    }

    public void setId(Integer id) {
        this.Id = id;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getWebsite() {
        return this.Website;
    }

    public void setWebsite(String website) {
        this.Website = website;
    }

    public String getAddress() {
        return this.Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getEmail() {
        return this.Email;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public String getPhone() {
        return this.Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public String getAvatar() {
        return this.Avatar;
    }

    public void setAvatar(String avatar) {
        this.Avatar = avatar;
    }

    public String getCover() {
        return this.Cover;
    }

    public void setCover(String cover) {
        this.Cover = cover;
    }
}
