/*
 * Part of the data server stand-in (see stubs/server/pom.xml): the KAPTAN REST API under
 * /kaptan-api/, answering getcurrents, getvectoratmospheric, getwaveparam and getdrift in JSON from
 * the synthetic fields. A time outside a product's window gets that API's no-data form (a time in
 * the year 1900, or no foundTime); a malformed request gets 400.
 */
package kaptan.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RestApi implements HttpHandler {

    private static final String NO_TIME = "{\"year\":1900,\"month\":1,\"day\":1,\"hour\":0,\"minute\":0}";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String operation = path.substring(path.lastIndexOf('/') + 1);
        String body;
        try {
            body = answer(operation, query(exchange.getRequestURI().getRawQuery()), LocalDateTime.now(java.time.ZoneOffset.UTC));
        } catch (RuntimeException e) {
            DataServer.send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (body == null) {
            DataServer.send(exchange, 404, "text/plain", new byte[0]);
        } else {
            DataServer.send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String answer(String operation, Map<String, String> query, LocalDateTime now) {
        switch (operation) {
            case "getcurrents": {
                LocalDateTime time = time(query, "");
                LocalDateTime latest = Fields.latestObservation(now);
                LocalDateTime found = time.isAfter(latest) ? latest : time;
                return "[" + (Fields.isObserved(found, now) ? vectors(Fields.Product.CURRENTS, found) : noVectors()) + "]";
            }
            case "getvectoratmospheric": {
                if (integer(query, "type") != 7) {
                    throw new IllegalArgumentException("type");
                }
                LocalDateTime found = Fields.threeHourly(time(query, ""), 0);
                return Fields.isForecast(found, now) ? vectors(Fields.Product.WINDS, found) : noVectors();
            }
            case "getwaveparam": {
                Fields.Product[] types = {Fields.Product.WAVE_HEIGHT, Fields.Product.WAVE_DIRECTION, Fields.Product.PEAK_PERIOD, Fields.Product.MEAN_PERIOD};
                Fields.Product product = types[integer(query, "type")];
                LocalDateTime found = Fields.threeHourly(time(query, ""), 0);
                return Fields.isForecast(found, now) ? scalars(product, found) : scalarsNone();
            }
            case "getdrift":
                return drift(time(query, "start"), number(query, "startLat"), number(query, "startLon"), integer(query, "direction"), now);
            default:
                return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    values.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static int integer(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null) {
            throw new IllegalArgumentException("missing " + name);
        }
        return Integer.parseInt(value);
    }

    private static double number(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null) {
            throw new IllegalArgumentException("missing " + name);
        }
        return Double.parseDouble(value);
    }

    /** year, month, day and hour, each name after the prefix and capitalised when there is one. */
    private static LocalDateTime time(Map<String, String> query, String prefix) {
        String[] names = {"year", "month", "day", "hour"};
        int[] parts = new int[4];
        for (int i = 0; i < 4; i++) {
            String name = prefix.isEmpty() ? names[i] : prefix + Character.toUpperCase(names[i].charAt(0)) + names[i].substring(1);
            parts[i] = integer(query, name);
        }
        return LocalDateTime.of(parts[0], parts[1], parts[2], parts[3], 0);
    }

    private static String time(LocalDateTime time) {
        return "{\"year\":" + time.getYear() + ",\"month\":" + time.getMonthValue() + ",\"day\":" + time.getDayOfMonth()
                + ",\"hour\":" + time.getHour() + ",\"minute\":" + time.getMinute() + "}";
    }

    private static String array(double[] values) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < values.length; i++) {
            json.append(i == 0 ? "" : ",").append(values[i]);
        }
        return json.append(']').toString();
    }

    private static String vectors(Fields.Product product, LocalDateTime time) {
        Fields.Grid grid = Fields.grid(product);
        double[] lats = grid.lats();
        double[] lons = grid.lons();
        StringBuilder[] grids = new StringBuilder[5];
        for (int k = 0; k < 5; k++) {
            grids[k] = new StringBuilder("[");
        }
        double min = Double.MAX_VALUE;
        double max = 0;
        for (int i = 0; i < lats.length; i++) {
            for (int k = 0; k < 5; k++) {
                grids[k].append(i == 0 ? "[" : ",[");
            }
            for (int j = 0; j < lons.length; j++) {
                String[] cell = {"null", "null", "null", "null", "null"};
                if (Fields.covers(product, lats[i], lons[j])) {
                    double[] uv = Fields.vector(product, lats[i], lons[j], time);
                    double magnitude = Math.hypot(uv[0], uv[1]);
                    min = Math.min(min, magnitude);
                    max = Math.max(max, magnitude);
                    int[] rgb = Fields.colour(magnitude, Fields.colourRange(product));
                    cell = new String[]{String.valueOf(Fields.round(uv[0])), String.valueOf(Fields.round(uv[1])),
                        String.valueOf(rgb[0]), String.valueOf(rgb[1]), String.valueOf(rgb[2])};
                }
                for (int k = 0; k < 5; k++) {
                    grids[k].append(j == 0 ? "" : ",").append(cell[k]);
                }
            }
            for (int k = 0; k < 5; k++) {
                grids[k].append(']');
            }
        }
        return "{\"lats\":" + array(lats) + ",\"lngs\":" + array(lons) + ",\"u\":" + grids[0] + "],\"v\":" + grids[1]
                + "],\"r\":" + grids[2] + "],\"g\":" + grids[3] + "],\"b\":" + grids[4] + "],\"time\":" + time(time)
                + ",\"minVal\":" + Fields.round(min) + ",\"maxVal\":" + Fields.round(max) + "}";
    }

    private static String noVectors() {
        return "{\"lats\":null,\"lngs\":null,\"u\":[],\"v\":[],\"r\":[],\"g\":[],\"b\":[],\"time\":" + NO_TIME
                + ",\"minVal\":0.0,\"maxVal\":0.0}";
    }

    private static String scalars(Fields.Product product, LocalDateTime time) {
        Fields.Grid grid = Fields.grid(product);
        double[] lats = grid.lats();
        double[] lons = grid.lons();
        StringBuilder vals = new StringBuilder("[");
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (int i = 0; i < lats.length; i++) {
            vals.append(i == 0 ? "[" : ",[");
            for (int j = 0; j < lons.length; j++) {
                String cell = "null";
                if (Fields.covers(product, lats[i], lons[j])) {
                    double value = Fields.round(Fields.scalar(product, lats[i], lons[j], time));
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                    cell = String.valueOf(value);
                }
                vals.append(j == 0 ? "" : ",").append(cell);
            }
            vals.append(']');
        }
        return "{\"lats\":" + array(lats) + ",\"lngs\":" + array(lons) + ",\"vals\":" + vals + "],\"time\":" + time(time)
                + ",\"minVal\":" + min + ",\"maxVal\":" + max + "}";
    }

    private static String scalarsNone() {
        return "{\"lats\":[],\"lngs\":[],\"vals\":[],\"time\":" + NO_TIME + ",\"minVal\":0.0,\"maxVal\":0.0}";
    }

    private static String drift(LocalDateTime start, double lat, double lon, int direction, LocalDateTime now) {
        List<Drift.Point> track = Drift.track(start, lat, lon, direction, now);
        if (track.isEmpty()) {
            return "{\"driftPoints\":[],\"foundTime\":null}";
        }
        StringBuilder points = new StringBuilder("[");
        double[] stats = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, 0, 0, Double.MAX_VALUE, 0};
        for (Drift.Point p : track) {
            int[] rgb = p.rgb();
            points.append(points.length() == 1 ? "" : ",").append("{\"timeDelta\":").append(p.hours())
                    .append(",\"latitude\":").append(Fields.round(p.lat())).append(",\"longitude\":").append(Fields.round(p.lon()))
                    .append(",\"red\":").append(rgb[0]).append(",\"green\":").append(rgb[1]).append(",\"blue\":").append(rgb[2])
                    .append(",\"altred\":").append(rgb[0]).append(",\"altgreen\":").append(rgb[1]).append(",\"altblue\":").append(rgb[2])
                    .append('}');
            double magnitude = Math.hypot(p.u(), p.v());
            stats[0] = Math.min(stats[0], p.lat());
            stats[1] = Math.max(stats[1], p.lat());
            stats[2] = Math.min(stats[2], p.lon());
            stats[3] = Math.max(stats[3], p.lon());
            stats[4] = Math.max(stats[4], Math.abs(p.u()));
            stats[5] = Math.max(stats[5], Math.abs(p.v()));
            stats[6] = Math.min(stats[6], magnitude);
            stats[7] = Math.max(stats[7], magnitude);
        }
        return "{\"driftPoints\":" + points + "],\"foundTime\":" + time(start)
                + ",\"maxTimeDelta\":" + track.get(track.size() - 1).hours() + ",\"minTimeDelta\":" + track.get(0).hours()
                + ",\"minLatitude\":" + Fields.round(stats[0]) + ",\"maxLatitude\":" + Fields.round(stats[1])
                + ",\"minLongitude\":" + Fields.round(stats[2]) + ",\"maxLongitude\":" + Fields.round(stats[3])
                + ",\"maxU\":" + Fields.round(stats[4]) + ",\"maxV\":" + Fields.round(stats[5])
                + ",\"minMagnitude\":" + Fields.round(stats[6]) + ",\"maxMagnitude\":" + Fields.round(stats[7]) + "}";
    }
}
