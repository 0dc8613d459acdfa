/*
 * Generic serializable envelope pairing an int response code and description with a payload of
 * type T, exposed through getters and setters.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class BaseUtilityServiceOutput<T> implements Serializable {

    /**
     * Protected, so subclasses can read and set the fields directly; serializing an instance fails
     * if the ResponseValue object is not serializable.
     */
    protected int ResponseCode;
    protected String ResponseDescription;
    protected T ResponseValue;

    public BaseUtilityServiceOutput() {
    }

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
        this.ResponseCode = responseCode;
    }

    public String getResponseDescription() {
        return ResponseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.ResponseDescription = responseDescription;
    }

    public T getResponseValue() {
        return ResponseValue;
    }

    public void setResponseValue(T responseValue) {
        this.ResponseValue = responseValue;
    }

}
