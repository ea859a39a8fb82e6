/*
 * Stand-in for the phone's motion and light sensors (a device, not rebuilt). A Robolectric shadow, registered in
 * src/test/resources/robolectric.properties, through which the app's own sensor code (corelib.sensor.SensorManager,
 * the vertical observer, the sensor values of each frame request) runs unchanged through android.hardware: every
 * SensorManager offers an accelerometer, a magnetometer and a light sensor, and a registered listener gets an event
 * of its sensor every EVENT_MS on the main looper until it is unregistered.
 * System properties, read at each event (x,y,z in the phone's axes: x right, y up along the screen, z out of it):
 *   sensor.accelerometer  m/s², default ACCELEROMETER: held upright in portrait, a little tilted back (the
 *                         vertical observer sees a vertical phone); e.g. "0,0,9.81" for a phone lying flat
 *   sensor.magnetic       µT, default MAGNETIC (the earth's field seen by that phone)
 *   sensor.light          lux, default LIGHT
 */
package standin;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@Implements(SensorManager.class)
public class StandInSensors extends ShadowSensorManager {
    /** Time between two events of a sensor: a device's period for SENSOR_DELAY_UI (66.7 ms), the rate the app asks for. */
    public static final long EVENT_MS = 66;
    public static final String ACCELEROMETER = "0.5,9.6,1.8";
    public static final String MAGNETIC = "0,-40,-20";
    public static final String LIGHT = "150";

    /** Each sensor offered: its option and default value. */
    private static final Map<Integer, String[]> OFFERED = Map.of(
            Sensor.TYPE_ACCELEROMETER, new String[] {"sensor.accelerometer", ACCELEROMETER},
            Sensor.TYPE_MAGNETIC_FIELD, new String[] {"sensor.magnetic", MAGNETIC},
            Sensor.TYPE_LIGHT, new String[] {"sensor.light", LIGHT});

    /** The current registration of each listener and sensor: a listener registered again gets one stream, not two. */
    private final Map<List<Object>, Object> streams = new HashMap<>();

    @Override
    @Implementation
    protected Sensor getDefaultSensor(int type) {
        Sensor sensor = super.getDefaultSensor(type);
        if (sensor == null && OFFERED.containsKey(type)) {
            sensor = ShadowSensor.newInstance(type);
            addSensor(sensor);
        }
        return sensor;
    }

    /** As the device: a null sensor is not registered. Events of the sensor follow on the main looper. */
    @Override
    @Implementation
    protected boolean registerListener(SensorEventListener listener, Sensor sensor, int rate) {
        if (sensor == null || !super.registerListener(listener, sensor, rate)) {
            return false;
        }
        Object stream = new Object();
        streams.put(List.of(listener, sensor), stream);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (hasListener(listener, sensor) && streams.get(List.of(listener, sensor)) == stream) {
                    String[] option = OFFERED.get(sensor.getType());
                    String[] text = System.getProperty(option[0], option[1]).split(",");
                    float[] values = new float[text.length];
                    for (int i = 0; i < text.length; i++) {
                        values[i] = Float.parseFloat(text[i].trim());
                    }
                    listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values)
                            .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
                    // The rate asked for is ignored, so every listener gets an event each EVENT_MS
                    // even for SENSOR_DELAY_FASTEST or SENSOR_DELAY_GAME. The light sensor, which
                    // reports only on change on a device, also sends its unchanged value each
                    // time.
                    main.postDelayed(this, EVENT_MS);
                }
            }
        });
        return true;
    }
}
