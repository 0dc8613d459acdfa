package vn.com.cyretro.enums;

public enum PenaltyTypeRequest {
    /**
     * Numbered from the heaviest penalty (1) to a warning (3).
     */
    SERVER_TREAT(1), //Xử phạt nặng
    MIDLE_TREAT(2), //Xử phạt vừa
    WARNING(3); //Cảnh cáo

    private int value;

    PenaltyTypeRequest(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
