// Stand-in for the vivo ad server: a small HTTP server on loopback (127.0.0.1, port 0), started by
// the test or example. POST /ad answers the SDK's ad request with one ad built from it (slot, ad
// type) at the price the test sets, none below the floor price; GET /img/<name>.png serves a
// generated image for the ad's materials. The answer carries the SDK settings (close button). A
// native ad carries its card style, app icon, small-card display time and deeplink. A reward video
// ad also carries the settings of its page (reward and skip time, close button, action, landing
// page, deeplink, template).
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
    private volatile int renderStyle;

    public AdServer() throws IOException {
        socket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "ad-server");
        thread.setDaemon(true);
        thread.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    /** The bid of the next ads; 0 or less (the default), or below a request's floor: "no ad" (code 4014). */
    public void setPrice(int price) {
        this.price = price;
    }

    /** The render style the next ads call for: a reward video ad's page (0, the default: by ad kind), a native ad's card. */
    public void setRenderStyle(int renderStyle) {
        this.renderStyle = renderStyle;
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
                return new JSONObject().put("code", 4014).put("message", "no ad").toString();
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
                ad.put("icon", new JSONObject().put("url", url("/img/" + adId + "-icon.png")).put("preload", true));
                // its card style (the test's render style), how long the small card stays, its deeplink
                ad.put("adConfig", new JSONObject().put("renderStyle", renderStyle)
                                .put("smallCardConfig", new JSONObject().put("autoCloseSeconds", 3)))
                        .put("deeplink", form.get("packageName") == null ? null : form.get("packageName") + "://ad/" + adId);
            }
            if ("9".equals(form.get("adType"))) {
                rewardFields(ad, adId, form);
            }
            return new JSONObject().put("code", 1).put("data", new JSONArray().put(ad))
                    .put("config", new JSONObject().put("closeButton", true)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A reward video ad carries what its page reads: reward and skip time inside the video's length,
     * the close button, the page (render style) the test set, its app icon, landing page and deeplink.
     */
    private void rewardFields(JSONObject ad, String adId, Map<String, String> form) throws Exception {
        int duration = 6;
        String packageName = form.get("packageName");
        ad.getJSONObject("video").put("duration", duration);
        ad.getJSONObject("appInfo").put("iconUrl", url("/img/" + adId + "-icon.png")).put("score", 4.5)
                .put("description", packageName).put("downloadCount", "1").put("size", 1024);
        ad.put("icon", new JSONObject().put("url", url("/img/" + adId + "-icon.png")).put("preload", true));
        ad.put("adConfig", new JSONObject().put("rewardTime", duration - 1).put("skipTime", 2)
                        .put("renderStyle", renderStyle).put("retainType", 1).put("cornerStyle", "2"))
                .put("adInfo", new JSONObject().put("adType", 1).put("placementId", form.get("positionId"))
                        .put("rewardDuration", duration - 1).put("skipTime", 2)
                        .put("landscapeDuration", duration).put("portraitDuration", duration))
                .put("adExtra", new JSONObject().put("enabled", true).put("closeVisible", true).put("cardClickable", true))
                .put("actionInfo", new JSONObject().put("actionType", 1)
                        .put("slideConfig", new JSONObject().put("distanceThreshold", 10)))
                .put("landingInfo", new JSONObject().put("url", url("/landing/" + adId)).put("delaySeconds", 3))
                .put("dynamicInfo", new JSONObject().put("waitTime", 0)
                        .put("imageUrls", new JSONArray().put(url("/img/" + adId + "-dynamic.png"))))
                .put("appAd", packageName != null)
                .put("deeplink", packageName == null ? null : packageName + "://ad/" + adId);
        if (renderStyle == 1 || renderStyle == 2 || renderStyle == 3 || renderStyle == 5 || renderStyle == 8) {
            // the template pages and the pages that turn into a template at the video's end
            ad.put("fullViewConfig", new JSONObject().put("style", 1).put("templateId", "t" + renderStyle))
                    .put("switchConfig", new JSONObject().put("flags", 0));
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
