/*
 * Renders the launch screen as an image. MainActivity is started on the JSON database named by
 * firebase.database and given a second of looper time to load. Its whole window is then drawn into
 * a bitmap and written to target/start.png.
 */
package alvivex.propertycalculatormalaysia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start (README): runs the launcher under Robolectric with the sample database of stubs/ and
 * saves the screen as target/start.png. Run by name: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.setProperty("firebase.database", "stubs/firebase.json");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw() paint real pixels; the bitmap takes the decor view's
        // size, which setup() has already laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value has no effect; the path is relative to the
            // working directory, and its target folder must exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
