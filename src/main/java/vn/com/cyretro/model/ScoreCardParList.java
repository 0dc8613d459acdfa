/*
 * Holds one Integer per scoring category named by its fields, eleven in all. Each starts as null,
 * so a category that was never set can be told apart from one set to 0.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class ScoreCardParList implements Serializable {
    private static final long serialVersionUID = 1670969097681509218L;

    /**
     * Boxed Integer rather than int, so null can mean not set.
     */
    private Integer Par = null;
    private Integer Birdie = null;
    private Integer Albatross = null;
    private Integer Bogey = null;
    private Integer Condor = null;
    private Integer DoubleBogey = null;
    private Integer TripleBogey = null;
    private Integer QuadrupleBogey = null;
    private Integer Other = null;
    private Integer Eagle = null;
    private Integer HIO = null;

    /**
     * Leaves every category null. A setter can also be passed null to clear a category again.
     */
    public ScoreCardParList() {

    }

    /**
     * Like every getter here, may return null. Assigning that result to an int unboxes it and
     * throws NullPointerException.
     */
    public Integer getHIO() {
        return HIO;
    }

    public void setHIO(Integer hIO) {
        HIO = hIO;
    }

    public Integer getTripleBogey() {
        return TripleBogey;
    }

    public void setTripleBogey(Integer tripleBogey) {
        TripleBogey = tripleBogey;
    }

    public Integer getQuadrupleBogey() {
        return QuadrupleBogey;
    }

    public void setQuadrupleBogey(Integer quadrupleBogey) {
        QuadrupleBogey = quadrupleBogey;
    }

    public Integer getOther() {
        return Other;
    }

    public void setOther(Integer other) {
        Other = other;
    }

    public Integer getPar() {
        return Par;
    }

    public void setPar(Integer par) {
        Par = par;
    }

    public Integer getBirdie() {
        return Birdie;
    }

    public void setBirdie(Integer birdie) {
        Birdie = birdie;
    }

    public Integer getAlbatross() {
        return Albatross;
    }

    public void setAlbatross(Integer albatross) {
        Albatross = albatross;
    }

    public Integer getBogey() {
        return Bogey;
    }

    public void setBogey(Integer bogey) {
        Bogey = bogey;
    }

    public Integer getCondor() {
        return Condor;
    }

    public void setCondor(Integer condor) {
        Condor = condor;
    }

    public Integer getDoubleBogey() {
        return DoubleBogey;
    }

    public void setDoubleBogey(Integer doubleBogey) {
        DoubleBogey = doubleBogey;
    }

    public Integer getEagle() {
        return Eagle;
    }

    public void setEagle(Integer eagle) {
        Eagle = eagle;
    }

}
