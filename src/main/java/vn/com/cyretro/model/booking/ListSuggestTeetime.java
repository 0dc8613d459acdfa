/*
 * Pairs a minimum player count with a list of suggested TeeTimeInfo entries, as a BaseFeedItem
 * whose type code is fixed at 4.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;

public class ListSuggestTeetime extends BaseFeedItem implements Serializable {
    /**
     * This is a primitive int, so it reads 0 until setMinPlayer is called.
     */
    private int MinPlayer;
    private List<TeeTimeInfo> listSuggest;

    @Override
    public int getFeedItemType() {
        return 4;
    }

    public int getMinPlayer() {
        return MinPlayer;
    }

    public void setMinPlayer(int minPlayer) {
        MinPlayer = minPlayer;
    }

    public List<TeeTimeInfo> getListSuggest() {
        return listSuggest;
    }

    public void setListSuggest(List<TeeTimeInfo> listSuggest) {
        this.listSuggest = listSuggest;
    }
}
