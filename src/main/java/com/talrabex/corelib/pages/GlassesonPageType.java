/*
 * Lists the four page kinds that getType can report.
 */
package com.talrabex.corelib.pages;

public enum GlassesonPageType {
    TutorialWithVideoPage,
    VerifyFlowPage,
    FfcPage,
    AlertPage
}
