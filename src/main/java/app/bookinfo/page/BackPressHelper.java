/*
 * Offers the back key to the activity's fragments before the activity handles it. Only a visible
 * fragment that implements FragmentBackHandler and returns true from onBackPressed consumes it.
 */
package app.bookinfo.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.prinetra.fm.manager.FragmentBackHandler;

import java.util.List;

/**
 * 返回键先交给页面里实现了 FragmentBackHandler 的 fragment
 */
public class BackPressHelper {

    /**
     * 有 fragment 处理了返回键时为 true
     */
    public static boolean handleBackPress(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // The && order means onBackPressed is only called on visible handlers, and the loop
            // stops at the first one that consumes the key.
            if (fragment instanceof FragmentBackHandler && fragment.isVisible()
                    && ((FragmentBackHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
