/*
 * Base activity that the app's screens extend: it locks portrait orientation, registers itself
 * with VirtualStackManager, applies the stored language and opens analytics sessions. On each
 * resume it asks the server for the latest version when the last recorded check is older than
 * Constants.TIME_UPDATE, and it shows a non-cancelable update dialog if the reply is newer than
 * 1.9.4. Location fixes that reach onLocationChanged are sent to the server through a second
 * connection.
 */
package com.welmelio.womenalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.welmelio.connection.manager.ConnectionManager;
import com.welmelio.womenalia.R;
import com.welmelio.womenalia.connection.AbstractConnection;
import com.welmelio.womenalia.connection.ConnectionLocation;
import com.welmelio.womenalia.connection.ConnectionObtenerVersion;
import com.welmelio.womenalia.fragment.dialog.WomenaliaAlertDialog;
import com.welmelio.womenalia.model.ResponseObtenerVersion;
import com.welmelio.womenalia.model.ResponseStatus;
import com.welmelio.womenalia.util.Common;
import com.welmelio.womenalia.util.Constants;
import com.welmelio.womenalia.util.VirtualStackManager;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class AbstractActivity extends AppCompatActivity
    implements LocationListener
{
    private static final int RQ_UPDATE = 0x32;
    protected FragmentActivity mContext;
    private ConnectionObtenerVersion mConnVersion;
    private ConnectionLocation mConn;

    private boolean mIsPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // The weak reference returned here is what finish passes to unRegister, so these two calls
        // stay paired.
        this.mRef = VirtualStackManager.get().register(this);
        this.mContext = this;
        // The dialog is built once per activity and made non-cancelable, so back presses and
        // outside touches don't dismiss it.
        this.mUpdateDialog = WomenaliaAlertDialog.get(getString(R.string.dialog_update), RQ_UPDATE, 0);
        this.mUpdateDialog.setCancelable(false);

        this.mConnVersion = new ConnectionObtenerVersion(this, null, this.mConnVersionListener);

        // -1 means no language has been chosen yet. When the device language is English, 1 is
        // stored but updateLocale isn't called, so that choice first takes effect on the next
        // onCreate.
        int language = Common.getStorage().getInt("pref_language", -1);
        if (language >= 0)
            Common.updateLocale(this, language);
        else {
            if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()))
                Common.getStorage().putInt("pref_language", 1);
        }
        mConn = new ConnectionLocation(this,null,mConnLocListener,true);
        mConn.setActivar(1);
    }

    private WeakReference<Activity> mRef;
    @Override
    public void finish() {
        VirtualStackManager.get().unRegister(mRef);
        super.finish();
    }

    LocationRequest mLocationRequest;

    public boolean isPaused()
    {
        return this.mIsPaused;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The flag is set after super.onPause, and onResume clears it, so isPaused reports whether
        // the activity is out of the foreground.
        this.mIsPaused = true;
        ConnectionManager.instance.cancelAll(mContext);
    }

    public int getGroup()
    {
        return Constants.GROUP_DEFAULT;
    }

    public void back(View view)
    {
        finish();
    }

    /**
     * Re-creates the connection if it is null, then requests; the reply goes to
     * mConnVersionListener, the same as the automatic check in onResume.
     */
    protected void requestVersion()
    {
        if (this.mConnVersion == null)
            this.mConnVersion = new ConnectionObtenerVersion(this, null, this.mConnVersionListener);

        this.mConnVersion.request();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
        FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
    }

    @Override
    public void recreate () {
        // Activity.recreate exists only from Honeycomb on; older systems restart the screen by
        // finishing and relaunching the same intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.recreate();
        } else {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        // Analytics sessions close before super.onStop, the mirror of onStart, where they open
        // after super.onStart.
        EasyTracker.getInstance(this).activityStop(this);
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        mIsPaused = false;
        // A missing timestamp reads as 0, so the elapsed time becomes the whole current epoch
        // time.
        long last = Common.getStorage().getLong("last_update",0L);

        // Check for a newer version at most once a day.
        if (System.currentTimeMillis()-last > Constants.TIME_UPDATE) {
            this.mConnVersion.request();
        }

        // The request for two high-accuracy fixes one second apart is built only when the "loc"
        // flag is stored.
        if (Common.getStorage().getBoolean("loc", false)) {
            mLocationRequest = LocationRequest.create();
            mLocationRequest.setInterval(1000L);
            mLocationRequest.setNumUpdates(2);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setFastestInterval(1000L);
        }


        super.onResume();
    }

    LatLng myLocation;

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are narrowed to float, with latitude as X and longitude as Y; each fix sends
        // one request.
        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        mConn.setCoordX((float) myLocation.latitude).setCoordY((float) myLocation.longitude);
        mConn.request();
    }

    private WomenaliaAlertDialog mUpdateDialog;

    private AbstractConnection.WAConnectionListener mConnVersionListener = new AbstractConnection.WAConnectionListener()
    {
        // A failure writes no timestamp, so the check runs again on the next resume.
        @Override
        public void onConnectionFail(AbstractConnection conn)
        {
        }

        @Override
        public void onConnectionComplete(AbstractConnection conn)
        {
            final ResponseObtenerVersion response =(ResponseObtenerVersion) conn.getResponse();
            // Versions compare part by part as numbers, so "1.10.0" is newer than "1.9.4". A reply
            // that could not be read counts as no newer version.
            if ((response != null) && (response.getVersion() != null) && isNewer(response.getVersion(), "1.9.4"))
            {
                // The visibility check keeps a second copy from stacking when a reply arrives
                // while the dialog is already showing.
                if ((mUpdateDialog != null) && (!mUpdateDialog.isVisible()))
                    mUpdateDialog.show(getSupportFragmentManager(), "");
            }
            else
            {
                // The timestamp is written only when no newer version is reported, so a pending
                // update brings the dialog back on every resume.
                Common.getStorage().putLong("last_update", System.currentTimeMillis());
            }
        }
    };

    /**
     * True when the dotted version is newer than the given one. The parts compare as numbers, a
     * longer number being the larger, and a missing part counts as 0.
     */
    static boolean isNewer(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0", y = i < b.length ? b[i] : "0";
            // Equal-length digit strings order the same way as the numbers, so length decides
            // first. For 1.10.0 against 1.9.4: "1" equals "1", then "10" is longer than "9", c=1,
            // true. For 1.9 against 1.9.0 the missing part is "0", every part is equal, and the
            // result is false.
            int c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            if (c != 0) return c > 0;
        }
        return false;
    }

    /**
     * Listener for the location upload; its reply is read as a ResponseStatus.
     */
    private AbstractConnection.WAConnectionListener mConnLocListener = new AbstractConnection.WAConnectionListener()
    {
        @Override
        public void onConnectionFail(AbstractConnection conn)
        {
        }

        @Override
        public void onConnectionComplete(AbstractConnection conn)
        {
            final ResponseStatus response =(ResponseStatus) conn.getResponse();
            if ((TextUtils.equals(response.getStatus(), "0") ))
            {

            }
            else if (TextUtils.equals(response.getStatus(),"1")) {

            }

        }
    };
}
