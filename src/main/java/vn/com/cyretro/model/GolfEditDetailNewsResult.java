/*
 * Wrapper holding one GolfEditDetailNews under a field named Result, which is null until set.
 */
package vn.com.cyretro.model;

public class GolfEditDetailNewsResult {
    private GolfEditDetailNews Result;
    
    public GolfEditDetailNewsResult() {
		super();
	}

	public GolfEditDetailNews getResult() {
		return Result;
	}

	public void setResult(GolfEditDetailNews result) {
		Result = result;
	}

}
