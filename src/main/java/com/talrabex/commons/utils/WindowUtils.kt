/*
 * Window-level helpers for an activity that hide the system bars in two ways, override screen
 * brightness and keep the screen on. Each one writes straight to the activity's window and keeps
 * nothing, so its effect lasts until other code changes the same window setting.
 */
package com.talrabex.commons.utils

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class WindowUtils {

    companion object {

        /**
         * Hides the system bars; a swipe shows them for a moment.
         */
        fun hideSystemUIShowTransitionOnSwipe(activity: Activity) {
            // The compat controller chooses the right mechanism for the running Android version.
            val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }

        /**
         * Keeps the bars hidden while a popup takes the focus.
         */
        @Suppress("DEPRECATION")
        fun stickSystemUI(activity: Activity) {
            // This is an assignment, so it replaces every other visibility flag the decor view
            // held instead of adding these three.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        /**
         * brightness runs from 0 (dark) to 1 (full).
         */
        fun changeBrightness(activity: Activity, brightness: Float) {
            val attributes = activity.window.attributes
            // A negative value, such as -1, removes the override and returns to the user's
            // brightness setting.
            attributes.screenBrightness = brightness
            // The window applies the change only when its attributes are set again.
            activity.window.attributes = attributes
        }

        fun keepScreenOn(activity: Activity) {
            // Works only while this window is visible, and lasts until the flag is cleared;
            // nothing here clears it.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
