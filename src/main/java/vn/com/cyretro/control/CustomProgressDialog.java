/*
 * A progress dialog fixed to spinner style and cancellable by the user, using
 * CustomProgressDialogTheme unless the caller supplies another theme.
 */
package vn.com.cyretro.control;

import android.app.ProgressDialog;
import android.content.Context;

import vn.com.cyretro.golfhcp.R;

public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialogTheme);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setCancelable(true);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setCancelable(true);
	}

}
