/*
 * A dialog asking whether to delete scorecard images, with a checkbox the user can toggle. Accept
 * closes the dialog and then passes the checkbox state to the listener given through
 * setOnAcceptListener. Cancel only closes the dialog.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;

/**
 * DialogConfirmCreateScorecardFragment : dialog dùng cho confirm câu hỏi có xóa hay ko ảnh trong bảng điểm
 */
public class DialogConfirmCreateScorecardFragment extends BaseDialogFragment {
    GolfHCPTitleBar titleBar;
    LinearLayout lnAccept, lnCancel;
    ImageView ivCheck;
    /**
     * Starts unchecked and flips on each tap, with the icon swapped to match.
     */
    boolean isCheck = false;
    OnAcceptListener onAcceptListener;

    @Override
    protected void initView(View view) {
        titleBar = (GolfHCPTitleBar) view.findViewById(R.id.titleBar);
        lnAccept = (LinearLayout) view.findViewById(R.id.lnAccept);
        lnCancel = (LinearLayout) view.findViewById(R.id.lnCancel);
        ivCheck = (ImageView) view.findViewById(R.id.ivCheck);

        titleBar.setText(getString(R.string.delete_scorecard_title));

        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCheck = !isCheck;
                ivCheck.setImageResource(
                        isCheck ? R.drawable.ic_check_circle : R.drawable.ic_circle_uncheck);
            }
        });

        lnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        lnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before the callback. If no listener was set, Accept just closes the
                // dialog.
                dismiss();
                if (onAcceptListener != null) {
                    onAcceptListener.onAcceptionListener(isCheck);
                }
            }
        });
    }

    /**
     * Must be called before the user taps Accept; otherwise the choice is not reported.
     */
    public void setOnAcceptListener(OnAcceptListener onAcceptListener) {
        this.onAcceptListener = onAcceptListener;
    }

    @Override
    public String getTAG() {
        return "DialogConfirmCreateScorecardFragment";
    }

    /**
     * Receives the checkbox state as it was at the moment Accept was tapped.
     */
    public interface OnAcceptListener {
        //chấp nhận
        void onAcceptionListener(boolean isXoa);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_dialog_confirm_create_scorecard;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
