/*
 * Dialog showing a golfer's handicap-index ranking alongside how complete the signed-in user's
 * profile is. The constructor serializes the CurrentGolfer to JSON in the arguments, and
 * onCreateDialog parses it back to colour the index by handicap type and show a rule line for
 * types 2 and 3. Profile progress comes separately from the cached signed-in Golfer, counted out
 * of STEP_UPDATE steps; tapping that row opens UpdateProfileActivity and closes the dialog. The
 * single labelled button reports onClickPostive.
 */
package vn.com.cyretro.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CurrentGolfer;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GsonHelper;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.more.UpdateProfileActivity;

public class AlertDialogRankingFragment extends DialogFragment {
    private String postive;
    OnClickListener onClickListener;
    private Golfer mGolfer;
    private GolfHCPCache mCache;
    /**
     * Number of profile steps; used as the progress bar maximum and as the denominator of the
     * percentage.
     */
    public static final int STEP_UPDATE = 8;
    private CurrentGolfer currentGolfer;

    public AlertDialogRankingFragment() {
    }

    /**
     * The label and the golfer are also kept in the arguments, so a recreated dialog shows them
     * again; the listener is not, so its button then only closes it.
     */
    public AlertDialogRankingFragment(String postive, CurrentGolfer currentGolfer, OnClickListener listener) {
        this.onClickListener = listener;
        this.postive = postive;
        this.currentGolfer = currentGolfer;
        Bundle args = new Bundle();
        args.putString("postive", postive);
        // The golfer is stored as a JSON string so the arguments can carry it; onCreateDialog
        // parses it back with MISACommon.convertJsonToObject.
        args.putString("currentGolfer", GsonHelper.getInstance().toJson(currentGolfer));
        setArguments(args);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            if (getArguments() != null) {
                postive = getArguments().getString("postive");
                currentGolfer = MISACommon.convertJsonToObject(getArguments().getString("currentGolfer"), CurrentGolfer.class);
            }
            View layoutinflater = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ranking, null);
            Context context = getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setView(layoutinflater);
            LinearLayout lnInfo = layoutinflater.findViewById(R.id.lnInfo);
            LinearLayout lnHandicap = layoutinflater.findViewById(R.id.lnHandicap);
            TextView tvInfo = layoutinflater.findViewById(R.id.tvInfo);
            final TextView tvStep = layoutinflater.findViewById(R.id.tvStep);
            TextView tvHandicap = layoutinflater.findViewById(R.id.tvHandicap);
            // Handicap type 1 is green, 2 yellow, 3 red, and any other value the highlight colour;
            // the colour, the index and the fixed 20 fill the ranking_rules format string.
            int color = currentGolfer.getTypeOfHandicap() == 1 ? getResources().getColor(R.color.green_tournament) :
                    currentGolfer.getTypeOfHandicap() == 2 ? getResources().getColor(R.color.color_report_yellow) :
                            currentGolfer.getTypeOfHandicap() == 3 ? getResources().getColor(R.color.color_red_error) : getResources().getColor(R.color.text_highlight);
            String msg = String.format(getString(R.string.ranking_rules), color, String.valueOf(currentGolfer.getHandicapIndex()), String.valueOf(20));

            tvHandicap.setText(GolfHCPCommon.fromHtml(msg));
            final CircularProgressBar stepProgressbar = layoutinflater.findViewById(R.id.stepProgressbar);
            mCache = GolfHCPCache.getInstance();
            // Profile progress uses the cached signed-in golfer, not the currentGolfer passed in.
            mGolfer = mCache.getPreferences_Golfer();
            stepProgressbar.setProgressMax((float) STEP_UPDATE);
            // onCreateDialog runs on the main thread, so runOnUiThread runs this block at once.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int step = GolfHCPCommon.getStepUpdateInfo(mGolfer);
                        // A fully completed profile hides the row entirely.
                        if (step == STEP_UPDATE) {
                            lnInfo.setVisibility(View.GONE);
                        } else {
                            lnInfo.setVisibility(View.VISIBLE);
                            // The float division keeps fractions before rounding: step 3 gives 3 /
                            // 8 * 100 = 37.5, which rounds to 38 and shows "38%".
                            int percent = Math.round((float) step / STEP_UPDATE * 100);
                            tvStep.setText(String.valueOf(percent + "%"));
                            stepProgressbar.setProgress((float) step);
                            String updateStr = String.format(getString(R.string.update_profile), String.valueOf(percent) + "%");
                            tvInfo.setText(updateStr);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // Only types 2 and 3 show the handicap rules row; all other types hide it.
            if (currentGolfer.getTypeOfHandicap() == 2) {
                lnHandicap.setVisibility(View.VISIBLE);
            } else if (currentGolfer.getTypeOfHandicap() == 3) {
                lnHandicap.setVisibility(View.VISIBLE);
            } else {
                lnHandicap.setVisibility(View.GONE);
            }
            if (postive != null) {
                // The label goes into the negative button slot, yet a tap still calls
                // onClickPostive.
                builder.setNegativeButton(postive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The listener is null after the dialog is recreated.
                        if (onClickListener != null) {
                            onClickListener.onClickPostive();
                        }
                    }
                });
            }
            lnInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getContext(), UpdateProfileActivity.class);
                        // Opens the profile editor with the cached golfer and then closes this
                        // dialog.
                        intent.putExtra("UPDATE_GOLFER", mGolfer);
                        startActivity(intent);
                        dismiss();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
            // Back and outside taps are disabled, so the button or the profile row closes the
            // dialog.
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        } catch (Exception e) {
            MISACommon.handleException(e);
            return null;
        }
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public void onResume() {
        super.onResume();
        try {
            AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog != null) {
                Button btn1 = dialog.getButton(Dialog.BUTTON_NEGATIVE);
                Button btn2 = dialog.getButton(Dialog.BUTTON_POSITIVE);
                // Any exception while padding the buttons is passed to handleException and does
                // not stop the resume.
                btn1.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0, getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0);
                btn2.setPadding(getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0, getResources().getDimensionPixelOffset(R.dimen.margin_normal_small), 0);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * A single callback, fired by the dialog's only button.
     */
    public interface OnClickListener extends DialogInterface {
        void onClickPostive();
    }
}
