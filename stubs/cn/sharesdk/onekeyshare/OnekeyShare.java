/*
 * Stand-in for ShareSDK's one-key share panel, which can't be had here. show stands for the
 * panel: each platform it offers posts the content, after the customize callback has changed it,
 * by logging under the tag "ShareSDK" what that platform receives.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class OnekeyShare
{
    private static final String[] PLATFORMS = {"Wechat", "Facebook", "Line"};
    private final Platform.ShareParams content = new Platform.ShareParams();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        content.setTitle(title);
    }

    public void setText(String text) {
        content.setText(text);
    }

    public void setUrl(String url) {
        content.setUrl(url);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        for (String name : PLATFORMS) {
            Platform platform = ShareSDK.getPlatform(name);
            Platform.ShareParams params = new Platform.ShareParams(content);
            customizeCallback.onShare(platform, params);
            Log.i("ShareSDK", name + " " + params);
            callback.onComplete(platform, 0, new HashMap<String, Object>());
        }
    }
}
