/*
 * Extends AddressItem with three lists of AddressItem entries and a Date, so one result can carry
 * its own address data plus nested address, course and course-group entries.
 */
package vn.com.cyretro.model.booking;

import java.util.Date;
import java.util.List;

import vn.com.cyretro.model.AddressItem;

public class AddressSearchResult extends AddressItem{
    /**
     * The three lists and the date start null; the getters return the stored list object itself,
     * so changes a caller makes to it show through here.
     */
    private List<AddressItem> ListAddress;
    private List<AddressItem> ListCourse;
    private List<AddressItem> ListCourseGroup;

    public List<AddressItem> getListCourseGroup() {
        return ListCourseGroup;
    }

    public void setListCourseGroup(List<AddressItem> listCourseGroup) {
        ListCourseGroup = listCourseGroup;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    private Date date;

    /**
     * Both constructors forward their arguments unchanged to the matching AddressItem constructor
     * and set none of this class's own fields.
     */
    public AddressSearchResult(String code, String name, String fullName, int order, String parentName) {
        super(code, name, fullName, order, parentName);
    }

    public AddressSearchResult(String code, String name, String fullName, int order, String parentName, String parentCode, int parentOrder) {
        super(code, name, fullName, order, parentName, parentCode, parentOrder);
    }

    public List<AddressItem> getListCourse() {
        return ListCourse;
    }

    public void setListCourse(List<AddressItem> listCourse) {
        ListCourse = listCourse;
    }

    public List<AddressItem> getListAddress() {
        return ListAddress;
    }

    public void setListAddress(List<AddressItem> listAddress) {
        ListAddress = listAddress;
    }
}
