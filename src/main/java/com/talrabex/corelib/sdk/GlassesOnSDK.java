/*
 * A process-wide singleton that runs the SDK lifecycle for a host app. initialize sets up
 * preferences, connectivity and remote logging, and checks the user and campaign. It then saves
 * the config, starts analytics, networking and sound, and asks the server for mobile init,
 * reporting the result through the initialize listener. open checks flow prerequisites, stores the
 * flow and listener, starts sensors and foreground/background tracking, and launches the flow.
 * close resets shared services and closes SDK activities, terminate also drops the sound handler
 * and analytics state, and restart chains close and open with the stored flow and listener.
 */
package com.talrabex.corelib.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.commons.environment.EnvironmentHandler;
import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.coralogix.CoralogixService;
import com.talrabex.commons.logs.exceptions.GeneralSdkException;
import com.talrabex.commons.logs.exceptions.InitSdkException;
import com.talrabex.commons.logs.models.FieldsToReport;
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler;
import com.talrabex.corelib.actions.managers.StageWatcherHandler;
import com.talrabex.corelib.connectivity.NetworkConnectivityWrapper;
import com.talrabex.corelib.perflavor.PerFlavorManager;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.sdk.api.GlassesOnAnalyticsHandler;
import com.talrabex.corelib.sdk.api.GlassesOnSdkInitializeListener;
import com.talrabex.corelib.sdk.api.GlassesOnSdkListener;
import com.talrabex.corelib.sdk.api.IGlassesOnSDK;
import com.talrabex.corelib.sdk.api.entities.GlassesOnInitializeConfig;
import com.talrabex.corelib.sdk.api.entities.IsFlowSupportedObject;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkInitializeFailureReason;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkOpenFailureReason;
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkInitializeException;
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkOpenException;
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig;
import com.talrabex.corelib.sdk.id.SessionManager;
import com.talrabex.corelib.sdk.id.UUIDManager;
import com.talrabex.corelib.sdk.monitoring.BackgroundEvent;
import com.talrabex.corelib.sdk.monitoring.EventsMonitoringManager;
import com.talrabex.corelib.sdk.preferences.BasePreferences;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.sdk.usecases.AssetsDownloadUseCase;
import com.talrabex.corelib.sdk.usecases.CheckSDKInitPrerequisitesUseCase;
import com.talrabex.corelib.sdk.usecases.CheckSDKOpenPrerequisitesUseCase;
import com.talrabex.corelib.sensor.SensorManager;
import com.talrabex.corelib.server.NetworkService;
import com.talrabex.corelib.server.usecases.MobileInitRequestUseCase;
import com.talrabex.corelib.statemachine.StateMachinesManager;
import com.talrabex.corelib.tilt.TiltSessionManager;
import com.talrabex.corelib.utils.HostAppUtils;
import com.talrabex.sound_manager.enums.SoundError;
import com.talrabex.sound_manager.managers.SoundActionHandler;
import com.talrabex.sound_manager.managers.SoundManagerInitializer;
import com.talrabex.sound_manager.managers.SoundPlayer;

import java.util.List;

import kotlin.Unit;

public class GlassesOnSDK implements IGlassesOnSDK {

    /**
     * The single instance, created lazily by get and kept for the life of the process.
     */
    private static GlassesOnSDK instance;
    private Context appContext;
    private String TAG = "GlassesOnSDK";
    /**
     * Set by open only after its prerequisites pass, cleared by close.
     */
    private boolean isOpened;
    /**
     * Becomes true only when the server init reports success. terminate clears it, so a later
     * initialize goes through the full path again instead of the early success return.
     */
    private boolean isSdkInitialized;
    /**
     * True from the point initialize passes its checks until the init result arrives or close
     * runs.
     */
    private boolean isCurrentlyLoading;
    /**
     * The same handler object is added in initializeSoundManager and removed in terminate, so
     * removal matches the registration.
     */
    SoundActionHandler soundActionHandler = new SoundActionHandler();
    private BasePreferences sharedPreferencesWrapper;
    /**
     * Stored by open and read by close, terminate and restart. restart reopens with this listener.
     */
    private GlassesOnSdkListener sdkListener;
    /**
     * Assigned only when the listener passed to open also implements GlassesOnAnalyticsHandler;
     * otherwise the earlier value stays.
     */
    private GlassesOnAnalyticsHandler analyticsEventListener;
    /**
     * Flow from the last open call. restart reuses it, and initializeManagersForOpen reads it
     * through getSdkFlow.
     */
    private GlassesOnSdkFlow sdkFlow;
    /**
     * Taken from the initializing activity. It is used for the sound manager and for destroying
     * the flavor on reset; it is null only before the first initialize gets past its checks.
     */
    private Application application;
    /**
     * Set true by resetAllServices and back to false at the start of open.
     */
    private boolean servicesWereReset = false;

    /**
     * Keeps the application context, so the singleton does not hold on to a short-lived Activity.
     */
    private GlassesOnSDK(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the first call uses its context argument; later calls return the existing instance and
     * ignore it.
     */
    public static GlassesOnSDK get(Context context) {
        if (instance == null) {
            synchronized (GlassesOnSDK.class) {
                if (instance == null) {
                    instance = new GlassesOnSDK(context);
                }
                return instance;
            }
        } else {
            return instance;
        }
    }

    @Override
    public void initialize(Activity activity,
            String userID,
            String campaign,
            GlassesOnInitializeConfig sdkInitializeConfiguration,
            GlassesOnSdkInitializeListener onSdkInitializeListener) {
        // A repeated call sends no server request and reports success at once, using the flows
        // cached in the config.
        if (isInitialized()) {
            Logger.w(TAG, "initialize called but already initialized, invoke success listener");
            onSdkInitializeListener.onSuccess(GlassesOnSDKConfig.Companion.getInstance(appContext).getAvailableFlows());
            return;
        }
        // Preferences, the connectivity callback and logging are set up before the prerequisite
        // check, so they run even when the check fails.
        BasePreferences.INSTANCE.init(appContext);
        NetworkConnectivityWrapper.INSTANCE.initConnectivityAndRegisterNetworkCallback(appContext);
        initCoralogixService(sdkInitializeConfiguration);
        GlassesOnSdkInitializeFailureReason initFailureReason =
                new CheckSDKInitPrerequisitesUseCase().checkData(appContext, userID, campaign);
        // A non-null reason means the input was rejected. The listener gets the exception and no
        // state flag changes.
        if (initFailureReason != null) {
            GlassesOnSdkInitializeException t = new GlassesOnSdkInitializeException(initFailureReason);
            Logger.e(TAG, "initialize error, aborting and invoking error listener", t);
            onSdkInitializeListener.onFailure(t);
            return;
        }

        // SdkActivitiesHolder is bound to the application only once, on the first initialize that
        // passes the checks.
        if (this.application == null) {
            SdkActivitiesHolder.getInstance().init(activity.getApplication());
        }
        this.application = activity.getApplication();
        isCurrentlyLoading = true;
        // The config must be saved first, because initializeManagersForInit reads the user id and
        // environment URL from it.
        GlassesOnSDKConfig.Companion.getInstance(appContext).saveConfig(userID, campaign, sdkInitializeConfiguration);
        initializeManagersForInit(GlassesOnSDKConfig.Companion.getInstance(appContext));
        Logger.i(TAG, "Loading sdk version [5.40.2] with host [" + GlassesOnSDKConfig.Companion.getInstance(appContext)
                .getEnvironmentUrl() + "]");
        // The result is handled in two ways: true marks the SDK initialized, while false or null
        // goes to onFailure with a generic message.
        new MobileInitRequestUseCase().invoke(appContext, false, new CoroutineJavaMigrationHandler.ResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                if (isSuccess != null && isSuccess) {
                    isCurrentlyLoading = false;
                    isSdkInitialized = true;
                    new AssetsDownloadUseCase().downloadAssets(appContext, 0);
                    // This success path reports the device-supported flow list from preferences.
                    // The already-initialized path instead reports the config's available flows.
                    onSdkInitializeListener.onSuccess(GlassesOnSDKPreferences.INSTANCE.getDeviceSupportedPerFlowList());
                } else {
                    onFailure(new Throwable("Failed to init SDK"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger.e(TAG, "Failed to load Glasseson Sdk", new InitSdkException(throwable, "@/mobile/init"));
                isCurrentlyLoading = false;
                GlassesOnSdkInitializeFailureReason initFailureReason;
                // The failure is classified here. With no network it is NO_INTERNET_CONNECTION;
                // otherwise it is INIT_SERVER_ERROR carrying the throwable's message, for example
                // "Failed to init SDK" when the server answered false.
                if (!NetworkConnectivityWrapper.INSTANCE.isNetworkAvailable()) {
                    initFailureReason = GlassesOnSdkInitializeFailureReason.NO_INTERNET_CONNECTION;
                } else {
                    initFailureReason = GlassesOnSdkInitializeFailureReason.INIT_SERVER_ERROR;
                    initFailureReason.setMessage(throwable.getMessage());
                }
                GlassesOnSdkInitializeException t = new GlassesOnSdkInitializeException(initFailureReason, throwable);
                onSdkInitializeListener.onFailure(t);
            }
        });
    }

    @Override
    public void open(Activity activity, GlassesOnSdkFlow sdkFlow, GlassesOnSdkListener sdkListener)
            throws GlassesOnSdkOpenException {
        // The flow and listener are replaced before the checks run, so they are overwritten even
        // when open then throws.
        this.sdkFlow = sdkFlow;
        this.sdkListener = sdkListener;
        servicesWereReset = Boolean.FALSE;
        GlassesOnSdkOpenFailureReason failureReason =
                new CheckSDKOpenPrerequisitesUseCase().checkData(appContext, sdkFlow);
        if (failureReason != null) {
            // The rejection is tracked in analytics before the exception reaches the caller.
            MixpanelSDK.INSTANCE.trackEvent("open sdk error",
                    failureReason.toString(),
                    MixpanelEventType.SYSTEM,
                    MixpanelCategory.SERENITY);
            throw new GlassesOnSdkOpenException(failureReason, sdkFlow);
        }
        if (sdkListener instanceof GlassesOnAnalyticsHandler) {
            this.analyticsEventListener = (GlassesOnAnalyticsHandler) sdkListener;
        }
        // This must come after the flow is stored, because initializeManagersForOpen reads it
        // through getSdkFlow.
        initializeManagersForOpen(activity);
        isOpened = true;
        GlassesOnSDKLauncher.INSTANCE.launchSdk(activity, sdkFlow);
    }

    @Override
    public void close(GlassesOnSdkCloseReason closeReason) {
        Logger.d(TAG, "close called, invoking onSdkClosed with reason " + closeReason);
        try {
            isCurrentlyLoading = false;
            isOpened = false;
            resetAllServices();
            SdkActivitiesHolder.getInstance().closeAllActivites();
            if (sdkListener != null) {
                sdkListener.onSdkClosed(closeReason);
            }
        } catch (Throwable e) {
            Logger.e(TAG, "close error", e);
        }
    }

    @Override
    public void terminate() {
        Logger.d(TAG, "terminate called, invoking onSdkTerminated");
        try {
            isSdkInitialized = false;
            SoundManagerInitializer.INSTANCE.removeSoundActionHandler(soundActionHandler);
            MixpanelSDK.INSTANCE.reset();
            close(GlassesOnSdkCloseReason.CLOSED_BY_DEVELOPER);
            if (sdkListener != null) {
                sdkListener.onSdkTerminated();
            }
        } catch (Throwable e) {
            Logger.e(TAG, "close error", e);
        }
    }

    /**
     * A null or empty message becomes "" so the log text stays readable. The listener sees
     * onSdkClosed from close, then the relaunch, then onSdkRestarted. If open throws,
     * onSdkRestarted is not called.
     */
    public void restart(Activity activity, String message) throws GlassesOnSdkOpenException {
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        Logger.w(TAG, "restartSdk", new GeneralSdkException("Restarting activity after was probably destroyed by OS " + message));
        MixpanelSDK.INSTANCE.trackEvent("act mobile onRestartApplication",
                "onRestartApplication",
                MixpanelEventType.ACT,
                MixpanelCategory.CRITICAL);
        close(GlassesOnSdkCloseReason.CLOSED_FATAL_ERROR);
        open(activity, sdkFlow, sdkListener);
        if (sdkListener != null) {
            sdkListener.onSdkRestarted();
        }
    }

    @Override
    public boolean isInitialized() {
        return isSdkInitialized;
    }

    /**
     * Marks the reset first so isServicesWereReset reflects it even if a later step throws.
     * BackgroundManager is checked for null because it is created only by open.
     */
    private void resetAllServices() {
        servicesWereReset = Boolean.TRUE;
        StageWatcherHandler.INSTANCE.stopWatch();
        SessionManager.get(appContext).reset();
        TiltSessionManager.get().reset();
        StateMachinesManager.get().reset();
        SoundPlayer.INSTANCE.clearSoundManager(true, false);
        SensorManager.get().unregisterListener();
        NetworkConnectivityWrapper.INSTANCE.unregisterNetworkCallback();
        if (BackgroundManager.getInstance() != null) {
            BackgroundManager.getInstance().clear();
        }
        PageActionsHolder.get().clearData();
        if (application != null) {
            PerFlavorManager.get().destroyFlavor(application);
        }
        // Clears the analytics session id; open sets it again from the config.
        MixpanelSDK.INSTANCE.setSessionId("");
    }

    /**
     * Runs inside initialize after the config is saved. The sound manager uses the application
     * assigned just before.
     */
    private void initializeManagersForInit(GlassesOnSDKConfig config) {
        MixpanelSDK.INSTANCE.init(appContext, config.getUserId());
        MixpanelSDK.INSTANCE.setCurrentStep("intro");
        NetworkService.INSTANCE.initFramework(config.getEnvironmentUrl());
        initializeSoundManager();
    }

    private void initializeManagersForOpen(Activity activity) {
        SensorManager.get().initSensors(appContext);
        initBackgroundManager(activity);
        // Needs sdkFlow to be set already, so this is only valid after open has stored the flow.
        MixpanelSDK.INSTANCE.setSessionId(GlassesOnSDKConfig.Companion.getInstance(appContext).getSessionId()); // setting current SessionId
        MixpanelSDK.INSTANCE.setCurrentFlow(getSdkFlow().getFlow());
    }

    private void initializeSoundManager() {
        GlassesOnSDKConfig.Companion.getInstance(appContext).initVolumeLevel();
        // The stored level is scaled by 100, so a stored 80 becomes a volume of 0.8f.
        float soundVolume = GlassesOnSDKPreferences.INSTANCE.getVolumeLevel() / 100f;
        SoundManagerInitializer.INSTANCE.initSoundManager(application);
        SoundManagerInitializer.INSTANCE.setVolume(soundVolume);
        // Cancelled sounds are not logged as errors; every other sound error is logged. Unit is
        // returned because the callback is a Kotlin function type.
        soundActionHandler.setOnSoundErrorAction((soundId, errorType, error) -> {
            if (error != SoundError.SOUND_CANCELED) {
                Logger.e(TAG, "onError " + soundId + " " + error + " " + errorType, new GeneralSdkException(errorType));
            }
            return Unit.INSTANCE;
        });
        SoundManagerInitializer.INSTANCE.addSoundActionHandler(soundActionHandler);
    }

    private void initBackgroundManager(Activity activity) {
        // Registers under the key "GlassesOnSDK" on the activity's application, pausing sound in
        // the background and resuming it in the foreground.
        BackgroundManager.get(activity.getApplication()).registerListener("GlassesOnSDK", new BackgroundManager.Listener() {
            @Override
            public void onBecameForeground(Activity callback) {
                Logger.i(TAG, "onBecameForeground");
                // Clears the sound manager before resuming playback and records the return to
                // foreground for monitoring.
                SoundPlayer.INSTANCE.clearSoundManager(false, false);
                EventsMonitoringManager.get().setBackgroundEvent(BackgroundEvent.RETURN_TO_FORGROUND);
                SoundPlayer.INSTANCE.resumeSoundPlayer();
            }

            @Override
            public void onBecameBackground(Activity callback) {
                Logger.i(TAG, "onBecameBackground");
                SoundPlayer.INSTANCE.pauseSoundPlayer();
                MixpanelSDK.INSTANCE.trackEvent("act sent to back", "", MixpanelEventType.ACT, MixpanelCategory.SERENITY);
                EventsMonitoringManager.get().setBackgroundEvent(BackgroundEvent.GO_TO_BACKGROUND);
            }

            @Override
            public void onBecameOnline(Activity callback) {
                // no-op
            }
        });
    }

    @Override
    public void initialize(Activity activity, String userID, String campaign, GlassesOnSdkInitializeListener listener) {
        initialize(activity, userID, campaign, null, listener);
    }

    @Override
    public String getUserId() {
        return GlassesOnSDKConfig.Companion.getInstance(appContext).getUserId();
    }

    @Override
    public String getSessionId() {
        return GlassesOnSDKConfig.Companion.getInstance(appContext).getSessionId();
    }

    @Override
    public List<IsFlowSupportedObject> getAvailableFlows() {
        return GlassesOnSDKConfig.Companion.getInstance(appContext).getAvailableFlows();
    }

    public GlassesOnSdkListener getSdkListener() {
        return sdkListener;
    }

    public void setSdkListener(GlassesOnSdkListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    public GlassesOnAnalyticsHandler getAnalyticsEventListener() {
        return analyticsEventListener;
    }

    public void setAnalyticsEventListener(GlassesOnAnalyticsHandler analyticsEventListener) {
        this.analyticsEventListener = analyticsEventListener;
    }

    public GlassesOnSdkFlow getSdkFlow() {
        return sdkFlow;
    }

    public Boolean isOpened() {
        return isOpened;
    }

    public Boolean isCurrentlyLoading() {
        return isCurrentlyLoading;
    }

    public AppCompatActivity getCurrentSdkActivity() {
        return SdkActivitiesHolder.getInstance().getCurrentSdkActivity();
    }

    public boolean isServicesWereReset() {
        return servicesWereReset;
    }

    private void initCoralogixService(GlassesOnInitializeConfig sdkInitConfig) {
        // Both values come from the config's environment URL when it is present; otherwise they
        // default to "PRODUCTION" and "US".
        final String environment =
                sdkInitConfig != null && sdkInitConfig.getEnvironmentUrl() != null ? EnvironmentHandler.INSTANCE.getEnvironment(
                        sdkInitConfig.getEnvironmentUrl()) : "PRODUCTION";
        final String hostSite =
                sdkInitConfig != null && sdkInitConfig.getEnvironmentUrl() != null ? EnvironmentHandler.INSTANCE.getHostSiteFromEnvironmentUrl(
                        sdkInitConfig.getEnvironmentUrl()) : "US";
        // The fields supplier is a lambda, so the user id, session id, step and image id are read
        // each time the service invokes it, not fixed at init.
        CoralogixService.INSTANCE.init(appContext,
                environment,
                hostSite,
                () -> new FieldsToReport("Android",
                        Build.MODEL,
                        String.valueOf(Build.VERSION.SDK_INT),
                        HostAppUtils.get().getAppName(appContext),
                        GlassesOnSDKConfig.Companion.getInstance(appContext).getUserId(),
                        "5.40.2",
                        GlassesOnSDKConfig.Companion.getInstance(appContext).getSessionId(),
                        GlassesOnSDKConfig.Companion.getInstance(appContext).getEnvironmentUrl(),
                        GlassesOnSDKConfig.Companion.getInstance(appContext).getCampaign(),
                        MixpanelSDK.INSTANCE.getCurrentStep(),
                        UUIDManager.getCurrentImageId()),
                () -> {
                    // On a crash, a critical event is tracked and then flushed so it is sent right
                    // away instead of waiting in the queue.
                    MixpanelSDK.INSTANCE.trackEvent("app crash", "", MixpanelEventType.PV, MixpanelCategory.CRITICAL);
                    MixpanelSDK.INSTANCE.flush();
                });
    }
}
