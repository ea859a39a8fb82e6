/*
 * canHandle reports whether an expression is accepted; handle returns its string result.
 */
package com.talrabex.corelib.jsExpression;

public interface IExpressionHandlerListener {

    String handle(String expression, Object expressionSource);
    boolean canHandle(String expression);
}
