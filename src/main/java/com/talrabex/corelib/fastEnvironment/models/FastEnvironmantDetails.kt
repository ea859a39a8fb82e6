/*
 * Mutable record of the last fast-environment action, environment URL and user ID, kept in
 * preferences.
 */
package com.talrabex.corelib.fastEnvironment.models

class FastEnvironmantDetails {
    var action : FastEnvironmentActions? = null
    var environmentUrl : String? = null
    var userId : String?= null
}
