// Stand-in for the app's servers (banner service and suit API): a small HTTP server on this machine.
// stubs/hosts points their host names at 127.0.0.1, where it listens; the answers are built from the pictures in stubs/server/www.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandInServer {
    static final File WWW = new File(System.getProperty("standin.www", "stubs/server/www"));
    static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("suitapi.example"),
                    Integer.getInteger("standin.port", 80)), 0);
        } catch (BindException e) {
            return; // already serving in this JVM's other sandbox
        }
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        String type = "application/json";
        try {
            if (path.endsWith("bannerService.php")) {
                body = banners().toString().getBytes("UTF-8");
            } else if (path.endsWith("api.php")) {
                body = api().toString().getBytes("UTF-8");
            } else {
                File f = new File(WWW, path.substring(path.lastIndexOf('/') + 1));
                if (!f.isFile()) { ex.sendResponseHeaders(404, -1); ex.close(); return; }
                body = Files.readAllBytes(f.toPath());
                type = "image/png";
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    static String[] files(String prefix) {
        String[] names = WWW.list((d, n) -> n.startsWith(prefix) && !n.contains("_overlay"));
        Arrays.sort(names);
        return names;
    }

    static JSONObject banners() throws Exception {
        JSONArray result = new JSONArray();
        for (String n : files("banner_")) {
            String id = n.replaceAll("\\D", "");
            result.put(new JSONObject().put("id", id).put("app_name", "Banner App " + id)
                    .put("banner_url", "http://bannerhost.example/banners/" + n)
                    .put("pkg_name", "com.example.banner" + id));
        }
        return new JSONObject().put("result", result);
    }

    static JSONObject api() throws Exception {
        String base = "http://suitapi.example/photosuit/images/";
        JSONArray data = new JSONArray(), suits = new JSONArray(), backgrounds = new JSONArray();
        for (String n : files("app_")) {
            String id = n.replaceAll("\\D", "");
            data.put(new JSONObject().put("name", "App " + id).put("package_name", "com.example.app" + id).put("img", n));
        }
        for (String n : files("suit_")) {
            suits.put(new JSONObject().put("suits", base + n).put("overlay", base + n.replace(".png", "_overlay.png")));
        }
        for (String n : files("bg_")) {
            backgrounds.put(new JSONObject().put("backgrounds", base + n));
        }
        return new JSONObject().put("status", "true").put("data", data).put("suits", suits).put("backgrounds", backgrounds);
    }
}
