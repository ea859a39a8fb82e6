/*
 * Turns raw accelerometer, magnetometer and light readings into tilt angles, a screen orientation,
 * a stability flag and a smoothed light level, all held in one eagerly created instance.
 * initSensors must run first to register with the platform sensor service. After that, each sensor
 * event updates the cached readings and recomputes yaw, pitch and roll from the rotation matrix.
 * Every event, of any type, then notifies observers with {pitch, roll} in degrees on the thread
 * that delivers sensor events.
 */
package com.talrabex.corelib.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.MissingSdkSensorsException;
import com.talrabex.commons.utils.MathUtils;
import com.talrabex.corelib.filters.OneEuroFilter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;

/**
 * A process-wide sensor hub. Observers get [pitch, roll] in degrees after each sensor event.
 */
public class SensorManager extends Observable implements SensorEventListener {

    private static final String TAG = SensorManager.class.getSimpleName();
    static SensorManager instance = new SensorManager();
    private android.hardware.SensorManager sensorManager;
    private float pitch;
    private float roll;
    private boolean mIsPhoneStable;
    private float gSTDEV;
    private float gForce;
    private int mOrientation;

    public static final float G_FORCE_STABILITY = 0.005f;

    private OneEuroFilter lightFilter = new OneEuroFilter();
    /**
     * Starts at 150 until the first light reading arrives.
     */
    private volatile float lightVal = 150.0f;

    private DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT));

    // Keeps only the most recent gForce samples.
    private final LinkedHashMap<Float, Float> gQueue = new LinkedHashMap<Float, Float>() {
        @Override
        protected boolean removeEldestEntry(final Map.Entry<Float, Float> eldest) {
            // Evicts the oldest entry once an insert makes the size 11, so at most ten samples
            // remain. Values are used as keys, so a repeated gForce replaces its entry without
            // moving it, and identical readings count once.
            return size() > 10;
        }
    };

    public static SensorManager get() {
        return instance;
    }

    public void initSensors(Context context) {
        sensorManager = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        boolean hasAccelerometer = accelerometerSensor != null;
        boolean hasMagnetometerSensor = magnetometerSensor != null;
        boolean hasLightSensor = lightSensor != null;


        // Dropping earlier registrations first lets initSensors be called again without each
        // sensor delivering events twice.
        unregisterListener();

        sensorManager.registerListener(this, accelerometerSensor, android.hardware.SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magnetometerSensor, android.hardware.SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, lightSensor, android.hardware.SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, orientationSensor, android.hardware.SensorManager.SENSOR_DELAY_UI);

        // A missing light sensor alone is not reported; when a report is made, the list names
        // every absent sensor, light included.
        if (!hasAccelerometer || !hasMagnetometerSensor) {
            reportMissingSensors(hasAccelerometer, hasMagnetometerSensor, hasLightSensor);
        }
    }

    private void reportMissingSensors(boolean hasAccelerometer, boolean hasMagnetometerSensor, boolean hasLightSensor) {
        List<String> missingSensors = new ArrayList<>();
        if (!hasAccelerometer) {
            missingSensors.add("accelerometer");
        }

        if (!hasMagnetometerSensor) {
            missingSensors.add("magnetometer");
        }

        if (!hasLightSensor) {
            missingSensors.add("lightSensor");
        }

        Logger.e(TAG, "initSensors missing sensors", new MissingSdkSensorsException(missingSensors));
    }

    public void unregisterListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    float[] mGravity;
    float[] mGeomagnetic;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // The copy keeps a snapshot for the rotation matrix, taking only the three axis values
            // that fit the array.
            System.arraycopy(event.values, 0, accelerometerReading, 0, accelerometerReading.length);
            mGravity = event.values;
            float x  = -mGravity[0];
            float y  = -mGravity[1];
            float z  = -mGravity[2];
            // Screen orientation in degrees, or -1 when the device lies too flat.
            int orientation = -1;
            // Computed only when the horizontal part of gravity is at least half the vertical
            // part, about 27 degrees from flat. Upright portrait gives values (0, 9.8, 0), so x =
            // 0, y = -9.8, atan2 yields 90 and orientation 0. Lying on its side with (9.8, 0, 0)
            // gives 90 - 180 = -90, normalized to 270.
            if (4 * (x * x + y * y) >= z * z) {
                orientation = 90 - Math.round((float)Math.atan2(-y, x) * (180 / (float)Math.PI));
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            mOrientation = orientation;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magnetometerReading, 0, magnetometerReading.length);
            mGeomagnetic = event.values;
        }

        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
            // The light level is smoothed by the filter rather than used raw.
            lightVal = lightFilter.filter(event.values[0]);
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Dividing by standard gravity expresses each axis in g, so a device at rest has a
            // magnitude near 1.
            float gX = event.values[0] / android.hardware.SensorManager.GRAVITY_EARTH;
            float gY = event.values[1] / android.hardware.SensorManager.GRAVITY_EARTH;
            float gZ = event.values[2] / android.hardware.SensorManager.GRAVITY_EARTH;

            // gForce will be close to 1 when there is no movement.
            gForce = (float) Math.sqrt((gX * gX + gY * gY + gZ * gZ));

            synchronized (gQueue) {
                gQueue.put(gForce, gForce);
            }
            setPhoneStable();
        }
        // Runs for every sensor type, so a light reading also republishes the latest angles to
        // observers.
        updateOrientationAngles();
        setChanged();
        // A new array is built for each notification, so an observer can keep it.
        notifyObservers(new float[]{pitch, roll});
    }

    private float[] rotationMatrix = new float[9];
    private float[] orientationAngles = new float[3];
    private float[] accelerometerReading = new float[3];
    private float[] magnetometerReading = new float[3];

    private float yaw;

    private void updateOrientationAngles() {
        // Uses the copied readings rather than the event arrays; no inclination matrix is needed,
        // hence null.
        android.hardware.SensorManager.getRotationMatrix(rotationMatrix, null, accelerometerReading, magnetometerReading);
        android.hardware.SensorManager.getOrientation(rotationMatrix, orientationAngles);

        // getOrientation gives azimuth, pitch and roll in radians; pitch lies within plus or minus
        // 90 degrees, roll within plus or minus 180.
        yaw = (float) Math.toDegrees(orientationAngles[0]);
        pitch = (float) Math.toDegrees(orientationAngles[1]);
        roll = (float) Math.toDegrees(orientationAngles[2]);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public float getYaw() {
        return yaw;
    }

    public float getRoll() {
        return roll;
    }

    public float getPitch() {
        return pitch;
    }

    public float getLight() {
        return lightVal;
    }

    private static final int _DATA_X = 0;
    private static final int _DATA_Y = 1;
    private static final int _DATA_Z = 2;

    private void setPhoneStable() {
        List<Float> gForceList = new ArrayList<>(gQueue.keySet());
        gSTDEV = MathUtils.calculateSTDEV(gForceList.toArray(new Float[gForceList.size()]));
        // If the deviation of the stored samples is 0.003, the phone counts as stable; at 0.006 it
        // does not.
        mIsPhoneStable = gSTDEV < G_FORCE_STABILITY;
    }

    public boolean isPhoneStable() {
        return mIsPhoneStable;
    }

    public boolean isPhonePortrait() {
        // True for an orientation in [0, 45) or (315, 360]; a phone lying flat has -1 and counts
        // as not portrait.
        return mOrientation < 45 && mOrientation >= 0 || mOrientation > 315 && mOrientation <= 360 ;
    }

    public boolean isPhoneAngleOk() {
        // Accepts a pitch magnitude from 55 to 90 degrees inclusive, e.g. -60 passes and 50 fails.
        if (Math.abs(pitch) < 55 || Math.abs(pitch) > 90)
        {
            return false;
        }
        return true;
    }

    /**
     * Example: a deviation of 0.0046 formats as "0.005" and returns 0.005.
     */
    public float getGSTDEV() {
        // Rounded to 3 decimals by going through text. The format's symbols are the root locale's,
        // so the decimal separator is the point that parseFloat reads, whatever the device locale.
        return Float.parseFloat(df.format(gSTDEV));
    }
}
