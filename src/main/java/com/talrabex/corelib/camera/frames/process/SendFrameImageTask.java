/*
 * Sends one camera frame to the server. input stores the RequestData, and action processes it on a
 * new thread with an optional edit action and then calls output. output puts the resulting bytes
 * back into the request and runs a verification request whose results or error go to the server
 * callback. input must be called before action, and because output reads the callback field it
 * reports to the callback from the latest action call.
 */
package com.talrabex.corelib.camera.frames.process;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.camera.frames.data.RequestData;
import com.talrabex.corelib.server.IServerCallback;
import com.talrabex.corelib.server.usecases.VerificationRequestUseCase;

import java.io.ByteArrayOutputStream;

public class SendFrameImageTask implements ISendImageTask<RequestData, IEditBitmapAction, byte[]> {

    private static final String TAG = "SendFrameImageTask";
    protected String url;
    protected IServerCallback iServerCallback;
    protected Context mContext;
    protected RequestData input;

    public SendFrameImageTask(Context context, String url) {
        mContext = context;
        this.url = url;
    }

    @Override
    public ISendImageTask input(RequestData input) {
        this.input = input;
        return this;
    }


    /**
     * Processes the input image on a background thread and sends it to the server.
     *
     * @param iServerCallback
     */
    @Override
    public void action(IEditBitmapAction editBitmapAction, IBitmapListener bitmapListener, IServerCallback iServerCallback) {

        this.iServerCallback = iServerCallback;
        Thread mThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // A null or empty image reaches onError and no request is sent.
                    if (input.getImageData() != null && input.getImageData().length > 0) {
                        byte[] data = null;
                        // if editBitmapAction != null : check the custom scale/rotate first
                        if (editBitmapAction != null) {
                            // A non-null result is sent as is; the rotate-to-left actions return
                            // null here, so they take the bitmap path below.
                            data = editBitmapAction.cropAndRotateImage(input.getImageData(), input.getPreviewFormat(), input.getPreviewHeight(), input.getPreviewWidth(), input.getCompress(), input.getBottomCropHeight(), input.getDisplayOrientation());
                            // if editBitmapAction return no-null data return this first
                            if (data != null) {
                                // Marks the bytes as sized to the preview with no bottom crop
                                // left.
                                input.setPictureHeight(input.getPreviewHeight());
                                input.setPictureWidth(input.getPreviewWidth());
                                input.setBottomCropHeight(0);

                                // bitmapListener must be non-null whenever an edit action is
                                // passed.
                                bitmapListener.rectAfterCrop(editBitmapAction.getCropRect());

                                output(data);
                                return;
                            }
                        }
                        // With no edit action the raw bytes are sent unchanged.
                        data = input.getImageData();
                        Bitmap bitmap = null;
                        if (editBitmapAction != null) {
                            Log.i(TAG, "input.displayOrientation" + input.getDisplayOrientation() + "editBitmapAction" + editBitmapAction.toString());
                            // editDataImage also rewrites the request's preview size and crop
                            // origin as it scales and crops.
                            bitmap = editBitmapAction.editDataImage(data, input, input.getDisplayOrientation());
                            // Brings back the action's extra data, which may hold eye coordinates
                            // shifted by a crop.
                            input.setExtraData(editBitmapAction.getExtraData());
                            //convert bitmap to byte array
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // The request's compress value is the JPEG quality and must lie in 0
                            // to 100.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, input.getCompress(), stream);
                            data = stream.toByteArray();

                            // Orientation now holds the action's target rotation, 90 or 270 for
                            // the actions shown.
                            input.setDisplayOrientation(editBitmapAction.getNewRotation());

                            // bounding box covers the whole edited bitmap
                            input.getExtraData().put("bbox_1", "0");
                            // Needs a non-null extra data map; the box origin is stored as the
                            // String "0", but width and height as Integer.
                            input.getExtraData().put("bbox_2", "0");
                            input.getExtraData().put("bbox_3", bitmap.getWidth());
                            input.getExtraData().put("bbox_4", bitmap.getHeight());

                            bitmapListener.rectAfterCrop(editBitmapAction.getCropRect());
                        }
                        output(data);
                        // Recycled after output because only the JPEG bytes are sent.
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        System.gc();
                    } else {
                        iServerCallback.onError(new Throwable("image is empty"));
                    }
                } catch (OutOfMemoryError e) {
                    System.gc();
                    Logger.e(TAG, "Out of memory", e);
                    iServerCallback.onError(e);
                }
            }
        });
        mThread.start();


    }

    @Override
    public void output(byte[] data) {
        // The processed bytes replace the original frame in the request.
        input.setImageData(data);
        new VerificationRequestUseCase().invoke(mContext, input, url, null, new CoroutineJavaMigrationHandler.ResultListener<BaseAction[]>() {

            @Override
            public void onSuccess(BaseAction[] result) {
                // A null result triggers neither onResults nor onError.
                if (result != null) {
                    iServerCallback.onResults(result);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                iServerCallback.onError(throwable);
            }
        });

    }
}
