/*
 * Timeline row for one leaderboard entry: a GolferLeaderboard plus an int journal type and an int
 * level, all accessed through getters and setters. It reports view type 13.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.model.GolferLeaderboard;

/**
 * item leaderboard trên timeline
 */
public class FeedLeaderBoardTimeLineItem extends BaseFeedItem {
    private GolferLeaderboard golferLeaderboard;

    /**
     * Plain int with no range check here; 0 until setJounalType is called.
     */
    private int jounalType;

    /**
     * 0 until setLevel is called.
     */
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public GolferLeaderboard getGolferLeaderboard() {
        return golferLeaderboard;
    }

    public void setGolferLeaderboard(GolferLeaderboard golferLeaderboard) {
        this.golferLeaderboard = golferLeaderboard;
    }

    public int getJounalType() {
        return jounalType;
    }

    public void setJounalType(int jounalType) {
        this.jounalType = jounalType;
    }

    @Override
    public int getFeedItemType() {
        return 13;
    }
}
