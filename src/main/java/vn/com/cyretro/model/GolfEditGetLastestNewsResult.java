/*
 * Wrapper holding a list of News items under Result; the list is stored and returned by reference.
 */
package vn.com.cyretro.model;

import java.util.List;

public class GolfEditGetLastestNewsResult {
    private List<News> Result;
    
    public GolfEditGetLastestNewsResult() {
		super();
	}

	public List<News> getResult() {
		return Result;
	}

	public void setResult(List<News> result) {
		Result = result;
	}

}
