/*
 * Receives per-hole scan results. Through Gson's @SerializedName, the JSON keys "1" to "18" map to
 * eighteen DataScanHole fields, one per hole, so the Java names hole1 to hole18 never appear in
 * the JSON. A key missing from the input leaves its field null; for example, input with only keys
 * 1 to 9 leaves hole10 to hole18 null. There is no indexed access, so code that walks every hole
 * must call the eighteen getters by name and check each for null.
 */
package vn.com.cyretro.model;

import com.google.gson.annotations.SerializedName;

/**
 * hứng dữ liệu từ máy scan trả về
 */
public class ScanHoleData {
    /**
     * The key is the hole number as a string. Renaming the field does not change the JSON, but
     * changing this value does.
     */
    @SerializedName("1")
    DataScanHole hole1;
    @SerializedName("2")
    DataScanHole hole2;
    @SerializedName("3")
    DataScanHole hole3;
    @SerializedName("4")
    DataScanHole hole4;
    @SerializedName("5")
    DataScanHole hole5;
    @SerializedName("6")
    DataScanHole hole6;
    @SerializedName("7")
    DataScanHole hole7;
    @SerializedName("8")
    DataScanHole hole8;
    @SerializedName("9")
    DataScanHole hole9;
    /**
     * Keys 10 to 18 follow the same pattern, and each field is filled only from its own numbered
     * key.
     */
    @SerializedName("10")
    DataScanHole hole10;
    @SerializedName("11")
    DataScanHole hole11;
    @SerializedName("12")
    DataScanHole hole12;
    @SerializedName("13")
    DataScanHole hole13;
    @SerializedName("14")
    DataScanHole hole14;
    @SerializedName("15")
    DataScanHole hole15;
    @SerializedName("16")
    DataScanHole hole16;
    @SerializedName("17")
    DataScanHole hole17;
    /**
     * "18" is the last mapped key. A key such as "19" or "0" has no field, and Gson skips it by
     * default.
     */
    @SerializedName("18")
    DataScanHole hole18;

    /**
     * Returns null when key "1" was absent or held JSON null; each getter below behaves the same
     * for its own key.
     */
    public DataScanHole getHole1() {
        return hole1;
    }

    /**
     * When an object built through these setters is written with Gson, each field goes out under
     * its numeric key, and null fields are left out by default.
     */
    public void setHole1(DataScanHole hole1) {
        this.hole1 = hole1;
    }

    public DataScanHole getHole2() {
        return hole2;
    }

    public void setHole2(DataScanHole hole2) {
        this.hole2 = hole2;
    }

    public DataScanHole getHole3() {
        return hole3;
    }

    public void setHole3(DataScanHole hole3) {
        this.hole3 = hole3;
    }

    public DataScanHole getHole4() {
        return hole4;
    }

    public void setHole4(DataScanHole hole4) {
        this.hole4 = hole4;
    }

    public DataScanHole getHole5() {
        return hole5;
    }

    public void setHole5(DataScanHole hole5) {
        this.hole5 = hole5;
    }

    public DataScanHole getHole6() {
        return hole6;
    }

    public void setHole6(DataScanHole hole6) {
        this.hole6 = hole6;
    }

    public DataScanHole getHole7() {
        return hole7;
    }

    public void setHole7(DataScanHole hole7) {
        this.hole7 = hole7;
    }

    public DataScanHole getHole8() {
        return hole8;
    }

    public void setHole8(DataScanHole hole8) {
        this.hole8 = hole8;
    }

    public DataScanHole getHole9() {
        return hole9;
    }

    public void setHole9(DataScanHole hole9) {
        this.hole9 = hole9;
    }

    public DataScanHole getHole10() {
        return hole10;
    }

    public void setHole10(DataScanHole hole10) {
        this.hole10 = hole10;
    }

    public DataScanHole getHole11() {
        return hole11;
    }

    public void setHole11(DataScanHole hole11) {
        this.hole11 = hole11;
    }

    public DataScanHole getHole12() {
        return hole12;
    }

    public void setHole12(DataScanHole hole12) {
        this.hole12 = hole12;
    }

    public DataScanHole getHole13() {
        return hole13;
    }

    public void setHole13(DataScanHole hole13) {
        this.hole13 = hole13;
    }

    public DataScanHole getHole14() {
        return hole14;
    }

    public void setHole14(DataScanHole hole14) {
        this.hole14 = hole14;
    }

    public DataScanHole getHole15() {
        return hole15;
    }

    public void setHole15(DataScanHole hole15) {
        this.hole15 = hole15;
    }

    public DataScanHole getHole16() {
        return hole16;
    }

    public void setHole16(DataScanHole hole16) {
        this.hole16 = hole16;
    }

    public DataScanHole getHole17() {
        return hole17;
    }

    public void setHole17(DataScanHole hole17) {
        this.hole17 = hole17;
    }

    public DataScanHole getHole18() {
        return hole18;
    }

    public void setHole18(DataScanHole hole18) {
        this.hole18 = hole18;
    }
}
