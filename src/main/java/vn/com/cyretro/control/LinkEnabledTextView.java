package vn.com.cyretro.control;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.com.cyretro.interfaces.TextLinkClickListener;
import vn.com.cyretro.util.MISACommon;

public class LinkEnabledTextView extends TextView {

    /**
     * Pattern object for @Screen_Name
     */
    Pattern screenNamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)");
    /**
     * Pattern object for # name
     */
    Pattern hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
    /**
     * Pattern object for Web_name
     */
    Pattern hyperLinksPattern = Pattern
            .compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])");
    /**
     * SpannableString object to convert string to spannable string
     */
    private SpannableString linkableText;

    /**
     * arraylist of Hyperlink object
     */
    private ArrayList<Hyperlink> listOfLinks = new ArrayList<>();

    TextLinkClickListener mListener;

    public LinkEnabledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * <p>
     * This function will gather the tokens as per the regular expressions and
     * filter out the hyperlinks and related data. It will then apply the
     * hyperlinks to parts of the text which aided by linking it to a listener
     * on the text. Currently text that starts with # or @ or http:// are
     * supported.
     * </p>
     */
    public void gatherLinksForText(String text) {
        // Cleared so links from the previous text are not applied to the new text.
        listOfLinks.clear();
        linkableText = new SpannableString(text);

        gatherLinks(listOfLinks, linkableText, screenNamePattern);
        gatherLinks(listOfLinks, linkableText, hashTagsPattern);
        gatherLinks(listOfLinks, linkableText, hyperLinksPattern);

        for (int i = 0; i < listOfLinks.size(); i++) {
            Hyperlink linkSpec = listOfLinks.get(i);
            Log.v("listOfLinks :: " + linkSpec.textSpan,
                    "listOfLinks :: " + linkSpec.textSpan);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a link out of the link.
            linkableText.setSpan(linkSpec.span, linkSpec.start, linkSpec.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(linkableText);
    }

    /**
     * Same as gatherLinksForText, but links are cut at a carriage return.
     */
    public void gatherLinksForTextPage(String text) {
        listOfLinks.clear();
        linkableText = new SpannableString(text);

        gatherLinkPages(listOfLinks, linkableText, screenNamePattern);
        gatherLinkPages(listOfLinks, linkableText, hashTagsPattern);
        gatherLinkPages(listOfLinks, linkableText, hyperLinksPattern);

        for (int i = 0; i < listOfLinks.size(); i++) {
            Hyperlink linkSpec = listOfLinks.get(i);
            Log.v("listOfLinks :: " + linkSpec.textSpan,
                    "listOfLinks :: " + linkSpec.textSpan);
            linkableText.setSpan(linkSpec.span, linkSpec.start, linkSpec.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(linkableText);
    }

    /**
     * Links are built as in gatherLinksForText. The see-more text is appended after them in grey
     * and gets no click span.
     */
    public void setSeeMore(String text,String seemore) {
        listOfLinks.clear();
        linkableText = new SpannableString(text);

        gatherLinks(listOfLinks, linkableText, screenNamePattern);
        gatherLinks(listOfLinks, linkableText, hashTagsPattern);
        gatherLinks(listOfLinks, linkableText, hyperLinksPattern);

        for (int i = 0; i < listOfLinks.size(); i++) {
            Hyperlink linkSpec = listOfLinks.get(i);
            linkableText.setSpan(linkSpec.span, linkSpec.start, linkSpec.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        SpannableString stringSeemore = new SpannableString(seemore);
        // The colour covers the whole see-more text, and INCLUSIVE_EXCLUSIVE extends it over text
        // inserted at its start.
        stringSeemore.setSpan(new ForegroundColorSpan(Color.parseColor("#7A7A7A")),0,stringSeemore.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(linkableText);
        builder.append(stringSeemore);
        setText(builder);
    }

    /**
     * Method to set TextLinkClickListener
     */
    public void setOnTextLinkClickListener(TextLinkClickListener newListener) {
        mListener = newListener;
    }

    /**
     * <p>
     * An Internal URL Span to handle the click on the sub parts of the text
     * view which has a hyperlinked span applied.
     * </p>
     *
     */
    public class InternalURLSpan extends ClickableSpan {
        private String clickedSpan;

        public InternalURLSpan(String clickedString) {
            clickedSpan = clickedString;
        }

        @Override
        public void onClick(View textView) {
            // Each span reports only its own text, so the listener gets the matched token, such as
            // "@name" or the URL, and not its position.
            mListener.onTextLinkClick(textView, clickedSpan);
        }
    }

    /**
     * This method will gather the link and required data as per the supplied
     * regex pattern. These are then pushed to clickable text spans.
     *
     */
    private final void gatherLinks(ArrayList<Hyperlink> links,
                                   Spannable s, Pattern pattern) {
        try {
            Matcher m = pattern.matcher(s);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                Hyperlink spec = new Hyperlink();
                spec.textSpan = s.subSequence(start, end).toString().split("\\n")[0];
                spec.span = new InternalURLSpan(spec.textSpan.toString());
                spec.start = start;
                // end is computed from the cut text so the span never covers the part after the
                // newline.
                spec.end = spec.start + s.subSequence(start, end).toString().split("\\n")[0].length();
                links.add(spec);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Same as gatherLinks, but each match is cut at the first carriage return.
     */
    private final void gatherLinkPages(ArrayList<Hyperlink> links,
                                   Spannable s, Pattern pattern) {
        try {
            Matcher m = pattern.matcher(s);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                Hyperlink spec = new Hyperlink();
                // Same as gatherLinks, but the match is cut at the first carriage return instead
                // of the first newline.
                spec.textSpan = s.subSequence(start, end).toString().split("\\r")[0];
                spec.span = new InternalURLSpan(spec.textSpan.toString());
                spec.start = start;
                spec.end = spec.start + s.subSequence(start, end).toString().split("\\r")[0].length();
                links.add(spec);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }
}
