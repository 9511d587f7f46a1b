// Stand-in for the app's PHP server (which can't be had here): a small working replacement that
// answers every *.php call the app makes from its own data, seeded from seed.json beside it.
// Run alone: java server.StubServer [port]; tests and the start example call start(0).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StubServer {

    /** Where the seed data lies, relative to the project's folder unless the property says else. */
    static final String SEED = System.getProperty("stubserver.seed", "stubs/server/seed.json");

    private static StubServer running;

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private JSONObject data;
    /** Each number's device token from SaveFcmId.php. */
    public final Map<String, String> fcmTokens = new HashMap<>();
    private int nextTicket;
    /** While set, every call fails with 503, as when the server or the network is down. */
    public volatile boolean down;

    private StubServer(int port) throws IOException {
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/android/service/", this::handle);
        http.start();
    }

    /** Starts the one server of this process on 127.0.0.1 (port 0: any free port), or returns it. */
    public static synchronized StubServer start(int port) throws IOException {
        if (running == null) {
            running = new StubServer(port);
        }
        return running;
    }

    /** The address the app's Config strings point at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/android/service/";
    }

    /** Drops every change and starts again from the seed data. */
    public synchronized void reset() throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(SEED + ": " + e.getMessage());
        }
        fcmTokens.clear();
        nextTicket = 3001;
        down = false;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.baseUrl());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String answer = "down";
        int status = 503;
        try {
            if (!down) {
                answer = answer(call, form);
                status = 200;
            }
        } catch (JSONException e) {
            answer = e.toString();
            status = 500;
        }
        if (answer == null) {
            answer = "no such file";
            status = 404;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private String answer(String call, Map<String, String> form) throws JSONException {
        String vendor = form.getOrDefault("vendor", "");
        switch (call) {
            case "version.php":
                return wrap("Data", new JSONArray().put(new JSONObject().put("version", data.getString("version"))));
            case "smsmail.php":
                return smsmail(form.getOrDefault("usernumber", ""));
            case "SaveFcmId.php":
                fcmTokens.put(form.getOrDefault("usernumber", ""), form.getOrDefault("fcm", ""));
                return "{\"status\":\"saved\"}";
            case "servicelivesearch.php":
                return liveSearch(vendor, form.getOrDefault("usernumber", ""));
            case "numbersapi.php":
                return new JSONObject()
                        .put("totaltickets", String.valueOf(select(data.getJSONArray("tickets"), "vendor", vendor).size()))
                        .put("totalnumber", String.valueOf(select(data.getJSONArray("machines"), "vendor", vendor).size()))
                        .toString();
            case "ecostaticdata.php":
                return staticData(form.getOrDefault("tablename", ""));
            case "ecodata.php":
                return readings(form.getOrDefault("tablename", ""), form.getOrDefault("date", ""));
            case "state.php":
                return places(null);
            case "districtlist.php":
                return places(form.getOrDefault("state", ""));
            case "districtblock.php":
                return blocks(form.getOrDefault("state", ""));
            case "update.php":
                return update(form);
            case "cat.php":
                JSONArray categories = new JSONArray();
                JSONArray names = data.getJSONArray("categories");
                for (int i = 0; i < names.length(); i++) {
                    categories.put(new JSONObject().put("cat", names.getString(i)));
                }
                return wrap("Data", categories);
            case "raiseticket.php":
                return raiseTicket(form);
            case "tickets.php":
                return tickets("vendor", vendor, false);
            case "ticketscomplete.php":
                return tickets("vendor", vendor, true);
            case "specifictickets.php":
                return tickets("machine", form.getOrDefault("machine", ""), false);
            case "specificcompleted.php":
                return tickets("machine", form.getOrDefault("machine", ""), true);
            case "servicereport.php":
                return report(form.getOrDefault("serviceid", ""));
            default:
                return null;
        }
    }

    private static String wrap(String key, JSONArray rows) throws JSONException {
        return new JSONObject().put(key, rows).toString();
    }

    private static List<JSONObject> select(JSONArray rows, String key, String value) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equals(value)) {
                found.add(rows.getJSONObject(i));
            }
        }
        return found;
    }

    private JSONObject first(String table, String key, String value) throws JSONException {
        List<JSONObject> found = select(data.getJSONArray(table), key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A new OTP for a known number, "sent" by SMS to the log; status "1" for any other number. */
    private String smsmail(String number) throws JSONException {
        JSONObject user = first("users", "mobile", number);
        JSONObject otp = new JSONObject();
        if (user == null) {
            otp.put("status", "1");
        } else {
            String code = String.valueOf(1000 + random.nextInt(9000));
            System.out.println("SMS to " + number + ": your OTP is " + code);
            otp.put("status", code).put("vendor", user.getString("vendor"))
                    .put("systemintegrator", user.getString("systemintegrator")).put("id", user.getString("id"));
        }
        return new JSONObject().put("otp", otp).toString();
    }

    private String liveSearch(String vendor, String number) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONObject user = first("users", "mobile", number);
        if (user != null) {
            for (JSONObject machine : select(data.getJSONArray("machines"), "vendor", vendor)) {
                JSONObject row = new JSONObject();
                for (String key : new String[]{"name", "mobile", "village", "block", "district", "custname", "portal", "state"}) {
                    row.put(key, machine.getString(key));
                }
                rows.put(row);
            }
        }
        return new JSONObject().put("flag", user == null ? "0" : "1").put("Data", rows).toString();
    }

    /** The machine's status and its latest reading. */
    private String staticData(String name) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONObject machine = first("machines", "name", name);
        if (machine != null) {
            JSONArray readings = data.getJSONObject("readings").optJSONArray(name);
            JSONObject latest = readings == null ? new JSONObject() : readings.getJSONObject(readings.length() - 1);
            rows.put(new JSONObject().put("state", machine.getString("status"))
                    .put("frequency", latest.optString("frequency")).put("power", latest.optString("power"))
                    .put("system_capacity", machine.getString("system_capacity"))
                    .put("head", machine.getString("head")).put("pumptype", machine.getString("pumptype")));
        }
        return wrap("data", rows);
    }

    /** The readings of one day ("yyyy-MM-dd"; empty for the machine's latest day), dated "dd-MM-yyyy". */
    private String readings(String name, String date) throws JSONException {
        JSONArray all = data.getJSONObject("readings").optJSONArray(name);
        JSONArray frequency = new JSONArray(), power = new JSONArray(), dates = new JSONArray(), times = new JSONArray();
        if (all != null) {
            if (date.isEmpty()) {
                date = day(all.getJSONObject(all.length() - 1).getInt("daysAgo"), "yyyy-MM-dd");
            }
            for (int i = 0; i < all.length(); i++) {
                JSONObject reading = all.getJSONObject(i);
                if (day(reading.getInt("daysAgo"), "yyyy-MM-dd").equals(date)) {
                    frequency.put(reading.getString("frequency"));
                    power.put(reading.getString("power"));
                    dates.put(day(reading.getInt("daysAgo"), "dd-MM-yyyy"));
                    times.put(reading.getString("time"));
                }
            }
        }
        return new JSONObject().put("frequency", frequency).put("power", power).put("date", dates).put("time", times).toString();
    }

    private static String day(int daysAgo, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
    }

    /** Every state (state null), or the districts of one state. */
    private String places(String state) throws JSONException {
        JSONObject places = data.getJSONObject("places");
        JSONArray rows = new JSONArray();
        for (Iterator<String> states = places.keys(); states.hasNext(); ) {
            String name = states.next();
            if (state == null) {
                rows.put(new JSONObject().put("state", name));
            } else if (name.equals(state)) {
                for (Iterator<String> districts = places.getJSONObject(name).keys(); districts.hasNext(); ) {
                    rows.put(new JSONObject().put("district", districts.next()).put("state", name));
                }
            }
        }
        return wrap("Data", rows);
    }

    private String blocks(String state) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONObject districts = data.getJSONObject("places").optJSONObject(state);
        if (districts != null) {
            for (Iterator<String> names = districts.keys(); names.hasNext(); ) {
                String district = names.next();
                JSONArray blocks = districts.getJSONArray(district);
                for (int i = 0; i < blocks.length(); i++) {
                    rows.put(new JSONObject().put("district", district).put("block", blocks.getString(i)));
                }
            }
        }
        return wrap("Data", rows);
    }

    private String update(Map<String, String> form) throws JSONException {
        JSONObject machine = first("machines", "name", form.getOrDefault("tablename", ""));
        if (machine == null) {
            return "{\"status\":\"0\"}";
        }
        machine.put("mobile", form.getOrDefault("mobile", "")).put("village", form.getOrDefault("village", ""))
                .put("block", form.getOrDefault("block", "")).put("district", form.getOrDefault("district", ""))
                .put("custname", form.getOrDefault("custname", "")).put("state", form.getOrDefault("state", ""));
        return "{\"status\":\"1\"}";
    }

    /** Stores a registered ticket for the vendor of the user whose id is sent. */
    private String raiseTicket(Map<String, String> form) throws JSONException {
        JSONObject user = first("users", "id", form.getOrDefault("id", ""));
        String serviceid = "T" + nextTicket++;
        JSONObject ticket = new JSONObject().put("serviceid", serviceid)
                .put("vendor", user == null ? "" : user.getString("vendor"))
                .put("registerdate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                .put("targetdate", "").put("status", "Registered");
        for (String key : new String[]{"machine", "problemcategory", "clientproblem", "custname", "location", "systemintegrator", "caretaker"}) {
            ticket.put(key, form.getOrDefault(key, ""));
        }
        data.getJSONArray("tickets").put(ticket);
        return "Ticket " + serviceid + " raised";
    }

    /** The open or the completed tickets whose key (vendor or machine) is the value sent. */
    private String tickets(String key, String value, boolean completed) throws JSONException {
        String[] fields = completed
                ? new String[]{"machine", "serviceid", "problemcategory", "registerdate", "completiondate", "payment", "amount", "color", "text"}
                : new String[]{"machine", "serviceid", "problemcategory", "registerdate", "targetdate", "status"};
        JSONArray rows = new JSONArray();
        for (JSONObject ticket : select(data.getJSONArray("tickets"), key, value)) {
            if (ticket.has("completiondate") == completed) {
                JSONObject row = new JSONObject();
                for (String field : fields) {
                    row.put(field, ticket.getString(field));
                }
                rows.put(row);
            }
        }
        return wrap("data", rows);
    }

    private String report(String serviceid) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONObject ticket = first("tickets", "serviceid", serviceid);
        if (ticket != null) {
            String[][] titles = {{"machine", "Machine"}, {"problemcategory", "Problem type"}, {"clientproblem", "Problem"},
                    {"custname", "Customer"}, {"caretaker", "Caretaker"}, {"location", "Location"},
                    {"registerdate", "Raised on"}, {"targetdate", "Target date"}, {"status", "Status"},
                    {"completiondate", "Completed on"}, {"amount", "Amount"}, {"text", "System status"}};
            for (String[] title : titles) {
                if (ticket.has(title[0])) {
                    rows.put(new JSONObject().put("title", title[1]).put("value", ticket.getString(title[0])));
                }
            }
        }
        return wrap("data", rows);
    }
}
