/*
 * Describes a country by id, name and icon URL, with a HasState flag and an isSelected flag that
 * records selection. It is Serializable with a fixed serialVersionUID, and toString prints all
 * five fields.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class Country implements Serializable {

    /**
     * CountryID
     */
    private String CountryID;

    /**
     * CountryName
     */
    private String CountryName;

    /**
     * HasState
     */
    private boolean HasState;

    /**
     * IconUrl
     */
    private String IconUrl;


    /**
     * Only setIsSelected and the constructors change this flag.
     */
    private boolean isSelected;


    /**
     * Keeping this value fixed lets instances serialized earlier still deserialize after
     * compatible field changes. Changing it makes those instances unreadable.
     */
    private static final long serialVersionUID = -8757303453572649447L;

    /**
     * Sets isSelected to false, which is already the field's default.
     */
    public Country() {
        isSelected = false;
    }

    /**
     * Sets four fields but not HasState, which stays false.
     */
    public Country(String countryID, String countryName, String iconUrl, boolean isSelected) {
        super();
        CountryID = countryID;
        CountryName = countryName;
        IconUrl = iconUrl;
        this.isSelected = isSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        CountryID = countryID;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public boolean isHasState() {
        return HasState;
    }

    public void setHasState(boolean hasState) {
        HasState = hasState;
    }

    @Override
    public String toString() {
        return "Country{" +
                "CountryID='" + CountryID + '\'' +
                ", CountryName='" + CountryName + '\'' +
                ", HasState=" + HasState +
                ", IconUrl='" + IconUrl + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
