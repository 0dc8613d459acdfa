/*
 * Holds a page's ID, name, avatar and list of cover values as a serializable bean.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or changing
 * members alters it and previously serialized instances stop loading.
 */
public class PageInfo implements Serializable {

	private Integer PageId;
	private String Name;
	private String Avatar;
	private List<String> Covers;

	public Integer getPageId() {
		return PageId;
	}

	public void setPageId(Integer pageId) {
		PageId = pageId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAvatar() {
		return Avatar;
	}

	public void setAvatar(String avatar) {
		Avatar = avatar;
	}

	public List<String> getCovers() {
		return Covers;
	}

	public void setCovers(List<String> covers) {
		Covers = covers;
	}

}
