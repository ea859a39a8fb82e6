/*
 * An Observer that posts one armed Runnable to the given Handler on the next notification.
 * setNextRunnable arms it, and update posts it and disarms it, so each armed runnable runs at most
 * once; an update with nothing armed only logs.
 */
package com.talrabex.corelib.sound;

import android.os.Handler;

import com.talrabex.commons.logs.Logger;

import java.util.Observable;
import java.util.Observer;

public class ObserverToSound implements Observer {

    private static final String TAG = "ObserverToSound";
    private Handler uiHandler;
    private Runnable nextRunnable;

    public ObserverToSound(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }


    @Override
    public void update(Observable o, Object arg) {
        Logger.d(TAG, "ObserverToSound update");
        if (nextRunnable != null) {
            Logger.d(TAG, "update observer to run next ui runnable");
            uiHandler.post(nextRunnable);
            nextRunnable = null;
        }
    }


    /**
     * Replaces any runnable armed earlier; passing null disarms it.
     */
    public void setNextRunnable(Runnable nextRunnable) {
        this.nextRunnable = nextRunnable;
    }
}
