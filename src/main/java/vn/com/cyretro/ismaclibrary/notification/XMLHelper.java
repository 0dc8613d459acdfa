/*
 * Persists notifications as attributes of Notification elements under one Notifications root, in a
 * file in the app's private files directory. Each public method loads the whole file into a DOM,
 * works on it in memory and, if it changed anything, writes the whole document back; nothing is
 * cached between calls. A missing or empty file is treated as an empty root, so the first add
 * creates the file. Adding does not look for an existing ID, so checkExistNote is what keeps IDs
 * from repeating; findNode returns the first match.
 */
package vn.com.cyretro.ismaclibrary.notification;

import android.content.Context;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Lưu các thông báo iSMAC trong file XML của ứng dụng:
 * &lt;Notifications&gt;&lt;Notification NotificationID=".." IsRead=".." ...&gt;&lt;/Notifications&gt;
 */
public class XMLHelper {

    private static final String FILE_NAME = "ismac_notifications.xml";
    private static final String ROOT = "Notifications";
    private static final String NODE = "Notification";

    private File getFile(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    private synchronized Document loadDocument(Context context) throws Exception {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        File file = getFile(context);
        Document document;
        // A zero-length file is handled like a missing one, because parsing empty content would
        // throw.
        if (file.exists() && file.length() > 0) {
            document = builder.parse(file);
        } else {
            document = builder.newDocument();
            // The new root exists only in memory; the file is written only when a save follows.
            document.appendChild(document.createElement(ROOT));
        }
        return document;
    }

    private synchronized void saveDocument(Context context, Document document) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // UTF-8 output keeps non-ASCII text in titles and contents readable on the next parse.
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        // The whole file is overwritten with the current tree.
        transformer.transform(new DOMSource(document), new StreamResult(getFile(context)));
    }

    private Element findNode(Document document, String notificationID) {
        // This scans every Notification element in document order. IDs are compared as strings, so
        // "07" would not match the "7" written by Integer.toString.
        NodeList nodes = document.getElementsByTagName(NODE);
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            if (notificationID.equals(element.getAttribute("NotificationID"))) {
                return element;
            }
        }
        return null;
    }

    private static String valueOf(String value) {
        // DOM attribute values are strings, so a null is stored as an empty string and reads back
        // as "" rather than null.
        return value == null ? "" : value;
    }

    public void addNoteXMLFileNotificaiton(Context context, NotificationEntity entity) throws Exception {
        Document document = loadDocument(context);
        Element element = document.createElement(NODE);
        // The ID is written in decimal form, for example 42 becomes "42", which is the form
        // findNode compares against.
        element.setAttribute("NotificationID", Integer.toString(entity.getNotificationID()));
        element.setAttribute("Title", valueOf(entity.getTitle()));
        element.setAttribute("SubContent", valueOf(entity.getSubContent()));
        element.setAttribute("ContentDetail", valueOf(entity.getContentDetail()));
        element.setAttribute("DetailUri", valueOf(entity.getDetailUri()));
        element.setAttribute("CreateDate", valueOf(entity.getCreateDate()));
        element.setAttribute("IsRead", Boolean.toString(entity.isRead()));
        element.setAttribute("IsForceRead", Boolean.toString(entity.isForceRead));
        document.getDocumentElement().appendChild(element);
        saveDocument(context, document);
    }

    /**
     * The file is reloaded on each call, so the result reflects the latest save.
     */
    public boolean checkExistNote(Context context, String notificationID) throws Exception {
        return findNode(loadDocument(context), notificationID) != null;
    }

    public void updateNoteXMLFileNotification(Context context, String notificationID, boolean isRead, String subContent, String contentDetail) throws Exception {
        Document document = loadDocument(context);
        Element element = findNode(document, notificationID);
        // An unknown ID is ignored and the file is left untouched. Only IsRead, SubContent and
        // ContentDetail change; the other attributes keep their stored values.
        if (element != null) {
            element.setAttribute("IsRead", Boolean.toString(isRead));
            element.setAttribute("SubContent", valueOf(subContent));
            element.setAttribute("ContentDetail", valueOf(contentDetail));
            saveDocument(context, document);
        }
    }

    public ArrayList<NotificationEntity> getAllNotifications(Context context) throws Exception {
        ArrayList<NotificationEntity> result = new ArrayList<>();
        NodeList nodes = loadDocument(context).getElementsByTagName(NODE);
        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            NotificationEntity entity = new NotificationEntity();
            // getAttribute returns "" for an absent attribute, so a node without a numeric
            // NotificationID makes parseInt throw NumberFormatException, which propagates to the
            // caller.
            entity.setNotificationID(Integer.parseInt(element.getAttribute("NotificationID")));
            entity.setTitle(element.getAttribute("Title"));
            entity.setSubContent(element.getAttribute("SubContent"));
            entity.setContentDetail(element.getAttribute("ContentDetail"));
            entity.setDetailUri(element.getAttribute("DetailUri"));
            entity.setCreateDate(element.getAttribute("CreateDate"));
            // parseBoolean is true only for "true", ignoring case; a missing attribute gives
            // false.
            entity.setRead(Boolean.parseBoolean(element.getAttribute("IsRead")));
            entity.setForceRead(Boolean.parseBoolean(element.getAttribute("IsForceRead")));
            result.add(entity);
        }
        // Items come back in file order, which is insertion order, because adds append to the end
        // of the root.
        return result;
    }
}
