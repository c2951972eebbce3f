/*
 * Wraps android.util.Log so error and info messages are written only when enabled, a value read
 * once, when the class loads, from ChannelInfo.isFlagEnabled for the application instance; later
 * changes to that flag are not seen.
 */
package app.util;

import android.util.Log;

import app.channel.ChannelInfo;
import com.nortetor.ip360.application.MyApplication;

public class LogUtil {

	private static String TAG = "-- acme --";
	private static boolean enabled;
	static {
		enabled = ChannelInfo.isFlagEnabled(MyApplication.getInstance());
	}

	public static void logError(String mes) {
		if (enabled) {
			Log.e(TAG, mes);
		}
	}

	public static void logErrorWithTag(String tag, String mes) {
		if (enabled) {
			Log.e(tag, mes);
		}
	}

	public static void logInfo(String mes) {
		if (enabled) {
			Log.i(TAG, mes);
		}
	}

	public static void logInfoWithTag(String tag, String mes) {
		if (enabled) {
			Log.i(tag, mes);
		}
	}
}
