/*
 * A result view model that can also start ProgressManager, calling it with no arguments.
 */
package com.talrabex.corelib.ui.viewmodels

import android.app.Application

import com.talrabex.corelib.managers.ProgressManager

class InterimResultViewModel(app: Application) : ResultViewModel(app) {

    fun startTiltProgress() {
        ProgressManager.startProgress()
    }
}
