package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * Both fields are null until set, and the null values print as "null" in toString.
 */
public class State implements Serializable {

	private static final long serialVersionUID = -7117827629053312680L;
	private String StateID;
	private String StateName;

	public String getStateID() {
		return StateID;
	}

	public void setStateID(String stateID) {
		StateID = stateID;
	}

	public String getStateName() {
		return StateName;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
	}

	@Override
	public String toString() {
		// Example: "State [StateID=1, StateName=X]".
		return "State [StateID=" + StateID + ", StateName=" + StateName + "]";
	}

}
