/*
 * Robolectric tests for promoting one's own post from the More tab. A FeedSession is built before
 * each test with a name and the MY_POST text and closed after it; it supplies the home activity,
 * the app runner and the post's id, myPost. Helpers open the golfer's post list, boost the post
 * with default settings and read the post's ad back from HDCAdsService, so each test can check the
 * ad's status on the server. The tests cover creating then deleting an ad, pausing and resuming an
 * ad after the backend approves it, and the country picker's choose-all and reopen behaviour.
 */
package vn.com.cyretro.viewcontroller.more.golfads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.AppRunner;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.golfhcp.RealTabHost;
import vn.com.cyretro.model.AdsDetail;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCAdsService;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.FeedSession;

/**
 * Quảng bá bài viết: Thêm → Golf Ads liệt kê bài của tôi (J124), quảng bá một bài (J123), xóa, tạm dừng và
 * chạy lại quảng cáo (J124).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class GolfAdsTest {

    // The post text is passed to FeedSession and is also the text used to find the post's row in
    // lists.
    private static final String MY_POST = "Lessons with a PGA pro, first one free";
    private FeedSession session;

    @Before
    public void setUp() throws Exception {
        session = new FeedSession("Booster", MY_POST);
    }

    @After
    public void tearDown() {
        session.close();
    }

    // Scans the activity's fragments and, for those that are added, their child fragments, and
    // returns the last match found; the isAdded check matters because getChildFragmentManager
    // throws for a fragment that is not attached.
    private <T extends Fragment> T shown(Class<T> cls) {
        T found = null;
        for (Fragment f : session.home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                found = cls.cast(f);
            }
            if (f.isAdded()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(c)) {
                        found = cls.cast(c);
                    }
                }
            }
        }
        return found;
    }

    /** Tab Thêm → "Quảng bá bài viết": FeedAdsTabManagerFragment với danh sách bài của tôi. */
    private FeedAdsListFragment openMyAds() {
        // Switches the TabHost straight to index 4, then waits for the ads menu row that only the
        // More page holds.
        TabHost tabs = AppRunner.find(session.home.getWindow().getDecorView(), TabHost.class);
        tabs.setCurrentTab(4);
        session.app.idle();
        assertTrue("More tab shown", session.app.until(10000, () -> session.home.findViewById(R.id.adsMenu) != null));
        session.home.findViewById(R.id.adsMenu).findViewById(R.id.lnContainer).performClick();
        session.app.idle();
        assertNotNull(shown(FeedAdsTabManagerFragment.class));
        // The wait needs both the list fragment and a recycler row with MY_POST, so the list has
        // loaded from the server before it is returned.
        assertTrue("my posts listed", session.app.until(10000, () -> shown(FeedAdsListFragment.class) != null
                && FeedSession.listTexts(AppRunner.find(shown(FeedAdsListFragment.class).getView(), RecyclerView.class)).contains(MY_POST)));
        return shown(FeedAdsListFragment.class);
    }

    // Returns null unless the response exists, has the STATUS_OK code and carries a value;
    // otherwise the JSON value is parsed into AdsDetail with the service's own Gson.
    private AdsDetail adOfMyPost() throws Exception {
        HDCAdsService service = new HDCAdsService();
        ObjectResponse r = service.getAdsDetails(session.myPost);
        return r == null || r.getResponseCode() != GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue() || r.getResponseValue() == null ? null
                : service.getGson().fromJson(r.getResponseValue(), AdsDetail.class);
    }

    /** Golf Ads → nút "Quảng bá" của bài → FeedAdsActivity → "Quảng bá" với thiết lập mặc định. */
    private Activity boostMyPost() {
        FeedAdsListFragment list = openMyAds();
        // Finds the recycler row that contains MY_POST and clicks its boost view; next then waits
        // for the activity that this starts.
        FeedSession.listView(AppRunner.find(list.getView(), RecyclerView.class), MY_POST, R.id.ln_boost_post).performClick();
        Activity a = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("boost screen " + a, a instanceof FeedAdsActivity);

        // mặc định: quốc gia của tôi, từ hôm nay tới mai, 08:00-17:00
        a.findViewById(R.id.ln_boost_post).performClick();
        assertTrue("ad created", session.app.until(10000, () -> adStatus() != null));
        return a;
    }

    // Any exception is turned into null so the polls keep going; a null therefore means either no
    // ad or a failed fetch, and the delete test relies on null as its end state.
    private Integer adStatus() {
        try {
            AdsDetail ad = adOfMyPost();
            return ad == null ? null : ad.getAdsStatus();
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void boostMyPostThenDeleteTheAd() throws Exception {
        Activity a = boostMyPost();
        AdsDetail ad = adOfMyPost();
        // A new ad must point at the post's journal id and start in the WAITING status.
        assertEquals(session.myPost, ad.getAdsParam().getJournalID());
        assertEquals(GolfHCPEnum.AdsStatusEnum.WAITING.getValue(), ad.getAdsStatus());

        // màn hình chi tiết quảng cáo hiện sau khi tạo; xóa quảng cáo
        assertTrue(session.app.until(10000, () -> a.findViewById(R.id.btn_delete_ads) != null && a.findViewById(R.id.btn_delete_ads).isShown()));
        a.findViewById(R.id.btn_delete_ads).performClick();
        session.app.idle();
        // After the delete click and idle, session.confirm() is called, and the server is then
        // polled until the post has no ad.
        session.confirm();
        assertTrue("ad deleted", session.app.until(10000, () -> adStatus() == null));
    }

    /** Kéo để tải lại danh sách bài của tôi (listener của SwipeRefreshLayout, như khi người dùng kéo). */
    private void pullToRefresh(FeedAdsListFragment list) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener; reading it
        // by reflection and calling onRefresh runs the fragment's reload just as a pull gesture
        // would, and the lookup throws NoSuchFieldException if that field does not exist.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(list.getView().findViewById(R.id.swipe_layout_feed_ads))).onRefresh();
        session.app.idle();
    }

    /** Từ danh sách đã tải lại: bài có quảng cáo ("Xem kết quả") mở màn hình chi tiết quảng cáo. */
    private Activity openAdFromMyAds(FeedAdsListFragment list) throws Exception {
        // The refresh comes first so the row shows the ad's "see result" text; clicking the same
        // boost view then opens the ad's detail in FeedAdsActivity.
        pullToRefresh(list);
        String seeResult = list.getString(R.string.see_result);
        RecyclerView rv = AppRunner.find(list.getView(), RecyclerView.class);
        assertTrue("ad row", session.app.until(10000, () -> FeedSession.listTexts(rv).contains(seeResult)));
        FeedSession.listView(rv, MY_POST, R.id.ln_boost_post).performClick();
        Activity a = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("ad detail " + a, a instanceof FeedAdsActivity);
        return a;
    }

    /** J124: quảng cáo đang chạy tạm dừng rồi chạy lại, mỗi lần mở lại từ danh sách bài của tôi. */
    @Test
    public void runningAdPausedThenResumed() throws Exception {
        // The boost screen is finished to return to the list, and the backend approves the ad; the
        // list fragment is looked up again because boostMyPost returns only the activity.
        boostMyPost().finish();
        AppRunner.backend().approveAds(session.myPost);
        FeedAdsListFragment list = shown(FeedAdsListFragment.class);

        Activity running = openAdFromMyAds(list);
        assertTrue(session.app.until(10000, () -> running.findViewById(R.id.btn_pause_ads) != null && running.findViewById(R.id.btn_pause_ads).isShown()));
        running.findViewById(R.id.btn_pause_ads).performClick();
        // Polls until the server reports PAUSE; the continue button must then appear before the
        // screen is closed.
        assertTrue("ad paused", session.app.until(10000, () -> Integer.valueOf(GolfHCPEnum.AdsStatusEnum.PAUSE.getValue()).equals(adStatus())));
        assertTrue(session.app.until(10000, () -> running.findViewById(R.id.btn_continue_ads).isShown()));
        running.finish();

        // quảng cáo đang tạm dừng mở lại chi tiết (không phải form quảng bá mới) và chạy lại được
        Activity paused = openAdFromMyAds(list);
        assertTrue(session.app.until(10000, () -> paused.findViewById(R.id.btn_continue_ads) != null && paused.findViewById(R.id.btn_continue_ads).isShown()));
        paused.findViewById(R.id.btn_continue_ads).performClick();
        assertTrue("ad running again", session.app.until(10000, () -> Integer.valueOf(GolfHCPEnum.AdsStatusEnum.RUNNING.getValue()).equals(adStatus())));
        assertTrue(session.app.until(10000, () -> paused.findViewById(R.id.btn_pause_ads).isShown()));
    }

    /** Màn hình quảng bá → "Quốc gia": danh sách 3 nước của máy chủ. */
    private ListView openCountryPicker(Activity a) {
        // Waits until the indexable country list has an adapter with exactly three rows, the
        // number of countries the server returns.
        a.findViewById(R.id.rl_choose_country).performClick();
        session.app.idle();
        assertTrue("countries listed", session.app.until(10000, () -> a.findViewById(R.id.list_country_indexable) != null
                && ((ListView) a.findViewById(R.id.list_country_indexable)).getAdapter().getCount() == 3));
        return a.findViewById(R.id.list_country_indexable);
    }

    // Linear search of the adapter by country name, failing the test when no row has that name.
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Country) list.getAdapter().getItem(i)).getCountryName())) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    // Depth-first search for the first TitleButton whose label equals the given text, or null when
    // there is none.
    private static View titleButton(View v, String text) {
        if (v instanceof TitleButton && text.equals(((TitleButton) v).tvButtonName.getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = titleButton(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    // Builds a fresh row view from the adapter with no convertView and reads its checkbox, so the
    // result reflects the adapter's state rather than any row that happens to be on screen.
    private static boolean ticked(ListView list, int i) {
        return ((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.checkBox)).isChecked();
    }

    /** Chọn quốc gia cho quảng cáo: tìm "Thai" rồi bấm "Chọn tất cả": dòng đang hiện cũng được đánh dấu. */
    @Test
    public void chooseAllWhileSearchingTicksShownCountries() throws Exception {
        FeedAdsListFragment list = openMyAds();
        FeedSession.listView(AppRunner.find(list.getView(), RecyclerView.class), MY_POST, R.id.ln_boost_post).performClick();
        Activity a = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("boost screen " + a, a instanceof FeedAdsActivity);
        ListView countries = openCountryPicker(a);

        EditText search = a.findViewById(R.id.search_bar).findViewById(R.id.custom_edit_text);
        search.setText("Thai");
        // The search action applies the filter, leaving one row for "Thai"; the same adapter is
        // kept so the row can be checked after "choose all".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        session.app.idle();
        ListAdapter shownRows = countries.getAdapter();
        assertEquals(1, shownRows.getCount());
        a.findViewById(R.id.container_choose_all).performClick();
        session.app.idle();
        assertTrue("Thailand ticked", ((CheckBox) shownRows.getView(0, null, countries).findViewById(R.id.checkBox)).isChecked());
    }

    /** Bỏ nước đang chọn, chọn United States, "Xong"; mở lại bộ chọn: chỉ United States được đánh dấu. */
    @Test
    public void reopenedCountryPickerTicksOnlyChosenCountries() throws Exception {
        FeedAdsListFragment list = openMyAds();
        FeedSession.listView(AppRunner.find(list.getView(), RecyclerView.class), MY_POST, R.id.ln_boost_post).performClick();
        Activity a = session.app.next(AppRunner.DEFAULT_TIMEOUT_MS);
        assertTrue("boost screen " + a, a instanceof FeedAdsActivity);
        ListView countries = openCountryPicker(a);
        // Clicks only rows whose tick differs from the target, where the target is "only United
        // States ticked": a ticked row that is not United States gets unticked, and an unticked
        // United States row gets ticked.
        for (int i = 0; i < 3; i++) {
            if (ticked(countries, i) != (i == row(countries, "United States"))) {
                countries.performItemClick(countries.getAdapter().getView(i, null, countries), i, i);
                session.app.idle();
            }
        }
        // "Done" is found by its label in the title bar; the chosen countries field must then read
        // just "United States".
        titleButton(a.findViewById(R.id.titleBar), a.getString(R.string.done)).performClick();
        session.app.settle(1000);
        assertEquals("United States", ((TextView) a.findViewById(R.id.country_list)).getText().toString());

        // Reopened, each row must be ticked exactly when it is United States, and a failure
        // message names the country.
        ListView again = openCountryPicker(a);
        for (int i = 0; i < 3; i++) {
            assertEquals(((Country) again.getAdapter().getItem(i)).getCountryName(), i == row(again, "United States"), ticked(again, i));
        }
    }
}
