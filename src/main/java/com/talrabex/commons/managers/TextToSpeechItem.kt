/*
 * One speech request: the text, its Context, and the callbacks to notify.
 */
package com.talrabex.commons.managers

import android.content.Context

data class TextToSpeechItem(val context: Context, val text: String, val listener: TextToSpeechInterface)
