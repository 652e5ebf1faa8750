/*
 * Intent extra keys that StartActivity.onStop uses when it starts NotifyService.
 */
package com.alvivia.server;

public class ServerProtocal {
    public static final String ip = "ip";
    public static final String uid = "uid";
    public static final String notifyInternal = "notifyInternal";
}
