package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.base.BaseFeedItem;

/**
 * Paged global search result shown as one feed item. Serializable, so changing serialVersionUID
 * stops earlier serialized instances from reading back.
 */
public class SearchGlobalPaging extends BaseFeedItem implements Serializable {
	
	private static final long serialVersionUID = -122719777010905968L;
	private List<SearchGlobal> ListResult;
	/**
	 * Stored as given and never checked against the size of ListResult.
	 */
	private int PageCount;
	private boolean IsUserAddFriendAll;
	/**
	 * @return the listResult
	 */
	public List<SearchGlobal> getListResult() {
		return ListResult;
	}
	/**
	 * @param listResult the listResult to set
	 */
	public void setListResult(List<SearchGlobal> listResult) {
		ListResult = listResult;
	}
	/**
	 * @return the pageCount
	 */
	public int getPageCount() {
		return PageCount;
	}
	/**
	 * @param pageCount the pageCount to set
	 */
	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}
	/**
	 * @return the isUserAddFriendAll
	 */
	public boolean isUserAddFriendAll() {
		return IsUserAddFriendAll;
	}
	/**
	 * @param isUserAddFriendAll the isUserAddFriendAll to set
	 */
	public void setUserAddFriendAll(boolean isUserAddFriendAll) {
		IsUserAddFriendAll = isUserAddFriendAll;
	}
	/**
	 * Feed type 115 is used by no other class in this package.
	 */
	@Override
	public int getFeedItemType() {
		return 115;
	}

	
}
