/*
 * Stand-in for a ShareSDK platform (Wechat, Facebook, Line). Its db is the account signed in on
 * that platform, which a run or a test puts there as a user signing in would: "userId", "userName",
 * "userIcon" and any other field such as "unionid". showUser authorizes with that account.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform
{
    private final String name;
    private final Db db = new Db();
    private boolean authorized;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Db getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return authorized;
    }

    public void removeAccount(boolean removeCookie) {
        authorized = false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** account null asks for the account signed in on this platform. */
    public void showUser(String account) {
        if (db.isEmpty()) {
            listener.onError(this, 0, new IllegalStateException("no account signed in on " + name));
            return;
        }
        authorized = true;
        listener.onComplete(this, 0, new HashMap<String, Object>(db));
    }

    public static class Db extends HashMap<String, String>
    {
        public String getUserId() {
            return get("userId");
        }

        public String getUserName() {
            return get("userName");
        }

        public String getUserIcon() {
            return get("userIcon");
        }
    }

    /** What one platform posts. */
    public static class ShareParams
    {
        private String title;
        private String text;
        private String url;

        public ShareParams() {
        }

        public ShareParams(ShareParams content) {
            title = content.title;
            text = content.text;
            url = content.url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override public String toString() {
            return "title=" + title + " text=" + text + " url=" + url;
        }
    }
}
