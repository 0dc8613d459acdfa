/*
 * Uses the same caching scheme as ServiceRetrofit but points at the payment base URL, with
 * 10-second read and connect timeouts. One APIService is kept in a package-visible static field
 * and rebuilt when the locale string changes. This class keeps its own langue and interceptor, so
 * its cache and language header change independently of the booking client, although both read the
 * same cached token.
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
 * Các hàm gọi dịch vụ thanh toán API
 */

public class ServiceRetrofitPayment {
    static APIService apiService = null;
    private static String langue;

    /****************************************************
     ********************* BUSINESS **********************
     ****************************************************/

    public static APIService newIntance() {
        Locale current = GolfHCPCommon.getCurrentLocale();

        // Example: a service built under vi_VN is rebuilt on a call under en_US, and langue
        // becomes en_US. A later call under EN_us matches through equalsIgnoreCase and returns the
        // cached instance.
        if (apiService == null || !current.toString().equalsIgnoreCase(langue)) {
            langue = current.toString();
            // Mo hinh de phan giai du lieu khi nhan ve
            Retrofit retrofit;
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);


            // These timeouts are half those of the booking client, so a slow payment call fails
            // sooner, with a SocketTimeoutException passed to onFailure.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .connectTimeout(10, TimeUnit.SECONDS);


            // This interceptor is added before the client is built, so it covers every call made
            // through the returned APIService.
            httpClient.addInterceptor(interceptor);

            Gson gson = GolfHCPCommon.createGson();

            retrofit = new Retrofit.Builder()
                    .baseUrl(GolfHCPConstant.SERVICE_BOOKING_PAY)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(httpClient.build())
                    .build();

            apiService = retrofit.create(APIService.class);
        }
        return apiService;
    }



    /****************************************************
     ***************** INTERCEPTOR **********************
     ****************************************************/



    static Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // header() replaces an existing header of the same name, so the version, token,
            // content-type and language values here always win. The method and body are copied so
            // the request itself is unchanged.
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
