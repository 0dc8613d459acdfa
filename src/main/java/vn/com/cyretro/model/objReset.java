/*
 * Carries a golfer ID together with a new password. The single constructor sets both, and the
 * setters can change them later.
 */
package vn.com.cyretro.model;

public class objReset {
    private String GolferID;
    private String NewPass;

    public objReset(String golferID, String newPass) {
        GolferID = golferID;
        NewPass = newPass;
    }

    public String getGolferID() {
        return GolferID;
    }

    public void setGolferID(String golferID) {
        GolferID = golferID;
    }

    public String getNewPass() {
        return NewPass;
    }

    public void setNewPass(String newPass) {
        NewPass = newPass;
    }
}
