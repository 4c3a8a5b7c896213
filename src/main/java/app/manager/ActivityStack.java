/*
 * Keeps one process-wide list of activities so they can be finished together. addActivity drops
 * finishing entries before appending, and finishAllActivities finishes the rest and empties the
 * list.
 */
package app.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开过的页面, 退出应用时一起关闭
 */
public class ActivityStack {
    private static ActivityStack mInstance = new ActivityStack();
    private List<Activity> mActivities = new ArrayList<Activity>();

    public static ActivityStack getInstance() {
        return mInstance;
    }

    public void addActivity(Activity activity) {
        Iterator<Activity> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            // Pruning on every add keeps finished activities from piling up; nothing checks for
            // duplicates, so an activity added twice is stored twice.
            if (iterator.next().isFinishing()) {
                iterator.remove();
            }
        }
        mActivities.add(activity);
    }

    public void finishAllActivities() {
        for (Activity activity : mActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
