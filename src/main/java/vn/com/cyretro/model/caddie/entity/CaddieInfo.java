/*
 * Holds one caddie record as five mutable values: a flag, the caddie's code and name, and the ID
 * and name of a course caddie. Each has a plain getter and setter with no checks, so any of the
 * Strings may be null. Every field is a String or a boolean, so the whole object can go through
 * Java serialization.
 */
package vn.com.cyretro.model.caddie.entity;

import java.io.Serializable;

public class CaddieInfo implements Serializable {
    private boolean IsCaddie;
    private  String CaddieCode;
    private String CourseCaddieID;
    private String CourseCaddieName;
    private  String CaddieName;

    /**
     * Arguments run code, name, course ID, course name, which is not the order the fields are
     * declared in; all four are Strings, so a swapped pair still compiles.
     */
    public CaddieInfo(boolean isCaddie, String caddieCode, String caddieName, String courseCaddieID, String courseCaddieName) {
        IsCaddie = isCaddie;
        CaddieCode = caddieCode;
        CaddieName = caddieName;
        CourseCaddieID = courseCaddieID;
        CourseCaddieName = courseCaddieName;
    }

    public boolean isCaddie() {
        return IsCaddie;
    }

    public void setCaddie(boolean caddie) {
        IsCaddie = caddie;
    }

    public String getCaddieCode() {
        return CaddieCode;
    }

    public void setCaddieCode(String caddieCode) {
        CaddieCode = caddieCode;
    }

    public String getCourseCaddieID() {
        return CourseCaddieID;
    }

    public void setCourseCaddieID(String courseCaddieID) {
        CourseCaddieID = courseCaddieID;
    }

    public String getCourseCaddieName() {
        return CourseCaddieName;
    }

    public String getCaddieName() {
        return CaddieName;
    }

    public void setCaddieName(String caddieName) {
        CaddieName = caddieName;
    }

    public void setCourseCaddieName(String courseCaddieName) {
        CourseCaddieName = courseCaddieName;
    }
}
