/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A packet between a client and the server: its kind and a JSON body. A packet that arrives as
 * text is read into the object on parse() (log() parses too); a packet being built is written
 * with put, which does not throw.
 */
public class IncomingPacket extends JSONObject {

    public final MessageType type;
    private String text;

    public IncomingPacket(MessageType type) {
        this.type = type;
    }

    /**
     * A packet received as JSON text.
     */
    public IncomingPacket(MessageType type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * Reads the received text into this object; does nothing the second time.
     */
    public synchronized void parse() {
        if (text == null) {
            return;
        }
        String body = text;
        text = null;
        try {
            JSONObject json = new JSONObject(body);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                super.put(key, json.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the packet and writes it to the log.
     */
    public void log() {
        parse();
        Log.d("Milatro", "<- " + type + " " + toString());
    }

    @Override
    public IncomingPacket put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public IncomingPacket put(String name, int value) {
        return put(name, (Object) value);
    }

    @Override
    public IncomingPacket put(String name, long value) {
        return put(name, (Object) value);
    }

    @Override
    public IncomingPacket put(String name, boolean value) {
        return put(name, (Object) value);
    }

    public String getString(String name, String fallback) {
        return optString(name, fallback);
    }

    public String readString(String name) throws JSONException {
        return getString(name);
    }

    public int readInt(String name) throws JSONException {
        return getInt(name);
    }

    public long readLong(String name) throws JSONException {
        return getLong(name);
    }

    /**
     * The object under name, or null when there is none.
     */
    public JSONObject readJSONObject(String name) {
        return optJSONObject(name);
    }
}
