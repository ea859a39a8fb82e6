/*
 * Passes the multi-tilt series action to the shared TiltUploadVideoService. It ignores the
 * activity and keeps no state.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.SendNextSeriesMultitiltAction;
import com.talrabex.corelib.tilt.upload.TiltUploadVideoService;

public class SendNextSeriesMultitiltActionHandler implements IActionHandler<SendNextSeriesMultitiltAction> {

    @Override
    public void handle(Activity activity, SendNextSeriesMultitiltAction action) {
        // The activity is not passed on, so the upload service works from the action alone.
        TiltUploadVideoService.get().startSendNextSeriesMultitiltAction(action);
    }
}
