/*
 * Wraps one SharedPreferences file that init opens, with typed getters and setters. Before init,
 * reads return the caller's default and writes are dropped. Each setter opens its own editor and
 * saves a single key, synchronously or not as chosen at init.
 */
package com.vivo.ic.spmanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file; every getter answers its default and every setter does nothing until
 * init has opened the file.
 */
public class BaseSharePreference {
    private SharedPreferences sharedPreferences;
    private boolean commit;

    /**
     * @param commit true writes synchronously with commit(), false with apply()
     */
    public void init(Context context, String name, boolean commit) {
        // MODE_PRIVATE keeps the file private to this app; calling init again switches to another
        // file and write mode.
        this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.commit = commit;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * commit blocks until written and its boolean result is ignored; apply queues the disk write
     * and returns at once.
     */
    private void save(SharedPreferences.Editor editor) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public String getString(String key, String def) {
        return sharedPreferences == null ? def : sharedPreferences.getString(key, def);
    }

    public int getInt(String key, int def) {
        return sharedPreferences == null ? def : sharedPreferences.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return sharedPreferences == null ? def : sharedPreferences.getLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sharedPreferences == null ? def : sharedPreferences.getBoolean(key, def);
    }

    public void putString(String key, String value) {
        if (sharedPreferences != null) {
            // One editor per call, so setting several keys costs a separate save each.
            save(sharedPreferences.edit().putString(key, value));
        }
    }

    public void putInt(String key, int value) {
        if (sharedPreferences != null) {
            save(sharedPreferences.edit().putInt(key, value));
        }
    }

    public void putLong(String key, long value) {
        if (sharedPreferences != null) {
            save(sharedPreferences.edit().putLong(key, value));
        }
    }

    public void putBoolean(String key, boolean value) {
        if (sharedPreferences != null) {
            save(sharedPreferences.edit().putBoolean(key, value));
        }
    }
}
