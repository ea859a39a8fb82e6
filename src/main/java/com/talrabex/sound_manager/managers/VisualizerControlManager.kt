package com.talrabex.sound_manager.managers

import android.media.audiofx.Visualizer

object VisualizerControlManager {

    private var mVisualizer: Visualizer? = null

    private const val RATE = 3
    private const val MIN_SCALE = 0.6

    private const val TAG = "VisualizerControlManager"
    fun start(
        audioSessionId: Int,
        soundVisualizerListener: SoundVisualizerListener
    ) {
        // Each start releases the previous Visualizer and creates a new one; stop only disables
        // the latest one.
        mVisualizer?.release()
        mVisualizer = Visualizer(audioSessionId).also {
            // Uses the largest capture size the device supports, for the finest FFT resolution.
            it.captureSize = Visualizer.getCaptureSizeRange()[1]
        }
        val captureListener = object : Visualizer.OnDataCaptureListener {
            override fun onWaveFormDataCapture(
                visualizer: Visualizer,
                bytes: ByteArray,
                samplingRate: Int
            ) {
            }

            /**
             * Constantly updates soundVisualizerListener with the scale computed
             * from the captured FFT data
             */
            override fun onFftDataCapture(
                visualizer: Visualizer,
                bytes: ByteArray,
                samplingRate: Int
            ) {
                val frequency = computeFrequency(bytes, samplingRate)
                // Index zero gives zero frequency and sends no update.
                if (frequency > 0) {
                    soundVisualizerListener.onSoundVisualizerUpdate( getScale(frequency))
                }
            }
        }

        // Captures at a third of the maximum rate, FFT data only, waveform off.
        mVisualizer?.setDataCaptureListener(
            captureListener,
            Visualizer.getMaxCaptureRate() / RATE,
            false,
            true
        )
        // Enable the Visualizer; stop() disables it when we're done with the stream
        mVisualizer?.enabled = true
    }

    fun stop() {
        mVisualizer?.enabled = false
    }

    /**
     * Computes the frequency of sound captured by the Visualizer. Utilizes the maximum
     * amplitude of the sound.
     */
    fun computeFrequency(audioFftData: ByteArray, samplingRate: Int): Double {
        // Reads the data in steps of two bytes, taking each first byte as real and next as
        // imaginary.
        val audioFftDataChunks = audioFftData.size / 2

        val magnitudeData = FloatArray(audioFftDataChunks)
        var maxMagIndex = 0
        for (i in 0 until audioFftDataChunks) {

            val currentPosition = i * 2
            val r = audioFftData[currentPosition].toDouble()
            val j = audioFftData[currentPosition + 1].toDouble()
            val magnitude = Math.hypot(r, j)
            magnitudeData[i] = magnitude.toFloat()

            if (magnitudeData[maxMagIndex] < magnitudeData[i])
                maxMagIndex = i
        }

        // Example: index 40, rate 44100000 mHz, 1024 bytes gives 1722656 in integer math.
        return Math.max(maxMagIndex.toLong() * samplingRate / audioFftData.size, 0L).toDouble()
    }

    /**
     * Computes the scale. Utilizes a log transform
     * @param frequency to scale positively
     * @return scale
     */
    internal fun getScale(frequency: Double): Double {
        // Example: frequency 0 gives 0.2 + 0.6 = 0.8, sqrt 0.894, 1 - log10 gives about 1.05.
        val frequencyTransform = frequency + 10
        var scale = (frequencyTransform * 2) / 100 + MIN_SCALE
        scale = Math.max(scale, MIN_SCALE)
        scale = Math.sqrt(scale)

        scale = 1 - Math.log10(scale)
        scale = Math.abs(scale)

        return scale
    }

}
