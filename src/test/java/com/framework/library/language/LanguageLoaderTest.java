/*
 * Checks the shared language loader with Robolectric's application context: it saves and loads a
 * dictionary by locale, reads its version, falls back to the key for unknown words, and keeps a
 * loaded dictionary when an older version or a broken file arrives. The dictionary helper builds a
 * Dictionary from JSON with the single word hello.
 */
package com.framework.library.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.framework.library.language.model.Dictionary;
import com.google.gson.Gson;
import com.welmelio.womenalia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/** The language loader's rules: saved dictionaries, loading by locale and the key fallback. */
@RunWith(RobolectricTestRunner.class)
public class LanguageLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LanguageLoader loader = LanguageLoader.getInstance();

    private static Dictionary dictionary(String locale, int version, String word) {
        return new Gson().fromJson("{\"locale\":\"" + locale + "\",\"version\":" + version
                + ",\"words\":{\"hello\":\"" + word + "\"}}", Dictionary.class);
    }

    @Test
    public void savedDictionaryLoadsByLocaleAndUnknownKeysFallBack() {
        // The loader is a singleton, so it is cleared first. With nothing saved for es, the
        // version is Integer.MIN_VALUE and get returns the key itself.
        loader.setDict(null);
        assertEquals(Integer.MIN_VALUE, loader.getVersion(context, "es"));
        assertEquals("hello", loader.get("hello"));
        assertTrue(loader.save(context, dictionary("es", 2, "hola")));
        assertEquals(2, loader.getVersion(context, "es"));
        assertTrue(loader.load(context, "es"));
        assertEquals("hola", loader.get("hello"));
        assertEquals("missing", loader.get("missing"));
        // Lookups by resource id are checked too. Without an extra argument the result is the
        // resource's own string; with one it is null.
        assertEquals(context.getString(R.string.app_name), loader.get(context, R.string.app_name));
        assertNull(loader.get(context, R.string.app_name, "x"));
    }

    @Test
    public void olderVersionOfTheSameLocaleNeverReplacesTheLoadedOne() throws Exception {
        loader.setDict(dictionary("en", 3, "hello!"));
        loader.setDict(dictionary("en", 1, "old"));
        assertEquals("hello!", loader.get("hello"));
        try (FileWriter w = new FileWriter(new File(context.getFilesDir(), "en.json"))) {
            w.write("{not json");
        }
        assertFalse(loader.load(context, "en"));
        assertEquals("hello!", loader.get("hello"));
    }
}
