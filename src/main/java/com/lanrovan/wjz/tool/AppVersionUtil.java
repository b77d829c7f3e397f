/*
 * Reads the app's own version name from the package manager.
 */
package com.lanrovan.wjz.tool;

import android.content.Context;
import android.os.Environment;

public class AppVersionUtil {
	private static final String externalAndroidPath = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/Android";

	/**
	 * 【得到版本名称】
	 *
	 * @param context
	 * @return
	 */
	public static final String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;

			// A null or empty name and any lookup failure all come back as an empty string, never
			// null.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
}
