/*
 * Tracks activities in groups keyed by AbstractActivity.getGroup() so that a whole group can be
 * finished at once. register files a weak reference under the activity's group and returns it;
 * that exact reference is the key unRegister later removes. finishGroup finishes every live
 * activity of a group and drops the group's list. The shared state is the lazily created
 * singleton, its group map and the id of the group last finished.
 */
package com.welmelio.womenalia.util;

import android.app.Activity;
import android.util.SparseArray;

import com.welmelio.womenalia.activity.AbstractActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VirtualStackManager {


    private SparseArray<List<WeakReference<Activity>>> mGroup;
    private static VirtualStackManager mInstance = null;

    public static VirtualStackManager get(){
        if(mInstance == null){
            mInstance = new VirtualStackManager();
        }
        return mInstance;
    }

    private VirtualStackManager(){

    }

    public WeakReference<Activity> register(AbstractActivity activity){
        if(mGroup==null){
            mGroup = new  SparseArray<List<WeakReference<Activity>>>();
        }
        List<WeakReference<Activity>> group = mGroup.get(activity.getGroup());
        if(group == null){
            // Weak references let an activity be garbage-collected even if it never unregisters;
            // finishGroup skips entries whose referent is already gone.
            group = Collections.synchronizedList(new ArrayList<WeakReference<Activity>>());
            mGroup.put(activity.getGroup(), group);
        }
        WeakReference<Activity> newRef = new WeakReference<Activity>(activity);
        group.add(newRef);
        // WeakReference does not override equals, so List.remove in unRegister matches only this
        // same object. A new reference to the same activity would not be removed.
        return newRef;
    }

    public void unRegister(WeakReference<Activity> key){
        if(key != null){
            Activity activity = key.get();
            // The group being finished is dropped as a whole in finishGroup
            if (((AbstractActivity) activity).getGroup() != currentFinishing) {
                List<WeakReference<Activity>> group = mGroup.get(((AbstractActivity) activity).getGroup());
                if (group != null) {
                    group.remove(key);
                }
            }
        }
    }
    private int currentFinishing;

    public synchronized void finishGroup(AbstractActivity activity){
        // currentFinishing is set before the loop so that an unRegister for this group leaves its
        // list alone while the loop walks it. The field is not reset afterwards.
        currentFinishing = activity.getGroup();
        if(mGroup==null){
            // With no group registered yet, only the passed activity is finished.
            activity.finish();
        }else{
            List<WeakReference<Activity>> group = mGroup.get(activity.getGroup());

            if(group != null) {
                for (WeakReference<Activity> activityWeakReference : group) {
                    Activity activityX = activityWeakReference.get();
                    if (activityX != null) {
                        activityX.finish();
                    }
                }
                mGroup.remove(currentFinishing);
            }
        }

    }

}
