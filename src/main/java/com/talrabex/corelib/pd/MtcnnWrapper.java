/*
 * Runs MTCNN face detection on a bitmap and turns the chosen face into an MtcnnOutput with a
 * bounding rectangle and five landmark points. A single lazily created instance loads the model
 * from the app assets. If loading fails, the model stays null and every detection returns null.
 * When several faces are found, MtcnnUtils.checkIfCenterIntoBox chooses among them.
 */
package com.talrabex.corelib.pd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.pd.mtcnn.MTCNN;
import com.talrabex.corelib.pd.mtcnn.MtcnnBox;
import com.talrabex.corelib.pd.mtcnn.MtcnnUtils;

import java.io.IOException;
import java.util.Vector;

public class MtcnnWrapper {
    private static final String TAG = "MtcnnWrapper";
    private MTCNN mtcnn;
    private static MtcnnWrapper instance;

    public static MtcnnWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new MtcnnWrapper(context);
        }
        return instance;
    }

    /**
     * An IOException while loading is logged rather than thrown, so construction still completes.
     */
    private MtcnnWrapper(Context context) {
        try {
            mtcnn = new MTCNN(context.getAssets());
        } catch (IOException e) {
            Logger.e(TAG, "failed to create MTCNN", e);
        }
    }

    public MtcnnOutput detectFaceLandmarks(Activity context, Bitmap bitmap) {
        MtcnnBox mtcnnbox = getFaceLandmarks(context, bitmap);
        if (mtcnnbox == null) {
            Logger.w(TAG, "detectFaceLandmarks no face found");
            return null;
        }
        // The box array is read as left, top, right and bottom for the Rect.
        Rect bbox = new Rect(mtcnnbox.box[0], mtcnnbox.box[1], mtcnnbox.box[2], mtcnnbox.box[3]);
        // Define mtcnnOutput
        MtcnnOutput mtcnnOutput = new MtcnnOutput(bbox, mtcnnbox.landmark[0], mtcnnbox.landmark[1], mtcnnbox.landmark[2],
                mtcnnbox.landmark[3], mtcnnbox.landmark[4]);
        return mtcnnOutput;
    }

    private MtcnnBox getFaceLandmarks(Activity context, Bitmap bitmap) {
        MtcnnBox mtcnnBox = null;

        if (mtcnn == null) {
            Logger.e(TAG, "MTCNN not initialized so EyesDetectorService not operational, skipping getEyesPoints");
            return mtcnnBox;
        }
        Vector<MtcnnBox> mtcnnBoxes;
        try {
            // Any exception from detection or selection is caught below and turns into a null
            // result.
            mtcnnBoxes = mtcnn.detectFaces(bitmap, 120);

            // Set the real mtcnn box
            if (mtcnnBoxes.size() == 1) {
                mtcnnBox = mtcnnBoxes.get(0);
            } else if (mtcnnBoxes.size() > 1) {
                for (int i = 0; i < mtcnnBoxes.size(); i++) {
                    if (MtcnnUtils.checkIfCenterIntoBox(context, bitmap, mtcnnBoxes.get(i))) {
                        mtcnnBox = mtcnnBoxes.get(i);
                        Logger.d(TAG, "real box is: " + i);
                    } else {
                        Logger.d(TAG, "screen center not in the box " + i);
                    }
                }
            }
            if (mtcnnBox == null || mtcnnBox.landmark.length <= 0) {
                return null;
            }
            return mtcnnBox;
        } catch (Exception e) {
            Logger.e(TAG, "getEyesPoints error: " + e.getMessage(), e);
        }
        return null;
    }
}
