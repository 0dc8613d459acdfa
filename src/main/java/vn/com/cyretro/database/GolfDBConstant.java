/*
 * Names the local SQLite store depends on: the file name, the schema version, table and column
 * names, and a few key strings. GolfDBHelper passes DB_NAME and DB_VERSION to SQLiteOpenHelper,
 * copies the asset named DB_NAME into the app's database folder, and saves DB_VERSION in MISACache
 * after the copy or after creating the version-2 tables. Protected members are reachable only from
 * this package or subclasses.
 */
package vn.com.cyretro.database;

public class GolfDBConstant {
	/**
	 * ten database
	 */
	protected static final String DB_NAME = "GolfHandicapDB.sqlite";
	/**
	 * Phien ban DB
	 */
	protected static final int DB_VERSION = 2;

	/********************************************************************/
	/* Ten bang du lieu */

	/**
	 * Khai bao table luu request upload co buc anh
	 */
	protected static final String TABLE_SCORE_CARD_IMAGE = "ScoreCardOfflineImage";
	
	protected static final String COLUMN_OFFLINE_IMAGE_ID = "ScoreCardOfflineImageID";
	
	/**
	 * Holds the same string as the public ImageData constant, so either one names the same column.
	 */
	protected static final String COLUMN_IMAGE_DATA = "ImageData";
	
	/**
	 * Score Card offline
	 */
	protected static final String TABLE_SCORE_CARD = "ScoreCardOffline";
	
	protected static final String COLUMN_SCORE_CARD_OFFLINE_ID = "ScoreCardOfflineID";
	protected static final String COLUMN_GOLFER_ID = "GolferID";
	protected static final String COLUMN_JOURNAL_CONTENT = "JournalContent";
	
	/**
	 * Score card detail
	 */
	protected static final String TABLE_SCORE_CARD_DETAIL = "ScoreCardDetail";
	protected static final String COLUMN_HOLE_INDEX = "HoleIndex";
	protected static final String COLUMN_PRIVACY_LEVEL = "PrivacyLevel";
	/**
	 * The stored column name is spelled PenaltyStrikes, so SQL should use this constant rather
	 * than retyping the column name.
	 */
	protected static final String COLUMN_PENALTY_STROKES = "PenaltyStrikes";
	protected static final String COLUMN_FAIRWAY = "Fairway";
	protected static final String COLUMN_PUTTS = "Putts";
	protected static final String COLUMN_SAND_SHOTS = "SandShots";
	protected static final String COLUMN_CLUB_OFF_TEE = "ClubOffTee";
	protected static final String COLUMN_SCORE = "Score";
	
	/**
	 * Khai bao bang Courses
	 */
	
	protected static final String TABLE_COURSE = "CourseOffline";
	protected static final String COLUMN_COURSE_ID = "CourseID";
	protected static final String COLUMN_COURSE_NAME_VI = "CourseNameEN";
	protected static final String COLUMN_COURSE_NAME_EN = "CourseNameVI";
	
	protected static final String COLUMN_SCORE_CARD_OFFLINE_ID_IMG = "ScoreCardOfflineID";
	protected static final String COLUMN_COURSE_ID_SC = "CourseID";
	protected static final String COLUMN_SCORE_CARD = "ScoreCard";
	protected static final String COLUMN_SCORE_CARD_DETAIL = "ScoreCardDetail";
	
	/**
	 * GolfDBHelper creates this table from a literal SQL string whose columns are the names
	 * declared below, so renaming a constant here does not rename the column; the two must be
	 * changed together.
	 */
	protected static final String TABLE_DRAFT_UPDATE_COURSE = "DraftUpdateCourse";
	protected static final String DRAFT_UPDATE_COURSEID = "DraftUpdateCourseID";
	public static final String DraftUpdateCourseID = "DraftUpdateCourseID";
	public static final String GolferID = "GolferID";
	public static final String ScreenType = "ScreenType";
	public static final String Position = "Position";
	public static final String ExtraData = "ExtraData";
	public static final String ModifiedDate = "ModifiedDate";
	public static final String CourseID = "CourseID";
	public static final String EditMode = "EditMode";
	
	public static final String CACHE_TOKEN = "cacheToken";
	
	/**
	 * Also built by a literal statement in GolfDBHelper, with ImageData as a BLOB and an INTEGER
	 * primary key, so that statement must follow any change to these names.
	 */
	protected static final String TABLE_DRAFT_UPDATE_COURSE_IMAGE = "DraftUpdateCourseImage";
	public static final String DraftUpdateCourseImageID = "DraftUpdateCourseImageID";
	public static final String ImageData = "ImageData";
	protected static final String COLUMN_PHOTO_TYPE = "PhotoType";
	public static final String SortOrder = "SortOrder";
	
	protected static final String COLUMN_ALBUM_ID = "AlbumID";
	
	protected static final String COLUMN_GROUP_ID = "GroupID";
	
	protected static final String COLUMN_PLAY_DATA = "PlayGolfData";
	
    public static final String KEY_PERMISSITION_CONTACT = "KEY_PERMISSITION_CONTACT";
    
    public static final String IS_FIRST_RUN = "IsFirstRun";
	
}
