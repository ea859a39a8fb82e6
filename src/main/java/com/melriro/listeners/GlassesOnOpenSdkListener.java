/*
 * Widens the SDK's listener with one error callback, so a single host object receives both the
 * session events and a refused open.
 */
package com.melriro.listeners;

import com.talrabex.corelib.sdk.api.GlassesOnSdkListener;
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkOpenException;

/**
 * The host's callbacks for opening a flow: the SDK's session callbacks plus onError, which
 * reports an open that was refused (not initialised, invalid or unsupported flow, outdated app).
 */
public interface GlassesOnOpenSdkListener extends GlassesOnSdkListener {

    void onError(GlassesOnSdkOpenException exception);
}
