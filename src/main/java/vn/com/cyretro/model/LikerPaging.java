/*
 * Holds one page of golfers together with the total page count.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

public class LikerPaging implements Serializable {

	/**
	 * Fixed version ID: changing it makes instances serialized with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 7701867766734994828L;

	private List<Golfer> ListGolfer;
	
	private int PageCount;

	public List<Golfer> getListGolfer() {
		return ListGolfer;
	}

	public void setListGolfer(List<Golfer> listGolfer) {
		ListGolfer = listGolfer;
	}

	public int getPageCount() {
		return PageCount;
	}

	public void setPageCount(int pageCount) {
		PageCount = pageCount;
	}

	
}
