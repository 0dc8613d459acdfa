/*
 * Bundles a course with its tees, holes, tee-hole rows, photos and the matching change-request
 * lists, plus two int type codes, as one course update payload. cloneObject builds an independent
 * copy by writing the object to JSON and reading it back. compareUpdateCourse and compare run the
 * same check: the course itself, then the hole, tee and tee-hole lists paired in order, each
 * element through its own compare. Both comparisons replace null lists with empty ones on this
 * object and on the argument, so calling them changes state on both sides.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class UpdateCourseRequest implements Serializable {
    /**
     * Course is the one part both comparisons need: they call getCourse().compare first, so a null
     * Course here ends in a caught exception and a false result.
     */
    Course Course;
    CourseUpdateRequest CourseUpdateRequest;
    /**
     * ListCoursePhoto and the four CourseUpdate lists below are carried along but never read by
     * either comparison, so differences in them do not affect the result.
     */
    List<CoursePhoto> ListCoursePhoto;
    List<CourseTee> ListCourseTee;
    List<CourseUpdateCoursePhoto> ListCourseUpdateCoursePhoto;
    List<CourseUpdateRequestCourseTee> ListCourseUpdateRequestCourseTee;
    List<CourseUpdateRequestHole> ListCourseUpdateRequestHole;
    List<CourseUpdateRequestTeeHole> ListCourseUpdateRequestTeeHole;
    List<Hole> ListHole;
    List<TeeHole> ListTeeHole;

    /**
     * Both type codes are plain ints that default to 0 and are ignored by the comparisons.
     */
    int TypeOfContribute;
    int TypeOfUpdateCourse;

    public UpdateCourseRequest() {
    }

    public Course getCourse() {
        return Course;
    }

    public void setCourse(Course course) {
        Course = course;
    }

    public List<CourseTee> getListCourseTee() {
        return ListCourseTee;
    }

    public void setListCourseTee(List<CourseTee> listCourseTee) {
        ListCourseTee = listCourseTee;
    }

    public List<Hole> getListHole() {
        return ListHole;
    }

    public void setListHole(List<Hole> listHole) {
        ListHole = listHole;
    }

    public List<TeeHole> getListTeeHole() {
        return ListTeeHole;
    }

    public void setListTeeHole(List<TeeHole> listTeeHole) {
        ListTeeHole = listTeeHole;
    }

    public List<CoursePhoto> getListCoursePhoto() {
        return ListCoursePhoto;
    }

    /**
     * Returns a deep copy made by serializing entity to JSON and parsing it back, so nested lists
     * and objects are new instances rather than shared ones. If either step throws, the exception
     * goes to MISACommon.handleException and null is returned, so callers must check for null.
     */
    public static UpdateCourseRequest cloneObject(UpdateCourseRequest entity) {
        try {


            String json = GolfHCPCommon.createGsonISO8601().toJson(entity);
            UpdateCourseRequest updateCourseRequest = GolfHCPCommon.createGsonISO8601().fromJson(json, UpdateCourseRequest.class);

            return updateCourseRequest;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;
    }

    /**
     * Returns true only when the course and all three detail lists match element by element; any
     * caught exception is reported and yields false. For example, with 18 holes here and a null
     * hole list on source, source gets an empty list, the sizes 18 and 0 differ and the result is
     * false; with both lists null, both become empty and the hole check passes.
     */
    public boolean compareUpdateCourse(UpdateCourseRequest source) {
        try {
            // A null argument is treated as an empty request, whose null Course is then passed to
            // getCourse().compare.
            if (source == null) {
                source = new UpdateCourseRequest();
            }
            if (!getCourse().compare(source.getCourse())) return false;
            // Null lists are replaced with empty ArrayLists on both objects before sizing, which
            // leaves both requests changed after the call.
            if (getListHole()==null)
                setListHole(new ArrayList<>());
            if (source.getListHole()==null)
                source.setListHole(new ArrayList<>());

            // A size mismatch returns false at once, which also keeps the index loop below within
            // bounds for source.
            if (getListHole().size() != source.getListHole().size()) {
                return false;
            }
            // Elements are paired by position, so the same holes in a different order count as
            // different.
            for (int i = 0; i < getListHole().size(); i++) {
                Hole hole = getListHole().get(i);
                Hole sourceHole = source.getListHole().get(i);
                if (!hole.compare(sourceHole)) return false;
            }

            // Tees go through the same null replacement, size check and positional compare as
            // holes.
            if (getListCourseTee()==null)
                setListCourseTee(new ArrayList<>());
            if (source.getListCourseTee()==null)
                source.setListCourseTee(new ArrayList<>());
            if (getListCourseTee().size() != source.getListCourseTee().size()) {
                return false;
            }
            for (int i = 0; i < getListCourseTee().size(); i++) {
                CourseTee tee = getListCourseTee().get(i);
                CourseTee sourceTee = source.getListCourseTee().get(i);
                if (!tee.compare(sourceTee)) return false;
            }

            // Tee-hole rows are checked last with the same pattern; reaching the end of the try
            // means every check passed.
            if (getListTeeHole()==null)
                setListTeeHole(new ArrayList<>());
            if (source.getListTeeHole()==null)
                source.setListTeeHole(new ArrayList<>());
            if (getListTeeHole().size() != source.getListTeeHole().size()) {
                return false;
            }
            for (int i = 0; i < getListTeeHole().size(); i++) {
                TeeHole teeHole = getListTeeHole().get(i);
                TeeHole sourceTeeHole = source.getListTeeHole().get(i);
                if (!teeHole.compare(sourceTeeHole)) return false;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
            return false;
        }
        return true;
    }

    /**
     * Runs the same checks as compareUpdateCourse, with the same null replacement and the same
     * changes to both objects, so the two methods give the same result for the same inputs.
     */
    public boolean compare(UpdateCourseRequest source) {
        try {
            if (source == null) {
                source = new UpdateCourseRequest();
            }
            if (!getCourse().compare(source.getCourse())) return false;
            if (getListHole()==null)
                setListHole(new ArrayList<>());
            if (source.getListHole()==null)
                source.setListHole(new ArrayList<>());

            if (getListHole().size() != source.getListHole().size()) {
                return false;
            }
            for (int i = 0; i < getListHole().size(); i++) {
                Hole hole = getListHole().get(i);
                Hole sourceHole = source.getListHole().get(i);
                if (!hole.compare(sourceHole)) return false;
            }

            if (getListCourseTee()==null)
                setListCourseTee(new ArrayList<>());
            if (source.getListCourseTee()==null)
                source.setListCourseTee(new ArrayList<>());
            if (getListCourseTee().size() != source.getListCourseTee().size()) {
                return false;
            }
            for (int i = 0; i < getListCourseTee().size(); i++) {
                CourseTee tee = getListCourseTee().get(i);
                CourseTee sourceTee = source.getListCourseTee().get(i);
                if (!tee.compare(sourceTee)) return false;
            }

            if (getListTeeHole()==null)
                setListTeeHole(new ArrayList<>());
            if (source.getListTeeHole()==null)
                source.setListTeeHole(new ArrayList<>());
            if (getListTeeHole().size() != source.getListTeeHole().size()) {
                return false;
            }
            for (int i = 0; i < getListTeeHole().size(); i++) {
                TeeHole teeHole = getListTeeHole().get(i);
                TeeHole sourceTeeHole = source.getListTeeHole().get(i);
                if (!teeHole.compare(sourceTeeHole)) return false;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
            return false;
        }
        return true;
    }

    public void setListCoursePhoto(List<CoursePhoto> listCoursePhoto) {
        ListCoursePhoto = listCoursePhoto;
    }

    public CourseUpdateRequest getCourseUpdateRequest() {
        return CourseUpdateRequest;
    }

    public void setCourseUpdateRequest(CourseUpdateRequest courseUpdateRequest) {
        CourseUpdateRequest = courseUpdateRequest;
    }

    public List<CourseUpdateRequestCourseTee> getListCourseUpdateRequestCourseTee() {
        return ListCourseUpdateRequestCourseTee;
    }

    public void setListCourseUpdateRequestCourseTee(List<CourseUpdateRequestCourseTee> listCourseUpdateRequestCourseTee) {
        ListCourseUpdateRequestCourseTee = listCourseUpdateRequestCourseTee;
    }

    public List<CourseUpdateRequestHole> getListCourseUpdateRequestHole() {
        return ListCourseUpdateRequestHole;
    }

    public void setListCourseUpdateRequestHole(List<CourseUpdateRequestHole> listCourseUpdateRequestHole) {
        ListCourseUpdateRequestHole = listCourseUpdateRequestHole;
    }

    public List<CourseUpdateRequestTeeHole> getListCourseUpdateRequestTeeHole() {
        return ListCourseUpdateRequestTeeHole;
    }

    public void setListCourseUpdateRequestTeeHole(List<CourseUpdateRequestTeeHole> listCourseUpdateRequestTeeHole) {
        ListCourseUpdateRequestTeeHole = listCourseUpdateRequestTeeHole;
    }

    public List<CourseUpdateCoursePhoto> getListCourseUpdateCoursePhoto() {
        return ListCourseUpdateCoursePhoto;
    }

    public void setListCourseUpdateCoursePhoto(List<CourseUpdateCoursePhoto> listCourseUpdateCoursePhoto) {
        ListCourseUpdateCoursePhoto = listCourseUpdateCoursePhoto;
    }

    public int getTypeOfContribute() {
        return TypeOfContribute;
    }

    public void setTypeOfUpdateCourse(int typeOfUpdateCourse) {
        TypeOfUpdateCourse = typeOfUpdateCourse;
    }

    public void setTypeOfContribute(int typeOfContribute) {
        TypeOfContribute = typeOfContribute;
    }
}
