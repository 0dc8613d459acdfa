/*
 * Lists the current golfer's course-update drafts from the local database and lets the user
 * resume, send or delete each one. fragmentGettingStarted binds the views, gives the adapter the
 * arrDraftCourse list and this fragment as its DraftCourseAdapter.IDrafCourseListener, then fills
 * the list with getAllDraftUpdateCourse. The same reload runs whenever an OnUpdateDraftCourse
 * event arrives. OnEditRequest picks the activity to open from the draft's stored screen type, and
 * every launch passes the draft as the DRAFT_COURSE_INFO extra. OnDeleteDraft asks for
 * confirmation, then removes the draft from both the list and the database.
 */
package vn.com.cyretro.viewcontroller.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.com.cyretro.adapter.DraftCourseAdapter;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.AlertDialogFragment;
import vn.com.cyretro.database.GolfHCPDatabase;
import vn.com.cyretro.enums.ScreenTypeEnum;
import vn.com.cyretro.event.OnUpdateDraftCourse;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Course;
import vn.com.cyretro.model.DraftUpdateCourse;
import vn.com.cyretro.model.MISAEntityState;
import vn.com.cyretro.model.UpdateCourseRequest;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.golf.AddNewGoftYardActivity;
import vn.com.cyretro.viewcontroller.golf.AttachImageActivity;
import vn.com.cyretro.viewcontroller.golf.InfoCourseConfirmActivity;
import vn.com.cyretro.viewcontroller.golf.ScoreCardActivity;
import vn.com.cyretro.viewcontroller.golf.UpdateCourseInforActivity;
import vn.com.cyretro.viewcontroller.golf.UpdatePhotosActivity;

/**
 * Giao diện hiển thị các bản nháp
 */
public class FragmentDraftCourse extends BaseFragment implements View.OnClickListener, DraftCourseAdapter.IDrafCourseListener {
    LinearLayout lnBack;
    LinearLayout lnHistory;
    RecyclerView rvDraft;
    /**
     * The adapter receives this list when it is created, and it is never reassigned afterwards.
     * Every load or delete changes it in place (clear, addAll, remove) and then notifies mAdapter.
     */
    List<DraftUpdateCourse> arrDraftCourse;
    DraftCourseAdapter mAdapter;
    /**
     * Set only by newInstance and only forwarded to FragmentHistory. The draft query uses the
     * cached golfer's ID instead.
     */
    String golferID;
    /**
     * Empty-state view, bound to the layout's lnNoHistory id. It is shown when arrDraftCourse has
     * no entries and hidden otherwise.
     */
    private LinearLayout lnNoDraft;

    /**
     * public static new mới cho fragment
     *
     * @param golferID
     * @return Khởi tạo và trả về fragment
     */
    public static FragmentDraftCourse newInstance(String golferID) {
        FragmentDraftCourse hisFragment = new FragmentDraftCourse();
        hisFragment.golferID = golferID;
        return hisFragment;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_draft;
    }

    @Override
    public void fragmentGettingStarted(View view) {
        try {
            lnBack = view.findViewById(R.id.lnBack);
            lnHistory = view.findViewById(R.id.lnHistory);
            rvDraft = view.findViewById(R.id.rvDraft);
            // The list must exist before the adapter is built, so that the adapter holds the same
            // instance that getAllDraftUpdateCourse later fills.
            arrDraftCourse = new ArrayList<>();
            mAdapter = new DraftCourseAdapter(mActivity, arrDraftCourse, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
            rvDraft.setLayoutManager(linearLayoutManager);
            rvDraft.setHasFixedSize(true);
            rvDraft.setAdapter(mAdapter);
            lnNoDraft = view.findViewById(R.id.lnNoHistory);
            lnHistory.setOnClickListener(this);
            lnBack.setOnClickListener(this);
            // Runs last because the load writes to mAdapter and lnNoDraft, and both must already
            // be bound.
            getAllDraftUpdateCourse();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for OnUpdateDraftCourse events so the list reloads when a draft changes on
        // another screen. OnEvent below is the subscriber. The retained view comes back here on
        // return, so each view registers once and onDestroyView unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Clears the list, refills it with the cached golfer's drafts through a newly created
     * GolfHCPDatabase, notifies the whole adapter and then toggles the empty-state view. Any
     * exception, including one from a missing cached golfer, goes to MISACommon.handleException.
     */
    private void getAllDraftUpdateCourse() {
        try {
            arrDraftCourse.clear();
            GolfHCPDatabase mDatabase = new GolfHCPDatabase(mActivity);
            arrDraftCourse.addAll(mDatabase.getListDraftUpdateCourse(GolfHCPCommon.getCachedGolfer().getGolferID()));
            mAdapter.notifyDataSetChanged();
            if (arrDraftCourse.isEmpty()) {
                lnNoDraft.setVisibility(View.VISIBLE);
            } else {
                lnNoDraft.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    @Override
    public void onClick(View v) {
        try {
            int idView = v.getId();
            // Back delegates to the activity's back handling. History pushes FragmentHistory with
            // the golferID that was given to newInstance.
            switch (idView) {
                case R.id.lnBack:
                    getActivity().onBackPressed();
                    break;
                case R.id.lnHistory:
                    pushFragment(FragmentHistory.newInstance(golferID));
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void OnSendRequest(DraftUpdateCourse draftUpdateCourse) {
        try {
            Intent intent = new Intent(mActivity, InfoCourseConfirmActivity.class);
            intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void OnEditRequest(DraftUpdateCourse draftUpdateCourse) {
        if (draftUpdateCourse == null) {
            return;
        }
        if (draftUpdateCourse == null) {
            return;
        }
        try {
            // The screen type saved on the draft decides which screen resumes it. A screen type
            // with no case here starts nothing.
            switch (ScreenTypeEnum.getScreenType(draftUpdateCourse.getScreenType())) {
                case ADD_OR_UPDATE_SCREEN:
                    if (draftUpdateCourse.getEditMode() == MISAEntityState.getValue(MISAEntityState.ADD)) { //mode thêm mới có thể thuộc trường hợp : thêm mới hoặc thêm mới trường hoàn thiện
                        Intent intent = new Intent(mActivity, AddNewGoftYardActivity.class);
                        intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                        // This branch only runs when the edit mode equals ADD's value, so the
                        // ternary always yields ADD here.
                        intent.putExtra("MISA_ENTITY_STATE", draftUpdateCourse.getEditMode() == MISAEntityState.getValue(MISAEntityState.ADD) ? MISAEntityState.ADD : MISAEntityState.EDIT);
                        intent.putExtra("EditMode", true);
                        mActivity.startActivity(intent);

                    } else { //trường hợp này là bản nháp cập nhật lại thông tin
                        Intent intent = new Intent(mActivity, UpdateCourseInforActivity.class);
                        intent.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                        // Passes ADD whatever the draft's stored edit mode is.
                        intent.putExtra("MISA_ENTITY_STATE", MISAEntityState.ADD);
                        // The draft's extra data holds an UpdateCourseRequest as JSON, parsed with
                        // the ISO-8601 Gson. Its course and tee list are then passed as separate
                        // extras, and the tee list is serialized again with a plain Gson.
                        UpdateCourseRequest updateCourseRequest = GolfHCPCommon.createGsonISO8601().fromJson(draftUpdateCourse.getExtraData(), UpdateCourseRequest.class);
                        Course course = updateCourseRequest.getCourse();
                        intent.putExtra("course infor", course);
                        intent.putExtra("vn.com.cyretro.viewcontroller.golf.PlayGolfActivity.holeCount", course.getHoleAmount());
                        intent.putExtra("LIST_COURSE_TEE", new Gson().toJson(updateCourseRequest.getListCourseTee()));
                        startActivity(intent);
                    }
                    break;
                case SCORE_CARD_SCREEN:
                    // This case and the three after it build the intent the same way:
                    // MISA_ENTITY_STATE is ADD when the edit mode equals ADD's value and EDIT
                    // otherwise, followed by the draft and EditMode true.
                    Intent intentScoreCardScreen = new Intent(mActivity, ScoreCardActivity.class);
                    intentScoreCardScreen.putExtra("MISA_ENTITY_STATE", draftUpdateCourse.getEditMode() == MISAEntityState.getValue(MISAEntityState.ADD) ? MISAEntityState.ADD : MISAEntityState.EDIT);
                    intentScoreCardScreen.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                    intentScoreCardScreen.putExtra("EditMode", true);

                    mActivity.startActivity(intentScoreCardScreen);
                    break;
                case UPDATE_PHOTO_SCREEN:
                    Intent intentUpdatePhotoActivity = new Intent(mActivity, UpdatePhotosActivity.class);
                    intentUpdatePhotoActivity.putExtra("MISA_ENTITY_STATE", draftUpdateCourse.getEditMode() == MISAEntityState.getValue(MISAEntityState.ADD) ? MISAEntityState.ADD : MISAEntityState.EDIT);
                    intentUpdatePhotoActivity.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                    intentUpdatePhotoActivity.putExtra("EditMode", true);

                    mActivity.startActivity(intentUpdatePhotoActivity);
                    break;
                case ATTCH_IMAGE_SCREEN:
                    Intent intentAttachImageActivity = new Intent(mActivity, AttachImageActivity.class);
                    intentAttachImageActivity.putExtra("MISA_ENTITY_STATE", draftUpdateCourse.getEditMode() == MISAEntityState.getValue(MISAEntityState.ADD) ? MISAEntityState.ADD : MISAEntityState.EDIT);
                    intentAttachImageActivity.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                    intentAttachImageActivity.putExtra("EditMode", true);

                    mActivity.startActivity(intentAttachImageActivity);
                    break;
                case CONFIRM_SCREEN:
                    Intent intentInfoCourseConfirmActivity = new Intent(mActivity, InfoCourseConfirmActivity.class);
                    intentInfoCourseConfirmActivity.putExtra("MISA_ENTITY_STATE", draftUpdateCourse.getEditMode() == MISAEntityState.getValue(MISAEntityState.ADD) ? MISAEntityState.ADD : MISAEntityState.EDIT);
                    intentInfoCourseConfirmActivity.putExtra("DRAFT_COURSE_INFO", draftUpdateCourse);
                    intentInfoCourseConfirmActivity.putExtra("EditMode", true);

                    mActivity.startActivity(intentInfoCourseConfirmActivity);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * EventBus subscriber, registered in onViewCreated. It reloads the whole list from the
     * database rather than applying the single change. No threadMode is given, so EventBus
     * delivers the event on the posting thread, and this reload updates views.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void OnEvent(OnUpdateDraftCourse onUpdateDraftCourse) {
        if (onUpdateDraftCourse != null) {
            try {
                getAllDraftUpdateCourse();
            } catch (Exception e) {
                MISACommon.handleException(e);

            }
        }

    }

    @Override
    public void OnDeleteDraft(final DraftUpdateCourse draftUpdateCourse) {
        try {
            String messageAdd = getString(R.string.confirm_delete_update_draft);
            String messageUpdate = getString(R.string.confirm_delete_update_draft);
            // Both candidate messages read the same string resource, so this choice yields the
            // same text for every mode.
            String message = MISAEntityState.getMISAState(draftUpdateCourse.getEditMode()) == MISAEntityState.ADD ? messageAdd : messageUpdate;

            AlertDialogFragment dialog = new AlertDialogFragment(null,
                    draftUpdateCourse.getEditMode() == 2 ? getString(R.string.confirm_delete_draft) : message,
                    getString(R.string.ok),
                    getString(com.lany.picker.R.string.cancel), new AlertDialogFragment.OnClickListener() {
                @Override
                public void onClickPostive() {
                    try {
                        // Matches entries by draft ID, ignoring case, so the entry is found
                        // whether or not it is the same object the adapter passed in.
                        for (DraftUpdateCourse mDraftUpdateCourse : arrDraftCourse) {
                            if (mDraftUpdateCourse.getDraftUpdateCourseID().equalsIgnoreCase(draftUpdateCourse.getDraftUpdateCourseID())) {
                                // The position is read before the removal so that
                                // notifyItemRemoved receives the row's old index.
                                int position = arrDraftCourse.indexOf(mDraftUpdateCourse);
                                arrDraftCourse.remove(mDraftUpdateCourse);
                                GolfHCPDatabase database = new GolfHCPDatabase(mActivity);
                                // Deletes the database row by the list entry's golfer ID and draft
                                // ID.
                                database.deleteDraftUpdateCourseData(mDraftUpdateCourse.getGolferID(), mDraftUpdateCourse.getDraftUpdateCourseID());
                                mAdapter.notifyItemRemoved(position);
                                lnNoDraft.setVisibility(arrDraftCourse.isEmpty() ? View.VISIBLE : View.GONE);
                                // the list was modified, so stop iterating
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        MISACommon.handleException(ex);
                    }
                }

                @Override
                public void onClickNegative() {
                }

                @Override
                public void cancel() {
                }

                @Override
                public void dismiss() {

                }
            });
            // Shown on the activity's fragment manager with no tag.
            dialog.show(mActivity.getSupportFragmentManager(), null);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
