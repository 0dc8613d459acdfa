/*
 * Public-field carrier pairing a group ID with the list of members to add.
 */
package vn.com.cyretro.model;

import java.util.List;

public class AddMemberToGroupParam {
	public long GroupID;
	public List<String> ListMember;
}
