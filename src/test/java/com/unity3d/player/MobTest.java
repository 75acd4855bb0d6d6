/*
 * Runs MobLogin and MobShare on the game activity and reads back what reached the game through
 * sent. ShareSDK.getPlatform keeps one Platform per name for the whole run, so signOut empties
 * each db before every test and signIn fills one as a signed-in user would.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;

import cn.sharesdk.framework.ShareSDK;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MobTest
{
    /**
     * The login message built from signIn's fields: userId o1 becomes openid, userName Ann becomes
     * nickname and userIcon i.png becomes headimgurl, with code 0.
     */
    private static final String ACCOUNT =
            "{\"code\":0,\"headimgurl\":\"i.png\",\"nickname\":\"Ann\",\"openid\":\"o1\",\"unionid\":\"u1\"}";

    /** The platforms' accounts outlive a test, as a signed-in user's do: each test starts with none. */
    @Before
    public void signOut() {
        for (String name : new String[] {"Wechat", "Facebook", "Line"}) {
            ShareSDK.getPlatform(name).getDb().clear();
        }
    }

    private static void signIn(String platform) {
        ShareSDK.getPlatform(platform).getDb().putAll(
                Map.of("userId", "o1", "userName", "Ann", "userIcon", "i.png", "unionid", "u1"));
    }

    @Test
    public void wechatLoginSendsTheAccountEachTime() {
        signIn("Wechat");
        UnityPlayerNativeActivity activity = UnityPlayerNativeActivityTest.start();
        activity.MobLogin("Wechat");
        // The second login comes after the first has left the platform authorized, and it still
        // sends the account.
        activity.MobLogin("Wechat");
        assertEquals(List.of(ACCOUNT, ACCOUNT), UnityPlayerNativeActivityTest.sent("ZSY_OnWXLoginCallback"));
    }

    @Test
    public void facebookAndLineLoginsReachTheirOwnCallbacks() {
        signIn("Facebook");
        signIn("Line");
        UnityPlayerNativeActivity activity = UnityPlayerNativeActivityTest.start();
        activity.MobLogin("Facebook");
        activity.MobLogin("Line");
        assertEquals(List.of(ACCOUNT), UnityPlayerNativeActivityTest.sent("ZSY_OnFaceBookLoginCallBack"));
        assertEquals(List.of(ACCOUNT), UnityPlayerNativeActivityTest.sent("ZSY_OnLineLoginCallBack"));
    }

    @Test
    public void onlyAWechatErrorReachesTheGame() {
        UnityPlayerNativeActivity activity = UnityPlayerNativeActivityTest.start();
        // With empty dbs, showUser calls onError. Wechat's error reaches the game as
        // WXLogin_error, and Facebook's sends nothing.
        activity.MobLogin("Wechat");
        activity.MobLogin("Facebook");
        assertEquals(List.of("WXLogin_error"), UnityPlayerNativeActivityTest.sent("ZSY_OnWXLoginCallback"));
        assertEquals(List.of(), UnityPlayerNativeActivityTest.sent("ZSY_OnFaceBookLoginCallBack"));
    }

    @Test
    public void shareCustomizesFacebookAndLine() {
        UnityPlayerNativeActivityTest.start().MobShare("Join ", "u");
        List<ShadowLog.LogItem> posts = ShadowLog.getLogsForTag("ShareSDK");
        // Posts come in OnekeyShare's platform order. Every title becomes 标题 and the text becomes
        // the URL, except for Line, whose text is the passed text followed by the URL.
        assertEquals("Wechat title=标题 text=u url=u", posts.get(0).msg);
        assertEquals("Facebook title=标题 text=u url=u", posts.get(1).msg);
        assertEquals("Line title=标题 text=Join u url=u", posts.get(2).msg);
    }
}
