/*
 * Uploads one bitmap through the data service, posts a public status journal whose photo content
 * is the upload result as JSON, and rebuilds the journal's content object to read its photo URLs.
 * It then opens the full-screen pager on that journal at the first photo, deletes it through the
 * more menu and a confirm dialog, and checks three things: the viewer finishes, a second delete of
 * the same photo ID returns 0, and the journal reread from the server has no URLs left. A new
 * FeedSession is made per test in setUp and closed in tearDown; its golfer and home activity
 * supply the IDs and context used throughout.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;

/**
 * J62: xem ảnh của bài toàn màn hình (ImagePagerActivity, mở như JournalUltil.viewImageAttachment) và xóa ảnh của tôi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class PhotoViewerTest {

    // Recreated for every test, so each run starts with a fresh golfer and an empty journal list.
    private FeedSession session;

    @Before
    public void setUp() throws Exception {
        session = new FeedSession("Photographer");
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void deleteMyPhotoFromTheFullScreenViewer() throws Exception {
        // bài có một ảnh: tải ảnh lên và đăng bài như FragmentWritePost
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Exactly one PhotoContent must come back; its PhotoID is reused at the end for the repeat
        // delete.
        List<PhotoContent> uploaded = new HDCDataService().uploadImageFile(Collections.singletonList(photo), -1, -1, -1,
                GolfHCPEnum.PhotoPathEnum.GolferJournal, GolfHCPEnum.PrivacyEnum.Privacy_Public, false);
        assertEquals(1, uploaded.size());
        JournalContent content = new JournalContent();
        content.setContent("New grips");
        // The list is serialized as a JSON array of PhotoContent, the shape stored in the
        // journal's photo content field.
        content.setPhotoContent(new Gson().toJson(uploaded, new TypeToken<ArrayList<PhotoContent>>() { }.getType()));
        // r.getValue() is used as the journal ID for both reads of the journal below.
        ObjectResult r = new HDCMobileService().insertJournalWithTag(new Gson().toJson(content),
                GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_STATUS.getValue(), GolfHCPEnum.PrivacyEnum.Privacy_Public.getValue(), -1, -1, "[]", null);
        Journal journal = new HDCMobileService().getJournalByID(session.golfer.getGolferID(), r.getValue());
        // Runs before getJournalContentObject(), here and again for the reread, since the URL list
        // is taken from the content object.
        new JournalUltil(session.home).buildJournalContentObject(journal);
        String[] urls = journal.getJournalContentObject().getPhotoURLList();
        assertEquals(1, urls.length);

        // Start index 0 is the only photo, so deleting it leaves the journal with none.
        ImagePagerActivity viewer = session.open(ImagePagerActivity.class, ImagePagerActivity.newInstance(session.home, journal, urls, 0));
        viewer.findViewById(R.id.ivMore).performClick();
        // Idling lets the more-menu dialog show before clickInDialog looks for the delete row.
        session.app.idle();
        assertTrue("delete row for my photo", session.app.clickInDialog(R.id.tvDelete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirming button in this dialog is the view with id tvCancel.
        View yes = confirm.findViewById(R.id.tvCancel);
        assertNotNull(yes);
        yes.performClick();

        // ảnh cuối cùng của bài không có thẻ điểm: khi máy chủ đã xóa, trình xem đóng lại
        assertTrue(session.app.until(viewer::isFinishing));
        // máy chủ không còn ảnh: xóa lần nữa trả "không tìm thấy"
        assertEquals("photo deleted", 0, new HDCMobileService().getDeleteImage(uploaded.get(0).getPhotoID(), "").getValue());
        // bài đọc lại từ máy chủ không còn ảnh đó
        Journal reread = new HDCMobileService().getJournalByID(session.golfer.getGolferID(), r.getValue());
        new JournalUltil(session.home).buildJournalContentObject(reread);
        String[] left = reread.getJournalContentObject().getPhotoURLList();
        // Both a null list and an empty array count as no photos remaining.
        assertTrue(java.util.Arrays.toString(left), left == null || left.length == 0);
    }
}
