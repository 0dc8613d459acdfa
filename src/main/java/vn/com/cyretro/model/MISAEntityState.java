/*
 * Lists three entity modes and converts them to and from ints: ADD and VIEW both become 2, which
 * maps back to ADD.
 */
package vn.com.cyretro.model;

public enum MISAEntityState {
	/**
	 * them moi
	 */
	ADD,
	
	/**
	 * sua
	 */
	EDIT,
	
	/**
	 * xem
	 */
	VIEW;
	
	public static int getValue(MISAEntityState mode){
		if(mode == ADD) 	return 2;
		if(mode == EDIT) 	return 1;
		return 2;
	}
	
	public static MISAEntityState getMISAState(int value){
		if(value == 2) return MISAEntityState.ADD;
		return MISAEntityState.EDIT;
	}
	
}
