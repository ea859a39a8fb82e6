/*
 * Query parameter keys read from the launching intent's URI.
 */
package com.talrabex.corelib.fastEnvironment.models

enum class FastEnvironmentQueryParameterNames(val parameterName : String) {
    ACTION("action"),
    DATA("data")
}
