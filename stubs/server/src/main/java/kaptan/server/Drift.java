/*
 * Part of the data server stand-in (see stubs/server/pom.xml): the track of a floating object,
 * carried hour by hour through the synthetic currents field (Fields) while it stays in the radar
 * area and the observation window.
 */
package kaptan.server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class Drift {

    /** One point of the track, hours from the start. */
    record Point(int hours, double lat, double lon, double u, double v, int[] rgb) {
    }

    private static final double METRES_PER_DEGREE = 111320;

    private Drift() {
    }

    /** Direction 1 forward, 2 backward, 3 both; an empty track when the start has no currents. */
    static List<Point> track(LocalDateTime start, double lat, double lon, int direction, LocalDateTime now) {
        if (direction < 1 || direction > 3) {
            throw new IllegalArgumentException("direction " + direction);
        }
        List<Point> points = new ArrayList<>();
        if (!Fields.isObserved(start, now) || !Fields.covers(Fields.Product.CURRENTS, lat, lon)) {
            return points;
        }
        if (direction != 1) {
            points.addAll(run(start, lat, lon, -1, now));
            Collections.reverse(points);
        }
        points.add(point(start, 0, lat, lon));
        if (direction != 2) {
            points.addAll(run(start, lat, lon, 1, now));
        }
        return points;
    }

    private static List<Point> run(LocalDateTime start, double lat, double lon, int sign, LocalDateTime now) {
        List<Point> points = new ArrayList<>();
        for (int h = 1; ; h++) {
            LocalDateTime time = start.plusHours((long) sign * (h - 1));
            double[] uv = Fields.vector(Fields.Product.CURRENTS, lat, lon, time);
            lat += sign * uv[1] * 3600 / METRES_PER_DEGREE;
            lon += sign * uv[0] * 3600 / (METRES_PER_DEGREE * Math.cos(Math.toRadians(lat)));
            LocalDateTime next = start.plusHours((long) sign * h);
            if (!Fields.isObserved(next, now) || !Fields.covers(Fields.Product.CURRENTS, lat, lon)) {
                return points;
            }
            points.add(point(next, sign * h, lat, lon));
        }
    }

    private static Point point(LocalDateTime time, int hours, double lat, double lon) {
        double[] uv = Fields.vector(Fields.Product.CURRENTS, lat, lon, time);
        return new Point(hours, lat, lon, uv[0], uv[1],
                Fields.colour(Math.hypot(uv[0], uv[1]), Fields.colourRange(Fields.Product.CURRENTS)));
    }
}
