/*
 * Abstract dialog fragment that asks for a positive whole number of flights. Pressing OK validates
 * the typed text: empty, non-numeric or non-positive input sets an error on the field. A valid
 * value is stored and setResult(Activity.RESULT_OK) is called, after which the subclass can read
 * it with getNumberOfFlight.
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
 * Control hiển thị dialog nhập số chuyến golf
 */
public abstract class InputNumberOfFlightDialog extends DialogFragment{
    
	private int numberOfFlight;
	private EditText etInputtedNumber;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Keeps this fragment instance across configuration changes, so numberOfFlight survives a
		// rotation.
		setRetainInstance(true);
		super.onCreate(savedInstanceState);
	}
	
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceNull) {
    	try{    		
    		LayoutInflater inflater = getActivity().getLayoutInflater();
    		
        	final View dialogView = inflater.inflate(R.layout.dialog_input_number_of_flight, null);
        	etInputtedNumber = (EditText)dialogView.findViewById(R.id.etInputtedNumber);
        	// Focuses the number field as soon as it is inflated, before the dialog is built.
        	etInputtedNumber.requestFocus();
    		
        	AlertDialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(Html.fromHtml("<font color=\"#33b5e5\">"+getString(R.string.dialog_input_num_of_flight_title)+"</font>"))
            .setCancelable(false)
            .setPositiveButton(R.string.ok_title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {                	                	
                	if(TextUtils.isEmpty(etInputtedNumber.getText().toString())){
                		etInputtedNumber.setError(getString(R.string.dialog_input_num_of_flight_error));
                		etInputtedNumber.requestFocus();
                	}else{
                		// Text that is not an int, e.g. a value above 2147483647, gets the same
                		// error as empty text.
                		try{
                			// Parses the same text twice. For example, "18" passes this check and
                			// is stored as 18, while "0" or "-4" get the greater-than-zero error.
                			if(Integer.parseInt(etInputtedNumber.getText().toString()) <=0){
                				etInputtedNumber.setError(getString(R.string.dialog_input_num_of_flight_error_greater_zero));
                    			etInputtedNumber.requestFocus();
                			}else{
                				numberOfFlight = Integer.parseInt(etInputtedNumber.getText().toString());
                    			// Called only with RESULT_OK, and only after numberOfFlight has
                    			// been assigned.
                    			setResult(Activity.RESULT_OK);
                			}
                		}catch(NumberFormatException ex){
                			etInputtedNumber.setError(getString(R.string.dialog_input_num_of_flight_error));
                			etInputtedNumber.requestFocus();
                		}                		
                	}                	                	
                }
            }) 
            .setNegativeButton(R.string.cancel_title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which){ 
                	dialog.cancel();
                } 
            })
            .setView(dialogView) //Gán layout tự thiết kế cho phần content của dialog
            .create(); //Tạo dialog
        	dialog.show();
        	
        	return dialog;
    	}catch(Exception ex){
    		GolfHCPCommon.handleException(ex);
    		// If building the dialog fails, the exception goes to handleException and the base
    		// class's default dialog is returned instead.
    		return super.onCreateDialog(savedInstanceNull);
    	}    	
    }
    
    /**
     * Lấy số chuyến được nhập vào
     */
    public int getNumberOfFlight(){
    	// Returns 0 until a valid positive number has been accepted; later accepted entries
    	// overwrite it.
    	return numberOfFlight;
    }
    
	
    protected abstract void setResult(int resultOk);

}
