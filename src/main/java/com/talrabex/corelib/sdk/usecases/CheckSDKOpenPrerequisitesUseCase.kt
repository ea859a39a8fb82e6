/*
 * Decides whether a flow may be opened, returning the first GlassesOnSdkOpenFailureReason found,
 * or null to allow it. The checks run in order: the SDK is initialized, the flow is not null, the
 * flow is a key in the mobile-init actions map from NextActionService, the per-flavor isFovExist
 * check, and the per-device supported list from GlassesOnSDK.
 */
package com.talrabex.corelib.sdk.usecases

import android.content.Context

import com.talrabex.commons.logs.Logger
import com.talrabex.commons.logs.exceptions.GeneralSdkException
import com.talrabex.corelib.actions.NextActionService
import com.talrabex.corelib.perflavor.PerFlavorManager
import com.talrabex.corelib.sdk.GlassesOnSDK
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkOpenFailureReason

class CheckSDKOpenPrerequisitesUseCase {
    private val TAG = CheckSDKOpenPrerequisitesUseCase::class.java.simpleName

    fun checkData(context: Context, flow: GlassesOnSdkFlow?): GlassesOnSdkOpenFailureReason? {
        if (!GlassesOnSDK.get(context).isInitialized()) {
            Logger.e(TAG, "open called but not initialized yet")
            return GlassesOnSdkOpenFailureReason.SDK_NOT_INITIALIZED
        }
        if (flow == null) {
            return GlassesOnSdkOpenFailureReason.INVALID_FLOW
        }
        // A flow that is not among the keys of this map is treated as invalid, with the same
        // reason as a null flow.
        if (!NextActionService.getInstance().getMobileInitAvailableFlowsActions()
                .containsKey(flow)) {
            Logger.e(
                TAG,
                "open called with invalid flow [" + flow.name + "]",
                GeneralSdkException("invalid flow")
            )
            return GlassesOnSdkOpenFailureReason.INVALID_FLOW
        }
        // A true result here ends the check with FLOW_NOT_SUPPORTED_FOR_DEVICE.
        if (PerFlavorManager.get().getPerFlavorActionsManager().isFovExist(context)) {
            Logger.e(
                TAG,
                "The Fov does not exist in the server for this device",
                GeneralSdkException("The Fov does not exist in the server for this device")
            )
            return GlassesOnSdkOpenFailureReason.FLOW_NOT_SUPPORTED_FOR_DEVICE
        }
        // Only a matching entry whose isSupported is false rejects the flow. A flow missing from
        // the list, or a null list, passes this step.
        GlassesOnSDK.get(context).getAvailableFlows()?.let { availableFlows ->
            for (i in availableFlows.indices) {
                if (flow == availableFlows[i].getFlow() && !availableFlows[i].isSupported()) {
                    Logger.e(
                        TAG,
                        "The flow [" + flow.name + "] is not supported for this device",
                        GeneralSdkException("the flow is not supported")
                    )
                    return GlassesOnSdkOpenFailureReason.FLOW_NOT_SUPPORTED_FOR_DEVICE
                }
            }
        }

        return null
    }
}
