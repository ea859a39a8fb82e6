/*
 * Marker action with no payload; parseJson only delegates to the base class, so the type alone
 * carries meaning.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.talrabex.corelib.actions.BaseAction;

public class ChangeFocusToFocusOnScreenCenterAction extends BaseAction{
    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);
    }
}
