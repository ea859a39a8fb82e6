/*
 * A DialogFragment base for popups that keeps the navigation bar hidden while the dialog is
 * resumed. It also adds itself through a transaction that tolerates being shown after the host's
 * state is saved.
 */
package com.melriro.ui.dialogs;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BasePopupDialog extends DialogFragment {

    public static final String TAG = BasePopupDialog.class.getSimpleName();


    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the bar is hidden again when the dialog comes back to the
        // foreground. Sticky immersive lets a swipe reveal the bar only briefly.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be added after onSaveInstanceState instead of
        // throwing. If state is later restored, this add can be lost. An IllegalStateException
        // from the transaction is logged, and the dialog then does not appear.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Exception", e);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Only delegates, so subclasses get the default dismissal handling.
        super.onDismiss(dialog);
    }

}
