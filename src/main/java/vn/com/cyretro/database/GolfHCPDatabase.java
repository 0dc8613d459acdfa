/*
 * Stores and reads a golf app's offline data in SQLite: downloaded courses with their JSON play
 * data, offline score cards with their JPEG images, the per-hole score details being typed, and
 * draft course edits with their images. Each query or write method calls open() first, which
 * reassigns mDb to a fresh writable handle, and calls close() in a finally block, so the handle is
 * closed again after each call. JSON text columns become model objects through Gson on read.
 * Bitmaps are stored as JPEG bytes at quality 70 and decoded back with BitmapFactory. Most write
 * methods pass errors to a common handler and return false, while most read methods rethrow them.
 */
package vn.com.cyretro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.model.DraftUpdateCourse;
import vn.com.cyretro.model.DraftUpdateCourseImage;
import vn.com.cyretro.model.FavouriteCourse;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.PlayGolfData;
import vn.com.cyretro.model.ScoreCard;
import vn.com.cyretro.model.ScoreCardDb;
import vn.com.cyretro.model.ScoreCardDetail;
import vn.com.cyretro.model.ScoreCardDetailDB;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.MISACommon;

public class GolfHCPDatabase {

    /**
     * Writable handle set by open(); it is replaced on every open() call and is only meant to be
     * used between that call and the matching close().
     */
    private SQLiteDatabase mDb;
    private final Context mContext;
    /**
     * Created once in the constructor and shared by every open()/close() pair, so all methods go
     * through the same helper instance.
     */
    private GolfDBHelper mDbHelper;

    public GolfHCPDatabase(Context context) {
        this.mContext = context;
        mDbHelper = new GolfDBHelper(mContext);
    }

    /**
     * Returns this so that creation can be chained with other calls on the same instance.
     */
    public GolfHCPDatabase createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            // An IOException is rethrown as an Error, which is not an Exception subclass, so
            // callers that catch Exception will not catch it.
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * Called at the start of every data method; it can be called repeatedly because each call
     * simply reassigns mDb.
     */
    public GolfHCPDatabase open() throws SQLException {
        try {
            // The helper is opened and closed once before the writable handle is requested; mDb is
            // taken only from getWritableDatabase().
            mDbHelper.openDataBase();
            mDbHelper.close();
            mDb = mDbHelper.getWritableDatabase();
        } catch (SQLException mSQLException) {
            // The SQLException is rethrown unchanged, so the catch adds no handling of its own.
            throw mSQLException;
        }
        return this;
    }

    public void close() {
        mDbHelper.close();
    }


    /**
     * Returns the courses stored offline for one golfer; the list is empty when the golfer has no
     * rows, and any query error is rethrown after the cursor and handle are closed.
     */
    public List<FavouriteCourse> getRecentCourses(String golferId) throws Exception {

        open();
        Cursor cur = null;
        List<FavouriteCourse> favouriteCourseList = new ArrayList<>();
        try {
            cur = mDb.query("CourseOffline", new String[]{"CourseID", "CourseNameVI", "CourseNameEN"},
                    "GolferID=?", new String[]{golferId},
                    null, null, null);
            // moveToFirst() returns false on an empty result, so the loop body never runs and the
            // empty list is returned.
            if (cur.moveToFirst()) {
                do {
                    FavouriteCourse favouriteCourse = new FavouriteCourse();
                    int courseId = cur.getInt(cur.getColumnIndex("CourseID"));
                    String courseNameVI = cur.getString(cur.getColumnIndex("CourseNameVI"));
                    String courseNameEN = cur.getString(cur.getColumnIndex("CourseNameEN"));
                    // Rows whose CourseID is zero or negative are skipped, so the list can be
                    // shorter than the cursor's row count.
                    if (courseId > 0) {
                        favouriteCourse.setCourseID(courseId);
                        favouriteCourse.setCourseNameEN(courseNameVI);
                        favouriteCourse.setCourseNameVI(courseNameEN);
                        favouriteCourseList.add(favouriteCourse);
                    }

                } while (cur.moveToNext() && !cur.isAfterLast());
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
            close();
        }
        return favouriteCourseList;
    }

    /**
     * Returns null when no row matches this course and golfer; otherwise the PlayGolfData JSON of
     * the first matching row is parsed with Gson.
     */
    public PlayGolfData getPlayGolfData(int courseID, String golferId) throws Exception {

        PlayGolfData golfData = null;
        Cursor cur = null;
        open();
        try {
            cur = mDb.query("CourseOffline", new String[]{"PlayGolfData"},
                    "CourseID=? AND GolferID=?", new String[]{"" + courseID, golferId},
                    null, null, null);
            // Only the first row is read, so if several rows share the same CourseID and GolferID
            // the rest are ignored.
            if (cur != null && !cur.isClosed() && cur.getCount() > 0) {
                cur.moveToFirst();
                String playGolfDataJson = cur.getString(cur.getColumnIndex("PlayGolfData"));
                golfData = new Gson().fromJson(playGolfDataJson, PlayGolfData.class);
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
            close();
        }

        return golfData;
    }


    /**
     * Reports whether at least one CourseOffline row exists for this course and golfer; only the
     * CourseID column is fetched because only the row count matters.
     */
    public boolean OfflineCourseExist(int courseId, String golferId) throws Exception {

        boolean result = false;
        Cursor cur = null;

        open();
        try {
            cur = mDb.query("CourseOffline", new String[]{"CourseID"},
                    "CourseID=? AND GolferID=?", new String[]{courseId + "", golferId},
                    null, null, null);
            // A null cursor is treated the same as an empty result and gives false.
            if (cur == null) {
                result = false;
            } else {
                if (cur.getCount() > 0) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
            close();
        }
        return result;
    }

    /**
     * save new course data, save it into database
     */
    public boolean saveCourse(int courseID, String golferId, String courseNameVI, String courseNameEN, String playGolgData) {
        boolean retValue = false;
        try {
            open();
            ContentValues values = new ContentValues();

            values.put("CourseID", courseID);
            values.put("GolferID", golferId);
            values.put("CourseNameVI", courseNameVI);
            values.put("CourseNameEN", courseNameEN);
            values.put("PlayGolfData", playGolgData);

            // insert() returns -1 when the row cannot be written, which maps to false; any other
            // row id means success.
            retValue = (mDb.insert("CourseOffline", null, values) == -1) ? false : true;
        } catch (Exception ex) {
            // Errors are passed to the common handler instead of being thrown, so the caller only
            // sees false.
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;
    }


    /**
     * save Score Card, save it into database
     */

    public boolean saveScoreCard(String scoreCardOfflineId, String journalContent, String scoreCard,
                                 String scoreCardDetail, int groupId, int albumId, int photoType, int privacyLevel) {
        boolean retValue = false;
        try {
            open();
            ContentValues values = new ContentValues();

            values.put("ScoreCardOfflineID", scoreCardOfflineId);
            values.put("JournalContent", journalContent);
            values.put("ScoreCard", scoreCard);
            values.put("ScoreCardDetail", scoreCardDetail);
            values.put("GroupID", groupId);
            values.put("AlbumID", albumId);
            values.put("PhotoType", photoType);
            values.put("PrivacyLevel", privacyLevel);

            // Same -1 test as saveCourse; the score card, journal and detail arguments are stored
            // as the text given, to be parsed later by getDBScoreCards and
            // getScoreCardByOffilneID.
            retValue = (mDb.insert("ScoreCardOffline", null, values) == -1) ? false : true;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;
    }

    /**
     * save image , save it into database
     */
    public boolean saveImage(String scoreCardOfflineId, Bitmap bitmap) {
        boolean retValue = false;
        try {
            open();
            ContentValues values = new ContentValues();

            values.put("ScoreCardOfflineID", scoreCardOfflineId);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG at quality 70 keeps the stored blob small; a null bitmap throws here, the
            // exception is handled below and false is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            byte[] image = stream.toByteArray();
            values.put("ImageData", image);
            retValue = (mDb.insert("ScoreCardOfflineImage", null, values) == -1) ? false : true;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;
    }

    /**
     * get list image by scoreCard OfflineID
     */
    public List<Bitmap> getScoreCardImage(String scoreCardOfflineId) throws Exception {

        // Returns every image stored for the score card, in cursor order, or an empty list when
        // there are none.
        List<Bitmap> imageList = new ArrayList<>();

        Cursor cur = null;

        try {
            open();
            cur = mDb.query("ScoreCardOfflineImage", new String[]{"ImageData"},
                    "ScoreCardOfflineID=?", new String[]{scoreCardOfflineId},
                    null, null, null);
            // A fresh cursor sits before the first row, so moveToNext() both starts and advances
            // the loop.
            while (cur.moveToNext()) {
                byte[] img = cur.getBlob(cur.getColumnIndex("ImageData"));
                Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                // Blobs that BitmapFactory cannot decode give null and are left out of the list
                // instead of failing the whole call.
                if (bitmap != null) {
                    imageList.add(bitmap);
                }
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
            close();
        }

        return imageList;
    }

    /**
     * Returns the most recently modified draft for this golfer and course, or null when there is
     * none.
     */
    public DraftUpdateCourse getDraftUpdateCourse(String golferID, int CourseID) throws Exception {
        DraftUpdateCourse data = null;
        Cursor cur = null;
        open();
        try {
            cur = mDb.query("DraftUpdateCourse", null,
                    "GolferID=? AND CourseID=? ORDER BY ModifiedDate DESC", new String[]{golferID, String.valueOf(CourseID)}, null, null, null);

            if (cur != null && !cur.isClosed() && cur.getCount() > 0) {
                data = new DraftUpdateCourse();
                cur.moveToFirst();
                int CourseIDinTB = cur.getInt(cur.getColumnIndex("CourseID"));
                String ExtraData = cur.getString(cur.getColumnIndex("ExtraData"));
                int EditMode = cur.getInt(cur.getColumnIndex("EditMode"));
                String DraftUpdateCourseID = cur.getString(cur.getColumnIndex("DraftUpdateCourseID"));
                String ModifieredDateStr = cur.getString(cur.getColumnIndex("ModifiedDate"));
                String GolferIDinTB = cur.getString(cur.getColumnIndex("GolferID"));
                int Position = cur.getInt(cur.getColumnIndex("Position"));
                int ScreenType = cur.getInt(cur.getColumnIndex("ScreenType"));
                data.setCourseID(CourseIDinTB);
                data.setGolferID(GolferIDinTB);
                data.setScreenType(ScreenType);
                data.setPosition(Position);
                // Two stored date formats are accepted: text containing a space goes through
                // getDate, while text without one, such as the pattern written by
                // insertDraftUpdateCourse with its 'T' separator, goes through getDateFromString
                // and toDate().
                data.setModifiedDate((ModifieredDateStr.contains(" ")) ? GolfHCPDateHelper.getDate(ModifieredDateStr) : GolfHCPDateHelper.getDateFromString(ModifieredDateStr).toDate());
                data.setDraftUpdateCourseID(DraftUpdateCourseID);
                data.setExtraData(ExtraData);
                data.setEditMode(EditMode);
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
            close();
        }

        return data;
    }

    /**
     * Returns every draft for the golfer, newest ModifiedDate text first; the list is empty, not
     * null, when there are no rows.
     */
    public List<DraftUpdateCourse> getListDraftUpdateCourse(String golferID) throws Exception {
        open();
        List<DraftUpdateCourse> list = null;
        Cursor cur = null;

        try {
            list = new ArrayList<>();
            cur = mDb.query("DraftUpdateCourse", null,
                    "GolferID=? ORDER BY ModifiedDate DESC", new String[]{golferID}, null, null, null);

            if (cur != null && !cur.isClosed() && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    DraftUpdateCourse data = new DraftUpdateCourse();
                    int CourseIDinTB = cur.getInt(cur.getColumnIndex("CourseID"));
                    String ExtraData = cur.getString(cur.getColumnIndex("ExtraData"));
                    int EditMode = cur.getInt(cur.getColumnIndex("EditMode"));
                    String DraftUpdateCourseID = cur.getString(cur.getColumnIndex("DraftUpdateCourseID"));
                    String ModifieredDateStr = cur.getString(cur.getColumnIndex("ModifiedDate"));
                    String GolferIDinTB = cur.getString(cur.getColumnIndex("GolferID"));
                    int Position = cur.getInt(cur.getColumnIndex("Position"));
                    int ScreenType = cur.getInt(cur.getColumnIndex("ScreenType"));
                    data.setCourseID(CourseIDinTB);
                    data.setGolferID(GolferIDinTB);
                    data.setScreenType(ScreenType);
                    data.setPosition(Position);
                    // Uses the same space test as getDraftUpdateCourse to choose between the two
                    // date parsers.
                    data.setModifiedDate((ModifieredDateStr.contains(" ")) ? GolfHCPDateHelper.getDate(ModifieredDateStr) : GolfHCPDateHelper.getDateFromString(ModifieredDateStr).toDate());
                    data.setDraftUpdateCourseID(DraftUpdateCourseID);
                    data.setExtraData(ExtraData);
                    data.setEditMode(EditMode);
                    list.add(data);
                }
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
            close();
        }

        return list;
    }

    /**
     * Returns the images of one draft for one golfer, each with its ids and sort order, in cursor
     * order.
     */
    public List<DraftUpdateCourseImage> getDraftUpdateCourseImageList(String DraftUpdateCourseID, String GolferID) throws Exception {
        open();
        List<DraftUpdateCourseImage> list = null;
        Cursor cur = null;
        try {
            list = new ArrayList<>();
            cur = mDb.query("DraftUpdateCourseImage", null,
                    "GolferID=? AND DraftUpdateCourseID=? ", new String[]{GolferID, DraftUpdateCourseID}, null, null, null);
            if (cur != null && !cur.isClosed() && cur.getCount() > 0) {
                while (cur.moveToNext()) {
                    DraftUpdateCourseImage data = new DraftUpdateCourseImage();

                    byte[] img = cur.getBlob(cur.getColumnIndex("ImageData"));
                    Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
                    // When the blob cannot be decoded the item is still added, but its image is
                    // left unset, so callers must allow a missing bitmap.
                    if (bitmap != null) {
                        data.setImageData(bitmap);
                    }
                    data.setDraftUpdateCourseImageID(cur.getInt(cur.getColumnIndex("DraftUpdateCourseImageID")));
                    data.setDraftUpdateCourseID(cur.getString(cur.getColumnIndex("DraftUpdateCourseID")));
                    data.setCourseID(cur.getInt(cur.getColumnIndex("CourseID")));
                    data.setSortOrder(cur.getInt(cur.getColumnIndex("SortOrder")));
                    data.setGolferID(cur.getString(cur.getColumnIndex("GolferID")));
                    list.add(data);
                }
            }
        } catch (Exception ex) {
            // Unlike the other readers, a failure here returns null instead of rethrowing; the
            // finally block still closes the cursor and the handle.
            return null;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
            close();
        }
        return list;
    }

    /**
     * Reports whether a DraftUpdateCourse row exists with this id for this golfer;
     * insertOrDraftUpdateCourse uses it to choose between update and insert.
     */
    public boolean checkDraftUpdateCourseExistOrNot(String DraftUpdateCourseID, String GolferID) throws Exception {
        boolean result = false;
        Cursor cur = null;
        open();
        try {
            cur = mDb.query("DraftUpdateCourse", null,
                    "DraftUpdateCourseID=? AND GolferID=?", new String[]{"" + DraftUpdateCourseID, GolferID},
                    null, null, null);
            if (cur == null || cur.isClosed()) {
                // Returning from inside try still runs the finally block, so the handle is closed
                // on this path too.
                return false;
            }

            if (cur.getCount() > 0) {
                result = true;
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
            close();
        }
        return result;
    }

    /**
     * get all list ScoreCard in the database
     */

    public List<ScoreCardDb> getDBScoreCards() throws Exception {

        List<ScoreCardDb> scoreCardDbList = new ArrayList<>();

        Cursor cur = null;

        try {
            open();
            cur = mDb.query("ScoreCardOffline", null,
                    null, null, null, null, null);


            while (cur.moveToNext()) {
                String scoreCardOfflineId = cur.getString(cur.getColumnIndex("ScoreCardOfflineID"));
                String journalContent = cur.getString(cur.getColumnIndex("JournalContent"));
                String scoreCard = cur.getString(cur.getColumnIndex("ScoreCard"));
                String scoreCardDetail = cur.getString(cur.getColumnIndex("ScoreCardDetail"));
                int groupID = cur.getInt(cur.getColumnIndex("GroupID"));
                int courseID = cur.getInt(cur.getColumnIndex("CourseID"));
                int albumID = cur.getInt(cur.getColumnIndex("AlbumID"));
                int PrivacyLevel = cur.getInt(cur.getColumnIndex("PrivacyLevel"));
                int PhotoType = cur.getInt(cur.getColumnIndex("PhotoType"));

                Gson gson = new Gson();
                // build and transform data
                JournalContent journal = gson.fromJson(journalContent, JournalContent.class);
                ScoreCard scorecard = gson.fromJson(scoreCard, ScoreCard.class);
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ScoreCardDetail objects and not plain maps.
                Type listType = new TypeToken<ArrayList<ScoreCardDetail>>() {
                }.getType();
                List<ScoreCardDetail> scoreCardDetails = gson.fromJson(scoreCardDetail, listType);
                ScoreCardDb scoreCardDb = new ScoreCardDb(scoreCardOfflineId, journal, scorecard, scoreCardDetails
                        , groupID, courseID, albumID, PrivacyLevel, PhotoType, getScoreCardImage(scoreCardOfflineId));

                scoreCardDbList.add(scoreCardDb);
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
            close();
        }

        return scoreCardDbList;
    }


    /**
     * get the scoreCard data by offileID
     */
    public ScoreCardDb getScoreCardByOffilneID(String scoreCardOfflineIDForGet) throws Exception {
        Cursor cur = null;
        ScoreCardDb scoreCardDb = null;
        try {
            open();
            cur = mDb.query("ScoreCardOffline", null,
                    "ScoreCardOfflineID=?", new String[]{scoreCardOfflineIDForGet}, null, null, null);


            while (cur.moveToNext()) {
                String scoreCardOfflineId = cur.getString(cur.getColumnIndex("ScoreCardOfflineID"));
                String journalContent = cur.getString(cur.getColumnIndex("JournalContent"));
                String scoreCard = cur.getString(cur.getColumnIndex("ScoreCard"));
                String scoreCardDetail = cur.getString(cur.getColumnIndex("ScoreCardDetail"));
                int groupID = cur.getInt(cur.getColumnIndex("GroupID"));
                int courseID = cur.getInt(cur.getColumnIndex("CourseID"));
                int albumID = cur.getInt(cur.getColumnIndex("AlbumID"));
                int PrivacyLevel = cur.getInt(cur.getColumnIndex("PrivacyLevel"));
                int PhotoType = cur.getInt(cur.getColumnIndex("PhotoType"));

                Gson gson = new Gson();
                // build and transform data
                JournalContent journal = gson.fromJson(journalContent, JournalContent.class);
                ScoreCard scorecard = gson.fromJson(scoreCard, ScoreCard.class);
                Type listType = new TypeToken<ArrayList<ScoreCardDetail>>() {
                }.getType();
                List<ScoreCardDetail> scoreCardDetails = gson.fromJson(scoreCardDetail, listType);
                scoreCardDb = new ScoreCardDb(scoreCardOfflineId, journal, scorecard, scoreCardDetails
                        , groupID, courseID, albumID, PrivacyLevel, PhotoType, getScoreCardImage(scoreCardOfflineId));

            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
            close();
        }

        return scoreCardDb;

    }

    /**
     * True when at least one row for this course and golfer was removed; errors are handled and
     * give false.
     */
    public boolean deleteOfflineCourseByID(int courseID, String golferId) throws Exception {
        boolean retValue = false;
        try {
            open();
            int rowEffect = mDb.delete("CourseOffline", "CourseID=? AND GolferID=?", new String[]{"" + courseID, golferId});
            retValue = (rowEffect != 0);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;
    }

    /**
     * Deletes the CourseOffline rows of every golfer, not just one; unlike
     * deleteOfflineCourseByID, errors are rethrown.
     */
    public boolean deleteRecentCourse() throws Exception {
        boolean result;
        try {
            open();
            int rowDelete = mDb.delete("CourseOffline", null, null);
            result = rowDelete > 0;
        } catch (Exception ex) {
            throw ex;
        } finally {
            close();
        }

        return result;
    }

    /**
     * Removes only the ScoreCardOffline row; its images stay in ScoreCardOfflineImage until
     * deleteOfflineImage is called with the same id.
     */
    public boolean deleteOfflineScoreCard(String scoreCardOfflineId) throws Exception {
        boolean result = false;
        try {
            open();
            int rowEffect = mDb.delete("ScoreCardOffline", "ScoreCardOfflineID=?", new String[]{scoreCardOfflineId});
            result = (rowEffect <= 0) ? false : true;
        } catch (Exception ex) {
            throw ex;
        } finally {
            close();
        }

        return result;
    }

    /**
     * Deletes every image row of one offline score card; false when there were none.
     */
    public boolean deleteOfflineImage(String scoreCardOfflineId) throws Exception {
        boolean result = false;
        try {
            open();
            int rowEffect = mDb.delete("ScoreCardOfflineImage", "ScoreCardOfflineID=?", new String[]{scoreCardOfflineId});
            result = (rowEffect <= 0) ? false : true;
        } catch (Exception ex) {
            throw ex;
        } finally {
            close();
        }

        return result;
    }

    /**
     * save score detail while user type it
     *
     * @param scoreCardDetail
     */


    public boolean insertScoreDetail(ScoreCardDetail scoreCardDetail) {

        // replace() inserts the row, or on a unique or primary key conflict removes the clashing
        // row and inserts this one, so saving the same hole again can overwrite earlier values,
        // depending on the table's keys.
        boolean retValue = false;
        try {
            open();

            int holeIndex = scoreCardDetail.getHoleIndex();
            int score = scoreCardDetail.getScore();
            int fairway = scoreCardDetail.getFairway();
            int clubOffTeeID = scoreCardDetail.getClubOffTeeID();
            int puttValue = scoreCardDetail.getPutt();
            int sandshotValue = scoreCardDetail.getSandShot();
            int penaltyShotValue = scoreCardDetail.getPenaltyStroke();

            ContentValues values = new ContentValues();

            values.put("HoleIndex", holeIndex);
            values.put("Score", score);
            values.put("Fairway", fairway);
            // The model's club-off-tee id is stored in the ClubOffTee column, and getPenaltyStroke
            // feeds the PenaltyStrikes column.
            values.put("ClubOffTee", clubOffTeeID);
            values.put("Putts", puttValue);
            values.put("SandShots", sandshotValue);
            values.put("PenaltyStrikes", penaltyShotValue);

            retValue = (mDb.replace("ScoreCardDetail", null, values) == -1) ? false : true;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;
    }


    /**
     * delete all score detail
     */

    public boolean deleteAllScoreDetail() {
        // Clears every score detail row; false both on error and when the table was already empty.
        boolean retValue = false;
        try {
            open();
            int rowEffect = mDb.delete("ScoreCardDetail", null, null);
            retValue = (rowEffect != 0);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;
    }

    /**
     * update score detail
     *
     * @param holeIndex
     * @param score
     * @param fairway
     * @param clubOffTeeID
     * @param puttValue
     * @param sandshotValue
     * @param penaltyShotValue
     */
    public boolean updateScoreDetail(int holeIndex, int score, int fairway, int clubOffTeeID
            , int puttValue, int sandshotValue, int penaltyShotValue) {

        // Rows are matched by HoleIndex and HoleIndex itself is not rewritten; false when no row
        // has that hole index, so callers can fall back to insertScoreDetail.
        boolean retValue = false;
        try {
            open();
            ContentValues values = new ContentValues();

            values.put("Score", score);
            values.put("Fairway", fairway);
            values.put("ClubOffTee", clubOffTeeID);
            values.put("Putts", puttValue);
            values.put("SandShots", sandshotValue);
            values.put("PenaltyStrikes", penaltyShotValue);

            retValue = (mDb.update("ScoreCardDetail", values, "HoleIndex=?", new String[]{"" + holeIndex}) <= 0) ? false : true;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;
    }

    /**
     * get all score detail from database
     */
    public List<ScoreCardDetailDB> getScoreDetails() throws Exception {

        // Returns every stored hole row in cursor order; the list is empty when nothing has been
        // typed yet.
        List<ScoreCardDetailDB> scoreCardDetailDBList = new ArrayList<>();

        Cursor cur = null;
        try {
            open();
            cur = mDb.query("ScoreCardDetail", null
                    , null, null, null, null, null);
            while (cur.moveToNext()) {
                int holeIndex = cur.getInt(cur.getColumnIndex("HoleIndex"));

                int clubOffTeeID = cur.getInt(cur.getColumnIndex("ClubOffTee"));
                int score = cur.getInt(cur.getColumnIndex("Score"));
                int fairway = cur.getInt(cur.getColumnIndex("Fairway"));
                int puttValue = cur.getInt(cur.getColumnIndex("Putts"));
                int sandShotValue = cur.getInt(cur.getColumnIndex("SandShots"));
                int penaltyShotValue = cur.getInt(cur.getColumnIndex("PenaltyStrikes"));

                // The constructor takes the club-off-tee id last, after the penalty value,
                // although it is read second from the cursor.
                ScoreCardDetailDB scoreCardDetailDB = new ScoreCardDetailDB(holeIndex, score,
                        fairway, puttValue, sandShotValue, penaltyShotValue, clubOffTeeID);
                scoreCardDetailDBList.add(scoreCardDetailDB);
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (cur != null && !cur.isClosed()) {
                cur.close();
            }
            close();
        }

        return scoreCardDetailDBList;


    }

    /**
     * Rewrites every column of the draft matched by DraftUpdateCourseID.
     */
    public boolean updateDraftUpdateCourse(DraftUpdateCourse data) {
        boolean retValue = false;
        try {
            open();
            ContentValues values = new ContentValues();
            values.put("ExtraData", data.getExtraData());
            values.put("EditMode", data.getEditMode());
            values.put("CourseID", data.getCourseID());
            // ModifiedDate is stored as the object's toString() text here, while
            // insertDraftUpdateCourse stores a formatted pattern; the two readers choose a parser
            // by testing for a space.
            values.put("ModifiedDate", data.getModifiedDate().toString());
            values.put("GolferID", data.getGolferID());
            values.put("Position", data.getPosition());
            values.put("ScreenType", data.getScreenType());
            values.put("DraftUpdateCourseID", data.getDraftUpdateCourseID());
            int rowAffect = mDb.update("DraftUpdateCourse", values,
                    "DraftUpdateCourseID=?", new String[]{"" + data.getDraftUpdateCourseID()});
            retValue = (rowAffect == -1) ? false : true;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;
    }

    /**
     * Inserts a new draft row; the date is written with the 'T'-separated pattern, which contains
     * no space, so readers parse it with getDateFromString.
     */
    public boolean insertDraftUpdateCourse(DraftUpdateCourse data) {
        boolean retValue = false;
        try {
            open();
            ContentValues values = new ContentValues();
            values.put("DraftUpdateCourseID", data.getDraftUpdateCourseID());
            values.put("ExtraData", data.getExtraData());
            values.put("EditMode", data.getEditMode());
            values.put("CourseID", data.getCourseID());
            values.put("GolferID", data.getGolferID());
            values.put("ModifiedDate", GolfHCPDateHelper.getFormattedDate(data.getModifiedDate(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
            values.put("Position", data.getPosition());
            values.put("ScreenType", data.getScreenType());
            retValue = (mDb.insert("DraftUpdateCourse", null, values) == -1) ? false : true;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;

    }

    /**
     * Checks for an existing draft using the cached golfer's id and not data's own GolferID, then
     * updates or inserts; both paths open and close the handle separately, and their boolean
     * results are ignored.
     */
    public void insertOrDraftUpdateCourse(DraftUpdateCourse data) throws Exception {
        String golferID = GolfHCPCommon.getCachedGolfer().getGolferID();
        if (checkDraftUpdateCourseExistOrNot(data.getDraftUpdateCourseID(), golferID)) {
            updateDraftUpdateCourse(data);
        } else {
            insertDraftUpdateCourse(data);
        }
    }

    /**
     * Replaces a course's draft images for the cached golfer: all existing images for that golfer
     * and course are deleted, then each item is inserted one at a time.
     */
    public void deleteAndInsertImage(List<DraftUpdateCourseImage> lstData, DraftUpdateCourse data) throws Exception {
        // A null list means nothing to store, so the method returns before any deletion takes
        // place.
        if (lstData == null) {
            return;
        }
        // With no draft given, the old images are kept and the new ones are added beside them.
        if (data != null) {
            deleteAllImage(GolfHCPCommon.getCachedGolfer().getGolferID(), data.getCourseID());
        }
        for (DraftUpdateCourseImage item : lstData) {
            insertDraftUpdateCourseImage(item);
        }
    }

    /**
     * Deletes by golfer and course, so images of every draft for that course are removed, not only
     * those of one draft.
     */
    private boolean deleteAllImage(String golferID, int CourseID) {
        boolean retValue = false;
        try {
            open();
            int rowEffect = mDb.delete("DraftUpdateCourseImage", "GolferID=? AND CourseID=?", new String[]{golferID, String.valueOf(CourseID)});
            retValue = (rowEffect != 0);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;
    }

    /**
     * Deletes the images of one draft for one golfer; false when none were removed or on error.
     */
    private boolean deleteImageByDraftUpdateCourse(String golferID, String DraftUpdateCourseID) {
        boolean retValue = false;
        try {
            open();
            int rowEffect = mDb.delete("DraftUpdateCourseImage", "GolferID=? AND DraftUpdateCourseID=?", new String[]{golferID, DraftUpdateCourseID});
            retValue = (rowEffect != 0);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;
    }

    /**
     * Deletes one draft row for one golfer; its images live in DraftUpdateCourseImage and are
     * removed separately.
     */
    private boolean deleteDraftUpdateCourse(String golferID, String DraftUpdateCourseID) {
        boolean retValue = false;
        try {
            open();
            int rowEffect = mDb.delete("DraftUpdateCourse", "GolferID=? AND DraftUpdateCourseID=?", new String[]{golferID, String.valueOf(DraftUpdateCourseID)});
            retValue = (rowEffect != 0);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;
    }

    /**
     * Removes a draft and then its images, each step in its own open/close pair, so a failure in
     * the second step leaves the draft row already gone.
     */
    public void deleteDraftUpdateCourseData(String DraftUpdateCourseID, String GolfGolferID) {
        try {
            deleteDraftUpdateCourse(DraftUpdateCourseID, GolfGolferID);
            deleteImageByDraftUpdateCourse(DraftUpdateCourseID, GolfGolferID);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * No DraftUpdateCourseImageID is put, so that column is left to the table's own default or key
     * rule.
     */
    private boolean insertDraftUpdateCourseImage(DraftUpdateCourseImage data) {
        boolean retValue = false;
        try {
            open();
            ContentValues values = new ContentValues();
            values.put("DraftUpdateCourseID", data.getDraftUpdateCourseID());
            values.put("CourseID", data.getCourseID());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap bitmap = data.getImageData();
            // When the item has no bitmap, the ImageData column is left out of the insert instead
            // of failing the call.
            if (data.getImageData() != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                values.put("ImageData", stream.toByteArray());
            }
            values.put("SortOrder", data.getSortOrder());
            values.put("GolferID", data.getGolferID());
            retValue = (mDb.insert("DraftUpdateCourseImage", null, values) == -1) ? false : true;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;
    }

    /**
     * Unlike the insert, the bitmap here is compressed unconditionally, so a missing image throws,
     * is handled, and gives false.
     */
    private boolean updateDraftUpdateCourseImage(DraftUpdateCourseImage data) {
        boolean retValue = false;
        try {
            open();
            ContentValues values = new ContentValues();
            values.put("DraftUpdateCourseImageID", data.getDraftUpdateCourseImageID());
            values.put("DraftUpdateCourseID", data.getDraftUpdateCourseID());
            values.put("CourseID", data.getCourseID());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap bitmap = data.getImageData();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            values.put("ImageData", stream.toByteArray());
            values.put("SortOrder", data.getSortOrder());
            values.put("GolferID", data.getGolferID());
            retValue = (mDb.update("DraftUpdateCourseImage", values, "DraftUpdateCourseID=?",
                    new String[]{"" + data.getDraftUpdateCourseImageID()}) == -1) ? false : true;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
            retValue = false;
        } finally {
            close();
        }
        return retValue;
    }
}
