/*
 * Static helpers that work on coordinate items, map items and received data. They filter items by
 * identical coordinates, find the greatest time delta, pick the item nearest a tapped point and
 * convert between a start date and hour or minute offsets. The date helpers read startDate() from
 * a KPTReceivedData and do their arithmetic through KPTDate. When there is no start date, they
 * return null or fall back to the current time.
 */
package think.kaptan;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class MethodExtensions {

    public static <T extends KPTCoordinate> ArrayList<T> filterWithSameCoordinates(
            ArrayList<T> coordinateItems, LatLng coordinate) {
        ArrayList<T> arrayToReturn = new ArrayList<T>();

        for (T scalar : coordinateItems) {
            if (scalar.getLatLng().equals(coordinate)) {
                arrayToReturn.add(scalar);
            }
        }
        return arrayToReturn;
    }

    public static <T extends KPTCoordinate> ArrayList<T> filterWithSameCoordinates(
            ArrayList<T> coordinateItems, T mapItem,
            Boolean removingMapItem) {
        ArrayList<T> arrayToReturn = filterWithSameCoordinates(
                coordinateItems, mapItem.getLatLng());
        // ArrayList.remove uses equals and removes only the first match, so a duplicate of mapItem
        // would remain.
        if (removingMapItem) {
            arrayToReturn.remove(mapItem);
        }
        return arrayToReturn;
    }

    public static <T extends KPTMapItem> Integer maxTimeDelta(
            ArrayList<T> mapItems) {
        // An empty list gives 0.
        Integer maxTimeDelta = 0;

        if (mapItems.size() > 0) {
            // Starting from the first element, rather than from 0, keeps all-negative deltas
            // correct: [-5, -2] gives -2.
            maxTimeDelta = mapItems.get(0).timeDelta();

            for (T mapItem : mapItems) {
                if (maxTimeDelta < mapItem.timeDelta()) {
                    maxTimeDelta = mapItem.timeDelta();
                }
            }
        }
        return maxTimeDelta;
    }

    public static <T extends KPTCoordinate> T getClosestToCoordinate(
            ArrayList<T> coordinateItem, LatLng tappedCoordinate) {
        T closestCoordinateItem = null;

        // A null or empty list returns null.
        if ((coordinateItem != null) && (coordinateItem.size() > 0)) {
            closestCoordinateItem = coordinateItem.get(0);
            Location tappedLocation = new Location("Tapped Location");
            tappedLocation.setLatitude(tappedCoordinate.latitude);
            tappedLocation.setLongitude(tappedCoordinate.longitude);

            // Distances are in metres. Because the test is a strict <, a tie keeps the earlier
            // item, and the first item compared with itself causes no change.
            Float smallestDistance = tappedLocation
                    .distanceTo(closestCoordinateItem.getLocation());

            for (T scalar : coordinateItem) {
                Float newDistance = tappedLocation.distanceTo(scalar
                        .getLocation());

                if (newDistance < smallestDistance) {
                    smallestDistance = newDistance;
                    closestCoordinateItem = scalar;
                }
            }
        }
        return closestCoordinateItem;
    }

    public static <T extends KPTReceivedData> KPTDate endDate(T receivedData) {

        KPTDate endDate = null;
        // Without a start date the result is null. Otherwise the end date is startDate plus
        // maxTimeDelta hours, so a start of 06:00 with a delta of 48 ends at 06:00 two days later.
        if (receivedData.startDate() != null) {
            endDate = receivedData.startDate().dateByAddingHours(receivedData.maxTimeDelta());
        }
        return endDate;
    }

    public static <T extends KPTReceivedData> Integer timeDeltaForDate(T receivedData, KPTDate date) {
        Integer returnValue;

        // Returns null when there is no start date. Otherwise it gives the whole hours from the
        // start to date, which are negative if date is earlier.
        if (receivedData.startDate() == null) {
            returnValue = null;
        } else {
            returnValue = receivedData.startDate().hoursToDate(date);
        }
        return returnValue;
    }

    public static <T extends KPTReceivedData> KPTDate dateForTimeDeltaAlt(T receivedData,
                                                                     Integer minutes) {
        KPTDate date;
        // Falls back to the current time when there is no start date. Otherwise it offsets the
        // start by the given minutes, while dateForTimeDelta below offsets it by hours.
        if (receivedData.startDate() == null) {
            date = new KPTDate();
        } else {
            date = receivedData.startDate().dateByAddingMinutes(minutes);
        }
        return date;
    }

    public static <T extends KPTReceivedData> KPTDate dateForTimeDelta(T receivedData,
                               Integer hours) {
        KPTDate date;
        if (receivedData.startDate() == null) {
            date = new KPTDate();
        } else {
            date = receivedData.startDate().dateByAddingHours(hours);
        }
        return date;
    }

    public static Location locationFromLatLng(LatLng latLng) {
        // Only the latitude and longitude are set on the Location, which is enough for distanceTo.
        Location location = new Location("Point");
        location.setLatitude(latLng.latitude);
        location.setLongitude(latLng.longitude);
        return location;
    }
}
