/*
 * Registration data that cannot change after creation: the constructor sets all seven fields once
 * and there are only getters. No field is validated here.
 */
package vn.com.cyretro.model;

/**
 * Thông tin đăng ký tài khoản (request of CreateUser / Register).
 */
public class UserInfo {

    private String email;
    private String mobile;
    private String password;
    private String firstName;
    private String lastName;
    /**
     * gender is a plain int code and currentHandicap a double; neither is range-checked, and both
     * default to nothing other than what the caller passes.
     */
    private int gender;
    private double currentHandicap;

    public UserInfo(String email, String mobile, String password, String firstName, String lastName, int gender, double currentHandicap) {
        this.email = email;
        this.mobile = mobile;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.currentHandicap = currentHandicap;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getGender() {
        return gender;
    }

    public double getCurrentHandicap() {
        return currentHandicap;
    }
}
