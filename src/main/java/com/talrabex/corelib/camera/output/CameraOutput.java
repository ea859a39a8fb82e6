/*
 * Supplies the ImageReader listener that turns camera images into byte arrays and passes them to
 * the handler's frame listener. A halt flag lets only one frame through at a time: each frame
 * delivered sets the flag again, and resume() must be called to admit the next frame and clear the
 * SendFrameQueue. startListener must run before getOnImageAvailableListener returns anything but
 * null. Each image is closed whether it is delivered or skipped.
 */
package com.talrabex.corelib.camera.output;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.util.Size;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.CameraSdkException;
import com.talrabex.corelib.camera.frames.SendFrameQueue;
import com.talrabex.corelib.camera.frames.controllers.ICameraHandler;
import com.talrabex.corelib.camera.model.CameraParameters;

import java.nio.ByteBuffer;

public class CameraOutput {

    private static final String TAG = CameraOutput.class.getSimpleName();
    /**
     * Starts true, so no frame is delivered until startListener or resume clears it.
     */
    private boolean haltCameraListener = true;
    private ICameraHandler cameraHandler;
    /**
     * Serializes the check-and-halt step so that two image callbacks cannot both claim the same
     * open slot.
     */
    private Object frameLock = new Object();
    private ImageReader.OnImageAvailableListener mOnImageAvailableListener;

    public void setHandler(ICameraHandler cameraHandler) {
        this.cameraHandler = cameraHandler;
    }

    public ICameraHandler getCameraHandler() {
        return cameraHandler;
    }

    public ImageReader.OnImageAvailableListener getOnImageAvailableListener() {
        return mOnImageAvailableListener;
    }

    /**
     * Reopening the gate also empties the send queue, so frames still waiting from an earlier
     * round are dropped.
     */
    public void resume() {
        haltCameraListener = false;
        SendFrameQueue.getInstance().freeQueue();
    }

    public void halt() {
        haltCameraListener = true;
    }

    /**
     * The listener captures this cameraParameters instance, and every frame is reported with it;
     * calling this again replaces the listener and reopens the gate.
     */
    public void startListener(CameraParameters cameraParameters) {
        Logger.d(TAG, "startListener resume");
        resume();

        mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader imageReader) {
                // acquireNextImage returns null when no new image is queued, so the null case is
                // only logged.
                Image img = imageReader.acquireNextImage();
                if (img == null) {
                    Logger.w(TAG, "onImageAvailable but image is null");
                    return;
                }

                try {
                    // The unlocked check avoids taking the lock for frames that arrive while
                    // halted. The check is repeated inside the lock because another callback may
                    // have taken the slot in between.
                    if (!haltCameraListener) {
                        synchronized (frameLock) {
                            if (!haltCameraListener) {
                                // only one frame is handed over until resume() is called again
                                halt();
                                if (cameraHandler != null) {
                                    byte[] frameData = null;
                                    try {
                                        Logger.d(TAG, "onImageAvailable prepare image bytes for frame listener");
                                        frameData = imageToByteBuffer(img);
                                    } catch (Throwable e) {
                                        Logger.e(TAG, "onImageAvailable error", new CameraSdkException("onImageAvailable imageToByteBuffer error", e));
                                        // On a conversion error, a zero-filled buffer sized from
                                        // the picture size is still delivered, so the listener
                                        // always receives a frame.
                                        frameData = new byte[getFrameBufferSize(cameraParameters.getPictureSize())];
                                    }
                                    Logger.d(TAG, "onImageAvailable call onCameraDataRead");

                                    // Runs on the ImageReader callback thread while frameLock is
                                    // held, so a slow listener holds up the next image callbacks.
                                    cameraHandler.getFrameListener().onCameraDataRead(frameData, cameraParameters);
                                } else {
                                    Logger.w(TAG, "onImageAvailable but cameraHandler is null");
                                }
                            }
                        }
                    }
                } finally {
                    img.close();
                }
            }
        };
    }

    private static int getFrameBufferSize(Size size) {
        // YUV_420_888 reports 12 bits per pixel; example 1920x1080 gives 1920*1080*12/8 =
        // 3,110,400 bytes.
        int expectedByteCount = size.getWidth() * size.getHeight() * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8;

        return expectedByteCount;
    }

    // copies the YUV planes of the cropped image into an NV21-ordered byte array
    private byte[] imageToByteBuffer(Image image) {
        Rect crop = image.getCropRect();
        int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888);
        int width = crop.width();
        int height = crop.height();
        // Sized to the crop, not the full image. Example: a 640x480 crop gives 460,800 bytes,
        // 307,200 of luma plus 153,600 of interleaved chroma.
        byte[] data = new byte[width * height * bitsPerPixel / 8];
        Image.Plane[] planes = image.getPlanes();
        // One luma row's stride is at least as long as any strided chroma row read below, so this
        // buffer can hold any of them.
        byte[] rowData = new byte[planes[0].getRowStride()];
        int offset = 0;
        int outputStride = 1;
        for (int i = 0; i < 3; ++i) {
            if (i == 0) {
                offset = 0;
                outputStride = 1;
            } else if (i == 1) {
                // U goes to the odd bytes and V, below, to the even bytes after the luma block, so
                // V comes first in each chroma pair.
                offset = width * height + 1;
                outputStride = 2;
            } else if (i == 2) {
                offset = width * height;
                outputStride = 2;
            }
            ByteBuffer buffer = planes[i].getBuffer();
            int rowStrideLen = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            // Chroma planes are subsampled by two in both directions; a 640x480 crop reads 320x240
            // samples from each of them.
            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            // Moves to the crop's top-left sample, scaling the crop origin down by the same shift
            // for the chroma planes.
            buffer.position(rowStrideLen * (crop.top >> shift) + pixelStride * (crop.left >> shift));
            for (int row = 0; row < h; row++) {
                int length;
                // Fast path: when samples are contiguous and written contiguously, the whole row
                // is copied in one bulk get.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w;
                    buffer.get(data, offset, length);
                    offset += length;
                } else {
                    // Reads only up to the row's last sample, not the full pixel stride past it,
                    // so the final row does not read beyond the buffer end.
                    length = (w - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < w; col++) {
                        data[offset] = rowData[col * pixelStride];
                        offset += outputStride;
                    }
                }
                // Skips the row padding only between rows; after the last row, the buffer may end
                // right at the last sample.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStrideLen - length);
                }
            }
        }

        return data;
    }

}
