/*
 * Application subclass whose startup does nothing beyond the base onCreate.
 */
package com.talrabex.corelib.ui;

import android.app.Application;

public class GlassesOnApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
