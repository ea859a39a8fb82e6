/*
 * Shows a checkmark on the hosting activity, optionally playing a sound, then runs a follow-up
 * callback when the view calls back. The sound and callback are set through the chainable setSound
 * and after methods before handle is called. The action argument is never read, so callers such as
 * StartPdAnalyzeActionHandler pass null.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.ShowCheckmarkAction;
import com.talrabex.corelib.pages.resources.GlassesonResourceSound;
import com.talrabex.corelib.sound.SoundPlayerHelper;
import com.talrabex.corelib.ui.abstractionlayer.IShowCheckMarkView;
import com.talrabex.sound_manager.interfaces.SoundStateListener;
import com.talrabex.sound_manager.managers.SoundPlayer;

public class ShowCheckMarkActionHandler implements IActionHandler<ShowCheckmarkAction> {
    /**
     * Work to run once the checkmark view calls back. It stays null unless after was called.
     */
    private Runnable runnable;

    private GlassesonResourceSound sound;

    @Override
    public void handle(Activity activity, ShowCheckmarkAction instructionAction) {
        // A server's ShowCheckmarkAction carries no sound: only a sound set by setSound plays.
        if (sound != null) {
            Logger.d("ShowCheckMarkActionHandler", "SM_TEST ShowCheckMarkActionHandler playInstructionAction [" + sound.getFilename() + "]");
            // A null state listener is passed, so the checkmark below is shown right away without
            // waiting for playback to end.
            SoundPlayer.INSTANCE.playSoundRequest(sound.getFilename(), SoundPlayerHelper.INSTANCE.getSoundUri(activity, sound.getFilename()), (SoundStateListener) null);
        }
        ((IShowCheckMarkView) activity).showCheckMark(new Runnable() {
            @Override
            public void run() {
                // This null check lets the handler be used without calling after.
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Returns this for chaining, for example new
     * ShowCheckMarkActionHandler().setSound(s).after(r).handle(a, null).
     */
    public ShowCheckMarkActionHandler after(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }

    public ShowCheckMarkActionHandler setSound(GlassesonResourceSound sound) {
        this.sound = sound;
        return this;
    }
}
