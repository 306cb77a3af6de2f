/*
 * Launches the app through KaptanSoapRun and checks its first screen: the side menu's sections,
 * the title shown, the currents drawn on the map and the screen view reported to analytics.
 */
package think.kaptan;

import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsTheSectionsAndDrawsTheCurrents() throws Exception {
        MainActivity main = KaptanSoapRun.start();
        ListView sections = (ListView) main.getSideMenuFragment().getView().findViewById(R.id.listView);
        // There are eight sections, in the order of titles below, and each item is read through
        // MenuViewable for its title.
        assertEquals(8, sections.getAdapter().getCount());
        String[] titles = {"Currents", "Air Temperature", "Precipitation", "Atmospheric Pressure", "Winds",
                "Sea Surface Temp.", "Current Drift", "Waves"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((MenuViewable) sections.getAdapter().getItem(i)).getMenuTitle());
        }
        TextView title = (TextView) main.getTopMenuFragment().getView().findViewById(R.id.titleTextView);
        assertEquals("Currents", title.getText().toString());
        // More than 300 polylines means the currents field was drawn at start-up, with no tap
        // needed.
        assertTrue(main.getMapView().getPolylines().size() > 300);
        // The screen view reached analytics when the screen was resumed.
        Map<String, String> hit = ((AnalyticsApplication) main.getApplication()).getDefaultTracker().getHits().get(0);
        // This is the tracker's first hit: &cd holds the screen name and &t the hit type.
        assertEquals("MainApplicationView", hit.get("&cd"));
        assertEquals("screenview", hit.get("&t"));
    }
}
