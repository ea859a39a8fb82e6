/*
 * Stand-in for the phone's audio output (a device, not rebuilt). Robolectric's MediaPlayer plays nothing and fails to
 * prepare a source it knows no media information for; install() gives every source SOUND_MS of playing time, so the
 * app's own sound code (sound_manager's SoundPlayer and SoundManager) starts each sound and hears its end on the main
 * looper, as the instructions that wait for their sound need. StartApp installs it at each launch.
 */
package standin;

import org.robolectric.shadows.ShadowMediaPlayer;

public final class StandInSound {
    /** How long each sound plays (the stand-in server's sounds are a quarter second of silence). */
    public static final int SOUND_MS = 250;

    private StandInSound() {
    }

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
    }
}
