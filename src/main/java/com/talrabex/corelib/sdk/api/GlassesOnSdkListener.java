/*
 * Callbacks through which the SDK reports support requests, prescription results, closing with a
 * reason, changed session data, termination, restart and a scheduled reminder date.
 */
package com.talrabex.corelib.sdk.api;

import com.talrabex.corelib.sdk.api.entities.GlassesOnInitializeParams;
import com.talrabex.corelib.sdk.api.entities.Prescription;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason;

import java.util.Date;

public interface GlassesOnSdkListener {

    void onUserNeedsSupport();

    void onResults(Prescription prescription);

    void onSdkClosed(GlassesOnSdkCloseReason reason);

    void onSdkDataHasChanged(GlassesOnInitializeParams glassesOnInitializeParams);

    void onSdkTerminated();

    void onSdkRestarted();

    void onReminderNotificationSchedule(Date date);

}
