/*
 * Wraps a list of StatictisScoreCard records with two integer values, Status and Value. getData
 * returns the held list itself, not a copy, and gives null until setData is called.
 */
package vn.com.cyretro.model.service;

import java.util.List;

public class StatictisResponse {

    private List<StatictisScoreCard> Data;
    private int Status;

    private int Value;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }

    public List<StatictisScoreCard> getData() {
        return Data;
    }

    public void setData(List<StatictisScoreCard> data) {
        Data = data;
    }

}
