/*
 * Holds the fields of a first booking request: course, hole count, play date as a string, golfer
 * count, tee-time index, optional texts, promotion code and a booking ID, plus a domestic flag and
 * a payment method. The two field constructors differ only in ContactID, which the shorter one
 * leaves null. No constructor sets IsDomestic or PaymentMethod, so they stay false and 0 until
 * their setters run.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class RequestFirstBooking implements Serializable
{
	/**
	 * Boxed Integer fields start null, not 0, so a caller can tell an unset value from zero;
	 * unboxing an unset one into an int throws NullPointerException.
	 */
	private Integer CourseID;
	private Integer HoleAmount;
	private String PlayDate;
	private Integer GolferQuantity;
	private Integer ContactID;
	private Integer TeeTimeIndex;
	private String SpecialRequest;
	private String AccompanyingPerson;
	private String PromotionCode;
	private Integer BookingID;
	/**
	 * Primitive, unlike the boxed fields above, so it reads false when never set and can never be
	 * null.
	 */
	private boolean IsDomestic;
	/**
	 * Primitive int that reads 0 until setPaymentMethod runs; neither field constructor takes it.
	 */
	private int PaymentMethod;

	public boolean isDomestic() {
		return IsDomestic;
	}

	public void setDomestic(boolean domestic) {
		IsDomestic = domestic;
	}

	/**
	 * Leaves every field at its default: the boxed ones null, IsDomestic false and PaymentMethod
	 * 0.
	 */
	public RequestFirstBooking()
	{
	}

	/**
	 * Same as the ten-argument constructor but without a contact ID, so ContactID stays null; the
	 * arguments go to the fields in the order listed.
	 */
	public RequestFirstBooking(Integer courseID,
							   Integer holeAmount,
							   String playDate,
							   Integer golferQuantity,
							   Integer teeTimeIndex,
							   String specialRequest,
							   String accompanyingPerson,
							   String promotionCode,
							   Integer bookingID)
	{
		this.CourseID = courseID;
		this.HoleAmount = holeAmount;
		this.PlayDate = playDate;
		this.GolferQuantity = golferQuantity;
		this.TeeTimeIndex = teeTimeIndex;
		this.SpecialRequest = specialRequest;
		this.AccompanyingPerson = accompanyingPerson;
		this.PromotionCode = promotionCode;
		this.BookingID = bookingID;
	}

	public int getPaymentMethod() {
		return PaymentMethod;
	}

	public void setPaymentMethod(int paymentMethod) {
		PaymentMethod = paymentMethod;
	}

	public RequestFirstBooking(Integer courseID,
							   Integer holeAmount,
							   String playDate,
							   Integer golferQuantity,
							   Integer contactID,
							   Integer teeTimeIndex,
							   String specialRequest,
							   String accompanyingPerson,
							   String promotionCode,
							   Integer bookingID)
	{
		this.CourseID = courseID;
		this.HoleAmount = holeAmount;
		this.PlayDate = playDate;
		this.GolferQuantity = golferQuantity;
		this.ContactID = contactID;
		this.TeeTimeIndex = teeTimeIndex;
		this.SpecialRequest = specialRequest;
		this.AccompanyingPerson = accompanyingPerson;
		this.PromotionCode = promotionCode;
		this.BookingID = bookingID;
	}

	public Integer getBookingID()
	{
		return BookingID;
	}

	public void setBookingID(Integer bookingID)
	{
		BookingID = bookingID;
	}

	public Integer getCourseID()
	{
		return CourseID;
	}

	public void setCourseID(Integer courseID)
	{
		CourseID = courseID;
	}

	public Integer getHoleAmount()
	{
		return HoleAmount;
	}

	public void setHoleAmount(Integer holeAmount)
	{
		HoleAmount = holeAmount;
	}

	public String getPlayDate()
	{
		return PlayDate;
	}

	public void setPlayDate(String playDate)
	{
		PlayDate = playDate;
	}

	public Integer getGolferQuantity()
	{
		return GolferQuantity;
	}

	public void setGolferQuantity(Integer golferQuantity)
	{
		GolferQuantity = golferQuantity;
	}

	public Integer getContactID()
	{
		return ContactID;
	}

	public void setContactID(Integer contactID)
	{
		ContactID = contactID;
	}

	public Integer getTeeTimeIndex()
	{
		return TeeTimeIndex;
	}

	public void setTeeTimeIndex(Integer teeTimeIndex)
	{
		TeeTimeIndex = teeTimeIndex;
	}

	public String getSpecialRequest()
	{
		return SpecialRequest;
	}

	public void setSpecialRequest(String specialRequest)
	{
		SpecialRequest = specialRequest;
	}

	public String getAccompanyingPerson()
	{
		return AccompanyingPerson;
	}

	public void setAccompanyingPerson(String accompanyingPerson)
	{
		AccompanyingPerson = accompanyingPerson;
	}

	public String getPromotionCode()
	{
		return PromotionCode;
	}

	public void setPromotionCode(String promotionCode)
	{
		PromotionCode = promotionCode;
	}
}
