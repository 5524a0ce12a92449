package com.welmelio.storagemanager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one Storage per name.
 */
public class StorageManager {
    public static final StorageManager instance = new StorageManager();

    private final Map<String, Storage> mStorages = new HashMap<String, Storage>();

    private StorageManager() { }

    /**
     * Returns the storage called name, kept in the SharedPreferences of that name. Every storage
     * persists across restarts; the persistent flag is accepted for the callers and not needed.
     */
    public synchronized Storage getStorage(Context context, String name, boolean persistent) {
        Storage storage = mStorages.get(name);
        if (storage == null || storage.getContext() != context.getApplicationContext()) {
            storage = new Storage(context.getApplicationContext(), name);
            mStorages.put(name, storage);
        }
        return storage;
    }
}
