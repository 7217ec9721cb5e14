/*
 * Defers starting an activity. The activity and the intent are fixed at construction, and
 * startActivity runs each time run is called, so the task can be posted or passed wherever a
 * Runnable is expected.
 */
package com.mivorio.dev476372.app436771;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the intent from the activity when run.
 */
final class IntentLaunchTask implements Runnable {
    private final Activity activity;
    private final Intent intent;

    IntentLaunchTask(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        activity.startActivity(intent);
    }
}
