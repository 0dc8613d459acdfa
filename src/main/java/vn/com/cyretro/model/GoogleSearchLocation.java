package vn.com.cyretro.model;

import java.util.List;

/**
 * Kết quả Google Place Autocomplete (predictions).
 */
public class GoogleSearchLocation {

    private List<GoogleLocation> predictions;

    public List<GoogleLocation> getPredictions() {
        return predictions;
    }
}
