// Plain stand-in for the GDT action analytics SDK (an outside service; not rebuilt here): init only records that it ran.
package lib.analytics;

import android.content.Context;

public class Analytics {

    /** true once init has been called, so a test can see that the app's SDK set-up ran */
    public static volatile boolean isInit = false;

    public static void init(Context context, String actionSetId, String secretKey) {
        isInit = true;
    }
}
