/*
 * Pairs a CourseTee with its HoleData list; both fields are package-private and have no accessors.
 */
package vn.com.cyretro.model;

import java.util.List;

public class HoleDataOfCourseTee {
	
	CourseTee courseTee;
	List<HoleData> holeDataList;

}
