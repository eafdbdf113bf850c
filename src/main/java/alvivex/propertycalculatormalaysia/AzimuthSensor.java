/*
 * Turns accelerometer and magnetometer readings into a compass heading in degrees and passes each
 * new heading to one optional listener. A caller builds it with a Context, may set the listener,
 * then calls start to receive both sensors' events and stop to end them. Each event updates only
 * the smoothed array for the sensor that fired, and the heading is then rebuilt from both arrays
 * together.
 */
package alvivex.propertycalculatormalaysia;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AzimuthSensor implements SensorEventListener {
    public interface OrientationListener {
        void onAzimuthChanged(float azi);
    }

    /**
     * Smoothing weight: each update keeps 97% of the previous value and takes 3% of the new
     * reading, e.g. previous 0 and reading 10 give 0.3.
     */
    private float accRatio = .97f;
    private float magRatio = .97f;
    private float[] gValues = new float[3];
    private float[] mValues = new float[3];
    private float[] R = new float[9];
    private float[] I = new float[9];
    private float declination;
    private Sensor accelerometer;
    private Sensor magnetometer;
    private SensorManager sensorManager;
    private OrientationListener orientationListener;
    private float azimuth;

    public AzimuthSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public void start() {
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void setOrientationListener(OrientationListener listener) {
        orientationListener = listener;
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        // Both sensors' events pass through here and update the shared arrays and azimuth, so each
        // update runs under one lock.
        synchronized (this) {
            float[] in = {0, 0, 0};

            // low-pass filter on both sensor readings
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                in = event.values.clone();
                gValues[0] = accRatio * gValues[0] + (1 - accRatio) * in[0];
                gValues[1] = accRatio * gValues[1] + (1 - accRatio) * in[1];
                gValues[2] = accRatio * gValues[2] + (1 - accRatio) * in[2];
            }

            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                in = event.values.clone();
                mValues[0] = magRatio * mValues[0] + (1 - magRatio) * in[0];
                mValues[1] = magRatio * mValues[1] + (1 - magRatio) * in[1];
                mValues[2] = magRatio * mValues[2] + (1 - magRatio) * in[2];
            }

            // getRotationMatrix returns false when it cannot build a matrix from the two vectors,
            // and then no heading is reported for this event.
            if (SensorManager.getRotationMatrix(R, I, gValues, mValues)) {
                float[] values = new float[3];
                SensorManager.getOrientation(R, values);
                // values[0] is the azimuth in radians in [-π, π]. Adding 360 before the modulo
                // keeps the result non-negative, e.g. -90° becomes 270 % 360 = 270.
                azimuth = ((float) Math.toDegrees(values[0])) + declination + 360;
                azimuth %= 360; // range [0-360)
                if (orientationListener != null)
                    orientationListener.onAzimuthChanged(azimuth);
            }
        }
    }

}
