package vn.com.cyretro.viewcontroller.golf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import vn.com.cyretro.base.AppMainTabActivity;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.service.HDCMobileService;

/**
 * J26 tìm sân, J27 xem sân, J28 chuẩn bị vòng chơi: golfer đăng nhập, mở tab golf, tìm sân, xem chi tiết.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class CourseTest {

    private AppRunner app;
    private AppMainTabActivity home;

    @Before
    public void setUp() {
        app = new AppRunner(System.out);
        home = app.signInFromLauncher(GolfKit.EMAIL, GolfKit.PASSWORD);
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Fragment top() {
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertNotNull(f);
        return f;
    }

    /** J26: tab golf -> ô tìm sân -> gõ tên sân -> danh sách kết quả từ SearchCourse; chạm vào sân mở chi tiết (J27). */
    @Test
    public void searchCourseAndOpenIt() {
        home.pushTabGolf();
        app.settle(500);
        assertTrue(top() instanceof CourseContainerFragment);
        app.click(R.id.lnSeachGoler);
        app.settle(300);
        NewAllCourseFragment search = (NewAllCourseFragment) top();
        EditText keyword = search.getView().findViewById(R.id.edKeyWord);
        app.type(keyword, "Long Bien");
        assertTrue(GolfKit.texts(search.getView()),
                app.waitForText(search.getView(), "Long Bien Golf Course", 10000));

        RecyclerView list = search.getView().findViewById(R.id.course_list);
        list.getChildAt(0).findViewById(R.id.lnName).performClick();
        app.idle();
        assertTrue(app.until(() -> top() instanceof CourseDetailFragment));
        assertTrue(GolfKit.texts(top().getView()),
                app.waitForText(top().getView(), "Long Bien Golf Course", 10000));
    }

    /** J27: chi tiết sân hiện tên, địa chỉ, điện thoại và điểm sân/độ dốc của tee (GetCourseByID, GetCourseTeeByCourseID). */
    @Test
    public void courseDetailShowsTees() throws Exception {
        Course course = new HDCMobileService().getCourseByID(GolfKit.COURSE_ID);
        assertNotNull(course);
        CourseDetailFragment detail = GolfKit.push(app, home, CourseDetailFragment.newInstance(course), 1500);
        View root = detail.getView();
        assertTrue(GolfKit.texts(root), app.waitForText(root, "128", 10000));
        String shown = GolfKit.texts(root);
        assertTrue(shown, shown.contains("Long Bien Golf Course"));
        assertTrue(shown, shown.contains("024 3875 8888"));
        assertTrue(shown, shown.contains("71.9"));
    }

    /** J28: chi tiết sân -> Chơi golf -> màn hình chuẩn bị vòng chơi (tee mặc định, 18 lỗ) -> nhập sau khi chơi mở QuickInputScoreActivity. */
    @Test
    public void setUpRoundOpensScoreEntry() throws Exception {
        Course course = new HDCMobileService().getCourseByID(GolfKit.COURSE_ID);
        CourseDetailFragment detail = GolfKit.push(app, home, CourseDetailFragment.newInstance(course), 1500);
        detail.getView().findViewById(R.id.btnCDPlayGolf).performClick();
        app.idle();
        assertTrue(app.until(() -> top() instanceof PlayGolfFragment));
        View root = top().getView();
        assertTrue(GolfKit.texts(root), app.waitForText(root, "Long Bien Golf Course", 10000));
        System.out.println("PLAYGOLF: " + GolfKit.texts(root));
        root.findViewById(R.id.btn_after_playing).performClick();
        app.idle();
        android.app.Activity entry = app.next(10000);
        assertTrue("opened: " + entry, entry instanceof QuickInputScoreActivity);
        assertEquals(GolfKit.COURSE_ID, entry.getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.courseID", 0));
        assertEquals(18, entry.getIntent().getIntExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", 0));
    }

    /**
     * J29: màn hình chọn tee -> Sửa -> đổi điểm sân của tee đầu -> Xong -> Gửi: máy chủ ghi yêu cầu đổi tee
     * (InsertChangeCourseTeeRequest) thành một đóng góp của golfer cho sân.
     */
    @Test
    public void reportWrongTeeRating() throws Exception {
        Course course = new HDCMobileService().getCourseByID(GolfKit.COURSE_ID);
        PlayGolfFragment setup = GolfKit.push(app, home, PlayGolfFragment.newInstance(course), 1500);
        assertTrue(app.waitForText(setup.getView(), "Long Bien Golf Course", 10000));
        setup.getView().findViewById(R.id.input_tee).performClick();
        app.idle();
        app.settle(500);
        assertTrue(top() instanceof ChoseTeeFragment);
        View tees = top().getView();
        View action = GolfKit.titleButton(tees, home.getString(R.string.edit));
        action.performClick(); // Sửa
        app.idle();
        ListView list = tees.findViewById(R.id.lvTeeData);
        EditText rating = list.getChildAt(0).findViewById(R.id.edtCourseRating);
        app.type(rating, "74.5");
        action.performClick(); // Xong
        app.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(android.R.id.button1).performClick(); // Gửi
        app.idle();
        assertTrue(app.untilStored(20000, () -> new HDCMobileService().GetRequestUpdatePagingByGolferID(GolfKit.GOLFER_ID, 1, 20)
                .contains("Tee rating change")));

        String history = new HDCMobileService().GetRequestUpdatePagingByGolferID(GolfKit.GOLFER_ID, 1, 20);
        assertTrue(history, history.contains("Tee rating change"));
        assertTrue(history, history.contains("\"CourseID\":" + GolfKit.COURSE_ID));
    }
}
