/*
 * Reads a string from the app's own manifest meta-data, giving null when there is no meta-data
 * block or the package lookup fails.
 */
package cn.lorvaria.dragonvalleybox.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * String helpers.
 */
public class StringUtils {
    /**
     * The application's meta-data string under key, or null when there is none.
     */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString also yields null when the key is absent or holds a non-string
            // value.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
