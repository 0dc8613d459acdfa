/*
 * Adapts Retrofit's Callback to an optional ICallBackService listener, stored with a Context: each
 * response or failure Retrofit delivers is passed straight to the listener. If the listener's
 * onResponse throws, the exception goes to GolfHCPCommon.handleException instead of propagating.
 */
package vn.com.cyretro.bookingservice;

import android.content.Context;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Quản lý các hàm trung tâm
 */
public class BaseService <T> implements Callback<T> {

    Context context;
    ICallBackService iCallBackService;

    public BaseService(Context context, ICallBackService iCallBackService) {
        this.context = context;
        this.iCallBackService = iCallBackService;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            int code = response.code();
            // A null listener is allowed: the callback then simply ends, so a caller that ignores
            // the result can pass null.
            if(iCallBackService != null) {
                iCallBackService.onResponse(call, response);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        boolean isTimeout = t instanceof SocketTimeoutException;
        if(iCallBackService != null) {
            iCallBackService.onFailure(call, t);
        }
    }

    public interface  ICallBackService<T> {
        void onResponse(Call<T> call, Response<T> response);
        void onFailure(Call<T> call, Throwable t);
    }
}
