/*
 * Action that builds a page from its nested "page" object. The page's "type" string picks an
 * instance from the page provider, and that page then parses the same nested JSON itself.
 */
package com.talrabex.corelib.actions.models;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.pages.GlassesonPage;
import com.talrabex.corelib.pages.PageProvider;

public class PresentPopUpAction extends BaseAction {
    private static final String TAG = PresentPopUpAction.class.getSimpleName();

    public GlassesonPage page;

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);
        // The cast throws if "page" is not a JSON object; a missing key passes null on, and
        // reading its type then throws.
        parsePageByType((JsonObject) actionItem.get("page"));
    }

    private void parsePageByType(JsonObject pageJson)
    {
        String pageType = pageJson.get("type").getAsString();
        // Both failure cases log an error and return early, so on a fresh action getGlassesonPage
        // returns null afterwards.
        if(TextUtils.isEmpty(pageType))
        {
            Logger.e(TAG,"parsePageByType page type is empty");
            return;
        }
        page = PageProvider.get().getPage(pageType);
        if(page == null)
        {
            Logger.e(TAG,"parsePageByType got null page");
            return;
        }
        page.parseJson(pageJson);
    }

    public GlassesonPage getGlassesonPage()
    {
        return page;
    }
}
