/*
 * Starts background geocoding in both directions and keeps the ids of the tasks still in flight:
 * one direction turns a Location into addresses, the other turns an address string into locations.
 * Every task it creates gets the shared taskExecutionListener. That listener adds the task's id to
 * mRunningTask when the task starts and removes it when the task ends, so isRunning and isEmpty
 * reflect the tasks still working. Results and errors go to the listener passed with each call,
 * together with the caller's payload object.
 */
package com.welmelio.womenalia.geo;

import android.content.Context;
import android.location.Address;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class GeoUtils {

    private Context mContext;
    /**
     * Ids of tasks that have started and not yet ended; ArrayList.remove drops only the first
     * matching id.
     */
    private List<String> mRunningTask;
    private TaskExecutionListener taskExecutionListener = new TaskExecutionListener() {

        @Override
        public void onTaskStart(IdentifiedTask task) {
            mRunningTask.add(task.getId());
        }

        @Override
        public void onTaskEnd(IdentifiedTask task) {
            mRunningTask.remove(task.getId());
        }
    };

    public  GeoUtils( Context context ) {
        mContext = context;
        mRunningTask = new ArrayList<String>();
    }

    /**
     * Each call builds a fresh task and executes it at once, so several lookups can run side by
     * side; an AsyncTask instance can be executed only once.
     */
    public void reverseLocation( Location location, Object payload, OnLocationReverseListener listener ) {
        GetAddressTask task = new GetAddressTask(mContext, payload,
                taskExecutionListener, listener);
        task.execute(location);
    }
    
    public void reverseLocation( Location location, Object payload, OnLocationReverseListener listener, boolean useTheInternet ) {
        GetAddressTask task = new GetAddressTask(mContext, payload,
                taskExecutionListener, listener, useTheInternet);
        task.execute(location);
    }

    public void reverseAddress( String location, Object payload, OnAddressReverseListener listener ) {
        GetLocationTask task = new GetLocationTask(mContext, payload,
                taskExecutionListener, listener);
        task.execute(location);
    }

    public boolean isRunning(IdentifiedTask task) {
        return mRunningTask.contains(task.getId());
    }

    public boolean isEmpty() {
        return mRunningTask.isEmpty();
    }

    public interface OnLocationReverseListener {

        public void onResult( List<Address> adresses, Object payload );
        public void onError( Exception exception, Object payload );
    }

    public interface OnAddressReverseListener {

        public void onResult( List<Address> adresses, Object payload );
        public void onError( Exception exception,Object payload );
    }

    public interface TaskExecutionListener {

        void onTaskStart(IdentifiedTask task);

        void onTaskEnd(IdentifiedTask task);
    }

    public interface IdentifiedTask {
        String getId();
    }
}
