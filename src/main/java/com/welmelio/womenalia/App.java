package com.welmelio.womenalia;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.WomenImageLoader;

/**
 * Application subclass. onCreate sets up the shared image loader, Common and Google Analytics
 * before any activity is created.
 */
public class App extends Application {
    public static final boolean DEBUG = false;

    /**
     * Kept in memory only, so it is null until setPushToken is called and is lost when the process
     * ends.
     */
    private String mPushToken;
    private static GoogleAnalytics mGa;
    private static Tracker mTracker;

    private static final String GA_PROPERTY_ID = "UA-00000000-0";

    /**
     * Dry run causes GA not to send real data to Google Analytics servers, but instead to print the
     * full URLs being sent to GA to the log.
     */
    private static final boolean GA_IS_DRY_RUN = false;

    /**
     * Log verbosity of the Google Analytics logger.
     **/
    private static final Logger.LogLevel GA_LOG_VERBOSITY = Logger.LogLevel.VERBOSE;

    /**
     * This preference, if true, opts the app out of Google Analytics tracking.
     */
    private static final String TRACKING_PREF_KEY = "trackingPreference";

    /**
     * Held here because the preferences keep their listeners only weakly.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mTrackingListener;

    /**
     * Returns null until onCreate has run initializeGa.
     */
    public static GoogleAnalytics getGaInstance()
    {
        return mGa;
    }

    public static Tracker getGaTracker()
    {
        return mTracker;
    }

    private void initializeGa()
    {
        // Initialize Google Analytics.
        mGa = GoogleAnalytics.getInstance(this);
        mTracker = mGa.getTracker(GA_PROPERTY_ID);
        mGa.setDryRun(GA_IS_DRY_RUN);
        mGa.getLogger().setLogLevel(GA_LOG_VERBOSITY);

        // Set the opt out flag when user updates a view in settings.
        SharedPreferences userPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        userPrefs.registerOnSharedPreferenceChangeListener(mTrackingListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // The listener fires for every changed key, but only TRACKING_PREF_KEY toggles
                // opt-out. A missing value reads as false, so tracking stays on.
                if (key.equals(TRACKING_PREF_KEY)) {
                    GoogleAnalytics.getInstance(getApplicationContext()).setAppOptOut(
                            sharedPreferences.getBoolean(key, false));
                }
            }
        });
    }

    public String getPushToken() {
        return mPushToken;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        DisplayImageOptions options;

        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha. A 100x100
        // image takes 20,000 bytes rather than 40,000.
        options = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisc().build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext())
            .defaultDisplayImageOptions(options)
            .imageDownloader(new WomenImageLoader(this))
            .threadPoolSize(8)
            .build();
        // ImageLoader must be initialised once before any use, so it is done here ahead of every
        // activity.
        ImageLoader.getInstance().init(config);

        Common.initialize(getApplicationContext());

        initializeGa();
    }

    public void setPushToken(String pushToken) {
        this.mPushToken = pushToken;
    }
}
