/*
 * Serializable parameter set for a location lookup: an int Kind and three text levels (country,
 * province or city, and district), all given at construction and changeable through setters.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class GetLocationParam implements Serializable{
    /**
     * These fields have package access, so other code in vn.com.cyretro.model can read or write
     * them directly without the accessors.
     */
    int Kind;
    String Country;
    String ProvinceOrCity;
    String District;


    /**
     * This is the only constructor and it validates nothing, so any of the three strings may be
     * null.
     */
    public GetLocationParam(int Kind, String Country, String ProvinceOrCity, String District) {
        this.Kind = Kind;
        this.Country = Country;
        this.ProvinceOrCity = ProvinceOrCity;
        this.District = District;
    }

    public int getKind() {
        return Kind;
    }

    public void setKind(int Kind) {
        this.Kind = Kind;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getProvinceOrCity() {
        return ProvinceOrCity;
    }
    public void setProvinceOrCity(String ProvinceOrCity) {
        this.ProvinceOrCity = ProvinceOrCity;
    }

    public String getDistrict() {
        return District;
    }
    public void setDistrict(String District) {
        this.District = District;
    }
}
