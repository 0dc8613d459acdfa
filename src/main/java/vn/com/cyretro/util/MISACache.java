/*
 * Keeps one process-wide wrapper around the app's default SharedPreferences, built lazily on the
 * first getInstance call. Getters fall back to null, -1 or false unless a default is passed. Each
 * put removes the key and then stores the new value, committing synchronously after each step.
 * isShowUpdateApp lives only in memory and is never written to preferences.
 */
package vn.com.cyretro.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import vn.com.cyretro.golfhcp.GolfHCPApplication;

/**
 * Class lưu cache sharePreference
 */
public class MISACache {
    private static MISACache _Cache;

    /**
     * Read once, when the singleton is built, so GolfHCPApplication.getContext() must already
     * return a context at the first getInstance call.
     */
    private SharedPreferences _sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GolfHCPApplication.getContext());
    /**
     * One editor is reused by every write; the commit calls in each method apply its changes.
     */
    private SharedPreferences.Editor _editor = _sharedPreferences.edit();

    /**
     * biến kiểm tra đã đã hiển thị update app chưa
     */
    private boolean isShowUpdateApp;

    /**
     * @return the isShowUpdateApp
     */
    public boolean isShowUpdateApp() {
        return isShowUpdateApp;
    }

    /**
     * @param isShowUpdateApp the isShowUpdateApp to set
     */
    public void setShowUpdateApp(boolean isShowUpdateApp) {
        this.isShowUpdateApp = isShowUpdateApp;
    }

    private MISACache() {
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances.
     */
    public static synchronized MISACache getInstance() {
        if (_Cache == null) {
            _Cache = new MISACache();
        }
        return _Cache;
    }

    public boolean contains(String key) {
        return _sharedPreferences.contains(key);
    }

    public String getString(String key) {
        return _sharedPreferences.getString(key, null);
    }

    public int getInt(String key) {
        // A stored -1 looks the same as a missing key; contains tells the two apart.
        return _sharedPreferences.getInt(key, -1);
    }

    public int getInt(String key, int intVal) {
        return _sharedPreferences.getInt(key, intVal);
    }

    public void clear(String key) {
        _editor.remove(key);
        _editor.commit();
    }

    public String getString(String key, String defaultVal) {
        return _sharedPreferences.getString(key, defaultVal);
    }

    public long getLong(String key) {
        return _sharedPreferences.getLong(key, -1);
    }

    public boolean getBoolean(String key) {
        return _sharedPreferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return _sharedPreferences.getBoolean(key, defaultVal);
    }

    public void putString(String key, String value) {
        // The removal is committed on its own before the put, so each write costs two synchronous
        // commits.
        _editor.remove(key);
        _editor.commit();

        _editor.putString(key, value);
        _editor.commit();
    }

    public void putInt(String key, int value) {
        _editor.remove(key);
        _editor.commit();

        _editor.putInt(key, value);
        _editor.commit();
    }

    public void putLong(String key, long value) {
        _editor.remove(key);
        _editor.commit();

        _editor.putLong(key, value);
        _editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        _editor.remove(key);
        _editor.commit();

        _editor.putBoolean(key, value);
        _editor.commit();
    }
}
