/*
 * Runs a camera screen that lays out a live preview under an instruction area, opens the camera
 * when the preview surface is ready, and routes camera frames into a CameraOutput. On resume,
 * initCameraView builds the parameters and views. The preview callback then opens the camera, and
 * onCameraOpened re-applies the current parameters, notifies ready listeners, starts the scanner
 * line and attaches the frame listener. onPause halts frame output and onStop closes the camera.
 * Parameter changes such as focus, exposure, rotation and sizes go through a dedicated
 * HandlerThread, and the caller blocks until they are applied. Overlay updates are posted to the
 * main looper, and instructions combine text, an animated image and sound, with an alternative
 * QR-page header.
 */
package com.talrabex.corelib.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.CameraSdkException;
import com.talrabex.commons.logs.exceptions.MissingAssetsSdkException;
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler;
import com.talrabex.commons.ui.views.GlassesOnTextViewBold;
import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.commons.utils.IntentUtils;
import com.talrabex.corelib.R;
import com.talrabex.corelib.actions.models.InstructionAction;
import com.talrabex.corelib.actions.models.ShowPrescriptionOnVerifyAction;
import com.talrabex.corelib.assets.TextAssetsManager;
import com.talrabex.corelib.camera.GlassesOnCameraManager;
import com.talrabex.corelib.camera.frames.controllers.ICameraHandler;
import com.talrabex.corelib.camera.listeners.CameraManagerListener;
import com.talrabex.corelib.camera.listeners.ICameraFunctionalityWrapper;
import com.talrabex.corelib.camera.listeners.OnCameraReadyListener;
import com.talrabex.corelib.camera.model.CameraParameters;
import com.talrabex.corelib.camera.output.CameraOutput;
import com.talrabex.corelib.camera.utils.CameraTestHelper;
import com.talrabex.corelib.camera.utils.GlassesOnCameraFailureReason;
import com.talrabex.corelib.connectivity.NetworkConnectivityWrapper;
import com.talrabex.corelib.devicecalibration.model.MarkerRingInfo;
import com.talrabex.corelib.pages.enums.CameraPageType;
import com.talrabex.corelib.pages.resources.GlassesOnDrawableResource;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.sound.LastInstructionActionsHolder;
import com.talrabex.corelib.sound.SoundPlayerHelper;
import com.talrabex.corelib.tilt.CropArea;
import com.talrabex.corelib.ui.abstractionlayer.ICameraView;
import com.talrabex.corelib.ui.managers.NativeAlertsManager;
import com.talrabex.corelib.ui.models.QRPageUIDetails;
import com.talrabex.corelib.ui.presenters.DeviceCalibrationMarkersRingsPresenter;
import com.talrabex.corelib.ui.presenters.FocusBorderIndicatorPresenter;
import com.talrabex.corelib.ui.presenters.FocusIndicatorPresenter;
import com.talrabex.corelib.ui.presenters.PrescriptionLivePresenter;
import com.talrabex.corelib.ui.presenters.ScannerPresenter;
import com.talrabex.corelib.ui.utils.animation.FragmentAnimationManager;
import com.talrabex.corelib.ui.viewmodels.CameraViewModel;
import com.talrabex.corelib.ui.views.CameraPreview;
import com.talrabex.corelib.utils.PermissionsHelper;
import com.talrabex.corelib.utils.ScaleAndRotateUtils;
import com.talrabex.sound_manager.enums.SoundPriority;
import com.talrabex.sound_manager.managers.SoundPlayer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import pl.droidsonroids.gif.GifImageView;

public class Camera2Fragment extends Fragment implements CameraManagerListener, ICameraFunctionalityWrapper, ICameraView {
	private final static String TAG = "Camera2Fragment";
	/**
	 * Timeout in milliseconds for AREA and MANUAL focus operations. If the camera has not reported
	 * completion within 2500 ms, the focus listener receives onFocusTimeout and the focusing state
	 * is cleared.
	 */
	private static final long FOCUS_OPERATION_TIMEOUT = 2500;
	private CameraViewModel cameraViewModel;
	private GlassesOnTextViewRegular instructionsText;
	private GlassesOnCameraManager cameraManager = null;
	// handler thread that applies incoming camera parameter changes synchronously

	private CameraParametersHandlerThread cameraThread = null;
	private CameraParameters.Builder mCameraParametersBuilder; // the requested values to set
	private CameraParameters cameraParameters; // the values set on the camera
	/**
	 * Listeners are called in insertion order from onCameraOpened, and null entries are skipped.
	 * This class only ever appends to the list, so each camera open notifies every listener added
	 * so far, and a listener added twice is called twice.
	 */
	private ArrayList<OnCameraReadyListener> mCameraReadyListeners = new ArrayList<>();
	/**
	 * onCameraOpened sets this only after it has re-applied the current parameters. Until then, a
	 * change posted to the parameter thread only wakes the waiting caller and applies nothing.
	 */
	private boolean cameraOpened;
	/**
	 * True from the start of an AREA or MANUAL focus until markFocusOperationDone runs, which
	 * happens either from the camera's completion callback or from the timeout runnable.
	 */
	private AtomicBoolean isCurrentlyFocusing = new AtomicBoolean(false);
	private CameraOutput cameraOutput;
	private FocusMode currentFocusType = FocusMode.NONE;
	/**
	 * Only used to number reopen attempts in the log; the first retry logs 0 because the increment
	 * is postfix.
	 */
	private int reopenCameraCounter = 0;
	private ViewGroup instructionsContainer; // Instructions Page Holder

	// Camera Preview section
	private FrameLayout cameraPreviewContainer;
	/**
	 * Recreated on every initCameraView, and the previous instance is removed from
	 * cameraPreviewContainer before the new one is added.
	 */
	private CameraPreview cameraPreview;

	private ViewGroup cameraOverlay; // Overlays View Holder
	private PrescriptionLivePresenter prescriptionLivePresenter;
	private FocusIndicatorPresenter focusIndicatorPresenter;
	private ScannerPresenter scannerPresenter;
	private FocusBorderIndicatorPresenter focusBorderIndicatorPresenter;
	private DeviceCalibrationMarkersRingsPresenter dcMatrixMarkersPresenter;
	private TextView tiltFramesCountIndicator;

	private FragmentAnimationManager animationManager;
	/**
	 * Main-looper handler created in initPresenters. runOnUiThread posts through it, so none of
	 * the overlay methods may run before initPresenters.
	 */
	private Handler uiHandler;
	// timeout handlers
	private Handler handler;
	/**
	 * The pending focus timeout, kept so that a new focus start or a finished focus can remove it
	 * from handler before it fires.
	 */
	private FocusOperationTimeoutRunnable focusOperationTimeoutRunnable;
	private CameraPageType cameraPageType; // Camera Page Type
	/**
	 * Once setInstructionTextForHelp sets this, setInstructionText stops changing the instruction
	 * text, so later instructions cannot overwrite the help title.
	 */
	private boolean useAlternativeTitleFromQrPage = false;
	private QRPageUIDetails qrPageUIDetails;

	private Button btnReminder;
	// show timer for reminder button "Don't have a computer?"
	private boolean showReminderBtn = false;
	private TextView focusDistanceTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view model is scoped to this fragment through ViewModelProvider, so the same
		// instance survives configuration changes.
		cameraViewModel = new ViewModelProvider(this).get(CameraViewModel.class);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
	                         @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.melriro_sdk_fragment_camera, container, false);
		cameraPreviewContainer = root.findViewById(R.id.camera_preview_container);
		cameraOverlay = root.findViewById(R.id.camera_overlay);
		instructionsContainer = root.findViewById(R.id.instructions_container);
		btnReminder = root.findViewById(R.id.btn_reminder);
		tiltFramesCountIndicator = root.findViewById(R.id.tiltFramesCountIndicator);
		focusDistanceTextView = root.findViewById(R.id.focus_distance_value);
		// A no-argument Handler binds to the looper of the calling thread, here the main thread,
		// so focus timeouts run on the main thread.
		handler = new Handler();
		return root;
	}

	// region Lifecycle Methods

	@Override
	public void onResume() {
		super.onResume();

		// When the view model reports that the process died in the background, the whole camera
		// setup is skipped for this resume.
		if (cameraViewModel.doesProcessDieInTheBackground(getActivity())) {
			return;
		}

		// Without a network, initCameraView is not called, so no preview, presenters or camera are
		// created on this resume.
		if (NetworkConnectivityWrapper.INSTANCE.isNetworkAvailable())
			initCameraView();
	}

	@Override
	public void onPause() {
		super.onPause();

		// Only frame delivery stops here; the camera stays open until onStop or until the preview
		// surface is destroyed.
		if (cameraOutput != null) {
			cameraOutput.halt();
		}
	}

	@Override
	public void onStop() {

		super.onStop();

		Logger.d(TAG, "onStop");

		// The camera is closed on every stop, and it is reopened on the next resume through the
		// new preview's onPreviewAvailable.
		closeCamera();
	}

	@Override
	public void onDestroyView() {
		Logger.i(TAG, "onDestroyView");
		if (animationManager != null) {
			animationManager.recycle();
		}
		// Quitting and clearing the field means the next changeCameraParametersThread creates a
		// fresh parameter thread.
		if (cameraThread != null) {
			cameraThread.quitSafely();
			cameraThread = null;
		}
		super.onDestroyView();
	}

	private void initCameraView() {
		// All Values Should be Initialized Here
		cameraParameters = mCameraParametersBuilder.build();
		initCameraPreview();
		// The presenters must exist before hidePrescriptionInfo and the scannerPresenter calls
		// below. initPresenters also creates uiHandler, which runOnUiThread uses.
		initPresenters();
		initInstructionView();
		hidePrescriptionInfo();

		scannerPresenter.setScannerRectSize(
				getContext(),
				cameraParameters.getScannerWidth(),
				cameraParameters.getScannerHeight()
		);
		int brandColor = ColorCustomizationHandler.INSTANCE.getBrandColor();
		// The brand color overrides the scanner line's color only when it is nonzero.
		if (brandColor != 0) {
			scannerPresenter.setScannerLineColor(brandColor);
		}
		// show timer for reminder button "Don't have a computer?"
		showReminderBtnWithDelay();
	}

	// endregion

	public static Camera2Fragment create(CameraParameters.Builder builder, CameraPageType type) {
		// This factory is the only path shown that sets the parameters builder and page type. Both
		// are needed before the first resume.
		Camera2Fragment f = new Camera2Fragment();
		f.setCameraParametersBuilder(builder);
		f.setCameraPageType(type);
		return f;
	}

	private void setCameraParametersBuilder(CameraParameters.Builder cameraParametersBuilder) {
		mCameraParametersBuilder = cameraParametersBuilder;
	}

	private void setCameraPageType(CameraPageType cameraPageType) {
		this.cameraPageType = cameraPageType;
	}

	// region Camera Methods

	private void openCamera() {
		// Called from the preview's onPreviewAvailable and from the delayed reopen in
		// onCameraError. The manager reports back through this fragment's CameraManagerListener
		// methods, such as onCameraOpened, onCameraError and the focus callbacks.
		cameraManager = GlassesOnCameraManager.openNewCamera(
				getContext(),
				this,
				cameraPreview,
				cameraParameters.getCameraMode(),
				cameraParameters.getPictureSize(),
				cameraParameters.getPreviewSize());
		final int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

		// The display rotation, one of the Surface.ROTATION_* values, is mapped by the manager to
		// a camera rotation for the builder's camera mode. The rotation is then written into the
		// builder and the parameters are rebuilt with it.
		int cameraRotation = cameraManager.getRotation(mCameraParametersBuilder.getCameraMode(), rotation);
		cameraParameters = mCameraParametersBuilder.rotation(cameraRotation).build();
	}

	private void closeCamera() {
		// The null check and the reset that follows make repeated calls harmless, since both
		// onStop and onPreviewDestroyed call this method.
		if (cameraManager != null) {
			cameraManager.closeCamera();
			cameraManager = null;
		}
	}

	@Override
	public ICameraFunctionalityWrapper setCameraOutput(ICameraHandler handler) {
		Logger.i(TAG, "cameraOutput " + (handler != null));
		// Each call replaces any previous output with a new one that holds the given handler. It
		// returns this so callers can chain startCameraOutputListener.
		cameraOutput = new CameraOutput();
		cameraOutput.setHandler(handler);
		return this;
	}

	@Override
	public ICameraFunctionalityWrapper startCameraOutputListener() {
		// Both the output and the parameters are required. If the camera manager does not exist
		// yet, nothing starts here, and onCameraOpened starts the listener once the camera opens.
		boolean haveCameraOutput = cameraOutput != null && cameraParameters != null;
		Logger.i(TAG, "startCameraOutputListener " + haveCameraOutput);
		if (haveCameraOutput) {
			if (cameraManager != null) {
				// The manager's image listener is cleared before the output restarts and is set
				// again afterwards, so the manager holds no listener while startListener runs.
				cameraManager.setOnImageAvailableListener(null);
				cameraOutput.startListener(cameraParameters);
				cameraManager.setOnImageAvailableListener(cameraOutput.getOnImageAvailableListener());
			}
		}
		return this;
	}

	@Override
	public ICameraFunctionalityWrapper addCameraReadyListener(OnCameraReadyListener listener) {
		mCameraReadyListeners.add(listener);
		return this;
	}

	@Override
	public void changeCameraParameters(CameraParameters.Builder builder) {
		// While the fragment is not visible, the change is dropped, not queued, and the caller
		// does not block.
		if (!isVisible()) {
			Logger.w(TAG, "changeCurrentCamera but fragment isn't visible, skipping");
			return;
		}
		// If want to change the camera (Front and Back or change the resolution. )
		changeCameraParametersThread(builder.build());
	}

	/**
	 * Serializes parameter changes. Each change runs as a task on this thread's looper while the
	 * requesting thread waits on this object's monitor, until setCameraParameters or the not-open
	 * branch calls notifyCameraOpened.
	 */
	private class CameraParametersHandlerThread extends HandlerThread {
		Handler mHandler = null;

		CameraParametersHandlerThread() {
			super("CameraParametersHandlerThread");
			// start must come before getLooper, because HandlerThread.getLooper returns null for a
			// thread that has not been started.
			start();
			mHandler = new Handler(getLooper());
		}

		synchronized void notifyCameraOpened() {
			// The method is synchronized because Object.notify throws IllegalMonitorStateException
			// unless the caller holds this object's monitor.
			notify();
		}

		/**
		 * The caller must already hold this thread's monitor (changeCameraParametersThread does
		 * this). wait() releases it, which lets notifyCameraOpened, synchronized on the same
		 * object, run and wake the caller. If the camera is not open yet, the posted task applies
		 * nothing and only wakes the caller.
		 */
		void changeParameters(final CameraParameters parameters) {
			// Posted tasks run one at a time in posting order on this thread, so two changes never
			// apply concurrently.
			mHandler.post(() -> {
				if (cameraOpened)
					changeParametersInsideThread(parameters);
				else
					notifyCameraOpened();
			});
			try {
				wait();
			} catch (InterruptedException e) {
				// An interrupt ends the wait early, and the posted change may still run afterwards
				// on the handler thread.
				Logger.w("CameraParametersThread", "wait was interrupted");
			}
		}
	}


	// endregion

	// region ICameraView

	private void initCameraPreview() {
		Logger.d(TAG, "CameraLifecycle safeCameraOpenInView");
		if (cameraPreview != null) {
			try {
				Logger.d(TAG, "safeCameraOpenInView remove cameraPreview");
				cameraPreviewContainer.removeView(cameraPreview);
			} catch (Exception e) {
				Logger.w(TAG, "safeCameraOpenInView remove cameraPreview error", e);
			}
		}
		// The camera's lifetime follows the preview surface: it opens when the surface becomes
		// available and closes, with the scanner line stopped, when the surface is destroyed.
		cameraPreview = new CameraPreview(getActivity(), cameraPreviewContainer, new CameraPreview.Callback() {
			@Override
			public void onPreviewAvailable() {
				openCamera();
			}

			@Override
			public void onPreviewDestroyed() {
				stopScannerLine();
				closeCamera();
			}
		});
		// Margins and the crop origin are set before the preview is added to its container.
		putPreviewCameraAtCenter();
		cameraPreviewContainer.addView(cameraPreview);
	}


	private void putPreviewCameraAtCenter() {
		try {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getRealMetrics(displayMetrics);
			int height;
			int width;
			// The long and short screen sides are chosen independently of the current orientation.
			// For example, on 1080x2340 the height is 2340 and the width is 1080 whichever way
			// round the device reports them.
			if (displayMetrics.heightPixels > displayMetrics.widthPixels) {
				height = displayMetrics.heightPixels;
				width = displayMetrics.widthPixels;
			} else {
				height = displayMetrics.widthPixels;
				width = displayMetrics.heightPixels;
			}

			// The instruction area gets the long side minus the short side. For 2340x1080 that is
			// 1260 pixels, and the preview is positioned below it.
			float questionMarkHeight = height - width;
			instructionsContainer.setVisibility(View.VISIBLE);
			ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) instructionsContainer.getLayoutParams();
			params.height = (int) questionMarkHeight;
			instructionsContainer.setLayoutParams(params);

			// compensate for a screen ratio that differs from the sensor ratio
			int compensationMargin = calculateRatioCompensationMargin(displayMetrics, cameraParameters) / 2;

			// move the camera
			ConstraintLayout.LayoutParams cameraParams = (ConstraintLayout.LayoutParams) cameraPreviewContainer.getLayoutParams();
			// Half of the instruction height plus the compensation, using integer division. With
			// 1260 and a compensation of 720/2 = 360, topMargin is 630 + 360 = 990 and
			// bottomMargin is -630 + 360 = -270.
			cameraParams.topMargin = (int) questionMarkHeight / 2 + compensationMargin;
			cameraParams.bottomMargin = ((int) questionMarkHeight / 2) * -1 + compensationMargin;
			cameraPreviewContainer.setLayoutParams(cameraParams);

			// after moving the preview, update where the higher resolution image should start its crop
			Size bestPreviewSize = cameraParameters.getPreviewSize();
			// The crop offset on screen is scaled to the larger preview side. With topMargin 990
			// and a 1920x1080 preview, (1260 - 990) * 1920 / 2340 = 221.5, which is stored as 221.
			int maxPreviewSize = bestPreviewSize.getHeight() > bestPreviewSize.getWidth() ? bestPreviewSize.getHeight() : bestPreviewSize.getWidth();
			float heightToCropStartAt = questionMarkHeight - cameraParams.topMargin;
			int heightHigherResToCropStartAt = (int) (heightToCropStartAt * maxPreviewSize / height);
			cameraParameters.setImageCropOrigin(heightHigherResToCropStartAt);

		} catch (Exception exp) {
			Logger.e(TAG, "putPreviewCameraAtCenter error", exp);
		}
	}

	// extra margin needed when the screen ratio differs from the sensor ratio
	private int calculateRatioCompensationMargin(DisplayMetrics metrics, CameraParameters cameraParameters) {
		// Both ratios are long side over short side, so orientation does not matter. For a
		// 4608x3072 picture (ratio 1.5) on a 2340x1080 screen, the result is 2340 - (int)(1080 *
		// 1.5) = 720.
		try {
			double sensorRatio = calculateRatio(cameraParameters.getPictureSize().getWidth(), cameraParameters.getPictureSize().getHeight());
			int screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
			int screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
			double screenRatio = calculateRatio(screenWidth, screenHeight);
			// Only bit-for-bit equal ratios give 0. Any other pair returns the long screen side
			// minus the short side scaled by the sensor ratio, and the value can be negative when
			// the sensor ratio is the larger one.
			return screenRatio == sensorRatio ? 0 : screenWidth - (int) (screenHeight * sensorRatio);
		} catch (Exception e) {
			Logger.e(TAG, "calculateRatioCompensationMargin error", e);
			return 0;
		}
	}

	private Size calculatePreviewSizeForFfc(CameraParameters cameraParameters) {
		try {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getRealMetrics(displayMetrics);
			double sensorRatio = calculateRatio(cameraParameters.getPictureSize().getWidth(), cameraParameters.getPictureSize().getHeight());
			// the scaled width is the smaller screen dimension
			int screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
			int screenHeight = (int) (screenWidth * sensorRatio);
			return new Size(screenWidth, screenHeight);
		} catch (Exception e) {
			Logger.e(TAG, "calculateRatioCompensationMargin error", e);
			return null;
		}
	}

	// ratio between the larger and the smaller of two dimensions
	private double calculateRatio(int width, int height) {
		// The result is always at least 1 for positive sizes. Because this is double division, a
		// zero side yields Infinity, or NaN when both sides are zero, rather than an exception.
		return (double) Math.max(width, height) / Math.min(width, height);
	}

	private void changeCameraParametersThread(CameraParameters cameraParameters) {
		// The thread is created lazily on the first change, and again after onDestroyView has quit
		// and cleared it.
		if (cameraThread == null) {
			cameraThread = new CameraParametersHandlerThread();
		}
		// notify the camera opened will notify this
		synchronized (cameraThread) {
			// The monitor must be held here, because changeParameters calls wait(), which needs
			// it. wait releases it, which lets notifyCameraOpened enter from the parameter thread.
			cameraThread.changeParameters(cameraParameters);
		}
	}

	private void changeParametersInsideThread(CameraParameters cameraParameters) {
		// Runs on the parameter thread, and only after onCameraOpened has set cameraOpened.
		setCameraParameters(cameraParameters);
	}

	/**
	 * Synchronized on the fragment, which serializes callers from the parameter thread and from
	 * onCameraOpened. The first call while no parameters are held adopts the given object. A null
	 * argument re-applies the held values to the camera, and otherwise each set field of the
	 * argument is copied or applied.
	 */
	public synchronized void setCameraParameters(final CameraParameters cameraParameters) {
		if (this.cameraParameters == null) {
			this.cameraParameters = cameraParameters;
		}
		CameraParameters changes = cameraParameters != null ? cameraParameters : this.cameraParameters;
		// A rotation of -1 counts as unset. The rotation is copied only when a camera mode is also
		// present.
		if ((changes.getRotation() != -1) &&
				(changes.getCameraMode() != null)) {
			this.cameraParameters.setRotation(changes.getRotation());
		}

		// NONE and null mean that no focus is requested, and CameraTestHelper's manual-focus mode
		// blocks every focus operation.
		if ((changes.getFocus() != FocusMode.NONE) && (changes.getFocus() != null)
				&& !CameraTestHelper.get().isManualFocus()) { // Do not perform any camera operation if run in manual mode
			this.cameraParameters.setFocusListener(changes.getFocusListener());
			// The timeout is armed before the manager is asked to focus, so a completion callback
			// always finds the focus state already set.
			markFocusOperationStarted(changes.getFocus());
			if (cameraManager != null) {
				cameraManager.changeFocus(changes.getFocus(), changes.getFocusPoint(), changes.getFocusDistance(), this);
			}
		}

		// Zero means no exposure change, and a nonzero value is passed on as an increment rather
		// than an absolute exposure.
		if (changes.getIncrementValueToExposure() != 0) {
			if (!CameraTestHelper.get().isFocusSetOrManualExposure()) {
				if (cameraManager != null) {
					cameraManager.changeExposure(changes.getIncrementValueToExposure());
				}
			}
		}

		if (changes.getPreviewSize() != null) {
			this.cameraParameters.setPreviewSize(changes.getPreviewSize());
		}

		if (changes.getPictureSize() != null) {
			this.cameraParameters.setPictureSize(changes.getPictureSize());
		}

		// Wakes the thread blocked in changeParameters once this change is applied, including when
		// the call came from onCameraOpened.
		if (cameraThread != null) {
			cameraThread.notifyCameraOpened();
		}
	}

	private void markFocusOperationStarted(FocusMode focus) {
		switch (focus) {
			case DISTANCE:
				// A DISTANCE focus is treated as finished immediately: no timeout is armed and
				// isCurrentlyFocusing is left as it was. Any other mode leaves the focus state
				// unchanged.
				cameraParameters.setFocusFinish(true);
				break;

			case AREA:
			case MANUAL:
				cameraParameters.setFocusFinish(false);
				isCurrentlyFocusing.set(true);
				currentFocusType = focus;
				// A new AREA or MANUAL focus cancels the previous timeout, so only the latest
				// operation can time out, 2500 ms after it started.
				if (focusOperationTimeoutRunnable != null) {
					handler.removeCallbacks(focusOperationTimeoutRunnable);
				}
				focusOperationTimeoutRunnable = new FocusOperationTimeoutRunnable();
				handler.postDelayed(focusOperationTimeoutRunnable, FOCUS_OPERATION_TIMEOUT);
				break;
		}

	}

	private class FocusOperationTimeoutRunnable implements Runnable {
		@Override
		public void run() {
			// Runs on handler 2500 ms after the focus started. The listener is told about the
			// timeout only if the camera has not already reported completion.
			if (isCurrentlyFocusing()) {
				String message = "focusOperationDone [" + getCurrentFocusType() + "] operation passed timeout [" + FOCUS_OPERATION_TIMEOUT + "]";
				Logger.d(TAG, message, new CameraSdkException(message));
				if (cameraParameters.getFocusListener() != null) {
					cameraParameters.getFocusListener().onFocusTimeout();
				}
			}
			// The focus state is cleared in every case, so a focus that never reports back does
			// not leave isCurrentlyFocusing stuck at true.
			markFocusOperationDone();
		}
	}

	private void markFocusOperationDone() {
		Logger.d(TAG, "markFocusOperationDone");
		cameraParameters.setFocusFinish(true);
		isCurrentlyFocusing.set(false);
		currentFocusType = FocusMode.NONE;
		// Removing the pending timeout here means that a focus completed before 2500 ms never
		// triggers onFocusTimeout.
		if (focusOperationTimeoutRunnable != null) {
			handler.removeCallbacks(focusOperationTimeoutRunnable);
			focusOperationTimeoutRunnable = null;
		}
	}


	// endregion

	// region CameraManager Related Methods
	@Override
	public CameraOutput getCameraOutput() {
		return cameraOutput;
	}

	@Override
	public GlassesOnCameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public boolean isCurrentlyFocusing() {
		return isCurrentlyFocusing.get();
	}

	@Override
	public FocusMode getCurrentFocusType() {
		return currentFocusType;
	}

	// endregion

	// region Callbacks from GoCameraManager

	@Override
	public void setQRPageUIDetails(QRPageUIDetails qrPageUIDetails) {
		this.qrPageUIDetails = qrPageUIDetails;
	}

	@Override
	public void onCameraOpened() {
		Logger.d(TAG, "CameraLifecycle onCameraOpened");
		// In case camera can't be set to last given parameters, will set then current
		setCameraParameters(null);
		cameraOpened = true;
		MixpanelSDK.INSTANCE.trackEvent("system mobile open camera", "", MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY);
		// Every listener receives this fragment as its camera-functionality wrapper, so it can
		// chain setCameraOutput and startCameraOutputListener.
		for (int i = 0; i < mCameraReadyListeners.size(); i++) {
			if (mCameraReadyListeners.get(i) != null) {
				mCameraReadyListeners.get(i).onCameraReady(this);
			}
		}
		startScannerLine();
		// An output set before the camera opened starts only here, and it uses the parameters just
		// re-applied.
		if (cameraOutput != null && cameraManager != null) {
			cameraOutput.startListener(cameraParameters);
			cameraManager.setOnImageAvailableListener(cameraOutput.getOnImageAvailableListener());
		}

		// The face-distance calibration flow starts with a fixed focus distance instead of the
		// requested focus.
		if (cameraManager != null && cameraViewModel.isFaceDistanceCalibrationFlow(getContext())) {
			cameraManager.setFocusByDistance(0.6f);
		}
	}

	@Override
	public void onCameraFocusOperationDone(boolean completed) {
		// The state is cleared before the listener runs, so the listener already sees
		// isCurrentlyFocusing as false and the timeout cancelled.
		markFocusOperationDone();
		if (cameraParameters.getFocusListener() != null) {
			if (completed) {
				cameraParameters.getFocusListener().onFocusSuccess();
			} else {
				cameraParameters.getFocusListener().onFocusFail(null);
			}
		}

	}

	@Override
	public void onReceivedCameraFocusDistance(float distance) {
		// Stored in the parameters so that later readers of cameraParameters see the latest
		// distance reported by the camera.
		cameraParameters.setRealTimeFocusDistance(distance);
	}


	@Override
	public void onCameraError(GlassesOnCameraFailureReason reason) {
		Logger.d(TAG, "onCameraError");
		// The camera is reopened after 500 ms on the main looper, but only while the fragment is
		// not being removed and still has a context.
		if (reason == GlassesOnCameraFailureReason.GENERAL_ERROR_REOPEN_CAMERA) {
			new Handler(Looper.getMainLooper()).postDelayed(() -> {
				if (!isRemoving() && getContext() != null) {
					Logger.d(TAG, "onCameraError reopen camera attempt number " + (reopenCameraCounter++));
					openCamera();
				} else {
					Logger.w(TAG, "onCameraError reopenCamera but getContext null, skipping");
				}
			}, 500);

		} else if (reason == GlassesOnCameraFailureReason.RESOLUTION_NOT_SUPPORTED) {
			Logger.d(TAG, "checkSupportedPreviewSize showing camera-unsupported alert page");
			NativeAlertsManager.get().showCameraResolutionUnsupportedAlert(getActivity());
		} else if (reason == GlassesOnCameraFailureReason.CAMERA_PERMISSION_REMOVED) {
			Logger.d(TAG, "the camera permission removed");
			// The camera permission is requested again with request code 1.
			PermissionsHelper.get().requestPermission(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
		}
	}

	// endregion

	// region ICameraView method implementation

	@Override
	public void updatePrescriptionInfo(ShowPrescriptionOnVerifyAction action) {
		// Like the other overlay methods, this posts to the main looper, so it can be called from
		// camera or worker threads and runs after any earlier posted overlay changes.
		runOnUiThread(() -> {
			prescriptionLivePresenter.updatePrescriptionInfo(getContext(), action);
		});
	}

	@Override
	public void hidePrescriptionInfo() {
		runOnUiThread(() -> {
			prescriptionLivePresenter.hidePrescriptionInfo();
		});
	}

	@Override
	public void showFocusAreaIndicator(Rect rect, Point correctedFocus) {
		runOnUiThread(() -> {
			focusIndicatorPresenter.showFocusAreaIndicator(rect);
			if (correctedFocus != null) {
				focusIndicatorPresenter.showServerFocusPointIndicator(correctedFocus);
			} else {
				focusIndicatorPresenter.hideServerFocusPointIndicator();
			}
		});
	}

	@Override
	public void showFocusAreaIndicator(Rect focusRect) {
		runOnUiThread(() -> {
			// Posts a task that calls the two-argument overload, which posts again, so the
			// indicator updates two main-loop turns later.
			showFocusAreaIndicator(focusRect, null);
		});
	}

	@Override
	public void hideFocusAreaIndicator() {
		runOnUiThread(() -> {
			focusIndicatorPresenter.hideFocusAreaIndicator();
			focusIndicatorPresenter.hideServerFocusPointIndicator();
		});
	}

	@Override
	public void startScannerLine() {
		runOnUiThread(() -> {
			// The context is checked inside the runnable, because the fragment may detach between
			// posting the task and running it.
			if (this.getContext() != null) {
				scannerPresenter.startScannerLine(this.getContext());
			}
		});
	}

	@Override
	public void stopScannerLine() {
		runOnUiThread(() -> {
			scannerPresenter.stopScannerLine();
		});
	}

	@Override
	public void markManualFocusLocked() {
		runOnUiThread(() -> {
			focusBorderIndicatorPresenter.markFocusLocked();
		});
	}

	@Override
	public void showDeviceCalibrationMarkersRings(MarkerRingInfo[] markerRingInfo, int markerDiameter) {
		runOnUiThread(() -> {
			if (cameraParameters == null) {
				Logger.w(TAG, "showDeviceCalibrationMarkersRings mCameraParameters is null, aborting");
				return;
			}
			// Markers are mapped from a square of the shorter preview side. A 1920x1080 preview
			// gives a 1080x1080 square.
			int previewWidthHeight = Math.min(cameraParameters.getPreviewSize().getWidth(), cameraParameters.getPreviewSize().getHeight());
			Size previewSize = new Size(previewWidthHeight, previewWidthHeight);
			MarkerRingInfo[] markerRingsForScreenUI = getMarkersRingInfoForScreenUI(markerRingInfo, previewSize);
			int markerDiameterForScreenUi = getMarkerDiameterForScreenUi(markerDiameter, previewSize);
			dcMatrixMarkersPresenter.showMarkersRings(this.getContext(), markerRingsForScreenUI, markerDiameterForScreenUi);
		});
	}

	@Override
	public void hideDeviceCalibrationMarkersRings() {
		runOnUiThread(() -> {
			dcMatrixMarkersPresenter.hideMarkersRings();
		});
	}

	@Override
	public void updateMarkersDetectionIndication(boolean[] matchRings) {
		runOnUiThread(() -> {
			dcMatrixMarkersPresenter.updateMarkersDetectionIndication(matchRings);
		});
	}

	@Override
	public void markFullImageCenter(boolean required) {
		// Runs on the calling thread, not through runOnUiThread, so callers must already be on the
		// main thread when touching these views.
		if (cameraPreviewContainer == null) {
			return;
		}
		ImageView cameraCenterIndicatorView = cameraPreviewContainer.findViewById(R.id.cameraCenterIndicator);
		if (cameraCenterIndicatorView != null) {
			cameraCenterIndicatorView.setVisibility(required ? View.VISIBLE : View.GONE);
			if (required) {
				// Centers the indicator over the preview. With a 1080-pixel-wide preview and a
				// 40-pixel indicator, x is 540 - 20 = 520.
				float centerX = cameraPreview.getWidth() * 1.0f / 2 - cameraCenterIndicatorView.getLayoutParams().width * 1.0f / 2;
				cameraCenterIndicatorView.setX(centerX);
				float centerY = cameraPreview.getHeight() * 1.0f / 2 - cameraCenterIndicatorView.getLayoutParams().height * 1.0f / 2;
				cameraCenterIndicatorView.setY(centerY);
			}
		}
	}

	@Override
	public void displayTiltCropArea(CropArea cropArea) {
		if (cameraPreviewContainer == null) {
			return;
		}
		View cropAreaPointIndicatorView = cameraPreviewContainer.findViewById(R.id.cropAreaPointIndicator);
		if (cropAreaPointIndicatorView != null) {
			cropAreaPointIndicatorView.setVisibility(View.VISIBLE);
			// The crop area arrives in picture coordinates as an origin and a size, and it is
			// turned into left, top, right and bottom edges.
			Rect originalRect = new Rect(cropArea.origin_X, cropArea.origin_Y, cropArea.origin_X + cropArea.width, cropArea.origin_Y + cropArea.height);
			// The rectangle is rotated 90 degrees clockwise and scaled from the picture size to
			// the preview view's current size.
			Rect adjusted = ScaleAndRotateUtils.rotate90ClockwiseAndScale(originalRect,
					cameraParameters.getPictureSize(),
					new Size(cameraPreview.getWidth(), cameraPreview.getHeight()));

			cropAreaPointIndicatorView.setX(adjusted.left);
			cropAreaPointIndicatorView.setY(adjusted.top);
			ViewGroup.LayoutParams cropAreaPointIndicatorParams = cropAreaPointIndicatorView.getLayoutParams();
			// The new size is written directly into the existing layout params object.
			cropAreaPointIndicatorParams.width = adjusted.width();
			cropAreaPointIndicatorParams.height = adjusted.height();
			cropAreaPointIndicatorView.invalidate();
		}
	}

	@Override
	public void displayCountTiltFrames(int countTiltFrame) {
		if (cameraPreviewContainer != null && tiltFramesCountIndicator != null) {
			tiltFramesCountIndicator.setVisibility(View.VISIBLE);
			// A count of 12 renders as "12 " followed by the frames string resource.
			StringBuilder tiltCount = new StringBuilder().append(countTiltFrame).append(" ").append(getString(R.string.frames));
			tiltFramesCountIndicator.setText(tiltCount.toString());
		}
	}

	@Override
	public void hideCountTiltFrames() {
		if (cameraPreviewContainer != null && tiltFramesCountIndicator != null) {
			tiltFramesCountIndicator.setVisibility(View.GONE);
		}
	}

	@Override
	public void setRealTimeFocusDistanceValue(float realTimeFocusDistance) {
		if (focusDistanceTextView == null) {
			return;
		}
		// The text is built on the calling thread, and only the view changes are posted.
		// CameraTestHelper decides on every update whether the value is shown.
		String realTimeFocusDistanceString = getString(R.string.focus_distance) + realTimeFocusDistance;
		runOnUiThread(() -> {
			if (!CameraTestHelper.get().isShowFocusDistanceValue()) {
				focusDistanceTextView.setVisibility(View.GONE);
			} else {
				focusDistanceTextView.setText(realTimeFocusDistanceString);
				focusDistanceTextView.setVisibility(View.VISIBLE);
			}
		});
	}

	private MarkerRingInfo[] getMarkersRingInfoForScreenUI(MarkerRingInfo[] markerRingInfos, Size previewSize) {
		// A null return goes straight to the rings presenter when the overlay view is not yet
		// available.
		if (cameraOverlay == null) {
			Logger.e(TAG, "getMarkerRingInfoForScreenUI view is still null, return null");
			return null;
		}
		MarkerRingInfo[] markerRingsForScreenUI = new MarkerRingInfo[markerRingInfos.length];
		Size overlaySize = new Size(cameraOverlay.getWidth(), cameraOverlay.getHeight());
		// Separate width and height scale factors map preview pixels to overlay pixels. A
		// 1440x1440 overlay over a 1080 square scales a marker at (300, 450) to (400, 600).
		float widthFactor = overlaySize.getWidth() * 1.0f / previewSize.getWidth();
		float heightFactor = overlaySize.getHeight() * 1.0f / previewSize.getHeight();
		for (int i = 0; i < markerRingInfos.length; i++) {
			int screenX = (int) (markerRingInfos[i].getCoordinates().x * widthFactor);
			int screenY = (int) (markerRingInfos[i].getCoordinates().y * heightFactor);
			MarkerRingInfo newMarkerRingInfo = new MarkerRingInfo(markerRingInfos[i].getColor(), screenX, screenY);
			markerRingsForScreenUI[i] = newMarkerRingInfo;
		}
		return markerRingsForScreenUI;
	}

	private int getMarkerDiameterForScreenUi(int markerDiameter, Size previewSize) {
		// The diameter is scaled by the width factor only, so with the same sizes a diameter of 60
		// becomes 80.
		Size overlaySize = new Size(cameraOverlay.getWidth(), cameraOverlay.getHeight());
		float widthFactor = overlaySize.getWidth() * 1.0f / previewSize.getWidth();
		int diameterForScreenUi = (int) (markerDiameter * widthFactor);
		return diameterForScreenUi;
	}
	// endregion

	// region Private Presenters Methods

	private void initPresenters() {
		uiHandler = new Handler(Looper.getMainLooper());
		// Every presenter gets the fragment's root view, which is non-null only after onCreateView
		// has returned; onResume guarantees this.
		prescriptionLivePresenter = new PrescriptionLivePresenter(getView());
		focusIndicatorPresenter = new FocusIndicatorPresenter(getView());
		scannerPresenter = new ScannerPresenter(getView());
		focusBorderIndicatorPresenter = new FocusBorderIndicatorPresenter(getView(), getResources().getColor(R.color.melriro_sdk_red), getResources().getColor(R.color.melriro_sdk_green));
		dcMatrixMarkersPresenter = new DeviceCalibrationMarkersRingsPresenter(getView());
	}

	private void runOnUiThread(Runnable runnable) {
		uiHandler.post(runnable);
	}
	// endregion


	// region Instruction View
	private void initInstructionView() {

		// Clearing the container first stops headers from piling up across repeated resumes.
		instructionsContainer.removeAllViews();

		if (useStandardInstructionPage()) {

			// Standard Instructions scenario
			instructionsContainer.addView(getLayoutInflater().inflate(R.layout.melriro_sdk_camera_header,
					instructionsContainer, false));
			instructionsText = instructionsContainer.findViewById(R.id.instruction_text);

		} else {

			// QR page Instructions scenario
			instructionsContainer.addView(getLayoutInflater().inflate(R.layout.melriro_sdk_camera_qr_header,
					instructionsContainer, false));

			GlassesOnTextViewBold title = instructionsContainer.findViewById(R.id.tv_title);
			// Each null QR text is shown as an empty string rather than the view's default text.
			title.setText(qrPageUIDetails.getVerboseTitle() != null ? qrPageUIDetails.getVerboseTitle() : "");

			TextView body1 = instructionsContainer.findViewById(R.id.tv_body_part_one);
			body1.setText(qrPageUIDetails.getMainBody() != null ? qrPageUIDetails.getMainBody() : "");

			GlassesOnTextViewBold qrLink = instructionsContainer.findViewById(R.id.tv_qr_link);
			qrLink.setText(qrPageUIDetails.getQrTargetUrl() != null ? qrPageUIDetails.getQrTargetUrl() : "");

			TextView body2 = instructionsContainer.findViewById(R.id.tv_body_part_two);
			body2.setText(qrPageUIDetails.getSecondaryBody() != null ? qrPageUIDetails.getSecondaryBody() : "");

			TextView computerLinkText = instructionsContainer.findViewById(R.id.tv_computer_link);
			computerLinkText.setText(qrPageUIDetails.getButtonText() != null ? qrPageUIDetails.getButtonText() : "");

			View computerLinkLayout = instructionsContainer.findViewById(R.id.cl_computer_link);
			// Tapping opens whatever text the link view currently shows.
			computerLinkLayout.setOnClickListener(v -> onQrLinkClicked(qrLink.getText().toString()));
		}

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
		int instructionLayoutWidth = displayMetrics.widthPixels;
		// The height is computed from heightPixels and widthPixels as reported. For 1080x2340 at
		// density 2.75, it is 2340 - 1080 - 104.5 = 1155.5, stored as 1155.
		int instructionLayoutHeight = (int) (displayMetrics.heightPixels - instructionLayoutWidth - (38 * displayMetrics.density));
		animationManager = new FragmentAnimationManager(displayMetrics, getActivity().getResources(),
				(GifImageView) instructionsContainer.findViewById(R.id.content_pic), instructionLayoutWidth, instructionLayoutHeight);
	}

	private boolean useStandardInstructionPage() {
		// The QR header is used only for a QR page outside the hub, with QR details that have a
		// verbose title. Whenever this returns false, qrPageUIDetails is therefore non-null.
		return !(cameraPageType == CameraPageType.QR &&
				!cameraViewModel.isHub() &&
				qrPageUIDetails != null &&
				qrPageUIDetails.getVerboseTitle() != null);
	}


	@Override
	public void playInstruction(InstructionAction instructionAction, Runnable onCompleteOfAllInstructions) {
		Logger.d(TAG, "playInstruction " + instructionAction);
		if (getActivity() == null) {
			return;
		}
		// The text is updated when a completion callback is given or the action asks for its text
		// to be shown. Otherwise the current text stays.
		if (onCompleteOfAllInstructions != null || instructionAction.shouldDisplayInstructionText) {
			String textToRender = instructionAction.getTitle();
			setInstructionText(textToRender, instructionAction.shouldDisplayInstructionText);
		}

		int resourceId = 0;
		if (useStandardInstructionPage()) {
			if (instructionAction.getImage() != null) {
				resourceId = getImageResource(instructionAction.getImage());
			}
		} else {
			// Reaching this branch means the QR details are non-null, so their image replaces the
			// instruction's image.
			if (qrPageUIDetails.getQrImage() != null) {
				resourceId = getImageResource(qrPageUIDetails.getQrImage());
			}
		}

		// A resource id of 0 means there is no image or it was not found, and the animation is
		// left unchanged.
		if (resourceId != 0) {
			animationManager.start(resourceId, 0);
		}

		// A sound-less action is still recorded as the last instruction, and without a sound
		// onCompleteOfAllInstructions is never run.
		if (instructionAction.getSound() != null) {
			playInstructionAction(instructionAction, onCompleteOfAllInstructions);
		} else {
			LastInstructionActionsHolder.getInstance().setInstructionAction(instructionAction);
		}
		if (instructionAction.mixpanelEvent != null) {
			MixpanelSDK.INSTANCE.trackEvent(instructionAction.mixpanelEvent);
		}
	}

	private void playInstructionAction(InstructionAction instructionAction, @Nullable Runnable onComplete) {

		// A LOW-priority instruction is dropped entirely, without being recorded, while any sound
		// is already playing.
		if (instructionAction.priority == SoundPriority.LOW && SoundPlayer.INSTANCE.isPlaying())
			return;

		try {
			String soundFileName = String.valueOf(instructionAction.getSound());
			Logger.d(TAG, "playInstructionAction [" + soundFileName + "]");
			// The action is recorded as the last instruction only once it is actually going to
			// play.
			LastInstructionActionsHolder.getInstance().setInstructionAction(instructionAction);
			SoundPlayer.INSTANCE.playSoundRequest(
					instructionAction.getSound().getFilename(),
					SoundPlayerHelper.INSTANCE.getSoundUri(getContext(), instructionAction.getSound().getFilename()),
					instructionAction.priority,
					() -> {
						Logger.d(TAG, "playInstructionImpl onCompleteSound [" + soundFileName + "]");
						// The callback must return Unit to satisfy the Kotlin function type. It
						// skips onComplete once the fragment is detached.
						if (isDetached()) {
							return Unit.INSTANCE;
						}
						if (onComplete != null) {
							onComplete.run();
						}
						return Unit.INSTANCE;
					},
					null);
		} catch (Exception e) {
			Logger.e(TAG, "Play instruction sound error", e);
		}
	}

	private int getImageResource(GlassesOnDrawableResource sourceResource) {
		if (getResources() != null) {
			int imageResource = sourceResource.getDrawableRes(getContext());
			// A resource id of 0 means the drawable was not found. That case is logged, and the 0
			// is still returned, which callers treat as no image.
			if (imageResource == 0) {
				Exception lunaSdkException = new MissingAssetsSdkException("image", sourceResource.getPath());
				Logger.e(TAG, "playInstruction resource not found for instruction " + sourceResource.getPath(), lunaSdkException);
			}
			return imageResource;
		} else {
			return 0;
		}
	}

	private void setInstructionText(@Nullable String title, boolean shouldDisplayInstructionText) {
		// Does nothing once the help title is active or while the QR header is shown, because
		// instructionsText exists only in the standard header.
		if (!useAlternativeTitleFromQrPage && useStandardInstructionPage()) {
			if (shouldDisplayInstructionText) {
				if (title == null) {
					instructionsText.setVisibility(View.GONE);
				} else {
					instructionsText.setVisibility(View.VISIBLE);
					if (!makeQRClickableLink(title)) {
						instructionsText.setText(title);
					}
				}
			} else {
				instructionsText.setVisibility(View.GONE);
			}
		}
	}

	private boolean makeQRClickableLink(String description) {
		if (!TextUtils.isEmpty(description) && useStandardInstructionPage()) {
			// The link is the text after the last space, or the whole string if there is no space.
			// For a ten-character title with its last space at index 5, URLIdx is 6.
			final int URLIdx = description.lastIndexOf(" ") + 1;
			String QRLink = description.substring(URLIdx);
			if (!QRLink.contains("https://"))
				QRLink = "https://" + QRLink;
			// A false return means the last word is not a web URL, and the caller then sets the
			// plain title instead.
			if (Patterns.WEB_URL.matcher(QRLink).matches()) {
				SpannableString spantext = new SpannableString(description);
				String finalQRLink = QRLink;
				ClickableSpan qrClick = new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						onQrLinkClicked(finalQRLink);
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						ds.setColor(0xFF0000FF); // (int) Color.BLUE
						ds.setUnderlineText(true);
					}
				};
				// The span covers only the last word, from URLIdx to the end: indices 6 to 10 in
				// the example above.
				spantext.setSpan(qrClick, URLIdx, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				instructionsText.setText(spantext);
				instructionsText.setMovementMethod(LinkMovementMethod.getInstance());
				// A highlight color of 0 makes the highlight fully transparent, so no color
				// flashes when the link is tapped.
				instructionsText.setHighlightColor(0);
				return true;
			}
		}
		return false;
	}

	private void onQrLinkClicked(String finalQRLink) {
		MixpanelSDK.INSTANCE.trackEvent("act mobile qr link clicked", "OnQrLinkClicked", MixpanelEventType.ACT, MixpanelCategory.SERENITY);
		// Opens a chooser for the link instead of one fixed app.
		IntentUtils.openIntentChooser(getActivity(), "QR LINK", finalQRLink);
	}

	public void setInstructionTextForHelp() {

		if (useStandardInstructionPage()) {
			instructionsText.setVisibility(View.VISIBLE);
			// Requires non-null qrPageUIDetails. The alternative title may become a link in the
			// same way as the instruction titles.
			if (!makeQRClickableLink(qrPageUIDetails.getAlternativeTitle())) {
				instructionsText.setText(qrPageUIDetails.getAlternativeTitle());
			}
		}
		// Set even when the QR header is shown, so setInstructionText stays disabled from now on.
		useAlternativeTitleFromQrPage = true;

		btnReminder.setText(TextAssetsManager.get(getContext()).getStringResource("cameraPage_DontHaveAComputer_button"));

	}

	public boolean isUseAlternativeTitleFromQrPage() {
		return useAlternativeTitleFromQrPage;
	}

	// region ReminderButton Methods

	public void showReminderBtn() {
		// Must be called before initCameraView, since showReminderBtnWithDelay does nothing while
		// this flag is false.
		showReminderBtn = true;
	}

	public void showReminderBtnWithDelay() {

		if (showReminderBtn) {
			// An already visible button is skipped, so repeated resumes do not post another
			// delayed show.
			if (btnReminder.getVisibility() != View.VISIBLE) {
				if (cameraViewModel.isHubAppStoreVersion()) {
					btnReminder.setText(TextAssetsManager.get(requireContext()).getStringResource("cameraPage_NeedHelp_button"));
				} else {
					btnReminder.setText(TextAssetsManager.get(requireContext()).getStringResource("cameraPage_DontHaveAComputer_button"));
				}
				ColorCustomizationHandler.INSTANCE.replaceViewBackgroundTintColor(btnReminder);
				long delayTime = cameraViewModel.getReminderBtnDelayTime();
				// The view model sets the delay, and the show is skipped if the activity is gone
				// or finishing by then.
				new Handler(Looper.getMainLooper()).postDelayed(() -> {
					if (getActivity() == null || getActivity().isFinishing()) {
						return;
					}
					btnReminder.setVisibility(View.VISIBLE);
					Animation fadeInShort = AnimationUtils.loadAnimation(requireContext(), R.anim.melriro_sdk_fade_in);
					btnReminder.startAnimation(fadeInShort);
				}, delayTime);
				// set the onclick listener only when the reminder button is about to be shown
				btnReminder.setOnClickListener(v -> {
					// Passes whether the alternative title is empty, so qrPageUIDetails must be
					// non-null by the time the button is tapped.
					cameraViewModel.onReminderBtnClicked(requireActivity(), TextUtils.isEmpty(qrPageUIDetails.getAlternativeTitle()));
				});
			}

		}
	}
	// endregion

}
