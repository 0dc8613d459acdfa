/*
 * Turns a newsfeed row into a button that sends the golfer's current mobile number to the server.
 * A click checks connectivity and then starts a background task. The task shows a spinner, calls
 * the update service, and dismisses the spinner when the call returns. When the server answers
 * with a positive status and non-empty data, the cached golfer is marked as no longer needing a
 * phone update, takes the returned number and is saved back. The listener is then told to refresh
 * the feed.
 */
package vn.com.cyretro.viewcontroller.newsfeed.viewholder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import java.io.Serializable;

import vn.com.cyretro.base.BaseFeedItem;
import vn.com.cyretro.base.BaseViewHolder;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IUpdatePhoneNumberListener;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class UpdatePhoneNumberHolder extends BaseViewHolder implements Serializable {
    /**
     * Created on the first run and reused by later clicks, so each update task shows the same
     * dialog instance.
     */
    private ProgressDialog pDialog;
    private Activity context;
    /**
     * Supplies the ID and number sent to the server; when it is null the task returns null and the
     * error toast is shown.
     */
    private Golfer currentGolfer;
    private IUpdatePhoneNumberListener listener;

    public UpdatePhoneNumberHolder(View itemView, Activity mContext, Golfer golfer, IUpdatePhoneNumberListener listener) {
        super(itemView);
        this.context = mContext;
        currentGolfer = golfer;
        this.listener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline clicks only show the no-connection toast and start no task.
                boolean isOnline = MISACommon.checkConnection(context);
                if (isOnline) {
                    new UpdatePhoneNumberAsync().execute();
                } else
                    GolfHCPCommon.showCustomToast(context, context.getString(R.string.no_connection), true);
            }
        });
    }

    @Override
    public void bindData(BaseFeedItem objData) {
    }

    /**
     * The Boolean result is TRUE when the service returned an object, FALSE when it returned null,
     * and null when there is no golfer or the call threw. Only TRUE leads to the success toast.
     */
    private class UpdatePhoneNumberAsync extends AsyncTask<Void, Void, Boolean> {

        ObjectResult objectResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                if (pDialog == null) {
                    pDialog = new ProgressDialog(context);
                    pDialog.setMessage(context.getString(R.string.updating));
                    pDialog.setCanceledOnTouchOutside(false);
                    pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                pDialog.show();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                if (currentGolfer != null) {
                    objectResult = hdcMobileService.updatePhoneNumber(currentGolfer.getGolferID(), currentGolfer.getMobile());
                    return objectResult != null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                if (Boolean.TRUE.equals(result)) {
                    // The success toast follows even when status is not positive or data is empty.
                    // The cache and the feed are only touched when both checks pass.
                    if (!GolfHCPCommon.isNullOrEmpty(objectResult.getData()) && objectResult.getStatus() > 0) {
                        GolfHCPCache preferences = GolfHCPCache.getInstance();
                        // The cached golfer is edited, not currentGolfer, so the number the server
                        // returned replaces whatever the cache held.
                        Golfer golfer = preferences.getPreferences_Golfer();
                        golfer.setUpdatePhoneNumber(false);
                        golfer.setMobile(objectResult.getData());
                        preferences.setPreferences_Golfer(golfer);
                        if (listener != null) {
                            listener.notifyNewsfeed();
                        }

                    }
                    GolfHCPCommon.showCustomToast(context, context.getString(R.string.toast_update_phone_number_succes), false);
                } else {
                    GolfHCPCommon.showCustomToast(context, context.getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The update itself is wired in the constructor's listener; this override calls the base
     * handler.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        try {
            view.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
