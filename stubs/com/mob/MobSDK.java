/*
 * Stand-in for the Mob SDK's entry point, a service that can't be had here: it records the
 * user's policy consent and hands out the running application's context.
 */
package com.mob;

import android.app.ActivityThread;
import android.content.Context;

public class MobSDK
{
    private static boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
