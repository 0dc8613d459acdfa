/*
 * Bundles an emotion category ID with a sort order and an entity state, all set through one
 * constructor and changeable through setters.
 */
package vn.com.cyretro.model;

public class EmotionSender {
    private String EmotionCategoryID;
    private int SortOrder;
    private int MISAEntityState;

    public EmotionSender(String emotionCategoryID, int sortOrder, int MISAEntityState) {
        EmotionCategoryID = emotionCategoryID;
        SortOrder = sortOrder;
        // Needs this. because the parameter has the same name as the field; the other two fields
        // differ in case from their parameters.
        this.MISAEntityState = MISAEntityState;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public String getEmotionCategoryID() {
        return EmotionCategoryID;
    }

    public void setEmotionCategoryID(String emotionCategoryID) {
        EmotionCategoryID = emotionCategoryID;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }
}
