/*
 * Shows a list of child locations fetched for the location kind passed in the launching intent,
 * lets the user filter it by typing, and returns the picked location to the caller. bindUI reads
 * the intent extras and builds the adapter over the locations list, relying on the views that
 * initView looks up. GetData fills locationsFull with every fetched item. The search field refills
 * locations with the matching subset that the adapter shows. Tapping a row marks it in both lists,
 * puts it into the result intent and closes the screen.
 */
package vn.com.cyretro.viewcontroller.golf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.AreaAdapter;
import vn.com.cyretro.asynctask.GetChildLocationByTypeTask;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.enums.KindLocation;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.GetLocationParam;
import vn.com.cyretro.model.Location;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.util.MyTextWatcher;

public class AreaActivity extends BaseActivity implements AreaAdapter.OnSelectLocationListener {
    GolfHCPTitleBar titleBar;
    RecyclerView rvData;
    AreaAdapter adapter;
    /**
     * Filtered subset that backs the adapter; performSearch clears and refills it.
     */
    private ArrayList<Location> locations;
    /**
     * Every location loaded by GetData; this is the source that each search filters from.
     */
    private ArrayList<Location> locationsFull;
    private GetLocationParam getLocationParam;
    /**
     * Name of the location already chosen, used to pre-mark the matching row after loading.
     */
    private String locationName;
    private Intent intent;
    KindLocation kindLocation;
    CustomSearchBar mSearchBar;
    private EditText keywordInput;
    private String mKeyword;

    @Override
    public int getLayout() {
        return R.layout.activity_area;
    }

    @Override
    public void bindUI() {
        try {
            intent = getIntent();
            locationName = intent.getStringExtra("LOCATION_NAME");
            getLocationParam = (GetLocationParam) intent.getSerializableExtra("LOCATION_OBJECT");
            // The title, list and adapter are set up only when a LOCATION_OBJECT extra is present.
            if (getLocationParam != null) {
                kindLocation = KindLocation.getKindLocation(getLocationParam.getKind());
                titleBar.setText(KindLocation.getNameDisplay(kindLocation));
                titleBar.showBackButton(backButtonOnClickListener);
                rvData.setLayoutManager(new LinearLayoutManager(this));
                locations = new ArrayList<>();
                locationsFull = new ArrayList<>();
                // The adapter shares this same list object, so edits to locations appear once
                // notifyDataSetChanged is called.
                adapter = new AreaAdapter(locations, this, this);
                rvData.setAdapter(adapter);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.titleBar);
        rvData = findViewById(R.id.rvData);
        mSearchBar = findViewById(R.id.search_bar);
        keywordInput = mSearchBar.findViewById(R.id.custom_edit_text);
        keywordInput.setHint(R.string.hint_find_other_place);
        keywordInput.addTextChangedListener(new MyTextWatcher(keywordInput) {
            @Override
            public void afterTextChanged(View view) {
                mKeyword = keywordInput.getText().toString();
                // Each text change schedules its own search 250 ms later and earlier ones are not
                // cancelled, so fast typing runs several searches, each reading the latest
                // mKeyword.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        performSearch();
                    }
                }, 250L);
            }
        });
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action triggers an immediate search and consumes the
                // event; any other action returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeyword = v.getText().toString();
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void performSearch() {
        locations.clear();
        // Keyword and names are both uppercased and passed through the same stripAcents transform
        // so they are compared in one form. For example, keyword "an" becomes "AN" and matches
        // "Long An". An empty keyword matches every name, which restores the full list.
        String keyword = GolfHCPCommon.stripAcents(mKeyword.toUpperCase());
        for (Location location : locationsFull) {
            String locationName = GolfHCPCommon.stripAcents(location.getLocationName().toUpperCase());
            if (locationName.contains(keyword)) {
                locations.add(location);
            }
        }
        // Posts the adapter refresh to the UI thread, since the adapter must only be notified
        // there.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onViewCreated() {
        // Loading starts 400 ms after the view is created, using the parameter read from the
        // intent in bindUI.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new GetData(AreaActivity.this).execute(getLocationParam);
            }
        }, 400);
    }

    @Override
    public void selectionListener(Location location) {
        // The chosen location replaces the LOCATION_OBJECT extra in the launching intent, and that
        // intent is returned as the result.
        intent.putExtra("LOCATION_OBJECT", location);
        setResult(RESULT_OK, intent);
        // Rows are matched by area code in both lists, so only rows sharing the tapped row's code
        // stay marked.
        for (Location value : locations) {
            if (value.getAreaCode().equals(location.getAreaCode())) {
                value.setSelected(true);
            } else {
                value.setSelected(false);
            }
        }
        for (Location value : locationsFull) {
            if (value.getAreaCode().equals(location.getAreaCode())) {
                value.setSelected(true);
            } else {
                value.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        finish();
    }

    /**
     * event click back button on title bar
     */
    private View.OnClickListener backButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Fetch task whose result callback fills both lists.
     */
    class GetData extends GetChildLocationByTypeTask {

        public GetData(Context context) {
            super(context);
        }

        @Override
        protected void onPostExecute(List<Location> locationsResult) {
            super.onPostExecute(locationsResult);
            try {
                // Results are appended to what the list already holds rather than replacing it.
                locations.addAll(locationsResult);
                for (Location location : locations) {
                    // Rows whose name equals the passed-in LOCATION_NAME, ignoring case, start out
                    // selected.
                    if (location.getLocationName().equalsIgnoreCase(locationName)) {
                        location.setSelected(true);
                    }
                }
                // locationsFull is filled from locations after marking, so both lists hold the
                // same objects and share their selection flags.
                locationsFull.addAll(locations);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
