/*
 * Callbacks that tell a speech request's owner it was queued or finished.
 */
package com.talrabex.commons.managers

interface TextToSpeechInterface {
    fun onAddToQueue(textToSpeechItem: TextToSpeechItem)
    fun onCompleteSound(withError: Boolean)
}
