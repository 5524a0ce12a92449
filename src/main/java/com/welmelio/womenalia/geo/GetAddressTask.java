package com.welmelio.womenalia.geo;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.welmelio.womenalia.geo.GeoUtils.IdentifiedTask;
import com.welmelio.womenalia.geo.GeoUtils.OnLocationReverseListener;
import com.welmelio.womenalia.geo.GeoUtils.TaskExecutionListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Resolves a location to Address results in the background. Progress values carry errors, not
 * progress.
 */
class GetAddressTask extends AsyncTask<Location, Exception, List<Address>> implements
        IdentifiedTask {

    private Context mContext;
    private OnLocationReverseListener mListener;
    private Object mPayload;
    private String mId;
    private TaskExecutionListener mTaskListener;
    /** When the platform geocoder fails with an I/O error, ask the web geocoder instead. */
    private boolean mUseTheInternet;

    public GetAddressTask(Context context,
            Object payload,
            TaskExecutionListener taskListener,
            OnLocationReverseListener listener) {
        this(context, payload, taskListener, listener, true);
    }

    public GetAddressTask(Context context,
            Object payload,
            TaskExecutionListener taskListener,
            OnLocationReverseListener listener,
            boolean useTheInternet) {

        super();
        mContext = context;
        mListener = listener;
        mPayload = payload;
        mTaskListener = taskListener;
        mUseTheInternet = useTheInternet;
        // The id is the creation time in milliseconds, as in GetLocationTask.
        mId = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onPreExecute() {
        mTaskListener.onTaskStart(this);
    }

    @Override
    protected List<Address> doInBackground(Location... params) {

        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());

        List<Address> addresses = null;
        Location loc = params[0];
        try {
            // The platform geocoder returns at most 5 results.
            addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 5);
        } catch (IOException ioException) {
            Log.e("GetAddressTask", "IO Exception in getFromLocation()");
            if (mUseTheInternet) {
                // The web lookup returns null instead of throwing.
                addresses = getFullAddressInfo(loc.getLatitude(), loc.getLongitude());
            } else {
                publishProgress(ioException);
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            // Latitude or longitude out of range
            Log.e("GetAddressTask", "Illegal arguments " + loc.getLatitude() + ", "
                    + loc.getLongitude() + " passed to address service");
            publishProgress(illegalArgumentException);
        }
        return addresses;
    }

    @Override
    protected void onProgressUpdate(Exception... values) {
        // The listener gets the error and the task ends here; cancel keeps onPostExecute away.
        if (mListener != null) {
            mListener.onError(values[0], mPayload);
        }
        notifyEndTask();
        cancel(true);
    }

    @Override
    protected void onPostExecute(List<Address> result) {
        if (mListener != null && !isCancelled()) {
            mListener.onResult(result, mPayload);
        }
        notifyEndTask();
    }

    private void notifyEndTask() {
        if (mTaskListener != null) {
            mTaskListener.onTaskEnd(this);
        }
    }

    @Override
    public String getId() {
        return mId;
    }

    /**
     * Reverse geocodes through the Google Maps web service. Any failure returns null.
     */
    public static List<Address> getFullAddressInfo(double latitude, double longitude) {
        return GetLocationTask.geocode("latlng=" + latitude + "," + longitude);
    }
}
