/*
 * Supplies the fallback flavor that PerFlavorManager installs when no other flavor has been set.
 * Each getter builds a new object on every call, so any reuse comes from PerFlavorManager's
 * caching. The video wrapper is CodecVideoWrapper from the tilt compress package, not
 * DefaultCodecVideoWrapper. getJsManager returns null, so PerFlavorManager asks for it again on
 * each call. clearFlavor does nothing.
 */
package com.talrabex.corelib.perflavor;

import android.app.Application;

import com.talrabex.corelib.perflavor.api.IAutomationConfiguration;
import com.talrabex.corelib.perflavor.api.ICodecVideoWrapper;
import com.talrabex.corelib.perflavor.api.IPerFlavorActionsManager;
import com.talrabex.corelib.perflavor.api.IPerFlavorJsManager;
import com.talrabex.corelib.perflavor.api.IPerFlavorStateMachineHelper;
import com.talrabex.corelib.perflavor.default_impl.DefaultAutomationConfiguration;
import com.talrabex.corelib.perflavor.default_impl.DefaultPerFlavorActionsManager;
import com.talrabex.corelib.perflavor.default_impl.DefaultPerFlavorStateMachineHelper;
import com.talrabex.corelib.tilt.compress.CodecVideoWrapper;

public class DefaultAppTypeFlavorFunctionality implements IAppTypeFlavorFunctionality{
    @Override
    public IAutomationConfiguration getAutomationConfiguration() {
        return new DefaultAutomationConfiguration();
    }

    @Override
    public ICodecVideoWrapper getCodecVideoWrapper() {
        return new CodecVideoWrapper();
    }

    @Override
    public IPerFlavorActionsManager getPerFlavorActionsManager() {
        return new DefaultPerFlavorActionsManager();
    }

    @Override
    public IPerFlavorStateMachineHelper getPerFlavorStateMachineHelper() {
        return new DefaultPerFlavorStateMachineHelper();
    }

    @Override
    public IPerFlavorJsManager getJsManager() {
        return null;
    }

    @Override
    public void clearFlavor(Application application) {

    }
}
