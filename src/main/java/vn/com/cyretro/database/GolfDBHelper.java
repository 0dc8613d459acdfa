package vn.com.cyretro.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACache;

public class GolfDBHelper extends SQLiteOpenHelper {
	private static String DB_PATH = "";
	private static String TAG = "DataBaseHelper"; // Tag just for the LogCat window
	private SQLiteDatabase mDataBase;
	private final Context mContext;
	private String DATABASE_CREATE_TABLE_DRAFT_UPDATE_COURSE = "CREATE  TABLE DraftUpdateCourse (DraftUpdateCourseID TEXT PRIMARY KEY  NOT NULL , GolferID TEXT , ScreenType INTEGER , Position INTEGER ,ExtraData TEXT, EditMode INTEGER, CourseID INTEGER , ModifiedDate DATETIME)";
	private String DATABASE_CREATE_TABLE_DRAF_UPDATE_COURSE_IMAGE = "CREATE  TABLE DraftUpdateCourseImage (DraftUpdateCourseImageID INTEGER PRIMARY KEY  NOT NULL , GolferID TEXT , DraftUpdateCourseID TEXT, ImageData BLOB, CourseID INTEGER, SortOrder INTEGER)";
	
	public GolfDBHelper(Context context) {
		super(context, GolfDBConstant.DB_NAME, null, GolfDBConstant.DB_VERSION);
		// The app's database folder; checkDataBase, copyDataBase and openDataBase all rely on it.
		DB_PATH = context.getDatabasePath(GolfDBConstant.DB_NAME).getParent() + "/";
		this.mContext = context;
	}

	/** 
	* Creates a empty database on the system and rewrites it with your own database.
	* */
	public void createDataBase() throws IOException {
		// Only the file's existence is checked, not its contents or schema.
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// open sqlite database
			getReadableDatabase();
			// stop open
			close();
			try {

				// Copy sqlite and save it replace to package
				copyDataBase();
				// luu db version
				MISACache.getInstance().putInt("DB_VERSION", GolfDBConstant.DB_VERSION);
				Log.e(TAG, "createDatabase database created");
			} catch (IOException mIOException) {
				// Thrown as an Error, so a catch of IOException or Exception in callers will not
				// stop it.
				throw new Error("ErrorCopyingDataBase");
			}
		}else{
			// Version 1 is passed as the fallback, so an existing file with no cached version
			// takes the upgrade path.
			int versionCurrent = MISACache.getInstance().getInt(
					"DB_VERSION",1);
			// check version. if version is 1 then create tables
			if (versionCurrent == 1) {
				openDataBase();
				mDataBase.beginTransaction();
				boolean done = false;
				try {
				mDataBase.execSQL(DATABASE_CREATE_TABLE_DRAFT_UPDATE_COURSE);
				mDataBase.execSQL(DATABASE_CREATE_TABLE_DRAF_UPDATE_COURSE_IMAGE);

				//update version
				MISACache.getInstance().putInt("DB_VERSION", GolfDBConstant.DB_VERSION);

				mDataBase.setTransactionSuccessful();
				done = true;
				} finally {
					mDataBase.endTransaction();
					if (!done) mDataBase.close();
				}
			}

		}
	}

	//Check that the database exists here: /data/data/your package/databases/Da Name
	private boolean checkDataBase() {
		File dbFile = new File(DB_PATH + GolfDBConstant.DB_NAME);
		return dbFile.exists();
	}

	//Copy the database from assets
	private void copyDataBase() throws IOException {
		InputStream mInput = mContext.getAssets().open(GolfDBConstant.DB_NAME);
		String outFileName = DB_PATH + GolfDBConstant.DB_NAME;
		OutputStream mOutput = new FileOutputStream(outFileName);
		byte[] mBuffer = new byte[1024];
		int mLength;
		// Copies in 1024-byte chunks until read returns -1 at end of stream.
		while ((mLength = mInput.read(mBuffer)) > 0) {
			mOutput.write(mBuffer, 0, mLength);
		}
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}

	/**
	 * Lay database tu thiet bi ra SdCard de luu
	 */
	public void pullDatabase() {
		try {
			File sd = Environment.getExternalStorageDirectory();
			File data = Environment.getDataDirectory();

			// Skips silently when storage is not writable or the database file is missing; any
			// earlier copy is overwritten.
			if (sd.canWrite()) {
				String currentDBPath = mContext.getDatabasePath(GolfDBConstant.DB_NAME).getPath();
				File currentDB = new File(currentDBPath);
				File backupDB = new File(sd, GolfDBConstant.DB_NAME);

				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(currentDB).getChannel();
					FileChannel dst = new FileOutputStream(backupDB).getChannel();
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
				}
			}
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}


	//Open the database, so we can query it
	public boolean openDataBase() throws SQLException {
		String mPath = DB_PATH + GolfDBConstant.DB_NAME;
		// CREATE_IF_NECESSARY makes an empty file if the copy has not run yet.
		mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return mDataBase != null;
	}

	@Override
	public synchronized void close() {
		// Closes the handle from openDataBase as well as the helper's own.
		if (mDataBase != null) mDataBase.close();
		super.close();
	}

	/**
	 * Schema comes from the asset copy and createDataBase, not from these callbacks.
	 */
	@Override
	public void onCreate(SQLiteDatabase arg0) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
