/*
 * Runs camera frames through ML Kit's barcode scanner until a value has been stored. It then hands
 * a BarcodeData parsed from that value, together with the frame bytes and camera parameters, to
 * the callback. It also serves as an ICameraDetector that reports completion once a value is held.
 * When nothing is found or scanning fails, it resumes the host activity's camera output unless the
 * QR verify-images preference is on.
 */
package com.talrabex.corelib.qr;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.QrSdkException;
import com.talrabex.corelib.camera.model.CameraParameters;
import com.talrabex.corelib.camera.output.IFrameListener;
import com.talrabex.corelib.sdk.preferences.LensesPdPreferences;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;

import java.util.List;

public class BarcodeListener implements IFrameListener, ICameraDetector {

    private static final String TAG = BarcodeListener.class.getSimpleName();
    private final IBarcodeListenerCallback barcodeListenerCallback;
    private final Activity mActivity;
    /**
     * Null until a scan result arrives. It blocks further frame processing in onCameraDataRead and
     * drives didFinishDetection, and nothing in this class clears it again.
     */
    private String barcodeValue;

    public BarcodeListener(Activity activity, IBarcodeListenerCallback barcodeListenerCallback) {
        mActivity = activity;
        barcodeValue = null;
        this.barcodeListenerCallback  = barcodeListenerCallback;
    }

    @Override
    public Boolean didFinishDetection() {
        return barcodeValue != null;
    }

    @Override
    public void onCameraDataRead(byte[] picture, CameraParameters parameters) {
        // Frames that arrive after a value has been stored are ignored.
        if (barcodeValue == null)
            try {
                // The bytes are read as YV12 with rotation 0, at the width and height taken from
                // the camera parameters. If the data does not match, the call can throw, and the
                // catch below handles that.
                InputImage barcodeImage = InputImage.fromByteArray(
                        picture,
                        parameters.getPictureSize().getWidth(),
                        parameters.getPictureSize().getHeight(),
                        0,
                        InputImage.IMAGE_FORMAT_YV12
                );
                // Processing is asynchronous, so the success and failure listeners run later,
                // after this method has returned.
                BarcodeScanning.getClient()
                        .process(barcodeImage)
                        .addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                            @Override
                            public void onSuccess(List<Barcode> barcodes) {
                                // When several barcodes are found, each one overwrites the last,
                                // so only the final raw value is kept.
                                for (Barcode barcode : barcodes) {
                                    barcodeValue = barcode.getRawValue();
                                }

                                // With an empty barcode list, barcodeValue is still null here, so
                                // the frame falls through to the resume branch.
                                if (!TextUtils.isEmpty(barcodeValue)) {
                                    BarcodeData barcodeData = new BarcodeData(barcodeValue);
                                    barcodeListenerCallback.onScanned(barcodeData, picture, parameters);
                                } else {
                                    // The cast requires the activity passed to the constructor to
                                    // implement ICameraContainer; otherwise a ClassCastException
                                    // is thrown here.
                                    if (!LensesPdPreferences.INSTANCE.shouldSendQrVerifyImages())
                                        ((ICameraContainer) mActivity).getCameraFunctionalityWrapper().getCameraOutput().resume();
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            // Scanner failures are logged and the camera output is resumed the
                            // same way as an empty result.
                            @Override
                            public void onFailure(Exception e) {
                                Logger.e(TAG, "onCameraDataRead QR read failed", new QrSdkException("onCameraDataRead QR read error", e));
                                if (!LensesPdPreferences.INSTANCE.shouldSendQrVerifyImages())
                                    ((ICameraContainer) mActivity).getCameraFunctionalityWrapper().getCameraOutput().resume();
                            }
                        });

            } catch (RuntimeException e) {
                // Handles exceptions thrown synchronously, such as while building the InputImage,
                // by logging and resuming in the same way as an asynchronous failure.
                Logger.e(TAG, "onCameraDataRead QR read failed", new QrSdkException("onCameraDataRead QR read error", e));
                if (!LensesPdPreferences.INSTANCE.shouldSendQrVerifyImages())
                    ((ICameraContainer) mActivity).getCameraFunctionalityWrapper().getCameraOutput().resume();
            }
    }
}
