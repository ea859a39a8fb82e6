package com.talrabex.corelib.actions;

import com.google.gson.JsonArray;
import com.talrabex.corelib.utils.JsonUtils;

/**
 * Parses nested action arrays of models and pages through ActionProvider.
 */
public class ActionAdapter {

    /**
     * One slot per element; a JSON null or an unknown type leaves a null slot.
     */
    public BaseAction[] parseToBaseActionArray(JsonArray actionArray) {
        return JsonUtils.parseToBaseActionArray(actionArray);
    }
}
