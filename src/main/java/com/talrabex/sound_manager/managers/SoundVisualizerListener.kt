/*
 * Receives a scale value derived from the visualizer's captured sound data.
 */
package com.talrabex.sound_manager.managers

interface SoundVisualizerListener {
    fun onSoundVisualizerUpdate(scale: Double)
}
