/*
 * Tracks a task's status, an integer progress that defaults to zero, and an optional error.
 */
package com.talrabex.corelib.ui.models

data class ProgressModel(
    var status: Status,
    var progress: Int = 0,
    var error: Throwable? = null
) {
    enum class Status {
        IDLE,
        ON_PROGRESS,
        COMPLETE,
        ERROR,
        PAUSE
    }
}
