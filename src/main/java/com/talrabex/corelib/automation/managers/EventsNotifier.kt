/*
 * Turns typed automation observations into SdkEvent records and publishes them on a shared flow
 * for collectors. Every public notify method takes the same path. It returns at once unless
 * AutomationRemoteConfig.isEventsActive is true, then compares its argument by equals with the
 * last value it emitted for that kind. Only on a change does it log the argument, map its fields
 * onto an SdkEvent tagged with the matching EventType, hand that to notifyEvent and store the
 * argument as the new previous value. Each kind keeps its own previous value, so suppression works
 * per kind and never across kinds.
 */
package com.talrabex.corelib.automation.managers

import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.automation.entities.AssetEvent
import com.talrabex.corelib.automation.entities.CoverSideEvent
import com.talrabex.corelib.automation.entities.DestinationEvent
import com.talrabex.corelib.automation.entities.EventStationStart
import com.talrabex.corelib.automation.entities.GaugeEvent
import com.talrabex.corelib.automation.entities.MicOpenEvent
import com.talrabex.corelib.automation.entities.ProgressEvent
import com.talrabex.corelib.automation.entities.ProgressGatheredEvent
import com.talrabex.corelib.automation.entities.ResetSteadyEvent
import com.talrabex.corelib.automation.entities.SdkEvent
import com.talrabex.corelib.automation.entities.SpeechCommandEvent
import com.talrabex.corelib.automation.entities.SteadyEvent
import com.talrabex.corelib.automation.entities.TargetPolicyAppliedEvent
import com.talrabex.corelib.automation.entities.UiCoverEvent
import com.talrabex.corelib.automation.entities.UiMicOpenEvent
import com.talrabex.corelib.automation.entities.ZeroCrossedEvent
import com.talrabex.corelib.automation.enums.EventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object EventsNotifier {
    private val TAG = EventsNotifier::class.simpleName
    /**
     * Holds the last emitted cover event, in the same role as the *Prev fields below. All of them
     * start null, so the first event of each kind always passes the comparison.
     */
    private var lastCover: CoverSideEvent? = null
    /**
     * None of these previous values is ever cleared, because they are private and only assigned
     * after an emit. After isEventsActive is switched off and on again, an event equal to the last
     * one emitted before the pause is still dropped.
     */
    private var eventStationStartPrev: EventStationStart? = null
    private var uiCoverEventPrev: UiCoverEvent? = null
    private var assetPrev: AssetEvent? = null
    private var gaugeEventPrev: GaugeEvent? = null
    private var targetPolicyAppliedEventPrev: TargetPolicyAppliedEvent? = null
    private var zeroCrossedPrev: ZeroCrossedEvent? = null
    private var destinationEventPrev: DestinationEvent? = null
    private var steadyEventPrev: SteadyEvent? = null
    private var resetSteadyEventPrev: ResetSteadyEvent? = null
    private var micOpenPrev: MicOpenEvent? = null
    private var uiMicOpenPrev: UiMicOpenEvent? = null
    private var speechCommandPrev: SpeechCommandEvent? = null
    private var progressGatheredEventPrev: ProgressGatheredEvent? = null
    private var progressPrev: ProgressEvent? = null
    /**
     * This is internal so that code in this module can emit into it directly. A default
     * MutableSharedFlow has no replay and no buffer: an emit suspends until every current
     * collector has taken the event, and an event emitted while nobody collects is lost.
     */
    internal val _events = MutableSharedFlow<SdkEvent>()
    /**
     * This read-only view is handed to collectors, and a late subscriber sees only events emitted
     * after it subscribed.
     */
    val events: SharedFlow<SdkEvent> = _events.asSharedFlow()


    /**
     * Logs at verbose level, then emits from a fresh coroutine, so the calling notify method never
     * suspends even when collectors are slow.
     */
    private fun notifyEvent(event: SdkEvent) {
        Logger.v(TAG, "notifyEvent: ${event.type}")
        // A new scope is created per event and no job is kept, so these emits cannot be cancelled
        // from here. Two events launched close together run as independent coroutines on the
        // Default pool, so collectors may receive them in a different order from the calls.
        CoroutineScope(Dispatchers.Default).launch {
            _events.emit(event)
        }
    }

    /**
     * Emits station_started with the distance and name. The sequence A, A, B emits twice, while A,
     * B, A emits three times, because only the immediately previous value is compared.
     */
    fun notifyStationStartedEvent(eventStationStart: EventStationStart) {
        // Returning before the comparison also skips updating the previous value, so events passed
        // in while inactive leave no trace on later suppression.
        if (!AutomationRemoteConfig.isEventsActive) return

        if (eventStationStartPrev != eventStationStart) {
            Logger.d(TAG, "notifyStationStartedEvent: $eventStationStart")
            notifyEvent(
                SdkEvent(
                    type = EventType.station_started,
                    current_distance = eventStationStart.current_distance,
                    name = eventStationStart.name
                )
            )
            // This is stored as soon as notifyEvent returns, which happens right after the launch
            // and not once collectors have received the event.
            eventStationStartPrev = eventStationStart
        }
    }

    /**
     * Sends the cover side as its enum constant name in state.
     */
    fun notifyStateCoverEvent(coverSideEvent: CoverSideEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return

        if (coverSideEvent != lastCover) {
            Logger.d(TAG, "notifyStateCoverEvent: $coverSideEvent")
            notifyEvent(
                SdkEvent(
                    type = EventType.state_cover_eye,
                    current_distance = coverSideEvent.current_distance,
                    state = coverSideEvent.side.name
                )
            )
            lastCover = coverSideEvent
        }
    }

    /**
     * Copies the trigger and the displayed value unchanged, alongside the distance.
     */
    fun notifyUiCoverEvent(uiCoverEvent: UiCoverEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return

        if (uiCoverEvent != uiCoverEventPrev) {
            Logger.d(TAG, "notifyUiCoverEvent $uiCoverEvent")
            notifyEvent(
                SdkEvent(
                    type = EventType.cover_eye_ui,
                    current_distance = uiCoverEvent.current_distance,
                    event_trigger = uiCoverEvent.event_trigger,
                    displayed = uiCoverEvent.displayed
                )
            )
            uiCoverEventPrev = uiCoverEvent
        }
    }

    /**
     * Forwards the asset outcome fields, with assets_type sent as its enum constant name rather
     * than as the enum itself.
     */
    fun notifyAssetEvent(asset: AssetEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return

        if (asset != assetPrev) {
            Logger.d(TAG, "notifyAssetEvent: $asset")
            notifyEvent(
                SdkEvent(
                    type = EventType.asset,
                    current_distance = asset.current_distance,
                    preformed = asset.preformed,
                    error = asset.error,
                    assets_type = asset.assets_type.name,
                    file_name = asset.file_name
                )
            )
            assetPrev = asset
        }
    }

    /**
     * The gauge trigger and direction can be null here. orEmpty turns a missing trigger or
     * direction into an empty string, so SdkEvent receives a String for both fields.
     */
    fun notifyGaugeEvent(gaugeEvent: GaugeEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return

        if (gaugeEvent != gaugeEventPrev) {
            Logger.d(TAG, "notifyGaugeEvent: $gaugeEvent")
            notifyEvent(
                SdkEvent(
                    type = EventType.ui_gauge,
                    current_distance = gaugeEvent.current_distance,
                    event_trigger = gaugeEvent.event_trigger.orEmpty(),
                    displayed = gaugeEvent.displayed,
                    gauge_value = gaugeEvent.gauge_value,
                    direction = gaugeEvent.direction?.name.orEmpty()
                )
            )
            gaugeEventPrev = gaugeEvent
        }
    }

    /**
     * Maps calculated_scale onto scale, while every other policy field keeps its own name.
     */
    fun notifyTargetPolicyAppliedEvent(targetPolicyAppliedEvent: TargetPolicyAppliedEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return

        if (targetPolicyAppliedEvent != targetPolicyAppliedEventPrev) {
            Logger.d(TAG, "notifyTargetPolicyAppliedEvent: $targetPolicyAppliedEvent")
            notifyEvent(
                SdkEvent(
                    type = EventType.target_policy_applied,
                    current_distance = targetPolicyAppliedEvent.current_distance,
                    event_trigger = targetPolicyAppliedEvent.event_trigger,
                    image_rotation_angle_degrees = targetPolicyAppliedEvent.image_rotation_angle_degrees,
                    image_rotation_angle_radians = targetPolicyAppliedEvent.image_rotation_angle_radians,
                    scale = targetPolicyAppliedEvent.calculated_scale,
                    image_size_mm = targetPolicyAppliedEvent.image_size_mm,
                    image_name = targetPolicyAppliedEvent.image_name,
                    target_policy_force_animate = targetPolicyAppliedEvent.target_policy_force_animate,
                    destination = targetPolicyAppliedEvent.destination
                )
            )
            targetPolicyAppliedEventPrev = targetPolicyAppliedEvent
        }
    }

    /**
     * Passes the crossing bounds, nominal destination, start difference and last distance through
     * unchanged.
     */
    fun notifyZeroCrossedEvent(zeroCrossed: ZeroCrossedEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return

        if (zeroCrossedPrev != zeroCrossed) {
            Logger.d(TAG, "notifyZeroCrossedEvent: $zeroCrossed")
            notifyEvent(
                SdkEvent(
                    type = EventType.zero_crossed,
                    current_distance = zeroCrossed.current_distance,
                    min = zeroCrossed.min,
                    max = zeroCrossed.max,
                    nominal_destination = zeroCrossed.nominal_destination,
                    start_difference = zeroCrossed.start_difference,
                    last_distance = zeroCrossed.last_distance
                )
            )
            zeroCrossedPrev = zeroCrossed

        }
    }

    /**
     * The destination type travels as its enum constant name in the generic value field.
     */
    fun notifyDestinationEvent(destinationEvent: DestinationEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return

        if (destinationEvent != destinationEventPrev) {
            Logger.d(TAG, "notifyDestinationEvent: $destinationEvent")
            notifyEvent(
                SdkEvent(
                    type = EventType.destination_state,
                    current_distance = destinationEvent.current_distance,
                    value = destinationEvent.destinationType.name,
                )
            )
            destinationEventPrev = destinationEvent
        }
    }

    /**
     * Steady and reset-steady events keep separate previous values, so a reset whose isSteady
     * matches the last steady event is still emitted.
     */
    fun notifySteadyEvent(steadyEvent: SteadyEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return
        if (steadyEvent != steadyEventPrev) {
            Logger.d(TAG, "notifySteadyEvent: $steadyEvent")
            notifyEvent(
                SdkEvent(
                    type = EventType.is_steady,
                    current_distance = steadyEvent.current_distance,
                    isSteady = steadyEvent.isSteady,
                )
            )
            steadyEventPrev = steadyEvent

        }
    }

    /**
     * Works like notifySteadyEvent but adds event_trigger and is tagged reset_is_steady; its log
     * message lacks the notify prefix.
     */
    fun notifyResetSteadyEvent(resetSteadyEvent: ResetSteadyEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return

        if (resetSteadyEvent != resetSteadyEventPrev) {
            Logger.d(TAG, "resetSteadyEvent: $resetSteadyEvent")

            notifyEvent(
                SdkEvent(
                    type = EventType.reset_is_steady,
                    current_distance = resetSteadyEvent.current_distance,
                    event_trigger = resetSteadyEvent.event_trigger,
                    isSteady = resetSteadyEvent.isSteady,
                )
            )
            resetSteadyEventPrev = resetSteadyEvent

        }
    }

    /**
     * isOpen is sent as its string form in value, whereas the UI variant passes its isOpen
     * straight into displayed.
     */
    fun notifyMicOpenEvent(micOpen: MicOpenEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return

        if (micOpen != micOpenPrev) {
            Logger.d(TAG, "notifyMicOpenEvent: $micOpen")
            notifyEvent(
                SdkEvent(
                    type = EventType.mic_open,
                    current_distance = micOpen.current_distance,
                    value = micOpen.isOpen.toString(),
                )
            )
            micOpenPrev = micOpen
        }
    }

    /**
     * Also forwards timer_started and timer_duration exactly as given.
     */
    fun notifyUiMicOpenEvent(uiMicOpen: UiMicOpenEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return

        if (uiMicOpen != uiMicOpenPrev) {
            Logger.d(TAG, "notifyUiMicOpenEvent: $uiMicOpen")
            notifyEvent(
                SdkEvent(
                    type = EventType.ui_mic_open,
                    current_distance = uiMicOpen.current_distance,
                    displayed = uiMicOpen.isOpen,
                    timer_started = uiMicOpen.timer_started,
                    timer_duration = uiMicOpen.timer_duration
                )
            )
            uiMicOpenPrev = uiMicOpen
        }
    }

    /**
     * The command's value field goes out as text.
     */
    fun notifySpeechCommandEvent(speechCommand: SpeechCommandEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return

        if (speechCommandPrev != speechCommand) {
            Logger.d(TAG, "notifySpeechCommandEvent: $speechCommand")
            notifyEvent(
                SdkEvent(
                    type = EventType.speech_command,
                    current_distance = speechCommand.current_distance,
                    text = speechCommand.value
                )
            )
            speechCommandPrev = speechCommand
        }
    }

    /**
     * The gathered value is sent as its toString form in value.
     */
    fun notifyProgressGatheredEvent(progressGatheredEvent: ProgressGatheredEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return

        if (progressGatheredEvent != progressGatheredEventPrev) {
            Logger.d(TAG, "notifyProgressGatheredEvent: $progressGatheredEvent")
            notifyEvent(
                SdkEvent(
                    type = EventType.progress_gathered_data,
                    current_distance = progressGatheredEvent.current_distance,
                    value = progressGatheredEvent.value.toString()
                )
            )
            progressGatheredEventPrev = progressGatheredEvent
        }
    }

    /**
     * progress joins value and valUnit with no separator, so a value of 40 with unit "%" gives
     * "40%".
     */
    fun notifyProgressEvent(progress: ProgressEvent) {
        if (!AutomationRemoteConfig.isEventsActive) return

        if (progress != progressPrev) {
            Logger.d(TAG, "notifyProgressEvent: $progress")
            notifyEvent(
                SdkEvent(
                    type = EventType.ui_progress,
                    current_distance = progress.current_distance,
                    progress = "${progress.value}${progress.valUnit}"
                )
            )
            progressPrev = progress
        }
    }
}
