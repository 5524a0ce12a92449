/*
 * Stores values under string keys in one SharedPreferences file that only this app can use. Each
 * put opens its own editor and applies it, so every write is separate. Serializable objects are
 * saved as Base64 text of their Java serialization, and getSerializable turns that text back into
 * an object. Only StorageManager builds instances, and it reuses one while getContext matches the
 * application context.
 */
package com.welmelio.storagemanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Key/value store over SharedPreferences. Serializable values are kept as Base64 of their Java
 * serialization.
 */
public class Storage {
    private final Context mContext;
    private final SharedPreferences mPrefs;

    Storage(Context context, String name) {
        mContext = context;
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    Context getContext() {
        return mContext;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    /**
     * Returns the stored object, or defValue when there is none or it can no longer be read.
     */
    public Serializable getSerializable(String key, Serializable defValue) {
        String data = mPrefs.getString(key, null);
        if (data == null) return defValue;
        try {
            // DEFAULT decoding also reads the single-line NO_WRAP text that putSerializable
            // writes.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
            try {
                return (Serializable) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure gives defValue instead of an exception: bad Base64, a class that has
            // changed or gone, or a result that isn't Serializable.
            return defValue;
        }
    }

    /** Stores value; null removes the key. */
    public void putSerializable(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right after this sees the new value.
            mPrefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // When any object in the graph can't be serialized, it fails before the edit, so the
            // key keeps its old value.
            throw new IllegalArgumentException("Cannot store " + key, e);
        }
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }
}
