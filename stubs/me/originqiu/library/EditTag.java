// Stand-in for EditTag by originqiu (not served by any registry here): only the members this app calls.
package me.originqiu.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags in a wrapping row followed by a text field: an MEditText declared inside the EditTag in the
 * layout, or else one it makes. Text typed in the field is reported to the search
 * callback; pressing done/enter adds it as a tag when the add callback accepts it. Tapping a tag,
 * or deleting in the empty field, removes a tag and reports its position.
 */
public class EditTag extends FlexboxLayout {
    public interface TagAddCallback {
        boolean onTagAdd(String tag);
    }

    public interface TagSearchCallBack {
        void onTagSearch(String text);
    }

    private MEditText input;
    private final List<String> tags = new ArrayList<>();
    private TagAddCallback tagAddCallback;
    private TagSearchCallBack tagSearchCallBack;
    private TagDelectSelectedCallBack tagDeleteCallback;

    public EditTag(Context context) {
        this(context, null);
    }

    public EditTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
        input = new MEditText(context);
        input.setBackground(null);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setMinWidth((int) (80 * getResources().getDisplayMetrics().density));
        // The field's hint comes from android:hint on the EditTag in the layout.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        input.setHint(a.getText(0));
        a.recycle();
        addView(input, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listenToInput();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An MEditText declared inside the EditTag in the layout takes the place of the made field.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != input && getChildAt(i) instanceof MEditText) {
                MEditText field = (MEditText) getChildAt(i);
                removeView(input);
                input = field;
                listenToInput();
                break;
            }
        }
    }

    private void listenToInput() {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tagSearchCallBack != null) {
                    tagSearchCallBack.onTagSearch(s.toString());
                }
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            String text = v.getText().toString().trim();
            if (text.isEmpty()) {
                return false;
            }
            if (tagAddCallback == null || tagAddCallback.onTagAdd(text)) {
                addTag(text);
                input.setText("");
            }
            return true;
        });
        input.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && input.getText().length() == 0 && !tags.isEmpty()) {
                deleteTagAt(tags.size() - 1);
                return true;
            }
            return false;
        });
    }

    private TextView makeTagView(String tag) {
        TextView view = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (6 * density);
        view.setText(tag);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        background.setCornerRadius(12 * density);
        view.setBackground(background);
        view.setOnClickListener(this::onTagClicked);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        view.setLayoutParams(params);
        return view;
    }

    private void onTagClicked(View tagView) {
        int position = indexOfChild(tagView);
        if (position >= 0 && position < tags.size()) {
            deleteTagAt(position);
        }
    }

    private void deleteTagAt(int position) {
        tags.remove(position);
        removeViewAt(position);
        if (tagDeleteCallback != null) {
            tagDeleteCallback.onTagDeleteSelected(position);
        }
    }

    /** Adds a tag after the others. */
    public void addTag(String tag) {
        tags.add(tag);
        addView(makeTagView(tag), tags.size() - 1);
    }

    /** Removes the first tag with this text. */
    public void removeTag(String tag) {
        int position = tags.indexOf(tag);
        if (position >= 0) {
            tags.remove(position);
            removeViewAt(position);
        }
    }

    public List<String> getTagList() {
        return tags;
    }

    /** Clears the text typed in the field. */
    public void setEmptyText() {
        input.setText("");
    }

    /** Removes the hint of the field. */
    public void setEmptyHintText() {
        input.setHint("");
    }

    public void setTagAddCallBack(TagAddCallback callback) {
        this.tagAddCallback = callback;
    }

    public void setTagSearchCallBack(TagSearchCallBack callback) {
        this.tagSearchCallBack = callback;
    }

    public void setTagDelectSelectedCallBack(TagDelectSelectedCallBack callback) {
        this.tagDeleteCallback = callback;
    }
}
