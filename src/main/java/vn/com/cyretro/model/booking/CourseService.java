/*
 * Holds one course service with a code, sort order, id, name and description, all boxed or
 * Strings. The three-argument constructor sets only the id, name and description, leaving Code and
 * SortOrder null until their setters run; the no-argument constructor leaves everything null.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class CourseService implements Serializable {

    private String Code;
    /**
     * A boxed Integer, so sorting by it must handle services whose SortOrder was never set.
     */
    private Integer SortOrder;
    private Integer ServiceID;
    private String ServiceName;
    private String Description;

    public CourseService(){

    }
    public CourseService(Integer serviceID, String serviceName, String description) {
        ServiceID = serviceID;
        ServiceName = serviceName;
        Description = description;

    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public Integer getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        SortOrder = sortOrder;
    }

    public Integer getServiceID() {
        return ServiceID;
    }

    public void setServiceID(Integer serviceID) {
        ServiceID = serviceID;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

}
