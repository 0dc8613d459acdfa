/*
 * Carries the outcome of a scorecard submission as a serializable value: an error code and
 * message, the handicap differential, the handicap index afterwards, and the scorecard's ID.
 * Nothing here computes these values; they are only stored and read back.
 */
package vn.com.cyretro.model;

import java.io.Serializable;

public class ScoreCardResult implements Serializable{
	private static final long serialVersionUID = -139659375890838274L;
	private String ErrorMessage;
	private double HandicapDifferential;
	private double HandicapIndexAfter;
	/**
	 * Boxed so it can hold null; it starts at -1, and this class has no setter for it.
	 */
	private Integer ErrorCode = -1;
	private int ScoreCardID;
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	public double getHandicapDifferential() {
		return HandicapDifferential;
	}
	public void setHandicapDifferential(double handicapDifferential) {
		HandicapDifferential = handicapDifferential;
	}
	public double getHandicapIndexAfter() {
		return HandicapIndexAfter;
	}
	public void setHandicapIndexAfter(double handicapIndexAfter) {
		HandicapIndexAfter = handicapIndexAfter;
	}
	public int getErrorCode() {
		// Maps null to -1, so the int return never unboxes a null.
		return  ErrorCode ==null?-1:ErrorCode;
	}
	
	public int getScoreCardID() {
		return ScoreCardID;
	}
	public void setScoreCardID(int scoreCardID) {
		ScoreCardID = scoreCardID;
	}
	@Override
	public String toString() {
		// ErrorCode is left out of this text.
		return "ScoreCardResult [ErrorMessage=" + ErrorMessage
				+ ", HandicapDifferential=" + HandicapDifferential
				+ ", HandicapIndexAfter=" + HandicapIndexAfter
				+ ", ScoreCardID=" + ScoreCardID + "]";
	}
	
	
}
