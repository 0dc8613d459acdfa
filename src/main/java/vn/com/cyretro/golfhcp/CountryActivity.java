/*
 * Shows a searchable list of countries and returns the one the user taps to the calling screen.
 * bindUI parses the country JSON from GolfHCPCommon.getCountryCode into lstBaseItems and hands it
 * to a CountryAdapter. The search control's callbacks then swap the adapter between a filtered
 * copy and that full list. A tap arrives through onclickCountry, which packs the chosen
 * CountryCodeItem into the result Intent and closes the screen. The BindView fields are filled by
 * ButterKnife in initView, so they stay null until that has run.
 */
package vn.com.cyretro.golfhcp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.CountryAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomEdittextV3;
import vn.com.cyretro.control.CustomSearchControl;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.HidingScrollListener;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.RecyclerLinearLayoutManager;
import vn.com.cyretro.model.CountryCodeItem;
import vn.com.cyretro.util.GolfHCPCommon;

public class CountryActivity extends BaseActivity implements CountryAdapter.IonClickCountry {
    @BindView(R.id.titlebar)
    GolfHCPTitleBar titleBar;

    @BindView(R.id.edSearch)
    CustomSearchControl edSearch;

    @BindView(R.id.rcvData)
    MISAGolfRecyclerView rcvData;

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Shared by bindUI, search and the cancel callback, which each replace its data rather than
     * keeping their own adapter.
     */
    private CountryAdapter countryAdapter;
    /**
     * The full parsed list; search only reads it, and cancelling a search puts it back into the
     * adapter.
     */
    private List<CountryCodeItem> lstBaseItems;
    /**
     * Rebuilt from scratch on every search, so results never pile up across queries.
     */
    private List<CountryCodeItem> lstBaseItemsSearch;

    @BindView(R.id.svMainContent)
    LinearLayout svMainContent;

    public static final String KEY_COUNTRY = "KEY_COUNTRY";

    @Override
    public void initView() {
        try {
            // Injects the BindView fields from the layout; bindUI relies on them being non-null.
            ButterKnife.bind(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.activity_country;
    }

    @Override
    public void bindUI() {
        try {
            titleBar.setText(getString(R.string.choose_country_hint));
            titleBar.showBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Closes the soft keyboard before leaving so it does not stay up over the
                        // previous screen.
                        GolfHCPCommon.hideKeyboardInputDevice(edSearch.txtKeySearch);
                        finish();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            // The spinner is switched off again only when country data is found below; with no
            // data it stays until the user pulls to refresh.
            swipeRefresh.setRefreshing(true);

            RecyclerLinearLayoutManager recyclerLinearLayoutManager = new RecyclerLinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            rcvData.setLayoutManager(recyclerLinearLayoutManager);
            rcvData.setHasFixedSize(true);

            edSearch.setiSearchClient(iSearchClient);
            edSearch.setHintText(getString(R.string.search_country));

            // Starts empty so search can call size() safely even when no country JSON is stored.
            lstBaseItems = new ArrayList<>();

            String countryJsonStr = GolfHCPCommon.getCountryCode(this);

            countryAdapter = new CountryAdapter(this, this);
            // With empty JSON the adapter is still attached, just with no data set.
            if (!TextUtils.isEmpty(countryJsonStr)) {
                Gson gson = new Gson();
                // A TypeToken is needed because Gson cannot recover the element type of a generic
                // ArrayList from the class alone.
                lstBaseItems = gson.fromJson(countryJsonStr, new TypeToken<ArrayList<CountryCodeItem>>() {
                }.getType());
                swipeRefresh.setRefreshing(false);
                countryAdapter.setData(lstBaseItems);
            }
            rcvData.setAdapter(countryAdapter);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh only stops the spinner; nothing is reloaded, since the list
                    // comes from local data.
                    swipeRefresh.setRefreshing(false);
                }
            });

            // Scrolling either way hides the keyboard, so the list is not covered while browsing
            // results.
            rcvData.addOnScrollListener(new HidingScrollListener() {
                @Override
                public void onHide() {
                    try {
                        GolfHCPCommon.hideKeyboardInputDevice(edSearch.txtKeySearch);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onShow() {
                    try {
                        GolfHCPCommon.hideKeyboardInputDevice(edSearch.txtKeySearch);
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void onChange() {
                }
            });


        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }

    /**
     * Bridges the search control to this screen: a query runs search, and cancelling restores the
     * full list.
     */
    private CustomSearchControl.ISearchClient iSearchClient = new CustomSearchControl.ISearchClient() {
        @Override
        public void beforeSearchClient() {

        }

        @Override
        public void onSearchClient(String searchText) {
            try {
                search(searchText);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onCancelSearch(CustomEdittextV3 editText) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Puts the unfiltered list back, then redraws on the UI thread.
                            countryAdapter.setData(lstBaseItems);
                            countryAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Tính năng tìm kiếm quốc gia
     */
    private void search(String strKeySearch) {
        try {
            // Filters lstBaseItems by name; when that list is empty the method does nothing and
            // the adapter keeps its current data.
            lstBaseItemsSearch = new ArrayList<>();
            if (lstBaseItems.size() > 0) {
                String strKeySearchRemoveSign = GolfHCPCommon.removeVietNameSign(strKeySearch);
                for (CountryCodeItem item : lstBaseItems) {
                    String strName = GolfHCPCommon.removeVietNameSign(item.getName());
                    // Both strings go through removeVietNameSign before a plain String.contains,
                    // so any case folding depends on that conversion; for example, key "an" keeps
                    // "Japan" and drops "Chile".
                    if (strName.contains(strKeySearchRemoveSign)) {
                        lstBaseItemsSearch.add(item);
                    }
                }
                // The data is swapped on the calling thread, but the redraw is posted to the UI
                // thread.
                countryAdapter.setData(lstBaseItemsSearch);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            countryAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }

                    }
                });
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onclickCountry(CountryCodeItem item) {
        try {
            GolfHCPCommon.hideKeyboardInputDevice(edSearch.txtKeySearch);
            Intent intent = new Intent();
            // The caller reads the chosen item back under KEY_COUNTRY when it gets RESULT_OK.
            intent.putExtra(KEY_COUNTRY, item);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }

    }


}
