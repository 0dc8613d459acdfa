/*
 * A bottom sheet of actions on one golfer: copy the ID, report, and block or unblock. initView
 * binds the annotated views with ButterKnife, bindUI fills the ID text from the listener and the
 * block label from the golfer, and onListener wires the close button and the three action rows.
 * Each action only forwards to the IGolferTimelineListenner and then dismisses, so the blocked
 * state itself is never changed here. setGolfer and setListenner must be called before bindUI runs
 * for the texts to appear.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IGolferTimelineListenner;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.util.GolfHCPCommon;

public class OptionMoreTimelineDialog extends BaseBottomSheetDialog {

    @BindView(R.id.tvMisaID)
    TextView tvMisaID;
    @BindView(R.id.lnCopyMisaID)
    LinearLayout lnCopyMisaID;
    @BindView(R.id.lnReport)
    LinearLayout lnReport;
    @BindView(R.id.lnBlock)
    LinearLayout lnBlock;
    @BindView(R.id.tvBlock)
    TextView tvBlock;

    /**
     * Optional, and when it is null every action row just closes the sheet.
     */
    private IGolferTimelineListenner listenner;
    /**
     * Read only in bindUI, for its blocked flag.
     */
    private Golfer golfer;

    public OptionMoreTimelineDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void initView() {
        try {
            // Fills the @BindView fields, which the click wiring in onListener dereferences.
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindUI() {
        try {
            // With no golfer both texts keep their layout defaults, even when a listener is set.
            if (golfer != null) {
                if(listenner != null)
                    tvMisaID.setText(listenner.onCreateMisaID());

                // The label offers the opposite of the current state: block for an unblocked
                // golfer, unblock for a blocked one.
                tvBlock.setText(!golfer.isBlocked()
                        ? getContext().getString(R.string.block_golfer_text)
                        : getContext().getString(R.string.unblock_golfer_text));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onListener() {
        try {
            // The close button is looked up directly because it has no bound field.
            findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseDialog();
                }
            });

            lnCopyMisaID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row runs its action before dismissing, so the listener is called while
                    // the sheet is still showing.
                    onCopyMisaID();
                    onCloseDialog();
                }
            });

            lnReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReport();
                    onCloseDialog();
                }
            });

            lnBlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBlock();
                    onCloseDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * process close dialog
     *
     */
    private void onCloseDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * process block golfer
     *
     */
    private void onBlock() {
        // A throw from the listener is handled here, so the sheet still closes afterwards.
        try {
            if (listenner != null)
                listenner.onBlockGolfer();
        } catch (Exception e) {
            try {
                GolfHCPCommon.handleException(e);
            } catch (Exception e1) {
                GolfHCPCommon.handleException(e1);
            }
        }
    }

    /**
     * process report golfer
     *
     */
    private void onReport() {
        try {
            if (listenner != null)
                listenner.onReportGolfer();
        } catch (Exception e) {
            try {
                GolfHCPCommon.handleException(e);
            } catch (Exception e1) {
                GolfHCPCommon.handleException(e1);
            }
        }
    }

    /**
     * process copy misa id
     *
     */
    private void onCopyMisaID() {
        try {
            if (listenner != null)
                listenner.onCopyMisaID();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }


    public void setListenner(IGolferTimelineListenner listenner) {
        this.listenner = listenner;
    }

    public void setGolfer(Golfer golfer) {
        this.golfer = golfer;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_option_more_timeline;
    }
}
