/*
 * Pulls email addresses out of an XML stream. A namespace-aware pull parser walks the document
 * once, in order. Each start tag named email in the gd namespace gives its address attribute.
 * Missing or empty values are skipped, and duplicates are kept.
 */
package vn.com.cyretro.viewcontroller.more;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Đọc danh bạ Google (Atom feed m8/feeds/contacts): lấy các địa chỉ email (gd:email address)
 * theo thứ tự xuất hiện.
 */
public class XMLParser {
    private static final String NAMESPACE_GD = "http://schemas.google.com/g/2005";

    /**
     * The stream is closed when parsing ends.
     */
    public List<String> parse(InputStream in) throws XmlPullParserException, IOException {
        List<String> emails = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // Namespace processing must be on; otherwise getNamespace would not report the gd URI
            // and no email tag would match.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            // A null encoding lets the parser detect the character set from the stream itself.
            parser.setInput(in, null);
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG
                        && "email".equals(parser.getName())
                        && NAMESPACE_GD.equals(parser.getNamespace())) {
                    String address = parser.getAttributeValue(null, "address");
                    if (address != null && !address.isEmpty()) {
                        emails.add(address);
                    }
                }
                eventType = parser.next();
            }
        } finally {
            // Runs even when parsing throws, so the caller's stream is released on every path.
            in.close();
        }
        return emails;
    }
}
