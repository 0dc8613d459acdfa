/*
 * Runs the screen for creating a golfer group: a name field, a cover image chosen through
 * CropImageUtil, and a ChoseMemberToGroupFragment child for picking members, which is added into
 * R.id.rlFriend. onCreate must run first because it sets cropImageUtil and currentGolfer, and
 * fragmentGettingStarted must run before createGroup because it creates the child fragment that
 * createGroup reads. createGroup collects the selected golfer IDs and shows a progress dialog. If
 * a cover bitmap was cropped, it uploads it on a worker thread and then starts AddGroupAsyncTask
 * on the UI thread; otherwise it starts the task directly. On success the task opens
 * DetailGroupFragment and posts OnUpdateListGroup on the EventBus.
 */
package vn.com.cyretro.viewcontroller.group;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import com.theartofdev.edmodo.cropper.CropImage;
import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.CancelCreateGroupDialog;
import vn.com.cyretro.control.CircleImageView;
import vn.com.cyretro.control.CustomProgressDialog;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.event.OnUpdateListGroup;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.AddGroupParam;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.GolferMini;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.CropImageUtil;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

public class NewGroupFragment extends BaseFragment implements ChoseMemberToGroupFragment.IEnableCreateGroup {

    /**
     * Request code checked in onActivityResult; a RESULT_OK result carrying it navigates back out
     * of this screen.
     */
    public static final int REQUEST_CANCEL_CREATE_GROUP = 1003;

    /**
     * Its enabled state is set only by enableCreateButton.
     */
    TitleButton btnCreate;
    private ChoseMemberToGroupFragment choseMemberToGroupFragment;
    private CircleImageView ivGroupCover;
    private EditText etGroupName;
    /**
     * Holds the cropped cover bitmap; while null, createGroup skips the upload and creates the
     * group directly.
     */
    private Bitmap bitCoverGroup;
    private Golfer currentGolfer;
    private ProgressDialog progressDialog;
    private String coverImage;
    private CropImageUtil cropImageUtil;
    /**
     * Shown by createGroup and dismissed by either onPostExecute or onCoverUploadFailed, depending
     * on which path ends the request.
     */
    private CustomProgressDialog progress;
    /**
     * Cached friend list that gates the create button; enableCreateGroup fills it from the member
     * picker when the cache is empty.
     */
    private List<GolferMini> allfriends;

    private View.OnClickListener onChangeImageCoverListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The crop mode is set before the chooser opens, so the later crop result is
                // treated as a group cover.
                cropImageUtil.setCropEnum(GolfHCPEnum.CropImageEnum.CROP_COVER);
                // Gọi hàm cắt ảnh
                cropImageUtil.choseImageFromCameraOrGalaxy();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener onCancelGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The name check here is not trimmed, so a name of only spaces counts as input and
                // opens the confirmation dialog instead of leaving at once.
                if ((GolfHCPCommon.isNullOrEmpty(etGroupName.getText().toString()) &&
                        (choseMemberToGroupFragment.getListGolferSelected() == null ||
                                choseMemberToGroupFragment.getListGolferSelected().isEmpty()))) {
                    if (mActivity != null)
                        mActivity.onBackPressed();
                } else {
                    CancelCreateGroupDialog dialog = new CancelCreateGroupDialog();
                    // Only the dialog's cancel action leaves the screen; otherwise the form stays
                    // open.
                    dialog.setActionListener(new CancelCreateGroupDialog.IActionGroup() {
                        @Override
                        public void onCancel() {
                            if (mActivity != null)
                                mActivity.onBackPressed();
                        }
                    });
                    dialog.show(getFragmentManager(), "NewGroupFragment");
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener onCreateGroupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                createGroup();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Read once here; createGroup returns without sending anything when it is null.
            currentGolfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            // Created in onCreate because the cover click listener, permission results and
            // activity results all go through this instance.
            cropImageUtil = new CropImageUtil(getActivity(), this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void fragmentGettingStarted(View mView) {
        try {
            // Loaded before enableCreateButton below, because the button state depends on it.
            allfriends = GolfHCPCache.getInstance().getPreferences_AllFriend();
            titleBar.setText(getString(R.string.more_menu_group));
            TitleButton btnCancel = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnCancel.tvButtonName.setText(getString(R.string.group_button_cancel));
            btnCancel.setOnClickListener(onCancelGroupListener);
            titleBar.addButtonToLeft(btnCancel);

            btnCreate = new TitleButton(getContext(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnCreate.tvButtonName.setText(getString(R.string.group_button_create));
            btnCreate.setOnClickListener(onCreateGroupListener);
            titleBar.addButtonToRight(btnCreate);

            ivGroupCover = (CircleImageView) mView.findViewById(R.id.ivGroupCover);
            etGroupName = (EditText) mView.findViewById(R.id.etGroupName);

            ivGroupCover.setOnClickListener(onChangeImageCoverListener);

            // Sets the initial state; with an empty name the button starts disabled.
            enableCreateButton();
            etGroupName.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    try {
                        // Re-evaluated on every text change, so typing the first character can
                        // enable the button and deleting the last one disables it.
                        enableCreateButton();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                }
            });
            // Adds the member picker; createGroup later reads the selection from it.
            pushFragmentFrindFriend();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Example: name "A" with 3 cached friends enables the button; an empty name or an empty or
     * null friend list disables it. The text is untrimmed, so "  " enables it, but createGroup
     * then returns early.
     */
    private void enableCreateButton() {
        if (GolfHCPCommon.isNullOrEmpty(etGroupName.getText().toString()) ||
                allfriends == null || allfriends.size() <= 0) {
            btnCreate.setEnabled(false);
        } else {
            btnCreate.setEnabled(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Kiểm tra có phải là xin quyền cho việc cắt ảnh hay không
            if (cropImageUtil.isPermissionCropImage(requestCode)) {
                cropImageUtil.checkPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // Results that are not OK, such as a cancelled chooser or crop, are ignored.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_CANCEL_CREATE_GROUP) {
                    if (mActivity != null)
                        mActivity.onBackPressed();
                } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    // Result of the crop screen
                    uploadImageAfterCrop(data);
                } else if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
                    // Result of the image picker
                   cropImageUtil.receiveImageToCrop(data);
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Only stores and displays the bitmap; the upload happens later in createGroup. A null crop
     * result keeps the previous cover.
     */
    private void uploadImageAfterCrop(Intent data) {
        bitCoverGroup = cropImageUtil.getBitmapAfterCropImage(data);
        if (bitCoverGroup == null)
            return;

        ivGroupCover.setImageBitmap(bitCoverGroup);
    }

    private void pushFragmentFrindFriend() {
        try {
            FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
            choseMemberToGroupFragment = new ChoseMemberToGroupFragment();
            // Registers this fragment so the picker can call enableCreateGroup with golfers.
            choseMemberToGroupFragment.setiEnableCreateGroup(this);
            mFragmentTransaction.add(R.id.rlFriend, choseMemberToGroupFragment);
            mFragmentTransaction.commit();
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Sends the group to the server off the UI thread; a null result means failure, including a
     * thrown exception.
     */
    private class AddGroupAsyncTask extends AsyncTask<AddGroupParam, Void, Group> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Group doInBackground(AddGroupParam... args) {
            // Stays null if addGroup throws, which onPostExecute reports as an error toast.
            Group group = null;
            try {
                HDCMobileService apiService = new HDCMobileService();
                group = apiService.addGroup(args[0]);
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }


            return group;
        }

        @Override
        protected void onPostExecute(Group group) {
            try {
                super.onPostExecute(group);

                // Dismissed before the branch so the dialog closes on both success and failure.
                if (progress != null) {
                    progress.dismiss();
                }
                if (group != null) {
                    if (mActivity != null) {
                        // Runs before the detail screen is pushed.
                        mActivity.removeLastBackStrack();
                    }
                    viewGroupTimeLine(group);
                    // Posted after navigation so any subscribers can refresh their group lists.
                    EventBus.getDefault().post(new OnUpdateListGroup());
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Returns without sending anything when there is no golfer or the name is empty. The emptiness
     * check uses the trimmed text, and the name is sent trimmed.
     */
    private void createGroup() {
        try {
            GolfHCPCommon.hideSoftKeyboard(getActivity());

            if (currentGolfer == null)
                return;
            if (GolfHCPCommon.isNullOrEmpty(etGroupName.getText().toString().trim())) {
                return;
            }

            // Each selected golfer adds one ID. For example, two selected golfers give two IDs,
            // and none gives an empty member list.
            List<GolferMini> listGolferSelected = choseMemberToGroupFragment.getListGolferSelected();
            List<String> listMember = new ArrayList<>();
            for (GolferMini golferMini : listGolferSelected) {
                listMember.add(golferMini.getGolferID());
            }

            final AddGroupParam param = new AddGroupParam();
            param.GroupName = etGroupName.getText().toString().trim();
            param.CoverImage = coverImage;
            param.ListMember = listMember;
            // Shown before either path; each path is responsible for dismissing it.
            progress = GolfHCPCommon.showCustomProgressDialog(getActivity());
            // Without a cover bitmap, the group is created at once using the coverImage field.
            if (bitCoverGroup == null) {
                Log.w("devtag", "devtagCall:" + param.GroupName);
                new AddGroupAsyncTask().execute(param);
            } else {
                // Upload the cover image first, then create the group with its name
                final Activity activity = getActivity();
                // The upload runs on a plain thread; the Activity is captured beforehand because
                // the callbacks must post back to the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HDCDataService dataService = new HDCDataService();
                            List<Bitmap> listBitmaps = new ArrayList<>();
                            listBitmaps.add(bitCoverGroup);
                            // The single cover bitmap is uploaded as a public GroupCover photo.
                            final List<PhotoContent> listPhotoContent = dataService.uploadImageFile(
                                    listBitmaps,
                                    0, -1, -1,
                                    GolfHCPEnum.PhotoPathEnum.GroupCover,
                                    GolfHCPEnum.PrivacyEnum.Privacy_Public,
                                    false);
                            // Only the first returned photo's name becomes the cover. The task is
                            // started through runOnUiThread because AsyncTask.execute belongs on
                            // the main thread.
                            if (listPhotoContent != null && listPhotoContent.size() > 0) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        param.CoverImage = listPhotoContent.get(0).getPhotoName();
                                        new AddGroupAsyncTask().execute(param);
                                    }
                                });
                            } else {
                                // A null or empty upload result is treated as a failure, and no
                                // group is created.
                                onCoverUploadFailed(activity);
                            }
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                            // An exception during the upload ends the same way as an empty result.
                            onCoverUploadFailed(activity);
                        }
                    }
                }).start();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_new_group;
    }

    /**
     * Opens the detail screen for the group the server returned.
     */
    private void viewGroupTimeLine(Group group) {
        pushFragment(DetailGroupFragment.newInstance(group));
    }

    /**
     * Called from the worker thread, so it switches to the UI thread before dismissing progress
     * and showing the error toast.
     */
    private void onCoverUploadFailed(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    GolfHCPCommon.showCustomToast(activity, activity.getString(R.string.something_went_wrong), true);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
    }

    @Override
    public void enableCreateGroup(List<GolferMini> golfers) {
        try {
            if ((allfriends == null || allfriends.size() <= 0) && golfers != null && golfers.size() > 0) {
                if (allfriends == null) {
                    allfriends = new ArrayList<>();
                }
                allfriends.addAll(golfers);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}
