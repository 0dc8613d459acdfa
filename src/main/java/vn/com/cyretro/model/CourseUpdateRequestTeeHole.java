/*
 * Turns tee-hole records into request tee-hole objects by serialising them with Gson and parsing
 * that JSON as this type. It then zeroes the three request ID fields on each result, while TeeID,
 * HoleIndex and Distance keep what the JSON held.
 */
package vn.com.cyretro.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CourseUpdateRequestTeeHole
{
	int CourseUpdateRequestTeeHoleID;
	int CourseUpdateRequestHoleID;
	int CourseUpdateRequestTeeID; 
	/**
	 * Kept as text, so it passes through the JSON copy as a string and is null when the JSON has
	 * no Distance key.
	 */
	String Distance;
	int TeeID; 
	int HoleIndex;
	
	public int getCourseUpdateRequestTeeHoleID()
	{
		return CourseUpdateRequestTeeHoleID;
	}
	public void setCourseUpdateRequestTeeHoleID(int courseUpdateRequestTeeHoleID)
	{
		CourseUpdateRequestTeeHoleID = courseUpdateRequestTeeHoleID;
	}
	public int getCourseUpdateRequestHoleID()
	{
		return CourseUpdateRequestHoleID;
	}
	public void setCourseUpdateRequestHoleID(int courseUpdateRequestHoleID)
	{
		CourseUpdateRequestHoleID = courseUpdateRequestHoleID;
	}
	public int getCourseUpdateRequestTeeID()
	{
		return CourseUpdateRequestTeeID;
	}
	public void setCourseUpdateRequestTeeID(int courseUpdateRequestTeeID)
	{
		CourseUpdateRequestTeeID = courseUpdateRequestTeeID;
	}
	public String getDistance()
	{
		return Distance;
	}
	public void setDistance(String distance)
	{
		Distance = distance;
	}
	public int getTeeID()
	{
		return TeeID;
	}
	public void setTeeID(int teeID)
	{
		TeeID = teeID;
	}
	
	public int getHoleIndex()
	{
		return HoleIndex;
	}
	public void setHoleIndex(int holeIndex)
	{
		HoleIndex = holeIndex;
	}

	/**
	 * Gson matches fields by name, so any source field with another name is left at 0 or null. For
	 * example, TeeID 2 and HoleIndex 5 survive, while the three request IDs end at 0. An empty
	 * list gives an empty list.
	 */
	public static List<CourseUpdateRequestTeeHole> clone(List<TeeHole> teeHoles)
	{
		String jsonStr = new Gson().toJson(teeHoles);
		Type type = new TypeToken<List<CourseUpdateRequestTeeHole>>()
		{
		}.getType();
		List<CourseUpdateRequestTeeHole> listAfterClone = null;
		listAfterClone = new Gson().fromJson(jsonStr, type);
		for (CourseUpdateRequestTeeHole teeHole : listAfterClone)
		{
			teeHole.setCourseUpdateRequestHoleID(0);
			teeHole.setCourseUpdateRequestTeeID(0);
			teeHole.setCourseUpdateRequestTeeHoleID(0);
		}
		return listAfterClone;
	}
}
