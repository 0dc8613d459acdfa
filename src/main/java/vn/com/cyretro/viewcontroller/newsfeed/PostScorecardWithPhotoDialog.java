/*
 * Asks the user how to supply a scorecard image, offering three choices from a ListView inside a
 * transparent AlertDialog. Each row dismisses the dialog and then calls the matching
 * IDialogScorecardListenner method. Cancel only dismisses. onStart resizes the window to 80% of
 * the visible screen width.
 */
package vn.com.cyretro.viewcontroller.newsfeed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IDialogScorecardListenner;
import vn.com.cyretro.util.GolfHCPCommon;

/**
 * Hỏi cách tạo ảnh scorecard khi bài viết chưa có ảnh: dùng ảnh scorecard mặc định, chọn ảnh từ thư viện, hoặc huỷ.
 */
public class PostScorecardWithPhotoDialog extends DialogFragment {

    /**
     * Array order sets the list order. The values are string resource IDs, used both as row labels
     * and to tell which option was tapped.
     */
    private static final int[] OPTIONS = {R.string.use_default_scorecard_image, R.string.select_from_library, R.string.cancel};

    private IDialogScorecardListenner listener;

    /**
     * The listener lives only in a field, not in the arguments bundle. An instance created any
     * other way has a null listener, and taps then only dismiss.
     */
    public static PostScorecardWithPhotoDialog newInstance(IDialogScorecardListenner listener) {
        PostScorecardWithPhotoDialog dialog = new PostScorecardWithPhotoDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_post_scorecard, null);
            // The ints are boxed because ArrayAdapter needs an object array.
            Integer[] options = new Integer[OPTIONS.length];
            for (int i = 0; i < OPTIONS.length; i++) {
                options[i] = OPTIONS[i];
            }
            // Resource 0 is passed because getView is overridden and inflates its own row layout.
            ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(getActivity(), 0, options) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = getActivity().getLayoutInflater().inflate(R.layout.item_dialog_option_endgame, null);
                    }
                    final int option = getItem(position);
                    TextView tvOption = (TextView) convertView.findViewById(R.id.option_name);
                    tvOption.setText(getString(option));
                    // Dismiss runs first, so the dialog closes for every option, including cancel
                    // and the case where no listener is set.
                    convertView.setOnClickListener(view -> {
                        try {
                            dismiss();
                            if (listener == null) {
                                return;
                            }
                            if (option == R.string.use_default_scorecard_image) {
                                listener.useDefaultScorecardImageListener();
                            } else if (option == R.string.select_from_library) {
                                listener.selectFromLibrary();
                            }
                        } catch (Exception e) {
                            GolfHCPCommon.handleException(e);
                        }
                    });
                    return convertView;
                }
            };
            ((ListView) v.findViewById(R.id.option_list)).setAdapter(adapter);
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(v).create();
            if (dialog.getWindow() != null) {
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        // If building the custom dialog threw, a default empty dialog is returned so the fragment
        // still has one to show.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                Rect rect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Width is 80% of the visible frame; a 1080 px frame gives 864 px. Height wraps
                // the content.
                dialog.getWindow().setLayout((int) (0.8f * rect.width()), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }
}
