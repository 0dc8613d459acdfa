/*
 * Offers the same country picker as AllCountryFragment, hosted on BaseFragmentV2. Here initView
 * calls fragmentGettingStarted, which builds the title bar, list, search box and loading logic.
 * The argument country flows from newInstance through onCreate into the adapter as the current
 * choice. Rows come from the cache, or from a network task only when the cache is empty and a
 * connection exists. The task's result fills both the full and shown lists and is saved to the
 * cache. Typing or the search key filters the full list into the shown one, and tapping a row
 * calls this class's static listener and goes back.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.AllCountryAdapter;
import vn.com.cyretro.asynctask.GetAllCountryTask;
import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.IndexableListView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MyTextWatcher;

public class AllCountryFragmentV2 extends BaseFragmentV2 {
	@Override
	protected void initView(View view) {
		titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titlebar);

		fragmentGettingStarted(view);
	}

	@Override
	protected void bindUI() {

	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_all_country;
	}

	public interface IChooseCountryCompleteListener {
		public void chooseCountryComplete(Country country);
	}

	/**
	 * Static and separate from AllCountryFragment's listener, so screens that open this class must
	 * set this field. If it is null, a tap still closes the screen.
	 */
	public static IChooseCountryCompleteListener allCountryListener;

	/**
	 * Same key text as AllCountryFragment's; here it is used only between this class's newInstance
	 * and onCreate.
	 */
	private static final String KEY_COUNTRY = "vn.com.cyretro.viewcontroller.more.AllCountryFragment.country";
	private IndexableListView mListView;
	private List<Country> mListCountry;
	/**
	 * Initial choice from the arguments, later overwritten by the tapped row.
	 */
	private Country mChoosenCountry;
	private AllCountryAdapter mListAdapter;
	private GolfHCPCache mCache;

	/**
	 * Full unfiltered list; only loads add to it, and searches read from it.
	 */
	private List<Country> mListCountryFull;
	private String mKeyword;
	private CustomSearchBar mSearchBar;
	private EditText keywordInput;
	/**
	 * Declared here, unlike AllCountryFragment, which uses an inherited field; written in initView
	 * and again in fragmentGettingStarted.
	 */
	private GolfHCPTitleBar titleBar;

	public static AllCountryFragmentV2 newInstance(Country country) {
		AllCountryFragmentV2 fragment = new AllCountryFragmentV2();
		Bundle args = new Bundle();
		args.putSerializable(KEY_COUNTRY, country);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			Bundle extras = getArguments();
			// The cache lookup shares this try block, so a failed argument read also leaves mCache
			// unset.
			mChoosenCountry = (Country) extras
					.getSerializable(KEY_COUNTRY);
			mCache = GolfHCPCache.getInstance();
		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Not an override here; it runs only when initView calls it.
	 */
	public void fragmentGettingStarted(View fragmentView) {
		try {
			titleBar = (GolfHCPTitleBar) fragmentView
					.findViewById(R.id.titleBar);
			titleBar.tvTitleName.setText(getString(R.string.choose_country));
			// The back button closes the screen without calling the listener, so the caller keeps
			// its previous country.
			titleBar.showBackButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
			mListView = (IndexableListView) fragmentView
					.findViewById(R.id.list_country_indexable);
			mListCountry = new ArrayList<Country>();
			mListCountryFull = new ArrayList<Country>();
			mListAdapter = new AllCountryAdapter(mListCountry, mChoosenCountry,
					getActivity());
			mListView.setAdapter(mListAdapter);


			mSearchBar = (CustomSearchBar) fragmentView
					.findViewById(com.facebook.R.id.search_bar);

			mListView.setFastScrollEnabled(true);

			mListView.setOnItemClickListener(itemClickListener);
			List<Country> listCountryFromCache = mCache
					.getPref_AllCountry();
			// Cached countries fill both lists and scroll to the chosen row; an empty cache leaves
			// the shown list empty, enabling the network load.
			if (listCountryFromCache != null && listCountryFromCache.size() > 0) {
				mListCountry.addAll(listCountryFromCache);
				mListCountryFull.addAll(listCountryFromCache);
				mListAdapter.notifyDataSetChanged();
				mListView.setSelection(mListAdapter.getSelectedPosition());
				mListView.smoothScrollToPosition(mListAdapter
						.getSelectedPosition());
			}

			// Neu co ket noi mang thi cho phep load danh sach khu vuc tu mang
			if (GolfHCPCommon.checkConnection(getActivity())
					&& mListCountry.size() == 0) {
				// Starts only when nothing was cached and a connection exists; rows arrive in
				// onPostExecute.
				GetAllCountryAsyncTask loadAllCountryAsyncTask = new GetAllCountryAsyncTask(
						getActivity());
				loadAllCountryAsyncTask.execute();
			}


			keywordInput = (EditText) mSearchBar
					.findViewById(R.id.custom_edit_text);
			// Xét hint cho searchbox
			keywordInput.setHint(R.string.search_tab);
			// Each edit schedules a search 250 ms later without cancelling earlier ones; every run
			// uses mKeyword as it is when the run fires.
			keywordInput.addTextChangedListener(new MyTextWatcher(keywordInput) {
				@Override
				public void afterTextChanged(View v) {
					mKeyword = keywordInput.getText().toString();
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							performSearch();
						}
					}, 250);
				}
			});
			keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
											  KeyEvent event) {
					// Only IME_ACTION_SEARCH is handled, searching at once; other actions return
					// false and fall through to default handling.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						mKeyword = v.getText().toString();
						// Goi lenh tim kiem
						performSearch();
						return true;
					}
					return false;
				}
			});

		} catch (Exception e) {
			GolfHCPCommon.handleException(e);
		}
	}


	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
								long id) {
			try {
				Country country = (Country) parent.getItemAtPosition(position);
				mChoosenCountry = country;
				// Both the row and the listener must be non-null for the callback; navigation back
				// happens regardless.
				if (country != null && allCountryListener != null) {
					allCountryListener.chooseCountryComplete(country);
				}
				getActivity().onBackPressed();
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
		}
	};

	private class GetAllCountryAsyncTask extends GetAllCountryTask {
		private Context context;

		public GetAllCountryAsyncTask(Context context) {
			super(context);
			this.context = context;
		}

		@Override
		protected void onPostExecute(List<Country> result) {
			try {
				// Success appends to both lists, saves to the cache and scrolls to the choice;
				// null or empty shows the load-failed toast.
				if (result != null && result.size() > 0) {
					mListCountry.addAll(result);
					mListCountryFull.addAll(result);
					mListAdapter.notifyDataSetChanged();
					mCache.setPref_AllCountry(result);
					mListView.setSelection(mListAdapter.getSelectedPosition());
					mListView.smoothScrollToPosition(mListAdapter
							.getSelectedPosition());
				} else {
					GolfHCPCommon.showCustomToast(context,
							getString(R.string.load_data_failed), true);
				}
			} catch (Exception e) {
				GolfHCPCommon.handleException(e);
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Tìm kiếm quốc gia theo từ khóa
	 */
	private void performSearch() {
		// The search can arrive from a delayed Handler post after the fragment has left its
		// activity. Returning early then avoids both the null activity and a stale list update.
		if (getActivity() == null) {
			return;
		}
		// Filtering upper-cases the keyword and names and strips accents, then substring-matches.
		// For example, "an" as "AN" keeps "Japan". An empty keyword keeps all rows.
		mListCountry.clear();
		String upperKeyword = mKeyword.toUpperCase();
		upperKeyword = GolfHCPCommon.stripAcents(upperKeyword);
		for (Country country : mListCountryFull) {
			if (GolfHCPCommon.stripAcents(country.getCountryName().toUpperCase())
					.contains(upperKeyword)) {
				mListCountry.add(country);
			}
		}
		// The notify is sent once, after the whole list is rebuilt, through the activity's UI
		// thread.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mListAdapter.notifyDataSetChanged();
			}
		});
	}
}
