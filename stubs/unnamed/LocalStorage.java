/*
 * Stand-in for the Milatro chat and call SDK (no registry serves it and its server cannot be had).
 * A plain in-process stand-in written from the project's callers: see unnamed.Transport.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store of the SDK (SharedPreferences).
 */
public final class LocalStorage {

    private static LocalStorage instance;

    private final Context context;
    private final SharedPreferences preferences;

    private LocalStorage(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("milatro", Context.MODE_PRIVATE);
    }

    public static synchronized LocalStorage getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != application) {
            instance = new LocalStorage(application);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
