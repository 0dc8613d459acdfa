-- Schema of the prebuilt database GolfHandicapDB.sqlite that database/GolfDBHelper copies from the
-- assets on first run (GolfDBConstant.DB_NAME, DB_VERSION 2). Table and column names follow
-- GolfDBConstant and the queries in GolfHCPDatabase. No rows are pre-filled: every table is written
-- by the app. Build: sqlite3 GolfHandicapDB.sqlite < GolfHandicapDB.sql

PRAGMA user_version = 2;

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

-- Recently played courses kept for offline play, one row per course and golfer.
CREATE TABLE CourseOffline (
    CourseID INTEGER NOT NULL,
    GolferID TEXT NOT NULL,
    CourseNameVI TEXT,
    CourseNameEN TEXT,
    PlayGolfData TEXT,
    PRIMARY KEY (CourseID, GolferID)
);

-- Score cards saved while offline, posted later (JSON columns).
CREATE TABLE ScoreCardOffline (
    ScoreCardOfflineID TEXT PRIMARY KEY NOT NULL,
    GolferID TEXT,
    CourseID INTEGER,
    JournalContent TEXT,
    ScoreCard TEXT,
    ScoreCardDetail TEXT,
    GroupID INTEGER,
    AlbumID INTEGER,
    PhotoType INTEGER,
    PrivacyLevel INTEGER
);

-- Photos of the offline score cards (JPEG bytes).
CREATE TABLE ScoreCardOfflineImage (
    ScoreCardOfflineImageID INTEGER PRIMARY KEY AUTOINCREMENT,
    ScoreCardOfflineID TEXT,
    ImageData BLOB
);

-- Hole scores of the round being entered: one row per hole (saved with replace).
CREATE TABLE ScoreCardDetail (
    HoleIndex INTEGER PRIMARY KEY NOT NULL,
    Score INTEGER,
    Fairway INTEGER,
    ClubOffTee INTEGER,
    Putts INTEGER,
    SandShots INTEGER,
    PenaltyStrikes INTEGER
);

-- Drafts of course updates (same statements as GolfDBHelper uses when upgrading from version 1).
CREATE  TABLE DraftUpdateCourse (DraftUpdateCourseID TEXT PRIMARY KEY  NOT NULL , GolferID TEXT , ScreenType INTEGER , Position INTEGER ,ExtraData TEXT, EditMode INTEGER, CourseID INTEGER , ModifiedDate DATETIME);
CREATE  TABLE DraftUpdateCourseImage (DraftUpdateCourseImageID INTEGER PRIMARY KEY  NOT NULL , GolferID TEXT , DraftUpdateCourseID TEXT, ImageData BLOB, CourseID INTEGER, SortOrder INTEGER);
