/*
 * Feeds SoundPlayer requests whose listeners record each callback as name:event in one list, then
 * waits for the events that show how the queue treated each sound. While a plays, a low-priority
 * b, a repeat of a, c and d are queued, and then c is cancelled. Advancing the main looper 10
 * seconds finishes a, after which d starts and c never does.
 */
package com.talrabex.sound_manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.talrabex.sound_manager.enums.SoundError;
import com.talrabex.sound_manager.enums.SoundPriority;
import com.talrabex.sound_manager.enums.SoundSkipReason;
import com.talrabex.sound_manager.interfaces.SoundStateListener;
import com.talrabex.sound_manager.managers.SoundManagerInitializer;
import com.talrabex.sound_manager.managers.SoundPlayer;
import com.talrabex.sound_manager.models.SoundItem;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The sound queue as the SDK drives it through SoundPlayer: priority, skips, cancel and the next sound. */
@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    /**
     * Copy-on-write because the callbacks may add events from other threads while await reads the
     * list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Test
    public void queueKeepsPriorityAndSkipRulesAndDropsCancelledSounds() throws Exception {
        // Every source reports a duration of 10,000 ms with no preparation delay, so a plays until
        // the looper clock has moved 10 seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        SoundManagerInitializer.INSTANCE.initSoundManager(RuntimeEnvironment.getApplication());

        play("a", SoundPriority.HIGH, 0);
        await("a:start");
        play("b", SoundPriority.LOW, 0);
        // A second request for a, with the same path, arrives while a plays and gets
        // ALREADY_PLAYING.
        play("a", SoundPriority.HIGH, 5);
        play("c", SoundPriority.HIGH, 0);
        play("d", SoundPriority.HIGH, 0);
        // Waiting for d's queued event means all four requests are in before the cancel.
        await("d:queued");
        // The sound is cancelled by its path, the same string given as the SoundItem's first
        // argument.
        SoundPlayer.INSTANCE.cancelSound(path("c"));
        await("c:skip:SOUND_CANCELED");
        await("b:skip:LOW_PRIORITY");
        await("a:skip:ALREADY_PLAYING");

        // Advances the main looper by the full 10-second duration, so a completes and the queue
        // moves on.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        await("a:complete");
        await("d:start");
        // c was cancelled while queued, so it must never start.
        assertFalse(events.toString(), events.contains("c:start"));
    }

    private void play(String name, SoundPriority priority, long secToWait) throws Exception {
        SoundPlayer.INSTANCE.playSoundRequest(
                new SoundItem(path(name), Uri.fromFile(new File(path(name))), priority, secToWait),
                new Recorder(name));
    }

    /**
     * Creates an empty file so the Uri points at an existing file. A repeat call for a name
     * returns the same path, which is how the cancel and the second request for a refer to the
     * same sound.
     */
    private String path(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".mp3");
        file.createNewFile();
        return file.getPath();
    }

    private void await(String event) throws InterruptedException {
        // Allows 10 s of real time per event, idling the main looper each round so posted
        // callbacks run; on timeout it fails with the events seen so far.
        long end = System.currentTimeMillis() + 10_000;
        while (!events.contains(event)) {
            if (System.currentTimeMillis() > end) {
                fail(event + " missing from " + events);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Tags each callback with its sound's name so one list can tell the sounds apart; as an inner
     * class it writes to the test's events.
     */
    private class Recorder implements SoundStateListener {
        private final String name;

        Recorder(String name) {
            this.name = name;
        }

        @Override public void onSoundStart(int audioSessionId) { events.add(name + ":start"); }
        @Override public void onSoundComplete() { events.add(name + ":complete"); }
        @Override public void onSkip(SoundSkipReason reason) { events.add(name + ":skip:" + reason); }
        @Override public void onError(SoundError error, String message) { events.add(name + ":error:" + error); }
        @Override public void onSoundAddedToQueue() { events.add(name + ":queued"); }
        @Override public void onSoundPolledFromQueue() { events.add(name + ":polled"); }
    }
}
