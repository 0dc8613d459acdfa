/*
 * Shows a searchable list of countries, preselects one that matches the app language, and on
 * confirmation sends the cached golfer's country and language to the server before opening
 * UpdateHCPActivity. bindUI reads optional caddie JSON from the intent, wires the list and search
 * box, and starts GetAllCountryAsyncTask. That task's result fills lstBaseItems and may set
 * countryCodeItem. Typing filters lstBaseItems into lstBaseItemsSearch, and cancelling the search
 * restores the full list with selection flags rebuilt from countryCodeItem. Tapping a row only
 * records countryCodeItem; the Next button copies it into tmpGolfer and runs UpdateGolferInfoTask,
 * which on success refreshes the cached golfer.
 */
package vn.com.cyretro.golfhcp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.ChooseCountryAdapter;
import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomEdittextV3;
import vn.com.cyretro.control.CustomSearchControl;
import vn.com.cyretro.control.HidingScrollListener;
import vn.com.cyretro.control.MISAGolfRecyclerView;
import vn.com.cyretro.control.RecyclerLinearLayoutManager;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.model.caddie.entity.CaddieInfo;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ChooseCountryActivity extends BaseActivity implements ChooseCountryAdapter.IonClickCountry {
    @BindView(R.id.edSearch)
    CustomSearchControl edSearch;
    @BindView(R.id.rcvData)
    MISAGolfRecyclerView rcvData;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.svMainContent)
    LinearLayout svMainContent;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.btnNext)
    LinearLayout btnNext;
    @BindView(R.id.processBar)
    ProgressBar processBar;

    private ChooseCountryAdapter countryAdapter;
    /**
     * Full country list as loaded, with the default country moved to index 0. Both search and
     * cancel read from it.
     */
    private List<Country> lstBaseItems;
    /**
     * Holds the latest filter results, rebuilt on each search. It contains the same Country
     * objects as lstBaseItems, not copies.
     */
    private List<Country> lstBaseItemsSearch;
    private GolfHCPCache golfHCPCache;
    /**
     * Currently chosen country. It is set either by the default match after loading or by a row
     * tap, and stays null until one of those happens.
     */
    private Country countryCodeItem;
    /**
     * Golfer that is edited and sent by UpdateGolferInfoTask. It is taken from the cache and may
     * be null, in which case onClick reads the cache again.
     */
    private Golfer tmpGolfer;
    /**
     * Stays null unless the intent carried non-empty caddie JSON. It is passed as is to
     * updateGolferInfo.
     */
    private CaddieInfo caddieInfo;

    @Override
    public int getLayout() {
        return R.layout.activity_choose_country;
    }

    @Override
    public void initView() {
        try {
            // Fills every @BindView field and attaches the btnNext click binding. Those fields
            // stay null until this call succeeds.
            ButterKnife.bind(this);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void bindUI() {
        try {
            // get info từ màn trước
            Intent extras = getIntent();
            // The caddie info arrives as a JSON string under KEY_CADDIE_INFO, and Gson turns it
            // into a CaddieInfo.
            String caddieInfoStr = extras.getStringExtra("KEY_CADDIE_INFO");
            if (caddieInfoStr != null && !caddieInfoStr.isEmpty()) {
                caddieInfo = new Gson().fromJson(caddieInfoStr, CaddieInfo.class);
            }

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Hides the keyboard before finishing so it does not stay open over the
                        // previous screen.
                        GolfHCPCommon.hideKeyboardInputDevice(edSearch.txtKeySearch);

                        finish();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            swipeRefresh.setRefreshing(true);

            RecyclerLinearLayoutManager layoutManager = new RecyclerLinearLayoutManager(ChooseCountryActivity.this,
                    RecyclerView.VERTICAL, false);
            rcvData.setLayoutManager(layoutManager);
            rcvData.setHasFixedSize(true);

            // Search callbacks route typing to search() and clearing to onCancelSearch.
            edSearch.setiSearchClient(iSearchClient);
            edSearch.setHintText(getString(R.string.choose_country_hint));

            lstBaseItems = new ArrayList<>();
            lstBaseItemsSearch = new ArrayList<>();
            // The activity is passed as both arguments; because it implements IonClickCountry, row
            // taps reach onclickCountry.
            countryAdapter = new ChooseCountryAdapter(ChooseCountryActivity.this, ChooseCountryActivity.this);
            rcvData.setAdapter(countryAdapter);

            golfHCPCache = GolfHCPCache.getInstance();

            tmpGolfer = golfHCPCache.getPreferences_Golfer();

            swipeRefresh.setRefreshing(false);

            // The list is loaded only here. onPostExecute appends to lstBaseItems rather than
            // replacing it.
            GetAllCountryAsyncTask getAllGolfCategory = new GetAllCountryAsyncTask();
            getAllGolfCategory.execute();


            // Pull-to-refresh only stops the spinner; the list is not reloaded.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeRefresh.setRefreshing(false);
                }
            });

            // Both the hide and show callbacks close the keyboard, so any scroll of the list
            // dismisses it.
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

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onclickCountry(Country item) {
        try {
            // Only remembers the choice. The golfer is not changed until Next is pressed.
            countryCodeItem = item;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @OnClick(R.id.btnNext)
    public void onClick() {
        try {
            GolfHCPCommon.enableView(btnNext);

            GolfHCPCommon.hideKeyboardInputDevice(edSearch.txtKeySearch);
            // update thong tin

            if (tmpGolfer == null) {
                tmpGolfer = golfHCPCache.getPreferences_Golfer();
            }

            // With no chosen country, the golfer keeps its stored country ID. The language below
            // is always overwritten from the cache.
            if (countryCodeItem != null) {
                tmpGolfer.setCountryID(countryCodeItem.getCountryID());
            }
            tmpGolfer.setAppLanguage(GolfHCPCache.getInstance().getPreference_ChoosenLanguage());

            // The update only starts when a connection is available. Otherwise a toast is shown
            // and nothing is sent.
            if (GolfHCPCommon.checkConnection(ChooseCountryActivity.this)) {
                UpdateGolferInfoTask updateGolferTask = new UpdateGolferInfoTask();
                updateGolferTask.execute();
            } else {

                GolfHCPCommon.showCustomToast(ChooseCountryActivity.this,
                        getString(R.string.no_connection), true);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private CustomSearchControl.ISearchClient iSearchClient = new CustomSearchControl.ISearchClient() {
        @Override
        public void beforeSearchClient() {

        }

        @Override
        public void onSearchClient(String searchKey) {
            try {
                search(searchKey);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void onCancelSearch(CustomEdittextV3 customEdittextV3) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // xoa data tra ve khi search
                            if (lstBaseItemsSearch != null) {
                                // Cleared because the filtered results are no longer shown once
                                // the search is cancelled.
                                lstBaseItemsSearch.clear();
                            }

                            // With no countryCodeItem, every row is left unselected.
                            for (Country country : lstBaseItems) {

                                if (countryCodeItem != null
                                        && countryCodeItem.getCountryID().equals(country.getCountryID())) {
                                    country.setIsSelected(true);
                                }else {
                                    country.setIsSelected(false);
                                }
                            }

                            // Points the adapter back at the full list. Since search results share
                            // the same Country objects, the flags reset here hold whichever list
                            // was shown before.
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

    // hàm search dữ liệu
    private void search(String searchKey) {
        try {
            // A fresh list is built each call, so the list the adapter currently holds is not
            // altered while this one is filled.
            lstBaseItemsSearch = new ArrayList<>();

            // If no countries are loaded yet, nothing changes and the adapter keeps its current
            // data.
            if (lstBaseItems.size() > 0) {
                // The key and each name go through the same removeVietNameSign call, so contains
                // compares the two in the same normalized form.
                String keySearch = GolfHCPCommon.removeVietNameSign(searchKey);
                for (Country item : lstBaseItems) {
                    if (GolfHCPCommon.removeVietNameSign(
                            item.getCountryName()).contains(keySearch)) {
                        lstBaseItemsSearch.add(item);
                    }
                }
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


    /**
     * Loads all countries off the UI thread, then fills the list and picks a default country on
     * the UI thread.
     */
    private class GetAllCountryAsyncTask extends AsyncTask<Void, Void, List<Country>> {

        public GetAllCountryAsyncTask() {

        }

        @Override
        protected List<Country> doInBackground(Void... voids) {
            HDCRegister register = new HDCRegister();
            List<Country> allCountry = null;

            try {
                // Any exception leaves allCountry null, which onPostExecute handles the same way
                // as an empty result.
                allCountry = register.getAllCountry();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            return allCountry;
        }

        @Override
        protected void onPostExecute(List<Country> countryList) {
            super.onPostExecute(countryList);

            try {

                // The progress bar is hidden on every outcome, including the exception path below.
                processBar.setVisibility(View.GONE);

                if (countryList != null && countryList.size() > 0) {
                    lstBaseItems.addAll(countryList);

                    // set defaul country current languge
                    int languageLocalLanguage = golfHCPCache.getPreference_ChoosenLanguage();

                    // The chosen language is fixed, so each pass tests the same branch. The first
                    // country whose ID occurs in that language's string is marked selected,
                    // becomes countryCodeItem and moves to index 0; for example [A, B, C] with C
                    // matching becomes [C, A, B]. The break right after the move is required,
                    // because continuing the for-each after remove and add would throw
                    // ConcurrentModificationException. For any other language value nothing is
                    // preselected and countryCodeItem stays null.
                    for (Country country : lstBaseItems) {

                        if (languageLocalLanguage == GolfHCPEnum.SelectedLanguageEnum.ENGLISH.getValue()) {

                            if (GolfHCPEnum.SelectedLanguageEnum.ENGLISH.getStringLanguage().contains(country.getCountryID())) {
                                country.setIsSelected(true);
                                countryCodeItem = country;

                                lstBaseItems.remove(country);
                                lstBaseItems.add(0, country);

                                break;
                            }

                        } else if (languageLocalLanguage == GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getValue()) {

                            if (GolfHCPEnum.SelectedLanguageEnum.VIETNAMESE.getStringLanguage().contains(country.getCountryID())) {
                                country.setIsSelected(true);
                                countryCodeItem = country;

                                lstBaseItems.remove(country);
                                lstBaseItems.add(0, country);

                                break;
                            }

                        } else if (languageLocalLanguage == GolfHCPEnum.SelectedLanguageEnum.GERMAN.getValue()) {

                            if (GolfHCPEnum.SelectedLanguageEnum.GERMAN.getStringLanguage().contains(country.getCountryID())) {
                                country.setIsSelected(true);
                                countryCodeItem = country;

                                lstBaseItems.remove(country);
                                lstBaseItems.add(0, country);

                                break;
                            }

                        } else if (languageLocalLanguage == GolfHCPEnum.SelectedLanguageEnum.JAPANESE.getValue()) {

                            if (GolfHCPEnum.SelectedLanguageEnum.JAPANESE.getStringLanguage().contains(country.getCountryID())) {
                                country.setIsSelected(true);
                                countryCodeItem = country;

                                lstBaseItems.remove(country);
                                lstBaseItems.add(0, country);

                                break;
                            }

                        } else if (languageLocalLanguage == GolfHCPEnum.SelectedLanguageEnum.KOREA.getValue()) {

                            if (GolfHCPEnum.SelectedLanguageEnum.KOREA.getStringLanguage().contains(country.getCountryID())) {
                                country.setIsSelected(true);
                                countryCodeItem = country;

                                lstBaseItems.remove(country);
                                lstBaseItems.add(0, country);

                                break;
                            }

                        }
                    }

                    // The moves above act on lstBaseItems, not countryList, so the cache written
                    // below keeps the server's order.
                    countryAdapter.setData(lstBaseItems);
                    countryAdapter.notifyDataSetChanged();

                    // cap nhap data cho cache
                    golfHCPCache.setPref_AllCountry(countryList);

                } else {

                    // A null or empty result leaves the list empty and only shows a failure toast.
                    GolfHCPCommon.showCustomToast(ChooseCountryActivity.this,
                            getString(R.string.load_data_failed),
                            true);
                }


            } catch (Exception e) {

                GolfHCPCommon.handleException(e);

                processBar.setVisibility(View.GONE);

            }

        }
    }

    // task update thong tin cho golfer hien tai
    private class UpdateGolferInfoTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Each task instance creates its own dialog in onPreExecute.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {

            if (pDialog == null) {
                pDialog = new ProgressDialog(ChooseCountryActivity.this);
                pDialog.setMessage(getString(R.string.update_updating));
                // The dialog cannot be cancelled, so the user cannot dismiss it while the update
                // is running.
                pDialog.setCancelable(false);
                pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pDialog.show();
            } else {
                pDialog.cancel();
            }

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            HDCMobileService hdcMobileService = new HDCMobileService();
            ObjectResult objectResult = null;
            Golfer golfer = null;

            try {

                if (tmpGolfer != null) {

                    // When tmpGolfer is null no request is made, objectResult stays null, and the
                    // task returns false.
                    objectResult = hdcMobileService.updateGolferInfo(tmpGolfer, caddieInfo);

                    if (objectResult != null) {
                        // Success needs both STATUS_OK and VALUE_TRUE. Only then is the golfer
                        // read back from the server.
                        if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                                && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {

                            // Only the first golfer returned is cached. A null or empty list
                            // leaves the cached golfer unchanged.
                            List<Golfer> lstGolfer = hdcMobileService.getCurrentGolfer();

                            if (lstGolfer != null && lstGolfer.size() > 0) {
                                golfer = lstGolfer.get(0);
                            }

                            // update golfer neu lay ve duoc thong tin
                            if (golfer != null) {
                                GolfHCPCache.getInstance().setPreferences_Golfer(golfer);
                            }

                        }
                    }


                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            // The result depends only on objectResult. If getCurrentGolfer throws after a
            // successful update, the task still returns true.
            if (objectResult != null
                    && objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()
                    && objectResult.getValue() == GolfHCPEnum.ObjectResultValue.VALUE_TRUE.getValue()) {
                return true;
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            try {
                // The dialog is dismissed before either navigating or showing a toast.
                pDialog.cancel();

                if (result) {

                    // This activity is not finished, so it stays below UpdateHCPActivity in the
                    // back stack.
                    Intent intent = new Intent(ChooseCountryActivity.this, UpdateHCPActivity.class);
                    startActivity(intent);

                } else {

                    // No toast appears when tmpGolfer is null, because in that case no update was
                    // attempted.
                    if (tmpGolfer != null) {
                        GolfHCPCommon.showCustomToast(ChooseCountryActivity.this,
                                getString(R.string.update_update_fail_message),
                                true);
                    }
                }

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

            super.onPostExecute(result);
        }
    }
}
