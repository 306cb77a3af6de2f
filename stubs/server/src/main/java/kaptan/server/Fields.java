/*
 * Part of the data server stand-in (see stubs/server/pom.xml). THESE VALUES ARE SYNTHETIC, NOT
 * FORECASTS OR OBSERVATIONS: every product is a smooth formula of position and UTC time, sampled
 * on a grid over its box, and only the time windows below say what "exists".
 */
package kaptan.server;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

final class Fields {

    enum Product { CURRENTS, WINDS, AIR_TEMPERATURE, PRECIPITATION, PRESSURE, SST, WAVE_HEIGHT, WAVE_DIRECTION, PEAK_PERIOD, MEAN_PERIOD }

    /** A grid over a box, south-west corner first, in degrees. */
    record Grid(double minLat, double minLon, double maxLat, double maxLon, double step) {
        double[] lats() {
            return axis(minLat, maxLat);
        }

        double[] lons() {
            return axis(minLon, maxLon);
        }

        boolean contains(double lat, double lon) {
            return lat >= minLat && lat <= maxLat && lon >= minLon && lon <= maxLon;
        }

        private double[] axis(double from, double to) {
            double[] axis = new double[(int) Math.round((to - from) / step) + 1];
            for (int i = 0; i < axis.length; i++) {
                axis[i] = round(from + i * step);
            }
            return axis;
        }
    }

    static final Grid MAIN = new Grid(35.4, 13.4, 37.3, 15.55, 0.25);
    static final Grid WAVES = new Grid(35.65, 13.985, 36.21, 14.9, 0.05);
    /** The radar area between Malta and Sicily that the currents cover. */
    static final Grid RADAR = new Grid(35.85, 14.0, 36.75, 15.0, 0.05);

    private Fields() {
    }

    /** To four decimals, as the servers write their numbers. */
    static double round(double value) {
        return Math.round(value * 1e4) / 1e4;
    }

    static Grid grid(Product product) {
        switch (product) {
            case CURRENTS:
                return RADAR;
            case WAVE_HEIGHT: case WAVE_DIRECTION: case PEAK_PERIOD: case MEAN_PERIOD:
                return WAVES;
            default:
                return MAIN;
        }
    }

    /** Malta and Gozo, and Sicily south of its coast line, drawn as plain boxes and a line. */
    static boolean isLand(double lat, double lon) {
        boolean malta = lat >= 35.8 && lat <= 36.08 && lon >= 14.18 && lon <= 14.57;
        boolean sicily = lat >= 37.2 - 0.3 * (lon - 13.4);
        return malta || sicily;
    }

    /** Whether the product has a value there: sea products have none over land. */
    static boolean covers(Product product, double lat, double lon) {
        boolean sea = product != Product.AIR_TEMPERATURE && product != Product.PRECIPITATION
                && product != Product.PRESSURE && product != Product.WINDS;
        return grid(product).contains(lat, lon) && !(sea && isLand(lat, lon));
    }

    private static double hours(LocalDateTime time) {
        return time.toEpochSecond(java.time.ZoneOffset.UTC) / 3600.0;
    }

    private static double season(LocalDateTime time, int peakDay) {
        return Math.cos(2 * Math.PI * (time.getDayOfYear() - peakDay) / 365.0);
    }

    /** East and north components, m/s. */
    static double[] vector(Product product, double lat, double lon, LocalDateTime time) {
        double t = hours(time);
        if (product == Product.CURRENTS) {
            return new double[]{
                0.25 + 0.3 * Math.sin(2 * Math.PI * ((lon - 13.4) / 1.5 + t / 24.84)) * Math.cos(2 * Math.PI * (lat - 35.4) / 1.9),
                0.25 * Math.cos(2 * Math.PI * ((lon - 13.4) / 1.2 - t / 24)) * Math.sin(2 * Math.PI * (lat - 35.4) / 0.9)};
        }
        return new double[]{
            6 + 4 * Math.sin(2 * Math.PI * ((lat - 35.4) / 3 + t / 48)),
            -3 + 5 * Math.cos(2 * Math.PI * ((lon - 13.4) / 4 - t / 36))};
    }

    static double scalar(Product product, double lat, double lon, LocalDateTime time) {
        double t = hours(time);
        switch (product) {
            case AIR_TEMPERATURE:
                return 20 + 8 * season(time, 210) + 3 * Math.sin(2 * Math.PI * (time.getHour() - 9) / 24) - 0.8 * (lat - 35.4);
            case PRECIPITATION:
                return Math.max(0, 14 * Math.sin(2 * Math.PI * t / 30 + 2 * (lon - 13.4)) * Math.cos(1.5 * (lat - 35.4)) - 3);
            case PRESSURE:
                return 1013 + 9 * Math.sin(2 * Math.PI * t / 96 + lon) + 3 * (lat - 36);
            case SST:
                return 21 + 7 * season(time, 225) + 0.5 * Math.sin(3 * lon) - 0.7 * (lat - 35.4);
            case WAVE_HEIGHT:
                return 1.3 + 0.9 * Math.sin(2 * Math.PI * t / 40 + 3 * (lon - 13.9)) * Math.cos(2 * (lat - 35.6));
            case PEAK_PERIOD:
                return 6.5 + 2 * Math.sin(2 * Math.PI * t / 50 + 2 * lat);
            case MEAN_PERIOD:
                return 4.5 + 1.5 * Math.cos(2 * Math.PI * t / 44 + 2 * lon);
            case WAVE_DIRECTION:
                return ((270 + 60 * Math.sin(2 * Math.PI * t / 60 + 4 * (lat - lon))) % 360 + 360) % 360;
            default:
                throw new IllegalArgumentException(product.name());
        }
    }

    /** The range the product's colours are spread over. */
    static double[] colourRange(Product product) {
        switch (product) {
            case CURRENTS: return new double[]{0, 1};
            case WINDS: return new double[]{0, 15};
            case AIR_TEMPERATURE: return new double[]{0, 42};
            case PRECIPITATION: return new double[]{0, 25};
            case PRESSURE: return new double[]{990, 1035};
            case SST: return new double[]{13, 32};
            case WAVE_HEIGHT: return new double[]{0, 3};
            case PEAK_PERIOD: return new double[]{3, 10};
            case MEAN_PERIOD: return new double[]{2, 8};
            default: return new double[]{0, 360};
        }
    }

    private static final int[][] RAMP = {{0, 0, 160}, {0, 170, 255}, {40, 200, 80}, {250, 220, 0}, {220, 30, 20}};

    /** Blue through green and yellow to red across the range. */
    static int[] colour(double value, double[] range) {
        double x = Math.max(0, Math.min(1, (value - range[0]) / (range[1] - range[0]))) * (RAMP.length - 1);
        int i = Math.min((int) x, RAMP.length - 2);
        double f = x - i;
        int[] rgb = new int[3];
        for (int c = 0; c < 3; c++) {
            rgb[c] = (int) Math.round(RAMP[i][c] + f * (RAMP[i + 1][c] - RAMP[i][c]));
        }
        return rgb;
    }

    static LocalDateTime windowStart(LocalDateTime now) {
        return now.minusDays(3).truncatedTo(ChronoUnit.HOURS);
    }

    /** The newest observation: observations run up to two hours before now. */
    static LocalDateTime latestObservation(LocalDateTime now) {
        return now.minusHours(2).truncatedTo(ChronoUnit.HOURS);
    }

    static boolean isObserved(LocalDateTime time, LocalDateTime now) {
        return !time.isBefore(windowStart(now)) && !time.isAfter(latestObservation(now));
    }

    static boolean isForecast(LocalDateTime time, LocalDateTime now) {
        return !time.isBefore(windowStart(now)) && !time.isAfter(now.plusDays(2));
    }

    /** The 3-hourly step at or before the time, at the given minute. */
    static LocalDateTime threeHourly(LocalDateTime time, int minute) {
        return time.withHour(time.getHour() / 3 * 3).withMinute(minute).withSecond(0).withNano(0);
    }
}
