/*
 * Picks flashlight control file paths by device maker and reads a stored language flag.
 * getManufacturer reads Build.MANUFACTURER by reflection and returns a non-null string, which both
 * path methods compare case-insensitively.
 */
package com.zaldarel.stungun.util;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;

public class HelpUtil {
	public static boolean isEnglish(Context context) {
		// A missing "ISENG" key counts as English.
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("ISENG", true);
	}

	public static String getManufacturer() {
		String phoneManf = "";
		try {
			// Read via reflection so a missing field leaves an empty name
			phoneManf = (String) Build.class.getField(
					"MANUFACTURER").get(null);
		} catch (Exception e) {

		}
		return (phoneManf != null ? phoneManf : "");
	}

	public static String getOnPath() {
		// "SAMSUNG" gives SAMSUNG_ON_PATH; any maker matching none of the four names, even an
		// empty one, gets the same path as "motorola".
		return getManufacturer().equalsIgnoreCase("samsung") ? IConstants.SAMSUNG_ON_PATH
				: (getManufacturer().equalsIgnoreCase("htc") ? IConstants.HTC_PATH
						: (getManufacturer().equalsIgnoreCase("lg") ? IConstants.LG_PATH
								: (getManufacturer().equalsIgnoreCase(
										"motorola") ? IConstants.MOTOROLA_OLD_PATH
										: IConstants.MOTOROLA_OLD_PATH)));
	}

	public static String getOffPath() {
		// Only Samsung gets a file different from getOnPath.
		return getManufacturer().equalsIgnoreCase("samsung") ? IConstants.SAMSUNG_OFF_PATH
				: (getManufacturer().equalsIgnoreCase("htc") ? IConstants.HTC_PATH
						: (getManufacturer().equalsIgnoreCase("lg") ? IConstants.LG_PATH
								: (getManufacturer().equalsIgnoreCase(
										"motorola") ? IConstants.MOTOROLA_OLD_PATH
										: IConstants.MOTOROLA_OLD_PATH)));
	}

}
