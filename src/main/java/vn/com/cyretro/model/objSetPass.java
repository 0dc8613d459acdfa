/*
 * Groups an email, a password and a golfer ID. The constructor takes them in that order, so
 * swapping the first two strings silently mixes up the email and the password.
 */
package vn.com.cyretro.model;

public class objSetPass {
    private String Email;
    private String Password;
    private String GolferID;

    public objSetPass(String email,String pass,String golferID){
        this.Email = email;
        this.Password = pass;
        this.GolferID = golferID;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }
}
