package com.framework.library.language;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.framework.library.language.model.Dictionary;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 多语言加载类
 *
 */
public class LanguageLoader {

	/**
	 * The class name is the prefix, so the action names and preference keys stay unique to this
	 * loader. For example, "com.framework.library.language.LanguageLoader.ACTION_LOAD_FAILED".
	 */
	private static final String PREFIX = LanguageLoader.class.getName();

	/**
	 * Each locale is stored as its own file in the app files directory. Locale "de" becomes
	 * "de.json".
	 */
	private static final String FILE_LANGUAGE_TEMPLATE = "%1$s.json";
	private static final String PREFS_NAME = "LangPreferesnces";

	public static final String ACTION_LOAD_SUCCESSFUL = PREFIX + ".ACTION_LOAD_SUCCESSFUL";
	public static final String ACTION_LOAD_FAILED = PREFIX + ".ACTION_LOAD_FAILED";

	/** The mapping table of all loaded language words */
	private Map<String, String> mWords;

	/** The current language */
	private String mCurrentLocale;

	/** The current version of current language */
	private int mCurrentVersion;

	/** TRUE once the initial language has been loaded */
	private boolean mIsInitialized;

	/** Whether the android:text / android:hint attributes are translated as well */
	private boolean mOverLoadedAndroidAttr;

	private static LanguageLoader _instance;

	private LanguageLoader() {

	}

	/**
	 * Get class instance
	 * 
	 * @return An instance of the class
	 */
	public static LanguageLoader getInstance() {
		if (_instance == null) {
			_instance = new LanguageLoader();
		}

		return _instance;
	}

	/**
	 * 异步加载 json
	 * 
	 * 初始化一些 默认选项
	 * 
	 * @param ctx
	 * @param lang
	 * @param resIds
	 */
	public void initialize(final Context ctx, final String lang, final int... resIds) {
		// Runs on a new thread and reports by local broadcast. Callers should wait for
		// ACTION_LOAD_SUCCESSFUL or ACTION_LOAD_FAILED rather than read isInitialized right after
		// this call.
		new Thread(new Runnable() {
			@Override
			public void run() {

				String action = ACTION_LOAD_FAILED;
				Gson gson = new Gson();
				Resources res = ctx.getResources();
				Dictionary dict;

				for (int i : resIds) {
					dict = gson.fromJson(new BufferedReader(new InputStreamReader(res.openRawResource(i))), Dictionary.class);

					// A bundled dictionary is copied to storage only when no version was ever
					// recorded for its locale. An already stored dictionary is never replaced by
					// the bundled one, whatever their versions.
					if (Integer.MIN_VALUE == getVersion(ctx, dict.getLocale())) {
						save(ctx, dict);
					}
				}

				// Seeding has to finish before this load, or the first start would find no file
				// for a bundled locale.
				if (load(ctx, lang)) {
					action = ACTION_LOAD_SUCCESSFUL;
					// Stays false when loading fails. A later successful load or loadAsync does
					// not set it.
					mIsInitialized = true;
				}
				// LocalBroadcastManager delivers only to receivers registered in this process.
				LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent(action));
			}
		}).start();
	}

	/**
	 * 同步加载 语言设置以及字符串
	 * 
	 * @param ctx
	 * @param lang
	 * @param resIds
	 */
	public void initializeSync(Context ctx, String lang, int... resIds) {
		// Same seeding and loading steps as initialize, run on the calling thread and without a
		// broadcast.
		Gson gson = new Gson();
		Resources res = ctx.getResources();
		Dictionary dict;
		for (int i : resIds) {
			dict = gson.fromJson(new BufferedReader(new InputStreamReader(res.openRawResource(i))), Dictionary.class);
			if (Integer.MIN_VALUE == getVersion(ctx, dict.getLocale())) {
				save(ctx, dict);
			}
		}
		if (load(ctx, lang)) {
			mIsInitialized = true;
		}
	}

	/**
	 * Asynchronously load a dictionary. Once the loading has been done an action will be broadcasted:<br>
	 * SUCCESS = <code>LanguageLoader.ACTION_LOAD_SUCCESSFUL</code><br>
	 * FAIL = <code>LanguageLoader.ACTION_LOAD_FAILED</code>
	 * 
	 * @param ctx
	 *            The context
	 * @param lang
	 *            Dictionary to be loaded
	 */
	public void loadAsync(final Context ctx, final String lang) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String action = load(ctx, lang) ? ACTION_LOAD_SUCCESSFUL : ACTION_LOAD_FAILED;
				LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent(action));
			}
		}).start();
	}

	public void loadAsyncLastVersion(final Context ctx, final String lang) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (load(ctx, lang)) {
					String action = ACTION_LOAD_SUCCESSFUL;
				} else {
					String action = ACTION_LOAD_FAILED;
				}
			}
		}).start();
	}

	/**
	 * Get the current state of the LoaderClass
	 * 
	 * @return TRUE, only if the language have been loaded completely
	 */
	public boolean isInitialized() {
		return mIsInitialized;
	}

	/**
	 * Synchronously load a dictionary
	 * 
	 * @param ctx
	 *            The source app context
	 * @param lang
	 *            The dictionary to be loaded
	 * @return TRUE, only if load was successful
	 */
	public boolean load(Context ctx, String lang) {
		boolean retVal = false;
		File data;
		Gson gson;
		Dictionary dict;

		try {
			data = new File(ctx.getFilesDir(), String.format(FILE_LANGUAGE_TEMPLATE, lang));

			if (data.exists()) {
				gson = new Gson();
				dict = gson.fromJson(new FileReader(data), Dictionary.class);
				setDict(dict);
			}
			// A missing file also counts as success, and the dictionary already held stays in
			// place.
			retVal = true;
		} catch (JsonSyntaxException jse) {
			// A parse or read failure keeps the previous dictionary and returns false.
			jse.printStackTrace();
		} catch (JsonIOException jie) {
			jie.printStackTrace();
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		}

		return retVal;
	}

	/**
	 * Set the dictionary to be stored into the class
	 * 
	 * @param dict
	 *            The dictionary to be used
	 */
	public void setDict(Dictionary dict) {
		// Clearing makes every get fall back to its key or string resource.
		if (dict == null) {
			mWords = null;
			mCurrentLocale = null;
			mCurrentVersion = 0;
		} else if (!TextUtils.equals(dict.getLocale(), mCurrentLocale) || mCurrentVersion < dict.getVersion()) {
			mWords = dict.getWords();
			mCurrentLocale = dict.getLocale();
			mCurrentVersion = dict.getVersion();
		}
	}

	/**
	 * Determine the current version of a dictionary
	 * 
	 * @param ctx
	 *            The context
	 * @param dict
	 *            The dictionary to be checked
	 * @return The current version of the given dictionary
	 */
	public int getVersion(Context ctx, String dict) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// MIN_VALUE marks a locale that was never saved, and initialize relies on this when
		// seeding.
		return prefs.getInt(getPreferenceKey(dict), Integer.MIN_VALUE);
	}

	/**
	 * Construct a well-formed preference key
	 * 
	 * @param value
	 *            The value to be added
	 * @return The 'PREFIX' + '.' + value
	 */
	private static String getPreferenceKey(String value) {
		// Locale "en" gives "com.framework.library.language.LanguageLoader.en".
		return PREFIX + "." + value;
	}

	/**
	 * Save a dictionary to the app internal memory storage
	 * 
	 * @param dict
	 *            The dictionary to be saved
	 * @param ctx
	 *            context
	 * @return TRUE, only if the save was successful
	 */
	public boolean save(Context ctx, Dictionary dict) {
		boolean retVal = false;
		File file;
		File dir;
		JsonWriter writer;
		Gson gson;
		SharedPreferences prefs;
		SharedPreferences.Editor editor;

		try {
			file = new File(ctx.getFilesDir(), String.format(FILE_LANGUAGE_TEMPLATE, dict.getLocale()));
			dir = file.getParentFile();

			if (!dir.exists()) {
				dir.mkdirs();
			}

			file.createNewFile();
			writer = new JsonWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			gson = new Gson();

			gson.toJson(dict, Dictionary.class, writer);
			writer.close();

			prefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			editor = prefs.edit();

			// The version is recorded only after the file was fully written. commit() stores it
			// synchronously, so a following getVersion already sees it.
			editor.putInt(getPreferenceKey(dict.getLocale()), dict.getVersion());
			editor.commit();

			retVal = true;
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		}

		return retVal;
	}

	/**
	 * Get the related translation for key
	 * 
	 * @param key
	 *            The key to find
	 * @return The translation word. If no translation found the key will be returned
	 */
	public String get(String key) {
		String retVal = null;

		if (mWords != null) {
			retVal = mWords.get(key);
		}

		// A missing translation shows the key itself, so untranslated text stays readable.
		if (retVal == null) {
			retVal = key;
		}

		return retVal;
	}

	/**
	 * Get the related translation for key
	 * 
	 * @param ctx
	 *            The context
	 * @param key
	 *            The key to find
	 * @return The translation word. If no translation found the string resource of the key will be returned
	 */
	public String get(Context ctx, int key) {
		String retVal = null;

		if (mWords != null) {
			// The value of the string resource is the lookup key.
			retVal = mWords.get(ctx.getString(key));
		}

		if (retVal == null) {
			retVal = ctx.getString(key);
		}

		return retVal;
	}

	/**
	 * Get the related translation for key. The found translation will be formatted with the given arguments
	 * 
	 * @param ctx
	 *            The context
	 * @param key
	 *            The key to find
	 * @param args
	 *            The arguments which should be pasted into the translation
	 * @return The translation word. If no translation found a null will be returned
	 */
	public String get(Context ctx, int key, Object... args) {
		String retVal = null;

		if (mWords != null) {
			// There is no fallback to the string resource here. Without a loaded dictionary or a
			// match, the caller gets null.
			retVal = mWords.get(ctx.getString(key));
		}

		if (retVal != null) {
			// The translation is the format pattern. A translation "Hi %s" with args "Ann" gives
			// "Hi Ann".
			retVal = String.format(retVal, args);
		}

		return retVal;
	}

	/**
	 * Get the current version of loaded language
	 * 
	 * @return
	 */
	public int getVersion() {
		return mCurrentVersion;
	}

	/**
	 * Get the current language
	 * 
	 * @return
	 */
	public String getLanguage() {
		return mCurrentLocale;
	}

	public boolean isOverLoadedAndroidAttr() {
		return mOverLoadedAndroidAttr;
	}

	public void setOverLoadedAndroidAttr(boolean overLoadedAndroidAttr) {
		this.mOverLoadedAndroidAttr = overLoadedAndroidAttr;
	}
}
