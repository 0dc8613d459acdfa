/*
 * Carries a cancellation request as a numeric cancel type plus a free-text reason; the constructor
 * sets both and the setters can change them later.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class RequestCancel implements Serializable
{
	private int CancelType;
	private String CancelReason;

	public RequestCancel(int cancelType, String cancelReason)
	{
		this.CancelType = cancelType;
		this.CancelReason = cancelReason;
	}

	public int getCancelType()
	{
		return CancelType;
	}

	public void setCancelType(int cancelType)
	{
		CancelType = cancelType;
	}

	public String getCancelReason()
	{
		return CancelReason;
	}

	public void setCancelReason(String cancelReason)
	{
		CancelReason = cancelReason;
	}
}
