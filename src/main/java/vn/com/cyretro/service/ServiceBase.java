package vn.com.cyretro.service;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;

/**
 * Lớp cơ sở của các client .svc: gửi JSON bằng POST kèm cookie đăng nhập đã lưu trong cache (mọi
 * đường đăng nhập, mật khẩu hay OAuth, đều ghi cookie vào đó) và trả về nội dung phản hồi.
 */
public class ServiceBase {

    private static final int TIMEOUT_MILISEC = 30000; // 30s
    private static final String APPLICATION_JSON = "application/json";

    /**
     * Đọc/ghi ngày dạng "/Date(ms+hhmm)/" của WCF
     */
    protected Gson gson = GolfHCPCommon.createGson();
    /**
     * Đọc/ghi ngày dạng ISO 8601
     */
    protected Gson gsonIsoDate = GolfHCPCommon.createGsonISO8601();

    /**
     * POST chuỗi JSON tới url, trả về nội dung phản hồi (null nếu phản hồi không có nội dung)
     */
    protected String postJsonToServer(String url, String json) throws IOException {
        DefaultHttpClient client = createClient();
        client.setCookieStore(getSessionCookieStore());
        return execute(client, url, json);
    }

    /**
     * Như postJsonToServer, rồi giữ lại cookie máy chủ trả về làm phiên đăng nhập
     */
    protected String postJsonToServerAndGetCookie(String url, String json) throws IOException {
        DefaultHttpClient client = createClient();
        client.setCookieStore(getSessionCookieStore());
        String result = execute(client, url, json);
        AuthSvcClient.getShared(GolfHCPConstant.SERVICE_ADDRESS).setCookieStore(client.getCookieStore());
        return result;
    }

    private DefaultHttpClient createClient() {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_MILISEC);
        HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_MILISEC);
        return new DefaultHttpClient(httpParameters);
    }

    /**
     * Cookie của phiên đăng nhập hiện tại, lấy từ cache
     */
    private CookieStore getSessionCookieStore() {
        CookieStore cookieStore = new BasicCookieStore();
        List<Cookie> savedCookies = GolfHCPCache.getInstance().loadSharedPreferencesCookie();
        if (savedCookies != null) {
            for (Cookie cookie : savedCookies) {
                cookieStore.addCookie(cookie);
            }
        }
        return cookieStore;
    }

    private String execute(DefaultHttpClient client, String url, String json) throws IOException {
        try {
            HttpPost httppost = new HttpPost(url);
            httppost.addHeader("X-MISA-ClientVersion", "66.3");
            StringEntity params = new StringEntity(json, HTTP.UTF_8);
            params.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, APPLICATION_JSON));
            httppost.setEntity(params);
            HttpResponse response = client.execute(httppost);
            if (response.getEntity() == null) {
                return null;
            }
            return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }
}
