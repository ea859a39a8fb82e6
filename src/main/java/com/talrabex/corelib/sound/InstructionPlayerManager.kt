/*
 * Plays an instruction's sound when it has one and sends its text, image and extra UI components
 * to a single settable listener. playInstruction checks for a usable sound: if there is one,
 * playSoundAttempt resolves a Uri through SoundPlayerHelper, stores it on the instruction and
 * queues it with SoundPlayer. The UI is then shown only when playback starts. Completion or error
 * records the instruction as last run, runs playAfterInstruction and reports the end. Without a
 * sound, the UI tasks run at once and none of those end steps happen.
 */
package com.talrabex.corelib.sound

import android.app.Activity
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.logs.exceptions.MissingAssetsSdkException
import com.talrabex.corelib.actions.models.InstructionAction
import com.talrabex.corelib.actions.models.UiComponent
import com.talrabex.corelib.managers.ActionsByOrderManager
import com.talrabex.corelib.pages.resources.GlassesOnDrawableResource
import com.talrabex.sound_manager.enums.SoundError
import com.talrabex.sound_manager.enums.SoundSkipReason
import com.talrabex.sound_manager.interfaces.SoundStateListener
import com.talrabex.sound_manager.managers.SoundPlayer

class InstructionPlayerManager {

    private val TAG = "InstructionPlayerManager"

    fun playInstruction(activity: Activity, instructionAction: InstructionAction) {
        // A sound counts as present only when the object exists and both its string form and its
        // filename are non-empty; otherwise updateLastRunSound, playAfterInstruction and
        // onSoundInstructionEnd never run for this instruction.
        if (instructionAction.getSound() != null && instructionAction.getSound().toString() != ""
            && instructionAction.getSound().getFilename() != ""
        ) {
            playSoundAttempt(activity, instructionAction)
        } else {
            // no sound, immediately continue
            performUIInstructionTasks(activity, instructionAction)
        }
    }

    private fun playSoundAttempt(activity: Activity, instruction: InstructionAction) {
        Logger.i(TAG, "IPM PLAY SOUND " + instruction.sound.filename)
        val soundHelper = SoundPlayerHelper
        // The resolved Uri is stored on the instruction because SoundPlayer is given
        // instruction.soundItem, not the Uri itself.
        instruction.setSoundItem(
            soundHelper.getSoundUri(
                activity
                    .applicationContext, instruction.sound.filename
            )
        )

        SoundPlayer.playSoundRequest(instruction.soundItem,
            soundStateListener = object : SoundStateListener {
                // Text and images appear only once audio actually starts, keeping them in step
                // with playback; onError does not show them.
                override fun onSoundStart(audioSessionId: Int) {
                    performUIInstructionTasks(activity, instruction)
                    listener?.onSoundInstructionStart(instruction)
                }

                // Completion and error take the same three steps, so a failed sound still updates
                // the last instruction, may advance the run id and runs the follow-up action.
                override fun onSoundComplete() {
                    updateLastRunSound(instruction)
                    instruction.playAfterInstruction?.run()
                    listener?.onSoundInstructionEnd(instruction)
                }

                // A skipped sound triggers none of the end steps.
                override fun onSkip(skipReason: SoundSkipReason) {
                    //stub
                }

                override fun onError(error: SoundError, soundMessage: String) {
                    updateLastRunSound(instruction)
                    instruction.playAfterInstruction?.run()
                    listener?.onSoundInstructionEnd(instruction)
                }

                override fun onSoundAddedToQueue() {
                    //stub
                }

                override fun onSoundPolledFromQueue() {
                    //stub
                }
            })
    }

    /**
     * Stores the instruction in the shared LastInstructionActionsHolder singleton and advances the
     * run id only when updateLastRunId is set.
     */
    private fun updateLastRunSound(instruction: InstructionAction) {
        LastInstructionActionsHolder.getInstance().setInstructionAction(instruction)
        if (instruction.updateLastRunId) {
            ActionsByOrderManager.incrementRunId(instruction)
        }
    }

    private fun performUIInstructionTasks(activity: Activity, instruction: InstructionAction) {
        // Missing title or subtitle are sent as empty strings.
        if (instruction.shouldDisplayInstructionText) {
            Logger.i(
                TAG,
                "INSTRUCTIONTEST IPM DISPLAY TEXT " + instruction.title + " " + instruction.subTitle
            )
            if (listener != null) {
                listener!!.onTextInstruction(instruction.title ?: "", instruction.subTitle ?: "")
            }
        }
        val image: GlassesOnDrawableResource? = instruction.getImage()
        if (image != null) {
            val imageResourceId = image.getDrawableRes(activity)
            // A resource id of 0 is treated as not found: it is logged as a missing asset and
            // nothing reaches the listener.
            if (imageResourceId != 0) {
                Logger.d(TAG, "playInstruction showing icon [" + image.getPath() + "]")
                val pathExtension = image.getValue()
                // The branch is chosen by substring match on getValue: "intro.gif" goes to the
                // animation callback, "shape.xml" to the xml callback, anything else such as a png
                // to the image callback; a value containing both ".gif" and ".xml" counts as gif.
                if (pathExtension.contains(".gif")) {
                    if (listener != null) {
                        // Multiplied by 1000 as a Long, so a duration of 3 is passed as 3000.
                        val instructionDuration: Long = instruction.duration * 1000L
                        listener!!.onAnimationInstruction(
                            instruction.title,
                            imageResourceId,
                            instructionDuration,
                            instruction.repeatGif
                        )
                    }
                } else if (pathExtension.contains(".xml")) {
                    if (listener != null) {
                        val instructionDuration: Long = instruction.duration * 1000L
                        listener!!.onXmlInstruction(
                            image.getPath(),
                            imageResourceId,
                            instructionDuration
                        )
                    }
                } else {
                    Logger.i(TAG, "INSTRUCTIONTEST IPM DISPLAY IMAGE " + image.getPath())
                    if (listener != null) {
                        listener!!.onImageInstruction(image.getPath(), imageResourceId)
                    }
                }
            } else {
                Logger.e(
                    TAG,
                    "playInstruction resource not found for instruction " + image,
                    MissingAssetsSdkException("image", image.toString())
                )
            }
        }

        val uiComponentList: MutableCollection<UiComponent>? = instruction.getUiComponents()
        // Extra components are forwarded only when the collection is non-null and non-empty.
        if (!uiComponentList.isNullOrEmpty()) {
            listener?.onExtraUiComponents(instruction.getUiComponents())
        }
    }

    /**
     * Receives every callback; while null, all display and sound events are dropped, though the
     * sound still plays and the run-id update still happens.
     */
    var listener: InstructionPlayerListener? = null

    /**
     * Within one UI pass, text is reported before any image, animation or xml, and those before
     * extra components.
     */
    interface InstructionPlayerListener {
        fun onTextInstruction(text: String, subTitle: String)
        fun onImageInstruction(title: String, resId: Int)
        fun onAnimationInstruction(
            text: String,
            resId: Int,
            duration: Long,
            repeat: Boolean
        )

        fun onXmlInstruction(title: String, resId: Int, duration: Long)
        fun onExtraUiComponents(uiComponents: List<UiComponent>)
        fun onSoundInstructionStart(instructionAction: InstructionAction)
        fun onSoundInstructionEnd(instructionAction: InstructionAction)
    }

}
