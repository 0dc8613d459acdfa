/*
 * Builds one Retrofit APIService for the booking base URL and caches it in a static field. The
 * service is rebuilt whenever the current locale string differs from the one it was built with.
 * Every request passes through the shared interceptor, which stamps the version, bearer-token,
 * content-type and language headers.
 */
package vn.com.cyretro.bookingservice;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPConstant;
import vn.com.cyretro.util.MISACache;

/**
 * Các hàm gọi API
 */
public class ServiceRetrofit {

    private static APIService apiService = null;
    private static String langue;

    public static APIService newIntance() {
        Locale current = GolfHCPCommon.getCurrentLocale();
        // The comparison ignores case. For example, if the service was built under vi_VN and the
        // locale is now en_US, it is rebuilt; under EN_us the cached instance is returned.
        if (apiService == null || !current.toString().equalsIgnoreCase(langue)) {

            // The interceptor reads this static field on every request rather than capturing it,
            // so it must be updated before the client is used.
            langue = current.toString();
            // Mo hinh de phan giai du lieu khi nhan ve
            Retrofit retrofit;
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);


            // A call that exceeds these 20-second limits fails with a SocketTimeoutException,
            // which reaches Callback.onFailure.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .readTimeout(20, TimeUnit.SECONDS)
                    .connectTimeout(20, TimeUnit.SECONDS);


            httpClient.addInterceptor(interceptor);

            Gson gson = GolfHCPCommon.createGson();

            retrofit = new Retrofit.Builder()
                    .baseUrl(GolfHCPConstant.SERVICE_BOOKING)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(httpClient.build())
                    .build();

            apiService = retrofit.create(APIService.class);
        }
        return apiService;
    }

    static Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // header() replaces any value of the same name, so these headers override any the
            // APIService method set. The token is read from the cache on each request, so a newly
            // stored token takes effect without rebuilding the client.
            Request newRequest = originalRequest .newBuilder()
                    .header("X-MISA-ClientVersion", "66.3")
                    .header("Authorization", "BEARER " + MISACache.getInstance().getString("cacheToken"))
                    .header("Content-Type", "application/json")
                    .header("X-MISA-Language", langue)
                    .method(originalRequest.method(), originalRequest.body())
                    .build();
            return chain.proceed(newRequest);
        }
    };


}
