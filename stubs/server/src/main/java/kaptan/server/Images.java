/*
 * Part of the data server stand-in (see stubs/server/pom.xml): the overlay images under
 * /CalypsoService/temp/, by file name. Each is the product's synthetic field drawn over its box
 * with a colour ramp (PNG bytes under the .jpg names); land is left clear for the sea products.
 * Any other name, or a time outside the product's window, gets 404.
 */
package kaptan.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class Images implements HttpHandler {

    private static final Pattern NAME = Pattern.compile(
            "(airtemp|precip|atmpress|sst|ROSsst|WaveHeight|PeakPeriod|MeanPeriod)-(\\d{6}|\\d{8})(?:-(\\d{2})(30)?)?\\.jpg");
    /** Pixels per degree. */
    private static final int SCALE = 100;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] image = image(path.substring(path.lastIndexOf('/') + 1), LocalDateTime.now(ZoneOffset.UTC));
        if (image == null) {
            DataServer.send(exchange, 404, "text/plain", new byte[0]);
        } else {
            DataServer.send(exchange, 200, "image/png", image);
        }
    }

    /** The image of that name, or null when there is none. */
    static byte[] image(String name, LocalDateTime now) throws IOException {
        Matcher m = NAME.matcher(name);
        if (!m.matches()) {
            return null;
        }
        String prefix = m.group(1);
        String date = m.group(2);
        boolean longYear = prefix.startsWith("Wave") || prefix.endsWith("Period");
        boolean hourly = !prefix.equals("sst");
        if (date.length() != (longYear ? 8 : 6) || (m.group(3) == null) == hourly
                || (m.group(4) != null) != prefix.equals("ROSsst")) {
            return null;
        }
        int year = Integer.parseInt(date.substring(0, date.length() - 4)) + (longYear ? 0 : 2000);
        int month = Integer.parseInt(date.substring(date.length() - 4, date.length() - 2));
        int day = Integer.parseInt(date.substring(date.length() - 2));
        int hour = hourly ? Integer.parseInt(m.group(3)) : 0;
        if (month < 1 || month > 12 || day < 1 || day > java.time.YearMonth.of(year, month).lengthOfMonth()
                || hour > 23 || hour % 3 != 0) {
            return null;
        }
        LocalDateTime time = LocalDateTime.of(year, month, day, hour, m.group(4) == null ? 0 : 30);
        Fields.Product product;
        switch (prefix) {
            case "airtemp": product = Fields.Product.AIR_TEMPERATURE; break;
            case "precip": product = Fields.Product.PRECIPITATION; break;
            case "atmpress": product = Fields.Product.PRESSURE; break;
            case "WaveHeight": product = Fields.Product.WAVE_HEIGHT; break;
            case "PeakPeriod": product = Fields.Product.PEAK_PERIOD; break;
            case "MeanPeriod": product = Fields.Product.MEAN_PERIOD; break;
            default: product = Fields.Product.SST;
        }
        boolean exists = prefix.equals("sst") ? Fields.isObserved(time, now) : Fields.isForecast(time, now);
        return exists ? draw(product, time) : null;
    }

    private static byte[] draw(Fields.Product product, LocalDateTime time) throws IOException {
        Fields.Grid grid = Fields.grid(product);
        int width = (int) Math.round((grid.maxLon() - grid.minLon()) * SCALE);
        int height = (int) Math.round((grid.maxLat() - grid.minLat()) * SCALE);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        double[] range = Fields.colourRange(product);
        for (int y = 0; y < height; y++) {
            double lat = grid.maxLat() - (y + 0.5) / SCALE;
            for (int x = 0; x < width; x++) {
                double lon = grid.minLon() + (x + 0.5) / SCALE;
                if (Fields.covers(product, lat, lon)) {
                    int[] rgb = Fields.colour(Fields.scalar(product, lat, lon, time), range);
                    image.setRGB(x, y, 0xC0000000 | rgb[0] << 16 | rgb[1] << 8 | rgb[2]);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
