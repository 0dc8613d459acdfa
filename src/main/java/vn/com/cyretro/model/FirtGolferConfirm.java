/*
 * Serializable holder for a golfer id, a full name and a boxed Double total. The total is null
 * until setTotal is called, so unboxing it before then throws.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class FirtGolferConfirm implements Serializable {

	public FirtGolferConfirm() {
		super();
	}

	private String GolferID;
	private String FullName;
	private Double Total;

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferId) {
		GolferID = golferId;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public Double getTotal() {
		return Total;
	}

	public void setTotal(Double total) {
		Total = total;
	}

}
