/*
 * Tracks InstructionAction ids through one shared, lazily created instance: the last id seen, how
 * many times in a row it repeated, and every id in arrival order. setInstructionAction updates all
 * three under the object lock, and resetExecutedInstructionActions clears them.
 */
package com.talrabex.corelib.sound;

import com.talrabex.corelib.actions.models.InstructionAction;

import java.util.ArrayList;

public class LastInstructionActionsHolder {

    private static LastInstructionActionsHolder mInstance;

    public static LastInstructionActionsHolder getInstance() {
        if (mInstance == null) {
            mInstance = new LastInstructionActionsHolder();
        }
        return mInstance;
    }

    /**
     * Counts repeats, not occurrences: ids A, A, B give counts 0, 1, 0 and a history of [A, A, B].
     */
    private int lastInstructionActionCount;
    private ArrayList<String> executedInstructionActions = new ArrayList<>();
    private String lastInstructionActionId = "";

    public String getLastInstructionActionId() {
        return lastInstructionActionId;
    }

    public int getLastInstructionActionCount() {
        return lastInstructionActionCount;
    }


    /**
     * Formatted by ArrayList.toString, so the result looks like "[A, A, B]".
     */
    public synchronized String getExecutedInstructionActionsString() {
        return executedInstructionActions.toString();
    }

    public synchronized void resetExecutedInstructionActions() {
        lastInstructionActionId = "";
        lastInstructionActionCount = 0;
        executedInstructionActions.clear();

    }


    public synchronized void setInstructionAction(InstructionAction action) {
        if (action == null) {
            // A null action clears only the id; the count and the history stay as they were.
            lastInstructionActionId = "";
        } else {
            // An equal id extends the streak; a different id starts a new streak at 0.
            if (lastInstructionActionId != null && lastInstructionActionId.equals(action.getId())) {
                lastInstructionActionCount++;
            } else {
                lastInstructionActionCount = 0;
            }
            lastInstructionActionId = action.getId();
            executedInstructionActions.add(lastInstructionActionId);
        }
    }
}
