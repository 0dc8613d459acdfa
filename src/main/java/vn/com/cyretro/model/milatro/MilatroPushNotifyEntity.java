/*
 * Serializable push payload wrapping a MessageNotify with conversation and sender strings, which
 * default to empty rather than null.
 */
package vn.com.cyretro.model.milatro;

import java.io.Serializable;

public class MilatroPushNotifyEntity implements Serializable {
    public MessageNotify message;
    public String convId = "";
    public String convName = "";
    public String displayName = "";
    public String from = "";
}
