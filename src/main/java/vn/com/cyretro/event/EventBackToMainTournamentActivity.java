package vn.com.cyretro.event;

/**
 * description: Sự kiện back về màn hình tìm kiếm giải đấu chính
 */
public class EventBackToMainTournamentActivity {
    private boolean isFocusTabMyTour;

    /**
     * The flag is fixed at construction; there is no setter to change it.
     */
    public EventBackToMainTournamentActivity(boolean isFocusTabMyTour) {
        this.isFocusTabMyTour = isFocusTabMyTour;
    }

    public boolean isFocusTabMyTour() {
        return isFocusTabMyTour;
    }
}
