// Stand-in for ShareSDK's Platform (a vendor SDK no registry serves): one share target. share() logs what it shares
// (tag ShareSDK) and reports complete to its listener at once, with no network; no account is ever authorized here.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String titleUrl;
        private String imageUrl;
        private String imagePath;
        private String url;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", name + ": " + params.title + " | " + params.text + " | " + params.url);
        if (listener != null) {
            listener.onComplete(this, 9, new HashMap<>());
        }
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }
}
