/*
 * Plays an action's sounds one after another at high priority, and forwards visualizer levels to
 * the activity when it can animate them. Sequencing works by recursion: each request's callback
 * asks for the next index.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.PlaySoundsAction;
import com.talrabex.corelib.pages.resources.GlassesonResourceSound;
import com.talrabex.corelib.sound.SoundPlayerHelper;
import com.talrabex.corelib.ui.abstractionlayer.IPlaySoundAnimationView;
import com.talrabex.sound_manager.enums.SoundPriority;
import com.talrabex.sound_manager.managers.SoundPlayer;
import com.talrabex.sound_manager.managers.SoundVisualizerListener;

import java.util.ArrayList;

import kotlin.Unit;

public class PlaySoundsActionHandler implements IActionHandler<PlaySoundsAction> {

    public PlaySoundsActionHandler() {
    }


    @Override
    public void handle(Activity activity, PlaySoundsAction action) {
        // The chain starts at index 0. Each later sound is requested only from the previous
        // sound's callback.
        playTutorialBinderSounds(activity, action.getGlassesonResourceSounds(), 0);
    }

    private void playTutorialBinderSounds(Activity activity, ArrayList<GlassesonResourceSound> glassesonResourceSounds, int index) {
        // Stops on a null list, an empty list or an index past the end. For example, with three
        // sounds, indexes 0, 1 and 2 play, and the call with index 3 ends the chain.
        if (glassesonResourceSounds != null && glassesonResourceSounds.size() > 0 && index < glassesonResourceSounds.size()) {
            String filename = glassesonResourceSounds.get(index).getFilename();
            SoundPlayer.INSTANCE.playSoundRequest(
                    filename,
                    SoundPlayerHelper.INSTANCE.getSoundUri(activity.getApplicationContext(), filename),
                    SoundPriority.HIGH,
                    () -> {
                        // Only when SoundPlayer invokes this callback is the next sound requested.
                        // If it is never invoked, the remaining sounds do not play. Unit is
                        // returned because the parameter is a Kotlin function type.
                        playTutorialBinderSounds(activity, glassesonResourceSounds, index+1);
                        return Unit.INSTANCE;
                    },
                    new SoundVisualizerListener() {
                        @Override
                        public void onSoundVisualizerUpdate(double v) {
                            // Visualizer values are forwarded only to activities that implement
                            // the animation view. Other activities still hear the sound, with no
                            // animation.
                            if(activity instanceof IPlaySoundAnimationView){
                                ((IPlaySoundAnimationView)activity).showPlaySoundAnimation(v);
                            }
                        }
                    }
            );
        }
    }
}
