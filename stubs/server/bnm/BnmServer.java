/*
 * Stand-in for Bank Negara Malaysia's public API (https://api.bnm.gov.my), which runs here cannot
 * reach: a small HTTP server on the JDK's com.sun.net.httpserver. It answers GET /public/base-rate,
 * /public/opr/year/{year} (that year's decisions only) and /public/exchange-rate from a JSON data
 * file (stubs/server/bnm.json: one {"data": [...], "meta": {...}} section per endpoint, "opr"
 * holding every year) in the shapes the API sends. The screens reach it through the system
 * property bnm.api = "http://127.0.0.1:<port>".
 */
package bnm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class BnmServer {

    /**
     * Serves the data file on 127.0.0.1 at a free port until stop(0); getAddress().getPort() tells
     * the port.
     */
    public static HttpServer start(String dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/public/", exchange -> answer(exchange, dataFile));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, String dataFile) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        try {
            // read on every request, so an edited file is served at once
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
            // Request headers go unchecked here, while the BNM API asks for an Accept header of
            // application/vnd.BNM.API.v1+json.
            if (!exchange.getRequestMethod().equals("GET")) {
                status = 405;
                body = "{\"message\": \"Method Not Allowed\"}";
            } else if (path.equals("/public/base-rate")) {
                body = data.getJSONObject("base-rate").toString();
            } else if (path.equals("/public/exchange-rate")) {
                body = data.getJSONObject("exchange-rate").toString();
            } else if (path.matches("/public/opr/year/\\d+")) {
                int year = Integer.parseInt(path.substring("/public/opr/year/".length()));
                JSONObject opr = data.getJSONObject("opr");
                JSONArray all = opr.getJSONArray("data");
                JSONArray decisions = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).getInt("year") == year) {
                        decisions.put(all.getJSONObject(i));
                    }
                }
                body = new JSONObject().put("data", decisions).put("meta", opr.getJSONObject("meta")).toString();
            } else {
                status = 404;
                body = "{\"message\": \"Not Found\"}";
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"message\": " + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
