/*
 * Process-wide holder that hands out the active flavor's managers. The flavor is kept in a static
 * field, so setAppTypeFlavor can run before or after get(). Each getter asks the flavor once and
 * keeps the first non-null result for the life of the singleton. A flavor set after a manager is
 * cached does not replace that cached manager.
 */
package com.talrabex.corelib.perflavor;

import android.app.Application;

import com.talrabex.corelib.perflavor.api.IAutomationConfiguration;
import com.talrabex.corelib.perflavor.api.ICodecVideoWrapper;
import com.talrabex.corelib.perflavor.api.IPerFlavorActionsManager;
import com.talrabex.corelib.perflavor.api.IPerFlavorJsManager;
import com.talrabex.corelib.perflavor.api.IPerFlavorStateMachineHelper;

/**
 * Holds and constructs different managers that responsible for different apps flavors functionality
 */
public class PerFlavorManager {

    private static PerFlavorManager mInstance;
    /**
     * Static so that setAppTypeFlavor works before the singleton exists. The constructor fills it
     * with the default flavor only while it is still null.
     */
    private static IAppTypeFlavorFunctionality appTypeFlavorFunctionality;

    /**
     * Manager cache fields. Each stays null until its getter runs, and a null result from the
     * flavor is not stored.
     */
    private ICodecVideoWrapper iCodecVideoWrapper = null;
    private IAutomationConfiguration automationConfiguration = null;
    private IPerFlavorActionsManager perFlavorActionsManager = null;
    private IPerFlavorStateMachineHelper perFlavorStateMachineHelper = null;
    private IPerFlavorJsManager perFlavorJsManager = null;



    private PerFlavorManager(){
        if(appTypeFlavorFunctionality == null) {
            appTypeFlavorFunctionality = new DefaultAppTypeFlavorFunctionality();
        }
    }

    /**
     * Creates the instance lazily on the first call. Later calls return that same object.
     */
    public static PerFlavorManager get() {
        if (mInstance == null) {
            mInstance = new PerFlavorManager();
        }
        return mInstance;
    }

    /**
     * Replaces the flavor used for managers not yet cached. Passing null after get() has run
     * leaves the field null, and the next uncached getter then throws NullPointerException.
     */
    public static void setAppTypeFlavor(IAppTypeFlavorFunctionality theAppTypeFlavorFunctionality) {
        PerFlavorManager.appTypeFlavorFunctionality = theAppTypeFlavorFunctionality;
    }

    private void clearFlavorManagers() {
        iCodecVideoWrapper = null;
        automationConfiguration = null;
        perFlavorActionsManager = null;
        perFlavorStateMachineHelper = null;
    }

    public ICodecVideoWrapper getFfmpegWrapper() {
        if (iCodecVideoWrapper == null) {
            iCodecVideoWrapper = appTypeFlavorFunctionality.getCodecVideoWrapper();
        }
        return iCodecVideoWrapper;
    }

    public IAutomationConfiguration getAutomationConfiguration() {
        if (automationConfiguration == null) {
            automationConfiguration = appTypeFlavorFunctionality.getAutomationConfiguration();
        }
        return automationConfiguration;
    }

    public IPerFlavorActionsManager getPerFlavorActionsManager() {
        if (perFlavorActionsManager == null) {
            perFlavorActionsManager = appTypeFlavorFunctionality.getPerFlavorActionsManager();
        }
        return perFlavorActionsManager;
    }

    public IPerFlavorStateMachineHelper getPerFlavorStateMachineHelper() {
        if (perFlavorStateMachineHelper == null) {
            perFlavorStateMachineHelper = appTypeFlavorFunctionality.getPerFlavorStateMachineHelper();
        }
        return perFlavorStateMachineHelper;
    }

    /**
     * The default flavor returns null here. Because null is not kept, every call asks the flavor
     * again and returns null.
     */
    public IPerFlavorJsManager getJsManager() {
        if (perFlavorJsManager == null) {
            perFlavorJsManager = appTypeFlavorFunctionality.getJsManager();
        }
        return perFlavorJsManager;
    }

    /**
     * Passes the Application to the flavor's clearFlavor, guarded against a null flavor. It does
     * not reset the cached managers.
     */
    public void destroyFlavor(Application application) {
        if (appTypeFlavorFunctionality != null) {
            appTypeFlavorFunctionality.clearFlavor(application);
        }
    }
}
