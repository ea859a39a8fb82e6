/*
 * Describes one button parsed from a Gson JsonObject: its title, name, the actions it runs and an
 * optional MixpanelEvent. The constructor reads each key on its own and skips keys that are absent
 * or JSON null, so the matching getter then returns null.
 */
package com.talrabex.corelib.pages.entities;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.ActionAdapter;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;

import java.io.Serializable;

public class ButtonModel implements Serializable {
    @SerializedName("buttonTitle")
    private String buttonTitle;
    @SerializedName("name")
    private String name;
    private BaseAction[] actions;
    @SerializedName("mixpanelEvent")
    private MixpanelEvent mixpanelEvent;

    public BaseAction[] getActions() {
        return actions;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public MixpanelEvent getMixpanelEvent() {
        return mixpanelEvent;
    }

    public String getName() {
        return name;
    }

    /**
     * The first three keys each sit in their own try, so a value of the wrong JSON kind prints a
     * stack trace and leaves only that field null while parsing continues. For example, a
     * buttonActions that is an object makes getAsJsonArray throw IllegalStateException, which is
     * caught. The mixpanelEvent key has no try, so a failure there leaves the constructor.
     */
    public ButtonModel(JsonObject buttonObj){

        try {
            if (buttonObj.has("buttonTitle") && !buttonObj.get("buttonTitle").isJsonNull()){
                buttonTitle = buttonObj.get("buttonTitle").getAsString();
            }
        }
        catch (UnsupportedOperationException e){
            e.printStackTrace();
        }

        try {
            if (buttonObj.has("name") && !buttonObj.get("name").isJsonNull()){
                name = buttonObj.get("name").getAsString();
            }
        }
        catch (UnsupportedOperationException e) {
            e.printStackTrace();
        }

        try {
            // A missing "buttonActions" leaves actions null.
            if (buttonObj.has("buttonActions") && !buttonObj.get("buttonActions").isJsonNull()){
                actions = new ActionAdapter().parseToBaseActionArray(buttonObj.get("buttonActions").getAsJsonArray());
            }
        }
        catch (UnsupportedOperationException e){
            e.printStackTrace();
        }
        catch (IllegalStateException e){
            e.printStackTrace();
        }


        if (buttonObj.has("mixpanelEvent") && !buttonObj.get("mixpanelEvent").isJsonNull()){
            this.mixpanelEvent = new MixpanelEvent(buttonObj.get("mixpanelEvent").getAsJsonObject());
        }

    }
}
