/*
 * Lets the user pick countries for an ad from a searchable, letter-indexed list with a select-all
 * box, then hands the full list back through IChosenAdsCountries with each country's selected flag
 * set. The countries given to newInstance only supply the starting flags. GetAllCountryAsyncTask
 * loads the full list from GolfHCPCache, or from HDCRegister when the cache is empty, copies those
 * flags across by country ID and fills mListCountry. mListCountry is the master list, while the
 * adapter keeps its own list pointing at the same objects or, after a search, at copies, so the
 * click handlers update both. The Done button pops the fragment and then reports mListCountry.
 */
package vn.com.cyretro.viewcontroller.more.golfads;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.CustomSearchBar;
import vn.com.cyretro.control.IndexableListView;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Country;
import vn.com.cyretro.service.HDCRegister;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class ChooseCountryForAdsFragment extends BaseAdsFragment implements CustomSearchBar.IClearTextButtonClickListener {
    private static final String EXTRA_COUNTRIES = "vn.com.cyretro.viewcontroller.more.golfads.ChooseCountryForAdsFragment.countries";
    private IndexableListView mListView;
    /**
     * Master list of every loaded country; the selected flags live on these objects, and this is
     * the list onChooseComplete receives.
     */
    private List<Country> mListCountry;
    /**
     * Countries passed in through newInstance, read only to seed the selected flags once the full
     * list has loaded.
     */
    private List<Country> mListChosenCountries;
    private CountryAdapter mListAdapter;
    private TitleButton titleButton;
    private IChosenAdsCountries listener;
    private CheckBox checkAll;
    /**
     * Mirrors checkAll and is true only when every country in mListCountry is selected.
     */
    private boolean isCheckAll;
    private EditText etSearch;
    private GolfHCPCache mCache;
    private LinearLayout containerChooseAll;

    /**
     * Takes an ArrayList rather than a List because the bundle stores it with putSerializable.
     */
    public static ChooseCountryForAdsFragment newInstance(ArrayList<Country> countries) {
        Bundle args = new Bundle();
        ChooseCountryForAdsFragment fragment = new ChooseCountryForAdsFragment();
        args.putSerializable(EXTRA_COUNTRIES, countries);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            mCache = GolfHCPCache.getInstance();
            mListChosenCountries = (List<Country>) getArguments().getSerializable(EXTRA_COUNTRIES);

            // CustomSearchBar.listener is static, so the fragment whose onCreate ran last gets the
            // clear-text callbacks; onDestroy resets it only while it still points here, which
            // leaves a newer fragment's registration in place.
            CustomSearchBar.listener = this;

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (CustomSearchBar.listener == this) {
            CustomSearchBar.listener = null;
        }
        super.onDestroy();
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_choose_country_for_ads;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            // The Done button goes into the activity's title bar, not this layout, which is why
            // onBackPressed has to hide it again.
            titleButton = new TitleButton(this.getActivity(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            titleButton.tvButtonName.setText(getString(R.string.done));
            titleButton.setOnClickListener(onDoneTitleClickListener);
            addButtonToRight(titleButton, onDoneTitleClickListener);
            mListView = (IndexableListView) view.findViewById(R.id.list_country_indexable);
            containerChooseAll = (LinearLayout) view.findViewById(R.id.container_choose_all);
            View searchBarView = view.findViewById(R.id.search_bar);
            etSearch = (EditText) searchBarView.findViewById(R.id.custom_edit_text);
            checkAll = (CheckBox) view.findViewById(R.id.check_all);
            etSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Search runs on the keyboard's search or done action, or on a hardware Enter
                    // key-down, while Shift+Enter is passed on; event is null for IME actions,
                    // hence the null checks.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || event != null && event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (event == null || !event.isShiftPressed()) {
                            String s = v.getText().toString();
                            performSearch(s);
                            return true; // consume.
                        }
                    }
                    return false; // pass on to other listeners.
                }
            });
            // The adapter starts empty; the task fills mListCountry and then calls setData.
            mListCountry = new ArrayList<>();
            mListAdapter = new CountryAdapter(mListCountry, getActivity());
            mListView.setAdapter(mListAdapter);
            mListView.setFastScrollEnabled(true);
            mListView.setOnItemClickListener(onListViewItemClickListener);
            containerChooseAll.setOnClickListener(onCheckAllClickListener);
            // Loading starts only with a connection, so offline the list stays empty even if the
            // cache holds countries, because the cache is read inside the task.
            if (GolfHCPCommon.checkConnection(getActivity()) && mListCountry.size() == 0) {
                new GetAllCountryAsyncTask(getActivity()).execute();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning true makes FeedAdsActivity pop this fragment, because its class name is one of
        // those the activity pops on a handled back press.
        hideButtonRight(titleButton);
        return true;
    }

    /**
     * Backs the indexable list: it binds flag, name and check box for each row and maps letter
     * sections to positions for fast scrolling.
     */
    private class CountryAdapter extends BaseAdapter implements SectionIndexer {
        /**
         * Filled with addAll, so it holds the same Country objects as the list given; a flag
         * changed here also changes in that list.
         */
        private List<Country> lstCountry = new ArrayList<>();
        private Context context;
        private String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        private LayoutInflater inflater;
        private int selectedPosition = 0;

        class ViewHolder {
            ImageView imgCountryFlag;
            TextView tvCountryName;
            CheckBox checkBox;
        }

        public CountryAdapter(List<Country> lstCountry, Context context) {
            this.context = context;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (lstCountry != null && !lstCountry.isEmpty()) {
                this.lstCountry.addAll(lstCountry);
            }
        }

        @Override
        public int getCount() {
            if (lstCountry != null) {
                return lstCountry.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (lstCountry != null && lstCountry.get(position) != null) {
                return lstCountry.get(position);
            } else {
                return null;
            }
        }

        /**
         * Replaces the contents rather than the list reference. Passing mListCountry therefore
         * copies its items in, and later additions to mListCountry are not shown until setData
         * runs again.
         */
        public void setData(List<Country> newList) {
            if (!this.lstCountry.isEmpty()) {
                this.lstCountry.clear();
            }
            if (newList != null && !newList.isEmpty()) {
                this.lstCountry.addAll(newList);
            }
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            Country country = lstCountry.get(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_country_v2, parent,
                        false);
                holder = new ViewHolder();
                holder.imgCountryFlag = (ImageView) convertView.findViewById(R.id.iv_country_flag);
                holder.tvCountryName = (TextView) convertView.findViewById(R.id.tv_country_name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
                convertView.setTag(R.id.iv_country_flag, holder.imgCountryFlag);
                convertView.setTag(R.id.tv_country_name, holder.tvCountryName);
                convertView.setTag(R.id.checkBox, holder.checkBox);
                // The listener is attached once per inflated row and reads the row's current
                // position from the check box tag, which is refreshed on every bind, so recycled
                // rows write to the right item.
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int position = (int) buttonView.getTag();
                        lstCountry.get(position).setIsSelected(isChecked);
                    }
                });

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // Set before setChecked below, so if the listener fires while a recycled row is
                // rebound, it writes to this row's position.
                holder.checkBox.setTag(position);
                holder.tvCountryName.setText(country.getCountryName());
                if (!GolfHCPCommon.isNullOrEmpty(country.getIconUrl())) {
                    // The flag is requested at 50 by 30 dp converted to pixels; the sizes are
                    // appended with '&', which assumes the icon URL already carries a query
                    // string.
                    String url = country.getIconUrl() + "&width="
                            + (int) GolfHCPCommon.convertDpToPixel(context, 50) + "&height="
                            + (int) GolfHCPCommon.convertDpToPixel(context, 30);
                    Glide.with(context)
                            .load(url)
                            .placeholder(R.drawable.profile_glyph_website)
                            .into(holder.imgCountryFlag);
                } else {
                    // Loading null still goes through Glide, so the placeholder shows in a
                    // recycled row in place of its previous flag.
                    Glide.with(context)
                            .load((String) null)
                            .placeholder(R.drawable.profile_glyph_website)
                            .into(holder.imgCountryFlag);
                }
                holder.checkBox.setChecked(country.isSelected());
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return convertView;
        }

        @Override
        public Object[] getSections() {
            // Sections are the 26 letters A to Z, one per index.
            String[] sections = new String[mSections.length()];
            for (int i = 0; i < mSections.length(); i++)
                sections[i] = String.valueOf(mSections.charAt(i));
            return sections;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // Returns the first position whose name starts with the section's letter, ignoring
            // case; for example, index 2 ('C') gives the first name starting with c or C. For
            // index 0 it looks instead for a name starting with a digit. An unmatched section, or
            // reaching a null name, returns 0.
            for (int i = 0; i < getCount(); i++) {
                String countryName = null;
                if (sectionIndex == 0) {
                    // For numeric section
                    for (int j = 0; j <= 9; j++) {
                        try {
                            countryName = lstCountry.get(i).getCountryName();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                            countryName = null;
                        }
                        if (countryName != null) {
                            if (String.valueOf(countryName.charAt(0)).toLowerCase().equals(String.valueOf(String.valueOf(j)).toLowerCase()))
                                return i;
                        } else {
                            return 0;
                        }
                    }

                } else {
                    try {
                        countryName = lstCountry.get(i).getCountryName();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                    if (countryName != null) {
                        if (String.valueOf(countryName.charAt(0)).toLowerCase().equals(String.valueOf(mSections.charAt(sectionIndex)).toLowerCase()))
                            return i;
                    } else {
                        return 0;
                    }
                }
            }
            return 0;
        }

        @Override
        public int getSectionForPosition(int position) {

            // Every position maps to section 0.
            return 0;
        }
    }

    /**
     * Loads all countries off the main thread behind a progress dialog, merges in the starting
     * selection and fills the list.
     */
    private class GetAllCountryAsyncTask extends AsyncTask<Void, Void, List<Country>> {
        private CustomProgressDialog pDialog;
        private Context context;
        /**
         * True only when the list came from HDCRegister; onPostExecute then writes it to the
         * cache.
         */
        private boolean isGetNew = false;

        public GetAllCountryAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            if (pDialog != null)
                pDialog.cancel();
            pDialog = new CustomProgressDialog(context);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected List<Country> doInBackground(Void... params) {
            List<Country> countries = mCache.getPref_AllCountry();

            // An empty or missing cache triggers a network fetch; if that fetch throws, countries
            // stays as the cache gave it (null or empty), and onPostExecute shows the load-failed
            // toast.
            if (countries == null || countries.size() == 0) {
                HDCRegister register = new HDCRegister();
                try {
                    countries = register.getAllCountry();
                    isGetNew = true;
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            } else {
                // Flags stored with the cached list belong to the ad that saved it.
                for (Country country : countries) {
                    country.setIsSelected(false);
                }
            }

            // Copies each starting flag onto the loaded country with the same ID, ignoring case.
            // For example, a starting entry 'vn' marked selected marks the loaded 'VN' selected,
            // while countries absent from the starting list keep the flag they already had, which
            // is false for a cached list. Each loaded country is compared with every starting
            // entry.
            if (countries != null && mListChosenCountries != null && mListChosenCountries.size() > 0) {
                for (Country country : countries) {
                    for (Country chosenCountry : mListChosenCountries) {
                        if (country.getCountryID().equalsIgnoreCase(chosenCountry.getCountryID())) {
                            country.setIsSelected(chosenCountry.isSelected());
                        }
                    }
                }
            }

            return countries;
        }

        @Override
        protected void onPostExecute(List<Country> result) {
            try {
                if (result != null && result.size() > 0) {
                    // addAll appends, so this relies on mListCountry being empty, which
                    // fragmentGettingStarted checks before starting the task.
                    mListCountry.addAll(result);
                    mListAdapter.setData(mListCountry);

                    // The select-all box starts checked only if every loaded country is selected.
                    isCheckAll = true;
                    for (Country country : mListCountry) {
                        if (!country.isSelected()) {
                            isCheckAll = false;
                            break;
                        }
                    }

                    if (isGetNew) {
                        // Saved after the starting flags were merged, so the cached copy carries
                        // this ad's flags; the cached branch in doInBackground clears them on the
                        // next load.
                        mCache.setPref_AllCountry(result);
                    }

                    checkAll.setChecked(isCheckAll);
                } else {
                    GolfHCPCommon.showCustomToast(context, getString(R.string.load_data_failed), true);
                }
                if (pDialog != null)
                    pDialog.cancel();

            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Pops this fragment through the activity's back handling, then 200 ms later passes the whole
     * of mListCountry, selected and unselected alike, to the listener, which has to read each
     * isSelected flag.
     */
    private View.OnClickListener onDoneTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                getActivity().onBackPressed();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onChooseComplete(mListCountry);
                        }
                    }
                }, 200);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * The box state is read before it is flipped, so every country gets the opposite of the
     * current state: with checkAll checked, all are cleared; otherwise all are selected. Adapter
     * items are set separately because after a search they are copies, not the objects in
     * mListCountry.
     */
    private View.OnClickListener onCheckAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                for (Country country : mListCountry) {
                    country.setIsSelected(checkAll.isChecked() ? false : true);
                }
                for (int i = 0; i < mListAdapter.getCount(); i++) {
                    ((Country) mListAdapter.getItem(i)).setIsSelected(checkAll.isChecked() ? false : true);
                }
                checkAll.setChecked(checkAll.isChecked() ? false : true);
                isCheckAll = checkAll.isChecked();
                mListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Finds the tapped country in mListCountry by ID, since the adapter item may be a search copy,
     * and toggles both. For example, tapping an unselected row in a filtered list sets both the
     * copy and the master object to selected. The row's check box is then set directly, and the
     * select-all box is recomputed from the master list.
     */
    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                Country chosenCountry = (Country) mListAdapter.getItem(position);
                for (int i = 0; i < mListCountry.size(); i++) {
                    Country country = mListCountry.get(i);
                    if (chosenCountry.getCountryID().equalsIgnoreCase(country.getCountryID())) {
                        boolean isSelected = country.isSelected() ? false : true;
                        mListCountry.get(i).setIsSelected(isSelected);
                        chosenCountry.setIsSelected(isSelected);
                    }
                }
                checkBox.setChecked(chosenCountry.isSelected());
                isCheckAll = true;
                for (Country country : mListCountry) {
                    if (!country.isSelected()) {
                        isCheckAll = false;
                        break;
                    }
                }
                checkAll.setChecked(isCheckAll);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Shows copies of the matching countries, so after a search the rows no longer share objects
     * with mListCountry; flags on the copies reach mListCountry only through the item-click and
     * select-all handlers, which update both.
     */
    private void performSearch(String s) {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            List<Country> searchList = new ArrayList<>();
            for (Country country : mListCountry) {
                // Matching is a case-insensitive substring test, so an empty search matches every
                // country.
                if (s.equalsIgnoreCase(country.getCountryName())
                        || country.getCountryName().toLowerCase().contains(s.toLowerCase())) {
                    Country c = new Country();
                    c.setCountryID(country.getCountryID());
                    c.setCountryName(country.getCountryName());
                    c.setHasState(country.isHasState());
                    c.setIconUrl(country.getIconUrl());
                    c.setIsSelected(country.isSelected());
                    searchList.add(c);
                }
            }
            mListAdapter.setData(searchList);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void isClearText(boolean isClear) {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            mListAdapter.setData(mListCountry);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    public void setChooseAdsCountryCompleteListener(IChosenAdsCountries listener) {
        this.listener = listener;
    }

    public interface IChosenAdsCountries {
        void onChooseComplete(List<Country> chosenCountries);
    }
}
