package vn.com.cyretro.model;

import java.util.List;

/**
 * Danh sách image attach cần được sửa
 *
 */
public class UpdateListImageAttach {
    /**
     * Danh sách Update Image attach
     */
    List<ScoreImageUrlObject> imageUrlObjects;

    /**
     * Danh sách Scorecord attach
     */
    List<ScorecardImageObject> scorecardImageObjects;

    /**
     * Both lists are null until set. The getters return the stored lists themselves, not copies,
     * so callers must check for null and should know that changes go through.
     */
    public List<ScoreImageUrlObject> getImageUrlObjects() {
        return imageUrlObjects;
    }

    public void setImageUrlObjects(List<ScoreImageUrlObject> imageUrlObjects) {
        this.imageUrlObjects = imageUrlObjects;
    }

    public List<ScorecardImageObject> getScorecardImageObjects() {
        return scorecardImageObjects;
    }

    public void setScorecardImageObjects(List<ScorecardImageObject> scorecardImageObjects) {
        this.scorecardImageObjects = scorecardImageObjects;
    }
}
