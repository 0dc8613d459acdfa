/*
 * Pairs a reset type with a filter string. Both fields are package-private, so code in the same
 * package can read them without the getters.
 */
package vn.com.cyretro.model;

public class objData {
    String ResetType;
    String StringFillter;

    public objData(String resetType, String stringFillter) {
        ResetType = resetType;
        StringFillter = stringFillter;
    }

    public String getResetType() {
        return ResetType;
    }

    public void setResetType(String resetType) {
        ResetType = resetType;
    }

    public String getStringFillter() {
        return StringFillter;
    }

    public void setStringFillter(String stringFillter) {
        StringFillter = stringFillter;
    }
}
