/*
 * Checks openWebView and the HAVP page it opens. opened starts the game activity, calls
 * openWebView and returns the intent started for a result, and the first tests check that intent's
 * weburl, gameId and needsTopInset extras. A valid __cxylTopInset marker decides the inset and is
 * cut from the URL; otherwise the legacy game-id rule decides. The last two tests build HAVP from
 * such intents.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.garnetec.huyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class HAVPTest
{
    /**
     * Fails unless the started activity is HAVP under request code 112233.
     */
    private static Intent opened(String url) {
        UnityPlayerNativeActivity activity = UnityPlayerNativeActivityTest.start();
        activity.openWebView(url);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(112233, started.requestCode);
        assertEquals(HAVP.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    private static void assertOpened(String url, String weburl, int gameId, boolean needsTopInset) {
        Intent intent = opened(url);
        assertEquals(weburl, intent.getStringExtra("weburl"));
        assertEquals(gameId, intent.getIntExtra("gameId", -1));
        // The default is the opposite of the expected value, so a missing extra fails the check
        // either way.
        assertEquals(needsTopInset, intent.getBooleanExtra("needsTopInset", !needsTopInset));
    }

    @Test
    public void openWebViewTakesTheInsetMarkerOffTheUrl() {
        assertOpened("h?gameId=7&__cxylTopInset=1", "h?gameId=7", 7, true);
        // The marker and its & are cut and the #f fragment is kept: h?gameId=3&__cxylTopInset=0#f
        // loads h?gameId=3#f with no inset, even though game 3 is a legacy game.
        assertOpened("h?gameId=3&__cxylTopInset=0#f", "h?gameId=3#f", 3, false);
    }

    @Test
    public void withoutAValidMarkerTheLegacyRuleDecides() {
        // A marker of 2 isn't taken as valid, so it stays in the URL. Game 3 is in
        // LEGACY_TOP_INSET_GAME_IDS and gets the inset, while game 7 doesn't.
        assertOpened("h?gameId=3&__cxylTopInset=2", "h?gameId=3&__cxylTopInset=2", 3, true);
        assertOpened("h?gameId=7", "h?gameId=7", 7, false);
        assertFalse(HAVP.legacyNeedsTopInset(0));
    }

    @Test
    public void findsTheGameIdInTheQueryTheFragmentOrAnywhere() {
        // gameId is found after a # or after a bare &, and a value that isn't a number gives 0.
        assertEquals(9, opened("h#/p?gameId=9").getIntExtra("gameId", -1));
        assertEquals(6, opened("h/a&gameId=6").getIntExtra("gameId", -1));
        assertEquals(0, opened("h?gameId=x").getIntExtra("gameId", -1));
    }

    @Test
    public void openWebViewWithAnInsetKeepsTheUrl() {
        UnityPlayerNativeActivity activity = UnityPlayerNativeActivityTest.start();
        activity.openWebView("h?gameId=4", true);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("h?gameId=4", intent.getStringExtra("weburl"));
        assertEquals(4, intent.getIntExtra("gameId", -1));
        assertTrue(intent.getBooleanExtra("needsTopInset", false));
    }

    @Test
    public void showsThePageWithItsInsetAndClosesWithAResult() {
        // setup runs onCreate, so the page has already loaded the URL with the marker cut.
        HAVP page = Robolectric.buildActivity(HAVP.class, opened("http://h/?gameId=7&__cxylTopInset=1")).setup().get();
        WebView webView = page.findViewById(R.id.wb);
        assertEquals("http://h/?gameId=7", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        View inset = page.findViewById(R.id.webview_top_inset);
        assertEquals(View.VISIBLE, inset.getVisibility());
        assertTrue(inset.getLayoutParams().height > 0);

        page.findViewById(R.id.closebutton).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void hidesTheInsetUnlessAskedOrTheLegacyRuleSays() {
        // An explicit false overrides legacy game 3. Without the extra, onCreate falls back to the
        // legacy rule and shows the bar.
        Intent hidden = new Intent().putExtra("weburl", "u").putExtra("gameId", 3).putExtra("needsTopInset", false);
        HAVP page = Robolectric.buildActivity(HAVP.class, hidden).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.webview_top_inset).getVisibility());
        page = Robolectric.buildActivity(HAVP.class, new Intent().putExtra("weburl", "u").putExtra("gameId", 3)).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.webview_top_inset).getVisibility());
    }
}
