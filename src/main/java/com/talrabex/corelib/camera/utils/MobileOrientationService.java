package com.talrabex.corelib.camera.utils;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.view.Surface;

import com.talrabex.cameralib.models.RotationType;
import com.talrabex.commons.logs.Logger;

public class MobileOrientationService {

    private static final String TAG = "MobileOrientationService";

    /**
     * There are some mobile devices that require to particularly rotate image from front camera
     *
     * @return degree
     */
    public static int getFrontRotation() {
        // Matches the exact Build.MODEL string, so a model name that differs in any character
        // falls through to 0.
        switch (android.os.Build.MODEL) {
            case "Nexus 5":
            case "Nexus 5X":
            case "ONEPLUS A3000":
            case "LG-H811":
            case "LG-H812":
            case "LG-H815":
            case "LG-H810":
            case "LG-H831":
            case "LG-H850":
            case "EVA-L09":
                return 180;
          default: return 0;
        }
    }

    /**
     * Computes the rotation in degrees from the camera sensor orientation and the screen orientation.
     *
     * @param screenOrientation orientation of the screen returned from WindowManager and Display class
     */
    public static int getDegreeByRotateType(RotationType rotationType, int screenOrientation, CameraCharacteristics cameraInfo) {
        // Any screenOrientation other than 90, 180 or 270, including ROTATION_0, leaves degree at
        // 0.
        int degree = 0;
        switch (screenOrientation) {
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }

        if (cameraInfo != null) {
            switch (rotationType) {
                case FRONTCAMERA_PICTURE:
                    // Front camera mirrors, so screen rotation is added to the sensor angle and
                    // the sum negated. Sensor 270, screen 90: (360 - 0) % 360 = 0.
                    return (360 - (cameraInfo.get(CameraCharacteristics.SENSOR_ORIENTATION) + degree) % 360) % 360;
                case BACKCAMERA:
                    // Back camera subtracts screen rotation; adding 360 keeps the result
                    // non-negative. Sensor 90, screen 270: (90 - 270 + 360) % 360 = 180.
                    return (cameraInfo.get(CameraCharacteristics.SENSOR_ORIENTATION) - degree + 360) % 360;
            }
        } else {
            Logger.e(TAG, "getDegreeByRotateType cameraInfo is null, return rotationType.getDegree");
        }
        // Used when cameraInfo is null or the rotation type has no case above.
        return rotationType.getDegree();
    }
}
