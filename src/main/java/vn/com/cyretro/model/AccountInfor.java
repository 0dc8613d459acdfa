/*
 * Holds a signed-in account's state as a serializable bean: the Golfer profile, an account type,
 * how and through which provider the last login happened, a cached access token, email, password
 * and an expiry date. Each member is a plain field with a getter and setter, and none of them
 * validates or derives anything.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

public class AccountInfor implements Serializable{
	private Golfer golfer;
	private int type;
	private int lastLoginEnum;
	private boolean isLastLoginByOAuth;
	private String mCachedAccessToken;
	/**
	 * Boxed, so it reads null until setmLastOAuthProvider is first called; the setter takes a
	 * primitive int, so once set it cannot be put back to null through it.
	 */
	private Integer mLastOAuthProvider;
	private String email;
	private String mPassword;
	private Date expireDate;
	/**
	 * Lấy VT golfer
	 * 
	 * @return
	 */
	public Golfer getGolfer() {
		return golfer;
	}

	/**
	 * Set golfer
	 * 
	 * @param golfer
	 */
	public void setGolfer(Golfer golfer) {
		this.golfer = golfer;
	}

	/**
	 * Lấy type account
	 * 
	 * @return
	 */
	public int getType() {
		return type;
	}

	/**
	 * Set type account
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	public int getLastLoginEnum() {
		return lastLoginEnum;
	}

	public void setLastLoginEnum(int lastLoginEnum) {
		this.lastLoginEnum = lastLoginEnum;
	}

	public boolean isLastLoginByOAuth() {
		return isLastLoginByOAuth;
	}

	public void setLastLoginByOAuth(boolean isLastLoginByOAuth) {
		this.isLastLoginByOAuth = isLastLoginByOAuth;
	}

	public String getmCachedAccessToken() {
		return mCachedAccessToken;
	}

	public void setmCachedAccessToken(String mCachedAccessToken) {
		this.mCachedAccessToken = mCachedAccessToken;
	}

	public Integer getmLastOAuthProvider() {
		return mLastOAuthProvider;
	}

	public void setmLastOAuthProvider(int mLastOAuthProvider) {
		this.mLastOAuthProvider = mLastOAuthProvider;
	}


	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getmPassword() {
		return mPassword;
	}

	public void setmPassword(String mPassword) {
		this.mPassword = mPassword;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	/**
	 * The Date is stored as given, so later changes to that object show through getExpireDate.
	 */
	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}
}
