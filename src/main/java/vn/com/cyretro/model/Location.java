package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the computed one changes whenever the fields change.
 */
public class Location implements Serializable {
	/**
	 * Defaults to false. Because it is not transient, it is serialized along with the location
	 * data.
	 */
	boolean isSelected;
	
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Loại địa phương
	 */
	String Kind;
	
	/**
	 * Mã vùng miền (mã tỉnh, mã phường, mã xã)
	 */
	String AreaCode;
	
	/**
	 * Tên vùng miền (Tên tỉnh , tên phường, tên xã )
	 */
	String LocationName;
	
	/**
	 * mã bưu điện
	 */
	int PostalCode;
	
	/**
	 * Số thứ tự
	 */
	int SortOrder;
	
	public String getKind() {
		return Kind;
	}
	public void setKind(String kind) {
		Kind = kind;
	}
	public String getLocationName() {
		return LocationName;
	}
	public void setLocationName(String locationName) {
		LocationName = locationName;
	}
	public String getAreaCode() {
		return AreaCode;
	}
	public void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}
	/**
	 * PostalCode is an int, so leading zeros in a written code are not kept.
	 */
	public int getPostalCode() {
		return PostalCode;
	}
	public void setPostalCode(int postalCode) {
		PostalCode = postalCode;
	}
	public int getSortOrder() {
		return SortOrder;
	}
	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}
	
	
	
}
