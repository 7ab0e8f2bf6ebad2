// Stand-in for the vivo ad server: a small HTTP server on loopback (127.0.0.1, port 0), started by
// the test or example. POST /ad answers the SDK's ad request with one ad built from it (slot, ad
// type) at the price the test sets, none below the floor price; GET /img/<name>.png serves a
// generated image for the ad's materials.
package com.vivo.adserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class AdServer implements AutoCloseable {
    private final ServerSocket socket;
    private final List<Map<String, String>> requests = new ArrayList<>();
    private volatile int price;

    public AdServer() throws IOException {
        socket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "ad-server");
        thread.setDaemon(true);
        thread.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    /** The bid of the next ads; 0 or less (the default), or below a request's floor: "no ad" (code 0). */
    public void setPrice(int price) {
        this.price = price;
    }

    /** The form parameters of every ad request received, oldest first. */
    public synchronized List<Map<String, String>> requests() {
        return new ArrayList<>(requests);
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException e) {
                // closed, or one broken client
            }
        }
    }

    private void handle(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
        String requestLine = reader.readLine();
        if (requestLine == null) {
            return;
        }
        int length = 0;
        String line;
        while ((line = reader.readLine()) != null && !line.isEmpty()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        char[] body = new char[length];
        int read = 0;
        while (read < length) {
            int n = reader.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        String path = requestLine.split(" ")[1];
        byte[] answer;
        String type;
        if (path.startsWith("/img/")) {
            answer = image();
            type = "image/png";
        } else if (path.startsWith("/ad")) {
            answer = ad(parseForm(new String(body, 0, read))).getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else {
            write(client.getOutputStream(), 404, "text/plain", new byte[0]);
            return;
        }
        write(client.getOutputStream(), 200, type, answer);
    }

    private String ad(Map<String, String> form) {
        synchronized (this) {
            requests.add(form);
        }
        try {
            int floorPrice = form.containsKey("floorPrice") ? Integer.parseInt(form.get("floorPrice")) : 0;
            if (price <= 0 || price < floorPrice) {
                return new JSONObject().put("code", 0).put("message", "no ad").toString();
            }
            String adId = UUID.randomUUID().toString();
            JSONObject ad = new JSONObject()
                    .put("adId", adId)
                    .put("token", UUID.randomUUID().toString())
                    .put("requestId", form.get("requestId"))
                    .put("positionId", form.get("positionId"))
                    .put("adType", form.get("adType"))
                    .put("adStyle", 1)
                    .put("price", price)
                    .put("bidMode", 2)
                    .put("priceLevel", "A")
                    .put("image", new JSONObject().put("url", url("/img/" + adId + ".png")).put("preload", true))
                    .put("materials", new JSONArray().put(url("/img/" + adId + "-1.png")))
                    .put("video", new JSONObject().put("url", url("/img/" + adId + ".mp4")).put("duration", 1).put("preload", false))
                    .put("appInfo", new JSONObject().put("name", form.get("packageName")).put("packageName", form.get("packageName")));
            if ("5".equals(form.get("adType"))) {
                // a native (small-card) ad carries its card material and an app icon
                ad.put("adMaterial", new JSONObject().put("cardDisplayConfig",
                        new JSONObject().put("showUpTime", "0").put("displayDuration", "5")));
                ad.getJSONObject("appInfo").put("iconUrl", url("/img/" + adId + "-icon.png"));
            }
            return new JSONObject().put("code", 1).put("data", new JSONArray().put(ad)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] image() throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, 0x3366CC);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void write(OutputStream out, int status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
