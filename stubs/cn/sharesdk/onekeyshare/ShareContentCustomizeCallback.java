/*
 * Stand-in for ShareSDK's hook that changes what one platform posts before it is posted.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback
{
    void onShare(Platform platform, Platform.ShareParams params);
}
