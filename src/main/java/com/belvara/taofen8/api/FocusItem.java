package com.belvara.taofen8.api;

import java.util.List;

/**
 * A topic street; id is its focusId, subtitle the themeDesc.
 */
public final class FocusItem {
    public List<String> images;
    public String title;
    public String id;
    public String subtitle;

    /**
     * images is kept by reference; focusId becomes id and themeDesc becomes subtitle.
     */
    public FocusItem(List<String> images, String title, String focusId, String themeDesc) {
        this.images = images;
        this.title = title;
        this.id = focusId;
        this.subtitle = themeDesc;
    }
}
