/*
 * Process-wide state: channelId is parsed at startup, and isPaying is cleared by every payment
 * outcome.
 */
package com.alvivia.legionmania;

public class AppChannel {
    public static int channelId;
    public static boolean isPaying = false;
}
