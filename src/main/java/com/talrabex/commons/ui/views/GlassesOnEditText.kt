/*
 * An EditText that routes the Back key through its own key dispatch before the input method sees
 * it.
 */
package com.talrabex.commons.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatEditText

class GlassesOnEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Returning false leaves the Back event unconsumed, so the input method still handles it
        // after this view's dispatch.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            dispatchKeyEvent(event)
            false
        } else super.onKeyPreIme(keyCode, event)
    }
}
