/*
 * Runs CameraX focus and metering on a given Camera through static companion helpers.
 * setFocusOnArea turns a point in a frame of given width and height into a display-oriented
 * metering point, starts a focus-and-metering action that does not auto-cancel, and logs the
 * result asynchronously. setFocusContinuous and cancelFocusAndMetering both just cancel any
 * running action.
 */
package com.talrabex.cameralib.utils

import android.graphics.PointF
import android.view.Display
import androidx.camera.core.Camera
import androidx.camera.core.DisplayOrientedMeteringPointFactory
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.MeteringPointFactory
import com.talrabex.commons.logs.Logger

class CameraMeteringPointFactoryUtils {
    companion object {
        private val TAG = CameraMeteringPointFactoryUtils::class.java.simpleName
        fun setFocusOnArea(
            camera: Camera,
            frameWidth: Float,
            frameHeight: Float,
            point: PointF,
            display: Display
        ) {
            // Point coordinates are read relative to frameWidth by frameHeight and adjusted for
            // the display rotation and the camera's sensor info.
            val factory: MeteringPointFactory =
                DisplayOrientedMeteringPointFactory(display, camera.cameraInfo, frameWidth, frameHeight)
            val point1 = factory.createPoint(point.x, point.y)
            // Without disableAutoCancel, CameraX cancels the focus after its default duration;
            // here the lock holds until the action is cancelled.
            val meteringAction = FocusMeteringAction.Builder(point1)
                .disableAutoCancel()
                .build()

            Logger.d(
                TAG,
                "FOCUSTEST setFocusOnArea Metering class focus: " + point.x + ", " + point.y
            )
            val listenableFuture = camera.cameraControl.startFocusAndMetering(meteringAction)
            // Report the focus result; the listener runs directly on the completing thread
            listenableFuture.addListener({
                try {
                    // get() does not block here because the listener runs only once the future is
                    // done; it throws if focusing failed or was cancelled.
                    val focusMeteringResult = listenableFuture.get()
                    Logger.i(
                        TAG,
                        "FOCUSTEST is focus successful: " + focusMeteringResult.isFocusSuccessful
                    )
                } catch (e: Exception) {
                    Logger.e(TAG, "FOCUSTEST focus not successful: " + e.message)
                }
            }, { obj: Runnable -> obj.run() })
        }

        fun setFocusContinuous(camera: Camera) {
            camera.cameraControl.cancelFocusAndMetering()
        }

        fun cancelFocusAndMetering(camera: Camera) {
            camera.cameraControl.cancelFocusAndMetering()
        }
    }
}
