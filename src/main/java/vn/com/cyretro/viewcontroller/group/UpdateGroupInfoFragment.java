/*
 * Edits a group's name and description and saves them through a group-info update. onCreate reads
 * the Group from the arguments. fragmentGettingStarted wires the Save button and a watcher on the
 * name field, then fills both fields from the group. Save calls updateInfoGroup, which sends the
 * edited text together with the group's unchanged cover image and privacy. On success,
 * UpdateInfoGroupAsyncTask notifies the reload listener and closes the screen.
 */
package vn.com.cyretro.viewcontroller.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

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

public class UpdateGroupInfoFragment extends BaseFragment {
    private EditText etGroupName, etDescription;
    private TitleButton btnSave;
    private static final String KEY_GROUP_INFO = "vn.com.cyretro.golfhcp.UpdateGroupInfoFragment.GroupInfo";
    private Group currentgroup;
    private IReloadGroupInfoListener reloadGroupInfoListener;
    public void setReloadGroupInfoListener(IReloadGroupInfoListener reloadGroupInfoListener) {
        this.reloadGroupInfoListener = reloadGroupInfoListener;
    }
    public static UpdateGroupInfoFragment newInstance(Group group) {
        UpdateGroupInfoFragment fragment = new UpdateGroupInfoFragment();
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
        // Without arguments, getArguments returns null and the read throws. The catch handles it
        // and currentgroup stays null, so the fields stay empty and Save sends nothing.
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
            etGroupName = (EditText) view.findViewById(R.id.etGroupName);
            etDescription = (EditText) view.findViewById(R.id.etDescription);
            titleBar.showBackButton(backButtonOnClickListener);
            titleBar.setText(getString(R.string.group_update_info_title));
            btnSave = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnSave.tvButtonName.setText(getString(R.string.button_save));
            btnSave.setOnClickListener(onSaveClick);
            titleBar.addButtonToRight(btnSave);
            // The watcher enables Save only when the trimmed name is not empty according to
            // isNullOrEmpty. For example, "   " trims to "" and disables it.
            etGroupName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        if(GolfHCPCommon.isNullOrEmpty(etGroupName.getText().toString().trim())) {
                            btnSave.setEnabled(false);
                        }else {
                            btnSave.setEnabled(true);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // bindingData runs after the watcher is attached, so setting the name text fires
            // onTextChanged. This makes the button state match the loaded name.
            bindingData();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
    private void bindingData(){
        if(currentgroup != null) {
            etGroupName.setText(currentgroup.getGroupName());
            etDescription.setText(currentgroup.getDescription());
        }
    }
    @Override
    public int getFragmentID() {
        return R.layout.fragment_update_group_info;
    }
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
     * Both text fields are trimmed before sending. The cover image and privacy are copied from
     * currentgroup so this update leaves them unchanged. If there is no group, nothing is sent.
     */
    public void updateInfoGroup(){
        if(currentgroup != null) {
            UpdateGroupInfoParam updateGroupInfoParam = new UpdateGroupInfoParam();
            updateGroupInfoParam.GroupID = currentgroup.getGroupID();
            updateGroupInfoParam.GroupName = etGroupName.getText().toString().trim();
            updateGroupInfoParam.CoverImage = currentgroup.getCoverImage();
            updateGroupInfoParam.Description = etDescription.getText().toString().trim();
            updateGroupInfoParam.Privacy = currentgroup.getPrivacy();
            new UpdateInfoGroupAsyncTask().execute(updateGroupInfoParam);
        }
    }
    /**
     * Result handling added to the shared update task. On success, a toast is shown, the listener
     * reloads group info, and then the screen is popped. On failure, an error toast is shown and
     * the screen stays open so the edits are kept.
     */
    public class UpdateInfoGroupAsyncTask extends UpdateInfoGroupAsyncTaskBase {
        @Override
        protected void onPostExecute(ObjectResponse response) {
            try {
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
