/*
 * Reads an action and optional data from the query of an incoming intent's URI, applies them to a
 * shared in-memory copy of the environment details, and saves the result through the SDK
 * preferences. parseFastEnvironment reloads the stored details before dispatching, and
 * handleAction falls back to stored or new details, so it can also be called on its own.
 */
package com.talrabex.corelib.fastEnvironment

import android.content.Context
import android.content.Intent
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.fastEnvironment.models.FastEnvironmantDetails
import com.talrabex.corelib.fastEnvironment.models.FastEnvironmentActions
import com.talrabex.corelib.fastEnvironment.models.FastEnvironmentQueryParameterNames
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences

object FastEnvironmentHandler {

    /**
     * Shared state that both entry points read and replace; it is null until one of them runs.
     */
    var fastEnvironmentDetails : FastEnvironmantDetails?= null

    private val TAG : String = FastEnvironmentHandler::class.java.simpleName
    fun parseFastEnvironment(context: Context, intent: Intent?)
    {
        Logger.i(TAG, "$TAG: parseFastEnvironment: ")
        // Reloads from preferences on every call, replacing the in-memory value even when the
        // intent carries no action.
        fastEnvironmentDetails = GlassesOnSDKPreferences.getFastEnvironmentDetails()
        val uri  = intent?.data
        if(uri != null && uri.queryParameterNames != null){
            val actionParameter = uri.getQueryParameter(FastEnvironmentQueryParameterNames.ACTION.parameterName)
            val dataParameter = uri.getQueryParameter(FastEnvironmentQueryParameterNames.DATA.parameterName)
            if(!actionParameter.isNullOrEmpty())
            {
                handleAction(context, actionParameter, dataParameter)
            }
        }
    }

    fun handleAction(context: Context, action: String, data: String?)
    {
        Logger.i(TAG, "$TAG: handleAction: action= $action , data= $data")
        // Guarantees a non-null value for the non-null assertions in parseData and on the lines
        // below.
        fastEnvironmentDetails = fastEnvironmentDetails ?: GlassesOnSDKPreferences.getFastEnvironmentDetails() ?: FastEnvironmantDetails()
        parseData(action, data)
        // An unrecognised action name sets this to null, and the details are still saved.
        fastEnvironmentDetails!!.action = FastEnvironmentActions.values().find { it.actionName == action }
        GlassesOnSDKPreferences.saveFastEnvironmentDetailsInPref(fastEnvironmentDetails)
    }

    private fun parseData(action: String, data: String?)
    {
        if(data != null)
        {
            // Any other action name leaves both fields unchanged.
            when(action)
            {
                FastEnvironmentActions.CHANGE_ENVIRONMENT.actionName -> {
                    fastEnvironmentDetails!!.environmentUrl = data
                }
                FastEnvironmentActions.CHANGE_USER_ID.actionName -> {
                    fastEnvironmentDetails!!.userId = data
                }
            }

        }
    }
}
