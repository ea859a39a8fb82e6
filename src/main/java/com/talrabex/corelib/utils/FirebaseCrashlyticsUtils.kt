/*
 * Holds shared key names for user, session and flow identifiers.
 */
package com.talrabex.corelib.utils

class FirebaseCrashlyticsUtils {

    companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_SESSION_ID = "session_id"
        const val KEY_FLOW_ID = "flow_id"
    }
}
