/*
 * Bottom sheet of actions on one journal post: report it, hide it, confirm or flag its scorecard,
 * and share it. The base class's onCreate inflates the layout and then calls initView, bindUI and
 * onListener in that order, so the view fields stay null until the sheet is first shown. bindUI
 * picks which rows are visible from the journal type, hasScorecard and whether a hide task was
 * given. Each row's click handler except share cancels the sheet before handing off to a fragment
 * push, a confirm dialog, an activity or a callback.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import vn.com.cyretro.asynctask.HidePostTask;
import vn.com.cyretro.base.BaseFragment;
import vn.com.cyretro.enums.ReasonType;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Journal;
import vn.com.cyretro.util.FireBaseConstant;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.newsfeed.InsertReasonReportFragment;
import vn.com.cyretro.viewcontroller.newsfeed.ReportActivity;
import vn.com.cyretro.viewcontroller.newsfeed.common.JournalUltil;

public class ArrowBottomSheetDialog extends BaseBottomSheetDialog {
    /**
     * Post the sheet acts on; its ID, score card ID and type drive both bindUI and every click
     * handler.
     */
    private Journal journal;
    /**
     * May be null; bindUI then hides the hide-post row, so that row's handler can only be reached
     * when a task exists.
     */
    private HidePostTask hidePostTask;
    /**
     * Fragment on which the report-reason screen is pushed.
     */
    private BaseFragment currentfragment;
    private JournalUltil.IConfirmScorecard onConfirmScorecard;

    private TextView tvAcceptionHCP;
    private LinearLayout llReport;
    private LinearLayout llConfirmScorecard;//xác nhận scorecard
    private LinearLayout llWrongScorecard;//báo sai scorecard
    private LinearLayout llHidePost;//ẩn post
    private LinearLayout lnShare;
    /**
     * Read only by bindUI, so it must be set before the sheet is first shown; when false the
     * confirm and wrong scorecard rows and the view1, view2 dividers are hidden.
     */
    private boolean hasScorecard;//Đã chọn scorecard
    private View view1;
    private View view2;
    private View view3;
    /**
     * Hides the base class's activity Context field inside this class and stays null unless
     * setActivity is called; the hide-post dialog and the wrong-scorecard launch both use it, so
     * it must be set before those rows are tapped.
     */
    private Activity activity;

    /**
     * Optional; without a listener, tapping share does nothing.
     */
    public void setListenerClickShare(ListenerClickShare listenerClickShare) {
        this.listenerClickShare = listenerClickShare;
    }

    private ListenerClickShare listenerClickShare;

    public void setHasScorecard(boolean hasScorecard) {
        this.hasScorecard = hasScorecard;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Extra key under which the whole Journal is put into the ReportActivity intent.
     */
    public static final String JOURNAL_INTENT = "Misa.JournalIntent";

    /**
     * Only stores collaborators; no view exists yet, because inflation waits for the base
     * onCreate.
     */
    public ArrowBottomSheetDialog(@NonNull Context context, BaseFragment fragment, Journal journal,
                                  HidePostTask task, JournalUltil.IConfirmScorecard confirmScorecard) {
        super(context);
        this.currentfragment = fragment;
        this.journal = journal;
        this.hidePostTask = task;
        this.onConfirmScorecard = confirmScorecard;
    }

    @Override
    protected void onListener() {
        try {
            findViewById(R.id.llReport).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Logs the analytics event, closes the sheet, then pushes the
                        // report-reason screen with NEWS_FEED as its origin and the journal ID;
                        // only ActivityNotFoundException is caught here, because the outer try
                        // wraps only the wiring of listeners and not the clicks.
                        GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ReportJournal);

                        cancel();
                        currentfragment.pushFragment(InsertReasonReportFragment
                                .newInstance(GolfHCPEnum.InsertReasonReportPushFromEnum.NEWS_FEED.getValue()
                                        , journal.getJournalID()));
                    } catch (ActivityNotFoundException e) {
                        GolfHCPCommon.handleException(e);
                    }

                }
            });

            llHidePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_HideJournal);

                        // The sheet is cancelled first, and the confirmation is built on the
                        // stored activity rather than on the sheet.
                        cancel();
                        new AlertDialog.Builder(activity)
                                .setMessage(activity.getResources().getString(R.string.hide_post_dialog_confirm_message))
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        try {
                                            // With no connection the task is not run and a toast
                                            // is shown instead; the journal ID is the task's only
                                            // argument.
                                            if (GolfHCPCommon.checkConnection(activity))
                                                hidePostTask.execute(journal.getJournalID());
                                            else {
                                                GolfHCPCommon.showCustomToast(activity, activity.getResources().getString(R.string.no_connection), true);
                                            }
                                        } catch (Exception e) {
                                            GolfHCPCommon.handleException(e);
                                        }
                                    }
                                })
                                .setNegativeButton(com.lany.picker.R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception ex) {
                                            GolfHCPCommon.handleException(ex);
                                        }
                                    }
                                }
                                ).create().show();
                    } catch (ActivityNotFoundException e) {
                        GolfHCPCommon.handleException(e);
                    }
                }
            });

            llWrongScorecard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ReportScorecard);

                    cancel();
                    // The report screen gets the score card ID, the whole journal under
                    // JOURNAL_INTENT and ReasonType.WRONG; its result returns to the stored
                    // activity's onActivityResult with request code 999.
                    Intent intent = new Intent(getContext(), ReportActivity.class);
                    intent.putExtra("SCORECARD_ID", journal.getScoreCardID());
                    intent.putExtra(ArrowBottomSheetDialog.JOURNAL_INTENT, journal);
                    intent.putExtra("REASON_TYPE", ReasonType.WRONG);
                    activity.startActivityForResult(intent, 999);
                }
            });

            findViewById(R.id.llConfirmScorecard).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GolfHCPCommon.analysticFunction(FireBaseConstant.NewsFeed_ComfirmScorecard);

                    cancel();
                    // Confirming is left entirely to the callback given at construction.
                    onConfirmScorecard.confirmScorecard(journal);
                }
            });

            lnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Unlike the other rows, share does not cancel the sheet.
                        if (listenerClickShare != null) {
                            listenerClickShare.clickShare(journal);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } catch (Exception e) {
            // An exception here stops the remaining listeners from being attached, and it is only
            // printed.
            e.printStackTrace();
        }

    }


    @Override
    protected void bindUI() {
        try {
            // Every type other than NEWS gets the full action set; for example, a CADDIE_POST with
            // hasScorecard true ends with share and view3 gone, the confirm and wrong rows gone,
            // view1 and view2 visible, and report visible.
            if (journal.getJournalType() != GolfHCPEnum.JournalTypeEnum.JOURNAL_TYPE_NEWS.getValue()) {
                lnShare.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                // The label follows isMarked: a marked journal offers reject, an unmarked one
                // offers accept.
                tvAcceptionHCP.setText(journal.isMarked() ? R.string.reject_handicap : R.string.accept_handicap);
                if (!hasScorecard) {// Chưa chọn scorecard
                    llConfirmScorecard.setVisibility(View.GONE);
                    llWrongScorecard.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else {
                    // Caddie posts never show the scorecard rows, even when a scorecard is chosen,
                    // yet they keep both dividers.
                    if (journal.getJournalType() == GolfHCPEnum.JournalTypeEnum.CADDIE_POST.getValue()) {
                        llConfirmScorecard.setVisibility(View.GONE);
                        llWrongScorecard.setVisibility(View.GONE);
                    } else {
                        llConfirmScorecard.setVisibility(View.VISIBLE);
                        llWrongScorecard.setVisibility(View.VISIBLE);
                    }
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                }
                if (hidePostTask == null) {
                    llHidePost.setVisibility(View.GONE);
                } else {
                    llHidePost.setVisibility(View.VISIBLE);
                }
                llReport.setVisibility(View.VISIBLE);
            } else {
                // News posts show only view3 and hide the scorecard and report rows; share and
                // hide-post are not touched here, so the layout's own visibility applies.
                view3.setVisibility(View.VISIBLE);
                llConfirmScorecard.setVisibility(View.GONE);
                llWrongScorecard.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                llReport.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }


    }


    @Override
    protected void initView() {
        try {
            // These lookups work because the base onCreate calls setContentView before calling
            // this method.
            llReport = findViewById(R.id.llReport);
            tvAcceptionHCP = findViewById(R.id.tvAcceptionHCP);
            llConfirmScorecard = findViewById(R.id.llConfirmScorecard);
            llWrongScorecard = findViewById(R.id.llWrongScorecard);
            llHidePost = findViewById(R.id.llHidePost);
            view1 = findViewById(R.id.view1);
            view2 = findViewById(R.id.view2);
            view3 = findViewById(R.id.view3);
            lnShare = findViewById(R.id.lnShare);

        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        // Inflated by the base class's onCreate.
        return R.layout.dialog_arrow_bottom_sheet;
    }

    /**
     * Callback for the share row, given the journal the sheet was built for.
     */
    public interface ListenerClickShare {
        void clickShare(Journal journal);
    }
}
