// Part of the stand-in for the app's backend (a test/dev stand-in, not the real server).
// The HTTP side: starts and stops the server, routes api/<Controller>/<Action>[/<id>] to the
// endpoint groups, writes every answer as HTTP 200 JSON, takes multipart uploads and serves the
// uploaded files, plus generated images (solid-colour squares, shop QR codes) used by the seed.
//
//   java -cp <classes>:<fastjson.jar>:<resources> stub.server.StubServer [port]   (default 8765)
//   tests: StubServer.start(8765); StubServer.reset(); StubServer.store().markPaid(id); server.stop();
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Runs a loopback-only HTTP server for each requested port, and keeps them in RUNNING so that a
 * second start on the same port returns the server already there. The shared Store is seeded on
 * the first start, with a base URL built from that port. Each request goes through handle. An api/
 * path is split into a lowercased controller/action key plus an optional id, and the handler is
 * looked up in the route map filled by the three Api groups and the upload handler. The handler
 * runs while holding the Store's lock, right after the Store's tick. Api answers, failures
 * included, go out as HTTP 200 JSON. img/ and qr/ paths return PNGs that are generated once and
 * cached. upload/ paths serve files that the upload handler saved into a temporary directory.
 */
public final class StubServer {

    public static final int DEFAULT_PORT = 8765;

    private static final Store STORE = new Store();
    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();
    private static final AtomicInteger UPLOADS = new AtomicInteger();
    private static boolean seeded;
    private static Path uploadDir;

    private final int port;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Api.Handler> routes = new HashMap<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", DEFAULT_PORT);
        start(port);
        System.out.println("[stub-server] serving http://127.0.0.1:" + port + "/  (test user 13800000000 / 123456)");
        new CountDownLatch(1).await();
    }

    /** Starts the server on this port (or returns the one already running there). The store is seeded on the first start. */
    public static synchronized StubServer start(int port) {
        StubServer running = RUNNING.get(port);
        if (running != null) return running;
        try {
            if (uploadDir == null) uploadDir = Files.createTempDirectory("stub-server-uploads");
            if (!seeded) {
                STORE.base = "http://127.0.0.1:" + port + "/";
                STORE.reset();
                seeded = true;
            }
            StubServer s = new StubServer(port);
            RUNNING.put(port, s);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on port " + port + ": " + e, e);
        }
    }

    /** The shared in-memory store (test hooks: markPaid, lastSmsCode, shipOrder, shipPrize, finishRefund, advanceClock, get). */
    public static Store store() {
        return STORE;
    }

    /** Back to the seed state. */
    public static void reset() {
        STORE.reset();
    }

    /** Stops every server started in this JVM (class loader). */
    public static synchronized void stopAll() {
        for (StubServer s : new ArrayList<>(RUNNING.values())) s.stop();
    }

    private StubServer(int port) throws IOException {
        this.port = port;
        for (Api api : new Api[]{new UserApi(STORE), new GoodsApi(STORE), new OrderApi(STORE)}) api.routes(routes);
        routes.put("fileupload/postfiles", this::upload);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-" + port);
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public void stop() {
        synchronized (StubServer.class) {
            RUNNING.remove(port);
        }
        http.stop(0);
        pool.shutdownNow();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            if (path.startsWith("api/")) {
                api(ex, path.substring(4), ex.getRequestURI().getRawQuery());
            } else if (path.startsWith("img/") || path.startsWith("qr/")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("upload/") && !path.contains("..")) {
                Path file = uploadDir.resolve(path.substring("upload/".length()));
                if (Files.isRegularFile(file)) send(ex, 200, contentType(file.toString()), Files.readAllBytes(file));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String rest, String rawQuery) throws IOException {
        String[] seg = rest.split("/");
        String route = (seg[0] + "/" + (seg.length > 1 ? seg[1] : "")).toLowerCase();
        String id = seg.length > 2 ? URLDecoder.decode(seg[2], "UTF-8") : "";
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + port : host) + "/";
        JSONObject answer;
        try {
            boolean multipart = type.toLowerCase().startsWith("multipart/");
            Req req = new Req(ex.getRequestMethod(), route, id, rawQuery, multipart ? null : new String(body, StandardCharsets.UTF_8), base);
            if (multipart) req.parts = multipart(body, type);
            Api.Handler h = routes.get(route);
            if (h == null) {
                answer = Api.err("接口不存在: " + rest);
            } else {
                synchronized (STORE) {
                    STORE.tick();
                    answer = h.handle(req);
                }
            }
        } catch (Api.Fail f) {
            answer = Api.err(f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = Api.err("服务器内部错误: " + e);
        }
        System.out.println("[stub-server] " + ex.getRequestMethod() + " /api/" + rest + (rawQuery == null ? "" : "?" + rawQuery)
                + " -> " + answer.get("State") + (answer.getString("Message").isEmpty() ? "" : " " + answer.getString("Message")));
        byte[] json = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue)
                .getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json; charset=utf-8", json);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".gif") ? "image/gif" : n.endsWith(".webp") ? "image/webp" : "application/octet-stream";
    }

    // ---------------------------------------------------------------- uploads

    /** Multipart parts by name: each {filename or null, bytes}. */
    static Map<String, List<Object[]>> multipart(byte[] body, String contentType) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        Map<String, List<Object[]>> parts = new HashMap<>();
        if (!b.find()) return parts;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            parts.computeIfAbsent(name.group(1), k -> new ArrayList<>())
                    .add(new Object[]{file.find() ? file.group(1) : null, content.getBytes(StandardCharsets.ISO_8859_1)});
        }
        return parts;
    }

    /** FileUpload/PostFiles: parts "img" (files) and "type_img" (header | share); ACK with the comma-joined URLs. */
    private JSONObject upload(Req q) {
        List<Object[]> files = q.parts == null ? null : q.parts.get("img");
        Api.check(files != null && !files.isEmpty(), "没有上传的图片");
        List<Object[]> kind = q.parts.get("type_img");
        String folder = kind == null ? "misc" : new String((byte[]) kind.get(0)[1], StandardCharsets.UTF_8).replaceAll("[^A-Za-z0-9_]", "");
        if (folder.isEmpty()) folder = "misc";
        List<String> urls = new ArrayList<>();
        try {
            Path dir = Files.createDirectories(uploadDir.resolve(folder));
            for (Object[] f : files) {
                String original = f[0] == null ? "" : (String) f[0];
                String ext = original.matches(".*\\.[A-Za-z0-9]{1,5}$") ? original.substring(original.lastIndexOf('.')).toLowerCase() : ".png";
                String name = System.currentTimeMillis() + "-" + UPLOADS.incrementAndGet() + ext;
                Files.write(dir.resolve(name), (byte[]) f[1]);
                urls.add(q.base + "upload/" + folder + "/" + name);
            }
        } catch (IOException e) {
            throw new Api.Fail("文件保存失败");
        }
        return Api.ack(String.join(",", urls));
    }

    // ---------------------------------------------------------------- generated images

    private static final Map<String, byte[]> IMAGES = new java.util.concurrent.ConcurrentHashMap<>();

    /** img/<rrggbb>.png: a solid 240 px square; qr/<text>.png: a QR-like pattern drawn from the text. */
    static byte[] image(String path) {
        return IMAGES.computeIfAbsent(path, p -> {
            BufferedImage img;
            String name = p.substring(p.indexOf('/') + 1).replaceFirst("\\.png$", "");
            if (p.startsWith("qr/")) {
                int cells = 25, px = 8;
                img = new BufferedImage(cells * px + 32, cells * px + 32, BufferedImage.TYPE_INT_RGB);
                Random bits = new Random(name.hashCode());
                for (int y = 0; y < img.getHeight(); y++)
                    for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, 0xFFFFFF);
                for (int cy = 0; cy < cells; cy++)
                    for (int cx = 0; cx < cells; cx++) {
                        boolean dark = finder(cx, cy, cells) != null ? finder(cx, cy, cells) : bits.nextBoolean();
                        if (!dark) continue;
                        for (int y = 0; y < px; y++)
                            for (int x = 0; x < px; x++) img.setRGB(16 + cx * px + x, 16 + cy * px + y, 0);
                    }
            } else {
                int rgb = name.matches("[0-9a-fA-F]{6}") ? Integer.parseInt(name, 16) : 0x95A5A6;
                img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = img.createGraphics();
                g.setColor(new Color(rgb));
                g.fillRect(0, 0, 240, 240);
                g.dispose();
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The three corner squares of a QR code: dark/light for cells inside them, null elsewhere. */
    private static Boolean finder(int x, int y, int n) {
        int[][] corners = {{0, 0}, {n - 7, 0}, {0, n - 7}};
        for (int[] c : corners) {
            int dx = x - c[0], dy = y - c[1];
            if (dx < -1 || dy < -1 || dx > 7 || dy > 7) continue;
            if (dx < 0 || dy < 0 || dx > 6 || dy > 6) return false;
            int ring = Math.min(Math.min(dx, dy), Math.min(6 - dx, 6 - dy));
            return ring != 1;
        }
        return null;
    }
}
