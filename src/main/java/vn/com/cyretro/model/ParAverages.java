/*
 * Carries three float averages, Par3, Par4 and Par5, together with CountScore in a serializable
 * bean whose setters store values unchecked. When never set, the floats read 0.0 and the count
 * reads 0.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class ParAverages implements Serializable {
    private int CountScore;
    private float Par3;
    private float Par4;
    private float Par5;

    public int getCountScore() {
        return this.CountScore;
    }

    public void setCountScore(int countScore) {
        this.CountScore = countScore;
    }

    public float getPar3() {
        return this.Par3;
    }

    public void setPar3(float par3) {
        this.Par3 = par3;
    }

    public float getPar4() {
        return this.Par4;
    }

    public void setPar4(float par4) {
        this.Par4 = par4;
    }

    public float getPar5() {
        return this.Par5;
    }

    public void setPar5(float par5) {
        this.Par5 = par5;
    }
}
