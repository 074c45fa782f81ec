// Stands in for the app's own weather back end (api/airports, api/stations with METAR, TAF and
// OpenWeather, api/device), which can't be reached here. Answers from backend-data.json beside it.
package com.zalberel.atmoshot.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times in the data file are hours relative to the start of the hour of the request, so a METAR is
 * always recent and a TAF and the OpenWeather slots always cover the next day.
 */
public class BackendServer {
    private static final List<String> TIME_FIELDS = Arrays.asList("observation_time", "issue_time",
            "download_time", "fcst_time_from", "fcst_time_to", "time_becoming", "forecast_time");
    private static final String[][] TYPES = {{"METAR", "metar"}, {"TAF", "taf"}, {"OPENWEATHER", "openweather"}};
    /** Stations farther than this from the point are not among the nearest. */
    private static final double NEAR_KM = 200;

    private static final Gson gson = new Gson();
    private static final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private static JsonObject data;
    private static String baseUrl;
    private static volatile boolean available = true;

    /** Starts the server once per class loader on a free loopback port; returns its base URL. */
    public static synchronized String start() throws IOException, InterruptedException {
        if (baseUrl == null) {
            data = JsonParser.parseReader(new InputStreamReader(
                    BackendServer.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/api/", BackendServer::handle);
            // Started from a daemon thread, so its dispatcher thread is a daemon too and never keeps a run alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            baseUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        }
        return baseUrl;
    }

    /** Sets a device record's trial start (a time in the API's format), creating the record if new. */
    public static void setTrialStartedOn(String deviceId, String trialStartedOn) {
        device(deviceId).addProperty("trial_started_on", trialStartedOn);
    }

    /** While unavailable, every request is answered 503, as by a server that is down. */
    public static void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Back end stand-in at " + start());
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonElement answer = null;
        if (!available) {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        if (path.length == 2 && path[1].equals("airports")) {
            answer = airports(query);
        } else if (path.length == 2 && path[1].equals("stations")) {
            answer = stations(query);
        } else if (path.length == 4 && path[1].equals("stations")) {
            answer = weather(path[2], path[3]);
        } else if (path.length == 3 && path[1].equals("device") && exchange.getRequestMethod().equals("GET")) {
            answer = device(path[2]);
        } else if (path.length == 3 && path[1].equals("device") && devices.containsKey(path[2])) {
            JsonObject sent = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            answer = devices.get(path[2]);
            ((JsonObject) answer).add("user", sent.get("user"));
        }
        byte[] body = (answer == null ? "{\"detail\":\"Not found.\"}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonArray airports(Map<String, String> query) {
        JsonArray found = new JsonArray();
        String search = query.containsKey("search") ? query.get("search").toLowerCase() : null;
        for (JsonElement element : data.getAsJsonArray("airports")) {
            JsonObject airport = element.getAsJsonObject();
            boolean match = search == null ? inBox(airport, query)
                    : contains(airport, "airport_id", search) || contains(airport, "airport_iata", search)
                    || contains(airport, "airport_name", search);
            if (match && found.size() < Integer.parseInt(query.get("limit"))) {
                found.add(airport);
            }
        }
        return found;
    }

    /** Nearest first; a station is kept while it is among the typelimit nearest of any of its types. */
    private static JsonArray stations(Map<String, String> query) {
        final boolean point = query.containsKey("lat");
        final double lat = point ? number(query, "lat") : (number(query, "lat1") + number(query, "lat2")) / 2;
        final double lon = point ? number(query, "lon") : (number(query, "lon1") + number(query, "lon2")) / 2;
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("stations")) {
            JsonObject station = element.getAsJsonObject();
            if (point ? distanceKm(station, lat, lon) <= NEAR_KM : inBox(station, query)) {
                candidates.add(station);
            }
        }
        candidates.sort((a, b) -> Double.compare(distanceKm(a, lat, lon), distanceKm(b, lat, lon)));
        int typeLimit = Integer.parseInt(query.get("typelimit"));
        Map<String, Integer> seen = new HashMap<>();
        JsonArray found = new JsonArray();
        for (JsonObject station : candidates) {
            JsonObject listed = new JsonObject();
            JsonArray types = new JsonArray();
            boolean keep = false;
            for (Map.Entry<String, JsonElement> field : station.entrySet()) {
                if (!Arrays.asList("metar", "taf", "openweather").contains(field.getKey())) {
                    listed.add(field.getKey(), field.getValue());
                }
            }
            for (String[] type : TYPES) {
                if (station.has(type[1])) {
                    types.add(type[0]);
                    keep |= seen.merge(type[0], 1, Integer::sum) <= typeLimit;
                }
            }
            listed.add("station_types", types);
            if (keep) {
                found.add(listed);
            }
        }
        return found;
    }

    private static JsonObject weather(String id, String kind) {
        for (JsonElement element : data.getAsJsonArray("stations")) {
            JsonObject station = element.getAsJsonObject();
            if (station.get("id").getAsString().equals(id) && station.has(kind)) {
                JsonObject report = station.getAsJsonObject(kind).deepCopy();
                report.add("id", station.get("id"));
                datesFromHours(report, System.currentTimeMillis() / 3600000 * 3600000);
                return report;
            }
        }
        return null;
    }

    private static void datesFromHours(JsonElement element, long hourStart) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                datesFromHours(item, hourStart);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                if (TIME_FIELDS.contains(field.getKey()) && field.getValue().isJsonPrimitive()) {
                    field.setValue(gson.toJsonTree(format(hourStart + (long) (field.getValue().getAsDouble() * 3600000))));
                } else {
                    datesFromHours(field.getValue(), hourStart);
                }
            }
        }
    }

    /** A device seen for the first time starts its trial now; no candies are ever granted. */
    private static JsonObject device(String deviceId) {
        return devices.computeIfAbsent(deviceId, id -> {
            JsonObject record = new JsonObject();
            record.addProperty("device_id", id);
            record.addProperty("trial_started_on", format(System.currentTimeMillis()));
            record.add("candies", new JsonArray());
            return record;
        });
    }

    private static String format(long millis) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(new Date(millis));
    }

    private static boolean contains(JsonObject object, String field, String text) {
        return object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().toLowerCase().contains(text);
    }

    /** lat1/lon1 is the north-east corner, lat2/lon2 the south-west one. */
    private static boolean inBox(JsonObject place, Map<String, String> query) {
        double lat = place.get("lat").getAsDouble();
        double lon = place.get("lon").getAsDouble();
        double east = number(query, "lon1");
        double west = number(query, "lon2");
        boolean inLon = west <= east ? lon >= west && lon <= east : lon >= west || lon <= east;
        return lat <= number(query, "lat1") && lat >= number(query, "lat2") && inLon;
    }

    private static double distanceKm(JsonObject place, double lat, double lon) {
        double lat1 = Math.toRadians(lat);
        double lat2 = Math.toRadians(place.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(place.get("lon").getAsDouble() - lon);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static double number(Map<String, String> query, String name) {
        return Double.parseDouble(query.get(name));
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }
        return query;
    }
}
