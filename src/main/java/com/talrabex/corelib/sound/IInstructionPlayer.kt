/*
 * Declares the single entry point for playing an instruction against an activity.
 */
package com.talrabex.corelib.sound

import android.app.Activity
import com.talrabex.corelib.actions.models.InstructionAction

interface IInstructionPlayer {
    fun playInstruction(activity: Activity, instructionAction: InstructionAction)
}
