/*
 * Each call builds a fresh Rhino context and standard scope, so no state carries over between
 * scripts. The context is exited in finally, even when evaluation or the call throws.
 */
package com.talrabex.corelib.actions.managers

import org.mozilla.javascript.Context
import org.mozilla.javascript.Function

/**
 * Runs JavaScript with Mozilla Rhino in interpreted mode (Android cannot load generated classes).
 */
object JavaScriptFunctionHelper {

    private const val FUNCTION_NAME = "testFunc"

    /**
     * Evaluates [script], which must define a function named testFunc, calls it with [params] and
     * returns its result as a JavaScript string ("3" for 3, "true" for true). A script error throws.
     */
    fun runJavaScriptFunction(script: String, params: Array<Any?>?): String {
        val rhino = Context.enter()
        try {
            rhino.optimizationLevel = -1
            val scope = rhino.initStandardObjects()
            rhino.evaluateString(scope, script, FUNCTION_NAME, 1, null)
            // The cast throws ClassCastException when the script leaves testFunc undefined or not
            // a function.
            val function = scope.get(FUNCTION_NAME, scope) as Function
            // A null params array calls the function with no arguments.
            val result = function.call(rhino, scope, scope, params ?: arrayOf())
            return Context.toString(result)
        } finally {
            Context.exit()
        }
    }
}
