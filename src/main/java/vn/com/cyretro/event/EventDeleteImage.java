/*
 * Carries what to delete in one of three forms: a list of string IDs, a single int ID or a
 * Journal. Each constructor fills only its own field, so the other two stay null or 0 until a
 * setter assigns them.
 */
package vn.com.cyretro.event;

import java.util.List;

import vn.com.cyretro.model.Journal;

/**
 * Mô tả: Dung để xoá ảnh ở màn hình đăng nhật kí
 **/

public class EventDeleteImage {
    private int CourseID;
    private List<String> lstCourseID;
    private Journal journal;
    public EventDeleteImage(List<String> lstCourseID) {
        this.lstCourseID = lstCourseID;
    }

    public List<String> getLstCourseID() {
        return lstCourseID;
    }

    public void setLstCourseID(List<String> lstCourseID) {
        this.lstCourseID = lstCourseID;
    }

    /**
     * Leaves lstCourseID and journal null.
     */
    public EventDeleteImage(int courseID) {
        CourseID = courseID;
    }

    public int getCourseID() {
        return CourseID;
    }

    public void setCourseID(int courseID) {
        CourseID = courseID;
    }

    public Journal getJournal() {
        return journal;
    }

    public void setJournal(Journal journal) {
        this.journal = journal;
    }

    public EventDeleteImage(Journal journal) {
        this.journal = journal;
    }
}
