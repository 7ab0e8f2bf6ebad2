// Stand-in for the vivo ad SDK's plugin update server (plugin config query, plugin file download,
// plugin reports and the SDK's ad reports). A local HTTP server on 127.0.0.1 that a test or
// example starts; point ConfigUrls.PLUGIN_CONFIG_URL at url("/plugin/config") and
// PluginInterfaceImpl.reportUrl at url("/report").
package com.vivo.mobilead.plugin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PluginUpdateServer {
    private final int pluginSv;
    private final String pluginSvN;
    private final int pluginApiVersion;
    private final byte[] pluginFile;
    private final long nextRequestTime;
    private final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /**
     * Offers one plugin version with the given file; a query from that version or newer gets
     * "no update" (code 0).
     */
    public PluginUpdateServer(int pluginSv, String pluginSvN, int pluginApiVersion, byte[] pluginFile, long nextRequestTime) {
        this.pluginSv = pluginSv;
        this.pluginSvN = pluginSvN;
        this.pluginApiVersion = pluginApiVersion;
        this.pluginFile = pluginFile;
        this.nextRequestTime = nextRequestTime;
    }

    public PluginUpdateServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/plugin/config", this::config);
        // The context matches by path prefix, so every path under /plugin/file, such as the
        // /plugin/file/<pluginSv> url that config hands out, gets the same bytes.
        server.createContext("/plugin/file", exchange -> reply(exchange, "application/octet-stream", pluginFile));
        server.createContext("/report", exchange -> {
            received.add(form(exchange));
            reply(exchange, "application/json", "{\"code\":1}".getBytes("UTF-8"));
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Every request the server was sent, as its form fields (reports and config queries).
     */
    public List<Map<String, String>> received() {
        return received;
    }

    private void config(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange);
        received.add(query);
        JSONObject reply = new JSONObject();
        try {
            int askedSv = Integer.parseInt(String.valueOf(query.get("pluginSv")));
            // A version at or above the offered one gets code 0; a missing or non-numeric pluginSv
            // fails to parse, and the handler throws an IOException instead of replying.
            if (askedSv >= pluginSv) {
                reply.put("code", 0).put("message", "no update");
            } else {
                // pushType and pushId are fixed in this stub, and md5 is the lowercase hex MD5
                // digest of the whole plugin file.
                JSONObject data = new JSONObject()
                        .put("pluginSv", pluginSv)
                        .put("pluginSvN", pluginSvN)
                        .put("pluginApiVersion", pluginApiVersion)
                        .put("pushType", 1)
                        .put("pushId", "1")
                        .put("nextRequestTime", nextRequestTime)
                        .put("url", url("/plugin/file/" + pluginSv))
                        .put("md5", md5(pluginFile));
                reply.put("code", 1).put("message", "").put("data", data);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        reply(exchange, "application/json", reply.toString().getBytes("UTF-8"));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
        }
        String text = body.toString("UTF-8");
        if (exchange.getRequestURI().getRawQuery() != null) {
            text = exchange.getRequestURI().getRawQuery() + (text.isEmpty() ? "" : "&" + text);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 drops pairs without '=' or with an empty name.
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
