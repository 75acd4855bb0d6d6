/*
 * The web page screen that openWebView starts for a result: it loads the weburl extra in its
 * WebView, shows a status-bar-tall inset bar above the page when needsTopInset asks for it, and
 * its close button ends the screen with a result.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garnetec.huyu.R;

import java.util.Set;

public class HAVP extends Activity
{
    /**
     * Games whose pages predate the __cxylTopInset marker and are drawn below the status bar.
     */
    private static final Set<Integer> LEGACY_TOP_INSET_GAME_IDS = Set.of(3, 5);

    public static boolean legacyNeedsTopInset(int gameId) {
        return LEGACY_TOP_INSET_GAME_IDS.contains(gameId);
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        boolean needsTopInset = getIntent().hasExtra("needsTopInset")
                ? getIntent().getBooleanExtra("needsTopInset", false)
                : legacyNeedsTopInset(getIntent().getIntExtra("gameId", 0));
        View topInset = findViewById(R.id.webview_top_inset);
        if (needsTopInset) {
            int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
            topInset.getLayoutParams().height = getResources().getDimensionPixelSize(statusBar);
            topInset.setVisibility(View.VISIBLE);
        }

        WebView webView = findViewById(R.id.wb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("weburl"));

        findViewById(R.id.closebutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
