/*
 * Processes one captured frame as a queued task. run copies the shared extra data and tags it with
 * this image's number and version. It then turns the YUV frame into a cropped JPEG, which is saved
 * to the cache directory when upload-video mode is on. Next it builds a RequestData from the
 * image, camera parameters, current sensor readings and crop information. Finally it notifies the
 * listener and signals the queue. Conversion runs as the first argument in the builder chain and
 * sets bottomCrop, cropArea and imageFile as side effects, which the later builder calls read.
 */
package com.talrabex.corelib.tilt;

import android.content.Context;
import android.graphics.Rect;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.GeneralSdkException;
import com.talrabex.commons.utils.FileUtils;
import com.talrabex.commons.utils.ImageUtils;
import com.talrabex.corelib.camera.frames.data.GenerateDataForRequest;
import com.talrabex.corelib.camera.frames.data.RequestData;
import com.talrabex.corelib.camera.frames.process.IEditBitmapAction;
import com.talrabex.corelib.camera.model.CameraParameters;
import com.talrabex.corelib.sensor.SensorManager;
import com.talrabex.corelib.sound.TiltFrameQueue;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;

public class TiltFrameOperationThread implements TiltFrameQueue.IOrchestratorTask {

    private final static String TAG = "TiltFrameOperationThread";

    private ICameraContainer cameraContainer;
    private CameraParameters cameraParameters;
    private byte[] data;
    private int compress;
    private int tiltNum;
    private Context context;
    private String version;
    private TiltFrameOperationListener TiltFrameOperationListener;
    private String captureTime;
    private String cropMode;
    private CropArea cropArea;
    private HashMap<String, Object> extraData;
    private int numberOfImages;
    /**
     * Set only during conversion in area mode, to the crop origin's X; in the square mode it stays
     * 0.
     */
    private int bottomCrop;
    private String format = null;
    private IEditBitmapAction cropType = null;
    private boolean isTiltUploadVideo;
    private String imageFileName;
    /**
     * Null until the JPEG is saved; stays null when upload-video mode is off or saving fails.
     */
    private File imageFile;
    private FileOutputStream outFile;

    public TiltFrameOperationThread(ICameraContainer cameraContainer, CameraParameters cameraParameters, byte[] data, int compress, int tiltNum, String version, String captureTime, Context context, TiltFrameOperationListener TiltFrameOperationListener, String cropMode, CropArea cropArea, HashMap<String, Object> extraData, int numberOfImages, boolean isTiltUploadVideo, String imageFileName) {

        this.cameraContainer = cameraContainer;
        this.cameraParameters = cameraParameters;
        this.data = data;
        this.compress = compress;
        this.tiltNum = tiltNum;
        this.version = version;
        this.captureTime = captureTime;
        this.context = context;
        this.TiltFrameOperationListener = TiltFrameOperationListener;
        this.cropMode = cropMode;
        this.cropArea = cropArea;
        this.extraData = extraData;
        this.numberOfImages = numberOfImages;
        this.isTiltUploadVideo = isTiltUploadVideo;
        this.imageFileName = imageFileName;
    }


    @Override
    public void run(final TiltFrameQueue.IOnOrchestratorTaskComplete taskCallback) {
        // Copying keeps the per-image keys out of the map shared by every operation the handler
        // creates.
        HashMap<String, Object> extraData = new HashMap<String, Object>(this.extraData);
        extraData.put("image_number", this.tiltNum);
        extraData.put("version", this.version);
        // setImageData must come first: its argument runs the conversion that fills bottomCrop,
        // cropArea and imageFile, which setBottomCropHeight, setCropOriginPoint and setImageFile
        // read further down.
        RequestData requestData = new GenerateDataForRequest()
                .setImageData(compressToJpegAndBase64(this.data, this.cameraParameters.getPreviewFormat(), this.cameraParameters.getPictureSize().getWidth(), this.cameraParameters.getPictureSize().getHeight(), compress, this.cameraParameters.getBottomCropHeight(), this.cameraParameters.getRotation()))
                .setCameraParametersData(this.cameraParameters, this.cameraContainer, null)
                .setCompress(this.compress)
                .setIsFocus(true)
                .setSensorData(SensorManager.get().getYaw(), SensorManager.get().getPitch(), SensorManager.get().getRoll(), SensorManager.get().getLight())
                .setExtraData(extraData)
                .setBottomCropHeight(this.bottomCrop)
                .setCaptureTime(this.captureTime)
                .setCropOriginPoint(this.cropArea)
                .setImageFile(this.imageFile)
                .build();

        // The listener receives the result before the queue is told this task is complete.
        TiltFrameOperationListener.onFinish(requestData);
        taskCallback.complete();
    }

    @Override
    public String getName() {
        // For example, image number 7 gives "Tilt-Operation-7".
        return "Tilt-Operation-" + tiltNum;
    }

    @Override
    public void cancel() {

    }

    public interface TiltFrameOperationListener {
        public void onFinish(RequestData requestData);
    }

    /**
     * Returns JPEG bytes from yuvBytesToJpegBytes, or null if any step throws. A null result still
     * flows into setImageData.
     */
    private byte[] compressToJpegAndBase64(byte[] imageData, int imageFormat, int width, int height, int quality, int bottomCropHeight, int rotation) {
        try {
            Logger.d(TAG, "compressToJpegAndBase64 - crop time for image - start operation: " + new Date().toString());
            Rect rect;
            if ("area".equalsIgnoreCase(this.cropMode)) {
                // Rect takes left, top, right, bottom. Origin (100, 50) with size 400x300 gives
                // Rect(100, 50, 500, 350).
                rect = new Rect(cropArea.origin_X, cropArea.origin_Y, cropArea.origin_X + cropArea.width, cropArea.origin_Y + cropArea.height);
                this.bottomCrop = cropArea.origin_X;
            } else {
                //square crop whose side is the image height, shifted by the bottom crop height
                rect = new Rect(bottomCropHeight, 0, height + bottomCropHeight, height);
                // Records the square that was used, so setCropOriginPoint reports it. Height 480
                // and bottom crop 60 give Rect(60, 0, 540, 480) and CropArea(60, 0, 480, 480).
                // This replaces only this task's reference, not the handler's CropArea.
                this.cropArea = new CropArea(bottomCropHeight, 0, height, height);
            }
            // Only 270 triggers the 180-degree YUV rotation; every other rotation value passes the
            // data through unchanged.
            if (rotation == 270) {
                imageData = ImageUtils.rotateYUV420Degree180(imageData, width, height);
            }

            // The crop rectangle is applied to the full-size frame, and the compress value serves
            // as JPEG quality.
            byte[] imageBytes = ImageUtils.yuvBytesToJpegBytes(imageData, width, height, rect, quality);
            // Save failures are caught inside saveImageToFile, so the bytes are still returned.
            saveImageToFile(imageBytes);
            return imageBytes;
        } catch (Exception ex) {
            Logger.e("TiltOperationHandler", "OperationThread compressToJpegAndBase64 error", new GeneralSdkException("TiltOperationHandler OperationThread compressToJpegAndBase64 error", ex));
            return null;
        }
    }

    private void saveImageToFile(byte[] imageBytes) {
        if (this.isTiltUploadVideo) {
            try {
                File directory = new File(this.context.getCacheDir(), "tilt");
                // With imageFileName "tilt" and tiltNum 7, the file is tilt-7.jpg in the cache's
                // tilt directory.
                String fileName = String.format("%d", this.tiltNum);
                this.imageFile = FileUtils.saveByteArrayToFile(directory, this.imageFileName + "-" + fileName + ".jpg", imageBytes);
            } catch (Exception ex) {
                Logger.e(TAG, "saveImageToFile error", ex);
            }
        }
    }

    /**
     * Returns null until run has saved the image.
     */
    public File getImageFile() {
        return this.imageFile;
    }
}
