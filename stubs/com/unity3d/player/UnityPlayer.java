/*
 * Stand-in for the Unity engine's player, which can't be had here: a plain focusable view in
 * place of the game's surface, and UnitySendMessage, which logs each message under the tag
 * "UnitySendMessage" as "gameObject.method message", so that a run or a test can read what the
 * game was told.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
    public UnityPlayer(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnitySendMessage", gameObject + "." + method + " " + message);
    }
}
