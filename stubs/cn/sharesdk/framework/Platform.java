// Stands in for ShareSDK's Platform (sign-in and share service): every action answers as a user who cancelled
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {
    private static final int USER_INFO = 1, SHARE = 2;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public PlatformDb getDb() { return db; }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() { return false; }

    public void removeAccount(boolean removeCookie) {}

    public void SSOSetting(boolean disabled) {}

    public void showUser(String account) {
        cancelled(USER_INFO);
    }

    public void share(ShareParams params) {
        cancelled(SHARE);
    }

    private void cancelled(int action) {
        if (listener != null) listener.onCancel(this, action);
    }

    /** Share content; nothing is sent, so the values are not kept. */
    public static class ShareParams {
        public void setShareType(int shareType) {}
        public void setTitle(String title) {}
        public void setTitleUrl(String titleUrl) {}
        public void setText(String text) {}
        public void setImageUrl(String imageUrl) {}
        public void setImageData(Bitmap imageData) {}
        public void setUrl(String url) {}
    }
}
