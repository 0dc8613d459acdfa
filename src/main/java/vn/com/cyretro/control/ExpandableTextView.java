/*
 * Shows long text cut short and followed by a tappable view-more label. After a tap it shows the
 * full text followed by a tappable view-less label. Every setText call rebuilds both versions,
 * then shows the one selected by the trim flag. Tapping either label flips the flag and redraws
 * the text. Text no longer than trimLength is shown as given, with no label.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.golfhcp.R;
import vn.com.cyretro.interfaces.IOnExpandableTextViewClickListener;

/**
 * create custom textview
 */
public class ExpandableTextView extends TextView {

    private static final int DEFAULT_TRIM_LENGTH = 100;
    /**
     * Shared by every instance. Each new instance overwrites it with the view_more and view_less
     * strings.
     */
    private static String ELLIPSIS = "...";
    private static String VIEW_LESS = "...";
    private CharSequence originalText;
    private CharSequence trimmedText;
    private CharSequence originalAndLessText;
    private BufferType bufferType;
    private boolean trim = true;
    private int trimLength;

    public ExpandableTextView(Context context) {
        this(context, null);
        ELLIPSIS = context.getString(R.string.view_more);
        VIEW_LESS = context.getString(R.string.view_less);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ELLIPSIS = context.getString(R.string.view_more);
        VIEW_LESS = context.getString(R.string.view_less);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Index 0 is the first ExpandableTextView styleable attribute. When it is not set, the
        // limit is 100 characters.
        this.trimLength = typedArray.getInt(0, DEFAULT_TRIM_LENGTH);
        typedArray.recycle();
        setText(originalText, bufferType);
        // Without LinkMovementMethod the ClickableSpan labels would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void setText() {
        super.setText(getDisplayableText(), bufferType);
    }

    private CharSequence getDisplayableText() {
        return trim ? trimmedText : originalAndLessText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        originalAndLessText = getOriginalAndLessText(text);
        trimmedText = getTrimmedText(text);
        bufferType = type;
        setText();
    }

    private boolean isViewMoreOrLessClick;

    @Override
    public void setOnClickListener(OnClickListener l) {
        // After a label has been tapped once, later calls are ignored, so no new click listener
        // can be set on this view.
        if (!isViewMoreOrLessClick) {
            super.setOnClickListener(l);
        }
    }

    private CharSequence getOriginalAndLessText(CharSequence text) {
        // Reads the field, not the parameter. setText assigns originalText first, so at that point
        // they are the same value.
        CharSequence displayableText = originalText;
        if (originalText != null && originalText.length() > trimLength) {
            SpannableStringBuilder sss;
            Spannable span = (Spannable) Html.fromHtml(VIEW_LESS);
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onTextViewClick();

                }
            }, 0, span.length(), 0);
            sss = new SpannableStringBuilder(originalText).append(span);
            displayableText = sss;
            return displayableText;
        } else
            return displayableText;
    }

    private CharSequence getTrimmedText(CharSequence text) {
        CharSequence displayableText = originalText;

        if (originalText != null && originalText.length() > trimLength) {
            SpannableStringBuilder sss;
            Spannable span = (Spannable) Html.fromHtml(ELLIPSIS);
            // The tappable part starts at index 2 of the label, so its first two characters show
            // but do not respond to taps.
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onTextViewClick();
                }
            }, 2, span.length(), 0);
            // Keeps trimLength + 1 characters. With trimLength 100, characters 0 to 100 are shown,
            // then the label.
            sss = new SpannableStringBuilder(originalText, 0, trimLength + 1).append(span);
            displayableText = sss;
        }

        return displayableText;
    }

    void onTextViewClick() {
        isViewMoreOrLessClick = true;
        trim = !trim;
        setText();
        requestFocusFromTouch();
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public void setIsTrimText(boolean isTrimText) {
        // Chooses which stored version to show without rebuilding either one.
        trim = isTrimText;
        setText();
    }

    public int getTrimLength() {
        return trimLength;
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        // originalAndLessText is not rebuilt, so whether it has the view-less label still depends
        // on the trimLength in effect at the last setText.
        trimmedText = getTrimmedText(originalText);
        setText();
    }

    private IOnExpandableTextViewClickListener listener;

}
