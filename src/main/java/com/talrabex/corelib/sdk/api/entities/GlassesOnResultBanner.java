/*
 * Holds a link and an int banner value, both fixed at construction and readable only through
 * getters.
 */
package com.talrabex.corelib.sdk.api.entities;

public class GlassesOnResultBanner {

    private String link;

    private int resultBanner;

    public GlassesOnResultBanner(String link, int resultBanner) {
        this.link = link;
        this.resultBanner = resultBanner;
    }

    public int getResultBanner() {
        return resultBanner;
    }

    public String getLink() {
        return link;
    }
}
