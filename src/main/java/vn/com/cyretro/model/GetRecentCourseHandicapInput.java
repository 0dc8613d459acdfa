/*
 * Input carrying the ID of the golfer to view, on top of whatever BaseUtilityServiceInput holds.
 */
package vn.com.cyretro.model;

public class GetRecentCourseHandicapInput extends BaseUtilityServiceInput {

    private String ViewGolferID;

    /**
     * Implicitly calls the no-argument BaseUtilityServiceInput constructor before storing the ID.
     */
    public GetRecentCourseHandicapInput(String viewGolferID) {
        this.ViewGolferID = viewGolferID;
    }

    public String getViewGolferID() {
        return ViewGolferID;
    }

    public void setViewGolferID(String viewGolferID) {
        ViewGolferID = viewGolferID;
    }

}
