/*
 * Device and app facts read through the application context: a device id, the manufacturer and the
 * app's version name.
 */
package com.quarevex.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.quarevex.sdk.base.BaseApplication;

public class RomUtils {

    /**
     * The device id; where the phone state may not be read, the Android id.
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        Context context = BaseApplication.getContext();
        try {
            // Without the READ_PHONE_STATE permission, getDeviceId throws SecurityException and
            // the call falls back to the Android id; getDeviceId may also return null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    public static String getManufactirer() {
        return Build.MANUFACTURER;
    }

    public static String getVersionName() {
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception must be caught even for the app's own package; on failure the
            // caller gets an empty string.
            return "";
        }
    }
}
