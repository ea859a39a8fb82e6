/*
 * Contract for the monitoring singleton: record events by kind, clear counts between stages,
 * report them as a JSON string and tell whether any count is nonzero.
 */
package com.talrabex.corelib.sdk.monitoring;

import android.graphics.Point;

interface IEventsMonitoring {
    void setMarkerEvent(MarkersFocusState markerDetectedState);
    void setFocusEvent(String focusType, Point point);
    void setBackgroundEvent(BackgroundEvent backgroundEvent);
    void setNetworkEvent();
    void setMemoryEvent();
    void setVerticalError(VerticalErrorEvent verticalEvent);

    void clearCountsOnNewStage();
    void clearNetwork();
    void clearVertical();

    String print();
    boolean managerEmpty();
}
