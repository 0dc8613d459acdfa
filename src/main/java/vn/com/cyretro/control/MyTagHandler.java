package vn.com.cyretro.control;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html tag handler that turns ul/ol/li into tab-indented bullets and numbers. Html calls it once
 * for each opening tag and once for each closing tag.
 */
public class MyTagHandler implements Html.TagHandler {
    boolean first = true;
    String parent = null;
    String outer = null;
    int index = 1;

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        if ((tag.equals("ul") || tag.equals("ol")) && opening)
            outer = parent;
        if (tag.equals("ul"))
            parent = opening ? "ul" : outer;
        else if (tag.equals("ol")) {
            parent = opening ? "ol" : outer;
            if (opening)
                index = 1;
        }
        // li arrives twice per item. first flips so that only the opening call writes a prefix.
        // Ordered lists give "\t1. ", then "\n\t2. ". index counts the items of the current ol
        // and restarts at 1 when an ol opens.
        if (tag.equals("li")) {
            if (parent.equals("ul")) {
                if (first) {
                    output.append("\n\t•");
                    first = false;
                } else {
                    first = true;
                }
            } else {
                if (first) {
                    if (index == 1) {
                        output.append("\t" + index + ". ");
                    } else
                        output.append("\n\t" + index + ". ");
                    first = false;
                    index++;
                } else {
                    first = true;
                }
            }
        }
    }
}
