/*
 * Bundles the texts, click handlers and logo resource for an About screen into one mutable data
 * class. Every field has a default (empty string, null, zero or an empty list), so callers set
 * only what they use. textsWithCustomColor holds AboutScreenTextsWithCustomColor values.
 */
package com.talrabex.corelib.ui.models

import java.util.ArrayList

data class AboutScreenDetails(
    var toolbarText: String = "",
    var description: String = "",
    var termsAndConditions: String = "",
    var termsAndConditionClickAction: Runnable? = null,
    var privacyPolicy: String = "",
    var privacyPolicyClickAction: Runnable? = null,
    var poweredBy: String = "",
    var poweredByClickAction: Runnable? = null,
    var manufacturerTitle: String = "",
    var manufacturerName: String = "",
    var manufacturerPlace: String = "",
    var authorizedTitle: String = "",
    var authorized: String = "",
    var patentTitle: String = "",
    var patentText: String = "",
    var patentUnderlineText: String = "",
    var logoResId: Int = 0,
    var textsWithCustomColor: ArrayList<AboutScreenTextsWithCustomColor> = arrayListOf()
)
