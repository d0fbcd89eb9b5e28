package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the vigilance backend (mobilelistener.aspx), which cannot be had here. A small
 * working replacement on the JDK's HTTP server: it keeps its users and master data from
 * stubs/seed.json, keeps what the app sends in memory, and computes every reply from that data
 * and the request. Run: java -cp target/classes stubs.StubServer [port]
 */
public final class StubServer {

    final HttpServer server;
    final JsonObject seed;
    final JsonArray users;

    public StubServer(int port, Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, JsonObject.class);
        }
        users = seed.getAsJsonArray("users");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address the app is pointed at, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        StubServer stub = new StubServer(port, Paths.get("stubs/seed.json"));
        System.out.println("Stub server at " + stub.baseUrl());
    }

    static Map<String, String> parse(String text, Map<String, String> into) {
        if (text == null) {
            return into;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
        return into;
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = parse(exchange.getRequestURI().getRawQuery(), new HashMap<>());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), p);
        }
        JsonArray data = exchange.getRequestURI().getPath().endsWith("mobilelistener.aspx")
                ? reply(p) : fail("Unknown page");
        byte[] out = new Gson().toJson(wrap(data)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }

    static JsonObject wrap(JsonArray data) {
        JsonObject root = new JsonObject();
        root.add("Data", data);
        return root;
    }

    static JsonObject row(String status, String response) {
        JsonObject row = new JsonObject();
        row.addProperty("Status", status);
        row.addProperty("Response", response);
        return row;
    }

    static JsonArray one(JsonObject row) {
        JsonArray array = new JsonArray();
        array.add(row);
        return array;
    }

    static JsonArray fail(String message) {
        return one(row("0", message));
    }

    JsonObject user(String contactId) {
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get("ContactID").getAsString().equals(contactId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray reply(Map<String, String> p) {
        String method = p.getOrDefault("method", "");
        switch (method) {
            case "48": {
                JsonObject row = row("1", "");
                row.addProperty("WebsiteUrl", baseUrl());
                return one(row);
            }
            case "1":
                return login(p);
            case "2":
                return forgotPassword(p);
            case "3":
                return changePassword(p);
            case "4":
                return consumerPage(p);
            case "5":
                return consumerSearch(p);
            case "6":
                return session(p, list(seed.getAsJsonArray("tariffs")));
            case "7":
                return session(p, list(seed.getAsJsonArray("appliances")));
            case "26": {
                JsonArray array = new JsonArray();
                for (JsonElement version : seed.getAsJsonArray("versions")) {
                    JsonObject row = row("1", "");
                    row.addProperty("VersionNo", version.getAsString());
                    array.add(row);
                }
                return array;
            }
            default:
                return fail("Unknown method " + method);
        }
    }

    /** Rows copied from the seed, the first carrying Status "1". */
    static JsonArray list(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("Status", "1");
            out.add(row);
        }
        return out.size() > 0 ? out : fail("Data not available");
    }

    /** Adds the session value of the calling user to the first row, as every checked reply does. */
    JsonArray session(Map<String, String> p, JsonArray data) {
        JsonObject u = user(p.getOrDefault("userid", ""));
        if (u == null) {
            return fail("Unknown user");
        }
        data.get(0).getAsJsonObject().addProperty("PasswordUpdatedOn", u.get("PasswordUpdatedOn").getAsString());
        return data;
    }

    JsonArray consumerPage(Map<String, String> p) {
        String office = p.getOrDefault("officecode", "");
        JsonArray all = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("consumers")) {
            if (e.getAsJsonObject().get("OfficeCode").getAsString().equals(office)) {
                all.add(e);
            }
        }
        int page = Integer.parseInt(p.getOrDefault("pagenumber", "1"));
        int size = Integer.parseInt(p.getOrDefault("pagesize", "6000"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.add(all.get(i));
        }
        if (rows.size() == 0) {
            return session(p, fail("No consumers for this sub division"));
        }
        JsonArray out = list(rows);
        out.get(0).getAsJsonObject().addProperty("TotalRecord", String.valueOf(all.size()));
        return session(p, out);
    }

    JsonArray consumerSearch(Map<String, String> p) {
        String by = p.getOrDefault("SearchBy", "");
        for (JsonElement e : seed.getAsJsonArray("consumers")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("OfficeCode").getAsString().equals(p.getOrDefault("officecode", ""))) {
                continue;
            }
            boolean match;
            switch (by) {
                case "Kno": match = c.get("KNo").getAsString().equals(p.get("Kno").trim()); break;
                case "MeterNo": match = c.get("MeterNo").getAsString().equalsIgnoreCase(p.get("MeterNo").trim()); break;
                case "MobileNo": match = c.get("MobileNo").getAsString().equals(p.get("MobileNo").trim()); break;
                default: match = c.get("BinderGroup").getAsString().equals(p.getOrDefault("BinderGroup", "").trim())
                        && c.get("BinderCode").getAsString().equals(p.getOrDefault("BinderCode", "").trim())
                        && c.get("AccountNo").getAsString().equals(p.getOrDefault("AccountNo", "").trim());
            }
            if (match) {
                JsonObject row = c.deepCopy();
                row.addProperty("connectionDate", c.get("ConnectionDate").getAsString());
                row.addProperty("Status", "1");
                return session(p, one(row));
            }
        }
        return session(p, fail("Consumer not found"));
    }

    JsonArray login(Map<String, String> p) {
        String name = p.getOrDefault("username", "");
        String password = p.getOrDefault("password", "");
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("UserName").getAsString().equalsIgnoreCase(name) && u.get("Password").getAsString().equals(password)) {
                JsonObject row = u.deepCopy();
                row.remove("UserName");
                row.addProperty("Status", "1");
                row.addProperty("Response", "Login successful");
                return one(row);
            }
        }
        return fail("Invalid username or password");
    }

    JsonArray forgotPassword(Map<String, String> p) {
        String email = p.getOrDefault("emailid", "").trim();
        for (JsonElement e : users) {
            if (e.getAsJsonObject().get("EmailID").getAsString().equalsIgnoreCase(email)) {
                return one(row("1", "Password has been sent to " + email));
            }
        }
        return fail("Email ID is not registered");
    }

    JsonArray changePassword(Map<String, String> p) {
        JsonObject u = user(p.getOrDefault("userid", ""));
        if (u == null) {
            return fail("Unknown user");
        }
        String password = p.getOrDefault("password", "");
        if (password.length() < 8) {
            JsonObject row = row("0", "Password is too short");
            row.addProperty("PasswordUpdatedOn", u.get("PasswordUpdatedOn").getAsString());
            return one(row);
        }
        JsonObject row = row("1", "Password changed successfully. Please login again.");
        // The reply carries the session value the app holds; the next login gets the new one.
        row.addProperty("PasswordUpdatedOn", u.get("PasswordUpdatedOn").getAsString());
        u.addProperty("Password", password);
        u.addProperty("PasswordUpdatedOn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return one(row);
    }
}
