/*
 * Edits the text of an existing journal post. newInstance packs the journal and its list position
 * into the arguments. fragmentGettingStarted restores them, resolves a JournalContent object and
 * fills the editor. Save converts the edited text, serializes the content to JSON and sends it
 * through UpdateJournalTask. Only after the server answers OK are mJournal and mJournalContent
 * updated in place. The listener is then told the position, and the screen goes back.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;

import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.control.TitleButton;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IUpdateJournalData;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.JournalContent;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;

/**
 * Sửa nội dung một bài viết đã đăng; lưu xong báo bài viết mới cho IUpdateJournalData rồi quay lại.
 */
public class UpdateJournalFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and fragmentGettingStarted; changing one breaks the
     * other.
     */
    private static final String EXTRA_JOURNAL = "EXTRA_JOURNAL";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";

    /**
     * Tên sân của bài scorecard đang sửa (màn hình sửa khung ảnh dùng để ghi lên ảnh)
     */
    public static String currentCourse;

    private Journal mJournal;
    private JournalContent mJournalContent;
    private int mPosition;
    private EditText edtJournalContent;
    private IUpdateJournalData listenerUpdateJournalData;

    /**
     * The journal must be Serializable to go into the bundle. The position is returned unchanged
     * to the listener after a successful save.
     */
    public static UpdateJournalFragment newInstance(Journal journal, int position) {
        UpdateJournalFragment fragment = new UpdateJournalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_JOURNAL, journal);
        bundle.putInt(EXTRA_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener is not kept in the arguments and must be set on each instance before saving if
     * the caller wants the update.
     */
    public void setListenerUpdateJournalData(IUpdateJournalData listenerUpdateJournalData) {
        this.listenerUpdateJournalData = listenerUpdateJournalData;
    }

    @Override
    public int getFragmentID() {
        return R.layout.fragment_update_journal;
    }

    @Override
    public GolfHCPEnum.ConfigShowTabBarEnum getConfigShowTabBar() {
        return GolfHCPEnum.ConfigShowTabBarEnum.HIDE;
    }

    @Override
    public void initialCustomToolbar(GolfHCPTitleBar titleBar) {
        try {
            titleBar.setText(getString(R.string.update_journal));
            titleBar.showBackButton(v -> clickBack());
            TitleButton btnSave = new TitleButton(getActivity(), GolfHCPEnum.TitleButtonEnum.TEXT_BUTTON);
            btnSave.tvButtonName.setText(getString(R.string.save));
            btnSave.setOnClickListener(v -> onSave());
            titleBar.addButtonToRight(btnSave);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void fragmentGettingStarted(View rootView) {
        try {
            edtJournalContent = rootView.findViewById(R.id.edtJournalContent);
            if (getArguments() != null) {
                mJournal = (Journal) getArguments().getSerializable(EXTRA_JOURNAL);
                // Missing position falls back to -1, which is what the listener then receives.
                mPosition = getArguments().getInt(EXTRA_POSITION, -1);
            }
            if (mJournal == null) {
                // Without a journal the editor stays empty, and onSave later returns at once.
                return;
            }
            // Content is resolved in order: the object already on the journal, then the JSON
            // string parsed with Gson, then a fresh empty object. After this, mJournalContent is
            // never null.
            mJournalContent = mJournal.getJournalContentObject();
            if (mJournalContent == null && !GolfHCPCommon.isNullOrEmpty(mJournal.getJournalContent())) {
                mJournalContent = GolfHCPCommon.createGson().fromJson(mJournal.getJournalContent(), JournalContent.class);
            }
            if (mJournalContent == null) {
                mJournalContent = new JournalContent();
            }
            // Cleared each time the screen opens, so no course name from an earlier edit remains.
            currentCourse = null;
            // Nội dung lưu dạng HTML (xuống dòng là <br>)
            if (!GolfHCPCommon.isNullOrEmpty(mJournalContent.getContent())) {
                edtJournalContent.setText(Html.fromHtml(mJournalContent.getContent()).toString());
                // Puts the cursor after the existing text.
                edtJournalContent.setSelection(edtJournalContent.getText().length());
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void onSave() {
        try {
            if (mJournal == null) {
                return;
            }
            // Checks the connection before hiding the keyboard or touching the content, so an
            // offline tap leaves the editor as it was.
            if (!GolfHCPCommon.checkConnection(getActivity())) {
                GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.no_connection), true);
                return;
            }
            GolfHCPCommon.hideSoftKeyboard(getActivity());
            // The edited text goes through SearchFriendVerifyActivity.getPostContent before being
            // stored. mJournalContent is changed here even if the server call later fails.
            mJournalContent.setContent(SearchFriendVerifyActivity.getPostContent(edtJournalContent.getText().toString()));
            // The JSON sent is the same string that is written back to mJournal on success.
            new UpdateJournalTask().execute(GolfHCPCommon.createGson().toJson(mJournalContent));
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Reads mJournal and mJournalContent from the fragment, so those fields must be set before
     * execute.
     */
    private class UpdateJournalTask extends AsyncTask<String, Void, ObjectResult> {
        private ProgressDialog pDialog;
        private String journalContent;

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage(getString(R.string.update_updating));
            // A non-cancelable progress dialog blocks further taps, including a second save, until
            // onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ObjectResult doInBackground(String... params) {
            // Kept in a field so onPostExecute can store exactly the JSON that was sent.
            journalContent = params[0];
            try {
                // Sends the journal ID, the new JSON and the unchanged privacy level.
                return new HDCMobileService().updateJournalAndPrivacy(mJournal.getJournalID(), journalContent, mJournal.getPrivacyLevel());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
            // A thrown exception yields null, which onPostExecute treats as failure.
            return null;
        }

        @Override
        protected void onPostExecute(ObjectResult result) {
            super.onPostExecute(result);
            try {
                pDialog.dismiss();
                // Only STATUS_OK counts as success. A null result or any other status shows the
                // error toast and keeps the screen open.
                if (result != null && result.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                    mJournal.setJournalContent(journalContent);
                    mJournal.setJournalContentObject(mJournalContent);
                    if (listenerUpdateJournalData != null) {
                        listenerUpdateJournalData.updateJournalData(mJournal, mPosition);
                    }
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.update_success), false);
                    clickBack();
                } else {
                    GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }
    }
}
