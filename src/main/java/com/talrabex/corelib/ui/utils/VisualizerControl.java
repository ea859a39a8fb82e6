package com.talrabex.corelib.ui.utils;

import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;

public class VisualizerControl {
    private static final String TAG = VisualizerControl.class.getSimpleName();

    private Visualizer mVisualizer;

    public static final double MIN_SCALE = 0.6;

    // divisor applied to the maximum capture rate
    private static final int RATE = 3;

    private static VisualizerControl instance;

    public interface SoundVisualizerListener{
        void onSoundVisualizerUpdate(double scale);
    }

    /**
     * Lazy singleton without synchronization; intended to be reached from one thread.
     */
    public static VisualizerControl getInstance()
    {
        if (null == instance) {
            instance = new VisualizerControl();
        }

        return instance;
    }

    /**
     * Each call builds a new Visualizer on the player's audio session; the previous one is
     * released here before the new one is created.
     */
    public void start(final MediaPlayer mp, final SoundVisualizerListener soundVisualizerListener) {
        if (mVisualizer != null) {
            mVisualizer.release();
        }
        mVisualizer = new Visualizer(mp.getAudioSessionId());
        // Uses the largest capture size the device allows, index 1 of the range.
        mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

        Visualizer.OnDataCaptureListener visL = new Visualizer.OnDataCaptureListener() {

            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                              int samplingRate) {
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                double frequency = computeFrequency(bytes, samplingRate);
                // A zero result means the strongest bin was the first one, so the listener is not
                // called for it.
                if (frequency > 0) {
                    double scale = getScale(frequency);
                    soundVisualizerListener.onSoundVisualizerUpdate(scale);
                }
            }
        };
        // Only FFT data is requested, at a third of the maximum capture rate.
        mVisualizer.setDataCaptureListener(visL, Visualizer.getMaxCaptureRate() / RATE, false, true);

        mVisualizer.setEnabled(true);
    }

    public void stop() {
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
        }
    }

    /**
     * Reads the FFT buffer in strides of 2 bytes, taking bytes 2i and 2i+1 as the real and
     * imaginary parts, and returns the scaled index of the largest magnitude; ties keep the lowest
     * index.
     */
    public double computeFrequency(byte[] fft, int samplingRate) {
        final int fftSize = fft.length / 2;
        float[] magnitudes = new float[fftSize];

        int maxIndex = 0;
        for (int i = 0; i < fftSize; i++) {
            int index = 2 * i;
            magnitudes[i] = (float) Math.hypot((float) fft[index], (float) fft[index + 1]);

            if (magnitudes[i] > magnitudes[maxIndex]) {
                maxIndex = i;
            }
        }

        // Integer arithmetic: with a 1024-byte capture, samplingRate 44100000 and maxIndex 5,
        // 5*44100000/1024 = 215332 before the widening to double.
        return Math.max((long) maxIndex * samplingRate / fft.length, 0);
    }

    private double getScale(double frequency) {
        frequency += 10;
        // Example: frequency 0 becomes 10, scale = 10*2/100 + 0.6 = 0.8, and the result is |1 -
        // log10(sqrt(0.8))| ≈ 1.048.
        double scale = (frequency * 2d / 100d) + MIN_SCALE;
        // The clamp keeps the argument of sqrt at MIN_SCALE or above, so the log stays finite.
        return Math.abs(1 - Math.log10(Math.sqrt(Math.max(scale, MIN_SCALE))));
    }
}
