/*
 * Counts how many holes ended in each scoring outcome and renders the non-zero counts as one
 * comma-separated line. The accessors store plain ints, and toString is the only logic. The class
 * does not implement Serializable, so serializing a Serializable object that holds one in a
 * non-transient field throws NotSerializableException.
 */
package vn.com.cyretro.model;

import vn.com.cyretro.util.MISACommon;

public class ParList {
    private int Albatross;
    private int Birdie;
    private int Bogey;
    private int Condor;
    private int DoubleBogey;
    private int Eagle;
    private int HIO;
    private int Par;
    private int QuadrupleBogey;
    private int TrippleBogey;

    public int getHIO() {
        return this.HIO;
    }

    public void setHIO(int HIO) {
        this.HIO = HIO;
    }

    public int getCondor() {
        return this.Condor;
    }

    public void setCondor(int condor) {
        this.Condor = condor;
    }

    public int getAlbatross() {
        return this.Albatross;
    }

    public void setAlbatross(int albatross) {
        this.Albatross = albatross;
    }

    public int getEagle() {
        return this.Eagle;
    }

    public void setEagle(int eagle) {
        this.Eagle = eagle;
    }

    public int getPar() {
        return this.Par;
    }

    public void setPar(int par) {
        this.Par = par;
    }

    public int getBirdie() {
        return this.Birdie;
    }

    public void setBirdie(int birdie) {
        this.Birdie = birdie;
    }

    public int getBogey() {
        return this.Bogey;
    }

    public void setBogey(int bogey) {
        this.Bogey = bogey;
    }

    public int getDoubleBogey() {
        return this.DoubleBogey;
    }

    public void setDoubleBogey(int doubleBogey) {
        this.DoubleBogey = doubleBogey;
    }

    public int getTrippleBogey() {
        return this.TrippleBogey;
    }

    public void setTrippleBogey(int trippleBogey) {
        this.TrippleBogey = trippleBogey;
    }

    public int getQuadrupleBogey() {
        return this.QuadrupleBogey;
    }

    public void setQuadrupleBogey(int quadrupleBogey) {
        this.QuadrupleBogey = quadrupleBogey;
    }

    /**
     * Appends "N Label, " for each count above zero in the order of the if-blocks, so Par is
     * printed before Birdie. It then strips the trailing separator. For Par 3 and Bogey 1 the
     * builder holds "3 Par, 1 Bogey, " and the result is "3 Par, 1 Bogey". When every count is
     * zero or negative, it returns an empty string.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.HIO > 0) {
            sb.append(this.HIO);
            sb.append(" HIO, ");
        }
        if (this.Condor > 0) {
            sb.append(this.Condor);
            sb.append(" Condor, ");
        }
        if (this.Albatross > 0) {
            sb.append(this.Albatross);
            sb.append(" Albatross, ");
        }
        if (this.Eagle > 0) {
            sb.append(this.Eagle);
            sb.append(" Eagle, ");
        }
        if (this.Par > 0) {
            sb.append(this.Par);
            sb.append(" Par, ");
        }
        if (this.Birdie > 0) {
            sb.append(this.Birdie);
            sb.append(" Birdie, ");
        }
        if (this.Bogey > 0) {
            sb.append(this.Bogey);
            sb.append(" Bogey, ");
        }
        if (this.DoubleBogey > 0) {
            sb.append(this.DoubleBogey);
            sb.append(" Double Bogey, ");
        }
        if (this.TrippleBogey > 0) {
            sb.append(this.TrippleBogey);
            sb.append(" Tripple Bogey, ");
        }
        if (this.QuadrupleBogey > 0) {
            sb.append(this.QuadrupleBogey);
            sb.append(" Quadruple Bogey, ");
        }
        try {
            // The length guard keeps an empty builder from being indexed at -1. Any non-empty
            // builder is at least "1 HIO, " long.
            if (sb.length() > 1) {
                // Every label ends in ", ", so this check drops those two characters and leaves
                // the last label's text.
                if (sb.charAt(sb.length() - 1) == ' ') {
                    sb = new StringBuilder(sb.substring(0, sb.length() - 2));
                }
                if (sb.charAt(sb.length() - 1) == ',') {
                    sb = new StringBuilder(sb.substring(0, sb.length() - 2));
                }
            }
        } catch (Exception ex) {
            // Any exception is passed on here, and the method still returns whatever the builder
            // holds at that point.
            MISACommon.handleException(ex);
        }
        return sb.toString();
    }
}
