package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing members makes older serialized copies unreadable.
 */
public class CourseV2 implements Serializable{
	private String Address;
	/**
	 * The boxed Integer fields may be null when a value is absent, unlike IsParent, which defaults
	 * to false.
	 */
	private Integer CourseID;
    private String CourseNameEN;
    private String CourseNameVI;
    private Integer ParentID;
    private boolean IsParent;
    private String ParentName;
    private Integer HoleAmount;
    private List<String> ImageNames;
	/**
	 * @return the imageNames
	 */
	public List<String> getImageNames() {
		return ImageNames;
	}
	/**
	 * @param imageNames the imageNames to set
	 */
	public void setImageNames(List<String> imageNames) {
		ImageNames = imageNames;
	}
	
    /**
	 * @return the address
	 */
	public String getAddress() {
		return Address;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		Address = address;
	}
	/**
	 * @return the courseID
	 */
	public Integer getCourseID() {
		return CourseID;
	}
	/**
	 * @param courseID the courseID to set
	 */
	public void setCourseID(Integer courseID) {
		CourseID = courseID;
	}
	/**
	 * @return the courseNameEN
	 */
	public String getCourseNameEN() {
		return CourseNameEN;
	}
	/**
	 * @param courseNameEN the courseNameEN to set
	 */
	public void setCourseNameEN(String courseNameEN) {
		CourseNameEN = courseNameEN;
	}
	/**
	 * @return the courseNameVI
	 */
	public String getCourseNameVI() {
		return CourseNameVI;
	}
	/**
	 * @param courseNameVI the courseNameVI to set
	 */
	public void setCourseNameVI(String courseNameVI) {
		CourseNameVI = courseNameVI;
	}
	/**
	 * @return the parentID
	 */
	public Integer getParentID() {
		return ParentID;
	}
	/**
	 * @param parentID the parentID to set
	 */
	public void setParentID(Integer parentID) {
		ParentID = parentID;
	}

	
	/**
	 * @return the isParent
	 */
	public boolean isParent() {
		return IsParent;
	}

	/**
	 * @param isParent the isParent to set
	 */
	public void setParent(boolean isParent) {
		IsParent = isParent;
	}

	/**
	 * @return the parentName
	 */
	public String getParentName() {
		return ParentName;
	}

	/**
	 * @param parentName the parentName to set
	 */
	public void setParentName(String parentName) {
		ParentName = parentName;
	}

	/**
	 * @return the holeAmount
	 */
	public Integer getHoleAmount() {
		return HoleAmount;
	}
	/**
	 * @param holeAmount the holeAmount to set
	 */
	public void setHoleAmount(Integer holeAmount) {
		HoleAmount = holeAmount;
	}

	
}
