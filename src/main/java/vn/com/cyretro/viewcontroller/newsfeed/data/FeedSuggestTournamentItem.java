/*
 * Serializable feed row that nests a list of other BaseFeedItem rows as tournament suggestions, so
 * a single row can carry several items; view type 26.
 */
package vn.com.cyretro.viewcontroller.newsfeed.data;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;

public class FeedSuggestTournamentItem extends BaseFeedItem implements Serializable{
    /**
     * Elements are typed as BaseFeedItem, so any feed row class can appear here.
     */
    private List<BaseFeedItem> suggestTournament;
    public FeedSuggestTournamentItem(List<BaseFeedItem> suggestTournament){
            this.suggestTournament  = suggestTournament;
    }
    public List<BaseFeedItem> getSuggestTournament() {
        return suggestTournament;
    }

    public void setSuggestTournament(List<BaseFeedItem> suggestTournament) {
        this.suggestTournament = suggestTournament;
    }

    @Override
    public int getFeedItemType() {
        return 26;
    }
}
