/*
 * Shows a dialog, in an activity with no title bar, that reports the outcome of a data migration;
 * the status and message come in as Intent extras. A not-migrated status gets a single button that
 * closes the screen. Any other status asks whether to view the scorecard, and accepting calls the
 * static listenerMigrateActivity with true. Each close path ends the activity, and onDestroy
 * dismisses a dialog that is still showing.
 */
package vn.com.cyretro.golfhcp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;

import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.viewcontroller.notifications.GcmMessageHandler;

public class DialogMigrateActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // -1 is the default for a missing extra; with it no dialog is built at all.
        int migrateStatus = getIntent().getIntExtra(GcmMessageHandler.EXTRA_MIGRATE_RESULT, -1);
        String strMigrateMessage = getIntent().getStringExtra(EXTRA_MIGRATE_MESSAGE);

        if (migrateStatus != -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Html.fromHtml turns the font tag into styled text so the title shows in colour.
            builder.setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + getString(R.string.migrating_data_title) + "</font>"));
            if (migrateStatus == GolfHCPEnum.MigrateStatusEnum.NOT_MIGRATE.getValue()) {
                // The message from the Intent is followed, on a new line, by the hint to retry
                // later.
                builder.setMessage(strMigrateMessage + "\n" + getResources().getString(R.string.try_migrate_later));
                builder.setNeutralButton(R.string.ok_title, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            dialog.cancel();
                            finish();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });

            } else {
                builder.setMessage(strMigrateMessage + "\n" + getResources().getString(R.string.asking_check_scorecard));
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            dialog.dismiss();
                            finish();
                            // The listener is a static field set by other code; the null check
                            // lets the dialog work when none is registered. finish() only
                            // schedules the close, so the callback still runs after it.
                            if (listenerMigrateActivity != null) {
                                listenerMigrateActivity.onAcceptViewScorecard(true);
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }

                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            dialog.cancel();
                            finish();
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    }
                });
            }

            Dialog dialog = new Dialog(this);

            dialog = builder.create();
            // Cancelling the dialog, for example with the back key, otherwise leaves an empty
            // activity; this closes it the same way the buttons do.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
            // Kept so that onDestroy can dismiss a dialog still on screen, which would otherwise
            // leak its window when the activity goes away.
            shownDialog = dialog;

        }
    }

    private Dialog shownDialog;

    @Override
    protected void onDestroy() {
        if (shownDialog != null && shownDialog.isShowing()) {
            shownDialog.dismiss();
        }
        super.onDestroy();
    }

    public static final String EXTRA_MIGRATE_MESSAGE = "migrate_message";

    /**
     * Static, so a single listener is shared by every instance and stays set until other code
     * replaces or clears it.
     */
    public static IDialogMigrateActivity listenerMigrateActivity;

    public interface IDialogMigrateActivity {
        void onAcceptViewScorecard(boolean isView);
    }
}
