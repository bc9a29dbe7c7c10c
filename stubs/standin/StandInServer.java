package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * STAND-IN: the servers the app talks to, on 127.0.0.1, answering from the data files in a folder
 * (stubs/data by default).
 * <ul>
 * <li>Key-value server: GET /kv/get/k1::ts1::k2::-1 gives {"list":[{"key","value","status","lastUpdated"}]}.
 * A key's value is the JSON of kv/&lt;key&gt;.json, or else of the article or issue with that id found
 * in those files, and its time is the file's modification time. The status is MODIFIED only when
 * that time is newer than the one asked for, NOT_MODIFIED otherwise, NOT_FOUND without data.
 * In the values served, ${IMAGE_HOST} becomes this server's base URL as the request names it, so
 * image URLs in the data are absolute, as in real data.</li>
 * <li>Issues endpoint: GET .../issues/{id} gives the issue with that id found in the kv files, or 404.</li>
 * <li>Image host: any other GET is a thumbor-style URL, [unsafe|signature]/[WxH/][smart/][filters:../]path;
 * the image images/&lt;path&gt; is sent, scaled to WxH when a size is asked (0 keeps the aspect ratio).
 * The path may itself be an image URL of this host (host/unsafe/WxH/http://host/unsafe/path).</li>
 * </ul>
 * Run alone with: java -cp ... standin.StandInServer [port] [data folder]
 */
public class StandInServer {
    private final File dataDir;
    private HttpServer server;

    public StandInServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts on the port (0 picks a free one) and returns the base URL, e.g. http://127.0.0.1:8080. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/kv/get/")) {
                send(exchange, 200, "application/json", hosted(exchange, keyValues(path.substring("/kv/get/".length()))));
            } else if (path.matches(".*/issues/[^/]+")) {
                Map.Entry<File, JsonObject> issue = find(path.substring(path.lastIndexOf('/') + 1), "imagePrefix");
                if (issue == null) {
                    send(exchange, 404, "text/plain", "no such issue".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", hosted(exchange, issue.getValue().toString().getBytes(StandardCharsets.UTF_8)));
                }
            } else {
                image(exchange, path);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private byte[] keyValues(String request) throws IOException {
        String[] parts = request.split("::");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i + 1 < parts.length; i += 2) {
            String key = parts[i];
            long asked = Long.parseLong(parts[i + 1]);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("key", key);
            File file = new File(dataDir, "kv/" + key + ".json");
            String value = null;
            long lastUpdated = 0;
            if (file.isFile()) {
                value = read(file);
                lastUpdated = file.lastModified();
            } else {
                String id = key.startsWith("ARTICLE.") ? key.substring("ARTICLE.".length()) : key;
                Map.Entry<File, JsonObject> found = find(id, key.startsWith("ARTICLE.") ? "content" : "imagePrefix");
                if (found != null) {
                    value = found.getValue().toString();
                    lastUpdated = found.getKey().lastModified();
                }
            }
            if (value == null) {
                entry.put("status", "NOT_FOUND");
            } else if (lastUpdated > asked) {
                entry.put("status", "MODIFIED");
                entry.put("value", value);
                entry.put("lastUpdated", lastUpdated);
            } else {
                entry.put("status", "NOT_MODIFIED");
                entry.put("lastUpdated", lastUpdated);
            }
            list.add(entry);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    /** The first object with this id and member in the kv files, with its file; null if none. */
    private Map.Entry<File, JsonObject> find(String id, String member) throws IOException {
        File[] files = new File(dataDir, "kv").listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            JsonObject found = find(JsonParser.parseString(read(file)), id, member);
            if (found != null) {
                return new AbstractMap.SimpleEntry<>(file, found);
            }
        }
        return null;
    }

    private static JsonObject find(JsonElement element, String id, String member) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(member) && object.has("id") && id.equals(object.get("id").getAsString())) {
                return object;
            }
            for (Map.Entry<String, JsonElement> child : object.entrySet()) {
                JsonObject found = find(child.getValue(), id, member);
                if (found != null) {
                    return found;
                }
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (JsonElement child : array) {
                JsonObject found = find(child, id, member);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The answer with ${IMAGE_HOST} replaced by this server's base URL, from the request's Host header. */
    private static byte[] hosted(HttpExchange exchange, byte[] json) {
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        return new String(json, StandardCharsets.UTF_8).replace("${IMAGE_HOST}", host).getBytes(StandardCharsets.UTF_8);
    }

    private void image(HttpExchange exchange, String path) throws IOException {
        String self = "/http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        int nested = path.indexOf(self);
        if (nested >= 0) {
            // The image path is an image URL of this host: its image, at the size asked here.
            String inner = path.substring(nested + self.length());
            path = path.substring(0, nested) + inner.substring(inner.indexOf('/'));
        }
        String[] segments = path.substring(1).split("/");
        int i = 1; // the first segment is "unsafe" or the signature
        int width = 0;
        int height = 0;
        if (i < segments.length && segments[i].matches("\\d+x\\d+")) {
            String[] size = segments[i++].split("x");
            width = Integer.parseInt(size[0]);
            height = Integer.parseInt(size[1]);
        }
        while (i < segments.length && (segments[i].equals("smart") || segments[i].startsWith("filters"))) {
            i++;
        }
        File file = new File(dataDir, "images/" + String.join("/", Arrays.copyOfRange(segments, i, segments.length)));
        BufferedImage source = file.isFile() ? ImageIO.read(file) : null;
        if (source == null) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (width > 0 || height > 0) {
            if (width == 0) {
                width = source.getWidth() * height / source.getHeight();
            } else if (height == 0) {
                height = source.getHeight() * width / source.getWidth();
            }
            BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            scaled.getGraphics().drawImage(source.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
            source = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(source, "jpg", out);
        send(exchange, 200, "image/jpeg", out.toByteArray());
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        System.out.println("Stand-in server at " + new StandInServer(data).start(port));
    }
}
