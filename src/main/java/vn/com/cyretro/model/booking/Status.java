/*
 * Holds two strings, OnComming and Passed, set together by the two-argument constructor or one at
 * a time; the empty constructor leaves both null.
 */
package vn.com.cyretro.model.booking;

public class Status
{
	private String OnComming;
	private String Passed;
	public Status()
	{}
	public Status(String onComming, String passed)
	{
		this.OnComming = onComming;
		this.Passed = passed;
	}
	public String getOnComming() {
		return OnComming;
	}
	public void setOnComming(String onComming) {
		this.OnComming = onComming;
	}
	public String getPassed() {
		return Passed;
	}
	public void setPassed(String passed) {
		this.Passed = passed;
	}
}
