/*
 * Mutable progress state for a bar, starting at INIT with zero current and maximum.
 */
package com.melriro.models

class ProgressBarModel {
    var state: State

    var currentProgress: Int = 0
    var maxProgress: Int = 0

    enum class State {
        INIT, RUNNING, NOT_RUNNING
    }

    init {
        state = State.INIT
    }
}
