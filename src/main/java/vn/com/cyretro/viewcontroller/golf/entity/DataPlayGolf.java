/*
 * Serializable holder of one round's setup, with public fields and no logic: course id, hole
 * count, starting hole, chosen tee, play date, PlayGolfData, flight golfers, English course name
 * and infoHole.
 */
package vn.com.cyretro.viewcontroller.golf.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.model.FlightGolfer;
import vn.com.cyretro.model.PlayGolfData;

public class DataPlayGolf implements Serializable {
    public int mCourseId, mChosenHoleCount, mChosenStartingHole;
    public CourseTee mChosenTee;
    public Date mPlayDate;
    public PlayGolfData mPlayGolfData;
    public ArrayList<FlightGolfer> flight;
    public String mCourseNameEN;
    public String infoHole;
}
