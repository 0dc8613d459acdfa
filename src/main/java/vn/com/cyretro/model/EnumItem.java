package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Class object list thông tin enum
 * 
 */
public class EnumItem implements Serializable {
	/**
	 * The fixed serialVersionUID keeps previously serialized items readable; changing it breaks
	 * older copies.
	 */
	private static final long serialVersionUID = -1294251508022719646L;
	private String EnumDescription;
	private String EnumName;
	private int EnumValue;
	/**
	 * @return the enumDescription
	 */
	public String getEnumDescription() {
		return EnumDescription;
	}
	/**
	 * @param enumDescription the enumDescription to set
	 */
	public void setEnumDescription(String enumDescription) {
		EnumDescription = enumDescription;
	}
	/**
	 * @return the enumName
	 */
	public String getEnumName() {
		return EnumName;
	}
	/**
	 * @param enumName the enumName to set
	 */
	public void setEnumName(String enumName) {
		EnumName = enumName;
	}
	/**
	 * @return the enumValue
	 */
	public int getEnumValue() {
		return EnumValue;
	}
	/**
	 * @param enumValue the enumValue to set
	 */
	public void setEnumValue(int enumValue) {
		EnumValue = enumValue;
	}
	@Override
	public String toString() {
		return "EnumItem [EnumDescription=" + EnumDescription + ", EnumName="
				+ EnumName + ", EnumValue=" + EnumValue + "]";
	}
	
	
	
	
	
	
	
}
