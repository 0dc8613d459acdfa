/*
 * Bottom-sheet dialog with admin actions on one group member: make them admin, remove their admin
 * rights, or remove them from the group. bindUI picks which action rows are visible by comparing
 * the member with the cached signed-in golfer. Each row's click starts a background task with the
 * member and closes the dialog at once. When a task finishes, it posts an EventAdminPermission
 * carrying the list position from setPosition and the action kind on success, or shows a toast on
 * failure. The row fields are null until initView runs, and onListener and bindUI rely on them.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.asynctask.MakeAdminAsyncTaskBase;
import vn.com.cyretro.asynctask.RemoveAdminAsyncTaskBase;
import vn.com.cyretro.event.EventAdminPermission;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class AdminPermissionGroupDialog extends BaseBottomSheetDialog {
    private LinearLayout lnMakeAdmin;
    private LinearLayout lnRemoveAdmin;
    private LinearLayout lnRemoveMember;
    private GolferMini golfer;
    private Golfer currentGolfer;
    /**
     * Stays -1 until setPosition is called, and is passed unchanged in every event the tasks post,
     * so a receiver can match the result to a list row.
     */
    private int position = -1;
    private Group groupInfo;


    public AdminPermissionGroupDialog(Context context, int theme, GolferMini golferMini, Group groupInfo) {
        super(context, theme);
        golfer = golferMini;
        this.groupInfo = groupInfo;
        // The signed-in golfer is read once, when the dialog is built; bindUI compares member IDs
        // against this copy.
        this.currentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
    }

    @Override
    protected void onListener() {
        try {
            lnMakeAdmin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The make-admin task gets the group ID on the member object itself, set
                        // here on the UI thread; the remove-admin task instead sets it inside its
                        // own doInBackground.
                        golfer.setGroupID(groupInfo.getGroupID());
                        new MakeAdminAsyncTask().execute(golfer);
                        // The dialog closes without waiting for the task, so the outcome is
                        // reported only by the task's event or toast.
                        dismiss();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            lnRemoveAdmin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        new RemoveAdminAsyncTask().execute(golfer);
                        dismiss();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            lnRemoveMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        new RemoveGroupMemberAsyncTask().execute(golfer);
                        dismiss();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dismiss();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            // A failure while wiring listeners, such as a null row when initView has not run, is
            // only printed, and the remaining rows after it stay unwired.
            e.printStackTrace();
        }
    }

    @Override
    protected void bindUI() {
        try {
            boolean isAdmin;
            // For the signed-in golfer the admin flag comes from the group object, for anyone else
            // from the member object. For example, viewing yourself in a group whose isAdmin() is
            // true shows Remove admin and hides Make admin. IDs are compared ignoring case here
            // but exactly in the check below.
            if (golfer.getGolferID().equalsIgnoreCase(currentGolfer.getGolferID())) {
                isAdmin = groupInfo.isAdmin();
            } else {
                isAdmin = golfer.isAdmin();
            }
            lnMakeAdmin.setVisibility(isAdmin ? View.GONE : View.VISIBLE);
            lnRemoveAdmin.setVisibility(isAdmin ? View.VISIBLE : View.GONE);

            // Remove member is hidden only when the member is the signed-in golfer and the member
            // object marks them admin. This uses golfer.isAdmin(), not the group flag used above,
            // so for the signed-in golfer the two checks can disagree.
            if (golfer.isAdmin() && currentGolfer.getGolferID().equals(golfer.getGolferID())) {
                lnRemoveMember.setVisibility(View.GONE);
            } else {
                lnRemoveMember.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void initView() {
        try {
            lnMakeAdmin = findViewById(R.id.lnMakeAdmin);
            lnRemoveAdmin = findViewById(R.id.lnRemoveAdmin);
            lnRemoveMember = findViewById(R.id.lnRemoveMember);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_admin_permission_group;
    }

    /**
     * The request itself comes from the base class; only the result handling is added here,
     * posting a true flag with GROUP_MAKE_ADMIN on success.
     */
    public class MakeAdminAsyncTask extends MakeAdminAsyncTaskBase {
        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            try {
                super.onPostExecute(objectResponse);
                if (ObjectResponse.isSuccess(objectResponse)) {
                    EventBus.getDefault().post(new EventAdminPermission(position, true, GolfHCPEnum.ActionDialogEnum.GROUP_MAKE_ADMIN));
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), activity.getString(R.string.something_went_wrong), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    public class RemoveAdminAsyncTask extends RemoveAdminAsyncTaskBase {
        GolferMini golferConfirm;

        @Override
        protected ObjectResponse doInBackground(GolferMini... params) {
            try {
                // Only the first argument is used; it is given the group ID before the base class
                // sends the request.
                golferConfirm = params[0];
                golferConfirm.setGroupID(groupInfo.getGroupID());
                return super.doInBackground(golferConfirm);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            // When an exception is caught, null is returned, and onPostExecute passes that null to
            // ObjectResponse.isSuccess.
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            try {
                super.onPostExecute(objectResponse);
                if (ObjectResponse.isSuccess(objectResponse)) {
                    EventBus.getDefault().post(new EventAdminPermission(position, false, GolfHCPEnum.ActionDialogEnum.GROUP_REMOVE_ADMIN));
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), activity.getString(R.string.something_went_wrong), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Unlike the other two tasks, this one makes its own call: it passes
     * HDCMobileService.removeGroupMember the group ID and the member's golfer ID.
     */
    public class RemoveGroupMemberAsyncTask extends AsyncTask<GolferMini, Void, ObjectResponse> {
        private GolferMini golferRemove;

        @Override
        protected ObjectResponse doInBackground(GolferMini... params) {
            ObjectResponse objectResponse = null;
            try {
                // Without group info no request is made and null is returned to onPostExecute.
                if (groupInfo != null) {
                    golferRemove = params[0];
                    HDCMobileService hdcMobileService = new HDCMobileService();
                    objectResponse = hdcMobileService.removeGroupMember(groupInfo.getGroupID(), golferRemove.getGolferID());
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return objectResponse;
        }

        @Override
        protected void onPostExecute(ObjectResponse objectResponse) {
            try {
                super.onPostExecute(objectResponse);
                if (ObjectResponse.isSuccess(objectResponse)) {
                    // A removed member is reported with a false flag and GROUP_DELETE_MEMBER, so
                    // receivers must use the action kind, not the flag, to tell it apart from
                    // removing admin rights.
                    EventBus.getDefault().post(new EventAdminPermission(position, false, GolfHCPEnum.ActionDialogEnum.GROUP_DELETE_MEMBER));
                } else {
                    GolfHCPCommon.showCustomToast(getContext(), activity.getString(R.string.something_went_wrong), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Must be called before any task finishes, or its events carry -1.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
