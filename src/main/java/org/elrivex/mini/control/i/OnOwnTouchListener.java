/*
 * Callback pair that lets a view hand off both touch interception and touch handling.
 */
package org.elrivex.mini.control.i;

import android.view.MotionEvent;
import android.view.View;

public interface OnOwnTouchListener {
    boolean onInterceptTouchEvent(View view, MotionEvent motionEvent);

    boolean onTouch(View view, MotionEvent motionEvent);
}
