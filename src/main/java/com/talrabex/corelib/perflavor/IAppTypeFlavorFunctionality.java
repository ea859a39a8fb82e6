/*
 * Contract that one app flavor implements to hand PerFlavorManager its managers and to tear down
 * its own state. Callers reach it only through PerFlavorManager, which keeps the first non-null
 * result of each getter.
 */
package com.talrabex.corelib.perflavor;

import android.app.Application;

import com.talrabex.corelib.perflavor.api.IAutomationConfiguration;
import com.talrabex.corelib.perflavor.api.ICodecVideoWrapper;
import com.talrabex.corelib.perflavor.api.IPerFlavorActionsManager;
import com.talrabex.corelib.perflavor.api.IPerFlavorJsManager;
import com.talrabex.corelib.perflavor.api.IPerFlavorStateMachineHelper;

public interface IAppTypeFlavorFunctionality {
    IAutomationConfiguration getAutomationConfiguration();

    /**
     * Invoked by PerFlavorManager.destroyFlavor with the caller's Application.
     */
    void clearFlavor(Application application);

    ICodecVideoWrapper getCodecVideoWrapper();
    
    IPerFlavorActionsManager getPerFlavorActionsManager();

    IPerFlavorStateMachineHelper getPerFlavorStateMachineHelper();

    IPerFlavorJsManager getJsManager();
}
