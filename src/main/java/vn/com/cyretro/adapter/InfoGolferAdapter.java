/*
 * Shows a fixed number of rows, each asking for one golfer's name, and keeps every name field it
 * creates in the golfers list. Each new holder registers its field there and attaches the shared
 * text watcher, so any edit tells the IFinish listener whether some name is still empty. On the
 * last row the Done key either calls onFinish, when every tracked field has text, or hides the
 * keyboard. Callers can prefill names with setListGofler or setEditText, read the fields through
 * getGolferName, and find the first empty field with checkValidate.
 */
package vn.com.cyretro.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.control.CustomEditTextPerson;
import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.util.GolfHCPCommon;

public class InfoGolferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row count returned by getItemCount; the row at numberItem - 1 is the last one and gets the
     * Done action.
     */
    private Integer numberItem;
    /**
     * Name fields in holder-creation order, one per created holder; checkTextChange, checkValidate
     * and setEditText all walk this list.
     */
    private List<EditText> golfers;
    /**
     * Names indexed by adapter position; when set and non-empty, bind writes them over any text
     * already in the row, including currentGolfer in row 0.
     */
    private String[] listGofler;

    private ListPopupWindow listPopupWindow;

    /**
     * Put into the first row by bind when not null or empty.
     */
    private String currentGolfer;
    /**
     * Used for string lookups and cast to Activity to hide the keyboard, so it must be an Activity
     * when the Done path runs.
     */
    private Context context;

    private IFinish listener;


    public void setListGofler(String[] listGofler) {
        this.listGofler = listGofler;
    }

    public InfoGolferAdapter(Integer numberItem, String currentGolfer, Context context) {
        this.numberItem = numberItem;
        this.context = context;
        this.currentGolfer = currentGolfer;
        golfers = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_info_golfer, null);
        // Inflating with a null parent drops the root's layout params, so full width and wrapped
        // height are set here.
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new SpecialRequiredHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((SpecialRequiredHolder) viewHolder).bind();
    }

    @Override
    public int getItemCount() {
        return numberItem;
    }

    /**
     * Returns true as soon as one tracked field is empty, and false when all have text, when the
     * list is empty, or after a handled exception. The watcher passes this to onDisableButtonSave,
     * and the Done path calls onFinish only when it is false.
     */
    public boolean checkTextChange() {
        try {
            for (EditText e : golfers) {
                if (GolfHCPCommon.isNullOrEmpty(e.getText().toString())) {
                    return true;
                }
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        }
        return false;
    }

    private class SpecialRequiredHolder extends RecyclerView.ViewHolder {
        private TextView noGolfer;
        private CustomEditTextPerson edtName;
        private EditText editText;
        private EditText edtNameGolfer;

        SpecialRequiredHolder(@NonNull View view) {
            super(view);
            edtNameGolfer = view.findViewById(R.id.custom_edit_text);
            noGolfer = view.findViewById(R.id.noGolfer);
            edtName = view.findViewById(R.id.edtName);
            editText = edtName.findViewById(R.id.custom_edit_text);
            edtName.setTextSize(16);
            edtName.setHintText(R.string.name);
            // Each created holder adds its field once; recycled holders are not added again, so
            // the list has one entry per created view rather than per position.
            golfers.add(edtNameGolfer);
            edtNameGolfer.addTextChangedListener(onTextWatcher);
            edtNameGolfer.setOnFocusChangeListener((v, hasFocus) -> {
                onFocusChangeEdt(edtName, edtNameGolfer, hasFocus);
            });
            edtNameGolfer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Done is consumed on every row, but only the last row acts on it; other
                    // actions return false so the system handles them.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (getAdapterPosition() == numberItem - 1) {
                            if (listener != null && !checkTextChange()) {
                                listener.onFinish();
                            } else if (GolfHCPCommon.isShowKeyboard(context)) {
                                GolfHCPCommon.hideSoftKeyboard(((Activity) context));
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        private void bind() {
            try {
                // Only the last position gets Done; all earlier rows get Next so the keyboard
                // moves on to the following field.
                if (getAdapterPosition() == numberItem - 1) {
                    edtName.setAction(EditorInfo.IME_ACTION_DONE);
                } else {
                    edtName.setAction(EditorInfo.IME_ACTION_NEXT);
                }

                // The cursor is moved to the end so typing continues after the prefilled name.
                if (getAdapterPosition() == 0 && !GolfHCPCommon.isNullOrEmpty(currentGolfer)) {
                    edtNameGolfer.setText(currentGolfer);
                    edtNameGolfer.setSelection(edtNameGolfer.getText().length());
                }

                // Indexes listGofler by position, so it needs at least numberItem entries; a
                // shorter array throws and the catch skips the rest of this bind, including the
                // row number text.
                if (listGofler != null && listGofler.length > 0) {
                    edtNameGolfer.setText(listGofler[getAdapterPosition()]);
                    edtNameGolfer.setSelection(edtNameGolfer.getText().length());
                }

                // Row numbers shown to the user start at 1, so position 0 shows golfer 1.
                int pos = getAdapterPosition() + 1;
                noGolfer.setText(String.format(context.getString(R.string.golfer_no), String.valueOf(pos)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One watcher shared by every name field, so an edit in any row rechecks all tracked fields,
     * not just the edited one.
     */
    private TextWatcher onTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (listener != null) {
                    listener.onDisableButtonSave(checkTextChange());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The clear button is shown on focus and hidden on blur only when the field has text, while
     * the border switches between blue and plain on every focus change.
     */
    private void onFocusChangeEdt(CustomEditTextPerson edtName, EditText edtNameGolfer, boolean hasFocus) {
        try {
            if (hasFocus) {
                if (edtNameGolfer.getText().length() > 0) {
                    edtName.findViewById(R.id.clear_text_button).setVisibility(View.VISIBLE);
                }
            } else {
                if (edtNameGolfer.getText().length() > 0) {
                    edtName.findViewById(R.id.clear_text_button).setVisibility(View.GONE);
                }
            }
            if (hasFocus) {
                edtName.setBackgroundResource(R.drawable.custom_view_radius_border_blue);
            } else {
                edtName.setBackgroundResource(R.drawable.custom_view_radius);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first empty field in creation order and focuses it, or -1 when all
     * have text. For names "A", "", "C" it focuses the second field and returns 1.
     */
    public int checkValidate() {
        try {
            if (golfers != null && golfers.size() > 0) {
                for (int i = 0; i < golfers.size(); i++) {
                    if (GolfHCPCommon.isNullOrEmpty(golfers.get(i).getText().toString())) {
                        golfers.get(i).requestFocus();
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public List<EditText> getGolferName() {
        return golfers;
    }

    /**
     * Writes name[i] into the i-th tracked field for every i below name.length - 1; an index past
     * the tracked fields throws, the catch ends the loop, and the refresh still runs. That refresh
     * rebinds rows, where listGofler or currentGolfer can overwrite the text set here.
     */
    public void setEditText(String[] name) {
        try {
            for (int i = 0; i < name.length - 1; i++) {
                golfers.get(i).setText(name[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void setListener(IFinish listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the screen: onFinish when Done is pressed on the last row with every name
     * filled, and onDisableButtonSave with true while any name is empty.
     */
    public interface IFinish {
        void onFinish();

        void onDisableButtonSave(boolean isCheck);
    }
}
