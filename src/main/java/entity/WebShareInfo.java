/*
 * Carries a share link, title and text in a final serializable class whose final getters and
 * setters store values unchanged, so no subclass can alter them.
 */
package entity;

import java.io.Serializable;

public final class WebShareInfo implements Serializable {
    private String shareUrl;
    private String shareTitle;
    private String shareContent;

    public WebShareInfo() {
        // Delegates to the three-argument constructor with empty strings, so a default instance
        // has no null fields until a setter passes null.
        this("", "", "");
    }

    public WebShareInfo(String shareUrl, String shareTitle, String shareContent) {
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    public final String getShareContent() {
        return this.shareContent;
    }

    public final String getShareTitle() {
        return this.shareTitle;
    }

    public final String getShareUrl() {
        return this.shareUrl;
    }

    public final void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public final void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
