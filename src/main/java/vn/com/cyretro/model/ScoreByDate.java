package vn.com.cyretro.model;

/**
 * Điểm của một vòng theo ngày chơi (biểu đồ thống kê).
 */
public class ScoreByDate {

    private String date;
    private float score;
    private boolean is9Hole;

    public ScoreByDate(String date, float score, boolean is9Hole) {
        this.date = date;
        this.score = score;
        this.is9Hole = is9Hole;
    }

    public String getDate() {
        return date;
    }

    public float getScore() {
        return score;
    }

    public boolean isIs9Hole() {
        return is9Hole;
    }
}
