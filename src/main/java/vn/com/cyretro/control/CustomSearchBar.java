/*
 * Search input bar that inflates a layout with an edit text and a clear button. The clear button
 * shows while the text is non-empty and hides when focus leaves a non-empty field. Pressing it
 * empties the text, which through the text watcher hides the button again, and then notifies the
 * shared listener.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class CustomSearchBar extends LinearLayout {
	/**
	 * Static, so one listener serves every instance, and the last one assigned receives clear
	 * events from any bar.
	 */
	public static IClearTextButtonClickListener listener ;
	public EditText etKeyword;
	public LinearLayout lnClearButton;
	
	/**
	 * The interface of clear text button click event.
	 */
	public interface IClearTextButtonClickListener {
		 
        /**
         * Called when clear text button triggered.
         */
        void isClearText (boolean isClicked);
        
    }
	
   public CustomSearchBar(final Context context,final AttributeSet attrs) {
     super(context, attrs);
     
     LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
     inflater.inflate(R.layout.custom_searchbar,this, true);
     
     etKeyword = (EditText) findViewById(R.id.custom_edit_text);
     etKeyword.addTextChangedListener(new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Typing also removes any error shown on the field.
			if(etKeyword.getText() != null && etKeyword.getText().length() > 0){
				lnClearButton.setVisibility(View.VISIBLE);
				etKeyword.setError(null);
			   
			}else{
				lnClearButton.setVisibility(View.GONE);
			}
		}
	});
    
     lnClearButton = (LinearLayout) findViewById(R.id.clear_text_button);
     lnClearButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				// Setting null text fires the watcher, which hides the button before the listener
				// is called.
				etKeyword.setText(null);
				if (listener != null){
					listener.isClearText(true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	});
     
     etKeyword.setOnFocusChangeListener(new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			// Only non-empty text changes visibility here. An empty field keeps whatever the text
			// watcher set, which is already hidden.
			if(hasFocus && etKeyword.getText().toString() != null && etKeyword.getText().length() > 0){
				// show icon clear text button when the edit text get focus.
				lnClearButton.setVisibility(View.VISIBLE);
			}else if(!hasFocus && etKeyword.getText().toString() != null && etKeyword.getText().length() > 0){
				// hide icon clear text button when the edit text lost focus.
				lnClearButton.setVisibility(View.GONE);
			}
		}
	});
   }
 
   public void setHintText (String hint){
	   etKeyword.setHint(hint);
   }

}
