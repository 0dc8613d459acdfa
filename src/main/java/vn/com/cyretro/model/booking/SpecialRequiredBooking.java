/*
 * Describes one special request option with an ID, a name, a note and hint text; unlike most
 * classes in this package it is not Serializable.
 */
package vn.com.cyretro.model.booking;

public class SpecialRequiredBooking
{
	private Integer Id;
	private String Name; // hiển thị trên grid
	private String Note; // hiển thị trên alert 
	private String HintText; // hiển thị trên edittext

	public Integer getId()
	{
		return Id;
	}

	public void setId(Integer id)
	{
		Id = id;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public String getNote()
	{
		return Note;
	}

	public void setNote(String note)
	{
		Note = note;
	}

	/**
	 * Sets only Id, Name and Note; HintText stays null until setHintText runs.
	 */
	public SpecialRequiredBooking(Integer id, String name, String note)
	{
		this.Id = id;
		this.Name = name;
		this.Note = note;
	}

	public String getHintText()
	{
		return HintText;
	}

	public void setHintText(String hintText)
	{
		HintText = hintText;
	}
}
