/*
 * Turns an activity translucent at runtime by calling Activity's hidden conversion method through
 * reflection.
 */
package ui.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

public class TranslucentHelper {

	// Invokes the hidden Activity#convertToTranslucent through reflection; failures are ignored.
	public static void makeTranslucent(Activity activity) {
		try {
			Class<?>[] classes = Activity.class.getDeclaredClasses();
			Class<?> translucentConversionListenerClazz = null;

			// Scans Activity's nested classes for the listener type. If none matches, the variable
			// stays null, the method lookup below fails, and the catch absorbs the error.
			for (Class<?> clazz : classes) {
				if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
					translucentConversionListenerClazz = clazz;
				}
			}

			// From Android 5.0 on the method also takes an ActivityOptions.
			boolean withOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
			Method method = withOptions
					? Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class)
					: Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
			method.setAccessible(true);
			// Both the listener and the options are passed as null, so no conversion callback is
			// received.
			method.invoke(activity, withOptions ? new Object[] { null, null } : new Object[] { null });

		} catch (Throwable e) {

		}
	}

}
