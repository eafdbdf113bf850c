/*
 * Feeds fake accelerometer and magnetometer readings to the compass screen through Robolectric's
 * sensor shadows. It checks the heading text and the dial rotation while the screen is resumed,
 * and that readings sent after pause leave them unchanged.
 */
package alvivex.propertycalculatormalaysia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    private final SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    /**
     * Sensors built through ShadowSensor, since Sensor has no public constructor.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    /** A phone lying flat, its top pointing at the given field: gravity along z, the field read in phone axes. */
    private void feed(float[] field) {
        ShadowSensorManager sensors = shadowOf(sensorManager);
        for (int i = 0; i < 50; i++) {
            // Each magnetometer reading is paired with a flat-lying gravity reading, so every
            // field value has matching gravity.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, field).build());
        }
    }

    @Test
    public void showsTheDirectionWhileShownAndStopsOnPause() {
        // Both sensors are registered before setup, so they exist when the screen looks them up.
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(magnetometer);
        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup();
        CompassActivity screen = controller.get();
        TextView direction = screen.findViewById(R.id.TV_direction);

        // top pointing east: magnetic north lies to the phone's left (-x), dipping down (-z)
        feed(new float[]{-30, 0, -20});
        assertEquals("90° East", direction.getText().toString());
        // The dial turns by minus the heading: −90 for 90° East.
        assertEquals(-90f, screen.findViewById(R.id.IV_dial).getRotation(), 0.01f);

        controller.pause();
        // north ahead (+y) now reads nothing
        feed(new float[]{0, 30, -20});
        // The text keeps its last value after pause.
        assertEquals("90° East", direction.getText().toString());
    }
}
