/*
 * A two-button confirmation dialog whose title, content and button labels come from one of three
 * newInstance factories. In initView, the confirm type chosen there decides whether the buttons
 * use fixed string resources or are hidden. When no type is given, the buttons take the labels the
 * caller supplied. Both buttons route to onClick, which dismisses the dialog and then passes it to
 * the matching IConfirmDialog callback. onStart widens the window to 90% of the screen and makes
 * the dialog non-cancelable, so closing it takes a button press.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import vn.com.cyretro.base.BaseDialogFragment;
import vn.com.cyretro.enums.ConfirmType;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;

public class ConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public String getTAG() {
        return "ConfirmDialog";
    }

    /**
     * Each callback receives the dialog instance that fired it.
     */
    public interface IConfirmDialog {
        void onClickAccept(ConfirmDialog confirmDialog);

        void onClickCancel(ConfirmDialog confirmDialog);
    }


    private TextView tvDialogTitle;
    private TextView tvDialogContent;
    private Button btnDialogCancel;
    private Button btnDialogAccept;
    private String mTitle;
    private String mContent;
    private String mContentNegative;
    private String mContentPositive;
    /**
     * Null means the button labels come from mContentNegative and mContentPositive; of the three
     * factories, only the six-argument one leaves this null.
     */
    private ConfirmType mConfirmType = null;
    /**
     * Set by the factories and used for the button string lookups in initView; like every field
     * here, it is not restored if the system re-creates the fragment.
     */
    private Context mContext;
    /**
     * Read only in initView, so setHtml must be called before the view is set up for the content
     * to be parsed as HTML.
     */
    private boolean mIsHtml;

    public boolean isHtml() {
        return mIsHtml;
    }

    public void setHtml(boolean html) {
        mIsHtml = html;
    }

    public ConfirmDialog() {

    }

    /**
     * Defaults to ConfirmType.ACCEPT_CANCEL. The switch in initView has no case for it, so it
     * takes the default branch with the cancel_title and accept_title labels.
     */
    public static ConfirmDialog newInstance(Context context, String title, String content, IConfirmDialog listener) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.mContext = context;
        confirmDialog.mListener = listener;
        confirmDialog.mTitle = title;
        confirmDialog.mContent = content;
        confirmDialog.mConfirmType = ConfirmType.ACCEPT_CANCEL;
        return confirmDialog;
    }
    public static ConfirmDialog newInstance(Context context, String title, String content, ConfirmType confirmType, IConfirmDialog listener) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.mContext = context;
        confirmDialog.mListener = listener;
        confirmDialog.mConfirmType = confirmType;
        confirmDialog.mTitle = title;
        confirmDialog.mContent = content;
        return confirmDialog;
    }

    /**
     * Leaves the confirm type null, so initView applies the two given strings to the buttons
     * unchanged.
     */
    public static ConfirmDialog newInstance(Context context, String title, String content, String positiveContent, String negativeContent, IConfirmDialog listener) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.mContext = context;
        confirmDialog.mListener = listener;
        confirmDialog.mContentPositive = positiveContent;
        confirmDialog.mContentNegative = negativeContent;
        confirmDialog.mTitle = title;
        confirmDialog.mContent = content;
        return confirmDialog;
    }

    /**
     * Bổ sung các thuộc tính của dialog, set độ dài ngang width = 0.9 chiều dài màn hình
     */
    @Override
    public void onStart() {
        super.onStart();
        // For example, a 1080 px wide screen gives a 972 px wide window, and the height wraps the
        // content.
        getDialog().getWindow().setLayout((int) (GolfHCPCommon.getScreenWidth(getActivity()) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
    }

    @Override
    protected void initView(View view) {
        try {
            tvDialogTitle = view.findViewById(R.id.tvDialogTitle);
            tvDialogContent = view.findViewById(R.id.tvDialogContent);
            tvDialogTitle.setText(mTitle);
            // Html.fromHtml turns markup in mContent into styled text; without the flag, tags are
            // shown literally.
            if (mIsHtml) {
                tvDialogContent.setText(Html.fromHtml(mContent));
            } else {
                tvDialogContent.setText(mContent);
            }
            btnDialogCancel = view.findViewById(R.id.btnDialogCancel);
            btnDialogAccept = view.findViewById(R.id.btnDialogAccept);
            if (mConfirmType == null) {
                btnDialogCancel.setText(mContentNegative);
                btnDialogAccept.setText(mContentPositive);
            } else {
                switch (mConfirmType) {
                    case YES_NO:
                        // The cancel label is taken from the picker library's string resources,
                        // not from this app's own.
                        btnDialogCancel.setText(mContext.getString(com.lany.picker.R.string.cancel));
                        btnDialogAccept.setText(mContext.getString(R.string.ok));
                        break;
                    case ONLY_ACCEPT:
                        // GONE, unlike INVISIBLE, reserves no space for the hidden button.
                        btnDialogCancel.setVisibility(View.GONE);
                        btnDialogAccept.setText(mContext.getString(R.string.accept_title));
                        break;
                    case RETRY_CANCEL:
                        btnDialogCancel.setText(mContext.getString(R.string.cancel_title));
                        btnDialogAccept.setText(mContext.getString(R.string.try_again));
                        break;
                    case ONLY_CANCEL:
                        btnDialogCancel.setText(mContext.getString(R.string.cancel_title));
                        btnDialogAccept.setVisibility(View.GONE);
                        break;
                    default:
                        btnDialogCancel.setText(mContext.getString(R.string.cancel_title));
                        btnDialogAccept.setText(mContext.getString(R.string.accept_title));
                        break;
                }
            }
            btnDialogCancel.setOnClickListener(this);
            btnDialogAccept.setOnClickListener(this);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismisses first and then notifies the listener. An exception from either step goes to
        // handleException and is not rethrown.
        switch (v.getId()) {
            case R.id.btnDialogCancel:
                try {
                    dismiss();
                    if (mListener != null) {
                        mListener.onClickCancel(this);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
                break;
            case R.id.btnDialogAccept:
                try {
                    dismiss();
                    if (mListener != null) {
                        mListener.onClickAccept(this);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_confirm;
    }

    /**
     * Assigned only by the factories; when it is null, both buttons simply dismiss.
     */
    private IConfirmDialog mListener;


}
