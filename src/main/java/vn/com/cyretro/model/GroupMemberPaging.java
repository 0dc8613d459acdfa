/*
 * Holds one page of group members together with a course tee and the total page count.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class GroupMemberPaging implements Serializable {

    /**
     * The field shares its type's name, yet CourseTee in the accessor signatures still names the
     * type, because Java resolves a name in a type position as a type.
     */
    private CourseTee CourseTee;
    private List<GolferMini> Members;
    private int TotalPage;

    public CourseTee getCourseTee() {
        return CourseTee;
    }

    public void setCourseTee(CourseTee courseTee) {
        CourseTee = courseTee;
    }

    public List<GolferMini> getMembers() {
        return Members;
    }

    public void setMembers(List<GolferMini> members) {
        Members = members;
    }

    public int getTotalPage() {
        return TotalPage;
    }

    public void setTotalPage(int totalPage) {
        TotalPage = totalPage;
    }
}
