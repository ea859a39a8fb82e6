/*
 * Stores camera frames captured during device calibration and later returns them with their image
 * bytes restored. The constructor creates a per-session folder under the app cache. saveFrame
 * converts each frame's image bytes through ImageUtils into a cropped, rotated PNG on a background
 * AsyncTask. Once the file is written, the frame's RequestData is recorded in a map keyed by
 * position, with its image bytes emptied. getCameraDataHashMap then reloads each PNG from disk
 * into the matching RequestData, so between saving and retrieval the pixels are held on disk
 * rather than in the map.
 */
package com.talrabex.corelib.devicecalibration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.utils.FileUtils;
import com.talrabex.commons.utils.ImageUtils;
import com.talrabex.corelib.camera.frames.data.RequestData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DcFramesHolder {

    private static final String DEVICE_CALIBRATION_TESTS_ROOT = "DeviceCalibrationTests";

    private File basePath;
    /**
     * Maps position key to frame metadata. Entries are added only after their PNG is written, and
     * their image bytes stay empty until getCameraDataHashMap refills them.
     */
    private HashMap<String, RequestData> cameraDataHashMap;
    private static final String TAG = "DcFramesHolder";
    private Context mContext;

    public DcFramesHolder(@NonNull Context context) {
        // Keeps the application context, so the holder does not hold on to whatever activity or
        // service was passed in.
        mContext = context.getApplicationContext();
        basePath = initSessionPicsDir(mContext);
        cameraDataHashMap = new HashMap<>();
    }

    public void saveFrame(@NonNull final RequestData requestData, final int position,
                          @NonNull final String positionKey, @Nullable final OnFrameSaverFinishListener onFrameSaverFinishListener) {
        // position is zero-based, so position 0 logs "saveFrame 1 start". It is used only for this
        // message; the file name and map key come from positionKey.
        Logger.d(TAG, "saveFrame " + (position + 1) + " start");
        // This listener runs on the task's background thread after the PNG is written. It records
        // the metadata before notifying the caller, so the caller's listener already sees the
        // entry in the map. If writing throws IOException, neither step runs.
        new SaveFileTask(basePath, requestData, positionKey, new OnFrameSaverFinishListener() {
            @Override
            public void onFrameSaved() {
                saveCameraData(positionKey, requestData);
                if (onFrameSaverFinishListener != null) {
                    onFrameSaverFinishListener.onFrameSaved();
                }
            }
        }).execute();
    }

    public HashMap<String, RequestData> getCameraDataHashMap() {
        // A null basePath passes this check. A path that is not an existing directory returns null
        // instead of the map.
        if (basePath != null && !basePath.isDirectory()) {
            Logger.e(TAG, "frames folder is invalid, aborting");
            return null;
        }
        for (Map.Entry<String, RequestData> entry : cameraDataHashMap.entrySet()) {
            // Each key maps to positionKey.png in the session folder, the same name SaveFileTask
            // wrote.
            File tempImageFile = new File(basePath, getFrameFileName(entry.getKey()));
            byte[] bytearray = null;
            try {
                bytearray = FileUtils.fileToByteArray(tempImageFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bytearray != null) {
                RequestData requestData = entry.getValue();
                requestData.setImageData(bytearray);
            } else {
                // On a read failure the RequestData keeps the empty array it was stored with, and
                // the entry is still returned.
                Logger.e(TAG, "File " + tempImageFile.getAbsolutePath() + " returned null byte array!");
            }
        }
        // Returns the field itself, so later saveFrame completions keep adding to the map the
        // caller holds.
        return cameraDataHashMap;
    }

    private static void saveBitmapToFile(File file, Bitmap croppedBitmap, String positionKey, OnFrameSaverFinishListener onFrameSaverFinishListener) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 95 does not change the output.
            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 95, out);
            Logger.d(TAG, "frame for position " + positionKey + " successfully saved to " + file.getAbsolutePath());
            // Runs only after compress returns without an IOException, and on the task's
            // background thread.
            onFrameSaverFinishListener.onFrameSaved();
        } catch (IOException e) {
            Logger.e(TAG, "saveFrame error", e);
        }
    }

    private static Bitmap getBitmapToSave(RequestData requestData) {
        byte[] rotatedBitmapData = requestData.getImageData();
        int width = requestData.getPictureWidth();
        int height = requestData.getPictureHeight();
        // The crop rect is computed from the full picture size and applied during conversion. The
        // result is then turned 90 degrees, so its width and height are swapped relative to the
        // crop.
        Rect cropRect = ImageUtils.getCropRectForLandscape(width, height, false);
        Bitmap croppedBitmap = ImageUtils.yuvBytesToBitmap(rotatedBitmapData, width, height, 100, cropRect);
        croppedBitmap = ImageUtils.rotateBitmap(croppedBitmap, 90);
        return croppedBitmap;
    }

    private void saveCameraData(String positionKey, RequestData requestData) {
        // Drops the pixel bytes once they are on disk. This is safe only because the listener runs
        // after getBitmapToSave has already read the same RequestData; the order is set by
        // SaveFileTask.
        requestData.setImageData(new byte[0]);
        cameraDataHashMap.put(positionKey, requestData);
    }

    private File initSessionPicsDir(Context context) {
        File currentTimedDirForFrames;
        File basePath = new File(context.getCacheDir(), DEVICE_CALIBRATION_TESTS_ROOT);
        currentTimedDirForFrames = new File(basePath, getSessionFolderName());
        // mkdirs returns false whenever it creates nothing, including when the folder already
        // exists. The path is returned either way, and later writes rely on the folder being
        // there.
        if (currentTimedDirForFrames.mkdirs()) {
            if (!currentTimedDirForFrames.exists()) {
                Logger.e(TAG, "Failed to create directory for calibration images!");
            }
        } else {
            Logger.e(TAG, "Failed to create directory for calibration images!");
        }
        return currentTimedDirForFrames;
    }

    private String getSessionFolderName() {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        // Names the folder by day, month, hour, minute and second, with no year, using the default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM-HH.mm.ss");
        return sdf.format(date);
    }

    private static String getFrameFileName(String positionKey) {
        return positionKey + ".png";
    }

    /**
     * Static nested class, so it keeps no reference to the enclosing holder. Everything it needs
     * arrives through the constructor.
     */
    private static class SaveFileTask extends AsyncTask<Void, Void, Void> {

        File mBasePath;
        RequestData mRequestData;
        String mPositionKey;
        OnFrameSaverFinishListener mOnFrameSaverFinishListener;

        SaveFileTask(File basePath, RequestData requestData,
                     String positionKey, OnFrameSaverFinishListener onFrameSaverFinishListener) {
            mBasePath = basePath;
            mRequestData = requestData;
            mPositionKey = positionKey;
            mOnFrameSaverFinishListener = onFrameSaverFinishListener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Built from the same getFrameFileName used in getCameraDataHashMap, so the reload
            // finds this file by its key.
            File file = new File(mBasePath, getFrameFileName(mPositionKey));
            Bitmap croppedBitmap = getBitmapToSave(mRequestData);
            saveBitmapToFile(file, croppedBitmap, mPositionKey, mOnFrameSaverFinishListener);
            return null;
        }
    }

    public interface OnFrameSaverFinishListener {
        void onFrameSaved();
    }
}
