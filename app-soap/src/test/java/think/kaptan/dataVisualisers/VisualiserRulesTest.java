/*
 * Tests the nearest-item search that map taps use, and the info window adapter's handling of
 * recycled rows. Items are built from bare Scalar coordinates, so only position affects the
 * search.
 */
package think.kaptan.dataVisualisers;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.teltenor.kaptanSoap.Scalar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import think.kaptan.MethodExtensions;
import think.kaptan.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The nearest-item search and the info window's rows that the map taps rest on. */
@RunWith(RobolectricTestRunner.class)
public class VisualiserRulesTest {

    private static KPTScalar scalar(double lat, double lon) {
        Scalar scalar = new Scalar();
        scalar.latitude = lat;
        scalar.longitude = lon;
        // Only latitude and longitude are set. Other Scalar fields keep their defaults.
        return new KPTScalar(scalar);
    }

    @Test
    public void theNearestItemIsByDistanceAndTheFirstWinsATie() {
        KPTScalar west = scalar(36.0, 14.0);
        KPTScalar east = scalar(36.0, 14.2);
        KPTScalar north = scalar(36.3, 14.1);
        ArrayList<KPTScalar> items = new ArrayList<>(Arrays.asList(west, east, north));
        // Offsets from 36.01, 14.15: west is 0.15° of longitude away, east 0.05°, north 0.29° of
        // latitude, so east is nearest.
        assertSame(east, MethodExtensions.getClosestToCoordinate(items, new LatLng(36.01, 14.15)));
        // North is 0.2° away, against west at 0.5° and 0.1°.
        assertSame(north, MethodExtensions.getClosestToCoordinate(items, new LatLng(36.5, 14.1)));
        // West and east are both 0.1° of longitude away. The tie goes to the one earlier in the
        // list.
        assertSame(west, MethodExtensions.getClosestToCoordinate(items, new LatLng(36.0, 14.1)));
        // An empty list gives null.
        assertNull(MethodExtensions.getClosestToCoordinate(new ArrayList<KPTScalar>(), new LatLng(36.0, 14.1)));
    }

    @Test
    public void aRecycledInfoRowShowsItsOwnCell() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<MapInfoCellData> cells = new ArrayList<>(Arrays.asList(
                new MapInfoCellData(null, "Thu 09:00 - 14.2°C", false), new MapInfoCellData(null, "Thu 12:00 - 15.1°C", true)));
        // The adapter is an inner class, so it needs an enclosing DataVisualiser.
        DataVisualiser.InfoWindowListAdapter adapter = new DataVisualiser(context).new InfoWindowListAdapter(context, cells);
        FrameLayout parent = new FrameLayout(context);
        android.view.View row = adapter.getView(0, null, parent);
        // The first row is passed back as the recycled view for position 1. The second cell, built
        // with true, must then show its own text and the dimmed colour.
        android.view.View recycled = adapter.getView(1, row, parent);
        TextView text = (TextView) recycled.findViewById(R.id.cellTextView);
        assertEquals("Thu 12:00 - 15.1°C", text.getText().toString());
        assertEquals(context.getResources().getColor(R.color.info_cell_row_dimmed), text.getCurrentTextColor());
    }
}
