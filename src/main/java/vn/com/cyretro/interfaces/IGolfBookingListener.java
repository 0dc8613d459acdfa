/*
 * Click and navigation callbacks for a course booking screen. Some take a list position, some a
 * CourseItem, and several take nothing.
 */
package vn.com.cyretro.interfaces;

import vn.com.cyretro.model.CourseItem;
import vn.com.cyretro.model.booking.RateRequest;

public interface IGolfBookingListener {
    void onClickDetailCourse(int position);

    void onClickLikeChildCourse(CourseItem course);

    void onClickLikeGroupCourse(CourseItem course);

    void onClickInfo(int position);

    void onClickCourseToday(int position);

    /**
     * The only method here that passes both a position and a data object.
     */
    void onClickRating(int position, RateRequest info);

    void onDetailCourseListener(CourseItem course);

    void onSearchCourseListener();

    void onDateSelectListener();

    void onCourseNearestListener();

    void onPromotionCourseListener();

    void onTeeTimesListener();

    void onFavoriteCourseListener();

    void onContactNow();

}
