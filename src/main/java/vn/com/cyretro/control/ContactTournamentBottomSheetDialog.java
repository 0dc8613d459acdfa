/*
 * A bottom sheet showing a tournament's contact name, with a line to call the contact's phone and
 * a line to email them. onCreate sets the layout, binds views with ButterKnife, then runs bindUI.
 * bindUI wires the close button before anything else, so with a null tournament the sheet is empty
 * but can still be closed. The phone and email lines are hidden when their value is null or empty.
 */
package vn.com.cyretro.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Tournament;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Bottom sheet liên hệ ban tổ chức giải: gọi điện hoặc gửi email tới người liên hệ của giải.
 */
public class ContactTournamentBottomSheetDialog extends BottomSheetDialog {

    @BindView(R.id.tvCallTo)
    TextView tvCallTo;
    @BindView(R.id.tvSendmail)
    TextView tvSendmail;
    @BindView(R.id.btnClose)
    LinearLayout btnClose;
    @BindView(R.id.tvContactWith)
    CustomTextView tvContactWith;

    private final Tournament tournament;
    private final Context mContext;

    /**
     * The theme goes to BottomSheetDialog; tournament may be null.
     */
    public ContactTournamentBottomSheetDialog(@NonNull Context context, int theme, Tournament tournament) {
        super(context, theme);
        this.mContext = context;
        this.tournament = tournament;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.dialog_contact_tournament);
            // Binding must follow setContentView, since the views are looked up in the dialog's
            // content.
            ButterKnife.bind(this);
            bindUI();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void bindUI() {
        btnClose.setOnClickListener(v -> {
            try {
                dismiss();
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
        // Nothing below runs for a null tournament, which is why the close listener is set first.
        if (tournament == null) {
            return;
        }
        tvContactWith.setText(tournament.getContactName());
        // The phone number is formatted into a string resource and rendered as HTML.
        tvCallTo.setText(GolfHCPCommon.fromHtml(String.format(getContext().getString(R.string.call_touranment), tournament.getContactPhoneNo())));
        tvSendmail.setText(GolfHCPCommon.fromHtml(String.format(getContext().getString(R.string.email_touranment), tournament.getContactEmail())));
        tvCallTo.setVisibility(GolfHCPCommon.isNullOrEmpty(tournament.getContactPhoneNo()) ? View.GONE : View.VISIBLE);
        tvSendmail.setVisibility(GolfHCPCommon.isNullOrEmpty(tournament.getContactEmail()) ? View.GONE : View.VISIBLE);
        tvCallTo.setOnClickListener(v -> {
            try {
                dismiss();
                // The sheet is dismissed first, then an ACTION_VIEW intent with a tel URI is sent
                // to open a dialer.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel: " + tournament.getContactPhoneNo())));
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
        tvSendmail.setOnClickListener(v -> {
            try {
                dismiss();
                // mContext is cast to Activity. A context of another kind throws here, and the
                // catch hands that to handleException.
                GolfHCPCommon.sendEmail((Activity) mContext, tournament.getContactEmail());
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        });
    }
}
