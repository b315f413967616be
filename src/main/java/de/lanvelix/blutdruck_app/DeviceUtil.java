/*
 * Treats the device as a tablet when its smallest screen width is at least 600 dp, and then lets a
 * tablet rotate with the sensor while keeping a phone in portrait.
 */
package de.lanvelix.blutdruck_app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

public class DeviceUtil {

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void setOrientation(Activity activity) {
        if (isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
