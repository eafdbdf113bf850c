/*
 * Test helpers for the rate screens. They start a local HTTP server and point the app at it
 * through the bnm.api system property, then pump the main looper until the screen writes its
 * status line. Each server must be started before the screen is built, so the property is set when
 * the screen reads it.
 */
package alvivex.propertycalculatormalaysia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import bnm.BnmServer;

/**
 * Runs the central bank API stand-in (stubs/server) for the rate screens' tests.
 */
class BnmApi {

    static HttpServer serve(String dataFile) throws Exception {
        HttpServer server = BnmServer.start(dataFile);
        // The port is read back from the bound server so the property names the one actually
        // listening.
        System.setProperty("bnm.api", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    static HttpServer serveJson(String json) throws Exception {
        // serveJson writes the given JSON to a temporary file that is removed at JVM exit, then
        // serves it like any data file.
        File file = File.createTempFile("bnm", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        return serve(file.getPath());
    }

    /** A server that takes each request and never answers, so the screen's fetch stays in flight. */
    static HttpServer silent() throws Exception {
        // Port 0 lets the system pick a free port; a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler neither sends headers nor closes the exchange, so no response ever arrives.
        server.createContext("/", exchange -> { });
        server.start();
        System.setProperty("bnm.api", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Volley answers on the main looper: idle it until the status line is written, 10 s at most. */
    static String awaitStatus(Activity screen) throws InterruptedException {
        TextView status = screen.findViewById(R.id.TV_updates);
        long deadline = System.currentTimeMillis() + 10000;
        // Stops as soon as any status text appears; on timeout it returns the empty text instead
        // of failing.
        while (status.getText().length() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives the network thread time to deliver before the next idle.
            Thread.sleep(20);
        }
        return status.getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
