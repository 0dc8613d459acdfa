/*
 * Shows a searchable, fast-scrolling country list and hands the tapped country back to the calling
 * screen. initView first fills the list from the cache. If the cache is empty and a connection
 * exists, it starts GetAllCountryAsyncTask instead. Two lists are kept: mListCountryFull holds
 * every loaded country and mListCountry holds what the adapter currently shows. performSearch
 * rebuilds mListCountry from mListCountryFull after each keyword change. Separately, bindUI reads
 * the golfer from the intent and turns getStepUpdateInfo's count of filled profile sections into a
 * percentage for the step views.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.AllCountryAdapter;
import vn.com.cyretro.asynctask.GetAllCountryTask;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CircularProgressBar;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.IndexableListView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MyTextWatcher;

public class SelectCountryActivity extends BaseActivity {

    /**
     * Intent extra key used in both directions: it carries the preselected country in and the
     * chosen country out with the result.
     */
    public static final String KEY_COUNTRY = "vn.com.cyretro.viewcontroller.more.SelectCountryActivity.country";
    private IndexableListView mListView;
    private AllCountryAdapter mListAdapter;
    private GolfHCPCache mCache;
    /**
     * Backing list of the adapter, passed by reference, so it must be changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<Country> mListCountry;
    /**
     * Unfiltered copy of every loaded country; performSearch always filters from this list so that
     * narrowing and widening the keyword both work.
     */
    private List<Country> mListCountryFull;
    private Country mChoosenCountry;

    private CustomSearchBar mSearchBar;
    /**
     * Latest search text, read when a search runs; performSearch calls toUpperCase on it, so it
     * must be set before any search.
     */
    private String mKeyword;
    private EditText keywordInput;
    public static IChooseCountryCompleteListener allCountryListener;
    private Golfer mGolfer;
    private Bitmap bitmap;
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.stepProgressbar)
    CircularProgressBar stepProgressbar;
    @BindView(R.id.tvStep)
    TextView tvStep;
    @BindView(R.id.rlStepper)
    RelativeLayout rlStepper;
    @BindView(R.id.toastStep)
    TextView toastStep;
    @BindView(R.id.rlStepProgress)
    RelativeLayout rlStepProgress;
    @BindView(com.facebook.R.id.search_bar)
    CustomSearchBar searchBar;
    @BindView(R.id.list_country_indexable)
    IndexableListView listCountryIndexable;

    /**
     * Routes the title bar's back arrow to the normal back handling, so leaving this way returns
     * no result unless an item was chosen.
     */
    public View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                onBackPressed();

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    @Override
    public void bindUI() {
        try {

            // The golfer must arrive under the "Golfer" extra, because itemClickListener later
            // writes the chosen country into this object.
            mGolfer = (Golfer) getIntent().getSerializableExtra("Golfer");
            String json = GolfHCPCommon.createGson().toJson(bitmap);
            bitmap = GolfHCPCommon.createGson().fromJson(json, Bitmap.class);
            binDataUI();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void binDataUI() {
        try {
            bindStepInfo();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Turns the count of filled profile sections (0 to 8) into a percentage; for example 6
     * sections gives 6 * 100 / 8 = 75, shown as "75%", and a remaining figure of "25%".
     */
    private void bindStepInfo() {
        int stepUpdated = 0;
        try {
            stepUpdated = getStepUpdateInfo(mGolfer);
            float progress;
            // With all 8 sections filled the finish message is shown instead of the
            // remaining-percentage reminder, and the progress bar value is not set.
            if (stepUpdated == 8) {
                rlStepProgress.setVisibility(View.VISIBLE);
                progress = (float) stepUpdated * 100 / 8;
                tvStep.setText(String.valueOf(Math.round(progress) + "%"));
                toastStep.setText(getResources().getString(R.string.finish_timeline));
            } else {
                rlStepProgress.setVisibility(View.VISIBLE);
                progress = (float) stepUpdated * 100 / 8;
                stepProgressbar.setProgress(Math.round(progress));
                tvStep.setText(String.valueOf(Math.round(progress) + "%"));
                String dateReminderUpdate = String.valueOf(getResources().getString(R.string.toast_step_info));
                // The reminder string is a format pattern whose single argument is the missing
                // share, such as "25%" when progress is 75.
                toastStep.setText(String.format(dateReminderUpdate, 100 - Math.round(progress) + "%"));
            }
            rlStepProgress.setVisibility(View.GONE);
        } catch (Exception ex) {
            rlStepProgress.setVisibility(View.GONE);
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void initView() {
        try {
            // Binds the annotated views first; the findViewById calls below then assign the same
            // views again by id.
            ButterKnife.bind(this);
            mCache = GolfHCPCache.getInstance();

            // get the currently selected country
            mChoosenCountry = (Country) getIntent().getSerializableExtra(KEY_COUNTRY);

            titleBar = findViewById(R.id.titleBar);
            titleBar.tvTitleName.setText(getString(R.string.choose_country));
            titleBar.showBackButton(backButtonOnClickListener);

            mListView = (IndexableListView) findViewById(R.id.list_country_indexable);
            mListCountry = new ArrayList<>();
            mListCountryFull = new ArrayList<>();
            stepProgressbar = (CircularProgressBar) findViewById(R.id.stepProgressbar);
            stepProgressbar.setProgressMax(100);
            // The adapter receives mChoosenCountry so that getSelectedPosition can locate the
            // preselected country in the list.
            mListAdapter = new AllCountryAdapter(mListCountry, mChoosenCountry, this);
            mListView.setAdapter(mListAdapter);
            mSearchBar = (CustomSearchBar) findViewById(com.facebook.R.id.search_bar);

            mListView.setFastScrollEnabled(true);

            mListView.setOnItemClickListener(itemClickListener);

            // bind data
            List<Country> countrys = mCache.getPref_AllCountry();
            // A null or empty cache leaves the list empty here, and the network load below then
            // fills it.
            if (countrys != null && countrys.size() > 0) {
                mListCountry.addAll(countrys);
                mListCountryFull.addAll(countrys);
                mListAdapter.notifyDataSetChanged();

                // Set selected
                mListView.setSelection(mListAdapter.getSelectedPosition());
                mListView.smoothScrollToPosition(mListAdapter.getSelectedPosition());
            }

            // get Data async task
            if (GolfHCPCommon.checkConnection(SelectCountryActivity.this) && mListCountry.size() == 0) {
                GetAllCountryAsyncTask task = new GetAllCountryAsyncTask(SelectCountryActivity.this);
                task.execute();
            }
            // search bar
            keywordInput = (EditText) mSearchBar.findViewById(R.id.custom_edit_text);
            mSearchBar.clearFocus();
            keywordInput.setHint(R.string.search_tab);
            keywordInput.addTextChangedListener(new MyTextWatcher(keywordInput) {

                @Override
                public void afterTextChanged(View view) {
                    mKeyword = keywordInput.getText().toString();
                    // Each text change schedules its own search 250 ms later on the main thread;
                    // every scheduled search reads mKeyword when it runs, so all of them use the
                    // newest text.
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
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action runs an immediate search and consumes the
                    // event; any other action falls back to default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mKeyword = v.getText().toString();
                        performSearch();
                        return true;
                    } else {
                        return false;
                    }
                }
            });

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public int getLayout() {
        return R.layout.activity_select_country;
    }

    @Override
    public void onViewCreated() {

    }

    /**
     * Returns the tapped country under KEY_COUNTRY with result code 23, copies its name and ID
     * into mGolfer, and then closes the screen.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                Country selectedCountry = (Country) parent.getItemAtPosition(position);
                mChoosenCountry = selectedCountry;
                if (selectedCountry != null) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(KEY_COUNTRY, selectedCountry);
                    mGolfer.setCountryName(selectedCountry.getCountryName());
                    mGolfer.setCountryID(selectedCountry.getCountryID());

                    setResult(23, returnIntent);
                }
                // Runs even when the row held no country, so the screen closes without setting a
                // result in that case.
                onBackPressed();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Rebuilds the visible list with every country whose name contains the keyword. Both the name
     * and the keyword are uppercased and passed through stripAcents, so "viet" matches "Viet Nam".
     * An empty keyword matches every country and restores the full list.
     */
    private void performSearch() {
        // clear list
        mListCountry.clear();
        String searchKeyword = GolfHCPCommon.stripAcents(mKeyword.toUpperCase());
        for (Country country : mListCountryFull) {
            if (GolfHCPCommon.stripAcents(country.getCountryName().toUpperCase()).contains(searchKeyword)) {
                mListCountry.add(country);
            }
        }
        // Posts the adapter refresh to the UI thread, so the list is redrawn there whichever
        // thread ran the filter.
        runOnUiThread(new Runnable() {
            public void run() {
                mListAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Country loader whose result feeds both lists and the cache; it is started only when the
     * cache was empty.
     */
    private class GetAllCountryAsyncTask extends GetAllCountryTask {
        private Context context;

        public GetAllCountryAsyncTask(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected void onPostExecute(List<Country> result) {
            try {
                if (result != null && result.size() > 0) {

                    // The lists are appended to, not replaced, which works because this task runs
                    // only when mListCountry was empty.
                    mListCountry.addAll(result);
                    mListCountryFull.addAll(result);
                    mListAdapter.notifyDataSetChanged();

                    // Cache the loaded countries
                    mCache.setPref_AllCountry(result);
                    // Set selected
                    mListView.setSelection(mListAdapter.getSelectedPosition());
                    mListView.smoothScrollToPosition(mListAdapter.getSelectedPosition());
                } else {
                    // An empty or null result keeps the list empty and only tells the user the
                    // load failed.
                    GolfHCPCommon.showCustomToast(context, getString(R.string.load_data_failed), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Counts filled profile sections, at most 8: photo, name, mobile, email, birth date, gender,
     * address, company. Any exception is handled and the count becomes 0.
     */
    private int getStepUpdateInfo(Golfer golfer) {

        try {
            int counter = 0;

            // photo
            if (golfer.getAvatarURL() != null || bitmap != null) {
                counter++;
            }

            // name
            if (golfer.getFirstName() != null || golfer.getLastName() != null) {
                counter++;
            }

            // Mobile
            if (golfer.getMobile() != null && golfer.getMobile().length() > 8) {
                counter++;
            }


            // Email
            if (golfer.getEmail() != null && !golfer.getEmail().isEmpty()) {
                counter++;
            }

            // BirthDay
            if (golfer.getBirthDate() != null) {
                counter++;
            }
            // Gender
            if (golfer.getGender() != GolfHCPEnum.GenderEnum.UNKNOWN.getValue()) {
                counter++;
            }
            // Address
            if ((golfer.getCountryID() != null && !golfer.getCountryID().isEmpty()) ||
                    (golfer.getAddress() != null && !golfer.getAddress().isEmpty())) {
                counter++;
            }
            // Company
            if ((golfer.getCompany() != null && !golfer.getCompany().isEmpty()) ||
                    (golfer.getTitle() != null && !golfer.getTitle().isEmpty())) {
                counter++;
            } else if (golfer.getBusinessSegment() != null) {
                if (golfer.getBusinessSegment().isEmpty()) {

                    return counter;
                } else {
                    counter++;
                }
            }

            return counter;
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);

        }
        return 0;

    }

    /**
     * Callback type for handing back a chosen country; the static allCountryListener field has
     * this type.
     */
    public interface IChooseCountryCompleteListener {
        public void chooseCountryComplete(Country countryResult);
    }
}
