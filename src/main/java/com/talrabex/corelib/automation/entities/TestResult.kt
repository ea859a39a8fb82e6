package com.talrabex.corelib.automation.entities

import java.io.Serializable

/**
 * The outcome of one automation test run, listed on the automation result screen; no failures
 * means the test passed. isClickOnTitle is the screen's expanded state of the row.
 */
data class TestResult(
    val testId: String,
    val summary: String,
    val sessionId: String,
    val stationToStationSpent: String,
    val failures: List<String> = ArrayList(),
    val isTimeout: Boolean = false,
    var isClickOnTitle: Boolean = false
) : Serializable
