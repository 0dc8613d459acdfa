/*
 * Public fields: one golfer ID, a group ID, and golfer IDs.
 */
package vn.com.cyretro.model;

import java.util.List;

public class ReferFriendParam {
	public String GolferID;
	public long GroupID;
	public List<String> ListGolferID;
}
