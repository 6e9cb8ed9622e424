/*
 * Stand-in for the shop server (https://api.shop.example/api/v3/), which can't be had here.
 * Runs in-process on the JDK's HttpServer, bound to 127.0.0.1, and serves the calls the app makes
 * (Api) from one in-memory Store seeded from seed.json. Every answer is HTTP 200 with the envelope
 * {"code","message","data"} (code 200 = success, 999 = unknown token, other = a message to show);
 * uploaded files are served back at /files/<name>.
 */
package shop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ShopServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    private ShopServer(int port, Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        new Api(this, store);
    }

    /** Starts the server on 127.0.0.1 and the port given (0 = a free port). */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port, Store.load());
            s.server.start();
            System.out.println("[shop server] listening at " + s.baseUrl());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("shop server could not start", e);
        }
    }

    /** "http://127.0.0.1:PORT/api/v3/" */
    public String baseUrl() {
        return host() + "/api/v3/";
    }

    String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** Adds an endpoint; "{name}" in the path is a numeric path parameter. */
    void route(String method, String path, Handler handler) {
        String regex = Pattern.quote(path).replaceAll("\\{[a-zA-Z]+\\}", "\\\\E(-?\\\\d+)\\\\Q");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, decode(path.substring("/files/".length())));
                return;
            }
            if (!path.startsWith("/api/v3/")) {
                send(ex, 404, reply(404, "Not Found", null));
                return;
            }
            String apiPath = decode(path.substring("/api/v3/".length()));
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(apiPath);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(ex.getRequestMethod())) continue;
                Object result;
                try {
                    Req req = new Req(ex, m);
                    synchronized (store) {
                        result = route.handler.handle(req);
                    }
                } catch (Fail f) {
                    result = reply(f.code, f.getMessage(), f.data);
                } catch (NumberFormatException e) {
                    result = reply(400, "参数错误", null);
                }
                send(ex, 200, result instanceof Envelope ? result : reply(200, "success", result));
                return;
            }
            send(ex, pathKnown ? 405 : 404, reply(pathKnown ? 405 : 404, pathKnown ? "Method Not Allowed" : "Not Found", null));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, reply(500, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    /** The envelope. Handlers return it themselves when they answer with another message or extra keys. */
    static Envelope reply(int code, String message, Object data) {
        Envelope m = new Envelope();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    static final class Envelope extends LinkedHashMap<String, Object> {
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An uploaded file, or for img/<name> a plain one-colour placeholder picture. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        Store.Upload up;
        synchronized (store) {
            up = store.uploads.get(name);
        }
        if (up == null && name.startsWith("img/")) {
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
            for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            up = new Store.Upload(name, "image/png", png.toByteArray());
        }
        if (up == null) {
            send(ex, 404, reply(404, "Not Found", null));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", up.contentType);
        ex.sendResponseHeaders(200, up.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(up.bytes);
        }
    }

    // ---------------------------------------------------------------- requests

    /** A business error: answered as HTTP 200 with this code and message (and data, when given). */
    static final class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String message) {
            this(code, message, null);
        }

        Fail(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /** One request: path parameters, query, form or JSON body, multipart parts and headers. */
    static final class Req {
        final HttpExchange ex;
        final List<String> pathParams = new ArrayList<>();
        final Map<String, String> params = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        JsonObject json = new JsonObject();

        Req(HttpExchange ex, Matcher m) throws IOException {
            this.ex = ex;
            for (int i = 1; i <= m.groupCount(); i++) pathParams.add(m.group(i));
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase();
            if (body.length == 0) return;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
            } else if (type.startsWith("application/json")) {
                try {
                    JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) json = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(400, "请求格式错误");
                }
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    params.put(k, v);
                }
            }
        }

        private void parseMultipart(byte[] body, String contentType) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!bm.find()) return;
            byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headerEnd < 0 || next < 0) break;
                Part p = new Part();
                for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        Matcher n = Pattern.compile(" name=\"([^\"]*)\"").matcher(line);
                        if (n.find()) p.name = n.group(1);
                        Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                        if (f.find()) p.fileName = f.group(1);
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring("content-type:".length()).trim();
                    }
                }
                int dataStart = headerEnd + 4;
                int dataEnd = next - 2; // the CRLF before the delimiter
                p.bytes = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, p.bytes, 0, p.bytes.length);
                if (p.name != null) {
                    if (p.fileName == null) params.put(p.name, new String(p.bytes, StandardCharsets.UTF_8));
                    else parts.put(p.name, p);
                }
                pos = next;
            }
        }

        private static int indexOf(byte[] data, byte[] what, int from) {
            outer:
            for (int i = from; i <= data.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** A form field or query value, or else a JSON body value; "" when missing. */
        String s(String name) {
            String v = params.get(name);
            if (v == null) {
                JsonElement e = json.get(name);
                v = e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v.trim();
        }

        long l(String name) {
            String v = s(name);
            return v.isEmpty() ? 0 : new BigDecimal(v).longValue();
        }

        int i(String name) {
            return (int) l(name);
        }

        double d(String name) {
            String v = s(name);
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        }

        BigDecimal dec(String name) {
            String v = s(name);
            return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
        }

        long path(int index) {
            return Long.parseLong(pathParams.get(index));
        }

        /** The token parameter, or failing that the first non-empty "token" header. */
        String token() {
            String t = s("token");
            if (!t.isEmpty()) return t;
            List<String> values = ex.getRequestHeaders().get("token");
            if (values != null) for (String v : values) if (v != null && !v.trim().isEmpty()) return v.trim();
            return "";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
