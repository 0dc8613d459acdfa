/*
 * Holds a response code, a Boolean value and a description. All three are references, so a missing
 * value reads as null rather than 0 or false, and a caller that unboxes ResponseCode or
 * ResponseValue must check for null first.
 */
package vn.com.cyretro.model;

public class ResponsePinPost {
    private Integer ResponseCode;
    private Boolean ResponseValue;
    private String ResponseDescription;

    public Integer getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(Integer responseCode) {
        ResponseCode = responseCode;
    }

    public Boolean getResponseValue() {
        return ResponseValue;
    }

    public void setResponseValue(Boolean responseValue) {
        ResponseValue = responseValue;
    }

    public String getResponseDescription() {
        return ResponseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        ResponseDescription = responseDescription;
    }
}
