/*
 * Static helpers that run a Runnable on the main thread, now or after a delay, from any calling
 * thread.
 */
package com.alvivia.legionmania;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class HandlerActivity extends Activity {
    public static void postRunnable(Runnable runnable) {
        postRunnable(runnable, 0L);
    }

    public static void postRunnable(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
