/*
 * Shows a bottom sheet of post actions for a journal in a group feed: pin or unpin, edit and
 * delete. The layout views are looked up in initView and must exist before bindUI sets pin
 * visibility and label, or before onListener attaches the tap handlers. Pinning and unpinning run
 * as inner AsyncTasks that call HDCMobileService off the UI thread, then show a toast and post an
 * EventPinSticky on the EventBus. Edit and delete go through collaborators passed to the
 * constructor, so those actions depend on what the caller supplies.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lany.picker.R;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.asynctask.DeleteJournalAsyncTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.event.EventPinSticky;
import vn.com.cyretro.interfaces.IUpdateJournalData;
import vn.com.cyretro.model.DeleteJournalParam;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.ResponsePinPost;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.viewcontroller.newsfeed.UpdateJournalFragment;

public class PinPostGroupBottomSheetDialog extends BaseBottomSheetDialog {
    private LinearLayout lnPinPost;
    private LinearLayout lnEditPost;
    private LinearLayout lnDeletePost;
    private BaseFragment currentfragment;
    private Journal journal;
    /**
     * Passed unchanged as the third argument of every EventPinSticky this dialog posts; defaults
     * to false unless setRefresh is called.
     */
    private boolean isRefresh;
    private TextView tvPinPost;
    private Group groupInfo;
    private boolean hasScorecard;
    /**
     * Caller-owned delete task; when it is null, the delete row does nothing. An AsyncTask
     * instance can be executed only once, so each dialog can start at most one delete with it.
     */
    private DeleteJournalAsyncTask deleteJournalAsyncTask;
    /**
     * Listener handed to UpdateJournalFragment; when it is null, the edit row does nothing.
     */
    private IUpdateJournalData iUpdateJournalData;

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public void setHasScorecard(boolean hasScorecard) {
        this.hasScorecard = hasScorecard;
    }

    public PinPostGroupBottomSheetDialog(Context context, int theme, BaseFragment currentfragment, Journal journal, Group groupInfo, IUpdateJournalData iUpdateJournalData,DeleteJournalAsyncTask deleteJournalAsyncTask) {
        super(context, theme);
        this.currentfragment = currentfragment;
        this.journal = journal;
        this.groupInfo = groupInfo;
        this.deleteJournalAsyncTask = deleteJournalAsyncTask;
        this.iUpdateJournalData = iUpdateJournalData;
    }

    /**
     * Every handler catches its own exceptions, so a failure in one tap is reported through
     * GolfHCPCommon and does not affect the other rows.
     */
    @Override
    protected void onListener() {
        try {
            lnPinPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.PinWritePost);
                        // A null sticky flag starts no request; the sheet is still dismissed
                        // below.
                        if(journal.getSticky()!= null){
                            if(journal.getSticky()){
                                // bo ghim
                                new RemoveStickyAsync().execute();
                            }else{
                                // ghim
                                new PinPostAsync().execute();
                            }
                        }
                        // Dismissing right after execute does not stop the task; its onPostExecute
                        // still shows the toast through activity after the sheet has closed.
                        dismiss();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            lnEditPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With no update listener, the tap records nothing and leaves the sheet
                        // open.
                        if(iUpdateJournalData != null){
                            GolfHCPCommon.analysticFunction(FireBaseConstant.TimeLine_EditJournal);
                            dismiss();
                            // The edit screen gets the same listener this dialog holds, so the
                            // caller is told about the saved changes.
                            UpdateJournalFragment updateJournalFragment = UpdateJournalFragment.newInstance(journal, -1);
                            updateJournalFragment.setListenerUpdateJournalData(iUpdateJournalData);
                            currentfragment.pushFragment(updateJournalFragment);
                        }
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            lnDeletePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.TimeLine_RemoveJournal);
                        // Without a delete task the analytics event is still logged, but no
                        // confirmation appears and the sheet stays open.
                        if(deleteJournalAsyncTask != null){
                            // The sheet closes first, and the confirmation is a separate
                            // AlertDialog built on the same context.
                            dismiss();
                            new AlertDialog.Builder(getContext()).
                                    setMessage(getContext().getResources().getString(vn.com.cyretro.golfhcp.R.string.journal_delete_confirm_message)).
                                    setPositiveButton(vn.com.cyretro.golfhcp.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                if (journal != null) {
                                                    // Deletion starts only after OK is pressed; Cancel
                                                    // just closes the confirmation.
                                                    deleteJournalAsyncTask.execute(new DeleteJournalParam(journal.getJournalID(), false));
                                                }
                                            } catch (Exception e) {
                                                GolfHCPCommon.handleException(e);
                                            }
                                        }
                                    }).
                                    setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                dialog.dismiss();
                                            } catch (Exception e) {
                                                GolfHCPCommon.handleException(e);
                                            }
                                        }
                                    }).
                                    create().
                                    show();
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // The close button is looked up here directly, not in initView, so the layout must
            // contain btnClose or this throws and the outer catch only prints the trace.
            findViewById(vn.com.cyretro.golfhcp.R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dismiss();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the pin row only for group admins; with a null groupInfo, the row keeps whatever
     * visibility the layout gives it.
     */
    @Override
    protected void bindUI() {
        try {
            if(groupInfo != null) {
                if (groupInfo.isAdmin())
                    lnPinPost.setVisibility(View.VISIBLE);
                else
                    lnPinPost.setVisibility(View.GONE);
            }
            // The label reads unpin when the post is already sticky and pin otherwise; a null flag
            // leaves the layout's text.
            if (journal.getSticky() != null) {
                if (journal.getSticky()){
                    tvPinPost.setText(activity.getString(vn.com.cyretro.golfhcp.R.string.unpin_write_post));
                }
                else {
                    tvPinPost.setText(activity.getString(vn.com.cyretro.golfhcp.R.string.pin_write_post));
                }
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Fills the view fields that bindUI and onListener dereference; if a lookup fails, those
     * fields stay null and the later calls throw inside their own catches.
     */
    @Override
    protected void initView() {
        try {
            lnPinPost = (LinearLayout) findViewById(vn.com.cyretro.golfhcp.R.id.lnPinPost);
            lnEditPost = (LinearLayout) findViewById(vn.com.cyretro.golfhcp.R.id.lnEditPost);
            lnDeletePost = (LinearLayout) findViewById(vn.com.cyretro.golfhcp.R.id.lnDeletePost);
            tvPinPost = (TextView) findViewById(vn.com.cyretro.golfhcp.R.id.tvPinPost);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getLayout() {
        return vn.com.cyretro.golfhcp.R.layout.dialog_bottomsheet_pin_group;
    }

    /**
     * Pins the journal in the group: doInBackground calls addGroupSticky with the group and
     * journal IDs, and onPostExecute reports the outcome.
     */
    private class PinPostAsync extends AsyncTask<Void, Void, Boolean> {
        ResponsePinPost responsePinPost;

        @Override
        protected Boolean doInBackground(Void... voids) {
            // ghim bai viet
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                responsePinPost = hdcMobileService.addGroupSticky(groupInfo.getGroupID(), journal.getJournalID());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Success means only that a response object came back: an IOException leaves
            // responsePinPost null and yields false, while other exceptions are not caught here.
            if (responsePinPost != null) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean responLogin) {
            super.onPostExecute(responLogin);
            try {
                // Runs on the UI thread. On success it posts EventPinSticky(true, journalID,
                // isRefresh) so subscribers can mark the post as pinned; on failure it shows an
                // error toast and posts nothing.
                if (responLogin) {
                    GolfHCPCommon.showCustomToast(activity, activity.getString(vn.com.cyretro.golfhcp.R.string.toast_pin_post_success), false);
                    EventBus.getDefault().post(new EventPinSticky(true,journal.getJournalID(),isRefresh));
                } else {
                    GolfHCPCommon.showCustomToast(activity, activity.getString(vn.com.cyretro.golfhcp.R.string.something_went_wrong), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unpins through removeGroupSticky, which receives only the group ID and no journal ID.
     */
    private class RemoveStickyAsync extends AsyncTask<Void, Void, Boolean> {
        ResponsePinPost responsePinPost;

        @Override
        protected Boolean doInBackground(Void... voids) {
            // bo ghim bai viet
            HDCMobileService hdcMobileService = new HDCMobileService();
            try {
                responsePinPost = hdcMobileService.removeGroupSticky(groupInfo.getGroupID());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (responsePinPost != null) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean responLogin) {
            super.onPostExecute(responLogin);
            // On success, the first EventPinSticky argument is false, the opposite of
            // PinPostAsync; the journal ID and isRefresh are passed the same way.
            if (responLogin) {
                GolfHCPCommon.showCustomToast(activity, activity.getString(vn.com.cyretro.golfhcp.R.string.toast_unpin_post_success), false);
                EventBus.getDefault().post(new EventPinSticky(false,journal.getJournalID(),isRefresh));
            } else {
                GolfHCPCommon.showCustomToast(activity, activity.getString(vn.com.cyretro.golfhcp.R.string.something_went_wrong), true);
            }
        }
    }
}
