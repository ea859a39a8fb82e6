/*
 * Small helpers for Android screens that convert pixels to dp, copy text to the clipboard, swap or
 * clear fragments and size a view to the screen. The methods keep no state, so they can be called
 * in any order. The fragment methods commit through the activity's support fragment manager even
 * after the activity has saved its state.
 */
package com.talrabex.commons.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ViewUtils {

    companion object {

        /**
         * Divides by the display density, so on a density of 2.0 a length of 100 px gives 50 dp,
         * and on a density of 1.0 the value stays the same.
         */
        fun pxToDp(px: Float, context: Context): Float = px / context.resources.displayMetrics.density

        fun copyToClipboard(context: Context, label: String, text: String?) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Replaces whatever the system clipboard held; the label is the clip's description,
            // and the text may be null.
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        }

        /**
         * Replaces the container's fragment; an animation id of 0 means no animation.
         */
        fun displayAndAnimateFragment(
            activity: FragmentActivity,
            fragment: Fragment,
            containerId: Int,
            enterAnim: Int,
            exitAnim: Int
        ) {
            // The replace removes every fragment already added to that container before adding the
            // new one. Committing with state loss means this does not throw after
            // onSaveInstanceState, but the change can be lost if the activity is restored.
            activity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim)
                .replace(containerId, fragment)
                .commitAllowingStateLoss()
        }

        fun removeAllFragments(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // Every fragment the manager holds is removed in one transaction, so they all leave
            // together; with no fragments, an empty transaction is committed.
            fragmentManager.fragments.forEach { transaction.remove(it) }
            transaction.commitAllowingStateLoss()
        }

        /**
         * Sizes the view to the whole screen.
         */
        fun setViewFullScreen(activity: Activity, view: View) {
            val metrics = activity.resources.displayMetrics
            // A view that has no layout params yet is left unchanged.
            val params = view.layoutParams ?: return
            params.width = metrics.widthPixels
            params.height = metrics.heightPixels
            // Setting the params again makes the view request a new layout; editing the object
            // alone would not.
            view.layoutParams = params
        }
    }
}
