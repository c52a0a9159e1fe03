/*
 * Holds the parsed page setup: a change key, the start page, and the PageDetail list that
 * PageConfigParser builds.
 */
package com.belvara.taofen8.api;

import java.util.List;

public final class PageConfig {
    public String changeKey;
    public int startPage;
    public List pages;
    
    public PageConfig(String changeKey, int startPage, List pages) {
        this.changeKey = changeKey;
        this.startPage = startPage;
        this.pages = pages;
    }
}
