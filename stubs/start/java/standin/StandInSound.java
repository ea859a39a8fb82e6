/*
 * Stand-in for the phone's audio output (a device, not rebuilt). Robolectric's MediaPlayer plays nothing and fails to
 * prepare a source it knows no media information for; install() gives every source SOUND_MS of playing time, so the
 * app's own sound code (sound_manager's SoundPlayer and SoundManager) starts each sound and hears its end on the main
 * looper, as the instructions that wait for their sound need. StartApp installs it at each launch. Its Visualizer
 * (the shadow Output, listed in robolectric.properties) answers as a device's does; it captures nothing.
 */
package standin;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;

public final class StandInSound {
    /** How long each sound plays (the stand-in server's sounds are a quarter second of silence). */
    public static final int SOUND_MS = 250;

    private StandInSound() {
    }

    public static void install() {
        // Every source, whatever its file or URL, gets the same length and a preparation delay of
        // 0, so getDuration reads SOUND_MS for every sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
    }

    /**
     * The audio output's Visualizer: the capture size range and maximum capture rate a device reports (Robolectric's
     * answer null and 0); enabling it and setting its size and listener are ShadowVisualizer's.
     */
    @Implements(Visualizer.class)
    public static class Output extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000; // mHz
        }
    }
}
