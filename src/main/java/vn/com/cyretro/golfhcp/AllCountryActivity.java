/*
 * Shows a searchable, indexable list of countries and returns the one the user taps to the caller
 * as an activity result. Countries come from the GolfHCPCache preference store first. Only when
 * that is empty and a connection exists does a background task fetch them, and it then saves them
 * back to the cache. mListCountryFull keeps every loaded country, while mListCountry is the
 * displayed list that each search rebuilds. A tap, the cancel button and the back key all exit
 * through changeActivity.
 */
package vn.com.cyretro.golfhcp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.AllCountryAdapter;
import vn.com.cyretro.asynctask.GetAllCountryTask;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.IndexableListView;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MyTextWatcher;

public class AllCountryActivity extends Activity {
	
	private GolfHCPCache mCache;
	private IndexableListView mListView;
	private List<Country> mListCountry;
	/**
	 * Unfiltered set of loaded countries that every search reads from; mListCountry holds only the
	 * current matches.
	 */
	private List<Country> mListCountryFull;
	private AllCountryAdapter mListAdapter;
	private LinearLayout btnCancel;
	private Country mChoosenCountry;
	
	CustomSearchBar mSearchBar;
	
	private String mKeyword;
	private EditText keywordInput;
	
	/////////////////////////////////////////////////
    // EVENT HANDLER
	/////////////////////////////////////////////////
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try{
				changeActivity(RESULT_CANCELED, null);
			}catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try{
				Country country = (Country) parent.getItemAtPosition(position);
				
			////////////////////////////////////////////////////
	        // Go back to RegisterActivity
	        ////////////////////////////////////////////////////				
				changeActivity(RESULT_OK, country);			
				
			}catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
		
	};
	

	/////////////////////////////////////////////////
	// OVERRIDE ANDROID FUNCTIONs
	/////////////////////////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Must come before setContentView, because window features cannot be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_country);
		
		activityGettingStarted();
	}
	

	/////////////////////////////////////////////////
	// UI HANDLING
	/////////////////////////////////////////////////
	private void activityGettingStarted(){
		try{
			mCache = GolfHCPCache.getInstance();
			
			// The currently chosen country, if any, read under the same key changeActivity uses to
			// return a pick. It is passed to the adapter, whose getSelectedPosition later scrolls
			// the list to it.
			mChoosenCountry = (Country) getIntent().getSerializableExtra("vn.com.cyretro.golfhcp.RegisterActivity.countryName");
			btnCancel = (LinearLayout) findViewById(R.id.btnCancel);
			mListView = (IndexableListView) findViewById(R.id.list_country_indexable);
			
			mListCountry = new ArrayList<Country>();
			mListAdapter = new AllCountryAdapter(mListCountry, mChoosenCountry, this);
			
			mListView.setAdapter(mListAdapter);
			mListView.setFastScrollEnabled(true);
			
			// handle events
			btnCancel.setOnClickListener(cancelClickListener);
			mListView.setOnItemClickListener(itemClickListener);
			
			
			// Load all countries from the preferences
			List<Country> listCountries = mCache.getPref_AllCountry();
			mListCountryFull = new ArrayList<Country>();
			// Cached countries fill the displayed list first, then are copied into the full list
			// so both start equal. The selection then jumps and smooth-scrolls to the adapter's
			// selected position.
			if (listCountries != null && listCountries.size() > 0) {
				mListCountry.addAll(listCountries);
				mListAdapter.notifyDataSetChanged();
				mListCountryFull.addAll(mListCountry);
				mListView.setSelection(mListAdapter.getSelectedPosition());
				mListView.smoothScrollToPosition(mListAdapter.getSelectedPosition());
			}
			
			// If there is no country in the list and we have connection, 
			// try to load all counties from server
			if(GolfHCPCommon.checkConnection(this) && mListCountry.size() == 0){
				GetAllCountryAsyncTask loadTask = new GetAllCountryAsyncTask(this);
		        loadTask.execute();
			}
			
			
			mSearchBar = (CustomSearchBar)findViewById(R.id.search_bar);
			keywordInput = (EditText)mSearchBar.findViewById(R.id.custom_edit_text);
			
			Boolean showAddContactNotify = getIntent().getBooleanExtra(
					"REGISTER_FLAG", false);
			String stringToShow = getString(R.string.hint_find_course);
			// REGISTER_FLAG picks the hint: true shows hint_search_by_name, and absent or false
			// keeps hint_find_course.
			if (showAddContactNotify) {
				stringToShow = getString(R.string.hint_search_by_name);
			}
			
			keywordInput.setHint(stringToShow);
			keywordInput.addTextChangedListener(new MyTextWatcher(keywordInput) {
				@Override
				public void afterTextChanged(View editable) {
					mKeyword = keywordInput.getText().toString();
					// Each text change posts its own search 250 ms later. The search reads
					// mKeyword when it runs, so it filters by the newest text at that moment.
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							performSearch();
						}
					}, 250);
				}
			});
			keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Only the keyboard's search action is consumed, and it searches at once with
					// no delay. Other actions return false so default handling continues.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						mKeyword = v.getText().toString();
						performSearch();
						
						return true;
					}
					return false;
	            
				}
			
			});
			
			
			
		}catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
	
	// Perform the search, based on the edit text views.
	private void performSearch() {
		// Rebuilds the displayed list from mListCountryFull. The keyword and each name are
		// upper-cased and passed through stripAcents the same way, then matched by substring.
		// Typing "an" becomes "AN" and keeps every country whose processed name contains "AN". An
		// empty field keeps all countries, since any string contains the empty string.
		mListCountry.clear();
		String keyword = mKeyword.toUpperCase();
		keyword = GolfHCPCommon.stripAcents(keyword);
		for (Country c: mListCountryFull) {
			String cName = c.getCountryName().toUpperCase();
			cName = GolfHCPCommon.stripAcents(cName);
			if (cName.contains(keyword)) {
				mListCountry.add(c);
			}
		}
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	            mListAdapter.notifyDataSetChanged();
	        }
	    });
	}
	
	
	@Override
	public void onBackPressed() {
		try{
			changeActivity(RESULT_CANCELED, null);
		}catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		super.onBackPressed();
	}
	

	/////////////////////////////////////////////////
	// BUSINESS HANDLING
	/////////////////////////////////////////////////
	private void changeActivity(int state, Country country){
		try{
			// The intent is only result data for the caller. On cancel it carries no country; on
			// success it holds the picked country under the key read in activityGettingStarted.
			Intent data = new Intent(this, RegisterActivity.class);
			if (state == RESULT_OK) {
				// Get the result and pass to previous activity
				data.putExtra("vn.com.cyretro.golfhcp.RegisterActivity.countryName", country);
			}
			 
			// Set result
			setResult(state, data);
			
			finish();
			// Called right after finish so the exit uses the slide animations.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
	
	/////////////////////////////////////////////////
	// Asynctrask to load country
	/////////////////////////////////////////////////
	private class GetAllCountryAsyncTask extends GetAllCountryTask{

		public GetAllCountryAsyncTask(Context context) {
			super(context);
		}

		@Override
		protected void onPostExecute(List<Country> result) {

			try{
				
				// A null or empty result counts as failure and shows the load_data_failed toast.
				// Otherwise the results go into both lists and are saved to the cache for later
				// launches, and the list scrolls to the selected country.
				if (result != null && result.size() > 0) {
					mListCountry.addAll(result);
					mListCountryFull.addAll(result);
					mListAdapter.notifyDataSetChanged();
					
					// Save to cache
					mCache.setPref_AllCountry(result);
					mListView.setSelection(mListAdapter.getSelectedPosition());
					mListView.smoothScrollToPosition(mListAdapter.getSelectedPosition());
				}
				else{
					GolfHCPCommon.showCustomToast(AllCountryActivity.this, getString(R.string.load_data_failed), true);
				}
			}catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPostExecute(result);
			
		}
		
	}

}
