/*
 * Static holder of one Activity, set by StartActivity.onCreate and null until then; it keeps a
 * strong reference to it.
 */
package com.alvivia.framework.ui;

import android.app.Activity;

public class UIUtility {
    private static Activity mainActivity;

    public static Activity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
    }
}
