/*
 * Holds one saved payment card: id, name, number, valid date, type, bank code, token, a domestic
 * flag and a selection flag. Plain getters and setters read and write each field, and the Gson
 * SerializedName annotations fix the JSON keys for the first seven fields.
 */
package vn.com.cyretro.model.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardInfo implements Serializable {
    @SerializedName("Id")
    private int Id;
    @SerializedName("Name")
    private String Name;
    @SerializedName("Number")
    private String Number;
    @SerializedName("ValidDate")
    private String ValidDate;
    @SerializedName("Type")
    private String Type;
    @SerializedName("BankCode")
    private String BankCode;
    @SerializedName("Token")
    private String Token;

    /**
     * IsDomestic has no SerializedName annotation, so its JSON key follows whatever Gson field
     * naming is in use rather than a fixed name.
     */
    private boolean IsDomestic;

    public boolean getIsDomestic() {
        return IsDomestic;
    }

    public void setIsDomestic(boolean IsDomestic) {
        this.IsDomestic = IsDomestic;
    }

    /**
     * Starts false on every new instance; as a non-transient field it is still written by Java
     * serialization along with the card data.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getValidDate() {
        return ValidDate;
    }

    public void setValidDate(String validDate) {
        ValidDate = validDate;
    }

    public String getType() {
        return Type;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }
}
