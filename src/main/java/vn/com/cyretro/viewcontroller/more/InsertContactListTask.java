/*
 * Sends the first task parameter, a contact string, to the HDCMobileService invitation call off
 * the main thread. An IOException is printed and gives a null result, and onPostExecute does not
 * use the result.
 */
package vn.com.cyretro.viewcontroller.more;

import android.os.AsyncTask;

import java.io.IOException;

import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;

public class InsertContactListTask extends AsyncTask<String, Void, ObjectResult> {
    @Override
    protected void onPostExecute(ObjectResult objectParseJson) {
        super.onPostExecute(objectParseJson);
    }

    @Override
    protected ObjectResult doInBackground(String... params) {
        String mContact = params[0];
        HDCMobileService service = new HDCMobileService();
        try {
            return service.InsertDataGolferFriendsInvitation(mContact, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
