/*
 * Inflates the swipe-back layout for one activity and attaches it to that activity's window.
 * setupSwipeBack must run before attach, and before findSwipeViewById can find anything. It clears
 * the window backgrounds and registers a listener that asks TranslucentHelper to turn the activity
 * translucent on each edge touch.
 */
package ui.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import com.prinetra.mainapp.R;

public class SwipeBackHelper {

	public Activity activity;
	public SwipeBackLayout swipeBackLayout;

	public SwipeBackHelper(Activity activity) {
		this.activity = activity;
	}

	public View findSwipeViewById(int id) {
		// Returns null until setupSwipeBack has inflated the layout.
		return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
	}

	public void setupSwipeBack() {
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		activity.getWindow().getDecorView().setBackgroundDrawable(null);

		swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);
		swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
			@Override
			public void onScrollOverThreshold() {
			}
      
			@Override
			public void onEdgeTouch(int state) {
				// Called on every edge touch, not only the first; makeTranslucent handles its own
				// errors.
				TranslucentHelper.makeTranslucent(activity);
			}
      
			@Override
			public void onScrollStateChange(int edgeFlag, float scrollPercent) {
			}
		});
	}

	public void attach() {
		// Throws if setupSwipeBack has not run, because swipeBackLayout would still be null.
		swipeBackLayout.attachToActivity(activity);
	}

}
