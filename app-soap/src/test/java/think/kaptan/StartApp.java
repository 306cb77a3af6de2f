/*
 * Prints a text snapshot of the started main screen and asserts nothing, so it passes whenever
 * startup and the view lookups do not throw. It reads the title and date from the top menu, the
 * range and unit from the legend, and the menu titles from the side menu's adapter. From the map
 * it reads the arrow, image and marker counts and the camera.
 */
package think.kaptan;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app at its launcher and prints what its screen shows once
 * the first section is on the map. Its name ends in no "Test", so the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        MainActivity main = KaptanSoapRun.start();
        View top = main.getTopMenuFragment().getView();
        View legend = main.getColorMapFragment().getView();
        ListView sections = (ListView) main.getSideMenuFragment().getView().findViewById(R.id.listView);
        StringBuilder menu = new StringBuilder();
        for (int i = 0; i < sections.getAdapter().getCount(); i++) {
            // The separator is skipped before the first title. Each adapter item must be a
            // MenuViewable, or the cast throws.
            menu.append(i == 0 ? "" : ", ").append(((MenuViewable) sections.getAdapter().getItem(i)).getMenuTitle());
        }
        GoogleMap map = main.getMapView();
        System.out.println("KAPTAN (SOAP version) main screen\n"
                + "  section:  " + text(top, R.id.titleTextView) + "\n"
                + "  date:     " + text(top, R.id.dateTextView) + "\n"
                + "  menu:     " + menu + "\n"
                + "  legend:   " + text(legend, R.id.bottomTextView) + " .. " + text(legend, R.id.topTextView) + " " + text(legend, R.id.unitTextView) + "\n"
                + "  map:      " + map.getPolylines().size() + " arrows, " + map.getGroundOverlays().size() + " images, "
                + map.getMarkers().size() + " markers, centre " + map.getCameraPosition().target + " zoom " + map.getCameraPosition().zoom + "\n"
                + "  hint:     " + text(main.getWindow().getDecorView(), R.id.userTextView));
    }
}
