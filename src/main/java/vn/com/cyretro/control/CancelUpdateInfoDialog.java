/*
 * Shows a confirm-or-cancel alert whose positive button runs the listener passed to newInstance,
 * while the negative button just cancels the dialog. setRetainInstance(true) keeps this fragment
 * instance across configuration changes, so the listener field survives them.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;

public class CancelUpdateInfoDialog extends DialogFragment {
	
	private OnClickListener listener;
	
	/**
	 * Stores the positive-button listener on this existing instance and returns nothing; a null
	 * argument is replaced by a listener that cancels the dialog.
	 */
	public void newInstance(OnClickListener listener){
		if(listener != null){
			this.listener=listener;
		}else{
			this.listener = new OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();					
				}
			};
		}
		
	}
	
	public void onCreate(Bundle savedInstanceState) {
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
		
		
	}
	
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
		.setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + getResources().getString(R.string.cancel_dialog_title) + "</font>"))
		.setMessage(getString(R.string.cancel_dialog_message))
		.setNegativeButton(getString(com.lany.picker.R.string.cancel), new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();				
			}
		})
		.setPositiveButton(getString(R.string.ok), listener)
		.create();
	}

}
