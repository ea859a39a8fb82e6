/*
 * Speaks text through Android's TextToSpeech in US English, one request at a time.
 * createMp3FromText builds an engine whose asynchronous init callback either speaks the item or,
 * while isSpeaking is true, reports it through onAddToQueue and appends it to ttsQueue. isSpeaking
 * is set when an utterance starts. It is cleared when the utterance ends or errors, or when an
 * engine fails to initialise. The item's listener hears the outcome through onCompleteSound.
 */
package com.talrabex.commons.managers

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import java.util.ArrayDeque
import java.util.Locale

object TextToSpeechManager {
    private val TAG = "TextToSpeechManager"

    /**
     * Exposed as a plain static field, so Java callers read and write it directly.
     */
    @JvmField
    var isSpeaking: Boolean = false
    /**
     * Holds requests that arrived while another utterance was playing; this object only appends to
     * it.
     */
    var ttsQueue: ArrayDeque<TextToSpeechItem?> = ArrayDeque<TextToSpeechItem?>()

    fun createMp3FromText(textToSpeechItem: TextToSpeechItem) {
        // Every call creates a new engine, which is shut down once its item is finished.
        var engine: TextToSpeech? = null
        // The variable is declared before this assignment so the init callback, which runs after
        // the constructor returns, can reach the engine through the captured variable.
        engine = TextToSpeech(
                textToSpeechItem.context,
                TextToSpeech.OnInitListener { status ->
                    if (status == TextToSpeech.SUCCESS) {
                        val result = engine?.setLanguage(Locale.US)
                        // If US English is unavailable, the engine is shut down without notifying
                        // the listener.
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("error", "error This Language is not supported")
                            engine?.shutdown()
                        } else {
                            // While another utterance is playing, the item is queued instead of spoken

                            if (isSpeaking) {
                                Log.i(TAG, "playInstruction TTS is Playing")
                                textToSpeechItem.listener.onAddToQueue(textToSpeechItem)
                                Log.i(TAG, "playInstruction TTS onAddToQueue")
                                ttsQueue.add(textToSpeechItem)
                                // The queued item's engine is discarded, since nothing was spoken
                                // with it.
                                engine?.shutdown()
                            } else {
                                engine?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                                    override fun onStart(utteranceId: String?) {
                                        Log.i(TAG, "playInstruction TTS onStart")
                                        isSpeaking = true
                                    }

                                    override fun onDone(utteranceId: String?) {
                                        Log.i(TAG, "playInstruction TTS onDone")
                                        isSpeaking = false
                                        textToSpeechItem.listener.onCompleteSound(withError = false)
                                        engine?.shutdown()
                                    }

                                    override fun onError(utteranceId: String?) {
                                        Log.i(TAG, "playInstruction TTS onError")
                                        isSpeaking = false
                                        textToSpeechItem.listener.onCompleteSound(withError = true)
                                        engine?.shutdown()
                                    }
                                })
                                // QUEUE_FLUSH drops anything pending on this fresh engine, and the
                                // utterance ID is what the progress callbacks receive.
                                engine?.speak(
                                        textToSpeechItem.text,
                                        TextToSpeech.QUEUE_FLUSH,
                                        null,
                                        "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED"
                                )
                            }
                        }
                    } else {
                        Log.e("error", "Initilization Failed!")
                        isSpeaking = false
                        engine?.shutdown()
                    }
                })
    }
}
