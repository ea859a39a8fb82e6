/*
 * Collects per-stage counts of background, vertical, network, memory and focus events in one
 * process-wide instance and renders them as JSON. The event setters bump a count, and for
 * background and vertical events they also stamp a start or end time. clearCountsOnNewStage resets
 * the counts between stages. print emits a section only for kinds whose count is positive, and
 * background and vertical sections also need both timestamps set. The network section pulls the
 * current timeout from TimeoutService.
 */
package com.talrabex.corelib.sdk.monitoring;

import android.graphics.Point;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsMonitoringManager implements IEventsMonitoring{

    /**
     * Counts GO_TO_BACKGROUND events only; returning to the foreground just stamps backgroundEnd.
     */
    int backgroundEventCount;

    Date backgroundStart;
    Date backgroundEnd;

    int verticalEventCount;
    Date verticalStart;
    Date verticalEnd;

    int networkEventCount;

    private int focusEventCount;
    private String focusType;
    private Point focusPoint;
    /**
     * Last marker state, printed by name in the focus section.
     */
    private MarkersFocusState markerDetectedState;

    int memoryEventCount;

    private static EventsMonitoringManager instance;


    public static EventsMonitoringManager get() {
        if (instance == null) {
            instance = new EventsMonitoringManager();
        }
        return instance;
    }

    @Override
    public void setBackgroundEvent(BackgroundEvent backgroundEvent) {
        switch (backgroundEvent){
            case GO_TO_BACKGROUND:
                backgroundEventCount++;
                backgroundStart = new Date();
                break;
            case RETURN_TO_FORGROUND:
                backgroundEnd = new Date();
                break;
        }
    }

    @Override
    public void setNetworkEvent() {
        networkEventCount++;
    }

    @Override
    public void setMemoryEvent() {
        memoryEventCount++;
    }

    @Override
    public void setVerticalError(VerticalErrorEvent verticalErrorEvent) {
        switch (verticalErrorEvent){
            case GO_TO_VERTICAL:
                verticalEventCount++;
                verticalStart = new Date();
                break;
            case NOT_VERTICAL:
                verticalEnd = new Date();
                break;
        }
    }

    @Override
    public void clearCountsOnNewStage() {
        // Only counts are zeroed; timestamps and focus details are kept and can appear again once
        // a count rises.
        backgroundEventCount = 0;
        verticalEventCount = 0;
        networkEventCount = 0;
        memoryEventCount = 0;
        focusEventCount = 0;
    }

    @Override
    public String print() {
        JSONObject json = new JSONObject();
        try {
            // A section needs both timestamps, so a stage with one background entry but no return
            // yet prints nothing for background.
            if(backgroundEventCount > 0  && backgroundStart != null && backgroundEnd != null) {
                JSONObject backgroundJson = new JSONObject();
                backgroundJson.put("count", backgroundEventCount);
                backgroundJson.put("start", backgroundStart.toString());
                backgroundJson.put("end", backgroundEnd.toString());
                json.put("background", backgroundJson);
            }
            if(verticalEventCount > 0  && verticalStart != null && verticalEnd != null) {

                JSONObject verticalJson = new JSONObject();
                verticalJson.put("count", verticalEventCount);
                verticalJson.put("start", verticalStart.toString());
                verticalJson.put("end", verticalEnd.toString());
                json.put("vertical", verticalJson);
            }
            if(networkEventCount > 0 ) {
                JSONObject networkJson = new JSONObject();
                networkJson.put("count", networkEventCount);
                // Reading the timeout here may also switch it to the debug value held by
                // TimeoutService.
                networkJson.put("timeOutInterval", TimeoutService.get().getTimeout());
                json.put("network", networkJson);
            }
            if(focusEventCount > 0 ) {
                JSONObject focusJson = new JSONObject();
                focusJson.put("count", focusEventCount);
                focusJson.put("marker state", markerDetectedState.name());
                focusJson.put("event focusType", focusType);
                // The point is written as "x y", e.g. (120, 340) becomes "120 340".
                if(focusPoint != null) focusJson.put("rectangle", focusPoint.x + " " + focusPoint.y);
                json.put("focus", focusJson);
            }
            // Memory is always present as a bare number, even at zero, so a manager with no events
            // still prints {"memory":0}.
            json.put("memory", memoryEventCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public boolean managerEmpty() {
        // True when all five counts are zero; timestamps and focus details do not matter.
        return focusEventCount <= 0 && backgroundEventCount <= 0 && networkEventCount <= 0 && memoryEventCount <= 0 && verticalEventCount <= 0;
    }

    @Override
    public void setFocusEvent(String focusType, Point focusPoint) {
        // Stores focus details without counting; the focus section appears only after
        // setMarkerEvent has counted at least one event.
        this.focusType = focusType;
        this.focusPoint = focusPoint;
    }

    @Override
    public void setMarkerEvent(MarkersFocusState markerDetectedState) {
        // Each marker event counts as one focus event and replaces the stored state.
        focusEventCount++;
        this.markerDetectedState = markerDetectedState;
    }

    @Override
    public void clearNetwork() {

    }

    @Override
    public void clearVertical() {

    }
}
