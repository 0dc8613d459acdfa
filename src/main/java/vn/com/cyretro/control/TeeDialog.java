package vn.com.cyretro.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import java.io.Serializable;
import java.util.List;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.CourseTee;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Hiển thị dialog chọn tee list
 */
public class TeeDialog extends DialogFragment {
    /**
     * The tee shown as checked. It is replaced by the tapped tee before the result is sent.
     */
    private CourseTee mChosenTee;
    private List<CourseTee> mTeeList;

    //region Extra
    public static final String EXTRA_CHOSEN_TEE = "vn.com.cyretro.control.DialogFragment.ChosenTee";//tee đã chọn
    public static final String EXTRA_TEE_LIST = "vn.com.cyretro.control.DialogFragment.TeeList";//tee list
    //endregion

    /**
     * Khởi tạo 1 instance của TeeDialog với mảng teelist của sân golf đã chọn và teeChose là tee đã được chọn
     *
     * @param teelist danh sách các tee list được pass từ fragment/ activity
     */
    public static TeeDialog newInstance(List<CourseTee> teelist, CourseTee teeChose) {
        // teelist must be a Serializable List such as ArrayList, or the cast below throws
        // ClassCastException. teeChose may be null, and then no row is checked.
        TeeDialog fragment = new TeeDialog();
        Bundle args = new Bundle();

        args.putSerializable(EXTRA_CHOSEN_TEE, teeChose);
        args.putSerializable(EXTRA_TEE_LIST, (Serializable) teelist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Needs the arguments set by newInstance. Without them getArguments() is null and this
        // throws.
        mChosenTee = (CourseTee) getArguments().getSerializable(EXTRA_CHOSEN_TEE);
        mTeeList = (List<CourseTee>) getArguments().getSerializable(EXTRA_TEE_LIST);

        // Keeps this instance, including mChosenTee and mTeeList, across configuration changes.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            //tạo dataSource binding
            final ArrayAdapter<CourseTee> adapter = new ArrayAdapter<CourseTee>(getActivity(),
                    android.R.layout.select_dialog_singlechoice, mTeeList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    // Reuses the recycled row and inflates one only when none is offered.
                    if (convertView == null) {
                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        convertView = inflater.inflate(R.layout.item_dialog_list, parent, false);
                    }
                    CourseTee item = getItem(position);

                    ImageView ivTeeColor = (ImageView) convertView.findViewById(R.id.dialog_item_image);

                    // The colour string must be in a form Color.parseColor accepts, such as
                    // "#RRGGBB". Otherwise it throws IllegalArgumentException while the row is
                    // drawn.
                    if (!GolfHCPCommon.isNullOrEmpty(item.getTeeColor())) {
                        ivTeeColor.setImageDrawable(new ColorDrawable(Color.parseColor(item.getTeeColor())));
                    }

                    // The checked state is set on every bind because rows are reused. The match
                    // is by TeeID, so the chosen tee need not be the same instance as the list item.
                    CheckedTextView checkedTextView = ((CheckedTextView) convertView.findViewById(R.id.dialog_item_text));
                    // Tee names are parsed as HTML, so any markup in a name is rendered.
                    checkedTextView.setText(Html.fromHtml(item.getTeeName()));

                    //kiểm tra xem item binding hiện tại đã được chọn hay chưa
                    if (mChosenTee != null && mChosenTee.getTeeID() == item.getTeeID()) {
                        checkedTextView.setChecked(true);
                    } else {
                        checkedTextView.setChecked(false);
                    }
                    return convertView;
                }
            };
            // -1 means the list preselects nothing; check marks come only from getView.
            return new AlertDialog.Builder(getActivity())
                    .setTitle(Html.fromHtml("<font color=\"#33b5e5\">" + getString(R.string.tee_dialog_title) + "</font>"))
                    .setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // One tap picks the tee, reports it and closes the dialog. There is no
                            // confirm button.
                            mChosenTee = adapter.getItem(which);
                            sendResult(Activity.RESULT_OK);
                            dismiss();
                        }
                    })
                    .create();
        } catch (Exception e) {
            // Any failure while building the list falls back to the plain base Dialog.
            GolfHCPCommon.handleException(e);
            return super.onCreateDialog(savedInstanceState);
        }
    }

    /**
     * Set kết quả về cho fragment/ activity.
     */
    private void sendResult(int resultCode) {
        // Without a target fragment, the pick is kept only in mChosenTee.
        if (getTargetFragment() == null) {
            return;
        }

        //chuyển tee được chọn sang activity/ fragment gọi nó
        Intent i = new Intent();
        i.putExtra(EXTRA_CHOSEN_TEE, (Serializable) mChosenTee);

        // The result is delivered by calling the target's onActivityResult directly with the
        // target request code.
        getTargetFragment()
                .onActivityResult(getTargetRequestCode(), resultCode, i);
    }
}
