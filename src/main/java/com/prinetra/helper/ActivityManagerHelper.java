/*
 * An eagerly created singleton that holds the current activity through a weak reference, so this
 * holder does not keep the activity from being garbage collected.
 */
package com.prinetra.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityManagerHelper {

    private WeakReference<Activity> currentActivityWeakRef;
    private static ActivityManagerHelper activityManagerHelper = new ActivityManagerHelper();

    private ActivityManagerHelper(){

    }

    public static ActivityManagerHelper getInstance(){
        return activityManagerHelper;
    }

    /**
     * Returns null if no activity was ever set or the referenced one has been collected.
     */
    public Activity getCurrentActivity(){
        Activity currentActivity = null;
        if(currentActivityWeakRef != null){
            currentActivity = currentActivityWeakRef.get();
        }
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity){
        // Each call replaces the previous reference; passing null makes the getter return null.
        currentActivityWeakRef = new WeakReference<Activity>(activity);
    }

}
