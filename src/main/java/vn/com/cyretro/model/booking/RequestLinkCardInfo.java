/*
 * Holds the data for a card-link request: an OTP, charge ID and secure token, a payment provider
 * code, the cardholder's name, email and mobile, and a domestic flag. Each constructor fills a
 * different subset and leaves the rest at their defaults, so callers set the remaining fields
 * through the setters.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class RequestLinkCardInfo implements Serializable
{
	private String OTP;
	private String ChargeId;
	private String SecureToken;
	private int PaymentProvider;
	private String FirstName;
	private String LastName;
	private String Email;
	private String Mobile;
	/**
	 * Boxed Boolean that stays null until setDomestic runs, so using getDomestic() directly in a
	 * condition before then throws NullPointerException on unboxing.
	 */
	private Boolean IsDomestic;

	public Boolean getDomestic() {
		return IsDomestic;
	}

	public void setDomestic(Boolean domestic) {
		IsDomestic = domestic;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public RequestLinkCardInfo(int paymentProvider)
	{
		this.PaymentProvider = paymentProvider;
	}

	public String getOTP()
	{
		return OTP;
	}

	public void setOTP(String OTP)
	{
		this.OTP = OTP;
	}

	public String getChargeId()
	{
		return ChargeId;
	}

	public void setChargeId(String chargeId)
	{
		this.ChargeId = chargeId;
	}

	public String getSecureToken()
	{
		return SecureToken;
	}

	public RequestLinkCardInfo(String OTP, String chargeId, String secureToken)
	{
		this.OTP = OTP;
		this.ChargeId = chargeId;
		this.SecureToken = secureToken;
	}

	public RequestLinkCardInfo()
	{
	}

	/**
	 * Sets only the OTP; PaymentProvider stays 0 and the name, contact and domestic fields stay
	 * null.
	 */
	public RequestLinkCardInfo(String OTP)
	{
		this.OTP = OTP;
		this.ChargeId = null;
		this.SecureToken = null;
	}

	public int getPaymentProvider()
	{
		return PaymentProvider;
	}

	public void setPaymentProvider(int paymentProvider)
	{
		this.PaymentProvider = paymentProvider;
	}


	public void setSecureToken(String secureToken)
	{
		SecureToken = secureToken;
	}
}
