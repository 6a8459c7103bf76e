// Replacement of the admin app's backend, which can't be had here: a small HTTP server on a loopback
// port that answers from data.json beside it. It writes each SMS that it would send to its output.
//   /<main>/version        the version check (status, version code, firebase-SMS flag, back banner)
//   /<main>/society        the society list; each society's own API lives under society/<id>/
//   /img/<name>.png        the back banner and the society logos that data.json names, from img/ beside it
//   /adminApi/login        send_otp_new and verify_otp for every admin (the default society server)
//   /society/<id>/adminApi/login   the same for that society's admins only
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final Pattern SOCIETY_API = Pattern.compile("^/society/([^/]+)/");

    private final JsonObject data;
    private final PrintStream out;
    private final HttpServer server;
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public BackendServer(int port, JsonObject data, PrintStream out) throws IOException {
        this.data = data;
        this.out = out;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static JsonObject readData(Reader reader) {
        return new Gson().fromJson(reader, JsonObject.class);
    }

    public static JsonObject defaultData() {
        InputStream in = BackendServer.class.getResourceAsStream("data.json");
        return readData(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    // usage: BackendServer [port] [data file]
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        JsonObject data = args.length > 1 ? readData(Files.newBufferedReader(Paths.get(args[1]))) : defaultData();
        BackendServer backend = new BackendServer(port, data, System.out);
        System.out.println("backend listening on http://127.0.0.1:" + backend.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer;
        InputStream image = path.startsWith("/img/") ? BackendServer.class.getResourceAsStream(path.substring(1)) : null;
        if (image != null) {
            try (image) {
                send(exchange, "image/png", image.readAllBytes());
            }
            return;
        } else if (path.endsWith("/version")) {
            answer = status("200", "version");
            answer.add("version_code", data.get("version_code"));
            answer.add("is_firebase_sms", data.get("is_firebase_sms"));
            answer.addProperty("back_banner", host + data.get("back_banner").getAsString());
        } else if (path.endsWith("/society")) {
            answer = societyList(host);
        } else if (path.endsWith("/login")) {
            Matcher society = SOCIETY_API.matcher(path);
            answer = login(form, society.find() ? society.group(1) : null, host);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonObject societyList(String host) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("societies")) {
            JsonObject society = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"society_id", "society_name", "society_address", "api_key"}) {
                item.add(key, society.get(key));
            }
            item.addProperty("sub_domain", host + "society/" + society.get("society_id").getAsString() + "/");
            item.addProperty("society_logo", host + society.get("society_logo").getAsString());
            list.add(item);
        }
        JsonObject answer = status("200", "society list");
        answer.add("society", list);
        return answer;
    }

    // societyId: the society whose own API was called, or null for the default society server
    private synchronized JsonObject login(Map<String, String> form, String societyId, String host) {
        JsonObject admin = findAdmin(form, societyId);
        if (admin == null) {
            return status("201", "This mobile number or email is not registered as an admin");
        }
        String adminId = admin.get("admin_id").getAsString();
        boolean firebase = Boolean.parseBoolean(form.get("is_firebase"));
        switch (String.valueOf(form.get("tag"))) {
            case "send_otp_new":
                if (!firebase) {
                    String code = String.format("%04d", random.nextInt(10000));
                    codes.put(adminId, code);
                    out.println("SMS to " + admin.get("country_code").getAsString() + " " + admin.get("mobile").getAsString()
                            + ": <#> " + code + " is your Zalnoro Admin sign-in code.");
                }
                return status("200", "OTP sent");
            case "verify_otp":
                // with the firebase-SMS flag the phone was checked by Firebase
                if (!firebase && !String.valueOf(form.get("otp")).equals(codes.get(adminId))) {
                    return status("201", "Wrong OTP, try again");
                }
                codes.remove(adminId); // a one-time code signs in once
                JsonObject society = findSociety(admin.get("society_id").getAsString());
                JsonObject answer = status("200", "Signed in");
                answer.add("society_id", society.get("society_id"));
                answer.addProperty("admin_id", adminId);
                answer.add("society_name", society.get("society_name"));
                answer.addProperty("base_url", host + society.get("panel").getAsString());
                answer.add("language_id", admin.get("language_id"));
                answer.add("admin_mobile", admin.get("mobile"));
                return answer;
            default:
                return status("201", "Unknown request");
        }
    }

    private JsonObject findAdmin(Map<String, String> form, String societyId) {
        String login = String.valueOf(form.get("mobile"));
        for (JsonElement element : data.getAsJsonArray("admins")) {
            JsonObject admin = element.getAsJsonObject();
            boolean byMobile = admin.get("mobile").getAsString().equals(login)
                    && admin.get("country_code").getAsString().equals(form.get("country_code"));
            boolean inSociety = societyId == null || societyId.equals(admin.get("society_id").getAsString());
            if ((byMobile || admin.get("email").getAsString().equalsIgnoreCase(login)) && inSociety) {
                return admin;
            }
        }
        return null;
    }

    private JsonObject findSociety(String societyId) {
        for (JsonElement element : data.getAsJsonArray("societies")) {
            if (element.getAsJsonObject().get("society_id").getAsString().equals(societyId)) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no society " + societyId + " in the data");
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
