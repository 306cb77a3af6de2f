/*
 * Robolectric tests that start the main activity, pick sections through the KaptanSoapRun helpers,
 * and check what each one puts on the map, the top bar and the colour legend. start() runs before
 * every test and gives each one a new activity and map, so no state carries between tests. The
 * private helpers read text from the legend fragment, the top menu fragment or the activity.
 * overlayOver checks the stack of ground overlays. Several expected values come from the current
 * UTC clock, so they follow the time of the run.
 */
package think.kaptan;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import think.kaptan.dataVisualisers.DataVisualiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each section of the SOAP version, chosen from the side menu, against the data server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    /**
     * Reassigned before each test. The section shown at that moment is whatever the startup left
     * on screen.
     */
    private MainActivity main;
    private GoogleMap map;

    @Before
    public void start() throws Exception {
        // currentsDrawTheShownHour chooses no section, so the screen left here must already be the
        // currents section.
        main = KaptanSoapRun.start();
        map = main.getMapView();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * fragment has no view yet.
     */
    private String legend(int id) {
        return ((TextView) main.getColorMapFragment().getView().findViewById(id)).getText().toString();
    }

    private String top(int id) {
        return ((TextView) main.getTopMenuFragment().getView().findViewById(id)).getText().toString();
    }

    private String userText() {
        return ((TextView) main.findViewById(R.id.userTextView)).getText().toString();
    }

    /** The section's image, found by its box, lying under the two land masks. */
    private GroundOverlayOptions overlayOver(LatLngBounds box) {
        // Order matters: index 0 must be the section image and 1 and 2 the masks. Any other count
        // fails at once.
        List<GroundOverlayOptions> overlays = map.getGroundOverlays();
        assertEquals(3, overlays.size());
        assertEquals(box.southwest, overlays.get(0).getBounds().southwest);
        assertEquals(box.northeast, overlays.get(0).getBounds().northeast);
        assertEquals(KPTConfig.MALTA_BOUNDS, overlays.get(1).getBounds());
        assertEquals(KPTConfig.SICILY_BOUNDS, overlays.get(2).getBounds());
        return overlays.get(0);
    }

    /**
     * Shared by the atmospheric and sea temperature sections. The waves section builds its own
     * box.
     */
    private static final LatLngBounds MAIN_BOX = new LatLngBounds(KPTConfig.IMAGE_OVERLAY_MIN_COORDINATE, KPTConfig.IMAGE_OVERLAY_MAX_COORDINATE);

    @Test
    public void currentsDrawTheShownHour() {
        // The hour on screen is expected to trail UTC now by two hours.
        DateTime shown = new DateTime(DateTimeZone.UTC).minusHours(2);
        // Cuts five characters starting two after the en dash. For a text like "Sat 5 – 14:00" the
        // dash is at 6, so substring(8, 13) gives "14:00".
        assertEquals(String.format("%02d:00", shown.getHourOfDay()), top(R.id.dateTextView).substring(top(R.id.dateTextView).indexOf("–") + 2, top(R.id.dateTextView).indexOf("–") + 7));
        // Only a lower bound, because the number of current arrows varies with the data.
        assertTrue(map.getPolylines().size() > 300);
        // A fixed 0 to 1 m/s scale shown with two decimals.
        assertEquals("0.00", legend(R.id.bottomTextView));
        assertEquals("1.00", legend(R.id.topTextView));
        assertEquals("m/s", legend(R.id.unitTextView));
    }

    @Test
    public void atmosphericImagesComeWithTheirMasksAndLegends() {
        // Each row holds the side menu index, the expected title and the expected legend unit.
        String[][] sections = {{"1", "Air Temperature", "°C"}, {"2", "Precipitation", "mm/3hr"}, {"3", "Atmospheric Pressure", "mbar"}};
        for (String[] section : sections) {
            KaptanSoapRun.chooseSection(main, Integer.parseInt(section[0]));
            assertEquals(section[1], top(R.id.titleTextView));
            // Called only for its assertions. The returned overlay is not used.
            overlayOver(MAIN_BOX);
            assertEquals(section[2], legend(R.id.unitTextView));
            // Tomorrow's first image exists, so the range runs from today's midday to tomorrow's.
            DataVisualiser shown = main.getActiveVisualiser();
            DateTime today = new DateTime(DateTimeZone.UTC);
            // KPTDate takes year, month, day, hour, so this is today at 12:00 UTC.
            assertEquals(new KPTDate(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth(), 12), shown.getMinDate());
            assertEquals(shown.getMinDate().dateByAddingDays(1), shown.getMaxDate());
        }
        // December's air temperatures run from 0 to 25 degrees, without decimals.
        KaptanSoapRun.chooseSection(main, 1);
        int month = new DateTime(DateTimeZone.UTC).getMonthOfYear();
        // Months map to legend ranges: December to February 0–25, March to May 7–32, June to
        // August 15–42, else 10–27. For example, April gives "7" and "32".
        String[] range = month == 12 || month <= 2 ? new String[]{"0", "25"} : month <= 5 ? new String[]{"7", "32"}
                : month <= 8 ? new String[]{"15", "42"} : new String[]{"10", "27"};
        assertEquals(range[0], legend(R.id.bottomTextView));
        assertEquals(range[1], legend(R.id.topTextView));
    }

    @Test
    public void windsDrawArrowsWithTheDataRange() {
        KaptanSoapRun.chooseSection(main, 4);
        // Unlike currents, winds draw an exact count of arrows.
        assertEquals(72, map.getPolylines().size());
        assertEquals("knots", legend(R.id.unitTextView));
        double from = Double.parseDouble(legend(R.id.bottomTextView));
        double to = Double.parseDouble(legend(R.id.topTextView));
        // The top value must carry exactly one decimal: "12.5" passes, "12" or "12.50" fail.
        assertTrue(from > 0 && to > from && legend(R.id.topTextView).matches("\\d+\\.\\d"));
    }

    @Test
    public void seaSurfaceTemperatureIsObservedThenForecast() {
        KaptanSoapRun.chooseSection(main, 5);
        assertEquals("Observed by satellite", userText());
        overlayOver(MAIN_BOX);
        // Stepping forward moves from the observed image to the forecast one, and the hint text
        // changes with it.
        KaptanSoapRun.tap(main, main.getTopMenuFragment().getView().findViewById(R.id.fastForwardButton));
        assertEquals("Forecast by model", userText());
        overlayOver(MAIN_BOX);
        // The forecast step sits on the half hour.
        assertEquals(Integer.valueOf(30), main.getActiveVisualiser().getMinute());
    }

    @Test
    public void wavesShowTheirImagesInTheWavesBoxAndDirectionAsArrows() {
        KaptanSoapRun.chooseSection(main, 7);
        LatLngBounds wavesBox = new LatLngBounds(KPTConfig.IMAGE_OVERLAY_WAVES_MIN_COORDINATE, KPTConfig.IMAGE_OVERLAY_WAVES_MAX_COORDINATE);
        DateTime today = new DateTime(DateTimeZone.UTC);
        // The start date comes from the images that exist: tomorrow's first one.
        assertEquals(new KPTDate(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth(), 12), main.getActiveVisualiser().getDate());
        overlayOver(wavesBox);
        assertEquals("m", legend(R.id.unitTextView));
        // Indexed by dialog position, so position 2 is Peak Period and 3 is Mean Period.
        String[] titles = {"Wave Height", "Wave Direction", "Wave Peak Period", "Wave Mean Period"};
        for (int type : new int[]{2, 3}) {
            KaptanSoapRun.tap(main, main.findViewById(R.id.infoButton));
            KaptanSoapRun.chooseInDialog(main, type);
            assertEquals(titles[type], top(R.id.titleTextView));
            overlayOver(wavesBox);
            // Both period types share the seconds unit, unlike height in metres.
            assertEquals("s", legend(R.id.unitTextView));
        }
        KaptanSoapRun.tap(main, main.findViewById(R.id.infoButton));
        KaptanSoapRun.chooseInDialog(main, 1);
        assertEquals("Wave Direction", top(R.id.titleTextView));
        // Direction removes the masks as well as the image, leaving no ground overlays at all.
        assertTrue(map.getGroundOverlays().isEmpty());
        assertTrue(map.getPolylines().size() > 100);
        for (Polyline arrow : map.getPolylines()) {
            // Opaque white in ARGB.
            assertEquals(0xFFFFFFFF, arrow.getColor());
        }
        // Play steps the arrows on to the end of the range, then shows play again.
        ImageButton play = (ImageButton) main.getTopMenuFragment().getView().findViewById(R.id.playButton);
        KaptanSoapRun.tap(main, play);
        // Each check advances 500 frames and yields null while playback is still running, true
        // once it has stopped.
        KaptanSoapRun.waitFor(() -> {
            KaptanSoapRun.frames(main, 500);
            return main.getCurrentlyPlaying() ? null : true;
        });
        assertEquals(main.getActiveVisualiser().getMaxDate(), main.getActiveVisualiser().getDate());
        // The button's icon must be back to the play drawable once the end date is reached.
        assertEquals(R.drawable.play_button, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aWaveTypeChosenWhileAnotherLoadsDrawsNoneOfItsReply() {
        KaptanSoapRun.chooseSection(main, 7);
        // Peak Period, then at once Direction, before the Peak Period reply is in.
        for (int type : new int[]{2, 1}) {
            // Clicks and selects directly, without the tap helper, so the second choice is made
            // before the first reply is settled.
            main.findViewById(R.id.infoButton).performClick();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            dialog.onItemSelected(dialog, new View(main), type, null, false);
        }
        KaptanSoapRun.settle(main);
        assertEquals("Wave Direction", top(R.id.titleTextView));
        // After settling, the title follows the last choice and the map holds no arrows.
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void aTapNearDataShowsItsValuesAndTheNextTapRemovesThem() {
        KaptanSoapRun.chooseSection(main, 1);
        LatLng near = new LatLng(35.92, 13.91);
        // The tap is at 35.92°, 13.91°.
        KaptanSoapRun.tapMap(main, near);
        assertEquals(1, map.getMarkers().size());
        // 35°54'0" is 35.9°, while the tapped 35.92° would read 35°55'12". So the title names a
        // point other than the tap itself.
        assertEquals("35°54'0\"N 13°54'0\"E", map.getMarkers().get(0).getTitle());
        View window = map.getInfoWindowView();
        assertEquals("35°54'0\"N 13°54'0\"E", ((TextView) window.findViewById(R.id.titleTextView)).getText().toString());
        ListView rows = (ListView) window.findViewById(R.id.listView);
        // One row per hour of the run at that point, each with its day, time and value.
        assertTrue(rows.getAdapter().getCount() > 1);
        // Child count checks that rows were laid out, not only counted by the adapter.
        assertTrue(rows.getChildCount() > 1);
        String row = ((TextView) rows.getChildAt(0).findViewById(R.id.cellTextView)).getText().toString();
        // Matches rows like "Thu 09:00 - 14.2°C": weekday, hour, then a value that may be
        // negative.
        assertTrue(row, row.matches("\\w{3} \\d{2}:\\d{2} - -?\\d+(\\.\\d+)?°C"));
        // The window stands above its pin, centred on it, as it is laid out.
        Point pin = map.getProjection().toScreenLocation(map.getMarkers().get(0).getPosition());
        // The window's bottom edge sits on the pin and its centre on the pin's x, within one
        // pixel.
        assertEquals(pin.y, window.getY() + window.getHeight(), 1);
        assertEquals(pin.x, window.getX() + window.getWidth() / 2f, 1);
        // A tap at the camera centre clears both the marker and its window.
        KaptanSoapRun.tapMap(main, map.getCameraPosition().target);
        assertTrue(map.getMarkers().isEmpty());
        assertNull(map.getInfoWindowView());

        KaptanSoapRun.chooseSection(main, 0);
        KaptanSoapRun.tapMap(main, new LatLng(36.3, 14.5));
        String vector = ((TextView) ((ListView) map.getInfoWindowView().findViewById(R.id.listView)).getChildAt(0)
                .findViewById(R.id.cellTextView)).getText().toString();
        // Vector rows give a whole-degree direction and a two-decimal magnitude, such as "270°,
        // 0.35m/s".
        assertTrue(vector, vector.matches("\\d+°, \\d+\\.\\d{2}m/s"));
    }

    @Test
    public void aDateWithoutDataLeavesTheMapClear() {
        KaptanSoapRun.chooseSection(main, 4);
        View rewind = main.getTopMenuFragment().getView().findViewById(R.id.rewindButton);
        for (int day = 0; day < 4; day++) {
            // Four steps back from the start date.
            KaptanSoapRun.tap(main, rewind);
        }
        assertTrue(map.getPolylines().isEmpty());
        // Not updating confirms the empty map is the final state, not a load still in progress.
        assertFalse(main.getActiveVisualiser().getIsUpdating());
    }
}
