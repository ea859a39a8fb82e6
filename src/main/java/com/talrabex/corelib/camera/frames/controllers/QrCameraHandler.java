/*
 * Drives QR scanning on the camera feed: frames go either straight to a BarcodeListener or, when
 * QR verify images are enabled, through frameListener, which feeds the BarcodeListener and also
 * uploads frames through SendFrameQueue. When a code is decoded, the camera output is halted and
 * detached and the code is validated; in hub mode it is first resolved through
 * BranchIORequestUseCase, which may replace the stored SDK client data instead of continuing. If
 * the barcode's hostname differs from the configured environment URL, the SDK is reloaded for that
 * domain first. executeOnQrScanned then sends the barcode scanned request at most once and runs
 * the returned actions. The fields barcode, imageData and cameraParametersFromListener carry state
 * across these asynchronous callbacks until reset() clears them.
 */
package com.talrabex.corelib.camera.frames.controllers;

import android.app.Activity;
import android.graphics.Rect;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.QrSdkException;
import com.talrabex.commons.logs.exceptions.ServerErrorSdkException;
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler;
import com.talrabex.commons.managers.GsonManager;
import com.talrabex.commons.utils.ImageUtils;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.camera.frames.FrameScaleAndCropHolder;
import com.talrabex.corelib.camera.frames.SendFrameQueue;
import com.talrabex.corelib.camera.frames.data.GenerateDataForRequest;
import com.talrabex.corelib.camera.frames.data.RequestData;
import com.talrabex.corelib.camera.frames.process.IBitmapListener;
import com.talrabex.corelib.camera.frames.process.IEditBitmapAction;
import com.talrabex.corelib.camera.frames.process.SendFrameImageTask;
import com.talrabex.corelib.camera.model.CameraParameters;
import com.talrabex.corelib.camera.output.IFrameListener;
import com.talrabex.corelib.qr.BarcodeData;
import com.talrabex.corelib.qr.BarcodeListener;
import com.talrabex.corelib.qr.IBarcodeListenerCallback;
import com.talrabex.corelib.qr.branchio.BranchIOLinkData;
import com.talrabex.corelib.sdk.BackgroundManager;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.sdk.api.GlassesOnSdkInitializeListener;
import com.talrabex.corelib.sdk.api.entities.GlassesOnInitializeParams;
import com.talrabex.corelib.sdk.api.entities.IsFlowSupportedObject;
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkInitializeException;
import com.talrabex.corelib.sdk.api.preferences.GlassesOnHostPreferences;
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.sdk.preferences.LensesPdPreferences;
import com.talrabex.corelib.sdk.usecases.ReloadSDKDomainHasChangedUseCase;
import com.talrabex.corelib.server.IServerCallback;
import com.talrabex.corelib.server.usecases.BarcodeScannedRequestUseCase;
import com.talrabex.corelib.server.usecases.BranchIORequestUseCase;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;
import com.talrabex.corelib.ui.managers.NativeAlertsManager;

import java.util.List;

public class QrCameraHandler implements ICameraHandler {

    private static final String TAG = QrCameraHandler.class.getSimpleName();
    private final String qrScannedUrl;
    /**
     * Set once the barcode scanned request is sent so later callbacks cannot send it again; only
     * reset() clears it.
     */
    private boolean alreadyGotResult;
    private final Activity activity;
    /**
     * Decoded code being processed; replaced by the resolved link data in hub mode and set to null
     * after a scan error.
     */
    private BarcodeData barcode;
    /**
     * Image bytes delivered with the decoded code; passed to executeOnQrScanned as the frame to
     * convert when verify images are sent.
     */
    private byte[] imageData;
    private final IEditBitmapAction cropType;
    /**
     * Latest camera parameters; updated on every frame in frameListener, and by the scan callback
     * only when verify images are off.
     */
    private CameraParameters cameraParametersFromListener;
    /**
     * True from the scan callback until reset(); executeOnQrScanned returns early while it is
     * false.
     */
    private boolean qrScanned;
    /**
     * Replaced by reset() so detection starts over with a fresh instance.
     */
    private BarcodeListener barcodeListener;
    private boolean instructionFinish;
    /**
     * Compression value passed to the request builder and to the YUV to JPEG conversion.
     */
    private final int compress;
    /**
     * Used as the camera's frame listener when verify images are on; it is also the lock that
     * frame handling runs under.
     */
    private final IFrameListener frameListener = new IFrameListener() {

        @Override
        public void onCameraDataRead(byte[] data, CameraParameters cameraParameters) {
            frameListenerOnCameraDataRead(data, cameraParameters);
        }
    };
    /**
     * Shared by every BarcodeListener this handler creates, including the ones built by reset(),
     * so all scans land in barcodeListenerOnScanned.
     */
    private final IBarcodeListenerCallback barcodeCallback = new IBarcodeListenerCallback() {
        @Override
        public void onScanned(BarcodeData barcode, byte[] imageData, CameraParameters cameraParametersFromListener) {
            barcodeListenerOnScanned(barcode,imageData,cameraParametersFromListener);
        }
    };

    /**
     * activity must implement ICameraContainer, since it is cast to that for every camera output
     * and request data call.
     */
    public QrCameraHandler(Activity activity, IEditBitmapAction cropType, int compress, String qrScannedUrl) {
        this.activity = activity;
        this.cropType = cropType;
        this.compress = compress;
        this.qrScannedUrl = qrScannedUrl;
        barcodeListener = new BarcodeListener(activity, barcodeCallback);
    }

    /**
     * Stops and detaches the camera output first so no further frames reach this handler, then
     * stores the scan and validates it; in hub mode the code is resolved remotely, otherwise only
     * a non-null socket id is required.
     */
    private void barcodeListenerOnScanned(final BarcodeData barcode, byte[] imageData, CameraParameters cameraParametersFromListener) {
        qrScanned = true;
        // With verify images on, the parameters kept are those of frameListener's latest frame
        // rather than the ones passed here.
        if (!LensesPdPreferences.INSTANCE.shouldSendQrVerifyImages()) {
            this.cameraParametersFromListener = cameraParametersFromListener;
        }
        ((ICameraContainer) activity).getCameraFunctionalityWrapper().getCameraOutput().halt();
        ((ICameraContainer) activity).getCameraFunctionalityWrapper().getCameraOutput().setHandler(null);


        // Kept on the handler because the asynchronous callbacks and handleScannedDifferentDomain
        // read them later.
        this.barcode = barcode;
        this.imageData = imageData;

        if (LensesPdPreferences.INSTANCE.isHub()) {
            new BranchIORequestUseCase().invoke(activity, this.barcode, new CoroutineJavaMigrationHandler.ResultListener<BranchIOLinkData>() {
                @Override
                public void onSuccess(BranchIOLinkData data) {

                    if (data != null) {
                        // The resolved link data replaces the scanned code, so validation and the
                        // later request use its socket id and hostname.
                        QrCameraHandler.this.barcode = new BarcodeData(data);
                        if (checkBarcodeValidation() && data.getClientId() != null && data.getProfileName() != null) {
                            BranchIOLinkData branchIOSData = GlassesOnHostPreferences.INSTANCE.getBranchIOSData();
                            // Any missing stored value or any difference in profile name, client
                            // id or locales counts as new client data: it is saved and the SDK
                            // listener is notified, and no QR request is sent from here. For
                            // example, stored client "1" and scanned client "2" with the same
                            // profile take this branch; only an exact match goes on to the domain
                            // check.
                            if ((branchIOSData == null || branchIOSData.getProfileName() == null ||
                                    !data.getProfileName().equals(branchIOSData.getProfileName()) || branchIOSData.getClientId() == null ||
                                    !data.getClientId().equals(branchIOSData.getClientId()) || branchIOSData.getLocales() == null ||
                                    !branchIOSData.getLocales().equals(data.getLocales()))) {
                                GlassesOnHostPreferences.INSTANCE.setBranchIOData(GsonManager.getInstance().getGson().toJson(data));
                                GlassesOnSDKPreferences.INSTANCE.setClientId(data.getClientId());
                                GlassesOnSDKPreferences.INSTANCE.setProfileName(data.getProfileName());
                                GlassesOnInitializeParams params = new GlassesOnInitializeParams(
                                        data.getSocketId(), data.getClientId(), data.getProfileName(), data.getLocales(), data.getTheme());
                                GlassesOnSDK.get(activity).getSdkListener().onSdkDataHasChanged(params);
                            } else {
                                checkDomainChangeAndExecuteQrRequest();
                            }
                        } else {
                            onScanBarcodeError(new Throwable("The barcode does not match the client, profile and socket ID"));
                        }
                    } else {
                        // A null result goes through onFailure, so it is logged and shown as a bad
                        // QR like a request failure.
                        onFailure(new Throwable("Null barcodeData"));
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    Logger.e(TAG, e.getMessage());
                    onScanBarcodeError(e);
                }
            });
        } else {
            // Outside hub mode the scanned code is used as is, needing only a socket id.
            if (checkBarcodeValidation()) {
                checkDomainChangeAndExecuteQrRequest();
            } else {
                onScanBarcodeError(new Throwable("The barcode does not match the socket id"));
            }
        }
    }

    /**
     * set barcode to null and present error dialog
     *
     * @param e the barcode decode error
     */
    private void onScanBarcodeError(Throwable e) {
        // Reads barcode before clearing it, so barcode must be non-null when this runs.
        Logger.e(TAG, "Barcode is corrupted , barcode value: " + barcode.getScannedValue(), new QrSdkException("Barcode is corrupted , barcode value: [" + barcode.getScannedValue() + "]"));
        NativeAlertsManager.get().showBadQrAlert(activity, e);
        // With barcode null, any later executeOnQrScanned call returns early until a new scan sets
        // it.
        barcode = null;
    }

    private void checkDomainChangeAndExecuteQrRequest() {

        // A null hostname means the current environment is kept; a different one triggers an SDK
        // reload before the request.
        if ((barcode.getHostname() != null) && !GlassesOnSDKConfig.Companion.getInstance(activity.getApplicationContext()).getEnvironmentUrl().equals(barcode.getHostname())) {
            handleScannedDifferentDomain();
        } else {
            executeOnQrScanned(imageData, cameraParametersFromListener);
        }

    }

    private boolean checkBarcodeValidation() {
        // Only the socket id is checked here; client and profile are checked in the hub path.
        return barcode.getSocketId() != null;
    }


    /**
     * the method that is called from the frame listener , every new frame we check if we can send it
     *
     * @param data             是一个字节数据，包含从相机传入的图片数据，还没有在这个类中被拦截。
     * @param cameraParameters 相机参数
     */
    private void frameListenerOnCameraDataRead(final byte[] data, final CameraParameters cameraParameters) {

        // Frames are handled one at a time under this lock, so two frames never update
        // cameraParametersFromListener or the detector at once.
        synchronized (frameListener) {

            cameraParametersFromListener = cameraParameters;

            // Each frame goes to the detector first; once detection has finished, frames are no
            // longer uploaded.
            barcodeListener.onCameraDataRead(data, cameraParameters);
            if (barcodeListener.didFinishDetection()) {
                return;
            }

            // SendFrameQueue decides whether this upload runs; the runnable captures this frame's
            // own data and parameters.
            SendFrameQueue.getInstance().runIfPossible(new Runnable() {
                @Override
                public void run() {

                    Logger.i(TAG, "FrameListener SendFrameQueue.getInstance().runIfPossible");
                    final RequestData requestData = new GenerateDataForRequest().setCompress(compress)
                            .setBottomCropHeight(cameraParameters.getBottomCropHeight())
                            .setImageData(data).setCameraParametersData(cameraParameters, ((ICameraContainer) activity), null).setCaptureTimeNow().build();
                    // Kept so the error log can report how long the request took.
                    final long requestStartTime = System.currentTimeMillis();
                    SendFrameImageTask sendFrameImageTask = new SendFrameImageTask(activity.getApplicationContext(), "@/qr-verify");
                    sendFrameImageTask.input(requestData).action(cropType, new IBitmapListener() {
                        @Override
                        public void rectAfterCrop(Rect rect) {
                            // Stores the crop rectangle applied to this frame for later use
                            // through FrameScaleAndCropHolder.
                            FrameScaleAndCropHolder.getInstance().setLastCropRect(rect);
                        }
                    }, new IServerCallback<BaseAction[]>() {
                        @Override
                        public void onResults(BaseAction[] results) {
                            try {
                                // The camera resumes only when NextActionService frees it for
                                // these results and the app is not in the background; an exception
                                // here is logged and the camera is left as it was.
                                if (NextActionService.getInstance().freeCamera(results) && !BackgroundManager.getInstance().isInBackground()) {
                                    ((ICameraContainer) activity).getCameraFunctionalityWrapper().getCameraOutput().resume();
                                }
                            } catch (Exception e) {
                                Logger.w(TAG, "FrameListener sendFrameImageTask error", e);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Elapsed request time, e.g. started at 3500 ms and failing at 4700 ms
                            // gives 1200 ms.
                            long requestTotalTime = System.currentTimeMillis() - requestStartTime;
                            Logger.e(TAG, "SendFrameImageTask onErrorResponse QR request returned with error", new ServerErrorSdkException(
                                    "QrCameraHandler got error response for upload request", e, qrScannedUrl, e.getMessage(), requestTotalTime));
                            ((ICameraContainer) activity).getCameraFunctionalityWrapper().getCameraOutput().resume();
                        }
                    });
                }
            });


        }
    }

    private void executeOnQrScanned(final byte[] data, final CameraParameters cameraParameters) {

        // Sends the barcode scanned request at most once per scan cycle, with the image attached
        // only when verify images are on.
        Logger.d(TAG, "executeOnQrScanned");
        // The event is tracked before the guards, so it is recorded even when the request is then
        // skipped.
        MixpanelSDK.INSTANCE.trackEvent("act mobile qr scanned", "qr", MixpanelEventType.ACT, MixpanelCategory.SERENITY);
        // Returning here leaves alreadyGotResult false, so a later call can still send the
        // request.
        if (BackgroundManager.get(activity.getApplication()).isInBackground()) return;
        if (barcode == null || barcode.getSocketId() == null || alreadyGotResult || !qrScanned) {
            return;
        }

        Logger.d(TAG, "executeOnQrScanned run BarcodeScannedHandler");
        // Set before sending, so it stays true even if the request fails; only reset() permits
        // another request.
        alreadyGotResult = true;
        RequestData requestData = new GenerateDataForRequest().setCompress(compress)
                .setBottomCropHeight(cameraParameters.getBottomCropHeight())
                .setCameraParametersData(cameraParameters, ((ICameraContainer) activity), null).setCaptureTimeNow().build();
        if (LensesPdPreferences.INSTANCE.shouldSendQrVerifyImages()) {
            // The stored frame is converted from YUV to JPEG at the picture size, using the same
            // compress value as the request.
            requestData.setImageData(ImageUtils.yuvBytesToJpegBytes(data, cameraParameters.getPictureSize().getWidth(), cameraParameters.getPictureSize().getHeight(), compress));
        }
        new BarcodeScannedRequestUseCase().invoke(activity, requestData, qrScannedUrl, barcode, new CoroutineJavaMigrationHandler.ResultListener<BaseAction[]>() {
            @Override
            public void onSuccess(BaseAction[] results) {
                // A null or empty action array is treated as a failure and shown as a failed
                // request.
                if (results != null && results.length > 0)
                    NextActionService.getInstance().executeActions(activity, results);
                else onFailure(new Throwable("Null Result"));
            }

            @Override
            public void onFailure(Throwable e) {
                NativeAlertsManager.get().showQrRequestFailedAlert(activity, e);
            }
        });


    }

    @Override
    public IFrameListener getFrameListener() {
        // With verify images off, frames go straight to the detector and nothing is uploaded;
        // otherwise frameListener both detects and uploads.
        if (!LensesPdPreferences.INSTANCE.shouldSendQrVerifyImages()) {
            return barcodeListener;
        } else {
            return frameListener;
        }
    }

    @Override
    public Runnable onInstructionFinish() {
        return new Runnable() {
            @Override
            public void run() {
                instructionFinish = true;
            }
        };
    }


    @Override
    public void reset() {
        // Clears the scan state so the next decoded code can produce a new request.
        qrScanned = false;
        alreadyGotResult = false;
        barcode = null;
        imageData = null;
        cameraParametersFromListener = null;
        // With verify images off, callers must fetch getFrameListener() again after reset, because
        // the old detector is no longer the one returned.
        barcodeListener = new BarcodeListener(activity, barcodeCallback);
    }

    /**
     * reloads the sdk with the scanned domain, then executes the qr request
     */
    private void handleScannedDifferentDomain() {
        Logger.d(TAG, "handleScannedDifferentDomain domain changed from [" + GlassesOnSDKConfig.Companion.getInstance(activity.getApplicationContext()).getEnvironmentUrl() + "] to [" + barcode.getHostname() + "]");
        // Read before the reload; the success callback reads imageData and
        // cameraParametersFromListener only when it runs, so a reset() in between makes
        // executeOnQrScanned return early on the null barcode.
        String domain = barcode.getHostname();

        new ReloadSDKDomainHasChangedUseCase().reload(activity, domain, new GlassesOnSdkInitializeListener() {
            /**
             * when sdk is reloaded , execute qr scan after response
             */
            @Override
            public void onSuccess(List<IsFlowSupportedObject> isFlowSupportedObjects) {
                Logger.d(TAG, "reloadSdkAfterEnvironmentChange initMobile successful, executing onReloadAfterDomainChangeFinished");
                // Runs the request only after the SDK has been reloaded for the scanned domain.
                executeOnQrScanned(imageData, cameraParametersFromListener);
            }

            @Override
            public void onFailure(GlassesOnSdkInitializeException e) {
                Logger.e(TAG, "reloadSdkAfterEnvironmentChange failed to reload sdk " + e.getMessage());
                // A failed reload shows the same alert as a failed QR request, and no request is
                // sent.
                NativeAlertsManager.get().showQrRequestFailedAlert(activity, e);
            }
        });
    }
}
