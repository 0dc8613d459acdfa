package vn.com.cyretro.model;

import java.io.Serializable;
import java.util.Date;

import vn.com.cyretro.util.MISACommon;

/**
 * Locally saved draft of a course edit. ExtraData holds the draft content and is used for
 * comparison.
 */
public class DraftUpdateCourse implements Serializable
{
	private String DraftUpdateCourseID;
	private String ExtraData;
	private int EditMode;
	private String GolferID;
	private int Position;
	private Date ModifiedDate;

	/**
	 * @return the position
	 */
	public int getPosition()
	{
		return Position;
	}

	/**
	 * @param position
	 *            the position to set
	 */
	public void setPosition(int position)
	{
		Position = position;
	}

	/**
	 * @return the screenType
	 */
	public int getScreenType()
	{
		return ScreenType;
	}

	/**
	 * @param screenType
	 *            the screenType to set
	 */
	public void setScreenType(int screenType)
	{
		ScreenType = screenType;
	}

	/**
	 * Declared after its accessors; field order has no effect on behaviour.
	 */
	private int ScreenType;

	/**
	 * @return the golferID
	 */
	public String getGolferID()
	{
		return GolferID;
	}

	/**
	 * @param golferID
	 *            the golferID to set
	 */
	public void setGolferID(String golferID)
	{
		GolferID = golferID;
	}

	/**
	 * @return the draftUpdateCourseID
	 */
	public String getDraftUpdateCourseID()
	{
		return DraftUpdateCourseID;
	}

	/**
	 * @param draftUpdateCourseID
	 *            the draftUpdateCourseID to set
	 */
	public void setDraftUpdateCourseID(String draftUpdateCourseID)
	{
		DraftUpdateCourseID = draftUpdateCourseID;
	}

	/**
	 * @return the extraData
	 */
	public String getExtraData()
	{
		return ExtraData;
	}

	/**
	 * @param extraData
	 *            the extraData to set
	 */
	public void setExtraData(String extraData)
	{
		ExtraData = extraData;
	}

	/**
	 * @return the editMode
	 */
	public int getEditMode()
	{
		return EditMode;
	}

	/**
	 * @param editMode
	 *            the editMode to set
	 */
	public void setEditMode(int editMode)
	{
		EditMode = editMode;
	}

	/**
	 * @return the courseID
	 */
	public int getCourseID()
	{
		return CourseID;
	}

	/**
	 * @param courseID
	 *            the courseID to set
	 */
	public void setCourseID(int courseID)
	{
		CourseID = courseID;
	}

	private int CourseID;

	/**
	 * @return the modifiedDate
	 */
	public Date getModifiedDate()
	{
		return ModifiedDate;
	}

	/**
	 * @param modifiedDate
	 *            the modifiedDate to set
	 */
	public void setModifiedDate(Date modifiedDate)
	{
		ModifiedDate = modifiedDate;
	}

	/**
	 * Copies ExtraData, GolferID, Position, EditMode, DraftUpdateCourseID and ScreenType. CourseID
	 * and ModifiedDate keep their defaults.
	 */
	public static DraftUpdateCourse cloneObject(DraftUpdateCourse dub)
	{
		DraftUpdateCourse dubResult = null;
		try
		{
			dubResult = new DraftUpdateCourse();
			dubResult.setExtraData(dub.getExtraData());
			dubResult.setGolferID(dub.getGolferID());
			dubResult.setPosition(dub.getPosition());
			dubResult.setEditMode(dub.getEditMode());
			dubResult.setDraftUpdateCourseID(dub.getDraftUpdateCourseID());
			dubResult.setScreenType(dub.getScreenType());
		}
		catch (Exception ex)
		{
			// Any exception, including one from a null argument, is passed to handleException, and
			// the method returns null instead of throwing.
			MISACommon.handleException(ex);
			dubResult = null;
		}
		return dubResult;
	}

	/**
	 * So sánh xem object hiện tại có bằng với object truyền vào dựa vào field
	 * ExtraData
	 * 
	 * @param dub
	 * @return
	 */
	public boolean compare(DraftUpdateCourse dub)
	{
		// Only ExtraData is compared, case-sensitively; the IDs, position, mode and dates are not
		// considered.
		if (this.getExtraData().equals(dub.getExtraData()))
		{
			return true;
		}
		return false;
	}
}
