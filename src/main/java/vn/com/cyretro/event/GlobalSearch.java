/*
 * Wraps a SearchGlobalPaging object that can be given to the constructor or set later; with the
 * no-argument constructor the getter returns null until setSearchGlobalPaging is called.
 */
package vn.com.cyretro.event;

import vn.com.cyretro.model.SearchGlobalPaging;

public class GlobalSearch {

    private SearchGlobalPaging searchGlobalPaging;

    public GlobalSearch(SearchGlobalPaging searchGlobalPaging) {
        this.searchGlobalPaging = searchGlobalPaging;
    }

    public GlobalSearch() {
    }

    public SearchGlobalPaging getSearchGlobalPaging() {
        return searchGlobalPaging;
    }

    public void setSearchGlobalPaging(SearchGlobalPaging searchGlobalPaging) {
        this.searchGlobalPaging = searchGlobalPaging;
    }
}
