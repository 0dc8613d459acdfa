/*
 * Shows the group's notification choices as a single-choice list, and sends the chosen one to the
 * server when Save is tapped. The Group handed to newInstance comes back from the arguments in
 * onCreate, and fragmentGettingStarted then builds the list and ticks the row whose value matches
 * the group's current notify status. Tapping a row calls markSelectedItem, which moves the tick
 * and records selectedNotify. Save reads selectedNotify and starts
 * UpdateGroupNotifyStatusAsyncTask. When that task succeeds, the listener is told to reload and
 * the screen is closed.
 */
package vn.com.cyretro.viewcontroller.group;

import android.content.Context;
import android.os.AsyncTask;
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
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IReloadGroupInfoListener;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class SettingNotifyGroupFragment extends BaseFragment {
    private ListView lvNotify;
    private TitleButton btnSave;
    private ListViewAdapter adapter;
    /**
     * Argument key under which newInstance stores the Group and onCreate reads it back. It
     * includes the class name, so it stays separate from the keys used by the sibling group
     * fragments.
     */
    private static final String KEY_GROUP_INFO = "vn.com.cyretro.golfhcp.SettingNotifyGroupFragment.GroupInfo";
    private Group currentgroup;
    private IReloadGroupInfoListener reloadGroupInfoListener;
    public void setReloadGroupInfoListener(IReloadGroupInfoListener reloadGroupInfoListener) {
        this.reloadGroupInfoListener = reloadGroupInfoListener;
    }
    public static SettingNotifyGroupFragment newInstance(Group group) {
        SettingNotifyGroupFragment fragment = new SettingNotifyGroupFragment();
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
        // If the fragment was created without newInstance, getArguments returns null and the read
        // below throws. The catch passes this to handleException and currentgroup stays null, so
        // the list is never built and Save does nothing.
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
            lvNotify = (ListView) view.findViewById(R.id.lvNotify);
            titleBar.showBackButton(backButtonOnClickListener);
            titleBar.setText(getString(R.string.group_setting_notify));
            btnSave = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnSave.tvButtonName.setText(getString(R.string.button_save));
            btnSave.setOnClickListener(onSaveClick);
            titleBar.addButtonToRight(btnSave);
            // The list is built only when there is a group. initAdapter must run before
            // markSelectedItem, because markSelectedItem walks listNotify and calls adapter, and
            // both are null until initAdapter has run.
            if(currentgroup != null) {
                initAdapter();
                markSelectedItem(currentgroup.getNotifyStatus());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    /**
     * The three option rows in display order. The same objects are held by the adapter, so
     * changing their selected flag changes what the rows draw.
     */
    private List<GroupNotifyObject> listNotify;
    private void initAdapter(){
        listNotify = new ArrayList<>();
        listNotify.add(new GroupNotifyObject(GolfHCPEnum.GroupNotifyStatusEnum.ALL_POST));
        listNotify.add(new GroupNotifyObject(GolfHCPEnum.GroupNotifyStatusEnum.FRIEND_POST));
        listNotify.add(new GroupNotifyObject(GolfHCPEnum.GroupNotifyStatusEnum.OFF));
        adapter = new ListViewAdapter(getContext());
        adapter.addAll(listNotify);
        lvNotify.setAdapter(adapter);
    }
    /**
     * Selects every row whose enum value equals notifyValue and clears all others, then redraws.
     * For example, if the value of FRIEND_POST is passed, row 1 is ticked and rows 0 and 2 are
     * cleared. If nothing matches, every row is cleared and selectedNotify keeps whatever it held
     * before, which is null on the first call.
     */
    private void markSelectedItem(int notifyValue){
        for (GroupNotifyObject notifyObject:listNotify) {
            if(notifyObject.getNotifyEnum().getValue() == notifyValue) {
                notifyObject.setSelected(true);
                selectedNotify = notifyObject;
            }else {
                notifyObject.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public int getFragmentID() {
        return R.layout.fragment_group_setting_notify;
    }
    /**
     * The row last matched by markSelectedItem. It stays null until a match happens, and Save
     * ignores taps while it is null.
     */
    private GroupNotifyObject selectedNotify;
    private View.OnClickListener onSaveClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Both checks must pass before the request is sent. Without a group or a
                // selection, the tap does nothing and shows no message.
                if(currentgroup != null && selectedNotify != null) {
                    SettingNotifyParam settingNotifyParam = new SettingNotifyParam();
                    settingNotifyParam.GroupID = currentgroup.getGroupID();
                    settingNotifyParam.NotifyStatus = selectedNotify.getNotifyEnum().getValue();
                    new UpdateGroupNotifyStatusAsyncTask().execute(settingNotifyParam);
                }
            }catch (Exception e){
                GolfHCPCommon.handleException(e);
            }
        }
    };

    /**
     * Draws each GroupNotifyObject as a row with a title, a tick mark and a bottom separator,
     * reusing row views through ViewHolder.
     */
    public class ListViewAdapter extends BaseAdapter<GroupNotifyObject> {

        public ListViewAdapter(Context context) {
            super(context, R.layout.item_group_setting_notify);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view. A recycled view already
            // carries its holder in its tag, so the child views are looked up once per row view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_group_setting_notify, parent, false);
                holder.lnContent = (LinearLayout) convertView.findViewById(R.id.lnContent);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.ivCheck = (ImageView) convertView.findViewById(R.id.ivCheck);
                holder.vSeparator = convertView.findViewById(R.id.vSeparator);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final GroupNotifyObject privacyObject = getItem(position);
            holder.tvTitle.setText(privacyObject.notifyEnum.getResourceName());
            // Both branches set visibility because a recycled view may still show the tick from
            // the item it displayed before.
            if(privacyObject.isSelected()) {
                holder.ivCheck.setVisibility(View.VISIBLE);
            }else {
                holder.ivCheck.setVisibility(View.GONE);
            }
            // The last row hides its separator. With three items, getCount() is 3, so only
            // position 2 hides it.
            if(position == getCount()-1) {
                holder.vSeparator.setVisibility(View.GONE);
            }else {
                holder.vSeparator.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind so it points at the item now shown.
            // Selecting by the item's value redraws the whole list with one tick.
            holder.lnContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        markSelectedItem(privacyObject.getNotifyEnum().getValue());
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
            public ImageView ivCheck;
            public View vSeparator;
        }
    }


    /**
     * One option row: a fixed notify enum plus the selection flag that getView reads and
     * markSelectedItem writes.
     */
    public class GroupNotifyObject{
        private GolfHCPEnum.GroupNotifyStatusEnum notifyEnum;
        private boolean isSelected;
        public GroupNotifyObject(GolfHCPEnum.GroupNotifyStatusEnum notifyEnum) {
            this.notifyEnum = notifyEnum;
        }
        public GolfHCPEnum.GroupNotifyStatusEnum getNotifyEnum() {
            return notifyEnum;
        }
        public void setNotifyEnum(GolfHCPEnum.GroupNotifyStatusEnum notifyEnum) {
            this.notifyEnum = notifyEnum;
        }
        public boolean isSelected() {
            return isSelected;
        }
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Request body for the notify update, filled in the Save handler from the group id and the
     * selected enum's value.
     */
    public class SettingNotifyParam {
        public long GroupID;
        public int NotifyStatus;
    }
    /**
     * Sends the notify update off the main thread and handles the result on it.
     */
    public class UpdateGroupNotifyStatusAsyncTask extends AsyncTask<SettingNotifyParam, Void, ObjectResponse> {

        @Override
        protected ObjectResponse doInBackground(SettingNotifyParam... params) {
            ObjectResponse response = null;
            // Only params[0] is read. If the call throws, the exception is handled and null is
            // returned, so onPostExecute receives null.
            try {
                response = new HDCMobileService().updateGroupNotifyStatus(params[0].GroupID, params[0].NotifyStatus);
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(ObjectResponse response) {
            try {
                super.onPostExecute(response);

                // On success, a toast is shown, the listener is told to reload group info, and
                // then the screen is popped. The listener is notified before the back press so the
                // previous screen is asked to reload. On failure, an error toast is shown and the
                // screen stays open.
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
