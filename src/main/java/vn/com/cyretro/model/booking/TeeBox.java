/*
 * Describes one tee box of a course: its ID, name and color, par, course and slope ratings,
 * yardage, course ID and a status code. The nine-argument constructor assigns its arguments to the
 * fields in declaration order, and the empty one leaves every field null.
 */
package vn.com.cyretro.model.booking;

import java.io.Serializable;

public class TeeBox implements Serializable
{

	private Integer TeeBoxID;
	private String TeeBoxName;
	private String TeeBoxColor;
	private Integer Par;
	private Double CourseRating;
	private Double SlopeRating;
	private Integer Yard;
	private Integer CourseID;
	/**
	 * Inside this class the field name Status obscures the Status class of the same package
	 * wherever a name could be either a variable or a type, so an expression such as
	 * Status.getPassed() here resolves against this Integer field and fails to compile.
	 */
	private Integer Status;
	
	public TeeBox()
	{}
	public TeeBox(Integer teeBoxID, String teeBoxName, String teeBoxColor, Integer par, Double courseRating, Double slopeRating, Integer yard,
			Integer courseID, Integer status)
	{
		this.TeeBoxID = teeBoxID;
		this.TeeBoxName = teeBoxName;
		this.TeeBoxColor = teeBoxColor;
		this.Par = par;
		this.CourseRating = courseRating;
		this.SlopeRating = slopeRating;
		this.Yard = yard;
		this.CourseID = courseID;
		this.Status = status;
	}
	public Integer getTeeBoxID()
	{
		return TeeBoxID;
	}
	public void setTeeBoxID(Integer teeBoxID)
	{
		TeeBoxID = teeBoxID;
	}
	public String getTeeBoxName()
	{
		return TeeBoxName;
	}
	public void setTeeBoxName(String teeBoxName)
	{
		TeeBoxName = teeBoxName;
	}
	public String getTeeBoxColor()
	{
		return TeeBoxColor;
	}
	public void setTeeBoxColor(String teeBoxColor)
	{
		TeeBoxColor = teeBoxColor;
	}
	public Integer getPar()
	{
		return Par;
	}
	public void setPar(Integer par)
	{
		Par = par;
	}
	public Double getCourseRating()
	{
		return CourseRating;
	}
	public void setCourseRating(Double courseRating)
	{
		CourseRating = courseRating;
	}
	public Double getSlopeRating()
	{
		return SlopeRating;
	}
	public void setSlopeRating(Double slopeRating)
	{
		SlopeRating = slopeRating;
	}
	public Integer getYard()
	{
		return Yard;
	}
	public void setYard(Integer yard)
	{
		Yard = yard;
	}
	public Integer getCourseID()
	{
		return CourseID;
	}
	public void setCourseID(Integer courseID)
	{
		CourseID = courseID;
	}
	public Integer getStatus()
	{
		return Status;
	}
	public void setStatus(Integer status)
	{
		Status = status;
	}
	
	
}
