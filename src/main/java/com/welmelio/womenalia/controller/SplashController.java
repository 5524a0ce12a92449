/*
 * Collects completion signals from five startup tasks as bit flags sent in Handler messages. When
 * all five have arrived, it asks the activity to open the main screen.
 */
package com.welmelio.womenalia.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SplashController extends Handler{
    /**
     * Each flag uses its own hex digit, so OR-ing all five gives 0x11111, which is MASK_COMPLETE.
     */
    public static final int STATE_MIN_TIME_ELAPSED = 0x01;
    public static final int GCM_REGISTERED = 0x10;
    public static final int CONF_GRAL_READY = 0x100;
    public static final int ACT_OK = 0x1000;
    public static final int AD = 0x10000;
    public static final int MASK_COMPLETE = 0x11111;

    /**
     * Messages only add bits here, never clear them.
     */
    private int mStatus = 0x00;

    private WeakReference<SplashCallback> mRef;

    public SplashController(Activity activity){
        // The activity must implement SplashCallback, or this cast throws. The weak reference keeps
        // the handler from holding the activity alive.
        mRef = new WeakReference<SplashCallback>((SplashCallback) activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        //msg.what marca el tarea terminada
        switch (msg.what){
            // A repeated message leaves mStatus unchanged, and an unknown what value is ignored.
            // After the timer, config and ad messages, mStatus is 0x10101, which is short of
            // 0x11111.
            case STATE_MIN_TIME_ELAPSED:
                mStatus = mStatus|STATE_MIN_TIME_ELAPSED;
                break;
            case GCM_REGISTERED:
                mStatus = mStatus|GCM_REGISTERED;
                break;
            case CONF_GRAL_READY:
                mStatus = mStatus|CONF_GRAL_READY;
                break;
            case ACT_OK:
                mStatus = mStatus|ACT_OK;
                break;
            case AD:
                mStatus = mStatus|AD;
                break;
        }

        // Checked after every message, so once all flags are set, any later message calls
        // startMainActivity again.
        if (mStatus == MASK_COMPLETE) {
            SplashCallback activity = mRef.get();
            if (activity != null) {
                activity.startMainActivity();
            }
        }
    }


    public interface SplashCallback{
        void startMainActivity();
    }
}
