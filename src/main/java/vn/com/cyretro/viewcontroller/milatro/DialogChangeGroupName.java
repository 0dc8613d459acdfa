/*
 * Shows a dialog for renaming the group conversation given to newInstance. onCreateDialog inflates
 * an edit field filled with the current name, shows or hides a clear icon as the text becomes
 * empty or not, and after a short delay focuses the field and raises the keyboard. onResume then
 * sets the button handlers, so OK checks the trimmed name and leaves the dialog open until
 * updateConversation succeeds, while Cancel just dismisses.
 */
package vn.com.cyretro.viewcontroller.milatro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.milatro.listener.StatusListener;
import com.milatro.messaging.Conversation;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.MISACommon;
import vn.com.cyretro.viewcontroller.milatro.utils.MilatroChatManagement;

public class DialogChangeGroupName extends DialogFragment {

    private Conversation conversation; //conversation hiện tại
    private EditText edGroupName; //Edittext group name
    private ImageView imgClear; //Clear đi dữ liệu cũ

    /**
     * The conversation is stored in the arguments bundle, which onCreateDialog reads back under
     * the same "conversation" key.
     */
    public static DialogChangeGroupName newInstance(Conversation conversation) {
        Bundle args = new Bundle();
        args.putSerializable("conversation", conversation);
        DialogChangeGroupName fragment = new DialogChangeGroupName();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any exception while building the dialog is passed to MISACommon.handleException, and null is
     * returned in place of a dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            //get Conversation
            conversation = (Conversation) getArguments().getSerializable("conversation");
            //Inflate layout add user
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View dialogView = inflater.inflate(R.layout.milatro_dialog_change_group_name, null);

            //init dialog
            Context context = getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setView(dialogView);

            //bind view
            edGroupName = dialogView.findViewById(R.id.edGroupName);
            imgClear = dialogView.findViewById(R.id.imgClear);
            // Empties the field; the text watcher then hides the icon because the text is now
            // empty.
            imgClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    edGroupName.setText("");
                }
            });
            //TextChangeLister
            edGroupName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        if (GolfHCPCommon.isNullOrEmpty(edGroupName.getText().toString())) {
                            imgClear.setVisibility(View.GONE);
                        } else {
                            imgClear.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Set after the watcher is attached, so the watcher fires and the clear icon's
            // visibility already matches the prefilled name.
            edGroupName.setText(conversation.getName());

            builder.setCancelable(true);
            // Null listeners here only make AlertDialog create the buttons. The listeners onResume
            // attaches to the buttons replace the default handling, so OK no longer closes the
            // dialog on its own.
            builder.setPositiveButton(R.string.ok, null);
            builder.setNegativeButton(com.lany.picker.R.string.cancel, null);

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);

            //show keyboard
            Handler handler = new Handler();
            // After 200 ms the field gets focus, the cursor moves to the end of the original name
            // and the keyboard is requested.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        edGroupName.setFocusable(true);
                        edGroupName.setSelection(conversation.getName().length());
                        GolfHCPCommon.showSoftKeyboard(getActivity(), edGroupName);
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            }, 200);
            return dialog;
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);

        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }

    private View.OnClickListener onClickChangeName = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                changeGroupname();
            } catch (Exception ex) {
                GolfHCPCommon.handleException(ex);
            }
        }
    };

    /**
     * The name is trimmed both for the empty check and for the update, so input of only spaces
     * shows the empty-name toast and "  Team " is saved as "Team". The dialog closes only from
     * onSuccess.
     */
    private void changeGroupname() {
        if (!GolfHCPCommon.isNullOrEmpty(edGroupName.getText().toString().trim())) {
            MilatroChatManagement.getInstance().updateConversation(conversation, edGroupName.getText().toString().trim(), new StatusListener() {
                @Override
                public void onSuccess() {
                    try {
                        dismiss();
                    } catch (Exception ex) {
                        GolfHCPCommon.handleException(ex);
                    }
                }
            });
        } else {
            GolfHCPCommon.showCustomToast(getActivity(), getString(R.string.milatro_group_name_empty), true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The buttons are looked up here because an AlertDialog's buttons exist only once the
            // dialog has been created and shown.
            AlertDialog d = (AlertDialog) getDialog();
            if (d != null) {
                Button negButton = d.getButton(Dialog.BUTTON_NEGATIVE);
                Button posButton = d.getButton(Dialog.BUTTON_POSITIVE);
                posButton.setText(R.string.ok);
                negButton.setText(com.lany.picker.R.string.cancel);
                negButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            dismiss();
                        } catch (Exception ex) {
                            GolfHCPCommon.handleException(ex);
                        }
                    }
                });
                posButton.setOnClickListener(onClickChangeName);
            }
        } catch (Exception ex) {
            GolfHCPCommon.handleException(ex);
        }
    }
}
