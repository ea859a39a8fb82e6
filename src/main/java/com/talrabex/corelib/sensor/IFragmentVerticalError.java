/*
 * Callbacks fired by the pitch observer as the phone's tilt changes state.
 */
package com.talrabex.corelib.sensor;

public interface IFragmentVerticalError {
    void phoneIsVertical();
    void phoneIsNotVertical();
    void phoneIsLandscape();
    void phoneIsHorizontal();
}
