/*
 * Describes a move to another page. It carries the page itself, a transition type, an optional
 * sound, a progress value, whether to keep the previous page, and an optional URL tied to
 * finishing the previous page. From JSON, the type string of the nested "page" object picks a page
 * instance from PageProvider, and that instance then parses the rest of the object. The
 * three-argument constructor instead takes a built page and derives the transition fields from a
 * Transition.
 */
package com.talrabex.corelib.actions.models;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.pages.GlassesonPage;
import com.talrabex.corelib.pages.PageProvider;
import com.talrabex.corelib.pages.resources.GlassesonResourceSound;
import com.talrabex.corelib.ui.utils.TransitionType;

public class GoToNextPageAction extends BaseAction {

    private static final String TAG = GoToNextPageAction.class.getSimpleName();

    public GlassesonPage page;
    public GlassesonResourceSound sound;
    public TransitionType transitionType;
    public int progress;
    public boolean keepPreviousPage;
    @SerializedName("finishPreviousPageRequestUrl")
    public String finishPreviousPageRequestUrl;

    public GoToNextPageAction() {
    }

    @Override
    public void parseJson(JsonObject jsonObject) {
        Logger.d(TAG, "GoToNextPageAction parseJson " + jsonObject);
        super.parseJson(jsonObject);
        // transitionType is required: a missing key, a JSON null or a name matching no
        // TransitionType constant throws before any optional field below is read.
        transitionType = TransitionType.valueOf(jsonObject.get("transitionType").getAsString());
        if(jsonObject.has("finishPreviousPageRequestUrl") && !jsonObject.get("finishPreviousPageRequestUrl").isJsonNull()){
            finishPreviousPageRequestUrl = jsonObject.get("finishPreviousPageRequestUrl").getAsString();
        }
        if(jsonObject.has("sound") && !jsonObject.get("sound").isJsonNull()) {
            JsonObject soundJsonObject = jsonObject.get("sound").getAsJsonObject();
            sound = new GlassesonResourceSound(soundJsonObject.get("value").getAsString());
        }
        if(jsonObject.has("progress") && !jsonObject.get("progress").isJsonNull()) {
            progress = jsonObject.get("progress").getAsInt();
        }
        if(jsonObject.has("keepPreviousPage") && !jsonObject.get("keepPreviousPage").isJsonNull()) {
            keepPreviousPage = jsonObject.get("keepPreviousPage").getAsBoolean();
        }
        // "page" must be a JSON object, or the cast fails; a missing key passes null to
        // parsePageByType.
        parsePageByType((JsonObject) jsonObject.get("page"));
    }

    private void parsePageByType(JsonObject jsonObject)
    {
        // Prefers "type" and falls back to "_type" only when "type" is absent, e.g. {"_type":"x"}
        // reads "x" while {"type":"y","_type":"x"} reads "y".
        String type = jsonObject.get(!jsonObject.has("type") ? "_type" : "type").getAsString();
        if(TextUtils.isEmpty(type))
        {
            Logger.e(TAG, "parsePageByType page type is empty");
            return;
        }

        // On an empty type or an unknown page the method returns early, and page keeps its
        // previous value, which is null for a new instance, so getGlassesonPage can return null.
        page = PageProvider.get().getPage(type);
        if(page == null)
        {
            Logger.e(TAG, "parsePageByType got null page");
            return;
        }

        page.parseJson(jsonObject);
    }

    public GlassesonPage getGlassesonPage(){
        Logger.i(TAG, "GoToNextPageAction getGlassesonPage ");
        return page;
    }

    public GoToNextPageAction(String id, GlassesonPage page, Transition transition){
        super(id);
        Logger.i(TAG, "GoToNextPageAction ");
        this.page = page;
        // A null transition gives fadein, progress 0 and no sound; otherwise all three are taken
        // from the transition, with the type string mapped through TransitionType.typeFromString.
        transitionType = transition == null ? TransitionType.fadein : TransitionType.typeFromString(transition.getType());
        progress = transition == null ? 0 : transition.getProgress();
        sound = transition == null ? null : new GlassesonResourceSound(transition.getSound());
    }
}
