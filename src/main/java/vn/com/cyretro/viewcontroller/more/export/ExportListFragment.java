/*
 * Lets the user pick golfers for export, either one by one on a friend page or by whole group on a
 * group page, and shows each picked golfer as a tag in a search bar. The two pages built by
 * ExportAdapter report taps through callbacks into selectOrUnSelectGroup and
 * selectOrUnSelectGolfer. Those methods edit the shared selected-golfer list, the selected-group
 * list and the group-membership map, then refresh the tags, the clear icon and the Done button.
 * Members of a group that are not yet in the map are fetched by GetGroupMemberAsyncTask, which
 * stores them and replays the group selection. Done hands all three collections to the registered
 * listener and goes back.
 */
package vn.com.cyretro.viewcontroller.more.export;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.originqiu.library.EditTag;
import me.originqiu.library.MEditText;
import me.originqiu.library.TagDelectSelectedCallBack;

import vn.com.cyretro.base.BaseFragmentV2;
import vn.com.cyretro.base.MISAViewPager;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.enums.SwipeDirection;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.GroupMemberPaging;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MaxHeightScrollView;

public class ExportListFragment extends BaseFragmentV2 {

    private GolfHCPTitleBar titleBar;
    private TabLayout tabs;
    private MISAViewPager vpExport;
    private ImageView ivClear;
    private EditTag mEditTag;
    private MaxHeightScrollView scrollTagFriend;
    private MEditText edSearchTag;

    // Adapter
    private ExportAdapter adapter;

    //Title Button
    private TitleButton titleButton;

    //Interface
    private IExportListListener iExportListListener;

    //List tag
    private ArrayList<Group> mListSelectedGroup = new ArrayList<>();
    /**
     * Selected golfers in tag order. The tag-delete callback reads this list by the tag's
     * position, and every add path appends here in the same order it adds tags, so the two stay
     * aligned.
     */
    private ArrayList<Golfer> mListSelectedGolfers = new ArrayList<>();
    /**
     * Maps a group ID, written as a decimal string, to that group's golfers. A missing key means
     * the members are not loaded yet, which makes selectOrUnSelectGroup fetch them.
     */
    private HashMap<String, ArrayList<Golfer>> mDataOfGolferInGroups;

    /**
     * Both lists are deep-copied by a Gson round trip to JSON and back, so picks made here do not
     * touch the caller's lists until Done passes them back. The map is stored by reference, so
     * members fetched here are also added to the caller's map.
     */
    public static ExportListFragment newInstance(ArrayList<Group> mListSelectedGroup, HashMap<String, ArrayList<Golfer>> mDataOfGolferInGroups, ArrayList<Golfer> mListSelectedGolfers) {
        ExportListFragment fragment = new ExportListFragment();

        Gson gson = new Gson();

        //List selected group
        fragment.mListSelectedGroup = gson.fromJson(gson.toJson(mListSelectedGroup), new TypeToken<ArrayList<Group>>() {
        }.getType());

        //Map
        fragment.mDataOfGolferInGroups = mDataOfGolferInGroups;

        //List selected golfer
        fragment.mListSelectedGolfers = gson.fromJson(gson.toJson(mListSelectedGolfers), new TypeToken<ArrayList<Golfer>>() {
        }.getType());
        return fragment;
    }

    @Override
    protected void bindUI() {
        setupTitleBar();
        // Rebuilds the tags from the golfers that were already selected when the fragment was
        // created.
        updateAllView();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_export_list;
    }

    @Override
    protected void initView(View rootView) {
        tabs = rootView.findViewById(R.id.tabs);
        scrollTagFriend = rootView.findViewById(R.id.scrollTagFriend);
        vpExport = rootView.findViewById(R.id.vpExport);
        ivClear = rootView.findViewById(R.id.ivClear);
        mEditTag = rootView.findViewById(R.id.search_bar);
        edSearchTag = rootView.findViewById(R.id.edSearchTag);

        // Clear empties both selection lists and all tags, then asks both pages to redraw their
        // selection state so no row still looks picked.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllEditTag();
                mListSelectedGolfers.clear();
                mListSelectedGroup.clear();

                mEditTag.setEmptyText();
                updateSearchView();
                updateTabGroup();
                updateTabFriend();
            }
        });

        setupViewPager();
        setupTagSearch();
    }

    private void setupTitleBar() {
        //TitleBar
        titleBar = mRootview.findViewById(R.id.titleBar);
        titleBar.tvTitleName.setText(getString(R.string.title_export_list));

        titleButton = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
        titleButton.tvButtonName.setText(R.string.done);
        titleButton.tvButtonName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; when none is set the selections are simply dropped on
                // Done.
                if (iExportListListener != null)
                    iExportListListener.onDoneClick(mListSelectedGolfers, mDataOfGolferInGroups, mListSelectedGroup);
                getActivity().onBackPressed();
                GolfHCPCommon.hideSoftKeyboard(getActivity());
            }
        });

        titleBar.addButtonToRight(titleButton);
        titleBar.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
                GolfHCPCommon.hideSoftKeyboard(getActivity());
            }
        });

    }

    public void setupViewPager() {

        // Allows swiping in every direction.
        vpExport.setAllowedSwipeDirection(SwipeDirection.ALL);

        // Uses the activity's support fragment manager rather than a child fragment manager.
        adapter = new ExportAdapter(getActivity().getSupportFragmentManager());
        vpExport.setAdapter(adapter);
        tabs.setupWithViewPager(vpExport);
        // There are only two pages, so a limit of 2 keeps both page fragments attached while
        // either one is shown.
        vpExport.setOffscreenPageLimit(2);
        // The tabs exist only after setupWithViewPager has filled them from the adapter's count of
        // 2. Index 0 is groups and index 1 is friends, matching the adapter's order.
        tabs.getTabAt(0).setText(R.string.export_tab_group);
        tabs.getTabAt(1).setText(R.string.export_tab_friend);

        vpExport.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // On a tab switch, the page now shown is reloaded with the current search text, so
                // both pages filter on the same keyword. The hint is then refreshed for that tab.
                if (i == 0) {
                    ((ExportGroupFragment) adapter.getFragments().get(0)).reloadDataWithKeySearch(edSearchTag.getText().toString().trim(), false);
                } else
                    ((ExportFriendFragment) adapter.getFragments().get(1)).reloadDataWithKeySearch(edSearchTag.getText().toString().trim(), false);
                updateSearchView();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setupTagSearch() {
        mEditTag.setTagAddCallBack(new EditTag.TagAddCallback() {
            @Override
            public boolean onTagAdd(String tag) {
                // Shows the clear icon as soon as any tag is added.
                ivClear.setVisibility(View.VISIBLE);
                return true;
            }
        });

        mEditTag.setTagDelectSelectedCallBack(new TagDelectSelectedCallBack() {
            @Override
            public void onTagDeleteSelected(int position) {
                try {
                    // A position outside the list is ignored. Clearing the flag first makes
                    // selectOrUnSelectGolfer take its removal branch; passing false means that
                    // method does not remove the tag itself.
                    if (mListSelectedGolfers.size() > position) {
                        Golfer golfer = mListSelectedGolfers.get(position);
                        golfer.setSelected(false);
                        selectOrUnSelectGolfer(golfer, false);
                        ((ExportFriendFragment) adapter.getFragments().get(1)).updateStateView();
                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });

        // Debounced search: each text change starts its own thread. For example, typing "a" then
        // "ab" quickly starts two threads, and only the second one reloads, because the first
        // one's keyword "a" no longer matches the field.
        mEditTag.setTagSearchCallBack(new EditTag.TagSearchCallBack() {
            @Override
            public void onTagSearch(final String keyword) {
                try {
                    // create an Object for Runnable class
                    final Runnable r = new Runnable() {
                        public void run() {
                            try {
                                // Search only if the keyword is unchanged after the delay
                                Thread.sleep(500);
                                // The fragment may have been detached during the sleep, in which
                                // case there is no activity and nothing is done.
                                Activity activity = getActivity();
                                if (activity == null)
                                    return;
                                // The field is read and the pages are reloaded only on the UI
                                // thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (keyword.equals(edSearchTag.getText().toString().trim())) {
                                            // Only the page currently shown is reloaded; the other
                                            // one catches up in onPageSelected.
                                            if (vpExport.getCurrentItem() == 0) {
                                                ((ExportGroupFragment) adapter.getFragments().get(0)).reloadDataWithKeySearch(edSearchTag.getText().toString().trim(), false);
                                            } else
                                                ((ExportFriendFragment) adapter.getFragments().get(1)).reloadDataWithKeySearch(edSearchTag.getText().toString().trim(), false);
                                            Log.d("Search Text: %s", edSearchTag.getText().toString().trim());
                                        }
                                    }
                                });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    // create a Thread with r Runnable object
                    Thread t1 = new Thread(r);

                    // run t1
                    t1.start();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
    }


    private void updateAllView() {
        updateAllEditTag();
    }

    /**
     * Remove all tags
     */
    private void removeAllEditTag() {
        // Iterates over a copy, so the loop does not depend on whether removeTag changes the list
        // that getTagList returns.
        List<String> list = new ArrayList<>(mEditTag.getTagList());
        if (!list.isEmpty()) {
            for (String str : list) {
                mEditTag.removeTag(str);
            }
        }
    }

    /**
     * update all edittag
     */
    private void updateAllEditTag() {
        // Rebuilds from scratch, so the tags match mListSelectedGolfers exactly and in the same
        // order.
        removeAllEditTag();

        if (mListSelectedGolfers != null) {
            for (Golfer golfer : mListSelectedGolfers) {
                mEditTag.addTag(golfer.getFullName());
            }
        }
        updateSearchView();
        // post defers the scroll to a later turn of the UI message queue, after the added tags are
        // laid out, so the view ends on the newest tag.
        scrollTagFriend.post(new Runnable() {
            @Override
            public void run() {
                scrollTagFriend.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Drives three views from whether any golfer is selected. With none: the clear icon is hidden,
     * the current tab's hint is shown and Done is disabled. With at least one: the hint is
     * cleared, the icon is shown and Done is enabled. Selected groups count only through the
     * members they added.
     */
    private void updateSearchView() {
        try {
            if (mListSelectedGolfers == null || mListSelectedGolfers.size() == 0) {
                ivClear.setVisibility(View.INVISIBLE);
                edSearchTag.setHint(tabs.getSelectedTabPosition() == 0 ? getActivity().getString(R.string.export_hint_search_group) : getActivity().getString(R.string.export_hint_search_friend));

                // titleButton stays null until setupTitleBar runs, and a page change can call this
                // method earlier.
                if (titleButton != null)
                    titleButton.setEnabled(false);
            } else {
                mEditTag.setEmptyHintText();
                ivClear.setVisibility(View.VISIBLE);
                if (titleButton != null)
                    titleButton.setEnabled(true);

            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Cap nhat lai view
     */
    private void updateTabFriend() {
        // Any exception, such as one from the cast, is passed to handleException instead of
        // crashing the screen.
        try {
            ((ExportFriendFragment) adapter.getFragments().get(1)).updateStateView();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void updateTabGroup() {
        try {
            ((ExportGroupFragment) adapter.getFragments().get(0)).updateStateView();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * The golfer's selected flag picks the branch: false removes the golfer, true adds the golfer.
     * isDeleteText controls only whether the tag is also removed on the removal path.
     */
    private void selectOrUnSelectGolfer(final Golfer golfer, boolean isDeleteText) {
        try {
            if (!golfer.isSelected()) {

                // remove tag
                if (isDeleteText)
                    mEditTag.removeTag(golfer.getFullName());

                // Golfers are matched by ID, ignoring case, so a different Golfer object for the
                // same person still matches. The break stops after one removal, so the for-each
                // loop never continues over the changed list.
                for (Golfer golfer1 : mListSelectedGolfers) {
                    //so if golfer is exit, need remove from list
                    if (golfer1.getGolferID().equalsIgnoreCase(golfer.getGolferID())) {
                        mListSelectedGolfers.remove(golfer1);
                        break;
                    }
                }

                // Deselects every selected group that contains this golfer. For example, if the
                // golfer is in selected groups 5 and 7, both are dropped. An explicit iterator is
                // used so groups can be removed while looping. Groups with no cached member list
                // are left alone.
                Iterator<Group> groupIterator = mListSelectedGroup.iterator();
                while (groupIterator.hasNext()) {
                    Group group = groupIterator.next();
                    ArrayList<Golfer> listExport = mDataOfGolferInGroups.get(String.valueOf(group.getGroupID()));
                    if (listExport != null) {
                        //negative , group selected have golfer unSelected -> group unSelected
                        for (Golfer golfer2 : listExport) {
                            if (golfer.getGolferID().equalsIgnoreCase(golfer2.getGolferID())) {
                                groupIterator.remove();
                                break;
                            }
                        }
                    }
                }
                ((ExportGroupFragment) adapter.getFragments().get(0)).updateStateView();

            } else {
                // Adding a golfer appends to the list and then adds the tag, keeping list order
                // equal to tag order.
                mEditTag.setEmptyHintText();
                mListSelectedGolfers.add(golfer);
                mEditTag.addTag(golfer.getFullName());

                scrollTagFriend.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollTagFriend.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }

            // Runs after either branch so the icon, hint and Done button match the new list size.
            updateSearchView();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * @param group group
     */
    private void selectOrUnSelectGroup(Group group) {
        //list golfer of group selected
        ArrayList<Golfer> listExport = mDataOfGolferInGroups.get(String.valueOf(group.getGroupID()));

        // With cached members, the selection is applied now. Without them, the members are fetched
        // and this method runs again once they arrive.
        if (listExport != null) {
            // Selecting a group adds only members not already selected, so a shared golfer gets no
            // second tag. For example, members A, B and C with B already picked adds A and C.
            if (group.isSelect()) {
                // remove golfer exit in list selected
                ArrayList<Golfer> listGolferNoSelect = removeGolferIsSelectedFromList(listExport);
                mListSelectedGroup.add(group);
                for (Golfer golfer : listGolferNoSelect) {
                    mEditTag.addTag(golfer.getFullName());
                    mListSelectedGolfers.add(golfer);
                }
                scrollTagFriend.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollTagFriend.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });

                updateSearchView();
            } else {

                // Deselecting a group drops it by ID, then removes tags and entries only for
                // members that are not in any other selected group. For example, with groups 5
                // {A,B} and 7 {B,C} selected, deselecting group 5 removes only A.
                if (mListSelectedGroup != null) {
                    for (Group group3 : mListSelectedGroup) {
                        if (group.getGroupID() == group3.getGroupID()) {
                            mListSelectedGroup.remove(group3);
                            break;
                        }
                    }

                    //remove golfer exit in other group
                    ArrayList<Golfer> listGolferNoUnSelect = removeGolferExistInOtherGroupFromList(listExport, group);
                    for (Golfer golfer : listGolferNoUnSelect) {
                        mEditTag.removeTag(golfer.getFullName());

                        if (mListSelectedGolfers != null) {
                            for (Golfer golfer2 : mListSelectedGolfers) {
                                if (golfer.getGolferID().equalsIgnoreCase(golfer2.getGolferID())) {
                                    mListSelectedGolfers.remove(golfer2);
                                    break;
                                }
                            }
                        }
                    }
                    updateSearchView();
                }

            }
            ((ExportFriendFragment) adapter.getFragments().get(1)).updateStateView();
        } else {
            // If the fetch fails or returns no members, both selection lists stay unchanged.
            new GetGroupMemberAsyncTask(group).execute();
        }
    }

    /**
     * @param listExport list golfer export
     */
    private ArrayList<Golfer> removeGolferExistInOtherGroupFromList(ArrayList<Golfer> listExport, Group group) {
        // Returns a new list holding listExport minus any golfer that appears in another selected
        // group, matched by ID ignoring case; listExport itself is untouched.
        ArrayList<Golfer> listGolferNoUnSelect = new ArrayList<>();
        try {
            listGolferNoUnSelect.addAll(listExport);

            if (mListSelectedGroup != null && mListSelectedGroup.size() > 0) {
                for (Group group1 : mListSelectedGroup) {
                    if (group1.getGroupID() != group.getGroupID()) {
                        // If another selected group has no cached list, the inner loop throws.
                        // handleException receives it, and the list is returned with only the
                        // removals made up to that point.
                        ArrayList<Golfer> arrayListGolferInOtherGroup = mDataOfGolferInGroups.get(String.valueOf(group1.getGroupID()));

                        for (Golfer golfer : arrayListGolferInOtherGroup) {
                            for (Golfer golfer2 : listGolferNoUnSelect) {
                                if (golfer2.getGolferID().equalsIgnoreCase(golfer.getGolferID())) {
                                    listGolferNoUnSelect.remove(golfer2);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return listGolferNoUnSelect;
    }


    /**
     * @param listExport list golfer export
     */
    private ArrayList<Golfer> removeGolferIsSelectedFromList(final ArrayList<Golfer> listExport) {
        // Returns a new list holding listExport minus the golfers already in mListSelectedGolfers,
        // matched by ID ignoring case.
        ArrayList<Golfer> listGolferNoSelect = new ArrayList<>();
        try {
            listGolferNoSelect.addAll(listExport);

            if (mListSelectedGolfers != null && mListSelectedGolfers.size() > 0) {
                // Matches are collected first and removed afterwards, so listGolferNoSelect is not
                // changed while it is being iterated.
                ArrayList<Golfer> arrRemove = new ArrayList<>();
                for (Golfer golfer : listGolferNoSelect) {
                    for (Golfer golfer1 : mListSelectedGolfers) {
                        if (golfer.getGolferID().equalsIgnoreCase(golfer1.getGolferID())) {
                            arrRemove.add(golfer);
                            break;
                        }
                    }
                }

                if (arrRemove.size() > 0) {
                    for (Golfer golfer : arrRemove) {
                        // remove uses the exact objects taken from listGolferNoSelect, so each
                        // call removes its own entry.
                        listGolferNoSelect.remove(golfer);
                    }
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
        return listGolferNoSelect;
    }

    /**
     * Get Group Member
     */
    public class GetGroupMemberAsyncTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Written on the background thread and read in onPostExecute.
         */
        private GroupMemberPaging memberPaging;
        private Group group;
        CustomProgressDialog pDialog;

        private GetGroupMemberAsyncTask(Group group) {
            this.group = group;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is shown on the UI thread before the fetch and dismissed in onPostExecute
            // unless an exception is thrown there first.
            pDialog = GolfHCPCommon.showCustomProgressDialog(getActivity());
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean isSuccess = false;
            try {
                // Requests page 1 with a page size of 999, an empty search string and order value
                // 1, so at most 999 members come back.
                int PageNumber = 1;
                int PageSize = 999;
                String SearchString = "";
                int OrderWay = 1;
                memberPaging = new HDCMobileService().getGroupMember(group.getGroupID(), PageNumber, PageSize, SearchString, OrderWay);
                // Success means only a non-null response; any exception leaves the result false.
                if (memberPaging != null)
                    isSuccess = true;

            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }

            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            try {
                super.onPostExecute(isSuccess);

                // Only a non-empty member list is cached and replayed. An empty group is never
                // stored, so selecting it again fetches it again.
                if (isSuccess && memberPaging.getMembers() != null && memberPaging.getMembers().size() > 0) {
                    List<GolferMini> golferMinis = memberPaging.getMembers();
                    ArrayList<Golfer> arrayListChildGroup = getListGolferFromListGolferMini(golferMinis);
                    mDataOfGolferInGroups.put(String.valueOf(group.getGroupID()), arrayListChildGroup);

                    // The call now finds the cached list and applies the group's current isSelect
                    // flag.
                    selectOrUnSelectGroup(group);
                }
                if (pDialog != null)
                    pDialog.dismiss();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Holds the two pages, created once in the constructor: the group page at index 0 and the
     * friend page at index 1. Every cast through getFragments elsewhere in this class depends on
     * that order.
     */
    public class ExportAdapter extends FragmentStatePagerAdapter {

        private List<BaseFragmentV2> fragments = new ArrayList<>();

        /**
         * Both pages receive this fragment's selection lists, plus callbacks that route taps into
         * selectOrUnSelectGroup and selectOrUnSelectGolfer.
         */
        public ExportAdapter(FragmentManager fm) {
            super(fm);

            // #1. Export Group
            fragments.add(ExportGroupFragment.newInstance(mListSelectedGroup, new ExportGroupFragment.ISelectedExportGroup() {
                @Override
                public void onSelectedGroup(Group group) {
                    selectOrUnSelectGroup(group);
                }
            }));

            // #2. Export Friend
            fragments.add(ExportFriendFragment.newInstance(mListSelectedGolfers, new ExportFriendFragment.ISelectedExportFriend() {
                @Override
                public void onSelectedFriend(Golfer golfer) {
                    // Passes true so that deselecting from the friend page also removes the tag
                    // from the editor.
                    edSearchTag.setHint("");
                    selectOrUnSelectGolfer(golfer, true);
                }
            }));
        }

        public List<BaseFragmentV2> getFragments() {
            return fragments;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the fragments list.
            return 2;
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager saves no adapter state for these pages.
            return null;
        }
    }

    /**
     * Interface lang nghe su kien
     */
    public interface IExportListListener {
        /**
         * Receives the selected golfers, the membership map and the selected groups when Done is
         * tapped.
         */
        void onDoneClick(ArrayList<Golfer> mListSelectedGolfers, HashMap<String, ArrayList<Golfer>> mDataOfGolferInGroups, ArrayList<Group> mListSelectedGroup);
    }

    /**
     * Set lang nghe su kien
     *
     * @param iExportListListener interface
     */
    public void setiExportListListener(IExportListListener iExportListListener) {
        // Must be set before Done is tapped for the selections to be delivered.
        this.iExportListListener = iExportListListener;
    }

    /**
     * Lấy danh sách golferID và fullName <br>
     *
     * @param golferMinis danh sách golferMini
     * @return ArrayList golfer <code>List<Golfer></code>.
     */
    private ArrayList<Golfer> getListGolferFromListGolferMini(List<GolferMini> golferMinis) {
        // Copies only the ID and full name into each new Golfer; all other fields keep their
        // defaults. Null input gives an empty list.
        ArrayList<Golfer> arrayList = new ArrayList<>();
        if (golferMinis != null) {
            for (GolferMini golferMini : golferMinis) {
                Golfer golfer = new Golfer();
                golfer.setGolferID(golferMini.getGolferID());
                golfer.setFullName(golferMini.getFullName());
                arrayList.add(golfer);
            }
        }
        return arrayList;
    }
}
