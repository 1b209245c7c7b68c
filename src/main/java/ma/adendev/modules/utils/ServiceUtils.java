/*
 * Static helpers for checking a private app file, detecting the device maker, and reading and
 * writing single SharedPreferences values. Every preference getter and setter opens the same
 * private preferences file by name, so all keys share one namespace regardless of value type.
 * Setters use apply(), which updates the in-memory values at once and writes to disk in the
 * background, so a getter called right after a setter sees the new value.
 */
package ma.adendev.modules.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.io.FileInputStream;

public class ServiceUtils {
	public static final String ADNETWORK_HUAWEI = "huawei";

	/**
	 * openFileInput looks only in the app's private files directory; a missing file or any other
	 * exception gives false, and an opened stream is closed at once.
	 */
	public static boolean existInputStream(Activity a, String fileName) {

		try {
			FileInputStream fc = a.openFileInput(fileName);
			if (fc != null) {
				fc.close();
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Returns true without consulting context.
	 */
	public static boolean isGooglePlayServicesAvailable(Context context) {
		return true;
	}

	public static boolean isDeviceHuaweiManufacturer() {
		String manufacturer = Build.MANUFACTURER;
		try {
			// A null MANUFACTURER makes toLowerCase throw, which is caught and gives false;
			// matching is by substring, so any maker name containing huawei counts.
			if (manufacturer.toLowerCase().contains("huawei")) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Returns false without consulting context.
	 */
	public static boolean isHuaweiMobileServicesAvailable(Context context) {
		return false;

	}

	// save a string
	public static void savePrefString(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(
				"GlebCartaCocos2dxPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.apply();
	}

	// save a boolean
	public static void savePrefBoolean(Context context, String key,
			boolean value) {
		SharedPreferences settings = context.getSharedPreferences(
				"GlebCartaCocos2dxPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	// save a int
	public static void savePrefInt(Context context, String key, int value) {
		SharedPreferences settings = context.getSharedPreferences(
				"GlebCartaCocos2dxPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.apply();
	}
	
	// save a long
		public static void savePrefLong(Context context, String key, long value) {
			SharedPreferences settings = context.getSharedPreferences(
					"GlebCartaCocos2dxPrefsFile", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong(key, value);
			editor.apply();
		}

	// get a string
	public static String getPrefString(Context context, String key,
			String defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(
				"GlebCartaCocos2dxPrefsFile", Context.MODE_PRIVATE);
		return settings.getString(key, defaultValue);
	}

	// get a boolean
	public static Boolean getPrefBoolean(Context context, String key,
			boolean defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(
				"GlebCartaCocos2dxPrefsFile", Context.MODE_PRIVATE);
		// A key stored under another type makes the SharedPreferences getter throw
		// ClassCastException; the primitive result is boxed into Boolean.
		return settings.getBoolean(key, defaultValue);
	}

	// get a int
	public static int getPrefInt(Context context, String key, int defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(
				"GlebCartaCocos2dxPrefsFile", Context.MODE_PRIVATE);
		return settings.getInt(key, defaultValue);
	}
	
	// get a long
	public static long getPrefLong(Context context, String key, long defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(
				"GlebCartaCocos2dxPrefsFile", Context.MODE_PRIVATE);
		return settings.getLong(key, defaultValue);
	}
}
