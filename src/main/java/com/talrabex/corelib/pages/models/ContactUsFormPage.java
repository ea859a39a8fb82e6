/*
 * Page model that, on top of the base parsing, takes only its id from JSON, as the id element's
 * JSON text, and reports itself as a web page.
 */
package com.talrabex.corelib.pages.models;

import com.google.gson.JsonObject;
import com.talrabex.corelib.pages.GlassesonPage;

public class ContactUsFormPage extends GlassesonPage {
    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);
        setId(String.valueOf(jsonObject.get("id")));
    }

    @Override
    public boolean isWebPage() {
        return true;
    }
}
