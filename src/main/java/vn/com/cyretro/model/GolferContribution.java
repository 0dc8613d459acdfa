/*
 * Holds one contribution record as plain data: integer ids for the contribution, course and
 * golfer, integer type and state codes, and created and modified dates kept as text. Nothing is
 * validated or derived.
 */
package vn.com.cyretro.model;

public class GolferContribution {
    /**
     * These fields are package-private, so code in this package can read and write them without
     * the accessors. Their names differ from the setter parameters only in case, which is why the
     * setters assign without this.
     */
    int GolferContributionID;
    int CourseID;
    int GolferID;
    int TypeOfContribute;
    int State;
    String CreatedDate;
    String ModifiedDate;

    public int getGolferContributionID() {
        return GolferContributionID;
    }

    public void setGolferContributionID(int golferContributionID) {
        GolferContributionID = golferContributionID;
    }

    public int getCourseID() {
        return CourseID;
    }

    public void setCourseID(int courseID) {
        CourseID = courseID;
    }

    public int getGolferID() {
        return GolferID;
    }

    public void setGolferID(int golferID) {
        GolferID = golferID;
    }

    public int getTypeOfContribute() {
        return TypeOfContribute;
    }

    public void setTypeOfContribute(int typeOfContribute) {
        TypeOfContribute = typeOfContribute;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

}
