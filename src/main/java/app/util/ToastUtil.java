/*
 * Shows Toast messages two ways: showLongToast, showShortToast and show reuse one static Toast and
 * only change its text, while showToast builds a new Toast per call. The shared toast keeps the
 * duration of whichever method created it first, so showLongToast after showShortToast still shows
 * briefly.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static Toast toast;

	private static void displayToast(Context context, String content, int length) {
		Toast.makeText(context, content, length).show();
	}

	public static void showLongToast(Context context, String msg) {
		if (toast == null) {
			// Built on the application context, so the cached toast holds no reference to the
			// caller's Activity.
			toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
		}
		toast.setText(msg);
		toast.show();
	}

	public static void showShortToast(Context context, String msg) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
		}

		toast.setText(msg);
		toast.show();
	}

	public static void show(Context context, String msg) {
		showShortToast(context, msg);
	}

	public static void showToast(Context context, String content) {
		showToast(context, content, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String content, int i) {
		displayToast(context, content, i);
	}

}
