/*
 * A stand-in for the school's server, written for this project's tests and runs (the real one
 * cannot be had). It serves, on a loopback port, the server list, the API that the app calls under
 * api/ (each request a POST of the form field "data" holding JSON, each reply JSON with "status"),
 * the children's photos, the logo and the side-load APK. It loads the school's data from
 * stubs/server/school-data.json (or the file named by -Dschoolserver.data) and keeps the
 * attendance, finished trips and route points that it is sent in memory, so that later answers
 * show them.
 */
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SchoolServer {

    private static final String[] TRIP_KEYS = {"trip_id", "trip_no", "trip_title", "trip_desc", "trip_type",
            "trip_bus_id", "trip_delete", "is_stayback", "push_notification"};
    private static final String[] LIST_KEYS = {"child_id", "child_name", "child_class", "child_section",
            "child_photo", "child_gender", "child_or_employee", "child_nfc_id", "child_reg_no",
            "child_father_name", "child_address", "child_father_tel", "child_home_tel", "child_mother_tel",
            "child_pickup_time", "child_dropoff_time", "child_handicapped_type", "child_pcr_validity_end_date",
            "quarantine_end_date", "child_parentapp_pickup_lati", "child_parentapp_pickup_longi",
            "child_parentapp_drop_off_lati", "child_parentapp_drop_off_longi"};
    private static final String[] SEARCH_KEYS = {"child_id", "child_name", "child_reg_no", "child_class",
            "child_section", "child_photo", "child_gender", "child_or_employee", "child_father_name",
            "child_father_tel", "child_mother_tel", "child_home_tel", "child_address", "child_nfc_id",
            "child_handicapped_type", "child_pcr_validity_end_date", "quarantine_end_date"};
    private static final String[] DETAIL_KEYS = {"child_id", "child_name", "child_class", "child_section",
            "child_reg_no", "child_pcr_validity_end_date"};
    private static final String[] STAYBACK_KEYS = {"child_id", "child_name", "child_class", "child_section",
            "child_nfc_id", "child_reg_no", "child_father_tel", "child_pickup_time", "child_dropoff_time"};

    private final HttpServer http;
    private final JSONObject data;
    private final Map<String, JSONObject> children = new LinkedHashMap<>();
    // Attendance entries as sent, with at_child_id filled in from the card or register number.
    private final List<JSONObject> attendance = new ArrayList<>();
    private final Set<String> attendanceSeen = new HashSet<>();
    // "trip_id yyyy-MM-dd" of each finished trip.
    private final Set<String> finished = new HashSet<>();
    private final List<JSONObject> route = new ArrayList<>();

    private SchoolServer(int port) throws IOException, JSONException {
        String file = System.getProperty("schoolserver.data", "stubs/server/school-data.json");
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        JSONArray all = data.getJSONArray("children");
        for (int i = 0; i < all.length(); i++) {
            children.put(all.getJSONObject(i).getString("child_id"), all.getJSONObject(i));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 and the given port (0 = a free one). */
    public static SchoolServer start(int port) {
        try {
            return new SchoolServer(port);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot start the school server: " + e, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        SchoolServer server = start(Integer.parseInt(args[0]));
        System.out.println("School server at " + server.url() + "Json_Server/get_production_server");
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        try {
            if (path.equals("/Json_Server/get_production_server")) {
                body = reply(serverList());
            } else if (path.startsWith("/api/")) {
                body = reply(api(path.substring(5), new JSONTokener(form(exchange)).nextValue()));
            } else if (children.values().stream().anyMatch(child -> !child.optString("child_photo").isEmpty()
                    && path.equals("/images/" + child.optString("child_photo")))) {
                type = "image/png";
                // Each photo is a 16 x 16 PNG of one colour, taken from the low 24 bits of the
                // path's hash code, rather than a picture of the child. A given file name always
                // gets the same colour.
                body = png(path.hashCode() & 0xffffff);
            } else if (path.equals("/logo/" + data.getString("logo"))) {
                type = "image/png";
                // The logo is also a plain 16 x 16 square of one fixed colour, whatever logo name
                // the data file gives.
                body = png(0x2e7d32);
            } else if (path.equals("/apk/LSBusApp." + version("android_min_version") + ".apk")
                    || path.equals("/apk/LSBusApp." + version("android_latest_version") + ".apk")) {
                type = "application/vnd.android.package-archive";
                // The APK is 32 KiB of zero bytes with no package inside. It lets the app run its
                // download and progress display, but it cannot be installed as the school's own
                // APK could be.
                body = new byte[32 * 1024];
            }
        } catch (Exception e) {
            body = reply("{\"status\":\"failed\",\"msg\":" + JSONObject.quote("Bad request: " + e) + "}");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            // A fixed length sends Content-Length, which the APK download's progress needs.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The "data" field of the urlencoded form body, "{}" when there is none. */
    private static String form(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        for (String field : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0 && URLDecoder.decode(field.substring(0, eq), "UTF-8").equals("data")) {
                return URLDecoder.decode(field.substring(eq + 1), "UTF-8");
            }
        }
        return "{}";
    }

    private Object api(String endpoint, Object in) throws JSONException {
        JSONObject request = in instanceof JSONObject ? (JSONObject) in : new JSONObject();
        switch (endpoint) {
            case "logo_image_list":
                return ok().put("logo", data.getString("logo"));
            case "auth_bus":
                return authBus(request);
            case "bus_details":
                JSONArray trips = trips(request.optString("bus_id"));
                return trips.length() == 0 ? failed("No trips found for this bus") : ok().put("trip_list", trips);
            case "trip_list":
                return tripList(request);
            case "trip_list_details":
                return tripListDetails(request);
            case "search_child_satus_with_keywords":
                return search(request);
            case "student_list":
                JSONArray students = new JSONArray();
                for (JSONObject child : sorted(children.values(), "child_name")) {
                    students.put(pick(child, STAYBACK_KEYS));
                }
                return ok().put("student_list", students);
            case "mark_attendance":
            case "mark_attendance_batch":
                return markAttendance(in instanceof JSONArray ? (JSONArray) in : new JSONArray().put(in));
            case "finish_trip":
                JSONObject trip = find("trips", "trip_id", request.optString("trip_id"));
                if (trip == null) {
                    return failed("Unknown trip");
                }
                finished.add(trip.getString("trip_id") + " " + date(request.optString("trip_taken_date")));
                return ok();
            case "track_bus_batch_new":
                JSONArray points = in instanceof JSONArray ? (JSONArray) in : new JSONArray();
                for (int i = 0; i < points.length(); i++) {
                    route.add(points.getJSONObject(i));
                }
                JSONObject reply = ok();
                if (!route.isEmpty()) {
                    // The app deletes its stored points up to the one with these exact values.
                    JSONObject last = route.get(route.size() - 1);
                    reply.put("tracking_lati", last.opt("tracking_lati")).put("tracking_logi", last.opt("tracking_logi"));
                }
                return reply;
            default:
                return null;
        }
    }

    private JSONObject serverList() throws JSONException {
        JSONObject server = new JSONObject().put("server_name", data.getString("school_name"))
                .put("base_url", url() + "api/").put("image_url", url() + "images/").put("logo_url", url() + "logo/");
        return ok().put("server_list", new JSONArray().put(server));
    }

    private JSONObject authBus(JSONObject request) throws JSONException {
        JSONObject bus = find("buses", "user_name", request.optString("user_name"));
        if (bus == null || !bus.getString("password").equals(request.optString("passwod"))) {
            return failed("Invalid username or password");
        }
        JSONObject versions = pick(data.getJSONObject("versions"), "android_min_version", "android_latest_version")
                .put("android_link", url() + "apk/");
        JSONObject reply = ok().put("bus_detail", pick(bus, "bus_id", "bus_name", "bus_desc"))
                .put("trip_list", trips(bus.getString("bus_id")))
                .put("version_details", new JSONObject().put("vertion_details", versions));
        for (String key : new String[]{"card_scan_type", "set_forgot_card", "master_card_id", "set_pcr_validy",
                "set_playstore_update"}) {
            reply.put(key, data.getString(key));
        }
        return reply;
    }

    private JSONArray trips(String busId) throws JSONException {
        JSONArray trips = new JSONArray();
        JSONArray all = data.getJSONArray("trips");
        for (int i = 0; i < all.length(); i++) {
            JSONObject trip = all.getJSONObject(i);
            if (trip.getString("trip_bus_id").equals(busId)) {
                boolean done = finished.contains(trip.getString("trip_id") + " " + today("yyyy-MM-dd"));
                trips.put(pick(trip, TRIP_KEYS).put("trip_status", done ? "finished" : "active"));
            }
        }
        return trips;
    }

    private JSONObject tripList(JSONObject request) throws JSONException {
        JSONObject trip = find("trips", "trip_id", request.optString("trip_id"));
        if (trip == null || !trip.getString("trip_bus_id").equals(request.optString("bus_id"))) {
            return failed("Unknown trip");
        }
        Map<String, String> onTrip = tripChildren(trip);
        JSONArray list = new JSONArray();
        for (JSONObject child : sorted(byIds(onTrip.keySet()), request.optString("sort_order"))) {
            String id = child.getString("child_id");
            list.put(pick(child, LIST_KEYS).put("current_staus", status(trip, id)).put("at_child_change_bus", onTrip.get(id)));
        }
        Set<String> classes = new TreeSet<>();
        for (JSONObject child : children.values()) {
            classes.add(child.getString("child_class"));
        }
        JSONArray classList = new JSONArray();
        for (String name : classes) {
            classList.put(new JSONObject().put("child_class", name));
        }
        JSONObject bus = find("buses", "bus_id", trip.getString("trip_bus_id"));
        return ok().put("current_time", today("yyyy-MM-dd HH:mm:ss")).put("bus_restart_code", bus.getString("bus_restart_code"))
                .put("class_list", classList).put("children_list", list).put("school_at_list", schoolAt(trip))
                .put("parent_messages", messages("parent_messages", onTrip.keySet()))
                .put("teacher_messages", messages("teacher_messages", onTrip.keySet()));
    }

    private JSONObject tripListDetails(JSONObject request) throws JSONException {
        JSONObject trip = find("trips", "trip_id", request.optString("trip_id"));
        if (trip == null) {
            return failed("Unknown trip");
        }
        Map<String, String> onTrip = tripChildren(trip);
        JSONArray list = new JSONArray();
        for (JSONObject child : sorted(byIds(onTrip.keySet()), request.optString("sort_order"))) {
            list.put(pick(child, DETAIL_KEYS));
        }
        // A pickup trip ends at school (the school entry), a drop off trip starts there (the exit).
        boolean pickup = trip.getString("trip_type").equals("pickup");
        return ok().put("children_list", list)
                .put("parent_messages", messages("parent_messages", onTrip.keySet()))
                .put("teacher_messages", messages("teacher_messages", onTrip.keySet()))
                .put("school_at_list_entry", pickup ? schoolAt(trip) : new JSONArray())
                .put("school_at_list_exit", pickup ? new JSONArray() : schoolAt(trip));
    }

    /** Children of the class that are not on the trip today, by name (contained) or register number. */
    private JSONObject search(JSONObject request) throws JSONException {
        JSONObject trip = find("trips", "trip_id", request.optString("trip_id"));
        Set<String> onTrip = trip == null ? new HashSet<>() : tripChildren(trip).keySet();
        String word = request.optString("search_word").trim().toLowerCase();
        boolean byRegister = request.optString("search_key").equals("register_number");
        JSONArray found = new JSONArray();
        for (JSONObject child : sorted(children.values(), "child_name")) {
            String register = child.getString("child_reg_no").toLowerCase();
            if (child.getString("child_class").equalsIgnoreCase(request.optString("class"))
                    && !onTrip.contains(child.getString("child_id"))
                    && (byRegister ? register.equals(word) : child.getString("child_name").toLowerCase().contains(word))) {
                found.put(pick(child, SEARCH_KEYS));
            }
        }
        return found.length() == 0 ? failed("No student found") : ok().put("child_details", found);
    }

    private JSONObject markAttendance(JSONArray entries) throws JSONException {
        String busId = "";
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = new JSONObject(entries.getJSONObject(i).toString());
            JSONObject child = children.get(entry.optString("at_child_id").trim());
            String card = entry.optString("child_nfc");
            if (child == null && card.startsWith("reg_no@")) {
                child = find("children", "child_reg_no", card.substring(7));
            } else if (child == null) {
                child = find("children", "child_nfc_id", card.startsWith("nfc@") ? card.substring(4) : card);
            }
            entry.put("at_child_id", child == null ? "" : child.getString("child_id"));
            busId = entry.optString("at_bus_id");
            // The stay-back screen sends its whole table each time: an entry already held is kept once.
            if (attendanceSeen.add(entry.optString("at_trip_id") + " " + entry.getString("at_child_id") + " " + card + " "
                    + entry.optString("at_pickup_or_drop_off") + " " + entry.optString("at_child_status") + " "
                    + entry.optString("at_time_stamp_device"))) {
                attendance.add(entry);
            }
        }
        JSONObject bus = find("buses", "bus_id", busId);
        return bus == null ? ok() : ok().put("bus_restart_code", bus.getString("bus_restart_code"));
    }

    /** Today's attendance entries of the trip, in the order they came. */
    private List<JSONObject> entries(JSONObject trip) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject entry : attendance) {
            if (entry.optString("at_trip_id").equals(trip.getString("trip_id"))
                    && date(entry.optString("at_time_stamp_device")).equals(today("yyyy-MM-dd"))) {
                list.add(entry);
            }
        }
        return list;
    }

    /** The trip's own children ("No") and those added to it today from elsewhere ("Yes"), by id. */
    private Map<String, String> tripChildren(JSONObject trip) throws JSONException {
        Map<String, String> ids = new LinkedHashMap<>();
        JSONArray own = trip.getJSONArray("children");
        for (int i = 0; i < own.length(); i++) {
            ids.put(own.getString(i), "No");
        }
        for (JSONObject entry : entries(trip)) {
            if (!entry.getString("at_child_id").isEmpty() && !ids.containsKey(entry.getString("at_child_id"))) {
                ids.put(entry.getString("at_child_id"), "Yes");
            }
        }
        return ids;
    }

    /** "initial", "pickup", "absent" or "drop off", from the child's last entry on the trip today. */
    private String status(JSONObject trip, String childId) throws JSONException {
        String status = "initial";
        for (JSONObject entry : entries(trip)) {
            if (entry.getString("at_child_id").equals(childId)) {
                status = entry.optString("at_child_status").equals("absent") ? "absent" : entry.optString("at_pickup_or_drop_off");
            }
        }
        return status;
    }

    /** Today's arrivals at school (a pickup trip's drop offs) or departures (a drop off trip's pickups). */
    private JSONArray schoolAt(JSONObject trip) throws JSONException {
        String atSchool = trip.getString("trip_type").equals("pickup") ? "drop off" : "pickup";
        JSONArray list = new JSONArray();
        for (JSONObject entry : entries(trip)) {
            if (entry.optString("at_pickup_or_drop_off").equals(atSchool) && entry.optString("at_child_status").equals("present")
                    && !entry.getString("at_child_id").isEmpty()) {
                list.put(pick(entry, "at_child_id", "at_time_stamp_device"));
            }
        }
        return list;
    }

    private JSONArray messages(String kind, Set<String> childIds) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray all = data.getJSONArray(kind);
        for (int i = 0; i < all.length(); i++) {
            if (childIds.contains(all.getJSONObject(i).getString("msg_child_id"))) {
                list.put(all.getJSONObject(i));
            }
        }
        return list;
    }

    private List<JSONObject> byIds(Set<String> ids) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : ids) {
            if (children.containsKey(id)) {
                list.add(children.get(id));
            }
        }
        return list;
    }

    /** By child_pickup_order or child_drop_off_order when asked, else by child_name. */
    private static List<JSONObject> sorted(Collection<JSONObject> list, String order) {
        List<JSONObject> copy = new ArrayList<>(list);
        if (order.equals("child_pickup_order") || order.equals("child_drop_off_order")) {
            copy.sort(Comparator.comparingInt(child -> child.optInt(order)));
        } else {
            copy.sort(Comparator.comparing(child -> child.optString("child_name").toLowerCase()));
        }
        return copy;
    }

    private JSONObject find(String table, String key, String value) throws JSONException {
        JSONArray rows = data.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (!value.trim().isEmpty() && rows.getJSONObject(i).optString(key).equalsIgnoreCase(value.trim())) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.opt(key));
        }
        return to;
    }

    private String version(String key) throws JSONException {
        return data.getJSONObject("versions").getString(key);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "success");
    }

    private static JSONObject failed(String msg) throws JSONException {
        return new JSONObject().put("status", "failed").put("msg", msg);
    }

    private static byte[] reply(Object json) {
        return json == null ? null : json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The server's GMT clock in the given pattern. */
    private static String today(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /** "yyyy-MM-dd" from a date or time stamp written with "-" or "/". */
    private static String date(String stamp) {
        String date = stamp.trim().replace('/', '-');
        return date.length() >= 10 ? date.substring(0, 10) : today("yyyy-MM-dd");
    }

    /** A 16 x 16 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < 16; y++) {
            pixels.write(0);
            for (int x = 0; x < 16; x++) {
                pixels.write(rgb >> 16);
                pixels.write(rgb >> 8);
                pixels.write(rgb);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(zipped)) {
            deflater.write(pixels.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put((byte) 8).put((byte) 2).array());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] content) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(content);
        png.write(ByteBuffer.allocate(4).putInt(content.length).array());
        png.write(type.getBytes(StandardCharsets.US_ASCII));
        png.write(content);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
