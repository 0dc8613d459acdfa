/*
 * Shows a bottom sheet of actions for a scorecard journal in a group feed: pin or unpin, confirm
 * the scorecard, report it as incorrect, hide it, and report the post. initView looks up the rows,
 * bindUI sets labels and visibility from the journal, group, hasScorecard and hidePostTask, and
 * onListener attaches the handlers. Confirmation, hiding and both report paths are handed to a
 * callback, a caller-supplied task, ReportActivity or a pushed fragment. Pinning and unpinning run
 * as inner AsyncTasks that call HDCMobileService and post EventPinSticky on the EventBus. The
 * activity must be set through setActivity before bindUI runs, because labels, dialogs, toasts and
 * the report screen all use it.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lany.picker.R;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import vn.com.cyretro.asynctask.HidePostTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.enums.ReasonType;
import vn.com.cyretro.event.EventPinSticky;
import vn.com.cyretro.model.Group;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.model.ResponsePinPost;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.InsertReasonReportFragment;
import vn.com.cyretro.viewcontroller.newsfeed.ReportActivity;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;

public class PinScorecardGroupBottomSheetDialog extends BaseBottomSheetDialog {
    private LinearLayout lnHidePost;
    private LinearLayout lnPinPost;
    private LinearLayout lnMarkConfirm;
    private LinearLayout lnIncorrect;
    private LinearLayout lnReport;
    private BaseFragment currentfragment;
    private TextView tvAcceptionHCP;
    private Journal journal;
    private boolean isRefresh;
    private Group groupInfo;
    /**
     * This field hides the activity inherited from BaseBottomSheetDialog, so every activity
     * reference in this class, including the inner tasks, reads this one and is null until
     * setActivity is called.
     */
    private Activity activity;

    /**
     * Extra key under which the journal is put into the ReportActivity intent; the receiving side
     * must read it with the same string.
     */
    public static final String JOURNAL_INTENT = "Misa.JournalIntent";
    /**
     * Receives the journal when the mark-confirm row is tapped.
     */
    JournalUltil.IConfirmScorecard onConfirmScorecard;
    /**
     * When it is null, bindUI hides the hide row, so its click handler only runs when a task
     * exists. Being an AsyncTask, it can be executed only once.
     */
    private HidePostTask hidePostTask;
    /**
     * Set by setHasScorecard and read only in bindUI, so it must be set before bindUI runs to show
     * the confirm and incorrect rows.
     */
    private boolean hasScorecard;
    private TextView tvPinPost;

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
    public void setActivity(Activity activity){
        this.activity = activity;
    }

    public void setHasScorecard(boolean hasScorecard) {
        this.hasScorecard = hasScorecard;
    }

    public PinScorecardGroupBottomSheetDialog(Context context, int theme, BaseFragment currentfragment, Journal journal,Group groupInfo, HidePostTask hidePostTask, JournalUltil.IConfirmScorecard onConfirmScorecard) {
        super(context, theme);
        this.currentfragment = currentfragment;
        this.journal = journal;
        this.groupInfo = groupInfo;
        this.onConfirmScorecard = onConfirmScorecard;
        this.hidePostTask = hidePostTask;
    }

    @Override
    protected void onListener() {
        try {
            lnPinPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.PinWritePost);
                        // A null sticky flag sends no request; the sheet is still dismissed.
                        if(journal.getSticky()!= null){
                            if(journal.getSticky()){
                                // bo ghim
                                new RemoveStickyAsync().execute();
                            }else{
                                // ghim
                                new PinPostAsync().execute();
                            }
                        }
                        dismiss();
                    } catch (Exception e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });
            lnMarkConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ComfirmScorecard);
                        // cancel, unlike dismiss, also fires any OnCancelListener on this dialog
                        // before closing it; the confirm, incorrect, hide and report rows all
                        // close this way.
                        cancel();
                        // The callback decides what confirming does; this dialog only supplies the
                        // journal.
                        onConfirmScorecard.confirmScorecard(journal);
                    }catch(Exception ex){
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            lnIncorrect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ReportScorecard);
                        cancel();
                        Intent intent = new Intent(getContext(), ReportActivity.class);
                        // ReportActivity receives the scorecard ID, the whole journal and
                        // ReasonType.WRONG as the reason.
                        intent.putExtra("SCORECARD_ID", journal.getScoreCardID());
                        intent.putExtra(JOURNAL_INTENT, journal);
                        intent.putExtra("REASON_TYPE", ReasonType.WRONG);
                        // The activity set through setActivity starts the report, so its result
                        // arrives in that activity's onActivityResult with request code 999.
                        activity.startActivityForResult(intent, 999);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            lnHidePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_HideJournal);
                        cancel();
                        // The confirmation is built on the stored activity, not on getContext(),
                        // since this sheet has already been cancelled.
                        new AlertDialog.Builder(activity).
                                setMessage(activity.getResources().getString(vn.com.cyretro.golfhcp.R.string.hide_post_dialog_confirm_message)).
                                setPositiveButton(vn.com.cyretro.golfhcp.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // The task runs only when there is a connection;
                                            // otherwise a no-connection toast is shown and the
                                            // task stays unexecuted.
                                            if (GolfHCPCommon.checkConnection(activity))
                                                hidePostTask.execute(journal.getJournalID());
                                            else
                                                GolfHCPCommon.showCustomToast(activity, activity.getResources().getString(vn.com.cyretro.golfhcp.R.string.no_connection), true);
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
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            lnReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ReportJournal);
                        cancel();
                        // The report screen is told it was opened from the news feed and gets only
                        // the journal ID.
                        currentfragment.pushFragment(InsertReasonReportFragment.newInstance(GolfHCPEnum.InsertReasonReportPushFromEnum.NEWS_FEED.getValue(),journal.getJournalID()));
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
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

    @Override
    protected void bindUI() {
        try {
            // The label resource depends on isMarked: reject_handicap when the journal is marked,
            // accept_handicap otherwise.
            tvAcceptionHCP.setText(journal.isMarked() ? vn.com.cyretro.golfhcp.R.string.reject_handicap : vn.com.cyretro.golfhcp.R.string.accept_handicap);
            // The pin row is shown only to group admins; with a null groupInfo it keeps the
            // layout's visibility.
            if(groupInfo != null) {
                if (groupInfo.isAdmin())
                    lnPinPost.setVisibility(View.VISIBLE);
                else
                    lnPinPost.setVisibility(View.GONE);
            }
            if (journal.getSticky() != null) {
                if (journal.getSticky()){
                    tvPinPost.setText(activity.getString(vn.com.cyretro.golfhcp.R.string.unpin_write_post));
                }
                else {
                    tvPinPost.setText(activity.getString(vn.com.cyretro.golfhcp.R.string.pin_write_post));
                }
            }
            // The confirm and incorrect rows are shown together, and only when the caller has said
            // the journal has a scorecard.
            if(hasScorecard){
                lnMarkConfirm.setVisibility(View.VISIBLE);
                lnIncorrect.setVisibility(View.VISIBLE);
            }else{
                lnMarkConfirm.setVisibility(View.GONE);
                lnIncorrect.setVisibility(View.GONE);
            }
            // The hide row's visibility follows the presence of a hide task.
            if(hidePostTask == null) {
                lnHidePost.setVisibility(View.GONE);
            }else{
                lnHidePost.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    /**
     * Must run before bindUI and onListener, which dereference these fields without null checks.
     */
    @Override
    protected void initView() {
        try {
            lnPinPost = (LinearLayout) findViewById(vn.com.cyretro.golfhcp.R.id.lnPinPost);
            lnMarkConfirm = (LinearLayout) findViewById(vn.com.cyretro.golfhcp.R.id.lnMarkConfirm);
            lnIncorrect = (LinearLayout) findViewById(vn.com.cyretro.golfhcp.R.id.lnIncorrect);
            lnHidePost = (LinearLayout) findViewById(vn.com.cyretro.golfhcp.R.id.lnHidePost);
            lnReport = (LinearLayout) findViewById(vn.com.cyretro.golfhcp.R.id.lnReport);
            tvAcceptionHCP = (TextView) findViewById(vn.com.cyretro.golfhcp.R.id.tvAcceptionHCP);
            tvPinPost = (TextView) findViewById(vn.com.cyretro.golfhcp.R.id.tvPinPost);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getLayout() {
        return vn.com.cyretro.golfhcp.R.layout.dialog_bottomsheet_pin_scorecard_group;
    }

    /**
     * Pins the journal in the group by sending both the group and journal IDs to addGroupSticky.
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
            // Only an IOException is caught and leads to false; a null response also gives false,
            // and any response object counts as success.
            if (responsePinPost != null) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean responLogin) {
            super.onPostExecute(responLogin);
            // Unlike the other dialog's version, this method has no try block, so an exception
            // here, such as a null activity, is not caught here.
            if (responLogin) {
                GolfHCPCommon.showCustomToast(activity, activity.getString(vn.com.cyretro.golfhcp.R.string.toast_pin_post_success), false);
                EventBus.getDefault().post(new EventPinSticky(true,journal.getJournalID(), isRefresh));
            } else {
                GolfHCPCommon.showCustomToast(activity, activity.getString(vn.com.cyretro.golfhcp.R.string.something_went_wrong), true);
            }
        }
    }

    /**
     * Unpins by sending only the group ID to removeGroupSticky.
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
            // On success the first argument of EventPinSticky is false, marking the post as
            // unpinned; on failure no event is posted.
            if (responLogin) {
                GolfHCPCommon.showCustomToast(activity, activity.getString(vn.com.cyretro.golfhcp.R.string.toast_unpin_post_success), false);
                EventBus.getDefault().post(new EventPinSticky(false,journal.getJournalID(), isRefresh));
            } else {
                GolfHCPCommon.showCustomToast(activity, activity.getString(vn.com.cyretro.golfhcp.R.string.something_went_wrong), true);
            }
        }
    }
}
