/*
 * Lets the user enter a numeric VGA ID and request a V-Handicap sync for it. initView binds the
 * views and takes the inner EditText out of CustomEditTextNumber; every later read and listener
 * goes through that inner field. bindUI pre-fills the field from the cached Golfer. onViewCreated
 * wires a text watcher, the Enter key and the btnContact click. The watcher keeps btnContact
 * disabled whenever the field is empty. A click adds the "VGA" prefix and runs SyncVGAThread,
 * which calls the service on a background thread and hands the result to the UI thread. The UI
 * thread then either opens SyncVGASuccessActivity or shows a generic error toast.
 */
package vn.com.cyretro.viewcontroller.more.vhandicap;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import vn.com.cyretro.base.BaseActivity;
import vn.com.cyretro.control.CustomEditTextNumber;
import vn.com.cyretro.control.GolfHCPTitleBar;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.model.Golfer;
import vn.com.cyretro.model.ObjectResult;
import vn.com.cyretro.service.HDCMobileService;
import vn.com.cyretro.util.GolfHCPCache;
import vn.com.cyretro.util.GolfHCPCommon;
import vn.com.cyretro.util.GolfHCPEnum;
import vn.com.cyretro.util.MISACommon;

/**
 * @Summary: Màn nhập VGA
 */
public class EnteredVGAActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    GolfHCPTitleBar titleBar;
    @BindView(R.id.btnContact)
    LinearLayout btnContact;
    @BindView(R.id.edtPhone)
    CustomEditTextNumber edtPhone;
    @BindView(R.id.tvErrorPhone)
    TextView tvErrorPhone;

    /**
     * The EditText inside edtPhone. Text, focus and listeners are handled here rather than on
     * edtPhone.
     */
    private EditText editPhone;
    /**
     * Returned by ButterKnife.bind in initView and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Only onTextChanged acts. Any non-empty text clears the error, and empty text sets it.
     */
    private TextWatcher edKeyWordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // For example, deleting the last digit leaves length 0, which shows the error and
                // disables btnContact.
                if (s.length() > 0) {
                    inputError(false);
                } else {
                    inputError(true);
                }
            } catch (Exception e) {
                GolfHCPCommon.handleException(e);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void bindUI() {
        try {
            Golfer golfer = GolfHCPCache.getInstance().getPreferences_Golfer();
            if (golfer != null && !MISACommon.isNullOrEmpty(golfer.getVGAID())) {
                // Removes every occurrence of "VGA" after uppercasing, not just a leading one. For
                // example, "vga12345" becomes "VGA12345" and then "12345".
                String strVgaID = golfer.getVGAID().toUpperCase().replace("VGA", "");
                editPhone.setText(strVgaID);
            }
            // Sets the initial button and error state from whatever text the field holds at this
            // point.
            if (MISACommon.isNullOrEmpty(editPhone.getText().toString()))
                inputError(true);
            else
                inputError(false);
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * On error, the message is shown and the button is dimmed to half alpha and disabled. When
     * cleared, the message becomes INVISIBLE, so it still keeps its space in the layout.
     */
    private void inputError(boolean isError) {
        try {
            if (isError) {
                tvErrorPhone.setVisibility(View.VISIBLE);
                btnContact.setAlpha(0.5f);
                btnContact.setEnabled(false);
            } else {
                btnContact.setEnabled(true);
                btnContact.setAlpha(1.0f);
                tvErrorPhone.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void initView() {
        try {
            unbinder = ButterKnife.bind(this);
            // If this lookup or cast fails, the exception is only logged. editPhone then stays
            // null, and bindUI and onViewCreated fail into their own catch blocks.
            editPhone = (EditText) edtPhone.findViewById(R.id.custom_edit_text);

            //init ToolBar
            initToolbar();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void initToolbar() {
        try {
            titleBar.setText(getString(R.string.syn_from_vhandicap));
            // The back arrow simply finishes the screen.
            titleBar.showBackButton(view -> {
                finish();
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    public void onViewCreated() {
        try {
            // Number input type, matching the digits-only ID that is prefixed with "VGA" on send.
            edtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtPhone.setHintText(R.string.vga_id_hint);
            editPhone.addTextChangedListener(edKeyWordWatcher);
            // Focus starts on the ID field.
            editPhone.requestFocus();
            // Enter on key-down runs btnContact's click listener directly when btnContact is
            // enabled. Returning true consumes that event.
            editPhone.setOnKeyListener((v, keyCode, event) -> {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                    (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (btnContact.isEnabled())
                        btnContact.callOnClick();
                    return true;
                }
                return false;
            });

            // The click is wired here rather than through ButterKnife, so the binding class
            // attaches no listener to btnContact.
            btnContact.setOnClickListener(v -> {
                try {
                    GolfHCPCommon.enableView(v);
                    sendRequest();
                } catch (Exception e) {
                    GolfHCPCommon.handleException(e);
                }
            });
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    private void sendRequest() {
        try {
            // For example, input "12345" is sent as "VGA12345". Each click starts a new thread.
            SyncVGAThread syncVGAThread = new SyncVGAThread("VGA" + editPhone.getText().toString());
            syncVGAThread.start();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Runs after super.onDestroy. A failure, such as a second unbind, is only logged.
            unbinder.unbind();
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
    }

    /**
     * Description: post message lên server
     */
    private class SyncVGAThread extends Thread {
        /**
         * The full ID, already carrying the "VGA" prefix.
         */
        private String vgaID;

        public SyncVGAThread(String vgaID) {
            this.vgaID = vgaID;
        }

        @Override
        public void run() {
            super.run();
            try {
                HDCMobileService service = new HDCMobileService();
                // This blocking call runs on the worker thread. Its result is used only inside
                // runOnUiThread.
                final ObjectResult objectResult = service.requestSyncVhandicap(vgaID);
                runOnUiThread(() -> {
                    // Any status other than STATUS_OK shows the fixed something_went_wrong text,
                    // not a server message.
                    if (objectResult.getStatus() == GolfHCPEnum.ObjectResultStatus.STATUS_OK.getValue()) {
                        startActivity(new Intent(EnteredVGAActivity.this, SyncVGASuccessActivity.class));
                        // Finishing here keeps this screen off the back stack behind the success
                        // screen.
                        EnteredVGAActivity.this.finish();
                    } else {
                        GolfHCPCommon.showCustomToast(EnteredVGAActivity.this, EnteredVGAActivity.this.getString(R.string.something_went_wrong), true);
                    }
                });
            } catch (Exception e) {
                // A service exception is only logged, and the user sees no feedback.
                GolfHCPCommon.handleException(e);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_entered_vga;
    }
}
