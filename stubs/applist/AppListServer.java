// Stand-in for the app-list web service that the rate and share jobs ask
// (POST .../api/Search/postOsBasedRecords/TestApplication), which can't be had here.
// It serves on loopback the records of a JSON data file whose OsType and AppType
// match the posted ones, as a JSON array. Not part of the app: tests start it
// in-process, the README's command starts it by hand.
package applist;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListServer {
    public static final String PATH = "/api/Search/postOsBasedRecords/TestApplication";

    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            int status = 405;
            String body = "only POST";
            if ("POST".equals(exchange.getRequestMethod())) {
                try {
                    JSONObject query = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    JSONArray records = new JSONArray(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
                    JSONArray found = new JSONArray();
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject record = records.getJSONObject(i);
                        if (record.optString("OsType").equals(query.optString("OsType"))
                                && record.optString("AppType").equals(query.optString("AppType"))) {
                            found.put(record);
                        }
                    }
                    status = 200;
                    body = found.toString();
                } catch (JSONException e) {
                    status = 400;
                    body = String.valueOf(e.getMessage());
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File data = new File(args.length > 1 ? args[1] : "stubs/applist/apps.json");
        start(port, data);
        System.out.println("app list stand-in on http://127.0.0.1:" + port + PATH + " serving " + data);
    }
}
