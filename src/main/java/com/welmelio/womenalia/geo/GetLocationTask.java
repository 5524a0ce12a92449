/*
 * Turns an address string into a list of Address objects off the main thread and reports back
 * through OnAddressReverseListener. onPreExecute registers the task with the
 * TaskExecutionListener. doInBackground asks the platform Geocoder and, if that throws an I/O
 * error, falls back to a web geocoding service whose JSON reply Response turns into Address
 * objects. Errors travel through publishProgress to onProgressUpdate, which reports them, signals
 * the end of the task and cancels it. Otherwise onPostExecute delivers the list, so either way
 * onTaskEnd fires once.
 */
package com.welmelio.womenalia.geo;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.welmelio.womenalia.geo.GeoUtils.IdentifiedTask;
import com.welmelio.womenalia.geo.GeoUtils.OnAddressReverseListener;
import com.welmelio.womenalia.geo.GeoUtils.TaskExecutionListener;
import com.welmelio.womenalia.geo.model.Response;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

class GetLocationTask extends AsyncTask<String, Exception, List<Address>> implements
        IdentifiedTask {

    private Context mContext;
    private OnAddressReverseListener mListener;
    private Object mPayload;
    /**
     * Creation time in milliseconds as text; it is the key this task has in GeoUtils' list of
     * running tasks.
     */
    private String mId;
    private TaskExecutionListener mTaskListener;

    public GetLocationTask(Context context,
            Object payload,
            TaskExecutionListener taskListener,
            OnAddressReverseListener listener) {

        super();
        mContext = context;
        mListener = listener;
        mPayload = payload;
        mTaskListener = taskListener;
        mId = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so the id is in the running list before
        // any result can arrive.
        mTaskListener.onTaskStart(this);
    }

    @Override
    protected List<Address> doInBackground(String... params) {

        Geocoder geocoder = new Geocoder(mContext,
                Locale.getDefault());

        // Create a list to contain the result address
        List<Address> addresses = null;
        // Get the address to look up from the input parameter list
        String loc = params[0];
        try {
            // Asks for at most 5 matches; when nothing matches, the platform's null or empty list
            // reaches onResult unchanged.
            addresses = geocoder.getFromLocationName(loc,5);
        } catch (IOException ioException) {
            // Catch network or other I/O problems and fall back to the web geocoder
            Log.e("LocationSampleActivity",
                    "IO Exception in getFromLocation()");
            try {
                // getFullLocationInfo catches its own failures and returns null, so a failed
                // fallback reaches onResult with a null list.
                addresses = getFullLocationInfo(loc);
            }catch (Exception ex) {
                // Report the original I/O error
                publishProgress(ioException);
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch an invalid location name
            String errorString = "Illegal arguments "
                    + loc
                    + " passed to address service";
            Log.e("LocationSampleActivity", errorString);
            publishProgress(illegalArgumentException);
        }
        return addresses;
    }

    @Override
    protected void onProgressUpdate(Exception... values) {
        // Only the first exception is read; each path through doInBackground publishes at most
        // one.
        Exception e = values[0];
        if (mListener != null) {
            mListener.onError(e, mPayload);
        }
        notifyEndTask();
        // Once cancelled, AsyncTask calls onCancelled instead of onPostExecute, so onError is not
        // followed by onResult and onTaskEnd is not sent a second time.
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
     * For example, "Gran Via 1" becomes the query "address=Gran+Via+1".
     */
    public static List<Address> getFullLocationInfo(String addr)
    {
        try {
                // The address is URL-encoded as UTF-8.
                return geocode("address=" + URLEncoder.encode(addr,"UTF-8"));
        } catch(Exception ex) {
                // Any failure yields a null result
                return null;
        }
    }

    /**
     * Sends the query (an address or a latlng) to the web service. The language follows the device
     * locale: for example, Spanish gives "&language=es". Any failure returns null.
     */
    static List<Address> geocode(String query)
    {
        final String urlBase="http://maps.google.com/maps/api/geocode/json?";
        final String language="language=";
        
        Response res;
        List<Address> retVal = null;
        
        try {
                // The request is sent as a POST: urlBase, then the query, then
                // "&sensor=false&language=" with the device's language code; for the query above
                // it ends in "address=Gran+Via+1&sensor=false&language=es".
                HttpPost httppost = new HttpPost(urlBase + query + "&sensor=false&"+language+Locale.getDefault().getLanguage());
                
                HttpClient client = new DefaultHttpClient();
                // Blocks until the reply arrives; here it is called from doInBackground, off the
                // main thread.
                HttpResponse response = client.execute(httppost);
                HttpEntity entity = response.getEntity();
                Reader reader = new InputStreamReader(entity.getContent());
                Gson gson = new Gson();
                // Gson maps the JSON onto Response; a reply without results makes buildResult
                // return null.
                res = gson.fromJson(reader, Response.class);
                retVal = res.buildResult();
        } catch(Exception ex) {
                // Any failure yields a null result
        }
            
        return retVal;
    }
}
