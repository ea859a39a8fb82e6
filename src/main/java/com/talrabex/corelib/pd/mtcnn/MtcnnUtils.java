package com.talrabex.corelib.pd.mtcnn;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Helpers for choosing among the faces that {@link MTCNN} finds.
 */
public class MtcnnUtils {

    private MtcnnUtils() {
    }

    /**
     * True when the centre of the activity's screen lies inside the box. The camera frame fills the
     * screen, scaled about the centre, so the screen's centre falls on the bitmap's centre whatever the
     * two sizes are.
     */
    public static boolean checkIfCenterIntoBox(Activity activity, Bitmap bitmap, MtcnnBox box) {
        int centerX = bitmap.getWidth() / 2;
        int centerY = bitmap.getHeight() / 2;
        return centerX >= box.box[0] && centerX <= box.box[2] && centerY >= box.box[1] && centerY <= box.box[3];
    }
}
