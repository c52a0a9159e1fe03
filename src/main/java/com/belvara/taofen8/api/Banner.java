package com.belvara.taofen8.api;

/**
 * A banner of a goods list or of the attention screen. link is the pageArgument (a focusId or
 * a URL by type), openInTab the cooperation flag ("YES") and tabFocusId the screenIndex.
 */
public final class Banner {
    public String type;
    public String link;
    public String itemId;
    public String imageUrl;
    public String openInTab;
    public String tabFocusId;
    public String title;

    /**
     * The id argument is not stored.
     */
    public Banner(int id, String type, String pageArgument, String itemId, String imageUrl, String cooperation, String screenIndex, String wTitle) {
        this.type = type;
        this.link = pageArgument;
        this.itemId = itemId;
        this.imageUrl = imageUrl;
        this.openInTab = cooperation;
        this.tabFocusId = screenIndex;
        this.title = wTitle;
    }
}
