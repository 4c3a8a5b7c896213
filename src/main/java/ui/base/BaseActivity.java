package ui.base;

import android.support.v4.app.FragmentActivity;

/**
 * Plain base of the swipe-back screens: a support FragmentActivity, so the hosts built on
 * SwipeBackActivity keep getSupportFragmentManager().
 */
public class BaseActivity extends FragmentActivity {

}
