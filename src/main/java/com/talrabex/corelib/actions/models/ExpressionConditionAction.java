/*
 * Parses a conditional made of an expression string plus two nested action arrays, one for the
 * positive branch and one for the negative branch. Each branch array is decoded through
 * ActionAdapter into BaseAction instances, so a branch can hold any action type that the adapter
 * understands. No evaluation happens here; callers read the three parts through the getters.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrabex.corelib.actions.ActionAdapter;
import com.talrabex.corelib.actions.BaseAction;

public class ExpressionConditionAction extends BaseAction {

    private String expression;
    private BaseAction[] positiveActions;
    private BaseAction[] negativeActions;

    public String getExpression() {
        return expression;
    }

    public BaseAction[] getPositiveActions() {
        return positiveActions;
    }

    public BaseAction[] getNegativeActions() {
        return negativeActions;
    }

    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);

        // All three keys must be present, since get is dereferenced; a JSON null leaves the
        // matching field null, so callers can receive a null expression or a null branch array.
        if (!jsonObject.get("expression").isJsonNull()) {
            expression = jsonObject.get("expression").getAsString();
        }

        if (!jsonObject.get("positiveActions").isJsonNull()) {
            // A new adapter is made for each branch, and the parsed array replaces the field.
            ActionAdapter actionAdapter = new ActionAdapter();
            JsonArray jsonArray = jsonObject.get("positiveActions").getAsJsonArray();
            positiveActions = actionAdapter.parseToBaseActionArray(jsonArray);
        }

        if (!jsonObject.get("negativeActions").isJsonNull()) {
            ActionAdapter actionAdapter = new ActionAdapter();
            JsonArray jsonArray = jsonObject.get("negativeActions").getAsJsonArray();
            negativeActions = actionAdapter.parseToBaseActionArray(jsonArray);
        }
    }
}
