/*
 * Lets the user pick a country from an indexable list and returns it to the caller. initView fills
 * the list from the cached country list. Only when that cache is empty and a connection exists
 * does it load the list through GetAllCountryAsyncTask, whose result is shown and saved back to
 * the cache. Tapping a row reports the country to the static allCountryListener if one is set,
 * then finishes with the country in the result intent under KEY_COUNTRY.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.AllCountryAdapter;
import vn.com.cyretro.asynctask.GetAllCountryTask;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.IndexableListView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.more.AllCountryFragment;

/**
 * lua chon quoc gia
 * 
 */
public class AllContryActivity extends BaseActivity {

	/** The m cache. */
	private GolfHCPCache mCache;
	
	/** The m choosen country. */
	private Country mChoosenCountry;
	
	/** The m list view. */
	private IndexableListView mListView;
	
	/** intent *. */
	private Intent intent;
	/** The m list adapter. */
	private AllCountryAdapter mListAdapter;
	
	/** The m list country. */
	private List<Country> mListCountry;

	/** The title bar. */
	protected GolfHCPTitleBar titleBar;

	/**
	 * The Interface IChooseCountryCompleteListener.
	 */
	public interface IChooseCountryCompleteListener {
		
		/**
		 * Choose country complete.
		 *
		 * @param ctry the ctry
		 */
		void chooseCountryComplete(Country ctry);
	}
	
	/** The Constant KEY_COUNTRY. */
	public static final String KEY_COUNTRY = "vn.com.cyretro.viewcontroller.more.AllCountryFragment.country";
	
	/** The listener. */
	public static AllCountryFragment.IChooseCountryCompleteListener allCountryListener;
	
	/** The onbackbuttonlistener. */
	public View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {

		/* (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			try {
				onBackPressed();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/**
	 * Bind UI.
	 */
	@Override
	public void bindUI() {
		try {
			// Reads the preselected country from the launching intent; it is null when the extra
			// is absent.
			intent = getIntent();
			mChoosenCountry = (Country) intent.getSerializableExtra(KEY_COUNTRY);

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}
	
	/**
	 * On view created.
	 */
	@Override
	public void onViewCreated() {

		
	}
	
	/**
	 * Inits the view.
	 */
	@Override
	public void initView() {
		try {
			// Shared cache instance, used both to read the country list and to store a freshly
			// loaded one.
			mCache = GolfHCPCache.getInstance();
			titleBar = (GolfHCPTitleBar) findViewById(R.id.titleBar);
			titleBar.tvTitleName.setText(getString(R.string.choose_country));
			titleBar.showBackButton(backButtonOnClickListener);

			intent = getIntent();
			mChoosenCountry = (Country) intent.getSerializableExtra(KEY_COUNTRY);
			mListView = (IndexableListView) findViewById(R.id.list_country_indexable);
			mListCountry = new ArrayList<Country>();
			// The adapter is given the preselected country and reports its row through
			// getSelectedPosition, which is used to jump to that row once data arrives.
			mListAdapter = new AllCountryAdapter(mListCountry, mChoosenCountry, this);

			mListView.setAdapter(mListAdapter);
			mListView.setFastScrollEnabled(true);
			mListView.setOnItemClickListener(itemClickListener);

			// Data is added into mListCountry, the list handed to the adapter, followed by
			// notifyDataSetChanged; the same steps run when the network result arrives.
			List<Country> tmpListCountry = mCache.getPref_AllCountry();

			if (tmpListCountry != null && tmpListCountry.size() > 0) {
				mListCountry.addAll(tmpListCountry);
				mListAdapter.notifyDataSetChanged();
				// setSelection jumps to the preselected row at once, and smoothScrollToPosition
				// then brings it into view.
				mListView.setSelection(mListAdapter.getSelectedPosition());
				mListView.smoothScrollToPosition(mListAdapter.getSelectedPosition());
			}

			// chi goi api khi co ket noi va chua co du lieu trong cache
			boolean isConnect = GolfHCPCommon.checkConnection(this);
			if (isConnect && mListCountry.size() == 0) {
				new GetAllCountryAsyncTask(this).execute();
			}

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}

	/**
	 * The Class GetAllCountryAsyncTask.
	 */
	private class GetAllCountryAsyncTask extends GetAllCountryTask {
		
		/** The context. */
		private Context context;
		
		/**
		 * Instantiates a new gets the all country async task.
		 *
		 * @param context the context
		 */
		public GetAllCountryAsyncTask(Context context) {
			super(context);
			this.context = context;
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(List<Country> result) {
			try {
				// A null or empty result leaves the list empty and shows a load-failed toast. Only
				// a non-empty result is written to the cache, which lets a later launch skip the
				// network call.
				if (result != null && result.size() > 0) {
					mListCountry.addAll(result);
					mListAdapter.notifyDataSetChanged();
					mCache.setPref_AllCountry(result);
					mListView.setSelection(mListAdapter.getSelectedPosition());
					mListView.smoothScrollToPosition(mListAdapter.getSelectedPosition());
				} else {
					GolfHCPCommon.showCustomToast(context, getString(R.string.load_data_failed), true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPostExecute(result);
		}

	}

	/** The on item click listener. */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		/* (non-Javadoc)
		 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
			try {
				// The item is read from the adapter at the tapped position. If it is null, the
				// listener is skipped but the screen still finishes with RESULT_OK and a null
				// country.
				Country item = (Country) parent.getItemAtPosition(position);
				mChoosenCountry = item;

				if (item != null) {
					if (allCountryListener != null) {
						allCountryListener.chooseCountryComplete(item);
					}

				}
				// The result is written into the launching intent itself, so its other extras
				// travel back with the country.
				intent.putExtra(KEY_COUNTRY, mChoosenCountry);
				AllContryActivity.this.setResult(RESULT_OK, intent);
				AllContryActivity.this.finish();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	/* (non-Javadoc)
	 * @see vn.com.cyretro.base.BaseActivity#getLayout()
	 */
	@Override
	public int getLayout() {
		return R.layout.fragment_all_country;
	}
}
