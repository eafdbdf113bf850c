/*
 * Entry screen that places a DashboardFragment into R.id.container.
 */
package alvivex.propertycalculatormalaysia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.calculator.ui.DashboardFragment;

/**
 * The launcher: it hosts the dashboard.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the dashboard
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new DashboardFragment()).commit();
        }
    }
}
