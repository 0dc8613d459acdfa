/*
 * Downloads a report from the export URI in an ExportParamObject, saves it in a Report folder
 * under the app's external files directory, and then offers it by email. doInBackground sends a
 * GET with the cookies cached in GolfHCPCache, reads the whole body into memory, names the file
 * from the parameter object and writes it. It returns RESULT_Success, RESULT_Failed or null.
 * onPostExecute rebuilds the same path from the shared filename field and, if the file exists,
 * passes it to GolfHCPCommon.SentEmailWithFile; any other outcome shows an error toast.
 */
package vn.com.cyretro.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ExportParamObject;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPDateHelper;
import vn.com.cyretro.util.GolfHCPEnum;

public class ExportAsyncTask extends AsyncTask<ExportParamObject, String, String> {
    ExportParamObject paramObject;
    public static final String RESULT_Success = "Success";
    public static final String RESULT_Failed = "Failed";
    protected static final String RESULT_NotAuthenticated = "NotAuthenticated";
    /**
     * Sanitized name with its extension, set by doInBackground and used by onPostExecute to find
     * the saved file.
     */
    String filename = "";
    private Context context;
    /**
     * Show ProgressDialog
     */
    private CustomProgressDialog _dialog;

    public ExportAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        if (_dialog != null) {
            _dialog.cancel();
        }

        _dialog = new CustomProgressDialog(context);
        _dialog.setCancelable(false);
        _dialog.show();
    }

    @Override
    protected String doInBackground(ExportParamObject... params) {
        String result = null;
        HttpClient httpClient = null;
        try {
            HttpParams httpParameters = new BasicHttpParams();
            HttpProtocolParams.setContentCharset(httpParameters, HTTP.UTF_8);
            // Set the timeout in milliseconds until a connection is established.
            int timeoutConnection = 60000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            int timeoutSocket = 60000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            // create httpClient with parameters
            httpClient = new DefaultHttpClient(httpParameters);

            paramObject = params[0];
            if (!GolfHCPCommon.isNullOrEmpty(paramObject.getUriExport())) {
                HttpGet request = new HttpGet(paramObject.getUriExport());
                filename = paramObject.getFileName();

                // get cookie
                List<Cookie> cookies = GolfHCPCache.getInstance().loadSharedPreferencesCookie();
                // When cookies are cached, they become the client's cookie store and are sent with
                // the request; with none cached, the request goes without cookies.
                if (cookies != null) {
                    CookieStore cs = new BasicCookieStore();
                    for (Cookie backendCookie : cookies) {
                        cs.addCookie(backendCookie);
                    }
                    ((AbstractHttpClient) httpClient).setCookieStore(cs);
                }

                HttpResponse response1 = httpClient.execute(request);

                int statuscode = response1.getStatusLine().getStatusCode();

                // Any status other than 200 returns RESULT_Failed without reading the body; the
                // finally block still shuts down the connection manager.
                if (statuscode != HttpStatus.SC_OK) {
                    return RESULT_Failed;
                }

                HttpEntity entity = response1.getEntity();
                // Buffering reads the whole body into memory first, so its content length is known
                // before the byte array is allocated.
                BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(entity);

                InputStream is = bufferedHttpEntity.getContent();

                // The buffer is sized from the content length of the buffered body, for example
                // 2048 bytes for a length of 2048.
                long fileSize = bufferedHttpEntity.getContentLength();

                byte[] buffer = new byte[(int) fileSize];
                // Nothing to save for an empty response
                if (buffer.length == 0) {
                    // result is still null here, so onPostExecute shows the same error toast as
                    // for a failure.
                    return result;
                }

                int offset = 0;
                int numRead = 0;
                // read may return fewer bytes than requested, so the loop advances offset until
                // the buffer is full or the stream ends with -1.
                while (offset < buffer.length && (numRead = is.read(buffer, offset, buffer.length - offset)) >= 0) {
                    offset += numRead;
                }
                // Ensure all the bytes have been read in
                is.close();
                // A short read throws; the IOException handler logs it and the task returns null.
                if (offset == buffer.length) {
                    String.valueOf(entity.getContentType());

                    if (GolfHCPCommon.isNullOrEmpty(filename))
                        filename = "Export Data";

                    // Slashes and spaces become underscores so the name stays one path segment;
                    // for example "Score report 1/2" with the PDF type becomes
                    // "Score_report_1_2.pdf".
                    filename = filename.replace("/", "_");
                    filename = filename.replace(" ", "_");

                    // A file type other than PDF or EXCEL leaves the name without an extension.
                    if (paramObject.getFileType() == GolfHCPEnum.ExportTypeEnum.PDF.getValue())
                        filename += ".pdf";
                    else if (paramObject.getFileType() == GolfHCPEnum.ExportTypeEnum.EXCEL.getValue())
                        filename += ".xlsx";

                    File fi = context.getExternalFilesDir(null);
                    String storagePath = "";
                    File path = Objects.requireNonNull(fi);
                    storagePath = fi.getAbsolutePath();
                    File folder = new File(storagePath + "/Report/");
                    folder.mkdirs();
                    FileOutputStream fileOutputStream = new FileOutputStream(storagePath + "/Report/" + filename);
                    try {
                        fileOutputStream.write(buffer);
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                    return RESULT_Success;
                } else {
                    throw new IOException("Only read");

                }
            } else {
                result = RESULT_Failed;
            }

        } catch (ClientProtocolException ex) {
            GolfHCPCommon.handleException(ex);
        } catch (IOException ex) {
            ex.printStackTrace();

            GolfHCPCommon.handleException(ex);

        } finally {
            // Runs on every path, including the early returns above, so the connection is always
            // released.
            if (httpClient != null)
                httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (_dialog != null)
            _dialog.dismiss();

        try {
            // Calling equalsIgnoreCase on the constant tolerates a null result, which goes to the
            // error toast.
            if (RESULT_Success.equalsIgnoreCase(result)) {

                File fi = context.getExternalFilesDir(null);
                String storagePath = "";
                File path1 = Objects.requireNonNull(fi);
                storagePath = fi.getAbsolutePath();

                File file = new File(storagePath + "/Report/" + filename);
                if (file.exists()) {
                    // The subject uses the unsanitized name from the parameter object, not the
                    // saved filename.
                    String subject = paramObject.getFileName();
                    Date date = Calendar.getInstance().getTime();
                    String dateFormat = GolfHCPDateHelper.getFormattedDate(date, context.getString(R.string.date_format));
                    String time = GolfHCPDateHelper.formatTime24hFromDate(date);
                    // The body resource receives, in order, the subject, the app name, the 24-hour
                    // time and the date formatted with date_format.
                    String body = String.format(context.getString(R.string.export_email_body), subject, context.getString(R.string.app_name), time, dateFormat);

                    GolfHCPCommon.SentEmailWithFile(context, file, subject, body);
                } else
                    Toast.makeText(context, R.string.export_mess_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.export_mess_error, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        super.onPostExecute(result);
    }
}
