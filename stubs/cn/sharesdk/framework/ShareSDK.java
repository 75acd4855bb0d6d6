/*
 * Stand-in for ShareSDK, the Mob share and sign-in service, which can't be had here: it keeps one
 * Platform for each name, so what a platform holds lasts between calls.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK
{
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        return platforms.computeIfAbsent(name, Platform::new);
    }
}
