// Stand-in (stubs/) for the web servers the app talks to: a local JDK HTTP server serving JSON and images from a folder.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for the web servers the app talks to: the sticker server, the Flickr search API with
 * its photo hosts, and the top-backgrounds server. One local HTTP server answers all of them from
 * a folder of image files, in the JSON fields the app parses. Point the app at it with the system
 * property pgb.server=http://127.0.0.1:PORT (read by NetworkUtils.serverUrl).
 *
 * Folder layout and what is served:
 *   v1/CATEGORY/*.png            GET /v1/index.json   {base, categories:[{name, icon, url}]}
 *                                GET /v1/CATEGORY.json {base, stickers:[{url}]}
 *   topbackgrounds/NAME/*.png    GET /topbackgrounds/NAME.json {base, images:[{image, thumbnail}]}
 *   flickr/*.png                 GET /services/rest/?...&text=WORDS  {photos:{photo:[{id, owner,
 *                                secret, server, farm, title}]}}: the files whose name holds every
 *                                word; GET /flickr/ID_SECRET_SIZE.jpg is the file named ID.
 *   any other path               the file itself.
 * Images go out as application/octet-stream, so URLConnection.getContent() yields the byte stream
 * on a desktop JVM as it does on Android.
 */
public class ImageServer {
    private final File root;
    private final HttpServer server;

    public ImageServer(File root, int port) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The value for the pgb.server property. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] parts = path.substring(1).split("/");
        try {
            if (path.equals("/v1/index.json")) {
                StringBuilder sb = new StringBuilder();
                for (File dir : list(new File(root, "v1"), true)) {
                    List<File> files = list(dir, false);
                    String icon = files.isEmpty() ? "" : dir.getName() + "/" + files.get(0).getName();
                    sb.append(sb.length() > 0 ? "," : "").append("{\"name\":").append(quote(dir.getName()))
                            .append(",\"icon\":").append(quote(icon)).append(",\"url\":").append(quote(dir.getName() + ".json")).append("}");
                }
                json(ex, "{\"base\":" + quote(base() + "/v1/") + ",\"categories\":[" + sb + "]}");
            } else if (parts.length == 2 && parts[0].equals("v1") && parts[1].endsWith(".json")) {
                String name = parts[1].substring(0, parts[1].length() - 5);
                StringBuilder sb = new StringBuilder();
                for (File f : list(new File(new File(root, "v1"), name), false)) {
                    sb.append(sb.length() > 0 ? "," : "").append("{\"url\":").append(quote(f.getName())).append("}");
                }
                json(ex, "{\"base\":" + quote(base() + "/v1/" + name + "/") + ",\"stickers\":[" + sb + "]}");
            } else if (parts.length == 2 && parts[0].equals("topbackgrounds") && parts[1].endsWith(".json")) {
                String name = parts[1].substring(0, parts[1].length() - 5);
                StringBuilder sb = new StringBuilder();
                for (File f : list(new File(new File(root, "topbackgrounds"), name), false)) {
                    sb.append(sb.length() > 0 ? "," : "").append("{\"image\":").append(quote(f.getName()))
                            .append(",\"thumbnail\":").append(quote(f.getName())).append("}");
                }
                json(ex, "{\"base\":" + quote(base() + "/topbackgrounds/" + name + "/") + ",\"images\":[" + sb + "]}");
            } else if (path.equals("/services/rest/")) {
                // Only the text parameter is read; method, api_key and format are ignored, so the
                // reply is bare JSON where Flickr would wrap format=json in a callback.
                json(ex, search(query(ex.getRequestURI().getRawQuery(), "text")));
            } else if (parts.length == 2 && parts[0].equals("flickr") && parts[1].split("_").length >= 3) {
                // The id is the name before the second-to-last underscore ("abc_s_m.jpg" gives
                // "abc"), so secret and size are ignored and every size gets the same file, unlike
                // Flickr's hosts, which serve each size separately and need the matching secret.
                String id = parts[1].substring(0, parts[1].lastIndexOf('_', parts[1].lastIndexOf('_') - 1));
                for (File f : list(new File(root, "flickr"), false)) {
                    if (stem(f).equals(id)) {
                        send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                        return;
                    }
                }
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                File f = new File(root, path);
                if (f.isFile()) {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", new byte[0]);
                }
            }
        } finally {
            ex.close();
        }
    }

    private String search(String text) {
        String[] words = text == null ? new String[0] : text.toLowerCase().trim().split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (File f : list(new File(root, "flickr"), false)) {
            // Every word must occur in the file name, and a missing or empty text matches nothing,
            // whereas Flickr matches the text against titles, descriptions and tags.
            boolean match = words.length > 0 && words[0].length() > 0;
            for (String w : words) {
                match &= stem(f).toLowerCase().contains(w);
            }
            if (match) {
                // Owner, secret, server and farm are fixed, and the page counts and stat field of
                // Flickr's reply are left out.
                sb.append(sb.length() > 0 ? "," : "").append("{\"id\":").append(quote(stem(f)))
                        .append(",\"owner\":\"local\",\"secret\":\"s\",\"server\":\"flickr\",\"farm\":1,\"title\":")
                        .append(quote(stem(f))).append("}");
            }
        }
        return "{\"photos\":{\"photo\":[" + sb + "]}}";
    }

    private static List<File> list(File dir, boolean dirs) {
        File[] all = dir.listFiles();
        List<File> out = new ArrayList<File>();
        if (all != null) {
            Arrays.sort(all);
            for (File f : all) {
                if (dirs ? f.isDirectory() : f.isFile()) out.add(f);
            }
        }
        return out;
    }

    private static String stem(File f) {
        String n = f.getName();
        return n.lastIndexOf('.') > 0 ? n.substring(0, n.lastIndexOf('.')) : n;
    }

    private static String query(String raw, String key) throws IOException {
        if (raw == null) return null;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0 && kv.substring(0, eq).equals(key)) return URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
        }
        return null;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void json(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "application/json", body.getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
    }

    /** Usage: ImageServer FOLDER [PORT]; prints the pgb.server value. */
    public static void main(String[] args) throws IOException {
        ImageServer s = new ImageServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("pgb.server=" + s.base());
    }
}
