/*
 * Keeps actions keyed by id in insertion order, plus post actions keyed by uuid. getNextAction
 * picks the action after lastRunId. popNextAction also records that action through incrementRunId,
 * which stores its id, or its uuid when the id is empty. executePostNextActions hands each post
 * action to NextActionService, and resetActions clears all state.
 */
package com.talrabex.corelib.managers

import android.app.Activity

import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.actions.NextActionService
import com.talrabex.corelib.perflavor.api.IActionsByOrderManager

/**
 * The ActionsByOrderManager is manager of the actions which will activate in the same order you are inserting - according to the "id" variable.
 */
object ActionsByOrderManager : IActionsByOrderManager {

    private const val TAG = "ActionsByOrderManager"


    private var lastRunId = ""
    /**
     * Insertion order of this map sets the run order; a repeated id replaces the earlier action
     * but keeps its first position.
     */
    private val actionLinkedHashMap: LinkedHashMap<String, BaseAction> = LinkedHashMap()
    val postActionLinkedHashMap: LinkedHashMap<String, BaseAction> = LinkedHashMap()

    override fun setActions(actions: Array<BaseAction>?) {
        actionLinkedHashMap.clear()
        actions?.forEach {
            val itemId = it.id
            actionLinkedHashMap[itemId] = it
        }
    }

    override fun setPostActions(postActions: Array<BaseAction>?) {
        postActionLinkedHashMap.clear()
        postActions?.forEach {
            val uuid = it.uuid
            postActionLinkedHashMap[uuid] = it
        }
    }

    override fun getNextAction(activity: Activity?): BaseAction? {
        if (actionLinkedHashMap.isNotEmpty()) {
            val keys: List<String> = ArrayList(actionLinkedHashMap.keys)
            val values: List<BaseAction> = ArrayList(actionLinkedHashMap.values)
            // indexOf gives -1 when lastRunId is empty or not a key, so the first action is
            // chosen; with keys [a,b,c] and lastRunId b the index is 2.
            val actionToRunIndex = keys.indexOf(lastRunId) + 1
            // When lastRunId is the last key the index equals size, so that same last action is
            // returned again rather than wrapping to the first.
            val actionToRun =
                values[if (actionToRunIndex == values.size) keys.indexOf(lastRunId) else actionToRunIndex]
            return actionToRun
        }
        return null
    }

    override fun popNextAction(activity: Activity?): BaseAction? {
        val action = getNextAction(activity)
        if (action != null) incrementRunId(action)
        return action
    }

    override fun resetActions() {
        lastRunId = ""
        postActionLinkedHashMap.clear()
        actionLinkedHashMap.clear()
    }

    override fun incrementRunId(lastRunAction: BaseAction) {
        val id: String = lastRunAction.id
        lastRunId = if (id.isNotEmpty()) id else lastRunAction.uuid
    }

    override fun executePostNextActions(activity: Activity?) {
        if (postActionLinkedHashMap.isNotEmpty()) {
            for (action in postActionLinkedHashMap.values) {
                NextActionService.getInstance().executeActions(activity, action)
            }
        }
    }
}
