/*
 * Starts screens through ActivityLifecycleHelper, either from a prepared Intent or from a class
 * name resolved inside the app's package. Every launch clears the helper's pending work before
 * scheduling an IntentLaunchTask for the activity.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ActivityLauncher {
    public static void launchIntent(Activity fromActivity, Intent intent) {
        ActivityLifecycleHelper.clearPending();
        ActivityLifecycleHelper.schedule(fromActivity, new IntentLaunchTask(fromActivity, intent));
    }

    public static void launchActivityByName(Activity context, String activityName, String analyticsName) {
        // The name is relative to the package, e.g. package com.example.app and activityName
        // Settings resolve to com.example.app.Settings.
        String className = context.getPackageName() + "." + activityName;
        try {
            Class<?> activityClass = Class.forName(className);
            if (Activity.class.isAssignableFrom(activityClass)) {
                Intent intent = new Intent(context, activityClass);
                // With CLEAR_TOP, an instance of this activity already in the task is brought
                // forward and the activities above it are finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityLifecycleHelper.clearPending();
                ActivityLifecycleHelper.schedule(context, new IntentLaunchTask(context, intent));
                return;
            }
            // Not an activity: invoke every declared "runIntent" method on a fresh instance
            Object instance = activityClass.newInstance();
            for (Method method : activityClass.getDeclaredMethods()) {
                if (method.getName().equals("runIntent")) {
                    try {
                        // Tracking runs only when the invoke returns normally. An exception thrown
                        // inside runIntent skips tracking, and the loop moves on to the next
                        // method.
                        method.invoke(instance, new Object[]{context});
                        AnalyticsHelper.trackScreen(analyticsName);
                    } catch (InvocationTargetException e) {
                    }
                }
            }
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException | IllegalAccessException e) {
        }
    }
}
