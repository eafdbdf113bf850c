/*
 * Ties an AzimuthSensor to two views: each azimuth it reports, in degrees, is turned into a
 * direction label by CompassDirection and into a rotation of the dial. The sensor is built once in
 * onCreate, so it already exists when onResume starts it, and onPause stops it again, keeping the
 * two calls paired across every pause and resume.
 */
package alvivex.propertycalculatormalaysia;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.calculator.ui.CompassDirection;

/**
 * Shows the direction the phone points: the azimuth as text ("90° East") and a dial turned
 * against it, so its north stays on north. The sensor runs only while the screen is shown.
 */
public class CompassActivity extends MyCommonActivity {

    private AzimuthSensor azimuthSensor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.back_24dp);
        actionBar.setDisplayHomeAsUpEnabled(true);

        final ImageView dial = findViewById(R.id.IV_dial);
        final TextView directionText = findViewById(R.id.TV_direction);
        final CompassDirection direction = new CompassDirection(this);
        azimuthSensor = new AzimuthSensor(this);
        azimuthSensor.setOrientationListener(new AzimuthSensor.OrientationListener() {
            @Override
            public void onAzimuthChanged(float azi) {
                directionText.setText(direction.getDirection(azi));
                // The dial turns the opposite way to the phone: at an azimuth of 90 it is set to
                // -90, so its north mark swings a quarter turn anticlockwise and points where
                // north is.
                dial.setRotation(-azi);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        azimuthSensor.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        azimuthSensor.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
