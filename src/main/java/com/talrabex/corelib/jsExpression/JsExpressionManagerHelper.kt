/*
 * Rewrites an expression word by word: each space-separated word is replaced by the first handler
 * that can handle it, or kept as it is, then the words are joined and logged.
 */
package com.talrabex.corelib.jsExpression

import com.talrabex.commons.logs.Logger

class JsExpressionManagerHelper {

    companion object {
        fun resolve(expression: String, `object`: Any?, handlers: Array<IExpressionHandlerListener>): String {
            var runState = ""
            val expressions = expression.split(" ").toTypedArray()

            for (expr: String in expressions) {
                var exp: String = expr
                for (handler: IExpressionHandlerListener in handlers) {
                    if (handler.canHandle(exp)) {
                        exp = handler.handle(exp, `object`)
                        break
                    }
                }
                // Each word gets a leading space, so "a b" yields " a b".
                runState += " $exp"
            }
            Logger.i("JsExpressionManagerHelper", "runState $runState")
            return runState
        }
    }

}
