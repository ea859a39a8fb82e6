/*
 * Holds process-wide mutable switches and recording file references, and EventsNotifier reads
 * isEventsActive as its gate.
 */
package com.talrabex.corelib.automation.managers

import java.io.File

object AutomationRemoteConfig {
    var isRecorderActive: Boolean = false
    var isEventsActive: Boolean = false
    var recordedFilePathToRun: String? = null
    var recordLocalFile: File? = null
    var recordLocalFileFfc: File? = null

    /**
     * Clears the recorder state but leaves isEventsActive unchanged.
     */
    fun reset() {
        recordedFilePathToRun = null
        isRecorderActive = false
        recordLocalFile = null
        recordLocalFileFfc = null
    }
}
