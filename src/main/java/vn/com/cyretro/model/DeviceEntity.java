/*
 * Holds a client IP, a device ID and a device type, where the type starts from a fixed default
 * string.
 */
package vn.com.cyretro.model;

public class DeviceEntity
{
	private String ClientIp;
	private String DeviceId;
	private String DeviceType = "smastphone";

	public DeviceEntity()
	{

	}

	/**
	 * Replaces the default device type with the argument, even when that argument is null.
	 */
	public DeviceEntity(String clientIp, String deviceId, String deviceType)
	{
		ClientIp = clientIp;
		DeviceId = deviceId;
		DeviceType = deviceType;
	}

	public String getClientIp()
	{
		return ClientIp;
	}

	public void setClientIp(String clientIp)
	{
		ClientIp = clientIp;
	}

	public String getDeviceId()
	{
		return DeviceId;
	}

	public void setDeviceId(String deviceId)
	{
		DeviceId = deviceId;
	}

	public String getDeviceType()
	{
		return DeviceType;
	}

	public void setDeviceType(String deviceType)
	{
		DeviceType = deviceType;
	}
}
