/*
 * Drives the app's screens through KaptanSoapRun as a user would and checks what each tap leaves
 * on screen: the side menu, the info viewer, the top menu's date rows and hour picker, stepping
 * and playback in time, the loading spinner, transects, drift tracks, location and the memory
 * trim. Before each test the app is launched fresh with Currents loaded. Each tap waits until the
 * shown section has finished loading, so assertions read a settled screen. Section indexes follow
 * the side menu order that MainActivityTest checks.
 */
package think.kaptan;

import android.Manifest;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.wefika.horizontalpicker.HorizontalPicker;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import think.kaptan.dataVisualisers.DataVisualiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SOAP version's menus, time controls, info pages, transect, drift and location. */
@RunWith(RobolectricTestRunner.class)
public class MenusAndControlsTest {

    /**
     * Set anew before every test by start(), which launches the app and waits until its first
     * section has loaded.
     */
    private MainActivity main;
    private GoogleMap map;

    @Before
    public void start() throws Exception {
        main = KaptanSoapRun.start();
        map = main.getMapView();
    }

    private View top(int id) {
        return main.getTopMenuFragment().getView().findViewById(id);
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String userText() {
        return text(main.findViewById(R.id.userTextView));
    }

    /**
     * The side menu opens and hides by its layout width, so a width of 0 means it is hidden.
     */
    private int sideMenuWidth() {
        return main.getSideMenuFragment().getView().getLayoutParams().width;
    }

    @Test
    public void theSideMenuOpensAndHides() {
        // The open width in whole pixels, rounded from the dimension resource.
        int open = Math.round(main.getResources().getDimension(R.dimen.side_menu_width));
        assertEquals(0, sideMenuWidth());
        KaptanSoapRun.tap(main, main.findViewById(R.id.showSideMenuButton));
        assertEquals(open, sideMenuWidth());
        KaptanSoapRun.tap(main, main.getSideMenuFragment().getView().findViewById(R.id.hideSideMenuButton));
        assertEquals(0, sideMenuWidth());
        // A tap on the map hides it too.
        KaptanSoapRun.tap(main, main.findViewById(R.id.showSideMenuButton));
        KaptanSoapRun.tapMap(main, new LatLng(36.9, 15.3));
        assertEquals(0, sideMenuWidth());
    }

    @Test
    public void aboutUsAndTheSectionPagesOpenTheViewer() throws Exception {
        KaptanSoapRun.tap(main, main.findViewById(R.id.showSideMenuButton));
        KaptanSoapRun.tap(main, main.getSideMenuFragment().getView().findViewById(R.id.aboutUsButton));
        // getNextStartedActivity takes the intent off Robolectric's record of started activities,
        // so the next call returns the start that follows.
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(InfoViewerActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("About Us", about.getStringExtra("title"));
        // The viewer is built from that same intent, so its title and page come from the extras
        // checked here.
        InfoViewerActivity viewer = Robolectric.buildActivity(InfoViewerActivity.class, about).setup().get();
        assertEquals("About Us", viewer.getTitle().toString());
        WebView page = (WebView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        String html = about.getStringExtra("html");
        // Robolectric records the base URL and data of the last loadDataWithBaseURL call without
        // rendering the page.
        assertEquals("file:///android_asset/", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals(html, shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(html.contains("KAPTAN Info"));
        // Every image the page names is an asset.
        Matcher image = Pattern.compile("src=\"([^\"]+)\"").matcher(html);
        int images = 0;
        while (image.find()) {
            // open throws if the asset is missing, and that fails the test.
            viewer.getAssets().open(image.group(1)).close();
            images++;
        }
        // This is the count of src attributes in the page, so adding or removing an image changes
        // it.
        assertEquals(4, images);

        // The top menu's info button opens the viewer for the section on show, which here is the
        // first one, Currents.
        KaptanSoapRun.tap(main, top(R.id.infoTopMenuButton));
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals("Currents", info.getStringExtra("title"));
        assertTrue(info.getStringExtra("html").contains("sea surface currents"));
    }

    @Test
    public void theTopMenuRowsOpenWithTheirHoursAndAHourCanBeChosen() {
        // Section 1 is Air Temperature, which has the date and time rows.
        KaptanSoapRun.chooseSection(main, 1);
        int row = Math.round(main.getResources().getDimension(R.dimen.top_menu_date_row_height));
        // The rows start collapsed at height 0, and one tap on the details button animates both to
        // the row height.
        assertEquals(0, top(R.id.timeChooserLayout).getLayoutParams().height);
        KaptanSoapRun.tap(main, top(R.id.showDetailsButtonView));
        assertEquals(row, top(R.id.dateChooserLayout).getLayoutParams().height);
        assertEquals(row, top(R.id.timeChooserLayout).getLayoutParams().height);
        // The map was cleared as the rows moved and the section drawn again when they stopped.
        assertEquals(3, map.getGroundOverlays().size());

        HorizontalPicker picker = (HorizontalPicker) top(R.id.horizontalPicker);
        // The picker holds four hours, from 12:00 to 21:00. With 12:00 in the middle slot, offset
        // 1 taps the next value, so the visualiser's hour becomes 15.
        assertEquals(4, picker.getValues().length);
        assertEquals("12:00(UTC)", picker.getValues()[0].toString());
        assertEquals("21:00(UTC)", picker.getValues()[3].toString());
        KaptanSoapRun.tapPicker(main, picker, 1);
        assertEquals(Integer.valueOf(15), main.getActiveVisualiser().getDate().getHour());
        assertTrue(text(top(R.id.dateTextView)).endsWith("15:00 (UTC)"));

        // A second tap collapses both rows back to 0.
        KaptanSoapRun.tap(main, top(R.id.showDetailsButtonView));
        assertEquals(0, top(R.id.dateChooserLayout).getLayoutParams().height);
        assertEquals(0, top(R.id.timeChooserLayout).getLayoutParams().height);
    }

    @Test
    public void rewindAndFastForwardStayInTheRange() {
        KaptanSoapRun.chooseSection(main, 1);
        KaptanSoapRun.tap(main, top(R.id.showDetailsButtonView));
        DataVisualiser air = main.getActiveVisualiser();
        View rewind = top(R.id.rewindButton);
        View forward = top(R.id.fastForwardButton);
        // At the minimum date, rewind is disabled and dimmed to alpha 0.3, and tap would throw on
        // it.
        assertFalse(rewind.isEnabled());
        assertEquals(0.3f, rewind.getAlpha(), 0);
        // Forward from the minimum goes to hour 0 of the next day. One more forward reaches the
        // maximum, where forward in turn is disabled and dimmed.
        KaptanSoapRun.tap(main, forward);
        assertEquals(air.getMinDate().dateByAddingDays(1).dateByChangingHour(0), air.getDate());
        KaptanSoapRun.tap(main, forward);
        assertEquals(air.getMaxDate(), air.getDate());
        assertFalse(forward.isEnabled());
        assertEquals(0.3f, forward.getAlpha(), 0);
        // Rewind from the maximum lands on 21:00 of the minimum's day, after which both buttons
        // are enabled.
        KaptanSoapRun.tap(main, rewind);
        assertEquals(air.getMinDate().dateByChangingHour(21), air.getDate());
        assertTrue(forward.isEnabled() && rewind.isEnabled());
    }

    @Test
    public void playStepsOnceASecondAndStopsAtTheEndOfTheRange() {
        KaptanSoapRun.chooseSection(main, 1);
        KaptanSoapRun.tap(main, top(R.id.showDetailsButtonView));
        DataVisualiser air = main.getActiveVisualiser();
        ImageButton play = (ImageButton) top(R.id.playButton);
        // While it plays, the button shows the pause image; getCreatedFromResId tells which
        // drawable resource the image came from.
        KaptanSoapRun.tap(main, play);
        assertEquals(R.drawable.pause_button, shadowOf(play.getDrawable()).getCreatedFromResId());
        // 1100 ms of frames covers more than one one-second step.
        KaptanSoapRun.frames(main, 1100);
        KaptanSoapRun.settle(main);
        assertTrue(air.getDate().isAfter(air.getMinDate()));
        KaptanSoapRun.tap(main, play);
        assertEquals(R.drawable.play_button, shadowOf(play.getDrawable()).getCreatedFromResId());
        KPTDate paused = air.getDate();
        // Three seconds of frames after pausing leave the date unchanged.
        KaptanSoapRun.frames(main, 3000);
        assertEquals(paused, air.getDate());
        KaptanSoapRun.tap(main, play);
        // Each check draws 500 ms of frames until play stops by itself, and waitFor gives up after
        // 30 seconds.
        KaptanSoapRun.waitFor(() -> {
            KaptanSoapRun.frames(main, 500);
            return main.getCurrentlyPlaying() ? null : true;
        });
        // Playback ends on the maximum date and puts back the play image.
        assertEquals(air.getMaxDate(), air.getDate());
        assertEquals(R.drawable.play_button, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theHeaderShowsTheSectionAndTheSpinnerItsLoading() {
        KaptanSoapRun.chooseSection(main, 1);
        assertEquals("Air Temperature", text(top(R.id.titleTextView)));
        // The date text is a three-letter word, a one- or two-digit day, an en dash and then the
        // first hour, 12:00 (UTC).
        assertTrue(text(top(R.id.dateTextView)), text(top(R.id.dateTextView)).matches("\\w{3} \\d{1,2} – 12:00 \\(UTC\\)"));
        assertEquals(R.drawable.temperature_alt, shadowOf(((ImageView) top(R.id.topMenuImageView)).getDrawable()).getCreatedFromResId());
        ProgressBar spinner = (ProgressBar) top(R.id.progressBar);
        assertEquals(View.GONE, spinner.getVisibility());
        // Calling startUpdating directly shows the spinner without any load, and stopUpdating
        // hides it again once a few frames have run.
        main.getActiveVisualiser().startUpdating();
        KaptanSoapRun.frames(main, 200);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        main.getActiveVisualiser().stopUpdating();
        KaptanSoapRun.frames(main, 200);
        assertEquals(View.GONE, spinner.getVisibility());
    }

    @Test
    public void aTransectTakesTwoTapsAndCloseReturnsToTheCurrents() {
        // In Currents this button shows the transect image, and it switches to the close image
        // once a transect is started.
        ImageButton more = (ImageButton) main.findViewById(R.id.infoButton);
        assertEquals(R.drawable.transect_button, shadowOf(more.getDrawable()).getCreatedFromResId());
        KaptanSoapRun.tap(main, more);
        assertEquals("Tap first point of transect", userText());
        assertEquals(R.drawable.close_button, shadowOf(more.getDrawable()).getCreatedFromResId());
        KaptanSoapRun.tapMap(main, new LatLng(36.0, 14.6));
        assertEquals("Tap second point of transect", userText());
        // The end marker has no window of its own.
        Marker end = map.getMarkers().get(0);
        KaptanSoapRun.tapMap(main, end.getPosition());
        assertNull(map.getInfoWindowView());
        // The next map tap completes the transect, drawn as between 6 and 21 polylines along it.
        KaptanSoapRun.tapMap(main, new LatLng(36.6, 14.6));
        int arrows = map.getPolylines().size();
        assertTrue(arrows > 5 && arrows <= 21);
        // Close clears the hint and brings the full currents field back.
        KaptanSoapRun.tap(main, more);
        assertEquals("", userText());
        assertTrue(map.getPolylines().size() > 300);
    }

    @Test
    public void driftWarnsThenDrawsTheTrackOfATappedPoint() {
        // Section 6 is Current Drift. Choosing it first shows a warning dialog, which is dismissed
        // here.
        KaptanSoapRun.chooseSection(main, 6);
        MaterialDialog warning = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Current Drift", warning.getTitleView().getText().toString());
        warning.dismiss();
        KaptanSoapRun.tap(main, main.findViewById(R.id.infoButton));
        // Item 2 of the info button's dialog chooses the Both mode, as the title then shows.
        KaptanSoapRun.chooseInDialog(main, 2);
        assertEquals("Current Drift (Both)", text(top(R.id.titleTextView)));

        KaptanSoapRun.tapMap(main, new LatLng(36.2, 14.5));
        // The tapped point's track is drawn as circles. Only markers with the white pin icon are
        // checked, and each title holds a date and time, then a line with the position.
        assertTrue(map.getCircles().size() > 10);
        java.util.List<LatLng> pins = new java.util.ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getIcon().resourceId == R.drawable.white_map_marker) {
                assertTrue(marker.getTitle(), marker.getTitle().matches("\\d{2} \\w{3} \\d{4} \\d{2}:\\d{2}\n.*N .*E"));
                pins.add(marker.getPosition());
            }
        }
        // Two white pins mark the first and last points of the track.
        assertEquals(2, pins.size());
        // The camera takes in the first and the last point.
        LatLng centre = map.getCameraPosition().target;
        // The camera's centre is the mean of the two pins, to within 1e-9 degrees.
        assertEquals((pins.get(0).latitude + pins.get(1).latitude) / 2, centre.latitude, 1e-9);
        assertEquals((pins.get(0).longitude + pins.get(1).longitude) / 2, centre.longitude, 1e-9);

        // Playback goes on from hour to hour.
        DataVisualiser drift = main.getActiveVisualiser();
        KPTDate tapped = drift.getDate();
        KaptanSoapRun.tap(main, top(R.id.playButton));
        KaptanSoapRun.frames(main, 2100);
        KaptanSoapRun.settle(main);
        // After 2.1 s of play, the date is more than one hour past the tapped one, so at least two
        // steps have run.
        assertTrue(drift.getDate().isAfter(tapped.dateByAddingHours(1)));
    }

    @Test
    public void myLocationAsksAndShowsOnlyWhenAllowed() {
        // The tap asks for fine location. The test then answers the request itself with the same
        // request code, first denied and then granted.
        KaptanSoapRun.tap(main, main.findViewById(R.id.myLocationButton));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION};
        main.onRequestPermissionsResult(1340, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(map.isMyLocationEnabled());
        main.onRequestPermissionsResult(1340, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(map.isMyLocationEnabled());
    }

    @Test
    public void settingsDoNothingAndLowMemoryRebuildsTheSections() {
        // clickMenuItem returns true when the options item was handled; beyond that, nothing is
        // checked about settings.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
        ListView sections = (ListView) main.getSideMenuFragment().getView().findViewById(R.id.listView);
        Object before = sections.getAdapter().getItem(0);
        // A running-low trim rebuilds the section list: there are still eight sections, but a
        // different object sits at index 0.
        main.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(8, sections.getAdapter().getCount());
        assertNotSame(before, sections.getAdapter().getItem(0));
    }
}
