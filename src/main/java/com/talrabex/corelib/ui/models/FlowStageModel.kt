/*
 * Holds one flow stage's title, styled subtitle and drawable resource id, and is declared
 * Serializable.
 */
package com.talrabex.corelib.ui.models

import android.text.SpannableString
import androidx.annotation.DrawableRes
import java.io.Serializable

data class FlowStageModel(
    var title: String,
    var subTitle: SpannableString,
    @DrawableRes var resInt: Int,
) : Serializable
