/*
 * Wrapper holding one GolfEditCategoryNews under a field named Result, which is null until set.
 */
package vn.com.cyretro.model;

public class GolfEditCategoryNewsResult {
    private GolfEditCategoryNews Result;
    
    public GolfEditCategoryNewsResult() {
		super();
	}

	public GolfEditCategoryNews getResult() {
		return Result;
	}

	public void setResult(GolfEditCategoryNews result) {
		Result = result;
	}

}
