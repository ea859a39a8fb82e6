/*
 * Action that turns the JSON "sounds" array into a list of sound resources, one per element, each
 * built from that element's "value" string.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.pages.resources.GlassesonResourceSound;

import java.util.ArrayList;

public class PlaySoundsAction extends BaseAction {

    public ArrayList<GlassesonResourceSound> glassesonResourceSounds;

    /**
     * The list is created here, so the getter returns an empty list, not null, before parseJson
     * runs.
     */
    public PlaySoundsAction() {
        glassesonResourceSounds = new ArrayList<>();
    }

    public ArrayList<GlassesonResourceSound> getGlassesonResourceSounds() {
        return glassesonResourceSounds;
    }

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);

        // The "sounds" key is required: getAsJsonArray returns null when it is absent and the loop
        // then throws. Parsing appends, so calling parseJson twice doubles the list.
        JsonArray sounds = actionItem.getAsJsonArray("sounds");
        for (int i = 0; i < sounds.size(); i++) {
            JsonObject sound = sounds.get(i).getAsJsonObject();
            glassesonResourceSounds.add(new GlassesonResourceSound(sound.get("value").getAsString()));
        }
    }
}
