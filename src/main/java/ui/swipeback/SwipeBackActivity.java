/*
 * Activity base that adds swipe-to-dismiss through SwipeBackHelper. onCreate builds the swipe
 * layout and onPostCreate attaches it after the subclass has set its content. findViewById falls
 * back to the swipe layout for views the window does not contain.
 */
package ui.swipeback;

import android.os.Bundle;
import android.view.View;

import ui.base.BaseActivity;

public class SwipeBackActivity extends BaseActivity {

	public SwipeBackHelper helper;

	@Override
	public View findViewById(int id) {
		View view = super.findViewById(id);
		// helper is null until onCreate runs, so earlier lookups return only what the window
		// finds.
		if (view == null && helper != null) {
			return helper.findSwipeViewById(id);
		}

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		helper = new SwipeBackHelper(this);
		helper.setupSwipeBack();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		helper.attach();
	}

}
