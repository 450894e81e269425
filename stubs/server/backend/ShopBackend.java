package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's servers: the content server (Api: menus, carousels), the shop server
 * (GbApi: products, flash sale, cart, users, addresses, orders) and the media server's FTP for head
 * pictures. One HTTP server on 127.0.0.1 (JDK httpserver, Gson) and an Apache FtpServer, both on
 * free ports, state in memory, seeded from stubs/shop-data.json. start() points the app's settings
 * shapingba.api, shapingba.gbapi and shapingba.ftp at them.
 */
public class ShopBackend {

    /** The FTP account; the app's shapingba.ftp setting names the same one. */
    static final String FTP_USER = "user";
    static final String FTP_PASSWORD = "password";

    interface Endpoint {
        JsonElement answer(Map<String, String> params);
    }

    private static ShopBackend running;

    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final HttpServer http;
    private final int ftpPort;
    /** Where the FTP server keeps the uploaded files. */
    public final File ftpRoot;
    /** The paths asked for since the last reset, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    /** The paths answered since the last reset, in the order of their answers. */
    public final List<String> answered = new CopyOnWriteArrayList<String>();
    private JsonObject data;
    /** The server's clock in seconds; null follows the real time. */
    private Long now;

    /**
     * Starts the backend once in this JVM, or gives the running one with its state reset; either
     * way the app's settings point at it.
     */
    public static synchronized ShopBackend start() throws IOException {
        if (running == null) {
            running = new ShopBackend();
        }
        running.reset();
        String base = running.base();
        System.setProperty("shapingba.api", base);
        System.setProperty("shapingba.gbapi", base);
        System.setProperty("shapingba.ftp", "ftp://" + FTP_USER + ":" + FTP_PASSWORD + "@127.0.0.1:" + running.ftpPort);
        return running;
    }

    private ShopBackend() throws IOException {
        ftpRoot = Files.createTempDirectory("shapingba-ftp").toFile();
        ftpPort = ((DefaultFtpServer) startFtp(ftpRoot)).getListener("default").getPort();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "shop-backend");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        ShopEndpoints.register(this, base());
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private static FtpServer startFtp(File root) throws IOException {
        try {
            BaseUser user = new BaseUser();
            user.setName(FTP_USER);
            user.setPassword(FTP_PASSWORD);
            user.setHomeDirectory(root.getAbsolutePath());
            user.setAuthorities(Collections.singletonList(new WritePermission()));
            FtpServerFactory factory = new FtpServerFactory();
            factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
            factory.getUserManager().save(user);
            ListenerFactory listener = new ListenerFactory();
            listener.setServerAddress("127.0.0.1");
            listener.setPort(0);
            factory.addListener("default", listener.createListener());
            FtpServer server = factory.createServer();
            server.start();
            return server;
        } catch (FtpException e) {
            throw new IOException(e);
        }
    }

    /** Back to the data file's state and the real clock. */
    private synchronized void reset() throws IOException {
        try (InputStreamReader in = new InputStreamReader(
                ShopBackend.class.getResourceAsStream("/shop-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        now = null;
        requests.clear();
        answered.clear();
    }

    /** Sets the server's clock, in seconds. */
    public synchronized void setNow(long seconds) {
        now = seconds;
    }

    synchronized long now() {
        return now != null ? now : System.currentTimeMillis() / 1000;
    }

    /** The live state: what the endpoints read and change. */
    public synchronized JsonObject data() {
        return data;
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().getPath());
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        byte[] body;
        int code = 200;
        if (endpoint == null) {
            code = 404;
            body = "{}".getBytes("UTF-8");
        } else {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), "UTF-8")));
            JsonElement answer;
            try {
                synchronized (this) {
                    answer = endpoint.answer(params);
                }
            } catch (RuntimeException e) {
                answer = refuse("参数错误");
            }
            body = new Gson().toJson(answer).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
        answered.add(exchange.getRequestURI().getPath());
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // Answers in the app's forms.

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("code", "000");
        answer.addProperty("msg", "");
        answer.add("data", data);
        return answer;
    }

    static JsonObject refuse(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("code", "001");
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The first element of the array whose field has the value, or null. */
    public static JsonObject find(JsonArray array, String field, String value) {
        JsonArray found = filter(array, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** The elements of the array whose field has the value. */
    static JsonArray filter(JsonArray array, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement element : array) {
            JsonElement has = element.getAsJsonObject().get(field);
            if (has != null && has.getAsString().equals(value)) {
                found.add(element);
            }
        }
        return found;
    }

    static void remove(JsonArray array, JsonObject element) {
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
            if (it.next() == element) {
                it.remove();
            }
        }
    }

    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
