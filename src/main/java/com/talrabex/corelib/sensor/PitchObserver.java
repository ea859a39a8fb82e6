/*
 * Classifies each [pitch, roll] sample, in degrees, as vertical, tilted, horizontal or landscape
 * and calls the matching IFragmentVerticalError method. The vertical callback fires only on
 * entering that state, while the other callbacks fire on every matching sample.
 */
package com.talrabex.corelib.sensor;

import java.util.Observable;
import java.util.Observer;

public class PitchObserver implements Observer {
    protected IFragmentVerticalError iFragmentVerticalError;
    private double lowVericalThreshold;
    private double highVericalThreshold;
    private double verticalPlaySoundThreshold;
    protected final int vertical = 1;
    protected final int not_vertical = 2;
    protected int lastState = 0;
    private final int low_limit = 45;
    /**
     * Shared by all instances: 0 after a vertical sample, 1 after a landscape one; it picks which
     * instruction gets played.
     */
    private static int indexInstructionVertical;

    public PitchObserver(IFragmentVerticalError iFragmentVerticalError, double lowVericalThreshold, double highVericalThreshold, double verticalPlaySoundThreshold) {
        this.iFragmentVerticalError = iFragmentVerticalError;
        this.lowVericalThreshold = lowVericalThreshold;
        this.highVericalThreshold = highVericalThreshold;
        this.verticalPlaySoundThreshold = verticalPlaySoundThreshold;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (iFragmentVerticalError != null) {
            // Expects the array SensorManager sends: index 0 is pitch, index 1 is roll.
            float[] pitchValues = (float[]) arg;
            float pitchDegree  = Math.abs(pitchValues[0]);
            float rollDegree  = Math.abs(pitchValues[1]);

            // Example with thresholds 60 and 100 and a sound threshold of 50: pitch -75 with roll
            // 10 is vertical, and pitch 40 fails here, so the next branch calls phoneIsHorizontal.
            if (pitchDegree > lowVericalThreshold && pitchDegree < highVericalThreshold && rollDegree > 0 && rollDegree < low_limit) {
                if (lastState != vertical) {
                    lastState = vertical;
                    iFragmentVerticalError.phoneIsVertical();
                }
                indexInstructionVertical = 0;
            } else if (pitchDegree < lowVericalThreshold || pitchDegree > highVericalThreshold) {
                lastState = not_vertical;
                if (pitchDegree < verticalPlaySoundThreshold){
                    iFragmentVerticalError.phoneIsHorizontal();
                }
                else{
                    iFragmentVerticalError.phoneIsNotVertical();
                }
            } else if (rollDegree > low_limit) {
                lastState = not_vertical;
                iFragmentVerticalError.phoneIsLandscape();
                indexInstructionVertical = 1;
            }
        }
    }

    public static int getIndexInstructionVertical() {
        return indexInstructionVertical;
    }
}
