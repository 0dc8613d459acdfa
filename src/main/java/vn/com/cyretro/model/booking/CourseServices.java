/*
 * Holds a service id, name and description with plain accessors. Unlike CourseService it is not
 * Serializable, has no Code or SortOrder, and keeps ServiceID as a primitive int that defaults to
 * 0.
 */
package vn.com.cyretro.model.booking;

public class CourseServices {
    private int ServiceID;
    private String ServiceName;
    private String Description;

    public int getServiceID() {
        return ServiceID;
    }

    public void setServiceID(int serviceID) {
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
