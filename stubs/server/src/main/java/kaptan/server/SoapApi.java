/*
 * Part of the data server stand-in (see stubs/server/pom.xml): the CALYPSO SOAP service at
 * /CalypsoWebServices/GetCalypsoData, SOAP 1.1 document/literal in the namespace http://calypso/.
 * Each operation answers a ScalarData or VectorData "return" from the synthetic fields; a time
 * outside the product's window answers no "return"; an unknown operation or a bad parameter
 * answers a Fault.
 */
package kaptan.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class SoapApi implements HttpHandler {

    private static final String NS = "http://calypso/";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** Forecast runs reach this many hours past their found time, 3-hourly. */
    private static final int RUN_HOURS = 24;
    private static final double KNOTS_PER_METRE_PER_SECOND = 1.943844;

    /** One value of a product at a place and an offset from the found time. */
    private record Item(double lat, double lon, int delta, double[] values) {
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String operation = "";
        String reply;
        int status = 200;
        try {
            Element request = request(exchange);
            operation = request.getLocalName();
            Map<String, String> parameters = new HashMap<>();
            for (Node child = request.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element) {
                    parameters.put(child.getLocalName(), child.getTextContent().trim());
                }
            }
            String result = answer(operation, parameters, LocalDateTime.now(ZoneOffset.UTC));
            reply = "<ns2:" + operation + "Response xmlns:ns2=\"" + NS + "\">" + (result == null ? "" : result)
                    + "</ns2:" + operation + "Response>";
        } catch (Exception e) {
            status = 500;
            reply = "<S:Fault><faultcode>S:Client</faultcode><faultstring>" + escape(operation + ": " + e.getMessage())
                    + "</faultstring></S:Fault>";
        }
        String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"" + ENV + "\"><S:Body>"
                + reply + "</S:Body></S:Envelope>";
        DataServer.send(exchange, status, "text/xml;charset=utf-8", envelope.getBytes(StandardCharsets.UTF_8));
    }

    private static Element request(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
        Element body = (Element) envelope.getElementsByTagNameNS(ENV, "Body").item(0);
        for (Node child = body.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && NS.equals(child.getNamespaceURI())) {
                return (Element) child;
            }
        }
        throw new IllegalArgumentException("no operation in the body");
    }

    /** The "return" element of the operation, or null when there is no data. */
    static String answer(String operation, Map<String, String> p, LocalDateTime now) {
        switch (operation) {
            case "getAirTemperature":
                return run(Fields.Product.AIR_TEMPERATURE, day(p, 12), now);
            case "getPrecipitation":
                return run(Fields.Product.PRECIPITATION, day(p, 12), now);
            case "getAtmosphericPressure":
                return run(Fields.Product.PRESSURE, day(p, 12), now);
            case "getSSTForecast":
                return run(Fields.Product.SST, day(p, 0), now);
            case "getWinds":
                return run(Fields.Product.WINDS, day(p, 12), now);
            case "getSSTNowcast": {
                LocalDateTime time = day(p, 0);
                return Fields.isObserved(time, now) ? scalars(time, grid(Fields.Product.SST, time, 0)) : null;
            }
            case "getCurrents": {
                LocalDateTime time = day(p, hour(p.get("hour")));
                return Fields.isObserved(time, now) ? "<return>" + vectors(Fields.Product.CURRENTS, time, grid(Fields.Product.CURRENTS, time, 0)) + "</return>" : null;
            }
            case "getWaveHeight":
                return waves(Fields.Product.WAVE_HEIGHT, p, now);
            case "getWaveDirection":
                return waves(Fields.Product.WAVE_DIRECTION, p, now);
            case "getPeakPeriod":
                return waves(Fields.Product.PEAK_PERIOD, p, now);
            case "getMeanPeriod":
                return waves(Fields.Product.MEAN_PERIOD, p, now);
            case "getTransect":
                return transect(day(p, hour(p.get("hour"))), number(p, "startLat"), number(p, "startLon"),
                        number(p, "endLat"), number(p, "endLon"), now);
            case "getDrift":
                return drift(p, now);
            default:
                throw new IllegalArgumentException("unknown operation");
        }
    }

    private static int hour(String text) {
        int hour = Integer.parseInt(text);
        if (hour < 0 || hour > 23) {
            throw new IllegalArgumentException("hour " + text);
        }
        return hour;
    }

    private static double number(Map<String, String> p, String name) {
        return Double.parseDouble(p.get(name));
    }

    private static LocalDateTime day(Map<String, String> p, int hour) {
        return day(p, "", hour);
    }

    private static LocalDateTime day(Map<String, String> p, String prefix, int hour) {
        String year = p.get(prefix.isEmpty() ? "year" : prefix + "Year");
        String month = p.get(prefix.isEmpty() ? "month" : prefix + "Month");
        String day = p.get(prefix.isEmpty() ? "day" : prefix + "Day");
        return LocalDateTime.of(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day), hour, 0);
    }

    /** A forecast run from the found time, 3-hourly, as far as the forecast window goes. */
    private static String run(Fields.Product product, LocalDateTime found, LocalDateTime now) {
        if (!Fields.isForecast(found, now)) {
            return null;
        }
        List<Item> items = new ArrayList<>();
        for (int delta = 0; delta <= RUN_HOURS && Fields.isForecast(found.plusHours(delta), now); delta += 3) {
            items.addAll(grid(product, found.plusHours(delta), delta));
        }
        return product == Fields.Product.WINDS ? "<return>" + vectors(product, found, items) + "</return>" : scalars(found, items);
    }

    private static String waves(Fields.Product product, Map<String, String> p, LocalDateTime now) {
        LocalDateTime found = Fields.threeHourly(day(p, hour(p.get("hour"))), 0);
        // The time delta must be a number, though the hour's values are answered whole.
        Integer.parseInt(p.get("timeDelta"));
        return Fields.isForecast(found, now) ? scalars(found, grid(product, found, 0)) : null;
    }

    /** The product's value at every covered point of its grid, at one time. */
    private static List<Item> grid(Fields.Product product, LocalDateTime time, int delta) {
        List<Item> items = new ArrayList<>();
        Fields.Grid grid = Fields.grid(product);
        for (double lat : grid.lats()) {
            for (double lon : grid.lons()) {
                if (Fields.covers(product, lat, lon)) {
                    items.add(item(product, lat, lon, time, delta));
                }
            }
        }
        return items;
    }

    private static Item item(Fields.Product product, double lat, double lon, LocalDateTime time, int delta) {
        boolean vector = product == Fields.Product.CURRENTS || product == Fields.Product.WINDS;
        double[] values = vector ? Fields.vector(product, lat, lon, time) : new double[]{Fields.scalar(product, lat, lon, time)};
        if (product == Fields.Product.WINDS) {
            values = new double[]{values[0] * KNOTS_PER_METRE_PER_SECOND, values[1] * KNOTS_PER_METRE_PER_SECOND};
        }
        return new Item(lat, lon, delta, values);
    }

    private static String transect(LocalDateTime time, double startLat, double startLon, double endLat, double endLon, LocalDateTime now) {
        if (!Fields.isObserved(time, now)) {
            return null;
        }
        List<Item> items = new ArrayList<>();
        for (int i = 0; i <= 20; i++) {
            double lat = startLat + (endLat - startLat) * i / 20;
            double lon = startLon + (endLon - startLon) * i / 20;
            if (Fields.covers(Fields.Product.CURRENTS, lat, lon)) {
                items.add(item(Fields.Product.CURRENTS, lat, lon, time, 0));
            }
        }
        return "<return>" + vectors(Fields.Product.CURRENTS, time, items) + "</return>";
    }

    /** The drift track, its time deltas in minutes. */
    private static String drift(Map<String, String> p, LocalDateTime now) {
        LocalDateTime start = day(p, "start", hour(p.get("startHour")));
        List<Drift.Point> track = Drift.track(start, number(p, "startLat"), number(p, "startLon"),
                Integer.parseInt(p.get("direction")), now);
        if (track.isEmpty()) {
            return null;
        }
        List<Item> items = new ArrayList<>();
        for (Drift.Point point : track) {
            items.add(new Item(point.lat(), point.lon(), point.hours() * 60, new double[]{point.u(), point.v()}));
        }
        return "<return>" + vectors(Fields.Product.CURRENTS, start, items) + "</return>";
    }

    private static String time(LocalDateTime time) {
        return "<foundTime><year>" + time.getYear() + "</year><month>" + time.getMonthValue() + "</month><day>"
                + time.getDayOfMonth() + "</day><hour>" + time.getHour() + "</hour></foundTime>";
    }

    private static String element(String name, Object value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    /** foundTime, the bounds and the time-delta range of the items. */
    private static StringBuilder common(LocalDateTime found, List<Item> items) {
        double[] b = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        int minDelta = 0;
        int maxDelta = 0;
        for (Item item : items) {
            b[0] = Math.min(b[0], item.lat());
            b[1] = Math.max(b[1], item.lat());
            b[2] = Math.min(b[2], item.lon());
            b[3] = Math.max(b[3], item.lon());
            minDelta = Math.min(minDelta, item.delta());
            maxDelta = Math.max(maxDelta, item.delta());
        }
        StringBuilder xml = new StringBuilder(time(found));
        if (!items.isEmpty()) {
            xml.append(element("maxLatitude", b[1])).append(element("maxLongitude", b[3]))
                    .append(element("minLatitude", b[0])).append(element("minLongitude", b[2]));
        }
        return xml.append(element("maxTimeDelta", maxDelta)).append(element("minTimeDelta", minDelta));
    }

    private static String scalars(LocalDateTime found, List<Item> items) {
        StringBuilder xml = common(found, items);
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (Item item : items) {
            double value = Fields.round(item.values()[0]);
            min = Math.min(min, value);
            max = Math.max(max, value);
            xml.append("<scalars>").append(element("latitude", item.lat())).append(element("longitude", item.lon()))
                    .append(element("scalarValue", value)).append(element("timeDelta", item.delta())).append("</scalars>");
        }
        if (!items.isEmpty()) {
            xml.append(element("maxValue", max)).append(element("minValue", min));
        }
        return "<return>" + xml + "</return>";
    }

    private static String vectors(Fields.Product product, LocalDateTime found, List<Item> items) {
        StringBuilder xml = common(found, items);
        double[] range = product == Fields.Product.WINDS ? new double[]{0, 30} : Fields.colourRange(product);
        double min = Double.MAX_VALUE;
        double max = 0;
        double maxU = 0;
        double maxV = 0;
        for (Item item : items) {
            double u = Fields.round(item.values()[0]);
            double v = Fields.round(item.values()[1]);
            double magnitude = Math.hypot(u, v);
            min = Math.min(min, magnitude);
            max = Math.max(max, magnitude);
            maxU = Math.max(maxU, Math.abs(u));
            maxV = Math.max(maxV, Math.abs(v));
            int[] rgb = Fields.colour(magnitude, range);
            xml.append("<vectors>").append(element("altBlue", rgb[2])).append(element("altGreen", rgb[1]))
                    .append(element("altRed", rgb[0])).append(element("blue", rgb[2])).append(element("green", rgb[1]))
                    .append(element("latitude", Fields.round(item.lat()))).append(element("longitude", Fields.round(item.lon())))
                    .append(element("red", rgb[0])).append(element("timeDelta", item.delta()))
                    .append(element("uPartialVector", u)).append(element("vPartialVector", v)).append("</vectors>");
        }
        if (!items.isEmpty()) {
            xml.append(element("maxMagnitude", Fields.round(max))).append(element("minMagnitude", Fields.round(min)))
                    .append(element("maxU", maxU)).append(element("maxV", maxV));
        }
        return xml.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
