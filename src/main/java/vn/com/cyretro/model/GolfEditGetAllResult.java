/*
 * Wrapper holding a list of NewsCategory entries under Result; the list is stored and returned by
 * reference.
 */
package vn.com.cyretro.model;

import java.util.List;

public class GolfEditGetAllResult {
	private List<NewsCategory> Result;
	
	public GolfEditGetAllResult() {
		super();
	}

	public List<NewsCategory> getResult() {
		return Result;
	}

	public void setResult(List<NewsCategory> result) {
		Result = result;
	}

}
