/*
 * Launches UnityPlayerNativeActivity under Robolectric and checks what it does at start and what
 * its game-facing methods return or send. sent reads back what the game is told from the log that
 * UnityPlayer.UnitySendMessage writes. start and sent also serve HAVPTest and MobTest.
 */
package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest
{
    /** The messages the game's object "main" was told under method, in order. */
    static List<String> sent(String method) {
        // UnitySendMessage logs "gameObject.method message", so cutting "main.", the method and
        // the space leaves only the message. Messages for other objects or methods are skipped.
        String prefix = "main." + method + " ";
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }

    static UnityPlayerNativeActivity start() {
        // setup drives create, start and resume, so startup messages are already logged when start
        // returns.
        return Robolectric.buildActivity(UnityPlayerNativeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static Intent link(String tableId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("huyu://open?intent=enterroom&tableid=" + tableId));
    }

    @Test
    public void startsTheGameScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID lets the expected machine code be rebuilt below.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        UnityPlayerNativeActivity activity = start();

        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer);
        assertTrue(content.isFocused());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // Both the keep-screen-on flag and all three immersive flags must be set; other UI bits
        // are masked off.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility() & immersive);
        // The machine code is a UUID whose high 64 bits are the sign-extended hashCode of the
        // ANDROID_ID a1 and whose low 64 bits are that of getUniquePsuedoID.
        UUID machine = new UUID("a1".hashCode(), activity.getUniquePsuedoID().hashCode());
        assertEquals(List.of(machine.toString()), sent("ZSY_SaveMachineCode"));
        assertEquals(1, ShadowLog.getLogsForTag("mj").size());
    }

    @Test
    public void entersATableFromALinkAtLaunchAndWhileRunning() {
        // The activity launches with table 00123 and then gets three links while running, each
        // delivered through newIntent.
        ActivityController<UnityPlayerNativeActivity> controller =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class, link("00123")).setup();
        controller.newIntent(link("0456"));
        controller.newIntent(link("12a"));
        controller.newIntent(link("99999999999"));
        // Leading zeros are dropped, so 00123 gives 123. 12a, which isn't a number, and
        // 99999999999, which is above Integer.MAX_VALUE, both give an empty tableid.
        assertEquals(List.of("{\"type\":\"enterroom\",\"tableid\":\"123\"}",
                "{\"type\":\"enterroom\",\"tableid\":\"456\"}",
                "{\"type\":\"enterroom\",\"tableid\":\"\"}",
                "{\"type\":\"enterroom\",\"tableid\":\"\"}"), sent("ZSY_OnExternalEnterTable"));

        // The bad links didn't replace 456, and the second query gets -1, so the id is handed out
        // only once.
        controller.get().GetExternalEnterTableId("any");
        controller.get().GetExternalEnterTableId("any");
        assertEquals(List.of("{\"tableid\":456}", "{\"tableid\":-1}"), sent("ZSY_OnGetExternalStartupCmdRet"));
    }

    @Test
    public void readsTheBatteryLevelFromItsBroadcast() {
        UnityPlayerNativeActivity activity = start();
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
        // The receiver runs on the main looper, which must be idled first. Level 45 of scale 100
        // gives 0.45.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.45f, activity.GetAndroidBatteryLevel(), 1e-6f);
    }

    @Test
    public void copiesTextToTheClipboardAndReadsItBack() {
        UnityPlayerNativeActivity activity = start();
        // An empty clipboard reads as the empty string, not null.
        assertEquals("", activity.GetClipboardContent());
        activity.AndroidCopyTextToClipboard("player 42");
        assertEquals("player 42", activity.GetClipboardContent());
        assertEquals(List.of(""), sent("ZSY_OnCopyTextToClipboardFinish"));
    }

    @Test
    public void checksAndHashesAssets() {
        UnityPlayerNativeActivity activity = start();
        assertTrue(activity.AssetsFileExists("abc.txt"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", activity.GetFileSHA1("abc.txt"));
        assertFalse(activity.AssetsFileExists("missing.txt"));
        // A missing asset gives an empty hash instead of throwing.
        assertEquals("", activity.GetFileSHA1("missing.txt"));
    }

    @Test
    public void tellsDeviceFacts() {
        UnityPlayerNativeActivity activity = start();
        assertEquals("android", activity.GetPlatform());
        // ShadowBuild sets Build.BRAND. Samsung makes isSamSungOs true and google doesn't.
        ShadowBuild.setBrand("Samsung");
        assertTrue(UnityPlayerNativeActivity.isSamSungOs());
        ShadowBuild.setBrand("google");
        assertFalse(UnityPlayerNativeActivity.isSamSungOs());
        assertFalse(UnityPlayerNativeActivity.isHarmonyOs());
        String id = activity.getUniquePsuedoID();
        // Round-tripping through UUID.fromString requires canonical UUID text, and a second call
        // must return the same ID.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, activity.getUniquePsuedoID());
    }

    @Test
    public void backKeyTellsTheGame() {
        UnityPlayerNativeActivity activity = start();
        // A single ACTION_DOWN of the back key is enough to notify the game.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of(""), sent("ZSY_OnClickBackCallback"));
    }

    @Test
    public void clickShakeVibratesOnce() {
        UnityPlayerNativeActivity activity = start();
        activity.ClickShake();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        // The pattern waits 100 ms, vibrates 10, waits 100 and vibrates 1000; repeat -1 plays it
        // once.
        assertArrayEquals(new long[] {100, 10, 100, 1000}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
    }

    @Test
    public void asksForLocationAndVoiceUntilGranted() {
        UnityPlayerNativeActivity activity = start();
        // Without a grant, each check returns false and requests its pair: code 200 for fine and
        // coarse location, and 201 for audio and external storage.
        assertFalse(activity.HasLocationPermissionAndCheck());
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                request.requestedPermissions);
        assertFalse(activity.HasVoicePermissionAndCheck());
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(201, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);

        // Fine location and record audio alone are enough; coarse location and storage stay
        // ungranted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        assertTrue(activity.HasLocationPermissionAndCheck());
        assertTrue(activity.HasVoicePermissionAndCheck());
    }
}
