// Plain stand-in for the unavailable Meizu push SDK: only tells whether the device is made by
// Meizu, from the build's manufacturer name.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;

public class MzSystemUtils {

    public static boolean isMeizu(Context context) {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
