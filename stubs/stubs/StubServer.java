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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the vigilance backend (mobilelistener.aspx), which cannot be had here. A small
 * working replacement on the JDK's HTTP server: it keeps its users and master data from
 * stubs/seed.json, keeps what the app sends in memory, and computes every reply from that data
 * and the request. Forgot password (method 2) answers as the backend does but mails nothing. Run:
 * mvn -B -q compile && java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar stubs.StubServer [port]
 */
public final class StubServer {

    final HttpServer server;
    public final JsonObject seed;
    final JsonArray users;
    /** VCRs the app saved, each holding the posted fields plus VCRID, VcrDate, VcrTime, IsComplete, Proof. */
    public final List<JsonObject> vcrs = new ArrayList<>();
    /** Connected loads per VCR number and offence ("u/s 135"). */
    final Map<String, JsonArray> loads = new HashMap<>();
    /** Proof files served back under /proof/. */
    final Map<String, byte[]> files = new HashMap<>();
    int nextLoadId = 1;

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
        Map<String, byte[]> parts = new HashMap<>();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), p);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), p, parts);
        }
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        int code = 200;
        if (path.endsWith("vcrSheetPdf.aspx")) {
            JsonObject vcr = vcr(p.getOrDefault("id", ""));
            out = vcr == null ? null : sheet(vcr);
            exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        } else if (path.startsWith("/proof/")) {
            out = files.get(path.substring(7));
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".jpg") ? "image/jpeg" : "video/mp4");
        } else {
            JsonArray data = path.equals("/mobilelistener.aspx") ? reply(p, parts) : fail("Unknown page");
            out = new Gson().toJson(wrap(data)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        if (out == null) {
            out = "Not found".getBytes(StandardCharsets.UTF_8);
            code = 404;
        }
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }

    /** Splits a multipart body: text parts go into p, file parts into files under their field name. */
    static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int at = head.indexOf("name=\"") + 6;
            String name = head.substring(at, head.indexOf('"', at));
            int file = head.indexOf("filename=\"");
            if (file >= 0) {
                p.put(name, head.substring(file + 10, head.indexOf('"', file + 10)));
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                p.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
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

    JsonArray reply(Map<String, String> p, Map<String, byte[]> parts) {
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
            case "9":
                return proof(p, parts);
            case "10":
                return myVcrs(p);
            case "12":
                return theftModes(p);
            case "13":
                return session(p, list(seed.getAsJsonArray("designations")));
            case "15":
                return savedLoads(p);
            case "16":
                return deleteLoad(p);
            case "17":
                return witnesses(p);
            case "18":
                return saveLoads(p);
            case "20":
                return assessment(p);
            case "21":
            case "25":
                return readings(p);
            case "22":
                return saveVcr(p);
            case "23":
                return billedAmount(p);
            case "24":
                return pendingVcrs(p);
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

    JsonObject consumer(String kno) {
        for (JsonElement e : seed.getAsJsonArray("consumers")) {
            if (e.getAsJsonObject().get("KNo").getAsString().equals(kno)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject vcr(String vcrNo) {
        for (JsonObject v : vcrs) {
            if (v.get("VCRID").getAsString().equals(vcrNo)) {
                return v;
            }
        }
        return null;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Method 22: creates a VCR (no vcrid), updates it (vcrid), refuses a re-sent offline record. */
    JsonArray saveVcr(Map<String, String> p) {
        if (user(p.getOrDefault("userid", "")) == null) {
            return fail("Unknown user");
        }
        String vcrId = p.getOrDefault("vcrid", "");
        JsonObject v;
        if (!vcrId.isEmpty()) {
            v = vcr(vcrId);
            if (v == null) {
                return session(p, fail("VCR " + vcrId + " not found"));
            }
            p.forEach(v::addProperty);
            v.addProperty("IsComplete", "1");
            return session(p, one(row("1", "VCR " + vcrId + " submitted successfully")));
        }
        if (p.getOrDefault("ConsumerName", "").trim().isEmpty() || p.getOrDefault("OfficeCode", "").isEmpty()) {
            return session(p, fail("Consumer name and sub division are required"));
        }
        String when = p.getOrDefault("DateTime", "");
        for (JsonObject old : vcrs) {
            if (!when.isEmpty() && when.equals(text(old, "DateTime")) && text(old, "userid").equals(p.get("userid"))
                    && text(old, "KNo").equals(p.getOrDefault("KNo", ""))) {
                return session(p, fail("Duplicate entry for VCR " + text(old, "VCRID")));
            }
        }
        v = new JsonObject();
        p.forEach(v::addProperty);
        String number = String.format("VCR%04d", vcrs.size() + 1);
        String stamp = when.isEmpty() ? new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()) : when;
        v.addProperty("VCRID", number);
        v.addProperty("VcrDate", stamp.substring(0, 10));
        v.addProperty("VcrTime", stamp.substring(11));
        v.addProperty("IsComplete", "0");
        v.addProperty("Offense", "");
        v.addProperty("CompoundingFee", "0");
        v.addProperty("CivilLiability", "0");
        JsonObject c = consumer(p.getOrDefault("KNo", ""));
        v.addProperty("Circle", c == null ? "" : text(c, "Circle"));
        v.addProperty("Division", c == null ? "" : text(c, "Div"));
        v.addProperty("SubDiv", c == null ? "" : text(c, "SubDiv"));
        v.add("Proof", new JsonArray());
        vcrs.add(v);
        JsonObject row = row("1", "VCR " + number + " saved successfully");
        row.addProperty("VcrNo", number);
        return session(p, one(row));
    }

    /** Method 9: stores an image (Base64 field) or a video (file part) as a proof of the VCR. */
    JsonArray proof(Map<String, String> p, Map<String, byte[]> parts) {
        JsonObject v = vcr(p.getOrDefault("vcrid", ""));
        if (v == null) {
            return session(p, fail("VCR not found"));
        }
        boolean video = "Video".equals(p.get("ProofType"));
        byte[] bytes = video ? parts.get("Filename")
                : Base64.getMimeDecoder().decode(p.getOrDefault("Image", ""));
        if (bytes == null || bytes.length == 0) {
            return session(p, fail("No file received"));
        }
        String name = (files.size() + 1) + (video ? ".mp4" : ".jpg");
        files.put(name, bytes);
        JsonObject entry = new JsonObject();
        entry.addProperty("ProofType", video ? "Video" : "Image");
        entry.addProperty("FileName", baseUrl() + "proof/" + name);
        v.getAsJsonArray("Proof").add(entry);
        return session(p, one(row("1", "Uploaded")));
    }

    static Date day(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The user's VCRs whose date falls in [from, to] (MM/dd/yyyy), complete or not as asked. */
    List<JsonObject> mine(Map<String, String> p, String from, String to) {
        Date start = day(p.getOrDefault(from, ""), "MM/dd/yyyy");
        Date end = day(p.getOrDefault(to, ""), "MM/dd/yyyy");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : vcrs) {
            Date date = day(text(v, "VcrDate"), "dd/MM/yyyy");
            if (text(v, "userid").equals(p.get("userid")) && start != null && end != null
                    && !date.before(start) && !date.after(end)) {
                out.add(v);
            }
        }
        return out;
    }

    JsonArray myVcrs(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject v : mine(p, "FromDate", "ToDate")) {
            JsonObject row = v.deepCopy();
            for (String bulky : new String[]{"SeizureMemo", "OccupantSignature", "EmployeeSignature", "EmployeeSignature2"}) {
                row.remove(bulky);
            }
            row.addProperty("Status", "1");
            out.add(row);
        }
        return session(p, out.size() > 0 ? out : fail("No VCR found in this period"));
    }

    JsonArray pendingVcrs(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonObject v : mine(p, "fromdate", "todate")) {
            if (text(v, "IsComplete").equals("1")) {
                continue;
            }
            JsonObject row = row("1", "");
            for (String key : new String[]{"VCRID", "KNo", "TariffCode", "SanctionedLoad"}) {
                row.addProperty(key, text(v, key));
            }
            row.addProperty("AssessmentPeriod", v.has("AssessmentPeriod") ? text(v, "AssessmentPeriod") : "0");
            row.addProperty("BilledUnit", v.has("AssessedUnits") ? text(v, "AssessedUnits") : "0");
            out.add(row);
        }
        return session(p, out.size() > 0 ? out : fail("No pending VCR"));
    }

    /** Method 12: theft modes of the offence; restoring modes only when IsRestore is "1". */
    JsonArray theftModes(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("theftModes")) {
            JsonObject m = e.getAsJsonObject();
            if (text(m, "Offense").equals(p.get("offense")) && (!m.has("Restore") || "1".equals(p.get("IsRestore")))) {
                JsonObject row = m.deepCopy();
                row.remove("Restore");
                rows.add(row);
            }
        }
        return session(p, list(rows));
    }

    JsonArray witnesses(Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("witnesses")) {
            if (text(e.getAsJsonObject(), "ContactID").equals(p.get("userid"))) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.remove("ContactID");
                rows.add(row);
            }
        }
        return session(p, list(rows));
    }

    JsonArray savedLoads(Map<String, String> p) {
        JsonArray rows = loads.get(p.getOrDefault("vcrid", "") + p.getOrDefault("offense", ""));
        return rows == null || rows.size() == 0 ? fail("No record") : rows;
    }

    JsonArray deleteLoad(Map<String, String> p) {
        JsonArray rows = loads.get(p.getOrDefault("vcrid", "") + "u/s " + p.getOrDefault("offense", ""));
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (text(rows.get(i).getAsJsonObject(), "VCRLoadID").equals(p.get("vcrloadid"))) {
                    rows.remove(i);
                    return one(row("1", "Deleted"));
                }
            }
        }
        return fail("Load not found");
    }

    /** Method 18: replaces the loads of one offence of a VCR with the posted |-joined columns. */
    JsonArray saveLoads(Map<String, String> p) {
        JsonObject v = vcr(p.getOrDefault("vcrid", ""));
        String offense = p.getOrDefault("offense", "");
        if (v == null || offense.isEmpty()) {
            return fail("VCR or offence missing");
        }
        String[] keys = {"LoadTariffCat", "LoadAppliances", "LoadValue", "LoadQuantity", "LoadConnected", "LoadUnit"};
        String[] names = {"TariffCode", "Appliance", "LoadValue", "Quantity", "ConnectedLoad", "LoadUnit"};
        String[][] columns = new String[keys.length][];
        for (int k = 0; k < keys.length; k++) {
            columns[k] = p.getOrDefault(keys[k], "").split("\\|", -1);
            if (columns[k].length != columns[0].length || p.getOrDefault(keys[k], "").isEmpty()) {
                return fail("Load details are incomplete");
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = 0; i < columns[0].length; i++) {
            JsonObject row = row("1", "");
            row.addProperty("VCRLoadID", String.valueOf(nextLoadId++));
            for (int k = 0; k < keys.length; k++) {
                row.addProperty(names[k], columns[k][i]);
            }
            row.addProperty("OffenseType", offense);
            row.addProperty("Mode", p.getOrDefault("mode", ""));
            rows.add(row);
        }
        loads.put(v.get("VCRID").getAsString() + offense, rows);
        String offenses = text(v, "Offense");
        if (!offenses.contains(offense)) {
            v.addProperty("Offense", offenses.isEmpty() ? offense : offenses + "|" + offense);
        }
        v.addProperty("AssessmentPeriod", p.getOrDefault("AssessmentPeriod", "0"));
        return one(row("1", "Load details saved for " + offense));
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Method 20: per tariff category, load in kW (HP x 0.746) x hours a day x 30 days x period gives the
     * assessed units; energy charges at the tariff's rate, civil liability twice that for theft (u/s 135,
     * 138), and the compounding fee per kW for theft. With no saved loads, the own assessed load (or none)
     * at the VCR's tariff.
     */
    JsonArray assessment(Map<String, String> p) {
        JsonObject v = vcr(p.getOrDefault("VcrID", ""));
        if (v == null) {
            return fail("VCR not found");
        }
        double period = number(p.get("AssessmentPeriod"));
        double own = number(p.get("OwnAssessedLoad"));
        Map<String, Double> kw = new HashMap<>();
        boolean theft = false;
        for (String offense : p.getOrDefault("offense", "").split("\\|")) {
            JsonArray rows = loads.get(v.get("VCRID").getAsString() + offense);
            theft |= !offense.endsWith("126") && rows != null;
            for (JsonElement e : rows == null ? new JsonArray() : rows) {
                JsonObject r = e.getAsJsonObject();
                double load = number(text(r, "ConnectedLoad")) * (text(r, "LoadUnit").equals("HP") ? 0.746 : 1);
                kw.merge(text(r, "TariffCode"), load, Double::sum);
            }
        }
        if (kw.isEmpty()) {
            // No saved loads: the VCR's own tariff, with the own assessed load or none (every figure 0).
            kw.put(text(v, "TariffCode"), own);
        }
        DecimalFormat money = new DecimalFormat("0.##");
        JsonArray out = new JsonArray();
        double totalLoad = 0, total = 0, units = 0, fees = 0, civils = 0;
        for (Map.Entry<String, Double> entry : kw.entrySet()) {
            JsonObject tariff = null;
            for (JsonElement e : seed.getAsJsonArray("tariffs")) {
                tariff = text(e.getAsJsonObject(), "TariffCode").equals(entry.getKey()) ? e.getAsJsonObject() : tariff;
            }
            if (tariff == null) {
                return fail("Unknown tariff category " + entry.getKey());
            }
            double load = entry.getValue();
            double assessedUnits = Math.round(load * tariff.get("HoursPerDay").getAsDouble() * 30 * period);
            double energy = assessedUnits * tariff.get("Rate").getAsDouble();
            double civil = theft ? 2 * energy : 0;
            double fee = theft ? load * tariff.get("CompoundingPerKW").getAsDouble() : 0;
            JsonObject row = row("1", "");
            row.addProperty("TariffCategory", entry.getKey());
            row.addProperty("AssessedUnits", money.format(assessedUnits));
            row.addProperty("EnergyCharges", money.format(energy));
            row.addProperty("CivilLiability", money.format(civil));
            row.addProperty("CompoundingFee", money.format(fee));
            out.add(row);
            totalLoad += load;
            units += assessedUnits;
            total += theft ? civil + fee : energy;
            fees += fee;
            civils += civil;
        }
        JsonObject first = out.get(0).getAsJsonObject();
        first.addProperty("TotalAssessedLoad", money.format(totalLoad));
        first.addProperty("TotalProvisionalAmt", money.format(total));
        JsonObject c = consumer(text(v, "KNo"));
        first.addProperty("IsBilled", c != null && c.has("BilledAmount") ? "1" : "0");
        v.addProperty("AssessedUnits", money.format(units));
        v.addProperty("CivilLiability", money.format(civils));
        v.addProperty("CompoundingFee", money.format(fees));
        return out;
    }

    /** Method 23: the amount the consumer was already billed (BilledAmount in seed.json), whatever the period. */
    JsonArray billedAmount(Map<String, String> p) {
        JsonObject c = consumer(p.getOrDefault("kno", ""));
        if (c == null || !c.has("BilledAmount")) {
            return session(p, fail("No billed amount for this consumer"));
        }
        JsonObject row = row("1", "");
        row.addProperty("AssessedAmount", text(c, "BilledAmount"));
        return session(p, one(row));
    }

    /** Methods 25 (the reading host: is the consumer metered?) and 21 (the last billed readings). */
    JsonArray readings(Map<String, String> p) {
        boolean billing = "21".equals(p.get("method"));
        JsonObject c = consumer(billing ? p.getOrDefault("kno", "") : p.getOrDefault("KNo", ""));
        if (c == null) {
            JsonArray none = fail("No readings for this K.No");
            return billing ? session(p, none) : none;
        }
        if (!billing) {
            return one(row("1", ""));
        }
        JsonObject row = row("1", "");
        row.addProperty("CurrentKWH", text(c, "PreviousKWH"));
        row.addProperty("CurrentKVAH", text(c, "PreviousKVAH"));
        return session(p, one(row));
    }

    /** The VCR sheet: a one-page PDF of the stored VCR's fields, written in plain PDF syntax. */
    static byte[] sheet(JsonObject v) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL (Vigilance Check Report ")
                .append(text(v, "VCRID")).append(") Tj T*");
        for (String key : new String[]{"VcrDate", "VcrTime", "KNo", "ConsumerName", "Address", "Circle",
                "Division", "SubDiv", "Offense", "AssessedLoad", "TotalProvisionalAssessment", "AmountPayable",
                "PersonName", "WitnessName", "IsComplete"}) {
            text.append(" (").append(key).append(": ")
                    .append(text(v, key).replaceAll("[()\\\\]", " ")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
