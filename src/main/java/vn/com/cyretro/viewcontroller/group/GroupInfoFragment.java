package vn.com.cyretro.viewcontroller.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.asynctask.LeaveGroupAsyncTaskBase;
import vn.com.cyretro.asynctask.UpdateInfoGroupAsyncTaskBase;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.ConfirmationDialog;
import vn.com.cyretro.event.EventAdminPermission;
import vn.com.cyretro.event.OnUpdateGroupInfo;
import vn.com.cyretro.event.OnUpdateListGroup;
import vn.com.cyretro.golfhcp.GolfHCPApplication;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IReloadGroupInfoListener;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.GroupMemberPaging;
import vn.com.cyretro.model.ObjectResponse;
import vn.com.cyretro.model.PhotoContent;
import vn.com.cyretro.model.UpdateGroupInfoParam;
import vn.com.cyretro.service.HDCDataService;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.CropImageUtil;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Hiển thị thông tin của NHÓM
 */
public class GroupInfoFragment extends BaseFragment implements View.OnClickListener {

    private final static String KEY_GROUP_INFO = "vn.com.cyretro.golfhcp.GolferTimelineFragment.GroupInfo";
    private CropImageUtil cropImageUtil;
    private static final int REQUEST_LEAVE_GROUP = 168;
    private GroupMemberPaging memberPaging;

    private IReloadGroupInfoListener reloadTimeLineGroupListener;

    public void setReloadTimeLineGroupListener(IReloadGroupInfoListener reloadTimeLineGroupListener) {
        this.reloadTimeLineGroupListener = reloadTimeLineGroupListener;
    }

    /**
     * Tạo GroupInfoFragment cho nhóm
     *
     * @return GroupInfoFragment
     */
    public static GroupInfoFragment newInstance(Group group, CropImageUtil cropImageUtil) {
        GroupInfoFragment cardFragment = new GroupInfoFragment();

        Bundle bundle = new Bundle();
        // Only the group goes into the arguments; cropImageUtil is kept as a plain field on the
        // instance, and a fragment recreated by the system makes its own in onCreate.
        bundle.putSerializable(KEY_GROUP_INFO, group);
        cardFragment.setArguments(bundle);
        cardFragment.cropImageUtil = cropImageUtil;
        return cardFragment;
    }

    public FragmentManager getManager() {
        return getFragmentManager();
    }

    /**
     * Hàm khởi tạo chung
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            //Lấy tham số truyền vào cho fragment
            Bundle bundle = getArguments();
            // The group is read back from the arguments set in newInstance; binding and every
            // click handler rely on it being non-null.
            currentgroup = (Group) bundle.getSerializable(KEY_GROUP_INFO);
            if (cropImageUtil == null) {
                cropImageUtil = new CropImageUtil(getActivity(), this);
            }
            //Bắt sự kiện từ eventbus
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Khởi tạo sự kiện cho các control
     *
     * @param view: View
     */
    @Override
    public void fragmentGettingStarted(View view) {
        try {
            //Ánh xạ
            initView(view);

            //Làm mới lại dữ liệu
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        getGroupInfoData();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });//end setOnRefreshListener
            //Sự kiện click cho không gian
            lnRequest.setOnClickListener(this);
            lnAddMember.setOnClickListener(this);
            lnInviteFriend.setOnClickListener(this);
            lnUpdateInfo.setOnClickListener(this);
            lnChangeCover.setOnClickListener(this);
            lnChangePrivacy.setOnClickListener(this);
            lnSettingNotify.setOnClickListener(this);
            tvLeaveGroup.setOnClickListener(this);
            lnAllMember.setOnClickListener(this);

            //Lấy lại dữ liệu của nhóm
            getGroupInfoData();


        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Ánh xạ biến toàn cục với view
     *
     * @param view : View bao ngoài
     */
    private void initView(View view) {
        try {
            mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
            lnRequest = (LinearLayout) view.findViewById(R.id.lnRequest);
            lnAddMember = (LinearLayout) view.findViewById(R.id.lnAddMember);
            lnInviteFriend = (LinearLayout) view.findViewById(R.id.lnInviteFriend);
            tvAddOrReference = (TextView) view.findViewById(R.id.tvAddOrReference);
            lnUpdateInfo = (LinearLayout) view.findViewById(R.id.lnUpdateInfo);
            lnChangeCover = (LinearLayout) view.findViewById(R.id.lnChangeCover);
            lnChangePrivacy = (LinearLayout) view.findViewById(R.id.lnChangePrivacy);
            lnSettingNotify = (LinearLayout) view.findViewById(R.id.lnSettingNotify);
            lnDescription = (LinearLayout) view.findViewById(R.id.lnDescription);
            tvLeaveGroup = (TextView) view.findViewById(R.id.tvLeaveGroup);
            tvNotifyRequest = (TextView) view.findViewById(R.id.tvNotifyRequest);//Số động dành cho admin
            tvPrivacyName = (TextView) view.findViewById(R.id.tvPrivacyName);//Tên mô tả quyền riêng tư
            tvSettingDescription = (TextView) view.findViewById(R.id.tvSettingDescription);//Mô tả lựa chọn thông báo
            tvDescription = (TextView) view.findViewById(R.id.tvDescription);//Mô tả nhóm
            tvNumberMember = (TextView) view.findViewById(R.id.tvNumberMember);
            lnAllMember = (LinearLayout) view.findViewById(R.id.lnAllMember);

            GolfHCPCommon.initColorSwipeRefreshLayout(mSwipeLayout);


        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void addMemberToGroup() {
        try {
            AddMemberToGroupFragment addMemberToGroupFragment = AddMemberToGroupFragment.newInstance(currentgroup);
            pushFragment(addMemberToGroupFragment);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }//addMemberToGroup

    /**
     * Lấy dữ liệu nhóm
     */
    private void getGroupInfoData() {
        try {
            //Kiểm tra kiết nối mạng
            if (GolfHCPCommon.checkConnection(getActivity())) {
                //Đang không load dữ liệu
                if (!isLoadingData) {
                    if (currentgroup != null) {
                        GetGroupInfoTask getGroupInfoTask = new GetGroupInfoTask();
                        getGroupInfoTask.execute(Long.valueOf(currentgroup.getGroupID()));

                        GetGroupMemberAsyncTask getGroupMemberAsyncTask = new GetGroupMemberAsyncTask();
                        getGroupMemberAsyncTask.execute();

                    }
                }
            } else {
                // Without a connection no task runs, so the spinner started by a swipe has to be
                // stopped here.
                mSwipeLayout.setRefreshing(false);
                GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.no_connection), true);
            }

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Nhóm đang hiển thị
     */
    private Group currentgroup;

    /**
     * Fill dữ liệu lên view
     */
    private void bindingData() {
        if (currentgroup != null) {
            titleBar.setVisibility(View.GONE);
            // setUIByAdmin shows lnRequest for any admin and always shows lnAddMember; both are
            // set again further down, so those later lines decide their final visibility.
            setUIByAdmin();

            GolfHCPEnum.GroupPrivacyEnum currentPrivacyEnum = GolfHCPEnum.GroupPrivacyEnum.getEnumGroupPrivacyByValue(currentgroup.getPrivacy());
            //Description
            if (!GolfHCPCommon.isNullOrEmpty(currentgroup.getDescription())) {
                lnDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(currentgroup.getDescription());
            } else {
                lnDescription.setVisibility(View.GONE);
            }

            //ADMIN thì mới hiện lời mời đang chờ
            if (currentgroup.getMemberRequest() > 0 && currentgroup.isAdmin()) {
                lnRequest.setVisibility(View.VISIBLE);
                tvNotifyRequest.setText(String.valueOf(currentgroup.getMemberRequest()));
            } else {
                lnRequest.setVisibility(View.GONE);
            }

            //Nếu nhóm này là admin thì được thêm thành viên
            lnAddMember.setVisibility(currentgroup.isAdmin() ? View.VISIBLE : View.GONE);
            // Invite is the opposite of Add: exactly one of the two rows is visible, and both open
            // the same AddMemberToGroupFragment.
            lnInviteFriend.setVisibility(currentgroup.isAdmin() ? View.GONE : View.VISIBLE);

            //    Privacy
            tvPrivacyName.setText(currentPrivacyEnum.getPrivacyName());
            //    Notification
            GolfHCPEnum.GroupNotifyStatusEnum currentGroupNotifyEnum = GolfHCPEnum.GroupNotifyStatusEnum.getEnumGroupNotifyStatusByValue(currentgroup.getNotifyStatus());
            tvSettingDescription.setText(getString(currentGroupNotifyEnum.getResourceName()));
        }
    }

    /**
     * Hiển thị lựa chọn thích hợp cho admin
     */
    private void setUIByAdmin() {
        try {
            if (currentgroup.isAdmin()) {
                lnRequest.setVisibility(View.VISIBLE);
                lnUpdateInfo.setVisibility(View.VISIBLE);
                lnChangeCover.setVisibility(View.VISIBLE);
                lnChangePrivacy.setVisibility(View.VISIBLE);
            } else {
                lnRequest.setVisibility(View.GONE);
                lnUpdateInfo.setVisibility(View.GONE);
                lnChangeCover.setVisibility(View.GONE);
                lnChangePrivacy.setVisibility(View.GONE);
            }
            lnAddMember.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private void onCoverClickListener() {
        try {
            if (currentgroup != null) {
                // The crop mode is set before picking an image, so the result is cropped as a
                // cover.
                cropImageUtil.setCropEnum(GolfHCPEnum.CropImageEnum.CROP_COVER);
                cropImageUtil.choseImageFromCameraOrGalaxy();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }//onCoverClickListener

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed dialog (RESULT_OK) with the leave request code starts leaving; a
        // picked image goes on to be cropped and a cropped one is uploaded as the cover. Cancel
        // results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LEAVE_GROUP) {
                try {
                    leaveGroup();
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                uploadImageAfterCrop(data);
            } else if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
                cropImageUtil.receiveImageToCrop(data);
            }
        }
    }

    /**
     * Thoát nhóm
     */
    private void leaveGroup() {
        LeaveGroupAsyncTask leaveGroupAsyncTask = new LeaveGroupAsyncTask();
        leaveGroupAsyncTask.execute(currentgroup);
    }//leaveGroup

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only permission results belonging to the crop flow are forwarded; other request
            // codes are ignored here.
            if (cropImageUtil.isPermissionCropImage(requestCode)) {
                //Kiểm tra quyền truy cập vào bộ nhớ của nhân vật của NHÓM
                cropImageUtil.checkPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Upload ảnh cover sau khi crop
     *
     * @param data: Intent chứa thông tin của ảnh crop
     */
    private void uploadImageAfterCrop(Intent data) {
        Bitmap thePic = cropImageUtil.getBitmapAfterCropImage(data);
        if (thePic == null) {
            return;
        }
        Toast.makeText(GroupInfoFragment.this.getActivity(), GroupInfoFragment.this.getActivity().getString(R.string.uploading_avatar), Toast.LENGTH_SHORT).show();
        // uploadImageFile returns the uploaded photos directly, so the upload runs on its own
        // thread to keep it off the UI thread.
        Thread taskUploadImage = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    updateInfoGroup(thePic);
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
        //Bắt đầu upload
        taskUploadImage.start();
    }

    /**
     * Upload ảnh cover lên file server
     */
    public void updateInfoGroup(Bitmap thePic) {
        HDCDataService hdcDataService = new HDCDataService();

        List<Bitmap> lstUploadImage = new ArrayList<>();
        lstUploadImage.add(thePic);
        final List<PhotoContent> listPhotoContent = hdcDataService.uploadImageFile(lstUploadImage, 0, -1, -1, GolfHCPEnum.PhotoPathEnum.GroupCover, GolfHCPEnum.PrivacyEnum.Privacy_Public, false);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The fragment may have been detached while the upload ran; the cover is
                    // still updated, but the error toast needs it attached.
                    if (listPhotoContent != null && listPhotoContent.size() > 0) {
                        //Thực hiện cập nhật ảnh cover lên cho nhóm
                        UpdateGroupInfoParam updateGroupInfoParam = new UpdateGroupInfoParam();
                        updateGroupInfoParam.GroupID = currentgroup.getGroupID();
                        updateGroupInfoParam.GroupName = currentgroup.getGroupName();
                        // Only the first uploaded photo is used; an empty or null result shows the
                        // error toast instead.
                        updateGroupInfoParam.CoverImage = listPhotoContent.get(0).getPhotoName();
                        updateGroupInfoParam.Description = currentgroup.getDescription();
                        updateGroupInfoParam.Privacy = currentgroup.getPrivacy();

                        UpdateInfoGroupAsyncTask updateInfoGroupAsyncTask = new UpdateInfoGroupAsyncTask();
                        updateInfoGroupAsyncTask.execute(updateGroupInfoParam);

                    } else if (isAdded()) {
                        GolfHCPCommon.showCustomToast(GroupInfoFragment.this.getContext(), GroupInfoFragment.this.getString(R.string.something_went_wrong), true);

                    }
                } catch (Exception ex) {
                    GolfHCPCommon.handleException(ex);
                }
            }
        });
    }//updateInfoGroup


    /**
     * Xử lý sự kiện click
     *
     * @param view: View
     */
    @Override
    public void onClick(View view) {
        try {
            //Bắt sự kiện click theo id
            if (currentgroup != null) {
                // Child screens opened here receive reloadGroupInfoListener, so a change made
                // there refreshes this screen when it returns.
                switch (view.getId()) {
                    case R.id.lnAddMember:
                        addMemberToGroup();
                        break;
                    case R.id.lnAllMember:
                        MemberGroupFragment memberGroupFragment = MemberGroupFragment.newInstance(currentgroup);
                        pushFragment(memberGroupFragment);
                        break;

                    case R.id.lnChangeCover:
                        onCoverClickListener();
                        break;

                    case R.id.lnChangePrivacy:
                        SettingPrivacyGroupFragment privacyGroupFragment = SettingPrivacyGroupFragment.newInstance(currentgroup);
                        privacyGroupFragment.setReloadGroupInfoListener(reloadGroupInfoListener);
                        pushFragment(privacyGroupFragment);
                        break;

                    case R.id.lnInviteFriend:
                        addMemberToGroup();
                        break;
                    case R.id.lnRequest:
                        GroupMemberRequestFragment groupMemberRequestFragment = GroupMemberRequestFragment.newInstance(currentgroup);
                        groupMemberRequestFragment.setReloadGroupInfoListener(reloadGroupInfoListener);
                        pushFragment(groupMemberRequestFragment);
                        break;

                    case R.id.lnSettingNotify:
                        SettingNotifyGroupFragment notifyGroupFragment = SettingNotifyGroupFragment.newInstance(currentgroup);
                        notifyGroupFragment.setReloadGroupInfoListener(reloadGroupInfoListener);
                        pushFragment(notifyGroupFragment);
                        break;
                    case R.id.lnUpdateInfo:
                        UpdateGroupInfoFragment createGroupFragment = UpdateGroupInfoFragment.newInstance(currentgroup);
                        createGroupFragment.setReloadGroupInfoListener(reloadGroupInfoListener);
                        pushFragment(createGroupFragment);
                        break;
                    case R.id.tvLeaveGroup:
                        confirmLeaveGroup();
                        break;
                }//end switch
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }//end onClick

    /**
     * Thông báo người dùng có muốn rời khỏi nhóm hay không?
     */
    private void confirmLeaveGroup() {
        // Leaving is offered only when the member status equals MEMBER; for any other status the
        // click does nothing.
        if (currentgroup != null && currentgroup.getMemberStatus() == GolfHCPEnum.GroupMemberStatusEnum.MEMBER.getValue()) {
            ConfirmationDialog dialog = ConfirmationDialog.newInstance("", getActivity().getString(R.string.group_leave_group_question));
            // The dialog targets this fragment with REQUEST_LEAVE_GROUP, which onActivityResult
            // matches before leaving the group.
            dialog.setTargetFragment(GroupInfoFragment.this, REQUEST_LEAVE_GROUP);
            dialog.show(getFragmentManager(), "GroupTimelineFragment");
        }//end if
    }//confirmLeaveGroup

    /**
     * Xử lý sự kiện thay đổi quyền admin trong nhóm
     *
     * @param eventAdminPermission
     */
    @Subscribe
    public void onEventAdminPermission(EventAdminPermission eventAdminPermission) {
        try {
            GolfHCPCache.getInstance().getPreferences_Golfer();
            if (eventAdminPermission.getAction() == GolfHCPEnum.ActionDialogEnum.GROUP_DELETE_MEMBER.getValue()) {
                // The shown number is the last loaded list size minus the removed member, e.g. 5
                // loaded members shows "4"; with one member or fewer the label is hidden.
                // One entry is dropped from memberPaging so that each deletion lowers the count.
                int memberCount = memberPaging.getMembers().size();
                if (memberCount > 1) {
                    memberPaging.getMembers().remove(memberCount - 1);
                    tvNumberMember.setVisibility(View.VISIBLE);
                    tvNumberMember.setText(String.valueOf(memberCount - 1));
                } else {
                    tvNumberMember.setVisibility(View.GONE);
                }

            } else if (eventAdminPermission.getAction() == GolfHCPEnum.ActionDialogEnum.GROUP_REMOVE_ADMIN.getValue()) {
                //Thực hiện lại hành động lấy lại thông tin nhóm
                getGroupInfoData();
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }//onEventAdminPermission

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }//onDestroy

    /**
     * Biến cho biết có đang load dữ liệu hay không
     */
    private boolean isLoadingData;
    /**
     * Tự kiểm có cần gọi lại sự kiển để thực hiện reload hay danh sách TIMELINE của nhóm
     */
    private boolean isNeedReloadTimeLineGroup;
    /**
     * Khởi tạo giao diện
     *
     * @return id của file layout
     */
    @Override
    public int getFragmentID() {
        return R.layout.fragment_group_info;
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The timeline listener is notified only if a child screen reported a change
                // through reloadGroupInfoListener.
                if (isNeedReloadTimeLineGroup && reloadTimeLineGroupListener != null) {
                    reloadTimeLineGroupListener.onNotify();
                }
                if (mActivity != null) {
                    mActivity.onBackPressed();
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };
    private IReloadGroupInfoListener reloadGroupInfoListener = new IReloadGroupInfoListener() {
        @Override
        public void onNotify() {
            // The reload is deferred by 500 ms rather than run inside the child screen's callback.
            // Setting isNeedReloadTimeLineGroup makes the back handler tell the timeline to reload
            // as well.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        isNeedReloadTimeLineGroup = true;
                        getGroupInfoData();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }, 500);

        }
    };


    /**
     * View của biến toàn cục
     */
    private SwipeRefreshLayout mSwipeLayout;
    private LinearLayout lnRequest;
    private LinearLayout lnAllMember;
    private LinearLayout lnAddMember;
    private LinearLayout lnInviteFriend;
    private TextView tvAddOrReference;
    private LinearLayout lnUpdateInfo;
    private LinearLayout lnDescription;
    private TextView tvDescription;
    private LinearLayout lnChangeCover;
    private LinearLayout lnChangePrivacy;
    private LinearLayout lnSettingNotify;
    private TextView tvNumberMember;
    private TextView tvPrivacyName;
    private TextView tvSettingDescription;
    private TextView tvNotifyRequest;

    //Nút rời nhóm
    private TextView tvLeaveGroup;


    /**
     * Task xử lý lấy thông tin nhóm
     */
    private class GetGroupInfoTask extends AsyncTask<Long, Void, Boolean> {
        /**
         * Biến lưu trữ thông tin nhóm
         */
        private Group groupInfo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoadingData = true;
            mSwipeLayout.setRefreshing(true);
        }

        @Override
        protected Boolean doInBackground(Long... longs) {
            Boolean result = false;
            try {
                HDCMobileService hdcMobileService = new HDCMobileService();
                groupInfo = hdcMobileService.getGroupInfo(longs[0]);

                if (groupInfo != null) {
                    result = true;
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!isAdded()) return;
            if (result) {
                if (groupInfo != null) {
                    // The fetched group replaces currentgroup, so later clicks and updates work on
                    // the fresh data.
                    currentgroup = groupInfo;
                    //Đổ thông tin lên điều khiển
                    bindingData();

                    //Quảng bá trạng thái lấy thông tin nhóm hiện tại
                    OnUpdateGroupInfo onUpdateGroupInfo = new OnUpdateGroupInfo(groupInfo);
                    // Other EventBus subscribers receive the refreshed group through
                    // OnUpdateGroupInfo.
                    EventBus.getDefault().post(onUpdateGroupInfo);
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
                }
            }
            //Kết thúc load dữ liệu cho cuộn xuống lấy lại
            mSwipeLayout.setRefreshing(false);
            // Both the spinner and the loading flag are cleared whether or not the fetch
            // succeeded, so the next refresh can run.
            isLoadingData = false;
            super.onPostExecute(result);
        }
    }//GetGroupInfoTask

    /**
     * Lấy danh sách thành viên của nhóm
     */
    public class GetGroupMemberAsyncTask extends AsyncTask<Void, Void, Boolean> {
        private int pageIndex = 1;
        private int sortType;

        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean result = false;
            try {
                sortType = GolfHCPCommon.getGroupMemberSortOrderOptionInCache();
                //Kết nối để lấy thông tin nhóm
                HDCMobileService hdcMobileService = new HDCMobileService();
                //Thưc hiện lấy dữ liệu
                memberPaging = hdcMobileService.getGroupMember(currentgroup.getGroupID(), pageIndex, 999, "", sortType);

                if (memberPaging != null) {
                    result = true;
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
            return result;
        }//end doInBackground

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                super.onPostExecute(result);
                if (result) {
                    // A null or empty member list leaves the count text as it was; only a failed
                    // request shows the error toast.
                    if (memberPaging.getMembers() != null && memberPaging.getMembers().size() > 0) {
                        tvNumberMember.setText(String.format(getString(R.string.group_member_count), memberPaging.getMembers().size()));
                    }
                } else {
                    GolfHCPCommon.showCustomToast(GolfHCPApplication.getContext(), getString(R.string.load_data_failed), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }//class GetGroupMemberAsyncTask

    /**
     * Rời khỏi nhóm
     */
    public class LeaveGroupAsyncTask extends LeaveGroupAsyncTaskBase {
        /**
         * Thực hiện sau khi trả về giá trị
         *
         * @param result: ObjectResponse
         */
        @Override
        protected void onPostExecute(ObjectResponse result) {
            try {
                super.onPostExecute(result);
                if (ObjectResponse.isSuccess(result)) {
                    //Thực hiện trở về
                    mActivity.onBackPressed();
                    //Đẩy sự kiện cập nhật danh sách nhóm lên eventbus
                    EventBus.getDefault().post(new OnUpdateListGroup());
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    }

    /**
     * Xử lý upload thông tin nhóm lên server
     */
    public class UpdateInfoGroupAsyncTask extends UpdateInfoGroupAsyncTaskBase {
        /**
         * Thực hiện thực thi sau khi lấy được giá trị
         *
         * @param result
         */
        @Override
        protected void onPostExecute(ObjectResponse result) {
            try {
                super.onPostExecute(result);
                if (ObjectResponse.isSuccess(result)) {
                    //Thực hiện cập nhật lại thông tin của nhóm
                    getGroupInfoData();
                } else {
                    GolfHCPCommon.showCustomToast(GroupInfoFragment.this.getContext(), GroupInfoFragment.this.getString(R.string.something_went_wrong), true);
                }
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }//onPostExecute
    }
}
