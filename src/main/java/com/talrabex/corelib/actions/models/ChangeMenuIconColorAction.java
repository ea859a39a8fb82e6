/*
 * Turns a color name from "iconColor" into a color int through HamburgerColorEnum.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.ui.utils.HamburgerColorEnum;

public class ChangeMenuIconColorAction extends BaseAction {

    public int iconColor;

    public ChangeMenuIconColorAction() {
    }

    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);

        if(!jsonObject.get("iconColor").isJsonNull()){
            // The string must match a constant name exactly, since valueOf is case-sensitive, or
            // IllegalArgumentException is thrown; a JSON null leaves iconColor at 0.
            iconColor = HamburgerColorEnum.valueOf(jsonObject.get("iconColor").getAsString()).getColor();
        }
    }
}
