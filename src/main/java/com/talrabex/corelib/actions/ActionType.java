/*
 * Holds three values that the constructor sets once and the getters return unchanged. Nothing here
 * checks them, so a null name or model class passes straight through.
 */
package com.talrabex.corelib.actions;

/**
 * Immutable link from an action type name to its model class and an optional handler class (may
 * be null).
 */
public class ActionType {
    private String actionName;
    private Class<? extends BaseAction> actionClass;
    /**
     * The wildcard accepts a handler for any BaseAction subtype, so nothing here ties it to
     * actionClass, and a mismatched pair still compiles.
     */
    private Class<? extends IActionHandler<? extends BaseAction>> actionHandlerClass;

    public ActionType(String actionName, Class<? extends BaseAction> actionClass,
                      Class<? extends IActionHandler<? extends BaseAction>> actionHandlerClass) {
        this.actionName = actionName;
        this.actionClass = actionClass;
        this.actionHandlerClass = actionHandlerClass;
    }

    public String getActionName() {
        return actionName;
    }

    public Class<? extends BaseAction> getActionClass() {
        return actionClass;
    }

    public Class<? extends IActionHandler<? extends BaseAction>> getActionHandlerClass() {
        return actionHandlerClass;
    }
}
