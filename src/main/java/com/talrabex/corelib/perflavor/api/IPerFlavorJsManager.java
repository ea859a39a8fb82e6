/*
 * Resolves an expression against a value to a string.
 */
package com.talrabex.corelib.perflavor.api;

public interface IPerFlavorJsManager {
    String resolve(String expression, Object value);
}
