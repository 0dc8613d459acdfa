/*
 * Holds one complaint record as a serializable bean of plain getters and setters, with no logic of
 * its own. Complaints nest: each entity can carry two lists of further ComplainEntity objects,
 * CaddieRejectComplain and listChild, so one complaint can hold others and form a tree, with
 * ComplainParentID kept as a separate int field. Scores, status and type are ints, while dates and
 * the golfer and caddie ids are kept as strings.
 */
package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ComplainEntity implements Serializable {

	/**
	 * AvatarURL and the AvatarUrl field below are two separate fields with their own accessor
	 * pairs, so setting one leaves the other untouched.
	 */
	private String AvatarURL;
	private int ComplainType;
	private String CaddieID;

	private int ComplainID;
	private int ComplainParentID;
	private int ScorecardCaddieID;
	private String ImageUrls;
	private int ScorecardCaddieDetailID;
	private String Message;
	private int Status;
	private int TotalGrossScore;
	private int OverGrossScore;
	/**
	 * Starts as null, unlike listChild, so callers must check it before iterating.
	 */
	private ArrayList<ComplainEntity> CaddieRejectComplain;
	/**
	 * Dates here are plain strings and are not parsed or checked by this class.
	 */
	private String PostedDate;
	private String CourseNameEN;
	private String FullName;
	private String ParList;
	private String CourseNameVI;
	private String GolferID;
	private String PlayedDate;
	private String AvatarUrl;

	public String getAvatarUrl() {
		return AvatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}

	public int getComplainType() {
		return ComplainType;
	}

	public void setComplainType(int complainType) {
		ComplainType = complainType;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this entity.
	 */
	public ArrayList<ComplainEntity> getCaddieRejectComplain() {
		return CaddieRejectComplain;
	}

	public void setCaddieRejectComplain(ArrayList<ComplainEntity> caddieRejectComplain) {
		CaddieRejectComplain = caddieRejectComplain;
	}

	/**
	 * Starts as an empty list, so getListChild returns null only if setListChild was given null.
	 * The setter stores the given list itself, so later changes to that list show through here.
	 */
	private ArrayList<ComplainEntity> listChild = new ArrayList<>();

	public ArrayList<ComplainEntity> getListChild() {
		return listChild;
	}

	public void setListChild(ArrayList<ComplainEntity> listChild) {
		this.listChild = listChild;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getImageUrls() {
		return ImageUrls;
	}

	public void setImageUrls(String imageUrls) {
		ImageUrls = imageUrls;
	}

	public int getTotalGrossScore() {
		return TotalGrossScore;
	}

	public void setTotalGrossScore(int totalGrossScore) {
		TotalGrossScore = totalGrossScore;
	}

	public int getOverGrossScore() {
		return OverGrossScore;
	}

	public void setOverGrossScore(int overGrossScore) {
		OverGrossScore = overGrossScore;
	}

	public String getCourseNameVI() {
		return CourseNameVI;
	}

	public void setCourseNameVI(String courseNameVI) {
		CourseNameVI = courseNameVI;
	}

	public int getScorecardCaddieDetailID() {
		return ScorecardCaddieDetailID;
	}

	public void setScorecardCaddieDetailID(int scorecardCaddieDetailID) {
		ScorecardCaddieDetailID = scorecardCaddieDetailID;
	}

	public String getPlayedDate() {
		return PlayedDate;
	}

	public void setPlayedDate(String playedDate) {
		PlayedDate = playedDate;
	}

	/**
	 * Reads the upper-case AvatarURL field, not the one behind getAvatarUrl.
	 */
	public String getAvatarURL() {
		return AvatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		AvatarURL = avatarURL;
	}

	public String getGolferID() {
		return GolferID;
	}

	public void setGolferID(String golferID) {
		GolferID = golferID;
	}

	public int getComplainID() {
		return ComplainID;
	}

	public void setComplainID(int complainID) {
		ComplainID = complainID;
	}

	public int getComplainParentID() {
		return ComplainParentID;
	}

	public void setComplainParentID(int complainParentID) {
		ComplainParentID = complainParentID;
	}

	public int getScorecardCaddieID() {
		return ScorecardCaddieID;
	}

	public void setScorecardCaddieID(int scorecardCaddieID) {
		ScorecardCaddieID = scorecardCaddieID;
	}

	public String getFullName() {
		return FullName;
	}

	public void setFullName(String fullName) {
		FullName = fullName;
	}

	public String getCaddieID() {
		return CaddieID;
	}

	public void setCaddieID(String caddieID) {
		CaddieID = caddieID;
	}

	public String getPostedDate() {
		return PostedDate;
	}

	public void setPostedDate(String postedDate) {
		PostedDate = postedDate;
	}

	public String getParList() {
		return ParList;
	}

	public void setParList(String parList) {
		ParList = parList;
	}

	public String getCourseNameEN() {
		return CourseNameEN;
	}

	public void setCourseNameEN(String courseNameEN) {
		CourseNameEN = courseNameEN;
	}

}
