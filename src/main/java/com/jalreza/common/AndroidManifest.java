package com.jalreza.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Reads what the app's AndroidManifest.xml declares.
 */
public class AndroidManifest {
    /**
     * True when the manifest declares every named activity; false when one is missing or the
     * package can't be read.
     */
    public static boolean hasActivities(final Context context, final String... names) {
        try {
            // GET_ACTIVITIES fills the activities array. Names are compared with
            // ActivityInfo.name, the activity's fully qualified class name.
            final ActivityInfo[] activities = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            final HashSet<String> declared = new HashSet<String>();
            // The array is null when the package declares no activity, which leaves the set empty.
            if (activities != null) {
                for (final ActivityInfo activityInfo : activities) {
                    declared.add(activityInfo.name);
                }
            }
            // Calling with no names always gives true.
            return declared.containsAll(Arrays.asList(names));
        }
        catch (PackageManager.NameNotFoundException ex) {
            // Logged and reported as false, the same as a missing activity.
            Log.e(ex);
            return false;
        }
    }
}
