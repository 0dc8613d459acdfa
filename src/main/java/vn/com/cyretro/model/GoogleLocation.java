package vn.com.cyretro.model;

/**
 * Một gợi ý địa điểm của Google Place Autocomplete. isSelected is client-side state.
 */
public class GoogleLocation {

    private String description;
    private String place_id;
    private StructuredFormatting structured_formatting;
    private boolean isSelected;

    public String getDescription() {
        return description;
    }

    public String getPlace_id() {
        return place_id;
    }

    public StructuredFormatting getStructured_formatting() {
        return structured_formatting;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Tên chính của gợi ý.
     */
    public static class StructuredFormatting {
        private String main_text;

        public String getMain_text() {
            return main_text;
        }
    }

}
