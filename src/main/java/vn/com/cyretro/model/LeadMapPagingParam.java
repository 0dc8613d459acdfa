/*
 * Carries the arguments of one paged lead search around a map point: a centre and radius, a page
 * number and size or a page token, a keyword, a list of LeadFilter criteria and caller details. It
 * holds no logic, and each getter returns its field as set, so unset numbers read 0 and unset
 * objects read null.
 */
package vn.com.cyretro.model;

import java.util.List;

public class LeadMapPagingParam {
	private double Radius;
	private double Latitude;
	private double Longitude;
	private int Page;
	private int PageSize;
	/**
	 * Both a token and a page number are kept, and nothing here checks which one is set or whether
	 * they agree.
	 */
	private String TokenPage;
	private String KeyWord;
	/**
	 * The list is stored by reference, so changes made to it after setFilterObject also show
	 * through getFilterObject.
	 */
	private List<LeadFilter> FilterObject;
	private String FEVersion;
	private String UserId;
	private String OwnerFilter;
	
	public double getRadius() {
		return Radius;
	}
	public void setRadius(double radius) {
		Radius = radius;
	}
	public double getLatitude() {
		return Latitude;
	}
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}
	public double getLongitude() {
		return Longitude;
	}
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
	public int getPage() {
		return Page;
	}
	public void setPage(int page) {
		Page = page;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	public String getTokenPage() {
		return TokenPage;
	}
	public void setTokenPage(String tokenPage) {
		TokenPage = tokenPage;
	}
	public String getKeyWord() {
		return KeyWord;
	}
	public void setKeyWord(String keyWord) {
		KeyWord = keyWord;
	}
	public List<LeadFilter> getFilterObject() {
		return FilterObject;
	}
	public void setFilterObject(List<LeadFilter> filterObject) {
		FilterObject = filterObject;
	}
	public String getFEVersion() {
		return FEVersion;
	}
	public void setFEVersion(String fEVersion) {
		FEVersion = fEVersion;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getOwnerFilter() {
		return OwnerFilter;
	}
	public void setOwnerFilter(String ownerFilter) {
		OwnerFilter = ownerFilter;
	}
}
