/*
 * Pairs a service code with two prices, one for 18 holes and one for 9; both are boxed Doubles, so
 * either may be null when not set.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class ServicePrice implements Serializable
{
		private String ServiceCode;
	private Double Price18Hole;
	private Double Price9Hole;

	public String getServiceCode()
	{
		return ServiceCode;
	}

	public void setServiceCode(String serviceCode)
	{
		ServiceCode = serviceCode;
	}

	public Double getPrice18Hole()
	{
		return Price18Hole;
	}

	public void setPrice18Hole(Double price18Hole)
	{
		Price18Hole = price18Hole;
	}

	public Double getPrice9Hole()
	{
		return Price9Hole;
	}

	public void setPrice9Hole(Double price9Hole)
	{
		Price9Hole = price9Hole;
	}
}
