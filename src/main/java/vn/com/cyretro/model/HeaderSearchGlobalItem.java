/*
 * Header row for global search results that carries Facebook and Google usernames; its feed type
 * is the constant 22.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;

public class HeaderSearchGlobalItem extends BaseFeedItem implements Serializable{
	
	private String usernameFacebook;
	private String usernameGoogle;
	
	public String getUsernameFacebook() {
		return usernameFacebook;
	}

	public void setUsernameFacebook(String usernameFacebook) {
		this.usernameFacebook = usernameFacebook;
	}

	public String getUsernameGoogle() {
		return usernameGoogle;
	}

	public void setUsernameGoogle(String usernameGoogle) {
		this.usernameGoogle = usernameGoogle;
	}

	/**
	 * Every instance reports 22, whichever usernames are set.
	 */
	@Override
	public int getFeedItemType() {
		return 22;
	}

}
