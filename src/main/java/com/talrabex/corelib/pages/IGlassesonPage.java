/*
 * Minimal page contract: its kind and whether it reports being a web page.
 */
package com.talrabex.corelib.pages;

public interface IGlassesonPage {
    GlassesonPageType getType();

    boolean isWebPage();
}
