/*
 * Abstract dialog fragment that asks for a passcode and stays open until something non-empty is
 * entered. OK then calls setResult(Activity.RESULT_OK) and dismisses, and the subclass reads the
 * text with getPasscodeInputted.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Control hiển thị dialog mã số
 */
public abstract class InputPassCodeDialog extends DialogFragment{
    public static final String INPUTTED_PASSCODE = "InputtedPassCode";
    
	private EditText etInputtedPasscode;
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps this fragment instance across configuration changes.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}
	
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceNull) {
    	try{    		
    		LayoutInflater inflater = getActivity().getLayoutInflater();
    		
        	final View match_name_dialog = inflater.inflate(R.layout.dialog_input_passcode, null);
        	etInputtedPasscode = (EditText)match_name_dialog.findViewById(R.id.etInputtedPasscode);
        	etInputtedPasscode.requestFocus();
    		
        	// The OK button gets no listener here; its real handler is attached below, after show.
        	AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(Html.fromHtml("<font color=\"#33b5e5\">"+getResources().getString(R.string.match_dialog_enter_passcode_title)+"</font>"))
            .setCancelable(false)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(com.lany.picker.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which){ 
                	dialog.cancel();
                } 
            })
            .setView(match_name_dialog) //Gán layout tự thiết kế cho phần content của dialog
            .create(); //Tạo dialog
        	dialog.show();
        	// Handle the OK button directly so an empty entry keeps the dialog open.
        	dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
        		@Override
        		public void onClick(View v) {
        			if(TextUtils.isEmpty(etInputtedPasscode.getText().toString())){
        				// The title string doubles as the error message.
        				etInputtedPasscode.setError(getResources().getString(R.string.match_dialog_enter_passcode_title));
        				etInputtedPasscode.requestFocus();
        			}else{
        				// Any non-empty text is accepted, including text made only of spaces.
        				setResult(Activity.RESULT_OK);
        				dismiss();
        			}
        		}
        	});
        	
        	return dialog;
    	}catch(Exception ex){
    		GolfHCPCommon.handleException(ex);
    		return super.onCreateDialog(savedInstanceNull);
    	}    	
    }
    
    /**
     * Reads straight from the field rather than from a stored copy, so onCreateDialog must have
     * run first; it returns whatever text the field holds at the moment of the call.
     */
    public String getPasscodeInputted(){
    	return etInputtedPasscode.getText().toString();
    }
    
	
    protected abstract void setResult(int resultOk);

}
