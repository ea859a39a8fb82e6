/*
 * Actions accepted in the URI's action parameter, matched by actionName.
 */
package com.talrabex.corelib.fastEnvironment.models

enum class FastEnvironmentActions(val actionName : String) {
    CHANGE_ENVIRONMENT("set_hostname"),
    CHANGE_USER_ID("set_user_id")
}
