package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

/**
 * Danh sách tee của sân (passed in a Bundle).
 */
public class CourseTeesList implements Serializable {

    private List<CourseTee> courseTees;

    public void setCourseTees(List<CourseTee> courseTees) {
        this.courseTees = courseTees;
    }
}
