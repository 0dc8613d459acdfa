/*
 * Lets the user pick a group's privacy level from a single-choice list and saves it as part of a
 * full group-info update. onCreate reads the Group from the arguments. fragmentGettingStarted
 * builds the three rows and ticks the one matching the group's current privacy. Row taps move the
 * tick through markSelectedItem, which also records selectedPrivacy. Save calls updateInfoGroup,
 * which combines the selected privacy with the group's other fields and runs
 * UpdateInfoGroupAsyncTask. On success, that task notifies the reload listener and closes the
 * screen.
 */
package vn.com.cyretro.viewcontroller.group;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.adapter.BaseAdapter;
import vn.com.cyretro.asynctask.UpdateInfoGroupAsyncTaskBase;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IReloadGroupInfoListener;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.UpdateGroupInfoParam;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class SettingPrivacyGroupFragment extends BaseFragment {

    /**
     * Argument key used by newInstance and onCreate to pass the Group. It is named for this class.
     */
    private static final String KEY_GROUP_INFO = "vn.com.cyretro.golfhcp.SettingPrivacyGroupFragment.GroupInfo";
    private ListView lvPrivacy;
    private ListViewAdapter adapter;
    private TitleButton btnSave;
    private Group currentgroup;
    private IReloadGroupInfoListener reloadGroupInfoListener;
    public void setReloadGroupInfoListener(IReloadGroupInfoListener reloadGroupInfoListener) {
        this.reloadGroupInfoListener = reloadGroupInfoListener;
    }
    public static SettingPrivacyGroupFragment newInstance(Group group) {
        SettingPrivacyGroupFragment fragment = new SettingPrivacyGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_GROUP_INFO, group);
        fragment.setArguments(bundle);
        return fragment;
    }

    public FragmentManager getManager() {
        return getFragmentManager();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If getArguments returns null, the read throws and the catch handles it. currentgroup is
        // then left null, so no list is built and updateInfoGroup does nothing.
        try {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            currentgroup = (Group) bundle.getSerializable(KEY_GROUP_INFO);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    @Override
    public void fragmentGettingStarted(View view) {
        try {
            lvPrivacy = (ListView) view.findViewById(R.id.lvPrivacy);
            titleBar.showBackButton(backButtonOnClickListener);
            titleBar.setText(getString(R.string.group_privacy));
            btnSave = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnSave.tvButtonName.setText(getString(R.string.button_save));
            btnSave.setOnClickListener(onSaveClick);
            titleBar.addButtonToRight(btnSave);
            // initAdapter has to come first, because markSelectedItem iterates listPrivacy and
            // calls the adapter, and both are set only by initAdapter.
            if(currentgroup != null) {
                initAdapter();
                markSelectedItem(currentgroup.getPrivacy());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * The option rows in display order (PUBLIC, PRIVATE, SECRET). The adapter holds these same
     * objects, so flag changes show up after notifyDataSetChanged.
     */
    private List<GroupPrivacyObject> listPrivacy;
    private void initAdapter(){
        listPrivacy = new ArrayList<>();
        listPrivacy.add(new GroupPrivacyObject(GolfHCPEnum.GroupPrivacyEnum.PUBLIC));
        listPrivacy.add(new GroupPrivacyObject(GolfHCPEnum.GroupPrivacyEnum.PRIVATE));
        listPrivacy.add(new GroupPrivacyObject(GolfHCPEnum.GroupPrivacyEnum.SECRET));
        adapter = new ListViewAdapter(getContext());
        adapter.addAll(listPrivacy);
        lvPrivacy.setAdapter(adapter);
    }
    /**
     * Ticks each row whose enum value equals privacyValue and unticks the rest, then redraws. For
     * example, if the value of SECRET is passed, row 2 is ticked and rows 0 and 1 are cleared. If
     * nothing matches, all rows end up unticked and selectedPrivacy is left unchanged.
     */
    private void markSelectedItem(int privacyValue){
        for (GroupPrivacyObject privacyObject:listPrivacy) {
            if(privacyObject.getPrivacyEnum().getValue() == privacyValue) {
                privacyObject.setSelected(true);
                selectedPrivacy = privacyObject;
            }else {
                privacyObject.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public int getFragmentID() {
        return R.layout.fragment_group_setting_privacy;
    }
    /**
     * Last row matched by markSelectedItem. If it is still null at save time, updateInfoGroup
     * falls back to the group's current privacy.
     */
    private GroupPrivacyObject selectedPrivacy;
    private View.OnClickListener onSaveClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                updateInfoGroup();
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };
    /**
     * Sends a complete group-info update in which only the privacy can differ. The name, cover
     * image and description are copied unchanged from currentgroup. If there is no group, nothing
     * is sent.
     */
    public void updateInfoGroup(){
        if(currentgroup != null) {
            UpdateGroupInfoParam updateGroupInfoParam = new UpdateGroupInfoParam();
            updateGroupInfoParam.GroupID = currentgroup.getGroupID();
            updateGroupInfoParam.GroupName = currentgroup.getGroupName();
            updateGroupInfoParam.CoverImage = currentgroup.getCoverImage();
            updateGroupInfoParam.Description = currentgroup.getDescription();
            // Normally selectedPrivacy was set when the screen opened. If the group's privacy
            // matched no row, the old value is sent back as it was.
            if(selectedPrivacy != null) {
                updateGroupInfoParam.Privacy = selectedPrivacy.getPrivacyEnum().getValue();
            }else {
                updateGroupInfoParam.Privacy = currentgroup.getPrivacy();
            }
            new UpdateInfoGroupAsyncTask().execute(updateGroupInfoParam);
        }
    }
    /**
     * Renders each privacy option as a row with a title, a description, a tick mark and a
     * separator, using the ViewHolder stored in the row's tag.
     */
    public class ListViewAdapter extends BaseAdapter<GroupPrivacyObject> {

        public ListViewAdapter(Context context) {
            super(context, R.layout.item_group_setting_privacy);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated and their child views looked up only when there is no recycled
            // view to reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_group_setting_privacy, parent, false);
                holder.lnContent = (LinearLayout) convertView.findViewById(R.id.lnContent);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
                holder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
                holder.vSeparator = convertView.findViewById(R.id.vSeparator);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final GroupPrivacyObject privacyObject = getItem(position);
            holder.tvTitle.setText(privacyObject.privacyEnum.getPrivacyName());
            holder.tvDescription.setText(privacyObject.privacyEnum.getPrivacyDescription());
            // The tick visibility is always set because recycled rows may still carry the state of
            // a different item.
            if(privacyObject.isSelected()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
            }else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            // Only the final row hides its separator. With three rows, getCount() - 1 is 2.
            if(position == getCount()-1) {
                holder.vSeparator.setVisibility(View.GONE);
            }else {
                holder.vSeparator.setVisibility(View.VISIBLE);
            }
            // A fresh listener is attached on each bind so the tap selects the item now bound to
            // this row. markSelectedItem then redraws all rows.
            holder.lnContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        markSelectedItem(privacyObject.getPrivacyEnum().getValue());
                    }catch (Exception e){
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public LinearLayout lnContent;
            public TextView tvTitle;
            public TextView tvDescription;
            public ImageView ivCheck;
            public View vSeparator;
        }
    }


    /**
     * One privacy option: its enum, which supplies the name, description and value, and the flag
     * telling getView whether to show the tick.
     */
    public class GroupPrivacyObject{
        private GolfHCPEnum.GroupPrivacyEnum privacyEnum;
        private boolean isSelected;
        public GroupPrivacyObject(GolfHCPEnum.GroupPrivacyEnum privacyEnum) {
            this.privacyEnum = privacyEnum;
        }
        public GolfHCPEnum.GroupPrivacyEnum getPrivacyEnum() {
            return privacyEnum;
        }
        public void setPrivacyEnum(GolfHCPEnum.GroupPrivacyEnum privacyEnum) {
            this.privacyEnum = privacyEnum;
        }
        public boolean isSelected() {
            return isSelected;
        }
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Reuses the shared update task and adds this screen's result handling. The request itself is
     * run by UpdateInfoGroupAsyncTaskBase.
     */
    public class UpdateInfoGroupAsyncTask extends UpdateInfoGroupAsyncTaskBase {
        @Override
        protected void onPostExecute(ObjectResponse response) {
            try {
                // The base class's onPostExecute runs first, then the success check. On success, a
                // toast is shown, the listener reloads group info, and the screen is popped, in
                // that order. On failure, an error toast is shown and the user stays on the
                // screen.
                super.onPostExecute(response);

                if (ObjectResponse.isSuccess(response)) {
                    GolfHCPCommon.showCustomToast(getContext(), getActivity().getString(R.string.update_success), false);
                    if (reloadGroupInfoListener != null) {
                        reloadGroupInfoListener.onNotify();
                    }
                    if (mActivity != null) {
                        mActivity.onBackPressed();
                    }
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
