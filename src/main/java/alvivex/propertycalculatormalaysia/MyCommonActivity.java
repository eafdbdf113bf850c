/*
 * Helpers shared by the calculator screens: number cleanup, DSR labels, an optional centered
 * progress spinner, date parsing and formatting, and hiding the keyboard. Each activity holds its
 * own spinner, and showProgress and hideProgress do nothing until addProgressBar has created it.
 */
package alvivex.propertycalculatormalaysia;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the calculator screens. It sets no content view: several screens call setContentView
 * before super.onCreate.
 */
public class MyCommonActivity extends AppCompatActivity {

    private ProgressBar progressBar;

    /**
     * Non-finite results of a division by zero become 0; other values pass unchanged.
     */
    public double sanitize(double value) {
        // For example 0/0 (NaN) and 5/0 (Infinity) both come back as 0.
        return Double.isNaN(value) || Double.isInfinite(value) ? 0 : value;
    }

    /**
     * The label shown under a DSR: up to 50% is healthy, above it is high.
     */
    public String getDsrStatus(double dsrPercent) {
        // The boundary counts as healthy: exactly 50 gives dsr_healthy, and 50.01 gives dsr_high.
        return getString(dsrPercent <= 50 ? R.string.dsr_healthy : R.string.dsr_high);
    }

    /**
     * Adds the spinner as an extra child of the content frame, centered over the layout and hidden
     * until showProgress.
     */
    public void addProgressBar() {
        progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        ((ViewGroup) findViewById(android.R.id.content)).addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Today as the reports print it in their right-hand header.
     */
    public static String reportHeader() {
        // Day without a leading zero, full month name and year, in the default locale.
        return new SimpleDateFormat("d MMMM, yyyy").format(new Date());
    }

    /**
     * Hides the soft keyboard before a button's work starts.
     */
    public void beforeClick() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The decor view's token belongs to the whole window, so the keyboard closes whichever
        // field has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Returns null when the text does not parse. "d-M-yyyy" also accepts "dd-MM-yyyy".
     */
    public Date parseDate(String date) {
        try {
            return new SimpleDateFormat("d-M-yyyy").parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
