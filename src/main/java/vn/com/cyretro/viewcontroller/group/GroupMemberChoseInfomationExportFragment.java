/*
 * Lets the user choose which group-member fields go into an export, in one of two modes set by a
 * boolean argument: nine general fields or ten course-handicap fields. createDataInfoSource builds
 * the options and marks them from a saved list of selected enum values. The adapter draws one row
 * per option with a check image. Row taps and the "all" toggle update both the option flags and
 * listSelectedInCache, and markCheckAll keeps the toggle in step with that list. Pressing back
 * saves the list to the preference for the current mode and leaves, provided at least one field is
 * chosen.
 */
package vn.com.cyretro.viewcontroller.group;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.base.MISAListView;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.ObjectGroupMemberInfoExport;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class GroupMemberChoseInfomationExportFragment extends BaseFragment {

    private MISAListView lvInfoExport;
    private ToggleButton toggleAll;
    private LinearLayout lnAll;
    /**
     * Options in display order, rebuilt by createDataInfoSource and read by the adapter by
     * position.
     */
    private List<ObjectGroupMemberInfoExport> listInFoSource;
    private GroupMemberInfoAdapter infoAdapter;
    /**
     * Enum values of the chosen fields. createDataInfoSource replaces it with the saved list for
     * the current mode, it is then edited in place and it is saved on back. addOrRemoveItemInCache
     * keeps it free of duplicates, which markCheckAll relies on when it compares its size with the
     * option count.
     */
    private List<Integer> listSelectedInCache = new ArrayList<Integer>();
    /**
     * True only while a row tap is being handled. It makes click_All skip its loop, so that
     * markCheckAll unchecking the toggle does not clear every option.
     */
    private boolean isItemClic = false;
    private boolean isCourseHandicap;
    /**
     * Bundle key under which newInstance stores the mode for onCreate to read back.
     */
    private static final String ARG_IS_COURSE_HANDICAP = "arg_is_course_handicap";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Restores the mode after recreation; the value newInstance put on the field serves as
            // the default.
            if (getArguments() != null) {
                isCourseHandicap = getArguments().getBoolean(ARG_IS_COURSE_HANDICAP, isCourseHandicap);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            titleBar.setText(getString(R.string.export_info_title));
            titleBar.showBackButton(backClickListener);
            toggleAll = (ToggleButton) view.findViewById(R.id.toggleAll);
            lnAll = (LinearLayout) view.findViewById(R.id.lnAll);
            lvInfoExport = (MISAListView) view.findViewById(R.id.lvInfoExport);
            // The listener is attached before createDataInfoSource runs, so if markCheckAll's
            // setChecked changes the toggle state, click_All already fires. With an empty saved
            // list, this is how listSelectedInCache gets filled with every option.
            toggleAll.setOnCheckedChangeListener(click_All);
            lnAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Tapping the row flips the toggle, which runs click_All just like tapping
                        // the toggle itself.
                        toggleAll.setChecked(!toggleAll.isChecked());

                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            infoAdapter = new GroupMemberInfoAdapter();
            // Options are built and marked before the adapter is attached, so the first draw shows
            // the saved selection.
            createDataInfoSource();
            lvInfoExport.setAdapter(infoAdapter);
            lvInfoExport.showPaddingBottom();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void createDataInfoSource() {
        listInFoSource = new ArrayList<ObjectGroupMemberInfoExport>();
        // The general mode offers nine fields and the course-handicap mode ten, each read with its
        // own saved list; the counts in markCheckAll must match these lists.
        if(!isCourseHandicap) {
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.FULL_NAME.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.ADDRESS.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.EMAIL.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.HANDICAP.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.TOTAL_GOLF_PLAY.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.PHONE.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.COMPANY.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.COMPANY_WEBSITE.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.BIRTH_DATE.getValue(),isCourseHandicap));

            listSelectedInCache = GolfHCPCache.getInstance().getPref_Group_Member_Info_Export();
        }else{
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.FULL_NAME.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.ADDRESS.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.EMAIL.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.HANDICAP.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.COURSE_HANDICAP.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.TOTAL_GOLF_PLAY_BY_COURSE.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.PHONE_BY_COURSE.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.COMPANY_BY_COURSE.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.COMPANY_WEBSITE_BY_COURSE.getValue(),isCourseHandicap));
            listInFoSource.add(new ObjectGroupMemberInfoExport(GolfHCPEnum.GroupMemberInfoExportEnum.BIRTH_DATE_BY_COURSE.getValue(),isCourseHandicap));

            listSelectedInCache = GolfHCPCache.getInstance().getPref_Group_Member_Info_Export_By_Course();
        }
        // An empty saved list is treated as "all selected". Otherwise an option is selected only
        // if its enum value is in the list. For example, a saved list holding the email and phone
        // values in general mode marks those two rows and clears the other seven.
        for (ObjectGroupMemberInfoExport info : listInFoSource) {
            if (listSelectedInCache.isEmpty()) {
                info.setSelected(true);
            } else {
                info.setSelected(false);
                for (int i = 0; i < listSelectedInCache.size(); i++) {
                    if (listSelectedInCache.get(i).intValue() == info.getInfoExportEnum().getValue()) {
                        info.setSelected(true);
                        break;
                    }
                }
            }
        }
        markCheckAll();
    }

    private void markCheckAll() {
        // An empty list means "all" right after loading, but "none" after a row tap removed the
        // last field, so isItemClic decides the toggle state.
        if (listSelectedInCache.isEmpty()) {
            if (isItemClic) {
                toggleAll.setChecked(false);
            } else {
                toggleAll.setChecked(true);
            }
        } else if ((listSelectedInCache.size() == 9 && !isCourseHandicap) || (listSelectedInCache.size() == 10 && isCourseHandicap)) {
            // every option of the current list is selected
            toggleAll.setChecked(true);
        } else {
            toggleAll.setChecked(false);
        }
    }

    private CompoundButton.OnCheckedChangeListener click_All = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                // Skipped during a row tap, where markCheckAll only moves the toggle to mirror the
                // list and must not rewrite the options.
                if (!isItemClic) {
                    for (ObjectGroupMemberInfoExport info : listInFoSource) {
                        info.setSelected(toggleAll.isChecked());
                        // Each option is synced into the list one at a time, so checking all adds
                        // only missing values and unchecking all empties the list. For example,
                        // with 3 of 9 saved, checking all adds the other 6, for a size of 9.
                        addOrRemoveItemInCache(info);
                    }
                    infoAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }

        }
    };

    class GroupMemberInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listInFoSource.size();
        }

        @Override
        public ObjectGroupMemberInfoExport getItem(int position) {
            return listInFoSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder holder;
                // A recycled row already carries its ViewHolder in the tag, so the child views are
                // looked up only when a row is first inflated.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.item_group_member_info_export, null);
                    holder = new ViewHolder();
                    holder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
                    holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                    holder.lnContent = (LinearLayout) convertView.findViewById(R.id.lnContent);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final ObjectGroupMemberInfoExport infoExport = getItem(position);
                // The listener is rebound on every call because a recycled row may now show a
                // different option; it captures this position's item.
                holder.lnContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The flag is raised before the selection changes so that the toggle
                            // update in markCheckAll does not trigger a bulk change through
                            // click_All.
                            isItemClic = true;
                            infoExport.setSelected(!infoExport.isSelected());
                            addOrRemoveItemInCache(infoExport);
                            infoAdapter.notifyDataSetChanged();
                            // Runs after the list is updated, so the toggle reflects the new
                            // count. For example, deselecting one of 9 leaves 8 and unchecks the
                            // toggle. Resetting the flag afterwards re-enables click_All for
                            // direct taps.
                            markCheckAll();
                            isItemClic = false;
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
                holder.tvTitle.setText(infoExport.getResTitle());
                if (infoExport.isSelected()) {
                    holder.ivCheck.setVisibility(View.VISIBLE);
                } else {
                    holder.ivCheck.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return convertView;
        }

        class ViewHolder {
            public LinearLayout lnContent;
            public TextView tvTitle;
            public ImageView ivCheck;
        }
    }

    private void addOrRemoveItemInCache(ObjectGroupMemberInfoExport info) {
        boolean isExitsInCache = false;
        int indexRemove = -1;
        // Scans the whole list and keeps the last matching index; because adds skip values already
        // present, at most one match exists.
        for (int i = 0; i < listSelectedInCache.size(); i++) {
            if (listSelectedInCache.get(i).intValue() == info.getInfoExportEnum().getValue()) {
                isExitsInCache = true;
                indexRemove = i;
            }
        }
        // Selecting an option whose value is absent appends it to the end. Deselecting one found
        // at index 2 removes that single entry, and the rest keep their order. Calls that already
        // agree with the list change nothing.
        if (info.isSelected()) {
            if (!isExitsInCache) {
                listSelectedInCache.add(info.getInfoExportEnum().getValue());
            }
        } else {
            if (isExitsInCache && indexRemove != -1) {
                listSelectedInCache.remove(indexRemove);
            }
        }
    }

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Only a non-empty list is saved, to the preference for the current mode, before
                // going back. With nothing chosen and the toggle off, a toast asks for at least
                // one field and the screen stays open.
                if (listSelectedInCache != null && !listSelectedInCache.isEmpty()) {
                    if(!isCourseHandicap) {
                        GolfHCPCache.getInstance().setPref_Group_Member_Info_Export(listSelectedInCache);
                    }else{
                        GolfHCPCache.getInstance().setPref_Group_Member_Info_Export_By_Couse(listSelectedInCache);
                    }

                    if (mActivity != null) {
                        mActivity.onBackPressed();
                    }
                } else if (!toggleAll.isChecked()) {
                    Toast.makeText(getContext(), R.string.export_mess_must_chose_one_info, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    };

    public static GroupMemberChoseInfomationExportFragment newInstance(boolean isCourseHandicap) {
        GroupMemberChoseInfomationExportFragment newFrag = new GroupMemberChoseInfomationExportFragment();
        // The mode is set on the field and kept in the arguments, so it is restored when the
        // fragment is recreated; createDataInfoSource and markCheckAll read it later.
        newFrag.isCourseHandicap = isCourseHandicap;
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_COURSE_HANDICAP, isCourseHandicap);
        newFrag.setArguments(args);
        return newFrag;
    }

    @Override
    public int getFragmentID() {
        // Layout resource used as this fragment's view; it must contain the toggleAll, lnAll and
        // lvInfoExport ids looked up in fragmentGettingStarted.
        return R.layout.fragment_group_member_export_chose_info;
    }

}
