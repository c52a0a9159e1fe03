package com.belvara.taofen8.api;

import java.util.List;

/**
 * One entry of the attention list.
 */
public final class AttentionItem {
    public String title;
    /**
     * allowRemove keeps the server's string as it is, not a boolean.
     */
    public String allowRemove;
    public String sellerNick;
    public String imageUrl;
    public List<String> images;
    public String focusId;
    public int type;

    /**
     * The images list is kept, not copied, so later changes to the caller's list show here.
     */
    public AttentionItem(String title, String allowRemove, String sellerNick, String imageUrl, List<String> images, String focusId, int type) {
        this.title = title;
        this.allowRemove = allowRemove;
        this.sellerNick = sellerNick;
        this.imageUrl = imageUrl;
        this.images = images;
        this.focusId = focusId;
        this.type = type;
    }
}
