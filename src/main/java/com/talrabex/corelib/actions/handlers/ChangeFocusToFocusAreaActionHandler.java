/*
 * Focuses the camera on a point given in server pixel coordinates. CropHelper converts the point
 * into a camera focus point, which is passed with FocusMode.AREA and a listener. The listener's
 * callbacks report success and failure to mixpanel and to EventsMonitoringManager. A request that
 * arrives while an area focus is still running is dropped.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.ChangeFocusToFocusAreaAction;
import com.talrabex.corelib.camera.frames.utils.CropHelper;
import com.talrabex.corelib.camera.model.CameraParameters;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.sdk.monitoring.EventsMonitoringManager;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;

public class ChangeFocusToFocusAreaActionHandler
        implements IActionHandler<ChangeFocusToFocusAreaAction> {
    private static final String TAG = "ChangeFocusToFocusAreaActionHandler";

    @Override
    public void handle(Activity activity, ChangeFocusToFocusAreaAction action) {
        Log.i("ActionHandler", "ChangeFocusToFocusAreaActionHandler");

        // The pixel point is kept as given, and it is this point, not the converted one, that goes
        // to the logs and to the success event.
        final Point focusPointXY = new Point(action.focusXPixel, action.focusYPixel);
        final ICameraContainer cameraContainer = (ICameraContainer) activity;

        // skip if the camera is already focusing in FocusMode.AREA at the current moment
        if (cameraContainer.getCameraFunctionalityWrapper().isCurrentlyFocusing()
                && cameraContainer.getCameraFunctionalityWrapper().getCurrentFocusType() == FocusMode.AREA) {
            return;
        }

        // focusSize comes with the point and is handed to the conversion alongside it. Only the
        // converted point reaches the camera.
        final PointF cameraPoint = CropHelper.convertServerFocusPointToCameraFocusPoint(focusPointXY, action.focusSize);
        Logger.d(TAG, "focus received ChangeFocusToFocusAreaAction point (" + focusPointXY.x + ", " + focusPointXY.y +
                "), point-scaled-landscape (" + cameraPoint.x + ", " + cameraPoint.y + ")");

        cameraContainer
                .getCameraFunctionalityWrapper()
                .changeCameraParameters(CameraParameters.Builder.create()
                        .focus(FocusMode.AREA, cameraPoint, new CameraParameters.FocusListener() {
                            @Override
                            public void onFocusSuccess() {
                                // Success passes the server pixel point to monitoring, so the
                                // recorded event shows where focus was requested.
                                Logger.d(TAG, "onFocusSuccess on area: " + focusPointXY);
                                MixpanelSDK.INSTANCE.trackEvent("focus on markers success", "", MixpanelEventType.ACT, MixpanelCategory.SERENITY);
                                EventsMonitoringManager.get().setFocusEvent("focus on markers success", focusPointXY);
                            }

                            @Override
                            public void onFocusFail(Throwable t) {
                                Logger.e(TAG, "onFocusFail", t);
                                MixpanelSDK.INSTANCE.trackEvent("focus on markers failed", "", MixpanelEventType.ACT, MixpanelCategory.SERENITY);
                                // Failure passes no point to the monitoring manager.
                                EventsMonitoringManager.get().setFocusEvent("focus on markers failed", null);
                            }

                            @Override
                            public void onFocusTimeout() {
                                // A timeout is only logged, and no mixpanel or monitoring event is
                                // sent for it.
                                Logger.e(TAG, "onFocusTimeout");
                            }
                        }));
    }
}
