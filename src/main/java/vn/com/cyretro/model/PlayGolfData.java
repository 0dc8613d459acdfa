package vn.com.cyretro.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.util.GolfHCPCache;

/**
 * Dữ liệu chơi golf của một sân (GetPlayGolfDataByCourseID): lỗ, tee, khoảng cách tee-lỗ,
 * gậy phát bóng và ghi chú kinh nghiệm của golfer theo lỗ. Also cached offline as JSON.
 */
public class PlayGolfData implements Serializable {

    private List<Hole> ListHole;
    private List<TeeHole> ListTeeHole;
    private List<CourseTee> ListCourseTee;
    private List<ClubOffTee> ListClubOffTee;
    private List<GolferExperience> ListGolferExperience;
    private String ImageNameCourse;

    /**
     * Bản sao (deep copy qua JSON) của dữ liệu chơi golf lần trước lưu trong cache; khi chưa có thì
     * trả về dữ liệu rỗng.
     */
    public static PlayGolfData cloneObject() {
        PlayGolfData last = GolfHCPCache.getInstance().getPref_LastPlayedPlayGolfData();
        if (last == null) {
            PlayGolfData empty = new PlayGolfData();
            empty.ListHole = new ArrayList<>();
            empty.ListTeeHole = new ArrayList<>();
            empty.ListCourseTee = new ArrayList<>();
            empty.ListClubOffTee = new ArrayList<>();
            empty.ListGolferExperience = new ArrayList<>();
            return empty;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(last), PlayGolfData.class);
    }

    /**
     * Lỗ có HoleIndex bằng index, null nếu không có.
     */
    public Hole getHoleByIndex(int index) {
        if (ListHole != null) {
            for (Hole hole : ListHole) {
                if (hole.getHoleIndex() == index) {
                    return hole;
                }
            }
        }
        return null;
    }

    /**
     * Khoảng cách tee-lỗ của tee và lỗ (HoleID), null nếu không có.
     */
    public TeeHole getTeeHole(CourseTee tee, int holeID) {
        if (ListTeeHole != null && tee != null) {
            for (TeeHole teeHole : ListTeeHole) {
                if (teeHole.getTeeID() == tee.getTeeID() && teeHole.getHoleID() == holeID) {
                    return teeHole;
                }
            }
        }
        return null;
    }

    /**
     * Ghi chú kinh nghiệm của golfer cho lỗ có HoleIndex bằng index, null nếu không có.
     */
    public GolferExperience getGolferExperienceByIndex(int index) {
        if (ListGolferExperience != null) {
            for (GolferExperience experience : ListGolferExperience) {
                if (experience.getHoleIndex() == index) {
                    return experience;
                }
            }
        }
        return null;
    }

    public List<Hole> getListHole() {
        return ListHole;
    }

    public List<TeeHole> getListTeeHole() {
        return ListTeeHole;
    }

    public List<CourseTee> getListCourseTee() {
        return ListCourseTee;
    }

    public List<ClubOffTee> getListClubOffTee() {
        return ListClubOffTee;
    }

    public String getImageNameCourse() {
        return ImageNameCourse;
    }
}
