/*
 * Holds a list of golfer IDs plus the current golfer's ID.
 */
package vn.com.cyretro.model;

import java.util.ArrayList;

public class InsertGolferParam {

	public InsertGolferParam() {
		super();
	}
	
	/**
	 * The setter stores the list reference itself, so later changes the caller makes to that list
	 * show through here.
	 */
	private ArrayList<String> listGolferID;
	
	public ArrayList<String> getListGolferID() {
		return listGolferID;
	}

	public void setLstGolferID(ArrayList<String> listGolferID) {
		this.listGolferID = listGolferID;
	}

	public String getCurrentGolferID() {
		return CurrentGolferID;
	}

	public void setCurrentGolferID(String currentGolferID) {
		CurrentGolferID = currentGolferID;
	}

	/**
	 * Declared after its accessors; it is null until setCurrentGolferID is called.
	 */
	private String CurrentGolferID;

}
