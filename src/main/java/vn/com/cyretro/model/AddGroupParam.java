/*
 * Public-field carrier of a new group's name, cover image and member list.
 */
package vn.com.cyretro.model;

import java.util.List;

public class AddGroupParam {
	public String GroupName;
	public String CoverImage;
	public List<String> ListMember;
}
