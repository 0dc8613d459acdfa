/*
 * Carries one log entry to send: app and system IDs, device details, version, level, message,
 * exception text, timestamp, user, stack trace and function name. The fields have getters only and
 * no constructor sets them, so they stay null unless filled reflectively.
 */
package vn.com.cyretro.model;

import java.util.Date;

/**
 * Bản ghi log gửi lên máy chủ ELK.
 */
public class LogReq {

    private String app_id;
    private String system_id;
    private String device_info;
    private String version;
    private String level;
    private String message;
    private String exception;
    /**
     * The only non-String field; how the timestamp appears in the sent text depends on the
     * serializer's date handling.
     */
    private Date date;
    private String user_name;
    private String stack_trace;
    private String function;

    public String getApp_id() {
        return app_id;
    }

    public String getSystem_id() {
        return system_id;
    }

    public String getDevice_info() {
        return device_info;
    }

    public String getVersion() {
        return version;
    }

    public String getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public String getException() {
        return exception;
    }

    public Date getDate() {
        return date;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getStack_trace() {
        return stack_trace;
    }

    public String getFunction() {
        return function;
    }
}
