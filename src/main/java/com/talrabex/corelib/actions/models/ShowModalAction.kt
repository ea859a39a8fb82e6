/*
 * Parses an action whose nested page object is created by looking up the page's type name in the
 * page provider, then letting that page parse the same object. The page stays null when the type
 * is empty or the provider has no match, and both cases are logged instead of thrown.
 */
package com.talrabex.corelib.actions.models

import android.text.TextUtils
import com.google.gson.JsonObject
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.pages.GlassesonPage
import com.talrabex.corelib.pages.PageProvider

class ShowModalAction : BaseAction() {
    private val TAG = "ShowModalAction"
    var page: GlassesonPage? = null

    override fun parseJson(json: JsonObject) {
        super.parseJson(json)
        parsePageByType(json.get("page") as JsonObject)
    }

    private fun parsePageByType(pageObject: JsonObject) {
        // Uses "type" when present, otherwise "_type".
        val pageType: String = pageObject[if (!pageObject.has("type")) {
            "_type"
        } else {
            "type"
        }].asString

        if (TextUtils.isEmpty(pageType)) {
            Logger.e(TAG, "parsePageByType page type is empty")
            return
        }

        page = PageProvider.get().getPage(pageType)
        if (page == null) {
            Logger.e(TAG, "parsePageByType got null page")
            return
        }
        page?.parseJson(pageObject)
    }
}
