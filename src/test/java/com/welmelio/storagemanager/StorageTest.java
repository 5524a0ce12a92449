/*
 * Checks that values written through a Storage from StorageManager are kept under the named
 * preferences. A second Storage built directly on the same name reads back a serialized list, a
 * long, a boolean, a string and an int, and each object sees a removal made through the other.
 */
package com.welmelio.storagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    @Test
    public void valuesOutliveTheStorageObjectAndRemoveForgetsThem() {
        Context context = RuntimeEnvironment.getApplication();
        Storage storage = StorageManager.instance.getStorage(context, "preferences", true);
        ArrayList<String> list = new ArrayList<String>(List.of("es", "en"));
        storage.putSerializable("idiomas", list);
        storage.putLong("last_update", 42L);
        storage.putBoolean("tutorial", false);
        storage.putString("PushToken", "t");
        storage.putInt("pref_language", 1);

        // A new Storage over the same preferences file, as after a restart of the process.
        Storage again = new Storage(context, "preferences");
        assertEquals(list, again.getSerializable("idiomas", null));
        assertEquals(42L, again.getLong("last_update", 0));
        assertEquals(false, again.getBoolean("tutorial", true));
        assertEquals("t", again.getString("PushToken", null));
        assertEquals(1, again.getInt("pref_language", -1));
        // The removal goes through the second object and is checked through the first, so both
        // read the same stored data rather than private copies.
        again.remove("idiomas");
        assertNull(storage.getSerializable("idiomas", null));
    }
}
