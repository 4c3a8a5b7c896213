/*
 * Abstract Application base that stores itself in a static field, runs SDK setup only in the main
 * process, and tracks whether any activity is visible. onCreate compares the process name read
 * from /proc with the package name. In the main process it calls AppInitializer.initSdks when
 * SetUtils.getAllowYs returns true, then registers the lifecycle callbacks. Those callbacks count
 * started activities to flip isForeground, and they report each resumed activity to
 * ActivityManagerHelper.
 */
package app.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import com.prinetra.helper.ActivityManagerHelper;
import com.prinetra.set.SetUtils;
import com.prinetra.utils.AppUtils;

public abstract class BaseApplication extends Application {
    public static BaseApplication instance = null;
    //是否在前台的标记
    public static boolean isForeground = false;
    /**
     * Number of activities that have passed onStart but not yet onStop.
     */
    public int activityCount = 0;

    /**
     * Reads /proc/<pid>/cmdline, whose first line is the process name padded with NUL characters,
     * which trim removes. It returns null on any exception, including an empty file, where
     * readLine yields null.
     */
    public String readProcessName() {
         try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before anything else, so classes such as CachePaths that read AppUtils' context
        // find it set.
        AppUtils.setContext(this);
        instance = this;
        String currentProcessName = readProcessName();

        // A null process name fails this equals check, so secondary processes and failed reads
        // skip both SDK setup and lifecycle tracking.
        if((getPackageName().equals(currentProcessName))) {
            if(SetUtils.getInstance().getAllowYs()) {
                AppInitializer.getInstance().initSdks(this);
            }
            registerActivityLifecycleCallbacks(lifecycleCallbacks);

        }
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the step from 0 to 1 sets the flag. When moving between activities, the new one
            // starts (count 2) before the old one stops (count 1), so isForeground stays true.
            if (activityCount == 0) {
                isForeground = true;
            }
            activityCount++;

            Log.i("ZZ_application", "onActivityStarted:" + activityCount + "   " + isForeground);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityManagerHelper.getInstance().setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            // The count returns to 0 only once every started activity has stopped.
            if (activityCount == 0) {
                isForeground = false;
            }
            Log.i("ZZ_application", "onActivityStopped:" + activityCount + "   " + isForeground);
        }


        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

}
