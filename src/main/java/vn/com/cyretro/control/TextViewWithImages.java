/*
 * Text view that turns inline tags of the form [img src=name/] into images drawn from the app's
 * drawable resources. Every setText call, including those the framework makes, goes through
 * getTextWithImages, which wraps the text in a new Spannable and has addImages swap each tag for
 * an ImageSpan sized by imageWidth and imageHeight. Those two fields are read when the text is
 * set, so the setters must be called before setText for a new size to apply.
 */
package vn.com.cyretro.control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.com.cyretro.util.GolfHCPCommon;

public class TextViewWithImages extends AppCompatTextView {

    private static final Spannable.Factory spannableFactory = Spannable.Factory
            .getInstance();

    /**
     * Width in pixels given to each drawable's bounds; it stays 0 until setImageWidth is called,
     * which gives the images zero width.
     */
    private int imageWidth;
    private int imageHeight;

    public TextViewWithImages(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context) {
        super(context);
    }

    public void setImageWidth(int iw) {
        this.imageWidth = iw;
    }

    public void setImageHeight(int ih) {
        this.imageHeight = ih;
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        // The requested buffer type is ignored and the text is always stored as SPANNABLE, so the
        // ImageSpans set on it are kept.
        super.setText(TextViewWithImages.getTextWithImages(getContext(), text,
                imageWidth, imageHeight), BufferType.SPANNABLE);
    }

    // Replaces each [img src=name/] tag with the drawable of that name
    private static boolean addImages(Context context, Spannable spannable, int imageWidth, int imageHeight) {
        boolean hasImages = false;
        try {
            // The name group allows only letters, digits and underscores; for example "Par [img
            // src=ic_flag/] 4" yields the name ic_flag and a match from index 4 to 22 that covers
            // the whole tag.
            Pattern refImg = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E");
            Matcher matcher = refImg.matcher(spannable);
            while (matcher.find()) {

                boolean set = true;
                // ImageSpans lying fully inside the tag are removed so they can be replaced, but
                // one that reaches outside the tag stops this tag from being converted.
                for (ImageSpan span : spannable.getSpans(matcher.start(),
                        matcher.end(), ImageSpan.class)) {
                    if (spannable.getSpanStart(span) >= matcher.start()
                            && spannable.getSpanEnd(span) <= matcher.end()) {
                        spannable.removeSpan(span);
                    } else {
                        set = false;
                        break;
                    }
                }
                String resName = spannable.subSequence(matcher.start(1),
                        matcher.end(1)).toString().trim();
                int id = context.getResources().getIdentifier(resName,
                        "drawable", context.getPackageName());
                if (set && id != 0) {
                    hasImages = true;
                    // getIdentifier returns 0 for an unknown name; such a tag stays as text and
                    // later tags are still converted.
                    Drawable img = context.getResources().getDrawable(id);
                    img.setBounds(0, 0, imageWidth, imageHeight);
                    spannable.setSpan(new ImageSpan(img), matcher.start(),
                            matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (IllegalStateException | Resources.NotFoundException e) {
            // Spans set before the failure stay in place, and the return value still reports
            // whether any tag was converted.
            GolfHCPCommon.handleException(e);
        }
        return hasImages;
    }

    private static Spannable getTextWithImages(Context context,
                                               CharSequence text, int imageWidth, int imageHeight) {
        // A null text becomes an empty Spannable, so no tag can match.
        final Spannable spannable = spannableFactory
                .newSpannable(text == null ? "" : text);
        addImages(context, spannable, imageWidth, imageHeight);
        return spannable;
    }

}
