/*
 * Holds one stored payment token with its ID, provider ID and name, golfer ID, card name and
 * number, bank code, valid date, type, token string and logo. It can be built empty and filled
 * through setters, or built in one call with the eleven-argument constructor.
 */
package vn.com.cyretro.model.booking;

public class PaymentToken {
    /**
     * Only Id is an Integer; the other ten fields are Strings, including Number and ValidDate, so
     * no numeric or date checks happen here.
     */
    private Integer Id;
    private String ProviderId;
    private String GolferId;
    private String Name;
    private String Number;
    private String BankCode;
    private String ValidDate;
    private String Type;
    private String ProviderName;
    private String Token;
    private String Logo;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getProviderId() {
        return ProviderId;
    }

    public void setProviderId(String providerId) {
        ProviderId = providerId;
    }

    public String getGolferId() {
        return GolferId;
    }

    public void setGolferId(String golferId) {
        GolferId = golferId;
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

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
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

    public void setType(String type) {
        Type = type;
    }

    public String getProviderName() {
        return ProviderName;
    }

    public void setProviderName(String providerName) {
        ProviderName = providerName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    /**
     * Leaves every field null, for callers that fill the token through setters.
     */
    public PaymentToken() {
    }

    /**
     * Ten of the eleven parameters are Strings, so swapping two of them still compiles; arguments
     * must follow the order id, providerId, golferId, name, number, bankCode, validDate, type,
     * providerName, token, logo.
     */
    public PaymentToken(Integer id, String providerId, String golferId, String name, String number, String bankCode, String validDate, String type, String providerName, String token, String logo) {
        Id = id;
        ProviderId = providerId;
        GolferId = golferId;
        Name = name;
        Number = number;
        BankCode = bankCode;
        ValidDate = validDate;
        Type = type;
        ProviderName = providerName;
        Token = token;
        Logo = logo;
    }
}
