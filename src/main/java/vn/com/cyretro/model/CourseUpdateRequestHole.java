/*
 * Copies holes into request-hole objects by a Gson JSON round trip, then zeroes both request ID
 * fields on every copy.
 */
package vn.com.cyretro.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CourseUpdateRequestHole
{
	int CourseUpdateRequestHoleID;
	int CourseUpdateRequestID;
	int HDCP;
	int HoleIndex;
	int Par;
	public int getCourseUpdateRequestHoleID()
	{
		return CourseUpdateRequestHoleID;
	}
	public void setCourseUpdateRequestHoleID(int courseUpdateRequestHoleID)
	{
		CourseUpdateRequestHoleID = courseUpdateRequestHoleID;
	}
	public int getCourseUpdateRequestID()
	{
		return CourseUpdateRequestID;
	}
	public void setCourseUpdateRequestID(int courseUpdateRequestID)
	{
		CourseUpdateRequestID = courseUpdateRequestID;
	}
	public int getHDCP()
	{
		return HDCP;
	}
	public void setHDCP(int hDCP)
	{
		HDCP = hDCP;
	}
	public int getHoleIndex()
	{
		return HoleIndex;
	}
	public void setHoleIndex(int holeIndex)
	{
		HoleIndex = holeIndex;
	}
	public int getPar()
	{
		return Par;
	}
	public void setPar(int par)
	{
		Par = par;
	}	
	/**
	 * Fields carry over only by matching JSON name, and unmatched ones stay 0. For example, a hole
	 * with HoleIndex 3 and Par 4 comes back unchanged with both IDs 0. An empty list yields an
	 * empty list, while a null list parses back to null and fails in the loop.
	 */
	public static List<CourseUpdateRequestHole> clone(List<Hole> holes)
	{
		String jsonStr = new Gson().toJson(holes);
		Type type = new TypeToken<List<CourseUpdateRequestHole>>()
		{
		}.getType();
		List<CourseUpdateRequestHole> listAfterClone = null;
		listAfterClone = new Gson().fromJson(jsonStr, type);
		for (CourseUpdateRequestHole hole : listAfterClone)
		{
			// Zeroed after parsing so that no copy keeps an ID the JSON may have carried over.
			hole.setCourseUpdateRequestID(0);
			hole.setCourseUpdateRequestHoleID(0);
		}
		return listAfterClone;
	}
}
